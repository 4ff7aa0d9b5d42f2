/*
 * Base for a single-choice list that sends the picked value in a request built by a subclass. The
 * constructor builds one RadioOptionViewModel for each id/name pair and pre-checks rows whose name
 * equals the given value. submit finds the checked row, and buildRequest turns its name into a
 * request. On success, onSubmitResult tells the view which index and value were chosen.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.vein.app.net.HttpRequest;
import com.alretix.vein.app.net.ResultEnum;

/**
 * 单选.
 */
public abstract class SingleChoiceViewModel<T extends OptionListView> extends BaseViewModel<T> implements ActivityViewModel {

  /**
   * Holds the option names, not the ids, so buildRequest and onOptionSelected receive names.
   */
  protected String[] values;
  public final ItemList<ListItem> options= new ItemArrayList<>();
  protected int selectedIndex=-1;


  public  SingleChoiceViewModel(T view, String[] typeIds, String[] typeNames,String value) {
    super(view);
    // On null or mismatched arrays, values stays null and options has no rows, so submit never
    // sends because selectedIndex stays -1.
    if(typeIds==null||typeNames==null||typeIds.length!=typeNames.length){
      Log.e("OptionListViewModel","==========Source info is error, please check it!===========");
      return;
    }
    this.values=typeNames;
    // An empty value defaults to the first name. Example: with names {"A","B"}, value "" checks
    // row 0 and value "B" checks row 1.
    if(TextUtils.isEmpty(value)){
      if(typeNames.length>0){
        value=typeNames[0];
      }
    }

    for (int i = 0; i < typeIds.length; i++) {
      RadioOptionViewModel optionViewModel = new RadioOptionViewModel((OptionListView)getView(),options,typeIds[i], typeNames[i],
          i == 0);
      // Compared against names; duplicate names would check more than one row.
      if(value.equals(typeNames[i])){
        optionViewModel.checked.set(true);
      }
      options.add(optionViewModel);

    }
  }

  /**
   * Takes the first checked row. If no row is checked, selectedIndex keeps its earlier value. The
   * values entry at that index goes to buildRequest, and onSubmitResult reports the same pair. If no
   * row has been checked yet, nothing is sent.
   */
  public void submit() {
    for(int i=0;i<options.size();i++) {
      if(((RadioOptionViewModel) options.get(i)).checked.get()){
        selectedIndex=i;
        break;
      }
    }
    if(selectedIndex<0){
      return;
    }
    getView().requestHttp(buildRequest(values[selectedIndex])).emptyCallback(this::onSubmitResult);
  }

  protected abstract HttpRequest buildRequest(String value);

  protected void onSubmitResult(ResultEnum resultEnum, String s) {
    switch (resultEnum){
      case SUCCESS:
        // selectedIndex is the index that submit used for this request.
        getView().onOptionSelected(selectedIndex,values[selectedIndex]);
        break;
    }
  }


  @NonNull
  @Override
  public BaseViewModel getRequestHandler() {
    return this;
  }

  @Override
  public void onLifeCycle(LifeCycleEnum event) {
    LifeCycleDispatcher.dispatch(this,event);
  }
}

/*
 * Builds the tag-creation list and submits the new tag. The list is always the head row, then one
 * member row per selected phone, then the footer when no tag name was given. setPhones replaces
 * both the selection and the rows. save validates the typed name and the members before sending
 * one request. Only a successful response reaches the view, through onTagCreated.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.vein.app.App;
import com.alretix.vein.app.net.ResultEnum;
import com.alretix.vein.model.friends.FriendTagListService;

import java.util.ArrayList;
import java.util.List;

public class CreateTagViewModel extends LoadMoreListViewModel<CreateTagView> implements ActivityViewModel {

    private final CreateTagFootItem footItem;
    private CreateTagHeadItem headItem;
    private ArrayList<String> selectedPhones;
    private String tagName;

    public CreateTagViewModel(@NonNull CreateTagView view,String tagName) {
        super(view);
        this.tagName=tagName;
        // The head and footer rows are built once and reused by every rebuild, so text typed into
        // the head survives setPhones.
        headItem = new CreateTagHeadItem(getView(),this.tagName);
        footItem = new CreateTagFootItem(getView());
    }


    @Override
    public void onPageChanged(int startPage) {
        // A page load resets to an empty selection, leaving only the head and footer rows.
        setPhones((ArrayList<String>) null);
    }


    public void setPhones(ArrayList<String> list) {
        // Kept so that save can read the latest selection; a null list gives no member rows.
        selectedPhones = list;
        List<ListItem> items = buildItems(list);
        this.items.setAll(items);
    }

    private List<ListItem> buildItems(ArrayList<String> list) {
        List<ListItem> items = new ArrayList<>();
        items.add(headItem);
        if (list != null) {
            for (String phone : list) {
                items.add(new CreateTagMemberItem(getView(), phone));
            }
        }
        // With a preset tag name the footer is left out, so no picker can be opened.
        if (tagName==null){
            items.add(footItem);
        }
        return items;
    }

    public void save() {

        // The member string is the preset tag name when one exists; otherwise the selected phones
        // are joined with commas, e.g. ["138","139"] gives "138,139", and no selection gives "".
        String arr="";
        if(tagName!=null){
            arr=tagName;
        }else{
            if (selectedPhones != null) {
                for (int i=0;i<selectedPhones.size();i++){
                    if(i>=1){
                        arr=arr+","+selectedPhones.get(i);
                    }else{
                        arr=arr+selectedPhones.get(i);
                    }
                }
            }
        }

        // The name is checked before the members, so a blank name hides a missing member error.
        if (headItem.nameText.get() == null || "".equals(headItem.nameText.get().trim())) {
            getView().showNameEmpty();
            return;
        }
        if (arr==null|| "".equals(arr.trim())) {
            getView().showMemberEmpty();
            return;
        }
        getView().requestHttp(FriendTagListService.addFriendTag(arr, headItem.nameText.get(), App.userId))
                .emptyCallback((result, message) -> addFriendTag(result, message));
    }

    private void addFriendTag(ResultEnum result, String message) {
        // Both failure results are ignored here, with nothing sent to the view.
        switch (result) {
            case SUCCESS:
                getView().onTagCreated();
                break;
            case REQUEST_FAILURE:
                break;
            case FAILURE:
                break;
        }
    }

    @NonNull
    @Override
    public BaseViewModel getRequestHandler() {
        return this;
    }

    @Override
    public void onLifeCycle(ActivityViewModel.LifeCycleEnum lifeCycle) {
        LifeCycleDispatcher.dispatch(this, lifeCycle);
    }
}

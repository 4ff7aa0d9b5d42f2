/*
 * Drives the top-search and history tags of the search page. On CREATE it loads top searches once,
 * and on each RESUME it reloads history; both lists are read from the database through the view.
 * Tapping any tag starts a search. History tags can be selected by long press and deleted by
 * double tap, while top-search tags cannot. saveHistory picks the typed text or else the hinted
 * keyword, then switches the view before the base class saves.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.alretix.android.yuri.db.SQLHelper;
import com.alretix.android.yuri.design.app.viewmodel.ActivityViewModel;
import com.alretix.android.yuri.design.binding.ItemArrayList;
import com.alretix.vein.app.db.DBCall;
import com.alretix.vein.model.search.HistorySearchDao;
import com.alretix.vein.model.search.SearchHintEntity;
import com.alretix.vein.model.search.TopSearchDao;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryViewModel2 extends SearchHistoryViewModel implements ActivityViewModel {
    public final ItemList<ListItem> topSearchList = new ItemArrayList<>();
    public final ItemList<ListItem> historyList = new ItemArrayList<>();

    private final SearchView searchView;
    /**
     * The hint entity's keyword, set by bindSearchHint and used when the typed query is blank.
     */
    private String keyword2;

    @Override
    public SearchView getView() {
        return getSearchView();
    }


    public SearchHistoryViewModel2(SearchView searchView) {
        super(searchView, 0);
        this.searchView = searchView;
    }

    @Override
    public void onLifeCycle(LifeCycleEnum lce) {
        if (lce == LifeCycleEnum.CREATE) {
            // Top searches are loaded read-only and only on CREATE. History is editable and
            // reloaded on every RESUME.
            loadList(TopSearchDao.getList(1), topSearchList, true);
        }
        else if (lce == LifeCycleEnum.RESUME) {
            loadList(HistorySearchDao.getList(0), historyList, false);
        }
    }

    @Override
    public final void saveHistory() {
        // A null query counts as blank; any other query is trimmed.
        String text = query.get();
        if (text != null) {
            text = text.trim();
        }
        else {
            text = "";
        }
        // fall back to the hinted keyword when nothing was typed
        if (!CommonUtils.isEmptyString(text)) {
            setKeyword(text);
        }
        else if (!CommonUtils.isEmptyString(keyword2)) {
            setKeyword(keyword2);
        }
        // When both texts are blank, setKeyword is not called, so this check sees whatever keyword
        // was set earlier.
        if (!CommonUtils.isEmptyString(getKeyword())) {
            historyVisible.set(false);
            getSearchView().showSearchResults(getKeyword());
        }
        else {
            getSearchView().showHistory();
        }
        // The base save runs after the view has switched, and the query box is cleared only after
        // that.
        super.saveHistory();

        query.set("");
    }

    private void onHistoryItemClick(SearchTabItem item) {
        String text = item.tabName.get();
        if (!CommonUtils.isEmptyString(text)) {
            // The tapped text is written back through HistorySearchDao.replace before the results
            // are shown.
            getSearchView().queryDb(HistorySearchDao.replace(0, text));
        }
        // Results are shown even when the tag text is empty.
        historyVisible.set(false);
        getSearchView().showSearchResults(text);
    }

    private void removeHistoryItem(SearchTabItem item) {
        String text = item.tabName.get();
        if (!CommonUtils.isEmptyString(text)) {
            // The tag leaves the list only when the delete's exec result is not -1.
            if (getSearchView().queryDb(HistorySearchDao.delete(0, text)).getExecResult() != -1) {
                historyList.remove(item);
            }
        }
    }

    public final void clearHistory() {
        // The list is cleared on screen only when the clear's exec result is not -1.
        if (getSearchView().queryDb(HistorySearchDao.clear(0)).getExecResult() != -1) {
            historyList.clearAndNotify();
        }
    }

    public void bindSearchHint(SearchHintEntity entity) {
        // History becomes visible even with a null entity. keyword2 and the hint change only when
        // an entity is given.
        historyVisible.set(true);
        if (entity != null) {
            keyword2 = entity.getKeyword();
            queryHint.set(entity.getSearchHint());
        }
    }

    private void loadList(SQLHelper helper, ItemList<ListItem> itemList, boolean readOnly) {
        // The query result is read right away and one tag is built per string. Without a query
        // result, the list keeps its old contents.
        DBCall<String> dbCall = getSearchView().queryDbTyped(String.class, helper);
        if (dbCall.hasQueryResult()) {
            List items = new ArrayList<>();
            for (String s : dbCall.getQueryResult()) {
                items.add(new SearchTabItem(getSearchView(), s, new SearchTabItem.SearchTabListener() {
                    @Override
                    public void onTabClick(SearchTabItem item) {
                        onHistoryItemClick(item);
                    }

                    @Override
                    public void onTabLongClick(SearchTabItem item) {
                        // only one editable item is selected at a time
                        if (!readOnly) {
                            for (SearchTabItem itm : (List<SearchTabItem>) items) {
                                itm.selectedFlag.set(false);
                            }
                            item.selectedFlag.set(true);
                        }
                    }

                    @Override
                    public void onTabDoubleClick(SearchTabItem item) {
                        if (!readOnly) {
                            removeHistoryItem(item);
                        }
                    }
                }));
            }
            // setAll replaces the whole list in one step.
            itemList.setAll(items);
        }
    }

    public SearchView getSearchView() {
        return searchView;
    }

    @Override
    @NonNull
    public BaseViewModel getRequestHandler() {
        // This model handles its own requests.
        return this;
    }
}

/*
 * Search-box state for search screens: query text, hint, and flags for the clear button, search
 * button, history panel and results panel. The history and results flags move together: showing
 * history or clearing the query sets both true, hiding sets both false. saveHistory records the
 * keyword last set by a subclass through the view's database calls.
 */
package unnamed;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.db.SQLHelper;
import com.alretix.android.yuri.design.binding.ObservableFieldNotify;
import com.alretix.vein.app.db.DBCall;
import com.alretix.vein.model.search.HistorySearchDao;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryViewModel extends BaseViewModel<DataRequestService> {

    public final ObservableField<String> query = new ObservableField<>("");
    public final ObservableField<String> queryHint = new ObservableField<>();
    public final ObservableBoolean clearVisible = new ObservableBoolean();
    public final ObservableBoolean searchVisible = new ObservableBoolean();
    public final ObservableFieldNotify<Boolean> historyVisible = new ObservableFieldNotify<>();
    public final ObservableFieldNotify<Boolean> resultVisible = new ObservableFieldNotify<>();

    private String keyword;
    private int pageSize;

    /**
     * With the single-argument constructor pageSize stays 0, and saveHistory passes that value to
     * every query it builds.
     */
    public SearchHistoryViewModel(@NonNull DataRequestService view, int pageSize) {
        this(view);
        this.pageSize = pageSize;
    }

    public SearchHistoryViewModel(@NonNull DataRequestService view) {
        super(view);
    }

    protected void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    protected String getKeyword() {
        return keyword;
    }

    public void showHistory() {
        this.historyVisible.setValueAndNotify(true);
        this.resultVisible.setValueAndNotify(true);
    }

    public void updateSearchVisibility() {
        String text = query.get();
        this.searchVisible.set(text != null && text.length() != 0);
    }

    public void clearQuery() {
        this.query.set("");
        this.resultVisible.setValueAndNotify(true);
        this.historyVisible.setValueAndNotify(true);
    }

    public void saveHistory() {
        String current = getKeyword();
        // A null keyword counts as empty. What gets saved is the trimmed keyword, not the query
        // field.
        String trimmedQuery = current == null ? "" : current.trim();

        if (!CommonUtils.isEmptyString(trimmedQuery)) {
            // The read runs first and its result is used at once; the delete of its first row, if
            // there is one, and the replace are then sent together in one batch, delete first.
            DBCall<String> queryCall = getView().queryDbTyped(String.class, HistorySearchDao.getLast(pageSize));
            List<SQLHelper> sqlList = new ArrayList<>();
            if (!CommonUtils.isEmptyList(queryCall.getQueryResult())) {
                String last = queryCall.getQueryResult().get(0);
                sqlList.add(HistorySearchDao.delete(pageSize, last));
            }
            sqlList.add(HistorySearchDao.replace(pageSize, trimmedQuery));
            getView().queryDbBatch(sqlList);
        }
    }

    public boolean hideHistory() {
        this.historyVisible.setValueAndNotify(false);
        this.resultVisible.setValueAndNotify(false);
        this.clearVisible.set(false);
        // Always returns false, after hiding both panels and the clear button.
        return false;
    }
}

/*
 * Gives an activity-bound presenter one place to issue HTTP requests through an HttpManager and
 * SQL work through the Database singleton, wrapping each result in an HttpCall or DBCall.
 * Network-state observers go to NetStateChangeReceiver's static registration method. close starts
 * the login activity from the held activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.alretix.android.yuri.db.Database;
import com.alretix.android.yuri.db.SQLHelper;
import com.alretix.android.yuri.net.NetStateChangeObserver;
import com.alretix.android.yuri.net.NetStateChangeReceiver;
import com.alretix.vein.app.db.DBCall;
import com.alretix.vein.app.net.HttpCall;
import com.alretix.vein.app.net.HttpManager;
import com.alretix.vein.app.net.HttpRequest;
import com.alretix.vein.ui.account.login.LoginActivity;

import java.util.List;

public class DataRequestPresenter extends ActivityDelegate
        implements DataRequestService {

    private HttpManager httpManager;

    /**
     * This constructor leaves httpManager null; requestHttp and requestHttpTyped dereference it,
     * so they need the two-argument constructor.
     */
    public DataRequestPresenter(@NonNull Activity activity) {
        super(activity);
    }

    public DataRequestPresenter(@NonNull Activity activity,
                                @NonNull HttpManager httpManager) {
        this(activity);
        this.httpManager = httpManager;
    }

    @SuppressWarnings("unchecked")
    @Override
    public HttpCall requestHttp(@NonNull HttpRequest httpRequest) {
        // Passing a null class asks the manager for an untyped call.
        return httpManager.request(null, httpRequest);
    }

    @Override
    public <T> HttpCall<T> requestHttpTyped(Class<T> classOfT,
                                            @NonNull HttpRequest httpRequest) {
        return httpManager.request(classOfT, httpRequest);
    }

    @SuppressWarnings("unchecked")
    @Override
    public DBCall queryDb(@NonNull SQLHelper sqlHelper) {
        // The long returned by execSQLByHelpers becomes the call's data.
        long callData = Database.getInstance().execSQLByHelpers(sqlHelper);

        return new DBCall<>(callData);
    }

    @SuppressWarnings("unchecked")
    @Override
    public DBCall queryDbBatch(@NonNull List<SQLHelper> sqlHelpers) {
        // All helpers go to a single execSQLByHelpers call as an array, giving one long result for
        // the whole batch.
        long callData = Database.getInstance().execSQLByHelpers(
                sqlHelpers.toArray(new SQLHelper[sqlHelpers.size()]));

        return new DBCall<>(callData);
    }

    @Override
    public <T> DBCall<T> queryDbTyped(@NonNull Class<T> classOfT,
                                      @NonNull SQLHelper sqlHelper) {
        // The returned List<T> becomes the call's data.
        List<T> callData = Database.getInstance().queryByHelper(classOfT, sqlHelper);

        return new DBCall<>(callData);
    }

    @Override
    public void addResultListener(ResultListener resultListener) {

    }

    @Override
    public void addNetStateObserver(NetStateChangeObserver observer) {
        // The observer is registered through the receiver's static method, not stored in this
        // presenter.
        NetStateChangeReceiver.registerObserver(observer);
    }

    // Opens the login screen
    @Override
    public void close() {
        // The held activity serves both as the Intent's context and as the caller of
        // startActivity; it is not finished here.
        Intent intent = new Intent(getActivity(), LoginActivity.class);

        getActivity().startActivity(intent);
    }
}

/*
 * Declares a service for database queries, single or batched, and HTTP requests, each returning a
 * call object in raw or typed form, plus registration of network-state observers and result
 * listeners, and a close method.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.alretix.android.yuri.db.SQLHelper;
import com.alretix.android.yuri.net.NetStateChangeObserver;
import com.alretix.vein.app.db.DBCall;
import com.alretix.vein.app.net.HttpCall;
import com.alretix.vein.app.net.HttpRequest;

import java.util.List;

public interface DataRequestService extends ItemContext {

    void addNetStateObserver(NetStateChangeObserver observer);

    void addResultListener(ResultListener listener);

    DBCall queryDb(@NonNull SQLHelper sql);

    <T> DBCall<T> queryDbTyped(@NonNull Class<T> clazz, @NonNull SQLHelper sql);

    DBCall queryDbBatch(@NonNull List<SQLHelper> sqlList);

    HttpCall requestHttp(@NonNull HttpRequest request);

    <T> HttpCall<T> requestHttpTyped(Class<T> itemType, @NonNull HttpRequest request);

    void close();
}

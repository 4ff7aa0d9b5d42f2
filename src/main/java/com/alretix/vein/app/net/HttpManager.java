/*
 * Starts requests through the shared HttpClient and keeps, per instance, a list of calls that have
 * not finished, so duplicates can be dropped and outstanding calls cancelled. request cancels an
 * older tracked call that has the same nonzero request id, or the same URL with an equal appSecret
 * parameter. It then tracks the new call and returns an HttpCall that wraps it. The call is
 * enqueued later on the main thread and removed from the list when it finishes. cancelAllCall
 * empties the list, which also stops posted calls that have not yet started from being enqueued.
 */
package com.alretix.vein.app.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alretix.android.yuri.net.Call;
import com.alretix.android.yuri.net.HttpClient;
import com.alretix.android.yuri.net.Request;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.CommonUtils;

public class HttpManager {

    /**
     * Ext marker checked by hasExecutedCall, which spells the same string out as a literal.
     */
    public static final String HAS_CANCEL_TIP = "hasCancelTip";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Context mContext;

    private List<Call> callList;

    public HttpManager(Context context) {
        mContext = context;
    }

    public <T> HttpCall<T> request(Class<T> clazz, HttpRequest request) {
        // Created lazily on the first request.
        if (callList == null) {
            callList = new ArrayList<>();
        }
        final Call newCall = HttpClient.getInstance().newCall(request);
        Iterator<Call> iterator = callList.iterator();
        while (iterator.hasNext()) {
            Call call = iterator.next();
            Request oldRequest = call.getRequest();
            // A request id of 0 never matches, so only calls with an explicitly set id replace
            // each other by id.
            if (request.getRequestId() != 0 && request.getRequestId() == oldRequest.getRequestId()) {
                call.cancelRequest();
                iterator.remove();
            } else if (request.getUrl().equals (oldRequest.getUrl())) {
                String oldValue = oldRequest.getParam (HttpRequest.APP_SECRET);
                String newValue = newCall.getRequest().getParam (HttpRequest.APP_SECRET);
                if (newValue != null && newValue.equals (oldValue)) {
                    call.cancelRequest();
                    iterator.remove();
                }
            }
        }
        callList.add(newCall);
        HttpCall<T> httpCall = new HttpCall<T>() {
            @Override
            public void cancelHttpRequest() {
                newCall.cancelRequest();
            }
        };
        final HttpCallback<T> callback = new HttpCallback<T>(mContext, httpCall, clazz) {
            @Override
            public void onFinish() {
                super.onFinish();
                // Finished calls are removed, so the list holds only outstanding ones. onFinish runs
                // on OkHttp's thread; the list is only touched on the main thread.
                MAIN.post(() -> removeCall(newCall));
            }
        };
        // Started on the next turn of the main looper: callers attach their callback to the returned
        // HttpCall after this returns, and an answer arriving before that would find none.
        MAIN.post(() -> {
            // Skipped if the call left the list in the meantime, for example through cancelAllCall
            // or a newer duplicate.
            if (callList.contains(newCall)) {
                newCall.enqueue(callback);
            }
        });
        return httpCall;
    }

    private void removeCall(Call call) {
        if (!CommonUtils.isEmptyList(callList) && callList.contains(call)) {
            callList.remove(call);
        }
    }

    public void cancelAllCall() {
        if (!CommonUtils.isEmptyList(callList)) {
            Iterator<Call> iterator = callList.iterator();
            while (iterator.hasNext()) {
                Call call = iterator.next();
                // Only calls that have already executed are cancelled; unstarted ones are just
                // removed from the list, which stops their posted start.
                if (call != null && call.isExecuted()) {
                    call.cancelRequest();
                }
                iterator.remove();
            }
        }
    }

    /**
     * True when a tracked call marked with the hasCancelTip ext is executing.
     */
    public boolean hasExecutedCall() {
        if (CommonUtils.isEmptyList(callList)) {
            return false;
        }
        for (Call call : callList) {
            if (call != null && call.getRequest().hasExt("hasCancelTip")
                    && call.isExecuted()) {
                return true;
            }
        }
        return false;
    }
}

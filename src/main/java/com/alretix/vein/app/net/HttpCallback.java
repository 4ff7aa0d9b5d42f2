/*
 * Turns the network library's callbacks into calls on the one callback set on an HttpCall, and
 * shows toasts for errors. On a successful response it parses the JSON into the envelope that
 * matches that callback: a list, a single entity or a bare result. It uses a runtime parameterized
 * type so that the data field is read as the requested class. HTTP status failures, read errors
 * and request exceptions report FAILURE or REQUEST_FAILURE with no data, and onFinish adds a
 * FINISH call. The toast flag is copied from the HttpCall in the constructor.
 */
package com.alretix.vein.app.net;

import android.content.Context;
import android.support.annotation.StringRes;

import com.alretix.android.yuri.net.Callback;
import com.alretix.vein.R;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import unnamed.CommonUtils;
import unnamed.ErrorLogger;
import unnamed.GsonHelper;
import unnamed.LogUtil;
import unnamed.ToastUtil;

public class HttpCallback<T> extends Callback {

    private static final String TAG = HttpCallback.class.getSimpleName();

    /**
     * Status passed to onResponseFailure when no callback is set; it produces the generic error
     * toast with -1 appended.
     */
    private static final int NO_FIELD_RESULT_CODE = -1;

    private static final int RESULT_SUCCESS = 1;

    private Context mContext;

    private HttpCall<T> mCall;

    private Class<T> mEntityClass;

    private boolean isToast;

    HttpCallback(Context context, HttpCall<T> call, Class<T> clazz) {
        mContext = context;
        mCall = call;
        mEntityClass = clazz;
        isToast = call.isToast();
    }

    @Override
    public void onFinish() {
        // Reports FINISH with null data and a null message.
        onCallback(ResultEnum.FINISH, null);
        LogUtil.i(TAG, "http response finish");
    }

    @Override
    public void onResponseSuccess(String response) {
        // These checks follow the same order as onCallback, so one callback receives both the
        // result and FINISH.
        if (mCall.listCallBack != null) {
            // Example: for the entity class UserEntity, the JSON is parsed as
            // DataListEntity<UserEntity>, so each element of data becomes a UserEntity.
            DataListEntity<T> entity = new GsonHelper()
                    .fromJson(response, type(DataListEntity.class, mEntityClass));
            int result = entity.getResult();
            String errorMessage = entity.getErrorMessage();
            // Any non-empty server message is toasted, whether the result is success or failure.
            toastErrorMessage(errorMessage);
            mCall.listCallBack.callback(getResultEnum(result), entity.getData(), errorMessage);
        } else if (mCall.entityCallBack != null) {
            DataEntity<T> entity = new GsonHelper()
                    .fromJson(response, type(DataEntity.class, mEntityClass));
            int result = entity.getResult();
            String errorMessage = entity.getErrorMessage();
            toastErrorMessage(errorMessage);
            mCall.entityCallBack.callback(getResultEnum(result), entity.getData(), errorMessage);
        } else if (mCall.emptyCallback != null) {
            BaseEntity entity = new GsonHelper().fromJson(response, BaseEntity.class);
            int result = entity.getResult();
            String errorMessage = entity.getErrorMessage();
            toastErrorMessage(errorMessage);
            mCall.emptyCallback.callback(getResultEnum(result), errorMessage);
        } else {
            // No callback is attached, so nothing could receive the parsed data.
            onResponseFailure(NO_FIELD_RESULT_CODE);
        }
    }

    @Override
    public void onResponseFailure(int statusCode) {
        onCallback(ResultEnum.FAILURE, null);
        LogUtil.e(TAG, "http response failed, status code: " + statusCode);
        // Known codes have their own message; any other code, including -1, gets the generic
        // message followed by the number, so 502 shows that text plus 502.
        switch (statusCode) {
            case 400:
                toast(R.string.toast_http_code_400);
                break;
            case 403:
                toast(R.string.toast_http_code_403);
                break;
            case 404:
                toast(R.string.toast_http_code_404);
                break;
            case 500:
                toast(R.string.toast_http_code_500);
                break;
            default:
                toast(getString(R.string.toast_http_code_error) + statusCode);
                break;
        }
    }

    @Override
    public void onResponseError(Exception e) {
        onCallback(ResultEnum.FAILURE, null);
        LogUtil.e(TAG, "http response error: " + e.getMessage());
        ErrorLogger.log(e);
    }

    @Override
    public void onRequestFailure(Exception e) {
        // The name of the exception category, such as TIMEOUT, is passed as the errorMessage
        // argument.
        ExceptionEnum exceptionEnum = getRequestExceptionType (e);
        onCallback (ResultEnum.REQUEST_FAILURE, exceptionEnum.name());
        switch (exceptionEnum) {
            case CONNECT:
                toast(R.string.toast_net_disconnected);
                break;
            case TIMEOUT:
                toast(R.string.toast_connect_timeout);
                break;
            case SSL_HANDSHAKE:
                toast(R.string.toast_ssl_handshake_error);
                break;
            case UNKNOWN:
                toast(R.string.toast_request_error);
                break;
            // Any other category reports REQUEST_FAILURE without a toast.
            default:
                break;
        }
    }

    private void onCallback(ResultEnum resultEnum, String errorMessage) {
        if (mCall.listCallBack != null) {
            mCall.listCallBack.callback(resultEnum, null, errorMessage);
        } else if (mCall.entityCallBack != null) {
            mCall.entityCallBack.callback(resultEnum, null, errorMessage);
        } else if (mCall.emptyCallback != null) {
            mCall.emptyCallback.callback(resultEnum, errorMessage);
        }
    }

    /**
     * Minimal ParameterizedType made of a raw class and its type arguments, with no owner type,
     * which lets Gson read DataEntity<T> or DataListEntity<T> for a class known only at runtime.
     */
    private ParameterizedType type(final Class raw, final Type... args) {
        return new ParameterizedType() {
            @Override
            public Type getRawType() {
                return raw;
            }

            @Override
            public Type[] getActualTypeArguments() {
                return args;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }
        };
    }

    private ResultEnum getResultEnum(int result) {
        // Only 1 counts as success; 0, negative values and every other code map to FAILURE.
        return result == RESULT_SUCCESS ? ResultEnum.SUCCESS : ResultEnum.FAILURE;
    }

    private void toastErrorMessage(String errorMessage) {
        if (!CommonUtils.isEmptyString(errorMessage)) {
            toast(errorMessage);
        }
    }

    private void toast(String msg) {
        if (mContext != null && isToast) {
            ToastUtil.show(mContext, msg);
        }
    }

    private void toast(@StringRes int id) {
        if (mContext != null && isToast) {
            ToastUtil.show(mContext, id);
        }
    }

    /**
     * Returns null when there is no context; the toast methods also check the context, so no toast
     * is shown in that case.
     */
    private String getString(@StringRes int id) {
        if (mContext != null) {
            return mContext.getString(id);
        }
        return null;
    }
}

package com.fenvatia.waikuai.callback;

import android.content.Context;

import com.fenvatia.waikuai.R;
import com.fenvatia.waikuai.entity.CallBackResultEntity;
import com.fenvatia.waikuai.util.LoadingDialog;
import com.fenvatia.waikuai.util.ToastUtil;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * A {@link BaseResultCallback} for calls the user waits on: the loading dialog shows while the
 * call runs, and a network failure is told with the no-network toast. A login-expired reply
 * ("R0001") is passed on by the request itself as message 15 to its screen's handler.
 */
public abstract class ResultCallback extends BaseResultCallback {

    private final Context context;

    public ResultCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onBefore(PostRequest request) {
        // Shown before the request starts. onAfter dismisses it whether the call succeeded or
        // failed.
        LoadingDialog.showLoading(context);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        // The base class logs the failure before the user is told.
        super.onError(call, response, e);
        ToastUtil.showLong(context, R.string.no_network);
    }

    @Override
    public void onAfter(CallBackResultEntity result, Exception e) {
        // Runs after both success and error, so the dialog never stays up.
        LoadingDialog.dismissLoading();
    }
}

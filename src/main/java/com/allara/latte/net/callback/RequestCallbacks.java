package com.allara.latte.net.callback;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.allara.latte.config.ConfigKeys;
import com.allara.latte.config.Latte;
import com.allara.latte.ui.loader.LatteLoader;
import com.allara.latte.ui.loader.LoaderStyle;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Ends a request started by RestClient: the view hidden during the request is shown again and the
 * loader (when a style was set) is closed after the configured delay. Then, while the host fragment
 * or activity is still there, a 2xx body goes to ISuccess; another status goes to ErrorCallback with
 * code and message and then to CompleteCallback; a failed call goes to IFailure and CompleteCallback.
 */
public final class RequestCallbacks implements Callback<String> {
    private final IRequest request;
    private final ISuccess success;
    private final CompleteCallback complete;
    private final ErrorCallback error;
    private final LoaderStyle loaderStyle;
    private final View view;
    private final IFailure failure;
    private final Fragment fragment;
    private final Activity activity;

    public RequestCallbacks(IRequest request, ISuccess success, CompleteCallback complete, ErrorCallback error,
                            LoaderStyle loaderStyle, View view, IFailure failure, Fragment fragment, Activity activity) {
        this.request = request;
        this.success = success;
        this.complete = complete;
        this.error = error;
        this.loaderStyle = loaderStyle;
        this.view = view;
        this.failure = failure;
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        onRequestFinish();
        if (!isHostAlive()) {
            return;
        }
        if (response.isSuccessful()) {
            if (success != null) {
                success.onSuccess(response.body());
            }
        } else {
            if (error != null) {
                error.onError(response.code(), response.message());
            }
            if (complete != null) {
                complete.onComplete();
            }
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        onRequestFinish();
        if (!isHostAlive()) {
            return;
        }
        if (failure != null) {
            failure.onFailure();
        }
        if (complete != null) {
            complete.onComplete();
        }
    }

    private boolean isHostAlive() {
        return (fragment == null || fragment.isAdded()) && (activity == null || !activity.isFinishing());
    }

    private void onRequestFinish() {
        if (request != null) {
            request.onRequestEnd();
        }
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        if (loaderStyle != null) {
            final Long delayed = Latte.get(ConfigKeys.LOADER_DELAYED);
            Latte.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LatteLoader.cancelAll();
                }
            }, delayed == null ? 0 : delayed);
        }
    }
}

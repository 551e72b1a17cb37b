/*
 * Collects the settings for one request and hands them to RestClient in build. Each setter stores
 * a value and returns this, so calls chain, and the alias methods at the end forward to those
 * setters. Params accumulate across putParam, addParams and params calls, and a later value for a
 * key replaces the earlier one. Setting a context also turns on the loader with a default style.
 */
package com.allara.latte.net;

import okhttp3.RequestBody;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.allara.latte.net.callback.CompleteCallback;
import com.allara.latte.net.callback.ErrorCallback;
import com.allara.latte.net.callback.IFailure;
import com.allara.latte.net.callback.IRequest;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.ui.loader.LoaderStyle;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class RestClientBuilder {
    /**
     * Each built client copies this map, so one builder can build several clients that carry the
     * params put so far.
     */
    private WeakHashMap<String, Object> params = new WeakHashMap<>();
    private WeakHashMap<String, String> headers = new WeakHashMap<>();
    private String url = null;
    private IRequest requestListener = null;
    private ISuccess successListener = null;
    private CompleteCallback completeListener = null;
    private ErrorCallback errorListener = null;
    private RequestBody body = null;
    private Context context = null;
    private LoaderStyle loaderStyle = null;
    private File file = null;
    private ArrayList<File> files = new ArrayList<>();
    private String downloadDir = null;
    private String fileName = null;
    private String extension = null;
    private View view = null;
    private IFailure failureListener = null;
    private Fragment fragment = null;
    private Activity activity = null;

    RestClientBuilder() {
    }

    /**
     * Fields left unset reach RestClient as null, except params, headers and files, which are
     * empty collections.
     */
    public final RestClient build() {
        return new RestClient(url, params, headers, downloadDir, fileName, extension, requestListener, successListener, completeListener, errorListener, body, file, files, context, loaderStyle, view, failureListener, fragment, activity);
    }

    /**
     * Also picks BallClipRotatePulseIndicator, so a request built with a context shows the loader;
     * calling this after setLoaderStyle replaces the chosen style.
     */
    public final RestClientBuilder setContext(Context context) {
        this.context = context;
        this.loaderStyle = LoaderStyle.BallClipRotatePulseIndicator;
        return this;
    }

    /**
     * Takes a context too because the loader is shown with it.
     */
    public final RestClientBuilder setLoaderStyle(Context context, LoaderStyle loaderStyle) {
        this.context = context;
        this.loaderStyle = loaderStyle;
        return this;
    }

    public final RestClientBuilder setFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public final RestClientBuilder setView(View view) {
        this.view = view;
        return this;
    }

    public final RestClientBuilder setErrorListener(ErrorCallback errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    public final RestClientBuilder setCompleteListener(CompleteCallback completeListener) {
        this.completeListener = completeListener;
        return this;
    }

    /**
     * Passed to RestClient in the failureListener position and from there to RequestCallbacks.
     */
    public final RestClientBuilder setFailureListener(IFailure failureListener) {
        this.failureListener = failureListener;
        return this;
    }

    public final RestClientBuilder setSuccessListener(ISuccess successListener) {
        this.successListener = successListener;
        return this;
    }

    public final RestClientBuilder setFile(File file) {
        this.file = file;
        return this;
    }

    public final RestClientBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public final RestClientBuilder putParam(String key, Object value) {
        this.params.put(key, value);
        return this;
    }

    /**
     * Keys already present are overwritten: putParam("page", 1) followed by addParams with page
     * "2" leaves page as "2".
     */
    public final RestClientBuilder addParams(HashMap<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    /**
     * Only builds the File object; a path that doesn't exist isn't detected here.
     */
    public final RestClientBuilder setFilePath(String filePath) {
        this.file = new File(filePath);
        return this;
    }

    // Fluent names the call sites use, each handing on to the setter above.
    public final RestClientBuilder url(String url) { return setUrl(url); }
    /**
     * Accepts any value type, unlike addParams, which takes only String values.
     */
    public final RestClientBuilder params(Map<String, ?> params) { this.params.putAll(params); return this; }
    public final RestClientBuilder params(String key, Object value) { return putParam(key, value); }
    public final RestClientBuilder param(String key, Object value) { return putParam(key, value); }
    public final RestClientBuilder success(ISuccess success) { return setSuccessListener(success); }
    public final RestClientBuilder onSuccess(ISuccess success) { return setSuccessListener(success); }
    public final RestClientBuilder error(ErrorCallback error) { return setErrorListener(error); }
    public final RestClientBuilder onError(ErrorCallback error) { return setErrorListener(error); }
    public final RestClientBuilder complete(CompleteCallback complete) { return setCompleteListener(complete); }
    public final RestClientBuilder onComplete(CompleteCallback complete) { return setCompleteListener(complete); }
    public final RestClientBuilder failure(CompleteCallback complete) { return setCompleteListener(complete); }
    public final RestClientBuilder failure(IFailure failure) { return setFailureListener(failure); }
    public final RestClientBuilder onFailure(IFailure failure) { return setFailureListener(failure); }
    public final RestClientBuilder context(Context context) { return setContext(context); }
    public final RestClientBuilder loader(Context context) { return setContext(context); }
    public final RestClientBuilder loader(Context context, LoaderStyle style) { return setLoaderStyle(context, style); }
    /**
     * Sets the fragment, then calls setContext with the fragment's context at call time, which
     * also turns on the default loader; a fragment not yet attached gives a null context.
     */
    public final RestClientBuilder loader(Fragment fragment) { return setFragment(fragment).setContext(fragment.getContext()); }
    public final RestClientBuilder delegate(Fragment fragment) { return setFragment(fragment); }
    public final RestClientBuilder fragment(Fragment fragment) { return setFragment(fragment); }
    public final RestClientBuilder owner(Fragment fragment) { return setFragment(fragment); }
    public final RestClientBuilder bindTo(Fragment fragment) { return setFragment(fragment); }
    public final RestClientBuilder bindLifecycle(Fragment fragment) { return setFragment(fragment); }
    public final RestClientBuilder with(Fragment fragment) { return setFragment(fragment); }
    public final RestClientBuilder tag(Fragment fragment) { return setFragment(fragment); }
    public final RestClientBuilder view(View view) { return setView(view); }
    public final RestClientBuilder attachView(View view) { return setView(view); }
    public final RestClientBuilder bindView(View view) { return setView(view); }
    public final RestClientBuilder arg(View view) { return setView(view); }
    public final RestClientBuilder file(File file) { return setFile(file); }
    /**
     * A path string goes through setFilePath and a File through setFile; both end in the same
     * field.
     */
    public final RestClientBuilder file(String filePath) { return setFilePath(filePath); }
}

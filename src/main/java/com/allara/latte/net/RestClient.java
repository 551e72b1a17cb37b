/*
 * Holds one configured HTTP request and sends it through the shared RestService from RestCreator.
 * The builder supplies every field, and get, post and upload each pick an HttpMethod. request
 * fires the listener, shows the loader, builds the matching Retrofit call and enqueues it with a
 * RequestCallbacks carrying the same listeners, loader style, view, fragment and activity. post
 * chooses between a form post of params and a raw post of body.
 */
package com.allara.latte.net;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.allara.latte.net.callback.CompleteCallback;
import com.allara.latte.net.callback.ErrorCallback;
import com.allara.latte.net.callback.IFailure;
import com.allara.latte.net.callback.IRequest;
import com.allara.latte.net.callback.ISuccess;
import com.allara.latte.net.callback.RequestCallbacks;
import com.allara.latte.ui.loader.LatteLoader;
import com.allara.latte.ui.loader.LoaderStyle;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

import retrofit2.Call;
import retrofit2.Callback;

public final class RestClient {
    private final String url;
    private final String downloadDir;
    private final String fileName;
    private final String extension;
    private final IRequest requestListener;
    private final ISuccess successListener;
    private final ErrorCallback errorListener;
    private final CompleteCallback completeListener;
    private final IFailure failureListener;
    private final RequestBody body;
    private final File file;
    private final ArrayList<File> files;
    private final Context context;
    private final LoaderStyle loaderStyle;
    private final View view;
    private final Activity activity;
    private final Fragment fragment;
    /**
     * Filled in the constructor by copying the builder's entries, so later changes to the builder
     * don't reach a built client.
     */
    private WeakHashMap<String, Object> params = new WeakHashMap<>();
    private WeakHashMap<String, String> headers = new WeakHashMap<>();

    RestClient(String url,
               Map<String, Object> params,
               Map<String, String> headers,
               String downloadDir,
               String fileName,
               String extension,
               IRequest requestListener,
               ISuccess successListener,
               CompleteCallback completeListener,
               ErrorCallback errorListener,
               RequestBody body,
               File file,
               ArrayList<File> files,
               Context context,
               LoaderStyle loaderStyle,
               View view,
               IFailure failureListener,
               Fragment fragment,
               Activity activity) {
        this.url = url;
        this.params.putAll(params);
        this.headers.putAll(headers);
        this.downloadDir = downloadDir;
        this.fileName = fileName;
        this.extension = extension;
        this.requestListener = requestListener;
        this.successListener = successListener;
        this.completeListener = completeListener;
        this.errorListener = errorListener;
        this.body = body;
        this.file = file;
        this.files = files;
        this.context = context;
        this.loaderStyle = loaderStyle;
        this.view = view;
        this.failureListener = failureListener;
        this.fragment = fragment;
        this.activity = activity;
    }

    public static RestClientBuilder builder() {
        return new RestClientBuilder();
    }

    /**
     * The side effects come before the call exists, in this order: the request listener fires, the
     * loader shows if a style was set, and the given view is hidden.
     */
    private Call<String> request(HttpMethod method) {
        final RestService service = RestCreator.getService();
        if (requestListener != null) {
            requestListener.onRequestStart();
        }
        // The builder sets a style whenever a context is set, so a context alone turns on the
        // loader.
        if (loaderStyle != null) {
            LatteLoader.showLoading(context);
        }
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        Call<String> call = null;
        // Each branch maps to one RestService method: GET, POST, PUT and DELETE send params, the
        // RAW kinds send body, and UPLOAD wraps file.
        switch (method) {
            case GET:
                call = service.get(url, params);
                break;
            case POST:
                call = service.post(url, params);
                break;
            case POST_RAW:
                call = service.postRaw(url, body);
                break;
            case PUT:
                call = service.put(url, params);
                break;
            case PUT_RAW:
                call = service.putRaw(url, body);
                break;
            case DELETE:
                call = service.delete(url, params);
                break;
            case UPLOAD:
                // The file goes as a multipart form part named "file" under its own name, so
                // photo.jpg is sent as file=photo.jpg; params and body aren't included.
                final RequestBody requestBody = RequestBody.create(MediaType.parse(MultipartBody.FORM.toString()), file);
                final MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                call = service.upload(url, body);
                break;
            default:
                break;
        }
        if (call != null) {
            // enqueue sends asynchronously, so results arrive through the callback, not through
            // the returned call.
            call.enqueue(createCallback());
        }
        return call;
    }

    private Callback<String> createCallback() {
        return new RequestCallbacks(requestListener, successListener, completeListener, errorListener, loaderStyle, view, failureListener, fragment, activity);
    }

    public final void get() {
        request(HttpMethod.GET);
    }

    /**
     * With a body set, params must be empty or a RuntimeException is thrown before any listener
     * fires; without a body, params go as a form post.
     */
    public final void post() {
        if (body == null) {
            request(HttpMethod.POST);
        } else {
            if (!params.isEmpty()) {
                throw new RuntimeException("params must be null!");
            }
            request(HttpMethod.POST_RAW);
        }
    }

    public final void upload() {
        request(HttpMethod.UPLOAD);
    }

    /**
     * The call sites' other names for post: execute, and send and request pointed at it.
     */
    public final void execute() {
        post();
    }

    public final void send() {
        execute();
    }

    public final void request() {
        execute();
    }
}

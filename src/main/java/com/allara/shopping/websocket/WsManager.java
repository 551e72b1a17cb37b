package com.allara.shopping.websocket;

import com.allara.latte.app.config.ApiConfig;
import com.allara.latte.config.SignUtil;
import com.allara.latte.ec.data.DelegateBean;
import com.allara.latte.ec.data.EventBean;
import com.allara.latte.ec.main.personal.status.ConnectStatus;
import com.allara.latte.ec.util.CommonUtils;
import com.allara.latte.util.log.LatteLogger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The one websocket to the server (ws://host/ws?userId=<signed-in user> of the shop.server.url setting),
 * opened again on a sign-in or sign-out. Every message the server pushes to that user posts
 * EventBean(true), which lights the red dot on the home screen's message icon.
 */
public final class WsManager {

    private static final String TAG = "WsManager";
    private static final String WS_URL = ApiConfig.BASE_URL.replaceFirst("^http", "ws") + "ws";
    private static final int NORMAL_CLOSURE = 1000;

    private final OkHttpClient client = new OkHttpClient();
    private WebSocket webSocket = null;
    private ConnectStatus status = ConnectStatus.CONNECT_FAIL;

    private WsManager() {
        EventBus.getDefault().register(this);
    }

    public static WsManager getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        private static final WsManager INSTANCE = new WsManager();
    }

    public synchronized void connect() {
        if (status == ConnectStatus.CONNECTING || status == ConnectStatus.CONNECT_SUCCESS) {
            return;
        }
        status = ConnectStatus.CONNECTING;
        final String userId = SignUtil.isSigned() ? CommonUtils.getUserId() : null;
        final String url = userId == null ? WS_URL : WS_URL + "?userId=" + userId;
        LatteLogger.debug(TAG, "connecting " + url);
        final Request request = new Request.Builder().url(url).build();
        webSocket = client.newWebSocket(request, new Listener());
    }

    /**
     * Connects again unless a connection is open or being opened.
     */
    public void reconnect() {
        connect();
    }

    /**
     * A sign-in (flag) or a sign-out (type 1) opens the socket again under the user now signed in.
     */
    @Subscribe
    public void onSignChanged(DelegateBean bean) {
        if (bean.isFlag() || bean.getType() == 1) {
            disconnect();
            connect();
        }
    }

    public synchronized void disconnect() {
        if (webSocket != null) {
            webSocket.close(NORMAL_CLOSURE, "disconnect");
            webSocket = null;
        }
        status = ConnectStatus.CONNECT_FAIL;
    }

    private synchronized void setStatus(WebSocket socket, ConnectStatus newStatus) {
        // Callbacks of a socket that has been replaced or closed are ignored.
        if (socket == webSocket) {
            status = newStatus;
            if (newStatus == ConnectStatus.CONNECT_FAIL) {
                webSocket = null;
            }
        }
    }

    private final class Listener extends WebSocketListener {

        @Override
        public void onOpen(WebSocket socket, Response response) {
            LatteLogger.debug(TAG, "connected");
            setStatus(socket, ConnectStatus.CONNECT_SUCCESS);
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            LatteLogger.debug(TAG, "message " + text);
            EventBus.getDefault().post(new EventBean(true));
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            setStatus(socket, ConnectStatus.CONNECT_FAIL);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            LatteLogger.debug(TAG, "failure " + t);
            setStatus(socket, ConnectStatus.CONNECT_FAIL);
        }
    }
}

package com.allara.shopping.websocket;

import com.allara.latte.app.config.ApiConfig;
import com.allara.latte.ec.data.EventBean;
import com.allara.latte.ec.main.personal.status.ConnectStatus;
import com.allara.latte.util.log.LatteLogger;

import org.greenrobot.eventbus.EventBus;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The one websocket to the server (ws://host/ws of the shop.server.url setting). Every message the
 * server pushes posts EventBean(true), which lights the red dot on the home screen's message icon.
 */
public final class WsManager {

    private static final String TAG = "WsManager";
    private static final String WS_URL = ApiConfig.BASE_URL.replaceFirst("^http", "ws") + "ws";
    private static final int NORMAL_CLOSURE = 1000;

    private final OkHttpClient client = new OkHttpClient();
    private WebSocket webSocket = null;
    private ConnectStatus status = ConnectStatus.CONNECT_FAIL;

    private WsManager() {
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
        LatteLogger.debug(TAG, "connecting " + WS_URL);
        final Request request = new Request.Builder().url(WS_URL).build();
        webSocket = client.newWebSocket(request, new Listener());
    }

    /**
     * Connects again unless a connection is open or being opened.
     */
    public void reconnect() {
        connect();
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

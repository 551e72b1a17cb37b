// Stand-in for the app's backend server: the websocket that pushes new messages to signed-in users (Java-WebSocket).
package com.allara.stubserver;

import com.alibaba.fastjson.JSONObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Path /ws. A client names its user in the URL ({@code /ws?userId=<id>}). Text "ping" is answered
 * with "pong". Each new message for that user is pushed to the sockets that named them as
 * {@code {"type":"notice","noticeType":..,"title":..,"content":..,"modelId":..,"unread":n}}.
 */
class PushSocket extends WebSocketServer {

    private final Store store;
    private final Map<WebSocket, String> users = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    PushSocket(InetSocketAddress address, Store store) {
        super(address);
        this.store = store;
        setReuseAddr(true);
    }

    void startAndWait() {
        start();
        try {
            started.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    void shutdown() {
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    int getBoundPort() {
        return getPort();
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String desc = handshake.getResourceDescriptor();
        int q = desc.indexOf("userId=");
        if (q >= 0) {
            String id = desc.substring(q + 7);
            int amp = id.indexOf('&');
            id = amp < 0 ? id : id.substring(0, amp);
            synchronized (store) {
                if (store.user(id) != null) {
                    users.put(conn, id);
                }
            }
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        if ("ping".equalsIgnoreCase(message.trim())) {
            conn.send("pong");
        }
    }

    /** Sends a message to every socket of that user. */
    void push(String userId, JSONObject message) {
        String text = message.toJSONString();
        for (WebSocket conn : getConnections()) {
            if (userId.equals(users.get(conn)) && conn.isOpen()) {
                conn.send(text);
            }
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        users.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            started.countDown();
        }
        ShopServer.log("push socket: " + ex);
    }
}

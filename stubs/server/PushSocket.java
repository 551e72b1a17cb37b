// Stand-in for the app's backend server: the websocket that pushes new messages to signed-in users (Java-WebSocket).
package com.allara.stubserver;

import com.alibaba.fastjson.JSON;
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
 * Path /ws. A client names its user either in the URL ({@code /ws?userId=<id>}) or by sending
 * {@code {"type":"auth","userId":"<id>"}}; the reply is {@code {"type":"auth","ret":1}}. Text "ping"
 * is answered with "pong". Each new message for that user is pushed as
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
            auth(conn, amp < 0 ? id : id.substring(0, amp));
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        if ("ping".equalsIgnoreCase(message.trim())) {
            conn.send("pong");
            return;
        }
        try {
            JSONObject msg = JSON.parseObject(message);
            if (msg != null && "auth".equals(msg.getString("type"))) {
                auth(conn, msg.getString("userId"));
            }
        } catch (RuntimeException e) {
            conn.send("{\"type\":\"error\",\"msg\":\"unknown message\"}");
        }
    }

    private void auth(WebSocket conn, String userId) {
        boolean known;
        synchronized (store) {
            known = userId != null && store.user(userId) != null;
        }
        JSONObject reply = new JSONObject(true);
        reply.put("type", "auth");
        reply.put("ret", known ? 1 : 0);
        if (known) {
            users.put(conn, userId);
        }
        conn.send(reply.toJSONString());
    }

    /** Sends a message to every socket of that user, and to the sockets that named no user (the app's). */
    void push(String userId, JSONObject message) {
        String text = message.toJSONString();
        for (WebSocket conn : getConnections()) {
            String named = users.get(conn);
            if ((named == null || named.equals(userId)) && conn.isOpen()) {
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

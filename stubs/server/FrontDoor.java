// Stand-in for the app's backend server: the public port, in front of the JDK HttpServer and the push socket.
package com.allara.stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One connection per request: reads the request head, lets a target that starts with "//" through
 * as "/" (the JDK HttpServer refuses such targets, the app sends some), and passes the connection on
 * to the HttpServer (with "Connection: close") or, for a websocket upgrade, to the push socket. So
 * HTTP and {@code ws://127.0.0.1:<port>/ws} share the one public port.
 */
final class FrontDoor {

    private final ServerSocket server;
    private final int httpPort;
    private final int wsPort;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private volatile boolean running = true;

    FrontDoor(int port, int httpPort, int wsPort) throws IOException {
        this.httpPort = httpPort;
        this.wsPort = wsPort;
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress("127.0.0.1", port));
        Thread accept = new Thread(this::acceptLoop, "shop-server-front");
        accept.setDaemon(true);
        accept.start();
    }

    int getPort() {
        return server.getLocalPort();
    }

    void close() {
        running = false;
        try {
            server.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        pool.shutdownNow();
    }

    private void acceptLoop() {
        while (running) {
            try {
                final Socket client = server.accept();
                pool.execute(() -> serve(client));
            } catch (IOException e) {
                if (running) {
                    ShopServer.log("front door: " + e);
                }
            }
        }
    }

    private void serve(Socket client) {
        try (Socket c = client) {
            BufferedInputStream in = new BufferedInputStream(c.getInputStream());
            String head = readHead(in);
            if (head == null) {
                return;
            }
            String[] lines = head.split("\r\n");
            boolean upgrade = false;
            for (String line : lines) {
                String l = line.toLowerCase();
                if (l.startsWith("upgrade:") && l.contains("websocket")) {
                    upgrade = true;
                }
            }
            StringBuilder out = new StringBuilder();
            String[] first = lines[0].split(" ");
            if (first.length == 3) {
                out.append(first[0]).append(' ').append(first[1].replaceFirst("^/{2,}", "/")).append(' ').append(first[2]);
            } else {
                out.append(lines[0]);
            }
            out.append("\r\n");
            for (int i = 1; i < lines.length; i++) {
                String l = lines[i].toLowerCase();
                if (!upgrade && (l.startsWith("connection:") || l.startsWith("keep-alive:"))) {
                    continue;
                }
                out.append(lines[i]).append("\r\n");
            }
            if (!upgrade) {
                out.append("Connection: close\r\n");
            }
            out.append("\r\n");
            try (Socket up = new Socket("127.0.0.1", upgrade ? wsPort : httpPort)) {
                up.getOutputStream().write(out.toString().getBytes(StandardCharsets.ISO_8859_1));
                up.getOutputStream().flush();
                Thread toServer = new Thread(() -> pump(in, up, true), "shop-server-pump");
                toServer.setDaemon(true);
                toServer.start();
                pumpBack(up.getInputStream(), c.getOutputStream());
            }
        } catch (IOException e) {
            // the client or the server went away
        }
    }

    private static void pump(InputStream from, Socket to, boolean shutdownAfter) {
        try {
            OutputStream os = to.getOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = from.read(buf)) > 0) {
                os.write(buf, 0, n);
                os.flush();
            }
            if (shutdownAfter) {
                to.shutdownOutput();
            }
        } catch (IOException ignored) {
            // the other side closed
        }
    }

    private static void pumpBack(InputStream from, OutputStream to) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = from.read(buf)) > 0) {
            to.write(buf, 0, n);
            to.flush();
        }
    }

    /** The request line and headers, up to the empty line; null on an empty or overlong head. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int matched = 0;
        int b;
        while ((b = in.read()) >= 0) {
            head.write(b);
            matched = (b == '\r' && (matched == 0 || matched == 2)) || (b == '\n' && (matched == 1 || matched == 3))
                    ? matched + 1 : (b == '\r' ? 1 : 0);
            if (matched == 4) {
                String s = new String(head.toByteArray(), StandardCharsets.ISO_8859_1);
                return s.substring(0, s.length() - 4);
            }
            if (head.size() > 65536) {
                return null;
            }
        }
        return null;
    }
}

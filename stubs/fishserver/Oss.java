/*
 * Part of the server stand-in (see FishServer): Aliyun OSS, where the app uploads its pictures.
 * core/getOssCfg names the domain the files are read from, the bucket and the OSS endpoint: a
 * small object store of its own on 127.0.0.1, in raw HTTP (the OSS SDK puts an IP endpoint's
 * objects at "//key", which com.sun.net.httpserver refuses; under Robolectric it takes localhost
 * for an IP too). The OSS SDK (the served one) fetches its STS token from core/getYiduiOssAuth
 * (plain JSON, as OSSAuthCredentialsProvider reads it) and PUTs the object there; the files are
 * served back by GET at their keys, as the app's picture URLs name them.
 */
package fishserver;

import static fishserver.FishServer.obj;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Oss {
    public static final String BUCKET = "fish";
    private final Map<String, byte[]> objects = new HashMap<>();
    private final ServerSocket store;

    Oss(FishServer server) {
        try {
            store = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            throw new IllegalStateException("can't start the OSS stand-in", e);
        }
        Thread thread = new Thread(this::serve, "OSS stand-in");
        thread.setDaemon(true);
        thread.start();
        // OssRespond as DataUtil.cacheConfig reads it: a the files' domain, b the bucket, c the endpoint
        server.on("core/getOssCfg", call -> obj("a", here(), "b", BUCKET, "c", here()));
    }

    /** The files' domain and the OSS endpoint: this store (also in the log-in's serverName and endpoint). */
    public String here() {
        return "http://localhost:" + store.getLocalPort() + "/";
    }

    /** The object uploaded at this key ("img/100001_1700000000000.png"), or null. */
    public synchronized byte[] object(String key) {
        return objects.get(key);
    }

    /** The STS token, as the app's own server hands it to the OSS SDK. */
    void token(HttpExchange exchange) throws IOException {
        byte[] answer = new Gson().toJson(obj("StatusCode", 200, "AccessKeyId", "stand-in", "AccessKeySecret", "stand-in",
                "SecurityToken", "stand-in", "Expiration", "2099-01-01T00:00:00Z")).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** The object store: PUT keeps the body at the path's key, GET gives it back; one request a connection. */
    private void serve() {
        while (true) {
            try (Socket socket = store.accept()) {
                DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                String[] request = line(in).split(" ");
                int length = 0;
                for (String header; !(header = line(in)).isEmpty(); ) {
                    if (header.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(header.substring(15).trim());
                }
                byte[] body = new byte[length];
                in.readFully(body);
                String key = request[1].replaceFirst("^/+", "");
                byte[] answer = new byte[0];
                int status = 200;
                if (request[0].equals("PUT")) {
                    synchronized (this) {
                        objects.put(key, body);
                    }
                } else if (object(key) != null) {
                    answer = object(key);
                } else {
                    status = 404;
                }
                System.out.println("server stand-in: OSS " + request[0] + " " + key + " -> " + status);
                OutputStream out = socket.getOutputStream();
                out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nETag: \"" + key.hashCode()
                        + "\"\r\nx-oss-request-id: " + System.nanoTime() + "\r\nContent-Length: " + answer.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(answer);
            } catch (IOException | RuntimeException e) {
                System.out.println("server stand-in: OSS " + e);
            }
        }
    }

    private static String line(DataInputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != '\n'; ) {
            if (b < 0) throw new IOException("connection closed");
            if (b != '\r') line.write(b);
        }
        return line.toString(StandardCharsets.UTF_8);
    }
}

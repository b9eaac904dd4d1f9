// Part of the stand-in for the app's server (stubs/server): starts and stops it. The app's server
// can't be had, so this small in-memory program answers the app's API (HTTP and HTTPS, same
// handlers) and its picture service, computing every answer from the request and its state.
//
// System properties (defaults): server.httpPort 9595, server.httpsPort 443, server.picPort 80,
// server.keystore target/server.jks (password changeit; without it HTTPS is left off),
// server.data stubs/server/data.json. Everything binds to 127.0.0.1.
package server;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public final class StubServer {

    private static State state;
    private static HttpServer http, pics;
    private static HttpsServer https;
    private static ExecutorService pool;

    private StubServer() {}

    /** Starts the three listeners with fresh start data; does nothing when already running. */
    public static synchronized void start() {
        if (http != null) return;
        int httpPort = Integer.getInteger("server.httpPort", 9595);
        int httpsPort = Integer.getInteger("server.httpsPort", 443);
        int picPort = Integer.getInteger("server.picPort", 80);
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true"); // pictures are drawn off-screen
        try {
            state = loadState(picPort);
            pool = Executors.newFixedThreadPool(8, r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 50);
            http.createContext("/", new Router(false));
            http.setExecutor(pool);
            pics = HttpServer.create(new InetSocketAddress("127.0.0.1", picPort), 50);
            pics.createContext("/", new PicService());
            pics.setExecutor(pool);
            SSLContext ssl = ssl();
            if (ssl != null) {
                https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 50);
                https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                https.createContext("/", new Router(true));
                https.setExecutor(pool);
                https.start();
            }
            http.start();
            pics.start();
            System.out.println("[stub-server] API http://127.0.0.1:" + httpPort + "/"
                    + (https != null ? ", https://127.0.0.1:" + httpsPort + "/" : " (HTTPS off: no keystore)")
                    + ", pictures http://127.0.0.1:" + picPort + "/picService");
        } catch (IOException | RuntimeException | org.json.JSONException e) {
            stop();
            throw new IllegalStateException("stub server failed to start: " + e, e);
        }
    }

    /** Stops the listeners and drops the state. */
    public static synchronized void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        if (pics != null) pics.stop(0);
        if (pool != null) pool.shutdownNow();
        http = null; https = null; pics = null; pool = null;
    }

    /** Puts the start data back (the listeners keep running). */
    public static synchronized void reset() {
        try {
            state = loadState(Integer.getInteger("server.picPort", 80));
        } catch (IOException | org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The running server's state, for tests to read (and for the few outside services it stands in for). */
    public static synchronized State state() { return state; }

    public static synchronized boolean isRunning() { return http != null; }

    private static State loadState(int picPort) throws IOException, org.json.JSONException {
        Path data = Paths.get(System.getProperty("server.data", "stubs/server/data.json"));
        String picBase = "http://open.service.example" + (picPort == 80 ? "" : ":" + picPort);
        return State.load(data, picBase);
    }

    private static SSLContext ssl() {
        File file = new File(System.getProperty("server.keystore", "target/server.jks"));
        if (!file.isFile()) return null;
        char[] pass = "changeit".toCharArray();
        try {
            KeyStore ks = KeyStore.getInstance(file, pass);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read keystore " + file + ": " + e, e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        new CountDownLatch(1).await();
    }
}

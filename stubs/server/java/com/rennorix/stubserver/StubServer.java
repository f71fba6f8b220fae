// Stand-in for the app's REST/socket servers: starts HTTPS (REST) and socket.io on 127.0.0.1 over one in-memory Store.
package com.rennorix.stubserver;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.internal.tls.OkHostnameVerifier;

public class StubServer {
    final Store store;
    final HttpsServer https;
    final SocketHub hub;
    final ExecutorService pool;
    final ScheduledExecutorService timer;

    private StubServer(Store store, HttpsServer https, SocketHub hub, ExecutorService pool, ScheduledExecutorService timer) {
        this.store = store; this.https = https; this.hub = hub; this.pool = pool; this.timer = timer;
    }

    /** Binds HTTPS and socket.io on free ports of 127.0.0.1 and loads seed.json. */
    public static StubServer start() throws Exception {
        Store store = new Store(seed());
        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        ExecutorService pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-rest"); t.setDaemon(true); return t; });
        https.setExecutor(pool);
        https.createContext("/", new Rest(store));
        https.start();
        ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> { Thread t = new Thread(r, "stub-timer"); t.setDaemon(true); return t; });
        SocketHub hub = null;
        for (int attempt = 0; hub == null; attempt++) {
            SocketHub h = new SocketHub(store, freePort(), timer);
            try { h.server.start(); hub = h; } catch (RuntimeException e) { h.server.stop(); if (attempt >= 4) throw e; }
        }
        store.out = hub;
        timer.scheduleWithFixedDelay(() -> { try { store.tick(); } catch (RuntimeException e) { e.printStackTrace(); } }, 1, 1, TimeUnit.SECONDS);
        return new StubServer(store, https, hub, pool, timer);
    }

    /** "127.0.0.1:<port>"; the app builds "https://" + HOST + "/". */
    public String restHost() { return "127.0.0.1:" + https.getAddress().getPort(); }

    /** "http://127.0.0.1:<port>" for socket.io (default path /socket.io). */
    public String socketUrl() { return "http://127.0.0.1:" + hub.server.getConfiguration().getPort(); }

    /** Back to the seed data, on the same addresses. */
    public void reset() throws Exception { store.load(seed()); }

    /** The last SMS code sent to this mobile (null when none is pending). */
    public String lastSmsCode(String mobile) { synchronized (store) { return store.lastSms(mobile); } }

    public void stop() {
        timer.shutdownNow();
        hub.server.stop();
        https.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start();
        System.out.println("REST   https://" + s.restHost() + "/");
        System.out.println("socket " + s.socketUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }

    static String seed() throws IOException {
        try (InputStream in = StubServer.class.getResource("/seed.json") != null ? StubServer.class.getResourceAsStream("/seed.json")
                : new FileInputStream(new File(new File("stubs/server/seed.json").exists() ? "stubs/server/seed.json" : "seed.json"))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static int freePort() throws IOException {
        try (ServerSocket s = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"))) { return s.getLocalPort(); }
    }

    private static SSLContext tls;

    /**
     * A self-signed certificate for 127.0.0.1, made by the JDK's keytool once per JVM. This host then trusts it, as a
     * device trusts a real server's certificate: it becomes the JVM's trust store, and the platform's default hostname
     * verifier (the JDK's refuses every name) is OkHttp's, which Android's default also is.
     */
    static synchronized SSLContext tls() throws Exception {
        if (tls != null) return tls;
        Path dir = Files.createTempDirectory("stub-tls");
        Path ks = dir.resolve("server.p12");
        char[] pw = "stubpass".toCharArray();
        Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-storetype", "PKCS12",
                "-keystore", ks.toString(), "-storepass", new String(pw), "-keypass", new String(pw)).redirectErrorStream(true).start();
        String log = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IllegalStateException("keytool failed: " + log);
        KeyStore store = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = Files.newInputStream(ks)) { store.load(in, pw); }
        Files.deleteIfExists(ks);
        KeyStore trust = KeyStore.getInstance("PKCS12", "SUN");
        trust.load(null, pw);
        trust.setCertificateEntry("stub", store.getCertificate("stub"));
        Path ts = dir.resolve("trust.p12");
        try (OutputStream out = Files.newOutputStream(ts)) { trust.store(out, pw); }
        dir.toFile().deleteOnExit(); ts.toFile().deleteOnExit();
        System.setProperty("javax.net.ssl.trustStore", ts.toString());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", new String(pw));
        HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier.INSTANCE);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(store, pw);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return tls = ctx;
    }
}

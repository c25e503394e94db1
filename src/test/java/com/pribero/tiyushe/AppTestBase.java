/*
 * Runs a local API server that serves JSON reply documents from a fresh temporary folder for each
 * test, and points the app at it through the api.host system property. Tests write replies with
 * reply or refuse before they trigger a request. They then call waitFor, which runs the
 * Robolectric main looper until the reply's effect shows.
 */
package com.pribero.tiyushe;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

/**
 * Runs each test against the API stand-in, on documents the test writes.
 */
public abstract class AppTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 is passed, and the port actually used is read back through port() only after
        // start().
        server = new ApiServer(0, folder.getRoot());
        server.start();
        System.setProperty("api.host", "http://127.0.0.1:" + server.port());
    }

    @After
    public void stopServer() {
        System.clearProperty("api.host");
        server.stop();
    }

    /** A reply document in the server's envelope. */
    protected void reply(String name, String data) throws Exception {
        // data goes in unquoted, so it must be valid JSON on its own; a string reply has to carry
        // its own quotes.
        write(name, "{\"code\":\"200\",\"msg\":\"\",\"data\":" + data + "}");
    }

    protected void refuse(String name, String code, String msg) throws Exception {
        write(name, "{\"code\":\"" + code + "\",\"msg\":\"" + msg + "\"}");
    }

    private void write(String name, String json) throws Exception {
        Files.write(new File(folder.getRoot(), name + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper until the condition holds (replies arrive from OkHttp's thread). */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        // The condition is checked before any sleep; each miss sleeps 20 ms and then idles the
        // main looper, and the test fails once 10 seconds have passed.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

/*
 * Base for the live-match tests. Before each test it picks a free local port, publishes it through
 * the chat.host system property and reports a connected Wi-Fi network. After each test it clears
 * the property and ends the chat process if startChat launched one. Helpers let a test switch the
 * network type and store a logged-in user.
 */
package com.pribero.tiyushe.video;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pribero.tiyushe.AppTestBase;
import com.pribero.tiyushe.model.User;
import com.pribero.tiyushe.util.SharedPreUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;

/**
 * The live match tests: the chat points at a local port (the chat stand-in when a test starts
 * it), the device is on Wi-Fi unless a test says otherwise.
 */
public abstract class VideoTestBase extends AppTestBase {
    protected int chatPort;
    private Process chat;

    @Before
    public void pointChat() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            chatPort = socket.getLocalPort();
        }
        System.setProperty("chat.host", "http://127.0.0.1:" + chatPort);
        network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void stopChat() {
        System.clearProperty("chat.host");
        // chat is set only when the test called startChat.
        if (chat != null) {
            chat.destroy();
        }
    }

    /** Starts the chat stand-in (stubs/chat-server) on chatPort. */
    protected void startChat() throws Exception {
        chat = new ProcessBuilder("node", "server.js", String.valueOf(chatPort))
                .directory(new File("stubs/chat-server")).redirectErrorStream(true).start();
        // Blocks until the process writes its first line, with errors included because the streams
        // are merged, so startChat does not return before the server has printed anything.
        new BufferedReader(new InputStreamReader(chat.getInputStream())).readLine();
    }

    protected void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected, available network of the given type with subtype 0.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    protected void login(String uid, String name) {
        User user = new User();
        user.setUid(uid);
        user.setUsername(name);
        // The token is "t" followed by the uid, so uid 5 gives "t5".
        user.setSsotoken("t" + uid);
        SharedPreUtil.saveUser(RuntimeEnvironment.getApplication(), user);
    }
}

/*
 * Callbacks for a host that asks whether a user is signed in.
 */
package com.bralefen.sdk.shell;

public interface LoginInterface {
    interface LoginListener {
        void onLogin(Token token);

        void onLogout();
    }
}

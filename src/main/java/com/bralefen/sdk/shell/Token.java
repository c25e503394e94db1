package com.bralefen.sdk.shell;

/**
 * The signed-in user's id and session token.
 */
public class Token {
    public final String uid;
    public final String token;

    public Token(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }
}

/*
 * Holds one outgoing chat message as seven private fields, each with a plain getter and setter and
 * no checks, so any field stays null until it is set.
 */
package com.pribero.tiyushe.net.socket;

/**
 * A chat message as posted to the chat server (postMessage).
 */
public class SocketMessageEntity {
    private String content;
    /**
     * module and infoid use the same field names SocketInitEntity sends in the init request.
     */
    private String module;
    private String infoid;
    /**
     * This class never fills uid, userip, ssotoken or sessionid itself; the caller must set each
     * one before the message is posted.
     */
    private String uid;
    private String userip;
    private String ssotoken;
    private String sessionid;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getInfoid() {
        return infoid;
    }

    public void setInfoid(String infoid) {
        this.infoid = infoid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserip() {
        return userip;
    }

    public void setUserip(String userip) {
        this.userip = userip;
    }

    public String getSsotoken() {
        return ssotoken;
    }

    public void setSsotoken(String ssotoken) {
        this.ssotoken = ssotoken;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }
}

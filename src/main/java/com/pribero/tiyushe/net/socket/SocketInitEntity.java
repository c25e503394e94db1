package com.pribero.tiyushe.net.socket;

/**
 * The init request to the chat server: the room (module, infoid) and whether to send the whole history.
 */
public class SocketInitEntity {
    private boolean getAll;
    private String infoid;
    private String module;

    public boolean isGetAll() {
        return getAll;
    }

    public void setGetAll(boolean getAll) {
        this.getAll = getAll;
    }

    public String getInfoid() {
        return infoid;
    }

    public void setInfoid(String infoid) {
        this.infoid = infoid;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }
}

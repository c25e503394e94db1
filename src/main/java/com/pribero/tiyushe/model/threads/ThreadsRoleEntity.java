package com.pribero.tiyushe.model.threads;

/**
 * The user's stringing role: is_join when they have joined as a stringer.
 */
public class ThreadsRoleEntity {
    private boolean is_join;

    public boolean isIs_join() {
        return is_join;
    }

    public void setIs_join(boolean is_join) {
        this.is_join = is_join;
    }
}

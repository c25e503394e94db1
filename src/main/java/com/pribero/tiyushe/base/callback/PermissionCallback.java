package com.pribero.tiyushe.base.callback;

/**
 * Answer of a permission check: onYes when the permission is held, onNo when it is not.
 */
public abstract class PermissionCallback {

    public abstract void onYes();

    public void onNo() {
    }
}

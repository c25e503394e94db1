/*
 * Each public method pairs one manifest permission with check, which answers synchronously on the
 * caller's thread before returning. Nothing here asks the user to grant a permission, so onNo
 * means only that the permission is not held right now.
 */
package com.pribero.tiyushe.base.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.pribero.tiyushe.base.callback.PermissionCallback;

/**
 * Checks whether the app holds a permission and answers through the callback.
 */
public class PermissionUtil {

    public static void camera(Context context, PermissionCallback callback) {
        check(context, Manifest.permission.CAMERA, callback);
    }

    public static void storage(Context context, PermissionCallback callback) {
        check(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, callback);
    }

    public static void contact(Context context, PermissionCallback callback) {
        check(context, Manifest.permission.READ_CONTACTS, callback);
    }

    /**
     * Exactly one callback runs per call, and any result other than PERMISSION_GRANTED goes to
     * onNo.
     */
    private static void check(Context context, String permission, PermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onYes();
        } else {
            callback.onNo();
        }
    }
}

package com.pribero.tiyushe.application;

import android.app.Application;

import com.pribero.tiyushe.util.SharedPreUtil;

public class TiYuSheApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        InitUtil.init(this);
        // Libraries that wait for the user's consent start here on later launches; the first
        // launch starts them from the consent dialog.
        if (SharedPreUtil.isAcceptProtocol(this)) {
            InitUtil.initOtherLibs();
        }
    }
}

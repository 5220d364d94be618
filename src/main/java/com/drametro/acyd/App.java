package com.drametro.acyd;

import android.app.Application;

import com.drametro.acyd.commonUtil.internet.HttpHelper;

import org.xutils.x;

/**
 * The application: starts xUtils (registration posts through it) and gives HttpHelper the
 * application Context it reads the login's uuid and token with.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        HttpHelper.init(this);
    }
}

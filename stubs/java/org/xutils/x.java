// Stand-in for the unserved xUtils3 library (org.xutils): only the members this app calls, written from its
// callers. x.Ext.init(Application) must run first, as with the library.
package org.xutils;

import android.app.Application;

public final class x {
    private static Application app;
    private static HttpManager http;

    private x() {
    }

    public static HttpManager http() {
        if (app == null) {
            throw new RuntimeException("please invoke x.Ext.init(app) on Application#onCreate()");
        }
        synchronized (x.class) {
            if (http == null) {
                http = new HttpManager();
            }
            return http;
        }
    }

    public static class Ext {
        public static void init(Application application) {
            app = application;
        }
    }
}

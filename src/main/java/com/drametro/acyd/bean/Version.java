package com.drametro.acyd.bean;

/**
 * The latest app version (/api/version): its versionCode and the APK address.
 */
public class Version {
    private int vnum;
    private String down_url;

    public int getVnum() {
        return vnum;
    }

    public String getDown_url() {
        return down_url;
    }
}

/*
 * Describes one photo record: its uuid, image path, int marker is_wxby and the owning record's
 * uuid, each with a plain get and set. is_wxby reads 0 until set, so an unset marker and an
 * explicit 0 look alike.
 */
package com.drametro.acyd.bean;

import java.io.Serializable;

public class OrderImg implements Serializable {
    private int is_wxby;//是否是维修保养产生的照片
    private String wxby_uuid;//维修保养或者保养uuid
    private String uuid;//照片地址uuid
    private String imgurl;//照片路径

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getWxby_uuid() {
        return wxby_uuid;
    }

    public void setWxby_uuid(String wxby_uuid) {
        this.wxby_uuid = wxby_uuid;
    }

    public int getIs_wxby() {
        return is_wxby;
    }

    public void setIs_wxby(int is_wxby) {
        this.is_wxby = is_wxby;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}

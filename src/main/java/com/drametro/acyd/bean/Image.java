package com.drametro.acyd.bean;

/**
 * One uploaded image (/api/uploadimg): its path on the server.
 */
public class Image {
    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}

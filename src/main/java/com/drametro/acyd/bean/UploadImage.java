/*
 * Pairs an image string with a boolean isFile, which is false by default. Because the accessors
 * are named isFile and setFile, JavaBeans introspection sees a property called file, not isFile.
 */
package com.drametro.acyd.bean;

public class UploadImage {
    private String image;
    private boolean isFile;

    public UploadImage() {

    }

    public UploadImage(String image, boolean isFile) {
        this.image = image;
        this.isFile = isFile;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isFile() {
        return isFile;
    }

    public void setFile(boolean file) {
        isFile = file;
    }

    @Override
    public String toString() {
        return "UploadImage{" +
                "image='" + image + '\'' +
                ", isFile=" + isFile +
                '}';
    }
}

/*
 * Holds seven values fixed in the constructor and only read afterwards. Being Serializable, it
 * travels whole; java.io.File serializes as its path, so the photos go as paths, not file
 * contents.
 */
package com.drametro.acyd.bean;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * The first registration step's entries, handed to the second step.
 */
public class Register implements Serializable {
    private String name;
    private String real_name;
    private String id_card;
    /**
     * The list is kept as given, not copied, so later changes the caller makes to it show through
     * getFiles.
     */
    private List<File> files;
    private String province;
    private String city;
    private String distance;

    public Register(String name, String real_name, String id_card, List<File> files, String province, String city, String distance) {
        this.name = name;
        this.real_name = real_name;
        this.id_card = id_card;
        this.files = files;
        this.province = province;
        this.city = city;
        this.distance = distance;
    }

    public String getName() {
        return name;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getId_card() {
        return id_card;
    }

    public List<File> getFiles() {
        return files;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistance() {
        return distance;
    }
}

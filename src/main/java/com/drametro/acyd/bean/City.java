package com.drametro.acyd.bean;

import java.util.List;

/**
 * A city of the region list (/api/region), with its districts.
 */
public class City {
    private String code;
    private String fullName;
    private List<Distance> distance;

    public String getCode() {
        return code;
    }

    public String getFullName() {
        return fullName;
    }

    public List<Distance> getDistance() {
        return distance;
    }
}

package com.drametro.acyd.bean;

import java.util.List;

/**
 * A province of the region list (/api/region), with its cities.
 */
public class Province {
    private String code;
    private String fullName;
    private List<City> city;

    public String getCode() {
        return code;
    }

    public String getFullName() {
        return fullName;
    }

    public List<City> getCity() {
        return city;
    }
}

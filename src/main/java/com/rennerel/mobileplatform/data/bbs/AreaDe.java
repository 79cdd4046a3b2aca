/*
 * Represents a named area with an id and a map of its cities keyed by city id. The map is used to
 * look up a city name by id.
 */
package com.rennerel.mobileplatform.data.bbs;

import java.util.HashMap;

public class AreaDe {
    public static class City {
        public City() {

        }

        public City(int id, String name) {
            id_ = id;
            name_ = name;
        }

        public int id_;
        public String name_;
    }


    public AreaDe() {
        citys = new HashMap<>();
    }

    public int id_;
    public String name_;
    public HashMap<Integer, City> citys;

    public AreaDe(int id, String name) {
        id_ = id;
        name_ = name;
        citys = new HashMap<>();
    }

    /**
     * A city whose id is already present replaces the earlier entry.
     */
    public void addCity(City city) {
        citys.put(city.id_, city);
    }

    /**
     * An unknown id gives an empty string, never null.
     */
    public String getAreaName(int id) {
        City city = citys.get(id);
        if (city == null)
            return "";
        return city.name_;
    }
}

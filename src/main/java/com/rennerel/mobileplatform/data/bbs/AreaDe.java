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

    public void addCity(City c) {
        citys.put(c.id_, c);
    }

    public String getAreaName(int id) {
        City c = citys.get(id);
        if (c == null)
            return "";
        return c.name_;
    }
}

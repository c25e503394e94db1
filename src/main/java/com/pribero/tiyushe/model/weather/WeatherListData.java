package com.pribero.tiyushe.model.weather;

import java.util.List;

/**
 * A group of the day's notices with its name.
 */
public class WeatherListData<T> {
    private String name;
    private List<T> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}

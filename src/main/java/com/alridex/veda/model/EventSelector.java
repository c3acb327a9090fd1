/*
 * The events of one day of the shown Nepali month, for marking that day in the month grid: the
 * day (in Nepali digits, as the grid shows it), how many events fall on it, a colour, and the map
 * from day to the colours of its events. Two selectors of the same day are equal, so the set the
 * calendar keeps holds one per day.
 */
package com.alridex.veda.model;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class EventSelector {

    private String day;
    private int count;
    private String color;
    private Map<String, List<String>> colorMap;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Map<String, List<String>> getColorMap() {
        return colorMap;
    }

    public void setColorMap(Map<String, List<String>> colorMap) {
        this.colorMap = colorMap;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EventSelector)) return false;
        return Objects.equals(day, ((EventSelector) o).day);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(day);
    }
}

/*
 * Mutable title and value pair for one profile line, filled through setters and read back
 * unchanged.
 */
package com.alridex.veda.model;

public class ProfileDataModel {

    private String title, actualData;

    public String getActualData() {
        return actualData;
    }

    public void setActualData(String actualData) {
        this.actualData = actualData;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

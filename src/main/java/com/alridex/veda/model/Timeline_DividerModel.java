/*
 * Stores a divider string and a header string from the constructor; only header has a getter.
 */
package com.alridex.veda.model;

public class Timeline_DividerModel {
    private String divider;

    public String getHeader() {
        return header;
    }

    private String header;

    public Timeline_DividerModel(String divider, String header) {
        this.divider = divider;
        this.header = header;
    }
}

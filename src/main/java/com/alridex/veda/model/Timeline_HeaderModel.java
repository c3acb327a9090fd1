/*
 * Holds a logo string exposed through a getter.
 */
package com.alridex.veda.model;

public class Timeline_HeaderModel {
    private String logo;

    public String getLogo() {
        return logo;
    }
}

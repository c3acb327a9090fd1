/*
 * Carries two lists for a login popup, one of strings and one of integer icons, set and read
 * independently.
 */
package com.alridex.veda.model;

import java.util.List;

public class LoginPopupModel {

    /**
     * Nothing here ties the two lists together, and their lengths are not checked against each
     * other.
     */
    private List<String> popupStringList;
    private List<Integer> popupIconList;

    public List<String> getPopupStringList() {
        return popupStringList;
    }

    public void setPopupStringList(List<String> popupStringList) {
        this.popupStringList = popupStringList;
    }

    public List<Integer> getPopupIconList() {
        return popupIconList;
    }

    public void setPopupIconList(List<Integer> popupIconList) {
        this.popupIconList = popupIconList;
    }
}

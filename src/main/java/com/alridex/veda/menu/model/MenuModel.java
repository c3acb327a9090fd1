/*
 * Immutable menu entry set once through the constructor: three int values for name, description
 * and icon, plus a string access code, each exposed through a getter with no setters.
 */
package com.alridex.veda.menu.model;

public class MenuModel {

    private int menuName, menuDesc, icon;
    private String access_code;

    public MenuModel(int menuName, int menuDesc, int icon, String access_code) {
        this.menuName = menuName;
        this.menuDesc = menuDesc;
        this.icon = icon;
        this.access_code = access_code;
    }

    public String getAccess_code() {
        return access_code;
    }

    public int getMenuName() {
        return menuName;
    }

    public int getMenuDesc() {
        return menuDesc;
    }

    public int getIcon() {
        return icon;
    }
}

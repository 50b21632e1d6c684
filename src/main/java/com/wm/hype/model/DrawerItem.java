/*
 * Holds one drawer row: a text label and an int image identifier.
 */
package com.wm.hype.model;

public class DrawerItem {

    private String drawerItem;
    private int drIteamImage;

    public int getDrIteamImage() {
        return drIteamImage;
    }

    public String getDrawerItem() {
        return drawerItem;
    }

    public void setDrIteamImage(int drIteamImage) {
        this.drIteamImage = drIteamImage;
    }

    /**
     * Sets both values at once and returns this, so an item can be created and filled in one
     * expression.
     */
    public DrawerItem setDrawerItem(String drawerItem, int drItem) {
        this.drawerItem = drawerItem;
        this.drIteamImage = drItem;
        return this;
    }

}

/*
 * One marked area on a map image: a position, a size, a display name, a type value and tokens for
 * the coordinate, its map and its linked info. ImageMapVo holds a list of these under the key
 * "coordinatesList".
 */
package com.wm.hype.model;

public class ImageMapCoListVo {


    private String coordinateToken;
    /**
     * Position and size are whole numbers that default to 0 when their keys are absent; their
     * units are whatever the server sends, since nothing here scales them.
     */
    private int coordinateX;
    private int coordinateY;
    private int height;
    private String infoToken;
    /**
     * Kept as a raw String; nothing here maps it to a fixed set of types.
     */
    private String mapInfoTypeValue;
    private String mapToken;
    private String name;
    private int width;



    public String getCoordinateToken() {
        return coordinateToken;
    }

    public int getCoordinateX() {
        return coordinateX;
    }

    public int getCoordinateY() {
        return coordinateY;
    }

    public int getHeight() {
        return height;
    }

    public String getInfoToken() {
        return infoToken;
    }

    public String getMapInfoTypeValue() {
        return mapInfoTypeValue;
    }

    public String getMapToken() {
        return mapToken;
    }

    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }

    public void setCoordinateToken(String coordinateToken) {
        this.coordinateToken = coordinateToken;
    }

    public void setCoordinateX(int coordinateX) {
        this.coordinateX = coordinateX;
    }

    public void setCoordinateY(int coordinateY) {
        this.coordinateY = coordinateY;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setInfoToken(String infoToken) {
        this.infoToken = infoToken;
    }

    public void setMapInfoTypeValue(String mapInfoTypeValue) {
        this.mapInfoTypeValue = mapInfoTypeValue;
    }

    public void setMapToken(String mapToken) {
        this.mapToken = mapToken;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}

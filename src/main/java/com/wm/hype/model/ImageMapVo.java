/*
 * Describes one map image: its URL, thumbnail URL, size, token, row number and the list of marked
 * areas on it. The Type tokens let Gson read one map or a list of maps as the data of a BaseVo
 * envelope.
 */
package com.wm.hype.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ImageMapVo extends BaseVo {

    public static Type parseType() {
        return new TypeToken<BaseVo<ImageMapVo>>() {
        }.getType();
    }

    /**
     * Used when the envelope's data is a JSON array of maps rather than a single object.
     */
    public static Type parseTypeList() {
        return new TypeToken<BaseVo<ArrayList<ImageMapVo>>>() {
        }.getType();
    }

    /**
     * The field name differs from the JSON key, so the annotation binds them; the list is null
     * when the key is absent.
     */
    @SerializedName("coordinatesList")
    private ArrayList<ImageMapCoListVo> coordinatesLists;
    /**
     * Like the areas' coordinates, the size is an int that stays 0 when its key is missing.
     */
    private int height;
    private String mapImageUrl;
    private String mapToken;
    private String mapthumbImageUrl;
    /**
     * Kept as a String, so numeric use needs a conversion first.
     */
    private String rowNum;
    private int width;


    public ArrayList<ImageMapCoListVo> getCoordinatesLists() {
        return coordinatesLists;
    }

    public int getHeight() {
        return height;
    }

    public String getMapImageUrl() {
        return mapImageUrl;
    }

    public String getMapToken() {
        return mapToken;
    }

    public String getMapthumbImageUrl() {
        return mapthumbImageUrl;
    }

    public String getRowNum() {
        return rowNum;
    }

    public int getWidth() {
        return width;
    }

    public void setCoordinatesLists(ArrayList<ImageMapCoListVo> coordinatesLists) {
        this.coordinatesLists = coordinatesLists;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMapImageUrl(String mapImageUrl) {
        this.mapImageUrl = mapImageUrl;
    }

    public void setMapToken(String mapToken) {
        this.mapToken = mapToken;
    }

    public void setMapthumbImageUrl(String mapthumbImageUrl) {
        this.mapthumbImageUrl = mapthumbImageUrl;
    }

    public void setRowNum(String rowNum) {
        this.rowNum = rowNum;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}

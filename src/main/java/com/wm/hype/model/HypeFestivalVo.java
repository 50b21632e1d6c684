/*
 * Adds paging to the festival item: a total count and a list of items, with Type tokens that wrap
 * it in a BaseVo envelope for Gson.
 */
package com.wm.hype.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Extends the item class rather than BaseVo, so it carries the item fields itself and gets message
 * and status only from the envelope built by parseType.
 */
public class HypeFestivalVo extends HypeFestivalListVo {

    public static Type parseType() {
        return new TypeToken<BaseVo<HypeFestivalVo>>() {
        }.getType();
    }

    public static Type parseTypeList() {
        return new TypeToken<BaseVo<ArrayList<HypeFestivalVo>>>() {
        }.getType();
    }
    /**
     * Held as a String here, unlike the int count in FAQVo.
     */
    private String TotalRecords;

    private ArrayList<HypeFestivalListVo> ListData;

    public ArrayList<HypeFestivalListVo> getListData() {
        return ListData;
    }

    public String getTotalRecords() {
        return TotalRecords;
    }

    public void setListData(ArrayList<HypeFestivalListVo> listData) {
        ListData = listData;
    }

    public void setTotalRecords(String totalRecords) {
        TotalRecords = totalRecords;
    }
}

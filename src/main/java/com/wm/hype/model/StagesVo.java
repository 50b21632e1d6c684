/*
 * Response holder for stages. Gson puts the JSON "ListData" array into stagesListVos and the count
 * into TotalRecords, and fills the inherited StagesListVo fields from the same object. parseType
 * and parseTypeList build the generic BaseVo Types.
 */
package com.wm.hype.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class StagesVo extends StagesListVo {

    @SerializedName("ListData")
    private ArrayList<StagesListVo> stagesListVos;

    /**
     * Filled from the JSON key "TotalRecords" by field name; when the key is absent, the field
     * keeps its default value of 0.
     */
    private int TotalRecords;

    public static Type parseType() {
        return new TypeToken<BaseVo<StagesVo>>() {
        }.getType();
    }

    public static Type parseTypeList() {
        return new TypeToken<BaseVo<ArrayList<StagesVo>>>() {
        }.getType();
    }

    public ArrayList<StagesListVo> getStagesListVos() {
        return stagesListVos;
    }

    public void setStagesListVos(ArrayList<StagesListVo> stagesListVos) {
        this.stagesListVos = stagesListVos;
    }

    public int getTotalRecords() {
        return TotalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        TotalRecords = totalRecords;
    }
}

/*
 * Response holder for schedules. Gson puts the JSON "ListData" array into schedulesListVos and the
 * count into TotalRecords, while the inherited SchedulesListVo fields are read from the same
 * object. parseType and parseTypeList build the BaseVo wrapper Types.
 */
package com.wm.hype.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SchedulesVo extends SchedulesListVo {

    @SerializedName("ListData")
    private ArrayList<SchedulesListVo> schedulesListVos;
    private int TotalRecords;

    public static Type parseType() {
        return new TypeToken<BaseVo<SchedulesVo>>() {
        }.getType();
    }

    public static Type parseTypeList() {
        return new TypeToken<BaseVo<ArrayList<SchedulesVo>>>() {
        }.getType();
    }

    public ArrayList<SchedulesListVo> getSchedulesListVos() {
        return schedulesListVos;
    }

    public void setSchedulesListVos(ArrayList<SchedulesListVo> schedulesListVos) {
        this.schedulesListVos = schedulesListVos;
    }

    public int getTotalRecords() {
        return TotalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        TotalRecords = totalRecords;
    }

}

/*
 * Response holder for professionals. Gson puts the JSON "ListData" array into professionalVo and
 * the count into TotalRecords, and it also fills the inherited ProfessionalListVo fields from keys
 * in the same object. parseType and parseTypeList build the generic Type for a BaseVo wrapper.
 */
package com.wm.hype.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ProfessionalVo  extends ProfessionalListVo {

    @SerializedName("ListData")
    public ArrayList<ProfessionalListVo> professionalVo;
    private int TotalRecords;

    public static Type parseType() {
        return new TypeToken<BaseVo<ProfessionalVo>>() {
        }.getType();
    }

    public static Type parseTypeList() {
        return new TypeToken<BaseVo<ArrayList<ProfessionalVo>>>() {
        }.getType();
    }

    public ArrayList<ProfessionalListVo> getProfessionalVo() {
        return professionalVo;
    }

    public void setProfessionalVo(ArrayList<ProfessionalListVo> professionalVo) {
        this.professionalVo = professionalVo;
    }

    public int getTotalRecords() {
        return TotalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        TotalRecords = totalRecords;
    }
}

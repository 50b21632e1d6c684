/*
 * Carries the user's favourite professionals, schedules and vendors as three lists read from the
 * JSON keys "professionalsList", "schedulesList" and "vendorsList"; the Type tokens let Gson place
 * one object or a list of them in a BaseVo envelope's data.
 */
package com.wm.hype.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class DrawerFavouritesVo extends BaseVo {

    /**
     * The anonymous TypeToken subclass keeps the generic argument at runtime, which Gson needs to
     * build this class as the payload instead of a generic map.
     */
    public static Type parseType() {
        return new TypeToken<BaseVo<DrawerFavouritesVo>>() {
        }.getType();
    }

    public static Type parseTypeList() {
        return new TypeToken<BaseVo<ArrayList<DrawerFavouritesVo>>>() {
        }.getType();
    }

    @SerializedName("professionalsList")
    private ArrayList<ProfessionalListVo> professionalsList;

    /**
     * The Java name differs from the JSON key, so the annotation is what binds them; each of the
     * three lists is null when its key is absent.
     */
    @SerializedName("schedulesList")
    private ArrayList<SchedulesListVo> schedulesListVos;

    @SerializedName("vendorsList")
    private ArrayList<VendorsListVo> vendorsList;


    public ArrayList<ProfessionalListVo> getProfessionalsList() {
        return professionalsList;
    }

    public ArrayList<SchedulesListVo> getSchedulesListVos() {
        return schedulesListVos;
    }

    public ArrayList<VendorsListVo> getVendorsList() {
        return vendorsList;
    }

    public void setProfessionalsList(ArrayList<ProfessionalListVo> professionalsList) {
        this.professionalsList = professionalsList;
    }

    public void setSchedulesListVos(ArrayList<SchedulesListVo> schedulesListVos) {
        this.schedulesListVos = schedulesListVos;
    }

    public void setVendorsList(ArrayList<VendorsListVo> vendorsList) {
        this.vendorsList = vendorsList;
    }
}

/*
 * Carries a vendor list result: a TotalRecords count and VendorsListVo entries read from the JSON
 * key ListData, with Gson Type helpers. It also inherits every single-vendor field.
 */
package com.wm.hype.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class VendorsVo extends VendorsListVo{

    private  int TotalRecords;

    /**
     * The two string pieces join at compile time into the key ListData, which Gson uses in place
     * of the field name.
     */
    @SerializedName(value = "" +
            "ListData")
    private ArrayList<VendorsListVo> vendorVos;

    public static Type parseType() {
        return new TypeToken<BaseVo<VendorsVo>>() {
        }.getType();
    }

    public static Type parseTypeList() {
        return new TypeToken<BaseVo<ArrayList<VendorsVo>>>() {
        }.getType();
    }

    public int getTotalRecords() {
        return TotalRecords;
    }

    public ArrayList<VendorsListVo> getVendorVos() {
        return vendorVos;
    }

    public void setTotalRecords(int totalRecords) {
        TotalRecords = totalRecords;
    }

    public void setVendorVos(ArrayList<VendorsListVo> vendorVos) {
        this.vendorVos = vendorVos;
    }
}

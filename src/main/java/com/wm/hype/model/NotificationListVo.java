/*
 * Holds a page of notification records read by Gson: the JSON "ListData" array fills
 * notificationDataListVos and TotalRecords carries a count. parseType and parseTypeList build the
 * full generic Type that Gson needs to read a BaseVo wrapping one or a list of these objects.
 */
package com.wm.hype.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class NotificationListVo extends NotificationDataListVo {

    @SerializedName("ListData")
    public ArrayList<NotificationDataListVo> notificationDataListVos;
    /**
     * Gson matches this field to the JSON key "TotalRecords" by its own name, since no annotation
     * renames it; if the key is absent the field stays 0.
     */
    private int TotalRecords;

    public static Type parseType() {
        return new TypeToken<BaseVo<NotificationListVo>>() {
        }.getType();
    }

    public static Type parseTypeList() {
        return new TypeToken<BaseVo<ArrayList<NotificationListVo>>>() {
        }.getType();
    }

    public ArrayList<NotificationDataListVo> getNotificationDataListVos() {
        return notificationDataListVos;
    }

    public void setNotificationDataListVos(ArrayList<NotificationDataListVo> notificationDataListVos) {
        this.notificationDataListVos = notificationDataListVos;
    }

    public int getTotalRecords() {
        return TotalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        TotalRecords = totalRecords;
    }


}

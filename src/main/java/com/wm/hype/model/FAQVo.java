/*
 * Holds one page of FAQ content: a total record count and a list of categories, each with its own
 * list of FAQTitleListVo questions. The Type tokens let Gson read it as the data of a BaseVo
 * envelope.
 */
package com.wm.hype.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class FAQVo extends BaseVo {

    public static Type parseType() {
        return new TypeToken<BaseVo<FAQVo>>() {
        }.getType();
    }

    public static Type parseTypeList() {
        return new TypeToken<BaseVo<ArrayList<FAQVo>>>() {
        }.getType();
    }

    /**
     * With no annotation the exact field name is the JSON key, so it must arrive as
     * "TotalRecords"; when absent it stays 0.
     */
    private int TotalRecords;
    /**
     * Bound to the JSON key "ListData", not to the field name.
     */
    @SerializedName("ListData")
    private ArrayList<Entitiy> FaqData;

    public ArrayList<Entitiy> getFaqData() {
        return FaqData;
    }

    public int getTotalRecords() {
        return TotalRecords;
    }

    public void setFaqData(ArrayList<Entitiy> faqData) {
        FaqData = faqData;
    }

    public void setTotalRecords(int totalRecords) {
        TotalRecords = totalRecords;
    }


    /**
     * A non-static inner class, so each instance made with new in Java code needs an enclosing
     * FAQVo.
     */
    public class Entitiy {

        private String category;
        private String faqCategoryToken;
        private String rowNum;
        /**
         * Starts empty so a newly built category returns an empty list rather than null until
         * setTitleList replaces it.
         */
        @SerializedName("titleList")
        private ArrayList<FAQTitleListVo> titleList = new ArrayList<>();

        public String getCategory() {
            return category;
        }

        public String getFaqCategoryToken() {
            return faqCategoryToken;
        }

        public String getRowNum() {
            return rowNum;
        }

        public ArrayList<FAQTitleListVo> getTitleList() {
            return titleList;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setFaqCategoryToken(String faqCategoryToken) {
            this.faqCategoryToken = faqCategoryToken;
        }

        public void setRowNum(String rowNum) {
            this.rowNum = rowNum;
        }

        public void setTitleList(ArrayList<FAQTitleListVo> titleList) {
            this.titleList = titleList;
        }
    }
}

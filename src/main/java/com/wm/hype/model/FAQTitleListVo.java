/*
 * One FAQ question: title, description text, its own token and its category's token, filled by
 * matching JSON keys to these field names.
 */
package com.wm.hype.model;

public class FAQTitleListVo {

    private String description;
    private String faqCategoryToken;
    private String faqToken;
    /**
     * Kept as a String, so ordering by row number needs a numeric conversion first, since string
     * order puts "10" before "2".
     */
    private String rowNum;
    private String title;


    /**
     * No-argument constructor so an empty instance can be made and then filled through the
     * setters.
     */
    public FAQTitleListVo() {
    }

    public String getDescription() {
        return description;
    }

    public String getFaqCategoryToken() {
        return faqCategoryToken;
    }

    public String getFaqToken() {
        return faqToken;
    }

    public String getRowNum() {
        return rowNum;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFaqCategoryToken(String faqCategoryToken) {
        this.faqCategoryToken = faqCategoryToken;
    }

    public void setFaqToken(String faqToken) {
        this.faqToken = faqToken;
    }

    public void setRowNum(String rowNum) {
        this.rowNum = rowNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

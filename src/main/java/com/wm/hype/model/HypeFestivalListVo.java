/*
 * One festival content item: description, content type value, token and two image URLs, with each
 * JSON key matching a field name exactly.
 */
package com.wm.hype.model;

public class HypeFestivalListVo {


    /**
     * Both URL fields are stored as given; nothing here checks or builds them, and either is null
     * when its key is absent.
     */
    private String contentImageUrl;
    private String contentTypeValue;
    private String description;
    private String festivalToken;
    private String thumbImageUrl;


    public String getContentImageUrl() {
        return contentImageUrl;
    }

    public String getContentTypeValue() {
        return contentTypeValue;
    }

    public String getDescription() {
        return description;
    }

    public String getFestivalToken() {
        return festivalToken;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public void setContentImageUrl(String contentImageUrl) {
        this.contentImageUrl = contentImageUrl;
    }

    public void setContentTypeValue(String contentTypeValue) {
        this.contentTypeValue = contentTypeValue;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFestivalToken(String festivalToken) {
        this.festivalToken = festivalToken;
    }

    public void setThumbImageUrl(String thumbImageUrl) {
        this.thumbImageUrl = thumbImageUrl;
    }
}

/*
 * Plain holder for one stage attachment: two tokens, two image URLs, a content type and a created
 * date, all strings, each with a getter and a setter. It extends nothing.
 */
package com.wm.hype.model;

public class StageAttachmentListVo {

    private String attachmentToken ;
    private String contentImageUrl ;
    /**
     * Both contentType and createdDate are kept as raw strings; nothing here parses or checks
     * them.
     */
    private String contentType ;
    private String createdDate ;
    /**
     * StagesListVo and SchedulesListVo each have a field with this same name, and nothing here
     * checks that the values agree.
     */
    private String stageToken ;
    private String thumbImageUrl ;

    public String getAttachmentToken() {
        return attachmentToken;
    }

    public void setAttachmentToken(String attachmentToken) {
        this.attachmentToken = attachmentToken;
    }

    public String getContentImageUrl() {
        return contentImageUrl;
    }

    public void setContentImageUrl(String contentImageUrl) {
        this.contentImageUrl = contentImageUrl;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getStageToken() {
        return stageToken;
    }

    public void setStageToken(String stageToken) {
        this.stageToken = stageToken;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public void setThumbImageUrl(String thumbImageUrl) {
        this.thumbImageUrl = thumbImageUrl;
    }
}

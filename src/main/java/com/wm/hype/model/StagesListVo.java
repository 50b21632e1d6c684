/*
 * Holds one stage record as Gson fills it: title, description, images, type values, a favourite
 * flag, attachments as StageAttachmentListVo, and the professionals at the stage as
 * ProfessionalListVo. The stagesName comparator sorts stages by title, ignoring case.
 */
package com.wm.hype.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Comparator;

public class StagesListVo extends BaseVo {

    /**
     * Compares getTitle() ignoring case, so "main" comes before "Second". A null title on either
     * stage throws NullPointerException, so every title must be set before sorting.
     */
    public static Comparator<StagesListVo> stagesName = (o1, o2) -> {
        return o1.getTitle().compareToIgnoreCase(o2.getTitle());
    };
    /**
     * Gson fills this list from the JSON key "attachmentList", which matches the field name since
     * no annotation renames it.
     */
    private ArrayList<StageAttachmentListVo> attachmentList;
    private String description;
    private String imageUrl;
    /**
     * Mapped to the JSON key "isFavourite"; the accessors are isFavourite() and setFavourite().
     */
    private boolean isFavourite;
    /**
     * The JSON key is "professionalList" while the field is named professionalListVos. Renaming
     * the field leaves the mapping unchanged, but editing the annotation value changes which key
     * Gson reads.
     */
    @SerializedName("professionalList")
    private ArrayList<ProfessionalListVo> professionalListVos;
    private String rowNum;
    private String stageCategoryTypeValue;
    private String stageToken;
    private String stageTypeValue;
    private String thumbImageUrl;
    private String title;
    private String youtubeVideoLink;

    public ArrayList<StageAttachmentListVo> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(ArrayList<StageAttachmentListVo> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isFavourite() {
        return isFavourite;
    }

    public void setFavourite(boolean favourite) {
        isFavourite = favourite;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public ArrayList<ProfessionalListVo> getProfessionalListVos() {
        return professionalListVos;
    }

    public void setProfessionalListVos(ArrayList<ProfessionalListVo> professionalListVos) {
        this.professionalListVos = professionalListVos;
    }

    public String getRowNum() {
        return rowNum;
    }

    public void setRowNum(String rowNum) {
        this.rowNum = rowNum;
    }

    public String getStageCategoryTypeValue() {
        return stageCategoryTypeValue;
    }

    public void setStageCategoryTypeValue(String stageCategoryTypeValue) {
        this.stageCategoryTypeValue = stageCategoryTypeValue;
    }

    public String getStageToken() {
        return stageToken;
    }

    public void setStageToken(String stageToken) {
        this.stageToken = stageToken;
    }

    public String getStageTypeValue() {
        return stageTypeValue;
    }

    public void setStageTypeValue(String stageTypeValue) {
        this.stageTypeValue = stageTypeValue;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public void setThumbImageUrl(String thumbImageUrl) {
        this.thumbImageUrl = thumbImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getYoutubeVideoLink() {
        return youtubeVideoLink;
    }

    public void setYoutubeVideoLink(String youtubeVideoLink) {
        this.youtubeVideoLink = youtubeVideoLink;
    }

}

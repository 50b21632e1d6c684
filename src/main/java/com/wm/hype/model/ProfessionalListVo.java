/*
 * Carries one professional's profile as Gson fills it: text, image and social links, a favourite
 * flag, attachments, and a list of SchedulesListVo entries. Two static comparators sort lists of
 * these objects, one by name and one by show date, each as case-insensitive text.
 */
package com.wm.hype.model;

import java.util.ArrayList;
import java.util.Comparator;

public class ProfessionalListVo extends BaseVo {

    /**
     * Orders by professionalName ignoring case, so "alpha" comes before "Beta". Every item must
     * have a name, because a null on either side throws NullPointerException inside
     * compareToIgnoreCase.
     */
    public static Comparator<ProfessionalListVo> profName = (o1, o2) -> {
        return o1.getProfessionalName().compareToIgnoreCase(o2.getProfessionalName());
    };
    /**
     * Orders by showDateValue compared as text, not as a parsed date, so "10" sorts before "9"
     * because characters are compared one by one. The order is chronological only when the stored
     * strings already sort that way, and a null value on either item throws NullPointerException.
     */
    public static Comparator<ProfessionalListVo> professionalListVoComparator = new Comparator<ProfessionalListVo>() {
        @Override
        public int compare(ProfessionalListVo o1, ProfessionalListVo o2) {
            return o1.getShowDateValue().compareToIgnoreCase(o2.getShowDateValue());
        }
    };


    private String about;
    /**
     * The element type is professionalAttachmentListVo, which is a different class from
     * StageAttachmentListVo.
     */
    private ArrayList<professionalAttachmentListVo> attachmentList;
    private String facebookLink;
    private String imageUrl;
    private String instagramLink;
    /**
     * Gson reads and writes this field under its own name, the key "isFavourite". The accessors
     * isFavourite() and setFavourite() are not used for that mapping.
     */
    private boolean isFavourite;
    private String professionalName;
    private String professionalToken;
    private String soundCloudLink;
    private String youtubeLink;
    private String youtubeVideoLink;
    private String youtubeVideoLink2;
    private String professionalTypeValue;
    /**
     * Kept as a String; nothing in this class parses it to a number.
     */
    private String rowNum;
    /**
     * Each professional carries its own schedule entries, and a list of them can be sorted with
     * the comparators on SchedulesListVo.
     */
    private ArrayList<SchedulesListVo> schedulesList;
    private int showCount;
    /**
     * A plain string that both professionalListVoComparator and SchedulesListVo.byShowDate compare
     * as text; nothing here parses it.
     */
    private String showDateValue;
    private String showTitle;
    private String thumbImageUrl;

    public String getProfessionalTypeValue() {
        return professionalTypeValue;
    }

    public void setProfessionalTypeValue(String professionalTypeValue) {
        this.professionalTypeValue = professionalTypeValue;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public ArrayList<professionalAttachmentListVo> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(ArrayList<professionalAttachmentListVo> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public String getFacebookLink() {
        return facebookLink;
    }

    public void setFacebookLink(String facebookLink) {
        this.facebookLink = facebookLink;
    }

    /**
     * The getter keeps the field name and the setter drops the "is" prefix, following JavaBean
     * boolean naming.
     */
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

    public String getInstagramLink() {
        return instagramLink;
    }

    public void setInstagramLink(String instagramLink) {
        this.instagramLink = instagramLink;
    }

    public String getProfessionalName() {
        return professionalName;
    }

    public void setProfessionalName(String professionalName) {
        this.professionalName = professionalName;
    }

    public String getProfessionalToken() {
        return professionalToken;
    }

    public void setProfessionalToken(String professionalToken) {
        this.professionalToken = professionalToken;
    }


    public String getSoundCloudLink() {
        return soundCloudLink;
    }

    public void setSoundCloudLink(String soundCloudLink) {
        this.soundCloudLink = soundCloudLink;
    }

    public String getYoutubeLink() {
        return youtubeLink;
    }

    public void setYoutubeLink(String youtubeLink) {
        this.youtubeLink = youtubeLink;
    }

    public String getYoutubeVideoLink() {
        return youtubeVideoLink;
    }

    public void setYoutubeVideoLink(String youtubeVideoLink) {
        this.youtubeVideoLink = youtubeVideoLink;
    }

    public String getYoutubeVideoLink2() {
        return youtubeVideoLink2;
    }

    public void setYoutubeVideoLink2(String youtubeVideoLink2) {
        this.youtubeVideoLink2 = youtubeVideoLink2;
    }

    public String getRowNum() {
        return rowNum;
    }

    public void setRowNum(String rowNum) {
        this.rowNum = rowNum;
    }

    public ArrayList<SchedulesListVo> getSchedulesList() {
        return schedulesList;
    }

    public void setSchedulesList(ArrayList<SchedulesListVo> schedulesList) {
        this.schedulesList = schedulesList;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    /**
     * Returns the raw string that professionalListVoComparator compares; a null here makes that
     * comparator throw.
     */
    public String getShowDateValue() {
        return showDateValue;
    }

    public void setShowDateValue(String showDateValue) {
        this.showDateValue = showDateValue;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public String getThumbImageUrl() {
        return thumbImageUrl;
    }

    public void setThumbImageUrl(String thumbImageUrl) {
        this.thumbImageUrl = thumbImageUrl;
    }
}

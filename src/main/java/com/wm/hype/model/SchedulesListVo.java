/*
 * Holds one schedule entry that joins a professional, a show and a stage, with a separate
 * favourite flag for each, and offers four comparators for sorting lists of entries. bySortType
 * picks its key from AppPrefs.getSortType on every comparison, using the static context, so
 * setContext must be called on some instance before a sort that uses it. The other three
 * comparators each compare one fixed string field, ignoring case.
 */
package com.wm.hype.model;

import android.content.Context;

import com.wm.hype.util.AppPrefs;

import java.util.Comparator;

public class SchedulesListVo extends BaseVo {

    /**
     * Static and shared by all instances; bySortType reads it, so it must be set through setContext
     * before sorting. The last context given stays held here.
     */
    public static Context context;
    /**
     * Sort type 1 compares professionalName, 2 compares showDateValue and 3 compares stageTitle;
     * any other value returns 0 for every pair. getSortType is called on each comparison, so the
     * value it returns must stay the same for the whole sort, or the comparisons will contradict
     * each other.
     */
    public static Comparator<SchedulesListVo> bySortType = new Comparator<SchedulesListVo>() {
        @Override
        public int compare(SchedulesListVo o1, SchedulesListVo o2) {
            // For example, with sort type 2, entries whose showDateValue is "b" and "A" compare
            // with "A" first, because case is ignored.
            int sType= AppPrefs.getSortType(context);
            switch (sType) {
                case 1:
                    // Sort type 1 has no catch, so both entries need a non-null professionalName.
                    return o1.getProfessionalName().compareToIgnoreCase(o2.getProfessionalName());
                case 2:
                    // Sort type 2 compares showDateValue as text, and a null value is not caught
                    // here either.
                    return o1.getShowDateValue().compareToIgnoreCase(o2.getShowDateValue());
                case 3:
                    // A null stage title is caught here, printed, and sorts last.
                    try {
                        return o1.getStageTitle().compareToIgnoreCase(o2.getStageTitle());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Worked cases: for "Main" against null, the call throws and the catch
                        // returns 0 - 1 = -1, so "Main" comes first. For null against "Main" it
                        // returns 1 - 0 = 1, and two nulls give 0.
                        return (o1.getStageTitle() == null ? 1 : 0) - (o2.getStageTitle() == null ? 1 : 0);
                    }
            }
            // Reached for any sort type other than 1, 2 or 3. Returning 0 treats all entries as
            // equal, so a stable sort such as Collections.sort keeps the list's existing order.
            return 0;
        }
    };
    /**
     * Orders by showDateValue as case-insensitive text; dates come out chronological only if their
     * string form sorts lexically.
     */
    public static Comparator<SchedulesListVo> byShowDate = new Comparator<SchedulesListVo>() {
        @Override
        public int compare(SchedulesListVo o1, SchedulesListVo o2) {
            // Nothing catches a null showDateValue on either entry, so it throws
            // NullPointerException.
            return o1.getShowDateValue().compareToIgnoreCase(o2.getShowDateValue());
        }
    };
    /**
     * Uses the same key as sort type 1 of bySortType but reads no preference and needs no context.
     * A null professionalName on either entry throws NullPointerException.
     */
    public static Comparator<SchedulesListVo> byProfessionalName = new Comparator<SchedulesListVo>() {
        @Override
        public int compare(SchedulesListVo o1, SchedulesListVo o2) {
            return o1.getProfessionalName().compareToIgnoreCase(o2.getProfessionalName());
        }
    };
    /**
     * Orders by stageTitle with no null guard, unlike case 3 of bySortType; a null title throws
     * NullPointerException.
     */
    public static Comparator<SchedulesListVo> byStageTitle = new Comparator<SchedulesListVo>() {
        @Override
        public int compare(SchedulesListVo o1, SchedulesListVo o2) {
            return o1.getStageTitle().compareToIgnoreCase(o2.getStageTitle());
        }
    };
    /**
     * Gson matches JSON keys to these field names, for example "isMidNightTime", while the setters
     * drop the "is" prefix, as in setMidNightTime.
     */
    private boolean isMidNightTime;
    private boolean isProFavourite;
    /**
     * These are three independent favourite flags, one each for the professional, the show and the
     * stage of this entry. Each has its own accessor pair, and none is derived from another.
     */
    private boolean isShowFavourite;
    private boolean isStageFavourite ;
    private boolean isTBA;
    private String professionalAbout;
    private String professionalImageUrl;
    /**
     * The key for byProfessionalName and for case 1 of bySortType; both need it to be non-null.
     */
    private String professionalName;
    private String professionalThumbUrl;
    private String professionalToken;
    private String professionalTypeValue;
    private String professionalfacebookLink;
    private String professionalinstagramLink;
    private String professionalyoutubeLink;
    private String professionalyoutubeVideoLink;
    private String rowNum;
    /**
     * Read as a raw string by byShowDate and by case 2 of bySortType; nothing here parses it.
     */
    private String showDateValue;
    private String showName;
    private String showTitle;
    private String showToken;
    private String stageCategoryTypeValue;
    private String stageDescription;
    private String stageImageUrl;
    /**
     * The key for byStageTitle and for case 3 of bySortType; only case 3 tolerates a null value.
     */
    private String stageTitle;
    private String stageToken;
    private String stageTypeValue;
    private String stageYoutubeVideoLink;
    private String stagethumbImageUrl;

    /**
     * Stores the argument in the static context field used by bySortType, then returns it
     * unchanged; nothing is read from this instance.
     */
    public Context setContext(Context context) {
        SchedulesListVo.context = context;
        return context;
    }

    public String getProfessionalAbout() {
        return professionalAbout;
    }

    public void setProfessionalAbout(String professionalAbout) {
        this.professionalAbout = professionalAbout;
    }

    public String getProfessionalImageUrl() {
        return professionalImageUrl;
    }

    public void setProfessionalImageUrl(String professionalImageUrl) {
        this.professionalImageUrl = professionalImageUrl;
    }

    public String getProfessionalName() {
        return professionalName;
    }

    public void setProfessionalName(String professionalName) {
        this.professionalName = professionalName;
    }

    public String getProfessionalThumbUrl() {
        return professionalThumbUrl;
    }

    public void setProfessionalThumbUrl(String professionalThumbUrl) {
        this.professionalThumbUrl = professionalThumbUrl;
    }

    public String getProfessionalToken() {
        return professionalToken;
    }

    public void setProfessionalToken(String professionalToken) {
        this.professionalToken = professionalToken;
    }

    public String getProfessionalTypeValue() {
        return professionalTypeValue;
    }

    public void setProfessionalTypeValue(String professionalTypeValue) {
        this.professionalTypeValue = professionalTypeValue;
    }

    public String getProfessionalfacebookLink() {
        return professionalfacebookLink;
    }

    public void setProfessionalfacebookLink(String professionalfacebookLink) {
        this.professionalfacebookLink = professionalfacebookLink;
    }

    public String getProfessionalinstagramLink() {
        return professionalinstagramLink;
    }

    public void setProfessionalinstagramLink(String professionalinstagramLink) {
        this.professionalinstagramLink = professionalinstagramLink;
    }

    public String getProfessionalyoutubeLink() {
        return professionalyoutubeLink;
    }

    public void setProfessionalyoutubeLink(String professionalyoutubeLink) {
        this.professionalyoutubeLink = professionalyoutubeLink;
    }

    public String getProfessionalyoutubeVideoLink() {
        return professionalyoutubeVideoLink;
    }

    public void setProfessionalyoutubeVideoLink(String professionalyoutubeVideoLink) {
        this.professionalyoutubeVideoLink = professionalyoutubeVideoLink;
    }

    public String getRowNum() {
        return rowNum;
    }

    public void setRowNum(String rowNum) {
        this.rowNum = rowNum;
    }

    public String getShowDateValue() {
        return showDateValue;
    }

    public void setShowDateValue(String showDateValue) {
        this.showDateValue = showDateValue;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public String getShowToken() {
        return showToken;
    }

    public void setShowToken(String showToken) {
        this.showToken = showToken;
    }

    public String getStageCategoryTypeValue() {
        return stageCategoryTypeValue;
    }

    public void setStageCategoryTypeValue(String stageCategoryTypeValue) {
        this.stageCategoryTypeValue = stageCategoryTypeValue;
    }

    public String getStageDescription() {
        return stageDescription;
    }

    public void setStageDescription(String stageDescription) {
        this.stageDescription = stageDescription;
    }

    public String getStageImageUrl() {
        return stageImageUrl;
    }

    public void setStageImageUrl(String stageImageUrl) {
        this.stageImageUrl = stageImageUrl;
    }

    public String getStageTitle() {
        return stageTitle;
    }

    public void setStageTitle(String stageTitle) {
        this.stageTitle = stageTitle;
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

    public String getStageYoutubeVideoLink() {
        return stageYoutubeVideoLink;
    }

    public void setStageYoutubeVideoLink(String stageYoutubeVideoLink) {
        this.stageYoutubeVideoLink = stageYoutubeVideoLink;
    }

    public String getStagethumbImageUrl() {
        return stagethumbImageUrl;
    }

    public void setStagethumbImageUrl(String stagethumbImageUrl) {
        this.stagethumbImageUrl = stagethumbImageUrl;
    }

    public boolean isMidNightTime() {
        return isMidNightTime;
    }

    public void setMidNightTime(boolean midNightTime) {
        isMidNightTime = midNightTime;
    }

    public boolean isProFavourite() {
        return isProFavourite;
    }

    public void setProFavourite(boolean proFavourite) {
        isProFavourite = proFavourite;
    }

    public boolean isShowFavourite() {
        return isShowFavourite;
    }

    public void setShowFavourite(boolean showFavourite) {
        isShowFavourite = showFavourite;
    }

    public boolean isStageFavourite() {
        return isStageFavourite;
    }

    public void setStageFavourite(boolean stageFavourite) {
        isStageFavourite = stageFavourite;
    }

    public boolean isTBA() {
        return isTBA;
    }

    public void setTBA(boolean TBA) {
        isTBA = TBA;
    }
}

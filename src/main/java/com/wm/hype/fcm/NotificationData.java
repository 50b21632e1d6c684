/*
 * Holds one notification's values for whoever posts it; there are no setters, so the values are
 * fixed once built. The short constructor serves messages without image or time, and the long one
 * adds both.
 */
package com.wm.hype.fcm;

/**
 * One push message on its way to the notification shade: from the notification payload (title, message) or the
 * data payload (with an image url and the time it came), and the id it is posted under.
 */
public class NotificationData {

    private String title;
    private String message;
    private String fileUrl;
    private long timeStamp;
    private int notifyId;

    /**
     * Leaves fileUrl null and timeStamp 0, so readers must treat those values as absent.
     */
    public NotificationData(String title, String message, int notifyId) {
        this.title = title;
        this.message = message;
        this.notifyId = notifyId;
    }

    public NotificationData(String title, String message, String fileUrl, long timeStamp, int notifyId) {
        // Chains to the short constructor so title, message and id are set in one place.
        this(title, message, notifyId);
        this.fileUrl = fileUrl;
        this.timeStamp = timeStamp;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public int getNotifyId() {
        return notifyId;
    }
}

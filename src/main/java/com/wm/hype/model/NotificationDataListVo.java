/*
 * One notification record: title, message text, type value, read flag, send date, and names,
 * profile URLs and tokens for sender and receiver. It extends the raw BaseVo, so it also carries
 * message, status and data fields of its own. Field names double as JSON keys, since none is
 * annotated.
 */
package com.wm.hype.model;

public class NotificationDataListVo extends BaseVo {


    /**
     * Device id and device notification token are kept as plain strings; nothing here links them
     * to the device in use.
     */
    private String deviceId;
    /**
     * forUserToken, userToken and userDeviceNotificationToken are stored independently; none is
     * checked against or derived from another.
     */
    private String forUserToken;
    /**
     * The notification's own text, separate from the inherited BaseVo message, whose getter
     * translates and falls back while this getter returns the raw value.
     */
    private String notiMessage;
    private String notificationTitle;
    private String notificationTypeValue;
    /**
     * Bound by field name, so the JSON key must be "isRead"; it is false when the key is absent.
     */
    private boolean isRead;
    private String receiverProfileUrl;
    private String receiverUserName;
    /**
     * Kept as the server's string; nothing here parses or formats the date.
     */
    private String sendDateValue;
    private String senderProfileUrl;
    private String senderUserName;
    private String userDeviceNotificationToken;
    private String userNotificationGroup;
    private String userToken;

    public String getDeviceId() {
        return deviceId;
    }

    public String getForUserToken() {
        return forUserToken;
    }

    public String getNotiMessage() {
        return notiMessage;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public String getNotificationTypeValue() {
        return notificationTypeValue;
    }

    public String getReceiverProfileUrl() {
        return receiverProfileUrl;
    }

    public String getReceiverUserName() {
        return receiverUserName;
    }

    public String getSendDateValue() {
        return sendDateValue;
    }

    public String getSenderProfileUrl() {
        return senderProfileUrl;
    }

    public String getSenderUserName() {
        return senderUserName;
    }

    public String getUserDeviceNotificationToken() {
        return userDeviceNotificationToken;
    }

    public String getUserNotificationGroup() {
        return userNotificationGroup;
    }

    public String getUserToken() {
        return userToken;
    }

    /**
     * Named after the field while the setter is setRead, so the bean property is "read" even
     * though the JSON key is "isRead".
     */
    public boolean isRead() {
        return isRead;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setForUserToken(String forUserToken) {
        this.forUserToken = forUserToken;
    }

    public void setNotiMessage(String notiMessage) {
        this.notiMessage = notiMessage;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public void setNotificationTypeValue(String notificationTypeValue) {
        this.notificationTypeValue = notificationTypeValue;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setReceiverProfileUrl(String receiverProfileUrl) {
        this.receiverProfileUrl = receiverProfileUrl;
    }

    public void setReceiverUserName(String receiverUserName) {
        this.receiverUserName = receiverUserName;
    }

    public void setSendDateValue(String sendDateValue) {
        this.sendDateValue = sendDateValue;
    }

    public void setSenderProfileUrl(String senderProfileUrl) {
        this.senderProfileUrl = senderProfileUrl;
    }

    public void setSenderUserName(String senderUserName) {
        this.senderUserName = senderUserName;
    }

    public void setUserDeviceNotificationToken(String userDeviceNotificationToken) {
        this.userDeviceNotificationToken = userDeviceNotificationToken;
    }

    public void setUserNotificationGroup(String userNotificationGroup) {
        this.userNotificationGroup = userNotificationGroup;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}

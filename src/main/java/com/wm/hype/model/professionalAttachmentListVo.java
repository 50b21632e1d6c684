/*
 * Holds one attachment record linked to a professional by token. It has the same six-String shape
 * as VendorAttachmentListVo, with professionalToken in place of vendorToken.
 */
package com.wm.hype.model;

public class professionalAttachmentListVo {

    private String attachmentToken;
	private String professionalToken;
	/**
	 * Both image URLs are stored as given; the class neither checks them nor derives one from the
	 * other, and every field starts as null.
	 */
	private String thumbImageUrl;
	private String contentImageUrl;
	private String contentType;
	private String createdDate;
	
	
	
	public String getAttachmentToken() {
		return attachmentToken;
	}
	public String getContentImageUrl() {
		return contentImageUrl;
	}
	public String getContentType() {
		return contentType;
	}
	public String getCreatedDate() {
		return createdDate;
	}
	public String getProfessionalToken() {
		return professionalToken;
	}

	public String getThumbImageUrl() {
		return thumbImageUrl;
	}
	public void setAttachmentToken(String attachmentToken) {
		this.attachmentToken = attachmentToken;
	}
	public void setContentImageUrl(String contentImageUrl) {
		this.contentImageUrl = contentImageUrl;
	}
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}
	public void setProfessionalToken(String professionalToken) {
		this.professionalToken = professionalToken;
	}
	public void setThumbImageUrl(String thumbImageUrl) {
		this.thumbImageUrl = thumbImageUrl;
	}

	
	
}

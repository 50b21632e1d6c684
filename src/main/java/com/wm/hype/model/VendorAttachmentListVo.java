/*
 * Holds one vendor attachment record as six String fields with plain getters and setters. It has
 * no constructor of its own and no Type helpers, so it is filled field by field or by reflection.
 */
package com.wm.hype.model;

public class VendorAttachmentListVo {
	
	private String attachmentToken;
	/**
	 * Stores a vendor token next to attachmentToken; the class does not check it against any
	 * enclosing VendorsListVo's vendorToken.
	 */
	private String vendorToken;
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
	public String getThumbImageUrl() {
		return thumbImageUrl;
	}
	public String getVendorToken() {
		return vendorToken;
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
	public void setThumbImageUrl(String thumbImageUrl) {
		this.thumbImageUrl = thumbImageUrl;
	}
	public void setVendorToken(String vendorToken) {
		this.vendorToken = vendorToken;
	}


}

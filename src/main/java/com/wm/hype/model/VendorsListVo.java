/*
 * Describes one vendor entry: category, price, images, text, name and several external links, plus
 * attachments as VendorAttachmentListVo objects. A shared static Comparator orders entries by name
 * regardless of case. VendorsVo extends this class, so every field here also appears on that
 * result object.
 */
package com.wm.hype.model;

import java.util.ArrayList;
import java.util.Comparator;

public class VendorsListVo extends BaseVo {
	
	/**
	 * This field is primitive, so it reads false when never set; it is read through isFavourite
	 * and written through setFavourite.
	 */
	private boolean isFavourite;
	private String categoryTypeValue;
	private String vendorToken;
	/**
	 * Unlike priceClassValue, this is an int, so an unset price reads as 0 rather than null, and a
	 * real 0 cannot be told apart from a missing value.
	 */
	private int price;
	private String  priceClassValue;
 	private String imageUrl;
 	private String thumbImageUrl;
 	private String rowNum;
 	private String about;
    private String vendorName;
    private String youtubeVideoLink;
    private String instagramLink;
    private String youtubeLink;
    private String facebookLink;
    private String soundCloudLink;
    
    /**
     * Compares vendorName with compareToIgnoreCase, so "apple" sorts before "Zebra" ('a' before
     * 'z'). Plain compareTo would put "Zebra" first, because 'Z' is 90 and 'a' is 97. Both names
     * must be non-null, or the comparison throws NullPointerException. Because the field is
     * static, Gson skips it by default.
     */
    public static Comparator<VendorsListVo> vendorsName =  (v1 , v2) -> v1.getVendorName().compareToIgnoreCase(v2.getVendorName());
    private ArrayList<VendorAttachmentListVo> attachmentList;
    
		public String getThumbImageUrl() {
		return thumbImageUrl;
	}
	public void setThumbImageUrl(String thumbImageUrl) {
		this.thumbImageUrl = thumbImageUrl;
	}
    
  
	/**
	 * Returns the stored list itself, not a copy, so changes the caller makes show up in this
	 * object; it is null until set.
	 */
	public ArrayList<VendorAttachmentListVo> getAttachmentList() {
		return attachmentList;
	}
	public void setAttachmentList(ArrayList<VendorAttachmentListVo> attachmentList) {
		this.attachmentList = attachmentList;
	}
	public int getPrice() {
		return price;
	}
	public boolean isFavourite() {
		return isFavourite;
	}
	public String getCategoryTypeValue() {
		return categoryTypeValue;
	}
	public String getVendorToken() {
		return vendorToken;
	}
	
	public String getPriceClassValue() {
		return priceClassValue;
	}
	public String getImageUrl() {
		return imageUrl;
	}
 	public String getRowNum() {
		return rowNum;
	}
 	public String getAbout() {
		return about;
	}
	public String getVendorName() {
		return vendorName;
	}
	public String getYoutubeVideoLink() {
		return youtubeVideoLink;
	}

	public String getInstagramLink() {
		return instagramLink;
	}
	
	public String getYoutubeLink() {
		return youtubeLink;
	}
	
	public String getFacebookLink() {
		return facebookLink;
	}
	public String getSoundCloudLink() {
		return soundCloudLink;
	}
	
	public void setPrice(int price) {
		this.price = price;
	}
	public void setFavourite(boolean isFavourite) {
		this.isFavourite = isFavourite;
	}
	public void setCategoryTypeValue(String categoryTypeValue) {
		this.categoryTypeValue = categoryTypeValue;
	}
	public void setVendorToken(String vendorToken) {
		this.vendorToken = vendorToken;
	}
	
	public void setPriceClassValue(String priceClassValue) {
		this.priceClassValue = priceClassValue;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setRowNum(String rowNum) {
		this.rowNum = rowNum;
	}
	public void setAbout(String about) {
		this.about = about;
	}
	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}
	public void setYoutubeVideoLink(String youtubeVideoLink) {
		this.youtubeVideoLink = youtubeVideoLink;
	}
	public void setInstagramLink(String instagramLink) {
		this.instagramLink = instagramLink;
	}
	public void setYoutubeLink(String youtubeLink) {
		this.youtubeLink = youtubeLink;
	}
	public void setFacebookLink(String facebookLink) {
		this.facebookLink = facebookLink;
	}
	public void setSoundCloudLink(String soundCloudLink) {
		this.soundCloudLink = soundCloudLink;
	}
}

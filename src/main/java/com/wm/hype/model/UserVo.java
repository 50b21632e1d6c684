/*
 * Holds one user's profile, sign-in and device data as plain fields with getters and setters, and
 * supplies Gson Type tokens so JSON typed as BaseVo<UserVo> can be read into one UserVo or a list
 * of them. Every field except isNotificationOn is a String, including dates, coordinates, age and
 * yes/no flags. The setters only assign, so the class never parses or checks what it stores. An
 * object is filled through a constructor, through setters, or by Gson reflection, which matches
 * JSON keys to field names.
 */
package com.wm.hype.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class UserVo extends BaseVo {

	private String userToken;
	private String rowNum;
	/**
	 * Under Gson's default naming, the JSON key for this field is the field name exactly, capital
	 * U included, so renaming the field changes which key fills it.
	 */
	private String UserCreatedDateValue;
	private String lastLoginTimeValue;
	/**
	 * This flag is a String, not a boolean, so it holds whatever text is assigned; isEmailVerified
	 * and isLogin work the same way.
	 */
	private String isFacebookSignup;
	private String facebookAuthenticationId;
	private String googleId;
	private String deviceId;
	/**
	 * lat and lng are kept as text, and nothing here converts them to numbers or checks their
	 * range.
	 */
	private String lat;
	private String lng;
	private String userName;
	private String dobValue;
	private String profileImageUrl;
	private String profileImageName;
	private String bannerImageUrl;
	private String bannerImageName;
	private String mobileNo;
	private String myBio;
	private String isEmailVerified;
	/**
	 * This is the only primitive field, so it reads false when never set, while the String fields
	 * read null. Its getter is isNotificationOn and its setter is setNotificationOn.
	 */
	private boolean isNotificationOn;
	private String location;
	private String isLogin;
	private String loginUserIdToken;
	private String email;
	private String password;
	private String genderTypeValue;
	private String lastName;
	private String firstName;
	private String age;
	private String fullName;
	private String city;
	private String country;
	private String accountTypeValue;
	private String languageTypeValue;
	private String deviceTypeValue;

	/**
	 * Leaves every field at its default, so the object is filled afterwards through setters or by
	 * Gson reflection.
	 */
	public UserVo(){

	}

	/**
	 * Sets only email and password; every other field stays null, or false for isNotificationOn.
	 */
	public UserVo(String email, String password) {
		this.email = email;
		this.password = password;
	}
   /**
    * The arguments go in the order gender, last name, first name, age. All four are Strings, so
    * swapping two still compiles and stores values in the wrong fields. For example, new UserVo(g,
    * "Last", "First", "30") puts "Last" in lastName and "First" in firstName.
    */
   public UserVo(String genderTypeValue,String lastName,String firstName,String age){
	   this.genderTypeValue=genderTypeValue;
	   this.lastName=lastName;
	   this.firstName=firstName;
	   this.age=age;
   }

	public String getRowNum() {
		return rowNum;
	}

	public String getUserCreatedDateValue() {
		return UserCreatedDateValue;
	}

	public String getLastLoginTimeValue() {
		return lastLoginTimeValue;
	}

	public String getIsFacebookSignup() {
		return isFacebookSignup;
	}

	public String getFacebookAuthenticationId() {
		return facebookAuthenticationId;
	}

	public String getGoogleId() {
		return googleId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}

	public String getUserName() {
		return userName;
	}

	public String getDobValue() {
		return dobValue;
	}

	public String getProfileImageUrl() {
		return profileImageUrl;
	}

	public String getProfileImageName() {
		return profileImageName;
	}

	public String getBannerImageUrl() {
		return bannerImageUrl;
	}

	public String getBannerImageName() {
		return bannerImageName;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public String getMyBio() {
		return myBio;
	}

	public String getIsEmailVerified() {
		return isEmailVerified;
	}
	public boolean isNotificationOn() {
		return isNotificationOn;
	}

	public String getLocation() {
		return location;
	}
	public String getIsLogin() {
		return isLogin;
	}

	public String getLoginUserIdToken() {
		return loginUserIdToken;
	}

	public String getEmail() {
		return email;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * Builds the Type for BaseVo<UserVo> to pass to Gson's fromJson. The anonymous subclass {}
	 * lets TypeToken keep the generic argument, which erasure would otherwise drop at runtime.
	 * Each call creates a new token.
	 */
	public static Type parseType(){
		return new TypeToken<BaseVo<UserVo>>(){}.getType();
	}

	/**
	 * Works like parseType, but the type argument is ArrayList<UserVo>, so a JSON array in that
	 * position becomes a list of users.
	 */
	public static Type parseTypeList(){
		return new TypeToken<BaseVo<ArrayList<UserVo>>>(){}.getType();
	}

	public String getUserToken() {
		return userToken;
	}

	public String getGenderTypeValue() {
		return genderTypeValue;
	}

	public String getLastName() {
		return lastName;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getAge() {
		return age;
	}

	public String getFullName() {
		return fullName;
	}

	public String getAccountTypeValue() {
		return accountTypeValue;
	}

	public String getLanguageTypeValue() {
		return languageTypeValue;
	}

	public String getCity() {
		return city;
	}

	public String getCountry() {
		return country;
	}

	public String getDeviceTypeValue() {
		return deviceTypeValue;
	}

	public void setLanguageTypeValue(String languageTypeValue) {
		this.languageTypeValue = languageTypeValue;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setFacebookAuthenticationId(String facebookAuthenticationId) {
		this.facebookAuthenticationId = facebookAuthenticationId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}


	public void setBannerImageUrl(String bannerImageUrl) {
		this.bannerImageUrl = bannerImageUrl;
	}

	public void setMyBio(String myBio) {
		this.myBio = myBio;
	}

	public void setIsEmailVerified(String isEmailVerified) {
		this.isEmailVerified = isEmailVerified;
	}

	public void setNotificationOn(boolean isNotificationOn) {
		this.isNotificationOn = isNotificationOn;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setGenderTypeValue(String genderTypeValue) {
		this.genderTypeValue = genderTypeValue;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setAccountTypeValue(String accountTypeValue) {
		this.accountTypeValue = accountTypeValue;
	}

	public void setBannerImageName(String bannerImageName) {
		this.bannerImageName = bannerImageName;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setDeviceTypeValue(String deviceTypeValue) {
		this.deviceTypeValue = deviceTypeValue;
	}

	public void setDobValue(String dobValue) {
		this.dobValue = dobValue;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public void setGoogleId(String googleId) {
		this.googleId = googleId;
	}

	public void setIsFacebookSignup(String isFacebookSignup) {
		this.isFacebookSignup = isFacebookSignup;
	}

	public void setIsLogin(String isLogin) {
		this.isLogin = isLogin;
	}

	public void setLastLoginTimeValue(String lastLoginTimeValue) {
		this.lastLoginTimeValue = lastLoginTimeValue;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public void setLoginUserIdToken(String loginUserIdToken) {
		this.loginUserIdToken = loginUserIdToken;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public void setProfileImageName(String profileImageName) {
		this.profileImageName = profileImageName;
	}

	public void setProfileImageUrl(String profileImageUrl) {
		this.profileImageUrl = profileImageUrl;
	}

	public void setRowNum(String rowNum) {
		this.rowNum = rowNum;
	}

	/**
	 * The assignment works without this. only because the parameter differs from the field in the
	 * case of its first letter. If either name is changed to match the other, the line assigns the
	 * parameter to itself and the field stays unset.
	 */
	public void setUserCreatedDateValue(String userCreatedDateValue) {
		UserCreatedDateValue = userCreatedDateValue;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

}

/*
 * Lazily created singleton holding the logged-in user's profile fields as Strings; the private
 * constructor forces all access through getInstance. Creation is synchronized, but the setters and
 * getters take no lock.
 */
package com.lantezo.client.entity;

/**
 * The logged-in user's profile. There is one shared instance; every parse of the profile writes
 * into it, so a reference held earlier sees the new values.
 */
public class User {
	/**
	 * Null until the first getInstance call; after that the same object is returned every time.
	 */
	private static User instance = null;
	private String userId = null;
	private String userName = null;
	private String phoneNumber = null;
	private String login_token = null;
	private String photo = null;
	private String sex = null;
	private String birthday = null;
	private String rqcode = null;
	private String integral = null;
	/**
	 * Write-only here: set through setIsPush, with no getter.
	 */
	private String isPush = null;
	private User() {
		super();
	}
	/**
	 * synchronized so two threads making the first call at the same moment cannot both see null
	 * and create two instances.
	 */
	public static synchronized User getInstance() {
		if (instance == null) {
			instance = new User();
		}
		return instance;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public String getLogin_token() {
		return login_token;
	}
	public void setLogin_token(String login_token) {
		this.login_token = login_token;
	}
	public String getPhoto() {
		return photo;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getRqcode() {
		return rqcode;
	}
	public void setRqcode(String rqcode) {
		this.rqcode = rqcode;
	}
	public String getIntegral() {
		return integral;
	}
	public void setIntegral(String integral) {
		this.integral = integral;
	}
	public void setIsPush(String isPush) {
		this.isPush = isPush;
	}
}

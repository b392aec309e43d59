/*
 * Mutable author record filled through setters: userId stays 0 and the Strings stay null until
 * set, and photoTemp can be written but never read back.
 */
package com.lantezo.client.entity;

/**
 * The author of one comment. photo and photoTemp are kept as given, without the image URL prefix.
 */
public class Customer {
	private int userId;
	private String name = null;
	private String photoTemp = null;
	private String photo = null;
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPhotoTemp(String photoTemp) {
		this.photoTemp = photoTemp;
	}
	public String getPhoto() {
		return photo;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
}

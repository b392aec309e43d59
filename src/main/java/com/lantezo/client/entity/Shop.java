/*
 * Holds one record of sixteen String fields, all starting as null, with an empty constructor, an
 * all-arguments constructor and a getter and setter per field. Values pass through unchanged, with
 * nothing validated or converted, so lng, lat, score and distance are text that a caller must
 * parse before any arithmetic.
 */
package com.lantezo.client.entity;

public class Shop {
	private String id = null;
	private String name = null;
	private String logo = null;
	private String big_pic = null; 
	private String address = null; 
	private String detail_p = null;
	private String store_type_id = null;
	private String consumption = null;
	/**
	 * The coordinate pair is stored as two independent strings. Setting one does not touch the
	 * other, so calling only one setter leaves a half-updated pair.
	 */
	private String lng = null;
	private String lat = null;
	private String score = null;
	private String distance = null;
	private String storestype = null;
	/**
	 * These three flags are plain strings, and no set of allowed values is enforced here, so any
	 * comparison against them must match the exact text the data supplies.
	 */
	private String is_p = null;
	private String is_1 = null;
	private String is_a = null;
	/**
	 * Leaves every field null until setters run.
	 */
	public Shop(){}
	/**
	 * Argument order follows field declaration order. Since every parameter is a String,
	 * misordering two of them, for example lat and lng, still compiles and stores swapped values.
	 */
	public Shop(String id, String name, String logo, String big_pic,
			String address, String detail_p, String store_type_id,
			String consumption, String lng, String lat, String score,
			String distance, String storestype, String is_p,
			String is_1, String is_a) {
		super();
		this.id = id;
		this.name = name;
		this.logo = logo;
		this.big_pic = big_pic;
		this.address = address;
		this.detail_p = detail_p;
		this.store_type_id = store_type_id;
		this.consumption = consumption;
		this.lng = lng;
		this.lat = lat;
		this.score = score;
		this.distance = distance;
		this.storestype = storestype;
		this.is_p = is_p;
		this.is_1 = is_1;
		this.is_a = is_a;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getBig_pic() {
		return big_pic;
	}
	public void setBig_pic(String big_pic) {
		this.big_pic = big_pic;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getDetail_p() {
		return detail_p;
	}
	public void setDetail_p(String detail_p) {
		this.detail_p = detail_p;
	}
	public String getStore_type_id() {
		return store_type_id;
	}
	public void setStore_type_id(String store_type_id) {
		this.store_type_id = store_type_id;
	}
	public String getConsumption() {
		return consumption;
	}
	public void setConsumption(String consumption) {
		this.consumption = consumption;
	}
	public String getLng() {
		return lng;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getStorestype() {
		return storestype;
	}
	public void setStorestype(String storestype) {
		this.storestype = storestype;
	}
	public String getIs_p() {
		return is_p;
	}
	public void setIs_p(String is_p) {
		this.is_p = is_p;
	}
	public String getIs_1() {
		return is_1;
	}
	public void setIs_1(String is_1) {
		this.is_1 = is_1;
	}
	public String getIs_a() {
		return is_a;
	}
	public void setIs_a(String is_a) {
		this.is_a = is_a;
	}
	
	
}

/*
 * Holds one store's full record as Strings plus two lists, all set once by the constructor.
 * Getters expose the display fields, the service list and the project list; user, city, phone,
 * location, postcode, keywords, status and timestamps are stored but not read here. Both lists are
 * kept by reference, so changes a caller makes to them show through the getters.
 */
package com.lantezo.client.entity;

import java.util.List;

/**
 * One store's full record with its services and projects. allproject is null when the
 * reply had none.
 */
public class ShopInfo {
	private String id = null;
	private String name = null;
	private String user_id = null;
	private String logo = null;
	private String big_pic = null;
	private String city_id = null;
	private String phone = null;
	private String description = null;
	private String detail_p = null;
	private String detail_bus = null;
	private String store_type_id = null;
	private String consumption = null;
	private String address = null;
	private String lng = null;
	private String lat = null;
	private String score = null;
	private String postcode = null;
	private String keywords = null;
	private String status = null;
	private String create_time = null;
	private String update_time = null;
	/**
	 * May be null when the caller passes none; getService returns it unchanged, so code iterating
	 * it must check first.
	 */
	private List<Service_shop> service = null;
	private List<Allproject> allproject = null;
	/**
	 * Kept apart from store_type_id; both are stored, and only this one has a getter.
	 */
	private String store_type = null;
	/**
	 * Twenty-four parameters in record order, with the two lists before store_type; a misplaced
	 * String argument still compiles.
	 */
	public ShopInfo(String id, String name, String user_id, String logo,
			String big_pic, String city_id, String phone, String description,
			String detail_p, String detail_bus, String store_type_id,
			String consumption, String address, String lng, String lat, String score,
			String postcode, String keywords, String status, String create_time,
			String update_time, List<Service_shop> service, List<Allproject> allproject,
			String store_type) {
		super();
		this.id = id;
		this.name = name;
		this.user_id = user_id;
		this.logo = logo;
		this.big_pic = big_pic;
		this.city_id = city_id;
		this.phone = phone;
		this.description = description;
		this.detail_p = detail_p;
		this.detail_bus = detail_bus;
		this.store_type_id = store_type_id;
		this.consumption = consumption;
		this.address = address;
		this.lng = lng;
		this.lat = lat;
		this.score = score;
		this.postcode = postcode;
		this.keywords = keywords;
		this.status = status;
		this.create_time = create_time;
		this.update_time = update_time;
		this.service = service;
		this.allproject = allproject;
		this.store_type = store_type;
	}
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getLogo() {
		return logo;
	}
	public String getDescription() {
		return description;
	}
	public String getDetail_p() {
		return detail_p;
	}
	public String getDetail_bus() {
		return detail_bus;
	}
	public String getConsumption() {
		return consumption;
	}
	public String getAddress() {
		return address;
	}
	/**
	 * Returns the score as text, so parse it before comparing or computing with it.
	 */
	public String getScore() {
		return score;
	}
	public List<Service_shop> getService() {
		return service;
	}
	public List<Allproject> getAllproject() {
		return allproject;
	}
	public String getStore_type() {
		return store_type;
	}
}

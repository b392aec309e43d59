/*
 * Extends Shop with the store fields Shop does not take and the user's orders at that store. The
 * constructor forwards sixteen values to the Shop constructor in that constructor's own order,
 * which differs from this parameter list, then assigns the rest here.
 */
package com.lantezo.client.entity;

import java.util.List;

/**
 * A bookable store with the orders the user holds there. The Shop fields are passed up; the rest
 * of the store record is kept here. oredrinfo is null when the reply had no order list.
 */
public class Appointment extends Shop {
	private String user_id = null;
	private String city_id = null;
	private String phone = null;
	private String description = null;
	private String detail_bus = null;
	private String postcode = null;
	private String keywords = null;
	private String status = null;
	private String create_time = null;
	private String update_time = null;
	private List<MyOrder> oredrinfo = null;
	public Appointment(String id, String name, String user_id, String logo,
			String big_pic, String city_id, String phone, String description,
			String detail_p, String detail_bus, String store_type_id,
			String consumption, String address, String lng, String lat,
			String score, String postcode, String keywords, String status,
			String create_time, String update_time, String distance,
			String storestype, String is_p, String is_1, String is_a,
			List<MyOrder> oredrinfo) {
		// Here address is passed ahead of detail_p, unlike in this constructor's parameter list;
		// since every argument is a String, a misplaced one still compiles.
		super(id, name, logo, big_pic, address, detail_p, store_type_id,
				consumption, lng, lat, score, distance, storestype, is_p,
				is_1, is_a);
		this.user_id = user_id;
		this.city_id = city_id;
		this.phone = phone;
		this.description = description;
		this.detail_bus = detail_bus;
		this.postcode = postcode;
		this.keywords = keywords;
		this.status = status;
		this.create_time = create_time;
		this.update_time = update_time;
		this.oredrinfo = oredrinfo;
	}
	/**
	 * Returns the stored list itself, which may be null.
	 */
	public List<MyOrder> getOredrinfo() {
		return oredrinfo;
	}
}

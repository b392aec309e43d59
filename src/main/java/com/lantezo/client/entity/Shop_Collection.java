/*
 * Extends Shop with the store fields Shop does not take, plus the favorite id of this saved entry.
 * The constructor forwards sixteen values to Shop in that constructor's order and assigns the
 * other eleven here; none of the eleven has a getter in this class.
 */
package com.lantezo.client.entity;

/**
 * A store the user saved. The Shop fields are passed up; the rest of the store record and the
 * favorite id are kept here. consumption and distance arrive already formatted for display.
 */
public class Shop_Collection extends Shop {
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
	private String favorite_id = null;
	public Shop_Collection(String id, String name, String user_id, String logo,
			String big_pic, String city_id, String phone, String description,
			String detail_p, String detail_bus, String store_type_id,
			String consumption, String address, String lng, String lat,
			String score, String postcode, String keywords, String status,
			String create_time, String update_time, String favorite_id,
			String is_p, String is_1, String is_a, String distance,
			String storestype) {
		// distance and storestype come last in this constructor but go to Shop before is_p, is_1
		// and is_a, and address goes before detail_p; every argument is a String, so a swap still
		// compiles.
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
		this.favorite_id = favorite_id;
	}
}

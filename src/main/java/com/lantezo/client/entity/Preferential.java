/*
 * Holds a discounted project record as twenty-one Strings set once by the constructor. The getters
 * cover the values shown in a list row: id, name, logo, both prices, sales count, store score,
 * store name and distance. Nothing is parsed or checked here, so every getter can return null or
 * any text the reply held.
 */
package com.lantezo.client.entity;

/**
 * One discounted project with its store's name and score. All values are raw Strings;
 * callers parse storesscore before use.
 */
public class Preferential {
	private String id = null;
	private String name = null;
	private String is_firsttry = null;
	/**
	 * Prices stay as text, so comparing new_price with old_price or doing arithmetic on them needs
	 * a parse first.
	 */
	private String new_price = null;
	private String old_price = null;
	private String logo = null;
	private String pic = null;
	private String store_id = null;
	private String buy_num = null;
	private String only_num = null;
	private String txt_details = null;
	private String describe = null;
	private String details = null;
	private String buy_instructions = null;
	private String project_type_id = null;
	private String status = null;
	private String create_time = null;
	private String update_time = null;
	/**
	 * Stored unparsed; a caller turning it into a number must handle null or non-numeric text,
	 * which makes Float or Double parsing throw.
	 */
	private String storesscore = null;
	private String storesname = null;
	private String distance = null;
	/**
	 * Parameters run in the record's own order; since all are Strings, swapping two arguments
	 * still compiles and only misplaces the values.
	 */
	public Preferential(String id, String name, String is_firsttry,
			String new_price, String old_price, String logo, String pic,
			String store_id, String buy_num, String only_num, String txt_details,
			String describe, String details, String buy_instructions,
			String project_type_id, String status, String create_time,
			String update_time, String storesscore, String storesname,
			String distance) {
		super();
		this.id = id;
		this.name = name;
		this.is_firsttry = is_firsttry;
		this.new_price = new_price;
		this.old_price = old_price;
		this.logo = logo;
		this.pic = pic;
		this.store_id = store_id;
		this.buy_num = buy_num;
		this.only_num = only_num;
		this.txt_details = txt_details;
		this.describe = describe;
		this.details = details;
		this.buy_instructions = buy_instructions;
		this.project_type_id = project_type_id;
		this.status = status;
		this.create_time = create_time;
		this.update_time = update_time;
		this.storesscore = storesscore;
		this.storesname = storesname;
		this.distance = distance;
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
	public String getNew_price() {
		return new_price;
	}
	public String getOld_price() {
		return old_price;
	}
	public String getBuy_num() {
		return buy_num;
	}
	public String getStoresscore() {
		return storesscore;
	}
	public String getStoresname() {
		return storesname;
	}
	public String getDistance() {
		return distance;
	}
}

/*
 * Plain holder for one listing record with its store details, built either empty and filled
 * through setters or all at once through the full constructor. Every field is a String that starts
 * as null, so prices, counts, times, distance and score are kept as text, and any parsing or null
 * check falls to the caller. No method here validates or converts a value.
 */
package com.lantezo.client.entity;

public class AYuanList {
	private String id = null;
	private String name = null;
	private String is_firsttry = null;
	/**
	 * Both prices are stored as raw text; compare or subtract them only after parsing, since
	 * string order differs from numeric order, e.g. "9" sorts after "10".
	 */
	private String new_price = null;
	private String old_price = null;
	private String logo = null;
	private String pic = null;
	private String store_id = null;
	/**
	 * Counts kept as text; unset means null rather than zero.
	 */
	private String buy_num = null;
	private String only_num = null;
	private String txt_details = null;
	private String describe = null;
	/**
	 * describe, details and txt_details are three separate text fields; setting one leaves the
	 * others untouched.
	 */
	private String details = null;
	

	private String buy_instructions = null;
	private String project_type_id = null;
	private String status = null;
	/**
	 * Timestamps are kept exactly as received; no format is assumed or checked here.
	 */
	private String create_time = null;
	private String update_time = null;
	/**
	 * Distance is text too, so sorting by it needs a numeric parse first.
	 */
	private String distance = null;
	/**
	 * Store score, name and type are held on the record itself, separate from store_id; nothing
	 * here keeps them in step with it.
	 */
	private String storesscore = null;
	private String storesname = null;
	private String storestype = null;
	private String is_p = null;
	
	/**
	 * Leaves every field null; callers fill it through the setters.
	 */
	public AYuanList() {
		super();
	}
	
	/**
	 * All 23 parameters are Strings taken in field-declaration order, so swapping two arguments,
	 * such as new_price and old_price, still compiles and silently stores the values in the wrong
	 * fields.
	 */
	public AYuanList(String id, String name, String is_firsttry, String new_price, String old_price, String logo,
			String pic, String store_id, String buy_num, String only_num, String txt_details, String describe, String details,
			String buy_instructions, String project_type_id, String status, String create_time, String update_time, String distance,
			String storesscore, String storesname, String storestype, String is_p) {
		super();
		this.id = id;
		this.name = name;
		this.is_firsttry = is_firsttry;
		this.new_price = new_price;
		this.old_price = old_price;
		this.logo = logo;
		this.pic =pic;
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
		this.distance = distance;
		this.storesscore = storesscore;
		this.storesname = storesname;
		this.storestype = storestype;
		this.is_p = is_p;
		
	}

	/**
	 * Getters return the stored String as is, which is null for any field never set.
	 */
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

	public String getIs_firsttry() {
		return is_firsttry;
	}

	public void setIs_firsttry(String is_firsttry) {
		this.is_firsttry = is_firsttry;
	}

	public String getNew_price() {
		return new_price;
	}

	public void setNew_price(String new_price) {
		this.new_price = new_price;
	}

	public String getOld_price() {
		return old_price;
	}

	public void setOld_price(String old_price) {
		this.old_price = old_price;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getStore_id() {
		return store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public String getBuy_num() {
		return buy_num;
	}

	public void setBuy_num(String buy_num) {
		this.buy_num = buy_num;
	}

	public String getOnly_num() {
		return only_num;
	}

	public void setOnly_num(String only_num) {
		this.only_num = only_num;
	}

	public String getTxt_details() {
		return txt_details;
	}

	public void setTxt_details(String txt_details) {
		this.txt_details = txt_details;
	}

	public String getDescribe() {
		return describe;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public String getBuy_instructions() {
		return buy_instructions;
	}

	public void setBuy_instructions(String buy_instructions) {
		this.buy_instructions = buy_instructions;
	}

	public String getProject_type_id() {
		return project_type_id;
	}

	public void setProject_type_id(String project_type_id) {
		this.project_type_id = project_type_id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getStoresscore() {
		return storesscore;
	}

	public void setStoresscore(String storesscore) {
		this.storesscore = storesscore;
	}

	public String getStoresname() {
		return storesname;
	}

	public void setStoresname(String storesname) {
		this.storesname = storesname;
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
	
}

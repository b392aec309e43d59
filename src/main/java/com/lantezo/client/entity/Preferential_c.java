/*
 * Holds one record of twenty-two String fields, each starting as null, with no behaviour beyond
 * storing and returning values. It can be built empty and filled through the setters, or filled at
 * once through the all-arguments constructor. Each field has a plain getter and setter pair, and
 * nothing is validated, trimmed or parsed. Prices, counts, ids, times and the distance therefore
 * stay as whatever text the caller supplies, and converting them to numbers is left to the caller.
 */
package com.lantezo.client.entity;

public class Preferential_c {
	/**
	 * Every field is explicitly set to null, which is also Java's default, so any field the caller
	 * never sets reads back as null rather than as an empty string.
	 */
	private String id = null;
	private String name = null;
	private String is_firsttry = null;
	/**
	 * Both prices are kept as text, so comparing or subtracting them needs parsing first, and
	 * parsing a null or non-numeric value would fail.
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
	private String distance = null;
	private String storesscore = null;
	private String storesname = null;
	private String favorite_id = null;
	/**
	 * Leaves all fields null, so the record holds data only after setters are called.
	 */
	public Preferential_c(){
		
	}
	/**
	 * Assigns each argument to the field of the same name, in declaration order. Because all
	 * twenty-two parameters are Strings, passing two of them in swapped order, such as old_price
	 * before new_price, compiles without error and silently stores each price in the other field.
	 */
	public Preferential_c(String id, String name, String is_firsttry,
			String new_price, String old_price, String logo, String pic,
			String store_id, String buy_num, String only_num,
			String txt_details, String describe, String details,
			String buy_instructions, String project_type_id, String status,
			String create_time, String update_time, String distance,
			String storesscore, String storesname, String favorite_id) {
		// Calls Object's constructor, which has no effect; Java inserts the same call even without
		// this line.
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
		this.distance = distance;
		this.storesscore = storesscore;
		this.storesname = storesname;
		this.favorite_id = favorite_id;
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
	public String getIs_firsttry() {
		return is_firsttry;
	}
	public void setIs_firsttry(String is_firsttry) {
		this.is_firsttry = is_firsttry;
	}
	public String getNew_price() {
		return new_price;
	}
	/**
	 * Setters overwrite without checks, so passing null clears the field and a value like "abc" is
	 * stored exactly as given.
	 */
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
	public String getFavorite_id() {
		return favorite_id;
	}
	public void setFavorite_id(String favorite_id) {
		this.favorite_id = favorite_id;
	}
	
}

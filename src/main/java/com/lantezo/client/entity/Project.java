/*
 * Holds a project's full detail as nineteen Strings set once by the constructor, including its
 * store's name and address. Getters cover the id, name, prices, picture, store id, text details,
 * details, buying instructions and the two store fields. The rest are stored but never read here.
 */
package com.lantezo.client.entity;

/**
 * One project's detail with its store's name and address. Unlike the list entities it has no
 * status.
 */
public class Project {
	private String id = null;
	private String name = null;
	private String is_firsttry = null;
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
	private String create_time = null;
	private String update_time = null;
	private String store_name = null;
	private String store_address = null;
	/**
	 * Takes the same first fifteen values as Preferential, then skips status and ends with
	 * store_name and store_address, so an argument list built for one class does not line up with
	 * the other.
	 */
	public Project(String id, String name, String is_firsttry, String new_price,
			String old_price, String logo, String pic, String store_id, String buy_num,
			String only_num, String txt_details, String describe, String details,
			String buy_instructions, String project_type_id, String create_time,
			String update_time, String store_name, String store_address) {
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
		this.create_time = create_time;
		this.update_time = update_time;
		this.store_name = store_name;
		this.store_address = store_address;
	}
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getNew_price() {
		return new_price;
	}
	public String getOld_price() {
		return old_price;
	}
	public String getPic() {
		return pic;
	}
	/**
	 * Lets a caller reach the owning store from a project; the value is text as received and is
	 * never checked against a store record.
	 */
	public String getStore_id() {
		return store_id;
	}
	public String getTxt_details() {
		return txt_details;
	}
	public String getDetails() {
		return details;
	}
	public String getBuy_instructions() {
		return buy_instructions;
	}
	public String getStore_name() {
		return store_name;
	}
	public String getStore_address() {
		return store_address;
	}
}

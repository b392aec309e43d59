/*
 * Holds one rating label as received, with all values Strings set once by the constructor; only
 * id, name and type can be read back.
 */
package com.lantezo.client.entity;

/**
 * One rating label. type "1" marks a good label, anything else a bad one.
 */
public class GoodOrBad {
	private String id = null;
	private String name = null;
	/**
	 * Kept as text, so a test for a good label compares it with the String "1", not a number.
	 */
	private String type = null;
	private String store_or_technician = null;
	private String score = null;
	private String status = null;
	private String admin_id = null;
	private String create_time = null;
	public GoodOrBad(String id, String name, String type,
			String store_or_technician, String score, String status, String admin_id,
			String create_time) {
		super();
		this.id = id;
		this.name = name;
		this.type = type;
		this.store_or_technician = store_or_technician;
		this.score = score;
		this.status = status;
		this.admin_id = admin_id;
		this.create_time = create_time;
	}
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getType() {
		return type;
	}
}

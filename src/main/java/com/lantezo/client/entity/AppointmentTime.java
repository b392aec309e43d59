/*
 * Holds one time slot as received, with every value a String; only id, start_time and count can be
 * read back.
 */
package com.lantezo.client.entity;

/**
 * One bookable time slot of a store. count is the number already booked, as text.
 */
public class AppointmentTime {
	private String id = null;
	private String store_id = null;
	private String start_time = null;
	private String end_time = null;
	private String max_num = null;
	private String effective_date = null;
	private String expiry_date = null;
	private String create_time = null;
	/**
	 * Kept as text, so a caller must use Integer.parseInt before comparing it with a number; null
	 * or empty text makes that parse throw.
	 */
	private String count = null;
	public AppointmentTime(String id, String store_id, String start_time,
			String end_time, String max_num, String effective_date, String expiry_date,
			String create_time, String count) {
		super();
		this.id = id;
		this.store_id = store_id;
		this.start_time = start_time;
		this.end_time = end_time;
		this.max_num = max_num;
		this.effective_date = effective_date;
		this.expiry_date = expiry_date;
		this.create_time = create_time;
		this.count = count;
	}
	public String getId() {
		return id;
	}
	public String getStart_time() {
		return start_time;
	}
	public String getCount() {
		return count;
	}
}

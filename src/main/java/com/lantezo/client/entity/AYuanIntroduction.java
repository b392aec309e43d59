/*
 * Holds an activity description built once through the constructor; nothing changes the fields
 * afterwards, and only the description and picture can be read back.
 */
package com.lantezo.client.entity;

/**
 * Description of one activity, shown above its list of deals.
 */
public class AYuanIntroduction {
	private String id = null;
	private String name = null;
	private String description = null;
	private String type = null;
	private String activity_type_id = null;
	private String url = null;
	private String pic = null;
	private String city = null;
	private String start_time = null;
	private String end_time = null;
	private String create_time = null;
	/**
	 * Takes all eleven values in record order; any argument may be null, and none is checked.
	 */
	public AYuanIntroduction(String id, String name, String description,
			String type, String activity_type_id, String url, String pic, String city,
			String start_time, String end_time, String create_time) {
		super();
		this.id = id;
		this.name = name;
		this.description = description;
		this.type = type;
		this.activity_type_id = activity_type_id;
		this.url = url;
		this.pic = pic;
		this.city = city;
		this.start_time = start_time;
		this.end_time = end_time;
		this.create_time = create_time;
	}
	public String getDescription() {
		return description;
	}
	public String getPic() {
		return pic;
	}
}

/*
 * Holds one slide's values, set once by the constructor; only the activity id, activity type, name
 * and picture can be read back, and the rest are stored without use here.
 */
package com.lantezo.client.entity;

/**
 * One home-page slide, stored as the raw Strings it was given.
 */
public class Slide {
	private String id = null;
	private String name = null;
	private String type = null;
	private String activity_type_id = null;
	private String url = null;
	private String pic = null;
	private String start_time = null;
	private String end_time = null;
	private String city = null;
	/**
	 * Kept apart from type and activity_type_id; all three are stored, and only this one has a
	 * getter.
	 */
	private String activityType = null;
	private String activity_id = null;
	private String city_id = null;
	public Slide(String id, String name, String type, String activity_type_id,
			String url, String pic, String start_time, String end_time, String city,
			String activityType, String activity_id, String city_id) {
		super();
		this.id = id;
		this.name = name;
		this.type = type;
		this.activity_type_id = activity_type_id;
		this.url = url;
		this.pic = pic;
		this.start_time = start_time;
		this.end_time = end_time;
		this.city = city;
		this.activityType = activityType;
		this.activity_id = activity_id;
		this.city_id = city_id;
	}
	public String getActivity_id() {
		return activity_id;
	}
	public String getActivityType() {
		return activityType;
	}
	public String getName() {
		return name;
	}
	/**
	 * Returned as received, with no URL prefix added.
	 */
	public String getPic() {
		return pic;
	}
}

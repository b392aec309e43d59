/*
 * Holds one appointment entry as Strings, either filled through setters after the empty
 * constructor or all at once through the eight-argument one.
 */
package com.lantezo.client.entity;

public class MyAppointment {
	private String store_photo			=null;
	/**
	 * AppointmentId and AppointmentTime start with a capital letter, unlike the other fields,
	 * while their accessors keep the usual getX and setX names.
	 */
	private String AppointmentId		=null;
	private String storeName		=null;
	private String AppointmentTime		=null;
	private String note			=null;
	private String store_id			=null;
	private String status 			=null;
	private String orderInfo		=null;
	
	public String getStore_photo() {
		return store_photo;
	}
	public void setStore_photo(String store_photo) {
		this.store_photo = store_photo;
	}
	public MyAppointment() {
		super();
	}
	/**
	 * Parameters share the fields' exact names, capitals included, so every assignment needs this.
	 * to write the field instead of reassigning the parameter.
	 */
	public MyAppointment(String store_photo,String AppointmentId, String storeName, String AppointmentTime, String note,
			String store_id, String status, String orderInfo) {
		super();
		this.store_photo = store_photo;
		this.AppointmentId = AppointmentId;
		this.storeName = storeName;
		this.AppointmentTime = AppointmentTime;
		this.note = note;
		this.store_id = store_id;
		this.status = status;
		this.orderInfo = orderInfo;
	}
	public String getAppointmentId() {
		return AppointmentId;
	}
	public void setAppointmentId(String appointmentId) {
		// The parameter is lower-case appointmentId, so the bare name here refers to the field;
		// renaming the parameter to match the field would turn this into a self-assignment.
		AppointmentId = appointmentId;
	}
	public String getStoreName() {
		return storeName;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public String getAppointmentTime() {
		return AppointmentTime;
	}
	public void setAppointmentTime(String appointmentTime) {
		AppointmentTime = appointmentTime;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getStore_id() {
		return store_id;
	}
	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getOrderInfo() {
		return orderInfo;
	}
	public void setOrderInfo(String orderInfo) {
		this.orderInfo = orderInfo;
	}
	
}

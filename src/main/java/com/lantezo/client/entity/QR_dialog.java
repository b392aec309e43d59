/*
 * Immutable four-field summary of an order: order id, project name, project time and store name,
 * all set in the constructor and read through getters.
 */
package com.lantezo.client.entity;

import java.io.Serializable;

/**
 * Summary of the order behind a scanned code. Serializable because it is put into a Bundle.
 */
public class QR_dialog implements Serializable {
	/**
	 * Every field must stay Serializable for the object as a whole to serialize; Strings are.
	 */
	private String order_id = null;
	private String project_name = null;
	private String project_time = null;
	private String store_name = null;
	public QR_dialog(String order_id, String project_name, String project_time,
			String store_name) {
		super();
		this.order_id = order_id;
		this.project_name = project_name;
		this.project_time = project_time;
		this.store_name = store_name;
	}
	public String getOrder_id() {
		return order_id;
	}
	public String getProject_name() {
		return project_name;
	}
	public String getProject_time() {
		return project_time;
	}
	public String getStore_name() {
		return store_name;
	}
}

/*
 * Holds one service's id, name and is_service flag as Strings set once; the id has no getter, and
 * the flag is returned as raw text.
 */
package com.lantezo.client.entity;

import java.io.Serializable;

/**
 * One service a store offers. Serializable because the list is passed in an Intent.
 */
public class Service_shop implements Serializable {
	private String id = null;
	private String name = null;
	private String is_service = null;
	public Service_shop(String id, String name, String is_service) {
		super();
		this.id = id;
		this.name = name;
		this.is_service = is_service;
	}
	public String getName() {
		return name;
	}
	public String getIs_service() {
		return is_service;
	}
}

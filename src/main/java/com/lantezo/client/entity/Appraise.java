/*
 * Mutable comment record filled field by field through setters, with only the default constructor.
 * Ids, type and tag are write-only here; content, creation time, author and level can be read
 * back.
 */
package com.lantezo.client.entity;

/**
 * One comment on a store or technician. Filled through the setters; numbers the reply left out are
 * 0, and a missing level is NaN.
 */
public class Appraise {
	private int id;
	private int userId;
	private int storeId;
	private int reservedId;
	private int orderId;
	private int type;
	private int tagId;
	private String content = null;
	/**
	 * Stored as a long, in whatever unit the caller passes to setCreateTime.
	 */
	private long createTime;
	/**
	 * Null until setCustomer is called, so getCustomer can return null.
	 */
	private Customer customer = null;
	private double level;
	public void setId(int id) {
		this.id = id;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}
	public void setReservedId(int reservedId) {
		this.reservedId = reservedId;
	}
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setTagId(int tagId) {
		this.tagId = tagId;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public Customer getCustomer() {
		return customer;
	}
	public void setCustomer(Customer customer) {
		this.customer = customer;
	}
	public double getLevel() {
		return level;
	}
	public void setLevel(double level) {
		this.level = level;
	}
}

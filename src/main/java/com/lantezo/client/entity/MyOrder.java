/*
 * Holds one order entry as Strings, built empty, from a short three-value constructor, or from a
 * full nine-value one, with getters and setters for every field. The two constructors order their
 * arguments differently, which is the main trap when creating instances.
 */
package com.lantezo.client.entity;

public class MyOrder {
	
	private String storeId			=null;
	private String order_id			=null;	//我的订单的ID号
	private String storeName		=null;
	private String projectName		=null;
	private String projectPic		=null;
	private String user_status	=null;
	/**
	 * money and old_price are text; compute any difference only after parsing both, and expect
	 * null when unset.
	 */
	private String money	=null;
	private String old_price	=null;
	private String project_id	=null;	
	
	public String getStoreId() {
		return storeId;
	}
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getOld_price() {
		return old_price;
	}
	public void setOld_price(String old_price) {
		this.old_price = old_price;
	}
	public MyOrder() {
		super();
	}
	/**
	 * Sets only storeId, order_id and projectName, in that order; the other six fields stay null.
	 */
	public MyOrder(String storeId, String order_id, String projectName) {
		super();
		this.storeId = storeId;
		this.order_id = order_id;
		this.projectName = projectName;
	}
	/**
	 * Here order_id comes first and storeId last, the reverse of the three-argument form, so
	 * reusing an argument list from one constructor for the other misplaces values without a
	 * compile error.
	 */
	public MyOrder(String order_id,String storeName, String projectName, String projectPic,
			String user_status,String money,String old_price,String project_id,String storeId) {
		super();
		this.order_id = order_id;
		this.storeName = storeName;
		this.projectName = projectName;
		this.projectPic = projectPic;
		this.user_status = user_status;
		this.money = money;
		this.old_price = old_price;
		this.project_id = project_id;
		this.storeId = storeId;
	}
	public String getProject_id() {
		return project_id;
	}
	public void setProject_id(String project_id) {
		this.project_id = project_id;
	}
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public String getStoreName() {
		return storeName;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public String getProjectName() {
		return projectName;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	public String getProjectPic() {
		return projectPic;
	}
	public void setProjectPic(String projectPic) {
		this.projectPic = projectPic;
	}
	public String getUser_status() {
		return user_status;
	}
	public void setUser_status(String user_status) {
		this.user_status = user_status;
	}
	
}

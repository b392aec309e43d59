/*
 * Serializable holder for one order's payment data, all as Strings, with getters, setters and a
 * toString that joins most fields into one key=value line. Implementing Serializable lets an
 * instance be written out whole, for example into an Android Intent or Bundle. Its fields are
 * package-private, so code in the same package can read and write them without going through the
 * setters.
 */
package com.lantezo.client.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or removing
 * a field changes it, and copies serialized before the change will fail to load.
 */
public class Pay implements Serializable{

	String id							= null; //id
	String order_no				= null; //订单编号
	String user_id				= null; //用户id
	String store_id				= null; //商户id
	String project_detail_id	= null; //外卖详情id
	String user_status		= null; //用户流程状态
	String store_status		= null; //店铺流程状态
	/**
	 * money is text, so summing or comparing amounts needs a parse; is_pay is also a String rather
	 * than a boolean, and no accepted values are checked here.
	 */
	String money					= null; //购买物品的钱数
	String is_pay					= null; //是否支付
	/**
	 * Coordinates stay as text; parse them before any distance or map use.
	 */
	String lng						= null; //经度
	String lat						= null; //纬度
	String create_time		= null; //创建时间
	String  project_name		= null;//外卖项目的名称
	
	
	
	public Pay() {
		super();
	}

	public Pay(String id, String order_no, String user_id, String store_id, String project_detail_id,
			String user_status, String store_status, String money, String is_pay, String lng, String lat,
			String create_time, String project_name) {
		super();
		this.id = id;
		this.order_no = order_no;
		this.user_id = user_id;
		this.store_id = store_id;
		this.project_detail_id = project_detail_id;
		this.user_status = user_status;
		this.store_status = store_status;
		this.money = money;
		this.is_pay = is_pay;
		this.lng = lng;
		this.lat = lat;
		this.create_time = create_time;
		this.project_name = project_name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getStore_id() {
		return store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public String getProject_detail_id() {
		return project_detail_id;
	}

	public void setProject_detail_id(String project_detail_id) {
		this.project_detail_id = project_detail_id;
	}

	public String getUser_status() {
		return user_status;
	}

	public void setUser_status(String user_status) {
		this.user_status = user_status;
	}

	public String getStore_status() {
		return store_status;
	}

	public void setStore_status(String store_status) {
		this.store_status = store_status;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getIs_pay() {
		return is_pay;
	}

	public void setIs_pay(String is_pay) {
		this.is_pay = is_pay;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getProject_name() {
		return project_name;
	}

	public void setProject_name(String project_name) {
		this.project_name = project_name;
	}
	@Override
	public String toString(){
		// Fields are joined in a fixed order, each as name=value, with create_time left out; a
		// null field prints as "null", e.g. id "7" with nothing else set gives
		// "id=7,isPay=null,Lat=null,...".
		String str="id="+getId()+",isPay="+getIs_pay()+",Lat="+getLat()+",Lng="+getLng()+","
				+ "Money="+getMoney()+",Order_no="+getOrder_no()+",Project_detail_id="+getProject_detail_id()+","
				+ "Project_name="+getProject_name()+",Store_id="+getStore_id()+",Store_status="+getStore_status()+","
				+ "User_id="+getUser_id()+",User_status="+getUser_status();
		return str;
	}
	
}

/*
 * Holds one item's summary fields as Strings, each null until set by a setter or by the
 * eight-argument constructor, with no parsing or checks of its own.
 */
package com.lantezo.client.entity;

public class Allproject {
	private String id		= null; //外卖项目ID
	private String name		= null; //外卖项目名称
	private String is_firsttry = null; //是否一元参
	/**
	 * Prices stay as text, so any arithmetic or numeric comparison needs parsing first, and an
	 * unset price is null.
	 */
	private String new_price= null; //现价 
	private String old_price= null; //原价
	private String logo		= null; //外卖项目图片文件名
	private String buy_num	= null; //购买人数
	/**
	 * Status is free text; this class enforces no fixed set of values.
	 */
	private String status = null;
	
	public Allproject() {
		super();
	}

	/**
	 * Arguments follow field-declaration order; since all are Strings, a swapped pair such as
	 * new_price and old_price compiles without complaint.
	 */
	public Allproject(String id, String name, String is_firsttry, String new_price, String old_price, String logo,
			String buy_num, String status) {
		super();
		this.id = id;
		this.name = name;
		this.is_firsttry = is_firsttry;
		this.new_price = new_price;
		this.old_price = old_price;
		this.logo = logo;
		this.buy_num = buy_num;
		this.status = status;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIs_firsttry() {
		return is_firsttry;
	}

	public void setIs_firsttry(String is_firsttry) {
		this.is_firsttry = is_firsttry;
	}

	public String getNew_price() {
		return new_price;
	}

	public void setNew_price(String new_price) {
		this.new_price = new_price;
	}

	public String getOld_price() {
		return old_price;
	}

	public void setOld_price(String old_price) {
		this.old_price = old_price;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getBuy_num() {
		return buy_num;
	}

	public void setBuy_num(String buy_num) {
		this.buy_num = buy_num;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
}

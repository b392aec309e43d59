/*
 * Holds one comment record as Strings, filled either field by field through setters or in one call
 * through the seven-argument constructor.
 */
package com.lantezo.client.entity;

public class Comment {
	private String id 							= null; //评论ID
	/**
	 * tag_ids is one String, not a list; any splitting is up to the caller.
	 */
	private String tag_ids 					= null; //标签ID号
	private String content 					= null; //评论内容
	/**
	 * The score is text, so averaging or comparing scores needs a numeric parse, and an unset
	 * score is null.
	 */
	private String employee_score 	= null; //评论分数
	private String create_time 			= null; //评论时间
	private String name 						= null; //分享会的名字
	private String photo_s 					= null; //顾客分享会图片

	public Comment() {
		super();
	}

	/**
	 * Parameters run in field-declaration order; all are Strings, so a swap between, say, name and
	 * content is not caught by the compiler.
	 */
	public Comment(String id, String tag_ids, String content, String employee_score, String create_time, String name,
			String photo_s) {
		super();
		this.id = id;
		this.tag_ids = tag_ids;
		this.content = content;
		this.employee_score = employee_score;
		this.create_time = create_time;
		this.name = name;
		this.photo_s = photo_s;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTag_ids() {
		return tag_ids;
	}

	public void setTag_ids(String tag_ids) {
		this.tag_ids = tag_ids;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getEmployee_score() {
		return employee_score;
	}

	public void setEmployee_score(String employee_score) {
		this.employee_score = employee_score;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoto_s() {
		return photo_s;
	}

	public void setPhoto_s(String photo_s) {
		this.photo_s = photo_s;
	}



}

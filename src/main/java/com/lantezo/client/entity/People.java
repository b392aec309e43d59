/*
 * Holds one person's profile as Strings together with a list of Comment objects, set either
 * through setters or through the six-argument constructor.
 */
package com.lantezo.client.entity;

import java.util.List;

public class People {
	private String id							= null; //分享者ID号
	private String photo_s 				= null; //分享者照片
	private String name 					= null; //分享者姓名
	/**
	 * Both counters are text, so any arithmetic on them needs a parse, and an unset value is null.
	 */
	private String total_score 		= null; //总分的次数
	private String servicecount 	= null; //分享总次数
	/**
	 * Defaults to null, not an empty list, so code that loops over it must check for null first.
	 */
	private List<Comment> commentList = null;//评论
	public People() {
		super();
	}
	public People(String id, String photo_s, String name, String total_score, String servicecount,
			List<Comment> commentList) {
		super();
		this.id = id;
		this.photo_s = photo_s;
		this.name = name;
		this.total_score = total_score;
		this.servicecount = servicecount;
		// Stores the caller's list reference itself, so later changes to that list show up through
		// getCommentList, and the reverse.
		this.commentList = commentList;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPhoto_s() {
		return photo_s;
	}
	public void setPhoto_s(String photo_s) {
		this.photo_s = photo_s;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTotal_score() {
		return total_score;
	}
	public void setTotal_score(String total_score) {
		this.total_score = total_score;
	}
	public String getServicecount() {
		return servicecount;
	}
	public void setServicecount(String servicecount) {
		this.servicecount = servicecount;
	}
	public List<Comment> getCommentList() {
		return commentList;
	}
	public void setCommentList(List<Comment> commentList) {
		this.commentList = commentList;
	}
	
}

/*
 * Mutable label record filled through setters, defaulting to 0 and null. id and name can be read
 * back, while type, target, score and count are write-only here.
 */
package com.lantezo.client.entity;

/**
 * One comment label with how often it was given. Filled through the setters.
 */
public class Tag {
	private int id;
	private String name = null;
	private int type;
	private int storeOrTechnician;
	private double score;
	private int count;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setStoreOrTechnician(int storeOrTechnician) {
		this.storeOrTechnician = storeOrTechnician;
	}
	public void setScore(double score) {
		this.score = score;
	}
	public void setCount(int count) {
		this.count = count;
	}
}

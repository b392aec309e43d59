/*
 * Holds one release record as Strings set once by the constructor; only file_url can be read back.
 * The version code and name are stored as text, so comparing them with the installed version needs
 * a parse first.
 */
package com.lantezo.client.entity;

/**
 * The newest app release as reported by the server.
 */
public class Update {
	private String id = null;
	private String name = null;
	private String app_type = null;
	private String app_id = null;
	private String version_code = null;
	private String version_name = null;
	private String type = null;
	private String file_url = null;
	private String create_msg = null;
	private String create_time = null;
	public Update(String id, String name, String app_type, String app_id,
			String version_code, String version_name, String type, String file_url,
			String create_msg, String create_time) {
		super();
		this.id = id;
		this.name = name;
		this.app_type = app_type;
		this.app_id = app_id;
		this.version_code = version_code;
		this.version_name = version_name;
		this.type = type;
		this.file_url = file_url;
		this.create_msg = create_msg;
		this.create_time = create_time;
	}
	public String getFile_url() {
		return file_url;
	}
}

/*
 * Holds one school as an id and a name, both plain text with no checks.
 */
package com.braviro.platform.been;

/**
 * 学校的实体类
 */
public class SchoolBean {
	private String school_id;// 学校ID
	private String school_name;// 学校名称

	public String getSchool_id() {
		return school_id;
	}
	public void setSchool_id(String school_id) {
		this.school_id = school_id;
	}
	public String getSchool_name() {
		return school_name;
	}
	public void setSchool_name(String school_name) {
		this.school_name = school_name;
	}
}

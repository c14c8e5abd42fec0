/*
 * Carries the result of an invitation code check: a status string plus the id and name of the
 * matching school, all kept as strings.
 */
package com.braviro.platform.been;

/**
 * 验证邀请码返回结果的实体类
 */
public class CheckActivateCodeBean {
	private String status;// 状态，Y 表示邀请码正确
	private String school_id;// 学校id
	private String school_name;// 学校名称

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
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

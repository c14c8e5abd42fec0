/*
 * Holds a generic reply of status and description text; GetRockBeen and GetWhacAMoleBeen carry the
 * same pair plus gp.
 */
package com.braviro.platform.been;

/**
 * 通用返回结果的实体类，status 为 "Y" 表示成功，desc 为说明
 */
public class StatusBean {
	private String status;
	private String desc;

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
}

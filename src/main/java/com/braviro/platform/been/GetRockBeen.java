/*
 * Holds the reply to a shake action: a status, a description and a gp value, all kept as text with
 * plain accessors.
 */
package com.braviro.platform.been;

/**
 * 摇一摇返回结果的实体类
 */
public class GetRockBeen {
	private String status;// 状态
	private String desc;// 描述
	private String gp;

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
	public String getGp() {
		return gp;
	}
	public void setGp(String gp) {
		this.gp = gp;
	}
}

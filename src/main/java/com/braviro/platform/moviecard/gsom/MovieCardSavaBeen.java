/*
 * Holds a status string and a description string as plain get/set fields, with no checks.
 */
package com.braviro.platform.moviecard.gsom;

/**
 * 保存观影卡兑换信息的返回结果
 */
public class MovieCardSavaBeen {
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

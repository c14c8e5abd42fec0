/*
 * Holds the welcome screen reply: a status and one data value, both kept as plain text.
 */
package com.braviro.platform.been;

/**
 * 欢迎页返回结果的实体类
 */
public class getWelcomeBeen {
	private String status;
	private String data;

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
}

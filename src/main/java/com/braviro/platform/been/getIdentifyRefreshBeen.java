/*
 * Holds the reply to refreshing an identity code: a status, the new code and separate date and
 * time text.
 */
package com.braviro.platform.been;

/**
 * 刷新身份识别码返回的实体类
 */
public class getIdentifyRefreshBeen {
	private String status;
	/**
	 * Date and time are kept as two separate strings; joining or parsing them is left to the
	 * caller.
	 */
	private String date;
	private String identify_code;
	private String time;

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getIdentify_code() {
		return identify_code;
	}
	public void setIdentify_code(String identify_code) {
		this.identify_code = identify_code;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
}

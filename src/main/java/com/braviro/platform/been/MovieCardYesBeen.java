/*
 * Wraps the single status returned after claiming a movie card.
 */
package com.braviro.platform.been;

/**
 * 领取观影卡的返回结果，status 为 "Y" 表示成功
 */
public class MovieCardYesBeen {
	private String status;

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}

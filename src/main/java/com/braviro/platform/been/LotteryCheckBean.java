/*
 * Wraps the single status value returned before a draw.
 */
package com.braviro.platform.been;

/**
 * 抽奖前校验结果的实体类，status 为 "Y" 时可以抽奖
 */
public class LotteryCheckBean {
	private String status;

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}

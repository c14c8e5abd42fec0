/*
 * Pairs an int result status with one string of data, whose meaning depends on which request
 * filled it.
 */
package com.braviro.platform.been;

/**
 * 只带状态和数据的返回结果的实体类（取消订单、欢迎页图片）
 */
public class CancelOrderBean {
	private int status;// 0 表示成功
	private String data;// 返回的数据，如欢迎页图片路径

	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
}

/*
 * Wraps the single result text returned after asking for shipment.
 */
package com.braviro.platform.been;

/**
 * 订单提醒发货返回结果的实体类
 */
public class getOrdersendReminderBeen {
	private String result;

	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
}

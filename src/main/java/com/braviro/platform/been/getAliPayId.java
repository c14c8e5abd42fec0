/*
 * Holds the reply to an Alipay order request: a status and the order number, both as text.
 */
package com.braviro.platform.been;

/**
 * 支付宝订单号的实体类
 */
public class getAliPayId {
	private String status;
	private String orderNo;// 订单号

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
}

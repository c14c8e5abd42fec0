/*
 * Holds the reply to placing an order: status, description and the new order id, all as text.
 */
package com.braviro.platform.been;

/**
 * 下单返回结果的实体类
 */
public class getOrderplaceOrderBeen {
	private String status;
	private String desc;
	/**
	 * Null until set, so callers should test it before use.
	 */
	private String order_id;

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
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
}

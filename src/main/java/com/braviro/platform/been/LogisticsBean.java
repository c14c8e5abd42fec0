/*
 * Holds shipping details for one order: the order number, the tracking number and the carrier
 * name, each kept as text with plain accessors and no checks.
 */
package com.braviro.platform.been;

/**
 * 订单物流信息的实体类（data 对象）
 */
public class LogisticsBean {
	private String order_id;// 订单编号
	/**
	 * Kept as text, so leading zeros in the number survive.
	 */
	private String express_no;// 物流单号
	private String express_company;// 物流公司

	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public String getExpress_no() {
		return express_no;
	}
	public void setExpress_no(String express_no) {
		this.express_no = express_no;
	}
	public String getExpress_company() {
		return express_company;
	}
	public void setExpress_company(String express_company) {
		this.express_company = express_company;
	}
}

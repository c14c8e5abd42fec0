/*
 * Holds one delivery address: its id, the province, city and area names, the consignee and the
 * detail line, all text with plain accessors.
 */
package com.braviro.platform.been;

/**
 * 一条收货地址的实体类
 */
public class UserAddressInfoBeen {
	private String seq_id;// 地址ID
	/**
	 * Regions are stored as names only, while getShowUserBeen keeps an id beside each name. Any of
	 * the parts may be null when unset, so a caller joining them into one address line should
	 * guard each part.
	 */
	private String province_name;
	private String city_name;
	private String area_name;
	private String consignee;// 收货人
	private String address;// 详细地址

	public String getSeq_id() {
		return seq_id;
	}
	public void setSeq_id(String seq_id) {
		this.seq_id = seq_id;
	}
	public String getProvince_name() {
		return province_name;
	}
	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}
	public String getCity_name() {
		return city_name;
	}
	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
	public String getArea_name() {
		return area_name;
	}
	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}
	public String getConsignee() {
		return consignee;
	}
	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
}

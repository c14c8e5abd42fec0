/*
 * Holds one province: its id, full name and short name, all text with plain accessors.
 */
package com.braviro.platform.been;

/**
 * 省份的实体类
 */
public class ProvinceBean {
	/**
	 * The capital ID in the name carries into getProvince_ID and setProvince_ID, unlike the
	 * lower-case id used in other beans.
	 */
	private String province_ID;// 省份ID
	private String province_name;// 省份名称
	private String province_short_name;// 省份简称

	public String getProvince_ID() {
		return province_ID;
	}
	public void setProvince_ID(String province_ID) {
		this.province_ID = province_ID;
	}
	public String getProvince_name() {
		return province_name;
	}
	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}
	public String getProvince_short_name() {
		return province_short_name;
	}
	public void setProvince_short_name(String province_short_name) {
		this.province_short_name = province_short_name;
	}
}

/*
 * Holds one city with full and short names and its province id. AreaBean points to a city by
 * city_id and this bean points to a province by province_id, making it the middle step between
 * area and province.
 */
package com.braviro.platform.been;

/**
 * 城市的实体类
 */
public class CityBean {
	private String city_id;// 城市id
	private String city_name;// 城市名称
	private String city_short_name;// 城市简称
	private String province_id;// 所属省份id

	public String getCity_id() {
		return city_id;
	}
	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}
	public String getCity_name() {
		return city_name;
	}
	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
	public String getCity_short_name() {
		return city_short_name;
	}
	public void setCity_short_name(String city_short_name) {
		this.city_short_name = city_short_name;
	}
	public String getProvince_id() {
		return province_id;
	}
	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}
}

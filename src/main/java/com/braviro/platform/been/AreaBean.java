/*
 * Holds one area with id, name, short name and the id of its city, all as strings.
 */
package com.braviro.platform.been;

/**
 * 区域（省市区选择中的区/县）的实体类，由本地数据库读出
 */
public class AreaBean {
	private String area_id;// 区域id
	private String area_name;// 区域名称
	private String area_short_name;// 区域简称
	private String city_id;// 所属城市id

	public String getArea_id() {
		return area_id;
	}
	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}
	public String getArea_name() {
		return area_name;
	}
	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}
	/**
	 * Short name and city id can only be written; the class has no getter to read them back.
	 */
	public void setArea_short_name(String area_short_name) {
		this.area_short_name = area_short_name;
	}
	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}
}

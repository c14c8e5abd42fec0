/*
 * Describes one cinema with three strings: its id, its name and the id of the city it belongs to.
 * The bean does no lookup itself.
 */
package com.braviro.platform.been;

/**
 * 影院的实体类
 */
public class CinemaBean {
	private String cinema_id;// 影院id
	private String cinema_name;// 影院名称
	private String city_id;// 所属城市id

	public String getCinema_id() {
		return cinema_id;
	}
	public void setCinema_id(String cinema_id) {
		this.cinema_id = cinema_id;
	}
	public String getCinema_name() {
		return cinema_name;
	}
	public void setCinema_name(String cinema_name) {
		this.cinema_name = cinema_name;
	}
	public String getCity_id() {
		return city_id;
	}
	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}
}

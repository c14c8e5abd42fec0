/*
 * Holds a city's id and name plus its list of cinemas. The adapter shows only city_name. The
 * cinema list stays null until setCinema_info is called.
 */
package com.braviro.platform.moviecard.gsom;

import java.util.List;

/**
 * 观影卡可兑换的一个城市，cinema_info 在解析后另行设置
 */
public class MovieCardCityInfoBeen {
	private String city_id;// 城市ID
	private String city_name;// 城市名称
	private List<MovieCardCinemaInfoBeen> cinema_info;// 该城市的影院

	public String getCity_id() {
		return city_id;
	}
	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}
	public List<MovieCardCinemaInfoBeen> getCinema_info() {
		return cinema_info;
	}
	public void setCinema_info(List<MovieCardCinemaInfoBeen> cinema_info) {
		this.cinema_info = cinema_info;
	}
	public String getCity_name() {
		return city_name;
	}
	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
}

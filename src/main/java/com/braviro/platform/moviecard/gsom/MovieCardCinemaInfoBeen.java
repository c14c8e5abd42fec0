/*
 * Holds one cinema's id and name as plain get/set fields, with no checks of their own.
 */
package com.braviro.platform.moviecard.gsom;

/**
 * 观影卡可兑换的一家影院
 */
public class MovieCardCinemaInfoBeen {
	private String cinema_id;// 影院ID
	private String cinema_name;// 影院名称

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
}

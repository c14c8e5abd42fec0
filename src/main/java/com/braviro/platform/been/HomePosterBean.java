/*
 * Holds one carousel entry on the home screen: the film id to open and the poster address to show.
 */
package com.braviro.platform.been;

/**
 * 首页轮播电影的实体类
 */
public class HomePosterBean {
	private String film_id;// 电影id
	private String photo_url;// 海报图片地址

	public String getFilm_id() {
		return film_id;
	}
	public void setFilm_id(String film_id) {
		this.film_id = film_id;
	}
	public String getPhoto_url() {
		return photo_url;
	}
	public void setPhoto_url(String photo_url) {
		this.photo_url = photo_url;
	}
}

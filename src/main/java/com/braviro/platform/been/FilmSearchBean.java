/*
 * Holds one film in a film list, reduced to its id, name and poster address; FilmFirstBean carries
 * the same three fields plus carousel details.
 */
package com.braviro.platform.been;

/**
 * 电影列表中一部电影的实体类
 */
public class FilmSearchBean {
	private String film_id;// 电影id
	private String film_name;// 电影名称
	private String photo_url;// 海报图片地址

	public String getFilm_id() {
		return film_id;
	}
	public void setFilm_id(String film_id) {
		this.film_id = film_id;
	}
	public String getFilm_name() {
		return film_name;
	}
	public void setFilm_name(String film_name) {
		this.film_name = film_name;
	}
	public String getPhoto_url() {
		return photo_url;
	}
	public void setPhoto_url(String photo_url) {
		this.photo_url = photo_url;
	}
}

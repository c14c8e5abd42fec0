/*
 * Holds one card's exchange details as MovieCardGson.getMovieCardExchange builds them: a status, a
 * film name, validity text and per-city info.
 */
package com.braviro.platform.moviecard.gsom;

import java.util.List;

public class MovieCardExchangeBeen {
	private String status;
	private String film_name;
	private String valid_desc;

	/**
	 * Filled from "city_info". Each city then receives the whole "cinema_info" list.
	 */
	private List<MovieCardCityInfoBeen> city_info;
	
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFilm_name() {
		return film_name;
	}

	public void setFilm_name(String film_name) {
		this.film_name = film_name;
	}

	public String getValid_desc() {
		return valid_desc;
	}

	public void setValid_desc(String valid_desc) {
		this.valid_desc = valid_desc;
	}

	public List<MovieCardCityInfoBeen> getCity_info() {
		return city_info;
	}

	public void setCity_info(List<MovieCardCityInfoBeen> city_info) {
		this.city_info = city_info;
	}
	
}

/*
 * Holds one entry of the movie life page, linking a film, a product and a photo with view and
 * praise counters. It is a plain mutable object with one getter and setter per field, and it has
 * no logic, checks or defaults beyond Java's own.
 */
package com.braviro.platform.been;

/**
 * 电影生活页的实体类
 */
public class MovieLifeBean {
	private String film_id;
	private String prod_id;
	private String sporder;
	private String prod_name;
	private String photo_id;
	private String photo_url;
	private String title;
	/**
	 * Held as text while praise_count is an int, so any arithmetic or comparison on views needs
	 * parsing by the caller.
	 */
	private String view_amt;
    /**
     * Primitive, so an unset count reads as 0 rather than null; prod_location behaves the same
     * way.
     */
    private int praise_count;
	private String status;
	private int prod_location;
	/**
	 * Kept as a raw string; nothing here checks or converts its value.
	 */
	private String push_yn;

	public String getFilm_id() {
		return film_id;
	}
	public void setFilm_id(String film_id) {
		this.film_id = film_id;
	}
	public String getProd_id() {
		return prod_id;
	}
	public void setProd_id(String prod_id) {
		this.prod_id = prod_id;
	}
	public String getSporder() {
		return sporder;
	}
	public void setSporder(String sporder) {
		this.sporder = sporder;
	}
	public String getProd_name() {
		return prod_name;
	}
	public void setProd_name(String prod_name) {
		this.prod_name = prod_name;
	}
	public String getPhoto_id() {
		return photo_id;
	}
	public void setPhoto_id(String photo_id) {
		this.photo_id = photo_id;
	}
	public String getPhoto_url() {
		return photo_url;
	}
	public void setPhoto_url(String photo_url) {
		this.photo_url = photo_url;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getView_amt() {
		return view_amt;
	}
	public void setView_amt(String view_amt) {
		this.view_amt = view_amt;
	}
	public int getPraise_count() {
		return praise_count;
	}
	public void setPraise_count(int praise_count) {
		this.praise_count = praise_count;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public int getProd_location() {
		return prod_location;
	}
	public void setProd_location(int prod_location) {
		this.prod_location = prod_location;
	}
	
	public String getPush_yn() {
		return push_yn;
	}
	public void setPush_yn(String push_yn) {
		this.push_yn = push_yn;
	}
}

/*
 * Describes one film in the film home carousel: identifiers, two image addresses, follow and like
 * counts, a slogan, a release date, a running length and a push flag. All values are set and read
 * through plain accessors with no checks, and the date and length stay as text, so any parsing or
 * formatting is left to the caller.
 */
package com.braviro.platform.been;

/**
 * 电影首页轮播中一部电影的实体类
 */
public class FilmFirstBean {
	private String film_id;// 电影id
	private String film_name;// 电影名称
	private String subject_url;// 背景图片地址
	/**
	 * Both counts are ints, so they read 0 when never set rather than null.
	 */
	private int follow_count;// 关注数
	private int praise_count;// 点赞数
	private String slogan;// 宣传语
	private String release_date;// 上映时间
	private String film_longer;// 片长
	private String photo_url;// 海报图片地址
	/**
	 * Kept as a String, so compare it with equals, for example "1".equals(push_yn), since == on
	 * strings tests identity.
	 */
	private String push_yn;// 1：热映 2：新片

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
	public String getSubject_url() {
		return subject_url;
	}
	public void setSubject_url(String subject_url) {
		this.subject_url = subject_url;
	}
	public int getFollow_count() {
		return follow_count;
	}
	public void setFollow_count(int follow_count) {
		this.follow_count = follow_count;
	}
	public int getPraise_count() {
		return praise_count;
	}
	public void setPraise_count(int praise_count) {
		this.praise_count = praise_count;
	}
	public String getSlogan() {
		return slogan;
	}
	public void setSlogan(String slogan) {
		this.slogan = slogan;
	}
	public String getRelease_date() {
		return release_date;
	}
	public void setRelease_date(String release_date) {
		this.release_date = release_date;
	}
	public String getFilm_longer() {
		return film_longer;
	}
	public void setFilm_longer(String film_longer) {
		this.film_longer = film_longer;
	}
	public String getPhoto_url() {
		return photo_url;
	}
	public void setPhoto_url(String photo_url) {
		this.photo_url = photo_url;
	}
	public String getPush_yn() {
		return push_yn;
	}
	public void setPush_yn(String push_yn) {
		this.push_yn = push_yn;
	}
}

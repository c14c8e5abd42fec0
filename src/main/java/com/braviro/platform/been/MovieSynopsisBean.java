/*
 * Carries the fields the detail page shows for one film: descriptive text, image and video
 * addresses, app scene labels, and two lists of still photos in large and small form. Each field
 * has one getter and setter that store and return the value unchanged, with no validation, so
 * every field stays null until set. The videoPhoto accessors sit among the field declarations, but
 * that order has no effect on behaviour.
 */
package com.braviro.platform.been;

import java.util.List;

/**
 * 细节页需要用到的字段的实体类
 */
public class MovieSynopsisBean {
	private String film_id;// 电影id
	/**
	 * Independent of photo_url and video; setting one never changes another.
	 */
	private String videoPhoto;
	private String film_name;// 电影名称
	private String direct;// 导演
	private String cast;// 主演
	private String country;// 地区
	private String film_type_name;// 分类
	/**
	 * Duration and release date are plain strings, so any unit or date format comes from whoever
	 * sets them.
	 */
	private String film_longer;// 时长
	private String release_date;// 上映时间
	/**
	 * Kept apart from country; nothing here derives one from the other.
	 */
	private String onCountry;
	private String plot;// 简介
	private String app_title;// 应用场景标题
	private String app_mall;// 的逛商城
	private String app_lottery_name;// 的的抽大奖
	private String push_yn;
	private String photo_id;// 图片id
	private String photo_url;// 图片地址
	private String video;// 视频链接地址
	/**
	 * A String here, unlike the int status of NewShoppingFirstBean, so code handling both must
	 * convert between them.
	 */
	private String status;	
	public String getVideoPhoto() {
		return videoPhoto;
	}
	public void setVideoPhoto(String videoPhoto) {
		this.videoPhoto = videoPhoto;
	}
	/**
	 * Declared below the videoPhoto accessors; both lists are null until their setters run.
	 */
	private List<DramaBean> dramaPhotoB;//剧照大图
	private List<DramaBean> dramaPhotoS;//剧照小图

	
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
	public String getDirect() {
		return direct;
	}
	public void setDirect(String direct) {
		this.direct = direct;
	}
	public String getCast() {
		return cast;
	}
	public void setCast(String cast) {
		this.cast = cast;
	}
	public String getCountry() {
		return country;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getFilm_type_name() {
		return film_type_name;
	}
	public void setFilm_type_name(String film_type_name) {
		this.film_type_name = film_type_name;
	}
	public String getFilm_longer() {
		return film_longer;
	}
	public void setFilm_longer(String film_longer) {
		this.film_longer = film_longer;
	}
	public String getRelease_date() {
		return release_date;
	}
	public void setRelease_date(String release_date) {
		this.release_date = release_date;
	}
	public String getOnCountry() {
		return onCountry;
	}
	public void setOnCountry(String onCountry) {
		this.onCountry = onCountry;
	}
	public String getPlot() {
		return plot;
	}
	public void setPlot(String plot) {
		this.plot = plot;
	}
	public String getApp_title() {
		return app_title;
	}
	public void setApp_title(String app_title) {
		this.app_title = app_title;
	}
	public String getApp_mall() {
		return app_mall;
	}
	public void setApp_mall(String app_mall) {
		this.app_mall = app_mall;
	}
	public String getApp_lottery_name() {
		return app_lottery_name;
	}
	public void setApp_lottery_name(String app_lottery_name) {
		this.app_lottery_name = app_lottery_name;
	}
	public String getPush_yn() {
		return push_yn;
	}
	public void setPush_yn(String push_yn) {
		this.push_yn = push_yn;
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
	
	public String getVideo() {
		return video;
	}
	public void setVideo(String video) {
		this.video = video;
	}
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public List<DramaBean> getDramaPhotoB() {
		return dramaPhotoB;
	}
	/**
	 * Keeps the caller's list itself, not a copy, so later changes to that list show through
	 * getDramaPhotoB; the same holds for dramaPhotoS.
	 */
	public void setDramaPhotoB(List<DramaBean> dramaPhotoB) {
		this.dramaPhotoB = dramaPhotoB;
	}
	public List<DramaBean> getDramaPhotoS() {
		return dramaPhotoS;
	}
	public void setDramaPhotoS(List<DramaBean> dramaPhotoS) {
		this.dramaPhotoS = dramaPhotoS;
	}
}

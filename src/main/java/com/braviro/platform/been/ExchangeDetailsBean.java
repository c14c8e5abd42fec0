/*
 * Holds the detail of one exchange product. It has text fields for the spec id, name, title and
 * description, an int price, and two single image paths. It also keeps three lists of
 * ExchangeImageBean for small posters, large posters and detail pictures. Each list is stored and
 * returned as the same object given to its setter, so a change made through a getter alters the
 * bean.
 */
package com.braviro.platform.been;

import java.util.List;

/**
 * 兑换商品详情的实体类
 */
public class ExchangeDetailsBean {
	private String sku_size_id;// 规格id
	private String prod_name;// 商品名称
	private String title;// 标题
	/**
	 * Kept as an int, unlike the string amounts in order maps, so arithmetic on it needs no
	 * parsing.
	 */
	private int view_amt;// 所需牛币
	private String prod_details;// 商品简介
	private String ad_photo_url;// 广告图片地址
	private String posters_photo_url;// 头部海报图片地址
	/**
	 * A list that was never set is returned as null, not empty, so callers must check before
	 * iterating.
	 */
	private List<ExchangeImageBean> posters_small_photo_urls;// 海报小图
	private List<ExchangeImageBean> posters_big_photo_urls;// 海报大图
	private List<ExchangeImageBean> details_photo_urls;// 详情图片

	public String getSku_size_id() {
		return sku_size_id;
	}
	public void setSku_size_id(String sku_size_id) {
		this.sku_size_id = sku_size_id;
	}
	public String getProd_name() {
		return prod_name;
	}
	public void setProd_name(String prod_name) {
		this.prod_name = prod_name;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getView_amt() {
		return view_amt;
	}
	public void setView_amt(int view_amt) {
		this.view_amt = view_amt;
	}
	public String getProd_details() {
		return prod_details;
	}
	public void setProd_details(String prod_details) {
		this.prod_details = prod_details;
	}
	public String getAd_photo_url() {
		return ad_photo_url;
	}
	public void setAd_photo_url(String ad_photo_url) {
		this.ad_photo_url = ad_photo_url;
	}
	public String getPosters_photo_url() {
		return posters_photo_url;
	}
	public void setPosters_photo_url(String posters_photo_url) {
		this.posters_photo_url = posters_photo_url;
	}
	public List<ExchangeImageBean> getPosters_small_photo_urls() {
		return posters_small_photo_urls;
	}
	public void setPosters_small_photo_urls(List<ExchangeImageBean> posters_small_photo_urls) {
		this.posters_small_photo_urls = posters_small_photo_urls;
	}
	public List<ExchangeImageBean> getPosters_big_photo_urls() {
		return posters_big_photo_urls;
	}
	public void setPosters_big_photo_urls(List<ExchangeImageBean> posters_big_photo_urls) {
		this.posters_big_photo_urls = posters_big_photo_urls;
	}
	public List<ExchangeImageBean> getDetails_photo_urls() {
		return details_photo_urls;
	}
	public void setDetails_photo_urls(List<ExchangeImageBean> details_photo_urls) {
		this.details_photo_urls = details_photo_urls;
	}
}

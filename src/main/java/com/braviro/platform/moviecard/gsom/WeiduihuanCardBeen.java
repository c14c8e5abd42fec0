/*
 * Holds one element of the "no_exchange_list" array. getWeiduihuanCard fills its fields by name
 * through Gson, and a field whose key is absent stays null.
 */
package com.braviro.platform.moviecard.gsom;

/**
 * Gson writes the private fields directly, so renaming a field changes which JSON key it reads.
 * The accessors serve other callers.
 */
public class WeiduihuanCardBeen {
	private String seq_id; //礼品卡ID
	private String film_name; //电影名称
	private String desc; //礼品卡描述
	private String noexchange_backimage; //未兑换券背景图
	private String noexchange_explain; //未兑换券说明
	private String slogan; //大片口号
	
	public String getSeq_id() {
		return seq_id;
	}
	public void setSeq_id(String seq_id) {
		this.seq_id = seq_id;
	}
	public String getSlogan() {
		return slogan;
	}
	public void setSlogan(String slogan) {
		this.slogan = slogan;
	}
	public String getFilm_name() {
		return film_name;
	}
	public void setFilm_name(String film_name) {
		this.film_name = film_name;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getNoexchange_backimage() {
		return noexchange_backimage;
	}
	public void setNoexchange_backimage(String noexchange_backimage) {
		this.noexchange_backimage = noexchange_backimage;
	}
	public String getNoexchange_explain() {
		return noexchange_explain;
	}
	public void setNoexchange_explain(String noexchange_explain) {
		this.noexchange_explain = noexchange_explain;
	}
	
}

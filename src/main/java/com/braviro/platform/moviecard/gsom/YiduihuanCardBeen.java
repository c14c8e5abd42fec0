/*
 * Holds one element of "exchange_list". getYiduihuanCard builds it, and YiduihuanActivity hands
 * lists of it to YiduihuanAdapter. Every field is a string that Gson fills by name.
 */
package com.braviro.platform.moviecard.gsom;

public class YiduihuanCardBeen {

	/**
	 * Each field name must match its JSON key exactly, because Gson writes keys straight into
	 * these private fields. A key the response leaves out keeps its field null.
	 */
	private String card_name;
	private String city_name;
	private String cinema_name;
	private String exchange_code;
	private String exchange_mode;
	private String valid_desc;
	private String exchange_backimage;
	private String exchange_explain;
	private String desc;
	
	/**
	 * Any getter can return null when the response omitted that key, so callers must allow for it.
	 */
	public String getCard_name() {
		return card_name;
	}
	public void setCard_name(String card_name) {
		this.card_name = card_name;
	}
	public String getCity_name() {
		return city_name;
	}
	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
	public String getCinema_name() {
		return cinema_name;
	}
	public void setCinema_name(String cinema_name) {
		this.cinema_name = cinema_name;
	}
	public String getExchange_code() {
		return exchange_code;
	}
	public void setExchange_code(String exchange_code) {
		this.exchange_code = exchange_code;
	}
	public String getExchange_mode() {
		return exchange_mode;
	}
	public void setExchange_mode(String exchange_mode) {
		this.exchange_mode = exchange_mode;
	}
	public String getValid_desc() {
		return valid_desc;
	}
	public void setValid_desc(String valid_desc) {
		this.valid_desc = valid_desc;
	}
	public String getExchange_backimage() {
		return exchange_backimage;
	}
	public void setExchange_backimage(String exchange_backimage) {
		this.exchange_backimage = exchange_backimage;
	}
	public String getExchange_explain() {
		return exchange_explain;
	}
	public void setExchange_explain(String exchange_explain) {
		this.exchange_explain = exchange_explain;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	
}

/*
 * Holds the user profile for display: status, login id, names, personal details, contact text,
 * region and school as id and name pairs, four resource values, three image addresses and the
 * unexchanged-card value. Every field is a String with a plain getter and setter and no checks, so
 * any field may be null when unset and numbers need parsing before arithmetic. Compared with
 * getLoginUserBeen it drops user_id and constellation and adds the id fields and the images.
 */
package com.braviro.platform.been;

/**
 * 显示用户信息的实体类
 */
public class getShowUserBeen {
	private String status;
	private String user_login_id;
	private String user_name;
	private String nickname;
	private String sex;
	private String birthday;
	private String user_tel;
	private String user_address;
	/**
	 * Each region is kept as an id and a name in separate fields; setting one leaves the other
	 * unchanged, so update both together.
	 */
	private String province_id;
	private String province_name;
	private String city_id;
	private String city_name;
	/**
	 * School follows the same id and name split as province and city.
	 */
	private String school_id;
	private String school_name;
	/**
	 * The four resources share the names used in getLoginUserBeen and LotteryDummyBean, all as
	 * text.
	 */
	private String hp;// 体力
	private String gp;// 牛币
	private String jp;// 积分
	private String lp;// 幸运
	/**
	 * The three image fields hold addresses only; loading the images is left to the caller.
	 */
	private String label_photo_url;// 标签图片
	private String level_photo_url;// 等级图片
	private String portrait_photo_url;// 头像图片
	/**
	 * Kept as text like every other field here, so any numeric use needs parsing first.
	 */
	private String no_exchange_card;// 未兑换的观影卡

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getUser_login_id() {
		return user_login_id;
	}
	public void setUser_login_id(String user_login_id) {
		this.user_login_id = user_login_id;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getUser_tel() {
		return user_tel;
	}
	public void setUser_tel(String user_tel) {
		this.user_tel = user_tel;
	}
	public String getUser_address() {
		return user_address;
	}
	public void setUser_address(String user_address) {
		this.user_address = user_address;
	}
	public String getProvince_id() {
		return province_id;
	}
	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}
	public String getProvince_name() {
		return province_name;
	}
	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}
	public String getCity_id() {
		return city_id;
	}
	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}
	public String getCity_name() {
		return city_name;
	}
	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
	public String getSchool_id() {
		return school_id;
	}
	public void setSchool_id(String school_id) {
		this.school_id = school_id;
	}
	public String getSchool_name() {
		return school_name;
	}
	public void setSchool_name(String school_name) {
		this.school_name = school_name;
	}
	public String getHp() {
		return hp;
	}
	public void setHp(String hp) {
		this.hp = hp;
	}
	public String getGp() {
		return gp;
	}
	public void setGp(String gp) {
		this.gp = gp;
	}
	public String getJp() {
		return jp;
	}
	public void setJp(String jp) {
		this.jp = jp;
	}
	public String getLp() {
		return lp;
	}
	public void setLp(String lp) {
		this.lp = lp;
	}
	public String getLabel_photo_url() {
		return label_photo_url;
	}
	public void setLabel_photo_url(String label_photo_url) {
		this.label_photo_url = label_photo_url;
	}
	public String getLevel_photo_url() {
		return level_photo_url;
	}
	public void setLevel_photo_url(String level_photo_url) {
		this.level_photo_url = level_photo_url;
	}
	public String getPortrait_photo_url() {
		return portrait_photo_url;
	}
	public void setPortrait_photo_url(String portrait_photo_url) {
		this.portrait_photo_url = portrait_photo_url;
	}
	public String getNo_exchange_card() {
		return no_exchange_card;
	}
	public void setNo_exchange_card(String no_exchange_card) {
		this.no_exchange_card = no_exchange_card;
	}
}

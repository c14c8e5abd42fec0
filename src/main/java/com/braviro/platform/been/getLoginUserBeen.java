/*
 * Holds the logged-in user's profile as returned at login: a status, ids, names, personal details,
 * contact and region text, plus four resource values hp, gp, jp and lp. Every field is a String
 * with a plain getter and setter and no checks, so numeric values such as the resources need
 * parsing before arithmetic, and any field may be null when unset. getShowUserBeen carries most of
 * the same fields but adds ids for province, city and school and several image addresses.
 */
package com.braviro.platform.been;

/**
 * 用户登录信息的实体类
 */
public class getLoginUserBeen {
	private String status;
	/**
	 * user_id and user_login_id are two separate values; neither accessor derives one from the
	 * other.
	 */
	private String user_id;
	private String user_login_id;
	private String user_name;
	private String nickname;
	private String sex;
	/**
	 * Birthday and constellation are stored side by side; nothing here keeps them consistent.
	 */
	private String birthday;
	private String constellation;// 星座
	private String user_tel;
	private String user_address;
	private String province;
	private String city;
	private String hp;// 体力
	private String gp;// 牛币
	private String jp;// 积分
	private String lp;// 幸运

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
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
	public String getConstellation() {
		return constellation;
	}
	public void setConstellation(String constellation) {
		this.constellation = constellation;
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
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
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
}

/*
 * Holds three image addresses for the film detail wheel: background, wheel face and pointer, each
 * with plain accessors and no checks.
 */
package com.braviro.platform.been;

/**
 * 电影详情页大转盘图片的实体类
 */
public class MovieCountLotteryBean {
	private String bjphotourl;// 背景图
	private String dzpphotourl;// 大转盘图
	private String photourlzhizhen;// 指针图

	public String getBjphotourl() {
		return bjphotourl;
	}
	public void setBjphotourl(String bjphotourl) {
		this.bjphotourl = bjphotourl;
	}
	public String getDzpphotourl() {
		return dzpphotourl;
	}
	public void setDzpphotourl(String dzpphotourl) {
		this.dzpphotourl = dzpphotourl;
	}
	public String getPhotourlzhizhen() {
		return photourlzhizhen;
	}
	public void setPhotourlzhizhen(String photourlzhizhen) {
		this.photourlzhizhen = photourlzhizhen;
	}
}

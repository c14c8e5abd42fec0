/*
 * Holds three image addresses for a prize wheel screen (the wheel, its pointer and the background)
 * plus the lottery name. Each field has a plain getter and setter, and there is no logic.
 */
package com.braviro.platform.been;

public class WheelInfoBean {

	/**
	 * All four fields stay null until set; nothing checks that they are present together.
	 */
	private String photo_urldzp;// 大转盘照片
	private String photo_urlzz;// 指针照片
	private String photo_urlbj;// 背景照片
	private String lottery_name;// 抽奖活动名字
	public String getPhoto_urldzp() {
		return photo_urldzp;
	}
	public void setPhoto_urldzp(String photo_urldzp) {
		this.photo_urldzp = photo_urldzp;
	}
	public String getPhoto_urlzz() {
		return photo_urlzz;
	}
	public void setPhoto_urlzz(String photo_urlzz) {
		this.photo_urlzz = photo_urlzz;
	}
	public String getPhoto_urlbj() {
		return photo_urlbj;
	}
	public void setPhoto_urlbj(String photo_urlbj) {
		this.photo_urlbj = photo_urlbj;
	}
	public String getLottery_name() {
		return lottery_name;
	}
	public void setLottery_name(String lottery_name) {
		this.lottery_name = lottery_name;
	}
	
	
}

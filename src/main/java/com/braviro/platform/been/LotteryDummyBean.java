/*
 * Holds four resource values, hp, jp, gp and lp, all as text, so any totals or comparisons need
 * parsing first; LotteryInfoBean embeds it as userdummy.
 */
package com.braviro.platform.been;

/**
 * 用户拥有的资源（体力、积分、牛币、幸运）的实体类
 */
public class LotteryDummyBean {
	private String hp;// 体力
	private String jp;// 积分
	private String gp;// 牛币
	private String lp;// 幸运

	public String getHp() {
		return hp;
	}
	public void setHp(String hp) {
		this.hp = hp;
	}
	public String getJp() {
		return jp;
	}
	public void setJp(String jp) {
		this.jp = jp;
	}
	public String getGp() {
		return gp;
	}
	public void setGp(String gp) {
		this.gp = gp;
	}
	public String getLp() {
		return lp;
	}
	public void setLp(String lp) {
		this.lp = lp;
	}
}

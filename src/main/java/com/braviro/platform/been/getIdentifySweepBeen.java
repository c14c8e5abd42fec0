/*
 * Holds the reply to scanning an identity code: a status, a type, the nickname, and either level
 * and honesty figures or a description.
 */
package com.braviro.platform.been;

/**
 * 扫描身份识别码返回的实体类
 */
public class getIdentifySweepBeen {
	private String status;
	/**
	 * Nothing here enforces which fields are set for a given type, so a reader should check type
	 * first and expect null in the fields that type does not use.
	 */
	private String type;// A 时有 levels 和 honesty_num，否则有 desc
	private String nickName;
	private String levels;
	private String honesty_num;
	private String desc;

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getLevels() {
		return levels;
	}
	public void setLevels(String levels) {
		this.levels = levels;
	}
	public String getHonesty_num() {
		return honesty_num;
	}
	public void setHonesty_num(String honesty_num) {
		this.honesty_num = honesty_num;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
}

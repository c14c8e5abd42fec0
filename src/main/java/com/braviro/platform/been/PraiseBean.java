/*
 * Holds a praise status, result and count, all as strings with plain accessors.
 */
package com.braviro.platform.been;

/**
 * 页眉点赞数的实体类
 */
public class PraiseBean {
	private String praise_status;
    private String praise_result;
    /**
     * A String here but an int in MovieLifeBean, so moving a count between the two needs parsing.
     */
    private String  praise_count;
    
	public String getPraise_status() {
		return praise_status;
	}
	public void setPraise_status(String praise_status) {
		this.praise_status = praise_status;
	}
	public String getPraise_result() {
		return praise_result;
	}
	public void setPraise_result(String praise_result) {
		this.praise_result = praise_result;
	}
	public String getPraise_count() {
		return praise_count;
	}
	public void setPraise_count(String praise_count) {
		this.praise_count = praise_count;
	}
}

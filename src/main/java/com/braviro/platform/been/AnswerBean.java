/*
 * Holds one answer option as two strings, an id and its display text, with plain getters and
 * setters.
 */
package com.braviro.platform.been;

/**
 * 答题弹窗中一个选项的实体类
 */
public class AnswerBean {
	private String answer_id;// 选项id
	private String answer_content;// 选项内容

	public String getAnswer_id() {
		return answer_id;
	}
	public void setAnswer_id(String answer_id) {
		this.answer_id = answer_id;
	}
	public String getAnswer_content() {
		return answer_content;
	}
	public void setAnswer_content(String answer_content) {
		this.answer_content = answer_content;
	}
}

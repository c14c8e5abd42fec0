/*
 * Carries one film-ownership quiz round: a result flag, the question text and its answer options
 * as AnswerBean items.
 */
package com.braviro.platform.been;

import java.util.List;

/**
 * 电影所有权答题的实体类
 */
public class FilmRootBean {
	private String result;// Y 表示可以答题
	private String question;// 题目
	/**
	 * Null until set, so a caller iterating the options should check it first.
	 */
	private List<AnswerBean> answer;// 选项

	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getQuestion() {
		return question;
	}
	public void setQuestion(String question) {
		this.question = question;
	}
	public List<AnswerBean> getAnswer() {
		return answer;
	}
	public void setAnswer(List<AnswerBean> answer) {
		this.answer = answer;
	}
}

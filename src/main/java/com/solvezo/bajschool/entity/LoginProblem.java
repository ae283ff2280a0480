/*
 * Holds three strings, currentSerial, card and problem, with plain accessors; unlike the book
 * classes it does not implement Serializable, and no field is checked or required.
 */
package com.solvezo.bajschool.entity;

public class LoginProblem {
	private String currentSerial;
	private String card;
	private String problem;

	public String getCurrentSerial() {
		return currentSerial;
	}

	public void setCurrentSerial(String currentSerial) {
		this.currentSerial = currentSerial;
	}

	public String getCard() {
		return card;
	}

	public void setCard(String card) {
		this.card = card;
	}

	public String getProblem() {
		return problem;
	}

	public void setProblem(String problem) {
		this.problem = problem;
	}

}

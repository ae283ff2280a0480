/*
 * Plain holder for one card's account number, its ebagamt value and its balance; all three are
 * strings, and toString prints them together in one bracketed line.
 */
package com.solvezo.bajschool.entity.card;

/**
 * 用户的一卡通
 *
 */
public class CardInfo {
	// 卡号
	private String account;

	/**
	 * Kept as a string like the balance, so any sum or comparison needs parsing first.
	 */
	private String ebagamt;
	// 卡余额
	private String cardBalance;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getEbagamt() {
		return ebagamt;
	}

	public void setEbagamt(String ebagamt) {
		this.ebagamt = ebagamt;
	}

	public String getCardBalance() {
		return cardBalance;
	}

	public void setCardBalance(String cardBalance) {
		this.cardBalance = cardBalance;
	}

	@Override
	public String toString() {
		return "CardInfo [account=" + account + ", ebagamt=" + ebagamt
				+ ", cardBalance=" + cardBalance + "]";
	}

}

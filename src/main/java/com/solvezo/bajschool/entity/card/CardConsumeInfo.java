package com.solvezo.bajschool.entity.card;

/**
 * 校园卡消费记录
 */
public class CardConsumeInfo {
}

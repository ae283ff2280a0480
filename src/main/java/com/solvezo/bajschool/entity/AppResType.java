package com.solvezo.bajschool.entity;

/**
 * 报修物品类型
 */
public class AppResType {
}

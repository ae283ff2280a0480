package com.solvezo.bajschool.entity;

/**
 * 活动分类
 */
public class HedoType {
}

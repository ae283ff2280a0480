package com.solvezo.bajschool.entity.sunservice;

/**
 * 意见征集详情
 */
public class HybDetail {
}

package com.solvezo.bajschool.entity;

/**
 * 报名信息实体类
 *
 */
public class EnrollVO extends ErrorVO {
	
}

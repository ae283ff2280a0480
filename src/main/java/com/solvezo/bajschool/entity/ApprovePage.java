package com.solvezo.bajschool.entity;

/**
 * 阳光服务列表的分页信息
 */
public class ApprovePage {
}

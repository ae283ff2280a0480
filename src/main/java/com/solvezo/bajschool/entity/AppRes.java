package com.solvezo.bajschool.entity;

/**
 * 报修物品
 */
public class AppRes {
}

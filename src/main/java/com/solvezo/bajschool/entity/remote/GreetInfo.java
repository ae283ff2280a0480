package com.solvezo.bajschool.entity.remote;

/**
 * 新生关怀信息
 */
public class GreetInfo {
}

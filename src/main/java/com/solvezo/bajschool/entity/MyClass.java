package com.solvezo.bajschool.entity;

/**
 * 班级成员
 */
public class MyClass {
}

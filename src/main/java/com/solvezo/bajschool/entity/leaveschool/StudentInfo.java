package com.solvezo.bajschool.entity.leaveschool;

/**
 * 离校审核的学生信息
 */
public class StudentInfo {
}

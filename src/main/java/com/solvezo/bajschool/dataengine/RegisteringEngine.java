/*
 * Contract for exam registration: submit an Enroll form, list all exams with their deadlines, and
 * resolve one Exam from its name and level.
 */
package com.solvezo.bajschool.dataengine;

import com.solvezo.bajschool.entity.Enroll;
import com.solvezo.bajschool.entity.EnrollVO;
import com.solvezo.bajschool.entity.Exam;
import com.solvezo.bajschool.entity.ExamVO;

public interface RegisteringEngine {
	/**
	 * 填报名表
	 */
	public EnrollVO AddEnroll(Enroll enroll);
	/**
	 * 获取所有考试名称和报名截止时间
	 */
	public ExamVO getAllExam();
	
	public Exam getExamFromNameLevel(String name,String level);

	
}

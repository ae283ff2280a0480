/*
 * Contract that loads all ExamineInfo data in a single call.
 */
package com.solvezo.bajschool.dataengine;

import com.solvezo.bajschool.entity.leaveschool.ExamineInfo;

public interface ExamineInfoEngine{

	public ExamineInfo qureAllData();

}

/*
 * Contract for fetching every app resource type in one call.
 */
package com.solvezo.bajschool.dataengine;

import com.solvezo.bajschool.entity.AppRestTypeVO;

public interface AppResTypeEngine {
	AppRestTypeVO querAllAppResType();
}

/*
 * Contract for querying app resource items by one or more type codes.
 */
package com.solvezo.bajschool.dataengine;

import com.solvezo.bajschool.entity.AppResVO;

public interface AppResEngine {
	AppResVO qureyAll(String...typeCode);
}

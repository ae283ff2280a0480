/*
 * Contract that returns library book information as one LibraryBooksVO.
 */
package com.solvezo.bajschool.dataengine;

import com.solvezo.bajschool.entity.library.LibraryBooksVO;

public interface LibraryEngine {
	public LibraryBooksVO getBooksInfo();
}

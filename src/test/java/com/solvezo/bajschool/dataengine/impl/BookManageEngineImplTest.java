/*
 * Signed in as the test student, the library login refuses card 2021010102 and accepts 2021010101,
 * as the isSuccess strings show.
 */
package com.solvezo.bajschool.dataengine.impl;

import static org.junit.Assert.assertEquals;

import com.solvezo.bajschool.AppTestCase;

import org.junit.Test;

public class BookManageEngineImplTest extends AppTestCase {

	@Test
	public void bookLoginAcceptsOnlyTheStudentsOwnLibraryCard() {
		loginAs(STUDENT);
		BookManageEngineImpl engine = new BookManageEngineImpl();
		assertEquals("false", engine.bookLogin("2021010102").getMessage().getIsSuccess());
		assertEquals("true", engine.bookLogin("2021010101").getMessage().getIsSuccess());
	}
}

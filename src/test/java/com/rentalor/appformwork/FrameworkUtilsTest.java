/*
 * Robolectric tests for three framework pieces: ColorUtils reading a short "#RGBA" colour the same
 * as its eight-digit form, FocusHintEditText taking a digits attribute and handling focus changes
 * with focusable_img_gone set to false, and the recruit data manager raising SQLiteException when
 * a dictionary insert fails.
 */
package com.rentalor.appformwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteException;
import android.text.method.DigitsKeyListener;

import com.rentalor.appformwork.base.BaseApplication;
import com.rentalor.appformwork.type.CfgCommonType;
import com.rentalor.appformwork.utils.ColorUtils;
import com.rentalor.appformwork.view.FocusHintEditText;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrameworkUtilsTest {

	@Test
	public void shortColorWithAlphaIsRead() {
		// Both forms must give 0x88112233. This means a short form has each digit doubled, and its
		// last digit becomes the alpha in the top byte.
		assertEquals(0x88112233, ColorUtils.parseColor("#1238"));
		assertEquals(0x88112233, ColorUtils.parseColor("#11223388"));
	}

	@Test
	public void focusHintEditTextKeepsItsDigitsAndTakesFocusWithoutAnImage() {
		FocusHintEditText edit = new FocusHintEditText(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
				.addAttribute(android.R.attr.digits, "0123456789").addAttribute(R.attr.focusable_img_gone, "false").build());
		// The digits attribute passed to the outer view has to reach the inner text view as a
		// DigitsKeyListener.
		assertTrue(edit.getInputTextView().getKeyListener() instanceof DigitsKeyListener);
		// Gaining and then losing focus only has to run without throwing; nothing about the result
		// is asserted.
		edit.onFocusChange(edit.getInputTextView(), true);
		edit.onFocusChange(edit.getInputTextView(), false);
	}

	@Test
	public void dictionaryImportThatFailsIsReported() {
		// The app's dictionary database is empty here, so the table is missing and the insert fails.
		assertThrows(SQLiteException.class, () -> BaseApplication.getInstance().getRecruitDataManager()
				.insertData("cfg_dictionary_item", Arrays.asList(new CfgCommonType())));
	}
}

/*
 * Checks that each int field in the nested classes of three R classes resolves to the same id
 * through the app's Resources, looked up by the field's name and the nested class's simple name as
 * resource type in package com.ralsadex.navigator.msgbox. Names that resolve to nothing are
 * skipped, and a minimum count of matches keeps the test from passing when few lookups succeed.
 */
package com.ralsadex.navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Every resource the app defines keeps the id that the committed R classes give it. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
	@Test
	public void definedResourcesKeepTheirRJavaIds() throws Exception {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		int checked = 0;
		for (Class<?> r : new Class<?>[] { com.ralsadex.navigator.msgbox.R.class, com.solvefen.demo.R.class,
				com.ralsadex.navigator.androidlib.R.class }) {
			for (Class<?> type : r.getClasses()) {
				for (Field field : type.getFields()) {
					// Styleable ints are positions within an attribute array, not resource ids, so
					// that class is left out.
					if (field.getType() != int.class || type.getSimpleName().equals("styleable")) {
						continue;
					}
					int id = resources.getIdentifier(field.getName(), type.getSimpleName(),
							"com.ralsadex.navigator.msgbox");
					// getIdentifier returns 0 when no resource of that type and name exists; such
					// fields are skipped rather than failed.
					if (id != 0) {
						assertEquals(type.getSimpleName() + "/" + field.getName(), field.getInt(null), id);
						checked++;
					}
				}
			}
		}
		// 3 * 120 = 360 matched fields at least.
		assertTrue(checked >= 3 * 120);
	}
}

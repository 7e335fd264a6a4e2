/*
 * Checks ToggleHelper's stored data through a fresh helper for each test, opened in @Before and
 * closed in @After. Toggle rows are compared as "TName/TCode/toggleMode" strings. The tests cover
 * several behaviours: a duplicate name is refused with -1, and deleting by name keeps the other
 * toggles. The single license row starts unaccepted, and its update survives a close and reopen.
 * Tracking rows accept a child count and never show up among the toggles.
 */
package com.renvatec.x.USB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToggleHelperTest {

	private ToggleHelper helper;

	@Before
	public void open() {
		helper = new ToggleHelper(RuntimeEnvironment.getApplication()).open();
	}

	@After
	public void close() {
		helper.close();
	}

	/** Each row as "TName/TCode/toggleMode"; closes the cursor. */
	private static List<String> toggles(Cursor c) {
		List<String> rows = new ArrayList<>();
		// Same loop as the example's print helper, so an empty cursor gives an empty list.
		for (boolean more = c.getCount() > 0; more; more = c.moveToNext()) {
			rows.add(c.getString(c.getColumnIndexOrThrow("TName")) + "/"
					+ c.getString(c.getColumnIndexOrThrow("TCode")) + "/"
					+ c.getInt(c.getColumnIndexOrThrow("toggleMode")));
		}
		c.close();
		return rows;
	}

	@Test
	public void createdTogglesAreListedAndDuplicateNameIsRefused() {
		long first = helper.createToggle("wifi", "svc wifi", 1);
		long second = helper.createToggle("usb", "svc usb", 0);
		assertTrue(first > 0 && second > 0);
		assertNotEquals(first, second);
		// The expected rows follow insertion order, and fetchPath must return exactly the same
		// rows as fetchFavs.
		List<String> expected = List.of("wifi/svc wifi/1", "usb/svc usb/0");
		assertEquals(expected, toggles(helper.fetchFavs()));
		assertEquals(expected, toggles(helper.fetchPath()));

		// A different code and mode do not matter: the existing name alone makes the insert fail.
		assertEquals(-1, helper.createToggle("wifi", "other", 0));
		assertEquals(expected, toggles(helper.fetchFavs()));
	}

	@Test
	public void deleteToggleRemovesOnlyTheNamedOne() {
		helper.createToggle("wifi", "svc wifi", 1);
		helper.createToggle("usb", "svc usb", 0);
		helper.DeleteToggle("wifi");
		assertEquals(List.of("usb/svc usb/0"), toggles(helper.fetchFavs()));
	}

	@Test
	public void licenseStartsUnacceptedAndKeepsAnAcceptedUpdate() {
		Cursor c = helper.fetchLicense();
		assertEquals(1, c.getCount());
		assertEquals(0, c.getInt(c.getColumnIndexOrThrow("accepted")));
		long id = c.getLong(c.getColumnIndexOrThrow("_id"));
		c.close();

		assertTrue(helper.updateLicense(id, 1));
		// Reopening the same helper shows the accepted flag was stored, not just held in memory.
		helper.close();
		helper.open();
		c = helper.fetchLicense();
		assertEquals(1, c.getCount());
		assertEquals(1, c.getInt(c.getColumnIndexOrThrow("accepted")));
		c.close();

		// There is only one license row, so id + 1 matches nothing and the update returns false.
		assertFalse(helper.updateLicense(id + 1, 1));
	}

	@Test
	public void trackingRowTakesAChildCountAndAddsNoToggle() {
		long id = helper.createTrackingData("track", "/p");
		assertTrue(id > 0);
		// The id is passed as text, and an id with no row makes the update return false.
		assertTrue(helper.updateChildCount(String.valueOf(id), 3));
		assertFalse(helper.updateChildCount(String.valueOf(id + 1), 3));
		assertEquals(List.of(), toggles(helper.fetchFavs()));
	}
}

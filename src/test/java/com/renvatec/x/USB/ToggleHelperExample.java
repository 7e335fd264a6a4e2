/*
 * Runs ToggleHelper as a caller would, under Robolectric: opens it on the test application, adds
 * two toggles, prints the favourites, deletes one by name, prints them again, prints the license
 * rows and then closes the helper.
 */
package com.renvatec.x.USB;

import android.database.Cursor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A caller's use of ToggleHelper, hosted by Robolectric: mvn -q test -Dtest=ToggleHelperExample */
@RunWith(RobolectricTestRunner.class)
public class ToggleHelperExample {

	@Test
	public void run() {
		ToggleHelper helper = new ToggleHelper(RuntimeEnvironment.getApplication()).open();
		helper.createToggle("wifi", "svc wifi enable", 1);
		helper.createToggle("usb", "svc usb setFunctions mtp", 0);
		print("Toggles:", helper.fetchFavs());
		helper.DeleteToggle("wifi");
		print("Toggles after deleting wifi:", helper.fetchFavs());
		print("License:", helper.fetchLicense());
		helper.close();
	}

	private static void print(String title, Cursor c) {
		System.out.println(title);
		// A zero count skips the loop; otherwise rows are read from the cursor's current position,
		// and moveToNext ends the loop after the last row.
		for (boolean more = c.getCount() > 0; more; more = c.moveToNext()) {
			StringBuilder row = new StringBuilder(" ");
			for (int i = 0; i < c.getColumnCount(); i++) {
				row.append(' ').append(c.getColumnName(i)).append('=').append(c.getString(i));
			}
			System.out.println(row);
		}
		c.close();
	}
}

/*
 * Starts MainActivity under Robolectric with written factory parameters and build.prop. It then
 * clicks the Get info button, checks the four text fields it fills, and checks that the options
 * menu inflates. After deletes the box files.
 */
package com.lantaza.deviceinfoprovide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@After
	public void removeBoxFiles() {
		BoxFiles.remove();
	}

	@Test
	public void getInfoShowsModelSdkMacBinaryAndFirmwareAndTheMenuInflates() throws Exception {
		BoxFiles.factoryParameters("Lan_Mac_Address=00:1A:2B:3C:4D:E5\n");
		BoxFiles.write(BoxFiles.PROP, "pinf.FirmWareVersion=1.2\n");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		activity.findViewById(R.id.btn_getinfo).performClick();

		assertEquals(Build.MODEL, activity.modelText.getText().toString());
		assertEquals(Build.VERSION.SDK, activity.sdkText.getText().toString());
		// The MAC ends in hex 5, which is shown as binary 101 with no leading zeros. The firmware
		// 1.2 from build.prop is shown as written.
		assertEquals("101", activity.macText.getText().toString());
		assertEquals("1.2", activity.verText.getText().toString());
		assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));
	}
}

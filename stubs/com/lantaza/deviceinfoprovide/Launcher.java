// The start: runs the app under Robolectric, which stands in for the box. It starts the launcher
// activity from the manifest as the launcher does, taps "Get info" once and prints the four fields.
package com.lantaza.deviceinfoprovide;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(main, launch).setup().get();
		activity.findViewById(R.id.btn_getinfo).performClick();
		for (int id : new int[] {R.id.model_commit, R.id.sdk_commit, R.id.mac_commit, R.id.ver_commit}) {
			TextView field = activity.findViewById(id);
			System.out.println(activity.getResources().getResourceEntryName(id) + ": " + field.getText());
		}
	}
}

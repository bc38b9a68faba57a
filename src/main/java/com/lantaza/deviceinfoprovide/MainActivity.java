/*
 * Shows a screen with a button; each tap calls DeviceInfo.CollectInfo on the UI thread and copies
 * the model, SDK level, MAC last-digit binary and firmware version into four text views looked up
 * in onCreate.
 */
package com.lantaza.deviceinfoprovide;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class MainActivity extends Activity {
	TextView modelText;
	TextView sdkText;
	TextView macText;
	TextView verText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Button getinfoBut = findViewById(R.id.btn_getinfo);
		getinfoBut.setOnClickListener(OnclickLisener);
		modelText = findViewById(R.id.model_commit);
		sdkText = findViewById(R.id.sdk_commit);
		macText = findViewById(R.id.mac_commit);
		verText = findViewById(R.id.ver_commit);

	}

	/**
	 * Displays DeviceLastMacBin rather than the full MAC, and shows the firmware float as text, so
	 * 1.2f appears as "1.2".
	 */
	View.OnClickListener OnclickLisener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			DeviceInfo.CollectInfo();
			modelText.setText(DeviceInfo.DeviceModel);
			sdkText.setText(DeviceInfo.AndroidSDK);
			macText.setText(DeviceInfo.DeviceLastMacBin);
			verText.setText(""+DeviceInfo.DeviceFirmWareVer);
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}
}

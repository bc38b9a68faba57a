/*
 * Checks that DeviceInfo.CollectInfo fills its static fields from the box files and factory
 * parameters, and falls back to fixed defaults. Before each test, good inputs are written, and
 * After deletes them. The later tests call CollectInfo once, then damage or remove inputs and call
 * it again.
 */
package com.lantaza.deviceinfoprovide;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

	@Before
	public void writeBoxFiles() throws Exception {
		// ShadowUart reads this file through the factoryjni.nand property. The MAC's last hex
		// digit, A, is 10, which is expected below as binary 1010.
		BoxFiles.factoryParameters("Lan_Mac_Address=00:1A:2B:3C:4D:EA\n");
		BoxFiles.write(BoxFiles.PROP, "# build properties\nro.product.name=box\n"
				+ "pinf.HardwareVersion=HW-2.0\npinf.FirmWareVersion=3.5\n"
				+ "pinf.UpgradeDefaultSavePath=/mnt/usb/upgrade\npinf.DeviceType=STB-HD\n");
		BoxFiles.write(BoxFiles.SMART_CARD, "Card Number:8000123456789012|||state:ok");
		// The serial is expected to be the 17 characters after the 36 filler characters. The
		// trailing text after it must be left out.
		BoxFiles.write(BoxFiles.DEVICE_INFO, "x".repeat(36) + "SN20261216ABCDEFG" + "tail");
	}

	@After
	public void removeBoxFiles() {
		BoxFiles.remove();
	}

	@Test
	public void goodInputFillsEveryField() {
		DeviceInfo.CollectInfo();

		assertEquals("00:1A:2B:3C:4D:EA", DeviceInfo.DeviceMac);
		assertEquals("1010", DeviceInfo.DeviceLastMacBin);
		assertEquals("HW-2.0", DeviceInfo.DeviceHardwareVer);
		assertEquals(3.5f, DeviceInfo.DeviceFirmWareVer, 0f);
		assertEquals("/mnt/usb/upgrade", DeviceInfo.UpgradeDefaultSavePath);
		assertEquals("STB-HD", DeviceInfo.DeviceType);
		assertEquals("8000123456789012", DeviceInfo.SmartCardNumber);
		assertEquals("SN20261216ABCDEFG", DeviceInfo.DeviceSN);
	}

	@Test
	public void missingFilesAndKeysGiveTheDefaults() throws Exception {
		DeviceInfo.CollectInfo();
		// This text has no Card Number: part, so the number falls back to sixteen zeros. Checking
		// this after a good first call shows that each call replaces the earlier value.
		BoxFiles.write(BoxFiles.SMART_CARD, "Card state:none|||");
		DeviceInfo.CollectInfo();
		assertEquals("0000000000000000", DeviceInfo.SmartCardNumber);

		BoxFiles.remove();
		DeviceInfo.CollectInfo();

		assertEquals("", DeviceInfo.DeviceHardwareVer);
		assertEquals(0.0f, DeviceInfo.DeviceFirmWareVer, 0f);
		assertEquals("", DeviceInfo.UpgradeDefaultSavePath);
		assertEquals("unknown", DeviceInfo.DeviceType);
		assertEquals("0000000000000000", DeviceInfo.SmartCardNumber);
		assertEquals("00000000000000000", DeviceInfo.DeviceSN);
	}

	@Test
	public void unparsableFirmwareAndShortDeviceInfoGiveTheDefaults() throws Exception {
		DeviceInfo.CollectInfo();
		BoxFiles.write(BoxFiles.PROP, "pinf.FirmWareVersion=1.2.3\n");
		// Only six characters follow the 36 filler characters, which is too few for the
		// 17-character serial.
		BoxFiles.write(BoxFiles.DEVICE_INFO, "x".repeat(36) + "SN2026");
		DeviceInfo.CollectInfo();

		assertEquals(0.0f, DeviceInfo.DeviceFirmWareVer, 0f);
		assertEquals("unknown", DeviceInfo.DeviceType);
		assertEquals("00000000000000000", DeviceInfo.DeviceSN);
	}
}

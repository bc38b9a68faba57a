package com.lantaza.deviceinfoprovide;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Writes the box's own files at the paths that DeviceInfo reads, and the factory parameters that
 * the Uart stand-in answers from. The tests run as root; remove() takes the box's files away.
 */
class BoxFiles {
	static final String PROP = "/system/build.prop";
	static final String SMART_CARD = "/mnt/sdcard/smartcard.inf";
	static final String DEVICE_INFO = "/mnt/sdcard/ots_device_info";

	static void write(String path, String text) throws IOException {
		File file = new File(path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	static void factoryParameters(String text) throws IOException {
		File file = File.createTempFile("nand", ".properties");
		file.deleteOnExit();
		write(file.getPath(), text);
		System.setProperty("factoryjni.nand", file.getPath());
	}

	/** Deletes the files, then their folders where they are left empty. */
	static void remove() {
		for (String path : new String[] {PROP, SMART_CARD, DEVICE_INFO, "/system", "/mnt/sdcard"}) {
			new File(path).delete();
		}
	}
}

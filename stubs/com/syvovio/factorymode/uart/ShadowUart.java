// Stand-in for the box's factory library libfactoryjni, which cannot be had here: a Robolectric
// shadow of Uart that answers Java_ReadParameters from a file of key=value lines (the box's
// factory parameters) named by the system property factoryjni.nand.
package com.syvovio.factorymode.uart;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Uart.class)
public class ShadowUart {

	@Implementation
	protected static String Java_ReadParameters(String key) throws IOException {
		Properties parameters = new Properties();
		try (FileInputStream in = new FileInputStream(System.getProperty("factoryjni.nand"))) {
			parameters.load(in);
		}
		return parameters.getProperty(key);
	}
}

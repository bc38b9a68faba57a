/*
 * Exposes native factory-mode calls, loading the factoryjni library when the class is first
 * initialised.
 */
package com.syvovio.factorymode.uart;

public class Uart {

	static {
		System.loadLibrary("factoryjni");
	}

	public native static int Java_WriteStbInfo();
	public native static String Java_ReadParameters(String key); 
	public native static int Java_WriteParameters(String para1,String para2); 

}

/*
 * Gathers identity details of the device into public static fields that other classes read after
 * calling CollectInfo. Model and SDK come from android.os.Build, and the MAC address comes from
 * the native Uart parameter store. The hardware and firmware versions, upgrade path and device
 * type come from key=value lines in /system/build.prop, read through getPropString and parseLine.
 * The smart card number and serial number come from files on the sdcard. Each collector overwrites
 * its field on every run, so the fields hold their initial values until CollectInfo is first
 * called, and most read failures are logged and leave a default or empty value instead of
 * throwing.
 */
package com.lantaza.deviceinfoprovide;

import android.os.Build;
import android.util.Log;

import com.syvovio.factorymode.uart.Uart;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DeviceInfo {
  
  private static final String MAC_FILE = "/sys/class/net/eth0/address";
  private static final String PROP_FILE = "/system/build.prop";
  
  private static final String  HARDWARE_PROP_KEY_NAME = "pinf.HardwareVersion";
  private static final String  FIRMWARE_PROP_KEY_NAME = "pinf.FirmWareVersion";
  private static final String  UPGRADESAVEPATH_PROP_KEY_NAME = "pinf.UpgradeDefaultSavePath";
  private static final String  DEVICETYPE_PROP_KEY_NAME = "pinf.DeviceType";
  
  private static final String  DEVICE_INFO_FILE = "/mnt/sdcard/ots_device_info";
  private static final String  SMART_CARD_INFO_FILE = "/mnt/sdcard/smartcard.inf";
  
  private static final String  TAG = "DeviceInfo";
  /**
   * These fields are public, mutable and shared by every caller; CollectInfo rewrites them, so a
   * reader sees whatever the last run set.
   */
  public static String  DeviceModel = "";
  public static String  AndroidSDK = "";
  public static String  DeviceMac = "00:00:00:00:00:00";
  /**
   * Binary text of the last hex digit of DeviceMac, without leading zeros: a MAC ending in "5A"
   * gives "1010", and one ending in "53" gives "11".
   */
  public static String  DeviceLastMacBin = "0000";
  public static String  DeviceHardwareVer = "";
  public static float  DeviceFirmWareVer = 0.0f;
  public static String  UpgradeDefaultSavePath = "";
  public static String  DeviceType = "unknown";
  public static String  SmartCardNumber = "0000000000000000";
  public static String  DeviceSN = "00000000000000000";
  

  /**
   * Key under which the native parameter store holds the LAN MAC address.
   */
  private static final String KEY_MAC = "Lan_Mac_Address";


  /**
   * Runs every collector in sequence on the calling thread, including file and native reads.
   * readMacNand is the only step that lets an exception escape, for example when the stored MAC is
   * null or shorter than 17 characters, and that ends the run before the build.prop and sdcard
   * fields are refreshed.
   */
  public static void CollectInfo() {
	getModel();
	getAndroidSDK();
	readMacNand();	
	
	getHardwareVer();
	getFirmwareVer();
	getUpgradeDefaultSavePath();
	getDeviceType();
	getSmartCardNumber();
	getDeviceSN();
	
  }
  
  private static void getModel()
  {
	DeviceModel = Build.MODEL;
	Log.i(TAG, "DeviceModel->"+DeviceModel);
  }
  
  private static void getAndroidSDK()
  {
	AndroidSDK = Build.VERSION.SDK;
	Log.i(TAG, "Android SDK->"+AndroidSDK);
  }
  

  /**
   * Reads the MAC from the eth0 sysfs file and keeps the first 17 characters, the length of a
   * colon-separated address such as "00:11:22:33:44:55". A missing file or a read error returns
   * early and leaves DeviceMac and DeviceLastMacBin unchanged.
   */
  private static void getMac() {

	int LastBin = 0;

	File Macfile = new File(MAC_FILE);
	if (!Macfile.exists() || Macfile.isDirectory()) {
		Log.e(TAG, MAC_FILE+"not exists!");
		return;
	}

	FileInputStream fis = null;
	try {
		fis = new FileInputStream(Macfile);
	} catch (FileNotFoundException e1) {
		
		e1.printStackTrace();
		return;
	}

	byte[] buf = new byte[100];
	StringBuffer sb = new StringBuffer();
	try {
		while (fis.read(buf) != -1) {
			sb.append(new String(buf));
		}
	} catch (IOException e) {
		
		e.printStackTrace();
		return;
	}
	DeviceMac = sb.toString().substring(0, 17);
	Log.i(TAG, "DeviceMac->"+DeviceMac);

	LastBin = Integer.valueOf(DeviceMac.substring(16), 16);
	DeviceLastMacBin = Integer.toBinaryString(LastBin);
	Log.i(TAG, "DeviceMac->"+DeviceLastMacBin);

  }

  private static void readMacNand() {

	int LastBin = 0;

	// Expects the colon-separated 17-character form, because the parsing below relies on index 16.
	DeviceMac = Uart.Java_ReadParameters(KEY_MAC);

	Log.i(TAG, "DeviceMac Java_ReadMac ->" + DeviceMac);

	// substring(16) keeps only the final hex digit, so for "00:11:22:33:44:5A" LastBin is 0xA = 10
	// and DeviceLastMacBin becomes "1010".
	LastBin = Integer.valueOf(DeviceMac.substring(16), 16);
	DeviceLastMacBin = Integer.toBinaryString(LastBin);
	Log.i(TAG, "DeviceMac  DeviceLastMacBin->" + DeviceLastMacBin);

  }
  
  /**
   * Turns each pair of hex digits into one byte and decodes the bytes as UTF-8, so "4142" becomes
   * "AB". An odd trailing digit is dropped by the length / 2 sizing, a pair that fails to parse
   * leaves a zero byte, and a decoding failure returns the input unchanged.
   */
  private static String convertHex2Stringc(String hex) {

	 byte[] baKeyword = new byte[hex.length() / 2];
	 for (int i = 0; i < baKeyword.length; i++) {
			try {
				baKeyword[i] = (byte) (0xff & Integer.parseInt(
						hex.substring(i * 2, i * 2 + 2), 16));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			hex = new String(baKeyword, "utf-8");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
        return hex;
	 }
  
	/**
	 * Runs cmd through /system/bin/sh -c and blocks until the process exits, then reads its
	 * standard output and returns every line with a newline appended; standard error is not read.
	 * Exceptions from exec or waitFor reach the caller.
	 */
	private static String excuteCmd(String cmd) throws Exception {
		Log.d(TAG, "[excuteCmd] cmd : " + cmd);
		Process process = Runtime.getRuntime().exec(new String[] {
				"/system/bin/sh", "-c", cmd });

		int exitValue = process.waitFor();
		Log.d(TAG, "[excuteCmd] exit value : " + exitValue);

		InputStream is = process.getInputStream();
		InputStreamReader ir = new InputStreamReader(is);
		BufferedReader br = new BufferedReader(ir);
		String line = "";
		StringBuilder sb = new StringBuilder(line);
		while ((line = br.readLine()) != null) {
			sb.append(line);
			sb.append('\n');
		}
		String result = sb.toString();
		Log.d(TAG, result);
		return result;
	}
  
  private static void getHardwareVer()
  {
	 DeviceHardwareVer = getPropString(PROP_FILE, HARDWARE_PROP_KEY_NAME);
	 Log.i(TAG, "DeviceHardwareVer->"+DeviceHardwareVer);
  }
  
  private static void getFirmwareVer()
  {
	 String ver = getPropString(PROP_FILE, FIRMWARE_PROP_KEY_NAME);
	 if(ver.equals(""))
	 {
		 DeviceFirmWareVer = 0.0f;
		 
	 } else
	 {
		 // A value such as "1.2" becomes 1.2f. A non-numeric value gives 0.0f.
		 try {
			 DeviceFirmWareVer = Float.parseFloat(ver);
		 } catch (NumberFormatException e) {
			 DeviceFirmWareVer = 0.0f;
		 }
	 }
	 Log.i(TAG, "DeviceFirmWareVer->"+DeviceFirmWareVer);
  }
  
  private static void getUpgradeDefaultSavePath()
  {
	 UpgradeDefaultSavePath = getPropString(PROP_FILE, UPGRADESAVEPATH_PROP_KEY_NAME);
	 Log.i(TAG, "UpgradeDefaultSavePath->"+UpgradeDefaultSavePath);
  }
  
  /**
   * An empty result, from a missing file, a missing key or a read error, becomes "unknown".
   */
  private static void getDeviceType()
  {
	 String deviceType = getPropString(PROP_FILE, DEVICETYPE_PROP_KEY_NAME);
	 if(deviceType.equals(""))
	 {
		 DeviceType = "unknown";
	 } else
	 {
		 DeviceType = deviceType;
	 }
	 Log.i(TAG, "DeviceType->"+DeviceType);
  }
  
  /**
   * Takes the text between "Number:" and "|||", so "Number:1234567890123456|||" gives
   * "1234567890123456"; index1 + 7 skips the seven characters of "Number:". A missing file or an
   * absent marker gives the sixteen-zero default, while an exception leaves SmartCardNumber as it
   * was.
   */
  private static void getSmartCardNumber()
  {
	  
	 File infoFile = new File(SMART_CARD_INFO_FILE);
	 if(!infoFile.exists())
     {
	     SmartCardNumber = "0000000000000000";
    	 return;
     }
	 InputStream inputStream = null;
	 int bufferSize = 512;
	 char[] content = new char[bufferSize];
	 String StrContent = null;
	 int index1 = -1;
	 int index2 = -1;
	
	 try {
		 inputStream = new java.io.FileInputStream(SMART_CARD_INFO_FILE);
		 BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), bufferSize);
		 rd.read(content);
		 rd.close();
		 StrContent = String.valueOf(content);
		 if(StrContent.length() == 10)
		 {
			 SmartCardNumber = "0000000000000000";
			 return;
		 }
		 index1 = StrContent.indexOf("Number:");
		 if(index1 >= 0)
		 {
			 index2 = StrContent.indexOf("|||");
			 if(index2 >= 0)
			 {
				 SmartCardNumber = StrContent.substring(index1+7, index2);
				 return;
			 } 
		 } 
		 SmartCardNumber = "0000000000000000";
	 } catch (Exception e) {
		   e.printStackTrace();
	 }
  }
  

  /**
   * Every failure path, whether a missing file, an open error or a read error, resets DeviceSN to
   * the 17-zero default.
   */
  private static void getDeviceSN() {
    String sAllInfo=null;
	File infoFile = new File(DEVICE_INFO_FILE);
	if (!infoFile.exists() || infoFile.isDirectory()) {
		Log.e(TAG, DEVICE_INFO_FILE+"not exists!");
		DeviceSN = "00000000000000000";
		return;
	}

	FileInputStream fis = null;
	try {
		fis = new FileInputStream(infoFile);
	} catch (FileNotFoundException e1) {
		
		e1.printStackTrace();
		DeviceSN = "00000000000000000";
		return;
	}

	byte[] buf = new byte[100];
	StringBuffer sb = new StringBuffer();
	try {
		int count;
		// Appending only count bytes keeps a short final read from adding stale bytes left over
		// from an earlier chunk.
		while ((count = fis.read(buf)) != -1) {
			sb.append(new String(buf, 0, count));
		}
		fis.close();
	} catch (IOException e) {
		
		e.printStackTrace();
		DeviceSN = "00000000000000000";
		return;
	}
	sAllInfo = sb.toString();
	Log.i(TAG, "+++<all info:"+sAllInfo+">+++");
	// The serial number is characters 36 to 52 of the file, 17 characters, the same length as the
	// default. A shorter file gives the default.
	DeviceSN = sAllInfo.length() < 53 ? "00000000000000000" : sAllInfo.substring(36, 53);
  }
  
  /**
   * Scans the file line by line and returns the trimmed value of the first non-comment line whose
   * trimmed key equals keyName. A missing file, no matching line or any exception gives "", so
   * callers never see null. A return from inside the loop still closes the stream through the
   * finally block.
   */
  private static String getPropString(String propPathFull, String keyName)
  {
	 File propFile = new File(propPathFull);
	 if(!propFile.exists())
     {
    	 return "";
     }
	 InputStream inputStream = null;
	 int bufferSize = 4096;
	 
	 try {
		 inputStream = new java.io.FileInputStream(propFile);
		 BufferedReader rd = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), bufferSize);
		 String line = rd.readLine();
		 String value = null;
		 while(line != null)
		 {
			 value = parseLine(line, keyName);
			 if(value != null)
			 {
				 return value;
			 }
			 line = rd.readLine();
		 }
		 rd.close();
		 inputStream.close();
	 } catch (Exception e) {
		   e.printStackTrace();
		   return "";
	 } finally {
		   try {
			   if(inputStream != null) inputStream.close();
		   } catch (IOException e) {
			   e.printStackTrace();
		   }
	 }
	 return "";
  }
  
  /**
   * Splits on every "=", so the line "a = b=c" yields "b" for key "a". A matching line with
   * nothing after "=", or with no "=" at all, has no second element; the resulting
   * ArrayIndexOutOfBoundsException is caught by getPropString, which then returns "". Only lines
   * whose first character is "#" are skipped, so an indented "#" line is still parsed.
   */
  private static String parseLine(String line, String name)
  {
	 if(line == null)
     {
    	 return null;
     }
	 
	 if(line.startsWith("#"))
	 {
		 return null;
	 }
	 
      String[] sec = line.split("=");
      if(name.equals(sec[0].trim()))
      {
    	  return sec[1].trim();
      }
      return null;
  }
  

}

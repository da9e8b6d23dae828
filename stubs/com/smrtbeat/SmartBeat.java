package com.smrtbeat;

/**
 * Stand-in for the SmartBeat crash reporter: it keeps the user id that crash reports carry.
 */
public class SmartBeat {
	private static String userId;

	public static void setUserId(String id) {
		userId = id;
	}

	public static String getUserId() {
		return userId;
	}
}

package com.dorrotro.BEAUTYCITY;

public class GameDataConstants {
	/** The store this build is for. */
	public static final String VERSION = "google";
}

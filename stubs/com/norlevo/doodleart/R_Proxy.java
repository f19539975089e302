// Stand-in for the pro registration check: nothing in this project holds the registration, so it
// always answers not registered. Only a test's own call to setPro switches it.
package com.norlevo.doodleart;

public class R_Proxy {
	private static boolean sPro = false;

	public static boolean getPro() { return sPro; }

	static void setPro(boolean aPro) { sPro = aPro; }
}

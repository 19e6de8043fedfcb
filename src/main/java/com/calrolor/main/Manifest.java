/*
 * Holds the app's custom permission name as a string constant.
 */
package com.calrolor.main;

public final class Manifest {
	public static final class permission {
		public static final String main="getui.permission.GetuiService.com.calrolor.main";
	}
}

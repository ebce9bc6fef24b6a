/*
 * Holds the custom C2D_MESSAGE permission name as a string constant.
 */
package com.velrator.app;

public final class Manifest
{
	public static final class permission
	{
		public static final String C2D_MESSAGE = "com.velrator.app.permission.C2D_MESSAGE";
	}
}

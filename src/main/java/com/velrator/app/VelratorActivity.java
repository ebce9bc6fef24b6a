/*
 * Root activity that adds nothing to the behaviour it inherits from TiRootActivity.
 */
package com.velrator.app;

import org.appcelerator.titanium.TiRootActivity;

public final class VelratorActivity extends TiRootActivity
{
}

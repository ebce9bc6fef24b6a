// Stand-in for the old GCM client library (served by no registry; GCM's servers are not rebuilt): only what this project calls.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Hands each GCM intent it gets to the app's intent service. */
public abstract class GCMBroadcastReceiver extends BroadcastReceiver
{
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		intent.setClassName(context, getGCMIntentServiceClassName(context));
		context.startService(intent);
	}

	protected abstract String getGCMIntentServiceClassName(Context context);
}

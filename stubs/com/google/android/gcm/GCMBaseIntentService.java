// Stand-in for the old GCM client library (served by no registry; GCM's servers are not rebuilt): only what this project calls.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/** Hands a received message to onMessage. */
public abstract class GCMBaseIntentService extends IntentService
{
	protected GCMBaseIntentService()
	{
		super("GCMIntentService");
	}

	@Override
	protected final void onHandleIntent(Intent intent)
	{
		if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
			onMessage(this, intent);
		}
	}

	protected abstract void onMessage(Context context, Intent intent);
}

/*
 * Receives GCM broadcasts and names GcmpushIntentService as the class that handles them.
 */
package ti.gcmpush;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

public class GcmpushBroadcastReceiver extends GCMBroadcastReceiver {
	
    @Override
    protected String getGCMIntentServiceClassName(Context context) {
    	return "ti.gcmpush.GcmpushIntentService";
    }
	
	}

package ti.gcmpush;

import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;

/**
 * The GCM intent service that GcmpushBroadcastReceiver names: a received message is handed to
 * GcmpushService, so gcm.js gets its extras.
 */
public class GcmpushIntentService extends GCMBaseIntentService {

	@Override
	protected void onMessage(Context context, Intent intent) {
		GcmpushModule.logd("Message received, starting gcm.js.");
		Intent service = new Intent(context, GcmpushService.class);
		service.putExtras(intent);
		context.startService(service);
	}
}

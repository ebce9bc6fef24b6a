package ti.gcmpush;

import ti.modules.titanium.android.TiJSService;

/**
 * A service must have a public constructor that takes no parameters.
 * Your service should have a reference to the name of your JavaScript entry file.
 */
public final class GcmpushService extends TiJSService {
	public GcmpushService() {
		// The service runs this script; the name must match a file bundled with the app.
		super("gcm.js");
	}
}

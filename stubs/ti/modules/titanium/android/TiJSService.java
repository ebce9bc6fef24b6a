// Stand-in for the Titanium framework (the host, served by no registry): only what this project calls.
package ti.modules.titanium.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** A service whose behaviour is a JavaScript file; this stand-in runs none. */
public class TiJSService extends Service
{
	public TiJSService(String url)
	{
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}

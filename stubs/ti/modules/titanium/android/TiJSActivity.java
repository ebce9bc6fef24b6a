// Stand-in for the Titanium framework (the host, served by no registry): only what this project calls.
package ti.modules.titanium.android;

import android.app.Activity;

/** An activity whose behaviour is a JavaScript file; this stand-in runs none. */
public class TiJSActivity extends Activity
{
	public TiJSActivity(String url)
	{
	}
}

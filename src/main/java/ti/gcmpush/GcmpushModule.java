/*
 * Gives the push classes a shared debug log call under the GcmpushModule tag.
 */
package ti.gcmpush;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;

@Kroll.module
public class GcmpushModule extends KrollModule {

	private static final String LCAT = "GcmpushModule";

	public static void logd(String msg) {
		Log.d(LCAT, msg);
	}
}

/*
 * Follows a push through its two hops under Robolectric: the GCM broadcast starts
 * GcmpushIntentService, whose onMessage starts GcmpushService with the same extras. A second test
 * checks the static flag that GcmpushActivity sets when it starts.
 */
package ti.gcmpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.velrator.app.VelratorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GcmpushTest
{
	@Test
	public void pushReachesGcmJsServiceWithItsExtras()
	{
		Application app = RuntimeEnvironment.getApplication();
		for (String message : new String[] {"You have a new friend", "Meet at noon"}) {
			app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.velrator.app")
				.putExtra("message", message).putExtra("title", "Velrator"));
			// The broadcast is delivered on the main looper, so the looper is idled before the
			// started service is read.
			shadowOf(Looper.getMainLooper()).idle();
			Intent toIntentService = shadowOf(app).getNextStartedService();
			assertEquals(GcmpushIntentService.class.getName(), toIntentService.getComponent().getClassName());

			// Robolectric does not run a started service, so the intent service is built and
			// handed the intent here.
			Robolectric.buildIntentService(GcmpushIntentService.class, toIntentService).create().handleIntent();
			Intent toGcmJs = shadowOf(app).getNextStartedService();
			assertEquals(GcmpushService.class.getName(), toGcmJs.getComponent().getClassName());
			// The extras must reach GcmpushService unchanged.
			assertEquals(message, toGcmJs.getStringExtra("message"));
			assertEquals("Velrator", toGcmJs.getStringExtra("title"));
		}
	}

	@Test
	public void pushActivityRecordsWhetherTheAppWasRunning()
	{
		Robolectric.buildActivity(GcmpushActivity.class).create();
		// With no app activity started yet, the push activity marks the app as not running.
		assertTrue(AppStateListener.appWasNotRunning);
		Robolectric.buildActivity(VelratorActivity.class).setup();
		Robolectric.buildActivity(GcmpushActivity.class).create();
		// Once VelratorActivity has run, the next push activity clears the flag; since it is
		// static, the order of these steps matters.
		assertFalse(AppStateListener.appWasNotRunning);
	}
}

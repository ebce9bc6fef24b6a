/*
 * Checks HelperModule's two device probes, which answer the Integer 1 or 0 rather than a boolean.
 */
package ti.helper;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.velrator.app.VelratorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelperModuleTest
{
	private final HelperModule helper = new HelperModule();

	@Test
	public void storageIsWritableOnlyWhenMounted()
	{
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertEquals(Integer.valueOf(1), helper.isExternalStorageWritable());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
		// Read-only storage counts as not writable, the same as removed storage.
		assertEquals(Integer.valueOf(0), helper.isExternalStorageWritable());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertEquals(Integer.valueOf(0), helper.isExternalStorageWritable());
	}

	@Test
	public void playServicesAreReportedMissingOnADeviceWithoutThem()
	{
		Robolectric.buildActivity(VelratorActivity.class).setup();
		// The test device has no Google Play services, so the check answers 0; the app is started
		// first, as in the other tests.
		assertEquals(Integer.valueOf(0), helper.isGooglePlayServicesAvailable());
	}
}

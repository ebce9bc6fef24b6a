package ti.helper;

import android.os.Environment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollFunction;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.titanium.TiApplication;

/**
 * 
 * This module contains some helper methods and getters
 * 
 */
@Kroll.module(parentModule=TiaModule.class)
public class HelperModule extends KrollModule
{

	
     
	public static void onAppCreate(TiApplication app) {
		
	}

    /**
	 * Gets a given function from the passed KrollDict
	 * @param _dict KrollDict to be searched to find a function 
	 * @param _key String used to search and retrieve the given function
	 * @return KrollFunction from the given KrollDict 
	 */
    private KrollFunction getCallback(KrollDict _dict, String _key) {
		// The cast throws ClassCastException if the key holds something other than a function, and
		// a missing key gives null.
		return (KrollFunction) _dict.get(_key);
	}
    
    /**
	 * Queries the filesystem to check if
	 * External Storage is writable 
	 * @return <b>0</b> if external storage is not mounted <br><b>1</b> if external storage is writable
	 */
	@Kroll.method
	public Integer isExternalStorageWritable()
	{
		Integer result = 0;
		String state = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts as writable, so read-only mounts, shared or removed storage
		// all give 0.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			result = 1;
		}
		return result;
	}
	
	/**
	 * Calls the Google Play Services utilty to check for is available
	 * @return <b>1</b> if Google Play Services are available, otherwise <b>0</b>
	 */
	@Kroll.method
	public Integer isGooglePlayServicesAvailable()
	{
		Integer result = 0;
		// Uses the root activity, or else the current one, only to reach the application context;
		// this needs an activity to exist.
		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(TiApplication.getAppRootOrCurrentActivity().getApplicationContext());
		// Any status other than SUCCESS, including ones the user could resolve by updating, is
		// reported as 0.
		if (status == ConnectionResult.SUCCESS) {
			result = 1;
		} 
		return result;
	}
	



}

package ti.gcmpush;

import org.appcelerator.titanium.TiApplication;

import ti.modules.titanium.android.TiJSActivity;

public class GcmpushActivity extends TiJSActivity {
	
	public GcmpushActivity()
    {
    	
		// The base class is given the JavaScript entry file that this activity runs.
		super("gcm_activity.js");
		
		//if our app was not running  ...
        if (TiApplication.getAppCurrentActivity() == null)
        {
        	GcmpushModule.logd("Starting gcm_activity.js, app is NOT running.");
            
        	//set the app state to this is it is 'kept' in the state listener obj
        	AppStateListener.appWasNotRunning=true;
        }
        else
        {
        	GcmpushModule.logd("Starting gcm_activity.js, app IS running.");
        	
		    //set the app state to this is it is 'kept' in the state listener obj
            AppStateListener.appWasNotRunning=false;
        }
        
        
    }

}

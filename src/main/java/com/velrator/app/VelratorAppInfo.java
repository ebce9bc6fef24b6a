/*
 * Supplies fixed application metadata to the Titanium runtime; every getter returns a constant
 * literal, so changing app details means editing these returns.
 */
package com.velrator.app;

import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;

public final class VelratorAppInfo implements ITiAppInfo
{
	private static final String LCAT = "AppInfo";

	/**
	 * The application argument is ignored and no state is kept.
	 */
	public VelratorAppInfo(TiApplication app) {
	}

	@Override
	public String getDeployType() {
		// Reports a production deployment however the build was made.
		return "production";
	}

	@Override
	public String getId() {
		return "com.velrator.app";
	}

	@Override
	public String getName() {
		return "Velrator";
	}

	@Override
	public String getVersion() {
		return "1.5";
	}

	@Override
	public String getPublisher() {
		return "Example Publisher";
	}

	@Override
	public String getUrl() {
		return "http://www.publisher.example";
	}

	@Override
	public String getCopyright() {
		return "2015 Example Publisher";
	}

	@Override
	public String getDescription() {
		return "Find cuties on the map and get connected with family and friends";
	}

	@Override
	public String getIcon() {
		return "appicon.png";
	}

	/**
	 * Returning false keeps Titanium analytics off for this app.
	 */
	@Override
	public boolean isAnalyticsEnabled() {
		return false;
	}

	@Override
	public String getGUID() {
		return "YOUR_APP_GUID";
	}

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    public String getBuildType() {
        return "";
    }
}

/*
 * Starts the app's JavaScript runtime. onCreate installs the app info, an asset decryptor and a V8
 * runtime with seven native modules keyed by id, and then initialises Kroll. After that it runs
 * the startup hooks that some modules have and records descriptive metadata for each module. Every
 * module must be added to the runtime before KrollRuntime.init, and verifyCustomModules is
 * overridden with an empty body.
 */
package com.velrator.app;

import com.pridatra.mobile.android.qr.AcktiemobileandroidqrBootstrap;
import com.pridatra.mobile.android.qr.AcktiemobileandroidqrModule;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiRootActivity;

import ti.audiorecorder.AudiorecorderBootstrap;
import ti.audiorecorder.AudiorecorderModule;
import ti.gcmpush.GcmpushBootstrap;
import ti.helper.HelperBootstrap;
import ti.helper.HelperModule;
import ti.imagefactory.ImageFactoryBootstrap;
import ti.mediapicker.TiMediaPickerBootstrap;
import ti.mediapicker.TiMediaPickerModule;
import ti.videorecorder.VideorecorderBootstrap;
import ti.videorecorder.VideorecorderModule;

public final class VelratorApplication extends TiApplication
{
	private static final String TAG = "VelratorApplication";

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Assigned first so that postAppInfo and the later base-class steps can read it.
		appInfo = new VelratorAppInfo(this);

		postAppInfo();
		// The asset crypt is installed before the runtime starts, so it is in place before any
		// script asset is read.
		KrollAssetHelper.setAssetCrypt(new AssetCryptImpl());
		V8Runtime runtime = new V8Runtime();
		// Each call maps a module id to the bootstrap class that starts that module's native side;
		// all of these run before KrollRuntime.init.
		runtime.addExternalModule("ti.videorecorder", VideorecorderBootstrap.class);
		runtime.addExternalModule("ti.audiorecorder", AudiorecorderBootstrap.class);
		runtime.addExternalModule("ti.gcmpush", GcmpushBootstrap.class);
		runtime.addExternalModule("com.pridatra.mobile.android.qr", AcktiemobileandroidqrBootstrap.class);
		runtime.addExternalModule("ti.mediapicker", TiMediaPickerBootstrap.class);
		runtime.addExternalModule("ti.imagefactory", ImageFactoryBootstrap.class);
		runtime.addExternalModule("ti.helper", HelperBootstrap.class);
		KrollRuntime.init(this, runtime);
		stylesheet = new ApplicationStylesheet();
		// postOnCreate runs only once the runtime and the stylesheet both exist.
		postOnCreate();
		// Each module that has an onAppCreate hook gets it called before its metadata is added;
		// ti.gcmpush and ti.imagefactory only have metadata registered here.
		VideorecorderModule.onAppCreate(this);
		// Each metadata entry uses the same module id as its addExternalModule call above.
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("videorecorder", "ti.videorecorder", "92629F6F-58F4-4181-B5D3-2530EF4A3D82", "0.1", "Video Recorder", "Alex", "Specify your license", "Copyright (c) 2013 by Your Company"));
		AudiorecorderModule.onAppCreate(this);
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("audiorecorder", "ti.audiorecorder", "9F1215D2-CDDF-4E5B-933A-EFA60B5C81DD", "0.1", "Audio Recorder", "Alex", "Specify your license", "Copyright (c) 2014"));
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("Gcmpush", "ti.gcmpush", "13789A73-BF76-496E-BD06-B09762334407", "0.1", "GCM Push", "Alex", "Specify your license", "Copyright (c) 2014 by Your Company"));
		AcktiemobileandroidqrModule.onAppCreate(this);
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("acktiemobileandroidqr", "com.pridatra.mobile.android.qr", "BDD39D50-612A-47A8-AD06-54C9AD01FD74", "2.0", "Simple Drop in and Use QR code reader for Android", "Sam Porter", "See LICENSE file", "Copyright 2012-2013 Pridatra, LLC, All Rights Reserved"));
		TiMediaPickerModule.onAppCreate(this);
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("TiMediaPicker", "ti.mediapicker", "3778ACBC-7E1B-4C5F-8C76-E5B1CD9FE770", "1.0.2", "-", "Chris (code.example/user)", "-", "2014 Chris"));
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("imagefactory", "ti.imagefactory", "5433915C-FDEB-4371-BDC4-0AA62C25BE6D", "2.2.1", "Image Factory", "Pat Miller", "Apache License, Version 2.0", "Copyright (c) 2013 by Appcelerator,  Inc."));
		HelperModule.onAppCreate(this);
		KrollModule.addCustomModuleInfo(new KrollModuleInfo("Helper", "ti.helper", "1FFDF1BB-D890-47EB-A2E4-BD01BBED65AF", "0.1", "Helper", "Alex", "Specify your license", "Copyright (c) 2014"));

	}

	/**
	 * Empty body, so nothing is checked here.
	 */
	@Override
	public void verifyCustomModules(TiRootActivity rootActivity) {
		
	}
}

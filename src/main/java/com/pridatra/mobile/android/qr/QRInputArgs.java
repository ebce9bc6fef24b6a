package com.pridatra.mobile.android.qr;

import org.appcelerator.kroll.KrollFunction;

/**
 * What the script passed when it created the QR view, as far as the scan needs it.
 */
public class QRInputArgs {
	private final KrollFunction success;

	public QRInputArgs(KrollFunction success) {
		this.success = success;
	}

	/** The script's callback for a decoded code. */
	public KrollFunction getSuccess() {
		return success;
	}
}

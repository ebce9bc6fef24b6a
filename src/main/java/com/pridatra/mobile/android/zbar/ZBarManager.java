/*
 * Caches one configured ZBar scanner for each symbol set, so every preview frame can reuse it.
 */
package com.pridatra.mobile.android.zbar;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one scanner for each set of symbols, with only those symbols enabled.
 */
public class ZBarManager {
	private static final Map<String, ImageScanner> scanners = new HashMap<String, ImageScanner>();

	public static synchronized ImageScanner getImageScannerInstance(int[] symbols) {
		// Sorting a clone leaves the caller's array as it was, while {64, 13} and {13, 64} still
		// share the key "[13, 64]".
		int[] sorted = symbols.clone();
		Arrays.sort(sorted);
		String key = Arrays.toString(sorted);
		ImageScanner scanner = scanners.get(key);
		if (scanner == null) {
			scanner = new ImageScanner();
			// Symbol.NONE turns every symbology off first, so only the listed ones end up enabled.
			scanner.setConfig(Symbol.NONE, Config.ENABLE, 0);
			for (int symbol : symbols) {
				scanner.setConfig(symbol, Config.ENABLE, 1);
			}
			scanners.put(key, scanner);
		}
		return scanner;
	}
}

// Stand-in for ZBar's Java binding (served by no registry, needs its native library): only what this project calls.
package net.sourceforge.zbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.HashSet;
import java.util.Set;

/**
 * Scans grey frames for the enabled symbols; QR codes are decoded by ZXing, which reads every row
 * and column, as a density of 1 asks.
 */
public class ImageScanner
{
	private final Set<Integer> enabled = new HashSet<Integer>();
	private SymbolSet results = new SymbolSet();

	/** Config.ENABLE switches a symbol (or, for Symbol.NONE, all) on or off; densities are taken as 1. */
	public void setConfig(int symbol, int config, int value)
	{
		if (config != Config.ENABLE) {
			return;
		}
		if (symbol == Symbol.NONE) {
			enabled.clear();
			if (value != 0) {
				enabled.add(Symbol.QRCODE);
			}
		} else if (value != 0) {
			enabled.add(symbol);
		} else {
			enabled.remove(symbol);
		}
	}

	/** Returns how many symbols the frame holds; getResults() gives them. */
	public int scanImage(Image image)
	{
		results = new SymbolSet();
		if (enabled.contains(Symbol.QRCODE) && "Y800".equals(image.format)) {
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.data, image.width, image.height, 0, 0, image.width, image.height, false);
			try {
				results.add(new Symbol(new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText()));
			} catch (ReaderException e) {
			}
		}
		return results.size();
	}

	public SymbolSet getResults()
	{
		return results;
	}
}

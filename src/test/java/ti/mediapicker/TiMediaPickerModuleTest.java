/*
 * Checks TiMediaPickerModule against Robolectric's media store: rows are put straight into the
 * image and video tables, files are written where a returned url points, and each answer comes
 * through a success callback that stores its argument in result. The tests cover bucket groups
 * with counts and thumbnails, item lists per bucket, thumbnail sizes turned by EXIF orientation,
 * and the details of one image. A content resolver shadow keeps every cursor it hands out, so a
 * test can check that the module closes each one.
 */
package ti.mediapicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import com.velrator.app.VelratorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollFunction;
import org.appcelerator.titanium.TiBlob;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaStore;

@RunWith(RobolectricTestRunner.class)
public class TiMediaPickerModuleTest
{
	private static final Uri PHOTOS = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	private static final Uri VIDEOS = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
	private final TiMediaPickerModule picker = new TiMediaPickerModule();
	private VelratorActivity activity;
	/**
	 * The argument of the last success call; each call replaces it.
	 */
	private HashMap result;

	/** The device's content resolver, keeping each cursor that it hands out. */
	@Implements(ContentResolver.class)
	public static class KeptCursors extends ShadowContentResolver
	{
		/**
		 * Static and never emptied by the shadow, so a test clears it just before the call it
		 * measures.
		 */
		static final List<Cursor> cursors = new ArrayList<>();

		@Implementation
		protected Cursor query(Uri uri, String[] projection, String selection, String[] args, String order)
		{
			// The cursor is kept and still returned, so the module works as it would without the
			// shadow.
			Cursor cursor = super.query(uri, projection, selection, args, order);
			cursors.add(cursor);
			return cursor;
		}
	}

	@Before
	public void startApp()
	{
		activity = Robolectric.buildActivity(VelratorActivity.class).setup().get();
		ShadowMediaStore.setStubBitmapForThumbnails(Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888));
	}

	private Uri insert(Uri table, String bucket)
	{
		ContentValues row = new ContentValues();
		// Only the table decides the name and type; every row shares the 64x48 size, the 95400 ms
		// duration, the date taken and the location 1.5, 2.5 that the assertions read back.
		row.put("_display_name", table == PHOTOS ? "photo.jpg" : "clip.mp4");
		row.put("mime_type", table == PHOTOS ? "image/jpeg" : "video/mp4");
		row.put("bucket_id", bucket);
		row.put("width", 64);
		row.put("height", 48);
		row.put("duration", 95400);
		row.put("datetaken", 1400000000123L);
		row.put("latitude", 1.5);
		row.put("longitude", 2.5);
		return activity.getContentResolver().insert(table, row);
	}

	/**
	 * Takes key and value in turn, such as ("type", "photos", "nr", "5"), and always adds a
	 * success that stores its argument in result.
	 */
	private KrollDict options(Object... pairs)
	{
		KrollDict options = new KrollDict();
		for (int i = 0; i < pairs.length; i += 2) {
			options.put((String) pairs[i], pairs[i + 1]);
		}
		options.put("success", (KrollFunction) (self, args) -> result = args);
		return options;
	}

	private Map[] items(String type, String bucket)
	{
		// nr names the bucket; the items arrive as an Object array of maps, copied into a Map[] so
		// tests can index them.
		picker.getPhotos(options("type", type, "nr", bucket));
		Object[] items = (Object[]) result.get("items");
		return Arrays.copyOf(items, items.length, Map[].class);
	}

	/** A file at a path that the media provider gave, in a folder that the device's storage has. */
	private static FileOutputStream create(Object path) throws Exception
	{
		// The folders are made first, because the provider's path may not exist yet in the test
		// device's storage.
		new File((String) path).getParentFile().mkdirs();
		return new FileOutputStream((String) path);
	}

	/** What the device gives for a video: its file, and a frame small enough for a micro thumbnail. */
	private static void videoFile(String path, int bytes) throws Exception
	{
		try (FileOutputStream out = create(path)) {
			out.write(new byte[bytes]);
		}
		// Registers a 64x48 size, a 1000 ms length and a frame at 500000 microseconds, which the
		// retriever shadow can then give for a thumbnail.
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
		ShadowMediaMetadataRetriever.addFrame(path, 500_000L, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
	}

	@Test
	@Config(shadows = KeptCursors.class)
	public void assetGroupsGiveEachBucketItsCountNameAndThumbnail() throws Exception
	{
		insert(PHOTOS, "5");
		insert(PHOTOS, "5");
		insert(PHOTOS, "7");
		// Cleared after the inserts, so only the cursors of getAssetGroups are counted.
		KeptCursors.cursors.clear();
		picker.getAssetGroups(options("type", "photos"));
		// The call opens three cursors, and every one must be closed by the time it returns.
		assertEquals(3, KeptCursors.cursors.size());
		for (Cursor cursor : KeptCursors.cursors) {
			assertTrue(cursor.isClosed());
		}
		Map groups = (Map) result.get("items");
		// Three photos in two buckets: bucket 5 holds two of them and bucket 7 one.
		assertEquals(2, groups.size());
		assertEquals(2, ((Map) groups.get("5")).get("count"));
		assertEquals(1, ((Map) groups.get("7")).get("count"));
		// The rows set no bucket name, yet the group must be called Pictures.
		assertEquals("Pictures", ((Map) groups.get("7")).get("name"));
		assertTrue(((Map) groups.get("7")).get("image") instanceof TiBlob);
	}

	@Test
	public void videoGroupsHaveAThumbnailOnlyWhenTheDeviceGivesOne() throws Exception
	{
		insert(VIDEOS, "8");
		insert(VIDEOS, "9");
		// Only bucket 8's video gets a file and a frame, so only its group has an image; bucket
		// 9's group leaves the key out rather than holding null.
		videoFile((String) items("videos", "8")[0].get("url"), 10);
		picker.getAssetGroups(options("type", "videos"));
		Map groups = (Map) result.get("items");
		assertTrue(((Map) groups.get("8")).get("image") instanceof TiBlob);
		assertFalse(((Map) groups.get("9")).containsKey("image"));
	}

	@Test
	public void photosListTheBucketsItemsAndVideosTheirDurationInSeconds()
	{
		// The new row's id is the last path segment of the uri that insert returns.
		int first = Integer.parseInt(insert(PHOTOS, "5").getLastPathSegment());
		insert(PHOTOS, "5");
		insert(VIDEOS, "8");
		Map[] photos = items("photos", "5");
		assertEquals(2, photos.length);
		// Items come in insert order, so the first photo is the first row inserted.
		assertEquals(first, photos[0].get("id"));
		assertTrue(((String) photos[0].get("url")).endsWith(".jpg"));
		assertEquals(64, photos[1].get("width"));
		assertEquals(48, photos[1].get("height"));
		// Photos carry no duration key at all.
		assertFalse(photos[0].containsKey("duration"));
		// The row's 95400 ms become 95 seconds, with the fraction dropped.
		assertEquals(95, items("videos", "8")[0].get("duration"));
	}

	@Test
	public void photoThumbnailsAreTurnedByExifAndVideoThumbnailsCarryTheFileSize() throws Exception
	{
		insert(PHOTOS, "5");
		insert(PHOTOS, "5");
		Map[] photos = items("photos", "5");
		for (Map photo : photos) {
			try (FileOutputStream out = create(photo.get("url"))) {
				// A real JPEG is written so that ExifInterface can save an orientation into it.
				Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
		}
		ExifInterface exif = new ExifInterface((String) photos[0].get("url"));
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
		// The thumbnail comes from the 20x10 stub set in startApp, not from the 40x30 file, and
		// the first photo's 90-degree EXIF turn makes it 10x20.
		int[][] sizes = {{10, 20}, {20, 10}};
		for (int i = 0; i < 2; i++) {
			picker.getThumb(options("url", photos[i].get("url"), "id", photos[i].get("id")));
			byte[] png = ((TiBlob) result.get("image")).getBytes();
			Bitmap thumb = BitmapFactory.decodeByteArray(png, 0, png.length);
			assertEquals(sizes[i][0], thumb.getWidth());
			assertEquals(sizes[i][1], thumb.getHeight());
		}

		insert(VIDEOS, "8");
		String video = (String) items("videos", "8")[0].get("url");
		videoFile(video, 1234);
		picker.getThumb(options("url", video));
		assertTrue(result.get("image") instanceof TiBlob);
		// The size is the video file's byte count, 1234, as a Long.
		assertEquals(1234L, result.get("size"));
	}

	@Test
	public void imageByUrlGivesTheMiniThumbnailDateLocationAndSize() throws Exception
	{
		insert(PHOTOS, "5");
		insert(PHOTOS, "5");
		Map[] photos = items("photos", "5");
		ContentValues thumb = new ContentValues();
		thumb.put("image_id", (Integer) photos[0].get("id"));
		// Only the first photo gets a mini thumbnail row, so only its result has an image.
		thumb.put("kind", MediaStore.Images.Thumbnails.MINI_KIND);
		activity.getContentResolver().insert(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, thumb);
		for (Map photo : photos) {
			try (FileOutputStream out = create(photo.get("url"))) {
				// The files are 200x150, unlike the 64x48 rows, so the width and height asserted
				// below are read from the file.
				Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		KrollDict payload = new KrollDict();
		picker.getImageByURL(options("key", photos[0].get("url"), "id", photos[0].get("id")), payload);
		assertTrue(((String) result.get("image")).endsWith(".jpg"));
		// The row's 1400000000123 ms become the string "1400000000", whole seconds.
		assertEquals("1400000000", result.get("date"));
		// Both coordinates come back as strings.
		assertEquals("2.5", ((Map) result.get("location")).get("longitude"));
		assertEquals("1.5", ((Map) result.get("location")).get("latitude"));
		assertEquals(200, result.get("width"));
		assertEquals(150, result.get("height"));
		assertTrue((Long) result.get("size") > 0);
		// The payload given to the call is handed back in the result.
		assertEquals(payload, result.get("payload"));

		picker.getImageByURL(options("key", photos[1].get("url"), "id", photos[1].get("id")), null);
		// Without a mini thumbnail the result has neither image nor date, though the row has a
		// date taken; the width still comes from the file.
		assertNull(result.get("image"));
		assertNull(result.get("date"));
		assertEquals(200, result.get("width"));

		ContentValues undated = new ContentValues();
		undated.putNull("datetaken");
		// Clearing datetaken on the first photo, which keeps its thumbnail, drops the date but
		// keeps the location.
		activity.getContentResolver().update(ContentUris.withAppendedId(PHOTOS, (Integer) photos[0].get("id")), undated, null, null);
		// Emptied first, so a call that never reached success fails here instead of passing on the
		// last result.
		result = null;
		picker.getImageByURL(options("key", photos[0].get("url"), "id", photos[0].get("id")), null);
		assertNull(result.get("date"));
		assertEquals("1.5", ((Map) result.get("location")).get("latitude"));
	}
}

/*
 * Exposes the device media store to JavaScript: getAssetGroups lists photo or video albums,
 * getPhotos lists the items of one album, and getThumb and getImageByURL describe a single item.
 * Each method reads a callback from options under "success" and hands it a KrollDict through
 * callAsync. The "type" option is kept in a shared field by getAssetGroups and getPhotos and picks
 * which store the static helpers address. getThumb and getImageByURL read that field without
 * setting it, so a listing call must run first. Album keys returned by getAssetGroups serve as the
 * "nr" option of getPhotos.
 */
package ti.mediapicker;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollFunction;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiBlob;

@Kroll.module
public class TiMediaPickerModule extends KrollModule {
	
    // Standard Debugging variables
    private static final String LCAT = "TiMediaPickerModule";
    private static final boolean DBG = TiConfig.LOGD;

    /**
     * Media kind last passed as the "type" option. Every getAssetGroups and getPhotos call
     * overwrites it, and getThumb and getImageByURL read it.
     */
    public String type;

	public TiMediaPickerModule()
	{
		super();
	}

	/**
	 * Runs once when the application is created and only writes a log line.
	 */
	@Kroll.onAppCreate
	public static void onAppCreate(TiApplication app)
	{
		Log.d(LCAT, "inside onAppCreate");
		// put module init code that needs to run when the application is created

	}
	
    /**
     * These helpers test only for "photos", so any other value, "videos" included, selects the
     * video store's URI or column name; getContentUri("photos") gives the external images URI and
     * getContentUri("videos") the external video URI.
     */
    public static Uri getContentUri(String type){
    	return type.equals("photos") ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : (MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }
    public static String getBucketId(String type){
    	return type.equals("photos") ? MediaStore.Images.Media.BUCKET_ID : (MediaStore.Video.Media.BUCKET_ID);
    }
    public static String get_Id(String type){
    	return type.equals("photos") ? MediaStore.Images.Media._ID : (MediaStore.Video.Media._ID);
    }
    public static String getBucketDisplayName(String type){
    	return type.equals("photos") ? MediaStore.Images.Media.BUCKET_DISPLAY_NAME : (MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
    }
    public static String getData(String type){
        return type.equals("photos") ? MediaStore.Images.Media.DATA : (MediaStore.Video.Media.DATA);
    }
    
    /**
     * Rotates the bitmap to match the EXIF orientation read from the file at url; a missing tag
     * defaults to normal, so no rotation is applied. Any failure gives the original bitmap, unrotated.
     */
    private Bitmap rotateImage(Bitmap bitmap, String url)
    {

        Bitmap map = null;
        try {
            ExifInterface exif = new ExifInterface(url);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Matrix m = new Matrix();
            if ((orientation == ExifInterface.ORIENTATION_ROTATE_180)) {
                m.postRotate(180);

            }
            else if ((orientation == ExifInterface.ORIENTATION_ROTATE_90)) {
                m.postRotate(90);

            }
            else if ((orientation == ExifInterface.ORIENTATION_ROTATE_270)) {
                m.postRotate(270);

            }
            // An unmatched orientation leaves the matrix as the identity, so the copy keeps its
            // size. With ROTATE_90, a 640x480 bitmap comes back as 480x640.
            map = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        } catch (Exception e) {
            map = bitmap;
        }
        return map;

        }

	@Kroll.method
	public void getAssetGroups(KrollDict options)
	{
        KrollFunction successCallback = (KrollFunction) options.get("success");
        type =(String) options.get("type");
        Activity act = TiApplication.getInstance().getCurrentActivity();
		// Columns are read by position below: 0 is the row id, 1 the album name, 2 the album id,
		// and for videos 3 the file path.
		final String[] projection;
        if(type.equals("videos")){
        	 projection = new String[] {
        			 MediaStore.Video.Media._ID,
        			 MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                     MediaStore.Video.Media.BUCKET_ID,
                     MediaStore.Video.Media.DATA
             };    
        }
        else{
	        projection = new String[] {
	                MediaStore.Images.Media._ID,
	                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
	                MediaStore.Images.Media.BUCKET_ID
	        };
        }

        // Keyed by album id as a string, so each album appears once however many items it holds.
        KrollDict groups = new KrollDict();
	        final Cursor cur = act.getContentResolver().query(getContentUri(type), projection, "", null, "");
	            if (cur.moveToFirst()) {
	                do {
	                    final int bid = cur.getInt(2);
	                    final int id = cur.getInt(0);
	                    final String bucket = cur.getString(1);
	                    // Only the first row seen for an album builds its entry. That row's
	                    // thumbnail stands for the whole album, and later rows of the same album
	                    // are skipped.
	                    if(!groups.containsKey(String.valueOf(bid)))
	                    {
	                    	KrollDict group = new KrollDict();
	        
	                        Bitmap bit;
	                        if(type.equals("videos")){
	                        	 // Videos get a micro thumbnail built from the file path in column
	                        	 // 3. Images look up the stored micro thumbnail by row id.
	                        	 bit = ThumbnailUtils.createVideoThumbnail(
		                        		 cur.getString(3),MediaStore.Video.Thumbnails.MICRO_KIND
		                        		 ); 
	                        	// The "test" key holds the video path here and the type string for
	                        	// images.
	                        	group.put("test", cur.getString(3));

	                        }
	                        else{
		                         bit =
		                                		  MediaStore.Images.Thumbnails.getThumbnail(
		                                		  act.getContentResolver(), id,
		                                		  MediaStore.Images.Thumbnails.MICRO_KIND, null);
		                                	group.put("test", type);

	                        }
                        	
	
	                            // The bitmap is recycled once it has been turned into a blob. A
	                            // missing thumbnail leaves the entry without an "image" key.
	                            if (bit != null) {
	                                group.put("image",TiBlob.blobFromImage(bit));
	                                bit.recycle();
	                                bit = null;
	                            }
	                        // A zero-column query is enough because only the album's row count is
	                        // read.
	                        final String[] columns = new String[0];
	                        // For photo album 42 this selects the rows whose images bucket id
	                        // column equals '42'; the count includes every item of the album.
	                        final String selection = getBucketId(type)+" = '" + bid + "'";
	                        final Cursor c = act.getContentResolver().query(getContentUri(type), columns, selection, null,null);
	                        Integer count = c.getCount();
	                        c.close();
	                        
	                        group.put("count", count);
	                        group.put("name", bucket);
	                        
	                        groups.put(String.valueOf(bid), group);
	                        
	                    }
	               

	                } while (cur.moveToNext());
	            }
	        
	        cur.close();
	        KrollDict result = new KrollDict();
	        result.put("items", groups);
	        // The callback receives {items: {albumId: {name, count, image, test}}} asynchronously.
	        successCallback.callAsync(
	                successCallback,result);
		
	}
	@Kroll.method
	public void getPhotos(KrollDict options)
	{
	        KrollFunction successCallback = (KrollFunction) options.get("success");
	        type =(String) options.get("type");
	      	// The album id arrives as a string, matching the keys getAssetGroups returned, and is
	      	// bound through the "?" placeholder.
	      	String bid = (String) options.get("nr");
	        String selection = getBucketId(type)+" = ?";
	        String[] selectionArgs = new String[] { String.valueOf(bid) };
	        
	        Activity act = TiApplication.getInstance().getCurrentActivity();
	        
	        final String[] imageColumns = new String[] {
	                getData(type), get_Id(type), MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT
	                };
	        final String[] videoColumns = new String[] {
	                getData(type), get_Id(type), MediaStore.Video.Media.DURATION, MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT
	                };					
	        final String[] pathColumns = new String[] {
	            getData(type), get_Id(type)
	            };
	        Cursor c = null;
	        // older API levels are queried without the size columns
	    	if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) c = act.getContentResolver().query(getContentUri(type),pathColumns,selection, selectionArgs, null);
	    	else if(type.equals("videos")) c = act.getContentResolver().query(getContentUri(type),videoColumns,selection, selectionArgs, null);
	    	else c = act.getContentResolver().query(getContentUri(type),imageColumns,selection, selectionArgs, null);


	    	// All three projections put the file path at 0 and the row id at 1, so those two are
	    	// read by index whatever query ran.
	    	List<KrollDict> items = new ArrayList<KrollDict>();
	        	while(c.moveToNext()){
	     	        	KrollDict item = new KrollDict();
	                    final String dataPath = c.getString(0);
	                    final int id = c.getInt(1);
	                    item.put("url", dataPath);
	                    item.put("id", id);
	                    
	                    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1){
		                    // Width and height are looked up by name because they sit at indexes 2
		                    // and 3 for images but at 3 and 4 for videos.
		                    Integer width = c.getInt(c.getColumnIndex(MediaStore.MediaColumns.WIDTH));
		                    item.put("width", width);
		                    Integer height = c.getInt(c.getColumnIndex(MediaStore.MediaColumns.HEIGHT));
		                    item.put("height", height);
	                    }
	                    
                        // DURATION, at index 2 of the video projection, is in milliseconds.
                        // Integer division drops the remainder, so 90500 becomes 90 seconds.
                        if(type.equals("videos") && Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1){
                        	final Integer duration = c.getInt(2) /  1000;
                   	        item.put("duration", duration);
                        }
                        items.add(item);
	        	}

	        	c.close();
	            KrollDict result = new KrollDict();
	            // The list becomes an array, so the callback receives {items: [{url, id, width,
	            // height, duration}, ...]}.
	            result.put("items", items.toArray());
	    
	        successCallback.callAsync(
	                successCallback,result);
	        
	        
		
	}

	@Kroll.method
	public void getThumb(KrollDict options)
	{
        KrollFunction successCallback = (KrollFunction) options.get("success");
        KrollDict result = new KrollDict();
        Bitmap bit = null;
        Activity act = TiApplication.getInstance().getCurrentActivity();
        // Relies on the type set by an earlier listing call. "videos" uses only options.url; any
        // other value uses options.id for the thumbnail and options.url for the EXIF read.
        if(type.equals("videos")) {
        		 final String url = (String) options.get("url");
                 // The video thumbnail is built from the file itself. The size is the file's
                 // length in bytes, which File.length reports as 0 when nothing exists at url.
                 bit = ThumbnailUtils.createVideoThumbnail(
                		 url,MediaStore.Video.Thumbnails.MICRO_KIND
                		 ); 
                    if (bit != null) {
                        result.put("image",TiBlob.blobFromImage(bit));
                        bit.recycle();
                        bit = null;
                    }
                    File file = new File(url);
                    result.put("size", file.length());
        }
        else {
	             	final String url = (String) options.get("url");
	             	final Integer id = (Integer) options.get("id");
	                // The stored micro thumbnail is rotated by the EXIF orientation of the full
	                // image at url before it becomes the blob.
	                bit =
	                		  MediaStore.Images.Thumbnails.getThumbnail(
	                		  act.getContentResolver(), id,
	                		  MediaStore.Images.Thumbnails.MICRO_KIND, null);

         
	             	
	                if (bit != null) {
	                    result.put("image",TiBlob.blobFromImage(rotateImage(bit, url)));
	                    bit.recycle();
	                    bit = null;
	                }

        }
        successCallback.callAsync(
                successCallback,result);
	}
	
	@Kroll.method
	public void getImageByURL(KrollDict options, KrollDict payload)
	{
        // options.key is the image's file path and options.id its media row id. A non-null payload
        // goes back unchanged under "payload", so the caller can match the reply to its request.
        KrollFunction successCallback = (KrollFunction) options.get("success");
     	final String uri = (String) options.get("key");
     	final Integer id = (Integer) options.get("id");
     	Activity act = TiApplication.getInstance().getCurrentActivity();
     	KrollDict result = new KrollDict();
     	if(payload != null) result.put("payload", payload);
        // Looks up the stored mini thumbnail for the id. Date and location are read only when such
        // a thumbnail row exists.
        final Cursor cursor = MediaStore.Images.Thumbnails.queryMiniThumbnail(act.getContentResolver(), id,
						                   MediaStore.Images.Thumbnails.MINI_KIND, null);

     		    if(cursor != null && cursor.getCount() > 0)
     		    {
     		        cursor.moveToFirst();
     		        final String thumb = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA));
     		        result.put("image", thumb);
     		        // The selection uses the row id column of the store chosen by the shared type
     		        // field.
     		        final String selection = get_Id(type)+" = '" + id + "'";
     		        final String[] columns = new String[] {
     		        		MediaStore.Images.Media.DATE_TAKEN,
     		        		MediaStore.Images.Media.LONGITUDE,
     		        		MediaStore.Images.Media.LATITUDE
     		            };
     		    
     		        final Cursor c = act.getContentResolver().query(getContentUri(type),columns,selection, null, null);
     		        if(c != null && c.moveToFirst())
     		        {
     		        	final String date = c.getString(0);
     		        	// Longitude and latitude are passed on as the strings the cursor returns,
     		        	// without conversion.
     		        	final String lon = c.getString(1);
     		        	final String lat = c.getString(2);
     		        	// Drops the last three digits of DATE_TAKEN, turning milliseconds into
     		        	// seconds: "1400000000123" becomes "1400000000".
     		        	// An image with no date taken, such as a downloaded one, gets no date.
     		        	if (date != null) result.put("date", date.substring(0, date.length()-3));
     			        
     			        KrollDict location = new KrollDict();
     			        location.put("longitude",lon);
     			        location.put("latitude",lat);
     			        result.put("location",location);
     		        }
     		        if (c != null) c.close();
     		    }
     		    if (cursor != null) cursor.close();

     		    // inJustDecodeBounds reads only the image header, which gives the dimensions
     		    // without allocating pixels. A file that can't be decoded reports -1 for width and
     		    // height.
     		    BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
     		    bmpFactoryOptions.inJustDecodeBounds = true;
     		    BitmapFactory.decodeFile(uri, bmpFactoryOptions);

     		    result.put("width", bmpFactoryOptions.outWidth);
     		    result.put("height", bmpFactoryOptions.outHeight);
                // Size, width and height are filled in even when no thumbnail row was found.
                File file = new File(uri);
                result.put("size", file.length());
                successCallback.callAsync(
                        successCallback,result);
     		    
		       
		    
		
	}
	
}

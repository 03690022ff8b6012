/*
 * Gives the screens their file work: the storage root, a folder's paths, a byte-for-byte copy, a
 * delete, and an image read at reduced size for thumbnails. decodeSampleBitmapFromPath opens the
 * file twice, first for its bounds only and then for the pixels, using a sample size worked out
 * from those bounds.
 */
package com.galvito.SketchwareIconPackManager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class FileUtil {
	
	public static String getExternalStorageDir() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
	
	/**
	 * Adds to the caller's list and never clears it, so a reused list must be emptied first.
	 * Entries are absolute paths in the order listFiles returns them.
	 */
	public static void listDir(String _path, ArrayList<String> _list) {
		// A folder that does not exist lists nothing.
		File[] _files = new File(_path).listFiles();
		if (_files == null) return;
		for (File _file : _files) {
			_list.add(_file.getAbsolutePath());
		}
	}
	
	public static void copyFile(String _sourcePath, String _destPath) {
		File _parent = new File(_destPath).getParentFile();
		// Missing parent folders of the destination are made first, so a copy into a colour folder
		// that does not yet exist can still open its output.
		if (_parent != null) _parent.mkdirs();
		try (InputStream _in = new FileInputStream(_sourcePath); OutputStream _out = new FileOutputStream(_destPath)) {
			byte[] _buffer = new byte[8192];
			int _read;
			// The loop stops when read returns -1 at the end of the file. Each pass writes only
			// the bytes just read.
			while ((_read = _in.read(_buffer)) > 0) {
				_out.write(_buffer, 0, _read);
			}
		} catch (IOException e) {
			// A failed copy is only printed, so the caller gets no signal and may find a partial
			// destination or none.
			e.printStackTrace();
		}
	}
	
	public static void deleteFile(String _path) {
		// The boolean from delete is ignored, so a missing file passes silently.
		new File(_path).delete();
	}
	
	public static Bitmap decodeSampleBitmapFromPath(String _path, int _reqWidth, int _reqHeight) {
		// A path that names no file, such as the count row's "3 icon(s)", is no image.
		if (!new File(_path).isFile()) return null;
		final BitmapFactory.Options _options = new BitmapFactory.Options();
		_options.inJustDecodeBounds = true;
		// With bounds-only set, this call fills only outWidth and outHeight.
		BitmapFactory.decodeFile(_path, _options);
		// The largest power of two that keeps both sides at or above the requested size, so a
		// 256 by 256 icon asked for at 64 by 64 is read at a quarter of each side.
		int _sampleSize = 1;
		// An image already smaller than the request, or one whose bounds could not be read, never
		// enters the loop and decodes at full size.
		while (_options.outWidth / (_sampleSize * 2) >= _reqWidth && _options.outHeight / (_sampleSize * 2) >= _reqHeight) {
			_sampleSize *= 2;
		}
		_options.inSampleSize = _sampleSize;
		_options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(_path, _options);
	}
}

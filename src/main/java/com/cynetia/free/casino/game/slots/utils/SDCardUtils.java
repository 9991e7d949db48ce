/*
 * Reports free storage in bytes for the internal data directory and for external storage, both
 * read through StatFs.
 */
package com.cynetia.free.casino.game.slots.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class SDCardUtils {

	/** 内部存储可用空间（字节） */
	public static long getAvailableInternalMemorySize() {
		return getAvailableSize(Environment.getDataDirectory());
	}

	/** 外部存储可用空间（字节） */
	public static long getAvailableExternalMemorySize() {
		return getAvailableSize(Environment.getExternalStorageDirectory());
	}

	private static long getAvailableSize(File path) {
		StatFs stat = new StatFs(path.getPath());
		// Casting before multiplying makes blocks times block size a long product, so large
		// volumes cannot overflow int.
		return (long) stat.getAvailableBlocks() * stat.getBlockSize();
	}
}

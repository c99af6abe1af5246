/*
 * Layers an in-memory cache over a file-system cache behind one ICache. Reads try the memory layer
 * first and fall back to the file layer. Writes and removals go to both layers, so an entry
 * dropped from memory can still be served from disk.
 */
package com.gardabex.basic.cache;

import android.content.Context;

import com.gardabex.basic.utils.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class CombinedCache extends Cache {

	private final ICache fileCache;
	private final ICache memoryCache;

	public CombinedCache(final Context context) {
		super(context);
		fileCache = new FileSystemCache(context);
		memoryCache = new MemoryCache(context);
	}

	@Override
	public boolean contains(final String cacheEntryName) {
		boolean returnValue;
		// The memory contains turns false once its soft reference is cleared, so the file layer
		// answers then.
		if (memoryCache.contains(cacheEntryName)) {
			returnValue = true;
		} else {
			returnValue = fileCache.contains(cacheEntryName);
		}
		return returnValue;
	}

	@Override
	public void store(final String cacheEntryName, final InputStream inputStream, final long expirationTime) {
		// The stream is read once; memory is stored first, and each layer receives its own stream
		// over the same bytes.
		final byte[] bytes = IOUtils.toByteArray(inputStream);
		memoryCache.store(cacheEntryName, new ByteArrayInputStream(bytes), expirationTime);
		fileCache.store(cacheEntryName, new ByteArrayInputStream(bytes), expirationTime);
	}

	@Override
	public boolean isExpired(final String cacheEntryName) {
		// An entry counts as expired only if both layers say so; the file layer is asked only when
		// memory reports expired.
		boolean returnValue = memoryCache.isExpired(cacheEntryName);
		if (returnValue) {
			returnValue = fileCache.isExpired(cacheEntryName);
		}
		return returnValue;
	}

	@Override
	public InputStream load(final String cacheEntryName) {
		InputStream inputStream = null;
		// Checking contains first avoids the memory load on an absent name; a file hit is not
		// copied back into memory.
		if (memoryCache.contains(cacheEntryName)) {

			inputStream = memoryCache.load(cacheEntryName);
		} else {
			if (fileCache.contains(cacheEntryName)) {
				inputStream = fileCache.load(cacheEntryName);

				long expirationDate = 1000 * 60 * 24 * 7;
				expirationDate += System.currentTimeMillis();
			}
		}
		return inputStream;
	}

	@Override
	public void remove(final String cacheEntryName) {
		memoryCache.remove(cacheEntryName);
		fileCache.remove(cacheEntryName);
	}
}

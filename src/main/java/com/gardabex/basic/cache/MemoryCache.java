package com.gardabex.basic.cache;

import android.content.Context;

import com.gardabex.basic.utils.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Memory cache implementation which uses a softreference map to store images in ram
 * 
 */
public class MemoryCache extends Cache {

	private static final String TAG = "MemoryCache";

	/**
	 * Map which holds the image references held using soft references.
	 */
	private final Map<String, SoftReference<byte[]>> cache = new HashMap<String, SoftReference<byte[]>>();

	public MemoryCache(final Context context) {
		super(context);
	}

	@Override
	public boolean contains(final String cacheEntryName) {
		// Returns false once the garbage collector has cleared the soft reference, so a combined
		// cache falls back to its other layer.
		return cache.containsKey(cacheEntryName) && cache.get(cacheEntryName).get() != null;
	}

	@Override
	public void store(final String cacheEntryName, final InputStream inputStream, final long expirationTime) {
		// read bytes
		final byte[] bytes = IOUtils.toByteArray(inputStream);
		// The stream is read fully into memory. expirationTime is not kept, so the inherited
		// isExpired always returns false.
		cache.put(cacheEntryName, new SoftReference<byte[]>(bytes));
	}

	@Override
	public void remove(final String cacheEntryName) {
		cache.remove(cacheEntryName);
	}

	@Override
	public void clear() {
		cache.clear();
	}

	@Override
	public InputStream load(final String cacheEntryName) {
		final SoftReference<byte[]> softReference = cache.get(cacheEntryName);
		// Returns null once the garbage collector has cleared the reference under memory pressure.
		final byte[] buf = softReference.get();
		if (buf == null) return null;
		return new ByteArrayInputStream(buf);
	}
}

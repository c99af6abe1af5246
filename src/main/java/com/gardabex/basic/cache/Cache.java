package com.gardabex.basic.cache;

import android.content.Context;

import com.gardabex.basic.security.MD5;
import com.gardabex.basic.utils.TextUtils;

import java.io.InputStream;

/**
 * Abstract base class for all cache implementations
 * 
 */
public abstract class Cache implements ICache {

	private final Context context;
	/**
	 * This flag is private and never reassigned, so every entry name goes through MD5 and the
	 * cleanUp branch is never reached.
	 */
	private static boolean hashCacheEntryNames = true;

	protected Cache(final Context context) {
		this.context = context;
	}

	/**
	 * Converts the name of the cache entry so that it can be used for this
	 * cache implementation
	 * 
	 * @param key
	 * @return
	 */
	public static String createCacheEntryName(final String key) {
		// The same key always maps to the same name. Callers must pass every key through this
		// method before using it with contains, load or store.
		return hashCacheEntryNames ? MD5.getMD5EncryptedString(key) : TextUtils
				.cleanUp(key);
	}

	/**
	 * @see ICache#clear()
	 */
	@Override
	public void clear() {
		// nothing to do
	}

	/**
	 * @see ICache#contains(String)
	 */
	@Override
	public boolean contains(final String cacheEntryName) {

		// The base defaults act as an empty cache: nothing is contained, nothing is expired, and
		// load returns null.
		return false;
	}

	/**
	 * Returns the context to this cache
	 * 
	 * @return
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * @see ICache#isExpired(String)
	 */
	@Override
	public boolean isExpired(final String cacheEntryName) {

		return false;
	}

	/**
	 * @see ICache#load(String)
	 */
	@Override
	public InputStream load(final String cacheEntryName) {

		return null;
	}

	/**
	 * @see ICache#remove(String)
	 */
	@Override
	public void remove(final String cacheEntryName) {
		// nothing to do
	}

	/**
	 * @see ICache#store(String, InputStream, long)
	 */
	@Override
	public void store(final String cacheEntryName, final InputStream inputStream, final long expirationDate) {
		// nothing to do
	}

}

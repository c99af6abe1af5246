package com.gardabex.basic.cache;

import java.io.InputStream;

/**
 * Stores byte streams addressed by entry name. CombinedCache calls contains before load, because
 * load may return null for an entry that does not exist.
 */
public interface ICache {
	
	/**
	 * Removes all entries from the cache
	 */
	public abstract void clear();

	/**
	 * Returns information whether there exists an entry with the given name
	 * 
	 * @param cacheEntryName
	 * @return
	 */
	public abstract boolean contains(final String cacheEntryName);

	/**
	 * Returns information whether the cache entry is expired or not
	 * 
	 * @param cacheEntryName
	 * @return
	 */
	public abstract boolean isExpired(final String cacheEntryName);

	/**
	 * Loads an entry into an InputStream
	 * 
	 * @param cacheEntryName
	 * @return
	 */
	public abstract InputStream load(final String cacheEntryName);

	/**
	 * Removes the given cache entry with the given name
	 * 
	 * @param cacheEntryName
	 */
	public abstract void remove(final String cacheEntryName);

	/**
	 * Store entry.
	 * 
	 * @param cacheEntryName
	 *            the name of the cache entry
	 * @param inputStream
	 *            the data input stream
	 * @param expirationTime
	 *            the expiration time of the input stream
	 */
	public abstract void store(final String cacheEntryName, final InputStream inputStream, final long expirationTime);

	
}

/*
 * Declares a lookup that returns an object for a type string.
 */
package com.gardabex.basic;

public interface ITransientObject {

	Object getObject(final String type);

}

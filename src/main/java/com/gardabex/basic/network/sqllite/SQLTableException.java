package com.gardabex.basic.network.sqllite;

/**
 * Thrown when a table operation fails or a query finds no (or more than one) row
 */
public class SQLTableException extends Exception {

	public SQLTableException(String message) {
		super(message);
	}
}

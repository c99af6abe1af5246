/*
 * Renders name LIKE '%value%' with single quotes doubled, matching the value anywhere in the
 * column.
 */
package com.gardabex.basic.network.sqllite.builder;

public class Like extends Equal
{

	public Like(String name, String value)
	{
		super(name, value);

	}

	@Override
	public String toInfixString() {
		return name + " LIKE '%" + escape(value) + "%'";	
	}

	private static String escape(String s) {
		return String.valueOf(s).replace("'", "''");
	}

	
	
}

/*
 * An expression node rendering name = 'value' for a WHERE clause, with single quotes doubled, so
 * name city and value O'Hara give city = 'O''Hara'.
 */
package com.gardabex.basic.network.sqllite.builder;

public class Equal extends Expr {

	protected final String name;
	protected final String value;

	public Equal(String name, String value) {
		this.name = name;
		this.value = value;
	}

	@Override
	public String toInfixString() {
		return name + " = '" + escape(value) + "'";
	}

	private static String escape(String s) {
		// A null value becomes the text null inside the quotes.
		return String.valueOf(s).replace("'", "''");
	}

	/**
	 * The value is ignored here and in equals, so Equal(a,1) and Equal(a,2) compare equal.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Equal other = (Equal) obj;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		return true;
	}

}

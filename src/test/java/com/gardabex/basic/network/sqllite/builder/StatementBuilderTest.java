/*
 * Checks StatementBuilder's WHERE text: single quotes inside values are doubled, and Like wraps
 * its value in %. A builder without a where condition returns null.
 */
package com.gardabex.basic.network.sqllite.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class StatementBuilderTest {

	@Test
	public void whereClauseDoublesQuotes() {
		// orderBy and limit must not leak into the WHERE clause.
		StatementBuilder builder = new StatementBuilder().where(new Equal("name", "O'Brien")).orderBy("gid").limit("1");
		assertEquals("name = 'O''Brien'", builder.getWhereClause());
		assertEquals("name LIKE '%it''s%'", new StatementBuilder().where(new Like("name", "it's")).getWhereClause());
		assertNull(new StatementBuilder().getWhereClause());
	}
}

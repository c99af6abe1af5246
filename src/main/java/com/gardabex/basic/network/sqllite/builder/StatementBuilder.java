/*
 * Fluent holder for a WHERE expression, ORDER BY text and LIMIT text; each setter overwrites the
 * previous value and returns this for chaining.
 */
package com.gardabex.basic.network.sqllite.builder;

public class StatementBuilder {

	private IExpression whereClause;
	private String orderBy;
	private String limit;
	
	public StatementBuilder where(IExpression expr) {
		this.whereClause = expr;
		return this;
	}
	
	public StatementBuilder orderBy(String orderBy) {
		this.orderBy = orderBy;
		return this;
	}
	
	public StatementBuilder limit(String limit) {
		this.limit = limit;
		return this;
	}

	/**
	 * Renders the expression only when asked, returning null when no where was set.
	 */
	public String getWhereClause() {
		String result = null;
		if(whereClause != null) {
			result = whereClause.toInfixString();
		}
		return result;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public String getLimit() {
		return limit;
	}
	
	
}

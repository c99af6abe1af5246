/*
 * Contract for SQL expression nodes: infix rendering, self access and equivalence testing.
 */
package com.gardabex.basic.network.sqllite.builder;

public interface IExpression {

	String toInfixString();

	IExpression getExpresion();

	boolean isEquivTo(IExpression other);
}

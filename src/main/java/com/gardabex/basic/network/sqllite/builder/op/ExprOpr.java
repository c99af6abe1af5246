/*
 * Base for binary operator nodes: subclasses name the operator, and rendering recursively joins
 * both operands. The setters let operands be replaced after construction.
 */
package com.gardabex.basic.network.sqllite.builder.op;

import com.gardabex.basic.network.sqllite.builder.Expr;
import com.gardabex.basic.network.sqllite.builder.IExpression;

public abstract class ExprOpr extends Expr {

	protected IExpression left;
	protected IExpression right;

	protected ExprOpr(final IExpression left, final IExpression right) {
		this.left = left;
		this.right = right;
	}

	public abstract String getOperationIdentifier();

	/**
	 * Both operands must be non-null; with operator AND, Equal(a,1) and Like(b,x) render as (a =
	 * '1' AND b LIKE '%x%').
	 */
	public String toInfixString() {
		return "(" + this.left.toInfixString() + " " + getOperationIdentifier() + " " + this.right.toInfixString() + ")";
	}

	@Override
	public String toString() {
		return toInfixString();
	}

	public void setLeft(final IExpression expr) {
		this.left = expr;
	}

	public void setRight(final IExpression expr) {
		this.right = expr;
	}
}

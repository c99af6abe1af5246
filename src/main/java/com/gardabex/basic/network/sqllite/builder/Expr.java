package com.gardabex.basic.network.sqllite.builder;

/**
 * A basic expression that can return a String representation.
 * 
 */
public abstract class Expr implements IExpression {
	
	protected Expr() {
	}

	/**
	 * Returns null by default. Concrete expressions override this to render SQL.
	 */
	public String toInfixString() {
		return null;
	}

	public IExpression getExpresion() {
		return this;
	}

	/**
	 * Equivalence is whatever equals() decides, so subclasses define it there.
	 */
	public boolean isEquivTo(final IExpression other) {
		return this.equals(other);
	}
}

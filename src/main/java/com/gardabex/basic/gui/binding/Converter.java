package com.gardabex.basic.gui.binding;

/**
 * Converts a model value (From) into its displayed form (To) and back.
 */
public abstract class Converter<From, To> {

	public static final Converter<String, String> STRING_TO_STRING_CONVERTER = new Converter<String, String>() {

		@Override
		public String convertForward(String value) {
			return value;
		}

		@Override
		public String convertReverse(String value) {
			return value;
		}
	};

	public abstract To convertForward(From value);

	public abstract From convertReverse(To value);

	/**
	 * Converts without a converter: null and values of the target type stay as they are, anything
	 * else becomes its String form when a String is wanted.
	 */
	public static Object defaultConvert(Object value, Class<?> target) {
		if (value == null || target.isInstance(value)) {
			return value;
		}
		if (target == String.class) {
			return String.valueOf(value);
		}
		throw new IllegalArgumentException("Cannot convert " + value.getClass().getName() + " to " + target.getName());
	}
}

/*
 * Null-tolerant string helpers: a String counts as empty when null or of length zero, so a single
 * space is not empty. The CharSequence, Editable and EditText overloads convert to String and
 * reuse that rule.
 */
package com.gardabex.basic.utils;

import android.text.Editable;
import android.widget.EditText;

public abstract class TextUtils {
	
	public static boolean isEmptyNullable(String text) {
		if(text != null && text.length() > 0) return false;
		else return true;
		
	}
	
	public static boolean isEmpty(String text) {
		return isEmptyNullable(text);
	}
	
	public static String toEmptyNullable(String text) {
		if(isEmptyNullable(text)) {
			return "";
		} else return text;
		
	}
	
	public static String toEmptyNullable(CharSequence s) {
		if(s == null) return "";
		return TextUtils.toEmptyNullable(s.toString());
	}
	
	public static String toEmptyNullable(EditText text) {
		if(text == null) {
			return "";
		} else return toEmptyNullable(text.getText());
		
	}
	
	public static String toEmptyNullable(Editable text) {
		if(text == null) {
			return "";
		} else return toEmptyNullable(text.toString());
		
	}
	
	/**
	 * Unlike the String and CharSequence overloads, a null EditText or null text gives false, not
	 * true; the Editable overload below does the same.
	 */
	public static boolean isEmptyNullable(EditText editText) {
		if(editText != null && editText.getText() != null) {
			return isEmptyNullable(editText.getText().toString());
		} else return false;
	}
	
	public static boolean isEmptyNullable(CharSequence ch) {
		if(ch == null) return true;
		else
		return isEmptyNullable(ch.toString());
	}
	
	public static boolean isEmptyNullable(Editable editText) {
		if(editText != null && editText.toString() != null) {
			return isEmptyNullable(editText.toString());
		} else return false;
	}
	
	public static String capitalizeFirstChar(String text) {

		if(!isEmpty(text)) {
			// hello becomes Hello using the default locale; null and an empty string are returned
			// as they are.
			return text.substring(0, 1).toUpperCase() + text.substring(1);
			
		} else return text;
	}

	public static String cleanUp(String s) {

        // Each of * : / \ ? | < > and the double quote becomes a hyphen, so a/b:c gives a-b-c; a
        // null argument throws.
        return s.replaceAll("[*:/\\\\?|<>\"]", "-");
    }
}

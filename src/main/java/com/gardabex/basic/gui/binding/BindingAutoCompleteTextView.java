/*
 * Binds an auto-complete text field two ways to one property of a ModelObject. Model changes are
 * converted forward to text and shown, and each text change is converted back and written to the
 * model. Neither direction works until initBinding is called, and calling it again moves the
 * binding to another model. setEditable turns input on and off by swapping the key listener and
 * hint out and back in.
 */
package com.gardabex.basic.gui.binding;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import com.gardabex.basic.network.entity.IObjectChangeListener;
import com.gardabex.basic.network.entity.ModelObject;
import com.gardabex.basic.network.entity.ObjectChangeEvent;
import com.gardabex.basic.network.entity.ObjectUtils;
import com.gardabex.basic.utils.TextUtils;

public class BindingAutoCompleteTextView<From> extends AutoCompleteTextView {

	private ModelObject model;
	private IObjectChangeListener changeListener;
	private TextWatcher textWatcher;
	/**
	 * Turns model values of type From into shown text (forward) and text back into From (reverse).
	 * init installs the string-to-string converter through an unchecked cast, so callers with
	 * another From type set their own.
	 */
	private Converter<From, String> converter;

	/**
	 * Holds the key listener while the view is not editable, so setEditable(true) can put it back.
	 */
	private KeyListener keyListener;
	private boolean editable = true;
	private CharSequence hint;

	public BindingAutoCompleteTextView(android.content.Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public BindingAutoCompleteTextView(android.content.Context context,
			AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BindingAutoCompleteTextView(android.content.Context context) {
		super(context);
		init();
	}

	private void init() {
		setConverter((Converter<From, String>) Converter.STRING_TO_STRING_CONVERTER);
		this.changeListener = new IObjectChangeListener() {

			@Override
			public void onChange(ObjectChangeEvent e) {
				// Takes only the property name from the event and reads the current value from the
				// model again.
				String property = (String) e.getInfo().get("property");
				String value;

				if (getConverter() != null) {
					value = getConverter().convertForward(
							(From) model.getProperty(property));
				} else {
					value = (String) Converter.defaultConvert(
							model.getProperty(property), String.class);
				}

				// Text is set only when it differs, because setText fires the text watcher, which
				// writes the value back to the model; equal values end that round trip.
				if (!ObjectUtils.EqualsNullSafe(value,
						TextUtils.toEmptyNullable(getText())))
					setText(value);
			}
		};

		// Keeps the view's default key listener, so setEditable(true) has one to restore even if
		// setEditable(false) was never called.
		this.keyListener = getKeyListener();
	}

	public Converter<From, String> getConverter() {
		return converter;
	}

	public void setConverter(Converter<From, String> converter) {
		this.converter = converter;
	}

	public void initBinding(final ModelObject model, final String property) {
		// Rebinding detaches from the previous model first, so it no longer pushes values into
		// this view and typing no longer writes into it.
		if (this.model != null)
			this.model.removeOnChangeListener(changeListener);
		removeTextChangedListener(textWatcher);

		this.model = model;

		if (this.model != null) {
			model.addOnChangeListener(property, changeListener);

			String value;

			if (getConverter() != null) {
				value = getConverter().convertForward(
						(From) model.getProperty(property));
			} else {
				value = (String) Converter.defaultConvert(
						model.getProperty(property), String.class);
			}

			// Text is set before the watcher below is added, so filling in the first value does
			// not write back to the model.
			if (!ObjectUtils.EqualsNullSafe(value,
					TextUtils.toEmptyNullable(getText()))) {
				setText(value);
			}

			addTextChangedListener(textWatcher = new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// Every keystroke writes to the model right away, using the text as normalized
					// by TextUtils.toEmptyNullable.
					model.setProperty(
							property,
							getConverter().convertReverse(
									TextUtils.toEmptyNullable(s)));
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Only the model listener is dropped here; the text watcher stays until initBinding
		// replaces it.
		if (model != null)
			model.removeOnChangeListener(changeListener);
	}

	public void setEditable(boolean editable) {
		if (editable) {
			setEnabled(true);
			setKeyListener(keyListener);
			setHint(hint);
		} else {
			setEnabled(false);
			// Saves the current key listener and hint before clearing them, so a later
			// setEditable(true) can put them back; a repeated call keeps what the first saved.
			if (this.editable) {
				keyListener = getKeyListener();
				hint = getHint();
			}
			setHint(null);
			setKeyListener(null);
		}
		this.editable = editable;
	}
}

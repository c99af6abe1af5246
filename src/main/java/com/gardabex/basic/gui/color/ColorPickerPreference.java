/*
 * Reads the persisted int, black when none is stored, both for the swatch drawn in onBindView and
 * as the picker's starting values. The picker stacks a preview view and four SeekBars in the order
 * alpha, red, green, blue, and every slider change recolours the preview through pickedColor. OK
 * stores the colour only if the change listener accepts it, and notifyChanged then rebinds the
 * view so the swatch shows it; cancel stores nothing.
 */
package com.gardabex.basic.gui.color;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.gardabex.basic.gui.R;

/**
 * A colour setting, stored as an int: shows the colour beside the title and on click a picker with alpha, red,
 * green and blue sliders.
 */
@SuppressWarnings("deprecation")
public class ColorPickerPreference extends Preference {

	public ColorPickerPreference(Context context) {
		this(context, null);
	}

	public ColorPickerPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWidgetLayoutResource(R.layout.preference_color_swatch);
	}

	private int getColor() {
		return getPersistedInt(Color.BLACK);
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		View swatch = view.findViewById(R.id.color_swatch);
		if (swatch != null) {
			swatch.setBackgroundColor(getColor());
		}
	}

	@Override
	protected void onClick() {
		final int color = getColor();
		final View preview = new View(getContext());
		preview.setBackgroundColor(color);
		// 48 dp in pixels; at density 2.0 the preview is 96 px tall.
		preview.setMinimumHeight((int) (48 * getContext().getResources().getDisplayMetrics().density));

		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(preview);
		final SeekBar[] channels = new SeekBar[4];
		// This index order must match the argument order in pickedColor.
		int[] values = { Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color) };
		for (int i = 0; i < channels.length; i++) {
			channels[i] = new SeekBar(getContext());
			// 0 to 255 is the range of one colour channel.
			channels[i].setMax(255);
			channels[i].setProgress(values[i]);
			channels[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					preview.setBackgroundColor(pickedColor(channels));
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});
			layout.addView(channels[i]);
		}

		new AlertDialog.Builder(getContext()).setTitle(getTitle()).setView(layout).setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						int picked = pickedColor(channels);
						// A listener returning false vetoes the pick, and nothing is stored.
						if (callChangeListener(picked)) {
							persistInt(picked);
							notifyChanged();
						}
					}
				}).show();
	}

	/**
	 * Example: progresses 255, 255, 0, 0 give opaque red, 0xFFFF0000.
	 */
	private static int pickedColor(SeekBar[] channels) {
		return Color.argb(channels[0].getProgress(), channels[1].getProgress(), channels[2].getProgress(), channels[3].getProgress());
	}
}

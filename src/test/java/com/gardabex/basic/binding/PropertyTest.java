package com.gardabex.basic.binding;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.gardabex.basic.network.entity.IObjectChangeListener;
import com.gardabex.basic.network.entity.ObjectChangeEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PropertyTest {

	@Test
	public void listenerFiresOnSet() {
		Property p = new Property("count", 1) {
			@Override
			public SharedPreferences getPreferences() {
				return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
			}
		};
		final int[] seen = {0};
		IObjectChangeListener listener = new IObjectChangeListener() {
			@Override
			public void onChange(ObjectChangeEvent e) {
				seen[0]++;
			}
		};
		p.addListener(listener);
		p.setInt(5);
		assertEquals(1, seen[0]);
		assertEquals(5, p.getInt());
	}
}

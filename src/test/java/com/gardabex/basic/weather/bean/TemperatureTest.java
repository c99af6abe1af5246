/*
 * Checks that a Temperature holding a Kelvin value prints it in each scale with one decimal and
 * the scale's suffix, and that the no-argument getter prints Celsius.
 */
package com.gardabex.basic.weather.bean;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.gardabex.basic.weather.bean.Temperature.TemperatureScale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TemperatureTest {

	@Test
	public void convertsKelvinToEachScale() {
		Temperature t = new Temperature();
		t.setTemperature(300f);
		assertEquals("300.0K", t.getTemperatureString(TemperatureScale.KELVIN));
		// 300 − 273.15 = 26.85, printed as 26.9; Fahrenheit is 300 × 1.8 − 459.67 = 80.33, and
		// Rankine is 300 × 1.8 = 540.
		assertEquals("26.9\u00B0C", t.getTemperatureString());
		assertEquals("80.3\u00B0F", t.getTemperatureString(TemperatureScale.FAHRENHEIT));
		assertEquals("540.0R", t.getTemperatureString(TemperatureScale.RANKINE));
		// 273.55 − 273.15 = 0.4, a value just above freezing.
		t.setTemperature(273.55f);
		assertEquals("0.4\u00B0C", t.getTemperatureString());
	}
}

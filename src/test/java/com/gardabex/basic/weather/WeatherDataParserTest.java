/*
 * Parses a fixed current-weather JSON document for Berlin and checks the mapped fields. The
 * temperatures are taken as given, without conversion. The snow amount comes from "3h", and the
 * missing rain block reads as 0. The whole input string is kept as raw.
 */
package com.gardabex.basic.weather;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.gardabex.basic.weather.bean.Weather;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeatherDataParserTest {

	/**
	 * The trailing \r\n is part of the input, and getRaw must return it unchanged.
	 */
	private static final String JSON = "{\"coord\":{\"lon\":13.41,\"lat\":52.52},"
			+ "\"weather\":[{\"id\":601,\"main\":\"Snow\",\"description\":\"snow\",\"icon\":\"13d\"}],"
			+ "\"base\":\"stations\",\"main\":{\"temp\":272.15,\"pressure\":1012,\"humidity\":93,"
			+ "\"temp_min\":271.15,\"temp_max\":273.15},\"wind\":{\"speed\":4.1,\"deg\":80},"
			+ "\"clouds\":{\"all\":90},\"snow\":{\"3h\":1.5},\"dt\":1425223200,"
			+ "\"sys\":{\"country\":\"DE\",\"sunrise\":1425189846,\"sunset\":1425229376},"
			+ "\"id\":2950159,\"name\":\"Berlin\",\"cod\":200}\r\n";

	@Test
	public void readsCurrentWeather() throws JSONException {
		Weather w = WeatherDataParser.getWeather(JSON);
		assertEquals("Berlin", w.getLocation().getCity());
		assertEquals("snow", w.getCurrentCondition().getDescr());
		// 272.15 comes through unconverted, so the parser does not change the unit.
		assertEquals(272.15f, w.getTemperature().getTemperature(), 0.001f);
		assertEquals(273.15f, w.getTemperature().getMaximumTemperature(), 0.001f);
		assertEquals(1.5f, w.getSnow().getAmount(), 0.001f);
		// The JSON has no rain object, yet getRain() still returns an object with amount 0.
		assertEquals(0f, w.getRain().getAmount(), 0f);
		assertEquals(90, w.getClouds().getPerc());
		// Raw equals the exact input, line ending included.
		assertEquals(JSON, w.getRaw());
	}
}

/* Stand-in for the OpenWeatherMap current-weather service (api.openweathermap.org, data/2.5/weather), which can't be
 * reached here: a small local HTTP server that answers weather?q=<city>[,<country>] and weather?lat=..&lon=.. from a
 * data file of places (stubs/weather/places.csv) in the service's JSON shape (temperatures in Kelvin; an unknown city
 * gives the service's 404 reply). Start it with
 *     java stubs/src/main/java/weatherserver/WeatherServer.java [port, default 8089] [places file]
 * and point basic.weather.WeatherDataRequester at it with -Dweather.url=http://localhost:<port>/data/2.5/ */
package weatherserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class WeatherServer {

	public static final String DEFAULT_PLACES = "stubs/weather/places.csv";

	/** One row of the places file: id,name,country,lat,lon,temp_c,temp_min_c,temp_max_c,pressure,humidity,
	 * wind_speed,wind_deg,clouds,rain_3h,snow_3h,condition_id,main,description,icon */
	private final List<String[]> places = new ArrayList<String[]>();

	public WeatherServer(File placesFile) throws IOException {
		for (String line : Files.readAllLines(placesFile.toPath(), StandardCharsets.UTF_8)) {
			if (!line.trim().isEmpty() && !line.startsWith("#")) {
				places.add(line.split(","));
			}
		}
	}

	/** Starts the server on the loopback address; port 0 takes a free port (see getAddress().getPort()). */
	public static HttpServer start(int port, File placesFile) throws IOException {
		final WeatherServer weather = new WeatherServer(placesFile);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/data/2.5/weather", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				int code = 200;
				String body;
				try {
					String[] place = weather.find(parseQuery(exchange.getRequestURI().getRawQuery()));
					if (place != null) {
						body = toJson(place);
					} else {
						code = 404;
						body = "{\"cod\":\"404\",\"message\":\"city not found\"}";
					}
				} catch (IllegalArgumentException e) {
					code = 400;
					body = "{\"cod\":\"400\",\"message\":\"Nothing to geocode\"}";
				}
				byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				exchange.sendResponseHeaders(code, bytes.length);
				OutputStream out = exchange.getResponseBody();
				out.write(bytes);
				out.close();
			}
		});
		server.start();
		return server;
	}

	/** The place named by q (city, optionally ",country"), else the one nearest to lat/lon, else null. */
	String[] find(Map<String, String> query) {
		String q = query.get("q");
		if (q != null) {
			String[] parts = q.split(",");
			for (String[] place : places) {
				if (place[1].equalsIgnoreCase(parts[0].trim())
						&& (parts.length < 2 || place[2].equalsIgnoreCase(parts[1].trim()))) {
					return place;
				}
			}
			return null;
		}
		if (query.get("lat") == null || query.get("lon") == null) {
			throw new IllegalArgumentException("no q and no lat/lon");
		}
		double lat = Math.toRadians(Double.parseDouble(query.get("lat")));
		double lon = Math.toRadians(Double.parseDouble(query.get("lon")));
		String[] nearest = null;
		double best = Double.MAX_VALUE;
		for (String[] place : places) {
			double plat = Math.toRadians(Double.parseDouble(place[3]));
			double plon = Math.toRadians(Double.parseDouble(place[4]));
			// central angle between the two points (spherical law of cosines)
			double angle = Math.acos(Math.min(1, Math.sin(lat) * Math.sin(plat)
					+ Math.cos(lat) * Math.cos(plat) * Math.cos(lon - plon)));
			if (angle < best) {
				best = angle;
				nearest = place;
			}
		}
		return nearest;
	}

	static Map<String, String> parseQuery(String rawQuery) {
		Map<String, String> query = new HashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return query;
	}

	static String toJson(String[] p) {
		double lat = Double.parseDouble(p[3]);
		double lon = Double.parseDouble(p[4]);
		long[] sun = sunTimes(lat, lon);
		StringBuilder json = new StringBuilder();
		json.append(String.format(Locale.US, "{\"coord\":{\"lon\":%s,\"lat\":%s},", p[4], p[3]));
		json.append(String.format(Locale.US, "\"weather\":[{\"id\":%s,\"main\":\"%s\",\"description\":\"%s\",\"icon\":\"%s\"}],",
				p[15], p[16], p[17], p[18]));
		json.append(String.format(Locale.US, "\"base\":\"stations\",\"main\":{\"temp\":%.2f,\"pressure\":%s,\"humidity\":%s,"
				+ "\"temp_min\":%.2f,\"temp_max\":%.2f},", kelvin(p[5]), p[8], p[9], kelvin(p[6]), kelvin(p[7])));
		json.append(String.format(Locale.US, "\"wind\":{\"speed\":%s,\"deg\":%s},\"clouds\":{\"all\":%s},", p[10], p[11], p[12]));
		// the service leaves rain and snow out when there is none
		if (Double.parseDouble(p[13]) > 0) {
			json.append("\"rain\":{\"3h\":").append(p[13]).append("},");
		}
		if (Double.parseDouble(p[14]) > 0) {
			json.append("\"snow\":{\"3h\":").append(p[14]).append("},");
		}
		json.append(String.format(Locale.US, "\"dt\":%d,\"sys\":{\"country\":\"%s\",\"sunrise\":%d,\"sunset\":%d},"
				+ "\"id\":%s,\"name\":\"%s\",\"cod\":200}", System.currentTimeMillis() / 1000, p[2], sun[0], sun[1], p[0], p[1]));
		return json.toString();
	}

	private static double kelvin(String celsius) {
		return Double.parseDouble(celsius) + 273.15;
	}

	/** Today's sunrise and sunset (Unix seconds) at lat/lon, from the sun's declination; polar day/night clamp. */
	static long[] sunTimes(double lat, double lon) {
		Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		double declination = Math.toRadians(-23.44 * Math.cos(2 * Math.PI / 365 * (day.get(Calendar.DAY_OF_YEAR) + 10)));
		double cosHourAngle = -Math.tan(Math.toRadians(lat)) * Math.tan(declination);
		double halfDayHours = Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosHourAngle)))) / 15;
		double noonHours = 12 - lon / 15;
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		long midnight = day.getTimeInMillis() / 1000;
		return new long[] { midnight + Math.round((noonHours - halfDayHours) * 3600),
				midnight + Math.round((noonHours + halfDayHours) * 3600) };
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		File file = new File(args.length > 1 ? args[1] : DEFAULT_PLACES);
		HttpServer server = start(port, file);
		System.out.println("Weather stand-in serving " + file + " at http://localhost:" + server.getAddress().getPort()
				+ "/data/2.5/ (run the launcher with -Dweather.url=http://localhost:" + server.getAddress().getPort() + "/data/2.5/)");
	}
}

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
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WeatherServer {

	public static final String DEFAULT_PLACES = "stubs/weather/places.csv";

	/** One row of the places file: name,country,lat,lon,temp_c,temp_min_c,temp_max_c,clouds,rain_3h,snow_3h,description */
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
				if (place[0].equalsIgnoreCase(parts[0].trim())
						&& (parts.length < 2 || place[1].equalsIgnoreCase(parts[1].trim()))) {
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
			double plat = Math.toRadians(Double.parseDouble(place[2]));
			double plon = Math.toRadians(Double.parseDouble(place[3]));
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

	/** Only the fields the launcher reads: the weather's description, main temperatures, clouds, rain, snow, name. */
	static String toJson(String[] p) {
		StringBuilder json = new StringBuilder();
		json.append(String.format(Locale.US, "{\"weather\":[{\"description\":\"%s\"}],", p[10]));
		json.append(String.format(Locale.US, "\"main\":{\"temp\":%.2f,\"temp_min\":%.2f,\"temp_max\":%.2f},",
				kelvin(p[4]), kelvin(p[5]), kelvin(p[6])));
		json.append("\"clouds\":{\"all\":").append(p[7]).append("},");
		// the service leaves rain and snow out when there is none
		if (Double.parseDouble(p[8]) > 0) {
			json.append("\"rain\":{\"3h\":").append(p[8]).append("},");
		}
		if (Double.parseDouble(p[9]) > 0) {
			json.append("\"snow\":{\"3h\":").append(p[9]).append("},");
		}
		json.append("\"name\":\"").append(p[0]).append("\"}");
		return json.toString();
	}

	private static double kelvin(String celsius) {
		return Double.parseDouble(celsius) + 273.15;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		File file = new File(args.length > 1 ? args[1] : DEFAULT_PLACES);
		HttpServer server = start(port, file);
		System.out.println("Weather stand-in serving " + file + " at http://localhost:" + server.getAddress().getPort()
				+ "/data/2.5/ (run the launcher with -Dweather.url=http://localhost:" + server.getAddress().getPort() + "/data/2.5/)");
	}
}

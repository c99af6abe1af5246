/*
 * Maps each home-screen quick tile constant to a system action, a display label and an optional
 * preview symbol. A click enters through performPreviousClick. That method opens the preview
 * activity when the preview setting is on and getSymbolImage returns a real drawable; otherwise it
 * goes straight to performClick. performClick switches on the constant and builds an Android
 * intent for that function, mostly handing it to IntentUtils.startIntentLauncher, while several
 * cases catch failures and show a toast or an install prompt instead. getDescription and
 * getSymbolImage are lookups keyed by the same constants, with -1 meaning no symbol.
 */
package com.gardabex.win8.launcher.tiles;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Telephony;
import android.widget.Toast;

import com.gardabex.basic.gui.actions.BuyPremiumMessage;
import com.gardabex.basic.gui.utils.DeveloperUtils;
import com.gardabex.basic.utils.TextUtils;
import com.gardabex.win8.launcher.MetroActivity;
import com.gardabex.win8.launcher.MetroLauncherApplication;
import com.gardabex.win8.launcher.PreviewActivity;
import com.gardabex.win8.launcher.R;
import com.gardabex.win8.launcher.desktop.MetroDesktopActivity;
import com.gardabex.win8.launcher.license.WinVersionUtils;
import com.gardabex.win8.launcher.prefs.RuntimeProperty;
import com.gardabex.win8.launcher.utils.IntentUtils;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Defines the common application functions bound to the default navigation buttons
 * 
 */
public enum BasicApplicationTiles {

	Mail, Store, Internet, Contacts, Calendar, Weather, Filebrowser, Camera, Message, Maps, Settings, Phone,
	Gallery, Desktop;

	public static String TILE_PREFIX = "basic_";

	/**
	 * Execute the click, will show the preview if enabled...
	 * 
	 * @param fromContext the context the click comes from
	 */
	public void performPreviousClick(Context fromContext) {
	
		// if preview is enabled and symbol is available...
		if (RuntimeProperty.SYSTEM_SHOWPREVIEW.getBoolean() && getSymbolImage()!=-1) {
			// A symbol of -1 means the preview has nothing to show, so Weather, Filebrowser,
			// Gallery and Desktop go straight to performClick even when the preview setting is on.
			PreviewActivity.show(fromContext, this);
		} else {
			performClick(fromContext);
		}
	}
	
	
	/**
	 * Launches the function for this constant from the given context. Weather and Gallery cast the
	 * context to Activity, so callers should pass an Activity.
	 */
	@SuppressLint("NewApi")
	public void performClick(Context fromContext) {

		switch (this) {

		case Mail: {

			// ACTION_SENDTO with a mailto URI lets only mail-capable apps resolve the intent, and
			// the message is pre-addressed to the fixed recipient.
			Uri uri = Uri.parse("mailto:xxx@mail.example");
			Intent it = new Intent(Intent.ACTION_SENDTO, uri);
			IntentUtils.startIntentLauncher(fromContext, it);
			break;
		}

		case Store:
			try {
				// Any Throwable from building or starting the store intent falls back to
				// DeveloperUtils.showDeveloperApps.
				fromContext.startActivity(IntentUtils.readApplicationIntent(fromContext.getApplicationContext(), "com.android.vending"));
			} catch (Throwable t) {
				DeveloperUtils.showDeveloperApps(fromContext);
			}
			break;

		case Internet: {

			String url = "http://www.google.com";
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			IntentUtils.startIntentLauncher(fromContext, browserIntent);
			break;

		}
		case Contacts: {
			Intent contactsIntent = new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI);
			IntentUtils.startIntentLauncher(fromContext, contactsIntent);

			break;
		}
		case Calendar: {

			// ACTION_EDIT with the calendar event item type asks a calendar app to open its editor
			// for a new event.
			Intent intent = new Intent(Intent.ACTION_EDIT);

			intent.setType("vnd.android.cursor.item/event");

			IntentUtils.startIntentLauncher(fromContext, intent);

			break;

		}
		case Weather: {
			
			try {
				
				// The weather plugin is reached through a SYNC action carrying the custom
				// weather/json type rather than through a package name.
				Intent weatherIntent = new Intent("android.intent.action.SYNC");
				
				weatherIntent.putExtra("location", RuntimeProperty.WEATHER_DEFAULT_LOCATION.getString());
				// The ad flag is true unless WinVersionUtils reports the pro version.
				weatherIntent.putExtra("ad", !WinVersionUtils.isProVersion(fromContext));
				// The result returns to the calling activity under MetroActivity.REQUEST_WEATHER.
				weatherIntent.setType("weather/json");
				
				((Activity)fromContext).startActivityForResult(weatherIntent, MetroActivity.REQUEST_WEATHER);
			} catch(Throwable e){
				// Any failure in the try, including no activity resolving the intent, ends here
				// with a prompt to install the plugin package.
				BuyPremiumMessage message = new BuyPremiumMessage(fromContext, "com.gardabex.win8.launcher.weather", "Weather plugin not installed.\nPlease install it from the playstore");
				message.show((Activity)fromContext);
				
			}

			break;

		}
		case Filebrowser: {

			try {
				Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
				// An ActivityNotFoundException from this start is swallowed, so the tap does
				// nothing visible when no app handles the file type.
				fileIntent.setType("file/*");

				IntentUtils.startIntentLauncher(fromContext, fileIntent);
			} catch (ActivityNotFoundException ex) {
				// No application installed
			}

			break;

		}

		case Camera: {

			try {
				String mFileName = Environment.getExternalStorageDirectory().getAbsolutePath();
				
				// note, this might be "null" ...
				String folder = RuntimeProperty.OTHER_PICTUREPATH.getString();
				
				// A missing or empty picture-path setting falls back to the localized camera label
				// as the folder name under external storage.
				if(TextUtils.isEmptyNullable(folder)) folder = fromContext.getString(R.string.quick_camera);
				
				mFileName += "/"+folder;
				File fp = new File(mFileName);
				// mkdirs creates the folder and any missing parents before the image file is
				// created inside it.
				fp.mkdirs();

				Calendar c = new GregorianCalendar();
				// Calendar.MONTH is zero-based, so 1 is added and %02d pads it: index 2 becomes
				// "03". The day is appended without padding.
				int month = c.get(java.util.Calendar.MONTH)+1;
				String m = String.format("%02d", month);
				
				int year = c.get(java.util.Calendar.YEAR);
				int day = c.get(java.util.Calendar.DATE);

				mFileName += "/IMG_"+year+m+day;
				// Appending the current epoch milliseconds makes names from separate taps on the
				// same day differ.
				mFileName += "_"+c.getTimeInMillis();
				
				mFileName += ".jpg";
				File file = new File(mFileName);
				
				// The target is left as an empty file before capture; an existing file of that
				// name is deleted and recreated first. IOExceptions here are only printed, not
				// rethrown.
				if (!file.exists()) {
					try {
						file.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					file.delete();
					try {
						file.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}

				}
				Uri capturedImageUri = Uri.fromFile(file);

				Intent phototIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// EXTRA_OUTPUT tells the capture app to write the full image to this file URI
				// instead of returning only a thumbnail.
				phototIntent.putExtra(MediaStore.EXTRA_OUTPUT, capturedImageUri);

				// From an Activity the capture starts for a result with request code 3; other
				// contexts start it without a result.
				if (fromContext instanceof Activity) {
					((Activity) fromContext).startActivityForResult(phototIntent, 3);
				} else {
					fromContext.startActivity(phototIntent);
				}
			} catch (Throwable ex) {
				// No application installed
				Toast.makeText(fromContext, "No application installed", Toast.LENGTH_SHORT).show();
			}

			break;

		}
			
		case Desktop: {
			// Started directly by class and without a try, unlike most other cases.
			Intent i = new Intent(fromContext, MetroDesktopActivity.class);
			fromContext.startActivity(i);
			break;
		}
		
		case Message:
			// On API 19 and later, a plain-text send is aimed at the default SMS package when one
			// is set; if none is set, the intent stays open to any handler.
			if (Build.VERSION.SDK_INT >= 19) {

				String smsPackage = Telephony.Sms.getDefaultSmsPackage(fromContext);


				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent.putExtra(Intent.EXTRA_TEXT, "Wuff");

				if (smsPackage != null) {
					sendIntent.setPackage(smsPackage);
				}

				IntentUtils.startIntentLauncher(fromContext, sendIntent);

			} else {
				// open MMS Activity

				Intent messageIntent = new Intent(Intent.ACTION_MAIN);
				// Below API 19 the conversation list is opened through the mms-sms directory type.
				messageIntent.addCategory(Intent.CATEGORY_DEFAULT);
				messageIntent.setType("vnd.android-dir/mms-sms");

				IntentUtils.startIntentLauncher(fromContext, messageIntent);

			}
			break;

		case Maps: {
			
			Location location = new Location(fromContext.getResources().getString(R.string.app_name));

			if (location != null) {
				// Location found
				double lon = location.getLongitude();
				double lat = location.getLatitude();

				// Builds a geo URI from the coordinates with zoom level 10, e.g. geo:0.0,0.0?z=10
				// for a freshly constructed Location.
				Uri mapUri = Uri.parse("geo:" + lat + "," + lon + "?z=10");
				Intent mapIntent = new Intent(Intent.ACTION_VIEW, mapUri);

				IntentUtils.startIntentLauncher(fromContext, mapIntent);
			} else {
				// Location not found
				Toast.makeText(fromContext, "No application installed", Toast.LENGTH_SHORT).show();
			}

			break;

		}
		case Settings: {

			Intent dialogIntent = new Intent(android.provider.Settings.ACTION_SETTINGS);
			// NEW_TASK lets the settings screen start even when the context is not an Activity.
			dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			fromContext.startActivity(dialogIntent);
			break;

		}
		case Phone: {

			try {
				// ACTION_DIAL with no data opens the dialer without placing a call.
				Intent intent = new Intent(Intent.ACTION_DIAL, null);
				fromContext.startActivity(intent);
			} catch (Throwable ex) {
				// No application installed
				Toast.makeText(fromContext, "No application installed", Toast.LENGTH_SHORT).show();
			}
			break;

		}

		case Gallery: {
			try {
				// Views the media provider's internal image collection; any failure, including a
				// non-Activity context failing the cast, shows the toast.
				Intent galleryIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("content://media/internal/images/media"));
				((Activity) fromContext).startActivity(galleryIntent);

			} catch (Throwable ex) {
				// No application installed
				Toast.makeText(fromContext, "No application installed", Toast.LENGTH_SHORT).show();
			}
			break;
		}

		

		} // end switch

	}

	/**
	 * Resolves labels through the application singleton's context; the overload taking a Context
	 * avoids that global lookup.
	 */
	@Deprecated
	public String getDescription() {
		return getDescription(MetroLauncherApplication.getApplication().getApplicationContext());
	}

	/**
	 * Convert the enum value to a string presentation
	 */
	public String getDescription(Context applicationContext) {
		// Each constant maps to its localized quick_ string; only Desktop has no case, so it
		// reaches default and returns the enum name.
		String value = "";

		switch (this) {
		case Mail:
			value = applicationContext.getString(R.string.quick_mail);
			break;
		case Store:
			value = applicationContext.getString(R.string.quick_store);
			break;
		case Internet:
			value = applicationContext.getString(R.string.quick_browser);
			break;
		case Contacts:
			value = applicationContext.getString(R.string.quick_people);
			break;
		case Calendar:
			value = applicationContext.getString(R.string.quick_calendar);
			break;
		case Weather:
			value = applicationContext.getString(R.string.quick_weather);
			break;
		case Filebrowser:
			value = applicationContext.getString(R.string.quick_explorer);
			break;
		case Camera:
			value = applicationContext.getString(R.string.quick_camera);
			break;
		case Message:
			value = applicationContext.getString(R.string.quick_message);
			break;
		case Maps:
			value = applicationContext.getString(R.string.quick_maps);
			break;
		case Settings:
			value = applicationContext.getString(R.string.quick_settings);
			break;
		case Phone:
			value = applicationContext.getString(R.string.quick_phone);
			break;
		case Gallery:
			value = applicationContext.getString(R.string.quick_gallery);
			break;
		default:
			value = this.toString();

		}
		return value;
	}
	
	
	/**
	 * Returns the preview symbol drawable, or -1 when the constant has no symbol;
	 * performPreviousClick then skips the preview.
	 */
	public int getSymbolImage(){
		switch (this) {
		case Mail:
			return R.drawable.function_mail;
		case Store:
			return R.drawable.function_store;
		case Internet:
			return R.drawable.function_metro_ie;
		case Contacts:
			return R.drawable.function_people;
		case Calendar:
			return R.drawable.function_calendar;
		case Weather:
			return -1;
		case Filebrowser:
			return -1;
		case Camera:
			return R.drawable.function_camera;
		case Message:
			return R.drawable.function_message;
		case Maps:
			return R.drawable.function_maps;
		case Settings:
			return R.drawable.function_settings;
		case Phone:
			return R.drawable.function_phone;
		case Gallery:

			return -1;
		default:
			return -1;

		}
	}

	/**
	 * Retrieve the resource slot for that enum
	 */
	public int getImageSource() {

		return R.drawable.function_store;

	}

}

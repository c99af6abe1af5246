package com.gardabex.basic.gui.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * API level checks and facts about the running application.
 */
public final class ApplicationUtils {

	/**
	 * Subject of the certificate the build tools sign debug builds with.
	 */
	private static final String DEBUG_CERTIFICATE_SUBJECT = "CN=Android Debug";

	private ApplicationUtils() {
	}

	public static boolean hasIceCreamSandwich() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}

	public static boolean hasIceCreamSandwichMR1() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
	}

	public static boolean hasJellyBean() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}

	public static boolean hasJellyBeanMR1() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
	}

	public static boolean hasKitKat() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}

	public static boolean hasAccountPermission(Context context) {
		return context.checkCallingOrSelfPermission(Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Opens the system's details screen of the application the given activity belongs to.
	 */
	public static void showInfo(Context context, ResolveInfo info) {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + info.activityInfo.packageName));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * A release build is not debuggable.
	 */
	public static boolean isRelease(Context context) {
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
	}

	/**
	 * True when the application is signed with the debug certificate.
	 */
	@SuppressWarnings("deprecation")
	public static boolean isDebugKeystore(Context context) {
		try {
			Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
			CertificateFactory factory = CertificateFactory.getInstance("X.509");
			for (Signature signature : signatures) {
				X509Certificate cert = (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(signature.toByteArray()));
				if (cert.getSubjectX500Principal().getName("RFC1779").contains(DEBUG_CERTIFICATE_SUBJECT)) {
					return true;
				}
			}
		} catch (Exception e) {
			// no readable signature: not the debug key
		}
		return false;
	}
}

package com.dradario.resources.platform;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.dradario.resources.ResourceIds;

import java.util.ArrayList;
import java.util.Locale;

public final class AppUtils {

	/**
     * Checks if package is installed
     *
	 * @param context app context
	 * @param packageName package name
	 * @return true if package is installed, otherwise false
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		// Only NameNotFoundException yields false; the package counts as installed when the lookup
		// succeeds.
		boolean result = true;
		PackageManager packageManager = context.getPackageManager();
		try {
			packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			result = false;
		}
		return result;
	}
	
	/**
	 * @return an array of all application and their packet names, excluding installed
	 */
	public static ArrayList<String[]> getUninstalledMoreApps(Context context, boolean isPaidVersion, boolean includeNotPublished) {
		// Names and packages are parallel arrays in which entry i describes one app, so packages
		// must be at least as long as names.
		String[] names = getMoreAppsNames(context);
		// Free builds select the free package list, paid builds the paid one.
		String[] packets = getMoreAppsPackages(context, !isPaidVersion);
		
		ArrayList<String[]> result = new ArrayList<String[]>();
		String currentPacket;
		for (int i = 0; i < names.length; i++) {
			currentPacket = packets[i];

			if (!AppUtils.isPackageInstalled(context, currentPacket)) {
				// Each item is {name, package}; installed apps are skipped, so when all are
				// installed the list is empty.
				String [] item = new String[2];
				item[0] = names[i]; 
				item[1] =   packets[i];
				result.add(item);
			}
		}
		return result;
	}
	
	private static String[] getMoreAppsPackages(Context context, boolean isFreeVersion) {
		int id = isFreeVersion ? ResourceIds.advt_moreapps_packages_free : ResourceIds.advt_moreapps_packages_paid;
		return context.getResources().getStringArray(id);
	}
	
	private static String[] getMoreAppsNames(Context context) {
		int id = ResourceIds.advt_moreapps_names;
		return context.getResources().getStringArray(id);
	}

    public static void openFacebookPage(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Any exception here, whether from the lookup or the launch, falls back to the web
            // page.
            packageManager.getPackageInfo("com.facebook.katana", 0);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("fb://page/%s", "YOUR_FACEBOOK_PAGE_ID")));
            context.startActivity(intent);
        } catch (Exception e) {
            // Facebook app is not installed. Open web with provided FB URL.
            Intent intent = new Intent(new Intent(Intent.ACTION_VIEW,  Uri.parse(String.format(Locale.ENGLISH, "https://www.facebook.com/%s", "examplepage"))));
            // The web page opens only if some activity can handle the intent; otherwise nothing
            // happens.
            if (intent.resolveActivity(packageManager) != null) {
                context.startActivity(intent);
            }
        }
    }
}

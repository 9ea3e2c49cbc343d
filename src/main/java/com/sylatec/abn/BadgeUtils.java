package com.sylatec.abn;

import android.content.Context;
import android.content.Intent;

import com.sylatec.abn.commonclasses.Preferences;

/**
 * Sets the count shown on the app's launcher icon. Stock Android has no API for it, so this sends
 * the BADGE_COUNT_UPDATE broadcast that many launchers listen for and keeps the last count in the
 * app's preferences under "badge_count".
 */
public class BadgeUtils {

    public static void setBadge(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        if (launch != null && launch.getComponent() != null) {
            intent.putExtra("badge_count_class_name", launch.getComponent().getClassName());
        }
        context.sendBroadcast(intent);
        Preferences.getPrefs(context).edit().putInt("badge_count", count).apply();
    }
}

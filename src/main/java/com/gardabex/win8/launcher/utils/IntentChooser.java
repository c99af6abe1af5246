package com.gardabex.win8.launcher.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.gardabex.basic.gui.utils.VersionUtils;
import com.gardabex.basic.utils.TextUtils;
import com.gardabex.win8.launcher.R;
import com.gardabex.win8.launcher.adapter.ApplicationAdapter;

import java.util.List;

/**
 * <p/>
 * Captures activity intents
 * It a showTab for choosing installed pakages or create default settings
 *
 * @see com.gardabex.win8.launcher.adapter.ApplicationAdapter
 */
public class IntentChooser extends Activity {

    public static final String EXTRA_CATEGORY = "android.intent.extra.CATEGORY";
    public static final String EXTRA_INTENT = "android.intent.extra.INTENT";
    public static final String TRACK_UPDATE = "com.gardabex.win8.launcher.action.APP_UPDATE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_chooser);

        // Read the intent to be launched from the extras
        Intent target = (Intent) getIntent().getExtras().get(EXTRA_INTENT);
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        //if there is setting from previous choice, start it
        String packageName = mPrefs.getString(generatePropertyName(target), "");
        PackageManager packageManager = getPackageManager();
        // A remembered package skips the list. It launches that package's own launch intent rather
        // than target, so target's data and extras are not passed on. A package that is gone or
        // has no launch activity shows the list again.
        Intent launchIntentForPackage = TextUtils.isEmpty(packageName) ? null : packageManager.getLaunchIntentForPackage(packageName);
        if (launchIntentForPackage != null) {
            startActivity(launchIntentForPackage);
            // Closes the chooser so it does not stay on the back stack behind the launched app.
            finish();
        } else {

            // If there is no choice was made yet, show the list of installed packages handling the intent
            List<ResolveInfo> availablePackages = packageManager.queryIntentActivities(target, 0);
            final CheckBox alwaysBox = (CheckBox) findViewById(R.id.intentchooser_checkbox);
            alwaysBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only the pro version may remember a choice. Otherwise the purchase prompt is
                    // shown and the box is unchecked again.
                    if (!VersionUtils.isProVersion(IntentChooser.this)) {
                        VersionUtils.showBuyPremium(IntentChooser.this);
                        alwaysBox.setChecked(false);
                    }
                }
            });
            ListView appList = (ListView) findViewById(R.id.intentchooser_listview);
            // Lists every activity that resolves target. If nothing resolves, the list is simply
            // empty.
            final ApplicationAdapter adapter = new ApplicationAdapter(this, R.layout.listview_item_row, availablePackages);
            appList.setAdapter(adapter);
            appList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                               @Override
                                               public void onItemClick(
                                                       AdapterView<?> parent, View view, int position,
                                                       long id) {
                                                   ResolveInfo info = (ResolveInfo) parent.getItemAtPosition(position);
                                                   IntentUtils.startIntentLauncher(IntentChooser.this, info);
                                                   // finish() only schedules closing, so the preference
                                                   // write below still runs.
                                                   finish();
                                                   //if "remember" check box was checked, store setting
                                                   if (alwaysBox.isChecked()) {
                                                       SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                                       SharedPreferences.Editor edit = mPrefs.edit();
                                                       // Stores the package, not the chosen activity. A
                                                       // later launch therefore opens that package's
                                                       // default launch activity.
                                                       edit.putString(generatePropertyName(target), info.activityInfo.packageName);
                                                       edit.commit();
                                                   }
                                               }
                                           }
            );

        }
    }

    /**
     * Key for a remembered choice, built from action and data only. For example, DIAL with
     * "tel:123" gives "defaultapp__android.intent.action.DIAL_tel:123", and a missing data string
     * is written as "null". Intents that differ only in categories or extras share one key.
     */
    protected String generatePropertyName(Intent target) {
        return "defaultapp__" + target.getAction() + "_" + target.getDataString();
    }
}

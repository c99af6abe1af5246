/*
 * Shows a short splash with the icon and label of an application, a built-in function or a
 * contact, then opens it and finishes. Each static show method puts one extra into the intent;
 * onCreate reads it back into one of three fields, and the launch runnable, posted on resume with
 * a half-second delay, acts on whichever field is set. Pausing before the delay ends removes the
 * pending launch, and resuming posts it again with the full delay.
 */
package com.gardabex.win8.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardabex.win8.launcher.prefs.RuntimeProperty;
import com.gardabex.win8.launcher.tile.bean.ContactBean;
import com.gardabex.win8.launcher.tiles.BasicApplicationTiles;
import com.gardabex.win8.launcher.utils.ContactUtils;
import com.gardabex.win8.launcher.utils.IntentUtils;

/**
 * Launch splash: the icon and name of what a tile opens on the system colour, shown briefly
 * before the app, function or contact is opened.
 */
public class PreviewActivity extends Activity {

    private static final String EXTRA_APPLICATION = "application";
    private static final String EXTRA_FUNCTION = "function";
    private static final String EXTRA_CONTACT = "contact";
    private static final long PREVIEW_DURATION = 500;

    private final Handler handler = new Handler();

    private ResolveInfo application;
    private BasicApplicationTiles function;
    private ContactBean contact;

    /**
     * Checks the fields in the order application, function, contact and acts on the first one set;
     * with none set it just finishes, as for a deleted contact.
     */
    private final Runnable launch = new Runnable() {
        @Override
        public void run() {
            if (application != null) {
                startActivity(IntentUtils.readApplicationIntent(application));
            } else if (function != null) {
                function.performClick(PreviewActivity.this);
            } else if (contact != null) {
                contact.performClick(PreviewActivity.this);
            }
            finish();
        }
    };

    public static void show(Context ctx, ResolveInfo info) {
        start(ctx, new Intent(ctx, PreviewActivity.class).putExtra(EXTRA_APPLICATION, info));
    }

    /**
     * A deleted contact (null) shows an empty preview and opens nothing.
     */
    public static void show(Context ctx, ContactBean bean) {
        start(ctx, new Intent(ctx, PreviewActivity.class).putExtra(EXTRA_CONTACT, bean == null ? null : bean.getId()));
    }

    public static void show(Context ctx, BasicApplicationTiles function) {
        // The enum constant travels by name and is restored with valueOf in onCreate.
        start(ctx, new Intent(ctx, PreviewActivity.class).putExtra(EXTRA_FUNCTION, function.name()));
    }

    private static void start(Context ctx, Intent intent) {
        // Starting an activity from a context that is not an Activity requires the new task flag.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        findViewById(R.id.preview_root).setBackgroundColor(RuntimeProperty.SYSTEM_COLOR.getInt());
        ImageView icon = (ImageView) findViewById(R.id.preview_icon);
        TextView label = (TextView) findViewById(R.id.preview_label);

        Intent intent = getIntent();
        PackageManager pm = getPackageManager();
        application = intent.getParcelableExtra(EXTRA_APPLICATION);
        if (application != null) {
            icon.setImageDrawable(application.loadIcon(pm));
            label.setText(application.loadLabel(pm));
        } else if (intent.hasExtra(EXTRA_FUNCTION)) {
            function = BasicApplicationTiles.valueOf(intent.getStringExtra(EXTRA_FUNCTION));
            icon.setImageResource(function.getSymbolImage());
            label.setText(function.getDescription(this));
        } else {
            String id = intent.getStringExtra(EXTRA_CONTACT);
            contact = id == null ? null : ContactUtils.getContactBean(this, id);
            icon.setImageResource(R.drawable.user);
            label.setText(contact == null ? "" : contact.getName());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The launch waits PREVIEW_DURATION milliseconds, 500, so the splash stays visible that
        // long each time the activity resumes.
        handler.postDelayed(launch, PREVIEW_DURATION);
    }

    @Override
    protected void onPause() {
        handler.removeCallbacks(launch);
        super.onPause();
    }
}

/*
 * Tile adapter for a stored shortcut, read from a TileEntity's text fields. A click rebuilds an
 * Intent from those fields and starts it. The caption is the first field of addtxt. The icon is a
 * drawable named in the background field and looked up in the owning package's resources, with the
 * metro icon as the fallback for any failure. Both handleClick and getDescription parse the
 * strings on every call, so nothing is cached between them.
 */
package com.gardabex.win8.launcher.tile.container;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.gardabex.win8.launcher.R;
import com.gardabex.win8.launcher.data.TileEntity;

public class ShortcutAdapter extends AbstractTileAdapter<TileEntity> {
    private static final String TAG = "ShortcutAdapter";

    public ShortcutAdapter(Context context, TileEntity data) {
        super(context, data);
    }

    @Override
    public void handleClick(View v) {
        String tContent = data.getTContent();
        // tContent must hold at least "action;component"; with fewer fields, index 1 throws before
        // the try below, so the click fails outright.
        String[] contentSplit = tContent.split("\\;");
        String action = contentSplit[0];
        String componentNameString = contentSplit[1];
        ComponentName componentName = ComponentName.unflattenFromString(componentNameString);
        String addtxt = data.getAddtxt();
        // addtxt is "label;key#value#type;..." and field 0 is the caption, so extras start at
        // index 1; e.g. "Call;count#3#java.lang.Integer" puts the Integer extra count=3.
        String[] split = addtxt.split("\\;");
        Intent shortcutIntent = new Intent();
        shortcutIntent.setAction(action);
        shortcutIntent.setComponent(componentName);
        for (int i = 1; i < split.length; i++) {
            String extraString = split[i];
            // Each extra needs all three '#'-separated parts, or the index lookups below throw.
            String[] extraSplit = extraString.split("\\#");
            String key = extraSplit[0];
            String valueString = extraSplit[1];
            String classString = extraSplit[2];
            // The type is matched against canonical names, ignoring case; types other than String,
            // Integer and Float add no extra but are still logged. A value that does not parse
            // throws a NumberFormatException before the launch.
            if (classString.equalsIgnoreCase(String.class.getCanonicalName())) {
                String value = valueString;
                shortcutIntent.putExtra(key, value);
            } else if (classString.equalsIgnoreCase(Integer.class.getCanonicalName())) {
                Integer value = Integer.valueOf(valueString);
                shortcutIntent.putExtra(key, value);
            } else if (classString.equalsIgnoreCase(Float.class.getCanonicalName())) {
                Float value = Float.valueOf(valueString);
                shortcutIntent.putExtra(key, value);
            }
            Log.d(TAG, String.format("%s %s %s", key, valueString, classString));
        }
        // A failed launch, for example a component that no longer exists, is only logged.
        try {
            getContext().startActivity(shortcutIntent);
        } catch (Throwable t) {
            Log.e(TAG, t.getMessage(), t);
        }
    }

    @Override
    public CharSequence getDescription() {
        // The caption is the text before the first ';' in addtxt.
        return data.getAddtxt().split("\\;")[0];
    }

    @Override
    public void initImage(ImageView imageView) {
        // Any failure while parsing or loading, including a background with too few fields, falls
        // back to the metro icon.
        try {
            performInitImage(imageView);
        } catch (Throwable t) {
            Log.e(TAG, t.getMessage(), t);
            imageView.setImageResource(R.drawable.metro_icon);
        }
    }

    protected void performInitImage(ImageView imageView) {
        String ressourceName = data.getBackground();
        Context context = getContext();
        Resources resources = context.getResources();
        // The background has the form "package:type/name"; e.g. "some.pkg:drawable/ic_call" gives
        // package some.pkg, type drawable and name ic_call.
        String[] split = ressourceName.split("\\:");
        String defPackage = split[0];
        String[] typeAndName = split[1].split("\\/");
        String defType = typeAndName[0];
        String name = typeAndName[1];
        // If the package is not installed, the launcher's own resources stay in use, but the
        // lookup below still names the other package.
        try {
            PackageManager packageManager = context.getPackageManager();
            resources = packageManager.getResourcesForApplication(defPackage);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int id = resources.getIdentifier(name, defType, defPackage);

        // getIdentifier returns 0 when the resource does not exist
        if (id != 0) {
            try {
                Drawable drawable = resources.getDrawable(id);
                imageView.setImageDrawable(drawable);
            } catch (Throwable t) {
                Log.e(TAG, t.getMessage(), t);
                imageView.setImageResource(R.drawable.metro_icon);
            }
        } else {
            imageView.setImageResource(R.drawable.metro_icon);
        }
    }
}

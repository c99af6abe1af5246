/*
 * Describes one launchable app entry: its icon, title, launch intent and resolve info, plus
 * package-visible flags for filtered and custom icons and an icon resource. Equality and hashing
 * use only the title and the class name of the intent's component, so two entries with the same
 * title and class count as equal whatever their icons. For that reason, setActivity or setIntent
 * must have set an intent with a component before equals or hashCode is called.
 */
package com.gardabex.win8.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

public class ApplicationInfo {
    private Drawable icon;
    private ResolveInfo info;
    private CharSequence title;
    private Intent intent;
    boolean filtered;
    boolean customIcon;
    Intent.ShortcutIconResource iconResource;

    /**
     * Builds a MAIN/LAUNCHER intent for the given component and replaces any intent set before;
     * launchFlags replaces all flags rather than adding to them.
     */
    final void setActivity(final ComponentName className, final int launchFlags) {
        this.intent = new Intent(Intent.ACTION_MAIN);
        this.intent.addCategory(Intent.CATEGORY_LAUNCHER);
        this.intent.setComponent(className);
        this.intent.setFlags(launchFlags);
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ApplicationInfo)) return false;

        ApplicationInfo that = (ApplicationInfo) o;

         if(!title.equals(that.title)) return false;
         if(!intent.getComponent().getClassName().equals(that.intent.getComponent().getClassName())) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = title != null ? title.hashCode() : 0;
            String className = this.intent.getComponent().getClassName();
            result = 31 * result + (className != null ? className.hashCode() : 0);
        return result;
    }

    public Drawable getIcon() {
        return icon;
    }

    public Intent getIntent() {
        return intent;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setResolveInfo(ResolveInfo info) {
        this.info = info;
    }

    public ResolveInfo getResolveInfo() {
        return info;
    }
}

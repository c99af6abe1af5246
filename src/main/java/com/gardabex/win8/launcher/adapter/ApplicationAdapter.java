/*
 * Binds each ResolveInfo of the list to a row inflated from the given layout, filling its icon and
 * label with what the package manager loads for that entry.
 */
package com.gardabex.win8.launcher.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardabex.win8.launcher.R;

import java.util.List;

/**
 * List of applications, each row with icon and label
 */
public class ApplicationAdapter extends ArrayAdapter<ResolveInfo> {

    private final int layoutResourceId;

    public ApplicationAdapter(Context context, int layoutResourceId, List<ResolveInfo> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A recycled row already has the layout, so inflation happens only when there is none to
        // reuse. Passing attachToRoot false leaves adding the row to the list itself.
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        }

        ResolveInfo info = getItem(position);
        PackageManager pm = getContext().getPackageManager();
        ((ImageView) row.findViewById(R.id.listview_item_icon)).setImageDrawable(info.loadIcon(pm));
        ((TextView) row.findViewById(R.id.listview_item_text)).setText(info.loadLabel(pm));

        return row;
    }
}

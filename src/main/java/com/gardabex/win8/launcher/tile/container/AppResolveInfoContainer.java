/*
 * Tile adapter for one installed activity, given as a ResolveInfo. A click either opens the
 * preview screen or starts the activity, depending on a runtime setting. The caption is the
 * activity label from the package manager. The icon is loaded through the home activity's image
 * fetcher when one is active, and directly otherwise.
 */
package com.gardabex.win8.launcher.tile.container;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.gardabex.basic.gui.image.ImageFetcher;
import com.gardabex.win8.launcher.MetroHomeActivity;
import com.gardabex.win8.launcher.PreviewActivity;
import com.gardabex.win8.launcher.prefs.RuntimeProperty;
import com.gardabex.win8.launcher.utils.IntentUtils;
import com.gardabex.win8.launcher.utils.TileUtils;

public class AppResolveInfoContainer extends AbstractTileAdapter<ResolveInfo> {

    public AppResolveInfoContainer(Context context, ResolveInfo data) {
        super(context, data);
    }

    @Override
    public void handleClick(View v) {
        // With previews on, the activity is shown in the preview screen rather than launched.
        if (RuntimeProperty.SYSTEM_SHOWPREVIEW.getBoolean()) {
            PreviewActivity.show(getContext(), data);
        } else {
            Intent i = IntentUtils.readApplicationIntent(data);
            getContext().startActivity(i);

        }
    }

    @Override
    public CharSequence getDescription() {
        return data.activityInfo.loadLabel(getContext().getPackageManager());
    }

    @Override
    public void initImage(ImageView imageView) {
        // The context must be a MetroHomeActivity; any other context makes this cast throw.
        MetroHomeActivity activity = (MetroHomeActivity) getContext();

        ImageFetcher imageFetcher = activity.getImageFetcher();
        // Without a fetcher, or while it is paused, the icon is loaded directly and set at once
        // instead of being queued.
        if (imageFetcher == null || imageFetcher.isPauseWork()) {
            Drawable loadIcon = TileUtils.getDrawable(getContext(), data);
            imageView.setImageDrawable(loadIcon);
        } else {
            imageFetcher.loadImage(data, imageView);
        }
    }



}

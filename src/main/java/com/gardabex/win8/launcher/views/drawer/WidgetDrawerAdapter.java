/*
 * Lists every installed app widget provider as a drawer item and turns a popup-menu choice into a
 * pinned widget tile. init inflates one preview view per provider, sizes it in grid cells with
 * getSpanForWidget, starts its preview image load and wires a long press to showPopupMenu.
 * Choosing a menu entry allocates a widget id from the activity's host and, on Jelly Bean and
 * later, binds it. It then starts the provider's configuration activity, asks the user to allow
 * binding, or stores the tile directly through performPopupAdd. The hosting context must be a
 * MetroActivity.
 */
package com.gardabex.win8.launcher.views.drawer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.gardabex.basic.gui.analytics.AnalyticsManager;
import com.gardabex.basic.gui.utils.ApplicationUtils;
import com.gardabex.basic.gui.utils.BitmapUtils;
import com.gardabex.matrix.drag.IDataViewContainer;
import com.gardabex.win8.launcher.MetroActivity;
import com.gardabex.win8.launcher.MetroLauncherApplication;
import com.gardabex.win8.launcher.R;
import com.gardabex.win8.launcher.appwidget.PagedViewWidget;
import com.gardabex.win8.launcher.appwidget.PendingAddWidgetInfo;
import com.gardabex.win8.launcher.data.MetroSQLDataSource;
import com.gardabex.win8.launcher.data.TileEntity;
import com.gardabex.win8.launcher.data.TileSQLTable;
import com.gardabex.win8.launcher.utils.HolographicOutlineHelper;
import com.gardabex.win8.launcher.utils.TileUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class WidgetDrawerAdapter extends AbstractMainDrawer<AppWidgetProviderInfo>{
	private static final String TAG = "WidgetDrawerAdapter";
	
	public WidgetDrawerAdapter(Context context) {
		super(context);
	}

	/**
	 * One outline helper is shared by every preview view this adapter builds.
	 */
	private final HolographicOutlineHelper mHolographicOutlineHelper = new HolographicOutlineHelper();

	protected void init(ViewGroup root){
		removeAll();
		// Notification stays off while the list is rebuilt, so listeners get one notifyListeners
		// call at the end instead of one per widget.
		setNotificationEnabled(false);

		List<AppWidgetProviderInfo> apps = AppWidgetManager.getInstance(getContext()).getInstalledProviders();
		for (int a = 0; a < apps.size(); a++){
			Log.d(TAG,"Loading Widget "+a+"/"+apps.size());
			final AppWidgetProviderInfo info = apps.get(a);

			Activity context = ((Activity)getContext());
			LayoutInflater inflater = context.getLayoutInflater();

			// Passing root with attachToRoot false gives the view root's layout parameters without
			// adding it to root.
			PagedViewWidget widgetView = (PagedViewWidget) inflater.inflate(
					R.layout.apps_customize_widget, root, false);

			PendingAddWidgetInfo createItemInfo = new PendingAddWidgetInfo(info, null, null);

			ComponentName provider = info.provider;
			// spans holds the size in drawer cells, columns first and rows second.
			int[] spans = getSpanForWidget(info, provider, null);
			widgetView.applyFromAppWidgetProviderInfo(info, -1, spans, mHolographicOutlineHelper);
			widgetView.setTag(createItemInfo);

			long start, end;

			// Measures how long loadImage takes to return for this view and logs it in
			// nanoseconds.
			start = System.nanoTime();
			mImageFetcher.loadImage(info, widgetView.getPagedViewWidgetImageView());

			end = System.nanoTime();

			long duration = end - start;
			Log.d(TAG,"Bitmap duration took "+duration+"ns");

			widgetView.setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View v) {
					boolean result = false;

					// Only views carrying an AppWidgetProviderInfo open the menu. Otherwise the
					// long press is left unconsumed.
					if (v instanceof IDataViewContainer<?>){
						IDataViewContainer<AppWidgetProviderInfo> datav = (IDataViewContainer<AppWidgetProviderInfo>)v;
						showPopupMenu(v, datav.getContainer());
						result = true;
					}

					return result;
				};
			});

			addItem(widgetView);
		}
		setNotificationEnabled(true);
		notifyListeners();
	}

	/**
	 * calculates the span of a given widget
	 * 
	 * @param info
	 * @param provider
	 * @param object
	 * @return the span as columns and rows
	 */
	@SuppressLint("NewApi")
	private int[] getSpanForWidget(AppWidgetProviderInfo info,
			ComponentName provider, Object object) {

		int minWidth = info.minWidth;
		int minHeight = info.minHeight;
		// From Android 4.0.3 on, the platform puts default padding around widgets, so that padding
		// is added to the minimum size before converting to cells.
		if (ApplicationUtils.hasIceCreamSandwichMR1()) {
			Rect padding = AppWidgetHostView.getDefaultPaddingForWidget(context,
					provider, null);
			minWidth += padding.left + padding.right;
			minHeight += padding.top + padding.bottom;
		}
		Resources resources = getContext().getResources();

		// The cell size in pixels comes from the activity_app_size dimension and serves as the
		// divisor for both axes.
		int pixels = (int) resources.getDimension(R.dimen.activity_app_size);

		minWidth = Math.max(minWidth, pixels);
		minHeight = Math.max(minHeight,pixels);
		
		// The division rounds up, so the cells cover the minimum size. With a 100 px cell, 250 px
		// gives 3 cells and 40 px is first raised to 100, giving 1.
		int minSpanX = (minWidth + pixels - 1) / pixels;
		int minSpanY = (minHeight + pixels - 1) / pixels;

		return new int[] { minSpanX, minSpanY };
	}

	/**
	 * Decodes a drawable resource, given by id as the task's first parameter, into a bitmap of
	 * about 100 by 100 pixels off the main thread. It then sets the bitmap on the image view if
	 * that view has not been collected.
	 */
	class BitmapWorkerTask extends AsyncTask<Integer, Void, Bitmap> {
		private int data = 0;
		private final WeakReference<ImageView> imageViewReference;
		private final Context context;
		private final String packageName;

		public BitmapWorkerTask(Context context, String packageName, ImageView imageView) {
			// Use a WeakReference to ensure the ImageView can be garbage
			// collected
			imageViewReference = new WeakReference<ImageView>(imageView);
			this.context = context;
			this.packageName = packageName;
		}

		// Decode image in background.
		@Override
		protected Bitmap doInBackground(Integer... params) {
			// Only the first parameter is used, so execute needs at least one id or this line
			// throws.
			data = params[0];

			return BitmapUtils.decodeSampledBitmapFromResource(context.getResources(), data, 100, 100);
		}

		// Once complete, see if ImageView is still around and set bitmap.
		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (imageViewReference != null && bitmap != null) {
				final ImageView imageView = imageViewReference.get();
				if (imageView != null) {
					imageView.setImageBitmap(bitmap);
				}
			}
		}
	}

	/**
	 * Every item in the widget menu starts the same pin flow, since the click handler ignores
	 * which item was picked.
	 */
	@Override
	@SuppressLint("NewApi")
	protected void showPopupMenu(View v, final AppWidgetProviderInfo newAppWidgetProviderInfo) {
		// Creating the instance of PopupMenu 
		PopupMenu popupMenu = new PopupMenu(getContext(),v);
		//Inflating the Popup using xml file
		popupMenu.getMenuInflater().inflate(R.menu.widget_drawer_popupmenu, popupMenu.getMenu());

		//registering popup with OnMenuItemClickListener
		popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getContext());
				AppWidgetHost appWidgetHost = ((MetroActivity) getContext()).getAppWidgetHost();

				// A fresh id is allocated from the activity's AppWidgetHost on every click. A host
				// view is created and given that id before binding is attempted.
				final int appWidgetId = appWidgetHost.allocateAppWidgetId();
				AppWidgetHostView appwidget = appWidgetHost.createView(getContext(), appWidgetId, newAppWidgetProviderInfo);
				appwidget.setAppWidget(appWidgetId, newAppWidgetProviderInfo);

				// Binding is only attempted on Jelly Bean and later. On older versions the click
				// returns true without binding or storing anything.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					// Binds silently only when this app already has permission to bind widgets.
					// Otherwise it returns false and the bind request below is sent.
					boolean allowed = appWidgetManager.bindAppWidgetIdIfAllowed(appWidgetId, newAppWidgetProviderInfo.provider);

					if (allowed){
						//this is for the widget config
						if (newAppWidgetProviderInfo.configure != null){
							Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
							intent.setComponent(newAppWidgetProviderInfo.configure);
							intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
							((Activity)getContext()).startActivityForResult(intent, MetroActivity.REQUEST_CONFIGURE_WIDGET);
						}else{
							// Without a configuration step the tile is stored at once, then the
							// app's home update action is broadcast.
							performPopupAdd(getContext(), appWidgetId, newAppWidgetProviderInfo);
							
							Intent intent = new Intent();
							intent.setAction("com.gardabex.win8.home.update");
							getContext().sendBroadcast(intent );
						}

					}else{
						// Asks the system for permission to bind. The result returns to the
						// activity under REQUEST_BIND_WIDGET, with the widget id and provider as
						// extras.
						Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND);
						intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
						intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, newAppWidgetProviderInfo.provider);
						((Activity)getContext()).startActivityForResult(intent, MetroActivity.REQUEST_BIND_WIDGET);
					}
				}

				return true;
			}
		}); 

		popupMenu.show();

	}

	/**
	 * Sends an analytics pin event for the provider's package, then saves a new extra-large widget
	 * tile whose content is the widget id as decimal text. Any failure, including the casts to
	 * Activity and MetroLauncherApplication, is logged and shown as a toast instead of being
	 * thrown.
	 */
	private void performPopupAdd(Context context, int appWidgetId, AppWidgetProviderInfo newAppWidgetProviderInfo) {
		ComponentName provider = newAppWidgetProviderInfo.provider;
		final String packageName = provider.getPackageName();
		
		// Initialize the Tracker
		AnalyticsManager.initializeAnalyticsTracker(getContext().getApplicationContext());
		AnalyticsManager.sendEvent("Pin", "Widget", packageName, 0L);

		try{
			Activity ctx = ((Activity)getContext());
			MetroLauncherApplication app = ((MetroLauncherApplication)ctx.getApplication());

			MetroSQLDataSource datasource = app.getDatasource();
			TileSQLTable tileTable = datasource.getTileTable();
			TileEntity data = TileUtils.createNewTile(getContext());
			
			data.setTType((long) TileEntity.TYPE_WIDGET);
			data.setTContent(appWidgetId+"");
			data.setSize(TileEntity.SIZE_XLARGE);
			tileTable.addData(data);
		}catch (Throwable t) {
			Log.e(TAG, "Error adding Tile", t);
			Toast.makeText(context, "Error adding Tile. Please contact developer", Toast.LENGTH_SHORT).show();
		}
	}

}

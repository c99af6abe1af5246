/*
 * A grid view that shows the drawer's contents for one category at a time, choosing among five
 * adapters that are each created on first use and then kept. The current category and the search
 * text come from runtime properties. Listeners on those properties are created once at
 * construction, registered while the view is attached, and removed on detach, together with each
 * created adapter's sort listener. A category change runs performUpdate, which picks the adapter,
 * builds it if needed and remeasures; a search text change passes the text to the current adapter
 * as a filter.
 */
package com.gardabex.win8.launcher.views.drawer;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Toast;

import com.gardabex.basic.network.entity.IObjectChangeListener;
import com.gardabex.basic.network.entity.ObjectChangeEvent;
import com.gardabex.matrix.drag.GridListView;
import com.gardabex.win8.launcher.prefs.RuntimeProperty;

public class DrawerAppView extends GridListView<AbstractMainDrawer> {


    /**
     * Cached adapters, one per category. Each stays null until its category is first shown; after
     * that it is reused as it is, and only a sort change rebuilds its items.
     */
    private AbstractMainDrawer appAdapter;
    private AbstractMainDrawer widgetAdapter;
    private AbstractMainDrawer basicAdapter;
    private AbstractMainDrawer liveAdapter;
    private AbstractMainDrawer contactAdapter;


    private IObjectChangeListener textSearchChangeListener;
    private IObjectChangeListener categoryChangeListener;


    public DrawerAppView(Context context) {
        super(context);
        this.init();

    }

    public DrawerAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();

    }

    public DrawerAppView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();

    }


    protected void init() {

        setStrechmode(STRECHMODE_UNIFORM);
        setDragmode(DRAGMODE_NONE);
        setOrdermode(ORDERMODE_COLUMNS);

        // In the layout editor no adapter or listener is made.
        if (!isInEditMode()) {
            initViews();
        }

    }

    private void initViews() {


        // The apps adapter is built and shown at construction, so the grid starts on the apps
        // category.
        initApps();


        // register listener
        textSearchChangeListener = new IObjectChangeListener() {
            @Override
            public void onChange(ObjectChangeEvent e) {

                // Only the adapter currently on screen gets the new filter. An adapter switched in
                // later keeps whatever filter it was last given.
                getAdapter().setFilter(RuntimeProperty.FILTER_SEARCH_CRITERIA.getString());

                notifyDataSetChanged();
            }
        };

        // listen to category set
        categoryChangeListener = new IObjectChangeListener() {
            @Override
            public void onChange(ObjectChangeEvent e) {

                performUpdate();


            }
        };

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            RuntimeProperty.FILTER_SEARCH_CRITERIA.addListener(textSearchChangeListener);
            RuntimeProperty.FILTER_SEARCH_CATEGORY.addListener(categoryChangeListener);
            for (AbstractMainDrawer adapter : adapters()) {
                // an adapter listens from its construction on, so it is removed first to be added once
                if (adapter != null) {
                    RuntimeProperty.DRAWER_SORT.get().removeListener(adapter.listener);
                    RuntimeProperty.DRAWER_SORT.addListener(adapter.listener);
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RuntimeProperty.FILTER_SEARCH_CRITERIA.get().removeListener(textSearchChangeListener);
        RuntimeProperty.FILTER_SEARCH_CATEGORY.get().removeListener(categoryChangeListener);
        // Every created adapter's sort listener is removed here and added again on the next
        // attach.
        for (AbstractMainDrawer adapter : adapters()) {
            if (adapter != null) {
                RuntimeProperty.DRAWER_SORT.get().removeListener(adapter.listener);
            }
        }
    }

    /** the adapters, null where not made yet */
    private AbstractMainDrawer[] adapters() {
        return new AbstractMainDrawer[] { appAdapter, widgetAdapter, basicAdapter, liveAdapter, contactAdapter };
    }

    public void performUpdate() {
        int category = RuntimeProperty.FILTER_SEARCH_CATEGORY.getInt();

        // Before Jelly Bean the stored category index is shifted up by one from widgets on, so the
        // widget category is skipped. For example, a stored 1 becomes 2 and shows functions, and a
        // stored 3 becomes 4 and shows contacts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN && category >= AbstractMainDrawer.CATEGORY_WIDGET) {
            category++;
        }

        switch (category) {
            case AbstractMainDrawer.CATEGORY_APPS:
                initApps();
                break;
            case AbstractMainDrawer.CATEGORY_CONTACTS:
                initContacts();
                break;
            case AbstractMainDrawer.CATEGORY_LIVE:
                initLiveTiles();
                break;
            case AbstractMainDrawer.CATEGORY_WIDGET:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    initWidget();
                } else {
                    Toast.makeText(getContext(), "Sorry, Android 4.1 required", Toast.LENGTH_SHORT).show();
                }


                break;
            case AbstractMainDrawer.CATEGORY_FUNCTIONS:
                initBasics();
                break;
            // Indexes with no case of their own, such as settings (5) and files (6), fall back to
            // the apps adapter.
            default:
                initApps();
                break;

        }

        invalidate();

        // update size: the width follows the items, as in the horizontal scroll view; the height stays
        this.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));

    }


    /**
     * Each of these init methods builds its adapter only once and afterwards just makes it the
     * current adapter.
     */
    protected void initWidget() {
        if (widgetAdapter == null) {
            WidgetDrawerAdapter adapter = new WidgetDrawerAdapter(getContext());
            adapter.init(this);
            widgetAdapter = adapter;

        }
        setAdapter(widgetAdapter);
    }

    protected void initBasics() {
        if (basicAdapter == null) {
            FunctionDrawerAdapter adapter = new FunctionDrawerAdapter(getContext());
            adapter.init();
            basicAdapter = adapter;

        }
        setAdapter(basicAdapter);
    }

    protected void initLiveTiles() {
        if (liveAdapter == null) {
            LiveDrawerAdapter adapter = new LiveDrawerAdapter(getContext());
            adapter.init();
            liveAdapter = adapter;

        }
        setAdapter(liveAdapter);
    }

    protected void initContacts() {

        if (contactAdapter == null) {
            ContactDrawerAdapter adapter = new ContactDrawerAdapter(getContext());
            adapter.init();
            contactAdapter = adapter;

        }
        setAdapter(contactAdapter);
    }


    protected void initApps() {

        if (appAdapter == null) {
            ApplicationDrawerAdapter adapter = new ApplicationDrawerAdapter(getContext());
            adapter.init();
            appAdapter = adapter;

        }
        setAdapter(appAdapter);
    }

    /**
     * applyDefaults runs before the base class takes the new adapter, on every category switch.
     */
    @Override
    public void setAdapter(AbstractMainDrawer adapter) {
        applyDefaults();
        super.setAdapter(adapter);

    }

    /**
     * Looks up the data directory of an installed package. getPackageInfo throws
     * NameNotFoundException when the package is not installed, and this method passes that
     * exception on.
     */
    public String getAnyDataDir(String packageName) throws Exception {
        return getContext().getApplicationContext().getPackageManager().getPackageInfo(packageName, 0).applicationInfo.dataDir;
    }


    @Override
    protected void detachAllViewsFromParent() {
        super.detachAllViewsFromParent();
    }
}

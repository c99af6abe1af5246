/*
 * Sets up the drawer's search panel once inflated. Each edit of the text is written to the search
 * criteria property, and each tap on a category writes its list position to the category property,
 * so the drawer reacts through those properties. The panel then takes its colour and starts
 * hidden.
 */
package com.gardabex.win8.launcher.views.general;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.gardabex.win8.launcher.R;
import com.gardabex.win8.launcher.prefs.RuntimeProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer's search panel: the text filters the drawer, the list picks its category. Below API
 * 16 the widgets category is left out, so the later indices are one lower (the drawer and the
 * title add it back).
 */
public class AppSearchBar extends SidebarView {

	/**
	 * Kept so clearText can empty it. Clearing also fires the watcher, which stores an empty
	 * criteria.
	 */
	private EditText searchText;

	public AppSearchBar(Context context) {
		super(context);
	}

	public AppSearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AppSearchBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected View inflateLayout(LayoutInflater factory) {
		return factory.inflate(R.layout.view_main_searchbar, this);
	}

	@Override
	protected void initLayout() {
		searchText = (EditText) findViewById(R.id.appsearchbar_text);
		searchText.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after each change, including clearText, so the property holds the whole
				// current text.
				RuntimeProperty.FILTER_SEARCH_CRITERIA.setString(s.toString());
			}
		});

		List<String> categories = new ArrayList<String>();
		categories.add(getContext().getString(R.string.title_activity_app));
		// From API 16 the list is apps, widgets, functions, live, people, settings, files, so
		// people is position 4. Below 16 it is position 3.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			categories.add(getContext().getString(R.string.appsearchbar_widgets));
		}
		categories.add(getContext().getString(R.string.appsearchbar_functions));
		categories.add(getContext().getString(R.string.appsearchbar_live));
		categories.add(getContext().getString(R.string.appsearchbar_people));
		categories.add(getContext().getString(R.string.appsearchbar_settings));
		categories.add(getContext().getString(R.string.appsearchbar_files));

		ListView list = (ListView) findViewById(R.id.appsearchbar_categories);
		list.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, categories));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The raw list position is stored, so its meaning depends on the API level as
				// built above.
				RuntimeProperty.FILTER_SEARCH_CATEGORY.setInt(position);
			}
		});

		// Colour is applied before hiding, so the panel is already styled when first shown.
		colorChanged();
		hideImmediate();
	}

	public void clearText() {
		searchText.setText("");
	}
}

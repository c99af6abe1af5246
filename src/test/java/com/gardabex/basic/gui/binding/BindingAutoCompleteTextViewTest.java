/*
 * Robolectric tests for BindingAutoCompleteTextView. They cover two-way binding to a ModelObject
 * property, rebinding to another model, repeated locking and unlocking of editing, and closing the
 * suggestion popup when the view leaves the window.
 */
package com.gardabex.basic.gui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.gardabex.basic.network.entity.ModelObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingAutoCompleteTextViewTest {

	/**
	 * Minimal model with one property, name, reached through the getter and setter and through
	 * setProperty.
	 */
	public static class Group extends ModelObject {
		private String name;

		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
	}

	@Test
	public void bindsBothWays() {
		Group group = new Group();
		group.setName("Home");
		BindingAutoCompleteTextView<String> view = new BindingAutoCompleteTextView<String>(RuntimeEnvironment.getApplication());
		view.initBinding(group, "name");
		// Binding copies the model's current value into the text at once.
		assertEquals("Home", view.getText().toString());

		view.setText("Games");
		assertEquals("Games", group.getName());

		// A change made through setProperty reaches the view; a direct setName call is not used
		// here.
		group.setProperty("name", "Work");
		assertEquals("Work", view.getText().toString());
	}

	@Test
	public void rebindingWritesOnlyTheNewModel() {
		Group first = new Group();
		first.setName("Home");
		Group second = new Group();
		second.setName("Games");
		BindingAutoCompleteTextView<String> view = new BindingAutoCompleteTextView<String>(RuntimeEnvironment.getApplication());
		view.initBinding(first, "name");
		// Binding a second time must drop the first model, so the later edit leaves first at
		// "Home".
		view.initBinding(second, "name");
		view.setText("Work");
		assertEquals("Home", first.getName());
		assertEquals("Work", second.getName());
	}

	@Test
	public void lockedTwiceThenEditableAgain() {
		BindingAutoCompleteTextView<String> view = new BindingAutoCompleteTextView<String>(RuntimeEnvironment.getApplication());
		view.setHint("Name");
		view.setEditable(false);
		view.setEditable(false);
		// Two locks in a row must still be undone by a single unlock: the key listener comes back
		// and the hint is unchanged.
		view.setEditable(true);
		assertEquals("Name", view.getHint().toString());
		assertNotNull(view.getKeyListener());
	}

	@Test
	public void detachingClosesTheSuggestions() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		FrameLayout root = new FrameLayout(activity);
		activity.setContentView(root);
		BindingAutoCompleteTextView<String> view = new BindingAutoCompleteTextView<String>(activity);
		// The view is attached to a live window so that the drop-down can actually show.
		root.addView(view);
		view.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "Home", "Games" }));
		view.showDropDown();
		assertTrue(view.isPopupShowing());
		// Removing the view detaches it from the window, and that alone must close the popup.
		root.removeView(view);
		assertFalse(view.isPopupShowing());
	}
}

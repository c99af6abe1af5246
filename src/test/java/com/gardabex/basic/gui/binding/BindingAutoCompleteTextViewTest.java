package com.gardabex.basic.gui.binding;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.gardabex.basic.network.entity.ModelObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingAutoCompleteTextViewTest {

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
		assertEquals("Home", view.getText().toString());

		view.setText("Games");
		assertEquals("Games", group.getName());

		group.setProperty("name", "Work");
		assertEquals("Work", view.getText().toString());
	}
}

/*
 * Holds a contact's display name, fixed at construction, and the id set later by setID.
 * performClick appends that id to the contacts content URI.
 */
package com.gardabex.win8.launcher.tile.bean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * A contact of the address book, identified by its _ID
 */
public class ContactBean {

    private final String name;
    private String id;

    public ContactBean(String name) {
        this.name = name;
    }

    public void setID(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Opens the contact in the contacts application
     */
    public void performClick(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, id));
        // Starting an activity from a context that is not an Activity needs a new task, so the
        // flag is added only then.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

}

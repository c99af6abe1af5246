package com.gardabex.win8.launcher.tile.compare;

import com.gardabex.win8.launcher.tile.bean.ContactBean;

import java.util.Comparator;

public class ContactBeanComparator implements Comparator<ContactBean> {

    @Override
    public int compare(ContactBean lhs, ContactBean rhs) {
        String name1 = lhs.getName();
        String name2 = rhs.getName();
        // A null name sorts after any non-null name, and two null names are equal; otherwise names
        // compare case-sensitively.
        return name1 == null ? (name2 == null ? 0 : 1) : name2 == null ? -1 : name1.compareTo(name2);
    }

}

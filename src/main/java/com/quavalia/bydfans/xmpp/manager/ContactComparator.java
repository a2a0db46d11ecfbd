/*
 * Orders contacts so that those of type "2" come first, ranked among themselves by numeric weight
 * from highest to lowest, and all other contacts follow in Chinese-locale pinyin collation.
 */
package com.quavalia.bydfans.xmpp.manager;

import com.quavalia.bydfans.dixun.bean.ContactBean;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class ContactComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        ContactBean obj1 = (ContactBean) o1;
        ContactBean obj2 = (ContactBean) o2;
        return compareContacts(obj1, obj2);
    }

    /**
     * getType() must be non-null on both sides, since equals is called on it. Example: types "2"
     * and "1" give -1, so the type "2" contact sorts first.
     */
    public int compareContacts(ContactBean o1, ContactBean o2) {

        if (o1.getType().equals("2") && !o2.getType().equals("2")) {
            return -1;
        } else if (!o1.getType().equals("2") && o2.getType().equals("2")) {
            return 1;
        } else if (o1.getType().equals("2") && o2.getType().equals("2")) {

            return compareByNumber(o1, o2);

        } else {

            return compareByName(o1, o2);

        }

    }

    private int compareByName(ContactBean o1, ContactBean o2) {

        Comparator cmp = Collator.getInstance(Locale.CHINA);

        return cmp.compare(o1.getPinyin(), o2.getPinyin());
    }

    private int compareByNumber(ContactBean o1, ContactBean o2) {

        // Weights are parsed as ints, so a non-numeric weight throws NumberFormatException.
        // Weights 5 and 3 give -1, putting 5 ahead.
        int value1 = Integer.parseInt(o1.getWeight());
        int value2 = Integer.parseInt(o2.getWeight());

        if (value1 > value2) {
            return -1;
        } else if (value1 == value2) {
            return 0;
        } else {
            return 1;
        }
    }

}

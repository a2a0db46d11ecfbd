/*
 * Orders phone contacts by state, higher values first, and breaks ties with Chinese-locale pinyin
 * collation.
 */
package com.quavalia.bydfans.xmpp.manager;

import com.quavalia.bydfans.xmpp.bean.PhoneContactBean;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class SessionComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        PhoneContactBean obj1 = (PhoneContactBean) o1;
        PhoneContactBean obj2 = (PhoneContactBean) o2;
        return compareSessions(obj1, obj2);
    }

    public int compareSessions(PhoneContactBean o1, PhoneContactBean o2) {

        // States 3 and 1 give -1, so the state-3 contact sorts first. Equal states fall through to
        // compareByTitle.
        if (o1.getState() > o2.getState()) {
            return -1;
        } else if (o1.getState() == o2.getState()) {

            return compareByTitle(o1, o2);

        } else {

            return 1;
        }

    }

    /**
     * Compares the pinyin fields with a Chinese-locale Collator created on each call.
     */
    private int compareByTitle(PhoneContactBean o1, PhoneContactBean o2) {

        Comparator cmp = Collator.getInstance(Locale.CHINA);

        return cmp.compare(o1.getPinyin(), o2.getPinyin());
    }

}

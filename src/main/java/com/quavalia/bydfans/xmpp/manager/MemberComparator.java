package com.quavalia.bydfans.xmpp.manager;

import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.StringUtils;
import com.quavalia.bydfans.xmpp.bean.GroupMemberBean;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class MemberComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        GroupMemberBean obj1 = (GroupMemberBean) o1;
        GroupMemberBean obj2 = (GroupMemberBean) o2;
        return compareMembers(obj1, obj2);
    }

    /**
     * The current user is checked on both sides. When only one side matches, that user sorts ahead
     * of the other member. Other pairs use Chinese-locale pinyin collation.
     */
    public int compareMembers(GroupMemberBean o1, GroupMemberBean o2) {

        Comparator cmp = Collator.getInstance(Locale.CHINA);
        String self = TApplication.userInfo.getDixunNumber();
        boolean self1 = self.equals(StringUtils.nullToEmpty(o1.getDixunNum()));
        boolean self2 = self.equals(StringUtils.nullToEmpty(o2.getDixunNum()));
        if (self1 != self2) {
            return self2 ? 1 : -1;
        }
        return cmp.compare(o1.getPinyin(), o2.getPinyin());
    }

}

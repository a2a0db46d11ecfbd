/*
 * Marks the expanded child node of a top-level class as expanded, a flag
 * KnowledgeGroupAdapter.bindView reads to reopen the group when the row is bound again.
 */
package com.quavalia.bydfans.home.adapter;

import android.widget.ExpandableListView;

import com.quavalia.bydfans.home.bean.ClassNode;

class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final KnowledgeGroupAdapter parent;
    final ClassNode group;

    GroupExpandListener(KnowledgeGroupAdapter parent, ClassNode group) {
        this.parent = parent;
        this.group = group;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        group.getChildNodes().get(groupPosition).setExpanded(Boolean.valueOf(true));
    }
}

/*
 * Clears the expanded flag on the collapsed child node of a top-level class, so
 * KnowledgeGroupAdapter.bindView does not reopen that group when the row is bound again.
 */
package com.quavalia.bydfans.home.adapter;

import android.widget.ExpandableListView;

import com.quavalia.bydfans.home.bean.ClassNode;

class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final KnowledgeGroupAdapter parent;
    final ClassNode group;

    GroupCollapseListener(KnowledgeGroupAdapter parent, ClassNode group) {
        this.parent = parent;
        this.group = group;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        group.getChildNodes().get(groupPosition).setExpanded(Boolean.valueOf(false));;
    }
}

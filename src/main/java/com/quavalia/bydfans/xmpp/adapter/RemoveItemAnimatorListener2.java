package com.quavalia.bydfans.xmpp.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.f.c.a_2;

class RemoveItemAnimatorListener2 extends AnimatorListenerAdapter {
    final ChatAdapter adapter;

    final int position;

    final View view;

    RemoveItemAnimatorListener2(ChatAdapter adapter, int position, View view) {
        this.adapter = adapter;
        this.position = position;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Removes the message only when the animation ends. The position captured at creation must
        // still index it then.
        adapter.messages.remove(position);
        a_2.a(view, 1.0F);
        a_2.b(view, 0);
        // The list is already changed, so the rebind no longer includes the removed message.
        adapter.notifyDataSetChanged();
    }
}

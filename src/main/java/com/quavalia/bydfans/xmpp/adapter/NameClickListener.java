package com.quavalia.bydfans.xmpp.adapter;

import android.view.View;

import com.quavalia.bydfans.configs.TApplication;

class NameClickListener implements View.OnClickListener {
    final ChatAdapter adapter;

    final String content;

    NameClickListener(ChatAdapter adapter, String content) {
        this.adapter = adapter;
        this.content = content;
    }

    @Override
    public void onClick(View arg0) {
        // TApplication.chatObject must be non-null here. The partner's number is passed with content.
        adapter.onPortraitClick(TApplication.chatObject.getDixunNumber(), content);
    }
}

package com.quavalia.bydfans.dixun.adapter;

import android.content.Context;

/** List of praises shown by AllPraiseActivity: rows as in MentionAdapter. Nothing feeds it yet. */
public class PraiseAdapter extends MentionAdapter {

    public PraiseAdapter(Context context) {
        super(context);
    }
}

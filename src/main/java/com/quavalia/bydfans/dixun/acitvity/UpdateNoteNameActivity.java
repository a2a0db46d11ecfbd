/*
 * Screen for editing a contact's note name. initGetData reads the username, current note, nick and
 * number from the intent bundle, and init places the note in the edit box. saveNoteName queues a
 * NoteNameRequest on ParallelTaskExecutor. The back button goes to UpdateNoteNameCancelListener,
 * save goes to UpdateNoteNameSaveListener, and the handler is created at construction as a
 * NoteNameHandler.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.view.TitleView;

/** 修改备注名称* */
public class UpdateNoteNameActivity extends BaseActivity {
    String noteName;
    EditText noteEditText;
    public final int requestCode = 0x01;
    String username;
    String nick;
    String number;
    private TitleView titleView;
    /**
     * Created in the field initializer, so it exists before any setup hook runs.
     */
    final Handler handler = new NoteNameHandler(this);

    @Override
    protected int getContentViewId() {
        return R.layout.activity_update_note_name;
    }

    @Override
    protected void findViews() {
        titleView = (TitleView) findViewById(R.id.view_title);
        titleView.setTitle(getString(R.string.activity_update_note_name_title));
        noteEditText = (EditText) findViewById(R.id.edit_note_name);
    }

    @Override
    protected void init() {
        // TextView.setText treats null as empty text, so a missing note leaves the box blank.
        noteEditText.setText(noteName);
    }

    @Override
    protected void initGetData() {
        // getExtras returns null when the intent has no extras, so this screen must be launched
        // with a bundle.
        Bundle bundle = getIntent().getExtras();
        username = bundle.getString(getString(R.string.intent_key_username));
        noteName = bundle.getString(getString(R.string.intent_key_note_name));
        nick = bundle.getString(getString(R.string.intent_key_nick));
        number = bundle.getString(getString(R.string.intent_key_number));
    }

    @Override
    protected void widgetListener() {
        titleView.setBackButton(new UpdateNoteNameCancelListener(this));
        TextView txt_right = titleView.getTxt_right();
        txt_right.setText(getString(R.string.save));
        txt_right.setOnClickListener(new UpdateNoteNameSaveListener(this));
    }

    protected void saveNoteName() {
        // The request receives only the activity, so it must take the username, note and other
        // values it needs from the activity's fields.
        ParallelTaskExecutor.execute(new NoteNameRequest(this));
    }
}

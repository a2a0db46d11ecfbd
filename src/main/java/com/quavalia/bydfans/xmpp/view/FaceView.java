/*
 * The chat face panel. Built-in faces and stickers live in shared static tables that init fills
 * once, and each panel adds the saved pictures found in AppPaths.fileDir. refresh rebuilds the
 * list, cuts it into FaceViewPager pages with one indicator dot each, and installs a new pager
 * adapter. showPage fills a page's grid only on its first visit. Click and long-press listeners
 * are kept on the panel and copied onto every page, including pages created by later refreshes.
 */
package com.quavalia.bydfans.xmpp.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.AppPaths;
import com.quavalia.bydfans.xmpp.bean.FaceBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The chat's face panel: pages of 23 faces (the small faces that go into the text, the stickers
 * sent as a face message, then the pictures the user saved), a page indicator and a delete key.
 */
public class FaceView extends LinearLayout {

    /** Small faces, put into the text as "[emoji_NNN]". */
    public static final String GROUP_FACE = "emoji";
    /** Stickers, sent alone as a face message (type 14). */
    public static final String GROUP_STICKER = "animo";
    /** Pictures saved from chats (AppPaths.fileDir), sent as pictures. */
    public static final String GROUP_IMAGE = "custom";
    /** The group whose faces the user can delete: the saved pictures. */
    public static final String CUSTOM_GROUP = GROUP_IMAGE;

    /**
     * Faces per page. Page count is the ceiling of faces / 23: 12 built-ins give 1 page, 30 faces
     * give (30 + 22) / 23 = 2.
     */
    static final int PAGE_SIZE = 23;

    /** Every face and sticker code -> its drawable id (as text). */
    public static HashMap<String, Object> faceMap = new HashMap<String, Object>();
    /** Sticker codes -> drawable id (as text). */
    public static HashMap<String, Object> gifFaceMap = new HashMap<String, Object>();
    /**
     * Shared by every FaceView; it is filled only by init.
     */
    private static final ArrayList<FaceBean> builtIn = new ArrayList<FaceBean>();

    private static final int[] FACES = {R.drawable.chat_emoji_000, R.drawable.chat_emoji_001, R.drawable.chat_emoji_002,
            R.drawable.chat_emoji_003, R.drawable.chat_emoji_004, R.drawable.chat_emoji_005, R.drawable.chat_emoji_006,
            R.drawable.chat_emoji_007};
    private static final String[] FACE_NAMES = {"smile", "laugh", "wink", "sad", "cry", "angry", "surprised", "love"};
    private static final int[] STICKERS = {R.drawable.chat_sticker_001, R.drawable.chat_sticker_002,
            R.drawable.chat_sticker_003, R.drawable.chat_sticker_004};
    private static final String[] STICKER_NAMES = {"thumbs up", "car", "flowers", "goodbye"};

    /** Fills the face tables (called once by the application). */
    public static synchronized void init() {
        // Clearing first means a second init call rebuilds the tables without duplicates.
        faceMap.clear();
        gifFaceMap.clear();
        builtIn.clear();
        for (int i = 0; i < FACES.length; i++) {
            // FACE_NAMES and FACES are read by the same index, so they must keep the same length;
            // i = 7 gives the code "[emoji_007]".
            builtIn.add(face(String.format("[emoji_%03d]", i), FACE_NAMES[i], FACES[i], GROUP_FACE));
        }
        for (int i = 0; i < STICKERS.length; i++) {
            // Sticker codes count from 1: "[sticker_01]" to "[sticker_04]".
            FaceBean sticker = face(String.format("[sticker_%02d]", i + 1), STICKER_NAMES[i], STICKERS[i], GROUP_STICKER);
            gifFaceMap.put(sticker.getCode(), String.valueOf(STICKERS[i]));
            builtIn.add(sticker);
        }
        // faceMap holds both small faces and stickers, each code mapped to its drawable id as
        // decimal text.
        for (FaceBean f : builtIn) {
            faceMap.put(f.getCode(), String.valueOf(f.getResId()));
        }
    }

    private static FaceBean face(String code, String name, int resId, String group) {
        FaceBean f = new FaceBean();
        f.setEmojiCode(code);
        f.setName(name);
        f.setResId(resId);
        f.setGroup(group);
        return f;
    }

    ViewPager viewPager;
    RadioGroup pageIndicator;
    final ArrayList<View> pageViews = new ArrayList<View>();
    final ArrayList<FaceBean> allFaces = new ArrayList<FaceBean>();
    final ArrayList<FaceBean> pageFaces = new ArrayList<FaceBean>();
    private FaceViewPager.FaceClickCallback clickCallback;
    private FaceViewPager.FaceClickListener longClickListener;
    private View deleteButton;

    public FaceView(Context context) {
        this(context, null);
    }

    public FaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_chat_face, this, true);
        viewPager = (ViewPager) findViewById(R.id.view_chat_face_pager);
        pageIndicator = (RadioGroup) findViewById(R.id.view_chat_face_indicator);
        deleteButton = findViewById(R.id.view_chat_face_delete);
        viewPager.addOnPageChangeListener(new FaceViewPageListener(this));
        pageIndicator.setOnCheckedChangeListener(new FaceViewCheckListener(this));
        // Covers a panel built before the application has called init.
        if (builtIn.isEmpty()) {
            init();
        }
        refresh();
    }

    /** Reloads the faces (after a saved picture was added or deleted) and shows the first page. */
    public void refresh() {
        allFaces.clear();
        allFaces.addAll(builtIn);
        // listFiles returns null when the folder is missing or unreadable; then only the built-ins
        // are shown.
        File[] saved = new File(AppPaths.fileDir).listFiles();
        if (saved != null) {
            for (File file : saved) {
                if (file.isFile()) {
                    // A saved picture keeps resId 0, which FaceViewPager's adapter takes as the
                    // sign to decode a file instead of loading a resource.
                    allFaces.add(face(file.getAbsolutePath(), file.getName(), 0, GROUP_IMAGE));
                }
            }
        }
        pageViews.clear();
        pageIndicator.removeAllViews();
        // Ceiling division, with at least one page, so showPage(0) has a page even if the list is
        // empty.
        int pages = Math.max(1, (allFaces.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        for (int i = 0; i < pages; i++) {
            FaceViewPager page = new FaceViewPager(getContext());
            // Listeners set before this refresh carry over to the new pages.
            page.setFaceClickCallback(clickCallback);
            page.setFaceClickListener(longClickListener);
            pageViews.add(page);
            RadioButton dot = new RadioButton(getContext());
            // The dot's id equals its page index, which lets showPage call check(page); dots are
            // disabled, so they only show the position and cannot be tapped.
            dot.setId(i);
            dot.setEnabled(false);
            pageIndicator.addView(dot);
        }
        // The pages are built ahead of time; the adapter only adds and removes those same views in
        // the container.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pageViews.get(position));
                return pageViews.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        showPage(0);
    }

    /** Shows page n, loading its faces when it has none yet. */
    public void showPage(int page) {
        FaceViewPager view = (FaceViewPager) pageViews.get(page);
        // A page loads its faces once. pageFaces is only scratch space, because setFaceList copies
        // the items into the page's own list.
        if (view.faceList.isEmpty()) {
            pageFaces.clear();
            // Both ends are clamped to the list size; with 30 faces, page 1 gets subList(23, 30),
            // which is 7 faces.
            pageFaces.addAll(allFaces.subList(Math.min(page * PAGE_SIZE, allFaces.size()),
                    Math.min(page * PAGE_SIZE + PAGE_SIZE, allFaces.size())));
            view.setFaceList(pageFaces);
        }
        viewPager.setCurrentItem(page);
        pageIndicator.check(page);
    }

    public void setOnItemClickListener(FaceViewPager.FaceClickCallback callback) {
        clickCallback = callback;
        // Pages that already exist get the new callback as well.
        for (View page : pageViews) {
            ((FaceViewPager) page).setFaceClickCallback(callback);
        }
    }

    public void setOnItemLongClickListener(FaceViewPager.FaceClickListener listener) {
        longClickListener = listener;
        for (View page : pageViews) {
            ((FaceViewPager) page).setFaceClickListener(listener);
        }
    }

    public void setOnDeleteListener(View.OnClickListener listener) {
        deleteButton.setOnClickListener(listener);
    }
}

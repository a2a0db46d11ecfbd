/*
 * Binds each answer of a car Q&A thread into a list row: author, relative time, like count, HTML
 * body, avatar and expert marks, adopt and review buttons, up to five pictures, and a container of
 * follow-ups built at run time. bindView is the single entry point; it fills the plain fields and
 * then calls private bind helpers. Those helpers compare the question held in qaInfo (its status,
 * asker id and target user) and the answer's author id with the logged-in user id in
 * TApplication.userInfo. Clicks go to listener objects that receive this adapter, whose
 * non-private methods start background tasks, a confirm dialog, a broadcast or the image browser.
 * The fields qaType, showPriseForOwner, showPriseForAsker and picWidth are adapter-wide and
 * rewritten while rows are bound, so they hold what the most recently bound row wrote.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.ItemAdapter;
import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.model.AnswerBean;
import com.quavalia.bydfans.dicar.model.DiCarQABean;
import com.quavalia.bydfans.dicar.model.ReplyBean;
import com.quavalia.bydfans.dicar.model.UploadImageBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.util.TimeUtils;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.xmpp.activity.ImageBrowseActivity;
import com.quavalia.bydfans.xmpp.manager.FaceSpanHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the answers of one question; every row is judged against the same question bean
 * given to the constructor.
 */
@SuppressLint("ResourceAsColor")
public class DicarQaDetailAdapter extends ItemAdapter<AnswerBean> {

    /**
     * Built once in the constructor and reused for every picture slot of every row, with the car
     * background drawable among its settings.
     */
    private final ImageLoader imageOptions;
    /**
     * Used for resources, new views, broadcasts and dialogs; isTextShortEnough casts it to
     * Activity, so the adapter must be created with an Activity context.
     */
    Context context4;
    /**
     * The question being shown; its status, asker id (getQNameId), target user id and target type
     * decide which buttons and follow-up rows each answer gets.
     */
    DiCarQABean qaInfo;
    public static String checkCommentAction = "check_comment";
    public static String expertCheckCommentAction = "expert_check_comment";
    /**
     * Side in pixels of a square picture slot, recomputed from the screen width on every bindPics
     * call.
     */
    private int picWidth;
    /**
     * Set in bindPriseButton for an adopted answer to a directed question; both flags are
     * adapter-wide, and a branch that sets one to true leaves the other as an earlier row left it.
     */
    boolean showPriseForOwner = false;
    boolean showPriseForAsker = false;
    //0表示追问，1表示追答
    public int qaType = 0;

    /**
     * Items and the row layout go to ItemAdapter; the context and the question bean are kept for
     * the bind helpers.
     */
    public DicarQaDetailAdapter(Context context, List<AnswerBean> items,
                                int layoutResID, DiCarQABean bean) {
        super(context, items, layoutResID);
        context4 = context;
        this.qaInfo = bean;
        imageOptions = ImageLoaderFactory.create(1, R.drawable.dicar_forum_slid_car_bg, 0, 0);

    }

    /**
     * The answers label is cleared of text and icon first because bindAnswers sets it only in some
     * branches (for example an answer with follow-ups on a question whose status is neither 1, 2
     * nor 9), and those rows must show it blank.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void bindView(ViewHolder holder, final AnswerBean info) {
        ((TextView) holder.findView(R.id.txt_dicar_detail_answers)).setText("");
        ((TextView) holder.findView(R.id.txt_dicar_detail_answers))
                .setCompoundDrawables(null, null, null, null);
        // getTime must hold a decimal long string, since Long.parseLong here is not guarded,
        // unlike the same parse in setAnswerText.
        holder.setText(R.id.txt_dicar_qa_detail_name, info.getAuthor())
                .setText(R.id.txt_dicar_detail_answer_time,
                        TimeUtils.formatRelativeTimeDetailed(Long.parseLong(info
                                .getTime()))).setText(R.id.txt_dicar_qa_detail_prise_count, info.getGoods());
        // Replaces the plain author name set just above with a version built by buildEmojiSpan.
        holder.setText(R.id.txt_dicar_qa_detail_name,ViewUtils.buildEmojiSpan(info.getAuthor()));

        ((TextView) holder.findView(R.id.txt_dicar_qa_detail_answerd)).setText(Html.fromHtml(info.getContent()));
        // The helpers run in this order; bindAnswers may overwrite the answers label that was
        // reset at the top of this method.
        bindListIcon(holder, info);
        bindExpertBadge(holder, info);
        bindExpertIcon(holder, info);
        bindPriseButton(holder, info);
        bindGetButton(holder, info);
        bindClickListeners(holder, info);
        bindAnswers(holder, info);

        bindPics(holder, info);
    }

    /**
     * Fills the follow-up container and the answers label; appends of zero or more means the
     * answer has a follow-up thread, a negative value takes the empty-answer branch.
     */
    @SuppressLint("ResourceAsColor")
    private void bindAnswers(ViewHolder holder, final AnswerBean info) {
        final LinearLayout ll = (LinearLayout) holder.findView(R.id.ll_answers_container);
        // The container itself gets a BottomHideClickListener built on this adapter.
        ll.setOnClickListener(new BottomHideClickListener(this));
        if (info.getAppends() >= 0) {
            // 更新追答
            addAnswerViews(info, holder, null);
            // For a question with status 9 or 2 and at least one follow-up, the label becomes a
            // toggle: expanded shows "收起", collapsed shows "显示剩余N条", e.g. appends 3 gives
            // "显示剩余3条"; the display image gets mode 1 or 2.
            if (qaInfo.getStatus() == 9 || qaInfo.getStatus() == 2) {
                if (info.getAppends() > 0) {
                    if (info.isChecked()) {
                        ll.setVisibility(View.VISIBLE);
                        holder.setText(R.id.txt_dicar_detail_answers, "收起");
                        holder.setVisibilityMode(R.id.image_dicar_detail_display, 1);
                        holder.setTextColorRes(R.id.txt_dicar_detail_answers, R.color.blue);
                    } else {
                        ll.setVisibility(View.GONE);
                        holder.setText(R.id.txt_dicar_detail_answers, "显示剩余" + info.getAppends() + "条");
                        holder.setTextColorRes(R.id.txt_dicar_detail_answers, R.color.blue);
                        holder.setVisibilityMode(R.id.image_dicar_detail_display, 2);
                    }
                    ((TextView) holder.findView(R.id.txt_dicar_detail_answers)).setOnClickListener(new AnswersToggleClickListener(this, info, ll, holder));

                }
            }
            // setCompoundDrawables draws a drawable only within bounds already set on it, hence
            // the 35x35 pixel bounds before use.
            Drawable drawable1 = context4.getResources().getDrawable(
                    R.drawable.interlocution_ask__icon);

            drawable1.setBounds(0, 0, 35, 35);
            // Only an answer with status 0 on a question with status 1 gets the continue-asking or
            // continue-answering prompt or the open-thread toggle below.
            if (info.getStatus() == 0 && qaInfo.getStatus() == 1) {
                    if (info.getAppends() == 0) {
                        // The asker check comes first, so a user who is both asker and answer
                        // author gets "继续追问" and qaType 0.
                        if (qaInfo.getQNameId().equals(TApplication.userInfo.getUserId())) {
                            holder.setText(R.id.txt_dicar_detail_answers, "继续追问");
                            ((TextView) holder.findView(R.id.txt_dicar_detail_answers))
                                    .setCompoundDrawables(drawable1, null,
                                            null, null);
                            ((TextView) holder.findView(R.id.txt_dicar_detail_answers))
                                    .setCompoundDrawablePadding(10);
                            // qaType is one field for the whole adapter; sendAddAnswerBroadcast
                            // sends whatever value the last row to reach this point wrote.
                            qaType = 0;
                            holder.setTextColorRes(R.id.txt_dicar_detail_answers, R.color.blue);
                        } else if (info.getAuthorid().equals(
                                TApplication.userInfo.getUserId())) {
                            holder.setText(R.id.txt_dicar_detail_answers, "继续追答");
                            ((TextView) holder.findView(R.id.txt_dicar_detail_answers))
                                    .setCompoundDrawablePadding(10);
                            qaType = 1;
                            holder.setTextColorRes(R.id.txt_dicar_detail_answers, R.color.blue);
                            ((TextView) holder.findView(R.id.txt_dicar_detail_answers))
                                    .setCompoundDrawables(drawable1, null,
                                            null, null);
                            ((TextView) holder.findView(R.id.txt_dicar_detail_answers))
                                    .setCompoundDrawablePadding(10);

                        }else{
                        	// A viewer who is neither asker nor author gets an empty label, though
                        	// the load listener below is still attached.
                        	holder.setText(R.id.txt_dicar_detail_answers, "");
                        }
                        ((TextView) holder.findView(R.id.txt_dicar_detail_answers))
                                .setOnClickListener(new AnswersLoadClickListener(this, holder));
                    } else {
                        // Same toggle as above for an open question, except the collapsed state
                        // sets the display image to mode 3 instead of 2 and both states drop the
                        // compound icon.
                        if (info.isChecked()) {
                            ll.setVisibility(View.VISIBLE);
                            holder.setText(R.id.txt_dicar_detail_answers, "收起");
                            holder.setTextColorRes(R.id.txt_dicar_detail_answers, R.color.blue);
                            ((TextView) holder.findView(R.id.txt_dicar_detail_answers))
                                    .setCompoundDrawables(null, null,
                                            null, null);
                            holder.setVisibilityMode(R.id.image_dicar_detail_display, 1);

                        } else {
                            ll.setVisibility(View.GONE);
                            holder.setText(R.id.txt_dicar_detail_answers, "显示剩余" + info.getAppends() + "条");
                            holder.setTextColorRes(R.id.txt_dicar_detail_answers, R.color.blue);
                            ((TextView) holder.findView(R.id.txt_dicar_detail_answers))
                                    .setCompoundDrawables(null, null,
                                            null, null);
                            holder.setVisibilityMode(R.id.image_dicar_detail_display, 3);
                        }

                        ((TextView) holder.findView(R.id.txt_dicar_detail_answers))
                                .setOnClickListener(new AnswersToggleViewClickListener(this, info, ll, holder));
                    }
            }
            //回答为空
        } else {
            // bindEmptyAnswer runs first and the container is then emptied and made visible.
            bindEmptyAnswer(holder, info);
            ll.removeAllViews();
            ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows up to five answer pictures in fixed slots sized from the screen width; any URLs past
     * the fifth are not shown.
     */
    private void bindPics(ViewHolder holder, final AnswerBean info) {
        // Five slots share the width left after 150 dp; e.g. a 1080 px screen at density 3 gives
        // (1080 - 450) / 5 = 126 px per slot.
        picWidth = (ViewUtils.getScreenWidth(context4) - ViewUtils.dp2px(context4, 150.0f))/5;
        // Splitting an empty string gives one empty element, which is why the check below tests
        // picUrls[0] as well as the length.
        String[] picUrls = info.getPictures().split(",");
        bindPicClicks(holder, picUrls);
        if(picUrls.length >0 && !TextUtils.isEmpty(picUrls[0])){
        	holder.setVisibilityMode(R.id.ll_qa_pics, 1);
        	// Slots 1 to 4 share one params object with a 5 dp right margin; slot 5 gets its own
        	// params without a margin so the row ends flush.
        	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(picWidth, picWidth);
        	holder.findView(R.id.img_qa_pic_5).setLayoutParams(new LinearLayout.LayoutParams(picWidth, picWidth));
        	params.rightMargin=ViewUtils.dp2px(context4, 5.0f);
        	holder.findView(R.id.img_qa_pic_1).setLayoutParams(params);
        	holder.findView(R.id.img_qa_pic_2).setLayoutParams(params);
        	holder.findView(R.id.img_qa_pic_3).setLayoutParams(params);
        	holder.findView(R.id.img_qa_pic_4).setLayoutParams(params);
        	// Slots with a URL get mode 1 and load the image; slots past the URL count get mode 3,
        	// so three URLs leave slots 4 and 5 in mode 3.
        	for(int i=0; i<5; i++){
        		if(i<picUrls.length){
        			switch (i) {
					case 0:
						holder.setVisibilityMode(R.id.img_qa_pic_1, 1);
						holder.setImageUrlWith(R.id.img_qa_pic_1, picUrls[i], imageOptions);
						break;
					case 1:
						holder.setVisibilityMode(R.id.img_qa_pic_2, 1);
						holder.setImageUrlWith(R.id.img_qa_pic_2, picUrls[i], imageOptions);
						break;
					case 2:
						holder.setVisibilityMode(R.id.img_qa_pic_3, 1);
						holder.setImageUrlWith(R.id.img_qa_pic_3, picUrls[i], imageOptions);
						break;
					case 3:
						holder.setVisibilityMode(R.id.img_qa_pic_4, 1);
						holder.setImageUrlWith(R.id.img_qa_pic_4, picUrls[i], imageOptions);
						break;
					case 4:
						holder.setVisibilityMode(R.id.img_qa_pic_5, 1);
						holder.setImageUrlWith(R.id.img_qa_pic_5, picUrls[i], imageOptions);
						break;

					default:
						break;
					}
        		}else{
        			switch (i) {
					case 0:
						holder.setVisibilityMode(R.id.img_qa_pic_1, 3);
						break;
					case 1:
						holder.setVisibilityMode(R.id.img_qa_pic_2, 3);
						break;
					case 2:
						holder.setVisibilityMode(R.id.img_qa_pic_3, 3);
						break;

					case 3:
						holder.setVisibilityMode(R.id.img_qa_pic_4, 3);
						break;
					case 4:
						holder.setVisibilityMode(R.id.img_qa_pic_5, 3);
						break;
					default:
						break;
					}
        		}
        	}
        }else{
        	// No pictures puts the whole picture strip in mode 3.
        	holder.setVisibilityMode(R.id.ll_qa_pics, 3);
        }


    }

    /**
     * Expert takes precedence over genius: an expert gets the expert mark in mode 1 and a white
     * avatar background, a genius gets the niuren background with the mark in mode 3, anyone else
     * the white background with the mark in mode 3.
     */
    private void bindExpertIcon(ViewHolder holder, final AnswerBean info) {
        //在名字的左上角添加类似微博的V认证标签
        if (info.getExpert() == 1) {
            holder.setVisibilityMode(R.id.img_dicar_qa_is_expert, 1);
            holder.setBackgroundRes(R.id.img_dicar_qa_detail_list_icon,
                    R.drawable.wite_bg);
        } else if (info.getGenius() == 1) {
        	holder.setBackgroundRes(R.id.img_dicar_qa_detail_list_icon, R.drawable.dicar_qa_niuren_icon);
            holder.setVisibilityMode(R.id.img_dicar_qa_is_expert, 3);
        } else {
            holder.setBackgroundRes(R.id.img_dicar_qa_detail_list_icon,
                    R.drawable.wite_bg);
            holder.setVisibilityMode(R.id.img_dicar_qa_is_expert, 3);
        }
    }

    /**
     * 显示发布者评论专家按钮
     */
    private void bindPriseButton(ViewHolder holder, final AnswerBean info) {
        // An answer counts as adopted when its status is 1 or its adopt time is above zero;
        // getAdopttime must be a numeric string or Long.valueOf throws.
        if (info.getStatus() == 1 || Long.valueOf(info.getAdopttime()) > 0) {
            // A directed question needs a target id that is neither empty nor "0", target type 1
            // and a logged-in user id; the asker is checked before the answer author, so one row
            // sets at most one flag.
            if (!TextUtils.isEmpty(qaInfo.getToUid())
                    && !qaInfo.getToUid().equals("0")
                    && qaInfo.getToType() == 1
                    && !TextUtils.isEmpty(TApplication.userInfo.getUserId())
                    && qaInfo.getQNameId().equals(TApplication.userInfo.getUserId())) {
                holder.setVisibilityMode(R.id.txt_dicar_qa_detail_goto_prise, 1);
                holder.setText(R.id.txt_dicar_qa_detail_goto_prise, "查看评价");
                showPriseForOwner = true;
            } else if (!TextUtils.isEmpty(qaInfo.getToUid())
                    && !qaInfo.getToUid().equals("0")
                    && qaInfo.getToType() == 1
                    && !TextUtils.isEmpty(TApplication.userInfo.getUserId())
                    && info.getAuthorid().equals(TApplication.userInfo.getUserId())) {
                holder.setVisibilityMode(R.id.txt_dicar_qa_detail_goto_prise, 1);
                holder.setText(R.id.txt_dicar_qa_detail_goto_prise, "查看评价");
                showPriseForAsker = true;
            } else {
                showPriseForOwner = false;
                showPriseForAsker = false;
                holder.setVisibilityMode(R.id.txt_dicar_qa_detail_goto_prise, 3);
            }
        } else if (qaInfo.getQNameId().equals(
                TApplication.userInfo.getUserId())) {
            if (!qaInfo.getToUid().equals("0")
                    && info.getExpert() == 1
                    && qaInfo.getToType() == 1) {
                if (holder.getPosition() == 0) {
                    holder.setVisibilityMode(R.id.txt_dicar_qa_detail_goto_prise, 1);
                } else {
                    holder.setVisibilityMode(R.id.txt_dicar_qa_detail_goto_prise, 3);
                }
            } else if (info.getExpert() != 1) {
                holder.setVisibilityMode(R.id.txt_dicar_qa_detail_goto_prise, 3);
            } else {
                holder.setVisibilityMode(R.id.txt_dicar_qa_detail_goto_prise, 3);
            }
        } else {
            holder.setVisibilityMode(R.id.txt_dicar_qa_detail_goto_prise, 3);
        }
    }

    /**
     * 显示采纳按钮
     */
    private void bindGetButton(ViewHolder holder, AnswerBean info) {
        // The adopt button is hidden when the question has status 2 or this answer is already
        // adopted; otherwise only the asker sees it, except for an expert answer to a question
        // with target type 1.
        if (qaInfo.getStatus() == 2) {
            holder.setVisibilityMode(R.id.txt_dicar_qa_detail_goto_get, 3);
        } else if (info.getStatus() == 1 || Long.valueOf(info.getAdopttime()) > 0) {
            holder.setVisibilityMode(R.id.txt_dicar_qa_detail_goto_get, 3);
        } else if (qaInfo.getQNameId().equals(
                TApplication.userInfo.getUserId())) {
            if (info.getExpert() == 1 && qaInfo.getToType() == 1) {
                holder.setVisibilityMode(R.id.txt_dicar_qa_detail_goto_get, 3);
            } else if (info.getExpert() != 1) {
                holder.setVisibilityMode(R.id.txt_dicar_qa_detail_goto_get, 1);
            } else {
                holder.setVisibilityMode(R.id.txt_dicar_qa_detail_goto_get, 1);
            }
        } else {
            holder.setVisibilityMode(R.id.txt_dicar_qa_detail_goto_get, 3);
        }
    }

    /**
     * Each listener gets this adapter and the row's answer, so adopting, liking and reviewing act
     * on the answer bound here.
     */
    private void bindClickListeners(ViewHolder holder, final AnswerBean info) {

        holder.findView(R.id.txt_dicar_qa_detail_goto_get).setOnClickListener(
                new ItemActionClickListener(this, info));
        holder.findView(R.id.txt_dicar_qa_detail_prise_count).setOnClickListener(
                new PraiseClickListener(this, info));
        holder.findView(R.id.txt_dicar_qa_detail_goto_prise).setOnClickListener(
                new ExpertCommentClickListener(this, info));
    }

    /**
     * Runs AnswersLoadTask on the shared parallel executor with a loading message and a true flag,
     * passing the row holder so the task can reach this row.
     */
    protected void loadAnswers(AnswerBean info, ViewHolder holder) {
        ParallelTaskExecutor.execute(new AnswersLoadTask(this, context4,
                "加载中...",true, info, holder));
    }

    /**
     * Sends a broadcast under a fixed action carrying the row position as the id extra, code 1 and
     * the current qaType under "QAType".
     */
    void sendAddAnswerBroadcast(ViewHolder holder) {
        Intent refreshIntent = new Intent();
        refreshIntent.setAction("com.quavalia.bydfans.dicar.activity.DiCarDetailActivity.add.answers.action");
        refreshIntent.putExtra(context4.getString(R.string.intent_key_id),holder.getPosition());
        refreshIntent.putExtra(context4.getString(R.string.intent_key_code),1);
        refreshIntent.putExtra("QAType", qaType);
        context4.sendBroadcast(refreshIntent);
    }

    /**
     * Rebuilds the follow-up container from the answer's replies: a text line per reply, a
     * five-column picture grid after each reply with pictures, and for a question not in status 2
     * a final prompt row for the asker or the answer author; nothing at all is added when there
     * are no replies.
     */
    void addAnswerViews(AnswerBean info, ViewHolder holder, ArrayList<ReplyBean> replies) {

        ((LinearLayout) holder.findView(R.id.ll_answers_container)).removeAllViews();
        if (info.getReplies() != null && info.getReplies().size() != 0) {
            LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // All reply lines share this params object with a 10 dp top margin, unless replaced
            // below.
            margin.topMargin = ViewUtils.dp2px(context4, 10.0f);
            for (int i = 0; i < info.getReplies().size(); i++) {
                //不显示图片的最后一个追问
                if(i == info.getReplies().size()-1
                		&& (qaInfo.getStatus() == 2 || qaInfo.getStatus() == 9)
                		&& TextUtils.isEmpty(info.getReplies().get(i).getPictures())){
                	// A copy is made before adding a bottom margin so the reply lines already
                	// added, which hold the shared object, keep their margins.
                	margin = new LinearLayout.LayoutParams(margin);
                	margin.bottomMargin=ViewUtils.dp2px(context4, 10.0f);
                }
                TextView textView = new TextView(context4);
                textView.setTextSize(12.0f);
                textView.setLayoutParams(margin);
                setAnswerText(textView, info.getReplies()
                        .get(i), info);
                ((LinearLayout) holder.findView(R.id.ll_answers_container)).addView(textView);
                // A reply with pictures gets a grid right after its text line; empty picture
                // strings add no grid.
                if(!TextUtils.isEmpty(info.getReplies().get(i).getPictures())){
                	GridView gridView = new GridView(context4);
                	gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                	gridView.setNumColumns(5);
                	gridView.setGravity(Gravity.RIGHT);
                	((LinearLayout) holder.findView(R.id.ll_answers_container)).addView(gridView);
                	String[] urls = info.getReplies().get(i).getPictures().split(",");
                	bindPicGrid(gridView, urls);
                }
            }
            if (qaInfo.getStatus() != 2) {
                if (qaInfo.getQNameId().equals(
                        TApplication.userInfo.getUserId())
                        || info.getAuthorid().equals(
                        TApplication.userInfo.getUserId())) {
                    TextView textView = new TextView(context4);
                    textView.setTextColor(context4.getResources().getColor(R.color.text_blue_1b));
                    textView.setTextSize(12.0f);
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    // The prompt row is 100 px high with a 20 px bottom margin.
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, 100);
                    param.setMargins(0, 0, 0, 20);
                    textView.setLayoutParams(param);
                    Drawable drawable1 = context4.getResources().getDrawable(
                            R.drawable.interlocution_ask__icon);
                    drawable1.setBounds(0, 0, 35, 35);
                    // As in bindAnswers, the asker wins when the user is also the answer author,
                    // and qaType is written for the whole adapter.
                    if (qaInfo.getQNameId().equals(
                            TApplication.userInfo.getUserId())) {
                        textView.setText("继续追问");
                        textView.setCompoundDrawables(drawable1, null, null, null);
                        textView.setCompoundDrawablePadding(10);
                        qaType = 0;
                    } else if (info.getAuthorid().equals(
                            TApplication.userInfo.getUserId())) {
                        textView.setText("继续追答");
                        textView.setCompoundDrawablePadding(10);
                        qaType = 1;
                        textView.setCompoundDrawables(drawable1, null, null,
                                null);
                    }
                    // Clicking the prompt calls AnswersReloadClickListener with this row's holder.
                    textView.setOnClickListener(new AnswersReloadClickListener(this, holder));
                    ((LinearLayout) holder.findView(R.id.ll_answers_container)).addView(textView);
                }
            }
        }
    }

    /**
     * Writes one follow-up line as a coloured label, the reply text and a grey time; the time goes
     * on its own line when isTextShortEnough says so.
     */
    protected void setAnswerText(TextView textView, ReplyBean replyInfo,
                                 AnswerBean answerInfo) {
        // Kept as a two-space placeholder when the reply time is not a decimal long.
        String text = "  ";
        try {
            text = TimeUtils.formatRelativeTimeDetailed(Long.parseLong(replyInfo
                    .getTime()));
        } catch (NumberFormatException e1) {
            // 时间无效时保留占位文本
        }

        try {
            // Emoji codes are tokens of the form [emoji_ plus three digits and a closing bracket,
            // e.g. [emoji_012]; only span.toString() is passed on below, so the text is passed as
            // plain characters.
            SpannableString span = FaceSpanHelper.buildFaceText(
                    context4, FaceSpanHelper.iconSize, replyInfo
                            .getContent(),
                    "\\[emoji_[0-9]{3}\\]");

            // Branch order: a reply by the asker is "追问" in green, a reply by the answer author
            // "追答" in red_3c2; otherwise the viewing user's role picks the label, author first
            // with red_3c, then asker in green.
            if (qaInfo.getQNameId().equals(
                    replyInfo.getAuthorid())) {
                if (isTextShortEnough(text, span, textView)) {
                    ViewUtils
                            .appendHighlightText(
                                    textView,
                                    "追问:   ",
                                    span.toString(),
                                    context4.getResources().getColor(
                                            R.color.green_qa_chat),
                                    "     \n" + text,
                                    context4.getResources().getColor(
                                            R.color.gray_99));
                } else {
                    ViewUtils
                            .appendHighlightText(
                                    textView,
                                    "追问:   ",
                                    span.toString(),
                                    context4.getResources().getColor(
                                            R.color.green_qa_chat),
                                    "     " + text,
                                    context4.getResources().getColor(
                                            R.color.gray_99));
                }
            } else if (answerInfo.getAuthorid().equals(
                    replyInfo.getAuthorid())) {
                if (isTextShortEnough(text, span, textView)) {
                    ViewUtils
                            .appendHighlightText(
                                    textView,
                                    "追答:   ",
                                    span.toString(),
                                    context4.getResources().getColor(
                                            R.color.red_3c2),
                                    "     \n" + text,
                                    context4.getResources().getColor(
                                            R.color.gray_99));
                } else {
                    ViewUtils
                            .appendHighlightText(
                                    textView,
                                    "追答:   ",
                                    span.toString(),
                                    context4.getResources().getColor(
                                            R.color.red_3c2),
                                    "     " + text,
                                    context4.getResources().getColor(
                                            R.color.gray_99));
                }
            } else if (answerInfo.getAuthorid().equals(
                    TApplication.userInfo.getUserId())) {
                if (isTextShortEnough(text, span, textView)) {
                    ViewUtils
                            .appendHighlightText(
                                    textView,
                                    "追答:   ",
                                    span.toString(),
                                    context4.getResources().getColor(
                                            R.color.red_3c),
                                    "     \n" + text,
                                    context4.getResources().getColor(
                                            R.color.gray_99));
                } else {
                    ViewUtils
                            .appendHighlightText(
                                    textView,
                                    "追答:   ",
                                    span.toString(),
                                    context4.getResources().getColor(
                                            R.color.red_3c),
                                    "     " + text,
                                    context4.getResources().getColor(
                                            R.color.gray_99));
                }
            } else if (qaInfo.getQNameId().equals(
                    TApplication.userInfo.getUserId())) {
                if (isTextShortEnough(text, span, textView)) {
                    ViewUtils
                            .appendHighlightText(
                                    textView,
                                    "追问:   ",
                                    span.toString(),
                                    context4.getResources().getColor(
                                            R.color.green_qa_chat),
                                    "     \n" + text,
                                    context4.getResources().getColor(
                                            R.color.gray_99));
                } else {
                    ViewUtils
                            .appendHighlightText(
                                    textView,
                                    "追问:   ",
                                    span.toString(),
                                    context4.getResources().getColor(
                                            R.color.green_qa_chat),
                                    "     " + text,
                                    context4.getResources().getColor(
                                            R.color.gray_99));
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the combined line, measured with the text view's paint, spills onto a new
     * wrapped line by no more than the width of the time text, so the caller moves the time to its
     * own line.
     */
    private boolean isTextShortEnough(String text, SpannableString span, TextView textView) {
        if (text != null && span != null) {

            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context4).getWindowManager().getDefaultDisplay()
                    .getMetrics(dm);
            // Usable width is the screen width minus 100 dp rounded; the screen must be wider than
            // that, since a zero width makes the modulo below throw ArithmeticException.
            int screenWidth = dm.widthPixels
                    - (int) (((context4.getResources()
                    .getDisplayMetrics().density) * 100.0f) + 0.5f);
            String txt = span.toString();
            Paint paint = textView.getPaint();
            int textWidth = (int) paint.measureText(txt + "追问:        " + text);
            int itemWidth = (int) paint.measureText(text);
            // E.g. width 780 px and time 200 px: a 1600 px line leaves 1600 % 780 = 40 px, at most
            // 200, so true; a 1000 px line leaves 220 px, so false.
            if (textWidth % screenWidth <= itemWidth) {
                return true;
            }
        }
        return false;
    }

    /**
     * For a question not in status 2 an empty blue 15 sp text view is added to the container;
     * otherwise the answers label is cleared and its click listener removed.
     */
    private void bindEmptyAnswer(ViewHolder holder, AnswerBean info) {
        if (qaInfo.getStatus() != 2) {
            TextView textView = new TextView(context4);
            textView.setTextColor(context4.getResources().getColor(R.color.text_blue_1b));
            textView.setTextSize(15.0f);
            ((LinearLayout) holder.findView(R.id.ll_answers_container)).addView(textView);
        } else {
            holder.setText(R.id.txt_dicar_detail_answers, "");
            holder.findView(R.id.txt_dicar_detail_answers).setOnClickListener(null);
        }
    }

    /**
     * The right-hand badge shows the adopt label for an adopted answer, replaced by the expert
     * label when the author is an expert; a non-adopted expert answer shows the expert label, all
     * other cases hide the badge.
     */
    private void bindExpertBadge(ViewHolder holder, AnswerBean info) {
        ImageView badge = (ImageView) holder.findView(R.id.img_dicar_qa_icon_show_right);
        if (info.getStatus() == 1 || Long.valueOf(info.getAdopttime()) > 0) {
            badge.setVisibility(View.VISIBLE);
            holder.setBackgroundRes(R.id.img_dicar_qa_icon_show_right,
                    R.drawable.dicar_qa_interlocution_details_table_label_adopt);
            if (info.getExpert() == 1) {
                holder.setBackgroundRes(R.id.img_dicar_qa_icon_show_right,
                        R.drawable.dicar_qa_interlocution_details_table_label_expert);
            }
        } else if (info.getGenius() == 1 || info.getExpert() == 1) {
            if (info.getExpert() == 1) {
                badge.setVisibility(View.VISIBLE);
                holder.setBackgroundRes(R.id.img_dicar_qa_icon_show_right,
                        R.drawable.dicar_qa_interlocution_details_table_label_expert);
            } else if (info.getGenius() == 1) {
                badge.setVisibility(View.GONE);
            } else {
                badge.setVisibility(View.GONE);
            }
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the avatar from getPortirt and makes it open MemberAvatarClickListener for this
     * answer.
     */
    private void bindListIcon(ViewHolder holder, AnswerBean info) {
        holder.setImageUrl(R.id.img_dicar_qa_detail_list_icon, info.getPortirt());
        holder.findView(R.id.img_dicar_qa_detail_list_icon).setOnClickListener(
                new MemberAvatarClickListener(this, info));
    }

    /**
     * Turns reply picture URLs into UploadImageBean items for a fixed five-column QaPicAdapter; an
     * empty list or empty first URL hides the grid.
     */
    private void bindPicGrid(GridView gridView, String[] urls) {
        if(urls.length >0 && !TextUtils.isEmpty(urls[0])){
        	List<UploadImageBean> infos = new ArrayList<UploadImageBean>();
        	for(int i=0; i<urls.length; i++){
     		    UploadImageBean info = new UploadImageBean();
     		    // Every item except the last is disabled; all are marked selected and use the URL
     		    // as the thumbnail path.
     		    if(i != urls.length -1){
     		    	info.setEnabled(false);
     		    }
     		    info.setThumbPath(urls[i]);
     		    info.setSelected(true);
     		    infos.add(info);
             }
        	gridView.setVisibility(View.VISIBLE);
     			QaPicAdapter adapter = new QaPicAdapter(context4, infos, QaPicAdapter.TYPE_FIXED, 5, false);
     			gridView.setAdapter(adapter);
     			adapter.notifyDataSetChanged();
            // The item listener gets the full URL array, so a tapped grid item can be mapped back
            // to its URL.
            gridView.setOnItemClickListener(new ImageItemClickListener(this, urls));
        }else{
        	gridView.setVisibility(View.GONE);
        }

    }



    /**
     * Runs LikeRequestTask for this answer on the shared executor with a loading message and a
     * false flag.
     */
    protected void praiseAnswer(AnswerBean info) {
        ParallelTaskExecutor.execute(new LikeRequestTask(this, context4, "加载中...", false, info));
    }

    /**
     * Shows a confirm dialog with an empty title and hands the answer to
     * SolveDialogConfirmListener.
     */
    final void adoptAnswer(AnswerBean info) {

        DialogUtils.showMessageDialog(context4, "", "确定采纳此回答?",
                 new SolveDialogConfirmListener(this, info));

    }

    /**
     * Replaces the application-wide browseImages list and browseIndex with these URLs and the
     * tapped position, sets ImageBrowseActivity.browseMode to 1 and starts it for a result with
     * request code 30.
     */
    void openImageBrowser(final int position, String[] urls){
    	ArrayList<String> imageList =new ArrayList<String>();
	         for(int j=0;j<urls.length;j++){
	        	 imageList.add(urls[j]);
	         }
	         TApplication.browseImages.clear();
	         TApplication.browseImages.addAll(imageList);
	         TApplication.browseIndex = position;

	         Bundle bundle = new Bundle();
	         bundle.putBoolean(context4.getString(R.string.intent_key_data), true );
	         ImageBrowseActivity.browseMode=1;
	         ActivityNavigator.startActivityForResult(context4, ImageBrowseActivity.class, bundle, 30);
    }

    /**
     * Each of the five picture slots gets its own listener class, and all of them receive the full
     * URL array of the answer.
     */
    private void bindPicClicks(ViewHolder holder, final String[] urls){
    	holder.findView(R.id.img_qa_pic_1).setOnClickListener(new ImageClickListener0(this, urls));
    	holder.findView(R.id.img_qa_pic_2).setOnClickListener(new ImageClickListener1(this, urls));
    	holder.findView(R.id.img_qa_pic_3).setOnClickListener(new ImageClickListener2(this, urls));
    	holder.findView(R.id.img_qa_pic_4).setOnClickListener(new ImageClickListener3(this, urls));
    	holder.findView(R.id.img_qa_pic_5).setOnClickListener(new ImageClickListener4(this, urls));
    }
}

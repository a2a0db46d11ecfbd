/*
 * Binds question entries into list rows: the title with an optional reward price, a target-type
 * badge, status and reply controls, the asker, the description and up to five picture thumbnails.
 * Click listeners are recreated on every bind because rows are recycled, and they call back into
 * openMemberInfo and openImageBrowser here. The constructor registers a touch listener and a
 * scroll listener on the list. Both write this adapter's flags and pause its two image loaders
 * while a finger is down or the list moves, then call loadVisibleImages once both have settled.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.util.TimeUtils;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.commentbase.base.ItemAdapter;
import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dicar.model.DiCarQABean;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;
import com.quavalia.bydfans.xmpp.activity.ImageBrowseActivity;
import com.quavalia.bydfans.xmpp.activity.MemberInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class QuestionListAdapter extends ItemAdapter<DiCarQABean> {
    /**
     * Shared with the listener classes in this package, which use it for toasts, broadcasts and
     * activity launches.
     */
    final Context context;

    /**
     * Compared in bindView: only the item_dicar_qa_listview layout gets its sign line and time
     * filled.
     */
    private final int layoutResId;

    /**
     * Set by the touch listener while a finger is down. The scroll listener loads images on idle
     * only when this is false.
     */
    boolean isTouching = false;

    /**
     * Set by the scroll listener while the list moves. The touch listener loads images on release
     * only when this is false, so loading waits for whichever of the two stops last.
     */
    boolean isScrolling = false;

    /**
     * True while the header rests at its captured position. The scroll listener flips it so each
     * slide down and each bounce back runs once per transition.
     */
    boolean shadowVisible = true;

    /**
     * Decided once in the constructor from whether headerView is null. The scroll listener skips
     * all header animation when this is false.
     */
    boolean hasHeaderImage = false;

    private boolean showMyAnswersOnly = false;

    ImageView headerView;

    /**
     * Edge length in pixels of each square thumbnail, computed once in the constructor.
     */
    private int itemPicSize;

    private PullToRefreshListView listView;

    /**
     * Selects which load-more broadcast the scroll listener sends. Only 1, 2 and 3 send one.
     */
    int listType;

    /**
     * Screen coordinates of headerView, read once at construction. Index 1 is the y value at which
     * the header animations start and end. It stays null when there is no header.
     */
    int[] headerLocation;

    /**
     * Both loaders are stopped while the list is touched or scrolled. loadVisibleImages gives them
     * the visible range and resumes them. carBackgroundLoader also fetches the question pictures
     * in bindView.
     */
    final ImageLoader portraitLoader;
    final ImageLoader carBackgroundLoader;

    /**
     * listView must be non-null because listeners are registered on it right away. headerView may
     * be null.
     */
    public QuestionListAdapter(Context context, List<DiCarQABean> data, int layoutResId,
                               PullToRefreshListView listView, int listType,
                               ImageView headerView) {
        super(context, data, layoutResId);
        this.context = context;
        this.layoutResId = layoutResId;
        this.headerView = headerView;
        if(this.headerView == null){
            hasHeaderImage = false;
        } else {
            hasHeaderImage = true;
            this.headerLocation = new int[2];
            // The header position is read only here, so later animations use where it sat at
            // construction time.
            this.headerView.getLocationOnScreen(this.headerLocation);
        }
        // The five thumbnails share the screen width minus 50 dp; four of them carry a 5 dp right
        // margin, which uses 20 dp of that. On a 1080 px screen where 50 dp is 150 px, each side
        // is (1080 - 150) / 5 = 186 px.
        this.itemPicSize = (ViewUtils.getScreenWidth(context) - ViewUtils.dp2px(context, 50.0F)) / 5;

        this.listView = listView;
        this.listType = listType;

        // The listener fields are already assigned here because field initializers run after
        // super() and before the rest of the constructor body.
        this.listView.setOnScrollListener(this.scrollListener);
        this.listView.setOnTouchListener(this.touchListener);
        portraitLoader = ImageLoaderFactory.create(1,
                R.drawable.image_default_portrait, 0, 10000);
        carBackgroundLoader = ImageLoaderFactory.create(1,
                R.drawable.dicar_forum_slid_car_bg, 0, 0);
    }

    /**
     * Does the same setup as the other constructor. In addition, only the exact value "my_answers"
     * for from turns on showMyAnswersOnly; null leaves it off.
     */
    public QuestionListAdapter(Context context, List<DiCarQABean> data, int layoutResId,
                               PullToRefreshListView listView, int listType,
                               ImageView headerView, String from) {
        super(context, data, layoutResId);
        this.context = context;
        this.layoutResId = layoutResId;
        this.headerView = headerView;
        if (this.headerView == null) {
            hasHeaderImage = false;
        } else {
            hasHeaderImage = true;
            this.headerLocation = new int[2];
            this.headerView.getLocationOnScreen(this.headerLocation);
        }
        this.itemPicSize = (ViewUtils.getScreenWidth(context) - ViewUtils.dp2px(context, 50.0F)) / 5;

        this.listView = listView;
        this.listType = listType;

        this.listView.setOnScrollListener(this.scrollListener);
        this.listView.setOnTouchListener(this.touchListener);
        portraitLoader = ImageLoaderFactory.create(1,
                R.drawable.image_default_portrait, 0, 10000);
        carBackgroundLoader = ImageLoaderFactory.create(1,
                R.drawable.dicar_forum_slid_car_bg, 0, 0);

        if (from != null && from.equals("my_answers")) {
            showMyAnswersOnly = true;
        }

    }

    // setVisibilityMode: 1 shows the view, 3 hides it
    @Override
    public void bindView(ViewHolder helper, DiCarQABean item) {
        if (showMyAnswersOnly) {

        }
        // Joins title1 and sign with a hyphen when title1 is present, so "A" and "B" give "A-B";
        // otherwise only the sign is shown. qTime must be a numeric string, parsed as a long
        // timestamp.
        if (layoutResId == R.layout.item_dicar_qa_listview) {
            String signStr = item.getTitle1();
            helper.setText(R.id.txt_dicar_qa_sign, (TextUtils.isEmpty(signStr) ? "" : signStr + "-") + item.getSign());
            helper.setText(R.id.txt_dicar_qa_time, TimeUtils.formatRelativeTimeDetailed(Long.parseLong(item.getQTime())));
        }
        // A positive integer price puts a reward marker before the title: a space drawn as the
        // gold icon, the price in a colored font, another space, then the emoji-rendered title.
        // For price "20" the row reads icon, 20, title. The price must parse as an integer; an
        // empty or zero price gives the plain title.
        if (!TextUtils.isEmpty(item.getPrice()) && Integer.valueOf(item.getPrice()) > 0) {
            SpannableStringBuilder moneyStr = new SpannableStringBuilder();
            moneyStr.append(" ");
            // The span covers only the single space appended above, so the icon replaces that
            // character.
            moneyStr.setSpan(new ImageSpan(context, R.drawable.dicar_qa_btn_glod), moneyStr.length() - 1, moneyStr.length(), 0);
            moneyStr.append(Html.fromHtml("<font size=\"6\" color=\"#f5b723\">" + item.getPrice() + "</font>"));
            moneyStr.append(" ");
            moneyStr.append(ViewUtils.buildEmojiSpan(item.getTitle()));
            helper.setText(R.id.txt_dicar_qa_title, moneyStr);
        } else {
            helper.setText(R.id.txt_dicar_qa_title, ViewUtils.buildEmojiSpan(item.getTitle()));
        }

        ImageView cellImgExpert = (ImageView) helper.findView(R.id.img_dicar_qa_sign);
        // Reset to shown first, because a recycled row may come from an expert question where this
        // block was hidden.
        helper.setVisibilityMode(R.id.ll_show_answers, 1);
        // Type 0 shows the answer count with no badge. Type 1 aimed at a user other than "0" is an
        // expert question. Type 2 gets the second badge. Any other case, including type 1 aimed at
        // "0", sets the reply row and hides the badge but leaves the answer-count views untouched.
        // getToUid must be non-null for types other than 0.
        if (item.getToType() == 0) {
            helper.setVisibilityMode(R.id.img_dicar_qa_answers, 1);
            helper.setVisibilityMode(R.id.txt_dicar_qa_answers, 1);

            setReplyVisibility(helper, item.getHasAnswer());
            cellImgExpert.setVisibility(View.GONE);
        } else {
            // For an expert question, the reply row follows hasAnswer only for the logged-in user
            // it was addressed to. Every other viewer, including a user with an empty id, gets the
            // whole ll_show_answers block hidden.
            if (!item.getToUid().equals("0") && item.getToType() == 1) {
                // 专家
                if (!TextUtils.isEmpty(TApplication.userInfo.getUserId()) && item.getToUid().equals(TApplication.userInfo.getUserId())) {
                    setReplyVisibility(helper, item.getHasAnswer());
                } else {
                    helper.setVisibilityMode(R.id.ll_show_answers, 3);
                }

                // Inside this branch the target id is already known not to be "0" and the type is
                // 1, so the badge is hidden only when the target id is empty.
                if (TextUtils.isEmpty(item.getToUid()) || item.getToUid().equals("0") || item.getToType() != 1) {
                    helper.setVisibilityMode(R.id.img_dicar_qa_sign, 3);
                } else {
                    cellImgExpert.setVisibility(View.VISIBLE);
                    helper.setBackgroundRes(R.id.img_dicar_qa_sign, R.drawable.dicar_qa_interlocution_homepage_list_label_exper);
                }
            } else if (item.getToType() == 2) {
                setReplyVisibility(helper, item.getHasAnswer());
                helper.setVisibilityMode(R.id.img_dicar_qa_answers, 1);
                helper.setVisibilityMode(R.id.txt_dicar_qa_answers, 1);
                cellImgExpert.setVisibility(View.VISIBLE);
                helper.setBackgroundRes(R.id.img_dicar_qa_sign, R.drawable.dicar_qa_interlocution_homepage_list_label_cow);
            } else {
                setReplyVisibility(helper, item.getHasAnswer());
                cellImgExpert.setVisibility(View.GONE);
            }
        }
        // Status runs after the target-type block. It toggles the reply icon and text inside
        // ll_dicar_qa_reply, whose container visibility was set above.
        setStatus(helper, item);
        bindAsker(helper, item);

        // Pictures is a comma-separated URL list, and getPictures must not be null. An empty
        // string splits into one empty element, which is why the checks below test pics[0] and not
        // just the length.
        String[] pics = item.getPictures().split(",");
        // The listeners get the whole array, so the browser can page past the five thumbnails.
        bindPicClicks(helper, pics);
        // The extra block is hidden only when there is neither a description nor a first picture.
        if (TextUtils.isEmpty(item.getDescription()) && (pics.length <= 0 || TextUtils.isEmpty(pics[0]))) {
            helper.findView(R.id.ll_dicar_qa_say_more).setVisibility(View.GONE);
        } else {

            // A description counts as present unless it is empty or the literal text "null". A
            // non-empty picture list also keeps the block visible.
            if ((!TextUtils.isEmpty(item.getDescription()) && !item.getDescription().equals("null"))
                    || !TextUtils.isEmpty(item.getPictures())) {
                // Descriptions with emoji markers go through setStyledText with the gray prefix.
                // All others get the prefix as a gray span, with the description appended as HTML.
                if (item.getDescription().contains("[emoji_")) {
                    helper.setStyledText(R.id.txt_dicar_qa_say_more, item.getDescription(), "问题补充:  ", R.color.gray);
                } else {
                    TextView txtSayMore = ((TextView) helper.findView(R.id.txt_dicar_qa_say_more));
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder("问题补充:  ");
                    // 33 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE; the gray color spans exactly the
                    // prefix length.
                    stringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray)), 0, "问题补充:  ".length(), 33);
                    txtSayMore.setText(stringBuilder);
                    txtSayMore.append(Html.fromHtml(item.getDescription()));
                }
                helper.findView(R.id.ll_dicar_qa_say_more).setVisibility(View.VISIBLE);

            } else {
                helper.findView(R.id.ll_dicar_qa_say_more).setVisibility(View.GONE);
            }
            if (pics.length > 0 && !TextUtils.isEmpty(pics[0])) {
                helper.setVisibilityMode(R.id.ll_qa_pics, 1);
                // The fifth thumbnail gets its own params with no margin, so the row ends flush.
                // The other four share one params object that has a 5 dp right margin.
                LinearLayout.LayoutParams picLayoutParams = new LinearLayout.LayoutParams(itemPicSize, itemPicSize);
                helper.findView(R.id.img_qa_pic_5).setLayoutParams(new LinearLayout.LayoutParams(itemPicSize, itemPicSize));
                picLayoutParams.rightMargin = ViewUtils.dp2px(context, 5.0F);
                helper.findView(R.id.img_qa_pic_1).setLayoutParams(picLayoutParams);
                helper.findView(R.id.img_qa_pic_2).setLayoutParams(picLayoutParams);
                helper.findView(R.id.img_qa_pic_3).setLayoutParams(picLayoutParams);
                helper.findView(R.id.img_qa_pic_4).setLayoutParams(picLayoutParams);
                // Fills the slots left to right: slot i shows pics[i] through carBackgroundLoader,
                // and slots past the end are hidden. So "a,b" shows slots 1 and 2 and hides 3 to
                // 5. Pictures after the fifth get no thumbnail.
                for (int i = 0; i < 5; i++) {
                    if (i < pics.length) {
                        switch (i) {
                            case 0:
                                helper.setVisibilityMode(R.id.img_qa_pic_1, 1);
                                helper.setImageUrlWith(R.id.img_qa_pic_1, pics[i], carBackgroundLoader);
                                break;
                            case 1:
                                helper.setVisibilityMode(R.id.img_qa_pic_2, 1);
                                helper.setImageUrlWith(R.id.img_qa_pic_2, pics[i], carBackgroundLoader);
                                break;
                            case 2:
                                helper.setVisibilityMode(R.id.img_qa_pic_3, 1);
                                helper.setImageUrlWith(R.id.img_qa_pic_3, pics[i], carBackgroundLoader);

                                break;
                            case 3:
                                helper.setVisibilityMode(R.id.img_qa_pic_4, 1);
                                helper.setImageUrlWith(R.id.img_qa_pic_4, pics[i], carBackgroundLoader);

                                break;
                            case 4:
                                helper.setVisibilityMode(R.id.img_qa_pic_5, 1);
                                helper.setImageUrlWith(R.id.img_qa_pic_5, pics[i], carBackgroundLoader);

                                break;
                        }
                    } else {
                        switch (i) {
                            case 0:
                                helper.setVisibilityMode(R.id.img_qa_pic_1, 3);
                                break;
                            case 1:
                                helper.setVisibilityMode(R.id.img_qa_pic_2, 3);
                                break;
                            case 2:
                                helper.setVisibilityMode(R.id.img_qa_pic_3, 3);
                                break;
                            case 3:
                                helper.setVisibilityMode(R.id.img_qa_pic_4, 3);
                                break;
                            case 4:
                                helper.setVisibilityMode(R.id.img_qa_pic_5, 3);
                                break;
                            default:
                        }
                    }
                }
            } else {
                helper.setVisibilityMode(R.id.ll_qa_pics, 3);
            }
        }
    }

    /**
     * A hasAnswer of exactly "1" hides the reply row. Empty, null or any other value shows it.
     */
    private void setReplyVisibility(final ViewHolder helper, String hasanwer) {
        if (!TextUtils.isEmpty(hasanwer) && hasanwer.equals("1")) {
            helper.setVisibilityMode(R.id.ll_dicar_qa_reply, 3);
        } else {
            helper.setVisibilityMode(R.id.ll_dicar_qa_reply, 1);
        }

    }

    /**
     * Status 2 reads as solved, 1 as pending and any other value as closed. The reply icon and
     * text appear only for a pending question viewed by someone other than its asker, or by a user
     * with an empty id. The reply click listener is rebound on every bind, whatever the status.
     */
    private void setStatus(final ViewHolder helper, final DiCarQABean item) {
        if (item.getStatus() == 2) {
            helper.setText(R.id.txt_dicar_qa_status, "已解决");
            helper.setVisibilityMode(R.id.img_dicar_qa_reply, 3);
            helper.setVisibilityMode(R.id.txt_dicar_qa_reply, 3);
        } else if (item.getStatus() == 1) {
            helper.setText(R.id.txt_dicar_qa_status, "待解决");
            if (!TextUtils.isEmpty(TApplication.userInfo.getUserId()) && item.getQNameId().equals(TApplication.userInfo.getUserId())) {// 提问人自己不能回答
                helper.setVisibilityMode(R.id.img_dicar_qa_reply, 3);
                helper.setVisibilityMode(R.id.txt_dicar_qa_reply, 3);
            } else {
                helper.setVisibilityMode(R.id.img_dicar_qa_reply, 1);
                helper.setVisibilityMode(R.id.txt_dicar_qa_reply, 1);
            }
        } else {
            helper.setText(R.id.txt_dicar_qa_status, "已关闭");
            helper.setVisibilityMode(R.id.img_dicar_qa_reply, 3);
            helper.setVisibilityMode(R.id.txt_dicar_qa_reply, 3);
        }

        helper.findView(R.id.ll_dicar_qa_reply).setOnClickListener(new QuestionReplyClickListener(this, item));
    }

    /**
     * A hidden question shows an anonymous label and the default portrait, with listeners that
     * only toast. A visible question shows the name with a suffix and its cached icon, and both
     * open the asker's page. Listeners are replaced on each bind so a recycled row never keeps the
     * previous item's handler.
     */
    private void bindAsker(final ViewHolder helper, final DiCarQABean item) {
        helper.setText(R.id.txt_dicar_qa_answers, item.getAnswerCount());
        if (!item.isHidden()) {
            helper.setText(R.id.txt_dicar_qa_asker, item.getQName() + "提问");
            helper.findView(R.id.txt_dicar_qa_asker).setOnClickListener(new AskerInfoClickListener(this, helper, item));
        } else {
            helper.setText(R.id.txt_dicar_qa_asker, "匿名用户");
            helper.findView(R.id.txt_dicar_qa_asker).setOnClickListener(new AnonymousAskerNameClickListener(this));
        }

        if (!item.isHidden()) {
            helper.setImageUrlCached(R.id.img_dicar_qa_icon, item.getQIcon());
            helper.findView(R.id.img_dicar_qa_icon).setOnClickListener(new AvatarInfoClickListener(this, helper, item));
        } else {
            helper.setImageResource(R.id.img_dicar_qa_icon, R.drawable.image_default_portrait);
            helper.findView(R.id.img_dicar_qa_icon).setOnClickListener(new AnonymousAvatarClickListener(this));
        }
    }

    /**
     * A logged-in user opens the asker's member page, keyed by qNameId under c_user_no. The static
     * sourceType is set to 3 just before the launch, so it has to be assigned before
     * startActivity. Without a login, a login-expired dialog is shown instead.
     */
    final void openMemberInfo(final ViewHolder helper, DiCarQABean item) {
        if (UserSession.isLoggedIn()) {
            Bundle menuInBundle = new Bundle();
            menuInBundle.putString("c_user_no", item.getQNameId());
            MemberInfoActivity.sourceType = 3;
            ActivityNavigator.startActivity(context, MemberInfoActivity.class, menuInBundle);
        } else {
            DialogUtils.showLoginExpiredDialog(context, context.getString(R.string.dicar_need_login));
        }
    }


    /**
     * Each slot gets a listener with a fixed index from 0 to 4, matching slots 1 to 5, so a tap
     * opens the browser at that picture.
     */
    private void bindPicClicks(final ViewHolder helper, final String[] pics) {
        helper.findView(R.id.img_qa_pic_1).setOnClickListener(new QaPicClickListener0(this, pics));
        helper.findView(R.id.img_qa_pic_2).setOnClickListener(new QaPicClickListener1(this, pics));
        helper.findView(R.id.img_qa_pic_3).setOnClickListener(new QaPicClickListener2(this, pics));
        helper.findView(R.id.img_qa_pic_4).setOnClickListener(new QaPicClickListener3(this, pics));
        helper.findView(R.id.img_qa_pic_5).setOnClickListener(new QaPicClickListener4(this, pics));
    }

    /**
     * There is one instance of each listener per adapter. They read and write this adapter's flags
     * directly.
     */
    View.OnTouchListener touchListener = new QuestionListTouchListener(this);

    AbsListView.OnScrollListener scrollListener = new QuestionListScrollListener(this);

    /**
     * Clamps the last position to the final item index before passing the range to both loaders.
     * With 10 items and a last visible position of 10, end becomes 9. The listeners call this only
     * after both touch and scroll have stopped.
     */
    public void loadVisibleImages() {
        int begin = (listView.getRefreshableView().getFirstVisiblePosition());
        int end = (listView.getRefreshableView().getLastVisiblePosition());
        end = end >= getCount() ? getCount() - 1 : end;
        this.portraitLoader.setRange(begin, end);
        this.portraitLoader.resume();
        this.carBackgroundLoader.setRange(begin, end);
        this.carBackgroundLoader.resume();
    }

    /**
     * Replaces the contents of the application-wide browseImages list with these URLs and stores
     * the start index in browseIndex. These values, and browseMode = 1, travel through static
     * fields, so they must be set before the launch. The activity starts with request code 30 and
     * a true flag under the intent_key_data key.
     */
    void openImageBrowser(int position, String[] pics) {
        ArrayList<String> pictures = new ArrayList<String>();
        for (int i = 0; i < pics.length; i++) {
            pictures.add(pics[i]);
        }
        TApplication.browseImages.clear();
        TApplication.browseImages.addAll(pictures);
        TApplication.browseIndex = position;

        Bundle bundle = new Bundle();
        bundle.putBoolean(context.getString(R.string.intent_key_data), true);
        ImageBrowseActivity.browseMode = 1;
        ActivityNavigator.startActivityForResult(context, ImageBrowseActivity.class, bundle, 30);
    }

}

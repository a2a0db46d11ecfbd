/*
 * Binds collected activity entries into rows of a pull-to-refresh list and manages one delete
 * overlay, opened by a long press. The constructor installs scroll and touch listeners on the
 * list. These share the touching and scrolling flags with this adapter, pause the image loader
 * while the user drags or flings, and call loadVisibleImages once both have settled. bindView
 * sizes the picture, fills the text fields and attaches fresh listeners to each row. A long press
 * goes through expandItem, which stores the row's overlay views in frontView, aniView and
 * deleteView so that any later collapse path can hide them and cancel the running animations.
 */
package com.quavalia.bydfans.mine.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.ItemAdapter;
import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.dicar.model.ActivityBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.AnimationHelper;
import com.quavalia.bydfans.util.GridImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.util.ViewUtils;
import com.quavalia.bydfans.view.pullview.PullToRefreshListView;

import java.util.List;

/**
 * 活动收藏列表适配器
 */
public class ActiveCollectAdapter extends ItemAdapter<ActivityBean> {
  /**
   * The list whose scroll and touch events drive image loading; loadVisibleImages also asks it for
   * the visible range.
   */
  private final PullToRefreshListView pullListView;

  private final boolean isLoading = false;

  /** true: 触控, false: 没有触控 */
  boolean touching = false;

  /** true: 滑动, false: 没有滑动 */
  boolean scrolling = false;

  /**
   * Picture width in pixels: the screen width minus 10dp on each side. It is set once in initSizes
   * and reused for layout and the thumbnail URL.
   */
  private int itemWidth;
  /**
   * Picture height, two thirds of itemWidth.
   */
  private int itemHeight;

  /** 图片加载器 */
  final GridImageLoader picLoader;

  /**
   * Prefix for the resized-image URLs built in buildThumbUrl.
   */
  private final String processUrlPrefix =
      "http://images.example/process/";

  /**
   * True while a row's overlay is shown. Every click path reads it to decide whether a tap opens
   * the detail page or closes the overlay.
   */
  protected boolean itemOpened;

  /**
   * Overlay view of the row last expanded, stored so any collapse path can hide it. It is null
   * until the first expandItem call; aniView and deleteView follow the same rule.
   */
  View frontView;

  protected View aniView;

  protected View deleteView;

  /**
   * List position of the row last expanded; resetItem compares the tapped row against it.
   */
  protected int selectedPosition;

  /**
   * Animations started by expandItem. They are cancelled before an overlay is hidden or a new one
   * is started.
   */
  ScaleAnimation scaleAnim;

  TranslateAnimation translateAnim;

  /**
   * Context used for strings, broadcasts, navigation and the loading text.
   */
  final Context hostContext;

  /**
   * The listeners are created by field initializers, which run before the constructor body, so
   * they already exist when the constructor registers them on the list.
   */
  AbsListView.OnScrollListener scrollListener = new ActiveScrollListener(this);

  View.OnTouchListener touchListener = new ActiveTouchListener(this);

  public ActiveCollectAdapter(Context context, List<ActivityBean> items,
      PullToRefreshListView pullListView) {
    super(context, items, R.layout.item_mine_collect_act);
    this.hostContext = context;

    this.pullListView = pullListView;
    this.pullListView.setOnScrollListener(scrollListener);
    this.pullListView.setOnTouchListener(touchListener);

    this.picLoader =
        (GridImageLoader) ImageLoaderFactory.create(
            5,
            R.drawable.dicar_logo, 0, 0);

    // Sizes must be ready before the first bindView call, which uses them for the picture layout
    // and the thumbnail URL.
    initSizes();
  }

  private void initSizes() {
    // Example: a 1080px screen at density 3 gives 1080 - 30 * 2 = 1020 wide, and (int)(1020 * 2 /
    // 3.0) = 680 high.
    this.itemWidth =
        ViewUtils.getScreenWidth(this.hostContext)
            - ViewUtils.dp2px(this.hostContext, 10.0F) * 2;
    // Dividing by 3d keeps the division in floating point until the cast truncates it.
    this.itemHeight = (int) (this.itemWidth * 2 / 3d);
  }

  @Override
  public void bindView(final ViewHolder holder, final ActivityBean activity) {
    // Forces the picture to itemWidth x itemHeight, centred, so a recycled row keeps its size
    // before the new image arrives.
    centerView(holder.findView(R.id.img_activity_pic));

    // A limit of zero is shown as unlimited places.
    if (activity.getNumber() == 0) {
      holder.setText(R.id.txt_activity_num, "名额不限");
    }
    else {
      // 判断活动报名是否满员    
      if (activity.getNumber() == activity.getApplyNumber()) {
        holder.setText(R.id.txt_activity_num, "报名已满");
      }
      else {
        // Shows applied/limit, for example 12/30人, with the two parts in different colours.
        holder
            .setText(R.id.txt_activity_num,
                Html.fromHtml("<font color=\"#4a90e2\">"
                    + activity.getApplyNumber() + "/</font>"//已报名信息
                    + "<font color=\"#9b9b9b\">" + activity.getNumber() + "人"//报名限制
                    + "</font>"));
      }
    }

    if (TextUtils.isEmpty(activity.getPlace())) {
      holder.setText(R.id.txt_activity_address, "地点不限");
    }
    else {
      holder.setText(R.id.txt_activity_address, activity.getPlaceName());
    }

    holder.setText(R.id.txt_activity_time,
        activity.getStarttime() + "~" + activity.getEndtime())
        .setText(R.id.txt_activity_title, activity.getSubject());

    TextView tvInNumber = (TextView) holder.findView(R.id.txt_activity_in);
    // getFavtimes is a String here; UncollectActiveTask parses the same value as an integer.
    tvInNumber.setText(activity.getFavtimes());

    // The URL asks for the same width and height as the view that displays it.
    holder.setImageUrlFixedSize(R.id.img_activity_pic,
        buildThumbUrl(activity.getAttachment()), this.picLoader, this.itemWidth,
        this.itemHeight);

    // Listeners are created anew on every bind, so a recycled row always refers to its current
    // activity and holder.
    holder.findView(R.id.id_front).setOnClickListener(
        new ActiveItemClickListener(this, activity, holder));

    // 这个条目被长按被响应
    holder.findView(R.id.id_front).setOnLongClickListener(
        new ActiveItemLongClickListener(this, holder));

    // Tapping the shown overlay collapses it again.
    holder.findView(R.id.img_ani_2).setOnClickListener(
        new ResetAnimationClickListener(this));

    // 让 img_ani_2 与前景视图尺寸一致
    holder.findView(R.id.id_front).getViewTreeObserver()
        .addOnPreDrawListener(new ImagePreDrawListener(this, holder));

    // The delete button hides the overlay, then starts the uncollect request for this row's
    // activity.
    holder.findView(R.id.img_delete).setOnClickListener(
        new DeleteClickListener(this, activity));

  }

  /** 取消收藏活动 */
  void uncollect(final ActivityBean activity) {
    // The row is not removed from the list here; UncollectActiveTask reports success only through
    // a toast and a broadcast.
    ParallelTaskExecutor.execute(new UncollectActiveTask(this,
        hostContext, hostContext.getString(R.string.loading_mention),
        true, activity));
  }

  /**
   * Collapses the open overlay only when the tapped row is not the one last expanded; a tap on the
   * expanded row itself changes nothing.
   */
  void resetItem(final ViewHolder holder) {
    if (selectedPosition != holder.getPosition()) {
      itemOpened = false;

      if (scaleAnim != null) {
        AnimationHelper.cancelScale(scaleAnim);
      }

      if (translateAnim != null) {
        AnimationHelper.cancelTranslate(translateAnim);
      }

      if (frontView != null) {
        frontView.setVisibility(View.GONE);
      }

      if (aniView != null) {
        aniView.setVisibility(View.GONE);
      }

      if (deleteView != null) {
        deleteView.setVisibility(View.GONE);
      }

    }
  }

  /**
   * Hides any overlay left from a previous row before taking the new row's views, so the overlays
   * this method shows never stay open on two rows.
   */
  final void expandItem(final ViewHolder holder) {
    itemOpened = true;
    selectedPosition = holder.getPosition();

    if (scaleAnim != null) {
      AnimationHelper.cancelScale(scaleAnim);
    }

    if (translateAnim != null) {
      AnimationHelper.cancelTranslate(translateAnim);
    }

    if (frontView != null) {
      frontView.setVisibility(View.GONE);
    }

    if (aniView != null) {
      aniView.setVisibility(View.GONE);
    }

    if (deleteView != null) {
      deleteView.setVisibility(View.GONE);
    }

    // These views are stored only after the old ones are hidden; swapping the order would hide the
    // new row's overlay instead.
    frontView = holder.findView(R.id.img_ani_2);
    deleteView = holder.findView(R.id.img_delete);

    aniView = holder.findView(R.id.img_ani);

    holder.setVisibilityMode(R.id.img_ani, 1);
    holder.setVisibilityMode(R.id.img_ani_2, 1);
    holder.setVisibilityMode(R.id.img_delete, 1);

    // The returned animations are kept so that later collapse paths can cancel them.
    scaleAnim =
        AnimationHelper.scaleIn(holder.findView(R.id.img_ani));
    translateAnim =
        AnimationHelper.slideIn(holder.findView(R.id.img_delete));
  }

  /**
   * Example: an attachment on the media host with path /a/b.jpg and a 1020x680 row becomes the
   * prefix + 1020x680/file/a/b.jpg. A null or empty attachment yields an empty string. An
   * attachment on any other host is appended whole after /file.
   */
  private String buildThumbUrl(String attachment) {
    String url = "";

    if (!TextUtils.isEmpty(attachment)) {
      String file = attachment.replace("http://media.example", "");
      StringBuffer builder = new StringBuffer();
      builder
          .append(processUrlPrefix)
          .append(itemWidth).append("x").append(itemHeight)
          .append("/file").append(file);
      url = builder.toString();
    }

    return url;
  }

  /**
   * Limits the loader to the rows now on screen and resumes it. It is called when the touch and
   * the scroll have both ended.
   */
  public void loadVisibleImages() {
    int startPosition =
        pullListView.getRefreshableView()
            .getFirstVisiblePosition();
    int endPosition =
        pullListView.getRefreshableView()
            .getLastVisiblePosition();

    // Clamps the end to the adapter's last index: with 10 items and a last visible position of 10,
    // the range ends at 9. With no items the end becomes -1.
    if (endPosition >= getCount()) {
      endPosition = getCount() - 1;
    }

    picLoader.setRange(startPosition, endPosition);
    picLoader.resume();
  }

  private void centerView(View view) {
    // Each call builds new params, replacing those from the layout file, so horizontal centring is
    // the only rule applied.
    RelativeLayout.LayoutParams layoutParams =
        new RelativeLayout.LayoutParams(itemWidth, itemHeight);
    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    view.setLayoutParams(layoutParams);
  }

  /**
   * 收缩条目
   */
  public void collapseItem() {
    // Does nothing unless an overlay is open, so a repeated call changes nothing.
    if (itemOpened) {
      itemOpened = false;

      if (scaleAnim != null) {
        AnimationHelper.cancelScale(scaleAnim);
      }

      if (translateAnim != null) {
        AnimationHelper.cancelTranslate(translateAnim);
      }

      if (frontView != null) {
        frontView.setVisibility(View.GONE);
      }

      if (aniView != null) {
        aniView.setVisibility(View.GONE);
      }

      if (deleteView != null) {
        deleteView.setVisibility(View.GONE);
      }
    }
  }

}

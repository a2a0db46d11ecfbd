/*
 * Binds DiCarQABean entries to rows showing the answerer's avatar and name, the time, the asker,
 * the question title, the answer text, a role badge and a red dot. The first highlightCount rows
 * get the red dot. Each bind attaches two listeners built from this adapter: the avatar opens the
 * answerer's profile and the whole row opens the question detail, and both read the
 * package-private context field. Avatars load through an ImageLoader from ImageLoaderFactory.
 */
package com.quavalia.bydfans.dixun.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.dicar.model.DiCarQABean;
import com.quavalia.bydfans.util.ImageLoader;
import com.quavalia.bydfans.util.ImageLoaderFactory;
import com.quavalia.bydfans.util.TimeUtils;

import java.util.ArrayList;

/**
 * 问答适配器
 */
@SuppressLint("InflateParams")
public class QuestionAnswerAdapter extends BaseAdapter {
    /**
     * Package-private so the click listeners can read string resources from it and start
     * activities with it.
     */
    final Context context;
    private final ArrayList<DiCarQABean> questions;
    /**
     * Rows whose position is below this count show the red dot; a count of 0 shows none.
     */
    private int highlightCount;
    private final ImageLoader imageLoader;

    public QuestionAnswerAdapter(Context context, ArrayList<DiCarQABean> questions, int highlightCount) {
        this.context = context;
        this.questions = questions;
        this.highlightCount = highlightCount;
        this.imageLoader = ImageLoaderFactory.create(5, R.drawable.violation_queries_byd_default_icon);
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QuestionAnswerViewHolder holder;
        if (convertView == null) {
            holder = new QuestionAnswerViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dixun_question_answer, null);
            holder.headImage = (ImageView) convertView.findViewById(R.id.img_head);
            holder.answerName = (TextView) convertView.findViewById(R.id.txt_answer_name);
            holder.timeText = (TextView) convertView.findViewById(R.id.txt_time);
            holder.contentText = (TextView) convertView.findViewById(R.id.txt_answer_content);
            holder.askerName = (TextView) convertView.findViewById(R.id.txt_asker_name);
            holder.titleText = (TextView) convertView.findViewById(R.id.txt_question_title);
            holder.signImage = (ImageView) convertView.findViewById(R.id.img_dixun_qa_sign);// 签名
            holder.redPoint = (ImageView) convertView.findViewById(R.id.img_red_point);// 红点
            convertView.setTag(holder);
        } else {
            holder = (QuestionAnswerViewHolder) convertView.getTag();
        }
        DiCarQABean entity = questions.get(position);
        // The message time is turned into text by appending an empty string, then parsed as a long
        // for formatting; text that is not a long throws NumberFormatException.
        if (!TextUtils.isEmpty(entity.getMsgtime() + ""))
            holder.timeText.setText(TimeUtils.formatTimestamp(Long.parseLong(entity.getMsgtime() + "")));
        holder.askerName.setText(entity.getQName());
        holder.answerName.setText(entity.getFusername());
        holder.titleText.setText(entity.getTitle());
        // Example: highlightCount 3 marks rows 0, 1 and 2, and the else branch clears the dot on
        // recycled views.
        if (position < highlightCount)
            holder.redPoint.setVisibility(View.VISIBLE);
        else
            holder.redPoint.setVisibility(View.GONE);
        // The quote markers are removed and their inner text kept before the string is parsed as
        // HTML.
        String content = entity.getShowtitle().replace("[quote]", "").replace("[/quote]", "");
        // Exceptions of these three types are printed and ignored, and the content view is then
        // not updated for this row.
        try {
            holder.contentText.setText(Html.fromHtml(content));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        imageLoader.displayImage(holder.headImage, entity.getFromPortirt());

        // The listeners are replaced on every bind, so a recycled row always acts on the entry it
        // currently shows.
        bindClickListeners(convertView, holder, entity);

        // 签名
        if (entity.getToType() == 1) {// 专家
            holder.signImage.setVisibility(View.VISIBLE);
            holder.signImage.setImageResource(R.drawable.dicar_qa_interlocution_homepage_list_label_exper);
        } else if (entity.getToType() == 2) {// 牛人
            holder.signImage.setVisibility(View.VISIBLE);
            holder.signImage.setImageResource(R.drawable.dicar_qa_interlocution_homepage_list_label_cow);
        } else {
            holder.signImage.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * New listener objects are made on each bind; the row listener also gets the holder so it can
     * hide that row's red dot.
     */
    private void bindClickListeners(View convertView, QuestionAnswerViewHolder holder, final DiCarQABean question) {
        holder.headImage.setOnClickListener(new AnswerHeadClickListener(this, question));

        convertView.setOnClickListener(new AnswerItemClickListener(this, question, holder));
    }

    /**
     * The fields are package-private so AnswerItemClickListener can reach redPoint.
     */
    class QuestionAnswerViewHolder {
        ImageView headImage;
        TextView answerName;
        TextView timeText;
        TextView contentText;
        TextView askerName;
        TextView titleText;
        ImageView signImage;
        ImageView redPoint;

        private QuestionAnswerViewHolder() {
        }
    }
}

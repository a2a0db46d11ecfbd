/*
 * Opens a news detail screen for a tapped forward item by copying its fields into a HomeNewsBean,
 * which is put in a Bundle under 'homeNewsBean' before NewsDetailActivity is started. Fields are
 * remapped rather than copied by name: creation time becomes the detail URL, source becomes the
 * date text, and title is parsed as the position number.
 */
package com.quavalia.bydfans.mine.activity.other;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.dicar.activity.NewsDetailActivity;
import com.quavalia.bydfans.mine.bean.BbsDetailBean;
import com.quavalia.bydfans.util.ActivityNavigator;

class ForwardItemClickListener implements AdapterView.OnItemClickListener
{
    final MineForwardActivity activity;

    ForwardItemClickListener(MineForwardActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        BbsDetailBean bean = activity.items.get(position);
        // Items missing any of these five fields are ignored, which also keeps the title parse
        // below from seeing null.
        if (bean.getCreateTime() == null || bean.getCategory() == null || bean.getSource() == null || bean.getTitle() == null || bean.getType() == null)
        {
            return;
        }
        Bundle bundle = new Bundle();
        HomeNewsBean newsBean = new HomeNewsBean();
        newsBean.setCatname(bean.getCategory());
        newsBean.setTitle(bean.getSubject());
        newsBean.setInfoDetailUrl(bean.getCreateTime());
        newsBean.setDateText(bean.getSource());
        newsBean.setPosition(Integer.parseInt(bean.getTitle()));
        if (!TextUtils.isEmpty(bean.getExtra()))
        {
            newsBean.setCommentNum(Integer.parseInt(bean.getExtra()));
        }
        // 'aid' maps to type 1, and 'tid' maps to type 2 with the summary as type name. Any other
        // value sets no type here.
        if ("aid".equals(bean.getType()))
        {
            newsBean.setType(1);
        }
        else if ("tid".equals(bean.getType()))
        {
            newsBean.setTypeName(bean.getSummary());
            newsBean.setType(2);
        }
        bundle.putSerializable("homeNewsBean", newsBean);
        NewsDetailActivity.sourceType = 1;
        ActivityNavigator.startActivity(activity, NewsDetailActivity.class, bundle);
    }
}

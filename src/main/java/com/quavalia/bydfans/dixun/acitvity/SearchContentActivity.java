/*
 * Searches locally loaded data as the user types. initGetData gives each of the two lists a title
 * header and a "more" footer and sets their adapters. It then starts SearchContentLoader on
 * ThreadPoolHelper and SearchContentTask on ParallelTaskExecutor as two independent loads. search
 * runs filterProviders over the providers chat rows and filterContents over the contents contact
 * rows. Each filter matches on the raw name or its pinyin and shows at most three rows.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.dixun.adapter.ContentSearchAdapter;
import com.quavalia.bydfans.dixun.adapter.DixunSearchAdapter;
import com.quavalia.bydfans.dixun.bean.ContactBean;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.quavalia.bydfans.util.PinyinUtils;
import com.quavalia.bydfans.util.ThreadPoolHelper;
import com.quavalia.bydfans.xmpp.bean.ChatShowBean;

import java.util.ArrayList;

/**
 * 搜索消息内容页面
 */
public class SearchContentActivity extends BaseActivity implements View.OnClickListener {

	/** 服务商列表 */
	ListView providerList;
	/** 聊天内容列表 */
	ListView contentList;
	/** 输入框 */
	EditText searchEdit;
	/** 取消按钮 */
	private TextView cancelText;
	/** 删除文字图标 */
	private ImageView deleteImage;
	/** 聊天列表 */
	ArrayList<ChatShowBean> providers = new ArrayList<ChatShowBean>();
	/** 服务商搜索适配器 */
	private DixunSearchAdapter providerAdapter;
	/** 联系人内容搜索适配器 */
	private ContentSearchAdapter contentAdapter;
	/** 服务商用户列表 */
	ArrayList<ContactBean> contents = new ArrayList<ContactBean>();
	/** 头部-服务商 */
	private View providerTitle;
	/** 头部-内容 */
	private View contentTitle;
	/** 更多-服务商 */
	private View providerMore;
	/** 尾部-内容 */
	private View contentMore;

	
	/** 刷新数据 */
	Handler handler = new SearchContentHandler(this);
	
	@Override
	protected int getContentViewId() {
		return R.layout.activity_dixun_search_content;
	}

	@Override
	protected void findViews() {
		/** 服务商列表 */
		providerList = (ListView) findViewById(R.id.listview_dixun_search_provider);
		/** 内容列表 */
		contentList = (ListView) findViewById(R.id.listview_dixun_search_content);
		/** 输入框 */
		searchEdit = (EditText) findViewById(R.id.edit_search);
		/** 取消按钮 */
		cancelText = (TextView) findViewById(R.id.txt_dixun_search_cancel);
		/** 删除文字按钮 */
		deleteImage = (ImageView) findViewById(R.id.img_dixun_search_delete);
	}

	@Override
	protected void init() {

	}

	@Override
	protected void initGetData() {
		/** 服务商头部 */
		providerTitle = View.inflate(this, R.layout.item_dicar_search_title, null);
		((TextView) providerTitle.findViewById(R.id.txt_dicar_search_title)).setText(getString(R.string.dixun_search_title_provider));
		/** 内容头部 */
		contentTitle = View.inflate(this, R.layout.item_dicar_search_title, null);
		((TextView) contentTitle.findViewById(R.id.txt_dicar_search_title)).setText(getString(R.string.dixun_search_title_content));
		/** 服务商更多 */
		providerMore = View.inflate(this, R.layout.item_dicar_search_more, null);
		((TextView) providerMore.findViewById(R.id.txt_dicar_search_more)).setText(getString(R.string.dixun_search_title_provider_more));
		/** 内容更多 */
		contentMore = View.inflate(this, R.layout.item_dicar_search_more, null);
		((TextView) contentMore.findViewById(R.id.txt_dicar_search_more))
				.setText(getString(R.string.dixun_search_title_content_more));
		/** 加载服务商和内容的顶部 */
		providerList.addHeaderView(providerTitle);
		// Header and footer views are added before setAdapter, as ListView on older Android
		// versions requires.
		providerList.addFooterView(providerMore);
		/** 加载内容顶部 */
		contentList.addHeaderView(contentTitle);
		contentList.addFooterView(contentMore);
		/** 适配器 */
		providerAdapter = new DixunSearchAdapter(this);
		contentAdapter = new ContentSearchAdapter(this);
		providerList.setAdapter(providerAdapter);
		contentList.setAdapter(contentAdapter);
		/** 加载服务商 */
		loadProviders();
		// Both loads start here, one after the other, on different executors. A search made before
		// they finish filters whatever providers and contents hold at that moment.
		loadContents();
	}

	/**
	 * 加载服务商
	 */
	private void loadProviders() {
		/** 开启线程加载全部服务商(搜索用) */
		ThreadPoolHelper.execute(new SearchContentLoader(this));
	}

	
	/**
	 * 获取聊天内容
	 */
	private void loadContents() {
		/** 开启线程获取需要搜索的内容 */
		ParallelTaskExecutor.execute(new SearchContentTask(this,this, getString(R.string.process_get_message_wait),true));
	}
	/**
	 * 内容和服务商
	 */
	@Override
	protected void widgetListener() {
		/** 取消按钮 */
		cancelText.setOnClickListener(this);
		/** 删除文字 */
		deleteImage.setOnClickListener(this);
		/** 服务商更多 */
		providerMore.setOnClickListener(new SearchContentClickListener(this));
		/** 内容更多 */
		contentMore.setOnClickListener(new ContentMoreClickListener(this));
		/** 搜索框文本变化监听 */
		searchEdit.addTextChangedListener(new SearchContentTextWatcher(this));
	}
	/**
	 * 搜索服务商和内容
	 * 
	 * @param keyword
	 */
	protected void search(String keyword) {
		/** 过滤出包含词条的结果 */
		filterProviders(keyword);
		// Both filters run on every call, each feeding a different list.
		filterContents(keyword);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/** 返回上一层 */
		case R.id.txt_dixun_search_cancel:
			finish();
			// Uses the same exit transition as the contact search screen.
			overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
			break;
		/** 删除 */
		case R.id.img_dixun_search_delete:
			searchEdit.setText("");
			break;
		}
	}


	/**
	 * 按词条过滤聊天列表
	 * 
	 * @param word
	 *            搜索词条
	 */
	final void filterProviders(String word) {
		/** 匹配词条的结果 */
		ArrayList<ChatShowBean> result = new ArrayList<ChatShowBean>();
		// Matching is a case-sensitive substring test on the name and on PinyinUtils.toPinyin of
		// the name. An empty word matches every entry, because contains("") is true.
		for (int i = 0; i < providers.size(); i++) {
			String nameString = providers.get(i).getName();
			String pinyinString = PinyinUtils.toPinyin(nameString);
			if (nameString.contains(word) || pinyinString.contains(word)) {
				result.add(providers.get(i));
			}
		}
		/** 当前输入的词条与需要过滤的词条相同 */
		if (searchEdit.getText().toString().equals(word)) {
			//相同就添加搜索后的数据
			contentList.setVisibility(View.VISIBLE);
			// Results apply only while the box still holds word, so a late pass for older text is
			// dropped. The list is made visible first, then hidden again if nothing matches; one
			// or two matches hide the "more" footer, and three or more show it. These results go
			// to contentList and contentAdapter.
			if (result.size() == 0) {
				// 如果結果為0,隐藏该列表
				contentList.setVisibility(View.GONE);
			} else if(result.size()<3){
				contentMore.setVisibility(View.GONE);
			} else {
				contentMore.setVisibility(View.VISIBLE);
			}
			// 最多只显示3个
			int resultCount = result.size() > 3 ? 3 : result.size();
			// 设置内容列表数据
			contentAdapter.setData(result, resultCount, word);
		}
	}

	/**
	 * 搜索联系人列表
	 * 
	 * @param word
	 *            搜索词条
	 */
	final void filterContents(String word) {
		/** 匹配词条的结果 */
		ArrayList<ContactBean> result = new ArrayList<ContactBean>();
		for (int i = 0; i < contents.size(); i++) {
			// Same matching as filterProviders, applied to the contact nick and its pinyin; these
			// results go to providerList and providerAdapter.
			String nickString = contents.get(i).getNick();
			String pinyinString = PinyinUtils.toPinyin(nickString);
			if (nickString.contains(word) || pinyinString.contains(word)) {
				result.add(contents.get(i));
			}
		}
		/** 当前输入的词条与需要过滤的词条相同 */
		if (searchEdit.getText().toString().equals(word)) {
			// The list is made visible first so it reappears after an earlier empty search, then
			// hidden again when nothing matches.
			providerList.setVisibility(View.VISIBLE);
			if (result.size() == 0) {
				providerList.setVisibility(View.GONE);
			} else if(result.size()<3){
				providerMore.setVisibility(View.GONE);
			} else {
				providerMore.setVisibility(View.VISIBLE);
			}
			// Caps the shown rows at three; for example, 5 matches give setData(result, 3, word)
			// and 2 matches give setData(result, 2, word).
			int resultCount = result.size() > 3 ? 
					3 : result.size();
			providerAdapter.setData(result, resultCount, word);
		}
	}

}

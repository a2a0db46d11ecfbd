/*
 * When a channel tab is checked, clears the message list, stores the checked id as the selected
 * index and refreshes the list, then scrolls the tab strip to near the chosen tab.
 */
package com.quavalia.bydfans.dicar.view;

import android.widget.RadioGroup;

/**
 * 根据频道代码加载RadioButton对应地车资讯数据获取事件
 * 
 */
class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
	
	final DiCarMessageView messageView;
	
	TabCheckListener(DiCarMessageView messageView){
		this.messageView = messageView;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		//清理原有数据！
           messageView.items.clear();
           messageView.adapter.notifyDataSetChanged();
           messageView.selectedIndex=checkedId;
           messageView.listView.refresh();
           
           int scrollX = 0;
           // Sums the widths of the tabs before the one just left of the selection. For checkedId
           // 3 that is tabWidths[0] plus tabWidths[1]. Ids 0 and 1 give 0.
           for (int i = 0; i < checkedId - 1; i++) {
			scrollX+= messageView.tabWidths[i];
		}
           // 滚动频道栏到选中项附近
           messageView.tabScroll.post(new TabScrollRunnable(this,scrollX));
    }
}

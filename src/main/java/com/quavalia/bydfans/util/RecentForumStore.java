/*
 * Keeps a per-user list of recently visited forums in SharedPreferences as one string. Records are
 * joined by # and fields by -, newest first. saveRecentForum prepends a record. updateRecentForum
 * rebuilds the list, refreshing the last post time of a matching fid or adding the forum at the
 * front.
 */
package com.quavalia.bydfans.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.mine.bean.BbsForumBean;

public class RecentForumStore
{
  private boolean found = false;
  SharedPreferences sp;
  /**
   * The file name includes the user id read at construction, so each user gets a separate list.
   */
  public String spName = "com.quavalia.recent.sp." + TApplication.userInfo.getUserId();

  public RecentForumStore(Context context)
  {
    this.sp = context.getSharedPreferences(this.spName, Context.MODE_PRIVATE);
  }

  public void saveRecentForum(BbsForumBean forum)
  {
    // Each save leaves the string ending in one #. Saving B over A# builds B#A## and stores B#A#.
    String forumsStr = this.sp.getString("recentForums", "") + "#";
    StringBuilder sb = new StringBuilder();
    sb.append(forum.getFid());
    sb.append("-");
    sb.append(forum.getDescription());
    sb.append("-");
    sb.append(forum.getName());
    sb.append("-");
    sb.append(forum.getThreads());
    sb.append("-");
    sb.append(forum.getViews());
    sb.append("-");
    sb.append(forum.getIcon());
    sb.append("-");
    sb.append(forum.getLastPostTime());
    sb.append("#");
    sb.append(forumsStr);
    String content = sb.toString().substring(0, sb.toString().length() - 1);
    this.sp.edit().putString("recentForums", content).commit();
  }

  public void updateRecentForum(BbsForumBean forum)
  {
    String recentForumsStr = this.sp.getString("recentForums", "") + "#";
    // The list is cleared and every record is saved again. Walking from last to first while each
    // save prepends keeps the original order.
    this.sp.edit().putString("recentForums", "").commit();
    String[] forumsStr = recentForumsStr.split("#");
    // An empty store gives just #, which splits into no elements, so the forum is simply saved.
    if (forumsStr.length == 0)
    {
      saveRecentForum(forum);
      return;
    }
    this.found = false;
    for (int i = forumsStr.length - 1; i >= 0; i--)
    {
      BbsForumBean bean = new BbsForumBean();
      // Fields other than the last post time must not contain - or #. The last post time is
      // whatever follows the sixth dash, so it may contain dashes.
      String[] strs = forumsStr[i].split("-");
      bean.setFid(strs[0]);
      bean.setDescription(strs[1]);
      bean.setName(strs[2]);
      bean.setThreads(strs[3]);
      bean.setViews(strs[4]);
      bean.setIcon(strs[5]);
      bean.setLastPostTime(forumsStr[i].replace(strs[0] + "-" + strs[1] + "-" + strs[2] + "-" + strs[3] + "-" + strs[4] + "-" + strs[5] + "-", ""));
      if (bean.getFid().equals(forum.getFid()))
      {
        bean.setLastPostTime(forum.getLastPostTime());
        this.found = true;
      }
      saveRecentForum(bean);
    }
    if (!this.found)
      saveRecentForum(forum);
  }
}

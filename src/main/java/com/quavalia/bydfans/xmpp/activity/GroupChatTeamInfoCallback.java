/*
 * Receives a team lookup result from the messaging SDK and builds a TeamBean from it. The bean is
 * saved on the thread pool through SaveSessionTask, and the chat title is refreshed when the team
 * is the open chat. A null team does nothing, whatever the code or exception. Several TeamBean
 * fields carry other data: teamType holds the pinyin of the name and memberOwner holds its index
 * letter.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.team.model.Team;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.PinyinUtils;
import com.quavalia.bydfans.util.ThreadPoolHelper;
import com.quavalia.bydfans.xmpp.bean.TeamBean;
import com.quavalia.json.JsonUtils;

import java.util.HashMap;

import org.json.JSONException;

class GroupChatTeamInfoCallback extends RequestCallbackWrapper {
   final GroupChatActivity activity;
   final String sessionId;

   GroupChatTeamInfoCallback(GroupChatActivity activity, String sessionId) {
      this.activity = activity;
      this.sessionId = sessionId;
   }

   @Override
   public void onResult(int code, Object result, Throwable exception) {
      // The result is cast to Team, so this callback must only be given to team queries.
      this.handleTeamInfo(code, (Team)result, exception);
   }

   public void handleTeamInfo(int code, Team team, Throwable exception) {
      if(team != null) {
         HashMap extension = null;
         try {
            if(team.getExtension() != null) {
               // If the extension fails to parse, extension stays null and the portrait is stored
               // as null.
               extension = JsonUtils.parseObject(team.getExtension());
            }
         } catch (JSONException e) {
            ;
         }
            TeamBean teamBean = new TeamBean();
            teamBean.setMemberCount("" + team.getMemberCount());
            teamBean.setMemberLimit("" + team.getMemberLimit());
            teamBean.setTeamName(team.getName());
            teamBean.setIntro("00");
            teamBean.setPortrait(extension == null ? null : (String)extension.get("portrait"));
            teamBean.setTeamId(this.sessionId);
            teamBean.setExtraInfo("00");
            teamBean.setIsMyTeam("1");
            teamBean.setTag("0");
            String pinyin = PinyinUtils.toPinyin(team.getName());
            teamBean.setTeamType(pinyin);
            // The pinyin must be non-empty, or charAt(0) throws. For example, a pinyin starting
            // with 'Z' keeps 'Z', while a lowercase letter or a digit becomes '#'.
            char initial = teamBean.getTeamType().charAt(0);
            // Initials outside A-Z are grouped under '#'
            if(initial < 65 || initial > 90) {
               initial = 35;
            }

            teamBean.setMemberOwner("" + initial);
            // The title changes only when this team is the chat on screen, but updateTitleAsync
            // and the save run for every non-null team.
            if(this.sessionId.equals(TApplication.chatObject.getGroupId())) {
               this.activity.titleView.setTitle("群聊(" + team.getMemberCount() + ")");
            }

            this.activity.updateTitleAsync(this.sessionId, "" + team.getMemberCount());
            ThreadPoolHelper.execute(new SaveSessionTask(this, teamBean));
      }

   }
}

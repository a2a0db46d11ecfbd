/*
 * Pairs a group id with its list of members; both can only be set, as this class has no getters.
 */
package com.quavalia.bydfans.xmpp.bean;

import java.util.ArrayList;

public class GroupMemberListBean{

	ArrayList<GroupMemberBean> members;
	String groupId;

	

	public void setMembers(ArrayList<GroupMemberBean> members) {
		this.members = members;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}


}

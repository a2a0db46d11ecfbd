// Stand-in for the NetEase IM (NIM) SDK: an in-memory IM service (see NimStandIn).
package com.netease.nimlib.sdk.team.constant;

public enum TeamFieldEnum {
    Name, Extension
}

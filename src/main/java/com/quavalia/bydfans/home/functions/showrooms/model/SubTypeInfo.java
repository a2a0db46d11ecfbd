/*
 * Holds the details of one car sub type, read from a flat JSON object by init: names, icon, image,
 * sale type and ids. Every key is read with an opt method, so a missing key never throws and the
 * field takes a default instead. There are getters for the names, icon, image, sale type and cid,
 * while pid, tid and groupName can only be set.
 */
package com.quavalia.bydfans.home.functions.showrooms.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

public class SubTypeInfo extends ResponseParser
{
    private static final long serialVersionUID = 1L;
    private String subTypeName;
    private String groupName;
    private String typeIco;
    /**
     * Stored as an int here, unlike the String sale type kept by CarSubType.
     */
    private int saleType;
    private String typeName;
    private String img;
    private int pid;
    private int tid;
    private int cid;

    @Override
    protected void init(JSONObject jsonObject) throws JSONException
    {
        setSubTypeName(jsonObject.optString("subTypeName"));
        setGroupName(jsonObject.optString("groupName"));
        setTypeIco(jsonObject.optString("type_ico"));
        // A missing saleType becomes -1 rather than 0, so callers can tell an absent value from a
        // real 0.
        setSaleType(jsonObject.optInt("saleType", -1));
        setTypeName(jsonObject.optString("type_name"));
        setImg(jsonObject.optString("img"));
        // pid, tid and cid default to 0 when absent, so an id of 0 cannot be told apart from a
        // missing one.
        setPid(jsonObject.optInt("pid"));
        setTid(jsonObject.optInt("tid"));
        setCid(jsonObject.optInt("cid"));
    }

    public String getSubTypeName()
    {
        return subTypeName;
    }

    public void setSubTypeName(String subTypeName)
    {
        this.subTypeName = subTypeName;
    }

    public void setGroupName(String groupName)
    {
        this.groupName = groupName;
    }

    public String getTypeIco()
    {
        return typeIco;
    }

    public void setTypeIco(String typeIco)
    {
        this.typeIco = typeIco;
    }

    public int getSaleType()
    {
        return saleType;
    }

    public void setSaleType(int saleType)
    {
        this.saleType = saleType;
    }

    public String getTypeName()
    {
        return typeName;
    }

    public void setTypeName(String typeName)
    {
        this.typeName = typeName;
    }

    public String getImg()
    {
        return img;
    }

    public void setImg(String img)
    {
        this.img = img;
    }

    public void setPid(int pid)
    {
        this.pid = pid;
    }

    public void setTid(int tid)
    {
        this.tid = tid;
    }

    public int getCid()
    {
        return cid;
    }

    public void setCid(int cid)
    {
        this.cid = cid;
    }

}

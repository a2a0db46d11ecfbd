/*
 * Holds one car sub type as plain fields: name, sale type, tid and an image string. ShowRoomGroup
 * builds each instance through the setters while parsing a group's nodes, and the same instance
 * can sit in both the full list and the on-sale list of its parent type.
 */
package com.quavalia.bydfans.home.functions.showrooms.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

public class CarSubType extends ResponseParser
{
    private static final long serialVersionUID = 1L;
    private String saleType;
    private String subTypeName;
    private String tid;
    private String imgs;

    @Override
    protected void init(JSONObject jsonObject) throws JSONException
    {
    }

    public String getSaleType()
    {
        return saleType;
    }

    public void setSaleType(String saleType)
    {
        this.saleType = saleType;
    }

    public String getSubTypeName()
    {
        return subTypeName;
    }

    public void setSubTypeName(String subTypeName)
    {
        this.subTypeName = subTypeName;
    }

    public String getTid()
    {
        return tid;
    }

    public void setTid(String tid)
    {
        this.tid = tid;
    }

    public String getImgs()
    {
        return imgs;
    }

    public void setImgs(String imgs)
    {
        this.imgs = imgs;
    }

}

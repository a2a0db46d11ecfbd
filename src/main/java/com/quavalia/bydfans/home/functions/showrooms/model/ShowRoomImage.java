/*
 * Holds one showroom image, parsed from a JSON object by init. Only the image URL has a getter;
 * order, image id and type id are stored through setters.
 */
package com.quavalia.bydfans.home.functions.showrooms.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

public class ShowRoomImage extends ResponseParser
{
    private static final long serialVersionUID = 1L;
    private String imgUrl;
    private int order;
    private int imgId;
    private int typeId;

    public void setOrder(int order)
    {
        this.order = order;
    }

    public void setImgId(int imgId)
    {
        this.imgId = imgId;
    }

    public void setTypeId(int typeId)
    {
        this.typeId = typeId;
    }

    public String getImgUrl()
    {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl)
    {
        this.imgUrl = imgUrl;
    }

    @Override
    protected void init(JSONObject jsonObject) throws JSONException
    {
        // All four reads use get methods, so a missing key or a value of the wrong type throws
        // JSONException, which aborts the ShowRoomConfig parse that called this.
        setImgUrl(jsonObject.getString("imgUrl"));
        setImgId(jsonObject.getInt("imgId"));
        setOrder(jsonObject.getInt("n_order"));
        setTypeId(jsonObject.getInt("typeId"));
    }
}

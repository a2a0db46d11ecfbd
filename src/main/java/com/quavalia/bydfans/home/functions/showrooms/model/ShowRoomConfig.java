/*
 * Parses one showroom configuration entry: a name, an optional count, a type id and a list of
 * images. The images are built from the "nodes" array by handing each element to
 * ShowRoomImage.init.
 */
package com.quavalia.bydfans.home.functions.showrooms.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

public class ShowRoomConfig extends ResponseParser
{
    private static final long serialVersionUID = 1L;
    private String configName;
    private List<ShowRoomImage> images;
    private int count;
    private int typeId;

    public void setTypeId(int typeId)
    {
        this.typeId = typeId;
    }

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public String getConfigName()
    {
        return configName;
    }

    public void setConfigName(String configName)
    {
        this.configName = configName;
    }

    public List<ShowRoomImage> getImages()
    {
        return images;
    }

    @Override
    protected void init(JSONObject obj) throws JSONException
    {
        // getString and getInt throw JSONException when the key is missing, so configName and
        // typeId are required while count is optional.
        setConfigName(obj.getString("configName"));
        // Without a count key the field keeps its current value, which is 0 on a new object.
        if (obj.has("count")) {
            setCount(obj.getInt("count"));
        }

        setTypeId(obj.getInt("typeId"));
        JSONArray array = obj.optJSONArray("nodes");
        // An absent or empty array leaves images null, so getImages can return null rather than an
        // empty list.
        if (array != null && array.length() > 0) {
            images = new ArrayList<ShowRoomImage>();
            for (int i = 0; i < array.length(); i++) {
                ShowRoomImage image = new ShowRoomImage();
                // The cast throws ClassCastException if an element is not an object, and
                // ShowRoomImage.init then requires all four of its keys.
                image.init((JSONObject) array.get(i));
                images.add(image);
            }
        }
    }
}

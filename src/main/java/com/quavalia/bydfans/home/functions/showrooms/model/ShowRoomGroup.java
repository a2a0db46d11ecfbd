/*
 * Parses one car series group from JSON into two views of the same data: a list of all car types,
 * and a list holding only the types that have sub types on sale. Each entry of "data" yields a
 * CarType with every sub type. When some sub types are on sale, it also yields a second CarType
 * with only those, and the sub type objects are shared between the two. The selected flag is not
 * parsed; the showrooms list listeners set it.
 */
package com.quavalia.bydfans.home.functions.showrooms.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

public class ShowRoomGroup extends ResponseParser
{
    private static final long serialVersionUID = 1L;
    private String groupName;
    private ArrayList<CarType> types;
    private ArrayList<CarType> saleTypes;
    /**
     * Changed only through setSelected; the item click listener clears every other group's flag
     * before setting one.
     */
    private boolean selected;

    @Override
    protected void init(JSONObject jsonObject) throws JSONException
    {
        // A missing groupName yields the optString default instead of an exception.
        setGroupName(jsonObject.optString("groupName"));

        // If "data" is absent both lists stay null, so getTypes and getSaleTypes return null
        // rather than empty lists.
        JSONArray array = jsonObject.optJSONArray("data");
        if (array != null) {
            ArrayList<CarType> types = new ArrayList<CarType>();
            ArrayList<CarType> saleTypes = new ArrayList<CarType>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject subObj = array.optJSONObject(i);
                CarType type = new CarType();
                // The same five fields are read again below for the on-sale copy, so any change to
                // what is read here must be repeated there.
                type.setCid(subObj.optInt("cid", 0));
                type.setTypeName(subObj.optString("type_name"));
                type.setTypeIco(subObj.optString("type_ico"));
                type.setFid(subObj.optInt("pid", 0));
                type.setPid(subObj.optInt("fid", 0));

                JSONArray subArr = subObj.optJSONArray("nodes");
                // Both lists are created even when "nodes" is missing, so every CarType built here
                // gets a non-null, possibly empty sub type list.
                ArrayList<CarSubType> subTypes = new ArrayList<CarSubType>();
                ArrayList<CarSubType> saleSubTypes = new ArrayList<CarSubType>();
                if (subArr != null) {
                    for (int j = 0; j < subArr.length(); j++) {
                        JSONObject obj = subArr.optJSONObject(j);
                        // One object is added to subTypes and, if on sale, to saleSubTypes too, so
                        // editing it through one list changes what the other list shows.
                        CarSubType subType = new CarSubType();
                        subType.setSubTypeName(obj.optString("saleType"));
                        subType.setSaleType(obj.optString("subTypeName"));
                        subType.setTid(obj.optString("tid"));
                        subType.setImgs(obj.optString("imgs"));
                        subTypes.add(subType);
                        // sale type "1" marks a sub type that is on sale
                        if ("1".equals(subType.getSubTypeName())) {
                            saleSubTypes.add(subType);
                        }
                    }
                }

                // A separate CarType is built instead of reusing type, because the two must hold
                // different sub type lists.
                CarType saleType = new CarType();
                saleType.setCid(subObj.optInt("cid", 0));
                saleType.setTypeName(subObj.optString("type_name"));
                saleType.setTypeIco(subObj.optString("type_ico"));
                saleType.setFid(subObj.optInt("pid", 0));
                saleType.setPid(subObj.optInt("fid", 0));
                saleType.setSubTypes(saleSubTypes);
                // Types with no on-sale sub types are left out. For example, sub types whose
                // "saleType" values are "1", "0", "1" give a copy with two sub types, while "0",
                // "0" gives none. So saleTypes can be shorter than types, and the same index can
                // point to different types in the two lists.
                if (saleSubTypes.size() != 0) {
                    saleTypes.add(saleType);
                }
                type.setSubTypes(subTypes);
                types.add(type);
            }

            // Both lists are assigned only after the loop, so an exception partway through leaves
            // the fields as they were.
            setSaleTypes(saleTypes);
            setTypes(types);
        }
    }

    public String getGroupName()
    {
        return groupName;
    }

    public void setGroupName(String groupName)
    {
        this.groupName = groupName;
    }

    public ArrayList<CarType> getTypes()
    {
        return types;
    }

    public void setTypes(ArrayList<CarType> types)
    {
        this.types = types;
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public ArrayList<CarType> getSaleTypes()
    {
        return saleTypes;
    }

    public void setSaleTypes(ArrayList<CarType> saleTypes)
    {
        this.saleTypes = saleTypes;
    }

}

/*
 * Holds one car type: its name, icon, ids and list of sub types. ShowRoomGroup fills it through
 * the setters and builds two instances per JSON entry, one with all sub types and one with only
 * the on-sale ones. init parses nothing itself.
 */
package com.quavalia.bydfans.home.functions.showrooms.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

public class CarType extends ResponseParser
{
    private static final long serialVersionUID = 1L;
    private String typeName;
    /**
     * setSubTypes stores the list it is given, so later changes the caller makes to that list show
     * up here; the field is null until the setter runs.
     */
    private ArrayList<CarSubType> subTypes;
    private int cid;
    private String typeIco;
    private int fid;
    private int pid;

    @Override
    protected void init(JSONObject jsonObject) throws JSONException
    {
    }

    public String getTypeName()
    {
        return typeName;
    }

    public void setTypeName(String typeName)
    {
        this.typeName = typeName;
    }

    public void setSubTypes(ArrayList<CarSubType> subTypes)
    {
        this.subTypes = subTypes;
    }

    public void setCid(int cid)
    {
        this.cid = cid;
    }

    public String getTypeIco()
    {
        return typeIco;
    }

    public void setTypeIco(String typeIco)
    {
        this.typeIco = typeIco;
    }

    public void setFid(int fid)
    {
        this.fid = fid;
    }

    public ArrayList<CarSubType> getSubTypes()
    {
        return subTypes;
    }

    public void setPid(int pid)
    {
        this.pid = pid;
    }

    public int getPid()
    {
        return pid;
    }
}

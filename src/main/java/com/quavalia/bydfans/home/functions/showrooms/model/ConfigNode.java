/*
 * Holds one configuration entry: a name and value with order, type and several ids. ConfigGroup
 * creates each node and fills it through the setters from its "nodes" array. Only the name and
 * value have getters, and init reads nothing.
 */
package com.quavalia.bydfans.home.functions.showrooms.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

public class ConfigNode extends ResponseParser
{
    private static final long serialVersionUID = 1L;
    private int bid;
    private String configName;
    /**
     * Filled from the "n_order" key by ConfigGroup's parser.
     */
    private int order;
    private String configValue;
    private int did;
    private int type;
    private int cid;

    @Override
    protected void init(JSONObject jsonObject) throws JSONException
    {

    }

    public void setBid(int bid)
    {
        this.bid = bid;
    }

    public String getConfigName()
    {
        return configName;
    }

    public void setConfigName(String configName)
    {
        this.configName = configName;
    }

    public void setOrder(int order)
    {
        this.order = order;
    }

    public String getConfigValue()
    {
        return configValue;
    }

    public void setConfigValue(String configValue)
    {
        this.configValue = configValue;
    }

    public void setDid(int did)
    {
        this.did = did;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setCid(int cid)
    {
        this.cid = cid;
    }
}

/*
 * Parses one named group of configuration entries from JSON. init reads the group name and bid,
 * then turns each object in the "nodes" array into a ConfigNode filled through its setters.
 */
package com.quavalia.bydfans.home.functions.showrooms.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

public class ConfigGroup extends ResponseParser
{
    private static final long serialVersionUID = 1L;
    private String name;
    private int bid;
    private ArrayList<ConfigNode> nodes;

    @Override
    protected void init(JSONObject jsonObject) throws JSONException
    {
        // optString and optInt fall back to defaults when a key is missing, so a partial object
        // still parses without an exception.
        setName(jsonObject.optString("t_config_name"));
        setBid(jsonObject.optInt("bid"));

        // Without a "nodes" array the node list stays null rather than empty, so callers of
        // getNodes must check for null.
        JSONArray array = jsonObject.optJSONArray("nodes");
        if (array != null) {
            ArrayList<ConfigNode> nodes = new ArrayList<ConfigNode>();
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject returns null for an entry that is not an object, and the next line
                // would then throw NullPointerException.
                JSONObject obj = array.optJSONObject(i);
                ConfigNode node = new ConfigNode();
                node.setConfigName(obj.optString("configName"));
                node.setOrder(obj.optInt("n_order"));
                node.setConfigValue(obj.optString("configValue"));
                node.setDid(obj.optInt("did"));
                node.setType(obj.optInt("type"));
                node.setBid(obj.optInt("bid"));
                node.setCid(obj.optInt("cid"));
                nodes.add(node);
            }
            // The list is assigned once, after the loop has built it completely.
            setNodes(nodes);
        }
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setBid(int bid)
    {
        this.bid = bid;
    }

    public ArrayList<ConfigNode> getNodes()
    {
        return nodes;
    }

    public void setNodes(ArrayList<ConfigNode> nodes)
    {
        this.nodes = nodes;
    }

}

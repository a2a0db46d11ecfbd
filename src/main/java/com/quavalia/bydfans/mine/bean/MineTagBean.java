/*
 * Pairs a label with an array of tag strings; setTags stores the caller's array reference without
 * copying it.
 */
package com.quavalia.bydfans.mine.bean;

public class MineTagBean {
    private String[] tags;
    
    private String label;

    
	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String[] getTags() {
		return tags;
	}

	public void setTags(String[] tags) {
		this.tags = tags;
	}
	

}

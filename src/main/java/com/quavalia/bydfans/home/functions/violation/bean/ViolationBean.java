/*
 * Serializable tree node used both for region entries (name, code, abbreviation, prefix, region
 * and child nodes) and for violation query results. The result setters are aliases that write into
 * the same five string fields, so one bean type can hold either kind of data.
 */
package com.quavalia.bydfans.home.functions.violation.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ViolationBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String code;
	private String abbreviation;
	private String prefix;
	private String region;
	/**
	 * Initialised empty, so a node without children reports size zero instead of null.
	 */
	private ArrayList<ViolationBean> children = new ArrayList<ViolationBean>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getAbbreviation() {
		return abbreviation;
	}

	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}


	/** The query result names: date is name, address is code, detail is abbreviation, money is prefix, point is region. */
	public void setDate(String date) {
		// Because the aliases share storage with the region setters, calling setName after setDate
		// replaces the date, and getName returns whichever was written last.
		this.name = date;
	}

	public void setAddress(String address) {
		this.code = address;
	}

	public void setDetail(String detail) {
		this.abbreviation = detail;
	}

	public void setMoney(String money) {
		this.prefix = money;
	}

	public void setPoint(String point) {
		this.region = point;
	}
}

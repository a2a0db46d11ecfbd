/*
 * Parses a four-level category tree from one JSON object: the object on which init runs acts as
 * the root, its nodes list holds second-level ClassNodes, each of those may hold third-level
 * ClassNodes in childNodes, and each third-level node may hold ArticleBean entries in articles.
 * Levels two and three arrive as wrapper objects whose "node" key carries the attributes and whose
 * "nodes" array carries the next level; level-four items are plain article objects with no
 * wrapper. The expanded flag is state a caller toggles and is not read from JSON.
 */
package com.quavalia.bydfans.home.bean;

import java.util.ArrayList;

import com.quavalia.bydfans.commentbase.model.ResponseParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassNode extends ResponseParser {

	private static final long serialVersionUID = 1L;

	private String isLast;
	// 第一层属性
	private String className;
	private String sonClass;
	private int classId;
	private int bClassId;

	/**
	 * 第二层属性集合
	 */
	private ArrayList<ClassNode> nodes;

	/**
	 * 第三层属性集合
	 */
	private ArrayList<ClassNode> childNodes;

	/**
	 * 第四层属性集合
	 */
	private ArrayList<ArticleBean> articles;

	/**
	 * A boxed Boolean that starts false, so getExpanded returns false rather than null on a new
	 * node.
	 */
	private Boolean expanded = false;

	@Override
	protected void init(JSONObject object) throws JSONException {
		// 第二层
		JSONArray nodesArray = object.optJSONArray("nodes");
		ArrayList<ClassNode> nodes = new ArrayList<ClassNode>();
		// The null check sits in the loop test, so a root without "nodes" still ends with an empty
		// list, never null. For example, one wrapper holding one child wrapper holding one article
		// gives nodes, childNodes and articles of size one each.
		for (int i = 0; nodesArray != null && i < nodesArray.length(); i++) {
			JSONObject nodeObject = nodesArray.getJSONObject(i);
			// getJSONObject throws when an entry is not an object or lacks "node", which aborts
			// the whole parse before setNodes runs.
			JSONObject node = nodeObject.getJSONObject("node");
			// Child nodes are filled through setters, not init, so their own nodes field stays
			// null; only the root gets nodes.
			ClassNode oneNode = new ClassNode();
			oneNode.setIsLast(node.optString("islast"));
			oneNode.setClassName(node.optString("classname"));
			oneNode.setSonClass(node.optString("sonclass"));
			oneNode.setBClassId(node.optInt("bclassid"));
			oneNode.setClassId(node.optInt("classid"));
			// 第三层
			JSONArray childNodesArray = nodeObject.optJSONArray("nodes");
			ArrayList<ClassNode> childnodes = new ArrayList<ClassNode>();
			// Without a "nodes" array here childNodes is left null rather than empty, unlike the
			// root's list.
			if (childNodesArray != null) {
				for (int j = 0; j < childNodesArray.length(); j++) {
					JSONObject childObject = childNodesArray.getJSONObject(j);
					JSONObject childNode = childObject.getJSONObject("node");
					ClassNode oneChildnode = new ClassNode();
					oneChildnode.setIsLast(childNode.optString("islast"));
					oneChildnode.setClassName(childNode.optString("classname"));
					oneChildnode.setSonClass(childNode.optString("sonclass"));
					oneChildnode.setBClassId(childNode.optInt("bclassid"));
					oneChildnode.setClassId(childNode.optInt("classid"));
					childnodes.add(oneChildnode);
					JSONArray articlesArray = childObject.optJSONArray("nodes");
					// 第四层
					if (articlesArray != null) {
						ArrayList<ArticleBean> articles = new ArrayList<ArticleBean>();
						for (int z = 0; z < articlesArray.length(); z++) {
							JSONObject articleObject = articlesArray.getJSONObject(z);
							// Articles repeat ArticleBean.init key by key through setters, so a
							// field added there must be added here too.
							ArticleBean oneArticle = new ArticleBean();
							oneArticle.setKnowledgeUrl(articleObject.optString("knowlegeUrl"));
							oneArticle.setIsTop(articleObject.optString("istop"));
							oneArticle.setRemark(articleObject.optString("remark"));
							oneArticle.setNewsTime(articleObject.optInt("newstime"));
							oneArticle.setId(articleObject.optInt("id"));
							oneArticle.setTitle(articleObject.optString("title"));
							oneArticle.setShare(articleObject.optInt("share"));
							oneArticle.setIsGood(articleObject.optString("isgood"));
							oneArticle.setFileType(articleObject.optString("filetype"));
							oneArticle.setTotalDown(articleObject.optString("totaldown"));
							oneArticle.setIsPic(articleObject.optString("ispic"));
							oneArticle.setClassId(articleObject.optString("classid"));
							oneArticle.setMovieSay(articleObject.optString("moviesay"));
							oneArticle.setTrueTime(articleObject.optInt("truetime"));
							oneArticle.setTitlePic(articleObject.optString("titlepic"));
							oneArticle.setStar(articleObject.optString("star"));
							oneArticle.setOrigin(articleObject.optString("origin"));
							oneArticle.setTitleUrl(articleObject.optString("titleurl"));
							oneArticle.setFileSize(articleObject.optString("filesize"));
							oneArticle.setPlNum(articleObject.optInt("plnum"));
							oneArticle.setFileName(articleObject.optString("filename"));
							oneArticle.setOnClick(articleObject.optInt("onclick"));
							oneArticle.setLastDoTime(articleObject.optInt("lastdotime"));
							articles.add(oneArticle);
						}
						// Articles stay null on a third-level node whose wrapper has no "nodes"
						// array.
						oneChildnode.setArticles(articles);// 第四层节点压到第三层节点下
					}
				}
				oneNode.setChildNodes(childnodes);
			}
			nodes.add(oneNode);
		}
		setNodes(nodes);
	}

	public void setIsLast(String islast) {
		this.isLast = islast;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String classname) {
		this.className = classname;
	}

	public void setSonClass(String sonclass) {
		this.sonClass = sonclass;
	}

	public void setBClassId(int bclassid) {
		this.bClassId = bclassid;
	}

	public void setClassId(int classid) {
		this.classId = classid;
	}

	public ArrayList<ClassNode> getNodes() {
		return nodes;
	}

	public void setNodes(ArrayList<ClassNode> nodes) {
		this.nodes = nodes;
	}

	public Boolean getExpanded() {
		return expanded;
	}

	public void setExpanded(Boolean expanded) {
		this.expanded = expanded;
	}

	public ArrayList<ClassNode> getChildNodes() {
		return childNodes;
	}

	public void setChildNodes(ArrayList<ClassNode> childNodes) {
		this.childNodes = childNodes;
	}

	public ArrayList<ArticleBean> getArticles() {
		return articles;
	}

	public void setArticles(ArrayList<ArticleBean> articles) {
		this.articles = articles;
	}

}

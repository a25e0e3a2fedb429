/*
 * A mutable element node holding a tag name, an optional attribute map and an ordered list of
 * children, each of which is either an XmlNode or String text. Adding a node child links it back
 * to its parent, and isRoot is derived from that link.
 */
package com.obnelix.xml.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 构成xml中的一个节点对象;
 */
public class XmlNode {

	//标签名
	private String tagName = null;

	//父标签
	private XmlNode parent = null;

	//标签里面的属性,map用linkedhashmap来实现，以保证其顺序的有效性
	private Map<String, String> attributes = null;

	//标签下面的节点
	private List<Object> nodes = null;

	public Map<String, String> getAttributes() {
		return attributes;
	}

	public void setAttributes(Map<String, String> attributes) {
		this.attributes = attributes;
	}

	public List<Object> getChildren() {
		return nodes;
	}

	/**
	 * 返回该节点下面标签名为name的XmlNode类型的子节点
	 * @return 包含这些子节点的一个list, 如果没有这样的节点则返回null
	 */
	public List<XmlNode> getChildrenByTagName(String name){
		List<XmlNode> list = new ArrayList<XmlNode>();
		List<Object> ch = this.getChildren();
		// Returns null both when there are no children and when none match, and the exact class
		// test skips subclasses of XmlNode.
		if(ch==null) return null;
		for(int i=0;i<ch.size();i++){
			if(ch.get(i).getClass() == XmlNode.class && ((XmlNode)ch.get(i)).getTagName().equals(name)){
				list.add((XmlNode)ch.get(i));
			}
		}
		if(list.size()==0)return null;
		return list;
	}

	public XmlNode addNode(Object obj) {
		// The child list and the attribute map are created lazily, so getChildren and
		// getAttributes return null until the first add.
		synchronized(this){
			if(nodes == null)
				nodes = new ArrayList<Object>();
		}
		nodes.add(obj);
		if(obj instanceof XmlNode){
			((XmlNode)obj).setParent(this);
		}
		return this;
	}

	public XmlNode setAttribute(String name,String value) {
		synchronized(this){
			if(this.attributes == null)
				this.attributes = new LinkedHashMap<String,String>();
		}
		this.attributes.put(name, value);
		return this;
	}

	public XmlNode getParent() {
		return parent;
	}

	void setParent(XmlNode parent) {
		this.parent = parent;
	}

	public boolean isRoot(){
		if(parent==null){
			return true;
		}else{
			return false;
		}
	}


	public String getTagName() {
		return tagName;
	}

	public XmlNode setTagName(String tagName) {
		this.tagName = tagName;
		return this;
	}

}

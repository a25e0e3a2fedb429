/*
 * Holds the root XmlNode of a parsed or built document and can print the tree for debugging.
 */
package com.obnelix.xml.common;

/**
 * 这是一个树型结构类，封装了一个xml文档
 */
public class XmlTree {

	//对象的根节点
	private XmlNode root=null;

	public XmlTree(){
	}

	public XmlTree(XmlNode root) {
		this.root = root;
	}

	public XmlNode getRoot() {
		return root;
	}

	public void setRoot(XmlNode root) {
		this.root = root;
	}

	public void showAll(){
		System.out.println(show(root,0));
	}

	/**
	 * Each level is indented by six backticks, and text follows its tag on the same line while
	 * each child element starts a new line. A root a with child b holding x prints <a>, a line
	 * break, then ``````<b>(text):x.
	 */
	private String show(XmlNode node,int space){
		StringBuilder str = new StringBuilder();
		for(int i=0;i<space;i++){
			str.append("``````");
		}
		str.append("<" + node.getTagName() + ">");
		if(node.getAttributes()!=null)
			str.append("(args):" + node.getAttributes());
		if(node.getChildren()!=null){
			for(int i=0;i<node.getChildren().size();i++){
				if(node.getChildren().get(i).getClass()==String.class){
					str.append("(text):" + node.getChildren().get(i));
				}else{
					str.append("\r\n");
					str.append(show(((XmlNode)node.getChildren().get(i)), space+1));
				}
			}
		}
		return str.toString();
	}


}

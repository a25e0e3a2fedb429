/*
 * Converts between XML text and an XmlTree. parseXml reads a file or a string with one shared DOM
 * builder and copies the element tree recursively into XmlNode objects. makeXml walks an XmlTree
 * back into a string. Parsing errors are printed and turn into a null result rather than an
 * exception.
 */
package com.obnelix.xml.common;

import java.io.File;
import java.io.StringReader;
import java.util.Map.Entry;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 *
 * Xml为一工具类,能够对xml文档进行解析,并将所解析到的所有节点值封装到一个XmlTree里面,
 * 同样，根据一个XmlTree树型结构，能够将其转换成一个xml文档。
 *
 */
public class Xml {

	private static DocumentBuilder xmlBuilder = null;

	static{
		// External entities, external DTDs and XInclude are turned off before the shared builder
		// is made. If creation fails, xmlBuilder stays null and both parseXml methods return null.
		// The builder is not thread-safe, so both parseXml methods are synchronized.
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// 不加载外部实体和外部DTD
			disableFeature(factory, "http://xml.org/sax/features/external-general-entities");
			disableFeature(factory, "http://xml.org/sax/features/external-parameter-entities");
			disableFeature(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd");
			factory.setXIncludeAware(false);
			xmlBuilder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
	}

	private static void disableFeature(DocumentBuilderFactory factory, String feature){
		try {
			// A failure here is only printed, so an implementation that lacks one of these
			// features still produces a builder.
			factory.setFeature(feature, false);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
	}

	private Xml(){
	}


	/**
	 * 通过一个xml文件来获取一个树型对象
	 * @param file xml文件
	 * @return 一个树形结构XmlTree
	 */
	public static synchronized XmlTree parseXml(File file){
		try {
			Element ele = xmlBuilder.parse(file).getDocumentElement();
			XmlNode root = makeTreeNode(ele);
			return new XmlTree(root);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 通过一个描述xml文件的字符串来获取一个树型对象
	 * @param xml xml字符串
	 * @return 一个树形结构XmlTree
	 */
	public static synchronized XmlTree parseXml(String xml){
		try {
			InputSource in = new InputSource(new StringReader(xml));
			Element ele = xmlBuilder.parse(in).getDocumentElement();
			XmlNode root = makeTreeNode(ele);
			return new XmlTree(root);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static XmlNode makeTreeNode(Element element){
		XmlNode node = new XmlNode();
		node.setTagName(element.getTagName());
		// Attributes are copied in the order the DOM returns them into the node's
		// insertion-ordered map.
		if(element.hasAttributes()){
			NamedNodeMap attr = element.getAttributes();
			for(int i=0;i<attr.getLength();i++){
				node.setAttribute(attr.item(i).getNodeName(), attr.item(i).getNodeValue());
			}
		}
		if(element.hasChildNodes()){
			NodeList nodes = element.getChildNodes();
			String string=null;
			for(int i=0;i<nodes.getLength();i++){
				if(nodes.item(i) instanceof Element){
					XmlNode child = makeTreeNode((Element)nodes.item(i));
					child.setParent(node);
					node.addNode(child);
				}else{
					// Any non-element child, such as text or a comment, contributes its trimmed
					// text, and whitespace-only runs such as indentation between elements are
					// dropped.
					string = nodes.item(i).getTextContent();
					if(!string.trim().equals(""))
						node.addNode(string.trim());
				}
			}
			return node;
		}
		return node;
	}

	/**
	 * 通过一个树型对象来获取xml
	 * @param tree 树形结构XmlTree
	 * @return xml字符串
	 */
	public static String makeXml(XmlTree tree){
		return make(tree.getRoot());
	}

	private static String make(XmlNode node){
		StringBuilder bf = new StringBuilder();
		// Only a node without a parent gets the declaration, which names GBK even though the
		// result is a Java string with no encoding of its own.
		if(node.isRoot()){
			bf.append("<?xml version=\"1.0\" encoding=\"GBK\"?>\r\n");
		}
		bf.append("<" + node.getTagName());
		if(node.getAttributes()!=null){
			Set<Entry<String,String>> attr = node.getAttributes().entrySet();
			for(Entry<String,String> set:attr){
				// Each attribute is followed by a space, so attribute x with value 1 gives <a
				// x="1" > with a space before the bracket.
				bf.append(" "+set.getKey()+"="+"\""+escape(set.getValue())+"\" ");
			}
		}
		bf.append(">");
		if(node.isRoot()){
			bf.append("\r\n");
		}
		if(node.getChildren() != null && node.getChildren().size()>0){
			for(Object child:node.getChildren()){
				if(child instanceof XmlNode)
					bf.append(make((XmlNode)child));
				else
					bf.append(escape(child.toString()));
			}
		}
		// Every closing tag ends with CRLF. For root a with text p<q, the output is the
		// declaration, then <a>, CRLF, p&lt;q</a> and CRLF.
		bf.append("</" + node.getTagName() + ">\r\n");
		return bf.toString();
	}

	private static String escape(String text){
		// & is replaced first so that the entities added afterwards are not escaped twice, and
		// a<b& becomes a&lt;b&amp;.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

}

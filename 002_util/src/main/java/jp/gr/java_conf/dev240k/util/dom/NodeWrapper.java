/*
 * Wraps one DOM node and offers lookups and edits on its direct element children by tag name, plus
 * attribute and text access. Nearly every query goes through getInnerNodeList, which collects
 * matching element children and returns null instead of an empty list; each public method turns
 * that null into 0, null or a missing value. Writes use getParentDocument to find the owning
 * Document, because new text and element nodes must be created by it. Results are new wrappers
 * around existing nodes, so an edit made through any wrapper changes the shared tree.
 */
package jp.gr.java_conf.dev240k.util.dom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * パースしたXMLノードを保持する簡易ラッパー
 */
public class NodeWrapper {
	/**
	 * Null only through the no-argument constructor; getNodeName, setNodeValue, createNode and
	 * addTextNode handle that, while the lookup methods require a non-null node.
	 */
	private Node node;  //既存のノード

	/**
	 * コンストラクタ
	 * @param node ノード
	 */
	public NodeWrapper(Node node)
	{
		this.node = node;
	}

	public NodeWrapper()
	{
		this.node = null;
	}

	private Document getParentDocument()
	{
		if(node == null) {
			return null;
		}
		Document	doc = null;
		// In DOM a Document's own getOwnerDocument is null, so the document node is used as its
		// own owner.
		if(node instanceof Document) {
			doc = (Document)node;
		}
		else {
			doc = node.getOwnerDocument();
		}
		return	doc;
	}

	/**
	 * ノードリスト取得
	 * @param tagName "*"なら全て
	 * @return ノードリスト
	 */
	private List getInnerNodeList(String tagName)
	{
		//ノードリスト
		List nodeList = new ArrayList();

		//子ノードリスト
		NodeList childNodeList = node.getChildNodes();

		//リスト作成
		if(tagName == null || tagName.equals("*")) {
			// Only direct children are scanned, not deeper descendants, and text, comment and
			// other non-element nodes are skipped.
			for(int nodeIndex = 0; nodeIndex < childNodeList.getLength(); nodeIndex++) {
				Node child = childNodeList.item(nodeIndex);
				if(child.getNodeType() != Node.ELEMENT_NODE) {
					continue;
				}
				nodeList.add(child);
			}
		}
		else {
			for(int nodeIndex = 0; nodeIndex < childNodeList.getLength(); nodeIndex++) {
				Node child = childNodeList.item(nodeIndex);
				if(child.getNodeType() != Node.ELEMENT_NODE) {
					continue;
				}
				// Matched against the exact node name, prefix included and case sensitive, so
				// "item" matches neither "Item" nor "ns:item".
				if(!tagName.equals(child.getNodeName())) {
					continue;
				}
				nodeList.add(child);
			}
		}

		// Null rather than an empty list signals no match; every caller checks for it.
		if(nodeList.isEmpty()) {
			return	null;
		}
		return	nodeList;
	}

	/**
	 * 最初の子を取得
	 * @return 子
	 */
	private Node getFirstChild()
	{
		return	node.getFirstChild();
	}

	private Node addTextNode(String tagName, String sValue)
	{
		if(this.node == null) {
			return	null;
		}
		Document doc = getParentDocument();
		if(doc == null) {
			return	null;
		}

		//テキストノードを作成
		Node textNode = doc.createTextNode(sValue);

		//子ノードを取得
		Node childNode = null;
		// With no element of that name, a new one is appended after this node's existing children
		// and the text goes inside it; otherwise the text is appended to the first match, after
		// any content it already has.
		List nodeList = getInnerNodeList(tagName);
		if(nodeList == null) {
			childNode = doc.createElement(tagName);		//エレメントがなければ新規作成
			this.node.appendChild(childNode);	//ノードに追加
			childNode.appendChild(textNode);	//テキストノード追加
			return	textNode;		//テキストノード返却
		}
		else {
			childNode = ((Node)nodeList.get(0));
		}

		if(childNode == null) {
			childNode = doc.createElement(tagName);		//エレメントがなければ新規作成
			this.node.appendChild(childNode);	//ノードに追加
		}
		else if(childNode.getNodeType() != Node.ELEMENT_NODE) {
			Node elementNode = doc.createElement(tagName);		//エレメントがなければ新規作成
			this.node.replaceChild(elementNode, childNode);	//ノードと置き換え
			childNode = elementNode;
		}
		childNode.appendChild(textNode);

		return	textNode;
	}

	/**
	 * ノードを取得
	 * @return ノード
	 */
	Node getNode()
	{
		return	node;
	}

	/**
	 * ノード数取得
	 * @param tagName ノード名("*"なら全て)
	 * @return ノード数
	 */
	public int getNumberOfNodes(String tagName)
	{
		//空白ならゼロが返る
		List nodeList = getInnerNodeList(tagName);
		// For children <a/><b/><a/>, "a" gives 2, "*" gives 3 and "c" gives 0.
		if(nodeList == null) {
			return	0;
		}
		return	nodeList.size();
	}

	/**
	 * ノードタグのリストを取得(重複無し)
	 * @return ノード名のリスト
	 */
	public List getNodeTagList()
	{
		List nodeList = getInnerNodeList("*");
		if(nodeList == null) {
			return	null;
		}
		List tagNameList = new ArrayList();
		Iterator it = nodeList.iterator();
		while(it.hasNext()) {
			Node node = (Node)it.next();
			if(node.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			String tagName = node.getNodeName();
			// Keeps the first occurrence of each name in document order, so <a/><b/><a/> yields
			// [a, b].
			if(tagNameList.contains(tagName)) {
				continue;
			}
			tagNameList.add(tagName);
		}

		if(tagNameList.isEmpty()) {
			return	null;
		}
		return	tagNameList;
	}

	/**
	 * ノードリストを取得
	 * @param tagName ノード名("*"なら全て)
	 * @return ノードリスト
	 */
	public List getNodeList(String tagName)
	{
		List nodeList = getInnerNodeList(tagName);
		if(nodeList == null) {
			return	null;
		}
		List newNodeList = new ArrayList();
		Iterator it = nodeList.iterator();
		while(it.hasNext()) {
			Node node = (Node)it.next();
			if(node.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			// Each element child gets its own wrapper, in document order; the result is null when
			// nothing matches.
			newNodeList.add(new NodeWrapper(node));
		}

		if(newNodeList.isEmpty()) {
			return	null;
		}
		return	newNodeList;
	}

	/**
	 * N番目のノードを取得
	 * @param tagName ノード名
	 * @param nodeIndex ノード番号(0から)
	 * @return ノードラッパー(null可)
	 */
	public NodeWrapper getNthNode(String tagName, int nodeIndex)
	{
		NodeWrapper nodeWrapper = null;
		List nodeList = getInnerNodeList(tagName);
		if(nodeList == null) {
			return	null;
		}
		// nodeIndex counts matching elements only, so index 1 of "a" in <a/><b/><a/> is the third
		// child; an index outside the list makes List.get throw IndexOutOfBoundsException instead
		// of returning null.
		Node child = (Node)nodeList.get(nodeIndex);
		if(child == null || child.getNodeType() != Node.ELEMENT_NODE) {
			return	null;
		}
		nodeWrapper = new NodeWrapper(child);
		return	nodeWrapper;
	}

	/**
	 * 最初のノードを取得
	 * @param tagName ノード名
	 * @return ノード(null可)
	 */
	public NodeWrapper getFirstNode(String tagName)
	{
		return	getNthNode(tagName, 0);
	}

	/**
	 * 属性を取得
	 * @return 属性マップ(キー:属性名 値:属性値)
	 */
	public Map getAttributes()
	{
		// For a node that is no element getAttributes returns null, and the map stays empty.
		NamedNodeMap attrNodeMap = node.getAttributes();
		// A HashMap keeps no attribute order; an element without attributes yields an empty map,
		// not null.
		Map attrMap = new HashMap();
		if(attrNodeMap == null) {
			return	attrMap;
		}
		int length = attrNodeMap.getLength();
		for(int attrIndex = 0; attrIndex < length; attrIndex++) {
			Node attr = attrNodeMap.item(attrIndex);
			if(attr instanceof Attr) {
				String name = ((Attr)attr).getName();
				String value = ((Attr)attr).getValue();
				attrMap.put(name, value);
			}
		}
		return	attrMap;
	}

	/**
	 * 属性を取得
	 * @param name 属性名
	 * @return 属性値
	 */
	public String getAttribute(String name)
	{
		NamedNodeMap attrNodeMap = node.getAttributes();
		if(attrNodeMap == null) {
			return	null;
		}
		// getNamedItem looks the attribute up by its name as written, prefix included.
		Node item = attrNodeMap.getNamedItem(name);
		if(item != null && item instanceof Attr) {
			String value = ((Attr)item).getValue();
			return	value;
		}
		return	null;
	}

	/**
	 * 子の値を取得
	 * @param tagName タグ名
	 * @return 値
	 */
	public String getChildValue(String tagName)
	{
		NodeWrapper node = getFirstNode(tagName);
		if(node == null) {
			return	null;
		}
		// Only the first child is read, so <name>abc</name> gives "abc", while a first child that
		// is itself an element gives null, its DOM node value.
		Node valueNode = node.getFirstChild();
		if(valueNode == null) {
			return	null;
		}
		String value = valueNode.getNodeValue();
		return	value;
	}

	/**
	 * 子の値を設定
	 * @param tagName タグ名
	 * @param sValue 値
	 */
	public void setChildValue(String tagName, String sValue)
	{
		Node valueNode = null;
		NodeWrapper node = getNthNode(tagName, 0);
		if(node != null) {
			// An existing first child, such as the text in <name>old</name>, is overwritten in
			// place; without one, addTextNode creates the element if needed and adds new text.
			valueNode = node.getFirstChild();
		}
		if(valueNode == null) {
			addTextNode(tagName, sValue);
		}
		else {
			valueNode.setNodeValue(sValue);
		}
	}

	/**
	 * ノードの値を取得
	 * @return 値
	 */
	public String getNodeValue()
	{
		// Reads the first child only; text spread over several nodes, as repeated setNodeValue
		// calls leave it, returns just the first part.
		Node valueNode = getFirstChild();
		if(valueNode == null) {
			return	null;
		}
		return	valueNode.getNodeValue();
	}

	/**
	 * ノードの値を設定
	 * @param sValue 値
	 */
	public void setNodeValue(String sValue)
	{
		if(this.node == null) {
			return;
		}
		Document doc = getParentDocument();
		if(doc == null) {
			return;
		}

		//テキストノード追加
		Node textNode = doc.createTextNode(sValue);
		// Appends rather than replaces, so calls with "a" then "b" leave two text nodes and
		// getNodeValue still returns "a".
		this.node.appendChild(textNode);
	}

	/**
	 * ノード作成
	 * @param tagName タグ名
	 * @return ノードラッパー(空可)
	 */
	public NodeWrapper createNode(String tagName)
	{
		Document doc = getParentDocument();
		if(doc == null) {
			return	null;
		}
		// The new element belongs to this node's document but has no parent; it is not inserted
		// into the tree here.
		Node newNode = doc.createElement(tagName);
		return	new NodeWrapper(newNode);
	}

	/**
	 * ノード名を取得
	 * @return ノード名(空可)
	 */
	public String getNodeName()
	{
		if(this.node == null) {
			return	null;
		}
		return	this.node.getNodeName();
	}

	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		// Element children are rendered recursively, one per line after this node's own text, so
		// the output covers the whole element subtree.
		buffer.append(node.toString());
		getAttributes();
		List nodeList = getNodeList("*");
		if(nodeList == null) {
			return	buffer.toString();
		}
		buffer.append("\n");
		Iterator it = nodeList.iterator();
		while(it.hasNext()) {
			NodeWrapper node = (NodeWrapper)it.next();
			buffer.append(node.toString());
			buffer.append("\n");
		}
		return	buffer.toString();
	}
}

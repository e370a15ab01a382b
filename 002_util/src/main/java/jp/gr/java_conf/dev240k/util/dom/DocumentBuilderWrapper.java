/*
 * Parses XML from a file or stream into a DOM tree wrapped in NodeWrapper, creates empty
 * documents, and writes a wrapped tree back out as indented UTF-8 XML. One lazily created shared
 * instance serves all callers. It keeps no state of its own, so each parse or creation builds a
 * fresh DocumentBuilder through getDocumentBuilder, and each write builds a fresh Transformer.
 * Results leave as NodeWrapper objects and come back through the transform methods, which read the
 * wrapped node via getNode.
 */
package jp.gr.java_conf.dev240k.util.dom;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * パースしたXMLファイルを保持する簡易ラッパー
 */
public class DocumentBuilderWrapper {
	/**
	 * Set on the first getInstance call and returned on every later call.
	 */
	private static DocumentBuilderWrapper builderWrapper;

	/**
	 * Protected so that callers go through getInstance while subclasses can still construct.
	 */
	protected DocumentBuilderWrapper(){}

	/**
	 * インスタンスを取得
	 * @return インスタンス
	 */
	public static DocumentBuilderWrapper getInstance()
	{
		if(builderWrapper == null) {
			builderWrapper = new DocumentBuilderWrapper();
		}
		return	builderWrapper;
	}

	/**
	 * DocumentBuilderを取得
	 * @return
	 * @throws ParserConfigurationException
	 */
	private DocumentBuilder getDocumentBuilder()
		throws ParserConfigurationException
	{
		// A new factory per call keeps each builder's settings independent of earlier calls.
		DocumentBuilderFactory	factory = DocumentBuilderFactory.newInstance();
		//外部エンティティは読み込まない
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		DocumentBuilder	documentBuilder = factory.newDocumentBuilder();
		// DefaultHandler ignores warnings and recoverable errors and rethrows fatal ones, so only
		// fatal parse errors reach the caller as SAXException.
		documentBuilder.setErrorHandler(new DefaultHandler());
		return	documentBuilder;
	}

	/**
	 * ファイルをパース
	 * @param file 入力XML
	 * @return ラッパー
	 * @throws SAXException パーサーエラー
	 * @throws IOException 入力エラー
	 * @throws ParserConfigurationException パーサー設定エラー
	 */
	public NodeWrapper parse(File file)
		throws SAXException, IOException, ParserConfigurationException
	{
		// The Document itself is wrapped, so callers start at the document node and reach the root
		// element through getFirstNode or getNodeList.
		Node node = getDocumentBuilder().parse(file);
		return	new NodeWrapper(node);
	}

	/**
	 * ストリームをパース
	 * @param inputStream 入力XML
	 * @return ラッパー
	 * @throws SAXException パーサーエラー
	 * @throws IOException 入力エラー
	 * @throws ParserConfigurationException パーサー設定エラー
	 */
	public NodeWrapper parse(InputStream inputStream)
		throws SAXException, IOException, ParserConfigurationException
	{
		Node node = getDocumentBuilder().parse(inputStream);
		return	new NodeWrapper(node);
	}

	/**
	 * 変換
	 * @param node XML
	 * @param result 結果
	 * @throws TransformerFactoryConfigurationError
	 * @throws TransformerException
	 */
	private void transform(NodeWrapper node, StreamResult result)
	throws TransformerFactoryConfigurationError, TransformerException
	{
		// With no stylesheet the Transformer copies the tree unchanged; the properties only choose
		// XML syntax, line breaks with indentation, and UTF-8 bytes.
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.METHOD, "xml");
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		DOMSource source = new DOMSource(node.getNode());
		transformer.transform(source, result);
	}

	/**
	 * 変換をファイルに出力
	 * @param node XML
	 * @param file 出力ファイル
	 * @throws TransformerFactoryConfigurationError
	 * @throws TransformerException
	 */
	public void transform(NodeWrapper node, File file)
		throws TransformerFactoryConfigurationError, TransformerException
	{
		// Both public overloads only pick the target and share the private transform, so output
		// settings are the same for files and streams.
		StreamResult result = new StreamResult(file);
		transform(node, result);
	}

	/**
	 * 変換を出力ストリームに出力
	 * @param node XML
	 * @param outputStream 出力ストリーム
	 * @throws TransformerFactoryConfigurationError
	 * @throws TransformerException
	 */
	public void transform(NodeWrapper node, OutputStream outputStream)
		throws TransformerFactoryConfigurationError, TransformerException
	{
		StreamResult result = new StreamResult(outputStream);
		transform(node, result);
	}

	/**
	 * XMLノードを新規作成
	 * @return
	 * @throws ParserConfigurationException
	 */
	public NodeWrapper createDocumentNode()
		throws ParserConfigurationException
	{
		DOMImplementation	domImpl = getDocumentBuilder().getDOMImplementation();
		// A null namespace, name and doctype give a Document with no root element; callers add
		// elements through the returned NodeWrapper.
		Document	doc = domImpl.createDocument(null, null, null);
		return	new NodeWrapper(doc);
	}
}

/*
 * Tests NodeWrapper and DocumentBuilderWrapper. One group of tests parses a sample.xml resource
 * from a file and from a stream. Another builds a document in memory, writes it to a file and to a
 * byte stream, and reads both back. The sample's config element has version 2, two item children
 * with texts first and second, and elements named group and empty.
 */
package jp.gr.java_conf.dev240k.util.dom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NodeWrapperTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * One builder serves every test, for parsing, creating and transforming.
     */
    private final DocumentBuilderWrapper builder = DocumentBuilderWrapper.getInstance();

    /**
     * Parses sample.xml from the classpath as a stream and returns its config element; the stream
     * is closed even when parsing fails.
     */
    private NodeWrapper sample() throws Exception {
        InputStream is = getClass().getResourceAsStream("sample.xml");
        try {
            return builder.parse(is).getFirstNode("config");
        } finally {
            is.close();
        }
    }

    @Test
    public void readsParsedFile() throws Exception {
        // The parse result is the document node, so config is reached with getFirstNode rather
        // than being the root itself.
        NodeWrapper root = builder.parse(new File(getClass().getResource("sample.xml").toURI()));
        NodeWrapper config = root.getFirstNode("config");
        assertEquals("config", config.getNodeName());
        assertEquals("2", config.getAttribute("version"));
        assertEquals(2, config.getNumberOfNodes("item"));
        // Four children in all: the two item elements plus group and empty.
        assertEquals(4, config.getNodeList("*").size());
        // getNthNode counts from zero, so index 1 is the second item, whose only attribute is name
        // b.
        NodeWrapper second = config.getNthNode("item", 1);
        assertEquals(Collections.singletonMap("name", "b"), second.getAttributes());
        assertEquals("second", second.getNodeValue());
        // getChildValue reads the first matching child, here the item whose text is first.
        assertEquals("first", config.getChildValue("item"));
        assertTrue(root.toString().contains("item"));
        // The document node has no attributes, giving an empty map from getAttributes and null for
        // a named one.
        assertTrue(root.getAttributes().isEmpty());
        assertNull(root.getAttribute("version"));
    }

    @Test
    public void writesBuiltDocument() throws Exception {
        NodeWrapper doc = builder.createDocumentNode();
        // An empty value still creates the config element, which is then fetched and filled.
        doc.setChildValue("config", "");
        NodeWrapper config = doc.getFirstNode("config");
        config.setChildValue("item", "a");
        // The item reads back as a-b, so this setNodeValue adds to the text a rather than
        // replacing it.
        config.getFirstNode("item").setNodeValue("-b");
        // createNode returns an element with the given name, yet config still counts one item
        // afterwards.
        assertEquals("item", config.createNode("item").getNodeName());
        assertEquals(1, config.getNumberOfNodes("item"));

        File file = folder.newFile("out.xml");
        builder.transform(doc, file);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        builder.transform(doc, out);
        String xml = out.toString("UTF-8");
        // The stream output declares UTF-8 and contains a line break.
        assertTrue(xml, xml.contains("encoding=\"UTF-8\"") && xml.contains("\n"));
        assertEquals("a-b", builder.parse(file).getFirstNode("config").getChildValue("item"));
        // Reading the bytes back gives the same item text as the file, so both outputs hold the
        // same document.
        NodeWrapper item = builder.parse(new ByteArrayInputStream(out.toByteArray()))
                .getFirstNode("config").getFirstNode("item");
        assertEquals("a-b", item.getNodeValue());
    }

    @Test
    public void lookupsWithoutMatchGiveNull() throws Exception {
        NodeWrapper config = sample();
        assertNull(config.getFirstNode("none"));
        assertNull(config.getNodeList("none"));
        assertEquals(0, config.getNumberOfNodes("none"));
        assertNull(config.getChildValue("none"));
        assertNull(config.getAttribute("none"));
        // group has no child elements and no text, so both its tag list and its value come back
        // null rather than empty.
        assertNull(config.getFirstNode("group").getNodeTagList());
        assertNull(config.getChildValue("group"));
    }

    @Test
    public void tagListKeepsFirstOccurrenceOrder() throws Exception {
        // Each tag name appears once, in the order of its first occurrence, although item occurs
        // twice.
        assertEquals(Arrays.asList("item", "group", "empty"), sample().getNodeTagList());
    }

    @Test
    public void setChildValueReplacesFirstValueOrCreatesElement() throws Exception {
        NodeWrapper config = sample();
        // Only the first item is changed; the second keeps its text.
        config.setChildValue("item", "changed");
        config.setChildValue("group", "filled");
        // A name with no match appends a new element, which is why added closes the tag list.
        config.setChildValue("added", "new");
        assertEquals("changed", config.getChildValue("item"));
        assertEquals("second", config.getNthNode("item", 1).getNodeValue());
        assertEquals("filled", config.getChildValue("group"));
        assertEquals(Arrays.asList("item", "group", "empty", "added"), config.getNodeTagList());
    }
}

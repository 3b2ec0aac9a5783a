package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import java.io.IOException;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import ui.utils.HSystem;

/**
 * Lists the pages of a tree layout file (the form PSSXMLTreeParser reads): one page per Tree
 * element, titled and filled by the tree's name, with the tree's mode as the page type.
 */
public class PSSXMLPageParser {
	private final Vector<PSSPageInfo> m_pageInfo = new Vector<PSSPageInfo>();

	public PSSXMLPageParser(String fileName) {
		// The file is read once, here. A changed file needs a new parser.
		Document dom = parse(fileName);
		// An unreadable file gives no pages, not an exception.
		if (dom == null) {
			return;
		}
		NodeList trees = dom.getElementsByTagName("Tree");
		for (int i = 0; i < trees.getLength(); i++) {
			Element el = (Element) trees.item(i);
			// A Tree without "name" gives an empty title and name, and a missing "mode" gives an
			// empty page type.
			String name = el.getAttribute("name");
			// Two trees with the same name give two pages; nothing is merged.
			m_pageInfo.add(new PSSPageInfo(name, name, el.getAttribute("mode")));
		}
	}

	/**
	 * The pages in file order; empty when the file cannot be read.
	 */
	public Vector<PSSPageInfo> getPageInfo() {
		// This is the live vector, not a copy.
		return m_pageInfo;
	}

	private static Document parse(String fileName) {
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// These are the same reader settings as in PSSXMLGUIDataParser. A parser without one
			// of these features makes every read fail.
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			return db.parse(fileName);
		} catch (ParserConfigurationException | SAXException | IOException e) {
			HSystem.out("Cannot read " + fileName + ": " + e.getMessage());
			return null;
		}
	}
}

package ui.data.coregen.xpegua.ipwidgets.processing_system8;

import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import ui.utils.HSystem;

/**
 * Reads the GUI description of the PS parameters: every element with a "param" attribute gives
 * one PSSGUIParam from its "param", "name", "widgetType" and "desc" attributes (the attribute
 * names PSSGUIParam.getAttributeValue answers to).
 */
public class PSSXMLGUIDataParser {
	private final String m_fileName;
	private final HashMap<String, PSSGUIParam> m_paramMap = new HashMap<String, PSSGUIParam>();

	public PSSXMLGUIDataParser(String fileName) {
		m_fileName = fileName;
	}

	/**
	 * Reads the file; an unreadable file leaves the map empty.
	 */
	public void run() {
		// Clearing first means a second run, or a run whose read fails, keeps no entries from an
		// earlier file.
		m_paramMap.clear();
		Document dom = parse(m_fileName);
		if (dom == null) {
			return;
		}
		// "*" matches every element in document order, so nested elements with "param" count the
		// same as top-level ones.
		NodeList all = dom.getElementsByTagName("*");
		for (int i = 0; i < all.getLength(); i++) {
			// This cast holds because getElementsByTagName returns only elements.
			Element el = (Element) all.item(i);
			if (!el.hasAttribute("param")) {
				continue;
			}
			// A missing "name", "widgetType" or "desc" reads as an empty string, since DOM
			// getAttribute returns that for an absent attribute.
			PSSGUIParam param = new PSSGUIParam(el.getAttribute("param"), el.getAttribute("name"), el.getAttribute("widgetType"), el.getAttribute("desc"));
			// A later element with the same id replaces the earlier one.
			m_paramMap.put(param.getParamId(), param);
		}
	}

	/**
	 * Parameter id (upper case) to its GUI description.
	 */
	public HashMap<String, PSSGUIParam> paramMap() {
		// This is the live map, not a copy: the next run() clears and refills the map callers
		// already hold.
		return m_paramMap;
	}

	private static Document parse(String fileName) {
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// External entities and the external DTD are turned off, so reading the file never
			// pulls in other files or URLs named inside it.
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbf.setExpandEntityReferences(false);
			// A parser that lacks one of these features throws ParserConfigurationException from
			// setFeature, which ends in the log line and a null document.
			DocumentBuilder db = dbf.newDocumentBuilder();
			return db.parse(fileName);
		} catch (ParserConfigurationException | SAXException | IOException e) {
			// Every failure is logged and returned as null, and run() then leaves the map empty.
			HSystem.out("Cannot read " + fileName + ": " + e.getMessage());
			return null;
		}
	}
}

package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import java.io.IOException;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import ui.customizerjni.HACGCJModel;
import ui.utils.HSystem;

/**
 * Reads the rows of the MIO table. Each child element of the root is a peripheral row (its
 * "name" is the peripheral); a child element of a row that has a "col" attribute is one of its
 * cells (the pins, "emio" or "select"), and one without is a sub-row of that peripheral, read the
 * same way. Rows are numbered in table order: a row, then its sub-rows.
 */
public class MIOXMLParser {
	private final HACGCJModel m_model;
	private final String m_fileName;
	private final Vector<MIOTableRowData> m_rowData = new Vector<MIOTableRowData>();
	private int m_rowNumber;

	public MIOXMLParser(HACGCJModel model, String fileName) {
		m_model = model;
		m_fileName = fileName;
	}

	/**
	 * Reads the file; an unreadable file leaves no rows.
	 */
	public void run() {
		m_rowData.clear();
		// Resetting the counter gives the same row numbers on every run.
		m_rowNumber = 0;
		Document dom = parse(m_fileName);
		if (dom == null) {
			return;
		}
		for (Element rowElement : childElements(dom.getDocumentElement())) {
			MIOTableRowData row = readRow(rowElement, rowElement.getAttribute("name"));
			for (Element child : childElements(rowElement)) {
				// Sub-rows take their parent's name as peripheral. There is only one level:
				// elements without col inside a sub-row are not read.
				if (!child.hasAttribute("col")) {
					row.addChild(readRow(child, rowElement.getAttribute("name")));
				}
			}
			m_rowData.add(row);
		}
	}

	public Vector<MIOTableRowData> getRowData() {
		return m_rowData;
	}

	private MIOTableRowData readRow(Element rowElement, String peripheralName) {
		MIOTableRowData row = new MIOTableRowData(rowElement);
		// The number is taken before any sub-row is read. Example: a peripheral with two sub-rows
		// gets 0, its sub-rows get 1 and 2, and the next peripheral gets 3.
		int rowNumber = m_rowNumber++;
		for (Element cell : childElements(rowElement)) {
			if (cell.hasAttribute("col")) {
				row.createCellData(m_model, cell.getAttribute("col"), rowNumber, cell, peripheralName);
			}
		}
		return row;
	}

	private static Vector<Element> childElements(Element parent) {
		Vector<Element> elements = new Vector<Element>();
		NodeList nodes = parent.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
				elements.add((Element) nodes.item(i));
			}
		}
		return elements;
	}

	/** The parsed file, or null (logged) when it cannot be read. External entities are not loaded. */
	static Document parse(String fileName) {
		// Also used by DomParser. If the parser lacks one of these features, it fails here; the
		// exception is logged and null is returned, so nothing is read.
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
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

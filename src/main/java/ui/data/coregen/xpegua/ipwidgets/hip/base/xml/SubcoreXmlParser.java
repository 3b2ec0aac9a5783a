/*
 * Reads an XML layout file into a list of column descriptions and one tree of rows. The
 * constructor parses the file with external entities and external DTD loading turned off, takes
 * the columns from the first "colname" element, then reads one matching "Tree" element recursively
 * into row objects. The getters only hand out what the constructor built, so a failed parse leaves
 * no columns and a null root.
 */
package ui.data.coregen.xpegua.ipwidgets.hip.base.xml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import ui.data.coregen.xpegua.ipwidgets.hip.base.SubcoreGuiParameter.SubcoreIPType;
import ui.utils.HSystem;

/**
 * Reads a subcore tree table layout, in the form of the PS tree table layouts:
 * <pre>
 * &lt;colname&gt;&lt;column id="0" name="Name" size="150" type="" range="false"/&gt;...&lt;/colname&gt;
 * &lt;Tree name="group" iptype="PS"&gt;
 *   &lt;row name="..." iptype="SEIO"&gt;
 *     &lt;column id="1" param="PARAM_NAME"/&gt; or &lt;column id="0" value="text"/&gt;
 *     &lt;driving param="PARAM_NAME" value="1" condition="equals"/&gt;
 *     &lt;row .../&gt;
 *   &lt;/row&gt;
 * &lt;/Tree&gt;
 * </pre>
 * A row's IP type defaults to its parent's, the tree's to PS. Without a tree group name the first
 * Tree is read.
 */
public class SubcoreXmlParser {
	/**
	 * Filled in document order, and only from the first "colname" element; it stays empty when the
	 * file has none.
	 */
	private final List<SubcoreXmlTreeColumn> m_columns = new ArrayList<SubcoreXmlTreeColumn>();
	/**
	 * Stays null when the file cannot be parsed or when no Tree element matches the group name.
	 */
	private SubcoreXmlTreeRow m_root;

	public SubcoreXmlParser(String filePath) {
		this(filePath, null);
	}

	public SubcoreXmlParser(String filePath, String treeGroupName) {
		Document dom = parseXmlFile(filePath);
		if (dom != null) {
			parseDocument(dom, treeGroupName);
		}
	}

	/**
	 * The root of the tree read, or null when the file or the tree is missing.
	 */
	public SubcoreXmlTreeRow getTreeRootRow() {
		return m_root;
	}

	public List<SubcoreXmlTreeColumn> getColumns() {
		return m_columns;
	}

	/**
	 * Any configuration, parse or I/O failure is logged and gives null, which the constructor
	 * checks before reading anything.
	 */
	private static Document parseXmlFile(String filePath) {
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			return db.parse(filePath);
		} catch (ParserConfigurationException | SAXException | IOException e) {
			HSystem.out("Cannot read " + filePath + ": " + e.getMessage());
			return null;
		}
	}

	private void parseDocument(Document dom, String treeGroupName) {
		NodeList colNames = dom.getElementsByTagName("colname");
		if (colNames.getLength() > 0) {
			for (Element el : childElements((Element) colNames.item(0), "column")) {
				SubcoreXmlTreeColumn column = new SubcoreXmlTreeColumn(el.getAttribute("name"));
				column.setColType(el.getAttribute("type"));
				// A column holds ranges when either range is "true" in any case or type is exactly
				// "range"; for example, type="range" with no range attribute still gives true.
				column.setRangeType("true".equalsIgnoreCase(el.getAttribute("range")) || "range".equals(el.getAttribute("type")));
				if (el.hasAttribute("size")) {
					// A size that is not a number is logged and skipped, so the column keeps its
					// default width of 0.
					try {
						column.setColSize(Integer.parseInt(el.getAttribute("size").trim()));
					} catch (NumberFormatException e) {
						HSystem.out("Bad column size: " + el.getAttribute("size"));
					}
				}
				m_columns.add(column);
			}
		}
		NodeList trees = dom.getElementsByTagName("Tree");
		for (int i = 0; i < trees.getLength(); i++) {
			Element tree = (Element) trees.item(i);
			// Trees are tried in document order, nested ones included; a null group name takes the
			// first one. The return after the first match means any later Tree with the same name
			// is ignored.
			if (treeGroupName == null || treeGroupName.equals(tree.getAttribute("name"))) {
				m_root = new SubcoreXmlTreeRow(null, tree.getAttribute("name"), ipTypeOf(tree, SubcoreIPType.PS));
				parseRow(tree, m_root);
				return;
			}
		}
	}

	/**
	 * Only direct element children are read, so nested rows come in through recursion. Tags other
	 * than column, driving and row are skipped without a message.
	 */
	private void parseRow(Element rowEl, SubcoreXmlTreeRow row) {
		for (Element el : childElements(rowEl, null)) {
			String tag = el.getTagName();
			if (tag.equals("column")) {
				int id;
				try {
					// A missing id reads as an empty string and fails here, so the cell is logged
					// and skipped. If two cells share an id, the later one replaces the earlier.
					id = Integer.parseInt(el.getAttribute("id").trim());
				} catch (NumberFormatException e) {
					HSystem.out("Bad column id in row " + row.getName());
					continue;
				}
				// A parameter cell takes its own iptype when it has one, else the row's. A value
				// cell with no value attribute stores an empty string.
				if (el.hasAttribute("param")) {
					row.addCell(id, new SubcoreParamCell(el.getAttribute("param"), ipTypeOf(el, row.getIpType())));
				} else {
					row.addCell(id, el.getAttribute("value"));
				}
			} else if (tag.equals("driving")) {
				// When no condition is given, the driving parameter uses "equals".
				String condition = el.hasAttribute("condition") ? el.getAttribute("condition") : "equals";
				row.addDrivingParam(new SubcoreXmlTreeRow.DrivingParam(el.getAttribute("param"), el.getAttribute("value"), condition));
			} else if (tag.equals("row")) {
				// The row's constructor appends it to its parent's children, so siblings keep
				// their document order.
				SubcoreXmlTreeRow child = new SubcoreXmlTreeRow(row, el.getAttribute("name"), ipTypeOf(el, row.getIpType()));
				parseRow(el, child);
			}
		}
	}

	private static SubcoreIPType ipTypeOf(Element el, SubcoreIPType fallback) {
		return el.hasAttribute("iptype") ? SubcoreIPType.getIpType(el.getAttribute("iptype")) : fallback;
	}

	/**
	 * A null tag keeps every child element; text and comment nodes are always dropped.
	 */
	private static List<Element> childElements(Element parent, String tag) {
		List<Element> elements = new ArrayList<Element>();
		NodeList nodes = parent.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node instanceof Element && (tag == null || tag.equals(((Element) node).getTagName()))) {
				elements.add((Element) node);
			}
		}
		return elements;
	}
}

package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads one group of the GUI description of the PS parameters: inside the element whose tag or
 * "name" attribute is the group name (the whole file when there is none), every element with a
 * "param" attribute gives one Parameter from its "param", "name", "rw", "widgetType",
 * "paramType", "order" and "desc" attributes.
 */
public class DomParser {
	private final String m_fileName;
	private final HashMap<String, Parameter> m_paramMap = new HashMap<String, Parameter>();

	public DomParser(String fileName) {
		m_fileName = fileName;
	}

	/**
	 * Reads the group; an unreadable file leaves the map empty.
	 */
	public void run(String groupName) {
		m_paramMap.clear();
		Document dom = MIOXMLParser.parse(m_fileName);
		if (dom == null) {
			return;
		}
		Element group = dom.getDocumentElement();
		// The search includes the root element. The first element in document order whose tag or
		// name matches becomes the group; otherwise the whole document is read.
		NodeList all = dom.getElementsByTagName("*");
		for (int i = 0; i < all.getLength(); i++) {
			Element el = (Element) all.item(i);
			if (el.getTagName().equals(groupName) || groupName.equals(el.getAttribute("name"))) {
				group = el;
				break;
			}
		}
		// Descendants at any depth are read, but not the group element itself.
		NodeList params = group.getElementsByTagName("*");
		for (int i = 0; i < params.getLength(); i++) {
			Element el = (Element) params.item(i);
			if (!el.hasAttribute("param")) {
				continue;
			}
			UI_Param uiParam = new UI_Param(el.getAttribute("param"), el.getAttribute("name"), el.getAttribute("rw"),
					el.getAttribute("widgetType"), el.getAttribute("paramType"), el.getAttribute("order"),
					el.getAttribute("desc"));
			// A later element with the same id replaces the earlier one.
			m_paramMap.put(uiParam.getParamId(), new Parameter(uiParam));
		}
	}

	/**
	 * Parameter id (upper case) to its parameter.
	 */
	public HashMap<String, Parameter> paramMap() {
		return m_paramMap;
	}
}

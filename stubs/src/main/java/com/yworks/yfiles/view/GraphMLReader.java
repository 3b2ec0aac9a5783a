// Stand-in for the outside graph library: reads nodes and edges of a GraphML document.
package com.yworks.yfiles.view;

import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.INode;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/** Reads a GraphML document into a graph (clearing it first); nodes are placed in rows. */
final class GraphMLReader {
    private GraphMLReader() {
    }

    static void read(InputSource source, IGraph graph) throws IOException {
        Document doc;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            doc = f.newDocumentBuilder().parse(source);
        } catch (Exception e) {
            throw new IOException("cannot read GraphML: " + e.getMessage(), e);
        }
        graph.clear();
        Map<String, INode> nodes = new HashMap<>();
        NodeList nl = doc.getElementsByTagName("node");
        int perRow = Math.max(1, (int) Math.ceil(Math.sqrt(nl.getLength())));
        for (int i = 0; i < nl.getLength(); i++) {
            Element e = (Element) nl.item(i);
            // Stored node geometry and styles are not read here: each node gets a fixed 40 by 30
            // box in a grid and the default style, unlike yFiles GraphML import, which restores
            // the saved layouts and styles.
            INode n = graph.createNode(new RectD((i % perRow) * 80, (i / perRow) * 60, 40, 30), graph.getNodeDefaults().getStyle(), e.getAttribute("id"));
            nodes.put(e.getAttribute("id"), n);
            NodeList data = e.getElementsByTagName("data");
            if (data.getLength() > 0 && !data.item(0).getTextContent().trim().isEmpty())
                graph.addLabel(n, data.item(0).getTextContent().trim());
        }
        NodeList el = doc.getElementsByTagName("edge");
        for (int i = 0; i < el.getLength(); i++) {
            Element e = (Element) el.item(i);
            INode s = nodes.get(e.getAttribute("source")), t = nodes.get(e.getAttribute("target"));
            if (s != null && t != null)
                graph.createEdge(s, t, graph.getEdgeDefaults().getStyle(), e.getAttribute("id"));
        }
    }
}

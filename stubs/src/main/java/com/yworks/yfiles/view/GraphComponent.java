// Stand-in for the outside graph library: the canvas that shows a graph. It paints nodes,
// edges, ports and labels with their styles (group nodes below their children), marks
// selected and highlighted items, hit-tests items and keeps the selection and current item.
package com.yworks.yfiles.view;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.DefaultGraph;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.IModelItem;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.view.input.GraphViewerInputMode;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.util.List;

/** Stand-in GraphComponent. */
public class GraphComponent extends CanvasComponent {
    private IGraph m_graph;
    private IGraphSelection m_selection;
    private IModelItem m_currentItem;
    private final HighlightIndicatorManager<IModelItem> m_highlights = new HighlightIndicatorManager<>(this);
    private final GraphModelManager m_modelManager = new GraphModelManager(this);

    public GraphComponent() {
        setGraph(new DefaultGraph());
    }

    public IGraph getGraph() {
        return m_graph;
    }

    public void setGraph(IGraph graph) {
        m_graph = graph;
        m_selection = new GraphSelection(graph);
        m_currentItem = null;
        m_highlights.clearHighlights();
        repaint();
    }

    public IGraphSelection getSelection() {
        return m_selection;
    }

    public void setSelection(IGraphSelection selection) {
        m_selection = selection;
    }

    public IModelItem getCurrentItem() {
        return m_currentItem;
    }

    public void setCurrentItem(IModelItem item) {
        m_currentItem = item;
        repaint();
    }

    public HighlightIndicatorManager<IModelItem> getHighlightIndicatorManager() {
        return m_highlights;
    }

    public GraphModelManager getGraphModelManager() {
        return m_modelManager;
    }

    @Override
    public <T> T lookup(Class<T> type) {
        if (type == IGraph.class)
            return type.cast(m_graph);
        if (type == IGraphSelection.class)
            return type.cast(m_selection);
        T t = super.lookup(type);
        return t != null || m_graph == null ? t : m_graph.lookup(type);
    }

    /** The bounds of all nodes (and edge points). */
    public RectD getGraphBounds() {
        RectD r = RectD.EMPTY;
        if (m_graph != null)
            for (INode n : m_graph.getNodes())
                r = RectD.add(r, n.getLayout().toRectD());
        return r;
    }

    @Override
    public void updateContentRect() {
        RectD r = getGraphBounds();
        setContentRect(r.isEmpty() ? new RectD(0, 0, 100, 100) : r.getEnlarged(10));
    }

    /** Zooms so that the whole graph is visible. */
    public void fitGraphBounds() {
        updateContentRect();
        zoomTo(getContentRect());
    }

    /** The items at a world point, topmost first. */
    public List<IModelItem> hitItems(PointD location) {
        return m_modelManager.hitElementsAt(location);
    }

    public IModelItem hitItem(PointD location) {
        List<IModelItem> l = hitItems(location);
        return l.isEmpty() ? null : l.get(0);
    }

    @Override
    protected IVisual createContentVisual(IRenderContext context) {
        return m_modelManager.createVisual(context);
    }

    @Override
    protected String queryToolTip(PointD location) {
        GraphViewerInputMode m = lookup(GraphViewerInputMode.class);
        return m != null ? m.queryItemToolTip(location) : null;
    }

    // ---- GraphML: nodes (with their first data value as label) and edges, placed in rows

    public void importFromGraphML(File file) throws IOException {
        importFromGraphML(file.toURI().toURL());
    }

    public void importFromGraphML(String fileName) throws IOException {
        importFromGraphML(new File(fileName));
    }

    public void importFromGraphML(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            importFromGraphML(in);
        }
    }

    /**
     * This stub ignores the base URI, unlike yFiles, which uses it to resolve relative references
     * inside the document.
     */
    public void importFromGraphML(InputStream stream, URI baseUri) throws IOException {
        importFromGraphML(stream);
    }

    public void importFromGraphML(InputStream stream) throws IOException {
        GraphMLReader.read(new org.xml.sax.InputSource(stream), m_graph);
        fitGraphBounds();
    }

    public void importFromGraphML(Reader reader, URI baseUri) throws IOException {
        GraphMLReader.read(new org.xml.sax.InputSource(reader), m_graph);
        fitGraphBounds();
    }
}

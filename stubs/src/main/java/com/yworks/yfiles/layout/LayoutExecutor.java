// Stand-in for the outside graph library: runs a layout on a graph component's graph,
// optionally morphing the nodes to their new places, then tells its listeners.
package com.yworks.yfiles.layout;

import com.yworks.yfiles.geometry.InsetsD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.IGraph;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.utils.IEventListener;
import com.yworks.yfiles.view.Animator;
import com.yworks.yfiles.view.GraphComponent;
import com.yworks.yfiles.view.IAnimation;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in LayoutExecutor. */
public class LayoutExecutor {
    private final GraphComponent m_component;
    private final ILayoutAlgorithm m_layout;
    private LayoutData m_data;
    private Duration m_duration = Duration.ZERO;
    /**
     * Only viewport animation and content-rect updating are ever read. Eased animation, running in
     * a thread, fixed ports, automatic edge grouping and the table configurator are stored and
     * ignored in this stub, while the library honors each of them.
     */
    private boolean m_viewportAnimation = true, m_eased = true, m_contentRectUpdating = true, m_inThread, m_fixPorts, m_edgeGrouping, m_tableConfigurator;
    private InsetsD m_targetBoundsInsets = InsetsD.EMPTY;
    private final TableLayoutConfigurator m_tableLayoutConfigurator = new TableLayoutConfigurator();
    private final List<IEventListener<LayoutEventArgs>> m_finished = new ArrayList<>();
    private Map<INode, RectD> m_from, m_to;

    public LayoutExecutor(GraphComponent component, ILayoutAlgorithm layout) {
        m_component = component;
        m_layout = layout;
    }

    public void setLayoutData(LayoutData data) {
        m_data = data;
    }

    public void setDuration(Duration duration) {
        m_duration = duration;
    }

    public void setViewportAnimationEnabled(boolean b) {
        m_viewportAnimation = b;
    }

    public void setEasedAnimationEnabled(boolean b) {
        m_eased = b;
    }

    public void setContentRectUpdatingEnabled(boolean b) {
        m_contentRectUpdating = b;
    }

    public void setRunningInThread(boolean b) {
        m_inThread = b;
    }

    public void setFixPorts(boolean b) {
        m_fixPorts = b;
    }

    public void setAutomaticEdgeGrouping(boolean b) {
        m_edgeGrouping = b;
    }

    public void setTargetBoundsInsets(InsetsD insets) {
        m_targetBoundsInsets = insets;
    }

    public void setTableLayoutConfiguratorEnabled(boolean b) {
        m_tableConfigurator = b;
    }

    public TableLayoutConfigurator getTableLayoutConfigurator() {
        return m_tableLayoutConfigurator;
    }

    public void addLayoutFinishedListener(IEventListener<LayoutEventArgs> l) {
        m_finished.add(l);
    }

    public void removeLayoutFinishedListener(IEventListener<LayoutEventArgs> l) {
        m_finished.remove(l);
    }

    private Map<INode, RectD> snapshot(IGraph g) {
        Map<INode, RectD> m = new LinkedHashMap<>();
        for (INode n : g.getNodes())
            m.put(n, n.getLayout().toRectD());
        return m;
    }

    /** Morphs every node from its layout before the run to its layout after it. */
    protected IAnimation createMorphAnimation() {
        IGraph g = m_component.getGraph();
        List<IAnimation> list = new ArrayList<>();
        // Only node layouts are animated here; the library's morph also moves edges and labels.
        for (Map.Entry<INode, RectD> e : m_to.entrySet())
            list.add(IAnimation.createNodeAnimation(g, e.getKey(), e.getValue(), m_duration));
        return IAnimation.createParallelAnimation(list);
    }

    /** Runs the layout (on the calling thread) and animates when a duration is set. */
    public void start() {
        IGraph g = m_component.getGraph();
        m_from = snapshot(g);
        m_layout.applyLayout(g, m_data);
        m_to = snapshot(g);
        if (m_duration != null && !m_duration.isZero()) {
            for (Map.Entry<INode, RectD> e : m_from.entrySet())
                g.setNodeLayout(e.getKey(), e.getValue());
            new Animator(m_component).animate(createMorphAnimation(), (s, a) -> finish());
        } else {
            finish();
        }
    }

    private void finish() {
        if (m_contentRectUpdating)
            m_component.updateContentRect();
        if (m_viewportAnimation)
            m_component.zoomTo(m_component.getContentRect().getEnlarged(m_targetBoundsInsets));
        m_component.repaint();
        LayoutEventArgs args = new LayoutEventArgs();
        for (IEventListener<LayoutEventArgs> l : new ArrayList<>(m_finished))
            l.onEvent(this, args);
    }

    /** Settings for layouts of tables. */
    public static class TableLayoutConfigurator {
        private boolean m_compaction = true;

        public void setCompactionEnabled(boolean b) {
            m_compaction = b;
        }

        public boolean isCompactionEnabled() {
            return m_compaction;
        }
    }
}

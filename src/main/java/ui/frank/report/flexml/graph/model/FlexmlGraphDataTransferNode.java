/*
 * Draws a FlexML data transfer on the graph canvas as a light rectangular node with a centred HTML
 * label and one port per model port. The constructor creates the ports: each gets a direction and
 * a per-direction index, and addPort keeps separate in and out counters. createINode then installs
 * the port-label defaults, creates the ports, adds the label and sets the style before the layout.
 * The label step records the label's size, and getIconWidth and getIconHeight read that size when
 * the node is sized.
 */
package ui.frank.report.flexml.graph.model;

import com.yworks.yfiles.geometry.InsetsD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.GraphExtensions;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.labelmodels.InteriorLabelModel;
import com.yworks.yfiles.graph.styles.DefaultLabelStyle;
import com.yworks.yfiles.graph.styles.HtmlLabelStyle;
import com.yworks.yfiles.graph.styles.INodeStyle;
import com.yworks.yfiles.graph.styles.ShapeNodeShape;
import com.yworks.yfiles.view.Pen;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import ui.data.Selectable;
import ui.frank.model.flexml.FlexmlDataTransfer;
import ui.frank.model.flexml.FlexmlPort;
import ui.frank.report.flexml.graph.FlexmlGraphComponent;
import ui.icon.HIcon;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.yfiles.data.HYImageNode;
import ui.utils.yfiles.data.HYPort;
import ui.utils.yfiles.data.PortOwner;
import ui.utils.yfiles.graph.HDefaultGraph;
import ui.utils.yfiles.graph.styles.HShapeNodeStyle;
import ui.utils.yfiles.graph.styles.LevelOfDetailLabelStyle;
import ui.utils.yfiles.utils.HyFilesUtils;
import ui.utils.yfiles.view.HGraphComponent;

/**
 *This implementation is responsible to visually display DataTransfer details on the graph canvas
 *
 */
public class FlexmlGraphDataTransferNode extends HYImageNode implements PortOwner {
    /**
     * These scaled defaults of 100 by 40 stay in place only when the label text is not valid;
     * otherwise createILabel replaces them with the label's measured size.
     */
    private double m_width = SwingUtils.scaleSize(100.0F);
    private double m_height = SwingUtils.scaleSize(40.0F);

    /**
     * The ports owned by this node, in the order they were added; m_idxIn and m_idxOut count how
     * many addPort classified as in or out.
     */
    private List<HYPort> m_childrenPorts = new ArrayList<>();

    private Color m_portColor;
    /** INTERNAL USE.*/
    private int m_idxIn;
    /** INTERNAL USE.*/
    private int m_idxOut;

    /** Creates a new instance of FlexmlGraphDataTransferNode */
    public FlexmlGraphDataTransferNode(FlexmlDataTransfer dataTransfer) {
        add(dataTransfer);
        setLabelText(dataTransfer.getName());
        loadPorts(dataTransfer.getPorts());
    }

    private void loadPorts(ArrayList<FlexmlPort> ports) {
        ports.forEach(p -> {
            HYPort hyPort = new FlexmlGraphPort(this, getHYPortDirection(p));
            // The index is read before addPort increments the counter, so it equals the number of
            // ports already counted in that direction. Ports that are neither input nor output
            // take their index from the out counter.
            if (p.isInput()) {
                hyPort.setIdx(getInPortsCount());
            } else if (p.isOutput()) {
                hyPort.setIdx(getOutPortsCount());
            } else {
                hyPort.setIdx(getOutPortsCount());
            }
            hyPort.add(p);
            hyPort.setPortStyle(HyFilesUtils.getDefaultPortStyle(HyFilesUtils.EDGE_COLOR));
            hyPort.setLabelText(p.getName());
            addPort(hyPort);
        });
    }

    private HYPort.PortDirection getHYPortDirection(FlexmlPort port) {
        // A port that reports neither input nor output is mapped to INOUT.
        if (port.isInput()) {
            return HYPort.PortDirection.IN;
        } else if (port.isOutput()) {
            return HYPort.PortDirection.OUT;
        } else {
            return HYPort.PortDirection.INOUT;
        }
    }

    @Override
    public HIcon getIcon() {
        return HIcon.REFRESH;
    }

    @Override
    public INode createINode(HDefaultGraph graph) {
        INode node;
        node = graph.createNode();
        setIObject(node);
        node.setTag(this);
        // Port label defaults have to be in place before createIPorts, otherwise the new port
        // labels would not pick up the wrapped 12-point style.
        setPortStyle(graph, node);
        createIPorts(graph);
        // The label is created before setNodeLayout, so m_width and m_height already hold the
        // label's dimensions when the node is sized.
        createILabel(graph, node);
        graph.setStyle(node, getStyle());
        setNodeLayout(graph, node);

        return node;
    }

    @Override
    protected INodeStyle getStyle() {
        HShapeNodeStyle style = new HShapeNodeStyle();
        style.setShape(ShapeNodeShape.RECTANGLE);
        style.setPaint(Color.decode("#f6f6f6"));
        style.setPen(new Pen(HyFilesUtils.EDGE_COLOR, SwingUtils.scaleSize(1.0F)));
        return style;
    }

    @Override
    protected int getIconWidth() {
        // The width is the larger of the label width and 50 unscaled pixels per port plus one
        // slot; for example, 3 ports with a 120-wide label give max(120, 200) = 200.
        return Math.max((int) m_width, (getPorts().size() + 1) * 50);
    }

    @Override
    protected int getIconHeight() {
        return (int) m_height;
    }

    private void setPortStyle(HDefaultGraph graph, INode node) {
        // Port labels use a 12-point scaled font with clipping and auto-flipping disabled. The
        // style is set as the port label default for this node only.
        DefaultLabelStyle detailedStyle = new DefaultLabelStyle();
        detailedStyle.setFont(detailedStyle.getFont().deriveFont((float) SwingUtils.scaleSize(12.0F)));
        detailedStyle.setTextClippingEnabled(false);
        detailedStyle.setAutoFlippingEnabled(false);
        detailedStyle.setUsingFractionalFontMetricsEnabled(true);

        LevelOfDetailLabelStyle wrapStyle = FlexmlGraphComponent.wrapLabelStyle(detailedStyle,
                FlexmlGraphComponent.getPortLabelVisibility(), false);
        graph.getPortDefaults(node).getLabelDefaults().setStyle(wrapStyle);
    }

    private boolean isInput() {
        ArrayList<Selectable> list = getSelectables();
        if (list.size() > 0 && list.get(0) instanceof FlexmlDataTransfer) {
            // This is false when the first selectable is missing or is not a FlexmlDataTransfer.
            return ((FlexmlDataTransfer) list.get(0)).isInput();
        }

        return false;
    }

    @Override
    public void createILabel(HDefaultGraph graph, INode node) {
        String text = getLabelText();

        // When the text is not valid, no label is added and the default width and height are kept.
        if (Strings.isValid(text)) {
            HtmlLabelStyle style = HGraphComponent.createLabelStyle();
            style.setFont(style.getFont().deriveFont((float) SwingUtils.scaleSize(16.0F)));
            // The left inset of 20 is larger than the other sides of 3.
            style.setInsets(new InsetsD(SwingUtils.scaleSize(3.0F),
                    SwingUtils.scaleSize(20.0F),
                    SwingUtils.scaleSize(3.0F),
                    SwingUtils.scaleSize(3.0F)));
            // The preferred size is measured with the unwrapped style. The label is then added
            // with 20 extra width and 10 extra height, both scaled.
            SizeD sizeD = GraphExtensions.calculateLabelPreferredSize(
                    graph,
                    node,
                    text,
                    InteriorLabelModel.CENTER,
                    style,
                    null);
            LevelOfDetailLabelStyle wrapStyle = FlexmlGraphComponent.wrapLabelStyle(style,
                    FlexmlGraphComponent.getNodeLabelVisibility());
            ILabel label = graph.addLabel(node,
                    "<html>" + text + "</html>",
                    InteriorLabelModel.CENTER,
                    wrapStyle,
                    new SizeD(sizeD.width + SwingUtils.scaleSize(20.0F), sizeD.height + SwingUtils.scaleSize(10.0F)));
            // The size of the added label becomes the node's icon dimensions for getIconWidth and
            // getIconHeight.
            m_width = label.getLayout().getWidth();
            m_height = label.getLayout().getHeight();
        }

    }

    /*
     * -------------------------------------------------
     * ports
     * -------------------------------------------------
     */

    @Override
    public List<HYPort> getPorts() {
        return m_childrenPorts;
    }

    @Override
    public void addPort(HYPort port) {
        m_childrenPorts.add(port);
        // Any port for which isInPort is false, INOUT included, is counted as an out port.
        if (port.isInPort()) {
            m_idxIn++;
        } else {
            m_idxOut++;
        }
    }

    @Override
    public void addAllPorts(List<HYPort> ports) {
        ports.forEach(port -> addPort(port));
    }

    @Override
    public void removePort(HYPort port) {
        // The counter changes by direction before the list removal, whether or not the list
        // actually held the port.
        if (port.isInPort()) {
            m_idxIn--;
        } else {
            m_idxOut--;
        }

        m_childrenPorts.remove(port);
    }

    @Override
    public void removeAllPorts() {
        m_childrenPorts.clear();
        m_idxIn = 0;
        m_idxOut = 0;
    }

    @Override
    public void createIPorts(HDefaultGraph graph) {
        // A graph port is created for each stored port, in insertion order.
        for (HYPort port : m_childrenPorts) {
            graph.createPort(port);
        }
    }

    @Override
    public Color getPortColor() {
        return m_portColor;
    }

    @Override
    public void setPortColor(Color color) {
        this.m_portColor = color;
    }

    @Override
    public int getInPortsCount() {
        return m_idxIn;
    }

    @Override
    public int getOutPortsCount() {
        return m_idxOut;
    }

}

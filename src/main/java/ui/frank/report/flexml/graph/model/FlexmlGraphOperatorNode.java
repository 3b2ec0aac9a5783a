/*
 * Wraps a FlexmlOperator as a graph node that owns one port per operator port and knows how to
 * build its yFiles node. The constructor loads the ports in operator order and numbers each one
 * within its direction, using running in and out counters that addPort and removePort keep up to
 * date. createINode later turns the node, its ports and its name label into graph elements. The
 * label step must run before the layout step, because it replaces the default width and height
 * that the layout reads. Port color is only stored and returned here.
 */
package ui.frank.report.flexml.graph.model;

import com.yworks.yfiles.geometry.InsetsD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.GraphExtensions;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.labelmodels.InteriorLabelModel;
import com.yworks.yfiles.graph.styles.DefaultLabelStyle;
import com.yworks.yfiles.graph.styles.HtmlLabelStyle;
import com.yworks.yfiles.graph.styles.INodeStyle;
import com.yworks.yfiles.graph.styles.ShapeNodeShape;
import com.yworks.yfiles.layout.NodeHalo;
import com.yworks.yfiles.view.Pen;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import ui.frank.model.flexml.FlexmlOperator;
import ui.frank.model.flexml.FlexmlPort;
import ui.frank.report.flexml.graph.FlexmlGraphComponent;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.yfiles.data.HYNode;
import ui.utils.yfiles.data.HYPort;
import ui.utils.yfiles.data.PortOwner;
import ui.utils.yfiles.graph.HDefaultGraph;
import ui.utils.yfiles.graph.styles.HShapeNodeStyle;
import ui.utils.yfiles.graph.styles.LevelOfDetailLabelStyle;
import ui.utils.yfiles.utils.HyFilesUtils;
import ui.utils.yfiles.view.HGraphComponent;

public class FlexmlGraphOperatorNode extends HYNode implements PortOwner {

    /**
     * Ports in the order they were added; createIPorts creates graph ports in this order and
     * getWidth counts them.
     */
    private List<HYPort> m_childrenPorts = new ArrayList<>();
    private Color m_portColor;
    /**
     * Running counts of ports added as inputs and as other ports. loadPorts reads them before each
     * addPort, so they also serve as the next free index in each group.
     */
    private int m_idxIn;
    private int m_idxOut;
    /**
     * Default size, kept when the label text is not valid; createILabel overwrites both values
     * from the measured label.
     */
    private double m_width = SwingUtils.scaleSize(100.0F);
    private double m_height = SwingUtils.scaleSize(30.0F);

    /**
     * Registers the operator as this node's data, then uses its name as the label text and builds
     * ports from its port list.
     */
    public FlexmlGraphOperatorNode(FlexmlOperator operator) {
        add(operator);
        setLabelText(operator.getName());
        loadPorts(operator.getPorts());
    }

    /**
     * The index is read before addPort increments the counter, so ports [in, out, in] get indices
     * 0, 0, 1. Ports that are neither input nor output take their index from the output counter,
     * so they share numbering with outputs.
     */
    private void loadPorts(ArrayList<FlexmlPort> ports) {
        for (FlexmlPort p : ports) {
            HYPort hyPort;
            hyPort = new FlexmlGraphPort(this, getHYPortDirection(p));

            if (p.isInput()) {
                hyPort.setIdx(getInPortsCount());
            }
            else if (p.isOutput()) {
                hyPort.setIdx(getOutPortsCount());
            }
            else {   //p.isWeight()
                hyPort.setIdx(getOutPortsCount());
            }

            hyPort.add(p);
            hyPort.setPortStyle(HyFilesUtils.getDefaultPortStyle(HyFilesUtils.EDGE_COLOR));
            hyPort.setLabelText(p.getName());

            addPort(hyPort);
        }
    }

    /**
     * Maps input to IN, output to OUT, and any other port (the weight case) to INOUT.
     */
    private HYPort.PortDirection getHYPortDirection(FlexmlPort port) {
        if (port.isInput()) {
            return HYPort.PortDirection.IN;
        }
        else if (port.isOutput()) {
            return HYPort.PortDirection.OUT;
        }
        else { //p.isWeight()
            return HYPort.PortDirection.INOUT;
        }
    }

    @Override
    public INode createINode(HDefaultGraph graph) {

        INode node = graph.createNode();
        // The link goes both ways: this object keeps the INode and the INode's tag points back
        // here, so graph code can get from a node to its model.
        setIObject(node);
        node.setTag(this);

        // Port label defaults for this node are set first, so ports created on it afterwards pick
        // up the level-of-detail label style.
        setPortStyle(graph, node);

        createIPorts(graph);

        createILabel(graph, node);

        graph.setStyle(node, getNodeStyle());

        // Layout runs after createILabel because the label step sets m_width and m_height, which
        // getWidth and getHeight read.
        setNodeLayout(graph, node);

        // Reserves a scaled margin of 20 on all four sides of the node.
        int halo = SwingUtils.scaleSize(20.0F);
        graph.addNodeHalo(node, NodeHalo.create(halo, halo, halo, halo));

        return node;
    }

    private INodeStyle getNodeStyle() {
        HShapeNodeStyle style = new HShapeNodeStyle();
        style.setShape(ShapeNodeShape.ROUND_RECTANGLE);
        style.setPen(new Pen(HyFilesUtils.EDGE_COLOR, SwingUtils.scaleSize(1.0F)));
        return style;
    }

    private void createILabel(HDefaultGraph graph, INode node) {
        //get text to set in title
        String text = getLabelText();
        // A label is created only for valid text; otherwise the default width and height stay.
        if (Strings.isValid(text)) {
            HtmlLabelStyle style = HGraphComponent.createLabelStyle();
            style.setFont(style.getFont().deriveFont((float) SwingUtils.scaleSize(16.0F)));
            style.setInsets(new InsetsD(SwingUtils.scaleSize(3.0F), SwingUtils.scaleSize(20.0F), SwingUtils.scaleSize(3.0F), SwingUtils.scaleSize(3.0F)));

            //create interior label
            SizeD sizeD = GraphExtensions.calculateLabelPreferredSize(graph, node, text, InteriorLabelModel.CENTER, style, null);
            LevelOfDetailLabelStyle wrapStyle = FlexmlGraphComponent.wrapLabelStyle(style, FlexmlGraphComponent.getNodeLabelVisibility());
            // The label gets 20 more width than its measured preferred size and is wrapped with
            // the component's node label visibility setting. The node size then follows the label
            // layout plus padding: a label 80 wide and 22 high yields m_width 80 + scaleSize(20)
            // and m_height 22 + scaleSize(10).
            ILabel label = graph.addLabel(node, "<html>" + text + "</html>", InteriorLabelModel.CENTER, wrapStyle, new SizeD(sizeD.width + SwingUtils.scaleSize(20.0F), sizeD.height));

            //set width and height
            m_width = label.getLayout().getWidth() + SwingUtils.scaleSize(20.0F);
            m_height = label.getLayout().getHeight() + SwingUtils.scaleSize(10.0F);
        }
    }

    public void setNodeLayout(HDefaultGraph graph, INode node) {
        // Keeps the node's current position and replaces only its size.
        graph.setNodeLayout(node, new RectD(node.getLayout().getX(), node.getLayout().getY(), getWidth(), getHeight(node)));
    }

    private double getWidth() {
        // Width is at least 50 per port plus one extra slot. With 3 ports the floor is 200, so a
        // label-derived width of 120 becomes 200. The stored width is cast to int before the
        // comparison.
        return Math.max((int)m_width, (getPorts().size() + 1) * 50);
    }

    private double getHeight(INode node) {
        return m_height;
    }

    private void setPortStyle(HDefaultGraph graph, INode node) {
        // Port labels use a default style with a scaled 12-point font and no clipping or auto
        // flipping. It is wrapped with the component's port label visibility setting and becomes
        // the label default for ports on this node.
        DefaultLabelStyle detailedStyle = new DefaultLabelStyle();

        detailedStyle.setFont(detailedStyle.getFont().deriveFont((float) SwingUtils.scaleSize(12.0F)));
        detailedStyle.setTextClippingEnabled(false);
        detailedStyle.setAutoFlippingEnabled(false);
        detailedStyle.setUsingFractionalFontMetricsEnabled(true);

        LevelOfDetailLabelStyle wrapStyle = FlexmlGraphComponent.wrapLabelStyle(detailedStyle, FlexmlGraphComponent.getPortLabelVisibility(), false);
        graph.getPortDefaults(node).getLabelDefaults().setStyle(wrapStyle);
    }

    @Override public List<HYPort> getPorts() {
        return m_childrenPorts;
    }

    /**
     * A port that reports isInPort increments the input counter; every other port counts as
     * output.
     */
    @Override public void addPort(HYPort port) {
        m_childrenPorts.add(port);
        if (port.isInPort()) {
            ++m_idxIn;
        }
        else {
            ++m_idxOut;
        }
    }

    @Override public void addAllPorts(List<HYPort> ports) {
        ports.forEach(port -> addPort(port));
    }

    /**
     * Decrements the counter for the port's direction before removing the port; indices already
     * given to the remaining ports are not renumbered.
     */
    @Override public void removePort(HYPort port) {
        if (port.isInPort()) {
            --m_idxIn;
        }
        else {
            --m_idxOut;
        }
        m_childrenPorts.remove(port);
    }

    /**
     * Clears the ports and resets both counters, so the next ports added start again at index 0.
     */
    @Override public void removeAllPorts() {
        m_childrenPorts.clear();
        m_idxIn = 0;
        m_idxOut = 0;
    }

    /**
     * Creates graph ports in list order; createINode calls this after the node exists and its port
     * label defaults are set.
     */
    @Override public void createIPorts(HDefaultGraph graph) {
        for (HYPort port : m_childrenPorts) {
            graph.createPort(port);
        }
    }

    @Override public Color getPortColor() {
        return m_portColor;
    }

    @Override public void setPortColor(Color color) {
        m_portColor = color;
    }

    @Override public int getInPortsCount() {
        return m_idxIn;
    }

    @Override public int getOutPortsCount() {
        return m_idxOut;
    }
}

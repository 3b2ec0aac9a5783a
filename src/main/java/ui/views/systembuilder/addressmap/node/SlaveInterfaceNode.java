package ui.views.systembuilder.addressmap.node;

import com.yworks.yfiles.geometry.InsetsD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.labelmodels.InteriorLabelModel;
import com.yworks.yfiles.graph.styles.HtmlLabelStyle;
import com.yworks.yfiles.graph.styles.ILabelStyle;
import com.yworks.yfiles.graph.styles.ShapeNodeShape;
import com.yworks.yfiles.view.Pen;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.util.ArrayList;

import ui.data.systembuilder.RSBAddrSegment;
import ui.data.systembuilder.RSBBaseInterface;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.yfiles.data.HYNode;
import ui.utils.yfiles.graph.HDefaultGraph;
import ui.utils.yfiles.graph.styles.HShapeNodeStyle;
import ui.utils.yfiles.view.HGraphComponent;
import ui.views.systembuilder.addrpath.graph.GraphColor;

/**
 * The SlaveInterfaceNode class represents a specific type of node within a graph layout,
 * specifically tailored for displaying slave interfaces in a system-builder environment.
 * This class encapsulates the slave interface's name, graphical properties, the master
 * segments mapped to it, and other related functionalities.
 * The SlaveInterfaceNode extends from the HYNode class, utilizing its functionalities and overriding
 * where necessary to provide specific functionalities related to slave interfaces.
 * Key features include:
 * - Basic graphical configuration like color, border color, and size
 * - Holding the RSBBaseInterface data of the slave interface
 * - A list of master segments
 * - Tooltip functionalities to provide detailed information on hover
 * - Label management for displaying the node name within the graph
 */

public class SlaveInterfaceNode extends HYNode {
    /**
     * name : name of the slave interface
     * m_borderColor : Border color of the node
     * m_color : color of the node
     * m_width, m_height : for standard HyNode
     */
    private String m_name;
    /**
     * Color, border and width have setters, but they act only on the next createINode call; an
     * existing graph node keeps its old style.
     */
    private Color m_borderColor;
    private Color m_color;
    private double m_width;
    private double m_height;

    /**
     * Constants for the styling of the node
     */
    private static final Color TEXT_COLOR = Color.decode ("#333333");
    /**
     * An 8 point font, smaller than the segment cells, so long interface names fit the row;
     * ellipsize works with the default font metrics, not this font.
     */
    private static final Font TEXT_FONT = new Font ("Dialog", Font.PLAIN, 8);

    /**
     * Private member data for the node
     */
    private RSBBaseInterface m_slaveInterface;
    /**
     * Holds the master segments mapped onto this slave interface in insertion order; duplicates
     * are not filtered out.
     */
    private ArrayList<RSBAddrSegment> m_masterSegmentList;

    /**
     * Constants for the font metrics
     */
    private static final FontMetrics TEXT_FM = SwingUtils.getDefaultFontMetrics ();

    /**
     * Constructor to initialize SlaveInterfaceNode with a given slave interface.
     * @param slaveInterface : The slave interface represented by this node.
     */
    public SlaveInterfaceNode(RSBBaseInterface slaveInterface) {
        this.m_name = "";
        this.m_slaveInterface = slaveInterface;
        if(slaveInterface != null) m_name = slaveInterface.getName();
        setLabelText(m_name);
        this.m_color = GraphColor.SLAVE_SEGMENT_ADDR_ASSIGN_COLOR;
        this.m_borderColor = GraphColor.CELL_BORDER_COLOR;
        // The default width is 1000, much wider than a 10-wide segment cell, so one row can hold
        // many segments; callers may change it with setWidth.
        this.m_width = 1000.0;
        this.m_height = 50.0;
        this.m_masterSegmentList = new ArrayList<>();
        // The interface is added even when it is null, unlike MasterInterfaceNode, which skips
        // null.
        add(slaveInterface);
    }

    /**
     * Retrieve a list of master segments.
     * @return : List of RSBAddrSegment objects representing the master segments.
     */
    public ArrayList<RSBAddrSegment> getMasterSegments() {
        // Returns the live list, so callers can add to it directly, bypassing addMasterSegment.
        return m_masterSegmentList;
    }

    /**
     * Add a master segment to the list.
     * @param masterSegment : RSBAddrSegment object representing the master segment.
     */
    public void addMasterSegment(RSBAddrSegment masterSegment) {
        this.m_masterSegmentList.add(masterSegment);
    }

    /**
     * Retrieve the slave interface of the slave interface node.
     * @return : RSBBaseInterface object representing the slave interface, may be null.
     */
    public RSBBaseInterface getSlaveInterface() {
        return m_slaveInterface;
    }

    /**
     * Set the color of the slave interface node.
     * @param color : Color object to set as the color of the slave interface node.
     */
    public void setColor(Color color) { this.m_color = color; }

    /**
     * Set the border color of the slave interface node.
     * @param color : Color object to set as the border color of the slave interface node.
     */
    public void setBorderColor(Color color) {
        this.m_borderColor = color;
    }

    /**
     * Set the width of the slave interface node.
     * @param width : Width of the slave interface node.
     */
    public void setWidth(double width) { this.m_width = width; }

    /**
     * Create the corresponding graph node in the given HDefaultGraph instance and set its style.
     * @param graph : An HDefaultGraph instance in which the node will be created.
     * @return      : The created INode instance.
     */
    @Override
    public INode createINode(HDefaultGraph graph) {
        // Create a node in the given graph.
        INode node = graph.createNode();
        // Set the created node as an IObject of this instance.
        setIObject (node);
        // Set this instance as the tag of the node.
        node.setTag (this);
        // Set the layout of the node.
        setNodeLayout (node, graph);
        // Set the style of the node.
        setStyle(node, graph);
        // Add a label to the node.
        addLabel(node, graph);
        // Layout is set before the label because the label text is cut to fit the width read from
        // getWidth.
        return node;
    }

    /**
     * Add a label to the given node in the provided HDefaultGraph instance.
     * @param node  : The INode instance to which the label will be added.
     * @param graph : An HDefaultGraph instance where the label will be added.
     */
    private void addLabel (INode node, HDefaultGraph graph) {
        // Add a label to the given node with the label text obtained from getLabelText() method.
        ILabel label = graph.addLabel(node, ellipsize(getLabelText (), (int) getWidth()), InteriorLabelModel.CENTER,
                getNodeLabelStyle(), true);
        // The label tag holds the tooltip HTML as built at creation; it does not update if the
        // node changes later.
        label.setTag(getTooltipMessage());
    }

    /**
     * Set the style of node in the provided HDefaultGraph instance.
     * @param node  : The INode instance whose style will be set.
     * @param graph : An HDefaultGraph instance where the style will be set.
     */
    private void setStyle (INode node, HDefaultGraph graph) {
        HShapeNodeStyle style = new HShapeNodeStyle ();
        style.setShape (ShapeNodeShape.RECTANGLE);
        style.setPaint (this.m_color);
        Pen pen = new Pen (this.m_borderColor, SwingUtils.scaleSize (1.0f));
        style.setPen (pen);

        // Set the style of the given node.
        graph.setStyle (node, style);
    }

    /**
     * Get the style of node name label from the text constants of this class.
     * @return : An ILabelStyle instance with specified text color, font, and flipping setting.
     */
    private ILabelStyle getNodeLabelStyle () {
        // Create a default label style using HtmlLabelStyle.
        HtmlLabelStyle labelStyle = HGraphComponent.createLabelStyle ();
        // Set the text color of the label style.
        labelStyle.setTextColor (TEXT_COLOR);
        // Set the font of the label style.
        labelStyle.setFont (TEXT_FONT);
        // Disable auto flipping for the label style.
        labelStyle.setAutoFlippingEnabled (false);
        // One scaled pixel of margin, much tighter than the segment nodes, to keep the small label
        // inside the 50 high row.
        int margin = SwingUtils.scaleSize(1.0f);
        labelStyle.setInsets (new InsetsD(margin, margin, margin, margin));
        return labelStyle;
    }

    /**
     * Set the layout of the given node in the provided HDefaultGraph instance.
     * This method updates the node's layout based on its current position and the node's width and height.
     * @param node  : The INode instance whose layout will be set or updated.
     * @param graph : An HDefaultGraph instance where the operation will take place.
     */
    private void setNodeLayout (INode node, HDefaultGraph graph) {
        // Get the current x and y coordinates of the node's layout.
        double x = node.getLayout ().getX ();
        double y = node.getLayout ().getY ();

        // Sets the node layout to a new rectangle with the same top-left (x, y) coordinates but new width and height.
        // The width and height are retrieved from the respective getter methods getWidth() and getHeight().
        graph.setNodeLayout (node, new RectD (x, y, getWidth (), getHeight ()));
    }

    /**
     * Retrieve the width of the node.
     * @return : The width of the node.
     */
    public double getWidth () {
        return this.m_width;
    }

    /**
     * Retrieve the height of the node.
     * @return : The height of the node.
     */
    public double getHeight () { return this.m_height; }

    /**
     * To provide the graph's nodes name as a string.
     * @return : The name of the node.
     */
    @Override
    public String toString () { return this.m_name; }

    /**
     * Get the name of the slave interface node.
     * @return : String representing the name of the slave interface node.
     */
    public String getName() {
        return this.m_name;
    }

    /**
     * Generate and return a tooltip message for this node.
     * @return : An HTML string containing the name of the node.
     */
    @Override
    public String getTooltipMessage() {
        StringBuilder sb = new StringBuilder();
        sb.append("<html>");
        if(this.m_slaveInterface != null){
            sb.append(this.m_slaveInterface.getName());
        }
        sb.append("</html>");
        return sb.toString();
    }

    /**
     * Truncate the given string to fit within half of the provided node width.
     * @param name      : The original string name to be truncated.
     * @param nodeWidth : The width of the node in which the string must fit.
     * @return          : Truncated string, possibly with an ellipsis appended.
     */
    private String ellipsize (String name, int nodeWidth) {
        // Check if half of the node width is less than the width of the name.
        if (nodeWidth/2 < Strings.getConservativeStringWidth (name, TEXT_FM)) {
            // Keep as many characters as fit in half of the node width and append the ellipsis
            return name.substring (0, Strings.getConservativeStringLength (TEXT_FM, nodeWidth/2)) + "...";
        }

        // Names that fit are returned unchanged, without an ellipsis.
        return name;
    }
}

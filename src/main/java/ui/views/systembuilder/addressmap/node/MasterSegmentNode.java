package ui.views.systembuilder.addressmap.node;

import com.yworks.yfiles.geometry.InsetsD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.labelmodels.InteriorLabelModel;
import com.yworks.yfiles.graph.styles.HtmlLabelStyle;
import com.yworks.yfiles.graph.styles.ILabelStyle;
import com.yworks.yfiles.graph.styles.ShapeNodeShape;
import com.yworks.yfiles.graph.styles.VoidNodeStyle;
import com.yworks.yfiles.view.Pen;

import java.awt.Color;
import java.awt.Font;

import ui.data.systembuilder.RSBAddrBlock;
import ui.data.systembuilder.RSBAddrPath;
import ui.data.systembuilder.RSBAddrSegment;
import ui.data.systembuilder.RSBBaseInterface;
import ui.utils.swing.SwingUtils;
import ui.utils.yfiles.data.HYNode;
import ui.utils.yfiles.graph.HDefaultGraph;
import ui.utils.yfiles.graph.styles.HShapeNodeStyle;
import ui.utils.yfiles.view.HGraphComponent;
import ui.views.systembuilder.addrpath.graph.GraphColor;
import ui.views.systembuilder.utils.RSBUtils;

/**
 * The MasterSegmentNode class represents a node within a hierarchical structure that is part of an address path.
 * This class inherits from HYNode and encapsulates data related to an address segment along with its graphical styling.
 * The node provides functionalities to configure and construct itself in a given HDefaultGraph.
 * The class also provides methods to retrieve node properties like its size, styling, and representation in a textual form.
 * Note: This class extends HYNode, and for further details about its base functions and attributes, refer to the documentation of HYNode.
 */

public class MasterSegmentNode extends HYNode {
    /**
     * Name of the master segment node.
     */
    private String m_name;

    /**
     * m_color : Fill color of the node
     * m_borderColor : Border color of the node
     * m_width, m_height : for standard HyNode
     */
    private Color m_borderColor;
    /**
     * Fill color is fixed at construction from the segment state; it is not recomputed if the
     * segment later changes.
     */
    private Color m_color;
    private double m_width;
    private double m_height;

    /**
     * The address segment associated with this node.
     */
    private RSBAddrSegment m_masterSegment;

    /**
     * Constant values for styling the node's text.
     */
    private static final Color TEXT_COLOR = Color.decode ("#333333");
    private static final Font TEXT_FONT = new Font ("Dialog", Font.PLAIN, 14);

    /**
     * Slave Segment
     */
    private RSBAddrBlock m_slaveSegment;

    /**
     * Address path
     */
    private RSBAddrPath m_addrPath;

    /**
     * Master Interface
     */
    private RSBBaseInterface m_masterInterface;

    /**
     * Slave Interface
     */
    private RSBBaseInterface m_slaveInterface;

    /**
     * State of the node
     */
    private boolean m_emptyNode;

    /**
     * Constructor for an empty node, drawn without a visible shape.
     */
    public MasterSegmentNode() {
        this.m_color = GraphColor.CELL_FILL_COLOR;
        this.m_borderColor = GraphColor.CELL_BORDER_COLOR;
        // Every segment node has the same 10 by 50 size, so segments line up as equal cells inside
        // their slave interface row.
        this.m_width = 10.0;
        this.m_height = 50.0;
        setLabelText("");
        // Marks this as a spacer: setStyle gives it VoidNodeStyle, so it takes up layout space but
        // draws nothing.
        this.m_emptyNode = true;
    }

    /**
     * Constructor that initializes the node with an address segment and an address path; the slave segment,
     * master interface and slave interface are taken from the address path.
     *
     * MasterSegmentNode that represents the slave interface and segment, the master interface and the master segment.
     * @param masterSegment The address segment for this node.
     * @param addrPath The address path this node belongs to.
     */
    public MasterSegmentNode(RSBAddrSegment masterSegment, RSBAddrPath addrPath) {
        this.m_masterSegment = masterSegment;
        // The path must be set before getNodeColor runs, because the color check reads m_addrPath
        // for the remapped bridge.
        this.m_addrPath = addrPath;
        this.m_color = getNodeColor(masterSegment);
        this.m_borderColor = GraphColor.CELL_BORDER_COLOR;
        this.m_width = 10.0;
        this.m_height = 50.0;
        // Only the master segment is null-guarded; addrPath is dereferenced below without a check,
        // so it must not be null.
        m_name = m_masterSegment != null ? m_masterSegment.getName() : "";
        // The label stays blank because a 10-wide cell has no room for text; details appear in the
        // tooltip.
        setLabelText("");
        this.m_slaveSegment = addrPath.getSlaveSegment();
        this.m_slaveInterface = addrPath.getSlaveInterface();
        this.m_masterInterface = addrPath.getMasterInterface();
        // Registers the whole address path as this node's data, not the segment alone.
        add(addrPath);
    }

    /**
     *Get the slave segment
     * @return : Slave segment
     */
    public RSBAddrBlock getSlaveSegment() {
        return this.m_slaveSegment;
    }

    /**
     * Get the master segment for this node.
     * @return : The master address segment associated with this node.
     */
    public RSBAddrSegment getMasterSegment() {
        return this.m_masterSegment;
    }

    /**
     * Retrieves the slave interface associated with this node.
     * @return : The slave base interface associated with this node.
     */
    public RSBBaseInterface getSlaveInterface() {
        return this.m_slaveInterface;
    }

    /**
     * Retrieves the master interface associated with this node.
     * @return : The master base interface associated with this node.
     */
    public RSBBaseInterface getMasterInterface() {
        return this.m_masterInterface;
    }

    /**
     * Retrieve address path
     * @return : Address path
     */
    public RSBAddrPath getAddressPath() {
        return this.m_addrPath;
    }

    /**
     * Create the corresponding graph node in the given HDefaultGraph instance, set its style, add a label, and set its layout.
     * @param graph : An HDefaultGraph instance in which the node will be created.
     * @return      : The created INode instance.
     */
    @Override
    public INode createINode(HDefaultGraph graph) {
        // Create a node in the given graph.
        INode node = graph.createNode();

        // Associate the created node with this object and set its tag to this object.
        setIObject (node);
        // The tag links back to this object so tooltip and selection code can get the segment
        // model from the INode.
        node.setTag(this);

        // Set the style of the created node.
        setStyle(node, graph);

        // Add a label to the created node.
        addLabel (node, graph);

        // Set the layout of the created node.
        setNodeLayout(node, graph);

        // Return the created node.
        return node;
    }

    /**
     * Add a label to the given node in the provided HDefaultGraph instance.
     * @param node  : The INode instance to which the label will be added.
     * @param graph : An HDefaultGraph instance where the label will be added.
     */
    private void addLabel (INode node, HDefaultGraph graph) {
        // Add a label with the text from getLabelText() to the given node.
        graph.addLabel(node, getLabelText (), InteriorLabelModel.CENTER,
                getNodeLabelStyle(), true);
    }

    /**
     * Set the style of the given node in the provided HDefaultGraph instance.
     * @param node  : The INode instance for which the style will be set.
     * @param graph : An HDefaultGraph instance in which the node style will be set.
     */
    private void setStyle (INode node, HDefaultGraph graph) {
        // If the node is empty, apply the VoidNodeStyle to it.
        if (this.m_emptyNode) {
            // Apply the VoidNodeStyle to the node.
            graph.setStyle(node, VoidNodeStyle.INSTANCE);
            // Exit the method.
            return;
        }

        // Create a new instance of the HShapeNodeStyle for rectangular nodes.
        HShapeNodeStyle style = new HShapeNodeStyle ();
        // Set the node's shape to rectangle.
        style.setShape (ShapeNodeShape.RECTANGLE);
        // Set the paint color of the node.
        style.setPaint (this.m_color);
        // Create a Pen instance with the defined border color and stroke thickness.
        Pen pen = new Pen (this.m_borderColor, SwingUtils.scaleSize (1.0f));
        // Set the border of the node.
        style.setPen (pen);

        // Apply the created style to the node.
        graph.setStyle (node, style);
    }

    /**
     * Get the style of the node's label.
     * @return : The ILabelStyle instance defining the style of the node's label.
     */
    private ILabelStyle getNodeLabelStyle () {
        // Create a default label style using HtmlLabelStyle.
        HtmlLabelStyle labelStyle = HGraphComponent.createLabelStyle ();
        // Set the text color of the label.
        labelStyle.setTextColor (TEXT_COLOR);
        // Set the font of the label text.
        labelStyle.setFont (TEXT_FONT);
        // Disable auto flipping for the label.
        labelStyle.setAutoFlippingEnabled (false);
        // Define label insets with scaled size.
        int margins = SwingUtils.scaleSize (4f);
        // Insets come from SwingUtils.scaleSize, so a 4 pixel margin grows with display scaling.
        labelStyle.setInsets (new InsetsD(margins, margins, margins, margins));
        return labelStyle;
    }

    /**
     * Set the layout of the given node in the provided HDefaultGraph instance.
     * @param node  : The INode instance for which the layout will be set.
     * @param graph : An HDefaultGraph instance where the node layout will be set.
     */
    private void setNodeLayout (INode node, HDefaultGraph graph) {
        // Get the x and y coordinates of the node's layout.
        double x = node.getLayout ().getX ();
        double y = node.getLayout ().getY ();

        // Set the node's layout to a rectangle with the obtained x and y coordinates,
        // and the width and height defined by getWidth() and getHeight().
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
    public double getHeight () {
        return this.m_height;
    }

    /**
     * Converts the object to its string representation.
     * @return : String representation of the object.
     */
    @Override
    public String toString () {
        return this.m_name;
    }

    /**
     * Get the message to be displayed in the tooltip for this node.
     * @return : The tooltip message for this node.
     */
    @Override
    public String getTooltipMessage() {
        StringBuilder sb = new StringBuilder();
        sb.append("<html>");
        if(this.m_addrPath!= null){
            // Excluded takes priority over remapped, so a path that is both shows only the
            // excluded heading.
            if(this.m_addrPath.isExcluded()) sb.append("<b>Excluded Segment</b><br>");
            else if(this.m_addrPath.hasRemappedBridge()) sb.append("<b>Remapped Segment</b><br>");
            sb.append("<b>Master Interface : </b>").append(this.m_addrPath.getMasterInterface().getFullName()).append("<br>");
        }
            // Only the interface line depends on m_addrPath; the segment lines below are shown
            // only for the master and slave segment that are set on this node.
            if (this.m_masterSegment != null) sb.append("<b>Master Segment : </b>").append(this.m_masterSegment.getName()).append("<br>");
            if (this.m_slaveSegment != null) sb.append("<b>Slave Segment : </b>").append(this.m_slaveSegment.getFullName()).append("<br>");
            if (this.m_masterSegment != null) sb.append("<b>Master Offset : </b>").append(RSBUtils.truncateHexString(this.m_masterSegment.getLogicalBaseAddress())).append("<br>");
            if (this.m_masterSegment != null) sb.append("<b>Range : </b>").append(this.m_masterSegment.getLogicalRange()).append("<br>");
            sb.append("</html>");
        return sb.toString();
    }

    /**
     * Determines the color of the segment node based on its state and attributes.
     * @param segment The RSBAddrSegment object for which the color is to be determined.
     * @return The color of the segment node, based on its validity, exclusion status, and the address path bridge.
     */
    private Color getNodeColor(RSBAddrSegment segment) {
        // Order matters: an excluded segment gets the exclusion color even if it is valid, and
        // valid remapped segments are told apart from plain valid ones.
        if(segment != null){
            if(segment.isExcluded()) {
                return GraphColor.EXCLUDED_ADDR_SPACE_COLOR;
            }
            else if (segment.isValid()){
                // Reads m_addrPath, so the constructor must assign it before calling this method.
                if(this.m_addrPath != null && this.m_addrPath.hasRemappedBridge()){
                    return GraphColor.DFX_FILL_COLOR;
                }
                else {
                    return GraphColor.VALID_ADDR_ASSIGNMENT_COLOR;
                }
            }
            else if(!segment.isValid()){
                return GraphColor.ERROR_COLOR;
            }
        }
        // Reached only for a null segment, because a non-null one is always either valid or
        // invalid.
        return GraphColor.HIERARCHY_COLLAPSED_FILL_COLOR;
    }
}

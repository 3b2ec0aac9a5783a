/*
 * Wraps a port on a node: holds its direction, its owning node, its index among ports of the same
 * kind and an optional style. createIPort must run after the owner's INode exists; it reads the
 * owner's port count for its side, places the port evenly along the left edge for in ports or the
 * right edge for the others, and adds a label beside it. getLabelParameter builds the label
 * placement for the four combinations of above or below and left or right.
 */
package ui.utils.yfiles.data;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.graph.IModelItem;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.IPort;
import com.yworks.yfiles.graph.LabelDefaults;
import com.yworks.yfiles.graph.PortDefaults;
import com.yworks.yfiles.graph.labelmodels.FreePortLabelModel;
import com.yworks.yfiles.graph.labelmodels.ILabelModelParameter;
import com.yworks.yfiles.graph.portlocationmodels.AnchoredPortLocationModel;
import com.yworks.yfiles.graph.portlocationmodels.FreeNodePortLocationModel;
import com.yworks.yfiles.graph.portlocationmodels.IPortLocationModelParameter;
import com.yworks.yfiles.graph.styles.NodeStylePortStyleAdapter;
import com.yworks.yfiles.graph.styles.VoidPortStyle;

import ui.data.Selectable;
import ui.utils.yfiles.graph.HDefaultGraph;

public class HYPort extends HYObject {
    public enum PortDirection {
        IN, OUT, INOUT;

        boolean isIn() {
            return this == IN;
        }

        boolean isOut() {
            return this == OUT;
        }

        boolean isInOut() {
            return this == INOUT;
        }

    }

    /**
     * Only IN counts as an in port; OUT and INOUT are both treated as out when ports are placed
     * and counted.
     */
    private final PortDirection m_direction;
    private HYNode m_parent;
    /**
     * Defaults to 0, so ports whose index is never set all land at the first position of their
     * side.
     */
    private int m_idx = 0;
    // style of this port
    private NodeStylePortStyleAdapter m_portStyle;

    public HYPort(HYNode hyNode, PortDirection direction) {
        super();
        m_parent = hyNode;
        m_direction = direction;
    }

    public IPort getIPort() {
        return getIObject() instanceof IPort ? (IPort) getIObject() : null;
    }

    /**
     * add selectable to member selectable set
     *
     * @param sel selectable item
     */
    @Override
    public void add(Selectable sel) {
        super.add(sel);
    }

    // port index among the node's ports of the same direction, determines the port position on the node
    public void setIdx(int x) {
        m_idx = x;
    }

    public int getIdx() {
        return m_idx;
    }

    protected HYNode getParent() {
        return m_parent;
    }

    public NodeStylePortStyleAdapter getPortStyle() {
        return m_portStyle;
    }

    public void setPortStyle(NodeStylePortStyleAdapter style) {
        m_portStyle = style;
    }

    // in ports go on the left side, out ports on the right side, spread evenly by index
    protected IPortLocationModelParameter getLocParam(int total) {
        boolean bIn = isInPort();
        if (total > 1) {
            double x = bIn ? 0.0d : 1.0d;
            if (m_idx >= 0 && m_idx < total)
                return new FreeNodePortLocationModel().createParameter(new PointD(x, (double) (m_idx + 1) / (total + 1)));
        }
        return bIn ? FreeNodePortLocationModel.NODE_LEFT_ANCHORED : FreeNodePortLocationModel.NODE_RIGHT_ANCHORED;
    }

    /**
     * create new IPort for this object and add it to the given HDefaultGraph
     *
     * @param h
     */
    public void createIPort(HDefaultGraph h) {
        // Nothing is created if the owner has no INode yet; owners that are not a PortOwner give a
        // count of 0, which selects the anchored default.
        IModelItem node = m_parent.getIObject();
        if (node instanceof INode) {
            int count = 0;
            if (m_parent instanceof PortOwner) {
                count = isInPort() ? (((PortOwner) m_parent).getInPortsCount())
                        : (((PortOwner) m_parent).getOutPortsCount());
            }
            //Calculate location param differently for In and Out Ports
            IPort iPort = h.addPort((INode) node, getLocParam(count), m_portStyle, this);
            setIObject(iPort);
            if (canShowLabel())
                h.addLabel(iPort, getLabelText(), getPortLabelParameter(iPort));
        }
    }

    protected boolean canShowLabel() {
        return true;
    }

    protected boolean isLabelAbove() {
        return true;
    }

    protected boolean isLabelLeft() {
        return isInPort();
    }

    /**
     * Label side follows the port's side by default: in-port labels go left, the others go right,
     * and both sit above.
     */
    protected ILabelModelParameter getPortLabelParameter(IPort port) {
        return getLabelParameter(port, isLabelAbove(), isLabelLeft());
    }

    public static ILabelModelParameter getLabelParameter(IPort port, boolean isAbove, boolean isLeft) {
        PortDefaults pp = new PortDefaults();
        pp.setStyle(VoidPortStyle.INSTANCE);
        pp.setLocationParameter(new AnchoredPortLocationModel().createParameter(PointD.ORIGIN));

        LabelDefaults labelDefaults = new LabelDefaults();
        labelDefaults.setAutoAdjustingPreferredSizeEnabled(true);

        // Left labels use an x offset of -3 with x ratio 1, right labels +3 with x ratio 0; above
        // uses y ratio 0.9 and below uses 0. The chosen parameter is resolved for the given port
        // through LabelDefaults with automatic preferred size turned on.
        int dist = 3;
        ILabelModelParameter parameter = null;
        if (isAbove) {
            if (isLeft) {
                parameter = FreePortLabelModel.INSTANCE.createParameter(new PointD(-dist, 0), new PointD(1, 0.9), PointD.ORIGIN, 0);
            } else {
                parameter = FreePortLabelModel.INSTANCE.createParameter(new PointD(dist, 1), new PointD(0, 0.9), PointD.ORIGIN, 0);
            }
        } else {
            if (isLeft) {
                parameter = FreePortLabelModel.INSTANCE.createParameter(new PointD(-dist, 1), new PointD(1, 0), PointD.ORIGIN, 0);
            } else {
                parameter = FreePortLabelModel.INSTANCE.createParameter(new PointD(dist, 1), new PointD(0, 0), PointD.ORIGIN, 0);
            }
        }
        labelDefaults.setLayoutParameter(parameter);
        return labelDefaults.getLayoutParameterInstance(port);
    }

    public boolean isInPort() {
        return m_direction.isIn();
    }

    /**
     * Compares owners by equals; isSameParent below also returns false when either owner is null,
     * and it compares by identity.
     */
    public boolean sameParentWith(HYPort port) {
        if (port == null) return false;
        return m_parent.equals(port.m_parent);
    }

    public static boolean isSameParent(HYPort port, HYPort port2) {
        if (port == null || port.m_parent == null || port2 == null || port2.m_parent == null) return false;
        return port.m_parent == port2.m_parent;
    }
}

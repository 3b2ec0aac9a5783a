/*
 * Graph port for one FlexmlPort. Its label side and its position along the node edge depend on two
 * user preferences: vertical layout (default on) and showing port names (default off). The
 * FlexmlPort is taken from the first selectable the port holds, so getID and isWeight give null or
 * false until one is added. In vertical layout, input ports spread along the top edge and other
 * non-weight ports along the bottom edge. Weight ports, and all ports in horizontal layout, fall
 * back to the base class placement.
 */
package ui.frank.report.flexml.graph.model;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.graph.portlocationmodels.FreeNodePortLocationModel;
import com.yworks.yfiles.graph.portlocationmodels.IPortLocationModelParameter;

import ui.frank.model.flexml.FlexmlPort;
import ui.frmwork.UserPreferences;
import ui.utils.yfiles.data.HYNode;
import ui.utils.yfiles.data.HYPort;

public class FlexmlGraphPort extends HYPort {

    public FlexmlGraphPort(HYNode hyNode, HYPort.PortDirection portDirection) {
        super(hyNode, portDirection);
    }

    public Object getID() {
        return getPort() != null ? getPort().getID() : null;
    }

    private boolean isVerticalLayout() {
        return UserPreferences.sharedInstance().getPreference("FRANK_SHOW_FLEXML_GRAPH_VERTICAL_LAYOUT_PREFERENCE", true);
    }

    @Override protected boolean canShowLabel() {
        return UserPreferences.sharedInstance().getPreference("FRANK_SHOW_FLEXML_GRAPH_PORT_NAME_PREFERENCE", false);
    }

    /**
     * In the HObject state inside the graph,
     * this returns true if label has to be above edge of node
     */
    @Override
    protected boolean isLabelAbove() {
        // Labels sit above the edge in horizontal layout, and for input ports in vertical layout.
        return !isVerticalLayout() || isInPort();
    }

    /**
     * In the HObject state inside the graph,
     * this returns true if label has to be left of edge of node
     */
    @Override
    protected boolean isLabelLeft() {
        // Labels go left only for input ports in horizontal layout, or for input weight ports in
        // vertical layout.
        return ((!isVerticalLayout() && isInPort())
                || (isVerticalLayout() && isInPort() && isWeight()));
    }

    public boolean isWeight() {
        return getPort() != null && getPort().isWeight();
    }

    private FlexmlPort getPort() {
        return getSelectables().size() > 0 && getSelectables().get(0) instanceof FlexmlPort ? (FlexmlPort) getSelectables().get(0) : null;
    }

    @Override protected IPortLocationModelParameter getLocParam(int total) {
        if (!isVerticalLayout() || isWeight()) {
            return super.getLocParam(total);
        }

        boolean bIn = isInPort();

        // Ports are spaced evenly across the node width. With 3 ports, idx 1 gives x = 2/4 = 0.5,
        // with y 0 for inputs and 1 for outputs.
        if (total  > 1) {
            double y = bIn ? 0 : 1;
            if ((getIdx() >= 0) && (getIdx() < total)) {
                return new FreeNodePortLocationModel().createParameter(new PointD((double)(getIdx() + 1) / (total + 1), y));
            }
        }

        // With a single port, or with an index outside 0..total-1, the port is anchored at the top
        // or bottom of the node.
        if (bIn)
            return FreeNodePortLocationModel.NODE_TOP_ANCHORED;
        else
            return FreeNodePortLocationModel.NODE_BOTTOM_ANCHORED;
    }
}

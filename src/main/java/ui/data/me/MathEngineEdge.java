package ui.data.me;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.me.protobuf.ME;

public class MathEngineEdge implements Selectable {

    private ME.MEEdge m_edge;

    public MathEngineEdge(ME.MEEdge edge) {
        m_edge = edge;
    }

    /**
     * Returns source kernel
     * 
     * @return {@link MathEngineKernel} object of source end of an edge
     */
    public MathEngineKernel getSource() {
        return new MathEngineKernel(m_edge.getSrc().getHandle(),
                m_edge.getSrc().getFunction());
    }

    /**
     * Returns destination kernel
     * 
     * @return {@link MathEngineKernel} object of destination end of ME edge
     */
    public MathEngineKernel getDest() {
        return new MathEngineKernel(m_edge.getDst().getHandle(),
                m_edge.getDst().getFunction());
    }

    /**
     * Returns handle
     * 
     * @return handler name
     */
    public String getHandle() {
        return m_edge.getHandle();
    }

    /**
     * Returns route
     * 
     * @return {@link ME.MERoute} object of route from source to destination kernel
     */
    public ME.MERoute getRoute() {
        return m_edge.getRoute();
    }

    public String getSelectableName(Object contextObj) {
        return getName();
    }

    @Override
    public SelectableType getObjectType() {
        return RDISelectableType.ME_EDGE;
    }

    @Override
    public String getTypeName() {
        return getObjectType().getName();
    }

    @Override
    public String getInfo(boolean html) {
        return getName();
    }

    @Override
    public String getName() {
        // The name joins the edge handle with the destination kernel's name, so edges to the same
        // kernel differ only by handle.
        return m_edge.getHandle() + ":" + getDest().getName();
    }

}

/*
 * Icon node that owns ports, keeping the same port list and in/out counting as HYGroupPortNode,
 * with INOUT ports counted as out. createINode first builds the icon node through the base class,
 * which also sets the port label style, then asks the graph to create each listed port. All ports
 * should therefore be added beforehand, because their spacing reads these counts. The icon is
 * drawn at three times the base size.
 */
package ui.utils.yfiles.data;

import com.yworks.yfiles.graph.INode;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import ui.utils.yfiles.graph.HDefaultGraph;

public abstract class HYImagePortNode extends HYImageNode implements PortOwner {
    private final float ENLARGE_FACTOR = 3.0F;
    private List<HYPort> m_childrenPorts;
    private Color m_portColor;
    private int m_idxIn;
    private int m_idxOut;

    public HYImagePortNode() {
        super();
        m_childrenPorts = new ArrayList<>();
    }

    @Override
    public List<HYPort> getPorts() {
        return m_childrenPorts;
    }

    @Override
    public void addPort(HYPort port) {
        m_childrenPorts.add(port);
        if (port.isInPort()) m_idxIn++;
        else m_idxOut++;
    }

    @Override
    public void addAllPorts(List<HYPort> ports) {
        ports.forEach(port -> addPort(port));
    }

    @Override
    public void removePort(HYPort port) {
        if (port.isInPort()) m_idxIn--;
        else m_idxOut--;
        m_childrenPorts.remove(port);
    }

    @Override
    public void removeAllPorts() {
        m_childrenPorts.clear();
        m_idxIn = 0;
        m_idxOut = 0;
    }

    @Override
    public INode createINode(HDefaultGraph graph) {
        INode node = super.createINode(graph);
        createIPorts(graph);
        return node;
    }

    @Override
    public void createIPorts(HDefaultGraph graph) {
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
        m_portColor = color;
    }

    @Override
    public int getInPortsCount() {
        return m_idxIn;
    }

    @Override
    public int getOutPortsCount() {
        return m_idxOut;
    }

    /**
     * Multiplies the base size by ENLARGE_FACTOR and truncates to int: a base width of 16 gives
     * 48. setNodeLayout in the base class reads this override, so the node itself grows.
     */
    protected int getIconWidth() {
        return (int) (ENLARGE_FACTOR * super.getIconWidth());
    }

    protected int getIconHeight() {
        return (int) (ENLARGE_FACTOR * super.getIconHeight());
    }

}

/*
 * Group node that also owns a list of ports and keeps separate counts of in ports and of all other
 * ports, so INOUT ports are counted as out. HYPort.createIPort reads these counts as the number of
 * ports sharing a side, so every port should be added before createINode, which builds the group
 * node first and then asks the graph to create each listed port.
 */
package ui.utils.yfiles.data;

import com.yworks.yfiles.graph.INode;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import ui.utils.yfiles.graph.HDefaultGraph;

public class HYGroupPortNode extends HYGroupNode implements PortOwner {
    private List<HYPort> m_childrenPorts;
    private Color m_portColor;
    private int m_idxIn;
    private int m_idxOut;

    public HYGroupPortNode() {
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

    public INode createINode(HDefaultGraph graph) {
        // The group INode must exist before the ports are created, because a port attaches to its
        // owner's INode.
        INode groupNode = super.createINode(graph);
        createIPorts(graph);
        return groupNode;
    }

    public void createIPorts(HDefaultGraph graph) {
        for (HYPort port : m_childrenPorts) {
            graph.createPort(port);
        }
    }

    public Color getPortColor() {
        return m_portColor;
    }

    public void setPortColor(Color color) {
        m_portColor = color;
    }

    public int getInPortsCount() {
        return m_idxIn;
    }

    public int getOutPortsCount() {
        return m_idxOut;
    }
}

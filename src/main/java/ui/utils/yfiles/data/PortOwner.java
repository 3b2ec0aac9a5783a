/*
 * Contract for a node that owns ports: it keeps the port list and the in/out counts, and creates
 * the graph ports once the node exists.
 */
package ui.utils.yfiles.data;

import java.awt.Color;
import java.util.List;

import ui.utils.yfiles.graph.HDefaultGraph;

public interface PortOwner {
    List<HYPort> getPorts();

    void addPort(HYPort port);

    void addAllPorts(List<HYPort> ports);

    void removePort(HYPort port);

    void removeAllPorts();

    void createIPorts(HDefaultGraph h);

    Color getPortColor();

    void setPortColor(Color color);

    int getInPortsCount();

    int getOutPortsCount();

}

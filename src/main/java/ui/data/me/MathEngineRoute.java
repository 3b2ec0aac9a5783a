/*
 * Wraps a protobuf MERoute, an ordered list of connections that each have a source and a
 * destination port, and presents it as a selectable object. The route's ends come from the first
 * connection's source and the last connection's destination. getRouteObjs expands every connection
 * into port and channel selectables, and getConnections turns each one into a named
 * MathEngineConnection.
 */
package ui.data.me;

import java.util.ArrayList;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.me.protobuf.ME;
import ui.utils.collection.couples.Pair;

public class MathEngineRoute implements Selectable {

    private ME.MERoute m_route;

    public MathEngineRoute(ME.MERoute route) {
        this.m_route = route;
    }

    /**
     * Requires at least one connection; the name is built through MathEnginePort, so it reflects
     * the port ID rather than the raw channel.
     */
    public String getSource() {
        return new MathEnginePort(m_route.getConnection(0).getSrc()).getName();
    }

    public String getDest() {
        return new MathEnginePort(
                m_route.getConnection(m_route.getConnectionCount() - 1).getDst()).getName();
    }

    public int getConnectionCount() {
        return m_route.getConnectionCount();
    }

    public ME.MERoute getRoute() {
        return m_route;
    }

    /**
     * Prints one line per connection to standard output, for example "  0: M_SHIM_SOUTH_ch2_C5 ->
     * S_NORTH_ch0_C5_R0". The row is left out for shim ends (row -1), and each end is checked on
     * its own.
     */
    public void dump() {
        System.out.println("Name: " + getName() + " Count: " + getConnectionCount());

        for (int i = 0; i < m_route.getConnectionCount(); i++) {
            ME.MEConnection conn = m_route.getConnection(i);

            boolean isShim = (conn.getSrc().getRow() == -1);
            String s = "  " + i + ": ";
            s += conn.getSrc().getIsMaster() ? "M" : "S";
            if (isShim) {
                s += "_SHIM";
            }
            s += "_" + conn.getSrc().getType().name() + "_ch" + conn.getSrc().getChannel() + "_C" + conn.getSrc().getColumn();
            if (!isShim) {
                s += "_R" + conn.getSrc().getRow();
            }

            s += " -> ";
            s += conn.getDst().getIsMaster() ? "M" : "S";
            isShim = (conn.getDst().getRow() == -1);
            if (isShim) {
                s += "_SHIM";
            }
            s += "_" + conn.getDst().getType().name() + "_ch" + conn.getDst().getChannel() + "_C" + conn.getDst().getColumn();

            if (!isShim) {
                s += "_R" + conn.getDst().getRow();
            }
            System.out.println(s);
        }
    }

    /**
     * Returns four selectables per connection, in the order source port, source channel,
     * destination port, destination channel, so three connections give 12 entries. When
     * insideSwitch is non-null, connections whose ends share a parent tag are also appended to it
     * as (source, destination) pairs; a null list skips this.
     */
    public ArrayList<Selectable> getRouteObjs(ArrayList<Pair<MathEnginePort, MathEnginePort>> insideSwitch) {
        ArrayList<Selectable> arr = new ArrayList<>();
        for (int i = 0; i < m_route.getConnectionCount(); i++) {
            ME.MEConnection conn = m_route.getConnection(i);
            MathEnginePort src = new MathEnginePort(conn.getSrc());
            MathEnginePort dest = new MathEnginePort(conn.getDst());

            boolean isSameCol = src.getParentTag() == dest.getParentTag();

            if (isSameCol && insideSwitch != null) {
                insideSwitch.add(new Pair<>(src, dest));
            }

            arr.add(new MathEnginePort(conn.getSrc()));
            arr.add(new MathEngineChannel(conn.getSrc()));
            arr.add(new MathEnginePort(conn.getDst()));
            arr.add(new MathEngineChannel(conn.getDst()));
        }
        return arr;
    }

    public ArrayList<MathEngineConnection> getConnections() {
        ArrayList<MathEngineConnection> arr = new ArrayList<>();
        for (int i = 0; i < m_route.getConnectionCount(); i++) {
            ME.MEConnection conn = m_route.getConnection(i);
            // Each connection is named after the route plus its index, so route "r" gives "r_0",
            // "r_1" and so on.
            arr.add(new MathEngineConnection(conn.getSrc(), conn.getDst(), m_route.getName() + "_" + i));
        }
        return arr;
    }

    public String getSelectableName(Object contextObj) {
        return getName();
    }

    @Override
    public SelectableType getObjectType() {
        return RDISelectableType.ME_ROUTE;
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
        return m_route.getName();
    }
}

package ui.data.me;

import java.util.ArrayList;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.me.protobuf.ME;
import ui.utils.collection.couples.Pair;

public class MathEngineConnection implements Selectable {

    private ME.MEStreamSwitchPort m_port1;
    private ME.MEStreamSwitchPort m_port2;

    private String m_name;

    public MathEngineConnection(ME.MEStreamSwitchPort src,
            ME.MEStreamSwitchPort dest, String name) {
        m_port1 = src;
        m_port2 = dest;
        m_name = name;
        // The port types are appended to the given name. equals and hashCode use this combined
        // name, so two connections match only if both the name and the endpoint types match.
        m_name = m_name + "(Src: " + m_port1.getType().name() + " Dest:"
                + m_port2.getType().name() + ")";
    }

    /**
     * Returns MEStreamSwitchPort object of type {@link MathEnginePort} if its
     * source end of this connection
     * 
     * @return {@link MathEnginePort}
     */
    public MathEnginePort getSrc() {
        return new MathEnginePort(m_port1);
    }

    /**
     * Returns MEStreamSwitchPort object of type {@link MathEnginePort} if its
     * destination end of this connection
     * 
     * @return {@link MathEnginePort}
     */
    public MathEnginePort getDest() {
        return new MathEnginePort(m_port2);
    }

    /**
     * Returns list of MathEnginePort or MathEngineChannel based on route it
     * takes
     * 
     * @param insideSwitch
     *            (If switch connection, src and destination ports of switch
     *            only)
     * @return {@link ArrayList}
     */
    public ArrayList<Selectable> getRouteObjs(
            ArrayList<Pair<MathEnginePort, MathEnginePort>> insideSwitch) {

        ArrayList<Selectable> arr = new ArrayList<>();
        MathEnginePort src = new MathEnginePort(m_port1);
        MathEnginePort dest = new MathEnginePort(m_port2);
        // Ports whose parent tags are equal sit on the same switch. Only those pairs are added to
        // the caller's insideSwitch list, which this method changes as a side effect.
        boolean isSameCol = (src.getParentTag() == dest.getParentTag());
        if (isSameCol) {
            insideSwitch.add(new Pair<>(src, dest));
        }

        // The order is always source port, source channel, destination port, destination channel,
        // four entries in all.
        arr.add(new MathEnginePort(m_port1));
        arr.add(new MathEngineChannel(m_port1));

        arr.add(new MathEnginePort(m_port2));
        arr.add(new MathEngineChannel(m_port2));

        return arr;
    }

    public String getSelectableName(Object contextObj) {
        return getName();
    }

    @Override
    public SelectableType getObjectType() {
        return RDISelectableType.ME_CONNECTION;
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
        return m_name;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof MathEngineConnection
                && m_name.equals(((MathEngineConnection) obj).m_name);
    }

    @Override
    public int hashCode() {
        // Hash is the name length, so it agrees with name-based equals.
        return m_name.length();
    }

    @Override
    public String toString() {
        return getName();
    }

}

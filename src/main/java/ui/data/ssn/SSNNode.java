/*
 * Wraps one row of a native SSN result tree. A row is a design, a bank, a port group or a single
 * port, as the native which code reports, and each of its cells is read per header column and per
 * aspect as an SSNValue. getSelectables turns a row into the floorplan objects it stands for: the
 * I/O bank, or the signals found by port name in the netlist. toString(header) formats one cell
 * for display.
 */
package ui.data.ssn;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.common.ThinWrapper;
import ui.data.device.io.IOBank;
import ui.data.signal.Signal;
import ui.frmwork.message.MsgInstance;
import ui.utils.Strings;

public class SSNNode extends ThinWrapper {
    /**
     * getValue passes the ordinal of these constants to the native side, so their order stands for
     * the native aspect codes.
     */
    public enum Aspect {
        TEXT,
        META_TEXT,
        MSGTYPE,
        TIP;
    }

    /**
     * getType matches the native which code against the ordinals of these constants, so their
     * order follows the native codes.
     */
    public enum Type {
        DESIGN,
        BANK,
        PORTS,
        PORT;
    }

    /**
     * Two fixed decimal places, so 3.14159 is shown as 3.14.
     */
    private static final DecimalFormat DECIMAL_FORMATTER = new DecimalFormat("0.00");

    public SSNNode(long cPtr) {
        super(cPtr);
    }

    public SSNValue getValue(SSNHeader header, Aspect aspect) {
        return new SSNValue(ssni.SSNNode_getValue(m_cPtr, header.getCPtr(), aspect.ordinal()));
    }

    public List<SSNNode> getChildren() {
        List<SSNNode> nodes = new ArrayList<>();
        // A leaf row gives an empty list without asking the native side for a count.
        if (!isLeaf()) {
            for (int i = 0, z = getChildCount(); i < z; i++) {
                nodes.add(getChild(i));
            }
        }
        return nodes;
    }

    public int getChildCount() {
        return isLeaf() ? 0 : ssni.SSNNode_getChildCount(m_cPtr);
    }

    public SSNNode getChild(int index) {
        // When the native side returns a zero handle, this gives null.
        long cPtr = ssni.SSNNode_getChild(m_cPtr, index);
        return cPtr != 0 ? new SSNNode(cPtr) : null;
    }

    public boolean isLeaf() {
        return ssni.SSNNode_isLeaf(m_cPtr);
    }

    public List<Selectable>
    getSelectables(Floorplan fp) {
        List<Selectable> selectables = new ArrayList<>();
        switch (getType()) {
            case BANK: {
                // A bank row selects the matching I/O bank of the floorplan.
                long bankPtr = ssni.SSNNode_getBank(m_cPtr);
                SSNBank bank = bankPtr != 0 ? new SSNBank(bankPtr) : null;
                IOBank ioBank = bank != null ? bank.getNative() : null;
                assert ioBank != null;
                selectables.add(ioBank);
                break;
            }
            case PORTS: {
                long portsPtr = ssni.SSNNode_getPorts(m_cPtr);
                SSNPorts ports = portsPtr != 0 ? new SSNPorts(portsPtr) : null;
                // Looks up the netlist signal of each port in the group by its name, and adds it.
                for (SSNPortIter it = ports.createIter(); it.hasNext(); ) {
                    SSNPort port = it.next();
                    Signal signal = port.getSignal(fp);
                    assert signal != null;
                    selectables.add(signal);
                }
                break;
            }
            case PORT: {
                long portPtr = ssni.SSNNode_getPort(m_cPtr);
                SSNPort port = portPtr != 0 ? new SSNPort(portPtr) : null;
                Signal signal = port != null ? port.getSignal(fp) : null;
                // A port with no matching signal is skipped, which leaves the list empty.
                if (signal != null) selectables.add(signal);
                break;
            }
            // A design row has no counterpart in the floorplan, so it returns an empty list.
            case DESIGN:
            default:
                break;
        }
        return selectables;
    }

    public SSNNode.Type getType() {
        int type = which();
        // Matches the native code against the enum ordinals, so code 1 gives BANK. A code outside
        // 0 to 3 falls back to PORT.
        for (Type t : Type.values()) {
            if (t.ordinal() == type)
                return t;
        }

        return Type.PORT;
    }

    public SSNResults getDesign() {
        // This getter and the three after it wrap the returned handle directly, without the zero
        // check that getSelectables makes.
        return new SSNResults(ssni.SSNNode_getDesign(m_cPtr));
    }

    public SSNBank getBank() {
        return new SSNBank(ssni.SSNNode_getBank(m_cPtr));
    }

    public SSNPorts getPorts() {
        return new SSNPorts(ssni.SSNNode_getPorts(m_cPtr));
    }

    public SSNPort getPort() {
        return new SSNPort(ssni.SSNNode_getPort(m_cPtr));
    }

    private int which() {
        return ssni.SSNNode_which(m_cPtr);
    }

    public boolean isNumeric(SSNHeader header) {
        SSNValue text = getValue(header, Aspect.TEXT);
        Object value = text.getValue();
        // SSNValue.getValue boxes an int cell as an Integer and a double cell as a Double. Only
        // those two types count as numeric.
        return value instanceof Double || value instanceof Integer;
    }

    public String toString(SSNHeader header) {
        SSNValue text = getValue(header, Aspect.TEXT);
        SSNValue meta = getValue(header, Aspect.META_TEXT);
        // A double always uses the two-decimal format and never gets the meta text.
        if (text.getValue() instanceof Double) {
            return DECIMAL_FORMATTER.format((Double) text.getValue());
        } else if (getType() != Type.BANK && Strings.isValid(meta.getValue().toString())) {
            return text.getValue().toString() + " " + meta.getValue().toString();
        } else {
            return text.getValue().toString();
        }
    }

    public boolean isValid(SSNHeader header) {
        SSNValue msgType = getValue(header, Aspect.MSGTYPE);
        // Only a CRITICAL_WARNING message type makes the cell invalid. Any other message type
        // counts as valid.
        return msgType.asMsgType() != MsgInstance.MsgType.CRITICAL_WARNING;
    }

    @Override
    public String toString() {
        switch (getType()) {
            // A design row shows the enum name DESIGN. The other rows use the text of the object
            // they wrap.
            case DESIGN: return getType().toString();
            case BANK: return getBank().toString();
            case PORTS: return getPorts().toString();
            case PORT: return getPort().toString();
            default: return "";
        }
    }
}

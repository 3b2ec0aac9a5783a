/*
 * Represents one byte group of an I/O bank as a tree-table row, shown with BYTE replaced by NIBBLE
 * in its name and with its assigned signal group in the second column. At construction it asks
 * NibblePlannerUtils for the byte group's non-memory signals and prohibited pins, disables the row
 * when any prohibited pin exists, and builds an HTML message giving the reason whenever the row
 * ends up disabled. getIcon reflects the same two lists. The signal group, message and severity
 * can be changed afterwards through setters.
 */
package ui.dlg.mig.nibblePlanner;

import java.util.ArrayList;

import javax.swing.Icon;

import ui.data.device.io.IOBank;
import ui.data.device.pkge.ByteGroup;
import ui.data.signal.SignalGroup;
import ui.frmwork.message.MsgInstance;
import ui.icon.HIcon;
import ui.utils.html.HtmlUtils;
import ui.utils.jide.table.HTreeTableModel;

public class NibbleGroupsByteGroupRow extends NibbleGroupsTreeRow {

    private NibblePlannerUtils m_npUtils;

    private IOBank m_ioBank;

    private ByteGroup m_byteGroup;

    private SignalGroup m_signalGroup;

    private String m_message;

    private MsgInstance.MsgType m_severity;

    private boolean m_isEnabled;

    /**
     * Stays empty unless the row starts disabled, since only then does
     * populateNonMigSignalsAndProhibitPins fill it.
     */
    private ArrayList<String> m_nonMigSignals = new ArrayList<String>();

    /**
     * Replaced in the constructor by the byte group's prohibited pins; any entry disables the row.
     */
    private ArrayList<String> m_prohibitPins = new ArrayList<String>();

    /**
     * isEnabled must be stored before populateNonMigSignalsAndProhibitPins runs, because that
     * method reads it to decide whether to look up non-memory signals.
     */
    public NibbleGroupsByteGroupRow(HTreeTableModel model, IOBank bank, ByteGroup byteGroup, SignalGroup signalGroup, NibblePlannerUtils npUtils,
            boolean isEnabled) {
        super(model, byteGroup);
        m_ioBank = bank;
        m_byteGroup = byteGroup;
        m_signalGroup = signalGroup;
        m_npUtils = npUtils;
        setEnabled(isEnabled);
        populateNonMigSignalsAndProhibitPins();
    }

    @Override
    public Object getRowValueAt(int col) {
        // Every BYTE in the name becomes NIBBLE, so a byte group named BYTE_2 shows as NIBBLE_2;
        // the signal group column stays empty while no group is assigned.
        if (col == NibbleGroupsTreeTableModel.NAME_COL) {
            return m_byteGroup.getName().replace("BYTE", "NIBBLE");
        } else if (col == NibbleGroupsTreeTableModel.BYTE_GROUP_COL && m_signalGroup != null) {
            return m_signalGroup.getName();
        }

        return null;
    }

    /**
     * @return the byteGroup
     */
    public ByteGroup getByteGroup() {
        return m_byteGroup;
    }

    /**
     * @return the signalGroup
     */
    public SignalGroup getSignalGroup() {
        return m_signalGroup;
    }

    /**
     * @param signalGroup the signalGroup to set
     */
    public void setSignalGroup(SignalGroup signalGroup) {
        m_signalGroup = signalGroup;
    }

    /**
     * @return the isEnabled
     */
    public boolean isEnabled() {
        return m_isEnabled;
    }

    /**
     * @param isEnabled the isEnabled to set
     */
    public void setEnabled(boolean isEnabled) {
        m_isEnabled = isEnabled;
    }

    /**
     * @return the message
     */
    public String getMessage() {
        return m_message;
    }

    /**
     * @param message the message to set
     */
    public void setMessage(String message) {
        m_message = message;
    }

    /**
     * @return the severity
     */
    public MsgInstance.MsgType getSeverity() {
        return m_severity;
    }

    /**
     * @param severity the severity to set
     */
    public void setSeverity(MsgInstance.MsgType severity) {
        m_severity = severity;
    }

    /**
     * Order matters: non-memory signals are fetched only for a row that arrived disabled, and
     * prohibited pins can then disable it as well. For a disabled row the message lists the
     * non-memory signals if there are any, otherwise the prohibited pins, one per line. A disabled
     * row with neither list filled keeps a null message.
     */
    private void populateNonMigSignalsAndProhibitPins() {
        if (m_isEnabled == false) {
            m_nonMigSignals = m_npUtils.getNonMigSignalsForByte(m_ioBank, m_byteGroup);
        }

        m_prohibitPins = m_npUtils.getProhibitPins(m_byteGroup);

        if (m_prohibitPins.size() > 0) {
            setEnabled(false);
        }

        if (m_isEnabled == false) {
            StringBuilder builder = new StringBuilder();
            if (m_nonMigSignals != null && m_nonMigSignals.isEmpty() == false) {
                builder.append("This nibble is used by following non-memory signals:");
                for (String nonMigSignal : m_nonMigSignals) {
                    builder.append("\n").append(nonMigSignal);
                }
                setMessage(HtmlUtils.createHtmlString(builder.toString()));
            } else if (m_prohibitPins != null && m_prohibitPins.isEmpty() == false) {
                builder.append("This nibble contains following prohibited pins:");
                for (String prohibitPin : m_prohibitPins) {
                    builder.append("\n").append(prohibitPin);
                }
                setMessage(HtmlUtils.createHtmlString(builder.toString()));

            }
        }
    }

    /**
     * Non-memory signals take precedence over prohibited pins when both exist; an unaffected row
     * gets null and so no icon.
     */
    public Icon getIcon() {
        if (m_nonMigSignals != null && m_nonMigSignals.isEmpty() == false) {
            return HIcon.WARNING.getSmallIcon();
        }
        if (m_prohibitPins != null && m_prohibitPins.isEmpty() == false) {
            return HIcon.PACKAGE_PIN_PROHIBIT.getSmallIcon();
        }
        return null;
    }

}

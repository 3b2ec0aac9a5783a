package ui.data.timing.constr.sdc.wizard;

import java.util.ArrayList;

/**
 * The delay values of an I/O delay constraint of the wizard for one context (interface type,
 * alignment and edge): the named value records, the equations that turn them into the
 * constraint's delays, and the status text shown for them.
 */
public class MetaIODelayConstrData {

    private final ArrayList<MetaIODelayValueRecord> m_valueRecords = new ArrayList<MetaIODelayValueRecord>();
    private String m_equations;
    private String m_status = "";

    /**
     * Adds the record, replacing a record of the same name.
     */
    public void addValueRecord(MetaIODelayValueRecord record) {
        // A record with a null name never matches any other record, so it is always appended.
        for (int i = 0; i < m_valueRecords.size(); i++) {
            String name = m_valueRecords.get(i).getDelayName();
            if (name != null && name.equals(record.getDelayName())) {
                m_valueRecords.set(i, record);
                return;
            }
        }
        m_valueRecords.add(record);
    }

    /**
     * Takes over the records of {@code data} (see {@link #addValueRecord}); its equations and
     * status too, where it has them.
     */
    public void addAll(MetaIODelayConstrData data) {
        // A null data object leaves this one unchanged.
        if (data == null) {
            return;
        }
        for (MetaIODelayValueRecord record : data.getValueRecords()) {
            addValueRecord(record);
        }
        // Null equations keep the current ones, and null or empty status keeps the current status.
        if (data.getEquations() != null) {
            m_equations = data.getEquations();
        }
        if (data.getStatus() != null && !data.getStatus().isEmpty()) {
            m_status = data.getStatus();
        }
    }

    /**
     * This is the live list, so changes made through it, and cleanup, affect this object.
     */
    public ArrayList<MetaIODelayValueRecord> getValueRecords() {
        return m_valueRecords;
    }

    /**
     * The equations, separated by commas; null when there are none.
     */
    public String getEquations() { return m_equations; }
    public void setEquations(String equations) { m_equations = equations; }

    public String getStatus() { return m_status; }
    public void setStatus(String status) { m_status = status; }

    /**
     * Drops the records once they have been handed on.
     */
    public void cleanup() {
        m_valueRecords.clear();
    }
}

/*
 * Describes one waiver to be created and renders it as a create_waiver Tcl command whose options
 * depend on the waiver type. Callers set the type and that type's own fields through setters, and
 * the dialog fills in user, description and tags; getCmdString reads them all on each call. The
 * command string also serves as the selectable name, the text form, and the basis of equals and
 * hashCode, so two waivers that render the same command are equal.
 */
package ui.dlg.waiver;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.frmwork.tcl.TclTaskHelpers;
import ui.utils.Strings;

@SuppressWarnings("serial")
public class WaiverCommand implements Selectable {

    /**
     * User, description and tags are common to all types and are appended as braced options after
     * the type-specific part.
     */
    private String m_user;
    private String m_description;
    private String m_tags;
    //cdc args
    private String m_id;
    private String m_from;
    private String m_to;

    //drc args
    private WaiverType m_type;
    /**
     * Not part of the command string, so it has no effect on equality.
     */
    private Selectable m_waiverObject;
    private String m_ofObjects;

    //lint args
    private String m_rtlName;
    private String m_rtlHier;
    private String m_rtlFile;

    /**
     * Returns the unique name of this selectable object.
     * If more than one such object exists, the name must include relevant context.
     *
     * @return name text of the selectable object
     */
    @Override
    public String getName() {
        return getCmdString();
    }

    /**
     * Returns the unique name of this selectable object.
     * If more than one such object exists, the name must include relevant context.
     *
     * @return name text of the selectable object
     */
    public String getSelectableName(Object contextObj) {
        // The context object is ignored; the name is the command string.
        return getName();
    }

    /**
     * Returns the type of this selectable object.
     *
     * @return the selectable type
     */
    @Override
    public SelectableType getObjectType() {
        return RDISelectableType.WAIVER_COMMANDS;
    }

    /**
     * Returns a descriptive text for the selectable object, suitable for a tree label.
     *
     * @return descriptive name text
     */
    @Override
    public String getTypeName() {
        return getObjectType().getName();
    }

    /**
     * {@inheritDoc}
     * Get text to provide information for the specified item
     *
     * @return descriptive name text
     */
    @Override
    public String getInfo(boolean html) {
        return null;
    }

    public enum WaiverType {
        CDC("CDC"),
        DRC("DRC"),
        METHODOLOGY("METHODOLOGY"),
        LINT("LINT");

        private String m_name;

        WaiverType(String name) {
            m_name = name;
        }

        public String getName() {
            return m_name;
        }

        /**
         * Matching ignores case and falls back to CDC for an unknown or null name, so "lint" gives
         * LINT and "xyz" gives CDC.
         */
        public static WaiverType getWaiverType(String name) {
            for (WaiverType type : values()) {
                if (type.getName().equalsIgnoreCase(name))
                    return type;
            }
            return CDC;
        }
    }

    public WaiverCommand(Selectable waiverObject) {
        this.m_waiverObject = waiverObject;
    }

    /**
     * Fills the CDC fields only; the type still has to be set through setType.
     */
    public WaiverCommand(Selectable waiverObject, String id, String from, String to) {
        this.m_waiverObject = waiverObject;
        this.m_id = id;
        this.m_from = from;
        this.m_to = to;
    }

    public Selectable getWaiverObject() {
        return m_waiverObject;
    }

    public void setWaiverObject(Selectable waiverObject) {
        this.m_waiverObject = waiverObject;
    }

    public String getId() {
        return m_id;
    }

    public void setId(String id) {
        this.m_id = id;
    }

    public String getFrom() {
        return m_from;
    }

    public void setFrom(String from) {
        this.m_from = from;
    }

    public String getTo() {
        return m_to;
    }

    public void setTo(String to) {
        this.m_to = to;
    }

    public WaiverType getType() {
        return m_type;
    }

    public void setType(WaiverType type) {
        this.m_type = type;
    }

    public String getUser() {
        return m_user;
    }

    public void setUser(String user) {
        this.m_user = user;
    }

    public String getDescription() {
        return m_description;
    }

    public void setDescription(String description) {
        this.m_description = description;
    }

    public String getTags() {
        return m_tags;
    }

    public void setTags(String tags) {
        this.m_tags = tags;
    }

    public String getOfObjects() {
        return m_ofObjects;
    }

    public void setOfObjects(String ofObjects) {
        this.m_ofObjects = ofObjects;
    }

    public String getRtlName() {
        return m_rtlName;
    }

    public void setRtlName(String m_rtlName) {
        this.m_rtlName = m_rtlName;
    }

    public String getRtlHier() {
        return m_rtlHier;
    }

    public void setRtlHier(String m_rtlHier) {
        this.m_rtlHier = m_rtlHier;
    }

    public String getRtlFile() {
        return m_rtlFile;
    }

    public void setRtlFile(String m_rtlFile) {
        this.m_rtlFile = m_rtlFile;
    }

    /**
     * setType must be called before this method, or before getName, toString, equals or hashCode,
     * which all use it, because m_type is read without a null check and neither constructor sets
     * it.
     */
    public String getCmdString() {
        StringBuilder waiverCommand = new StringBuilder();
        waiverCommand.append("create_waiver ");
        // CDC writes type, id, from and to only when all three values are valid; if any is
        // missing, only the common options follow.
        if (m_type.equals(WaiverType.CDC)) {
            if (Strings.isValid(getId()) &&
                    Strings.isValid(getFrom()) &&
                    Strings.isValid(getTo())) {
                waiverCommand.append("-type " + m_type.getName());
                waiverCommand.append(" -id ");
                waiverCommand.append(getId());
                waiverCommand.append(" -from ");
                waiverCommand.append(getFrom());
                waiverCommand.append(" -to ");
                waiverCommand.append(getTo());
            }
        } else if (m_type.equals(WaiverType.DRC) ||
                m_type.equals(WaiverType.METHODOLOGY)) {
            // DRC and METHODOLOGY waivers write no -type or -id, and a value X becomes -of_objects
            // [X].
            if (Strings.isValid(getOfObjects())) {
                waiverCommand.append("-of_objects [");
                waiverCommand.append(getOfObjects());
                waiverCommand.append("]");
            }
        } else if (m_type.equals(WaiverType.LINT)) {
            // Each LINT option is written on its own when not empty, so a LINT waiver may carry
            // any mix of id, RTL name, hierarchy and file.
            if (!Strings.isEmpty(getId())) {
                waiverCommand.append("-type " + m_type.getName());
                waiverCommand.append(" -id ");
                waiverCommand.append(getId());
            }
            if (!Strings.isEmpty(getRtlName())) {
                waiverCommand.append(" -rtl_name ");
                waiverCommand.append(getRtlName());
            }
            if (!Strings.isEmpty(getRtlHier())) {
                waiverCommand.append(" -rtl_hierarchy ");
                waiverCommand.append(getRtlHier());
            }
            if (!Strings.isEmpty(getRtlFile())) {
                waiverCommand.append(" -rtl_file ");
                waiverCommand.append(getRtlFile());
            }

        }

        // Each common option is added for every type when valid, with its value wrapped by
        // TclTaskHelpers.brace.
        if (Strings.isValid(m_user)) {
            waiverCommand.append(" -user ");
            waiverCommand.append(TclTaskHelpers.brace(m_user));
        }
        if (Strings.isValid(m_description)) {
            waiverCommand.append(" -description ");
            waiverCommand.append(TclTaskHelpers.brace(m_description));
        }
        if (Strings.isValid(m_tags)) {
            waiverCommand.append(" -tags ");
            waiverCommand.append(TclTaskHelpers.brace(m_tags));
        }

        return waiverCommand.toString();
    }

    @Override
    public String toString() {
        return getCmdString();
    }


    /**
     * Only the rendered commands are compared, so any setter that changes the command also changes
     * equality and the hash code.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof WaiverCommand)) {
            return false;
        }

        WaiverCommand other = (WaiverCommand) obj;
        return getCmdString().equals(other.getCmdString());
    }

    @Override
    public int hashCode() {
        return getCmdString().hashCode();
    }
}

/*
 * Lists the object kinds the Tcl find dialog can search for, each with a display caption. Most
 * captions come from the pluralized names of selectable types. The last seven constants are
 * flagged as block-design types and the rest are not, which is the split the two count fields
 * describe.
 */
package ui.dlg.tclfind;

import ui.data.PASelectableType;
import ui.data.RDISelectableType;
import ui.utils.Strings;

public enum TclFindType {

    INSTANCE(Strings.pluralize(RDISelectableType.INSTANCE.getName())),
    /**
     * The caption keeps its trailing space; `toString` returns it as is.
     */
    TIMING_CELL("Cells "),
    NET(Strings.pluralize(RDISelectableType.NET.getName())),
    PORT(RDISelectableType.PORT.getName()),
    INSTANCE_PIN(Strings.pluralize(RDISelectableType.INST_TERM.getName())),
    PBLOCK(Strings.pluralize(RDISelectableType.PBLOCK.getName())),
    ARC(Strings.pluralize(RDISelectableType.ARC.getName())),
    NODE(Strings.pluralize(RDISelectableType.NODE.getName())),
    BEL_PIN(Strings.pluralize(RDISelectableType.BEL_PIN.getName())),
    BEL(Strings.pluralize(RDISelectableType.BEL.getName())),
    SITE_PIN(Strings.pluralize(RDISelectableType.SITE_PIN.getName())),
    SITE(Strings.pluralize(RDISelectableType.SITE.getName())),
    TILE(Strings.pluralize(RDISelectableType.TILE.getName())),
    IO_BANKS(Strings.pluralize(RDISelectableType.IOBANK.getName())),
    CLOCK("Clocks"),
    PATH_GROUP("Path Groups"),
    CLOCK_REGIONS(Strings.pluralize(RDISelectableType.CLOCK_REGION.getName())),
    PACKAGE_PINS(Strings.pluralize(RDISelectableType.PACKAGE_PIN.getName())),
    DATAFLOW_PATH(Strings.pluralize(RDISelectableType.DATAFLOW_PATH.getName())),
    /**
     * From here on the second argument marks block-design types; the earlier constants use the
     * one-argument constructor, which passes false.
     */
    BD_NET(Strings.pluralize(PASelectableType.RSB_NET.getName()), true),
    BD_PIN(Strings.pluralize(PASelectableType.RSB_BLOCK_PORT.getName()), true),
    BD_PORT(Strings.pluralize(PASelectableType.RSB_EXTERNAL_PORT.getName()), true),
    BD_CELL(Strings.pluralize(PASelectableType.RSB_BLOCK.getName()), true),
    BD_INTF_NET(Strings.pluralize(PASelectableType.RSB_INTERFACE_CONN.getName()), true),
    BD_INTF_PIN(Strings.pluralize(PASelectableType.RSB_BLOCK_INTERFACE.getName()), true),
    BD_INTF_PORT(Strings.pluralize(PASelectableType.RSB_EXTERNAL_INTERFACE.getName()), true);
    
    // Properties
    public static int BD_TYPES_COUNT   = 7;
    /**
     * Static fields are initialized after all enum constants exist, so `values()` is usable here:
     * 26 constants minus 7 gives 19.
     */
    public static int FP_TYPES_COUNT   = values().length - BD_TYPES_COUNT;

    private String  m_caption;
    private boolean m_isBDType;

    private TclFindType(String caption) {
        this(caption, false);
    }
    
    private TclFindType(String caption, boolean isBDType) {
        m_caption = caption;
        m_isBDType = isBDType;
    }
    
    // m_caption Access
    public String getCaption() { return m_caption; }
    
    // Overrides
    @Override
    public String toString() { return getCaption(); }
    
    // m_isBDType Access
    public boolean isBDType() { return m_isBDType; }

    /**
     * With `bCapFirst` set, the caption is split at word boundaries, and each non-empty piece gets
     * an uppercased first character and a trailing space before the result is trimmed. For
     * example, "Cells " splits into "Cells" and " ", builds "Cells   " and returns "Cells".
     * Without the flag, or for an empty caption, the caption is returned unchanged.
     */
    public String getName(boolean bCapFirst) {
		if( bCapFirst && m_caption.length() > 0 ) {
			StringBuilder sb = new StringBuilder();
			String[] words = m_caption.split("\\b");
			for (String word : words) {
				if( word.length()>0 )
					sb.append(word.substring(0, 1).toUpperCase() + word.substring(1) + " ");
			}
			return sb.toString().trim();
		}
		return m_caption;
	}

}

/*
 * Gathers the string constants used across the package. They cover page and tree identifiers, XML
 * attribute names with their unit and access values, supply monitor page, panel and tree names,
 * subsystem names and ids, and the texts of selectable choices. PSSBlockDiagramPanel passes the
 * page titles, such as HOME, DDR_PANEL, CLK_PANEL, GENERAL_SETTINGS, XMPU_PANEL and MIO_PANEL, to
 * showPage. Changing one of those values changes the name under which that page is asked for.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system8;

public class PSSConstants {
    // The pages and trees.
    public static final String HOME = "PS UltraScale+ Block Design";
    public static final String MIO_PANEL = "I/O Configuration";
    public static final String XMPU_PANEL = "Isolation Configuration";
    public static final String XMPU_MASTER_PANEL = "XMPU Master Configuration";
    public static final String CLK_PANEL = "Clock Configuration";
    public static final String ADVCLK_PANEL = "Advance Clock Configuration";
    public static final String DDR_PANEL = "DDR Configuration";
    public static final String SYSMON_PANEL = "Sysmon Configuration";
    public static final String GENERAL_SETTINGS = "PS-PL Configuration";
    /**
     * Tree names, one per configuration area, used as plain identifiers rather than shown titles.
     */
    public static final String MIO_PIN_TREE = "MIO Pin Tree";
    public static final String MIO_TREE = "MIOTree";
    public static final String XMPU_TREE = "XMPUTree";
    public static final String SYSMON_TREE = "SysmonTree";
    public static final String SYSMON_ON_CHIP_TREE = "SysmonOnChipTree";
    public static final String XMPU_MASTERTREE = "XMPUMasterTree";
    public static final String DDR_TREE = "DDRTree";
    public static final String PSPL_TREE = "PSPLTree";
    public static final String CLK_TREE = "CLKTree";
    public static final String ADVCLK_TREE = "ADVClkTree";

    // XML attributes
    public static final String ATTR_SA = "SA";
    public static final String ATTR_EA = "EA";
    public static final String ATTR_SIZE = "SIZE";
    public static final String ATTR_UNIT = "UNIT";
    /**
     * The unit values that may go with ATTR_UNIT for sizes.
     */
    public static final String ATTR_UNIT_KB = "KB";
    public static final String ATTR_UNIT_MB = "MB";
    public static final String ATTR_UNIT_GB = "GB";

    public static final String ATTR_TZCheckType = "TZCheckType";
    public static final String ATTR_RegionTZ = "RegionTZ";

    public static final String ATTR_RdWrAllowed = "RdWrAllowed";
    public static final String ATTR_WrAllowed = "WrAllowed";
    public static final String ATTR_RdAllowed = "RdAllowed";
    public static final String ATTR_RANGE = "Range";
    public static final String ATTR_TYPE = "Type";
    public static final String ATTR_SubsystemId = "subsystemId";

    /**
     * Names for the external and on-chip supply monitor page, panels and tree.
     */
    public static final String SYSMON_EXTERNAL_SUPPLY_PAGE = "SupplyMonitorPage";
    public static final String SYSMON_EXTERNAL_SUPPLY_PANEL = "SupplyMonitorPanel";
    public static final String SYSMON_EXTERNAL_SUPPLY_TREE = "SupplySysmonInterface";
    public static final String SYSMON_ONCHIP_SUPPLY_PANEL = "OnChipMonitorPanel";

    public static final String ATTR_ExAcc = "ExAcc";
    public static final String ATTR_WIDGTYPE = "widgetType";
    public static final String ATTR_Slave = "Slave";
    /**
     * Slave names used with the ATTR_Slave attribute.
     */
    public static final String SLAVE_DDR = "DDR";
    public static final String SLAVE_OCM = "OCM";
    public static final String SLAVE_LPD = "LPD";
    public static final String SLAVE_FPD = "FPD";
    /**
     * Subsystem names paired with ids that are stored as strings: APU is "1", RPU is "2" and PL is
     * "3".
     */
    public static final String APU_SS = "APU";
    public static final String RPU_SS = "RPU";
    public static final String PL_SS = "PL";
    public static final String APU_SS_ID = "1";
    public static final String RPU_SS_ID = "2";
    public static final String PL_SS_ID = "3";
    public static final String PSU_MASTERS = "Masters";
    public static final String PSU_SUBSYSTEM = "SUBSYSTEM";
    public static final String PSU_SLAVE = "SLAVE";
    public static final String PSU_NONE = "NONE";
    /**
     * Display texts for the TrustZone checking mode, the secure or non-secure setting and the
     * read/write access choices.
     */
    public static final String CHOICE_STRICT_NS_CHECKING = "Strict-NonSecure";
    public static final String CHOICE_RELAXED_NS_CHECKING = "Relaxed-NonSecure";
    public static final String CHOICE_TZ_NON_SECURE = "NonSecure";
    public static final String CHOICE_TZ_SECURE = "Secure";
    public static final String CHOICE_RdWrAllowed = "Read/Write";
    public static final String CHOICE_RdAllowed = "Read-only";
    public static final String CHOICE_WrAllowed = "Write-only";

    /**
     * Error prefix, ending in a colon.
     */
    public static final String SEC_ERR = "Isolation_Error:";
    
    /**
     * Names for the advanced and basic modes.
     */
    public static final String ADVANCE_PAGE = "ADVANCE";
    public static final String BASIC_PAGE = "BASIC";
    
    /**
     * Holds the same text as CHOICE_TZ_SECURE.
     */
    public static final String PROTECTION_TZ_DEFAULT = "Secure";
    public static final String PCIE_CONFIGURATION = "PCIE Configuration";
}

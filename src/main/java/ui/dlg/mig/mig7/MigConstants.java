/*
 * Holds fixed strings for a configuration GUI that deals with memory types, FPGA families, banks,
 * pins and constraint files: tab and page titles, type identifiers, XML element and attribute
 * names, HDL and constraint keywords, and platform-dependent values. Nearly every field is a
 * compile-time constant, which Java copies into each class that reads it, so changing a value
 * means recompiling those readers too. Only the last three fields are computed when the class
 * loads, from HSystem.isWindows(), and reading one of them triggers that initialization. Several
 * values repeat under different names, so equals tests through either name agree.
 */
package ui.dlg.mig.mig7;

import ui.utils.HSystem;

/**
 * Every member is a public static final String read as MigConstants.NAME; there are no methods, no
 * mutable state and no call order to respect.
 */
public class MigConstants {
	// Display strings for Tabs
	public static final String AXILITE = "AXI-Lite";

    public static final String MemoryString = "Memory";
    public static final String ClockingTypeString = "Capture Method";
    public static final String FrequencyString = "Frequency";
    public static final String MemoryTypeString = "Memory Type";
    public static final String MemoryPartString = "Memory Part";
    public static final String DataWidthString = "Data Width";
    public static final String DeepMemoryString = "Memory Depth";
    public static final String EccString = "ECC";
    public static final String CCIOString = "Clock Capable I/O";
    public static final String ModeRegistersString = "Memory Options";
    public static final String ExtModeRegistersString = "Extended Mode Registers";
    /**
     * BankSelectionString, PinSelectionString and PinSelBufMasterString hold the same text as the
     * matching *DisplayString fields further down, so either name compares equal.
     */
    public static final String BankSelectionString = "Bank Selection";
    public static final String PinSelectionString = "Pin Selection";
    public static final String PinSelBufMasterString = "Constraint Selection";
    public static final String AXIParameterString = "AXI Parameter";
    public static final String WassoString = "WASSO";
	public static final String DataMaskParamString = "Data Mask" ;
    public static final String ParameterString ="Parameters";
	// Controller Tabs
	public static final String Controller0String = "Controller0";
	public static final String Controller1String = "Controller1";
	public static final String Controller2String = "Controller2";
	public static final String Controller3String = "Controller3";
	public static final String Controller4String = "Controller4";
	public static final String Controller5String = "Controller5";
	public static final String Controller6String = "Controller6";
	public static final String Controller7String = "Controller7";
	// Memory Types
	public static final String DDR1MemString = "DDR_SDRAM";
	public static final String DDR2MemString = "DDR2_SDRAM";
	public static final String LPDDR2MemString = "LPDDR2_SDRAM";
	public static final String RLD2MemString = "RLDRAM_II";
	public static final String RLD3MemString = "RLDRAM_III";
	public static final String QDR2MemString = "QDRII_SRAM";
	public static final String DDRSRAMMemString = "DDRII_SRAM";
	public static final String DDR3MemString = "DDR3_SDRAM";
	/**
	 * Unlike the other identifiers, LPDDRMemString has no "_SDRAM" suffix and equals its display
	 * string exactly.
	 */
	public static final String LPDDRMemString = "LPDDR";
    public static final String QDR2PlusMemString = "QDRIIPLUS_SRAM";
	
	/**
	 * Each display string is its identifier with '_' turned into ' ': "DDR2_SDRAM".replace('_', '
	 * ') yields "DDR2 SDRAM". "LPDDR" has no underscore, so it stays the same.
	 */
	public static final String DDR1MemStringDisplay = "DDR SDRAM";
	public static final String DDR2MemStringDisplay = "DDR2 SDRAM";
	public static final String DDR3MemStringDisplay = "DDR3 SDRAM";
	public static final String LPDDRMemStringDisplay = "LPDDR";
	
    // Gui Parameters/attributes
	public static final String MrBurstLength = "mrBurstLength";
	public static final String MrBurstType = "mrBurstType";
	public static final String MrCasLatency = "mrCasLatency";
	public static final String MrReadLatency = "mrReadLatency";
	public static final String MrMode = "mrMode";
	public static final String MrDllReset = "mrDllReset";
	public static final String MrWriteRecovery = "mrWriteRecovery";
	public static final String MrPdMode = "mrPdMode";
	public static final String EmrDllEnable = "emrDllEnable";
	public static final String EmrOutputDriveStrength = "emrOutputDriveStrength";
	public static final String EmrRTT = "emrRTT";
    /**
     * This value and the EmrCS, EmrMirrorSel and EmrCK values end in "Selection", which the field
     * names leave out, so a key spelled after the field name would not match.
     */
    public static final String EmrODT = "emrODTSelection";
	public static final String EmrCS = "emrCSSelection";
	public static final String EmrMirrorSel = "emrMirrorSelection";
	public static final String EmrCK = "emrCKSelection";
	public static final String EmrPosted = "emrPosted";
	public static final String EmrOCD = "emrOCD";
	public static final String EmrDQS = "emrDQS";
	public static final String EmrRDQS = "emrRDQS";
	public static final String EmrOutputs = "emrOutputs";
	public static final String Mr2PartialArraySelfRefresh = "mr2PartialArraySelfRefresh";
	public static final String Mr2CasWriteLatency = "mr2CasWriteLatency";
	public static final String Mr2AutoSelfRefresh = "mr2AutoSelfRefresh";
	public static final String Mr2SelfRefreshTempRange = "mr2SelfRefreshTempRange";
	public static final String Mr2RTTWR = "mr2RTTWR";
	public static final String Mr3MPRLOC = "mr3MPRLOC";
	public static final String Mr3MPRC = "mr3MPRC";
    // UI String (Memory Types)
	public static final String DDR1 = "DDR_SDRAM";
	public static final String DDR2 = "DDR2_SDRAM";
	public static final String LPDDR2 = "LPDDR2_SDRAM";
    public static final String DDR3 = "DDR3_SDRAM";
	public static final String RLD2 = "RLDRAM_II";
    public static final String RLD3 = "RLDRAM_III";
	public static final String QDR2 = "QDRII_SRAM";
	public static final String DDRSRAM = "DDRII_SRAM";
	// FPGA families
	public static final String SPARTAN3 = "spartan3";
	public static final String SPARTAN3E = "spartan3e";
	public static final String SPARTAN3A = "spartan3a";
	public static final String SPARTAN3ADSP = "spartan3adsp";

	public static final String V4 = "virtex4";
	/**
	 * V5 and V6 differ only in their last character, so a prefix test like startsWith("virtex")
	 * cannot separate them.
	 */
	public static final String V5 = "virtex5";
	public static final String V6 = "virtex6";
	public static final String STAN="spartan6";
	public static final String S7="spartan7";
	public static final String K7="kintex7";
        public static final String V7="virtex7";
	public static final String AR7="artix7";
	/**
	 * Series7 starts with the digit, so it is not a substring of S7, K7, V7 or AR7, which end with
	 * it.
	 */
	public static final String Series7="7series";
	/**
	 * Each q-prefixed name contains a plain family name: "qvirtex6".contains(V6) and
	 * "qspartan6l".contains(STAN) are true, and QSP6L starts with QSP6. Checks with contains or
	 * endsWith therefore also match these, and only equals tells them apart.
	 */
	public static final String QV6="qvirtex6";
	public static final String QSP6="qspartan6";
	public static final String QSP6L="qspartan6l";
	// For iSE Versions
	public static final String iseversion = "14.7";
	public static final String VIVADOVersion = "2016.2";
	public static final String exename = "MIG";
	public static final String versionnumber = "4.0";
    public static final String cvsTag = "mig_7series_v4_0";
    public static final String coregenVersion = "Coregen "+ iseversion;

	public static final String XML_EMPTY_TEXT = "";
	/**
	 * Attribute names are matched as written, including case: "Bank" and "BankInfo" are different
	 * keys.
	 */
	public static final String ATTRIB_FIELD_STATUS = "status";
	public static final String ATTRIB_FIELD_BANK = "Bank";
	public static final String ATTRIB_FIELD_PIN = "Pin";
	public static final String ATTRIB_FIELD_BANK_USAGE = "Usage";
    /**
     * The New* attributes mostly mirror a base name ("PADNumber" to "NewPADNumber", "PADLocation"
     * to "NewPADLocation"), but the new pad name is "NewName" and not "NewPADName".
     */
    public static final String ATTRIB_FIELD_NEW_BANK = "NewBank";
    public static final String ATTRIB_FIELD_NEW_PAD_NUMBER = "NewPADNumber";
    public static final String ATTRIB_FIELD_PAD_LOCATION = "PADLocation";
    public static final String ATTRIB_FIELD_NEW_PAD_LOCATION = "NewPADLocation";
    public static final String ATTRIB_FIELD_NEW_PAD_NAME = "NewName";
    public static final String ATTRIB_FIELD_PAD_NAME = "PADName";
    /**
     * ATTRIB_FIELD_PIN_NAME holds "PINNumber", so the attribute it names is the one called
     * PINNumber.
     */
    public static final String ATTRIB_FIELD_PIN_NAME = "PINNumber";
	public static final String ATTRIB_FIELD_PAD_NUMBER = "PADNumber";
	public static final String ATTRIB_FIELD_ADDRESS = "Address";
	public static final String ATTRIB_FIELD_DATA = "Data";
	public static final String ATTRIB_FIELD_DATAREAD = "Data_Read";
	public static final String ATTRIB_FIELD_DATAWRITE = "Data_Write";
  public static final String ATTRIB_FIELD_STROBE = "Strobe";
  public static final String ATTRIB_FIELD_BYTEWRITE = "ByteWrite";
  public static final String ATTRIB_FIELD_VALIDDATA = "ValidData";

  // Common signal group strings
  public static final String AddressCmdString = "Address/Control";
  public static final String DataReadString = "Data Read";
  public static final String DataWriteString = "Data Write";
  public static final String SystemClockString = "System Clock";
  public static final String SystemControlString = "System Control";

  public static final String ATTRIB_FIELD_XYLOC = "XYLOC";
  public static final String ATTRIB_FIELD_IOBLOC = "IOBLOC";
  public static final String ATTRIB_FIELD_DIFFPAIR = "DIFFPair";
  public static final String ATTRIB_FIELD_READ_ENABLE = "READENABLE";
  public static final String ATTRIB_FIELD_CONTROL = "Control";
	/**
	 * The attribute forms join words with underscores ("System_Control"), while the group labels
	 * above use spaces ("System Control").
	 */
	public static final String ATTRIB_FIELD_SYSTEMCONTROL = "System_Control";
  public static final String ATTRIB_FIELD_SYSTEMCLOCK = "System_Clock";
  public static final String ATTRIB_FIELD_REFERENCECLOCK = "Reference_Clock";

  public static final String ATTRIB_FIELD_CLOCK = "Clock";
  public static final String ATTRIB_FIELD_WRITECLOCK = "WriteClock";
  /**
   * ATTRIB_FIELD_READCLOCK is lowercase with an underscore, unlike its CamelCase neighbours, so
   * case-sensitive matches need "read_clock" exactly.
   */
  public static final String ATTRIB_FIELD_READCLOCK = "read_clock";

  public static final String ATTRIB_FIELD_MASK = "Mask";
  public static final String ATTRIB_FIELD_BANK_MEMBER = "bankmember";
  public static final String ATTRIB_FIELD_UNITOFVAL = "unit";
  public static final String ATTRIB_FIELD_TOTAL = "total";
  public static final String ATTRIB_FIELD_SIGNAL_TYPE = "type";

  /**
   * VAL1 and VAL2 are the two address type values defined here, "Row" and "Column".
   */
  public static final String ATTRIB_FIELD_ADDRESS_TYPE_VAL1 = "Row";
  public static final String ATTRIB_FIELD_ADDRESS_TYPE_VAL2 = "Column";

  public static final String ATTRIB_FIELD_DCI = "DCI";
  public static final String ATTRIB_FIELD_STANDARD = "standard";
  public static final String ATTRIB_FIELD_DCI_STANDARD ="DCIStandard";
  public static final String ATTRIB_FIELD_VOLTAGE ="IOVoltage";
  public static final String ATTRIB_FIELD_PINS = "pins";
    public static final String ATTRIB_FIELD_IOTYPE = "IOType";
	public static final String ATTRIB_FIELD_IOINFO ="IOInfo";
    public static final String ATTRIB_FIELD_APP = "model";

  /**
   * Element tag names, compared case-sensitively against XML element names.
   */
  public static final String ELEMENT_NAME_SIGNALGROUP = "SignalGroup";
  public static final String ELEMENT_NAME_SIGNALNAME = "SignalName";
	public static final String ELEMENT_NAME_SSO_ADJBANKS="SSOAllowanceAdjacentBanks";
	public static final String ELEMENT_NAME_SSO="SSO";
	public static final String ELEMENT_NAME_SSORULE="Rule";
    public static final String ELEMENT_NAME_BANKUSAGE = "BankUsage";
    public static final String ELEMENT_NAME_FREQUENCYUSAGE = "FrequencyUsage";
    public static final String ELEMENT_NAME_PADINFO = "PadInfo";

  /**
   * NAME_FIELD_VAL1 has the same text as FPGACommonPackString, and NAME_FIELD_VAL2 the same as
   * FPGAPackTagString.
   */
  public static final String NAME_FIELD_VAL1 = "FPGA_COMMON_Pack";
  public static final String NAME_FIELD_VAL2 = "FPGA_Pack";

  /**
   * Status values are lowercase; "Assigned" would not equal STATUS_FIELD_VALUE_ASSIGNED.
   */
  public static final String STATUS_FIELD_VALUE_ASSIGNED = "assigned";
  public static final String STATUS_FIELD_VALUE_ALLOCATED = "allocated";
  public static final String STATUS_FIELD_VALUE_IGNORE = "ignore";

  public static final String ATTRIB_FIELD_WASSO = "wasso" ;
  public static final String GENERAL_IO = "IO";
	/**
	 * The underscores on both sides mean a substring test for "_CC_" only matches where CC sits
	 * between underscores; "MRCC_" does not contain it.
	 */
	public static final String CLOCKCAPABLE_IO = "_CC_";

	//Titles of the GUI Pages
	public static final String CustomPartString = "Create Custom Part" ;
	public static final String FeaturesPageText="Features Page";
	public static final String UserOptionsPageText="User Options Page";
	public static final String CompatibleFpgaText = "Pin Compatible FPGAs" ;
	public static final String MemorySelectionPageString = "Memory Selection";
  public static final String PresetConfigPageText = "Preset Configurations";
	public static final String CtrlOptionsString = "Controller Options";
	public static final String Controller0OptionsString = "Controller0 Options";
	public static final String Controller1OptionsString = "Controller1 Options";
	public static final String Controller2OptionsString = "Controller2 Options";
	public static final String Controller3OptionsString = "Controller3 Options";
	public static final String Controller4OptionsString = "Controller4 Options";
	public static final String Controller5OptionsString = "Controller5 Options";
	public static final String Controller6OptionsString = "Controller6 Options";
	public static final String Controller7OptionsString = "Controller7 Options";
	public static final String DataSelectionString = "Data Selection Options";
    public static final String ModeRegString = "Mode Register";
	public static final String ExtModeRegString = "Extended Mode Register";
	public static final String ModeRegister2String = "Mode Register(2)";
	public static final String ModeRegister3String = "Mode Register(3)";
	public static final String FpgaOptionsString = "FPGA Options";
	public static final String IOPlanningOptionsString = "IO Planning Options" ;
	public static final String CombinedFpgaOptionsString = "Extended FPGA Options" ;
    /**
     * BankSelectionDisplayString, PinSelectionDisplayString and PinSelBufMasterDisplayString have
     * the same text as BankSelectionString, PinSelectionString and PinSelBufMasterString.
     */
    public static final String BankSelectionDisplayString ="Bank Selection" ;
	public static final String PinSelectionDisplayString ="Pin Selection" ;
	public static final String PinSelBufMasterDisplayString="Constraint Selection";
	/**
	 * The per-controller titles follow "Controller" + i + " Bank Selection" for i from 0 to 7; the
	 * PinSel group uses " Pin Selection" the same way.
	 */
	public static final String Conrtroller0BankSelString = "Controller0 Bank Selection" ;
	public static final String Conrtroller1BankSelString = "Controller1 Bank Selection" ;
	public static final String Conrtroller2BankSelString = "Controller2 Bank Selection" ;
	public static final String Conrtroller3BankSelString = "Controller3 Bank Selection" ;
	public static final String Conrtroller4BankSelString = "Controller4 Bank Selection" ;
	public static final String Conrtroller5BankSelString = "Controller5 Bank Selection" ;
	public static final String Conrtroller6BankSelString = "Controller6 Bank Selection" ;
	public static final String Conrtroller7BankSelString = "Controller7 Bank Selection" ;
	public static final String Conrtroller0PinSelString = "Controller0 Pin Selection";
	public static final String Conrtroller1PinSelString = "Controller1 Pin Selection";
	public static final String Conrtroller2PinSelString = "Controller2 Pin Selection";
	public static final String Conrtroller3PinSelString = "Controller3 Pin Selection";
	public static final String Conrtroller4PinSelString = "Controller4 Pin Selection";
	public static final String Conrtroller5PinSelString = "Controller5 Pin Selection";
	public static final String Conrtroller6PinSelString = "Controller6 Pin Selection";
	public static final String Conrtroller7PinSelString = "Controller7 Pin Selection";
    public static final String SystemPinsSelString = "System Signals Selection";

    public static final String ReservePinsString="Reserve Pins";
	public static final String GenerateBoardFilesString = "Reference Board Designs" ;
	public static final String VerifyUCFString = "Load mig.prj and UCF" ;
	public static final String SummaryPageString = "Summary" ;
	public static final String DesignNotesPageString = "Design Notes";
	public static final String FinishPageString = "Finish";
	public static final String VerificationReportString = "Verification Report" ;
	public static final String MicronModelString = "Simulation Options";
	public static final String PcbPageString = "PCB Information";
	public static final String ConstraintsPageString = "Update Design";
	public static final String Spartan3aLinksPageString = "Spartan-3A 200 MHz Design" ;
	public static final String UIConfigurationString = "Multi-port Configuration";
	public static final String ArbitrationString = "Arbitration";
	public static final String StanFpgaOptionsString = "FPGA Options";
// Display strings
    public static final String EnabledString = "enabled";
    public static final String DisabledString = "disabled";

    public static final String DebugSet="Enable";
    public static final String DebugUnSet="Disable";
    /**
     * DebugSettoDDR2 is "Enable for " followed by DDR2MemString, and DebugSettoQDR2 does the same
     * with QDR2MemString.
     */
    public static final String DebugSettoDDR2="Enable for DDR2_SDRAM";
    public static final String DebugSettoQDR2="Enable for QDRII_SRAM";
    /**
     * Same text as CompatibleFpgaText.
     */
    public static final String compatibleFpgaString="Pin Compatible FPGAs";
 //  Tags
    public static final String VerilogString="verilog";
    public static final String VhdlString="vhdl";

    public static final String SynplicityString="synplicity";
    public static final String  ISEString="Foundation_ISE";
    public static final String  VivadoStr="vivado";
    public static final String  AdjacentBanksString="AdjacentBanks";
    public static final String  SeqString="Seq";
    /**
     * DCIString equals ATTRIB_FIELD_DCI, and IOTypeString below equals ATTRIB_FIELD_IOTYPE.
     */
    public static final String  DCIString="DCI";
    /**
     * BankUsageString equals ELEMENT_NAME_BANKUSAGE, and UsageString equals
     * ATTRIB_FIELD_BANK_USAGE.
     */
    public static final String BankUsageString="BankUsage";
    public static final String UsageString = "Usage";
    public static final String NoOfPinsString = "Numberofpins";
    public static final String NILString = "NIL";
	public static final String SIOString = "SIO";
    public static final String FpgaTypeString = "FPGAType";
    public static final String TextString = "text";
    public static final String GroupString = "group";
    public static final String InfoString = "Info";
    public static final String PartNumberString = "PartNumber";
    public static final String MemoryCommonString = "MemoryCommon";
    public static final String SystemCommonString = "SystemCommon";
    public static final String ValueString = "value";

	public static final String RTTString = "RTT";
	public static final String ALString  = "(AL)";

	public static final String BoardString = "Board";
	public static final String DetailsString = "Details";

	public static final String fpgaFileString = "FPGAFile";
	public static final String boardFilesString = "BoardFiles";

	/**
	 * FPGACommonPackString matches NAME_FIELD_VAL1. FpgaPackString ("FPGAPACK") differs in case
	 * and underscore from FPGAPackTagString ("FPGA_Pack"), so the two don't compare equal.
	 */
	public static final String FPGACommonPackString = "FPGA_COMMON_Pack";
	public static final String FpgaPackString = "FPGAPACK";

	public static final String BankInfoString = "BankInfo";
	public static final String IOTypeString = "IOType";
	public static final String VRefString = "VREF";
	public static final String VccoString = "VCCO";

	/**
	 * Same text as ATTRIB_FIELD_PAD_NAME.
	 */
	public static final String PadNameString = "PADName";
	/**
	 * Constraint keywords are uppercase, as written in constraint text.
	 */
	public static final String NetString = "NET";
	public static final String LocString = "LOC";
	public static final String IOStandardStr = "IOSTANDARD";
  public static final String InstString = "INST";
	public static final String BelString = "BEL";
  public static final String RlocString = "RLOC";
  public static final String UsetString = "U_SET";
	public static final String AreaGrpString = "AREA_GROUP";
  public static final String SliceString = "SLICE";

	/**
	 * Default component name used as a literal value.
	 */
	public static final String DefaultComponentNameString="mig_31";
	public static final String PresetConfigsString="PresetConfigs";
	public static final String FpgaNamesString="FpgaNames";
	public static final String SerdesString="SerDes";
	public static final String MemoryTypeTagString="MemoryType";
	public static final String FPGAString="FPGA";
	public static final String ClkTypeString = "ClkType";
	public static final String SetsString = "Sets";
	public static final String RowAddressString = "RowAddress";
	/**
	 * The field is named for a data store, but its value is "DATA_STROBE_WIDTH". DmWidthString
	 * ("DM_WIDTH") and DataMaskWidthString ("DATA_MASK_WIDTH") are separate names too.
	 */
	public static final String DataStoreWidthString="DATA_STROBE_WIDTH";
	public static final String QkWidthString = "QK_WIDTH";
	public static final String CqWidthString= "CQ_WIDTH";
    public static final String DmWidthString ="DM_WIDTH";
	public static final String DataMaskWidthString = "DATA_MASK_WIDTH";
	//for QDR3
    public static final String ClockWidthString ="CLK_WIDTH";
    public static final String DkWidthString ="DK_WIDTH";
    public static final String BwWidthString ="BW_WIDTH";
    public static final String QvldWidthString ="QVLD_WIDTH";
    public static final String CsWidthString ="CS_WIDTH";

	/**
	 * Frequency and time limit keys are lowercase two-part names, f or t followed by max or min.
	 */
	public static final String FMaxString = "fmax";
    public static final String FMinString = "fmin";
    public static final String TMaxString = "tmax";
    public static final String TMinString = "tmin";
	public static final String ClockingTypeAttribString = "clockingType";
	public static final String ColAddressString = "ColAddress";
	public static final String BankAddressString = "BankAddress";
	public static final String ConstantsString = "Constants";
	public static final String ViewString="view";
	public static final String DataMaskString ="DATA_MASK";

	public static final String RTTNominalString = "RTT (nominal)";

	public static final String BanksAttribString = "Banks";
	public static final String ValuesAttribString = "values";
	public static final String HDLAttribString = "HDL";

	/**
	 * "parameter" and "localparam" match the Verilog keywords of the same spelling.
	 */
	public static final String KeywordAttribString = "keyword";
	public static final String ParameterAttribString = "parameter";
	public static final String LocalParamAttribString = "localparam";

	public static final String NameAttribString = "name";
	public static final String SpeedGradeAttribString = "Speedgrade";
	public static final String MinFrequencyAttribString = "Minfreq";
	public static final String MaxFrequencyAttribString = "Maxfreq";
	public static final String PathAttribString = "path";

	public static final String ClassAttribString = "Class";
	public static final String MultiplyAttribString = "multiply";
	public static final String MemFlagAttribString = "mem_flag";
	public static final String EmptyString = "empty";
	public static final String FPGAPackTagString = "FPGA_Pack";
	public static final String DlibTagString = "Dlib";

	/**
	 * EnableCString and DisableCString hold the same text as DebugSet and DebugUnSet.
	 */
	public static final String EnableCString = "Enable";
	public static final String DisableCString = "Disable";
	// Usefull strings
	public static final String nextlineDelimString = "\n";

	public static final String UnbondedString = "UNBONDED";

	/**
	 * Buffer type labels; SingleEndedString includes a hyphen and NoBufferString a space.
	 */
	public static final String DifferentialEndedString = "Differential";
	public static final String SingleEndedString = "Single-Ended";
	public static final String NoBufferString = "No Buffer";

	//New GUI strins
	public static final String UseSystemClockString = "Use System Clock";
	public static final String topPad = "top_pad";
	public static final String bottomPad = "bottom_pad";
  // Clock Related Variables
  public static final String FirstClk = "FirstMemClk";
  /**
   * Both clock pin names begin with the P_pin prefix: "P_MRCC".startsWith(P_pin) is true.
   */
  public static final String MRCC_P_pin = "P_MRCC";
  public static final String SRCC_P_pin = "P_SRCC";
	/**
	 * "P_SRCC" does not contain SRCCStr, because SRCCStr needs an underscore after SRCC as well as
	 * before it.
	 */
	public static final String SRCCStr = "_SRCC_";
	public static final String MRCCStr = "_MRCC_";
	/**
	 * Each pin suffix starts with an underscore and ends in P; "_L1P" is not defined, and "_L8P"
	 * is not a substring of "_L11P".
	 */
	public static final String PIN_L9P = "_L9P";
    public static final String PIN_L8P = "_L8P";
    public static final String PIN_L11P = "_L11P";
    //End Clock Related

	public static final String win = "windows";
	public static final String lin = "linux";

	public static final String EXAMPLE_DESIGN = "example_design";
	public static final String USER_DESIGN = "user_design";
	/**
	 * VREF_L14 ends in N, while the PIN_ suffixes above end in P.
	 */
	public static final String VREF_L14 = "IO_L14N";
  // For Higher Frequencies
	public static final String CC_Pin = "CC";
  public static final String GC_Pin = "GC";
  /**
   * Comma-separated with no spaces, so split(",") gives the four tokens "25", "35", "24" and "34"
   * with no trimming needed.
   */
  public static final String V6GCBanks = "25,35,24,34";
  public static final String MasterStr = "MasterBank";

	// Compatibility check using memory vendor names
    public static final String NON_COMPATIBILITY = "notcompatible";
	public static final String QIMONDA = "QIMONDA";
	public static final String MICRON = "MICRON";
    public static final String SAMSUNG = "SAMSUNG";
    public static final String CYPRESS = "CYPRESS";
    public static final String ELPIDA = "ELPIDA";
    // Memory Controller Strings
   public static final String MemcString = "MEMC";

   //test bech Strings
   public static final String TBENABLE ="TB_ENABLE";
   public static final String TBDISABLE = "TB_DISABLE";
   public static final String DEBUGENABLE = "DEBUG_ENABLE";
   public static final String DEBUGDISABLE ="DEBUG_DISABLE";
   public static final String CUSTOMENABLE ="CUSTOM_ENABLE";
   public static final String CUSTOMDISABLE ="CUSTOM_DISABLE";

   // For Batch Mode
   public static final String BatchMode ="batch";
   public static final String InteractiveMode ="interactive";
    //for QDR3
    public static final String DOUT_BUSY ="DOUT_BUSY";
    //for qdr-II
    public static final String AWAKE="AWAKE";
    //for r3
    public static final String EXTENDED="EXTENDED";
    public static final String STANDARD="STANDARD";
	 /**
	  * A single row of '#' characters, for use as a separator line in text output.
	  */
	 public static final String hashLine = "##################################################################################################";
	// for Port selection

	public static final String NATIVE = "NATIVE";
	/**
	 * AXI is a prefix of AXILITE and of AXI_COHERENCY, so only equals separates the three.
	 */
	public static final String AXI = "AXI";
    public static final String AXI_COHERENCY = "AXI with coherency";

    /**
     * Port configuration choices are full sentences; matching them needs the exact text, spaces
     * and hyphens included.
     */
    public static final String BIDIRECTIONAL32_UNDIRECTIONAL = "Two 32-bit bi-directional and four 32-bit unidirectional ports";
    public static final String BIDIRECTIONAL32 = "Four 32-bit bi-directional ports";
	public static final String BIDIRECTIONAL64_32BIDIRECTIONAL = "One 64-bit bi-directional and two 32-bit bi-directional ports";
    public static final String BIDIRECTIONAL64 = "Two 64-bit bi-directional ports";
    public static final String BIDIRECTIONAL128 = "One 128-bit bi-directional port";
    public static final String BIDIRECTION = "Bi-directional";
    public static final String READ = "Read";
    public static final String WRITE = "Write";
	public static final String FUJIByteCount = "12";
	/**
	 * "DQ[" contains ReadString ("Q["), so a contains test for "Q[" also matches a name like
	 * "DQ[3]". "D[" is not a substring of "DQ[", so the order of such checks decides the result.
	 */
	public static final String ReadWriteStr="DQ[";
	public static final String ReadString="Q[";
    public static final String WriteString="D[";
	public static final String AddrCtrlString="Address/Ctrl";
	public static final String StrobeString="_DQS_";


	public static final String SignalString = "signal";
	/**
	 * These suffixes are lowercase and begin with an underscore, so case-sensitive matches need
	 * exactly "_cke", "_odt" or "_reset".
	 */
	public static final String CkeString= "_cke";
	public static final String OdtString="_odt";
	public static final String MemoryResetString="_reset";

	/**
	 * Polarity prefixes; MRCC_P_pin and SRCC_P_pin start with P_pin.
	 */
	public static final String P_pin="P_";
	public static final String N_pin ="N_";

	/**
	 * Scope values are lowercase, and "interfacewise" is one word.
	 */
	public static final String CommonString = "common";
	public static final String InterfaceWiseString="interfacewise";
	public static final String InterfaceString="interface";
	public static final String OptionalString = "optional";


	/**
	 * UNASSIGNED and NOCONNECT use mixed case and spaces, unlike the uppercase field names.
	 */
	public static final String UNASSIGNED="Unassigned";
	public static final String NOCONNECT="No connect";
	public static final String SELECTBANK="Select Bank";
	public static final String SELECTPIN="Select Pin";
	public static final String CONSTRAINT="Constraint";

	public static final String FlowVendor="flowvendor";

	// IO bank types
    public static final String HighRangeString="HR";
    public static final String HighPerformanceString="HP";

	/**
	 * Uppercase signal group identifiers joined by underscores.
	 */
	public static final String ANYBYTESIGNALS = "ANY_BYTE_SIGNALS";
	public static final String PHASERINADDRSIGNALS = "PHASER_IN_ADDRESS_SIGNALS";

	//PDFs for help
	public static final String SevenSeriesUG = "ug586_7Series_MIS.pdf";
    public static final String VersionInfoPDFStr = "Version_Info.pdf";

    /**
     * Tag names for the two constraint formats; they differ only in the leading letters.
     */
    public static final String UCF_CONSTRAINTS_TAG = "UCFConstraints";
    public static final String SDC_CONSTRAINTS_TAG = "SDCConstraints";

    /**
     * "input", "output" and "inout" are spelled like the Verilog port direction keywords.
     */
    public static final String InputString = "input";
    public static final String OutputString = "output";
    public static final String InOutString = "inout";

    public static final String ATTRIB_FIELD_MEMORY_STANDARD = "memoryStandard";
    //used for ByteLess Pin
    public static final String nonBytePIN ="ByteLessPin";
    /**
     * NOT_APPLICABLE is the two-letter marker "NA".
     */
    public static final String NOT_APPLICABLE = "NA";


	/**
	 * Windows7 has no space before the digit, unlike the other Windows names.
	 */
	public static final String UnSupportedWindowsVersion="UnSupportedWindowsVersion";
	public static final String WindowsNT="Windows NT";

	public static final String Windows2000="Windows 2000";
	public static final String WindowsXP="Windows XP";
	public static final String WindowsVista="Windows Vista";
	public static final String Windows7="Windows7";
	// Platform dependent values
	public static final String LineEnd =  HSystem.isWindows ()?"\r\n": "\n";
	/**
	 * MigConstants.win and lin are constant variables, so they already hold their values while
	 * this line runs during class initialization and are never seen as null here.
	 */
	public static final String OSvar = HSystem.isWindows ()? MigConstants.win:MigConstants.lin;
	/**
	 * OSBit is "Win64" on Windows and "others" otherwise, chosen at class load through a separate
	 * HSystem.isWindows() call.
	 */
	public static final String OSBit = HSystem.isWindows ()? "Win64":"others";
}

/*
 * Declares integer constants whose values are fetched from coregenCommon getters when the
 * interface is initialized, not written in Java. They fall into groups: hardware language kinds,
 * IP definition kinds, IP contexts, lifecycle stages, hide reasons and levels. Because each value
 * comes from a method call, none is a compile-time constant, so none can serve as a switch case
 * label; compare with == instead. coregenCommoni implements this interface, so the names are
 * usable there without qualification.
 */
package ui.data.coregen;

public abstract interface coregenCommoniConstants
{
  /**
   * The three CGI_ values name hardware languages in their suffixes.
   */
  public static final int CGI_SYSTEM_VERILOG = coregenCommon.get_CGI_SYSTEM_VERILOG();
  
  public static final int CGI_VERILOG = coregenCommon.get_CGI_VERILOG();
  
  public static final int CGI_VHDL = coregenCommon.get_CGI_VHDL();
  
  public static final int IP_BUS_DEF = coregenCommon.get_IP_BUS_DEF();
  
  public static final int IP_BUS_ABS = coregenCommon.get_IP_BUS_ABS();
  
  public static final int IP_PARAM_DEF = coregenCommon.get_IP_PARAM_DEF();
  
  public static final int IP_COMP_DEF = coregenCommon.get_IP_COMP_DEF();
  
  public static final int IP_INST_DEF = coregenCommon.get_IP_INST_DEF();
  
  /**
   * Like the rest, its value comes from coregenCommon, so read it rather than assume it equals the
   * five IP_ kinds above.
   */
  public static final int IP_FILE_TYPE_SIZE = coregenCommon.get_IP_FILE_TYPE_SIZE();
  
  /**
   * IP context codes, with IP_CONTEXT_UNKNOWN next to the permanent, temporary and GUI variants.
   */
  public static final int IP_CONTEXT_PERM_TOP_IP = coregenCommon.get_IP_CONTEXT_PERM_TOP_IP();
  
  public static final int IP_CONTEXT_TEMP_TOP_IP = coregenCommon.get_IP_CONTEXT_TEMP_TOP_IP();
  
  public static final int IP_CONTEXT_PERM_SUBCORE_IP = coregenCommon.get_IP_CONTEXT_PERM_SUBCORE_IP();
  
  public static final int IP_CONTEXT_TEMP_SUBCORE_IP = coregenCommon.get_IP_CONTEXT_TEMP_SUBCORE_IP();
  
  public static final int IP_CONTEXT_GUI_SUBCORE_IP = coregenCommon.get_IP_CONTEXT_GUI_SUBCORE_IP();
  
  public static final int IP_CONTEXT_UNKNOWN = coregenCommon.get_IP_CONTEXT_UNKNOWN();
  
  /**
   * Lifecycle stages from LIFECYCLE_UNSET to LIFECYCLE_END. Their numeric order is set by
   * coregenCommon, so test by equality rather than assume a range.
   */
  public static final int LIFECYCLE_UNSET = coregenCommon.get_LIFECYCLE_UNSET();
  
  public static final int LIFECYCLE_BETA = coregenCommon.get_LIFECYCLE_BETA();
  
  public static final int LIFECYCLE_PREPRODUCTION = coregenCommon.get_LIFECYCLE_PREPRODUCTION();
  
  public static final int LIFECYCLE_PRODUCTION = coregenCommon.get_LIFECYCLE_PRODUCTION();
  
  public static final int LIFECYCLE_SUPERSEDED = coregenCommon.get_LIFECYCLE_SUPERSEDED();
  
  public static final int LIFECYCLE_DISCONTINUED = coregenCommon.get_LIFECYCLE_DISCONTINUED();
  
  public static final int LIFECYCLE_HIDDEN = coregenCommon.get_LIFECYCLE_HIDDEN();
  
  public static final int LIFECYCLE_REMOVED = coregenCommon.get_LIFECYCLE_REMOVED();
  
  public static final int LIFECYCLE_NOTSUPPORTED = coregenCommon.get_LIFECYCLE_NOTSUPPORTED();
  
  public static final int LIFECYCLE_END = coregenCommon.get_LIFECYCLE_END();
  
  /**
   * Hide reasons, with WHYHIDE_NOT_HIDDEN among them; as with the other groups, values are only
   * known at run time.
   */
  public static final int WHYHIDE_NOT_HIDDEN = coregenCommon.get_WHYHIDE_NOT_HIDDEN();
  
  public static final int WHYHIDE_CURR_PART_NOT_SUPPORTED = coregenCommon.get_WHYHIDE_CURR_PART_NOT_SUPPORTED();
  
  public static final int WHYHIDE_EXPLICITLY_HIDDEN = coregenCommon.get_WHYHIDE_EXPLICITLY_HIDDEN();
  
  public static final int WHYHIDE_NOT_LATEST_VERSION = coregenCommon.get_WHYHIDE_NOT_LATEST_VERSION();
  
  public static final int WHYHIDE_DUPLICATE = coregenCommon.get_WHYHIDE_DUPLICATE();
  
  public static final int WHYHIDE_IP_NOT_VALID = coregenCommon.get_WHYHIDE_IP_NOT_VALID();
  
  public static final int WHYHIDE_ONLY_IN_GUI = coregenCommon.get_WHYHIDE_ONLY_IN_GUI();
  
  public static final int WHYHIDE_AD_IP = coregenCommon.get_WHYHIDE_AD_IP();
  
  public static final int WHYHIDE_MANUALLY_DISABLED = coregenCommon.get_WHYHIDE_MANUALLY_DISABLED();
  
  /**
   * Level codes: LEVEL_0 to LEVEL_2, plus beta and discontinued.
   */
  public static final int LEVEL_0 = coregenCommon.get_LEVEL_0();
  
  public static final int LEVEL_1 = coregenCommon.get_LEVEL_1();
  
  public static final int LEVEL_2 = coregenCommon.get_LEVEL_2();
  
  public static final int LEVEL_BETA = coregenCommon.get_LEVEL_BETA();
  
  public static final int LEVEL_DISCONTINUED = coregenCommon.get_LEVEL_DISCONTINUED();
}

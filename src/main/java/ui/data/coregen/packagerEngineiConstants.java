/*
 * Holds 58 int constants in six name groups (TYPE_, Client, CMP_, IPX_SEVERITY_, WIZARD_, CHECK_),
 * each read at run time from a static getter on packagerEngine rather than written as a literal.
 * Because every initializer is a method call, none is a compile-time constant. Their values are
 * not inlined into other classes, and the fields cannot serve as switch case labels. All 58
 * getters run in declaration order when the interface is first initialized, which a read of any
 * one field triggers.
 */
package ui.data.coregen;

/**
 * If any getter throws, initialization fails with ExceptionInInitializerError. Every later access
 * to any field here then fails with NoClassDefFoundError, not just the field whose getter failed.
 */
public interface packagerEngineiConstants {
  /**
   * Values are whatever the getters return, and nothing here keeps the members of a group distinct
   * or ordered, so compare against the named field rather than a literal number.
   */
  public final static int TYPE_BOOL = packagerEngine.get_TYPE_BOOL();
  public final static int TYPE_INT = packagerEngine.get_TYPE_INT();
  public final static int TYPE_DOUBLE = packagerEngine.get_TYPE_DOUBLE();
  public final static int TYPE_STRING = packagerEngine.get_TYPE_STRING();
  public final static int TYPE_STRING_VECTOR = packagerEngine.get_TYPE_STRING_VECTOR();
  public final static int TYPE_LONG = packagerEngine.get_TYPE_LONG();
  public final static int TYPE_EXISTENCE = packagerEngine.get_TYPE_EXISTENCE();
  public final static int TYPE_OTHER = packagerEngine.get_TYPE_OTHER();
  public final static int ClientHDL = packagerEngine.get_ClientHDL();
  public final static int ClientIPI = packagerEngine.get_ClientIPI();
  /**
   * Since these are not constant expressions, code choosing among the CMP_ values needs an if-else
   * chain rather than a switch.
   */
  public final static int CMP_REGEXP = packagerEngine.get_CMP_REGEXP();
  public final static int CMP_GLOB = packagerEngine.get_CMP_GLOB();
  public final static int CMP_STRING = packagerEngine.get_CMP_STRING();
  public final static int IPX_SEVERITY_INFO = packagerEngine.get_IPX_SEVERITY_INFO();
  public final static int IPX_SEVERITY_WARN = packagerEngine.get_IPX_SEVERITY_WARN();
  public final static int IPX_SEVERITY_ERROR = packagerEngine.get_IPX_SEVERITY_ERROR();
  /**
   * Like WIZARD_ENUM_SIZE and CHECK_ENUM_SIZE, its value comes from a getter; nothing in this
   * interface ties it to the number of fields in its group.
   */
  public final static int IPX_SEVERITY_ENUM_SIZE = packagerEngine.get_IPX_SEVERITY_ENUM_SIZE();
  public final static int WIZARD_CORE_PROPERTIES = packagerEngine.get_WIZARD_CORE_PROPERTIES();
  public final static int WIZARD_COMPATIBILITY = packagerEngine.get_WIZARD_COMPATIBILITY();
  public final static int WIZARD_SOURCE_FILES = packagerEngine.get_WIZARD_SOURCE_FILES();
  public final static int WIZARD_PORTS = packagerEngine.get_WIZARD_PORTS();
  public final static int WIZARD_BUSES = packagerEngine.get_WIZARD_BUSES();
  public final static int WIZARD_HDLPARAMS = packagerEngine.get_WIZARD_HDLPARAMS();
  public final static int WIZARD_USERPARAMS = packagerEngine.get_WIZARD_USERPARAMS();
  public final static int WIZARD_ADDR_MEMORY = packagerEngine.get_WIZARD_ADDR_MEMORY();
  public final static int WIZARD_SECURITY = packagerEngine.get_WIZARD_SECURITY();
  public final static int WIZARD_PREPACKAGE = packagerEngine.get_WIZARD_PREPACKAGE();
  public final static int WIZARD_POSTPACKAGE = packagerEngine.get_WIZARD_POSTPACKAGE();
  public final static int WIZARD_PACKAGEPROJECT = packagerEngine.get_WIZARD_PACKAGEPROJECT();
  public final static int WIZARD_OPENCORE = packagerEngine.get_WIZARD_OPENCORE();
  public final static int WIZARD_UPGRADECORE = packagerEngine.get_WIZARD_UPGRADECORE();
  public final static int WIZARD_ENUM_SIZE = packagerEngine.get_WIZARD_ENUM_SIZE();
  public final static int CHECK_FLOW_REQS = packagerEngine.get_CHECK_FLOW_REQS();
  public final static int CHECK_XML_SCHEMA = packagerEngine.get_CHECK_XML_SCHEMA();
  public final static int CHECK_XPATH = packagerEngine.get_CHECK_XPATH();
  public final static int CHECK_PORT = packagerEngine.get_CHECK_PORT();
  public final static int CHECK_BUSIFC = packagerEngine.get_CHECK_BUSIFC();
  public final static int CHECK_HDLPARAM = packagerEngine.get_CHECK_HDLPARAM();
  public final static int CHECK_USERPARAM = packagerEngine.get_CHECK_USERPARAM();
  public final static int CHECK_BUSPARAM = packagerEngine.get_CHECK_BUSPARAM();
  public final static int CHECK_MEMMAP = packagerEngine.get_CHECK_MEMMAP();
  public final static int CHECK_ADDRESSBLOCK = packagerEngine.get_CHECK_ADDRESSBLOCK();
  public final static int CHECK_REGISTER = packagerEngine.get_CHECK_REGISTER();
  public final static int CHECK_REGISTERPARAM = packagerEngine.get_CHECK_REGISTERPARAM();
  public final static int CHECK_ADDRBLOCKPARAM = packagerEngine.get_CHECK_ADDRBLOCKPARAM();
  public final static int CHECK_ADDRESSSPACE = packagerEngine.get_CHECK_ADDRESSSPACE();
  public final static int CHECK_ADDRSPACEPARAM = packagerEngine.get_CHECK_ADDRSPACEPARAM();
  public final static int CHECK_SEGMENT = packagerEngine.get_CHECK_SEGMENT();
  public final static int CHECK_GENERATOR = packagerEngine.get_CHECK_GENERATOR();
  public final static int CHECK_GENERATORPARAM = packagerEngine.get_CHECK_GENERATORPARAM();
  public final static int CHECK_FILEGROUP = packagerEngine.get_CHECK_FILEGROUP();
  public final static int CHECK_FILE_EXISTENCE = packagerEngine.get_CHECK_FILE_EXISTENCE();
  public final static int CHECK_FILE_UNPACKAGED = packagerEngine.get_CHECK_FILE_UNPACKAGED();
  public final static int CHECK_FILE_SYNTHESIZABLE = packagerEngine.get_CHECK_FILE_SYNTHESIZABLE();
  public final static int CHECK_FILE_ENCRYPTION = packagerEngine.get_CHECK_FILE_ENCRYPTION();
  public final static int CHECK_FILE_LICENSED = packagerEngine.get_CHECK_FILE_LICENSED();
  public final static int CHECK_COMPONENT = packagerEngine.get_CHECK_COMPONENT();
  public final static int CHECK_ENUM_SIZE = packagerEngine.get_CHECK_ENUM_SIZE();
}

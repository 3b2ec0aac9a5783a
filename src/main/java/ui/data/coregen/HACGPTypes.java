/*
 * Publishes enumeration values defined in native code as Java int constants, grouped by prefix
 * into format, resolve, presence, validation, license key, driver mode, direction, port and
 * definition source kinds. Every constant is filled by a native getter call during class
 * initialization, so its value is known only at run time, and the class cannot be initialized
 * until that native code is reachable. The instance part follows the same pattern as the other
 * bindings, but no constructor here allocates a native object, and there is no finalizer.
 */
package ui.data.coregen;

public class HACGPTypes {
  /**
   * Native address; delete zeroes it only once the ownership flag is already false.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * Only wraps an existing pointer, with the caller deciding ownership.
   */
  public HACGPTypes(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(HACGPTypes obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * With ownership, the first call clears the flag and throws, leaving the pointer set; a second
   * call finds the flag false and zeroes the pointer. Without ownership, the pointer is simply
   * zeroed.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  /**
   * These are not compile-time constants, because each one comes from a method call, so they
   * cannot be used as switch case labels; compare them with == in if/else chains instead.
   */
  public final static int FORMAT_TYPE_STRING = coregenCommon.get_HACGPTypes_FORMAT_TYPE_STRING();
  public final static int FORMAT_TYPE_BOOL = coregenCommon.get_HACGPTypes_FORMAT_TYPE_BOOL();
  public final static int FORMAT_TYPE_LONG = coregenCommon.get_HACGPTypes_FORMAT_TYPE_LONG();
  public final static int FORMAT_TYPE_FLOAT = coregenCommon.get_HACGPTypes_FORMAT_TYPE_FLOAT();
  public final static int FORMAT_TYPE_BITSTRING = coregenCommon.get_HACGPTypes_FORMAT_TYPE_BITSTRING();
  public final static int FORMAT_TYPE_UNKNOWN = coregenCommon.get_HACGPTypes_FORMAT_TYPE_UNKNOWN();
  /**
   * Each group, including this one, has an UNKNOWN member whose numeric value comes from native
   * code like the rest.
   */
  public final static int RESOLVE_TYPE_IMMEDIATE = coregenCommon.get_HACGPTypes_RESOLVE_TYPE_IMMEDIATE();
  public final static int RESOLVE_TYPE_DEPENDENT = coregenCommon.get_HACGPTypes_RESOLVE_TYPE_DEPENDENT();
  public final static int RESOLVE_TYPE_GENERATED = coregenCommon.get_HACGPTypes_RESOLVE_TYPE_GENERATED();
  public final static int RESOLVE_TYPE_USER = coregenCommon.get_HACGPTypes_RESOLVE_TYPE_USER();
  public final static int RESOLVE_TYPE_UNKNOWN = coregenCommon.get_HACGPTypes_RESOLVE_TYPE_UNKNOWN();
  public final static int PRESENCE_TYPE_OPTIONAL = coregenCommon.get_HACGPTypes_PRESENCE_TYPE_OPTIONAL();
  public final static int PRESENCE_TYPE_REQUIRED = coregenCommon.get_HACGPTypes_PRESENCE_TYPE_REQUIRED();
  public final static int PRESENCE_TYPE_ILLEGAL = coregenCommon.get_HACGPTypes_PRESENCE_TYPE_ILLEGAL();
  public final static int PRESENCE_TYPE_UNKNOWN = coregenCommon.get_HACGPTypes_PRESENCE_TYPE_UNKNOWN();
  public final static int VALIDATION_TYPE_NONE = coregenCommon.get_HACGPTypes_VALIDATION_TYPE_NONE();
  public final static int VALIDATION_TYPE_CHOICE_LIST = coregenCommon.get_HACGPTypes_VALIDATION_TYPE_CHOICE_LIST();
  public final static int VALIDATION_TYPE_CHOICE_PAIRS = coregenCommon.get_HACGPTypes_VALIDATION_TYPE_CHOICE_PAIRS();
  public final static int VALIDATION_TYPE_RANGE_LONG = coregenCommon.get_HACGPTypes_VALIDATION_TYPE_RANGE_LONG();
  public final static int VALIDATION_TYPE_RANGE_FLOAT = coregenCommon.get_HACGPTypes_VALIDATION_TYPE_RANGE_FLOAT();
  public final static int VALIDATION_TYPE_UNKNOWN = coregenCommon.get_HACGPTypes_VALIDATION_TYPE_UNKNOWN();
  public final static int LICENSE_KEY_TYPE_MANDATORY = coregenCommon.get_HACGPTypes_LICENSE_KEY_TYPE_MANDATORY();
  public final static int LICENSE_KEY_TYPE_FEATURE = coregenCommon.get_HACGPTypes_LICENSE_KEY_TYPE_FEATURE();
  public final static int LICENSE_KEY_TYPE_UNKNOWN = coregenCommon.get_HACGPTypes_LICENSE_KEY_TYPE_UNKNOWN();
  /**
   * The driver mode UNKNOWN member is listed first, but source order says nothing about the
   * values, which are whatever the native getters return.
   */
  public final static int DRIVER_MODE_UNKNOWN = coregenCommon.get_HACGPTypes_DRIVER_MODE_UNKNOWN();
  public final static int DRIVER_MODE_CORE = coregenCommon.get_HACGPTypes_DRIVER_MODE_CORE();
  public final static int DRIVER_MODE_SUBCORE = coregenCommon.get_HACGPTypes_DRIVER_MODE_SUBCORE();
  public final static int DRIVER_MODE_MIXED = coregenCommon.get_HACGPTypes_DRIVER_MODE_MIXED();
  public final static int DIRECTION_TYPE_IN = coregenCommon.get_HACGPTypes_DIRECTION_TYPE_IN();
  public final static int DIRECTION_TYPE_OUT = coregenCommon.get_HACGPTypes_DIRECTION_TYPE_OUT();
  public final static int DIRECTION_TYPE_INOUT = coregenCommon.get_HACGPTypes_DIRECTION_TYPE_INOUT();
  public final static int DIRECTION_TYPE_PHANTOM = coregenCommon.get_HACGPTypes_DIRECTION_TYPE_PHANTOM();
  public final static int DIRECTION_TYPE_UNKNOWN = coregenCommon.get_HACGPTypes_DIRECTION_TYPE_UNKNOWN();
  /**
   * Two sets share this block: the read and write kinds with UNKNOWN_PORT_LITERACY, then the
   * address, data and response kinds with UNKNOWN_PORT_USAGE; compare a value only against members
   * of its own set.
   */
  public final static int AXI_WRITE_PORT = coregenCommon.get_HACGPTypes_AXI_WRITE_PORT();
  public final static int AXI_READ_PORT = coregenCommon.get_HACGPTypes_AXI_READ_PORT();
  public final static int UNKNOWN_PORT_LITERACY = coregenCommon.get_HACGPTypes_UNKNOWN_PORT_LITERACY();
  public final static int AXI_ADDRESS_PORT = coregenCommon.get_HACGPTypes_AXI_ADDRESS_PORT();
  public final static int AXI_DATA_PORT = coregenCommon.get_HACGPTypes_AXI_DATA_PORT();
  public final static int AXI_RESP_PORT = coregenCommon.get_HACGPTypes_AXI_RESP_PORT();
  public final static int UNKNOWN_PORT_USAGE = coregenCommon.get_HACGPTypes_UNKNOWN_PORT_USAGE();
  /**
   * As with driver modes, UNKNOWN is listed first here, and every value is fetched from native
   * code at class initialization.
   */
  public final static int DEFINITION_SOURCE_UNKNOWN = coregenCommon.get_HACGPTypes_DEFINITION_SOURCE_UNKNOWN();
  public final static int DEFINITION_SOURCE_IPI = coregenCommon.get_HACGPTypes_DEFINITION_SOURCE_IPI();
  public final static int DEFINITION_SOURCE_HLS = coregenCommon.get_HACGPTypes_DEFINITION_SOURCE_HLS();
  public final static int DEFINITION_SOURCE_SYSGEN = coregenCommon.get_HACGPTypes_DEFINITION_SOURCE_SYSGEN();
  public final static int DEFINITION_SOURCE_PACKAGE_PROJECT = coregenCommon.get_HACGPTypes_DEFINITION_SOURCE_PACKAGE_PROJECT();
  public final static int DEFINITION_SOURCE_BOM = coregenCommon.get_HACGPTypes_DEFINITION_SOURCE_BOM();
  public final static int DEFINITION_SOURCE_MODULE_REF = coregenCommon.get_HACGPTypes_DEFINITION_SOURCE_MODULE_REF();
  public final static int DEFINITION_SOURCE_CHECKPOINT = coregenCommon.get_HACGPTypes_DEFINITION_SOURCE_CHECKPOINT();
  public final static int DEFINITION_SOURCE_BLOCK_DESIGN = coregenCommon.get_HACGPTypes_DEFINITION_SOURCE_BLOCK_DESIGN();

}

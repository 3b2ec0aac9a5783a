/*
 * Wraps a native block interface and keeps two pointers: the derived one in m_cPtr for
 * interface-specific native calls, and the upcast one given to the base class. Parent lookup, full
 * name, name and parameter queries all go through the derived pointer. getDisplayName can swap a
 * numbered argument name for a parameter value of its parent block.
 */
package ui.data.systembuilder;

import java.util.ArrayList;

import ui.data.PASelectableType;
import ui.data.SelectableType;
import ui.data.common.TclAny;
import ui.data.common.TclObject;
import ui.data.common.collection.StringVector;
import ui.data.rsbi;
import ui.utils.HSystem;

public class RSBBlockInterface extends RSBBaseInterface implements TclObject {

  public RSBBlockInterface(long cPtr) {
    super(rsbi.RSBBlockInterface_SWIGUpcast(cPtr));
    m_cPtr = cPtr;
    
  }
  
  /**
   * Holds the derived native pointer. It is assigned after super because the base constructor
   * needs the upcast value, and getCPtr returns this field.
   */
  long m_cPtr;

  /**
   * Resolves the owning block through RSBTypeFactory. When there is no parent it logs the
   * interface name and returns null.
   */
  public RSBBlock getParent() {
    long cPtr = rsbi.RSBBlockInterface_getParent(m_cPtr);
    if (cPtr != 0) {
      return RSBTypeFactory.getBlock(cPtr);
    }

    HSystem.log("Invalid Block Interface: " + getName());

    return null;
  }
  @Override
  public String getFullName() {
    return rsbi.RSBBlockInterface_getFullName(m_cPtr);
  }
  public RSBExternalInterface getAssocExternalInterface() {
    long _cPtr = rsbi.RSBBlockInterface_getAssociatedExtBif(m_cPtr);
    if (_cPtr != 0) {
      return new RSBExternalInterface(_cPtr);
    }
    return null;
  }
  public boolean supportsPropagation() {
    return rsbi.doesSupportBifPropagation(m_cPtr);
  }
  public boolean hasUserParameter() {
    return rsbi.hasUserBifParameter(m_cPtr);
  }
  public boolean hasUserSettableParameter() {
    return rsbi.hasUserSettableBifParameter(m_cPtr);
  }
  public ArrayList<String> getParamtersToCopy() {
    StringVector col = new StringVector();
    rsbi.getBlkBifParamToCopy(m_cPtr, col.getCPtr());
    return col.getAllStrings();
  }

  @Override
  public long getCPtr() {
    return m_cPtr;
  }
  
  @Override
  public TclAny getTclAny() {
    TclAny any = new TclAny();
    rsbi.getTclAnyForBlkBif(this.getCPtr(), any.getCPtr());
    return any;
  }

  public String getDisplayName() {
    RSBBlock blk = getParent();
    String name = getName();
    // Renaming applies only in system view mode, for repository blocks whose VLNV contains
    // "vsi_gen_ip", to names of the form "arg_<n>_...".
    if (HSystem.isSystemViewMode() && blk instanceof RSBReposBlock &&
            blk.getVLNV().contains("vsi_gen_ip") &&
            name.length() > 4 && name.startsWith("arg_")) {
      // The search starts at index 4, so the text between "arg_" and the next underscore is taken
      // as the argument number. A name without that underscore keeps its own name.
      int index = name.indexOf("_", 4);
      if (index > 4) {
        String param = name.substring(4, index);
        try {
          int val = Integer.parseInt(param);
          if (val <= 0)
            return name;
          // The argument number is one-based. For example, "arg_3_x" becomes 2, hex "2", and then
          // parameter "P02_param_name"; "arg_17_x" becomes 16, hex "10", and "P10_param_name".
          val = val - 1;


          String str = Integer.toHexString(val);
          param = "P" + ((str.length() == 1)?"0":"") + str + "_param_name";
          String paramVal = blk.getParameterValue(param);
          // An empty parameter value, a zero or negative number, or a non-numeric part all keep
          // the plain name.
          if (paramVal.length() > 0)
            return paramVal;
        } catch (NumberFormatException e) {
          // Not a numbered argument; fall back to the plain name
        }

      }
    }


    return name;
  }

  public String getSelectableName(Object obj) {
    return getName();
  }

  @Override
  public SelectableType getObjectType() {
    return PASelectableType.RSB_BLOCK_INTERFACE;
  }

  @Override
  public String getTypeName() { return getObjectType().getName(); }

  @Override
  public String getInfo(boolean uppercase) {
    return "";
  }
  
  public boolean hasManualApertures() {
    return rsbi.RSBBaseInterface_hasManualApertures(this.getCPtr());
  }

  @Override
  public String getName() {
    return rsbi.RSBBlockInterface_getName(m_cPtr);
  }

  @Override
  public String getTclCommand() {
    return "get_bd_intf_pins";
  }
  
}

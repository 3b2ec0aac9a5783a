package ui.frmwork.tcl;

import java.util.ArrayList;

import ui.data.common.ParamMgr;
import ui.data.common.collection.StringVector;
import ui.frmwork.tcltasksi;
import ui.utils.HSystem;

public class TclTaskHelpers 
{
    /** Validates the object name.  You must use this whenever making user-entered
    object names for interactive objects in Tcl. This is based on the rules for
    Tcl variable names, but extended to any object that might be referenced in
    the Tcl console.
    
    This check should not slow down the UI.
    
    @param name name to check
    @param retMsg message returned in case of failure, or ""
    @return true if name is a legal object name
    */
    public static boolean isLegalObjectName(String name, StringBuffer retMsg) {
        // A null retMsg is swapped for a local buffer, so the message is thrown away but the check
        // still runs.
        if (null == retMsg) retMsg = new StringBuffer();
        retMsg.setLength(0);  // default string value

        boolean allowBadNames = ParamMgr.sharedInstance().getValueAsBool("netlist.allowTclCreateBadObjNames");
        // Null or empty names fail here, before any native call.
        if (null == name || name.isEmpty()) {
            retMsg.append("No object name specified.");
            return false;
        }       

        StringVector msgV = new StringVector();
        // The name is checked natively; the allowBadNames flag, read from a parameter on every
        // call, is passed through as given.
        boolean result = tcltasksi.NEWisLegalObjectName(name, allowBadNames, msgV.getCPtr());
        // The native message is appended even when the name passes, so a caller may get a
        // non-empty message with a true result.
        retMsg.append(msgV.getFirstString());  // report error even if result is true
        return result;
    }

    @Deprecated
    public static boolean isLegalFileName(String name) {
        // Always returns true and never looks at the name.
        return true;
    }

    /** See C header file docs. */
    public static boolean isLegalFileName(String name, StringBuffer retMsg) {
        // A null retMsg is replaced by a throwaway buffer, and the buffer is always cleared before
        // any message is added.
        if (null == retMsg) retMsg = new StringBuffer();
        retMsg.setLength(0);  // default string value
        if (null == name || name.isEmpty()) {
            retMsg.append("No file name specified.");
            return false;
        }       
        StringVector retVector = new StringVector();
        boolean result = tcltasksi.NEWisLegalFileName(name, retVector.getCPtr());
        retMsg.append(retVector.getFirstString());  // report error even if result is true
        return result;
    }

    /** See C header file docs. */
    public static boolean isLegalFileSetName(String name) {
        return tcltasksi.isLegalFileSetName(name);
    }

    /** See C header file docs. */
    public static boolean isLegalFilePath(String filePath) {
        // Without env utils the path cannot be checked, so accept it
        if(!HSystem.hasEnvUtils())
            return true;
        // The null test comes first, so a null path returns false without reaching the native
        // call.
        return (null!= filePath && tcltasksi.isLegalFilePath(filePath));
    }

    /** See C header file docs. */
    public static String exportPathForTcl(String path) {
        return tcltasksi.exportPathForTcl(path);
    }

    /** See C header file docs. */
    public static String exportAbsolutePathForTcl(String path) {
        return tcltasksi.exportAbsolutePathForTcl(path);
    }

    /** See C header file docs. */
    public static String formatPathForEval(String path) {
        return tcltasksi.formatPathForEval(path);
    }
    
    /**
     * @return Tcl list of the arguments using the tcltasks macro
     */
    public static String makeTclList(ArrayList<String> inputList, String indent) {
        // The list is copied into a native string vector, and the Tcl text is built from that
        // copy.
        return tcltasksi.makeTclList(new StringVector(inputList).getCPtr(), indent);
    }
    
    /**
     * @return Tcl file list of the arguments using the tcltasks macro
     */
    public static String makeRelativeTclFileList(ArrayList<String> inputList, String relativeBasePath, String indent) {
        return tcltasksi.makeRelativeTclFileList(new StringVector(inputList).getCPtr(), relativeBasePath, indent);
    }
    
    /**
     * @return Tcl file list of the arguments using the tcltasks macro
     */
    public static String makeTclFileList(ArrayList<String> inputList, String indent) {
        return tcltasksi.makeTclFileList(new StringVector(inputList).getCPtr(), indent);
    }
    
    /** See C header file docs. */
    public static String brace(String in) {
        return tcltasksi.brace(in);
    }
    
    public static String braceForListOption(String in) {
        return tcltasksi.braceForListOption(in);
    }

    /** For internal tool use only! */
    public static boolean hasVivadoSynthImplLicense() {
        return tcltasksi.hasVivadoSynthImplLicense();
    }
}

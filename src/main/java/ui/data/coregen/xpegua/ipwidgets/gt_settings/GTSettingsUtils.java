/*
 * Static helpers that pass GT settings queries to native functions in gtsettingsi and wrap the
 * results for the import dialog. Each call gets a new error vector's native pointer, and the IP
 * manager's pointer where one is used. The three list methods always return a StdStringVector, so
 * callers can iterate without a null check. The two String methods return the native string as is.
 */
package ui.data.coregen.xpegua.ipwidgets.gt_settings;

import ui.data.common.ThinWrapper;
import ui.data.common.collection.StdStringVector;
import ui.data.coregen.IPMgr;
import ui.data.coregen.gtsettingsi;

public class GTSettingsUtils extends ThinWrapper
{
    public static StdStringVector getGTSourceIps(IPMgr ipMgr)
    {
        StdStringVector errors = new StdStringVector();
        long cPtr = gtsettingsi.HACGGTSettingsService_getGTSourceIps(ipMgr.getCPtr(), errors.getCPtr());
        
        // A zero pointer means the native side gave no vector. An empty one is returned instead,
        // so the dialog's peer-IP combo box simply starts with no items.
        if (cPtr != 0)
        {
            return new StdStringVector(cPtr);
        }
        return new StdStringVector();
    }
    
    public static StdStringVector getSourceGTSettingsParameters(IPMgr ipMgr, String ip)
    {
        StdStringVector errors = new StdStringVector();
        long cPtr = gtsettingsi.HACGGTSettingsService_getSourceGTSettingsParameters(ipMgr.getCPtr(), ip, errors.getCPtr());
        
        if (cPtr != 0)
        {
            return new StdStringVector(cPtr);
        }
        return new StdStringVector();
    }
    
    public static String getGTSettings(IPMgr ipMgr, String settings, String ip)
    {
        StdStringVector errors = new StdStringVector();
        // The string is passed back unchecked. ImportGTSettingsDialog.onOK rejects it when
        // Strings.isValid fails.
        String str = gtsettingsi.HACGGTSettingsService_getGTSettings(ipMgr.getCPtr(), settings, ip, errors.getCPtr());
        return str;
    }
    
    
    public static StdStringVector getGTSourceSettingsFromFile(String file)
    {
        StdStringVector errors = new StdStringVector();
        long cPtr = gtsettingsi.HACGGTSettingsService_getGTSourceSettingsFromFile(file, errors.getCPtr());
        
        if (cPtr != 0)
        {
            return new StdStringVector(cPtr);
        }
        return new StdStringVector();
    }
    
    public static String getGTSourceDictionaryFromFile(String settings, String file)
    {
        StdStringVector errors = new StdStringVector();
        String str = gtsettingsi.HACGGTSettingsService_getGTSourceDictionaryFromFile(settings, file, errors.getCPtr());
        return str;
    }

}

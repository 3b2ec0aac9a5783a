/*
 * Reads typed option values from a platform interface's option group by option name. Each getter
 * falls back to a fixed default (-1, false or an empty string) when the interface has no option
 * group or no spec with that name.
 */
package ui.views.systembuilder.platform;

import ui.data.common.AttrSpec;
import ui.data.common.OptGroup;
import ui.data.systembuilder.RSBPlatformInterface;

public class OptionUtil {
    public static int getIntVal(RSBPlatformInterface intf, String optionName) {
        OptGroup options = intf.getOptions();
        if(options != null) {
            AttrSpec spec = options.getSpec(optionName);
            if(spec != null)
                return options.getIntVal(spec);            
        }
        // A missing option yields -1, which callers cannot tell apart from a stored -1.
        return -1;
    }
    
    public static boolean getBoolVal(RSBPlatformInterface intf, String optionName) {
        OptGroup options = intf.getOptions();
        if(options != null) {
            AttrSpec spec = options.getSpec(optionName);
            if(spec != null)
                return options.getBoolVal(spec);            
        }
        return false;
    }
    
    public static String getStringVal(RSBPlatformInterface intf, String optionName) {
        OptGroup options = intf.getOptions();
        if(options != null) {
            AttrSpec spec = options.getSpec(optionName);
            if(spec != null)
                return options.getStringVal(spec);
        }
        return "";
    }    
}

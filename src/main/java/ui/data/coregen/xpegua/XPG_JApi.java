/*
 * Static helpers for the native bridge. loadJNIWrapper loads the native library and ends the
 * process if it cannot, and customizeIP loads it and returns no panel. print writes one GUI tree
 * node to the log: it downcasts the node to its most specific type, then logs its name, layout and
 * type. For parameter nodes it also logs the XML parameter data, the current range and the widget
 * type. Range values are written on one line with System.out.print and ended by an empty
 * HSystem.out call.
 */
package ui.data.coregen.xpegua;

import javax.swing.JPanel;

import ui.utils.HSystem;
import ui.xpeguajni.XPG_ContinousRange;
import ui.xpeguajni.XPG_DiscreteRange;
import ui.xpeguajni.XPG_GuiCommon;
import ui.xpeguajni.XPG_GuiParam;
import ui.xpeguajni.XPG_GuiWidgetType;
import ui.xpeguajni.XPG_JModel;
import ui.xpeguajni.XPG_Param;
import ui.xpeguajni.XPG_Range;

public class XPG_JApi
{

    public static JPanel customizeIP(String fileName, boolean createLog)
    {
        loadJNIWrapper();
        return null;
    }

    protected static void print(XPG_GuiCommon ptr, String indent)
    {
        // downcast the object pointer to its lowest type
        XPG_GuiCommon node = (XPG_GuiCommon)XPG_JModel.XPG_GuiCommon_downcast(ptr);
        HSystem.out(indent + "Found GUI Componenent " + node.getClass().getName());
        HSystem.out(indent + "Name = " + node.getName());
        HSystem.out(indent + "Layout = " + node.getLayout());
        HSystem.out(indent + "Type = " + node.getType().toString());
        if (node instanceof XPG_GuiParam)
        {
            // Looked up by the node's name; a missing entry is reported as an error line without
            // the indent prefix.
            XPG_Param param = node.getXmlData(node.getName());
            XPG_GuiWidgetType widgetType = ((XPG_GuiParam)node).getWidget();
            if (param != null)
            {
                HSystem.out(indent + "Display Name = " + param.getDisplayName());
                HSystem.out(indent + "Description = " + param.getDescription());
                // The label is LONG if the long type is set, else FLOAT if the float type is set,
                // else STRING.
                HSystem.out(indent + "Type = " + (param.isTypeLong()?"LONG":(param.isTypeFloat()?"FLOAT":"STRING")));
                HSystem.out(indent + "Value = " + param.getDefaultValue());
                XPG_Range range = param.getCurrentRange();
                if (range != null)
                {

                    // The range is downcast for the same reason, so the continuous and discrete
                    // branches can match the concrete class.
                    XPG_Range castRange = (XPG_Range)XPG_JModel.XPG_Range_downcast(range);
                    System.out.print(indent + "Range type = " + castRange.getClass().getName());
                    if (castRange instanceof XPG_ContinousRange)
                    {
                        XPG_ContinousRange contRange = (XPG_ContinousRange)castRange;
                        System.out.print(" min = " + contRange.getMin() + " max = " + contRange.getMax());
                    }
                    else if (castRange instanceof XPG_DiscreteRange)
                    {
                        XPG_DiscreteRange distRange = (XPG_DiscreteRange)castRange;
                        for (int i = 0; i < distRange.size(); i++)
                        {
                            // For a discrete range, only the first element of each item is
                            // printed.
                            System.out.print(" " + distRange.getItem(i).getFirst());
                        }
                    }
                    HSystem.out("");
                }
                
                
            }
            else
            {
                HSystem.out("Error: Failed to find XML parameter for " + node.getName());
            }
            // An invalid widget type is logged as an error; any other type is printed with the
            // indent.
            if (widgetType.equals(XPG_GuiWidgetType.XPG_GUI_INVALID))
            {
                HSystem.out("Error: Failed to find Widget for " + node.getName());
            }
            else
            {
                HSystem.out(indent + "Widget type = " + widgetType.toString());
            }
        }

        // get the gui elements from downcasted object pointer
        node.getGuiElements();
    }

    static final public void loadJNIWrapper()
    {
        // System.loadLibrary maps the name to the platform's library file on java.library.path. On
        // failure the message goes to stderr and the JVM exits with status 1, so callers never see
        // the error.
        try
        {
            System.loadLibrary("rdi_xpegua_jniwrapper");
        }
        catch (UnsatisfiedLinkError e)
        {
            System.err.println("Native code library failed to load. See the " + "chapter on Dynamic Linking Problems in the SWIG "
                            + "Java documentation for help.\n" + e);
            System.exit(1);
        }
    }
}

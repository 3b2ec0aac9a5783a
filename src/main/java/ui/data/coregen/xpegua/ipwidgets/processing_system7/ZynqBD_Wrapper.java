/*
 * Chooses which customization panel to build for a component by testing its IP directory path
 * against the version strings in MIOConstants. The XPG_JModel overload always returns null.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7;

import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCJModel;
import ui.data.coregen.xpegua.ipwidgets.CustomWidget;
import ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4.ZynqPanel;
import ui.data.coregen.xpegua.ipwidgets.processing_system8.PSSPanelMainPage;
import ui.xpeguajni.XPG_GuiCustomWidget;
import ui.xpeguajni.XPG_JModel;

public class ZynqBD_Wrapper {
    public static CustomWidget CreateZynqPanel(final XPG_JModel model, final XPG_GuiCustomWidget custwid) {
        return null;
    }
    public static CustomWidget CreateZynqPanel(final HACGCJModel model, final HACGCGuiCustomWidget custwid) {
        final String ipVersion = model.getCustomizer().getComponent().getIPDirectory();
        // The order matters: the v5_2 and v5_3 paths return null before the processing_system8 /
        // zynq_ultra_ps_e test. Any other path, including one containing IP_VERSION_1, gets a
        // ZynqPanel.
        if (ipVersion.contains(MIOConstants.IP_VERSION_2))
            return null;
        else if (ipVersion.contains(MIOConstants.IP_VERSION_3))
            return null;
        else if (ipVersion.contains(MIOConstants.IP_PSS_ALTO) || ipVersion.contains(MIOConstants.IP_PSS_ALTO_E))
            return new PSSPanelMainPage(model, custwid);
        else
            return new ZynqPanel(model, custwid);
    }
}

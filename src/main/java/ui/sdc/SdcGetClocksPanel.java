/*
 * Clock-only chooser panel: it configures the shared object-chooser base with CLOCK as both the
 * sole and the default find type. It then applies the virtual-clock choice to the chooser dialog.
 */
package ui.sdc;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;

import ui.dlg.tclfind.TclFindType;
import ui.dlg.timing.GetObjectsDialog;
import ui.frmwork.resource.HResource;
import ui.views.ProjectTab;

@SuppressWarnings("serial")
public class SdcGetClocksPanel extends SdcGetObjectsPanel {
    public SdcGetClocksPanel(boolean includeVirtual, ProjectTab projTab,  boolean allowMultiSelection, String dialogInfoText,
                             Component parent, HResource resource, String addtlFilterText, HResource filterTooltipResource, boolean showTclDropdown) {
        super(projTab, new ArrayList<>(Arrays.asList(new TclFindType[]{TclFindType.CLOCK})), TclFindType.CLOCK, allowMultiSelection, dialogInfoText, parent, resource, addtlFilterText, filterTooltipResource, showTclDropdown);
        setIncludeVirtual(includeVirtual); 
    }

    /**
     * The dialog excludes virtual clocks only when includeVirtual is false. The filter text is set
     * either way, empty to include virtual clocks or is_virtual==false to exclude them, and it is
     * skipped when there are no current options.
     */
    public void setIncludeVirtual(boolean includeVirtual) {
        GetObjectsDialog dlg = getNameChooserDialog();
        if (!includeVirtual)  {
            dlg.setIncludeVirtual(TclFindType.CLOCK, includeVirtual);
        }
        GetObjectsDialog.OptionsContainer options = dlg.getCurrentOptions();
        if (options != null) {
            options.setFilterText(includeVirtual ? "" : "is_virtual==false");
        }
    }

}

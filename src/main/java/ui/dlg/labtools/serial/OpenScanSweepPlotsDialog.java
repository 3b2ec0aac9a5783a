package ui.dlg.labtools.serial;

import java.awt.Component;
import java.util.Collection;

import javax.swing.JOptionPane;

import ui.data.labtools.HardwareTarget;
import ui.data.labtools.serial.HardwareSioScan;
import ui.dlg.common.BaseDialog;
import ui.dlg.labtools.LabtoolsMsgDialog;
import ui.utils.swing.HOptionPane;
import ui.views.ProgramDebugTab;
import ui.views.ProjectTab;

/**
 * Dialog to choose the serial I/O scans, alone or under their sweeps, whose plots are opened.
 * On OK a plots view opens (or comes forward) for each chosen scan that has displayable data.
 */
public class OpenScanSweepPlotsDialog extends LabtoolsMsgDialog
{
    private final ProjectTab m_projTab;
    private ScanSweepSelectionsPanel m_selectionsPanel;

    public OpenScanSweepPlotsDialog(ProjectTab projTab)
    {
        // The cast picks the constructor overload taking a HardwareTarget; this dialog is tied to
        // no target.
        super(projTab.getTopLevelFrame(), (HardwareTarget)null, "Open Scan or Sweep Plots",
                BaseDialog.OptionType.OK_CANCEL_OPTION);
        m_projTab = projTab;
        // Kept after m_projTab is assigned, because createActionContent builds the selections
        // panel from it.
        init();
    }

    @Override
    protected String getInfoText()
    {
        return "Select the scans, or sweeps to open all their scans, to plot";
    }

    @Override
    protected Component createActionContent()
    {
        m_selectionsPanel = new ScanSweepSelectionsPanel(m_projTab);
        return m_selectionsPanel;
    }

    /**
     * Opens the plots of the checked scans. With no scan checked, or none of them displayable,
     * the user is told and the dialog stays open.
     */
    @Override
    public void onOK()
    {
        Collection<HardwareSioScan> scans = m_selectionsPanel.getSelectedScans();
        if (scans.isEmpty())
        {
            HOptionPane.showMessageDialog(this, "Please select at least one scan or sweep.",
                    "No Scan Selected", JOptionPane.WARNING_MESSAGE);
            return;
        }
        ProgramDebugTab programDebugTab = m_projTab.getPlanAheadTab().getProgramDebugTab();
        // Without a program debug tab, the dialog closes with nothing opened and no message.
        if (programDebugTab == null)
        {
            super.onOK();
            return;
        }
        // Counts only the scans with displayable data. At zero the user is warned and the dialog
        // stays open.
        int opened = 0;
        for (HardwareSioScan scan : scans)
        {
            // A scan checked both on its own and under its sweep is opened once: the second call
            // only brings the existing view forward.
            if (scan.isGoodScan())
            {
                programDebugTab.getWorkspace().addSioScanPlotView(scan);
                opened++;
            }
        }
        if (opened == 0)
        {
            HOptionPane.showMessageDialog(this, "None of the selected scans has scan data to plot; "
                    + "they may still be running or not be displayable.",
                    "Invalid IBERT scan", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Closes the dialog once at least one view was opened, even if some checked scans were
        // skipped.
        super.onOK();
    }
}

/*
 * Dialog for editing one simulation tab's run-for time and units and starting its run-for-time
 * command. The fields are filled from the tab. The combo shows long labels while the tab stores
 * abbreviations, which getUnits and setUnits convert by position. OK and Apply both call _run.
 * _run checks the time, stores both values on the tab, refreshes the toolbar control and starts
 * the command if it can run. After Apply, the OK and Apply buttons are disabled while a started
 * command runs, and a callback given to the command re-enables them.
 */
package ui.views.simulation.live;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.PACommandNames;
import ui.mgr.MainToolbarMgr;
import ui.resource.PAResourceQtoS;
import ui.toplevel.MainWinToolbarMgr;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.text.HTextField;
import ui.views.cmdhandler.simulation.live.SimulationLiveRunForTimeCmdHandler;
import ui.views.simulation.SimulationTab;

/**
 * Specify the time (and units) to run the simulation.
 */
public class SimulationLiveRunForDialog extends BaseMsgDialog
{
    private HTextField m_timeTF;
    private HComboBox m_unitsCB;
    private SimulationTab m_simTab;


    /**
     * Set the simulation 'run for' parameters (i.e., time and units).
     *
     * @param simTab
     */
    public SimulationLiveRunForDialog(SimulationTab simTab)
    {
        super(simTab.getTopLevelFrame(), "Run For", false, BaseDialog.OptionType.APPLY_OK_CANCEL_OPTION);

        m_simTab = simTab;

        createPanels();
    }

    @Override
    protected String getInfoText()
    {
        return "Specify time and units.";
    }

    @Override
    protected Component createActionContent()
    {
        GridPanel gp = getGridPanel();
        // The label order must match the index switches in getUnits and setUnits.
        String[] timeFormats = {"Seconds (s)", "Milliseconds (ms)", "Microseconds (us)",  "Nanoseconds (ns)", "Picoseconds (ps)"};

        String time = m_simTab.getRunForTime();
        String units = m_simTab.getRunForUnits();

        m_timeTF = gp.createTextField(0, 0, "Time: ", time,  new Character('T'), PAResourceQtoS.SimulationLiveRunForDialog_TIME, true, true);
        m_timeTF.setMask("0123456789.", true);
        m_timeTF.setText(time);

        String tip = "Units";
        m_unitsCB = gp.createComboBox(0, 1, "Units: ", PAResourceQtoS.SimulationLiveRunForDialog_UNITS, Arrays.asList(timeFormats).iterator(), false, true);

        setUnits(units);

        setPreferredWidth(SwingUtils.scaleSize(300.0f));
        return gp;
    }

    /**
     * Get the time from the time text field
     *
     * @return time
     */
    public String getTime()
    {
        String time = m_timeTF.getText();
        // Shows an error and returns null when the text is not a float, for example when it is
        // empty.
        try { Float.parseFloat(time); }
        catch (Exception e) { HOptionPane.showMessageDialog(getParent(), "'" + time + "' is not a valid time format.", "Invalid Time Format", HOptionPane.ERROR_MESSAGE); return null; }
        return time;
    }

    public String getUnits()
    {
        int index = m_unitsCB.getSelectedIndex();
        String units;

        // Index -1 or any index past the list gives "us".
        switch(index)
        {
            case 0:
                units = "s";
                break;
            case 1:
                units = "ms";
                break;
            case 2:
                units = "us";
                break;
            case 3:
                units = "ns";
                break;
            case 4:
                units = "ps";
                break;
            default:
                units = "us";
        }

        return units;
    }

    public void setUnits(String units)
    {
        // An unknown unit string keeps index 2, microseconds. Matching ignores case, so "MS"
        // selects milliseconds. units must be non-null.
        int index = 2;

        if (units.equalsIgnoreCase("s"))  index = 0;
        else
            if (units.equalsIgnoreCase("ms")) index = 1;
            else
                if (units.equalsIgnoreCase("us")) index = 2;
                else
                    if (units.equalsIgnoreCase("ns")) index = 3;
                    else
                        if (units.equalsIgnoreCase("ps")) index = 4;

        m_unitsCB.setSelectedIndex(index);
    }

    @Override
    public void onOK()
    {
        // super.onOK runs whatever _run returns.
        _run(false);
        super.onOK();
    }

    @Override
    public void onApply()
    {
        // Apply leaves the dialog open, and the buttons are disabled only when _run reports that
        // the command started.
        boolean isRun = _run(true);
        super.onApply();
        if (isRun)
            processOKApplyButtons(false);
    }

    private boolean _run(boolean isApply)
    {
        String time = getTime();
        // A null time from getTime stops here, before the tab is changed.
        if (!Strings.isValid(time)) return false;
        String units = getUnits();
        if (!Strings.isValid(time)) return false;
        m_simTab.setRunFor(time, units);

        // The toolbar's run-for control is refreshed so that it shows the new values, but only
        // when the manager is a MainToolbarMgr.
        MainWinToolbarMgr toolbarMgr = m_simTab.getMainWindow().getToolbarMgr();

        if (toolbarMgr instanceof MainToolbarMgr)
            ((MainToolbarMgr)toolbarMgr).getSimulationRunForComponent().refresh();

        SimulationLiveRunForTimeCmdHandler handler = (SimulationLiveRunForTimeCmdHandler)m_simTab.findCommand(PACommandNames.SIMULATION_LIVE_RUN_FOR_TIME);

        if ((handler != null) && handler.canRun())
        {
            if (isApply)
            {
                // Handed to the command so it can re-enable OK and Apply.
                final Runnable enableFinish = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        processOKApplyButtons(true);
                    }
                };

                handler.runCommand(enableFinish);
            }
            else
            {
                handler.runCommand();
            }
            // true means the command was started, which onApply uses to disable the buttons.
            return true;
        }

        return false;
    }

    @Override
    public Dimension getPreferredSize()
    {
        Dimension sz = super.getPreferredSize();
        sz.width = SwingUtils.scaleSize(250.0f);
        return sz;
    }

    private void processOKApplyButtons(final boolean isEnable)
    {
        // The change is queued on the Swing event thread, so it may take effect after this method
        // returns.
        SwingUtilities.invokeLater( () ->
        {
            getApplyButton().setEnabled(isEnable);
            getOKButton().setEnabled(isEnable);
        });
    }

}

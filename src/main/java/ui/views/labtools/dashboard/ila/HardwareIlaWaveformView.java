/*
 * Adapts the generic waveform view to one hardware ILA core, found by mapping the view's title to
 * an ILA name through HardwareManager. Whether that lookup finds a core decides the visible
 * toolbar buttons, the export entry in the context menu and the export button's enabled state, and
 * it is repeated on each of these calls rather than cached. insertExtraToolbarBtns adds trigger,
 * re-trigger and export buttons whose commands actionPerformed handles by first making this view's
 * ILA the tab's selection, then running the matching tab command, and finally passing the event to
 * the base class. The configuration is reported as not saveable, though saveConfiguration still
 * writes it when a file name is set.
 */
package ui.views.labtools.dashboard.ila;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.swing.JideButton;

import java.awt.event.ActionEvent;

import ui.data.labtools.HardwareIla;
import ui.data.labtools.HardwareManager;
import ui.frmwork.PACommandNames;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.menu.SelectMenu;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToolBarButton;
import ui.views.ProgramDebugTab;
import ui.views.ProjectTab;
import ui.views.cmdhandler.labtools.ExportILAData;
import ui.views.labtools.HardwareView;
import ui.views.waveform.WaveformView;
import ui.views.waveform.util.WaveformUtils;

/**
 * Hardware ILA waveform view
 * 
 */
public class HardwareIlaWaveformView extends WaveformView
{
    private ProjectTab                               m_debugTab;
    private JideButton                               m_runTriggerButton;
    private JideButton                               m_triggerImmediateButton;
    private JideButton                               m_autoRetriggerButton;
    private HToolBarButton                           m_stopTriggerButton;
    private HToolBarButton                           m_exportButton;
    
    //docking framework
    protected DockableFrame m_dockableFrame              = null;

    public HardwareIlaWaveformView(ProjectTab tab,long wcfgCptr, long parentCptr)
    {
        super(tab,wcfgCptr, parentCptr, true);
        m_debugTab = tab;
    }
    
    @Override
    public boolean updateToolBarState()
    {
        super.updateToolBarState();
        
        // The view counts as active only while HardwareManager still finds an ILA under the name
        // taken from the title; otherwise add, remove and all trigger buttons are hidden.
        boolean isActiveILA = checkIlaActive();

        //WCFG
        m_addBtn.setVisible(isActiveILA);
        m_removeBtn.setVisible(isActiveILA);
        // Save is hidden in every case, in line with canSaveConfiguration returning false.
        m_saveBtn.setVisible(false);        
        
        //Run Trigger, etc.
        m_runTriggerButton.setVisible(isActiveILA);
        m_triggerImmediateButton.setVisible(isActiveILA);
        m_autoRetriggerButton.setVisible(isActiveILA);
        m_stopTriggerButton.setVisible(isActiveILA);
        
        // Reports true after the base update no matter what the base call returned.
        return true;
    }
    
    public void setDockableFrame(DockableFrame frame)
    {
        m_dockableFrame = frame;
    }
    
    /* (non-Javadoc)
     * @see ui.views.waveform.WaveformView#getDockableFrame()
     */
    @Override
    public DockableFrame getDockableFrame()
    {
        if ( m_dockableFrame != null )
            return m_dockableFrame;
        else
            return super.getDockableFrame();
    }
    

    //The configuration of this view is not saved
    public boolean canSaveConfiguration()
    {
        return false;
    }
    

    public boolean saveConfiguration()
    {
        // While a long task or command runs, nothing is saved yet true is returned, so callers
        // treat the skip as success.
        if ( HSystem.isLongTaskRunning() || HSystem.isCommandRunning() )
        {
            return true;
        }
        
        // Without a valid file name there is nothing to write, which also counts as success.
        if ( !Strings.isValid( m_executive.getFileName()) )
        {
            return true;
        }

        // This is the only path that returns false before the save itself; the check is given the
        // top-level window.
        if (HSystem.checkLongTaskRunning(getTopLevelAncestor()))
        {
            return false;
        }
        
        // Make sure the current configuration is selected in RDI
        m_executive.setCurrentWcfg();
        return WaveformUtils.saveWaveformConfiguration(this, m_executive.getFileName(), true);
    }

    /**
     * Insert the command menus registered in the parent tab
     */
    @Override
    public HPopupMenu insertAdditionalMenus(HPopupMenu popupMenu, String selectedItem)
    {
        String msg = "Show as Enumeration";

        // findMenuItem's index decides placement: if "Show as Enumeration" sits at 3, the new item
        // is inserted at 3 and the matched entry moves to 4; an index of 0 or below appends at the
        // end instead.
        int index = SwingUtils.findMenuItem(popupMenu, msg);
        HMenuItem menuItem = SelectMenu.createCommandMenuItem(m_debugTab, PACommandNames.EDIT_PROBE_ENUMERATION);
        if (menuItem != null && menuItem.isEnabled())
        {
            if (index > 0)
            {
                popupMenu.insert(menuItem, index);
            }
            else
            {
                popupMenu.add(menuItem);
            }
        }
        
        //Create virtual bus
        index = SwingUtils.findMenuItem(popupMenu, "New Virtual Bus");
        menuItem = SelectMenu.createCommandMenuItem(m_debugTab, PACommandNames.CREATE_USER_DEFINED_DEBUG_PROBE);
        if (menuItem != null && menuItem.isEnabled())
        {
            if (index > 0)
            {
                // Here index+1 places the item right after "New Virtual Bus", so a match at 5 puts
                // the new item at 6.
                popupMenu.insert(menuItem, index+1);
            }
            else
            {
                popupMenu.add(menuItem);
            }
        }
        
        boolean isActiveILA = checkIlaActive();
        if ( isActiveILA) {
            //Export the waveform data
            ExportILAData handler = (ExportILAData)m_debugTab.findCommand(PACommandNames.EXPORT_ILA_DATA);
            // The export handler is told which wave data to use before its menu item is built,
            // with the name HardwareManager derives from this view's title.
            handler.setCurrentILA(HardwareManager.getWaveDataName(getTitle()));
            menuItem = SelectMenu.createCommandMenuItem(m_debugTab, PACommandNames.EXPORT_ILA_DATA);
            // The separator is added even when the export item is then left out because it is null
            // or disabled.
            popupMenu.addSeparator();
            if ( menuItem != null && menuItem.isEnabled() )
            {
                popupMenu.add(menuItem);
            }
        }

        return popupMenu;
        
    }
    
    private boolean checkIlaActive() {
        // A null lookup result is the only thing that makes the view inactive.
        String ilaName = HardwareManager.getIlaNameFromWaveformTitle(getTitle());
        HardwareIla ila = HardwareManager.getHardwareIla(ilaName);
        
        return (ila != null);
    }
    
    @Override
    public void updateToolbar()
    {
        super.updateToolbar();
        
        boolean busy = HSystem.isLongTaskRunning() || HSystem.isCommandRunning();
        // Run and immediate trigger are disabled while a long task or command runs, but stop stays
        // enabled in every state.
        m_runTriggerButton.setEnabled(!busy);
        m_triggerImmediateButton.setEnabled(!busy);
        m_stopTriggerButton.setEnabled(true);

        boolean isActiveILA = checkIlaActive();
        // Export is enabled only while the ILA lookup succeeds.
        m_exportButton.setEnabled(isActiveILA && true);

        if ( m_debugTab != null && m_debugTab instanceof ProgramDebugTab)
        {
            // The toggle is set from the state the hardware view keeps for this ILA name, so a
            // change made elsewhere shows up on the next toolbar update.
            m_autoRetriggerButton.setSelected( ((ProgramDebugTab)m_debugTab).getHardwareView().isAutoRetrigger( HardwareManager.getIlaNameFromWaveformTitle( getTitle() )) );
        }
    
    }
    
    @Override
    public void insertExtraToolbarBtns()
    {
        m_toolBar.addSeparator();
        
        //Auto re-trigger
        String msg = "Toggle auto re-trigger mode for this ILA core";
        // The strings given to the toolbar buttons here are the ones actionPerformed compares
        // against; auto re-trigger uses the literal "auto_retrigger" rather than a command-name
        // key.
        m_autoRetriggerButton = m_toolBar.createToggleButton("auto_retrigger",msg,PAResourceEtoH.HardwareIlaWaveformView_TOGGLE_AUTO_RE_TRIGGER_MODE);

        //Run trigger
        msg = "Run trigger for this ILA core";
        m_runTriggerButton = m_toolBar.createButton(PACommandNames.RUN_TRIGGER.getKey(), HIcon.RUN_TRIGGER,msg,PAResourceEtoH.HardwareIlaWaveformView_RUN_TRIGGER_FOR_THIS_ILA_CORE);
        
        //Run trigger immediate
        msg = "Run trigger immediate for this ILA core";
        m_triggerImmediateButton = m_toolBar.createButton(PACommandNames.TRIGGER_IMMEDIATE.getKey(), HIcon.RUN_TRIGGER_IMMEDIATE, msg,PAResourceEtoH.HardwareIlaWaveformView_RUN_TRIGGER_IMMEDIATE_FOR_THIS_ILA_CORE);

        //Stop trigger
        msg = "Stop trigger for this ILA core";
        m_stopTriggerButton = m_toolBar.createButton(PACommandNames.STOP_TRIGGER.getKey(), HIcon.STOP, msg,PAResourceEtoH.HardwareIlaWaveformView_STOP_TRIGGER_FOR_THIS_ILA_CORE);
        // Marked as not needing Tcl, unlike the other buttons created here.
        m_stopTriggerButton.setRequiresTcl(false);
        
        // Export waveform data
        msg = "Export ILA waveform data";
        m_exportButton = m_toolBar.createButton(PACommandNames.EXPORT_ILA_DATA.getKey(), HIcon.SAVE_STATS, msg, PAResourceEtoH.HardwareIlaWaveformView_EXPORT_ILA_WAVEFORM_DATA);
        
        m_toolBar.addSeparator();
    }
    /**
     * Commands from the toolbar
     */
    public void actionPerformed(ActionEvent e)
    {
        String cmd = e.getActionCommand();
        // Select the ILA of this waveform before running the command
        String ilaName = HardwareManager.getIlaNameFromWaveformTitle(getTitle());
        HardwareIla ila = HardwareManager.getHardwareIla(ilaName);
        if (ila != null) { 
            // runCommand takes no argument, so the tab selection is what points the commands at
            // this core; when the lookup fails the previous selection is left in place.
            m_debugTab.getSelection().replace(ila, this);
        }
        //Run Trigger
        if ( cmd.equals(PACommandNames.RUN_TRIGGER.getKey() ) )
        {
            m_debugTab.findCommand(PACommandNames.RUN_TRIGGER).runCommand();

        }
        //Run trigger immediate
        else if ( cmd.equals(PACommandNames.TRIGGER_IMMEDIATE.getKey() ))
        {
            m_debugTab.findCommand(PACommandNames.TRIGGER_IMMEDIATE).runCommand();
        }
        else if ( cmd.equals(PACommandNames.STOP_TRIGGER.getKey() ))
        {
            m_debugTab.findCommand(PACommandNames.STOP_TRIGGER).runCommand();
        }
        //Auto Re-trigger
        else if ( cmd.equals("auto_retrigger"))
        {
            HardwareView hardwareView = m_debugTab.getHardwareView();
            // Flips the stored flag for this ILA name; this runs even if no ILA was found above,
            // since it only needs the name.
            hardwareView.setAutoRetrigger(ilaName, !hardwareView.isAutoRetrigger(ilaName) );
        }
        //Export ILA data from this waveform
        else if ( cmd.equals(PACommandNames.EXPORT_ILA_DATA.getKey() ))
        {
            // The handler is pointed at this view's wave data right before running, since the same
            // handler is shared through the tab.
            ExportILAData handler = (ExportILAData)m_debugTab.findCommand(PACommandNames.EXPORT_ILA_DATA);
            handler.setCurrentILA(HardwareManager.getWaveDataName(getTitle()));
            handler.runCommand();            
        }
        
        //Base class handling comes last
        super.actionPerformed(e);

    }

}

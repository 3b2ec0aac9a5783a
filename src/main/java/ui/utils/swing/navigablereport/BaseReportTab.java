package ui.utils.swing.navigablereport;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import ui.dlg.common.filechooser.HFileChooser;
import ui.resource.RDIResource;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileFilter;
import ui.utils.file.HFileView;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.views.BaseTab;
import ui.views.StaleAction;
import ui.views.StaleActionListener;
import ui.views.StaleBanner;

/**
* Base class for report tabs
* See method: getReportType(), getReportName(), getBaseTab()
*/
public abstract class BaseReportTab extends HPanel implements HTabbedPane.TabbedContainer
{
    protected boolean m_isStale = false;
    protected boolean m_isClosable;
    protected boolean m_isFrozen; 
    protected String m_tclCommand;
    protected StaleBanner m_staleBanner;

    /**
     * Constructor
     */
    public BaseReportTab(boolean isClosable)
    {
        m_isClosable = isClosable;
        m_isFrozen = false;
    }

    /**
     * Turning the flag on or off shows or hides the banner right away, so createStaleContent()
     * must have run first or updateStale() dereferences a null banner.
     */
    public void setStale(boolean stale)
    {
        m_isStale = stale;
        updateStale();
    }

    public boolean isStale()
    {
        return m_isStale;
    }

    public boolean isFrozen()
    {
        return m_isFrozen;
    }

    /**
     * Always clears the flag whatever its name suggests; the only way to freeze a tab is for a
     * subclass to set m_isFrozen directly.
     */
    public void setIsFrozen() { m_isFrozen = false; }

    public boolean isRestored()
    {
        return false;
    }

    public boolean isElementNotFound()
    {
        return false;
    }

    /**
     * Must run before any setStale() call, since updateStale() uses m_staleBanner without a null
     * check. The banner starts hidden and then matches the current flag.
     */
    protected void createStaleContent()
    {
        m_staleBanner = new StaleBanner(false);            
        m_staleBanner.setVisible(false);
        updateStale();
    }

    public boolean isClosable() { return m_isClosable; }

    /** override if necessary*/
    public String getTclCommand()
    {
        return m_tclCommand;
    }

    protected StaleAction createStaleAction()
    {
        String tip = "Report is out of date because data has been modified.";
        return new StaleAction(tip, RDIResource.BaseReportTab_REPORT_OUT_OF_DATE_BECAUSE_DATA_HAS);
    }

    protected StaleAction createRerunStaleAction()
    {
        String tip = "Rerun";
        // The rerun action rechecks conditions on every click rather than at banner build time,
        // because a long task may start or stop while the banner is showing.
        return new StaleAction(tip, new StaleActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (!canRerunReport())
                    return;

                // A tab with no Tcl command cannot rerun, so the user gets a warning dialog
                // instead of a silent no-op.
                if (getTclCommand() != null)
                    rerunReport();      //cmd oriented
                else {
                    String msg = "Rerunning this report is not yet supported.";
                    HOptionPane.showMessageDialog(BaseReportTab.this, msg, "Rerun Not Supported", JOptionPane.WARNING_MESSAGE);
                }
            }

        }, RDIResource.BaseReportTab_RERUN);
    }

    /** override if necessary*/
    protected void updateStale()
    {
        // Rebuilds both actions on each call, so calling this repeatedly with stale set refreshes
        // the banner rather than stacking actions.
        if (isStale()) {
            ArrayList<StaleAction> staleActionList = new ArrayList<>();
            staleActionList.add(createStaleAction());
            staleActionList.add(createRerunStaleAction());

            m_staleBanner.update(staleActionList);
            m_staleBanner.setVisible(true);
        }
        else
            m_staleBanner.setVisible(false);
    }

    /** can be overwritten to handle concurrency */
    protected boolean canRerunReport()
    {
        // Blocks a rerun while a long task is running so two reports do not run at once.
        return !HSystem.checkLongTaskRunning(this);
    }

    /**
     * Rerun callback invoked from the stale banner when a Tcl command is available.
     * Derived classes override this to rerun the report.
     */
    public void rerunReport()
    {
    }
    

    protected boolean canSaveReport()
    {
        return !HSystem.checkLongTaskRunning(this);
    }
    
    /**
     * Does nothing if a long task is running or the user cancels the chooser. The suggested name
     * is the report name plus ".rpx".
     */
    public void saveReport() 
    {
        if (!canSaveReport())
            return;

        ArrayList<HFileFilter> filters = new ArrayList<HFileFilter>(1);
        filters.add(HFileView.createRpxFileFilter());
        String reportFileName = HFileChooser.selectFile(getBaseTab().getTopLevelFrame(), 
                                                        "Save " + getReportType() +" Report",
                                                        filters,
                                                        getReportName() + ".rpx",
                                                        true
                                                        );
        // An empty or cancelled selection is ignored so saveReportToFile() never gets a bad name.
        if (Strings.isValid(reportFileName)) {
            saveReportToFile(reportFileName);
        }
    }
    
    /** Writes the report to the given file; derived classes override this.
     * @param filename the selected report file
     */
    public void saveReportToFile(String filename )
    {
    }
    

    /** Derived class must implement getBaseTab() */
    abstract public BaseTab getBaseTab();

    /** 
     * Also used as the default file name when saving the report.
     * @return the name of the report.
    */
    public abstract String getReportName();

    /**
     * Derived class must implement getReportType() for the save dialog title. 
     * @return A pretty name for the report type.
     */
    protected abstract String getReportType();

}

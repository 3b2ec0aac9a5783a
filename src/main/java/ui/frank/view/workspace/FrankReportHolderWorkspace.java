/*
 * Hosts the report views of one report holder and rebuilds their arrangement from a saved layout
 * file. The constructor picks a layout name from user preferences, and reloadLayoutFromDisk loads
 * that layout into a fresh document pane. During loading, create either returns an existing
 * component or queues a matching report in m_openReportsForLayout; the reload then opens the
 * queued reports and calls itself once more to place them. The workspace listens to the summary
 * file database to refresh its tab title, and it closes itself when its last docked or floating
 * view is closed.
 */
package ui.frank.view.workspace;

import com.jidesoft.document.DocumentComponent;
import com.jidesoft.document.DocumentPane;
import com.jidesoft.document.TdiGroup;
import com.jidesoft.swing.JideSplitPaneDivider;
import com.jidesoft.swing.JideTabbedPane;
import com.jidesoft.swing.LayoutPersistence;

import java.awt.Container;
import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

import ui.frank.mgr.FrankLayoutMgr;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.interfaces.IFrankReportHolder;
import ui.frank.report.helper.interfaces.IFrankReportView;
import ui.frank.report.helper.util.FrankReportUtils;
import ui.frank.util.FrankUtils;
import ui.frank.view.FrankTab;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.toplevel.MainWindowUtils;
import ui.utils.collection.couples.Pair;
import ui.views.FrameControlsPanel;
import ui.views.HInternalFrame;
import ui.views.LayoutStateMgr;
import ui.views.workspace.WorkspaceControlsPanel;

/**
 * Represents a single workspace tab that can contain multiple report views.
 */
public class FrankReportHolderWorkspace extends FrankWorkspace implements HEventListener
{
  /**
   * Components of the previous document pane, collected at the start of a reload so that create
   * can hand them back by name.
   */
  private ArrayList<DocumentComponent> m_existingCompForLayout = new ArrayList<DocumentComponent>();
  private String m_layoutName;
  /**
   * Reports named by the loaded layout that had no open view; filled by create and emptied at the
   * end of reloadLayoutFromDisk.
   */
  private ArrayList<FrankReport> m_openReportsForLayout = new ArrayList<FrankReport>();
  private IFrankReportHolder m_reportHolder;

  /**
   * Constructor.
   *
   * @param projTab parent project tab.
   */
  public FrankReportHolderWorkspace(FrankTab projTab, IFrankReportHolder reportHolder)
  {
    super(projTab);
    m_reportHolder = reportHolder;
    
    m_documentPane.setShowGripper(true);
    
    // Registered here and removed in cleanup, so handleEvent only runs while the workspace is
    // alive.
    FrankUtils.getSummaryFileDatabase().addEventListener(this);

    // The preference key comes from the holder type's layout directory; a stored name that is
    // neither a tab layout nor a custom layout for this holder type falls back to the default
    // layout.
    m_layoutName = UserPreferences.sharedInstance().getPreference("LAYOUT_FOR_" + getLayoutPrefName(), LayoutStateMgr.DEFAULT_LAYOUT);
    if (!projTab.getLayoutNames().contains(m_layoutName))
    {
      if (!FrankLayoutMgr.sharedInstance().getCustomLayoutNames(reportHolder.getReportHolderType()).contains(m_layoutName))
      {
        m_layoutName = LayoutStateMgr.DEFAULT_LAYOUT;
      }
    }
  }    

  @Override
  public void cleanup()
  {
    // After this, getTitle falls back to the superclass title and getIcon returns null.
    m_reportHolder = null;
    FrankUtils.getSummaryFileDatabase().removeEventListener(this);
    super.cleanup();
  }
  
  @Override
  public DocumentComponent create(String documentName)
  {
    // Drops a trailing count, e.g. "Orders (2)" is cut at the first "(" to "Orders " and then
    // trimmed to "Orders".
    if (documentName.contains(" ("))
    {
      documentName = documentName.substring(0, documentName.indexOf("(")).trim();
    }
    
    DocumentComponent ret = null;

    // Prefix match, so "Orders" also matches a component named "Orders Detail" if that one comes
    // first in the list.
    for (DocumentComponent comp : m_existingCompForLayout)
    {
      if (comp.getName().startsWith(documentName))
      {
        return comp;
      }
    }

    // Set only while the reports are searched and reset to null before returning.
    m_loadLayoutDocumentName = documentName;
    for (FrankReport rep : m_reportHolder.getReports())
    {
      // Only the first report whose object type or view type name matches is queued, and null is
      // returned, so the layout entry gets no component on this pass.
      if (documentName.equals(rep.getObjectType().getName()) || 
          documentName.equals(rep.getViewType().getName()))
      {
        m_openReportsForLayout.add(rep);
        break;
      }
    }
    m_loadLayoutDocumentName = null;
    return ret;
  }

  @Override
  protected WorkspaceControlsPanel createWorkspaceControls()
  {
    return new _FrankReportHolderWorkspaceControlsPanel(this);
  }

  @Override
  protected void customizeDocumentPaneTabs(JideTabbedPane tabbedPane)
  {
    super.customizeDocumentPaneTabs(tabbedPane);
    
    tabbedPane.setTabShape(10);
    tabbedPane.setBoldActiveTab(false);
    tabbedPane.setShowIconsOnTab(false);
    tabbedPane.setUseDefaultShowCloseButtonOnTab(false);
  }
  
  @Override
  protected void customizeSplitPaneDivider(JideSplitPaneDivider divider)
  {
    m_documentPane.setShowGripper(true);
    divider.putClientProperty("paintGripper", true);
  }

  @Override
  protected HInternalFrame findViewForDocName(String name)
  {
    // Falls back to the other holder workspaces, checking each one's docked documents before its
    // floating frames; this workspace itself is skipped.
    HInternalFrame frame = super.findViewForDocName(name);
    if (frame == null)
    {
      for (FrankReportHolderWorkspace ws : FrankUtils.getAllHolderWorkspaces())
      {
        if (ws != this)
        {
          DocumentComponent dc = ws.getDocumentPane().getDocument(name);
          if (dc != null)
          {
            return (HInternalFrame) dc.getComponent();
          }
          else
          {
            for (Pair<HInternalFrame, String> floatingFrame : ws.m_floatingFrames)
            {
              if (name.equals(floatingFrame.getObj1().getWorkspaceName()))
              {
                return floatingFrame.getObj1();
              }
            }
          }
        }
      }
    }
    return frame;
  }

  public List<IFrankReportView> getFrankReportViews() 
  {
    // Keeps only the views that implement IFrankReportView, in the order getAllViews returns them.
    List<IFrankReportView> reportViewsList = new ArrayList<IFrankReportView>();
    List<HInternalFrame> viewsList = getAllViews();
    for (HInternalFrame view : viewsList)
    {
      if (view instanceof IFrankReportView)
      {
        IFrankReportView reportView = (IFrankReportView) view;
        reportViewsList.add(reportView);
      }        
    }    
    return reportViewsList;
  }

  @Override
  public Icon getIcon()
  {
    return m_reportHolder != null ? 
            m_reportHolder.getIcon() != null ? m_reportHolder.getIcon().getIcon() : null
            : null;
  }

  public String getLayoutPrefName()
  {
    return FrankLayoutMgr.sharedInstance().getDirectoryForSummaryType(m_reportHolder.getReportHolderType());
  }
  
  public IFrankReportHolder getReportHolder()
  {
    return m_reportHolder;
  }

  @Override
  public String getTitle()
  {
    return m_reportHolder == null ? super.getTitle() : m_reportHolder.getCaption();
  }

  public String getViewLayoutName()
  {
    return m_layoutName;
  }

  public String getWorkspaceLayoutFile()
  {
    String layoutName = m_layoutName;
    // Any name starting with the default layout name resolves to the tab's predefined default; the
    // all-reports layout uses the window layouts manager; other names are looked up per holder
    // type.
    if (layoutName.startsWith(LayoutStateMgr.DEFAULT_LAYOUT))
    {
      layoutName = ((FrankTab)m_baseTab).getPredefinedDefaultLayout();
      return MainWindowUtils.getWindowLayoutsMgr().getWorkspaceLayoutFile(layoutName);
    }
    else if (layoutName.equals(FrankLayoutMgr.ALL_LAYOUT))
    {
      return MainWindowUtils.getWindowLayoutsMgr().getWorkspaceLayoutFile(layoutName);
    }
    else
    {
      return FrankLayoutMgr.sharedInstance().getLayoutFile(m_reportHolder.getReportHolderType(), layoutName);
    }
  }

  @Override
  public void handleEvent(HEvent event)
  {
    switch(event.getType())
    {
      // summary refresh event
      case 502:
      {
        // Only refresh events for this workspace's own holder update the titles; the parent is
        // cast to a tabbed pane.
        if (event.getObject().equals(m_reportHolder))
        {
          Container parent = getParent();
          FrankUtils.updateTitleComponents((JideTabbedPane) parent);
        }
        
        break;
      }
      default:
        break;
    }
  }

  protected boolean isCloseViewOnRefreshLayout(HInternalFrame view)
  {
    // Returning true makes a reload close every old view that the loaded layout did not place.
    return true;
  }

  public void reloadLayoutFromDisk()
  {
    // The flag is cleared through invokeLater, so events queued during the reload still see it
    // set.
    FrankUtils.setReloadingLayoutFromDisk(true);
    // True when create already queued reports, i.e. on the second, recursive pass.
    boolean isReload = m_openReportsForLayout.size() > 0;

    String workspaceFile = getWorkspaceLayoutFile();
    if (workspaceFile != null)
    {
      File f = new File(workspaceFile);
      if (f.exists())
      {
        //get currently open views
        dockAllFloatingFrames();
        DocumentPane prevpane = m_documentPane;
        for (int ii = 0; ii < prevpane.getDocumentCount(); ii++)
        {

          m_existingCompForLayout.add(prevpane.getDocumentAt(ii));
        }
        //create the new layout.
        createDocumentPane(m_existingCompForLayout);
        DocumentPane pane = m_documentPane;
        LayoutPersistence loadFromDisk = pane.getLayoutPersistence();
        loadFromDisk.setUsePref(false);
        loadFromDisk.loadLayoutDataFromFile(workspaceFile);
  
        //re-add or close any existing view that isn't part of the loaded layout.
        if (m_openReportsForLayout.size() == 0 || isReload)
        {
          for (DocumentComponent dc : m_existingCompForLayout)
          {
            // A component whose pane is not the new one was not placed by the layout, so it is
            // reopened or closed in its old pane.
            if (dc.getDocumentPane() != pane)
            {
              HInternalFrame view = (HInternalFrame) dc.getComponent();
              if (!isCloseViewOnRefreshLayout(view))
              {
                pane.openDocument(dc);
              }
              else
              {
                prevpane = (DocumentPane) dc.getDocumentPane();
                prevpane.closeDocument(dc.getName());
              }
            }
          }
          m_existingCompForLayout.clear();
  
          prevpane.dispose();
        }
      }
    }

    updateBackground();
    // Example: create queues two reports on the first pass, so isReload is false and the size is
    // 2; both are opened and the recursive call sees size 2, sets isReload, and does the cleanup.
    if (!isReload && m_openReportsForLayout.size() > 0)
    {
      _openReports(m_openReportsForLayout);
      reloadLayoutFromDisk();
    }
    m_openReportsForLayout.clear();

    // With the all-reports layout and no leftover components, every non-summary report that can be
    // shown is opened.
    if (m_existingCompForLayout.size() == 0 && getViewLayoutName().equals(FrankLayoutMgr.ALL_LAYOUT) && !isReload)
    {
      _openAllLayoutReports();
    }

    SwingUtilities.invokeLater(() -> FrankUtils.setReloadingLayoutFromDisk(false));
  }
  
  protected void saveLayoutPreference()
  {
    UserPreferences.sharedInstance().setPreference("LAYOUT_FOR_" + getLayoutPrefName(), m_layoutName);
  }

  public void setLayoutState(String viewlayout)
  {
    m_layoutName = viewlayout;
    saveLayoutPreference();
  }  

  @Override
  protected void viewClosed(HInternalFrame hframe)
  {
    super.viewClosed(hframe);
    // When the last docked view closes and none float, the whole workspace is closed.
    if (m_documentPane.getDocumentCount() == 0 && m_floatingFrames.size() == 0)
    {
      FrankUtils.getFrankWorkspace().closeView(this);
    }
  }

  private class _FrankReportHolderWorkspaceControlsPanel extends WorkspaceControlsPanel
  {
    private _FrankReportHolderWorkspaceControlsPanel(FrankReportHolderWorkspace workspace)
    {
      super(workspace, true);
      // Only the maximize button is hidden.
      getMaximizeButton().setVisible(false);
    }

    @Override
    public Dimension getPreferredSize()
    {
      Dimension size = super.getPreferredSize();
      int bottom = 0;
      TdiGroup tdiGroup = FrankReportHolderWorkspace.this.getTdiGroup();
      if (tdiGroup != null && tdiGroup.getTabAreaInsets() != null)
      {
        bottom = tdiGroup.getTabAreaInsets().bottom;
      }
      // The height grows by the tab area's bottom inset and shrinks by HEIGHT_ADJ plus 3, so with
      // no insets it is HEIGHT_ADJ + 3 smaller than the superclass size.
      int height = (int) (size.getHeight() + (bottom - FrameControlsPanel.HEIGHT_ADJ - 3));
      return new Dimension((int) size.getWidth(), height);
    }  
  }

  private void _openAllLayoutReports()
  {
    ArrayList<FrankReport> arr = new ArrayList<FrankReport>();
    for (FrankReport rep : getReportHolder().getReports())
    {
      if (!rep.isSummary() && FrankReportUtils.canShow(rep))
      {
        arr.add(rep);
      }
    }

    _openReports(arr);
    // Called after opening so focus lands on the first view rather than the last one opened.
    activateFirstView();
  }

  private void _openReports(Collection<FrankReport> reports)
  {
    for (FrankReport rep : reports)
    {
      if (rep.isOpenInLongTask())
      {
        // The report's own setting is saved and restored around open, so forcing the progress bar
        // only affects this open.
        boolean curSetting = rep.showProgressBarImmediately();
        rep.setShowProgressBarImmediately(true);
        rep.open();
        rep.setShowProgressBarImmediately(curSetting);
      }
      else
      {
          // Reports that do not open in a long task are opened through openReportInEdt instead.
          rep.openReportInEdt();
      }
    }
  }
}

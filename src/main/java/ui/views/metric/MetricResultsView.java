/*
 * Hosts metric results as a docked frame with one MetricResultsTab per resolution. The constructor
 * registers with the Tcl event broker, the selection, the floorplan, the project and the
 * MetricMgr, and cleanup removes those same registrations. Events from these sources drive the
 * tabs. One spec event finds or creates the tab for the spec's resolution and adds its results,
 * another refreshes an existing tab, and a netlist update closes every tab. Closing a tab hides
 * each of its metrics in the workspace device views and deletes their results from the MetricMgr.
 */
package ui.views.metric;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import ui.data.Floorplan;
import ui.data.metrics.MetricMgr;
import ui.data.metrics.MetricResults;
import ui.data.metrics.MetricSpec;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.PACommandNames;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.icon.HIcon;
import ui.resource.PAResourceItoN;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.device.view.fed.view.DeviceView;

//==============================================================
// MetricResultsView
//==============================================================
public class MetricResultsView extends HInternalFrame implements HEventListener, ActionListener, HTclEventListener
{
   // constructor
   public MetricResultsView(FloorplanTab fpTab) 
   {
      super(PAViews.METRIC_RESULTS, fpTab); 
      m_floorplan = fpTab.getFloorplan();
      HTclEventBroker broker = HTclEventBroker.sharedInstance();
      // Only NETLIST_UPDATE events for this floorplan's project are received, and handleTclEvent
      // uses them to clear the tabs.
      broker.addListener(RDITclEventType.NETLIST_UPDATE, m_floorplan.getProject(), this);
      fpTab.getSelection().addEventListener(this);
      m_floorplan.addEventListener(this);
      fpTab.getProject().addEventListener(this);
      m_fpTab = fpTab;
      MetricMgr.sharedInstance().addEventListener(this);
      // Panels are created only after all listeners are registered.
      this.createPanels();
   }
   
   @Override
   public void cleanup() {
      // Undoes each registration made in the constructor before the base cleanup runs.
      HTclEventBroker.sharedInstance().removeAllListeners(this);
      m_fpTab.getSelection().removeEventListener(this);
      m_fpTab.getProject().removeEventListener(this);
      m_floorplan.removeEventListener(this);
      MetricMgr.sharedInstance().removeEventListener(this);
      super.cleanup();
   }
   //  -----------------------------
   //  GUI
   //  -----------------------------
   private void createPanels()
   {
      String tip = "Tabbed Pane";
      // Both close paths are routed back to this frame, so closing a tab also hides and deletes
      // its metric results.
      m_tabbedPane = new HTabbedPane(m_baseTab, false, true, PAResourceItoN.MetricResultsView_TABBED_PANE) {
         @Override
         public void closeTab(int i) {
            // The cast relies on every tab being added through addResultsTab.
            MetricResultsTab tab = (MetricResultsTab) m_tabbedPane.getComponentAt(i); 
            MetricResultsView.this.closeMetricTab(tab);
         }
         @Override
         public void closeAllTabs() {
            // After the base class closes the tabs, closeMetricTabs hides all metrics, deletes all
            // results for the floorplan and removes whatever remains.
            super.closeAllTabs();
            MetricResultsView.this.closeMetricTabs(); 
         }         
      };
      this.initTabbedPane(m_tabbedPane);
      m_tabbedPane.setName(getViewType().getName());
      
      setLayout(new BorderLayout());
      // createToolbar sets m_toolBar, which updateToolbar below reads, so it must run first.
      HToolBar bar = this.createToolbar(); 
      String orientation = BorderLayout.NORTH;
      // The toolbar is built vertical but is switched to horizontal here to sit along the top.
      bar.setOrientation(HToolBar.HORIZONTAL);
      this.updateToolbar();
      add(bar, orientation);
      add(m_tabbedPane);
   }

   private HToolBar createToolbar() 
   {
      m_toolBar = new HToolBar(PAViews.FIND, this, m_baseTab);
      m_toolBar.createCommandButton(PACommandNames.SCHEMATIC, this, "_metric_view");
      m_toolBar.createCommandButton(PACommandNames.HIDE_METRICS, this, "_metric_view");
      m_toolBar.setOrientation(HToolBar.VERTICAL);
      return m_toolBar;
   }
   
   public void updateToolbar() {
      m_toolBar.updateToolbar();
      super.updateToolbar();
   }   

   // handleExternalEvents
   public void handleEvent(HEvent event)
   {
      // Event codes are compared as raw numbers, and 132 and 130 carry a MetricSpec as the event
      // object.
      int type = event.getType();
      switch(type) {
         case 132 : {
            MetricSpec spec = (MetricSpec) event.getObject();
            MetricResults results = MetricMgr.sharedInstance().getResults(m_floorplan, spec);
            // The spec's tab is reused when present and created otherwise, keeping one tab per
            // resolution.
            MetricResultsTab tab = this.getResultsTab(spec.getResolution());
            if ( tab == null ) {
               tab = this.addResultsTab(spec.getResolution());
            } 
            tab.addResults(results);
            // Once the columns have changed, the header is adjusted and the captions are
            // refreshed, since the row count may differ.
            HTableUtils.ensureFullHeaderDisplay(tab);
            this.updateTabCaptions();
            m_tabbedPane.setSelectedComponent(tab); // ensure metric tab is selected
            // Selecting the tab and showing the view bring the new results to the front.
            m_fpTab.showMetricResultsView();
            this.updateToolbar();
         } break;
         case 130 : {
            MetricSpec spec = (MetricSpec) event.getObject();
            MetricResults results = MetricMgr.sharedInstance().getResults(m_floorplan, spec);
            // The refresh happens only when results still exist for the spec and a tab for its
            // resolution is open; captions are updated either way.
            if ( results != null ) {
               MetricResultsTab tab = this.getResultsTab(spec.getResolution());
               if ( tab != null ) {
                  tab.initTable();
               } 
            }
            this.updateTabCaptions();
            this.updateToolbar();
         } break;
         case 131: {
            // Only a repaint is done; the table data is left as is.
            this.repaint();
         } break;
         case 7: {
            updateToolbar();
         } break;
      }
   }

   public void handleTclEvent(HTclEvent event) {
      RDITclEventType eventType = ((RDITclEventType) event.getType());      
      // Acts on the before phase of a netlist update, and only when tabs are open. closeAllTabs
      // then runs the override, which deletes every result for the floorplan.
      if ( eventType == RDITclEventType.NETLIST_UPDATE && event.isBefore() && m_tabbedPane.getTabCount() > 0 ) {
         m_tabbedPane.closeAllTabs();
      } 
   }
   
   //  -----------------------------
   //  Tabs - one tab per resolution
   //  -----------------------------
   
   private MetricResultsTab addResultsTab(int resolution)
   {
      String tip = "Results  tabbed pane;";
      MetricResultsTab tab = new MetricResultsTab(m_fpTab, resolution);
      HIcon hicon = tab.getIcon();
      Icon icon = hicon.getSmallIcon();
      // The caption is computed before any results are added, so it shows the initial row count
      // until updateTabCaptions runs.
      m_tabbedPane.addTab(this.getCaption(tab), tab, PAResourceItoN.MetricResultsView_RESULTS_TABBED_PANE); 
      // The new tab is last, so its icon goes at the tab count minus one.
      m_tabbedPane.setIconAt(m_tabbedPane.getTabCount() - 1, icon);
      m_tabbedPane.setSelectedComponent(tab); // ensure metric tab is selected
      return tab;
   }
   
   private String getCaption(MetricResultsTab tab) {
      // A resolution name N with 42 rows gives the caption "Ns (42)".
      return tab.getResolutionName() + "s (" + tab.getCount() + ")";      
   }
   
   private void updateTabCaptions()
   {
      int count = m_tabbedPane.getTabCount();
      // Captions are rebuilt for every tab, because row counts change as results are added or
      // refreshed.
      for (int i = 0; i < count; i++) {
         MetricResultsTab tab = (MetricResultsTab) m_tabbedPane.getComponentAt(i);
         String caption = this.getCaption(tab);
         m_tabbedPane.setTitleAt(i, caption);
      }
   }
   
   // handleExternalEvents
   public void actionPerformed(ActionEvent e)
   {      
   }
   
   //===================================================
   // Helpers
   //===================================================
   private MetricResultsTab getResultsTab(int res)
   {
      // Scans the tabs linearly by resolution and returns null when none matches. Since
      // handleEvent adds a tab only on null, there is at most one tab per resolution.
      int tabCount = m_tabbedPane.getTabCount();
      for(int i = 0; i < tabCount; i++) {
         MetricResultsTab tab = (MetricResultsTab) m_tabbedPane.getComponentAt(i);
         if ( tab.getResolution() == res ) {
            return tab;
         }
      }
      return null;
   }
      
   public boolean isEmpty() {
      return m_tabbedPane.isEmpty();
   }
   
   // close action for the tab close button
   protected void initTabbedPane(HTabbedPane pane)
   {
      super.initTabbedPane(pane, m_fpTab.getPlanAheadTab().getDockingHolder().getDockingManager());
      // The pane's close button closes the selected tab through closeMetricTab.
      pane.setCloseAction(new AbstractAction() {
         public void actionPerformed(ActionEvent e) {
           closeActiveTab();
         }
      });
   }
   private void closeActiveTab() {
      this.closeMetricTab((MetricResultsTab)m_tabbedPane.getSelectedComponent());
   }
   
   //===================================================
   //Helpers
   //=================================================== 
   private void closeMetricTabs() {
      // Device views hide their metrics first, then the manager drops all results for the
      // floorplan. After that the pane is emptied and the main window and toolbar are refreshed.
      this.hideAllMetrics();
      MetricMgr.sharedInstance().deleteAllResults(m_floorplan);
      m_tabbedPane.removeAll();
      this.getMainWindow().updateGUI();
      this.updateToolbar();
   }
   
   private void hideMetric(MetricSpec spec) {
      // Each workspace device view stops showing the spec, then the spec's results are deleted
      // from the manager.
      for(DeviceView dv : m_fpTab.getWorkspaceDeviceViews() ) {
         dv.hideMetric(spec);
      }
      MetricMgr.sharedInstance().deleteResults(m_floorplan, spec);
   }
   
   private void hideAllMetrics() {
      for(DeviceView dv : m_fpTab.getWorkspaceDeviceViews() ) {
         dv.hideAllMetrics();
      }
   }
   
   private void closeMetricTab( MetricResultsTab tab) {
      // Every spec in the tab is hidden and deleted before the tab itself is removed.
      for( MetricSpec spec : tab.getSpecs() ) {
         this.hideMetric(spec);
      }      
      m_tabbedPane.remove(tab);
      this.getMainWindow().updateGUI();
      this.updateToolbar();
   }
   
   //===================================================
   // Fields
   //===================================================
   private transient Floorplan m_floorplan;
   /**
    * Holds one MetricResultsTab per resolution.
    */
   private HTabbedPane m_tabbedPane;
   /**
    * Supplies the device views, the selection, the project and the docking holder used by this
    * view.
    */
   private transient FloorplanTab m_fpTab;
 }

/*
 * Shows noise-analysis result sets as closable tabs in a document pane, one tab per result set,
 * with a toolbar to search, collapse or expand the selected tab. Tcl events from the shared broker
 * drive the tab list: an added result set creates and selects a new tab, a removed one closes its
 * matching tab, and deleted signals or buses are removed from every tab. Selection-style events
 * from the floorplan, project, selection and highlight sources are passed on to every tab except
 * the one that raised them, so that tabs scroll to or select the same objects. This class closes
 * tabs only when an SSN_RESULTS_REMOVED event names their result set; a user close just calls
 * SSNCommands.clearSSN. cleanup undoes every listener registration made by the constructor.
 */
package ui.views.ssn;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

import ui.cmd.SSNCommands;
import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.signal.Signal;
import ui.data.signal.SignalBus;
import ui.data.signal.SignalBusIter;
import ui.data.signal.SignalBusVector;
import ui.data.signal.SignalIter;
import ui.data.signal.SignalVector;
import ui.data.ssn.ISSNResults;
import ui.data.ssn.SSNMgr;
import ui.data.ssn.SSNResults;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.resource.PAResourceQtoS;
import ui.utils.swing.tabbedpane.HDocumentPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.HInternalFrame;
import ui.views.PAViews;

/**
 * View to show results of the SSN (Simultaneous Switching Noise) analysis
 */
public class SSNResultsView extends HInternalFrame implements HEventListener, ActionListener, HTclEventListener, HDocumentPane.CloseHandler
{
  /**
   * Used both as the view title and as the tab title of the docking frame.
   */
  private String               TITLE               = "Noise";             //$NON-NLS-1$

  private HDocumentPane        m_tabbedPane;

  private transient FloorplanTab   m_fpTab               = null;

  private transient Floorplan      m_floorplan;

  private                           JideButton             m_searchButton;

  /**
   * The tabbed pane must exist before initTabbedPane and createToolbar run, and every listener
   * added here is removed again in cleanup.
   */
  public SSNResultsView(final FloorplanTab fpTab)
  {
    super(PAViews.SSN_RESULTS, fpTab);
    m_fpTab = fpTab;
    final String TIP = "SSN Results View TabbedPane";
    m_tabbedPane = createTabbedPane();
    // Cached because the broker registrations and the part-support checks in handleTclEvent use
    // it; cleanup sets it to null.
    m_floorplan = m_fpTab.getFloorplan();

    initTabbedPane(m_tabbedPane, m_fpTab.getPlanAheadTab().getDockingHolder().getDockingManager());

    setTitle(TITLE);

    fpTab.getFloorplan().addEventListener(this);
    fpTab.getProject().addEventListener(this);
    fpTab.getSelection().addEventListener(this);
    fpTab.getHighlight().addEventListener(this);

    createToolbar();
    add(m_tabbedPane, BorderLayout.CENTER);

    final HTclEventBroker broker = HTclEventBroker.sharedInstance();
    // Result add and remove events are registered against the floorplan, while signal and bus
    // deletions are registered against the design.
    broker.addListener(RDITclEventType.SSN_RESULTS_ADDED, m_floorplan, this);
    broker.addListener(RDITclEventType.SSN_RESULTS_REMOVED, m_floorplan, this);
    broker.addListener(RDITclEventType.SIGNAL_DELETE, m_fpTab.getDesign(), this);
    broker.addListener(RDITclEventType.SIGNAL_BUS_DELETE, m_fpTab.getDesign(), this);
  }

  @Override
  public void updateDockableFrame(final DockableFrame frame)
  {
    frame.setTabTitle(TITLE);
    super.updateDockableFrame(frame);

    // The custom close action is installed only once the view is attached to a docking frame.
    if (getDockableFrame() != null)
    {
      frame.setCloseAction(new SSNResultsCloseAction(this, frame));
    }
  }

  public void updateTitle()
  {
    updateTitle(m_tabbedPane);
  }

  private HDocumentPane createTabbedPane()
  {
    // The pane subclass refreshes the view title when the active tab group changes and shows a
    // tab's close button on mouse-over.
    return new HDocumentPane(m_baseTab, this, m_viewType.getResource()) {
      @Override
      protected void activeGroupChanged()
      {
        SSNResultsView.this.updateTitle();
      }

      @Override
      protected void customizeTab(final JideTabbedPane tabbedPane, final int tabPlacement, final boolean isAllowClose)
      {
        super.customizeTab(tabbedPane, tabPlacement, isAllowClose);
        tabbedPane.setOpaque(true);
        tabbedPane.setShowCloseButtonOnMouseOver(true);
      }
    };
  }

  private void createToolbar()
  {
    m_toolBar = new HToolBar(PAViews.SSN_RESULTS, this, m_baseTab);
    m_searchButton = AbstractSearchablePanel.createSearchButton(m_toolBar, this, "_ssn_view");
    m_toolBar.createShortcutButton("collapse_all", "Collapse All", PAResourceQtoS.SSNResultsView_COLLAPSE_ALL, this, this, "_ssn_view");
    m_toolBar.createShortcutButton("expand_all", "Expand All", PAResourceQtoS.SSNResultsView_EXPAND_ALL, this, this, "_ssn_view");
    final String orientation = BorderLayout.NORTH;
    m_toolBar.setOrientation(SwingConstants.HORIZONTAL);
    m_toolBar.setOrientation(SwingConstants.VERTICAL);
    // The toolbar is added only when SSNMgr reports the part as supported; otherwise it is built
    // but never shown.
    if (SSNMgr.getGlobal().supportsPart(m_fpTab.getDeviceInfo()))
    {
      // The argument is BorderLayout.NORTH, so a shown toolbar sits above the tabs.
      add(m_toolBar, orientation);
    }
  }

  @Override
  public void actionPerformed(final ActionEvent e)
  {
    // Commands apply only to the selected tab; if no tab is selected or it is not a results
    // provider, the action does nothing. Unknown commands are ignored.
    final String cmd = e.getActionCommand();
    final JComponent tab = m_tabbedPane.getSelectedTab();
    if (!(tab instanceof ISSNResultsProvider))
    {
      return;
    }
    final ISSNResultsProvider provider = (ISSNResultsProvider) tab;
    if (cmd.equals("collapse_all"))
    {
      provider.collapseAll();
    }
    else if (cmd.equals("expand_all"))
    {
      provider.expandAll();
    }
  }

  @Override
  public void handleEvent(final HEvent event)
  {
    switch (event.getType())
    {
    // This event carries a single object; every tab except the one that raised the event scrolls
    // to it, and non-Selectable objects are ignored.
    case 7:
      for (final ISSNResultsProvider panel : getResultsProviders())
      {
        if (!panel.equals(event.getSource()) && event.getObject() instanceof Selectable)
        {
          panel.scrollTo((Selectable) event.getObject());
        }
      }
      break;
    // This event carries a collection of objects; each other tab scrolls to and selects every
    // object in it in turn.
    case 80:
      for (final ISSNResultsProvider panel : getResultsProviders())
      {

        if (!panel.equals(event.getSource()))
        {
          @SuppressWarnings("unchecked")
          final Collection<Selectable> arr = (Collection<Selectable>) event.getObject();
          for (final Selectable object : arr)
          {
            panel.scrollTo(object);
            panel.select(object);
          }
        }
      }
      break;
    default:
      break;
    }
  }

  @Override
  public void handleTclEvent(final HTclEvent event)
  {
    final RDITclEventType eventType = (RDITclEventType) event.getType();
    switch (eventType)
    {
    case SSN_RESULTS_ADDED:
    {
      // On a part that SSNMgr does not support, an added result set throws instead of being
      // ignored.
      if (SSNMgr.getGlobal().supportsPart(m_floorplan.getDeviceInfo()))
      {
        final ISSNResults results = new SSNResults(event.getDataCPtr());
        addResults(results);

        // Brings the view forward so the new tab is visible.
        m_fpTab.showSSNView();
      }
      else
      {
        throw new IllegalStateException("SSN for V6 is no longer supported");

      }
      break;
    }
    case SSN_RESULTS_REMOVED:
    {
      // Only the before phase of the removal is handled; the after phase reaches break without any
      // change.
      if (event.isBefore())
      {
        if (SSNMgr.getGlobal().supportsPart(m_floorplan.getDeviceInfo()))
        {
          // A fresh wrapper over the event's data is built, so findResultsView must match tabs
          // through SSNResults.equals and not by identity.
          final ISSNResults results = new SSNResults(event.getDataCPtr());
          final JComponent view = findResultsView(results);
          if (view != null)
          {
            m_tabbedPane.closeTab(view);
          }
        }
        else
        {
          throw new IllegalStateException("SSN for V6 is no longer supported");
        }
      }
      break;
    }
    case SIGNAL_DELETE:
    {

      // The provider list is taken once, and each deleted signal is offered to every tab; for
      // example, 3 signals and 2 tabs give 6 removePort calls.
      final Collection<ISSNResultsProvider> providers = getResultsProviders();
      final SignalIter itr = new SignalVector(event.getDataCPtr()).createIter();
      while (itr.hasNext())
      {
        final Signal signal = itr.next();
        for (final ISSNResultsProvider provider : providers)
        {
          provider.removePort(signal);
        }
      }
      break;
    }
    case SIGNAL_BUS_DELETE:
    {
      final Collection<ISSNResultsProvider> providers = getResultsProviders();
      // Same pattern as signal deletion, but for whole buses through removePortBus.
      final SignalBusIter itr = new SignalBusVector(event.getDataCPtr()).createIter();
      while (itr.hasNext())
      {
        final SignalBus bus = itr.next();
        for (final ISSNResultsProvider provider : providers)
        {
          provider.removePortBus(bus);
        }
      }
    }
      break;
    default:
      break;
    }
  }

  /**
   * Only the concrete SSNResults type can be shown; any other ISSNResults implementation throws.
   */
  private void addResults(final ISSNResults results)
  {
    if (results instanceof SSNResults)
    {
      final JComponent comp = new SSNResultContainer(m_fpTab, (SSNResults) results); // create panel with results table
      final String caption = results.getCaption();
      // The result set's caption becomes the tab title, with no icon; the new tab is then
      // selected.
      m_tabbedPane.addTab(comp, caption, null);
      m_tabbedPane.setSelectedComponent(comp);

    }
    else
    {
      throw new IllegalStateException("SSN for V6 is no longer supported");

    }
  }

  /**
   * Linear scan in tab order that returns the first provider whose results equal res and which is
   * also a component, or null if none matches. The assert is checked only when assertions are
   * enabled.
   */
  private JComponent findResultsView(final ISSNResults res)
  {
    assert res != null;
    for (final ISSNResultsProvider provider : getResultsProviders())
    {
      if (res.equals(provider.getResults()) && provider instanceof JComponent)
      {
        return (JComponent) provider;
      }
    }
    return null;
  }

  /**
   * Get the panel of the last results tab.
   * 
   * @return the last results tab
   */
  public ISSNResultsProvider getLastResultsTab()
  {
    // Position-based: returns null when there are no tabs or when the last tab is not a results
    // provider.
    final int tabCount = m_tabbedPane.getTabCount();
    final Component tab = tabCount > 0 ? m_tabbedPane.getComponentAt(tabCount - 1) : null;
    return tab instanceof ISSNResultsProvider ? (ISSNResultsProvider) tab : null;
  }

  /**
   * Builds a new list on each call, in tab order, skipping tabs that are not results providers, so
   * callers can close tabs while iterating over it.
   */
  private Collection<ISSNResultsProvider> getResultsProviders()
  {
    final Collection<ISSNResultsProvider> providers = new ArrayList<ISSNResultsProvider>();
    final int i = m_tabbedPane.getTabCount();
    for (int t = 0; t < i; t++)
    {
      final Component tab = m_tabbedPane.getComponentAt(t);
      if (tab instanceof ISSNResultsProvider)
      {
        providers.add((ISSNResultsProvider) tab);
      }
    }
    return providers;
  }

  @Override
  public boolean isEmpty()
  {
    return m_tabbedPane.getTabCount() == 0;
  }

  /**
   * Leaves the pane unchanged; only the results are cleared through SSNCommands.
   */
  public void closeTab(final ISSNResultsProvider provider)
  {
    SSNCommands.clearSSN(m_floorplan, provider.getResults());
  }

  @Override
  public void cleanup()
  {
    // Mirrors the constructor's registrations; the fields are set to null afterwards, so any later
    // use of this view that needs the floorplan tab throws a NullPointerException.
    HTclEventBroker.sharedInstance().removeAllListeners(this);
    m_fpTab.getFloorplan().removeEventListener(this);
    m_fpTab.getProject().removeEventListener(this);
    m_fpTab.getSelection().removeEventListener(this);
    m_fpTab.getHighlight().removeEventListener(this);

    m_fpTab = null;
    m_floorplan = null;
    m_searchButton = null;

    super.cleanup();
  }

  @Override
  public void handleClose(final JComponent c)
  {
    if (c instanceof ISSNResultsProvider)
    {
      // The close is skipped whenever the base tab's background progress check returns true.
      if (!m_baseTab.checkBackgroundProgressBar())
      {
        closeTab((ISSNResultsProvider) c);
      }
    }
  }

  @Override
  public void viewClosed()
  {
    // Repeats until no tab is selected, or until handleClose skips the close and the selected tab
    // stays.
    while (m_tabbedPane.getSelectedTab() != null)
    {
      final JComponent tab = m_tabbedPane.getSelectedTab();
      handleClose(tab);
      if (m_tabbedPane.getSelectedTab() == tab)
      {
        break;
      }
    }
  }

}

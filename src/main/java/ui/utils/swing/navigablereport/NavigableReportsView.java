/*
 * Provides a docked frame that hosts report tabs in a document pane wrapped by an overlay, with an
 * optional toolbar on the left. m_reportTabs tracks the managed tabs; lookup by name or report
 * object, closing, stale marking and view-wide closing walk this list, while caption updates and
 * selection walk the pane's documents. Closing goes through the subclass's executeCloseTab, both
 * for a single tab closed in the pane and for every tab when the whole view closes. The view
 * listens to the base tab's selection manager and to user preferences, registering in init and
 * unregistering in cleanup.
 */
package ui.utils.swing.navigablereport;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.document.DocumentComponent;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Comparator;

import javax.swing.JComponent;
import javax.swing.border.Border;

import ui.data.SelectionMgr;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.tabbedpane.HDocumentPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.BaseTab;
import ui.views.HInternalFrame;
import ui.views.ProjectTab;
import ui.views.View;

@SuppressWarnings("serial")
public abstract class NavigableReportsView extends HInternalFrame
                                       implements HEventListener,
                                                  HDocumentPane.CloseHandler
{
    /**
     * Overlay that can show a component over the tabbed pane; its inset border is empty, so it
     * adds no spacing.
     */
    private final HDefaultOverlayable m_overlay;

    protected HDocumentPane m_tabbedPane;
    /**
     * closeTab(NavigableReportTab) removes entries; findTab, setTabsStale and viewClosed read the
     * list.
     */
    protected ArrayList<NavigableReportTab> m_reportTabs = new ArrayList<NavigableReportTab>();
    
	/**
	 * The tabbed pane and toolbar are created before the overlay that wraps the pane, and the
	 * overridable init() runs last, after the layout is in place.
	 */
	public NavigableReportsView(View view, BaseTab tab)
    {
        super(view, tab);
        
        setLayout(new BorderLayout());

        m_tabbedPane = createTabbedPane();
        m_tabbedPane.setName(getTabbedPaneName());

        m_toolBar = createToolBar();
        if (m_toolBar != null)
            add(m_toolBar, BorderLayout.WEST);
        
        m_overlay = new HDefaultOverlayable(m_tabbedPane) {
            @Override
            protected Border getInsetBorder(){ return SwingUtils.createEmptyBorder(); }
        };
        add(m_overlay, BorderLayout.CENTER);

        init();
    }

    protected void setOverlayComponent(JComponent component)
    {
        m_overlay.setOverlayComponent(component);
    }

    protected void setOverlayVisible( boolean enable)
    {
        m_overlay.setOverlayVisible( enable);
    }
    
    protected boolean isOverlayVisible()
    {
        return( m_overlay.isOverlayVisible());
    }

    protected abstract String getTabbedPaneName();
    
    /**
     * The pane refreshes this view's title when its active group changes, and makes each tabbed
     * pane opaque after the default styling.
     */
    private HDocumentPane createTabbedPane()
    {
        return new HDocumentPane(m_baseTab, this, m_viewType.getResource())
                                    {
                                        @Override
                                        protected void activeGroupChanged() { NavigableReportsView.this.updateTitle(); }

                                        @Override
                                        protected void customizeTab(JideTabbedPane tabbedPane, int tabPlacement, boolean isAllowClose)
                                        {
                                            super.customizeTab(tabbedPane, tabPlacement, isAllowClose);
                                            tabbedPane.setOpaque(true);
                                        }
                                    };
    }
    
    /**
     * A null toolbar leaves the west side empty and stops updateToolbars from calling
     * updateToolbar.
     */
    protected HToolBar createToolBar() { return null; }

    protected void init()
    {
        initTabbedPane(m_tabbedPane);

        SelectionMgr selection = m_baseTab.getSelection();
        if (selection != null)
            selection.addEventListener(this);
        
        UserPreferences.sharedInstance().addEventListener(this);
    }

    protected void closeTab(String reportName)
    {
        NavigableReportTab tab = findTab(reportName);

        closeTab(tab);
    }

    protected void closeTab(Object reportData, Comparator<Object> comparator)
    {
        NavigableReportTab tab = findTab(reportData, comparator);

        closeTab(tab);
    }

    /**
     * Linear search that returns the first tab whose report name equals reportName, or null.
     */
    public NavigableReportTab findTab(String reportName)
    {
        for (NavigableReportTab tab : m_reportTabs)
        {
            if (tab.getReportName().equals(reportName)) {
                return tab;
            }
        }
        
        return null;
    }

    /**
     * A tab matches when a given comparator returns 0 or when its report object equals reportData;
     * the first match wins, and null means none matched.
     */
    public NavigableReportTab findTab(Object reportData, Comparator<Object> comparator)
    {
        for (NavigableReportTab tab : m_reportTabs)
        {
            if ((comparator != null) && (comparator.compare(tab.getReportObject(), reportData) == 0)
                    || (tab.getReportObject().equals(reportData))) 
            {
                return tab;
            }
        }

        return null;
    }

    /**
     * When the base tab is a ProjectTab, the view is first brought forward through its docking
     * holder; then the given tab is selected.
     */
    public void popReportTab(NavigableReportTab tab)
	{
    	if( m_baseTab instanceof ProjectTab )
    	{
    		((ProjectTab)m_baseTab).getPlanAheadTab().getDockingHolder().showView(m_viewType);
    	}
		m_tabbedPane.setSelectedComponent(tab);
	}

    /**
     * Null or non-closable tabs are ignored. The tab leaves both the pane and the list before
     * updateGUI and updateToolbars run, so those hooks see only the remaining tabs.
     */
    protected void closeTab(NavigableReportTab tab)
    {
        if ((tab != null) && tab.isClosable())
        {
            m_tabbedPane.closeTab(tab);
            m_reportTabs.remove(tab);

            updateGUI();
            updateToolbars();
        }
    }

    /**
     * Subclass hook for the actual close; handleClose and viewClosed both route through it.
     */
    protected abstract void executeCloseTab(NavigableReportTab tab);

    /**
     * Listeners are removed before the pane is cleaned up and dropped; getCurrReportTab checks for
     * the null pane afterwards.
     */
    public void cleanup()
    {
        SelectionMgr selection = m_baseTab.getSelection();
        if (selection != null)
            selection.removeEventListener(this);

        UserPreferences.sharedInstance().removeEventListener(this);

        m_tabbedPane.cleanup();
        m_tabbedPane = null;

        super.cleanup();
    }

    protected void updateGUI()
    {
        /*
         * Override this method to update the GUI when a tab is added to or 
         * removed from the DocumentPane of this view.
         */
    }

    /**
     * Refreshes the view's own toolbar when there is one, then only the selected report tab's
     * toolbars.
     */
    public void updateToolbars()
    {
        if (m_toolBar != null)
            updateToolbar();
        
        NavigableReportTab tab = getCurrReportTab();        
        if (tab != null)
            tab.updateToolbars();
    }

    public void updateTitle()
    {
        updateTitle(m_tabbedPane);
    }

    /**
     * Null after cleanup or when nothing is selected; a selected component is cast to
     * NavigableReportTab.
     */
    private NavigableReportTab getCurrReportTab()
    {
        if (m_tabbedPane == null)
            return null;
            
        JComponent c = m_tabbedPane.getSelectedTab();
        if (c == null)
            return null;

        return (NavigableReportTab) c;
    }

    /**
     * Event types 7 and 245 refresh the toolbars; all other types are ignored.
     */
    @Override
    public void handleEvent(HEvent ev)
    {
        switch(ev.getType())
        {
            case 7:
            case 245:
                updateToolbars();    
            break;
        }
    }

    /**
     * With a getting-started page the view never counts as empty and is not hidden when all tabs
     * close.
     */
    @Override
    public boolean isEmpty() { return ((m_tabbedPane.getDocumentCount() == 0) && !hasGettingStarted()); }
    protected boolean hasGettingStarted() { return false; }
    
    @Override
    protected boolean hideWhenAllTabsAreClosed() { return !hasGettingStarted(); }

    protected void initTabbedPane(HDocumentPane pane)
    {
        super.initTabbedPane(pane, getDockingManager());
        updateTitle(m_tabbedPane);
    }
    
    /**
     * Called by the document pane for a tab being closed; the component is cast and handed to
     * executeCloseTab.
     */
    public void handleClose(JComponent c)
    {
        NavigableReportTab tab = (NavigableReportTab) c;

        executeCloseTab(tab);
    }

    /**
     * Loops over a copy because executeCloseTab may remove entries from m_reportTabs, for example
     * through closeTab, while the loop is running.
     */
    @Override
    public void viewClosed()
    {
        ArrayList<NavigableReportTab>  list = new ArrayList<NavigableReportTab>(m_reportTabs);
        
        for (NavigableReportTab tab : list)
        {
            executeCloseTab(tab);
        }
    }

    /**
     * Replaces the frame's close action: a running background task cancels the close; otherwise
     * the default close runs and then viewClosed closes every report tab.
     */
    @Override
    public void updateDockableFrame(DockableFrame frame)
    {
        super.updateDockableFrame(frame);
        if (getDockableFrame() != null)
        {
            frame.setCloseAction(frame.new CloseAction() {
                @Override
                public void actionPerformed(ActionEvent event) 
                {
                        if (m_baseTab.checkBackgroundProgressBar())
                            return;

                        super.actionPerformed(event);
                        NavigableReportsView.this.viewClosed();
                }
            });
        }
    }

    /**
     * Sets each document's title from its tab's getTabCaption, in pane order.
     */
    protected void updateTabCaptions()
    {
        int count = m_tabbedPane.getDocumentCount();

        for (int i = 0; i < count; i++)
        {
            NavigableReportTab tab = (NavigableReportTab) m_tabbedPane.getDocumentAt(i).getComponent();

            String caption = tab.getTabCaption();
            DocumentComponent comp = m_tabbedPane.getDocumentAt(i);
            comp.setTitle(caption);
        }
    }

    /**
     * Frozen or restored tabs keep their state; every other tab takes the given flag, which shows
     * or hides its stale banner.
     */
    protected void setTabsStale(boolean stale)
    {
        for (NavigableReportTab tab : m_reportTabs)
        {
            if (!tab.isFrozen() && !tab.isRestored())
                tab.setStale(stale);
        }
    }

    /**
     * Activates the first document whose component equals selected, by document name; nothing
     * changes if no document matches.
     */
    protected void setSelectedTab(NavigableReportTab selected) {
        int count = m_tabbedPane.getDocumentCount();

        for (int i = 0; i < count; i++) {
            DocumentComponent dc = m_tabbedPane.getDocumentAt(i);
            NavigableReportTab tab = (NavigableReportTab) dc.getComponent();
            if (tab.equals(selected)) {
                m_tabbedPane.setActiveDocument(dc.getName(), false);
                break;
            }
        }
    }
}

/*
 * Shows one Tcl app's details as a scrollable, filterable page with a stale banner above it. The
 * constructor puts the banner at the top and places a TclAppDetailPanel inside an
 * HFilteringTOC.FilterablePage, wrapped in an HScrollPane. It then calls update, which stores the
 * app name, refreshes the banner and rebuilds the detail panel. When TclApp reports an update, the
 * banner gets three actions: a revision link that opens the what's-new popup, a text label, and an
 * update link that hands the app to TclStoreDialog.updateApp.
 */
package ui.dlg.tclstore;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JPanel;

import ui.PABaseTab;
import ui.data.tclapp.TclApp;
import ui.resource.PAResourceEtoH;
import ui.utils.jide.popup.HPopup;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.toc.HFilteringTOC;
import ui.views.StaleAction;
import ui.views.StaleActionListener;
import ui.views.StaleBanner;

/**
 * 
 * Displays the details of a Tcl app by creating a filterable page
 * (that allows highlight), and adding the TclAppDetailPanel to it.
 * A stale banner is shown on top when an update is available.
 * 
 */
public class FilterableTclAppPanel extends JPanel {

    /** Filterable page object that holds all the "filterable" components
        So if a user types in the filter box, it will highlight every found
        component in this page */
    
    private final HFilteringTOC.FilterablePage m_filterablePage;

    /**
     * Hidden unless updateStaleBanner finds an update for m_appName.
     */
    private final StaleBanner m_staleBanner;
    private final TclAppDetailPanel m_detailPanel;
    
    /**
     * Written by update; the banner listeners read this field when clicked, so they act on the
     * name held at click time.
     */
    public String m_appName;
    private final PABaseTab m_baseTab;

  //============================================================

    public FilterableTclAppPanel(PABaseTab baseTab, String appName) {
        m_baseTab = baseTab;
        m_appName = appName;

        setName(appName);
        setOpaque(false);

        setLayout(new BorderLayout());
        setBorder(SwingUtils.createTitledBorderNoIndent("Details"));

        m_staleBanner = new StaleBanner(false);
        // Starts hidden; the update call at the end of the constructor decides whether it appears.
        m_staleBanner.setVisible(false);
        add(m_staleBanner, BorderLayout.NORTH);
        
        //create page
        m_filterablePage = new HFilteringTOC.FilterablePage();
        m_filterablePage.setLayout(new BorderLayout());
        
        m_detailPanel = new TclAppDetailPanel(baseTab, appName);
        
        //add details panel to the page
        m_filterablePage.add(m_detailPanel);

        //create scroll pane with the page in it
        HScrollPane scrollPane = new HScrollPane(m_filterablePage);

        //add scroll pane
        add(scrollPane, BorderLayout.CENTER);
        
        // Runs last so the banner and detail panel are filled only after every final field has
        // been assigned.
        update(appName);
    }
    
    public HFilteringTOC.FilterablePage getFilterablePage() {
        return m_filterablePage;
    }

    public String getAppName() {
        return m_appName;
    }
    
    private void update(String appName) {
        m_appName = appName;

        updateStaleBanner();
        m_detailPanel.update(appName);
    }
    
    private void updateStaleBanner() {
        boolean hasUpdate = TclApp.hasUpdate(m_appName);
        // Hides the banner whenever TclApp reports no update; the branch below fills it only when
        // there is one.
        m_staleBanner.setVisible(hasUpdate);
        
        if (hasUpdate) {
            // Added in the order revision link, label, update link; the label's text begins with a
            // space, matching its place after the revision text.
            ArrayList<StaleAction> staleActionList = new ArrayList<StaleAction>();
            staleActionList.add(getRevisionLink());
            staleActionList.add(getLabel());
            staleActionList.add(getUpdateLink());
            
            m_staleBanner.update(staleActionList);
            m_staleBanner.setVisible(true);
        }
    }
    
    private StaleAction getLabel() {
        String text, tip; 
        tip = "Update is available.";
        text = " is available."; 
        StaleAction action = new StaleAction(text, PAResourceEtoH.FilterableTclAppPanel_UPDATE_AVAILABLE);
        action.setBorder(SwingUtils.createEmptyBorder(3, 0, 3, 3));
        return action;
    }
    
    private StaleAction getRevisionLink() {
        String text, tip; 
        
        tip = "Revision";
        // Shows the catalog revision from getRepoAppRevision, not the installed one.
        text = "Revision " + TclApp.getRepoAppRevision(m_appName);
        StaleAction action = new StaleAction(text, new StaleActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                HPopup popup = 
                        TclAppPanel.createWhatsNewPopup(FilterableTclAppPanel.this, m_appName);
                Object source = e.getSource();
                Point pt = ((Component) source).getLocationOnScreen();
                // Centers the popup on the clicked link: a link at screen point (100, 200) sized
                // 80x20 gives (140, 210). The cast requires the event source to be a Component.
                int x = pt.x + ((Component) source).getWidth() / 2;
                int y = pt.y + ((Component) source).getHeight() / 2;
                popup.show(x, y);
                popup.cleanup();
            };
        }, PAResourceEtoH.FilterableTclAppPanel_REVISION);
        // Only this action turns off setRequiresTcl; the label and update link keep whatever
        // StaleAction sets by default.
        action.setRequiresTcl(false);
        action.setBorder(SwingUtils.createEmptyBorder(3, 3, 3, 0));
        return action;
    }
    
    private StaleAction getUpdateLink() {
        String text, tip;
        
        tip = "Update";
        text = "Update";
        StaleAction action = new StaleAction(text, new StaleActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Reads m_appName and the base tab's PlanAhead tab at click time and passes both
                // to TclStoreDialog.updateApp.
                TclStoreDialog.updateApp(m_appName, m_baseTab.getPlanAheadTab());
            }
        }, PAResourceEtoH.FilterableTclAppPanel_UPDATE);
        return action;
    }
}

/*
 * Builds and rebuilds a grid of a Tcl app's properties, revision, links, procs and an uninstall
 * action. All rows are made in update: it clears the GridPanel, adds rows top to bottom using a
 * running gridy counter, and skips optional rows whose value is not valid. It then shows the grid
 * again on a later event-queue pass. Proc names become links with a right-click menu only when the
 * app is loaded. The uninstall link asks for confirmation, then runs UnLoadApp in a
 * ProgressDialog; UnLoadApp fires an HEvent when it ends.
 */
package ui.dlg.tclstore;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.PABaseTab;
import ui.PlanAhead;
import ui.cmd.CommandsProcessor;
import ui.data.PAEnvUtils;
import ui.data.common.collection.StringVector;
import ui.data.tclapp.TclApp;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.ShowTclCommandHelpDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.event.HEvent;
import ui.frmwork.resource.HResource;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.PAResourceTtoZ;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;
import ui.utils.jide.popup.HPopup;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.panel.titled.HCollapsibleArrowTitledPanel;
import ui.utils.swing.text.HTextField;
import ui.views.cmdhandler.CustomCommandsHandler;
import ui.views.message.cmd.MsgLongTask;

/**
 * 
 * Displays the details of a Tcl app (name, description, revision,
 * author, procs, ...) in a grid panel.
 * 
 */
public class TclAppDetailPanel extends JPanel {

    /**
     * Needed by the custom-command menu action to build a CustomCommandsHandler.
     */
    private final PABaseTab m_baseTab;
    /**
     * Set by update; the listeners created there read this field when clicked rather than
     * capturing the name at build time.
     */
    private String m_appName;

    /** Details panel with the app settings */
    private GridPanel m_detailsPanel;
    
  //============================================================
    
    public TclAppDetailPanel(PABaseTab baseTab) {
        // Passes a blank name. The two-argument constructor fills rows only when Strings.isValid
        // accepts the name; otherwise a later update call does.
        this(baseTab, "");
    }

    public TclAppDetailPanel(PABaseTab baseTab, String appName) {
        m_baseTab = baseTab;

        setLayout(new BorderLayout());
        setOpaque(false);

        // The grid must exist before update runs, because update writes into m_detailsPanel.
        buildPanel();

        if (Strings.isValid(appName)) {
            update(appName);
        }
    }

    private void buildPanel() {
        //create details panel
        m_detailsPanel = new GridPanel(true, new Insets(4, 4, 4, 4));
        m_detailsPanel.setOpaque(true);
        // White is set only when upgradeLookAndFeel returns false; otherwise the look and feel's
        // background stays.
        if (!HSystem.upgradeLookAndFeel()) {
            m_detailsPanel.setBackground(Color.WHITE);
        }

        //add details panel
        add(m_detailsPanel, BorderLayout.CENTER);
    }

    public String getAppName() {
        return m_appName;
    }

    /**
     * Rebuilds all the details shown for the given app
     */
    void update(String appName) {
        m_appName = appName;

        // Hidden while it is cleared and refilled, then made visible again through invokeLater at
        // the end of this method.
        m_detailsPanel.setVisible(false);
        m_detailsPanel.clearAll();

        // gridy is the next free row and grows only when a row is added, so skipped optional rows
        // leave no gap. With no requirements, author, company or URL, the rows are: Name 0,
        // Application Name 1, Description 2, Revision 3, Revision History 4, and the procs panel
        // 5.
        int gridy=0;
        m_detailsPanel.createLabel(0, gridy, "Name: ");
        HLabel field = m_detailsPanel.createLabel(1, gridy++, TclApp.getDisplayName(m_appName));
        field.setFont(field.getFont().deriveFont(Font.BOLD));

        createPropertyField(gridy++, "Application Name: ", m_appName);

        String appSummary = TclApp.getAppSummary(appName);
        // The description panel is placed here, but its text is set only after all rows are added,
        // followed by revalidate.
        HMultilinePanel multiLinePanel = m_detailsPanel.createMultiLinePanel(0, gridy++, "Description: ", 10, "", true);
        
        String catalogRevision = TclApp.getRepoAppRevision(appName);
        String installedRevision = TclApp.getAppRevision(appName);
        String revStr = "";
        // Marks the installed revision only when the app is loaded and its installed revision
        // differs from the catalog one. For example, catalog 1.5 and installed 1.3 give "1.3
        // (Installed)" before formatting. equals is called on catalogRevision, so it must be
        // non-null here.
        if (TclApp.isLoaded(appName) && !catalogRevision.equals(installedRevision)) {
            revStr = " (Installed)";
        }
        String revision = HtmlUtils.formatStringWithParentheses(installedRevision + revStr);
        m_detailsPanel.createLabel(0, gridy, "Revision: ");
        m_detailsPanel.createLabel(1, gridy++, revision);
        m_detailsPanel.createLink(1, gridy++, "Revision History", 
        						PAResourceTtoZ.TclAppDetailPanel_REVISION_HISTORY, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Reads m_appName at click time; x and y below center the revision-history popup
                // on the link, using its screen position plus half its width and height.
                HPopup popup = TclAppPanel.createRevisionHistoryPopup(TclAppDetailPanel.this, m_appName);
                Object source = e.getSource();
                Point pt = ((Component) source).getLocationOnScreen();
                int x = pt.x + ((Component) source).getWidth() / 2;
                int y = pt.y + ((Component) source).getHeight() / 2;
                popup.show(x, y);
                popup.cleanup();
            };
        });
        
        String requirements = TclApp.getRequirements(appName);
        if (Strings.isValid(requirements)) {
            createPropertyField(gridy++, "Required: ", requirements);
        }
        
        String author = TclApp.getAppAuthor(appName);
        if (Strings.isValid(author)) {
            createPropertyField(gridy++, "Author: ", author);
        }

        String company = TclApp.getAppCompany(appName);
        if (Strings.isValid(company)) {
            createPropertyField(gridy++, "Company: ", company);
        }

        // Declared final so the anonymous listener below can capture it.
        final String appPage = TclApp.getTclStoreAppPage(appName);
        if (Strings.isValid(appPage)) {
            m_detailsPanel.createLabel(0, gridy, "URL:");
            String tip = "URL";
            m_detailsPanel.createLink(1, gridy++, appPage, PAResourceTtoZ.TclAppDetailPanel_URL,
                    new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Open in the HTML viewer instead of the browser
                    PAEnvUtils.sharedInstance().openHTML(TclAppDetailPanel.this, appPage);
                }
            });
        }

        StringVector procs = TclApp.getProcs(appName);
        int size = procs.getAllStrings().size();
        // The count comes from getAllStrings: three procs give a title of "Tcl Procs (3)", with
        // the count in gray HTML. With zero procs, no panel or row is added.
        if (size > 0) {
            String tip = "Tcl Procs";
            String title = "<html>" + tip + " <span style=\"color:gray\">(" + size + ")</span></html>";
            HCollapsibleArrowTitledPanel procsPanel = SwingUtils.createCollapsibleArrowTitledPanel(title,
                    getTclProcsContent(appName));
            
            m_detailsPanel.addComponent(0, gridy++, procsPanel, true);
        }
        
        // Offered only for a loaded app that canUninstall accepts.
        if (TclApp.isLoaded(appName) && TclApp.canUninstall(appName)) {
            m_detailsPanel.createLink(0, gridy++, "Uninstall Application", PAResourceTtoZ.TclAppDetailPanel_UNINSTALL_APPLICATION, new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    String msg = "Are you sure you want to uninstall " +
                    TclApp.getDisplayName(m_appName, false) + "?";
                    int retValue = HOptionPane.showConfirmDialog(TclAppDetailPanel.this, msg,
                            "Uninstall Application", JOptionPane.YES_NO_OPTION);
                    // Any answer other than Yes, including closing the dialog, leaves the app
                    // installed.
                    if (retValue == JOptionPane.YES_OPTION) {
                        UnLoadApp loadApp = new UnLoadApp();
                        // UnLoadApp reads m_appName in runTask and endTask instead of storing a
                        // copy, so it acts on the name held by this panel at that time.
                        ProgressDialog dlg = new ProgressDialog(TclAppDetailPanel.this, loadApp, false, false);
                        dlg.startLongTask();
                    }
                };
            });
        }

        multiLinePanel.setText(appSummary);
        multiLinePanel.revalidate();

        // invokeLater shows the grid again only after events already queued on the Swing event
        // thread have run.
        SwingUtilities.invokeLater(() -> m_detailsPanel.setVisible(true));
    }

    /**
     * @param appName
     * @return The Tcl procs as links (plain labels if the app is not loaded)
     * with their summaries
     */
    private JComponent getTclProcsContent(String appName) {
        // Builds a fresh grid on each call; each proc takes one row, with its name in column 0 and
        // its summary in column 1.
        GridPanel panel = new GridPanel(true, new Insets(4, 4, 4, 4));
        panel.setOpaque(false);
        int gridy=0;
        StringVector procs = TclApp.getProcs(appName);
        for (final String proc : procs) {
            
            // Checked per proc: a loaded app gets hyperlinks carrying the context menu, otherwise
            // a plain HLabel. The menu actions are therefore offered only for loaded apps.
            if (TclApp.isLoaded(appName)) {
                
                String tip = "";
                // Passes a null resource and listener; all of the link's behaviour comes from the
                // mouse listener added next.
                final HHyperLinkButton link = panel.createLinkNorth(0, gridy, proc, (HResource)null, null);
                link.addMouseListener(getMouseListener(proc, panel));
            } else {
                String tip = "";
                HLabel label = new HLabel(proc);
                panel.addComponent(0, gridy, 1, 18, 2, 1.0, label);
            }
            
            String procSummary = TclApp.getProcSummary(appName, proc);
            String tip = "";
            panel.createMultiLinePanel(1, gridy++, "", procSummary, true);
        }

        return panel;
    }
    
    /**
     * @param proc
     * @param parent
     * @return the mouse listener to launch the right click menu
     */
    private MouseAdapter getMouseListener(final String proc, final Component parent) {
        // A new popup menu and its three items are created on every mouse release over the link,
        // and the event is passed to SwingUtils.showPopup.
        return new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                String tip = "";
                HPopupMenu popup = new HPopupMenu();
                HMenuItem cc = new HMenuItem("Create Custom Command...", PAResourceTtoZ.TclAppDetailPanel_CREATE_CUSTOM_COMMAND);
                cc.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        CommandHandler ch = new CustomCommandsHandler(m_baseTab, proc);
                        // runCommand is called only when canRunCommand allows it.
                        if (ch.canRunCommand()) ch.runCommand();
                    }
                });
                popup.add(cc);
                
                HMenuItem help = new HMenuItem("Help...", PAResourceTtoZ.TclAppDetailPanel_HELP);
                help.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Passes the proc grid as the parent for the help dialog.
                        CommandsProcessor.sharedInstance().showHelpDialog(proc, parent);
                    }
                });
                popup.add(help);
                
                HMenuItem sc = new HMenuItem("View Source Code...", PAResourceTtoZ.TclAppDetailPanel_VIEW_SOURCE_CODE);
                sc.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        String sourceCode = TclApp.getSourceCode(m_appName, proc);
                        // No dialog opens when TclApp returns no valid source for the proc.
                        if (Strings.isValid(sourceCode)) {
                            ShowTclCommandHelpDialog dlg = new ShowTclCommandHelpDialog(parent, "",sourceCode);
                            dlg.setTitle("Source Code: " + proc);
                            dlg.showDialog();
                        }
                    };
                });
                popup.add(sc);
                SwingUtils.showPopup(popup, e);
            };
        };
    }

    /**
     * Creates a property field (a non-editable text field with a caption) 
     *
     * @param grid_y Y grid location where the text field is placed 
     * @param label label of the text field
     * @param textfield the text in the text field
     * @return HTextField return the created text field
     */
    private HTextField createPropertyField(int grid_y, String label, String textfield) {
        // The caption goes in column 0. The field's border is removed and it is made non-opaque so
        // the value sits on the grid background.
        HTextField tf = m_detailsPanel.createPropertyField(0, grid_y, label, textfield, true);
        tf.setBorder(SwingUtils.createEmptyBorder());
        tf.setOpaque(false);
        return tf;
    }
    
    /** Subclass to unload the application */
    private class UnLoadApp extends MsgLongTask {
        @Override
        public String getTaskTitle() {
            return "Uninstall";
        }

        @Override
        public String getTaskInitialMessage() {
            return "Uninstalling...";
        }

        /**
         * Unloads the app named by m_appName when the task runs; a CommandFailedException
         * propagates out of this method.
         */
        @Override
        public void runTask() throws CommandFailedException {
            TclApp.unload(m_appName);
        }

        @Override
        public void endTask(int result) {
            // Fires event id 291 with the app name for every result value, since result is not
            // inspected.
            HEvent event = new HEvent(291, this, m_appName);
            PlanAhead.sharedInstance().fireEvent(event);
        }
    }

    
}

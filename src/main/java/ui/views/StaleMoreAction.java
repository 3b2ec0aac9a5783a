/*
 * Builds the "details" action shown next to out-of-date messages, and the panel of reasons it pops
 * up. Each constructor walks the stale reasons and adds rows to one GridPanel: extra reason
 * strings, per-reason summary labels, option tables, file-order and property notes, and then one
 * section per kind of file change. The field m_gridy is the row counter that all the row-adding
 * helpers share. Only when the panel holds something beyond the plain summary does a constructor
 * create the StaleAction, whose listener shows the panel in an HPopup. The map-based constructor
 * also prefixes each row with the run name and can offer a button that forces the current runs up
 * to date.
 */
package ui.views;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import ui.cmd.ExpRunCommands;
import ui.data.common.collection.StringIter;
import ui.data.design.SrcFileType;
import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpRun;
import ui.data.stale.StaleDetails;
import ui.data.stale.StaleOption;
import ui.data.stale.StaleReason;
import ui.data.stale.StaleReasonIter;
import ui.data.stale.StaleReasons;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.resource.utils.HResourceUtils;
import ui.utils.jide.popup.HPopup;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.views.message.cmd.MsgLongTask;
import ui.views.task.PlanAheadTab;

//
// This class creates the "More" link in the stale messages and
// a pop-up dialog that shows what is stale
//
public class StaleMoreAction {

    /**
     * Pairs each file-change category with the heading text and a resource.
     * createStaleDetailsForChange uses the heading text, from getName, as the section label.
     */
    private enum StaleState {
        STALE("Files Stale:", PAResourceQtoS.StaleMoreAction_FILES_STALE),
        MODIFIED("Files Modified:", PAResourceQtoS.StaleMoreAction_FILES_MODIFIED),
        NEW("New Files:", PAResourceQtoS.StaleMoreAction_FILES_NEW),
        DELETED("Files Deleted:", PAResourceQtoS.StaleMoreAction_FILES_DELETED),
        DISABLED("Files Disabled:", PAResourceQtoS.StaleMoreAction_FILES_DISABLED),
        ENABLED("Files Enabled:", PAResourceQtoS.StaleMoreAction_FILES_ENABLED),
        LIB_CHANGED("Library Changed:", PAResourceQtoS.StaleMoreAction_LIBRARY_CHANGED),
        TYPE_CHANGED("Type Changed:", PAResourceQtoS.StaleMoreAction_TYPE_CHANGED),
        SCOPING_CHANGED("Scoping Properties Changed:", PAResourceQtoS.StaleMoreAction_SCOPING_PROPERTIES_CHANGED),
        USED_IN_SYNTHESIS("Used in Synthesis Modified:", PAResourceQtoS.StaleMoreAction_USED_IN_SYNTHESIS_MODIFIED),
        USED_IN_IMPLEMENTATION("Used in Implementation Modified:", PAResourceQtoS.StaleMoreAction_USED_IN_IMPLEMENTATION_MODIFIED);

        private String m_name;
        private HResource m_resource;

        private StaleState(String name, HResource resource) {
            m_name = name;
            m_resource = resource;
            String tip = "Files Stale";
            tip = "Files Modified";
            tip = "Files New";
            tip = "Files Deleted";
            tip = "Files Disabled";
            tip = "Files Enabled";
            tip = "Library Changed";
            tip = "Type Changed";
            tip = "Used in Synthesis Modified";
            tip = "Used in Implementation Modified";
            tip = "Scoping Properties Changed";
        }

        String getName() {
            return m_name;
        }

        HResource getResource() {
            return m_resource;
        }
    }

    /**
     * Warning icon used by every heading and reason label that the constructors and helpers add to
     * the content panel.
     */
    private static final Icon ICON = HIcon.MILD_WARNING.getSmallIcon();

    /**
     * Link text passed to each StaleAction this class creates.
     */
    private static final String INFO_STRING = "details";

    /**
     * Pixel padding added to the measured text width when a table column's minimum width is set.
     * For example, a widest string of 70 gives a minimum width of 80.
     */
    private static final int ms_xtraSpace = 10;
    /**
     * Stays null unless a constructor finds something worth showing, so callers of getAction must
     * handle null.
     */
    private StaleAction m_action;
    /**
     * Next free grid row in the content panel. The constructors and every helper that places a
     * component increment it right after use, so the order of helper calls is the top-to-bottom
     * order of the popup.
     */
    private int m_gridy;
    /**
     * May be null. File links and the force button read it when clicked, not when built, so a tab
     * supplied later through updateTab is still seen by existing links.
     */
    private PlanAheadTab m_paTab;
    private String m_title;

    /**
     * Builds the panel for a single set of reasons. A null set returns at once, leaving every
     * field unset and getAction returning null.
     */
    public StaleMoreAction(StaleReasons reasons, final PlanAheadTab tab, final String title) {

        if (reasons == null) {
            return;
        }
        m_paTab = tab;
        m_title = title;
        
        StaleReasonIter iter = reasons.createStaleReasonIter();

        // Built once and captured by the listener below, so each click shows this same panel
        // instance.
        final GridPanel content = new GridPanel(false, new Insets(3, 5, 0, 3));
        content.setBorder(SwingUtils.createEmptyBorder(0,0,3,0));
        content.setOpaque(false);
        content.setPreferredSize(SwingUtils.scaleSize(700,250));

        // Extra reason strings take the first rows, above everything derived from the reason
        // iterator.
        m_gridy = 0;
        boolean showMore = false;
        if (reasons.hasExtraReasons()) {
            for (String s : reasons.getExtraReasons()) {
                showMore = true;
                content.createLabel(0, m_gridy++, s, ICON, true);
            }
        }
                    
        // m_staleList: "Files Stale", StaleState.STALE
        // m_modifiedList: "Files Modified", StaleState.MODIFIED
        // m_newList: "New Files", StaleState.NEW
        // m_deletedList: "Files Deleted", StaleState.DELETED
        // m_disabledList: "Files Disabled", StaleState.DISABLED
        // m_enabledList: "Files Enabled", StaleState.ENABLED
        // m_libList: "Library Changed", StaleState.LIB_CHANGED
        // m_typeList: "Type Changed", StaleState.TYPE_CHANGED
        // m_usedInSynthList: "Used in Synthesis Modified", StaleState.USED_IN_SYNTHESIS
        // m_usedInImplList: "Used in Implementation Modified", StaleState.USED_IN_IMPLEMENTATION
        //
        HashSet<String> m_staleList = new HashSet<>();
        // Sets merge file names across all detailed reasons, so a file reported by two reasons
        // appears once per category. HashSet iteration order decides the order of rows within a
        // section.
        HashSet<String> m_modifiedList = new HashSet<>();
        HashSet<String> m_newList = new HashSet<>();
        HashSet<String> m_deletedList = new HashSet<>();
        HashSet<String> m_disabledList = new HashSet<>();
        HashSet<String> m_enabledList = new HashSet<>();
        HashSet<String> m_libList = new HashSet<>();
        HashSet<String> m_typeList = new HashSet<>();
        HashSet<String> m_usedInSynthList = new HashSet<>();
        HashSet<String> m_usedInImplList = new HashSet<>();
        
        
        // These flags are OR-ed across reasons. The guards below stop a later reason that reports
        // false from clearing a true value that an earlier one set.
        boolean fileorderChanged = false;
        boolean propChanged = false;
        while (iter.hasNext()) {
            StaleReason r = iter.next();
            // Any reason at all makes the panel a candidate for the link. hasReasons still filters
            // out a panel that would only repeat the summary.
            showMore = true;

            // Only these four summaries carry StaleDetails worth expanding. Every other reason
            // becomes a single label holding its summary string.
            if ((r.getStaleSummary() == StaleReason.StaleSummary.CONSTRS_MODIFIED) ||
                (r.getStaleSummary() == StaleReason.StaleSummary.SYNTH_SRCS_MODIFIED) ||
                (r.getStaleSummary() == StaleReason.StaleSummary.RECONFIG_SRCS_MODIFIED) ||
                (r.getStaleSummary() == StaleReason.StaleSummary.OPTIONS_MODIFIED)) {
                
                StaleDetails details = r.getStaleDetails();
                
                if( !fileorderChanged )  fileorderChanged = details.isFileOrderChanged();
                if( !propChanged )       propChanged = details.isPropChanged();

                collectChangedFiles( details.createStaleFileNameIter(),                   m_staleList );
                collectChangedFiles( details.createModifiedFileNameIter(),                m_modifiedList );
                collectChangedFiles( details.createNewFileNameIter(),                     m_newList );
                collectChangedFiles( details.createDeletedFileNameIter(),                 m_deletedList );
                collectChangedFiles( details.createDisabledFileNameIter(),                m_disabledList );
                collectChangedFiles( details.createEnabledFileNameIter(),                 m_enabledList );
                collectChangedFiles( details.createLibChangedFileNameIter(),              m_libList );
                collectChangedFiles( details.createTypeChangedFileNameIter(),             m_typeList );
                collectChangedFiles( details.createIsUsedinSynthChangedFileNameIter(),    m_usedInSynthList );
                collectChangedFiles( details.createIsUsedinImplChangedFileNameIter(),     m_usedInImplList );

                // Option tables are added immediately for each detailed reason, so they sit among
                // the per-reason labels and above the file sections added after the loop.
                processStaleOptions(content, details);
            }
            else {
                String s = r.getStaleSummaryString();
                content.createLabel(0, m_gridy++, s, ICON, true);
            }
        }

        // The file-order and property notes follow all reason labels and option tables, and come
        // before the file lists.
        if (fileorderChanged) {
            content.createLabel(0, m_gridy++, "File order changed.", ICON, false);
        }
        if (propChanged) {
            content.createLabel(0, m_gridy++, "Source properties changed.", ICON, false);
        }

        // Sections appear in this fixed order. An empty set adds no heading and no rows.
        createStaleDetailsForChange( m_staleList,          StaleState.STALE, content );
        createStaleDetailsForChange( m_modifiedList,       StaleState.MODIFIED, content );

        createStaleDetailsForChange( m_newList,            StaleState.NEW, content );
        createStaleDetailsForChange( m_deletedList,        StaleState.DELETED, content );

        createStaleDetailsForChange( m_disabledList,       StaleState.DISABLED, content );
        createStaleDetailsForChange( m_enabledList,        StaleState.ENABLED, content );

        createStaleDetailsForChange( m_libList,            StaleState.LIB_CHANGED, content);

        createStaleDetailsForChange( m_typeList,           StaleState.TYPE_CHANGED, content );
        createStaleDetailsForChange( m_usedInSynthList,    StaleState.USED_IN_SYNTHESIS, content );
        createStaleDetailsForChange( m_usedInImplList,     StaleState.USED_IN_IMPLEMENTATION, content );

        String tip = "Out of date details";

        // For example, if the only row is a label whose text equals reasons.getSummary(),
        // hasReasons returns false and no link is created.
        if (showMore && hasReasons(content, reasons)) {

            m_action = new StaleAction(INFO_STRING,
                    new StaleActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            String title = m_title + " Due to";
                            HPopup p;
                            
                            // The event source may be a MouseEvent rather than a component. In
                            // that case the component that received the mouse event anchors the
                            // popup.
                            if (e.getSource() instanceof MouseEvent) {
                                p = new HPopup(title, (Component) ((MouseEvent) e.getSource()).getSource(), content);
                            } else {
                                p = new HPopup(title, (Component) e.getSource(), content);
                            }
                            
                            // Shows the popup and then calls cleanup on it.
                            p.show();
                            p.cleanup();
                        }
                    }, // listener
                    PAResourceQtoS.StaleMoreAction_OUT_OF_DATE_DETAILS);
            
        }
    }
                    
    /**
     * Builds one shared panel for several runs, labelling each row with its run's name. A null or
     * empty map returns early with no action.
     */
    public StaleMoreAction(HashMap<ExpRun,StaleReasons> mapReasons, PlanAheadTab tab, String title) {
        boolean showMore;

        if ( mapReasons == null || mapReasons.size() == 0) {
            return;
        }

        m_paTab = tab;
        m_title = title;        
        final GridPanel content = new GridPanel(false, new Insets(3, 5, 0, 3));
        content.setBorder(SwingUtils.createEmptyBorder(0,0,3,0));
        content.setOpaque(false);
        content.setPreferredSize(SwingUtils.scaleSize(700,250));
        m_gridy = 0;


        // HashMap entry order is unspecified, so the runs' blocks appear in whatever order the map
        // iterates.
        Set<Map.Entry<ExpRun, StaleReasons>>    entries = mapReasons.entrySet();
        Iterator<Map.Entry<ExpRun, StaleReasons>> runIter = entries.iterator();
        while( runIter.hasNext()) {
            ExpRun    run = runIter.next().getKey();

            String    runName = run.getName();
            // Fetches the reasons again through the key. This gives the same value as the entry,
            // since each key maps to one value.
            StaleReasons  reasons = mapReasons.get(run);

            StaleReasonIter iter = reasons.createStaleReasonIter();
            
            // Reset for each run, so whether a link is created depends only on that run's reasons,
            // together with the panel content accumulated so far.
            showMore = false;
            if (reasons.hasExtraReasons()) {
                for (String s : reasons.getExtraReasons()) {
                    showMore = true;
                    content.createLabel(0, m_gridy++, s, ICON, true);
                }
            }
            
            // m_staleList: "Files Stale", StaleState.STALE
            // m_modifiedList: "Files Modified", StaleState.MODIFIED
            // m_newList: "New Files", StaleState.NEW
            // m_deletedList: "Files Deleted", StaleState.DELETED
            // m_disabledList: "Files Disabled", StaleState.DISABLED
            // m_enabledList: "Files Enabled", StaleState.ENABLED
            // m_libList: "Library Changed", StaleState.LIB_CHANGED
            // m_typeList: "Type Changed", StaleState.TYPE_CHANGED
            // m_usedInSynthList: "Used in Synthesis Modified", StaleState.USED_IN_SYNTHESIS
            // m_usedInImplList: "Used in Implementation Modified", StaleState.USED_IN_IMPLEMENTATION
            // m_elfList: "Scoping Properties Changed", StaleState.SCOPING_CHANGED
            //
            HashSet<String> m_staleList = new HashSet<>();
            // Fresh sets for each run keep one run's files out of another run's sections. Unlike
            // the single-set constructor, this one also collects scoping-property changes.
            HashSet<String> m_modifiedList = new HashSet<>();
            HashSet<String> m_newList = new HashSet<>();
            HashSet<String> m_deletedList = new HashSet<>();
            HashSet<String> m_disabledList = new HashSet<>();
            HashSet<String> m_enabledList = new HashSet<>();
            HashSet<String> m_libList = new HashSet<>();
            HashSet<String> m_typeList = new HashSet<>();
            HashSet<String> m_elfList = new HashSet<>();
            HashSet<String> m_usedInSynthList = new HashSet<>();
            HashSet<String> m_usedInImplList = new HashSet<>();

            boolean fileorderChanged = false;
            boolean propChanged = false;
    
            while (iter.hasNext()) {
                StaleReason r = iter.next();
                showMore = true;
                if ((r.getStaleSummary() == StaleReason.StaleSummary.CONSTRS_MODIFIED) ||
                    (r.getStaleSummary() == StaleReason.StaleSummary.SYNTH_SRCS_MODIFIED) ||
                    (r.getStaleSummary() == StaleReason.StaleSummary.RECONFIG_SRCS_MODIFIED) ||
                    ( r.getStaleSummary() == StaleReason.StaleSummary.OPTIONS_MODIFIED)) {
                    
                    StaleDetails details = r.getStaleDetails();
                    
                    if( !fileorderChanged ) fileorderChanged = details.isFileOrderChanged() ;
                    if ( !propChanged)      propChanged = details.isPropChanged();

                    collectChangedFiles( details.createStaleFileNameIter(),   m_staleList );
                    collectChangedFiles( details.createModifiedFileNameIter(),  m_modifiedList );
                    collectChangedFiles( details.createNewFileNameIter(),     m_newList );
                    collectChangedFiles( details.createDeletedFileNameIter(),   m_deletedList );
                    collectChangedFiles( details.createDisabledFileNameIter(),  m_disabledList );
                    collectChangedFiles( details.createEnabledFileNameIter(),   m_enabledList );
                    collectChangedFiles( details.createLibChangedFileNameIter(), m_libList );
                    collectChangedFiles( details.createTypeChangedFileNameIter(), m_typeList );
                    collectChangedFiles( details.createScopingChangedFileNameIter(), m_elfList );
                    collectChangedFiles( details.createIsUsedinSynthChangedFileNameIter(), m_usedInSynthList );
                    collectChangedFiles( details.createIsUsedinImplChangedFileNameIter(), m_usedInImplList );

           
                    // Passing the run name makes it the Step column value and the heading text for
                    // every option row of this run.
                    processStaleOptions(content, details, runName);
                }
                else {
                    // For example, run "synth_1" with a summary string S yields the label "synth_1
                    // - S".
                    String s = runName + " - " + r.getStaleSummaryString();
                    content.createLabel(0, m_gridy++, s, ICON, true);
                }
            }  // while (iter.hasNext()) 
            
            if (fileorderChanged) {
                content.createLabel(0, m_gridy++, runName + " - File order changed.", ICON, false);
            }
            
            if (propChanged) {
                content.createLabel(0, m_gridy++, runName + " - Source properties changed.", ICON, false);
            }

            
            createStaleDetailsForChange( m_staleList,        StaleState.STALE, content, runName );
            createStaleDetailsForChange( m_modifiedList,     StaleState.MODIFIED, content,  runName );

            createStaleDetailsForChange( m_newList,          StaleState.NEW, content, runName );
            createStaleDetailsForChange( m_deletedList,      StaleState.DELETED, content, runName );

            createStaleDetailsForChange( m_disabledList,     StaleState.DISABLED, content, runName );
            createStaleDetailsForChange( m_enabledList,      StaleState.ENABLED, content, runName );

            createStaleDetailsForChange( m_libList,          StaleState.LIB_CHANGED, content, runName );


            createStaleDetailsForChange( m_typeList,         StaleState.TYPE_CHANGED, content, runName );
            createStaleDetailsForChange( m_elfList,          StaleState.SCOPING_CHANGED, content, runName );
            createStaleDetailsForChange( m_usedInSynthList,  StaleState.USED_IN_SYNTHESIS, content, runName );
            createStaleDetailsForChange( m_usedInImplList,   StaleState.USED_IN_IMPLEMENTATION, content, runName );

            
            // The check runs once per run. Each run that passes replaces m_action, so the action
            // kept is the one built for the last such run in map order. Every action shows the
            // same panel, which holds the rows of all runs.
            if (showMore && hasReasons(content, reasons)) {
                m_action = new StaleAction(INFO_STRING,
                        new StaleActionListener() {
                            @Override
                            public void actionPerformed(ActionEvent e) {

                                String title = m_title + " Due to";
                                // The event source is cast to a Component directly to anchor the
                                // popup.
                                HPopup popup = new HPopup(title, (Component) e.getSource(), content);

                                HResourceUtils.ms_tipUseCaption = "Force active runs up-to-date";
                                final HHyperLinkButton forceUpToDateBtn = new HHyperLinkButton("Force up-to-date", PAResourceQtoS.StaleMoreAction_FORCE_UP_TO_DATE);

                                // Does nothing when no tab is known or when the tab reports that a
                                // background progress bar is active.
                                forceUpToDateBtn.addActionListener(new ActionListener() {

                                    @Override
                                    public void actionPerformed(ActionEvent e) {
                                        
                                        if (m_paTab == null)
                                            return;

                                        if (m_paTab.checkBackgroundProgressBar())
                                            return;

                                        // The task forces the current synthesis run, the current
                                        // implementation run, and every block run of the project
                                        // up to date, each only when present.
                                        LongTask forceUpToDateTask = new MsgLongTask(m_paTab) {

                                            @Override
                                            public String getUserPreference() {
                                                {
                                                    return "SHOW_CW_MSG_DIALOG_DESIGN";
                                                }
                                            }

                                            @Override
                                            public String getTaskTitle() {
                                                return "Force Current Runs Up-to-date";
                                            }

                                            @Override
                                            public String getTaskInitialMessage() {
                                                return "Forcing current synthesis run up-to-date...";
                                            }

                                            @Override
                                            public void runTask() throws CommandFailedException {
                                                // The superclass step runs first, before any run is
                                                // changed.
                                                super.runTask();
                                                Project project = m_paTab.getProject();
                                                if (project == null)
                                                    return;
                                                
                                                ExpRun run = project.getCurrSynthRun();
                                                
                                                if (run != null)
                                                    ExpRunCommands.forceUpToDate(project, run);

                                                run = project.getCurrImplRun();
                                                
                                                if (run != null)
                                                    ExpRunCommands.forceUpToDate(project, run);

                                                // Walks all runs of the project and forces only
                                                // those for which isBlockRun is true.
                                                ArrayList<ExpRun> allRuns = ExpMgr.sharedInstance().getAllRuns(project);
                                                
                                                for (ExpRun r : allRuns) {
                                                    if (r.isBlockRun())
                                                        ExpRunCommands.forceUpToDate(project, r);
                                                }

                                            }


                                        };

                                        // The ProgressDialog owned by the tab's frame starts the
                                        // task.
                                        ProgressDialog dialog = new ProgressDialog(m_paTab.getTopLevelFrame(), forceUpToDateTask);
                                        dialog.startLongTask();
                                    }

                                });

                                forceUpToDateBtn.setBorder(SwingUtils.createEmptyBorder(0,0,0,0));

                                // The project is used without a null check here, unlike the
                                // button handler above.
                                ExpRun synthRun = (m_paTab == null) ? null : m_paTab.getProject().getCurrSynthRun();
                                ExpRun implRun = (m_paTab == null) ? null : m_paTab.getProject().getCurrImplRun();

                                // The force button is added only when the current synthesis run or
                                // the current implementation run reports itself stale. Otherwise
                                // the popup has no right decoration.
                                if ((synthRun != null && synthRun.isStale()) || (implRun != null && implRun.isStale()))  {
                                    popup.setRightDecoration(forceUpToDateBtn);
                                }

                                popup.show();
                                popup.cleanup();
                            }
                        }, // listener
                        PAResourceQtoS.StaleMoreAction_OUT_OF_DATE_DETAILS);
            }
        }
    }
    
    /**
     * Fills in the tab only when none was given, so an existing tab is never replaced. Later
     * clicks on links and buttons then use it.
     */
    public void updateTab(PlanAheadTab tab) {
        if (m_paTab == null) {
            m_paTab = tab;
        }
    }

    /**
     * Returns false only when the panel holds exactly one component and that component is an
     * HLabel whose text equals the reasons' summary. Any other single component, or two or more
     * components, gives true, and an empty panel gives false.
     */
    private boolean hasReasons(GridPanel panel, StaleReasons reasons) {

        int count = panel.getContentPanel().getComponentCount();

        if (count == 1) {
            Component component = panel.getContentPanel().getComponent(0);

            if (component instanceof HLabel) {
                HLabel label = (HLabel) component;
                return !label.getText().equals(reasons.getSummary());

            }
        }

        return (count > 0) ? true : false;

    }
    /**
     * Returns null when the constructor returned early or found nothing beyond the summary.
     */
    public StaleAction getAction() {
        return m_action;
    }

    /**
     * Sets the minimum width to the widest text plus ms_xtraSpace. The header text is always
     * measured, and cell values are measured only when useHeaderOnly is false. For example, a
     * header width of 40 with values of widths 55 and 70 gives 80. If the table has no font, the
     * column is left unchanged.
     */
    private void setTableColumnMinWidth(HTable table, int columnIndex, boolean useHeaderOnly) {
        Font f = table.getFont();
        if (f != null) {
            FontMetrics fm = table.getFontMetrics(f);

            TableColumn  col     = HTableUtils.getTableColumn(table, columnIndex);
            int          colWidth = fm.stringWidth(col.getHeaderValue().toString());

            if (!useHeaderOnly) {
                ArrayList<String> colValues = HTableUtils.getAllValuesForColumn(table, columnIndex);

                for (String colValue : colValues) {
                    if (fm.stringWidth(colValue) > colWidth) {
                        colWidth = fm.stringWidth(colValue);
                    }
                }
            }

            col.setMinWidth(colWidth + ms_xtraSpace);
        }
    }


    /**
     * Step and Option (columns 0 and 1) are sized to fit their longest value. Run Value and
     * Current Value (columns 2 and 3) are sized only to their header.
     */
    private HTable createValuesTable(TableModel model, HResource resource) {
        HTable table = new HTable(model, resource);
        table.setSortable();
        table.sizeAllColumns();
        table.setCellSelectionEnabled(true);
        // Cell selection combined with single-interval mode lets the user pick a contiguous block
        // of cells for the copy menu below.
        table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        table.setDefaultHeaderRenderer();
        
        setTableColumnMinWidth(table, 0, false);
        setTableColumnMinWidth(table, 1, false);
        setTableColumnMinWidth(table, 2, true);
        setTableColumnMinWidth(table, 3, true);

        return table;

    }

    /**
     * Lays out the table without a scroll pane, so the header must be added by hand. "First" is
     * the string value of BorderLayout.PAGE_START, which places the header above the rows.
     */
    private HPanel createValuesTablePanel(TableModel model) {

        final HPanel tablePanel = new HPanel(new BorderLayout());
        tablePanel.setBorder(HBorderUtils.createScrollPaneBorder());

        String tip = "Create Values Table Panel";
        final HTable table = createValuesTable(model, PAResourceQtoS.StaleMoreAction_CREATE_VALUES_TABLE_PANEL);

        tablePanel.add(table.getTableHeader(), "First");
        tablePanel.add(table, "Center");

        // A right mouse press opens a menu with a single Copy item acting on the current cell
        // selection.
        table.addMouseListener(new MouseAdapter() {
            
            @Override
            public void mousePressed(MouseEvent e) {

                if (SwingUtilities.isRightMouseButton(e)) {
                    JPopupMenu popup = new HPopupMenu(null);

                    JMenuItem copyMenuItem = new HMenuItem(RDICommands.COPY);

                    copyMenuItem.addActionListener(new ActionListener() {

                        @Override
                        public void actionPerformed(ActionEvent e) {
                            StringBuilder allSelection = new StringBuilder();
                            StringBuilder rowSelection = null;

                            // Builds one line for each row that has at least one selected cell,
                            // with the cells separated by tabs and the lines by newlines. For
                            // example, with (0,1)=a, (0,2)=b and (2,1)=c selected, the result is
                            // "a\tb\nc".
                            int rowCount = table.getRowCount();
                            int columnCount = table.getColumnCount();
                            boolean hasSelection = false;

                            // one line per row with selected cells, cells separated by tabs
                            for (int i = 0; i < rowCount; i++) {

                                rowSelection = null;

                                for (int j = 0; j < columnCount; j++) {
                                    
                                    if (table.isCellSelected(i, j)) {
                                        Object value = table.getValueAt(i, j);

                                        if (rowSelection == null)
                                            rowSelection = new StringBuilder("");
                                        else
                                            rowSelection.append('\t');

                                        // A null cell is copied as a single space so that its tab
                                        // slots stay aligned.
                                        rowSelection.append((value != null) ? value.toString() : " ");
                                    }
                                }

                                if (rowSelection != null) {
                                    if (hasSelection)
                                        allSelection.append('\n');
                                    else
                                        hasSelection = true;

                                    allSelection.append(rowSelection.toString());
                                }
                            }

                            // trim removes whitespace and tabs at both ends, including a space
                            // that stands for a null cell at the start or end.
                            String selection = allSelection.toString().trim();

                            if (selection != null) {
                                // Writes to the platform system clipboard without registering an
                                // owner.
                                Clipboard clipboard = table.getToolkit().getSystemClipboard();
                                StringSelection contents = new StringSelection(selection);
                                clipboard.setContents(contents, null);
                            }

                        }});

                    popup.add(copyMenuItem);

                    SwingUtils.showPopup(popup, table, e);
                }
            }});

        return tablePanel;
    }

    /**
     * With no run name, each option's program name is used as its step name.
     */
    private void processStaleOptions(GridPanel content, StaleDetails details) {
        processStaleOptions(content, details, null);
    }
    
    /**
     * Adds heading labels, then one four-column table holding every stale option of these details.
     * A heading is emitted each time the step name differs from the previous option's. For
     * example, programs A, A, B give the headings "A options modified" and "B options modified".
     * With a run name, every option shares one step name, so a single heading is emitted. Nothing
     * is added when there are no options.
     */
    private void processStaleOptions(GridPanel content, StaleDetails details, String runName) {

        String currentStepName = "";

        if (details.getNumStaleOptions() > 0) {

            StaleValuesTableModel model = new StaleValuesTableModel();

            for (int i = 0; i < details.getNumStaleOptions(); i++) {

                StaleOption so = details.getStaleOption(i);
                String stepName = (runName == null) ? so.getProgName() : runName;
                String optionName = so.getOptionName();
                String oldValue = so.getOldVal();
                String newValue = so.getNewVal();

                // currentStepName starts as an empty string, so the first option always emits a
                // heading unless its step name is also empty.
                if (!currentStepName.equals(stepName)) {
                    content.createLabel(0, m_gridy++, stepName + " options modified", ICON, true);
                    currentStepName = stepName;
                }

                StaleValuesRow row = new StaleValuesRow();
                row.addValue(stepName);
                row.addValue(optionName);
                row.addValue(oldValue);
                row.addValue(newValue);

                model.addRow(row);
                m_gridy++;

            }

            HPanel panel = createValuesTablePanel(model);

            // The table panel goes in the row after the headings and spans the row, as the final
            // createLabel argument does for headings.
            content.addComponent(0, m_gridy++, panel, true);

        }
    }

    /**
     * One table row: string cells kept in column order, appended in the order Step, Option, Run
     * Value, Current Value.
     */
    private static class StaleValuesRow {

        private ArrayList<String> m_cols = new ArrayList<String>();

        public StaleValuesRow() {
            super();
        }

        public void addValue(String element) {
            m_cols.add(element);
        }

        /**
         * Replaces an existing cell. An index equal to the current size appends, and any other
         * index outside the list makes ArrayList.add throw IndexOutOfBoundsException.
         */
        public void setValueAt(int columnIndex, String element) {
            if (columnIndex >= 0 && columnIndex < m_cols.size())
                m_cols.set(columnIndex, element);
            else
                m_cols.add(columnIndex, element);
        }

        /**
         * Throws IndexOutOfBoundsException for a column this row never received.
         */
        public String getValueAt(int columnIndex) {
            return m_cols.get(columnIndex);
        }
    }

    /**
     * Read-only model with four fixed string columns. Listeners are not stored and addRow fires no
     * event, so every row must be added before the model is handed to HTable.
     */
    private static class StaleValuesTableModel implements TableModel {

        private final String[] m_columnNames = new String[] {"Step", "Option", "Run Value", "Current Value"};
        private ArrayList<StaleValuesRow> m_rows = new ArrayList<StaleValuesRow>();

        public StaleValuesTableModel() {
            super();
        }

        @Override
        public int getRowCount() {
            return m_rows.size();
        }

        @Override
        public int getColumnCount() {
            return m_columnNames.length;
        }

        @Override
        public String getColumnName(int columnIndex) {
            return m_columnNames[columnIndex];
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            return String.class;
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            // No cell is editable, so the table itself never calls setValueAt.
            return false;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            return m_rows.get(rowIndex).getValueAt(columnIndex);
        }

        @Override
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            // Any value that is not a String fails this cast with ClassCastException.
            String strValue = (String) (aValue);
            m_rows.get(rowIndex).setValueAt(columnIndex, strValue);
        }

        @Override
        public void addTableModelListener(TableModelListener l) {
            // not used
        }

        @Override
        public void removeTableModelListener(TableModelListener l) {
            // not used
        }

        /**
         * Adds the row without notifying anyone, so a table already built on this model is not
         * told about it.
         */
        public void addRow(StaleValuesRow row) {

            m_rows.add(row);

        }
    }

    /**
     * The 21-pixel left inset indents file rows under their section heading.
     */
    private Border getLabelBorder() {
        return SwingUtils.createEmptyBorder(0, 21, 3, 5);
    }
    
    /**
     * Drains the iterator into the set, and the set silently drops any name it already holds.
     */
    private void collectChangedFiles(StringIter iter, HashSet<String> list) {
        while (iter.hasNext()) {
            list.add( iter.next() );
        }
    }

    /**
     * Omitting the run name produces plain headings with no prefix.
     */
    private void createStaleDetailsForChange(HashSet<String> fileList,  StaleState state, GridPanel panel) {
        createStaleDetailsForChange( fileList,  state,  panel, null);
    }

    /**
     * Adds a heading and then one row per file name, each row showing the file name and its parent
     * directory. An empty set adds nothing, not even the heading.
     */
    private void createStaleDetailsForChange(HashSet<String> fileList,  StaleState state, GridPanel panel, String runName) {

        if ( !fileList.isEmpty() ) {
            // For example, run "synth_1" with state MODIFIED gives the title "synth_1 - Files
            // Modified:".
            String title = (runName == null) ? state.getName() : (runName + " - " + state.getName());
            state.getResource();
            Icon smIc = ICON;
            
            panel.createLabel(0, m_gridy++, title, smIc, true);
            JPanel fPanel;

            for (final String s : fileList) {
                fPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
                fPanel.setOpaque(false);
                final File file = new File(s);
                
                // The icon comes from the source file type inferred from the file name.
                HIcon icon = SrcFileType.inferSrcFileTypeFromFilename(file).getHIcon();

                // Deleted files, and files that ViewUtils cannot display, get a plain label. Every
                // other file becomes a link that selects the file in the tab when clicked.
                if ((state != StaleState.DELETED) && ViewUtils.canDisplayFile(file)) {
                    HHyperLinkButton fileLink = new HHyperLinkButton(
                            file.getName(),
                            icon.getSmallIcon(),
                            new ActionListener() {
                                
                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    ViewUtils.selectFile(m_paTab, file, -1);
                                }
                            }, null);
                                    
                    fileLink.setBorder(getLabelBorder());
                    fPanel.add(fileLink);
                } else {
                    JLabel fileLabel = new HLabel(file.getName(), icon.getSmallIcon(), HLabel.LEFT);
                    fileLabel.setBorder(getLabelBorder());
                    fPanel.add(fileLabel);
                }
                
                // The parent directory is shown in gray after the name. A bare name with no parent
                // makes File.getParent return null, which string concatenation renders as
                // "(null)".
                String l = "<html><span style=\"color:gray\">(" + file.getParent() + ")</span></html>";
                JLabel fileLabel = new HLabel(l);
                  
                fPanel.add(fileLabel);
                
                // Each file row takes its own grid row, spanning the width like the headings.
                panel.addComponent(0, m_gridy++, fPanel, true);
            }
        }
    }
}

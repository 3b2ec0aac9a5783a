/*
 * Presents and edits one experiment run as a set of six tabs: general fields, Tcl properties,
 * program options, a live log, the run's reports and its messages. createPropertyPanels builds the
 * widgets once, and a run must already be bound because the options panel reads it.
 * initPropertyPanels then binds a run and fills every tab, and it is called again by onCancel to
 * throw edits away. Edits on the general and options tabs go through doApply, which checks
 * isModified before the superclass calls onApply, and onApply saves through ExpRunCommands.set. A
 * timer keeps the status field current, report buttons follow the report tree's selection, and
 * message views are cached per run in a map.
 */
package ui.dlg.experiment;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.PlanAhead;
import ui.cmd.ExpRunCommands;
import ui.data.Selectable;
import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.design.FileSet;
import ui.data.device.model.DeviceInfo;
import ui.data.experiment.ExpFlow;
import ui.data.experiment.ExpInfo;
import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpReportConfig;
import ui.data.experiment.ExpReportStrategy;
import ui.data.experiment.ExpReportUtils;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpRunStep;
import ui.data.experiment.ExpStrategy;
import ui.dlg.common.ChooserPanel;
import ui.dlg.common.PAPropertyPanels;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.design.constraints.ConstraintSetChooser;
import ui.dlg.design.options.ProgramOptionsPanel;
import ui.dlg.design.options.ProgramOptionsPanelImpl;
import ui.dlg.device.DeviceChooserPanel;
import ui.dlg.device.view.floorplan.label.PblockLabel;
import ui.dlg.device.view.floorplan.label.SelectableLabel;
import ui.dlg.experiment.legacy.OldEditRunReportOptionsDialog;
import ui.dlg.option.ReportStrategyComboBox;
import ui.dlg.pr.PartCompatibilityCheck;
import ui.frmwork.Annotations;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.LongTask;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.ExpRunMenu;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.button.HJideButton;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HTextField;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.system.memory.HProfiler;
import ui.utils.time.HSwingTimer;
import ui.utils.time.HTimeUtils;
import ui.views.ProjectTab;
import ui.views.experiment.LogMonitor;
import ui.views.message.msg.MsgView;
import ui.views.message.msg.MsgViewType;
import ui.views.project.state.DesignState;

/**
 * The property panels for ExpRun object.
 */
public class ExpRunPropPanels extends PAPropertyPanels implements ListSelectionListener, HEventListener {
    // actions
    private static String EDIT = "EDIT";
    /**
     * Together with EDIT, this is an action command given to createButton and matched with equals
     * in the report toolbar listener; the other report buttons use literal commands such as "new"
     * and "remove".
     */
    private static String GEN_REPORT = "GENERATE_REPORT";

    // panel positions
    private static final int GENERAL_PANEL = 0;
    /**
     * Tab indexes. getPanel, getPanelTitle, getPanelResource and isModified dispatch on them, and
     * updateAfterAdd removes tabs by these indexes; index 1 is served by the superclass's Tcl
     * properties panel.
     */
    private static final int TCL_PROPERTIES_PANEL = 1;
    private static final int OPTIONS_PANEL = 2;
    private static final int MONITOR_PANEL = 3;
    private static final int REPORTS_PANEL = 4;
    private static final int MESSAGE_PANEL = 5;

    /**
     * Returned by getNumOfPanels, and equal to the count of indexes 0 to 5 above.
     */
    private int NUM_PANELS = 6;

    /**
     * Scrollable grid for the general tab, filled row by row in createGeneralPanel and given its
     * values in initGeneralPanel.
     */
    private ScrollableGridPanel m_generalPanel;

    /**
     * The run being shown. initPropertyPanels sets it and clear sets it back to null; most init
     * and refresh methods read it without a null check, so they depend on a run being bound.
     */
    private ExpRun m_run;
    private HTextField m_nameTF;
    private ProgramOptionsPanel m_programOptionsPanel;
    private JPanel m_monitorPanel;
    private HToolBar m_monitorToolbar;
    private HTextField m_descriptionTF;
    private HTextField m_runDirTF;

    // Report panel
    private ExpReportTreePanel m_reportTree;
    private HPanel m_reportTreePanel;

    /**
     * Message views keyed by run. The null key holds a view that getRunMsgView made before any run
     * was attached, and initMessagePanel later moves it to the current run's key.
     */
    private HashMap<ExpRun, MsgView> m_messageViewMap = new HashMap<ExpRun, MsgView>();
    /**
     * Worked out in initPropertyPanels as the run's canEdit and not read-only. It governs the name
     * field, the options panel, the part chooser, the constraint combo and the report strategy
     * combo.
     */
    private boolean m_editable;
    private HTextField m_statusTF;
    private PblockLabel m_pblockLabel;
    private LogMonitor m_logMonitor;
    /**
     * Status refresh timer. initTimer replaces it on every bind, and stopTimer unregisters and
     * stops it.
     */
    private HSwingTimer m_timer;
    private JLabel m_runDirCaption;
    private DeviceChooserPanel m_partChooser;
    private JLabel m_synthRunCaption;
    private SelectableLabel m_synthRunLabel;
    private JLabel m_constraintsCaption;
    private JPanel m_constraintChooserPanel;
    private ConstraintSetChooser m_constraintChooser;
    private JLabel m_pblockCaption;
    /**
     * Set whenever the options panel reports a strategy or option change. initOptionsPanel,
     * saveOptions and clear reset it, and isOptionsModified ORs it with the panel's own flag.
     */
    private boolean m_optionsModified;
    /**
     * Kept in a field so initGeneralPanel can detach it while refilling the chooser and reattach
     * it afterward; this stops selections made by the code from firing doApply.
     */
    private ItemListener m_constraintSetListener;
    /**
     * Guards against reentry: while super.doApply runs, any nested doApply call skips the apply.
     */
    private boolean m_isDoingApply = false;
    private JPanel m_editorPanel;
    private HToggleButton m_pauseButton;
    private HToolBarButton m_addReportButton;
    private HToolBarButton m_removeReportButton;
    private HToolBar m_reportToolBar;
    private HToolBarButton m_editReportButton;
    private HLabel m_stratLabel;
    /**
     * The run's report strategy as captured at bind time. The combo compares new selections with
     * it and falls back to it when a change is refused or cancelled.
     */
    private ExpReportStrategy  m_strategy;
    private ReportStrategyComboBox m_reportStrategyCB;
    /**
     * Made once and refilled in place by createStrategyComboPanel and setReportStratEditable, so
     * the same instance stays in the report tab's north area across rebuilds.
     */
    private JPanel m_stratComboPanel = new JPanel(new BorderLayout(7,7));
    /**
     * Refreshes the report toolbar on selection changes. createStrategyComboPanel removes it from
     * the tree's selection model before rebuilding the combo and adds it back afterward.
     */
    private ListSelectionListener m_reportTreePanelListener;
    private HToolBarButton m_genReportButton;

    /**
     *
     * Constructor, create property panels for ExpRun
     *
     * @param projTab 
     * @param parent 
     */
    public ExpRunPropPanels(ProjectTab projTab, Component parent) {
        // Only hands the tab and parent to the superclass; widgets are built later in
        // createPropertyPanels.
        super(projTab, parent);
    }

    /**
     * remove all listeners
     */
    private void removeListener() {
        // Drops every registration of this object with the shared Tcl event broker; both a rebind
        // and clear call it.
        HTclEventBroker.sharedInstance().removeAllListeners(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void createPropertyPanels() {
        // Each tab is built once here. createOptionsPanel reads m_run when it builds, so m_run
        // must be non-null before this is called.
        createGeneralPanel();
        createOptionsPanel();
        createReportsPanel();
        createMessagePanel();
        createMonitorPanel();
        createTclPropertiesPanel(TCL_PROPERTIES_PANEL);
        // Registers for the events handled in handleEvent; only cleanup removes this registration,
        // and clear leaves it in place.
        ExpMgr.sharedInstance().addEventListener(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void initPropertyPanels(Selectable object) {
        // Old broker registrations are dropped before the new run is bound.
        removeListener();
        m_run = (ExpRun) object;
        // Captured before the report tab is initialised, so the strategy combo can select it and
        // revert to it.
        m_strategy = m_run.getReportStrategy();
        // A run that can itself be edited still becomes read-only here when the project is
        // read-only.
        m_editable = m_run.canEdit() && !m_project.isReadOnly();
        createPanels();
        initGeneralPanel();
        initOptionsPanel();
        initMonitorPanel();
        initReportsPanel();
        initTclPropertiesPanel(m_run);
        // The timer is restarted last, after the status field has already been filled by
        // initGeneralPanel.
        initTimer();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getNumOfPanels() {
        return NUM_PANELS;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JPanel getPanel(int panelIdx) {
        // Indexes this class does not own, including the Tcl properties tab at 1, go to the
        // superclass.
        if (panelIdx == GENERAL_PANEL) {
            return m_generalPanel;
        } else if (panelIdx == OPTIONS_PANEL) {
            return m_programOptionsPanel;
        } else if (panelIdx == REPORTS_PANEL) {
            // Fetching the reports tab also recomputes its button states through updateToolbar,
            // which calls updateReportsToolbar and then the superclass.
            updateToolbar(panelIdx);
            return m_reportTreePanel;
        } else if (panelIdx == MONITOR_PANEL) {
            return m_monitorPanel;
        } else if (panelIdx == MESSAGE_PANEL) {
            // The messages tab is fetched lazily, so a view exists even before initMessagePanel
            // has bound one to the run.
            return getRunMsgView();
        } else {
            return super.getPanel(panelIdx);
        }
    }

    /**
     *
     * return the message view for this run
     *
     * @return The message view for this (m_run defaults to null).
     */
    private MsgView getRunMsgView() {
        // Tries the run's own view first, then the placeholder under the null key, and creates
        // that placeholder only if both are missing. With m_run null, for example, the first call
        // creates and stores a view under null, and later calls return the same view.
        MsgView msgView = m_messageViewMap.get(m_run);
        if (msgView == null) {
            msgView = m_messageViewMap.get(null);
        }
        if (msgView == null) {
            msgView = new MsgView(m_projTab.getPlanAheadTab(), MsgViewType.RUN);
            msgView.setName("Messages");
            // Stored under null rather than under the run, so the view stays unbound until
            // initMessagePanel claims it for a run.
            m_messageViewMap.put(null, msgView);  // don't initialize when no run
        }
        return msgView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateAfterAdd(){
        // Binds a message view to the current run. Passing false means a view the run already has
        // is not refreshed again.
        initMessagePanel(false);
        // Tabs are removed by index. Removing the reports tab at 4 before the options tab at 2
        // keeps each index pointing at the intended tab, because a removal shifts the later tabs
        // down.
        if (m_run!=null && m_run.isI2FlowRun()) {
            // Remove report page for I2 Refresh Flow
            m_tabbedPane.removeTabAt(REPORTS_PANEL);
        }
        // Lets the options view show or hide its options for the bound run.
        m_programOptionsPanel.getView().updateOptionsVisibility();
        // Child runs of the RQS kind also lose the reports tab.
        if (m_run!=null && m_run.isChildRun()) {
            if (m_run.isRQSRun()) {
                // Remove report page for RQS Flow
                m_tabbedPane.removeTabAt(REPORTS_PANEL);
            }
        }
        // Child runs lose the options tab. This comes after the report removals because removing
        // index 2 first would shift the reports tab from 4 to 3.
        if (m_run!=null && m_run.isChildRun()) {
            // Remove options page for sub-runs
            m_tabbedPane.removeTabAt(OPTIONS_PANEL);
        }
    }

    /**
     * {@inheritDoc}
     * <p>
     */
    @Override
    public void updatePanelValues(Selectable s) {
        // Only the options view is refreshed from its model; the null check covers the time before
        // createOptionsPanel has run.
        if (m_programOptionsPanel != null) {
            m_programOptionsPanel.getView().updateValues();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getPanelTitle(int panelIdx) {
        // Titles come from the names set on each panel when it was created, for example "Options"
        // and "Reports".
        if (panelIdx == GENERAL_PANEL) {
            return m_generalPanel.getName();
        } else if (panelIdx == OPTIONS_PANEL) {
            return m_programOptionsPanel.getName();
        } else if (panelIdx == REPORTS_PANEL) {
            return m_reportTreePanel.getName();
        }else if (panelIdx == MONITOR_PANEL) {
            return m_monitorPanel.getName();
        } else if (panelIdx == MESSAGE_PANEL) {
            // getRunMsgView always returns a view, so the title is the view's name, "Messages".
            MsgView view = getRunMsgView();
            return (view != null) ? view.getName() : "";
        } else {
            return super.getPanelTitle(panelIdx);
        }
    }

    /**
     *
     * Return the panel resource for each of the tabs. Panel Resources are defined for General,
     * Options, Reports, Log and Messages tabs.
     *
     * @param  panelIdx the tab index. Idx can be {GENERAL_PANEL, OPTIONS_PANEL, REPORTS_PANEL,
     * MONITOR_PANEL, MESSAGE_PANEL}.
     * @return HResource The resource. For other panel indices, the super.getPanelResource is called
     * to handle those panels.
     */
    @Override
    public HResource getPanelResource(int panelIdx) {
        // Maps each of this class's five tabs to its panel resource; for the Tcl properties index,
        // and any other, the resource stays null and the superclass decides.
        HResource resource = null;
        String tip = "";
        if (panelIdx == GENERAL_PANEL) {
            tip = "General";  // unlocalized
            resource =  PAResourceEtoH.ExpRunPropPanels_GENERAL;
        } else if (panelIdx == OPTIONS_PANEL) {
            tip = "Options"; // unlocalized
            resource =  PAResourceEtoH.ExpRunPropPanels_OPTIONS;
        } else if (panelIdx == REPORTS_PANEL) {
            tip = "Reports"; // unlocalized
            resource =  PAResourceEtoH.ExpRunPropPanels_REPORTS;
        }else if (panelIdx == MONITOR_PANEL) {
            tip = "Log"; // unlocalized
            resource =  PAResourceEtoH.ExpRunPropPanels_LOG;
        } else if (panelIdx == MESSAGE_PANEL) {
            tip = "Messages"; // unlocalized
            resource =  PAResourceEtoH.ExpRunPropPanels_MESSAGES;
        }

        if (resource != null) {
            return resource;
        }
        return super.getPanelResource(panelIdx);
    }

    /**
     *
     * Replace the report strategy combo by a read-only field when the run is not editable,
     * and hide the strategy panel for block runs.
     *
     */
    private void setReportStratEditable() {
        // For a run that cannot be edited, the combo is swapped for a borderless, read-only text
        // field naming the selected strategy. If no combo was ever built, the panel is hidden.
        if (!m_editable) {
            String tip = "Report Strategy";
            if (m_reportStrategyCB ==  null) {
                m_stratComboPanel.setVisible(false);
            }
            else {
                Object stratItem = m_reportStrategyCB.getSelectedItem();
                // Falls back to the strategy captured at bind time when the combo has no
                // selection.
                if (stratItem == null){
                    stratItem = m_strategy;
                }
                HTextField tf = new HTextField(stratItem.toString(), PAResourceEtoH.ExpRunPropPanels_REPORT_STRATEGY);
                tf.setBorder(SwingUtils.createEmptyBorder(0,0,0,0));
                tf.setOpaque(false);
                tf.setEditable(false);
                // The panel is emptied before the label and field are re-added, because
                // createStrategyComboPanel may have filled it with the combo and save button.
                m_stratComboPanel.removeAll();
                m_stratComboPanel.add(m_stratLabel , BorderLayout.WEST );
                m_stratComboPanel.add(tf ,BorderLayout.CENTER);
            }
        }
        // This last call sets the visibility in every case, including after the hide above: the
        // panel shows only for a bound run that is not a block run.
        m_stratComboPanel.setVisible(m_run != null && !m_run.isBlockRun());
    }

    /**
     * Handle event with programOptionsPanel
     * <p>
     * {@inheritDoc}
     */
    @Override
    public void handleEvent(HEvent event) {
        // Handles three event type codes. 155 carries an ExpStrategy that is removed from the
        // options strategy combo. When report configuration is enabled, 160 and 161 rebuild the
        // report strategy combo, and 161 also removes the report strategy it carries.
        int type = event.getType();
        ExpStrategy strategy = null;
        ExpReportStrategy reportStrategy = null;
        if (type == 155) {
            Object object = event.getObject();
            if (object instanceof ExpStrategy) {
                strategy = (ExpStrategy)object;
            }
            // Does nothing when the event object is not an ExpStrategy or the options panel has
            // not been built yet.
            if (strategy!=null && m_programOptionsPanel != null) {
                ProgramOptionsPanelImpl view = m_programOptionsPanel.getView();
                if (view != null) {
                    view.removeStratFromCombo(strategy);
                }
            }
        }
        else if ((ParamMgr.isEnableReportConfig()) &&
                ((type == 160) || (type == 161)))  {
            Object object = event.getObject();
            if (object instanceof ExpReportStrategy) {
                reportStrategy = (ExpReportStrategy)object;
            }
            // The combo is rebuilt first so that the removal below acts on a fresh list.
            createStrategyComboPanel();
            if (reportStrategy != null && type == 161){
                removeFromStrategyCombo(reportStrategy);
            }
            // Runs after the rebuild, because the rebuild puts the editable combo back even for a
            // read-only run.
            setReportStratEditable();
        }
    }

    /**
     * Remove the given report strategy from the report strategy combo
     */
    private void removeFromStrategyCombo(ExpReportStrategy strategy ) {
        // Called only from handleEvent, right after createStrategyComboPanel has rebuilt the
        // combo.
        m_reportStrategyCB.removeStratItem(strategy);
    }

    /**
     * {@code updateReportTree} keeps all the values that were expanded in the tree before it was cleared
     */
    public void updateReportTree() {
        // Saves which rows are expanded, empties the tree by giving it an empty run list and
        // clearing its reports, reloads the bound run and restores the expansion. The save has to
        // come before the clearing, or there would be nothing left to record.
        m_reportTree.saveExpandedState();

        ArrayList<ExpRun> list = new ArrayList<ExpRun>();
        m_reportTree.init(list);

        m_reportTree.clearAllReports();
        m_reportTree.init(m_run);
        m_reportTree.restoreExpandedState();
    }
    /**
     * {@code clearBeforeReportDeleted} clears the report tree before reports are deleted and keeps the expanded status
     */
    public void clearBeforeReportDeleted() {
        // First half of a pair: it saves the expansion state and empties the tree.
        // updateAfterReportDeleted does not save the state itself, so it restores whatever this
        // method recorded.
        m_reportTree.saveExpandedState();

        ArrayList<ExpRun> list = new ArrayList<ExpRun>();
        m_reportTree.init(list);
        m_reportTree.clearAllReports();
    }

    /**
     * {@code updateAfterReportDeleted} clears all the existing entries of the
     * report tree and re-adds the run's reports
     */
    public void updateAfterReportDeleted(){
        // Empties the tree again in case entries came back between the two calls, then reloads the
        // run and restores the expansion that clearBeforeReportDeleted saved.
        ArrayList<ExpRun> list = new ArrayList<ExpRun>();
        m_reportTree.init(list);
        m_reportTree.clearAllReports();

        m_reportTree.init(m_run);
        m_reportTree.restoreExpandedState();

    }

    /**
     * True only when a run is bound and either auto-incremental options are shown or incremental
     * synthesis is enabled; with no run it is always false.
     */
    private boolean needUpdateIncrSynthPanels() {
        if (m_run == null) {
            return false;
        }

        if (HSystem.showAutoIncrementalOptions() || ParamMgr.isEnableIncrSynth()) {
            return true;
        }

        return false;
    }

    /**
     * Builds the general tab as a label column and a value column, one gridy row each: name, part,
     * description, status, synthesis run, constraints, pblock and run directory. initGeneralPanel
     * fills in the values later.
     */
    private void createGeneralPanel() {
        m_generalPanel = new ScrollableGridPanel();
        GridPanel gp = m_generalPanel.getGridPanel();
        int gridy = 0;

        // The name field, with the mnemonic 'N'; initGeneralPanel makes it editable only for an
        // editable run.
        m_nameTF = createGridPanelTextField(gp, 0, 0,
                gridy, "Name: ", "", 'N', PAResourceEtoH.ExpRunPropPanels_NAME, true, false); // unlocalized
        m_nameTF.setColumns(21);
        // A gap in column 2 on every text row keeps the field from running to the panel's right
        // edge.
        gp.addGap(2, gridy);
        gridy++;

        // Choosing a part applies the general tab at once. doApply only refreshes the toolbar when
        // the chosen part equals the run's part.
        ChooserPanel.SelectionListener listener = new ChooserPanel.SelectionListener() {
            /* @override */
            public void itemSelectionRequested(ChooserPanel panel) {
            }

            /* @override */
            public void itemSelected(ChooserPanel panel) {
                doApply(GENERAL_PANEL);
            }
        };

        String tip = "Select part for this run"; // unlocalized
        // The chooser is seeded with the project part, the architecture and the part of the
        // current implementation run, so the project must have a current implementation run when
        // this is built.
        m_partChooser = new DeviceChooserPanel(m_project, 
                                               m_projTab.getTopLevelFrame(), m_project.getPart(), 
                                               PAResourceEtoH.ExpRunPropPanels_SELECT_PART_FOR_THIS_RUN, // unlocalized
                                               m_project.getArch(),
                                               m_project.getCurrImplRun().getPart());

        // The caption's mnemonic 'P' focuses the chooser's open button.
        JLabel label = gp.createLabel(0 , gridy, "Part: ", m_partChooser.getOpenButton(), null); // unlocalized
        gp.addComponent(1 , gridy, m_partChooser, false);
        label.setDisplayedMnemonic('P');
        gridy++;

        m_partChooser.addSelectionListener(listener);
        // General (Run) - General (Implementation)
        m_descriptionTF = createGridPanelTextField(gp, 0, 0, gridy, "Description: ", "", 
                'D', PAResourceEtoH.ExpRunPropPanels_DESCRIPTION, true, false); // unlocalized
        // The width is capped at 250 pixels while the height stays at the field's own maximum.
        m_descriptionTF.setMaximumSize(new Dimension(250, m_descriptionTF.getMaximumSize().height));
        m_descriptionTF.setColumns(21);
        gp.addGap(2, gridy);
        gridy++;

        // General (Run) - General (Implementation)
        m_statusTF = gp.createPropertyField(0, gridy, "Status: ", "", false); // unlocalized
        gp.addGap(2, gridy);
        gridy++;

        // General (Run) - General (Implementation)
        m_synthRunCaption = gp.createLabel(0, gridy, "Synthesis run: "); // unlocalized
        // Shows the run's synthesis run or parent run; initGeneralPanel binds it and can change
        // the caption's text.
        m_synthRunLabel = new SelectableLabel(m_projTab, m_parent);
        gp.addComponent(1, gridy, m_synthRunLabel, false);
        gridy++;
        m_synthRunCaption.setLabelFor(m_synthRunLabel);

        // Constraints
        m_constraintsCaption = gp.createLabel(0, gridy, "Constraints: ");
        tip = "Constraints"; // unlocalized
        m_constraintChooserPanel = new JPanel(new BorderLayout());
        // Starts on the current implementation run's constraint set; initGeneralPanel switches it
        // to the bound run's own set.
        m_constraintChooser = new ConstraintSetChooser(m_project, m_project.getCurrImplRun().getInfo().getConstrSet(), 
                PAResourceEtoH.ExpRunPropPanels_CONSTRAINTS); // unlocalized
        // disabled for IP only projects
        m_constraintChooser.setEnabled(!m_project.isIPOnly());

        m_constraintChooserPanel.add(m_constraintChooser);
        gp.addComponent(1, gridy, m_constraintChooserPanel , false);
        gridy++;
        m_constraintsCaption.setLabelFor(m_constraintChooser);

        // Any change of the constraint set applies the general tab, except while initGeneralPanel
        // has this listener detached.
        m_constraintSetListener = new ItemListener() {
            public void itemStateChanged(final ItemEvent e) {
                doApply(GENERAL_PANEL);
            }
        };

        m_constraintChooser.addItemListener(m_constraintSetListener);

        // General (Run) - General (Implementation) - General (Synthesis)
        m_pblockCaption = gp.createLabel(0, gridy, "Pblock: "); // unlocalized
        m_pblockLabel = new PblockLabel(m_projTab, m_parent);
        gp.addComponent(1, gridy, m_pblockLabel, false);
        gridy++;
        m_pblockCaption.setLabelFor(m_pblockLabel);

        // initGeneralPanel hides this caption and field when the run has no valid run directory.
        m_runDirCaption = gp.createLabel(0, gridy, "Run directory: ", false); // unlocalized
        m_runDirTF = gp.createPropertyField(1, gridy, null, "", false);
        gp.addGap(2, gridy);
        m_runDirCaption.setLabelFor(m_runDirTF);
    }

    private void createOptionsPanel() {
        // An anonymous subclass that sets m_optionsModified on every change, even when the panel
        // reports no change. It applies at once only when the panel itself reports modified
        // options.
        m_programOptionsPanel = new ProgramOptionsPanel(m_projTab.getPlanAheadTab(), m_run, null, true, m_run.canEdit(), !m_run.isI2FlowRun(), true) {
            @Override
            public void strategyOrOptionsModified() {
                m_optionsModified = true;
                if (m_programOptionsPanel.isOptionsModified()) {
                    doApply(OPTIONS_PANEL);
                }
            }
        };

        m_programOptionsPanel.setName("Options"); // unlocalized
        m_programOptionsPanel.setBorder(null);

        m_programOptionsPanel.setEditable(m_editable);
        // The options toolbar goes into the shared properties view toolbar, not into the options
        // tab itself.
        m_programOptionsPanel.createToolbar(m_propertiesViewToolbar);
    }

    /**
     * Fills the given popup with five items from a new ExpRunMenu for the bound run: program
     * options, incremental compile, QoR suggestions, and save-as for the run strategy and the
     * report strategy.
     */
    private void initPopup(JPopupMenu p) {
        ExpRunMenu sm = new ExpRunMenu(m_projTab, m_run);
        p.add(sm.getSetProgramOptionsItem());              // set strategy
        p.add(sm.getEditIncrementalCompileItem());         // incr comp options
        p.add(sm.getEditQoRSuggestionsItem());             // qor options
        p.add(sm.getSaveAsRunStrategyItem());              // save option strategy
        p.add(sm.getSaveAsReportStrategyItem());              // save report strategy

    }

    /**
     *
     * Create the reports combo panel to be populated with the list of report strategies corresponding
     * to the flows of the current run.
     *
     */
    private void createStrategyComboPanel() {
        // Rebuilds the report strategy panel: a label, a combo for the run's flow type and a
        // save-as button. It does nothing when report configuration is disabled.
        if (!ParamMgr.isEnableReportConfig()) return; // return if reports config not supported
        // The old panel contents and combo items are cleared before a new combo is built.
        m_stratComboPanel.removeAll();
        if (m_reportStrategyCB !=null) {
            m_reportStrategyCB.removeAll();
        }
        // The tree's toolbar listener is taken off first and put back after the rebuild.
        if (m_reportTree != null && m_reportTree.getTableSelectionModel()!=null && m_reportTreePanelListener != null) {
            // listener must be removed before the combo box is reinitialized
            m_reportTree.getTableSelectionModel().removeListSelectionListener(m_reportTreePanelListener);
        }
        int gridy = 0;

        // Uses the bound run's flow type; with no run and no captured strategy, the panel is
        // hidden and nothing is built.
        int flowType = ExpInfo.UNKNOWN_EXPTYPE;
        if (m_run != null) {
            flowType = m_run.getInfo().getFlowType();
        } else if (m_run == null && m_strategy != null) {
            m_strategy.getFlow().getFlowType();
        } else { // should not occur
            m_stratComboPanel.setVisible(false);
            return;
        }

        m_stratLabel = new HLabel("Report Strategy: ");
        String tip = "Choose Report Strategy";

        // Reacts only when a strategy other than m_strategy is picked and it has the same run flow
        // type. The work is deferred with invokeLater, so the combo's own event finishes first.
        m_reportStrategyCB = new ReportStrategyComboBox(flowType, PAResourceEtoH.ExpRunPropPanels_CHOOSE_REPORT_STRATEGY) {

            /**
             * {@inheritDoc}
             */
            @Override
            public void strategyChangedEvent(boolean isUseGoldenOptions){
                if (!ParamMgr.isEnableReportConfig()) return;
                final ExpReportStrategy selectedStrategy =  getSelectedStrategy();
                if (selectedStrategy!=null && !m_strategy.equalsTo(selectedStrategy) && ExpReportUtils.sameRunFlowType(selectedStrategy,m_strategy)){
                    SwingUtilities.invokeLater(() -> {
                        // Goes on only if the project tab's read-only check passes, the same check
                        // saveGeneral and saveOptions use.
                        if (m_projTab.checkReadOnlyProject()) {
                            ArrayList<ExpRun> runs = new ArrayList<ExpRun>();
                            runs.add(m_run);
                            // When the strategy can be applied straight away, only a completed run
                            // is asked to confirm; for any other run isOk stays -1.
                            if (m_run.canApplyReportStrategy()) {
                                String msg = "Changing the run report strategy will remove all existing reports. This step can not be undone.";
                                int isOk = -1;
                                if (m_run.isDone()) {
                                    isOk = HOptionPane.showConfirmDialog(getParent(), msg, "Change Report Strategy", JOptionPane.OK_CANCEL_OPTION);
                                }
                                // Trace: a done run whose user clicks OK gives isOk 0, so the
                                // strategy is set. A run that is not done gives -1, so it reverts
                                // unless it is still in its initial state and not stale, in which
                                // case the strategy is set.
                                if (0 != isOk &&
                                        (!m_run.isInit() || m_run.isStale())) {
                                    m_reportStrategyCB.setSelectedStrategy(m_strategy, true);
                                } else {
                                    ExpRunCommands.set(m_project, m_run, null, null, null, selectedStrategy, null, null, null, null, false, false);
                                }
                            } else {
                                // Otherwise the run must be reset. The command that sets the
                                // strategy is handed as the end task to a reset dialog for this
                                // one run.
                                LongTask.EndTask setStrat = new LongTask.EndTask() {
                                    @Override
                                    public void endTask(int state) {
                                        ExpRunCommands.set(m_project, m_run, null, null, null, selectedStrategy, null, null, null, null, false, false);
                                    }
                                };
                                DeleteRunsDialog dlg = new DeleteRunsDialog(m_projTab, DeleteRunsDialog.Action.RESET, runs, setStrat, "Set selected strategy");
                                dlg.showDialog();
                                // On cancel, the combo goes back to the old strategy. If the run's
                                // strategy still differs from the chosen one, the combo is set to
                                // the choice.
                                if (dlg.isCancel()) {
                                    m_reportStrategyCB.setSelectedStrategy(m_strategy, true);
                                } else if (m_run != null && !m_run.getReportStrategy().equalsTo(selectedStrategy)) {
                                    m_reportStrategyCB.setSelectedStrategy(selectedStrategy, true);
                                }
                            }
                        }
                    });
                }
            }
        };
        // Selects the captured strategy and links the label to the combo so the label's mnemonic
        // and accessibility point at it.
        if (m_reportStrategyCB!=null) {
            m_reportStrategyCB.setSelectedStrategy(m_strategy);
            m_stratLabel.setLabelFor(m_reportStrategyCB);
            m_stratLabel.setVisible(true);
        }
        else {
            m_stratLabel.setVisible(false);
        }
        // In a read-only project the combo is disabled, whatever the run's editability.
        m_reportStrategyCB.setEnabled(!m_project.isReadOnly());

        tip = "Save Report Strategy As...";
        // A save-as button that copies the current strategy into a new one through
        // SaveReportStrategyAsDialog.
        HJideButton btn = new HJideButton(HIcon.SAVE.getIcon(), tip, PAResourceEtoH.ExpRunPropPanels_SAVE_REPORT_STRATEGY_AS);
        btn.addActionListener(new ActionListener() {
            /**
             * {@inheritDoc}
             */
            public void actionPerformed(ActionEvent e) {
                // Stops silently when the selected strategy has no flow, and with a warning when
                // its flow is not supported.
                if (!checkForUnsupportedFlow()) {
                    return;
                }

                final SaveReportStrategyAsDialog dlg = new SaveReportStrategyAsDialog(m_projTab, m_run, m_strategy);
                dlg.showDialog();
                // A strategy returned by the dialog is applied to the run on a later pass of the
                // event thread.
                final ExpReportStrategy strat = dlg.getReportStrategy();
                if (strat!=null){
                    SwingUtilities.invokeLater(() -> {
                        if (m_run!=null && m_strategy!= null && strat.getName()!=m_strategy.getName()) {
                            ExpRunCommands.set(m_project, m_run, null, null, null, strat, null, null, null, null, false, false);
                        }
                    });
                }
            }
        });
        // The panel's preferred height is pinned to the scaled size 27, while its width follows
        // the combo.
        JPanel comboPanel = new JPanel(new BorderLayout())
        {
            // fixed height for the combo panel
            @Override
            public Dimension getPreferredSize() {
                Dimension dim = super.getPreferredSize();
                dim.height = SwingUtils.scaleSize(27);
                return dim;
            }
        };
        comboPanel.add(m_reportStrategyCB);
        // Put back only when a listener exists. During the first build from createReportsPanel it
        // is still null, so registration starts with later rebuilds.
        if (m_reportTree!=null && m_reportTree.getTableSelectionModel()!=null && m_reportTreePanelListener != null) {
            // listener must be listening again once the combo is reinitialized
            m_reportTree.getTableSelectionModel().addListSelectionListener(m_reportTreePanelListener);
        }
        // BorderLayout: the combo in the center, the caption on the west and the save button on
        // the east.
        m_stratComboPanel.add(comboPanel , BorderLayout.CENTER);
        m_stratComboPanel.add(m_stratLabel , BorderLayout.WEST);
        m_stratComboPanel.add(btn , BorderLayout.EAST);

        m_stratComboPanel.setBorder(BorderFactory.createCompoundBorder( HBorderUtils.createLineBorder(false) ,
                 SwingUtils.createEmptyBorder(5,5,5,5) ));
        // Revalidated because the children were replaced while the panel may already be on screen.
        m_stratComboPanel.revalidate();
    }

    /**
     *
     * Get the selected flow from the report strategy combo
     *
     */
    private ExpFlow getSelectedReportStratFlow(){
        // Reads the combo's selected strategy directly, so it needs a combo with a selection.
        return m_reportStrategyCB.getSelectedStrategy().getFlow();
    }

    /**
     *
     * Check whether the flow of the selected report strategy is supported
     *
     *@return true if the selected flow is supported by the flow configurations, false otherwise
     */
    private boolean checkForUnsupportedFlow(){
        // Returns false with no message when there is no selected flow, and false after a warning
        // when ExpMgr does not support the flow.
        if (getSelectedReportStratFlow() == null) {
            return false;
        }
        if (!ExpMgr.sharedInstance().isFlowSupported(getSelectedReportStratFlow())){
            final String msg = "Flow '" + getSelectedReportStratFlow().toString() + "' is no longer supported. Please choose a supported flow (report strategy) from the report strategy drop-down list.";
            final String tip = "The Flow is no longer supported. Please choose a supported flow (report strategy) from the report strategy drop-down list.";
            HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, "Save Report Strategy As", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     *
     * Create the report panel and add the action listeners for all the button actions.
     *
     */
    private void createReportsPanel() {
        // Builds the reports tab: the report tree in the center with the strategy panel and
        // toolbar stacked above it. This object listens to the tree's selection to refresh the
        // buttons.
        m_reportTree = new ExpReportTreePanel(m_projTab.getPlanAheadTab());
        if (m_reportTree!=null && m_reportTree.getTableSelectionModel() != null) {
            m_reportTree.getTableSelectionModel().addListSelectionListener(this);
        }
        m_reportTreePanel = new HPanel();
        m_reportTreePanel.setName("Reports"); // unlocalized
        m_reportTreePanel.setLayout(new BorderLayout());
        m_reportToolBar = new HToolBar("exp_run_prop_reports", this, m_projTab);
        // Adds a search button wired to the tree.
        AbstractSearchablePanel.createSearchButton(m_reportTree, m_reportToolBar, m_reportTree, "_reports_view"); //$NON-NLS-1$
        // Each button's first argument is its action command, and the single listener below
        // dispatches on it.
        HToolBarButton collapse = m_reportToolBar.createButton("collapse_all", "Collapse All", PAResourceEtoH.ExpRunPropPanels_COLLAPSE_ALL); // unlocalized
        HToolBarButton expand = m_reportToolBar.createButton("expand_all", "Expand All", PAResourceEtoH.ExpRunPropPanels_EXPAND_ALL); // unlocalized
        m_addReportButton = m_reportToolBar.createButton("new", "Add Report", PAResourceEtoH.ExpRunPropPanels_ADD_REPORT); // unlocalized
        m_removeReportButton = m_reportToolBar.createButton("remove", "Remove Report", PAResourceEtoH.ExpRunPropPanels_REMOVE_REPORT); // unlocalized
        m_editReportButton = m_reportToolBar.createButton(EDIT, HIcon.EDIT, "Edit Report Options", PAResourceEtoH.ExpRunPropPanels_EDIT_REPORT_OPTIONS);
        m_genReportButton = m_reportToolBar.createButton(GEN_REPORT, HIcon.GENERATE_REPORTS , "Generate Reports", PAResourceEtoH.ExpRunPropPanels_GENERATE_REPORTS);

        // One listener for all six buttons, matched on the action command; expand and collapse act
        // on the tree directly.
        ActionListener listener = new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                String cmd = e.getActionCommand();
                if (cmd.equals("expand_all")) {
                    m_reportTree.expandAll();
                } else if (cmd.equals("collapse_all")) {
                    m_reportTree.collapseAll();
                } else if (cmd.equals("new")) {
                    addSelectedRunReport();
                } else if (cmd.equals("remove")) {
                    deleteSelectedRunReports();
                } else if (cmd.equals(EDIT)){
                    editSelectedRunReportOptions();
                } else if (cmd.equals(GEN_REPORT)){
                    m_reportTree.generateSelectedReports();
                }
            }

        };

        collapse.addActionListener(listener);
        expand.addActionListener(listener);
        m_addReportButton.addActionListener(listener);
        m_removeReportButton.addActionListener(listener);
        m_editReportButton.addActionListener(listener);
        m_genReportButton.addActionListener(listener);

        // Set their visibility
        m_addReportButton.setVisible(ParamMgr.isEnableReportConfig());
        m_editReportButton.setVisible(ParamMgr.isEnableReportConfig());
        m_removeReportButton.setVisible(ParamMgr.isEnableReportConfig());

        String orientation = BorderLayout.WEST;
        m_reportToolBar.setOrientation(JToolBar.VERTICAL);

        // A vertical box, so the strategy panel sits above the toolbar.
        JPanel northPanel = new JPanel();
        northPanel.setLayout(new BoxLayout(northPanel, BoxLayout.Y_AXIS));

        // add the strategies combo for the new report strategy feature
        if (ParamMgr.isEnableReportConfig()) {
            // The strategy panel is built and added only when report configuration is enabled;
            // setReportStratEditable then makes it read-only for runs that cannot be edited.
            createStrategyComboPanel();
            northPanel.add(m_stratComboPanel);
            setReportStratEditable();
        }

        // The toolbar ends up horizontal in the north area and its separators are recomputed for
        // that layout.
        orientation = BorderLayout.NORTH;
        m_reportToolBar.setOrientation(JToolBar.HORIZONTAL);
        m_reportToolBar.updateSeparators();
        northPanel.add(m_reportToolBar);
        m_reportTreePanel.add(northPanel, orientation);
        // Made after the first createStrategyComboPanel call, so only later rebuilds register it
        // with the tree.
        m_reportTreePanelListener = new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                    updateReportsToolbar();
                }
            }
        };
        // Added without a constraint, so BorderLayout puts the tree in the center.
        m_reportTreePanel.add(m_reportTree);
    }

    /**
     * deleteSelectedRunReports
     */
    private void deleteSelectedRunReports() {
        // Counts a selected report only when the tree returns it for these flags. One report is
        // named in the prompt, while three, say, read "these 3 selected run reports".
        ArrayList<Selectable> reports = m_reportTree.getSelectedReports(true, true/* warnonmissingstep */);
        if (reports != null && reports.size() > 0) {
            String msg = "OK to delete ";
            if (reports.size() == 1) {
                msg += "run report '" + reports.get(0).getName() + "'";  // unlocalized
            } else { 
                msg += "these " + reports.size() + " selected run reports";  // unlocalized
            }

            int reply = HOptionPane.showConfirmDialog(m_projTab.getTopLevelFrame(), 
                                                      msg, "Delete Run Report",  // unlocalized
                                                      0, JOptionPane.QUESTION_MESSAGE);
            // Option type 0 is YES_NO_OPTION, so only Yes (0) goes on to delete.
            if (reply != 0) {
                return;
            }
            
            // The deletion runs as a long task under a progress dialog.
            DeleteRunReportTask task = new DeleteRunReportTask(reports);
            ProgressDialog dialog = new ProgressDialog(m_projTab.getTopLevelFrame(), task);
            dialog.startLongTask();
        }
    }

    /**
     * Add a new run report to the currently selected run and flow step
     */
    private void addSelectedRunReport() {
        // The target step comes from the selected report's flow step id, or else from the first
        // selected run step.
        Selectable selectedReport = m_reportTree.getSelectedFirstReport(true, false /* warnonmissingstep */);

        ExpRunStep step = null;
        if (selectedReport != null) {
            step = ExpReportUtils.getRunStep(m_run, ((ExpReportConfig) selectedReport).getAssociatedFlowStepId()); // get the associated runtype
        } else { // get the first run step selected
            step = m_reportTree.getFirstSelectedRunStep();
        }

        boolean showErrorMessage = false;
        // With pretty report names the new dialog is used, and it needs at least one step item.
        // Otherwise the old dialog helper returns false when it cannot add the report.
        if (ParamMgr.isPrettyReportNameEnabled()) {
            CreateRunReportDialog reportDialog = new CreateRunReportDialog(m_projTab, m_run, selectedReport);
            if (reportDialog.hasStepItem()) {
                reportDialog.setSelectedStep(step);
                reportDialog.showDialog();
            } else {
                showErrorMessage = true;
            }
        } else {
            showErrorMessage = !ExpReportUtils.createOldRunReportDialog(m_projTab, null, m_run, selectedReport, step);
        }

        // Both paths end in the same error when no usable run step was found.
        if (showErrorMessage) {
            HOptionPane.showMessageDialog(m_parent, 
                                          "Couldn't obtain a valid run step. Cannot add a report to current run which doesn't have any run step.", // unlocalized
                                          "Add report", // unlocalized
                                          JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Edit the report options after an existing report has been generated
     */
    private void editSelectedRunReportOptions() {
        // Acts only when the selected item is an ExpReportConfig, opening the new or old options
        // dialog depending on pretty report names.
        Selectable selectedReport = m_reportTree.getSelectedReport();

        if (selectedReport instanceof ExpReportConfig) {
            if (ParamMgr.isPrettyReportNameEnabled()) {
                EditRunReportOptionsDialog editReportOptionsDialog = new EditRunReportOptionsDialog(m_projTab, m_run, selectedReport);
                editReportOptionsDialog.showDialog();
            } else {
                OldEditRunReportOptionsDialog editReportOptionsDialog = new OldEditRunReportOptionsDialog(m_projTab, m_run, selectedReport);
                editReportOptionsDialog.showDialog();
            }
        }
    }

    /**
     * Message views are made per run in initMessagePanel and getRunMsgView, so there is nothing to
     * build here.
     */
    @Annotations.IgnoreMethod
    private void createMessagePanel() {
        // nothing to do, message panel created per run
    }

    /**
     * {@code createToolBar} adds the toolbar buttons for the
     * experiments properties view
     */
    public void createToolBar() {
        // Builds the log tab's toolbar: a find toggle, a pause toggle and a copy shortcut, all
        // acting on the current log monitor's editor.
        m_monitorToolbar = new HToolBar("", this, m_baseTab); // unlocalized
        m_monitorToolbar.setOrientation(JToolBar.HORIZONTAL);

        ActionListener l = new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                String cmd = e.getActionCommand();
                // A click on the toggle opens or closes find to match the editor's state; any
                // other source, such as a keyboard shortcut, always opens find.
                if (cmd.equals("find")){ //$NON-NLS-1$
                    if ( e.getSource() instanceof HToggleButton) {
                        boolean searching = m_logMonitor.getView().getEditor().isFindOn();
                        if ( searching  ) {
                            m_logMonitor.getView().getEditor().closeFind();
                        } else {
                            m_logMonitor.getView().getEditor().find();
                        }
                    } else { // For keyboard shortcuts
                        m_logMonitor.getView().getEditor().find();
                    }
                } else if (cmd.equals("copy")) { //$NON-NLS-1$
                    m_logMonitor.getView().getEditor().clipboardCopy();
                }
            }

        };

        HToggleButton findButton = m_monitorToolbar.createBooleanButton("find", "Find", PAResourceEtoH.ExpRunPropPanels_FIND, false); // unlocalized
        findButton.setIcon(HIcon.FIND_IN_TEXT.getIcon());
        findButton.addActionListener(l);

        String tip = "Pause output"; // unlocalized
        // The toggle's state is passed to the live monitor; initMonitorPanel also copies it into
        // each new monitor, so a pause outlasts a change of run.
        m_pauseButton = m_monitorToolbar.createBooleanButton("pause", "Pause output", PAResourceEtoH.ExpRunPropPanels_PAUSE_OUTPUT, false); // unlocalized
        m_pauseButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                boolean pause = m_pauseButton.isSelected();
                m_logMonitor.setPause(pause);
            }

        });

        // Copy is a shortcut button that shares the find listener and copies the editor selection
        // to the clipboard.
        m_monitorToolbar.createShortcutButton("copy", "Copy", PAResourceEtoH.ExpRunPropPanels_COPY, m_editorPanel, l, "_log_properties_view"); //$NON-NLS-1$ //$NON-NLS-2$
        m_monitorToolbar.updateToolbar();
        m_monitorToolbar.updateSeparators();
    }

    private void createMonitorPanel() {
        // The toolbar sits north; initMonitorPanel adds the log editor for each run to the center.
        m_monitorPanel = new JPanel(new BorderLayout());
        m_monitorPanel.setName("Log"); // unlocalized

        createToolBar();
        m_monitorPanel.add(m_monitorToolbar, BorderLayout.NORTH);
    }

    private void initGeneralPanel() {
        // The name is editable only for an editable run.
        m_nameTF.setText(m_run.getName());
        m_nameTF.setEditable(m_editable);
        
        m_descriptionTF.setText(m_run.getDescription());
        // The description follows only the project's read-only state, so it stays editable on a
        // run that cannot otherwise be edited.
        m_descriptionTF.setEditable(!m_project.isReadOnly());

        String runDir = m_run.getRunDir();
        // The run directory row is hidden when the run has no valid directory string.
        m_runDirTF.setVisible(Strings.isValid(runDir));
        m_runDirCaption.setVisible(Strings.isValid(runDir));
        m_runDirTF.setText(m_run.getRunDir());

        DeviceInfo part = m_run.getPart();
        m_partChooser.setSelectedPart(part);
        // Enabled only for an editable run that is not a block run.
        m_partChooser.setEnabled(m_editable && !m_run.isBlockRun(), !m_run.isBlockRun());
        // Part choices are checked for compatibility with the project.
        m_partChooser.setValidate(new PartCompatibilityCheck(m_partChooser, m_project));

        // The listener is detached while the chooser is refreshed and set to the run's set, so
        // none of these changes calls doApply.
        m_constraintChooser.removeItemListener(m_constraintSetListener);
        m_constraintChooser.refresh();
        FileSet curCnstSet = m_run.getInfo().getConstrSet();
        // The run's own set is added when the refreshed list lacks it, so it can always be
        // selected.
        if (!m_constraintChooser.containsItem(curCnstSet)) {
            m_constraintChooser.addItem(curCnstSet);
        }
        m_constraintChooser.setSelectedConstraintSet(curCnstSet);
        m_constraintChooser.addItemListener(m_constraintSetListener);

        // The editable combo shows only for an editable run whose set is not a block set;
        // otherwise a read-only icon and name take its place.
        m_constraintChooserPanel.removeAll();
        // show the combo box if the constraint set is not a block set and the run is editable,
        // otherwise show a read only label instead
        if (!curCnstSet.getType().isBlockSetType() && m_editable) {
            m_constraintChooserPanel.add(m_constraintChooser);
        } else {
            String tip = "Constraint Chooser"; // unlocalized
            FileSet cnstrSet = m_constraintChooser.getSelectedConstraintSet();

            // The read-only view shows the selected set's icon, when it has one, beside its name
            // in an uneditable borderless field.
            Icon icon = cnstrSet.getIcon(false).getIcon();
            String text = cnstrSet.getName();
            JPanel p = new JPanel(new FlowLayout());
            if (icon != null) {
                p.add(new JLabel(icon));
            }
            HTextField tf = new HTextField(text, PAResourceEtoH.ExpRunPropPanels_CONSTRAINT_CHOOSER);
            tf.setBorder(SwingUtils.createEmptyBorder());
            tf.setOpaque(false);
            tf.setEditable(false);
            p.add(tf);
            m_constraintChooserPanel.add(p);
        }

        m_constraintChooserPanel.revalidate();
        // Fills the status field right away instead of waiting for the first timer tick.
        refreshStatus();

        // Synthesis Run only
        if (m_run.isSynthesis()) {
            // Synthesis runs hide both the pblock row and the synthesis run row.
            m_pblockCaption.setVisible(false);
            m_pblockLabel.setVisible(false);
            m_synthRunCaption.setVisible(false);
            m_synthRunLabel.setVisible(false);
        } else if (m_run.getInfo().isPblockFlow()) {
            // Implementation (Pblock)
            m_pblockLabel.setVisible(true);
            // Implementation runs in a pblock flow show the pblock row instead of the synthesis
            // run.
            m_pblockCaption.setVisible(true);
            m_synthRunCaption.setVisible(false);
            m_synthRunLabel.setVisible(false);
        } else {
            // Otherwise this is an implementation run without pblocks.
            m_pblockCaption.setVisible(false);
            m_pblockLabel.setVisible(false);

            // Implementation (Non-Pblock)
            String constr = m_run.getConstrsDescr();
            // Only this branch touches the constraints caption; the other two leave its visibility
            // as it was.
            boolean visible = Strings.isValid(constr);
            m_constraintsCaption.setVisible(visible);
            // The source run comes from the run's synthesis netlist spec. A synthesis run is
            // captioned "Synthesis run" and any other run "Parent run"; with no source run, both
            // widgets are hidden.
            ExpRun synthRun = m_run.getInfo().getSynthNetlistSpec(m_project).getSynthRun();
            m_synthRunLabel.init(synthRun);
            if (synthRun != null) {
                if (synthRun.isSynthesis()) { // Synthesis run
                    m_synthRunCaption.setText("Synthesis run: "); // unlocalized
                } else { // ASIC parent run
                    m_synthRunCaption.setText("Parent run: "); // unlocalized
                }
                m_synthRunCaption.setVisible(true);
                m_synthRunLabel.setVisible(true);
            } else {
                m_synthRunCaption.setVisible(false);
                m_synthRunLabel.setVisible(false);
            }
        }
    }

    @Override
    public void updateUI() {
        // The status field is refreshed after a look-and-feel change.
        super.updateUI();
        refreshStatus();
    }

    private void initOptionsPanel() {
        // Rebinds the options panel to the run, refreshes it, resets its incremental compile
        // settings and clears the local modified flag, so a fresh bind reads as unmodified.
        if (m_programOptionsPanel != null) {
            m_programOptionsPanel.reset(m_projTab.getPlanAheadTab(), m_run, null, m_editable);
            m_programOptionsPanel.refresh();
            m_programOptionsPanel.resetIncrCompile(m_run);
            m_optionsModified = false;
        }
    }

    private void initReportsPanel() {
        // The tree is loaded before the strategy panel is rebuilt and made read-only where needed.
        m_reportTree.init(m_run);
        if (ParamMgr.isEnableReportConfig()){
            createStrategyComboPanel();
            setReportStratEditable();
        }
        m_reportTreePanel.revalidate();
    }

    /**
     * remove and clean up the message view of the given run
     */
    public void removeFromMsgViewMap(ExpRun run) {
        // Clears and cleans up the view before forgetting it; a run with no cached view is
        // ignored.
        MsgView msgView = m_messageViewMap.get(run);
        if (msgView!=null) {
            msgView.clear();
            msgView.cleanup();
            m_messageViewMap.remove(run);
        }
    }

    /**
     * update (and create if necessary) the message view for the run
     */
    private void initMessagePanel(boolean update) {
        // Cases: the run already has a view, which is rebound only when update is true. No view
        // but a null placeholder: the placeholder moves to the run's key and is bound. Neither: a
        // new view is made and bound. The time spent is logged to the profiler.
        long ms = HTimeUtils.now();
        MsgView msgView = m_messageViewMap.get(m_run);
        if (msgView == null) {
            msgView = m_messageViewMap.get(null);
            if (msgView == null) {
                msgView = new MsgView(m_projTab.getPlanAheadTab(), MsgViewType.RUN);
                msgView.setName("Messages"); // unlocalized
            } else { // remove null msg view entry
                m_messageViewMap.remove(null);
            }

            m_messageViewMap.put(m_run, msgView);
            updateMsgView(msgView);
        } else if(update) {
            updateMsgView(msgView);
        }
        HProfiler.log("ExpRunPropPanels.initMessagePanel", ms, 0.3f); //$NON-NLS-1$
    }

    private void updateMsgView(MsgView msgView){
        MsgView view = msgView;
        // setRun is deferred with invokeLater, and the lambda reads m_run when it runs, so a run
        // bound in the meantime is the one used.
        SwingUtilities.invokeLater(() -> view.setRun(m_run));
    }

    private void initTimer() {
        // Any previous timer is stopped before a new one is made, so only one status timer runs
        // per bind.
        stopTimer();
        m_timer = new HSwingTimer(5000, true, "ExpRunPropPanels Refresh Status Timer") { // unlocalized

            @Override
            public void timerActionPerformed() {
                // dont repaint if CTRL-C shutdown or if finish
                if (HSystem.isShutdown() || PlanAhead.sharedInstance().isFinished()) {
                    // No refresh during shutdown or after the application has finished.
                    return;
                }
                // do not update status while command is running
                if (!HSystem.isCommandRunning()) {
                    // Skips the refresh while a command runs, and repaints the parent and report
                    // tree only when the status text really changed.
                    boolean changed = refreshStatus();
                    if (changed) {
                        m_parent.repaint();
                        m_reportTree.repaint();
                    }
                }
            }
        };
        // Registered with the project; stopTimer unregisters it.
        m_project.registerTimer(m_timer);
    }

    private void stopTimer() {
        m_project.unregisterTimer(m_timer);
        if (m_timer != null) {
            m_timer.stop();
        }
        // Set to null so the next initTimer or clear sees no active timer.
        m_timer = null;
    }

    private void initMonitorPanel() {
        // The previous run's monitor is torn down first: its editor is removed, its monitor
        // detached and the monitor cleaned up.
        if (m_logMonitor != null) {
            m_monitorPanel.remove(m_editorPanel);
            m_logMonitor.getMonitor().detach();
            m_logMonitor.cleanup();
            m_logMonitor = null;
            m_editorPanel = null;
        }

        m_logMonitor = new LogMonitor(m_baseTab, m_project, null, m_run, null, true);
        // The new monitor picks up the pause toggle's current state.
        m_logMonitor.setPause(m_pauseButton.isSelected());

        m_editorPanel = m_logMonitor.getEditor();
        m_monitorPanel.add(m_editorPanel);
    }

    /**
     *
     * Get options view
     *
     * @return ProgramOptionsPanelImpl the options view containing the actual options and any customizations to the options for the given run.
     */
    public ProgramOptionsPanelImpl getOptionView() {
        // Returns null until createOptionsPanel has run.
        if (m_programOptionsPanel != null) {
            return m_programOptionsPanel.getView();
        }
        return null;
    }

    /**
     * Get options panel
     *
     * @return ProgramOptionsPanel the options panel for the current run currently displayed in the options tab.
     */
    public ProgramOptionsPanel getOptionPanel() {
        return m_programOptionsPanel;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void clear() {
        // Stops the timer, drops broker listeners and tears down the log monitor before the run
        // state is reset. The ExpMgr registration stays until cleanup.
        stopTimer();
        removeListener();

        if (m_logMonitor != null) {
            m_monitorPanel.remove(m_editorPanel);
            m_logMonitor.getMonitor().detach();
            m_logMonitor.cleanup();
            m_logMonitor = null;
            m_editorPanel = null;
        }
        m_run = null;
        m_strategy = null;
        m_optionsModified = false;
        super.clear();
    }

    /**
     * Refresh the status field of the run
     *
     * @return true if the status text changed
     */
    private boolean refreshStatus() {
        // A stale run shows the stale caption for synthesis or implementation instead of the task
        // status message, and the field is colored for staleness.
        TaskStatus ts = m_run.getTaskStatus();

        String statusMsg = ts.getStatusMessage();
        if (m_run.isStale()) {
            if (m_run.isSynthesis()) {
                statusMsg = DesignState.SYNTH_STALE.getCaption();
            } else {
                statusMsg = DesignState.IMPL_STALE.getCaption();
            }
        }
        if (m_run.isStale()) {
            m_statusTF.setForeground(HColorUtils.getStaleStateColor());
        } else {
            m_statusTF.setForeground(HColorUtils.getStrongForegroundColor(Color.BLACK));
        }
        // Returns whether the text changed, which the timer uses to decide whether to repaint.
        return setStatusText(statusMsg);
    }

    /**
     * Set the status text
     *
     * @return true if the text changed
     */
    private boolean setStatusText(String text) {
        // Compares with the shown text, so unchanged text is not set again and false is returned.
        if (!text.equals(m_statusTF.getText())) {
            m_statusTF.setText(text);
            return true;
        }
        return false;
    }

    /**
     * {@inheritDoc}
     * <p>
     */
    @Override
    protected void doApply(int panel) {
        // Applies only when the tab differs from the run; otherwise just its toolbar is refreshed.
        // The flag makes a nested call during super.doApply do nothing.
        if (isModified(panel)) {
            if (!m_isDoingApply) {
                m_isDoingApply = true;
                super.doApply();
                m_isDoingApply = false;
            }
        } else {
            updateToolbar(panel);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onApply(int panel) {
        // warn user about making changes to complete run (will make it stale)
        if (m_run.isDone() && !m_run.isStale() &&
            UserPreferences.sharedInstance().getPreference("PROMPT_CREATE_NEW_RUN", true) && //$NON-NLS-1$
            !isNameOnlyModified()) {
            // unlocalized
            String msg = "Modifying properties for the completed run '" + m_run.getName() + "' will force it out-of-date. \nAre you sure that you want to proceed?" ;
            // Asks only for a completed, up-to-date run, with the PROMPT_CREATE_NEW_RUN preference
            // on (true by default), and only when more than the name and description changed.
            // Answering No cancels the tab's edits.
            int result = HOptionPane.showConfirmDialog(m_projTab.getTopLevelFrame(), msg, "Modify Completed Run", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (result == JOptionPane.NO_OPTION) {
                onCancel(panel);
                return;
            }
        }

        // cannot rename run if not in fresh state 
        if (!m_run.isInit() && !m_run.getName().equals(m_nameTF.getText())) {
            // A rename is refused unless the run is in its initial state, and the return skips
            // saving on every tab.
            String msg = "Run '" + m_run.getName() + "' must be reset before the name can be changed."; // unlocalized
            HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, "Cannot Rename Run", JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Only the general and options tabs have their own save before the superclass's apply.
        if (panel == GENERAL_PANEL) {
            saveGeneral();
        } else if (panel == OPTIONS_PANEL) {
            saveOptions();
        }
        super.onApply(panel);
    }

    /**
     * Checks whether the selected constraint set differs from the other current run's constraint set
     * while this run is active: for a synthesis run it is compared to the implementation run, and for an
     * implementation run in RTL mode to the synthesis run.
     * @return true if the user should be asked to update the other run's constraint set
     */
    private boolean needPromptToChangeConstraintSet() {
        // Compares the selected set's string form with the other current run's constraint
        // description. For example, an active synthesis run set to "A" while the implementation
        // run describes "B" gives true.
        ExpRun runS = m_project.getCurrSynthRun();
        ExpRun runI = m_project.getCurrImplRun();
        FileSet constraintSet = m_constraintChooser.getSelectedConstraintSet();
        String selectedCsv_str = constraintSet.toString();

        if (m_run.isSynthesis() && m_project.isRunActive(m_run)) {
            if (runI.getConstrsDescr().compareTo(constraintSet.toString()) != 0) {
                return true;
            }
        } else if (m_run.isImplementation() && m_project.isRTLMode() && m_project.isRunActive(m_run)) {
            if (runS.getConstrsDescr().compareTo(constraintSet.toString()) != 0) {
                return true;
            }
        }

        return false;
    }

    private void saveGeneral() {
        // An illegal name is reported and the field goes back to the run's name, so nothing is
        // saved.
        String name = m_nameTF.getText();
        if (!Strings.isLegalObjectName(name)) {
            String msg = "Illegal run name: '" + name + "'"; // unlocalized
            HOptionPane.showMessageDialog(m_parent, msg, "Apply Run Properties", JOptionPane.ERROR_MESSAGE);
            m_nameTF.setText(m_run.getName());
            return;
        }
        
        if (!m_projTab.checkReadOnlyProject()) {
            return;
        }
        
        FileSet cnsSet = m_constraintChooser.getSelectedConstraintSet();

        if (needPromptToChangeConstraintSet()) {
            // The prompt names the other run. For a synthesis run it is "implementation",
            // capitalized for the title, and the equalsIgnoreCase test then picks which current
            // run gets the set.
            String otherRun = m_run.isSynthesis() ? "implementation" : "synthesis"; // unlocalized
            String msg = "Would you like to update the " + otherRun + "'s default constraint set to: '" + m_constraintChooser.getSelectedConstraintSet() + "'?"; // unlocalized
            otherRun = Strings.capitalizeFirstChar(otherRun);
            int reply = HOptionPane.showConfirmDialog(m_projTab.getTopLevelFrame(), msg, "Update Default Constraint Set for " + otherRun, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (reply == JOptionPane.YES_OPTION) {
                if (otherRun.equalsIgnoreCase("synthesis")) { // unlocalized
                    ExpRun runSynth = m_project.getCurrSynthRun();
                    ExpRunCommands.set(m_project, runSynth, null, null, null, null, cnsSet, null, false, false);
                } else {
                    ExpRun runImpl = m_project.getCurrImplRun();
                    ExpRunCommands.set(m_project, runImpl, null, null, null, null, cnsSet, null, false, false);
                }
            }
        }
        
        // Name, description, part and constraint set are written to the run in a single command,
        // after any update to the other run.
        ExpRunCommands.set(m_project, m_run, name, m_descriptionTF.getText(), null, m_partChooser.getSelectedPart(), cnsSet, null, true, false);
    }

    private void saveOptions() {
        // Stops when the read-only check fails or the options panel refuses its changes; otherwise
        // it refreshes and clears the modified flag.
        if (!m_projTab.checkReadOnlyProject()) {
            return;
        }
      
        if (!m_programOptionsPanel.applyChanges()) {
            return;
        }
        m_programOptionsPanel.refresh(m_projTab.getPlanAheadTab(),m_run);
        m_programOptionsPanel.resetIncrCompile(m_run);
        m_optionsModified = false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCancel(int panel) {
        // Rebinds every tab to the same run, which throws away unsaved edits on all of them, not
        // just the given tab.
        super.onCancel(panel);
        initPropertyPanels(m_run);
        updateToolbar(panel);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateToolbar(int panel) {
        // The report buttons are recomputed whichever tab is being updated.
        updateReportsToolbar();
        if (panel == GENERAL_PANEL) {
            updateGeneralToolbar();
        } else if (panel == OPTIONS_PANEL) {
            updateOptionsToolbar();
        }
        super.updateToolbar(panel);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isModified(int panelIdx) {
        // The general and options tabs use their own checks, and all other tabs use the
        // superclass's.
        if (panelIdx == GENERAL_PANEL) {
            return isGeneralModified();
        } else if (panelIdx == OPTIONS_PANEL) {
            return isOptionsModified();
        } else {
            return super.isModified(panelIdx);
        }
    }

    public boolean isNameOnlyModified() {
        // True when only the name or description differs and the options are untouched. For
        // example, a rename alone on a completed run skips the out-of-date warning in onApply.
        return _isNameOnlyModified() && ! isOptionsModified();
    }

    /**
     * The general tab has no toolbar state of its own to update.
     */
    private void updateGeneralToolbar() {
    }

    private void updateOptionsToolbar() {
        // Hands the update to the options panel.
        m_programOptionsPanel.updateToolbar();
    }

    /**
     * Update the state of the tool bar actions in the report view
     * This method must be always called after the model state, selection details are changed
     */
    private void updateReportsToolbar() {
        // do not show report icons if the report config is disabled
        boolean show =ParamMgr.isEnableReportConfig();
        // Each button is checked for null because they are made in createReportsPanel. Visibility
        // follows report configuration, and enablement follows the read-only state and the current
        // selection.
        if (m_addReportButton != null) {
            m_addReportButton.setVisible(show);
            m_addReportButton.setEnabled(!m_project.isReadOnly());
        }
        if (m_removeReportButton != null) {
            m_removeReportButton.setVisible(show);
            m_removeReportButton.setEnabled(canDeleteSelectedRunReports());
        }
        if (m_editReportButton != null) {
            m_editReportButton.setVisible(show);
            m_editReportButton.setEnabled(canEditReportOptions());
        }
        if (m_genReportButton != null) {
            m_genReportButton.setVisible(show);
            m_genReportButton.setEnabled(canGenerateSelectedRunReports());
        }
        if (m_reportToolBar != null) {
            m_reportToolBar.updateSeparators();
        }
    }

    /**
     * Enabled only when exactly one report is selected in a writable project.
     */
    private boolean canEditReportOptions() {
        if (m_project.isReadOnly()) {
            return false;
        }
        
        ArrayList<Selectable> selectedReports = m_reportTree.getSelectedReports(true, true);
        return (selectedReports != null && selectedReports.size() == 1);
    }

    /**
     * Check if the current selections enables the removal of any reports
     * @return true if any previously generated reports are selected
     */
    private boolean canDeleteSelectedRunReports() {
        if (m_project.isReadOnly()) {
            return false;
        }
        
        // True when at least one report is selected in a writable project.
        ArrayList<Selectable> reports = m_reportTree.getSelectedReports(true, true/* warnonmissingstep */);
        return (reports != null && reports.size() > 0);
    }
    
    private boolean canGenerateSelectedRunReports() {
        if (m_reportTree!= null) {
            if (m_project.isReadOnly())
            {
                return false;
            }
            // Needs at least one selected report that still has to be generated.
            Collection<Selectable> sels = m_reportTree.getSelectedReportsGenerationRequired();
            return ( sels.size() > 0 );
        }
        return false;
    }

    @Annotations.IgnoreMethod
    private void updatePartitionsToolbar() {
    }

    private boolean isGeneralModified() {
        // Modified when any of the name, constraint set, description or part differs from the run.
        return !m_run.getName().equals(m_nameTF.getText())   ||
               isConstraintSetModified()                     ||
               !m_run.getDescription().equals(m_descriptionTF.getText()) ||
               !m_run.getPart().equals(m_partChooser.getSelectedPart());
    }

    private boolean _isNameOnlyModified() {
        // True when the name or description differs while the constraint set and part still match
        // the run.
        return (!m_run.getName().equals(m_nameTF.getText()) ||
               !m_run.getDescription().equals(m_descriptionTF.getText())) &&
               !isConstraintSetModified() &&
               m_run.getPart().equals(m_partChooser.getSelectedPart());
    }

    @Annotations.IgnoreMethod
    private boolean isStrategyModified() {
        // Reports only the local flag, not the options panel's own state.
        return m_optionsModified;
    }

    private boolean isConstraintSetModified() {
        // Compared with equals against the set stored in the run's info.
        FileSet cs = m_constraintChooser.getSelectedConstraintSet();
        return !cs.equals(m_run.getInfo().getConstrSet());
    }

    private boolean isOptionsModified() {
        // False before the options panel exists; otherwise true when either the panel or the local
        // flag says modified.
        return m_programOptionsPanel != null &&
            (m_programOptionsPanel.isOptionsModified() ||
                        m_optionsModified);
    }

    /**
     * Expose the tab indexes as static values to other classes.
     */
    public static int getMonitorPanel() {
        return MONITOR_PANEL;
    }

    public static int getReportsPanel() {
        return REPORTS_PANEL;
    }

    public static int getMessagePanel() {
        return MESSAGE_PANEL;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void cleanup() {
        // Calls clear first, then releases every cached message view, the report tree and the
        // ExpMgr registration before the superclass cleans up.
        clear();
        for (MsgView view : m_messageViewMap.values()) {
            view.cleanup();
        }
        m_messageViewMap.clear();
        if (m_logMonitor != null) {
            m_logMonitor.getMonitor().detach();
            m_logMonitor.cleanup();
            m_logMonitor = null;
        }
        if (m_reportTree!= null) {
            m_reportTree.cleanup();
        }
        ExpMgr.sharedInstance().removeEventListener(this);
        super.cleanup();
    }

    /**
     * @return false, means this project object is not specific to a design (implementation or ipflow run)
     */
    @Override
    protected boolean isDesignObject() {
        // Always false, so the superclass treats runs as objects not tied to a design.
        return false;
    }

    /**
     * Detach the current Log monitor if the run matches the current run
     */
    public void detach(ExpRun run) {
        // Detaches the log monitor only when the given run is the one shown; the monitor stays in
        // place.
        if (m_run != null && m_run.equals(run)) {
            if (m_logMonitor != null) {
                m_logMonitor.getMonitor().detach();
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Fires for the tree's selection model. Adjusting events are skipped so the toolbar is
        // recomputed once per finished selection change.
        if (!e.getValueIsAdjusting()) {
            updateReportsToolbar();
        }
    }

}

/*
 * Runs a multi-page wizard that removes location constraints from leaf-cell instances and I/O
 * ports in one floorplan. The constructor builds the pages and then starts a worker that sorts
 * every placed instance and port into placed and fixed groups, storing each instance's primitive
 * group type. Next stays disabled until that scan ends. Each page's updateNextPage picks its
 * successor through setNextPage, so pages with nothing to offer are skipped. Pages read the scan
 * results through the wizard's getters and feed one another: the ports and cells pages choose the
 * objects, the types page filters cells by group type, and the fixed page can drop fixed objects.
 * Finish then runs a long task that issues the clear and unplace commands.
 */
package ui.dlg.pconstr;

import com.jidesoft.dialog.PageList;
import com.jidesoft.swing.JideBoxLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.cmd.CommandsProcessor;
import ui.cmd.PACommandsProcessor;
import ui.cmd.floorplan.PconstSwigCommands;
import ui.cmd.floorplan.PortSwigCommands;
import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.ahier.PrimGroup;
import ui.data.common.collection.IntIter;
import ui.data.common.collection.IntList;
import ui.data.device.view.floorplan.ConstraintsHandler;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.netlist.Terminal;
import ui.data.signal.Signal;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.HSwingWorker;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.jide.wizard.HCompletionWizardPage;
import ui.utils.jide.wizard.HWelcomeWizardPage;
import ui.utils.jide.wizard.HWizardDialog;
import ui.utils.jide.wizard.HWizardPage;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.label.HMultilineLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.views.FloorplanTab;
import ui.views.message.cmd.MsgLongTask;

/**
 * Wizard used to remove placement for leaf-cell instances and ports
 */
public class ClearPlacementWizard extends HWizardDialog {
    /**
     * Serves as the dialog title and as WelcomePage.TITLE, which is the key every getPageByTitle
     * lookup of the welcome page uses.
     */
    private static final String TITLE = "Clear Placement Constraints";
    private transient Floorplan m_floorplan;
    /**
     * Earlier wizard whose radio-button and checkbox choices are copied into this one's pages when
     * they build their content. It may be null, and then every restorePrevious returns at once.
     */
    private ClearPlacementWizard m_previousWizard;
    /**
     * Instances that are placed but not fixed, each mapped to its primitive group type. The scan
     * worker fills this map, and before it finishes the field is null, which cleanup allows for.
     */
    private transient HashMap<Instance, Integer> m_placedInstances;
    private transient ArrayList<Signal> m_placedPorts;
    /**
     * Fixed instances mapped to their group type, plus every bel-only instance whatever its fixed
     * state. Membership here is what isFixed(Instance) tests.
     */
    private transient HashMap<Instance, Integer> m_fixedInstances;
    /**
     * Ports whose terminal is fixed. It is held in a set so that isFixed(Signal) and the
     * fixed-count loops do constant-time lookups.
     */
    private transient HashSet<Signal> m_fixedPorts;
    /**
     * These three pages are kept in fields so that cleanup can clear the lists they hold.
     */
    private CompletionPage m_completionPage;
    private PortsPage m_portsPage;
    private InstancesPage m_instancesPage;

    /**
     * Launches the wizard.
     *
     * @param parent   the parent component
     * @param fpTab    the floorplan tab
     * @param previous a previous ClearPlacementWizard. May be null.
     */
    public ClearPlacementWizard(Component parent, FloorplanTab fpTab, ClearPlacementWizard previous) {
        super(parent, TITLE);

        // Only the floorplan is kept from the tab. All constraint queries and page selections use
        // it.
        m_floorplan = fpTab.getFloorplan();

        m_previousWizard = previous;
        setName("clear_locs_wizard"); // NON-NLS
        // Pages must exist before the scan starts, because the worker looks up the welcome page by
        // title and calls enableNext on it when it is done.
        initPages();
        initInstances();
    }

    /**
     * Copies a previous wizard's choice by selecting the new button only when the old one was
     * selected; it never deselects. Because the buttons share a ButtonGroup, selecting one clears
     * the others. A null button on either side is ignored, since several buttons are built only
     * when a floorplan selection exists.
     */
    private static void restoreRadioButton(HRadioButton button, HRadioButton prev) {
        if (button != null && prev != null) {
            if (prev.isSelected()) {
                button.setSelected(true);
            }
        }
    }

    /**
     * Starts the worker that splits placed instances and ports into placed and fixed groups and
     * records each instance's group type. It then unlocks the welcome page.
     */
    private void initInstances() {
        // WELCOME PAGE
        final WelcomePage wp = (WelcomePage) getPageByTitle(WelcomePage.TITLE);

        HSwingWorker worker = new HSwingWorker("Clear Placement") {
            @Override
            public Object construct() {
                ArrayList<Instance> instances = m_floorplan.getConstraintsHandler().getPlacedInstances();
                ArrayList<Signal> ports = m_floorplan.getConstraintsHandler().getAllPlacedPorts();
                Collection<Instance> belInsts = m_floorplan.getConstraintsHandler().getBelOnlyInstances();

                // The maps are replaced rather than cleared, so the getters read only the
                // collections built by this scan.
                m_placedInstances = new HashMap<Instance, Integer>();
                m_fixedInstances = new HashMap<Instance, Integer>();
                m_placedPorts = new ArrayList<Signal>();
                m_fixedPorts = new HashSet<Signal>();
                // Each instance's group type is computed once here and cached in the maps.
                // getPrimType and the types page then read it without asking PrimGroup again.
                PrimGroup pg = new PrimGroup(m_floorplan);

                ConstraintsHandler ch = m_floorplan.getConstraintsHandler();
                // Split by fixed state. An instance counted as fixed goes to m_fixedInstances, and
                // every other placed instance goes to m_placedInstances.
                for (Instance i : instances) {
                    int primType = pg.getGroupType(i);
                    if (ch.isFixed(i, false)) {
                        m_fixedInstances.put(i, primType);
                    } else {
                        m_placedInstances.put(i, primType);
                    }
                }
                // Bel-only instances are always filed as fixed. If an instance was already in
                // m_fixedInstances, put replaces its value with the same type.
                for (Instance i : belInsts) {
                    int primType = pg.getGroupType(i);
                    m_fixedInstances.put(i, primType);
                }
                // Ports follow the same rule as instances, but the fixed test is made on the
                // port's terminal rather than on the signal.
                for (Signal port : ports) {
                    Terminal term = port.getTerminal();
                    if (ch.isFixed(term)) {
                        m_fixedPorts.add(port);
                    } else {
                        m_placedPorts.add(port);
                    }
                }

                // enableNext changes Swing components, so it is posted to the Swing event thread
                // with invokeLater rather than being called directly here.
                SwingUtilities.invokeLater(() -> wp.enableNext());
                return null;
            }
        };
        worker.start();
    }

    /**
     * @return all the instances that are placed
     */
    public Collection<Instance> getPlacedInstances() {
        // Builds a new list on each call, placed instances first and then fixed ones. Callers may
        // add to it or clear it without touching the maps.
        ArrayList<Instance> instances = new ArrayList<Instance>(m_placedInstances.keySet());
        instances.addAll(m_fixedInstances.keySet());
        return instances;
    }

    /**
     * @return all the placed ports
     */
    public Collection<Signal> getPlacedPorts() {
        // Same pattern as getPlacedInstances: a new list holding the non-fixed ports followed by
        // the fixed ones.
        ArrayList<Signal> ports = new ArrayList<Signal>(m_placedPorts);
        ports.addAll(m_fixedPorts);
        return ports;
    }

    /**
     * @return true if the port is fixed
     */
    public boolean isFixed(Signal port) {
        return m_fixedPorts.contains(port);
    }

    /**
     * @return true if the instance is fixed
     */
    public boolean isFixed(Instance i) {
        // The maps never hold null values, since every put stores a boxed int, so a non-null get
        // means the instance is a key.
        return m_fixedInstances.get(i) != null;
    }

    /**
     * @return true if the instance is placed, fixed or bel-only (note ports are not included)
     */
    public boolean isPlaced(Instance i) {
        // Covers both maps, so bel-only instances count as placed here. Ports are never looked up
        // by this method.
        return m_fixedInstances.get(i) != null || m_placedInstances.get(i) != null;
    }

    /**
     * Returns the primitive group type of the instance.
     *
     * @return the primitive group type, or -1 if not found.
     */
    public int getPrimType(Instance i) {
        // The placed map is checked before the fixed map. The -1 fallback equals the type of the
        // types page's Other box, so an instance that was not scanned is counted under Other
        // there.
        Integer type = m_placedInstances.get(i);
        if (type != null) {
            return type.intValue();
        }

        type = m_fixedInstances.get(i);
        if (type != null) {
            return type.intValue();
        }

        return -1;
    }

    /**
     * Creates the list of pages.
     */
    @Override
    protected void addPages(PageList model) {
        // The append order gives the default sequence: welcome, ports, cells, cell types, fixed,
        // summary. Actual moves are chosen at run time by each page's updateNextPage through
        // setNextPage. Each page is also registered for navigation with the second argument shown,
        // the ports and cells pages sharing one value and the types and fixed pages another.
        WelcomePage welcomePage = new WelcomePage(this);
        m_portsPage = new PortsPage(this, m_floorplan);
        m_instancesPage = new InstancesPage(this, m_floorplan);
        FixedPage fixedPage = new FixedPage(this);
        InstanceTypesPage typesPage = new InstanceTypesPage(this, m_floorplan);
        m_completionPage = new CompletionPage(this);

        model.append(welcomePage);
        model.append(m_portsPage);
        model.append(m_instancesPage);
        model.append(typesPage);
        model.append(fixedPage);
        model.append(m_completionPage);

        insertNavigationPage(welcomePage, 1);
        insertNavigationPage(m_portsPage, 2);
        insertNavigationPage(m_instancesPage, 2);
        insertNavigationPage(typesPage, 3);
        insertNavigationPage(fixedPage, 3);
        insertNavigationPage(m_completionPage, 4);
    }

    /**
     * Counts members of the given collection that are in the fixed-port set. For example, ports a,
     * b and c with only b fixed give 1. An empty collection gives 0.
     */
    private int getFixedPortCount(Collection<Signal> ports) {
        int fixedCount = 0;
        for (Signal port : ports) {
            if (isFixed(port)) {
                fixedCount++;
            }
        }
        return fixedCount;
    }

    /**
     * Counts the given instances that are keys of the fixed-instance map. Bel-only instances are
     * in that map, so they add to the count.
     */
    private int getFixedInstanceCount(Collection<Instance> instances) {
        int fixedCount = 0;
        for (Instance i : instances) {
            if (isFixed(i)) {
                fixedCount++;
            }
        }
        return fixedCount;
    }

    @Override
    public void onFinish() {
        // The dialog is not closed here. The task runs under a progress dialog, and its endTask
        // calls the base onFinish and then cleanup.
        ClearPlacementTask task = new ClearPlacementTask();
        ProgressDialog dlg = new ProgressDialog(this, task);
        dlg.startLongTask();
    }

    @Override
    protected void onCancel() {
        // Shared lists are emptied before the base class handles the cancel, so nothing held by
        // this wizard outlives it.
        cleanup();
        super.onCancel();
    }

    /**
     * Each field is checked for null because Cancel can be pressed before the scan worker has
     * created the maps.
     */
    private void cleanup() {
        if (m_placedInstances != null) {
            m_placedInstances.clear();
        }
        if (m_placedPorts != null) {
            m_placedPorts.clear();
        }
        if (m_fixedInstances != null) {
            m_fixedInstances.clear();
        }
        if (m_fixedPorts != null) {
            m_fixedPorts.clear();
        }

        if (m_instancesPage != null) {
            m_instancesPage.cleanup();
        }
        if (m_portsPage != null) {
            m_portsPage.cleanup();
        }
        if (m_completionPage != null) {
            m_completionPage.cleanup();
        }
    }

    /**
     * First page. It asks whether to clear cell placement, port placement or both, and routes Next
     * to the first page that has something to offer. Its choices stay disabled until the scan
     * worker calls enableNext.
     */
    private static class WelcomePage extends HWelcomeWizardPage {
        public static final String TITLE = ClearPlacementWizard.TITLE;
        private static final String DESCRIPTION = "This wizard will guide you through the process of deleting " +
                "placement constraints from the current floorplan";
        private ClearPlacementWizard m_wizard;
        private HRadioButton m_instanceRB;
        private HRadioButton m_portRB;
        private HRadioButton m_bothRB;
        private HMultilineLabel m_nextLabel;
        /**
         * Set only by enableNext. setupWizardButtons reads it to know whether the scan is done
         * when the page is shown again.
         */
        private boolean m_initialized;
        private JPanel m_buttonPanel;

        public WelcomePage(ClearPlacementWizard wizard) {
            super(WelcomePage.TITLE, WelcomePage.DESCRIPTION);
            m_wizard = wizard;
        }

        @Override
        protected void initContentPane() {
            super.initContentPane();

            String txt = "You can clear cell placement, I/O port placement or both.";
            addText(txt);

            // The question and choices sit in this panel, which stays hidden until enableNext
            // shows it.
            m_buttonPanel = new JPanel();
            m_buttonPanel.setLayout(new JideBoxLayout(m_buttonPanel, 1));
            configureWelcomePanel(m_buttonPanel);
            ButtonGroup grp = new ButtonGroup();
            m_instanceRB = new HRadioButton("Cell placement", true,
                    PAResourceAtoD.ClearPlacementWizard_CELL_PLACEMENT);
            m_portRB = new HRadioButton("I/O port placement", false,
                    PAResourceAtoD.ClearPlacementWizard_IO_PORT_PLACEMENT);
            m_bothRB = new HRadioButton("Both", false, PAResourceAtoD.ClearPlacementWizard_BOTH);
            // The choices start disabled so that no routing decision is made before the placed and
            // fixed groups exist.
            m_instanceRB.setEnabled(false);
            m_portRB.setEnabled(false);
            m_bothRB.setEnabled(false);

            HLabel comp = new HLabel("What type of placement do you want to clear?");
            comp.setShowToolTip(true);

            m_buttonPanel.add(comp);
            m_buttonPanel.add(Box.createVerticalStrut(10));
            m_buttonPanel.add(m_instanceRB);
            m_buttonPanel.add(Box.createVerticalStrut(5));
            m_buttonPanel.add(m_portRB);
            m_buttonPanel.add(Box.createVerticalStrut(5));
            m_buttonPanel.add(m_bothRB);

            // Grouping makes the three options exclusive. Cell placement is the one selected when
            // nothing is restored.
            grp.add(m_instanceRB);
            grp.add(m_portRB);
            grp.add(m_bothRB);

            m_buttonPanel.setVisible(false);
            configureWelcomeComponent(m_instanceRB);
            configureWelcomeComponent(m_portRB);
            configureWelcomeComponent(m_bothRB);

            ActionListener l = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    updateNextPage();
                }
            };

            // A previous wizard's answer is restored before the listeners are added. The next page
            // that this choice implies is worked out later by updateNextPage in enableNext or
            // setupWizardButtons.
            restorePrevious();

            m_portRB.addActionListener(l);
            m_instanceRB.addActionListener(l);
            m_bothRB.addActionListener(l);

            addComponent(new HLabel(""));
            addComponent(m_buttonPanel);
            addSpace();
            // This waiting message is replaced by enableNext once the scan completes.
            m_nextLabel = new HMultilineLabel("Initializing. Please wait...");
            addComponent(m_nextLabel);
        }

        /**
         * Called on the event thread when the scan ends. It marks the page ready, routes Next from
         * the current choice, changes the Next and Cancel button states, and then reveals and
         * enables the choices.
         */
        public void enableNext() {
            m_initialized = true;
            updateNextPage();
            fireButtonEvent(3301, "NEXT");
            fireButtonEvent(3301, "CANCEL");
            m_buttonPanel.setVisible(true);
            m_portRB.setEnabled(true);
            m_instanceRB.setEnabled(true);
            m_bothRB.setEnabled(true);
            // The continuation hint is left empty under the upgraded look and feel and shown
            // otherwise.
            m_nextLabel.setText(HSystem.upgradeLookAndFeel() ? "" : "To continue, click Next");
        }

        @Override
        public void setupWizardButtons() {
            super.setupWizardButtons();

            m_wizard.setDefaultNextAction();
            fireButtonEvent(3299, "NEXT");
            fireButtonEvent(3299, "CANCEL");
            fireButtonEvent(3299, "BACK");
            fireButtonEvent(3302, "FINISH");
            fireButtonEvent(3302, "BACK");
            fireButtonEvent(3307, "NEXT");
            if (m_initialized) {
                fireButtonEvent(3301, "NEXT");
                fireButtonEvent(3301, "CANCEL");
                updateNextPage();
            } else {
                fireButtonEvent(3302, "NEXT");
                fireButtonEvent(3302, "CANCEL");
            }

            if (HSystem.upgradeLookAndFeel()) {
                fireButtonEvent(3300, "FINISH");
            }
        }

        /**
         * Chooses the page after this one. A page is useless when the floorplan selection has
         * nothing of its kind, and then it is skipped: its own updateNextPage sets the wizard's
         * next page instead. For example, with Both chosen, no selected ports and two selected
         * placed cells, Next goes to the cells page.
         */
        private void updateNextPage() {
            InstancesPage ip = (InstancesPage) getOwner().getPageByTitle(InstancesPage.TITLE);
            PortsPage pp = (PortsPage) getOwner().getPageByTitle(PortsPage.TITLE);
            if (isInstance()) {
                if (!ip.isUseless()) {
                    m_wizard.setNextPage(ip);
                } else {
                    ip.updateNextPage();
                }

            } else if (isPort()) {
                if (!pp.isUseless()) {
                    m_wizard.setNextPage(pp);
                } else {
                    pp.updateNextPage();
                }
            } else {
                // In Both mode the ports page comes first. If neither page has a selection, the
                // cells page's own routing decides, and it treats every placed cell as chosen.
                if (!pp.isUseless()) {
                    m_wizard.setNextPage(pp);
                } else if (!ip.isUseless()) {
                    m_wizard.setNextPage(ip);
                } else {
                    ip.updateNextPage();
                }
            }
        }

        /*
         * Restores the selection of a previous wizard, if any
         */
        public void restorePrevious() {
            // Reads the earlier wizard's welcome page fields directly. That works because they are
            // the same private nested class.
            ClearPlacementWizard previous = m_wizard.m_previousWizard;
            if (previous == null) {
                return;
            }
            WelcomePage wp = (WelcomePage) previous.getPageByTitle(WelcomePage.TITLE);
            restoreRadioButton(m_instanceRB, wp.m_instanceRB);
            restoreRadioButton(m_portRB, wp.m_portRB);
            restoreRadioButton(m_bothRB, wp.m_bothRB);
        }

        public boolean isInstance() {
            return m_instanceRB.isSelected();
        }

        public boolean isPort() {
            return m_portRB.isSelected();
        }

        public boolean isBoth() {
            return m_bothRB.isSelected();
        }

    }

    /**
     * Shared base of the ports and cells pages. processSelection is called from the base
     * constructor, so the floorplan selection is captured once, when the wizard is built. Subclass
     * fields it sets must not have initializers, because those would run after this constructor
     * and overwrite the captured lists.
     */
    private static abstract class SelectionPage extends HWizardPage {
        protected Floorplan m_floorplan;
        protected ClearPlacementWizard m_wizard;

        public SelectionPage(ClearPlacementWizard wizard, Floorplan f, String title) {
            super(title);
            m_floorplan = f;
            m_wizard = wizard;
            processSelection();
        }

        protected abstract void processSelection();

        /**
         * Builds a sentence from up to three counts and singular nouns. When one or two counts are
         * zero it hands off to the shorter forms. With all three positive, counts 3, 1 and 2 with
         * nouns port, cell and bel give "There are 3 ports, 1 cell, and 2 bels".
         */
        protected String genDescription(int c1, String s1, int c2, String s2, int c3, String s3) {
            // At least two
            boolean b1 = c1 > 0;
            boolean b2 = c2 > 0;
            boolean b3 = c3 > 0;

            if (b1 && b2 && !b3)
                return genDescription(c1, s1, c2, s2);
            if (b2 && b3 && !b1)
                return genDescription(c2, s2, c3, s3);
            if ((b1 & b3) && !b2)
                return genDescription(c1, s1, c3, s3);

            if (b1 && !b2 && !b3)
                return genDescription(c1, s1);
            if (b2 && !b1 && !b3)
                return genDescription(c2, s2);
            if (b3 && !b1 && !b2)
                return genDescription(c3, s3);

            // All
            String descr = "There ";
            // Only the first term gets the "are" or "is one" wording. Later terms are written as a
            // bare count, with an "s" added above one.
            if (c1 > 1) {
                descr += "are " + c1 + " " + s1 + "s";
            } else {
                descr += "is one " + s1;
            }

            descr += ", ";

            descr += c2 + " " + s2;
            if (c2 > 1) {
                descr += "s";
            }
            descr += ", and ";

            descr += c3 + " " + s3;
            if (c3 > 1) {
                descr += "s";
            }

            return descr;
        }

        /*
         * Generates descriptions like:
         *
         *      There are 2 ports and 1 cell
         *      There are 2 ports and 2 cells
         *      There is one port and 2 bels
         */
        protected String genDescription(int c1, String s1, int c2, String s2) {
            // At least one
            boolean b1 = c1 > 0;
            // If only one count is positive, the single-term form is used. For example, 1 and 3
            // with port and cell give "There is one port and 3 cells".
            boolean b2 = c2 > 0;
            if (b1 && !b2) {
                return genDescription(c1, s1);
            }
            if (b2 && !b1) {
                return genDescription(c2, s2);
            }

            String descr = "There ";
            if (c1 > 1) {
                descr += "are " + c1 + " " + s1 + "s";
            } else {
                descr += "is one " + s1;
            }

            descr += " and ";

            descr += c2 + " " + s2;
            if (c2 > 1) {
                descr += "s";
            }

            return descr;
        }

        /*
         * Generates descriptions like:
         *
         *      There are 2 ports
         *      There is one port
         *      There are no ports
         */
        protected String genDescription(int c1, String s1) {
            // A zero count uses the plural noun with "no", so 0 and port give "There are no
            // ports".
            if (c1 == 0) {
                return "There are no " + s1 + "s";
            } else if (c1 > 1) {
                return "There are " + c1 + " " + s1 + "s";
            } else {
                return "There is one " + s1;
            }
        }

    }

    /**
     * Lets the user choose which placed ports to unplace. The choices depend on which placed ports
     * were selected in the floorplan when the wizard opened.
     */
    private static class PortsPage extends SelectionPage {
        public static final String TITLE = "Unplace Ports";
        /**
         * Selected ports whose terminal was placed when the wizard was built. Unplaced selected
         * ports are left out.
         */
        private ArrayList<Signal> m_selectedPorts;
        /**
         * Both stay null when no placed port is selected, since those options are not built then.
         * Every reader checks them for null.
         */
        private HRadioButton m_selectedRB;
        private HRadioButton m_exceptSelectedRB;
        private HRadioButton m_allRB;

        public PortsPage(ClearPlacementWizard wizard, Floorplan f) {
            super(wizard, f, PortsPage.TITLE);
        }

        /**
         * True when no placed port was selected. The welcome page then skips this page, and
         * getPortsToUnplace treats every placed port as chosen.
         */
        public boolean isUseless() {
            return selectedPortCount() == 0;
        }

        public JComponent createWizardContent() {
            GridPanel panel = new GridPanel(false, HWizardDialog.CONTENT_INSETS);
            GridPanel portPanel = new GridPanel();
            ButtonGroup grp = new ButtonGroup();
            int gridy = 0;

            // The selection-based options exist only when at least one selected port is placed.
            // The first of them starts selected.
            if (selectedPortCount() > 0) {
                String tip;
                String selected;
                String exceptSelected;

                // The captions switch between singular and plural. Three selected ports give
                // "Unplace 3 selected ports" and "Unplace all except for 3 selected ports".
                if (selectedPortCount() == 1) {
                    tip = "Unplace selected port";
                    selected = "Unplace selected port";
                    exceptSelected = "Unplace all except for selected port";
                } else {
                    tip = "Unplace all except for selected ports";
                    selected = "Unplace " + selectedPortCount() + " selected ports";
                    exceptSelected = "Unplace all except for " + selectedPortCount() + " selected ports";
                }
                m_selectedRB = portPanel.createRadioButton(0, gridy++,
                        selected,
                        PAResourceAtoD.ClearPlacementWizard_UNPLACE_SELECTED_PORT, grp, true,
                        true, true);

                m_exceptSelectedRB = portPanel.createRadioButton(0, gridy++,
                        exceptSelected,
                        PAResourceAtoD.ClearPlacementWizard_UNPLACE_ALL_EXCEPT_FOR_SELECTED_PORTS, grp, true,
                        false, true);

            }
            // Unplace-all is selected at first only when there are no selection-based options to
            // default to.
            m_allRB = portPanel.createRadioButton(0, gridy++,
                    "Unplace all ports",
                    PAResourceAtoD.ClearPlacementWizard_UNPLACE_ALL_PORTS, grp, true,
                    selectedPortCount() == 0, true);

            // This option is not kept in a field. When it is selected, no branch of
            // getPortsToUnplace matches and the result is empty.
            HRadioButton noneRB = portPanel.createRadioButton(0, gridy,
                    "Do not unplace any ports",
                    PAResourceAtoD.ClearPlacementWizard_DO_NOT_UNPLACE_ANY_PORTS, grp, true,
                    false, true);

            // Any change of option recomputes the next page, since the number of fixed ports
            // chosen decides whether the fixed page is needed.
            ActionListener l = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    updateNextPage();
                }
            };

            if (m_selectedRB != null) {
                m_selectedRB.addActionListener(l);
            }

            if (m_exceptSelectedRB != null) {
                m_exceptSelectedRB.addActionListener(l);
            }

            m_allRB.addActionListener(l);
            noneRB.addActionListener(l);

            portPanel.setBorder(SwingUtils.createTitledBorder("Ports to Unplace"));
            panel.addComponent(0, 0, portPanel, true);
            return panel;
        }

        /**
         * Recomputes button states, description and next page each time the page is shown, so
         * changes made on other pages take effect.
         */
        @Override
        public void setupWizardButtons() {
            m_wizard.setDefaultNextAction();
            fireButtonEvent(3299, "NEXT");
            fireButtonEvent(3299, "CANCEL");
            fireButtonEvent(3299, "BACK");
            fireButtonEvent(3302, "FINISH");
            fireButtonEvent(3301, "CANCEL");
            fireButtonEvent(3301, "NEXT");
            fireButtonEvent(3301, "BACK");
            if (HSystem.upgradeLookAndFeel()) {
                fireButtonEvent(3300, "FINISH");
            }
            setDescription("Specify the I/O ports to be unplaced");
            updateNextPage();
        }

        /**
         * In port-only mode, the cells and types pages are skipped: the fixed page follows if any
         * chosen port is fixed, and the summary follows otherwise. In the other modes the cells
         * page comes next, or that page's own routing decides when it is useless.
         */
        private void updateNextPage() {
            WelcomePage wp = (WelcomePage) m_wizard.getPageByTitle(WelcomePage.TITLE);
            InstancesPage ip = (InstancesPage) getOwner().getPageByTitle(InstancesPage.TITLE);
            if (wp.isPort()) {
                if (getFixedCount() > 0) {
                    m_wizard.setNextPage(getOwner().getPageByTitle(FixedPage.TITLE));
                } else {
                    m_wizard.setNextPage(getOwner().getPageByTitle(CompletionPage.TITLE));
                }
            } else {
                if (!ip.isUseless()) {
                    m_wizard.setNextPage(ip);
                } else {
                    ip.updateNextPage();
                }
            }
        }

        @Override
        protected void processSelection() {
            // Keeps only selectables of port type whose terminal is currently placed. Other object
            // types in the selection are ignored.
            m_selectedPorts = new ArrayList<Signal>();
            ConstraintsHandler ch = m_floorplan.getConstraintsHandler();
            SelectionMgr selection = m_floorplan.getSelection();
            for (Selectable s : selection.getAllSelectedObjects()) {
                SelectableType type = s.getObjectType();
                if (type == RDISelectableType.PORT) {
                    Signal p = (Signal) s;
                    if (ch.isPlaced(p.getTerminal())) {
                        m_selectedPorts.add(p);
                    }
                }
            }

        }

        public int selectedPortCount() {
            return m_selectedPorts.size();
        }

        /**
         * Returns the ports that the current options pick. The result is empty in cell-only mode
         * or when "Do not unplace" is chosen. Useless or unplace-all gives every placed and fixed
         * port. The selected option gives the captured selection. The except option gives the
         * difference: placed ports a, b, c and d with b selected give a, c and d.
         */
        public Collection<Signal> getPortsToUnplace() {
            Collection<Signal> ports = new ArrayList<Signal>();
            WelcomePage wp = (WelcomePage) m_wizard.getPageByTitle(WelcomePage.TITLE);
            if (wp.isInstance()) {
                return ports;
            }

            if (isUseless() || m_allRB.isSelected()) {
                ports = m_wizard.getPlacedPorts();
            } else if (m_selectedRB != null && m_selectedRB.isSelected()) {
                ports = m_selectedPorts;
            } else if (m_exceptSelectedRB != null && m_exceptSelectedRB.isSelected()) {
                // The selection is copied into a hash set so that each membership test during the
                // difference is constant time.
                HashSet<Signal> cache = new HashSet<Signal>(m_selectedPorts);
                for (Signal port : m_wizard.getPlacedPorts()) {
                    if (!cache.contains(port)) {
                        ports.add(port);
                    }
                }
            }
            return ports;
        }

        /**
         * Counts fixed ports among the current choice, so it changes whenever the options or the
         * welcome mode change.
         */
        public int getFixedCount() {
            return m_wizard.getFixedPortCount(getPortsToUnplace());
        }

        /**
         * Empties the captured selection. m_selectedPorts is created in the constructor path, so
         * it is never null here.
         */
        public void cleanup() {
            m_selectedPorts.clear();
        }
    }

    /**
     * Lets the user choose which placed or bel-only cells to unplace. The choice can follow
     * selected Pblocks, selected cells, everything except the selected cells, all cells, or none.
     */
    private static class InstancesPage extends SelectionPage {
        public static final String TITLE = "Unplace Cells";
        private ArrayList<Instance> m_selectedInstances;
        /**
         * Selected Pblocks that had at least one placed primitive when the wizard was built.
         */
        private ArrayList<Pblock> m_pblocks;
        private HRadioButton m_pblockRB;
        private HRadioButton m_selectedRB;
        private HRadioButton m_exceptSelectedRB;
        private HRadioButton m_allRB;

        public InstancesPage(ClearPlacementWizard wizard, Floorplan f) {
            super(wizard, f, InstancesPage.TITLE);
        }

        public JComponent createWizardContent() {
            GridPanel panel = new GridPanel(false, HWizardDialog.CONTENT_INSETS);
            GridPanel instPanel = new GridPanel();
            ButtonGroup grp = new ButtonGroup();
            int gridy = 0;

            // The Pblock option appears only when such a Pblock is selected. It comes first and
            // starts selected, ahead of the cell options.
            if (selectedPblockCount() > 0) {
                String tip = "Unplace all leaf cells belonging to selected Pblock";
                String caption = "Unplace all leaf cells belonging to selected Pblock";
                if (selectedPblockCount() > 1) {
                    caption += "s";
                }
                m_pblockRB = instPanel.createRadioButton(0, gridy++,
                        caption,
                        PAResourceAtoD.ClearPlacementWizard_UNPLACE_ALL_LEAF_CELLS_BELONGING, grp, true,
                        true, false);
            }

            if (selectedInstanceCount() > 0) {
                String tip;
                String selected;
                String exceptSelected;

                if (selectedInstanceCount() == 1) {
                    tip = "Unplace selected cell";
                    selected = "Unplace selected cell";
                    exceptSelected = "Unplace all except for selected cell";
                } else {
                    tip = "Unplace all except for selected cells";
                    selected = "Unplace " + selectedInstanceCount() + " selected cells";
                    exceptSelected = "Unplace all except for " + selectedInstanceCount() + " selected cells";
                }
                // The selected-cells option starts selected only when there is no Pblock option to
                // take that default.
                m_selectedRB = instPanel.createRadioButton(0, gridy++,
                        selected,
                        PAResourceAtoD.ClearPlacementWizard_UNPLACE_SELECTED_CELL, grp, true,
                        selectedPblockCount() == 0, true);

                m_exceptSelectedRB = instPanel.createRadioButton(0, gridy++,
                        exceptSelected,
                        PAResourceAtoD.ClearPlacementWizard_UNPLACE_ALL_EXCEPT_FOR_SELECTED_CELLS, grp,
                        true, false, true);

            }
            // Unplace-all is selected at first only when neither Pblocks nor placed cells were
            // selected.
            m_allRB = instPanel.createRadioButton(0, gridy++,
                    "Unplace all cells",
                    PAResourceAtoD.ClearPlacementWizard_UNPLACE_ALL_CELLS, grp, true,
                    selectedInstanceCount() == 0 && selectedPblockCount() == 0, true);

            // As on the ports page, choosing this option leaves getInstancesToUnplace with no
            // matching branch, so the result is empty.
            HRadioButton noneRB = instPanel.createRadioButton(0, gridy,
                    "Do not unplace any cells",
                    PAResourceAtoD.ClearPlacementWizard_DO_NOT_UNPLACE_ANY_CELLS, grp, true,
                    false, true);

            ActionListener l = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    updateNextPage();
                }
            };

            if (m_pblockRB != null) {
                m_pblockRB.addActionListener(l);
            }
            if (m_selectedRB != null) {
                m_selectedRB.addActionListener(l);
            }

            if (m_exceptSelectedRB != null) {
                m_exceptSelectedRB.addActionListener(l);
            }

            m_allRB.addActionListener(l);
            noneRB.addActionListener(l);

            instPanel.setBorder(SwingUtils.createTitledBorder("Cells to Unplace"));
            panel.addComponent(0, 0, instPanel, true);
            return panel;
        }

        /**
         * True when neither a placed cell nor a qualifying Pblock was selected. The page is then
         * skipped, and all placed cells count as chosen.
         */
        public boolean isUseless() {
            return selectedInstanceCount() == 0 && selectedPblockCount() == 0;
        }

        @Override
        public void setupWizardButtons() {
            // Runs on each visit, so the next page reflects the current options and the welcome
            // mode.
            super.setupWizardButtons();
            m_wizard.setDefaultNextAction();
            setDescription("Specify the leaf cells to be unplaced");
            updateNextPage();
        }

        @Override
        protected void processSelection() {
            // Selected cells are kept when placed or bel-only. A selected Pblock is added once, on
            // its first placed primitive, and the loop then stops.
            m_selectedInstances = new ArrayList<Instance>();
            m_pblocks = new ArrayList<Pblock>();
            ConstraintsHandler ch = m_floorplan.getConstraintsHandler();
            SelectionMgr selection = m_floorplan.getSelection();
            for (Selectable s : selection.getAllSelectedObjects()) {
                SelectableType type = s.getObjectType();
                if (type == RDISelectableType.INSTANCE) {
                    Instance i = (Instance) s;
                    if (ch.isPlaced(i) || ch.isBelOnly(i)) {
                        m_selectedInstances.add(i);
                    }
                } else if (type == RDISelectableType.PBLOCK) {
                    Pblock pblock = (Pblock) s;
                    for (Instance i : pblock.getPrimitives(m_floorplan.getNetlist())) {
                        if (ch.isPlaced(i)) {
                            m_pblocks.add(pblock);
                            break;
                        }
                    }
                }

            }
        }

        public int selectedInstanceCount() {
            return m_selectedInstances.size();
        }

        public int selectedPblockCount() {
            return m_pblocks.size();
        }

        /**
         * The isUseless guard makes this false whenever the page was skipped, whatever button
         * state exists.
         */
        public boolean isPblock() {
            return !isUseless() && m_pblockRB != null && m_pblockRB.isSelected();
        }

        /**
         * Mirrors the first branch of getInstancesToUnplace. The task then passes no explicit
         * instance list and lets the command select cells by type.
         */
        public boolean isAll() {
            return isUseless() || m_allRB.isSelected();
        }

        public ArrayList<Pblock> getPblocks() {
            return m_pblocks;
        }

        /**
         * Returns the cells the current options pick, and an empty list in port-only mode. The
         * Pblock option gathers each selected Pblock's primitives that the scan recorded as placed
         * or fixed, so bel-only ones are included. The except option returns every scanned cell
         * that is not in the selection.
         */
        public Collection<Instance> getInstancesToUnplace() {
            Collection<Instance> instances = new ArrayList<Instance>();
            WelcomePage wp = (WelcomePage) m_wizard.getPageByTitle(WelcomePage.TITLE);
            if (wp.isPort()) {
                return instances;
            }

            // The order of checks matters. Useless or unplace-all is tested before any selection
            // option, so a skipped page always yields every placed cell.
            if (isUseless() || m_allRB.isSelected()) {
                instances = m_wizard.getPlacedInstances();
            } else if (m_selectedRB != null && m_selectedRB.isSelected()) {
                instances = m_selectedInstances;
            } else if (m_pblockRB != null && m_pblockRB.isSelected()) {
                for (Pblock pblock : m_pblocks) {
                    Collection<Instance> primitives = pblock.getPrimitives(m_floorplan.getNetlist());
                    for (Instance i : primitives) {
                        if (m_wizard.isPlaced(i)) {
                            instances.add(i);
                        }
                    }
                }
            } else if (m_exceptSelectedRB != null && m_exceptSelectedRB.isSelected()) {
                HashSet<Instance> cache = new HashSet<Instance>(m_selectedInstances);
                for (Instance i : m_wizard.getPlacedInstances()) {
                    if (!cache.contains(i)) {
                        instances.add(i);
                    }
                }
            }
            return instances;

        }

        public int getFixedCount() {
            return m_wizard.getFixedInstanceCount(getInstancesToUnplace());
        }

        /**
         * Any chosen cell leads to the types page. With none, the fixed page is needed only if a
         * chosen port is fixed, and the summary comes next otherwise.
         */
        private void updateNextPage() {
            int instCount = getInstancesToUnplace().size();
            if (instCount > 0) {
                m_wizard.setNextPage(getOwner().getPageByTitle(InstanceTypesPage.TITLE));
            } else {
                PortsPage pp = (PortsPage) m_wizard.getPageByTitle(PortsPage.TITLE);
                if (pp.getFixedCount() > 0) {
                    m_wizard.setNextPage(getOwner().getPageByTitle(FixedPage.TITLE));
                } else {
                    m_wizard.setNextPage(getOwner().getPageByTitle(CompletionPage.TITLE));
                }
            }
        }

        public void cleanup() {
            m_selectedInstances.clear();
            m_pblocks.clear();
        }
    }

    /**
     * Shown only when a chosen port or type-filtered cell is fixed. It asks whether to keep fixed
     * objects or unplace them too. Its radio labels are empty until setupWizardButtons fills them
     * from the current counts.
     */
    private static class FixedPage extends HWizardPage {
        public static String TITLE = "Fixed Placement";
        private ClearPlacementWizard m_wizard;
        private GridPanel m_instancePanel;
        private HRadioButton m_keepFixedInstancesRB;
        private HRadioButton m_allInstancesRB;
        private GridPanel m_portPanel;
        private HRadioButton m_keepFixedPortsRB;
        private HRadioButton m_allPortsRB;
        /**
         * Stays true until the content is built. The task then treats keep-fixed as off, because
         * it requires this flag to be false.
         */
        private boolean m_isUseless = true;

        public FixedPage(ClearPlacementWizard wizard) {
            super(FixedPage.TITLE);
            m_wizard = wizard;
        }

        public JComponent createWizardContent() {
            GridPanel gp = new GridPanel(false, HWizardDialog.CONTENT_INSETS);

            m_isUseless = false;
            String tip = "Fixed Instances Radio Button";
            tip = "All Instances Radio Button";
            tip = "Fixed Ports Radio Button";
            tip = "All Ports Radio Button";

            m_instancePanel = new GridPanel();
            ButtonGroup grp = new ButtonGroup();
            // In both groups the keep-fixed option starts selected, so fixed objects are kept
            // unless the user changes it.
            m_keepFixedInstancesRB = m_instancePanel.createRadioButton(0, 0,
                    "",
                    PAResourceAtoD.ClearPlacementWizard_FIXED_INSTANCES_RADIO_BUTTON, grp, true,
                    true, true);
            m_allInstancesRB = m_instancePanel.createRadioButton(0, 1,
                    "",
                    PAResourceAtoD.ClearPlacementWizard_ALL_INSTANCES_RADIO_BUTTON, grp, true,
                    false, true);
            gp.addComponent(0, 0, m_instancePanel, true);

            m_portPanel = new GridPanel();
            grp = new ButtonGroup();
            m_keepFixedPortsRB = m_portPanel.createRadioButton(0, 0,
                    "",
                    PAResourceAtoD.ClearPlacementWizard_FIXED_PORTS_RADIO_BUTTON, grp, true,
                    true, true);
            m_allPortsRB = m_portPanel.createRadioButton(0, 1,
                    "",
                    PAResourceAtoD.ClearPlacementWizard_ALL_PORTS_RADIO_BUTTON, grp, true,
                    false, true);
            gp.addComponent(0, 1, m_portPanel, true);

            m_instancePanel.setBorder(SwingUtils.createTitledBorder("Fixed Cells"));
            m_portPanel.setBorder(SwingUtils.createTitledBorder("Fixed Ports"));

            // Restored after the buttons exist, since restoreRadioButton ignores null buttons on
            // the previous page.
            restorePrevious();
            return gp;
        }

        private void restorePrevious() {
            ClearPlacementWizard previous = m_wizard.m_previousWizard;
            if (previous == null) {
                return;
            }

            // The previous page's buttons may be null if it never built its content.
            // restoreRadioButton then leaves the defaults alone.
            FixedPage fp = (FixedPage) previous.getPageByTitle(FixedPage.TITLE);
            restoreRadioButton(m_keepFixedInstancesRB, fp.m_keepFixedInstancesRB);
            restoreRadioButton(m_allInstancesRB, fp.m_allInstancesRB);
            restoreRadioButton(m_keepFixedPortsRB, fp.m_keepFixedPortsRB);
            restoreRadioButton(m_allPortsRB, fp.m_allPortsRB);

        }

        public boolean isUseless() {
            return m_isUseless;
        }

        /**
         * Builds the labels and description from the type-filtered cells and the chosen ports, and
         * hides a group that has no fixed objects.
         */
        @Override
        public void setupWizardButtons() {
            super.setupWizardButtons();
            PortsPage pp = (PortsPage) getOwner().getPageByTitle(PortsPage.TITLE);
            InstanceTypesPage ip = (InstanceTypesPage) getOwner().getPageByTitle(InstanceTypesPage.TITLE);
            Collection<Instance> instances = ip.getInstancesToUnplace();
            Collection<Signal> ports = pp.getPortsToUnplace();

            int fixedPortCount = pp.getFixedCount();
            int fixedInstanceCount = ip.getFixedCount();
            updateDescription(instances, ports, fixedInstanceCount, fixedPortCount);

            if (fixedInstanceCount > 0) {
                // Labels say placed when only some chosen cells are fixed, and fixed when all are.
                // Five cells with two fixed give "Keep 2 fixed cells" and "Unplace all 5 placed
                // cells". Three cells, all fixed, give "Do not unplace any fixed cells" and
                // "Unplace all 3 fixed cells".
                if (fixedInstanceCount < instances.size()) {
                    String caption = "Keep " + fixedInstanceCount + " fixed cell";
                    if (fixedInstanceCount > 1) {
                        caption += "s";
                    }
                    String tip = "Keep fixed cells";
                    m_keepFixedInstancesRB.setText(caption, PAResourceAtoD.ClearPlacementWizard_KEEP_FIXED_CELLS);

                    if (instances.size() == 1) {
                        tip = "Unplace one placed cell";
                        m_allInstancesRB.setText("Unplace one placed cell",
                                PAResourceAtoD.ClearPlacementWizard_UNPLACE_ONE_PLACED_CELL);
                    } else {
                        tip = "Unplace all placed cells";
                        m_allInstancesRB.setText("Unplace all " + instances.size() + " placed cells",
                                PAResourceAtoD.ClearPlacementWizard_UNPLACE_ALL_PLACED_CELLS);
                    }
                } else {
                    String tip = "Do not unplace any fixed cells";
                    m_keepFixedInstancesRB.setText("Do not unplace any fixed cells",
                            PAResourceAtoD.ClearPlacementWizard_DO_NOT_UNPLACE_ANY_FIXED_CELLS);

                    if (instances.size() == 1) {
                        tip = "Unplace one fixed cell";
                        m_allInstancesRB.setText("Unplace one fixed cell",
                                PAResourceAtoD.ClearPlacementWizard_UNPLACE_ONE_FIXED_CELL);
                    } else {
                        tip = "Unplace all fixed cells";
                        m_allInstancesRB.setText("Unplace all " + instances.size() + " fixed cells",
                                PAResourceAtoD.ClearPlacementWizard_UNPLACE_ALL_FIXED_CELLS);
                    }
                }

                m_instancePanel.setVisible(fixedInstanceCount > 0);
            } else {
                m_instancePanel.setVisible(false);
            }

            if (fixedPortCount > 0) {
                // Ports use the same rule as cells. Four ports with one fixed give "Keep 1 fixed
                // port" and "Unplace all 4 placed ports".
                if (fixedPortCount < ports.size()) {
                    String caption = "Keep " + fixedPortCount + " fixed port";
                    if (fixedPortCount > 1) {
                        caption += "s";
                    }
                    String tip = "Keep fixed port(s)";
                    m_keepFixedPortsRB.setText(caption, PAResourceAtoD.ClearPlacementWizard_KEEP_FIXED_PORT);

                    if (ports.size() == 1) {
                        m_allPortsRB.setText("Unplace one placed port",
                                PAResourceAtoD.ClearPlacementWizard_UNPLACE_ONE_PLACED_PORT);
                    } else {
                        tip = "Unplace all placed ports";
                        m_allPortsRB.setText("Unplace all " + ports.size() + " placed ports",
                                PAResourceAtoD.ClearPlacementWizard_UNPLACE_ALL_PLACED_PORTS);
                    }
                } else {
                    m_keepFixedPortsRB.setText("Do not unplace any fixed ports",
                            PAResourceAtoD.ClearPlacementWizard_DO_NOT_UNPLACE_ANY_FIXED_PORTS);

                    if (ports.size() == 1) {
                        m_allPortsRB.setText("Unplace one fixed port",
                                PAResourceAtoD.ClearPlacementWizard_UNPLACE_ONE_FIXED_PORT);
                    } else {
                        String tip = "Unplace all fixed ports";
                        m_allPortsRB.setText("Unplace all " + ports.size() + " fixed ports",
                                PAResourceAtoD.ClearPlacementWizard_UNPLACE_ALL_FIXED_PORTS);
                    }
                }
                m_portPanel.setVisible(fixedPortCount > 0);
            } else {
                m_portPanel.setVisible(false);
            }
            // The summary always follows, since this page is the last choice before Finish.
            m_wizard.setNextPage(getOwner().getPageByTitle(CompletionPage.TITLE));
        }

        /**
         * Starts from the type-filtered cells. When the keep option applies, fixed ones are
         * removed: cells a, b and c with b fixed give a and c. A zero fixed count returns before
         * the radio buttons are read, so the method also works when the page was skipped and never
         * built.
         */
        public Collection<Instance> getInstancesToUnplace() {
            InstanceTypesPage ip = (InstanceTypesPage) getOwner().getPageByTitle(InstanceTypesPage.TITLE);
            Collection<Instance> instances = ip.getInstancesToUnplace();
            int fixedCount = ip.getFixedCount();

            if (instances.size() == 0 || fixedCount == 0 || m_allInstancesRB.isSelected()) {
                return instances;
            }
            ArrayList<Instance> notFixed = new ArrayList<Instance>();
            for (Instance i : instances) {
                if (!m_wizard.isFixed(i)) {
                    notFixed.add(i);
                }
            }

            return notFixed;
        }

        /**
         * Same filter for ports on top of the ports page's choice. A zero fixed count skips the
         * radio-button check.
         */
        public Collection<Signal> getPortsToUnplace() {
            PortsPage pp = (PortsPage) getOwner().getPageByTitle(PortsPage.TITLE);
            Collection<Signal> m_ports = pp.getPortsToUnplace();
            int fixedCount = pp.getFixedCount();

            if (m_ports.size() == 0 || fixedCount == 0 || m_allPortsRB.isSelected()) {
                return m_ports;
            }
            ArrayList<Signal> notFixed = new ArrayList<Signal>();
            for (Signal port : m_ports) {
                if (!m_wizard.isFixed(port)) {
                    notFixed.add(port);
                }
            }
            return notFixed;
        }

        /**
         * Picks the opening words from the counts. With no fixed ports, one cell gives "The cell",
         * and otherwise "All" or "Some of the cells" depending on whether every cell is fixed.
         * Four cells all fixed and no ports read "All of the cells you are about to unplace are
         * marked as Fixed. Do you want to unplace these fixed cells?".
         */
        private void updateDescription(Collection<Instance> instances, Collection<Signal> ports,
                int fixedInstanceCount, int fixedPortCount) {

            String prefix = "";
            int instanceCount = instances.size();
            int portCount = ports.size();
            if (fixedPortCount == 0) {
                if (instanceCount == 1) {
                    prefix = "The cell";
                } else {
                    if (fixedInstanceCount == instanceCount) {
                        prefix = "All of the cells";
                    } else {
                        prefix = "Some of the cells";
                    }
                }
            } else {
                if (fixedInstanceCount == 0) {
                    if (portCount == 1) {
                        prefix = "The port";
                    } else {
                        if (fixedPortCount == portCount) {
                            prefix = "All of the ports";
                        } else {
                            prefix = "Some of the ports";
                        }
                    }
                } else if (fixedInstanceCount + fixedPortCount == portCount + instanceCount) {
                    prefix = "All of the cells and ports";
                } else {
                    prefix = "Some of the cells and ports";
                }
            }

            int totalCount = instances.size() + ports.size();
            String verb = totalCount == 1 ? "is" : "are";
            String article = totalCount == 1 ? "this" : "these";
            String noun = "";
            // With more than one object in total, the noun says ports, cells, or objects when both
            // kinds are present. A single object is named cell or port.
            if (totalCount > 1) {
                if (instances.size() == 0) {
                    noun = "ports";
                } else if (ports.size() == 0) {
                    noun = "cells";
                } else {
                    noun = "objects";
                }
            } else {
                if (instances.size() == 1) {
                    noun = "cell";
                } else {
                    noun = "port";
                }
            }

            String descr = prefix + " you are about to unplace " + verb +
                           " marked as Fixed. Do you want to unplace " + article + " fixed " + noun + "?";
            setDescription(descr);
        }

        public boolean isKeepFixedInstances() {
            return m_keepFixedInstancesRB.isSelected();
        }

        public boolean isKeepFixedPorts() {
            return m_keepFixedPortsRB.isSelected();
        }
    }

    /**
     * Lists one checkbox per group type that the part's architecture supports, plus Other with
     * type -1. Each visit recounts the chosen cells per type, hides empty types, and passes on
     * only cells whose type is checked.
     */
    private static class InstanceTypesPage extends HWizardPage {
        public static final String TITLE = "Cell Types to Unplace";
        private ArrayList<TypeCheckBox> m_typeBoxes;
        private ClearPlacementWizard m_wizard;
        private PrimGroup m_primGroup;
        private Floorplan m_floorplan;

        public InstanceTypesPage(ClearPlacementWizard wizard, Floorplan f) {
            super(InstanceTypesPage.TITLE);
            m_wizard = wizard;
            // This PrimGroup is built from the netlist. It answers the supported-types and
            // default-keep questions for the boxes.
            m_primGroup = new PrimGroup(f.getNetlist());
            m_floorplan = f;
        }

        public JComponent createWizardContent() {
            GridPanel gp = new GridPanel(false, HWizardDialog.CONTENT_INSETS);
            JPanel typesPanel = createTypesPanel();
            gp.addToCenter(typesPanel);
            return gp;

        }

        @Override
        public void setupWizardButtons() {
            // Counts and labels are refreshed before routing, because routing depends on which
            // cells the refreshed boxes include.
            super.setupWizardButtons();
            updateTypes();
            updateNextPage();
        }

        private JPanel createTypesPanel() {
            JPanel panel = new HPanel(new BorderLayout());
            ScrollableGridPanel sgp = new ScrollableGridPanel();
            GridPanel gp = sgp.getGridPanel();
            panel.setBorder(SwingUtils.createTitledBorderNoIndent("Leaf Cell Types to Unplace"));
            m_typeBoxes = new ArrayList<TypeCheckBox>();

            IntList types = m_primGroup.getSupportedTypes(m_floorplan.getPart().getArch());
            int gridy = 0;

            ActionListener l = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    updateNextPage();
                }
            };

            IntIter it = types.createIter();
            while (it.hasNext()) {
                int type = it.next();
                String typeName = PrimGroup.getGroupTypeName(type);

                // Types that the architecture marks as default-keep start unchecked. All other
                // types, and Other, start checked.
                boolean checked = !m_primGroup.isDefaultKeepType(m_floorplan.getPart().getArch(), type);
                TypeCheckBox box = new TypeCheckBox(typeName, checked, type, null);
                m_typeBoxes.add(box);
            }
            TypeCheckBox otherBox = new TypeCheckBox("Other", true, -1,
                    PAResourceAtoD.ClearPlacementWizard_OTHER);
            m_typeBoxes.add(otherBox);

            for (TypeCheckBox box : m_typeBoxes) {
                gp.addComponent(0, gridy++, box, false);
                // The tooltip comes from the group's description by type, and that includes the -1
                // type of Other.
                box.setToolTipText(HToolTipUtils.processToolTipText(PrimGroup.getGroupTypeDescription(box.m_type)));

                box.addActionListener(l);
            }

            JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
            HButton set = new HButton("Set All", PAResourceAtoD.ClearPlacementWizard_SET_ALL);
            HButton selectNone = new HButton("Select None", PAResourceAtoD.ClearPlacementWizard_SELECT_NONE);
            HButton defaults = new HButton("Default", PAResourceAtoD.ClearPlacementWizard_DEFAULT);

            // Restored after all boxes exist, because restorePrevious pairs them by position.
            restorePrevious();

            set.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    for (HCheckBox box : m_typeBoxes) {
                        box.setSelected(true);
                    }

                    updateNextPage();

                }
            });
            selectNone.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    for (HCheckBox box : m_typeBoxes) {
                        box.setSelected(false);
                    }

                    updateNextPage();
                }
            });
            defaults.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    for (TypeCheckBox box : m_typeBoxes) {
                        int type = box.getType();
                        // When Default is clicked DO NOT include
                        // DEFAULT_KEEP_TYPEs
                        boolean checked = !m_primGroup.isDefaultKeepType(m_floorplan.getPart().getArch(), type);
                        box.setSelected(checked);
                    }
                    updateNextPage();
                }
            });

            buttonPanel.add(set);
            buttonPanel.add(selectNone);
            buttonPanel.add(defaults);

            panel.add(sgp, BorderLayout.CENTER);
            // The scroll area asks for a third of its natural height, so a list of 300 pixels asks
            // for 100 and the rest scrolls.
            Dimension sz = sgp.getPreferredSize();
            sgp.setPreferredSize(new Dimension(sz.width, sz.height / 3));
            panel.add(buttonPanel, BorderLayout.SOUTH);
            return panel;
        }

        /**
         * Returns the state of the first box whose type matches. A type with no box returns false,
         * so such cells are never unplaced.
         */
        private boolean isIncluded(int primType) {
            for (TypeCheckBox box : m_typeBoxes) {
                if (box.m_type == primType) {
                    return box.isSelected();
                }
            }
            return false;
        }

        /**
         * The fixed page is needed if any chosen port is fixed, or if any type-filtered cell is.
         * The cell loop stops at the first fixed cell it finds.
         */
        private void updateNextPage() {
            PortsPage pp = (PortsPage) m_wizard.getPageByTitle(PortsPage.TITLE);
            boolean fixed = pp.getFixedCount() > 0;
            if (!fixed) {
                Collection<Instance> instances = getInstancesToUnplace();
                for (Instance i : instances) {
                    if (m_wizard.isFixed(i)) {
                        fixed = true;
                        break;
                    }
                }
            }
            if (fixed) {
                m_wizard.setNextPage(m_wizard.getPageByTitle(FixedPage.TITLE));
            } else {
                m_wizard.setNextPage(m_wizard.getPageByTitle(CompletionPage.TITLE));
            }

        }

        /**
         * Copies checkbox states by position. It carries choices over correctly only when both
         * pages list the same types in the same order.
         */
        private void restorePrevious() {
            ClearPlacementWizard previous = m_wizard.m_previousWizard;
            if (previous == null) {
                return;
            }

            InstanceTypesPage itp = (InstanceTypesPage) previous.getPageByTitle(InstanceTypesPage.TITLE);
            // The previous wizard may never have opened this page, in which case it has no boxes
            // to copy.
            if (itp.m_typeBoxes == null) {
                return;
            }

            int size = m_typeBoxes.size();
            int i;
            for (i = 0; i < size; i++) {
                TypeCheckBox box = m_typeBoxes.get(i);
                TypeCheckBox prevBox = itp.m_typeBoxes.get(i);
                box.setSelected(prevBox.isSelected());
            }

        }

        /**
         * Counts the cells from the cells page per type, before any type filter. It hides boxes
         * with a zero count and labels the rest with their totals, such as "Other (3)". A hidden
         * box keeps its checked state, but getOnlyTypes ignores it.
         */
        private void updateTypes() {
            InstancesPage ip = (InstancesPage) m_wizard.getPageByTitle(InstancesPage.TITLE);
            Collection<Instance> instances = ip.getInstancesToUnplace();
            // Reset counters for each page element
            for (TypeCheckBox typeBox : m_typeBoxes) {
                typeBox.m_count = 0;
            }
            for (Instance i : instances) {
                int primType = m_wizard.getPrimType(i);
                // Each cell is added to the first box of its type and no more. A type with no box
                // is not counted anywhere.
                for (TypeCheckBox typeBox : m_typeBoxes) {
                    if (typeBox.m_type == primType) {
                        typeBox.m_count++;
                        break;
                    }
                }
            }

            for (TypeCheckBox typeBox : m_typeBoxes) {
                int type = typeBox.m_type;
                typeBox.setVisible(typeBox.m_count > 0);
                String typeName = PrimGroup.getGroupTypeName(type);
                if (typeBox.m_type == -1) {
                    typeName = "Other";
                }
                typeBox.setText(typeName + " (" + typeBox.m_count + ")");
            }

            String description = "Below is a list of types of the " + instances.size() +
                                 " specified cells. Only cells of the selected types will be unplaced.";
            setDescription(description);
        }

        public int getFixedCount() {
            return m_wizard.getFixedInstanceCount(getInstancesToUnplace());
        }

        /**
         * Returns the types that are both checked and present in the current choice. pushFront
         * puts them in the reverse of box order.
         */
        public IntList getOnlyTypes() {
            IntList l = new IntList();
            for (TypeCheckBox box : m_typeBoxes) {
                if (box.m_count > 0 && box.isSelected()) {
                    l.pushFront(box.getType());
                }

            }
            return l;
        }

        /**
         * Filters the cells page's choice by checked type, keeping their order. This list is what
         * the fixed page and routing work from.
         */
        public Collection<Instance> getInstancesToUnplace() {
            InstancesPage ip = (InstancesPage) m_wizard.getPageByTitle(InstancesPage.TITLE);
            Collection<Instance> instances = ip.getInstancesToUnplace();
            Collection<Instance> included = new ArrayList<Instance>(instances.size());
            for (Instance i : instances) {
                int type = m_wizard.getPrimType(i);
                if (isIncluded(type)) {
                    included.add(i);
                }
            }
            return included;
        }

        /**
         * Checkbox that carries its group type and a count. The count is recomputed by updateTypes
         * on each visit.
         */
        private static class TypeCheckBox extends HCheckBox {
            private int m_type;
            private int m_count;

            public TypeCheckBox(String caption, boolean checked, int type, HResource resource) {
                super(caption, checked, resource);
                m_type = type;
            }

            public int getType() {
                return m_type;
            }
        }
    }

    /**
     * Final page. It shows how many ports and cells will be unplaced and lets Finish proceed only
     * when that number is not zero.
     */
    private static class CompletionPage extends HCompletionWizardPage {
        public static String TITLE = "Clear Placement Summary";
        private ClearPlacementWizard m_wizard;
        private Collection<Signal> m_ports;
        private Collection<Instance> m_instances;

        public CompletionPage(ClearPlacementWizard wizard) {
            super(TITLE);
            m_wizard = wizard;
        }

        @Override
        protected void initCompletionPage() {
            // The page is rebuilt on every visit, so old content is cleared first. init then reads
            // the final lists before any message uses them.
            clearCompletionPage();

            if (HSystem.upgradeLookAndFeel()) {
                init();
                addMessages();
            } else {
                // add components
                addTitle(TITLE);
                init();
                addGap();
                addGap();
                addMessages();
                addGap();
                addSpace();
                if (nothingToDo()) {
                    addText("To quit, click Cancel");
                } else {
                    addText("To clear this placement, click Finish");
                }
            }
        }

        /**
         * Takes the final lists from the fixed page. These combine the port choice, the cell
         * choice, the type filter and the keep-fixed option.
         */
        private void init() {
            FixedPage fp = (FixedPage) m_wizard.getPageByTitle(FixedPage.TITLE);
            m_ports = fp.getPortsToUnplace();
            m_instances = fp.getInstancesToUnplace();
        }

        /**
         * Fires one FINISH button event when there is nothing to unplace and a different one
         * otherwise.
         */
        @Override
        public void setupWizardButtons() {
            super.setupWizardButtons();
            if (nothingToDo()) {
                fireButtonEvent(3302, "FINISH");
            } else {
                fireButtonEvent(3301, "FINISH");
            }
        }

        /**
         * Needs init to have run, because before that both lists are null.
         */
        private boolean nothingToDo() {
            return m_ports.size() == 0 && m_instances.size() == 0;
        }

        private void addMessages() {
            if (nothingToDo()) {
                addWarning("No cells or ports will be unplaced");
            } else {
                if (m_ports.size() > 0) { // Don't display info if user
                    String noun = (m_ports.size() == 1 ? "port" : "ports"); // unplacing only cells
                    addInfo(m_ports.size() + " " + noun + " will be unplaced");
                }
                if (m_instances.size() > 0) {
                    String noun = (m_instances.size() == 1 ? "cell" : "cells");
                    addInfo(m_instances.size() + " " + noun + " will be unplaced");
                }
            }
        }

        /**
         * Clears the lists that the task read. This runs from the wizard's cleanup after the task
         * ends or on Cancel.
         */
        public void cleanup() {
            if (m_instances != null) {
                m_instances.clear();
            }
            if (m_ports != null) {
                m_ports.clear();
            }
        }
    }

    /**
     * Long task that turns the summary page's lists into commands. It cannot be cancelled once it
     * starts.
     */
    private class ClearPlacementTask extends MsgLongTask {
        @Override
        public String getTaskTitle() {
            return "Clear Placement";
        }

        @Override
        public String getTaskInitialMessage() {
            return "Clearing placement...";
        }

        @Override
        public boolean canCancelTask() {
            return false;
        }

        @Override
        public void runTask() throws CommandFailedException {
            CompletionPage page = (CompletionPage) ClearPlacementWizard.this.getPageByTitle(CompletionPage.TITLE);
            InstancesPage ip = (InstancesPage) ClearPlacementWizard.this.getPageByTitle(InstancesPage.TITLE);
            FixedPage fp = (FixedPage) ClearPlacementWizard.this.getPageByTitle(FixedPage.TITLE);
            InstanceTypesPage itp = (InstanceTypesPage) ClearPlacementWizard.this.getPageByTitle(InstanceTypesPage.TITLE);

            PACommandsProcessor cp = (PACommandsProcessor) CommandsProcessor.sharedInstance();
            PortSwigCommands portCommands = new PortSwigCommands();
            PconstSwigCommands pconstCommands = new PconstSwigCommands();
            // A command group is opened when more than one kind of command will run: ports
            // together with cells, or placed cells together with bel-only ones. The group then
            // wraps those separate commands.
            boolean isAnyInstancePlaced = isAnyInstancePlaced(page.m_instances);
            boolean multiple = page.m_ports.size() > 0 && page.m_instances.size() > 0 ||
                    isAnyInstancePlaced && isAnyInstanceBelOnly(page.m_instances);
            if (multiple) {
                cp.startCommandGroup(m_floorplan);
            }
            isAnyInstancePlaced = isAnyInstancePlaced(page.m_instances);
            if (page.m_instances.size() > 0 && isAnyInstancePlaced) {
                // Fixed cells are kept only if the fixed page was built and its keep option is
                // selected. When the page was skipped, no fixed cell was chosen to begin with.
                boolean keepFixed = !fp.isUseless() && fp.isKeepFixedInstances();

                IntList onlyTypes = itp.getOnlyTypes();
                ArrayList<Pblock> pblocks = ip.isPblock() ? ip.getPblocks() : null;
                // In all and Pblock modes, the command gets no instance list and chooses cells
                // itself from the Pblocks (null for all) and the checked types. Otherwise it gets
                // the explicit list, already filtered by type, and no type list.
                if (ip.isAll() || ip.isPblock()) {
                    pconstCommands.clearLocConstraints(m_floorplan, pblocks, null, keepFixed, onlyTypes, false);
                } else {
                    pconstCommands.clearLocConstraints(m_floorplan, ip.getPblocks(), page.m_instances, keepFixed, null, false);
                }
            }
            if (page.m_instances.size() > 0) {
                // Bel-only constraints take a separate command. In all mode it is given the
                // checked types, and otherwise the bel-only subset of the chosen cells.
                if (isAnyInstanceBelOnly(page.m_instances)) {
                    if (ip.isAll()) {
                        pconstCommands.clearBelOnlyConstraints(m_floorplan, null, itp.getOnlyTypes());
                    } else {
                        pconstCommands.clearBelOnlyConstraints(m_floorplan, getBelOnlyInsts(page.m_instances), null);
                    }
                }
            }
            if (page.m_ports.size() > 0) {
                // A new list is passed, so the command's argument does not change when cleanup
                // later clears the page's port collection.
                ArrayList<Signal> ports = new ArrayList<Signal>(page.m_ports);
                portCommands.unplacePorts(m_floorplan, ports);
            }
            // Closed only when it was opened above, so groups are always started and finished in
            // pairs.
            if (multiple) {
                cp.finishCommandGroup();
            }

        }

        /**
         * Returns at the first cell the constraints handler reports as placed. An empty collection
         * gives false.
         */
        private boolean isAnyInstancePlaced(Collection<Instance> insts) {
            Instance inst;
            for (Iterator<Instance> iterator = insts.iterator(); iterator.hasNext();) {
                inst = iterator.next();
                ConstraintsHandler ch = m_floorplan.getConstraintsHandler();
                if (ch.isPlaced(inst)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Returns at the first bel-only cell. An empty collection gives false.
         */
        private boolean isAnyInstanceBelOnly(Collection<Instance> insts) {
            for (Instance inst : insts) {
                ConstraintsHandler ch = m_floorplan.getConstraintsHandler();
                if (ch.isBelOnly(inst)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Keeps the bel-only cells in their input order. The result is empty when there are none.
         */
        private ArrayList<Instance> getBelOnlyInsts(Collection<Instance> insts) {
            ArrayList<Instance> arr = new ArrayList<Instance>();
            for (Instance inst : insts) {
                ConstraintsHandler ch = m_floorplan.getConstraintsHandler();
                if (ch.isBelOnly(inst)) {
                    arr.add(inst);
                }
            }
            return arr;
        }

        /**
         * Runs whatever the end state is. It closes the dialog through the base onFinish and then
         * clears the wizard's and pages' shared lists.
         */
        @Override
        public void endTask(int state) {
            ClearPlacementWizard.super.onFinish();
            ClearPlacementWizard.this.cleanup();
        }

        @Override
        public boolean isIndeterminate() {
            // No step count is reported, so the progress bar is indeterminate.
            return true;
        }

        @Override
        public boolean showProgressBarImmediately() {
            return false;
        }

    }

}

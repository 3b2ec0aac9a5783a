/*
 * Guides the user through choosing which I/O ports of a floorplan to place automatically, then
 * runs the placer as a long task behind a progress dialog. The constructor splits the current
 * selection into ordinary ports and MIG ports. The welcome page chooses between all ports and the
 * selected ones. The placed-ports page is shown only when some chosen ports already have a
 * placement, and asks whether to keep or move them. The summary page fixes the final port list,
 * problem size and unplaceable count. The task reads these, unplaces ports if asked, calls the
 * placer and reports how many ports a placement event covered.
 */
package ui.dlg.signal;

import com.jidesoft.dialog.PageList;
import com.jidesoft.swing.JideBoxLayout;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import ui.cmd.CommandsProcessor;
import ui.cmd.PACommandsProcessor;
import ui.cmd.floorplan.PortSwigCommands;
import ui.data.Floorplan;
import ui.data.RDISelectableType;
import ui.data.SelectionMgr;
import ui.data.common.TaskStatus;
import ui.data.device.collection.PlaceLocVector;
import ui.data.netlist.collection.TerminalVector;
import ui.data.place.AutoTermPlaceApi;
import ui.data.signal.Signal;
import ui.data.signal.SignalTree;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.jide.popup.HPopup;
import ui.utils.jide.wizard.HCompletionWizardPage;
import ui.utils.jide.wizard.HWelcomeWizardPage;
import ui.utils.jide.wizard.HWizardDialog;
import ui.utils.jide.wizard.HWizardPage;
import ui.utils.swing.HHyperlinkLabel;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.views.message.cmd.MsgLongTask;

/**
 * Wizard that automatically places I/O ports.
 *
 */
public class AutoplacePortsWizard extends HWizardDialog {

    /**
     * Shared by the dialog title, the task title and the result message box.
     */
    private static final String TITLE = "Autoplace I/O Ports";

    private Floorplan m_floorplan;

    /**
     * Selected ports that are not MIG ports; MIG ports are moved to m_selectedMigPorts, so the two
     * lists never overlap.
     */
    private List<Signal> m_selectedPorts;
    private List<Signal> m_selectedMigPorts;
    private WelcomePage m_welcomePage;
    private PlacedPage m_placedPage;
    private CompletionPage m_completionPage;

    public AutoplacePortsWizard(Component parent, Floorplan fp) {
        super(parent, TITLE);
        m_floorplan = fp;
        setName("place_ports_wizard");

        // Must run before initPages so the selection lists exist before any page reads them.
        initSelection();
        initPages();
    }

    /**
     * Collects every selected PORT object, then moves the MIG ports out; with 5 selected ports of
     * which 2 are MIG, m_selectedPorts ends with 3 and m_selectedMigPorts with 2.
     */
    private void initSelection() {
        SelectionMgr selection = m_floorplan.getSelection();
        m_selectedPorts = new ArrayList<Signal>();
        for (Object port : selection.findObjects(RDISelectableType.PORT))
            m_selectedPorts.add((Signal) port);
        
        SignalTree sigTree = m_floorplan.getNetlist().getSignalTree();
        m_selectedMigPorts = new ArrayList<Signal>();
        Iterator<Signal> i = m_selectedPorts.iterator();
        while (i.hasNext()) {
            Signal s = i.next();
            if (sigTree.isMigPort(s)) {
                // Removing through the iterator lets the list shrink while it is being walked
                // without a ConcurrentModificationException.
                i.remove();
                m_selectedMigPorts.add(s);
            }
        }
    }

    /**
     * Returns 0 for a null or empty collection without calling the placer API; otherwise the
     * placer's problem size, which may exceed the port count, as getSelectedCaption checks.
     */
    private int getLikelyPlacementCount(Collection<Signal> ports) {
        if (ports == null || ports.isEmpty())
            return 0;
        TerminalVector vec = new TerminalVector(ports);
        return AutoTermPlaceApi.getProbSize(m_floorplan, vec);
    }

    /**
     * Pages are appended in wizard order and each is also registered for navigation;
     * WelcomePage.updateNextPage may later skip the middle page.
     */
    @Override
    protected void addPages(PageList model) {
        m_welcomePage = new WelcomePage();
        m_placedPage = new PlacedPage();
        m_completionPage = new CompletionPage();

        model.append(m_welcomePage);
        model.append(m_placedPage);
        model.append(m_completionPage);

        addNavigationPage(m_welcomePage);
        addNavigationPage(m_placedPage);
        addNavigationPage(m_completionPage);
    }

    /**
     * The wizard is disposed before the task starts, but the task still reads state held by the
     * page objects; the superclass finish is deferred to endTask.
     */
    @Override
    public void onFinish() {
        dispose();
        AutoplaceTask task = new AutoplaceTask();
        ProgressDialog dlg = new ProgressDialog(this, task);
        dlg.startLongTask();
    }

    /**
     * Counts placed ports by listening for location-constraint events on the floorplan, from
     * construction until endTask removes the listeners.
     */
    private class AutoplaceTask extends MsgLongTask implements HTclEventListener {

        /**
         * Overwritten, not summed, by each LOC_CONSTRAINT_ADD event, so it holds the size of the
         * last one; it stays 0 if none arrives.
         */
        private int m_numPlaced;

        AutoplaceTask() {
            HTclEventBroker broker = HTclEventBroker.sharedInstance();
            // Registered in the constructor, before runTask, so events raised during placement are
            // caught; removal events are received but ignored by handleTclEvent.
            broker.addListener(RDITclEventType.LOC_CONSTRAINT_ADD, m_floorplan, this);
            broker.addListener(RDITclEventType.LOC_CONSTRAINT_REMOVE, m_floorplan, this);
        }

        @Override
        public String getTaskTitle() {
            return TITLE;
        }

        @Override
        public String getTaskInitialMessage() {
            return "Placing ports...";
        }

        @Override
        public boolean canCancelTask() {
            return false;
        }

        @Override
        public void handleTclEvent(HTclEvent event) {
            RDITclEventType eventType = (RDITclEventType) event.getType();
            if (eventType == RDITclEventType.LOC_CONSTRAINT_ADD) {
                PlaceLocVector placeLocVec = new PlaceLocVector(event.getDataCPtr(1), false);
                m_numPlaced = placeLocVec.size();
            }
        }

        @Override
        public void runTask() throws CommandFailedException {
            PortSwigCommands cmds = new PortSwigCommands();
            // Empty unless the placed-ports page was shown and "Find new locations" was chosen.
            ArrayList<Signal> toUnplace = m_completionPage.getPortsToUnplace();
            // The command group is opened only when ports are unplaced, so the unplace and
            // autoplace commands form one group.
            if (toUnplace.size() > 0) {
                PACommandsProcessor cp = (PACommandsProcessor) CommandsProcessor.sharedInstance();
                // Group the unplace and autoplace commands together
                cp.startCommandGroup(m_floorplan);
            }
            try {
                if (toUnplace.size() > 0) {
                    ArrayList<Signal> objs = new ArrayList<Signal>();
                    objs.addAll(toUnplace);
                    cmds.unplacePorts(m_floorplan, objs);
                }
                // A null list is passed when every port is to be placed; otherwise the list fixed
                // when the summary page was initialized is used.
                if (m_completionPage.isAllPorts()) {
                    cmds.autoplacePorts(m_floorplan, null, m_welcomePage.skipUnconnected(), false);
                } else {
                    cmds.autoplacePorts(m_floorplan, m_completionPage.m_portsToPlace, m_welcomePage.skipUnconnected(), false);
                }
            } finally {
                // Runs in finally so the group is closed even when a command throws
                // CommandFailedException.
                if (toUnplace.size() > 0) {
                    CommandsProcessor.sharedInstance().finishCommandGroup();
                }
            }
        }

        @Override
        public void endTask(int state) {
            
            // Listeners go first so later constraint events no longer change the count.
            HTclEventBroker.sharedInstance().removeAllListeners(this);

            if (state != TaskStatus.FAILED) {
                // Uses the same expected count as the summary page: with problem size 10 and 2
                // unplaceable ports, 7 placed gives "7 of 8 I/O ports were placed." as a warning,
                // while 8 placed gives an information message.
                int probSize = m_completionPage.m_probSize - m_completionPage.m_unplaceable;
                String noun = (m_numPlaced == 1 ? "I/O port" : "I/O ports");
                String verb = (m_numPlaced == 1 ? "was" : "were");
                String msg = m_numPlaced + " of " + probSize + " " + noun + " " + verb + " placed.";
                final int msgType = (m_numPlaced < probSize ? JOptionPane.WARNING_MESSAGE : JOptionPane.INFORMATION_MESSAGE);
                
                if (m_numPlaced < probSize) {
                    msg += "\n";
                }
                final String showMsg = msg;
                // The message box and the superclass finish run later on the event thread, in that
                // order; on failure only the superclass finish is called, with no message.
                SwingUtilities.invokeLater(() -> {
                    HOptionPane.showMessageDialog(AutoplacePortsWizard.this, showMsg, TITLE, msgType);
                    AutoplacePortsWizard.super.onFinish();
                });
            } else {
                AutoplacePortsWizard.super.onFinish();
            }
        }
    }

    /**
     * First page: shows MIG-port exclusions, the all-versus-selected choice when a selection
     * exists, and the option to place unconnected ports.
     */
    private class WelcomePage extends HWelcomeWizardPage {

        public static final String TITLE = "Autoplace I/O ports";
        private static final String DESCRIPTION = "This wizard will guide you through the process of automatically placing I/O ports. ";
        private HRadioButton m_allPortsRB;
        private HCheckBox m_placeUnconnected;

        public WelcomePage() {
            super(TITLE, DESCRIPTION);
        }

        @Override
        protected void initContentPane() {
            super.initContentPane();

            String txt = "The automatic placer will honor I/O bank constraints, if any.";
            addText(txt);

            JPanel panel = new JPanel();
            panel.setLayout(new JideBoxLayout(panel, JideBoxLayout.Y_AXIS));
            configureWelcomePanel(panel);
            ButtonGroup grp = new ButtonGroup();

            SignalTree sigTree = m_floorplan.getNetlist().getSignalTree();
            // Non-MIG port count used in the "All N I/O ports" caption.
            int portCount = sigTree.getAllPorts().size() - sigTree.getMigPorts(m_floorplan).size();

            int selectCount = m_selectedPorts.size();
            final List<Signal> migPorts = new ArrayList<Signal>();
            
            // With nothing selected, every MIG port of the design is listed as excluded; otherwise
            // only the selected MIG ports are.
            if (selectCount + m_selectedMigPorts.size() == 0) {
                Iterator<Signal> i = sigTree.getMigPorts(m_floorplan).iterator();
                while (i.hasNext()) {
                    migPorts.add(i.next());
                }
            } else {
                migPorts.addAll(m_selectedMigPorts);
            }
            
            if (!migPorts.isEmpty()) {
                HPopup.HPopupContent content = new HPopup.HPopupContent() {
                    @Override
                    public String getTitle() {
                        return "MIG Ports";
                    }

                    @Override
                    public Component getComponent() {
                        // A new list component is built from the captured MIG ports each time the
                        // popup asks for its content.
                        JList list = new JList(new Vector(migPorts));
                        return new JScrollPane(list);
                    }
                };

                Action a = new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        HPopup popup = new HPopup(content, AutoplacePortsWizard.this);
                        // When the action's source is a mouse event, the click point is converted
                        // to screen coordinates so the popup opens there; otherwise it opens at
                        // its default position.
                        if ((e != null) && (e.getSource() instanceof MouseEvent)) { // show the popup at the click location
                            Point p = ((MouseEvent) e.getSource()).getPoint();
                            Object source = ((MouseEvent) e.getSource()).getSource();
                            if (source instanceof Component) {
                                SwingUtilities.convertPointToScreen(p, (Component) source);
                                popup.show(p.x, p.y);
                                return;
                            }
                        }
                        popup.show();
                    }
                };
                String tip = "MIG ports will not be placed";
                // For 3 MIG ports the link reads "3 memory ports"; for 1 it reads "1 memory port".
                String msg = "This does not assign memory ports. <a href>" + migPorts.size() + " memory port" + (migPorts.size() > 1 ? "s" : "") + "</a> from the input set will not be placed.";
                HHyperlinkLabel l = new HHyperlinkLabel(msg, PAResourceAtoD.AutoplacePortsWizard_MIG_PORTS_WILL_NOT_BE_PLACED, a);
                addComponent(l);
            }

            // The radio buttons exist only when non-MIG ports are selected; otherwise m_allPortsRB
            // stays null, which isAllPorts relies on.
            if (selectCount > 0) {
                // One or more ports selected .. use specialized wording
                // All vs Some
                String tip;
                tip = "All";
                tip = "I/O ports";
                tip = "selected port";
                tip = "selected ports";
                tip = "All I/O ports";
                String allCaption = "All " + portCount + " I/O ports";
                String selectedCaption = getSelectedCaption();

                m_allPortsRB = new HRadioButton(allCaption, false, PAResourceAtoD.AutoplacePortsWizard_ALL_IO_PORTS);
                m_allPortsRB.setToolTipText(PAResourceAtoD.AutoplacePortsWizard_ALL + " " + portCount + " " + PAResourceAtoD.AutoplacePortsWizard_IO_PORTS);
                // The selected-ports choice starts selected, so the default is to place only the
                // selection.
                HRadioButton selectedPortsRB = new HRadioButton(selectedCaption, true, PAResourceAtoD.AutoplacePortsWizard_SELECTED_PORTS);
                selectedPortsRB.setToolTipText(selectCount > 1 ? selectCount + " " + PAResourceAtoD.AutoplacePortsWizard_SELECTED_PORTS : selectCount + " " + PAResourceAtoD.AutoplacePortsWizard_SELECTED_PORT);

                HLabel label = new HLabel("Which ports do you want to place?");
                label.setShowToolTip(true);
                panel.add(label);
                panel.add(Box.createVerticalStrut(10));
                panel.add(m_allPortsRB);
                panel.add(Box.createVerticalStrut(5));
                panel.add(selectedPortsRB);

                grp.add(m_allPortsRB);
                grp.add(selectedPortsRB);
                configureWelcomeComponent(m_allPortsRB);
                configureWelcomeComponent(selectedPortsRB);

                // Switching between all and selected changes which ports are already placed, so
                // the next page is recomputed.
                ActionListener l = new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        updateNextPage();
                    }
                };
                m_allPortsRB.addActionListener(l);
                selectedPortsRB.addActionListener(l);
            }

            // Add "Place Unconnected" check box
            panel.add(Box.createVerticalStrut(15));
            // Checked by default; skipUnconnected returns the inverse for the placer call.
            m_placeUnconnected = new HCheckBox("Place unconnected ports", true, PAResourceAtoD.AutoplacePortsWizard_PLACE_UNCONNECTED_PORTS);
            configureWelcomeComponent(m_placeUnconnected);
            panel.add(m_placeUnconnected);

            addComponent(new HLabel(""));
            addComponent(panel);
        }

        @Override
        public void setupWizardButtons() {
            super.setupWizardButtons();
            // Recomputes the next page whenever the buttons are set up, so it matches the current
            // choice.
            updateNextPage();
        }

        /**
         * Skips the placed-ports page when none of the ports to place already has a placement.
         */
        private void updateNextPage() {
            if (m_placedPage.isUseless()) {
                setNextPage(m_completionPage);
            } else {
                setNextPage(m_placedPage);
            }
        }

        public boolean skipUnconnected() {
            return !m_placeUnconnected.isSelected();
        }

        /**
         * Builds a fresh list from either all ports or the selected ports, then drops MIG ports;
         * this filtering matters for the all-ports case, since the selection list already excludes
         * them.
         */
        public List<Signal> getPortsToPlace() {
            SignalTree sigTree = m_floorplan.getNetlist().getSignalTree();
            List<Signal> ports = new ArrayList<Signal>(isAllPorts() ? sigTree.getAllPorts() : m_selectedPorts);
            // remove mig ports
            Iterator<Signal> i = ports.iterator();
            while (i.hasNext())
                if (sigTree.isMigPort(i.next()))
                    i.remove();
            return ports;
        }

        public boolean isAllPorts() {
            // The size test must come first: with an empty selection m_allPortsRB was never
            // created.
            return ((m_selectedPorts.size() == 0) || m_allPortsRB.isSelected());
        }

        /**
         * If the placer's problem size exceeds the selection, for example 4 selected ports giving
         * 8, the caption reads "8 differential ports for placement"; otherwise "4 selected ports".
         */
        private String getSelectedCaption() {
            int selectedCount = m_selectedPorts.size();
            int likelyLocCount = getLikelyPlacementCount(m_selectedPorts);
            if (likelyLocCount > selectedCount) {
                return likelyLocCount + " differential port" + (likelyLocCount > 1 ? "s " : " ") + "for placement";
            }
            return selectedCount + " selected port" + (selectedCount > 1 ? "s" : "");
        }
    }

    /**
     * Middle page, shown only when some ports to place are already placed; it asks whether to keep
     * them or find new locations.
     */
    private class PlacedPage extends HWizardPage {
        public static final String TITLE = "Placed I/O Ports";
        private HRadioButton m_keepPlacementRB;
        private HRadioButton m_newLocationsRB;

        public PlacedPage() {
            super(TITLE);
        }

        public JComponent createWizardContent() {
            GridPanel gp = HSystem.upgradeLookAndFeel() ? new GridPanel(false, GridPanel.LEFT_ALIGNED_INSETS) : new GridPanel();
            ButtonGroup grp = new ButtonGroup();

            m_keepPlacementRB = gp.createRadioButton(0, 0, "Keep existing placement", PAResourceAtoD.AutoplacePortsWizard_KEEP_EXISTING_PLACEMENT,
                    grp, true, true, true);
            m_newLocationsRB = gp.createRadioButton(0, 1, "Find new locations", PAResourceAtoD.AutoplacePortsWizard_FIND_NEW_LOCATIONS,
                    grp, true, false, true);
            return gp;
        }

        /**
         * Recomputed on every call from the welcome page's current port list and the floorplan's
         * constraints.
         */
        private int getPlacedCount() {
            List<Signal> portsToPlace = m_welcomePage.getPortsToPlace();
            int placedCount = 0;
            for (Signal port : portsToPlace) {
                if (m_floorplan.getConstraintsHandler().isPlaced(port.getTerminal())) {
                    placedCount++;
                }
            }
            return placedCount;
        }

        public boolean isUseless() {
            return getPlacedCount() == 0;
        }

        /**
         * Text is rebuilt each time the page is set up because the counts depend on the welcome
         * page choice; with 5 ports of which 2 are placed the description begins "2 of the 5
         * ports" and the first option reads "Keep these 2 ports in their current locations".
         */
        @Override
        public void setupWizardButtons() {
            super.setupWizardButtons();

            int placedCount = getPlacedCount();
            List<Signal> portsToPlace = m_welcomePage.getPortsToPlace();
            int portCount = portsToPlace.size();

            String msg;
            if (portCount == placedCount) {
                if (portCount == 1) {
                    msg = "The port";
                } else {
                    msg = "All of the ports";
                }
            } else {
                msg = placedCount + " of the " + portCount + " ports";
            }
            msg += " you are about to place already are assigned to package pins. How do you want to treat ";
            if (placedCount == 1) {
                msg += "this port";
            } else {
                msg += "these ports";
            }
            msg += "?";
            setDescription(msg);

            String ports;
            String posessive;
            String newLocation;
            String currLocation;

            if (placedCount == 1) {
                ports = "this port";
                posessive = "its";
                newLocation = "a new location";
                currLocation = "location";
            } else {
                ports = "these " + placedCount + " ports";
                posessive = "their";
                newLocation = "new locations";
                currLocation = "locations";
            }

            m_keepPlacementRB.setText("Keep " + ports + " in " + posessive + " current " + currLocation);
            String tip;
            if (placedCount == 1) {
                tip = "Keep this port in its location";
                m_keepPlacementRB.setResource(PAResourceAtoD.AutoplacePortsWizard_KEEP_THIS_PORT_IN_ITS_LOCATION);
            } else {
                tip = "Keep ports in their current locations";
                m_keepPlacementRB.setResource(PAResourceAtoD.AutoplacePortsWizard_KEEP_PORTS_IN_THEIR_CURRENT_LOCATIONS);
            }
            m_keepPlacementRB.setToolTipText(tip);

            m_newLocationsRB.setText("Find " + newLocation + " for " + ports);
            if (placedCount == 1) {
                tip = "Find a new location for this port";
                m_newLocationsRB.setResource(PAResourceAtoD.AutoplacePortsWizard_FIND_NEW_LOCATION_FOR_THIS_PORT);
            } else {
                tip = "Find new locations for these ports";
                m_newLocationsRB.setResource(PAResourceAtoD.AutoplacePortsWizard_FIND_NEW_LOCATIONS_FOR_THESE_PORTS);
            }
            m_newLocationsRB.setToolTipText(tip);

        }

        public boolean isKeepPlacement() {
            return m_keepPlacementRB.isSelected();
        }

        /**
         * Keeping placement leaves only the unplaced ports to place; otherwise every port is
         * placed again.
         */
        public List<Signal> getPortsToPlace() {
            if (!isKeepPlacement()) {
                return m_welcomePage.getPortsToPlace();
            }

            ArrayList<Signal> ports = new ArrayList<Signal>();
            for (Signal port : m_welcomePage.getPortsToPlace()) {
                if (!m_floorplan.getConstraintsHandler().isPlaced(port.getTerminal())) {
                    ports.add(port);
                }
            }
            return ports;
        }

        /**
         * Returns the already placed ports only when new locations are requested, so they are
         * freed before autoplacing; when keeping, the list is empty.
         */
        public ArrayList<Signal> getPortsToUnlace() {
            ArrayList<Signal> ports = new ArrayList<Signal>();
            if (!isKeepPlacement()) {
                for (Signal port : m_welcomePage.getPortsToPlace()) {
                    if (m_floorplan.getConstraintsHandler().isPlaced(port.getTerminal())) {
                        ports.add(port);
                    }
                }
            }
            return ports;
        }
    }

    /**
     * Last page: fixes the port list, problem size and unplaceable count that the task later
     * reads, and enables Finish only when something can be placed.
     */
    private class CompletionPage extends HCompletionWizardPage {

        private static final String TITLE = "Place I/O Ports Summary";
        private List<Signal> m_portsToPlace;
        private int m_probSize, m_unplaceable;

        public CompletionPage() {
            super(TITLE);
        }

        @Override
        protected void initCompletionPage() {
            clearCompletionPage();

            // The port list must be set first, because getProbSize and getUnplaceableCount both
            // wrap m_portsToPlace.
            m_portsToPlace = getPortsToPlace();
            m_probSize = getProbSize();
            m_unplaceable = getUnplaceableCount();

            // The title and gaps are added only when the upgraded look and feel is off.
            if (!HSystem.upgradeLookAndFeel()) {
                addTitle(TITLE);
                addGap();
                addGap();
            }

            addMessages();
            addGap();
            addSpace();

            if (nothingToDo()) {
                addText("To quit, click Cancel");
            } else {
                addText("To run the automatic placer, click Finish");
            }
        }

        @Override
        public void setupWizardButtons() {
            super.setupWizardButtons();
            if (nothingToDo()) {
                fireButtonEvent(3302, "FINISH"); // disables "Finish" button
            } else {
                fireButtonEvent(3301, "FINISH"); // enables "Finish" button
            }
        }

        /**
         * Mirrors WelcomePage.updateNextPage: when the placed-ports page was skipped, the welcome
         * page's list is used as is.
         */
        private List<Signal> getPortsToPlace() {
            if (m_placedPage.isUseless()) {
                return m_welcomePage.getPortsToPlace();
            }
            return m_placedPage.getPortsToPlace();
        }

        private ArrayList<Signal> getPortsToUnplace() {
            if (m_placedPage.isUseless()) {
                return new ArrayList<Signal>();
            }
            return m_placedPage.getPortsToUnlace();
        }

        private void addMessages() {
            if (nothingToDo()) {
                addWarning("No ports will be placed");
                int unplaceable = m_unplaceable;

                String noun = unplaceable == 1 ? "port" : "ports";
                if (unplaceable > 0) {
                    addWarning(unplaceable + " " + noun + " cannot be placed by the auto placer");
                }
            } else // Something to do.
            {
                // With problem size 6 and 1 unplaceable port this reports "5 ports will be
                // automatically placed" plus a warning for 1 port.
                int probSize = m_probSize - m_unplaceable;
                String noun = probSize == 1 ? "port" : "ports";
                addInfo(probSize + " " + noun + " will be automatically placed");

                noun = m_unplaceable == 1 ? "port" : "ports";
                if (m_unplaceable > 0) {
                    addWarning(m_unplaceable + " " + noun + " cannot be placed by the auto placer");
                }
            }
        }

        /**
         * True when there are no ports or every counted port is unplaceable; it drives both the
         * messages and the Finish button.
         */
        private boolean nothingToDo() {
            return (m_probSize - m_unplaceable) == 0;
        }

        /**
         * True only when all ports were chosen and no placed port is kept; then the task passes a
         * null list, while keeping placement needs the explicit list that excludes placed ports.
         */
        public boolean isAllPorts() {
            if (!m_welcomePage.isAllPorts()) {
                return false;
            }

            if (m_placedPage.isUseless()) {
                return true;
            }

            return !m_placedPage.isKeepPlacement();
        }

        public int getProbSize() {
            TerminalVector vec = new TerminalVector(m_portsToPlace);
            return AutoTermPlaceApi.getProbSize(m_floorplan, vec);
        }

        public int getUnplaceableCount() {
            TerminalVector vec = new TerminalVector(m_portsToPlace);
            return AutoTermPlaceApi.getUnplaceableCount(m_floorplan, vec);
        }
    }
}

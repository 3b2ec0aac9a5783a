/*
 * Runs a wizard that creates one new Pblock for each chosen cell or primitives folder under the
 * floorplan's root Pblock, and assigns each chosen object to its own Pblock. The cell page starts
 * from the current selection, leaving out RTL elements. The naming page combines a prefix with
 * either the cell name or a number, and the summary page previews the resulting names in a tree.
 * All pages share the dialog's chooser panel, prefix field and suffix radio buttons, and the same
 * naming rule is repeated in the sample label, the preview tree and the partition code. Finish
 * runs the checks in checkAll, then doPartition, which creates every Pblock first and then assigns
 * the objects inside one command group; the dialog closes only on success.
 */
package ui.dlg.device.view.floorplan.pblock.dialog;

import com.jidesoft.dialog.ButtonEvent;
import com.jidesoft.dialog.PageList;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import ui.MainWindow;
import ui.cmd.CommandsProcessor;
import ui.cmd.PACommandsProcessor;
import ui.cmd.floorplan.PblockSwigCommands;
import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.Netlist;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.SelectionMgr;
import ui.data.ahier.AHElement;
import ui.data.ahier.AHInstance;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.netlist.Assignable;
import ui.data.netlist.PrimitivesFolder;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.device.view.floorplan.MultiInstanceChooserPanel;
import ui.dlg.device.view.floorplan.MultiSelectableChooserPanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.PrimitivesMenu;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.wizard.HCompletionWizardPage;
import ui.utils.jide.wizard.HWelcomeWizardPage;
import ui.utils.jide.wizard.HWizardDialog;
import ui.utils.jide.wizard.HWizardPage;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.tree.HTreeUtils;
import ui.views.FloorplanTab;
import ui.views.device.view.floorplan.mover.InstanceMover;

public class CreatePblockDialog extends HWizardDialog {
    /**
     * Used as the dialog title and as the title of the error dialogs and the progress task.
     */
    private static String TITLE = "Create Pblocks";
    private transient Floorplan m_floorplan;
    private transient SelectionMgr m_selection;

    private JTextField m_prefixTF;
    private JLabel m_sampleNameLabel;
    private HRadioButton m_numericSuffixRB;
    private HRadioButton m_instanceSuffixRB;
    private HTree m_previewTree;
    private MultiInstanceChooserPanel m_instanceChooser;
    /**
     * Supplies the main window for messages and the icons used by the preview tree.
     */
    private transient FloorplanTab m_fpTab;

    /**
     * The page objects are kept as fields so that each page's setupWizardButtons can name the page
     * that follows it.
     */
    private InstanceChooserPage m_instanceChooserPage;
    private NameFormatPage m_nameFormatPage;
    private CompletionPage m_completionPage;

    /**
     * Threshold for the confirmation in checkPblockCount: 29 objects pass silently, while 30 or
     * more make the user confirm.
     */
    private static final int SEEMS_LIKE_A_LOTTA_PBLOCKS_TO_ME = 30;

    /**
     * This dialog will create new pblocks in the current design for the selected items in:
     *  - Instances
     *  - Primitives
     *
     * This dialog adds pages to the jide wizard to create pblock(s)
     * Page 1: Select instances
     * Page 2: specify a name template for a pblock
     * Page 3: summary and click finish
     *
     */
    public CreatePblockDialog(final FloorplanTab tab) {
        super(tab.getTopLevelFrame(), TITLE);

        // The floorplan, tab and selection are read later by the page builders and the checks, so
        // they are stored before initPages builds the wizard.
        m_floorplan = tab.getFloorplan();
        m_fpTab = tab;
        m_selection = m_floorplan.getSelection();

        initPages();
    }

    /**
     * Returns true when every create and assign command succeeded, and false after showing the
     * first CommandFailedException. The first loop creates all Pblocks and the second assigns
     * objects to them. Both loops iterate the same collection, so the i-th stored name belongs to
     * the i-th object; this relies on the collection giving the same order on both passes.
     */
    public static boolean doPartition(Floorplan f, MainWindow mw, Collection assignables, Pblock parentPblock, String prefix, boolean numeric) {
        PACommandsProcessor processor = (PACommandsProcessor) CommandsProcessor.sharedInstance();

        // A null parent means the new Pblocks go directly under the root Pblock, which is what the
        // wizard's Finish action and its preview tree use.
        if (parentPblock == null) {
            parentPblock = f.getRootPblock();
        }
        // All creations and assignments run between startCommandGroup and finishCommandGroup, so
        // the processor receives them as one group.
        processor.startCommandGroup(f);
        boolean ok = true;
        try {
            Iterator it = assignables.iterator();
            // Names are kept in iteration order so the assignment loop can look up each Pblock by
            // position.
            ArrayList<String> pblockNames = new ArrayList<>(assignables.size());
            int pblockCount;
            int suffixIdx = 1;
            ///
            // CREATE the required pblocks
            //
            pblockCount = 0;
            while (it.hasNext()) {
                Assignable assignable = (Assignable) it.next();
                String pblockName;
                // Cell-name mode derives the name from the object itself, while numeric mode asks
                // the floorplan for the next free numbered name, starting at 1.
                if (!numeric) {
                    pblockName = genInstanceSuffixName(f, prefix, assignable);
                } else {
                    pblockName = f.genPblockName(prefix, suffixIdx);
                    // The next search starts one past the number actually returned. For example,
                    // if genPblockName("pblock_", 1) returns "pblock_3", parseInt yields 3 and the
                    // next call starts at 4.
                    suffixIdx = parseInt(prefix, pblockName) + 1;
                }
                pblockNames.add(pblockName);
                // The Pblock is created before the next name is generated, so every later name is
                // produced after the earlier Pblocks exist.
                PblockSwigCommands.createPblock(f, pblockName, parentPblock, null, 0, 0, 0, 0, false);
                ++pblockCount;
            }

            ///
            // ASSIGN cells to the created pblock
            //
            pblockCount = 0;
            // only the last assignment requests a refresh
            it = assignables.iterator();
            while (it.hasNext()) {
                Assignable ass = (Assignable) it.next();
                // Only the last object asks for a refresh. With three objects, refresh is false
                // for indices 0 and 1 and true for index 2. The flag is passed only on the
                // instance path.
                boolean refresh = pblockCount == assignables.size() - 1;
                // Looks up the just-created Pblock by the name stored at the same index during the
                // creation loop.
                Pblock created = f.findPblock(pblockNames.get(pblockCount));
                boolean isInstance = ass.getObjectType() == RDISelectableType.INSTANCE;
                if (isInstance) {
                    // addInstances takes a collection, so the single instance is wrapped in a
                    // one-element list.
                    ArrayList<Instance> singleton = new ArrayList<>();
                    singleton.add((Instance) ass);
                    PblockSwigCommands.addInstances(f, created, singleton, true, refresh, false);
                } else {
                    // A non-instance object, such as a primitives folder, is assigned through its
                    // parent instance in the netlist.
                    AHInstance parent = ass.getParent(f.getNetlist());
                    PblockSwigCommands.addPrimitives(f, created, parent, true, false);
                }
                ++pblockCount;
            }
        } catch (CommandFailedException e) {
            HOptionPane.showMessageDialog(mw, e, TITLE, HOptionPane.ERROR_MESSAGE);
            ok = false;
        }
        // The command group is finished on both the success and the CommandFailedException path.
        processor.finishCommandGroup();
        return ok;

    }

    /**
     * Same as doPartition(...), but runs as a long task behind a progress dialog.
     */
    protected static void doPartitionLongTask(final Floorplan f, final MainWindow mw, final Collection assignables, Pblock parentPblock, final String prefix, final boolean numeric) {
        // The null-to-root choice is made once outside the task, because the anonymous class needs
        // a final value.
        final Pblock _parentPblock = (parentPblock != null) ? parentPblock : f.getRootPblock();
        LongTask task = new LongTask() {
            @Override
            public String getTaskTitle() {
                return TITLE;
            }

            @Override
            public String getTaskInitialMessage() {
                return TITLE + "...";
            }

            @Override
            public boolean canCancelTask() {
                // The task cannot be cancelled, so a run always goes through every object or stops
                // at the first failed command.
                return false;
            }

            @Override
            public boolean isIndeterminate() {
                return true;
            }

            @Override
            public boolean showProgressBarImmediately() {
                return false;
            }

            @Override
            public void runTask() throws CommandFailedException {
                PACommandsProcessor processor = (PACommandsProcessor) CommandsProcessor.sharedInstance();
                processor.startCommandGroup(f);
                try {
                    Iterator it = assignables.iterator();
                    ArrayList<String> pblockNames = new ArrayList<>(assignables.size());
                    int pblockCount;
                    int suffixIdx = 1;
                    ///
                    // CREATE the required pblocks
                    //
                    pblockCount = 0;
                    while (it.hasNext()) {
                        Assignable assignable = (Assignable) it.next();
                        String pblockName;
                        if (!numeric) {
                            pblockName = genInstanceSuffixName(f, prefix, assignable);
                        } else {
                            pblockName = f.genPblockName(prefix, suffixIdx);
                            suffixIdx = parseInt(prefix, pblockName) + 1;
                        }
                        pblockNames.add(pblockName);
                        PblockSwigCommands.createPblock(f, pblockName, _parentPblock, null, 0, 0, 0, 0, false);
                        ++pblockCount;
                    }

                    ///
                    // ASSIGN cells to the created pblock
                    //
                    pblockCount = 0;
                    // only the last assignment requests a refresh
                    it = assignables.iterator();
                    while (it.hasNext()) {
                        Assignable ass = (Assignable) it.next();
                        boolean refresh = pblockCount == assignables.size() - 1;
                        Pblock created = f.findPblock(pblockNames.get(pblockCount));
                        boolean isInstance = ass.getObjectType() == RDISelectableType.INSTANCE;
                        if (isInstance) {
                            ArrayList<Instance> singleton = new ArrayList<>();
                            singleton.add((Instance) ass);
                            PblockSwigCommands.addInstances(f, created, singleton, true, refresh, false);
                        } else {
                            AHInstance parent = ass.getParent(f.getNetlist());
                            PblockSwigCommands.addPrimitives(f, created, parent, true, false);
                        }
                        ++pblockCount;
                    }
                } catch (CommandFailedException e) {
                    HOptionPane.showMessageDialog(mw, e, TITLE, HOptionPane.ERROR_MESSAGE);
                }
                processor.finishCommandGroup();
            }

            @Override
            public void endTask(int state) {
            }
        };
        // Starts the task behind a progress dialog; endTask does nothing, so no extra step follows
        // completion.
        ProgressDialog dlg = new ProgressDialog(mw, task);
        dlg.startLongTask();
    }

    /**
     * Strips the prefix from a generated name and parses the rest as a decimal integer. For
     * example, prefix "pblock_" and name "pblock_12" give 12. If the remainder is not an integer,
     * Integer.valueOf throws NumberFormatException.
     */
    private static int parseInt(String prefix, String pblockName) {
        String intString = pblockName.substring(prefix.length());
        Integer i = Integer.valueOf(intString);
        return i;
    }

    /**
     * Given a base prefix make a legal pblock name.
     * The instance name is appended to the prefix.
     * Has rules for illegal pblock names
     */
    private static String genInstanceSuffixName(Floorplan f, final String prefix, Selectable selectable) {
        // For example, prefix "pblock_" and a cell named u1 give "pblock_" plus the legalized form
        // of "u1", which the floorplan then makes unique among existing Pblock names.
        String name = prefix;
        String instName = selectable.getName();
        instName = Pblock.legalizeName(instName);
        name += instName;
        // make the name unique among the existing pblocks
        name = f.uniquifyPblockName(name);
        return name;
    }

    @Override
    protected void addPages(PageList model) {
        // The welcome page is built every time but appended only under the older look and feel.
        WelcomePage m_welcomePage = new WelcomePage();
        m_instanceChooserPage = new InstanceChooserPage(this);
        m_nameFormatPage = new NameFormatPage();
        m_completionPage = new CompletionPage();

        if (!HSystem.upgradeLookAndFeel()) {
            model.append(m_welcomePage);
        }
        model.append(m_instanceChooserPage);
        model.append(m_nameFormatPage);
        model.append(m_completionPage);

        // The welcome page is not registered as a navigation page; only the three working pages
        // are.
        addNavigationPage(m_instanceChooserPage);
        addNavigationPage(m_nameFormatPage);
        addNavigationPage(m_completionPage);
    }


    /**
     * Check everything - this function may pop-up dialogs to warn the user.
     */
    private boolean checkAll() {
        // Checks run in order and stop at the first failure. The ancestor rule is a hard error,
        // while the count and leaf-cell checks ask for confirmation, so a rejected hard error
        // never shows the later prompts.
        if (!checkForAncestors())
            return false;
        if (!checkPblockCount())
            return false;
        if (!checkPrimitivePblocks())
            return false;
        // Final check on the instances derived by getInstances; it may ask the user about
        // unassigning children and returns false to abort.
        if (!InstanceMover.okToUnassignChildren(getInstances(), m_floorplan, m_fpTab.getMainWindow()))
            return false;
        return true;
    }

    /**
     * Return true if no leaf cell gets its own pblock, or if the user confirms it.
     */
    private boolean checkPrimitivePblocks() {
        boolean primitives = false;
        // Only INSTANCE objects are inspected; primitives folders never trigger this warning.
        for (Object o : getAssignables()) {
            Selectable obj = (Selectable) o;
            if (obj.getObjectType() != RDISelectableType.INSTANCE) {
                continue;
            }

            Instance instance = (Instance) obj;
            // One primitive, or one internal and empty instance, is enough to warn, so the loop
            // stops at the first match.
            if (instance.isPrimitiveOrInternalAndEmpty()) {
                primitives = true;
                break;
            }
        }

        // Without such an instance no dialog is shown.
        if (!primitives) return true;

        // warn the user:
        String msg = "You are about to create at least one Pblock containing a single leaf cell. Is this your intention?";
        // confirm dialog gives: yes, no or cancel
        // only yes proceeds
        int response = HOptionPane.showConfirmDialog(this, msg);
        // Closing the dialog, No and Cancel all return false, which leaves the wizard open without
        // creating anything.
        return response == HOptionPane.YES_OPTION;
    }

    /**
     * Return true if we are not creating "a lot" of pblocks, or if the user confirms it.
     */
    private boolean checkPblockCount() {
        // One Pblock is created per chosen object, so the object count equals the Pblock count.
        int nPblocks = getAssignables().size();
        if (nPblocks < SEEMS_LIKE_A_LOTTA_PBLOCKS_TO_ME) {
            return true;
        }

        String msg = "You are about to create a large number of Pblocks. Is this your intention?";
        int response = HOptionPane.showConfirmDialog(this, msg);
        return response == HOptionPane.YES_OPTION;
    }

    /**
     * Do any instances being partitioned have ancestors in the list?
     * The whole parent chain is checked:
     * if in the set [a, a.b.c, a.d.e]
     * a.b.c has ancestor a. => Illegal
     * a.d.e has ancestor a. => Illegal
     */
    private boolean checkForAncestors() {
        // For each object, every ancestor instance up to the top is tested against the chosen
        // list. For [a, a.b.c], a.b.c's parent a.b is not in the list, but a is, so the error
        // names a as ancestor and a.b.c as descendant.
        Collection assignables = getAssignables();
        Iterator it = assignables.iterator();
        Netlist n = m_floorplan.getNetlist();
        while (it.hasNext()) {
            Assignable ass = (Assignable) it.next();
            AHInstance parent = ass.getParent(n);
            while (parent != null) {
                if (assignables.contains(parent)) {
                    String txt = "You are attempting to assign cells within the same hierarchy to different Pblocks.  (Ancestor: " + n.getHierName(parent) + "; Descendant: " + ass.getHierName(n) + "). ";
                    txt += "This is not allowed. ";
                    txt += "You can resolve the issue in one of two ways:\n" +
                            "(1) Remove one of these cells from the list\n" +
                            "(2) Create one Pblock for all cells instead of one per cell.\n";
                    HOptionPane.showMessageDialog(this, txt, TITLE, HOptionPane.ERROR_MESSAGE);
                    return false;
                }
                // The walk ends when the netlist returns null for the parent.
                parent = n.getParentInstance(parent);
            }
        }
        return true;
    }

    /**
     * Shown only under the older look and feel; it holds text and leads to the cell chooser page.
     */
    private class WelcomePage extends HWelcomeWizardPage {
        private static final String TITLE = "Create Pblocks";
        private static final String DESCRIPTION = "This wizard will guide you through the creation of Pblocks for cells in your project";

        public WelcomePage() {
            super(TITLE, DESCRIPTION);
        }

        @Override
        protected void initContentPane() {
            super.initContentPane();

            String txt = "To create Pblocks you will select one or more cells and specify a format for naming them.";
            addText(txt);
        }

        @Override
        public void setupWizardButtons() {
            super.setupWizardButtons();
            // Next is enabled and made the default, Finish is hidden, and Next is routed to the
            // cell chooser.
            fireButtonEvent(ButtonEvent.ENABLE_BUTTON, HWizardPage.NEXT);
            fireButtonEvent(ButtonEvent.HIDE_BUTTON, HWizardPage.FINISH);
            fireButtonEvent(ButtonEvent.SET_DEFAULT_BUTTON, HWizardPage.NEXT);
            CreatePblockDialog.this.setDefaultNextAction();
            CreatePblockDialog.this.setNextPage(m_instanceChooserPage);
        }
    }

    /**
     * Returns the chooser's current contents, which every page and the partition code read live;
     * the chooser exists only after InstanceChooserPage has built its content.
     */
    private Collection getAssignables() {
        return m_instanceChooser.getSelectables();
    }

    ///
    /// INNER CLASS
    ///
    private class InstanceChooserPage extends HWizardPage {
        /**
         * First working page. Its Next button is visible only while the chooser holds at least one
         * object.
         */
        public static final String TITLE = "Select Cells";
        public static final String DESCRIPTION = "Create Pblocks from the cells in the table.";
        private HWizardDialog m_wizardDialog;

        public InstanceChooserPage(HWizardDialog wizardDialog) {
            super(TITLE, DESCRIPTION);
            m_wizardDialog = wizardDialog;
        }

        @Override
        public JComponent createWizardContent() {
            GridPanel panel = new GridPanel(!HSystem.upgradeLookAndFeel());
            String tip = "Check partition instance";
            // The chooser is created here and stored in the dialog field, so later pages and
            // checks read the list from it.
            m_instanceChooser = new MultiInstanceChooserPanel(m_wizardDialog, m_fpTab, new ArrayList<>(), PAResourceAtoD.CreatePblockDialog_CHECK_PARTITION_INSTANCE) {
                @Override
                protected Collection onAdd() {
                    // The result is what the base onAdd returns, that is, the objects the user
                    // just added.
                    Collection prevInsts = m_instanceChooser.getSelectables();
                    Collection insts = super.onAdd();
                    ArrayList<Selectable> col = new ArrayList<>();
                    col.addAll(prevInsts);
                    col.addAll(insts);
                    return insts;
                }
            }

            ;
            // Every change to the chooser's list updates the Next button, so emptying the list
            // hides Next immediately.
            m_instanceChooser.addListener(new MultiSelectableChooserPanel.Listener() {
                @Override
                public void selectablesUpdated() {
                    updateWizardButtons();
                }
            });
            panel.addToCenter(m_instanceChooser);

            // Seeds the chooser from the current selection before the first button update, so a
            // non-empty selection shows Next at once.
            initFromSelection();

            if (!HSystem.upgradeLookAndFeel()) {
                panel.setPreferredSize(SwingUtils.scaleSize(400, 200));
            }
            updateWizardButtons();
            return panel;
        }

        private void initFromSelection() {
            Collection<Selectable> instanceSet = new ArrayList<Selectable>();

            // Only instances and primitives folders are taken from the selection; other selected
            // types are ignored.
            final SelectableType[] types = new SelectableType[]{RDISelectableType.INSTANCE, RDISelectableType.PRIMITIVES};
            Collection<Selectable> col = m_selection.findObjects(types);
            for (Selectable sel : col) {
                // RTL elements are left out. Non-RTL elements are kept, and a primitives folder is
                // kept only when its cellview is not RTL.
                if (sel instanceof AHElement) {
                    AHElement elem = (AHElement) sel;
                    // not allow RTL
                    if (elem.isRTL()) {
                        //no-op
                    } else {
                        instanceSet.add(sel);
                    }
                } else if (sel instanceof PrimitivesFolder) {
                    PrimitivesFolder folder = (PrimitivesFolder) sel;
                    if (folder.getCellview().isRTL()) {
                        //no-op
                    } else {
                        instanceSet.add(sel);
                    }
                }
            }
            // The filtered selection becomes the chooser's starting list; an empty selection
            // leaves the list empty and Next hidden.
            m_instanceChooser.init(instanceSet);
        }


        @Override
        public void setupWizardButtons() {
            super.setupWizardButtons();
            updateWizardButtons();
        }

        private void updateWizardButtons() {
            // Hiding Next on an empty list keeps the later pages, which read the first object,
            // from being reached with zero objects.
            if (m_instanceChooser.getSelectables().size() == 0) {
                fireButtonEvent(ButtonEvent.HIDE_BUTTON, HWizardPage.NEXT);
            } else {
                fireButtonEvent(ButtonEvent.SHOW_BUTTON, HWizardPage.NEXT);
            }

            // hack for Jide, if hide next button, need to hide back button too, or it will be shown
            if (HSystem.upgradeLookAndFeel()) {
                fireButtonEvent(ButtonEvent.HIDE_BUTTON, HWizardPage.BACK);
            }
            // The next page is set again on every update so Next always leads to the naming page.
            CreatePblockDialog.this.setNextPage(m_nameFormatPage);
        }
    } // END INNER CLASS InstanceChooserPage

    private class NameFormatPage extends HWizardPage {
        public static final String TITLE = "Format Names";
        public static final String DESCRIPTION = "Specify a naming scheme for the new Pblocks";

        public NameFormatPage() {
            super(TITLE, DESCRIPTION);
        }

        @Override
        public JComponent createWizardContent() {
            GridPanel panel = HSystem.upgradeLookAndFeel() ? new GridPanel(false, GridPanel.LEFT_ALIGNED_INSETS) : new GridPanel();
            int gridy = 0;
            // The prefix field starts with "pblock_"; an empty prefix is allowed, and the summary
            // then reports "no prefix".
            m_prefixTF = panel.createTextField(0, gridy++, "Prefix:", "pblock_", Character.valueOf('P'), PAResourceAtoD.CreatePblockDialog_PREFIX, true, true);
            String[] names = {"Cell name", "Numeric"};
            String tip = "Cell name";
            tip = "Numeric";
            HResource[] resources = {PAResourceAtoD.CreatePblockDialog_CELL_NAME, PAResourceAtoD.CreatePblockDialog_NUMERIC};
            HRadioButton[] buttons = panel.createRadioButtonsPanel(0, gridy++, 1, "Suffix", names, resources, 0, false, true);

            // The button order matches the names array: index 0 is the cell-name suffix and index
            // 1 is the numeric suffix.
            m_instanceSuffixRB = buttons[0];
            m_numericSuffixRB = buttons[1];

            // a label within a titled border to show sample name
            JPanel sampleNamePanel = new HPanel(new FlowLayout(FlowLayout.LEFT));
            sampleNamePanel.setBorder(new HTitledBorder("Sample"));
            m_sampleNameLabel = new HLabel();
            sampleNamePanel.add(m_sampleNameLabel);

            // add to the existing panel
            panel.addComponent(0, gridy, sampleNamePanel, true);

            ///
            // LISTENERS
            //
            m_prefixTF.addKeyListener(new KeyAdapter() {
                // Each key release refreshes both the description and the sample, so the sample
                // follows the prefix as it is typed.
                @Override
                public void keyReleased(final KeyEvent e) {
                    updateNameTitleBar();
                    updateSampleName();
                }
            });
            // Switching the suffix mode changes only the sample; the Pblock count in the
            // description is unaffected.
            ActionListener l = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    updateSampleName();
                }
            };
            m_numericSuffixRB.addActionListener(l);
            m_instanceSuffixRB.addActionListener(l);

            ///
            // INITIALIZE
            //
            updateNameTitleBar();
            // Fills the description and sample when the page content is built, before any edit.
            updateSampleName();

            return panel;
        }

        /**
         * The preferred format for the dialog is to always show
         * the number of pblocks being created on the title bar.
         */
        private void updateNameTitleBar() {
            // One object gives "...the new Pblock."; zero or three objects give "...the 0 new
            // Pblocks." or "...the 3 new Pblocks.".
            final int numPblocks = m_instanceChooser.getSelectables().size();
            String tip = "Specify a naming scheme for the new Pblock.";
            String caption = "Specify a naming scheme for the ";
            switch (numPblocks) {
                case 1:
                    caption += "new Pblock.";
                    break;
                default: // 0 and > 1
                    caption += "" + numPblocks + " new Pblocks.";
            }
            setDescription(caption);
        }

        private void updateSampleName() {
            // Needs at least one object, because it.next() throws on an empty list; the chooser
            // page hides Next in that case.
            final String prefix = m_prefixTF.getText();
            final Iterator it = getAssignables().iterator();
            Selectable first = (Selectable) it.next();
            Selectable second = (Selectable) ((it.hasNext()) ? it.next() : null);

            String name1, name2 = "";
            if (m_instanceSuffixRB.isSelected()) {
                name1 = genInstanceSuffixName(m_floorplan, prefix, first);
                if (second != null) {
                    name2 = genInstanceSuffixName(m_floorplan, prefix, second);
                }
            } else {
                // The numeric sample mirrors doPartition: the second name is searched from one
                // past the first name's number.
                name1 = m_floorplan.genPblockName(prefix, 1);
                if (second != null) {
                    int idx = parseInt(prefix, name1);
                    name2 = m_floorplan.genPblockName(prefix, idx + 1);
                }
            }

            String sample = name1;
            // With two objects the sample shows both names; with three or more it adds "...". For
            // example, "pblock_1, pblock_2...".
            if (getAssignables().size() >= 2) {
                sample += ", " + name2;
            }
            if (getAssignables().size() > 2) {
                sample += "...";
            }

            // The sample is passed through Strings.truncate with a limit of 64 before it is shown.
            sample = Strings.truncate(sample, 64);
            m_sampleNameLabel.setText(sample);
        }

        @Override
        public void setupWizardButtons() {
            super.setupWizardButtons();
            // Next is shown and leads to the summary page.
            fireButtonEvent(ButtonEvent.SHOW_BUTTON, HWizardPage.NEXT);
            CreatePblockDialog.this.setNextPage(m_completionPage);
        }
    } // END INNER CLASS NameFormatPage

    /**
     * Show visual feedback about the prefix, and a tree view of the new Pblocks.
     */
    private class CompletionPage extends HCompletionWizardPage {
        /**
         * Summary page. Its content is rebuilt from the current prefix, suffix mode and chooser
         * list whenever initCompletionPage runs.
         */
        private static final String TITLE = "Create Pblocks Summary";

        public CompletionPage() {
            super(TITLE);
        }

        @Override
        protected void initCompletionPage() {
            // Clearing first means returning to this page does not stack a second copy of the
            // messages and tree.
            clearCompletionPage();
            if (!HSystem.upgradeLookAndFeel()) {
                addTitle(TITLE);
                addGap();
                addGap();
            }
            // The title gaps and the closing "click Finish" text appear only under the older look
            // and feel; the messages and preview appear in both.
            addMessages();
            addGap();
            addGap();
            if (!HSystem.upgradeLookAndFeel()) {
                addSpace();
                addText("To create the Pblocks, click Finish");
            }
        }

        private void addMessages() {
            String msg, tip;

            msg = "Pblock names will be created with ";
            tip = "Pblock names will be created with";
            String prefix = m_prefixTF.getText();
            // The message reads, for example, "Pblock names will be created with a prefix of
            // 'pblock_' and a numeric suffix.".
            if (prefix.isEmpty()) {
                msg += "no prefix";
            } else {
                msg += "a prefix of '" + prefix + "'";
            }
            msg += " and ";
            if (m_instanceSuffixRB.isSelected()) {
                msg += "a cell name";
            } else {
                msg += "a numeric";
            }
            msg += " suffix.";
            addInfo(msg);

            if (HSystem.upgradeLookAndFeel()) {
                addGap();
            }

            // The count equals the chooser's list size, one Pblock per object.
            final int numPblocks = m_instanceChooser.getSelectables().size();
            msg = "" + numPblocks + " Pblock(s) will be created.";
            addInfo(msg);
            addGap();

            msg = "Preview Pblocks to be created below:";
            addText(msg);

            final JPanel previewPanel = new HPanel(new BorderLayout());
            final Border titledBorder = new HTitledBorder(msg);
            previewPanel.setBorder(titledBorder);
            previewPanel.setLayout(new GridLayout(0, 1, 2, 2));

            // the tree shows expand/collapse of Pblocks.
            tip = "Create Pblock Dialog Preview Tree";
            // The tree starts without a model; initSummaryTree installs one, and rows are shown
            // through the custom renderer.
            m_previewTree = new HTree((TreeModel) null, PAResourceAtoD.CreatePblockDialog_CREATE_PBLOCK_DIALOG_PREVIEW_TREE);
            // About ten rows are visible before the scroll pane starts scrolling.
            m_previewTree.setVisibleRowCount(10);
            m_previewTree.setCellRenderer(new TreeRenderer());

            final JScrollPane scrollPane = new HScrollPane(m_previewTree);
            previewPanel.add(scrollPane);

            // add to the panel
            this.addComponent(scrollPane);

            // populate tree
            initSummaryTree();
        }

        /**
         * Initialize the tree to show what Pblocks and view names
         * will look like with the current set of settings
         */
        private void initSummaryTree() {
            // The root node holds the root Pblock, matching the parent doPartition uses when the
            // wizard passes null.
            DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(m_floorplan.getRootPblock(), true);
            DefaultTreeModel treeModel = new DefaultTreeModel(rootNode);

            int pblockIdx;
            Iterator it = getAssignables().iterator();
            String prefix = m_prefixTF.getText();
            pblockIdx = 1;
            while (it.hasNext()) {
                Assignable assignable = (Assignable) it.next();
                String pblockName;
                // Uses the same naming rule and numeric stepping as doPartition, so the preview
                // shows the names Finish would generate. None of these Pblocks exist yet, so each
                // numeric search starts from the previous returned number plus one.
                if (m_instanceSuffixRB.isSelected()) {
                    pblockName = genInstanceSuffixName(m_floorplan, prefix, assignable);
                } else {
                    pblockName = m_floorplan.genPblockName(prefix, pblockIdx);
                    pblockIdx = parseInt(prefix, pblockName) + 1;
                }

                // add each pblock to the tree under the root Pblock
                DefaultMutableTreeNode pblockNode = new DefaultMutableTreeNode(pblockName, true);
                rootNode.add(pblockNode);
                // The object node is created as a leaf, so it cannot take children; each name node
                // has exactly one child.
                DefaultMutableTreeNode instNode = new DefaultMutableTreeNode(assignable, false);
                pblockNode.add(instNode);
            }

            // The model is installed before expanding, because expandPath works on the tree's
            // current model. Each name node is then expanded to reveal its object.
            m_previewTree.setModel(treeModel);
            for (int i = 0; i < rootNode.getChildCount(); i++) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) rootNode.getChildAt(i);
                TreePath tp = new TreePath(node.getPath());
                m_previewTree.expandPath(tp);
            }

        }

        @Override
        public void setupWizardButtons() {
            super.setupWizardButtons();
            // Finish is enabled and made the default and Next is hidden. The upgraded look and
            // feel also disables Next.
            fireButtonEvent(ButtonEvent.ENABLE_BUTTON, HWizardPage.FINISH);
            fireButtonEvent(ButtonEvent.HIDE_BUTTON, HWizardPage.NEXT);
            fireButtonEvent(ButtonEvent.SET_DEFAULT_BUTTON, HWizardPage.FINISH);
            if (HSystem.upgradeLookAndFeel()) {
                fireButtonEvent(ButtonEvent.DISABLE_BUTTON, HWizardPage.NEXT);
            }
            CreatePblockDialog.this.setFinishAction(new AbstractAction("Finish") {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    // Finish runs the checks and the partition; the dialog stays open if either
                    // fails.
                    createPblocks();
                }
            });
        }


        /**
         * Render a node in the Pblock Preview tree.
         * <p/>
         * Selectable nodes get the floorplan icon for the object; all other nodes
         * get the pblock icon.
         */
        private class TreeRenderer extends HTreeUtils.CellRenderer {
            /**
             * Icon for nodes that are not Selectable objects, such as the generated name nodes.
             */
            private Icon m_pblockIcon = HIcon.PBLOCK_WITH_INSTS.getSmallIcon();

            public TreeRenderer() {
            }

            @Override
            public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
                super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
                Object obj = node.getUserObject();
                // A primitives folder's label is prefixed with the folder name, followed by the
                // text set by the base renderer.
                if (obj instanceof PrimitivesFolder) {
                    String text = getText();
                    PrimitivesFolder pf = (PrimitivesFolder) obj;
                    String name = pf.getName();
                    setText(name + " " + text);
                }
                final Icon icon;
                // Selectable objects take the same icon the floorplan tab uses for them; every
                // other node gets the Pblock icon.
                if (obj instanceof Selectable) {
                    icon = m_fpTab.getIconForObject((Selectable) obj, false);
                } else {
                    icon = m_pblockIcon;
                }
                setIcon(icon);
                return this;
            }

        }

    }


    /**
     * Runs all checks and, if they pass, creates the Pblocks
     * and closes the dialog on success.
     */
    private void createPblocks() {
        // Any failing check returns here with nothing created; the prompts have already told the
        // user why.
        boolean ok = checkAll();
        if (!ok)
            return;
        // Passes null as the parent, so the Pblocks go under the root. The numeric radio button
        // picks the naming mode.
        ok = doPartition(m_floorplan, m_fpTab.getMainWindow(), getAssignables(), null, m_prefixTF.getText(), m_numericSuffixRB.isSelected());
        // onFinish runs only after every command succeeded; after an error the wizard stays open
        // for another attempt.
        if (ok) {
            onFinish();
        }
    }

    /**
     * return the instances selectable in the table, these are the objects we will
     * be converting to pblocks.
     */
    private Collection getInstances() {
        // Derives instances from the chosen objects through PrimitivesMenu; only the unassign
        // check in checkAll uses this list.
        return PrimitivesMenu.createPblockAssignables(getAssignables(), m_floorplan, true);
    }

} // END CLASS CreatePblockDialog

/*
 * Runs a multi-page wizard that either packages existing sources (the current project, a block
 * design or a chosen directory) into an IP definition, or builds a new AXI4 peripheral from
 * scratch. The choice page decides the route. Packaging goes through the location page, then to
 * the edit-project page for directories or straight to the finish page otherwise. Creation goes
 * through the VLNV, interface and options pages to the finish page. Pages share state only through
 * the outer wizard's fields, above all the lazily created m_ipComponent, which the interface page
 * edits in place. Each page installs its own Next action that validates, sets the next page and
 * moves there. onFinish then runs a long task that either creates, generates and writes the
 * peripheral or packages the chosen sources.
 */
package ui.dlg.packager.wizards;

import com.jidesoft.dialog.AbstractDialogPage;
import com.jidesoft.dialog.PageList;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.MultilineLabel;
import com.jidesoft.swing.StyleRange;
import com.jidesoft.wizard.WizardStyle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import net.miginfocom.swing.MigLayout;

import ui.PlanAhead;
import ui.cmd.DesignCommands;
import ui.cmd.ProjectCommands;
import ui.data.PAEnvUtils;
import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.common.collection.StringVector;
import ui.data.coregen.BusInterface;
import ui.data.coregen.BusInterfaceVector;
import ui.data.coregen.BusParameter;
import ui.data.coregen.EventGate;
import ui.data.coregen.IPComponentDefinition;
import ui.data.coregen.MiscCommands;
import ui.data.coregen.packagerTasks;
import ui.data.design.CompositeExt;
import ui.data.design.DesignGraph;
import ui.data.design.DesignGraphMgr;
import ui.data.design.DesignGraphNode;
import ui.data.design.DesignGraphNodeIter;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileType;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.packager.dialog.EditIPProjectNameChooser;
import ui.dlg.packager.dialog.PackagerReviewErrorDialog;
import ui.dlg.packager.utils.BusInterfaceUtils;
import ui.dlg.packager.utils.PackagerPreferences;
import ui.dlg.packager.utils.engine.PackagerLongTask;
import ui.dlg.settings.page.SettingsOptionsProjectPage;
import ui.frmwork.HLongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.project.Project;
import ui.ptgen.Peripheral;
import ui.resource.PAResourceItoN;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.jide.popup.HPopup;
import ui.utils.jide.radiobutton.HMultilineRadioButton;
import ui.utils.jide.radiobutton.HMultilineRadioButtonPanel;
import ui.utils.jide.wizard.HCompletionWizardPage;
import ui.utils.jide.wizard.HWelcomeWizardPage;
import ui.utils.jide.wizard.HWizardDialog;
import ui.utils.jide.wizard.HWizardPage;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.button.HJideButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.label.HMultilineLabel;
import ui.utils.swing.label.HStyledLabel;
import ui.utils.swing.layout.VerticalFlowLayout;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.text.HEditorPane;
import ui.utils.swing.text.HTextField;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.tree.HTreeUtils;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.cmdhandler.file.OpenFile;
import ui.views.core.CoreSymbolView;
import ui.views.message.cmd.MsgLongTask;
import ui.views.task.PlanAheadTab;

/**
 * For package new IP.
 */
public class NewIpWizard extends HWizardDialog {

    /**
     * Passed to the base dialog as its title; the welcome page repeats the same text in its own
     * TITLE constant.
     */
    private static final String WIZARD_TITLE = "Create and Package New IP";

    /**
     * Tab that opened the wizard. Its project supplies the source file sets, design graphs, IP
     * manager and repositories, and its top-level frame parents most message dialogs shown by the
     * pages and tasks.
     */
    private final ProjectTab m_projTab;
    private PackageProjectChoicePage m_choicePage;
    private IPWizardFinishPage m_finishPage;
    private VLNVPage m_vlnvPage;
    private CIPOptionsPage m_optionsPage;
    private EditIPProjectPage m_editIPProjectPage;
    private InterfaceConfigurationPage m_interfacePage;
    private IPLocationPage m_locationPage;
    private IPWizardWelcomePage m_welcomePage;
    /**
     * Peripheral definition that VLNVPage's Next action builds the first time it runs; it stays
     * null until then. The interface tree, symbol preview and finish summary all read and edit
     * this one object. onFinish does not submit it: its task builds a fresh component from the
     * collected values.
     */
    private IPComponentDefinition m_ipComponent;
    /**
     * Symbol preview created together with m_ipComponent. Interface, name and interrupt changes
     * call loadIPSymbol on it so the preview keeps up with the component.
     */
    private PeripheralIPSymbol m_ipSymbol;
    /**
     * Optional callback that OnFinishLongTask.endTask runs once after packaging and then clears;
     * the create-peripheral task never reads it.
     */
    private Runnable m_runnable;

    /**
     * Builds the pages through _init before sizing, so the preferred size applies to the finished
     * dialog. The width of 850 and the extra 140 on top of the standard wizard height are both
     * passed through SwingUtils scaling.
     */
    public NewIpWizard(ProjectTab parent) {
	super(parent.getMainWindow(), WIZARD_TITLE);
	m_projTab = parent;
	_init();

	setPreferredSize(SwingUtils.scaleSize(850, HWizardDialog.WIZARD_HEIGHT + SwingUtils.scaleSize(140.0F)));
    }

    /**
     * Sets up pages first and then turns off automatic Enter handling, so Enter typed into a text
     * field does not run the current page's Next or Finish action.
     */
    private void _init() {
	initPages();
	setAutoProcessEnterEvent(false);
    }

    /**
     * Add the pages.
     * 
     * @param model
     */
    @Override
    protected void addPages(PageList model) {
	// Every page is constructed before any is appended, because the Next actions and listeners
	// reach the other pages through these fields and expect all of them to exist.
	m_welcomePage = new IPWizardWelcomePage();
	m_finishPage = new IPWizardFinishPage();
	m_choicePage = new PackageProjectChoicePage();        
        m_locationPage = new IPLocationPage();
        m_vlnvPage = new VLNVPage();
        m_interfacePage = new InterfaceConfigurationPage();
        m_optionsPage = new CIPOptionsPage();
        m_editIPProjectPage = new EditIPProjectPage(this);


	// With the upgraded look and feel the welcome page is left out and the choice page becomes the
	// first page shown.
	if (!HSystem.upgradeLookAndFeel()) {
	    model.append(m_welcomePage);
	}
	// Model order is welcome, choice, location, edit-project, VLNV, interface, options, finish.
	// Actual navigation ignores this order: each Next action picks its target with setNextPage.
	model.append(m_choicePage);

	model.append(m_locationPage);
        model.append(m_editIPProjectPage);
	model.append(m_vlnvPage);
	model.append(m_interfacePage);
	model.append(m_optionsPage);
	model.append(m_finishPage);

	// when there are no pages inserted before the current page, the dialog will not show the
	// navigation panel (the left side). To force navigation panel to show up, we need to insert some
	// navigation pages.
	insertNavigationPage(m_choicePage, 1);

	// The two routes share numbers: the location and VLNV pages, each the first page after the
	// choice, get 2; the interface, options and edit-project pages get 3; the finish page gets 4.
	insertNavigationPage(m_locationPage, 2);
	insertNavigationPage(m_vlnvPage, 2);
	insertNavigationPage(m_interfacePage, 3);
	insertNavigationPage(m_optionsPage, 3);
        insertNavigationPage(m_editIPProjectPage, 3);
	insertNavigationPage(m_finishPage, 4);

    }

    /**
     * Only the packaging route uses this: OnFinishLongTask.endTask runs the callback once and
     * nulls it, so a second finish will not repeat it.
     */
    public void setRunnable(Runnable runnable) {
	m_runnable = runnable;
    }

    /**
     * Welcome Page.
     */
    private class IPWizardWelcomePage extends HWelcomeWizardPage {

	/**
	 * Optional first page that only shows an HTML description of both routes. Its Next goes
	 * straight to the choice page.
	 */
	private static final String TITLE = "Create and Package New IP";
	private static final String tip = "Create and Package IP";

	private IPWizardWelcomePage() {
	    super(TITLE);

	}

	@Override
	protected void initContentPane() {
	    super.initContentPane();
	    // The same HTML string serves as label and tooltip, so text cut off by the label's width
	    // can still be read in full.
	    String txt = "<html> This wizard can be used to accomplish following tasks:<br>"
		    + "<br>"
		    + "<b>Package a new IP for the Vivado IP Catalog</b><br>"
		    + "This wizard will guide you through the process of creating a new Vivado IP using source files and information from your current project, block design or specified directory.<br>"
		    + "<br>" + "<b>Create a new AXI4 Peripheral</b><br>" + " This wizard will guide you through the process of creating a new AXI4 peripheral which includes HDL, driver, software test application, IP Integrator VIP simulation and debug demonstration design.</html>";
	    HStyledLabel descText = new HStyledLabel(txt);
	    descText.setShowTooltip(true);
	    descText.setToolTipText(txt);
	    addComponent(descText);
	}

	@Override
	public void setupWizardButtons() {
	    // Next is made the default action and its target is fixed to the choice page, since this
	    // page has no options to route on.
	    super.setupWizardButtons();
	    setDefaultNextAction();
	    setNextPage(m_choicePage);
	}
    }

    /**
     * First decision page. Four radio buttons (current project, block design, directory, new AXI4
     * peripheral) share one HMultilineRadioButtonPanel, so only one holds. Later pages and both
     * finish tasks query the is* methods. _updateNextPage sends creation to the VLNV page and all
     * packaging choices to the location page.
     */
    private class PackageProjectChoicePage extends HWizardPage {

	private static final String TITLE = "Create Peripheral, Package IP or Package a Block Design";
	String tip = "Choose Create Peripheral or Package IP";
	private static final String DESCRIPTION = "Please select one of the following tasks.";

	/**
	 * Radio buttons stay null until createWizardContent runs; the is* queries below check for
	 * that.
	 */
	HMultilineRadioButton m_projectRB;
	HMultilineRadioButton m_directoryRB;
	HMultilineRadioButton m_createIPRB;
	HMultilineRadioButton m_packageBD;
	/**
	 * Root directories that run parallel to the names in m_BDList: the entry at index i belongs to
	 * the block design at combo index i.
	 */
	StringVector m_rootDirs;
	/**
	 * Block design picker. It is enabled only while the block design option is selected and hidden
	 * when the project has no block designs.
	 */
	HComboBox m_BDList;

	private PackageProjectChoicePage() {
	    super(TITLE, DESCRIPTION);
	}

	/**
	 * Builds the two groups: three packaging options with a block design combo nested under the
	 * second, then the create-peripheral option. Afterwards it picks a default option from the
	 * project's state.
	 */
	public JComponent createWizardContent() {
	    GridPanel content = new GridPanel();
	    GridPanel packagingOptions = new GridPanel("Packaging Options");
	    int gridY = 0;

	    HMultilineRadioButtonPanel radioButtonPanel = new HMultilineRadioButtonPanel();

	    // each time the selection changes, update the block design list, the next page
	    // and the location page
	    ChangeListener changeListener = new ChangeListener() {
		// Runs on every change notification from any of the four buttons. For that reason it
		// recomputes combo state, next page and location-page text from the current selection
		// instead of reading the event.
		@Override
		public void stateChanged(ChangeEvent e) {
		    m_BDList.setEnabled(isPackageBD());
		    _updateNextPage();
		    // Can run before the location page has its controls; updateVisibleAndText also returns
		    // early until they exist.
		    if (m_locationPage != null){
		        m_locationPage.updateVisibleAndText();
		    }
		}
	    };

	    // The newline splits each caption into the button's main line and its explanatory second
	    // line.
	    String caption = "Package your current project\nUse the project as the source for creating a new IP Definition.";
	    String tip = "Package your current project. Use the project as the source for creating a new IP Definition.";
	    packagingOptions.addComponent(0, gridY++, m_projectRB = radioButtonPanel.addButton(
		    caption, PAResourceItoN.NewIpWizard_PACKAGE_YOUR_CURRENT_PROJECT_USE), true);
	    m_projectRB.addChangeListener(changeListener);

	    tip = "Package a block design from the current project";
	    caption = "Package a block design from the current project\nChoose a block design as the source for creating a new IP Definition.";
	    packagingOptions.addComponent(0, gridY++, m_packageBD = radioButtonPanel.addButton(
		    caption, PAResourceItoN.NewIpWizard_PACKAGE_BLOCK_DESIGN_FROM_CURRENT), true);

	    m_packageBD.addChangeListener(changeListener);

	    // Fills the names and root directories as two parallel vectors; the directories are kept
	    // so getRootDir can map a combo index back to a directory.
	    StringVector moduleNames = new StringVector();
	    StringVector rootDirs = new StringVector();
	    MiscCommands.getBDNamesAndRootDirs(moduleNames, rootDirs, false);
	    m_rootDirs = rootDirs;
	    // The empty filler in column 0 is as wide as the radio button itself plus the grid's right
	    // inset, so the combo in column 1 lines up under the button's caption text.
	    int width = (int) m_packageBD.getRadioButton().getPreferredSize().getWidth() + GridPanel.DEFAULT_INSETS.right;
	    JLabel gapFiller = new JLabel("");
	    gapFiller.setPreferredSize(new Dimension(width, (int) m_packageBD.getPreferredSize().getHeight()));
	    packagingOptions.addComponent(0, gridY, gapFiller, false);
	    m_BDList = packagingOptions.createComboBox(1, gridY++, "Select a block design:",
		    PAResourceItoN.NewIpWizard_SELECT_BLOCK_DESIGN, moduleNames.iterator(), false, false);

	    // With no block designs the option is disabled and the combo, its label and the filler are
	    // hidden, so the row takes no visible space.
	    boolean flag = (moduleNames.size() != 0);
	    m_packageBD.setEnabled(flag);
	    m_BDList.setVisible(flag);
	    m_BDList.getLabelComponent().setVisible(flag);
	    gapFiller.setVisible(flag);

	    tip = "Package a specified directory. Choose a directory as the source for creating a new IP Definition.";
	    caption = "Package a specified directory\nChoose a directory as the source for creating a new IP Definition.";
	    packagingOptions.addComponent(0, gridY++, m_directoryRB = radioButtonPanel.addButton(
		    caption, PAResourceItoN.NewIpWizard_PACKAGE_SPECIFIED_DIRECTORY_CHOOSE), true);

	    m_directoryRB.addChangeListener(changeListener);

	    packagingOptions.addHorizontalGap(0, gridY++, true);

	    GridPanel createAXIPerip = new GridPanel("Create AXI4 Peripheral");
	    tip = "Create a new AXI4 IP. Create an AXI4 IP, driver, test application and the example design.";
            caption = "Create a new AXI4 peripheral\nCreate an AXI4 IP, driver, software test application, IP Integrator AXI4 VIP simulation and debug demonstration design.";
	    createAXIPerip.addComponent(0, 0, m_createIPRB = radioButtonPanel.addButton(
		    caption, PAResourceItoN.NewIpWizard_CREATE_NEW_AXI4_IP_CREATE_AXI4), true);

	    m_createIPRB.addChangeListener(changeListener);

	    // The create-peripheral option can be chosen only when the parameter
	    // project.enablePTGenFlow is true.
	    m_createIPRB.setEnabled(ParamMgr.sharedInstance().getValueAsBool("project.enablePTGenFlow"));
	    // Called after all four buttons have been added, so they act as a single group.
	    radioButtonPanel.finishAdding();

	    content.addComponent(0, 0, packagingOptions, true);
	    content.addComponent(0, 1, createAXIPerip, true);

	    // gridY continues from the packaging group's counter, which stops at 5 (project 0, block
	    // design 1, combo row 2, directory 3, gap 4), so this step makes it 6. The four empty
	    // padding labels then go in content rows 6 to 9, below the two groups in rows 0 and 1.
	    gridY++;
	    for (int i = 0; i < 4; i++) {
		content.createLabel(0, gridY++, "");
	    }

	    // A project counts as having sources only if its current source set exists, is not empty
	    // and the project is in RTL mode.
	    FileSet topFile = m_projTab.getProject().getFileMgr().getCurrSrcSet();
	    boolean hasSources = topFile != null && !topFile.isEmpty() && m_projTab.getProject().isRTLMode();
	    boolean alreadyPackaged = m_projTab.getProject().hasPackagerComponent();
	    // Default choice: package the project when it has sources and has not been packaged yet.
	    // The option is disabled for IP-only projects and for projects without sources.
	    m_projectRB.setSelected(hasSources && !alreadyPackaged);
	    m_projectRB.setEnabled(hasSources && !m_projTab.getProject().isIPOnly());
	    // Default to the directory option when there are no sources to package or the project is already packaged
	    m_directoryRB.setSelected(!hasSources || alreadyPackaged || m_projTab.getProject().isIPOnly());

	    return content;
	}

	/**
	 * Each query returns false until the content has been built, because other pages may ask
	 * before this page was ever displayed.
	 */
	public boolean isPackageProject() {
	    return m_projectRB != null && m_projectRB.isSelected();
	}

	public boolean isPackageDirectory() {
	    return m_directoryRB != null && m_directoryRB.isSelected();
	}

	public boolean isCreateIP() {
	    return m_createIPRB != null && m_createIPRB.isSelected();
	}

	public boolean isPackageBD() {
	    return m_packageBD != null && m_packageBD.isSelected();
	}

	/**
	 * Name of the selected block design; it becomes the module argument to packageProject in the
	 * block design branch.
	 */
	public String getBDModuleName() {
	    return m_BDList.getSelectedValue();
	}

	/**
	 * Walks the parallel root list to the combo's selected index. Example: index 2 returns the
	 * third root directory. When the list is missing or the index has no entry, such as -1 with
	 * nothing selected, the result is "".
	 */
	public String getRootDir() {
	    int i = m_BDList.getSelectedIndex();
	    if (m_rootDirs == null) {
		return "";
	    }

	    int count = 0;
	    for (String rootDir : m_rootDirs) {
		if (count == i) {
		    return rootDir;
		}
		count++;
	    }
	    return "";
	}

	/**
	 * Next runs in a fixed order: refuse while another long task runs, refuse out-of-context block
	 * designs, route with _updateNextPage, run the top-module search for the project option, then
	 * move. Routing has to come before the search because the search's endTask clears the next
	 * page to keep the wizard here; routing afterwards would undo that.
	 */
	@Override
	public void setupWizardButtons() {
	    super.setupWizardButtons();
	    if (HSystem.upgradeLookAndFeel()) {
		fireButtonEvent(3302, "BACK");
	    }

	    setNextAction(new AbstractAction("Next") {
		public void actionPerformed(ActionEvent e) {
		    // Stops when HSystem reports that a long task is already running, so a second one is
		    // not started from this page.
		    if (HSystem.checkLongTaskRunning(NewIpWizard.this)) {
			return;
		    }

                    // Applies only when the block design option is chosen and the parameter
                    // manager does not allow packaging out-of-context block designs; the user must
                    // switch the design to global synthesis first.
                    if (m_packageBD.isSelected() && !ParamMgr.allowOOCBDPackaging() && isBDOutOfContextMode()) {
                        String msg = "Packaging a block diagram with out-of-context mode set is not allowed. Please change out-of-context mode to Global synthesis and regenerate the design before packaging.";
                        HOptionPane.showMessageDialog(NewIpWizard.this, msg, "Out of context", JOptionPane.ERROR_MESSAGE);
                        return;
                    }

		    _updateNextPage();
		    if (isPackageProject()) {
			// Runs the top-module search under a progress dialog. When no usable top is found its
			// endTask sets the next page to null, and the null check below then keeps the wizard
			// on this page.
			TopModuleFinderLongTask task = new TopModuleFinderLongTask();
			ProgressDialog pdlg = new ProgressDialog(m_choicePage, task, true, false);
			pdlg.startLongTask();
		    }
		    AbstractDialogPage next = getNextPage();
		    if (next != null) {
			setCurrentPage(next, false);
		    }
		}

	    });

	}

    /**
     * Finds the block design file whose name without extension equals the trimmed combo selection,
     * and reports true when that file's out-of-context mode is anything other than OOC_NONE. It
     * returns false when no file matches.
     */
    private boolean isBDOutOfContextMode() {
        ArrayList<SrcFile> files = m_projTab.getProject().getFileMgr().getBDFiles();
        for (SrcFile sf : files) {
            if (sf.getNameNoExtension().equals(m_BDList.getSelectedValue().trim())
                    && sf.getOutOfContextMode() != CompositeExt.OOC_NONE) {
                return true;
            }
        }
        return false;
    }

	/**
	 * Routes to the VLNV page for creation and to the location page otherwise, and retitles the
	 * location page to match. Example: the directory option gives the title "Package a Specified
	 * Directory".
	 */
	private void _updateNextPage() {
	    setNextPage(m_choicePage.isCreateIP() ? m_vlnvPage : m_locationPage);

	    if (!m_choicePage.isCreateIP()) {
		if (m_choicePage.isPackageDirectory()) {
		    m_locationPage.setTitleName("Package a Specified Directory");
		}
		else
        if (m_choicePage.isPackageProject()) {
		    m_locationPage.setTitleName("Package Your Current Project");
		}
		else
        if (m_choicePage.m_packageBD.isSelected()) {
		    m_locationPage.setTitleName("Packaging Your IP");
		}
	    }
	}
    }

    /**
     * Long task that lists the root design units of the current source set. HDL roots go into
     * topDUs and block design or DSP roots into compositeFiles; endTask reports a missing top and,
     * in that case, stops navigation.
     */
    private class TopModuleFinderLongTask extends HLongTask {

	/**
	 * A set, so a root name reached through more than one node is kept once.
	 */
	final HashSet<String> topDUs = new HashSet<String>(1);
	/**
	 * List with a manual contains check, so each composite file is reported once however many
	 * roots point to it.
	 */
	final ArrayList<SrcFile> compositeFiles = new ArrayList<SrcFile>();

	public String getTaskTitle() {
	    return "Analyze source files for top modules";
	}

	public String getTaskInitialMessage() {
	    return "Finding top modules...";
	}

	@Override
	public void runTask() throws CommandFailedException {
	    FileSet currSrcSet = m_projTab.getProject().getFileMgr().getCurrSrcSet();
	    getTopForFileSet(currSrcSet);
	}

	/**
	 * Reuses the file set's existing design graph and refreshes it only when stale. Without one it
	 * builds a temporary graph named "find_top_" plus the file set name (for example
	 * find_top_sources_1), updates it, reads its roots and deletes it, so no extra graph stays in
	 * the project.
	 */
	private void getTopForFileSet(FileSet fileSet) throws CommandFailedException {
	    TaskStatus status = new TaskStatus("updating graph");
	    DesignGraphMgr dgMgr = m_projTab.getProject().getDesignGraphMgr();
	    DesignGraph existingGraph = m_projTab.getProject().getFileMgr().getDesignGraph(fileSet);
	    if (existingGraph != null) {
		if (existingGraph.isGraphStale()) {
		    DesignCommands.updateGraph(m_projTab.getProject(), existingGraph, true, status);
		}
		addTopDUs(existingGraph);
	    }
	    else {
		String graphNamePrefix = "find_top_";
		DesignGraph dg = dgMgr.createDesignGraph(graphNamePrefix + fileSet.getName());
		dg.addFileSet(fileSet);
		DesignCommands.updateGraph(m_projTab.getProject(), dg, true, status);
		addTopDUs(dg);
		dgMgr.deleteDesignGraph(dg.getName());
	    }
	}

	/**
	 * Skips block nodes. A root whose source file is a block design or DSP type counts as
	 * composite; every other root, including one with no source file, adds its primary element
	 * name as a top.
	 */
	private void addTopDUs(DesignGraph dg) {
	    DesignGraphNodeIter iter = dg.createRootNodesIter();
	    for (DesignGraphNode node : iter) {
		if (node.isBlock()) {
		    continue;
		}

		SrcFileType type = null;
		if (node.getSrcFile() != null) {
		    type = node.getSrcFile().getType();
		}

		if (type != null && (type.isBDType() || type.isDspType())) {
		    // block design and DSP composite files are not considered for top
		    if (!compositeFiles.contains(node.getSrcFile())) {
			compositeFiles.add(node.getSrcFile());
		    }
		}
		else {
		    topDUs.add(node.getElementPrimaryName());
		}
	    }
	}

	/**
	 * Cannot be cancelled, so endTask always sees a finished search.
	 */
	@Override
	public boolean canCancelTask() {
	    return false;
	}

	/**
	 * Runs only when no HDL top was found. If composite roots exist, the message names the single
	 * file or gives the count, for example 3 files gives "HDL wrappers are missing for '3'
	 * files.". Otherwise a generic no-modules message appears. Both cases clear the next page so
	 * the choice page's Next stays put.
	 */
	@Override
	public void endTask(int state) {
	    if (topDUs.isEmpty() && compositeFiles.size() > 0) {
		String msg = "";
		String menuName = PACommandNames.CREATE_TOP_HDL.getCaption();

		if (compositeFiles.size() == 1) {
		    msg += "'" + compositeFiles.get(0).getName() + "' does not have a HDL wrapper. ";
		    msg += "To generate the HDL wrapper, right-click on " + "'" + compositeFiles.get(0).getName()
			    + "' in the 'Sources' view and select " + "\"" + menuName + "\"";
		}
		else {
		    msg += "HDL wrappers are missing for '" + compositeFiles.size() + "' files. ";
		    msg += "Please select " + "\"" + menuName
			    + "\"  from right click menu from Sources view to generate HDL wrapper.";
		}

		HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg,
			"No Modules were Found", JOptionPane.INFORMATION_MESSAGE);
		setNextPage(null);

	    }
	    else

	    if (topDUs.isEmpty()) {
		HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(),
			"No modules were found in your design. Please check 'Messages' for errors and 'Add Sources' if needed.",
			"No Modules were Found", JOptionPane.INFORMATION_MESSAGE);
		setNextPage(null);
	    }
	}

	public boolean isIndeterminate() {
	    return false;
	}

	@Override
	public boolean showProgressBarImmediately() {
	    return true;
	}
    }

    /**
     * Select the IP location or the directory to package.
     */
    private class IPLocationPage extends HWizardPage {

	/**
	 * Picks the IP location for project and block design packaging, or the source directory for
	 * directory packaging. updateVisibleAndText adapts labels and default paths to the choice.
	 * Next checks the path, asks before copying sources, handles an existing component.xml and
	 * sets the flags the packaging task reads.
	 */
	private static final String TITLE = "Package Your Current Project";
	private static final String DESCRIPTION = "Select the directory where the IP Definition will be created and the associated options for packaging the current project.";
	private static final String DESCRIPTION_DIRECTORY = "Select the directory where sources to be packaged are located.";

	/**
	 * Created by createWizardContent; until then getSourceDirectory returns "".
	 */
	HFileChooserPanel m_fileChooserPanel;
        /**
         * Shown only for directory packaging; when checked, the packaging task passes empty
         * vendor, library and taxonomy.
         */
        protected HCheckBox m_packageAsLibraryCB;
	protected HRadioButton m_packageGeneratedFilesRadio;
	protected HRadioButton m_includeXciFiles;
	protected HRadioButton m_packageRemoteFiles;
	protected HRadioButton m_copyRemoteFiles;
	protected HRadioButton m_replaceRemoteFiles;
	protected GridPanel m_packageSubCoresPanel;
	protected GridPanel m_packageRemoteFilesPanel;
        protected HLabel m_ipLocationLabel;
        boolean isPackageBD = false;
        /**
         * Set once Next finds component.xml in the chosen directory and the user does not cancel;
         * it is passed as the force argument to packageProject.
         */
        boolean m_force = false;
        /**
         * Set when the user agrees to copy sources because the project or block design root lies
         * outside the chosen location. OnFinishLongTask picks its packageProject variant on this
         * flag.
         */
        boolean m_doCopyRemote = false;
        /**
         * Root compared with the chosen location on Next: for the project option, the path the
         * chooser resolved from the preference; for block designs, the current working directory.
         */
        String m_defaultRoot = null;

	private IPLocationPage() {
	    super(TITLE, DESCRIPTION);
	}

	private void setTitleName(String titleName) {
	    setTitle(titleName);
	}

	/**
	 * The location label is kept in a field so updateVisibleAndText can switch its text between
	 * "IP location:" and "Directory:".
	 */
	public JComponent createWizardContent() {
	    GridPanel content = new GridPanel();
	    int gridy = 0;

            m_ipLocationLabel = content.createLabel(0, gridy, "IP location:", false);
            
	    m_fileChooserPanel = new HFileChooserPanel(this, "IP Definition Source Location", PlanAhead
		    .sharedInstance().getProjectsRoot(), false, true, PAResourceItoN.NewIpWizard_IP_DEFINITION_SOURCE_LOCATION);
	    content.addComponent(1, gridy++, m_fileChooserPanel, true);

            String tip = "Library cores are available to be referenced by other IP in the catalog. They are not intended to be used on their own. Library cores will not appear in the IP Catalog.";
	    m_packageAsLibraryCB = content.createCheckBox(0, gridy++, "Package as a library core",
		    false, PAResourceItoN.NewIpWizard_LIBRARY_CORES_AVAILABLE_TOBE_REFERENCED,
		    true, true);

	    m_packageAsLibraryCB.setToolTipText(PAResourceItoN.NewIpWizard_LIBRARY_CORES_AVAILABLE_TOBE_REFERENCED.getDescription());

            updateVisibleAndText();

	    return content;
	}

	/**
	 * Always false, so every packageProject call in OnFinishLongTask passes false in this
	 * position.
	 */
	public boolean isPackageGeneratedFiles() {
	    return false;
	}

        public boolean isLibraryCore() {
            return m_packageAsLibraryCB != null && m_packageAsLibraryCB.isSelected();
        }

	/**
	 * Returns the chooser's directory, or "" before the content exists.
	 */
	public String getSourceDirectory() {
	    return m_fileChooserPanel == null ? "" : m_fileChooserPanel.getDirectoryName(true);
	}

	/**
	 * Returns early until createWizardContent has built the controls, which makes it safe to call
	 * from the choice page's listener at any time. Each branch sets the chooser's default path for
	 * its own option.
	 */
	protected void updateVisibleAndText() {

            if (m_packageAsLibraryCB == null) {
                return;
            }
            
            m_packageAsLibraryCB.setVisible(m_choicePage.isPackageDirectory());
            m_ipLocationLabel.setText(m_choicePage.isPackageDirectory() ? "Directory:" : "IP location:");            

            // For the project option, the default comes from DEFAULT_CREATE_IP_LOCATION (falling
            // back to ../ip_repo). m_defaultRoot is then read back from the chooser, so it holds
            // the path the chooser resolved rather than the raw preference.
            if (m_choicePage.isPackageProject()) {
                m_defaultRoot = UserPreferences.sharedInstance()
                    .getPreference("DEFAULT_CREATE_IP_LOCATION", "../ip_repo");
                m_fileChooserPanel.setDefaultPath(m_defaultRoot);                
                m_defaultRoot = getSourceDirectory();
            }

	    // For a directory, the last packaged directory is offered, falling back to the projects
	    // root; the packaging task saves that preference each time a directory is packaged.
	    if (m_choicePage.isPackageDirectory()) {
                String preference = UserPreferences.sharedInstance().getPreference("PACKAGER_PREVIOUS_PACKAGE_DIRECTORY",
                    PlanAhead.sharedInstance().getProjectsRoot());
                preference = SettingsOptionsProjectPage.getUserPreferencesProjectLocatation(preference);
                m_fileChooserPanel.setDefaultPath(preference);                
                
	    }

            // For a block design, the preference is appended to the canonical working directory.
            // Example: working directory /work/proj with the default preference gives
            // /work/proj/../ip_repo.
            if (m_choicePage.isPackageBD()) {
                m_defaultRoot = new String(HFileUtils.getCurrentDirectory());
                String userPref = UserPreferences.sharedInstance()
                    .getPreference("DEFAULT_CREATE_IP_LOCATION", "../ip_repo");
                String path = HFileUtils.appendFileSeparator(HFileUtils.getCanonicalPath(m_defaultRoot));
                path +=userPref;
                m_fileChooserPanel.setDefaultPath(path);
            }
	}

	/**
	 * The description switches to the directory wording when the directory option is chosen. Next
	 * then validates the path, may ask about copying and overwriting, and routes.
	 */
	@Override
	public void setupWizardButtons() {
	    super.setupWizardButtons();

            if (isPackageBD) {
                getBackButton().setEnabled(false);
            } else {
                 getBackButton().setEnabled(true);
            }
            setDescription(m_choicePage.isPackageDirectory() ? DESCRIPTION_DIRECTORY : DESCRIPTION);
            setNextAction(new AbstractAction("Next") {
                public void actionPerformed(ActionEvent e) {
                    // Stops silently when the chooser returns no valid directory name.
                    if (!Strings.isValid(m_fileChooserPanel.getDirectoryName(true, true))) {
                        return;
                    }

                    // The root to compare with the chosen location is the block design's own root
                    // for that option, and m_defaultRoot otherwise.
                    String rootDir;
                    if (m_choicePage.isPackageBD()) {
                        rootDir = m_choicePage.getRootDir();
                    } else {
                        rootDir = m_defaultRoot;
                    }

                    // Asks to copy when the canonical root does not begin with the canonical
                    // chosen location. Example: root /work/proj with location /work/ip_repo
                    // prompts; location /work does not prompt because the root starts with it.
                    if (rootDir != null && (getSourceDirectory() != null)
                            && !(HFileUtils.getCanonicalPath(rootDir).startsWith(HFileUtils.getCanonicalPath(getSourceDirectory())))) {
                        String msg = "The project source files will be copied to the indicated IP Location directory and an editing project will be opened. Would you like to continue and copy?";
                        if (m_choicePage.isPackageBD()) {
                            msg = "The BD source files will be copied to the indicated IP location directory. Would you like to continue and copy?";
                        }
                        int response = HOptionPane.showConfirmDialog(NewIpWizard.this, msg, "Confirm Copy Sources",
                                                             JOptionPane.OK_CANCEL_OPTION);
                        if (response != JOptionPane.OK_OPTION) {
                            return;
                        }
                        // Stays set for the rest of the wizard; OnFinishLongTask reads it to
                        // choose the copying variant of packaging.
                        m_doCopyRemote = true;
                    }

                    // An existing component.xml in the chosen directory means an IP definition is
                    // already there, so the user picks Overwrite, Open or Cancel.
                    File possibleComponent = new File(getSourceDirectory(), "component.xml");
                    if (possibleComponent.exists()) {
                        String msg = "An IP Definition already exists in this directory. Would you like to overwrite the existing definition, open the existing definition, or cancel?";
                        int response = HOptionPane.showConfirmDialog(m_projTab.getTopLevelFrame(), msg,
                                                                   "Overwrite Existing IP Definition", JOptionPane.YES_NO_CANCEL_OPTION,
                                                                   JOptionPane.QUESTION_MESSAGE, new String[] {"Overwrite", "Open", "Cancel"}, null);
                        // The reply is compared with the standard option codes in button order.
                        // Cancel stops. The Open position calls the base dialog's onFinish through
                        // NewIpWizard.super, so this class's packaging task does not start, and
                        // then opens the existing file in the project tab.
                        if (response == JOptionPane.CANCEL_OPTION) {
                            return;
                        }
                        else
                        if (response == JOptionPane.NO_OPTION) {
                            // open the existing definition
                            NewIpWizard.super.onFinish();
                            OpenFile.openFile(m_projTab, possibleComponent.getAbsolutePath());
			}
                        // Any reply that got past the cancel check marks packaging as forced.
                        m_force = true;
		}
		// set next page based on the packaging choice
		setNextPage(m_choicePage.isPackageDirectory() ? m_editIPProjectPage : m_finishPage);

		// Moves only when a next page is set; packaging a directory goes to the edit-project page,
		// every other option to the finish page.
		AbstractDialogPage next = getNextPage();
		if (next != null) {
		    setCurrentPage(next, false);
		}
	    }
	    });
	}

    }

    /**
     * The last page shows the finish wizard display.
     */
    private class IPWizardFinishPage extends HCompletionWizardPage {

	/**
	 * Last page for both routes. initCompletionPage rebuilds its content on each visit: the
	 * creation route swaps in a MigLayout summary with next-step choices, and the packaging route
	 * restores the saved layout and lists what will be gathered. The info panels and "more info"
	 * buttons are built once in the constructor and reused by every rebuild.
	 */
	private static final String TITLE = "New IP Creation";

	/**
	 * Original content-pane layout, saved the first time the creation summary replaces it, so a
	 * later packaging visit can put it back.
	 */
	private LayoutManager layoutManager;
	public ButtonGroup preference;
	public HRadioButton addIpToCatalog;
	public HRadioButton addIpToCatalogAndOpenForEdit;
	public HRadioButton addIpToCatalogAndOpenDesign;
	public HRadioButton addIpToCatalogAndOpenDebugHwDesign;
	/**
	 * After-creation choice, using the values of PreferenceValue. It starts at 1 (add to the
	 * repository only) and is read by the creation task in onFinish.
	 */
	private int userPref = 1;
	JPanel contentPane;
	/**
	 * Info panels shown in popups from the summary's "more info" buttons; each label's tooltip
	 * holds the same text without the manual line breaks.
	 */
	public final HPanel driverInfoPanel;
	public final HPanel bfmInfoPanel;
	public final HPanel debugInfoPanel;
	public HHyperLinkButton bfmButton;
	public HHyperLinkButton driversButton;
	public HHyperLinkButton dbgHWDesignButton;
	/**
	 * Summary panel built by createCIPContent; the info popups are anchored to it.
	 */
	HPanel contentPanel;

	private IPWizardFinishPage() {
	    super(TITLE);
	    String txt = "Create software driver files which contain address offset of software addressable registers in the generated peripheral, "
		    + "as well as some common masks and simple register access macros or utility functions. The software driver self test example file contains "
		    + "self test example code to test various hardware features of your peripheral.";
            String spaces = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
	    // The &nbsp; runs indent each wrapped line and the <br> tags fix the line breaks inside
	    // the HTML.
	    HStyledLabel genDriversInfoLabel = new HStyledLabel(
		    "<html>"
			    + spaces
			    + "Create software driver files which contain address offset of software addressable registers in the generated<br>"
			    + spaces
			    + "peripheral, as well as some common masks and simple register access macros or utility functions. The software<br>"
			    + spaces
			    + "driver self test example file contains self test example code to test various hardware features of your peripheral.</html>");
	    genDriversInfoLabel.setLineWrap(true);
	    genDriversInfoLabel.setShowTooltip(true);
	    genDriversInfoLabel.setToolTipText(txt);
	    driverInfoPanel = new HPanel(new MigLayout("fill"));
	    driverInfoPanel.setOpaque(false);
	    driverInfoPanel.add(genDriversInfoLabel);
	    driversButton = new HHyperLinkButton("more info", PAResourceItoN.NewIpWizard_MORE_INFO);
	    driversButton.setIconTextGap(0);
	    driversButton.setMargin(null);
	    driversButton.setBorder(null);

	    // Each "more info" button opens a popup with its info panel 5 pixels right of and below
	    // the current mouse pointer.
	    driversButton.addActionListener(new ActionListener() {

		@Override
		public void actionPerformed(ActionEvent e) {
		    HPopup popup = new HPopup(new HPopup.HPopupContent() {

			@Override
			public Component getComponent() {
			    return driverInfoPanel;
			}

			@Override
			public String getTitle() {
			    return "Generate Drivers";
			}
		    }, contentPanel);
		    Point pt = MouseInfo.getPointerInfo().getLocation();
		    popup.show(pt.x + 5, pt.y + 5);
		}
	    });

	    txt = "Create Tcl script to generate IP Integrator based IP Integrator demonstration design and VIP testbench to exercise the read and write transactions of the IP. Note: The AXI4 VIP requires the availability of an AXI4 VIP license feature. Simulation will error out if the license is not available. Ensure that you have this feature available when you select this setting. If you do not have access to the license feature contact your nearest Contoso sales office on purchasing this feature.";
            HStyledLabel axiBFMInfoLabel = new HStyledLabel(
                    "<html>"
			    + spaces
			    + "Create Tcl script to generate IP Integrator based IP Integrator demonstration design and VIP testbench to exercise the read and<br>"
			    + spaces
			    + "write transactions of the IP.<br><br>"
			    + spaces
			    + "Note: The AXI4 VIP requires the availability of an AXI4 VIP license feature. Simulation will error out if the license<br>"
			    + spaces
			    + "is not available. Ensure that you have this feature available when you select this setting. If you do not have<br>"
			    + spaces
			    + "access to the license feature contact your nearest Contoso sales office on purchasing this feature.</html>");
	    axiBFMInfoLabel.setLineWrap(true);
	    axiBFMInfoLabel.setShowTooltip(true);
	    axiBFMInfoLabel.setToolTipText(txt);
	    bfmInfoPanel = new HPanel(new MigLayout("fill"));
	    bfmInfoPanel.setOpaque(false);
	    bfmInfoPanel.add(axiBFMInfoLabel);
	    bfmButton = new HHyperLinkButton("more info", PAResourceItoN.NewIpWizard_MORE_INFO);
	    bfmButton.setIconTextGap(0);
	    bfmButton.setMargin(null);
	    bfmButton.setBorder(null);

	    bfmButton.addActionListener(new ActionListener() {

		@Override
		public void actionPerformed(ActionEvent e) {
		    HPopup popup = new HPopup(new HPopup.HPopupContent() {

			@Override
			public Component getComponent() {
			    return bfmInfoPanel;
			}

			@Override
			public String getTitle() {
			    return "Generate AXI4 VIP Simulation IP Integrator demonstration design";
			}
		    }, contentPanel);
		    Point pt = MouseInfo.getPointerInfo().getLocation();
		    popup.show(pt.x + 5, pt.y + 5);
		}
	    });

	    txt = "Create Tcl script to generate IP Integrator based Debug Hardware IP Integrator demonstration design and Hardware Tcl to exercise read/write transaction of the IP";
	    HStyledLabel debugHWDesignLabel = new HStyledLabel(
		    "<html>"
			    + spaces
			    + "Create Tcl script to generate IP Integrator based Debug Hardware IP Integrator demonstration design and Hardware Tcl to exercise<br>"
			    + spaces + "read/write transaction of the IP</html>");
	    debugHWDesignLabel.setLineWrap(true);
	    debugHWDesignLabel.setShowTooltip(true);
	    debugHWDesignLabel.setToolTipText(txt);
	    debugInfoPanel = new HPanel(new MigLayout("fill"));
	    debugInfoPanel.setOpaque(false);
	    debugInfoPanel.add(debugHWDesignLabel);
	    dbgHWDesignButton = new HHyperLinkButton("more info", PAResourceItoN.NewIpWizard_MORE_INFO);
	    dbgHWDesignButton.setIconTextGap(0);
	    dbgHWDesignButton.setMargin(null);
	    dbgHWDesignButton.setBorder(null);

	    dbgHWDesignButton.addActionListener(new ActionListener() {

		@Override
		public void actionPerformed(ActionEvent e) {
		    HPopup popup = new HPopup(new HPopup.HPopupContent() {

			@Override
			public Component getComponent() {
			    return debugInfoPanel;
			}

			@Override
			public String getTitle() {
			    return "Generate AXI4 Debug Hardware IP Integrator demonstration design";
			}
		    }, contentPanel);
		    Point pt = MouseInfo.getPointerInfo().getLocation();
		    popup.show(pt.x + 5, pt.y + 5);
		}
	    });
	}

	@Override
	protected void initCompletionPage() {
	    // Clearing first keeps repeated visits, for example after Back and Next, from stacking
	    // duplicate content.
	    clearCompletionPage();

	    contentPane = getContentPane();
	    // The creation route uses its own layout. The original is saved only once, so the layout
	    // from a packaging visit is what gets restored later.
	    if (m_choicePage.isCreateIP()) {
		if (layoutManager == null) {
		    layoutManager = contentPane.getLayout();
		}
		contentPane.setLayout(new MigLayout("fill"));

		Font font = WizardStyle.getFont("Wizard.titleFont");
		MultilineLabel title = new HMultilineLabel("Create Peripheral");
		if (font != null) {
		    title.setFont(font);
		}
		setTitle("Create Peripheral");
		// The title rows are added only without the upgraded look and feel, matching the packaging
		// branch below.
		if (!HSystem.upgradeLookAndFeel()) {
		    contentPane.add(title, "growx,wrap");
		    HLabel title1 = new HLabel("");
		    title1.setFont(null);
		    contentPane.add(title1, "wrap");
		}

		// The summary goes in a transparent, borderless scroll pane that grows to fill the page.
		JScrollPane scrollPane = new JScrollPane(createCIPContent(), JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
			JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		SwingUtils.setOpaque(scrollPane, false);
		scrollPane.setBorder(SwingUtils.createEmptyBorder());
		contentPane.add(scrollPane, "grow,pushy,wrap");
	    }
	    else {
		// The packaging branch puts back the layout saved by an earlier creation visit, if there
		// was one.
		setTitle(TITLE);
		if (layoutManager != null) {
		    contentPane.setLayout(layoutManager);
		}
		if (!HSystem.upgradeLookAndFeel()) {
		    String tip = TITLE;
		    addTitle(TITLE);
		    addText("", null);
		}
		addText("The following pieces of information will be gathered:");
		addComponent(createContent());
	    }
	}

	/**
	 * Builds the creation summary: one numbered line for the IP with an interfaces link, optional
	 * lines for drivers, VIP and debug designs, the target directory, and the four next-step radio
	 * buttons.
	 */
	private JComponent createCIPContent() {
	    contentPanel = new HPanel(new MigLayout("nogrid"));
	    contentPane.setOpaque(false);

	    String tip = "IP Identification";
	    HLabel label = new HLabel("Peripheral Generation Summary");
	    contentPanel.add(label, "wrap");
	    // count numbers the lines actually shown; countFlag counts the IP plus each selected
	    // extra. The IP line is numbered only when countFlag exceeds 1.
	    int count = 1;
	    int countFlag = 1;
	    // Example: drivers and VIP selected with a memory-mapped interface present gives countFlag
	    // 3. The lines then read "1. IP (...)", "2. Driver...", "3. AXI4 VIP...".
	    if (!m_interfacePage.allStreams() && m_optionsPage.genDrivers.isSelected()) {
		countFlag++;
	    }

	    if (!m_interfacePage.allStreams() && m_optionsPage.axiBFM.isSelected()) {
		countFlag++;
	    }

	    if (!m_interfacePage.allStreams() && m_optionsPage.dbgHWDesign.isSelected()) {
		countFlag++;
	    }

	    tip = "IP created";
	    // The interface lines come from the AXI interfaces on m_ipComponent, read fresh on each
	    // visit so they match the latest edits.
	    final BusInterfaceVector busInterfaceVector = Peripheral.getAllAxiPeripheralInterfaces(m_ipComponent);
	    final HPanel sumPanel = new HPanel(new VerticalFlowLayout());
	    sumPanel.setOpaque(false);

	    // Each line reads like " 1. <protocol> <mode> Interface (Data Width: 32, Number of
	    // registers: 4)". Lite slaves add the register count and full slaves the memory size in
	    // bytes.
	    Iterator<BusInterface> iterator = busInterfaceVector.iterator();
	    int i = 0;
	    while (iterator.hasNext()) {
		BusInterface busInterface = iterator.next();

		String cipSummary = " ";
		cipSummary += (i + 1) + ". ";
		cipSummary += busInterface.getAxiProtocol() + " ";
		cipSummary += busInterface.getInterfaceMode() + " ";
		cipSummary += "Interface " + "(Data Width: ";
		cipSummary += busInterface.getBusParameter("WIZ_DATA_WIDTH").getValue();

		if (busInterface.getInterfaceMode() == BusInterface.InterfaceMode_SLAVE) {
		    if (busInterface.getAxiProtocol().equals("lite")) {
                        cipSummary += ", Number of registers: ";
			cipSummary += busInterface.getBusParameter("WIZ_NUM_REG").getValue();
		    }
		    else
                    if (busInterface.getAxiProtocol().equals("full")) {
                        cipSummary += ", Mem Size: ";
			cipSummary += busInterface.getBusParameter("WIZ_MEMORY_SIZE").getValue();
			cipSummary += " bytes";
		    }
		}
		cipSummary += ")";
		label = new HLabel(cipSummary);
		sumPanel.add(label);
		i++;
	    }

	    // The list is wrapped again so the popup opened by the interfaces link gets a MigLayout
	    // fill container.
	    final HPanel finalsumPanel = new HPanel(new MigLayout("fill"));
	    finalsumPanel.setOpaque(false);
	    finalsumPanel.add(sumPanel);
	    if (countFlag > 1) {
                label = new HLabel("   " + Integer.toString(count) + ". IP (" + m_vlnvPage.getVendor() + ":"
			+ m_vlnvPage.getLibrary() + ":" + m_vlnvPage.getPeripheralName() + ":"
			+ m_vlnvPage.getVersion() + ") with");
	    }
	    else {
                label = new HLabel("    IP (" + m_vlnvPage.getVendor() + ":" + m_vlnvPage.getLibrary()
			+ ":" + m_vlnvPage.getPeripheralName() + ":" + m_vlnvPage.getVersion()
			+ ") with");
	    }

	    contentPanel.add(label);

	    tip = "interface(s)";
	    // The link text is the interface count, for example "2 interface(s)"; clicking it shows
	    // the per-interface list in a popup.
	    HHyperLinkButton InterfaceCountButton = new HHyperLinkButton(String.valueOf(busInterfaceVector
		    .size() + " interface(s)"), PAResourceItoN.NewIpWizard_INTERFACE);
	    InterfaceCountButton.setIconTextGap(0);
	    InterfaceCountButton.setMargin(null);
	    InterfaceCountButton.setBorder(null);
	    contentPanel.add(InterfaceCountButton, "wrap");

	    InterfaceCountButton.addActionListener(new ActionListener() {

		@Override
		public void actionPerformed(ActionEvent e) {
		    HPopup popup = new HPopup(new HPopup.HPopupContent() {

			@Override
			public Component getComponent() {
			    return finalsumPanel;
			}

			@Override
			public String getTitle() {
			    return "Interfaces";
			}
		    }, contentPane);
		    Point pt = MouseInfo.getPointerInfo().getLocation();
		    popup.show(pt.x + 5, pt.y + 5);
		}
	    });
            count++;

	    // The driver line depends on disableDriverGeneration, not on the options checkbox, and is
	    // left out when every interface is a stream.
	    if (!m_interfacePage.disableDriverGeneration() && !m_interfacePage.allStreams()) {
                label = new HLabel("   " + Integer.toString(count) + ". Driver(v1_00_a) and testapp");
		contentPanel.add(label);
		contentPanel.add(driversButton, "wrap");
                count++;
	    }

	    // The VIP and debug design lines appear only when their checkbox is selected and at least
	    // one interface is memory mapped.
	    if (m_optionsPage.axiBFM.isSelected() && !m_interfacePage.allStreams()) {
                label = new HLabel("   " + Integer.toString(count) + ". AXI4 VIP Simulation demonstration design");
		contentPanel.add(label);
		contentPanel.add(bfmButton, "wrap");
                count++;
	    }

	    if (m_optionsPage.dbgHWDesign.isSelected() && !m_interfacePage.allStreams()) {
                label = new HLabel("   " + Integer.toString(count) + ". AXI4 Debug Hardware Simulation demonstration design");
		contentPanel.add(label);
		contentPanel.add(dbgHWDesignButton, "wrap");
                count++;
	    }

	    label = new HLabel(" ");
	    contentPanel.add(label, "wrap");

	    label = new HLabel("Peripheral created will be available in the catalog :");
	    contentPanel.add(label, "wrap");

            // Directory where the peripheral will be created, as entered on the VLNV page.
            label = new HLabel("        " + m_vlnvPage.getPeripheralDirectory());
	    contentPanel.add(label, "wrap");

	    label = new HLabel(" ");
	    contentPanel.add(label, "wrap");

	    label = new HLabel("Next Steps: ");
	    contentPanel.add(label, "wrap");

	    // The four after-creation choices share one ButtonGroup. Each listener writes its
	    // PreferenceValue into userPref when it becomes selected.
	    preference = new ButtonGroup();
	    GridPanel gp = new GridPanel(SwingUtils.createEmptyBorder());
	    int gridy = 0;

	    // Read before the setup calls below overwrite userPref, so the earlier choice survives a
	    // rebuild. userPref starts at 1, so this value is never 0 in the shown code and the
	    // restore block always runs.
	    int prevSelection = getAfterCreationPreference();

            addIpToCatalog = gp.createRadioButton(0, gridy++, "Add IP to the repository",
			    PAResourceItoN.NewIpWizard_ADD_IP_TO_REPOSITORY, preference, true, true, true);
            
	    // Each button's setup also writes its own value into userPref; the restore block below
	    // decides the final value.
	    setAfterCreationPreference(PreferenceValue.ONLY_ADD_IP.getValue());
	    addIpToCatalog.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    if (addIpToCatalog.isSelected()) {
			setAfterCreationPreference(PreferenceValue.ONLY_ADD_IP.getValue());
		    }
		}
	    });

            addIpToCatalogAndOpenForEdit = gp.createRadioButton(0, gridy++, "Edit IP",
			PAResourceItoN.NewIpWizard_EDIT_IP, preference, true, false, true);
	    setAfterCreationPreference(PreferenceValue.ADD_IP_AND_EDIT_IP.getValue());
	    addIpToCatalogAndOpenForEdit.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    if (addIpToCatalogAndOpenForEdit.isSelected()) {
			setAfterCreationPreference(PreferenceValue.ADD_IP_AND_EDIT_IP.getValue());
		    }
		}
	    });

	    // The verification choices are enabled only when their demonstration design will be
	    // generated, which needs at least one memory-mapped interface.
	    addIpToCatalogAndOpenDesign = gp.createRadioButton(0, gridy++, "Verify Peripheral IP using AXI4 VIP",
		    PAResourceItoN.NewIpWizard_VERIFY_PERIPHERAL_IP_USING_AXI4_VIP, preference, true, false, true);
	    if (m_optionsPage.axiBFM.isSelected() && !m_interfacePage.allStreams()) {
		addIpToCatalogAndOpenDesign.setEnabled(true);
	    }
	    else {
		addIpToCatalogAndOpenDesign.setEnabled(false);
	    }

	    addIpToCatalogAndOpenDesign.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    if (addIpToCatalogAndOpenDesign.isSelected()) {
			setAfterCreationPreference(PreferenceValue.ADD_IP_AND_OPEN_DESIGN.getValue());
		    }
		}
	    });

	    addIpToCatalogAndOpenDebugHwDesign = gp.createRadioButton(0, gridy, "Verify peripheral IP using JTAG interface",
		    PAResourceItoN.NewIpWizard_VERIFY_PERIPHERAL_IP_USING_JTAG_INTERFACE, preference, true, false, true);
	    if (m_optionsPage.dbgHWDesign.isSelected() && !m_interfacePage.allStreams()) {
		addIpToCatalogAndOpenDebugHwDesign.setEnabled(true);
	    }
	    else {
		addIpToCatalogAndOpenDebugHwDesign.setEnabled(false);
	    }

	    addIpToCatalogAndOpenDebugHwDesign.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    if (addIpToCatalogAndOpenDebugHwDesign.isSelected()) {
			setAfterCreationPreference(PreferenceValue.ADD_IP_AND_OPEN_DEBUG_HW_DESIGN.getValue());
		    }
		}
	    });

	    // Restores the earlier choice. A verification choice whose design is no longer generated
	    // falls back to add-only. Example: VIP verification chosen, then Back and VIP unchecked,
	    // gives addIpToCatalog selected with userPref 1.
	    if (prevSelection != 0) {
		if (prevSelection == PreferenceValue.ONLY_ADD_IP.getValue()) {
		    addIpToCatalog.setSelected(true);
		    setAfterCreationPreference(PreferenceValue.ONLY_ADD_IP.getValue());
		}
		else
		if (prevSelection == PreferenceValue.ADD_IP_AND_EDIT_IP.getValue()) {
		    addIpToCatalogAndOpenForEdit.setSelected(true);
		    setAfterCreationPreference(PreferenceValue.ADD_IP_AND_EDIT_IP.getValue());
		}
		else
		if (prevSelection == PreferenceValue.ADD_IP_AND_OPEN_DESIGN.getValue()
			&& !m_interfacePage.allStreams()
			&& m_optionsPage.axiBFM.isSelected()) {
		    addIpToCatalogAndOpenDesign.setSelected(true);
		    setAfterCreationPreference(PreferenceValue.ADD_IP_AND_OPEN_DESIGN.getValue());
		}
		else
		if (prevSelection == PreferenceValue.ADD_IP_AND_OPEN_DEBUG_HW_DESIGN.getValue()
			&& !m_interfacePage.allStreams()
			&& m_optionsPage.dbgHWDesign.isSelected()) {
		    addIpToCatalogAndOpenDebugHwDesign.setSelected(true);
		    setAfterCreationPreference(PreferenceValue.ADD_IP_AND_OPEN_DEBUG_HW_DESIGN.getValue());
		}
		else {
		    addIpToCatalog.setSelected(true);
		    setAfterCreationPreference(PreferenceValue.ONLY_ADD_IP.getValue());
		}
	    }

	    contentPanel.add(gp, null);

	    return contentPanel;
	}

	/**
	 * Packaging summary. Library cores get a note about sub-core use and component.xml; other
	 * options list ports, parameters, interfaces and memory maps, plus the path of the
	 * component.xml to be created.
	 */
	private JComponent createContent() {
	    GridPanel listContent = new GridPanel();
	    listContent.setOpaque(false);
	    int gridy = 0;

	    ImageIcon icon = HIcon.REFERENCED_SOURCE_MINI.get10Icon();
	    listContent.createLabel(0, gridy++, "Identification information based on top module name", icon, true);
	    listContent.createLabel(0, gridy++, "Family compatibility based on part in the project", icon, true);
	    listContent.createLabel(0, gridy++, "File(s) from Synthesis and Simulation file sets", icon,
		    true);
            // The library-core branch puts its note at the current gridy without advancing it,
            // since nothing follows it.
            if (m_locationPage.isLibraryCore()) {
                listContent.addGap(0, gridy++);
                listContent.addGap(0, gridy++);
                String txt = "A library core is being created, which can not be generated on its own, but may be incorporated to deliver its files in a sub-core reference in other IP. Files will be found in the indicated directory, and for any vhdl files, the directory name will be used as the library. The following file will be created on disk in the specified directory: component.xml.";
                listContent.createMultiLinePanel(0, gridy, "Note:", txt, true);
            } else {
                listContent.createLabel(0, gridy++, "Ports from the file containing the top module", icon, true);
                listContent.createLabel(0, gridy++, "Parameters from the file containing the top module", icon, true);
                listContent.createLabel(0, gridy++, "Bus Interfaces based on port names", icon, true);
                listContent
                        .createLabel(0, gridy++, "Address Spaces and Memory Maps based on inferred bus interfaces", icon, true);
                listContent.addGap(0, gridy++);
                listContent.addGap(0, gridy++);
                // Built from the directory chosen on the location page, for example
                // /work/ip_repo/component.xml.
                String xmlPath = m_locationPage.getSourceDirectory() + "/component.xml";
                String msg = "Following file will be created on disk along with corresponding customization files: <br>" + xmlPath;
                listContent.createMultiLinePanel(0, gridy, "", msg, true);
            }
	    return listContent;
	}

	/**
	 * Holds the selected PreferenceValue number. onFinish's creation task reads it to decide
	 * whether to open the IP for editing or run an example design.
	 */
	private void setAfterCreationPreference(int value) {

	    userPref = value;
	}

	private int getAfterCreationPreference() {

	    return userPref;
	}

	@Override
	public void setupWizardButtons() {
	    super.setupWizardButtons();
	    fireButtonEvent(3301, "FINISH");
	}
    }

    /**
     * Holds a separate read-only HTML pane, infoPane, which is the part actually placed in the
     * layout through getEditorPane. Clicking a link in it opens the URL through PAEnvUtils.
     */
    private class EditorPane extends HEditorPane {
	HEditorPane infoPane;
	String infoText;

	private EditorPane(String text, HResource resource) {
	    super(resource);
	    infoText = text;
	    infoPane = new HEditorPane(null);
	    infoPane.setContentType("text/html");
	    infoPane.setBackground(null);
	    infoPane.setText(infoText);
	    infoPane.setEditable(false);
	    // Only ACTIVATED events open the link; hover enter and exit events are ignored.
	    infoPane.addHyperlinkListener(new HyperlinkListener() {
		public void hyperlinkUpdate(HyperlinkEvent e) {
		    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			PAEnvUtils.sharedInstance().openHTML(null, e.getURL().toString());
		    }
		}
	    });
	}

	/**
	 * Callers add this inner pane, not the wrapper, to their layout and toggle its visibility.
	 */
	public HEditorPane getEditorPane() {
	    return infoPane;
	}
    }

    /**
     * Collects name, version, display name, description and location for a new peripheral; vendor
     * and library always come from the packager preferences. Its Next creates m_ipComponent the
     * first time and afterwards syncs edits into it. It also blocks on an existing IP on disk or
     * on VLNV validation errors.
     */
    private class VLNVPage extends HWizardPage {

	private static final String TITLE = "Peripheral Details";
	private static final String DESCRIPTION = "Specify name, version and description for the new peripheral";
	private HTextField m_ipName;
	private HTextField m_version;
	private HTextField m_displayName;
	private HTextField m_description;
	private HFileChooserPanel m_fileChooserPanel;
	/**
	 * When checked, an IP already on disk does not block Next, and the creation task passes it to
	 * generatePeripheral as the overwrite flag.
	 */
	private HCheckBox m_overWriteExistingPeripheral;

	VLNVPage() {
	    super(TITLE, DESCRIPTION);
	}

	/**
	 * Returns true at once if the component already exists. Otherwise it checks the directory,
	 * creates the component, adds the default interface and builds the symbol and interrupt
	 * checkbox into the interface page. Every step after creation runs only once per wizard, so
	 * these widgets are never added twice.
	 */
	private boolean createIPComponent() {
	    if (m_ipComponent == null) {
		StringVector errMsg = new StringVector();
                boolean status = true;
                String peripheralDir = getPeripheralDirectory();

                // An empty or missing directory, or an existing one that cannot be written, makes
                // the method return false; Next then stays on this page.
                if (peripheralDir == null || peripheralDir.isEmpty()) {
                    return false;
                }
                File directory = new File(peripheralDir);
                if (directory.exists() && !directory.canWrite()) {
                    return false;
                }

                // Only the created component is kept in the outer field; errMsg collects any
                // reasons creation failed.
                m_ipComponent = Peripheral.createAxiPeripheral(getVendor(), getLibrary(), getPeripheralName(),
                    getVersion(), peripheralDir, errMsg);
                // On failure the collected messages are joined into one HTML error that points at
                // the packager default values in the project settings.
                if (m_ipComponent == null) {
                    if (!errMsg.equals("")) {
                        StringBuilder message = new StringBuilder("<html>");
                        for (String msg : errMsg) {
                            message.append(msg);
                        }
                        message.append("Please ensure 'Default Values' are rightly set in Project Settings -> IP -> Packager.");
                        message.append("</html>");
                        status = false;
                        HOptionPane.showMessageDialog(this, message, "Error",JOptionPane.ERROR_MESSAGE);
                        return status;
                    }
                }

		// The display name and description are set here because creation takes only vendor,
		// library, name, version and directory.
		m_ipComponent.setDisplayName(m_vlnvPage.getDisplayName());
		m_ipComponent.setDescription(m_vlnvPage.getPeripheralDesc());

		//Create default interface
		m_interfacePage.createNewInterface();

		// The symbol is built after the default interface exists, so its first load shows that
		// interface.
		m_ipSymbol = new PeripheralIPSymbol(m_ipComponent, m_projTab);
                // The interrupt checkbox is created here, not in the interface page, because its
                // listener needs the component and symbol just made.
                m_interfacePage.m_interrupt = new HCheckBox("Enable Interrupt Support", false,
                        PAResourceItoN.NewIpWizard_ENABLE_INTERRUPT_SUPPORT);
                final HCheckBox checkBox = m_interfacePage.m_interrupt;

                //By default, interrupt is disabled
                m_interfacePage.setInterruptSelection(false);

                //interrupt check box
                checkBox.addActionListener(new ActionListener() {

                    // The click has already toggled the box. When bus names are invalid the toggle
                    // is reverted, the errors are shown and focus goes to the name field, so
                    // interrupts cannot change while names are broken.
                    @Override
                    public void actionPerformed(ActionEvent e) {

                        StringVector errorMessages = new StringVector();
                        if (Peripheral.validateFacet(m_ipComponent, "BUS_NAME", errorMessages)) {
                            checkBox.setSelected(!checkBox.isSelected());
                            StringBuilder messages = new StringBuilder();
                            for (String errorMessage : errorMessages) {
                                messages.append(errorMessage);
                            }
                            HOptionPane.showMessageDialog(m_interfacePage, messages.toString(), "Invalid Interface",
                                JOptionPane.ERROR_MESSAGE);
                            m_interfacePage.nameField.requestFocusInWindow();
                            return;
                        }

                        // Enabling can fail; the message names the limit of 15 AXI interfaces. The
                        // box and the stored selection are then reset to off.
                        if (checkBox.isSelected()) {
                            if (Peripheral.enableInterrupt(m_ipComponent)) {
                                if (m_ipSymbol != null) {
                                    m_ipSymbol.loadIPSymbol();
                                }
                                m_interfacePage.setInterruptSelection(true);                                    
                            }
                            else {
                                HOptionPane.showMessageDialog(m_interfacePage,
                                    "To enable interrupt, component must have 15 or less AXI interfaces.", "Error",
                                    JOptionPane.ERROR_MESSAGE);
                                checkBox.setSelected(false);
                                m_interfacePage.setInterruptSelection(false);
                            }
                        }
                        else {
                            // Disabling reloads the symbol only when the removal succeeded, but
                            // always refreshes the right canvas and clears the stored selection.
                            if (Peripheral.disableInterrupt(m_ipComponent)) {
                                if (m_ipSymbol != null) {
                                    m_ipSymbol.loadIPSymbol();
                                }
                            }
                            m_interfacePage.setVisibility4CompsInRightCanvas();
                            m_interfacePage.setInterruptSelection(false);
                        }
                    }
                });

                // The checkbox sits above the symbol in the interface page's left pane; the symbol
                // takes the remaining height.
                m_interfacePage.m_ipSymbolContainer.add(checkBox, "wrap");
                m_interfacePage.m_ipSymbolContainer.add(m_ipSymbol, "grow,pushy");
                m_interfacePage.setVisibility4CompsInRightCanvas();
		m_ipSymbol.loadIPSymbol();
		return true;
	    }
	    return true;
	}

	/**
	 * Builds the text fields with defaults myip, 1.0, myip_v1.0 and "My new AXI IP". It also sets
	 * up the location chooser and a listener that keeps the display name derived from name and
	 * version.
	 */
	public JComponent createWizardContent() {
	    GridPanel content = new GridPanel();

	    int gridy = 0;

	    // Collect details.
	    HResourceUtils.ms_tipUseCaption = "Name";
	    // ms_tipUseCaption is a static shared setting changed before each field is created, so it
	    // is left at "Description" after this method.
	    m_ipName = content.createTextField(0, gridy++, "Name:", "myip", PAResourceItoN.NewIpWizard_NAME_MYIP,
		    true, true);

	    HResourceUtils.ms_tipUseCaption = "Version:";
	    m_version = content.createTextField(0, gridy++, "Version:", "1.0",
		    PAResourceItoN.NewIpWizard_VERSION, true, true);

	    HResourceUtils.ms_tipUseCaption = "Display Name";
	    m_displayName = content.createTextField(0, gridy++, "Display name:", "myip_v1.0",
		    PAResourceItoN.NewIpWizard_DISPLAY_NAME, true, true);

	    HResourceUtils.ms_tipUseCaption = "Description";
	    m_description = content.createTextField(0, gridy++, "Description:", "My new AXI IP",
		    PAResourceItoN.NewIpWizard_DESCRIPTION_MY_NEW_AXI_IP, true, true);

	    content.createLabel(0, gridy, "IP location:", false);
	    m_fileChooserPanel = new HFileChooserPanel(this, "IP Definition Source Location", PlanAhead
		    .sharedInstance().getProjectsRoot(), false, true,
		    PAResourceItoN.NewIpWizard_IP_DEFINITION_SOURCE_LOCATION);
	    // A relative preference is resolved against the project directory. Example: project
	    // /work/proj with ../ip_repo gives /work/ip_repo. When the result is not a valid path the
	    // project directory is used instead.
	    String relativePreference = UserPreferences.sharedInstance().getPreference("DEFAULT_CREATE_IP_LOCATION",
		    "../ip_repo");
	    String cipDirectory = HFileUtils.isAbsolutePath(relativePreference) ? HFileUtils
		    .getCanonicalPath(relativePreference)
		    : HFileUtils.getCanonicalPath(HFileUtils.appendFileSeparator(m_projTab.getProject()
			    .getDirectoryName()) + relativePreference);
	    m_fileChooserPanel.setDefaultPath(HFileUtils.isValidPath(cipDirectory) ? cipDirectory : m_projTab
		    .getProject().getDirectoryName());
	    content.addComponent(1, gridy++, m_fileChooserPanel, true);

            m_overWriteExistingPeripheral = new HCheckBox("Overwrite existing", false,
                    PAResourceItoN.NewIpWizard_OVERWRITE_EXISTING);
	    content.addComponent(0, gridy++, m_overWriteExistingPeripheral, true);	
	    
	    // Every edit to the name or version rewrites the display name as name + "_v" + version,
	    // for example myip and 1.0 give myip_v1.0. Any manual display name is replaced on the next
	    // such edit.
	    DocumentListener documentListener = new DocumentListener() {
		public void changedUpdate(DocumentEvent e) {
		    updateDisplayName();
		}

		public void removeUpdate(DocumentEvent e) {
		    updateDisplayName();
		}

		public void insertUpdate(DocumentEvent e) {
		    updateDisplayName();
		}

		public void updateDisplayName() {
		    String displayName = String.format("%s_v%s", m_ipName.getText(), m_version.getText());
		    m_displayName.setText(displayName);

		}
	    };

	    // Only the name and version fields drive the display name; editing it directly does not
	    // trigger the listener.
	    m_ipName.getDocument().addDocumentListener(documentListener);
	    m_version.getDocument().addDocumentListener(documentListener);

	    return content;
	}

	/**
	 * Vendor and library cannot be edited on this page; both come from the packager preferences at
	 * each call.
	 */
	public String getVendor() {
	    return PackagerPreferences.getDefaultVendor();
	}

	public String getLibrary() {
            return PackagerPreferences.getDefaultLibrary();
	}

    public String getPeripheralName() {
	    return m_ipName.getText();
	}

	public String getVersion() {
	    return m_version.getText();
	}

	public String getDisplayName() {
	    return m_displayName.getText();
	}

	public String getPeripheralDesc() {
	    return m_description.getText();
	}

        /**
         * Returns "" before the content exists; createIPComponent and Next both treat "" as a
         * reason to stay.
         */
        public String getPeripheralDirectory() {
	    return m_fileChooserPanel == null ? "" : m_fileChooserPanel.getDirectoryName(true, false);
	}
	/**
	 * Next creates the component on first use, or on later visits syncs only the fields that
	 * differ and renames the symbol to the display name. It then checks for an existing IP on disk
	 * and for VLNV errors before moving to the interface page.
	 */
	@Override
	public void setupWizardButtons() {
	    super.setupWizardButtons();
	    setNextAction(new AbstractAction("Next") {
		public void actionPerformed(ActionEvent e) {
                    // A failed creation returns without navigating; m_ipComponent stays null, so
                    // the next click tries again.
                    if (m_ipComponent == null) {
                        boolean success = createIPComponent();
                        if (!success) {
                            return;
                        }
                    }
                    else {
                        // The same directory checks as in creation, so a changed location must
                        // still be non-empty and writable if it exists.
                        String peripheralDir = getPeripheralDirectory();

                        if (peripheralDir == null || peripheralDir.isEmpty()) {
                            return;
                        }
                        File directory = new File(peripheralDir);
                        if (directory.exists() && !directory.canWrite()) {
                            return;
                        }
                        
                    // Each setter is called only when the value actually changed.
                    if (!m_ipComponent.getName().equals(getPeripheralName())) 
                        m_ipComponent.setName(getPeripheralName());
                    if (!m_ipComponent.getVersion().equals(getVersion()))
                        m_ipComponent.setVersion(getVersion());
                    if (!m_ipComponent.getDisplayName().equals(getDisplayName()))
                        m_ipComponent.setDisplayName(getDisplayName());
                    if (!m_ipComponent.getDescription().equals(getPeripheralDesc()))
                        m_ipComponent.setDescription(getPeripheralDesc());
                    if (!m_ipComponent.getRootDirectory().equals(peripheralDir))
                        m_ipComponent.setRootDirectory(peripheralDir);
			// The symbol view shows the display name, so it is renamed and reloaded after the
			// sync.
			CoreSymbolView coreSymbolView = m_ipSymbol.getCoreSymbolView();
			coreSymbolView.setModuleName(getDisplayName());
			m_ipSymbol.loadIPSymbol();
		    }

		   StringVector errorMessages = new StringVector();
                    StringBuilder message = new StringBuilder("<html>");

                    // An IP with this identity already on disk blocks Next unless overwrite is
                    // checked; changing the name or version avoids it.
                    if (m_ipComponent != null
                            && Peripheral.isPeriIPExistsOnDisk(m_ipComponent)
	 				    && !m_overWriteExistingPeripheral.isSelected()) {
                        String msg  = "The IP already exists. Change either IP name or version to create a new IP";
                        HOptionPane.showMessageDialog(m_interfacePage, msg,
                            "Error", JOptionPane.ERROR_MESSAGE);
                        return;                        
                   }	                                        

                    // validateFacet returns true when it found problems and fills errorMessages;
                    // here the VLNV problems are shown one per line.
                    if (Peripheral.validateFacet(m_ipComponent, "VLNV", errorMessages)) {
                        for (String errorMessage : errorMessages) {
                            message.append(errorMessage + "<br>");
                        }
                        message.append("</html>");
                        HOptionPane.showMessageDialog(m_interfacePage, message.toString(), "Error",
                                                      JOptionPane.ERROR_MESSAGE);
                        return;
			}

		    // Resetting the dividers before showing the page keeps the 30% split even after
		    // earlier user drags.
		    setNextPage(m_interfacePage);

		    // reset the split pane dividers of the interface page
		    m_interfacePage.setDividersLocation();

		    AbstractDialogPage next = getNextPage();
		    if (next != null) {
			setCurrentPage(next, false);
		    }
		}

	    });

	}
    }

    /**
     * CIP options page
     */
    private class CIPOptionsPage extends HWizardPage {

	/**
	 * Three generation options: drivers, AXI4 VIP demonstration design and debug hardware design,
	 * all checked by default, each with a "more info" popup. The interface page's Next enables or
	 * clears them, and the finish page and creation task read their state.
	 */
	private static final String TITLE = "Additional Create Peripheral Options";
        private static final String DESCRIPTION = "Select additional options to be generated during creation";
	/**
	 * Filled once by addControls from the constructor; createWizardContent returns this same
	 * instance on every call.
	 */
	private HPanel parentContainer = new HPanel(new MigLayout(""));

	/**
	 * Public so the interface page's Next, the finish summary and the creation task can read and
	 * change selection and enabled state directly.
	 */
	public JCheckBox genDrivers;
	public JCheckBox axiBFM;
	public JCheckBox dbgHWDesign;
	public HPanel bfmPanel;
	public HPanel driversPanel;
        public HPanel dbgHWDesignPanel;
	public final HPanel driverInfoPanel;
	public final HPanel bfmInfoPanel;
	public final HPanel debugInfoPanel;
	public HHyperLinkButton bfmButton;
	public HHyperLinkButton driversButton;
        public HHyperLinkButton dbgHWDesignButton;

	CIPOptionsPage() {
            super(TITLE, DESCRIPTION);
            String spaces = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
	    // Drivers are generated only when this box is checked and at least one interface is memory
	    // mapped; the interface page also disables and clears it when drivers cannot be made.
	    genDrivers = new HCheckBox("Generate Drivers (Only for AXI4 Full/Lite Slave interfaces)", true,
		    PAResourceItoN.NewIpWizard_GENERATE_DRIVERS);
	    String txt = "Create software driver files which contain address offset of software addressable registers in the generated peripheral, "
		    + "as well as some common masks and simple register access macros or utility functions. The software driver self test example file contains "
		    + "self test example code to test various hardware features of your peripheral.";
	    HStyledLabel genDriversInfoLabel = new HStyledLabel(
		    "<html>"
			    + spaces
			    + "Create software driver files which contain address offset of software addressable registers in the generated<br>"
			    + spaces
			    + "peripheral, as well as some common masks and simple register access macros or utility functions. The software<br>"
			    + spaces
			    + "driver self test example file contains self test example code to test various hardware features of your peripheral.</html>");
	    genDriversInfoLabel.setLineWrap(true);
	    genDriversInfoLabel.setShowTooltip(true);
	    genDriversInfoLabel.setToolTipText(txt);
	    driverInfoPanel = new HPanel(new MigLayout("fill"));
	    driverInfoPanel.setOpaque(true);
	    driverInfoPanel.add(genDriversInfoLabel);
	    driversButton = new HHyperLinkButton("more info", PAResourceItoN.NewIpWizard_MORE_INFO);
	    driversButton.setIconTextGap(0);
	    driversButton.setMargin(null);
	    driversButton.setBorder(null);

	    // Each checkbox shares a zero-inset row with its "more info" link; the row also anchors
	    // that link's popup.
	    driversPanel = new HPanel(new MigLayout("ins 0"));
	    driversPanel.add(genDrivers);
	    driversPanel.add(driversButton);
	    driversButton.addActionListener(new ActionListener() {

		@Override
		public void actionPerformed(ActionEvent e) {
		    HPopup popup = new HPopup(new HPopup.HPopupContent() {

			@Override
			public Component getComponent() {
			    return driverInfoPanel;
			}

			@Override
			public String getTitle() {
			    return "Generate Drivers";
			}
		    }, driversPanel);
		    Point pt = MouseInfo.getPointerInfo().getLocation();
		    popup.show(pt.x + 5, pt.y + 5);
		}
	    });

	    // The interface page enables this box only when a memory-mapped interface exists; creation
	    // still checks allStreams before generating.
	    axiBFM = new HCheckBox(
                    "Generate AXI4 VIP Simulation IP Integrator demonstration design (Not supported for Stream interfaces yet)", true,
		    PAResourceItoN.NewIpWizard_GENERATE_AXI4_VIP_SIMULATION_IP_INTEGRATOR);
	    txt = "Create Tcl script to generate IP Integrator based IP Integrator demonstration design and VIP testbench to exercise the read and write transactions of the IP. Note: The AXI4 VIP requires the availability of an AXI4 VIP license feature. Simulation will error out if the license is not available. Ensure that you have this feature available when you select this setting. If you do not have access to the license feature contact your nearest Contoso sales office on purchasing this feature.";
            HStyledLabel axiBFMInfoLabel = new HStyledLabel(
                    "<html>"
			    + spaces
			    + "Create Tcl script to generate IP Integrator based IP Integrator demonstration design and VIP testbench to exercise the read and<br>"
			    + spaces
			    + "write transactions of the IP.<br>"
                            + spaces + "<b>Note:</b><br>"
			    + spaces
			    + "The AXI4 VIP requires the availability of an AXI4 VIP license feature. Simulation will error out if the license<br>"
			    + spaces
			    + "is not available. Ensure that you have this feature available when you select this setting. If you do not have<br>"
			    + spaces
			    + "access to the license feature contact your nearest Contoso sales office on purchasing this feature.</html>");
	    axiBFMInfoLabel.setLineWrap(true);
	    axiBFMInfoLabel.setShowTooltip(true);
	    axiBFMInfoLabel.setToolTipText(txt);
	    bfmInfoPanel = new HPanel(new MigLayout("fill"));
	    bfmInfoPanel.setOpaque(false);
	    bfmInfoPanel.add(axiBFMInfoLabel);
	    bfmButton = new HHyperLinkButton("more info", PAResourceItoN.NewIpWizard_MORE_INFO);
	    bfmButton.setIconTextGap(0);
	    bfmButton.setMargin(null);
	    bfmButton.setBorder(null);

	    bfmPanel = new HPanel(new MigLayout("ins 0"));
	    bfmPanel.add(axiBFM);
	    bfmPanel.add(bfmButton);
	    bfmButton.addActionListener(new ActionListener() {

		@Override
		public void actionPerformed(ActionEvent e) {
		    HPopup popup = new HPopup(new HPopup.HPopupContent() {

			@Override
			public Component getComponent() {
			    return bfmInfoPanel;
			}

			@Override
			public String getTitle() {
			    return "Generate AXI4 VIP Simulation IP Integrator demonstration design";
			}
		    }, bfmPanel);
		    Point pt = MouseInfo.getPointerInfo().getLocation();
		    popup.show(pt.x + 5, pt.y + 5);
		}
	    });

	    dbgHWDesign = new HCheckBox(
		    "Generate AXI4 Debug Hardware IP Integrator demonstration design (Not supported for Stream interfaces yet)", true,
		    PAResourceItoN.NewIpWizard_GENERATE_AXI4_DEBUG_HARDWARE_IP_INTEGRATOR);
	    txt = "Create Tcl script to generate IP Integrator based Debug Hardware IP Integrator demonstration design and Hardware Tcl to exercise read/write transaction of the IP";
	    HStyledLabel debugHWDesignLabel = new HStyledLabel(
		    "<html>"
			    + spaces
			    + "Create Tcl script to generate IP Integrator based Debug Hardware IP Integrator demonstration design and Hardware Tcl to exercise<br>"
			    + spaces + "read/write transaction of the IP</html>");
	    debugHWDesignLabel.setLineWrap(true);
	    debugHWDesignLabel.setShowTooltip(true);
	    debugHWDesignLabel.setToolTipText(txt);
	    debugInfoPanel = new HPanel(new MigLayout("fill"));
	    debugInfoPanel.setOpaque(false);
	    debugInfoPanel.add(debugHWDesignLabel);
	    dbgHWDesignButton = new HHyperLinkButton("more info", PAResourceItoN.NewIpWizard_MORE_INFO);
	    dbgHWDesignButton.setIconTextGap(0);
	    dbgHWDesignButton.setMargin(null);
	    dbgHWDesignButton.setBorder(null);

	    dbgHWDesignPanel = new HPanel(new MigLayout("ins 0"));
	    dbgHWDesignPanel.add(dbgHWDesign);
	    dbgHWDesignPanel.add(dbgHWDesignButton);
	    dbgHWDesignButton.addActionListener(new ActionListener() {

		@Override
		public void actionPerformed(ActionEvent e) {
		    HPopup popup = new HPopup(new HPopup.HPopupContent() {

			@Override
			public Component getComponent() {
			    return debugInfoPanel;
			}

			@Override
			public String getTitle() {
			    return "Generate AXI4 Debug Hardware IP Integrator demonstration design";
			}
		    }, dbgHWDesignPanel);
		    Point pt = MouseInfo.getPointerInfo().getLocation();
		    popup.show(pt.x + 5, pt.y + 5);
		}
	    });

	    // Controls are added in the constructor, so the page's content is complete before it is
	    // ever shown.
	    addControls();
	}

	public void addControls() {
	    parentContainer.add(driversPanel, "wrap");
	    parentContainer.add(bfmPanel, "wrap");
	    parentContainer.add(dbgHWDesignPanel, "wrap");
	}

	/**
	 * Returns the panel built in the constructor, not a new one.
	 */
	public JComponent createWizardContent() {
	    return parentContainer;
	}

	/**
	 * Next always goes to the finish page; this page has nothing to validate.
	 */
	@Override
	public void setupWizardButtons() {
	    super.setupWizardButtons();
	    setNextAction(new AbstractAction("Next") {
		public void actionPerformed(ActionEvent e) {
		    setNextPage(m_finishPage);

		    AbstractDialogPage next = getNextPage();
		    if (next != null) {
			setCurrentPage(next, false);
		    }

		}

	    });

	}

    }
        
 
    /**
     * IP Packager edit project name page for Edit IP flow
     */
    private class EditIPProjectPage extends HWizardPage {
        /**
         * Project name and location for the edit project opened after directory packaging. Next
         * validates through the chooser and jumps straight to the finish page. OnFinishLongTask
         * passes the name and directory to editIpInProject.
         */
        public static final String TITLE = "Edit in IP Packager Project Name";
        private static final String DESCRIPTION = "Enter a name for your project and specify a directory where the project data files will be stored";
        /**
         * The wizard passed in, which is this NewIpWizard; its Next action and navigation are set
         * through this reference.
         */
        private HWizardDialog m_wizard;
        private EditIPProjectNameChooser m_projectNameChooser;
        
        public EditIPProjectPage(HWizardDialog wizard) {
            super(TITLE, DESCRIPTION);
            m_wizard = wizard;
        }

        public JComponent createWizardContent() {
            GridPanel panel = new GridPanel(false, HWizardDialog.CONTENT_INSETS);
        
            // The chooser starts in the location page's source directory. The default name is
            // "edit_ip" for packaging, or name + "_v" + version (for example myip_v1.0) on the
            // creation route.
            m_projectNameChooser = new EditIPProjectNameChooser(m_wizard, NewIpWizard.this.m_locationPage.getSourceDirectory(), 
                m_choicePage.isCreateIP() ? String.format("%s_v%s", m_vlnvPage.getPeripheralName(), m_vlnvPage.getVersion()) : "edit_ip");
            panel.addComponent(0, 0, m_projectNameChooser, true);
            return panel;
        }

        @Override
        public void setupWizardButtons() {
            super.setupWizardButtons();
            m_wizard.setNextAction(new AbstractAction("Next") {
                public void actionPerformed(ActionEvent e) {
                    // Stays on the page when the chooser rejects the name or location.
                    if (!m_projectNameChooser.checkProjectNameAndLocation()) {
                        return;
                    }
                    m_wizard.setCurrentPage(m_finishPage);
                }
            });
        }
        
        /**
         * Both getters need createWizardContent to have run; OnFinishLongTask calls them only for
         * directory packaging, which routes through this page.
         */
        public String getProjectName() {
            return m_projectNameChooser.getProjectName();
        }
        public String getProjectDirectory() {
            return m_projectNameChooser.getProjectLocation();
        }
    }
    
        
    /**
     * Reads PACKAGER_AUTO_INCLUDE_SOURCE_PROJECT_ARCHIVE, default false; the value goes as the
     * last argument to every packageProject call.
     */
    private boolean isIncludeSourceProjectArchive() {
        boolean includeSource = UserPreferences.sharedInstance()
          .getPreference("PACKAGER_AUTO_INCLUDE_SOURCE_PROJECT_ARCHIVE", false);
        return includeSource;
    }
    

    /**
     * Runs the base finish first, then starts either the creation task or the packaging task under
     * a progress dialog parented to the project frame.
     */
    @Override
    public void onFinish() {
	super.onFinish();
	if (m_choicePage.isCreateIP()) {
            // Creation task: makes a new peripheral from the VLNV page, replays the user's
            // interfaces, generates and writes it, then acts on the after-creation choice.
            // noErrorFlag stops later steps once one fails.
            MsgLongTask createIPTask = new MsgLongTask() {
		// These fields shadow the wizard's: the task works on a component of its own, made by
		// DesignCommands.createPeripheral, not on the one edited in the wizard.
		protected IPComponentDefinition m_ipComponent;
		protected int m_preferenceValue;

		@Override
		public String getTaskTitle() {
		    return "Create Peripheral IP";
		}

		@Override
		public String getTaskInitialMessage() {
		    return "Creating new peripheral...";
		}

		@Override
		public void runTask() throws CommandFailedException {
		    super.runTask();

		    // Created from the same five values the VLNV page used, so the wizard-time component
		    // only served as a model for the interface list.
		    m_ipComponent = DesignCommands.createPeripheral(m_vlnvPage.getVendor(), m_vlnvPage.getLibrary(),
			    m_vlnvPage.getPeripheralName(), m_vlnvPage.getVersion(), m_vlnvPage.getPeripheralDirectory());
		    m_ipComponent.setDisplayName(m_vlnvPage.getDisplayName());
		    m_ipComponent.setDescription(m_vlnvPage.getPeripheralDesc());

                    // Once false it stays false: later interfaces are skipped, generation and
                    // writing do not run, and addIpToCatalog skips the catalog update.
                    boolean noErrorFlag = true; // No error : pass
                    
                    // Replays each wizard interface by name, mode and protocol. Data width,
                    // register count (lite slaves) and memory size (full slaves) are copied only
                    // where they differ from the new interface's value. Example: a lite slave set
                    // to 8 registers when the new interface reports 4 gets
                    // setPropertyOnBusParam("8", ...).
                    Vector<BusInterface> busInterfaces = m_interfacePage.getUserCreatedBusInterfaces();
                    for (BusInterface tempInterface : busInterfaces) {
                        String axiProtocol = tempInterface.getAxiProtocol();
                        String axiMode = BusInterface.interfaceModeToString(tempInterface.getInterfaceMode());
			BusInterface busInterface = null;

                        if (noErrorFlag) {
			    busInterface = DesignCommands.addPeripheralInterface(tempInterface.getName(), axiMode, axiProtocol, m_ipComponent);
                        }

			BusParameter busParameter = null;

                        if (busInterface != null && noErrorFlag) {
                            busParameter = busInterface.getBusParameter("WIZ_DATA_WIDTH");
                        }
                        
			// An interface that was not added, because the add failed or an earlier error stopped
			// adding, is skipped.
			if (busInterface == null) {
			    continue;
			}

                        // A failure setting a property shows an error and clears noErrorFlag,
                        // which also stops the remaining interfaces from being added.
                        if (busParameter != null && !(tempInterface.getBusParameter("WIZ_DATA_WIDTH").getValue()).equals(busParameter.getValue())) {
                            try {
                                DesignCommands.setPropertyOnBusParam(tempInterface.getBusParameter("WIZ_DATA_WIDTH").getValue(), busParameter);
                            } catch (Exception e) {
                                HOptionPane.showMessageDialog(NewIpWizard.this, "Error while setting property "
                                    + tempInterface.getBusParameter("WIZ_DATA_WIDTH").getValue() + " on bus parameter",
                                    "Error", JOptionPane.ERROR_MESSAGE);
                                noErrorFlag = false;
                            }
                        }

                        // The register count applies only to lite slaves and the memory size only
                        // to full slaves, matching the parameters the interface page keeps.
                        if (axiProtocol.equals("lite") && axiMode.equals("slave") && noErrorFlag) {
                            busParameter = busInterface.getBusParameter("WIZ_NUM_REG");

                            if (busParameter != null && !(tempInterface.getBusParameter("WIZ_NUM_REG").getValue()).equals(busParameter.getValue())) {
                                try {
                                    DesignCommands.setPropertyOnBusParam(String.valueOf(tempInterface.getBusParameter("WIZ_NUM_REG").getValue()), busParameter);
                                } catch (Exception e) {
                                    HOptionPane.showMessageDialog(NewIpWizard.this, "Error while setting property "
                                        + tempInterface.getBusParameter("WIZ_NUM_REG").getValue() + " on bus parameter",
                                        "Error", JOptionPane.ERROR_MESSAGE);
                                    noErrorFlag = false;
                                }
                            }
                        }

                        if (axiProtocol.equals("full") && axiMode.equals("slave") && noErrorFlag) {
                            busParameter = (busInterface != null)? busInterface.getBusParameter("WIZ_MEMORY_SIZE"):null;

                            if (busParameter != null && !(tempInterface.getBusParameter("WIZ_MEMORY_SIZE").getValue()).equals(busParameter.getValue())) {
                                try {
                                    DesignCommands.setPropertyOnBusParam(tempInterface.getBusParameter("WIZ_MEMORY_SIZE").getValue(), busParameter);
                                } catch (Exception e) {
                                    HOptionPane.showMessageDialog(NewIpWizard.this, "Error while setting property "
                                        + tempInterface.getBusParameter("WIZ_MEMORY_SIZE").getValue() + " on bus parameter",
                                        "Error", JOptionPane.ERROR_MESSAGE);
                                    noErrorFlag = false;
			}
                    }
                        }
                    }

                    // Each generation flag needs its checkbox and at least one memory-mapped
                    // interface; a stream-only design generates none of the extras.
                    if (noErrorFlag) {
                        try {
                            boolean generateDrivers = false;
                            if ( m_optionsPage.genDrivers.isSelected() && !m_interfacePage.allStreams()) {
                                generateDrivers = true;
                            }
                            boolean generateAXIBFMExDesign = false;
                            if ( m_optionsPage.axiBFM.isSelected() && !m_interfacePage.allStreams()) {
                                generateAXIBFMExDesign = true;
                            }
                            boolean generateDebugHWDesign = false;
                            if ( m_optionsPage.dbgHWDesign.isSelected() && !m_interfacePage.allStreams()) {
                                generateDebugHWDesign = true;
                            }
                            // The interrupt selection and the overwrite checkbox come straight
                            // from the wizard pages and go to generatePeripheral unchanged.
                            boolean isInterruptSelected = m_interfacePage.getInterruptSelection();
                            boolean isOverwrite = m_vlnvPage.m_overWriteExistingPeripheral.isSelected();

                            DesignCommands.generatePeripheral(m_ipComponent, generateDrivers, generateAXIBFMExDesign,
                                generateDebugHWDesign, isInterruptSelected, isOverwrite);
                        } catch (Exception e) {
                            HOptionPane.showMessageDialog(NewIpWizard.this, "Error while generating peripheral", "Error",
                                JOptionPane.ERROR_MESSAGE);
                            noErrorFlag = false;
                        }

                    }

                    // Writing happens only after generation succeeded; a failure clears
                    // noErrorFlag, so the catalog update below is skipped.
                    if (noErrorFlag) {
                        try {
                            DesignCommands.writePeripheral(m_ipComponent);
                        } catch (Exception e) {
                            HOptionPane.showMessageDialog(NewIpWizard.this, "Error while writing peripheral", "Error",
                                JOptionPane.ERROR_MESSAGE);
                            noErrorFlag = false;
                        }

                    }
                    // Values 1 to 4 follow PreferenceValue. Every case adds the IP to the catalog;
                    // only 2 also opens an edit project here, while 3 and 4 open their example
                    // designs in endTask.
                    m_preferenceValue = m_finishPage.getAfterCreationPreference();

		    switch (m_preferenceValue) {
		    case 1:
			addIpToCatalog(noErrorFlag);
			break;

		    case 2:
			addIpToCatalog(noErrorFlag);
			String xmlPath = m_ipComponent.getXmlFileName();
                        // The edit project name turns dots in the version into underscores, for
                        // example myip and 1.0 give edit_myip_v1_0.
                        String editIPProjName = "edit_" + m_vlnvPage.getPeripheralName() + "_v"
                            + m_vlnvPage.getVersion().replace('.', '_');    
			if (noErrorFlag) {
                            MiscCommands.editIpInProject(xmlPath, true, editIPProjName,
				    m_vlnvPage.getPeripheralDirectory(), Strings.isValid(m_ipComponent.getArchivedSourceProject()));
			}
			break;

		    // Cases 3 and 4 only update the catalog here; their design is opened in endTask once
		    // this task has finished.
		    case 3:
			addIpToCatalog(noErrorFlag);
			break;

		    case 4:
			addIpToCatalog(noErrorFlag);
			break;

		    default:

		    }
		}

		// After the base endTask, choice 3 sources the simulation example Tcl and choice 4 the
		// debug hardware example Tcl, each in its own progress dialog. Any other choice brings the
		// latest project's window to the front when it is an edit IP project.
		public void endTask(int state) {
		    super.endTask(state);
		    if (m_preferenceValue == 3) {

			String exampleFile = Peripheral.getSimExampleDesignFile(m_ipComponent);
			if (Strings.isValid(exampleFile)) {
			    // Runs only when the component reports a valid example file path; otherwise
			    // nothing else happens.
			    ProgressDialog progressDialog = new ProgressDialog(m_projTab.getTopLevelFrame(), new MsgLongTask(m_projTab) {
				@Override
				public String getTaskTitle() {
				    return "Create Peripheral";
				}

				@Override
				public String getTaskInitialMessage() {
				    return "Opening VIP IP Integrator demonstration design...";
				}

				@Override
				public void runTask() throws CommandFailedException {
				    super.runTask();
				    MiscCommands.sourceTclFile(exampleFile);
				}

				@Override
				public boolean isIndeterminate() {
				    return false;
				}

				@Override
				public boolean showProgressBarImmediately() {
				    return true;
				}
			    });
			    progressDialog.startLongTask();
			}

		    }
		    else
                    if (m_preferenceValue == 4) {

			// Same pattern as choice 3, using the debug hardware example file.
			String debugExampleFile = Peripheral.getDebugHwExampleDesignFile(m_ipComponent);
			if (Strings.isValid(debugExampleFile)) {
			    ProgressDialog progressDialog = new ProgressDialog(m_projTab.getTopLevelFrame(), new MsgLongTask(m_projTab) {
				@Override
				public String getTaskTitle() {
				    return "Create Peripheral";
				}

				@Override
				public String getTaskInitialMessage() {
                                    return "Open Debug Hardware IP Integrator demonstration design";
				}

				@Override
				public void runTask() throws CommandFailedException {
				    super.runTask();
				    MiscCommands.sourceTclFile(debugExampleFile);
				}

				@Override
				public boolean isIndeterminate() {
				    return false;
				}

				@Override
				public boolean showProgressBarImmediately() {
				    return true;
				}
			    });
			    progressDialog.startLongTask();
			}

		    }
		    else {
			// After choice 2, editIpInProject usually makes the edit project the latest project,
			// so its window is brought forward.
			Project latestProject = PlanAhead.sharedInstance().getLatestProject();
			if (latestProject != null && latestProject.isEditIP()) {
			    PlanAhead.sharedInstance().getMainWindow(latestProject).bringWindowToFront(1);
			}
		    }
		}
            };
            // The task and its progress dialog start after the base finish has already run.
            ProgressDialog dialog = new ProgressDialog(m_projTab.getTopLevelFrame(), createIPTask, true, false);
            dialog.startLongTask();
	}
	else {

	    // Packaging route: OnFinishLongTask does the work and the callback brings an edit IP
	    // window forward afterwards.
	    final OnFinishTaskCallBack taskCallBack = new OnFinishTaskCallBack();
	    final OnFinishLongTask packageLongTask = new OnFinishLongTask(taskCallBack);
	    ProgressDialog dialog = new ProgressDialog(m_projTab.getTopLevelFrame(), packageLongTask, true, false);
	    dialog.startLongTask();
	}
    }

    /**
     * After-creation choices. Their numbers are stored in the finish page's userPref and matched
     * by the case labels in onFinish and the checks for 3 and 4 in endTask, so renumbering needs
     * all three kept in step.
     */
    public enum PreferenceValue {

	ONLY_ADD_IP(1), ADD_IP_AND_EDIT_IP(2), ADD_IP_AND_OPEN_DESIGN(3), ADD_IP_AND_OPEN_DEBUG_HW_DESIGN(4);

	private int value;

	private PreferenceValue(int val) {
	    value = val;
	}

	private int getValue() {
	    return value;
	}
    }

    /**
     * Builds the repository path as peripheral directory + separator + name + "_" + version with
     * dots turned into underscores. Example: /work/ip_repo, myip, 1.0 give /work/ip_repo/myip_1_0.
     * That path goes before the project's existing repositories and the catalog is updated;
     * nothing is updated when noErrorFlag is false.
     */
    public void addIpToCatalog(boolean noErrorFlag) {
	String value = m_vlnvPage.getPeripheralDirectory();
	value = HFileUtils.appendFileSeparator(value);
	String ipVer = m_vlnvPage.getVersion();
	String ipVersion = ipVer.replace('.', '_');
	value += m_vlnvPage.getPeripheralName() + "_" + ipVersion;
	StringVector repoList = new StringVector(Arrays.asList(new String[] { value }));
	if (noErrorFlag) {
	    ArrayList<String> existingIPRep = m_projTab.getProject().getIPMgr().getProjectRepositoryPaths(true);
	    for (int i = 0; i < existingIPRep.size(); i++) {
		repoList.pushBack(existingIPRep.get(i));
	    }
	    DesignCommands.updateIPCatalog(m_projTab.getProject(), repoList, true);
	}
    }

    /**
     * Packaging task for the project, block design and directory options; PackagerLongTask runs
     * packagerTask and passes m_returnValue to the callback.
     */
    private class OnFinishLongTask extends PackagerLongTask {
	public OnFinishLongTask(OnFinishTaskCallBack taskCallBack) {
	    super(m_projTab, taskCallBack);
	}

	/**
	 * After the base endTask, the wizard's callback runs once and is cleared so it cannot run
	 * again.
	 */
	public void endTask(int state) {
	    super.endTask(state);
	    if (m_runnable != null) {
		m_runnable.run();
		m_runnable = null;
	    }
	}

	/**
	 * A library core gets empty vendor, library and taxonomy; any other core gets the packager
	 * defaults. The branch on the choice page then calls the matching packaging command and leaves
	 * its result in m_returnValue.
	 */
	public void packagerTask() {
            String vendor = !m_locationPage.isLibraryCore() ? PackagerPreferences.getDefaultVendor() : new String();
            String library = !m_locationPage.isLibraryCore() ? PackagerPreferences.getDefaultLibrary() : new String();
            StringVector taxonomy = !m_locationPage.isLibraryCore() ? new StringVector(PackagerPreferences.getDefaultTaxonomy()) : new StringVector();
	    // Directory packaging saves the directory as the next default, infers a core from it, and
	    // on success opens it in the edit project named on the edit-project page.
	    if (m_choicePage.isPackageDirectory()) {
                        UserPreferences.sharedInstance().setPreference(
                            "PACKAGER_PREVIOUS_PACKAGE_DIRECTORY", m_locationPage.getSourceDirectory());

                        EventGate.prevent(); //don't process callbacks after creation
			m_returnValue = MiscCommands.inferCore(m_locationPage.getSourceDirectory(), m_locationPage.isLibraryCore(), true,
			    vendor, library, "", "", taxonomy, "");
                        EventGate.allow();

                // On success m_returnValue is replaced by the packager's current core for the
                // inferred XML file.
                if (m_returnValue != null) {
		    MiscCommands
			    .editIpInProject(((IPComponentDefinition) m_returnValue).getXmlFileName(), true, m_editIPProjectPage
				    .getProjectName(), m_editIPProjectPage.getProjectDirectory(),
                            Strings.isValid(((IPComponentDefinition) m_returnValue).getArchivedSourceProject()));
		    m_returnValue = packagerTasks.PackagerTasks_currentCore(((IPComponentDefinition) m_returnValue)
			    .getXmlFileName());
                }
		}
                else
                if (m_choicePage.isPackageProject()) {
		    // The project is made current before packaging so the command works on this tab's
		    // project.
		    ProjectCommands.setCurrentProject(m_projTab.getProject());
                    // Copying variant: packages into the chosen location, unloads the new
                    // component and opens it in tmp_edit_project there. The task returns null, so
                    // the callback gets no component.
                    if (m_locationPage.m_doCopyRemote) {
			    m_returnValue = MiscCommands.packageProject(null, m_locationPage.getSourceDirectory(),
				    m_locationPage.isPackageGeneratedFiles(), true, false, m_locationPage.m_force,
				    vendor, library, taxonomy, "", isIncludeSourceProjectArchive());
                        String xmlFileName = ((IPComponentDefinition) m_returnValue).getXmlFileName();
                        packagerTasks.PackagerTasks_unloadComponent(xmlFileName);
                        MiscCommands.editIpInProject(xmlFileName, true, "tmp_edit_project", m_locationPage.getSourceDirectory(),
                            Strings.isValid(((IPComponentDefinition) m_returnValue).getArchivedSourceProject()));
                        m_returnValue = null;
                    }
                    else {
			    // The non-copying call differs from the copying one only in its fifth argument.
			    m_returnValue = MiscCommands.packageProject(null, m_locationPage.getSourceDirectory(),
				    m_locationPage.isPackageGeneratedFiles(), true, true, m_locationPage.m_force,
				    vendor, library, taxonomy, "", isIncludeSourceProjectArchive());
		    }
		}
                else
                if (m_choicePage.isPackageBD()) {
                    // The two block design calls differ only in their fourth argument; both pass
                    // the selected block design's module name.
                    if (m_locationPage.m_doCopyRemote) {
			    m_returnValue = MiscCommands.packageProject(null, m_locationPage.getSourceDirectory(),
				    m_locationPage.isPackageGeneratedFiles(), true, true, m_locationPage.m_force,
				    vendor, library, taxonomy, m_choicePage.getBDModuleName(), isIncludeSourceProjectArchive());
            }
            else {
			    m_returnValue = MiscCommands.packageProject(null, m_locationPage.getSourceDirectory(),
				    m_locationPage.isPackageGeneratedFiles(), false, true, m_locationPage.m_force,
				    vendor, library, taxonomy, m_choicePage.getBDModuleName(), isIncludeSourceProjectArchive());
                    }
		}
        		// Load interface definition pairs
		BusInterfaceUtils.getDefinitionPairs(m_projTab);
	    }

	/**
	 * Initial text of the progress dialog for every packaging option.
	 */
	public String getTaskInitialMessage() {
	    return "Packaging Sources";
	}

	/**
	 * A review dialog appears only when the latest project has a main window, a tab was given and
	 * the message listener holds critical warnings or errors; otherwise no messages are shown.
	 */
	@Override
	public void showMessages(PlanAheadTab tab, String errorStr) {
	    // check if we need to popup the critical warnings review dialog
	    Project latestProject = PlanAhead.sharedInstance().getLatestProject();
	    if (latestProject != null && (PlanAhead.sharedInstance().getMainWindow(latestProject) != null)
		    && tab != null && m_msgListener != null
		    && (m_msgListener.hasCriticalWarningMessages() || m_msgListener.hasErrorMessages())) {

		PackagerReviewErrorDialog dialog = new PackagerReviewErrorDialog(tab.getTopLevelFrame(), tab,
			"SHOW_CW_MSG_DIALOG_DUMMY_ALWAYS_SHOW", m_msgListener);

		dialog.showDialog();
	    }
	}
    }

    /**
     * Callback for the packaging task. Whatever is returned, it brings the latest project's window
     * forward when that project is an edit IP project.
     */
    private class OnFinishTaskCallBack implements PackagerLongTask.TaskCallBack {

	public OnFinishTaskCallBack() {

	}

	public void handleReturnValue(Object returnValue) {
	    IPComponentDefinition ipComponent = returnValue instanceof IPComponentDefinition ? (IPComponentDefinition) returnValue
		    : null;
	    Project latestProject = PlanAhead.sharedInstance().getLatestProject();
	    if (latestProject != null && latestProject.isEditIP()) {
		PlanAhead.sharedInstance().getMainWindow(latestProject).bringWindowToFront(1);
	    }
	}
    }

    /**
     * Interface editor for the new peripheral. The tree on the left lists interfaces from
     * busInterfaceVector, the property canvas on the right edits the selected one, and the symbol
     * and interrupt checkbox sit in the far-left pane. Edits write straight into the BusInterface
     * objects on m_ipComponent. Four name pools hand out default names such as S00_AXI and take
     * them back on removal or rename.
     */
    private class InterfaceConfigurationPage extends HWizardPage {

	/**
	 * Root panel returned by createWizardContent; it holds the outer split pane.
	 */
	HPanel parentContainer;
	JSplitPane splitPane;
	JSplitPane mainSplitPane;
	/**
	 * Far-left pane that VLNVPage fills with the interrupt checkbox and symbol once the component
	 * exists.
	 */
	HPanel m_ipSymbolContainer;
        /**
         * Interrupt state set through setInterruptSelection. While true, allStreams and
         * disableDriverGeneration both report false.
         */
        Boolean m_isInterruptSelected = false;
        HCheckBox m_interrupt;

	// Left Pane for interface definition
	HPanel interfaceNamePanel;
	JideButton addButton;
	JideButton removeButton;

	// Right panel with property canvas for interface
	HPanel rightPane;
	HPanel interfacePropPanel;
	HPanel regPanel;
	HPanel descPanel;
	HStyledLabel defaultNoInterfaceText;
	// Property canvas
	HLabel nameFieldLabel;
	HLabel modeLabel;
	HHyperLinkButton interfaceType;
	HHyperLinkButton dataWidthButton;
	HHyperLinkButton memSizeButton;
	HHyperLinkButton regSpinnerButton;
	HComboBox mode;
	HComboBox type;
	HComboBox dataWidth;
	HComboBox memSize;
	HTextField nameField;
	HTextField regSpinner;
	HLabel regRange;
	HLabel descText;
	HStyledLabel descArea;
	EditorPane hyperLinkPane;

	// Separators
	JSeparator separator;

	// Actionlisteners used
	ActionListener interfaceModeListener;
	ActionListener interfaceTypeListener;

	// DocumentListener used
	DocumentListener documentListener;

	// For Displaying in GUI
	HashMap<String, String> actual2DispIntfType = new HashMap<String, String>();
	/**
	 * Maps between lowercase names from Peripheral and capitalized display names, for example lite
	 * and Lite; the combos show display names and the BusInterface objects store the lowercase
	 * ones.
	 */
	HashMap<String, String> disp2ActualIntfType = new HashMap<String, String>();
	HashMap<String, String> actual2DispIntfMode = new HashMap<String, String>();
	HashMap<String, String> disp2ActualIntfMode = new HashMap<String, String>();

        /**
         * Sorted pools of unused default names; first() gives the lowest free name. Zero-padding,
         * such as S03_AXI, keeps text order equal to number order for 0 to 49. Names leave a pool
         * when taken or typed in and return when an interface is removed or renamed.
         */
        TreeSet<String> slavePool4Stream;
	TreeSet<String> slavePool4NonStream;
	TreeSet<String> masterPool4Stream;
	TreeSet<String> masterPool4NonStream;

	/**
	 * Default plain and bold fonts, created once in createInterfaceDialog.
	 */
	Font plainButtonFont;
	Font boldButtonFont;

	// Tree details
	HTree m_tree;
	DefaultMutableTreeNode m_topNode;
	DefaultTreeModel m_treeModel;

	// currentNode in tree on which action is performed
	DefaultMutableTreeNode m_currentNode;

	// BusInterfaces for our IP
	Vector<BusInterface> busInterfaceVector;

	/**
	 * Kept in a field so it can be attached to the tree's selection model in
	 * intialiseTreeForInterfaces.
	 */
	TreeSelectionListener treeSelectionListener;

	/**
	 * Toolbar with the add and remove buttons, placed above the tree.
	 */
	HToolBar m_toolBar;
	HScrollPane m_scrollPane;

	InterfaceConfigurationPage() {
            super("Add Interfaces", "Add AXI4 interfaces supported by your peripheral");
	    String tip = "Add AXI4 interfaces supported by your peripheral";

	    slavePool4Stream = new TreeSet<String>();
	    slavePool4NonStream = new TreeSet<String>();
	    masterPool4Stream = new TreeSet<String>();
	    masterPool4NonStream = new TreeSet<String>();
	    // Fills each pool with 50 names, 00 to 49. Example: i = 3 adds S03_AXIS, S03_AXI, M03_AXIS
	    // and M03_AXI.
	    for (int i = 0; i < 50; i++) {
		String temp = Integer.toString(i);
		if (i < 10) {
		    temp = "0" + temp;
		}
		slavePool4Stream.add("S" + temp + "_AXIS");
		slavePool4NonStream.add("S" + temp + "_AXI");
		masterPool4Stream.add("M" + temp + "_AXIS");
		masterPool4NonStream.add("M" + temp + "_AXI");
	    }
	    createInterfaceDialog();
	}

	/**
	 * The tree and toolbar go into interfaceNamePanel, so that panel must exist first. The layout
	 * is mainSplitPane(symbol pane | splitPane(tree | properties)).
	 */
	void createInterfaceDialog() {
	    plainButtonFont = HLookAndFeelUtils.createDefaultFont();
	    boldButtonFont = HLookAndFeelUtils.createDefaultFont(Font.BOLD);

	    parentContainer = new HPanel(new MigLayout("fill,ins 0"));
	    interfaceNamePanel = new HPanel(new MigLayout("fill,ins 0"));

	    intialiseTreeForInterfaces();

	    rightPane = createRightPane();

	    m_ipSymbolContainer = new HPanel(new MigLayout("fill, ins 0"));
	    splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, interfaceNamePanel, rightPane);

	    splitPane.setBorder(null);
	    mainSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, m_ipSymbolContainer, splitPane);
	    mainSplitPane.setBorder(null);

	    parentContainer.add(mainSplitPane, "grow");

	    rightPane.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
	    m_ipSymbolContainer.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
	    interfaceNamePanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

	    parentContainer.setBorder(null);
	}

	/**
	 * Every repaint schedules a divider reset, so the dividers snap back to 30% whenever the page
	 * repaints.
	 */
	@Override
	public void repaint() {
	    super.repaint();
            setDividersLocation();
	}

	private void setDividersLocation() {
	    // reset the dividers
	    SwingUtilities.invokeLater(new Runnable() {
		// Runs later on the event thread, when the split panes have real sizes; a proportional
		// divider location has no effect on a pane that has not been sized yet.
		public void run() {
		    if (splitPane != null && mainSplitPane != null) {
			splitPane.setDividerLocation(0.3);
			mainSplitPane.setDividerLocation(0.3);
		    }
		}
	    });
	}

	// Returns the interfaces created in the wizard
	public Vector<BusInterface> getUserCreatedBusInterfaces() {
	    // Interfaces in tree order. It stays null until the first interface is created, and the
	    // creation task replays this list onto its new component.
	    return busInterfaceVector;
	}

	/**
	 * Shows each interface node with the interface icon and its current name, and styles it red
	 * when bus name validation reports an error mentioning it.
	 */
	public class MyTreeCellRenderer extends HTreeUtils.ShiftedCellRenderer {

	    /**
	     * The text is taken from the BusInterface at each render, so a rename shows even before
	     * the node is replaced.
	     */
	    @Override
	    public java.awt.Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
		    boolean leaf, int row, boolean hasFocus) {
		DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) value;
		Object object = treeNode.getUserObject();

		if (object instanceof InterfaceInfo) {
		    setLeafIcon(HIcon.RSB_BLOCK_INTERFACE_OBJECT.getIcon());
		    setText(((InterfaceInfo) object).getBusInterface().getName());
		}
		return super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
	    }

	    /**
	     * Any error message containing the interface name, by substring match, marks the node; the
	     * loop stops at the first match.
	     */
	    @Override
	    protected void customizeStyledLabel(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf,
		    int row, boolean hasFocus) {
		super.customizeStyledLabel(tree, value, sel, expanded, leaf, row, hasFocus);
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
		BusInterface busInterface = null;

		if (node.getUserObject() instanceof InterfaceInfo) {
		    busInterface = ((InterfaceInfo) node.getUserObject()).getBusInterface();
		    String interfaceName = busInterface.getName();

		    StringVector errorMessages = new StringVector();
                    if (Peripheral.validateFacet(m_ipComponent, "BUS_NAME", errorMessages)) {
                        for (String errMsg : errorMessages) {
			    if (errMsg.contains(interfaceName)) {
                                addStyleRange(
                                new StyleRange(0, HColorUtils.getLabelForegroundColor(Color.BLACK), 4, Color.RED));
				break;
			    }
			}
			
		    }

		}

	    }

	}

	/**
	 * Builds the single-selection tree with a fixed root, a tooltip listener and location, a
	 * renderer, and a veto that keeps the root from collapsing, then places the toolbar and tree
	 * in the left panel.
	 */
	void intialiseTreeForInterfaces() {
	    String tip = "Interfaces Tree";
	    m_topNode = new DefaultMutableTreeNode("Interfaces");

	    m_treeModel = new DefaultTreeModel(m_topNode);
	    // Tooltip placement: none when there is no tip text or no row under the mouse; otherwise
	    // the cell's top-left corner, moved right by the renderer's preferred width when it shows
	    // an icon.
	    m_tree = new HTree(m_treeModel, PAResourceItoN.NewIpWizard_INTERFACES_TREE) {
		@Override
		public Point getToolTipLocation(MouseEvent event) {
		    if (!Strings.isValid(getToolTipText(event))) {
			return null;
		    }

		    // getRowForLocation returns -1 over empty space, which ends with no tooltip position.
		    int row = getRowForLocation(event.getX(), event.getY());
		    if (row < 0) {
			return null;
		    }
		    TreePath path = getPathForRow(row);
		    if (path == null) {
			return null;
		    }
		    Rectangle cellRect = getPathBounds(path);
		    Point loc = cellRect.getLocation();
		    Object thisNode = path.getLastPathComponent();
		    TreeCellRenderer renderer = getCellRenderer();
		    // The renderer is run for this row so its icon and width match the node under the
		    // mouse before they are measured.
		    if (renderer instanceof JLabel) {
			renderer.getTreeCellRendererComponent(this, thisNode, false, true, false,
				row, false);
			JLabel label = (JLabel) renderer;
			Icon icon = label.getIcon();
			if (icon != null) {
			    loc.x += label.getPreferredSize().getWidth();
			}
		    }
		    return loc;
		}
	    };
	    // Single selection keeps m_currentNode to one interface at a time.
	    m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

	    // Only leaf selections become m_currentNode and reload the canvas. The type, mode, name,
	    // data width, register and memory listeners all read m_currentNode's user object without a
	    // null check, so it has to point at an interface node before they fire.
	    treeSelectionListener = new TreeSelectionListener() {

		public void valueChanged(TreeSelectionEvent e) {
		    DefaultMutableTreeNode node = (DefaultMutableTreeNode) m_tree.getLastSelectedPathComponent();

		    if (node == null) {
			// Nothing is selected to do any activity.
			return;
		    }

		    if (node.isLeaf()) {
			m_currentNode = node;
			updatePropertyCanvas(node);
		    }
		}
	    };
	    m_tree.getSelectionModel().addTreeSelectionListener(treeSelectionListener);
	    m_tree.setCellRenderer(new MyTreeCellRenderer());
	    // Vetoing collapse of the root keeps the interface list visible at all times; expansion is
	    // never vetoed.
	    m_tree.addTreeWillExpandListener(new TreeWillExpandListener() {

		public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {

		}

		public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException {
		    if (event.getPath().getLastPathComponent().equals(m_topNode)) {
			throw new ExpandVetoException(event);
		    }
		}
	    });

	    m_scrollPane = new HScrollPane(m_tree);

	    createToolbar();
	    // The white background is used only without the upgraded look and feel.
	    if (!HSystem.upgradeLookAndFeel()) {
                interfaceNamePanel.setBackground(Color.WHITE);
	    }
	    interfaceNamePanel.add(m_toolBar, "span,growx,pushx,wrap");
	    interfaceNamePanel.add(m_tree, "grow,pushy");

	    // Tooltip for interface nodes only: an HTML block with the bold name, protocol and mode.
	    // Other nodes get "", which getToolTipLocation treats as having no tip.
	    m_tree.setTooltipListener(new HTree.TooltipListener() {
		public String getTooltipText(MouseEvent e) {

		    String defaultToolTipText = "";
		    if (m_tree.getTreeNode(e) instanceof DefaultMutableTreeNode) {
			DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) m_tree.getTreeNode(e);

			if (treeNode.getUserObject() instanceof InterfaceInfo) {
			    InterfaceInfo interfaceInfo = (InterfaceInfo) treeNode.getUserObject();
			    BusInterface busInterface = interfaceInfo.getBusInterface();

                            defaultToolTipText = "<html><pre><b>" + busInterface.getName() + "</b><br> "
                                + " Type: " + busInterface.getAxiProtocol() + ", " + "Mode: " + busInterface.getInterfaceMode();
			}

		    }
		    return defaultToolTipText;
		}
	    });

	}

        /**
         * Called from VLNVPage's interrupt listener; the stored value affects allStreams,
         * disableDriverGeneration and which interface the register field writes to.
         */
        void setInterruptSelection(boolean isSelected) {
                m_isInterruptSelected = isSelected;
        }

        boolean getInterruptSelection() {
            return m_isInterruptSelected;
        }

	/**
	 * Refuses while any bus name is invalid, and refuses past 16 interfaces as counted on the
	 * component. Otherwise it adds a lite slave with the next free name and reloads the symbol.
	 * The canvas is refreshed in every case that gets past the name check.
	 */
	private void addButtonActionPerformed() {

            StringVector errorMessages = new StringVector();
            // validateFacet returns true when problems were found, so true here means stop.
            if (Peripheral.validateFacet(m_ipComponent, "BUS_NAME", errorMessages)) {
                StringBuilder messages = new StringBuilder();
                for (String errorMessage : errorMessages) {
                    messages.append(errorMessage);
                }
                HOptionPane.showMessageDialog(m_interfacePage, messages.toString(), "Invalid Interface",
                    JOptionPane.ERROR_MESSAGE);
                return;
            }
	    // Example: with 16 AXI interfaces counted on the component, the error appears and nothing
	    // is added.
	    if (getInterfaceCount() == 16) {
		HOptionPane.showMessageDialog(m_interfacePage,
			"Cannot add more than 16 interfaces.",
                                "Error", JOptionPane.ERROR_MESSAGE);
	    }
	    else {
		createNewInterface();
		m_ipSymbol.loadIPSymbol();
	    }
	    // Refreshed even after the limit error, so the canvas always matches the interface count.
	    setVisibility4CompsInRightCanvas();
	}

	/**
	 * Removes the selected interface from the component and the list, returns its name to a pool,
	 * rebuilds the tree and selects a neighbour. It refuses while bus names are invalid and
	 * reports when there is nothing to remove.
	 */
	private void removeButtonActionPerformed() {

            StringVector errorMessages = new StringVector();
            if (Peripheral.validateFacet(m_ipComponent, "BUS_NAME", errorMessages)) {
                StringBuilder messages = new StringBuilder();
                for (String errorMessage : errorMessages) {
                    messages.append(errorMessage);
                }
                HOptionPane.showMessageDialog(m_interfacePage, messages.toString(), "Invalid Interface",
                    JOptionPane.ERROR_MESSAGE);
                return;
            }
	    // Only runs when at least one user interface exists; otherwise it shows an error.
	    if ((busInterfaceVector != null) && (getUserCreatedBusInterfaces().size() != 0)) {
		DefaultMutableTreeNode toBeRemovedNode = (DefaultMutableTreeNode) m_tree.getLastSelectedPathComponent();

		if (toBeRemovedNode == null) {
		    /*
		     * Nothing is selected to do any activity.
		     */
		    return;
		}

		Object nodeInfo = toBeRemovedNode.getUserObject();
		boolean foundRemovedInterfaceFlag = false;
		// Only leaves can hold an interface; the root, selected on its own, is ignored.
		if (toBeRemovedNode.isLeaf()) {
		    InterfaceInfo interfaceInfo = (InterfaceInfo) nodeInfo;
		    BusInterface toBeRemovedInterface = interfaceInfo.getBusInterface();
		    String toBeRemovedInterfaceName = toBeRemovedInterface.getName();
		    BusInterface newSelectedInterface = null;

		    for (Iterator<BusInterface> iterator = busInterfaceVector.iterator(); iterator.hasNext();) {
			BusInterface busInterface = iterator.next();

			// The new selection is the interface after the removed one, or the first interface
			// when the removed one was last. Example: removing M00_AXI from [S00_AXI, S01_AXI,
			// M00_AXI] selects S00_AXI.
			if (((Object) busInterface).equals(toBeRemovedInterface)) {
			    NewIpWizard.this.m_ipComponent.removeBusInterface(toBeRemovedInterfaceName);
			    foundRemovedInterfaceFlag = true;

			    if (iterator.hasNext()) {
				newSelectedInterface = iterator.next();
			    }
			    else {
				newSelectedInterface = busInterfaceVector.get(0);
			    }
			    break;
			}
		    }

		    if (foundRemovedInterfaceFlag) {
			// Put back the deleted interface to unique entry map
			if (toBeRemovedInterfaceName.matches("[SM]\\d+_AXI[S]*")) {
			    if (getActualNameIntfMode(mode.getSelectedValue()).equals("slave")) {
				if (getActualNameIntfType(type.getSelectedValue()).equals("stream")) {
                                    slavePool4Stream.add(toBeRemovedInterfaceName);
				}
				else {
                                    slavePool4NonStream.add(toBeRemovedInterfaceName);
				}
			    }
			    else {
				if (getActualNameIntfType(type.getSelectedValue()).equals("stream")) {
                                    masterPool4Stream.add(toBeRemovedInterfaceName);
				}
				else {
                                    masterPool4NonStream.add(toBeRemovedInterfaceName);
				}
			    }
			}

			// Removed from the list after the neighbour was chosen, then the whole tree is rebuilt
			// from the updated list.
			busInterfaceVector.remove(toBeRemovedInterface);
                rebuildTree();

			// Finds the node holding the chosen neighbour and makes it current. When no nodes
			// remain nothing is selected and the canvas shows the empty message.
			int numNodes = m_treeModel.getChildCount(m_topNode);
			if (numNodes != 0) {
			    for (int i = 0; i < numNodes; i++) {
				DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) m_treeModel
					.getChild(m_topNode, i);
				InterfaceInfo info = (InterfaceInfo) treeNode.getUserObject();
				if (((Object) info.getBusInterface()).equals(newSelectedInterface)) {
				    m_currentNode = treeNode;
				    updatePropertyCanvas(treeNode);
				    break;
				}
			    }

			    // Once the remaining names validate cleanly, the add button is enabled again.
			    errorMessages = new StringVector();
			    if (!Peripheral.validateFacet(m_ipComponent, "BUS_NAME", errorMessages)) {
				addButton.setEnabled(true);
			    }
			}
		    }
		}

		setVisibility4CompsInRightCanvas();

	    }
	    else {
		String msg = "No user interface to delete.";
		HOptionPane.showMessageDialog(m_interfacePage, msg, "Error",
                        JOptionPane.ERROR_MESSAGE);

	    }
	}

	/**
	 * With no interfaces, or no list yet, the centered placeholder is shown and every property
	 * control and label is hidden; otherwise the reverse. Hidden controls take no space because of
	 * the panel's hidemode 3.
	 */
	private void setVisibility4CompsInRightCanvas() {
	    boolean showNOInterfaceMsg = false;
	    // Both conditions amount to "no interface list or an empty one".
	    if ((busInterfaceVector != null) && (getUserCreatedBusInterfaces().size() == 0) || busInterfaceVector == null) {
		showNOInterfaceMsg = true;
	    }

	    boolean showComponents = !showNOInterfaceMsg;
	    defaultNoInterfaceText.setVisible(showNOInterfaceMsg);

	    nameField.setVisible(showComponents);
	    dataWidth.setVisible(showComponents);
	    mode.setVisible(showComponents);
	    type.setVisible(showComponents);
	    memSize.setVisible(showComponents);
	    regPanel.setVisible(showComponents);

	    nameFieldLabel.setVisible(showComponents);
	    dataWidthButton.setVisible(showComponents);
	    modeLabel.setVisible(showComponents);
	    interfaceType.setVisible(showComponents);
	    memSizeButton.setVisible(showComponents);
	    regSpinnerButton.setVisible(showComponents);
	}

	/**
	 * Toolbar with add and remove buttons; each calls its handler method.
	 */
	private void createToolbar() {
            m_toolBar = new HToolBar(PAViews.CIPTOOLBAR, m_projTab);

	    String tip = "Add new interface";
            addButton = new HJideButton(HIcon.ADD.getIcon(), "Click to add a new interface",
		    PAResourceItoN.NewIpWizard_ADD_NEW_INTERFACE);

	    tip = "Delete selected interface";
            removeButton = new HJideButton(HIcon.REMOVE_ROW.getIcon(), "Click to delete the selected interface",
		    PAResourceItoN.NewIpWizard_DELETE_SELECTED_INTERFACE);

	    addButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    addButtonActionPerformed();
		}
	    });

	    removeButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    removeButtonActionPerformed();
		}
	    });

	    m_toolBar.add(addButton);
	    m_toolBar.add(removeButton);
	}

	/**
	 * Property canvas: a fixed-width label column and a growing control column. With MigLayout's
	 * hidemode 3, hidden controls take no room. The description panel built here is never placed
	 * in the canvas; it is shown through the hyperlink-label popups.
	 */
	HPanel createRightPane() {
	    // Right Hand Side panel to add property canvasses for selected
	    // interfaces
	    interfacePropPanel = new HPanel(new MigLayout("fillx,hidemode 3", "[pref!][grow,fill]", ""));
	    // Initialize the components for property canvas
	    initInterfaceControls();

	    // Add components to property canvas
	    addInterfaceControls();

	    // separator and below properties description panel
	    separator = new JSeparator(SwingConstants.HORIZONTAL);

	    // descPanel is shared by every hyperlink label's popup; each click rewrites its text
	    // before showing it.
	    descPanel = new HPanel(new MigLayout("hidemode 3"));
	    descPanel.setOpaque(false);
	    descText = new HLabel("");
	    descArea = new HStyledLabel("");
	    String tip = "Note: For more details on AXI4 specification, click here";
	    // The link pane starts hidden; only the interface-type description shows it.
	    hyperLinkPane = new EditorPane(
                    "<html>Note: For more details on AXI4 specification <a href = \"http://www.contoso.example/ipcenter/axi4.htm\">click here</a></html>",
		    PAResourceItoN.NewIpWizard_NOTE_FOR_MORE_DETAILS_ON_AXI4_SPECIFICATION);
	    hyperLinkPane.getEditorPane().setVisible(false);
	    hyperLinkPane.setEditable(false);

	    descPanel.add(descText, "wrap");
	    descPanel.add(descArea, "wrap");
	    descPanel.add(hyperLinkPane.getEditorPane());

	    // For adding description
	    updateDescPanelWithType();
	    // Only the canvas is returned; descPanel is reachable through the popups alone.
	    return interfacePropPanel;
	}

	void addInterfaceControls() {
	    // Controls added to property canvas
            interfacePropPanel.add(nameFieldLabel);
            interfacePropPanel.add(nameField, "wrap");
	    interfacePropPanel.add(interfaceType);
	    interfacePropPanel.add(type, "wrap");
	    interfacePropPanel.add(modeLabel);
	    interfacePropPanel.add(mode, "wrap");
	    interfacePropPanel.add(dataWidthButton);
	    interfacePropPanel.add(dataWidth, "wrap");
	    interfacePropPanel.add(memSizeButton);
	    interfacePropPanel.add(memSize, "wrap");
            interfacePropPanel.add(regSpinnerButton);
            interfacePropPanel.add(regPanel, "wrap");

	    // Add the defaultNoInterface text
	    HPanel tempPanel = new HPanel(new GridBagLayout());
	    // The placeholder is wrapped in a GridBagLayout panel, which centers it, and docked across
	    // the canvas.
	    tempPanel.add(defaultNoInterfaceText);
	    interfacePropPanel.add(tempPanel, "span,grow,pushx,dock center");

	}

	/**
	 * Creates the canvas controls and their listeners. The name maps are filled before the combos
	 * because the combo items are display names looked up in them. Listeners write each change
	 * into the interface on m_currentNode.
	 */
	void initInterfaceControls() {
	    nameFieldLabel = new HLabel("Name");
	    interfaceType = createHyperLinkButton("Interface Type", null, PAResourceItoN.NewIpWizard_INTERFACE_TYPE);
            dataWidthButton = createHyperLinkButton("Data Width (Bits)", "Data Width", PAResourceItoN.NewIpWizard_DATA_WIDTH);
            memSizeButton = createHyperLinkButton("Memory Size (Bytes)", "Memory Size", PAResourceItoN.NewIpWizard_MEMORY_SIZE);
	    regSpinnerButton = createHyperLinkButton("Number of Registers", null, PAResourceItoN.NewIpWizard_NUMBER_OF_REGISTERS);
	    modeLabel = new HLabel("Interface Mode");
	    // The shown range matches the 4 to 512 bounds checked by the register field and by
	    // validateRegisters.
	    regRange = new HLabel("[4..512]");

	    // The type and mode lists are read once for the maps here and again below for the combo
	    // items.
	    StringVector itemList = Peripheral.getAllInterfaceTypes();
	    populateMaps(itemList, actual2DispIntfType, disp2ActualIntfType);

	    itemList = Peripheral.getAllInterfaceModes();
	    populateMaps(itemList, actual2DispIntfMode, disp2ActualIntfMode);

	    type = new HComboBox(PAResourceItoN.NewIpWizard_INTERFACE_TYPE);

	    StringVector typeList = Peripheral.getAllInterfaceTypes();
	    Iterator<String> itr = typeList.iterator();
	    while (itr.hasNext()) {
		type.addItem(getDisplayNameIntfType(itr.next()));
	    }

	    // Defaults to Lite, the display form of lite.
	    type.setSelectedItem(getDefaultInterfaceType());
	    // Changing the type writes the new protocol into the selected interface, then renames and
	    // refreshes through commonActionForModeAndType.
	    interfaceTypeListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    BusInterface currentBusInterfaceObject = ((InterfaceInfo) m_currentNode.getUserObject())
			    .getBusInterface();
		    currentBusInterfaceObject.setAxiProtocol(getActualNameIntfType(type.getSelectedValue()));
		    commonActionForModeAndType();
		}
	    };

	    type.addActionListener(interfaceTypeListener);

	    String tip = "Interface Mode";
	    mode = new HComboBox(PAResourceItoN.NewIpWizard_INTERFACE_MODE);
	    StringVector modeList = Peripheral.getAllInterfaceModes();
	    itr = modeList.iterator();
	    while (itr.hasNext()) {
		mode.addItem(getDisplayNameIntfMode(itr.next()));
	    }

	    // Defaults to Slave, the display form of slave.
	    mode.setSelectedItem(getDefaultInterfaceMode());

	    // Changing the mode writes it into the selected interface, then renames and refreshes
	    // through commonActionForModeAndType.
	    interfaceModeListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    BusInterface currentBusInterfaceObject = ((InterfaceInfo) m_currentNode.getUserObject())
			    .getBusInterface();
		    currentBusInterfaceObject.setInterfaceMode(getActualNameIntfMode(mode.getSelectedValue()));
		    commonActionForModeAndType();
		}
	    };

	    mode.addActionListener(interfaceModeListener);
	    // updatePropertyCanvas detaches the listener below while loading a name, so only typing
	    // triggers it.
	    nameField = new HTextField("", PAResourceItoN.NewIpWizard_NAME);

	    // Each edit pushes the name into the selected interface and replaces its tree node.
	    // Inserted text additionally claims a typed default-style name from its pool so it is not
	    // handed out again.
	    documentListener = new DocumentListener() {
		public void changedUpdate(DocumentEvent e) {
		    updateAndValidateBusNames();
		}

		public void removeUpdate(DocumentEvent e) {
		    updateAndValidateBusNames();
		}

		public void insertUpdate(DocumentEvent e) {
		    // Handle the case when user try to enter same name for additional interfaces
		    String name = nameField.getText();
		    // The pool is chosen by the currently shown mode and type. Example: typing S05_AXI
		    // with Slave and Lite removes it from the slave non-stream pool.
		    String actualMode = getActualNameIntfMode(mode.getSelectedValue());
		    String actualType = getActualNameIntfType(type.getSelectedValue());
		    if (name.matches("[SM]\\d+_AXI[S]*")) {
			if (actualMode.equals("slave")) {
			    if (actualType.equals("stream")) {
				slavePool4Stream.remove(name);
			    }
			    else {
				slavePool4NonStream.remove(name);
			    }
			}
			else {
			    if (actualType.equals("stream")) {
				masterPool4Stream.remove(name);
			    }
			    else {
				masterPool4NonStream.remove(name);
			    }
			}
		    }
		    updateAndValidateBusNames();
		}

		// Colors the field and then, only when the component exists and the name is non-empty,
		// renames the interface. Mode and protocol are read before setName and written back after
		// it.
		private void updateAndValidateBusNames() {
		    nameFieldForegroundSettings(nameField.getText());
		    if (NewIpWizard.this.m_ipComponent != null && Strings.isValid(nameField.getText())) {
			BusInterface currentBusInterfaceObject = ((InterfaceInfo) m_currentNode.getUserObject())
				.getBusInterface();
			String mode = BusInterface.interfaceModeToString(currentBusInterfaceObject.getInterfaceMode());
			String protocol = currentBusInterfaceObject.getAxiProtocol();
			currentBusInterfaceObject.setName(nameField.getText());
			currentBusInterfaceObject.setInterfaceMode(mode);
			currentBusInterfaceObject.setAxiProtocol(protocol);

			// The node is replaced by a new one at the same index, rather than edited, because
			// InterfaceInfo keeps the name it was created with. The new node becomes current.
			if (m_currentNode != null) {
			    int currentNodeIndex = m_treeModel.getIndexOfChild(m_topNode, m_currentNode);
			    InterfaceInfo interfaceInfo = new InterfaceInfo(currentBusInterfaceObject,
				    currentBusInterfaceObject.getName());
			    DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(interfaceInfo);
			    m_currentNode = newNode; // Update currentNode
			    m_topNode.remove(currentNodeIndex);
			    m_treeModel.insertNodeInto(newNode, m_topNode, currentNodeIndex);
			}
			// Tells the tree the root's children changed so the new node is drawn.
			m_treeModel.nodeStructureChanged(m_topNode);

			if (m_ipSymbol != null) {
			    m_ipSymbol.loadIPSymbol();
			}
		    }
		}
	    };

	    nameField.getDocument().addDocumentListener(documentListener);

	    // Only the value 32 is offered, so the data width cannot change.
	    dataWidth = new HComboBox(PAResourceItoN.NewIpWizard_DATA_WIDTH);
	    StringVector dataWidthList = getDataWidthForInterfaceAndMode(getDefaultInterfaceType(),
		    getDefaultInterfaceMode());
	    itr = dataWidthList.iterator();
	    while (itr.hasNext()) {
		dataWidth.addItem(itr.next());
	    }
	    // Pre-selects 32, the only item; the listener below then writes it into the selected
	    // interface.
	    dataWidth.setSelectedItem("32");

	    dataWidth.addActionListener(new ActionListener() {

		public void actionPerformed(ActionEvent e) {
		    BusInterface currentBusInterfaceObject = ((InterfaceInfo) m_currentNode.getUserObject())
			    .getBusInterface();
		    if (currentBusInterfaceObject != null) {
			currentBusInterfaceObject.getBusParameter("WIZ_DATA_WIDTH").setValue(dataWidth.getSelectedValue());
		    }
		}
	    });

	    // Free text field seeded with 4; the listener colors invalid input and stores the text on
	    // every change.
	    regSpinner = new HTextField("4", PAResourceItoN.NewIpWizard_NUMBER_OF_REGISTERS);
            regPanel = new HPanel(new MigLayout("fill,ins 0"));
            regPanel.add(regSpinner, "pushx,grow");
            regPanel.add(regRange);

	    regSpinner.getDocument().addDocumentListener(new DocumentListener() {
		public void insertUpdate(DocumentEvent e) {
		    setValue();
		}

		public void removeUpdate(DocumentEvent e) {
		    setValue();
		}

		public void changedUpdate(DocumentEvent e) {
		    setValue();
		}

		// Colors the field red for a value outside 4 to 512 or a non-number, and in the normal
		// color otherwise. Example: 600 and abc are red, 16 is normal.
		private boolean isValid() {
		    int min = 4;
		    int max = 512;
		    try {
			int val = Integer.parseInt(regSpinner.getText());
			if (val < min || val > max) {
			    regSpinner.setForeground(Color.RED);

			    return false;
			}
		    }
		    catch (NumberFormatException e) {
			regSpinner.setForeground(Color.RED);
			return false;

		    }
		    regSpinner.setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
		    return true;
		}

		// Stores the text whether or not it passes the check; validateRegisters enforces the range
		// when Next is pressed.
		private void setValue() {
		    isValid();

		    BusInterface currentBusInterfaceObject;
                    // With interrupts enabled and only one AXI interface counted, the value goes
                    // to that interface instead of the tree's current node.
                    if (getInterruptSelection() && Peripheral.getAllAxiInterfaceCount(m_ipComponent) == 1) {
                        currentBusInterfaceObject = Peripheral.getAllAxiPeripheralInterfaces(m_ipComponent).createIter().next();
                    }
                    else {
                        currentBusInterfaceObject = ((InterfaceInfo) m_currentNode.getUserObject()).getBusInterface();
                    }

                    // Written only when the interface has the register parameter, which only lite
                    // slaves carry.
                    if ((currentBusInterfaceObject.getBusParameter("WIZ_NUM_REG") != null)) {
			currentBusInterfaceObject.getBusParameter("WIZ_NUM_REG").setValue(regSpinner.getText());
		    }

		}

	    });

	    // Offers powers of two from 2^6 to 2^10: 64, 128, 256, 512 and 1024 bytes.
	    memSize = new HComboBox(PAResourceItoN.NewIpWizard_MEMORY_SIZE);
	    StringVector memSizeList = getMemorySizeOptionsForInterfaceAndMode(getDefaultInterfaceType(),
		    getDefaultInterfaceMode());
	    itr = memSizeList.iterator();
	    while (itr.hasNext()) {
		memSize.addItem(itr.next());
	    }
	    // 64 matches getDefaultMemorySize, the value restored whenever the interface is not a full
	    // slave.
	    memSize.setSelectedItem("64");

	    memSize.addActionListener(new ActionListener() {

		public void actionPerformed(ActionEvent e) {
		    BusInterface currentBusInterfaceObject = ((InterfaceInfo) m_currentNode.getUserObject())
			    .getBusInterface();
		    if ((currentBusInterfaceObject.getBusParameter("WIZ_MEMORY_SIZE") != null)) {
			currentBusInterfaceObject.getBusParameter("WIZ_MEMORY_SIZE").setValue(memSize.getSelectedValue());
		    }
		}
	    });

	    // Placeholder shown while no interface exists; the tooltip repeats it without HTML.
	    String txt = "No user interface created. Click '+' button to create user interface";
	    String message = "<html><center><b><u>No user interface created</u></b></center><br>Click '<b>+</b>' button to create user interface</ul></html>";
	    defaultNoInterfaceText = new HStyledLabel(message);
	    defaultNoInterfaceText.setEnabled(false);
	    defaultNoInterfaceText.setShowTooltip(true);
	    defaultNoInterfaceText.setToolTipText(txt);
	}

	/**
	 * Builds a borderless link-style label whose popup title is actionName when given and the
	 * label text otherwise. Example: "Data Width (Bits)" with "Data Width" gives the title "Data
	 * Width".
	 */
	HHyperLinkButton createHyperLinkButton(String name, String actionName, HResource resource) {
	    HHyperLinkButton button = new HHyperLinkButton(name, resource);
	    button.setIconTextGap(0);
	    button.setMargin(null);
	    button.setBorder(null);
	    HyperLinkButtonActionListener hyperLinkButtonActionListener;
	    if (actionName == null) {
		hyperLinkButtonActionListener = new HyperLinkButtonActionListener(name);
	    }
	    else {
		hyperLinkButtonActionListener = new HyperLinkButtonActionListener(actionName);
	    }
	    button.addActionListener(hyperLinkButtonActionListener);

	    return button;
	}

	/**
	 * Opens a popup near the mouse whose content depends on which button fired; it refreshes
	 * descPanel's text first.
	 */
	private class HyperLinkButtonActionListener implements ActionListener {
	    String m_title;

	    HyperLinkButtonActionListener(String title) {
		m_title = title;
	    }

	    @Override
	    public void actionPerformed(final ActionEvent e) {
		HPopup popup = new HPopup(new HPopup.HPopupContent() {

		    @Override
		    public Component getComponent() {
			// Each known source rewrites the shared description before it is returned; an unknown
			// source yields no component.
			if (e.getSource().equals(interfaceType)) {
			    updateDescPanelWithType();
			}
			else
                        if (e.getSource().equals(dataWidthButton)) {
			    updateDescPanelWithDataWidth();
			}
			else
                        if (e.getSource().equals(memSizeButton)) {
			    updateDescPanelWithMemSize();
			}
			else
                        if (e.getSource().equals(regSpinnerButton)) {
			    updateDescPanelWithNumReg();
			}
			else {
			    return null;
			}
			return descPanel;
		    }

		    @Override
		    public String getTitle() {
			return m_title;
		    }

		}, parentContainer);
		// The popup appears 5 pixels right of and below the mouse pointer.
		Point pt = MouseInfo.getPointerInfo().getLocation();
		popup.show(pt.x + 5, pt.y + 5);
	    }
	}

        /**
         * Resets the color, then marks an empty name red without touching the add button.
         * Otherwise a validation error mentioning the name turns the field red, and any bus name
         * error at all disables the add button until the names validate again.
         */
        private void nameFieldForegroundSettings(String interfaceName) {

            StringVector errorMessages = new StringVector();

            nameField.setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
            // Empty names and names reported by the bus name validation are shown in red
            if (nameField.isEmpty()) {
                nameField.setForeground(Color.RED);
                return;
            }

            // validateFacet returns true when problems were found.
            if (Peripheral.validateFacet(m_ipComponent, "BUS_NAME", errorMessages)) {
                for (String errMsg : errorMessages) {
                    if (errMsg.contains(interfaceName)) {
                        nameField.setForeground(Color.RED);
                        break;
                    }
		}

		// disable add button for now
		addButton.setEnabled(false);
	    }
	    else {
		// enable add button
		addButton.setEnabled(true);
	    }
	}

	/**
	 * Rebuilds every child of the root from busInterfaceVector in order, so tree order matches
	 * list order. It returns the last node built, or null when the list is empty, and reloads the
	 * symbol.
	 */
	private DefaultMutableTreeNode rebuildTree() {
	    m_topNode.removeAllChildren();
	    DefaultMutableTreeNode newNode = null;

	    int count = 0;
	    for (Iterator<BusInterface> iterator = busInterfaceVector.iterator(); iterator.hasNext();) {
		BusInterface tempInterface = iterator.next();
		InterfaceInfo interfaceInfo = new InterfaceInfo(tempInterface, tempInterface.getName());
		newNode = new DefaultMutableTreeNode(interfaceInfo);
		m_treeModel.insertNodeInto(newNode, m_topNode, count++);
	    }
	    m_treeModel.nodeStructureChanged(m_topNode);

	    if (m_ipSymbol != null) {
		m_ipSymbol.loadIPSymbol();
	    }
	    return newNode;
	}

	/**
	 * The type description is the only one that shows the AXI4 specification link.
	 */
	private void updateDescPanelWithType() {
	    String tip = "Interface Type";

            tip = "Specifies Interface types";

	    String text = "<html><b>Lite:</b> Simpler, non-burst control register style interface" + "<br><b>Full:</b> Burst Capable, high-throughput memory mapped interface<br>"
			    + "<b>Stream:</b> Burst Capable, high-throughput streaming interface<br></html>";

	    descArea.setText(text);
	    hyperLinkPane.getEditorPane().setVisible(true);
	}

	/**
	 * The remaining descriptions hide the link shown for the type description.
	 */
	private void updateDescPanelWithDataWidth() {
            String text = "Defines read and write data width of AXI interface.";
	    descArea.setText(text);
	    hyperLinkPane.getEditorPane().setVisible(false);
	}

	private void updateDescPanelWithMemSize() {
            String text =
            "<html>Defines size (depth) of memory array to be added in generated template HDL. The width<br>" +
            "is equal to DATA_WIDTH. MEMORY_SIZE is supported only for AXI-Full Slave interfaces.";

	    descArea.setText(text);
	    hyperLinkPane.getEditorPane().setVisible(false);
	}

	private void updateDescPanelWithNumReg() {
            String text =
            "<html>Defines number of registers to be added in generated template HDL, NUM_REG is supported<br>" +
            "only for AXI-Lite Slave interfaces.";

	    descArea.setText(text);
	    hyperLinkPane.getEditorPane().setVisible(false);
	}

	/**
	 * For a default-style name, switching mode or type releases the old name to its pool and takes
	 * the lowest free name for the new combination. Example: S00_AXI switched to Master becomes
	 * M00_AXI when that is free. Custom names are kept; in every case GUI state is refreshed and
	 * the symbol reloaded.
	 */
	private void commonActionForModeAndType() {
	    // Only names matching S or M, digits, _AXI and an optional S run through the pools; a name
	    // like my_if keeps its text.
	    if (nameField.getText().matches("[SM]\\d+_AXI[S]*")) {
		String mode = getActualNameIntfMode(this.mode.getSelectedValue());
		String type = getActualNameIntfType(this.type.getSelectedValue());
		String name = nameField.getText();
		// setText fires the name listener, which also renames the interface and its tree node.
		nameField.setText(generateInterfaceName(name, mode, type));

		// Mode and protocol are written again after the rename so the interface matches the
		// combos.
		BusInterface bi = ((InterfaceInfo) m_currentNode.getUserObject()).getBusInterface();
		bi.setAxiProtocol(type);
		bi.setInterfaceMode(mode);
	    }

	    // Adds or removes the register and memory parameters to match the new combination.
	    updateGuiStates();
	    // reload the IP symbol
	    if (m_ipSymbol != null) {
		m_ipSymbol.loadIPSymbol();
	    }
	}

	/**
	 * The display defaults are looked up in the maps, so they depend on populateMaps having run.
	 */
	public String getDefaultInterfaceType() {
	    return getDisplayNameIntfType("lite");
	}

	public String getDefaultInterfaceMode() {
	    return getDisplayNameIntfMode("slave");
	}

	/**
	 * Used when a full slave gets its memory parameter and when another interface type resets the
	 * memory combo.
	 */
	public String getDefaultMemorySize() {
	    return "64";
	}

	public int getDefaultRegisters() {
	    return 4;
	}

	/**
	 * Returns the old name to a pool, choosing master or slave by its first letter and stream by a
	 * final S, then takes the lowest name from the target pool. Example: ("S00_AXIS", "master",
	 * "lite") puts S00_AXIS back in the slave stream pool and returns M00_AXI when that is free.
	 * On an empty pool TreeSet.first throws NoSuchElementException.
	 */
	private String generateInterfaceName(String name, String mode, String type) {
	    String newName = "";
	    // An empty name releases nothing, as when createNewInterface asks for a fresh name.
	    if (!name.equals("")) {
		if (name.charAt(0) == 'M') {
		    if (name.charAt(name.length() - 1) == 'S') {
                        masterPool4Stream.add(name);
		    }
		    else {
                        masterPool4NonStream.add(name);
		    }
		}
		else {
		    if (name.charAt(name.length() - 1) == 'S') {
                        slavePool4Stream.add(name);
		    }
		    else {
                        slavePool4NonStream.add(name);
		    }
		}
	    }

	    // The name is taken and removed in one step, so it cannot be handed out twice.
	    if (mode.equals("slave")) {
		if (type.equals("stream")) {
                    newName = slavePool4Stream.first();
                    slavePool4Stream.remove(slavePool4Stream.first());
		}
		else {
                    newName = slavePool4NonStream.first();
                    slavePool4NonStream.remove(slavePool4NonStream.first());
		}
	    }
	    else {
		if (type.equals("stream")) {
                    newName = masterPool4Stream.first();
                    masterPool4Stream.remove(masterPool4Stream.first());
		}
		else {
                    newName = masterPool4NonStream.first();
                    masterPool4NonStream.remove(masterPool4NonStream.first());
		}
	    }
	    return newName;
	}

	/**
	 * Display names capitalize a lowercase first letter by subtracting 32 from its code, for
	 * example 'l' (108) becomes 'L' (76), so lite maps to Lite. Items starting with anything else
	 * show unchanged. Both directions are stored.
	 */
	private void populateMaps(StringVector itemList, HashMap<String, String> actual2Display,
		HashMap<String, String> display2Actual) {
	    for (String actualItem : itemList) {
		String displayItem = actualItem;
		char firstChar = actualItem.charAt(0);
		if ((firstChar >= 'a') && (firstChar <= 'z')) {
		    firstChar -= 32;
		    displayItem = firstChar + actualItem.substring(1);
		}
		actual2Display.put(actualItem, displayItem);
		display2Actual.put(displayItem, actualItem);
	    }
	}

        // Only a 32 bit data width is offered
	public StringVector getDataWidthForInterfaceAndMode(String iface, String mode) {
            // The mode and interface arguments do not change the result.
            StringVector vector = new StringVector();
            vector.pushBack("32");
            return vector;
	}

	/**
	 * Gives the same five sizes for every interface and mode.
	 */
	public StringVector getMemorySizeOptionsForInterfaceAndMode(String iface, String mode) {
	    StringVector retVector = new StringVector();
	    // Example: i = 6 gives 64 and i = 10 gives 1024.
	    for (int i = 6; i <= 10; i++) {
		String temp = Integer.toString((int) Math.pow(2, i));
		retVector.pushBack(temp);
	    }
	    return retVector;
	}

	// Methods used for converting between display name and actual name
	private String getDisplayNameIntfType(String key) {
	    // All four lookups return null for an unknown key.
	    return actual2DispIntfType.get(key);
	}

	private String getActualNameIntfType(String key) {
	    return disp2ActualIntfType.get(key);
	}

	private String getDisplayNameIntfMode(String key) {
	    return actual2DispIntfMode.get(key);
	}

	private String getActualNameIntfMode(String key) {
	    return disp2ActualIntfMode.get(key);
	}

	/**
	 * After a mode or type change, a lite slave gets the register parameter (default 4) and a full
	 * slave the memory parameter (default 64). Any other combination loses the parameter, the
	 * control is reset to its default and the related labels turn gray.
	 */
	private void updateGuiStates() {
	    if (m_currentNode != null) {
		BusInterface busInterface = ((InterfaceInfo) m_currentNode.getUserObject()).getBusInterface();
		String interfaceProtocol = busInterface.getAxiProtocol();
		String interfaceMode = BusInterface.interfaceModeToString(busInterface.getInterfaceMode());

		// Example: lite with slave enables the register field; lite with master disables it and
		// removes the parameter.
		boolean showRegisters = (interfaceProtocol.equals("lite") && interfaceMode.equals("slave"));

		if (showRegisters) {
		    regRange.setForeground(HColorUtils.getLabelForegroundColor(HColorUtils.getLabelForegroundColor(Color.BLACK)));
		    regSpinnerButton.setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
		    // An existing parameter keeps its value; only a missing one is created with the
		    // default.
		    if (busInterface.getBusParameter("WIZ_NUM_REG") == null) {
			busInterface.addBusParameter("WIZ_NUM_REG");
			busInterface.getBusParameter("WIZ_NUM_REG").setValue(Integer.toString(getDefaultRegisters()));
		    }
		}
		else {
		    // Removing the parameter keeps a non-slave or non-lite interface from carrying a
		    // register count into creation.
		    regRange.setForeground(Color.GRAY);
		    regSpinnerButton.setForeground(Color.GRAY);
		    busInterface.removeBusParameter("WIZ_NUM_REG");
		    regSpinner.setText(Integer.valueOf(getDefaultRegisters()));
		}
		regSpinner.setEnabled(showRegisters);
		regRange.setEnabled(showRegisters);

		// Only full slaves keep a memory size; the combo is reset to 64 for every other
		// combination.
		boolean showMemSize = (interfaceProtocol.equals("full") && interfaceMode.equals("slave"));
		if (showMemSize) {
		    memSizeButton.setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
		    if (busInterface.getBusParameter("WIZ_MEMORY_SIZE") == null) {
			busInterface.addBusParameter("WIZ_MEMORY_SIZE");
			busInterface.getBusParameter("WIZ_MEMORY_SIZE").setValue(getDefaultMemorySize());
		    }
		}
		else {
		    memSizeButton.setForeground(Color.GRAY);
		    busInterface.removeBusParameter("WIZ_MEMORY_SIZE");
		    memSize.setSelectedItem(getDefaultMemorySize());
		}
		memSize.setEnabled(showMemSize);
	    }
	}

	// Creates a new slave lite interface and selects it in the tree
	void createNewInterface() {
	    // Does nothing until the component exists. Otherwise it appends the new interface to the
	    // list, the component and the tree, makes it current and shows it.
	    BusInterface busInterface;
	    DefaultMutableTreeNode defaultMutableTreeNode = null;

            // Always takes the lowest free slave non-stream name, for example S00_AXI first, then
            // S01_AXI.
            String name = generateInterfaceName("", "slave", "lite");

	    // Both the wizard's list and the component receive the new interface, which keeps the two
	    // in step.
	    if (NewIpWizard.this.m_ipComponent != null) {
		busInterface = Peripheral.addPeripheralInterface(m_ipComponent, name, getDefaultInterfaceMode(), getDefaultInterfaceType());

		if (busInterfaceVector == null) {
		    busInterfaceVector = new Vector<BusInterface>();
		}
		busInterfaceVector.add(busInterface);

		InterfaceInfo interfaceInfo = new InterfaceInfo(busInterface, name);
		defaultMutableTreeNode = new DefaultMutableTreeNode(interfaceInfo);
		// Index size - 1 places the node last, matching its position in busInterfaceVector.
		m_treeModel.insertNodeInto(defaultMutableTreeNode, m_topNode, busInterfaceVector.size() - 1);
		m_treeModel.nodeStructureChanged(m_topNode);
		// Made current before updatePropertyCanvas, so the canvas listeners have a valid node.
		m_currentNode = defaultMutableTreeNode;
		if (defaultMutableTreeNode != null) {
		    updatePropertyCanvas(defaultMutableTreeNode);
		}
	    }
	}

	/**
	 * Class used for displaying tree node
	 */
	private class InterfaceInfo {
	    /**
	     * The name is stored at creation and returned by toString, so renaming an interface needs
	     * a replacement node.
	     */
	    String interfaceName;
	    BusInterface busInterface;

	    public InterfaceInfo(BusInterface BI, String name) {
		busInterface = BI;
		interfaceName = name;
	    }

	    /**
	     * DefaultMutableTreeNode uses this string as the node's default text.
	     */
	    @Override
	    public String toString() {
		return interfaceName;
	    }

	    public BusInterface getBusInterface() {
		return busInterface;
	    }
	}

	/*** Methods for updating property canvas when node changes */
	private void updateBusInterfaceAndGuiState(BusInterface busInterface) {
	    // Like updateGuiStates, but it also loads the interface's stored register count and memory
	    // size into the controls, or the defaults when a parameter had to be created. Parameters
	    // that do not fit the combination are removed.
	    String interfaceProtocol = busInterface.getAxiProtocol();
	    String interfaceMode = BusInterface.interfaceModeToString(busInterface.getInterfaceMode());

	    // Example: a lite slave with WIZ_NUM_REG 8 shows 8 in the register field; a full master
	    // shows the default 4, disabled.
	    boolean showRegisters = (interfaceProtocol.equals("lite") && interfaceMode.equals("slave"));
	    if (showRegisters) {
		regRange.setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
		regSpinnerButton.setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
		if (busInterface.getBusParameter("WIZ_NUM_REG") == null) {
		    busInterface.addBusParameter("WIZ_NUM_REG");
		    busInterface.getBusParameter("WIZ_NUM_REG").setValue(Integer.toString(getDefaultRegisters()));
		    regSpinner.setText(Integer.valueOf(getDefaultRegisters()));
		}
		else {
		    // An existing parameter's value is shown unchanged, even if outside 4 to 512; Next
		    // rejects such values.
		    regSpinner.setText(busInterface.getBusParameter("WIZ_NUM_REG").getValue());
		}
	    }
	    else {
		regRange.setForeground(Color.GRAY);
		regSpinnerButton.setForeground(Color.GRAY);
		busInterface.removeBusParameter("WIZ_NUM_REG");
		regSpinner.setText(Integer.valueOf(getDefaultRegisters()));
	    }
	    regSpinner.setEnabled(showRegisters);
	    regRange.setEnabled(showRegisters);

	    boolean showMemSize = (interfaceProtocol.equals("full") && interfaceMode.equals("slave"));
	    if (showMemSize) {
		memSizeButton.setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
		if (busInterface.getBusParameter("WIZ_MEMORY_SIZE") == null) {
		    busInterface.addBusParameter("WIZ_MEMORY_SIZE");
		    busInterface.getBusParameter("WIZ_MEMORY_SIZE").setValue(getDefaultMemorySize());
		    memSize.setSelectedItem(getDefaultMemorySize());
		}
		else {
		    memSize.setSelectedItem(busInterface.getBusParameter("WIZ_MEMORY_SIZE").getValue());
		}
	    }
	    else {
		memSizeButton.setForeground(Color.GRAY);
		busInterface.removeBusParameter("WIZ_MEMORY_SIZE");
		memSize.setSelectedItem(getDefaultMemorySize());
	    }
	    memSize.setEnabled(showMemSize);
	}

	/**
	 * Loads the selected interface into the canvas. Listeners are detached while values are set,
	 * so loading does not write back into the interface or take names from the pools.
	 */
	void updatePropertyCanvas(DefaultMutableTreeNode treeNode) {
	    // For a leaf, getFirstLeaf is the node itself, so this selects exactly that node.
	    m_tree.setSelectionPath(new TreePath(treeNode.getFirstLeaf().getPath()));
	    /******* Update the property canvas ********/
	    if (treeNode.getUserObject() instanceof InterfaceInfo) {
		InterfaceInfo obj = (InterfaceInfo) treeNode.getUserObject();
		BusInterface busInterface = obj.getBusInterface();

		// Always disable RegSpinner and MemSize
		regSpinner.setEnabled(false);
		// Everything starts disabled and gray; updateBusInterfaceAndGuiState then enables only
		// what the interface's type and mode allow.
		regSpinnerButton.setForeground(Color.GRAY);
		regRange.setForeground(Color.GRAY);
		memSize.setEnabled(false);
		memSizeButton.setForeground(Color.GRAY);

		// Set the name without forcing any update on node
		nameField.getDocument().removeDocumentListener(documentListener);
		// The color check still runs so an invalid loaded name shows red and the add button state
		// follows validation.
		nameField.setText(busInterface.getName());
                nameFieldForegroundSettings(busInterface.getName());
		nameField.getDocument().addDocumentListener(documentListener);

		// disable change associated node when we update our top component
		type.removeActionListener(interfaceTypeListener);
		// Setting the combo without its listener keeps the interface and its name as they are.
		type.setSelectedItem(getDisplayNameIntfType(busInterface.getAxiProtocol()));
		type.addActionListener(interfaceTypeListener);

		mode.removeActionListener(interfaceModeListener);
		mode.setSelectedItem(getDisplayNameIntfMode(BusInterface.interfaceModeToString(busInterface
			.getInterfaceMode())));
		mode.addActionListener(interfaceModeListener);

		// Runs last, after the combos show the interface's values.
		updateBusInterfaceAndGuiState(busInterface);
	    }
	}

	/**
	 * Counts AXI interfaces on the component, not the wizard's list; the add limit of 16 is
	 * checked against this count.
	 */
	int getInterfaceCount() {
	    return Peripheral.getAllAxiInterfaceCount(NewIpWizard.this.m_ipComponent);
	}

	/**
	 * True when no user interface is full or lite, which also holds for an empty list; false
	 * whenever interrupts are enabled. Example: [stream master, stream slave] gives true and
	 * [stream slave, lite master] gives false.
	 */
	public boolean allStreams() {

            if (getInterruptSelection()) {
                return false;
            }

	    boolean allStreams = true;
	    for (BusInterface busInterface : NewIpWizard.this.m_interfacePage.getUserCreatedBusInterfaces()) {
		if (busInterface.getAxiProtocol().equals("full") || busInterface.getAxiProtocol().equals("lite")) {
		    allStreams = false;
		    break;
		}
	    }
	    return allStreams;
	}

	/**
	 * True when no memory-mapped slave exists, that is when every interface is a stream or every
	 * memory-mapped interface is a master; false whenever interrupts are enabled. Example: [full
	 * master, stream slave] gives true and [lite slave] gives false.
	 */
	public boolean disableDriverGeneration() {

            if (getInterruptSelection()) {
                return false;
            }

	    boolean allStreams = true;
	    boolean allMasters = true;
	    for (BusInterface busInterface : NewIpWizard.this.m_interfacePage.getUserCreatedBusInterfaces()) {
		if (busInterface.getAxiProtocol().equals("full") || busInterface.getAxiProtocol().equals("lite")) {
		    allStreams = false;
		    if (busInterface.getInterfaceMode() == BusInterface.InterfaceMode_SLAVE) {
			allMasters = false;
			break;
		    }
		}
	    }
	    if (allMasters || allStreams) {
		return true;
	    }

	    return false;
	}

	/**
	 * Returns the panel built in the constructor.
	 */
	public JComponent createWizardContent() {
	    return parentContainer;
	}

	/**
	 * Each interface that has a register parameter must hold an integer from 4 to 512; a missing
	 * parameter passes. Example: 3 or "x" fails, 512 passes.
	 */
	private boolean validateRegisters() {
	    for (BusInterface busInterface : getUserCreatedBusInterfaces()) {
		BusParameter regParam = busInterface.getBusParameter("WIZ_NUM_REG");
		if (regParam != null) {
		    String value = regParam.getValue();
		    try {
			int val = Integer.parseInt(value);
			int min = 4;
			int max = 512;
			if (val < min || val > max) {
			    return false;
			}
		    }
		    catch (NumberFormatException ne) {
			return false;
		    }
		}
	    }
	    return true;
	}

	/**
	 * Next checks, in order, that an interface exists, that bus names validate, that register
	 * counts are in range, and that names are non-empty and unique. Only when all pass does it
	 * enable or clear the options page's checkboxes and route there.
	 */
	@Override
	public void setupWizardButtons() {
	    super.setupWizardButtons();
	    setNextAction(new AbstractAction("Next") {
		public void actionPerformed(ActionEvent e) {
		    // The next page is cleared first, so on any validation failure the shared navigation
		    // below stays on this page.
		    setNextPage(null);
		    // The count comes from the component, so it includes every AXI interface on it.
		    if (Peripheral.getAllAxiInterfaceCount(NewIpWizard.this.m_ipComponent) == 0) {
                            String msg = "At least one interface is required for the peripheral creation.";
			HOptionPane.showMessageDialog(m_interfacePage, msg, "Error",
                                JOptionPane.ERROR_MESSAGE);
		    }
		    else {
			StringVector errorMessages = new StringVector();
                        // validateFacet returns true when problems were found; all its messages
                        // are shown together.
                        if (Peripheral.validateFacet(m_ipComponent, "BUS_NAME", errorMessages)) {
                            StringBuilder messages = new StringBuilder();
                            for (String errorMessage : errorMessages) {
                                messages.append(errorMessage);
                            }
                            HOptionPane.showMessageDialog(m_interfacePage, messages.toString(), "Error",
                                JOptionPane.ERROR_MESSAGE);
			}
			else
                        if (!validateRegisters()) {
			    // The same range as the register field's coloring, checked here because that field
			    // stores invalid text anyway.
			    StringBuilder messages = new StringBuilder("Invalid number of registers "
				    + "provided for one or more interfaces.");
			    HOptionPane.showMessageDialog(m_interfacePage, messages.toString(), "Error",
                                    JOptionPane.ERROR_MESSAGE);
			}
			else {
			    // The next button is enabled before the name checks, which may still keep the
			    // wizard on this page.
			    getNextButton().setEnabled(true); // Enable next button
			    boolean noEmpty = true;
			    boolean allUnique = true;
			    String commonIntfName = "";

			    // The names come from every bus interface on the component. A name made only of
			    // whitespace counts as empty, and the first repeated name found is reported.
			    HashSet<String> intfnames = new HashSet<String>();
			    BusInterfaceVector busInterfaceVector = NewIpWizard.this.m_ipComponent.getAllBusInterface();
			    for (BusInterface busInterface : busInterfaceVector) {
				if (busInterface.getName().replaceAll("\\s", "")
					.isEmpty()) {
				    noEmpty = false;
				    break;
				}
				else
                                if (intfnames.contains(busInterface.getName())) {
				    allUnique = false;
				    commonIntfName = busInterface.getName();
				    break;
				}
				intfnames.add(busInterface.getName());
			    }

			    // Driver generation is enabled only when a memory-mapped slave exists, and a
			    // checked box is cleared when drivers cannot be made. The VIP option is enabled
			    // only when a memory-mapped interface exists.
			    if (noEmpty && allUnique) {

				boolean genDriversEnabledFlag = !disableDriverGeneration();
				boolean axiBFMEnabledFlag = !allStreams();

				m_optionsPage.genDrivers.setEnabled(genDriversEnabledFlag);
				if (m_optionsPage.genDrivers.isSelected() && !genDriversEnabledFlag) {
				    m_optionsPage.genDrivers.setSelected(false);
				}
				m_optionsPage.axiBFM.setEnabled(axiBFMEnabledFlag);
				setNextPage(m_optionsPage);
			    }
			    else
                            if (!noEmpty) {
                                HOptionPane.showMessageDialog(m_interfacePage, "Interface name can't be empty.",
                                    "Error", JOptionPane.ERROR_MESSAGE);
			    }
			    else
                            if (!allUnique) {
				HOptionPane.showMessageDialog(m_interfacePage, "Interface name '" + commonIntfName
					+ "' being used for more than " + "one interfaces.", "Error",
                                        JOptionPane.ERROR_MESSAGE);
			    }
			}
		    }
		    // Moves only when a check above set the options page; any failure leaves the page null
		    // and the wizard stays here.
		    AbstractDialogPage next = getNextPage();
		    if (next != null) {
			setCurrentPage(next, false);
		    }
		}

	    });

	}

    }
 }

/*
 * Lets the user pick a default part or board for a new project, and shows a warning card instead
 * when no device family has any installed part. createWizardContent builds the part chooser once,
 * applies the preselections (the global default part, a pending part name, or a part read from an
 * imported CSV file), and then calls updatePage to pick the card and the visible table.
 * setupWizardButtons installs a Next action that checks the selection and any template
 * configuration before moving on, and it picks the next page from the project type. searchForPart
 * scans a non-Verilog top netlist for a part through a progress dialog, then selects the part it
 * found or a fallback. For template (CED) projects, the anonymous PartChooser subclass narrows the
 * board and part lists to the ones the template supports.
 */
package ui.dlg.project.newproject.page;

import com.jidesoft.dialog.AbstractDialogPage;
import com.jidesoft.wizard.AbstractWizardPage;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ui.cmd.CommandsProcessor;
import ui.data.Board;
import ui.data.BoardConnectionPair;
import ui.data.BoardConnectionPairVector;
import ui.data.common.collection.StringVector;
import ui.data.device.arch.Arch;
import ui.data.device.arch.ArchMgr;
import ui.data.device.boardi;
import ui.data.device.hbo.HBOBoardCReposMgr;
import ui.data.device.model.DeviceFamily;
import ui.data.device.model.DeviceInfo;
import ui.data.signal.CSVParser;
import ui.dlg.common.ProgressDialog;
import ui.dlg.project.DeprecateNgc;
import ui.dlg.project.newproject.NewProjectWizard;
import ui.frmwork.HCEDTemplate;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.project.projecti;
import ui.resource.PAResourceItoN;
import ui.utils.Strings;
import ui.utils.file.HFileView;
import ui.utils.jide.HJideUtils;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.HPanel;
import ui.views.part.PartChooser;

//	----------------------------------------------------------------------
//
//	Purpose:
//
//		This class implements the wizard page to choose a default part for
//		the new project.
//
//	------------------------------------------------------------------------
public class PartChooserPage extends NPWBasePage
{
    /**
     * Page descriptions: getDescription returns one of these according to the project type and the
     * template kind.
     */
    public static final String TITLE = "Default Part";
    public static final String DESCRIPTION = "Choose a default AMD part or board for your project.";
    public static final String IPI_EXAMPLE_DESIGN_DESCRIPTION = "Choose a default AMD board for your project.";
    public static final String EXAMPLE_DESIGN_DESCRIPTION = "Choose a default AMD part for your project.";

    //	wrapper for the part chooser panel
    private PartChooser m_partChooser;

    //	part name to preselect once the part chooser is created
    private String m_deviceInfoName;

    //	panel with message about no parts being installed
    private JPanel m_warningLabel;

    //	panel containing the part chooser and the message UI
    private HPanel m_topPanel;

    //	layout control for the card panel
    private CardLayout m_cardLayout;

    //	card constants
    private static final String PARTS = "parts";
    /**
     * Card keys; the strings passed to m_topPanel.add and m_cardLayout.show must match.
     */
    private static final String NO_PARTS = "no parts";
    /**
     * Netlist file scanned most recently, compared ignoring case, so that the search-result dialog
     * appears only when the file changes; it starts empty, so the first scan always reports.
     */
    private String m_lastTopFileName;

    //---------------------------------------------------------------------------
    //	Constructor
    //---------------------------------------------------------------------------
    public PartChooserPage(NewProjectWizard wizard) {
        // Uses the default page title.
        this(wizard, TITLE);
    }

    //---------------------------------------------------------------------------
    //	Constructor with a custom page title
    //---------------------------------------------------------------------------
    public PartChooserPage(NewProjectWizard wizard, String title) {
        // The description passed here is only the base value; getDescription chooses the text to
        // show on each call.
        super(wizard, title, DESCRIPTION);
        m_lastTopFileName = "";
        m_cardLayout = new CardLayout();
        m_topPanel = new HPanel(m_cardLayout);
        String tip = "The parts required by the example projects are not available in the current install. Please re-run the installer.";
        tip = "There are no licensed parts currently installed. Please re-run the installer.";
        String msg4examples = "The parts required by the example projects are not available in the current install. Please re-run the installer via the Help>Add Design Tools or Devices command to add the appropriate device family.\n";
        String msg4others = "There are no licensed parts currently installed. Please re-run the installer via the Help>Add Design Tools or Devices command to add the appropriate device family.\n";
        // The warning text is chosen once, here, from whether the project is a template project,
        // and it is not rebuilt if the project type changes later.
        m_warningLabel = HJideUtils.createWarningLabel(getProjectTypePage().isTemplateProject() ? msg4examples : msg4others);
    }

    //--------------------------------------------------------------------
    //	Gets the part chooser.
    //--------------------------------------------------------------------
    public PartChooser getPartChooser() {
        // Stays null until createWizardContent has run createPartChooser.
        return m_partChooser;
    }

    //---------------------------------------------------------------------------
    //	Gets the wizard page's description.
    //---------------------------------------------------------------------------
    @Override
    public String getDescription() {
        // Template projects get board-only text for IPI example designs and part-only text for
        // other templates; all other project types get the general text.
        if (getProjectTypePage().isTemplateProject()) {
            if (getTemplateProjectPage().isIPIExampleDesign())
                return IPI_EXAMPLE_DESIGN_DESCRIPTION;
            else
                return EXAMPLE_DESIGN_DESCRIPTION;
        } else
            return DESCRIPTION;
    }

    //----------------------------------------------------------------------------
    //	Creates the part chooser.
    //----------------------------------------------------------------------------
    @SuppressWarnings("rawtypes")
    private void createPartChooser() {
        // Makes creation run only once, so the preselections below are applied only the first time
        // the page content is built.
        if (m_partChooser != null)
            return;

        //	listen to keyboard and mouse events
        final KeyAdapter keyListener = new KeyAdapter() {
            // Enter in a chooser table acts like pressing Next.
            public void keyPressed(KeyEvent evt) {
                if (SwingUtils.isEnterKeyEvent(evt)) {
                    // Consumed so the table does not also handle the key itself.
                    evt.consume();

                    // The listener stays attached to the tables, so it presses Next only while
                    // this page is the current one.
                    if (getCurrentPage() instanceof PartChooserPage)
                        getNextButton().doClick();
                }
            }
        };

        // A double-click in a chooser table presses Next, under the same current-page check as the
        // Enter key.
        final MouseAdapter mouseListener = new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                if (SwingUtils.isDoubleClick(evt) && (getCurrentPage() instanceof PartChooserPage))
                    getNextButton().doClick();
            }
        };

        //	create the part chooser
        m_partChooser = new PartChooser(isCED()) {
            //	override this method in order to return the selected part for a CED
            public Object getSelectedPart() {
                // For a CED with nothing selected, falls back to the first listed board (IPI) or
                // the first listed FPGA, so Next can proceed without an explicit click.
                Object part = super.getSelectedPart();

                if (PartChooserPage.this.isCED() && (part == null)) {
                    if (PartChooserPage.this.isIPICED()) {
                        if (!m_partChooser.getBoards().isEmpty()) {
                            part = m_partChooser.getBoards().get(0);
                        }
                    } else {
                        if (!m_partChooser.getFPGAs().isEmpty()) {
                            part = m_partChooser.getFPGAs().get(0);
                            // Only the FPGA fallback also highlights the row in the chooser; the
                            // board fallback returns the board without changing the visible
                            // selection.
                            m_partChooser.updateSelection(part);
                        }
                    }
                }

                return part;
            }

            //	override this method in order to add key/mouse listeners
            public void addNotify() {
                // Listeners are attached when the chooser joins a displayed hierarchy and detached
                // in removeNotify.
                super.addNotify();

                m_partChooser.addKeyListenerToTables(keyListener);
                m_partChooser.addMouseListenerToTables(mouseListener);
            }

            //	override this method in order to remove key/mouse listeners
            public void removeNotify() {
                super.removeNotify();

                m_partChooser.removeKeyListenerFromTables(keyListener);
                m_partChooser.removeMouseListener(mouseListener);
            }

            //	override this method in order to return boards list for a CED
            protected List<Board> createCustomBoardList() {
                // For a CED, the board list is rebuilt from the template's supported board names,
                // each looked up in the global board repository; if there is no template object,
                // the result is an empty list rather than the base list.
                if (PartChooserPage.this.isCED()) {
                    List<Board> boardObjs = new ArrayList<Board>();
                    HCEDTemplate cedDesignObject = PartChooserPage.this.getTemplateProjectPage().getCEDObject();
                    if (cedDesignObject != null) {
                        StringVector boards = cedDesignObject.getSupportedBoards();
                        HBOBoardCReposMgr repoMgr = HBOBoardCReposMgr.getGlobal();
                        for (String boardName : boards) {
                            boardObjs.add(new Board(
                                    boardi.HBOBoardCReposMgr_getInfoForBoard(
                                            HBOBoardCReposMgr.getCPtr(repoMgr), boardName)));
                        }
                    }
                    return boardObjs;
                }

                return super.createCustomBoardList();
            }

            //	override this method in order to return parts list for a CED
            protected List<DeviceInfo> createCustomFPGAList() {
                // Only non-IPI CEDs filter parts: names that are empty, unknown to
                // DeviceInfo.getPart or hidden are dropped.
                if (PartChooserPage.this.isCED() && !PartChooserPage.this.isIPICED()) {
                    List<DeviceInfo> filteredParts = new ArrayList<DeviceInfo>();
                    HCEDTemplate cedDesignObject = PartChooserPage.this.getTemplateProjectPage().getCEDObject();

                    if (cedDesignObject != null) {
                        StringVector parts = cedDesignObject.getSupportedParts();
                        for (String part : parts) {
                            if (!part.isEmpty()) {
                                DeviceInfo thePart = DeviceInfo.getPart(part);
                                if (thePart != null) {
                                    if (!thePart.isHidden()) {
                                        filteredParts.add(thePart);
                                    }
                                }
                            }
                        }

                        if (!filteredParts.isEmpty()) {
                            // Sorts by natural order and then passes the list through a
                            // LinkedHashSet, which drops entries equal to one already kept while
                            // keeping the sorted order; for example, a2, a10, a2 sorts to a2, a2,
                            // a10 and comes out as a2, a10.
                            Collections.sort(filteredParts, Strings.getNaturalComparator(false));
                            return new ArrayList<DeviceInfo>(new LinkedHashSet<DeviceInfo>(filteredParts));
                        }
                    }

                    // An empty filtered list is returned as is, so the table ends up empty rather
                    // than falling back to every part.
                    return filteredParts;
                }

                return super.createCustomFPGAList();
            }
        };

        //	update wizard buttons when the selected part changes
        m_partChooser.addPartChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Every selection change re-evaluates whether Next is enabled.
                updateNextButton();
            }
        });

        //	set initial part selection to the default part while showing the wizard
        long partPtr = projecti.ProjUtils_getGlobalDefaultPart();

        if (partPtr != 0)
            m_partChooser.setSelectedPart(new DeviceInfo(partPtr));

        //	select the part matching the device info name
        if (m_deviceInfoName != null) {
            m_partChooser.setSelectedPart(m_deviceInfoName);
            m_deviceInfoName = null;
        }
    }

    //	updates the table views
    public void updatePage() {
        // For a CED, only the table that fits the template kind is shown, and its first row is
        // selected when nothing is selected yet.
        if (isCED()) {
            m_partChooser.setOnlyTablesVisible(true);    //	hide "edit board part files" button
            m_partChooser.setBoardChooserVisible(isIPICED());
            m_partChooser.setFPGAChooserVisible(!isIPICED());
            if (isIPICED()) {
                if ((m_partChooser.getSelectedBoard() == null) && (!m_partChooser.getBoards().isEmpty()))
                    m_partChooser.setSelectedPart(m_partChooser.getBoards().get(0));
            } else {
                if ((m_partChooser.getSelectedFPGA() == null) && (!m_partChooser.getFPGAs().isEmpty()))
                    m_partChooser.setSelectedPart(m_partChooser.getFPGAs().get(0));
            }
            // Widens the columns so the header labels are not cut off after the tables are shown
            // or hidden.
            HTableUtils.ensureFullHeaderDisplay(m_partChooser);
        }

        // Shows the chooser card if at least one device family has any part; otherwise the warning
        // card is shown.
        boolean hasParts = Arrays.stream(DeviceFamily.values())
                .anyMatch(f -> !f.getParts().isEmpty());
        if (hasParts)
            m_cardLayout.show(m_topPanel, PARTS);
        else
            m_cardLayout.show(m_topPanel, NO_PARTS);

    }

    //---------------------------------------------------------------------------
    //	Creates the UI for the wizard page.
    //---------------------------------------------------------------------------
    @Override
    public JComponent createWizardContent() {
        // The wait cursor on Next covers the time needed to build the chooser, which may load the
        // board and part lists.
        getNextButton().setCursor(SwingUtils.WAIT_CURSOR);

        createPartChooser();

        //	use the part from an imported CSV file for an I/O planning project
        boolean csvFileImported = getProjectTypePage().isIOPlanning() && getImportPortsPage().isCSV();
        // Only CSV-based I/O planning projects pass a file name; every other case passes null.
        DeviceInfo csvFilePart = CSVParser.getPart(csvFileImported ? getImportPortsPage().getCSVFileName() : null);

        // A part from the CSV overrides the default selection made in createPartChooser.
        if (csvFilePart != null)
            m_partChooser.setSelectedPart(csvFilePart);

        // Both cards must be registered under their keys before updatePage calls show.
        m_topPanel.add(m_warningLabel, NO_PARTS);
        m_topPanel.add(m_partChooser, PARTS);

        updatePage();

        getNextButton().setCursor(SwingUtils.DEFAULT_CURSOR);

        return m_topPanel;
    }

    //---------------------------------------------------------------------------
    //	Gets the selected part.
    //---------------------------------------------------------------------------
    public DeviceInfo getSelectedPart() {
        // The chooser returns either a DeviceInfo or a Board; this getter returns null when a
        // board is selected, and getSelectedBoard below does the reverse.
        Object selectedDevice = m_partChooser.getSelectedPart();

        return (selectedDevice instanceof DeviceInfo) ? (DeviceInfo) selectedDevice:null;
    }

    //---------------------------------------------------------------------------
    //	Gets the selected board.
    //---------------------------------------------------------------------------
    public Board getSelectedBoard() {
        Object selectedDevice = m_partChooser.getSelectedPart();

        return (selectedDevice instanceof Board) ? (Board) selectedDevice:null;
    }

    //---------------------------------------------------------------------------
    //	Gets the board connections specified by user
    //---------------------------------------------------------------------------
    public BoardConnectionPairVector getConnectionPairs() {
        // Keeps only the connection pairs whose second element is set; pairs without one are left
        // out of the result.
        BoardConnectionPairVector vec = m_partChooser.getConnectionPairs();
        BoardConnectionPairVector filteredVec = new BoardConnectionPairVector();

        for (Iterator iterator = vec.iterator(); iterator.hasNext();) {
            BoardConnectionPair pair = (BoardConnectionPair) iterator.next();

            if (pair.getSecond() != null)
                filteredVec.add(pair);

        }

        return filteredVec;
    }

    @Override
    public void setupWizardButtons() {
        // The Next action and the next page are installed first, and the Next button state is set
        // afterwards.
        super.setupWizardButtons();

        updateNextPage();
        updateNextButton();
    }

    //------------------------------------------------------------------
    //	Scans the top netlist file for a part and selects it.
    //	setCurrentPage(this) is called before the scan starts, so the
    //	user stays on this page while the search for the part is happening.
    //------------------------------------------------------------------
    public void searchForPart() {
        // RTL and I/O planning projects skip the netlist scan and just show this page.
        if (getProjectTypePage().isRTL() || getProjectTypePage().isIOPlanning()) {
            setCurrentPage(this);
            return;
        }

        final String topFileName = getNetlistPage().getFileName();

        // No scan runs when there is no valid file name or when the top file is Verilog.
        if (!Strings.isValid(topFileName) || HFileView.isVerilogFile(new File(topFileName))) {
            setCurrentPage(this);
            return;
        }

        final File f = new File(topFileName);

        // The scan runs as a non-cancellable task with an indeterminate progress bar.
        LongTask task = new LongTask() {
            String m_partName;

            public String getTaskTitle() {
                return TITLE;
            }

            public String getTaskInitialMessage() {
                return ("Scanning file " + f.getName() + " for default part...");
            }

            public boolean canCancelTask() {
                return false;
            }

            public void runTask() throws CommandFailedException {
                // A native search of the top file; the status line then shows whatever name came
                // back, even an empty one.
                m_partName = projecti.ProjUtils_searchForPart(topFileName);

                String msg = "Found part name \'" + m_partName + "\'";
                CommandsProcessor.getTaskStatus().changeStatus(msg);
            }

            public void endTask(int state) {
                StringBuilder msg = new StringBuilder();
                // If the name does not match an installed part, an explanatory message is built
                // and a fallback is chosen: the default part of an architecture matching the name,
                // or else the part selected on the project type page.
                DeviceInfo device = Project.getPart(m_partName);

                if (device == null) {
                    if (Strings.isValid(m_partName)) {
                        msg.
                                append("Part " + m_partName + " in file " + f.getName() + " is either obsolete or does not exist in the current installation.");
                    } else {
                        msg.append("No part found in file " + f.getName() + ".");
                    }

                    Arch arch = ArchMgr.getArch(m_partName);

                    if (arch == null)
                        device = getProjectTypePage().getSelectedPart();
                    else
                        device = Project.getDefaultPart(arch);
                }

                // A message exists only when a fallback was needed; the dialog appears only when
                // this file differs from the last one scanned, so returning to the page with the
                // same file stays silent.
                if (msg.length() > 0) {
                    if (device != null)
                        msg.append(" Defaulting to " + device.getName() + ".");

                    if (!m_lastTopFileName.equalsIgnoreCase(topFileName))
                        HOptionPane.showMessageDialog(m_wizardDialog,
                                msg.toString(), TITLE, JOptionPane.INFORMATION_MESSAGE);

                }

                if (device != null)
                    m_partChooser.setSelectedPart(device);

                // Recorded whether or not a part was found, so the same file does not trigger the
                // dialog again.
                m_lastTopFileName = topFileName;
            }

            public boolean isIndeterminate() {
                return true;
            }

            public boolean showProgressBarImmediately() {
                return false;
            }
        };// long task

        // The page becomes current before the scan starts, so the user stays here while the search
        // runs.
        setCurrentPage(this);

        ProgressDialog dlg = new ProgressDialog(m_wizardDialog, task);
        dlg.startLongTask();

    }

    private void updateNextButton() {
        // Does nothing unless this page is the current one, matched by title, because
        // selection-change events can arrive while another page is shown.
        if ((getCurrentPage() == null) || !getCurrentPage().getTitle().equals(getTitle()))
            return;

        // Fires one button event id when the selection is valid and the other when it is not.
        if (m_partChooser.isSelectionValid()) // valid
            fireButtonEvent(3301, "NEXT");
        else
            fireButtonEvent(3302, "NEXT");

        // Keeps the chooser's CED flag in step with the current project type and template.
        m_partChooser.setCED(isCED());
    }

    /**
     * Template projects go to the template options page only if it has GUI data to show; otherwise
     * they go to the completion page.
     */
    private AbstractWizardPage getNextPageBasedOnCEDGuiData() {
        if (getTemplateOptionsPage().guiDataExist())
            return getTemplateOptionsPage();

        return getCompletionPage();
    }

    //---------------------------------------------------------------------------
    //	Updates the "next" page if the "next" button is pressed.
    //---------------------------------------------------------------------------
    private void updateNextPage() {
        AbstractAction na = new AbstractAction("Next") {
            {
                putValue(LONG_DESCRIPTION,
                        HToolTipUtils.generateDetailedToolTipText("Next Page", PAResourceItoN.NewProjectWizard_NEXT_PAGE));
                putValue(SHORT_DESCRIPTION, "Next Page");
            }

            // Checks run in order, and each failure shows a message and stays on the page: invalid
            // target connections, deprecated netlist sources, invalid template configuration, and
            // finally no selection at all.
            public void actionPerformed(ActionEvent e) {
                //	check if there are any invalid connections specified
                if (!m_partChooser.isSelectionValid() && (m_partChooser.getSelectedPart() != null)) {
                    // prompt that we have an invalid connection
                    String msg = "Could not recognize one or more Target Connections. Please check your input.";
                    HOptionPane.showMessageDialog(getNextButton(), msg, "Board Selection", JOptionPane.INFORMATION_MESSAGE);
                    return;
                }

                m_partChooser.updateFilterHistory();

                if (getNetlistPage() != null) {
                    List<File> files = getNetlistPage().getSourceFiles(false);
                    Object device = m_partChooser.getSelectedPart();

                    // Gets a chance to stop the move when the selected device does not fit the
                    // chosen source files.
                    if (!DeprecateNgc.validate(PartChooserPage.this, "New Project", files, device))
                        return;

                }

                if (getProjectTypePage().isTemplateProject()) {
                    // The template options are refreshed from the current selection before they
                    // are checked, and the next page is recomputed, because whether GUI data
                    // exists can depend on the board or part.
                    getTemplateOptionsPage().update();
                    if (!getTemplateOptionsPage().isValidConfiguration()) {
                        // prompt that we have an invalid configuration
                        String msg = "Invalid configuration for selected board/part. Please check your input.";
                        HOptionPane.showMessageDialog(getNextButton(), msg, "Board Selection", JOptionPane.INFORMATION_MESSAGE);
                        return;
                    }
                    setNextPage(getNextPageBasedOnCEDGuiData());
                }

                //	check if no valid board/part is selected
                if (!m_partChooser.isSelectionValid()) {
                    String msg = "Please select board/part.";
                    HOptionPane.showMessageDialog(getNextButton(), msg, "Board/Part Selection", JOptionPane.INFORMATION_MESSAGE);
                    return;
                }

                //	go to the next page
                AbstractDialogPage next = getNextPage();
                if (next != null)
                    setCurrentPage(next, false);
            }
        };

        // Sets the default next page from the project type; for template projects the action
        // recomputes it when Next is pressed.
        setNextAction(na);

        //	select the next page based on the project type
        if (getProjectTypePage().isISEResults())
            setNextPage(getIseResultsPage());
        else if (getProjectTypePage().isImportedProject())
            setNextPage(getImportedProjectPage());
        else if (getProjectTypePage().isTemplateProject())
            setNextPage(getNextPageBasedOnCEDGuiData());
        else
            setNextPage(getCompletionPage());
    }

    public boolean isCED() {
        // A CED is a template project whose template page has a CED object.
        return (getProjectTypePage().isTemplateProject() && (getTemplateProjectPage().getCEDObject() != null));
    }

    public boolean isIPICED() {
        // Same as isCED, and additionally the template must be an IPI example design, which
        // switches the chooser to boards only.
        return (getProjectTypePage().isTemplateProject() && (getTemplateProjectPage().getCEDObject() != null) && getTemplateProjectPage().isIPIExampleDesign());
    }
}

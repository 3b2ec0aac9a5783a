/*
 * Builds the "File Output" section of a timing dialog and turns the user's choices into output
 * file names and command options. Optional rows for an rpx report and a CSV file appear only when
 * the matching constructor flags are set, so the rpx and CSV controls stay null otherwise.
 * Check-box listeners enable and disable the file choosers and the overwrite/append radios.
 * Callers read the state back through the getters, the check methods and
 * getFileNameAsCommandOption.
 */
package ui.dlg.timing;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.ButtonGroup;

import ui.dlg.common.HFileChooserPanel;
import ui.resource.PAResourceAtoD;
import ui.sdc.SdcCommands;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.views.ProjectTab;

public class CommandOutputOptionsPanel extends HPanel {

    private ProjectTab m_projTab;
    private HCheckBox m_fileOutCheck;
    private HFileChooserPanel m_fileNameChooser;
    private HRadioButton m_overwiteRadio;
    private HRadioButton m_appendRadio;
    /**
     * Decides whether the rpx check box and chooser are built and laid out; when false, m_rpxCheck
     * and m_rpxNameChooser stay null.
     */
    private boolean m_showRpx;
    private HCheckBox m_rpxCheck;
    private HFileChooserPanel m_rpxNameChooser;
    /**
     * Decides whether the CSV row exists; left false by the two constructors that do not take it,
     * so the CSV controls stay null there.
     */
    private boolean m_csvFile;
    private HCheckBox m_csvFileOutCheck;
    private HFileChooserPanel m_csvFileNameChooser;

    /**
     * The flags must be set before setupUi runs, because control creation and layout both branch
     * on them.
     */
    public CommandOutputOptionsPanel(ProjectTab projTab, boolean showRpx) {

        m_projTab = projTab;
        m_showRpx = showRpx;
        setupUi();
    }

    public CommandOutputOptionsPanel(ProjectTab projTab) {
        this(projTab, false);
    }

    public CommandOutputOptionsPanel(ProjectTab projTab, boolean showRpx, boolean csvFileOutput) {

        m_projTab = projTab;
        m_showRpx = showRpx;
        m_csvFile = csvFileOutput;
        setupUi();
    }

    public ProjectTab getProjectTab() {
        return m_projTab;
    }

    public HCheckBox getFileOutButton() {
        return m_fileOutCheck;
    }

    public HCheckBox getCSVFileOutButton() {
        return m_csvFileOutCheck;
    }

    public HFileChooserPanel getFileChooserPanel() {
        return m_fileNameChooser;
    }

    public HFileChooserPanel getCSVFileChooserPanel() {
        return m_csvFileNameChooser;
    }

    public HCheckBox getRpxOutButton() {
        return m_rpxCheck;
    }

    public HFileChooserPanel getRpxChooserPanel() {
        return m_rpxNameChooser;
    }

    public HRadioButton getOverwriteRadioButton() {
       return m_overwiteRadio;
    }

    public HRadioButton getAppendRadioButton() {
        return m_appendRadio;
    }

    /**
     * Every check box starts unchecked, so each chooser and both radios start disabled until the
     * user ticks the matching box.
     */
    private void createBasicControls() {

        m_fileOutCheck = new HCheckBox("Export to file:", false, PAResourceAtoD.CommandOutputOptionsPanel_EXPORT_TO_FILE);
        // Registered before the chooser and radios exist, which is fine because it only runs on a
        // later user toggle, after all of them have been created.
        m_fileOutCheck.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                boolean isSelected = m_fileOutCheck.isSelected();
                m_fileNameChooser.setEnabled(isSelected);
                m_overwiteRadio.setEnabled(isSelected);
                m_appendRadio.setEnabled(isSelected);

            }
        });
        m_fileOutCheck.setMnemonic('W');


        boolean isSelected = m_fileOutCheck.isSelected();
        // Grouping makes overwrite and append mutually exclusive, with overwrite selected at the
        // start.
        ButtonGroup buttonGroup = new ButtonGroup();

        String tip = "Choose output file for timing report";
        m_fileNameChooser = new HFileChooserPanel(m_projTab.getTopLevelFrame(), tip, "Text Files", true, HFileView.getTextExtensions(), PAResourceAtoD.CommandOutputOptionsPanel_CHOOSE_OUTPUT_FILE_FOR_TIMING_REPORT);
        m_fileNameChooser.setEnabled(isSelected);
        // The default file name sits in the project directory, for example
        // "<projectDir>/timing_report.txt".
        m_fileNameChooser.setChooserLocation((m_projTab.getProject().getDirectoryName() + HFileUtils.LINUX_FILE_SEPARATOR_STR + "timing_report.txt"));

        m_overwiteRadio = new HRadioButton("Overwrite", true, PAResourceAtoD.CommandOutputOptionsPanel_OVERWRITE);
        m_overwiteRadio.setEnabled(isSelected);
        buttonGroup.add(m_overwiteRadio);

        m_appendRadio = new HRadioButton("Append", false, PAResourceAtoD.CommandOutputOptionsPanel_APPEND);
        m_appendRadio.setMnemonic('A');
        m_appendRadio.setEnabled(isSelected);
        buttonGroup.add(m_appendRadio);

        if (m_showRpx) {
            m_rpxCheck = new HCheckBox("Interactive report file:", false, PAResourceAtoD.CommandOutputOptionsPanel_INTERACTIVE_REPORT_FILE);
            m_rpxCheck.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    m_rpxNameChooser.setEnabled(m_rpxCheck.isSelected());
                }
            });
            m_rpxCheck.setMnemonic('I');

            tip = "Choose rpx file for timing report";
            m_rpxNameChooser = new HFileChooserPanel(m_projTab.getTopLevelFrame(), tip, "Rpx Files", true, HFileView.getRpxExtensions(), PAResourceAtoD.CommandOutputOptionsPanel_CHOOSE_RPX_FILE_FOR_TIMING_REPORT);
            // Uses the export check box's state, which is false here, so the rpx chooser also
            // starts disabled.
            m_rpxNameChooser.setEnabled(isSelected);
            String runDir = m_projTab.getProject().getDirectoryName();
            // The default rpx folder comes from the current implementation run if there is one,
            // else the current synthesis run, else the project directory.
            if (m_projTab.getProject().getCurrImplRun() != null) {
                runDir = m_projTab.getProject().getCurrImplRun().getRunDir();
            }
            else if (m_projTab.getProject().getCurrSynthRun() != null) {
                runDir = m_projTab.getProject().getCurrSynthRun().getRunDir();
            }
            m_rpxNameChooser.setChooserLocation((runDir + HFileUtils.LINUX_FILE_SEPARATOR_STR + "timing_report.rpx"));
        }
        if (m_csvFile) {

            // No resource key is passed for this box, unlike the other controls.
            m_csvFileOutCheck = new HCheckBox("Export to csv:", false, null);
            m_csvFileOutCheck.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    boolean isSelected = m_csvFileOutCheck.isSelected();
                    m_csvFileNameChooser.setEnabled(isSelected);
                }
            });
            boolean isCSVSelected = m_csvFileOutCheck.isSelected();
            String csvTip = "Choose output file";
            m_csvFileNameChooser = new HFileChooserPanel(m_projTab.getTopLevelFrame(), csvTip, "CSV Files", true, HFileView.getCsvExtensions(), PAResourceAtoD.CommandOutputOptionsPanel_CHOOSE_OUTPUT_FILE);
            m_csvFileNameChooser.setEnabled(isCSVSelected);
            m_csvFileNameChooser.setChooserLocation((m_projTab.getProject().getDirectoryName() + HFileUtils.LINUX_FILE_SEPARATOR_STR + "report.csv"));
        }
    }


    private void setupUi() {

        createBasicControls();

        setLayout(new GridBagLayout());
        setBorder(new HTitledBorder("File Output"));

        // One constraints object is reused for every cell, so each add first resets it and then
        // sets insets and weight again.
        GridBagConstraints c = new GridBagConstraints();
        int y = 0;

        SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
        c.insets.set(0, 0, 0, 0);
        add(m_fileOutCheck, c);

        // A grid width of 0 (REMAINDER) lets the chooser fill the rest of the row, and weightx 1.0
        // makes it take the extra horizontal space.
        SwingUtils.resetGridBagConstraints(c, 1, y, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
        c.weightx = 1.0;
        add(m_fileNameChooser, c);
        y++;

        // The radios go on the next row, starting in column 1 so they line up under the chooser.
        SwingUtils.resetGridBagConstraints(c, 1, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
        c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
        add(m_overwiteRadio, c);

        SwingUtils.resetGridBagConstraints(c, 2, y, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
        c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
        c.weightx = 1.0;
        add(m_appendRadio, c);
        y++;

        // Optional rows are appended in order rpx then CSV, each taking the next free y.
        if (m_showRpx) {
            SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
            c.insets.set(0, 0, 0, 0);
            add(m_rpxCheck, c);

            SwingUtils.resetGridBagConstraints(c, 1, y, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
            c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
            c.weightx = 1.0;
            add(m_rpxNameChooser, c);
            y++;
        }
        if (m_csvFile) {
            SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
            c.insets.set(0, 0, 0, 0);
            add(m_csvFileOutCheck, c);

            SwingUtils.resetGridBagConstraints(c, 1, y, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
            c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
            c.weightx = 1.0;
            add(m_csvFileNameChooser, c);
            y++;
        }

    }

    /**
     * Returns null when the name is usable, otherwise a message to show. An empty or invalid name
     * is reported before any writability check is made.
     */
    public String checkOutputFileName() {
        String msg;
        String fileName = getFileChooserPanel().getFileNameText();
        if (Strings.isValid(fileName)) {
            boolean ok = getFileChooserPanel().checkFileWritable(new File(fileName));
            if (ok) {
                msg = null;
             }
             else {
                 msg = "File is not writable.";
             }
        }
        else {
            msg = "File name is invalid.";
        }
        return msg;
    }

    /**
     * Same rule as checkOutputFileName. The rpx chooser exists only when the panel was built with
     * showRpx true.
     */
    public String checkRpxFileName() {
        String msg;
        String fileName = getRpxChooserPanel().getFileNameText();
        if (Strings.isValid(fileName)) {
            boolean ok = getRpxChooserPanel().checkFileWritable(new File(fileName));
            if (ok) {
                msg = null;
             }
             else {
                 msg = "File is not writable.";
             }
        }
        else {
            msg = "File name is invalid.";
        }
        return msg;
    }

    public  String getFileName() {
        // Returns null when export is unchecked, so callers can treat null as "no file output".
        return  getFileOutButton().isSelected() ? getFileChooserPanel().getFileNameText(true) : null;
    }

    public  String getRpxFileName() {
        // The null check covers panels built without the rpx row, which then report no rpx file.
        return  getRpxOutButton() != null && getRpxOutButton().isSelected() ? getRpxChooserPanel().getFileNameText(true) : null;
    }

    public boolean getAppendValue() {
       return getAppendRadioButton().isSelected();
    }
    public String getCSVFileName() {
         // The CSV check box exists only when the panel was built with csvFileOutput true.
         return  getCSVFileOutButton().isSelected() ? getCSVFileChooserPanel().getFileNameText(true) : null;
    }

    /**
     * Returns an empty string when export is off or the name is invalid. Otherwise it returns "
     * -file <path>", with " -append" added when append is chosen. For example, a valid name with
     * append selected gives " -file <formatted path> -append".
     */
    public  String getFileNameAsCommandOption() {
        final StringBuilder builder = new StringBuilder("");
        if (getFileOutButton().isSelected()) {
            String fileName = getFileName();
            if (Strings.isValid(fileName)) {
                builder.append(" -file ");
                builder.append(SdcCommands.formatFilePathForEval(fileName));
                if (getAppendRadioButton().isSelected()) {
                    builder.append(" -append");
                }
            }
        }
        return builder.toString();
    }
}

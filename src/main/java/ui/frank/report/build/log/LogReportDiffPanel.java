/*
 * Shows two log files side by side in a code-editor diff pane, one file picked from each of two
 * log reports with a combo box above the pane. The constructor builds both combo models from the
 * reports, optionally preselects a starting "from" file, hands the selected files to the diff pane
 * and then sets the enclosing frame's title. Each later selection swaps that side's file into the
 * diff pane and reruns the diff inside a progress dialog; when the dialog ends, the title is
 * refreshed. A flag shared by the constructor and the combo listeners keeps the initial
 * preselection from starting a diff.
 */
package ui.frank.report.build.log;

import com.jidesoft.diff.Difference;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.util.FrankUtils;
import ui.frmwork.LongTask;
import ui.utils.swing.combobox.HComboBox;
import ui.views.texteditor.diff.HCodeEditorDiffPane;
import ui.views.texteditor.diff.helper.HDiffPanel;

public class LogReportDiffPanel extends HDiffPanel {

    /* Diff Panel */
    private final HCodeEditorDiffPane editorDiffPane = new HCodeEditorDiffPane(FrankUtils.getFrankTab());

    /* Report */
    private final LogReport fromReport;
    private final LogReport toReport;

    // File to preselect in the "from" combo box, may be null
    private final File fromFile;

    /* GUI */

    private LogComboBox fromComboBox;
    private LogComboBox toComboBox;

    /**
     * True only while fromFile is preselected during init(); the combo action event that this
     * preselection causes is swallowed, so the initial selection does not start a second diff.
     */
    private boolean ignoreComboBoxActionPerformed;

    /**
     * The flag must be raised before init(), because init() does the preselection.
     */
    public LogReportDiffPanel(LogReport fromReport, LogReport toReport, File fromFile) {
        this.fromReport = fromReport;
        this.toReport = toReport;
        this.fromFile = fromFile;

        if (fromFile != null) {
            ignoreComboBoxActionPerformed = true;
        }

        init();

        updateTitle();
    }

    private void init() {
        JPanel contentPane = new JPanel(new BorderLayout());

        GridPanel gp = new GridPanel(false);
        contentPane.add(gp, BorderLayout.NORTH);

        // From Combo Box
        LogFileComboModel fromComboModel = new LogFileComboModel(fromReport);
        // true makes this box's listener replace the diff pane's "from" file.
        fromComboBox = new LogComboBox(fromComboModel, true);
        if (fromFile != null) {
            // Select the item holding the given file
            for (int i = 0; i < fromComboModel.getSize(); i++) {
                // Items are matched with File.equals on abstract paths. For an archived report the
                // items are temp copies, so a fromFile outside the temp directory finds no match
                // and the first listed item stays selected.
                LogItem item = (LogItem) fromComboModel.getElementAt(i);
                if (item.getFile().equals(fromFile)) {
                    fromComboModel.setSelectedItem(item);
                    break;
                }
            }
        }
        // Cleared here even when no item matched, so the user's later selections in either box are
        // handled.
        ignoreComboBoxActionPerformed = false;
        gp.addComponent(0, 0, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 2.0, fromComboBox);

        // To Combo Box
        LogFileComboModel toComboModel = new LogFileComboModel(toReport);
        toComboBox = new LogComboBox(toComboModel, false);
        gp.addComponent(1, 0, 1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, 2.0, toComboBox);

        // Add editor diff pane
        File fromFile = ((LogItem) fromComboBox.getSelectedItem()).getFile();
        // The local fromFile shadows the field and holds whatever the combo now shows. Each model
        // needs at least one entry, since an empty model has no selected item to cast.
        File toFile = ((LogItem) toComboBox.getSelectedItem()).getFile();
        editorDiffPane.setFromFile(fromFile);
        editorDiffPane.setToFile(toFile);
        contentPane.add(editorDiffPane, BorderLayout.CENTER);

        // Add content pane to this panel
        setLayout(new BorderLayout());
        add(contentPane);
    }

    private void updateTitle() {
        // Deferred because the window ancestor is known only after the panel has been added to a
        // window. By the time the queued task runs, the panel must sit inside a JFrame for the
        // cast to hold.
        SwingUtilities.invokeLater(() -> {
            JFrame jFrame = (JFrame) SwingUtilities.getWindowAncestor(LogReportDiffPanel.this);
            jFrame.setTitle(getTitleForJFrame());
        });
    }

    @Override
    public List<Difference> diff() {
        // Runs the diff on the calling thread, while updateDiffPane runs the same call inside a
        // progress dialog.
        return editorDiffPane.diff();
    }

    @Override
    public String getTitleForJFrame() {
        File fromFile = ((LogItem) fromComboBox.getSelectedItem()).getFile();
        File toFile = ((LogItem) toComboBox.getSelectedItem()).getFile();
        // For /tmp/a/run1.log and /tmp/b/run2.log this gives "File Compare: run1.log - run2.log";
        // directories are left out.
        return String.format("File Compare: %s - %s", fromFile.getName(), toFile.getName());
    }

    private void updateDiffPane() {
        // The diff runs behind an indeterminate dialog that offers no cancel, and the title is
        // refreshed when the task ends.
        ProgressDialog dialog = new ProgressDialog(FrankUtils.getTopLevelFrame(), new LongTask() {
            @Override
            public String getTaskTitle() {
                return "File Diff";
            }

            @Override
            public String getTaskInitialMessage() {
                return "Diffing selecting files...";
            }

            @Override
            public boolean canCancelTask() {
                return false;
            }

            @Override
            public void runTask() {
                LogReportDiffPanel.this.editorDiffPane.diff();
            }

            @Override
            public void endTask(int returnStatus) {
                LogReportDiffPanel.this.updateTitle();
            }

            @Override
            public boolean isIndeterminate() {
                return true;
            }

            @Override
            public boolean showProgressBarImmediately() {
                return false;
            }
        });
        dialog.setInterruptOnCancel(true);
        dialog.startLongTask();
    }

    // Combo Box
    private class LogComboBox extends HComboBox {
        private LogComboBox(LogFileComboModel model, boolean isFrom) {
            super(FrankResource.LogDiffPanel_LOG_COMBO_BOX);

            String tip = "Log Combo Box";
            setModel(model);
            addActionListener(e -> {
                // The file swap and rerun are queued, so they run after the combo has finished
                // handling the selection event.
                if (!ignoreComboBoxActionPerformed) {
                    SwingUtilities.invokeLater(() -> {
                        if (isFrom) {
                            editorDiffPane.setFromFile(((LogItem) getSelectedItem()).getFile());
                        } else {
                            editorDiffPane.setToFile(((LogItem) getSelectedItem()).getFile());
                        }

                        updateDiffPane();
                    });
                }

                // Clearing the flag on the first swallowed event limits suppression to that single
                // event.
                if (ignoreComboBoxActionPerformed) {
                    ignoreComboBoxActionPerformed = false;
                }
            });

            setRenderer(new LogFileComboRenderer());
        }

        private class LogFileComboRenderer extends HComboRenderer {

            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index,
                                                          boolean isSelected, boolean isCellHasFocus) {
                // The superclass call prepares the cell first, and then the text is replaced with
                // the bare file name.
                super.getListCellRendererComponent(list, value, index, isSelected, isCellHasFocus);
                if (value instanceof LogItem) {
                    setText(((LogItem) value).getFile().getName());
                }
                return this;
            }

        }
    }

    // Combo Model
    private static class LogFileComboModel extends DefaultComboBoxModel {
        private LogFileComboModel(LogReport logReport) {
            buildModel(logReport);
        }

        // Archived files are extracted to the report's temp directory before being listed
        private void buildModel(LogReport logReport) {
            for (File file : logReport.getFiles()) {
                if (logReport.isArchive()) {
                    // An IOException while opening or copying silently leaves that file out of the
                    // list.
                    try {
                        try (InputStream inputStream = logReport.getArchiveStream(file)) {
                            // A file with no stream in the archive is not listed.
                            if (inputStream != null) {
                                File tmpFile = new File(logReport.getTmpDir(), file.getName());
                                // REPLACE_EXISTING lets a later panel on the same report overwrite
                                // earlier copies instead of failing.
                                Files.copy(inputStream, tmpFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
                                addElement(new LogItem(tmpFile));
                            }
                        }
                    } catch (IOException ignored) {

                    }
                } else {
                    addElement(new LogItem(file));
                }
            }
        }

    }

    /**
     * Wraps a File for the combo; it overrides neither equals nor toString, so the renderer
     * supplies the shown text.
     */
    private static class LogItem {
        private final File file;

        LogItem(File file) {
            this.file = file;
        }

        File getFile() {
            return file;
        }
    }

}

/*
 * Shows two files side by side as a read-only diff inside a dialog. The constructor builds the
 * diff pane, loads both files into it and ties the horizontal scroll bars of its two editors
 * together. The diff itself runs in showDialog, as a task that cannot be cancelled inside a
 * progress dialog. Only when that task ends with DONE is the pane sized from the main window and
 * the dialog actually opened.
 */
package ui.dlg.diffmerge;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.io.File;

import javax.swing.JPanel;
import javax.swing.JScrollBar;

import ui.data.common.TaskStatus;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.BaseTab;
import ui.views.texteditor.diff.HCodeEditorDiffPane;
import ui.views.workspace.texteditor.HCodeEditor;

public class HEditorDiffDialog extends BaseDialog {

    private BaseTab m_baseTab;
    protected HCodeEditorDiffPane m_editorDiffPane;

    public HEditorDiffDialog(BaseTab parent, File fromFile, File toFile) {

        super(parent.getTopLevelFrame(), String.format("File Compare: %s - %s", fromFile.getName(), toFile.getName()));
        m_baseTab = parent;
        _init(fromFile, toFile);
    }

    private void _init(File fromFile, File toFile) {
        JPanel content = new JPanel(new BorderLayout());
        m_editorDiffPane = new HCodeEditorDiffPane(m_baseTab);
        content.add(m_editorDiffPane, BorderLayout.CENTER);
        m_editorDiffPane.setReadOnly(true);
        m_editorDiffPane.setFromFile(fromFile);
        m_editorDiffPane.setToFile(toFile);
        // Two listeners, one per direction, so scrolling either editor sideways moves the other to
        // the same position.
        addScrollListener(m_editorDiffPane.getToComponent(), m_editorDiffPane.getFromComponent());
        addScrollListener(m_editorDiffPane.getFromComponent(), m_editorDiffPane.getToComponent());
        setContentPane(m_editorDiffPane);
    }

    private void addScrollListener(final HCodeEditor editor1, final HCodeEditor editor2) {
        final JScrollBar bar1 = editor1.getHorizontalScrollBar();
        final JScrollBar bar2 = editor2.getHorizontalScrollBar();
        bar1.addAdjustmentListener(new AdjustmentListener() {

            @Override
            public void adjustmentValueChanged(AdjustmentEvent e) {
                // Copies the raw scroll value, so both editors end up at the same pixel offset.
                bar2.setValue(bar1.getValue());
            }
        });
    }

    @Override
    public void showDialog() {
        ProgressDialog dialog = new ProgressDialog(m_baseTab.getTopLevelFrame(), new LongTask() {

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
            public void runTask() throws CommandFailedException {
                m_editorDiffPane.diff();
            }

            @Override
            public void endTask(int state) {
                // Any end state other than DONE returns here, so the dialog is never shown after a
                // failed diff.
                if (state != TaskStatus.DONE) {
                    return;
                }
                Dimension size = m_baseTab.getMainWindow().getSize();
                // The pane takes three quarters of the main window's width and its height less
                // 100, e.g. a 1600x900 window gives 1600 - 400 = 1200 by 800.
                int newWidth = size.width - (size.width / 4);
                m_editorDiffPane.setPreferredSize(new Dimension(newWidth, size.height - 100));
                // Goes to the base class because this class overrides showDialog, and calling its
                // own version would start another diff.
                HEditorDiffDialog.super.showDialog();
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
}

/*
 * A read-only code view for a simulator output report, with a toolbar combo box listing its log
 * files. insertToolbarButtons creates the model and the combo, the constructor then fills the
 * model, and choosing an entry loads that file into the editor. For archived reports each entry is
 * a temporary file extracted from the archive rather than the archived path.
 */
package ui.frank.report.run.aie.log;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JList;
import javax.swing.JPanel;

import ui.frank.db.ReportFactory;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.view.FrankCodeView;
import ui.frmwork.resource.HResource;
import ui.utils.file.HFileUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.views.workspace.texteditor.HCodeEditor;

public class AieSimulatorOutputReportView extends FrankCodeView {
    /**
     * Created only in insertToolbarButtons, and only when a toolbar exists.
     */
    private SimOutputLogModel m_comboModel;
    private HComboBox m_comboBox;

	public AieSimulatorOutputReportView(final FrankReport report) {
        super(report);
        // m_comboModel is assigned only in insertToolbarButtons, so that method must have run
        // before this line.
        m_comboModel.buildModel();
        super.hideReadOnlyToolbarLabel();
    }

    @Override
    protected void insertToolbarButtons() {
        // The combo is placed at the start of the first command bar before the base class adds its
        // own buttons.
        if (m_toolBar != null) {
            m_comboModel = new SimOutputLogModel();
            m_comboBox = new SimOutputLogComboBox(m_comboModel);
            JPanel comboPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
            comboPanel.add(m_comboBox);
            m_toolBar.getFirstCommandBar().add(comboPanel);
        }
        super.insertToolbarButtons();
    }

    /**
     * Returns null when there is no combo or when the selection is not a LogFileItem, for example
     * when the model is empty.
     */
    public LogFileItem getSelectedLogFile() {
        if (m_comboBox == null) {
            return null;
        }
        Object selection = m_comboBox.getSelectedItem();
        if (selection instanceof LogFileItem) {
            return (LogFileItem)selection;
        }
        return null;
    }
    
    private void openFile(final File file) {
    	// Points the view at the new file before loading it into the editor; an open failure is
    	// printed and is not passed to the caller.
    	super.resetFile(file);
        try {
			getEditor().open(file);
		} catch (HCodeEditor.HCodeEditorException e) {
			e.printStackTrace();
		}
    }
    
    @Override
    protected boolean hasLangTemplate() {
      return false;
    }
    
    @Override
    public boolean supportsEditing() {
      return false;
    }
    
    private class SimOutputLogModel extends DefaultComboBoxModel {
        public void buildModel() {
            // Missing or unreadable files are skipped only for non-archived reports; for archived
            // reports every file is listed, as a temp copy made by
            // ReportFactory.createTmpFileFromArchive.
            for (File file : getReport().getFiles()) {
                if (!HFileUtils.existsAndReadable(file) && !AieSimulatorOutputReportView.this.getReport().isArchive()) {
                    continue;
                }
                if(getReport().isArchive()) {
                    File tmpFileFromArchive = ReportFactory.createTmpFileFromArchive(AieSimulatorOutputReportView.this.getReport().getSummaryFile(), file);
                    addElement(new LogFileItem(tmpFileFromArchive));
                }else {
                    addElement(new LogFileItem(file));
                }
            }
            // The listener is added after the model is filled, so the automatic selection of the
            // first added element does not call openFile.
            m_comboBox.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    if(getSelectedLogFile() != null) {
                        openFile(getSelectedLogFile().getFile());
                    }
                }
            });
        }
    }
    
    /**
     * Wraps a log file so that the combo shows only its file name.
     */
    public class LogFileItem {
        private  File m_file;
        public LogFileItem(final File f) {
            m_file = f;
        }
        
        @Override
        public String toString() {
            return m_file.getName();
        }
        
        public File getFile() {
            return m_file;
        }
    }
    
    private class SimOutputLogComboBox extends HComboBox {
        private SimOutputLogComboBox(final SimOutputLogModel model) {
            super((HResource)null);
            String tip = "Simulation Output logs";
            setModel(model);
            setRenderer(new LogComboRenderer());
        }

        private class LogComboRenderer extends HComboRenderer {
            @Override
            public Component getListCellRendererComponent(JList list, Object value,
                    int index, boolean isSelected, boolean isCellHasFocus) {
                // Keeps the base rendering, such as selection state, and then replaces the text
                // with the file name.
                super.getListCellRendererComponent(list, value, index, isSelected, isCellHasFocus);
                if  (value instanceof LogFileItem) {
                    setText(value.toString());
                }
                return this;
            }
        }
    }
}

/*
 * Dialog that lets the user choose a path and writes the given chart view there as PNG image data.
 * The suggested file name comes from the chart's y-axis label with any parenthesized part cut off,
 * placed in the chooser's user directory. The file chooser's static force-overwrite flag is
 * switched on in init and switched off again on cancel and before a save.
 */
package ui.frank.report.run.profilesummary.dlg;

import com.jidesoft.chart.util.ChartUtils;

import java.awt.Component;
import java.io.File;
import java.io.FileNotFoundException;

import javax.swing.JLabel;

import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frank.util.FrankUtils;
import ui.frmwork.resource.HResource;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.jide.chart.ChartView;
import ui.utils.swing.SwingUtils;

/**
 * Dlg to save image of chart as a PNG
 * 
 */


public class SaveChartImageDialog extends BaseMsgDialog {
    private static final String TITLE = "Save Chart as PNG File";
    private static final String EXTENSION = "png";
    private ChartView m_chartView;
    private HFileChooserPanel m_fileChooserPanel;

    /**
     * The chart view also serves as the dialog's owner component. init runs only after the field
     * is set.
     */
    public SaveChartImageDialog(ChartView chartView) {
        super(chartView, TITLE);

        m_chartView = chartView;
        init();
    }

    @Override
    protected void init() {
        super.init(); //initialize BaseMsgDialog
        HFileChooser.setForceOverwrite(true);
    }

    /**
     * Keeps the text before the first "(" and trims it. For example, "DDR Read (MB/s)" becomes
     * "DDR Read", while a label with no "(" is used whole.
     */
    private String getChartName() {
        String name = m_chartView.getYAxis().getLabel().getLabel();
        if (name.contains("(")) {
            name = name.substring(0,  name.indexOf("(")).trim();        
        }
        return name;
    }

    @Override
    protected String getInfoText() {
        return "Save chart '" + getChartName() + "' as a PNG file.";
    }
    
    @Override
    protected Component createActionContent() {
        String name = m_chartView.getYAxis().getLabel().getLabel();
        if (name.contains("(")) {
            name = name.substring(0,  name.indexOf("(")).trim();        
        }
        
        GridPanel gp = new GridPanel();
        int gridy = 0;
        
        String dir = HFileChooser.getUserDir();
        // For example, a label "DDR Read" gives userDir + "/" + the legalized form of "DDR
        // Read.png".
        String defName = dir + HFileUtils.LINUX_FILE_SEPARATOR_STR + HFileUtils.legalizeFileName(name + ".png");
        String[] extensions = new String[] {EXTENSION};
        
        // The label is created while the panel field is still unset, so the label-for link is set
        // later, once the panel exists.
        JLabel label = gp.createLabel(0, gridy, "File: ", m_fileChooserPanel, null);
        m_fileChooserPanel = new HFileChooserPanel(getOwner(), "Save to PNG File", "PNG Files", true, (HResource) null, extensions);
        m_fileChooserPanel.setDefaultPath(defName);
        m_fileChooserPanel.getTextField().setColumns(60);
        label.setLabelFor(m_fileChooserPanel);
        gp.addComponent(1, gridy, m_fileChooserPanel, true);
        
        return gp;
    }
    
    @Override
    public void onCancel() {
        super.onCancel();
        HFileChooser.setForceOverwrite(false);
    }

    @Override
    public void onOK() {
        String fileName = m_fileChooserPanel.getFileName(true);
        // A null name, or a path that fails validation, leaves the dialog open with nothing
        // written. The overwrite flag then stays on.
        if (fileName == null) return;
        if (!HFileUtils.isValidPath(fileName)) {
            SwingUtils.issueUseASCIIMessage(this, TITLE, "in file path");
            return;
        }

        // The flag is cleared before writing. Because the write catches only
        // FileNotFoundException, the dialog still closes after a failed save.
        HFileChooser.setForceOverwrite(false);
        saveToFile(fileName);
        super.onOK();
    }

    @Override
    public boolean checkBackgroundProgressBar() {
        // Defers to the base check only while a long task is really running and otherwise reports
        // false.
        if (HSystem.isLongTaskReallyRunning()) {
            return super.checkBackgroundProgressBar();
        }
        return false;
    }

    private void saveToFile(String fileName) {
        File file = new File(fileName);
        String ext = HFileUtils.getExtension(file);
        // The extension is appended only when none is present. A name such as "chart.jpg" keeps
        // its extension but still receives PNG data.
        if (!Strings.isValid(ext)) {
            fileName += "." + EXTENSION;
            file = new File(fileName);
        }

        try {
            ChartUtils.writePngToFile(m_chartView, file);
        } catch (FileNotFoundException e) {
            String msg = "Failed to save " + fileName + " file. \nReason: '" + e.getMessage() + "'";
            // The failure is reported with the exception's message as the reason, and no file is
            // written.
            FrankUtils.showInfoMessage(msg, TITLE);
        }
    }
}

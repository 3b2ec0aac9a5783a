/*
 * Exports continuous latency between an input and an output port to a CSV file.
 * createActionContent builds a file chooser that defaults to latency.csv in the user directory,
 * plus two radio-button modes: a number of intervals (selected at first) or an active cycle count
 * per interval. onOK checks the file name, forces a .csv extension and confirms the file may be
 * created. It then passes the selected mode's value to the solution's latency analysis. When the
 * output instance is I/O, the instance-level search is used; otherwise the port-level search is
 * used.
 */
package ui.frank.report.build.aie.helper;

import java.awt.Component;
import java.io.File;
import java.util.Locale;

import javax.swing.ButtonGroup;

import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frank.model.aiengine.AieBlockInstancePort;
import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frmwork.resource.HResource;
import ui.resource.utils.HResourceUtils;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.text.HTextField;

public class ExportAieLatencyDialog extends BaseMsgDialog {
    // members
    private HFileChooserPanel       m_chooserPanel;
    /**
     * Holds the active cycle count per interval, read only when m_isCyclesRB is selected.
     */
    private HTextField              m_intervalTF;
    private AieCompilerSolution     m_sol;
    private AieBlockInstancePort    m_input;
    private AieBlockInstancePort    m_output;
    private HRadioButton            m_isCyclesRB;
    private HRadioButton            m_isRangeCountRB;
    /**
     * Holds the number of intervals, read when m_isRangeCountRB is selected.
     */
    private HTextField              m_rangeCountTF;
    
    // constructors
    //
    public ExportAieLatencyDialog (Component parent, AieCompilerSolution sol,
                                   AieBlockInstancePort input, AieBlockInstancePort output) {
        super (parent, "Export Continuous Latency");
        m_sol = sol;
        m_input = input;
        m_output = output;
        createPanels();
    }
    
    // method
    //
    @Override
    protected String getInfoText() {
        // For an I/O output the text names only the two instances; otherwise each end is shown as
        // the full instance name, "/" and the port name.
        if (m_output.getInstance().isIO()) {
            return "Export Continuous latency between '" +
                    m_input.getInstance().getName() + "' and '" + m_output.getInstance().getName() + "'";
        }
        return "Export Continuous latency between '" +
                m_input.getInstance().getFullName() + "/" + m_input.getName() + "' and '" +
                m_output.getInstance().getFullName() + "/" + m_output.getName() + "'";
    }
    
    @Override
    protected Component createActionContent() {
        GridPanel   gp = getGridPanel();
        String[]    ext = {"csv"};
        int         gridy = 0;
        HResourceUtils.ms_tipUseCaption = "Select file name";
        m_chooserPanel = new HFileChooserPanel (this, "Specify file", "CSV files", true, ext, (HResource) null);
        gp.createLabel (0, gridy, "File: ", m_chooserPanel, null);
        gp.addComponent (1, gridy++, m_chooserPanel, true);
        String      dir = HFileChooser.getUserDir();
        // The default path joins the user directory, the Linux separator constant and
        // "latency.csv"; setPath applies it once the panel is built.
        String      defName = dir + HFileUtils.LINUX_FILE_SEPARATOR_STR + "latency.csv";
        String      cycles = "1 cycle = ";
        // A cycle time of 1000 is shown as "1 ns"; any other value is shown as picoseconds, for
        // example 800 gives "1 cycle = 800 ps".
        if (m_sol.getLatencyAnalysis().getCycleTime() == 1000) {
            cycles += "1 ns";
        }
        else {
            cycles += m_sol.getLatencyAnalysis().getCycleTime() + " ps";
        }
        ButtonGroup grp = new ButtonGroup();
        String      tip = "Number of intervals";
        // The interval count defaults to the simulation graph iterations only when that is above
        // 1; for example, 1 iteration gives a default of 5.
        int         iter = (m_sol.getSimulationGraphIterations() > 1 ?
                            m_sol.getSimulationGraphIterations() :
                            5);
        m_isRangeCountRB = gp.createRadioButton (0, gridy, "Number of Intervals:", (HResource) null, grp, true, true, false);
        m_rangeCountTF = gp.createTextField (1, gridy++, null, String.valueOf (iter), (HResource) null, true, false);
        m_isCyclesRB = gp.createRadioButton (0, gridy, "Active Cycle Count Per Interval (" + cycles + ") :", (HResource) null, grp, true, false, false);
        // The per-interval default is 100 when the output's total active cycles exceed 500, and 10
        // otherwise, for example 300 gives 10.
        long        activeCycles = (m_sol.getLatencyAnalysis().getTotalActiveCycles(m_output) > 500 ? 100 : 10);
        m_intervalTF = gp.createTextField (1, gridy, null, String.valueOf (activeCycles), (HResource) null, true, true);
        m_chooserPanel.setPath (defName);
        return gp;
    }
    
    @Override
    public void onOK() {
        // A null name returns without closing, so the dialog stays open.
        String      fileName = m_chooserPanel.getFileName (false);
        if (fileName == null) {
            return;
        }
        // The check ignores case under the English locale, so "DATA.CSV" is kept and "out" becomes
        // "out.csv".
        if (!fileName.toLowerCase (Locale.ENGLISH).endsWith (".csv")) {
            fileName += ".csv";
        }
        File        file = new File (fileName);
        if (!HFileUtils.validateOKToCreateFile (this, "Export Continuous Latency", file.getAbsolutePath())) {
            return;
        }
        if (m_isCyclesRB.isSelected()) {
            int                     val = m_intervalTF.getIntValue();
            // Only zero is rejected here; negative values reach the latency analysis.
            if (val == 0) {
                HOptionPane.showMessageDialog (this, "Invalid Cycle Count: " +
                                                m_intervalTF.getText(),
                                               "Invalid Value", 2);
                return;
            }
            StringBuffer            errMsg = new StringBuffer();
            boolean                 ret;
            if (m_output.getInstance().isIO()) {
                // The output is passed before the input, and false marks the cycles-per-interval
                // mode.
                ret = m_sol.getLatencyAnalysis().findContinuousLatency(m_output.getInstance(), m_input.getInstance(), val, false, file, errMsg);
            }
            else {
                ret = m_sol.getLatencyAnalysis().findContinuousKernelPortLatency(m_output, m_input, val, false, file, errMsg);
            }
            // A failed export shows the collected error text, but the dialog still closes through
            // super.onOK.
            if (!ret) {
                HOptionPane.showMessageDialog (this, errMsg,
                                               "Export Continuous Latency", 2);
            }
            super.onOK();
        }
        else {
            int                     val = m_rangeCountTF.getIntValue();
            if (val == 0) {
                HOptionPane.showMessageDialog (this, "Invalid Interval Value: " +
                                                m_rangeCountTF.getText(),
                                               "Invalid Value", 2);
                return;
            }
            StringBuffer            errMsg = new StringBuffer();
            boolean                 ret;
            if (m_output.getInstance().isIO()) {
                // Here true marks the interval-count mode; otherwise the call matches the cycles
                // branch.
                ret = m_sol.getLatencyAnalysis().findContinuousLatency(m_output.getInstance(), m_input.getInstance(), val, true, file, errMsg);
            }
            else {
                ret = m_sol.getLatencyAnalysis().findContinuousKernelPortLatency(m_output, m_input, val, true, file, errMsg);
            }
            if (!ret) {
                HOptionPane.showMessageDialog (this, errMsg,
                                               "Export Continuous Latency", 2);
            }
            super.onOK();
        }
    }
}

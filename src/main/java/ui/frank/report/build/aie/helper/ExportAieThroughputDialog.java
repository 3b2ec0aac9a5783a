/*
 * Dialog that collects a CSV output path and one of three ways of dividing a continuous throughput
 * measurement for a single port, then asks the solution's latency analysis to write the result to
 * that file. The constructor stores the solution and port, which getInfoText, createActionContent
 * and onOK all read. The three radio buttons share one ButtonGroup. onOK tests graph iterations
 * first, then cycle count, and otherwise falls through to the interval count. A zero entry keeps
 * the dialog open with a warning, while a failed export shows a warning and still closes it.
 */
package ui.frank.report.build.aie.helper;

import java.awt.Component;
import java.io.File;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;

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

public class ExportAieThroughputDialog extends BaseMsgDialog
{
  
  private HFileChooserPanel       m_chooserPanel;
  private HTextField              m_intervalTF;
  private HTextField              m_rangeCountTF;
  /**
   * Solution whose latency analysis supplies the cycle time, the simulated graph iteration count
   * and both export calls.
   */
  private AieCompilerSolution     m_sol;
  /**
   * Port being exported; when its owning instance is an IO instance, the instance itself is passed
   * to the export instead of the port.
   */
  private AieBlockInstancePort    m_plio;
  /**
   * When this button is selected, onOK passes the entered value as a cycle count per interval,
   * with both mode flags false.
   */
  private HRadioButton            m_isCyclesRB;
  private HRadioButton            m_isRangeCountRB;
  private HRadioButton            m_graphIterRB;
  private HTextField              m_graphIterTF;

  public ExportAieThroughputDialog(
    Component parent, 
    AieCompilerSolution sol,
    AieBlockInstancePort plio)
  {
    super(
      parent,
      "Export Continuous Throughput");

    // Assigned ahead of createPanels(), since createActionContent and getInfoText dereference both
    // fields.
    m_sol  = sol;
    m_plio = plio;

    createPanels();
  }

  @Override
  protected String getInfoText()
  {
    // IO instances are named alone; any other instance names the port as '<instance full
    // name>/<port name>'.
    if (m_plio.getInstance().isIO())
      return "Export Continuous Throughput for '" + m_plio.getInstance().getName() + "'";
    else
      return "Export Continuous Throughput for '" + m_plio.getInstance().getFullName() + "/" + m_plio.getName() + "'";
  }

  @Override
  protected Component createActionContent()
  {
    GridPanel gp  = getGridPanel();
    String[] ext  = {"csv"};
    int gridy     = 0;
    
    // Sets a static field of HResourceUtils before the chooser panel is constructed, so the value
    // stays set for any later reader of that field too.
    HResourceUtils.ms_tipUseCaption = "Select file name";
    m_chooserPanel = new HFileChooserPanel(
      this,
      "Specify file", 
      "CSV files",
      true /*save*/, 
      ext, 
      (HResource)null);
    
    gp.createLabel(0, gridy, "File: ", m_chooserPanel, null);
    gp.addComponent(1, gridy++, m_chooserPanel, true);

    // Default path is the chooser's user directory joined with a forward slash and throughput.csv;
    // it is applied to the chooser at the end of this method.
    String dir = HFileChooser.getUserDir();
    String defName = dir + HFileUtils.LINUX_FILE_SEPARATOR_STR + "throughput.csv" ;
    String cycles = "1 cycle = ";
    // A cycle time of 1000 is labelled 1 ns, and any other value is shown raw in ps, e.g. 1250
    // gives '1 cycle = 1250 ps'.
    if (m_sol.getLatencyAnalysis().getCycleTime()==1000)
      cycles += "1 ns";
    else  
      cycles += m_sol.getLatencyAnalysis().getCycleTime() + " ps";
    
    ButtonGroup grp = new ButtonGroup();
    
    String tip = "Number of intervals";

    // The boolean tests for this button (> 1) and the interval-count button (< 2) are
    // complementary, so exactly one of them is true: 0 or 1 iterations sets it on the interval
    // count, 3 sets it here, and the cycle button always gets false.
    m_graphIterRB   = gp.createRadioButton(0, gridy, "Graph Iterations:", (HResource)null, grp, true, (m_sol.getSimulationGraphIterations() > 1), false);
    // A non-positive iteration count leaves the field empty rather than showing 0.
    String graphIter = (m_sol.getSimulationGraphIterations()>0 ? String.valueOf(m_sol.getSimulationGraphIterations()) : "");
    m_graphIterTF   = gp.createTextField(1, gridy++, null, graphIter, (HResource)null, true, false);
    
    m_isRangeCountRB   = gp.createRadioButton(0, gridy, "Number of intervals:", (HResource)null, grp, true, (m_sol.getSimulationGraphIterations()<2), false);
    // Starts at 5 intervals; the cycle field below starts at 100 cycles per interval.
    m_rangeCountTF     = gp.createTextField(1, gridy++, null, "5", (HResource)null, true, false);    

    m_isCyclesRB       = gp.createRadioButton(0, gridy, "Interval Cycle Count (" + cycles + ") :", (HResource)null, grp, true, false, false);    
    m_intervalTF       = gp.createTextField(1, gridy, null, "100", (HResource)null, true, true);
    
    m_chooserPanel.setPath(defName);    

    m_chooserPanel.setPath(defName);    
    
    return gp;
  }

  @Override
  public void onOK()
  {
    // A null name ends onOK without reaching super.onOK.
    String fileName = m_chooserPanel.getFileName(false);
    if (fileName != null)
    {
      // The suffix test is case-insensitive under an English locale, so 'out.CSV' is kept and
      // 'out' becomes 'out.csv'.
      if (!fileName.toLowerCase(Locale.ENGLISH).endsWith(".csv"))
        fileName += ".csv";
      
      File file = new File(fileName);
      // If this check fails, nothing else runs and super.onOK is not reached.
      if (HFileUtils.validateOKToCreateFile(this, "Export Continuous Throughput", file.getAbsolutePath()))
      {
        // Graph-iteration mode sends the value with the interval-count flag false and the
        // graph-iteration flag true.
        if (m_graphIterRB.isSelected())
        {
          int val = m_graphIterTF.getIntValue();
          // Only zero is rejected here; returning early skips super.onOK so the user can correct
          // the field.
          if (val == 0)
          {
            HOptionPane.showMessageDialog(
              this, 
              "Invalid Graph Iteration value: " + m_graphIterTF.getText(), 
              "Invalid Value", 
              JOptionPane.WARNING_MESSAGE);
            return;
          }

          StringBuffer errMsg = new StringBuffer();
          boolean ret;
          // IO instances are analysed as a whole instance; otherwise the individual kernel port is
          // analysed.
          if (m_plio.getInstance().isIO())
            ret = m_sol.getLatencyAnalysis().findContinuousThroughput(
              m_plio.getInstance(), 
              val, 
              false, 
              true, 
              file,
              errMsg);          
          else 
            ret = m_sol.getLatencyAnalysis().findContinuousKernelPortThroughput(
              m_plio, 
              val, 
              false, 
              true, 
              file,
              errMsg);
          
          // A failure is reported from errMsg, but the dialog still closes below either way.
          if (!ret)
            HOptionPane.showMessageDialog(this, errMsg, "Export Continuous Throughput", JOptionPane.WARNING_MESSAGE);
          
          super.onOK();
        }
        else if (m_isCyclesRB.isSelected())
        {
          // Cycle mode sends both flags false, so val is read as the cycle count of each interval.
          int val = m_intervalTF.getIntValue();
          if (val == 0)
          {
            HOptionPane.showMessageDialog(
              this, 
              "Invalid Interval value: " + m_intervalTF.getText(), 
              "Invalid Value", 
              JOptionPane.WARNING_MESSAGE);
            return;
          }

          StringBuffer errMsg = new StringBuffer();
          boolean ret;
          if (m_plio.getInstance().isIO())
            ret = m_sol.getLatencyAnalysis().findContinuousThroughput(
              m_plio.getInstance(), 
              val, 
              false, 
              false, 
              file,
              errMsg);          
          else 
            ret = m_sol.getLatencyAnalysis().findContinuousKernelPortThroughput(
              m_plio, 
              val, 
              false, 
              false, 
              file,
              errMsg);      
          
          if (!ret)
            HOptionPane.showMessageDialog(this, errMsg, "Export Continuous Throughput", JOptionPane.WARNING_MESSAGE);
          
          super.onOK();
        }
        else
        {
          // Fallback when neither other button is selected: val is the number of intervals, sent
          // with the interval-count flag true.
          int val = m_rangeCountTF.getIntValue();
          if (val == 0)
          {
            HOptionPane.showMessageDialog(
              this, 
              "Invalid number of intervals: " + m_rangeCountTF.getText(), 
              "Invalid Value", 
              JOptionPane.WARNING_MESSAGE);
            return;
          }

          StringBuffer errMsg = new StringBuffer();
          boolean ret;
          if (m_plio.getInstance().isIO())
            ret = m_sol.getLatencyAnalysis().findContinuousThroughput(
              m_plio.getInstance(), 
              val, 
              true, 
              false, 
              file,
              errMsg);            
          else 
            ret = m_sol.getLatencyAnalysis().findContinuousKernelPortThroughput(
              m_plio, 
              val, 
              true, 
              false, 
              file,
              errMsg);
          
          if (!ret)
            HOptionPane.showMessageDialog(this, errMsg, "Export Continuous Throughput", JOptionPane.WARNING_MESSAGE);
          
          super.onOK();
        }
      }
    }
  }

}

package ui.views.labtools.dashboard.ila;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ui.data.labtools.HardwareIla;
import ui.data.labtools.HardwareManager;
import ui.resource.PAResourceTtoZ;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;

/**
 * Panel showing the status of an ILA during wave capture ILAs.
 *
 */
public class WaveformIlaStatusPanel extends JPanel
{
   /**
    * The overall ILA status text field. 
    */
   private HTextField m_ilaStatusTF;

   /**
    * Panel in which the capture status is displayed.
    */
   private JPanel m_capturePanel;

   /**
    * The status of the ILA when capturing data.
    */
   private JTextField m_totalSampleCountTF;
   
   /**
    * The ILA name.
    */
   private String m_ilaName;
   
   /**
    * Constructs a new ILA status panel.
    * 
    * @param ila the ILA
    */
   public WaveformIlaStatusPanel(HardwareIla ila)
   {
      super(new BorderLayout());

      m_ilaName = (ila != null) ? ila.getName() : "";

      //
      // ILA status panel
      //
      
      JPanel ilaStatusPanel = new JPanel(new BorderLayout(0, 0));
      ilaStatusPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(), 
                                                                  SwingUtils.createEmptyBorder(0, 10, 0, 0)));
      ilaStatusPanel.add(new HLabel("ILA Status:"), BorderLayout.WEST);
      m_ilaStatusTF = new HTextField("Idle", PAResourceTtoZ.WaveformIlaStatusPanel_IDLE);
      m_ilaStatusTF.setEditable(false);
      ilaStatusPanel.add(m_ilaStatusTF, BorderLayout.CENTER);
      add(ilaStatusPanel, BorderLayout.CENTER);

      //
      // Total sample count panel - visible only during a capture.
      //
      
      m_capturePanel = new JPanel(new BorderLayout());
      m_capturePanel.setVisible(false);
      m_capturePanel.add(new HLabel("Capture Status:"), BorderLayout.WEST);
      m_totalSampleCountTF = new HTextField("Idle", PAResourceTtoZ.WaveformIlaStatusPanel_IDLE);
      m_totalSampleCountTF.setEditable(false);
      m_capturePanel.add(m_totalSampleCountTF, BorderLayout.CENTER);

      updateStatus();
   }
   
   /**
    * Updates the status summary for the panel.
    */
   public void updateStatus()
   {
      HardwareIla ila = HardwareManager.getHardwareIla(m_ilaName);
      if (ila == null) {
         return;
      }
      
      String status = ila.getStatus();
      // The comparison ignores case. Any status other than IDLE counts as capturing and shows the
      // sample counts.
      boolean isIdle = status.toUpperCase().equals("IDLE");

      m_capturePanel.setVisible(!isIdle);
      m_ilaStatusTF.setText(status);

      if (!isIdle) {

         // Show the expected and actual sample count.
         int wndCount = ((isIdle) ? ila.getWindowCount() : ila.getStatusWindowCount());
         // Both factors are clamped to at least 1 so the expected total is never zero. For
         // example, 4 windows of depth 1024 gives "out of 4096 samples".
         if (wndCount < 1) {
            wndCount = 1;
         }
         
         long dataDepth = (isIdle) ? ila.getCaptureDataDepth() : ila.getStatusDataDepth();
         if (dataDepth < 1) {
            dataDepth = 1;
         }

         m_ilaStatusTF.setText(status + " (" + Long.toString(ila.getSampleCount()) + 
                               " out of " + Long.toString(wndCount*dataDepth) + " samples)");
         // The caret is moved back to the start so a long status text shows its beginning rather
         // than its end.
         m_ilaStatusTF.setCaretPosition(0);
      }
   }
}

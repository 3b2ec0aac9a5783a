package ui.data.reports;

import javax.swing.SwingUtilities;

import ui.data.Floorplan;
import ui.data.common.Wrapper;
import ui.data.implflow.riri;
import ui.data.reports.protobuf.RIR;
import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;
import ui.utils.system.memory.HMemoryUtils;

public class ReportIncrementalReuseApi extends Wrapper
{
  private Floorplan m_floorplan;

  public ReportIncrementalReuseApi (Floorplan floorplan)
  {
    super(riri.new_RIRApi());
    m_floorplan = floorplan;
  }

  @Override
  public void deleteCObject ()
  {
  }

  /**
   * Parses the serialized results for repName into a PB_RIRResultsObj. Returns null when the size
   * is zero or less, over the limit, or when reading or parsing throws.
   */
  public RIR.PB_RIRResultsObj processRIRResults (Floorplan floorplan, String repName)
  {
    int size = (int) riri.RIRApi_getDataSize (m_cPtr, floorplan.getAttrCPtr (), repName);
    if (size <= 0)
    {
      return null;
    }

    try {
      RIR.PB_RIRResultsObj rdaResults;
      RIR.PB_RIRResultsObj.Builder builderRet = RIR.PB_RIRResultsObj.newBuilder ();
      // Here the limit tests size itself, so 268435456 bytes is still accepted and 268435457 is
      // refused.
      if (size > 100000)
      {
               HSystem.log ("Report Incremental Reuse API::getResultInfo length(bytes): " + size, false,
                   HSystem.isGuiArchitectOrRegressionMode ());
               if (size > 268435456L)
               {
                  // The dialog runs later on the event thread. This method returns null without
                  // waiting.
                  SwingUtilities.invokeLater (() -> {
                    String msg = "Unable to display the interactive report: data size limit exceeded";
                    HOptionPane.showMessageDialog (HSystem.getActiveTopLevelWindow (), msg, "Report Incremental Reuse",
                        2);
                  });
                  return null;
                }
      }
      // Allocated only after the size checks pass, so a refused report never allocates its buffer.
      byte[] retBuf = new byte[size + 1];
      riri.RIRApi_getDataByteArray (m_cPtr, floorplan.getAttrCPtr(), repName, retBuf, size);
      rdaResults = (RIR.PB_RIRResultsObj) builderRet.mergeFrom (retBuf, 0, size).build ();
      HMemoryUtils.checkMemory (false);
      return rdaResults;

    } catch (Exception e)
    {
      HSystem.debug (e);
    }
    return null;
  }

  public void deleteResultsObject (String repName)
  {
    riri.RIRApi_deleteResultObj (m_cPtr, repName, m_floorplan.getAttrCPtr ());
  }
}

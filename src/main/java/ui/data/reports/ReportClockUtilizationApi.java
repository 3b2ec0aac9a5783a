package ui.data.reports;

import javax.swing.SwingUtilities;

import ui.data.Floorplan;
import ui.data.common.Wrapper;
import ui.data.reports.protobuf.RCU;
import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;
import ui.utils.system.memory.HMemoryUtils;

public class ReportClockUtilizationApi extends Wrapper
{
    private Floorplan m_floorplan;

    public ReportClockUtilizationApi (Floorplan floorplan) {
        super (rcui.new_RcuApi());
        m_floorplan = floorplan;
    }

    /**
     * Parses the serialized results for repName into a PB_RCUResultsObj. Returns null for a size
     * of zero or less, for oversized data, or when parsing throws.
     */
    public RCU.PB_RCUResultsObj processRCUResults (Floorplan floorplan, String repName)
    {
        int size = (int) rcui.RcuApi_getRCUDataSize (m_cPtr, floorplan.getAttrCPtr(), repName);
        if (size <= 0)
        {
          return null;
        }      

        // One byte larger than size. Only the first size bytes are filled and parsed.
        byte retBuf[] = new byte[size+1];
        rcui.RcuApi_getRcuDataByteArray (m_cPtr, floorplan.getAttrCPtr(), repName, retBuf, size);

        try {
                   RCU.PB_RCUResultsObj.Builder  builderRet = RCU.PB_RCUResultsObj.newBuilder();
                   // Payloads over 100000 bytes are logged. The limit below tests size+1, so size
                   // 268435455 passes and 268435456 is refused.
                   if (size > 100000)
                  {
                    HSystem.log ("Report Clock Utilization API::getResultInfo length(bytes): " + size,  
                                  false, HSystem.isGuiArchitectOrRegressionMode ());
                    if (retBuf.length > 268435456L)
                    {
                      // The dialog is queued on the event thread, and this method returns null
                      // without waiting for it.
                      SwingUtilities.invokeLater (() -> {
                        String msg = "Unable to display the interactive report: data size limit exceeded";
                        HOptionPane.showMessageDialog (HSystem.getActiveTopLevelWindow (), msg, "Report Clock Utilization",
                            2);
                      });
                      return null;
                    }
                  }
          RCU.PB_RCUResultsObj rcuResults  =  (RCU.PB_RCUResultsObj) 
                  builderRet
                        .mergeFrom(retBuf, 0, size)
                        .build();
          HMemoryUtils.checkMemory(false);
          return  rcuResults;

        } catch (Exception e) {
          HSystem.debug(e);
        }
       return null;
    }

   @Override
   public void deleteCObject ()
   {
       
   }

   public void   deleteResultsObject (String repName)
   {
       rcui.RcuApi_deleteRcuResultsObj (m_cPtr, repName, m_floorplan.getAttrCPtr());
   }
}

package ui.data.reports;

import javax.swing.SwingUtilities;

import ui.data.Floorplan;
import ui.data.common.Wrapper;
import ui.data.reports.protobuf.RDA;
import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;
import ui.utils.system.memory.HMemoryUtils;

public class ReportDesignAnalysisApi extends Wrapper
{
    private Floorplan m_floorplan;

    public ReportDesignAnalysisApi (Floorplan floorplan) {
        super (rdai.new_RdaApi());
        m_floorplan = floorplan;
    }

    /**
     * Parses the serialized results for repName into a PB_RDAResultsObj. Returns null on a size of
     * zero or less, oversized data, or a parse exception.
     */
    public RDA.PB_RDAResultsObj processRDAResults (Floorplan floorplan, String repName)
    {
        int size = (int) rdai.RdaApi_getRDADataSize (m_cPtr, floorplan.getAttrCPtr(), repName);
        if (size <= 0)
        {
          return null;
        }      

        // Sized size+1, but only size bytes are copied and parsed.
        byte[] retBuf = new byte[size+1];
        rdai.RdaApi_getRDADataByteArray (m_cPtr, floorplan.getAttrCPtr(), repName, retBuf, size);

        try {
          RDA.PB_RDAResultsObj rdaResults;
          RDA.PB_RDAResultsObj.Builder builderRet = RDA.PB_RDAResultsObj.newBuilder();
            // Sizes over 100000 bytes are logged. Since the limit checks size+1, any size of
            // 268435456 or more is refused.
            if (size > 100000)
            {
              HSystem.log ("Report Design Analysis API::getResultInfo length(bytes): " + size,  
                           false, HSystem.isGuiArchitectOrRegressionMode ());
              if (retBuf.length > 268435456L)
              {
                // Queued on the event thread. The null return below happens immediately.
                SwingUtilities.invokeLater (() -> {
                  String msg = "Unable to display the interactive report: data size limit exceeded";
                  HOptionPane.showMessageDialog (HSystem.getActiveTopLevelWindow (), msg, "Report Design Analysis",
                      2);
                });
                return null;
              }
            }
          rdaResults  =  (RDA.PB_RDAResultsObj) 
                        builderRet
                              .mergeFrom(retBuf, 0, size)
                              .build();
          HMemoryUtils.checkMemory(false);
          return  rdaResults;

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
       rdai.RdaApi_deleteRdaResultsObj (m_cPtr, repName, m_floorplan.getAttrCPtr());
   }
}

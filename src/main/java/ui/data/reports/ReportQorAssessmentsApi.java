package ui.data.reports;

import javax.swing.SwingUtilities;

import ui.data.Floorplan;
import ui.data.common.Wrapper;
import ui.data.reports.protobuf.RQA;
import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;
import ui.utils.system.memory.HMemoryUtils;

public class ReportQorAssessmentsApi extends Wrapper
{
    private Floorplan m_floorplan;

    public ReportQorAssessmentsApi (Floorplan floorplan) {
        super (rqai.new_RqaApi());
        m_floorplan = floorplan;
    }

    /**
     * Parses the serialized assessment for repName into a PB_RQAResultsObj. Returns null on a size
     * of zero or less, on oversized data, or on a parse exception.
     */
    public RQA.PB_RQAResultsObj processRQSResults (Floorplan floorplan, String repName)
    {
        int size = (int) rqai.RqaApi_getRQADataSize (m_cPtr, floorplan.getAttrCPtr(), repName);
        if (size <= 0)
        {
          return null;
        }      

        // One byte longer than size. Only size bytes are filled and parsed.
        byte[] retBuf = new byte[size+1];
        rqai.RqaApi_getRqaDataByteArray (m_cPtr, floorplan.getAttrCPtr(), repName, retBuf, size);

        try {
        		RQA.PB_RQAResultsObj rqsResults;
        		RQA.PB_RQAResultsObj.Builder builderRet = RQA.PB_RQAResultsObj.newBuilder();
            // Sizes over 100000 bytes are logged. With length = size+1, any size from 268435456 up
            // is refused.
            if (size > 100000)
            {
              HSystem.log ("Report Qor Assessments API::getResultInfo length(bytes): " + size,  
                                    false, HSystem.isGuiArchitectOrRegressionMode ());
              if (retBuf.length > 268435456L)
              {
                // Posted to the event thread. The null return does not wait for the dialog.
                SwingUtilities.invokeLater (() -> {
                  String msg = "Unable to display the interactive report: data size limit exceeded";
                  HOptionPane.showMessageDialog (HSystem.getActiveTopLevelWindow (), msg, "Report Qor Assessments",
                      2);
                });
                return null;
              }
            }
          rqsResults  =  	(RQA.PB_RQAResultsObj) builderRet.mergeFrom(retBuf, 0, size).build();
          HMemoryUtils.checkMemory(false);
          return  rqsResults;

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
       rqai.RqaApi_deleteRqaResultsObj (m_cPtr, repName, m_floorplan.getAttrCPtr());
   }
}

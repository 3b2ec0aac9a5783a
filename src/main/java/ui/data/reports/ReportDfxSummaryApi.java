package ui.data.reports;

import javax.swing.SwingUtilities;

import ui.data.Floorplan;
import ui.data.common.Wrapper;
import ui.data.reports.protobuf.GenericNetlistReport;
import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;
import ui.utils.system.memory.HMemoryUtils;

public class ReportDfxSummaryApi extends Wrapper
{
    private Floorplan m_floorplan;

    public ReportDfxSummaryApi (Floorplan floorplan) {
        super (report_dfx_summaryi.new_ReportDfxApi());
        m_floorplan = floorplan;
    }

    /**
     * Parses the serialized summary for repName into a PB_GenericNetlistReportResultsObj. Returns
     * null when the size is zero or less, when the data is over the limit, or when parsing throws.
     */
    public GenericNetlistReport.PB_GenericNetlistReportResultsObj processDfxSummaryResults (Floorplan floorplan, String repName)
    {
        int size = (int) report_dfx_summaryi.ReportDfxApi_getReportDataSize (m_cPtr, floorplan.getAttrCPtr(), repName);
        if (size <= 0)
        {
          return null;
        }      

        // Has one spare byte past size. The parse reads exactly size bytes from offset 0.
        byte retBuf[] = new byte[size+1];
        report_dfx_summaryi.ReportDfxApi_getReportDataByteArray (m_cPtr, floorplan.getAttrCPtr(), repName, retBuf, size);

        try {
          GenericNetlistReport.PB_GenericNetlistReportResultsObj  reportResults;
          GenericNetlistReport.PB_GenericNetlistReportResultsObj.Builder  builderRet = GenericNetlistReport.PB_GenericNetlistReportResultsObj.newBuilder();
            // Reports over 100000 bytes are logged. The length test uses size+1, so size 268435455
            // is the largest accepted.
            if (size > 100000)
            {
              HSystem.log ("Report Dfx Summary API::getResultInfo length(bytes): " + size,  
                                            false, HSystem.isGuiArchitectOrRegressionMode ());
                if (retBuf.length > 268435456L)
                  {
                    // The message is shown later on the event thread, while null is returned at
                    // once.
                    SwingUtilities.invokeLater (() -> {
                      String msg = "Unable to display the interactive report: data size limit exceeded";
                      HOptionPane.showMessageDialog (HSystem.getActiveTopLevelWindow (), msg, "Report Dfx Summary",
                          2);
                    });
                    return null;
                  }
            }
          reportResults  =  (GenericNetlistReport.PB_GenericNetlistReportResultsObj) 
                        builderRet
                              .mergeFrom(retBuf, 0, size)
                              .build();
          // Checked only after a successful parse.
          HMemoryUtils.checkMemory(false);
          return  reportResults;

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
       report_dfx_summaryi.ReportDfxApi_deleteReportResultsObj (m_cPtr, repName, m_floorplan.getAttrCPtr());
   }
}

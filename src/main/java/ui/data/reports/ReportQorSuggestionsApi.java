package ui.data.reports;

import javax.swing.SwingUtilities;

import ui.data.Floorplan;
import ui.data.common.Wrapper;
import ui.data.common.collection.StringVector;
import ui.data.experiment.ExpRun;
import ui.data.reports.protobuf.RQS;
import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;
import ui.utils.system.memory.HMemoryUtils;
import ui.views.qorSuggestions.ReportQorSuggestionTreeTablePanel;

public class ReportQorSuggestionsApi extends Wrapper
{
    private Floorplan m_floorplan;

    public ReportQorSuggestionsApi (Floorplan floorplan) {
        super (rqsi.new_RqsApi());
        m_floorplan = floorplan;
    }

    /**
     * Parses the serialized suggestions for repName into a PB_RQSResultsObj. Returns null for a
     * size of zero or less, oversized data, or a parse exception.
     */
    public RQS.PB_RQSResultsObj processRQSResults (Floorplan floorplan, String repName)
    {
        int size = (int) rqsi.RqsApi_getRQSDataSize (m_cPtr, floorplan.getAttrCPtr(), repName);
        if (size <= 0)
        {
          return null;
        }      

        // Sized size+1. The parse reads only the first size bytes.
        byte[] retBuf = new byte[size+1];
        rqsi.RqsApi_getRqsDataByteArray (m_cPtr, floorplan.getAttrCPtr(), repName, retBuf, size);

        try {
          RQS.PB_RQSResultsObj rqsResults;
          RQS.PB_RQSResultsObj.Builder builderRet = RQS.PB_RQSResultsObj.newBuilder();
            // Sizes over 100000 bytes are logged. Because length is size+1, 268435455 is the
            // largest size accepted.
            if (size > 100000)
            {
              HSystem.log ("Report Qor Suggestions API::getResultInfo length(bytes): " + size,  
                                    false, HSystem.isGuiArchitectOrRegressionMode ());
              if (retBuf.length > 268435456L)
              {
                // Queued on the event thread, while null is returned at once.
                SwingUtilities.invokeLater (() -> {
                  String msg = "Unable to display the interactive report: data size limit exceeded";
                  HOptionPane.showMessageDialog (HSystem.getActiveTopLevelWindow (), msg, "Report Qor Suggestions",
                      2);
                });
                return null;
              }
            }
          rqsResults  =  (RQS.PB_RQSResultsObj) 
                        builderRet
                              .mergeFrom(retBuf, 0, size)
                              .build();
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
       rqsi.RqsApi_deleteRqsResultsObj (m_cPtr, repName, m_floorplan.getAttrCPtr());
   }
   
   /**
    * Hands the vector's native pointer and the override flag straight to the native writer.
    */
   public void writeQoRSuggestionsToFile (StringVector vector, String path, String dir, boolean override) {
         rqsi.RqsApi_writeQoRSuggestionsToFile(m_cPtr, vector.getCPtr(), path, dir, override);
     }
    
   /**
    * Only the CREATE_CUSTOM_TCL action calls into native code, and any other actionCommand does
    * nothing. A null actionCommand throws NullPointerException.
    */
   public void applySuggestion (StringVector suggestionIds, String actionCommand, String outDir, String synthName, String fileName, String resultName, RQS.RQSSuggType suggType) {
      if (actionCommand.equals (ReportQorSuggestionTreeTablePanel.SuggestionType.CREATE_CUSTOM_TCL.getName()))
          rqsi.RqsApi_createCustomTcl(m_cPtr, suggestionIds.getCPtr(), outDir, fileName, resultName);
   }
    
   /**
    * Static, because it needs only the run's native pointer and no RqsApi instance.
    */
   public static boolean canGenerateMLStrategies (ExpRun run) {
        return rqsi.RqsApi_isStrategyAvailable(run.getCPtr());
   }
    
   /**
    * The native call fills createdRuns. This method returns nothing.
    */
   public static void createMLStrategyRuns (ExpRun run) {
         StringVector createdRuns = new StringVector();
         rqsi.RqsApi_createTheRuns(run.getCPtr(), createdRuns.getCPtr()); 
   }

    /**
     * Uses the floorplan given at construction together with its getCPtr, not getAttrCPtr as the
     * other calls do.
     */
    public long getPathPtr(String startPoint, String endPoint) {
        return rqsi.RqsApi_getStaPath(m_floorplan.getCPtr(),startPoint,endPoint);
    }
}

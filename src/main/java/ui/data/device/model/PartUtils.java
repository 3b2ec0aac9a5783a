package ui.data.device.model;

import ui.data.device.part;
import ui.frmwork.HSwingWorker;

/**
 * Utility class for loading parts at UI startup.
 */
public class PartUtils
{
   /**
    * These statics have no synchronization; the load-once guard depends on calls from a single
    * thread, most likely the UI thread.
    */
   private static HSwingWorker ms_parseAndLoadPartsSwingWorker = null;
   private static boolean ms_hasParsedAndLoadedParts = false;
   
   /**
    * Blocking call that calls HARPartMgr_parseAndLoadParts to load the parts
    */

   public static void parseAndLoadParts()
   {
      // Wait for a load already running in the swing worker rather than parsing again
      HSwingWorker worker = ms_parseAndLoadPartsSwingWorker;
      if( worker != null && worker.isAlive() ) {
         worker.joinForever();
      }
      if( ms_hasParsedAndLoadedParts )
         return;
      
      part.HARPartMgr_parseAndLoadParts();
      // Set only after a successful load, so if the native call throws, the next call tries again.
      ms_hasParsedAndLoadedParts = true;
   }
   
   /**
    * Non-blocking call that calls HARPartMgr_parseAndLoadParts to load the parts
    */
   public static void parseAndLoadPartsInSwingWorker()
   {
      if( ms_hasParsedAndLoadedParts )
         return;
      
      // Wait for it if it is already running in a different thread
      if( ms_parseAndLoadPartsSwingWorker != null ) {
         // A worker that has finished but not yet cleared the field makes this return without
         // joining, because the parse has already ended.
         if( ms_parseAndLoadPartsSwingWorker.isAlive() ) {
            ms_parseAndLoadPartsSwingWorker.joinForever();
         }
         return;
      }

      // Create a SwingWorker to call it
      ms_parseAndLoadPartsSwingWorker = new HSwingWorker("Parse And Load Parts Thread") {
         @Override
         public Object construct()
         {
            part.HARPartMgr_parseAndLoadParts();
            ms_hasParsedAndLoadedParts = true;
            return null;
         }

         @Override
         public void finished()
         {
            // Cleared when the worker finishes so that a later call sees the completed flag and
            // not an old worker.
            ms_parseAndLoadPartsSwingWorker = null;
         }
      };

      // Start the thread
      ms_parseAndLoadPartsSwingWorker.start();
   }
}

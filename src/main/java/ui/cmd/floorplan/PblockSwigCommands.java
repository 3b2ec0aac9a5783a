/*
 * Wraps pblock editing in the floorplan view as calls on the pblockcmdi bindings. Most methods
 * follow one order: make the floorplan's design and its top instance current through SdcCommands,
 * snapshot the journal file text, repack Java lists into binding vectors, call the binding, and,
 * when logTclCommand is set, hand the snapshot to HRobotUtils to log a Tcl command. The snapshot
 * must be read before the binding call, so the helper gets the journal as it stood before the
 * command ran. The setIs methods skip all of this and only set flags on one pblock.
 */
package ui.cmd.floorplan;

import java.util.ArrayList;

import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.Selectable;
import ui.data.ahier.AHInstance;
import ui.data.common.collection.IntList;
import ui.data.common.collection.StringVector;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.device.view.floorplan.pblock.PblockList;
import ui.data.device.view.floorplan.pblock.PblockRect;
import ui.data.netlist.collection.InstanceVector;
import ui.data.pblock.PblockChangeRequest;
import ui.data.pblock.PblockMultiRange;
import ui.data.rpm.RPM;
import ui.data.xgd.utils.XgdUtils;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.pblockcmdi;
import ui.frmwork.str.robot.HRobotUtils;
import ui.sdc.SdcCommands;
import ui.utils.HSystem;

public class PblockSwigCommands {
    
    public static void createPblock(Floorplan floorplan, String pBlockName,
            Pblock parentPblock, PblockMultiRange newSiteRanges,
            int addSliceRowIndex, int addSliceColIndex, int reqWidth,
            int reqHeight, boolean logTclCommand) throws CommandFailedException {
        
        // Records the start time for the debug timing message that XgdUtils.debug writes once the
        // pblock has been created.
        long currentTime = XgdUtils.now ();
        
        SdcCommands.setCurrentDesign(floorplan);
        SdcCommands.setCurrentTopInstance ();
        
        final String jouFileContentsBefore = HSystem.getJournalFileContent();

        // A null parentPblock or newSiteRanges is sent as 0 instead of its getCPtr() handle, so
        // either one may be omitted.
        pblockcmdi.HTCPblockCommands_createPblock(floorplan.getCPtr(),
                pBlockName, (parentPblock != null) ? parentPblock.getCPtr()
                        : 0, (newSiteRanges != null) ? newSiteRanges.getCPtr()
                : 0, addSliceRowIndex, addSliceColIndex, reqWidth, reqHeight);
        
        if (logTclCommand)
            HRobotUtils.generateAndLogTclCommandForJournalFile(jouFileContentsBefore);
        
        XgdUtils.debug ("PblockCommands.createPblock" + " (" + pBlockName + ")", currentTime, 2f);
    }

    /**
     * Changes the name, parent and grid types of an existing pblock in one setProperty call. A
     * null name becomes an empty string and null objects become a 0 handle. Unlike the other
     * edits, this method does not set the current design or top instance first.
     */
    public static void setPblock(Floorplan floorplan, Pblock selected_Pblock,
            IntList gridTypes, String newPblockName, Pblock newParentPblock,
            boolean logTclCommand) throws CommandFailedException {
        final String jouFileContentsBefore = HSystem.getJournalFileContent();

        pblockcmdi.HTCPblockCommands_setProperty(floorplan.getCPtr(),
                selected_Pblock.getCPtr(),
                (newPblockName != null) ? newPblockName : "",
                (newParentPblock != null) ? newParentPblock.getCPtr() : 0,
                (gridTypes != null) ? gridTypes.getCPtr() : 0);

        if (logTclCommand)
            HRobotUtils.generateAndLogTclCommandForJournalFile(jouFileContentsBefore);

    }

    /**
     * Applies a prepared PblockChangeRequest to the selected pblock. Unlike most methods here, it
     * declares no CommandFailedException.
     */
    public static void resizePblock(Floorplan floorplan, Pblock selected_Pblock,
            PblockChangeRequest pblockChangeRequest, boolean logTclCommand){
            SdcCommands.setCurrentDesign(floorplan);
            SdcCommands.setCurrentTopInstance ();

            final String jouFileContentsBefore = HSystem.getJournalFileContent();

            pblockcmdi.HTCPblockCommands_resizePblock(floorplan.getCPtr(),
                    selected_Pblock.getCPtr(), pblockChangeRequest.getCPtr());
            
            if (logTclCommand)
                HRobotUtils.generateAndLogTclCommandForJournalFile(jouFileContentsBefore);
        

    }

    public static void deleteRectangle(final Floorplan floorplan,
            final Pblock selectedPblock, final PblockRect rectangleToDelete,
            final boolean deleteLocsInside, final boolean logTclCommand)
            throws CommandFailedException {
        SdcCommands.setCurrentDesign(floorplan);
        SdcCommands.setCurrentTopInstance ();

        final String jouFileContentsBefore = HSystem.getJournalFileContent();

        // The rectangle is sent as its four coordinates, low X and Y followed by high X and Y,
        // together with the deleteLocsInside flag.
        pblockcmdi.HTCPblockCommands_removeRect(floorplan.getCPtr(),
                selectedPblock.getCPtr(), rectangleToDelete.getLowX(),
                rectangleToDelete.getLowY(), rectangleToDelete.getHighX(),
                rectangleToDelete.getHighY(), deleteLocsInside);

        if (logTclCommand)
            HRobotUtils.generateAndLogTclCommandForJournalFile(jouFileContentsBefore);
    }

    public static void deletePblocks(final Floorplan floorplan,
            final ArrayList<Selectable> selectedObjects,
            final boolean keepPpblockRectilinear, final boolean logTclCommand) {
        SdcCommands.setCurrentDesign(floorplan);
        SdcCommands.setCurrentTopInstance ();

        final String jouFileContentsBefore = HSystem.getJournalFileContent();

        final PblockList pblockList = new PblockList();

        // Only the Pblock entries of the selection are kept and other selected objects are
        // skipped. A selection without pblocks therefore sends an empty list to the binding.
        for (Object pblockObject : selectedObjects) {
            if (pblockObject instanceof Pblock)
                pblockList.push_back((Pblock) pblockObject);
        }

        pblockcmdi.HTCPblockCommands_deletePblocks(floorplan.getCPtr(),
                pblockList.getCPtr(), keepPpblockRectilinear);

        if (logTclCommand)
            HRobotUtils.generateAndLogTclCommandForJournalFile(jouFileContentsBefore);
    }

    public static void addInstances(final Floorplan floorplan,
            final Pblock pblock, final ArrayList<Instance> instancesToAdd,
            final boolean deletePlacerLocations,
            final boolean addPblockRectToLocs, final boolean logTclCommand)
            throws CommandFailedException {
        SdcCommands.setCurrentDesign(floorplan);
        SdcCommands.setCurrentTopInstance ();

        final String jouFileContentsBefore = HSystem.getJournalFileContent();

        final InstanceVector instanceVector = new InstanceVector();
        // A null instancesToAdd is treated like an empty list instead of throwing.
        if (instancesToAdd != null) {
            for (Instance addInstance : instancesToAdd)
                instanceVector.pushBack(addInstance);
        }

        // addInstances, addPrimitives and addTop share this binding and differ only in the last
        // two flags: false,false here, true,false in addPrimitives and false,true in addTop.
        pblockcmdi.HTCPblockCommands_addCellsToPblock(floorplan.getCPtr(),
                pblock.getCPtr(), instanceVector.getCPtr(), deletePlacerLocations,
                false, false);

        if (logTclCommand)
            HRobotUtils.generateAndLogTclCommandForJournalFile(jouFileContentsBefore);
    }

    public static void addPrimitives(Floorplan floorplan, Pblock pblock,
            AHInstance addInstance, boolean deletePlacerLocations,
            boolean logTclCommand) throws CommandFailedException {
        SdcCommands.setCurrentDesign(floorplan);
        SdcCommands.setCurrentTopInstance ();

        final String jouFileContentsBefore = HSystem.getJournalFileContent();

        final InstanceVector instanceVector = new InstanceVector();
        // An AHInstance that is not an Instance is skipped. The binding then gets an empty vector
        // with the fifth flag still set.
        if (addInstance instanceof Instance){
            Instance ahierinstance = (Instance) addInstance;
            instanceVector.pushBack(ahierinstance);
        }

        pblockcmdi.HTCPblockCommands_addCellsToPblock(floorplan.getCPtr(),
                pblock.getCPtr(), instanceVector.getCPtr(),
                deletePlacerLocations, true, false);

        if (logTclCommand)
            HRobotUtils.generateAndLogTclCommandForJournalFile(jouFileContentsBefore);
    }

    public static void addTop(Floorplan floorplan, Pblock pblock, boolean logTclCommand) throws CommandFailedException {
        SdcCommands.setCurrentDesign(floorplan);
        SdcCommands.setCurrentTopInstance ();

        final String jouFileContentsBefore = HSystem.getJournalFileContent();

        // addTop sends no instances; of the flags in the call below, only the last one is true.
        final InstanceVector instanceVector = new InstanceVector();

        pblockcmdi.HTCPblockCommands_addCellsToPblock(floorplan.getCPtr(),
                pblock.getCPtr(), instanceVector.getCPtr(),
                false, false, true);

        if (logTclCommand)
            HRobotUtils.generateAndLogTclCommandForJournalFile(jouFileContentsBefore);
    }

    public static void addRPMs(Floorplan floorplan, Pblock pblock,
            ArrayList<Selectable> rpmList, boolean deletePlacerLocations,
            boolean logTclCommand) throws CommandFailedException {
        
        SdcCommands.setCurrentDesign(floorplan);
        SdcCommands.setCurrentTopInstance ();

        final String jouFileContentsBefore = HSystem.getJournalFileContent();
        
        StringVector rpmVec = new StringVector();
        
        // RPMs reach the binding by name, not as objects, and entries that are not RPM are
        // dropped.
        for (Object rpm : rpmList)
            if (rpm instanceof RPM)
              rpmVec.pushBack (((RPM)rpm).getName ());

        pblockcmdi.HTCPblockCommands_addRPMsToPblock(floorplan.getCPtr(), pblock.getCPtr(), rpmVec.getCPtr ());

        if (logTclCommand)
            HRobotUtils.generateAndLogTclCommandForJournalFile(jouFileContentsBefore);
        
    }

    public static void exportAsRPM(Floorplan floorplan, Pblock pblock,
            String dirPath, boolean logTclCommand, boolean isGenerateNetlist,
            boolean isGenerateUCF) throws CommandFailedException {
    }

    public static void removeInstance(Floorplan floorplan, Pblock pblock,
            ArrayList<Instance> instancesToDelete, boolean logTclCommand) throws CommandFailedException {
        SdcCommands.setCurrentDesign(floorplan);
        SdcCommands.setCurrentTopInstance ();

        final String jouFileContentsBefore = HSystem.getJournalFileContent();
        
        // The vector is built straight from the list by the InstanceVector constructor, with no
        // filtering.
        InstanceVector instanceVector =new InstanceVector(instancesToDelete);
        
        pblockcmdi.HTCPblockCommands_removeCellsFromPblock(floorplan.getCPtr(), pblock.getCPtr(), instanceVector.getCPtr());
       
        if (logTclCommand)
            HRobotUtils.generateAndLogTclCommandForJournalFile(jouFileContentsBefore);
    }

    /**
     * Sets only the soft flag; no design is made current and nothing is journaled.
     */
    public static void setIsSoft(Pblock selectedPblock, boolean isSoft) {
        pblockcmdi.HTCPblockCommands_setIsSoft(selectedPblock.getCPtr(), isSoft);
    }

    /**
     * When setSoftPropertyAlso is true, the pblock is first made not soft and then
     * exclude-placement is set. When it is false, the soft flag is left as it is.
     */
    public static void setIsExcludePlamement(Pblock selectedPblock, boolean excludePlacement,
            boolean setSoftPropertyAlso) {
        if(setSoftPropertyAlso){
            setIsSoft(selectedPblock, false);
        }
             pblockcmdi.HTCPblockCommands_setExcludePlacement(selectedPblock.getCPtr(),
                     excludePlacement);
    }

    /**
     * Follows the same order as setIsExcludePlamement: if setIsSoft is true, the soft flag is
     * cleared to false before contain-routing is set.
     */
    public static void setIsContainRouting(Pblock selectedPblock, boolean containRouting,
            boolean setIsSoft) {
        if(setIsSoft){
           setIsSoft(selectedPblock, false);
        }
        pblockcmdi.HTCPblockCommands_setContainRouting(selectedPblock.getCPtr(), containRouting);
    }
}

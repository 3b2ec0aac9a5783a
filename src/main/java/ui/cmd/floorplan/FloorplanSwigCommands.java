/*
 * Turns floorplan export and schematic display requests into calls on the writecmdi and selectioni
 * bindings. Most export methods set the current design through SdcCommands and then hand a path
 * and flags to one WriteHelper call. exportFloorplan instead branches on an int mode and repacks a
 * Java list into a binding vector. The schematic methods all feed into showSchematic, which makes
 * the design current and passes an AHElementVector of the elements to show.
 */
package ui.cmd.floorplan;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import ui.data.Floorplan;
import ui.data.Instance;
import ui.data.Selectable;
import ui.data.ahier.AHElement;
import ui.data.ahier.AHElementVector;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.data.device.view.floorplan.pblock.PblockVector;
import ui.data.timing.Path;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.selectioni;
import ui.frmwork.writecmdi;
import ui.project.Design;
import ui.project.Project;
import ui.sdc.SdcCommands;
import ui.utils.collection.couples.Pair;
import ui.utils.file.HFileUtils;

public class FloorplanSwigCommands {

    /**
     * These are the values for the mode argument of exportFloorplan. UNKNOWN_MODE, or any other
     * value, matches neither branch, so nothing is exported.
     */
    public final static int UNKNOWN_MODE = 0, AREA_MODE = 1,
            IP_MODE = 2;

    public static void exportFloorplan(final Floorplan floorplan, int mode, String dirPath, ArrayList pblocksList, Instance instHier,
            boolean isGenerateNetlist, boolean isGenerateUCF, boolean isExportAll, boolean isReplaceInstHierWithChildInst)
            throws CommandFailedException{
        // In AREA_MODE each list entry is cast to Pblock and copied into a PblockVector, so an
        // entry of any other type throws ClassCastException. The UCF export receives !isExportAll,
        // which means that exporting everything clears that flag.
        if(mode == AREA_MODE){
            PblockVector pblockVector = new PblockVector();
            Pblock pblock;
            Iterator itr = pblocksList.iterator();
            while(itr.hasNext()){
                pblock = (Pblock)itr.next();
                pblockVector.pushBack(pblock);
            }
            if (isGenerateUCF)
                writecmdi.WriteHelper_exportPblocksToUcf(dirPath, !isExportAll, pblockVector.getCPtr(), isReplaceInstHierWithChildInst);
            if (isGenerateNetlist)
                writecmdi.WriteHelper_exportPblocksToNetlist(dirPath, pblockVector.getCPtr(), isReplaceInstHierWithChildInst);
        }else if(mode == IP_MODE){
            if (isGenerateUCF)
                writecmdi.WriteHelper_exportInstanceToUcf(dirPath,!isExportAll,instHier.getCPtr());
            if (isGenerateNetlist)
                writecmdi.WriteHelper_exportInstanceToNetlist(dirPath, instHier.getCPtr());
        }
    }

    public static void exportUCF (final Project project, final Design design, File ucfFile, boolean isFixedOnly, boolean isReplaceInstHierWithChildInst) {
        SdcCommands.setCurrentDesign (project, design);
        // The File is resolved to an absolute path string by HFileUtils before it is passed to the
        // binding.
        writecmdi.WriteHelper_exportFloorplanToUcf (HFileUtils.getAbsolutePath (ucfFile), isFixedOnly, isReplaceInstHierWithChildInst);        
    }

    public static void exportXDC (final Project project, final Design design, File xdcFile, boolean isFixedOnly, boolean isReplaceInstHierWithChildInst){
        SdcCommands.setCurrentDesign (project, design);
        
        writecmdi.WriteHelper_exportFloorplanToXdc (HFileUtils.getAbsolutePath (xdcFile), isFixedOnly, isReplaceInstHierWithChildInst);
    }
    
    public static void exportRP(Floorplan floorplan, Instance instHier, String dirPath,
            boolean isGenerateNetlist, boolean isGenerateUCF, boolean isExportAll)
            throws CommandFailedException{
            writecmdi.WriteHelper_exportRPToUcf(dirPath, instHier.getCPtr());
    }

    public static void showSchematicPinPairs (final Design design, final String schName, final AHElementVector pinsToShow) {
        showSchematic (design, schName, false, false, false, true, pinsToShow);
    }

    public static void showSchematic (final Design design, final String schName, final boolean incrementalAdd,
    		final boolean incrementalRemove, final boolean regenerate, final boolean isPinPairs, final AHElementVector elemsToShow) {
    		// The design is made current here, so every caller of showSchematic gets this step
    		// before the selectioni call.
    		SdcCommands.setCurrentDesign (design.getProject(), design);
    		selectioni.HTCShowSchematicCommands_showSchematic (schName, incrementalAdd, 
    				incrementalRemove, regenerate, isPinPairs, elemsToShow.getCPtr ());
    }
    
    /**
     * Appends both ends of every pin pair of every path onto the caller's elemsToShow. The vector
     * grows in place and keeps any elements it already held. For example, two paths with three pin
     * pairs each add twelve elements.
     */
    public static void showPathSchematic (final Design design, final String schName,
            final ArrayList<Path> paths, final AHElementVector elemsToShow) {
        for (Selectable sel : paths) {
            final Path path = (Path) sel;
            
            for (Pair<AHElement, AHElement> pinPair : path.getPinPairs ()){
                elemsToShow.pushBack (pinPair.getObj1 ());
                elemsToShow.pushBack (pinPair.getObj2 ());
            }
        }
        
        // When there are no paths or no pin pairs and the vector was empty on entry, it stays
        // empty and no schematic call is made.
        if (elemsToShow.size () > 0)
            showSchematicPinPairs (design, schName, elemsToShow);
    }
    
    /**
     * Adds instances to the current schematic. It calls showSchematic with an empty schematic
     * name, incrementalAdd and regenerate set, and pin-pair mode off.
     */
    public static void addToExistingSchematic (final Design design, final ArrayList<Instance> instances) {
        SdcCommands.setCurrentDesign (design.getProject(), design);
        AHElementVector vec = new AHElementVector ();
        
        // Each Instance is pushed as an AHElement, so the vector holds the instances in list
        // order.
        for (AHElement elem : instances)
            vec.pushBack (elem);
        
        showSchematic (design , "", true, false, true, false, vec);
    }
}

/*
 * Static bridges from Java wrappers to native partition routines: each method unwraps its
 * arguments to raw pointers with getCPtr and forwards them to partitioni, which either fills the
 * given Tcl value or returns a source file pointer.
 */
package ui.data.partition;

import ui.data.common.TaskStatus;
import ui.data.design.SrcFile;

public class partitioniModule {
	public static void getTclAnyForPartitionDef(PartitionDef objectPtr, 
			SWIGTYPE_p_HTCTclAny any) {
		partitioni.getTclAnyForPartitionDef(PartitionDef.getCPtr(objectPtr), SWIGTYPE_p_HTCTclAny.getCPtr(any));
	}
	public static void getTclAnyForReconfigModule(PReconfigModule objectPtr, 
			SWIGTYPE_p_HTCTclAny any) {
		partitioni.getTclAnyForReconfigModule(PReconfigModule.getCPtr(objectPtr), SWIGTYPE_p_HTCTclAny.getCPtr(any));
	}
	public static void getTclAnyForPartitionConfig(PartitionConfig objectPtr, 
			SWIGTYPE_p_HTCTclAny any) {
		partitioni.getTclAnyForPartitionConfig(PartitionConfig.getCPtr(objectPtr), SWIGTYPE_p_HTCTclAny.getCPtr(any));
	}
	public static SrcFile getTopSrcFile(PReconfigModule pRm, 
			TaskStatus pGuiStatus, boolean bUpdateGraph) {
		// A zero pointer yields null; otherwise the SrcFile wrapper is built with false as its
		// ownership flag.
		long cPtr = partitioni.getTopSrcFile(PReconfigModule.getCPtr(pRm), TaskStatus.getCPtr(pGuiStatus), bUpdateGraph);
		return (  (cPtr == 0) ? null : new SrcFile(cPtr, false) );		
	}
}

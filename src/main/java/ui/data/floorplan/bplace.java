package ui.data.floorplan;

/**
 * This class wraps the C++ block placer as a Java class.
 * It is designed to take a selected pblock and a list
 * to-be-placed blocks and come up with a placement.
 */
public class bplace {

    /**
     * Builds a placer from a params handle and a target pblock handle; the params must be fully
     * set up (blocks, effort, utilization) before placeBlocks runs.
     */
    public final static native long new_BlockPlacer(long placerParams, long targetPBlock);

    /**
     * Frees the native placer; call it once per handle from new_BlockPlacer.
     */
    public final static native void delete_BlockPlacer(long placerParams);
    
    public final static native void BlockPlacer_placeBlocks(long blockPlacer);

    /**
     * Effort levels come from the native enum; pass only one of these three values to setEffort.
     */
    public final static native int get_BlockPlacerParams_LOW();
    public final static native int get_BlockPlacerParams_MEDIUM();
    public final static native int get_BlockPlacerParams_HIGH();

    public final static native long new_BlockPlacerParams(long dp);

    public final static native void delete_BlockPlacerParams(long jarg1);

    public final static native void BlockPlacerParams_addBlock(long placerParams, long block);
    
    public final static native void BlockPlacerParams_setEffort(long placerParams, int effort);
    
    /**
     * Sets the utilization for one block only, identified by the bl handle.
     */
    public final static native void BlockPlacerParams_setUtilization(long placerParams, long bl, double utilization);
    
}

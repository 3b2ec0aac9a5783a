/*
 * Declares static native entry points for three groups of operations: a native string vector, the
 * integer values of primitive groups and subgroups, and queries that classify primitives by group,
 * subgroup and kind. All object state lives on the native side, and Java holds it only through
 * long handles. A handle returned by new_StringVector or new_PrimGroup is passed as the first
 * argument of the matching StringVector_ or PrimGroup_ calls. Several void methods deliver their
 * results only by writing into an object whose handle is passed in, so the caller must create that
 * object before the call. Any call made before the native library that defines these methods is
 * loaded into the JVM fails with UnsatisfiedLinkError.
 */
package ui.data.floorplan;

/**
* Low-level Java Class that wraps the C++ ArchUtils swig methods.
 */
public class archutilsi {

    /**
     * Returns a handle to a new native vector of strings. The handle stays valid until native code
     * frees the vector, and Java's garbage collector never reclaims native memory behind a long.
     */
    public final static native long new_StringVector__SWIG_0();

    /**
     * The second constructor overload takes one long argument, and native code decides what it
     * means. The numeric suffixes give the two overloads distinct native symbols.
     */
    public final static native long new_StringVector__SWIG_1(long jarg1);

    /**
     * Returns the size as a long, while get and set take an int index. A loop written as for (int
     * i = 0; i < size; i++) is correct only while the size fits in an int. For a size of 3, the
     * valid indices are 0, 1 and 2.
     */
    public final static native long StringVector_size(long jarg1);

    /**
     * Reports the allocated room, which can exceed size. For example, after reserve(v, 10) on an
     * empty vector, size is still 0.
     */
    public final static native long StringVector_capacity(long jarg1);

    /**
     * Asks for room for at least jarg2 elements without adding any, so size and contents do not
     * change.
     */
    public final static native void StringVector_reserve(long jarg1, long jarg2);

    /**
     * Holds exactly when StringVector_size would return 0.
     */
    public final static native boolean StringVector_isEmpty(long jarg1);

    public final static native void StringVector_clear(long jarg1);

    /**
     * Appends one string at the end and so grows the size by one. Adding "a" to an empty vector
     * makes StringVector_get(v, 0) return "a".
     */
    public final static native void StringVector_add(long jarg1, String jarg2);

    /**
     * The index is zero-based and must be below size. What an out-of-range index does is decided
     * in native code.
     */
    public final static native String StringVector_get(long jarg1, int jarg2);

    /**
     * Overwrites an existing slot and never grows the vector, so index jarg2 must already be below
     * size.
     */
    public final static native void StringVector_set(long jarg1, int jarg2, String jarg3);
    
    /**
     * Each get_PrimGroup_PG_ method returns the integer that native code assigns to one primitive
     * group. Read the values through these getters instead of hardcoding them, because only the
     * native side defines them.
     */
    public final static native int get_PrimGroup_PG_US_ADVANCED();

    public final static native int get_PrimGroup_PG_US_ARITHMETIC();

    public final static native int get_PrimGroup_PG_US_BLOCKRAM();

    public final static native int get_PrimGroup_PG_US_CLB();

    public final static native int get_PrimGroup_PG_US_CLOCK();

    public final static native int get_PrimGroup_PG_US_CONFIGURATION();

    public final static native int get_PrimGroup_PG_US_IO();

    public final static native int get_PrimGroup_PG_US_REGISTER();

    /**
     * From here on the group getters have no US in their names, and they return the same kind of
     * int as the US_ ones above.
     */
    public final static native int get_PrimGroup_PG_REG();

    public final static native int get_PrimGroup_PG_LUT();

    public final static native int get_PrimGroup_PG_MUXFX();

    public final static native int get_PrimGroup_PG_CARRY();

    public final static native int get_PrimGroup_PG_IO();

    public final static native int get_PrimGroup_PG_BLOCK_MEMORY();

    public final static native int get_PrimGroup_PG_BLOCK_ARITHMETIC();

    public final static native int get_PrimGroup_PG_CLOCK();

    public final static native int get_PrimGroup_PG_DISTRI_MEMORY();

    public final static native int get_PrimGroup_PG_SPECIALIZED_RESOURCE();

    public final static native int get_PrimGroup_PG_PR_BUS_MACRO();

    public final static native int get_PrimGroup_PG_AUTOBUF();

    /**
     * The RTL_ group values are read the same way as the groups above.
     */
    public final static native int get_PrimGroup_PG_RTL_GATE();

    public final static native int get_PrimGroup_PG_RTL_OPERATOR();

    public final static native int get_PrimGroup_PG_RTL_REGISTER();

    public final static native int get_PrimGroup_PG_RTL_MUX();

    public final static native int get_PrimGroup_PG_RTL_MEMORY();

    public final static native int get_PrimGroup_PG_RTL_SPECIAL();

    public final static native int get_PrimGroup_PG_OTHERS();

    /**
     * Returned like every other group value. By its name it is the number of groups rather than a
     * single group.
     */
    public final static native int get_PrimGroup_PG_NUM_GROUPS();
    
    //Primitive Subgroups for UltraScale, Series7, RTLPrimitives
    public final static native int get_PrimGroup_PSG_US_GT();

    /**
     * Each PSG_ getter returns the integer of one subgroup. These integers are what the subgroup
     * arguments and results of the PrimGroup_ methods below use.
     */
    public final static native int get_PrimGroup_PSG_US_INTERLAKEN();

    public final static native int get_PrimGroup_PSG_US_MAC();

    public final static native int get_PrimGroup_PSG_US_PCIE();

    public final static native int get_PrimGroup_PSG_US_PROCESSOR();

    public final static native int get_PrimGroup_PSG_US_SYSMON();

    public final static native int get_PrimGroup_PSG_US_DSP();

    public final static native int get_PrimGroup_PSG_US_BRAM();

    public final static native int get_PrimGroup_PSG_US_FIFO();

    public final static native int get_PrimGroup_PSG_US_CARRY();

    public final static native int get_PrimGroup_PSG_US_LUT();

    public final static native int get_PrimGroup_PSG_US_LUTRAM();

    public final static native int get_PrimGroup_PSG_US_MUXF();

    public final static native int get_PrimGroup_PSG_US_SRL();

    public final static native int get_PrimGroup_PSG_US_BUFFER();

    public final static native int get_PrimGroup_PSG_US_MUX();

    public final static native int get_PrimGroup_PSG_US_PLL();

    public final static native int get_PrimGroup_PSG_US_BSCAN();

    public final static native int get_PrimGroup_PSG_US_DNA();

    public final static native int get_PrimGroup_PSG_US_EFUSE();

    public final static native int get_PrimGroup_PSG_US_ECC();

    public final static native int get_PrimGroup_PSG_US_ICAP();

    public final static native int get_PrimGroup_PSG_US_MASTER_JTAG();

    public final static native int get_PrimGroup_PSG_US_STARTUP();

    public final static native int get_PrimGroup_PSG_US_BIDIR_BUFFER();

    public final static native int get_PrimGroup_PSG_US_BITSLICE();

    public final static native int get_PrimGroup_PSG_US_DCI_RESET();

    public final static native int get_PrimGroup_PSG_US_DELAY();

    public final static native int get_PrimGroup_PSG_US_IMPEDANCE();

    public final static native int get_PrimGroup_PSG_US_INPUT_BUFFER();

    public final static native int get_PrimGroup_PSG_US_OUTPUT_BUFFER();

    public final static native int get_PrimGroup_PSG_US_SERDES();

    public final static native int get_PrimGroup_PSG_US_WEAK_DRIVER();

    public final static native int get_PrimGroup_PSG_US_SDR();

    public final static native int get_PrimGroup_PSG_US_DDR();

    public final static native int get_PrimGroup_PSG_US_METASTABILITY();

    public final static native int get_PrimGroup_PSG_US_LATCH();

    /**
     * The subgroups from here on have no US in their names.
     */
    public final static native int get_PrimGroup_PSG_FF();

    public final static native int get_PrimGroup_PSG_LD();

    public final static native int get_PrimGroup_PSG_BLOCK_RAM();

    public final static native int get_PrimGroup_PSG_BLOCK_FIFO();

    public final static native int get_PrimGroup_PSG_BLOCK_MULT();

    public final static native int get_PrimGroup_PSG_BLOCK_DSP();

    public final static native int get_PrimGroup_PSG_GLOBAL_CLOCK();

    public final static native int get_PrimGroup_PSG_REGIONAL_CLOCK();

    public final static native int get_PrimGroup_PSG_IBUF();

    public final static native int get_PrimGroup_PSG_OBUF();

    public final static native int get_PrimGroup_PSG_IOBUF();

    public final static native int get_PrimGroup_PSG_GT();

    public final static native int get_PrimGroup_PSG_DDR();

    public final static native int get_PrimGroup_PSG_IODELAY();

    public final static native int get_PrimGroup_PSG_IDELAY_CTRL();

    public final static native int get_PrimGroup_PSG_IO_SERDES();

    public final static native int get_PrimGroup_PSG_DISTRI_RAM();

    public final static native int get_PrimGroup_PSG_DISTRI_ROM();

    public final static native int get_PrimGroup_PSG_SRL();

    public final static native int get_PrimGroup_PSG_PS7();

    public final static native int get_PrimGroup_PSG_PPC();

    public final static native int get_PrimGroup_PSG_EMAC();

    public final static native int get_PrimGroup_PSG_PCIE();

    /**
     * Subgroup values with RTL_ in their names, read the same way.
     */
    public final static native int get_PrimGroup_PSG_RTL_LOGICAL();

    public final static native int get_PrimGroup_PSG_RTL_BUF();

    public final static native int get_PrimGroup_PSG_RTL_ARITHMETIC();

    public final static native int get_PrimGroup_PSG_RTL_EQUALITY();

    public final static native int get_PrimGroup_PSG_RTL_RELATIONAL();

    public final static native int get_PrimGroup_PSG_RTL_SHIFT();

    public final static native int get_PrimGroup_PSG_RTL_REDUCTION();

    public final static native int get_PrimGroup_PSG_RTL_FF();

    public final static native int get_PrimGroup_PSG_RTL_LATCH();

    public final static native int get_PrimGroup_PSG_RTL_MUX();

    public final static native int get_PrimGroup_PSG_RTL_RAM();

    public final static native int get_PrimGroup_PSG_RTL_ROM();
    
    /**
     * Returned like the other subgroup values. By its name it is the subgroup count.
     */
    public final static native int get_PrimGroup_PSG_NUM_SUBGROUPS();     

    /**
     * Returns the handle that every PrimGroup_ method taking a leading long handle expects. The
     * methods that take only an int or a String need no such object.
     */
    public final static native long new_PrimGroup(long jarg1);

    /**
     * Frees the object behind the handle, so using that handle again afterwards is invalid, and
     * the same handle must not be deleted twice.
     */
    public final static native void delete_PrimGroup(long jarg1);

    /**
     * The first argument is the PrimGroup handle and the second names the object to classify. The
     * int result belongs to the same value space as the get_PrimGroup_PG_ getters.
     */
    public final static native int PrimGroup_getInstanceGroupType(long jarg1, long jarg2);

    public final static native int PrimGroup_getCellviewGroupType(long jarg1, long jarg2);

    /**
     * Takes only an int group value and no object handle, so it can be called without creating a
     * PrimGroup first.
     */
    public final static native String PrimGroup_getGroupTypeName(int jarg1);

    /**
     * A void method with three handles, so its result can only be written into an object passed by
     * handle.
     */
    public final static native void PrimGroup_getSupportedTypes(long jarg1, long jarg2, long jarg3);

    /**
     * Takes a single handle and returns nothing, so whatever it produces is written into that
     * handle's object.
     */
    public final static native void PrimGroup_getAllTypes(long jarg1);

    /**
     * Returns a yes/no answer computed from two handles and an int argument.
     */
    public final static native boolean PrimGroup_isDefaultKeepType(long jarg1, long jarg2, int jarg3);

    public final static native String PrimGroup_getGroupTypeAbbrev(int jarg1);

    public final static native String PrimGroup_getGroupTypeDescription(int jarg1);

    /**
     * Decides from the int value alone, without any object handle.
     */
    public final static native boolean PrimGroup_isIOType(int jarg1);
    
    /**
     * Void, so the available groups are returned only by writing through the second handle.
     */
    public final static native void PrimGroup_getAvailableGroupTypes(long jarg1, long jarg2);

    /**
     * The int argument selects the group, and the third handle receives the subgroups. Pass a
     * value taken from a get_PrimGroup_PG_ getter.
     */
    public final static native void PrimGroup_getAvailableSubGroupsForGroup(long jarg1, int jarg2, long jarg3);

    /**
     * Has the same shape as the subgroup query above, but for the primitives of a group.
     */
    public final static native void PrimGroup_getAvailablePrimsForGroup(long jarg1, int jarg2, long jarg3);

    /**
     * Maps a subgroup value to its parent group value, so it needs no object handle.
     */
    public final static native int PrimGroup_getGroupFromSubGroup(int jarg1);

    /**
     * The subgroup counterpart of the group-type queries, with the same two-handle argument
     * pattern.
     */
    public final static native int PrimGroup_getInstanceSubGroupType(long jarg1, long jarg2);

    public final static native int PrimGroup_getCellviewSubGroupType(long jarg1, long jarg2);

    public final static native String PrimGroup_getSubGroupTypeName(int jarg1);

    /**
     * Fills the third handle with the primitives of the subgroup given by the int argument.
     */
    public final static native void PrimGroup_getAvailablePrimsForSubGroup(long jarg1, int jarg2, long jarg3);

    /**
     * Converts an int primitive id into its name, using the object behind the first handle.
     */
    public final static native String PrimGroup_getPrimitiveName(long jarg1, int jarg2);

    /**
     * The reverse lookup, from a name back to an int id. Unlike the name lookup above, it takes no
     * object handle.
     */
    public final static native int PrimGroup_getPrimitiveId(String jarg1);

    /**
     * Returns an int primitive id, which can be turned back into a name with
     * PrimGroup_getPrimitiveName.
     */
    public final static native int PrimGroup_getInstancePrimitiveType(long jarg1, long jarg2);

    public final static native int PrimGroup_getCellviewPrimitiveType(long jarg1, long jarg2);

    /**
     * The PrimUtils_ tests take two handles and have no constructor or delete method of their own
     * in this file.
     */
    public final static native boolean PrimUtils_isIBUF(long jarg1, long jarg2);

    public final static native boolean PrimUtils_isOBUF(long jarg1, long jarg2);

    public final static native boolean PrimUtils_isIOBUF(long jarg1, long jarg2);

    public final static native boolean PrimUtils_isGTIbufds(long jarg1, long jarg2);

    /**
     * Returns a handle instead of a boolean, so it yields a native object rather than a test
     * result.
     */
    public final static native long PrimUtils_getPrimitiveAncestor(long jarg1, long jarg2);

    /**
     * The create prefix and the long result mean it hands back a new iterator handle.
     */
    public final static native long PrimUtils_createInternalDescandantIter(long jarg1, long jarg2);

    public final static native boolean PrimUtils_isVCC(long jarg1, long jarg2);

    /**
     * Same two-handle form as PrimUtils_isVCC. The extra space after native has no effect.
     */
    public final static native  boolean PrimUtils_isGround(long jarg1, long jarg2);

    public final static native  boolean PrimUtils_isPullup(long jarg1, long jarg2);

    public final static native  boolean PrimUtils_isPullDown(long jarg1, long jarg2);

    /**
     * Five independent boolean flags follow the first handle, and native code decides what each
     * one selects. The result is a handle.
     */
    public final static native long PrimUtils_getPrimitiveCells(long jarg1, boolean jarg2, boolean jarg3, boolean jarg4, boolean jarg5, boolean jarg6);

    /**
     * Has no class prefix, unlike the rest of the file, and takes a single handle.
     */
    public final static native long getCellTypes(long inst);

}

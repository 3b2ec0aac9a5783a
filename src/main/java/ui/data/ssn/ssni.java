/*
 * Declares the static native functions that the SSN wrapper classes call. A function named with a
 * type prefix acts on the native object whose handle the wrapper passes as the first long
 * argument, which is usually its m_cPtr. A function that returns a long gives back a handle, which
 * the wrappers wrap, and several wrappers treat a zero handle as no object. The new_ functions
 * create native objects and the delete_ functions free them.
 */
package ui.data.ssn;

/**
 * \brief Java-side declarations of the native SSN interface functions,
 * bound through JNI.
 *
 * \b JNI.
 *
 * JNI defines a "mangling" scheme for function names, whereby the function
 * name in the C.o. must be of the form,
 * \verbatim
 *   Java_<Fully qualified class name with '_' as separator>_<native/JNI method name>
 * \endverbatim
 *
 * For instance,
 * \verbatim
 *   Java_ui_data_ssn_ssni_new_1SSNValue__SWIG_1
 * \endverbatim
 *
 * \ingroup ssn
 */
public class ssni {
    /**
     * Port list functions: create, free, append a port handle, count, clear and start an iterator.
     */
    public final static native long new_SSNPorts();
    public final static native void delete_SSNPorts(long cPtr);
    public final static native void SSNPorts_push_back(long cPtr, long pp_cPtr);
    public final static native int SSNPorts_size(long cPtr);
    public final static native void SSNPorts_clear(long cPtr);
    public final static native long SSNPorts_createIter(long cPtr);

    /**
     * Port iterator used by SSNPortIter: next returns a port handle, and delete frees the
     * iterator.
     */
    public final static native long SSNPortIter_next(long cPtr);
    public final static native boolean SSNPortIter_hasNext(long cPtr);
    public final static native void delete_SSNPortIter(long cPtr);

    /**
     * Header list functions, with the same operations as the port list.
     */
    public final static native long new_SSNHeaders();
    public final static native void delete_SSNHeaders(long cPtr);
    public final static native void SSNHeaders_push_back(long cPtr, long pc_cPtr);
    public final static native int SSNHeaders_size(long cPtr);
    public final static native void SSNHeaders_clear(long cPtr);
    public final static native long SSNHeaders_createIter(long cPtr);

    /**
     * Header iterator used by SSNHeaderIter, returning one header handle on each call to next.
     */
    public final static native long SSNHeaderIter_next(long cPtr);
    public final static native boolean SSNHeaderIter_hasNext(long cPtr);
    public final static native void delete_SSNHeaderIter(long cPtr);


    /**
     * Native aspect codes. SSNNode.Aspect passes its own ordinals, and get_A_SIZE has no matching
     * constant in that enum.
     */
    public final static native int get_A_TEXT();
    public final static native int get_A_META_TEXT();
    public final static native int get_A_MSGTYPE();
    public final static native int get_A_TIP();
    public final static native int get_A_SIZE();

    // Static functions.
    public final static native long SSNMgr_getGlobal();

    // Methods of the \p SSNMgr class.
    public final static native boolean SSNMgr_supportsPart(long cPtr, long pc_cPtr);
    /**
     * Returns the handle of a new result tree for a results handle, which SSNTree wraps.
     */
    public final static native long SSNMgr_newTree(long cPtr, long pc_cPtr);
    /**
     * Looks up results by name for a floorplan handle. SSNMgr.findResults and SSNMgr.getDesign
     * both call it and turn a zero handle into null.
     */
    public final static native long SSNMgr_getDesign(long cPtr, long pf_cPtr, String name);

    /**
     * SSNPort uses this name both as its display text and as the key for looking up its signal.
     */
    public final static native String SSNPort_getName(long cPtr);
    public final static native long SSNPort_getIoStd(long cPtr);

    /**
     * Bank functions: getNative returns the handle of the device I/O bank, size returns the bank's
     * count, and createIter returns the handle of a port iterator.
     */
    public final static native long new_SSNBank();
    public final static native void delete_SSNBank(long cPtr);
    public final static native long SSNBank_getNative(long cPtr);
    public final static native int SSNBank_size(long cPtr);
    public final static native long SSNBank_createIter(long cPtr);

    /**
     * Native codes for the HTML sections. SSNResults.asHtml passes HtmlIndex ordinals as idx, so
     * the order of that enum stands for these codes.
     */
    public final static native int get_SSNResults_HTML_SUMMARY();
    public final static native int get_SSNResults_HTML_MESSAGE();
    public final static native int get_SSNResults_HTML_TABLE();
    public final static native int get_SSNResults_HTML_LINK();
    public final static native int get_SSNResults_HTML_ALL();
    /**
     * Frees a native results object. SSNResults.deleteCObject calls it after it drops its cached
     * tree.
     */
    public final static native void delete_SSNResults(long cPtr);

    // Methods of the \p SSNResults class.
    public final static native String SSNResults_getResultName(long cPtr);
    /**
     * Returns the issue count for one bank id, as SSNResults.getIssueCount passes it through.
     */
    public final static native int SSNResults_getIssueCount(long cPtr, int bank_id);
    public final static native int SSNResults_getMessageCount(long cPtr);
    public final static native boolean SSNResults_hasErrorOrCWarn(long cPtr);
    /**
     * Takes a base file name and a full directory path and returns a string.
     */
    public final static native String SSNResults_writeReport(long cPtr, String baseFileName, String fullDirPath);
    public final static native String SSNResults_asCsv(long cPtr);
    /**
     * idx selects one HTML section. SSNResults caches only the summary section and fetches the
     * others again on each call.
     */
    public final static native String SSNResults_asHtml(long cPtr, int idx);

    // Methods of the \p SSNHeader class.
    public final static native long SSNHeader_getParent(long cPtr);
    /**
     * Header navigation. SSNHeader wraps the child and parent handles without checking for zero.
     */
    public final static native long SSNHeader_getChild(long cPtr, int index);
    public final static native int SSNHeader_getChildCount(long cPtr);
    public final static native boolean SSNHeader_isLeaf(long cPtr);
    public final static native boolean SSNHeader_isVisible(long cPtr);
    public final static native String SSNHeader_getText(long cPtr);

    // Methods of the \p SSNTree class.
    public final static native void delete_SSNTree(long cPtr);
    /**
     * SSNTree wraps the root handle in an SSNNode and the header handle in an SSNHeader.
     */
    public final static native long SSNTree_getRoot(long cPtr);
    public final static native long SSNTree_getHeader(long cPtr);
    public final static native long SSNTree_getHeaderLeaves(long cPtr);

    // Construction and destruction of \p SSNValue instances.
    public final static native long new_SSNValue__SWIG_0();
    /**
     * Creates a value from another value handle. delete frees one value, which
     * SSNValue.deleteCObject calls.
     */
    public final static native long new_SSNValue__SWIG_1(long cPtr);
    public final static native void delete_SSNValue(long cPtr);

    // Detect and retrieve the type actually contained in an \p SSNValue.
    public final static native int SSNValue_which(long cPtr);
    /**
     * The which codes are 0 for a string, 1 for an int, 2 for a double and 3 for a message type,
     * as SSNValue.getValue reads them.
     */
    public final static native boolean SSNValue_empty(long cPtr);
    public final static native String SSNValue_asString(long cPtr);
    public final static native int SSNValue_asInt(long cPtr);
    public final static native double SSNValue_asDouble(long cPtr);
    /**
     * Returns an integer code, which MsgInstance.MsgType.getType turns into a message type.
     */
    public final static native int SSNValue_asMsgType(long cPtr);

    // Functions associated with a \p SSNNode instance.
    public final static native long SSNNode_getValue(long cPtr, long ph_cPtr, int aspect);
    public final static native long SSNNode_getParent(long cPtr);
    /**
     * Child navigation. SSNNode skips the count for a leaf row and turns a zero child handle into
     * null.
     */
    public final static native long SSNNode_getChild(long cPtr, int index);
    public final static native int SSNNode_getChildCount(long cPtr);
    public final static native boolean SSNNode_isLeaf(long cPtr);

    // Utility methods.
    public final static native int SSNNode_which(long cPtr);
    /**
     * Typed accessors for the object a row stands for. SSNNode chooses among them by the code from
     * SSNNode_which.
     */
    public final static native long SSNNode_getDesign(long cPtr);
    public final static native long SSNNode_getBank(long cPtr);
    public final static native long SSNNode_getPorts(long cPtr);
    public final static native long SSNNode_getPort(long cPtr);
}

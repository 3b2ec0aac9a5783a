package ui.data.rtl;

/**
 * The Class rtutilsi.
 */
public class rtutilsi {

	/**
	 * GuiMsgIter_next.
	 *
	 * @param jarg1            the jarg1
	 * @return the long
	 */
	public static final native long GuiMsgIter_next(long jarg1);

	/**
	 * GuiMsgIter_hasNext.
	 *
	 * @param jarg1            the jarg1
	 * @return true, if successful
	 */
	public static final native boolean GuiMsgIter_hasNext(long jarg1);

	/**
	 * delete_GuiMsgIter.
	 *
	 * @param jarg1            the jarg1
	 */
	public static final native void delete_GuiMsgIter(long jarg1);

	/**
	 * new_HARTGuiMsgMgr.
	 *
	 * @return the long
	 */
	public static final native long new_HARTGuiMsgMgr();

	/**
	 * delete_HARTGuiMsgMgr.
	 *
	 * @param jarg1            the jarg1
	 */
	public static final native void delete_HARTGuiMsgMgr(long jarg1);

	/**
	 * HARTGuiMsgMgr_numMsgs.
	 *
	 * @param jarg1            the jarg1
	 * @return the int
	 */
	public static final native int HARTGuiMsgMgr_numMsgs(long jarg1);

	/**
	 * HARTGuiMsgMgr_createGuiMsgIter.
	 *
	 * @param jarg1            the jarg1
	 * @return the long
	 */
	public static final native long HARTGuiMsgMgr_createGuiMsgIter(long jarg1);

	/**
	 * get_HARTGuiMsg_MT_WARN.
	 *
	 * @return the int
	 */
	public static final native int get_HARTGuiMsg_MT_WARN();

	/**
	 * get_HARTGuiMsg_MT_ERROR.
	 *
	 * @return the int
	 */
	public static final native int get_HARTGuiMsg_MT_ERROR();

	/**
	 * get_HARTGuiMsg_MT_UNKNOWN.
	 *
	 * @return the int
	 */
	public static final native int get_HARTGuiMsg_MT_UNKNOWN();

	/**
	 * HARTGuiMsg_getType.
	 *
	 * @param jarg1            the jarg1
	 * @return the int
	 */
	public static final native int HARTGuiMsg_getType(long jarg1);

	/**
	 * HARTGuiMsg_getText.
	 *
	 * @param jarg1            the jarg1
	 * @return the string
	 */
	public static final native String HARTGuiMsg_getText(long jarg1);

	/**
	 * HARTGuiMsg_getFileName.
	 *
	 * @param jarg1            the jarg1
	 * @return the string
	 */
	public static final native String HARTGuiMsg_getFileName(long jarg1);

	/**
	 * HARTGuiMsg_getLineNo.
	 *
	 * @param jarg1            the jarg1
	 * @return the int
	 */
	public static final native int HARTGuiMsg_getLineNo(long jarg1);
}

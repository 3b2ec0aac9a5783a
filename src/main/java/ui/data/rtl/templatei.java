package ui.data.rtl;

/**
 * The Class templatei.
 */
public class templatei {

	/**
	 * TemplateIter_next.
	 *
	 * @param jarg1            the jarg1
	 * @return the long
	 */
	public static final native long TemplateIter_next(long jarg1);

	/**
	 * TemplateIter_hasNext.
	 *
	 * @param jarg1            the jarg1
	 * @return true, if successful
	 */
	public static final native boolean TemplateIter_hasNext(long jarg1);

	/**
	 * delete_TemplateIter.
	 *
	 * @param jarg1            the jarg1
	 */
	public static final native void delete_TemplateIter(long jarg1);

	/**
	 * get_HDTPBase_TP_FOLDER.
	 *
	 * @return the int
	 */
	public static final native int get_HDTPBase_TP_FOLDER();

	/**
	 * get_HDTPBase_TP_TEMPLATE.
	 *
	 * @return the int
	 */
	public static final native int get_HDTPBase_TP_TEMPLATE();

	/**
	 * get_HDTPBase_TP_UNDEFINED.
	 *
	 * @return the int
	 */
	public static final native int get_HDTPBase_TP_UNDEFINED();

	/**
	 * HDTPBase_getNodeType.
	 *
	 * @param jarg1            the jarg1
	 * @return the int
	 */
	public static final native int HDTPBase_getNodeType(long jarg1);

	/**
	 * get_HDTPTemplate_LT_VHDL.
	 *
	 * @return the int
	 */
	public static final native int get_HDTPTemplate_LT_VHDL();

	/**
	 * get_HDTPTemplate_LT_VERILOG.
	 *
	 * @return the int
	 */
	public static final native int get_HDTPTemplate_LT_VERILOG();

	/**
	 * get_HDTPTemplate_LT_UCF.
	 *
	 * @return the int
	 */
	public static final native int get_HDTPTemplate_LT_UCF();

	/**
	 * get_HDTPTemplate_LT_TCL.
	 *
	 * @return the int
	 */
	public static final native int get_HDTPTemplate_LT_TCL();

	/**
	 * get_HDTPTemplate_LT_XDC.
	 *
	 * @return the int
	 */
	public static final native int get_HDTPTemplate_LT_XDC();

	/**
	 * get_HDTPTemplate_LT_DEBUG.
	 *
	 * @return the int
	 */
	public static final native int get_HDTPTemplate_LT_DEBUG();

	/**
	 * get_HDTPTemplate_LT_UNDEFINED.
	 *
	 * @return the int
	 */
	public static final native int get_HDTPTemplate_LT_UNDEFINED();

	/**
	 * HDTPTemplate_getText.
	 *
	 * @param jarg1            the jarg1
	 * @return the string
	 */
	public static final native String HDTPTemplate_getText(long jarg1);

	/**
	 * HDTPTemplate_getName.
	 *
	 * @param jarg1            the jarg1
	 * @return the string
	 */
	public static final native String HDTPTemplate_getName(long jarg1);

	/**
	 * HDTPTemplate_getLangType.
	 *
	 * @param jarg1            the jarg1
	 * @return the int
	 */
	public static final native int HDTPTemplate_getLangType(long jarg1);

	/**
	 * HDTPFolder_createTemplateIter.
	 *
	 * @param jarg1            the jarg1
	 * @return the long
	 */
	public static final native long HDTPFolder_createTemplateIter(long jarg1);

	/**
	 * HDTPFolder_numElements.
	 *
	 * @param jarg1            the jarg1
	 * @return the int
	 */
	public static final native int HDTPFolder_numElements(long jarg1);

	/**
	 * HDTPFolder_getName.
	 *
	 * @param jarg1            the jarg1
	 * @return the string
	 */
	public static final native String HDTPFolder_getName(long jarg1);

	/**
	 * new_HATPMgr.
	 *
	 * @return the long
	 */
	public static final native long new_HATPMgr();

	/**
	 * delete_HATPMgr.
	 *
	 * @param jarg1            the jarg1
	 */
	public static final native void delete_HATPMgr(long jarg1);

	/**
	 * HATPMgr_getTPIter.
	 *
	 * @param jarg1            the jarg1
	 * @return the long
	 */
	public static final native long HATPMgr_getTPIter(long jarg1);

	/**
	 * HATPMgr_parseTPXML.
	 *
	 * @param jarg1            the jarg1
	 * @return true, if successful
	 */
	public static final native boolean HATPMgr_parseTPXML(long jarg1);

}

/*
 * Collects shared constants for the processing-system widgets: attribute and tag keys, fixed table
 * sizes and column indices, text values such as "true", "NA" and "ERR", IP version identifiers and
 * reset labels. The class has no behaviour; other classes read these fields directly, as
 * ZynqBD_Wrapper does with the version strings.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7;

public class MIOConstants {
	/**
	 * Number of table columns; with indices 0 to 55, EMIO_INDEX (54) and PERI_INDEX (55) are the
	 * last two.
	 */
	public final static int COL_COUNT = 56;
	public final static String SELECT = "select";
	public final static String EMIO = "emio";
	public final static String ATTR_NAME = "name";
	public final static String ATTR_EMIO = "emio";
	public final static String ATTR_PIN = "pin";
	public final static String ATTR_E_PARAM = "e_param";
	public final static String ATTR_TAG = "tag";
	public final static String EDITOR_TYPE = "editor";
	public final static String RADIO_BUTTON = "radioButton";
	public final static String ATTR_IO_PARAM = "io_param";
	public final static String ATTR_IO_VALUE = "iovalue";
	public final static String TRUE = "true";
	public final static String FALSE = "false";
	public final static String NA = "NA";
	public final static int PERI_INDEX = 55;
	public final static int EMIO_INDEX = 54;
	public final static String PERIPHERAL = "peripheral";
	public final static String SUB_SIGNAL = "subsig";
	public final static String SIG = "sig";
	public final static String PINS = "pins";
	public final static String UN_ASSIGNED = "unassigned";
	public final static String MIO_ERROR = "ERR";
	public final static String ATTR_HEADER = "header";
	public final static int TABLE_HEIGHT = 1800;
	public final static String TAG_GPIO_MIO = "GPIO";
	public final static String MIO_UNBONDED = "Unbonded";

	//Versions
	public final static String IP_VERSION_1 = "processing_system7_v5_01";
	public final static String IP_VERSION_2 = "processing_system7_v5_2";
	public final static String IP_VERSION_3 = "processing_system7_v5_3";
	public final static String IP_PSS_ALTO = "processing_system8_v1_0";
	public final static String IP_PSS_ALTO_E = "zynq_ultra_ps_e";
	public final static String IP_PSS_ALTO_E_1 = "zynq_ultra_ps_e_v1_1";
    public final static String IP_PSS_ALTO_E_2 = "zynq_ultra_ps_e_v1_2";
	
	
	public final static String ENET_RESET="ENET Reset";
	public final static String USB_RESET = "USB Reset";
	public final static String I2C_RESET = "I2C Reset";
	public final static String RESET="reset";

	
}

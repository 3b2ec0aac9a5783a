/*
 * Gives Java names to the text keys of one configuration parameter set, grouped by subject:
 * UIPARAM DDR settings, clock frequencies and sources, divisors, per-peripheral enable and IO
 * keys, resets, AXI ports, SMC timing, fabric ports and interrupts. Most keys are the field name
 * with PCW_ in front, but several blocks add, drop or reshape tokens, so the string, not the
 * identifier, is what has to match. Two string arrays list per-index MIO keys for indexes 0
 * through 53 in fixed-width groups, and the int constants near the end give each entry's offset
 * inside a group. There are no methods; every member is static and is set in declaration order
 * during class initialization, but the String fields and arrays are not final, so any code can
 * reassign them and every later reader sees the change.
 */
package ui.data.coregen.xpegua.ipwidgets.processing_system7.ps7_v1_4;

/**
 * No constructor is declared, so the compiler supplies a public no-argument one, but an instance
 * carries no state because every member is static and is reached through the class name. The
 * String fields are not final, so they are not constant expressions and cannot be used as case
 * labels in a switch on a key; code that compares a key against them has to use equals or a map
 * lookup.
 */
public class ParamNames {

	/**
	 * From here through the PROPOGATION_DELAY block each key is PCW_UIPARAM_ followed by the field
	 * name, as DDR_ENABLE gives PCW_UIPARAM_DDR_ENABLE; the two exceptions in this first group are
	 * noted where they occur.
	 */
	public static String DDR_ENABLE = "PCW_UIPARAM_DDR_ENABLE";
	public static String DDR_ADV_ENABLE = "PCW_UIPARAM_DDR_ADV_ENABLE";
	/**
	 * Breaks the prefix rule: the field says MEM_TYPE but the key spells MEMORY_TYPE, so building
	 * the key from the identifier would give PCW_UIPARAM_DDR_MEM_TYPE, which matches no key
	 * declared in this class.
	 */
	public static String DDR_MEM_TYPE = "PCW_UIPARAM_DDR_MEMORY_TYPE";
	public static String DDR_PARTNO = "PCW_UIPARAM_DDR_PARTNO";
	public static String DDR_BUS_WIDTH = "PCW_UIPARAM_DDR_BUS_WIDTH";
	public static String DDR_ECC = "PCW_UIPARAM_DDR_ECC";
	public static String DDR_BL = "PCW_UIPARAM_DDR_BL";
	public static String DDR_USE_INTERNAL_VREF = "PCW_UIPARAM_DDR_USE_INTERNAL_VREF";
	public static String DDR_HIGH_TEMP = "PCW_UIPARAM_DDR_HIGH_TEMP";
	/**
	 * Second exception to the prefix rule: OP_FREQ in the name becomes FREQ_MHZ in the key.
	 * CLK_UIPARAM_DDR_FREQ_MHZ in the clock block holds the same key text, so both fields name one
	 * parameter; because identical string literals are interned, the two fields refer to the same
	 * String object until one of them is reassigned.
	 */
	public static String DDR_OP_FREQ = "PCW_UIPARAM_DDR_FREQ_MHZ";
	public static String DDR_DRAM_WIDTH = "PCW_UIPARAM_DDR_DRAM_WIDTH";

	/**
	 * The next run of keys, through DDR_AL, are separate scalar fields with no index; the class
	 * has no list or map of them, so code that walks this set must name each field itself.
	 */
	public static String DDR_DEVICE_CAPACITY = "PCW_UIPARAM_DDR_DEVICE_CAPACITY";
	public static String DDR_SPEED_BIN = "PCW_UIPARAM_DDR_SPEED_BIN";
	public static String DDR_BANK_ADDR_COUNT = "PCW_UIPARAM_DDR_BANK_ADDR_COUNT";
	public static String DDR_ROW_ADDR_COUNT = "PCW_UIPARAM_DDR_ROW_ADDR_COUNT";
	public static String DDR_COL_ADDR_COUNT = "PCW_UIPARAM_DDR_COL_ADDR_COUNT";
	public static String DDR_CL = "PCW_UIPARAM_DDR_CL";
	public static String DDR_CWL = "PCW_UIPARAM_DDR_CWL";
	public static String DDR_T_RCD = "PCW_UIPARAM_DDR_T_RCD";
	public static String DDR_T_RP = "PCW_UIPARAM_DDR_T_RP";
	public static String DDR_T_RC = "PCW_UIPARAM_DDR_T_RC";
	public static String DDR_T_RAS_MIN = "PCW_UIPARAM_DDR_T_RAS_MIN";
	public static String DDR_T_FAW = "PCW_UIPARAM_DDR_T_FAW";
	public static String DDR_AL = "PCW_UIPARAM_DDR_AL";
	/**
	 * The four DQS_TO_CLK_DELAY keys differ only in the trailing digit 0 to 3, with an underscore
	 * before it. No array indexes them, so a caller holding an index n must pick among the four
	 * fields by hand or concatenate PCW_UIPARAM_DDR_DQS_TO_CLK_DELAY_ with n, which for n = 2
	 * yields the same text as DDR_DQS_TO_CLK_DELAY_2.
	 */
	public static String DDR_DQS_TO_CLK_DELAY_0 = "PCW_UIPARAM_DDR_DQS_TO_CLK_DELAY_0";
	public static String DDR_DQS_TO_CLK_DELAY_1 = "PCW_UIPARAM_DDR_DQS_TO_CLK_DELAY_1";
	public static String DDR_DQS_TO_CLK_DELAY_2 = "PCW_UIPARAM_DDR_DQS_TO_CLK_DELAY_2";
	public static String DDR_DQS_TO_CLK_DELAY_3 = "PCW_UIPARAM_DDR_DQS_TO_CLK_DELAY_3";
	/**
	 * Three TRAIN keys without an index suffix sit between the two indexed delay groups; each
	 * follows the PCW_UIPARAM_ plus name rule.
	 */
	public static String DDR_TRAIN_WRITE_LEVEL = "PCW_UIPARAM_DDR_TRAIN_WRITE_LEVEL";
	public static String DDR_TRAIN_READ_GATE = "PCW_UIPARAM_DDR_TRAIN_READ_GATE";
	public static String DDR_TRAIN_DATA_EYE = "PCW_UIPARAM_DDR_TRAIN_DATA_EYE";
	public static String DDR_CLOCK_STOP_EN = "PCW_UIPARAM_DDR_CLOCK_STOP_EN";
	/**
	 * In the board delay keys the digit follows DELAY directly with no underscore, unlike
	 * DQS_TO_CLK_DELAY_0 above, so one index-to-key format cannot produce both families;
	 * DDR_BOARD_DELAY2 gives PCW_UIPARAM_DDR_BOARD_DELAY2.
	 */
	public static String DDR_BOARD_DELAY0 = "PCW_UIPARAM_DDR_BOARD_DELAY0";
	public static String DDR_BOARD_DELAY1 = "PCW_UIPARAM_DDR_BOARD_DELAY1";
	public static String DDR_BOARD_DELAY2 = "PCW_UIPARAM_DDR_BOARD_DELAY2";
	public static String DDR_BOARD_DELAY3 = "PCW_UIPARAM_DDR_BOARD_DELAY3";

	/**
	 * The length keys come in three families, DQS, DQ and CLOCK, each with indexes 0 to 3, twelve
	 * keys in all; the index sits between the family token and LENGTH_MM, as DDR_DQ_2_LENGTH_MM
	 * for family DQ and index 2.
	 */
	public static String DDR_DQS_0_LENGTH_MM = "PCW_UIPARAM_DDR_DQS_0_LENGTH_MM";
	public static String DDR_DQS_1_LENGTH_MM = "PCW_UIPARAM_DDR_DQS_1_LENGTH_MM";
	public static String DDR_DQS_2_LENGTH_MM = "PCW_UIPARAM_DDR_DQS_2_LENGTH_MM";
	public static String DDR_DQS_3_LENGTH_MM = "PCW_UIPARAM_DDR_DQS_3_LENGTH_MM";

	public static String DDR_DQ_0_LENGTH_MM = "PCW_UIPARAM_DDR_DQ_0_LENGTH_MM";
	public static String DDR_DQ_1_LENGTH_MM = "PCW_UIPARAM_DDR_DQ_1_LENGTH_MM";
	public static String DDR_DQ_2_LENGTH_MM = "PCW_UIPARAM_DDR_DQ_2_LENGTH_MM";
	public static String DDR_DQ_3_LENGTH_MM = "PCW_UIPARAM_DDR_DQ_3_LENGTH_MM";

	public static String DDR_CLOCK_0_LENGTH_MM = "PCW_UIPARAM_DDR_CLOCK_0_LENGTH_MM";
	public static String DDR_CLOCK_1_LENGTH_MM = "PCW_UIPARAM_DDR_CLOCK_1_LENGTH_MM";
	public static String DDR_CLOCK_2_LENGTH_MM = "PCW_UIPARAM_DDR_CLOCK_2_LENGTH_MM";
	public static String DDR_CLOCK_3_LENGTH_MM = "PCW_UIPARAM_DDR_CLOCK_3_LENGTH_MM";

	/**
	 * Same twelve-key layout as the LENGTH_MM block, with PACKAGE_LENGTH in place of LENGTH_MM;
	 * for a given family and index the suffix is the only part of the key that changes between the
	 * two blocks.
	 */
	public static String DDR_DQS_0_PACKAGE_LENGTH = "PCW_UIPARAM_DDR_DQS_0_PACKAGE_LENGTH";
	public static String DDR_DQS_1_PACKAGE_LENGTH = "PCW_UIPARAM_DDR_DQS_1_PACKAGE_LENGTH";
	public static String DDR_DQS_2_PACKAGE_LENGTH = "PCW_UIPARAM_DDR_DQS_2_PACKAGE_LENGTH";
	public static String DDR_DQS_3_PACKAGE_LENGTH = "PCW_UIPARAM_DDR_DQS_3_PACKAGE_LENGTH";

	public static String DDR_DQ_0_PACKAGE_LENGTH = "PCW_UIPARAM_DDR_DQ_0_PACKAGE_LENGTH";
	public static String DDR_DQ_1_PACKAGE_LENGTH = "PCW_UIPARAM_DDR_DQ_1_PACKAGE_LENGTH";
	public static String DDR_DQ_2_PACKAGE_LENGTH = "PCW_UIPARAM_DDR_DQ_2_PACKAGE_LENGTH";
	public static String DDR_DQ_3_PACKAGE_LENGTH = "PCW_UIPARAM_DDR_DQ_3_PACKAGE_LENGTH";

	public static String DDR_CLOCK_0_PACKAGE_LENGTH = "PCW_UIPARAM_DDR_CLOCK_0_PACKAGE_LENGTH";
	public static String DDR_CLOCK_1_PACKAGE_LENGTH = "PCW_UIPARAM_DDR_CLOCK_1_PACKAGE_LENGTH";
	public static String DDR_CLOCK_2_PACKAGE_LENGTH = "PCW_UIPARAM_DDR_CLOCK_2_PACKAGE_LENGTH";
	public static String DDR_CLOCK_3_PACKAGE_LENGTH = "PCW_UIPARAM_DDR_CLOCK_3_PACKAGE_LENGTH";

	/**
	 * PROPOGATION is spelled the same way in every field name and key of this twelve-key block.
	 * The key string is what gets matched, so it has to stay exactly as written; renaming a Java
	 * field alone changes no key.
	 */
	public static String DDR_DQS_0_PROPOGATION_DELAY = "PCW_UIPARAM_DDR_DQS_0_PROPOGATION_DELAY";
	public static String DDR_DQS_1_PROPOGATION_DELAY = "PCW_UIPARAM_DDR_DQS_1_PROPOGATION_DELAY";
	public static String DDR_DQS_2_PROPOGATION_DELAY = "PCW_UIPARAM_DDR_DQS_2_PROPOGATION_DELAY";
	public static String DDR_DQS_3_PROPOGATION_DELAY = "PCW_UIPARAM_DDR_DQS_3_PROPOGATION_DELAY";

	public static String DDR_DQ_0_PROPOGATION_DELAY = "PCW_UIPARAM_DDR_DQ_0_PROPOGATION_DELAY";
	public static String DDR_DQ_1_PROPOGATION_DELAY = "PCW_UIPARAM_DDR_DQ_1_PROPOGATION_DELAY";
	public static String DDR_DQ_2_PROPOGATION_DELAY = "PCW_UIPARAM_DDR_DQ_2_PROPOGATION_DELAY";
	public static String DDR_DQ_3_PROPOGATION_DELAY = "PCW_UIPARAM_DDR_DQ_3_PROPOGATION_DELAY";

	public static String DDR_CLOCK_0_PROPOGATION_DELAY = "PCW_UIPARAM_DDR_CLOCK_0_PROPOGATION_DELAY";
	public static String DDR_CLOCK_1_PROPOGATION_DELAY = "PCW_UIPARAM_DDR_CLOCK_1_PROPOGATION_DELAY";
	public static String DDR_CLOCK_2_PROPOGATION_DELAY = "PCW_UIPARAM_DDR_CLOCK_2_PROPOGATION_DELAY";
	public static String DDR_CLOCK_3_PROPOGATION_DELAY = "PCW_UIPARAM_DDR_CLOCK_3_PROPOGATION_DELAY";

	/**
	 * These PKG fields leave the UIPARAM prefix behind: their keys start with PCW_PACKAGE_DDR_,
	 * and the rest matches the UIPARAM key of the same index, so DDR_DQS_TO_CLK_DELAY_PKG1 gives
	 * PCW_PACKAGE_DDR_DQS_TO_CLK_DELAY_1 beside DDR_DQS_TO_CLK_DELAY_1 giving
	 * PCW_UIPARAM_DDR_DQS_TO_CLK_DELAY_1. The Java suffix PKG plus digit does not appear in the
	 * key.
	 */
	public static String DDR_DQS_TO_CLK_DELAY_PKG0 = "PCW_PACKAGE_DDR_DQS_TO_CLK_DELAY_0";
	public static String DDR_DQS_TO_CLK_DELAY_PKG1 = "PCW_PACKAGE_DDR_DQS_TO_CLK_DELAY_1";
	public static String DDR_DQS_TO_CLK_DELAY_PKG2 = "PCW_PACKAGE_DDR_DQS_TO_CLK_DELAY_2";
	public static String DDR_DQS_TO_CLK_DELAY_PKG3 = "PCW_PACKAGE_DDR_DQS_TO_CLK_DELAY_3";

	/**
	 * As with the UIPARAM board delays, the key ends with the digit right after DELAY and no
	 * underscore, so DDR_BOARD_DELAY_PKG0 maps to PCW_PACKAGE_DDR_BOARD_DELAY0 even though the
	 * field name puts _PKG before the digit.
	 */
	public static String DDR_BOARD_DELAY_PKG0 = "PCW_PACKAGE_DDR_BOARD_DELAY0";
	public static String DDR_BOARD_DELAY_PKG1 = "PCW_PACKAGE_DDR_BOARD_DELAY1";
	public static String DDR_BOARD_DELAY_PKG2 = "PCW_PACKAGE_DDR_BOARD_DELAY2";
	public static String DDR_BOARD_DELAY_PKG3 = "PCW_PACKAGE_DDR_BOARD_DELAY3";

	/**
	 * From this block on, most keys are PCW_ followed by the field name with no UIPARAM part;
	 * DDR_PRIORITY_WRITEPORT_0 gives PCW_DDR_PRIORITY_WRITEPORT_0. Write and read priorities each
	 * have indexes 0 to 3, with the digit last after an underscore.
	 */
	public static String DDR_PRIORITY_WRITEPORT_0 = "PCW_DDR_PRIORITY_WRITEPORT_0";
	public static String DDR_PRIORITY_WRITEPORT_1 = "PCW_DDR_PRIORITY_WRITEPORT_1";
	public static String DDR_PRIORITY_WRITEPORT_2 = "PCW_DDR_PRIORITY_WRITEPORT_2";
	public static String DDR_PRIORITY_WRITEPORT_3 = "PCW_DDR_PRIORITY_WRITEPORT_3";
	public static String DDR_PRIORITY_READPORT_0 = "PCW_DDR_PRIORITY_READPORT_0";
	public static String DDR_PRIORITY_READPORT_1 = "PCW_DDR_PRIORITY_READPORT_1";
	public static String DDR_PRIORITY_READPORT_2 = "PCW_DDR_PRIORITY_READPORT_2";
	public static String DDR_PRIORITY_READPORT_3 = "PCW_DDR_PRIORITY_READPORT_3";
	/**
	 * In the HPR_ENABLE keys the port digit is joined to PORT and sits in the middle, as
	 * PCW_DDR_PORT2_HPR_ENABLE, so the index-last pattern of the priority keys just above does not
	 * produce these names.
	 */
	public static String DDR_PORT0_HPR_ENABLE = "PCW_DDR_PORT0_HPR_ENABLE";
	public static String DDR_PORT1_HPR_ENABLE = "PCW_DDR_PORT1_HPR_ENABLE";
	public static String DDR_PORT2_HPR_ENABLE = "PCW_DDR_PORT2_HPR_ENABLE";
	public static String DDR_PORT3_HPR_ENABLE = "PCW_DDR_PORT3_HPR_ENABLE";
	/**
	 * Four keys without any index follow, each PCW_ plus the field name.
	 */
	public static String DDR_HPRLPR_QUEUE_PARTITION = "PCW_DDR_HPRLPR_QUEUE_PARTITION";
	public static String DDR_LPR_TO_CRITICAL_PRIORITY_LEVEL = "PCW_DDR_LPR_TO_CRITICAL_PRIORITY_LEVEL";
	public static String DDR_HPR_TO_CRITICAL_PRIORITY_LEVEL = "PCW_DDR_HPR_TO_CRITICAL_PRIORITY_LEVEL";
	public static String DDR_WRITE_TO_CRITICAL_PRIORITY_LEVEL = "PCW_DDR_WRITE_TO_CRITICAL_PRIORITY_LEVEL";

	/**
	 * Clock keys drop the CLK_ prefix of the field name before PCW_ is added, so
	 * CLK_CRYSTAL_PERIPHERAL_FREQMHZ gives PCW_CRYSTAL_PERIPHERAL_FREQMHZ. Every CLK_ field in
	 * this block keeps that rule, including CLK_UIPARAM_DDR_FREQ_MHZ, whose remainder already
	 * begins with UIPARAM_.
	 */
	public static String CLK_CRYSTAL_PERIPHERAL_FREQMHZ = "PCW_CRYSTAL_PERIPHERAL_FREQMHZ";
	public static String CLK_APU_PERIPHERAL_FREQMHZ = "PCW_APU_PERIPHERAL_FREQMHZ";
	public static String CLK_APU_CLK_RATIO_ENABLE = "PCW_APU_CLK_RATIO_ENABLE";
	public static String CLK_CPU_CPU_6X4X_MAX_RANGE = "PCW_CPU_CPU_6X4X_MAX_RANGE";
	public static String CLK_DCI_PERIPHERAL_FREQMHZ = "PCW_DCI_PERIPHERAL_FREQMHZ";
	public static String CLK_QSPI_PERIPHERAL_FREQMHZ = "PCW_QSPI_PERIPHERAL_FREQMHZ";
	/**
	 * Several peripherals have a VALID key beside the FREQMHZ key (SMC, SDIO, UART, SPI and CAN),
	 * but the order of each pair varies, UART listing FREQMHZ first, so position in the file says
	 * nothing about pairing and fields must be chosen by name.
	 */
	public static String CLK_SMC_PERIPHERAL_VALID = "PCW_SMC_PERIPHERAL_VALID";
	public static String CLK_SMC_PERIPHERAL_FREQMHZ = "PCW_SMC_PERIPHERAL_FREQMHZ";
	public static String CLK_ENET0_PERIPHERAL_FREQMHZ = "PCW_ENET0_PERIPHERAL_FREQMHZ";
	public static String CLK_ENET1_PERIPHERAL_FREQMHZ = "PCW_ENET1_PERIPHERAL_FREQMHZ";
	public static String CLK_USB0_PERIPHERAL_FREQMHZ = "PCW_USB0_PERIPHERAL_FREQMHZ";
	public static String CLK_USB1_PERIPHERAL_FREQMHZ = "PCW_USB1_PERIPHERAL_FREQMHZ";
	public static String CLK_SDIO_PERIPHERAL_VALID = "PCW_SDIO_PERIPHERAL_VALID";
	public static String CLK_SDIO_PERIPHERAL_FREQMHZ = "PCW_SDIO_PERIPHERAL_FREQMHZ";
	public static String CLK_UART_PERIPHERAL_FREQMHZ = "PCW_UART_PERIPHERAL_FREQMHZ";
	public static String CLK_UART_PERIPHERAL_VALID = "PCW_UART_PERIPHERAL_VALID";
	public static String CLK_SPI_PERIPHERAL_VALID = "PCW_SPI_PERIPHERAL_VALID";
	public static String CLK_SPI_PERIPHERAL_FREQMHZ = "PCW_SPI_PERIPHERAL_FREQMHZ";
	public static String CLK_CAN_PERIPHERAL_VALID = "PCW_CAN_PERIPHERAL_VALID";
	/**
	 * CAN has one shared FREQMHZ key and separate keys for CAN0 and CAN1, so three CAN frequency
	 * keys coexist; TTC below likewise has one shared key and six per-clock keys.
	 */
	public static String CLK_CAN_PERIPHERAL_FREQMHZ = "PCW_CAN_PERIPHERAL_FREQMHZ";
	public static String CLK_CAN0_PERIPHERAL_FREQMHZ = "PCW_CAN0_PERIPHERAL_FREQMHZ";
	public static String CLK_CAN1_PERIPHERAL_FREQMHZ = "PCW_CAN1_PERIPHERAL_FREQMHZ";
	public static String CLK_I2C_PERIPHERAL_FREQMHZ = "PCW_I2C_PERIPHERAL_FREQMHZ";
	public static String CLK_WDT_PERIPHERAL_FREQMHZ = "PCW_WDT_PERIPHERAL_FREQMHZ";
	public static String CLK_TTC_PERIPHERAL_FREQMHZ = "PCW_TTC_PERIPHERAL_FREQMHZ";
	/**
	 * The TTC per-clock keys cover TTC0 and TTC1, each with CLK0 to CLK2, six in all, with the
	 * first digit after TTC and the second after CLK, as PCW_TTC1_CLK2_PERIPHERAL_FREQMHZ for TTC1
	 * and CLK2.
	 */
	public static String CLK_TTC0_CLK0_PERIPHERAL_FREQMHZ = "PCW_TTC0_CLK0_PERIPHERAL_FREQMHZ";
	public static String CLK_TTC0_CLK1_PERIPHERAL_FREQMHZ = "PCW_TTC0_CLK1_PERIPHERAL_FREQMHZ";
	public static String CLK_TTC0_CLK2_PERIPHERAL_FREQMHZ = "PCW_TTC0_CLK2_PERIPHERAL_FREQMHZ";
	public static String CLK_TTC1_CLK0_PERIPHERAL_FREQMHZ = "PCW_TTC1_CLK0_PERIPHERAL_FREQMHZ";
	public static String CLK_TTC1_CLK1_PERIPHERAL_FREQMHZ = "PCW_TTC1_CLK1_PERIPHERAL_FREQMHZ";
	public static String CLK_TTC1_CLK2_PERIPHERAL_FREQMHZ = "PCW_TTC1_CLK2_PERIPHERAL_FREQMHZ";
	public static String CLK_PCAP_PERIPHERAL_FREQMHZ = "PCW_PCAP_PERIPHERAL_FREQMHZ";
	public static String CLK_TPIU_PERIPHERAL_FREQMHZ = "PCW_TPIU_PERIPHERAL_FREQMHZ";
	/**
	 * These frequency keys use the token FPGA with a digit, while the clock-source and divisor
	 * keys further down use FCLK with a digit; a key built from one token never finds the other
	 * family, so the two sets must be addressed separately.
	 */
	public static String CLK_FPGA0_PERIPHERAL_FREQMHZ = "PCW_FPGA0_PERIPHERAL_FREQMHZ";
	public static String CLK_FPGA1_PERIPHERAL_FREQMHZ = "PCW_FPGA1_PERIPHERAL_FREQMHZ";
	public static String CLK_FPGA2_PERIPHERAL_FREQMHZ = "PCW_FPGA2_PERIPHERAL_FREQMHZ";
	public static String CLK_FPGA3_PERIPHERAL_FREQMHZ = "PCW_FPGA3_PERIPHERAL_FREQMHZ";
	/**
	 * Clock-source keys have the shape PCW_ plus a source token plus _PERIPHERAL_CLKSRC. Their set
	 * of tokens differs from the FREQMHZ set: it has CPU and DDR but no APU, USB, I2C or shared
	 * TTC entry.
	 */
	public static String CLK_CPU_PERIPHERAL_CLKSRC = "PCW_CPU_PERIPHERAL_CLKSRC";
	public static String CLK_SMC_PERIPHERAL_CLKSRC = "PCW_SMC_PERIPHERAL_CLKSRC";
	public static String CLK_QSPI_PERIPHERAL_CLKSRC = "PCW_QSPI_PERIPHERAL_CLKSRC";
	public static String CLK_SDIO_PERIPHERAL_CLKSRC = "PCW_SDIO_PERIPHERAL_CLKSRC";
	public static String CLK_UART_PERIPHERAL_CLKSRC = "PCW_UART_PERIPHERAL_CLKSRC";
	public static String CLK_SPI_PERIPHERAL_CLKSRC = "PCW_SPI_PERIPHERAL_CLKSRC";
	public static String CLK_CAN_PERIPHERAL_CLKSRC = "PCW_CAN_PERIPHERAL_CLKSRC";
	public static String CLK_FCLK0_PERIPHERAL_CLKSRC = "PCW_FCLK0_PERIPHERAL_CLKSRC";
	public static String CLK_FCLK1_PERIPHERAL_CLKSRC = "PCW_FCLK1_PERIPHERAL_CLKSRC";
	public static String CLK_FCLK2_PERIPHERAL_CLKSRC = "PCW_FCLK2_PERIPHERAL_CLKSRC";
	public static String CLK_FCLK3_PERIPHERAL_CLKSRC = "PCW_FCLK3_PERIPHERAL_CLKSRC";
	public static String CLK_ENET0_PERIPHERAL_CLKSRC = "PCW_ENET0_PERIPHERAL_CLKSRC";
	public static String CLK_ENET1_PERIPHERAL_CLKSRC = "PCW_ENET1_PERIPHERAL_CLKSRC";
	public static String CLK_CAN0_PERIPHERAL_CLKSRC = "PCW_CAN0_PERIPHERAL_CLKSRC";
	public static String CLK_CAN1_PERIPHERAL_CLKSRC = "PCW_CAN1_PERIPHERAL_CLKSRC";
	public static String CLK_TPIU_PERIPHERAL_CLKSRC = "PCW_TPIU_PERIPHERAL_CLKSRC";
	public static String CLK_DCI_PERIPHERAL_CLKSRC = "PCW_DCI_PERIPHERAL_CLKSRC";
	public static String CLK_PCAP_PERIPHERAL_CLKSRC = "PCW_PCAP_PERIPHERAL_CLKSRC";
	public static String CLK_TTC0_CLK0_PERIPHERAL_CLKSRC = "PCW_TTC0_CLK0_PERIPHERAL_CLKSRC";
	public static String CLK_TTC0_CLK1_PERIPHERAL_CLKSRC = "PCW_TTC0_CLK1_PERIPHERAL_CLKSRC";
	public static String CLK_TTC0_CLK2_PERIPHERAL_CLKSRC = "PCW_TTC0_CLK2_PERIPHERAL_CLKSRC";
	public static String CLK_TTC1_CLK0_PERIPHERAL_CLKSRC = "PCW_TTC1_CLK0_PERIPHERAL_CLKSRC";
	public static String CLK_TTC1_CLK1_PERIPHERAL_CLKSRC = "PCW_TTC1_CLK1_PERIPHERAL_CLKSRC";
	public static String CLK_TTC1_CLK2_PERIPHERAL_CLKSRC = "PCW_TTC1_CLK2_PERIPHERAL_CLKSRC";
	public static String CLK_WDT_PERIPHERAL_CLKSRC = "PCW_WDT_PERIPHERAL_CLKSRC";
	/**
	 * Each ACT_ key in this run puts ACT_ after the PCW_ prefix of a FREQMHZ key above, as
	 * PCW_ACT_APU_PERIPHERAL_FREQMHZ beside PCW_APU_PERIPHERAL_FREQMHZ. Every FREQMHZ key of the
	 * block has such an ACT_ partner except CRYSTAL, which has none.
	 */
	public static String CLK_ACT_APU_PERIPHERAL_FREQMHZ = "PCW_ACT_APU_PERIPHERAL_FREQMHZ";
	/**
	 * For the DDR pair ACT_ goes after UIPARAM_ rather than straight after PCW_, keeping the
	 * UIPARAM shape of its non-ACT partner on the next line.
	 */
	public static String CLK_UIPARAM_ACT_DDR_FREQ_MHZ = "PCW_UIPARAM_ACT_DDR_FREQ_MHZ";
	/**
	 * Holds the same key text as DDR_OP_FREQ; the two fields are separate variables, so
	 * reassigning one leaves the other on the old value.
	 */
	public static String CLK_UIPARAM_DDR_FREQ_MHZ = "PCW_UIPARAM_DDR_FREQ_MHZ";
	/**
	 * The DDR clock-source key sits among the ACT_ frequency keys rather than with the other
	 * CLKSRC keys, yet it has the same PCW_ plus token plus _PERIPHERAL_CLKSRC shape.
	 */
	public static String CLK_DDR_PERIPHERAL_CLKSRC = "PCW_DDR_PERIPHERAL_CLKSRC";
	public static String CLK_ACT_DCI_PERIPHERAL_FREQMHZ = "PCW_ACT_DCI_PERIPHERAL_FREQMHZ";
	public static String CLK_ACT_QSPI_PERIPHERAL_FREQMHZ = "PCW_ACT_QSPI_PERIPHERAL_FREQMHZ";
	public static String CLK_ACT_SMC_PERIPHERAL_FREQMHZ = "PCW_ACT_SMC_PERIPHERAL_FREQMHZ";
	public static String CLK_ACT_ENET0_PERIPHERAL_FREQMHZ = "PCW_ACT_ENET0_PERIPHERAL_FREQMHZ";
	public static String CLK_ACT_ENET1_PERIPHERAL_FREQMHZ = "PCW_ACT_ENET1_PERIPHERAL_FREQMHZ";
	public static String CLK_ACT_USB0_PERIPHERAL_FREQMHZ = "PCW_ACT_USB0_PERIPHERAL_FREQMHZ";
	public static String CLK_ACT_USB1_PERIPHERAL_FREQMHZ = "PCW_ACT_USB1_PERIPHERAL_FREQMHZ";
	public static String CLK_ACT_SDIO_PERIPHERAL_FREQMHZ = "PCW_ACT_SDIO_PERIPHERAL_FREQMHZ";
	public static String CLK_ACT_UART_PERIPHERAL_FREQMHZ = "PCW_ACT_UART_PERIPHERAL_FREQMHZ";
	public static String CLK_ACT_SPI_PERIPHERAL_FREQMHZ = "PCW_ACT_SPI_PERIPHERAL_FREQMHZ";
	public static String CLK_ACT_CAN_PERIPHERAL_FREQMHZ = "PCW_ACT_CAN_PERIPHERAL_FREQMHZ";
	public static String CLK_ACT_CAN0_PERIPHERAL_FREQMHZ = "PCW_ACT_CAN0_PERIPHERAL_FREQMHZ";
	public static String CLK_ACT_CAN1_PERIPHERAL_FREQMHZ = "PCW_ACT_CAN1_PERIPHERAL_FREQMHZ";
	public static String CLK_ACT_I2C_PERIPHERAL_FREQMHZ = "PCW_ACT_I2C_PERIPHERAL_FREQMHZ";
	public static String CLK_ACT_WDT_PERIPHERAL_FREQMHZ = "PCW_ACT_WDT_PERIPHERAL_FREQMHZ";
	public static String CLK_ACT_TTC_PERIPHERAL_FREQMHZ = "PCW_ACT_TTC_PERIPHERAL_FREQMHZ";
	public static String CLK_ACT_PCAP_PERIPHERAL_FREQMHZ = "PCW_ACT_PCAP_PERIPHERAL_FREQMHZ";
	public static String CLK_ACT_TPIU_PERIPHERAL_FREQMHZ = "PCW_ACT_TPIU_PERIPHERAL_FREQMHZ";
	public static String CLK_ACT_FPGA0_PERIPHERAL_FREQMHZ = "PCW_ACT_FPGA0_PERIPHERAL_FREQMHZ";
	public static String CLK_ACT_FPGA1_PERIPHERAL_FREQMHZ = "PCW_ACT_FPGA1_PERIPHERAL_FREQMHZ";
	public static String CLK_ACT_FPGA2_PERIPHERAL_FREQMHZ = "PCW_ACT_FPGA2_PERIPHERAL_FREQMHZ";
	public static String CLK_ACT_FPGA3_PERIPHERAL_FREQMHZ = "PCW_ACT_FPGA3_PERIPHERAL_FREQMHZ";
	public static String CLK_ACT_TTC0_CLK0_PERIPHERAL_FREQMHZ = "PCW_ACT_TTC0_CLK0_PERIPHERAL_FREQMHZ";
	public static String CLK_ACT_TTC0_CLK1_PERIPHERAL_FREQMHZ = "PCW_ACT_TTC0_CLK1_PERIPHERAL_FREQMHZ";
	public static String CLK_ACT_TTC0_CLK2_PERIPHERAL_FREQMHZ = "PCW_ACT_TTC0_CLK2_PERIPHERAL_FREQMHZ";
	public static String CLK_ACT_TTC1_CLK0_PERIPHERAL_FREQMHZ = "PCW_ACT_TTC1_CLK0_PERIPHERAL_FREQMHZ";
	public static String CLK_ACT_TTC1_CLK1_PERIPHERAL_FREQMHZ = "PCW_ACT_TTC1_CLK1_PERIPHERAL_FREQMHZ";
	public static String CLK_ACT_TTC1_CLK2_PERIPHERAL_FREQMHZ = "PCW_ACT_TTC1_CLK2_PERIPHERAL_FREQMHZ";
	/**
	 * Unlike its neighbours this field has no CLK_ prefix, and its key is PCW_ plus the name
	 * unchanged.
	 */
	public static String OVERRIDE_BASIC_CLOCK = "PCW_OVERRIDE_BASIC_CLOCK";

	/**
	 * Divisor keys are PCW_ plus the field name. Eight sources have a DIVISOR1 key as well as
	 * DIVISOR0, namely CAN, FCLK0 to FCLK3, ENET0, ENET1 and DCI; the others have DIVISOR0 alone,
	 * so code expecting two divisors per source finds no DIVISOR1 key for, say, UART.
	 */
	public static String CPU_PERIPHERAL_DIVISOR0 = "PCW_CPU_PERIPHERAL_DIVISOR0";
	public static String DDR_PERIPHERAL_DIVISOR0 = "PCW_DDR_PERIPHERAL_DIVISOR0";
	public static String SMC_PERIPHERAL_DIVISOR0 = "PCW_SMC_PERIPHERAL_DIVISOR0";
	public static String QSPI_PERIPHERAL_DIVISOR0 = "PCW_QSPI_PERIPHERAL_DIVISOR0";
	public static String SDIO_PERIPHERAL_DIVISOR0 = "PCW_SDIO_PERIPHERAL_DIVISOR0";
	public static String UART_PERIPHERAL_DIVISOR0 = "PCW_UART_PERIPHERAL_DIVISOR0";
	public static String SPI_PERIPHERAL_DIVISOR0 = "PCW_SPI_PERIPHERAL_DIVISOR0";
	public static String CAN_PERIPHERAL_DIVISOR0 = "PCW_CAN_PERIPHERAL_DIVISOR0";
	public static String CAN_PERIPHERAL_DIVISOR1 = "PCW_CAN_PERIPHERAL_DIVISOR1";
	public static String FCLK0_PERIPHERAL_DIVISOR0 = "PCW_FCLK0_PERIPHERAL_DIVISOR0";
	public static String FCLK1_PERIPHERAL_DIVISOR0 = "PCW_FCLK1_PERIPHERAL_DIVISOR0";
	public static String FCLK2_PERIPHERAL_DIVISOR0 = "PCW_FCLK2_PERIPHERAL_DIVISOR0";
	public static String FCLK3_PERIPHERAL_DIVISOR0 = "PCW_FCLK3_PERIPHERAL_DIVISOR0";
	public static String FCLK0_PERIPHERAL_DIVISOR1 = "PCW_FCLK0_PERIPHERAL_DIVISOR1";
	public static String FCLK1_PERIPHERAL_DIVISOR1 = "PCW_FCLK1_PERIPHERAL_DIVISOR1";
	public static String FCLK2_PERIPHERAL_DIVISOR1 = "PCW_FCLK2_PERIPHERAL_DIVISOR1";
	public static String FCLK3_PERIPHERAL_DIVISOR1 = "PCW_FCLK3_PERIPHERAL_DIVISOR1";
	public static String ENET0_PERIPHERAL_DIVISOR0 = "PCW_ENET0_PERIPHERAL_DIVISOR0";
	public static String ENET1_PERIPHERAL_DIVISOR0 = "PCW_ENET1_PERIPHERAL_DIVISOR0";
	public static String ENET0_PERIPHERAL_DIVISOR1 = "PCW_ENET0_PERIPHERAL_DIVISOR1";
	public static String ENET1_PERIPHERAL_DIVISOR1 = "PCW_ENET1_PERIPHERAL_DIVISOR1";
	public static String TPIU_PERIPHERAL_DIVISOR0 = "PCW_TPIU_PERIPHERAL_DIVISOR0";
	public static String TTC0_CLK0_PERIPHERAL_DIVISOR0 = "PCW_TTC0_CLK0_PERIPHERAL_DIVISOR0";
	public static String TTC0_CLK1_PERIPHERAL_DIVISOR0 = "PCW_TTC0_CLK1_PERIPHERAL_DIVISOR0";
	public static String TTC0_CLK2_PERIPHERAL_DIVISOR0 = "PCW_TTC0_CLK2_PERIPHERAL_DIVISOR0";
	public static String TTC1_CLK0_PERIPHERAL_DIVISOR0 = "PCW_TTC1_CLK0_PERIPHERAL_DIVISOR0";
	public static String TTC1_CLK1_PERIPHERAL_DIVISOR0 = "PCW_TTC1_CLK1_PERIPHERAL_DIVISOR0";
	public static String TTC1_CLK2_PERIPHERAL_DIVISOR0 = "PCW_TTC1_CLK2_PERIPHERAL_DIVISOR0";
	public static String WDT_PERIPHERAL_DIVISOR0 = "PCW_WDT_PERIPHERAL_DIVISOR0";
	public static String DCI_PERIPHERAL_DIVISOR0 = "PCW_DCI_PERIPHERAL_DIVISOR0";
	public static String DCI_PERIPHERAL_DIVISOR1 = "PCW_DCI_PERIPHERAL_DIVISOR1";
	public static String PCAP_PERIPHERAL_DIVISOR0 = "PCW_PCAP_PERIPHERAL_DIVISOR0";
	/**
	 * The three FBDIV keys, for ARMPLL, IOPLL and DDRPLL, keep the PCW_ plus name rule.
	 */
	public static String ARMPLL_CTRL_FBDIV = "PCW_ARMPLL_CTRL_FBDIV";
	public static String IOPLL_CTRL_FBDIV = "PCW_IOPLL_CTRL_FBDIV";
	public static String DDRPLL_CTRL_FBDIV = "PCW_DDRPLL_CTRL_FBDIV";
	/**
	 * These three fields break the name rule entirely: ARMPLL_CTRL_FREQ maps to
	 * PCW_CPU_CPU_PLL_FREQMHZ, IOPLL_CTRL_FREQ to PCW_IO_IO_PLL_FREQMHZ and DDRPLL_CTRL_FREQ to
	 * PCW_DDR_DDR_PLL_FREQMHZ, so a search for the key text will not reach the Java name and the
	 * other way round.
	 */
	public static String ARMPLL_CTRL_FREQ = "PCW_CPU_CPU_PLL_FREQMHZ";
	public static String IOPLL_CTRL_FREQ = "PCW_IO_IO_PLL_FREQMHZ";
	public static String DDRPLL_CTRL_FREQ = "PCW_DDR_DDR_PLL_FREQMHZ";

	/**
	 * Peripheral keys follow a common shape: a PERIPHERAL_ENABLE key, an IO key that repeats the
	 * peripheral token, as PCW_NAND_NAND_IO, and GRP IO keys for sub-groups such as D8; each key
	 * is PCW_ plus the field name.
	 */
	public static String NAND_PERIPHERAL_ENABLE = "PCW_NAND_PERIPHERAL_ENABLE";
	/**
	 * USE_DEBUG sits inside the NAND group although its key has no NAND token; its place in the
	 * file has no effect on lookups.
	 */
	public static String USE_DEBUG = "PCW_USE_DEBUG";
	public static String NAND_NAND_IO = "PCW_NAND_NAND_IO";
	public static String NAND_GRP_D8_IO = "PCW_NAND_GRP_D8_IO";
	public static String NOR_PERIPHERAL_ENABLE = "PCW_NOR_PERIPHERAL_ENABLE";

	public static String NOR_NOR_IO = "PCW_NOR_NOR_IO";
	public static String NOR_GRP_A25_IO = "PCW_NOR_GRP_A25_IO";
	public static String NOR_GRP_CS0_IO = "PCW_NOR_GRP_CS0_IO";
	public static String NOR_GRP_CS1_IO = "PCW_NOR_GRP_CS1_IO";
	public static String NOR_GRP_SRAM_CS0_ENABLE = "PCW_NOR_GRP_SRAM_CS0_ENABLE";
	public static String NOR_GRP_CS0_ENABLE = "PCW_NOR_GRP_CS0_ENABLE";
	public static String NOR_GRP_CS1_ENABLE = "PCW_NOR_GRP_CS1_ENABLE";
	public static String NOR_GRP_SRAM_CS0_IO = "PCW_NOR_GRP_SRAM_CS0_IO";
	public static String NOR_GRP_SRAM_CS1_ENABLE = "PCW_NOR_GRP_SRAM_CS1_ENABLE";
	public static String NOR_GRP_SRAM_CS1_IO = "PCW_NOR_GRP_SRAM_CS1_IO";
	public static String QSPI_PERIPHERAL_ENABLE = "PCW_QSPI_PERIPHERAL_ENABLE";
	public static String QSPI_QSPI_IO = "PCW_QSPI_QSPI_IO";
	public static String QSPI_GRP_SS1_IO = "PCW_QSPI_GRP_SS1_IO";
	public static String QSPI_GRP_IO1_IO = "PCW_QSPI_GRP_IO1_IO";
	public static String QSPI_GRP_FBCLK_IO = "PCW_QSPI_GRP_FBCLK_IO";
	/**
	 * These three fields already carry PCW_ in the Java name, and each key equals the field name
	 * exactly, unlike the neighbouring QSPI fields whose names omit the prefix.
	 */
	public static String PCW_SINGLE_QSPI_DATA_MODE = "PCW_SINGLE_QSPI_DATA_MODE";
	public static String PCW_DUAL_STACK_QSPI_DATA_MODE = "PCW_DUAL_STACK_QSPI_DATA_MODE";
	public static String PCW_DUAL_PARALLEL_QSPI_DATA_MODE = "PCW_DUAL_PARALLEL_QSPI_DATA_MODE";
	public static String ENET0_PERIPHERAL_ENABLE = "PCW_ENET0_PERIPHERAL_ENABLE";

	/**
	 * Each ENET instance has one IO key for the peripheral and one for its MDIO group; the MDIO
	 * ENABLE keys are listed later with the other GRP ENABLE keys.
	 */
	public static String ENET0_ENET0_IO = "PCW_ENET0_ENET0_IO";
	public static String ENET0_GRP_MDIO_IO = "PCW_ENET0_GRP_MDIO_IO";
	public static String ENET1_PERIPHERAL_ENABLE = "PCW_ENET1_PERIPHERAL_ENABLE";

	public static String ENET1_ENET1_IO = "PCW_ENET1_ENET1_IO";
	public static String ENET1_GRP_MDIO_IO = "PCW_ENET1_GRP_MDIO_IO";
	/**
	 * SD0 and SD1 each have the peripheral IO key plus three GRP IO keys, CD, WP and POW; the
	 * matching GRP ENABLE keys come later in the class rather than here.
	 */
	public static String SD0_PERIPHERAL_ENABLE = "PCW_SD0_PERIPHERAL_ENABLE";
	public static String SD0_SD0_IO = "PCW_SD0_SD0_IO";
	public static String SD0_GRP_CD_IO = "PCW_SD0_GRP_CD_IO";
	public static String SD0_GRP_WP_IO = "PCW_SD0_GRP_WP_IO";
	public static String SD0_GRP_POW_IO = "PCW_SD0_GRP_POW_IO";
	public static String SD1_PERIPHERAL_ENABLE = "PCW_SD1_PERIPHERAL_ENABLE";

	public static String SD1_SD1_IO = "PCW_SD1_SD1_IO";
	public static String SD1_GRP_CD_IO = "PCW_SD1_GRP_CD_IO";
	public static String SD1_GRP_WP_IO = "PCW_SD1_GRP_WP_IO";
	public static String SD1_GRP_POW_IO = "PCW_SD1_GRP_POW_IO";
	public static String UART0_PERIPHERAL_ENABLE = "PCW_UART0_PERIPHERAL_ENABLE";
	public static String UART0_UART0_IO = "PCW_UART0_UART0_IO";
	public static String UART1_PERIPHERAL_ENABLE = "PCW_UART1_PERIPHERAL_ENABLE";
	public static String UART1_UART1_IO = "PCW_UART1_UART1_IO";
	/**
	 * Each SPI instance has GRP IO keys for SS0 to SS2; their ENABLE counterparts are listed
	 * further down, so a full SPI setting needs fields from both places.
	 */
	public static String SPI0_PERIPHERAL_ENABLE = "PCW_SPI0_PERIPHERAL_ENABLE";
	public static String SPI0_SPI0_IO = "PCW_SPI0_SPI0_IO";
	public static String SPI0_GRP_SS0_IO = "PCW_SPI0_GRP_SS0_IO";
	public static String SPI0_GRP_SS1_IO = "PCW_SPI0_GRP_SS1_IO";
	public static String SPI0_GRP_SS2_IO = "PCW_SPI0_GRP_SS2_IO";
	public static String SPI1_PERIPHERAL_ENABLE = "PCW_SPI1_PERIPHERAL_ENABLE";

	public static String SPI1_SPI1_IO = "PCW_SPI1_SPI1_IO";
	public static String SPI1_GRP_SS0_IO = "PCW_SPI1_GRP_SS0_IO";
	public static String SPI1_GRP_SS1_IO = "PCW_SPI1_GRP_SS1_IO";
	public static String SPI1_GRP_SS2_IO = "PCW_SPI1_GRP_SS2_IO";
	/**
	 * CAN0 and CAN1 each add one GRP_CLK IO key; the GRP_CLK ENABLE keys appear at the start of
	 * the later ENABLE block.
	 */
	public static String CAN0_PERIPHERAL_ENABLE = "PCW_CAN0_PERIPHERAL_ENABLE";
	public static String CAN0_CAN0_IO = "PCW_CAN0_CAN0_IO";
	public static String CAN0_GRP_CLK_IO = "PCW_CAN0_GRP_CLK_IO";
	public static String CAN1_PERIPHERAL_ENABLE = "PCW_CAN1_PERIPHERAL_ENABLE";

	public static String CAN1_CAN1_IO = "PCW_CAN1_CAN1_IO";
	public static String CAN1_GRP_CLK_IO = "PCW_CAN1_GRP_CLK_IO";
	/**
	 * Trace group IO keys run through 2BIT, 4BIT, 8BIT, 16BIT and 32BIT, five keys in doubling
	 * steps, listed here in ascending order.
	 */
	public static String TRACE_PERIPHERAL_ENABLE = "PCW_TRACE_PERIPHERAL_ENABLE";
	public static String TRACE_TRACE_IO = "PCW_TRACE_TRACE_IO";
	public static String TRACE_GRP_2BIT_IO = "PCW_TRACE_GRP_2BIT_IO";
	public static String TRACE_GRP_4BIT_IO = "PCW_TRACE_GRP_4BIT_IO";
	public static String TRACE_GRP_8BIT_IO = "PCW_TRACE_GRP_8BIT_IO";
	public static String TRACE_GRP_16BIT_IO = "PCW_TRACE_GRP_16BIT_IO";
	public static String TRACE_GRP_32BIT_IO = "PCW_TRACE_GRP_32BIT_IO";
	public static String WDT_PERIPHERAL_ENABLE = "PCW_WDT_PERIPHERAL_ENABLE";

	public static String WDT_WDT_IO = "PCW_WDT_WDT_IO";
	public static String TTC0_PERIPHERAL_ENABLE = "PCW_TTC0_PERIPHERAL_ENABLE";
	public static String TTC0_TTC0_IO = "PCW_TTC0_TTC0_IO";
	public static String TTC1_PERIPHERAL_ENABLE = "PCW_TTC1_PERIPHERAL_ENABLE";
	public static String TTC1_TTC1_IO = "PCW_TTC1_TTC1_IO";
	/**
	 * For PJTAG the IO key precedes the ENABLE key, the reverse of most peripherals; the order of
	 * declarations has no effect on lookups by name.
	 */
	public static String PJTAG_PJTAG_IO = "PCW_PJTAG_PJTAG_IO";
	public static String PJTAG_PERIPHERAL_ENABLE = "PCW_PJTAG_PERIPHERAL_ENABLE";
	public static String USB0_PERIPHERAL_ENABLE = "PCW_USB0_PERIPHERAL_ENABLE";

	public static String USB0_USB0_IO = "PCW_USB0_USB0_IO";
	public static String USB1_PERIPHERAL_ENABLE = "PCW_USB1_PERIPHERAL_ENABLE";

	public static String USB1_USB1_IO = "PCW_USB1_USB1_IO";
	public static String I2C0_PERIPHERAL_ENABLE = "PCW_I2C0_PERIPHERAL_ENABLE";

	public static String I2C0_I2C0_IO = "PCW_I2C0_I2C0_IO";
	/**
	 * For I2C the INT group's ENABLE and IO keys sit together beside the peripheral keys, unlike
	 * most GRP keys whose ENABLE forms are gathered in a later block.
	 */
	public static String I2C0_GRP_INT_ENABLE = "PCW_I2C0_GRP_INT_ENABLE";
	public static String I2C0_GRP_INT_IO = "PCW_I2C0_GRP_INT_IO";
	public static String I2C1_PERIPHERAL_ENABLE = "PCW_I2C1_PERIPHERAL_ENABLE";

	public static String I2C1_I2C1_IO = "PCW_I2C1_I2C1_IO";
	public static String I2C1_GRP_INT_ENABLE = "PCW_I2C1_GRP_INT_ENABLE";
	public static String I2C1_GRP_INT_IO = "PCW_I2C1_GRP_INT_IO";
	public static String GPIO_PERIPHERAL_ENABLE = "PCW_GPIO_PERIPHERAL_ENABLE";

	/**
	 * Holds the same key text, PCW_GPIO_MIO_GPIO_IO, as GPIO_MIO_IO further down, so two fields
	 * name one parameter and stay equal only while neither is reassigned.
	 */
	public static String GPIO_MIO_GPIO_IO = "PCW_GPIO_MIO_GPIO_IO";
	public static String GPIO_EMIO_GPIO_IO = "PCW_GPIO_EMIO_GPIO_IO";
	/**
	 * The EMIO GPIO ENABLE key pairs with the EMIO IO key on the line above; EN_EMIO_GPIO later in
	 * the class is a different key, PCW_EN_EMIO_GPIO.
	 */
	public static String GPIO_EMIO_GPIO_ENABLE = "PCW_GPIO_EMIO_GPIO_ENABLE";
	/**
	 * The width key has no GPIO_ prefix in the field name even though it sits in the GPIO group;
	 * its key is PCW_ plus the name.
	 */
	public static String EMIO_GPIO_WIDTH = "PCW_EMIO_GPIO_WIDTH";

	/**
	 * From here the GRP ENABLE keys mirror GRP IO keys listed earlier, each replacing the final IO
	 * with ENABLE in the same stem, as PCW_CAN0_GRP_CLK_IO pairs with PCW_CAN0_GRP_CLK_ENABLE.
	 */
	public static String CAN0_GRP_CLK_ENABLE = "PCW_CAN0_GRP_CLK_ENABLE";
	public static String CAN1_GRP_CLK_ENABLE = "PCW_CAN1_GRP_CLK_ENABLE";
	public static String NAND_GRP_D8_ENABLE = "PCW_NAND_GRP_D8_ENABLE";
	public static String NOR_GRP_A25_ENABLE = "PCW_NOR_GRP_A25_ENABLE";

	public static String QSPI_GRP_SS1_ENABLE = "PCW_QSPI_GRP_SS1_ENABLE";
	public static String QSPI_GRP_IO1_ENABLE = "PCW_QSPI_GRP_IO1_ENABLE";
	public static String QSPI_GRP_FBCLK_ENABLE = "PCW_QSPI_GRP_FBCLK_ENABLE";
	public static String ENET0_GRP_MDIO_ENABLE = "PCW_ENET0_GRP_MDIO_ENABLE";
	public static String ENET1_GRP_MDIO_ENABLE = "PCW_ENET1_GRP_MDIO_ENABLE";
	public static String SD0_GRP_CD_ENABLE = "PCW_SD0_GRP_CD_ENABLE";

	public static String SD0_GRP_WP_ENABLE = "PCW_SD0_GRP_WP_ENABLE";
	public static String SD0_GRP_POW_ENABLE = "PCW_SD0_GRP_POW_ENABLE";
	public static String SD1_GRP_CD_ENABLE = "PCW_SD1_GRP_CD_ENABLE";
	public static String SD1_GRP_WP_ENABLE = "PCW_SD1_GRP_WP_ENABLE";
	public static String SD1_GRP_POW_ENABLE = "PCW_SD1_GRP_POW_ENABLE";
	/**
	 * The UART FULL group keys appear only here, with each IO key right after its ENABLE key,
	 * rather than in the earlier UART block.
	 */
	public static String UART0_GRP_FULL_ENABLE = "PCW_UART0_GRP_FULL_ENABLE";

	public static String UART0_GRP_FULL_IO = "PCW_UART0_GRP_FULL_IO";
	public static String UART1_GRP_FULL_ENABLE = "PCW_UART1_GRP_FULL_ENABLE";
	public static String UART1_GRP_FULL_IO = "PCW_UART1_GRP_FULL_IO";
	public static String SPI0_GRP_SS0_ENABLE = "PCW_SPI0_GRP_SS0_ENABLE";

	public static String SPI0_GRP_SS1_ENABLE = "PCW_SPI0_GRP_SS1_ENABLE";
	public static String SPI0_GRP_SS2_ENABLE = "PCW_SPI0_GRP_SS2_ENABLE";
	public static String SPI1_GRP_SS0_ENABLE = "PCW_SPI1_GRP_SS0_ENABLE";
	public static String SPI1_GRP_SS1_ENABLE = "PCW_SPI1_GRP_SS1_ENABLE";
	public static String SPI1_GRP_SS2_ENABLE = "PCW_SPI1_GRP_SS2_ENABLE";

	/**
	 * Trace ENABLE keys are listed from 32BIT down to 2BIT, the reverse of the IO keys above;
	 * pairing must go by the width token, not by position.
	 */
	public static String TRACE_GRP_32BIT_ENABLE = "PCW_TRACE_GRP_32BIT_ENABLE";

	public static String TRACE_GRP_16BIT_ENABLE = "PCW_TRACE_GRP_16BIT_ENABLE";
	public static String TRACE_GRP_8BIT_ENABLE = "PCW_TRACE_GRP_8BIT_ENABLE";
	public static String TRACE_GRP_4BIT_ENABLE = "PCW_TRACE_GRP_4BIT_ENABLE";
	public static String TRACE_GRP_2BIT_ENABLE = "PCW_TRACE_GRP_2BIT_ENABLE";
	/**
	 * Reset keys come in two tiers: shared USB, ENET and I2C keys for SELECT, ENABLE and POLARITY,
	 * and per-instance keys for instances 0 and 1 of each, with ENABLE keys here and IO keys
	 * below.
	 */
	public static String USB_RESET_ENABLE = "PCW_USB_RESET_ENABLE";

	public static String USB_RESET_SELECT = "PCW_USB_RESET_SELECT";
	/**
	 * In each per-instance ENABLE pair instance 1 is declared before instance 0; declaration order
	 * has no effect on key values.
	 */
	public static String USB1_RESET_ENABLE = "PCW_USB1_RESET_ENABLE";
	public static String USB0_RESET_ENABLE = "PCW_USB0_RESET_ENABLE";
	public static String ENET_RESET_SELECT = "PCW_ENET_RESET_SELECT";
	public static String ENET_RESET_ENABLE = "PCW_ENET_RESET_ENABLE";

	public static String ENET1_RESET_ENABLE = "PCW_ENET1_RESET_ENABLE";
	public static String ENET0_RESET_ENABLE = "PCW_ENET0_RESET_ENABLE";
	public static String I2C_RESET_SELECT = "PCW_I2C_RESET_SELECT";
	public static String I2C_RESET_ENABLE = "PCW_I2C_RESET_ENABLE";

	public static String I2C1_RESET_ENABLE = "PCW_I2C1_RESET_ENABLE";
	public static String I2C0_RESET_ENABLE = "PCW_I2C0_RESET_ENABLE";

	/**
	 * Six RESET_IO keys, one for each of ENET0, ENET1, USB0, USB1, I2C0 and I2C1, matching the six
	 * per-instance ENABLE keys above.
	 */
	public static String ENET0_RESET_IO = "PCW_ENET0_RESET_IO";
	public static String ENET1_RESET_IO = "PCW_ENET1_RESET_IO";
	public static String USB0_RESET_IO = "PCW_USB0_RESET_IO";
	public static String USB1_RESET_IO = "PCW_USB1_RESET_IO";
	public static String I2C0_RESET_IO = "PCW_I2C0_RESET_IO";
	public static String I2C1_RESET_IO = "PCW_I2C1_RESET_IO";
	/**
	 * Polarity keys are shared per peripheral type, so USB0 and USB1 have no separate polarity
	 * keys here.
	 */
	public static String USB_RESET_POLARITY = "PCW_USB_RESET_POLARITY";
	public static String ENET_RESET_POLARITY = "PCW_ENET_RESET_POLARITY";
	public static String I2C_RESET_POLARITY = "PCW_I2C_RESET_POLARITY";
	/**
	 * The field name drops one GPIO token that the key keeps: GPIO_MIO_ENABLE maps to
	 * PCW_GPIO_MIO_GPIO_ENABLE.
	 */
	public static String GPIO_MIO_ENABLE = "PCW_GPIO_MIO_GPIO_ENABLE";
	/**
	 * Same key text as GPIO_MIO_GPIO_IO in the GPIO block; either field yields
	 * PCW_GPIO_MIO_GPIO_IO.
	 */
	public static String GPIO_MIO_IO = "PCW_GPIO_MIO_GPIO_IO";

	/**
	 * Two tree-wide MIO keys, for peripherals and signals, sit apart from the per-index MIO arrays
	 * at the end of the class.
	 */
	public static String MIO_TREE_PERIPHERALS = "PCW_MIO_TREE_PERIPHERALS";
	public static String MIO_TREE_SIGNALS = "PCW_MIO_TREE_SIGNALS";

	public static String PS7_SI_REV = "PCW_PS7_SI_REV";
	public static String EN_EMIO_GPIO = "PCW_EN_EMIO_GPIO";
	/**
	 * One baud rate key per UART instance, each PCW_ plus the field name.
	 */
	public static String UART0_BAUD_RATE = "PCW_UART0_BAUD_RATE";
	public static String UART1_BAUD_RATE = "PCW_UART1_BAUD_RATE";

	/**
	 * The field name is cut short of its key: USE_AXI_FABRI maps to PCW_USE_AXI_FABRIC_IDLE, so
	 * the key text, not the identifier, is what a search should use.
	 */
	public static String USE_AXI_FABRI = "PCW_USE_AXI_FABRIC_IDLE";
	public static String USE_CR_FABRIC = "PCW_USE_CR_FABRIC";
	public static String USE_DDR_BYPASS = "PCW_USE_DDR_BYPASS";
	public static String USE_FABRIC_INTERRUPT = "PCW_USE_FABRIC_INTERRUPT";
	public static String USE_TRACE = "PCW_USE_TRACE";
	/**
	 * Trace buffer keys are split by NOR_GRP_SRAM_INT keys in the middle; TRACE_BUFFER_CLOCK_DELAY
	 * belongs to the same trace buffer set despite its later position.
	 */
	public static String INCLUDE_TRACE_BUFFER = "PCW_INCLUDE_TRACE_BUFFER";
	public static String TRACE_BUFFER_FIFO_SIZE = "PCW_TRACE_BUFFER_FIFO_SIZE";
	/**
	 * These two NOR SRAM INT keys are the only NOR GRP pair declared outside the NOR and ENABLE
	 * blocks.
	 */
	public static String NOR_GRP_SRAM_INT_ENABLE = "PCW_NOR_GRP_SRAM_INT_ENABLE";
	public static String NOR_GRP_SRAM_INT_IO = "PCW_NOR_GRP_SRAM_INT_IO";
	public static String TRACE_BUFFER_CLOCK_DELAY = "PCW_TRACE_BUFFER_CLOCK_DELAY";
	public static String USE_TRACE_DATA_EDGE_DETECTOR = "PCW_USE_TRACE_DATA_EDGE_DETECTOR";
	public static String USE_CROSS_TRIGGER = "PCW_USE_CROSS_TRIGGER";
	/**
	 * Cross-trigger keys IN0 to IN3 and OUT0 to OUT3 make eight keys, each PCW_ plus the field
	 * name.
	 */
	public static String FTM_CTI_IN0 = "PCW_FTM_CTI_IN0";
	public static String FTM_CTI_IN1 = "PCW_FTM_CTI_IN1";
	public static String FTM_CTI_IN2 = "PCW_FTM_CTI_IN2";
	public static String FTM_CTI_IN3 = "PCW_FTM_CTI_IN3";
	public static String FTM_CTI_OUT0 = "PCW_FTM_CTI_OUT0";
	public static String FTM_CTI_OUT1 = "PCW_FTM_CTI_OUT1";
	public static String FTM_CTI_OUT2 = "PCW_FTM_CTI_OUT2";
	public static String FTM_CTI_OUT3 = "PCW_FTM_CTI_OUT3";
	public static String EN_4K_TIMER = "PCW_EN_4K_TIMER";
	public static String USE_PROC_EVENT_BUS = "PCW_USE_PROC_EVENT_BUS";
	/**
	 * DMA use keys cover indexes 0 to 3; a blank line splits them between DMA1 and DMA2 without
	 * changing anything.
	 */
	public static String USE_DMA0 = "PCW_USE_DMA0";
	public static String USE_DMA1 = "PCW_USE_DMA1";

	public static String USE_DMA2 = "PCW_USE_DMA2";
	public static String USE_DMA3 = "PCW_USE_DMA3";
	/**
	 * Each master GP port, 0 and 1, has three keys: USE, ENABLE_STATIC_REMAP and THREAD_ID_WIDTH,
	 * with the port digit placed after GP.
	 */
	public static String USE_M_AXI_GP0 = "PCW_USE_M_AXI_GP0";
	public static String M_AXI_GP0_ENABLE_STATIC_REMAP = "PCW_M_AXI_GP0_ENABLE_STATIC_REMAP";
	public static String M_AXI_GP0_THREAD_ID_WIDTH = "PCW_M_AXI_GP0_THREAD_ID_WIDTH";
	public static String USE_M_AXI_GP1 = "PCW_USE_M_AXI_GP1";
	public static String M_AXI_GP1_ENABLE_STATIC_REMAP = "PCW_M_AXI_GP1_ENABLE_STATIC_REMAP";
	public static String M_AXI_GP1_THREAD_ID_WIDTH = "PCW_M_AXI_GP1_THREAD_ID_WIDTH";
	/**
	 * Each slave GP port has USE, ENABLE_LOWOCM_DDR and a LOWOCM_DDR BASEADDR and HIGHADDR pair,
	 * four keys per port for ports 0 and 1.
	 */
	public static String USE_S_AXI_GP0 = "PCW_USE_S_AXI_GP0";
	public static String S_AXI_GP0_ENABLE_LOWOCM_DDR = "PCW_S_AXI_GP0_ENABLE_LOWOCM_DDR";

	public static String S_AXI_GP0_LOWOCM_DDR_BASEADDR = "PCW_S_AXI_GP0_LOWOCM_DDR_BASEADDR";
	public static String S_AXI_GP0_LOWOCM_DDR_HIGHADDR = "PCW_S_AXI_GP0_LOWOCM_DDR_HIGHADDR";
	public static String USE_S_AXI_GP1 = "PCW_USE_S_AXI_GP1";
	public static String S_AXI_GP1_ENABLE_LOWOCM_DDR = "PCW_S_AXI_GP1_ENABLE_LOWOCM_DDR";
	public static String S_AXI_GP1_LOWOCM_DDR_BASEADDR = "PCW_S_AXI_GP1_LOWOCM_DDR_BASEADDR";
	public static String S_AXI_GP1_LOWOCM_DDR_HIGHADDR = "PCW_S_AXI_GP1_LOWOCM_DDR_HIGHADDR";
	/**
	 * Each HP port, 0 to 3, has USE, ENABLE_HIGHOCM, BASEADDR, HIGHADDR and DATA_WIDTH keys, five
	 * per port and twenty in all.
	 */
	public static String USE_S_AXI_HP0 = "PCW_USE_S_AXI_HP0";
	public static String S_AXI_HP0_ENABLE_HIGHOCM = "PCW_S_AXI_HP0_ENABLE_HIGHOCM";

	public static String S_AXI_HP0_BASEADDR = "PCW_S_AXI_HP0_BASEADDR";
	public static String S_AXI_HP0_HIGHADDR = "PCW_S_AXI_HP0_HIGHADDR";
	public static String S_AXI_HP0_DATA_WIDTH = "PCW_S_AXI_HP0_DATA_WIDTH";
	/**
	 * USE_AXI_NONSECURE is declared between the HP0 and HP1 groups but carries no port number and
	 * belongs to neither group's key pattern.
	 */
	public static String USE_AXI_NONSECURE = "PCW_USE_AXI_NONSECURE";
	public static String USE_S_AXI_HP1 = "PCW_USE_S_AXI_HP1";
	public static String S_AXI_HP1_ENABLE_HIGHOCM = "PCW_S_AXI_HP1_ENABLE_HIGHOCM";

	public static String S_AXI_HP1_BASEADDR = "PCW_S_AXI_HP1_BASEADDR";
	public static String S_AXI_HP1_HIGHADDR = "PCW_S_AXI_HP1_HIGHADDR";
	public static String S_AXI_HP1_DATA_WIDTH = "PCW_S_AXI_HP1_DATA_WIDTH";
	public static String USE_S_AXI_HP2 = "PCW_USE_S_AXI_HP2";
	public static String S_AXI_HP2_ENABLE_HIGHOCM = "PCW_S_AXI_HP2_ENABLE_HIGHOCM";
	public static String S_AXI_HP2_BASEADDR = "PCW_S_AXI_HP2_BASEADDR";

	public static String S_AXI_HP2_HIGHADDR = "PCW_S_AXI_HP2_HIGHADDR";
	public static String S_AXI_HP2_DATA_WIDTH = "PCW_S_AXI_HP2_DATA_WIDTH";
	public static String USE_S_AXI_HP3 = "PCW_USE_S_AXI_HP3";
	public static String S_AXI_HP3_ENABLE_HIGHOCM = "PCW_S_AXI_HP3_ENABLE_HIGHOCM";
	public static String S_AXI_HP3_BASEADDR = "PCW_S_AXI_HP3_BASEADDR";
	public static String S_AXI_HP3_HIGHADDR = "PCW_S_AXI_HP3_HIGHADDR";

	public static String S_AXI_HP3_DATA_WIDTH = "PCW_S_AXI_HP3_DATA_WIDTH";
	/**
	 * The ACP port has USE, ENABLE_HIGHOCM, BASEADDR and HIGHADDR keys but, unlike the HP ports,
	 * no DATA_WIDTH key.
	 */
	public static String USE_S_AXI_ACP = "PCW_USE_S_AXI_ACP";
	public static String S_AXI_ACP_ENABLE_HIGHOCM = "PCW_S_AXI_ACP_ENABLE_HIGHOCM";
	public static String S_AXI_ACP_BASEADDR = "PCW_S_AXI_ACP_BASEADDR";

	public static String S_AXI_ACP_HIGHADDR = "PCW_S_AXI_ACP_HIGHADDR";
	public static String USE_DEFAULT_ACP_USER_VAL = "PCW_USE_DEFAULT_ACP_USER_VAL";
	/**
	 * For SMC_NOR fields the key drops the SMC_ prefix, so SMC_NOR_SRAM_CS0_T_TR gives
	 * PCW_NOR_SRAM_CS0_T_TR. Four chip-select sets, SRAM_CS0, SRAM_CS1, CS0 and CS1, each have
	 * seven keys: T_TR, T_PC, T_WP, T_CEOE, T_WC, T_RC and WE_TIME.
	 */
	public static String SMC_NOR_SRAM_CS0_T_TR = "PCW_NOR_SRAM_CS0_T_TR";
	public static String SMC_NOR_SRAM_CS0_T_PC = "PCW_NOR_SRAM_CS0_T_PC";
	public static String SMC_NOR_SRAM_CS0_T_WP = "PCW_NOR_SRAM_CS0_T_WP";
	public static String SMC_NOR_SRAM_CS0_T_CEOE = "PCW_NOR_SRAM_CS0_T_CEOE";
	public static String SMC_NOR_SRAM_CS0_T_WC = "PCW_NOR_SRAM_CS0_T_WC";
	public static String SMC_NOR_SRAM_CS0_T_RC = "PCW_NOR_SRAM_CS0_T_RC";

	public static String SMC_NOR_SRAM_CS0_WE_TIME = "PCW_NOR_SRAM_CS0_WE_TIME";
	public static String SMC_NOR_SRAM_CS1_T_TR = "PCW_NOR_SRAM_CS1_T_TR";
	public static String SMC_NOR_SRAM_CS1_T_PC = "PCW_NOR_SRAM_CS1_T_PC";
	public static String SMC_NOR_SRAM_CS1_T_WP = "PCW_NOR_SRAM_CS1_T_WP";
	public static String SMC_NOR_SRAM_CS1_T_CEOE = "PCW_NOR_SRAM_CS1_T_CEOE";
	public static String SMC_NOR_SRAM_CS1_T_WC = "PCW_NOR_SRAM_CS1_T_WC";

	public static String SMC_NOR_SRAM_CS1_T_RC = "PCW_NOR_SRAM_CS1_T_RC";
	public static String SMC_NOR_SRAM_CS1_WE_TIME = "PCW_NOR_SRAM_CS1_WE_TIME";
	/**
	 * The plain CS0 and CS1 sets lack the SRAM token, so PCW_NOR_CS0_T_TR and
	 * PCW_NOR_SRAM_CS0_T_TR are distinct keys.
	 */
	public static String SMC_NOR_CS0_T_TR = "PCW_NOR_CS0_T_TR";
	public static String SMC_NOR_CS0_T_PC = "PCW_NOR_CS0_T_PC";
	public static String SMC_NOR_CS0_T_WP = "PCW_NOR_CS0_T_WP";
	public static String SMC_NOR_CS0_T_CEOE = "PCW_NOR_CS0_T_CEOE";
	public static String SMC_NOR_CS0_T_WC = "PCW_NOR_CS0_T_WC";
	public static String SMC_NOR_CS0_T_RC = "PCW_NOR_CS0_T_RC";
	public static String SMC_NOR_CS0_WE_TIME = "PCW_NOR_CS0_WE_TIME";
	public static String SMC_NOR_CS1_T_TR = "PCW_NOR_CS1_T_TR";
	public static String SMC_NOR_CS1_T_PC = "PCW_NOR_CS1_T_PC";
	public static String SMC_NOR_CS1_T_WP = "PCW_NOR_CS1_T_WP";
	public static String SMC_NOR_CS1_T_CEOE = "PCW_NOR_CS1_T_CEOE";
	public static String SMC_NOR_CS1_T_WC = "PCW_NOR_CS1_T_WC";
	public static String SMC_NOR_CS1_T_RC = "PCW_NOR_CS1_T_RC";
	public static String SMC_NOR_CS1_WE_TIME = "PCW_NOR_CS1_WE_TIME";
	/**
	 * NAND cycle keys drop SMC_ as well: SMC_NAND_CYCLES_T_RR maps to PCW_NAND_CYCLES_T_RR; seven
	 * keys share this shape.
	 */
	public static String SMC_NAND_CYCLES_T_RR = "PCW_NAND_CYCLES_T_RR";
	public static String SMC_NAND_CYCLES_T_AR = "PCW_NAND_CYCLES_T_AR";
	public static String SMC_NAND_CYCLES_T_CLR = "PCW_NAND_CYCLES_T_CLR";
	public static String SMC_NAND_CYCLES_T_WP = "PCW_NAND_CYCLES_T_WP";
	public static String SMC_NAND_CYCLES_T_REA = "PCW_NAND_CYCLES_T_REA";
	public static String SMC_NAND_CYCLES_T_WC = "PCW_NAND_CYCLES_T_WC";
	public static String SMC_NAND_CYCLES_T_RC = "PCW_NAND_CYCLES_T_RC";
	/**
	 * Here the SMC_ token stays in the key, SMC_CYCLE_T0 mapping to PCW_SMC_CYCLE_T0, so the
	 * drop-SMC rule of the NOR and NAND keys does not apply to T0 through T6.
	 */
	public static String SMC_CYCLE_T0 = "PCW_SMC_CYCLE_T0";
	public static String SMC_CYCLE_T1 = "PCW_SMC_CYCLE_T1";
	public static String SMC_CYCLE_T2 = "PCW_SMC_CYCLE_T2";
	public static String SMC_CYCLE_T3 = "PCW_SMC_CYCLE_T3";
	public static String SMC_CYCLE_T4 = "PCW_SMC_CYCLE_T4";
	public static String SMC_CYCLE_T5 = "PCW_SMC_CYCLE_T5";
	public static String SMC_CYCLE_T6 = "PCW_SMC_CYCLE_T6";
	/**
	 * Port enable keys come in three families, CLK, RST and CLKTRIG, each with digits 0 to 3
	 * placed before _PORT, twelve keys in all.
	 */
	public static String EN_CLK0_PORT = "PCW_EN_CLK0_PORT";
	public static String EN_CLK1_PORT = "PCW_EN_CLK1_PORT";
	public static String EN_CLK2_PORT = "PCW_EN_CLK2_PORT";
	public static String EN_CLK3_PORT = "PCW_EN_CLK3_PORT";
	public static String EN_RST0_PORT = "PCW_EN_RST0_PORT";
	public static String EN_RST1_PORT = "PCW_EN_RST1_PORT";

	public static String EN_RST2_PORT = "PCW_EN_RST2_PORT";
	public static String EN_RST3_PORT = "PCW_EN_RST3_PORT";
	public static String EN_CLKTRIG0_PORT = "PCW_EN_CLKTRIG0_PORT";
	public static String EN_CLKTRIG1_PORT = "PCW_EN_CLKTRIG1_PORT";
	public static String EN_CLKTRIG2_PORT = "PCW_EN_CLKTRIG2_PORT";
	public static String EN_CLKTRIG3_PORT = "PCW_EN_CLKTRIG3_PORT";
	/**
	 * DMAC interrupt keys are one ABORT key plus channels 0 to 7, nine keys, each PCW_ plus the
	 * field name.
	 */
	public static String P2F_DMAC_ABORT_INTR = "PCW_P2F_DMAC_ABORT_INTR";
	public static String P2F_DMAC0_INTR = "PCW_P2F_DMAC0_INTR";
	public static String P2F_DMAC1_INTR = "PCW_P2F_DMAC1_INTR";
	public static String P2F_DMAC2_INTR = "PCW_P2F_DMAC2_INTR";

	public static String P2F_DMAC3_INTR = "PCW_P2F_DMAC3_INTR";
	public static String P2F_DMAC4_INTR = "PCW_P2F_DMAC4_INTR";
	public static String P2F_DMAC5_INTR = "PCW_P2F_DMAC5_INTR";
	public static String P2F_DMAC6_INTR = "PCW_P2F_DMAC6_INTR";
	public static String P2F_DMAC7_INTR = "PCW_P2F_DMAC7_INTR";
	public static String P2F_SMC_INTR = "PCW_P2F_SMC_INTR";

	/**
	 * After QSPI, CTI and GPIO, the per-peripheral interrupt keys list instance 0 of USB, ENET,
	 * SDIO, I2C, SPI, UART and CAN, then instance 1 of the same seven in the same order.
	 */
	public static String P2F_QSPI_INTR = "PCW_P2F_QSPI_INTR";
	public static String P2F_CTI_INTR = "PCW_P2F_CTI_INTR";
	public static String P2F_GPIO_INTR = "PCW_P2F_GPIO_INTR";
	public static String P2F_USB0_INTR = "PCW_P2F_USB0_INTR";
	public static String P2F_ENET0_INTR = "PCW_P2F_ENET0_INTR";
	public static String P2F_SDIO0_INTR = "PCW_P2F_SDIO0_INTR";
	public static String P2F_I2C0_INTR = "PCW_P2F_I2C0_INTR";
	public static String P2F_SPI0_INTR = "PCW_P2F_SPI0_INTR";
	public static String P2F_UART0_INTR = "PCW_P2F_UART0_INTR";
	public static String P2F_CAN0_INTR = "PCW_P2F_CAN0_INTR";
	public static String P2F_USB1_INTR = "PCW_P2F_USB1_INTR";
	public static String P2F_ENET1_INTR = "PCW_P2F_ENET1_INTR";
	public static String P2F_SDIO1_INTR = "PCW_P2F_SDIO1_INTR";
	public static String P2F_I2C1_INTR = "PCW_P2F_I2C1_INTR";
	public static String P2F_SPI1_INTR = "PCW_P2F_SPI1_INTR";
	public static String P2F_UART1_INTR = "PCW_P2F_UART1_INTR";
	public static String P2F_CAN1_INTR = "PCW_P2F_CAN1_INTR";
	/**
	 * One IRQ key in the other direction and four core keys, FIQ and IRQ for cores 0 and 1, close
	 * the interrupt set.
	 */
	public static String IRQ_F2P_INTR = "PCW_IRQ_F2P_INTR";
	public static String CORE0_FIQ_INTR = "PCW_CORE0_FIQ_INTR";
	public static String CORE0_IRQ_INTR = "PCW_CORE0_IRQ_INTR";
	public static String CORE1_FIQ_INTR = "PCW_CORE1_FIQ_INTR";
	public static String CORE1_IRQ_INTR = "PCW_CORE1_IRQ_INTR";
	/**
	 * Feature keys of the form PCW_USE_ plus a token; each is independent of the others.
	 */
	public static String USE_HIGH_OCM = "PCW_USE_HIGH_OCM";
	public static String USE_EXPANDED_IOP = "PCW_USE_EXPANDED_IOP";
	public static String USE_PS_SLCR_REGISTERS = "PCW_USE_PS_SLCR_REGISTERS";
	public static String USE_CORESIGHT = "PCW_USE_CORESIGHT";
	public static String USE_EXPANDED_PS_SLCR_REGISTERS = "PCW_USE_EXPANDED_PS_SLCR_REGISTERS";

	/**
	 * The two bank voltage keys cover banks 0 and 1; IMPORT_BOARD_PRESET is a separate key in the
	 * same group.
	 */
	public static String IMPORT_BOARD_PRESET = "PCW_IMPORT_BOARD_PRESET";
	public static String PRESET_BANK0_VOLTAGE = "PCW_PRESET_BANK0_VOLTAGE";
	public static String PRESET_BANK1_VOLTAGE = "PCW_PRESET_BANK1_VOLTAGE";

	public static String INCLUDE_ACP_TRANS_CHECK = "PCW_INCLUDE_ACP_TRANS_CHECK";
	public static String TRACE_PIPELINE_WIDTH = "PCW_TRACE_PIPELINE_WIDTH";
	/**
	 * The QSPI single SS group pairs an ENABLE key with an IO key, declared apart from the other
	 * QSPI GRP keys.
	 */
	public static String QSPI_GRP_SINGLE_SS_ENABLE = "PCW_QSPI_GRP_SINGLE_SS_ENABLE";
	public static String QSPI_GRP_SINGLE_SS_IO = "PCW_QSPI_GRP_SINGLE_SS_IO";
	/**
	 * The only key in the class without the PCW_ prefix: PRESET_FILE maps to PRESET_FILE itself,
	 * so a check that every key starts with PCW_ would reject it.
	 */
	public static String PRESET_FILE = "PRESET_FILE";

	/**
	 * This key keeps the UIPARAM_ token, like the DDR block at the top, though it sits among
	 * unrelated keys.
	 */
	public static String UIPARAM_GENERATE_SUMMARY = "PCW_UIPARAM_GENERATE_SUMMARY";

	/**
	 * Holds three keys per MIO index 0 to 53, 162 strings in all, ordered peripheral, signal,
	 * iotype; index n and offset k sit at n * 3 + k. For example the signal key of index 5 is at 5
	 * * 3 + 1 = 16, holding pcw_mio_mio[5]_signal, and the last slot, 53 * 3 + 2 = 161, holds
	 * pcw_mio_53_iotype. The stride 3 has no named constant and only offsets 0 and 1 are named
	 * below, so the iotype slot is reached at offset 2. An index past 53 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String MIOSignal[] = { 
		"pcw_mio_mio[0]_peripheral", "pcw_mio_mio[0]_signal","pcw_mio_0_iotype",
		"pcw_mio_mio[1]_peripheral", "pcw_mio_mio[1]_signal"	,"pcw_mio_1_iotype",
		"pcw_mio_mio[2]_peripheral", "pcw_mio_mio[2]_signal"	,"pcw_mio_2_iotype",
		"pcw_mio_mio[3]_peripheral", "pcw_mio_mio[3]_signal"	,"pcw_mio_3_iotype",
		"pcw_mio_mio[4]_peripheral", "pcw_mio_mio[4]_signal"	,"pcw_mio_4_iotype",
		"pcw_mio_mio[5]_peripheral", "pcw_mio_mio[5]_signal"	,"pcw_mio_5_iotype",
		"pcw_mio_mio[6]_peripheral", "pcw_mio_mio[6]_signal"	,"pcw_mio_6_iotype",
		"pcw_mio_mio[7]_peripheral", "pcw_mio_mio[7]_signal"	,"pcw_mio_7_iotype",
		"pcw_mio_mio[8]_peripheral", "pcw_mio_mio[8]_signal"	,"pcw_mio_8_iotype",
		"pcw_mio_mio[9]_peripheral", "pcw_mio_mio[9]_signal"	,"pcw_mio_9_iotype",
		"pcw_mio_mio[10]_peripheral", "pcw_mio_mio[10]_signal"	,"pcw_mio_10_iotype",
		"pcw_mio_mio[11]_peripheral", "pcw_mio_mio[11]_signal"	,"pcw_mio_11_iotype",
		"pcw_mio_mio[12]_peripheral", "pcw_mio_mio[12]_signal"	,"pcw_mio_12_iotype",
		"pcw_mio_mio[13]_peripheral", "pcw_mio_mio[13]_signal"	,"pcw_mio_13_iotype",
		"pcw_mio_mio[14]_peripheral", "pcw_mio_mio[14]_signal"	,"pcw_mio_14_iotype",
		"pcw_mio_mio[15]_peripheral", "pcw_mio_mio[15]_signal"	,"pcw_mio_15_iotype",
		"pcw_mio_mio[16]_peripheral", "pcw_mio_mio[16]_signal"	,"pcw_mio_16_iotype",
		"pcw_mio_mio[17]_peripheral", "pcw_mio_mio[17]_signal"	,"pcw_mio_17_iotype",
		"pcw_mio_mio[18]_peripheral", "pcw_mio_mio[18]_signal"	,"pcw_mio_18_iotype",
		"pcw_mio_mio[19]_peripheral", "pcw_mio_mio[19]_signal"	,"pcw_mio_19_iotype",
		"pcw_mio_mio[20]_peripheral", "pcw_mio_mio[20]_signal"	,"pcw_mio_20_iotype",
		"pcw_mio_mio[21]_peripheral", "pcw_mio_mio[21]_signal"	,"pcw_mio_21_iotype",
		"pcw_mio_mio[22]_peripheral", "pcw_mio_mio[22]_signal"	,"pcw_mio_22_iotype",
		"pcw_mio_mio[23]_peripheral", "pcw_mio_mio[23]_signal"	,"pcw_mio_23_iotype",
		"pcw_mio_mio[24]_peripheral", "pcw_mio_mio[24]_signal"	,"pcw_mio_24_iotype",
		"pcw_mio_mio[25]_peripheral", "pcw_mio_mio[25]_signal"	,"pcw_mio_25_iotype",
		"pcw_mio_mio[26]_peripheral", "pcw_mio_mio[26]_signal"	,"pcw_mio_26_iotype",
		"pcw_mio_mio[27]_peripheral", "pcw_mio_mio[27]_signal"	,"pcw_mio_27_iotype",
		"pcw_mio_mio[28]_peripheral", "pcw_mio_mio[28]_signal"	,"pcw_mio_28_iotype",
		"pcw_mio_mio[29]_peripheral", "pcw_mio_mio[29]_signal"	,"pcw_mio_29_iotype",
		"pcw_mio_mio[30]_peripheral", "pcw_mio_mio[30]_signal"	,"pcw_mio_30_iotype",
		"pcw_mio_mio[31]_peripheral", "pcw_mio_mio[31]_signal"	,"pcw_mio_31_iotype",
		"pcw_mio_mio[32]_peripheral", "pcw_mio_mio[32]_signal"	,"pcw_mio_32_iotype",
		"pcw_mio_mio[33]_peripheral", "pcw_mio_mio[33]_signal"	,"pcw_mio_33_iotype",
		"pcw_mio_mio[34]_peripheral", "pcw_mio_mio[34]_signal"	,"pcw_mio_34_iotype",
		"pcw_mio_mio[35]_peripheral", "pcw_mio_mio[35]_signal"	,"pcw_mio_35_iotype",
		"pcw_mio_mio[36]_peripheral", "pcw_mio_mio[36]_signal"	,"pcw_mio_36_iotype",
		"pcw_mio_mio[37]_peripheral", "pcw_mio_mio[37]_signal"	,"pcw_mio_37_iotype",
		"pcw_mio_mio[38]_peripheral", "pcw_mio_mio[38]_signal"	,"pcw_mio_38_iotype",
		"pcw_mio_mio[39]_peripheral", "pcw_mio_mio[39]_signal"	,"pcw_mio_39_iotype",
		"pcw_mio_mio[40]_peripheral", "pcw_mio_mio[40]_signal"	,"pcw_mio_40_iotype",
		"pcw_mio_mio[41]_peripheral", "pcw_mio_mio[41]_signal"	,"pcw_mio_41_iotype",
		"pcw_mio_mio[42]_peripheral", "pcw_mio_mio[42]_signal"	,"pcw_mio_42_iotype",
		"pcw_mio_mio[43]_peripheral", "pcw_mio_mio[43]_signal"	,"pcw_mio_43_iotype",
		"pcw_mio_mio[44]_peripheral", "pcw_mio_mio[44]_signal"	,"pcw_mio_44_iotype",
		"pcw_mio_mio[45]_peripheral", "pcw_mio_mio[45]_signal"	,"pcw_mio_45_iotype",
		"pcw_mio_mio[46]_peripheral", "pcw_mio_mio[46]_signal"	,"pcw_mio_46_iotype",
		"pcw_mio_mio[47]_peripheral", "pcw_mio_mio[47]_signal"	,"pcw_mio_47_iotype",
		"pcw_mio_mio[48]_peripheral", "pcw_mio_mio[48]_signal"	,"pcw_mio_48_iotype",
		"pcw_mio_mio[49]_peripheral", "pcw_mio_mio[49]_signal"	,"pcw_mio_49_iotype",
		"pcw_mio_mio[50]_peripheral", "pcw_mio_mio[50]_signal"	,"pcw_mio_50_iotype",
		"pcw_mio_mio[51]_peripheral", "pcw_mio_mio[51]_signal"	,"pcw_mio_51_iotype",
		"pcw_mio_mio[52]_peripheral", "pcw_mio_mio[52]_signal"	,"pcw_mio_52_iotype",
		"pcw_mio_mio[53]_peripheral", "pcw_mio_mio[53]_signal"	,"pcw_mio_53_iotype"
	};
	
	/**
	 * Holds four keys per MIO index 0 to 53, 216 strings, ordered pullup, iotype, direction, slew
	 * to match the offsets below; index n and offset k sit at n * 4 + k, so the direction key of
	 * index 10 is at 10 * 4 + 2 = 42, PCW_MIO_10_DIRECTION, and the last slot is 53 * 4 + 3 = 215.
	 * The iotype key here is uppercase PCW_MIO_0_IOTYPE while MIOSignal has lowercase
	 * pcw_mio_0_iotype, so String.equals treats them as different keys.
	 */
	public static String mioStd[] = {
		"PCW_MIO_0_PULLUP","PCW_MIO_0_IOTYPE","PCW_MIO_0_DIRECTION","PCW_MIO_0_SLEW",
		"PCW_MIO_1_PULLUP","PCW_MIO_1_IOTYPE","PCW_MIO_1_DIRECTION","PCW_MIO_1_SLEW",
		"PCW_MIO_2_PULLUP","PCW_MIO_2_IOTYPE","PCW_MIO_2_DIRECTION","PCW_MIO_2_SLEW",
		"PCW_MIO_3_PULLUP","PCW_MIO_3_IOTYPE","PCW_MIO_3_DIRECTION","PCW_MIO_3_SLEW",
		"PCW_MIO_4_PULLUP","PCW_MIO_4_IOTYPE","PCW_MIO_4_DIRECTION","PCW_MIO_4_SLEW",
		"PCW_MIO_5_PULLUP","PCW_MIO_5_IOTYPE","PCW_MIO_5_DIRECTION","PCW_MIO_5_SLEW",
		"PCW_MIO_6_PULLUP","PCW_MIO_6_IOTYPE","PCW_MIO_6_DIRECTION","PCW_MIO_6_SLEW",
		"PCW_MIO_7_PULLUP","PCW_MIO_7_IOTYPE","PCW_MIO_7_DIRECTION","PCW_MIO_7_SLEW",
		"PCW_MIO_8_PULLUP","PCW_MIO_8_IOTYPE","PCW_MIO_8_DIRECTION","PCW_MIO_8_SLEW",
		"PCW_MIO_9_PULLUP","PCW_MIO_9_IOTYPE","PCW_MIO_9_DIRECTION","PCW_MIO_9_SLEW",
		"PCW_MIO_10_PULLUP","PCW_MIO_10_IOTYPE","PCW_MIO_10_DIRECTION","PCW_MIO_10_SLEW",
		"PCW_MIO_11_PULLUP","PCW_MIO_11_IOTYPE","PCW_MIO_11_DIRECTION","PCW_MIO_11_SLEW",
		"PCW_MIO_12_PULLUP","PCW_MIO_12_IOTYPE","PCW_MIO_12_DIRECTION","PCW_MIO_12_SLEW",
		"PCW_MIO_13_PULLUP","PCW_MIO_13_IOTYPE","PCW_MIO_13_DIRECTION","PCW_MIO_13_SLEW",
		"PCW_MIO_14_PULLUP","PCW_MIO_14_IOTYPE","PCW_MIO_14_DIRECTION","PCW_MIO_14_SLEW",
		"PCW_MIO_15_PULLUP","PCW_MIO_15_IOTYPE","PCW_MIO_15_DIRECTION","PCW_MIO_15_SLEW",
		"PCW_MIO_16_PULLUP","PCW_MIO_16_IOTYPE","PCW_MIO_16_DIRECTION","PCW_MIO_16_SLEW",
		"PCW_MIO_17_PULLUP","PCW_MIO_17_IOTYPE","PCW_MIO_17_DIRECTION","PCW_MIO_17_SLEW",
		"PCW_MIO_18_PULLUP","PCW_MIO_18_IOTYPE","PCW_MIO_18_DIRECTION","PCW_MIO_18_SLEW",
		"PCW_MIO_19_PULLUP","PCW_MIO_19_IOTYPE","PCW_MIO_19_DIRECTION","PCW_MIO_19_SLEW",
		"PCW_MIO_20_PULLUP","PCW_MIO_20_IOTYPE","PCW_MIO_20_DIRECTION","PCW_MIO_20_SLEW",
		"PCW_MIO_21_PULLUP","PCW_MIO_21_IOTYPE","PCW_MIO_21_DIRECTION","PCW_MIO_21_SLEW",
		"PCW_MIO_22_PULLUP","PCW_MIO_22_IOTYPE","PCW_MIO_22_DIRECTION","PCW_MIO_22_SLEW",
		"PCW_MIO_23_PULLUP","PCW_MIO_23_IOTYPE","PCW_MIO_23_DIRECTION","PCW_MIO_23_SLEW",
		"PCW_MIO_24_PULLUP","PCW_MIO_24_IOTYPE","PCW_MIO_24_DIRECTION","PCW_MIO_24_SLEW",
		"PCW_MIO_25_PULLUP","PCW_MIO_25_IOTYPE","PCW_MIO_25_DIRECTION","PCW_MIO_25_SLEW",
		"PCW_MIO_26_PULLUP","PCW_MIO_26_IOTYPE","PCW_MIO_26_DIRECTION","PCW_MIO_26_SLEW",
		"PCW_MIO_27_PULLUP","PCW_MIO_27_IOTYPE","PCW_MIO_27_DIRECTION","PCW_MIO_27_SLEW",
		"PCW_MIO_28_PULLUP","PCW_MIO_28_IOTYPE","PCW_MIO_28_DIRECTION","PCW_MIO_28_SLEW",
		"PCW_MIO_29_PULLUP","PCW_MIO_29_IOTYPE","PCW_MIO_29_DIRECTION","PCW_MIO_29_SLEW",
		"PCW_MIO_30_PULLUP","PCW_MIO_30_IOTYPE","PCW_MIO_30_DIRECTION","PCW_MIO_30_SLEW",
		"PCW_MIO_31_PULLUP","PCW_MIO_31_IOTYPE","PCW_MIO_31_DIRECTION","PCW_MIO_31_SLEW",
		"PCW_MIO_32_PULLUP","PCW_MIO_32_IOTYPE","PCW_MIO_32_DIRECTION","PCW_MIO_32_SLEW",
		"PCW_MIO_33_PULLUP","PCW_MIO_33_IOTYPE","PCW_MIO_33_DIRECTION","PCW_MIO_33_SLEW",
		"PCW_MIO_34_PULLUP","PCW_MIO_34_IOTYPE","PCW_MIO_34_DIRECTION","PCW_MIO_34_SLEW",
		"PCW_MIO_35_PULLUP","PCW_MIO_35_IOTYPE","PCW_MIO_35_DIRECTION","PCW_MIO_35_SLEW",
		"PCW_MIO_36_PULLUP","PCW_MIO_36_IOTYPE","PCW_MIO_36_DIRECTION","PCW_MIO_36_SLEW",
		"PCW_MIO_37_PULLUP","PCW_MIO_37_IOTYPE","PCW_MIO_37_DIRECTION","PCW_MIO_37_SLEW",
		"PCW_MIO_38_PULLUP","PCW_MIO_38_IOTYPE","PCW_MIO_38_DIRECTION","PCW_MIO_38_SLEW",
		"PCW_MIO_39_PULLUP","PCW_MIO_39_IOTYPE","PCW_MIO_39_DIRECTION","PCW_MIO_39_SLEW",
		"PCW_MIO_40_PULLUP","PCW_MIO_40_IOTYPE","PCW_MIO_40_DIRECTION","PCW_MIO_40_SLEW",
		"PCW_MIO_41_PULLUP","PCW_MIO_41_IOTYPE","PCW_MIO_41_DIRECTION","PCW_MIO_41_SLEW",
		"PCW_MIO_42_PULLUP","PCW_MIO_42_IOTYPE","PCW_MIO_42_DIRECTION","PCW_MIO_42_SLEW",
		"PCW_MIO_43_PULLUP","PCW_MIO_43_IOTYPE","PCW_MIO_43_DIRECTION","PCW_MIO_43_SLEW",
		"PCW_MIO_44_PULLUP","PCW_MIO_44_IOTYPE","PCW_MIO_44_DIRECTION","PCW_MIO_44_SLEW",
		"PCW_MIO_45_PULLUP","PCW_MIO_45_IOTYPE","PCW_MIO_45_DIRECTION","PCW_MIO_45_SLEW",
		"PCW_MIO_46_PULLUP","PCW_MIO_46_IOTYPE","PCW_MIO_46_DIRECTION","PCW_MIO_46_SLEW",
		"PCW_MIO_47_PULLUP","PCW_MIO_47_IOTYPE","PCW_MIO_47_DIRECTION","PCW_MIO_47_SLEW",
		"PCW_MIO_48_PULLUP","PCW_MIO_48_IOTYPE","PCW_MIO_48_DIRECTION","PCW_MIO_48_SLEW",
		"PCW_MIO_49_PULLUP","PCW_MIO_49_IOTYPE","PCW_MIO_49_DIRECTION","PCW_MIO_49_SLEW",
		"PCW_MIO_50_PULLUP","PCW_MIO_50_IOTYPE","PCW_MIO_50_DIRECTION","PCW_MIO_50_SLEW",
		"PCW_MIO_51_PULLUP","PCW_MIO_51_IOTYPE","PCW_MIO_51_DIRECTION","PCW_MIO_51_SLEW",
		"PCW_MIO_52_PULLUP","PCW_MIO_52_IOTYPE","PCW_MIO_52_DIRECTION","PCW_MIO_52_SLEW",
		"PCW_MIO_53_PULLUP","PCW_MIO_53_IOTYPE","PCW_MIO_53_DIRECTION","PCW_MIO_53_SLEW"
	};
	
	// Offsets of the entries within each pin's group in MIOSignal
	public static final int peripheral = 0;
	/**
	 * With group base n * 3, signal for index 0 is element 1, pcw_mio_mio[0]_signal. As static
	 * final ints set from literals, these offsets are compile-time constants that javac copies
	 * into code using them, so a changed value reaches other classes only after they are
	 * recompiled; unlike the String fields they can serve as switch case labels.
	 */
	public static final int signal = 1;
	
	// Offsets of the entries within each pin's group in mioStd
	public static final int pullup = 0;
	/**
	 * Offset 1 picks the iotype key in a mioStd group, but in MIOSignal the iotype key sits at
	 * offset 2, so this constant must not be used to index MIOSignal; on base 0 it would pick
	 * pcw_mio_mio[0]_signal instead.
	 */
	public static final int iotype = 1;
	/**
	 * With base n * 4, direction for index 53 lands at 53 * 4 + 2 = 214, which holds
	 * PCW_MIO_53_DIRECTION.
	 */
	public static final int direction = 2;
	/**
	 * Slew is the highest offset, so slew + 1 equals the mioStd group width 4; the array layout
	 * and these offsets have to stay in step, since adding a key per index would shift every later
	 * group.
	 */
	public static final int slew = 3;

	/**
	 * Declared apart from the other keys, after the offsets; the key is PCW_VOLTAGES, plural,
	 * while the field is singular, so matching has to use the key text.
	 */
	public static String VOLTAGE="PCW_VOLTAGES";
}

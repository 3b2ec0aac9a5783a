/*
 * Supplies the column layout and string keys for the MIO pin table: which banks appear, how many
 * columns they span, where each bank starts, and which bank a column belongs to. Bank presence
 * depends on the PsPmcDrcModel. Both PMC banks always appear, and PS Bank 2 appears only when the
 * model is not in PL-only mode and reports a PS bank. Each bank is 26 pins wide, and two columns
 * follow the pins, one for EMIO and one for peripherals. The remaining constants are attribute
 * names and marker values.
 */
package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.mio;

import java.util.ArrayList;
import java.util.HashMap;

import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDrcModel;

public class PsPmcMIOConstants {
    /**
     * All four sizes are 26; BANK_SIZE fills BANK_SIZES, while the per-bank sizes drive the index
     * arithmetic below.
     */
    public static final int    BANK_SIZE              = 26;
    public static final int PMC_BANK0_SIZE = 26;
    public static final int PMC_BANK1_SIZE = 26;
    public static final int PS_BANK2_SIZE = 26;

    private static final String PMC_BANK0 = "PMC Bank 0";
    private static final String PMC_BANK1 = "PMC Bank 1";
    private static final String PS_BANK2 = "PS Bank 2";


    public static final String PMC_MIO_TREE_PERIPHERALS_PARAM = "PMC_MIO_TREE_PERIPHERALS";
    public static final String PMC_MIO_TREE_SIGNALS_PARAM = "PMC_MIO_TREE_SIGNALS";

    public static final String PMCX_MIO_TREE_PERIPHERALS_PARAM = "PMCX_MIO_TREE_PERIPHERALS";
    public static final String PMCX_MIO_TREE_SIGNALS_PARAM = "PMCX_MIO_TREE_SIGNALS";

    public static final String SEIO_MIO_TREE_PERIPHERALS_PARAM = "SEIO_MIO_TREE_PERIPHERALS";
    public static final String SEIO_MIO_TREE_SIGNALS_PARAM = "SEIO_MIO_TREE_SIGNALS";

    public static final String TAG_GPIO_MIO = "GPIO";
    public static final String MIO_UNBONDED = "Unbonded";
    /**
     * Maps each bank display name to its pin count; the double-brace initialiser fills it through
     * an anonymous HashMap subclass.
     */
    private static final HashMap<String, Integer> BANK_SIZES = new HashMap<String, Integer>() {
        {
            put(PMC_BANK0, BANK_SIZE);
            put(PMC_BANK1, BANK_SIZE);
            put(PS_BANK2, BANK_SIZE);
        }
    };

    /**
     * Returns a new list on every call, so callers may change it without affecting later calls.
     */
    public static ArrayList<String> getBanks(PsPmcDrcModel psPmcDrcModel) {
        ArrayList<String> banks = new ArrayList<String>() {
            {
                add(PMC_BANK0);
                add(PMC_BANK1);
            }
        };
        if (!psPmcDrcModel.isPlOnlyMode() && psPmcDrcModel.isPSBankAvailable()) {
            banks.add(PS_BANK2);
        }

        return banks;
    }

    /**
     * Sums the widths of the listed banks and adds two columns. Example: with PS Bank 2 present,
     * 26+26+26+2 = 80; without it, 26+26+2 = 54.
     */
    public static int getColCount(PsPmcDrcModel psPmcDrcModel) {
        int cols = 0;
        for (int ii = 0; ii < getBanks(psPmcDrcModel).size(); ii++) {
            String bank = getBanks(psPmcDrcModel).get(ii);
            if (BANK_SIZES.containsKey(bank)) {
                cols += BANK_SIZES.get(bank);
            }
        }
        return cols + 2;
    }

    /**
     * Keys are the short names "PMC" and "PS", not the display names. PMC always starts at 0, and
     * PS at 26+26 = 52 only when the PS bank is present.
     */
    public static HashMap<String, Integer> getBankStartingIndexes(PsPmcDrcModel drcModel) {
        HashMap<String, Integer> indexes = new HashMap<>();
        int i = 0;
        indexes.put("PMC", i);        
        if (!drcModel.isPlOnlyMode() && drcModel.isPSBankAvailable()) {
            i += PMC_BANK0_SIZE + PMC_BANK1_SIZE;
            indexes.put("PS", i);
        }        
        return indexes;
    }

    /**
     * Example: columns 0–51 return "PMC". Columns 52–77 return "PS" only when the PS bank is
     * present. Any later column, including the EMIO and peripheral columns, returns "".
     */
    public static String getBankName(int col, PsPmcDrcModel drcModel) {
        if (col < PMC_BANK0_SIZE + PMC_BANK1_SIZE)
        {
            return "PMC";
        }
        if (col < PMC_BANK0_SIZE + PMC_BANK1_SIZE + PS_BANK2_SIZE
                && !drcModel.isPlOnlyMode() && drcModel.isPSBankAvailable()) {
            return "PS";
        }

            return "";
    }

    /**
     * The second-to-last column: 78 when PS is present, 52 otherwise.
     */
    public static final int getEmioIndex(PsPmcDrcModel psPmcDrcModel)
    {
        return getColCount(psPmcDrcModel)-2;
    }

    /**
     * The last column: 79 when PS is present, 53 otherwise.
     */
    public static final int getPeriIndex(PsPmcDrcModel psPmcDrcModel)
    {
        return getColCount(psPmcDrcModel)-1;
    }

    public static final String SELECT = "select";
    public static final String EMIO = "emio";

    public static final String ATTR_NAME = "name";
    public static final String ATTR_EMIO = "emio";
    public static final String ATTR_PIN = "pin";
    public static final String ATTR_E_PARAM = "e_param";
    public static final String ATTR_TAG = "tag";
    public static final String EDITOR_TYPE = "editor";
    public static final String ATTR_IO_PARAM = "io_param";
    public static final String ATTR_IO_VALUE = "iovalue";

    public static final String TRUE = "true";
    public static final String FALSE = "false";
    public static final String NA = "NA";

    public static final String PERIPHERAL = "peripheral";
    public static final String SUB_SIGNAL = "subsig";
    public static final String UN_ASSIGNED = "unassigned";
    public static final String EMPTY_STRING = "";

    public static final String MIO_ERROR = "ERR";
    public static final String ATTR_HEADER = "header";
    
    public static final int TABLE_HEIGHT = 1800;
}

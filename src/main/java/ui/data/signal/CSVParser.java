package ui.data.signal;

import java.io.File;

import ui.data.Floorplan;
import ui.data.common.Wrapper;
import ui.data.design.FileSet;
import ui.data.device.model.DeviceInfo;

/**
 * Wrapper for the native CSVParser.
 **/
public class CSVParser extends Wrapper {

    /** construct */
    public CSVParser(Floorplan floorplan, FileSet.Mode mode) {
        // The native parser is created from the floorplan's native pointer and the mode's id, and
        // the wrapper owns it, so deleteCObject releases it.
        super(sigxio.new_CSVParser(floorplan.getCPtr(), mode.m_id), true);
    }

    /** delete */
    @Override
    public void deleteCObject() {
        sigxio.delete_CSVParser(m_cPtr);
    }

    /** parse a CSV file */
    public void parseCSV(String fileName) {
        sigxio.CSVParser_parseCSV(m_cPtr, fileName);
    }

    /**
     * Get the DeviceInfo of the part named in the given CSV file, or null.
     * It is static as no connection to Floorplan.
     */
    public static DeviceInfo getPart(String fileName) {
        // A null name yields null without reaching native code, and so does a path that does not
        // exist on disk.
        File csvFile = (fileName != null) ? new File(fileName) : null;
        if (csvFile != null && csvFile.exists()) {
            long cptr = sigxio.CSVParser_getPart(fileName);
            // A zero pointer means no part was found for the file, and it is reported to the
            // caller as null.
            if (cptr != 0) {
                return new DeviceInfo(cptr);
            }
        }
        return null;
    }
}

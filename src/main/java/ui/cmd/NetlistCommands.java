package ui.cmd;

import java.util.List;

import ui.data.design.SrcFileType;
import ui.frmwork.writecmdi;
import ui.project.Design;
import ui.sdc.SdcCommands;

/** Class that has the common Netlist Export Support
 */

public class NetlistCommands {

    /**
     * The ids are looked up by getPortFileType; keep them unique, as the first match wins.
     */
    public enum NetlistFileType {

        EDIF(1, SrcFileType.getEDIF()),
        VERILOG(2, SrcFileType.getVerilog());

        public SrcFileType m_srcType;
        public int m_id;

        // Private constructor
        private NetlistFileType(int id, SrcFileType srcType) {

            m_id = id;
            m_srcType = srcType;
        }

        /**
         * Get the file extensions for the port
         * @return The list of file extenions for the port.
         */
        public List<String> getExtensions() {

            return (m_srcType.getFileExtensions());
        }

        /**
         * Get the default extenions for the current port
         * @return The default extension.
         */
        public String getDefaultExtension() {

            return (m_srcType.getDefaultTypeExt());
        }

        /**
         * Get the SrcFileType object corresponding to the  NetlistFileType
         * of the current port
         * @return The src file type.
         */
        public SrcFileType getSrcFileType() {

            return (m_srcType);
        }

        /**
         * Get the description of the current port
         * @return The description of the current port.
         */
        public String getDescription() {

            // The description is the source type's name, not a separate display string.
            return (m_srcType.name());
        }

        /**
         * Get the enum for the given id
         * @param id The id of the port.
         * @return The enum for the given id, if found else null.
         */
        public static NetlistFileType getPortFileType(int id) {

            for (NetlistFileType i : NetlistFileType.values()) {

                if (i.m_id == id) {

                    return i;
                }
            }

            // An unknown id gives null, so callers must check it.
            return (null);
        }
    };

    /**
     * Export the netlist as EDIF
     * @param des    The design to export.
     * @param outputFile The output file name.
     * @param includeRTL Not used by this export.
     */
    public static void exportNetlistAsEDIF(Design  des,
                                             String            outputFile,
                                             boolean           includeRTL) {

        // The export writes the current design, so it is set first; includeRTL is not passed on.
        SdcCommands.setCurrentDesign(des);

        writecmdi.WriteHelper_exportNetlist(outputFile);
    }

    /**
     * Export netlist as Verilog
     * @param des    The design to export.
     * @param outputFile The output file.
     * @param includeRTL Not used by this export.
     */
    public static void exportNetlistAsVerilog(Design  des,
                                            String            outputFile,
                                            boolean           includeRTL) {

        SdcCommands.setCurrentDesign(des);

        writecmdi.WriteHelper_exportNetlistAsVerilog(outputFile);
    }

    /**
     * Creating ibis model
     * @param impl  The design.
     * @param outfileName The output file name.
     * @param allModels Write all models.
     * @param noPin Omit pin data.
     * @param truncationLength The truncation length.
     * @param ibsFile The IBIS file name.
     * @param pkgFile The Package file name.
     * @param componentName The component name.
     */
    public static void exportIBISModel(Design   impl,
                                   String                outfileName,
                                   boolean               allModels,
                                   boolean               noPin,
                                   int                   truncationLength,
                                   String                ibsFile,
                                   String                pkgFile,
                                   String                componentName) {

        // IBIS output is written for the current design, so that is set before the call.
        SdcCommands.setCurrentDesign(impl);

        writecmdi.WriteHelper_writeIbis(outfileName, allModels, noPin, truncationLength, ibsFile, pkgFile, componentName);
    }
}

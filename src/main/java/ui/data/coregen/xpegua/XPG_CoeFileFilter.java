package ui.data.coregen.xpegua;

/**
 * File filter of the IP customizer for memory initialization (COE) files: accepts directories and
 * files ending in ".coe" (any case).
 */
public class XPG_CoeFileFilter extends HACGCFileFilter {

    public XPG_CoeFileFilter() {
        // The extension, then the description text.
        super("coe", "COE Files (*.coe)");
    }
}

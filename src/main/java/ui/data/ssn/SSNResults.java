package ui.data.ssn;

import ui.data.Floorplan;
import ui.data.Selectable;
import ui.data.common.ThinWrapper;
import ui.data.device.pkge.DevicePackage;
import ui.data.signal.Signal;
import ui.data.signal.SignalBus;
import ui.data.signal.SignalTree;
import ui.utils.Strings;

/**
 * \brief Wraps a native SSN results object, giving access to its result
 *        tree, header and HTML/CSV renderings.
 *
 * \ingroup ssn
 */
public class SSNResults extends ThinWrapper implements ISSNResults {

    // The ordinals of this enum are passed to the native layer.
    public enum HtmlIndex {
        /**
         * Only this rendering is cached by asHtml.
         */
        HTML_SUMMARY,

        HTML_MESSAGE,

        HTML_TABLE,

        HTML_LINK,
        HTML_ALL
    }

    public SSNResults(long cPtr) {
        super(cPtr);
    }

    /**
     * The tree is built once by the global manager and reused after that.
     */
    public SSNTree getTree() {
        if (m_tree != null) {
            return m_tree;
        }

        // The tree is held so that its native object lives as long as these results.
        m_tree = SSNMgr.getGlobal().newTree(this);
        return m_tree;
    }

    public SSNHeader getHeader() {
        return getTree().getHeader();
    }

    public String getName() {
        return ssni.SSNResults_getResultName(m_cPtr);
    }

    public String getCaption() {
        return getName();
    }

    public String getSummary() {
        return asHtml(HtmlIndex.HTML_SUMMARY);
    }

    public String getMessages() {
        return asHtml(HtmlIndex.HTML_MESSAGE);
    }

    public int getMessageCount() {
        return ssni.SSNResults_getMessageCount(m_cPtr);
    }

    public String getLinks() {
        return asHtml(HtmlIndex.HTML_LINK);
    }

    public int getIssueCount(int bankId) {
        return ssni.SSNResults_getIssueCount(m_cPtr, bankId);
    }

    public Boolean hasErrorOrCWarn() {
        return ssni.SSNResults_hasErrorOrCWarn(m_cPtr);
    }

    public String asCsv() {
        return ssni.SSNResults_asCsv(m_cPtr);
    }

    /**
     * The summary is fetched once and kept; every other index calls the native layer each time.
     */
    public String asHtml(HtmlIndex idx) {
        if (idx == HtmlIndex.HTML_SUMMARY) {
            if (m_htmlSummary == null) {
                m_htmlSummary = ssni.SSNResults_asHtml(m_cPtr, idx.ordinal());
            }
            return m_htmlSummary;
        }

        return ssni.SSNResults_asHtml(m_cPtr, idx.ordinal());
    }

    public void deleteCObject() {
        // The tree reference is dropped before the native results are deleted.
        m_tree = null;
        ssni.delete_SSNResults(m_cPtr);
    }

    /**
     * \brief Retrieve a navigation target from a hyperlink obtained from a
     * textual description.
     *
     * If a target for the given \p html discriminant can be found in the
     * floor plan (\p Floorplan), it is retrieved and returned.  Null if none
     * such exists.
     */
    public static Selectable getObjectFromHtml(Floorplan fp, String html) {
        // Discriminate between the various supported object types.
        if (!Strings.isValid(html))       return null;
        // Only text naming a bank, port or bus is resolved; anything else gives null.
        if (!html.contains("bank") &&
            !html.contains("port") &&
            !html.contains("bus"))        return null;

        // Strip off all content up to and including "//"; including it all
        // by itself shall thus result in nothing at all.
        int index = 0;
        // The greedy pattern removes up to the last "//", so "a//b//bank3" leaves "bank3".
        String filtered = html.replaceAll("^.*\\/\\/", "");
        if (!Strings.isValid(filtered)) return null;

        // The left overs specify an I/O bank number or signal name.
        if (html.contains("bank")) {
            // For banks the rest must be a whole number, such as "2"; anything else gives null.
            try {
                index = Integer.parseInt(filtered);
            } catch (NumberFormatException e) {
                return null;
            }

            DevicePackage devPak = fp.getDevicePackage();
            return devPak.getIOBank(index);
        }

        // Buses and ports are looked up by name in the signal tree.
        if (html.contains("bus")) {
            SignalTree sigTree = fp.getNetlist().getSignalTree();
            for (SignalBus sigBus : sigTree.getAllBuses()) {
                if (filtered.equals(sigBus.getName())) {
                    return sigBus;
                }
            }
        } else {
            // Port names must match exactly; there is no match by prefix or by letter case.
            SignalTree sigTree = fp.getNetlist().getSignalTree();
            for (Signal sig : sigTree.getAllPorts()) {
                if (filtered.equals(sig.getName())) {
                    return sig;
                }
            }
        }
        return null;
    }

    private String m_htmlSummary;

    private SSNTree m_tree;
}

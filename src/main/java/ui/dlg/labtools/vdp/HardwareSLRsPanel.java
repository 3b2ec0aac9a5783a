package ui.dlg.labtools.vdp;

import java.awt.BorderLayout;
import java.awt.Color;
import java.text.ParseException;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.text.MaskFormatter;

import ui.data.common.collection.StringVector;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.vdp.HardwareEFuse;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HFormattedTextField;
import ui.views.labtools.utils.LabtoolsUtils;

/**
 * A container panel listing the AES keys in the EFuse Wizard/BBR program dialogs.
 */
public class HardwareSLRsPanel extends HPanel {
    private static final Color SGP_BACKGROUND = HColorUtils.getTaskBackgroundColor();
    private static final String NA = "Not available";
    private static final String INVALID_NKY = "Invalid NKY file";
    private static final String NO_AES_KEY = "No AES key specified";
    private static final String NOT_READABLE = "AES key is not readable";
    private final int PANEL_WIDTH = 400;
    private final int PANEL_HEIGHT = 100;

    private GridPanel m_gridPanel; // Internal components panel
    private HardwareDevice m_device;
    private String m_nkyName;
    /**
     * One entry per displayed key; an entry's position in this list is also its grid row, because
     * each KeyLine takes m_keyLines.size() as its index before it is appended.
     */
    private ArrayList<KeyLine> m_keyLines = new ArrayList<KeyLine>();
    private HDefaultOverlayable m_overlay;
    private ScrollableGridPanel m_sgp;
    private boolean m_hasObfuscateKey = false;
    private boolean m_donotReadAesKey = false;
    /**
     * When false, setKeysInfo returns without touching the panel.
     */
    private boolean m_aesKeyWritable = true;

    public HardwareSLRsPanel(HardwareDevice device) {
        this(device, false);
    }

    public HardwareSLRsPanel(HardwareDevice device, boolean donotReadAesKey) {
        super(new BorderLayout());
        m_device = device;
        m_donotReadAesKey = donotReadAesKey;
        if (m_donotReadAesKey) {
            // With an empty name, createKeysPanel skips reading the file and shows the
            // NOT_READABLE overlay.
            m_nkyName = "";
        } else {
            m_nkyName = getNkyFileName();
        }
        initPanel();
        // Only this constructor sets a preferred size; the constructor taking a file name keeps
        // the layout's own size.
        setPreferredWidth(SwingUtils.scaleSize(PANEL_WIDTH));
        setPreferredHeight(SwingUtils.scaleSize(PANEL_HEIGHT));
    }

    public HardwareSLRsPanel(HardwareDevice device, String nkyFilename) {
        super(new BorderLayout());
        m_device = device;
        m_nkyName = nkyFilename;
        initPanel();
    }

    /**
     * Only affects later calls such as createKeysPanel, setKeysInfo or reloadKeysPanel; the panel
     * is not refreshed here.
     */
    public void setDonotReadKey(boolean b) {
        m_donotReadAesKey = b;
    }

    public void setAesKeyWriable(boolean b) {
        m_aesKeyWritable = b;
    }

    private void initPanel() {
        m_sgp = new ScrollableGridPanel();
        m_gridPanel = m_sgp.getGridPanel();
        // Must run before createKeysPanel, which calls updateOverlay and therefore needs m_overlay
        // to exist.
        createOverlayComponent(m_sgp);
        createKeysPanel();
        add(m_overlay, BorderLayout.CENTER);
    }

    /**
     * get the number of keys
     * 
     * @return
     */
    public int getNumKeys() {
        return m_keyLines.size();
    }

    /**
     * get each key value
     * 
     * @return
     */
    public ArrayList<String> getKeysValue() {
        // Returns null, not an empty list, when there are no lines; lines without a readable key
        // contribute "" so the list size still equals getNumKeys.
        if (m_keyLines.size() > 0) {
            ArrayList<String> value = new ArrayList<String>();
            for (KeyLine line : m_keyLines) {
                value.add(line.getKeyValue());
            }
            return value;
        }
        return null;
    }

    /* Read the keys from the NKY file, or show the overlay if they can't be read */
    private void createKeysPanel() {
        StringVector sv = new StringVector();
        // The && short-circuits, so when reading is disabled isValidNkyFile is not called and sv
        // stays empty, which suppresses the error dialog below.
        if (!m_donotReadAesKey && HardwareEFuse.isValidNkyFile(m_device, m_nkyName, sv)) {
            removeAllKeyEntries();
            // sv is reused: on success it is replaced by the key list, while on failure it keeps
            // the messages that isValidNkyFile put into it.
            sv = HardwareEFuse.getAESkeys(m_device, m_nkyName);
            StringVector svObfuscate = HardwareEFuse.getObfuscatedAESkeys(m_device, m_nkyName);
            if (svObfuscate.isEmpty()) {
                m_hasObfuscateKey = false;
            } else {
                m_hasObfuscateKey = true;
                sv = svObfuscate; // user either obfuscate or AES key
            }
            for (String s : sv) {
                if (Strings.isValid(s)) {
                    // A blank entry still gets its own line, so the row numbers keep the key
                    // positions from the file; setKeysValue, by contrast, drops blank entries.
                    m_keyLines.add(new KeyLine(m_keyLines.size(), s));
                } else {
                    // no key was set
                    m_keyLines.add(new KeyLine(m_keyLines.size(), ""));
                }
            }

            for (KeyLine line : m_keyLines) {
                line.add();
            }

            if (m_keyLines.size() > 0) {
                // Hides the overlay; the lines just added stay, since only updateOverlay(true,
                // ...) removes them.
                updateOverlay(false, "");
            } else {
                updateOverlay(true, NO_AES_KEY);
            }
        } else {
            removeAllKeyEntries();
            if (m_donotReadAesKey) {
                updateOverlay(true, NOT_READABLE);
            } else if (Strings.isValid(m_nkyName)) {
                updateOverlay(true, INVALID_NKY);
            } else {
                updateOverlay(true, NA);
            }
            if (sv.size() > 0) {
                HardwareEFuse.showErrorNkyFileMessage(this, sv);
            }
        }
    }

    /**
     * show the given AES key values
     * 
     * @param keysValue
     */
    public void setKeysValue(ArrayList<String> keysValue) {
        // A null or empty list leaves the panel, its overlay and m_nkyName untouched.
        if (keysValue != null && keysValue.size() > 0) {
            removeAllKeyEntries();
            // Values set this way have no file behind them, so getDeviceNkyName returns ""
            // afterwards.
            m_nkyName = "";
            for (String s : keysValue) {
                if (Strings.isValid(s)) {
                    m_keyLines.add(new KeyLine(m_keyLines.size(), s));
                }
            }
            for (KeyLine line : m_keyLines) {
                line.add();
            }
            if (m_keyLines.size() > 0) {
                updateOverlay(false, "");
            } else {
                // Reached when every given value was blank, e.g. ["", null] builds no lines.
                updateOverlay(true, NOT_READABLE);
            }
        }
    }

    /**
     * Show the keys read from an NKY file
     * 
     * @param nkyname
     * @param svAesKeys
     * @param svObfuscatedKeys
     */
    public void setKeysInfo(String nkyname, StringVector svAesKeys, StringVector svObfuscatedKeys) {
        if (m_aesKeyWritable) {
            removeAllKeyEntries();
            m_nkyName = nkyname;
            // show no keys if the key isn't readable, otherwise prefer the obfuscated keys
            StringVector sv;
            // When reading is disabled, both key lists are ignored and no lines are built, which
            // ends in the NOT_READABLE overlay.
            if (m_donotReadAesKey) {
                m_hasObfuscateKey = false;
                sv = new StringVector();
            } else if (svObfuscatedKeys != null && svObfuscatedKeys.size() > 0) {
                m_hasObfuscateKey = true;
                sv = svObfuscatedKeys; // user either obfuscate or AES key
            } else {
                m_hasObfuscateKey = false;
                sv = svAesKeys;
            }
            for (String s : sv) {
                if (Strings.isValid(s)) {
                    m_keyLines.add(new KeyLine(m_keyLines.size(), s));
                } else {
                    m_keyLines.add(new KeyLine(m_keyLines.size(), ""));
                }
            }

            for (KeyLine line : m_keyLines) {
                line.add();
            }

            if (m_keyLines.size() > 0) {
                updateOverlay(false, "");
                // Re-laid out only when lines exist; the overlay branch removes the components
                // anyway.
                m_gridPanel.reLayout();
            } else {
                if (m_donotReadAesKey) {
                    updateOverlay(true, NOT_READABLE);
                } else {
                    updateOverlay(true, NO_AES_KEY);
                }
            }
        }
    }

    public void showNotReadableOverylay() {
        m_nkyName = "";
        updateOverlay(true, NOT_READABLE);
    }

    public void showOverlay(String nkyname) {
        m_nkyName = nkyname;
        if (m_donotReadAesKey) {
            updateOverlay(true, NOT_READABLE);
        } else if (Strings.isValid(m_nkyName)) {
            updateOverlay(true, INVALID_NKY);
        } else {
            updateOverlay(true, NA);
        }
    }

    private JComponent createOverlayComponent(JComponent comp) {
        m_overlay = new HDefaultOverlayable(comp);
        // Placeholder text only; createKeysPanel replaces it straight after construction.
        m_overlay.setOverlayText("Not available");
        return m_overlay;
    }

    /**
     * Show or hide the overlay text; showing it also removes the key lines
     * 
     * @param bShow
     */
    private void updateOverlay(boolean bShow, String s) {
        if (bShow) {
            m_overlay.setOverlayText(s);
            // Showing a message always discards the current key lines, so callers that add lines
            // must call this with false afterwards, never true.
            removeAllKeyEntries();
            m_hasObfuscateKey = false;
        }
        m_overlay.setOverlayVisible(bShow);
    }

    /*
     * Remove keys list from the panel
     */
    public void removeAllKeyEntries() {
        for (KeyLine line : m_keyLines) {
            line.remove();
        }
        // Components are taken off the grid before the list is emptied; clearing first would leave
        // orphaned fields on screen.
        m_keyLines.clear();
    }

    /**
     * Re-read the keys as the nky file may change.
     * 
     * @param nkyFilename
     */
    public void reloadKeysPanel(String nkyFilename) {
        m_nkyName = nkyFilename;
        // Checked before the file name, so disabled reading wins even for a valid name.
        if (m_donotReadAesKey) {
            removeAllKeyEntries();
            updateOverlay(true, NOT_READABLE);
        } else if (Strings.isValid(nkyFilename)) {
            createKeysPanel();
        } else {
            removeAllKeyEntries();
            updateOverlay(true, NA);
        }
    }

    /**
     * Set white or task background to the key area, unless the upgraded look and feel is used.
     * 
     * @param bEnable
     */
    public void setSgpBackground(boolean bEnable) {

        JScrollPane scrollPane = m_sgp.getScrollPane();

        if (!HSystem.upgradeLookAndFeel()) {
            if (bEnable) {
                setBackground(Color.WHITE);
                m_sgp.setBackground(Color.WHITE);
                scrollPane.setBackground(Color.WHITE);
                scrollPane.getViewport().setBackground(Color.WHITE);
                m_gridPanel.setBackground(Color.WHITE);
            } else {
                setBackground(SGP_BACKGROUND);
                m_sgp.setBackground(SGP_BACKGROUND);
                scrollPane.setBackground(SGP_BACKGROUND);
                scrollPane.getViewport().setBackground(SGP_BACKGROUND);
                m_gridPanel.setBackground(SGP_BACKGROUND);
            }
        }
        setKeyLinesBackground(bEnable);
    }

    private void setKeyLinesBackground(boolean bEnable) {
        for (KeyLine line : m_keyLines) {
            line.setBackground(bEnable);
        }
    }

    // get nky file name
    private String getNkyFileName() {
        if (m_device == null) {
            return "";
        }
        StringVector sv = new StringVector();
        // getNkyFile fills sv on success; only its first string is used as the file name.
        if (HardwareEFuse.getNkyFile(m_device, sv)) {
            return sv.getFirstString();
        }
        return "";
    }

    public String getDeviceNkyName() {
        return m_nkyName;
    }

    /**
     * Method to check the efuse device with obfuscated key for key label
     * 
     * @return is obfuscated efuse
     */
    public boolean hasObfuscateKey() {
        return m_hasObfuscateKey;
    }

    /**
     * Inner class that represents the label and the input key which holds value of AES Key or Obfuscate Key
     */
    protected class KeyLine {
        private static final String HEX = "H";
        private static final String AES_KEY = "AES Key ";
        private static final String UNDERSCORE = "_";
        private int m_index;
        private HLabel m_label;
        /**
         * Holds either the zero-padded key under the hex mask or the NO_AES_KEY message;
         * hasAESkeyValue tells the two apart.
         */
        HFormattedTextField m_keyTF;
        private MaskFormatter m_aesFormatter;

        /**
         * Line constructor
         * 
         * @param lineIdx
         * @param keyValue
         */
        public KeyLine(int lineIdx, String keyValue) {
            m_index = lineIdx;
            initComponents(keyValue);
        }

        private void initComponents(String keyValue) {
            m_label = new HLabel(getKeyLabel());
            boolean bHasKeyValue = Strings.isValid(keyValue);
            // The formatter is left null for an empty key, and hasAESkeyValue relies on that to
            // report no value.
            m_aesFormatter = null;
            if (bHasKeyValue) {
                try {
                    formatMask(EFuseWizard.AES_KEY_LENGTH);
                } catch (Exception e) {
                    // should never happen
                    m_aesFormatter = null;
                }
            }

            String tip = "Formatted Text Field";
            m_keyTF = new HFormattedTextField(keyValue, PAResourceEtoH.HardwareSLRsPanel_FORMATTED_TEXT_FIELD);
            if (bHasKeyValue) {
                // Pads the key to AES_KEY_LENGTH with leading zeros, so a short key fills every
                // mask position; the formatter is installed before the text is set so the text
                // passes through the mask.
                keyValue = LabtoolsUtils.fillLeadingZeros(keyValue, EFuseWizard.AES_KEY_LENGTH);
                m_aesFormatter.install(m_keyTF);
                m_keyTF.setText(keyValue);
            } else {
                m_keyTF.setText(NO_AES_KEY);
            }

            // Keys are shown only, never typed in, so the field is read-only in every case.
            m_keyTF.setEditable(false);
        }

        /**
         * Method to check if the line holds a key value rather than one of the placeholder messages.
         * 
         * @return hasAESReadableValue
         */
        public boolean hasAESkeyValue() {
            String keyValue = m_keyTF.getText();
            // A line counts as holding a key only if it got a formatter, has text and that text is
            // none of the placeholder messages.
            return (m_aesFormatter != null) && Strings.isValid(keyValue) && (!keyValue.equals(NO_AES_KEY))
                    && (!keyValue.equals(NA)) && (!keyValue.equals(NOT_READABLE));
        }

        private void formatMask(int len) throws ParseException {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < len; i++) {
                // Puts an underscore before every fourth hex slot except the first; for len 8 the
                // loop gives "HHHH_HHHH", and in general it inserts (len - 1) / 4 separators. H is
                // the MaskFormatter slot for one hex digit.
                if (i > 0 && i % 4 == 0) {
                    sb.append(UNDERSCORE);
                }
                sb.append(HEX);
            }
            m_aesFormatter = new MaskFormatter();
            m_aesFormatter.setMask(sb.toString());
        }

        private String getKeyLabel() {
            // Index 0 yields "AES Key 0 ", with a trailing space before the field.
            return AES_KEY + m_index + " ";
        }

        /**
         * Add the key with label container to the parent models panel.
         */
        public void add() {
            // Column 0 holds the label and column 1 the key field, both in the row given by
            // m_index.
            m_gridPanel.addComponent(0, m_index, m_label, false);
            m_gridPanel.addComponent(1, m_index, m_keyTF, true);
        }

        /**
         * Return the key text, or an empty string if the line holds no key.
         */
        public String getKeyValue() {
            if (hasAESkeyValue()) {
                return m_keyTF.getText();
            }
            return "";

        }

        // removes the line's components from the grid panel
        public void remove() {
            // Removes components by reference, so it works even after later lines have been added.
            m_gridPanel.removeComponent(m_label);
            m_gridPanel.removeComponent(m_keyTF);
        }

        /**
         * enable or disable the line's components
         * 
         * @param bEnable
         */
        public void setBackground(boolean bEnable) {
            // Despite the name this toggles the enabled state, not a colour; setSgpBackground
            // relies on this for each line.
            m_label.setEnabled(bEnable);
            m_keyTF.setEnabled(bEnable);
        }

    }

}

/*
 * Guides the user through programming the one-time eFUSE registers of a hardware device, then runs
 * the programming command as a long task. The constructor first asks HardwareEFuse which registers
 * are readable, writable and already programmed, and caches the values and bit sets in shared
 * fields. Only then are the pages built, and their constructors and listeners read those fields.
 * Pages pass control through their own Next actions: welcome, the AES or cryptographic key page,
 * the USER page (skipped from the 7 series AES page), control register, security register on
 * UltraScale parts, export and summary. Finish may ask for confirmation, then hides the dialog and
 * runs ProgramEFuseTask, which gathers every page's selections into one
 * LabtoolsCommands.programEFuse call.
 */
package ui.dlg.labtools.vdp;

import com.jidesoft.dialog.AbstractDialogPage;
import com.jidesoft.dialog.PageEvent;
import com.jidesoft.dialog.PageList;
import com.jidesoft.dialog.PageListener;
import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.swing.JideBoxLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.MaskFormatter;

import ui.cmd.CommandsProcessor;
import ui.cmd.LabtoolsCommands;
import ui.data.chipscope.DebugProbe;
import ui.data.common.collection.StringVector;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.vdp.HardwareEFuse;
import ui.data.labtools.vdp.HardwareEFuseRegDetails;
import ui.data.labtools.vdp.HardwareEFuseRegDetailsIter;
import ui.data.labtools.vdp.HardwareEFuseRegDetailsVector;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.labtools.EFuseRegTableModel;
import ui.dlg.labtools.EFuseRegTablePanel;
import ui.dlg.labtools.LabtoolsWizardDialog;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.PAResourceEtoH;
import ui.resource.utils.HResourceUtils;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.checkbox.HCheckBoxPanel;
import ui.utils.jide.table.HTable;
import ui.utils.jide.tip.HBalloonTip;
import ui.utils.jide.wizard.HCompletionWizardPage;
import ui.utils.jide.wizard.HWelcomeWizardPage;
import ui.utils.jide.wizard.HWizardPage;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HEmptyBorder;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.label.HMultilineLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.text.HFormattedTextField;
import ui.utils.swing.text.HTextField;
import ui.utils.time.HSwingTimer;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

/**
 * Holds the device state that all inner pages share. The inner page classes are non-static, so
 * they read and update these fields directly. For that reason the device queries in _initEfuseInfo
 * have to finish before any page object is constructed.
 */
public class EFuseWizard extends LabtoolsWizardDialog {
    /* ***************************  general ********************************* */

    private static final String TITLE = "Program eFUSE Registers";
    /**
     * Titles for the key page: the plain AES title on 7 series parts, the cryptographic title when
     * CryptoPage takes the key slot.
     */
    private static final String AES_PAGE_TITLE = "AES Key Setup (optional)";
    private static final String CRYPTO_PAGE_TITLE = "Cryptographic Key Setup (optional)";
    private static final String DESCRIPTION = "This wizard will guide you through eFUSE programming.";
    private static final String INVALID_NKY = "Invalid NKY file";
    /**
     * Sentinel texts shown in place of a value. NA means no value is available and NR means the
     * register cannot be read; masks are removed before either is set.
     */
    private static final String NA = "Not available";
    private static final String NR = "Not readable";

    /**
     * Mask character for MaskFormatter: each H position accepts one hexadecimal digit, so a mask
     * of n H characters holds n * 4 bits.
     */
    private static final String HEX = "H"; // Hexadecimal number format
    /**
     * Blank and zero patterns are compared with a field's text to tell an empty or all-zero entry
     * from a real value. They follow the layout from getFormatMask, which groups digits in fours
     * from the right, so a 6-digit field reads HH_HHHH and matches 00_0000.
     */
    private static final String BLANK_LOWER_PATTERN = "  ";
    private static final String ZERO_LOWER_PATTERN = "00";
    private static final String BLANK_HIGHER_PATTERN = "  _    ";
    private static final String ZERO_HIGHER_PATTERN = "00_0000";
    /**
     * Prefix used when USER[31:8] has no value. With the two USER[7:0] digits appended it forms
     * 0000_0000, the 32-bit layout grouped from the left, unlike the 00_0000 layout of the 24-bit
     * field itself.
     */
    private static final String ZERO_HIGHER_PATTERN2 = "0000_00";
    private static final String BLANK_USER_PATTERN = "    _    ";
    private static final String BLANK_USER_128BITS_PATTERN = "    _    _    _    _    _    _    _    ";
    private static final String ZERO_USER_PATTERN = "0000_0000";
    private static final String ZERO_USER_128BITS_PATTERN = "0000_0000_0000_0000_0000_0000_0000_0000";
    private static final String UNDERSCORE = "_";
    /**
     * Appended to a caution from a register table so the confirm dialog explains what OK and
     * Cancel do.
     */
    private static final String OK_OR_CANCEL = "\nPlease press 'Cancel' if you don't wish to have this bit eFUSE programmed, else press 'OK' to proceed.";

    /**
     * Size of the array built by getFuseTypes: AES, USER, Control, Security, RSA and USER128. 7
     * series parts scan only the first three, see THREE_REGS.
     */
    private static final int MAX_FUSE_TYPES = 6;
    /**
     * Lengths in hex digits of the 7 series split USER fields: 2 digits for USER[7:0] and 6 digits
     * for USER[31:8].
     */
    private static final int LOWER_LEN = 2;
    private static final int HIGHER_LEN = 6;
    /**
     * Lengths in bits. Divided by 4 they give the hex digit counts passed to getFormatMask, e.g.
     * 32 / 4 = 8 digits for the USER field and 128 / 4 = 32 digits for USER128.
     */
    private static final int USER_BIT_LEN = 32;
    private static final int USER_BIT128_LEN = 128;
    /**
     * Control and security registers are 24 bits wide; this caps the binary conversion and the
     * scan in getInvalidBit.
     */
    private static final int CONTROL_BIT_LEN = 24;
    private static final int SECURITY_BIT_LEN = 24;
    /**
     * Selectors for getFuseTypes and getFuseTypeNamesWith: list read-disabled, write-disabled or
     * already programmed registers.
     */
    private static final int EFUSE_DISABLE_READ = 0;
    private static final int EFUSE_DISABLE_WRITE = 1;
    private static final int EFUSE_PROGRAMMED = 2;

    /**
     * Key lengths in hex digits: 64 digits hold a 256-bit AES key and 96 digits a 384-bit RSA key
     * digest. The latter becomes the bit count RSA_BIT_LEN = 96 * 4 = 384.
     */
    public static int AES_KEY_LENGTH = 64;
    public static int RSA_KEY_LENGTH = 96;
    private static final int RSA_BIT_LEN = (RSA_KEY_LENGTH * 4);

    /* ***************************  member data ********************************* */
    private ProjectTab m_projTab;
    /**
     * Device whose eFUSEs are read and programmed; passed to every HardwareEFuse query and to the
     * final program and refresh commands.
     */
    private HardwareDevice m_device;
    private WelcomePage m_welcomePage;
    private AESPage m_aesPage;
    private USERPage m_userPage;
    private ControlRegPage m_controlPage;
    private SecurityRegPage m_securityPage;
    private ExportPage m_exportPage;
    private CompletionPage m_completionPage;
    /**
     * Family flags from HardwareEFuse. m_isSeries7 switches to the split USER fields on the AES
     * page and a three-register scan. m_isUltraScale adds RSA, USER128 and security register
     * handling.
     */
    private boolean m_isSeries7;
    private boolean m_isUltraScale;
    /**
     * One balloon shared by all pages for validation hints, created lazily by getBalloonTip.
     */
    protected HBalloonTip m_balloonTip;
    private boolean m_hasControlRegDetails = false;
    private boolean m_hasSecurityRegDetails = false;

    /**
     * Per-bit details of the control and security registers as reported by HardwareEFuse. Table
     * models are built from these vectors, and updateControlPage or updateSecurityPage replace
     * them with fresh reads.
     */
    private HardwareEFuseRegDetailsVector m_controlDetailsVec;
    private HardwareEFuseRegDetailsVector m_securityDetailsVec;

    /**
     * Programmed flags and read-back values for each register, filled in _initEfuseInfo. A value
     * stays empty when its register is not programmed, and the RSA value also stays empty when it
     * is not readable.
     */
    private boolean m_isAESkeyProgrammed = false;
    private boolean m_isRSAkeyProgrammed = false;
    private boolean m_isLowerUserBitsProgrammed = false;
    private boolean m_isHigherUserBitsProgrammed = false;
    private boolean m_isUserBitsProgrammed = false;
    private boolean m_isUser128BitsProgrammed = false;
    private boolean m_isControlRegProgrammed = false;
    private boolean m_isSecurityRegProgrammed = false;
    /**
     * Number of registers reported as programmed. The welcome page uses it for its note, and the
     * summary page uses it to decide whether to show the summary.
     */
    private int m_programmedCount = 0;
    private ArrayList<String> m_sAESkeysValue = new ArrayList<String>();
    private String m_sRSAkeyValue = "";
    private String m_lowerBits = "";
    private String m_higherBits = "";
    private String m_userBits = "";
    private String m_user128Bits = "";
    private String m_controlBits = "";
    private String m_securityBits = "";

    /**
     * Bit indices that are already 1 in each programmed value, built by setBitsInfo. The RSA and
     * USER sets count from the most significant end, the control and security sets from bit 0,
     * which matches how getInvalidUserBit and getInvalidBit read them.
     */
    private HashSet m_setRSA = new HashSet();
    private HashSet m_setUser = new HashSet();
    private HashSet m_setUser128 = new HashSet();
    private HashSet m_setControl = new HashSet();
    private HashSet m_setSecurity = new HashSet();
    /**
     * Bit positions of control and security details that are not hidden. getInvalidBit reports a
     * cleared bit only if it is also in this set.
     */
    private HashSet m_setVisibleControlBit = new HashSet();
    private HashSet m_setVisibleSecurityBit = new HashSet();

    /**
     * Scan bounds for register lists: three registers on 7 series parts, six on UltraScale.
     */
    private static final int THREE_REGS = 3;
    private static final int ULTRA_SCALE_REGS = 6;
    /**
     * Separators returned by CompletionPage.AddCommaOr when building the list of what can still be
     * programmed.
     */
    private static final String msgOr = " or ";
    private static final String msgComma = ", ";
    /**
     * Read and write permission flags per register. On parts that are not UltraScale, the RSA and
     * USER128 flags keep their false defaults and the security flags are set to false.
     */
    private boolean m_canWriteAESKey;
    private boolean m_canWriteRSAKey;
    private boolean m_canWriteUserBits;
    private boolean m_canWriteUser128Bits;
    private boolean m_canWriteControlBits;
    private boolean m_canWriteSecurityBits;
    private boolean m_canReadAESKey;
    private boolean m_canReadRSAKey;
    private boolean m_canReadUserBits;
    private boolean m_canReadUser128Bits;
    private boolean m_canReadControlBits;
    private boolean m_canReadSecurityBits;
    /**
     * Number of registers whose reading or writing is disabled, counted over three registers plus
     * three more on UltraScale. A nonzero count adds a welcome note and a summary line, and
     * noWritableFuse compares the write count with the register count.
     */
    private int m_disableReadCount;
    private int m_disableWriteCount;

    /* ***************************  constructor/destructor ********************* */
    public EFuseWizard ( ProjectTab tab, HardwareDevice device ) {
        // The dialog is owned by the project tab's top-level frame and bound to the device's
        // target.
        super( tab.getTopLevelFrame(), device.getTarget(), TITLE );
        m_projTab = tab;
        m_device = device;

        // Device state is loaded before initPages, because every page built afterwards reads these
        // flags and values in its constructor.
        _initEfuseInfo();

        initPages();

        // The content pane is 930 pixels wide instead of 825 (height 500) when the RSA digest is
        // programmed, leaving room for the extra current-value row on the crypto page.
        this.getContentPane().setPreferredSize( new Dimension( m_isRSAkeyProgrammed ? 930 : 825, 500 ) );
    }

    /* ***************************  methods ********************************* */

    private int getInvalidBit ( HashSet setBits, HashSet setVisible, int len, String strBinValue ) {
        // Finds the lowest bit that is programmed, visible and would be cleared by the new binary
        // value; returns -1 when no bit is or the set is empty. Bit i is read at index len - (i +
        // 1), from the right end. Example: setBits {1}, setVisible {1}, value "0101" (len cut from
        // 24 to 4). Bit 0 is not in the set; bit 1 reads index 2, which is '0', so 1 is returned.
        if ( setBits == null || setBits.isEmpty() ) return -1;

        int iSize = strBinValue.length();

        // A shorter value shrinks the scan so charAt stays in range; bits beyond the string length
        // are not checked.
        if ( iSize < len ) {
            len = iSize;
        }

        for ( int i = 0; i < len; i++ ) {
            if ( setBits.contains( i ) && setVisible.contains( i ) && strBinValue.charAt ( len - ( i + 1 ) ) == '0' ) {
                return i;
            }
        } // for i

        return -1;
    }

    private int getInvalidUserBit ( String sUser, int bitsLen, HashSet user_set ) {

        // Compares a hex value with the bits already programmed in a register. Returns the index
        // of the first bit that is in user_set but 0 in the new value, or -1. An empty set or the
        // NA and NR sentinel texts never count as conflicts.
        if ( user_set == null || user_set.isEmpty() ) return -1;

        if ( sUser.equals( NA ) || sUser.equals( NR ) ) return -1;

        final String userStr = "    ";
        // hex2Bin turns the hex text into binary, and the loop reads index i from the left, so
        // index 0 is the most significant bit. Callers turn an index into a bit number with
        // bitsLen - (i + 1): index 0 of a 32-bit value is reported as bit 31.
        String strBinValue = DebugProbe.hex2Bin( sUser, bitsLen, userStr );
        int iSize = strBinValue.length();
        int len = bitsLen;

        if ( iSize < len ) {
            len = iSize;
        }

        for ( int i = 0; i < len; i++ ) {
            if ( user_set.contains( i ) && strBinValue.charAt ( i ) == '0' ) {
                return i;
            }
        }

        return -1;
    }

    private boolean addSetElements ( HashSet setBits, int len, String binStr, boolean bNeedReverse ) {
        // Records the index of every '1' in binStr; an empty string adds nothing and returns
        // false. With bNeedReverse the index counts from the right end. Example: "0011" gives {0,
        // 1} reversed and {2, 3} unreversed, while "0110" gives {1, 2} either way.
        if ( Strings.isEmpty( binStr ) ) return false;

        int iSize = binStr.length();

        if ( iSize < len ) {
            len = iSize;
        }
        if ( bNeedReverse ) {
            for ( int i = 0, j = len - 1; i < len; i++, j-- ) {
                if ( binStr.charAt( j ) == '1' ) setBits.add( i );
            }
        } else {
            for ( int i = 0; i < len; i++ ) {
                if ( binStr.charAt( i ) == '1' ) setBits.add( i );
            }
        }

        return true;
    }

    private void setBitsInfo () {
        // Fills the programmed-bit sets from the values read in _initEfuseInfo. An empty value
        // leaves its set empty, which turns off the matching conflict check. RSA and USER values
        // are stored MSB-first, control and security LSB-first.
        final String rsaStr = "    ";
        if ( Strings.isValid( m_sRSAkeyValue ) ) {
            final String rsaStrUpdated = DebugProbe.hex2Bin( m_sRSAkeyValue, RSA_BIT_LEN, rsaStr );
            addSetElements( m_setRSA, RSA_BIT_LEN, rsaStrUpdated, false );
        }

        final String userStr = "    ";
        String userStrUpdated = userStr;
        if ( Strings.isValid( m_userBits ) ) {
            userStrUpdated = DebugProbe.hex2Bin( m_userBits, USER_BIT_LEN, userStr );
            addSetElements( m_setUser, USER_BIT_LEN, userStrUpdated, false );
        }

        final String user128Str = "    ";
        String user128StrUpdated = user128Str;
        if ( Strings.isValid( m_user128Bits ) ) {
            user128StrUpdated = DebugProbe.hex2Bin( m_user128Bits, USER_BIT128_LEN, user128Str );
            addSetElements( m_setUser128, USER_BIT128_LEN, user128StrUpdated, false );
        }

        final String controlStr = "    ";
        String controlStrUpdated = controlStr;
        if ( Strings.isValid( m_controlBits ) ) {
            controlStrUpdated = DebugProbe.hex2Bin( m_controlBits, CONTROL_BIT_LEN, controlStr );
            addSetElements( m_setControl, CONTROL_BIT_LEN, controlStrUpdated, true );
        }

        final String securityStr = "    ";
        String securityStrUpdated = securityStr;
        if ( Strings.isValid( m_securityBits ) ) {
            securityStrUpdated = DebugProbe.hex2Bin( m_securityBits, SECURITY_BIT_LEN, securityStr );
            addSetElements( m_setSecurity, SECURITY_BIT_LEN, securityStrUpdated, true );
        }
    }

    private void _initEfuseInfo () {
        // Runs once from the constructor. It reads family, permissions, programmed flags and
        // values, then derives counts, bit sets and register details, in that order: setBitsInfo
        // needs the values, and the counts need the flags.
        m_isSeries7 = HardwareEFuse.isAny7Series( m_device );
        m_isUltraScale = HardwareEFuse.isUltraScale( m_device );

        m_canReadAESKey = HardwareEFuse.isEfuseRegReadable( m_device,
                HardwareEFuse.eFuseRegType.efRegAesKey.getId() );
        m_canReadUserBits = HardwareEFuse.isEfuseRegReadable( m_device,
                HardwareEFuse.eFuseRegType.efRegUser.getId() );
        m_canReadControlBits = HardwareEFuse.isEfuseRegReadable( m_device,
                HardwareEFuse.eFuseRegType.efRegControl.getId() );
        m_canWriteAESKey = HardwareEFuse.isEfuseRegWriteable( m_device,
                HardwareEFuse.eFuseRegType.efRegAesKey.getId() );
        m_canWriteUserBits = HardwareEFuse.isEfuseRegWriteable( m_device,
                HardwareEFuse.eFuseRegType.efRegUser.getId() );
        m_canWriteControlBits = HardwareEFuse.isEfuseRegWriteable( m_device,
                HardwareEFuse.eFuseRegType.efRegControl.getId() );

        // Each of AES, USER and control that cannot be read, or written, adds one. Example: AES
        // unreadable, USER and control readable gives a read count of 1.
        m_disableReadCount = ( m_canReadAESKey ? 0 : 1 ) + ( m_canReadUserBits ? 0 : 1 )
                + ( m_canReadControlBits ? 0 : 1 );
        m_disableWriteCount = ( m_canWriteAESKey ? 0 : 1 ) + ( m_canWriteUserBits ? 0 : 1 )
                + ( m_canWriteControlBits ? 0 : 1 );

        if ( m_isUltraScale ) {
            m_canReadRSAKey = HardwareEFuse.isEfuseRegReadable( m_device,
                    HardwareEFuse.eFuseRegType.efRegRsa.getId() );
            m_canWriteRSAKey = HardwareEFuse.isEfuseRegWriteable( m_device,
                    HardwareEFuse.eFuseRegType.efRegRsa.getId() );
            m_canReadUser128Bits = HardwareEFuse.isEfuseRegReadable( m_device,
                    HardwareEFuse.eFuseRegType.efRegRes1.getId() );
            m_canWriteUser128Bits = HardwareEFuse.isEfuseRegWriteable( m_device,
                    HardwareEFuse.eFuseRegType.efRegRes1.getId() );
            m_canReadSecurityBits = HardwareEFuse.isEfuseRegReadable( m_device,
                    HardwareEFuse.eFuseRegType.efRegSecurity.getId() );
            m_canWriteSecurityBits = HardwareEFuse.isEfuseRegWriteable( m_device,
                    HardwareEFuse.eFuseRegType.efRegSecurity.getId() );

            // RSA, USER128 and security exist only on UltraScale, so only there do they add to the
            // disabled counts.
            m_disableReadCount += m_canReadRSAKey ? 0 : 1;
            m_disableReadCount += m_canReadUser128Bits ? 0 : 1;
            m_disableReadCount += m_canReadSecurityBits ? 0 : 1;

            m_disableWriteCount += m_canWriteRSAKey ? 0 : 1;
            m_disableWriteCount += m_canWriteUser128Bits ? 0 : 1;
            m_disableWriteCount += m_canWriteSecurityBits ? 0 : 1;

        } else {
            // Security permissions are set false so the security checks elsewhere stay off on
            // other families.
            m_canReadSecurityBits = false;
            m_canWriteSecurityBits = false;
        }

        // The assignment inside the condition both stores the programmed flag and tests it. AES
        // key entries are copied with empty strings in place of invalid ones, so positions still
        // match the key list. USER[7:0] is looked up only when the AES key is programmed.
        if ( m_isAESkeyProgrammed = HardwareEFuse.isEfuseRegProgrammed( m_device,
                HardwareEFuse.eFuseRegType.efRegAesKey.getId() ) ) {
            StringVector sv = HardwareEFuse.getAesKeysReg( m_device );
            m_sAESkeysValue.clear();
            if ( sv != null && sv.size() > 0 ) {
                for (String s : sv) {
                    if ( Strings.isValid( s ) ) {
                        m_sAESkeysValue.add( s );
                    } else {
                        m_sAESkeysValue.add( "" );
                    }
                }
            }

            m_isLowerUserBitsProgrammed = HardwareEFuse.isEfuseRegProgrammed( m_device,
                    HardwareEFuse.eFuseRegType.efRegUser7Lsb.getId() );
            m_lowerBits = HardwareEFuse.getEfusReg( m_device,
                    HardwareEFuse.eFuseRegType.efRegUser7Lsb.getId() );
        }

        // USER[31:8] is read on its own register id, independently of the AES key.
        if ( m_isHigherUserBitsProgrammed = HardwareEFuse.isEfuseRegProgrammed( m_device,
                HardwareEFuse.eFuseRegType.efRegUser7Msb.getId() ) ) {
            m_higherBits = HardwareEFuse.getEfusReg( m_device,
                    HardwareEFuse.eFuseRegType.efRegUser7Msb.getId() );
        }

        if ( m_isUserBitsProgrammed = HardwareEFuse.isEfuseRegProgrammed( m_device,
                HardwareEFuse.eFuseRegType.efRegUser.getId() ) ) {
            m_userBits = HardwareEFuse.getEfusReg( m_device,
                    HardwareEFuse.eFuseRegType.efRegUser.getId() );
        }

        if ( m_isControlRegProgrammed = HardwareEFuse.isEfuseRegProgrammed( m_device,
                HardwareEFuse.eFuseRegType.efRegControl.getId() ) ) {
            m_controlBits = HardwareEFuse.getEfusReg( m_device,
                    HardwareEFuse.eFuseRegType.efRegControl.getId() );
        }

        if ( m_isUltraScale ) {
            m_isRSAkeyProgrammed = HardwareEFuse.isEfuseRegProgrammed( m_device,
                    HardwareEFuse.eFuseRegType.efRegRsa.getId() );
            // The RSA value is fetched only when it is also readable. Otherwise m_sRSAkeyValue
            // stays empty, and setBitsInfo builds no RSA conflict set.
            if ( m_isRSAkeyProgrammed && m_canReadRSAKey ) {
                m_sRSAkeyValue = HardwareEFuse.getEfusReg( m_device,
                        HardwareEFuse.eFuseRegType.efRegRsa.getId() );
            }
            if ( m_isUser128BitsProgrammed = HardwareEFuse.isEfuseRegProgrammed( m_device,
                    HardwareEFuse.eFuseRegType.efRegRes1.getId() ) ) {
                m_user128Bits = HardwareEFuse.getEfusReg( m_device,
                        HardwareEFuse.eFuseRegType.efRegRes1.getId() );
                // Only the last 32 characters are kept, the digit count of a 128-bit hex value.
                // For example, a 34-character reply loses its first two characters.
                int sLen = m_user128Bits.length();
                if ( sLen > USER_BIT_LEN ) {
                    m_user128Bits = m_user128Bits.substring( sLen - USER_BIT_LEN );
                }
            }
            if ( m_isSecurityRegProgrammed = HardwareEFuse.isEfuseRegProgrammed( m_device,
                    HardwareEFuse.eFuseRegType.efRegSecurity.getId() ) ) {
                m_securityBits = HardwareEFuse.getEfusReg( m_device,
                        HardwareEFuse.eFuseRegType.efRegSecurity.getId() );
            }
        }

        // AES, RSA, USER and USER128 count only if readable as well as programmed; control and
        // security count whenever programmed. Example: AES programmed but unreadable, plus control
        // programmed, gives 1.
        m_programmedCount = ( m_canReadAESKey ? ( m_isAESkeyProgrammed ? 1 : 0 ) : 0 )
                + ( m_canReadRSAKey ? ( m_isRSAkeyProgrammed ? 1 : 0 ) : 0 )
                + ( m_canReadUserBits ? ( m_isUserBitsProgrammed ? 1 : 0 ) : 0 )
                + ( m_canReadUser128Bits ? ( m_isUser128BitsProgrammed ? 1 : 0 ) : 0 )
                + ( m_isControlRegProgrammed ? 1 : 0 ) + ( m_isSecurityRegProgrammed ? 1 : 0 );

        // Must follow the reads above: setBitsInfo turns the values into bit sets, and
        // initRegDetailsVectors loads the table details and visible bits.
        setBitsInfo();
        initRegDetailsVectors();
    }

    private void initRegDetailsVectors () {
        // Clears the visible-bit sets, fills fresh detail vectors and adds the position of each
        // detail that is not hidden. The flags returned by getEfuseRegDetails record whether the
        // device reported any details.
        m_setVisibleControlBit.clear();
        m_setVisibleSecurityBit.clear();
        m_controlDetailsVec = new HardwareEFuseRegDetailsVector();
        m_securityDetailsVec = new HardwareEFuseRegDetailsVector();

        m_hasControlRegDetails = HardwareEFuse.getEfuseRegDetails( m_device,
                HardwareEFuse.eFuseRegType.efRegControl.getId(), m_controlDetailsVec );
        HardwareEFuseRegDetailsIter iter = m_controlDetailsVec.createIter();
        while (iter.hasNext()) {
            HardwareEFuseRegDetails details = iter.next();
            if ( details.isHidden() ) continue;

            m_setVisibleControlBit.add( details.getBitPos() );
        }

        // Security details exist only on UltraScale; otherwise the vector and visible set stay
        // empty.
        if ( m_isUltraScale ) {
            m_hasSecurityRegDetails = HardwareEFuse.getEfuseRegDetails( m_device,
                    HardwareEFuse.eFuseRegType.efRegSecurity.getId(), m_securityDetailsVec );
            HardwareEFuseRegDetailsIter iter1 = m_securityDetailsVec.createIter();
            while (iter1.hasNext()) {
                HardwareEFuseRegDetails details = iter1.next();
                if ( details.isHidden() ) continue;

                m_setVisibleSecurityBit.add( details.getBitPos() );
            }
        }
    }

    private String[] getFuseTypes ( int condition ) {
        // Returns six names indexed as listed below; each entry is empty unless its register
        // matches the condition. For read and write, a name means that access is disabled. For the
        // default case it means the register is programmed. Entries 3 to 5 stay empty on
        // non-UltraScale parts for read and write.
        int numFuseTypes = MAX_FUSE_TYPES;
        String[] sRet = new String[numFuseTypes];

        // 0 - AES
        // 1 - USER
        // 2 - Control
        // 3 - Security
        // 4 - RSA
        // 5 - USER128

        // condition 0 - readable
        // 1 - writeble
        switch ( condition ) {
        case EFUSE_DISABLE_READ:
            sRet[0] = m_canReadAESKey ? "" : "AES key";
            sRet[1] = m_canReadUserBits ? "" : "USER Register";
            sRet[2] = m_canReadControlBits ? "" : "Control Register";
            sRet[3] = m_isUltraScale ? ( m_canReadSecurityBits ? "" : "Security Register" ) : "";
            sRet[4] = m_isUltraScale ? ( m_canReadRSAKey ? "" : "RSA key" ) : "";
            sRet[5] = m_isUltraScale ? ( m_canReadUser128Bits ? "" : "USER 128-bit Register" ) : "";
            break;

        case EFUSE_DISABLE_WRITE:
            sRet[0] = m_canWriteAESKey ? "" : "AES key";
            sRet[1] = m_canWriteUserBits ? "" : "USER Register";
            sRet[2] = m_canWriteControlBits ? "" : "Control Register";
            sRet[3] = m_isUltraScale ? ( m_canWriteSecurityBits ? "" : "Security Register" ) : "";
            sRet[4] = m_isUltraScale ? ( m_canWriteRSAKey ? "" : "RSA key" ) : "";
            sRet[5] = m_isUltraScale ? ( m_canWriteUser128Bits ? "" : "USER 128-bit Register" ) : "";
            break;

        default: // EFUSE_PROGRAMMED
            sRet[0] = m_isAESkeyProgrammed ? "AES key" : "";
            sRet[1] = m_isUserBitsProgrammed ? "USER Register" : "";
            sRet[2] = m_isControlRegProgrammed ? "Control Register" : "";
            sRet[3] = m_isSecurityRegProgrammed ? "Security Register" : "";
            sRet[4] = m_isRSAkeyProgrammed ? "RSA key" : "";
            sRet[5] = m_isUser128BitsProgrammed ? "USER 128-bit Register" : "";
            break;
        }

        return sRet;
    }

    private String getFuseTypeNamesWith ( int condition, int count ) {
        // Joins the non-empty names from getFuseTypes into an English list; count is the number of
        // names expected. For 1, the entries are concatenated, expecting a single non-empty one.
        // For 2, the first two names are joined by " and ". For 3 to 5, names are joined by
        // commas, with " and " before the last. Example, count 3 with AES, USER and Control set:
        // "AES key", ", USER Register", " and Control Register".
        int numFuseTypes = MAX_FUSE_TYPES;
        final String sComma = ", ";
        final String sAnd = " and ";
        String[] sRet = getFuseTypes( condition );

        // On 7 series parts only the first three entries are scanned.
        if ( m_isSeries7 ) numFuseTypes = THREE_REGS;
        StringBuilder sb = new StringBuilder();

        switch ( count ) {
        case 1:
            sb.append( sRet[0] ).append( sRet[1] ).append( sRet[2] ).append( sRet[3] );
            if ( m_isUltraScale ) {
                sb.append( sRet[4] ).append( sRet[5] );
            }
            break;

        case 2:
            int pending = 2;
            for (int i = 0; i < numFuseTypes; i++) {
                if ( pending > 0 && !sRet[i].isEmpty() ) {
                    if ( pending == 1 ) {
                        sb.append( sAnd ).append( sRet[i] );
                    } else {
                        sb.append( sRet[i] );
                    }
                    pending--;
                }
            } // for i
            break;

        case 3:
        case 4:
        case 5:
            int pendingLeft = count;
            for (int i = 0; i < numFuseTypes; i++) {
                if ( pendingLeft > 0 && !sRet[i].isEmpty() ) {
                    if ( pendingLeft >= 2 && pendingLeft != count ) {
                        sb.append( sComma ).append( sRet[i] );
                    } else if ( pendingLeft == 1 ) {
                        sb.append( sAnd ).append( sRet[i] );
                    } else {
                        sb.append( sRet[i] );
                    }
                    pendingLeft--;
                }
            } // for i
            break;

        // Six or more: all six names in a fixed order, AES, RSA, USER, USER128, Control and
        // Security, with " and " before the last.
        default:
            sb.append( sRet[0] ).append( sComma ).append( sRet[4] ).append( sComma ).append( sRet[1] ).append( sComma )
                    .append( sRet[5] ).append( sComma ).append( sRet[2] ).append( sAnd ).append( sRet[3] );
            break;
        }
        return sb.toString();
    }

    private boolean doneSetupEFuse () {
        // True when at least one programming choice is selected. 7 series parts check the AES key,
        // the USER[31:8] option and the control table. Other parts check AES, RSA, both USER
        // registers, control and security. The summary page uses this to choose between the
        // summary and the setup warning.
        if ( m_isSeries7 ) {
            return m_aesPage.hasAESkey() || m_aesPage.hasHigherUserBit() || m_controlPage.hasControlRegSetToEFuse() ;
        } else {
            return m_aesPage.hasAESkey() || m_aesPage.hasRSAkey() || m_userPage.hasUserBit()
                    || m_userPage.hasUser128Bit() || m_controlPage.hasControlRegSetToEFuse()
                    || m_securityPage.hasSecurityRegSetToEFuse();
        }
    }

    private void showBalloon ( String msg, final HResource resource, final JComponent owner,
            final HBalloonTip.Position position, final int x, final int y ) {

        // The timer hides the shared balloon when it fires (delay 3000) and then stops itself, so
        // a hint never needs dismissing.
        new HSwingTimer( 3000, true, false, "timer" ) {

            @Override
            public void timerActionPerformed () {
                getBalloonTip().hide();
                stop();
            }
        };

        // Showing runs later on the event thread. An invalid msg keeps the previous label text.
        // Passing -1 for both x and y shows the balloon at the owner's default spot, otherwise at
        // that offset.
        SwingUtilities.invokeLater( () -> {
            if ( Strings.isValid( msg ) ) {
                ( (JLabel) getBalloonTip().getContent() ).setText( msg );
            }

            HBalloonTip balloonTip = getBalloonTip();

            if ( position != null ) {
                balloonTip.setPosition( position );
            }

            if ( x < 0 && y < 0 ) {
                balloonTip.show( owner );
            } else {
                balloonTip.show( owner, x, y );
            }
        } );
    }

    public HBalloonTip getBalloonTip () {
        // Lazily creates the single balloon with an empty label, hidden until showBalloon sets
        // text. The label is revalidated on every call so the balloon lays out again for new text.
        if ( m_balloonTip == null ) {
            m_balloonTip = new HBalloonTip( new HLabel( "" ) );
            m_balloonTip.hide();
        }

        m_balloonTip.getContent().revalidate();

        return m_balloonTip;
    }

    public void hideBalloonTip () {
        // Does nothing when no balloon has been created yet.
        if ( m_balloonTip != null ) {
            m_balloonTip.hide();
        }
    }

    private MaskFormatter getFormatMask ( int len ) {
        // Builds a MaskFormatter for len hex digits. Characters are inserted at the front, so
        // underscores separate groups of four counted from the right, and '0' fills digits not
        // typed. Example, len 6: after four digits the mask is HHHH, the fifth adds _ then H
        // giving H_HHHH, and the sixth gives HH_HHHH. Len 8 gives HHHH_HHHH.
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < len; i++) {
            if ( i > 0 && ( ( i % 4 ) == 0 ) ) {
                sb.insert( 0, "_" );
            }
            sb.insert( 0, HEX );
        }

        MaskFormatter aesFormatter = new MaskFormatter();
        try {
            aesFormatter.setMask( sb.toString() );
            aesFormatter.setPlaceholderCharacter( '0' );
        } catch (ParseException e) {
        }

        return aesFormatter;
    }

    @Override
    protected void addPages ( PageList model ) {
        // Builds the pages in flow order. On UltraScale the crypto page takes the AES slot, so
        // every call through m_aesPage reaches the RSA-aware overrides, and only UltraScale gets a
        // security page.
        m_welcomePage = new WelcomePage();
        if ( m_isUltraScale ) {
            m_aesPage = new CryptoPage();
        } else {
            m_aesPage = new AESPage();
        }
        m_userPage = new USERPage();
        m_controlPage = new ControlRegPage();
        if ( m_isUltraScale ) {
            m_securityPage = new SecurityRegPage();
        }
        m_exportPage = new ExportPage();
        m_completionPage = new CompletionPage();

        model.append( m_welcomePage );
        model.append( m_aesPage );
        model.append( m_userPage );
        model.append( m_controlPage );
        if ( m_isUltraScale ) {
            model.append( m_securityPage );
        }
        model.append( m_exportPage );
        model.append( m_completionPage );
    }

    @Override
    protected void onBack () {
        // After the base class steps back, landing on a key page reapplies the welcome note size
        // that was saved when Next left the welcome page.
        super.onBack();

        final AbstractDialogPage page = getCurrentPage();
        if ( ( page instanceof AESPage || page instanceof CryptoPage ) && m_welcomePage != null ) {
            m_welcomePage.invalidateNote();
        }
    }

    @Override
    public void onFinish () {
        // The confirmation can be turned off with the CONFIRM_PROGRAM_EFUSE preference (default
        // true). It is asked only when programming is chosen, not for export only.
        final boolean confirmProgramEFuse = UserPreferences.sharedInstance().getPreference( "CONFIRM_PROGRAM_EFUSE",
                true );

        if ( confirmProgramEFuse && m_exportPage.m_eFuseExportRB.isSelected() ) {
            String msg = "Program eFUSE cannot be reversed. Are you sure you have made the right settings? "
                    + " OK to proceed eFUSE programming?";
            String title = "Program eFUSE";

            final int ret = HOptionPane.showConfirmDialog( this, msg, title, JOptionPane.OK_CANCEL_OPTION );
            if ( ret != JOptionPane.OK_OPTION ) {
                // On cancel the dialog stays open, and the completion page gets the same FINISH
                // button event it fires when changes exist.
                m_completionPage.fireButtonEvent( 3301, "FINISH" );
                return;
            }
        }
        // The wizard is hidden first; ProgressDialog then runs ProgramEFuseTask, which reads the
        // selections from the page widgets.
        setVisible( false );
        ProgramEFuseTask task = new ProgramEFuseTask();
        ProgressDialog dlg = new ProgressDialog( this, task );
        dlg.startLongTask();
    }

    public HardwareSLRsPanel getAesKeysPanel () {
        // Returns the key panel of whichever key page is in use, AES or crypto.
        return m_aesPage.m_aesKeysPanel;
    }

    public void updatePages ( String rsaValue, String userBits, String user128Bits ) {
        // Refreshes pages from newly loaded key file values. The key page gets the RSA value and
        // USER bits, and control details are re-read. On the crypto page the USER fields and
        // security details are refreshed too.
        updateAesPage( rsaValue, userBits );
        updateControlPage();

        if ( m_aesPage instanceof CryptoPage ) {
            updateUserPage( userBits, user128Bits );
            updateSecurityPage();
        }

    }

    private void updateUserPage ( String userBits, String user128Bits ) {
        // Each field is filled only when its register is writable and the new value is non-empty.
        // updateFormat then puts the mask back around the new text.
        if ( m_canWriteUserBits && Strings.isValid( userBits ) ) {
            m_userPage.m_userBitsTF.setText( userBits );
            m_userPage.updateFormat();
        }
        if ( m_canWriteUser128Bits && Strings.isValid( user128Bits ) ) {
            m_userPage.m_user128BitsTF.setText( user128Bits );
            m_userPage.updateFormat();
        }

    }

    private void updateControlPage () {
        // Re-reads control details into a new vector and passes it to the table only if details
        // exist and the register is writable. The visible-bit set keeps its contents from
        // initRegDetailsVectors.
        m_controlDetailsVec = new HardwareEFuseRegDetailsVector();

        m_hasControlRegDetails = HardwareEFuse.getEfuseRegDetails( m_device,
                HardwareEFuse.eFuseRegType.efRegControl.getId(), m_controlDetailsVec );
        if ( m_hasControlRegDetails && m_canWriteControlBits ) m_controlPage.m_tablePanel
                .updateDetailsData( m_controlDetailsVec );
    }

    private void updateSecurityPage () {
        // Same refresh for the security register table, gated on security details existing and the
        // register being writable.
        m_securityDetailsVec = new HardwareEFuseRegDetailsVector();

        m_hasSecurityRegDetails = HardwareEFuse.getEfuseRegDetails( m_device,
                HardwareEFuse.eFuseRegType.efRegSecurity.getId(), m_securityDetailsVec );
        if ( m_hasSecurityRegDetails && m_canWriteSecurityBits ) m_securityPage.m_tablePanel
                .updateDetailsData( m_securityDetailsVec );
    }

    public void unsetAesPage () {
        // Clears the chosen key file. On 7 series parts it also unchecks AES programming and, when
        // USER bits are writable, sets both USER fields back to NA.
        m_aesPage.m_aesChooserPanel.getTextField().setText( "" );
        if ( m_isSeries7 ) {
            m_aesPage.m_programAES.setSelected( false );
            if ( m_canWriteUserBits ) {
                m_aesPage.m_lowerUserBitsTF.setNA();
                m_aesPage.m_higherUserBitsTF.setNA();
            }
        }
    }

    private String getHigherUserBits ( String userBits ) {
        // Returns all but the last LOWER_LEN digits, i.e. the USER[31:8] part. Returns null when
        // the text is invalid, shorter than 2 or longer than 8 characters. Example: "123456AB"
        // gives "123456".
        int len = 0;
        if ( !Strings.isValid( userBits ) || ( ( len = userBits.length() ) > 8 ) || len < LOWER_LEN ) return null;

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ( len - LOWER_LEN ); i++) {
            sb.append( userBits.charAt( i ) );
        }

        return sb.toString();
    }

    public void updateAesPage ( String rsaValue, String userBits ) {
        // On the crypto page, the key panel background follows whether AES is programmed or
        // selected, and a valid RSA value is set with a re-check. On the 7 series page with
        // writable USER bits, "123456AB" fills USER[31:8] with "123456" and USER[7:0] with "AB",
        // each only if that part is not programmed. The mask is installed before setText.
        if ( m_aesPage instanceof CryptoPage ) {
            getAesKeysPanel().setSgpBackground( m_isAESkeyProgrammed || m_aesPage.m_programAES.isSelected() );
            if ( Strings.isValid( rsaValue ) ) {
                ( (CryptoPage) m_aesPage ).setRSAkeyText( rsaValue, true );
            }
        } else if ( m_canWriteUserBits ) {
            String bits = getHigherUserBits( userBits );

            if ( Strings.isValid( bits ) && !m_isHigherUserBitsProgrammed ) {
                m_aesPage.m_higherUserBitsMF.install( m_aesPage.m_higherUserBitsTF );
                m_aesPage.m_higherUserBitsTF.setText( bits );
            }

            if ( Strings.isValid( userBits ) && !m_isLowerUserBitsProgrammed ) {
                m_aesPage.m_lowerUserBitsMF.install( m_aesPage.m_lowerUserBitsTF );
                m_aesPage.m_lowerUserBitsTF.setText( userBits.substring( userBits.length() - LOWER_LEN ) );
            }
        }
    }

    private class WelcomePage extends HWelcomeWizardPage {
        /**
         * First page: introduces the wizard and adds notes on programmed, read-disabled and
         * write-disabled registers, using the counts from _initEfuseInfo.
         */
        private static final String TITLE = "Program eFUSE Registers";

        HMultilineLabel m_note;
        Dimension m_noteSize;

        public WelcomePage () {
            super( TITLE, DESCRIPTION );
        }

        @Override
        protected void initContentPane () {
            super.initContentPane();
            JPanel bp = new JPanel();
            bp.setLayout( new JideBoxLayout( bp, JideBoxLayout.Y_AXIS ) );

            configureWelcomePanel( bp );

            // Example: with AES and control programmed, a count of 2 gives "...for the AES key and
            // Control Register are already programmed."
            if ( m_programmedCount > 0 ) {
                String msg = "The eFUSEs in the selected device for the "
                        + getFuseTypeNamesWith( EFUSE_PROGRAMMED, m_programmedCount )
                        + ( ( m_programmedCount == 1 ) ? " is" : " are" ) + " already programmed.";
                m_note = new HMultilineLabel( msg );
            } else {
                m_note = new HMultilineLabel( "Acme devices have special registers implemented "
                        + "using one-time programmable (OTP) bits called eFUSEs. "
                        + "Once programmed, these eFUSE bits cannot be reset." );
            }
            bp.add( m_note );
            bp.add( Box.createVerticalStrut( 12 ) );

            // m_note is reassigned for each extra note, so the saved size and invalidateNote apply
            // to the last note added.
            if ( m_disableReadCount > 0 ) {
                String msg = "This device has been eFUSE programmed to disable reading "
                        + getFuseTypeNamesWith( EFUSE_DISABLE_READ, m_disableReadCount ) + ".";

                m_note = new HMultilineLabel( msg );
                bp.add( m_note );
                bp.add( Box.createVerticalStrut( 12 ) );

            }

            if ( m_disableWriteCount > 0 ) {
                String msg = "This device has been eFUSE programmed to disable writing "
                        + getFuseTypeNamesWith( EFUSE_DISABLE_WRITE, m_disableWriteCount ) + ".";

                m_note = new HMultilineLabel( msg );
                bp.add( m_note );
                bp.add( Box.createVerticalStrut( 12 ) );
            }

            addComponent( bp );
        }

        public void invalidateNote () {
            // Reapplies the size saved by the Next action; m_noteSize is null until Next has been
            // pressed once.
            m_note.setPreferredSize( m_noteSize );
        }

        @Override
        public void setupWizardButtons () {
            super.setupWizardButtons();

            setNextAction( new AbstractAction( "Next" ) {

                @Override
                public void actionPerformed ( ActionEvent e ) {
                    // Saves the note size, lets the key page pick up a key file already known for
                    // the device, then moves straight to the key page.
                    m_noteSize = m_note.getPreferredSize();
                    m_aesPage.checkAesKeysPanel();
                    setCurrentPage( m_aesPage );
                }
            } );
        }
    }

    private class AESPage extends HWizardPage {

        private static final String DESCRIPTION = "For 7 series FPGAs, programming the AES key programs the lower 8 bits of the USER register at the same time. If you "
                + "program the AES key and do not specify a pattern for USER[7:0] these bits cannot be programmed later.";
        private static final String SHORTCUT_SUFFIX = "_aes_key_page";
        /* ***************************  member data ********************************* */
        protected HCheckBox m_programAES = new HCheckBox( null );
        protected HLabel m_chooserLabel = new HLabel();
        protected HFileChooserPanel m_aesChooserPanel;
        protected String m_aesFile = "";
        protected HFormattedTextField m_aesKeyTF;
        protected MaskFormatter m_aesKeyMF;
        protected HCheckBox m_programHigherUserBits = new HCheckBox( null );
        protected MaskFormatter m_lowerUserBitsMF;
        protected MaskFormatter m_higherUserBitsMF;
        protected HLabel m_lowerLabel = new HLabel();
        protected HLabel m_higherLabel = new HLabel();
        protected HexFormattedTextField m_lowerUserBitsTF;
        protected HexFormattedTextField m_higherUserBitsTF;
        protected HardwareSLRsPanel m_aesKeysPanel;

        /* **************************   constructor/destructor   **************************** */
        public AESPage () {
            // Default title and text for the plain AES page; CryptoPage passes its own through the
            // second constructor.
            this( AES_PAGE_TITLE, DESCRIPTION );
        }

        public AESPage ( String title, String desc ) {
            super( title, desc );

            // Called from the constructor, so a subclass override runs before the subclass's own
            // field initializers. CryptoPage works with this order.
            _initComponents();
        }

        /* ******************************  methods    **************************** */
        protected void _initComponents () {
            // Builds the 64-digit AES mask and field. Everything else below is built only on 7
            // series parts; on other parts CryptoPage creates the chooser and keys panel.
            m_aesKeyMF = getFormatMask( 64 );
            String tip = "Get AES key from .nky or .nkz file";
            m_aesKeyTF = new HFormattedTextField( "",
                    PAResourceEtoH.EFuseWizard_GET_AES_KEY_FROM_NKY_OR_NKZ_FILE );

            if ( m_isSeries7 ) {
                tip = "Specify AES Key File";
                m_aesChooserPanel = new HNkyFileChooserPanel( this, tip, m_aesFile, "AES Key Files", false,
                        PAResourceEtoH.EFuseWizard_SPECIFY_AES_KEY_FILE, HFileView.getEfuseExtensions() );
                // The chooser stays disabled until the AES checkbox listener enables it.
                m_aesChooserPanel.setEnabled( false );
                m_aesChooserPanel.setEditable( false );

                String aesFilename = m_aesChooserPanel.getTextField().getText();
                if ( Strings.isValid( aesFilename ) ) {
                    m_aesKeysPanel = new HardwareSLRsPanel( m_device, aesFilename );
                } else {
                    m_aesKeysPanel = new HardwareSLRsPanel( m_device );
                }
                m_aesKeysPanel.setAesKeyWriable( m_canWriteAESKey );
                
                // If the panel knows a key file for the device, that file becomes the default
                // choice in the chooser.
                final String deviceNkyName = m_aesKeysPanel.getDeviceNkyName();
                if ( Strings.isValid( deviceNkyName ) ) {
                    m_aesFile = deviceNkyName;
                    m_aesChooserPanel.getTextField().setText( m_aesFile );
                }

                m_lowerUserBitsMF = getFormatMask( LOWER_LEN );
                m_higherUserBitsMF = getFormatMask( HIGHER_LEN );

                tip = "Specify hex data to program into lower 8 bits of USER register";
                m_lowerUserBitsTF = new HexFormattedTextField( "",
                        PAResourceEtoH.EFuseWizard_SPECIFY_HEX_DATA_TO_PROGRAM_INTO_LOWER, m_lowerUserBitsMF,
                        BLANK_LOWER_PATTERN, ZERO_LOWER_PATTERN );
                m_lowerUserBitsTF.setColumns( 12 );
                // With a programmed AES key, the programmed key values and USER[7:0] are shown, or
                // 00 when the read-back is empty. Otherwise the field shows NA.
                if ( m_isAESkeyProgrammed && Strings.isValid( Boolean.valueOf( m_sAESkeysValue.size() > 0 ) ) ) {
                    m_aesKeysPanel.setKeysValue( m_sAESkeysValue );
                    if ( Strings.isValid( m_lowerBits ) ) {
                        m_lowerUserBitsTF.setText( m_lowerBits );
                    } else {
                        m_lowerUserBitsTF.setText( ZERO_LOWER_PATTERN );
                    }
                } else {
                    m_lowerUserBitsTF.setText( NA );
                }
                // PERSIST leaves whatever was typed in place when focus is lost, even if it does
                // not match the mask yet.
                m_lowerUserBitsTF.setFocusLostBehavior( JFormattedTextField.PERSIST );
                m_lowerUserBitsTF.setEnabled( false );
                m_lowerUserBitsTF.setEditable( false );

                tip = "Specify hex data to program into upper 24 bits of USER register";
                m_higherUserBitsTF = new HexFormattedTextField( "",
                        PAResourceEtoH.EFuseWizard_SPECIFY_HEX_DATA_TO_PROGRAM_INTO_UPPER, m_higherUserBitsMF,
                        BLANK_HIGHER_PATTERN, ZERO_HIGHER_PATTERN );
                m_higherUserBitsTF.setColumns( 12 );
                // A programmed USER[31:8] shows its value under the mask, or 00_0000 when empty;
                // an unprogrammed one shows NA without a mask.
                if ( m_isHigherUserBitsProgrammed ) {
                    if ( Strings.isValid( m_higherBits ) ) {
                        m_higherUserBitsMF.install( m_higherUserBitsTF );
                        m_higherUserBitsTF.setText( m_higherBits );
                    } else {
                        m_higherUserBitsTF.setText( ZERO_HIGHER_PATTERN );
                    }
                } else {
                    m_higherUserBitsTF.setNA();
                }
                m_higherUserBitsTF.setFocusLostBehavior( JFormattedTextField.PERSIST );
                m_higherUserBitsTF.setEnabled( false );
                m_higherUserBitsTF.setEditable( false );

                // An unreadable AES key overlays the keys panel and replaces the field text with
                // NR. The mask is removed first so the plain text is accepted.
                if ( !m_canReadAESKey ) { // cannot read
                    m_aesKeysPanel.showNotReadableOverylay();
                    makeAESkeyNA();
                    m_aesKeyMF.uninstall();
                    m_aesKeyTF.setText( NR );
                    m_aesKeyTF.setEditable( false );
                    m_aesKeyTF.setEnabled( false );

                }

                m_aesKeysPanel.setSgpBackground( m_programAES.isEnabledAndSelected() );
            }
        }

        public void checkAesKeysPanel () {
            // Called by the welcome page's Next. It picks up the device's key file and, when
            // either programmed USER part is empty, prefills the USER fields from that file's USER
            // value through updateAesPage.
            final String deviceNkyName = m_aesKeysPanel.getDeviceNkyName();
            if ( Strings.isValid( deviceNkyName ) ) {
                m_aesFile = deviceNkyName;
                m_aesChooserPanel.getTextField().setText( m_aesFile );

                final String userBits = HardwareEFuse.getFuseUser( m_device, m_aesFile );
                
                if ( !Strings.isValid( m_lowerBits ) || !Strings.isValid( m_higherBits ) ) {
                    updateAesPage( "", userBits );
                }
            }
        }

        protected void installAEScbListener () {
            // Checking AES programming validates the key file at once, with balloon hints on
            // failure, and enables the chooser and, on 7 series parts, USER[7:0]. Unchecking
            // disables them, and if no file is chosen it overlays the keys panel.
            m_programAES.addActionListener( new ActionListener() {

                @Override
                public void actionPerformed ( ActionEvent e ) {
                    final boolean bEnabled = m_programAES.isSelected();
                    m_aesKeysPanel.setSgpBackground( bEnabled );

                    if ( bEnabled ) {
                        String tip = "Please select an AES key file (.nky or .nkz).";
                        String msg = tip;
                        tip = "Please select an AES key file which has valid AES key.";
                        checkAESkey( msg, PAResourceEtoH.EFuseWizard_SELECT_AES_KEY_FILE_NKY, tip,
                                PAResourceEtoH.EFuseWizard_SELECT_AES_KEY_FILE );
                    } else {
                        if ( !Strings.isValid( m_aesChooserPanel.getTextField().getText() ) ) {
                            m_aesKeysPanel.showOverlay( "" );
                        }
                    }

                    m_chooserLabel.setEnabled( bEnabled );
                    m_aesChooserPanel.setEnabled( bEnabled );
                    m_aesChooserPanel.setEditable( bEnabled );

                    if ( m_isSeries7 ) {
                        // clearNA reinstalls the mask before the field is enabled for typing.
                        if ( bEnabled ) m_lowerUserBitsTF.clearNA();

                        m_lowerLabel.setEnabled( bEnabled );
                        m_lowerUserBitsTF.setEnabled( bEnabled );
                        m_lowerUserBitsTF.setEditable( bEnabled );
                    }
                }
            } );
        }

        protected JComponent getAesPanel () {
            // Returns the checkbox panel while the key can still be written. A programmed key
            // shows a checked label with the box forced on and disabled. A write-disabled key
            // shows an information label with the box forced off.
            final HCheckBoxPanel bp = new HCheckBoxPanel();
            bp.setLayout( new JideBoxLayout( bp, JideBoxLayout.Y_AXIS ) );

            // AES page
            m_programAES = bp.addButton( "Enable AES key programming", false,
                    PAResourceEtoH.EFuseWizard_ENABLE_AES_KEY_PROGRAMMING );
            JComponent panel;

            if ( m_isAESkeyProgrammed ) {
                final HLabelPanel lp = new HLabelPanel();
                lp.addLabel( "Enable AES key programming", HIcon.CHECKMARK_BLACK.getSmallIcon() );
                m_programAES.setSelected( true );
                m_programAES.setEnabled( false );
                panel = lp;
            } else if ( m_canWriteAESKey ) { // writable
                panel = bp;
            } else { // 0 control register bit. Disable write
                final HLabelPanel lp = new HLabelPanel();
                lp.addLabel( "Writing AES key is disabled by eFUSE Control register",
                        HIcon.INFORMATION.getSmallIcon() );
                m_programAES.setSelected( false );
                m_programAES.setEnabled( false );
                panel = lp;
            }

            return panel;
        }

        public JComponent createWizardContent () {
            // Lays out the chooser row, the keys panel and the USER fields. The chooser row
            // becomes a spacer label when the key is programmed or not writable. The keys panel
            // appears only when the key is programmed or writable.
            final JPanel pagePanel = new JPanel( new BorderLayout( 9, 9 ) );
            final JPanel gpNorth = new HPanel( new GridBagLayout() );
            final GridBagConstraints c = new GridBagConstraints();

            /* ******************** construct GridBagLayout -  north **************************** */
            int yNorth = 0;
            SwingUtils.resetGridBagConstraints( c, 0, yNorth++, 1, 1, GridBagConstraints.LINE_START,
                    GridBagConstraints.NONE );

            // The checkbox panel spans the whole row only for an unprogrammed key; otherwise a
            // spacer takes the next column.
            if ( !m_isAESkeyProgrammed ) c.gridwidth = GridBagConstraints.REMAINDER;
            c.insets.set( 3, 3, 3, 3 );
            gpNorth.add( getAesPanel(), c );

            if ( m_isAESkeyProgrammed || !m_canWriteAESKey ) {
                SwingUtils.resetGridBagConstraints( c, 1, 0, 1, 1, GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL );
                c.gridwidth = GridBagConstraints.REMAINDER;
                c.anchor = GridBagConstraints.CENTER;
                c.fill = GridBagConstraints.HORIZONTAL;
                c.weightx = 2.0;
                c.insets.set( 3, 3, 3, 9 );

                gpNorth.add( new HLabel( "          " ), c );
            } else {
                SwingUtils.resetGridBagConstraints( c, 0, yNorth, 1, 1, GridBagConstraints.LINE_START,
                        GridBagConstraints.NONE );
                c.insets.set( 3, 26, 3, 9 ); // top|left|bottom|right
                m_chooserLabel = new HLabel( "AES key file (.nky or .nkz):", null, SwingConstants.LEADING );

                m_chooserLabel.setLabelFor( m_aesChooserPanel.getTextField() );
                gpNorth.add( m_chooserLabel, c );

                SwingUtils.resetGridBagConstraints( c, 1, yNorth++, 3, 1, GridBagConstraints.LINE_START,
                        GridBagConstraints.HORIZONTAL );
                c.insets.set( 3, 3, 3, 9 ); // top|left|bottom|right
                c.weightx = 1.0;
                gpNorth.add( m_aesChooserPanel, c );
            }
            // The south grid holds the USER[7:0] and USER[31:8] rows built by addUSERbits.
            final GridPanel gpSouth = new GridPanel( false, new Insets( 3, 3, 3, 3 ) );
            int ySouth = 0;
            ySouth = addUSERbits( gpSouth, ySouth );

            /* ******************** construct Borderlayout -  center *****************************/

            final JPanel centerPanel = new HPanel( new BorderLayout( 9, 9 ) );
            centerPanel.add( new HLabel( "     " ), BorderLayout.WEST );
            centerPanel.add( m_aesKeysPanel, BorderLayout.CENTER );
            centerPanel.add( new HLabel( " " ), BorderLayout.EAST );
            centerPanel.add( gpNorth, BorderLayout.NORTH );

            /* ********************construct Borderlayout -  final  ********************/
            pagePanel.add( gpSouth, BorderLayout.SOUTH );
            // The chooser label exists only on the writable, unprogrammed path, so only there does
            // it follow the checkbox.
            if ( !m_isAESkeyProgrammed && m_canWriteAESKey ) m_chooserLabel
                    .setEnabled( m_programAES.isSelected() );
            if ( m_isAESkeyProgrammed || m_canWriteAESKey ) {
                pagePanel.add( centerPanel, BorderLayout.CENTER );
                m_aesKeysPanel.setSgpBackground( m_programAES.isEnabledAndSelected() );
            }
            // The AES checkbox listener is attached after its widgets exist.
            installAEScbListener();

            return pagePanel;
        }

        public void clearKeysText ( String filename ) {
            // An empty file name overlays the keys panel and repaints it. CryptoPage extends this
            // to uncheck both keys.
            if ( !Strings.isValid( filename ) ) {
                m_aesKeysPanel.showOverlay( "" );
                m_aesKeysPanel.repaint();
            }
        }

        public void setKeysText ( String previousFileName, String fileName ) {
            // Loads a new key file. The name must have a valid key extension and the file must
            // exist; any exception in that check counts as missing. A valid file is loaded by
            // LoadNkyFileTask under a progress dialog, otherwise the keys panel is overlaid. The
            // canonical path is stored even when the file is rejected.
            boolean fileExists = false;

            try {
                fileExists = HardwareEFuse.isValidNkyExt( fileName ) && HFileUtils.exists( fileName );
            } catch (Exception e) {
                fileExists = false;
            }
            m_aesFile = HFileUtils.getCanonicalPath( fileName );

            if ( fileExists ) {
                LoadNkyFileTask task = new LoadNkyFileTask( m_device, m_aesFile, EFuseWizard.this );
                ProgressDialog progressDialog = new ProgressDialog( EFuseWizard.this, task );
                progressDialog.startLongTask();
            } else {
                m_aesKeysPanel.showOverlay( "" );

            }
        }

        /* ******************** construct USER bits fields ****************************/
        private int addUSERbits ( GridPanel gp, int gridy ) {

            // Adds the USER[7:0] row, a checkbox row that enables USER[31:8], then the USER[31:8]
            // row, and returns the next free grid row. Both fields start disabled; a programmed
            // part is shown enabled but read-only.
            gp.addPadding( 0, gridy, 4 );

            m_lowerLabel = gp.createLabel( 1, gridy, "USER bits [7:0]: ", m_lowerUserBitsTF, '7' );
            m_lowerLabel.setEnabled( false );
            gp.addComponent( 2, gridy++, m_lowerUserBitsTF, false );
            gp.addVerticalGap( 0, gridy++ );

            final HCheckBoxPanel bp = new HCheckBoxPanel();

            bp.setLayout( new JideBoxLayout( bp, JideBoxLayout.Y_AXIS ) );
            HResourceUtils.ms_tipUseCaption = "Enables higher 24 bit of USER bits.";
            m_programHigherUserBits = bp.addButton( "Enable programming of USER bits", false,
                    PAResourceEtoH.EFuseWizard_ENABLE_PROGRAMMING_OF_USER_BITS );
            if ( m_isHigherUserBitsProgrammed ) {
                final HLabelPanel lp = new HLabelPanel();
                lp.addLabel( "Enable programming of USER bits", HIcon.CHECKMARK_BLACK.getSmallIcon() );
                gp.addComponent( 0, gridy++, lp, true );
                m_programHigherUserBits.setSelected( true );
                m_programHigherUserBits.setEnabled( false );
            } else {
                gp.addComponent( 0, gridy++, bp, true );
            }
            // Toggling the USER[31:8] option enables the field and its label; checking it also
            // clears NA and reinstalls the mask.
            m_programHigherUserBits.addActionListener( new ActionListener() {

                @Override
                public void actionPerformed ( ActionEvent e ) {
                    final boolean bEnabled = m_programHigherUserBits.isSelected();
                    m_higherLabel.setEnabled( bEnabled );
                    if ( bEnabled ) {
                        m_higherUserBitsTF.clearNA();
                    }
                    m_higherUserBitsTF.setEnabled( bEnabled );
                    m_higherUserBitsTF.setEditable( bEnabled );
                }
            } );

            gp.addPadding( 0, gridy, 4 );
            m_higherLabel = gp.createLabel( 1, gridy, "USER bits [31:8]: ", m_higherUserBitsTF, '3' );
            m_higherLabel.setEnabled( false );
            gp.addComponent( 2, gridy++, m_higherUserBitsTF, false );

            if ( m_isLowerUserBitsProgrammed ) {
                m_lowerLabel.setEnabled( true );
                m_lowerUserBitsTF.setEnabled( true );
                m_lowerUserBitsTF.setEditable( false );
            }
            if ( m_isHigherUserBitsProgrammed ) {
                m_higherLabel.setEnabled( true );
                m_higherUserBitsTF.setEnabled( true );
                m_higherUserBitsTF.setEditable( false );
            }

            return gridy;
        }

        public boolean hasHighRegBitsPattern () {
            // False for NA, NR, blank or all-zero text, i.e. when nothing real was entered.
            return m_higherUserBitsTF.hasPattern();
        }

        /**
         * Validate AES key and show balloon tip if it is invalid.
         *@param tip1 - tip if no AES key file provided
         *@param resource1 - resource ID of tip if no AES key file provided
         *@param tip2 - tip if AES key file is not provided or valid
         *@param resource2 - resource ID of tip if AES key file is not provided or valid
         *@return true if AES key file provided and valid, otherwise, false
         */
        protected boolean checkAESkey ( String tip1, HResource resource1, String tip2, HResource resource2 ) {
            // Returns true only when a key file name is set and HardwareEFuse.areKeysValid reports
            // no error. A missing name points a balloon at the chooser's more button. Otherwise
            // all error strings are joined with trailing spaces, so "A" and "B" become "A B ", and
            // shown over the keys panel.
            boolean b2ControlPage = true;

            if ( !Strings.isValid( m_aesChooserPanel.getFileNameText() ) ) {
                final AbstractButton button = m_aesChooserPanel.getMoreButton();
                showBalloon( tip1, resource1, button, HBalloonTip.Position.TOP_LEFT, -1, -1 );
                b2ControlPage = false;
            } else {
                StringVector svErrMsg = new StringVector();
                final boolean bValidKeys = HardwareEFuse.areKeysValid( svErrMsg );

                if ( !bValidKeys ) {
                    String msg = null;
                    for (String s : svErrMsg.getAllStrings()) {
                        if ( msg == null ) {
                            msg = s + " ";
                        } else {
                            msg += s + " ";
                        }
                    }
                    showBalloon( msg, resource2, m_aesKeysPanel, HBalloonTip.Position.TOP_LEFT, -1, -1 );
                    b2ControlPage = false;
                }
            }

            return b2ControlPage;
        }

        @Override
        public void setupWizardButtons () {
            super.setupWizardButtons();

            // Only the 7 series page replaces Next here. It revalidates the AES key if selected,
            // and requires a non-zero USER[31:8] when that option is on and the part is
            // unprogrammed. It then refreshes control details and jumps to the control page,
            // skipping the USER page. updateFormat first restores the masks on entry.
            if ( m_isSeries7 ) {
                m_aesPage.updateFormat();
                setNextAction( new AbstractAction( "Next" ) {

                    @Override
                    public void actionPerformed ( ActionEvent e ) {
                        boolean b2ControlPage = true;
                        if ( hasAESkey() ) {
                            String tip = "Please select an AES key file (.nky or .nkz).";
                            String msg = tip;
                            tip = "Please select an AES key file which has valid AES key.";
                            b2ControlPage = checkAESkey( msg,
                                    PAResourceEtoH.EFuseWizard_SELECT_AES_KEY_FILE_WHICH_HAS_VALID_AES_KEY, tip,
                                    PAResourceEtoH.EFuseWizard_SELECT_AES_KEY_FILE_WHICH_HAS_VALID );
                        }

                        if ( b2ControlPage ) {
                            final boolean bEnabledHigh = m_programHigherUserBits.isSelected();
                            final boolean hasHighPattern = hasHighRegBitsPattern();

                            if ( m_isSeries7 && ( bEnabledHigh && !hasHighPattern )
                                    && ( !m_isHigherUserBitsProgrammed ) ) {

                                final String tip = "Please specify a non-zero pattern for USER[31:8].";
                                showBalloon( tip, PAResourceEtoH.EFuseWizard_SPECIFY_NON_ZERO_PATTERN,
                                        m_higherUserBitsTF, HBalloonTip.Position.TOP_RIGHT, -1, -1 );
                                b2ControlPage = false;
                            }
                        }

                        if ( b2ControlPage ) {
                            updateControlPage();
                            setCurrentPage( m_controlPage );
                        }
                    }
                } );
            }
        }

        public void setAESKeyFile ( String filename ) {
            // Reloads the keys panel from the given file.
            m_aesKeysPanel.reloadKeysPanel( filename );
        }

        protected void makeAESkeyNA () {
            makeAESkeyNA( NA );
        }

        protected void makeAESkeyNA ( String s ) {
            // The mask is removed before the plain sentinel text is set, since the text does not
            // fit the hex mask.
            m_aesKeyMF.uninstall();
            m_aesKeyTF.setText( s );
        }

        public boolean hasAESkey () {
            // A programmed key is never offered again, so only a new selection of an unprogrammed
            // key counts.
            return ( !m_isAESkeyProgrammed && m_programAES.isSelected() );
        }

        public boolean hasRSAkey () {
            // The plain AES page has no RSA digest; CryptoPage overrides these three methods.
            return false;
        }

        public boolean isAESkeyValueValid () {
            return m_aesKeysPanel.getNumKeys() > 0 ? true : false;
        }

        public boolean isRSAkeyValueValid () {
            return false;
        }

        public String getRSAFormattedKeyValue () {
            return "";
        }

        public boolean hasHigherUserBit () {
            // Only 7 series parts with an unprogrammed USER[31:8] and the option checked count.
            if ( m_isHigherUserBitsProgrammed ) return false;

            return m_isSeries7 && m_programHigherUserBits.isSelected();
        }

        // covert FormattedTextField output string into register string output
        public String getFormattedUserRegValue () {
            // Builds the 32-bit USER value in 0000_0000 layout, USER[7:0] last and USER[31:8]
            // regrouped in front. Example: higher 12_3456 and lower AB; stripping underscores
            // gives 123456, and inserting 56, _ and 1234 at the front gives 1234_56AB. A missing
            // part becomes 00 or 0000_00; null when neither part is selected.
            if ( !hasAESkey() && !hasHigherUserBit() ) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            String s;

            if ( hasAESkey() ) {
                s = m_lowerUserBitsTF.getText();
                if ( m_lowerUserBitsTF.hasPattern() ) {
                    sb.append( s );
                } else {
                    sb.append( ZERO_LOWER_PATTERN );
                }
            } else {
                sb.append( ZERO_LOWER_PATTERN );
            }

            if ( hasHigherUserBit() ) {
                // Uninstalling the mask first makes getText return the raw text; the field is left
                // without the mask.
                m_higherUserBitsMF.uninstall();
                s = m_higherUserBitsTF.getText();
                if ( m_higherUserBitsTF.hasPattern() ) {
                    s = Strings.stripChars( s, UNDERSCORE.charAt( 0 ) ); // remove sign _
                    sb.insert( 0, s.substring( 4 ) ).insert( 0, UNDERSCORE )
                            .insert( 0, s.substring( 0, 4 ) );
                } else {
                    sb.insert( 0, ZERO_HIGHER_PATTERN2 );
                }
            } else {
                sb.insert( 0, ZERO_HIGHER_PATTERN2 );
            }
            return sb.toString();
        }

        private void updateFormat () {
            // Restores mask display on entering the page. A field with a real value gets its mask
            // back around the same text. Otherwise it is cleared for typing when its option is on,
            // USER[7:0] shows 00 for a programmed key, or the field falls back to NA. The text is
            // read before the mask is installed and written back after.
            if ( !m_isSeries7 ) return;

            String sLowerVal = m_lowerUserBitsTF.getText();
            String sHigherVal = m_higherUserBitsTF.getText();
            if ( hasHighRegBitsPattern() ) {
                m_higherUserBitsMF.install( m_higherUserBitsTF );
                m_higherUserBitsTF.setText( sHigherVal );
            } else if ( m_programHigherUserBits.isEnabledAndSelected() ) {
                m_higherUserBitsTF.clearNA();
            } else {
                m_higherUserBitsTF.setNA();
            }

            if ( m_lowerUserBitsTF.hasPattern() ) {
                m_lowerUserBitsMF.install( m_lowerUserBitsTF );
                m_lowerUserBitsTF.setText( sLowerVal );
            } else if ( m_isAESkeyProgrammed ) {
                m_lowerUserBitsTF.setText( ZERO_LOWER_PATTERN );
            }else if( m_programAES.isEnabledAndSelected() ) {
                m_lowerUserBitsTF.clearNA();
            }else{
                m_lowerUserBitsTF.setNA();
            }
        }

    }

    private class CryptoPage extends AESPage {
        /**
         * Key page for parts that are not 7 series. One key file supplies both the AES keys and an
         * RSA key digest, each with its own enable option, and Next continues to the USER page.
         */
        private static final String CRYPTO_PAGE_DESC = "Provide a cryptographic key file (.nky or .nkz) to enable AES, "
                + "RSA, or both encryption keys. Keys are displayed in HEX.";

        /* ***************************  member data ********************************* */
        protected HCheckBox m_programRSA = new HCheckBox( null );
        protected HLabel m_rsaKeyLabel = new HLabel();
        protected HFormattedTextField m_rsaKeyTF;
        protected HFormattedTextField m_rsaProgrammedValue;
        protected MaskFormatter m_rsaKeyMF;

        String tip = "Crypto Wizard Page";

        /* **************************   constructor/destructor   **************************** */
        public CryptoPage () {
            super( CRYPTO_PAGE_TITLE, CRYPTO_PAGE_DESC );

            // AESPage's constructor already ran this override before this class's field
            // initializers, when m_rsaKeyLabel was still null, hence its null checks. This second
            // call runs with the fields set and rebuilds the components.
            _initComponents();
        }

        /* ******************************  methods    **************************** */
        @Override
        protected void _initComponents () {
            // The base setup runs first; on these parts it builds only the AES mask and field, and
            // everything else is created here.
            super._initComponents();

            m_aesKeysPanel = new HardwareSLRsPanel( m_device, m_isAESkeyProgrammed );
            m_aesKeysPanel.setAesKeyWriable( m_canWriteAESKey );
            
            final String deviceNkyName = m_aesKeysPanel.getDeviceNkyName();
            if ( Strings.isValid( deviceNkyName ) ) {
                m_aesFile = deviceNkyName;
            }
            // The keys panel background starts unselected until the AES checkbox state is applied.
            m_aesKeysPanel.setSgpBackground( false );

            m_rsaKeyMF = getFormatMask( RSA_KEY_LENGTH );
            String tip = "Get RSA key digest from .nky or .nkz file";
            m_rsaKeyTF = new HFormattedTextField( "",
                    PAResourceEtoH.EFuseWizard_GET_RSA_KEY_DIGEST_FROM_NKY_OR_NKZ );
            m_rsaKeyTF.setEditable( false );

            tip = "Current eFUSE programmed RSA key digest value";
            m_rsaProgrammedValue = new HFormattedTextField( "",
                    PAResourceEtoH.EFuseWizard_CURRENT_EFUSE_PROGRAMMED_RSA_KEY_DIGEST );
            tip = "Specify Cryptographic Key File";
            m_aesChooserPanel = new HNkyFileChooserPanel( this, tip, m_aesFile, "Cryptographic Key Files", false,
                    PAResourceEtoH.EFuseWizard_SPECIFY_CRYPTOGRAPHIC_KEY_FILE, HFileView.getEfuseExtensions() );

            // With a known device key file, the RSA digest is read from that file; otherwise the
            // field shows NA.
            if ( Strings.isValid( m_aesFile ) ) {
                String rsaKeyString = HardwareEFuse.getRSAkey( m_device, m_aesFile );
                setRSAkeyText( rsaKeyString );
            } else {
                m_rsaKeyTF.setText( NA );
            }

            // A programmed, readable digest is shown read-only in its own masked field, and the
            // new-digest field and label are disabled.
            if ( m_isRSAkeyProgrammed && Strings.isValid( m_sRSAkeyValue ) ) {
                getFormatMask( RSA_KEY_LENGTH ).install( m_rsaProgrammedValue );
                m_rsaProgrammedValue.setText( m_sRSAkeyValue );
                m_rsaProgrammedValue.setEnabled( false );
                m_rsaKeyTF.setEnabled( false );
                if ( m_rsaKeyLabel != null ) m_rsaKeyLabel.setEnabled( false );
            }

            if ( !m_isSeries7 ) {
                m_aesKeysPanel.setSgpBackground( m_programAES.isEnabledAndSelected() );

                // A programmed or unreadable AES key is shown as not readable: overlay on the keys
                // panel, NR in the field.
                if ( m_isAESkeyProgrammed || ( !m_canReadAESKey ) ) { // programmed or not readable: show as not readable
                    m_aesKeysPanel.showNotReadableOverylay();
                    makeAESkeyNA();
                    m_aesKeyMF.uninstall();
                    m_aesKeyTF.setText( NR );
                    m_aesKeyTF.setEditable( false );
                    m_aesKeyTF.setEnabled( false );
                }
            }
        }

        @Override
        public void checkAesKeysPanel () {
            // Fetches the RSA digest and the USER and USER128 values from the device's key file
            // and pushes them into the key and USER pages.
            final String deviceNkyName = m_aesKeysPanel.getDeviceNkyName();
            if ( Strings.isValid( deviceNkyName ) ) {
                final String rsaKey = HardwareEFuse.getRSAkey( m_device, deviceNkyName );
                updateAesPage( rsaKey, "" );
                final String userStr = HardwareEFuse.getFuseUser( m_device, deviceNkyName );
                final String user128Str = HardwareEFuse.getFuseUser128( m_device, deviceNkyName );
                updateUserPage( userStr, user128Str );
            }
        }

        @Override
        protected void installAEScbListener () {
            // Checking AES validates the key file; on failure the box is unchecked again. The key
            // panel background follows the final state.
            m_programAES.addActionListener( new ActionListener() {

                @Override
                public void actionPerformed ( ActionEvent e ) {
                    boolean bEnabled = m_programAES.isSelected();
                    if ( bEnabled ) {
                        String tip = "Please select an AES key file (.nky or .nkz).";
                        String msg = tip;
                        tip = "Please select an AES key file which has valid AES key.";
                        if ( !checkAESkey( msg,
                                PAResourceEtoH.EFuseWizard_SELECT_AES_KEY_FILE_WHICH_HAS_VALID_AES_KEY, tip,
                                PAResourceEtoH.EFuseWizard_SELECT_AES_KEY_FILE_WHICH_HAS_VALID_AES_KEY ) ) {
                            bEnabled = false;
                            m_programAES.setSelected( false );
                        }
                    }
                    m_aesKeysPanel.setSgpBackground( bEnabled );
                }
            } );
        }

        /**
         * Validate RSA key and show balloon tip if either is invalid.
         * @return true if RSA is valid, false otherwise
         */
        private boolean checkRSAkey () {
            // Validates the RSA choice in order: a key file must be chosen, the digest field must
            // hold something other than NA, and the digest must not clear any bit already set in
            // the programmed digest (getInvalidUserBit with m_setRSA). Any failure shows a balloon
            // and unchecks RSA programming.
            boolean b2UserPage = true;
            String tip;
            if ( !Strings.isValid( m_aesChooserPanel.getFileNameText() ) ) {
                final AbstractButton button = m_aesChooserPanel.getMoreButton();
                tip = "Please select an AES key file (.nky or .nkz).";
                showBalloon( tip, PAResourceEtoH.EFuseWizard_SELECT_AES_KEY_FILE_NKY, button,
                        HBalloonTip.Position.TOP_LEFT, -1, -1 );
                b2UserPage = false;
            } else if ( !isRSAkeyValueValid() ) {
                tip = "Please select another Cryptographic key file (.nky or .nkz) which has valid RSA key";
                showBalloon( tip, PAResourceEtoH.EFuseWizard_SELECT_ANOTHER_CRYPTOGRAPHIC_KEY_FILE_WHICH_HAS_VALID,
                        m_rsaKeyTF, HBalloonTip.Position.TOP_LEFT, -1, -1 );
                b2UserPage = false;
            } else {
                int bit = -1;
                if ( ( bit = getInvalidUserBit( m_rsaKeyTF.getText(), RSA_BIT_LEN, m_setRSA ) ) >= 0 ) {
                    tip = "Please select another Cryptographic key file (.nky or .nkz) which has no"
                            + " conflict with current RSA value";
                    showBalloon(
                            tip,
                            PAResourceEtoH.EFuseWizard_SELECT_ANOTHER_CRYPTOGRAPHIC_KEY_FILE_WHICH_HAS_VALID,
                            m_rsaKeyTF,
                            HBalloonTip.Position.TOP_LEFT, -1, -1 );
                    b2UserPage = false;
                }
            }
            if ( !b2UserPage ) {
                m_programRSA.setSelected( false );
            }

            return b2UserPage;
        }

        @Override
        public void setupWizardButtons () {
            super.setupWizardButtons();

            // Next validates AES if selected, then RSA if selected and AES passed, and only then
            // moves to the USER page.
            setNextAction( new AbstractAction( "Next" ) {

                @Override
                public void actionPerformed ( ActionEvent e ) {
                    boolean b2UserPage = true;
                    if ( hasAESkey() ) {
                        String tip = "Please select a Cryptographic key file (.nky or .nkz).";
                        String msg = tip;
                        tip = "Please select another Cryptographic key file which has valid AES key.";
                        b2UserPage = checkAESkey( msg,
                                PAResourceEtoH.EFuseWizard_SELECT_ANOTHER_CRYPTOGRAPHIC_KEY_FILE_WHICH_HAS_VALID,
                                tip,
                                PAResourceEtoH.EFuseWizard_SELECT_ANOTHER_CRYPTOGRAPHIC_KEY_FILE_WHICH_HAS_VALID );
                    }

                    if ( b2UserPage && hasRSAkey() ) {
                        b2UserPage = checkRSAkey();
                    }

                    if ( b2UserPage ) {
                        setCurrentPage( m_userPage );
                    }
                }
            } );
        }

        /* ******************** construct RSA key panel ****************************/
        private Component createRsaKeyPanel () {
            // Builds the RSA section for four cases. Writable and unprogrammed: the option, a
            // label and the digest field. Writable, programmed and readable: the current digest,
            // then the option beside a new digest. Writable, programmed and unreadable: the option
            // is hidden. Not writable: an information label and a hidden option.
            final GridPanel gp = new GridPanel( false, new Insets( 3, 3, 3, 3 ) );
            int gridy = 0;
            gp.addVerticalGap( 0, gridy++ );
            m_programRSA = gp.createCheckBox( 0, gridy++,
                    "Enable RSA Key Digest (384-bit) programming", false,
                    PAResourceEtoH.EFuseWizard_ENABLE_RSA_KEY_DIGEST, true, false );
            if ( m_canWriteRSAKey ) {
                m_rsaKeyTF.setFocusLostBehavior( JFormattedTextField.PERSIST );
                m_rsaKeyTF.setEnabled( false );
                if ( m_isRSAkeyProgrammed ) {
                    // The checkbox is taken out of its first row so it can be placed again beside
                    // the new-digest field.
                    gp.remove( m_programRSA );
                    HLabelPanel lp = new HLabelPanel();
                    lp.addLabel( "RSA Key Digest is eFUSE programmed",
                            HIcon.CHECKMARK_BLACK.getSmallIcon() );
                    gp.addComponent( 0, gridy++, lp, true );

                    if ( m_canReadRSAKey ) {
                        gp.createLabel( 0, gridy, "Current RSA value" );
                        gp.addComponent( 1, gridy++, m_rsaProgrammedValue, true );
                        gp.addComponent( 0, gridy, m_programRSA, false );
                        gp.addComponent( 1, gridy++, m_rsaKeyTF, true );
                        m_programRSA.setEnabled( true );
                    } else {
                        m_programRSA.setEnabled( false );
                        m_programRSA.setVisible( false );
                    }
                } else {
                    final GridPanel gpText = new GridPanel( false, new Insets( 0, 3, 0, 0 ) );
                    gpText.addPadding( 0, 0, 3 );
                    m_rsaKeyLabel = gpText.createLabel( 1, 0, "RSA key: ", false );
                    m_rsaKeyLabel.setEnabled( m_programRSA.isEnabledAndSelected() );
                    gpText.addComponent( 2, 0, m_rsaKeyTF, true );
                    gp.addComponent( 0, gridy++, gpText, true );
                }
            } else {// not writable
                final HLabelPanel lp = new HLabelPanel();
                lp.addLabel( "Writing RSA Key Digest is disabled by eFUSE Control register",
                        HIcon.UNCHECKED.getSmallIcon() );
                gp.addComponent( 0, gridy++, lp, true );
                if ( m_isRSAkeyProgrammed && m_canReadRSAKey ) {
                    gp.addComponent( 0, gridy++, m_rsaKeyTF, true );
                }
                if ( m_rsaKeyLabel != null ) m_rsaKeyLabel.setEnabled( false );
                if ( m_programRSA != null ) {
                    m_programRSA.setSelected( false );
                    m_programRSA.setEnabled( false );
                    m_programRSA.setVisible( false );
                }
            }

            // Each toggle first disables the field and label. Checking enables them again only if
            // checkRSAkey passes; otherwise the box is unchecked.
            m_programRSA.addActionListener( new ActionListener() {

                @Override
                public void actionPerformed ( ActionEvent e ) {
                    m_rsaKeyTF.setEnabled( false );
                    if ( m_rsaKeyLabel != null ) {
                        m_rsaKeyLabel.setEnabled( false );
                    }
                    if ( m_programRSA.isSelected() ) {
                        if ( !checkRSAkey() ) {
                            m_programRSA.setSelected( false );
                        } else {
                            m_rsaKeyLabel.setEnabled( true );
                            m_rsaKeyTF.setEnabled( true );
                        }
                    }
                }
            } );

            return gp;
        }

        @Override
        public JComponent createWizardContent () {
            final JPanel pagePanel = new JPanel( new BorderLayout() );
            final JPanel gpNorth = new HPanel( new GridBagLayout() );
            final GridBagConstraints c = new GridBagConstraints();

            /* ******************** construct GridBagLayout -  north **************************** */
            int yNorth = 0;
            // The chooser row appears only while there is still a key to write: an unprogrammed
            // writable AES key or a writable RSA digest.
            if ( ( m_canWriteAESKey && !m_isAESkeyProgrammed ) || m_canWriteRSAKey ) {
                SwingUtils.resetGridBagConstraints( c, 0, yNorth, 1, 1, GridBagConstraints.LINE_START,
                        GridBagConstraints.NONE );
                c.insets.set( 3, 3, 3, 3 ); // top|left|bottom|right
                m_chooserLabel = new HLabel( "Cryptographic key file (.nky or .nkz):", null,
                        SwingConstants.LEADING );

                m_chooserLabel.setLabelFor( m_aesChooserPanel.getTextField() );
                gpNorth.add( m_chooserLabel, c );

                SwingUtils.resetGridBagConstraints( c, 1, yNorth++, 3, 1, GridBagConstraints.LINE_START,
                        GridBagConstraints.HORIZONTAL );
                c.insets.set( 3, 0, 3, 3 ); // top|left|bottom|right
                c.weightx = 1.0;
                gpNorth.add( m_aesChooserPanel, c );
            }

            SwingUtils.resetGridBagConstraints( c, 0, yNorth++, 3, 1, GridBagConstraints.LINE_START,
                    GridBagConstraints.HORIZONTAL );

            c.insets.set( 3, 0, 3, 3 ); // top|left|bottom|right

            gpNorth.add( getAesPanel(), c );

            final JPanel centerPanel = new HPanel( new BorderLayout( 10, 3 ) );
            centerPanel.add( new HLabel( "     " ), BorderLayout.WEST );
            centerPanel.add( m_aesKeysPanel, BorderLayout.CENTER );
            pagePanel.add( gpNorth, BorderLayout.NORTH );
            if ( m_isAESkeyProgrammed || m_canWriteAESKey ) {
                pagePanel.add( centerPanel, BorderLayout.CENTER );
                m_aesKeysPanel.setSgpBackground( true );
            }
            // The RSA section sits at the bottom under the AES keys panel.
            pagePanel.add( createRsaKeyPanel(), BorderLayout.SOUTH );

            installAEScbListener();

            return pagePanel;
        }

        @Override
        public void clearKeysText ( String filename ) {
            // Clearing the file deselects both keys and returns the digest field to NA.
            super.clearKeysText( filename );

            m_programAES.setSelected( false );
            m_programRSA.setSelected( false );
            clearRsaKeyText( filename );
        }

        public void clearRsaKeyText ( String filename ) {
            // Removes the mask and, for an empty name, shows NA read-only. Field and label stay
            // enabled only if RSA programming is on.
            m_rsaKeyMF.uninstall();
            if ( Strings.isEmpty( filename ) ) {
                m_rsaKeyTF.setText( NA );
                m_rsaKeyTF.setEnabled( m_programRSA.isEnabledAndSelected() );
                m_rsaKeyLabel.setEnabled( m_programRSA.isEnabledAndSelected() );
                m_rsaKeyTF.setEditable( false );
            }
        }

        @Override
        public boolean hasRSAkey () {
            // RSA counts only when the digest is writable and its option is checked.
            return m_canWriteRSAKey && m_programRSA.isSelected();
        }

        @Override
        public boolean isRSAkeyValueValid () {
            // Any non-empty text other than NA counts as a digest, whatever its digits.
            final String s = m_rsaKeyTF.getText();
            if ( Strings.isValid( s ) ) {
                if ( NA.equals( s.trim() ) ) {
                    return false;
                } else {
                    return true;
                }
            } else
                return false;
        }

        @Override
        public String getRSAFormattedKeyValue () {
            return m_rsaKeyTF.getText();
        }

        public void makeRSAkeyNA () {
            makeRSAkeyNA( NA );
        }

        public void makeRSAkeyNA ( String s ) {
            m_rsaKeyMF.uninstall();
            m_rsaKeyTF.setText( s );
        }

        public void setRSAkeyText ( String s ) {
            setRSAkeyText( s, false );
        }

        public void setRSAkeyText ( String s, boolean bCheck ) {
            // A valid digest is shown under the 96-digit mask, otherwise NA. With bCheck and RSA
            // already enabled, the new digest is revalidated at once, which can uncheck RSA
            // programming.
            if ( Strings.isValid( s ) ) {
                m_rsaKeyMF.install( m_rsaKeyTF );
                m_rsaKeyTF.setText( s );
            } else {
                makeRSAkeyNA();
            }

            if ( bCheck && m_programRSA.isEnabledAndSelected() ) {
                checkRSAkey();
            }
        }

    }

    private class USERPage extends HWizardPage {

        public static final String TITLE = "USER register setup (optional)";
        private static final String DESCRIPTION = "Select a checkbox to specify a 32-bit USER "
                + "register value, a 128-bit USER128 register value, both, or neither. Specify the values in HEX format.";
        private static final String SHORTCUT_SUFFIX = "_user_reg_page";
        private HCheckBox m_programUserBits;
        private HCheckBox m_programUser128Bits;
        private MaskFormatter m_userFormatter;
        private MaskFormatter m_user128Formatter;
        private HLabel m_userLabel;
        private HLabel m_user128Label;
        private HexFormattedTextField m_userBitsTF;
        private HexFormattedTextField m_user128BitsTF;

        protected USERPage () {
            super( TITLE, DESCRIPTION );

            // Components exist before the page listener is added, since validateUserBits reads the
            // fields.
            _initComponents();

            installUserPageListener();
        }

        /* **************************   inner classes  **************************** */

        private class UserBitsActionListener implements ActionListener {

            @Override
            public void actionPerformed ( ActionEvent e ) {
                // One listener serves both options; the event source picks the field and label.
                // Checking clears NA and enables them, unchecking restores NA and disables them.
                // Events from other sources change nothing.
                final Object source = e.getSource();
                boolean bEnabled = false;
                HexFormattedTextField txtF = null;
                HLabel label = null;
                if ( source.equals( m_programUserBits ) ) {
                    bEnabled = m_programUserBits.isSelected();
                    txtF = m_userBitsTF;
                    label = m_userLabel;
                } else if ( source.equals( m_programUser128Bits ) ) {
                    bEnabled = m_programUser128Bits.isSelected();
                    txtF = m_user128BitsTF;
                    label = m_user128Label;
                }

                if ( txtF != null ) {
                    if ( bEnabled ) {
                        txtF.clearNA();
                    } else {
                        txtF.setNA();
                    }
                    txtF.setEnabled( bEnabled );
                    txtF.setEditable( bEnabled );

                    label.setEnabled( bEnabled );
                }
            }
        }

        private void installUserPageListener () {
            addPageListener( new PageListener() {

                @Override
                public void pageEventFired ( PageEvent e ) {
                    // Only this one page event id triggers validateUserBits; other events are
                    // ignored.
                    if ( e.getID() == 3199 ) {
                        validateUserBits();
                    }

                }
            } );
        }

        private void validateUserBits () {
            // For a writable register that is already programmed, a loaded value that would clear
            // a programmed bit is rejected. A warning lists the programmed value or values, and
            // the field is reset to the programmed value. Example: only USER conflicts, so the
            // message is the 32-bit line followed by the conflict text.
            boolean needResetUserBits = false;
            boolean needResetUser128Bits = false;
            if ( m_canWriteUserBits && m_isUserBitsProgrammed ) {
                needResetUserBits = getInvalidUserBit( m_userPage.m_userBitsTF.getText(),
                        USER_BIT_LEN, m_setUser ) >= 0;
            }
            if ( m_canWriteUser128Bits && m_isUser128BitsProgrammed ) {
                needResetUser128Bits = getInvalidUserBit( m_userPage.m_user128BitsTF.getText(),
                        USER_BIT128_LEN, m_setUser128 ) >= 0;
            }

            if ( needResetUserBits || needResetUser128Bits ) {
                String tip = "User register is eFUSE programmed, the value from loaded nkz file"
                        + " conflicts with programmed register value. The value from the nkz file will be ignored.";
                String msg = "User 32-bit register eFUSE programmed as " + m_userBits + "\n";
                String msg128 = "User 128-bit register eFUSE programmed as " + m_user128Bits + "\n";
                String msgConflict = "The value from loaded nkz file conflicts with programmed value. The user"
                        + " register value from the nkz file will be ignored.\n";
                if ( needResetUserBits && needResetUser128Bits ) {
                    msg += msg128;
                    msg += msgConflict;
                } else if ( needResetUserBits ) {
                    msg += msgConflict;
                } else if ( needResetUser128Bits ) {
                    msg = msg128 + msgConflict;
                }

                HOptionPane.showMessageDialog( m_projTab.getTopLevelFrame(), msg, "User Page",
                        JOptionPane.WARNING_MESSAGE );
                if ( needResetUserBits ) {
                    m_userBitsTF.setText( m_userBits );
                }

                if ( needResetUser128Bits ) {
                    m_user128BitsTF.setText( m_user128Bits );
                }
            }

        }

        /* ******************************  methods    **************************** */
        private void _initComponents () {

            // Masks of 8 and 32 hex digits, from 32 / 4 and 128 / 4.
            m_userFormatter = getFormatMask( USER_BIT_LEN / 4 );
            String tip = "USER bits [31:0]";

            m_userBitsTF = new HexFormattedTextField( "", PAResourceEtoH.EFuseWizard_USER_BITS_31_0, m_userFormatter,
                    BLANK_USER_PATTERN, ZERO_USER_PATTERN );
            m_userBitsTF.setColumns( 12 );

            m_user128Formatter = getFormatMask( USER_BIT128_LEN / 4 );

            tip = "USER bits [127:0]";

            m_user128BitsTF = new HexFormattedTextField( "", PAResourceEtoH.EFuseWizard_USER_BITS_127_0,
                    m_user128Formatter, BLANK_USER_128BITS_PATTERN, ZERO_USER_128BITS_PATTERN );
            m_user128BitsTF.setColumns( 40 );
            // A programmed, readable USER value longer than six characters is shown masked, and a
            // shorter or empty one shows zeros. An unreadable register shows NR. An unprogrammed
            // one shows NA, or NR if unreadable.
            if ( m_isUserBitsProgrammed ) {
                if ( !m_canReadUserBits ) {
                    m_userBitsTF.setNR();
                } else {
                    if ( Strings.isValid( m_userBits ) && m_userBits.length() > HIGHER_LEN ) {
                        m_userFormatter.install( m_userBitsTF );
                        m_userBitsTF.setText( m_userBits );
                    } else {
                        m_userBitsTF.setText( ZERO_USER_PATTERN );
                    }
                }
            } else {
                if ( m_canReadUserBits ) {
                    m_userBitsTF.setNA();
                } else {
                    m_userBitsTF.setNR();
                }
            }

            // USER128 follows the same rule but without a readability check: masked value, zeros,
            // or NA.
            if ( m_isUser128BitsProgrammed ) {
                if ( Strings.isValid( m_user128Bits ) && m_user128Bits.length() > HIGHER_LEN ) {
                    m_user128Formatter.install( m_user128BitsTF );
                    m_user128BitsTF.setText( m_user128Bits );
                } else {
                    m_user128BitsTF.setText( ZERO_USER_128BITS_PATTERN );
                }
            } else {
                m_user128BitsTF.setNA();
            }

            // Both fields start disabled and read-only; the option listeners and programmed-state
            // branches enable them.
            m_userBitsTF.setFocusLostBehavior( JFormattedTextField.PERSIST );
            m_userBitsTF.setEnabled( false );
            m_userBitsTF.setEditable( false );

            m_user128BitsTF.setFocusLostBehavior( JFormattedTextField.PERSIST );
            m_user128BitsTF.setEnabled( false );
            m_user128BitsTF.setEditable( false );
        }

        public JComponent createWizardContent () {

            // Each register row shows its option checkbox or, when programmed, a status label. A
            // writable programmed register stays checked with an editable field, so further 0 bits
            // can still be set to 1. An unwritable one is unchecked and locked.
            final GridPanel gp = new GridPanel( true, new Insets( 3, 3, 3, 3 ) );
            int gridy = 0;

            final HCheckBoxPanel bp = new HCheckBoxPanel();
            bp.setLayout( new JideBoxLayout( bp, JideBoxLayout.Y_AXIS ) );
            String tip = "Specify 32-bit value to program into USER register";
            final UserBitsActionListener userBitsListener = new UserBitsActionListener();
            m_programUserBits = bp.addButton( tip, false,
                    PAResourceEtoH.EFuseWizard_SPECIFY_32_BIT_VALUE_TO_PROGRAM_INTO );

            if ( m_isUserBitsProgrammed ) {
                final HLabelPanel lp = new HLabelPanel();
                if ( m_canWriteUserBits ) { // writable
                    String txt = "USER 32-bit register is eFUSE programmed, any bit of the "
                            + "USER register can still be programmed if its value is '0'.";
                    lp.addLabel( txt, HIcon.CHECKED.getSmallIcon() );
                    m_programUserBits.setSelected( true );
                    m_programUserBits.setEnabled( false );
                    m_userBitsTF.setEnabled( true );
                    m_userBitsTF.setEditable( true );
                } else {
                    String txt;
                    // The chained assignment gives canReadTip the programmed message; txt is then
                    // replaced by the unreadable message, and readability picks between them.
                    String canReadTip = txt = "USER 32-bit register is eFUSE programmed. "
                            + "Also USER register is disabled to program "
                            + "(see next page, control register setup table).";

                    txt = "Read USER 32-bit register is disable. Also USER register is disabled "
                            + "to program (see next page, control register setup table).";

                    lp.addLabel( m_canReadUserBits ? canReadTip : txt,
                            HIcon.UNCHECKED.getSmallIcon() );
                    m_programUserBits.setSelected( false );
                    m_programUserBits.setEnabled( false );
                    m_userBitsTF.setEnabled( false );
                    m_userBitsTF.setEditable( false );
                }
                gp.addComponent( 0, gridy++, lp, true );
            } else { // not programmed
                gp.addComponent( 0, gridy++, bp, true );
            }
            m_programUserBits.addActionListener( userBitsListener );

            gp.addPadding( 0, gridy, 5 );

            m_userLabel = gp.createLabel( 1, gridy, "USER bits [31:0]: ", m_userBitsTF, 'U' );
            m_userLabel.setEnabled( false );
            gp.addComponent( 2, gridy++, m_userBitsTF, true );

            final HCheckBoxPanel bp2 = new HCheckBoxPanel();
            bp2.setLayout( new JideBoxLayout( bp2, JideBoxLayout.Y_AXIS ) );
            tip = "Specify 128-bit value to program into USER128 register";
            m_programUser128Bits = bp2.addButton( tip, false,
                    PAResourceEtoH.EFuseWizard_SPECIFY_128_BIT_VALUE_TO_PROGRAM_INTO );
            if ( m_isUser128BitsProgrammed ) {
                final HLabelPanel lp = new HLabelPanel();
                if ( m_canWriteUser128Bits ) {// writable
                    tip = "USER 128-bit register is eFUSE programmed, any bit of the USER "
                            + "register can still be programmed if its value is '0'.";
                    lp.addLabel( tip, HIcon.CHECKED.getSmallIcon() );
                    m_programUser128Bits.setSelected( true );
                    m_programUser128Bits.setEnabled( false );
                    m_user128BitsTF.setEnabled( true );
                    m_user128BitsTF.setEditable( true );
                } else {
                    tip = "USER 128-bit register is eFUSE programmed. Also USER register"
                            + " is disabled to program (see next page, control register setup table).";
                    lp.addLabel( tip, HIcon.UNCHECKED.getSmallIcon() );
                    m_programUser128Bits.setSelected( false );
                    m_programUser128Bits.setEnabled( false );
                    m_user128BitsTF.setEnabled( false );
                    m_user128BitsTF.setEditable( false );
                }
                gp.addComponent( 0, gridy++, lp, true );
            } else {
                gp.addComponent( 0, gridy++, bp2, true );
            }
            m_programUser128Bits.addActionListener( userBitsListener );
            gp.addPadding( 0, gridy, 5 );

            m_user128Label = gp.createLabel( 1, gridy, "USER bits [127:0]: ", m_user128BitsTF, 'S' );
            m_user128Label.setEnabled( false );
            gp.addComponent( 2, gridy++, m_user128BitsTF, true );

            return gp;
        }

        @Override
        public void setupWizardButtons () {
            super.setupWizardButtons();

            // On entry, UltraScale fields get their masks back.
            if ( m_isUltraScale ) {
                updateFormat();
            }

            setNextAction( new AbstractAction( "Next" ) {

                @Override
                public void actionPerformed ( ActionEvent e ) {
                    // Next checks in order. A selected register must have a value, then a
                    // programmed register must not lose any 1 bit. The balloon names the bit as
                    // length - (index + 1), so index 0 is bit 31 of USER and bit 127 of USER128.
                    // Only when all checks pass are control details refreshed and the control page
                    // shown.
                    String tip;
                    int bit = -1;

                    if ( needUserBitsPattern() ) {
                        tip = "Please specify a pattern for USER[31:0].";
                        showBalloon( tip, PAResourceEtoH.EFuseWizard_SPECIFY_PATTERN_FOR_USER_31_0,
                                m_userBitsTF, HBalloonTip.Position.TOP, -1, -1 );
                    } else if ( needUserBits128Pattern() ) {
                        tip = "Please specify a pattern for USER[127:0].";
                        showBalloon( tip,
                                PAResourceEtoH.EFuseWizard_SPECIFY_PATTERN_FOR_USER_127_0, m_user128BitsTF,
                                HBalloonTip.Position.TOP, -1, -1 );
                    } else if ( m_isUserBitsProgrammed
                            && ( bit = getInvalidUserBit( m_userPage.m_userBitsTF.getText(),
                                    USER_BIT_LEN, m_setUser ) ) >= 0 ) {
                        tip = "Bit has been eFUSE programmed, it cannot be reverted to 0.";
                        showBalloon( "Bit " + ( USER_BIT_LEN - ( bit + 1 ) )
                                + " has been eFUSE programmed, it cannot be reverted to 0.",
                                PAResourceEtoH.EFuseWizard_BIT_HAS_BEEN_EFUSE_PROGRAMMED_IT_CANNOT,
                                m_userBitsTF,
                                HBalloonTip.Position.TOP_RIGHT, 17, 0 );
                    } else if ( m_isUser128BitsProgrammed
                            && ( bit = getInvalidUserBit( m_userPage.m_user128BitsTF.getText(),
                                    USER_BIT128_LEN, m_setUser128 ) ) >= 0 ) {
                        tip = "Bit has been eFUSE programmed, it cannot be reverted to 0.";
                        showBalloon( "Bit " + ( USER_BIT128_LEN - ( bit + 1 ) )
                                + " has been eFUSE programmed, it cannot be reverted to 0.",
                                PAResourceEtoH.EFuseWizard_BIT_HAS_BEEN_EFUSE_PROGRAMMED_IT_CANNOT,
                                m_user128BitsTF,
                                HBalloonTip.Position.TOP_RIGHT, 17, 0 );
                    } else {
                        updateControlPage();
                        setCurrentPage( m_controlPage );
                    }
                }
            } );
        }

        public boolean hasUserBit () {
            // Only UltraScale parts program USER and USER128 from this page; 7 series USER bits
            // come from the AES page.
            return m_isUltraScale && m_programUserBits.isSelected();
        }

        public boolean hasUser128Bit () {
            return m_isUltraScale && m_programUser128Bits.isSelected();
        }

        public boolean needUserBitsPattern () {
            // A selected option needs a value other than NA, NR, blank or zeros.
            return m_programUserBits.isSelected() && !m_userBitsTF.hasPattern();
        }

        public boolean needUserBits128Pattern () {
            return m_programUser128Bits.isSelected() && !m_user128BitsTF.hasPattern();
        }

        private void updateFormat () {
            // Same mask restore as the key page: a real value gets the mask back, otherwise NA, or
            // NR for an unreadable USER register.
            if ( !m_isUltraScale ) return;

            String sUserVal = m_userBitsTF.getText();
            if ( m_userBitsTF.hasPattern() ) {
                m_userFormatter.install( m_userBitsTF );
                m_userBitsTF.setText( sUserVal );
            } else if ( m_canReadUserBits ) {
                m_userBitsTF.setNA();
            } else {
                m_userBitsTF.setNR();
            }
            sUserVal = m_user128BitsTF.getText();
            if ( m_user128BitsTF.hasPattern() ) {
                m_user128Formatter.install( m_user128BitsTF );
                m_user128BitsTF.setText( sUserVal );
            } else {
                m_user128BitsTF.setNA();
            }
        }
    }

    private class ControlRegTablePanel extends EFuseRegTablePanel {
        /**
         * Supplies the control register table. Its model is built from m_controlDetailsVec with
         * the programmed and writable flags, and column 0 renders as a checkbox.
         */
        public ControlRegTablePanel ( LayoutManager layoutManager ) {
            super( layoutManager );
        }

        @Override
        protected EFuseRegTableModel createRegTableModel () {
            // Uses whatever vector m_controlDetailsVec holds when the model is created.
            return new EFuseRegTableModel( m_controlDetailsVec, m_isControlRegProgrammed,
                    m_canWriteControlBits );
        }

        @Override
        protected HTable createTable () {
            String tip = "Control Register Table";
            final HTable controlTable = new HTable(
                    PAResourceEtoH.EFuseWizard_CONTROL_REGISTER_TABLE ) {
                @Override
                public String getTableColumnPreferenceKey () {
                    // Preference key under which the table's column layout is stored.
                    return "CONTROL_REGISTER_TABLE_COLUMNS"; // user preference
                }

                @Override
                public Component prepareRenderer ( TableCellRenderer renderer, int row, int column ) {
                    final Component component = super.prepareRenderer( renderer, row, column );

                    return component;
                }

                @Override
                public TableCellRenderer createTableColumnCellRenderer ( int column ) {
                    // The first column shows a checkbox for each bit; other columns use the
                    // default renderer.
                    if ( column == 0 ) {
                        return new BooleanCheckBoxCellRenderer();
                    }

                    return super.createTableColumnCellRenderer( column );
                }
            };
            controlTable.setDefaultHeaderRenderer();

            return controlTable;
        }

        @Override
        protected HCheckBox createCheckBox () {
            String tip = "Enable control register programming";

            HCheckBox checkBox = new HCheckBox( tip, false,
                    PAResourceEtoH.EFuseWizard_ENABLE_CONTROL_REGISTER_PROGRAMMING );

            // Once the register is programmed, the enable box is forced on and hidden.
            if ( m_isControlRegProgrammed) {
                checkBox.setSelected( true );
                checkBox.setVisible( false );
            }

            return checkBox;
        }

        @Override
        protected HLabel createTableLabel () {
            // A programmed register shows a label saying whether writing is still possible. An
            // unprogrammed one gets no label (null).
            if ( m_isControlRegProgrammed ) {
                if ( m_canWriteControlBits ) {
                    return new HLabel("Enable control register programming");
                }else{
                    String txt = "Writing control register is disabled";
                    return new HLabel(txt);
                }
            } else
                return null;
        }
    }

    private class ControlRegPage extends HWizardPage {

        public static final String TITLE = "Control Register Setup (optional)";
        private static final String DESCRIPTION = "Enable and select the Control Register bits to program. These bits provide security by disabling operations on different eFUSE registers.";
        private ControlRegTablePanel m_tablePanel;

        protected ControlRegPage () {
            super( TITLE, DESCRIPTION );

            _initComponents();
        }

        /* ******************************  methods    **************************** */

        private void _initComponents () {
            m_tablePanel = new ControlRegTablePanel( new BorderLayout( 8, 5 ) );
            // With a programmed value the enable box is pre-checked and hidden, so programming
            // stays on.
            if ( m_isControlRegProgrammed && Strings.isValid( m_controlBits ) ) {
                HCheckBox chbx = m_tablePanel.getCheckBox();
                chbx.setSelected( true );
                chbx.setVisible( false );
            }
        }

        public JComponent createWizardContent () {
            return m_tablePanel;
        }

        @Override
        public void setupWizardButtons () {
            super.setupWizardButtons();

            setNextAction( new AbstractAction( "Next" ) {

                @Override
                public void actionPerformed ( ActionEvent e ) {
                    // Next rejects an enabled but empty table on an unprogrammed register. It then
                    // rejects a writable register whose new value clears a programmed visible bit,
                    // numbered from 0 at the least significant end. Otherwise a writable, enabled
                    // table may return a caution to confirm. OK or no caution moves on: 7 series
                    // to export, others to the security page after its details are refreshed.
                    String tip;
                    String msgInvalid;
                    int bit = -1;

                    if ( m_tablePanel.isProgrammingEnabled() && !m_isControlRegProgrammed
                            && !hasControlRegSetToEFuse() ) {
                        final HTable table = m_controlPage.m_tablePanel.getTable();
                        tip = "Please set at least one control register bit value to one.";
                        showBalloon( tip,
                                PAResourceEtoH.EFuseWizard_SET_AT_LEAST_ONE_CONTROL_REGISTER, table,
                                HBalloonTip.Position.TOP_RIGHT, 17, 0 );
                    } else if ( m_canWriteControlBits && ( ( bit = getInvalidBit( m_setControl,
                            m_setVisibleControlBit, CONTROL_BIT_LEN,
                            m_controlPage.m_tablePanel.getBinValue() ) ) >= 0 ) ) {
                        final HTable table = m_controlPage.m_tablePanel.getTable();
                        tip = " Bit has been eFUSE programmed, it cannot be reverted to 0.";
                        msgInvalid = " Bit " + bit + " has been eFUSE programmed, it cannot be reverted to 0.";
                        showBalloon(
                                msgInvalid,
                                PAResourceEtoH.EFuseWizard_BIT_HAS_BEEN_EFUSE_PROGRAMMED_IT_CANNOT_BE_REVERTED,
                                table, HBalloonTip.Position.TOP_RIGHT, 17, 0 );
                    } else {
                        String msg = "";

                        if ( m_canWriteControlBits && m_tablePanel.isProgrammingEnabled() ) {
                            msg = m_controlPage.m_tablePanel.getWarningString( m_device,
                                    HardwareEFuse.eFuseRegType.efRegControl );
                        }
                        if ( Strings.isValid( msg ) ) {
                            msg += OK_OR_CANCEL;
                            int rc = HOptionPane.showConfirmDialog( m_controlPage, msg, "eFUSE Caution", JOptionPane
                                    .OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE );
                            if ( rc == JOptionPane.OK_OPTION ) {
                                if ( m_isSeries7 ) {
                                    setCurrentPage( m_exportPage );
                                } else {
                                    updateSecurityPage();
                                    setCurrentPage( m_securityPage );
                                }
                            }
                        } else {// no warning
                            if ( m_isSeries7 ) {
                                setCurrentPage( m_exportPage );
                            } else {
                                // Without a caution, the security overlay is refreshed too before
                                // its details are re-read.
                                m_securityPage.updateOverlay();
                                updateSecurityPage();
                                setCurrentPage( m_securityPage );
                            }
                        }
                    }
                }
            } );
        }

        public boolean hasControlRegSetToEFuse () {
            return m_tablePanel.hasRegSetToEFuse();
        }

        public int getNumberBits () {
            return m_tablePanel.getNumberBits();
        }

        public String getRegBitsValue () {
            // Formatted binary text of the selected bits, shown on the summary page.
            return m_tablePanel.getFormattedBinValue();
        }
    }

    private class SecurityRegTablePanel extends EFuseRegTablePanel {
        /**
         * Same table setup for the security register, plus an overlay over the table's scroll pane
         * saying the register is not readable. The overlay is visible when reading is disabled.
         */
        private static final String SEC_NR = "Security Register is not readable.";

        public SecurityRegTablePanel ( LayoutManager layoutManager ) {
            super( layoutManager );

        }

        @Override
        protected HDefaultOverlayable initOverlay () {
            final HDefaultOverlayable overlayable = new HDefaultOverlayable( m_scrollPane );
            overlayable.setOverlayText( SEC_NR );
            overlayable.setOverlayVisible( !m_canReadSecurityBits );
            return overlayable;
        }

        @Override
        public void updateOverlayable ( boolean b ) {
            // Shows or hides the overlay, resetting its text when showing; does nothing before
            // initOverlay has created it.
            if ( m_overlay != null ) {
                if ( b ) {
                    m_overlay.setOverlayText( SEC_NR );
                }
                m_overlay.setOverlayVisible( b );
            }
        }

        @Override
        protected EFuseRegTableModel createRegTableModel () {
            return new EFuseRegTableModel( m_securityDetailsVec, m_isSecurityRegProgrammed,
                    m_canWriteSecurityBits );
        }

        @Override
        protected HTable createTable () {
            String tip = "Security Register Table";
            final HTable securityTable = new HTable(
                    PAResourceEtoH.EFuseWizard_SECURITY_REGISTER_TABLE ) {
                @Override
                public String getTableColumnPreferenceKey () {
                    return "SECURITY_REGISTER_TABLE_COLUMNS"; // user preference
                }

                @Override
                public Component prepareRenderer ( TableCellRenderer renderer, int row, int column ) {
                    final Component component = super.prepareRenderer( renderer, row, column );

                    return component;
                }

                @Override
                public TableCellRenderer createTableColumnCellRenderer ( int column ) {
                    if ( column == 0 ) {
                        return new BooleanCheckBoxCellRenderer();
                    }
                    return super.createTableColumnCellRenderer( column );
                }
            };
            securityTable.setDefaultHeaderRenderer();

            return securityTable;
        }

        @Override
        protected HCheckBox createCheckBox () {
            HCheckBox checkBox;
            // The caption depends on writability; a programmed register's box is pre-checked and
            // hidden.
            if ( m_canWriteSecurityBits ) {
                String tip = "Enable security register programming";

                checkBox = new HCheckBox( tip, false,
                        PAResourceEtoH.EFuseWizard_ENABLE_SECURITY_REGISTER_PROGRAMMING );
            } else {
                String tip = "Writing security register is disabled";
                checkBox = new HCheckBox( tip, false,
                        PAResourceEtoH.EFuseWizard_WRITING_SECURITY_REGISTER_DISABLED );

            }
            if ( m_isSecurityRegProgrammed ) {
                checkBox.setSelected( true );
                checkBox.setVisible( false );
            }
            return checkBox;
        }

        @Override
        protected HLabel createTableLabel () {
            // Write-disabled takes priority over programmed; an unprogrammed writable register
            // gets no label.
            if ( !m_canWriteSecurityBits ) {
                return new HLabel("Writing security register is disabled");
            } else if ( m_isSecurityRegProgrammed ) {
                return new HLabel("Enable security register programming");
            }else{
               return null;
            }
         }
    }

    private class SecurityRegPage extends HWizardPage {

        public static final String TITLE = "Security Register Setup (optional)";
        private static final String DESCRIPTION = "Enable and select the Security Register bits to program. These"
                + " bits set the authentication and decryption key types, and other security control settings.";
        private SecurityRegTablePanel m_tablePanel;

        protected SecurityRegPage () {
            super( TITLE, DESCRIPTION );

            // Components are built only on UltraScale parts, the only parts for which addPages
            // creates this page.
            if ( m_isUltraScale ) {
                _initComponents();
            }
        }

        /* ******************************  methods    **************************** */

        private void _initComponents () {
            m_tablePanel = new SecurityRegTablePanel( new BorderLayout() );
            if ( m_isSecurityRegProgrammed && Strings.isValid( m_securityBits ) ) {
                final HCheckBox chbx = m_tablePanel.getCheckBox();
                chbx.setSelected( true );
                chbx.setEnabled( false );
            }
        }

        public JComponent createWizardContent () {
            // The unreadable overlay is reapplied each time the content is built.
            m_tablePanel.updateOverlayable( !m_canReadSecurityBits );
            return m_tablePanel;
        }

        @Override
        public void setupWizardButtons () {
            super.setupWizardButtons();
            setNextAction( new AbstractAction( "Next" ) {

                @Override
                public void actionPerformed ( ActionEvent e ) {
                    String tip;
                    String msg;
                    int bit = -1;

                    // Same checks as the control page, with two differences: the conflict check
                    // runs whether or not the register is writable, and the empty-table balloon
                    // points at the table header. A caution is fetched when the register is
                    // writable and either programmed or enabled. OK or no caution goes to the
                    // export page.
                    if ( m_tablePanel.isProgrammingEnabled() && !m_isSecurityRegProgrammed
                            && !hasSecurityRegSetToEFuse() ) {
                        final HTable table = m_securityPage.m_tablePanel.getTable();
                        tip = "Please set at least one security register bit value to one.";
                        showBalloon( tip,
                                PAResourceEtoH.EFuseWizard_SET_AT_LEAST_ONE_SECURITY_REGISTER,
                                table.getTableHeader(), HBalloonTip.Position.TOP_RIGHT, 17, 0 );
                    } else if ( ( bit = getInvalidBit(
                            m_setSecurity,
                            m_setVisibleSecurityBit,
                            SECURITY_BIT_LEN, m_securityPage.m_tablePanel.getBinValue() ) ) >= 0 ) {
                        final HTable table = m_securityPage.m_tablePanel.getTable();
                        tip = "Bit has been eFUSE programmed, it cannot be reverted to 0.";
                        msg = " Bit " + bit + " has been eFUSE programmed, it cannot be reverted to 0.";
                        showBalloon(
                                msg,
                                PAResourceEtoH.EFuseWizard_BIT_HAS_BEEN_EFUSE_PROGRAMMED_IT_CANNOT_BE_REVERTED,
                                table, HBalloonTip.Position.TOP_RIGHT, 17, 0 );
                    } else {
                        // check caution
                        msg = "";
                        if ( m_canWriteSecurityBits
                                && ( m_isSecurityRegProgrammed || m_tablePanel.isProgrammingEnabled() ) ) {
                            msg = m_securityPage.m_tablePanel.getWarningString( m_device,
                                    HardwareEFuse.eFuseRegType.efRegSecurity );
                        }
                        if ( Strings.isValid( msg ) ) {
                            msg += OK_OR_CANCEL;
                            int rc = HOptionPane.showConfirmDialog( m_securityPage, msg, "eFUSE Caution", JOptionPane
                                    .OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE );
                            if ( rc == JOptionPane.OK_OPTION ) {
                                setCurrentPage( m_exportPage );
                            }
                        } else {
                            setCurrentPage( m_exportPage );
                        }
                    }
                }
            } );
        }

        public boolean hasSecurityRegSetToEFuse () {
            return m_tablePanel.hasRegSetToEFuse();
        }

        public int getNumberBits () {
            return m_tablePanel.getNumberBits();
        }

        public String getRegBitsValue () {
            return m_tablePanel.getFormattedBinValue();
        }

        public void updateOverlay () {
            // Called by the control page's Next before this page is shown.
            m_tablePanel.updateOverlayable( !m_canReadSecurityBits );
        }
    }

    private class ExportPage extends HWizardPage {

        private static final String TITLE = "Export Information";
        private static final String DESCRIPTION = "eFUSE settings will always be exported to a .nkz file which can be specified here." +
           "  You also have the option of only exporting the eFUSE settings without programming them or programming the eFUSE settings" +
           " and exporting them.";
        private HRadioButton m_exportOnlyRB;
        private HRadioButton m_eFuseExportRB;
        private HCheckBox m_overrideCB;
        private HFileChooserPanel m_exportChooser;
        private String m_exportFile;

        public ExportPage () {
            super( TITLE, DESCRIPTION );

            _initComponents();
        }

        private void _initComponents () {
            ButtonGroup btnGroup = new ButtonGroup();
            // Both radio buttons share one group, with program-and-export selected by default.
            m_eFuseExportRB = new HRadioButton( "Program eFUSE and Export", btnGroup, true,
                    PAResourceEtoH.EFuseWizard_PROGRAM_EFUSE_AND_EXPORT );
            m_eFuseExportRB.setMnemonic( 'P' );
            m_exportOnlyRB = new HRadioButton( "Export Only", btnGroup, false,
                    PAResourceEtoH.EFuseWizard_EXPORT_ONLY );
            m_exportOnlyRB.setMnemonic( 'x' );

            // The device's current export file is the default path.
            m_exportFile = HardwareEFuse.getCurrentEfuseExportFile( m_device );
            m_exportChooser = new HFileChooserPanel( this, "Specify Export File", "", true,
                    PAResourceEtoH.EFuseWizard_SPECIFY_EXPORT_FILE, HFileView.getNkzExtensions() );
            m_exportChooser.getTextField().setText( m_exportFile );
        }

        public JComponent createWizardContent () {
            final GridPanel gp = new GridPanel( true, new Insets( 3, 3, 3, 3 ) );
            int gridy = 0;
            gp.addComponent( 0, gridy++, m_eFuseExportRB, false );
            gp.addComponent( 0, gridy++, m_exportOnlyRB, false );

            gp.addVerticalGap( 0, gridy++ );

            final GridPanel gpChooser = new GridPanel( false, new Insets( 3, 0, 0, 3 ) );
            gpChooser.createLabel( 0, 0, "Export File: ", false );
            gpChooser.addComponent( 1, 0, m_exportChooser, true );
            gp.addComponent( 0, gridy++, gpChooser, true );

            m_overrideCB = gp.createCheckBox( 0, gridy++, "Overwrite File", false,
                    PAResourceEtoH.EFuseWizard_OVERWRITE_FILE, true, false );

            return gp;
        }

        @Override
        public void setupWizardButtons () {
            super.setupWizardButtons();

            setNextAction( new AbstractAction( "Next" ) {

                @Override
                public void actionPerformed ( ActionEvent e ) {
                    if ( hasValidExportFile() ) {
                        setCurrentPage( m_completionPage );
                    }
                }
            } );
        }

        /**
         * Validate m_exportChooser. If invalid, simply show balloon.
         *@return true if Export File is valid and non-empty
         */
        private boolean hasValidExportFile () {
            // Accepts a non-empty name unless the file exists and Overwrite is unchecked; any
            // exception counts as invalid. The accepted name is stored for ProgramEFuseTask. An
            // empty name shows a balloon over the chooser.
            final String fileName = m_exportChooser.getFileNameText();
            if ( Strings.isValid( fileName ) ) {
                try {
                    File f = new File( fileName );
                    if ( f.exists() && !m_overrideCB.isSelected() ) {
                        String tip = "File exists, please select overwrite check box or specify another file name";
                        showBalloon( tip,
                                PAResourceEtoH.EFuseWizard_FILE_EXISTS_PLEASE_SELECT_OVERWRITE,
                                m_overrideCB, HBalloonTip.Position.TOP_RIGHT, -1, -1 );
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                m_exportFile = fileName;
                return true;
            }

            showBalloon( "Please specify an export file name",
                    PAResourceEtoH.EFuseWizard_SPECIFY_EXPORT_FILE_NAME, m_exportChooser,
                    HBalloonTip.Position.TOP_RIGHT, -1, -1 );
            return false;
        }

        public String getExportFileName () {
            return m_exportFile;
        }
    }

    private class CompletionPage extends HCompletionWizardPage {

        private static final String TITLE = "Summary of eFUSE Programming Operations";

        private int m_changeCount;

        public CompletionPage () {
            super( TITLE );
        }

        private void warningNeedSetup () {
            // Generic warning used when nothing is programmed, selected or fully blocked; the hint
            // lists the options for the part family.
            String msg;

            addWarning( "No eFUSE programming is specified." );
            addGap();

            if ( m_isSeries7 ) {
                msg = "Please specify an AES key or any register bit (either USER or Control register).";
            } else {
                msg = "Please specify an AES key, RSA key or any register bit (either USER, Control or Security register).";
            }
            addWarning( msg );
            addSpace();
            addText( "Click Back to set up." );
        }

        private String AddCommaOr ( boolean bNeedComma, boolean bNeedOr, int count ) {
            // Separator before the next list item: a comma while two or more items remain (when
            // commas are wanted), " or " before the last item (when or is wanted), else nothing.
            // Example: count 2 with commas gives ", ", count 1 with or gives " or ".
            if ( bNeedComma && count >= 2 ) {
                return msgComma;
            } else if ( bNeedOr && ( count == 1 ) ) {
                    return msgOr;
                } else {
                    return "";
                }
        }
        private void warningNeedSetup2 () {

            addWarning( "No eFUSE programming is specified." );
            addGap();
            String msg = "Please specify ";

            boolean bNeedOr = false;
            boolean bNeedComma = false;

            int count = ( m_isAESkeyProgrammed ? 0 : 1 )
                    + ( m_isHigherUserBitsProgrammed ? 0
                            : ( m_canWriteUserBits ? 1 : 0 ) )
                    + ( m_isControlRegProgrammed ? 0 : ( m_canWriteControlBits ? 1 : 0 ) );
            if ( m_isUltraScale ) {
                count += ( m_isRSAkeyProgrammed ? 0 : ( m_canWriteRSAKey ? 1 : 0 ) )
                        + ( m_isUser128BitsProgrammed ? 0
                                : ( m_canWriteUser128Bits ? 1 : 0 ) )
                        + ( m_isSecurityRegProgrammed ? 0
                                : ( m_canWriteSecurityBits ? 1 : 0 ) );
            }
            bNeedOr = ( count > 1 );

            if ( m_isSeries7 ) {
                if ( count == 0 ) {
                    msg += "any Control register bit";
                } else {
                    // The 7 series loop continues until all three slots have been visited and
                    // count is used up.
                    for (int i = 0; count > 0 || i < THREE_REGS; i++) {
                        if ( i == 0 && ( !m_isAESkeyProgrammed ) ) {
                            count--;
                            msg += "an AES key";
                        } else if ( i == 1 && ( !m_isHigherUserBitsProgrammed ) ) {
                            msg += ( ( count--) == 1 ) ? msgOr : "";
                            msg += "any USER register bit";
                        } else if ( i == 2 && !m_isControlRegProgrammed ) {
                            msg += ( ( count--) == 1 ) ? msgOr : "";
                            msg += "any Control register bit";
                        }
                    } // for i
                }
            } else {
                bNeedComma = ( count > 2 ); // commas are needed for more than two items

                if ( count == 0 ) {
                    msg += "a RSA key, or any USER, Control or Security register bit";
                } else {
                    // Example with all six unprogrammed and writable: count 6, commas and or
                    // needed, giving "an AES key, a RSA key, any USER 32 register bit, any USER
                    // 128 register bit, any Control register bit or any Security register bit".
                    for (int i = 0; i < ULTRA_SCALE_REGS; i++) {
                        if ( count <= 0 ) break;
                        if ( i == 0 && ( !m_isAESkeyProgrammed ) ) {
                            msg += "an AES key";
                            count--;
                        } else if ( i == 1 && ( !m_isRSAkeyProgrammed ) ) {
                            msg += AddCommaOr( bNeedComma, bNeedOr, count );
                            count--;
                            msg += "a RSA key";
                        } else if ( i == 2 && ( !m_isHigherUserBitsProgrammed )) {
                            msg += AddCommaOr( bNeedComma, bNeedOr, count );
                            count--;
                            msg += "any USER 32 register bit";
                        } else if ( i == 3 && ( !m_isUser128BitsProgrammed ) ) {
                            msg += AddCommaOr( bNeedComma, bNeedOr, count );
                            count--;
                            msg += "any USER 128 register bit";
                        } else if ( i == 4 && ( !m_isControlRegProgrammed )) {
                            msg += AddCommaOr( bNeedComma, bNeedOr, count );
                            count--;
                            msg += "any Control register bit";
                        } else if ( i == 5 && ( !m_isSecurityRegProgrammed ) ) {
                            msg += ( ( count--) == 1 ) ? msgOr : "";
                            msg += "any Security register bit";
                        }
                    } // for i

                }
            }
            String tip = "";
            msg += ".";

            addWarning( msg );

            addSpace();
            addText( "Click Back to set up." );
        }

        private String getUserBitText () {
            // USER value for the summary. On 7 series parts it is the combined 32-bit value from
            // the AES page; on UltraScale it is the USER field without underscores when that
            // option is on; null otherwise.
            String s, sRet;

            if ( m_isSeries7 ) {
                sRet = m_aesPage.getFormattedUserRegValue();
            } else {
                if ( m_isUltraScale ) {
                    if ( m_userPage.hasUserBit() ) {
                        s = m_userPage.m_userBitsTF.getText();
                        if ( Strings.isValid( s ) ) {
                            sRet = Strings.stripChar( s, UNDERSCORE.charAt( 0 ) );
                        } else {
                            sRet = null;
                        }
                    } else {
                        sRet = null;
                    }
                } else {
                    sRet = null;
                }
            }

            return sRet;
        }

        private String getUser128BitText () {
            // USER128 value for the summary. 7 series parts get an empty string rather than null,
            // which is why showSetupSummary also checks m_isUltraScale before listing it.
            String s;
            String sRet;
            if ( m_isSeries7 ) {
                sRet = "";
            } else {

                if ( m_isUltraScale ) {
                    if ( m_userPage.hasUser128Bit() ) {
                        s = m_userPage.m_user128BitsTF.getText();
                        if ( Strings.isValid( s ) ) {
                            sRet = Strings.stripChar( s, UNDERSCORE.charAt( 0 ) );
                        } else {
                            sRet = null;
                        }
                    } else {
                        sRet = null;
                    }
                } else {
                    sRet = null;
                }
            }

            return sRet;
        }

        private void showSetupSummary () {

            if ( m_isAESkeyProgrammed ) {
                addInfo( "AES key has been eFUSE programmed. " );
                if ( m_canReadAESKey ) {
                    // Programmed AES key values are listed only when readable, skipping empty
                    // entries.
                    if ( m_sAESkeysValue.size() > 0 ) {

                        for (String s : m_sAESkeysValue) {
                            if ( Strings.isValid( s ) ) {
                                addText( s );
                            }
                        }
                        addGap();

                    }
                } else {
                    addText( "AES key is not readable." );
                    addGap();
                }
            } else if ( m_aesPage.hasAESkey() ) {
                m_changeCount++;
                addInfo( "AES key register entry field:" );
                final ArrayList<String> keysValue = m_aesPage.m_aesKeysPanel.getKeysValue();
                // The number of keys is printed only when there is more than one.
                if ( keysValue.size() > 1 ) {
                    addText( "There are " + keysValue.size() + " AES keys:" );
                }
                for (String s : keysValue) {
                    addText( s );
                }
                addGap();
            }

            if ( m_isRSAkeyProgrammed ) {
                if ( m_canReadRSAKey ) {
                    addInfo( "RSA key has been eFUSE programmed. " );
                } else {
                    addInfo( "RSA key is not readable." );
                }
                addGap();
            }

            // A new RSA digest is listed only on UltraScale, when selected and the field holds
            // something other than NA.
            if ( m_isUltraScale && m_aesPage.hasRSAkey() && m_aesPage.isRSAkeyValueValid() ) {// RSA must be non-empty
                m_changeCount++;
                addInfo( "RSA key register entry field:" );
                addText( m_aesPage.getRSAFormattedKeyValue() );
                addGap();
            }

            String sUserBits;
            String sUser128Bits;

            sUserBits = getUserBitText();
            sUser128Bits = getUser128BitText();

            if ( m_isUserBitsProgrammed || m_isUser128BitsProgrammed ) {
                boolean bHasInfo = false;

                if ( m_isUserBitsProgrammed ) {
                    bHasInfo = true;
                    if ( m_canReadUserBits ){
                        addInfo( "USER register eFUSE will be  programmed with: " );
                        addText( "USER register value: " + m_userBits );
                    }else{
                        addInfo( "USER register is not readable." );
                    }
                }

                if ( m_isUser128BitsProgrammed ) {
                    if ( !bHasInfo ) {
                        addInfo( "USER 128-bit register has been eFUSE programmed: " );
                    } else {
                        addText( "USER 128-bit register has been eFUSE programmed: " );
                    }
                    addText( "USER 128-bit register value: " + m_user128Bits );

                }
                addGap();

                // With a programmed USER register, an entry counts as a change only when its text
                // differs from the value read back.
                if ( Strings.isValid( sUserBits )
                        && m_userBits.compareTo( sUserBits ) != 0 ) {
                    m_changeCount++;
                    addInfo( "USER register field[31:0]: " + sUserBits );
                    addGap();
                }

                if ( Strings.isValid( sUser128Bits )
                        && m_user128Bits.compareTo( sUser128Bits ) != 0 ) {
                    m_changeCount++;
                    addInfo( "USER 128-bit register field[127:0]: " + sUser128Bits );
                    addGap();
                }

            } else {
                if ( sUserBits != null ) {
                    m_changeCount++;
                    addInfo( "USER register field[31:0]: " + sUserBits );
                    addGap();
                }
                if ( sUser128Bits != null && m_isUltraScale ) {
                    m_changeCount++;
                    addInfo( "USER 128 bit register field[127:0]: " + sUser128Bits );
                    addGap();
                }
            }

            if ( m_isControlRegProgrammed ) {
                addInfo( "Control register has been eFUSE programmed: " );
                addText( m_controlBits );

                String tip;
                String msg;
                // A programmed control register also explains which registers it has made
                // unreadable or unwritable, using the names from getFuseTypeNamesWith.
                if ( m_disableReadCount > 0 ) {
                    msg = "Reading " + getFuseTypeNamesWith( EFUSE_DISABLE_READ, m_disableReadCount )
                            + " is disabled by control register";
                    tip = "Reading some eFUSEs is disabled.";
                    addText( msg );
                }
                if ( m_disableWriteCount > 0 ) {
                    msg = "Writing "
                            + getFuseTypeNamesWith( EFUSE_DISABLE_WRITE, m_disableWriteCount )
                            + " is disabled by control register";
                    tip = "Writing some eFUSEs is disabled.";
                    addText( msg );
                }

                addGap();
            }

            // Control bits count as a change only when the register is writable, its table
            // enabled, and at least one bit set.
            if ( m_canWriteControlBits && m_controlPage.m_tablePanel.isProgrammingEnabled()
                    && m_controlPage.hasControlRegSetToEFuse() ) {
                m_changeCount++;
                addInfo( "Enabled " + m_controlPage.getNumberBits()
                        + " Control Register bits:" + m_controlPage.getRegBitsValue() );
                addGap();
            }

            if ( m_isSecurityRegProgrammed ) {
                if ( m_canReadSecurityBits ) {
                    addInfo( "Security register has been eFUSE programmed: " );
                    addText( m_securityBits );
                } else {
                    addInfo( "Security register is not readable." );
                }

                addGap();
            }

            if ( m_isUltraScale && m_canWriteSecurityBits
                    && m_securityPage.m_tablePanel.isProgrammingEnabled()
                    && m_securityPage.hasSecurityRegSetToEFuse() ) {
                m_changeCount++;
                addInfo( "Enabled " + m_securityPage.getNumberBits()
                        + " Security Register bits:" + m_securityPage.getRegBitsValue() );
            }

            // The final line depends on the outcome. With no writable register the user is told to
            // cancel; with changes, the export target and a Finish hint; otherwise the list of
            // what could be set.
            if (noWritableFuse()) {
                addSpace();
                addText( "None of eFUSE is writable, please click Cancel to exit" );
            }

            else if ( m_changeCount > 0 ) {
                if ( m_exportPage.m_exportOnlyRB.isSelected() ) {
                    addInfo( "Only export eFUSE settings to file " + m_exportPage.m_exportFile );

                } else {
                    addInfo( "Export eFUSE settings to NKZ file " + m_exportPage.m_exportFile );
                }
                addSpace();
                addText( "To program eFUSE, click Finish" );
            } else {
                warningNeedSetup2();
            }
        }

        @Override
        // completion page
        protected void initCompletionPage () {
            // Rebuilt on each visit, with the change count reset before the summary counts again.
            clearCompletionPage();

            addTitle( TITLE );
            addGap();
            addGap();
            m_changeCount = 0;
            // The summary is shown when something is programmed, something is selected, or nothing
            // can be written; otherwise the generic setup warning.
            if ( m_programmedCount > 0 || doneSetupEFuse() || noWritableFuse()) {
                showSetupSummary();
            } else {
                warningNeedSetup();
            }
        }

        private boolean noWritableFuse () {
            // True when every register of the family is write-disabled, or when all but one are
            // and that one is a programmed AES key still reported writable. Example: UltraScale
            // with five disabled writes and a programmed, writable AES key returns true.
            int numFuseTypes = m_isSeries7? THREE_REGS: MAX_FUSE_TYPES;
            if( numFuseTypes == m_disableWriteCount ) {
                return true;
            }
            if( (m_disableWriteCount == numFuseTypes -1) && m_isAESkeyProgrammed && m_canWriteAESKey ) {
                return true;
            }
            return false;
        }

        @Override
        public void setupWizardButtons () {
            super.setupWizardButtons();
            // Fires one FINISH button event when the latest summary counted changes and a
            // different one when it counted none.
            if ( m_changeCount > 0 ) {
                fireButtonEvent( 3301, "FINISH" );
            } else {
                fireButtonEvent( 3302, "FINISH" );
            }
        }
    }

    private class HNkyFileChooserPanel extends HFileChooserPanel {

        AESPage m_parentPage;

        public HNkyFileChooserPanel ( Component parent, String title, String defaultPath,
                String fileType, boolean saveMode, HResource resource, String[] extensions ) {
            super( parent, title, defaultPath, fileType, saveMode, resource, extensions );
            // The owning page is kept only when the parent is a key page; the overrides below call
            // it.
            if ( parent instanceof AESPage ) {
                m_parentPage = (AESPage) parent;
            }

        }

        @Override
        protected HTextField createTextField ( HResource resource ) {
            return new HTextField( resource ) {
                @Override
                public void clearButtonSelectedEvent () {
                    m_parentPage.clearKeysText( "" );
                }
            };
        }

        @Override
        public void actionPerformed ( ActionEvent event ) {
            final HTextField txtField = getTextField();
            // The old path is taken before the base class changes the text.
            final String oldPath = HFileUtils.getCanonicalPath( txtField.getText() );
            super.actionPerformed( event );
            m_parentPage.setKeysText( oldPath, txtField.getText() );
        }
    }

    private static class HexFormattedTextField extends HFormattedTextField implements FocusListener {
        /**
         * Masked hex field that can also show NA or NR as plain text. The sentinels need the mask
         * uninstalled. clearNA reinstalls it, keeping a real value and otherwise emptying the
         * field, and focus gain does this automatically.
         */
        MaskFormatter m_maskF;
        String m_blankPattern;
        String m_zeroPattern;

        public HexFormattedTextField ( String text, HResource resource, MaskFormatter formatter, String pattern,
                String pattern0 ) {
            super( text, resource );
            m_maskF = formatter;
            m_blankPattern = pattern;
            m_zeroPattern = pattern0;
            addFocusListener( this );
        }

        @Override
        public void focusGained ( FocusEvent e ) {
            // Focusing a field without a real value clears the sentinel so typing starts under the
            // mask.
            if ( !hasPattern() ) {
                clearNA();
            }
        }

        @Override
        public void focusLost ( FocusEvent e ) {
        }

        public void setNR () {
            m_maskF.uninstall();
            setText( NR );
        }
        public void setNA() {
            m_maskF.uninstall();
            setText( NA );
        }
        public void clearNA () {
            // The text is saved before installing the mask, then written back only if it is a real
            // value; otherwise the field is emptied.
            String sVal = getText();
            m_maskF.install( this );

            if ( hasPattern( sVal ) ) {
                super.setText( sVal );
            } else {
                super.setText( "" );
            }
        }
        public boolean hasPattern () {
            // Null, NA, NR, the blank pattern and the zero pattern all mean no value.
            final String sHex = getText();
            return sHex != null && !sHex.equals( NA ) && !sHex.equals( NR )
                    && !sHex.equals( m_blankPattern ) && !sHex.equals( m_zeroPattern );
        }
        public boolean hasPattern (String sHex ) {
            return sHex != null && !sHex.equals( NA ) && !sHex.equals( NR )
                    && !sHex.equals( m_blankPattern ) && !sHex.equals( m_zeroPattern );
        }
    }

    private static class HLabelPanel extends JPanel {

        public HLabelPanel () {
            setLayout( new JideBoxLayout( this, JideBoxLayout.PAGE_AXIS ) );
            setBorder( new HEmptyBorder( GridPanel.DEFAULT_INSETS ) );
        }

        public HLabel addLabel ( String caption, Icon icon ) {
            final HLabel l = new HLabel( caption, icon, SwingConstants.LEADING );
            add( l );
            return l;
        }

    }

    protected class ProgramEFuseTask extends MsgLongTask {
        /**
         * Long task run under ProgressDialog. It gathers the selections from all pages into
         * strings and flags, calls LabtoolsCommands.programEFuse with the export options, then
         * refreshes the device.
         */
        private boolean m_program;

        public ProgramEFuseTask () {
            // The no-argument form passes true.
            this( true );
        }

        public ProgramEFuseTask ( boolean bProgram ) {
            m_program = bProgram;
        }

        @Override
        public void runTask () throws CommandFailedException {
            // Progress is shown as indeterminate while the command runs.
            CommandsProcessor.getTaskStatus().setDeterminate( false );

            String sNkyFile = "";
            String sExportFile = "";
            // Defaults: USER[7:0] is 00 and every other value empty, meaning not programmed. RSA
            // programming is disabled outright on 7 series parts.
            String sLower = ZERO_LOWER_PATTERN;
            String sHigher = "";
            String sUserBits = "";
            String sUser128Bits = "";
            String sControlBits = "";
            String sSecurityBits = "";
            boolean disableProgramKeys = false;
            boolean disableProgramRSA = m_isSeries7;

            // The key file is passed when AES is chosen, or on UltraScale when only the RSA digest
            // is chosen.
            if ( m_aesPage.hasAESkey() ) {
                sNkyFile = m_aesPage.m_aesFile;
                if ( m_isSeries7 ) {
                    sLower = m_aesPage.m_lowerUserBitsTF.getText();
                }
            } else if ( m_isUltraScale ) {
                CryptoPage cryptoPage = (CryptoPage) m_aesPage;
                if ( cryptoPage.m_programRSA.isSelected() ) {
                    sNkyFile = m_aesPage.m_aesFile;
                }
            }

            // Key programming is disabled when the key is already programmed or not selected.
            disableProgramKeys = m_isAESkeyProgrammed;
            if ( m_isSeries7 ) {
                if ( !m_isAESkeyProgrammed && !m_aesPage.m_programAES.isEnabledAndSelected() ) { // mark for disable
                    disableProgramKeys = true;
                }

                if ( m_aesPage.hasHigherUserBit() ) {
                    sHigher = m_aesPage.m_higherUserBitsTF.getText();
                }

                // On 7 series parts the USER value joins the USER[31:8] text and the USER[7:0]
                // text, with zero patterns filling a part that has no value. Example: 12_3456 and
                // AB give 12_3456AB, later stripped to 123456AB. AB alone gives 0000_00AB, then
                // 000000AB.
                boolean bHasLower = m_aesPage.m_lowerUserBitsTF.hasPattern();
                boolean bHasHigher = m_aesPage.m_higherUserBitsTF.hasPattern();

                if ( bHasHigher || bHasLower ) {
                    sUserBits = ( bHasHigher ? sHigher : ZERO_HIGHER_PATTERN2 )
                            + ( bHasLower ? sLower : ZERO_LOWER_PATTERN );
                }
            } else {
                CryptoPage cryptoPage = (CryptoPage) m_aesPage;
                if ( !m_isAESkeyProgrammed && !cryptoPage.m_programAES.isSelected() ) { // mark for disable
                    disableProgramKeys = true;
                }
                if ( m_userPage.hasUserBit() ) {
                    sUserBits = m_userPage.m_userBitsTF.getText();
                }
                if ( m_userPage.hasUser128Bit() ) {
                    sUser128Bits = m_userPage.m_user128BitsTF.getText();
                }
                if ( m_securityPage.m_tablePanel.isProgrammingEnabled()
                        && m_securityPage.hasSecurityRegSetToEFuse() ) {
                    sSecurityBits = m_securityPage.m_tablePanel.getHexValue();
                }
            }

            // Underscores are stripped from entered values; the blank and zero patterns are left
            // as they are.
            if ( Strings.isValid( sUserBits ) &&
                    ( sUserBits.compareTo( BLANK_USER_PATTERN ) != 0 ) &&
                    ( sUserBits.compareTo( ZERO_USER_PATTERN ) != 0 ) ) {
                sUserBits = Strings.stripChars( sUserBits, UNDERSCORE.charAt( 0 ) ); // remove sign _
            }

            if ( Strings.isValid( sUser128Bits ) && (
                    ( sUser128Bits.compareTo( BLANK_USER_128BITS_PATTERN ) != 0 ) ) &&
                    ( sUser128Bits.compareTo( ZERO_USER_128BITS_PATTERN ) != 0 ) ) {
                sUser128Bits = Strings.stripChars( sUser128Bits, UNDERSCORE.charAt( 0 ) ); // remove sign _
            }

            // Control bits are sent as hex only when the table is enabled and at least one bit is
            // set.
            if ( m_controlPage.m_tablePanel.isProgrammingEnabled()
                    && ( m_controlPage.hasControlRegSetToEFuse() ) ) {
                sControlBits = m_controlPage.m_tablePanel.getHexValue();
            }

            sExportFile = m_exportPage.getExportFileName();

            // One call carries everything, including whether the device has a bitstream and the
            // overwrite and export-only flags from the export page.
            LabtoolsCommands.programEFuse( m_device, m_device.hasBitstream(),
                    sNkyFile, sUserBits, sUser128Bits, sControlBits, sSecurityBits, disableProgramKeys,
                    disableProgramRSA,
                    sExportFile, m_exportPage.m_overrideCB.isSelected(), m_exportPage.m_exportOnlyRB.isSelected() );
            // The device is refreshed after programming so its eFUSE state is read again.
            LabtoolsCommands.refreshDevice( m_device, true );
        }

        @Override
        public String getTaskTitle () {
            return "Program eFUSE";
        }

        @Override
        public String getTaskInitialMessage () {
            return "Program eFUSE";
        }
    }
}

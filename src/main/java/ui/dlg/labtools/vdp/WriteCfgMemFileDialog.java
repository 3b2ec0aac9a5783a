/*
 * Builds a `write_cfgmem` command line from the user's choices and shows it in a read-only command
 * panel. The choices are an output format, a memory part or a custom size, an interface, rows of
 * bitstream and data files with start address and direction, and option checkboxes. Most widget
 * listeners end in updateCommand, which rebuilds the text through getCommandStrings; callers read
 * the result back through getWriteCfgmemCommand. Bit and data rows are FileLine objects kept in
 * two lists and mirrored into two grid panels, which are rebuilt after each add or remove. onOK
 * runs the first-row, memory size and filename checks before closing.
 */
package ui.dlg.labtools.vdp;

import com.jidesoft.swing.JideSwingUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.MaskFormatter;
import javax.swing.text.PlainDocument;

import ui.data.common.collection.StringVector;
import ui.data.device.model.DeviceInfo;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareDeviceIter;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.HardwareServer;
import ui.data.labtools.HardwareTarget;
import ui.data.labtools.HardwareTargetIter;
import ui.data.labtools.vdp.HardwareCfgMemPart;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.ChooserPanel;
import ui.dlg.common.CommandLinePanel;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.labtools.LabtoolsMsgDialog;
import ui.icon.HIcon;
import ui.project.Project;
import ui.resource.PAResourceTtoZ;
import ui.resource.RDIResource;
import ui.resource.utils.HResourceUtils;
import ui.utils.Strings;
import ui.utils.file.HFileFilter;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.jide.tip.HBalloonTip;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.button.HButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.text.HFormattedTextField;
import ui.utils.time.HSwingTimer;
import ui.views.ProjectTab;

/**
 * An OK/Cancel labtools dialog whose product is the command string held by its command panel,
 * available through getWriteCfgmemCommand.
 */
public class WriteCfgMemFileDialog extends LabtoolsMsgDialog {

    // ~ Static fields/initializers ---------------------------------------------------------------

    private static final String NO_DEVICE_NAME = "-";
    /**
     * Property fired by the memory size document after each accepted insert and each removal. The
     * old value is always false and the new value always true, so the listener registered in _init
     * rechecks the size on every edit.
     */
    public static final String MEM_VALUE_PROPERTY = "memValue";

    protected ProjectTab m_projTab;
    private HComboBox m_fileFormatCmbx;
    private HFormattedTextField m_memSizeTF;
    private HComboBox m_interfaceCmbx;
    /**
     * The selected entry, lower-cased, is used both as the `-format` argument and as the extension
     * of the output file and of extension-less row filenames.
     */
    private static final String[] FORMAT_CHOICES = new String[] {
            "MCS",
            "BIN",
            "HEX" };
    /**
     * The full interface list. It is offered when no part is chosen, when the part is custom, or
     * when the custom size radio button is selected.
     */
    private static final String[] INTERFACE_CHOICES = new String[] {
            "SMAPx8",
            "SMAPx16",
            "SMAPx32",
            "SERIALx1",
            "SPIx1",
            "SPIx2",
            "SPIx4",
            "SPIx8",
            "BPIx8",
            "BPIx16" };
    /**
     * The per-row direction values. The selected value is written verbatim in front of " 0x" and
     * the start address inside the load options.
     */
    private static final String[] DIRECTION_CHOICES = new String[] {
            "up",
            "down" };
    /**
     * The part currently selected in the chooser, or null. It is refreshed by
     * enableChooserTextfield and handleDocumentEvent, and it feeds getMemSizeInMB and
     * updateInterfaceCombo.
     */
    protected HardwareCfgMemPart m_part = null;
    /**
     * The last part for which the size field and interface list were refreshed.
     * handleDocumentEvent compares against it so that text edits which leave the same part
     * selected cause no refresh.
     */
    protected HardwareCfgMemPart m_prevPart = null;
    protected CfgMemPartChooserPanel m_partChooserPanel;
    private HFileChooserPanel m_fileChooserPanel;
    /**
     * The bitstream rows in display order. clearAndAddLine keeps each row's m_index equal to its
     * position in this list.
     */
    private ArrayList<FileLine> m_bitfilelines;
    /**
     * The data file rows, kept in the same way as the bit rows.
     */
    private ArrayList<FileLine> m_datafilelines;
    /**
     * Scrollable holders for the two row grids. showDialog gives both of them the same preferred
     * size.
     */
    ScrollableGridPanel m_sgpBit;
    ScrollableGridPanel m_sgpData;
    private GridPanel m_gpBit;
    private GridPanel m_gpData;
    private HCheckBox m_checksumChk;
    private HCheckBox m_disableBitSwapChk;
    private HCheckBox m_loadBitfilesChk;
    private HCheckBox m_loadDatafilesChk;
    private HCheckBox m_overwriteChk;
    private HRadioButton m_partRbtn;
    private HRadioButton m_sizeRbtn;
    protected WriteCfgmemCommandLinePanel m_cmdPanel;
    protected WriteCfgmeActionListener m_aListener;
    private HBalloonTip m_balloonTip;
    /**
     * The foreground of the size field before any recoloring, restored whenever the value is a
     * power of two. Because it is static, each new dialog overwrites it.
     */
    private static Color m_fColor;
    private CfgMemPartListener m_partListener;
    private HCheckBox m_daisyChainBitChk;
    /**
     * Incremented by addLine before each FileLine is built. The row's add and remove buttons
     * append it to their names, so buttons within one dialog get distinct names.
     */
    private int m_robotCounter;

    public WriteCfgMemFileDialog(ProjectTab tab) {
        
        super (tab.getTopLevelFrame(), null, 
               "Write Memory Configuration File",
               BaseDialog.OptionType.OK_CANCEL_OPTION);
        
        m_projTab = tab;
        // _init stores the tab again and must run before anything reads the row lists or grid
        // panels.
        _init(m_projTab);
    }

    /**
     * Initializes the dialog components and listeners.
     * 
     * @param tab
     *            the project tab
     */
    protected void _init (ProjectTab tab)
    {
        m_projTab = tab;
        // The lists and grid panels are created before init() so that any row building and sizing
        // done later finds them in place.
        m_bitfilelines = new ArrayList<FileLine>();
        m_datafilelines = new ArrayList<FileLine>();

        m_sgpBit = new ScrollableGridPanel();
        m_sgpData = new ScrollableGridPanel();

        m_gpBit = m_sgpBit.getGridPanel();
        m_gpData = m_sgpData.getGridPanel();

        // A single balloon tip is created here and kept hidden; showBalloon attaches it to the
        // size field on demand.
        m_balloonTip = new HBalloonTip (
                new HLabel ( "Memory size should be power of 2" ),
                HBalloonTip.Position.TOP );
        m_balloonTip.hide();

        m_aListener = new WriteCfgmeActionListener();
        // Recolors the size field on each edit: red when the text is not a positive power of two,
        // the saved normal color otherwise.
        addPropertyChangeListener ( MEM_VALUE_PROPERTY,
                new PropertyChangeListener() {

                    @Override
                    public void propertyChange ( PropertyChangeEvent evt )
                    {
                        if ( (Boolean) evt.getNewValue() )
                        {
                            m_memSizeTF.setForeground (
                                    isPowerOf2() ? m_fColor : Color.red );
                        }
                    }
                } );
        // init() runs only after the lists, panels, balloon and action listener above exist.
        init();
    }

    @Override
    protected String getInfoText ()
    {
        return "Create a configuration file to program the device";
    }

    /**
     * Gets the file extension.
     * 
     * @return the fileExt
     */
    private String[] getFileExt ()
    {

        // the extension is the selected format in lower case
        String[] ext = new String [1];
        // For example, "HEX" becomes {"hex"}. The one-element array is the form passed to the file
        // chooser constructor and to setExtensions.
        ext[0] = m_fileFormatCmbx.getSelectedValue().toLowerCase();
        return ext;
    }

    /**
     * Gets the format mask.
     * 
     * @return the format mask
     */
    private MaskFormatter getFormatMask ( int len )
    {
        // Builds a mask of len 'H' characters, each accepting one hex digit; for example, len 8
        // gives "HHHHHHHH". Unfilled positions display as '0'.
        StringBuilder sb = new StringBuilder();
        for ( int i = 0; i < len; i++ )
        {
            sb.insert ( 0, 'H' );
        }

        MaskFormatter aesFormatter = new MaskFormatter();
        // A ParseException is swallowed here, and the formatter is then returned without its mask
        // set.
        try
        {
            aesFormatter.setMask ( sb.toString() );
            aesFormatter.setPlaceholderCharacter ( '0' );
        }
        catch ( ParseException e )
        {
        }
        return aesFormatter;
    }

    
    /**
     * Checks if is power of2.
     * 
     * @return true, if is power of2
     */
    private boolean isPowerOf2 ()
    {
        try
        {
            // Empty or non-numeric text makes parseInt throw, and the catch below turns that into
            // false.
            int val = Integer.parseInt ( m_memSizeTF.getText().trim() );
            // val & (val - 1) clears the lowest set bit, so it is zero only when exactly one bit
            // is set. For example, 8 & 7 = 0 is accepted and 6 & 5 = 4 is rejected. The val <= 0
            // test keeps 0, for which the expression is also 0, from passing.
            if ( val <= 0
                    || ( val & ( val - 1 ) ) != 0 )
            {
                return false;
            }
            return true;
        }
        catch ( Exception e )
        {
            return false;
        }
    }

    private String replaceExtension ( String fileName, String newExtension )
    {
        // Only a dot after the first character with at least one character after it counts as an
        // extension. "out.mcs" with "bin" goes through appendExtension("out", "bin"), while
        // ".mcs", "out." and null come back unchanged.
        int i = fileName != null ? fileName.lastIndexOf ( "." ) : -1;
        if ( i > 0 && fileName.length ( ) > i + 1 )
        {
            fileName = HFileUtils.appendExtension(
                    fileName.substring ( 0, i ), newExtension );
        }
        return fileName;
    }

    /**
     * set property change listener for Searchable Text Field
     */
    private void _initPartListener ()
    {
        // A single listener object is registered in three places: for property changes on the text
        // field (to follow document swaps), on the current document (to see text edits), and as
        // the chooser's selection listener.
        m_partListener = new CfgMemPartListener();
        m_partChooserPanel.getTextField ().addPropertyChangeListener ( 
                m_partListener );
        m_partChooserPanel.getTextField ().getDocument ().addDocumentListener ( 
                m_partListener );
        m_partChooserPanel.addSelectionListener ( m_partListener );
    }

    /**
     * removePartListener
     */
    private void removePartListener ()
    {
        // Detaches the listener from the text field and from its current document, so that
        // programmatic selection changes made while it is detached do not reach
        // handleDocumentEvent.
        m_partChooserPanel.getTextField ().removePropertyChangeListener ( 
                m_partListener );
        m_partChooserPanel.getTextField ().getDocument ().removeDocumentListener ( 
                m_partListener );
        m_partChooserPanel.addSelectionListener ( null );
    }

    /**
     * Gets the device.
     * 
     * @return HardwareDevice
     */
    protected HardwareDevice getDevice ()
    {
        // Prefers the device selected for this tab. If that device is missing or cannot be
        // programmed, the first programmable device found on an opened target of the current
        // server is returned instead.
        HardwareDevice device = HardwareManager.getSelectedDevice ( m_projTab );
        if ( device == null
                || !device.isProgrammingSupported() )
        { // fall back to the first programmable device on an opened target
            HardwareServer server = HardwareManager.getCurrentServer();
            if ( server != null )
            {
                HardwareTargetIter targetIter = server
                        .createTargetIter();
                while ( targetIter.hasNext() )
                {
                    HardwareTarget target = targetIter.next();
                    if ( target.isOpened() )
                    {
                        HardwareDeviceIter deviceIter = target
                                .createDeviceIter();
                        while ( deviceIter.hasNext() )
                        {
                            // device is overwritten on each step, so when the scan finds nothing
                            // programmable it holds the last device visited. This is why callers
                            // recheck isProgrammingSupported.
                            device = deviceIter.next();
                            if ( device.isProgrammingSupported() )
                            {
                                return device;
                            }
                        }
                    }
                }
            }
        }
        if ( device != null )
        {
            setTarget ( device.getTarget() );
        }

        return device;
    }

    /**
     * Gets the architecture name of the project part.
     * 
     * @return the architecture id, or an empty string
     */
    protected String getDeviceName ()
    {
        // Returns the project part's architecture id, or "" when there is no project, no part or
        // no architecture. Callers test the result with Strings.isValid.
        Project prj = m_projTab.getProject();
        if ( prj != null )
        {
            DeviceInfo dInfo = prj.getPart();
            if ( dInfo != null
                    && dInfo.getArch() != null )
                return dInfo.getArch ().getId ();
        }
        return "";
    }

    public void enableChooserTextfield ()
    {
        // Without a part chooser only the custom size is usable, so the Memory Part radio button
        // is hidden and disabled.
        if ( m_partChooserPanel == null )
        {
            m_memSizeTF.setEnabled ( true );
            m_partRbtn.setEnabled ( false );
            m_partRbtn.setVisible ( false );
        }
        else
        {
            m_partRbtn.setEnabled ( true );
            m_partRbtn.setVisible ( true );
            // With a chooser, the chooser is enabled exactly when the Memory Part radio button is
            // selected.
            boolean b = m_partRbtn.isSelected ();
            m_partChooserPanel.setEnabled ( b );
            m_partChooserPanel.getTextField ().setEnabled ( b );
            // only get part directly from part chooser panel
            m_part = m_partChooserPanel.getSelectedCfgMemPart ();
            // The size field stays editable for a custom part even in part mode. For a standard
            // part it is editable only when the custom size radio button is selected. For example,
            // part mode with a standard part disables the field, and part mode with a custom part
            // keeps it on.
            if ( m_part != null
                    && m_part.isCustom () )
            {
                m_memSizeTF.setEnabled ( true );
                m_memSizeTF.setEditable(true);            
            }
            else
            {
                m_memSizeTF.setEnabled ( !b );
                m_memSizeTF.setEditable(!b);            
            }
        }
    }

    /**
     * Updates the part chooser, the interface combo box and the memory size
     * field for the current device.
     */
    public void updateActionPanel ()
    {
        // The first call builds the chooser. Later calls reselect the device or name in the
        // chooser, using the same precedence as createPartChooser: a programmable hardware device,
        // then a project architecture that has memory parts, then the placeholder name.
        if ( m_partChooserPanel == null )
            createPartChooser ();
        else
        {
            // Detached during the reselection below and reattached afterward, so the selection
            // changes themselves do not trigger the part refresh in handleDocumentEvent.
            removePartListener ();
            HardwareDevice device = getDevice ();
            String devicename = getDeviceName ();
            if ( device != null
                    && device.isProgrammingSupported () )
            {
                m_partChooserPanel.setSelectedDevice (
                        device );
                // Only a device with configuration memory supplies a part. Otherwise m_part keeps
                // its earlier value for the calls at the end.
                if ( device.getCfgMem () != null )
                {
                    m_part = device.getCfgMem ().getCfgMemPart ();
                    m_partChooserPanel.setSelectedPart ( 
                            m_part );
                }
            }

            else if ( Strings.isValid ( devicename )
                    && HardwareManager.hasCfgMemParts ( devicename ) )
            {
                m_partChooserPanel.setSelectedDeviceName ( devicename );
            }
            else
            {
                m_partChooserPanel.setSelectedDeviceName ( NO_DEVICE_NAME );
            }
            _initPartListener ();
        }
        // Both paths end by refilling the interface list for m_part and recomputing which of the
        // chooser and size field are enabled.
        updateInterfaceCombo ( m_part );
        enableChooserTextfield ();
    }

    /**
     * createPartchooser, adds ChangeListener to the part chooser panel
     */
    private void createPartChooser ()
    {
        HardwareDevice device = getDevice ();
        String devicename = getDeviceName ();
        String tip = "Part Chooser";
        // The chooser is seeded from the programmable device when there is one; only then is
        // m_part refreshed from the device's configuration memory.
        if ( device != null
                && device.isProgrammingSupported () )
        {
            if ( device.getCfgMem () != null )
                m_part = device.getCfgMem ().getCfgMemPart ();
            m_partChooserPanel = new CfgMemPartChooserPanel ( this, m_projTab,
                    PAResourceTtoZ.WriteCfgMemFileDialog_PART_CHOOSER,
                    device, m_part, true );
        }
        else if ( Strings.isValid ( devicename )
                && HardwareManager.hasCfgMemParts ( devicename ) )
        {
            m_partChooserPanel = new CfgMemPartChooserPanel ( this, m_projTab,
                    PAResourceTtoZ.WriteCfgMemFileDialog_PART_CHOOSER,
                    devicename, m_part, true );
        }
        else
            m_partChooserPanel = new CfgMemPartChooserPanel ( this, m_projTab,
                    PAResourceTtoZ.WriteCfgMemFileDialog_PART_CHOOSER, NO_DEVICE_NAME,
                    m_part, true );

        if ( m_partChooserPanel != null )
        {
            _initPartListener ();
        }
    }

    /**
     * Creates the top panel.
     * 
     * @return the g panel
     */
    private GridPanel createTopPanel ()
    {
        // construct panel
        GridPanel gp = new GridPanel ( true, new Insets(3, 3, 3, 3) );
        // Each row increments gridy after it is placed: format, then Memory Part with the chooser,
        // then custom size, then filename.
        int gridy = 0;

        m_fileFormatCmbx = gp.createStringComboBox ( 0, gridy++, 
                "Format:", 
                PAResourceTtoZ.WriteCfgMemFileDialog_FORMAT, 
                FORMAT_CHOICES, false, false );
        // MCS is the default. getFileExt, which runs when the file chooser is built below, reads
        // this selection.
        m_fileFormatCmbx.setSelectedIndex ( 0 );
        m_fileFormatCmbx.addItemListener ( new ItemListener() {

            @Override
            public void itemStateChanged ( ItemEvent e )
            {
                // ItemListener also receives DESELECTED events for the old item, so only the newly
                // selected format is acted on.
                if ( e.getStateChange () == ItemEvent.SELECTED )
                {
                    String ext = e.getItem ().toString ().toLowerCase ();
                    // For example, switching to BIN turns "out.mcs" into "out.bin". An empty name
                    // yields an invalid result and the field is left as it is.
                    String filename = replaceExtension ( 
                            m_fileChooserPanel.getFileNameText (), ext );
                    if ( Strings.isValid ( filename ) )
                        m_fileChooserPanel.getTextField ().setText ( filename );
                    new HFileFilter ( new String[] { ext },
                            ext + " Files" );

                    // Resets the extensions the output chooser accepts to the new format and
                    // regenerates the command.
                    m_fileChooserPanel.setExtensions ( getFileExt () );
                    updateCommand ();
                }
            }

        } );

        // The chooser has to exist before the Memory Part row is laid out, since it is added
        // beside that radio button.
        createPartChooser ();

        ButtonGroup btnGroup = new ButtonGroup();
        m_partRbtn = gp.createRadioButton ( 0, gridy, "Memory Part:", 
                PAResourceTtoZ.WriteCfgMemFileDialog_MEMORY_PART,
                btnGroup, true, false, false );
        // Both radio buttons share m_aListener, which swaps enablement and refreshes the interface
        // list and size.
        m_partRbtn.addActionListener ( m_aListener );
        if ( m_partChooserPanel != null )
        {
            m_partChooserPanel.setEditable ( false ); // only allow setting
                                                      // value from popup
                                                      // window
            gp.addComponent ( 1, gridy++, m_partChooserPanel, true );
        }
        else
        {

            m_partRbtn.setEnabled ( false );
        }

        String tip = "Formatted Text Field";
        // The field starts at "2". The 4-digit mask is installed first, and the custom document
        // set below then limits input to digits and up to four characters.
        m_memSizeTF = new HFormattedTextField ( "2",
                PAResourceTtoZ.WriteCfgMemFileDialog_FORMATTED_TEXT_FIELD );
        try
        {
            MaskFormatter format = new MaskFormatter( "####");
            format.install ( m_memSizeTF );
           
        }
        catch ( ParseException e )
        {
            // If the mask cannot be parsed, a plain field built from the same resource is used
            // instead.
            m_memSizeTF = new HFormattedTextField (
                    PAResourceTtoZ.WriteCfgMemFileDialog_FORMATTED_TEXT_FIELD );
        }
        // Captured before any recoloring can happen, so this is the field's normal foreground.
        m_fColor = m_memSizeTF.getForeground ();
            
        // "2" is set again after the document swap so that it passes through _HTextFieldDocument,
        // which fires MEM_VALUE_PROPERTY. Since 2 is a power of two, the field keeps its normal
        // color.
        m_memSizeTF.setDocument ( new _HTextFieldDocument (this, 4 ) );
        m_memSizeTF.setText("2");
        m_memSizeTF.setColumns(4);
        m_memSizeTF.setHorizontalAlignment(SwingConstants.RIGHT);
        // Capping the maximum size at the preferred size keeps the 4-column field from stretching
        // across the grid cell.
        m_memSizeTF.setMaximumSize( m_memSizeTF.getPreferredSize() );
        m_sizeRbtn = gp.createRadioButton ( 0, gridy, 
                "Custom Memory Size (MB):", 
                PAResourceTtoZ.WriteCfgMemFileDialog_CUSTOM_MEMORY_SIZE,
                btnGroup, true, true, false );
        m_sizeRbtn.addActionListener ( m_aListener );
        gp.addComponent ( 1, gridy++, m_memSizeTF, false );
        
        // The size is checked both when the field gains and when it loses focus. A valid value
        // restores the color and regenerates the command; an invalid one shows the balloon and
        // turns the text red without regenerating.
        m_memSizeTF.addFocusListener ( new FocusListener() {

            @Override
            public void focusGained ( FocusEvent e )
            {
                if ( isPowerOf2() )
                {
                    m_memSizeTF.setForeground ( m_fColor );
                    updateCommand ();
                }
                else
                {
                    showBalloon ();
                    m_memSizeTF.setForeground ( Color.red );
                }
            }

            @Override
            public void focusLost ( FocusEvent e )
            {
                if ( isPowerOf2() )
                {
                    m_memSizeTF.setForeground ( m_fColor );
                    updateCommand ();
                }
                else
                {
                    showBalloon ();
                    m_memSizeTF.setForeground ( Color.red );
                }
            }

        } );

        // Built with the extension of the format selected above, so the chooser starts out
        // filtering for MCS files.
        m_fileChooserPanel = new HFileChooserPanel ( this,
                "Specify Configuration Filename", "",
                "Configuration Files", true, 
                getFileExt (), 
                PAResourceTtoZ.WriteCfgMemFileDialog_SPECIFY_CONFIGURATION_FILENAME );

        // Typing in the output filename does not regenerate the command by itself; the command
        // catches up when the field gains or loses focus.
        m_fileChooserPanel.getTextField ().addFocusListener ( new FocusListener() {

            @Override
            public void focusGained ( FocusEvent e )
            {
                updateCommand ();

            }

            @Override
            public void focusLost ( FocusEvent e )
            {
                updateCommand ();

            }

        } );
        // The "Filename:" label is tied to the chooser's text field and shares the same grid row.
        gp.createLabel ( 0, gridy, "Filename:", 
                m_fileChooserPanel.getTextField (), null );
        gp.addComponent ( 1, gridy, m_fileChooserPanel, true );

        return gp;
    }

    /** Initialize the first line in the panel */
    private void initFileLine ( boolean isBitFile )
    {
        // Each section starts with exactly one row, at index 0.
        addLine ( 0, isBitFile );
    }

    /**
     * Creates a panel for choosing the address and direction
     * 
     * @param isBitFile
     *            is this option for bitfiles, or datafiles
     * 
     * @return a new panel
     */
    private JPanel createAdressDirectionChooserPanel ( boolean isBitFile )
    {
        JPanel panel = new JPanel ( new BorderLayout(3, 0) );
        GridPanel gp = new GridPanel ( true, new Insets(3, 3, 3, 3) );
        // Only the bit section has the daisy chain checkbox. It must exist before initFileLine
        // runs below, because addLine reads it for bit rows.
        if ( isBitFile )
        {
            m_loadBitfilesChk = gp.createCheckBox ( 0, 0, 
                    "Load bitstream files", 
                    false,
                    PAResourceTtoZ.WriteCfgMemFileDialog_LOAD_BITSTREAM_FILES, true,
                    false );
            m_loadBitfilesChk.addActionListener ( m_aListener );
            m_daisyChainBitChk = gp
                    .createCheckBox ( 1, 0,
                            "Daisy chain configuration file",
                            false,
                            PAResourceTtoZ.WriteCfgMemFileDialog_DAISY_CHAIN_CONFIGURATION_FILE, true,
                            false );
            m_daisyChainBitChk.addActionListener ( m_aListener );
        }
        else
        {
            m_loadDatafilesChk = gp.createCheckBox ( 0, 0, "Load data files", false,
                    PAResourceTtoZ.WriteCfgMemFileDialog_LOAD_DATA_FILES, true, 
                    false );
            m_loadDatafilesChk.addActionListener ( m_aListener );
        }
        // The horizontal gap takes the spare width, so the checkboxes stay packed on the left.
        gp.addHorizontalGap ( 1, 0, true);
        panel.add ( gp, BorderLayout.NORTH );
        panel.add ( 
                isBitFile ? m_sgpBit : m_sgpData, 
                        BorderLayout.CENTER );
        // The first row is added after the scroll panel is placed in this panel, so it lands in
        // the grid that is shown.
        initFileLine ( isBitFile );
        return panel;
    }

    /**
     * Creates the File options panel.
     * 
     * @return the j panel
     */
    private JPanel createFileOptionsPanel ()
    {
        // construct panel
        JPanel fileOptPanel = new JPanel();
        fileOptPanel.setLayout ( new BoxLayout( fileOptPanel, 
                BoxLayout.Y_AXIS ) );
        // The bit section is stacked above the data section; each one brings its own checkboxes
        // and row grid.
        fileOptPanel.add ( createAdressDirectionChooserPanel ( true ) );
        fileOptPanel.add ( createAdressDirectionChooserPanel ( false ) );

        return fileOptPanel;
    }

    private void updateInterfaceCombo ( HardwareCfgMemPart part )
    {
        // The previous choice is saved before clearing, so it can be kept if the new list still
        // contains it.
        String sSelect = m_interfaceCmbx.getSelectedValue ();
        m_interfaceCmbx.removeAllItems ();
        // fill the combo box. Without a part, or with a custom part, all of
        // the INTERFACE_CHOICES are offered
        if ( m_partRbtn.isSelected () )
        {
            // A standard part in part mode offers only the interfaces HardwareManager lists for
            // that part. No part, a custom part, or custom size mode offers all of
            // INTERFACE_CHOICES.
            if ( part == null
                    || part.isCustom () )
            {
                for ( String s : INTERFACE_CHOICES )
                    m_interfaceCmbx.addItem ( s );
            }
            else
            {
                StringVector vector = HardwareManager
                        .getCfgMemInterface ( part );
                for ( String s : vector )
                    m_interfaceCmbx.addItem ( s );
            }
        }
        else // user has selected custom memory size
        {
            for ( String s : INTERFACE_CHOICES )
                m_interfaceCmbx.addItem ( s );
        }
        // For example, if "SPIx4" was selected and the new part lists SPIx1 and SPIx4, "SPIx4"
        // stays selected. If the new list lacks it, the first entry is selected. With a single
        // entry no reselection is attempted here.
        if ( m_interfaceCmbx.getItemCount () > 1 )
        {
            m_interfaceCmbx.setSelectedItem ( sSelect );
            if ( m_interfaceCmbx.getSelectedIndex () < 0 )
                m_interfaceCmbx.setSelectedIndex ( 0 );
        }
    }

    /**
     * Creates the Options panel.
     * 
     * @return the j panel
     */
    private JPanel createOptionsPanel ()
    {
        // construct panel
        JPanel optPanel = new JPanel ( new BorderLayout(3, 0) );

        optPanel.setBorder ( new HTitledBorder ( "Options" ) );
        GridPanel gp = new GridPanel ( true, new Insets(0, 3, 0, 3) );
        int gridy = 0;
        // The interface combo is created in this panel. It must exist before updateInterfaceCombo
        // or getCommandStrings run, and both run only after this panel is built.
        m_interfaceCmbx = gp.createStringComboBox ( 0, gridy,
                "Interface:", 
                PAResourceTtoZ.WriteCfgMemFileDialog_INTERFACE, 
                INTERFACE_CHOICES, false, false );
        m_interfaceCmbx.addItemListener ( new ItemListener() {

            @Override
            public void itemStateChanged ( ItemEvent e )
            {
                if ( e.getStateChange () == ItemEvent.SELECTED )
                {
                    updateCommand ();
                }
            }

        } );
        // Gives the combo a fixed preferred width scaled for the display.
        m_interfaceCmbx.setPreferredWidth ( SwingUtils.scaleSize(100f) );
        gp.addHorizontalGap ( 1, gridy, true);
        optPanel.add ( gp, BorderLayout.NORTH );
        // The two file sections fill the center, between the interface row above and the option
        // checkboxes below.
        optPanel.add ( createFileOptionsPanel (), BorderLayout.CENTER );
        // check boxes on bottom of options panel
        gp = new GridPanel ( true, new Insets(3, 3, 3, 3) );
        gridy = 0;

        m_checksumChk = gp.createCheckBox ( 0, gridy++,
                "Write checksum", 
                false, 
                PAResourceTtoZ.WriteCfgMemFileDialog_WRITE_CHECKSUM, true, false );
        m_disableBitSwapChk = gp.createCheckBox ( 0, gridy++,
                "Disable bit swapping", false, 
                PAResourceTtoZ.WriteCfgMemFileDialog_DISABLE_BIT_SWAPPING, true, 
                false );
        m_overwriteChk = gp.createCheckBox ( 0, gridy++,
                "Overwrite", 
                false, 
                PAResourceTtoZ.WriteCfgMemFileDialog_OVERWRITE, true, false );

        // These three checkboxes have no branch in m_aListener and reach only its final
        // updateCommand call.
        m_checksumChk.addActionListener ( m_aListener );
        m_disableBitSwapChk.addActionListener ( m_aListener );
        m_overwriteChk.addActionListener ( m_aListener );
        gp.addVerticalGap ( 0, gridy );
        optPanel.add ( gp, BorderLayout.SOUTH);
        return optPanel;
    }

    @Override
    protected Component createActionContent ()
    {
        // construct panel
        JPanel actionPanel = getJPanel ();
        // Order matters: the top panel creates the format combo and part chooser, the options
        // panel creates the interface combo, rows and checkboxes, and only then does the command
        // panel appear. Until then updateCommand does nothing.
        actionPanel.add ( createTopPanel (), BorderLayout.NORTH );
        actionPanel.add ( createOptionsPanel (), BorderLayout.CENTER );
        actionPanel.add ( createCommandPanel (), BorderLayout.SOUTH );

        // The load checkboxes start unchecked, so this disables every row. enableChooserTextfield
        // then sets the initial state of the part and size controls.
        updateFilelines ();
        enableChooserTextfield ();

        return actionPanel;
    }

    /**
     * Updates file lines
     */
    private void updateFilelines ()
    {
        for ( FileLine fLine : m_bitfilelines )
        {
            // Each row follows its section's load checkbox.
            fLine.enableFields ( m_loadBitfilesChk.isSelected () );
            // When daisy chain is enabled and selected, the address and direction of every bit row
            // are disabled here.
            if ( m_daisyChainBitChk.isEnabledAndSelected () )
            {
                // disable the bit file start-address and direction fields
                fLine.m_addressTF.setEnabled ( false );
                fLine.m_directionCbx.setEnabled ( false );
            }
        }
        for ( FileLine fileLine : m_datafilelines )
        {
            fileLine.enableFields ( m_loadDatafilesChk.isSelected () );
        }

    }

    /**
     * Checks if is file name ok.
     * 
     * @return true, if is file name ok
     */
    private boolean checkFileName ( String fileName )
    {
        // An empty output name is rejected first, with its own message.
        if ( !Strings.isValid ( fileName ) )
        {
            String errMsg = "A mcs, bin or hex file name is required for generating memory configuration file.";
            HOptionPane.showMessageDialog ( this, 
                    errMsg, "Invalid Config Memory Readback File Name", JOptionPane.ERROR_MESSAGE );
            return false;
        }
        try
        {
            // Paths.get throws for a malformed path, which ends in the "Invalid Filename" message
            // below.
            Path p = Paths.get ( fileName );
            // Files.isWritable returns false for a file that does not exist yet, so a new output
            // name is passed on to HFileUtils.isWritable before it is rejected.
            if ( !Files.isWritable ( p ) )
            {
                if ( !HFileUtils.isWritable ( fileName ))
                {
                    HOptionPane.showMessageDialog ( this,
                            "Directory is not writable. Please choose another location.", 
                            "Directory Not Writable",
                            JOptionPane.ERROR_MESSAGE );
                    return false;
                }
            }
        }
        catch ( Exception e )
        {
            HOptionPane.showMessageDialog ( this, 
                    "Invalid filename. Please choose another filename.", 
                    "Invalid Filename", JOptionPane.ERROR_MESSAGE );
            return false;
        }
        return true;
    }

    /**
     * Gets the write cfgmem file name.
     * 
     * @return the write cfgmem file name
     */
    private String getWriteCfgmemFileName ()
    {
        // Reads the output filename from the chooser, with false passed to getFileName.
        return m_fileChooserPanel.getFileName ( false );
    }

    /**
     * Need bit data file.
     * 
     * @return true, if successful
     */
    private boolean needBitDataFile ()
    {
        // Returns true, meaning a problem, after showing the error when neither the bitstream nor
        // the data section is checked.
        if ( !m_loadBitfilesChk.isSelected ()
                && !m_loadDatafilesChk.isSelected () )
        {
            String errMsg = 
                    "Choose at least one bitstream file or one data file name";
            HOptionPane.showMessageDialog ( this, 
                    errMsg, "Missing Bitstream/Data File ", JOptionPane.ERROR_MESSAGE );
            return true;
        }
        return false;
    }

    /**
     * Missing bitfile names.
     * 
     * @return true, if successful
     */
    private boolean missingBitfileNames ()
    {
        // An unchecked section never counts as missing, whatever its rows contain.
        if ( !m_loadBitfilesChk.isSelected () )
            return false;
        // loop over FileLines to find which bit line has missing filename
        // or which line can be removed
        ArrayList<Integer> missingIndices = new ArrayList<Integer>();
        // A row is missing when its filename text is empty. Only the number of such rows chooses
        // the message.
        for ( FileLine fLine : m_bitfilelines )
        {
            if ( !fLine.isValidLine () )
            {
                missingIndices.add ( fLine.m_index );
            }
        }
        if ( missingIndices.size () > 0 )
        {
            String errMsg = "Choose a bitstream file or remove the row which doesn't have a bitstream file name";

            // The message depends on the counts. One empty row that is also the only row asks for
            // a name. One empty row among several asks to fill or remove it. Several empty rows,
            // for example two of three, get the plural message.
            if ( missingIndices.size () == 1 )
            {
                if ( m_bitfilelines.size () == 1 )
                    errMsg = "Choose a bitstream file or enter a bitstram file name" ;
                HOptionPane.showMessageDialog ( this, 
                        errMsg,"Missing Bitstream File", JOptionPane.ERROR_MESSAGE );
            }
            else
            {
                errMsg = "Choose bitstream files or remove the rows which don't have bitstream files" ;
                HOptionPane.showMessageDialog ( this, 
                        errMsg,"Missing Bitstream Files", JOptionPane.ERROR_MESSAGE );
            }
            return true;
        }
        return false;
    }

    /**
     * Missing datafile names.
     * 
     * @return true, if successful
     */
    private boolean missingDatafileNames ()
    {
        // Same checks and message selection as missingBitfileNames, applied to the data rows.
        if ( !m_loadDatafilesChk.isSelected () )
            return false;
        // loop over FileLines to find which data line has missing filename
        // or which line can be removed
        ArrayList<Integer> missingIndices = new ArrayList<Integer>();
        for ( FileLine fLine : m_datafilelines )
        {
            if ( !fLine.isValidLine () )
            {
                missingIndices.add ( fLine.m_index );
            }
        }
        if ( missingIndices.size () > 0 )
        {
            String errMsg = "Choose a data file or remove the row which doesn't have a data file name";
            if ( missingIndices.size () == 1 )
            {
                if ( m_datafilelines.size () == 1 )
                    errMsg = "Choose a data file or enter a data file name" ;
                HOptionPane.showMessageDialog ( this, 
                        errMsg,"Missing Data File", JOptionPane.ERROR_MESSAGE );
            }
            else
            {
                errMsg = "Choose data files or remove the rows which don't have data files" ;
                HOptionPane.showMessageDialog ( this, 
                        errMsg,"Missing Data Files", JOptionPane.ERROR_MESSAGE );
            }
            
            return true;
        }
        return false;
    }

    @Override
    public void onCancel() 
    {
        super.onCancel ();
    }

    private boolean validateFilenames()
    {
        // The checks run in a fixed order and stop at the first failure. Each check shows its own
        // dialog, so the user sees one error at a time: output name, then at least one section,
        // then bit rows, then data rows.
        if ( !checkFileName ( getWriteCfgmemFileName () ) )
        {
            return false;
        }
        if ( needBitDataFile () ) // only check whether we have at least one
        { // bit file or one data file specified
            return false;
        }
        if ( missingBitfileNames () ) // check filename in bit files
        { // in active FileLines
            return false;
        }
        if ( missingDatafileNames () ) // check filenames in data files
        { // in active FileLines
            return false;
        }
        return true;
    }
    private boolean validateMemSize()
    {
        // A bad size shows only the balloon on the size field, with no modal dialog.
        if ( !isPowerOf2() )
        {
            showBalloon();
            return false;
        }
        return true;
    }

    @Override
    public void onOK() 
    {
        // need to make sure one bitstream file is specified
        if ( m_loadBitfilesChk.isEnabledAndSelected ()
                && !validateFirstBitfile() )
        {
            String msg = "Please specify at least one bitstream file in Bitfile.";
            HOptionPane.showMessageDialog( this, 
                    msg, "Missing BitStream File", JOptionPane.WARNING_MESSAGE );
            return;
        }
        // The command is regenerated before validation, so it matches the fields when OK succeeds.
        updateCommand ();
        // The size check comes first. Filename dialogs appear only once the size is a power of
        // two.
        if ( !validateMemSize() || !validateFilenames() ) 
        {
            return;
        }
        // The dialog closes through the base class only after every check has passed.
        super.onOK ();
    }

    /**
     * Checks that there is a first bit file line and that its start address
     * is not empty.
     * 
     * @return true, if the first bit file line has a start address
     */
    private boolean validateFirstBitfile()
    {
        // This is false for an empty list. FileLine.add hides the remove button while a section
        // has one row, which keeps at least one row in place.
        if ( m_bitfilelines.size() == 0 )
            return false;
        return Strings.isValid( m_bitfilelines.get( 0 ).m_addressTF.getText() );
    }
    /**
     * Updates the command panel with the current command.
     */
    public void updateCommand ()
    {
        // Before createCommandPanel has run this does nothing, so listeners firing while the
        // dialog is being built are harmless.
        if ( m_cmdPanel != null )
        {
            String sCmd = getCommandStrings() ;
            m_cmdPanel.setCommand(sCmd);
        }
        
    }
    
    /**
     * shows balloon tip at the memory size text field when
     * incorrect value is entered, with duration of 3 seconds
     * 
     */
    private void showBalloon ()
    {
        // Each call creates a new timer whose action hides the tip and stops the timer, about 3000
        // ms later according to the method comment.
        new HSwingTimer ( 3000, true, false, "timer" ) {

            @Override
            public void timerActionPerformed ()
            {
                if ( m_balloonTip != null )
                    m_balloonTip.hide();
                stop ();
            }
        };

        // Run on EDT.
        SwingUtilities.invokeLater ( () -> {
            m_balloonTip.setPosition ( HBalloonTip.Position.TOP );
            m_balloonTip.show ( m_memSizeTF );
        } );
    }
    
    /**
     * Clear and re-add <code>FileLine</code>.
     * <p>
     * This will clear the <code>GridPanel</code> then readd everything from
     * the <code>ArrayList</code> again. Re-adding is required since the
     * <code>GridPanel</code> layout's geometry will have to be changed.
     *
     * @param isBitfile
     *            is it for data files or bit files
     */
    private void clearAndAddLine ( boolean isBitfile )
    {

        ArrayList<FileLine> lines = isBitfile ? m_bitfilelines : m_datafilelines;
        // update index first
        for (int i = 0; i < lines.size (); i++)
        {
            lines.get ( i ).setIndex ( i );
        }
        // remove the lines from the panel
        for ( FileLine line : lines )
        {
            line.remove();
        }

        // now add lines again
        for ( FileLine line : lines )
        {
            line.add();
        }
        reLayout ( isBitfile );
        updateCommand ();
    }

    /**
     * Adds a line
     *
     * @param atIndex
     *            the line index to add
     *
     * @return the new line
     */
    public FileLine addLine ( int atIndex, boolean isBitfile )
    {
        // The counter is bumped before the row is built, because the FileLine constructor names
        // its buttons with the current value.
        m_robotCounter++;
        FileLine line = new FileLine ( atIndex, isBitfile );

        if ( isBitfile )
        {
            // A bit row inserted after the first gets its address and direction disabled while
            // daisy chain is enabled and selected, matching enableFields.
            boolean isSelected = m_daisyChainBitChk.isEnabledAndSelected ();
            if ( atIndex > 0 )
            {
                line.m_addressTF.setEnabled ( !isSelected );
                line.m_directionCbx.setEnabled ( !isSelected );
            }
            // Inserting at atIndex shifts the later rows. clearAndAddLine then renumbers all of
            // them.
            m_bitfilelines.add ( atIndex, line );
        }
        else
        {
            m_datafilelines.add ( atIndex, line );
        }

        clearAndAddLine ( isBitfile );

        return line;
    }

    /**
     * Removes a line from the panel and from the list of lines.
     *
     * @param atIndex
     *            the index to remove
     */
    public void removeLine ( int atIndex, boolean isBitfile )
    {
        ArrayList<FileLine> lines = isBitfile ? m_bitfilelines : m_datafilelines;
        // atIndex comes from the clicked row's m_index, which clearAndAddLine keeps equal to the
        // row's list position.
        FileLine fileline = lines.get ( atIndex );
        fileline.remove();
        lines.remove ( fileline );

        clearAndAddLine ( isBitfile );
    }

    /**
     * Gets line count
     * 
     * @param isBitfile
     *            do we ask for bit or data files
     *
     * @return count
     */
    public int getLineCount ( boolean isBitfile )
    {
        // Returns the row count of the bit or data section.
        return isBitfile ? m_bitfilelines.size () : m_datafilelines.size ();
    }

    /**
     * Re-layout the panel.
     */
    private void reLayout ( boolean isBitfile )
    {
        // Re-lays out only the grid of the section that changed.
        if ( isBitfile )
            m_gpBit.reLayout ();
        else
            m_gpData.reLayout ();
    }

    private String getFormatString ()
    {
        // Yields, for example, " -format mcs". The leading space lets the pieces be concatenated
        // directly.
        String sFormat = " -format ";
        sFormat += m_fileFormatCmbx.getSelectedValue ().toLowerCase ();
        return sFormat;
    }

    private String getLoadStrings ( boolean isBit )
    {
        StringBuffer sb = new StringBuffer();
        boolean bHasAtLeastOne = false;
        ArrayList<FileLine> filelines;
        if ( isBit )
        {
            sb.append ( " -loadbit {" );
            filelines = m_bitfilelines;
        }
        else
        {
            sb.append ( " -loaddata {" );
            filelines = m_datafilelines;
        }
        // In daisy chain mode only the first valid row supplies direction and address, and every
        // valid row supplies a filename. For example: ` -loadbit {up 0x00000000 "a.bit"  "b.bit"
        // }`.
        if ( isBit
                && m_daisyChainBitChk.isEnabledAndSelected () )
        {
            for ( FileLine fLine : filelines )
            {
                // only the first address needs to be specified
                if ( fLine.isValidLine () )
                {
                    if ( !bHasAtLeastOne )
                    {
                        bHasAtLeastOne = true;
                        sb.append ( fLine.m_directionCbx.getSelectedValue () )
                                .append ( " 0x" )
                                .append ( fLine.m_addressTF.getText () );
                    }
                    sb.append ( " \"" )
                            .append ( fLine.getFilename () )
                            .append ( "\" " );
                }
            }
        }
        else
        {
            for ( FileLine fLine : filelines )
            {
                // Otherwise each valid row adds its own triple, for example ` -loaddata {up
                // 0x00000000 "a.bin" down 0x00100000 "b.bin" }`. Rows with empty filenames are
                // skipped.
                if ( fLine.isValidLine () )
                {
                    bHasAtLeastOne = true;
                    sb.append ( fLine.m_directionCbx.getSelectedValue () )
                            .append ( " 0x" )
                            .append ( fLine.m_addressTF.getText () )
                            .append ( " \"" )
                            .append ( fLine.getFilename () )
                            .append ( "\" " );
                }
            }
        }
        // When no row is valid, the empty string is returned and the option is left out entirely
        // rather than emitted with empty braces.
        if ( bHasAtLeastOne )
        {
            sb.append ( "}" );
            return sb.toString ();
        }
        return "";
    }

    /**
     * get the current command.
     *
     * @return the command strings
     */
    public String getCommandStrings ()
    {
        StringBuffer sb = new StringBuffer();
        // The parts are appended in a fixed order: format, size, interface, load options,
        // checksum, force, bit swap, output file. For example: `write_cfgmem  -format mcs -size 16
        // -interface SPIx4 -loadbit {up 0x00000000 "top.bit" } -force -file "out.mcs"`.
        sb.append ( "write_cfgmem " )
                .append ( getFormatString () );
        // The size comes from the text field whichever radio button is selected. In part mode the
        // field holds the value last written from getMemSizeInMB.
        String s = m_memSizeTF.getText ();
        if ( Strings.isValid ( s ) )
        {
            sb.append ( " -size " ).append ( s );
        }
        sb.append ( " -interface " ).append ( m_interfaceCmbx.getSelectedValue () );
        // A load section contributes only when its checkbox is selected, and even then
        // getLoadStrings may return "".
        if ( m_loadBitfilesChk.isSelected () )
            sb.append ( getLoadStrings ( true ) );
        if ( m_loadDatafilesChk.isSelected () )
            sb.append ( getLoadStrings ( false ) );
        if ( m_checksumChk.isSelected () )
            sb.append ( " -checksum" );
        if ( m_overwriteChk.isSelected () )
            sb.append ( " -force" );
        if ( m_disableBitSwapChk.isSelected () )
            sb.append ( " -disablebitswap" );
        // The output name is quoted as typed. No extension is added here, unlike the row
        // filenames.
        s = m_fileChooserPanel.getFileNameText ();
        if ( Strings.isValid ( s ) )
        {
            sb.append ( " -file \"" ).append ( s ).append ( "\"" );
        }
        return sb.toString ();
    }

    /**
     * Creates the command Panel.
     * 
     * @return the command Panel
     */
    protected WriteCfgmemCommandLinePanel createCommandPanel ()
    {
        // Assigning m_cmdPanel is what makes updateCommand start working. The text field is
        // read-only, so the command only changes through setCommand.
        m_cmdPanel = new WriteCfgmemCommandLinePanel();
        m_cmdPanel.getCmdTextField ().setEditable ( false );

        return m_cmdPanel;
    }

    /**
     * get the current command.
     *
     * @return the command strings
     */
    public String getWriteCfgmemCommand ()
    {
        // Returns "" until the command panel exists. Afterward it returns the command last set by
        // updateCommand.
        if ( m_cmdPanel == null )
            return "";
        return m_cmdPanel.getCommand ();
    }

    /**
     * Gets the mem size in mb.
     *
     * @return the mem size in mb
     */
    public String getMemSizeInMB ()
    {
        // default
        String sSize = "2";
        try
        {
            // The part's memory size string is divided by 8 with integer division; for example
            // "128" gives "16" and "100" gives "12". A null part or a non-numeric size throws, and
            // the default "2" is kept.
            int mbyte = Integer.parseInt ( m_part.getMemSize () ) 
                    / 8;
            sSize = String.valueOf ( mbyte );
        }
        catch ( Exception e )
        {
        }
        return sSize;
    }
    
    @Override
    /**
     * Show dialog
     */
    public void showDialog()
    {
        // pack() runs first, so the add button below has a laid-out width instead of zero.
        pack();
        setResizable( true );
        JideSwingUtilities.centerWindow(this);
        Dimension dim = SwingUtils.fitOnScreen(m_sgpData.getPreferredSize());
        // One add button width is used as padding. A bit row always exists here, because the bit
        // section is created with one row and its last row cannot be removed.
        int extraSpace = m_bitfilelines.get(0).getAddButton().getWidth();
        // For example, with a 24 px button and a data grid preferred at 600x40, both scroll panels
        // become 648x88.
        dim = new Dimension( dim.width + 2 * extraSpace,
                dim.height + 2 * extraSpace);
        m_sgpBit.setPreferredSize( dim );
        m_sgpData.setPreferredSize( dim );
        // The dialog's own preferred size is fitted to the screen, then widened by one button
        // width and heightened by four.
        dim = SwingUtils.fitOnScreen(getPreferredSize());
        setPreferredSize( dim.width + extraSpace, 
                dim.height + 4 * extraSpace );
        
        super.showDialog();
    }
    // ******************************* inner classes ************************

    /**
     * Handles actions of the check boxes and radio buttons of the dialog and
     * updates the command.
     */
    private class WriteCfgmeActionListener implements ActionListener {

        @Override
        public void actionPerformed ( ActionEvent e )
        {
            Object source = e.getSource ();
            // Toggling daisy chain also re-runs enableFields on the bit rows, which disables or
            // restores the address and direction of the rows after the first.
            if ( source.equals ( m_loadBitfilesChk )
                    || source.equals ( m_daisyChainBitChk ) )
            {
                for ( FileLine fLine : m_bitfilelines )
                {
                    fLine.enableFields ( m_loadBitfilesChk.isSelected () );
                }
            }
            else if ( source.equals ( m_loadDatafilesChk ) )
            {
                for ( FileLine fLine : m_datafilelines )
                {
                    fLine.enableFields ( m_loadDatafilesChk.isSelected () );
                }
            }
            else if ( source.equals ( m_partRbtn ) )
            {
                // enableChooserTextfield runs first because it refreshes m_part from the chooser.
                // A standard part then fills the interface list and size from the part; a custom
                // part keeps the typed size.
                enableChooserTextfield ();
                if ( m_part != null
                        && !m_part.isCustom () )
                {
                    updateInterfaceCombo ( m_part );
                    m_memSizeTF.setText ( getMemSizeInMB() );
                }
            }
            else if ( source.equals ( m_sizeRbtn ) )
            {
                // The size radio button is now selected, so updateInterfaceCombo offers the full
                // interface list before enablement is recomputed.
                updateInterfaceCombo ( m_part );
                enableChooserTextfield ();
            }
            // Every action ends by regenerating the command, including those from the three option
            // checkboxes, which have no branch above.
            updateCommand ();
        }
    }

    /**
     * listen to the part chooser panel
     * 
     * 
     */
    protected class CfgMemPartListener implements PropertyChangeListener, 
            DocumentListener, ChangeListener, ItemListener, ChooserPanel.SelectionListener {

        // implement PropertyChangeListener

        @Override
        public void propertyChange ( PropertyChangeEvent e )
        {
            // When the text field swaps its Document, the listener is moved from the old document
            // to the new one, so edits keep reaching handleDocumentEvent.
            if ( e.getPropertyName ().equals ( "document" )
                    && e.getSource () instanceof JTextField )
            {
                Document oldDoc = (Document) e.getOldValue ();
                Document newDoc = (Document) e.getNewValue ();
                if ( oldDoc != null )
                {
                    oldDoc.removeDocumentListener ( this );
                }
                if ( newDoc != null )
                {
                    newDoc.addDocumentListener ( this );
                }

            }
        }

        // implement DocumentListener interface

        @Override
        public void insertUpdate ( DocumentEvent e )
        {
            // Both insertions and removals of chooser text go through the same part refresh.
            handleDocumentEvent ( e );
        }

        @Override
        public void removeUpdate ( DocumentEvent e )
        {
            handleDocumentEvent ( e );
        }

        @Override
        public void changedUpdate ( DocumentEvent e )
        {
            // nothing to do
        }

        @Override
        public void stateChanged ( ChangeEvent e )
        {
            // nothing to do

        }

        @Override
        public void itemStateChanged ( ItemEvent e )
        {
        }

        /**
         * Handle { @link DocumentEvent }
         * <p>
         * Listener handler to handle
         * { @link DocumentListener#insertUpdate(DocumentEvent)} and
         * { @link DocumentListener#removeUpdate(DocumentEvent)} for the
         * text field of the part chooser panel.
         *
         * @param e
         * { @link DocumentEvent}
         */
        protected void handleDocumentEvent ( DocumentEvent e )
        {
            Document doc = e.getDocument ();
            // Events from any document other than the chooser field's current one are ignored.
            if ( doc == m_partChooserPanel.getTextField ().getDocument () )
            {
                m_part = m_partChooserPanel.getSelectedCfgMemPart ();
                // A refresh runs on the first event, or when a different non-null part is
                // selected. For example, moving from part A to part B reloads the size and
                // interfaces from B. Clearing the chooser after a part was chosen leaves the size
                // and interfaces as they were.
                if ( m_prevPart == null // first entry
                        || ( m_part != null && !m_prevPart.equals ( m_part ) ) )
                {
                    // While no part has been chosen, this stores null again, so every such event
                    // keeps refreshing.
                    m_prevPart = m_part; // update previous part
                    m_memSizeTF.setText ( getMemSizeInMB() );
                    updateInterfaceCombo ( m_part );
                    enableChooserTextfield ();
                    updateCommand ();
                }

            }
        }

        // ChooserPanel.SelectionListener interface

        @Override
        public void itemSelectionRequested ( ChooserPanel panel )
        {
        }

        @Override
        public void itemSelected ( ChooserPanel panel )
        {
        }
    }

    /**
     * The Class FileLine.
     */
    protected class FileLine {

        /** The m_index. */
        private int m_index;

        /** Is it a bitfile or a data file */
        private boolean m_isBitfile;

        /** The address mask formatter. */
        private MaskFormatter m_addressMF;

        /** The address fmtd text field. */
        private HFormattedTextField m_addressTF;

        /** The direction combo box. */
        private HComboBox m_directionCbx;

        /** The file chooser label. */
        private HLabel m_lblChooser;

        /** The bit file chooser panel. */
        private HFileChooserPanel m_filelineChooserPanel;

        /** The button panel. */
        JPanel m_buttonPanel;

        /** The add button. */
        HButton m_addButton;

        /** The remove button. */
        HButton m_removeButton;

        /**
         * Constructs FileLine
         *
         * @param idx
         *            index
         */
        public FileLine ( int idx, boolean isBitfile )
        {
            // The components are created in this order; createActionButtonPanel names the buttons
            // from the dialog's m_robotCounter at this moment.
            m_index = idx;
            m_isBitfile = isBitfile;
            createAddressTF ();
            createDirectionCB ();
            createFileChooser ();
            createActionButtonPanel ();
        }

        /**
         * Sets the index
         *
         * @param i
         *            index
         */
        public void setIndex (int i)
        {
            // m_index decides the grid row used by add() and the position used by the add and
            // remove buttons, so it must match the list position.
            m_index = i;
        }

        /**
         * Creates the addressTF
         */
        private void createAddressTF ()
        {
            HLabel label = new HLabel("Start address:");
            // The address takes eight hex digits, with unfilled positions shown as '0'.
            m_addressMF = getFormatMask ( 8 );
            String tip = "Specify address in hexidecimal";
            m_addressTF = new HFormattedTextField ( "0", 
                    PAResourceTtoZ.WriteCfgMemFileDialog_SPECIFY_ADDRESS_IN_HEXIDECIMAL );
            m_addressMF.install ( m_addressTF );
            // The label is shared with the field, so add() and remove() can place and take away
            // the label together with it.
            m_addressTF.setSharedComponent(label);
            m_addressTF.addFocusListener ( new FocusListener() {

                @Override
                public void focusGained ( FocusEvent e )
                {
                    // The address is not validated here; the command simply picks up whatever the
                    // field shows.
                    updateCommand ();
                }

                @Override
                public void focusLost ( FocusEvent e )
                {
                    updateCommand ();
                }

            } );
        }

        /**
         * Creates the direction cb.
         */
        private void createDirectionCB ()
        {
            HLabel label = new HLabel("Direction:");
            String tip = "loads file in either upward or downward direction";
            m_directionCbx = new HComboBox ( DIRECTION_CHOICES, 
                    PAResourceTtoZ.WriteCfgMemFileDialog_LOADS_FILE_IN_EITHER_UPWARD_OR_DOWNWARD);
            m_directionCbx.setSharedComponent(label);
            m_directionCbx.addItemListener ( new ItemListener() {

                @Override
                public void itemStateChanged ( ItemEvent e )
                {
                    // A direction change re-lays out the section's grid and regenerates the
                    // command.
                    if ( e.getStateChange () == ItemEvent.SELECTED )
                    {
                        reLayout ( m_isBitfile );
                        updateCommand ();
                    }
                }

            } );
        }

        /**
         * Creates the file chooser.
         */
        private void createFileChooser ()
        {

            // init component ui
            String tip = "Bitfile:";
            // The row label is "Bitfile:" or "Datafile:" depending on the section.
            String name = m_isBitfile ? "Bitfile:" : "Datafile:";
            m_lblChooser = new HLabel( name );
            tip = "Specify bitfile filename";
            tip = "Specify datafile filename";

            if ( m_isBitfile )
            {
                // Bit rows accept the bitstream extensions from HFileView. Data rows are built
                // with an empty extension list.
                m_filelineChooserPanel = new HFileChooserPanel (
                        WriteCfgMemFileDialog.this, tip, "", "Bitstream Files", false,
                        HFileView.getBitstreamExtensions (), 
                        PAResourceTtoZ.WriteCfgMemFileDialog_SPECIFY_BITFILE_FILENAME );
            }
            else
            {
                m_filelineChooserPanel = new HFileChooserPanel (
                        WriteCfgMemFileDialog.this, tip, "", "Data Files", false,
                        new ArrayList<>(), 
                        PAResourceTtoZ.WriteCfgMemFileDialog_SPECIFY_DATAFILE_FILENAME );
            }
            m_filelineChooserPanel.setColumns ( 40 );
            // Any property change on the chooser panel regenerates the command.
            m_filelineChooserPanel.addPropertyChangeListener ( 
                    new PropertyChangeListener() {

                        @Override
                        public void propertyChange ( PropertyChangeEvent evt )
                        {
                            updateCommand ();
                        }

                    } );

        }

        /**
         * Adds the components to the GridPanel
         */
        private void add ()
        {
            // Places the row across grid columns 0 to 7 at row m_index: address label, address,
            // direction label, direction, chooser label, chooser, and the +/− buttons.
            GridPanel gp = m_isBitfile ? m_gpBit : m_gpData;
            gp.addComponent ( 0, m_index, m_addressTF.getLabelForComponent(), false );
            gp.addComponent ( 1, m_index, m_addressTF, false );
            gp.addComponent ( 2, m_index, m_directionCbx.getLabelComponent(), false );
            gp.addComponent ( 3, m_index, m_directionCbx, false );
            gp.addComponent ( 4, m_index, m_lblChooser, false );
            gp.addComponent ( 5, m_index, 2, 17, 0, 2.0, 
                    m_filelineChooserPanel );
            gp.addComponent ( 7 , m_index, m_buttonPanel, true);
            // The remove button is hidden while the section has a single row, so the last row
            // cannot be removed.
            m_removeButton.setVisible ( 
                    m_isBitfile ? m_bitfilelines.size() > 1 : m_datafilelines.size() > 1 );
        }

        /**
         * Removes all components from the GridPanel
         */
        private void remove ()
        {
            // Takes out the same components that add() places; the label lookups are null-checked
            // before removal.
            GridPanel gp = m_isBitfile ? m_gpBit : m_gpData;
            
            Component label = m_addressTF.getLabelForComponent();
            if ( label != null )
                gp.removeComponent ( label );
            gp.removeComponent ( m_addressTF );
            label = m_directionCbx.getLabelComponent();
            if ( label != null )
                gp.removeComponent ( label );
            gp.removeComponent ( m_directionCbx );
            if ( m_lblChooser != null )
                gp.removeComponent ( m_lblChooser );
            gp.removeComponent ( m_filelineChooserPanel );
            gp.removeComponent ( m_buttonPanel );
        }

        /**
         * Gets the removes the button.
         * 
         * @return the removes the button
         */
        public HButton getRemoveButton ()
        {
            return m_removeButton;
        }

        /**
         * Gets the adds the button.
         * 
         * @return the adds the button
         */
        public HButton getAddButton ()
        {
            return m_addButton;
        }

        /**
         * Creates the action panel that will have "+" and "-" buttons that
         * adds or removes panels in group box.
         */
        private void createActionButtonPanel ()
        {
            String tip = "Add a new file option panel";
            m_addButton = new HButton( HIcon.ADD.getSmallIcon(), 
                    tip, 
                    PAResourceTtoZ.WriteCfgMemFileDialog_ADD_NEW_FILE_OPTION_PANEL );
            tip = "Remove this file option panel";
            m_removeButton = new HButton( HIcon.REMOVE_ROW.getSmallIcon(), 
                    tip, 
                    PAResourceTtoZ.WriteCfgMemFileDialog_REMOVE_THIS_FILE_OPTION_PANEL );
            Insets insets = new Insets(3, 3, 3, 3);
            m_addButton.setMargin ( insets );
            m_removeButton.setMargin ( insets );
            m_buttonPanel = new JPanel();
            m_buttonPanel.setLayout ( new FlowLayout ( FlowLayout.CENTER, 0, 0 ) );
            m_buttonPanel.add ( m_addButton );
            m_buttonPanel.add ( m_removeButton );
            // add button
            m_addButton.addActionListener ( new ActionListener() {

                @Override
                public void actionPerformed ( ActionEvent e )
                {
                    // The listener reads m_index when clicked, not when created, so after
                    // renumbering the new row still goes directly below this one.
                    addLine ( m_index + 1, m_isBitfile );
                }
            } );
            // The button names join the button resource with the counter value, so each row's
            // buttons get different names.
            m_addButton.setName ( m_addButton.getResource () 
                    +"_"+ m_robotCounter);

            // remove button
            m_removeButton.addActionListener ( new ActionListener() {

                @Override
                public void actionPerformed ( ActionEvent e )
                {
                    // Removes this row at its current index, then the section is rebuilt and
                    // renumbered.
                    removeLine ( m_index, m_isBitfile );
                }
            } );
            m_removeButton.setName ( m_removeButton.getResource ()
                     +"_"+ m_robotCounter);
        }

        public void enableFields ( boolean b )
        {
            // Every control of the row follows b.
            m_addressTF.setEnabled ( b );
            m_directionCbx.setEnabled ( b );
            m_filelineChooserPanel.setEnabled ( b );
            m_addButton.setEnabled ( b );
            m_removeButton.setEnabled ( b );
            // In daisy chain mode, rows after the first lose their address and direction even when
            // b is true.
            if ( m_isBitfile
                    && m_daisyChainBitChk .isEnabledAndSelected () )
            {
                if ( m_index > 0 )
                { // in daisy chain mode only the first line has an address
                    m_addressTF.setEnabled ( false );
                    m_directionCbx.setEnabled ( false );
                }
            }
        }

        /**
         * Gets the filename as used in the Tcl command (could be blank).
         * The selected format extension is appended if the name has none.
         * 
         * @return the filename
         */
        public String getFilename()
        {
            // An empty name is returned as is, and isValidLine treats that row as missing.
            String filename = m_filelineChooserPanel.getFileNameText( true );
            if ( Strings.isValid( filename ) )
            {
                // Add a file extension if none exists.
                int extIdx = filename.lastIndexOf( '.' );
                // The extension comes from the output format combo. For example, "top" with MCS
                // selected becomes "top.mcs", while "top.bit" is left unchanged.
                if ( extIdx < 0 )
                {
                    String ext = m_fileFormatCmbx.getSelectedValue().toLowerCase();
                    filename = filename + "." + ext;
                }
            }
            return filename;
        }

        public boolean isValidLine()
        {
            // the text in the field is a valid filename
            String filename = m_filelineChooserPanel.getFileNameText( true );
            // Only the filename decides whether a row is valid; the address and direction are not
            // checked.
            return Strings.isValid( filename );
        }
    }

    /**
     * Write cfgmem command line panel. The command text field uses a
     * different resource when the command is longer than 91 characters, and
     * its tool tip shows the whole command.
     */
    protected static class WriteCfgmemCommandLinePanel extends CommandLinePanel {

        /**
         * Instantiates a new write cfgmem command line panel.
         */
        public WriteCfgmemCommandLinePanel ()
        {
            super();
        }

        @Override
        public void setCommand ( String command )
        {
            // Commands longer than 91 characters switch the text field to a different resource;
            // shorter ones restore the standard CommandLinePanel resource.
            super.setCommand ( command );
            String tip = "Set Command";
            if ( command.length () > 91 )
            {
                getTextField ().setResource (
                        PAResourceTtoZ.WriteCfgMemFileDialog_SET_COMMAND );
            }
            else
            {
                // reset resource to be CommandLinePanel_COMMAND
                getTextField ().setResource (
                        RDIResource.CommandLinePanel_COMMAND );
            }

            // The tooltip is the label's resource description followed by ": " and the full
            // command, so text cut off in the field can still be read.
            HLabel label = (HLabel) getTextField ()
                    .getLabelForComponent ();
            getTextField ().setToolTipText (
                    HResourceUtils.getDescription ( label.getText () ) + ": "
                            + command );
        }
    }

    /**
     * A plain document for the memory size field. It accepts only decimal digits while it holds
     * fewer than the maximum number of characters, and it fires MEM_VALUE_PROPERTY on the dialog
     * after each accepted insert and each removal. The dialog is held through a WeakReference.
     */
    private static class _HTextFieldDocument extends PlainDocument {

        private WeakReference<WriteCfgMemFileDialog> m_dialog;
        /**
         * Replaced by the constructor argument; the dialog passes 4.
         */
        private int m_maxBufferSize = Integer.MAX_VALUE;

        private _HTextFieldDocument (WriteCfgMemFileDialog dialog, int maxBufferSize)
        {
            m_dialog = new WeakReference<WriteCfgMemFileDialog>(dialog);
            m_maxBufferSize = maxBufferSize;
        }

        @Override
        public void insertString ( int offset, 
                String str, AttributeSet a ) throws BadLocationException
        {
            boolean ok = true;
            // Null or empty inserts are dropped without a beep or an event.
            if ((str == null) || str.isEmpty()) 
            {
                return;
            }

            this.getText(0, this.getLength());
            // The limit is compared with the current length, not with the length after the insert.
            // A full 4-character field rejects every insert with a beep.
            if ( this.getLength() < m_maxBufferSize)
            {
                // only digits are accepted
                for (int i = str.length() - 1; i >= 0; i--) 
                {
                    char ch = str.charAt(i);
                    if (ch < 0x30 || ch > 0x39) 
                    {
                        ok = false;
                    }
                }
            }
            else
            {
                ok=false;
            }
            if (!ok) 
            {
                Toolkit.getDefaultToolkit().beep();
            }
            else
            {
                // A multi-character string is inserted one character at a time, and a character
                // goes in only when its target offset is below the maximum. For example, appending
                // "56" to "123" inserts '5' at offset 3 and skips '6' at offset 4.
                if ( str.length ( ) > 1 )
                {
                    for ( int ii = 0; ii < str.length(); ii++ )
                    {
                        if ( offset + ii < m_maxBufferSize)
                            super.insertString( offset + ii, 
                                    str.substring( ii,ii+1 ), a);
                    }
                }
                else 
                    super.insertString (offset, str, a);
                // Old false and new true always differ, so the dialog's property change support
                // delivers the event and the size is rechecked.
                m_dialog.get().firePropertyChange(MEM_VALUE_PROPERTY, false, true);
            }
        }
        @Override
        protected void postRemoveUpdate (AbstractDocument.DefaultDocumentEvent chng) 
        {
            super.postRemoveUpdate ( chng );
            // Deleting characters also fires the event, so clearing a digit can turn the field red
            // right away.
            m_dialog.get().firePropertyChange(MEM_VALUE_PROPERTY, false, true);
        }
    }
}

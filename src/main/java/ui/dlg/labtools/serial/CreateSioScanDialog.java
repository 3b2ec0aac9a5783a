package ui.dlg.labtools.serial;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import ui.data.common.collection.StdStringVector;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.serial.HardwareSioLink;
import ui.data.labtools.serial.HardwareSioLinkIter;
import ui.data.labtools.serial.HardwareSioManager;
import ui.data.labtools.serial.HardwareSioScan;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.labtools.LabtoolsMsgDialog;
import ui.frmwork.PACommandNames;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;

/**
 * CreateSioScanDialog allows the user to specify the properties of a SIO scan: description, scan type, horizontal
 * increment and range, vertical increment and range, dwell by bit error rate (BER) or by time, and whether to run
 * the scan.
 * <p>
 * This class allows the user to create a single scan. To create multiple scans (a scan sweep), see
 * {@link CreateSioSweepDialog}.
 */
public class CreateSioScanDialog
    extends LabtoolsMsgDialog
    implements DocumentListener
{
    // Reference to the project tab that created this dialog.
    protected ProjectTab               m_projTab;

    protected HardwareSioLink          m_link;

    protected HTextField                m_descriptionTF;

    // Only used if m_link is specified
    private HTextField                  m_linkTF;

    private HComboBox                   m_scanTypeCB;
    private HComboBox                   m_horzIncrementCB;
    private HComboBox                   m_horzRangeCB;
    private HComboBox                   m_vertIncrementCB;
    private HComboBox                   m_vertRangeCB;

    protected HCheckBox                 m_runScanCheck;

    private HRadioButton                m_dwellTimeRB;
    private HRadioButton                m_dwellBerRB;

    private HSpinner                    m_dwellTimeSP;
    private HComboBox                   m_dwellBerCB;

    private boolean                     m_dwellTimeSupported;

    private boolean                     m_showLinkCombo;

    private StdStringVector             m_supportedScanTypes;

    // If m_link is not specified, the user must choose which link
    protected HComboBox                 m_linkCB;

    private static String               BATH_TUB = "1D Bathtub";
    private static String               HOLIDAY_TREAT = "8-bit Holiday Treat";

    /**
     * Constructor. A parent tab must be specified. The link can be null, in which case the dialog presents a link
     * selection UI. <b>It is assumed that tab and link are not deleted while this dialog is active!</b>
     * 
     * @param tab parent (owner)
     * @param link may be null
     * @param command the command from the source of the request; if null, CREATE_SIO_SCAN is used for the caption.
     */
    public CreateSioScanDialog(ProjectTab tab, HardwareSioLink link, PACommandNames command)
    {
        // The target comes from the given link, or from the current hardware target when no link
        // is given, so the caption and target are fixed before any link is chosen in the combo.
        super(tab.getTopLevelFrame(), (link != null) ? link.getTarget() : HardwareManager.getCurrentTarget(), (command != null) ? command
                .getCaption(true) : PACommandNames.CREATE_SIO_SCAN.getCaption(true));

        m_projTab = tab;
        if (link == null)
        {
            // m_link is either (1) set during construction or (2) updated by the call to updateSioFields().
            m_linkCB = new HComboBox("Link",createPrettyLinks().iterator(), PAResourceAtoD.CreateSioScanDialog_LINK);
            // Selecting index 0 assumes at least one link exists; with no links this call and the
            // cast below fail before the dialog is built.
            m_linkCB.setSelectedIndex(0);
            m_link = ((PrettyLink)m_linkCB.getSelectedItem()).m_pLink;
        } else
            m_link = link;

      // Scan types and dwell-time support are read from the link in hand at construction, and
      // updateSioFields refreshes them when another link is chosen in the combo.
      m_supportedScanTypes = m_link.getRx().getSupportedScanTypes();

        // Identifies if dwell by time is supported.  If it is not supported, the radio button is not enabled.
        m_dwellTimeSupported = m_link.getRx().getIsScanDwellTimeSupported();
        // init relies on every control built by super.init(), and it must run after m_link,
        // m_supportedScanTypes and m_dwellTimeSupported are set, because the panels read them
        // while they are built.
        init(m_link);
    }

    /**
     * Wraps each link so the combo shows its pretty name while the link itself stays reachable
     * through m_pLink.
     */
    private Collection<PrettyLink> createPrettyLinks()
    {
        ArrayList<PrettyLink> links = new ArrayList<PrettyLink>();
        HardwareSioLinkIter iter = HardwareSioManager.createLinkIter();
        while (iter.hasNext())
        {
            links.add(new PrettyLink(iter.next()));
        }
        return links;
    }

    @Override
    protected String getInfoText()
    {
        return "Set the description and other properties to create and optionally run a scan on the selected link.";
    }

    private void init(HardwareSioLink link)
    {
        super.init();

        // The description starts with the next default scan name. It is set before the listener is
        // added, so this first setText does not trigger updateButtons.
        m_descriptionTF.setText(HardwareSioManager.getNextScanDescription(0));
        m_descriptionTF.getDocument().addDocumentListener(this);

        // m_linkCB exists only when no link was passed in. Otherwise m_linkTF was built instead
        // and shows the fixed link.
        if (m_linkCB != null)
        {
            m_linkCB.addItemListener(new ItemListener()
            {
                public void itemStateChanged(ItemEvent e)
                {
                    // An item change sends both DESELECTED and SELECTED events. Acting only on
                    // SELECTED refreshes the fields once for each change.
                    if (e.getStateChange() == ItemEvent.SELECTED)
                    {
                        updateSioFields();
                    }
                }
            });
        } else
        {
            // Show the fixed link.
            m_linkTF.setText(link.getPrettyName());
        }

        // Range combos are enabled from link capability here. updateVerticalOptions may later
        // disable the vertical range again, for a bathtub scan.
        m_horzRangeCB.setEnabled(link.canScanHorizontalRange());
        m_vertRangeCB.setEnabled(link.canScanVerticalRange());

        updateButtons();
    }

    /**
     * Follows the combo selection so that m_link, and so getlink(), always gives the link now
     * chosen.
     */
    private void updateSioFields()
    {
        m_link = ((PrettyLink)m_linkCB.getSelectedItem()).m_pLink;
        m_supportedScanTypes = m_link.getRx().getSupportedScanTypes();
        m_scanTypeCB.setItems(m_supportedScanTypes.iterator());
        m_dwellTimeSupported = m_link.getRx().getIsScanDwellTimeSupported();
        m_dwellTimeRB.setEnabled(m_dwellTimeSupported);
        if (!m_dwellTimeSupported)
        {
            m_dwellBerRB.setSelected(true);
        }
        m_horzRangeCB.setEnabled(m_link.canScanHorizontalRange());
        m_vertRangeCB.setEnabled(m_link.canScanVerticalRange());
        updateButtons();
    }

    @Override
    protected Component createActionContent()
    {
        JPanel panel = new JPanel(new BorderLayout(0, 6));

        panel.add(createScanPanel(), BorderLayout.CENTER);
        panel.add(createDwellAndRunPanel(), BorderLayout.SOUTH);

        // This becomes the content pane directly. A subclass that calls this method and then sets
        // its own content pane replaces it.
        setContentPane(panel);

        return panel;
    }
    // call this to manage the enable state of some controls based on other control selections.
    private void
    updateVerticalOptions()
    {
        if(m_scanTypeCB != null && m_scanTypeCB.getSelectedItem() != null)
        {
           boolean bDisable = m_scanTypeCB.getSelectedItem().toString().equals(BATH_TUB);
           m_vertIncrementCB.setEnabled(!bDisable);
           m_vertRangeCB.setEnabled(!bDisable);
        }
        
    }
    
    
    /**
     * Gets the scan properties panel.
     * 
     * @return JPanel which includes all the view items: link, description, scan type, 2 pull down menus for horizontal,
     *         and 2 pull down menus for vertical
     */
    protected JPanel createScanPanel()
    {
        JPanel panel = new HPanel(new BorderLayout());

        // The top section of Properties pane includes descriptionTF and link information - fixed part of the
        // top section of the dialog.
        {
            // Create description panel and add it to the main panel.
            GridPanel grid = new GridPanel(false, new Insets(3, 0, 3, 0));
            int gridy = 0;
            // The link row is either an editable combo, when the user must choose, or a read-only
            // text field showing the fixed link. gridy advances past it in both cases.
            if (m_linkCB != null)
            {
                grid.createLabel(0, gridy, "Link:", m_linkCB, null);
                grid.addComponent(1, gridy++, m_linkCB, true);
            } else
            {
                m_linkTF = grid.createTextField(0, gridy++, "Link: ", "", PAResourceAtoD.CreateSioScanDialog_LINK, false, true);
            }

            m_descriptionTF = grid.createTextField(0, gridy, "Description: ", "", PAResourceAtoD.CreateSioScanDialog_DESCRIPTION, true, true);

            panel.add(grid, BorderLayout.NORTH);
        }

        // The bottom section of Properties pane includes the scan property choices.
        {
            JPanel centerPanel = new HPanel(new BorderLayout(0, 6));
            centerPanel.setBorder(SwingUtils.addTopPadding(SwingUtils.createTitledBorder("Scan Properties")));

            GridPanel grid = new GridPanel(false, new Insets(3, 0, 0, 0));
            int gridy = 0;
            
            // Built from the link's supported scan types. setSelectedIndex(0) assumes the list is
            // not empty.
            m_scanTypeCB = grid.createComboBox(0, gridy++, "Scan type: ", PAResourceAtoD.CreateSioScanDialog_SCAN_TYPE, m_supportedScanTypes
                    .iterator(), false, true);
            m_scanTypeCB.setSelectedIndex(0);
            // The listener is attached after the initial selection, so the vertical controls stay
            // enabled at first even when the first type is a bathtub scan.
            m_scanTypeCB.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    updateVerticalOptions();
                }
            });            
            
            // Each increment or range combo preselects the default from HardwareSioScan. A default
            // that is not in the list leaves the combo's own first choice in place.
            m_horzIncrementCB = grid.createComboBox(0, gridy++, "Horizontal increment: ", PAResourceAtoD.CreateSioScanDialog_HORIZONTAL_INCREMENT, HardwareSioScan
                    .getHorzIncrements().createIter(), false, true);
            m_horzIncrementCB.setSelectedItem(HardwareSioScan.getHorzIncrementDefault());

            m_horzRangeCB = grid.createComboBox(0, gridy++, "Horizontal range: ", PAResourceAtoD.CreateSioScanDialog_HORIZONTAL_RANGE, HardwareSioScan
                    .getHorzRanges().createIter(), false, true);
            m_horzRangeCB.setSelectedItem(HardwareSioScan.getHorzRangeDefault());

            m_vertIncrementCB = grid.createComboBox(0, gridy++, "Vertical increment: ", PAResourceAtoD.CreateSioScanDialog_VERTICAL_INCREMENT, HardwareSioScan
                    .getVertIncrements().createIter(), false, true);
            m_vertIncrementCB.setSelectedItem(HardwareSioScan.getVertIncrementDefault());

            m_vertRangeCB = grid.createComboBox(0, gridy, "Vertical range: ", PAResourceAtoD.CreateSioScanDialog_VERTICAL_RANGE, HardwareSioScan
                    .getVertRanges().createIter(), false, true);
            m_vertRangeCB.setSelectedItem(HardwareSioScan.getVertRangeDefault());

            // Make the dialog and value fields wider to allow all to fit in case L&F changes cause font sizes to be different.
            grid.setPreferredWidth(SwingUtils.scaleSize(400.0f));

            centerPanel.add(grid, BorderLayout.WEST);
            centerPanel.add(Box.createHorizontalGlue(), BorderLayout.EAST);

            panel.add(centerPanel, BorderLayout.CENTER);
        }
        return panel;
    }

    /**
     * Gets the dwell and run panel.
     * 
     * @return JPanel which includes the view items: dwell by BER or time, and run scan
     */
    protected JPanel createDwellAndRunPanel()
    {
        JPanel panel = new JPanel(new BorderLayout());

        // Updates the enabled state of the dwell controls when a radio button is selected.
        ActionListener listener = new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                updateButtons();
            }
        };

        {

            //  Middle-left panel.
            JPanel centerPanel = new HPanel(new BorderLayout(0, 6));
            centerPanel.setBorder(SwingUtils.createTitledBorder("Dwell"));

            {
                GridPanel grid = new GridPanel(false, new Insets(3, 0, 0, 0));
                int gridy = 0;

                String tip;

                ButtonGroup buttonGroup = new ButtonGroup();
                // BER is the dwell mode selected at start, because dwell by time may be
                // unsupported on the link.
                m_dwellBerRB = grid.createRadioButton(0, gridy, "BER:", PAResourceAtoD.CreateSioScanDialog_BER, buttonGroup, true, true, false);
                m_dwellBerRB.addActionListener(listener);
                tip = "Dwell BER (Bit Error Rate) to be achieved";
                m_dwellBerCB = grid.createComboBox(1, gridy++, "", PAResourceAtoD.CreateSioScanDialog_DWELL_BER, HardwareSioScan.getDwellBerValues()
                        .createIter(), false, true);
                m_dwellBerCB.setSelectedItem(HardwareSioScan.getDwellBerDefault());

                // When dwell by time is unsupported, the Time button and its spinner are built
                // disabled. The spinner accepts 0 to 1000000 seconds and starts at 0.
                m_dwellTimeRB = grid.createRadioButton(0, gridy, "Time:", PAResourceAtoD.CreateSioScanDialog_TIME, buttonGroup, m_dwellTimeSupported, false, false);
                m_dwellTimeRB.addActionListener(listener);
                tip = "Dwell time value in seconds (0 to 1000000)";
                m_dwellTimeSP = grid.createSpinner(1, gridy, "", null, PAResourceAtoD.CreateSioScanDialog_DWELL_TIME_VALUE_IN_SECONDS, 0, 1000000, 0,
                        m_dwellTimeSupported, true);

                // Make the dialog and value fields wider to allow all to fit in case L&F changes cause font sizes to be different.
                grid.setPreferredWidth(SwingUtils.scaleSize(400.0f));

                centerPanel.add(grid, BorderLayout.WEST);
                centerPanel.add(Box.createHorizontalGlue(), BorderLayout.EAST);

                panel.add(centerPanel, BorderLayout.CENTER);
            }
        }

        {
            // Bottom panel.
            GridPanel grid = new GridPanel(false, new Insets(3, 0, 0, 0));
            int gridy = 0;

            m_runScanCheck = grid.createCheckBox(0, gridy, "Run scan", true, PAResourceAtoD.CreateSioScanDialog_RUN_SCAN, true, true);

            panel.add(grid, BorderLayout.SOUTH);
        }

        return panel;
    }

    /**
     * Called during init and on every description edit or dwell choice. The OK button needs only a
     * non-empty description; uniqueness is checked in onOK.
     */
    protected void updateButtons()
    {
        // Updates the OK button enabled state.

        // Test per item:
        // - m_descriptionTF: text length must be > 0
        m_okButton.setEnabled(!m_descriptionTF.isEmpty());

        // Updates the fields enabled state depending on other items.
        m_dwellBerCB.setEnabled(m_dwellBerRB.isSelected());
        m_dwellTimeSP.setEnabled(m_dwellTimeRB.isSelected());
    }

    /**
     * Called when the OK button is pressed. This method checks that the description is valid and unique. If it is not,
     * a modal error message is shown and this method returns.
     */
    @Override
    public void onOK()
    {
        // Verify that descriptions are valid and unique
        String description = m_descriptionTF.getText();
        // On either error the dialog stays open and super.onOK() is skipped, so the user can
        // correct the description.
        if (Strings.isValid(description) == false)
        {
            String msg = "Please enter a valid description.";
            HOptionPane.showMessageDialog(this, msg, "Invalid Description", JOptionPane.ERROR_MESSAGE);
        }
        else if (isDescriptionUnique(description) == false)
        {
            String msg = "The description '" + description + "' is already in use. "
                    + "Please specify a unique description.";
            HOptionPane.showMessageDialog(this, msg, "Duplicate Description", JOptionPane.ERROR_MESSAGE);
        }
        else
        {
            super.onOK();
        }
    }

    /**
     * Tests whether the specified scan description is unique.
     *
     * @param description
     *            A descriptive string for the scan
     * @return true if the scan description is unique, else false
     */
    protected boolean isDescriptionUnique(String description)
    {
        // Test whether the scan description is already in use.
        if (HardwareSioManager.isScanDescriptionUnique(description) == false)
        {
            return false;
        }
        return true;
    }

    /**
     * Get description.
     * 
     * @return string description
     */
    public String getDescription()
    {
        return m_descriptionTF.getText();
    }

    /**
     * Get the currently selected horizontal adjustment resolution (increment).
     *
     * @return String horizontal increment
     */
    public String getHorzIncrement()
    {
        return m_horzIncrementCB.getSelectedItem().toString();
    }

    /**
     * Get the currently selected horizontal adjustment range.
     *
     * @return String horizontal range
     */
    public String getHorzRange()
    {
        return m_horzRangeCB.getSelectedItem().toString();
    }

    /**
     * Get the currently selected vertical adjustment resolution (increment).
     *
     * @return String vertical increment
     */
    public String getVertIncrement()
    {
        return m_vertIncrementCB.getSelectedItem().toString();
    }

    /**
     * Get the currently selected vertical adjustment range.
     *
     * @return String vertical range
     */
    public String getVertRange()
    {
        return m_vertRangeCB.getSelectedItem().toString();
    }

    /**
     * Get the currently selected scan type.
     *
     * @return 0 for a bathtub scan, 100 for the debug-only holiday treat scan, otherwise 1
     */
    public int getScanType()
    {
        // The holiday treat code 100 is returned only in serial-I/O debug mode. Otherwise that
        // type falls through to the bathtub check and then to 1.
        if(HSystem.isDebugSerialIo() && m_scanTypeCB.getSelectedItem().toString().equals(HOLIDAY_TREAT))
            return 100;
        if(m_scanTypeCB.getSelectedItem().toString().equals(BATH_TUB))
           return 0;
        return 1;
    }

    /**
     * The dwell BER vs. dwell Time option.
     *
     * @return true if the dwell option is by BER, false if it is by time
     */
    public boolean isDwellBer()
    {
        return m_dwellBerRB.isSelected();
    }

    /**
     * Get the currently selected dwell BER.
     *
     * @return String selected dwell by BER
     */
    public String getDwellBer()
    {
        return m_dwellBerCB.getSelectedItem().toString();
    }

    /**
     * Get the currently selected dwell time.
     *
     * @return Integer selected dwell by time
     */
    public Integer getDwellTime()
    {
        // Assumes the spinner model holds Integer values, which fits its integer bounds of 0 to
        // 1000000.
        return (Integer) m_dwellTimeSP.getValue();
    }

    /**
     * Get the Run scan option.
     *
     * @return boolean true if the option is checked, false otherwise
     */
    public boolean getRunScan()
    {
        return m_runScanCheck.isSelected();
    }

    // DocumentListener methods.
    public void insertUpdate(DocumentEvent e)
    {
        handleDocumentEvent(e);
    }

    public void removeUpdate(DocumentEvent e)
    {
        handleDocumentEvent(e);
    }

    /**
     * Attribute changes do not alter the text, so they need no button update.
     */
    public void changedUpdate(DocumentEvent e)
    {
    }

    /**
     * Called when the description text changes.
     * @param e DocumentEvent, not used.
     */
    protected void handleDocumentEvent(DocumentEvent e)
    {
        updateButtons();
    }

    public HardwareSioLink getlink()
    {
        return m_link;
    }

    private class PrettyLink
    {
        private HardwareSioLink m_pLink;

        public PrettyLink(HardwareSioLink link)
        {
            m_pLink = link;
        }

        public String toString()
        {
            return m_pLink.getPrettyName();
        }
    }

}

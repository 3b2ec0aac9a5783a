/*
 * Shows the display settings: an optional scaling section, built only when the system reports OS
 * font-scaling options, and a spacing section with a density choice. Every control change goes
 * through m_actionListener, which rebuilds the cached font in the dialog's theme preferences and
 * enables Apply. onApply compares the controls with the stored UserPreferences, writes any
 * differences and, if something changed, shows a restart notice; onCancel restores only the
 * density selection.
 */
package ui.pdm.setting.page;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.UserPreferences;
import ui.pdm.frmwork.resource.PdmResource;
import ui.pdm.setting.dialog.PdmSettingsDialog;
import ui.pdm.setting.helper.PdmFilterableSettingsPanel;
import ui.pdm.util.PdmConstant;
import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.panel.titled.TitledGridPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.spinner.HSpinner;

public class PdmSettingsDisplayPage extends PdmFilterableSettingsPanel
{
    /**
     * Passed as the page name with no parent page, so it is also the full title and the text used
     * when this page is activated.
     */
    public final static String TITLE = "Display";

    private HComboBox m_densityComboBox;
   
    protected HSpinner m_msgLimit;
    
    //-------------------------------------------------------------------------
    // Members
    //-------------------------------------------------------------------------
    private transient UserPreferences m_prefs = UserPreferences.sharedInstance();
    /**
     * Shared by the scaling radios, the scale combo and the density combo. It rebuilds the font
     * from the cached font's name, style and size via the parent's makeFont, stores it back and
     * enables Apply, so any control change makes the page applicable.
     */
    private transient ActionListener m_actionListener = new ActionListener()
    {   
        @Override
        public void actionPerformed(ActionEvent e)
        {
            Font font = m_parent.makeFont(
                    getThemePreferences().getCachedFont().getName(), 
                    getThemePreferences().getCachedFont().getStyle(),
                    getThemePreferences().getCachedFont().getSize());
            
            getThemePreferences().setCachedFont(font);
            enableApplyButton();
        }
    };
    
    private HRadioButton m_osScalingRB;
    private HRadioButton m_customScalingRB;
    private HComboBox m_scaleCombo;
    
    public PdmSettingsDisplayPage(PdmSettingsDialog parent)
    {
        super(parent, TITLE);
    }
    
    /**
     * Theme preferences come from the dialog, while the scaling and density values are read and
     * written through UserPreferences' static methods.
     */
    protected UserPreferences getThemePreferences()
    {
        return m_parent.getThemePreferences();
    }
    
    /**
     * Build the settings panel.
     */
    @Override
    protected void buildSettingsPanel()
    {
        ScrollableGridPanel sgp = new ScrollableGridPanel();
        sgp.getScrollPane().setBorder(SwingUtils.createEmptyBorder());
        GridPanel gp = sgp.getGridPanel();
        int gridy = 0;
        JPanel panel;
        
        // Without OS scaling options, m_osScalingRB, m_customScalingRB and m_scaleCombo stay null,
        // which getScalingType and setScalingSettings check before using them.
        if(HSystem.hasOsFontScalingOptions()) 
        {   
            panel = createScalingOptions();
            // gridy is advanced so the spacing section lands on the next row, whether or not this
            // section was added.
            gp.addComponent(0, gridy++, panel, true);
        }
        
        panel = createSpacingOptions();
        gp.addComponent(0, gridy++, panel, true);

        // Place in parent:
        m_settingsPanel = sgp;
        // Mnemonics are assigned only after all controls exist, so every section is included.
        SwingUtils.assignMnemonics(m_settingsPanel);
    }
    
    private JPanel createScalingOptions()
    {
        GridPanel gp = new TitledGridPanel("Scaling");
        int gridy = 0;
        
        ButtonGroup bg = new ButtonGroup();
        // 2 means OS scaling and 3 means user-defined scaling, as in getScalingType; any other
        // stored value leaves both radios unselected and the combo disabled.
        int scalingType = UserPreferences.getScalingType();
        int osScale = SwingUtils.getOSScaling();
        String tip = "Use OS font scaling";
        // The label shows the current OS percentage, e.g. an OS scale of 150 gives "Use OS font
        // scaling (150%)".
        m_osScalingRB = gp.createRadioButton(0, gridy++, "Use OS font" +
                " scaling (" + osScale + "%)", 
                PdmResource.PdmSettingsDisplayPage_USE_OS_FONT_SCALING,
                bg, true, (scalingType == 2), false);
        m_osScalingRB.addActionListener(m_actionListener);
        
        // Panel for User defined selector
        JPanel sbPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
            
        // Created outside the grid panel, so it is added to the same ButtonGroup by hand to stay
        // mutually exclusive with the OS radio.
        m_customScalingRB = new HRadioButton("User defined:", 
                (scalingType == 3), 
                PdmResource.PdmSettingsDisplayPage_USER_DEFINED);
        m_customScalingRB.addActionListener(m_actionListener);
        bg.add(m_customScalingRB);
        sbPanel.add(m_customScalingRB);
        
        // Combo box with scale factors
        m_scaleCombo = new HComboBox("User defined scale factor", PdmConstant.SCALE_FACTORS.toArray(), 
                PdmResource.PdmSettingsDisplayPage_USER_DEFINED_SCALE_FACTOR);
        sbPanel.add(m_scaleCombo);
        // Sized to the text "10000 %" so the editor fits up to five-digit percentages with the
        // suffix.
        m_scaleCombo.getEditor().getEditorComponent().setPreferredSize(
                new JLabel("10000 %").getPreferredSize());
        
        // Preselects the stored factor; the combo is editable only when user-defined scaling is
        // the stored type.
        m_scaleCombo.setSelectedItem(UserPreferences.getScaleBy());
        m_scaleCombo.setEnabled(scalingType == 3);
        m_scaleCombo.addActionListener(m_actionListener);
        
        // Note: We are kind of cheating here by adding a "%" sign to the string representation 
        // of each scale factor.
        ListCellRenderer defaultRenderer = m_scaleCombo.getRenderer();
        // Wraps the default renderer and only appends " %" to the displayed text; the combo's
        // items themselves stay unchanged.
        m_scaleCombo.setRenderer(new ListCellRenderer()
        {   
            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
            {
                JLabel l = (JLabel) defaultRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                l.setText(l.getText() + " %");
                return l;
            }
        });

        // Add panel for combo box
        gp.addComponent(0, gridy, 2, GridBagConstraints.WEST, 0, 1.0, sbPanel);
        
        // Add listener
        ActionListener radioListener = new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Keeps the combo enabled only while user-defined scaling is selected; both radios
                // also still fire m_actionListener.
                m_scaleCombo.setEnabled(m_customScalingRB.isSelected());
            }
        };
        m_osScalingRB.addActionListener(radioListener);
        m_customScalingRB.addActionListener(radioListener);
        
        return gp;
    }
    
    private JPanel createSpacingOptions()
    {   
        GridPanel gp = new TitledGridPanel("Spacing");
        int gridy = 0;
        
        ArrayList<String> ddList = new ArrayList<String>();
        ddList.add("Comfortable");
        ddList.add("Compact");
        m_densityComboBox = gp.createComboBox(0, gridy++, "Display density:",
                PdmResource.PdmSettingsDisplayPage_DISPLAY_DENSITY,
                ddList.iterator(), false, false);
        
        // Preselects the stored density so an untouched page compares equal in onApply.
        m_densityComboBox.setSelectedItem(UserPreferences.getDisplayDensity());
        m_densityComboBox.addActionListener(m_actionListener);
        
        gp.addGap(1, gridy);
        
        return gp;
    }
     
    @Override
    protected String getPageInfoText()
    {
        return "Specify display settings";
    }   

    /**
     * Set focus on the "Message overflow limit" setting.
     */
    public void focusMessageLimitSetting() 
    {
        // Does nothing when no spinner has been assigned to m_msgLimit.
        if(m_msgLimit != null) {
            m_msgLimit.requestFocusInWindow();
        }
    }
    
    /**
     * Return one of the preference option values to indicate the user scaling factor selection.
     * 
     * @return
     *      Either <code>2</code> (OS font scaling) or
     *      <code>3</code> (user defined scaling).
     */
    public int getScalingType()
    {
        // Falls back to 2 when the scaling section was never built or the OS radio is selected.
        int scalingType = 2;
        
        if(m_customScalingRB != null) {
            if(m_customScalingRB.isSelected()) {
                scalingType = 3;
            }
        }
        
        return scalingType;
    }
    
    /**
     * Return the integer scaling factor specified by the user.
     * 
     * @return
     *      Scaling factor.
     */
    public int getScalingFactor()
    {
        // Stays 100 for OS scaling or when the selection is not an integer; a selection of "125"
        // gives 125.
        int factor = 100;
        if(getScalingType() == 3) {
            try {
                factor = Integer.valueOf(m_scaleCombo.getSelectedValue());
            }
            catch(NumberFormatException e) {
                // Ignore.
            }
        }
        
        return factor;
    }
    
    /**
     * Set the scaling settings and indicate if there was a change.
     * 
     * @return
     *      <code>true</code> if the scaling settings changed; otherwise
     *      <code>false</code>.
     */
    private boolean setScalingSettings()
    {
        // Without OS scaling options, nothing is written and the result is false.
        if(HSystem.hasOsFontScalingOptions()) {
            if(m_osScalingRB != null && m_scaleCombo != null) {
                boolean changed = false;
                
                // Check scaling type
                int scalingType = getScalingType();
                changed = (scalingType != UserPreferences.getScalingType());
                // The type is written even when unchanged; only the comparison above decides
                // whether it counts as a change.
                UserPreferences.setScalingType(scalingType);
                
                // If scaling type is user defined, check scaling factor
                if(scalingType == 3) {
                    int factor = getScalingFactor();
                    if(factor != UserPreferences.getScaleBy()) {
                        changed = true;
                        UserPreferences.setScaleBy(factor);
                    }
                }
                
                return changed;
            }
        }
        return false;
    }

    public void updateWindowBehavior()
    {
        if(HSystem.isPdmMode()) {
        }
    }
    
    //-------------------------------------------------------------------------
    // Implement abstract methods inherited from parent class:
    //-------------------------------------------------------------------------
    @Override
    public boolean onApply()
    {
        // Scaling is applied first; a density change can then also set changed.
        boolean changed = setScalingSettings();
        
        // Density
        String density = m_densityComboBox.getSelectedValue();
        // Compared with the stored density so reapplying an unchanged selection neither writes nor
        // triggers the notice.
        if(!density.equals(UserPreferences.getDisplayDensity()))
        {
            UserPreferences.setDisplayDensity(density);
            changed = true;
        }
        
        // One restart notice covers any mix of scaling and density changes, since they take effect
        // only after a restart.
        if(changed)
        {
            String appName = HSystem.getAppName();
            HOptionPane.showMessageDialog(this,
                    "For new display settings to take effect, please save your work and restart " + appName,
                    appName + " Options", 
                    1, true);
        }
        
        // Returns true whether or not anything changed.
        return true;
    }
    
    @Override
    public void onCancel()
    {
        // Density
        String val = UserPreferences.getDisplayDensity();
        // Only density is reset here; the scaling radios and combo keep whatever the user
        // selected.
        m_densityComboBox.setSelectedItem(val);
    }

}

/*
 * Builds a congestion report section whose table panel sits in a scroll pane on a layered pane,
 * with a collapsible options view beside it. The options view has a General tab of checkboxes
 * passed in by the caller and a Colors tab for eight congestion-level colors. The toolbar settings
 * button, the options view close button and toggleSplitPane all open or close the same split pane.
 * Color resets and data changes end in the build panel's refreshMetrics, and only when that panel
 * is an RDAPlacedMaxTablePanel.
 */
package ui.views.designAnalysis;

import com.jidesoft.swing.JideScrollPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.option.ColorTreePanel;
import ui.frmwork.UserPreferences;
import ui.resource.PAResourceQtoS;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.layers.OptionsView;
import ui.utils.swing.layers.OptionsViewSplitPane;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.titled.HTitledPanel;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.BaseTab;
import ui.views.FloorplanTab;

/**
 * RDACongestionSectionPanel is an abstract base class for congestion reports.
 * It encapsulates an Option View for display/hide of the table's columns, etc.
 * for RDAPlacedMaxTablePanel. Also, it allows to display a user's preference
 * color scheme.
 */
public abstract class RDACongestionSectionPanel extends RDAResultBasePanel
{
    private JLayeredPane            m_layeredPane;     // holding OptionView and buildPanel
    private OptionsViewSplitPane    m_splitPane;       // side pane, OptionView
    private JideScrollPane          m_scrollPane;      // report table panel
    private HToolBar                m_toolBar;
    /**
     * Set only inside a deferred event-thread task, so it stays null until that task runs; the
     * close action checks for null.
     */
    private HToggleButton           m_toggleSettingsButton;
    private CongestionOptionsView   m_optionsView;

    public RDACongestionSectionPanel(FloorplanTab fpTab, String sectionName, String displayName,
                                     RDAData result)
    {
        super(fpTab, sectionName, displayName, result);
    }

    @Override
    protected Component createMainComponent()
    {
        // The titled panel is the returned component, and the layered pane becomes its content.
        m_mainComp = createTitledPanel(m_sectionName);
        Component buildPanel = buildPanel();

        m_layeredPane = new JLayeredPane();
        m_scrollPane = new JideScrollPane(buildPanel);       
        m_layeredPane.setLayout(new BorderLayout());
        // _installOptionsView later gives this same scroll pane to the split pane and adds the
        // split pane to this layered pane, so both fields must be set before setupUI installs the
        // options view.
        m_layeredPane.add(m_scrollPane);        
        ((HTitledPanel)m_mainComp).setContentContainer(m_layeredPane);

        return m_mainComp;
    }

    @Override
    protected void setupUI()
    {
        // The install step after this call reads m_layeredPane and m_scrollPane, so
        // createMainComponent must already have run by then.
        super.setupUI();

        // install options view
        _installOptionsView();
    }

    @Override
    protected HToolBar createToolbar()
    {        
        HPanel buildPanel = getBuildPanel();    

        // For any other build panel no toolbar is created and null is returned.
        if (buildPanel instanceof RDAPlacedMaxTablePanel)
        {
            m_toolBar = ((RDAPlacedMaxTablePanel)buildPanel).createToolBar();
            // create the settings toggle button later on the event thread
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    // Until this runs, m_toggleSettingsButton is null, and the close action below
                    // skips resetting it.
                    m_toggleSettingsButton = m_toolBar.createSettingsToggleButton(); 
                    m_toggleSettingsButton.addActionListener(new ActionListener()
                    {
                        public void actionPerformed(ActionEvent e)
                        {
                            toggleSplitPane();
                        }
                    });
                }
            }); 
        }

        return m_toolBar;
    }

    private void _installOptionsView()
    {
        JComponent contentPane = m_layeredPane;
        // BorderLayout with no constraint puts the split pane in the center, the same slot the
        // scroll pane had.
        contentPane.setLayout(new BorderLayout());

        m_splitPane = new OptionsViewSplitPane(m_fpTab);
        m_splitPane.setInheritsPopupMenu(true);

        m_optionsView = new CongestionOptionsView(m_splitPane, m_fpTab);
        m_splitPane.setOptionViewPanels(m_optionsView, m_scrollPane);
        // The options side starts closed; the toggle button or toggleSplitPane opens it.
        m_splitPane.setOpened(false);
        contentPane.add(m_splitPane);
    }

    public void toggleSplitPane()
    {
        if (m_splitPane != null)
        {
            // Before _installOptionsView runs, the split pane is null and this does nothing.
            m_splitPane.setOpened(!m_splitPane.isOpened());
        }
    }
    
    @Override
    public void createToolbarSettings(ArrayList<HCheckBox> checkBoxes)
    {
        // m_optionsView is created in setupUI, so this must not be called before then.
        m_optionsView.updateGeneralPanel(checkBoxes);        
    }

    /**
     * CongestionOptionsView
     * 
     * This is a custom options view class used by RDACongestionSectionPanel.
     */
    public class CongestionOptionsView extends OptionsView
    {        
        private HTabbedPane m_tabbedPane;
        private UserPreferences m_prefs;
        private GridPanel m_generalPanel;
        private ArrayList<HCheckBox> m_checkBoxes;

        public CongestionOptionsView(OptionsViewSplitPane parent, BaseTab tab)
        {
            super(parent, tab, "Congestion Options");
            m_prefs = UserPreferences.sharedInstance();
            installOptionsPanels();
        }

        private void installOptionsPanels()
        {
            String tip = "Tabbed Pane";
            m_tabbedPane = new HTabbedPane(SwingConstants.TOP, PAResourceQtoS.RDACongestionSectionPanel_TABBED_PANE);  

            showTitlePane(false);
            setContent(m_tabbedPane);

            createGeneralPanel();        
            m_tabbedPane.addTab("General", createGeneralPanel(), PAResourceQtoS.RDACongestionSectionPanel_GENERAL);  
            m_tabbedPane.addTab("Colors",  createColorsPanel(),  PAResourceQtoS.RDACongestionSectionPanel_COLORS);  

            m_tabbedPane.addChangeListener(new ChangeListener()
            {          
                @Override
                public void stateChanged(ChangeEvent e)
                {
                    // Index 0 is the General tab, and it is rebuilt from the stored checkboxes
                    // each time it is selected, but only once updateGeneralPanel has been given a
                    // list.
                    if (m_tabbedPane.getSelectedIndex() == 0)
                    {
                        updateGeneralPanel();
                    }                
                }
            });

            m_tabbedPane.setTabTrailingComponent(createOptionsButtonPanel());  
            // The view opens on the Colors tab, index 1.
            m_tabbedPane.setSelectedIndex(1);  
            setContent(m_tabbedPane);
        }

        private Component createGeneralPanel()
        {
            m_generalPanel = new GridPanel(true);      
            return m_generalPanel;
        }

        private void updateGeneralPanel()
        {
            if (m_checkBoxes != null)
            {
                updateGeneralPanel(m_checkBoxes);
            }
        }

        public void updateGeneralPanel(ArrayList<HCheckBox> checkBoxes)
        {          
            // The list is kept so that reselecting the General tab can rebuild the panel from it.
            m_checkBoxes = checkBoxes;        
            // Each call builds a new grid and puts it in tab 0 below, replacing the earlier one
            // rather than adding to it.
            m_generalPanel = new GridPanel(false, new Insets(7, 13, 11, 11));
            m_generalPanel.setOpaque(false);

            int x = 0;
            int y = 0;
            for (int i = 0; i < checkBoxes.size(); i++)
            {
                HCheckBox checkBox = checkBoxes.get(i);

                // All rows use column 0. With three checkboxes, rows 0, 2 and 4 hold checkboxes
                // and rows 1 and 3 hold separators, so there are five rows.
                m_generalPanel.addComponent(x, y++, checkBox, true);

                // A separator goes only between two checkboxes, never after the last; an empty
                // list gives an empty panel.
                if (i + 1 < checkBoxes.size())
                {                 
                    JSeparator separator = new JSeparator(SwingConstants.HORIZONTAL);
                    separator.setOpaque(true);
                    separator.setBackground(HColorUtils.getSyntheticaThinBorderColor());
                    // Keeps the default width but forces the separator to one pixel high.
                    separator.setPreferredSize(new Dimension(separator.getPreferredSize().width, 1));
                    m_generalPanel.addComponent(x, y++, separator, true);
                }
            }

            m_tabbedPane.setComponentAt(0, m_generalPanel);
        }

        // create color panel for the congestion levels
        private JPanel createColorsPanel()
        {            
            // Each leaf below ties a label to one UserPreferences congestion color type, and
            // createModel builds the tree once all eight levels are added.
            ColorTreePanel treePanel = new ColorTreePanel(this, m_prefs);
            treePanel.insertLeaf("Level 1", UserPreferences.Type.CONGESTION_LEVEL_1, PAResourceQtoS.RDACongestionSectionPanel_LEVEL_1);
            treePanel.insertLeaf("Level 2", UserPreferences.Type.CONGESTION_LEVEL_2, PAResourceQtoS.RDACongestionSectionPanel_LEVEL_2);
            treePanel.insertLeaf("Level 3", UserPreferences.Type.CONGESTION_LEVEL_3, PAResourceQtoS.RDACongestionSectionPanel_LEVEL_3);
            treePanel.insertLeaf("Level 4", UserPreferences.Type.CONGESTION_LEVEL_4, PAResourceQtoS.RDACongestionSectionPanel_LEVEL_4);
            treePanel.insertLeaf("Level 5", UserPreferences.Type.CONGESTION_LEVEL_5, PAResourceQtoS.RDACongestionSectionPanel_LEVEL_5);
            treePanel.insertLeaf("Level 6", UserPreferences.Type.CONGESTION_LEVEL_6, PAResourceQtoS.RDACongestionSectionPanel_LEVEL_6);
            treePanel.insertLeaf("Level 7", UserPreferences.Type.CONGESTION_LEVEL_7, PAResourceQtoS.RDACongestionSectionPanel_LEVEL_7);
            treePanel.insertLeaf("Level 8", UserPreferences.Type.CONGESTION_LEVEL_8, PAResourceQtoS.RDACongestionSectionPanel_LEVEL_8);            
            treePanel.createModel();

            treePanel.setColumnWidths(100, 150);
            // The size is scaled through SwingUtils rather than set as raw pixels.
            treePanel.setPreferredSize(SwingUtils.scaleSize(150, 150));

            return treePanel;
        }

        @Override
        protected JButton createFrameCloseButton()
        {
            // Closing the pane also deselects the toggle button, so the button state matches the
            // pane after closing from the options view.
            Action closeFrame = new AbstractAction()
            {
                public void actionPerformed(ActionEvent e)
                {           
                    if (RDACongestionSectionPanel.this.m_splitPane != null)
                    {            
                        RDACongestionSectionPanel.this.m_splitPane.setOpened(false); 
                    }
                
                    if (RDACongestionSectionPanel.this.m_toggleSettingsButton != null)
                    {  
                        RDACongestionSectionPanel.this.m_toggleSettingsButton.setSelected(false); 
                    }
                }
            };  

            return super.createFrameCloseButton(closeFrame);
        }         

        @Override
        protected void reset()
        {
            // Restores the default congestion colors in the shared preferences, then refreshes the
            // table so it shows them.
            m_prefs.initReportCongestionColors();
            refreshDeviceMetrics();
        }

        public void fireDataChanged()
        {
            // Data changes use the same refresh path as a color reset.
            refreshDeviceMetrics();
        }

        private void refreshDeviceMetrics()
        {
            HPanel panel = RDACongestionSectionPanel.this.getBuildPanel();

            // A build panel of any other type is not refreshed.
            if (panel instanceof RDAPlacedMaxTablePanel)
            {
                ((RDAPlacedMaxTablePanel)panel).refreshMetrics();
            }
        }
    }
}

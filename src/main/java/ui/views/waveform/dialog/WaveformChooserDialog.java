/*
 * Asks the user for a waveform database (.wdb) file and a waveform configuration (.wcfg) file. The
 * constructor builds two file chooser panels and wires their labels, then createPanels lays them
 * out as two rows with a SpringLayout. onOK reads both names and closes only when neither is null,
 * after which the caller reads them through the getters.
 */
package ui.views.waveform.dialog;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.resource.RDIResource;
import ui.utils.swing.label.HLabel;

public class WaveformChooserDialog extends BaseMsgDialog 
{
	
    /**
     * Standard constructor for Dialog classes
     */
    public WaveformChooserDialog(JFrame mainWindow) 
    {
        // The labels, layout and center panel are created by field initializers, which have run by
        // this point, so m_wdbLB can be used below.
        super(mainWindow, TITLE);
        
        String [] wdb_exts = { "wdb" };
        m_wdbChooser = new HFileChooserPanel(this, 
                                             "Specify Waveform Database File", 
                                             "isim.wdb", 
                                             "WDB Files",
                                             false, 
                                             wdb_exts, 
                                             RDIResource.WaveformChooserDialog_SPECIFY_WAVEFORM_DATABASE_FILE);
        // Binding the label to the chooser lets Alt+W move focus to the database chooser; the
        // configuration chooser below gets C.
        m_wdbLB.setLabelFor(m_wdbChooser);
        m_wdbLB.setDisplayedMnemonic('W');

        String [] wcfg_exts = { "wcfg" };
        m_wcfgChooser = new HFileChooserPanel(this, 
                                              "Specify Waveform Configuration File", 
                                              "good.wcfg", 
                                              "WCFG Files",
                                              false, 
                                              wcfg_exts,
                                              RDIResource.WaveformChooserDialog_SPECIFY_WAVEFORM_CONFIGURATION_FILE);
        m_wcfgLB.setLabelFor(m_wcfgChooser);
        m_wcfgLB.setDisplayedMnemonic('C');

        createPanels();
    }
    
    @Override
    protected String getInfoText() 
    {
    	return "Specify Waveform Database (.wdb) and Waveform Configuration (.wcfg) files";
    }

    @Override
    public Dimension getPreferredSize() 
    {
    	// The preferred size is fixed at 700 by 200 whatever the content.
    	return new Dimension(700, 200);
    }
    
    @Override
    protected Component createActionContent() 
    {
        //----------------------------------------------------------------------
        // Create layout for this content panel
        //----------------------------------------------------------------------
        centerPanel.setLayout(layout);
        
        // Labels and file choosers
        centerPanel.add(m_wdbLB);
        // Each chooser is added right after its label, giving two label-and-chooser rows.
        centerPanel.add(m_wdbChooser);
        centerPanel.add(m_wcfgLB);
        centerPanel.add(m_wcfgChooser);
        
        // Each label's top sits 15 pixels down while its chooser's top sits 10, so the label
        // starts 5 pixels lower than its chooser.
        layout.putConstraint(SpringLayout.NORTH, m_wdbLB, 15, SpringLayout.NORTH, centerPanel);
        layout.putConstraint(SpringLayout.WEST, m_wdbLB, 10, SpringLayout.WEST, centerPanel);
        
        layout.putConstraint(SpringLayout.NORTH, m_wdbChooser, 10, SpringLayout.NORTH, centerPanel);
        // Each chooser is pinned 10 pixels left of the panel's east edge and 10 pixels right of
        // its label, so it stretches as the panel widens.
        layout.putConstraint(SpringLayout.EAST, m_wdbChooser, -10, SpringLayout.EAST, centerPanel);
        layout.putConstraint(SpringLayout.WEST, m_wdbChooser, 10, SpringLayout.EAST, m_wdbLB);
        
        // The second row is placed below the first: the label 15 pixels under the first label and
        // the chooser 10 pixels under the first chooser.
        layout.putConstraint(SpringLayout.NORTH, m_wcfgLB, 15, SpringLayout.SOUTH, m_wdbLB);
        layout.putConstraint(SpringLayout.WEST, m_wcfgLB, 10, SpringLayout.WEST, centerPanel);
        
        layout.putConstraint(SpringLayout.NORTH, m_wcfgChooser, 10, SpringLayout.SOUTH, m_wdbChooser);
        layout.putConstraint(SpringLayout.EAST, m_wcfgChooser, -10, SpringLayout.EAST, centerPanel);
        layout.putConstraint(SpringLayout.WEST, m_wcfgChooser, 10, SpringLayout.EAST, m_wcfgLB);
        
        return centerPanel;
    }
    
    @Override
    public void onOK() 
    {
        // Both names are stored before the null check, so when only one is null the other getter
        // already returns the new name while the dialog stays open.
        m_wdbFileName = m_wdbChooser.getFileName();
        m_wcfgFileName = m_wcfgChooser.getFileName();
        // If either name is null, the method returns without closing the dialog.
        if(m_wdbFileName == null || m_wcfgFileName == null)
            return;
        
        super.onOK();
    }
    
    /**
     * @return file name of WDB file
     */
    public String getWdbFileName() 
    {
    	return m_wdbFileName;
    }
    
    /**
     * @return file name of WCFG file
     */
    public String getWcfgFileName() 
    {
    	return m_wcfgFileName;
    }
	
    //--------------------------------------------------------------------------
    // Member data
    //--------------------------------------------------------------------------
    private static final String TITLE = "Open Waveform";
    
    private JLabel m_wdbLB = new HLabel("Waveform database:");
    private JLabel m_wcfgLB = new HLabel("Waveform configuration:");
    
    private HFileChooserPanel m_wdbChooser;
    private HFileChooserPanel m_wcfgChooser;
    
    /**
     * Both names stay null until onOK reads the choosers.
     */
    private String m_wdbFileName;
    private String m_wcfgFileName;
    
    private SpringLayout layout = new SpringLayout();
    private JPanel centerPanel = new JPanel();
}

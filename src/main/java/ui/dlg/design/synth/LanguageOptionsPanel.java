/*
 * Embeddable panel that edits a private copy of elaboration options through VHDL, Verilog and
 * generics/parameters choosers, plus a loop-count spinner outside simulation mode. The choosers
 * all share that one copied options object, so the caller's object is untouched until updateOpts
 * writes the choosers' results into an object the caller passes. Any change in a chooser or the
 * spinner sets m_isSynthOptionsModified and forwards an itemSelected call with a null panel to the
 * single listener registered through addSelectionListener.
 */
package ui.dlg.design.synth;

import java.awt.BorderLayout;
import java.awt.Dialog;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.data.rtl.ElaborateOptions;
import ui.dlg.common.ChooserPanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.design.language.CommonOptionsChooserPanel;
import ui.dlg.design.language.verilog.VerilogOptionsChooserPanel;
import ui.dlg.design.language.vhdl.VHDLOptionsChooserPanel;
import ui.project.Project;
import ui.resource.PAResourceItoN;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.spinner.HSpinner;

public class LanguageOptionsPanel extends JPanel
{
	private CommonOptionsChooserPanel	m_generalOptionsChooser;

	private VerilogOptionsChooserPanel	m_verilogOptionsChooser;	
	private VHDLOptionsChooserPanel		m_vhdlOptionsChooser;

	private ElaborateOptions			m_opts;
	private Project						m_project;
	private HSpinner 					m_loopCountSP;
	private boolean						m_isSimOptions;
	/**
	 * Set by any chooser or spinner change and never cleared here, so callers read it directly to
	 * see whether anything was edited.
	 */
	public	boolean						m_isSynthOptionsModified;

	private Dialog						m_parent;
	/**
	 * The one listener told about every change; calling addSelectionListener again replaces it
	 * rather than adding a second one.
	 */
	private ChooserPanel.SelectionListener	m_listener;
	
	public LanguageOptionsPanel(Dialog parent, Project project, ElaborateOptions opts, boolean isSimOpts) 
	{
		super(new BorderLayout());
		m_parent = parent;
		// Working on a copy keeps edits from reaching the caller's options before updateOpts is
		// called.
		m_opts = new ElaborateOptions();
		m_opts.copy(opts, false);
		m_project = project;
		m_isSimOptions = isSimOpts;
		_init();
	}
	
	private void _init()
	{
		JPanel panel = _createMainPanel();

		JPanel content = new JPanel(new BorderLayout());
		content.add(panel, BorderLayout.CENTER);
		SwingUtils.setPreferredWidth(content, SwingUtils.scaleSize(400));
		
		add(content);
	}

	private JPanel _createMainPanel()
	{
		GridPanel gp = new GridPanel();
		int gridy = 0;
		
		// All three choosers receive the same m_opts copy and read their initial values from it.
		m_vhdlOptionsChooser = new VHDLOptionsChooserPanel(m_parent,m_opts,false);

		m_verilogOptionsChooser = new VerilogOptionsChooserPanel(m_parent,m_opts,false);

		m_generalOptionsChooser = new CommonOptionsChooserPanel(m_parent,m_opts);

		// VHDL options

		JLabel label;
		gp.addComponent(0, gridy, label = new HLabel("VHDL Options: "), false);
		gp.addComponent(1, gridy++, m_vhdlOptionsChooser, true);
		label.setLabelFor(m_vhdlOptionsChooser.getOpenButton());
		label.setDisplayedMnemonic('H');

		// Verilog options

		gp.addComponent(0, gridy, label = new HLabel("Verilog options: "), false);
		gp.addComponent(1, gridy++, m_verilogOptionsChooser, true);
		label.setLabelFor(m_verilogOptionsChooser.getOpenButton());
		label.setDisplayedMnemonic('V');

		// Parameter overrides
		
		gp.addComponent(0, gridy, label = new HLabel("Generics/Parameters: "), false);
		gp.addComponent(1, gridy++, m_generalOptionsChooser, true);
		label.setLabelFor(m_generalOptionsChooser.getOpenButton());
		label.setDisplayedMnemonic('e');

		// Loop Count
		
		if (!m_isSimOptions)
			m_loopCountSP = gp.createSpinner(0,gridy,"Loop count: ",null,PAResourceItoN.LanguageOptionsPanel_LOOP_COUNT,0,Integer.MAX_VALUE,m_opts.getLoopCount(),true,true);
		// Must run after the choosers and spinner exist, because it attaches only to those that
		// are non-null.
		addListeners();
		
		return gp;
	}
	
	public void updateOpts(ElaborateOptions opts)
	{
		// Copies the Verilog, common and VHDL settings from each chooser into opts; the loop count
		// is written only when the spinner exists, so in simulation mode opts keeps its own value.
		opts.updateVerilog(m_verilogOptionsChooser.getOpts(),false);
		opts.updateCommon(m_generalOptionsChooser.getOpts());
		opts.updateVHDL(m_vhdlOptionsChooser.getOpts(), false);
		if (m_loopCountSP!=null)
			opts.setLoopCount((Integer)m_loopCountSP.getValue());	
	}
	
	public void setElaborateOptions(ElaborateOptions opts)
	{
		// Replaces only the field; the choosers built earlier keep the object they were given.
		m_opts = opts;
	}
	
	public ElaborateOptions getElaborateOptions()
	{
		return m_opts;
	}
	
	public void addSelectionListener(ChooserPanel.SelectionListener l) 
	{
		m_listener = l;
	}
	
	public void addListeners()
	{
		if (m_generalOptionsChooser!=null)
		{
			m_generalOptionsChooser.addSelectionListener(new ChooserPanel.SelectionListener() {
				public void itemSelectionRequested(ChooserPanel panel) {
					
				}
				public void itemSelected(ChooserPanel panel) {
					m_isSynthOptionsModified = true;
					// addSelectionListener must have been called before the first change here,
					// since m_listener is invoked without a null check.
					m_listener.itemSelected(null);
				}
			});
		}
		
		if (m_verilogOptionsChooser!=null)
		{
			m_verilogOptionsChooser.addSelectionListener(new ChooserPanel.SelectionListener() {
				public void itemSelectionRequested(ChooserPanel panel) {
					
				}
				public void itemSelected(ChooserPanel panel) {
					m_isSynthOptionsModified = true;
					m_listener.itemSelected(null);
				}
			});
		}
		
		if (m_vhdlOptionsChooser!=null)
		{
			m_vhdlOptionsChooser.addSelectionListener(new ChooserPanel.SelectionListener() {
				public void itemSelectionRequested(ChooserPanel panel) {
					
				}
				public void itemSelected(ChooserPanel panel) {
					m_isSynthOptionsModified = true;
					m_listener.itemSelected(null);
				}
			});
		}
		
		if (m_loopCountSP!=null)
		{
			m_loopCountSP.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					m_isSynthOptionsModified = true;
					m_listener.itemSelected(null);
				}
			});
		}
	}
	
	
}

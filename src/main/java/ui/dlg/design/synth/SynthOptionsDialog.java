/*
 * Dialog that edits a copy of elaboration options through Verilog and generics/parameters
 * choosers, a top-library combo box and, outside simulation mode, a loop-count spinner. On OK the
 * widget values are written back into the copy, which callers then read through getOpts; the
 * caller's own object is never changed here. Any widget change sets m_synthOptionsModified, which
 * SynthOptionsChooserPanel reads after showDialog returns.
 */
package ui.dlg.design.synth;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.data.rtl.ElaborateOptions;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.ChooserPanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.design.LibraryComboBox;
import ui.dlg.design.language.CommonOptionsChooserPanel;
import ui.dlg.design.language.verilog.VerilogOptionsChooserPanel;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.spinner.HSpinner;

@SuppressWarnings("serial")
public class SynthOptionsDialog extends BaseDialog
{

	private static final String TITLE = "Language Options"; 
	
	private CommonOptionsChooserPanel m_generalOptionsChooser;
	private VerilogOptionsChooserPanel m_verilogOptionsChooser;

	/**
	 * Initialised at declaration so the constructor can copy the caller's options into it before
	 * _init builds widgets that read from it.
	 */
	ElaborateOptions				m_opts = new ElaborateOptions();
	Project							m_project;
	private LibraryComboBox m_topLibraryCB;
	private HSpinner m_loopCountSP;
	private boolean					m_isSimOptions;
	/**
	 * Left false unless a listener fires, and read directly by code in the same package after the
	 * dialog closes.
	 */
	protected
	boolean						m_synthOptionsModified;
	
	public SynthOptionsDialog(Dialog parent, Project project, ElaborateOptions opts, boolean isSimOpts) 
	{
		super(parent, TITLE);
		
		m_opts.copy(opts,false);
		m_project = project;
		m_isSimOptions = isSimOpts;
		_init();
	}
	
	private void _init()
	{
		JPanel panel = createMainPanel();
		JPanel reply = createReplyPanel();

		JPanel content = new JPanel(new BorderLayout());
		
		content.add(panel, BorderLayout.CENTER);
		content.add(reply, BorderLayout.SOUTH);
		SwingUtils.setPreferredWidth(content, SwingUtils.scaleSize(400));
		
		setContentPane(content);
	}

	private JPanel createMainPanel()
	{
		GridPanel gp = new GridPanel();
		int gridy = 0;
		
		// Both choosers share the copy in m_opts, with this dialog as their parent.
		m_verilogOptionsChooser = new VerilogOptionsChooserPanel(this,m_opts,false);

		m_generalOptionsChooser = new CommonOptionsChooserPanel(this,m_opts);

		// Verilog options

		JLabel label;
		gp.addComponent(0, gridy, label = new HLabel("Verilog options: "), false);
		gp.addComponent(1, gridy, m_verilogOptionsChooser, true);
		gridy++;
		label.setLabelFor(m_verilogOptionsChooser.getOpenButton());
		label.setDisplayedMnemonic('V');
		
		// Parameter overrides
		
		gp.addComponent(0, gridy, label = new HLabel("Generics/Parameters: "), false);
		gp.addComponent(1, gridy, m_generalOptionsChooser, true);
		gridy++;
		label.setLabelFor(m_generalOptionsChooser.getOpenButton());
		label.setDisplayedMnemonic('G');
		
		// Top library
		
		String tip = "Top library";
		m_topLibraryCB = new LibraryComboBox(PAResourceQtoS.SynthOptionsDialog_TOP_LIBRARY);
		gp.createLabel(0,gridy,"Top library: ",m_topLibraryCB,null);
		gp.addComponent(1,gridy,m_topLibraryCB,true);
		gridy++;
		
		// Lists the libraries of the project's current source set, then preselects the copy's top
		// library name; m_project must be non-null at this point.
		m_topLibraryCB.init(m_project.getFileMgr().getCurrSrcSet());
		m_topLibraryCB.setSelectedItem(m_opts.getTopLibName());
		
		// Loop Count
		
		if (!m_isSimOptions)
			m_loopCountSP = gp.createSpinner(0,gridy,"Loop count: ",'o',PAResourceQtoS.SynthOptionsDialog_LOOP_COUNT,0,Integer.MAX_VALUE,m_opts.getLoopCount(),true,true);
		addListeners();
		
		return gp;
	}
	
	@Override
	public void onOK() 
	{
		// Widget values are pushed into the copy before super.onOK, so getOpts already holds them
		// when the base dialog's OK handling runs.
		m_opts.updateVerilog(m_verilogOptionsChooser.getOpts(),false);
		m_opts.updateCommon(m_generalOptionsChooser.getOpts());

		// The selected item is cast to String, so the combo box is expected to hold library names
		// as strings.
		m_opts.setTopLibName((String)m_topLibraryCB.getSelectedItem());
		if (m_loopCountSP!=null)
			m_opts.setLoopCount((Integer)m_loopCountSP.getValue());
		super.onOK();
	}
	
	public ElaborateOptions getOpts()
	{
		return m_opts;
	}
	
	public void addListeners()
	{
		if (m_generalOptionsChooser!=null)
		{
			m_generalOptionsChooser.addSelectionListener(new ChooserPanel.SelectionListener() {
				public void itemSelectionRequested(ChooserPanel panel) {
					
				}
				public void itemSelected(ChooserPanel panel) {
					m_synthOptionsModified = true;
				}
			});
		}
		
		if (m_verilogOptionsChooser!=null)
		{
			m_verilogOptionsChooser.addSelectionListener(new ChooserPanel.SelectionListener() {
				public void itemSelectionRequested(ChooserPanel panel) {
					
				}
				public void itemSelected(ChooserPanel panel) {
					m_synthOptionsModified = true;
				}
			});
		}
		
		if (m_topLibraryCB!=null)
		{
			m_topLibraryCB.addItemListener(new ItemListener() {
				public void itemSelectionRequested(ChooserPanel panel) {
					
				}
				// A combo change fires once for deselection and once for selection, so this may
				// run twice per change; the flag only ever becomes true.
				public void itemStateChanged(ItemEvent e) {
					m_synthOptionsModified = true;
				}
			});
		}
		
		if (m_loopCountSP!=null)
		{
			m_loopCountSP.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					m_synthOptionsModified = true;
				}
			});
		}
	}

}

/*
 * Chooser field that shows a one-line summary of synthesis options and, when opened, edits them in
 * a SynthOptionsDialog, copying the result back into the shared options object only on OK.
 */
package ui.dlg.design.synth;

import java.awt.Dialog;

import ui.data.rtl.ElaborateOptions;
import ui.dlg.common.ChooserPanel;
import ui.dlg.design.language.CommonOptionsChooserPanel;
import ui.dlg.design.language.verilog.VerilogOptionsChooserPanel;
import ui.project.Project;
import ui.resource.PAResourceQtoS;

public class SynthOptionsChooserPanel extends ChooserPanel
{
	private ElaborateOptions m_opts;
	private Project m_project;
	private boolean m_isSimOptions;
	public	boolean m_isSynthOptionsModified;
	
	private VerilogOptionsChooserPanel m_verilogOptions;
	
	public SynthOptionsChooserPanel(Dialog parent, Project project, ElaborateOptions opts, boolean isSim) 
	{
		super(parent, PAResourceQtoS.SynthOptionsChooserPanel_SPECIFY_OPTIONS_FOR_SYNTHESIS, false);
		String tip = "Specify options for synthesis";
		
		m_opts = opts;
		m_project=project;
		m_isSimOptions = isSim;
		loadObject();
	}

	public void setOpts(ElaborateOptions opts)
	{
		m_opts = opts;
		loadObject();
	}
	
	@Override
	protected String getObjectName() 
	{
		if (m_opts == null)
			return null;
		StringBuilder builder = new StringBuilder();
		// Summary example: top library "work" and loop count 5 give "top_lib work loop_count 5 ",
		// then the common options summary, a space and the Verilog summary; with no top library
		// the text starts at loop_count.
		if (!m_opts.getTopLibName().equals(""))
			builder.append("top_lib " + m_opts.getTopLibName());
		if (builder.length() > 0)
			builder.append(" ");
		
		builder.append("loop_count ").append(m_opts.getLoopCount()).append(" ");
		
		builder.append(new CommonOptionsChooserPanel(m_parentDialog, m_opts).getObjectName());
		if (builder.length() > 0)
			builder.append(" ");
		// A new Verilog chooser is built on each call, so getVerilogOptions returns the one from
		// the latest summary and is null until a summary has been built.
		m_verilogOptions = new VerilogOptionsChooserPanel(m_parentDialog, m_opts, false);
		builder.append(m_verilogOptions.getObjectName());
		return builder.toString();
	}
	
	public VerilogOptionsChooserPanel getVerilogOptions(){
		return m_verilogOptions;
	}
	
	@Override
	protected boolean selectObject() 
	{
		SynthOptionsDialog dlg = new SynthOptionsDialog(m_parentDialog,m_project,m_opts,m_isSimOptions);
		dlg.showDialog();
		if (dlg.isOK())
		{	
			m_opts.copy(dlg.getOpts(),false);
		}
		// The modified flag is taken from the dialog even when it was cancelled.
		m_isSynthOptionsModified = dlg.m_synthOptionsModified;
		return dlg.isOK();
	}
	
	public void updateOpts(ElaborateOptions opts)
	{
		opts.updateVerilog(m_opts,false);
		opts.updateCommon(m_opts);
		opts.updateGeneral(m_opts);
	}
}

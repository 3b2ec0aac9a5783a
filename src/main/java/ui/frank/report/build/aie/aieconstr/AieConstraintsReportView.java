/*
 * Shows an AieConstraintsPane for one compiler solution in the centre of the report view. The
 * constructor registers the view on the base tab's selection, and cleanup removes that
 * registration before delegating to the superclass.
 */
package ui.frank.report.build.aie.aieconstr;

import java.awt.BorderLayout;

import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.view.FrankReportView;

public class AieConstraintsReportView extends FrankReportView
{
	private AieCompilerSolution m_compileSol;
	private AieConstraintsPane m_constraintsPane;
	
	public AieConstraintsReportView(FrankReport report, AieCompilerSolution sol)
	{
		super(report);
		m_compileSol = sol;
		
		createPanel();
		
		getBaseTab().getSelection().addEventListener(this);	
    }
	
	public AieCompilerSolution getCompileSol()
	{
		return m_compileSol;
	}
	
	private void createPanel()
	{
		m_constraintsPane = new AieConstraintsPane(this, m_compileSol);
		add(m_constraintsPane, BorderLayout.CENTER);
	}
	
	@Override
	public void cleanup()
	{
		// Removed before super.cleanup() so the selection no longer calls back into a view that is
		// being torn down.
		m_baseTab.getSelection().removeEventListener(this);
	    super.cleanup();
	}


}

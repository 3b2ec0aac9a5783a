/*
 * Background task that writes one parameter value, or a list of name/value pairs, into the
 * customizer. It shows a progress bar at once and refuses cancellation. runTask picks the write
 * path from the constructor used. endTask then triggers the customizer's post-update GUI refresh
 * and, when the parent is a CustomizeCoreDialog reporting isDeferOk, calls its processOk.
 */
package ui.data.coregen.xpegua;

import ui.customizerjni.HACGCJModel;
import ui.customizerjni.HACGCVectorPairStrStr;
import ui.dlg.core.CustomizeCoreDialog;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.Strings;
import ui.views.message.cmd.MsgLongTask;

public class HACGCLongTask extends MsgLongTask
{
	private HACGCJModel m_model;
	private String m_paramName;
	private String m_paramValue;
	private HACGCVectorPairStrStr m_paramList;
	/**
	 * Stays false for the first constructor, so that path uses the two-argument setParamValue.
	 */
	private boolean m_forceApply = false;
	
	public HACGCLongTask(HACGCJModel model, String paramName, String paramValue)
	{
		m_model = model;
		m_paramName = paramName;
		m_paramValue = paramValue;
	}
	public HACGCLongTask(HACGCJModel model, String paramName, String paramValue, boolean forceApply)
	{
		m_model = model;
		m_paramName = paramName;
		m_paramValue = paramValue;
		m_forceApply = forceApply;
	}
	public HACGCLongTask(HACGCJModel model, HACGCVectorPairStrStr paramList, boolean forceApply)
	{
		m_model = model;
		m_paramList = paramList;
		m_forceApply = forceApply;
	}
	
	@Override
	public String getTaskTitle()
	{
		return "Updating IP";
	}

	@Override
	public String getTaskInitialMessage()
	{
		// Single-parameter tasks name the parameter. The list constructor leaves m_paramName null,
		// which gives the generic text.
		if (Strings.isValid(m_paramName))
		{
			return "Updating Parameter " + m_paramName + "...";
		}
		return "Updating IP Parameters...";
	}
	
	@Override
	public boolean canCancelTask() { return false; }
	
	@Override
	public void runTask() throws CommandFailedException
	{
		// A non-null list takes precedence over the single-parameter fields. For a single value,
		// forceApply chooses the three-argument overload.
		if (m_paramList != null)
		{
			m_model.getCustomizer().setParamValues(m_paramList, m_forceApply);
		}
		else if (m_forceApply)
		{
			m_model.getCustomizer().setParamValue(m_paramName, m_paramValue, m_forceApply);
		}
		else
		{
			m_model.getCustomizer().setParamValue(m_paramName, m_paramValue);
		}
	}
	
	@Override
	public void endTask(int state)
	{
		// Runs for every end state, because the state argument is never inspected.
		m_model.getCustomizer().postGUIUpdate();
		if (m_model.getParentDialog() instanceof CustomizeCoreDialog && ((CustomizeCoreDialog) m_model.getParentDialog()).isDeferOk())
		{
			((CustomizeCoreDialog) m_model.getParentDialog()).processOk();
		}
	}
	
	@Override
	public boolean showProgressBarImmediately() { return true; }
}

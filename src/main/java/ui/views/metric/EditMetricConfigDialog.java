/*
 * Edits a metric's configuration properties and saves them when Apply or OK is pressed. The editor
 * is filled from the spec; saving runs a progress-dialog task that copies the editor's values into
 * the spec, hands the spec to MetricMgr, then fires event 131 carrying the spec so listeners such
 * as MetricConfigTab can rebuild.
 */
package ui.views.metric;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import ui.data.metrics.MetricMgr;
import ui.data.metrics.MetricSpec;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HEvent;
import ui.resource.PAResourceEtoH;
import ui.utils.swing.button.HButton;
import ui.views.message.cmd.MsgLongTask;

public class EditMetricConfigDialog extends BaseMsgDialog
{
	private MetricSpec							m_spec;
	private MetricPropertyEditor				m_editor;
	
	
	public EditMetricConfigDialog(Component parent, MetricSpec spec)
	{
        super(parent, "Edit " + spec.getName(), BaseDialog.OptionType.APPLY_OK_CANCEL_OPTION);
        
        // Assigned before init() because the overrides below read m_spec.
        m_spec = spec;
        
        init();
	}
	
	
	@Override
	protected String getInfoText()
	{
		return "Edit configuration of " + m_spec.getName() + " metric.";
	}
	
	
	@Override
	protected Component createActionContent()
	{
		m_editor = new MetricPropertyEditor();
		m_editor.set(m_spec);
		return m_editor;
	}


	@Override
	protected void addReplyPanelButtons(JPanel replyPanel)
	{
		super.addReplyPanelButtons(replyPanel);
		
		// The Defaults button only resets the editor fields; nothing reaches the spec until Apply
		// or OK.
		HButton applyButton = createButton("Defaults", PAResourceEtoH.EditMetricConfigDialog_DEFAULTS);
		applyButton.setActionCommand("defaults");

		replyPanel.add(applyButton);
		applyButton.addActionListener(
				new ActionListener()
				{
					@Override
					public void actionPerformed(ActionEvent e) 
					{
						m_editor.setDefaults();
					}
				});
	}


	@Override
	public void onApply()
	{
		// In both Apply and OK the base handling runs before the save.
		super.onApply();
		saveSettings();
	}


	@Override
	public void onOK()
	{
		super.onOK();
		saveSettings();
	}


	private void saveSettings()
	{
		LongTask task = new MsgLongTask()
		{
			@Override
			public String getTaskTitle()
			{
				return "Set Configuration Property";
			}
			
			
			@Override
			public String getTaskInitialMessage()
			{
				return "Setting Configuration Properties...";
			}
							
			
			@Override
			public boolean canCancelTask()
			{
				return false;
			}
			
			
			@Override
			public void runTask() throws CommandFailedException
			{
				// Editor values are copied into m_spec first so specUpdate receives the edited
				// spec.
				m_editor.setProperties();
				MetricMgr.sharedInstance().specUpdate(m_spec);
			}
			
			
			@Override
			public void endTask(int state)
			{
				// Fired for any end state; type 131 is the event MetricConfigTab reacts to, with
				// the task as source and the spec as data.
				HEvent e = new HEvent(131, this, m_spec);
				MetricMgr.sharedInstance().fireEvent(e);
			}

			
			@Override
			public boolean isIndeterminate()
			{
				return false;
			}
			
			
			@Override
			public boolean showProgressBarImmediately()
			{
				return true;
			}
		};

		ProgressDialog dialog = new ProgressDialog(task);
		dialog.startLongTask();
	}
}

package ui.views.cmdhandler;

import java.util.ArrayList;

import ui.cmd.CommandsProcessor;
import ui.data.Floorplan;
import ui.data.common.TaskStatus;
import ui.data.power.PowerApi;
import ui.data.power.PowerEstimation;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.sdc.SdcCommands;
import ui.utils.Strings;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;

/*
 * Run Power Estimation command handler.
 *
 */
public class RunPowerEstimation extends ProjectCommandHandler
{
	// PowerApi used to apply the settings and the result before running power estimation
	private PowerApi m_estimate;
	// Stores changed values entered by a user through the GUI tabs
	private ArrayList<PowerEstimation.PowerSettingData> m_changeList;
	/**
	 * Added as a listener of every task this handler starts, so it is notified when each run ends;
	 * may be null.
	 */
	private LongTask.TaskListener m_listener;
	/**
	 * When empty, the task ignores every file setting and runs the plain power report.
	 */
	private String m_result;
	private String m_fileName;
	private String m_XPEFileName;
	private String m_RPXFileName;
	/** Flag that controls whether the designator for voltage is used or not.*/
	private boolean m_voltageIdUsed;
	private String m_VCDFileName;
	private String m_SAIFFileName;
	/**
	 * Checked first in the task, so the reset is done before any GUI setting is applied.
	 */
	private boolean m_isResetSwitchingActivity;
	private boolean m_append;

	/**
	 * Constructor for running power estimation operation
	 *
	 * @param est the power estimation object to use.
	 * @param changeList the list of changes sent from the GUI tabs
	 * @param listener the listener for this task that will be notified when the task is ended.
	 */
	public RunPowerEstimation(ProjectTab projectTab, PowerApi est, ArrayList<PowerEstimation.PowerSettingData> changeList, LongTask.TaskListener listener)
	{
		super(projectTab);

		setPowerEstimation(est);
		setChangeList(changeList);
		setTaskListener(listener);
	}
	
	/**
	 * Builds a handler with no task listener.
	 */
	public RunPowerEstimation(ProjectTab projectTab, PowerApi est, ArrayList<PowerEstimation.PowerSettingData> changeList)
	{
		this(projectTab, est, changeList, null);
	}
	
	/**
	 * Builds a handler with no estimation object and no changes, so the task only runs the report.
	 */
	public RunPowerEstimation(ProjectTab projectTab, LongTask.TaskListener listener)
	{
		this(projectTab, null, null, listener);
	}

	public RunPowerEstimation(ProjectTab projectTab)
	{
		this(projectTab, null, null, null);
	}

	/**
	 * Set the new Power Application (or PowerEstimation) object to use
	 * @param estimate
	 */
	public void setPowerEstimation(PowerApi estimate)
	{
		m_estimate = estimate;
	}

	/**
	 * Set Run Power Estimation result setting.
	 * 
	 * @param result the result setting
	 */
	public void setResult(String result)
	{
		m_result = result;
	}
	
	/**
	 * To set the changed items' list sent from the GUI tabs
	 * @param changeList
	 */
	public void setChangeList(ArrayList<PowerEstimation.PowerSettingData> changeList)
	{
		m_changeList = changeList;
	}
	
	/**
	 * Set the output file to use for writing power estimation report.
	 * 
	 * @param fileName the output file name
	 */
	public void setOutputFile(String fileName)
	{
		m_fileName = fileName;
	}

	/**
	 * Set the output file to use for writing power estimation report XPE format
	 * @param fileName the output file name
	 */
	public void setXPEOutputFile(String fileName)
	{
		m_XPEFileName = fileName;
	}

	/**
	 * Set the output file to use for writing power estimation report in RPX format
	 * @param fileName the output file name
	 */
	public void setRPXOutputFile(String fileName)
	{
		m_RPXFileName = fileName;
	}

	
	/**
	 * Set the SAIF input file to read before writing power estimation report.
	 * 
	 * @param fileName the input file name
	 */
	public void setSAIFInputFile(String fileName)
	{
		m_SAIFFileName = fileName;
	}
	
	/**
	 * Set the flag to reset switching activity ratios and values prior to running power estimation.
	 * 
	 * @param resetSwitchingActivity flag indicating whether switching activity should be reset prior
	 * to running estimation.
	 */
	public void setResetSwitchingActivity(boolean resetSwitchingActivity)
	{
		m_isResetSwitchingActivity = resetSwitchingActivity;
	}

	/**
	 * Set the input VCD file to read before writing power estimation report.
	 * 
	 * @param fileName the input VCD file name.
	 */
	public void setVCDInputFile(String fileName)
	{
		m_VCDFileName = fileName;
	}

	/**
	 * Set the flag that controls whether to use the designator for the voltage or not.
	 * @param used <code>true</code> to use the designator for the voltage or <code>false</code>
	 * otherwise.
	 */
	public void setVoltageIdUsed(boolean used)
	{
		m_voltageIdUsed = used;
	}

	/**
	 * Set the flag that controls whether to append or overwrite existing file.
	 * @param append whether to append to the new file content to the end of existing file.
	 */
	public void setAppend(boolean append)
	{
		m_append = append;
	}
	
	/**
	 * Set the task listener for this task.
	 * 
	 * @param listener the listener to notify when the task has ended.
	 */
	public void setTaskListener(LongTask.TaskListener listener)
	{
		m_listener = listener;
	}


	@Override
	public boolean canRun()
	{
		return canShowCommand();
	}


	@Override
	public boolean canShow()
	{
		return true;
	}


	@Override
	public void run()
	{
		// The task reads the handler fields when it runs, so every setter must be called before
		// run().
		RunPETask task = new RunPETask(m_projTab);
		ProgressDialog dlg = new ProgressDialog(m_projTab.getTopLevelFrame(), task);
		dlg.startLongTask();
	}


	@Override
	public String getHandlerName()
	{
		return "RunPowerEstimation";
	}
	
	/**
	 * Determines if there are any settings changes.
	 */
	public boolean hasSettingChanges()
	{
		// A null list and an empty list both count as having no changes.
		return (m_changeList != null && m_changeList.size() > 0);
	}

	/**
	 * Task to run power estimation.
	 */
	private class RunPETask extends MsgLongTask
	{
		RunPETask(ProjectTab projectTab)
		{
			super(projectTab);
			// Receives the listener current when the task is built; changing it later does not
			// affect a task already started.
			addTaskListener(m_listener);
		}


		@Override
		public boolean canCancelTask()
		{
			return false;
		}


		@Override
		public String getTaskInitialMessage()
		{
			String ea = "Estimation";
			// An implemented design is reported as "Analysis", otherwise as "Estimation"; the
			// title and status text use the same rule.
			if(m_projTab.getDesign().isImplemented())
			{
				ea = "Analysis";
			}

			/**
			 * When there are setting changes, the message indicates that the
			 * settings are being updated, and not necessarily the running of power.
			 */
			if (hasSettingChanges())
			{
				return "Updating power " + ea.toLowerCase() + " settings...";
			}
			return "Running Power " + ea + "...";
		}


		@Override
		public String getTaskTitle()
		{
			String ea = "Estimation";
			if(m_projTab.getDesign().isImplemented())
			{
				ea = "Analysis";
			}

			return "Power " + ea;
		}


		@Override
		public void runTask() throws CommandFailedException
		{
			super.runTask();

			TaskStatus status = CommandsProcessor.getTaskStatus();
			Floorplan floorplan = m_projTab.getDesign().getFloorplan();

			// Reset switching activity rates
			if (m_isResetSwitchingActivity)
			{
				status.changeStatus("Resetting switching activity");
				SdcCommands.executeCommand("reset_switching_activity -all");
			}

			/*
			 * Iterate through the list of changes sent from the GUI tabs and set them
			 * in the power estimation object before running power estimation.
			 */
			if (hasSettingChanges() && m_estimate != null)
			{
				int setting;
				int step = 1;
				// Kept so the progress mode can be put back after each setting.
				boolean wasDeterminate = status.isDeterminate();
				int count = m_changeList.size();
				// A single change shows an indeterminate bar; two or more show a percentage.
				status.setDeterminate(count > 1);

				for (PowerEstimation.PowerSettingData data : m_changeList)
				{
					// Terminate if the task is canceled.
					if (status.getState() == TaskStatus.CANCELED)
					{
						return;
					}

					if (data.isEnvSetting())
					{
						setting = data.getPowerSetting();
						String statusMsg = "Setting " + m_estimate.getEnvSettingName(setting);
						status.changeStatus(statusMsg);
						if (m_estimate.isEnvSettingListType(setting))
						{
							m_estimate.setEnvSettingValue(m_project, floorplan, setting, data.getStringValue());
						}
						else
						{
							// An empty string value falls back to the float value, e.g. 0.5 is
							// sent as "0.5".
							String value = Strings.isValid(data.getStringValue()) ? data.getStringValue() : String.valueOf(data
									.getFloatValue());
							m_estimate.setEnvSettingValue(m_project, floorplan, setting, value);
						}
					}
					else if (data.isVoltageSetting())
					{
						String statusMsg = "Setting voltage supply values";
						status.changeStatus(statusMsg);
						m_estimate.setSupplyVoltageValue(m_project, floorplan, data.getStringName(), data.getFloatValue());
					}
					else if (data.isDefaultActivitySetting())
					{
						String statusMsg = "Setting default activity rates";
						status.changeStatus(statusMsg);
						m_estimate.setDefaultSwitchingActivity(m_project, floorplan, data.getPowerSetting(), data.getFloatValue());
					}
					else if (data.isToggleRateSetting())
					{
						String statusMsg = "Setting toggle rates";
						status.changeStatus(statusMsg);
						m_estimate.setToggleRate(m_project, floorplan, data.getStringName(), data.getFloatValue(), data
								.getFloatValue2());
					}
					else if (data.isSwitchingActivitySetting())
					{
						String statusMsg = "Setting switching activity rates";
						status.changeStatus(statusMsg);
						m_estimate.setSwitchingActivityRates(m_project, floorplan, data.getStringName(), data.getFloatValue(), data
								.getFloatValue2());
					}
					else if (data.isSwitchingActivityForResetsSetting())
					{
						String statusMsg = "Setting switching activity for resets";
						status.changeStatus(statusMsg);
						// Only the DEASSERT constant maps to true; every other value maps to
						// false.
						boolean deassert = (PowerApi.XPowerConstrData.getData(data.getPowerSetting()) == PowerApi.XPowerConstrData.DEASSERT);
						m_estimate.setSwitchingActivityForResets(m_project, floorplan, deassert);
					}
					else if (data.isDesignPowerBudgetSetting())
					{
						String statusMsg = "Setting power budget";
						status.changeStatus(statusMsg);
						m_estimate.setTotalPowerBudget(m_project, floorplan, PowerApi.XPowerBudgetType.TOTAL_POWER.getCommandName(), data.getFloatValue());
					}
					else
					{
						setting = data.getPowerSetting();
						String statusMsg = "Setting " + m_estimate.getPowerSettingName(setting);
						status.changeStatus(statusMsg);
						m_estimate.setPowerSettingValue(m_project, floorplan, setting, data.getFloatValue());
					}
					// With 4 changes the bar shows 25, 50, 75 and then 100 percent.
					status.changePercentComplete(100 * step++ / (double)count);
					status.setDeterminate(wasDeterminate);
				}
			}
			
			String ea = "Estimation";
			if (m_projTab.getDesign().isImplemented())
			{
				ea = "Analysis";
			}

			status.changeStatus("Running Power " + ea + "...");
			
			// m_estimate is used here even when no changes were applied, so a result must only be
			// set together with an estimation object.
			if (Strings.isValid(m_result))
			{
				m_estimate.setResult(m_result);

				if (Strings.isValid(m_VCDFileName))
				{
					SdcCommands.readVCD(m_project, floorplan, m_VCDFileName);
				}
				if (Strings.isValid(m_SAIFFileName))
				{
					SdcCommands.readSAIF(m_project, floorplan, m_SAIFFileName);
				}
				// Unset output names are sent as empty strings, never as null.
				String fileName = (Strings.isValid(m_fileName)) ? m_fileName : "";
				String XPEFileName = (Strings.isValid(m_XPEFileName)) ? m_XPEFileName : "";
				String RPXFileName = (Strings.isValid(m_RPXFileName)) ? m_RPXFileName : "";
			
				SdcCommands.reportPower(m_project, floorplan, m_result, fileName, XPEFileName, RPXFileName,  m_voltageIdUsed, m_append);
			}
			else
			{
				// With no result set, the files, the voltage flag and the append flag are all
				// ignored.
				SdcCommands.reportPower(m_project, floorplan);
			}
		}
	}
}

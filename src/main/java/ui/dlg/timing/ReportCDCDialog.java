/*
 * Builds and drives a dialog that composes a clock domain crossing report command from Swing
 * controls and runs it as a long task. createContentsPanel first calls createBasicControls, then
 * lays out sections that place the controls it made. Edits in text fields, radio buttons and
 * checkboxes reach m_commandUpdater, and the waiver radio buttons also call updateCommand
 * directly. updateCommand reads every control into one reused ReportCDCCmdOptions and renders it
 * as a string into the command line field. createLongTask supplies a ReportCDCTask, which reports
 * the REPORT_CDC command name and the CDC results type.
 */
package ui.dlg.timing;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ui.data.Floorplan;
import ui.data.timing.TimingResults;
import ui.dlg.common.BaseDialogUtils;
import ui.dlg.common.ChooserPanel;
import ui.dlg.common.CommandUpdatable;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.tclfind.TclFindType;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.resource.HResource;
import ui.frmwork.sdccmdsi;
import ui.frmwork.tcl.TclTaskHelpers;
import ui.resource.PAResourceQtoS;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;

/**
 * Report CDC dialog.
 */
public class ReportCDCDialog extends BaseMsgTimingDialog implements LongTask.TaskListener, ChooserPanel.SelectionListener, CommandUpdatable
{
	/**
	 * Selects whether a TargetGridPanel or TargetSpecItem builds the "From" (start) or "To" (end)
	 * clock chooser, and which tooltip getTargetTooltip returns.
	 */
	private static final int START = 0;
	private static final int END   = 1;
	
	/**
	 * Each panel holds exactly one clock chooser row, so updateCmdOptions and createTargetsPanel
	 * always use index 0.
	 */
	private TargetGridPanel m_fromPanel;
	private TargetGridPanel m_toPanel;
	/**
	 * Created lazily on the first updateCmdOptions call and then reused; every field is
	 * overwritten on each update.
	 */
	private ReportCDCCmdOptions m_cmdOptions;
	/**
	 * Kept as a field so showDialog can make it visible before the dialog appears.
	 */
	private GridPanel m_waiverPanel;
	private HRadioButton m_applyWaivers;
	private HRadioButton m_ignoreWaivers;
	/**
	 * Only honoured while "Apply waivers" is selected: the waiver listener disables it otherwise,
	 * and updateCmdOptions reads isEnabledAndSelected, so a leftover tick is not sent.
	 */
	private HCheckBox m_showWaived;
	
	/**
	 * Constructor
	 * @param fpTab
	 */
	public ReportCDCDialog(FloorplanTab fpTab)
	{
		super(fpTab, PACommandNames.REPORT_CDC.getCaption(true));
	}
	
	/**
	 * Default max paths.
	 * @return
	 */
	public static int defaultMaxPaths()
	{
		// Used as maxPathsPerGroup in every generated command.
		return 1;
	}

	@Override
	protected void init()
	{
		// m_contentsPanel is assigned before super.init() runs, so it already exists during the
		// base initialisation.
		m_contentsPanel = createContentsPanel();
		super.init();
	}
	
	@Override
	protected String getInfoText()
	{
		return "Report clock domain crossing (CDC) paths between clocks, even if set_false_path or set_clock_groups constraints have been applied.";
	}

	@Override
	protected JPanel createContentsPanel()
	{
		// Must run first, because the section builders below place the choosers and waiver buttons
		// it creates.
		createBasicControls();

		JPanel panel = new JPanel();
		panel.setBorder(SwingUtils.createEmptyBorder(9, 9, 9, 9));
		panel.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

		int y = 0;
		// y advances after each row, so the sections stack as results name, clocks, report,
		// waivers, output, options, spacer and finally the Tcl command panel.
		m_resNameTextField = TimingDialogUtils.addResultsTextField(panel, c, y++, m_commandUpdater);
		
		// Each section spans all remaining columns and, with weightx 1.0, takes the extra width.
		SwingUtils.resetGridBagConstraints(c, 0, y++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, -2, 0, 0);
		c.weightx = 1.0f;
		panel.add(createTargetsPanel(), c);
		
		SwingUtils.resetGridBagConstraints(c, 0, y++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, -2, 0, 0);
		c.weightx = 1.0f;
		panel.add(createReportPanel(), c);
		
		SwingUtils.resetGridBagConstraints(c, 0, y++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, -2, 0, 0);
		c.weightx = 1.0f;
		panel.add(createWaiversPanel(), c);
		
		SwingUtils.resetGridBagConstraints(c, 0, y++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, -2, 0, 0);
		c.weightx = 1.0f;
		panel.add(m_outputPanel, c);
		
		SwingUtils.resetGridBagConstraints(c, 0, y++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		// Unlike the sections above it, the options row gets no top spacing.
		c.insets.set(0, -2, 0, 0);
		c.weightx = 1.0f;
		panel.add(createOptionsPanel(), c);
		
		SwingUtils.addVerticalSpacer(panel, c, y++);
		
		// The Tcl command panel takes the last row index, which is left in y after the spacer.
		addTclCommandPanel(panel, c, y);
		
		return panel;
	}
	
	private void createBasicControls()
	{
		String  tip = "Result name";
		
		HTextField resNameField = null;
		resNameField = new HTextField(20, PAResourceQtoS.ReportCDCDialog_RESULT_NAME);
		resNameField.addCaretListener(m_commandUpdater);
		m_resNameTextField = resNameField;

		m_fromPanel = new TargetGridPanel(START);
		m_toPanel = new TargetGridPanel(END);
		ButtonGroup waiverGroup = new ButtonGroup();
		// Keeps "Report only waived paths" enabled only while waivers are applied, then
		// regenerates the command so the preview follows the change at once.
		final ActionListener waiverListener = new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				if (m_applyWaivers.isSelected())
				{
					m_showWaived.setEnabled(true);
				}
				else if (m_ignoreWaivers.isSelected())
				{
					m_showWaived.setEnabled(false);
				}
				updateCommand();
			}
		};

		tip = "Apply waivers";
		// Starts selected within waiverGroup, so the show-waived checkbox starts enabled.
		m_applyWaivers = new HRadioButton(
			tip, waiverGroup, true, PAResourceQtoS.ReportCDCDialog_APPLY_WAIVERS);
		m_applyWaivers.addActionListener(waiverListener);
		m_applyWaivers.addItemListener(m_commandUpdater);

		tip = "Ignore all waivers";
		m_ignoreWaivers = new HRadioButton(
			tip, waiverGroup, false, PAResourceQtoS.ReportCDCDialog_IGNORE_ALL_WAIVERS);
		m_ignoreWaivers.addActionListener(waiverListener);
		m_ignoreWaivers.addItemListener(m_commandUpdater);
		
		tip = "Show waived violations";
		// Starts unchecked; the 20-pixel left border indents it under the apply option it depends
		// on.
		m_showWaived = new HCheckBox("Report only waived paths", false, PAResourceQtoS.ReportCDCDialog_SHOW_WAIVED_VIOLATIONS);
		m_showWaived.setBorder(SwingUtils.createEmptyBorder(0, 20, 0, 0));
		m_showWaived.addItemListener(m_commandUpdater);
		
		
		createCellPanel();
		createOutputPanel();
	}
	
	private JPanel createTargetsPanel()
	{
		String tip = "Clocks";
		GridPanel panel = new GridPanel(SwingUtils.createTitledBorder("Clocks"));
		
		int y = 0;
		
		// Label in column 0 with no stretch, chooser in column 1 with weight 1.0; the "From" row
		// is 0 and the "To" row is 1.
		panel.addComponent(0, y, 1, GridBagConstraints.REMAINDER,
				GridBagConstraints.WEST, 0.0, m_fromPanel.getLabel(0));
		panel.addComponent(1, y, 1, GridBagConstraints.REMAINDER,
				GridBagConstraints.HORIZONTAL, 1.0, m_fromPanel.getObjectChooserPanel(0));
		y++;
		
		panel.addComponent(0, y, 1, GridBagConstraints.REMAINDER,
				GridBagConstraints.WEST, 0.0, m_toPanel.getLabel(0));
		panel.addComponent(1, y, 1, GridBagConstraints.REMAINDER,
				GridBagConstraints.HORIZONTAL, 1.0, m_toPanel.getObjectChooserPanel(0));
		
		return panel;
	}
	
	private JPanel createWaiversPanel()
	{
		m_waiverPanel = new GridPanel(false);
		m_waiverPanel.setBorder(new HTitledBorder("Waivers"));

		// The rows are ordered apply, show waived, ignore, so the dependent checkbox sits directly
		// under the option that enables it.
		m_waiverPanel.addComponent(0, 1, m_applyWaivers, true);
		m_waiverPanel.addComponent(0, 2, m_showWaived, true);
		m_waiverPanel.addComponent(0, 3, m_ignoreWaivers, true);
		
		return m_waiverPanel;
	}
	
	private HPanel createReportPanel()
	{
		HPanel panel = new HPanel(new GridBagLayout());
		panel.setBorder(new HTitledBorder("Report"));
		GridBagConstraints c = new GridBagConstraints();

		int y = 0;
		// The cell panel spans two columns, and the spacer added in column 1 with weight 1.0 takes
		// the spare width.
		SwingUtils.resetGridBagConstraints(c, 0, y, 2, 1,
										   GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		c.insets.set(0, 0, 0, 0);
		panel.add(m_cellPanel, c);
		c.weightx = 1.0f;
		SwingUtils.addHorizontalSpacer(panel, c, 1, y++);
		
		return panel;
	}
	
	private HPanel createOptionsPanel()
	{
		HPanel  panel;
		
		panel = new HPanel(new GridBagLayout());
		panel.setBorder(SwingUtils.createTitledBorder("Options"));
		GridBagConstraints c = new GridBagConstraints();

		int y = 0;

		// Row 1:
		m_verboseCheck = TimingDialogUtils.addSuspendMsgLimitCheckBox(
																		panel, c, y, m_commandUpdater);
		y++;
		
		// Row 2:
		m_quietModeCheck = TimingDialogUtils.addQuietModeCheckBox(panel, c, y, m_commandUpdater);
		
		return panel;
	}
	
	private String getTargetTooltip(int posType)
	{
		String tip = "";
		// Returns the resource description for START or END; any other posType yields the empty
		// string.
		switch (posType)
		{
			case START:
			{
				tip = "Report only paths from these clocks. Enter name(s) for clocks or a command, e.g. CLKIN1 or [get_clocks CLKIN*].";
				HResource resource = PAResourceQtoS.ReportCDCDialog_REPORT_ONLY_PATHS_FROM_THESE_CLOCKS;
				tip = resource.getDescription();
				break;
			}
			case END:
			{
				tip = "Report only paths to these clocks. Enter name(s) for clocks or a command, e.g. CLKIN1 or [get_clocks CLKIN*].";
				HResource resource = PAResourceQtoS.ReportCDCDialog_REPORT_ONLY_PATHS_TO_THESE_CLOCKS_ENTER;
				tip = resource.getDescription();
				break;
			}
			default:
			
		}
		return tip;
	}
	
	/**
	 * Return a default timing result name to use.
	 * @return The name.
	 */
	@Override
	public String generateTimingResultName()
	{
		String name;
		// Without a floorplan the bare prefix "cdc_" is returned; otherwise the floorplan builds a
		// name from that prefix for the CDC results type.
		Floorplan fplan = m_fpTab.getFloorplan();
		if (fplan != null)
		{
			name = fplan.generateTimingResultName("cdc_", TimingResults.Type.CDC_RESULTS);
		}
		else
		{
			name = "cdc_";
		}
		return name;
	}

	private String getWrappedTarget(String target)
	{
		// Example: "get_clocks CLK*" becomes "[get_clocks CLK*]"; "CLKIN1" goes to
		// TclTaskHelpers.brace; "[get_clocks a]" or "{a b}" pass through; input failing
		// Strings.isValid is returned as given.
		if (Strings.isValid(target))
		{
			if (!target.startsWith("[") && !target.startsWith("{"))
			{
				if (target.startsWith("get_"))
				{
					return "[" + target + "]";
				}
				else
				{
					return TclTaskHelpers.brace(target);
				}
			}
		}
		return target;
	}
	
	private void updateCmdOptions()
	{
		// The options object is only created here, so updateCommand must be the first reader of
		// m_cmdOptions.
		if (m_cmdOptions == null)
		{
			m_cmdOptions = new ReportCDCCmdOptions();
		}

		// from
		m_cmdOptions.from = "";
		TargetSpecItem fromSpecifier = m_fromPanel.getTargetSpecifier(0);
		// Reset to "" on every update, so clearing the field drops the option; the text is trimmed
		// before the validity check and wrapping.
		String fromTargets = fromSpecifier.m_chooserPanel.getObjectsAsString().trim();
		if (Strings.isValid(fromTargets))
		{
			fromTargets = getWrappedTarget(fromTargets);
			m_cmdOptions.from = fromTargets;
		}
		
		// to
		m_cmdOptions.to = "";
		TargetSpecItem toSpecifier = m_toPanel.getTargetSpecifier(0);
		String toTargets = toSpecifier.m_chooserPanel.getObjectsAsString().trim();
		if (Strings.isValid(toTargets))
		{
			toTargets = getWrappedTarget(toTargets);
			m_cmdOptions.to = toTargets;
		}

		// The cell text is sent only while the cell checkbox is ticked; otherwise cells is "".
		m_cmdOptions.cells = m_cellCheck.isSelected() ? m_cellChooserPanel.getText() : "";
		
		m_cmdOptions.maxPathsPerGroup = defaultMaxPaths();
		m_cmdOptions.verbose = m_verboseCheck.isSelected();
		m_cmdOptions.quietMode = m_quietModeCheck.isSelected();
		m_cmdOptions.resName = m_resNameTextField.getText();

		// fileName and append are reset on each pass. Example: file output with "a.rpt" and append
		// selected gives fileName "a.rpt" and append true; file output with an invalid name leaves
		// append false; any other output choice leaves fileName null, which toString sends as "".
		m_cmdOptions.fileName = null;
		m_cmdOptions.showWaived = m_showWaived.isEnabledAndSelected();
		m_cmdOptions.ignoreWaivers = m_ignoreWaivers.isSelected();
		m_cmdOptions.append = false;
		if (m_outputPanel.getFileOutButton().isSelected())
		{
			// If we have the user specify stdout, then we do not specify the -file switch in the command line.
			m_cmdOptions.fileName = m_outputPanel.getFileName();
			if (Strings.isValid(m_cmdOptions.fileName))
			{
				if (m_outputPanel.getAppendRadioButton().isSelected())
				{
					m_cmdOptions.append = true;
				}
			}
		}
	}
	
	@Override
	public void updateCommand()
	{
		// The options must be refreshed before toString renders them; the new-tab check is updated
		// after the text changes.
		updateCmdOptions();
		String command = m_cmdOptions.toString();
		m_cmdLinePanel.getTextField().setText(command);
		updateNewTabCheck();
	}
	
	@Override
	protected LongTask createLongTask()
	{
		return new ReportCDCTask();
	}
	
	@Override
	public void itemSelectionRequested(ChooserPanel panel)
	{
		// Not used.
	}
	
	@Override
	public void itemSelected(ChooserPanel panel)
	{
		// Not used.
	}
	
	@Override
	protected String getNewTabPrefKey()
	{
		return BaseDialogUtils.openNewTabPref(getTitle());
	}

	@Override
	protected String getUseLayoutPrefKey()
	{
		return BaseDialogUtils.useLayoutPref(getTitle());
	}
	
	@Override
	public void showDialog()
	{
		// The waiver panel is made visible every time, before the base class shows the dialog.
		m_waiverPanel.setVisible(true);
		super.showDialog();
	}
	
	@Override
	public void cleanup()
	{
		// Each target panel is cleaned up and set to null, so a repeated cleanup skips it; the
		// base cleanup runs last.
		if (m_toPanel != null)
		{
			m_toPanel.cleanup();
			m_toPanel = null;
		}
		if (m_fromPanel != null)
		{
			m_fromPanel.cleanup();
			m_fromPanel = null;
		}
		super.cleanup();
	}

	/**
	 * Plain holder for the values updateCmdOptions gathers. toString passes them in a fixed order
	 * to SDCCommands_writeReportCDCStr, with two flags fixed at false and "" in place of a null
	 * resName or fileName.
	 */
	private static class ReportCDCCmdOptions
	{
		String from;
		String to;
		int    maxPathsPerGroup;
		boolean verbose;
		boolean quietMode;
		String resName;
		String fileName;
		boolean append;
		boolean showWaived;
		boolean ignoreWaivers;
		String cells;

		@Override
		public String toString()
		{
			return sdccmdsi.SDCCommands_writeReportCDCStr(from, to,
									maxPathsPerGroup,
									quietMode, verbose, false, false,
									resName == null ? "" : resName,
									showWaived, ignoreWaivers, cells,
									(fileName == null) ? "" : fileName,
									append);
		}
	}
	
	/**
	 * Pairs a label with a clock chooser; both START and END restrict the chooser to
	 * TclFindType.CLOCK, which is also the default type.
	 */
	private class TargetSpecItem
	{
		JLabel m_posLabel;
		GetObjectsPanel m_chooserPanel;
		
		public void cleanup()
		{
			if (m_chooserPanel != null)
			{
				m_chooserPanel.cleanup();
				m_chooserPanel = null;
			}
		}
		
		TargetSpecItem(int posType)
		{
			HTextField chooserTextField;
			ArrayList<TclFindType> objectTypes;
			TclFindType defaultObjType;
			
			switch (posType)
			{
				case START: // fall through
				case END:
				{
					// Candidate objects are clocks.
					objectTypes = new ArrayList<TclFindType>(1);
					objectTypes.add(TclFindType.CLOCK);
					defaultObjType = objectTypes.get(0);
					
					if (posType == START)
					{
						m_posLabel = new HLabel("From:", 10);
						
						String  tip = "Report clock domain crossing from the specified clock domain. Clocks can be specified by name or as returned by the get_clocks command";
						HResource  chooserInfoResource = PAResourceQtoS.ReportCDCDialog_REPORT_CLOCK_DOMAIN_CROSSING_INTO;
						tip = "Choose start clocks";
						m_chooserPanel = new GetObjectsPanel(m_fpTab, objectTypes, defaultObjType, false,
								"Choose Start Clocks", ReportCDCDialog.this,
								PAResourceQtoS.ReportCDCDialog_CHOOSE_START_CLOCKS, tip,
								chooserInfoResource, true);
						
						// The mnemonic ('F' here, 'T' below) moves focus to the chooser text field
						// through setLabelFor.
						m_posLabel.setLabelFor(m_chooserPanel.getTextField());
						m_posLabel.setDisplayedMnemonic('F');
					}
					else // == END
					{
						m_posLabel = new HLabel("To:", 10);
						
						String  tip = " Report clock domain crossing into the specified clock domain. Clocks can be specified by name or as returned by the get_clocks command.";
						HResource  chooserInfoResource = PAResourceQtoS.ReportCDCDialog_REPORT_CLOCK_DOMAIN_CROSSING_INTO;
						tip = "Choose end clocks";
						m_chooserPanel = new GetObjectsPanel(m_fpTab, objectTypes, defaultObjType, false,
								"Choose End Clocks", ReportCDCDialog.this,
								PAResourceQtoS.ReportCDCDialog_CHOOSE_END_CLOCKS, tip,
								chooserInfoResource, true);
						
						m_posLabel.setLabelFor(m_chooserPanel.getTextField());
						m_posLabel.setDisplayedMnemonic('T');
					}
					break;
				}
				default:
			}
			// The dialog is registered as selection listener, though its callbacks do nothing; the
			// caret listener is what regenerates the command as the user types.
			m_chooserPanel.getTextField().setToolTipText(getTargetTooltip(posType));
			m_chooserPanel.addSelectionListener(ReportCDCDialog.this);
			chooserTextField = m_chooserPanel.getTextField();
			chooserTextField.addCaretListener(m_commandUpdater);
		}
	}
	
	/**
	 * Holds the TargetSpecItem list for one position type; the constructor adds a single item, so
	 * getRowCount is 1 until cleanup clears it.
	 */
	private class TargetGridPanel extends GridPanel
	{
		ArrayList<TargetSpecItem> m_specifierList; // TargetSpecItem list
		int m_posType;

		TargetGridPanel(int posType)
		{
			super(false);

			m_posType = posType;
			m_specifierList = new ArrayList<TargetSpecItem>();

			createTargetSpecifierItem();
		}

		TargetSpecItem getTargetSpecifier(int i)
		{
			// An out-of-range index yields null, which getObjectChooserPanel and getLabel pass on
			// unchanged.
			if (i >= 0 && i < m_specifierList.size())
			{
				return m_specifierList.get(i);
			}
			else
			{
				return null;
			}
		}

		GetObjectsPanel getObjectChooserPanel(int i)
		{
			TargetSpecItem specifier = getTargetSpecifier(i);
			if (specifier != null)
			{
				return specifier.m_chooserPanel;
			}
			else

			{
				return null;
			}
		}

		JLabel getLabel(int i)
		{
			TargetSpecItem specifier = getTargetSpecifier(i);
			if (specifier != null)
			{
				return specifier.m_posLabel;
			}
			else
			{
				return null;
			}
		}

		void createTargetSpecifierItem()
		{
			TargetSpecItem specifier = new TargetSpecItem(m_posType);
			m_specifierList.add(specifier);
		}

		int getRowCount()
		{
			return m_specifierList.size();
		}
		
		@Override
		public void cleanup()
		{
			// Each item releases its chooser before the list is cleared, then the GridPanel
			// cleanup runs.
			if (!m_specifierList.isEmpty())
			{
				for (TargetSpecItem item : m_specifierList)
				{
					item.cleanup();
				}
				m_specifierList.clear();
			}
			super.cleanup();
		}
	}
	
	/**
	 * Supplies the command name and results type that the base timing task uses when the report
	 * runs.
	 */
	private class ReportCDCTask extends BaseMsgTimingDialog.BaseTimingTask
	{
		private ReportCDCTask()
		{
			super();
		}
		
		@Override
		protected PACommandNames getCommandName()
		{
			return PACommandNames.REPORT_CDC;
		}

		@Override
		public TimingResults.Type getResultsType()
		{
			return TimingResults.Type.CDC_RESULTS;
		}
	}
}

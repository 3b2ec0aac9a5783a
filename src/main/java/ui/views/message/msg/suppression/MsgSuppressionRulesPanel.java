/*
 * Shows the project's message suppression rules in a read-only table and lets the user add or
 * delete them. The inner table model loads the rule strings from MsgMgr on its first row-count
 * query, parses each into a MsgRule, sorts them by rule id and records each id's row position in
 * m_idToRowMap. The outer panel uses that map both to select rows by id and to map selected rows
 * back to ids on delete. Deletion runs as a long task that pauses the message tree's refreshing,
 * removes each rule, then rebuilds the table through refresh.
 */
package ui.views.message.msg.suppression;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import ui.cmd.CommandsProcessor;
import ui.cmd.ProjectCommands;
import ui.data.common.ParamMgr;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.message.MsgMgr;
import ui.frmwork.resource.HResource;
import ui.project.Project;
import ui.resource.PAResourceItoN;
import ui.utils.Strings;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.utils.swing.panel.HTablePanel;

public class MsgSuppressionRulesPanel extends HTablePanel
{
	private final Project								m_project;
	/**
	 * Static, so every instance shares it; it starts at 3 and the model's init raises it to 6,
	 * which is the value getColumnCount reports.
	 */
	private static int									NUM_COLS = 3;
	/**
	 * Parsed rules in display order; filled by the model's init and cleared by refresh before a
	 * new model is installed.
	 */
	private ArrayList<MsgRule>							m_suppressionRules = new ArrayList<>();
	/**
	 * Maps a rule id to its row position in the sorted m_suppressionRules and is rebuilt along
	 * with it; a row index that is not a value here has no id.
	 */
	private HashMap<String, Integer>					m_idToRowMap = new HashMap<>(10);
	private MsgManageSuppressionDialog					m_dlg;



	public MsgSuppressionRulesPanel(MsgManageSuppressionDialog dlg, Project project)
	{
		super("", null);
		
		m_dlg = dlg;
		m_project = project;
		
		init();
	}
	

	@Override
	protected boolean showAddButton()
	{
		return true;
	}


	@Override
	protected String getAddButtonName()
	{
		return "Add Rule";
	}


	@Override
	protected HResource getAddButtonResource()
	{
		String tip = "Add new message suppression rule";
		return PAResourceItoN.MsgSuppressionRulesPanel_ADD_NEW_MESSAGE_SUPPRESSION_RULE;
	}
	
	
	@Override
	protected HResource getRemoveButtonResource()
	{
		String tip = "Remove selected message suppression rules";
		return PAResourceItoN.MsgSuppressionRulesPanel_REMOVE_SELECTED_MESSAGE_SUPPRESSION;
	}

	
	@Override
	protected boolean showMoveButtons()
	{
		return false;
	}


	//--------------------------------
	// Table events
	//--------------------------------
	@Override
	protected void onAddButton()
	{
		processNewRuleAction();
	}

	
	@Override
	protected void removeElements()
	{
		processRemoveRulesAction();
	}
	
	
	/**
	 * Move buttons are turned off by showMoveButtons, so these hooks do nothing.
	 */
	@Override
	protected void upElements()
	{
	}
	
	
	@Override
	protected void downElements()
	{
	}

	
	/**
	 * The selection is queued on the event thread so it runs after events already queued; ids
	 * absent from the map are skipped, and null or empty input does nothing.
	 */
	protected void select(ArrayList<String> ruleIds)
	{
		if((ruleIds == null) || ruleIds.isEmpty())
		{
			return;
		}
		
		SwingUtilities.invokeLater(
				() ->
				{
					for(String ruleId : ruleIds)
					{
						Integer rowIdx = m_idToRowMap.get(ruleId);
						if(rowIdx != null)
						{
							getTable().setRowSelectionInterval(rowIdx, rowIdx);
							updateButtons();
						}
					}
				});
	}
	
	
	protected void refresh()
	{
		// Both shared collections are emptied first so the new model's init reloads from MsgMgr
		// instead of returning early on a non-empty list.
		m_suppressionRules.clear();
		m_idToRowMap.clear();
		HTable table = getTable();

		SuppressionRulesModel model = new SuppressionRulesModel();
		table.setModel(model);
		
		table.repaint();
		table.clearSelection();
		updateButtons();
		
		// Columns 3 and 5 hold the Strings and Notes text, so they get a wrapping renderer; these
		// indices exist only once init has raised the column count to six.
		table.getTableColumn(3).setCellRenderer(new HTableCellRenderer());
		table.setLineWrapEnabled(3, true, false);

		table.getTableColumn(5).setCellRenderer(new HTableCellRenderer());
		table.setLineWrapEnabled(5, true, false);
		
		table.sizeAllColumns();
		
		// Fixed width bounds are set after sizeAllColumns so they constrain the computed widths.
		table.getTableColumn(0).setMinWidth(40);
		table.getTableColumn(0).setMaxWidth(40);
		table.getTableColumn(1).setMinWidth(70);
		table.getTableColumn(2).setMinWidth(100);
		table.getTableColumn(2).setMaxWidth(305);
		table.getTableColumn(4).setMinWidth(110);
		
		// Column 4 (Severity) is hidden when no parsed rule had a valid severity; columns 1 and 5
		// (Author, Notes) are hidden when message annotation is off in ParamMgr.
		if(!model.hasSeverity())
		{
			table.hideColumn(4);
		}
		
		if(!ParamMgr.isEnableMsgAnnotation())
		{
			table.hideColumn(1);
			table.hideColumn(5);
		}
	}
	
	
	//--------------------------------
	// Suppression rule management
	//--------------------------------
	private void processRemoveRulesAction()
	{
		// Captured once as final so the task works on the rows selected when the action started;
		// nothing happens without a selection.
		final int[] rows = getTable().getSelectedRows();
		if(rows.length == 0)
		{
			return;
		}
	
		LongTask task = new LongTask()
		{
			@Override
			public String getTaskTitle()
			{
				return "Remove Suppression Rules";
			}
	
			@Override
			public String getTaskInitialMessage()
			{
				return (rows.length == 1 ? "Removing suppression rule..." : "Removing suppression rules...");
			}
								
			@Override
			public boolean canCancelTask()
			{
				return false;
			}
	
	
			@Override
			public void runTask() throws CommandFailedException
			{
				// The tree panel ignores refresh requests while rules are deleted one by one;
				// endTask turns this back on before the table is rebuilt.
				ProjectCommands.setCurrentProject(m_project);
				m_dlg.getMsgView().getTreePanel().setIgnoreRefresh(true);
				
				for(int ii = 0; ii < rows.length; ii++)
				{
					// Each selected row is mapped back to its rule id through m_idToRowMap; a row
					// with no id is skipped.
					String ruleId = getRuleId(rows[ii]);
					if(ruleId != null)
					{
						MsgMgr.deleteSuppressRuleByRuleId(ruleId, getProjectID());
					}
				}
			}
			
			
			@Override
			public void endTask(int state)
			{
				m_dlg.getMsgView().getTreePanel().setIgnoreRefresh(false);
				
				refresh();
				getTable().clearSelection();
				updateButtons();
			}
	
			
			@Override
			public boolean isIndeterminate()
			{
				return true;
			}
			   
			   
			@Override
			public boolean showProgressBarImmediately()
			{
				return false;
			}
		};
	
		// Marks the shared task status indeterminate to match isIndeterminate above before the
		// dialog starts the task.
		CommandsProcessor.getTaskStatus().setDeterminate(false);
		final ProgressDialog dlg = new ProgressDialog(this, task, true, false);
		dlg.startLongTask();
	}
	
	
	private String getProjectID()
	{
		return m_project.getProjectID();
	}


	/**
	 * Reverse lookup by a linear scan of the map: with r1 at 0 and r2 at 1, row 1 gives "r2" and
	 * row 5 gives null.
	 */
	private String getRuleId(int rowIdx)
	{
		for(String ruleId : m_idToRowMap.keySet())
		{
			if(m_idToRowMap.get(ruleId) == rowIdx)
			{
				return ruleId;
			}
		}
		
		return null;
	}


	private void processNewRuleAction()
	{
		// Only opens the new-rule dialog on the event thread; this panel does not refresh itself
		// here.
		SwingUtilities.invokeLater(() -> new MsgNewSuppressionRuleDialog(m_dlg).showDialog());
	}
	
	//--------------------------------
	//table methods
	//--------------------------------
	@Override
	protected HTable createTable()
	{
		String tip = "Suppression Rules Table";
		HTable table = new HTable(null, PAResourceItoN.MsgSuppressionRulesPanel_SUPPRESSION_RULES_TABLE);
		// Only the last column absorbs width changes, so the bounded columns set in refresh keep
		// their sizes.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		return table;
	}
	
	
	/**
	 * Reads its rows from the outer panel's m_suppressionRules and fills the outer m_idToRowMap,
	 * so each new instance depends on refresh having emptied that shared state.
	 */
	private class SuppressionRulesModel extends DefaultTableModel
	{
		/**
		 * Set true when any loaded rule carries a valid severity; refresh uses it to decide
		 * whether to show column 4.
		 */
		private boolean							m_hasSeverity;

		private static final int				ID_COL = 0;
		private static final int				AUTHOR_COL = 1;
		private static final int				MESSAGE_ID_COL = 2;
		private static final int				STRINGS_COL = 3;
		private static final int				SEVERITY_COL = 4;
		private static final int				NOTES_COL = 5;
		private static final int				COUNT_COL = 6;
		
		
		/**
		 * With isForce false it returns early once rules are loaded, so repeated getRowCount calls
		 * don't query MsgMgr again; rule strings that fail parsing are dropped.
		 */
		protected void init(boolean isForce)
		{
			if(!isForce && (m_suppressionRules.size() > 0))
			{
				return;
			}
	
			MsgSuppressionRulesPanel.NUM_COLS = 6;
			
			ArrayList<String> rules = MsgMgr.getAllSuppressRules(true, true, getProjectID());
			for(int ii = 0; ii < rules.size(); ii++)
			{
				String rule = rules.get(ii);
				MsgRule msgRule = parseRule(rule);				
				if(msgRule != null)
				{
					m_suppressionRules.add(msgRule);
					if(Strings.isValid(msgRule.m_severity))
					{
						m_hasSeverity = true;
					}
				}
			}
			
			/*
				Sort rules by their rule id
			 */
			Collections.sort(m_suppressionRules, new Comparator<MsgRule>()
				{
					@Override
					public int compare(MsgRule o1, MsgRule o2)
					{
						return Strings.getNaturalComparator().compare(o1.m_ruleID, o2.m_ruleID);
					}
				});

			// Row positions are assigned after sorting, so each id maps to the index its rule
			// occupies in the table, 0 for the first sorted rule.
			int i = 0;
			for(MsgRule rule : m_suppressionRules)
			{
				m_idToRowMap.put(rule.m_ruleID, i++);
			}
		}
		
		
		public boolean hasSeverity()
		{
			return m_hasSeverity;
		}

		
		@Override
		public int getColumnCount()
		{
			return NUM_COLS;
		}
		
		
		@Override
		public int getRowCount()
		{
			// The first row-count query from the table triggers the load.
			init(false);
			return m_suppressionRules.size();
		}
		
		
		@Override
		public Object getValueAt(int row, int col)
		{
			if((row < 0) || (row >= getRowCount()))
			{
				return null;
			}
			
			MsgRule rule = m_suppressionRules.get(row);
			switch(col)
			{
				// The Rule column shows a 1-based position, not the rule id: row 0 displays 1.
				case ID_COL : return row+1;
				case AUTHOR_COL : return rule.m_author;
				case MESSAGE_ID_COL : return rule.m_messageID;
				case STRINGS_COL : return rule.m_strings;
				case SEVERITY_COL : return rule.m_severity;
				case NOTES_COL : return rule.m_notes;
				case COUNT_COL : return MsgMgr.getRuleCount(rule.m_ruleID);
			}
			
			return null;
		}
		
		
		@Override
		public boolean isCellEditable(int row, int column)
		{
			return false;
		}
	
		
		@Override
		public String getColumnName(int col)
		{
			switch(col)
			{
				case ID_COL : return "Rule";
				case AUTHOR_COL : return "Author";
				case MESSAGE_ID_COL : return "Message Id";
				case STRINGS_COL : return "Strings";
				case SEVERITY_COL : return "Severity";
				case NOTES_COL : return "Notes";
				case COUNT_COL : return "Count";
			}
			
			return " ";
		}
		
		
		@Override
		public Class<?> getColumnClass(int col)
		{
			return String.class;
		}
		
		
		private MsgRule parseRule(String rule)
		{
			// Returns null for text that Strings.isValid rejects; init skips such entries.
			if(!Strings.isValid(rule))
			{
				return null;
			}
			
			MsgRule msgRule = new MsgRule();
			
			rule = rule.trim();
			// Each field is pulled from the trimmed rule text by its flag name through
			// MsgMgr.getRuleValue.
			msgRule.m_ruleID = MsgMgr.getRuleValue(rule, "-ruleid");
			msgRule.m_author = MsgMgr.getRuleValue(rule, "-author");
			String id = MsgMgr.getRuleValue(rule, "-id");
			// Message ids containing "#UNDEF" are shown as an empty cell.
			msgRule.m_messageID = id.contains("#UNDEF") ? "" : id;
			msgRule.m_strings = MsgMgr.getRuleValue(rule, "-string");
			msgRule.m_notes = MsgMgr.getRuleValue(rule, "-notes");
			msgRule.m_severity = MsgMgr.getRuleValue(rule, "-severity");
			
			return msgRule;
		}
	}
	
	
	/**
	 * Holder for one parsed rule; parseRule replaces every default below.
	 */
	private static class MsgRule
	{
		 public String		m_ruleID = "-1";
		 public String		m_author = "";
		 public String		m_messageID = "";
		 public String		m_strings = "";
		 public String		m_severity = "";
		 public String		m_notes = "";
	}
}

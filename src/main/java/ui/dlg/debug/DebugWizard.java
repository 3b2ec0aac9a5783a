/*
 * Collects nets to probe and the settings of the debug cores in a modeless multi-page wizard, then
 * rebuilds the cores when the user clicks Finish. The constructor reads the core parameter specs
 * into option lists, and the page order depends on the look-and-feel flag and on which existing,
 * marked or selected nets there are. NetChooserPage wraps a NetsToDebugPanel that keeps the chosen
 * nets together with their clock domains and option groups. SummaryPage hands these to the shared
 * DebugWizardMgr and shows its summary. On Finish a DebugWizardTask removes old cores, creates
 * cores and ports, connects the nets, then restores the views on the event thread.
 */
package ui.dlg.debug;

import com.jidesoft.dialog.AbstractDialogPage;
import com.jidesoft.dialog.PageList;
import com.jidesoft.grid.AbstractExpandable;
import com.jidesoft.grid.ColumnDraggableSupport;
import com.jidesoft.grid.Expandable;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.RowStripeTableStyleProvider;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.SortableTableModel;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideScrollPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceMotionListener;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.cmd.CommandsProcessor;
import ui.cmd.DebugCommands;
import ui.data.Netlist;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.ahier.AHBus;
import ui.data.ahier.AHElement;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHNetIter;
import ui.data.chipscope.DebugChannel;
import ui.data.chipscope.DebugChannelIter;
import ui.data.chipscope.DebugChannelVector;
import ui.data.chipscope.DebugCore;
import ui.data.chipscope.DebugCoreIter;
import ui.data.chipscope.DebugCoreMgr;
import ui.data.chipscope.DebugCoreSpec;
import ui.data.chipscope.DebugCoreSpecIter;
import ui.data.chipscope.DebugCoreSpecVector;
import ui.data.chipscope.DebugGraph;
import ui.data.chipscope.DebugPort;
import ui.data.chipscope.DebugPortIter;
import ui.data.chipscope.DebugPortSpec;
import ui.data.chipscope.DebugPortSpecIter;
import ui.data.chipscope.DebugPortSpecVector;
import ui.data.chipscope.DebugPortVector;
import ui.data.chipscope.DebugWizardMgr;
import ui.data.common.Attr;
import ui.data.common.AttrSpec;
import ui.data.common.OptGroup;
import ui.data.common.OptGroupIter;
import ui.data.common.OptGroupSpec;
import ui.data.common.OptGroupVector;
import ui.data.common.ParamMgr;
import ui.data.common.Sorter;
import ui.data.common.TaskStatus;
import ui.data.common.collection.IntIter;
import ui.data.common.collection.IntVector;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.netlist.Net;
import ui.data.netlist.collection.NetIter;
import ui.data.netlist.collection.NetVector;
import ui.data.netlist.collection.NetVectorIter;
import ui.data.netlist.collection.NetVectorVector;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.project.Design;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.resource.utils.HResourceUtils;
import ui.utils.AbstractAutoScrollCBAction;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.checkbox.HCheckBoxPanel;
import ui.utils.jide.popup.HPopup;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.jide.tip.HBalloonTip;
import ui.utils.jide.wizard.HCompletionWizardPage;
import ui.utils.jide.wizard.HWelcomeWizardPage;
import ui.utils.jide.wizard.HWizardDialog;
import ui.utils.jide.wizard.HWizardPage;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HEmptyBorder;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.button.HButton;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.label.HMultilineLabel;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.time.HSwingTimer;
import ui.views.FloorplanTab;
import ui.views.LayoutStateMgr;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.StaleAction;
import ui.views.StaleActionListener;
import ui.views.StaleBanner;
import ui.views.cmdhandler.ViewLayoutCmd;
import ui.views.labtools.DebugView;
import ui.views.message.cmd.MsgLongTask;
import ui.views.message.msg.MsgType;
import ui.views.propeditor.CellHelpers;

/**
 * Pages share state through this outer instance: the wizard manager, the option lists, m_isEverest
 * and m_netNoClock are read and written by several pages, by the table panel and by the finish
 * task.
 */
public class DebugWizard extends HWizardDialog {
	/**
	 * removeNets() rebuilds the whole table model instead of deleting rows one at a time once the
	 * selection has this many entries; for example 1000 selected items take the rebuild path and
	 * 999 are removed row by row.
	 */
	private static final int MAX_REMOVED_NET_COUNT = 1000;
	/**
	 * Text shown in the clock-domain column when no clock is known; it is also the filter text
	 * that setFilterView applies, and ErrorColumnRenderer paints cells holding this text in red.
	 */
	private static final String UNDEFINED = "undefined";
	/**
	 * Shown for a bus row whose bits do not all share one clock net; also painted red.
	 */
	private static final String PARTIAL_DEFINDED = "partially defined";
	/**
	 * The three parameter names are matched against attribute specs in buildLists, which fills the
	 * option lists from them, and in getGeneralOptionValue, which replaces their values with the
	 * choices made on the options page.
	 */
	private static final String MEMORY_TYPE_PARAM = "C_MEMORY_TYPE";
	private static final String DATA_DEPTH = "C_DATA_DEPTH";
	private static final String PIPE_STAGES = "C_INPUT_PIPE_STAGES";
	/**
	 * Action command of AddNetsToDebugAction.
	 */
	private static final String ADD_ACTION_KEY = "add";
	private ProjectTab m_projTab;
	private Project m_project;
	private WelcomePage m_welcomePage;
	private ExistingDebugNetPage m_existingDebugNetPage;
	private NewNetsPage m_newNetsPage;
	private NetChooserPage m_netChooserPage;
	private AdvancedTriggerPage m_advancedTriggerPage;
	private SummaryPage m_summaryPage;
	private DebugWizardMgr m_wizardMgr;
	/**
	 * Nets of the table that have no clock domain, rebuilt on each needClockDomain or
	 * checkClockDomain call; the toolbar filter button is enabled only while it is non-empty, and
	 * the 'Assign All Clock Domains' link gives one clock to every net in it.
	 */
	private ArrayList<Selectable> m_netNoClock;

	/**
	 * Storage targets offered on the options page; each maps the integer id used in the core
	 * parameter to the name shown in the combo box.
	 */
	public enum MEMORY_TYPE {
		BRAM(0, "BRAM"), URAM(1, "URAM"), EXTERNAL(2, "External");

		private int m_memoryId;
		private String m_memoryName;

		private MEMORY_TYPE(int memoryId, String memoryName) {
			m_memoryId = memoryId;
			m_memoryName = memoryName;
		}

		/**
		 * Linear search by id; an id with no constant gives null, and buildLists drops such
		 * values. For example 1 gives URAM and 5 gives null.
		 */
		public static MEMORY_TYPE getMemoryType(int id) {
			for (MEMORY_TYPE type : values()) {
				if (type.m_memoryId == id)
					return type;
			}
			return null;
		}

		/**
		 * Reverse lookup from the displayed name back to the id, null when no name matches; it
		 * turns the storage combo's selected text into the parameter value.
		 */
		public static Integer getMemoryId(String memoryName) {
			for (MEMORY_TYPE type : values()) {
				if (Strings.equals(type.m_memoryName, memoryName))
					return type.m_memoryId;
			}
			return null;
		}

		/**
		 * The combo box shows this name and getMemoryId must find the same text, so both rely on
		 * m_memoryName.
		 */
		@Override
		public String toString() {
			return m_memoryName;
		}
	}

	/**
	 * Combo box contents for the options page, filled by buildLists; m_listDataDepth is cleared
	 * and refilled whenever the storage target changes.
	 */
	private ArrayList<MEMORY_TYPE> m_listMemoryType;
	private ArrayList<Integer> m_listDataDepth;
	private ArrayList<Integer> m_listPipeStage;
	private HCheckBox m_autoScrollCB;
	/**
	 * Set once in the constructor; it adds the storage-target combo, changes the third welcome
	 * step, gates the capture-control box and adds a port-disconnect step when cores are built.
	 */
	private boolean m_isEverest;

	/**
	 * The manager and the option lists are created before initPages because page content and the
	 * page-order checks read them; the busy flag set here is cleared only on cancel or finish.
	 */
	public DebugWizard(ProjectTab tab) {
		super(tab.getTopLevelFrame(), PACommandNames.DEBUG_WIZARD.getCaption(true));
		m_projTab = tab;
		m_project = tab.getProject();
		DebugCoreMgr mgr = m_projTab.getProject().getDebugCoreMgr(m_projTab.getNetlist());
		m_isEverest = DebugCoreMgr.isEverest(m_projTab);
		m_wizardMgr = new DebugWizardMgr(mgr);
		setModalState();
		buildLists();
		initPages();
		setAutoProcessEnterEvent(false);
	}

	/**
	 * Paired with clearModalState, which onCancel and onFinish call.
	 */
	protected void setModalState() {
		setModalityType(Dialog.ModalityType.MODELESS);
		// The wizard is modeless, so the GUI is marked busy while it is open
		// (except in robot mode).
		if (!HSystem.isRobotRunningMode()) {
			HSystem.setGuiBusy(true, HSystem.ReasonGuiIsBusy.SET_UP_DEBUG_WIZARD);
		}
	}

	protected void clearModalState() {
		// clear the busy state set in setModalState()
		HSystem.setGuiBusy(false);
	}

	/**
	 * Defers to the superclass check only while a long task is really running; otherwise it
	 * answers false. DebugHyperLinkButton applies the same rule.
	 */
	@Override
	protected boolean checkBackgroundProgressBar() {
		return HSystem.isLongTaskReallyRunning() && super.checkBackgroundProgressBar();
	}

	/**
	 * Each debug core spec contributes at most its one parameter group; for each of the three
	 * named integer parameters with a discrete range, the range values are copied into the
	 * matching list. A list that already holds values skips later specs, so the first spec that
	 * provides a parameter decides its choices; for example depth ranges {1024, 2048} from one
	 * spec and {4096} from the next leave {1024, 2048}.
	 */
	private void buildLists() {
		m_listMemoryType = new ArrayList<MEMORY_TYPE>();
		m_listDataDepth = new ArrayList<Integer>();
		m_listPipeStage = new ArrayList<Integer>();

		DebugCoreMgr mgr = m_projTab.getProject().getDebugCoreMgr(m_projTab.getNetlist());
		DebugCoreSpecIter iterC = mgr.createDebugCoreSpecIter();
		DebugCoreSpec spec = null;
		while (iterC.hasNext()) {
			spec = iterC.next();
			if (spec == null)
				continue;
			OptGroupSpec curOptGroupSpec = spec.getParamSpec();
			if (curOptGroupSpec == null)
				continue;
			// The single group is wrapped in a one-element list so the same loop shape handles it.
			List<OptGroupSpec> optGroupList = Collections.singletonList(curOptGroupSpec);
			// Exactly one of these flags is set per matching attribute, and it picks the list that
			// receives the range values.
			boolean bMemoryType = false;
			boolean bDataDepth = false;
			boolean bPipeStages = false;
			for (OptGroupSpec opt : optGroupList) {
				for (AttrSpec attrSpec : opt.getAttrSpecs()) {
					int type = attrSpec.getAttrType();
					String optName = attrSpec.getName();
					if (optName.equals(MEMORY_TYPE_PARAM)) {
						// The list already holds values from an earlier spec, so this attribute is
						// skipped.
						if (m_listMemoryType != null && (m_listMemoryType == null || m_listMemoryType.size() != 0))
							continue;
						bMemoryType = true;
						bDataDepth = false;
						bPipeStages = false;
					} else if (optName.equals(DATA_DEPTH)) {
						if (m_listDataDepth != null && (m_listDataDepth == null || m_listDataDepth.size() != 0))
							continue;
						bMemoryType = false;
						bDataDepth = true;
						bPipeStages = false;
					} else if (optName.equals(PIPE_STAGES)) {
						if (m_listPipeStage != null && (m_listPipeStage == null || m_listPipeStage.size() != 0))
							continue;
						bMemoryType = false;
						bDataDepth = false;
						bPipeStages = true;
					} else {
						// Attributes other than the three named parameters add nothing.
						continue;
					}
					// Only discrete integer ranges are copied; a parameter of another type or with
					// a continuous range leaves its list untouched.
					if (type == Attr.INTEGER) {
						if (attrSpec.isDiscreteInt()) {
							IntIter intIter = attrSpec.createDiscreteIntRangeIter();
							while (intIter.hasNext()) {
								Integer val = intIter.next();
								if (bMemoryType) {
									// Memory ids with no matching MEMORY_TYPE are left out of the
									// storage list.
									MEMORY_TYPE memory_type = MEMORY_TYPE.getMemoryType(val);
									if (memory_type != null) {
										m_listMemoryType.add(memory_type);
									}
								} else if (bDataDepth) {
									m_listDataDepth.add(val);
								} else if (bPipeStages) {
									m_listPipeStage.add(val);
								}
							}
						}
					}

				} // for each opt in group opt list
			} // for each opt group vector in a debug core spec
		} // for each debug core spec
	}

	public DebugWizardMgr getWizardMgr() {
		return m_wizardMgr;
	}

	/**
	 * With the upgraded look the first page appended is the one the welcome page's Next would
	 * choose, so the wizard opens on it, and the other two net pages follow so they are still in
	 * the model. The legacy look starts on WelcomePage and lists the net pages in a fixed order,
	 * and its Next jumps to the right one. The options and summary pages always come last.
	 */
	@Override
	protected void addPages(final PageList model) {
		m_welcomePage = new WelcomePage();
		m_existingDebugNetPage = new ExistingDebugNetPage();
		m_newNetsPage = new NewNetsPage();
		m_netChooserPage = new NetChooserPage();
		m_advancedTriggerPage = new AdvancedTriggerPage();
		m_summaryPage = new SummaryPage();
		// All six pages are built before these checks because showNewNetsPage updates
		// NewNetsPage's title, which asks ExistingDebugNetPage for its choice.
		if (HSystem.upgradeLookAndFeel()) {
			if (hasExistingDebugNets()) {
				model.append(m_existingDebugNetPage);
				model.append(m_newNetsPage);
				model.append(m_netChooserPage);
			} else if (showNewNetsPage()) {
				model.append(m_newNetsPage);
				model.append(m_existingDebugNetPage);
				model.append(m_netChooserPage);
			} else {
				model.append(m_netChooserPage);
				model.append(m_existingDebugNetPage);
				model.append(m_newNetsPage);
			}
		} else {
			model.append(m_welcomePage);
			model.append(m_existingDebugNetPage);
			model.append(m_newNetsPage);
			model.append(m_netChooserPage);
		}
		model.append(m_advancedTriggerPage);
		model.append(m_summaryPage);
		// The three net-selection pages are registered with the same navigation value, the options
		// page and the summary page with their own.
		insertNavigationPage(m_existingDebugNetPage, 1);
		insertNavigationPage(m_newNetsPage, 1);
		insertNavigationPage(m_netChooserPage, 1);
		insertNavigationPage(m_advancedTriggerPage, 2);
		insertNavigationPage(m_summaryPage, 3);
	}

	/**
	 * The chooser page listens to the table selection; the listener is removed so the closed
	 * dialog gets no more selection events. m_netsToDebug is null when the chooser page content
	 * was never built.
	 */
	@Override
	protected void onCancel() {
		super.onCancel();
		if (m_netChooserPage.m_netsToDebug != null) {
			m_netChooserPage.m_netsToDebug.getSelection().removeEventListener(m_netChooserPage);
		}
		clearModalState();
	}

	/**
	 * The dialog is hidden and unhooked first, then the core changes run as DebugWizardTask in a
	 * progress dialog; the superclass onFinish is called later, from the task's endTask on the
	 * event thread.
	 */
	@Override
	public void onFinish() {
		setVisible(false);
		if (m_netChooserPage.m_netsToDebug != null) {
			m_netChooserPage.m_netsToDebug.getSelection().removeEventListener(m_netChooserPage);
		}
		clearModalState();
		DebugWizardTask task = new DebugWizardTask();
		ProgressDialog dlg = new ProgressDialog(this, task);
		dlg.startLongTask();
	}

	/**
	 * Going back from any of the three net pages restores the note panel's preferred size that the
	 * welcome page saved when Next was pressed.
	 */
	@Override
	protected void onBack() {
		AbstractDialogPage page = getCurrentPage();
		if ((page instanceof ExistingDebugNetPage) || (page instanceof NewNetsPage) || (page instanceof NetChooserPage)) {
			if (m_welcomePage != null) {
				m_welcomePage.invalidateNote();
			}
		}
	}

	/**
	 * True at the first gate-level net in the project tab's selection; objects of other types and
	 * non-gate-level nets are ignored.
	 */
	private boolean hasGateLevelSelectedNets() {
		for (Iterator iter = m_projTab.getSelection().iterator(); iter.hasNext();) {
			Selectable sel = (Selectable) iter.next();
			if (sel.getObjectType() == RDISelectableType.NET) {
				AHElement elem = (AHElement) sel;
				if (elem.isGateLevel())
					return true;
			}
		}
		return false;
	}

	/**
	 * Same filter as hasGateLevelSelectedNets, but collects every match in selection order.
	 */
	private ArrayList<Selectable> getSelectedNets() {
		ArrayList<Selectable> arr = new ArrayList<Selectable>();
		for (Iterator iter = m_projTab.getSelection().iterator(); iter.hasNext();) {
			Selectable sel = (Selectable) iter.next();
			if (sel.getObjectType() == RDISelectableType.NET) {
				AHElement elem = (AHElement) sel;
				if (elem.isGateLevel()) {
					arr.add(sel);
				}
			}
		}
		return arr;
	}

	/**
	 * Decides whether NewNetsPage appears. It does when there are existing debug nets and
	 * unassigned marked nets. Otherwise both marked and gate-level selected nets must exist, and
	 * the page appears only if a selected net is not already marked. For example 2 marked and 3
	 * selected nets return true on the count test, while 3 marked and 2 selected, both marked,
	 * return false.
	 */
	private boolean showNewNetsPage() {
		// The title is refreshed first so it matches the existing-nets choice whenever this check
		// runs.
		m_newNetsPage.updateTitleAndDescription();
		DebugCoreMgr mgr = m_projTab.getProject().getDebugCoreMgr(m_projTab.getNetlist());
		boolean hasMarkedNets = m_projTab.getNetlist().getUnassignedMarkDebugNetsIter().hasNext();
		boolean hasSelectedNets = hasGateLevelSelectedNets();

		if ((hasExistingDebugNets() && hasMarkedNets))
			return true;

		if (!(hasMarkedNets && hasSelectedNets)) {
			// either no marked or no selected nets
			return false;
		}
		int markedNetCount = m_projTab.getNetlist().getUnassignedMarkDebugNets().size();
		ArrayList<Selectable> selectedNets = getSelectedNets();
		// More selected than marked nets means some selected net cannot be marked, so no set
		// comparison is needed.
		if (markedNetCount < selectedNets.size()) {
			return true; // we have new nets to debug
		}

		// compare marked and selected nets
		NetIter iter = mgr.createMarkedDebugNetIter();
		HashSet<Selectable> markedNets = new HashSet<Selectable>();
		while (iter.hasNext()) {
			markedNets.add(iter.next());
		}
		for (Selectable sel : selectedNets) {
			if (!markedNets.contains(sel))
				return true; // we have at least one new net to debug
		}
		return false;
	}

	/**
	 * The existing-nets page is needed only when some current debug net is neither marked nor
	 * selected; for example current debug nets {a, b} with a marked and b selected give false,
	 * because every one of them will be loaded anyway.
	 */
	private boolean hasExistingDebugNets() {
		if (!getWizardMgr().hasDebugNets()) {
			return false;
		}

		DebugCoreMgr mgr = m_projTab.getProject().getDebugCoreMgr(m_projTab.getNetlist());
		NetIter iter = mgr.createMarkedDebugNetIter();
		HashSet<Selectable> nets = new HashSet<Selectable>();
		while (iter.hasNext()) {
			nets.add(iter.next());
		}

		nets.addAll(getSelectedNets());

		Collection<AHNet> curDebugNets = getWizardMgr().getDebugNets();
		for (AHNet net : curDebugNets) {
			if (nets.contains(net) == false) {
				return true;
			}
		}
		return false;
	}

	private int selectedDebugNetCount() {
		return getSelectedNets().size();
	}

	/**
	 * Falls back to the project's current design when the tab has none; used as the filter
	 * callback of the pick dialog in findNetsToAdd.
	 */
	public Collection<Selectable> filterSelectedNets(Collection<Selectable> col) {
		Design design = m_projTab.getDesign() == null ? m_project.getCurrentDesign() : m_projTab.getDesign();
		return FilteredNetsWarningDialog.filteredNets(m_project, design, col);
	}

	/**
	 * Table model of the chooser table; edits of the probe-type column go to the panel's
	 * setTrigData, which updates both the row and its option group. createTable picks renderers
	 * and editors by the same column indices, so their order must stay in step.
	 */
	private class NetsToDebugTreeModel extends HTreeTableModel implements ColumnDraggableSupport {
		// The first column always needs to be the name column because of the tree model
		protected static final int NAME_COL = 0;
		protected static final int CLOCKDOMAIN_COL = 1;
		protected static final int DRIVER_TYPE_COL = 2;
		protected static final int PROBE_TYPE_COL = 3;
		protected static final int NUM_COLUMNS = 4;

		private NetsToDebugTreeModel(List<NetsToDebugTreeRow> rows) {
			super(rows);
		}

		@Override
		public int getColumnCount() {
			return NUM_COLUMNS;
		}

		@Override
		public String getColumnName(int col) {
			switch (col) {
			case NAME_COL:
				return "Name";
			case CLOCKDOMAIN_COL:
				return "Clock Domain";
			case DRIVER_TYPE_COL:
				return "Driver Cell";
			case PROBE_TYPE_COL:
				return "Probe Type";
			default:
				return super.getColumnName(col);
			}
		}

		@Override
		public Class<?> getColumnClass(int col) {
			switch (col) {
			case NAME_COL:
				return NetsToDebugTreeRow.class;
			case CLOCKDOMAIN_COL:
			case DRIVER_TYPE_COL:
			case PROBE_TYPE_COL:
				return String.class;
			default:
				return super.getColumnClass(col);
			}
		}

		/**
		 * Only the probe type column is editable, and not for bits of a bus.
		 */
		@Override
		public boolean isCellEditable(int row, int col) {
			// Rows that are not net rows are read-only; bus bits are excluded so a bus's probe
			// type is set only on the bus row, which setTrigData copies to every bit.
			Object obj = getRowAt(row);
			if (!(obj instanceof NetsToDebugTreeRow))
				return false;
			NetsToDebugTreeRow netRow = (NetsToDebugTreeRow) obj;
			Expandable parent = netRow.getParent();
			if (parent instanceof NetsToDebugTreeRow && ((NetsToDebugTreeRow) parent).isBusNet())
				return false;
			switch (col) {
			case PROBE_TYPE_COL:
				return true; // We need to return true for the combo editor
			default:
				return false;
			}
		}

		/**
		 * A probe type maps to two flags: TRIGGER gives trigger only, DATA gives data only and
		 * anything else gives both. For example DATA yields isTrigger false and isData true.
		 */
		@Override
		public void setValueAt(Object val, int row, int col) {
			Object obj = getRowAt(row);
			if (!(obj instanceof NetsToDebugTreeRow))
				return;
			NetsToDebugTreeRow netRow = (NetsToDebugTreeRow) obj;
			switch (col) {
			case PROBE_TYPE_COL:
				DebugPort.ProbeType probeType = (DebugPort.ProbeType) val;
				boolean isData = !(probeType == DebugPort.ProbeType.TRIGGER);
				boolean isTrigger = !(probeType == DebugPort.ProbeType.DATA);
				m_netChooserPage.m_netsToDebug.setTrigData(netRow, isTrigger, isData);
				break;
			default:
				break;
			}
			// The whole table is refreshed so a bus row and its bits show the new type together.
			fireTableDataChanged();
		}

		/**
		 * The name column holds the tree and stays first; the other columns can be dragged.
		 */
		@Override
		public boolean isColumnDraggable(int columnIndex) {
			return (columnIndex != NAME_COL);
		}
	}

	/**
	 * Hyperlink used in the banner and its popup; it applies the dialog's background-progress
	 * rule.
	 */
	private static class DebugHyperLinkButton extends HHyperLinkButton {
		private DebugHyperLinkButton(final String text, final HResource resource) {
			super(text, resource);
		}

		@Override
		public boolean checkBackgroundProgressBar() {
			return HSystem.isLongTaskReallyRunning() && super.checkBackgroundProgressBar();
		}
	}

	/**
	 * Banner whose action links are DebugHyperLinkButtons, so they follow the same progress rule.
	 */
	private static class DebugStaleBanner extends StaleBanner {
		private DebugStaleBanner() {
			super();
		}

		private DebugStaleBanner(final boolean canClose) {
			super(canClose);
		}

		@Override
		protected HHyperLinkButton createHyperLinkButton(final StaleAction ca) {
			return new DebugHyperLinkButton(ca.getComment(), ca.getResource());
		}
	}

	private static class DebugMenuItem extends HMenuItem {
		private DebugMenuItem(final String caption, final HResource resource) {
			super(caption, resource);
			setRequiresTcl(false);
		}
	}

	/**
	 * Added to the page list only in the legacy look-and-feel.
	 */
	private class WelcomePage extends HWelcomeWizardPage {
		HMultilinePanel m_note;
		Dimension m_noteSize;

		private WelcomePage() {
			super("", "");
			setDescription(getWelcomeDescription());
			setTitle(PACommandNames.DEBUG_WIZARD.getCaption(true));
		}

		/**
		 * Builds the numbered steps; the third step's wording depends on m_isEverest. Activating
		 * the note's link passes the link description, a document name, to the main window to
		 * open.
		 */
		@Override
		protected void initContentPane() {
			super.initContentPane();

			JPanel bp = new JPanel();
			bp.setLayout(new JideBoxLayout(bp, JideBoxLayout.Y_AXIS));
			DebugWizard.configureWelcomePanel(bp);
			HMultilineLabel label1 = new HMultilineLabel("  1.  Choosing nets and connecting them to debug cores.");
			HMultilineLabel label2 = new HMultilineLabel("  2.  Associating a clock domain with each of the nets chosen for debug.");
			HMultilineLabel label3 = new HMultilineLabel(
					"  3.  Choosing additional features on the debug cores like Data Depth, Advanced Trigger mode and Capture Control.");
			HMultilineLabel labelEverest = new HMultilineLabel(
					"  3.  Choosing additional features on the debug cores like Data Depth and Input Pipe Stages.");
			String textGuide = HtmlUtils.createHyperLink(HSystem.getAppName() + " Design Suite User Guide: Programming and Debugging (UG908)",
					"ug908-vivado-programming-debugging.pdf");
			String htmlMsg = "<html>Note: This setup wizard does not apply to the VIO, IBERT or JTAG-to-AXI-Master debug cores. Please refer to "
					+ textGuide + " for further instructions on how to use these IPs.</html>";
			String tip = "This setup wizard does not apply to the VIO, IBERT or JTAG-to-AXI-Master debug cores. Please refer to 'Vivado Design Suite User Guide: Programming and Debugging (UG908)' for further instructions on how to use these IPs.";
			m_note = new HMultilinePanel(htmlMsg);
			m_note.addHyperLinkListener(new HyperlinkListener() {
				@Override
				public void hyperlinkUpdate(HyperlinkEvent e) {
					HyperlinkEvent.EventType type = e.getEventType();
					if (type == HyperlinkEvent.EventType.ACTIVATED) {
						m_projTab.getMainWindow().openCurrentVersionOfPDF(e.getDescription());
					}
				}
			});
			bp.add(label1);
			bp.add(Box.createVerticalStrut(6));
			bp.add(label2);
			bp.add(Box.createVerticalStrut(6));
			if (m_isEverest) {
				bp.add(labelEverest);
			} else {
				bp.add(label3);
			}
			bp.add(Box.createVerticalStrut(12));
			bp.add(m_note);

			addComponent(bp);
		}

		/**
		 * Restores the size saved by the Next action; before Next has been pressed m_noteSize is
		 * null and nothing changes.
		 */
		public void invalidateNote() {
			if (m_note != null && m_noteSize != null)
				m_note.setPreferredSize(m_noteSize);
		}

		String getWelcomeDescription() {
			String tip = "This wizard will guide you through the process of choosing nets and connecting them to debug cores, associating a clock domain with each of the nets chosen for debug, and choosing additional features on the debug cores.";
			return "This wizard will guide you through the process of ";
		}

		/**
		 * Next saves the note's current preferred size for onBack, then jumps with the same
		 * precedence as addPages: existing-nets page, new-nets page, or the chooser.
		 */
		@Override
		public void setupWizardButtons() {
			super.setupWizardButtons();
			setNextAction(new AbstractAction("Next") {
				public void actionPerformed(ActionEvent e) {
					m_noteSize = m_note.getPreferredSize();
					if (hasExistingDebugNets()) {
						setCurrentPage(m_existingDebugNetPage);
					} else if (showNewNetsPage()) {
						setCurrentPage(m_newNetsPage);
					} else {
						setCurrentPage(m_netChooserPage);
					}
				}
			});
		}
	}

	/**
	 * Its radio choice is read by NewNetsPage for its title, by NetChooserPage to decide on
	 * reloading, by loadAll for which nets to load, and by SummaryPage and the chooser's Next to
	 * go straight to the summary.
	 */
	private class ExistingDebugNetPage extends HWizardPage {
		private static final String TITLE = "Existing Debug Nets";
		private static final String DESCRIPTION = "Choose how to handle existing nets connected to debug cores.";
		private static final String tip = "Choose how to handle existing nets connected to debug cores.";

		private HRadioButton m_currentNetsRB;
		private HRadioButton m_onlyNewNetsRB;
		private HRadioButton m_removeCoresOnlyRB;

		private ExistingDebugNetPage() {
			super(TITLE, DESCRIPTION);
		}

		/**
		 * With more than one debug net the caption shows the count, for example '5 nets';
		 * otherwise it shows the hierarchical name of the first debug net.
		 */
		public JComponent createWizardContent() {
			final GridPanel gp = HSystem.upgradeLookAndFeel() ? new GridPanel(false, GridPanel.LEFT_ALIGNED_INSETS) : new GridPanel();
			ButtonGroup btnGrp = new ButtonGroup();
			int gridy = 0;
			String netStr;
			String tip;
			int debugNetCount = getWizardMgr().getDebugNetCount();
			if (debugNetCount > 1) {
				netStr = debugNetCount + " nets";
			} else {
				Collection<AHNet> col = getWizardMgr().getDebugNets();
				netStr = m_projTab.getNetlist().getHierName(col.iterator().next()) + " net";
			}
			tip = "This option allows you to specify options on existing debug nets";
			HResourceUtils.ms_tipUseCaption = tip;
			m_currentNetsRB = gp.createRadioButton(0, gridy++, "Continue debugging " + netStr + " connected to existing debug core",
					PAResourceAtoD.DebugWizard_CONTINUE_DEBUGGING, btnGrp, true, true, true);

			tip = "This option disconnects existing debug nets, allowing you to debug new nets.";
			HResourceUtils.ms_tipUseCaption = tip;
			m_onlyNewNetsRB = gp.createRadioButton(0, gridy++, "Only debug new nets", PAResourceAtoD.DebugWizard_ONLY_DEBUG_NEW_NETS, btnGrp, true,
					false, true);

			tip = "This option disconnects all existing debug nets and removes the debug cores.";
			HResourceUtils.ms_tipUseCaption = tip;
			m_removeCoresOnlyRB = gp.createRadioButton(0, gridy++, "Disconnect all nets and remove debug cores",
					PAResourceAtoD.DebugWizard_DISCONNECT_ALL_NETS_AND_REMOVE_DEBUG, btnGrp, true, false, true);
			// The item listeners retarget Next as the choice changes: continuing or new-only go to
			// NewNetsPage when showNewNetsPage says so and otherwise to the chooser, while
			// removing cores goes straight to the summary, past the chooser and options pages.
			m_currentNetsRB.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED)
						setNextPage(showNewNetsPage() ? m_newNetsPage : m_netChooserPage);
				}
			});
			m_onlyNewNetsRB.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED)
						setNextPage(showNewNetsPage() ? m_newNetsPage : m_netChooserPage);
				}
			});
			m_removeCoresOnlyRB.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED)
						setNextPage(m_summaryPage);
				}
			});
			return gp;
		}

		/**
		 * Defaults to true when the page content was never built, so loadAll still loads the
		 * existing debug nets when this page is skipped.
		 */
		boolean isContinueWithExistingNets() {
			if (m_currentNetsRB == null)
				return true;
			return m_currentNetsRB.isSelected();
		}

		/**
		 * Unlike isContinueWithExistingNets this is false when the page was never built;
		 * NewNetsPage uses it to pick the 'Additional' wording only once the user has chosen to
		 * continue.
		 */
		boolean haveExistingNets() {
			return m_currentNetsRB != null && m_currentNetsRB.isSelected();
		}

		/**
		 * False until the page is built and its third option is chosen.
		 */
		boolean isRemoveOnly() {
			return m_removeCoresOnlyRB != null && m_removeCoresOnlyRB.isSelected();
		}

		/**
		 * The Next target is recomputed each time the page is shown, with the same rule as the
		 * radio listeners.
		 */
		@Override
		public void setupWizardButtons() {
			super.setupWizardButtons();
			if (HSystem.upgradeLookAndFeel() && hasExistingDebugNets()) {
				// disable the Back button
				fireButtonEvent(3302, "BACK");
			}
			if (isRemoveOnly()) {
				setNextPage(m_summaryPage);
			} else {
				setNextPage(showNewNetsPage() ? m_newNetsPage : m_netChooserPage);
			}
			setDefaultNextAction();
		}
	}

	/**
	 * A checkbox is added only for a source that has nets, so either box can be absent;
	 * isMarkedNets and isSelectedNets answer true for an absent box.
	 */
	private class NewNetsPage extends HWizardPage {
		private static final String TITLE = "New Debug Nets";
		private static final String DESCRIPTION = "Choose new nets to debug.";
		private static final String TIP = DESCRIPTION;

		private static final String ALT_TITLE = "Additional Debug Nets";
		private static final String ALT_DESCRIPTION = "Choose additional nets to debug.";

		private HCheckBox m_markedDebugNets;
		private HCheckBox m_selectedDebugNets;

		private NewNetsPage() {
			super(TITLE, DESCRIPTION);
		}

		/**
		 * Uses the 'Additional' title and description while the user continues with existing debug
		 * nets.
		 */
		public void updateTitleAndDescription() {
			if (m_existingDebugNetPage.haveExistingNets()) {
				setTitle(ALT_TITLE);
				setDescription(ALT_DESCRIPTION);
			} else {
				setTitle(TITLE);
				setDescription(DESCRIPTION);
			}
		}

		public JComponent createWizardContent() {
			final HCheckBoxPanel bp = new HCheckBoxPanel();
			bp.setLayout(new JideBoxLayout(bp, 1));
			int count = m_projTab.getNetlist().getUnassignedMarkDebugNets().size(); // exclude any existing debug nets
			if (count > 0) {
				String tip = "This option chooses all unassigned debug nets.";
				// For example a count of 1 reads 'Debug 1 unassigned debug net' and 3 reads 'Debug
				// 3 unassigned debug nets'.
				String netStr = "Debug " + count + " unassigned debug net";
				if (count > 1)
					netStr += "s";
				m_markedDebugNets = bp.addButton(netStr, true, PAResourceAtoD.DebugWizard_THIS_OPTION_CHOOSES_ALL_UNASSIGNED_DEBUG);
			}

			count = selectedDebugNetCount();
			if (count > 0) {
				String tip = "This option chooses all selected nets";
				String netStr = "Debug " + count + " selected net";
				if (count > 1)
					netStr += "s";
				m_selectedDebugNets = bp.addButton(netStr, true, PAResourceAtoD.DebugWizard_THIS_OPTION_CHOOSES_ALL_SELECTED_NETS);
			}
			bp.finishAdding();
			return bp;
		}

		/**
		 * True when no box was created, so loadAll asks for marked nets even if this page was
		 * skipped; with no such nets that adds nothing.
		 */
		boolean isMarkedNets() {
			if (m_markedDebugNets == null)
				return true;
			return m_markedDebugNets.isSelected();
		}

		boolean isSelectedNets() {
			if (m_selectedDebugNets == null)
				return true;
			return m_selectedDebugNets.isSelected();
		}

		/**
		 * Next always goes to the chooser.
		 */
		@Override
		public void setupWizardButtons() {
			super.setupWizardButtons();
			setNextPage(m_netChooserPage);
			setDefaultNextAction();
		}
	}

	/**
	 * Receives selection events from its table panel to refresh the toolbar, and toolbar commands
	 * through actionPerformed; its banner reports nets still missing a clock domain.
	 */
	private class NetChooserPage extends HWizardPage implements HEventListener, ActionListener {

		private static final String TITLE = "Nets to Debug";
		private static final String tip = "The nets below will be debugged with ILA cores. To add nets click 'Find Nets to Add'. You can also select nets in the Netlist or other windows, then drag them to the list or click 'Add Selected Nets'.";
		private static final String DESCRIPTION = "The nets below will be debugged with ILA cores. To add nets click \"Find Nets to Add\". You can also select nets in the Netlist or other windows, then drag them to the list or click \"Add Selected Nets\".";

		private static final String SHORTCUT_SUFFIX = "_net_chooser_page";
		private static final String NEED_SELECTION = "Please select nets first";
		private static final String NO_NETS_ADDED = "No nets added";
		private static final String ADDED_ONE_NET = "Added one net";
		protected HBalloonTip m_balloonTip;

		private NetsToDebugPanel m_netsToDebug;
		private HLabel m_netCount;
		/**
		 * Snapshot of the three page choices used for the last load; setupWizardButtons reloads
		 * the table only when one of them has changed, so nets added by hand survive a Back and
		 * Next with the same choices.
		 */
		private boolean m_addExistingDebugNets = false;
		private boolean m_addMarkDebugNets = false;
		private boolean m_addSelectedDebugNets = false;
		/**
		 * Cannot be closed, shown as an error, and hidden until showStaleBanner finds nets without
		 * a clock.
		 */
		private DebugStaleBanner m_banner = new DebugStaleBanner(false);
		private HToolBar m_toolBar;
		private JideButton m_filterButton;
		private JideButton m_addNetsButton;
		private boolean m_showFilterView;
		private GridPanel m_moreContent;
		private JideScrollPane m_scpane;
		private DebugHyperLinkButton m_assignAllClockBtn;
		private DebugHyperLinkButton m_missingClockNetsBtn;
		private AbstractButton m_findToAddButton;

		private NetChooserPage() {
			super(TITLE, DESCRIPTION);
			m_banner.setType(StaleBanner.BannerType.ERROR);
			m_banner.setVisible(false);
			initMoreInfo();
		}

		/**
		 * Builds the scroll pane shown in the 'more info' popup and the two links it holds;
		 * updateMoreInfo refills the panel each time the popup opens.
		 */
		private void initMoreInfo() {
			m_moreContent = new GridPanel(false);
			m_moreContent.setOpaque(false);
			m_scpane = new JideScrollPane(m_moreContent, JideScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JideScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			m_scpane.getViewport().setOpaque(false);
			m_scpane.setOpaque(false);
			m_scpane.setBorder(SwingUtils.createEmptyBorder());
			m_scpane.setPreferredSize(SwingUtils.scaleSize(new Dimension(600, 200)));

			String tip = "Assign All Clock Domains";
			HResourceUtils.ms_tipUseCaption = tip;
			m_assignAllClockBtn = new DebugHyperLinkButton(tip, PAResourceAtoD.DebugWizard_ASSIGN_ALL_CLOCK_DOMAINS);
			m_assignAllClockBtn.addActionListener(new ActionListener() {

				// Picks one clock net and assigns it to every net in m_netNoClock, not to the
				// table selection; the dialog's Tcl listeners are removed whether or not the user
				// confirmed.
				public void actionPerformed(ActionEvent e) {
					PickClockDomainNetDialog dlg = new PickClockDomainNetDialog(m_projTab, "Select Clock Domain", "Selected Clock Domain Net: ",
							m_netNoClock);
					dlg.find();
					dlg.showDialog();
					if (dlg.isOK()) {
						Selectable obj = dlg.getPickedItem();
						if (obj != null) {
							m_netsToDebug.selectClockDomain(obj, m_netNoClock);
							showStaleBanner();
							NetChooserPage.this.repaint();
						}
					} // Done assigning clkNet
					dlg.removeTclListeners();
				}
			});
			m_assignAllClockBtn.setBorder(SwingUtils.createEmptyBorder());
			tip = "Debug Hyper Link Button";
			m_missingClockNetsBtn = new DebugHyperLinkButton("", PAResourceAtoD.DebugWizard_DEBUG_HYPER_LINK_BUTTON);
			m_missingClockNetsBtn.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e2) {
					// Show only nets that don't have clock domain
					m_netChooserPage.setFilterView(true);
					showStaleBanner();
					NetChooserPage.this.repaint();
				}
			});
			m_missingClockNetsBtn.setBorder(SwingUtils.createEmptyBorder());
		}

		/**
		 * These getters build vectors in m_nets order; clock-domain entries are one per net,
		 * option-group entries one per net that has a group key.
		 */
		public NetVector getNetsToDebug() {
			return (m_netsToDebug.getNetsToDebug());
		}

		public OptGroupVector getOptGroup() {
			return (m_netsToDebug.getOptGroup());
		}

		public NetVector getClockDomain() {
			return (m_netsToDebug.getClockDomain());
		}

		/**
		 * Wraps the label in a left-aligned flow panel before adding it to the container.
		 */
		private void addInstruction(HLabel label, JPanel container) {
			JPanel panel = new JPanel();
			panel.setLayout(new FlowLayout(0));
			panel.add(label);
			container.add(panel);
		}

		/**
		 * Lays out the banner on top, the vertical toolbar beside the table in the middle, and the
		 * find control with the net count below. The anonymous panel supplies the overlay text
		 * whose links run the netlist-window or find command when that command can run, or open
		 * the pick dialog. The page registers as a listener of the table selection here; onCancel
		 * and onFinish remove it.
		 */
		public JComponent createWizardContent() {
			JPanel bp = new HPanel(new BorderLayout());

			m_netsToDebug = new NetsToDebugPanel(m_projTab) {
				protected JComponent createOverlayComponent() {
					JPanel panel = HDefaultOverlayable.createContainer();
					panel.add(HDefaultOverlayable.createLabel("Drag and drop nets from "));
					panel.add(HDefaultOverlayable.createLink("Netlist View", PAResourceAtoD.DebugWizard_NETLIST_VIEW, false, new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							CommandHandler cmd = m_projTab.findCommand(PACommandNames.NETLIST_WINDOW);
							if (cmd != null && cmd.canRunCommand()) {
								cmd.runCommand();
							}
						}
					}));
					panel.add(HDefaultOverlayable.createLabel(", "));
					panel.add(HDefaultOverlayable.createLink("Find Results", PAResourceAtoD.DebugWizard_FIND_RESULTS, false, new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							CommandHandler cmd = m_projTab.findCommand(RDICommands.FIND);
							if (cmd != null && cmd.canRunCommand()) {
								cmd.runCommand();
							}
						}
					}));
					panel.add(HDefaultOverlayable.createLabel(", or use "));
					panel.add(HDefaultOverlayable.createLink("Find Nets to Add", PAResourceAtoD.DebugWizard_FIND_NETS_TO_ADD, false, new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							findNetsToAdd();
						}
					}));
					return panel;
				}
			};
			// With the upgraded look the find control is a hyperlink whose background-progress
			// check always answers false; otherwise it is a plain button with a trailing ellipsis.
			m_findToAddButton = HSystem.upgradeLookAndFeel() ? new HHyperLinkButton("Find Nets to Add", PAResourceAtoD.DebugWizard_FIND_NETS_TO_ADD) {
				@Override
				public boolean checkBackgroundProgressBar() {
					return false;
				}
			} : new HButton("Find Nets to Add...", PAResourceAtoD.DebugWizard_FIND_NETS_TO_ADD);
			m_findToAddButton.setMnemonic('A');
			m_findToAddButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					findNetsToAdd();
				}
			});

			m_netsToDebug.getSelection().addEventListener(this);
			m_netCount = new HLabel();
			m_toolBar = createToolbar();
			JPanel panel = new JPanel(new BorderLayout());
			panel.setBorder(new HEmptyBorder(7, 0, 0, 0));
			panel.add(m_findToAddButton, BorderLayout.WEST);
			panel.add(m_netCount, BorderLayout.EAST);
			bp.add(m_banner, BorderLayout.PAGE_START);
			bp.add(SwingUtils.createPanelWithToolBar(m_toolBar, m_netsToDebug), BorderLayout.CENTER);
			AbstractSearchablePanel.registerSearchPanel(getSearchButton(), m_netsToDebug);
			bp.add(panel, BorderLayout.SOUTH);
			return bp;
		}

		/**
		 * The pick dialog gets a copy of the nets already listed and a filter that reuses
		 * filterSelectedNets. When find() returns false the dialog is cleaned up without being
		 * shown; chosen nets are added with isFrFind true so any balloon points at the find
		 * control.
		 */
		void findNetsToAdd() {
			FindAndPickNetsDialog.FilterSelectedItems filter = new FindAndPickNetsDialog.FilterSelectedItems() {
				public Collection<Selectable> filterItems(Collection<Selectable> col) {
					return filterSelectedNets(col);
				}
			};

			ArrayList<Selectable> nets = new ArrayList<Selectable>();
			nets.addAll(m_netsToDebug.m_nets);
			FindAndPickNetsDialog pickDlg = new FindAndPickNetsDialog(m_projTab, "Add Nets to Debug", nets,
					filter);
			if (pickDlg.find()) {
				pickDlg.showDialog();
				if (pickDlg.isOK()) {
					Collection<Selectable> objs = pickDlg.getSelectedNets();
					if (objs != null) {
						m_netsToDebug.addNetsToDebug(objs, true);
						updateNetCount();
					}
				}
			} else {
				pickDlg.cleanup();
			}
		}

		/**
		 * The command names given here, such as 'select_clock_domain' and 'remove_nets', are the
		 * keys that actionPerformed switches on and updateToolbar enables, so they must stay in
		 * step. Remove Nets also answers the Delete key, and the auto-scroll box starts selected.
		 */
		private HToolBar createToolbar() {
			m_toolBar = new HToolBar("Nets to Debug", this, m_projTab);
			AbstractSearchablePanel.createSearchButton(m_toolBar, this, SHORTCUT_SUFFIX);
			m_toolBar.createCollapseAllButtonWithCustomAction(this, this, SHORTCUT_SUFFIX);
			m_toolBar.createExpandAllButtonWithCustomAction(this, this, SHORTCUT_SUFFIX);
			m_filterButton = m_toolBar.createShortcutBooleanButton(new FilterNetUndefinedClockDomainAction(), this, SHORTCUT_SUFFIX);
			m_toolBar.createShortcutButton("select_clock_domain", "Select Clock Domain...", PAResourceAtoD.DebugWizard_SELECT_CLOCK_DOMAIN, this, this, SHORTCUT_SUFFIX);
			m_toolBar.addSeparator();
			m_addNetsButton = m_toolBar.createShortcutBooleanButton(new AddNetsToDebugAction(), this, SHORTCUT_SUFFIX);

			HToolBarButton removeButton = m_toolBar.createShortcutButton("remove_nets", "Remove Nets", PAResourceAtoD.DebugWizard_REMOVE_NETS, this, this, SHORTCUT_SUFFIX);
			removeButton.getAction().putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, true));

			String tip = "Auto Scroll Check box";
			ArrayList<HCheckBox> checkBoxList = new ArrayList<HCheckBox>();
			m_autoScrollCB = new HCheckBox(new AutoScrollCBAction(), PAResourceAtoD.DebugWizard_AUTO_SCROLL_CHECK_BOX);
			m_autoScrollCB.setSelected(true);
			checkBoxList.add(m_autoScrollCB);
			m_toolBar.createSettingsToggleButtonWithPopup(checkBoxList);
			m_toolBar.setOrientation(SwingConstants.VERTICAL);
			updateToolbar();
			return m_toolBar;
		}

		/**
		 * The filter button is enabled only while some nets lack a clock; if none lack one while
		 * the filter is on, the filter is turned off, and the nested call finds it off and stops.
		 * Select and remove need a selected net, and search, expand and collapse need at least one
		 * table row.
		 */
		public void updateToolbar() {
			m_toolBar.updateToolbar();
			boolean b = m_netNoClock != null && m_netNoClock.size() > 0;
			m_filterButton.setEnabled(b);
			if (!b && isShowFilterView())
				setFilterView(b);
			m_filterButton.setSelected(isShowFilterView());

			m_addNetsButton.setSelected(false);

			b = m_netsToDebug != null && m_netsToDebug.hasSelectedNet();

			m_toolBar.enableButton("select_clock_domain", b);
			m_toolBar.enableButton("remove_nets", b);

			boolean hasItems = m_netsToDebug.getTable().getRowCount() > 0;
			m_toolBar.enableButton("search", hasItems);
			m_toolBar.enableButton("expand_all", hasItems);
			m_toolBar.enableButton("collapse_all", hasItems);
		}

		public boolean isShowFilterView() {
			return m_showFilterView;
		}

		/**
		 * The flag, the table filter and the toolbar are changed together so the filter button's
		 * pressed state follows the view.
		 */
		public void setFilterView(boolean b) {
			m_showFilterView = b;
			m_netsToDebug.setFilterView(b);
			updateToolbar();
		}

		/**
		 * Builds the toolbar on first use, since the search panel registration needs its search
		 * button.
		 */
		private AbstractButton getSearchButton() {
			if (m_toolBar == null) {
				m_toolBar = createToolbar();
			}
			AbstractButton searchButton = m_toolBar.getButton("search");
			return searchButton;
		}

		/**
		 * Unknown commands are ignored; the auto-scroll case reads the toolbar button's own
		 * selected state.
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
			String cmd = e.getActionCommand();
			switch (cmd) {
			case "expand_all":
				m_netsToDebug.expandAll();
				break;
			case "collapse_all":
				m_netsToDebug.collapseAll();
				break;
			case "autoscroll_to_selection":
				AbstractButton b = m_toolBar.getButton("autoscroll_to_selection");
				m_netsToDebug.setAutoExpand(b.isSelected());
				break;
			case "select_clock_domain":
				// Uses the first selected gate-level project net as the dialog's filter, or else
				// a net or bus bit selected in this table.
				m_netsToDebug.selectClockDomainDialog(m_netsToDebug.getFilterNet());
				break;
			case "add_nets_to_debug":
				m_netsToDebug.addNetsToDebug(m_netsToDebug.getDroppableItems(null));
				break;
			case "remove_nets":
				m_netsToDebug.removeNets();
				break;
			default:
				break;
			}
		}

		/**
		 * A reload replaces the whole table, so it happens only when one of the three page choices
		 * changed since the last load. The Next action then checks probe types, drops nets the
		 * manager cannot debug once the user agrees, and moves on only if every net has a clock
		 * domain, or straight to the summary when cores are only removed.
		 */
		@Override
		public void setupWizardButtons() {
			super.setupWizardButtons();
			if ((m_addMarkDebugNets != m_newNetsPage.isMarkedNets()) || (m_addSelectedDebugNets != m_newNetsPage.isSelectedNets())
					|| (m_addExistingDebugNets != m_existingDebugNetPage.isContinueWithExistingNets())) {
				m_netsToDebug.loadAll();
				m_showFilterView = false;
				m_addMarkDebugNets = m_newNetsPage.isMarkedNets();
				m_addSelectedDebugNets = m_newNetsPage.isSelectedNets();
				m_addExistingDebugNets = m_existingDebugNetPage.isContinueWithExistingNets();
			}
			updateNetCount();
			updateToolbar();
			if (HSystem.upgradeLookAndFeel() && !hasExistingDebugNets() && !showNewNetsPage()) {
				// disable the Back button
				fireButtonEvent(3302, "BACK");
			}

			setNextAction(new AbstractAction("Next") {
				public void actionPerformed(ActionEvent e) {
					if (!m_netsToDebug.hasDataProbeTypes()) {
						HOptionPane.showMessageDialog(DebugWizard.this, "At least one probe must be selected with probe type of 'Data' or 'Data and Trigger'.", "No Data Probe", JOptionPane.ERROR_MESSAGE);
						return;
					}
					NetVector nonDebuggableNets = new NetVector();
					StringVector reasons = new StringVector();
					NetVector nets = getNetsToDebug();
					NetVector clockNets = getClockDomain();
					// The nets and their clock nets are passed as parallel vectors; checkDebugNets
					// fills in the nets it rejects and the reasons.
					if (nets.size() > 0 || clockNets.size() > 0) {
						getWizardMgr().checkDebugNets(nets, clockNets, nonDebuggableNets, reasons);
						if (nonDebuggableNets.size() > 0) {
							int count = nonDebuggableNets.size();
							// For example one rejected net reads 'Cannot debug one net.' and four
							// read 'Cannot debug 4 nets.', followed by each reason on its own
							// line.
							String txt = "Cannot debug " + (count == 1 ? "one net." : (count + " nets."));
							String msg = "Reason: ";
							for (StringIter iterator = reasons.createIter(); iterator.hasNext();) {
								msg += iterator.next() + "\n";
							}
							txt += "\n\n" + msg;
							txt += "\nDo you want to remove " + (count == 1 ? "this net" : "these nets") + " and continue?";
							// Anything but OK, including closing the dialog, keeps the user on
							// this page with the nets unchanged.
							if (JOptionPane.OK_OPTION != HOptionPane.showConfirmDialog(DebugWizard.this, txt, "Warning", JOptionPane.OK_CANCEL_OPTION,
									JOptionPane.QUESTION_MESSAGE)) {
								return;
							}
							m_netsToDebug.removeNets(new ArrayList<Selectable>(nonDebuggableNets.getAllNets()));
						}
					}
					// Removing cores only needs no clock domains, so the clock check is skipped.
					if (m_existingDebugNetPage.isRemoveOnly()) {
						setCurrentPage(m_summaryPage);
					} else if (checkClockDomain()) {
						showStaleBanner();
						setCurrentPage(m_advancedTriggerPage);
					} else {
						showStaleBanner();
					}
				}
			});
		}

		private boolean checkClockDomain() {
			return m_netsToDebug.checkClockDomain();
		}

		/**
		 * Also refreshes the banner, so every change to the net count updates the missing-clock
		 * notice.
		 */
		private void updateNetCount() {
			m_netCount.setText("Nets to debug: " + m_netsToDebug.getNetCount());
			showStaleBanner();
			// Next is enabled only when there are nets to debug
			if ((m_netsToDebug.getNetCount()) > 0) {
				fireButtonEvent(3301, "NEXT");
			} else {
				fireButtonEvent(3302, "NEXT");
			}
		}

		/**
		 * Rebuilds the popup content from scratch; a count of 1 reads '1 net' and 7 reads '7
		 * nets'.
		 */
		private void updateMoreInfo(int numMissing) {
			m_moreContent.clearAll();
			if (numMissing == 1)
				m_missingClockNetsBtn.setText("1 net", PAResourceAtoD.DebugWizard_1_NET);
			else
				m_missingClockNetsBtn.setText(numMissing + " nets", PAResourceAtoD.DebugWizard_NETS);
			int gridy = 0;
			m_moreContent.createLabel(0, gridy, "To show only nets that do not have a clock domain, click", false);
			m_moreContent.addComponent(1, gridy++, m_missingClockNetsBtn, false);

			m_moreContent.addVerticalGap(0, gridy++);
			m_moreContent.createLabel(0, gridy, "To assign the same clock domain to all nets, click", false);
			m_moreContent.addComponent(1, gridy++, m_assignAllClockBtn, false);

			m_moreContent.addVerticalGap(0, gridy++);
			m_moreContent.createLabel(0, gridy++, "To assign a clock domain to specified nets, select the nets and click the Select Clock Domain ", true);
			m_moreContent.createLabel(0, gridy++, "button or right click and choose the Select Clock Domain command", true);

			m_moreContent.addVerticalGap(0, gridy++);
			m_moreContent.createLabel(0, gridy, "To remove nets, select the nets and click the Remove Nets button or press the Delete key", true);
		}

		/**
		 * needClockDomain returns -1 for an empty table, so the banner is hidden both when the
		 * table is empty and when every net has a clock. The 'more info' listener keeps the count
		 * from this call, so its popup reports the count as of the last refresh.
		 */
		private void showStaleBanner() {
			int numMissing = m_netsToDebug.needClockDomain();
			if (numMissing > 0) {
				ArrayList<StaleAction> staleActionList = new ArrayList<StaleAction>();
				String tip = "Some nets do not have a clock domain.";
				String msg = "Some net(s) do not have a clock domain.";
				staleActionList.add(new StaleAction(msg.trim(), PAResourceAtoD.DebugWizard_SOME_NETS_DO_NOT_HAVE_CLOCK_DOMAIN));

				tip = "more info";
				staleActionList.add(new StaleAction(tip, new StaleActionListener() {
					public void actionPerformed(ActionEvent e) {
						updateMoreInfo(numMissing);
						String title = "Missing Clock Domain";
						HPopup p = new HPopup(title, (Component) e.getSource(), m_scpane);
						p.show();
						p.cleanup();
					}
				}, PAResourceAtoD.DebugWizard_MORE_INFO));
				m_banner.update(staleActionList);
				m_banner.setVisible(true);
			} else {
				m_banner.setVisible(false);
			}
			updateToolbar();
		}

		@Override
		public void handleEvent(HEvent event) {

			int type = event.getType();

			if (type == 7) {
				updateToolbar();
			}
		}

		/**
		 * One balloon is created on first use, hidden, and reused; showBalloon sets its label text
		 * and its anchor.
		 */
		public HBalloonTip getBalloonTip() {
			if (m_balloonTip == null) {
				m_balloonTip = new HBalloonTip(new HLabel(""), HBalloonTip.Position.TOP);
				m_balloonTip.hide();
			}
			return m_balloonTip;
		}

		public void hideBalloonTip() {
			if (m_balloonTip != null) {
				m_balloonTip.hide();
			}
		}
	}

	/**
	 * Its values are read when the finish task creates the cores: the three combo values replace
	 * the matching core parameters, and the two checkboxes turn on advanced trigger and capture
	 * control.
	 */
	private class AdvancedTriggerPage extends HWizardPage {
		private static final String TITLE = "ILA Core Options";
		private static final String DESCRIPTION = "Choose features for the ILA debug cores.";
		private static final String tip = "Optionally enable ILA advanced trigger mode and/or basic capture mode.";
		private HComboBox m_memoryType;
		private HComboBox m_dataDepth;
		private HComboBox m_pipeStages;

		private HCheckBox m_advancedTrigger;
		private HCheckBox m_captureControl;

		private AdvancedTriggerPage() {
			super(TITLE, DESCRIPTION);
		}

		/**
		 * Returns the selected data depth as text.
		 */
		public String getDataWidth() {
			return (m_dataDepth.getSelectedValue());
		}

		public String getPipeStages() {
			return (m_pipeStages.getSelectedValue());
		}

		/**
		 * Turns the selected storage name back into its id as text; without the storage combo,
		 * outside m_isEverest, the result is empty.
		 */
		public String getMemoryType() {
			if (m_memoryType != null) {
				return String.valueOf(MEMORY_TYPE.getMemoryId(m_memoryType.getSelectedValue()));
			} else {
				return "";
			}
		}

		/**
		 * Asks the manager for the depths valid with the given memory id; a null id or an empty
		 * answer gives an empty list.
		 */
		private ArrayList<Integer> getDataDepthValidValues(Integer memoryType) {
			IntVector vector = new IntVector();
			ArrayList<Integer> dataDepths = new ArrayList<Integer>();
			if (memoryType != null) {
				getWizardMgr().getDataDepthValidValues(memoryType, vector);
				if (vector.size() > 0) {
					IntIter iter = vector.createIter();
					while (iter.hasNext()) {
						dataDepths.add(iter.next());
					}
				}
			}
			return dataDepths;
		}

		/**
		 * Rows are placed top to bottom with gridy: the storage target when m_isEverest, data
		 * depth, pipe stages, then the checkbox group. Changing the storage target replaces
		 * m_listDataDepth and the depth combo's model, so the depth choices follow the chosen
		 * target.
		 */
		public JComponent createWizardContent() {
			final GridPanel gp = HSystem.upgradeLookAndFeel() ? new GridPanel(false, GridPanel.LEFT_ALIGNED_INSETS) : new GridPanel(true, new Insets(3, 3,
					3, 3));
			int gridy = 0;
			if (m_isEverest) {
				HResourceUtils.ms_tipUseCaption = "Sets the storage target of the ILA core's captured data window.";
				m_memoryType = new HComboBox("Storage target", m_listMemoryType.iterator(), PAResourceAtoD.DebugWizard_STORAGE_TARGET);
				HLabel label = gp.createLabel(0, gridy, "Storage target: ");
				m_memoryType.setSharedComponent(label);
				gp.addComponent(1, gridy++, m_memoryType, false);
			}
			HResourceUtils.ms_tipUseCaption = "Sets the data depth of the ILA core's captured data window.";
			m_dataDepth = new HComboBox("Sample of Data Depth", m_listDataDepth.iterator(), PAResourceAtoD.DebugWizard_SAMPLE_OF_DATA_DEPTH);
			HLabel label = gp.createLabel(0, gridy, "Sample of data depth: ");
			m_dataDepth.setSharedComponent(label);
			gp.addComponent(1, gridy++, m_dataDepth, false);

			if (null != m_memoryType) {
				m_memoryType.addItemListener(new ItemListener() {
					@Override
					public void itemStateChanged(ItemEvent e) {
						ArrayList<Integer> dataDepths = getDataDepthValidValues(MEMORY_TYPE.getMemoryId(m_memoryType.getSelectedValue()));
						m_listDataDepth.clear();
						m_listDataDepth.addAll(dataDepths);
						m_dataDepth.removeAllItems();
						m_dataDepth.setModel(new DefaultComboBoxModel<Integer>(m_listDataDepth.toArray(new Integer[m_listDataDepth.size()])));
					}
				});
			}

			HResourceUtils.ms_tipUseCaption = "Enables extra levels of pipe stages (for example, flip-flop registers) on the PROBE inputs of the ILA core.";
			m_pipeStages = new HComboBox("Input Pipe Stages", m_listPipeStage.iterator(), PAResourceAtoD.DebugWizard_INPUT_PIPE_STAGES);
			label = gp.createLabel(0, gridy, "Input pipe stages: ");
			m_pipeStages.setSharedComponent(label);
			gp.addComponent(1, gridy++, m_pipeStages, false);

			HCheckBoxPanel bp = new HCheckBoxPanel();
			bp.setLayout(new JideBoxLayout(bp, 1));
			HResourceUtils.ms_tipUseCaption = "Enables setting Capture Control condition that is a global Boolean equation of participating debug probe comparators.";
			m_captureControl = bp.addButton("Capture control", false, PAResourceAtoD.DebugWizard_CAPTURE_CONTROL);
			if (m_isEverest) {
				// With m_isEverest the capture-control box is shown and enabled only when the
				// 'chipscope.enablesqc' parameter is true; otherwise it is always shown.
				boolean enableForEverest = ParamMgr.sharedInstance().getValueAsBoolIfExists("chipscope.enablesqc");
				m_captureControl.setEnabled(enableForEverest);
				m_captureControl.setVisible(enableForEverest);
			}

			HResourceUtils.ms_tipUseCaption = "Enables setting an advanced trigger state machine with features like conditional branching, counters and flags.";
			m_advancedTrigger = bp.addButton("Advanced trigger", false, PAResourceAtoD.DebugWizard_ADVANCED_TRIGGER);
			bp.finishAdding();
			bp.setBorder(new HTitledBorder("Trigger and Storage Settings"));
			gp.addComponent(0, gridy, bp, true);
			return gp;
		}

		@Override
		public void setupWizardButtons() {
			super.setupWizardButtons();
			setNextAction(new AbstractAction("Next") {
				public void actionPerformed(ActionEvent e) {
					setCurrentPage(m_summaryPage);
				}
			});

		}

		/**
		 * False when the page was never built, as on the remove-only path.
		 */
		public boolean isAdvancedTrigger() {
			return m_advancedTrigger != null && m_advancedTrigger.isSelected();
		}

		public boolean isCaptureControl() {
			return m_captureControl != null && m_captureControl.isSelected();
		}
	}

	/**
	 * Toolbar toggle for the missing-clock filter; its command key reads
	 * 'NetChooserPage.FilterAction'.
	 */
	private class FilterNetUndefinedClockDomainAction extends AbstractAction {
		private FilterNetUndefinedClockDomainAction() {
			String tip = "Filter nets with no clock domain selection";
			putValue(ACTION_COMMAND_KEY, NetChooserPage.class.getSimpleName() + ".FilterAction");
			String desc = "Filter";
			putValue(SHORT_DESCRIPTION, desc);
			putValue(LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceAtoD.DebugWizard_FILTER_NETS_WITH_NO_CLOCK_DOMAIN_SELECTION));
			putValue(SMALL_ICON, HIcon.MISSING_CLOCK.getIcon());
		}

		public void actionPerformed(ActionEvent e) {
			m_netChooserPage.setFilterView(!m_netChooserPage.isShowFilterView());
		}
	}

	/**
	 * Building the completion page runs the manager, so its status decides the message style, the
	 * closing text and whether Finish is enabled.
	 */
	private class SummaryPage extends HCompletionWizardPage {
		private static final String TITLE = "Set up Debug Summary";

		private HMultilineLabel m_finishLabel;
		private StringVector m_wizardMgrMsg;
		private StringVector m_wizardMgrWarning;
		private boolean m_runWizardStatus;
		private HCheckBox m_useLayoutCheck;

		private SummaryPage() {
			super(TITLE);
			m_runWizardStatus = false;
		}

		@Override
		protected void initCompletionPage() {
			clearCompletionPage();
			initWizardMgr();
			if (!HSystem.upgradeLookAndFeel()) {
				addTitle(TITLE);
				addGap();
				addGap();
			}
			addMessages();
			addGap();
			addGap();
			addGap();
			addSpace();
			String tip = "Open in the specified layout";
			String caption = "Open in " + LayoutStateMgr.DEBUG_LAYOUT + " layout";
			m_useLayoutCheck = new HCheckBox(caption, UserPreferences.sharedInstance().getPreference("OPEN_IN_DEBUG_LAYOUT", true),
					PAResourceAtoD.DebugWizard_OPEN_IN_SPECIFIED_LAYOUT);
			addComponent(m_useLayoutCheck);
			addGap();
			m_finishLabel = addText("", null);
			updateFinishText();
		}

		public boolean isOpenInDebugLayout() {
			return m_useLayoutCheck.isSelected();
		}

		/**
		 * Unless cores are only removed, the chooser's nets, clocks and option groups are handed
		 * to the manager first. runWizard then plans the changes; its messages and status are
		 * replaced by the results of getSummary, which are what the page shows.
		 */
		private void initWizardMgr() {
			if (!m_existingDebugNetPage.isRemoveOnly()) {
				NetVector clockNetVec = m_netChooserPage.getClockDomain();
				NetVector netVec = m_netChooserPage.getNetsToDebug();
				OptGroupVector optGroupVec = m_netChooserPage.getOptGroup();

				m_wizardMgr.setDebugNets(netVec, clockNetVec, optGroupVec);
			}
			m_wizardMgrMsg = new StringVector();
			m_runWizardStatus = m_wizardMgr.runWizard(DebugWizardMgr.REMOVE_ALL_EXISTING_CORES, m_wizardMgrMsg);
			m_wizardMgrMsg = new StringVector();
			m_wizardMgrWarning = new StringVector();
			m_runWizardStatus = m_wizardMgr.getSummary(m_wizardMgrMsg, m_wizardMgrWarning);
		}

		/**
		 * Success offers Finish; failure offers only Cancel, in line with the disabled Finish
		 * button.
		 */
		private void updateFinishText() {
			if (m_runWizardStatus)
				m_finishLabel.setText("To apply the above changes, click Finish");
			else
				m_finishLabel.setText("To quit, click Cancel");
		}

		/**
		 * Warnings come first; the other messages show as information on success and as warnings
		 * on failure.
		 */
		private void addMessages() {
			StringIter iter = m_wizardMgrWarning.createIter();
			while (iter.hasNext()) {
				addWarning(iter.next());
				addGap();
			}

			iter = m_wizardMgrMsg.createIter();
			while (iter.hasNext()) {
				if (m_runWizardStatus) {
					addInfo(iter.next());
				} else {
					addWarning(iter.next());
				}
				addGap();
			}
		}

		@Override
		public void setupWizardButtons() {
			super.setupWizardButtons();
			// enable or disable the Finish button
			if (m_runWizardStatus) {
				fireButtonEvent(3301, "FINISH");
			} else {
				fireButtonEvent(3302, "FINISH");
			}
		}
	}

	/**
	 * The TreeTablePanel contains the nets to debug. The key object here is
	 * NetsToDebugTreeRow. There are two kinds of NetsToDebugTreeRows - bus
	 * nets and non-bus nets. A bus net will be the parent node in the tree,
	 * while it's net bits will be the children.
	 * To examine the nets to debug, use the getNetsToDebug() method which
	 * returns a NetVector.
	 */
	private class NetsToDebugPanel extends PASelectableTreeTablePanel {

		/**
		 * Every net that has a row, loose or as a bus bit; addNets and addBusNets check it so a
		 * net never gets two rows.
		 */
		HashSet<AHNet> m_netsAdded;
		/**
		 * Buses that have a parent row.
		 */
		HashSet<AHBus> m_busNetsAdded;
		/**
		 * Number of net rows, bus bits included and bus parents excluded; it drives the count
		 * label and enables Next.
		 */
		private int m_netsCount;
		/**
		 * First net row added since the last load or rebuild; new bus rows are inserted at its
		 * position, and removeNets moves it to the next row when it is removed.
		 */
		private NetsToDebugTreeRow m_firstNet;
		/**
		 * Ordered nets to debug; getNetsToDebug, getClockDomain and getOptGroup follow this order.
		 */
		private ArrayList<AHNet> m_nets;
		/**
		 * Clock net per net; loads and rebuilds keep these entries, so a reloaded net keeps its
		 * clock.
		 */
		private HashMap<AHNet, Net> m_clkDomain;
		/**
		 * Option group per net, holding its trigger and data flags.
		 */
		private HashMap<AHNet, OptGroup> m_netOptGroups;
		/**
		 * Created on first use and reused afterwards.
		 */
		private PickClockDomainNetDialog m_pickClockNetDlg;
		/**
		 * Drag state that picks the cursor in dragEnter's motion listener.
		 */
		private boolean m_isCopyDrag = false;
		private boolean m_inDrag = false;
		/**
		 * Nets to load, set by the trace task and read by loadNets after it ends.
		 */
		private ArrayList<AHNet> m_netsToLoad;
		/**
		 * Lookup tables in removeNReloadNets, where only key presence matters.
		 */
		private Map<Selectable, Integer> m_toBeRemovedNets;
		private Map<Selectable, Integer> m_toBeRemovedBuses;

		/**
		 * The model is created before the columns are sized; rows are striped with the table
		 * background as the only color.
		 */
		private NetsToDebugPanel(ProjectTab tab) {
			super(tab, true, PAResourceAtoD.DebugWizard_CHIPSCOPE_TREE_TABLE);
			String tip = "Chipscope Tree Table";
			m_toBeRemovedNets = new HashMap<Selectable, Integer>();
			m_toBeRemovedBuses = new HashMap<Selectable, Integer>();
			createModel();
			m_treeTable.setFillsViewportHeight(true);
			m_treeTable.setTableStyleProvider(new RowStripeTableStyleProvider(new Color[] { m_treeTable.getBackground() }));
			sizeAllColumns();
			setDropEnabled(true);
			setOverlayEnabled(true);
		}

		/**
		 * Renderers are chosen by column index: the name renderer, the red-marking renderer for
		 * clock domains, and a combo renderer for the probe type, which also gets a combo editor.
		 * The column layout is stored under its own preference key, and Delete removes the
		 * selected nets while the window has focus.
		 */
		@Override
		protected SortableTable createTable() {
			m_treeTable = new HTreeTable(getResource()) {
				@Override
				public String getTableColumnPreferenceKey() {
					return "NETS_TO_DEBUG_TREE_COLUMNS";
				}

				@Override
				public TableCellRenderer createTableColumnCellRenderer(int column) {
					switch (column) {
					case 0:
						return new NameColumnRenderer(NetsToDebugPanel.this);
					case 1:
						return new ErrorColumnRenderer(NetsToDebugPanel.this);
					case 3:
						return new CellHelpers.ComboRenderer();
					default:
						return new AbstractSelectableTablePanel.CellRenderer(NetsToDebugPanel.this);
					}
				}

				@Override
				public TableCellEditor createTableColumnCellEditor(int column) {
					switch (column) {
					case 3:
						return new ProbeTypeCellEditor();
					default:
						return super.createTableColumnCellEditor(column);
					}
				}
			};

			m_treeTable.registerKeyboardAction(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					removeNets();
				}
			}, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
			return (m_treeTable);
		}

		/**
		 * Turning the filter on clears the selection first; the filter text is UNDEFINED, and
		 * empty text shows every row again.
		 */
		public void setFilterView(boolean b) {
			if (b)
				m_selection.clearSelections(this);
			QuickTableFilterField filterField = m_treeTable.getFilterField();
			filterField.setText(b ? UNDEFINED : "");
			filterField.applyFilter();
		}

		/**
		 * Gate-level nets selected in the project tab, not in this table.
		 */
		private NetVector getNetVector() {
			NetVector netVec = new NetVector();

			for (Iterator iter = m_projTab.getSelection().iterator(); iter.hasNext();) {
				Selectable sel = (Selectable) iter.next();
				if (sel.getObjectType() != RDISelectableType.NET) {
					continue;
				}
				AHElement elem = (AHElement) sel;
				if (elem.isGateLevel()) {
					netVec.pushBack((AHNet) sel);
				}
			}
			return netVec;
		}

		/**
		 * A project selection wins; otherwise the first selected net of this table, or for a bus
		 * its first bit in sorted order. Null when nothing qualifies.
		 */
		private AHNet getFilterNet() {
			NetIter iter = getNetVector().createIter();
			if (iter.hasNext())
				return iter.next();
			for (Selectable sel : m_selection.getAllSelectedObjects()) {
				if (sel instanceof AHNet)
					return (AHNet) sel;
				if (sel instanceof AHBus) {
					Iterator<AHNet> bitIter = ((AHBus) sel).createSortedNetBitIter();
					if (bitIter.hasNext())
						return bitIter.next();
				}
			}
			return null;
		}

		/**
		 * Select Clock Domain is enabled only when the project selection has gate-level nets in
		 * one region, and its action uses the first of them as captured when the menu was built.
		 * Remove Nets appears when the table has nets, and the probe-type submenu only when a
		 * selected row is not a bus bit.
		 */
		@Override
		protected void initPopup(JPopupMenu p) {
			final NetVector netVec = getNetVector();
			boolean isSelectedItems = m_selection.getAllSelectedObjects().size() > 0;
			HMenuItem setClkDomain = new DebugMenuItem("Select Clock Domain...", PAResourceAtoD.DebugWizard_SELECT_CLOCK_DOMAIN);
			setClkDomain.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					selectClockDomainDialog(netVec.createIter().next());
				}
			});
			DebugCoreMgr mgr = m_project.getDebugCoreMgr(m_projTab.getNetlist());
			setClkDomain.setEnabled(netVec.size() > 0 && mgr.isInSameRegion(netVec));
			p.add(setClkDomain);

			if (m_wizardMgr.isTriggerSelectable() || m_wizardMgr.isDataCaptureSelectable()) {
				p.addSeparator();
			}
			if (getNetCount() > 0) {
				p.addSeparator();
				HMenuItem removeNet = new DebugMenuItem("Remove Nets", PAResourceAtoD.DebugWizard_REMOVE_NETS);
				removeNet.setIcon(HIcon.REMOVE_ROW.getIcon());
				removeNet.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						removeNets();
					}
				});
				boolean hasSelNet = hasSelections();
				removeNet.setEnabled(hasSelNet);
				p.add(removeNet);
			}
			if (!isSelectedItems) {
				// no need for trigger and data
				return;
			}

			boolean canEdit = false;
			int[] rows = m_treeTable.getSelectedRows();
			for (int row : rows) {
				Object obj = m_treeTable.getRowAt(row);
				if (!(obj instanceof NetsToDebugTreeRow))
					continue;
				NetsToDebugTreeRow netRow = (NetsToDebugTreeRow) obj;
				Expandable parent = netRow.getParent();
				if (parent instanceof NetsToDebugTreeRow && ((NetsToDebugTreeRow) parent).isBusNet())
					continue;

				canEdit = true;
				break;
			}
			if (!canEdit) {
				return;
			}

			HMenu setProbeTypeMenu = new HMenu("Set Probe Type", PAResourceAtoD.DebugWizard_SET_PROBE_TYPE);
			HMenuItem dataAndTrigger = new DebugMenuItem("Data and Trigger", PAResourceAtoD.DebugWizard_DATA_AND_TRIGGER);
			setProbeTypeMenu.add(dataAndTrigger);
			dataAndTrigger.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					selectTrigData(true, true);
				}
			});
			HMenuItem data = new DebugMenuItem("Data", PAResourceAtoD.DebugWizard_DATA);
			setProbeTypeMenu.add(data);
			data.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					selectTrigData(false, true);
				}
			});
			HMenuItem trigger = new DebugMenuItem("Trigger", PAResourceAtoD.DebugWizard_TRIGGER);
			setProbeTypeMenu.add(trigger);
			trigger.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					selectTrigData(true, false);
				}
			});

			p.add(setProbeTypeMenu);
		}

		@Override
		public void clearTable() {
			// remove all elements
			m_treeTableModel.clear();
		}

		/**
		 * Builds a new vector in m_nets order on each call.
		 */
		public NetVector getNetsToDebug() {
			NetVector netVec = new NetVector();
			for (AHNet net : m_nets) {
				netVec.pushBack(net);
			}
			return netVec;
		}

		/**
		 * Nets without a group key are skipped, and a key mapped to null adds a null entry.
		 */
		public OptGroupVector getOptGroup() {
			OptGroupVector optVec = new OptGroupVector();
			for (AHNet net : m_nets) {
				if (m_netOptGroups.containsKey(net)) {
					OptGroup optGrp = m_netOptGroups.get(net);
					if (optGrp != null) {
						optVec.pushBack(optGrp);
					} else {
						optVec.pushBackNull();
					}
				}
			}
			return optVec;
		}

		/**
		 * Order matches m_nets; a net with no clock, or no key in m_clkDomain, gets a null entry.
		 */
		public NetVector getClockDomain() {
			NetVector netVec = new NetVector();
			for (AHNet net : m_nets) {
				Net clkNet = m_clkDomain.get(net);
				if (clkNet != null) {
					netVec.pushBack(clkNet);
				} else {
					netVec.pushBackNull();
				}
			}
			return netVec;
		}

		/**
		 * Called from the constructor; removeNReloadNets installs a fresh model but clears these
		 * collections instead of replacing them.
		 */
		private void createModel() {
			ArrayList<NetsToDebugTreeRow> list = new ArrayList<NetsToDebugTreeRow>();
			NetsToDebugTreeModel model = new NetsToDebugTreeModel(list);
			setModel(model);
			m_nets = new ArrayList<AHNet>();
			m_netsAdded = new HashSet<AHNet>();
			m_busNetsAdded = new HashSet<AHBus>();
			m_clkDomain = new HashMap<AHNet, Net>();
			m_netOptGroups = new HashMap<AHNet, OptGroup>();
			m_netsToLoad = new ArrayList<AHNet>();
		}

		/**
		 * Scans the original rows, so nets hidden by the filter still count; true at the first row
		 * flagged as data.
		 */
		protected boolean hasDataProbeTypes() {
			for (Object obj : m_treeTableModel.getOriginalRows()) {
				if (obj instanceof NetsToDebugTreeRow) {
					if (((NetsToDebugTreeRow) obj).m_isData)
						return true;
				}
			}
			return false;
		}

		/**
		 * Bus bits are skipped; a selected bus row passes the flags to all its bits through
		 * setTrigData.
		 */
		private void selectTrigData(boolean isTrig, boolean isData) {
			int[] rows = m_treeTable.getSelectedRows();
			for (int row : rows) {
				Object obj = m_treeTable.getRowAt(row);
				if (!(obj instanceof NetsToDebugTreeRow)) {
					continue;
				}
				NetsToDebugTreeRow netRow = (NetsToDebugTreeRow) obj;
				Expandable parent = netRow.getParent();
				if (parent instanceof NetsToDebugTreeRow && ((NetsToDebugTreeRow) parent).isBusNet()) {
					continue;
				}
				setTrigData(netRow, isTrig, isData);
			}
			repaint();
		}

		/**
		 * For a bus each bit's group is stored under the bit's net; for a single net its own group
		 * is stored. A null row is ignored.
		 */
		private void setTrigData(NetsToDebugTreeRow row, boolean isTrig, boolean isData) {
			if (row == null) {
				return;
			}
			row.setTrig(isTrig);
			row.setData(isData);
			if (row.isBusNet()) {
				int count = row.getChildrenCount();
				for (int i = 0; i < count; i++) {
					NetsToDebugTreeRow childRow = (NetsToDebugTreeRow) row.getChildAt(i);
					childRow.setTrig(isTrig);
					childRow.setData(isData);
					AHNet net = (AHNet) childRow.getSelectable();
					m_netOptGroups.put(net, childRow.m_optGroup);
				}
			} else {
				AHNet net = (AHNet) row.getSelectable();
				m_netOptGroups.put(net, row.m_optGroup);
			}
		}

		/**
		 * A reused dialog gets the new filter net and its Tcl listeners back, since they are
		 * removed after each use. On OK with a picked net, that clock goes to the selected rows
		 * and the banner is refreshed.
		 */
		private void selectClockDomainDialog(AHNet filterByNet) {
			if (m_selection.getAllSelectedObjects() == null) {
				return;
			}
			ArrayList<Selectable> nets = new ArrayList<Selectable>();

			String tip = "Selected Clock Domain Net";
			if (m_pickClockNetDlg == null) {
				m_pickClockNetDlg = new PickClockDomainNetDialog(m_projTab, "Select Clock Domain", "Selected Clock Domain Net: ", filterByNet, nets);
			} else {
				m_pickClockNetDlg.updateFilterByNet(filterByNet);
				m_pickClockNetDlg.addTclListeneres();
			}
			m_pickClockNetDlg.find();
			m_pickClockNetDlg.showDialog();
			if (m_pickClockNetDlg.isOK()) {
				Selectable obj = m_pickClockNetDlg.getPickedItem();
				if (obj != null) {
					selectClockDomain(obj);
					m_netChooserPage.showStaleBanner();
					repaint();
				}
			} // Done assigning clkNet
			m_pickClockNetDlg.removeTclListeners();
		}

		/**
		 * Applies the clock to the table's current selection.
		 */
		public void selectClockDomain(Selectable sel) {
			selectClockDomain(sel, m_selection.getAllSelectedObjects());
		}

		/**
		 * Assigns the given clock net to the rows of the given nets; for a bus
		 * row the clock net is assigned to all its bits.
		 */
		public void selectClockDomain(Selectable selClock, Collection<Selectable> selNets) {
			for (Selectable selectable : selNets) {
				// Selected objects without a row in this table are skipped.
				NetsToDebugTreeRow row = (NetsToDebugTreeRow) this.getRow(selectable);
				if (row == null) {
					continue;
				}
				if (row.isBusNet()) {
					int count = row.getChildrenCount();
					for (int i = 0; i < count; i++) {
						NetsToDebugTreeRow childRow = (NetsToDebugTreeRow) row.getChildAt(i);
						childRow.setClockDomain((Net) selClock);
						m_clkDomain.put((AHNet) childRow.getSelectable(), (Net) selClock);
					}
				} else {
					row.setClockDomain((Net) selClock);
					m_clkDomain.put((AHNet) row.getSelectable(), (Net) selClock);
				}
			}
		}

		/**
		 * Bus parents are not counted, so a 4-bit bus counts as 4.
		 */
		public int getNetCount() {
			return m_netsCount;
		}

		/**
		 * Builds one set from the selected gate-level nets, the unassigned marked nets and the
		 * current debug nets, each only when its page choice allows, so a net found in several
		 * sources is loaded once. Existing nets bring their clock nets and option groups into the
		 * maps before loadNets runs.
		 */
		public void loadAll() {
			Netlist netlist = m_projTab.getNetlist();
			HashSet<Selectable> nets = new HashSet<Selectable>();
			DebugCoreMgr mgr = m_project.getDebugCoreMgr(m_projTab.getNetlist());

			if (m_newNetsPage.isSelectedNets()) {
				Collection<Selectable> col = DebugWizard.this.getSelectedNets();
				for (Selectable sel : col) {
					AHNet net = (AHNet) sel;
					nets.add(net);
				}
			}

			if (m_newNetsPage.isMarkedNets()) {
				NetVector netVec = netlist.getUnassignedMarkDebugNets();
				NetIter iter = netVec.createIter();
				while (iter.hasNext()) {
					AHNet net = iter.next();
					nets.add(net);
				}
			}

			if (m_existingDebugNetPage.isContinueWithExistingNets()) {
				NetVector netVec = new NetVector();
				NetVector clockNetVec = new NetVector();
				OptGroupVector optGroupVec = new OptGroupVector();

				getWizardMgr().getCurrentDebugNets(netVec, clockNetVec, optGroupVec);
				NetIter netIter = netVec.createIter();
				NetIter clkIter = clockNetVec.createIter();
				OptGroupIter optIter = optGroupVec.createIter();

				// The loop stops at the shorter of the net and clock vectors; the option-group
				// iterator is advanced in step with them.
				while (netIter.hasNext() && clkIter.hasNext()) {
					Net net = netIter.next();
					Net clkNet = clkIter.next();
					OptGroup optGroup = optIter.next();
					// For a net on which isRPNet is false the clock's parent net is kept, the same
					// rule setClockDomainForNet applies.
					if (clkNet != null && !mgr.isRPNet(net)) {
						clkNet = clkNet.getParentNet();
					}
					nets.add(net);
					if (clkNet != null && net != null)
						m_clkDomain.put(net, clkNet);
					if (optGroup != null && net != null)
						m_netOptGroups.put(net, optGroup);
				}
			}
			loadNets(nets);
		}

		/**
		 * Clears the rows and net lists, runs the filter and clock trace in a progress dialog,
		 * then adds complete buses before loose nets so bits already under a bus are skipped by
		 * addNets. Auto-resort is off during the bulk insert and the table is resorted once at the
		 * end. A cancelled trace cancels the whole wizard.
		 */
		public void loadNets(Collection<Selectable> col) {
			// Filtering the nets and tracing their clock domains runs as a long
			// task in a progress dialog.
			m_treeTableModel.saveExpandedRows();
			m_firstNet = null;
			m_netsCount = 0;
			SortableTableModel sortTableModel = (SortableTableModel) TableModelWrapperUtils.getActualTableModel(m_treeTable.getModel(),
					SortableTableModel.class);
			sortTableModel.setAutoResort(false);
			m_treeTableModel.clear();
			m_nets.clear();
			m_netsAdded.clear();
			m_busNetsAdded.clear();
			m_netsToLoad.clear();
			FilteredNetAndTraceClockDomainTask trace = new FilteredNetAndTraceClockDomainTask(m_projTab, col);
			ProgressDialog dlg = new ProgressDialog(DebugWizard.this, trace, true, false);
			dlg.startLongTask();

			if (trace.m_cancelled) {
				DebugWizard.this.onCancel();
				return;
			}
			addBusNets(DebugCoresTreePanel.getBusNets(m_netsToLoad));
			addNets(m_netsToLoad);
			m_treeTableModel.collapseAll();
			m_treeTableModel.reExpand();
			sortTableModel.resort();
			sortTableModel.setAutoResort(true);
		}

		/**
		 * Linear search of the model rows by equals; null when no row holds the net.
		 */
		private NetsToDebugTreeRow getRowForNet(Selectable net) {
			for (Object obj : m_treeTableModel.getRows()) {
				if (obj instanceof NetsToDebugTreeRow) {
					NetsToDebugTreeRow row = (NetsToDebugTreeRow) obj;
					if (row.getSelectable().equals(net)) {
						return row;
					}
				}
			}
			return null;
		}

		/**
		 * For each bus that lost a bit, the bus row is removed and its remaining bits come back as
		 * top-level rows with their clock and option group. For example removing bit 2 of a 4-bit
		 * bus leaves bits 0, 1 and 3 as loose rows; the count is unchanged because those bits were
		 * already counted. Child nets are collected before removeRow drops the row.
		 */
		private void removeBusRow(Collection<NetsToDebugTreeRow> toRemove) {
			ArrayList<AHNet> children = new ArrayList<AHNet>();
			for (NetsToDebugTreeRow row : toRemove) {
				children.clear();
				for (Object child : row.getChildren()) {
					AHNet toAdd = (AHNet) ((NetsToDebugTreeRow) child).getSelectable();
					children.add(toAdd);
				}
				AHBus bus = (AHBus) row.getSelectable();
				m_nets.remove(bus);
				m_busNetsAdded.remove(bus);
				removeRow(row);
				for (Object child : children) {
					AHNet toAdd = (AHNet) child;
					NetsToDebugTreeRow rowChild = new NetsToDebugTreeRow(m_project, toAdd, m_treeTableModel);
					addRow(null, rowChild, true);
					setClockDomainForNet(rowChild, toAdd);
				}
			}
		}

		/**
		 * Removes a large selection by rebuilding the table with a new model
		 * that holds only the remaining nets and buses, instead of removing
		 * the rows one by one.
		 *
		 * @param selObjs
		 *            the nets and buses to remove
		 */
		private void removeNReloadNets(Collection<Selectable> selObjs) {
			m_toBeRemovedNets.clear();
			m_toBeRemovedBuses.clear();
			int count = 0;
			// A removed bus also removes all its bits; the map values are only running numbers.
			for (Selectable sel : selObjs) {
				if (sel instanceof AHBus) {
					m_toBeRemovedBuses.put(sel, count++);
					for (Iterator<AHNet> netIter = ((AHBus) sel).createSortedNetBitIter(); netIter.hasNext();) {
						m_toBeRemovedNets.put(netIter.next(), count++);
					}
				} else if (sel instanceof AHNet) {
					m_toBeRemovedNets.put(sel, count++);

				}
			}
			ArrayList<AHBus> toBeAddedBuses = new ArrayList<AHBus>();
			ArrayList<AHNet> toBeAddedNets = new ArrayList<AHNet>();
			// Survivors come from hash sets, so they are re-added in no fixed order and the table
			// is resorted afterwards.
			for (AHBus bus : m_busNetsAdded) {
				if (m_toBeRemovedBuses.get(bus) == null) {
					toBeAddedBuses.add(bus);
				}
			}
			for (AHNet net : m_netsAdded) {
				if (m_toBeRemovedNets.get(net) == null) {
					toBeAddedNets.add(net);
				}
			}
			m_treeTableModel.saveExpandedRows();
			m_firstNet = null;
			m_netsCount = 0;
			SortableTableModel sortTableModel = (SortableTableModel) TableModelWrapperUtils.getActualTableModel(m_treeTable.getModel(),
					SortableTableModel.class);
			sortTableModel.setAutoResort(false);
			ArrayList<NetsToDebugTreeRow> list = new ArrayList<NetsToDebugTreeRow>();
			NetsToDebugTreeModel model = new NetsToDebugTreeModel(list);
			// A fresh empty model replaces the old one, so every surviving row is built anew while
			// the model is marked adjusting.
			setModel(model);
			m_treeTableModel.setAdjusting(true);
			m_nets.clear();
			m_netsAdded.clear();
			m_busNetsAdded.clear();
			m_netsToLoad.clear();

			m_toBeRemovedNets.clear();
			m_toBeRemovedBuses.clear();

			if (toBeAddedBuses.size() > 0) {
				addBusNets(toBeAddedBuses);
			}

			if (toBeAddedNets.size() > 0) {
				addNets(toBeAddedNets);
			}

			m_treeTableModel.setAdjusting(false);
			m_treeTableModel.refresh();

			m_treeTableModel.collapseAll();
			m_treeTableModel.reExpand();
			sortTableModel.resort();
			sortTableModel.setAutoResort(true);
			sizeAllColumns();
			m_netChooserPage.updateNetCount();
			m_selection.clearSelections(this);
			repaint();
		}

		/**
		 * Below MAX_REMOVED_NET_COUNT selected items rows are removed one by one; at or above it
		 * the table is rebuilt.
		 */
		private void removeNets() {
			Collection<Selectable> selObjs = m_selection.getAllSelectedObjects();
			if (selObjs == null) {
				return;
			}
			if (selObjs.size() >= MAX_REMOVED_NET_COUNT) {
				removeNReloadNets(selObjs);
			} else {
				removeNets(selObjs);
			}
		}

		private void removeNets(Collection<Selectable> selObjs) {
			ArrayList<NetsToDebugTreeRow> toRemove = new ArrayList<NetsToDebugTreeRow>();

			/*
			 * Can't just clearSelection in this loop because then no selected
			 * rows could be found. Have to get selected rows.
			 * But if we get the selected rows and remove them, indices
			 * get thrown off. Have to get selected objects and then process.
			 */
			for (Selectable selectable : selObjs) {
				NetsToDebugTreeRow row = (NetsToDebugTreeRow) this.getRow(selectable);
				if (row == null) {
					continue;
				}
				// When the anchor row is removed it moves to the next row, or becomes null when it
				// was the last row, so addBusNets does not insert at a removed row.
				if (m_firstNet == row) {
					int idx = m_treeTable.getRowIndex(row);

					// last row in the table
					if ((m_treeTable.getRowCount() - 1) <= idx) {
						m_firstNet = null;
					} else {
						idx++;
						if (idx < m_treeTable.getRowCount()) {
							m_firstNet = (NetsToDebugTreeRow) m_treeTableModel.getRowAt(idx);
						}
					}
				}
				// WHEN A BUS IS SELECTED, REMOVE ALL ITS NETS (AS PARENT REMOVE)
				if (row.isBusNet()) {
					row.setAdjusting(true);
					this.removeChildRows(row);
					AHBus bus = (AHBus) row.getSelectable();
					Iterator<AHNet> netIter = bus.createSortedNetBitIter();
					// Each bit lowers the count, so removing an 8-bit bus subtracts 8.
					while (netIter.hasNext()) {
						AHNet net = netIter.next();
						m_netsCount--;
						m_nets.remove(net);
						m_netsAdded.remove(net);
						m_netOptGroups.remove(net);
					}
					m_nets.remove(bus);
					m_busNetsAdded.remove(bus);
					m_netOptGroups.remove(bus);
					row.setAdjusting(true);

				} else {
					// WHEN A NET IS SELECTED, REMOVE IT
					AHNet net = (AHNet) row.getSelectable();
					m_netsCount--;
					m_nets.remove(net);
					m_netsAdded.remove(net);
					m_netOptGroups.remove(net);
					// A removed bus bit queues its parent bus, once, for removeBusRow, which turns
					// the remaining bits into loose rows.
					if (AHNet.isBusNetBit(net)) {
						Expandable parent = row.getParent();
						if (parent != null && parent instanceof NetsToDebugTreeRow && !toRemove.contains(parent)) {
							toRemove.add((NetsToDebugTreeRow) parent);
						}
					}
				}
				removeRow(row);
			}
			removeBusRow(toRemove);
			m_netChooserPage.updateNetCount();
			m_selection.clearSelections(this);
			repaint();
		}

		/**
		 * Nets already in m_netsAdded are skipped, and the root is marked adjusting for the batch.
		 * Returns whether any row was added, which addNetsPostFiltered uses to decide on a table
		 * refresh.
		 */
		private boolean addNets(Collection<AHNet> nets) {
			boolean hasAdded = false;
			AbstractExpandable root = (AbstractExpandable) m_treeTableModel.getRoot();
			root.setAdjusting(true);
			NetsToDebugTreeRow row;
			for (Selectable sel : nets) {
				AHNet net = (AHNet) sel;
				if (!m_netsAdded.contains(net)) {
					row = new NetsToDebugTreeRow(m_project, net, m_treeTableModel);
					addRow(null, row, true);
					hasAdded = true;
					setClockDomainForNet(row, net);
					if (m_firstNet == null) {
						m_firstNet = row;
					}
					m_netsAdded.add(net);
					m_netsCount++;
					m_nets.add(net);
				}
			}
			root.setAdjusting(false);
			return hasAdded;
		}

		/**
		 * A bus already added is ignored. The bus row goes in at the model position of m_firstNet,
		 * or is appended when there is none. Bits that already have a loose row are moved under
		 * the bus without changing the count; the others get new, counted rows. The bus row then
		 * takes the probe type of its first bit, for example Trigger if bit 0 was trigger only.
		 */
		private boolean addBusNets(Collection<AHBus> busNets) {
			NetsToDebugTreeRow busRow;
			boolean hasAdded = false;
			for (AHBus bus : busNets) {
				busRow = new NetsToDebugTreeRow(m_project, bus, m_treeTableModel);
				if (!m_busNetsAdded.contains(bus)) {
					busRow.setAdjusting(true);
					if (m_firstNet == null) {
						addRow(null, busRow);
					} else {
						int idx = m_treeTable.getRowIndex(m_firstNet);
						addRow(busRow, Integer.valueOf(m_treeTable.getActualRowAt(idx)), true);
					}
					m_busNetsAdded.add(bus);
					hasAdded = true;

					for (Iterator<AHNet> netIter = bus.createSortedNetBitIter(); netIter.hasNext();) {
						AHNet net = netIter.next();
						if (m_netsAdded.contains(net)) {
							NetsToDebugTreeRow rowAdded = getRowForNet(net);
							removeRow(rowAdded);
							addRow(busRow, rowAdded);
						} else {
							NetsToDebugTreeRow row = new NetsToDebugTreeRow(m_project, net, m_treeTableModel);
							addRow(busRow, row);
							setClockDomainForNet(row, net);
							m_netsAdded.add(net);
							m_netsCount++;
							m_nets.add(net);
						}
					}
					boolean isTrig = true;
					boolean isData = true;
					if (busRow.hasChildren()) {
						Object obj = busRow.getChildAt(0);
						if (obj instanceof NetsToDebugTreeRow) {
							isTrig = ((NetsToDebugTreeRow) obj).m_isTrig;
							isData = ((NetsToDebugTreeRow) obj).m_isData;
						}
					}
					busRow.setData(isData);
					busRow.setTrig(isTrig);
					busRow.setAdjusting(false);
				}

			}
			return hasAdded;
		}

		/**
		 * A cached clock is reused; otherwise the manager traces one, and for nets where isRPNet
		 * is false its parent net is stored. A null result is not cached, so it is traced again
		 * next time. A net without a group gets the manager's default group, which is stored for
		 * it.
		 */
		private void setClockDomainForNet(NetsToDebugTreeRow row, AHNet net) {
			Net clkDomain;
			if (m_clkDomain.containsKey(net)) {
				clkDomain = m_clkDomain.get(net);
			} else {
				DebugCoreMgr mgr = m_project.getDebugCoreMgr(m_projTab.getNetlist());
				NetVector clkVec = new NetVector();
				clkDomain = mgr.getClocksForNetOrBusNet(net, clkVec);
				if (clkDomain != null) {
					if (!mgr.isRPNet(net)) {
						clkDomain = clkDomain.getParentNet();
					}
					m_clkDomain.put(net, clkDomain);
				}
			}
			row.setClockDomain(clkDomain);
			if (m_netOptGroups.containsKey(net)) {
				row.setOptGroup(m_netOptGroups.get(net));
			} else {
				OptGroup grp = getWizardMgr().getOptGroup();
				row.setOptGroup(grp);
				m_netOptGroups.put(net, grp);
			}
		}

		/**
		 * Sizes all columns, then sets the preferred widths of the four
		 * columns.
		 */
		@Override
		public void sizeAllColumns() {
			super.sizeAllColumns();
			// Scaled preferred widths of 300, 100, 70 and 130 go to the name, clock, driver and
			// probe columns; a missing column is skipped.
			TableColumn tc = HTableUtils.getTableColumn(m_treeTable, 0);
			if (tc != null) {
				tc.setPreferredWidth(SwingUtils.scaleSize(300.0F));
			}
			tc = HTableUtils.getTableColumn(m_treeTable, 1);
			if (tc != null) {
				tc.setPreferredWidth(SwingUtils.scaleSize(100.0F));
			}
			tc = HTableUtils.getTableColumn(m_treeTable, 2);
			if (tc != null) {
				tc.setPreferredWidth(SwingUtils.scaleSize(70.0F));
			}
			tc = HTableUtils.getTableColumn(m_treeTable, 3);
			if (tc != null) {
				tc.setPreferredWidth(SwingUtils.scaleSize(130.0F));
			}
		}

		/**
		 * An empty table gives an error. Otherwise m_netNoClock is refilled, and any net without a
		 * clock blocks Next with a message: a single net is named by its hierarchical name, while
		 * three read '3 nets do not have a clock domain...'.
		 */
		private boolean checkClockDomain() {
			if (m_nets.size() == 0) {
				HOptionPane.showMessageDialog(this, "Please add nets to debug.", "No Debug Nets", JOptionPane.ERROR_MESSAGE);
				return false;
			}
			m_netNoClock = new ArrayList<Selectable>();
			AHNet missingClk = null;
			int count = 0;
			for (AHNet net : m_nets) {
				if (m_clkDomain.get(net) == null) {
					count++;
					missingClk = net;
					m_netNoClock.add(net);
				}
			}
			if (count > 0) {
				String msg;
				if (count == 1)
					msg = "Please select a clock domain for net '" + m_projTab.getNetlist().getHierName(missingClk) + "'";
				else
					msg = count + " nets do not have a clock domain. Please select one before proceeding.";
				HOptionPane.showMessageDialog(this, msg, "Clock Domain Not Specified", JOptionPane.ERROR_MESSAGE);
				return false;
			}
			return true;
		}

		/*
		 * Collects the nets without a clock domain into m_netNoClock and
		 * returns their number, or -1 if there are no nets.
		 */
		private int needClockDomain() {
			if (m_nets.size() == 0) {
				return -1;
			}
			m_netNoClock = new ArrayList<Selectable>();
			int count = 0;
			for (AHNet net : m_nets) {
				if (m_clkDomain.get(net) == null) {
					count++;
					m_netNoClock.add(net);
				}
			}
			return count;
		}

		/**
		 * True when this panel's selection list is non-empty.
		 */
		public boolean hasSelections() {
			return (m_selection.getSelectionList().size() > 0);
		}

		/**
		 * Returns true if a selected item is a net or bus that can be handled
		 * in the Debug Tree Table.
		 */
		public boolean hasSelectedNet() {
			if (m_selection.getAllSelectedObjects() == null) {
				return false;
			}
			// Gate-level nets selected in the project take precedence: if there are any, only the
			// same-region test decides and the table selection is not examined.
			NetVector netVector = getNetVector();

			// gate level nets selected in the project
			if (netVector.size() > 0) {
				DebugCoreMgr mgr = m_project.getDebugCoreMgr(m_projTab.getNetlist());
				return mgr.isInSameRegion(netVector);
			}
			// items selected in this panel
			for (Selectable sel : m_selection.getAllSelectedObjects()) {
				if (sel instanceof DebugCoresTreeRow) {
					DebugCoresTreeRow row = (DebugCoresTreeRow) sel;
					if (row.isBus() || row.isNet()) {
						return true;
					}
				} else if (sel instanceof AHNet) {
					if (m_nets.contains(sel)) {
						return true;
					}
				} else if (sel instanceof AHBus) {
					// A bus counts when any of its bits is listed.
					AHBus bus = (AHBus) sel;
					for (Iterator<AHNet> netIter = bus.createSortedNetBitIter(); netIter.hasNext();) {
						AHNet net = netIter.next();
						if (m_nets.contains(net)) {
							return true;
						}
					}
				}
			}
			return false;
		}

		/**
		 * Returns the buses whose bits are all either among the incoming nets or already listed,
		 * so a partly chosen bus stays as loose bits. The first visit to a bus counts its listed
		 * bits plus the current bit; later bits of that bus add one each. For example a 4-bit bus
		 * with bits 0 and 1 listed and bits 2 and 3 incoming counts 3 at bit 2 and 4 at bit 3,
		 * matching the bit count, so the bus is returned.
		 */
		public Collection<AHBus> getBusNets2(Collection<AHNet> nets) {
			HashSet<AHBus> col = new HashSet<AHBus>();
			HashSet<AHBus> busChecked = new HashSet<AHBus>();
			HashMap<AHBus, Integer> busMap = new HashMap<AHBus, Integer>();
			for (AHNet net : nets) {
				if (AHNet.isBusNetBit(net)) {
					AHBus bus = AHNet.getBusNetFromBit(net);
					int count = 1;
					if (!col.contains(bus)) {
						boolean bEqual;
						for (Iterator<AHNet> netIter = bus.createSortedNetBitIter(); netIter.hasNext();) {
							AHNet bitNet = netIter.next();
							bEqual = bitNet.equals(net);
							if (bEqual || (!busChecked.contains(bus) && m_nets.contains(bitNet))) {
								if (busMap.containsKey(bus)) {
									Integer val = busMap.get(bus);
									count = val.intValue() + 1;
								}
								busMap.put(bus, count);

							}
						}
						if (!busChecked.contains(bus)) {
							busChecked.add(bus);
						}
						if (bus.getBitCount() == count) {
							col.add(bus);
						}
					}
				}
			}
			return col;
		}

		/**
		 * The timer hides the shared balloon when it fires. The text comes from the resource
		 * description when one is given, otherwise from msg, and on a later event-thread turn the
		 * balloon is placed above the find control when the nets came from the find dialog, or
		 * above the add-nets toolbar button otherwise.
		 */
		private void showBalloon(final String msg, final boolean isFrFind, final HResource resource) {
			new HSwingTimer(3000, true, false, "timer") {
				public void timerActionPerformed() {
					m_netChooserPage.getBalloonTip().hide();
					stop();
				}
			};
			SwingUtilities.invokeLater(() -> {
				if (resource != null) {
					((JLabel) m_netChooserPage.getBalloonTip().getContent()).setText(HResourceUtils.getDescription(resource));
				} else {
					((JLabel) m_netChooserPage.getBalloonTip().getContent()).setText(msg);
				}
				HBalloonTip balloonTip = m_netChooserPage.getBalloonTip();
				if (isFrFind) {
					balloonTip.setPosition(HBalloonTip.Position.TOP);
					balloonTip.show(m_netChooserPage.m_findToAddButton);
				} else {
					balloonTip.setPosition(HBalloonTip.Position.TOP_RIGHT);
					balloonTip.show(m_netChooserPage.m_addNetsButton);
				}
			});
		}

		public void addNetsToDebug(Collection<Selectable> selectables) {
			addNetsToDebug(selectables, false);
		}

		/**
		 * An empty collection only shows a 'select nets first' balloon. Otherwise filtering runs
		 * as a FilteredNetsTask in a progress dialog, and its endTask passes the nets that remain
		 * to addNetsPostFiltered.
		 */
		public void addNetsToDebug(Collection<Selectable> selectables, final boolean isFrFind) {
			if (selectables.size() == 0) {
				String tip = NetChooserPage.NEED_SELECTION;
				showBalloon(NetChooserPage.NEED_SELECTION, isFrFind, PAResourceAtoD.DebugWizard_SELECT_NETS_FIRST);
				return;
			}
			Design design = m_projTab.getDesign() == null ? m_project.getCurrentDesign() : m_projTab.getDesign();
			FilteredNetsTask task = new FilteredNetsTask(m_projTab, selectables, DebugWizard.this) {
				@Override
				public void endTask(final int state) {
					super.endTask(state);
					if (getSelectables().size() > 0) {
						addNetsPostFiltered(getSelectables(), isFrFind);
					}
				}
			};
			ProgressDialog dlg = new ProgressDialog(DebugWizard.this, task, true, false);
			dlg.startLongTask();
		}

		/**
		 * Nets already listed are set aside; complete buses are added before the remaining loose
		 * nets, and the table is refreshed and resorted only when something changed. The balloon
		 * reports the change in count: 0 gives 'No nets added', 1 'Added one net' and, for
		 * example, 5 'Added 5 nets'. The view then scrolls to a new bus, taken from a hash set so
		 * which one is arbitrary, or else to the first new net.
		 */
		public void addNetsPostFiltered(Collection<Selectable> debuggable, final boolean isFrFind) {
			m_treeTableModel.saveExpandedRows();
			SortableTableModel sortTableModel = (SortableTableModel) TableModelWrapperUtils.getActualTableModel(m_treeTable.getModel(),
					SortableTableModel.class);
			sortTableModel.setAutoResort(false);

			int oldCount = m_netsCount;
			ArrayList<AHNet> nets = new ArrayList<AHNet>();
			ArrayList<AHNet> existedNets = new ArrayList<AHNet>();

			for (Selectable sel : debuggable) {
				// Only Net instances are considered here.
				if (sel instanceof Net) {
					AHNet selNet = (AHNet) sel;
					if (m_nets.contains(selNet))
						existedNets.add(selNet);
					else {
						nets.add(selNet);
					}
				}
			}
			Collection<AHBus> buses2 = getBusNets2(nets);
			boolean bTableChanged = addBusNets(buses2);
			bTableChanged = addNets(nets) || bTableChanged;
			if (bTableChanged) {
				updateTableData();
				m_treeTableModel.collapseAll();
				m_treeTableModel.reExpand();
				sortTableModel.resort();
				sortTableModel.setAutoResort(true);
			}
			m_netChooserPage.updateToolbar();
			m_netChooserPage.updateNetCount();
			if (m_netsCount == oldCount) {
				String tip = NetChooserPage.NO_NETS_ADDED;
				showBalloon(NetChooserPage.NO_NETS_ADDED, isFrFind, PAResourceAtoD.DebugWizard_NO_NETS_ADDED);
			} else if (m_netsCount == oldCount + 1) {
				String tip = NetChooserPage.ADDED_ONE_NET;
				showBalloon(NetChooserPage.ADDED_ONE_NET, isFrFind, PAResourceAtoD.DebugWizard_ADDED_ONE_NET);
			} else {
				showBalloon("Added " + (m_netsCount - oldCount) + " nets", isFrFind, (HResource) null);
			}

			int firstNewRow = -1;
			if (!buses2.isEmpty()) {
				// Scroll to first new bus
				AHBus firstBus = buses2.iterator().next();
				if (firstBus != null) {
					firstNewRow = getRowIndex(firstBus);
				}
			} else if (!nets.isEmpty()) {
				AHNet firstNet = nets.iterator().next();
				if (firstNet != null)
					firstNewRow = getRowIndex(firstNet);
			}
			if (firstNewRow >= 0) {
				scrollToRow(firstNewRow);
			}
		}

		/**
		 * Refires the model, fits the columns and restores the expanded rows.
		 */
		public void updateTableData() {
			m_treeTableModel.fireTableDataChanged();
			HTableUtils.fitAllColumns(m_treeTable);
			m_treeTableModel.collapseAll();
			m_treeTableModel.reExpand();
		}

		/**
		 * Called by the trace task while it runs; replaces the list that loadNets reads
		 * afterwards.
		 */
		public void setNetsForLoading(ArrayList<AHNet> nets) {
			m_netsToLoad = nets;
		}

		/**
		 * Adds the dropped items only when both checkReadOnlyProject and canDebug return true.
		 */
		@Override
		protected void drop(Selectable dropTarget, Collection<Selectable> dropSource) {
			if (m_projTab.checkReadOnlyProject() && m_projTab.canDebug()) {
				addNetsToDebug(dropSource);
				repaint();
			}
		}

		private boolean canDrop(Selectable sel) {
			if (sel instanceof AHNet)
				return true;

			if (sel instanceof AHBus)
				return true;

			return false;
		}

		@Override
		protected Collection<Selectable> getDropSource(Selectable dropTarget) {
			return getDroppableItems(dropTarget);
		}

		/**
		 * The drop target is ignored; the items come from m_selection, keeping only nets and
		 * buses. The main window's status line is cleared on each call.
		 */
		@Override
		protected Collection<Selectable> getDroppableItems(Selectable dropTarget) {
			m_projTab.getMainWindow().clearStatus();
			Collection<Selectable> droppableItems = new ArrayList<Selectable>();
			for (Selectable sel : m_selection.getAllSelectedObjects())
				if (canDrop(sel))
					droppableItems.add(sel);

			return droppableItems;
		}

		/**
		 * Each drag adds a motion listener and a drag-source listener to the shared default drag
		 * source; the cursor shows copy while there are droppable items and no-drop otherwise, and
		 * both listeners remove themselves when the drop ends.
		 */
		@Override
		public void dragEnter(DropTargetDragEvent dtde) {
			m_inDrag = true;
			m_isCopyDrag = false;
			for (Selectable sel : getDroppableItems(null)) {
				if (canDrop(sel)) {
					m_isCopyDrag = true;
					break;
				}
			}

			repaint();

			final DragSourceMotionListener mouseTracker = new DragSourceMotionListener() {
				public void dragMouseMoved(DragSourceDragEvent e) {
					if (!m_inDrag || getDroppableItems(null).isEmpty())
						e.getDragSourceContext().setCursor(DragSource.DefaultLinkNoDrop);
					else
						e.getDragSourceContext().setCursor(m_isCopyDrag ? DragSource.DefaultCopyDrop : DragSource.DefaultMoveDrop);
				}
			};

			DragSource.getDefaultDragSource().addDragSourceMotionListener(mouseTracker);
			DragSource.getDefaultDragSource().addDragSourceListener(new DragSourceAdapter() {
				public void dragDropEnd(DragSourceDropEvent e) {
					DragSource.getDefaultDragSource().removeDragSourceMotionListener(mouseTracker);
					DragSource.getDefaultDragSource().removeDragSourceListener(this);
				}
			});
		}

		/**
		 * Filters the nets, keeps the Net objects sorted, publishes them with setNetsForLoading
		 * and traces a clock for every net that has none yet; loadNets reads the results once
		 * startLongTask returns. Cancelling through the task status sets m_cancelled, and endTask
		 * then shows nothing.
		 */
		private class FilteredNetAndTraceClockDomainTask extends MsgLongTask {

			private Collection<Selectable> m_sels;
			private ArrayList<AHNet> m_nets;
			private StringVector m_summary = new StringVector();
			private StringVector m_details = new StringVector();
			private boolean m_cancelled = false;

			FilteredNetAndTraceClockDomainTask(ProjectTab projectTab, Collection<Selectable> col) {
				super(projectTab);
				m_sels = col;
			}

			public String getTaskTitle() {
				return "Filtering Net and Tracing Clock Domain";
			}

			/**
			 * For example 1 item reads 'for 1 net...' and 5 read 'for 5 nets...'.
			 */
			public String getTaskInitialMessage() {
				return "Filtering net and Tracing clock domain for " + m_sels.size() + " net" + (m_sels.size() > 1 ? "s..." : "...");
			}

			public boolean canCancelTask() {
				return false;
			}

			public boolean isIndeterminate() {
				return false;
			}

			public void runTask() throws CommandFailedException {
				Design design = m_projTab.getDesign() == null ? m_project.getCurrentDesign() : m_projTab.getDesign();
				TaskStatus s = CommandsProcessor.getTaskStatus();
				s.setDeterminate(false);
				// Filtering fills m_summary and m_details, which endTask shows in a warning dialog
				// when the summary is not empty.
				m_sels = FilteredNetsWarningDialog.filteredNets(m_project, design, m_sels, m_summary, m_details);
				m_nets = new ArrayList<AHNet>();
				for (Selectable sel : m_sels) {
					if (sel instanceof Net) {
						m_nets.add((AHNet) sel);
					}
				}
				Sorter<AHNet> sorter = new Sorter<AHNet>();
				m_nets = sorter.sort(m_nets);
				// Published before the clock trace, so loadNets has the sorted list even if the
				// trace is cancelled partway.
				setNetsForLoading(m_nets);
				int count = 1;
				s.setDeterminate(true);

				for (AHNet net : m_nets) {
					if (s.isCanceled()) {
						m_cancelled = true;
						s.setDeterminate(false);
						return;
					}
					s.changeStatus("Processing net " + count++ + " of " + m_nets.size());
					s.changePercentComplete(100.0 * count / m_nets.size());
					NetVector clkVec = new NetVector();
					// Nets with a known clock, including those loaded from existing cores, are not
					// traced again.
					if (!m_clkDomain.containsKey(net)) {
						DebugCoreMgr mgr = m_project.getDebugCoreMgr(m_projTab.getNetlist());
						Net clkDomain = mgr.getClocksForNetOrBusNet(net, clkVec);
						if (clkDomain != null) {
							if (!mgr.isRPNet(net)) {
								clkDomain = clkDomain.getParentNet();
							}
							m_clkDomain.put(net, clkDomain);
						}
					}
				}
				s.setDeterminate(false);
			}

			public void endTask(int state) {
				if (m_cancelled) {
					return;
				}
				if (m_summary.size() > 0) {
					FilteredNetsWarningDialog dlg = new FilteredNetsWarningDialog(DebugWizard.this);
					dlg.initFilteredNets(m_summary, m_details);
					dlg.showDialog();
				}
			}

			public boolean showProgressBarImmediately() {
				return true;
			}
		}

		/**
		 * The view row is converted to the model row and then to the actual row, and the editor
		 * takes that row's own combo model with its current probe type selected, so editing starts
		 * from the row's value.
		 */
		private class ProbeTypeCellEditor extends CellHelpers.ComboEditor {
			@Override
			public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
				Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
				int modelRow = table.convertRowIndexToModel(row);
				int actualRow = TableModelWrapperUtils.getActualRowAt(table.getModel(), modelRow);
				NetsToDebugTreeRow item = (NetsToDebugTreeRow) m_treeTableModel.getRowAt(actualRow);
				item.m_comboModel.setSelectedItem(item.getProbeType());
				setModel(item.m_comboModel);
				return c;
			}
		}
	}

	/**
	 * ************************* Start DebugWizard Add Action
	 ****************************************
	 */

	public class AddNetsToDebugAction extends AbstractAction {

		public AddNetsToDebugAction() {

			putValue(ACTION_COMMAND_KEY, ADD_ACTION_KEY);
			putValue(SMALL_ICON, HIcon.ADD.getSmallIcon());
			putValue(LARGE_ICON_KEY, HIcon.ADD.getIcon());
			String tip = "Add selected nets to Debug Wizard";
			String desc = "Add selected nets";
			putValue(SHORT_DESCRIPTION, desc);
			putValue(LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceAtoD.DebugWizard_ADD_SELECTED_NETS_TO_DEBUG_WIZARD));
			putValue(Action.NAME, "");
			setEnabled(hasSelection());
		}

		/**
		 * @return True if the current page is the Net Chooser Page and
		 *         the project tab has a selection.
		 */
		private boolean hasSelection() {
			// Checks only that a selection object exists and that the chooser is the current page,
			// not that the selection holds items.
			return (m_projTab != null && m_projTab.getSelection() != null && getCurrentPage().equals(m_netChooserPage));
		}

		/**
		 * Adds the items selected in the project tab to the nets to debug.
		 */
		public void actionPerformed(final ActionEvent e) {
			// Adds the project tab's whole selection list; addNetsToDebug shows a balloon when it
			// is empty.
			m_netChooserPage.m_netsToDebug.addNetsToDebug(m_projTab.getSelection().getSelectionList());
		}
	}

	/**
	 * ************************* End Debug Wizard Add Action
	 ****************************************
	 */

	private class ErrorColumnRenderer extends AbstractSelectableTablePanel.CellRenderer {

		private ErrorColumnRenderer(NetsToDebugPanel netsToDebugPanel) {
			super(netsToDebugPanel);
		}

		/**
		 * UNDEFINED and PARTIAL_DEFINDED values are drawn in red; other values get the table's
		 * normal or selection foreground.
		 */
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			if (value.equals(UNDEFINED) || value.equals(PARTIAL_DEFINDED)) {
				comp.setForeground(Color.red);
			} else {
				comp.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
			}
			return comp;
		}
	}

	/**
	 * We create a NetsToDebugTreeRow for each net to debug.
	 * This row might be the parent node (bus net) or the child
	 * node (net bit or non-bus net). Either way, both these cases
	 * will hold a Selectable with it.
	 */
	private class NetsToDebugTreeRow extends HTreeTableRow {

		private Selectable m_selectable;
		private Net m_clockNet;
		/**
		 * Both flags start true, which reads as Data and Trigger until an option group or the user
		 * changes them.
		 */
		private boolean m_isTrig = true;
		private boolean m_isData = true;
		private OptGroup m_optGroup;
		/**
		 * Filled on first display of the driver column and reused afterwards.
		 */
		private String m_driverName = "";
		/**
		 * Per-row choices for the probe-type editor: every ProbeType except NONE.
		 */
		DefaultComboBoxModel m_comboModel;

		/**
		 * This is a child node in the tree (net bit or non bus net)
		 */
		private NetsToDebugTreeRow(Project p, AHNet net, HTreeTableModel model) {
			super(model);
			m_selectable = net;
			DebugWizard.this.m_project = p;
			m_comboModel = new DefaultComboBoxModel();
			for (DebugPort.ProbeType probeType : DebugPort.ProbeType.values())
				if (!probeType.equals(DebugPort.ProbeType.NONE))
					m_comboModel.addElement(probeType);
		}

		/**
		 * This is always a parent node (bus net)
		 */
		private NetsToDebugTreeRow(Project p, AHBus bus, HTreeTableModel model) {
			super(model);
			m_selectable = bus;
			DebugWizard.this.m_project = p;
			m_comboModel = new DefaultComboBoxModel();
			for (DebugPort.ProbeType probeType : DebugPort.ProbeType.values())
				if (!probeType.equals(DebugPort.ProbeType.NONE))
					m_comboModel.addElement(probeType);
		}

		public void setClockDomain(Net clk) {
			m_clockNet = clk;
		}

		/**
		 * Reads the 'is_trigger' and 'is_data' attributes into the flags; a null group leaves the
		 * flags as they were.
		 */
		public void setOptGroup(OptGroup optGroup) {
			m_optGroup = optGroup;
			if (optGroup == null)
				return;
			for (AttrSpec spec : m_optGroup.getAttrSpecs()) {
				String name = spec.getName();
				if (name.equals("is_trigger"))
					m_isTrig = optGroup.getBoolVal(spec);
				else if (name.equals("is_data"))
					m_isData = optGroup.getBoolVal(spec);
			}
		}

		/**
		 * Trigger only gives TRIGGER, data only gives DATA, and both set or both clear give
		 * DATA_AND_TRIGGER.
		 */
		public DebugPort.ProbeType getProbeType() {
			if (m_isTrig && !m_isData)
				return DebugPort.ProbeType.TRIGGER;
			else if (m_isData && !m_isTrig)
				return DebugPort.ProbeType.DATA;
			else
				return DebugPort.ProbeType.DATA_AND_TRIGGER;
		}

		/**
		 * A row without a group first takes the manager's default group, then the flag is written
		 * into its 'is_trigger' attribute, so the group sent to the manager matches the row;
		 * setData does the same with 'is_data'.
		 */
		public void setTrig(boolean isTrig) {
			if (m_optGroup == null) {
				OptGroup grp = getWizardMgr().getOptGroup();
				setOptGroup(grp);
			}
			m_isTrig = isTrig;
			for (AttrSpec spec : m_optGroup.getAttrSpecs()) {
				String name = spec.getName();
				if (name.equals("is_trigger")) {
					m_optGroup.setBoolVal(spec, isTrig);
					break;
				}
			}
		}

		public void setData(boolean isData) {
			if (m_optGroup == null) {
				OptGroup grp = getWizardMgr().getOptGroup();
				setOptGroup(grp);
			}

			m_isData = isData;
			for (AttrSpec spec : m_optGroup.getAttrSpecs()) {
				String name = spec.getName();
				if (name.equals("is_data")) {
					m_optGroup.setBoolVal(spec, isData);
					break;
				}

			}
		}

		public boolean isBusNet() {
			return m_selectable instanceof AHBus;
		}

		public boolean isNet() {
			return m_selectable instanceof Net;
		}

		@Override
		public Object getRowValueAt(int col) {
			// The name column returns the row itself for the tree renderer.
			if (col == NetsToDebugTreeModel.NAME_COL) {
				return this;
			} else if (col == NetsToDebugTreeModel.CLOCKDOMAIN_COL) {
				// A bus compares every bit after the first clocked one with that clock: any
				// difference, a missing clock included, gives PARTIAL_DEFINDED; no clocked bit
				// gives UNDEFINED; otherwise the clock's hierarchical name is shown.
				if (isBusNet()) {
					// compare the clock nets of all children
					int count = getChildrenCount();
					Net clkNet = null;
					boolean isPartialDefined = false;
					for (int i = 0; i < count; i++) {
						NetsToDebugTreeRow row = (NetsToDebugTreeRow) getChildAt(i);
						if (clkNet == null) {
							clkNet = row.m_clockNet;
						} else if (!clkNet.equals(row.m_clockNet)) {
							isPartialDefined = true;
						}
					}
					if (isPartialDefined)
						return PARTIAL_DEFINDED;
					if (clkNet != null)
						return m_projTab.getNetlist().getHierName(clkNet);
					else
						return UNDEFINED;
				} else if (m_clockNet != null) {
					return m_projTab.getNetlist().getHierName(m_clockNet);
				} else {
					return UNDEFINED;
				}
			} else if (col == NetsToDebugTreeModel.DRIVER_TYPE_COL) {
				// The driver name is looked up once; for a bus it comes from getBusDriverType.
				if (Strings.isEmpty(m_driverName)) {
					if (isBusNet())
						m_driverName = getBusDriverType();
					else
						m_driverName = m_projTab.getNetlist().getDriverNameForNet((Net) m_selectable);
				}
				return m_driverName;
			} else if (col == NetsToDebugTreeModel.PROBE_TYPE_COL) {
				return getProbeType();
			}
			return null;
		}

		/**
		 * Takes the first bit's driver, or DebugCoresTreeRow.Multiple as soon as a later bit has a
		 * different non-empty driver; for example drivers A, A, B give Multiple.
		 */
		private String getBusDriverType() {

			AHBus bus = (AHBus) m_selectable;
			AHNetIter iter = bus.createNetBitIter();
			String driverType = null;
			while (iter.hasNext()) {
				AHNet net = iter.next();
				String driver = m_projTab.getNetlist().getDriverNameForNet((Net) net);
				if (driverType == null) {
					driverType = driver;
				} else if (driver != null && !driver.isEmpty() && !driverType.equals(driver)) {
					return DebugCoresTreeRow.Multiple;
				}
			}
			return driverType;
		}

		/**
		 * A bus shows its hierarchical name with its bit count, for example 'data (8)'; a bit
		 * under a bus shows its short name, and a top-level net its hierarchical name.
		 */
		@Override
		public String getName(boolean showCount) {
			String name = "";
			if (isBusNet()) {
				AHBus bus = (AHBus) m_selectable;
				int count = getChildrenCount();
				name = m_projTab.getNetlist().getHierName(bus) + " (" + count + ")";
			} else if (isNet()) {
				if (getParent() instanceof NetsToDebugTreeRow) {
					name = m_selectable.getName();
				} else {
					name = m_projTab.getNetlist().getHierName((AHNet) m_selectable);
				}
			}
			return name;
		}

		@Override
		public Selectable getSelectable() {
			return m_selectable;
		}

		@Override
		public boolean isHeaderOnly() {
			return (false);
		}
	}

	/**
	 * ************************* Start of Task to run the Debug Wizard Task
	 ****************************************
	 */

	private class DebugWizardTask extends MsgLongTask implements HTclEventListener {

		/**
		 * One list of hierarchical net names per port to create, in the manager's port order.
		 */
		ArrayList<ArrayList<String>> m_cachedNetVector;
		private ArrayList<DebugCore> m_existingCores;

		public String getTaskTitle() {
			return PACommandNames.DEBUG_WIZARD.getCaption(true);
		}

		public String getTaskInitialMessage() {
			return "Creating debug cores...";
		}

		public boolean canCancelTask() {
			return (false);
		}

		public boolean isIndeterminate() {
			return (true);
		}

		public void runTask() throws CommandFailedException {
			// Add the message listener
			addMsgListener(true);
			// Only error messages are collected; endTask shows them when the task fails.
			m_msgListener.setMsgTypes((byte)MsgType.error.mask());

			DebugCoreMgr mgr = m_projTab.getProject().getDebugCoreMgr(m_projTab.getNetlist());
			DebugGraph debugGraph = mgr.getDebugGraph();

			if (debugGraph != null) {
				debugGraph.suspendGraphUpdates(true);
			}

			DebugCommands cmds = new DebugCommands();
			// Net names are cached before any core is removed, and createPorts connects nets by
			// these names rather than by net objects.
			cacheDebugNets();
			collectExistingCores();
			removeExistingCores(cmds);
			// The task is registered as the broker's single listener while the commands run;
			// createPorts clears it before the last port's nets are connected, and endTask clears
			// it again.
			HTclEventBroker.sharedInstance().setOneListener(this);
			if (m_isEverest) {
				disconnectPorts(cmds);
			}
			createDebugCores(cmds);
			createPorts(cmds);
		}

		/**
		 * Events received while registered are ignored.
		 */
		public void handleTclEvent(HTclEvent event) {
			return;
		}

		/**
		 * Core names from the manager are resolved to DebugCore objects; names with no matching
		 * core are skipped.
		 */
		private void collectExistingCores() {
			m_existingCores = new ArrayList<DebugCore>();
			DebugWizardMgr mgr = getWizardMgr();
			StringVector coresNames = new StringVector();
			mgr.getCoresToRemove(coresNames);
			StringIter strIter = coresNames.createIter();
			while (strIter.hasNext()) {
				String coreName = strIter.next();
				DebugCore core = getCoreByName(coreName);
				if (core != null)
					m_existingCores.add(core);
			}
		}

		/**
		 * All collected cores go in one command; nothing runs when there are none.
		 */
		private void removeExistingCores(DebugCommands cmds) {
			if (m_existingCores.size() > 0) {
				cmds.removeDebugCore(m_projTab.getProject(), m_projTab.getDesign(), m_existingCores);
			}
		}

		private DebugCore getCoreByName(final String coreName) {
			DebugCoreMgr coreMgr = m_projTab.getProject().getDebugCoreMgr(m_projTab.getNetlist());
			DebugCoreIter iter = coreMgr.createDebugCoreIter();
			while (iter.hasNext()) {
				DebugCore core = iter.next();
				String iterCoreName = core.getName();
				if (coreName.equals(iterCoreName)) {
					return core;
				}
			}
			return null;
		}

		/**
		 * For each planned core an 'ila' core is created, and its option group becomes name/value
		 * pairs, the three general options taking the options page values. The core is configured
		 * only when there is at least one pair, and advanced trigger or capture control is enabled
		 * on it when either box is checked.
		 */
		private void createDebugCores(DebugCommands cmds) {
			DebugWizardMgr mgr = getWizardMgr();
			DebugCoreSpecVector specVec = new DebugCoreSpecVector();
			StringVector newCoresNames = new StringVector();
			OptGroupVector grpVec = new OptGroupVector();
			mgr.getCoresToCreate(newCoresNames, specVec, grpVec);

			StringIter strIter = newCoresNames.createIter();
			OptGroupIter optIter = grpVec.createIter();

			String coreName;
			String specName;
			while (strIter.hasNext()) {
				coreName = strIter.next();
				specName = "ila";
				OptGroup options = optIter.next();

				DebugCore core = cmds.createDebugCore(m_projTab.getProject(), m_projTab.getDesign(), specName, coreName);
				ArrayList<String> params = new ArrayList<String>();
				String attrVal = null;
				for (AttrSpec attrSpec : options.getAttrSpecs()) {
					if ((attrVal = getGeneralOptionValue(attrSpec)) != null) {
						params.add(attrSpec.getName());
						params.add(attrVal);
						continue;
					}
					String val = options.getCurrentAttrValue(attrSpec);
					if (val != null) {
						params.add(attrSpec.getName());
						params.add(val);
					}
				}
				if (params.size() > 1) {
					cmds.configDebugCore(m_projTab.getProject(), m_projTab.getDesign(), core, params);
				}
				if (m_advancedTriggerPage.isAdvancedTrigger() || m_advancedTriggerPage.isCaptureControl()) {
					cmds.enableTriggerCapture(m_projTab.getProject(), m_projTab.getDesign(), coreName, m_advancedTriggerPage.isAdvancedTrigger(),
							m_advancedTriggerPage.isCaptureControl());
				}
			}
		}

		/**
		 * Calls getPortsToCreate and stores the net names of each planned port; createPorts calls
		 * it again and walks this cache in step, so both calls must list the same ports in the
		 * same order.
		 */
		private void cacheDebugNets() {
			Netlist netlist = m_projTab.getNetlist();
			m_cachedNetVector = new ArrayList<ArrayList<String>>();
			StringVector parentCores = new StringVector();
			DebugPortSpecVector newPortTypes = new DebugPortSpecVector();
			IntVector newportWidths = new IntVector();
			OptGroupVector optGrpVec = new OptGroupVector();
			NetVectorVector netVecVec = new NetVectorVector();

			getWizardMgr().getPortsToCreate(parentCores, newPortTypes, newportWidths, optGrpVec, netVecVec);

			StringIter strIter = parentCores.createIter();
			NetVectorIter netVecIter = netVecVec.createIter();
			while (strIter.hasNext()) {
				String parentCore = strIter.next();
				ArrayList<String> netArr = new ArrayList<String>();
				m_cachedNetVector.add(netArr);
				NetVector nets = netVecIter.next();
				NetIter netIter = nets.createIter();
				while (netIter.hasNext()) {
					netArr.add(netlist.getHierName(netIter.next()));
				}
			}
		}

		/**
		 * Non-null only for the three general parameters.
		 */
		private String getGeneralOptionValue(final AttrSpec attrSpec) {
			String name = attrSpec.getName();
			if (name.equals(MEMORY_TYPE_PARAM)) {
				return m_advancedTriggerPage.getMemoryType();
			} else if (name.equals(DATA_DEPTH)) {
				return m_advancedTriggerPage.getDataWidth();
			} else if (name.equals(PIPE_STAGES)) {
				return m_advancedTriggerPage.getPipeStages();
			} else {
				return null;
			}
		}

		/**
		 * Returns at once when the manager reports nothing to disconnect. Channels without a port
		 * or name are skipped, ports are resized pairwise with their new widths, and all ports to
		 * delete go in one command.
		 */
		private void disconnectPorts(final DebugCommands cmds) {
			DebugChannelVector chanVec = new DebugChannelVector();
			DebugPortVector portsToResize = new DebugPortVector();
			IntVector newWidths = new IntVector();
			DebugPortVector portsToDelete = new DebugPortVector();
			if (!getWizardMgr().getPortsToDisconnect(chanVec, portsToResize, newWidths, portsToDelete)) {
				return;
			}

			DebugChannelIter chanIter = chanVec.createIter();
			while (chanIter.hasNext()) {
				DebugChannel chan = chanIter.next();
				if (chan == null || chan.getDebugPort() == null || chan.getName().isEmpty()) {
					continue;
				}
				cmds.disconnectDebugPort(m_projTab.getProject(), m_projTab.getDesign(), chan);

			}
			DebugPortIter portIter = portsToResize.createIter();
			IntIter intIter = newWidths.createIter();
			while (portIter.hasNext()) {
				DebugPort port = portIter.next();
				int width = intIter.next();
				cmds.setDebugPortWidth(m_projTab.getProject(), m_projTab.getDesign(), port, width);
			}
			ArrayList<DebugPort> removePorts = new ArrayList<DebugPort>();
			portIter = portsToDelete.createIter();
			while (portIter.hasNext()) {
				DebugPort port = portIter.next();
				removePorts.add(port);
			}
			if (removePorts.size() > 0) {
				cmds.removeDebugPort(m_projTab.getProject(), m_projTab.getDesign(), removePorts);
			}
		}

		/**
		 * For each planned port the core is found by instance name and the last existing port of
		 * the spec is taken; a missing core or port skips the entry. A probe port wider than one
		 * bit or already probing a net is replaced by a new port, while a one-bit unconnected
		 * probe is reused. Probe ports get the planned width, the options are applied, and the
		 * cached names are connected.
		 */
		private void createPorts(final DebugCommands cmds) {
			StringVector parentCores = new StringVector();
			DebugPortSpecVector newPortTypes = new DebugPortSpecVector();
			IntVector newportWidths = new IntVector();
			OptGroupVector optGrpVec = new OptGroupVector();
			NetVectorVector netVecVec = new NetVectorVector();

			getWizardMgr().getPortsToCreate(parentCores, newPortTypes, newportWidths, optGrpVec, netVecVec);

			StringIter strIter = parentCores.createIter();
			DebugPortSpecIter specIter = newPortTypes.createIter();
			OptGroupIter optGrpIter = optGrpVec.createIter();
			IntIter intIter = newportWidths.createIter();
			Iterator<ArrayList<String>> netVecIter = m_cachedNetVector.iterator();

			// Ports whose debug core or port cannot be found are skipped.

			String parentCore, curParentCore = null;
			int count = 0;
			DebugPortSpec portSpec, curPortSpec = null;
			DebugPort port;
			OptGroup options;
			int portWidth;
			DebugCore core;
			DebugCoreMgr mgr = m_projTab.getProject().getDebugCoreMgr(m_projTab.getNetlist());
			while (strIter.hasNext()) {
				parentCore = strIter.next();
				portSpec = specIter.next();
				options = optGrpIter.next();
				portWidth = intIter.next();
				ArrayList<String> nets = netVecIter.next();
				core = mgr.getDebugCoreForInstance(m_projTab.getNetlist().findInstance(parentCore));
				// portCount is the number of ports of this spec, so the index points at the last
				// one; without a core the port is null and the entry is skipped.
				int portCount = (core != null) ? core.getNumPortSpecPorts(portSpec) : 1;
				port = (core != null) ? core.getPortAtIndex(portSpec, portCount - 1) : null;
				if (port == null) {
					continue;
				}
				if (port.isProbe()) {
					if (port.getWidth() != 1 || port.getChannel(0).getProbedNet() != null) {
						port = cmds.createDebugPort(m_projTab.getProject(), m_projTab.getDesign(), parentCore, portSpec.getName());
					}
				}
				if (port.isProbe())
					cmds.setDebugPortWidth(m_projTab.getProject(), m_projTab.getDesign(), port, portWidth);
				ArrayList<String> params = new ArrayList<String>();
				for (AttrSpec attrSpec : options.getAttrSpecs()) {
					String val = options.getCurrentAttrValue(attrSpec);
					if (val != null) {
						params.add(attrSpec.getName());
						params.add(val);
					}
				}
				if (params.size() > 1)
					cmds.configDebugPort(m_projTab.getProject(), m_projTab.getDesign(), port, params);
				if (!strIter.hasNext()) {
					// last debug port: clear the Tcl listener before connecting its nets
					HTclEventBroker.sharedInstance().setOneListener(null);
				}
				if (nets.size() > 0) {
					cmds.connectDebugPortForNets(m_projTab.getProject(), m_projTab.getDesign(), port, nets);
				}
			}

		}

		/**
		 * A failed task shows the collected error messages; the rest runs later on the event
		 * thread, and the message listener is removed.
		 */
		public void endTask(int state) {
			if (state == TaskStatus.FAILED) {
				showMessages(m_projTab.getPlanAheadTab());
			}
			SwingUtilities.invokeLater(() -> endTask());
			removeMsgListener();
		}

		/**
		 * The robot wait flag is held while the wizard closes and views update. The layout
		 * preference is saved, a visible debug view reloads, graph updates resume, and the debug
		 * layout opens when chosen and not already active; otherwise the debug frame is shown.
		 */
		private void endTask() {
			HSystem.setRobotShouldWait(true); // set robot busy till fully done with task from endTask()
			DebugWizard.super.onFinish();
			HTclEventBroker.sharedInstance().setOneListener(null);
			UserPreferences.sharedInstance().setPreference("OPEN_IN_DEBUG_LAYOUT", m_summaryPage.isOpenInDebugLayout());

			DebugView debugView = m_projTab.getDebugView();
			if (debugView != null && debugView.isVisible()) {
				debugView.loadAll();
			}
			// make debug graph enable repainting again
			DebugCoreMgr mgr = m_projTab.getProject().getDebugCoreMgr(m_projTab.getNetlist());
			DebugGraph debugGraph = mgr.getDebugGraph();
			if (debugGraph != null) {
				debugGraph.suspendGraphUpdates(false);
			}

			FloorplanTab fpTab = m_projTab.getFloorplanTab();
			if (m_summaryPage.isOpenInDebugLayout() && !fpTab.getViewLayoutName().equals(LayoutStateMgr.DEBUG_LAYOUT)) {
				ViewLayoutCmd cmd = new ViewLayoutCmd(fpTab.getPlanAheadTab(), LayoutStateMgr.DEBUG_LAYOUT);
				cmd.runCommand();
			} else {
				m_projTab.getDockingManager().showFrame(PAViews.DEBUG.getName());
			}
			HSystem.setRobotShouldWait(false);
		}

		public boolean showProgressBarImmediately() {
			return false;
		}
	}

	/**
	 * ************************* end of Task to run the Debug Wizard Task
	 ****************************************
	 */

	private class AutoScrollCBAction extends AbstractAutoScrollCBAction {
		/**
		 * Passes the checkbox state to the table's auto-expand setting.
		 */
		public void actionPerformed(ActionEvent e) {
			if (m_autoScrollCB != null) {
				m_netChooserPage.m_netsToDebug.setAutoExpand(m_autoScrollCB.isSelected());
			}
		}
	}

}

/*
 * Shows the paths of one set-bus-skew constraint as a report section. When there are path pairs,
 * it embeds a BusSkewPathTreeTablePanel and a vertical toolbar; otherwise it shows an overlay
 * message whose link opens the XDC editor on that constraint. The panel registers itself as the
 * tree table's action listener, so the toolbar buttons and the table's "View Path Report" item all
 * arrive in actionPerformed. That method handles the command and then refreshes the toolbar.
 * Whether m_detailPaths is empty decides every branch in the panel, toolbar and toolbar refresh.
 */
package ui.views.timing.busskew;

import com.jidesoft.swing.JideButton;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectionRules;
import ui.data.timing.Path;
import ui.data.timing.TimingResults;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcSetBusSkewConstr;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.PACommandNames;
import ui.resource.PAResourceAtoD;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.FloorplanTab;
import ui.views.constr.xdc.XdcEditorView;

public class BusSkewPathSectionPanel extends ReportSectionPanel implements ActionListener
{
	private TimingResults m_timingResults;
	/**
	 * Matched against getConstrID() of each set-bus-skew constraint to find the constraint this
	 * section describes.
	 */
	private long m_posiiton;
	private FloorplanTab m_fpTab;
	private List<Pair<Path,Path>> m_detailPaths;
	private BusSkewPathTreeTablePanel m_pathTreeTablePanel;

	public BusSkewPathSectionPanel(FloorplanTab tab, TimingResults timingResults, String sectionName, 
			                       long posiiton, List<Pair<Path,Path>> detailPaths)
	{
		super(tab, sectionName,true);
		// buildPanel and createToolbar read m_detailPaths, m_fpTab and m_timingResults, so these
		// are assigned before finishLoading(), and m_detailPaths must not be null.
		m_fpTab = tab;
		m_timingResults = timingResults;
		m_posiiton = posiiton;
		m_detailPaths = detailPaths;
		finishLoading();
		setSectionDisplayName("Set Bus Skew - " + sectionName);
	}

	@Override
	protected Component buildPanel()
	{
		// With at least one pair, the tree table is built and this panel becomes its listener, so
		// the table's "View Path Report" popup item sends its open_timing_report command here.
		if (m_detailPaths.size() > 0)
		{
			String tip = "Tree Table";
			m_pathTreeTablePanel = new BusSkewPathTreeTablePanel(m_fpTab, m_timingResults, m_detailPaths, PAResourceAtoD.BusSkewPathSectionPanel_TREE_TABLE);
			m_pathTreeTablePanel.setActionListener(this);
			return m_pathTreeTablePanel;
		}
		else
		{
			// With no pairs, a label and a link are overlaid on an empty GridBag panel, and the
			// link opens the constraint editor.
			JPanel overlayContainer = HDefaultOverlayable.createContainer();
			String txt = "There are no paths associated with this";
			overlayContainer.add(HDefaultOverlayable.createLabel(txt));
			String tip = "constraint";
			overlayContainer.add(HDefaultOverlayable.createLink(tip, PAResourceAtoD.BusSkewPathSectionPanel_CONSTRAINT, new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					openTimingConstraintEditor();	
				}
			}));
			
			HPanel overlayPanel = new HPanel(new GridBagLayout());
			HDefaultOverlayable overlay = new HDefaultOverlayable(overlayPanel, true);
			overlay.setOverlayComponent(overlayContainer);
			overlay.setOverlayVisible(true);
			
			return overlay;
		}
	}
	
	private void openTimingConstraintEditor()
	{
		// The editor view is added even when no matching constraint exists; the constraint is
		// shown only when getConstraint() finds one.
		XdcEditorView editorView = m_fpTab.getWorkspace().addXdcEditorView();
		SdcSetBusSkewConstr cons = getConstraint();
		if (cons != null)
			editorView.showConstr(cons, true);
	}
	
	private SdcSetBusSkewConstr getConstraint()
	{
		// Scans the floorplan's XDC register in order and returns the first SdcSetBusSkewConstr
		// whose ID equals m_posiiton; it returns null when the register is absent or nothing
		// matches.
		XdcConstrRegister register = m_fpTab.getFloorplan().getXdcConstrRegister();
		if (register != null)
		{
			ArrayList<SdcConstrI> constrs = register.getConstrs();
			for (SdcConstrI constr: constrs)
			{
				if (constr instanceof SdcSetBusSkewConstr)
				{
					if (((SdcSetBusSkewConstr)constr).getConstrID() == m_posiiton)
					{
						return (SdcSetBusSkewConstr) constr;
					}
				}
			}
		}
		return null;
	}

	@Override
	protected HToolBar createToolbar()
	{
		// The custom toolbar exists only when there are paths; the collapse_all and expand_all
		// button IDs are the same strings that actionPerformed tests.
		if (m_detailPaths.size() > 0)
		{
			String tbarID = "TimingPathsResultPanel";
			HToolBar toolBar = new HToolBar(tbarID, null, m_baseTab);
			toolBar.setOrientation(SwingConstants.VERTICAL);
	
			AbstractSearchablePanel.createSearchButton(toolBar,this, "");
			
			String tip = "Collapse all";
			JideButton collapseButton = toolBar.createButton("collapse_all", HToolBar.getIcon("collapse_all"), tip, PAResourceAtoD.BusSkewPathSectionPanel_COLLAPSE_ALL);
			HToolBar.addActionListener(this, collapseButton);
	
			tip = "Expand all";
			JideButton expandButton = toolBar.createButton("expand_all", HToolBar.getIcon("expand_all"), tip, PAResourceAtoD.BusSkewPathSectionPanel_EXPAND_ALL);
			HToolBar.addActionListener(this, expandButton);
	
			// Add "ShowSchematic" button
			toolBar.createCommandButton(PACommandNames.SCHEMATIC, this, "");
	
			// Add "MarkObjs" button
			toolBar.createMarkButton();
	
			// Add "SelectClock" button
			toolBar.createBooleanPrefsButton(PACommandNames.SELECT_CLOCK_PATH, SelectionRules.getRuleName(9));
			
			return toolBar;
		}
		else
		{
			return super.createToolbar();
		}
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// expand_all and collapse_all use m_pathTreeTablePanel, which exists only in the non-empty
		// case where those buttons are created; open_timing_report opens a report for the
		// floorplan's active selected object, and only if that object is a Path.
		String cmd = e.getActionCommand();
		if (cmd.equals("expand_all"))
		{
			m_pathTreeTablePanel.expandAll();
		}
		else if (cmd.equals("collapse_all"))
		{
			m_pathTreeTablePanel.collapseAll();
		}
		else if (cmd.equals("open_timing_report"))
		{
			Selectable s = m_fpTab.getFloorplan().getSelection().getActiveSelectedObject();
			if (s != null && s.getObjectType() == RDISelectableType.PATH)
			{
				Path p = (Path) s;
				m_fpTab.getWorkspace().addPathReport(p);
			}
		}	
		// Runs after every command, handled or not, so the toolbar reflects any change in
		// selection.
		updateToolbar();
	}
	
	@Override
	public void updateToolbar()
	{
		if (m_detailPaths.size() > 0)
		{
			// If the toolbar is not built yet, the method returns here without calling
			// super.updateToolbar().
			if (m_toolBar == null)
			{
				return;
			}
			Collection<Path> paths = getSelectedPaths();
			// For example, selecting one actual-path row gives one Path and enables
			// open_timing_report; selecting nothing disables it.
			boolean enabled = paths.size() > 0;
			m_toolBar.enableButton("open_timing_report", enabled);
			
			m_toolBar.updateToolbar();
		}
		super.updateToolbar();
	}
	
	public Collection<Path> getSelectedPaths()
	{
		// Keeps only selected Paths that still map to a row of this table; it dereferences
		// m_pathTreeTablePanel, so call it only when there are detail paths.
		ArrayList<Path> paths = new ArrayList<Path>();
		for (Selectable sel: m_pathTreeTablePanel.getSelectedModelObjects())
		{
			if (sel instanceof Path && m_pathTreeTablePanel.getRowIndex(sel) >= 0)
				paths.add((Path) sel);
		}

		return paths;
	}
	
	public void selectFirstPath()
	{
		// Selects view row 0, which before any reordering is the first pair's actual-path row;
		// does nothing when there are no paths.
		if (m_pathTreeTablePanel != null && m_detailPaths.size() > 0)
			m_pathTreeTablePanel.getSelectionModel().setSelectionInterval(0, 0);
	}
}

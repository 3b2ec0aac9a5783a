/*
 * Shows an AIE trace waveform in a split pane beside either a compile-solution view or an events
 * table with a find bar, and links selection between them. Each widget has a grouped and a flat
 * copy: addWaveformView builds pending ("new") widgets, and updateLiveLoading promotes them to
 * current, cleaning up any it replaces and wiring its selection listeners. Events from the shared
 * selection manager and Tcl waveform events drive navigation in both directions, and both handlers
 * act only while the current auto-scroll toggle is selected. cleanup detaches the listeners and
 * clears every widget reference.
 */
package ui.frank.report.run.aie.aietrace;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.data.PASelectionMgr;
import ui.data.Selectable;
import ui.data.common.HFolder;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.frank.model.FrankSelectable;
import ui.frank.model.FrankSelectableType;
import ui.frank.model.aiengine.AieAnalyzeStall;
import ui.frank.model.aiengine.AieArrayTile;
import ui.frank.model.aiengine.AieBlockInstance;
import ui.frank.model.aiengine.AieBlockInstancePort;
import ui.frank.model.aiengine.AieCompilerSolution;
import ui.frank.model.aiengine.AieDmaLockStall;
import ui.frank.model.aiengine.AieEventStall;
import ui.frank.model.aiengine.AieFifoSite;
import ui.frank.model.aiengine.AieMemTile;
import ui.frank.model.aiengine.AieMemoryBuffer;
import ui.frank.model.aiengine.AieNet;
import ui.frank.model.aiengine.AieSiteConnection;
import ui.frank.model.aiengine.AieTraceKernelNode;
import ui.frank.report.build.aie.helper.AieCompileSolutionView;
import ui.frank.report.helper.container.waveform.FrankWaveformReportContainer;
import ui.frank.target.AieRunSummarySelectable;
import ui.frank.target.RunSummarySelectable;
import ui.frank.util.FrankUtils;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.jide.HSplitPane;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.waveform.WaveformView;
import ui.views.waveform.executive.WaveformExecutive;

public class AieTraceReportContainer extends FrankWaveformReportContainer implements HTclEventListener, HEventListener {

	/**
	 * Set from the report in addWaveformView; when it is null or the file is missing, only the
	 * plain waveform is shown and no extra toolbar buttons are added.
	 */
	private File m_eventsFile;
	
	private AieTraceReport m_report;
	
	private HSplitPane m_splitPane;
	
	private HSplitPane m_flatSplitPane;
	
	private AieEventsTable m_eventsTable;
	
	/**
	 * Fields prefixed "new" hold widgets built by the latest addWaveformView; they take effect
	 * only once updateLiveLoading copies them into the matching current fields.
	 */
	private AieEventsTable m_newEventsTable;
	
	private AieEventsTable m_flatEventsTable;
	
	private AieEventsTable m_newFlatEventsTable;
	
	private AieCompileSolutionView m_traceTabbedPane;
	
	private AieCompileSolutionView m_newTraceTabbedPane;
	
	private AieCompileSolutionView m_flatTraceTabbedPane;
	
	private AieCompileSolutionView m_newFlatTraceTabbedPane;
	 
	/**
	 * Raised when a type 1 selection event from another source carries an AIE model object, and
	 * cleared by the next type 7 event that reaches the AIE-object branch.
	 */
	private boolean m_aieObjects = false;
	
	private HToggleButton m_autoScroll;
	
	private HToggleButton m_autoFlatScroll;
	
	/**
	 * The first toolbar built fills the grouped button fields and any later one fills the flat
	 * fields, so the two toolbars must be created grouped first.
	 */
	private HToggleButton m_showTableButton;
	
	private HToggleButton m_showFlatTableButton;

	
	
	/**
	 * Joins the shared Frank selection unless the report is in incognito mode; cleanup removes the
	 * listener again.
	 */
	AieTraceReportContainer(AieTraceReport report) {
		super(report);
		m_report = report;
		if (!getReport().isIncognitoMode())
		{
	   		FrankUtils.getFrankTab().getSelection().addEventListener(this);
		}
	}
	
	public File getEventsFile() {
		return m_eventsFile;
	}
	
	/**
	 * Picks the table for the current mode, preferring the one inside the compile-solution view;
	 * returns null before updateLiveLoading has promoted any widget for that mode.
	 */
	public AieEventsTable getEventsTable() {
		if (m_isGrouped) {
			if (m_traceTabbedPane != null) {
				return m_traceTabbedPane.getEventsTable();
			}
			
			return m_eventsTable;
		}
		
		if (m_flatTraceTabbedPane != null) {
			return m_flatTraceTabbedPane.getEventsTable();
		}
		
		return m_flatEventsTable;
	}
	
	
	
	/**
	 * The solution comes from the report's target and is null for any target that is neither
	 * run-summary type.
	 */
	public AieCompilerSolution getAieCompileSolution() {
		if (getReport().getFrankTarget() instanceof AieRunSummarySelectable) {
			return ((AieRunSummarySelectable)getReport().getFrankTarget()).getAieCompileSolution();
		}
		else if (getReport().getFrankTarget() instanceof RunSummarySelectable) {
			return ((RunSummarySelectable)getReport().getFrankTarget()).getAieCompileSolution();			
		}
		return null;
	}

	/**
	 * Builds the waveform and its side panel, storing the panel only as pending, and installs the
	 * split pane into the hidden card for the view's mode.
	 */
	@Override
	protected void addWaveformView(long wcfgCptr, long parentCptr) {
		m_eventsFile = ((AieTraceReport)getReport()).getEventsFile();
		
		// Without an events file the base behaviour is kept and no split pane is created.
		if (m_eventsFile == null || !m_eventsFile.exists()) {
			super.addWaveformView(wcfgCptr, parentCptr);
			return;
		}
		
		WaveformView view = createWaveformView(wcfgCptr, parentCptr);
		view.setWaveformPrefsProvider((AieTraceReport)getReport());
		
		// The view's own flat flag decides which card, split-pane field and pending field this
		// build fills.
		boolean isGrouped = !view.isFlat();
		HSplitPane splitPane = new HSplitPane(0);
        splitPane.setShowGripper(true); 
        splitPane.add(view);
        
        
        // A compile solution supplies its own events table inside the tabbed view; otherwise a
        // bare table with a find bar is used.
        if (getReport().getAieCompileSolution() != null) {
        	AieCompileSolutionView traceTabbedPane = new AieCompileSolutionView(this, getReport());
        	
        	splitPane.add(traceTabbedPane);
        	
        	if (view.isFlat()) 
        		m_newFlatTraceTabbedPane = traceTabbedPane;
        	else
        		m_newTraceTabbedPane = traceTabbedPane;
        }
        else {
            AieEventsTable eventsTable = new AieEventsTable(this);     
            AieEventsFindBar findBar = new AieEventsFindBar(this);
            JPanel eventsPanel = new JPanel(new BorderLayout());
            eventsPanel.add(findBar, BorderLayout.NORTH);
            eventsPanel.add(eventsTable, BorderLayout.CENTER);
            splitPane.add(eventsPanel);
            
            if (view.isFlat()) 
            	m_newFlatEventsTable = eventsTable;
            else
            	m_newEventsTable = eventsTable;
        }
        splitPane.setProportionalLayout(true);
        // The waveform, added first, gets 0.7 of the space and the side panel the rest;
        // showEventsTable switches between this and 1.0.
        double [] proportions = { 0.7 };
        splitPane.setProportions(proportions);
        
        // Clearing first makes a rebuild replace the previous split pane instead of stacking a
        // second one.
        m_cardPanel.getInvisiblePanel(isGrouped).removeAll();
		m_cardPanel.getInvisiblePanel(isGrouped).add(splitPane, BorderLayout.CENTER);
		
		if (isGrouped) {
			m_splitPane = splitPane;
		}
		else {
			m_flatSplitPane = splitPane;
		}

		restoreSavedFilters(view, isGrouped);
		revalidate();
	}

	/**
	 * Relies on addWaveformView having already set m_eventsFile; if the file is absent, only the
	 * base buttons are added.
	 */
	@Override
	protected void insertExtraToolbarBtns(HToolBar toolbar) {
		super.insertExtraToolbarBtns(toolbar);
		
		if (m_eventsFile == null || !m_eventsFile.exists())
			return;
		
		toolbar.addSeparator();
		final HToggleButton showTableButton = toolbar.createBooleanButton("Info", "Show Events table", (HResource)null, true);
		showTableButton.setAction(new AbstractAction()
        {   
            @Override
            public void actionPerformed(ActionEvent e)
            {
            	showEventsTable(showTableButton.isSelected());
            }
        });
		showTableButton.setIcon(HIcon.INFORMATION.getIcon());
		showTableButton.setToolTipText("Show Events table");

		
		HToggleButton autoScroll = toolbar.createBooleanButton("autoscroll_to_selection", "Auto scroll to selection", (HResource)null, true);
		autoScroll.setIcon(HIcon.AUTO_FIT_SELECTION.getIcon());


		// A null grouped field marks the first call, so each call goes to the other mode's pair of
		// fields.
		if (m_showTableButton == null) {
			m_showTableButton = showTableButton;
			m_autoScroll = autoScroll;
		}
		else {
			m_showFlatTableButton = showTableButton;
			m_autoFlatScroll = autoScroll;
		}		

	}
	
	/**
	 * Applies to both split panes at once, so the table stays in the same state when the layout
	 * mode changes; 1.0 gives the whole pane to the waveform and hides the gripper.
	 */
	public void showEventsTable(boolean enable) {
		HSplitPane [] splitPanes = { m_splitPane, m_flatSplitPane };
        
        for (HSplitPane splitPane : splitPanes) {
        	if (splitPane != null) {
        		if (enable ) {
        			double [] proportions = { 0.7 };
        			splitPane.setProportions(proportions);
        			splitPane.setShowGripper(true);
        		}
        		else {
        			double [] proportions = { 1.0 };
        			splitPane.setProportions(proportions);
        			splitPane.setShowGripper(false);
        		}
        		splitPane.repaint();
        	}
        }
        revalidate();
	}
	
	public HToggleButton getShowTableButton() {
		return m_isGrouped ? m_showTableButton : m_showFlatTableButton;
	}	
	
	public HToggleButton getAutoScrollButton() {
		return m_isGrouped ? m_autoScroll : m_autoFlatScroll;
	}	
	

	public void findBarClosed() {
		
	}

	/**
	 * Runs the base handling first; everything after it is skipped unless the current mode's
	 * auto-scroll toggle is selected.
	 */
	@Override
	public void handleEvent(HEvent event) {
		super.handleEvent(event);
		
		if (getAutoScrollButton() == null || !getAutoScrollButton().isSelected()) {
			return;
		}
		AieCompilerSolution sol = getAieCompileSolution();
			
		// Only notes that AIE objects were picked; the waveform jump happens later, in the type 7
		// branch, using the full current selection.
		if (!m_aieObjects 
				&& event.getType() == 1
				&& !(event.getSource() instanceof AieTraceReportContainer)
				&& event.getObject() instanceof List ) {
			List<Selectable> arr = (List<Selectable>) event.getObject();
			for (Object obj : arr) {
				if (obj instanceof AieArrayTile 
						|| obj instanceof AieNet
						|| obj instanceof AieSiteConnection
						|| obj instanceof AieMemTile
						|| obj instanceof AieBlockInstance
						|| obj instanceof AieBlockInstancePort
						|| obj instanceof AieMemoryBuffer
						|| obj instanceof AieFifoSite
					) { 
						m_aieObjects = true;
						break;
				}
				
			}
		}
		if (event.getType() == 7) {
			highlightStall(event);

			if (event.getObject() instanceof AieTraceKernelNode) {
				AieTraceKernelNode sel = (AieTraceKernelNode)event.getObject();
				
				ArrayList<Integer> selids = new ArrayList<>();
				// Kernel node names are split as tile/kernel+suffix: for "a/b+c", index is 1, str
				// becomes "b+c" and then "b", so the search uses tile "a" and kernel "b". A name
				// without '/', or with '/' first, is ignored.
				int index = sel.getName().indexOf("/");
				if (index > 0) {
					String str = sel.getName().substring(index+1);
					int plus = str.indexOf('+');
					if (plus > 0) {
						str = str.substring(0, plus);
					}
		    		selids.addAll(getWaveformView().getExecutive().findAllKernels(sel.getName().substring(0, index), 
		    				AieCompilerSolution.replaceSpecialChars(str),
		    				!m_isGrouped));
		    		if (selids.size() > 0) {
		    			getWaveformView().getExecutive().showWaveformObject(selids.get(0));
		    		}
				}
			}
			
			// Row names begin with a time before the first comma: for "1234.5,x" the goto uses
			// "1234.5" plus the table's unit, while the zoom uses the integer part, 1234, giving
			// 1134 to 1334 (the start clamped at 0).
			if (getEventsTable() != null && event.getObject() instanceof HFolder 
					&& (event.getSource() == getEventsTable()
							|| event.getSource() == getEventsTable().getTable())
					) {
				HFolder sel = (HFolder)event.getObject();
				if (sel.getObjectType() == FrankSelectableType.FRANK_TRACE_AIE_EVENTS_TABLE_ROW) {
					int index = sel.getName().indexOf(",");
					if (index > 0){
						String selTime = sel.getName().substring(0, index);
						if (selTime.indexOf(".") > 0) {
							selTime = selTime.substring(0, selTime.indexOf("."));
						}
						Long tim = Long.parseLong(selTime);
						String errorStr = getWaveformView().getExecutive().onGotoTime(sel.getName().substring(0, index)+getEventsTable().getTimeUnit());
						getWaveformView().getExecutive().zommRangeNs(Math.max(0, tim-100), 
				    			tim+100, getEventsTable().isNs());
						if (!errorStr.isEmpty()) {
							
						}
					}
				}
				
			}
			else if (m_aieObjects && sol != null) {
				m_aieObjects = false;
				ArrayList<Integer> selids = getWaveformIds(FrankUtils.getFrankTab().getSelection().getSelectionList());
				if (selids.size() > 0) {
					getWaveformView().getExecutive().showWaveformObject(selids.get(0));
					if (selids.size() > 1) {
						getWaveformView().getExecutive().setWaveObjectSelection(selids);						
					}
				}
				m_aieObjects = false;
			}
		}
		
	}
	
	
	/**
	 * Collects label patterns for every Frank object in the given collection, for the current flat
	 * or grouped layout, and returns the matching waveform ids in pattern order. Duplicates are
	 * kept, and the list is empty when the report has no compile solution.
	 */
	public ArrayList<Integer> getWaveformIds(Collection<Selectable> aieObjs) {
		AieCompilerSolution sol = m_report.getAieCompileSolution();
		ArrayList<Integer> selids = new ArrayList<>();
		if (sol == null ) {
			return selids;
		}

		ArrayList<String> patterns = new ArrayList<>();
		for (Selectable sel : aieObjs) {
			if (sel instanceof FrankSelectable) {
				patterns.addAll(sol.getWaveformFindPatterns((FrankSelectable)sel, getWaveformView().isFlat()));				
			}
		}
		
		for (String pattern : patterns) {
			selids.addAll(getWaveformView().getExecutive().findMatchWithLabel(pattern, true, false));
		}
		return selids;
	}	
	
	/**
	 * The target is either a single stall, or, when the payload list starts with a stall, the
	 * first stall in the shared selection. Nothing happens unless the current compile solution
	 * contains it.
	 */
	private void highlightStall(HEvent event) {
		Object target = null;
		if (event.getObject() instanceof AieEventStall) {
			target = event.getObject();
		}
		else if (event.getObject() instanceof ArrayList) {
			ArrayList<Selectable> arr = (ArrayList<Selectable>) event.getObject();
			if (arr.get(0) instanceof AieEventStall) {
				for (Selectable sel: FrankUtils.getFrankTab().getSelection().getSelectionList()) {
					if (sel instanceof AieEventStall) {
						target = (AieEventStall)sel;
						break;
					}
				}
			}
		}
		
		if (target != null && getAieCompileSolution() != null && getAieCompileSolution().contains((Selectable)target)) {
			// DMA lock stalls are located through label patterns rather than kernel rows and
			// highlight every matched id. This branch always returns, so the kernel logic below is
			// skipped.
			if (target instanceof AieDmaLockStall) {
				
				List<Integer> dmaChIds = getWaveformIds(Collections.singletonList((Selectable)target));
				if (dmaChIds.size() > 0) {
					getWaveformView().getExecutive().clearWaveObjectSelection();
					getWaveformView().getExecutive().clearHighlightTransaction();
					// With several items selected, each DMA lock stall is highlighted and target
					// ends as the last one that matched, which sets the time jumped to below.
					if (FrankUtils.getFrankTab().getSelection().getSelectionList().size() > 1) {
						for (Selectable sel : FrankUtils.getFrankTab().getSelection().getSelectionList()) {
							if (sel instanceof AieDmaLockStall) {
								AieDmaLockStall other = (AieDmaLockStall)sel;
								dmaChIds = getWaveformIds(Collections.singletonList((Selectable)other));
								if (dmaChIds.size() > 0) {
									for (Integer id : dmaChIds) {
										getWaveformView().getExecutive().highlightTransaction(id, other.getStartTime(), getEventsTable().isNs());
									}
									target = other;
								}
							}		
						}
					}
					else {
						getWaveformView().getExecutive().showWaveformObject(dmaChIds.get(0));						
						for (Integer id : dmaChIds) {
							getWaveformView().getExecutive().highlightTransaction(id, ((AieEventStall)target).getStartTime(), getEventsTable().isNs());
						}
					}
					getWaveformView().getExecutive().onGotoTime(((AieEventStall)target).getStartTime()+getEventsTable().getTimeUnit());
				}
				return;
			}
			// Kernel rows are keyed by "col_row" of the stalled tile plus the sanitised kernel
			// name; the search is flat when the view is not grouped.
			List<Integer> kernels = getWaveformView().getExecutive().findAllKernels(((AieEventStall)target).getStalledTile().getCol()+"_"+
					((AieEventStall)target).getStalledTile().getRow(),
					AieCompilerSolution.replaceSpecialChars(((AieEventStall)target).getKernel()),
					!m_isGrouped);
			if (kernels.size() > 0) {
				getWaveformView().getExecutive().clearWaveObjectSelection();
				getWaveformView().getExecutive().clearHighlightTransaction();
				// As in the DMA branch, every selected stall with a matching kernel row is
				// highlighted; kernels and target end as the last match, which drives the scroll,
				// zoom and final row shown.
				if (FrankUtils.getFrankTab().getSelection().getSelectionList().size() > 1) {
					for (Selectable sel : FrankUtils.getFrankTab().getSelection().getSelectionList()) {
						if (sel instanceof AieEventStall) {
							AieEventStall other = (AieEventStall)sel;
							List<Integer> otherKernels = getWaveformView().getExecutive().findAllKernels(other.getStalledTile().getCol()+"_"+
									other.getStalledTile().getRow(),
									AieCompilerSolution.replaceSpecialChars(other.getKernel()),
									!m_isGrouped);
							if (otherKernels.size() > 0) {
								getWaveformView().getExecutive().highlightTransaction(otherKernels.get(0), other.getStartTime(), getEventsTable().isNs());
								kernels = otherKernels;
								target = other;
							}
						}		
					}
				}
				else {
					getWaveformView().getExecutive().highlightTransaction(kernels.get(0), ((AieEventStall)target).getStartTime(), getEventsTable().isNs());
				}
				getWaveformView().getExecutive().onGotoTime(((AieEventStall)target).getStartTime()+getEventsTable().getTimeUnit());
				// Scrolls first to the tile's "_lock_group" row, searched with the flag false
				// whatever the mode, then to the tile's own row.
				List<Integer> lastRow = getWaveformView().getExecutive().findAllKernels(((AieEventStall)target).getStalledTile().getCol()+"_"+
						((AieEventStall)target).getStalledTile().getRow(),
						"_lock_group", false);
				if (lastRow.size() > 0) {
					getWaveformView().getExecutive().scrollTo(lastRow.get(0));
				}
				List<Integer> tile = getWaveformView().getExecutive().findAllTiles(((AieEventStall)target).getStalledTile().getCol()+"_"+
						((AieEventStall)target).getStalledTile().getRow());
				if (tile.size() > 0) {
					getWaveformView().getExecutive().scrollTo(tile.get(0));
				}				
				// The zoom window pads the stall by 100 on each side: start 50 with duration 30
				// gives 0 to 180, since the lower bound is clamped at 0.
				getWaveformView().getExecutive().zommRangeNs(Math.max(0, ((AieEventStall)target).getStartTime()-100), 
		    			((AieEventStall)target).getStartTime()+100+((AieEventStall)target).getDuration(), getEventsTable().isNs());
				getWaveformView().getExecutive().showWaveformObject(kernels.get(0));
			}
		}	
	}	

	
	/**
	 * Finds the stall under a clicked waveform transaction and shows it in the stall panel of both
	 * tabbed views. The shared selection is replaced later on the event thread, with this
	 * container as the source.
	 */
	private void selectStallAt(ArrayList<String> signal, String timeStr) {
		if (getAieCompileSolution() == null || getAieCompileSolution().getStallAnalysis() == null) {
			return;
		}
		
		final AieEventStall stall = getAieCompileSolution().getStallAnalysis().getStallAtWaveformTime(signal, timeStr, m_isGrouped);
		if (stall != null) {
			m_traceTabbedPane.showStallPanel();
			m_traceTabbedPane.getStallsPanel().showStallTable(stall);
			if (m_flatTraceTabbedPane != null) {
				m_flatTraceTabbedPane.showStallPanel();
				m_flatTraceTabbedPane.getStallsPanel().showStallTable(stall);
			}
			
			SwingUtilities.invokeLater(new Runnable(){
				
				@Override
				public void run() {
					FrankUtils.getFrankTab().getSelection().replace(stall, AieTraceReportContainer.this);
				}
			});
		}
	}	
	
	/**
	 * With auto-scroll off, events go straight to the base handler; otherwise this container
	 * reacts first and the base handler still runs at the end.
	 */
	@Override
	public void handleTclEvent(HTclEvent event) {
		if (getAutoScrollButton() == null || !getAutoScrollButton().isSelected()) {
			super.handleTclEvent(event);
			return;
		}
		
		RDITclEventType eventType = (RDITclEventType)event.getType();

		switch (eventType) {
			case WAVEFORM_MOVE_CURSOR:
				{
					StringVector strVec = new StringVector(event.getDataCPtr(0), false);
					if(!strVec.isEmpty())
					{
						// Cursor positions are converted to picoseconds; a negative result is
						// ignored, otherwise the events table selects that time.
						final long val = AieAnalyzeStall.getPsFromWaveformString(strVec.getFirstString());
						if (val >= 0) {
							selectPs(val);
						}
					}
				}
				break;
			// Maps each selected waveform object, by name and label, to compile-solution objects.
			// The shared selection changes only if at least one of them is not selected already.
			case WAVEFORM_SELECTED_WAVE_OBJECT_NAMES:
				{
					AieCompilerSolution aieCompileSolution = getAieCompileSolution();
				
					if (aieCompileSolution != null) {
						StringVector sv = new StringVector(event.getDataCPtr(0), false);
						final ArrayList<Selectable> arr = new ArrayList<>();
						boolean hasNewObjs = false;
						PASelectionMgr selection = FrankUtils.getFrankTab().getSelection();
						
						if(!sv.isEmpty())
						{
							StringIter iter = sv.createIter();
							while(iter.hasNext()){
								String str = iter.next();
								String label = getWaveformView().getExecutive().getLabelForWaveobjectId(getWaveformView().getExecutive().getWaveObjectIdFromFpName(str));
								for (Selectable sel : aieCompileSolution.getObjectFromWaveformName(str, label)) {
									if (!selection.contains(sel))
										hasNewObjs = true;
									arr.add(sel);
								}
							}
						}
						if (hasNewObjs && arr.size() > 0) {
							// When a stall is the active selection the objects are added, so the
							// stall stays selected; otherwise they replace the selection.
							if (selection.getActiveSelectedObject() instanceof AieEventStall) {
								selection.addAll(arr.iterator(), AieTraceReportContainer.this);	
							}
							else {
								selection.replace(arr.iterator(), AieTraceReportContainer.this);
							}
						}
					}
					
				}
				break;
			case WAVEFORM_SELECTED_WAVE_TRANSACTION:
				// Data slot 1 carries the transaction time and the default slot carries the wave
				// id whose signal path is passed on.
				String timeStr = getWaveformView().getExecutive().getFormattedTime(event.getDataCPtr(1));
				
				long waveid = event.getDataCPtr();
				selectStallAt(getWaveformView().getWaveformSignal((int)waveid), timeStr);
				break;
			default:
		}	
		super.handleTclEvent(event);
	}


	private void selectPs(final Long ps) {
		if (getEventsTable() != null)
			getEventsTable().selectTime(ps);
	}
	
	/**
	 * Promotes the pending widgets for both modes. A current widget is cleaned up only when a
	 * different pending one replaces it, and each promoted events table gets this container as a
	 * selection listener.
	 */
	@Override
	protected void updateLiveLoading(WaveformExecutive executive) {
		super.updateLiveLoading(executive);
		
		
		// An old standalone table is detached from its selection and cleaned up before the pending
		// one takes its place.
		if (m_eventsTable!= null & m_eventsTable != m_newEventsTable) {
			m_eventsTable.getSelection().removeEventListener(this);
			m_eventsTable.cleanup();
		}	
		if (m_newEventsTable != null) {
			m_newEventsTable.getSelection().addEventListener(this);
			m_eventsTable = m_newEventsTable;
		}		
		if (m_traceTabbedPane!= null & m_traceTabbedPane != m_newTraceTabbedPane) {
			m_traceTabbedPane.cleanup();
		}
		
		if (m_newTraceTabbedPane != null) {
			m_newTraceTabbedPane.getEventsTable().getSelection().addEventListener(this);
			m_traceTabbedPane = m_newTraceTabbedPane;
		}
		
		if (m_flatEventsTable!= null & m_flatEventsTable != m_newFlatEventsTable) {
			m_flatEventsTable.getSelection().removeEventListener(this);
			m_flatEventsTable.cleanup();
		}
		if (m_newFlatEventsTable != null) {
			m_newFlatEventsTable.getSelection().addEventListener(this);
			m_flatEventsTable = m_newFlatEventsTable;
		}		
		if (m_flatTraceTabbedPane!= null & m_flatTraceTabbedPane != m_newFlatTraceTabbedPane) {
			m_flatTraceTabbedPane.cleanup();
		}
		if (m_newFlatTraceTabbedPane != null) {
			m_newFlatTraceTabbedPane.getEventsTable().getSelection().addEventListener(this);
			m_flatTraceTabbedPane = m_newFlatTraceTabbedPane;
		}
	}
	
	/**
	 * Removes the shared-selection listener, then detaches and cleans up each current widget and
	 * clears both current and pending fields before the base cleanup.
	 */
	@Override
	public void cleanup() {
		if (FrankUtils.getFrankTab() != null) {
			FrankUtils.getFrankTab().getSelection().removeEventListener(this);    		
		}
		
		if (m_eventsTable != null) {
			m_eventsTable.getSelection().removeEventListener(this);
			m_eventsTable.cleanup();		
			m_eventsTable = null;
		}
		if (m_traceTabbedPane != null) {
			m_traceTabbedPane.cleanup();		
			m_traceTabbedPane = null;
		}
		
		if (m_flatEventsTable != null) {
			m_flatEventsTable.getSelection().removeEventListener(this);
			m_flatEventsTable.cleanup();		
			m_flatEventsTable = null;
		}
		if (m_flatTraceTabbedPane != null) {
			m_flatTraceTabbedPane.cleanup();		
			m_flatTraceTabbedPane = null;
		}
		
		
		// Pending widgets are only dropped, not cleaned up; any that were promoted were already
		// handled above through the current fields.
		m_newTraceTabbedPane = null;		
		m_newFlatTraceTabbedPane = null;
		m_newEventsTable = null;		
		m_newFlatEventsTable = null;		
		super.cleanup();
	}

}

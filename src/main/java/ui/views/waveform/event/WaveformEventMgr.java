/*
 * Turns scroll bar, viewport, mouse wheel, mouse, key, clipboard, tool bar and Tcl events for one
 * waveform view into calls on that view's executive, name tree and workspace. The scroll bar,
 * viewport, wheel and key handlers first call _isWaveformUpdating and drop the event while the
 * view is gone, dead or updating, and the glass pane Tcl event is what switches that updating
 * flag. Clipboard copies register this object as owner, so lostOwnership and cleanup can release
 * the stored transferable. Delayed model events share one Swing timer, so a newer request replaces
 * a pending one, while processMouseEvent starts and stops the scroll timer to follow the
 * executive's scroll state. cleanup stops both timers and drops the view and editor references,
 * after which the guarded handlers return at once.
 */
package ui.views.waveform.event;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.lookatme.LookAtMeContainer;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.time.HSwingTimer;
import ui.views.RDIViews;
import ui.views.View;
import ui.views.simulation.executive.SimulationExecutive;
import ui.views.waveform.WaveformView;
import ui.views.waveform.dialog.WaveformNameDialog;
import ui.views.waveform.editor.WaveformEditor;
import ui.views.waveform.util.WaveformUtils;
import ui.views.workspace.BaseWorkspace;
import ui.views.workspace.ProgramDebugWorkspace;

public class WaveformEventMgr implements ClipboardOwner
{

	/**
	 * Editor of the view, read once in the constructor; the viewport handler sizes it and checks
	 * that it sits in a root pane.
	 */
	private WaveformEditor m_editor;
	/**
	 * View whose executive receives every action; set to null by cleanup, which is why several Tcl
	 * branches test it before use.
	 */
	private WaveformView m_view;

	// Tool bar button action listener.
	public _WaveformToolBarButtonActionListener m_tbButtonActionListener = new _WaveformToolBarButtonActionListener();

	// Holds the scroller timer for scroller/
	public HSwingTimer m_scrollTimer;

	// Whether viewport resize events are ignored.
	private boolean m_isIgnoreViewportResizeEvent;

	// Holds the repeat delay used on a Timer to control the rate of automatic scrolling when the mouse is in the scroll zone
	private static final int SCROLL_TO_TIMER_REPEAT_DELAY = 75;

	// Holds the copy to clip board transferables
	private WavefomTransferable m_transferable;

	/**
	 * One-shot timer for the pending delayed model event; replaced on each new delayed event and
	 * stopped on close and in cleanup.
	 */
	private javax.swing.Timer m_timer;

	//===================================================================
	//
	// CONSTRUCTORS
	//
	//===================================================================

	public WaveformEventMgr(WaveformView view)
	{
		m_view = view;
		// The view must already have its editor when this manager is built, since the reference is
		// not refreshed later.
		m_editor = m_view.getEditor();
	}

	//===================================================================
	//
	// PUBLIC METHODS
	//
	//===================================================================

	public void processScrollBarAdjustment(AdjustmentEvent ae)
	{
		// Compares each bar's current value with the last value stored on the content panel; those
		// stored values are only read here, not written.
		if( _isWaveformUpdating() ) return;

		int hsbValue = m_view.m_contentPanel.m_hsb.getValue();
		int vsbValue = m_view.m_contentPanel.m_vsb.getValue();

		if( m_view.m_contentPanel.m_lastHSBValue != hsbValue )
		{
			// The size of the jump tells how it was made: equal to the unit increment means an
			// arrow click, equal to the block increment means a page click, anything else means a
			// thumb drag.
			int diff = (int)Math.abs(hsbValue - m_view.m_contentPanel.m_lastHSBValue);

			if( hsbValue > m_view.m_contentPanel.m_lastHSBValue )
			{
				// With unit 1, block 10, last value 20 and new value 30, diff is 10, which misses
				// this test and matches the block test, so the view pages right.
				if( diff == m_view.m_contentPanel.m_hsb.getUnitIncrement() )
				{
					// Near the end of the range a single arrow step is turned into a full page
					// step.
					if( m_view.m_executive.isHSBNearMax() )
						m_view.m_executive.scrollPageRight();
					else
						m_view.m_executive.scrollRight(1);
				}
				else if( diff == m_view.m_contentPanel.m_hsb.getBlockIncrement() )
					m_view.m_executive.scrollPageRight();
				else
					m_view.m_executive.scrollHSBTo(hsbValue);
			}
			else
			{
				// Moves toward the start use the same diff tests, but have no near-minimum special
				// case.
				if( diff == m_view.m_contentPanel.m_hsb.getUnitIncrement() )
					m_view.m_executive.scrollLeft(1);
				else if( diff == m_view.m_contentPanel.m_hsb.getBlockIncrement() )
					m_view.m_executive.scrollPageLeft();
				else
					m_view.m_executive.scrollHSBTo(hsbValue);
			}
		}

		// The vertical bar follows the same rules, checked on its own, so one event can scroll
		// both axes.
		if( m_view.m_contentPanel.m_lastVSBValue != vsbValue )
		{
			int diff = (int)Math.abs(vsbValue - m_view.m_contentPanel.m_lastVSBValue);

			if( vsbValue > m_view.m_contentPanel.m_lastVSBValue )
			{
				if( diff == m_view.m_contentPanel.m_vsb.getUnitIncrement() )
				{
					if( m_view.m_executive.isVSBNearMax() )
						m_view.m_executive.scrollPageDown();
					else
						m_view.m_executive.scrollDown(1);
				}
				else if( diff == m_view.m_contentPanel.m_vsb.getBlockIncrement() )
					m_view.m_executive.scrollPageDown();
				else
					m_view.m_executive.scrollVSBTo(vsbValue);
			}
			else
			{
				if( diff == m_view.m_contentPanel.m_vsb.getUnitIncrement() )
					m_view.m_executive.scrollUp(1);
				else if( diff == m_view.m_contentPanel.m_vsb.getBlockIncrement() )
					m_view.m_executive.scrollPageUp();
				else
					m_view.m_executive.scrollVSBTo(vsbValue);
			}
		}
	}

	/**
	 * While set, processViewportResizedEvent returns at once and the editor keeps its old
	 * preferred size.
	 */
	public void setIgnoreViewportResizeEvent(boolean isIgnoreViewportResizeEvent)
	{
		m_isIgnoreViewportResizeEvent = isIgnoreViewportResizeEvent;
	}

	public void processViewportResizedEvent()
	{
		if( m_isIgnoreViewportResizeEvent )
			return;

		// The resize work is queued on the event thread, so the updating check is done again when
		// the task runs rather than when the event arrived.
		SwingUtilities.invokeLater(() ->
		{
			if( _isWaveformUpdating() )
				return;

			Dimension dim = m_view.m_contentPanel.m_graphicsPanel.getSize();
			int vsbWidth = m_view.m_contentPanel.m_vsb.getWidth();
			// The height taken off is the horizontal bar's height, even though the local is named
			// vsbHeight.
			int vsbHeight = m_view.m_contentPanel.m_hsb.getHeight();

			// The graphics panel's own size includes the space used by the scroll bars, so their
			// thickness is taken off to get the drawable area.
			dim.width -= vsbWidth;

			int height = dim.height - vsbHeight;

			// Under OS font scaling the height is changed further: unscaled when the factor is
			// below 100 percent, or reduced by a scaled margin of 10, 15 or 20 that grows with the
			// factor.
			if( SwingUtils.isOsFontScaling() )
			{
				if(SwingUtils.getPercentageOsFontScaleFacotor() < 100)
					height = SwingUtils.unscaleSize(height);
				else if(SwingUtils.getPercentageOsFontScaleFacotor() > 100)
				{
					// A factor of 140 fails the 150 test and passes the 125 test, so
					// scaleSize(15.0F) is taken off the height.
					if(SwingUtils.getPercentageOsFontScaleFacotor() > 150)
						height -= SwingUtils.scaleSize(20.0F);
					else if(SwingUtils.getPercentageOsFontScaleFacotor() > 125)
						height -= SwingUtils.scaleSize(15.0F);
					else
						height -= SwingUtils.scaleSize(10.0F);
				}
			}

			dim.height = height;
			// Both sides are clamped to at least scaleSize(100.0F), so a collapsed panel never
			// gives the executive a zero or negative viewport.
			dim.width = Math.max(SwingUtils.scaleSize(100.0F), dim.width);
			dim.height = Math.max(SwingUtils.scaleSize(100.0F), dim.height);

			// Sizes are applied only while the editor is attached to a root pane.
			if( SwingUtils.getRootPaneAncestor(m_editor) != null )
			{
				m_editor.setPreferredSize(dim);
				m_view.m_executive.setViewportSize(dim.width, dim.height);
			}
		});
	}

	public void processWheelMoved(MouseWheelEvent e)
	{
		if( _isWaveformUpdating() ) return;

		// A negative rotation means the wheel moved away from the user; only the sign of the
		// rotation is used below.
		int notches = e.getWheelRotation();
		int numSteps = e.getScrollAmount();

		// The scroll amount read from the event is replaced, so each wheel event scrolls one step
		// whatever the system setting.
		numSteps = 1;

		int sign = notches < 0 ? -1 : 1;

		// Ctrl zooms, Shift scrolls sideways, and no modifier scrolls vertically; Ctrl takes
		// priority when both are held.
		if( e.isControlDown() )
		{
			if( sign > 0 )
				m_view.m_executive.zoomIn(0);
			else
				m_view.m_executive.zoomOut(0);
		}
		else if( e.isShiftDown() )
		{
			if( sign > 0 )
				m_view.m_executive.scrollRight(numSteps);
			else
				m_view.m_executive.scrollLeft(numSteps);

		}
		else
		{
			if( notches < 0 )
				m_view.m_executive.scrollUp(numSteps);
			else
				m_view.m_executive.scrollDown(numSteps);
		}
	}

	/**
	 * Keeps the repeating scroll timer in step with the executive: it is created on the first
	 * mouse event after the executive turns scrolling on, and stopped on the first one after it
	 * turns it off.
	 */
	public void processMouseEvent(MouseEvent event)
	{
		boolean isScrollTimerOn = m_view.m_executive.isScrollTimerOn();

		if( isScrollTimerOn && m_scrollTimer == null )
		{
			// The timer ticks every SCROLL_TO_TIMER_REPEAT_DELAY ms (75) and each tick asks the
			// executive to scroll by calling scrollTimerEvent.
			m_scrollTimer = new HSwingTimer(SCROLL_TO_TIMER_REPEAT_DELAY, new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent evt)
				{
					// When the executive has turned scrolling off, the timer is stopped and
					// dropped, but scrollTimerEvent still runs once for the current tick.
					if( !m_view.m_executive.isScrollTimerOn() )
					{
						m_scrollTimer.stop();
						m_scrollTimer = null;
					}

					m_view.m_executive.scrollTimerEvent();
				}
			}, true, false, "WaveformEventMgr Scroll Timer");
		}
		else if( !isScrollTimerOn && m_scrollTimer != null )
		{
			// Clearing the field lets the next mouse event build a new timer when scrolling starts
			// again.
			m_scrollTimer.stop();
			m_scrollTimer = null;
		}
	}

	public void processKeyPressed(KeyEvent e)
	{
		if( _isWaveformUpdating() ) return;

		int keyCode = e.getKeyCode();

		// Every shortcut goes to the executive or the search panel; consume() on a handled key
		// keeps later listeners and the component's default key handling from acting on it as
		// well.
		switch( keyCode )
		{
			case KeyEvent.VK_F:
				if( e.isControlDown() )
				{
					// Ctrl+Shift+F and Ctrl+F open the same search bar, differing only in the flag
					// passed to showSearchBar.
					if( e.isShiftDown() )
						m_view.m_contentPanel.m_searchPanel.showSearchBar(true);
					else
						m_view.m_contentPanel.m_searchPanel.showSearchBar(false);
				}
				break;

			case KeyEvent.VK_T:
				if( e.isControlDown() )
					m_view.m_contentPanel.m_searchPanel.showGotoTimeBar();
				break;

			case KeyEvent.VK_Z:
				m_view.m_executive.zoomToSelection();
				break;

			case KeyEvent.VK_N:
				m_view.m_executive.nextMarker();
				break;

			case KeyEvent.VK_P:
				m_view.m_executive.previousMarker();
				break;

			case KeyEvent.VK_A:
				if( e.isControlDown() )
				{
					// After actions that change the wave object selection, the name tree is asked
					// to select debug probes so it stays in step with the waveform.
					m_view.m_executive.selectAllWaveObjects();
					e.consume();
					m_view.getNameTree().selectDebugProbes();
				}
				break;

			case KeyEvent.VK_ESCAPE:
				m_view.m_executive.cancel();
				break;

			case KeyEvent.VK_C:
				// Ctrl+C copies only when something is selected; plain C, or Ctrl+C with nothing
				// selected, swaps the cursors.
				if( e.isControlDown() && m_view.m_executive.hasWaveObjectSelection() )
				{
					processClipboardCopy();
					e.consume();
				}
				else
					m_view.m_executive.swapCursors();
				break;

			case KeyEvent.VK_X:
				// Cut first copies the selection to the clipboard and only then deletes it, so the
				// deleted objects are still on the clipboard.
				if( e.isControlDown() && m_view.m_executive.canCut() )
				{
					processClipboardCopy();
					m_view.m_executive.deleteSelection();
					m_view.getNameTree().selectDebugProbes();
				}
				break;

			case KeyEvent.VK_G:
				if( e.isControlDown() )
					m_view.m_executive.moveCursorTo();
				break;

			case KeyEvent.VK_V:
				if( e.isControlDown() )
				{
					processClipboardPaste();
					m_view.getNameTree().selectDebugProbes();
				}
				break;

			case KeyEvent.VK_DELETE:
				if( m_view.m_executive.canDelete() )
				{
					m_view.m_executive.deleteSelection();
					e.consume();
					m_view.getNameTree().selectDebugProbes();
				}
				break;

			// Keypad arrows share the handling of the main arrow keys, and the event is passed on
			// so the executive can read its modifiers.
			case KeyEvent.VK_UP:
			case KeyEvent.VK_KP_UP:
				m_view.m_executive.moveUp(e);
				e.consume();
				m_view.getNameTree().selectDebugProbes();
				break;

			case KeyEvent.VK_DOWN:
			case KeyEvent.VK_KP_DOWN:
				m_view.m_executive.moveDown(e);
				e.consume();
				m_view.getNameTree().selectDebugProbes();
				break;

			case KeyEvent.VK_PAGE_DOWN:
				m_view.m_executive.movePageDown(e);
				e.consume();
				break;

			case KeyEvent.VK_PAGE_UP:
				m_view.m_executive.movePageUp(e);
				e.consume();
				break;

			// Home and End jump to the start or end with Ctrl, or by one page without it; adding
			// Shift picks the variant that extends the selection.
			case KeyEvent.VK_HOME:
				if( e.isControlDown() )
				{
					if( e.isShiftDown() )
						m_view.m_executive.moveStartSelect();
					else
						m_view.m_executive.moveStart();
				}
				else
				{
					if( e.isShiftDown() )
						m_view.m_executive.movePageLeftSelect();
					else
						m_view.m_executive.movePageLeft();
				}
				e.consume();
				break;

			case KeyEvent.VK_END:
				if( e.isControlDown() )
				{
					if( e.isShiftDown() )
						m_view.m_executive.moveEndSelect();
					else
						m_view.m_executive.moveEnd();
				}
				else
				{
					if( e.isShiftDown() )
						m_view.m_executive.movePageRightSelect();
					else
						m_view.m_executive.movePageRight();
				}
				e.consume();
				break;

			// Left and Right move by a division with Ctrl, or to the previous or next transition
			// without it; Shift again extends the selection.
			case KeyEvent.VK_RIGHT:
				if( e.isControlDown() )
				{
					if( e.isShiftDown() )
						m_view.m_executive.moveDivisionRightSelect();
					else
						m_view.m_executive.moveDivisionRight();
				}
				else
				{
					if( e.isShiftDown() )
						m_view.m_executive.nextTransitionSelect();
					else
						m_view.m_executive.nextTransition();
				}
				e.consume();
				break;

			case KeyEvent.VK_LEFT:
				if( e.isControlDown() )
				{
					if( e.isShiftDown() )
						m_view.m_executive.moveDivisionLeftSelect();
					else
						m_view.m_executive.moveDivisionLeft();
				}
				else
				{
					if( e.isShiftDown() )
						m_view.m_executive.previousTransitionSelect();
					else
						m_view.m_executive.previousTransition();
				}
				e.consume();
				break;

			case KeyEvent.VK_0:
				m_view.m_executive.zoomFull();
				break;

			case KeyEvent.VK_O:
				m_view.m_executive.zoomOut(1);
				break;

			case KeyEvent.VK_MINUS:
			case KeyEvent.VK_SUBTRACT:
				if( e.isShiftDown() || e.isControlDown() )
					m_view.m_executive.zoomOut(1);
				break;

			case KeyEvent.VK_PLUS:
			case KeyEvent.VK_ADD:
				if( e.isShiftDown() || e.isControlDown() )
					m_view.m_executive.zoomIn(1);
				break;

			case KeyEvent.VK_EQUALS:
			case KeyEvent.VK_I:
				m_view.m_executive.zoomIn(1);
				break;

			// Space toggles selection of the wave object that has focus.
			case KeyEvent.VK_SPACE:
				m_view.m_executive.selectFocusWaveObject(e);
				e.consume();
				break;

			default:
				break;
		}
	}

	public void processClipboardCopy()
	{
		// With nothing selected the clipboard is left as it is.
		if( !m_view.m_executive.hasWaveObjectSelection() )
			return;

		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();

		// The transferable is kept in a field so that lostOwnership or cleanup can release it
		// later.
		m_transferable = new WavefomTransferable(m_view);
		// Passing this as owner is what makes the clipboard call lostOwnership when another owner
		// takes over.
		clipboard.setContents(m_transferable, this);
	}

	public void processClipboardCopyValue()
	{
		if( !m_view.m_executive.hasWaveObjectSelection() )
			return;

		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();

		// Copies only the current wave object's value as plain text; this object stays owner, but
		// m_transferable is not touched.
		StringSelection contents = new StringSelection(m_view.m_executive.getCurrentWaveObjectValue());
		clipboard.setContents(contents, this);
	}

	public boolean canPaste()
	{
		// Returns true when the clipboard yields a non-null string in the waveform flavor or,
		// failing that, in the plain string flavor; any exception in the second try gives false.
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		Transferable contents = clipboard.getContents(this);

		if( contents == null )
			return false;

		try
		{
			// getTransferData throws for a flavor the contents do not support, which is what sends
			// control to the plain string fallback.
			String data = (String)contents.getTransferData(m_view.m_executive.createWaveformDataFlavor());

			if( data != null )
				return true;
			else
				return false;
		}
		catch( Exception e )
		{
			try
			{
				String data = (String)contents.getTransferData(DataFlavor.stringFlavor);

				if( data != null )
					return true;
				else
					return false;
			}
			catch( Exception ex )
			{
				return false;
			}
		}
	}

	public void processClipboardPaste()
	{
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		Transferable contents = clipboard.getContents(this);

		if( contents == null )
			return;

		try
		{
			// Three sources are tried in order: simulation object ids, a waveform flavor string,
			// and then plain text if either of the first two throws.
			if( contents.isDataFlavorSupported(SimulationExecutive.createSimulationObjectDataFlavor()) )
			{
				@SuppressWarnings("unchecked")
				ArrayList<Long> ids = (ArrayList<Long>)contents.getTransferData(SimulationExecutive.createSimulationObjectDataFlavor());
				// Simulation objects are added through the name tree's drop path; -1, -1 is passed
				// in place of drop coordinates.
				m_view.getNameTree().dropToWaveformView(ids, -1, -1);
			}
			else
			{
				// Waveform flavor text is pasted with isPlainText false; the fallback below passes
				// true so the executive can parse the two forms differently.
				String data = (String)contents.getTransferData(m_view.m_executive.createWaveformDataFlavor());
				pasteToWaveformView(data, false);
			}
		}
		catch( Exception e )
		{
			try
			{
				// If plain text cannot be read either, the paste is silently dropped.
				String data = (String)contents.getTransferData(DataFlavor.stringFlavor);
				pasteToWaveformView(data, true);
			}
			catch( Exception ex )
			{
			}
		}
	}

	public void pasteToWaveformView(final String clipboardContent, final boolean isPlainText)
	{
		// While another long task runs, checkLongTaskRunning is consulted with the top-level
		// window, and a true result stops this paste before any task is built.
		if( HSystem.isLongTaskReallyRunning() )
		{
			if( HSystem.checkLongTaskRunning(m_view.getTopLevelAncestor()) )
				return;
		}

		// The paste runs as a LongTask shown through a ProgressDialog; it cannot be cancelled,
		// reports determinate progress, and does not show its bar right away.
		LongTask task = new LongTask()
		{
			@Override
			public String getTaskTitle()
			{
				return "Add to Waveform";
			}

			@Override
			public String getTaskInitialMessage()
			{
				return "Adding...";
			}

			@Override
			public boolean canCancelTask()
			{
				return false;
			}

			@Override
			public void runTask() throws CommandFailedException
			{
				m_view.m_executive.paste(clipboardContent, isPlainText);
			}

			@Override
			public void endTask(int state)
			{
			}

			@Override
			public boolean isIndeterminate()
			{
				return false;
			}

			@Override
			public boolean showProgressBarImmediately()
			{
				return false;
			}
		};

		ProgressDialog dlg = new ProgressDialog(m_view.getTopLevelAncestor(), task);
		dlg.startLongTask();
	}

	public void processTclEvent(HTclEvent event)
	{
		// The event type is cast to RDITclEventType, so every event routed here must carry that
		// kind of type.
		RDITclEventType eventType = (RDITclEventType)event.getType();

		WaveformUtils.debug("processTclEvent: eventType - " + eventType.toString());

		switch( eventType )
		{
			case WAVEFORM_UPDATE_WAVEFORM:
				WaveformUtils.debug("WAVEFORM_UPDATE_WAVEFORM - " + event.getKey());
				if( m_view != null )
					m_view.updateWaveform(true, false);
				break;

			case WAVEFORM_UPDATE_TITLE:
				WaveformUtils.debug("WAVEFORM_UPDATE_TITLE - " + event.getKey());
				if( m_view != null ) m_view.updateTitle();
				break;

			case WAVEFORM_MODEL_EVENT:
				runWaveformModelEvent(event.getDataCPtr());
				break;

			case WAVEFORM_DELAYED_MODEL_EVENT:
				WaveformUtils.debug("WAVEFORM_DELAYED_MODEL_EVENT - " + event.getKey() + " EventId = " + event.getDataCPtr() + " Delay = " + event.getDataCPtr(1));

				// The event id is copied to a final local so the timer's listener can use it after
				// this call returns.
				final long dataCPtr = event.getDataCPtr();

				// Stopping the old timer means that when delayed events arrive close together only
				// the latest one runs.
				if( m_timer != null ) m_timer.stop();
				// The second data value is taken as seconds and turned into milliseconds, so a
				// delay of 2 becomes 2000 ms.
				m_timer = new Timer((int)(event.getDataCPtr(1) * 1000), new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						runWaveformModelEvent(dataCPtr);
					}
				});
				// The timer fires once; it is not restarted after the model event runs.
				m_timer.setRepeats(false);
				m_timer.start();
				break;

			case WAVEFORM_GLASSPANE:
				// The before phase sets the view's updating flag and the after phase clears it,
				// and while it is set the guarded input handlers ignore events.
				if( m_view != null ) m_view.setWaveformUpdating(event.isBefore());
				break;

			case WAVEFORM_UPDATE_COMMANDS:
				WaveformUtils.debug("WAVEFORM_UPDATE_COMMANDS - " + event.getKey());
				if( m_view != null )
				{
					m_view.updateToolBarState();

					if( m_view.getBaseTab() != null )
						m_view.getBaseTab().getMainWindow().updateMenusAndToolBar();
				}
				break;

			case WAVEFORM_RENAME_COMMAND:
				WaveformUtils.debug("WAVEFORM_RENAME_COMMAND - " + event.getKey() + ", " + event.getDataCPtr());
				// In robot mode a modal name dialog is used, and robot waiting is switched off
				// while it is open and switched back on afterwards; otherwise inline editing
				// starts in the name tree.
				if( HSystem.isRobotMode() )
				{
					HSystem.setRobotShouldWait(false);

					WaveformNameDialog dlg = new WaveformNameDialog(m_view, (int)event.getDataCPtr());
					dlg.showDialog();

					HSystem.setRobotShouldWait(true);
				}
				else
				{
					// The event's data value is cast to int and used as the item to edit.
					if( m_view != null ) m_view.getNameTree().startEditing((int)event.getDataCPtr());
				}
				break;

			case WAVEFORM_CLOSE_WCFG:
				WaveformUtils.debug("WAVEFORM_CLOSE_WCFG - " + event.getKey());

				// A pending delayed model event is stopped so it cannot run against a view that is
				// closing.
				if( m_timer != null ) m_timer.stop();

				if( m_view != null ) m_view.m_isExecCloseOnCleanup = false;

				// The event key is the executive pointer, used to check that the workspace still
				// lists a waveform view for this executive.
				long executiveCptr = event.getKey();

				// workspace and wvView stay null when the view, its tab or the workspace is
				// missing, and then the workspace close step is skipped.
				BaseWorkspace workspace = (m_view != null && m_view.getBaseTab() != null) ? m_view.getBaseTab().getWorkspace() : null;
				WaveformView wvView = workspace != null ? workspace.findWaveformView(executiveCptr) : null;

				if( wvView != null && m_view != null && m_view.getBaseTab() != null )
				{
					// Document closing handling is turned off around closeView and turned back on
					// right after it.
					workspace.setIgnoreDocumentComponentClosing(true);
					m_view.getBaseTab().getWorkspace().closeView(m_view);

					if( m_view != null ) m_view.cleanup();

					workspace.setIgnoreDocumentComponentClosing(false);
				}

				// A view held in a dockable frame is hidden through its docking manager and
				// removed from the program debug workspace's swiped views before cleanup.
				if( m_view != null && m_view.getDockableFrame() != null )
				{
					if( m_view.getDockableFrame().getDockingManager() != null )
						m_view.getDockableFrame().getDockingManager().hideFrame(m_view.getDockableFrame().getKey());

					if( m_view != null )
					{
						if( workspace instanceof ProgramDebugWorkspace )
							((ProgramDebugWorkspace)workspace).removeSwipedWaveformView(m_view);

						m_view.cleanup();
					}
				}
				break;

			default:
				WaveformUtils.debug("Unaccounted for type - " + eventType.toString());
				break;
		}
	}

	protected void runWaveformModelEvent(long dataCPtr)
	{
		// After cleanup has cleared the view, model events are ignored.
		if( m_view == null ) return;

		m_view.m_executive.processModelEvent(dataCPtr);

		// view holds the workspace's active view type, or null when the tab or workspace is
		// missing.
		View view = (m_view != null && m_view.getBaseTab() != null && m_view.getBaseTab().getWorkspace() != null) ? m_view.getBaseTab().getWorkspace().getActiveViewType() : null;

		// A view that has a tab but no dockable frame is flagged with look-at-me when the active
		// view type is not the waveform view, pointing the user to the update.
		if( m_view != null && m_view.getBaseTab() != null && m_view.getDockableFrame() == null && (view == null || view != RDIViews.WAVEFORM) )
			LookAtMeContainer.sharedInstance().setLookAtMe(m_view, true);
	}

	//===================================================================
	// INTERFACE: ClipboardOwner
	//===================================================================

	// From: ClipboardOwner
	@Override
	public void lostOwnership(Clipboard clipboard, Transferable contents)
	{
		// Called when another owner replaces the clipboard; the stored transferable is cleaned up
		// and dropped, and later copies build a new one.
		if( m_transferable != null )
		{
			m_transferable.cleanup();
			m_transferable = null;
		}
	}

	public void cleanup()
	{
		// Stops any pending delayed model event before the view reference is dropped.
		if( m_timer != null ) m_timer.stop();

		// If this manager still holds a transferable, the clipboard is given an empty text
		// selection with no owner, so it stops holding this view's data.
		if( m_transferable != null )
		{
			Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			clipboard.setContents(new StringSelection(""), null);
		}

		// With m_view null, _isWaveformUpdating reports true, so the guarded handlers return at
		// once after cleanup.
		m_editor = null;
		m_view = null;
		m_tbButtonActionListener = null;
		if( m_scrollTimer != null ) m_scrollTimer.stop();
		m_scrollTimer = null;
	}

	//===================================================================
	//
	// PRIVATE METHODS
	//
	//===================================================================

	// True when the view is gone or the waveform is busy updating.
	private boolean _isWaveformUpdating()
	{
		// Gives true for a null view as well, so callers can use it as their only null check on
		// m_view.
		return m_view == null || m_view.isDead() || m_view.isWaveformUpdating();
	}

	//******************************************************************************************************
	//****** ALL CLASSES BELOW ARE NON-PUBLIC AND PRIVATE (NOT USEABLE OUTSIDE OF THE SOURCE FILE)!!!  *****
	//******************************************************************************************************

	//================================================================================================================
	// _WaveformToolBarButtonActionListener
	//================================================================================================================
	private class _WaveformToolBarButtonActionListener implements ActionListener
	{
		//===================================================================
		//
		// PUBLIC METHODS
		//
		//===================================================================

		@Override
		public void actionPerformed(final ActionEvent event)
		{
			// Button handling is queued on the event thread and runs after the current event is
			// done; the updating check is made at that later time.
			SwingUtilities.invokeLater(() -> _actionPerformed(event));
		}

		//===================================================================
		//
		// PRIVATE METHODS
		//
		//===================================================================

		private void _actionPerformed(ActionEvent event)
		{
			if( m_view.isWaveformUpdating() ) return;

			// The source is compared by identity with each view button, and a source that matches
			// none of them does nothing.
			AbstractButton btn = (AbstractButton)event.getSource();

			if( btn == m_view.m_gotoCursorsBtn )
			{
				m_view.notifyGotoCursorActionEvent();
				m_view.m_executive.zoomToSelection();

			}
			else if( btn == m_view.m_gotoTime0Btn )
			{
				m_view.notifyGotoTime0ActionEvent();
				m_view.m_executive.moveStart();
			}
			else if( btn == m_view.m_gotoLastTimeBtn )
			{
				m_view.notifyGotoLastTimeActionEvent();
				m_view.m_executive.moveEnd();
			}
			else if( btn == m_view.m_previousTransitionBtn )
			{
				// With a diff waveform, previous transition moves the diff waveform when the main
				// one cannot go back, moves both together through WaveformUtils when both can, and
				// otherwise moves the main waveform only.
				if( m_view.hasDiffWaveform() && !m_view.m_executive.canPreviousTransition() )
				{
					m_view.m_diffWaveform.notifyPreviousTransitionActionEvent();
					m_view.m_diffWaveformExecutive.previousTransition();
					m_view.updateToolBarState();
				}
				else if( m_view.hasDiffWaveform() && m_view.m_executive.canPreviousTransition() && m_view.m_diffWaveformExecutive.canPreviousTransition() )
					WaveformUtils.processPreviousTransitionForTwoWaveforms(m_view, m_view.m_diffWaveform);
				else
				{
					m_view.notifyPreviousTransitionActionEvent();
					m_view.m_executive.previousTransition();
				}
			}
			else if( btn == m_view.m_nextTransitionBtn )
			{
				// Next transition follows the same three-way choice as previous transition, using
				// the next-direction checks.
				if( m_view.hasDiffWaveform() && !m_view.m_executive.canNextTransition() )
				{
					m_view.m_diffWaveform.notifyNextTransitionActionEvent();
					m_view.m_diffWaveformExecutive.nextTransition();
					m_view.updateToolBarState();
				}
				else if( m_view.hasDiffWaveform() && m_view.m_executive.canNextTransition() && m_view.m_diffWaveformExecutive.canNextTransition() )
					WaveformUtils.processNextTransitionForTwoWaveforms(m_view, m_view.m_diffWaveform);
				else
				{
					m_view.notifyNextTransitionActionEvent();
					m_view.m_executive.nextTransition();
				}
			}
			else if( btn == m_view.m_previousMarkerBtn )
			{
				m_view.notifyPreviousMarkerActionEvent();
				m_view.m_executive.previousMarker();
			}
			else if( btn == m_view.m_nextMarkerBtn )
			{
				m_view.notifyNextMarkerActionEvent();
				m_view.m_executive.nextMarker();
			}
			else if( btn == m_view.m_deleteAllMarkersBtn )
			{
				m_view.notifyNextMarkerActionEvent();
				m_view.m_executive.deleteAllMarkers();
				// Markers are cleared in the diff waveform too when one is present.
				if( m_view.getDiffWaveform() != null )
					m_view.getDiffWaveform().getExecutive().deleteAllMarkers();
			}
			else if( btn == m_view.m_deleteSelectedBtn )
			{
				m_view.m_executive.deleteSelection();
				// The diff waveform's selection is deleted only when it has one, while the main
				// executive's deleteSelection is called without a check.
				if( m_view.getDiffWaveform() != null && m_view.getDiffWaveform().getExecutive().hasWaveObjectSelection() )
					m_view.getDiffWaveform().getExecutive().deleteSelection();
			}
			else if( btn == m_view.m_swapCursorsBtn )
			{
				m_view.notifySwapCursorActionEvent();
				m_view.m_executive.swapCursors();
			}
			else if( btn == m_view.m_snapToTransitionBtn )
			{
				m_view.notifySnapToTransitionActionEvent();
				// Snap to edges and the floating ruler are toggles: each click flips the
				// executive's current state.
				m_view.m_executive.setSnapToEdgesState(!m_view.m_executive.getSnapToEdgesState());
			}
			else if( btn == m_view.m_floatingRulerBtn )
			{
				m_view.notifyFloatingRulerActionEvent();
				m_view.m_executive.setFloatingRulerOnState(!m_view.m_executive.getFloatingRulerOnState());
			}
			else if( btn == m_view.m_addMarkerBtn )
			{
				m_view.notifyAddMarkerActionEvent();
				String msg = m_view.m_executive.addMarker();
				// A message returned by addMarker is shown in an information dialog when
				// Strings.isValid accepts it; otherwise the marker is added with no dialog.
				if( Strings.isValid(msg) )
					HOptionPane.showMessageDialog(m_view.getTopLevelFrame(), msg, "Add Marker", JOptionPane.INFORMATION_MESSAGE, true);
			}
			else if( btn == m_view.m_removeBtn )
			{
				m_view.notifyRemoveActionEvent();
				m_view.m_executive.deleteSelection();
			}
		}

	} // class _WaveformToolBarButtonActionListener


}

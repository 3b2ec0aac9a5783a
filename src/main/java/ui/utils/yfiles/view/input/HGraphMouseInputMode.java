/*
 * Input mode that, when installed, attaches one HGraphMouseHandler to the canvas for click, press,
 * drag and release events, and offers selection helpers on the context's graph selection.
 * setSelected and clearSelection wrap each change in onMultiSelectionStarted and
 * onMultiSelectionFinished. These share a nesting counter and a cached event-args object, so only
 * the outermost pair notifies listeners. The selectable-type fields default to ALL and are only
 * stored and returned here, and the onMouse methods have empty bodies.
 */
package ui.utils.yfiles.view.input;

import com.yworks.yfiles.graph.GraphExtensions;
import com.yworks.yfiles.graph.GraphItemTypes;
import com.yworks.yfiles.graph.ILookup;
import com.yworks.yfiles.graph.IModelItem;
import com.yworks.yfiles.utils.IEventListener;
import com.yworks.yfiles.view.CanvasComponent;
import com.yworks.yfiles.view.IGraphSelection;
import com.yworks.yfiles.view.Mouse2DEventArgs;
import com.yworks.yfiles.view.input.AbstractInputMode;
import com.yworks.yfiles.view.input.ConcurrencyController;
import com.yworks.yfiles.view.input.IInputModeContext;
import com.yworks.yfiles.view.input.SelectionEventArgs;

import ui.utils.yfiles.utils.HGraphMouseHandler;

public class HGraphMouseInputMode extends AbstractInputMode
{
	protected CanvasComponent getCanvas()
	{
		final IInputModeContext imc = getInputModeContext();
		// Null while no context is set, e.g. before install, so callers must check the result.
		return (imc == null) ? null : imc.getCanvasComponent();
	}
	@Override public void install(IInputModeContext context, ConcurrencyController controller)
	{
		super.install(context, controller);
		// A new handler is made on each install; with no canvas it is created but not registered.
		m_handler = new HGraphMouseHandler(this);
		final CanvasComponent canvas = getCanvas();
		if (canvas != null) {
			canvas.addMouse2DClickedListener(m_handler);
			canvas.addMouse2DPressedListener(m_handler);
			canvas.addMouse2DDraggedListener(m_handler);
			canvas.addMouse2DReleasedListener(m_handler);
		}
	}
	private IEventListener<Mouse2DEventArgs> m_handler;

	/***************************************************************
	 * マルチ選択操作
	 ***************************************************************/
	public void setSelected(IModelItem item, boolean selected, IInputModeContext teacher)
	{
		// Example of the counter: outer start goes 0 to 1 and fires, a nested start goes 1 to 2
		// silently, nested finish sees 2 and drops to 1, outer finish sees 1, fires and returns to
		// 0.
		SelectionEventArgs<IModelItem> evtArgs = createSelectionEventArgs(teacher);
		onMultiSelectionStarted(evtArgs);

		getGraphSelection(teacher).setSelected(item, selected);

		onMultiSelectionFinished(evtArgs);
	}
	protected SelectionEventArgs<IModelItem> createSelectionEventArgs(IInputModeContext teacher)
	{
		// Args are rebuilt on the first call or when the context differs by reference from the
		// last one; otherwise the same object is reused across calls.
		if (m_cachedSelectionEventArgs == null || m_lastContext != teacher) {
			// A null context is replaced by a fresh context owned by this mode, used as the event
			// source.
			IInputModeContext eventSource = (teacher != null) ? teacher : IInputModeContext.create(this, (ILookup) null);
			m_cachedSelectionEventArgs = new SelectionEventArgs<IModelItem>(eventSource, getGraphSelection(teacher));
		}
		// Recorded after the check so the next call with this context hits the cache.
		m_lastContext = teacher;
		return m_cachedSelectionEventArgs;
	}
	protected void onMultiSelectionStarted(SelectionEventArgs<IModelItem> evtArgs)
	{
		if (m_multiSelectionCounter == 0 && m_multiSelectionStartedEvent != null) {
			m_multiSelectionStartedEvent.onEvent(this, evtArgs);
		}
		m_multiSelectionCounter++;
	}
	protected void onMultiSelectionFinished(SelectionEventArgs<IModelItem> evtArgs)
	{
		// Checks for 1 before decrementing, so only the call that closes the outermost start
		// fires.
		if (m_multiSelectionCounter == 1 && multiSelectionFinishedEvent != null) {
			multiSelectionFinishedEvent.onEvent(this, evtArgs);
		}
		m_multiSelectionCounter--;
	}
	public void clearSelection()
	{
		IGraphSelection gSel = getGraphSelection(getInputModeContext());
		// Without a selection there is nothing to clear, and no start or finish notification is
		// sent.
		if (gSel == null) {
			return;
		}
		SelectionEventArgs<IModelItem> evtArgs = createSelectionEventArgs(getInputModeContext());
		onMultiSelectionStarted(evtArgs);

		// Fetched again instead of reusing gSel; both come from the same context.
		getGraphSelection(getInputModeContext()).clear();

		onMultiSelectionFinished(evtArgs);
	}
	public IGraphSelection getGraphSelection(IInputModeContext teacher)
	{
		return GraphExtensions.getGraphSelection(teacher);
	}
	private SelectionEventArgs<IModelItem> m_cachedSelectionEventArgs;
	private IInputModeContext m_lastContext;
	/**
	 * Depth of open start calls; it returns to 0 only if each start is matched by a finish.
	 */
	private int m_multiSelectionCounter;

	private IEventListener.Delegate<SelectionEventArgs<IModelItem>> m_multiSelectionStartedEvent;
	private IEventListener.Delegate<SelectionEventArgs<IModelItem>> multiSelectionFinishedEvent;

	/***************************************************************
	 * 選択範囲 操作
	 ***************************************************************/
	/** 選択可能オブジェクトのタイプを取得します。 */
	public GraphItemTypes getSelectableItems() { return m_selectableItems; }

	/** 選択可能なオブジェクトの種類を設定します。 */
	public final void setSelectableItems(GraphItemTypes value) { m_selectableItems = value; }

	/** クリックで選択可能なオブジェクトの種類を取得します。 */
	public final GraphItemTypes getClickSelectableItems() { return m_clickSelectableItems; }

	/** クリックで選択可能なオブジェクトの種類を設定します。 */
	public final void setClickSelectableItems(GraphItemTypes value) { m_clickSelectableItems = value; }

	// Member fields

	private GraphItemTypes m_selectableItems = GraphItemTypes.ALL;
	private GraphItemTypes m_clickSelectableItems = GraphItemTypes.ALL;

	//------------------------------------------------------
	public void onMousePressed(Object source, Mouse2DEventArgs args) { }
	public void onMouseClicked(Object source, Mouse2DEventArgs args) { }
	public void onMouseDragged(Object source, Mouse2DEventArgs args) { }
	public void onMouseReleased(Object source, Mouse2DEventArgs args) { }
	//------------------------------------------------------
}

/*
 * Counterpart of HGraphEditorInputMode built on the yFiles viewer mode. The constructor makes
 * nothing selectable, registers a priority-0 HGraphMouseInputMode, and removes the marquee, lasso,
 * hover and wait modes. The factory overrides give arrow-key scrolling by a tenth of a page,
 * panning only on shortcut plus left press, and group collapse or expand without refitting.
 * addPopupMenuInputModeListener sends populate-menu events to HGraphComponent.onPopulateMenu.
 */
package ui.utils.yfiles.view.input;

import com.yworks.yfiles.graph.GraphItemTypes;
import com.yworks.yfiles.utils.IEventListener;
import com.yworks.yfiles.utils.MethodId;
import com.yworks.yfiles.view.input.GraphViewerInputMode;
import com.yworks.yfiles.view.input.ICommand;
import com.yworks.yfiles.view.input.IEventRecognizer;
import com.yworks.yfiles.view.input.KeyboardInputMode;
import com.yworks.yfiles.view.input.MoveViewportInputMode;
import com.yworks.yfiles.view.input.NavigationInputMode;
import com.yworks.yfiles.view.input.PopulateMenuEventArgs;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import ui.utils.debug.HDebugUtils;
import ui.utils.yfiles.view.HGraphComponent;

public class HGraphViewerInputMode extends GraphViewerInputMode
{
	public HGraphViewerInputMode()
	{
		super();

		// No item type can be picked by click or marquee through the base mode.
		setSelectableItems(GraphItemTypes.NONE);
		setMarqueeSelectableItems(GraphItemTypes.NONE);
		setClickSelectableItems(GraphItemTypes.NONE);

		// The lazy getter makes this the instance that later calls to getMouseInputMode return.
		add(getMouseInputMode());

		// Unlike the editor mode, the marquee mode is removed here, not kept disabled.
		remove(getMarqueeSelectionInputMode());
		remove(getLassoSelectionInputMode());
		remove(getMouseHoverInputMode());
		remove(getItemHoverInputMode());
		remove(getWaitInputMode());
	}

	/***************************************************************
	 * MouseInputMode 操作
	 **************************************************************/
	private HGraphMouseInputMode m_mouseInputMode;
	public HGraphMouseInputMode getMouseInputMode()
	{
		if (m_mouseInputMode == null) {
			m_mouseInputMode = createMouseInputMode();
		}
		return m_mouseInputMode;
	}
	private HGraphMouseInputMode createMouseInputMode()
	{
		HGraphMouseInputMode d = new HGraphMouseInputMode();
		d.setPriority(0);
		return d;
	}

	@Override protected KeyboardInputMode createKeyboardInputMode()
	{
		KeyboardInputMode kim = super.createKeyboardInputMode();

		// Command parameter for each scroll-page binding; one press moves 0.1 of the page.
		double scrollFactor = 0.1;

		kim.addKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), ICommand.SCROLL_PAGE_LEFT, scrollFactor);
		kim.addKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), ICommand.SCROLL_PAGE_RIGHT, scrollFactor);
		kim.addKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), ICommand.SCROLL_PAGE_UP, scrollFactor);
		kim.addKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), ICommand.SCROLL_PAGE_DOWN, scrollFactor);

		kim.setPriority(10);

		return kim;
	}

	@Override protected MoveViewportInputMode createMoveViewportInputMode()
	{
		MoveViewportInputMode mvim = super.createMoveViewportInputMode();

		mvim.setPriority(5);
		// A plain left press doesn't pan; the shortcut modifier must be held.
		mvim.setPressedRecognizer(
			IEventRecognizer.SHORTCUT_PRESSED.and(
			IEventRecognizer.MOUSE_LEFT_PRESSED));

		return mvim;
	}

	@Override protected NavigationInputMode createNavigationInputMode()
	{
		NavigationInputMode nim = super.createNavigationInputMode();

		nim.setCollapseGroupAllowed(true);
		nim.setExpandGroupAllowed(true);
		// The viewport stays put after collapsing or expanding a group.
		nim.setFittingContentAfterGroupActionsEnabled(false);

		return nim;
	}

	public void addPopupMenuInputModeListener(final HGraphComponent gcomp)
	{
		getPopupMenuInputMode().addPopulateMenuListener(
			createIEventListenerPopulateMenuEventArgs(gcomp, onPopulateMenu_MethodId)
		);
	}
	private static IEventListener.Delegate<PopulateMenuEventArgs> createIEventListenerPopulateMenuEventArgs(final HGraphComponent gcomp, final MethodId id)
	{
		return new IEventListener.Delegate<>(gcomp, id,
			new IEventListener<PopulateMenuEventArgs>() {
				public void onEvent(Object source, PopulateMenuEventArgs event)
				{
					// Works by reference because addPopupMenuInputModeListener always passes the
					// static onPopulateMenu_MethodId.
					if (id == onPopulateMenu_MethodId) {
						gcomp.onPopulateMenu(event);
					} else {
						HDebugUtils.throwIllegalArgumentException(true);
					}
				}
			}
		);
	}
	/**
	 * Shared by all instances of this class.
	 */
	static private final MethodId onPopulateMenu_MethodId = MethodId.create("HGraphComponent#OnPopulateMenu(PopulateMenuEventArgs)");
}

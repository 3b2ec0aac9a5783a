/*
 * Adapts the yFiles graph editor mode for this UI. The constructor makes no item type selectable,
 * registers one HGraphMouseInputMode at priority 0, and removes the lasso, hover and wait modes.
 * The overridden factory methods tune the child modes the base class builds: a disabled marquee
 * mode, arrow keys that scroll a tenth of a page, panning only on shortcut plus left press, and
 * group collapse or expand without refitting the view. disableAllCreations and
 * addPopupMenuInputModeListener are separate calls on the built instance; the latter sends
 * populate-menu events to HGraphComponent.onPopulateMenu.
 */
package ui.utils.yfiles.view.input;

import com.yworks.yfiles.graph.GraphItemTypes;
import com.yworks.yfiles.utils.IEventListener;
import com.yworks.yfiles.utils.MethodId;
import com.yworks.yfiles.view.input.GraphEditorInputMode;
import com.yworks.yfiles.view.input.ICommand;
import com.yworks.yfiles.view.input.IEventRecognizer;
import com.yworks.yfiles.view.input.KeyboardInputMode;
import com.yworks.yfiles.view.input.MarqueeSelectionInputMode;
import com.yworks.yfiles.view.input.MoveViewportInputMode;
import com.yworks.yfiles.view.input.NavigationInputMode;
import com.yworks.yfiles.view.input.PopulateMenuEventArgs;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import ui.utils.debug.HDebugUtils;
import ui.utils.yfiles.view.HGraphComponent;

public class HGraphEditorInputMode extends GraphEditorInputMode
{
	public HGraphEditorInputMode()
	{
		super();

		// With NONE for all three, neither clicks nor marquee drags select items through the base
		// mode's own selection handling.
		setSelectableItems(GraphItemTypes.NONE);
		setMarqueeSelectableItems(GraphItemTypes.NONE);
		setClickSelectableItems(GraphItemTypes.NONE);

		// The lazy getter creates the mode here, so later getMouseInputMode calls return this same
		// registered instance.
		add(getMouseInputMode());

		// These child modes are dropped rather than disabled; the marquee mode stays registered
		// and is disabled in createMarqueeSelectionInputMode instead.
		remove(getLassoSelectionInputMode());
		remove(getMouseHoverInputMode());
		remove(getItemHoverInputMode());
		remove(getWaitInputMode());
	}

	/***************************************************************
	 * 各種操作を無効にする
	 **************************************************************/
	public void disableAllCreations()
	{
		// Nothing in this class sets these flags back to true, so creation and label editing stay
		// off after this call.
		setCreateNodeAllowed(false);
		setCreateEdgeAllowed(false);
		setCreateBendAllowed(false);
		setAddLabelAllowed(false);
		setDuplicateAllowed(false);
		setPasteAllowed(false);
		setEditLabelOnDoubleClickAllowed(false);
		setEditLabelAllowed(false);
	}

	/***************************************************************
	 * MarqueeSelectionInputMode 操作
	 **************************************************************/
	@Override protected MarqueeSelectionInputMode createMarqueeSelectionInputMode()
	{
		MarqueeSelectionInputMode msim = super.createMarqueeSelectionInputMode();

		//マーキー選択機能を無効化
		msim.setEnabled(false);

		return msim;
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

		// Passed as the parameter of each scroll-page command, so one key press moves 0.1 of a
		// page, e.g. about 80 pixels in an 800-pixel-wide view.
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

		// Panning starts only when the left button is pressed with the shortcut modifier held; a
		// plain left press is left to the other modes.
		mvim.setPriority(5);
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
		// Collapsing or expanding a group leaves the viewport where it is instead of fitting the
		// content.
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
					// Identity comparison works because the only caller passes the same static
					// onPopulateMenu_MethodId; any other id goes to
					// HDebugUtils.throwIllegalArgumentException.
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
	 * One static instance shared by all editor modes; onEvent compares against it by reference.
	 */
	static private final MethodId onPopulateMenu_MethodId = MethodId.create("HGraphComponent#OnPopulateMenu(PopulateMenuEventArgs)");
}

/*
 * Builds a custom multiplexing mode from separate child modes instead of a stock viewer or editor
 * mode. On the first install it adds lazily created mouse, viewport-pan, keyboard, popup-menu and
 * navigation modes, then lets the base class install, and remembers the canvas when it is an
 * HGraphComponent. The navigation mode hands content-rectangle adjustment to the
 * HGraphMultiInputMode it finds through its context lookup, so that class's adjustContentRect
 * takes its place. Popup menus reach HGraphComponent.onPopulateMenu once
 * addPopupMenuInputModeListener is called.
 */
package ui.utils.yfiles.view.input;

import com.yworks.yfiles.utils.IEventListener;
import com.yworks.yfiles.utils.MethodId;
import com.yworks.yfiles.view.CanvasComponent;
import com.yworks.yfiles.view.input.ConcurrencyController;
import com.yworks.yfiles.view.input.ICommand;
import com.yworks.yfiles.view.input.IEventRecognizer;
import com.yworks.yfiles.view.input.IInputModeContext;
import com.yworks.yfiles.view.input.KeyboardInputMode;
import com.yworks.yfiles.view.input.MoveViewportInputMode;
import com.yworks.yfiles.view.input.MultiplexingInputMode;
import com.yworks.yfiles.view.input.NavigationInputMode;
import com.yworks.yfiles.view.input.NodeAlignmentPolicy;
import com.yworks.yfiles.view.input.PopulateMenuEventArgs;
import com.yworks.yfiles.view.input.PopupMenuInputMode;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import ui.utils.debug.HDebugUtils;
import ui.utils.yfiles.view.HGraphComponent;

public class HGraphMultiInputMode extends MultiplexingInputMode
{
	/**
	 * Guards against adding the children a second time when install runs again on the same
	 * instance.
	 */
	private boolean m_subModesAdded;

	@Override public void install(IInputModeContext context, ConcurrencyController controller)
	{
		if (!m_subModesAdded) {
			// Children are added before super.install so they are present when the base class
			// installs its modes.
			addSubModes();
			m_subModesAdded = true;
		}

		super.install(context, controller);

		final CanvasComponent canvas = context.getCanvasComponent();
		final HGraphComponent gc = (canvas instanceof HGraphComponent) ? (HGraphComponent)canvas : null;
		// A canvas of another type leaves any earlier component in place rather than clearing it.
		if (gc != null) {
			setGraphComponent(gc);
		}
	}

	private HGraphComponent m_graphComponent;
	/**
	 * Callers can also set this directly; install overwrites it only for an HGraphComponent
	 * canvas.
	 */
	public void setGraphComponent(HGraphComponent d) { m_graphComponent = d; }
	public HGraphComponent getGraphComponent() { return m_graphComponent; }

	private void addSubModes()
	{
		// Each getter creates its mode once, and install calls this only once.
		add(getMouseInputMode());

		// Add order differs from priority order: mouse 0, viewport 5, keyboard 10, navigation 55,
		// popup menu 90.
		add(getMoveViewportInputMode());

		add(getKeyboardInputMode());

		add(getPopupMenuInputMode());
		add(getNavigationInputMode());
	}

	/***************************************************************
	 * NavigationInputMode 操作
	 **************************************************************/
	private NavigationInputMode createNavigationInputMode()
	{
		NavigationInputMode d = new NavigationInputMode() {
			@Override protected void adjustContentRect()
			{
				// Looks up the owning multiplexing mode by class through the context; null when
				// this mode has no context.
				HGraphMultiInputMode imm = (getInputModeContext() != null) ?
					(HGraphMultiInputMode)getInputModeContext().lookup(HGraphMultiInputMode.class) : null;
				if (imm != null) {
					// Returning here skips the base adjustment entirely; super runs only when no
					// HGraphMultiInputMode is found.
					imm.adjustContentRect();
					return;
				}
				super.adjustContentRect();
			}
		};
		d.setPriority(55);
		d.setCollapseGroupAllowed(true);
		d.setExpandGroupAllowed(true);

		// Group actions don't refit the view, and TOP_LEFT keeps a group's top-left corner in
		// place when it is collapsed or expanded.
		d.setFittingContentAfterGroupActionsEnabled(false);
		d.setAutoGroupNodeAlignmentPolicy(NodeAlignmentPolicy.TOP_LEFT);
		return d;
	}
	private NavigationInputMode m_navigationInputMode;
	public NavigationInputMode getNavigationInputMode()
	{
		if (m_navigationInputMode == null) {
			m_navigationInputMode = createNavigationInputMode();
		}
		return m_navigationInputMode;
	}

	/**
	 * Called by the navigation mode in place of its own adjustment; the body here is empty.
	 */
	public void adjustContentRect() {  }

	/***************************************************************
	 * MoveViewportInputMode 操作
	 **************************************************************/
	private MoveViewportInputMode createMoveViewportInputMode()
	{
		// Built directly rather than from a base factory; pans only on left press with the
		// shortcut modifier held.
		MoveViewportInputMode d = new MoveViewportInputMode();
		d.setPriority(5);
		d.setPressedRecognizer(
			IEventRecognizer.SHORTCUT_PRESSED.and(
			IEventRecognizer.MOUSE_LEFT_PRESSED));
		return d;
	}
	private MoveViewportInputMode m_moveViewportInputMode;
	private MoveViewportInputMode getMoveViewportInputMode()
	{
		if (m_moveViewportInputMode == null) {
			m_moveViewportInputMode = createMoveViewportInputMode();
		}
		return m_moveViewportInputMode;
	}

	/***************************************************************
	 * MouseInputMode 操作
	 **************************************************************/
	private HGraphMouseInputMode createMouseInputMode()
	{
		HGraphMouseInputMode d = new HGraphMouseInputMode();
		d.setPriority(0);
		return d;
	}
	private HGraphMouseInputMode m_mouseInputMode;
	public HGraphMouseInputMode getMouseInputMode()
	{
		if (m_mouseInputMode == null) {
			m_mouseInputMode = createMouseInputMode();
		}
		return m_mouseInputMode;
	}

	/***************************************************************
	 * KeyboardInputMode 操作
	 **************************************************************/
	private KeyboardInputMode createKeyboardInputMode()
	{
		// A plain KeyboardInputMode; arrows run scroll-page commands with parameter 0.1, a tenth
		// of a page per press.
		KeyboardInputMode kim = new KeyboardInputMode();

		double scrollFactor = 0.1;
		kim.addKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), ICommand.SCROLL_PAGE_LEFT, scrollFactor);
		kim.addKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), ICommand.SCROLL_PAGE_RIGHT, scrollFactor);
		kim.addKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), ICommand.SCROLL_PAGE_UP, scrollFactor);
		kim.addKeyBinding(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), ICommand.SCROLL_PAGE_DOWN, scrollFactor);

		kim.setPriority(10);
		return kim;
	}
	private KeyboardInputMode m_keyboardInputMode;
	private KeyboardInputMode getKeyboardInputMode()
	{
		if (m_keyboardInputMode == null) {
			m_keyboardInputMode = createKeyboardInputMode();
		}
		return m_keyboardInputMode;
	}

	/***************************************************************
	 * PopupMenuInputMode オブジェクト操作
	 **************************************************************/
	private PopupMenuInputMode createPopupMenuInputMode()
	{
		PopupMenuInputMode d = new PopupMenuInputMode();
		// Priority 90 is the largest value given to any child here.
		d.setPriority(90);
		return d;
	}
	private PopupMenuInputMode m_popupMenuInputMode;
	private PopupMenuInputMode getPopupMenuInputMode()
	{
		if (m_popupMenuInputMode == null) {
			m_popupMenuInputMode = createPopupMenuInputMode();
		}
		return m_popupMenuInputMode;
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
					// Reference comparison with the shared static id; the only caller passes that
					// id, so gcomp.onPopulateMenu is the path taken.
					if (id == onPopulateMenu_MethodId) {
						gcomp.onPopulateMenu(event);
					} else {
						HDebugUtils.throwIllegalArgumentException(true);
					}
				}
			}
		);
	}
	static private final MethodId onPopulateMenu_MethodId = MethodId.create("HGraphComponent#OnPopulateMenu(PopulateMenuEventArgs)");
}

/*
 * Builds a row of small fixed-size icon buttons for a frame's title area and turns clicks on them
 * into calls to abstract view operations that a subclass implements. The buttons are, in order,
 * help, a hidden custom slot, four optional split buttons, minimize, maximize or restore, and
 * optional float and close. Each button chooses its action by comparing its current icon by
 * identity against the HLookAndFeel constants, so changing a button's icon also changes its action
 * and its tooltip. Clicks run later on the event queue; after the action, the tooltip and
 * component name are refreshed from the icon. Actions on a frame also queue a log entry made from
 * the frame's title. The subclass supplies the active view and the maximized state.
 */
package ui.views;

import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.plaf.UIResource;

import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.robot.HRobotUtils;
import ui.resource.RDIResource;
import ui.utils.HSystem;
import ui.utils.help.QuickHelp;
import ui.utils.lnf.HLookAndFeel;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;

/**
 * UIResource is the Swing marker for components installed by a look and feel.
 */
public abstract class FrameControlsPanel extends JPanel implements UIResource {
	/**
	 * Square size, scaled by scaleIconSize, that every button returns as its preferred, minimum
	 * and maximum size, so the layout gives each button the same cell.
	 */
	public static final Dimension BUTTON_SIZE = new Dimension(SwingUtils.scaleIconSize(20), SwingUtils.scaleIconSize(20));
	/**
	 * Extra height added to the panel's preferred height.
	 */
	public static final int HEIGHT_ADJ = SwingUtils.scaleSize(4.0f);

	/**
	 * Same as the two-flag constructor with split buttons turned off.
	 */
	public FrameControlsPanel(boolean allowClose) {
		this(allowClose, false);
	}
	
	/**
	 * The zero FlowLayout gaps make the buttons touch each other. The subclass's isMaximized()
	 * picks the first icon of the maximize button.
	 */
	public FrameControlsPanel(boolean allowClose, boolean allowSplit) {
		super(new FlowLayout(FlowLayout.CENTER, 0, 0));
		
		m_allowClose = allowClose;
		m_allowSplit = allowSplit;
		
		init(isMaximized());
	}
	
	/**
	 * The caller passes the maximized state directly instead of asking isMaximized().
	 */
	public FrameControlsPanel(boolean allowClose, boolean allowSplit, boolean isMaximized) {
		super(new FlowLayout(FlowLayout.CENTER, 0, 0));
		
		m_allowClose = allowClose;
		m_allowSplit = allowSplit;
		
		init(isMaximized);
	}
	
	/**
	 * The order of the add calls sets the left-to-right order of the buttons. The flags must be
	 * assigned before this runs, because it reads m_allowSplit and m_allowClose.
	 */
	private void init(boolean isMaximized) {
		setOpaque(false);
		
		// The help button exists only when HSystem.showHelp() is true; otherwise getHelpButton
		// returns null.
		if(HSystem.showHelp()) {
			m_helpButton  = new FrameControlsButton(HLookAndFeel.HELP_ICON);
			add(m_helpButton);
		}
		
		
		//
		// reserve a slot for the custom button; it stays hidden until used
		//
		add(m_customBtn = new FrameControlsButton(null));
		// The custom button has a null icon, so a click matches no dispatch branch and no tooltip
		// branch until some caller gives it an icon.
		m_customBtn.setVisible(false);
		
		// Split buttons are created only when allowSplit is true, and they start hidden. Without
		// the flag, their getters return null.
		if(m_allowSplit) {
			add(m_splitHorizontallyButton = new FrameControlsButton(HLookAndFeel.SPLIT_HORIZONTALLY_ICON));
			add(m_splitVerticallyButton = new FrameControlsButton(HLookAndFeel.SPLIT_VERTICALLY_ICON));
			add(m_changeOrientationButton = new FrameControlsButton(HLookAndFeel.CHANGE_ORIENTATION_ICON));
			add(m_unsplitButton = new FrameControlsButton(HLookAndFeel.UNSPLIT_ICON));
			
			m_splitHorizontallyButton.setVisible(false);
			m_splitVerticallyButton.setVisible(false);
			m_changeOrientationButton.setVisible(false);
			m_unsplitButton.setVisible(false);
		}
		
		add(m_minimizeBtn = new FrameControlsButton(HLookAndFeel.MINIMIZE_ICON));
		// Both MAXIMIZE_ICON and RESTORE_ICON dispatch to toggleMaximizeView.
		add(m_maximizeBtn = new FrameControlsButton(isMaximized ? HLookAndFeel.RESTORE_ICON : HLookAndFeel.MAXIMIZE_ICON));
		// Without allowClose there are no float or close buttons, and their getters return null.
		if(m_allowClose) {
			add(m_floatBtn = new FrameControlsButton(HLookAndFeel.FLOAT_ICON));
			add(m_closeBtn = new FrameControlsButton(HLookAndFeel.CLOSE_ICON));
		}
	}

	/**
	 * The close, dock and help actions use the no-argument form. The float and split actions call
	 * the form with excludeMax set to false.
	 */
	protected abstract HInternalFrame getActiveView();
	protected abstract HInternalFrame getActiveView(boolean excludeMax);
	protected abstract boolean isMaximized();

	protected abstract void minimizeView();
	protected abstract void toggleMaximizeView();
	/**
	 * floatView receives the rectangle stored on the frame by getSavedFloatingWindowRect.
	 */
	protected abstract void floatView(HInternalFrame hframe, Rectangle floatingRect);
	protected abstract void dockView(HInternalFrame hframe);
	protected abstract void closeView(HInternalFrame hframe);
	
	protected abstract void splitHorizontally(HInternalFrame hframe);
	protected abstract void splitVertically(HInternalFrame hframe);
	protected abstract void changeOrientation(HInternalFrame hframe);
	protected abstract void unsplit(HInternalFrame hframe);

	public FrameControlsButton getMinimizeButton() {return m_minimizeBtn;}
	public FrameControlsButton getMaximizeButton() {return m_maximizeBtn;}
	public FrameControlsButton getFloatButton() {return m_floatBtn;}
	public FrameControlsButton getCloseButton() {return m_closeBtn;}
	public FrameControlsButton getHelpButton() {return m_helpButton;}
	public FrameControlsButton getCustomButton() {return m_customBtn;}
	
	public FrameControlsButton getSplitHorizontallyButton() {return m_splitHorizontallyButton;}
	public FrameControlsButton getSplitVerticallyButton() {return m_splitVerticallyButton;}
	public FrameControlsButton getChangeOrientationButton() {return m_changeOrientationButton;}
	public FrameControlsButton getUnsplitButton() {return m_unsplitButton;}

	/**
	 * No-op hooks for subclasses to override.
	 */
	protected void updateButtons() {	}
	protected void updateButtons(JideTabbedPane tabbedPane) {}

	/**
	 * Zero insets keep the buttons flush with the panel's edges.
	 */
	@Override
	public Insets getInsets() {
		return SwingUtils.createEmptyInsets();
	}
	
	@Override
	public Dimension getPreferredSize() {
		// With zero gaps and insets, FlowLayout's preferred size is the sum of the button widths
		// by the tallest button. For example, five 20-pixel buttons give 100x20, and if HEIGHT_ADJ
		// is 4 the result is 107x24.
		Dimension dim = super.getPreferredSize();
		dim.height += HEIGHT_ADJ;
		dim.width += 7;
		return dim;
	}
	
	/**
	 * This inner class is not static, so each button calls the abstract operations of the panel
	 * that created it. Its private constructor lets only the enclosing class make buttons.
	 */
	public class FrameControlsButton extends JideButton {
		private FrameControlsButton(Icon icon) {
			super(icon);
			
			init();
		}
		
		private void init() {
			// The buttons cannot take focus, so clicking one leaves keyboard focus where it was.
			setMargin(SwingUtils.createEmptyInsets());
			setRolloverEnabled(true);
			setFocusable(false);
			setRequestFocusEnabled(false);
			updateToolTip();
			
			addActionListener(
				new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// The action runs in a later event-queue task rather than inside the click
						// handler.
						SwingUtilities.invokeLater(
							() -> {
								// These are identity comparisons, so a button's icon must be the
								// exact HLookAndFeel instance to match. No button here starts with
								// DOCK_ICON, so the dock branch runs only if some caller changes a
								// button's icon to it.
								if((getIcon() == HLookAndFeel.MAXIMIZE_ICON) || (getIcon() == HLookAndFeel.RESTORE_ICON))
									toggleMaximizeView();
								else if(getIcon() == HLookAndFeel.MINIMIZE_ICON)
									minimizeView();
								else if(getIcon() == HLookAndFeel.FLOAT_ICON)
									floatView();
								else if(getIcon() == HLookAndFeel.DOCK_ICON)
									dockView();
								else if(getIcon() == HLookAndFeel.CLOSE_ICON)
									closeView();
								else if(getIcon() == HLookAndFeel.HELP_ICON)
									showHelp(e);
								else if(getIcon() == HLookAndFeel.SPLIT_HORIZONTALLY_ICON)
									splitHorizontallyView();
								else if(getIcon() == HLookAndFeel.SPLIT_VERTICALLY_ICON)
									splitVerticallyView();
								else if(getIcon() == HLookAndFeel.CHANGE_ORIENTATION_ICON)
									changeOrientationView();
								else if(getIcon() == HLookAndFeel.UNSPLIT_ICON)
									unsplitView();
								
								// Runs after the action so that a button whose icon the action
								// changed gets the matching tooltip and name.
								updateToolTip();
							}
						);
					}
				}
			);
		}
		
		private void showHelp(ActionEvent e) {
			String helpKey = getActiveHelpKey();
			// Help is shown through the shared QuickHelp instance, anchored at this button, as
			// window help.
			QuickHelp.sharedInstance().displayDynamicHelp(e, this, helpKey, QuickHelp.HelpType.WINDOW);
		}
		
		private String getActiveHelpKey() {
			HInternalFrame activeView = FrameControlsPanel.this.getActiveView();
			// When there is no active view, the fixed key "some_frame" is used.
			return activeView != null ? activeView.getHelpKey() : "some_frame"; 
		}
		
		/**
		 * Sets both the tooltip and the component name from the current icon. A null icon, or an
		 * icon not listed here, leaves both unchanged.
		 */
		public void updateToolTip() {
			if(getIcon() == HLookAndFeel.MAXIMIZE_ICON) {
				setToolTipText(HToolTipUtils.generateDetailedToolTipText("Maximize", RDIResource.FrameControlsPanel_MAXIMIZE)); 
				setName("Maximize");
			}
			else if(getIcon() == HLookAndFeel.MINIMIZE_ICON) {
				setToolTipText(HToolTipUtils.generateDetailedToolTipText("Minimize", RDIResource.FrameControlsPanel_MINIMIZE));
				setName("Minimize");
			}
			else if(getIcon() == HLookAndFeel.RESTORE_ICON) {
				setToolTipText(HToolTipUtils.generateDetailedToolTipText("Restore", RDIResource.FrameControlsPanel_RESTORE));
				setName("Restore");
			}
			else if(getIcon() == HLookAndFeel.FLOAT_ICON) {
				setToolTipText(HToolTipUtils.generateDetailedToolTipText("Float", RDIResource.FrameControlsPanel_FLOAT));
				setName("Float");
			}
			else if(getIcon() == HLookAndFeel.DOCK_ICON) {
				setToolTipText(HToolTipUtils.generateDetailedToolTipText("Dock", RDIResource.FrameControlsPanel_DOCK));
				setName("Dock");
			}
			else if(getIcon() == HLookAndFeel.CLOSE_ICON) {
				setToolTipText(HToolTipUtils.generateDetailedToolTipText("Close", RDIResource.FrameControlsPanel_CLOSE));
				setName("Close");
			}
			else if(getIcon() == HLookAndFeel.HELP_ICON)  {
				setToolTipText(HToolTipUtils.generateDetailedToolTipText("Help", RDIResource.FrameControlsPanel_HELP));
				setName("Help");
			}
			else if(getIcon() == HLookAndFeel.SPLIT_HORIZONTALLY_ICON)  {
				setToolTipText(HToolTipUtils.generateDetailedToolTipText("New Horizontal Group", RDIResource.FrameControlsPanel_NEW_HORIZONTAL_GROUP));
				setName("New Horizontal Group");
			}
			else if(getIcon() == HLookAndFeel.SPLIT_VERTICALLY_ICON)  {
				setToolTipText(HToolTipUtils.generateDetailedToolTipText("New Vertical Group", RDIResource.FrameControlsPanel_NEW_VERTICAL_GROUP));
				setName("New Vertical Group");
			}
			else if(getIcon() == HLookAndFeel.CHANGE_ORIENTATION_ICON)  {
				setToolTipText(HToolTipUtils.generateDetailedToolTipText("Change Tab Groups Orientation", RDIResource.FrameControlsPanel_CHANGE_TAB_GROUPS_ORIENTATION));
				setName("Change Tab Group Orientation");
			}
			else if(getIcon() == HLookAndFeel.UNSPLIT_ICON)  {
				setToolTipText(HToolTipUtils.generateDetailedToolTipText("Move to One Group", RDIResource.FrameControlsPanel_MOVE_TO_ONE_GROUP));
				setName("Move to One Group");
			}
		}
		
		private void dockView() {
			// Uses the no-argument getActiveView, unlike the float and split actions.
			HInternalFrame hframe = FrameControlsPanel.this.getActiveView();
			if(hframe != null) {
				FrameControlsPanel.this.dockView(hframe);

				// The log is queued after dockView returns. The cast requires the frame to
				// implement iResourceComponent, or the queued task throws ClassCastException.
				SwingUtilities.invokeLater(
					() -> {
						HSTRUtils.log(
							HRobotUtils.constructComment(
								(iResourceComponent) hframe,
								hframe.getTitle() + ": dock view"
							)
						);
					}
				);	
			}
		}
		
		private void floatView() {
			HInternalFrame hframe = FrameControlsPanel.this.getActiveView(false);
			if(hframe != null) {
				// The frame is floated at the rectangle it saved earlier.
				FrameControlsPanel.this.floatView(hframe, hframe.getSavedFloatingWindowRect());
				
				SwingUtilities.invokeLater(
					() -> {
						HSTRUtils.log(
							HRobotUtils.constructComment(
								(iResourceComponent) hframe,
								hframe.getTitle() + ": float view"
							)
						);
					}
				);	
			}
		}
		
		private void closeView() {
			closeView(FrameControlsPanel.this.getActiveView());
		}
		
		private void closeView(HInternalFrame hframe) {
			if(hframe == null)
				return;
			
			// The log is queued before the close, but it still runs after
			// FrameControlsPanel.closeView returns, because invokeLater defers it.
			SwingUtilities.invokeLater(
				() -> {
					HSTRUtils.log(
						HRobotUtils.constructComment(
							(iResourceComponent) hframe,
							hframe.getTitle() + ": close view"
						)
					);
				}
			);	
			
			FrameControlsPanel.this.closeView(hframe);
		}
		
		/**
		 * The four split actions share one pattern: get the active view, return quietly if it is
		 * null, call the abstract operation, then queue a log entry named after the frame's title.
		 */
		private void splitHorizontallyView() {
			HInternalFrame hframe = FrameControlsPanel.this.getActiveView(false);
			if(hframe != null) {
				splitHorizontally(hframe);
				
				SwingUtilities.invokeLater(
					() -> {
						HSTRUtils.log(
							HRobotUtils.constructComment(
								(iResourceComponent) hframe,
								hframe.getTitle() + ": split horizontally view"
							)
						);
					}
				);	
			}
		}
		
		private void splitVerticallyView() {
			HInternalFrame hframe = FrameControlsPanel.this.getActiveView(false);
			if(hframe != null) {
				splitVertically(hframe);

				SwingUtilities.invokeLater(
					() -> {
						HSTRUtils.log(
							HRobotUtils.constructComment(
								(iResourceComponent) hframe,
								hframe.getTitle() + ": split vertically view"
							)
						);
					}
				);	
			}
		}
		
		private void changeOrientationView() {
			HInternalFrame hframe = FrameControlsPanel.this.getActiveView(false);
			if(hframe != null) {
				changeOrientation(hframe);

				SwingUtilities.invokeLater(
					() -> {
						HSTRUtils.log(
							HRobotUtils.constructComment(
								(iResourceComponent) hframe,
								hframe.getTitle() + ": change orientation view"
							)
						);
					}
				);	
			}
		}
		
		private void unsplitView() {
			HInternalFrame hframe = FrameControlsPanel.this.getActiveView(false);
			if(hframe != null) {
				unsplit(hframe);

				SwingUtilities.invokeLater(
					() -> {
						HSTRUtils.log(
							HRobotUtils.constructComment(
								(iResourceComponent) hframe,
								hframe.getTitle() + ": unsplit view"
							)
						);
					}
				);	
			}
		}
		
		/**
		 * The three size overrides return the same shared BUTTON_SIZE, so no layout can stretch or
		 * shrink a button.
		 */
		@Override
		public Dimension getPreferredSize() {return BUTTON_SIZE;}
		
		@Override
		public Dimension getMinimumSize() {return BUTTON_SIZE;}
		
		@Override
		public Dimension getMaximumSize() {return BUTTON_SIZE;}

	}
	

	//
	// data members
	//
	protected final boolean m_allowClose;
	/**
	 * Both flags are final and set by every constructor before init reads them.
	 */
	protected final boolean m_allowSplit;
	
	/**
	 * These fields hold null for any button that init did not create.
	 */
	private FrameControlsButton m_minimizeBtn;
	private FrameControlsButton m_maximizeBtn;
	private FrameControlsButton m_floatBtn;
	private FrameControlsButton m_closeBtn;
	private FrameControlsButton m_helpButton;
	private FrameControlsButton m_customBtn;
	
	private FrameControlsButton m_splitHorizontallyButton;
	private FrameControlsButton m_splitVerticallyButton;
	private FrameControlsButton m_changeOrientationButton;
	private FrameControlsButton m_unsplitButton;
}

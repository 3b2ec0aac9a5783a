package ui.dlg.common;

import com.jidesoft.swing.JideSwingUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import ui.PlanAhead;
import ui.data.common.ParamMgr;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.resource.HResource;
import ui.frmwork.shortcut.HShortcutManager;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.robot.HRobotUtils;
import ui.icon.HIcon;
import ui.resource.RDIResource;
import ui.utils.HConstant;
import ui.utils.HSystem;
import ui.utils.collection.couples.Quadruplet;
import ui.utils.help.QuickHelp;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.panel.HPanel;

public abstract class BaseDialog extends JDialog implements ActionListener, KeyListener, HEventListener {
	public enum OptionType {
        APPLY_CLOSE_OPTION,
		APPLY_OK_CANCEL_OPTION,
		APPLY_OK_CLOSE_OPTION,
		APPLY_OPTION,
        CANCEL_OPTION,
		CLOSE_OPTION,
        DEFAULT_OPTION,
		OK_CANCEL_OPTION,		
		OK_CANCEL_PLACEHOLDER_OPTION,
		OK_CLOSE_OPTION,
		OK_OPTION,
		YES_NO_CANCEL_OPTION,
		YES_NO_CLOSE_OPTION,
        YES_NO_OPTION
    }
    
    /**
     * Holder for content pane, which is to respond to new color theme
     */
    private class ContentPane implements HEventListener {
    	private Container m_container;
    	
    	public ContentPane(Container container) {
    		m_container= container;
    		// Each ContentPane registers itself as a listener; the dialog removes it on the next
    		// setContentPane() call or in cleanup(); a start without the IDE (the tracker's) has none.
    		if (PlanAhead.sharedInstance() != null) {
    			PlanAhead.sharedInstance().addEventListener(this);
    		}
    	}
    	
    	public Container getContainer() {
    		return m_container;
    	}

		@Override
		public void handleEvent(HEvent event) {
			// The content pane background is adjusted right away when event type 247 arrives.
			if (event.getType() == 247) {
				HLookAndFeelUtils.adjustPanelBackground(m_container);
			}
		}
    };

    public BaseDialog(Component parent) {
    	this(parent, null);
    }

    public BaseDialog(Component parent, String title) {
    	this(parent, title, true, OptionType.DEFAULT_OPTION);
    }

    public BaseDialog(Component parent, String title, boolean isModal) {
    	this(parent, title, isModal, OptionType.DEFAULT_OPTION);
    }

    public BaseDialog(Component parent, String title, boolean isModal, OptionType optionType) {
    	super(BaseDialogUtils.getActiveWindow(BaseDialog.class, parent, isModal), title,
    			isModal ? DEFAULT_MODALITY_TYPE : Dialog.ModalityType.MODELESS);
    	m_optionType= optionType;
    	m_backupParent= parent != null ? JideSwingUtilities.getWindowForComponent(parent) : null;
    	if (HSystem.isUbuntu()) {
    		setDropTarget(null);
    	}
    	// without a parent window the dialog shows its own icon
    	if (parent == null || JideSwingUtilities.getWindowForComponent(parent) == null) {
    		setIconImage(HIcon.LOGO32.getImage());
    	}
    	initDialog();
    }

    public BaseDialog(Component parent, String title, boolean isModal, OptionType optionType, Container contentPane) {
    	super(BaseDialogUtils.getActiveWindow(BaseDialog.class, parent, isModal), title,
    			isModal ? DEFAULT_MODALITY_TYPE : Dialog.ModalityType.MODELESS);
    	m_optionType= optionType;
    	m_backupParent= parent != null ? JideSwingUtilities.getWindowForComponent(parent) : null;
    	if (HSystem.isUbuntu()) {
    		setDropTarget(null);
    	}
    	initDialog();
    	// Runs after initDialog(), so the given content pane replaces the default one and is
    	// themed.
    	setContentPane(contentPane);
    }

    public BaseDialog(Component parent, String title, OptionType optionType) {
    	this(parent, title, true, optionType);
    }

    /**
     * Whether to adjust the color of the panel to the appearance setting 
     */
    protected boolean adjustBackground() {
        return true;
    }
    
    /**
     * Utility method for assigning mnemonics to the enclosing rootPane 
     */
    public void assignMnemonics() {
    	SwingUtils.assignMnemonics(getRootPane());
    }
    
    /**
     * Whether the content pane (i.e. the main body panel contained by this base dialog) can
     * have children.
     */
    public boolean canHaveChildren() {
    	return true;
    }
    
    /**
     * Checks to see if a background task is running.
     */
    public boolean checkBackgroundProgressBar() {
    	String tip = "A background task is running. Please wait until it completes and try again.";
    	return HSystem.checkLongTaskRunning(this);
    }
    
    @Override
	public void handleEvent(HEvent event) {
		// Event type 247 only marks the theme as changed; showDialog() updates the component tree
		// on its next call.
		if (event.getType() == 247) {
			if (HSystem.upgradeLookAndFeel()) {
				m_isThemeChanged= true;
			}
		}
	}
    
    /**
     * Cleanup upon when dialog closes
     */
    public void cleanup() {
    	// Removes the listener only under the same condition initDialog() used to add it.
    	if (HSystem.upgradeLookAndFeel()) {
    		PlanAhead.sharedInstance().removeEventListener(this);
    	}
    	removeContentPaneListener();
		if (HShortcutManager.hasShortcutManager()) {
			HShortcutManager.sharedInstance().unregisterShortcutForContainer(this);
		}
    	// remove listeners
    	SwingUtils.removeAllListeners(this);
    	getRootPane().unregisterKeyboardAction(SwingUtils.ESCAPE_KEY_STROKE);
		getRootPane().unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false));
		
    	// The shared QuickHelp instance is obtained before unregistering its keyboard action.
    	QuickHelp.sharedInstance();
		QuickHelp.unregisterKeyboardAction(getRootPane());
    }
    
    /**
     * Close the dialog, together with its child windows
     */
    public void closeDialog() {
    	// Child windows are closed before this dialog is hidden and disposed.
    	SwingUtils.closeChildWindows(this);
        setVisible(false);
        dispose();
    }

    /**
     * Configure the appearance of the reply panel (the panel containing the control buttons)
     */
    protected void configureReplyPanelLayout(JPanel replyPanel) {
    	int hgap= SwingUtils.scaleSize(23f);
		replyPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, hgap, SwingUtils.scaleSize(5f)));
    }
    /**
     * Create a common button
     */
	protected HButton createButton(String text, HResource resource) {
		HButton btn= new HButton(text, resource);
		Dimension dim= btn.getPreferredSize();
		dim.width= Math.max(60, dim.width);
		// Makes all buttons created so far the same width, at least 60, so the widest text sets
		// the width for every button.
		for (HButton b : m_buttons) {
			Dimension d= b.getPreferredSize();
			if (d.width > dim.width) {
				dim.width= d.width;
			} else {
				d.width= dim.width;
				b.setPreferredSize(d);
			}
		}
		btn.setPreferredSize(dim);
		m_buttons.add(btn);
		return btn;
	}
	
    /**
     * Create an interface used to gather response from the customer
     * @return the panel containing the buttons
     */
	protected final JPanel createReplyPanel() {
		HPanel panel= new HPanel(new java.awt.BorderLayout());

		// Check if we need to add the help button
		if (HSystem.showHelp()) {
			JPanel helpPanel= new JPanel(new FlowLayout(FlowLayout.LEFT));
			helpPanel.setOpaque(false);
			AbstractButton helpButton= QuickHelp.createJHelpButton(this, false);
			helpPanel.add(helpButton);
			panel.add(helpPanel, BorderLayout.WEST);
			helpButton.setVisible(QuickHelp.hasHelp(helpButton));
		}
		HPanel replyPanel= new HPanel();
		m_replyPanel= replyPanel;
		configureReplyPanelLayout(replyPanel);
		addReplyPanelButtons(replyPanel);
		// get the height of the buttons row
		int height= replyPanel.getPreferredSize().height;
		
		height += SwingUtils.scaleSize(14f);
		// set a 14 border on the left side of the panel
		panel.setBorder(SwingUtils.createEmptyBorder(0, 14, 0, 0));

		SwingUtils.setFixedHeight(replyPanel, height);
		SwingUtils.setFixedHeight(panel, height);
		
		panel.add(replyPanel, BorderLayout.CENTER);
		// widen the preferred width by the reply panel's preferred width
		int w= replyPanel.getPreferredSize().width + panel.getPreferredSize().width;
		int h= panel.getPreferredSize().height;
		panel.setPreferredSize(new Dimension(w, h));
		return panel;
	}
	
	/**
	 * Set the component that gets the focus when the dialog is shown.
	 */
	protected void requestFocusOn(Component comp) {
		m_focusComp= comp;
	}
	
	/**
	 * Set whether Apply has been selected
	 */
	protected void setApply(boolean apply) {
		m_isApply= apply;
	}

    /**
     * Set the option type for the settings
     * @param optionType the option to display
     */
    protected void setOptionType(OptionType optionType) {
    	if (optionType != null) {
    		m_optionType= optionType;
    	}
    }
    
	/**
	 * Get the dialog's Apply button
	 */
	public HButton getApplyButton() {
		return m_applyButton;
	}
    
    /**
     * The window of the parent component given in the constructor. On Linux
     * the dialog is placed relative to it when no other component is given.
     * @return the backup parent, or null
     */
    public Window getBackupParent() {
    	return m_backupParent;
    }
	
	/**
	 * Get cancel, no, or close button
	 */
	public HButton getCancelButton() {
		// Checks Cancel, then No, then Close; returns null when none exists.
		return m_cancelButton != null ? m_cancelButton : m_noButton != null ? m_noButton : m_closeButton != null ? m_closeButton : null;
	}

	/**
     * Get the dialog's Close button
     */
    public HButton getCloseButton() {
        return m_closeButton;
    }

	/**
	 * Figures out which component to request the focus on when the dialog is shown.
	 */
	protected JComponent getDefaultFocusComponent() {
		return ComponentFinder.findDefaultFocusComponent(this.getRootPane(), false);
	}
	
	/**
     * Get the dialog's context-sensitive help key
	 */
	public String getHelpKey() {
		return getTitle();
	}
	
	/**
	 * Get the minimum size of the dialog 
	 */
    @Override
	public Dimension getMinimumSize() {
    	return new Dimension(HConstant.DIALOG_MIN_WIDTH, HConstant.DIALOG_MIN_HEIGHT);
    }
    
    /**
     * Get the dialog's No button
     */
    public HButton getNoButton() {
        return m_noButton;
    }
	
	/**
	 * Get the dialog's OK, Yes, Apply, or Close button
	 */
	public HButton getOkButton() {
		// Checks OK, then Yes, then Apply, then Close; returns null only when none of these
		// exists.
		return m_okButton != null ? m_okButton : m_yesButton != null ? m_yesButton : m_applyButton != null ? m_applyButton : m_closeButton;
	}
	/**
	 * For older code
	 */
	public HButton getOKButton() {
		return getOkButton();
	}
	
	public HButton getPlaceHolderButton() {
		return m_placeHolderButton;
	}
    
    /**
     * Get the dialog's reply panel
     */
	public HPanel getButtonsPanel() {
		return m_replyPanel;
	}
	public HPanel getReplyPanel() {
		return m_replyPanel;
	}
    
    /**
     * Get the dialog's Yes button
     */
    public HButton getYesButton() {
        return m_yesButton;
    }

    public boolean hasApplyButton() {
    	return m_applyButton != null;
    }
    
    public boolean hasButtons() {
    	return hasApplyButton() || hasOKButton() || hasCancelButton() || 
    		hasYesButton() || hasNoButton() || hasPlaceHolderButton();
    }
    
    public boolean hasCancelButton() {
    	return m_cancelButton != null;
    }
    
    public boolean hasCancelled() {
    	return isCancel();
    }
    
    public boolean hasNoButton() {
    	return m_noButton != null;
    }

    public boolean hasYesButton() {
    	return m_yesButton != null;
    }

    /**
     * Whether mnemonics are assigned to the dialog's components when it is first shown.
     */
    public void setAssignMnemonics(boolean isAssignMnemonics) {
    	m_isAssignMnemonics= isAssignMnemonics;
    }
    
    public boolean hasOKButton() {
    	return m_okButton != null;
    }

    public boolean hasPlaceHolderButton() {
    	return m_placeHolderButton != null;
    }
    
    /**
     * Initialize the dialog after it has been created
     */
    protected void initDialog() {
		// Clears the minimum size; getMinimumSize() is overridden and still returns the HConstant
		// dialog minimum.
		setMinimumSize(new Dimension(0, 0));
        if (HSystem.upgradeLookAndFeel()) {
            PlanAhead.sharedInstance().addEventListener(this);
        }
        _initListeners();
	}

    public boolean isApply() {
		return m_isApply;
	}
	
	public boolean isApplyButtonEnabled() {
		return getApplyButton() != null && getApplyButton().isEnabled();
	}
	
	public boolean isAutoProcessCloseEvent() {
		return m_isAutoCloseEvent;
	}
	
	public boolean isAutoProcessEnterEvent() {
		return m_isAutoEnterEvent;
	}
	
	public boolean isAutoProcessEscapeEvent() {
		return m_isAutoEscapeEvent;
	}
	
	/**
	 * Cancel is the state with none of No, Yes or OK chosen; it is also true before any button is
	 * pressed.
	 */
	public boolean isCancel() {
		return !m_isNo && !m_isYes && !m_isOK;
	}
	
	public boolean isCheckBackgroundProgressBar() {
		return m_isCheckBackgroundProgressBar;
	}
	
	public boolean isNo() {
		return m_isNo;
	}
	
	public boolean isOK() {
		return m_isOK;
	}

    public boolean isYes() {
        return m_isYes;
    }

	@Override
	public void keyPressed(KeyEvent e) {}
	
	@Override
	public void keyReleased(KeyEvent e) {
		Object obj= e.getSource();
		srcModified(obj);			
	}
	
	@Override
	public void keyTyped(KeyEvent e) {}
	
    /**
     * Responds to when the user hits "return" on an open dialog
     */
    protected void listenForEnter(JComponent rootComponent) {
        ActionListener anAction= new AbstractAction() {
            @Override
			public void actionPerformed(ActionEvent ae) {    
		    	BaseDialog.this.onEnter();
                // onEnter() always runs; the OK click only follows when auto Enter is turned on.
                if (!isAutoProcessEnterEvent()) {
                    return;
                }
				SwingUtilities.invokeLater(() -> {
					if (isShowing() && isVisible()) {
						// Enter inside a table is left to the table
						Component comp= BaseDialog.this.getFocusOwner();
						// When a table owns focus, Enter is left to the table and does not trigger
						// OK.
						if (comp instanceof JTable) {
							return;
						}
						
						HButton btn= getOkButton();
						if (btn != null) {
							// Clicking the button goes through actionPerformed, so the
							// background-task check and button disabling apply; without an OK
							// button onOK() is called directly.
							btn.doClick(true);
						} else {
							onOK();
						}
					}
				});
            }
        };
		rootComponent.registerKeyboardAction(anAction, "OKAction",
			KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }
    
    /**
     * Responds to when the user hits the escape key on an open dialog
     */
    protected void listenForEscape(JComponent rootComponent) {
    	ActionListener anAction= new AbstractAction() {
            @Override
			public void actionPerformed(ActionEvent ae) {
            	BaseDialog.this.onEscape();
                // onEscape() always runs; auto Escape is on by default, so Escape normally clicks
                // Cancel, No or Close, or calls onCancel().
                if (!isAutoProcessEscapeEvent()) {
                    return;
                }
				SwingUtilities.invokeLater(() -> {
					HButton btn= getCancelButton();
					if (btn != null) {
						btn.doClick(true);
					} else {
						onCancel();
					}
				});
            }
        };
		rootComponent.registerKeyboardAction(anAction, "CloseAction",
			KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /**
     * Results in the OK action
     */
    public void ok() {
        onOK();
    }

    @Override
    public void actionPerformed(ActionEvent event) {    	
		srcModified(event.getSource());
    	
        // Dispatch is by action command; each command matches a button that addReplyPanelButtons
        // created for the current option type.
        if (event.getActionCommand().equals("ok")) {
        	try {
	        	if (isCheckBackgroundProgressBar()) {
	    	        if (checkBackgroundProgressBar())
	    	        	return;
	        	}
	        	
	            // The button is disabled while its handler runs so a repeated click cannot start
	            // it twice; it is re-enabled afterwards and on an exception, but a subclass
	            // handler that throws in the No, Cancel, Close or placeholder branches leaves the
	            // button disabled.
	            m_okButton.setEnabled(false);

	            onOK();
	            
	            // re-enable the button in case the dialog stays open
	            m_okButton.setEnabled(true);
        	} catch (Exception e) {
        		m_okButton.setEnabled(true); // just in case
        		HSystem.debug(e);
        	}
	        
        } else if (event.getActionCommand().equals("yes")) {
        	if (isCheckBackgroundProgressBar()) {
        		if (checkBackgroundProgressBar())
        			return;
        	}
            try {
                m_yesButton.setEnabled(false);

                onYes();
                
                // if OK button isn't present for this dialog, Yes also does the OK action
                if (m_okButton == null) {
                    onOK();
                }
                
                // re-enable the button in case the dialog stays open
                m_yesButton.setEnabled(true);
            } catch (Exception e) {
                m_yesButton.setEnabled(true); // just in case
                HSystem.debug(e);
            }
        } else if (event.getActionCommand().equals("no")) {        	
            m_noButton.setEnabled(false);

            onNo();

            // if Cancel button isn't present for this dialog, No also does the Cancel action
            if (m_cancelButton == null) {
                onCancel();
            }

            m_noButton.setEnabled(true);
        } else if (event.getActionCommand().equals("cancel")) {
            m_cancelButton.setEnabled(false);

            onCancel();

            // re-enable the button in case the dialog stays open
            m_cancelButton.setEnabled(true);
        } else if (event.getActionCommand().equals("apply")) {
        	// Apply always checks for a running background task, regardless of the
        	// isCheckBackgroundProgressBar setting that OK and Yes use.
        	if (checkBackgroundProgressBar())
	        	return;
        	try {
	            m_applyButton.setEnabled(false);
	
	            onApply();
	
	            // re-enable the button in case the dialog stays open
	            m_applyButton.setEnabled(true);
        	} catch (Exception e) {
        		m_applyButton.setEnabled(true); // just in case
        		HSystem.debug(e);
        	}
        } else if (event.getActionCommand().equals("close")) {
            m_closeButton.setEnabled(false);

            onClose();

            // re-enable the button in case the dialog stays open
            m_closeButton.setEnabled(true);
        } else if (event.getActionCommand().equals("<placeholder>")) {
            m_placeHolderButton.setEnabled(false);

            onPlaceHolder();
            
            m_placeHolderButton.setEnabled(true);
        }
    }

    /**
     * Sets whether closing the window clicks the visible Cancel button
     * @param autoProcess true to click Cancel on window closing
     */
	public void setAutoProcessCloseEvent(boolean autoProcess) {
		m_isAutoCloseEvent = autoProcess;
		// Each call with true adds another window listener; the listener only clicks Cancel when a
		// Cancel button exists and is visible.
		if (m_isAutoCloseEvent) {
			setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
			addWindowListener(
				new java.awt.event.WindowAdapter() {
					@Override
					public void windowClosing(java.awt.event.WindowEvent we) {
						if (m_isAutoCloseEvent && m_cancelButton != null && m_cancelButton.isVisible()) {
							m_cancelButton.doClick();
						}
					}
				});
		}
	}
    
    /**
     * Sets whether the enter key should automatically responded to or not
     * @param isAutoEnterEvent
     */
	public void setAutoProcessEnterEvent(boolean isAutoEnterEvent) {
		m_isAutoEnterEvent = isAutoEnterEvent;
		if (isAutoEnterEvent) {
			// Enabling registers Enter on the root pane; disabling removes that binding, and
			// cleanup() removes it as well.
			listenForEnter(getRootPane());
		} else {
			// remove OK button from return handling
			getRootPane().unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false));
		}
	}
        
    /**
     * Sets whether the escape key should automatically responded to or not
     * @param isAutoEscapeEvent 
     */
	public void setAutoProcessEscapeEvent(boolean isAutoEscapeEvent) {
		m_isAutoEscapeEvent = isAutoEscapeEvent;
	}
	
	/**
	 * Sets whether OK and Yes first check for a running background task and
	 * stop if one is running.
	 * 
	 * @param  isCheckBackgroundProgressBar
	 */
	public void setCheckBackgroundProgressBar(boolean isCheckBackgroundProgressBar) {
		m_isCheckBackgroundProgressBar = isCheckBackgroundProgressBar;
	}

    /**
     * Set the content pane
     */
    @Override
	public void setContentPane(Container contentPaneContainer) {
    	removeContentPaneListener();
    	ContentPane contentPane= new ContentPane(contentPaneContainer);
    	m_contentPane= contentPane;
		super.setContentPane(contentPane.getContainer());
		if (adjustBackground()) {
			HLookAndFeelUtils.adjustPanelBackground(contentPane.getContainer());
		}
		if (HSystem.isWindows10()) {
			// on Windows 10, add a top border in the theme's border color
			if (contentPane.getContainer() instanceof JComponent) {
				((JComponent) contentPane.getContainer()).setBorder(BorderFactory.createCompoundBorder(
						SwingUtils.createMatteBorder(3, 0, 0, 0, HColorUtils.getSyntheticaThickBorderColor()), ((JComponent) contentPane.getContainer()).getBorder()));
			}
		}
    }
    /**
     * Unregisters the current content pane holder from the shared application instance
     */
    private void removeContentPaneListener() {
    	if (m_contentPane != null && PlanAhead.sharedInstance() != null) {
    		PlanAhead.sharedInstance().removeEventListener(m_contentPane);
    	}
    	m_contentPane= null;
    }
    /**
     * Sets the minimum height of the dialog, applied before the first pack.
     * @param minHeight
     */
    public void setMinHeight(int minHeight) {
    	m_minHeight = minHeight;
    }
    /**
     * Sets the minimum size of the dialog, applied before the first pack.
     * @param minWidth
     * @param minHeight
     */
    public void setMinSize(int minWidth, int minHeight) {
    	setMinWidth(minWidth);
    	setMinHeight(minHeight);
    }
    /**
     * Sets the minimum width of the dialog, applied before the first pack.
     * @param minWidth
     */
    public void setMinWidth(int minWidth) {
    	m_minWidth = minWidth;
    }    
    
    /**
     * Set whether the dialog is modal or not
     */
    @Override
	public void setModal(boolean isModal) {
    	super.setModal(isModal);
    }

	/**
	 * Set the modality type of the dialog
	 */
	@Override
	public void setModalityType(Dialog.ModalityType type) {
		super.setModalityType(type);
	}	
    
    /**
     * Set a flag that the OK button was pressed
     */
    protected void setOK(boolean ok) {
    	m_isOK= ok;
    }
    
    /**
     * Sets the pixel height to be used before the first pack.
     * Setting this to 0 will invalidate it.
     * @param preferredHeight The pixel height to be used.
     */
    public void setPreferredHeight(int preferredHeight) {
    	m_preferredHeight = preferredHeight;
    }
    /**
     * Sets the preferred pixel size to be used before the first pack.
     * @param preferredWidth
     * @param preferredHeight
     */
    public void setPreferredSize(int preferredWidth, int preferredHeight) {
    	setPreferredWidth(preferredWidth);
    	setPreferredHeight(preferredHeight);
    }
    /**
     * Keep the preferred size no smaller than the min size and no bigger than the max size.
     * This takes effect when showDialog() is called. 
     * @param minWidth
     * @param maxWidth
     * @param minHeight
     * @param maxHeight
     */
    public void setPreferredSizeRange(int minWidth, int maxWidth, int minHeight, int maxHeight) {
    	m_preferredSizeRange= new Quadruplet<Integer, Integer, Integer, Integer>(minWidth, maxWidth, minHeight, maxHeight);
    }
	/**
	 * Sets the pixel width to be used before the first pack.
	 * Setting this to 0 will invalidate it.
	 * @param preferredWidth The pixel width to be used.
	 */
    public void setPreferredWidth(int preferredWidth) {
    	m_preferredWidth = preferredWidth;
    }

	/**
	 * Set whether to automatically close the dialog during automation
	 * regression in non-robot mode
	 * 
	 * @param isRegressionModeAutoDismiss
	 */
	public void setRegressionModeAutoDismiss(boolean isRegressionModeAutoDismiss) {
		m_isRegressionModeAutoDismiss = isRegressionModeAutoDismiss;
	}
	
	/**
	 * Set whether to automatically invoke the OK action during automation regression in non-robot mode
	 * 
	 * @param isRegressionModeAutoOK
	 */
	public void setRegressionModeAutoOK(boolean isRegressionModeAutoOK) {
		m_isRegressionModeAutoOK= isRegressionModeAutoOK;
	}
	
    /**
	 * Set both the width and height of this Dialog, fitted on the screen
     */
    @Override
	public void setSize(int width, int height) {
    	// Every setSize call, including the pre-pack sizing in _showDialog, is reduced to fit the
    	// screen.
    	Dimension dim= SwingUtils.fitOnScreen(width, height);
        super.setSize(dim.width, dim.height);
    }
    
    /**
     * Call this if dialog is big and needs to be focused to a nice small component to start out.
     */
    public void setSmartFocus(boolean isSmartFocus) {
    	m_isSmartFocus= isSmartFocus;
    }

	/**
	 * Set whether the dialog is visible or not
	 */
    @Override
	public void setVisible(boolean isVisible) {
    	super.setVisible(isVisible);
    	if (isVisible) {
    		m_isRecordDismiss= true;
    	}
    }

	/**
	 * Show the Dialog next to the parent
	 */
    public void showDialog() {
    	showDialog(0, 0);
    }

	/**
	 * Show the Dialog next to the parent 
	 */
	public void showDialog(boolean defer) {
		showDialog(0, 0, defer, null);
	}

	/**
	 * Show the Dialog next to the component
	 * 
	 * @param c Relative location component
	 */
	public void showDialog(Component c) {
		showDialog(0, 0, false, c);
	}

	/**
	 * Show the Dialog next to the parent/c
	 * 
	 * @param dx Horizontal offset
	 * @param dy Vertical offset
	 */
	public void showDialog(int dx, int dy) {
		showDialog(dx, dy, false, null);
	}
	
	/**
	 * Show the Dialog at the given offset from the parent/c.
	 * If defer is set and the parent frame is iconified, the dialog is shown
	 * once the frame is restored.
	 * 
	 * @param dx Horizontal offset
	 * @param dy Vertical offset
	 * @param c Relative location component
	 */
	public void showDialog(int dx, int dy, boolean defer, Component c) {
		// update the component tree if the theme changed meanwhile
		if (HSystem.upgradeLookAndFeel() && m_isThemeChanged) {
			SwingUtilities.updateComponentTreeUI(this);
			m_isThemeChanged = false;
		}
	
		// defer the show of the dialog if parent is an iconified window
		boolean deferred= false;
		Container parent= getParent();
		// Deferral only applies when the owner is a JFrame; any other owner shows the dialog at
		// once even with defer set.
		if (defer && (parent instanceof JFrame)) {
			JFrame f= (JFrame)parent;
			if (f.getState() == Frame.ICONIFIED) {
				deferred= true;
				WindowStateListener wsl= new WindowStateListener() {
					@Override
					public void windowStateChanged(WindowEvent e) {
						// The listener removes itself on the first non-iconified state, so the
						// deferred show happens only once.
						if (e.getNewState() != Frame.ICONIFIED) {
							f.removeWindowStateListener(this);
							SwingUtilities.invokeLater(() -> _showDialog(dx, dy, c));
						}
					}
				};
				f.addWindowStateListener(wsl);
				
				// On Windows, with the taskbar flash option on, bringing the iconified frame
				// forward draws attention to the waiting dialog.
				if (HSystem.isWindows() && ParamMgr.isFlashTaskBar()) {
					f.toFront();
				}
			}
		}
		
		// do the show
		if (!deferred) {
			_showDialog(dx, dy, c);
		}
	}

	protected void srcModified(Object src) {}

	private void _initListeners() {
		this.addWindowListener(
			new WindowAdapter() {
				@Override
				public void windowClosed(WindowEvent event) {
					// m_isRecordDismiss is set only by setVisible(true), so a dialog disposed
					// without ever being shown logs no dismissal.
					if (!m_isRecordDismiss) { // dialog not shown but still closed
						return;
					}

					HSTRUtils.processFocusOwner();
					
					// log the dismiss record after the close has been processed
					StringBuilder robotSB= HRobotUtils.construct(HRobotUtils.generateDismissDialog(BaseDialog.this), null);
					// The dismiss record is built now but logged on a later event cycle, after the
					// close has been processed.
					SwingUtilities.invokeLater(() -> HSTRUtils.log(robotSB));
				}

				@Override
				public void windowClosing(WindowEvent event) {
					onWindowClosing();

					// With DO_NOTHING_ON_CLOSE the close control does not cancel here;
					// setAutoProcessCloseEvent then lets it click Cancel instead.
					int op= getDefaultCloseOperation();
					if (op != DO_NOTHING_ON_CLOSE) {
						// treat clicking close control same as cancel
						onCancel();
					}
				}
			});

        // Bind escape
		listenForEscape(getRootPane());
        addKeyListener(this);
    }
	/**
	 * Helper method that takes care of showing the dialog or frame.
	 * @param dx X offset
	 * @param dy Y offset
	 * @param c Parent component
	 */
	private void _showDialog(int dx, int dy, Component c) {
		// The dialog neither takes focus itself on showing nor stays on top; focus is set
		// explicitly further down.
		setAutoRequestFocus(false);
		setAlwaysOnTop(false);
		
		// In regression non-robot mode the dialog clicks OK or closes itself on the next event
		// cycle; auto OK is on by default and takes priority over auto dismiss.
		if (m_isRegressionModeAutoOK && HSystem.isRegressionNonRobotMode()) {
			SwingUtilities.invokeLater(() -> {
				if (getOkButton() != null) {
					getOkButton().doClick();
				}
			});
		} else if (m_isRegressionModeAutoDismiss && HSystem.isRegressionNonRobotMode()) {
			SwingUtilities.invokeLater(() -> closeDialog());
		}
		
		// If a preferred size range is set, clamp the root pane's preferred size
		// to be no smaller than the min size, and no bigger than the max size
		if (m_preferredSizeRange != null) {
			Dimension dim= getRootPane().getPreferredSize();
			// Clamps into [min, max]; with range 200..600 a preferred width of 800 becomes 600 and
			// 100 becomes 200. If min exceeds max, min wins.
			int width= Math.max(m_preferredSizeRange.getObj1(), Math.min(m_preferredSizeRange.getObj2(), dim.width));
			int height= Math.max(m_preferredSizeRange.getObj3(), Math.min(m_preferredSizeRange.getObj4(), dim.height));
			setPreferredSize(new Dimension(width, height));
		}
		
		if (!m_isPacked) {
			// This is a first-time packing procedure.
			// first, set a preliminary size before packing
			if (m_preferredWidth > 0 || m_preferredHeight > 0) {
				// if a preferred size has been requested, set it.
				Dimension dialogSize= getSize();
				// A width of 500 gives a pre-pack width of 510; the extra 10 is added to both
				// requested dimensions.
				if (m_preferredWidth != 0) {
					dialogSize.width= m_preferredWidth+10;
				}
				if (m_preferredHeight != 0) {
					dialogSize.height= m_preferredHeight+10;
				}
				setSize(dialogSize);
			}
			// Runs after the preferred size step, so a minimum only widens that size and never
			// shrinks it, e.g. min width 300 over a requested 510 stays 510.
			if (m_minWidth > 0 || m_minHeight > 0) {
				// if a minimum size has been requested, set it.
				Dimension dialogSize= getSize();
				if (m_minWidth != 0) {
					dialogSize.width= Math.max(m_minWidth, dialogSize.width);
				}
				if (m_minHeight != 0) {
					dialogSize.height= Math.max(m_minHeight, dialogSize.height);
				}
				setSize(dialogSize);
			}
			// A size is set even when nothing was requested: the current size grows by 10 in each
			// direction, e.g. 400x300 becomes 410x310, before pack() replaces it.
			if (m_preferredWidth == 0 && m_preferredHeight == 0 && m_minHeight == 0 && m_minWidth == 0) {
				// with no preferred or minimum size, still set some sort of size
				Dimension dialogSize= getSize();
				setSize(dialogSize.width+10, dialogSize.height+10);
			}
			// The flag is set before pack() so later shows take the fit-on-screen branch instead
			// of repacking.
			m_isPacked= true;
			pack(); // calls validate
			
		} else {
			// keep the dialog from going off screen
			if (!SwingUtils.isFitOnScreen(getPreferredSize())) {
				Dimension dim= SwingUtils.fitOnScreen(getPreferredSize());
				setPreferredSize(dim);
				setSize(dim);
			}			
		}
		
		//
		// determine relative placement..
		//
		Component relativeToComponent= c != null ? c : getParent();
		// An explicit component c always takes priority; the backup parent is used only on Linux,
		// when it is showing.
		if (c == null && HSystem.isLinux() && getBackupParent() != null && getBackupParent().isShowing()) {
			// on linux, locate the dialog relative to the backup parent when it is showing
	        relativeToComponent= getBackupParent();
		}
		// set this dialog's location relative to the chosen component
		setLocationRelativeTo(relativeToComponent);
		// The offset is added after centering, so dx and dy move the dialog away from its centered
		// position.
		Rectangle bounds = getBounds();
		setLocation(dx + bounds.x, dy + bounds.y);
		
		// get focus on the appropriate component
		Component focusComp= m_focusComp != null ? m_focusComp : m_okButton;
		// Focus goes to m_focusComp, else the OK button, but only in a modal dialog that has an OK
		// button; with m_focusComp set and no OK button nothing is requested here.
		if (isModal() && m_okButton != null) {
			focusComp.requestFocusInWindow();
        }
        
        // assign mnemonics
		if (m_isAssignMnemonics) {
        	assignMnemonics();
			// Mnemonics are assigned once per dialog; the flag is cleared so a re-show does not
			// reassign them.
			setAssignMnemonics(false);
        }		

		// in some cases, we really want the focus to just start in a logical place. 
		if (m_isSmartFocus && m_focusComp == null) {
			SwingUtils.smartFocus(this.getRootPane());
		}
        
		// figure out which component should have the focus when the dialog first shows.
        final JComponent defaultFocusComp= getDefaultFocusComponent();			
        // Deferred with invokeLater so the request runs after the dialog has become visible;
        // skipped when the caller chose a focus component.
        if (defaultFocusComp != null && m_focusComp == null) {
            // Give focus to the default component on the window.
            SwingUtilities.invokeLater(() -> defaultFocusComp.requestFocusInWindow());
        }
		
		// set the default button
		if (this.isModal()) {
			// Setting the default button needs the button's root pane, so this only works once the
			// button is in the component tree; Yes is used only when there is no OK button.
			if (m_okButton != null && m_okButton.getRootPane() != null) {
				m_okButton.getRootPane().setDefaultButton(m_okButton);
			} else if (m_yesButton != null && m_yesButton.getRootPane() != null) {
				m_yesButton.getRootPane().setDefaultButton(m_yesButton);
			}
		}
		
		setVisible(true);
		HSystem.updateGui();
	}

    private ArrayList<HButton> m_buttons= new ArrayList<HButton>(2);
    
    protected ComponentAdapter m_componentAdapter;

    /**
     * Control the auto close functionality
     */
	private boolean m_isAutoCloseEvent= false;
    /**
     * Control the auto enter functionality
     */
	private boolean m_isAutoEnterEvent= false;
    /**
     * Control the auto escape functionality
     */
	private boolean m_isAutoEscapeEvent= true;
    
    /**
     * Whether OK and Yes check for a running background task first.
     */
	private boolean m_isCheckBackgroundProgressBar= true;
    /**
     * Whether the dialog has been shown, so its dismissal gets recorded
     */
    private boolean m_isRecordDismiss= false;
    /**
     * Whether to close the dialog automatically in regression non-robot mode.
     */
	private boolean m_isRegressionModeAutoDismiss;
	
	private boolean m_isRegressionModeAutoOK= true;
	
	private Quadruplet<Integer, Integer, Integer, Integer> m_preferredSizeRange;

	/**
     * Whether has ever been subject to packing during initial show.
     */
    protected boolean m_isPacked;
    
	/**
     * No option selected
     */
    protected boolean m_isNo;

    /**
     * No button
     */
    protected HButton m_noButton;

    /**
     * OK option selected
     */
    protected boolean m_isOK;

    /**
     * Yes option selected
     */
    protected boolean m_isYes;
    
    /**
     * Whether Apply has been selected
     */
    protected boolean m_isApply;
    
    /**
     * OK button
     */
    protected HButton m_okButton;
    
    /**
     * Cancel button
     */
    protected HButton m_cancelButton;

    /**
     * Yes button
     */
    protected HButton m_yesButton;
    
    /**
     * Apply button
     */
    protected HButton m_applyButton;

    /**
     * Close button
     */
    protected HButton m_closeButton;
    
    /**
     * Placeholder button
     */
    protected HButton m_placeHolderButton;

    /**
     * Window of the parent component given in the constructor
     */
    private Window m_backupParent;
    
    /**
     * Flag to indicate that the theme changed, so the component tree needs an update
     */
	private boolean m_isThemeChanged;
	
	/**
     * Whether to assign mnemonics when the dialog is shown
     */
    private boolean m_isAssignMnemonics= true;
    /**
     * When set and no focus component was chosen, the initial focus is placed by
     * SwingUtils.smartFocus.
     */
    private boolean m_isSmartFocus= false;
    /**
     * The pixel minimum width applied before pack() is called.
     * Setting this to 0 will invalidate it.
     */
    private int m_minWidth;
    /**
     * The pixel minimum height applied before pack() is called.
     * Setting this to 0 will invalidate it.
     */
    private int m_minHeight;
    /**
     * The pixel preferred height to be used when packing the dialog.
     */
    private int m_preferredHeight;
    /**
     * The pixel preferred width to be used when packing the dialog.
     */
    private int m_preferredWidth;
    
	/**
     * Reply panel containing the control buttons
     */
    private HPanel m_replyPanel;
    
    /**
     * Holder of the current content pane, registered for theme events
     */
    private ContentPane m_contentPane;
    
    /**
     * Component to get the focus when the dialog is shown
     */
    private Component m_focusComp;
    
    /**
     * Which buttons the reply panel shows
     */
    private OptionType m_optionType= OptionType.DEFAULT_OPTION;    
	
	protected void addReplyPanelButtons(JPanel replyPanel) {
		// depending on the option type, this call will generate buttons to the right and bind them
		switch (m_optionType) {
			case APPLY_CLOSE_OPTION:
				m_applyButton= createButton("Apply", RDIResource.BaseDialog_APPLY);
				m_applyButton.setActionCommand("apply");
				m_closeButton= createButton("Close", RDIResource.BaseDialog_CLOSE);
				m_closeButton.setActionCommand("close");
				break;
			case APPLY_OK_CANCEL_OPTION:
				m_applyButton= createButton("Apply", RDIResource.BaseDialog_APPLY);
				m_applyButton.setActionCommand("apply");
				m_okButton= createButton("OK", RDIResource.BaseDialog_OK);
				m_okButton.setActionCommand("ok");
				m_cancelButton= createButton("Cancel", RDIResource.BaseDialog_CANCEL);
				m_cancelButton.setActionCommand("cancel");
				break;
			case APPLY_OK_CLOSE_OPTION:
				m_applyButton= createButton("Apply", RDIResource.BaseDialog_APPLY);
				m_applyButton.setActionCommand("apply");
				m_okButton= createButton("OK", RDIResource.BaseDialog_OK);
				m_okButton.setActionCommand("ok");
				m_closeButton= createButton("Close", RDIResource.BaseDialog_CLOSE);
				m_closeButton.setActionCommand("close");
				break;
			case APPLY_OPTION:
				m_applyButton= createButton("Apply", RDIResource.BaseDialog_APPLY);
				m_applyButton.setActionCommand("apply");
				break;
            case CANCEL_OPTION:
    			m_cancelButton= createButton("Cancel", RDIResource.BaseDialog_CANCEL);
    			m_cancelButton.setActionCommand("cancel");
                break;
			case CLOSE_OPTION:				
                m_closeButton= createButton("Close", RDIResource.BaseDialog_CLOSE);
                m_closeButton.setActionCommand("close");
                break;
			case OK_CANCEL_OPTION:
                m_okButton= createButton("OK", RDIResource.BaseDialog_OK);
                m_okButton.setActionCommand("ok");
                // This Cancel label has spaces on both sides, unlike the other Cancel labels.
                m_cancelButton= createButton(" Cancel ", RDIResource.BaseDialog_CANCEL);
                m_cancelButton.setActionCommand("cancel");
                break;
			case OK_CANCEL_PLACEHOLDER_OPTION:
                m_okButton= createButton("OK", RDIResource.BaseDialog_OK);
                m_okButton.setActionCommand("ok");
                m_cancelButton= createButton("Cancel", RDIResource.BaseDialog_CANCEL);
                m_cancelButton.setActionCommand("cancel");
                m_placeHolderButton= createButton("<placeholder>", (HResource)null);
                m_placeHolderButton.setActionCommand("<placeholder>");
                break;
			case OK_CLOSE_OPTION:                
                m_okButton= createButton("OK", RDIResource.BaseDialog_OK);
                m_okButton.setActionCommand("ok");
                m_closeButton= createButton("Close", RDIResource.BaseDialog_CLOSE);
                m_closeButton.setActionCommand("close");
                break;
			case OK_OPTION:                
                m_okButton= createButton("OK", RDIResource.BaseDialog_OK);
                m_okButton.setActionCommand("ok");
                break;
			case YES_NO_CANCEL_OPTION:
                m_yesButton= createButton("Yes", RDIResource.BaseDialog_YES);
                m_yesButton.setActionCommand("yes");
                m_noButton= createButton("No", RDIResource.BaseDialog_NO);
                m_noButton.setActionCommand("no");
                m_cancelButton= createButton("Cancel", RDIResource.BaseDialog_CANCEL);
                m_cancelButton.setActionCommand("cancel");
				break;
			case YES_NO_CLOSE_OPTION:
                m_yesButton= createButton("Yes", RDIResource.BaseDialog_YES);
                m_yesButton.setActionCommand("yes");
                m_noButton= createButton("No", RDIResource.BaseDialog_NO);
                m_noButton.setActionCommand("no");
                m_closeButton= createButton("Close", RDIResource.BaseDialog_CLOSE);
                m_closeButton.setActionCommand("close");
				break;
			case YES_NO_OPTION:
				m_yesButton= createButton("Yes", RDIResource.BaseDialog_YES);
				m_yesButton.setActionCommand("yes");
				m_noButton= createButton("No", RDIResource.BaseDialog_NO);
				m_noButton.setActionCommand("no");
				break;
			case DEFAULT_OPTION:
			// An unknown option type falls back to OK and Cancel.
			default:
				m_okButton= createButton("OK", RDIResource.BaseDialog_OK);
				m_okButton.setActionCommand("ok");
				m_cancelButton= createButton("Cancel", RDIResource.BaseDialog_CANCEL);
				m_cancelButton.setActionCommand("cancel");
				break;
		}
		
		// collect buttons to set the equal width at the end
		ArrayList<AbstractButton> buttons= new ArrayList<AbstractButton>(2);
		// Buttons are added in a fixed order: Yes, No, OK, Cancel, placeholder, Apply, Close. OK
		// is set after Yes, so OK becomes the default button when both exist.
		if (m_yesButton != null) {
			m_yesButton.addActionListener(this);
			m_yesButton.setDefaultCapable(true);
			this.getRootPane().setDefaultButton(m_yesButton);
			buttons.add(m_yesButton);
			replyPanel.add(m_yesButton);
		}
		if (m_noButton != null) {
			m_noButton.addActionListener(this);
			buttons.add(m_noButton);
			replyPanel.add(m_noButton);
		}
		if (m_okButton != null) { 
			m_okButton.addActionListener(this);
			m_okButton.setDefaultCapable(true);
			this.getRootPane().setDefaultButton(m_okButton);
			buttons.add(m_okButton);
			replyPanel.add(m_okButton);
		}
		if (m_cancelButton != null) {
			m_cancelButton.addActionListener(this);
			buttons.add(m_cancelButton);
			replyPanel.add(m_cancelButton);
		}
		if (m_placeHolderButton != null) {
			m_placeHolderButton.addActionListener(this);
			buttons.add(m_placeHolderButton);
			replyPanel.add(m_placeHolderButton);
		}
		if (m_applyButton != null) {
			m_applyButton.addActionListener(this);
			// Apply is never the default button, so Enter is never taken by Apply.
			m_applyButton.setDefaultCapable(false);
			buttons.add(m_applyButton);
			replyPanel.add(m_applyButton);
		}
		if (m_closeButton != null) {
			m_closeButton.addActionListener(this);
			buttons.add(m_closeButton);
			replyPanel.add(m_closeButton);
		}
		
		processReplyButtonsPreferredSize(buttons);
	}

	/**
	 * Configure button preferred size, method can be overridden by derived class, to 
	 * give customized button size
	 * @param buttons
	 */
	public void processReplyButtonsPreferredSize(Collection<? extends AbstractButton> buttons) {
		SwingUtils.setButtonWidthEqual(buttons);
	}

	@Override
	public void addNotify() {
		super.addNotify();
	}
	
	@Override
	public void removeNotify() {
		// Exceptions from removeNotify are ignored so that disposing the dialog does not fail.
		try {
			super.removeNotify();
		} catch (Exception e) {} // ignore
	}
	
	public void onOK() {
        m_isOK= true;
		closeDialog();
	}

    /**
     * Yes also sets the OK flag, so isOK() is true after Yes.
     */
    protected void onYes() {
        m_isOK= true;
        m_isYes= true;
        closeDialog();
    }

	protected void onNo() {
        m_isOK= false;
        m_isYes= false;
        m_isNo= true;        
		closeDialog();
	}

	public void onCancel() {
        m_isNo= false;
        m_isYes= false;
        m_isOK= false;
		closeDialog();
	}

	/**
	 * Close clears OK and Apply but leaves the Yes and No flags unchanged.
	 */
	protected void onClose() {
        m_isOK= false;
        m_isApply= false;
		closeDialog();
	}

	/**
	 * Apply sets both flags but leaves the dialog open.
	 */
	protected void onApply() {
        m_isApply= true;
        m_isOK= true;
	}
	
	/**
	 * Place-holder button action; by default it only clears the OK flag
	 */
	protected void onPlaceHolder() {
        m_isOK= false;		
	}

	public void onWindowClosing() {
	}
    
    public void onEscape() {
    }
    
	protected void onEnter() {
    }
}

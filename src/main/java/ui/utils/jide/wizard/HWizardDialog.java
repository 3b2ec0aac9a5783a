/*
 * Provides an abstract base for wizard dialogs built on the JIDE WizardDialog, and ties its pane,
 * buttons, banner and keys to the application's look and feel, quick help and recording utilities.
 * Both constructors run _init, which sets the static initializing flag, registers the dialog for
 * recording and installs the window, Finish, Cancel and Enter handling. initPages fills a PageList
 * through the abstract addPages and clears that flag. Presses of Next, Back, Finish and Cancel
 * store the button and its event, which getRobotCommand and the Enter handler read. showDialog
 * sizes, positions and then shows an instance.
 */
package ui.utils.jide.wizard;

import com.jidesoft.dialog.AbstractDialogPage;
import com.jidesoft.dialog.BannerPanel;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.PageList;
import com.jidesoft.dialog.StandardDialogPane;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.wizard.WizardDialog;
import com.jidesoft.wizard.WizardDialogPane;
import com.jidesoft.wizard.WizardStyle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.iSTRComponent;
import ui.frmwork.str.robot.HRobotUtils;
import ui.icon.HIcon;
import ui.resource.RDIResource;
import ui.utils.HConstant;
import ui.utils.HSystem;
import ui.utils.help.QuickHelp;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.time.HTimeUtils;

/**
 *
 * Base class for the custom wizards.
 *
 *
 */
public abstract class HWizardDialog extends WizardDialog implements iSTRComponent
{
	public final static String		NEXT_CAPTION		= "Next"; //$NON-NLS-1$
	public final static String		BACK_CAPTION		= "Back"; //$NON-NLS-1$
	public final static String		FINISH_CAPTION		= "Finish"; //$NON-NLS-1$
	public final static String		CANCEL_CAPTION		= "Cancel"; //$NON-NLS-1$
	public static final String		OK_CAPTION			= "OK"; //$NON-NLS-1$

	public static final Insets		CONTENT_INSETS		= new Insets( 0, 0, 10, 0 );
	public static final int			WIZARD_WIDTH		= 850;
	/**
	 * Evaluated once when the class loads, so the height follows the look-and-feel setting at that
	 * moment only.
	 */
	public static final int			WIZARD_HEIGHT		= HSystem.upgradeLookAndFeel() ? 600 : 550;
	/**
	 * Only one parent field is set, depending on the constructor used; the other stays null.
	 */
	private Frame			m_parentFrame;
	private Dialog			m_parentDialog;
	/**
	 * When true, each setVisible(true) in regression non-robot mode queues a Cancel click, so the
	 * wizard dismisses itself.
	 */
	private boolean					m_isRegressionModeAutoDismiss	= true;
	/**
	 * Read by the Enter handler; when false, only onEnter runs and no button is clicked.
	 */
	private boolean					m_isAutoEnterEvent	= true;
	private boolean					m_isAutoEscapeEvent	= true;
	/**
	 * Supplied through initSTRComponentListener and passed to HSTRUtils.processSTREvent after each
	 * recorded button press.
	 */
	private Runnable				m_strRunnable;
	/**
	 * Set by the Next, Back, Finish and Cancel handlers; getRobotCommand reports this button.
	 */
	private AbstractButton			m_lastButtonSelected;
	/**
	 * Its getWhen timestamp lets the Enter handler drop an Enter that closely follows a button
	 * press.
	 */
	private ActionEvent				m_lastButtonActionEvent;
	/**
	 * Static, so it is shared by every wizard instance: _init sets it and initPages clears it.
	 */
	public static boolean			ms_isInitializing	= false;
	/**
	 * Set by the Finish wrapper action; when it is true, the Finish button listener disables the
	 * button.
	 */
	private boolean					m_finishActionPerformed = false;
	/**
	 * Stays null unless HSystem.showHelp() was true when the button panel was built, and every
	 * user checks for null.
	 */
	private AbstractButton				m_helpButton;
	/**
	 * Maps a position index to the page titles registered there; one key can hold several titles,
	 * and each title is held only once.
	 */
	private Map<Integer, ArrayList<String>>	m_navigationMap		= new HashMap<>();
	/**
	 * Kept so updateBannerPanel can refresh the banner after the navigation map changes.
	 */
	private JComponent m_bannerPanel;
	

	public HWizardDialog(final Component parent, final String title)
	{
		super(JideSwingUtilities.getFrame(parent), title);
		m_parentFrame = JideSwingUtilities.getFrame(parent);
		_init();
	}


	public HWizardDialog(final Dialog parent, final String title)
	{
		super(parent, title);
		m_parentDialog = parent;
		_init();
	}

	/**
	 * Each create method of the pane uses the dialog's own factory on its first call only; later
	 * calls fall back to the JIDE defaults.
	 */
	protected StandardDialogPane createStandardDialogPane() {
		_wizardDialogPane = new WizardDialogPane(){
			private boolean bannerPanelInited = false;
			private boolean buttonPanelInited = false;
			private boolean contentPanelInited = false;
			@Override
			public JComponent createBannerPanel() {
				if(!bannerPanelInited){
					bannerPanelInited = true;
					return HWizardDialog.this.createBannerPanel();
				}else{
					return super.createBannerPanel();
				}
			}

			@Override
			public JComponent createContentPanel() {
				if(!contentPanelInited){
					contentPanelInited = true;
					return HWizardDialog.this.createContentPanel();
				}else{
					return super.createContentPanel();
				}
			}
			
			@Override
			public ButtonPanel createButtonPanel() {
				if(!buttonPanelInited){
					buttonPanelInited = true;
					return HWizardDialog.this.createButtonPanel();
				}else{
					return super.createButtonPanel();
				}
			}


			// A plain BannerPanel gets the page's title, icon and description, and the icon is
			// cast to ImageIcon, so page icons must be ImageIcons or null. An HWizardBannerPanel
			// is told which page is active.
			protected void updateBannerPanel(final JComponent bannerPanel, final AbstractDialogPage page)
			{
				if(bannerPanel instanceof BannerPanel){
					BannerPanel bp = (BannerPanel) bannerPanel;
					bp.setTitle( page.getTitle() );
					bp.setTitleIcon( (ImageIcon ) page.getIcon() );
					bp.setSubtitle( page.getDescription() );
				}else if(bannerPanel instanceof HWizardBannerPanel){
					((HWizardBannerPanel) bannerPanel).setActive(page);
				}
			}

			@Override
			protected boolean setCurrentPage(final AbstractDialogPage newCurrentPage, final boolean isBack, final Object source)
			{
				// The base class switches pages first, so getHelpKey below reads the title of the
				// new current page.
				boolean page = super.setCurrentPage(newCurrentPage, isBack, source);
				if (newCurrentPage != null)
				{
					HLookAndFeelUtils.adjustPanelBackground(newCurrentPage);
				}
				// Update the quick help button for the new page
				if (m_helpButton != null)
				{
					String name = HWizardDialog.this.getHelpKey();
					// The help button shows only when quick help exists for the "wizard title +
					// page title" key.
					final boolean enable = QuickHelp.hasHelp(m_helpButton, name, QuickHelp.HelpType.WIZARD);
					m_helpButton.setVisible(enable);
				}
				return page;
			}
		};
		_wizardDialogPane.setLocale(getLocale());
		return _wizardDialogPane;
	}
	
	public Frame getParentFrame()
	{
		return m_parentFrame;
	}

	public Dialog getParentDialog()
	{
		return m_parentDialog;
	}
	
	/**
	 * Returns the map itself, not a copy, and the HWizardBannerPanel is built over this same map.
	 */
	public Map<Integer, ArrayList<String>> getNavigationPages(){
		return m_navigationMap;
	}
	
	public void addNavigationPage(final AbstractDialogPage page){
		// Appends at size()+1. With keys 1 and 2 the new key is 3, but with keys 1 and 5 the size
		// is 2, so the title is merged into key 3.
		insertNavigationPage(page, m_navigationMap.size()+1);
	}
	public void insertNavigationPage(final AbstractDialogPage page, final int index){
		// Entries at an existing index are not shifted; the title is added to that index's list
		// unless already there, and the banner is then refreshed.
		Integer key = Integer.valueOf(index);
		ArrayList<String> list = m_navigationMap.get(key);
		if(list == null){
			list = new ArrayList<String>();
		}	
		if(!list.contains(page.getTitle())){
			list.add(page.getTitle());
		}
		this.m_navigationMap.put(key, list);
		updateBannerPanel();
	}


	/**
	 * Initializes the wizard
	 */
	private void _init()
	{
		// Stays true until initPages finishes, so isInitializing() reports true during page
		// construction.
		ms_isInitializing = true;
		setMinimumSize( new Dimension( HConstant.DIALOG_MIN_WIDTH, HConstant.DIALOG_MIN_HEIGHT ) );
		// Closing the window does nothing by itself; windowClosing below routes it through
		// onCancel.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		setDefaultGraphic(((ImageIcon)HIcon.WIZARD_GRAPHIC.getIcon()).getImage());
		_installListeners();

		// Scaled by SwingUtils.scaleSize, so the 850 by 550/600 base size grows with the display
		// scaling.
		getContentPane().setPreferredSize(SwingUtils.scaleSize(WIZARD_WIDTH,WIZARD_HEIGHT));
		
	}


	/**
	 * Installs listeners.
	 */
	private void _installListeners()
	{
		// Registers this dialog for recording, which later calls back through
		// initSTRComponentListener and getRobotCommand.
		HSTRUtils.registerComponent( this );
		String tip = "Next Page"; //$NON-NLS-1$
		tip = "Previous Page"; //$NON-NLS-1$
		tip = "Finish"; //$NON-NLS-1$
		tip = "Cancel Wizard"; //$NON-NLS-1$
		tip = "OK"; //$NON-NLS-1$

		addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing( final WindowEvent e )
			{
				// The window close box therefore runs the same onCancel path as the Cancel button,
				// including subclass overrides.
				onCancel();
			}

			@Override
			public void windowClosed( final WindowEvent event )
			{
				HSTRUtils.processFocusOwner();
				// The dismiss command is built at once, but its logging is queued on the event
				// thread.
				final StringBuilder robotSB = HRobotUtils.construct(HRobotUtils.generateDismissDialog(HWizardDialog.this), null);
				SwingUtilities.invokeLater(() -> HSTRUtils.log( robotSB ));
			}
		});


		AbstractAction fa = new AbstractAction(FINISH_CAPTION)
		{
			@Override
			public void actionPerformed( final ActionEvent e )
			{
				// onFinish runs only if the current page agrees to close; setFinishAction wraps
				// this action further.
				if (closeCurrentPage())
				{
					onFinish();
				}
			}
		};
		setFinishAction(fa);

		AbstractAction ca = new AbstractAction(CANCEL_CAPTION)
		{
			@Override
			public void actionPerformed( final ActionEvent e )
			{
				// The button and event are stored before recording, because the recorder reads
				// them through getRobotCommand.
				m_lastButtonSelected = getCancelButton();
				m_lastButtonActionEvent = e;
				HSTRUtils.processSTREvent( m_strRunnable, false);
				onCancel();
			}
		};
		setCancelAction(ca);
		_listenForEnter();
	}

	
	/**
	 * The wrapper forwards name, keys and enabled state to the given action, so the button looks
	 * and enables as that action does. It only adds a guard against a running long task.
	 */
	public void setFinishAction(final AbstractAction finishAction){
		AbstractAction delegate = finishAction;
		AbstractAction wrapper = new AbstractAction()
		{
			@Override
			public Object getValue(String key) {
				return delegate.getValue(key);
			}
			@Override
			public boolean isEnabled() {
				return delegate.isEnabled();
			}
			@Override
			public void setEnabled(boolean newValue) {
				delegate.setEnabled(newValue);
			}
			@Override
			public Object[] getKeys() {
				return delegate.getKeys();
			}
			@Override
			public void actionPerformed( final ActionEvent e )
			{
				// While a long task runs, Finish is ignored and the flag is cleared, so the Finish
				// button listener leaves the button enabled.
				if(checkBackgroundProgressBar()){
					//do nothing
					m_finishActionPerformed = false;
				}else{
					m_finishActionPerformed = true;
					delegate.actionPerformed(e);
				}
			}
		};
		super.setFinishAction(wrapper);
	}
	
	/**
	 * Subclasses may override this to decide when Finish is blocked.
	 */
	protected boolean checkBackgroundProgressBar(){
		return HSystem.checkLongTaskRunning(this);
	}


	/**
	 * Called once by initPages with an empty list; the pages appear in the order they are added.
	 */
	protected abstract void addPages(final PageList pageList);


	protected void initPages()
	{
		final PageList model = new PageList();

		addPages(model);

		// The page list is installed only after addPages returns, and the initializing flag is
		// cleared only after that.
		setPageList(model);

		ms_isInitializing = false;
	}



	public static Icon getTitleIcon()
	{
		return HIcon.WIZARD_LOGO.get32Icon();
	}


	/**
	 * Order matters: border, then pack, centring, shrinking to the screen, mnemonics and focus,
	 * and only then setVisible.
	 */
	public static void showDialog( final HWizardDialog dlg )
	{
		// On Windows 10, add a top border around the existing content pane border.
		if(HSystem.isWindows10()){
			Container contentPane = dlg.getContentPane();
			if(contentPane instanceof JComponent){
				((JComponent)contentPane).setBorder(BorderFactory.createCompoundBorder(
						SwingUtils.createMatteBorder( 3, 0, 0, 0, HColorUtils.getSyntheticaThickBorderColor()),
						((JComponent)contentPane).getBorder()));
			}
		}
		dlg.pack();
		dlg.setResizable(true);
		JideSwingUtilities.centerWindow(dlg);
		// A preferred size larger than the screen is reduced to SwingUtils.fitOnScreen's result,
		// and setSize below clamps it again.
		if(!SwingUtils.isFitOnScreen(dlg.getPreferredSize())){
			Dimension dim = SwingUtils.fitOnScreen(dlg.getPreferredSize());
			dlg.setPreferredSize(dim);
			dlg.setSize(dim);
		}
		SwingUtils.assignMnemonics( dlg );
		SwingUtils.smartFocus(dlg);
		
		if(HSystem.isRobotRunningMode()){
			if(!dlg.isModal()){
				// The queued tasks run after setVisible; for a modal dialog they run inside its
				// event loop while setVisible blocks. The isShowing check skips them if the dialog
				// is not displayed by then.
				SwingUtilities.invokeLater(() -> {
					if(dlg.isValid() && dlg.isShowing()){
						Point loc = dlg.getLocation();
						// A non-modal wizard in robot mode is moved 150 pixels to the right of its
						// centred position.
						dlg.setLocation(loc.x + 150, loc.y);
					}
				});
			}
			else{
				SwingUtilities.invokeLater(() -> {
					if(dlg.isValid() && dlg.isShowing()){
						SwingUtils.increaseWindowSizeToScreenBounds(dlg);
					}
				});
			}
		}
		
		
		dlg.setVisible( true );
	}

	
	@Override
	public void setSize(final int width, final int height){
		// Every size request, including those made by the base classes, passes through
		// SwingUtils.fitOnScreen before it is applied.
		Dimension dim = SwingUtils.fitOnScreen(width, height);
		super.setSize(dim.width, dim.height);
	}


	public void setDefaultNextAction()
	{
		AbstractAction nextAction = new AbstractAction(NEXT_CAPTION)
		{
			@Override
			public void actionPerformed( final ActionEvent e )
			{
				// On the last page getNextPage returns null and the page stays the same.
				final AbstractDialogPage next = getNextPage();
				if (next != null)
				{
					setCurrentPage(next, false);
				}
			}
		};
		setNextAction(nextAction);
	}


	@Override
	public void setVisible(final boolean isVisible)
	{
		if ((isVisible) && m_isRegressionModeAutoDismiss && HSystem.isRegressionNonRobotMode())
		{
			// Queued so the click happens once the dialog is showing; for a modal dialog this is
			// inside its blocking event loop.
			SwingUtilities.invokeLater(() -> cancelDoClick());
		}
		super.setVisible(isVisible);
	}

	public void cancelDoClick()
	{
		// Clicking the button runs the Cancel action, so recording happens before onCancel;
		// without the button, onCancel is called directly.
		final JButton btn = (JButton) getButtonPanel().getButtonByName(StandardDialogPane.CANCEL); //$NON-NLS-1$
		if (btn != null)
		{
			btn.doClick();
		}
		else
		{
			onCancel();
		}
	}


	/**
	 * Default Finish behaviour; subclasses override it to apply the wizard's result.
	 */
	public void onFinish()
	{
		closeAndDispose();
	}

	public void close()
	{
		// Child windows are closed before the wizard hides, and the current page is closed last,
		// with its result ignored.
		SwingUtils.closeChildWindows(this);
		setVisible( false );
		closeCurrentPage();
	}


	public void closeAndDispose()
	{
		close();
		dispose();
	}


	protected void onCancel()
	{
		closeAndDispose();
	}


	/**
	 * Hook called by the Next button listener before the press is recorded.
	 */
	protected void onNext()
	{
		// inheriting class needs to implement if needed
	}


	/**
	 * Hook called by the Back button listener before the press is recorded.
	 */
	protected void onBack()
	{
		// inheriting class needs to implement if needed
	}
	
	public void setCurrentPage(final AbstractDialogPage abstractDialogPage){
		// Always navigates as a forward move (isBack false).
		super.setCurrentPage(abstractDialogPage, false);
	}
	
	public void updateBannerPanel(){
		// Only the HWizardBannerPanel shows the navigation map; an HBannerPanel is left unchanged.
		if(m_bannerPanel instanceof HWizardBannerPanel){
			((HWizardBannerPanel) m_bannerPanel).update(m_navigationMap);
		}
		
	}
	
	protected static Color getWizardBackground()
	{
		return HColorUtils.getDialogPanelBackground();
	}


	protected static void configureWelcomePanel( final JPanel panel )
	{
		Color bg = getWizardBackground();
		panel.setBackground( bg );
		// Made opaque so the wizard background is actually painted.
		panel.setOpaque( true );
	}


	protected static void configureWelcomeComponent( final Component c )
	{
		c.setBackground( getWizardBackground() );
		// Welcome components are not focusable, so Tab and focus go to the buttons.
		c.setFocusable( false );
	}

	@Override
	public ButtonPanel createButtonPanel(){
		// The casts below assume the base panel provides Finish, Next and Back buttons.
		ButtonPanel bp = super.createButtonPanel();
		bp.setBackground(HColorUtils.getDialogPanelBackground());
		final AbstractButton finishButton = (AbstractButton) bp.getButtonByName(StandardDialogPane.FINISH); //$NON-NLS-1$
		finishButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed( final ActionEvent e )
			{
				// Once a Finish action has actually run, the button is disabled so it cannot be
				// pressed again.
				if(m_finishActionPerformed){
					finishButton.setEnabled(false);
				}
				m_lastButtonSelected = finishButton;
				m_lastButtonActionEvent = e;
				HSTRUtils.processSTREvent( m_strRunnable, false);
			}
		});
		finishButton.addChangeListener(new ChangeListener()
			{

				@Override
				public void stateChanged( final ChangeEvent e )
				{
					// Whenever the button's state changes and no mnemonic is set, 'F' is assigned
					// again; Next does the same with 'N'.
					if (finishButton.getMnemonic() == 0)
					{
						finishButton.setMnemonic('F');
					}
				}
			});
		final AbstractButton nextButton = (AbstractButton) bp.getButtonByName( StandardDialogPane.NEXT );
		nextButton.addChangeListener(new ChangeListener()
		{

			@Override
			public void stateChanged( final ChangeEvent e )
			{
				if (nextButton.getMnemonic() == 0)
				{
					nextButton.setMnemonic('N');
				}
			}
		});
		nextButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed( final ActionEvent e )
			{
				// This listener is separate from the Next action, so onNext and the action's page
				// change are independent handlers.
				onNext();
				m_lastButtonSelected = nextButton;
				m_lastButtonActionEvent = e;
				HSTRUtils.processSTREvent( m_strRunnable, false);
			}
		});

		final AbstractButton backButton = (AbstractButton) bp.getButtonByName(StandardDialogPane.BACK);
		// Forces the caption "Back" whatever text the base panel gave the button.
		backButton.setText(BACK_CAPTION);
		backButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed( final ActionEvent e )
			{
				onBack();
				m_lastButtonSelected = backButton;
				m_lastButtonActionEvent = e;
				HSTRUtils.processSTREvent( m_strRunnable, false);
			}
		});

		// Quick help button. Setting default styles, etc.
		if (HSystem.showHelp())
		{
			m_helpButton = QuickHelp.createHelpButton();
			m_helpButton.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed( final ActionEvent e )
				{
					final String name = getHelpKey();
					QuickHelp.sharedInstance().displayDynamicHelp(e, m_helpButton, name, QuickHelp.HelpType.WIZARD);
				}
			});
			// Under the upgraded look and feel, the button keeps its preferred width and gets
			// scaled 5-pixel top and bottom margins.
			if (HSystem.upgradeLookAndFeel())
			{
				m_helpButton.putClientProperty("keepPreferredWidth", Boolean.TRUE);
				m_helpButton.setMargin(SwingUtils.scaleSize(new Insets(5,0,5,0)));
			}
			// Binds the help key on the root pane and adds the button under the name "HELP".
			QuickHelp.sharedInstance().enableHelpKey(getRootPane());
			bp.addButton(m_helpButton, "HELP");
		}
		return bp;
	}


	/**
	 * Shows the quick help page for the current panel if the help button is visible.
	 */
	protected void showHelp()
	{
		// Visibility is updated on each page change, so this opens help only for pages that have
		// it.
		if (m_helpButton != null && m_helpButton.isVisible())
		{
			m_helpButton.doClick();
		}
	}


	/**
	 * Returns the quick help key for this wizard. The key is composed of the wizard title and the current page title.
	 *
	 * @return String - quick help key
	 */
	public String getHelpKey()
	{
		// For a wizard titled "Import" on a page titled "Source", the key is "Import Source"; a
		// current page must exist.
		return getTitle() + " " + getCurrentPage().getTitle();
	}

	public JComponent createBannerPanel(){

		if(HSystem.upgradeLookAndFeel()){
			// Built over the live navigation map, so updateBannerPanel only has to ask it to
			// redraw.
			m_bannerPanel = new HWizardBannerPanel(getNavigationPages());
		}else{
			HBannerPanel bannerPanel = new HBannerPanel( "AAAAA", "AAAAAAAAAAAAAAAAAAAAAAA\nAAAAAAAAAAAAAAAAAAAAAAAAAA" ); //$NON-NLS-1$ //$NON-NLS-2$
			bannerPanel.setBackground( WizardStyle.getColor( "Wizard.bannerBackground" ) ); //$NON-NLS-1$
			// The custom title font is applied only under WizardStyle style 0.
			if( WizardStyle.getStyle() == 0 )
			{
				bannerPanel.setTitleFont( WizardStyle.getFont( "Wizard.bannerTitleFont" ) ); //$NON-NLS-1$
			}
			bannerPanel.setBorder( WizardStyle.getBorder( "Wizard.bannerBorder" ) ); //$NON-NLS-1$
			// The height is the larger of the style's banner height and the height the two-line
			// initial text needs; width 0 lets the layout decide the width.
			int height = Math.max(WizardStyle.getInt("Wizard.bannerHeight"),bannerPanel.getPreferredSize().height); //$NON-NLS-1$
			bannerPanel.setPreferredSize( new Dimension( 0,  height) );
			m_bannerPanel = bannerPanel;
		}
		return m_bannerPanel;
		
	}


	public void setButtonPanelToolTipText(final ButtonPanel bp){
		// Every lookup is cast to JButton, so the panel's buttons must be JButtons; Next and Back
		// get detailed tips.
		JButton button = (JButton) bp.getButtonByName( StandardDialogPane.NEXT );
		HToolTipUtils.setToolTipText(button, HToolTipUtils.generateDetailedToolTipText("Next Page", RDIResource.HWizardDialog_NEXT_PAGE));
		button = (JButton) bp.getButtonByName( StandardDialogPane.BACK );
		HToolTipUtils.setToolTipText(button, HToolTipUtils.generateDetailedToolTipText("Previous Page", RDIResource.HWizardDialog_PREVIOUS_PAGE));
		button = (JButton) bp.getButtonByName( StandardDialogPane.FINISH );
		HToolTipUtils.setToolTipText(button, RDIResource.HWizardDialog_FINISH);
		button = (JButton) bp.getButtonByName( StandardDialogPane.OK );
		HToolTipUtils.setToolTipText(button, RDIResource.HWizardDialog_OK);
		button = (JButton) bp.getButtonByName( StandardDialogPane.CANCEL );
		HToolTipUtils.setToolTipText(button, RDIResource.HWizardDialog_CANCEL_WIZARD);
		
	}



	@Override
	public void removeNotify()
	{
		super.removeNotify();
	}


	public AbstractButton getNextButton()
	{
		// Looked up by JIDE's standard name on each call; callers such as the Enter handler check
		// the result for null.
		return (AbstractButton) getButtonPanel().getButtonByName(StandardDialogPane.NEXT);
	}


	public AbstractButton getBackButton()
	{
		return (AbstractButton) getButtonPanel().getButtonByName(StandardDialogPane.BACK);
	}


	public AbstractButton getFinishButton()
	{
		return (AbstractButton) getButtonPanel().getButtonByName(StandardDialogPane.FINISH);
	}


	public AbstractButton getCancelButton()
	{
		return (AbstractButton) getButtonPanel().getButtonByName(StandardDialogPane.CANCEL);
	}


	public AbstractButton getOkButton()
	{
		return (AbstractButton) getButtonPanel().getButtonByName(StandardDialogPane.OK);
	}


	@Override
	public void initSTRComponentListener( final Runnable r )
	{
		// Stored for the button handlers, which pass it to HSTRUtils.processSTREvent.
		this.m_strRunnable = r;
	}


	public void setRegressionModeAutoDismiss( final boolean isRegressionModeAutoDismiss )
	{
		this.m_isRegressionModeAutoDismiss = isRegressionModeAutoDismiss;
	}


	@Override
	public String getRobotCommand()
	{
		// Null until one of the tracked buttons is pressed.
		if (m_lastButtonSelected == null)
		{
			return null;
		}
		return HRobotUtils.generateSelectButtonCommand(m_lastButtonSelected);
	}


	public boolean isAutoProcessEnterEvent()
	{
		return m_isAutoEnterEvent;
	}


	public void setAutoProcessEnterEvent( final boolean isAutoEnterEvent )
	{
		this.m_isAutoEnterEvent = isAutoEnterEvent;
	}


	public boolean isAutoProcessEscapeEvent()
	{
		return m_isAutoEscapeEvent;
	}


	public void setAutoProcessEscapeEvent( final boolean isAutoEscapeEvent )
	{
		this.m_isAutoEscapeEvent = isAutoEscapeEvent;
	}


	public boolean hasNextPage()
	{
		return getNextPage() != null;
	}


	/**
	 * Called on every Enter release before any other check, even when automatic Enter handling is
	 * off.
	 */
	public void onEnter()
	{
		// Inheriting class needs to implement if needed.
	}
	
	public void onEscape(){
		//Inheriting class needs to implement if needed.
	}


	/**
	 * Reports the shared static flag, not the state of one particular wizard.
	 */
	public static boolean isInitializing()
	{
		return ms_isInitializing;
	}

	
	private void _listenForEnter()
	{
		// The key stroke fires on release (the last argument, true), and the binding works
		// anywhere in the focused window.
		KeyStroke ks = KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0, true );
		ActionListener enterAction = new AbstractAction()
		{
			@Override
			public void actionPerformed( final ActionEvent ae )
			{

				onEnter();

				if (!isAutoProcessEnterEvent())
				{
					return;
				}

				final Component comp = getFocusOwner();

				// A focused table keeps Enter for itself.
				if (comp != null && comp instanceof JTable)
				{
					return;
				}

				final AbstractButton nextButton = getNextButton();
				final AbstractButton finishButton = getFinishButton();

				final AbstractButton backButton = getBackButton();
				final AbstractButton cancelButton = getCancelButton();
				// No click is made when any of the four navigation buttons has focus.
				if ((backButton != null && backButton.hasFocus()) || (cancelButton != null && cancelButton.hasFocus())
						|| (nextButton != null && nextButton.hasFocus()) || finishButton != null && finishButton.hasFocus())
				{
					return;
				}

				// Compares HTimeUtils.now() with the button event's getWhen. A press at 1000 and
				// an Enter at 1150 differ by 150, under 200, so the Enter is dropped.
				if (m_lastButtonActionEvent != null && HTimeUtils.now() - m_lastButtonActionEvent.getWhen() < 200)
				{
					// Ignore an enter that arrives right after the last button action.
					return;
				}

				// Next takes priority over Finish, and only a button that is actually showing is
				// clicked.
				if (nextButton != null && nextButton.isShowing())
				{
					nextButton.doClick();
				}
				else if (finishButton != null && finishButton.isShowing())
				{
					finishButton.doClick();
				}
			}
		};
		getRootPane().registerKeyboardAction( enterAction, "OKAction", ks, JComponent.WHEN_IN_FOCUSED_WINDOW );
	}

	private void _listenForEscape(){
		// Binds the release of Escape in the focused window to the onEscape hook.
		KeyStroke ks = KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0, true );
		ActionListener escapeAction = new AbstractAction()
		{
			@Override
			public void actionPerformed( final ActionEvent ae )
			{
				onEscape();
				if(!isAutoProcessEscapeEvent()){
					return;
				}
			}
		};
		getRootPane().registerKeyboardAction( escapeAction, "CloseAction", ks, JComponent.WHEN_IN_FOCUSED_WINDOW);
	}


	

}

/*
 * Provides the common frame for the packager's per-step content panels: a dashed title with a
 * message-count link, a message banner, and an overlayable top panel that each subclass fills in
 * initContentPanel. The constructor registers the panel as a project listener and for six packager
 * Tcl event types, then builds the content on the event dispatch thread. Incoming Tcl events for
 * the current IP component refresh the message link and banner. A component reset shows a reload
 * notice first and rebuilds the content afterwards. cleanup removes the registrations and cleans
 * every facet table found below the top panel.
 */
package ui.views.packager.content;

import com.jidesoft.swing.JideScrollPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import org.jdesktop.swingx.JXPanel;

import ui.data.coregen.IPComponentDefinition;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.dlg.packager.utils.engine.IntegrityCheckUtils;
import ui.dlg.packager.utils.engine.PackagerTclEvent;
import ui.dlg.packager.widgets.EmptyContentPanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.message.MsgGroupType;
import ui.frmwork.message.MsgInstance;
import ui.frmwork.message.MsgMgrHandle;
import ui.frmwork.resource.HResource;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.iSTRComponent;
import ui.frmwork.str.robot.HRobotUtils;
import ui.icon.HIcon;
import ui.project.Project;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;
import ui.utils.collection.couples.Pair;
import ui.utils.html.HtmlUtils;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.HDashTitle;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HEditorPane;
import ui.views.message.msg.MsgView;
import ui.views.packager.IpPackagerView;
import ui.views.packager.WizardView;
import ui.views.packager.tables.FacetHierarchicalTablePanel;
import ui.views.packager.tables.FacetSelectableTablePanel;

/**
 * Abstract class for content panels in the packager editor
 * 
 * 
 */
public abstract class PackagerStepContentPanel extends JXPanel
	implements HTclEventListener, HEventListener {
	/**
	 * Supplies the project tab, the selected step and the current component; the component is read
	 * from it on each call rather than stored here.
	 */
	final IpPackagerView m_parent; // parent view

	/**
	 * The step this panel stands for; it selects the message handle, gives the title text and is
	 * matched against incoming message events.
	 */
	private final WizardView m_wizardStep;
	protected MessageBanner m_messageBanner;

	JXPanel m_topPanel; // main content panel in content area
	/**
	 * Left null by the base class; subclasses create it in initContentPanel, and cleanupTables
	 * tolerates it never being set.
	 */
	ArrayList<AbstractSelectableTablePanel> m_tablesToCleanup; // selectable-table-panels in
																// tables...need to be cleaned up.

	HDefaultOverlayable m_overlay;

	// the message associated with the main content panel
	private HHyperLinkButton m_msgLink;

	/**
	 * Main constructor
	 * 
	 * @param packagerView
	 * @param wizardStep
	 */
	@SuppressWarnings("synthetic-access")
	PackagerStepContentPanel(IpPackagerView packagerView, WizardView wizardStep) {
		// Both fields must be assigned before createMsgPanel and init, since those read the step
		// and the parent.
		m_wizardStep = wizardStep;
		m_parent = packagerView;

		// The link must exist before init, which adds it to the title panel.
		createMsgPanel();

		init();

		Project p = packagerView.getProjectTab().getProject();
		p.addEventListener(this);

		HTclEventBroker broker = HTclEventBroker.sharedInstance();
		// Events of these six types reach handleTclEvent, which filters them by component itself.
		broker.addListener(RDITclEventType.PACKAGER_OBJECT_CHANGE, null, this);
		broker.addListener(RDITclEventType.PACKAGER_OBJECT_DELETE, null, this);
		broker.addListener(RDITclEventType.PACKAGER_OBJECT_ADD, null, this);
		broker.addListener(RDITclEventType.PACKAGER_MESSAGE_UPDATE, null, this);
		broker.addListener(RDITclEventType.PACKAGER_MESSAGE_RESET, null, this);
		broker.addListener(RDITclEventType.PACKAGER_COMPONENT_RESET, null, this);

		// initContentPanel builds Swing components, so it runs directly on the event dispatch
		// thread or blocks the caller with invokeAndWait; an interruption or an exception thrown
		// inside is only logged. Because this runs in the superclass constructor, subclass field
		// initializers have not yet run when the override executes.
		if (SwingUtilities.isEventDispatchThread()) {
			initContentPanel();
		} else {
			try {
				SwingUtilities.invokeAndWait(() -> {
					initContentPanel();
				});
			} catch (InterruptedException | InvocationTargetException e) {
				HSystem.debug(e, true);
			}

		}

	}

	/**
	 * Factory to get a PackagerStepContentPanel from a WizardView
	 * 
	 * @param packagerView the parent view (IpPackagerView)
	 * @param view step (WizardView)
	 * @return PackagerStepContentPanel
	 */
	public static PackagerStepContentPanel getContentForView(IpPackagerView packagerView,
		WizardView view) {
		// Any step not listed yields null, so callers must check the result.
		switch (view) {
		case IDENTIFICATION:
			return new IdentificationContentPanel(packagerView);
		case COMPATIBILITY:
			return new NewCompatibilityContentPanel(packagerView);
		case FILES:
			return new FileGroupContentPanel(packagerView);
		case PARAMETERS:
			return new ParameterContentPanel(packagerView);
		case PORTS:
			return new PortAndInterfaceContentPanel(packagerView);
		case ADDRESS_MEMORY:
			return new AddressMemoryContentPanel(packagerView);
		case LAYOUT:
			return new LayoutContentPanel(packagerView);
		case SECURITY:
			return new SecurityContentPanel(packagerView);
		case REVIEW:
			return new ReviewContentPanel(packagerView);
		default:
			return null;
		}
	}

	/**
	 * Getter for msg link
	 * 
	 * @return HHyperLinkButton
	 */
	protected HHyperLinkButton getMsgLink() {
		return m_msgLink;
	}

	/**
	 * Create a message-panel - based on the error-level of the IP i.e. error for this wizard-step
	 * 
	 */
	private void createMsgPanel() {
		String tip = "Messages";
		m_msgLink = new HHyperLinkButton("", PAResourceOtoP.PackagerStepContentPanel_MESSAGES);

		m_msgLink.addActionListener(new ActionListener() {
			@SuppressWarnings("synthetic-access")
			@Override
			public void actionPerformed(ActionEvent e) {
				// True only while the link shows the WARNING icon, that is zero errors and zero
				// critical warnings but some warnings; the error and critical-warning icons pass
				// false.
				boolean warning = (m_msgLink.getIcon() != null)
					&& m_msgLink.getIcon().equals(HIcon.WARNING.getIcon());
				xprobeToMessages(warning);
			}

		});
		updateMsgPanel();
	}

	/**
	 * Update the title-panel msg
	 * 
	 */
	private void updateMsgPanel() {
		// Shows the count of the most severe nonzero category; for example 0 errors, 2 critical
		// warnings and 5 warnings give the critical-warning icon and the text 2. With no handle or
		// no messages for this step, the link is hidden and reset to 0.
		MsgMgrHandle messageHandle =
			getCurrentComponent().getMessageHandle(m_wizardStep.getEngineWizardEnum());

		if (messageHandle == null
			|| !IntegrityCheckUtils.hasMessages(getCurrentComponent(),
				WizardView.getViewFromInt(m_wizardStep.getEngineWizardEnum()))) {
			m_msgLink.setVisible(false);
			m_msgLink.setIcon(HIcon.CRITICAL_WARNING.getIcon());
			m_msgLink.setText("0");
		} else {
			Icon icon = null;
			long numErrors = messageHandle.getMessageCount(MsgInstance.MsgType.ERROR);
			long numCriticalWarnings =
				messageHandle.getMessageCount(MsgInstance.MsgType.CRITICAL_WARNING);
			long numWarnings = messageHandle.getMessageCount(MsgInstance.MsgType.WARNING);

			// If all three counts are zero, the icon stays null and the count stays 0, so the link
			// is hidden below.
			long count = 0;
			if (numErrors > 0) {
				count = numErrors;
				icon = HIcon.ERROR.getIcon();
			} else if (numCriticalWarnings > 0) {
				count = numCriticalWarnings;
				icon = HIcon.CRITICAL_WARNING.getIcon();
			} else if (numWarnings > 0) {
				count = numWarnings;
				icon = HIcon.WARNING.getIcon();
			}
			m_msgLink.setIcon(icon);
			m_msgLink.setText(String.valueOf(count));

			m_msgLink.setVisible(count > 0);
			// The text width can change with the count, so the layout is recomputed.
			m_msgLink.revalidate();
		}
	}

	/**
	 * Navigate to the messages view in plan ahead
	 * 
	 * @param warning whether to select the warnings node
	 */
	private void xprobeToMessages(final boolean warning) {
		MsgView mw = m_parent.getProjectTab().getPlanAheadTab().getMsgView();

		// Nothing happens when the message view is not available.
		if (mw != null) {
			mw.toggleMessages(true, true, warning, false, false, false);

			// Expanding the analysis node and showing the view are deferred to a later event-queue
			// turn, after the toggle above has been applied.
			SwingUtilities.invokeLater(() -> {
				mw.expandNode(MsgGroupType.ANALYSIS_GROUP.getName());
				m_parent.getProjectTab().getPlanAheadTab().showMessagesView();
			});

		}
	}

	/**
	 * initContentPanel
	 * 
	 * assembles the content of the main content panel
	 * 
	 */
	public abstract void initContentPanel();

	/**
	 * called when the panel is brought into focus
	 * 
	 */
	public void handleOnLoad() {
	}

	/**
	 * init
	 * 
	 */
	void init() {
		// Builds basePanel with the title on top and contentContainer below; contentContainer
		// holds the banner on top and the overlay, which wraps m_topPanel, in the center.
		setLayout(new BorderLayout());

		JXPanel contentContainer = new JXPanel(new BorderLayout());

		m_messageBanner =
			new MessageBanner(m_parent.getProjectTab(), getCurrentComponent(), m_wizardStep);

		contentContainer.add(m_messageBanner, BorderLayout.NORTH);

		m_topPanel = new JXPanel(new BorderLayout());

		// Subclasses put their content into m_topPanel, which is displayed through this overlay;
		// the overlay layer starts hidden.
		m_overlay = new HDefaultOverlayable(m_topPanel, false);
		m_overlay.setBackground(HColorUtils.getDefaultPanelBackground());

		m_overlay.setOverlayVisible(false);
		contentContainer.add(m_overlay, BorderLayout.CENTER);

		HDashTitle titlePanel = new HDashTitle(getStepName());

		titlePanel.addTitleComponent(m_msgLink);

		JPanel basePanel = new JPanel(new BorderLayout());

		basePanel.add(titlePanel, BorderLayout.NORTH);

		basePanel.add(contentContainer);

		add(basePanel, BorderLayout.CENTER);
	}

	/**
	 * updates the message banner of the current component and reloads the step if it is
	 * selected
	 * 
	 */
	void updateInfoContent() {
		IPComponentDefinition component = getCurrentComponent();

		// Without a current component, neither the link nor the banner is touched.
		if (component == null) {
			return;
		}

		updateMessageBanner(component);

		// Only the step currently shown reloads its content; the other steps just refresh their
		// link and banner.
		if (isStepSelected()) {
			handleOnLoad();
		}
	}

	/**
	 * Update the message-link label + visibility
	 * 
	 * @param component
	 */
	protected void updateMessageBanner(IPComponentDefinition component) {
		boolean hasMessages = IntegrityCheckUtils.hasMessages(component, m_wizardStep);

		Project project = m_parent.getProjectTab().getProject();
		boolean hasProjectUpdates = IntegrityCheckUtils.checkProjectAndIPChangeStatus(project,
			component, m_wizardStep.getEngineWizardEnum());

		// The message link is refreshed on every call, independently of the banner decision below.
		updateMsgPanel();
		hasMessages = false;

		// Since hasMessages was set to false just above, the banner's visibility and its update
		// depend only on the project-and-IP change status.
		m_messageBanner.setVisible(
			(hasMessages && IntegrityCheckUtils.hasContent(component, m_wizardStep))
				|| hasProjectUpdates);

		if (hasMessages || hasProjectUpdates) {
			m_messageBanner.update(m_parent.getProjectTab());
		}
	}

	/**
	 * Check if this step is currently selected in the parent view
	 * 
	 * @return true if selected
	 */
	protected boolean isStepSelected() {
		// Compares by identity; a null selection counts as not selected.
		return (m_parent.getSelectedStep() != null && m_parent.getSelectedStep() == getWizardStep());
	}

	/**
	 * Get the current name of this step
	 * 
	 * @return String
	 */
	public String getStepName() {
		return m_wizardStep.getName();
	}

	/**
	 * Get the help resources of this step
	 * 
	 * @return Pair of HResources
	 */
	@SuppressWarnings("unused")
	private Pair<String, HResource> getStepHelp() {
		return m_wizardStep.getHelp();
	}

	/**
	 * Get this step
	 * 
	 * @return WizardView instance
	 */
	protected WizardView getWizardStep() {
		return m_wizardStep;
	}

	/**
	 * Get the current component from the parent
	 * 
	 * @return IPComponentDefinition
	 */
	IPComponentDefinition getCurrentComponent() {
		return m_parent.getCurrentComponent();
	}

	/**
	 * create a titled-border panel for the passed-in-component
	 * 
	 * @param title
	 * @param component
	 * @return JXPanel
	 */
	protected JComponent createTitledPanel(String title, JComponent component,
		boolean wrapInScrollPane) {
		// Each layer is made non-opaque so the parent background shows through the titled border.
		if (component != null) {
			component.setOpaque(false);
		}

		JideScrollPane scrollPane = null;

		// With the flag set, the component goes into a borderless, transparent JideScrollPane;
		// otherwise it is added directly.
		if (wrapInScrollPane) {
			scrollPane = new JideScrollPane(component);
			scrollPane.setOpaque(false);
			scrollPane.getViewport().setOpaque(false);
			scrollPane.setBorder(SwingUtils.createEmptyBorder());
		}

		JXPanel wrapperPanel = new JXPanel(new BorderLayout());
		wrapperPanel.setOpaque(false);
		wrapperPanel.add(wrapInScrollPane ? scrollPane : component, BorderLayout.CENTER);
		wrapperPanel.setBorder(SwingUtils.createTitledBorder(title));

		return wrapperPanel;
	}

	/**
	 * some tables contain AbstractSelectableTablePanel - to clear out the SelectableObservabaleList
	 * during cleanup(), need to make sure this call is made
	 * 
	 */
	void cleanupTables() {
		if (m_tablesToCleanup != null) {
			for (AbstractSelectableTablePanel facetTable : m_tablesToCleanup) {
				facetTable.cleanup();
			}
			// Clearing the list means a repeated call does not clean the same tables again.
			m_tablesToCleanup.clear();
		}
	}

	/**
	 * cleanup
	 * 
	 */
	public void cleanup() {
		// Undoes every broker registration made in the constructor.
		HTclEventBroker.sharedInstance().removeAllListeners(this);

		// The project listener is removed only while the tab and its project are still reachable.
		if (m_parent.getProjectTab() != null && m_parent.getProjectTab().getProject() != null) {
			m_parent.getProjectTab().getProject().removeEventListener(this);
		}

		cleanupTables();

		// we need to call cleanup() on ALL FacetTables!
		ArrayList<Component> facetTables = ComponentFinder
			.getAllDescendantsOfType(m_topPanel, FacetHierarchicalTablePanel.class);
		// The search walks the component tree under m_topPanel, so facet tables that were never
		// added to m_tablesToCleanup are cleaned too.
		for (Component facetTable : facetTables) {
			if (facetTable instanceof FacetHierarchicalTablePanel) {
				((FacetHierarchicalTablePanel) facetTable).cleanup();
			}
		}

		facetTables = ComponentFinder.getAllDescendantsOfType(m_topPanel,
			FacetSelectableTablePanel.class);
		for (Component facetTable : facetTables) {
			if (facetTable instanceof FacetSelectableTablePanel) {
				((FacetSelectableTablePanel) facetTable).cleanup();
			}
		}
	}

	@Override
	public void handleTclEvent(HTclEvent event) {
		// The cast assumes every event delivered here is one of the registered RDITclEventType
		// values.
		switch ((RDITclEventType) event.getType()) {
		case PACKAGER_OBJECT_CHANGE:
		case PACKAGER_OBJECT_DELETE:
		case PACKAGER_OBJECT_ADD:
			PackagerTclEvent packagerTclEvent = new PackagerTclEvent(event);
			// Add, change and delete events for another component return early; for the current
			// component they lead only to the revalidate at the end.
			if (!packagerTclEvent.matchesComponent(getCurrentComponent())) {
				return;
			}
			break;
		case PACKAGER_MESSAGE_RESET:
		case PACKAGER_MESSAGE_UPDATE:
			packagerTclEvent = new PackagerTclEvent(event);
			if (!packagerTclEvent.matchesComponent(getCurrentComponent())) {
				return; // not our IP - we don't care.
			}

			// The event data holds the step number. Only the panel whose step matches refreshes,
			// so a message update for another step leaves this panel's link and banner unchanged.
			long wizardNum = event.getDataCPtr();
			WizardView wizardView = WizardView.getViewFromInt(wizardNum);
			if (wizardView == m_wizardStep) {
				updateInfoContent();
			}
			break;
		case PACKAGER_COMPONENT_RESET:
			packagerTclEvent = new PackagerTclEvent(event);
			if (!packagerTclEvent.matchesComponent(getCurrentComponent())) {
				return; // not our IP - don't care
			}
			// Before the reset a wait notice replaces the content; after it, the content is built
			// again.
			if (event.isBefore()) {
				addMessageBanner();
			} else if (event.isAfter()) {
				initContentPanel();
			}
			break;
		default:
			break;
		}

		// Reached by every event except those for another component, which return above.
		revalidate();
	}

	/**
	 * Add a message banner - indicating that the wizard is being reloaded
	 * 
	 */
	protected void addMessageBanner() {
		// Replaces all step content with a wait notice until the after-reset event calls
		// initContentPanel.
		m_topPanel.removeAll();
		m_topPanel.add(new EmptyContentPanel(new HLabel(
			"IP Component is being reloaded. Please wait...")));
	}

	/**
	 * Create a new action listener from an HTML view
	 * 
	 * @param viewName HTML viewName
	 * @return ActionListener
	 */
	protected ActionListener createActionListener(final String viewName) {
		return new ActionListener() {
			@SuppressWarnings("synthetic-access")
			@Override
			public void actionPerformed(ActionEvent e) {
				WizardView view = null;

				try {
					// The view name must be a WizardView constant name. Unknown names, non-wizard
					// steps, missing commands and commands that cannot run are all ignored without
					// feedback.
					view = WizardView.valueOf(viewName);
				} catch (IllegalArgumentException e1) {
					// not one of our views...
				}

				if ((view != null) && view.isWizard()) {
					CommandHandler ch =
						m_parent.getProjectTab().findCommand(view.getDialogCommand());
					if (ch != null) {
						if (ch.canRunCommand()) {
							ch.runCommand();
						}
					}
				}

			}
		};
	}

	/**
	 * Text Pane (based on HEditorPane) for displaying infos
	 * 
	 * 
	 */
	public class InfoTextPane extends HEditorPane implements iSTRComponent {
		/**
		 * Set through initSTRComponentListener; when set, it runs just before a link's command.
		 */
		private Runnable m_strRunnable; // observable for STR
		/**
		 * Non-null only while a link-triggered command is starting, so getRobotCommand sees the
		 * key during the runnable and null otherwise.
		 */
		private String m_lastCommandKey;

		/**
		 * Cannonical constructor
		 * 
		 * @param resource
		 */
		public InfoTextPane(HResource resource) {
			super(resource);

			_init();
		}

		/**
		 * Post-constructor
		 * 
		 */
		private void _init() {

			// The HTML kit must be installed before the document is cast to HTMLDocument below.
			setEditorKit(new HTMLEditorKit());

			setOpaque(false);
			setBorder(SwingUtils.createEmptyBorder());
			setFocusable(false);

			HtmlUtils.addDefaultFontCssRule((HTMLDocument) getDocument());

			setEditable(false);
			HSTRUtils.registerComponent(this);

			addHyperlinkListener(new HyperlinkListener() {
				@SuppressWarnings("synthetic-access")
				@Override
				public void hyperlinkUpdate(HyperlinkEvent e) {
					// Only clicks act. The link description must be a WizardView constant name, as
					// ParameterContentPanel builds with WizardView.PARAMETERS.name().
					if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
						String description = e.getDescription();

						WizardView view = null;

						try {
							view = WizardView.valueOf(description);
						} catch (IllegalArgumentException e1) {
							// not one of our views...
						}

						if ((view != null) && view.isWizard()) {
							CommandHandler ch =
								m_parent.getProjectTab().findCommand(view.getDialogCommand());
							if (ch != null) {
								if (ch.canRunCommand()) {
									if (m_strRunnable != null) {
										// The key is set before the runnable runs so that
										// getRobotCommand returns it, and it is cleared after
										// runCommand returns.
										m_lastCommandKey = view.getDialogCommand().getKey();
										m_strRunnable.run();
									}

									ch.runCommand();

									m_lastCommandKey = null;
								}
							}
						}

					}

				}

			});
		}

		@Override
		public Dimension getMaximumSize() {
			// Caps the size at the preferred size, so layouts that honour maximum size do not
			// stretch the text pane.
			return getPreferredSize();
		}

		@Override
		public void initSTRComponentListener(Runnable r) {
			m_strRunnable = r;
		}

		@Override
		public String getRobotCommand() {
			return HRobotUtils.generateRunCommand(m_lastCommandKey);

		}

	}

}

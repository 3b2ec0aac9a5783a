/*
 * Runs a multi-page dialog that connects to a hardware server and then opens one target on it.
 * ServerPage validates the host and port and runs ConnectServerTask in a ProgressDialog. That
 * task's endTask either offers UpdateSmartLynqTask or calls gotoTargetPage, which stores the
 * server in the shared TargetInfo and moves to TargetPage. TargetPage writes the chosen target
 * name and device parameters into the same TargetInfo, CompletionPage shows them as a summary, and
 * onFinish hands them to OpenTargetTask. While the dialog is open, a no-op listener is installed
 * with setOneListener; onFinish and onCancel both reset it to null and remove this wizard's own
 * listeners.
 */
package ui.dlg.labtools;

import com.jidesoft.dialog.PageEvent;
import com.jidesoft.dialog.PageList;
import com.jidesoft.dialog.PageListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;

import org.jdesktop.swingx.HorizontalLayout;

import ui.cmd.CommandsProcessor;
import ui.cmd.LabtoolsCommands;
import ui.data.common.AttrSpec;
import ui.data.common.OptGroup;
import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.design.OpenDesignMsgLongTask;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.HardwareServer;
import ui.data.labtools.HardwareServerIter;
import ui.data.labtools.HardwareServerVector;
import ui.data.labtools.HardwareTarget;
import ui.data.labtools.HardwareTargetIter;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.icon.HIcon;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.wizard.HCompletionWizardPage;
import ui.utils.jide.wizard.HWelcomeWizardPage;
import ui.utils.jide.wizard.HWizardDialog;
import ui.utils.jide.wizard.HWizardPage;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.label.HMultilineLabel;
import ui.utils.swing.layout.VerticalFlowLayout;
import ui.utils.swing.text.HIntMask;
import ui.utils.swing.text.HIntegerFormattedTextField;
import ui.utils.swing.text.HTextField;
import ui.views.ProgramDebugTab;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;
import ui.views.message.msg.MsgType;
import ui.views.task.PlanAheadTab;

/**
 * The page classes are inner classes that read and write these fields directly. The hardware
 * view's doing-connect flag is set from construction until onCancel, or until
 * OpenTargetTask.endTask takes its loading branch.
 */
public class OpenTargetWizard extends HWizardDialog implements HTclEventListener {

  private static final String TITLE = "Open New Hardware Target";

  /**
   * Created in addPages; Next and Finish actions jump straight to these instances with
   * setCurrentPage instead of relying on page order.
   */
  private ServerPage m_serverPage;
  private TargetPage m_targetPage;
  private CompletionPage m_completionPage;

  private ProjectTab m_projTab;
  /**
   * Set in gotoTargetPage only after a server is current. onCancel closes a server only when this
   * is set, so cancelling before any connection leaves existing servers open.
   */
  private String m_connectedServerURL;

  /**
   * Re-installed after each short reset to null in the ServerPage Next action and in
   * gotoTargetPage.
   */
  private HTclEventListener m_blockAllEvents;

  /**
   * ConnectServerTask prepends this to "host:port", so "localhost:3121" becomes the URL
   * "TCP:localhost:3121".
   */
  private static final String SERVER_PREFIX = "TCP:";
  private static final String DEFAULT_HW_SERVER_PORT = "3121"; // Default hw_server port number
  /**
   * Appears in the info label, in the TargetPage VCSE field and as ServerComboItem's default port.
   */
  private static final int DEFAULT_VCSE_SERVER_PORT = 60001; // Default vcse_server port number

  // This class is neccesary to pass information
  // from wizard to task without referencing the wiazrd
  private static class TargetInfo {
    /**
     * Owned by this object: destroyServer hands it to HardwareManager.destroyServer. Nulling it
     * first, as handleTclEvent does through setServer(null), skips that call.
     */
    HardwareServer m_server = null;
    String m_serverHost = ""; // server host name
    int m_serverPort = 0; // server port number
    String m_serverUrl = ""; // server URL
    String m_targetRelativeName = ""; // target relative name
    /**
     * Flat list of alternating name and value, e.g. [PARAM.FREQUENCY, 15000000]. Every reader
     * walks it in pairs, so entries must always be added two at a time.
     */
    ArrayList<String> m_changedParams = new ArrayList<String>(); // params that changed
    /**
     * Same paired layout as m_changedParams. It holds every parameter, and CompletionPage prints
     * it row by row.
     */
    ArrayList<String> m_allParams = new ArrayList<String>(); // all params including defaults
    /**
     * Device-name and IR-length pairs. TargetPage.pageClosed replaces the whole list. clearParams
     * does not touch it, so it survives clear().
     */
    ArrayList<Pair<String, String>> m_deviceParams = new ArrayList<Pair<String, String>>(); // user changed irlen for all devices

    TargetInfo() {
      clear();
    }

    /**
     * Destroys the held server before blanking the copied host, port and URL. Because of this, the
     * ServerPage Next action drops any earlier server object when it calls clear().
     */
    void clear() {
      destroyServer();
      m_serverHost = "";
      m_serverPort = 0;
      m_serverUrl = "";
      m_targetRelativeName = "";
      clearParams();
    }

    /**
     * Copies host, port and URL out of the server. setServer(null) only drops the reference, so
     * the previously copied values stay until clear().
     */
    void setServer(HardwareServer server) {
      m_server = server;
      if (m_server != null) {
        m_serverHost = m_server.getHost();
        m_serverPort = m_server.getPort();
        m_serverUrl = m_server.getUrl();
      }
    }

    void destroyServer() {
      if (m_server != null) {
        HardwareManager.destroyServer(m_server);
        m_server = null;
      }
    }

    // Add and modify param
    void addParam(String name, String value, boolean isChange) {
      // Always appends to m_allParams, and to m_changedParams only when isChange. This keeps both
      // lists in name/value pairs.
      m_allParams.add(name);
      m_allParams.add(value);
      if (isChange) {
        m_changedParams.add(name);
        m_changedParams.add(value);
      }
    }

    /**
     * The full list keeps the raw value for display. The changed list stores
     * HardwareTarget.getEnumVal(spec, value) instead, which is the form later passed to
     * openTarget.
     */
    void addParam(AttrSpec spec, String value, boolean isChange) {
      String name = spec.getName();
      m_allParams.add(name);
      m_allParams.add(value);
      if (isChange) {
        m_changedParams.add(name);
        m_changedParams.add(HardwareTarget.getEnumVal(spec, value));
      }
    }

    /**
     * Overwrites or appends the frequency in each list on its own. Example: all =
     * [PARAM.FREQUENCY, 15000000] and changed = [], with value 30000000. Index 1 of all is
     * overwritten, and changed gains [PARAM.FREQUENCY, 30000000]. So once the summary has been
     * built, the changed list always carries a frequency.
     */
    void updateFreqParam(String value) {
      // Cannot just do:
      //   m_allParams["PARAM.FREQUENCY"] = value;
      // because we need to be able to handle the case where the PARAM.FREQUENCY item doesn't exist
      boolean haveParam = false;
      for (int i = 0; i < m_allParams.size(); i++) {
        // On a match, ++i moves from the name slot to its value slot, and break stops the scan at
        // the first match.
        if (m_allParams.get(i).compareTo(PARAMFREQ) == 0) {
          m_allParams.set(++i, value);
          haveParam = true;
          break;
        }
      }
      // When the key is missing, the pair is appended at the end, so the list stays paired.
      if (!haveParam) {
        m_allParams.add(PARAMFREQ);
        m_allParams.add(value);
      }

      haveParam = false;
      for (int i = 0; i < m_changedParams.size(); i++) {
        if (m_changedParams.get(i).compareTo(PARAMFREQ) == 0) {
          m_changedParams.set(++i, value);
          haveParam = true;
          break;
        }
      }
      if (!haveParam) {
        m_changedParams.add(PARAMFREQ);
        m_changedParams.add(value);
      }
    }

    void clearParams() {
      m_changedParams.clear();
      m_allParams.clear();
    }

    /**
     * The host comes from setServer and the target name from TargetPage's Next action, so this is
     * false until both steps have run. The Finish action and OpenTargetTask.runTask both test it.
     */
    boolean isValid() {
      return ((m_serverHost.length() > 0) && (m_targetRelativeName.length() > 0));
    }

    HardwareServer getServer() {
      return m_server;
    }

    /**
     * A host of "localhost" and port 3121 give "localhost:3121". OpenTargetTask passes this only
     * when HSystem.isUseVcseServer() is true.
     */
    String getServerName() {
      return m_serverHost + ":" + m_serverPort;
    }

    String getServerUrl() {
      return m_serverUrl;
    }
  }

  /**
   * One instance shared by every page and task. ServerPage clears it before each new connection
   * attempt.
   */
  private TargetInfo m_targetInfo = new TargetInfo();               // Hardware target information

  private static final String PARAMFREQ = "PARAM.FREQUENCY";
  /**
   * getHostName returns this whenever the first Connect-to option is selected.
   */
  private static final String LOCAL_HOST = "localhost";

  // Set to keep track of hosts that required a SmartLynq update but failed
  private HashSet<String> m_badSmartLynqHosts = new HashSet<String>();

  /**
   * Sets the doing-connect flag and installs the no-op listener before initPages, so both are in
   * place before any page exists.
   */
  public OpenTargetWizard(ProjectTab tab) {
    super(tab.getTopLevelFrame(), TITLE);

    m_projTab = tab;
    m_projTab.getHardwareView().setDoingConnect(true);
    // Its handler ignores every event.
    m_blockAllEvents = new HTclEventListener() {
      public void handleTclEvent(HTclEvent event) {
      }
    };
    HTclEventBroker.sharedInstance().setOneListener(m_blockAllEvents);

    initPages();
  }

  /**
   * The welcome page is appended only when HSystem.upgradeLookAndFeel() is false. It is also the
   * only page not registered with addNavigationPage.
   */
  protected void addPages(PageList model) {
    WelcomePage welcomePage = new WelcomePage();

    m_serverPage = new ServerPage(this);
    m_targetPage = new TargetPage(this);
    m_completionPage = new CompletionPage();

    if (!HSystem.upgradeLookAndFeel()) {
      model.append(welcomePage);
    }
    model.append(m_serverPage);
    model.append(m_targetPage);
    model.append(m_completionPage);

    addNavigationPage(m_serverPage);
    addNavigationPage(m_targetPage);
    addNavigationPage(m_completionPage);
  }

  // Cancels the wizard when the connected server is closed
  public void handleTclEvent(HTclEvent event) {
    // Registered in gotoTargetPage only for HW_SERVER_CLOSE on the connected server's pointer. The
    // reference is nulled first, so the clear() inside onCancel does not call
    // HardwareManager.destroyServer on a server that has already closed.
    if (event.getType().equals(RDITclEventType.HW_SERVER_CLOSE)) {
      m_targetInfo.setServer(null);
      onCancel();
    }
  }

  @Override
  public void onFinish() {

    // Hides the dialog instead of finishing it. The base HWizardDialog.onFinish runs later, from
    // OpenTargetTask.endTask, and only when the target view is loaded.
    setVisible(false);

    HTclEventBroker.sharedInstance().removeAllListeners(this);
    HTclEventBroker.sharedInstance().setOneListener(null);
    // After this, m_server is null but host, port and URL remain, so isValid, getServerName and
    // getServerUrl still work inside OpenTargetTask.
    m_targetInfo.destroyServer();

    OpenTargetTask task = new OpenTargetTask();
    // OpenTargetTask runs under this progress dialog, with this wizard as owner.
    ProgressDialog dlg = new ProgressDialog(this, task);
    dlg.startLongTask();
  }

  @Override
  protected void onCancel() {
    // This wizard's listeners are removed before closeServer below. The close event that command
    // produces therefore no longer reaches handleTclEvent and cannot call onCancel a second time.
    HTclEventBroker.sharedInstance().removeAllListeners(this);
    // Also destroys the server object, unless handleTclEvent has already dropped it.
    m_targetInfo.clear();
    m_projTab.getHardwareView().setDoingConnect(false);

    HTclEventBroker.sharedInstance().setOneListener(null);

    // Matches by URL, closes only the first matching server by its vcse server name, then stops
    // the scan.
    if (m_connectedServerURL != null) {
      HardwareServerVector serverVector = HardwareManager.getServerVector();
      HardwareServerIter serverIter = serverVector.createIter();
      while (serverIter.hasNext()) {
        HardwareServer server = serverIter.next();
        if (server.getUrl().equals(m_connectedServerURL)) {
          LabtoolsCommands.closeServer(server.getVcseServerName(), true);
          break;
        }
      }
    }

    super.onCancel();
  }

  // =============================================================
  private class WelcomePage extends HWelcomeWizardPage {

    private static final String TITLE = "Open Hardware Target";
    private static final String DESCRIPTION = "This wizard will guide you through connecting to a hardware target.";

    public WelcomePage() {
      super(TITLE, DESCRIPTION);
    }

    @Override
    protected void initContentPane() {
      super.initContentPane();
      String txt = "To connect to a remote hardware target, provide the host name and IP port of the remote machine on which the instance of a Vivado Hardware Server is running.";
      addText(txt);
    }

    /**
     * Sets the welcome page's button events and points Next at the server page.
     */
    public void setupWizardButtons() {
      super.setupWizardButtons();

      // Set up navigation buttons
      fireButtonEvent(3299, "NEXT");
      fireButtonEvent(3300, "FINISH");
      fireButtonEvent(3307, "NEXT");
      setDefaultNextAction();

      setNextPage(m_serverPage);
    }
  }

  // =============================================================
  private class ServerPage extends HWizardPage {

    public static final String TITLE = "Hardware Server Settings";
    private static final String DESCRIPTION =
        "Select local or remote hardware server, then configure the host name and port settings. Use Local server if the target is attached to the local machine; otherwise, use Remote server."; //$NON-NLS-1$

    private HWizardDialog m_wizard;

    /**
     * Combo order matters: index 0 is LOCAL and index 1 is REMOTE, and every getSelectedIndex test
     * in this class depends on it.
     */
    public static final String LOCAL = "Local server (target is on local machine)";
    public static final String REMOTE = "Remote server (target is on remote machine)";

    private HComboBox m_localRemoteCombo;
    private HIntegerFormattedTextField m_serverPortTF;
    private HComboBox m_hostCombo;

    private JPanel m_mainPanel = new JPanel();
    private JPanel m_remoteServerPanel;

    private HMultilineLabel m_infoLabel;

    // Hostname last used to connect to a server.  Empty value precludes comparisons.
    // Used to determine whether to reconnect to existing or close existing first
    private String m_connectedHostName = "";

    public ServerPage(HWizardDialog wizard) {
      super(TITLE, DESCRIPTION);
      m_wizard = wizard;
    }

    /**
     * Index 0 always yields "localhost". For a remote host, text typed into the editable combo is
     * copied into the selection first, so reading the host name also changes the combo's
     * selection.
     */
    public String getHostName() {
      String hostName;

      // Local host
      if (m_localRemoteCombo.getSelectedIndex() == 0) {
        hostName = LOCAL_HOST;
      } else {
        if ((m_hostCombo.getEditor() != null) &&
            (!m_hostCombo.getEditor().getItem().equals(m_hostCombo.getSelectedValue()))) {
          m_hostCombo.setSelectedItem(m_hostCombo.getEditor().getItem());
        }
        hostName = m_hostCombo.getSelectedValue();
      }

      return hostName;
    }

    // Get all hw remote servers
    private Iterator<ServerComboItem> getRecentServers() {
      // Wraps each recent-server string in a ServerComboItem. Its toString returns only the host,
      // so the list shows hosts without ports.
      Vector<ServerComboItem> m_choices = new Vector<ServerComboItem>();
      for (String server : RecentHardwareMgr.getRecentHWRemoteServersList()) {
        m_choices.add(new ServerComboItem(server));
      }
      return m_choices.iterator();
    }

    /**
     * Only the remote option (index 1) shows the host and port fields.
     */
    private void updateRemotePanel() {
      // Hide remote panel if local is selected
      m_remoteServerPanel.setVisible(m_localRemoteCombo.getSelectedIndex() == 1);
    }

    /**
     * Local choices always show DEFAULT_HW_SERVER_PORT; remote choices show the port field text.
     * Example with no vcse server, remote, port "3121", host "lab1": "Click Next to launch and/or
     * connect to the hw_server (port 3121) application on the remote machine 'lab1'."
     */
    private void updateInfoLabel() {
      String string = "Click Next to launch and/or connect to ";

      // Assemble the info label text
      if (HSystem.isUseVcseServer()) {
        string += "the vcse_server (port " + DEFAULT_VCSE_SERVER_PORT + ") ";

        if (m_localRemoteCombo.getSelectedIndex() == 0) {
          // Local server selected
          string += "and hw_server (port " + DEFAULT_HW_SERVER_PORT + ") applications on the local machine.";
        } else {
          // Remote server selected
          string += "application on the local machine and connect to the hw_server (port " + m_serverPortTF.getText().trim() +
              ") on the remote machine '" + m_hostCombo.getSelectedValue() + "'.";
        }
      } else {
        // No vcse_server in use
        string += "the hw_server (port ";

        if (m_localRemoteCombo.getSelectedIndex() == 0) {
          // Local server selected
          string += DEFAULT_HW_SERVER_PORT + ") application on the local machine.";
        } else {
          // Remote server selected
          string += m_serverPortTF.getText().trim() + ") application on the remote machine '" + m_hostCombo.getSelectedValue() + "'.";
        }
      }

      m_infoLabel.setText(string);
    }

    public JComponent createWizardContent() {
      JPanel connectToPanel = new JPanel(new BorderLayout()); // Contains the "Connect to:" combo box

      // Create layout grid containing the Connect to combo box
      GridPanel gp = new GridPanel(false);

      m_localRemoteCombo = gp.createStringComboBox(0, 0, "Connect to: ", PAResourceOtoP.OpenTargetWizard_CONNECT_TO,
          new String[] {LOCAL, REMOTE}, false, false);

      // The stored preference restores the remote choice. It is applied before the action listener
      // is attached, so restoring it neither rewrites the preference nor calls updateInfoLabel
      // while m_infoLabel is still null.
      boolean isRemote = UserPreferences.sharedInstance().getPreference("OPEN_TARGET_WIZARD_IS_REMOTE_SERVER", false);

      if (isRemote) {
        m_localRemoteCombo.setSelectedIndex(1);
      }

      // Update the server panel visibility whenever the local/remote combo changes
      m_localRemoteCombo.addActionListener(new ActionListener() {
        // Each change of the Connect-to combo is saved to the preference, then the panel
        // visibility and label text are refreshed.
        public void actionPerformed(ActionEvent e) {
          UserPreferences.sharedInstance().setPreference("OPEN_TARGET_WIZARD_IS_REMOTE_SERVER",
              m_localRemoteCombo.getSelectedIndex() == 1);
          updateRemotePanel();
          updateInfoLabel();
        }
      });

      connectToPanel.add(gp, BorderLayout.WEST);

      // Panel containing remote server specific things
      m_remoteServerPanel = new JPanel(new BorderLayout());
      m_remoteServerPanel.setBorder(SwingUtils.addTopPadding(SwingUtils.createTitledBorder("Remote Server")));

      // Create layout grid for the remote server panel
      GridPanel remoteGp = new GridPanel(false);

      m_hostCombo = remoteGp.createComboBox(0, 0, "Host name: ", PAResourceOtoP.OpenTargetWizard_HOST_NAME, getRecentServers(), true, false);
      // A scaled width of 300 with the combo's own height. The same size is reused for the port
      // field.
      Dimension prefSize = new Dimension(SwingUtils.scaleSize(300.0F), m_hostCombo.getPreferredSize().height);

      m_hostCombo.setPreferredSize(prefSize);

      m_hostCombo.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          updateInfoLabel();
        }
      });

      HLabel portLabel = new HLabel("Port: ");
      remoteGp.addComponent(0, 1, portLabel, false);

      // The hint repeats DEFAULT_HW_SERVER_PORT as a literal, so changing that constant means
      // changing this text too.
      final JLabel defaultLabel = new HLabel("[default is 3121]");

      String tip = "Port";
      m_serverPortTF = new HIntegerFormattedTextField(8, PAResourceOtoP.OpenTargetWizard_PORT);
      AbstractDocument doc = (AbstractDocument)m_serverPortTF.getDocument();
      doc.setDocumentFilter(new HIntMask(8));

      JPanel portPanel = new JPanel();
      HorizontalLayout portPanelLayout = new HorizontalLayout();
      portPanelLayout.setGap(6);
      portPanel.setLayout(portPanelLayout);
      portPanel.add(m_serverPortTF);
      portPanel.add(defaultLabel);

      remoteGp.addComponent(1, 1, portPanel, false);

      m_serverPortTF.setPreferredSize(prefSize);
      portLabel.setLabelFor(m_serverPortTF);

      tip = "Default hardware server port";
      // Set before the document listener is attached, so this setText does not reach
      // updateInfoLabel while m_infoLabel does not exist yet.
      m_serverPortTF.setText(DEFAULT_HW_SERVER_PORT);

      // Update the status text whenever the port changes
      m_serverPortTF.getDocument().addDocumentListener(new DocumentListener() {
        public void insertUpdate(DocumentEvent e) {
          updateInfoLabel();
        }

        public void removeUpdate(DocumentEvent e) {
          updateInfoLabel();
        }

        public void changedUpdate(DocumentEvent e) {
          updateInfoLabel();
        }
      });

      // Put the remote server panel together
      m_remoteServerPanel.add(remoteGp, BorderLayout.WEST);

      // Put the main panel together
      m_mainPanel.setLayout(new VerticalFlowLayout());

      // Add the connect to and remoter server panels
      m_mainPanel.add(connectToPanel);
      m_mainPanel.add(m_remoteServerPanel);

      // Create the status message label
      m_infoLabel = new HMultilineLabel("To continue, click Next.");

      final JPanel panel = new JPanel(new BorderLayout());

      panel.add(m_mainPanel, BorderLayout.CENTER);
      panel.add(m_infoLabel, BorderLayout.SOUTH);

      // Get remote server panel visibility correct
      updateRemotePanel();

      // Replaces the placeholder label text; this can only run after m_infoLabel and every field
      // it reads have been created.
      updateInfoLabel();

      // Assign mnemonics to all panel components
      SwingUtils.assignMnemonics(panel);

      return panel;
    }

    /**
     * Shared by the Next action and isDupHostNameIfMultipleCablesEnabled for each duplicate-host
     * case.
     */
    private void showDupeHostMessage() {
      String title = "Duplicate Host Name";
      String msg = "A server which has the same host name is already connected. " +
          "Enter a different valid remote host name or select 'Local Server' before proceeding.";
      HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, title, HOptionPane.ERROR_MESSAGE);
    }

    public void setupWizardButtons() {
      super.setupWizardButtons();

      setDefaultNextAction();
      // Replaces the default Next action, so leaving this page always goes through these checks
      // and a connect attempt (or reuse).
      m_wizard.setNextAction(new AbstractAction("Next") {
        public void actionPerformed(ActionEvent e) {

          // Does nothing while another long task is running, which keeps a second connect from
          // starting.
          if (HSystem.checkLongTaskRunning(OpenTargetWizard.this)) {
            return;
          }

          String hostName = getHostName();

          // Checks run in order: host name, blacklist, then port. Each failure shows an error and
          // leaves the wizard on this page.
          if (!Strings.isValid(hostName)) {
            String title = "Invalid Host Name";
            String msg = "Invalid host name. Enter a valid remote host name or select 'Local Server' before proceeding.";
            HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, title, HOptionPane.ERROR_MESSAGE);
            return;
          }

          // If this host name previously failed a SmartLynq update, reject it
          if (isBadSmartLynqHost(hostName)) {
            String title = "Connect to SmartLynq";
            String msg = "SmartLynq update failed previously. You must use the TCL command line to connect and debug your SmartLynq cable.";
            HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, title, HOptionPane.ERROR_MESSAGE);
            return;
          }

          // Read even when the local option hides this field; its text still becomes the port in
          // serverName.
          String port = m_serverPortTF.getText();

          if (!Strings.isValid(port)) {
            String title = "Invalid Port";
            String msg = "Invalid port for remote host. Enter a valid port number, e.g. " + DEFAULT_HW_SERVER_PORT + ".";
            HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, title, HOptionPane.ERROR_MESSAGE);
            return;
          }

          // Check if the previous server is same as the current
          // server. If so, reuse it.
          if ((m_connectedHostName.compareTo(hostName) == 0) &&
              (Strings.isValid(m_targetInfo.m_serverHost))) {
            m_wizard.setCurrentPage(m_targetPage);
          } else {
            // Get our target information packet ready
            m_targetInfo.clear();

            // Is there already a server?
            HardwareServer server = HardwareManager.getCurrentServer();

            // Stops listening for close events of the old server before it may be closed below.
            HTclEventBroker.sharedInstance().removeAllListeners(OpenTargetWizard.this);

            // Check if hostName is already open.
            if (server == null) {
              // Cannot create duplicate open server from manually entered host/port
              if (isDupHostNameIfMultipleCablesEnabled(null, hostName)) {
                return;
              }
            } else if (server != null) {
              // With multiple cables enabled, existing servers stay open and only duplicates are
              // rejected. Otherwise the same host is an error, and a different host closes the
              // current server first.
              if (ParamMgr.isMultipleCablesEnabled()) {
                // Cannot create duplicate open server from manually entered hostname
                // even with multiple cables
                if (isDupHostNameIfMultipleCablesEnabled(null, hostName)) {
                  return;
                }
              } else {
                if (HardwareManager.isSeverOpened(server, hostName)) {
                  showDupeHostMessage();
                  return;
                }
                // Disconnect and close the existing server
                HTclEventBroker.sharedInstance().setOneListener(null);
                LabtoolsCommands.closeServer(server.getVcseServerName(), true);
                HTclEventBroker.sharedInstance().setOneListener(m_blockAllEvents);
              }
            }

            // "host:port"
            String serverName = hostName + ":" + port;

            try {
              ConnectServerTask task = new ConnectServerTask(serverName);
              // Page navigation continues from the task's endTask, not from here.
              ProgressDialog progressDlg = new ProgressDialog(OpenTargetWizard.this, task, true, false);
              progressDlg.startLongTask();
            } catch (Exception ex) { }
          }
        }
      });

      if (HSystem.upgradeLookAndFeel()) {
        fireButtonEvent(3302, "BACK");
      }
    }

    /**
     * An invalid name counts as bad. A valid name is bad only after addHostToBlacklist has added
     * it.
     */
    private boolean isBadSmartLynqHost(String hostName) {
      if (Strings.isValid(hostName)) {
        return m_badSmartLynqHosts.contains(hostName);
      } else {
        return true;
      }
    }

    /**
     * Called from the endTask methods of ConnectServerTask and UpdateSmartLynqTask. When no server
     * is current, the only change is the cached host name at the end.
     */
    public void gotoTargetPage() {
      HardwareServer server = HardwareManager.getCurrentServer();
      if (server != null) { // Only proceed if server is opened successfully
        // Save the opened server URL in case dialog is closed with a cancel
        OpenTargetWizard.this.m_connectedServerURL = server.getUrl();

        // Listeners are reset before the close listener for this server's pointer is added, and
        // the no-op listener is reinstalled after the page switch.
        HTclEventBroker.sharedInstance().setOneListener(null);
        HTclEventBroker.sharedInstance().removeAllListeners(OpenTargetWizard.this);

        // Register for wizard server events
        HTclEventBroker.sharedInstance().addListener(RDITclEventType.HW_SERVER_CLOSE,
            server.getCPtr(), OpenTargetWizard.this);

        // Update target info
        OpenTargetWizard.this.m_targetInfo.setServer(server);

        m_wizard.setCurrentPage(OpenTargetWizard.this.m_targetPage);

        HTclEventBroker.sharedInstance().setOneListener(m_blockAllEvents);
      }

      // Cache the hostname so moving forward again does not close and reopen the server
      m_connectedHostName = getHostName();
    }

    // Returns true if the host name is already opened and multiple cables are enabled
    private boolean isDupHostNameIfMultipleCablesEnabled(HardwareServer server, String hostName) {
      // Does nothing unless multiple cables are enabled. With more than one server, every server
      // is checked; otherwise only the given server is checked. Both callers here pass null, so a
      // match is found only when at least two servers are open.
      if (ParamMgr.isMultipleCablesEnabled()) {

        HardwareServerVector serverVector = HardwareManager.getServerVector();

        if (serverVector.size() > 1) {
          HardwareServerIter serverIter = serverVector.createIter();
          while (serverIter.hasNext()) {
            HardwareServer server2 = serverIter.next();

            if (HardwareManager.isSeverOpened(server2, hostName)) {
              showDupeHostMessage();
              return true;
            }
          }
        } else if (server != null) {
          if (HardwareManager.isSeverOpened(server, hostName)) {
            showDupeHostMessage();
            return true;
          }
        }
      }

      return false;
    }

    /**
     * Uses getHostName, so the local option blacklists "localhost". Clearing the editor makes the
     * next Next fail host validation until a host is entered.
     */
    public void addHostToBlacklist() {
      // Add hostname to blacklist
      String hostName = getHostName();
      m_badSmartLynqHosts.add(hostName);

      // Clear hostname from combo box
      m_hostCombo.getEditor().setItem("");
    }
  }

  // =============================================================
  private class TargetPage extends HWizardPage implements ChangeListener {

    public static final String TITLE = "Select Hardware Target";
    private static final String DESCRIPTION =
        "Select a hardware target from the list of available targets, then set the appropriate JTAG clock (TCK) frequency. If you do not see the expected devices, decrease the frequency or select a different target.";

    private HWizardDialog m_wizard;
    private JPanel m_mainPanel = new JPanel(new BorderLayout());
    private JPanel m_innerPanel = new JPanel(new BorderLayout());

    private TargetChooserPanel m_targetChooserPanel = new TargetChooserPanel();

    private HTextField m_hardwareServerTF;
    private HTextField m_vcseServerTF;

    public TargetPage(HWizardDialog wizard) {
      super(TITLE, DESCRIPTION);
      m_wizard = wizard;
      // Reacts to the page open and close event ids with pageOpened and pageClosed.
      addPageListener(new PageListener() {
        public void pageEventFired(PageEvent e) {
          // Page closed
          if (e.getID() == 3201) {
            TargetPage.this.pageClosed();
          }
          // Page opened
          if (e.getID() == 3199) {
            TargetPage.this.pageOpened();
          }
        }
      });
      m_targetChooserPanel.addTargetSelectionChangedListener(this);
    }

    /**
     * Copied when the page closes so CompletionPage can list the device settings, and so moving
     * between pages keeps them.
     */
    public void pageClosed() {
      // Keep the device parameters set in the chooser panel
      m_targetInfo.m_deviceParams = m_targetChooserPanel.getDeviceParams();
    }

    /**
     * Needs a non-null server in TargetInfo, which gotoTargetPage sets before switching here. The
     * first target is preselected, or "" when the server has none. The VCSE field shows only when
     * a vcse server is in use.
     */
    public void pageOpened() {
      final HardwareServer server = m_targetInfo.getServer();
      m_vcseServerTF.setText(server.getVcseServerName() + ":" + DEFAULT_VCSE_SERVER_PORT);
      m_vcseServerTF.setVisible(HSystem.isUseVcseServer());
      m_hardwareServerTF.setText(server.getHardwareServerName() + ":" + server.getHardwareServerPort());
      m_targetChooserPanel.setServer(m_targetInfo.getServer());

      String firstTarget = "";
      HardwareTargetIter iter = server.createTargetIter();
      if (iter.hasNext()) {
        firstTarget = iter.next().getName();
      }
      m_targetChooserPanel.setSelectedTarget(firstTarget);
    }

    public JComponent createWizardContent() {
      // Main chooser panel
      m_innerPanel.add(m_targetChooserPanel, BorderLayout.CENTER);

      m_mainPanel.add(m_innerPanel, BorderLayout.CENTER);

      GridPanel gp = new GridPanel(false, new Insets(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0));

      m_vcseServerTF = gp.createTextField(0, 0, "VCSE server: ", "", PAResourceOtoP.OpenTargetWizard_VCSE_SERVER, false, true);
      m_hardwareServerTF = gp.createTextField(0, 1, "Hardware server: ", "", PAResourceOtoP.OpenTargetWizard_HARDWARE_SERVER, false, true);

      m_mainPanel.add(gp, BorderLayout.SOUTH);

      return m_mainPanel;
    }

    public void setupWizardButtons() {
      super.setupWizardButtons();

      setDefaultNextAction();
      m_wizard.setNextAction(new AbstractAction("Next") {
        public void actionPerformed(ActionEvent e) {
          HardwareTarget target = m_targetChooserPanel.getSelectedTarget();
          // Reset first, so a null selection leaves an empty name and TargetInfo.isValid stays
          // false.
          m_targetInfo.m_targetRelativeName = "";

          if (target != null) {
            // XVC targets get the prefix unless it is already present: "abc" becomes "XVC/abc",
            // while "XVC/abc" is kept as it is.
            if (target.isXVCTarget() &&
                !(target.getRelativeName().contains("XVC/"))) {
              m_targetInfo.m_targetRelativeName = "XVC/" + target.getRelativeName();
            } else {
              m_targetInfo.m_targetRelativeName = target.getRelativeName();
            }
            m_wizard.setCurrentPage(m_completionPage);
          } else {
            String msg = "There is a problem with the target selection. Make sure you have a \n";
            msg += "hardware target selected in the table before proceeding.";

            String title = "Invalid Hardware Target Selection";
            HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg,
                title, HOptionPane.ERROR_MESSAGE);
          }
        }
      });

      // Update the Next button for the current selection
      stateChanged(null);
    }

    /**
     * Acts only while this page is current. It fires one button event when a target with at least
     * one device is selected, and another otherwise. The event argument is unused, which is why
     * the call with null works.
     */
    public void stateChanged(ChangeEvent e) {
      if (getCurrentPage().equals(m_targetPage)) {
        HardwareTarget target = m_targetChooserPanel.getSelectedTarget();
        int deviceCnt = m_targetChooserPanel.getDeviceCountAt(target);
        if (target != null && deviceCnt > 0) {
          fireButtonEvent(3301, "NEXT");
        } else {
          fireButtonEvent(3302, "NEXT");
        }
      }
    }

    /**
     * Returns true as soon as any AttrSpec in optGrp has a name starting with "PARAM.". The
     * singleton list makes the outer loop run once.
     */
    private boolean hasTargetParams(OptGroup optGrp) {
      Iterator<OptGroup> optIt = Collections.singletonList(optGrp).iterator();

      while (optIt.hasNext()) {
        OptGroup opt = optIt.next();
        for (AttrSpec spec : opt.getAttrSpecs()) {
          String s = spec.getName();
          if (s.startsWith("PARAM.")) {
            return true;
          }
        }
      }

      return false;
    }
  }

  // =============================================================
  private class CompletionPage extends HCompletionWizardPage {

    private static final String TITLE = "Open Hardware Target Summary";

    public CompletionPage() {
      super(TITLE);
    }

    //------------------------------------------------------------------------
    public void setupWizardButtons() {

      super.setupWizardButtons();

      setDefaultNextAction();
      fireButtonEvent(3299, "FINISH");
      fireButtonEvent(3302, "NEXT");
      fireButtonEvent(3307, "FINISH");

      if (HSystem.upgradeLookAndFeel()) {
        fireButtonEvent(3300, "NEXT");
      }

      // Finish runs onFinish only when TargetInfo has both a host and a target name; otherwise it
      // shows a warning and stays on the page.
      setFinishAction(new AbstractAction("Finish") {
        public void actionPerformed(ActionEvent e) {
          if (m_targetInfo.isValid()) {
            onFinish();
          } else {
            String msg = "There is a problem with the settings. Make sure you have all \n";
            msg += "the settings before proceeding.";

            String title = "Invalid Settings";
            HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg,
                title, HOptionPane.WARNING_MESSAGE);
          }
        }
      });
    }

    //------------------------------------------------------------------------
    protected void initCompletionPage() {
      // Rows are rebuilt from the current TargetInfo on each call. m_server is dereferenced below
      // and is set by gotoTargetPage.
      clearCompletionPage();

      if (!HSystem.upgradeLookAndFeel()) {
        addTitle(TITLE);
        addGap();
        addGap();
      }

      // Details about new server
      addInfo("Hardware Server Settings:");
      GridPanel hwServerGrid = new GridPanel(false, new Insets(0, 20, 0, 0));
      hwServerGrid.setOpaque(false);
      // The hardware row uses the hardware server name and port, while the VCSE row below uses the
      // vcse server name with getPort.
      String serverPort = m_targetInfo.m_server.getHardwareServerName() + ":" + m_targetInfo.m_server.getHardwareServerPort();
      ImageIcon icon = HIcon.REFERENCED_SOURCE_MINI.get10Icon();
      hwServerGrid.createLabel(0, 0, "Server: " + serverPort, icon, true);
      addComponent(hwServerGrid);

      // Details about the vcse_server, if one is used
      if (HSystem.isUseVcseServer()) {
        addGap();
        addInfo("VCSE Server Settings:");
        GridPanel vcseServerGrid = new GridPanel(false, new Insets(0, 20, 0, 0));
        vcseServerGrid.setOpaque(false);
        serverPort = m_targetInfo.m_server.getVcseServerName() + ":" + m_targetInfo.m_server.getPort();
        vcseServerGrid.createLabel(0, 0, "Server: " + serverPort, icon, true);
        vcseServerGrid.createLabel(0, 1, "Version: " + m_targetInfo.m_server.getVersion(), icon, true);
        addComponent(vcseServerGrid);
      }

      addGap();
      addInfo("Target Settings:");
      GridPanel targetGrid = new GridPanel(false, new Insets(0, 20, 0, 0));
      targetGrid.setOpaque(false);
      int targetGridy = 0;
      targetGrid.createLabel(0, targetGridy++, "Target: " + m_targetInfo.m_targetRelativeName, icon, true);

      // Copies the chosen target's frequency into both parameter lists, so it is listed in the
      // summary and passed to openTarget.
      HardwareTargetIter itr = m_targetInfo.getServer().createTargetIter();
      while (itr.hasNext()) {
        HardwareTarget target = itr.next();
        if (target.getRelativeName().compareTo(m_targetInfo.m_targetRelativeName) == 0) {
          String frequency = target.getFrequency();
          m_targetInfo.updateFreqParam(frequency);
        }
      }

      {  // All params
        // Walks the paired list with bAdd alternating. "PARAM.FREQUENCY" loses its prefix, becomes
        // "frequency", goes through capitalizeFirstChar, and its value is printed after ": " on
        // the next step.
        boolean bAdd = false;
        String sParam = "";
        for (String s : m_targetInfo.m_allParams) {
          if (bAdd) {
            targetGrid.createLabel(1, targetGridy++, sParam + ": " + s, icon, true);
            bAdd = false;
          } else {
            sParam = Strings.capitalizeFirstChar(s.replace("PARAM.", "").toLowerCase());
            bAdd = true;
          }
        }
      }

      addComponent(targetGrid);

      // Details about device settings
      if (!m_targetInfo.m_deviceParams.isEmpty()) {
        addGap();
        addInfo("Device Settings:");
        GridPanel deviceGrid = new GridPanel(false, new Insets(0, 20, 0, 0));
        deviceGrid.setOpaque(false);

        int deviceGridy = 0;
        for (Pair<String, String> pair : m_targetInfo.m_deviceParams) {
          String deviceName = pair.getFirst();
          String irLength = pair.getSecond();

          deviceGrid.createLabel(1, deviceGridy++, deviceName + ": IR Length = " + irLength, icon, true);
        }

        addComponent(deviceGrid);
      }

      addSpace();
      addText("To connect to the hardware described above, click Finish");
    }
  }

  // =============================================================
  private class OpenTargetTask extends OpenDesignMsgLongTask {

    @Override
    public String getTaskTitle() {
      return "Open Hardware Target";
    }

    @Override
    public String getTaskInitialMessage() {
      return "Opening target...";
    }

    @Override
    public boolean canCancelTask() {
      return false;
    }

    @Override
    public String getUserPreference() {
      return "SHOW_CW_MSG_DIALOG_DUMMY_ALWAYS_SHOW";
    }

    @Override
    public void runTask() throws CommandFailedException {
      addMsgListener(true);

      if (m_targetInfo.isValid()) {
        // The server name goes in only when a vcse server is in use, and "" otherwise. URL, target
        // name, changed parameters and device parameters are always passed.
        ProgramDebugTab.openTarget(HSystem.isUseVcseServer() ? m_targetInfo.getServerName() : "", // only used with vcse_server
                                                           m_targetInfo.getServerUrl(),
                                                           m_targetInfo.m_targetRelativeName,
                                                           m_targetInfo.m_changedParams,
                                                           m_targetInfo.m_deviceParams,
                                                           m_projTab);
      }
    }

    @Override
    public void endTask(int state) {
      // Success always loads. On failure, messages are shown, and loading goes ahead only if a
      // current server exists with a positive getCPtr().
      boolean bLoad = true;

      if (state == TaskStatus.FAILED) {
        showMessages(m_projTab.getPlanAheadTab());
        // Only load if a server is still open
        HardwareServer server = HardwareManager.getCurrentServer();
        bLoad = ((server != null) && (server.getCPtr() > 0));
      }

      if (bLoad) {
        // We're done with the wizard when we launch the view tree processing
        OpenTargetWizard.super.onFinish();
        m_projTab.getHardwareView().setDoingConnect(false);
        m_projTab.getHardwareView().loadAll();
        m_projTab.getHardwareView().setCanAutoDetectLinks(true);

        // Set selection to first programmable device in the hardware tree
        HardwareDevice device = HardwareManager.getFirstProgrammableDevice();
        if (device != null) {
          m_projTab.getSelection().replace(device, this);
        }
      }

      // Reached on every path, so the listener added in runTask is always removed.
      removeMsgListener();
    }

    @Override
    public boolean isIndeterminate() {
      return false;
    }

    @Override
    public boolean showProgressBarImmediately() {
      return true;
    }
  }

  // =============================================================
  private class ConnectServerTask extends MsgLongTask {

    private String m_connectionAttemptMessages = "";

    private String m_serverName; // "hw host name:port"
    /**
     * Example: serverName "localhost:3121" gives "TCP:localhost:3121".
     */
    private String m_hardwareServerUrl; // "TCP:hostName:port"

    public ConnectServerTask(String serverName) {
      super(m_projTab);

      m_serverName = serverName;
      m_hardwareServerUrl = SERVER_PREFIX + serverName;
    }

    @Override
    public String getTaskTitle() {
      return "Open Server";
    }

    @Override
    public String getTaskInitialMessage() {
      return "Connecting to server...";
    }

    public boolean hasErrors() {
      return m_msgListener.hasErrorMessages();
    }

    @Override
    public boolean canCancelTask() {
      return true;
    }

    @Override
    public String getUserPreference() {
      return "SHOW_CW_MSG_DIALOG_DUMMY_ALWAYS_SHOW";
    }

    /**
     * Stays silent while the current server reports that an update is needed, so the update prompt
     * in endTask appears on its own. Otherwise a dialog is shown only for warnings, critical
     * warnings or errors, replacing any dialog already visible.
     */
    @Override
    public void showMessages(PlanAheadTab tab, String errorStr) {
      // No messages while a SmartLynq update is pending
      HardwareServer server = HardwareManager.getCurrentServer();
      if (server != null && server.isSmartLynqNeedUpdate()) {
        return;
      }

      if (m_msgListener.hasCriticalWarningMessages() ||
          m_msgListener.hasErrorMessages() ||
          m_msgListener.hasWarningMessages()) {
        if ((HardwareManager.ms_hwMsgDialog != null) &&
            (HardwareManager.ms_hwMsgDialog.isVisible())) {
          // Close the previously shown dialog
          HardwareManager.ms_hwMsgDialog.setVisible(false);
          HardwareManager.ms_hwMsgDialog.closeDialog();
        }

        HardwareManager.ms_hwMsgDialog = new ConnectServerMsgDialog(OpenTargetWizard.this, tab, m_msgListener) {
          @Override
          public void closeDialog() {
            // Clears the static slot only if it still refers to this dialog, so closing an older
            // dialog leaves a newer reference in place.
            if (HardwareManager.ms_hwMsgDialog != null &&
                HardwareManager.ms_hwMsgDialog.equals(this)) {
              HardwareManager.ms_hwMsgDialog = null;
            }
            super.closeDialog();
          }
        };

        HardwareManager.ms_hwMsgDialog.showDialog();
      }
    }

    @Override
    public void runTask() throws CommandFailedException {
      CommandsProcessor.getTaskStatus().setDeterminate(false);

      addMsgListener(false);
      // The three message masks are ORed into one byte, so the listener collects only warnings,
      // critical warnings and errors.
      byte msgTypes = (byte) (MsgType.warning.mask() | MsgType.critical_warning.mask() | MsgType.error.mask());
      m_msgListener.setMsgTypes(msgTypes);

      // Connection results are judged in endTask from the collected errors and
      // HardwareManager.getCurrentServer().
      LabtoolsCommands.connectServer(m_hardwareServerUrl);
    }

    @Override
    public void endTask(int state) {

      HardwareServer server = HardwareManager.getCurrentServer();

      boolean hasConnectError = hasErrors();
      // Connected means no error messages were collected and a current server exists; anything
      // else takes the failure branch.
      boolean connected = !hasConnectError && server != null;

      if (connected) {

        // Check for SmartLynq update
        if (server.isSmartLynqNeedUpdate()) {
          removeMsgListener();

          // Ask the user
          String msg = "There is an update available for your SmartLynq cable. The update may take several minutes. The cable must remain powered on during the update and you will not be able to cancel during this operation.  Would you like to update?";

          int reply = HOptionPane.showConfirmDialog(m_projTab.getTopLevelFrame(), msg,
              "Open Server", HOptionPane.OK_CANCEL_OPTION, HOptionPane.WARNING_MESSAGE);

          // If yes, go to download task
          if (reply == HOptionPane.OK_OPTION) {
            UpdateSmartLynqTask updateTask = new UpdateSmartLynqTask(server, m_serverName);
            ProgressDialog progressDlg = new ProgressDialog(OpenTargetWizard.this, updateTask, true, false);
            // The cancel button is hidden and disabled because UpdateSmartLynqTask.canCancelTask
            // returns false.
            progressDlg.getCancelButton().setVisible(false);
            progressDlg.disableCancelButton();
            progressDlg.startLongTask();
          } else {
            // Otherwise, go to target page without updating
            m_serverPage.gotoTargetPage();
          }
        } else {
          m_serverPage.gotoTargetPage();
        }
      } else {
        // Failed - show messages as usual
        super.endTask(state);

        // If the failed server is the current one, close it
        if ((hasConnectError) && (server != null) &&
            (m_serverName.compareTo(HardwareManager.getCurrentServer().getVcseServerName()) == 0)) {
          LabtoolsCommands.closeServer(HardwareManager.getCurrentServer().getVcseServerName(), true);
        }
      }
    }

    @Override
    public boolean isIndeterminate() {
      return false;
    }

    @Override
    public boolean showProgressBarImmediately() {
      return true;
    }
  }

  // =============================================================
  private class UpdateSmartLynqTask extends MsgLongTask {

    /**
     * The server checked with isSmartLynqNeedUpdate before the update command runs.
     */
    private HardwareServer m_server; // server whose SmartLynq cable is updated
    private String m_serverUrl; // "hostName:port"

    public UpdateSmartLynqTask(HardwareServer server, String serverUrl) {
      super(m_projTab);

      m_server = server;
      m_serverUrl = serverUrl;
    }

    @Override
    public String getTaskTitle() {
      return "Update SmartLynq";
    }

    @Override
    public String getTaskInitialMessage() {
      return getTaskTitle() + "...";
    }

    @Override
    public boolean canCancelTask() {
      return false;
    }

    @Override
    public void runTask() throws CommandFailedException {
      super.runTask();

      CommandsProcessor.getTaskStatus().setDeterminate(false);

      // The update runs only if the server still reports that it needs one.
      if (m_server != null && m_server.isSmartLynqNeedUpdate()) {

        LabtoolsCommands.updateSmartLynq(m_serverUrl);
      }
    }

    @Override
    public void endTask(int state) {

      // If Failed, go back to connect dialog with hostname blanked out
      // If success, go to next page
      HardwareServer server = HardwareManager.getCurrentServer();

      // Success is judged by the current server no longer reporting that an update is needed. If
      // it still does, the attempt failed: an error is shown, the matching current server is
      // closed, and the host is blacklisted.
      if (server != null && server.isSmartLynqNeedUpdate()) {
        removeMsgListener();

        String msg = "SmartLynq update failed. You must use the TCL command line to connect and debug your SmartLynq cable.";
        HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, "Update SmartLynq", HOptionPane.ERROR_MESSAGE);

        // If this is the current server, close it
        if ((m_serverUrl.compareTo(HardwareManager.getCurrentServer().getVcseServerName()) == 0)) {
          LabtoolsCommands.closeServer(HardwareManager.getCurrentServer().getVcseServerName(), true);
        }

        m_serverPage.addHostToBlacklist();
      } else {
        // Succeeded - finish the task and move on
        super.endTask(state);

        // Continues exactly as a connection that needed no update.
        m_serverPage.gotoTargetPage();
      }
    }
  }

  // =============================================================
  // RECENTLY USED HW SERVERS
  private static class ServerComboItem {
    /**
     * Used when a recent-server string has no ":port" part.
     */
    private static final int DEFAULT_PORT = DEFAULT_VCSE_SERVER_PORT; // default port when none is given

    private String m_host;
    private int m_port;

    public ServerComboItem(String hostAndPort) {
      try {
        // "lab1:3121" gives host "lab1" and port 3121, while "lab1" alone gives port 60001.
        String[] server_split = hostAndPort.split(":");

        String host = server_split[0];
        int port = DEFAULT_PORT;

        if (server_split.length > 1) {
          port = Integer.parseInt(server_split[1]);
        }

        m_host = host;
        m_port = port;
      } catch (Exception e) {
      }
    }

    public ServerComboItem(String host, int port) {
      m_host = host;
      m_port = port;
    }

    public String getHost() {
      return m_host;
    }

    public int getPort() {
      return m_port;
    }

    /**
     * The combo displays only the host; toFullString gives "host:port".
     */
    public String toString() {
      return getHost();
    }

    public String toFullString() {
      return m_host + ":" + Integer.toString(m_port);
    }

    public int hashCode() {
      // Lower-casing the host keeps hashCode consistent with equals, which compares hosts ignoring
      // case: "Lab:3121" and "lab:3121" are equal and hash alike.
      return 31 * m_port + m_host.toLowerCase().hashCode();
    }

    public boolean equals(Object obj) {
      boolean retval = false;

      if (obj instanceof ServerComboItem) {
        retval = (m_host.equalsIgnoreCase(((ServerComboItem)obj).m_host)) && (m_port == ((ServerComboItem)obj).m_port);
      }

      return retval;
    }

  }
}

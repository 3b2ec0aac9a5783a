/*
 * Builds a store settings page with two stacked sections: a download location chooser, and a
 * choice between no proxy and a manual proxy host and port. The page is built lazily:
 * refreshSettingsPanel sets m_isCreatePanel so that createActionContent builds the components.
 * Until then m_downloadChooser and the radio buttons are null, which is why apply, cancel and
 * validation check them for null. Edits enable the dialog's apply button through listeners.
 * onApply validates the input, writes the download path and proxy through Xhub, swaps the old
 * download directory in each store's repo path list, and refreshes the board and CED repo pages.
 */
package ui.dlg.settings.page;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.text.ParseException;
import java.util.List;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.settings.FilterableSettingsPanel;
import ui.dlg.settings.SettingsDialog;
import ui.frmwork.UserPreferences;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.Xhub;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.panel.titled.TitledGridPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.text.HTextField;

/**
 * The settings on the XHub page.
 *  
 */
public class SettingsXhubPage extends FilterableSettingsPanel {

  // Members
  protected UserPreferences m_prefs;

  // Constants
  private static final String TITLE = HSystem.getAppName() + " Store";
  /**
   * Stays false until the first refreshSettingsPanel, so createActionContent builds nothing before
   * then.
   */
  protected boolean m_isCreatePanel = false;
  private HFileChooserPanel m_downloadChooser;
  /**
   * Holds the last download path read from or written to Xhub. The document listener, onApply and
   * onCancel compare against it or restore it.
   */
  private String m_downloadPath;

  private HTextField m_hostNameTF;

  private HSpinner m_portSpinner;

  /**
   * These bounds are used both by the spinner model and by validatePortValue's range check and
   * error tooltip.
   */
  private static final int MIN_PORT = 1;

  private static final int MAX_PORT = 65535;

  private HRadioButton m_noProxyRB;
  private HRadioButton m_manualProxyRB;

  /**
   * Shared by both proxy radio buttons, so switching between them enables apply.
   */
  protected transient ActionListener m_actionListener = new ActionListener() {
    @Override
    public void actionPerformed(ActionEvent e) {
      enableApplyButton();
    }
  };

  /**
   * Default Constructor.
   */
  public SettingsXhubPage(SettingsDialog parent) {
    super(parent, TITLE);
    m_prefs = UserPreferences.sharedInstance();

  }

  /**
   * Additional Constructor.
   */
  public SettingsXhubPage(SettingsDialog parent, String title) {
    super(parent, title, TITLE);
    m_prefs = UserPreferences.sharedInstance();

  }

  @Override
  public void createActionContent() {
    // Building twice would replace m_settingsPanel and the fields with new components, so callers
    // set the flag first.
    if (m_isCreatePanel) {
      buildSettingsPanel();
      addComponents();
    }
  }

  /**
   * Method to build the download location and proxy settings panel.
   */
  @Override
  protected void buildSettingsPanel() {

    JPanel panel = new JPanel(new BorderLayout());
    panel.setBorder(GridPanel.getDefaultBorder());

    // Settings Panel
    GridPanel gp = new GridPanel();
    int gridy = 0;

    // -- Download location and proxy
    gp.addComponent(0, gridy++, createConfigDownloadLocationPanel(), true);
    // gridy is 1 here because the first row used the post-increment.
    gp.addComponent(0, gridy, createProxyOptionPanel(), true);

    // Adding
    panel.add(gp);

    // Set the settings panel content
    m_settingsPanel = panel;

  }

  /**
   * The first call builds the page. Every call then reloads the stored download path into the
   * chooser's text field, discarding any unapplied edit.
   */
  public void refreshSettingsPanel() {
    if (!m_isCreatePanel) {
      m_isCreatePanel = true;
      createActionContent();
    }
    m_downloadPath = Xhub.getXStoreDownloadPath();
    m_downloadChooser.getTextField().setText(m_downloadPath);
  }

  /**
   * Method to create download location settings panel.
   */
  private JPanel createConfigDownloadLocationPanel() {
    GridPanel gp = new TitledGridPanel("Configure Download Location");

    // Label for download location
    gp.createLabel(0, 0, "Download location:", false);

    // Get the downloaded location
    m_downloadPath = Xhub.getXStoreDownloadPath();

    // Add components to the grid panel
    gp.addComponent(1, 0, m_downloadChooser = new HFileChooserPanel(m_parent, "Specify download location",
      m_downloadPath, true, true, PAResourceQtoS.SettingsXhubPage_SPECIFY_DOWNLOAD_LOCATION), true);
    // Set the fixed preferred width
    m_downloadChooser.setPreferredSize(SwingUtils.scaleSize(300, m_downloadChooser.getPreferredSize().height));

    // Any key release enables apply, even when the text still matches the stored path.
    m_downloadChooser.getTextField().addKeyListener(new KeyAdapter() {
      @Override
      public void keyReleased(KeyEvent e) {
        enableApplyButton();
      }
    });

    m_downloadChooser.getTextField().getDocument().addDocumentListener(new DocumentListener() {
      @Override
      public void changedUpdate(DocumentEvent e) {
        enableApply();

      }

      @Override
      public void removeUpdate(DocumentEvent e) {
        enableApply();
      }

      @Override
      public void insertUpdate(DocumentEvent e) {
        enableApply();

      }

      // Apply is enabled only when the chooser's directory differs from the path Xhub currently
      // stores. Typing the stored path back enables nothing new, but it does not disable apply
      // either.
      public void enableApply() {
        m_downloadPath = Xhub.getXStoreDownloadPath();
        String downloadLocation = m_downloadChooser.getDirectoryName(false, false);
        if (!m_downloadPath.equals(downloadLocation)) {
          enableApplyButton();
        }
      }
    });

    return gp;

  }

  /**
   * 
   * Method to create proxy settings panel.
   */
  private JPanel createProxyOptionPanel() {

    // A stored proxy of the form host:port is split at the colons. For example, "host:3128" gives
    // host "host" and port "3128". Text without a colon is kept whole as the host with an empty
    // port, and any parts after the second are dropped.
    String httpProxy = Xhub.getHttpProxy();
    String httpUrl = "";
    String httpPort = "";

    if (Strings.isValid(httpProxy)) {
      String[] proxyParts = httpProxy.split(":");
      if (proxyParts != null && proxyParts.length > 1) {
        httpProxy = proxyParts[0];
        httpPort = proxyParts[1];
      }
    }
    GridPanel gp = new TitledGridPanel("Configure Proxy");

    int gridy = 0;

    // Add the proxy option panel
    ButtonGroup group = new ButtonGroup();
    m_noProxyRB =
      gp.createRadioButton(0, gridy++, "No proxy", PAResourceQtoS.SettingsXhubPage_NO_PROXY, group, true, true, false);
    m_noProxyRB.addActionListener(m_actionListener);

    // The no-proxy and manual buttons share a ButtonGroup, so both item listeners fire on a
    // switch, and each computes the same enabled state for the host and port fields.
    m_noProxyRB.addItemListener(new ItemListener() {
      @Override
      public void itemStateChanged(ItemEvent e) {
        // Update the enable state of Manual configuration URL and port
        enableManualOption(!m_noProxyRB.isSelected());
      }
    });

    m_manualProxyRB =
      gp.createRadioButton(0, gridy++, "Manual proxy configuration",
        PAResourceQtoS.SettingsXhubPage_MANUAL_PROXY_CONFIGURATION, group, true, false, false);
    m_manualProxyRB.addActionListener(m_actionListener);
    m_manualProxyRB.addItemListener(new ItemListener() {
      @Override
      public void itemStateChanged(ItemEvent e) {
        // Update the enable state of Manual configuration URL and port
        enableManualOption(m_manualProxyRB.isSelected());
      }
    });
    GridPanel proxyPanel = new GridPanel();
    int gridPY = 0;
    int gridPX = 0;
    // Add text field for proxy host name
    m_hostNameTF =
      proxyPanel.createTextField(gridPX, gridPY++, "Host Name:", "proxysg",
        PAResourceQtoS.SettingsXhubPage_HOST_NAME, true, true);

    // Key releases in the host field enable apply without comparing against the stored proxy.
    m_hostNameTF.addKeyListener(new KeyAdapter() {
      @Override
      public void keyReleased(KeyEvent e) {
        enableApplyButton();
      }
    });

    proxyPanel.createLabel(0, gridPY, "Port:", false);

    String tip = "Port";

    // The spinner model starts at port 8080 and allows 1 to 65535 in steps of 1. On focus loss,
    // apply is enabled before the typed text is validated.
    m_portSpinner = new HSpinner(new SpinnerNumberModel(8080, MIN_PORT, MAX_PORT, 1),
      PAResourceQtoS.SettingsXhubPage_PORT) {
      @Override
      public void processFocusLostEvent() {
        enableApplyButton();
        validatePortValue();
      }
    };

    // The "#" pattern shows the port without grouping separators, so 8080 appears as 8080 rather
    // than 8,080.
    JSpinner.NumberEditor editor = new JSpinner.NumberEditor(m_portSpinner, "#");
    m_portSpinner.setEditor(editor);

    proxyPanel.addComponent(1, gridPY, m_portSpinner, false);

    JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));

    panel.add(Box.createVerticalBox());

    panel.add(proxyPanel);

    gp.addComponent(0, gridy++, panel, true);

    if (Strings.isValid(httpProxy)) {
      m_hostNameTF.setText(httpProxy);
      // A stored proxy with no port part, or a port that does not parse, keeps the spinner's
      // default port.
      try {
        // For example, "host:3128" sets the spinner to 3128, while "host" leaves an empty port
        // that fails to parse and keeps 8080.
        Integer port = Integer.parseInt(httpPort.trim());
        m_portSpinner.setValue(port);
      } catch (NumberFormatException e) {
        // Keep the default port
      }
      m_manualProxyRB.setSelected(true);

    } else {
      m_noProxyRB.setSelected(true);
    }
    // Brings the host and port fields into line with whichever radio button the stored proxy
    // selected.
    enableManualOption(!m_noProxyRB.isSelected());
    return gp;

  }

  /**
   * Enables or disables the manual proxy host and port fields.
   */
  private void enableManualOption(boolean enable) {

    m_hostNameTF.setEnabled(enable);
    m_portSpinner.setEnabled(enable);
  }

  /**
   * Method to validate port field.
   */
  private boolean validatePortValue() {

    // The spinner's own formatter parses the typed text, so a value the formatter rejects counts
    // as invalid just like text that is not a number.
    boolean valid = true;
    Integer value;
    try {
      value =
        Integer.valueOf(m_portSpinner.getTextField().getFormatter()
          .stringToValue(m_portSpinner.getTextField().getText()).toString());
    } catch (NumberFormatException e) {
      value = null;
      valid = false;
    } catch (ParseException e) {
      valid = false;
      value = null;
    }
    // A value such as 70000 parses but exceeds MAX_PORT, so it is marked invalid here.
    if (value != null) {
      // Validate the number
      if (value > MAX_PORT || value < MIN_PORT) {
        valid = false;
      }
    }
    // Invalid input turns the text red and explains the range in the tooltip. Valid input restores
    // the label colour and removes the tooltip.
    if (!valid) {
      // Indicate error to the user
      m_portSpinner.getTextField().setForeground(Color.RED);
      m_portSpinner.setToolTipText("Please enter a value between " + MIN_PORT + " and " + MAX_PORT);
    } else {
      // Clear error
      m_portSpinner.getTextField().setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
      m_portSpinner.setToolTipText(null);
    }
    enableApplyButton();
    return valid;
  }

  @Override
  protected String getPageInfoText() {

    return "Configure download location for " + HSystem.getAppName() + " store.";
  }

  /**
   * Method to apply accept all user preferences.
   * 
   * @return true upon success
   */
  @Override
  protected boolean onApply() {

    // Before applying any changes, verify it.
    if (!validateSettings()) {
      return false;
    }
    // Nothing is saved while a long task is running, and apply reports failure.
    if (HSystem.isLongTaskRunning()) {
      return false;
    }
    if (m_downloadChooser != null) {
      String downloadLocation = m_downloadChooser.getDirectoryName(false, false);
      if (Strings.isValid(downloadLocation)) {
        // Validate
        File file = new File(downloadLocation);
        // A non-empty location must name an existing, readable directory. An empty location skips
        // this check and is stored as "{}" below.
        if (!file.exists() || !file.isDirectory() || (file.exists() && !file.canRead())) {
          HOptionPane.showMessageDialog(m_parent, "Invalid download location, choose a valid location.",
            HSystem.getAppName(), JOptionPane.ERROR_MESSAGE);
          return false;
        }
      }
      m_downloadPath = Xhub.getXStoreDownloadPath();
      if (!m_downloadPath.equals(downloadLocation)) {

        // The per-store download directories must be read before the new path is stored, because
        // setRepoPath later reads the directory again to get the new one.
        String previousCedDownloadDir = Xhub.getXStoreDownloadDir(Xhub.CED_STORE);
        String previousBoardDownloadDir = Xhub.getXStoreDownloadDir(Xhub.XILINX_BOARD_STORE);

        // An empty location is stored as "{}"
        String newLocation = downloadLocation;
        if (downloadLocation.equals("")) {
          newLocation = "{}";
        }
        Xhub.setXStoreDownloadPath(newLocation);

        // Each store's repo path list has its old download directory replaced by the new one,
        // before the dependent repo pages reload.
        setRepoPath(Xhub.CED_STORE, previousCedDownloadDir);
        setRepoPath(Xhub.XILINX_BOARD_STORE, previousBoardDownloadDir);

        m_downloadPath = downloadLocation;
        SettingsDialog.ms_boardRepoPage.refreshSettingsPanel();
        SettingsDialog.ms_cedRepoPage.refreshSettingsPanel();
      }
    }

    // Save the proxy settings
    if (m_noProxyRB != null) {
      // Choosing no proxy clears the stored proxy only when one exists, avoiding a needless write.
      if (m_noProxyRB.isSelected()) {
        String httpProxy = Xhub.getHttpProxy();
        if (!httpProxy.isEmpty()) {
          Xhub.setHttpProxy("");
        }
      } else {
        // Host and port are joined as host:port. For example, host "host" with port 3128 gives
        // "host:3128", which is written only when it differs from the stored value.
        String guiProxy = m_hostNameTF.getText() + ":" + m_portSpinner.getIntValue();
        String existProxy = Xhub.getHttpProxy();
        if (!Strings.equals(guiProxy, existProxy)) {
          Xhub.setHttpProxy(m_hostNameTF.getText() + ":" + m_portSpinner.getIntValue());
        }
      }
    }


    return true;
  }

  /**
   * The new directory takes the previous one's index, or index 0 when the previous one is absent,
   * and is never added twice. For example, with [A, old, B] and new directory N the list becomes
   * [A, N, B]; if N is already listed, the result is [A, B].
   */
  private void setRepoPath(String store, String previousPath) {
    // -- Replace the previous download dir with the current one in the store repo paths
    List<String> paths = Xhub.getStoreRepoPaths(store);
    String pathToAdd = Xhub.getXStoreDownloadDir(store);
    int index = 0;

    if (paths.contains(previousPath)) {
      index = paths.indexOf(previousPath);
      paths.remove(previousPath);
    }

    if (!paths.contains(pathToAdd)) {
      paths.add(index, pathToAdd);
    }
    // The updated list is saved with the dialog's current project.
    Xhub.setStoreRepoPaths(this, m_parent.getCurrentProject(), store, paths);
  }

  /**
   * Method to apply cancel all user preferences.
   * 
   */
  @Override
  protected void onCancel() {
    // Revert the download location field to the last applied path
    if (m_downloadChooser != null) {
      // Puts back the last path read or applied, dropping the unapplied text.
      m_downloadChooser.getTextField().setText(m_downloadPath);
    }
  }

  /**
   * 
   * Refresh the settings panel of this page.
   */
  public void updateWindowBehavior() {
    // Delegates to refreshSettingsPanel, which builds the page on the first call.
    refreshSettingsPanel();
  }

  /**
   * Shows an error dialog and returns false on the first problem found: an unusable download
   * directory, or a manual proxy with no valid host text. The port is not checked here.
   */
  private boolean validateSettings() {

    // Check whether the download location is valid
    if (m_downloadChooser != null) {
      String downloadLocation = m_downloadChooser.getDirectoryName(false, false);
      if (Strings.isValid(downloadLocation)) {
        // Validate
        File file = new File(downloadLocation);
        if (!file.exists() || !file.isDirectory() || (file.exists() && !file.canRead())) {
          HOptionPane.showMessageDialog(m_parent, "Invalid download location, choose a valid location",
            HSystem.getAppName(), JOptionPane.ERROR_MESSAGE);
          return false;
        }
      }
    }

    if (m_manualProxyRB != null && m_manualProxyRB.isSelected()) {
      if (!Strings.isValid(m_hostNameTF.getText())) {
        HOptionPane.showMessageDialog(this, "Please enter valid proxy url.", "Invalid Proxy",
          JOptionPane.ERROR_MESSAGE);
        return false;
      }
    }
    return true;
  }
}

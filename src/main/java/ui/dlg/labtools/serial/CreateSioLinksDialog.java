/*
 * Presents a dialog where the user pairs serial TX and RX GTs that have no link yet into new
 * pending links, with options to put them in a link group and to switch to the Serial I/O layout.
 * Two SelectableTxRxListPanel instances list the candidates, and their single-selection listeners
 * pass the chosen TX or RX to SioLinkTablePanel, which holds the pending Link objects in its
 * model. The table panel gets this dialog as a reference and can use updateOKButton and the
 * package-private add/remove methods to move endpoints between the lists and the table. onOK
 * checks every link description and the group description against HardwareSioManager before the
 * base class finishes, and getLinks, getCreateGroupCheck and getGroupName expose the result.
 */
package ui.dlg.labtools.serial;

import com.jidesoft.list.SortableListModel;
import com.jidesoft.list.StyledListCellRenderer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import ui.data.Selectable;
import ui.data.labtools.HardwareManager;
import ui.data.labtools.HardwareTarget;
import ui.data.labtools.serial.HardwareSioGt;
import ui.data.labtools.serial.HardwareSioManager;
import ui.data.labtools.serial.HardwareSioRx;
import ui.data.labtools.serial.HardwareSioTx;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.selectablepanel.SelectableListPanel;
import ui.dlg.labtools.LabtoolsMsgDialog;
import ui.frmwork.PACommandNames;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.text.HTextField;
import ui.views.LayoutStateMgr;
import ui.views.ProjectTab;
import ui.views.cmdhandler.ViewLayoutCmd;

public class CreateSioLinksDialog extends LabtoolsMsgDialog {

  /**
   * A pending TX/RX pairing; either endpoint may be null, which is why getLoopbackValue and
   * canSetLoopback test for null before using them.
   */
  public static class Link {

    /////////////////////////////////////////////////////////////////////
    // Fields
    //
    private String     m_description;
    /**
     * May be null when the link was built without a TX endpoint.
     */
    private HardwareSioTx m_tx;
    /**
     * May be null when the link was built without an RX endpoint.
     */
    private HardwareSioRx m_rx;
    private boolean    m_isLoopback;

    
    //////////////////////////////////////////////////////////////////
    // Constructors
    //
    public Link(int offset, HardwareSioTx tx, HardwareSioRx rx) {
      m_tx = tx;
      m_rx = rx;
      // The default description is fixed at construction from HardwareSioManager, and offset is
      // passed on so links built in the same dialog can ask for different next descriptions.
      m_description = HardwareSioManager.getNextLinkDescription(offset);
      m_isLoopback = false;
    }


    //////////////////////////////////////////////////////////////////
    // Public methods
    //
    public HardwareSioTx getTx() {
      return m_tx;
    }

    public HardwareSioRx getRx() {
      return m_rx;
    }

    public String getDescription() {
      return m_description;
    }

    /**
     * Package-private, so only classes in this package can rename a link or toggle its loopback
     * flag.
     */
    void setDescription(String value) {
      m_description = value;
    }

    public boolean isLoopback() {
      return m_isLoopback;
    }

    public String getLoopbackValue() {
      // Returns an empty string instead of null when loopback is off or there is no RX, so callers
      // always get a string.
      return isLoopback() && m_rx != null ? m_rx.getInternalLoopbackDefaultValue() : "";
    }
    
    /**
     * Loopback needs both endpoints, an RX that supports it, and both on the same GT by equals;
     * for example a TX on one GT paired with an RX on another gives false.
     */
    public boolean canSetLoopback() {
      return m_tx != null && m_rx != null &&
             m_rx.isLoopbackSupported() && m_tx.getGt().equals(m_rx.getGt());
    }

    void setLoopback(boolean enable) {
      m_isLoopback = enable;
    }
  }
  

  //////////////////////////////////////////////////////////////////
  // Members
  //
  private ProjectTab                 m_projTab;
  /**
   * When selected, onOK requires a unique group description and getCreateGroupCheck reports true.
   */
  private HCheckBox                  m_createGroupCheck;
  /**
   * When selected, onOK switches the project tab to the Serial I/O layout.
   */
  private HCheckBox                  m_sioLayoutCheck;
  private HTextField                 m_groupDescriptionTF;
  /**
   * Candidate TX endpoints; set in createTxPanel.
   */
  private SelectableTxRxListPanel    m_txPanel;
  /**
   * Candidate RX endpoints; set in createRxPanel.
   */
  private SelectableTxRxListPanel    m_rxPanel;
  /**
   * Holds the pending links; its row count drives the OK button.
   */
  private SioLinkTablePanel          m_linkTablePanel;


  //////////////////////////////////////////////////////////////////
  // Constructors
  //
  public CreateSioLinksDialog(ProjectTab tab) {
    // The dialog title is the caption of the create-links command.
    super(tab.getTopLevelFrame(), null, PACommandNames.CREATE_SIO_LINKS.getCaption(true));

    // Initialize UI
    init(tab);

    // Set valid target
    HardwareTarget target = m_rxPanel.getTarget();

    // The RX panel's getTarget already falls back to HardwareManager.getCurrentTarget, so the TX
    // panel is asked only when no RX entry has a target and there is no current target either.
    if (target == null) {
      target = m_txPanel.getTarget();
    }

    setTarget(target);
  }


  //////////////////////////////////////////////////////////////////
  // Public methods
  //
  public static String appendDeviceAndGtGroup(String text, HardwareSioGt gt) {
    // Builds "text (device/group)"; for text "X" and a GT whose device is D and group is G the
    // result is "X (D/G)", and every object along the chain must be non-null.
    String deviceName = gt.getGtGroup().getHardwareIbert().getDevice().getDeviceName();
    String gtGroupName = gt.getGtGroup().getName();
    return text + " (" + deviceName + "/" + gtGroupName + ")";
  }


  //////////////////////////////////////////////////////////////////
  // Protected methods
  //
  @Override protected String getInfoText() {
    return "To create a new link select a TX GT and/or an RX GT, " +
           "then click the Add button on the New Links toolbar.";
  }


  //////////////////////////////////////////////////////////////////
  // Private methods
  //
  private void init(ProjectTab tab) {
    // The panels used below are created in createActionContent, so they have to exist before the
    // lists are filled.
    super.init();
    m_projTab = tab;

    // Filling a list selects its first entry, which fires the selection listener and reaches
    // m_linkTablePanel, so the table panel must already exist here.
    initRxList();
    initTxList();

    //
    // Create unique description
    //
    m_groupDescriptionTF.setText(HardwareSioManager.getNextLinkGroupDescription());
    
    //
    // Enable/disable buttons
    //
    updateButtons();

    // Set preferred size
    setPreferredSize(SwingUtils.scaleSize(980, 650));
  }

  /**
   * Lists go on top, the link table in the center so it takes any extra height, and the group
   * options at the bottom.
   */
  @Override protected Component createActionContent() {
    JPanel p = new HPanel(new BorderLayout());
    // One row, two equal columns with 10-pixel gaps; add order puts TX on the left and RX on the
    // right.
    JPanel pp = new HPanel(new GridLayout(1, 2, 10, 10));

    // TX list
    pp.add(createTxPanel());

    // RX list
    pp.add(createRxPanel());
    p.add(pp, BorderLayout.NORTH);

    // Current commands panel
    p.add(createCurrentCommandsPanel(), BorderLayout.CENTER);

    // Create link group panel
    p.add(createLinkGroupPanel(), BorderLayout.SOUTH);

    return p;
  }

  private JComponent createCurrentCommandsPanel() {
    // The table panel keeps this dialog so it can call back into it.
    m_linkTablePanel = new SioLinkTablePanel(this);
    m_linkTablePanel.setBorder(SwingUtils.addTopPadding(m_linkTablePanel.getBorder()));
    m_linkTablePanel.setPreferredSize(new Dimension(400,200));
    
    return m_linkTablePanel;
  }
  
  private JPanel createLinkGroupPanel() {
    GridPanel panel = new GridPanel(false, new Insets(3, 0, 0, 0));
    int gridy = 0;
    // Checked by default; gridy++ places each following control one row lower.
    m_createGroupCheck = panel.createCheckBox(0, gridy++, 
                                              "Create link group", true,
                                              PAResourceAtoD.CreateSioLinksDialog_CREATE_LINK_GROUP,
                                              true, true);
    m_groupDescriptionTF = panel.createTextField(0, gridy++, 
                                                 "Link group description: ", "",
                                                 PAResourceAtoD.CreateSioLinksDialog_LINK_GROUP_DESCRIPTION,
                                                 true, true);

    // Keeps the description field enabled only while the group check box is selected.
    m_createGroupCheck.addItemListener(new ItemListener() {
      @Override public void itemStateChanged(ItemEvent e) {
        m_groupDescriptionTF.setEnabled(m_createGroupCheck.isSelected());
      }
    });

    // Also checked by default.
    m_sioLayoutCheck = panel.createCheckBox(0, gridy, 
                                            "Open Serial I/O Analyzer layout", true,
                                            PAResourceAtoD.CreateSioLinksDialog_OPEN_SERIAL_IO_ANALYZER_LAYOUT,
                                            true, true);
    return panel;
  }

  private JPanel createRxPanel() {
    JPanel panel = SwingUtils.createTitledPanel("RX GTs", false);
    String tip = "RX GTs";
    // false marks this panel as the RX list, which decides which table setter its selection
    // listener calls.
    m_rxPanel = new SelectableTxRxListPanel(false,
                                            PAResourceAtoD.CreateSioLinksDialog_RX_GTS);
    panel.add(m_rxPanel);
    return panel;
  }

  private JPanel createTxPanel() {
    JPanel panel = SwingUtils.createTitledPanel("TX GTs", false);
    String tip = "TX GTs";
    // true marks this panel as the TX list.
    m_txPanel = new SelectableTxRxListPanel(true,
                                            PAResourceAtoD.CreateSioLinksDialog_TX_GTS);
    panel.add(m_txPanel);
    return panel;
  }

  private void initRxList() {
    // Fills the RX panel from the manager's RX iterator; entries that already have a link are
    // skipped.
    m_rxPanel.initList(HardwareSioManager.createRxIter());
  }

  private void initTxList() {
    m_txPanel.initList(HardwareSioManager.createTxIter());
  }

  private void updateButtons() {
    m_linkTablePanel.updateButtons();
  }
  
  /**
   * m_okButton may still be null when this runs, so the check avoids an exception; OK is enabled
   * only while the table has at least one row.
   */
  public void updateOKButton() {
    if (m_okButton != null) {
      m_okButton.setEnabled(m_linkTablePanel.getTable().getRowCount() > 0);
    }
  }
  
  /**
   * Checks run in order: each link description, then the group description, then the layout
   * switch; any failure returns before super.onOK, so the user can correct the value and try
   * again.
   */
  @Override public void onOK() {
    // Validate link description and check for duplicates.
    for (Link link : m_linkTablePanel.getModel().getLinks()) {
      // Reads the nested class field directly, which the outer class may do.
      String description = link.m_description;
      
      if (!Strings.isValid(description)) {
        String msg = "Please enter a valid description.";
        HOptionPane.showMessageDialog(this,
                                msg,
                                "Invalid Link Description",
                                JOptionPane.ERROR_MESSAGE);
        return;
      }
      
      // Uniqueness is checked against descriptions HardwareSioManager already knows.
      if (!HardwareSioManager.isLinkDescriptionUnique(description)) {
        String msg = "The description '" + description + "' is already in use. "+
                     "Please specify a unique description.";
        HOptionPane.showMessageDialog(this, 
                                      msg, 
                                      "Duplicate Link Description",
                                      JOptionPane.ERROR_MESSAGE);
        return;
      }
    }
    
    // Validate link group description
    if (m_createGroupCheck.isSelected()) {
      String groupDescription = m_groupDescriptionTF.getText();

      // Only a valid group description is checked for uniqueness; an invalid one passes this step.
      if (Strings.isValid(groupDescription)) {
        if (!HardwareSioManager.isLinkGroupDescriptionUnique(groupDescription)) {
          String msg = "The link group description '" + groupDescription + "' is already in use. "+
                       "Please specify a unique description.";
          HOptionPane.showMessageDialog(this, 
                                        msg, 
                                        "Duplicate Linkgroup Description",
                                        JOptionPane.ERROR_MESSAGE);
          return;
        }
      }
    }
    
    // Switch to Serial IO Layout
    if (m_sioLayoutCheck.isSelected()) {
      // Runs the layout command only when the tab is not already in the Serial I/O layout.
      if (!m_projTab.getViewLayoutName().equals(LayoutStateMgr.SERIAL_IO_LAYOUT)) {
        ViewLayoutCmd cmd = new ViewLayoutCmd(m_projTab.getPlanAheadTab(),
                                    LayoutStateMgr.SERIAL_IO_LAYOUT);
        cmd.runCommand();
      }
    }
    
    super.onOK();
  }
  
  public ArrayList<Link> getLinks() {
    return m_linkTablePanel.getModel().getLinks();
  }
  
  public boolean getCreateGroupCheck() {
    return m_createGroupCheck.isSelected();
  }

  public String getGroupName() {
    return m_groupDescriptionTF.getText();
  }

  /**
   * removeRx, removeTx, addRx and addTx are package-private hooks that take an endpoint out of, or
   * put it back into, the matching candidate list.
   */
  void removeRx(HardwareSioRx rx) {
    m_rxPanel.removeSelectable(rx);
  }

  void removeTx(HardwareSioTx tx) {
    m_txPanel.removeSelectable(tx);
  }

  void addRx(HardwareSioRx rx) {
    m_rxPanel.addSelectable(rx);
  }

  void addTx(HardwareSioTx tx) {
    m_txPanel.addSelectable(tx);
  }

  
  /**
   * A searchable, sorted, single-selection list of TX or RX endpoints that reports its selection
   * to the link table.
   */
  private class SelectableTxRxListPanel extends SelectableListPanel {

    /////////////////////////////////////////////////////////////////
    // Members
    //
    private boolean m_isTx;
    /**
     * The unsorted backing store; the JList shows it through a SortableListModel wrapper.
     */
    private DefaultListModel m_listModel;

    
    /////////////////////////////////////////////////////////////////
    // Constructors
    //
    public SelectableTxRxListPanel(boolean isTx, HResource resource) {
      super(resource);
      m_isTx = isTx;
    }

    /////////////////////////////////////////////////////////////////
    // Public methods
    //
    @Override public Selectable getObject(int index) {
      return (Selectable)m_listModel.get(index);
    }

    /////////////////////////////////////////////////////////////////
    // Protected methods
    //
    @Override protected void initSelectableList(Iterator objIter) {
      m_listModel = new DefaultListModel();
      // The wrapper sorts entries with the natural string comparator, so the view order comes from
      // it rather than from insertion order.
      SortableListModel sortableListModel = new SortableListModel(m_listModel);
      sortableListModel.setComparator(Strings.getNaturalComparator());
      sortableListModel.setAlwaysUseComparators(true);
      sortableListModel.setSortOrder(1);
      setModel(sortableListModel);

      while (objIter.hasNext()) {
        Object obj = objIter.next();

        // Endpoints whose getLink() returns null are added; ones already linked are left out.
        if (m_isTx && obj instanceof HardwareSioTx) {
          HardwareSioTx tx = (HardwareSioTx)obj;

          if (tx.getLink() == null) {
            m_listModel.addElement(tx);
          }
        } else if (obj instanceof HardwareSioRx) {
          HardwareSioRx rx = (HardwareSioRx)obj;

          if (rx.getLink() == null) {
            m_listModel.addElement(rx);
          }
        }
      }

      // Single selection means the listener passes at most one endpoint, or null when the
      // selection is cleared.
      m_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      m_list.getSelectionModel().addListSelectionListener(
        new ListSelectionListener() {
          @Override public void valueChanged(ListSelectionEvent evt) {
            if (m_isTx) {
              m_linkTablePanel.setSelectedTx((HardwareSioTx)m_list.getSelectedValue());
            } else {
              m_linkTablePanel.setSelectedRx((HardwareSioRx)m_list.getSelectedValue());
            }
            updateButtons();
          }
        });
      // Preselecting the first entry fires the listener, so the table starts with an endpoint
      // chosen.
      m_list.setSelectedIndex(0);
      m_list.setCellRenderer(new StyledListCellRenderer() {
        @Override
        public Component getListCellRendererComponent(JList list,
                                                      Object value,
                                                      int index,
                                                      boolean isSelected,
                                                      boolean cellHasFocus) {
          // The base renderer sets the text first; the icon then comes from the project tab, and
          // text in parentheses is grayed when the entry has a GT.
          super.getListCellRendererComponent(list, value, index,
                                             isSelected, cellHasFocus);
          setIcon(m_projTab.getIconForObject((Selectable)value, false));
          HardwareSioGt gt = null;

          if (value instanceof HardwareSioRx) {
            gt = ((HardwareSioRx)value).getGt();
          } else if (value instanceof HardwareSioTx) {
            gt = ((HardwareSioTx)value).getGt();
          }

          if (gt != null) {
            SwingUtils.setTextInParensGray(this);
          }

          return this;
        }
      });

      setSearchPanelShowing(true);
    }

    @Override protected void makeVisible(Selectable object) {
    }

    @Override protected void initPopup(JPopupMenu menu) {
    }

    @Override public Icon getIconForObject(Selectable obj) {
      return m_projTab.getIconForObject(obj, false);
    }

    public void removeSelectable(Selectable sel) {
      if (sel != null) {
        // removeElement drops the first equal entry; then the first remaining one is selected so
        // the table gets a new current endpoint through the listener.
        m_listModel.removeElement(sel);

        // Select the first remaining entry
        if (!m_listModel.isEmpty()) {
          getList().setSelectedIndex(0);
        }
      }
    }

    public void addSelectable(Selectable sel) {
      if (sel != null) {
        // Appended to the backing store; the sorting wrapper decides where it shows.
        m_listModel.addElement(sel);
      }
    }

    /**
     * Returns the target of the first entry that has one, else the current hardware target, which
     * may also be null.
     */
    public HardwareTarget getTarget() {
      for (Object obj : m_listModel.toArray()) {
        if (obj instanceof HardwareSioRx) {
          HardwareTarget target = ((HardwareSioRx)obj).getTarget();

          if (target != null) {
            return target;
          }
        } else if (obj instanceof HardwareSioTx) {
          HardwareTarget target = ((HardwareSioTx)obj).getTarget();

          if (target != null) {
            return target;
          }
        }
      }

      return HardwareManager.getCurrentTarget();
    }
    
    public void removeAllRows() {
      // Empties the backing store, and with it the shown list.
      m_listModel.clear();
    }
  }
}

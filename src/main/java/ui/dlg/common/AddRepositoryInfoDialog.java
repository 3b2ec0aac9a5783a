/*
 * A read-only summary dialog that reports repositories added to the project, built from a list of
 * RepositoryInfo records. getInfoText writes a count sentence and adds a note if any IP is
 * disabled for the active project's part. createActionContent shows each repository in a tree with
 * optional IP and interface groups, and uses a custom renderer to pick IP icons. isDisabled is
 * shared by the info text and the renderer, so both judge disabled IPs the same way. The reply
 * area has only an OK button.
 */
package ui.dlg.common;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import ui.PlanAhead;
import ui.data.Selectable;
import ui.data.coregen.IPData;
import ui.data.coregen.IPDataVector;
import ui.data.coregen.IPPart;
import ui.data.coregen.IPRepository;
import ui.data.coregen.RepoBusDef;
import ui.data.coregen.RepoBusDefVector;
import ui.icon.HIcon;
import ui.resource.RDIResource;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.tree.model.HTreeModel;
import ui.utils.swing.tree.model.HTreeNode;

public class AddRepositoryInfoDialog extends BaseOptionsDialog {

  /**
   * Supplied by the caller and read by both content-building overrides; it must not be null,
   * because its size is read directly.
   */
  private ArrayList<RepositoryInfo> m_repositoryInfoList;

  public AddRepositoryInfoDialog(Component parent, ArrayList<RepositoryInfo> repositoryInfoList) {
    super(parent, 1, "Add Repository");
    m_repositoryInfoList = repositoryInfoList;
    // init() runs only after the list is stored, because getInfoText and createActionContent both
    // read it.
    init();
  }

  @Override
  protected String getInfoText() {
    boolean hasDisabledIPs = false;
    // The part comes from the active project tab, so a project must be open when this dialog is
    // built.
    IPPart part = new IPPart(PlanAhead.sharedInstance().getActiveProjectTab().getProject().getPart());
    for (RepositoryInfo repInfo : m_repositoryInfoList) {
      IPDataVector ipVector = repInfo.getIps();
      for (Iterator<IPData> iterator = ipVector.iterator(); iterator.hasNext(); ) {
        IPData data = iterator.next();
        // The break leaves only the current repository's loop; any one disabled IP is enough to
        // set the flag.
        if (isDisabled(data, part)) {
          hasDisabledIPs = true;
          break;
        }
      }
    }
    
    // With 2 records the text reads "2 repositories were added to the project", with 1 "1
    // repository was added to the project". The trailing period and the IP Catalog note appear
    // only when a disabled IP was found.
    boolean plural = m_repositoryInfoList.size() > 1;
    String e = plural ? " repositories were" : " repository was";
    String infoText = m_repositoryInfoList.size() + e + " added to the project";
    if (hasDisabledIPs) {
      infoText += ".\n For more information related to disabled IPs, please refer to IP Catalog.";
    }
    
    return infoText;
  }

  @Override
  protected Component createActionContent() {
    String title = (m_repositoryInfoList.size() > 1) ? "Repositories" : "Repository";
    HPanel contentPane = new HPanel(new BorderLayout(6, 6));
    contentPane.setBorder(BorderFactory.createCompoundBorder(SwingUtils.createEmptyBorder(),
        SwingUtils.createTitledBorderNoIndent(title)));

    // The root is a placeholder hidden by setRootVisible(false), so repositories show as top-level
    // rows.
    HTreeNode repoRoot = new HTreeNode("root");
    for (int index = 0; index < m_repositoryInfoList.size(); index++) {
      RepositoryInfo repInfo = m_repositoryInfoList.get(index);

      HTreeNode repoNode = new HTreeNode(repInfo.getIpRepo());

      // A group node is added only when it has children. Its HTML label shows the child count in
      // grey, for example "IPs (3)".
      if (repInfo.getIps().size() > 0) {
        // Now add ips
        HTreeNode ipNode = new HTreeNode("<html>IPs<span style='color: rgb(128, 128, 128)'>&nbsp;("+repInfo.getIps().size()+")</span></html>");
        repoNode.add(ipNode);
        IPDataVector ipVector = repInfo.getIps();
        for (Iterator<IPData> iterator = ipVector.iterator(); iterator.hasNext(); ) {
          IPData data = iterator.next();
          ipNode.add(new HTreeNode(data));
        }
      }

      // Interfaces follow the same rule as IPs: an empty vector adds no group node.
      if (repInfo.getInterfaces().size() > 0) {
        // Now the interfaces
        HTreeNode interfacesNode
            = new HTreeNode("<html>Interfaces<span style='color: rgb(128, 128, 128)'>&nbsp;("+repInfo.getInterfaces().size()+")</span></html>");
        repoNode.add(interfacesNode);
        RepoBusDefVector busDefVector = repInfo.getInterfaces();
        for (Iterator<RepoBusDef> iterator = busDefVector.iterator(); iterator.hasNext(); ) {
          RepoBusDef busDef = iterator.next();
          interfacesNode.add(new HTreeNode(busDef));
        }
      }

      repoRoot.add(repoNode);
    }

    HTreeModel repoModel = new HTreeModel(repoRoot);

    String tip = "Repository Tree";
    final HTree repoTree = new HTree(RDIResource.AddRepositoryInfoDialog_REPOSITORY_TREE);
    repoTree.setModel(repoModel);
    repoTree.setRootVisible(false);
    repoTree.setShowsRootHandles(true);

    // IP nodes get their text replaced with the display name plus the VLNV key in grey. Group
    // label nodes, whose selectable is null, and repository nodes get no icon. Other selectables
    // take their icon from the active project tab.
    repoTree.setCellRenderer(new DefaultTreeCellRenderer() {

      public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                    boolean sel, boolean expanded, boolean leaf, int row,
                                                    boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, sel,
            expanded, leaf, row, hasFocus);

        HTreeNode node = (HTreeNode) value;
        if (node.getSelectable() != null) {
          Selectable selectable = node.getSelectable();
          if (selectable instanceof IPData) {
            HIcon icon = null;
            IPData ip = (IPData)selectable;
            setText("<html>" + ip.getDisplayName()+"<span style='color: rgb(128, 128, 128)'>&nbsp;("+ip.getVLNV().getKey()+")</span></html>");
            // Now the icon
            IPPart part = new IPPart(PlanAhead.sharedInstance().getActiveProjectTab().getProject().getPart());
            icon = HIcon.IP;
            // Icon priority: disabled beats advertisement, which beats superseded, and a plain IP
            // icon is the fallback.
            if (isDisabled(ip, part)) {
              icon = HIcon.IP_INCOMPATIBLE;
            } else if (ip.isAdvertisementIP()) {
              icon = HIcon.ADV_IP;
            } else if (ip.isSuperseded(part)) {
              icon = HIcon.IP_NONPRODUCTION;
            }

            setIcon(icon.getSmallIcon());
          } else if (selectable instanceof IPRepository) {
            setIcon(null);
          } else {
            setIcon(PlanAhead.sharedInstance().getActiveProjectTab()
                .getIconForObject(selectable, true));
          }
        } else {
          setIcon(null);
        }

        return this;
      }
    });
    // Only the first level opens at first; the toolbar buttons below expand or collapse the whole
    // tree.
    repoTree.expandFirstLevel();

    JScrollPane spane = new HScrollPane(repoTree);

    HToolBar toolBar = new HToolBar("Add Repository", new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // These commands match the action commands given to the two toolbar buttons created below.
        if (e.getActionCommand().equals("expand_all")) {
          repoTree.expandAll();
        } else if (e.getActionCommand().equals("collapse_all")) {
          repoTree.collapseAll();
        }
      }
    }, PlanAhead.sharedInstance().getActiveProjectTab(), 1);
    toolBar.createButton("collapse_all", HIcon.COLLAPSE, "Collapse All",
        RDIResource.AddRepositoryInfoDialog_COLLAPSE_ALL);
    toolBar.createButton("expand_all", HIcon.EXPAND, "Expand All",
        RDIResource.AddRepositoryInfoDialog_EXPAND_ALL);

    contentPane.add(SwingUtils.createPanelWithToolBar(toolBar, spane), BorderLayout.CENTER);
    return contentPane;
  }

  private boolean isDisabled(IPData data, IPPart part) {
    // An IP counts as disabled if it does not support the part or is hidden there, or if it has a
    // hidden reason that Strings.isValid accepts.
    if (   !data.supportsPartAndNotHidden(part)
        || Strings.isValid(data.getHiddenReason(part, true))) {
      return true;
    } else {
      return false;
    }
  }

  @Override
  protected void addReplyPanelButtons(JPanel replyPanel) {
    // OK is the only reply button. Its "ok" command goes to this dialog's own actionPerformed.
    m_okButton = createButton("OK",  RDIResource.AddRepositoryInfoDialog_OK);
    m_okButton.setActionCommand("ok");
    final HButton yesButton = m_okButton;
    yesButton.addActionListener(this);
    yesButton.setDefaultCapable(true);
    SwingUtils.setPreferredWidth(yesButton, SwingUtils.scaleSize(100.0F));
    replyPanel.add(yesButton);

    // Making OK the root pane's default button lets Enter close the dialog.
    getRootPane().setDefaultButton(yesButton);
  }

  public Dimension getPreferredSize() {
    return SwingUtils.scaleSize(500,300);
  }

  /**
   * Plain holder for one added repository: the repository itself, its IPs, its interface
   * definitions and a list of IPs marked as duplicates.
   */
  public static class RepositoryInfo {

    private IPRepository m_ipRepo;
    private IPDataVector m_ips;
    private RepoBusDefVector m_interfaces;
    private ArrayList<IPData> m_duplicates;

    public RepositoryInfo(IPRepository ipRepo, IPDataVector ips, RepoBusDefVector interfaces, ArrayList<IPData> duplicates) {
      m_ipRepo = ipRepo;
      m_ips = ips;
      m_interfaces = interfaces;
      m_duplicates = duplicates;
    }

    public IPRepository getIpRepo() {
      return m_ipRepo;
    }

    public void setIpRepo(IPRepository ipRepo) {
      this.m_ipRepo = ipRepo;
    }

    public IPDataVector getIps() {
      return m_ips;
    }

    public void setIps(IPDataVector ips) {
      this.m_ips = ips;
    }

    public RepoBusDefVector getInterfaces() {
      return m_interfaces;
    }

    public void setInterfaces(RepoBusDefVector interfaces) {
      this.m_interfaces = interfaces;
    }

    public ArrayList<IPData> getDuplicates() {
      return m_duplicates;
    }

    public void setIsDuplicate(ArrayList<IPData> duplicates) {
      this.m_duplicates = duplicates;
    }
  }

}

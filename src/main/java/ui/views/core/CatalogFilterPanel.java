/*
 * Options panel holding a checkbox tree of IP catalog filters, grouped into sections for output
 * products, interfaces, licensing, provider and status. Each leaf decides through shouldFilter
 * whether one IP entry should be hidden. A check-state change sends a filterChanged ActionEvent to
 * the core browser view and then refreshes a banner showing how many entries remain. filterIPData
 * combines the leaves: a fully checked section is ignored, and any other section hides the IP
 * unless at least one of its checked leaves keeps it. Sections therefore act together like AND,
 * and leaves within a section like OR.
 */
package ui.views.core;

import com.jidesoft.tree.TreeModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import ui.data.coregen.GenerationTarget;
import ui.data.coregen.GenerationTargetGroup;
import ui.data.coregen.GenerationTargetGroupVector;
import ui.data.coregen.GenerationTargetGroups;
import ui.data.coregen.IPDataWrapper;
import ui.data.coregen.IPPart;
import ui.dlg.packager.utils.PackagerEnums;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.collection.couples.TriState;
import ui.utils.swing.layers.OptionsView;
import ui.utils.swing.layers.OptionsViewSplitPane;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.tree.checkboxtree.HCheckBoxTree;
import ui.views.BaseTab;
import ui.views.ProjectTab;
import ui.views.StaleAction;
import ui.views.StaleBanner;

public class CatalogFilterPanel extends OptionsView {
  /**
   * m_coreView and m_listener hold the same object, one typed for reading tree panel counts and
   * one for sending events.
   */
  private final CoreBrowserView m_coreView;
  private final ActionListener m_listener;
  private CatalogFilterTree m_tree;
  private StaleBanner m_countBanner;
  /**
   * Null when the tab is not a ProjectTab, in which case the status leaves never hide anything.
   */
  private ProjectTab m_projTab;

  CatalogFilterPanel(OptionsViewSplitPane parent, BaseTab tab, CoreBrowserView listener) {
    super(parent, tab, "Catalog Filter Options");
    m_coreView = listener;
    m_listener = listener;
    m_projTab = tab instanceof ProjectTab ? (ProjectTab) tab : null;

    // Building the tree also builds its model, whose inner class calls the add*Nodes methods of
    // this panel to create the sections.
    m_tree = new CatalogFilterTree(PAResourceAtoD.CatalogFilterPanel_CATALOG_FILTER_PANEL_CATALOGFILTERTREE);

    m_tree.addStateChangeListener(new VetoableChangeListener() {
      @Override
      public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
        // The listener never vetoes; the banner is refreshed only after the view has been
        // notified, and only when a listener exists.
        if (m_listener != null) {
          m_listener.actionPerformed(new ActionEvent(CatalogFilterPanel.this, ActionEvent.ACTION_FIRST, "filterChanged"));
          updateCountBanner();
        }
      }
    });

    // The banner must exist before addSearchableView runs, because that method adds it to the
    // toolbar.
    m_countBanner = new StaleBanner();
    m_countBanner.setType(StaleBanner.BannerType.STATUS);
    addSearchableView(m_tree);
  }

  public void addSearchableView(HTree tree) {
    // Clears earlier content so that a repeated call replaces the view instead of stacking a
    // second one; the banner is re-added to the last command bar.
    removeAll();

    JPanel wrapperPanel = new JPanel(new BorderLayout());
    wrapperPanel.add(new OptionsView.SearchableView(tree));

    // Add Count Banner to Command Bar
    m_countBanner.setEmptyBorder();
    getToolBar().getLastCommandBar().add(m_countBanner);

    add(wrapperPanel, BorderLayout.CENTER);
    add(createTitlePane(), BorderLayout.NORTH);
  }

  // Filtered check methods
  protected boolean filterIPData(IPDataWrapper ipData) {
    if (ipData == null) {
      return false;
    }

    // For each section ...
    DefaultMutableTreeNode treeRoot = m_tree.getTreeModel().getRoot();
    for (int childIndex = 0; childIndex < (treeRoot.getChildCount()); ++childIndex) {
      DefaultMutableTreeNode childAt = (DefaultMutableTreeNode) treeRoot.getChildAt(childIndex);
      // A fully checked section places no restriction, so it cannot hide the IP.
      if (m_tree.getState(new TreePath(childAt.getPath())) == TriState.True) {
        continue;
      }
      // For example, with only Purchase checked under Licensing, an IP whose license string is
      // Included gets true from Purchase's shouldFilter, no leaf keeps it, and it is hidden.
      if (filterSection(ipData, childAt)) {
        return true;
      }
    }
    return false;
  }

  protected void updateCountBanner() {
    // Skipped while the view has no tree panel, leaving the previous banner text.
    if (m_coreView.getTreePanel() != null) {
      int totalIPCountBeforeFilter = m_coreView.getTreePanel().getTotalIPCountBeforeFilter();
      int totalIPCountAfterFilter = m_coreView.getTreePanel().getTotalIPCountAfterFilter();
      ArrayList<StaleAction> bannerList = new ArrayList<StaleAction>(1);
      // Shows the counts as after-of-before, for example 12 of 40.
      bannerList.add(new StaleAction(String.format("%s of %s", totalIPCountAfterFilter, totalIPCountBeforeFilter), PAResourceAtoD.CatalogFilterPanel_BANNER_LIST_STALE_ACTION));
      m_countBanner.update(bannerList);
    }
  }

  private boolean filterSection(IPDataWrapper ipData, DefaultMutableTreeNode treeNode) {
    // Only checked nodes that implement CatalogFilterInterface are consulted, and a section with
    // no checked leaves returns true, which hides every IP.
    Collection<TreePath> checkedOptions = m_tree.getPathsWithState(new TreePath(treeNode.getPath()), TriState.True);
    for (TreePath treePath : checkedOptions) {
      Object pathComponent = treePath.getLastPathComponent();
      if (pathComponent instanceof CatalogFilterInterface cItf) {
        if (!cItf.shouldFilter(ipData)) {
          return false;
        }
      }
    }
    return true;
  }

  @Override
  protected void reset() {
    // Checking the root checks every leaf, so after a reset no section restricts the catalog.
    m_tree.setState(new TreePath(m_tree.getModel().getRoot()), TriState.True);
  }

  private void addLicenseNodes(CatalogFilterTreeModel treeModel) {
    DefaultMutableTreeNode licensingRootNode = new DefaultMutableTreeNode("Licensing");
    treeModel.getRoot().add(licensingRootNode);
    LicensingNode licenseNode = new LicensingNode("Purchase");
    licensingRootNode.add(licenseNode);
    licenseNode = new LicensingNode("Included");
    licensingRootNode.add(licenseNode);
  }

  private void addOutputProductNodes(CatalogFilterTreeModel treeModel) {
    DefaultMutableTreeNode outputProductRoot = new DefaultMutableTreeNode("Supported Output Products");
    treeModel.getRoot().add(outputProductRoot);

    // Of all generation target groups, only the C simulation, examples and testbench groups become
    // filter leaves.
    for (int index = 0; index < GenerationTargetGroups.size(); ++index) {
      GenerationTargetGroup targetGroup = GenerationTargetGroups.get(index);
      if (targetGroup.equals(GenerationTargetGroups.getC_SIMULATION()) ||
        targetGroup.equals(GenerationTargetGroups.getEXAMPLES()) ||
        targetGroup.equals(GenerationTargetGroups.getTESTBENCH())) {
        OutputProductNode productNode = new OutputProductNode(targetGroup);
        outputProductRoot.add(productNode);
      }
    }
  }

  private void addSupportInterfaceNodes(CatalogFilterTreeModel treeModel) {
    DefaultMutableTreeNode outputProductRoot = new DefaultMutableTreeNode("Supported Interfaces");
    treeModel.getRoot().add(outputProductRoot);

    InterfaceNode interfaceNode = new InterfaceNode("Other");
    outputProductRoot.add(interfaceNode);
    interfaceNode = new InterfaceNode("AXI4 / AXI4-Lite");
    outputProductRoot.add(interfaceNode);
    interfaceNode = new InterfaceNode("AXI4-Stream");
    outputProductRoot.add(interfaceNode);
  }

  private void addSourceTypeNodes(CatalogFilterTreeModel treeModel) {
    DefaultMutableTreeNode sourceTypeRoot = new DefaultMutableTreeNode("Provider");
    treeModel.getRoot().add(sourceTypeRoot);

    SourceTypeNode sourceTypeNode = new SourceTypeNode("User");
    sourceTypeRoot.add(sourceTypeNode);
    sourceTypeNode = new SourceTypeNode("Xilinx");
    sourceTypeRoot.add(sourceTypeNode);
    sourceTypeNode = new SourceTypeNode("Duplicate");
    sourceTypeRoot.add(sourceTypeNode);
  }

  private void addLifeCycleNodes(CatalogFilterTreeModel treeModel) {
    DefaultMutableTreeNode lifeCycleRoot = new DefaultMutableTreeNode("Status");
    treeModel.getRoot().add(lifeCycleRoot);

    for (PackagerEnums.LifeCycleEnum lifeCycleEnum : PackagerEnums.LifeCycleEnum.values()) {
      // REMOVED and SUPERSEDED get no leaf; HIDDEN is shown under the label Incompatible, and
      // every other value under its getIpxactString text.
      if (lifeCycleEnum != PackagerEnums.LifeCycleEnum.REMOVED &&
        lifeCycleEnum != PackagerEnums.LifeCycleEnum.SUPERSEDED) {
        if (!lifeCycleEnum.equals(PackagerEnums.LifeCycleEnum.HIDDEN)) {
          LifecycleNode lifecycleNode = new LifecycleNode(lifeCycleEnum.getIpxactString());
          lifeCycleRoot.add(lifecycleNode);
        } else {
          LifecycleNode lifecycleNode = new LifecycleNode("Incompatible");
          lifeCycleRoot.add(lifecycleNode);
        }
      }
    }
  }

  //
  // Nested Types
  //

  private interface CatalogFilterInterface {
    public boolean shouldFilter(IPDataWrapper ipData);
  }

  /**
   * Keeps an IP only when this group is among the IP's known generation target groups.
   */
  private static class OutputProductNode extends DefaultMutableTreeNode implements CatalogFilterInterface {

    private final GenerationTargetGroup m_targetGroup;

    private OutputProductNode(GenerationTargetGroup generationTarget) {
      super(generationTarget);
      m_targetGroup = generationTarget;
    }

    /**
     * Returns the stored group with its own type, so callers need no cast; toString shows the
     * group's display name instead of the object's default text.
     */
    @Override
    public GenerationTargetGroup getUserObject() {
      return m_targetGroup;
    }

    @Override
    public String toString() {
      return getUserObject().getDisplayName();
    }

    @Override
    public boolean shouldFilter(IPDataWrapper ipData) {
      GenerationTargetGroupVector groups = GenerationTarget.getKnownGenerationTargetGroups(ipData);
      for (GenerationTargetGroup group : groups) {
        if (group.equals(getUserObject())) {
          return false;
        }
      }
      return true;
    }

  }

  private static class LicensingNode extends DefaultMutableTreeNode implements CatalogFilterInterface {
    private LicensingNode(Object userObject) {
      super(userObject);
    }

    @Override
    public boolean shouldFilter(IPDataWrapper ipData) {
      // Keeps the IP only when its license string equals this leaf's label exactly.
      return !(getUserObject().toString().equals(ipData.getLicenseString()));
    }
  }

  private static class InterfaceNode extends DefaultMutableTreeNode implements CatalogFilterInterface {
    private InterfaceNode(Object userObject) {
      super(userObject);
    }

    @Override
    public boolean shouldFilter(IPDataWrapper ipData) {
      // The Other leaf keeps only IPs that list no interfaces.
      if (getUserObject().toString().equals("Other")) {
        return (ipData.getInterfaces().size() != 0);
      }
      for (String interfaceString : ipData.getInterfaces()) {
        // Every other interface leaf compares each interface of the IP with the first token that
        // Strings.tokenizeString returns for the label, so an IP with no interfaces is hidden by
        // these leaves.
        String objectString = (String) Strings.tokenizeString(getUserObject().toString()).get(0);
        if (interfaceString.equals(objectString)) {
          return false;
        }
      }
      return true;
    }
  }

  private static class SourceTypeNode extends DefaultMutableTreeNode implements CatalogFilterInterface {
    private SourceTypeNode(Object userObject) {
      super(userObject);
    }

    @Override
    public boolean shouldFilter(IPDataWrapper ipData) {
      // User keeps IPs that are not repository backbone, the second label keeps backbone IPs, and
      // Duplicate keeps duplicates; any other label hides everything.
      if (getUserObject().toString().equals("User") && !(ipData.isRepositoryBackbone())) {
        return false;
      }
      else if (getUserObject().toString().equals("Xilinx") && ipData.isRepositoryBackbone()) {
        return false;
      }
      else if (getUserObject().toString().equals("Duplicate") && ipData.isDuplicate()) {
        return false;
      }
      return true;
    }
  }

  private class CatalogFilterTree extends HCheckBoxTree {
    private CatalogFilterTree(HResource resource) {
      super(resource);
      CatalogFilterTreeModel treeModel = new CatalogFilterTreeModel();
      setModel(treeModel);
      expandAll();
      // The root is hidden and all nodes are expanded, so the sections show directly as top-level
      // rows.
      setRootVisible(false);
      setShowsRootHandles(true);
    }

    public CatalogFilterTreeModel getTreeModel() {
      // The model set on the tree may be wrapped, so the actual CatalogFilterTreeModel is fetched
      // through TreeModelWrapperUtils.
      return (CatalogFilterTreeModel) TreeModelWrapperUtils.getActualTreeModel(getModel(), CatalogFilterTreeModel.class);
    }
  }

  private class CatalogFilterTreeModel extends DefaultTreeModel {
    //
    // Constructor
    //

    private CatalogFilterTreeModel() {
      super(new DefaultMutableTreeNode());
      _initModel();
    }

    //
    // Private methods
    //

    private void _initModel() {
      // The call order fixes the order of the sections in the tree.
      addOutputProductNodes(this);
      addSupportInterfaceNodes(this);
      addLicenseNodes(this);
      addSourceTypeNodes(this);
      addLifeCycleNodes(this);
    }

    @Override
    public DefaultMutableTreeNode getRoot() {
      return (DefaultMutableTreeNode) super.getRoot();
    }
  }

  /**
   * Non-static, unlike the other leaf classes, because it reads m_projTab from the enclosing
   * panel.
   */
  private class LifecycleNode extends DefaultMutableTreeNode implements CatalogFilterInterface {
    private LifecycleNode(Object userObject) {
      super(userObject);
    }

    @Override
    public boolean shouldFilter(IPDataWrapper ipData) {
      if (m_projTab == null) {
        return false;
      }
      // The status is looked up for the part of the project open in this tab.
      String statusForPart = ipData.getStatusForPart(new IPPart(m_projTab.getProject().getPart()));
      // An empty status counts as a match for the Incompatible leaf; otherwise a leaf keeps the IP
      // only when the status equals its label.
      if (statusForPart.isEmpty() && getUserObject().toString().equals("Incompatible")) {
        return false;
      }
      return !statusForPart.equals(getUserObject().toString());
    }
  }
}

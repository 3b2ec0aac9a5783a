/*
 * Reads an iterative implementation flow report, which is a JSON file loaded as a tree model, into
 * a hierarchy of design stages, nested sub-stages and design steps, plus a list of stat names. The
 * constructor fills everything at once, and populateIterativeFlowStats can be called again to
 * reload the same file. Top-level JSON keys are dispatched by name: "stats" supplies stat names,
 * "completed stages" attaches stats to stages already read, and any other key becomes a stage.
 * Validity flags on stages are set bottom-up as finished children are added. The results are read
 * through getStats and getDesignStages, for example by the progress table.
 */
package ui.views.experiment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Optional;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import ui.utils.json.HJsonUtils;
import ui.utils.swing.tree.model.HTreeModel;
import ui.utils.swing.tree.model.HTreeNode;

public class IterativeImplFlow {

  private String m_fileName;
  /**
   * Both lists are created once and only cleared on reload, so a caller holding a list returned by
   * a getter sees it emptied and refilled.
   */
  private ArrayList<DesignStage> m_designStages;
  private ArrayList<String> m_statNames;

  public IterativeImplFlow(String reportPath) {
    m_fileName = reportPath;
    m_statNames = new ArrayList<String>();
    m_designStages = new ArrayList<DesignStage>();

    populateIterativeFlowStats();
  }

  /**
   * Populate the iterative flow results found in the JSON report file.
   */
  public void populateIterativeFlowStats() {
    // always clear the iterative impl flow first
    m_statNames.clear();
    // Clearing first means a report that fails to load leaves both lists empty rather than holding
    // the previous results.
    m_designStages.clear();

    HTreeModel model = HJsonUtils.createTreeModel("I2FlowProgressTable", new File(m_fileName));
    if (model == null) {
      return;
    }

    HTreeNode rootNode = model.getRoot();
    if (rootNode == null || rootNode.getChildCount() == 0) {
      return;
    }

    // The parsed JSON object sits under the first child of the model root, so the dispatch loop
    // below walks that node's children.
    TreeNode jsonRootNode = (TreeNode) rootNode.getChildAt(0);

    for (int i = 0; i < jsonRootNode.getChildCount(); ++i) {
      HTreeNode childNode = (HTreeNode) jsonRootNode.getChildAt(i);
      Object obj = childNode.getUserObject();

      // Keys whose user object is not a String are skipped.
      if (obj instanceof String) {
        String val = (String) obj;
        if (val.equals("stats")) {
          populateStatPropNames(childNode);
        } else if (val.equals("completed stages")) {
          // Stages are matched against m_designStages as it stands at this point, so only stage
          // keys that come earlier in the JSON can receive these stats.
          populateCompletedStageStas(childNode);
        } else {
          populateDesignStage(childNode);
        }
      }
    }

  }

  /**
   * Walks two levels under the "completed stages" node: each grandchild with a String user object
   * names a stage, and that grandchild's own children are the stat values.
   */
  private void populateCompletedStageStas(HTreeNode node) {
    if (node == null) {
      return;
    }

    for (int i = 0; i < node.getChildCount(); ++i) {
      HTreeNode childNode = (HTreeNode) node.getChildAt(i);
      for (int j = 0; j < childNode.getChildCount(); ++j) {
        HTreeNode designStageChildNode = (HTreeNode) childNode.getChildAt(j);
        Object obj = designStageChildNode.getUserObject();
        if (obj instanceof String) {
          String stageName = obj.toString();

          // Matches by DesignStage.toString, which is the stage name, and takes the first stage
          // with that name.
          Optional<DesignStage> desiredStage = m_designStages.stream().filter(stage -> (stage.toString().equals(stageName))).findFirst();
          if (!desiredStage.isEmpty()) {
            Stats stats = new Stats();

            for (int statIndex = 0; statIndex < designStageChildNode.getChildCount(); ++statIndex) {
              TreeNode statNode = designStageChildNode.getChildAt(statIndex);
              stats.addStat(statNode.toString());
            }
            // DesignStage.setStats replaces, so if a stage name occurs twice the later entry's
            // stats win.
            desiredStage.get().setStats(stats);
          }

        }
      }

    }

  }

  private void populateDesignStage(HTreeNode node) {
    if (node == null) {
      return;
    }

    // The node's user object is taken as the stage name; the cast assumes it is a String, which
    // the caller has already checked.
    DesignStage designStage = new DesignStage((String) node.getUserObject());

    for (int i = 0; i < node.getChildCount(); ++i) {
      HTreeNode childNode = (HTreeNode) node.getChildAt(i);

      // Each child is built completely, including its own children, before it is added, so its
      // validity flag is final when addSubDesignStage reads it.
      SubDesignStage stage = populateSubDesignStage(childNode);
      designStage.addSubDesignStage(stage);
    }

    m_designStages.add(designStage);
  }

  private void populateStatPropNames(HTreeNode node) {
    String entry = (String) node.getUserObject();
    // This repeats the caller's check, so the method only reads children of a node keyed "stats".
    if (entry.equals("stats")) {
      for (int i = 0; i < node.getChildCount(); ++i) {
        DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) node.getChildAt(i);
        Object obj = childNode.getUserObject();

        if (obj instanceof String) {
          String val = (String) obj;
          m_statNames.add(val);
        }
      }
    }
  }


  /**
   * Recurses until it reaches a node that directly holds run steps; that node becomes a leaf stage
   * with design steps, and every other node becomes a stage whose children are sub-stages.
   */
  private SubDesignStage populateSubDesignStage(HTreeNode node) {
    if (node == null) {
      return null;
    }

    if (isLastSubStage(node)) {
      SubDesignStage stage = populateLastSubStage(node);
      return stage;
    } else {
      SubDesignStage stage = new SubDesignStage((String)node.getUserObject());

      for (int i=0;i<node.getChildCount();++i) {
        SubDesignStage childStage = populateSubDesignStage((HTreeNode)node.getChildAt(i));
        if (childStage != null) {
          stage.addChildSubDesignStage(childStage);
        }
      }

      return stage;
    }
  }

  /**
   * A node counts as a leaf sub-stage when any one of its children's text matches a known step
   * name, even if its other children do not.
   */
  private boolean isLastSubStage(HTreeNode node) {
    if (node == null) {
      return false;
    }

    // The lookup set is rebuilt on every call and includes both spellings of the post-route
    // physical optimisation step.
    String runStep[] = {"opt_design", "place_design", "phys_opt_design", "route_design", "postroute_phys_opt_design", "post-route phys_opt_design"};
    HashSet<String> designSteps = new HashSet<String>();
    Arrays.stream(runStep).forEach(step -> {
        designSteps.add(step);
    });

    for (int i=0;i<node.getChildCount(); ++i) {
      String value = node.getChildAt(i).toString();

      if (designSteps.contains(value)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Turns every tree-node child into a DesignStep, including children that did not match a step
   * name. The stage's stats come from the last completed step in child order. For example, with
   * place_design completed, route_design completed and a later step running, route_design's stats
   * are used and the stage becomes valid; if no step is completed, the stage stays invalid.
   */
  private SubDesignStage populateLastSubStage(HTreeNode node) {
    if (node == null) {
      return null;
    }

    SubDesignStage stage = new SubDesignStage((String)node.getUserObject());
    Stats lastStats = null;
    for (int i=0;i<node.getChildCount(); ++i) {
      Object obj = node.getChildAt(i);

      if (obj instanceof HTreeNode) {
        DesignStep step = populateDesignStep((HTreeNode)obj);
        stage.addDesignStep(step);
        if (step.getStatus().equals("completed")) {
          lastStats = step.getStats();
        }
      }
    }

    if (lastStats != null) {
      stage.setStats(lastStats);
    }
    return stage;
  }

  /**
   * Relies on position: each report entry's first child holds the name and its second holds the
   * path, and in each case the value is that child's first child.
   */
  private ArrayList<DesignStepReport> populateDesignStepReport(HTreeNode node) {
    ArrayList<DesignStepReport> reports = new ArrayList<DesignStepReport>();

    for (int i = 0; i < node.getChildCount(); ++i) {
      HTreeNode jsonReportNode = (HTreeNode) node.getChildAt(i);

      // Report name
      HTreeNode jsonReportName = (HTreeNode) jsonReportNode.getChildAt(0);
      String reportName = jsonReportName.getChildAt(0).toString();

      // Report Path
      HTreeNode jsonReportPath = (HTreeNode) jsonReportNode.getChildAt(1);
      String reportPath = jsonReportPath.getChildAt(0).toString();

      DesignStepReport report = new DesignStepReport(reportName, reportPath);
      reports.add(report);
    }

    return reports;
  }

  /**
   * Reads the "status", "stats" and "reports" children of a step node in whatever order they
   * appear.
   */
  DesignStep populateDesignStep(HTreeNode node) {
    if (node == null) {
      return null;
    }

    DesignStep step = new DesignStep((String)node.getUserObject());
    for (int i=0;i<node.getChildCount(); ++i) {
      Object obj = node.getChildAt(i);
      if (obj instanceof HTreeNode) {
        HTreeNode currNode = (HTreeNode) obj;
        if (currNode.getUserObject().toString().equals("status")) {
          TreeNode child = currNode.getChildAt(0);
          step.setStatus(child.toString());

          // Check if there is any other information to populate
          if (child.toString().equals("queued") || child.toString().equals("running")) {
            // A queued or running step returns here, so any stats or reports that come after its
            // status are not read and it keeps the empty defaults from its constructor.
            return step;
          }
        }

        if (currNode.getUserObject().toString().equals("stats")) {
          Stats stats = new Stats();

          for (int statIndex = 0; statIndex < currNode.getChildCount(); ++statIndex) {
            TreeNode statNode = currNode.getChildAt(statIndex);
            stats.addStat(statNode.toString());
          }
          step.setStats(stats);
        }

        if (currNode.getUserObject().toString().equals("reports")) {
          step.setReports(populateDesignStepReport(currNode));
        }
      }
    }
    return step;
  }

  public ArrayList<String> getStats() {
    return m_statNames;
  }

  public ArrayList<DesignStage> getDesignStages() {
    return m_designStages;
  }

  /**
   * Ordered list of stat values, each being the text of one JSON child node.
   */
  static class Stats {
    private ArrayList<String> m_stats;

    public Stats() {
      m_stats = new ArrayList<String>();
    }

    public void addStat(String stat) {
      m_stats.add(stat);
    }

    public ArrayList<String> getStats() {
      return m_stats;
    }
  }

  static class DesignStepReport {
    private final String m_name;
    private final String m_path;

    public DesignStepReport(String name, String path) {
      m_name = name;
      m_path = path;
    }

    public String getName() {
      return m_name;
    }
    public String getPath() {
      return m_path;
    }
  }

  static class DesignStep {
    private final String m_name;
    private String m_status;
    private Stats m_stats;
    private ArrayList<DesignStepReport> m_reports;

    public DesignStep(String name) {
      m_name = name;
      // Stats and reports start empty rather than null, so steps that return early still answer
      // their getters.
      m_stats = new Stats();
      m_reports = new ArrayList<>();
    }

    public void setStatus(String status) {
      m_status = status;
    }

    public String getStatus() {
      return m_status;
    }

    public void setStats(Stats stats) {
      m_stats = stats;
    }

    public Stats getStats() {
      return m_stats;
    }

    public void setReports(ArrayList<DesignStepReport> reports) {
      m_reports =reports;
    }

    public ArrayList<DesignStepReport> getReports() {
      return m_reports;
    }
    @Override
    public String toString() {
      return m_name;
    }
  }

  /**
   * Either an intermediate stage holding child sub-stages or a leaf holding design steps; the
   * lists stay null until the first add, so their getters can return null.
   */
  static class SubDesignStage {
    private final String m_name;
    private ArrayList<SubDesignStage> m_childSubDesignStages;
    private ArrayList<DesignStep> m_designSteps;
    private Stats m_latestStats;
    private boolean m_isValid;


    SubDesignStage(String name) {
      m_childSubDesignStages = null;
      m_designSteps = null;
      m_latestStats = new Stats();
      m_name = name;
      m_isValid = false;
    }

    /**
     * Validity propagates upward: adding any valid child makes this stage valid, and the flag
     * never reverts.
     */
    public void addChildSubDesignStage(SubDesignStage stage) {
      if (m_childSubDesignStages == null) {
        m_childSubDesignStages = new ArrayList<SubDesignStage>();
      }
      m_childSubDesignStages.add(stage);
      if (stage.isValid()) {
          m_isValid = true;
      }
    }

    public void addDesignStep(DesignStep step) {
      if (m_designSteps == null) {
        m_designSteps = new ArrayList<DesignStep>();
      }

      m_designSteps.add(step);
    }

    public ArrayList<DesignStep> getDesignSteps() {
      return m_designSteps;
    }

    /**
     * Appends to the stats already held rather than replacing them, and marks the stage valid even
     * when the given list is empty.
     */
    public void  setStats(Stats stats) {
      for (String stat: stats.getStats()) {
        m_latestStats.addStat(stat);
      }
      m_isValid = true;
    }

    public Stats getStats() {
      return m_latestStats;
    }



    public ArrayList<SubDesignStage> getChildSubDesignStages() {
      return m_childSubDesignStages;
    }

    /**
     * A stage with no child sub-stages, including one with no design steps either, counts as a
     * leaf.
     */
    public boolean isLast() {
      if (m_childSubDesignStages == null || m_childSubDesignStages.size() == 0) {
        return true;
      }

      return false;
    }


    public boolean isValidStep(String step) {
      if (m_designSteps == null) {
        return false;
      }
      for (DesignStep ds : m_designSteps) {
        if (ds.m_name.equals(step)) {
          return true;
        }
      }
      return false;
    }

    /**
     * Returns an empty string when no step has the given name; otherwise it returns that step's
     * status, which may be unset.
     */
    public String getStatus(String step) {
      if (m_designSteps == null) {
        return "";
      }
      for (DesignStep ds : m_designSteps) {
        if (ds.m_name.equals(step)) {
          return ds.getStatus();
        }
      }
      return "";
    }

    public boolean isValid() {
      return m_isValid;
    }
    public String toString() {
      return m_name;
    }
  }
  /**
   * Top-level stage from the report: a name, its sub-stages, and optional stats attached from the
   * "completed stages" section.
   */
  static class DesignStage {
    private String m_name;
    private ArrayList<SubDesignStage> m_subDesignStages;
    private boolean m_isValid;
    private Stats m_bestStats;
    
    public DesignStage(String name) {
      m_name = name;
      m_subDesignStages = new ArrayList<SubDesignStage>();
      m_isValid = false;
      m_bestStats = null;
    }

    public void addSubDesignStage(SubDesignStage stage) {
      m_subDesignStages.add(stage);

      // Reads the flag directly at add time, so the sub-stage must already be fully built for its
      // validity to count.
      if (stage.m_isValid) {
        m_isValid = true;
      }
    }

    public ArrayList<SubDesignStage> getSubDesignStages() {
      return m_subDesignStages;
    }


    /**
     * Replaces any earlier stats; stats stay null unless a "completed stages" entry matched this
     * stage.
     */
    public void setStats(Stats stat) {
      m_bestStats = stat;
    }

    public Stats getStats() {
      return m_bestStats;
    }

    public boolean isValid() {
      return m_isValid;
    }

    public String toString() {
      return m_name;
    }
  }
}

/*
 * Previews the output products (generation targets) of a list of source files and then either
 * generates or resets them, chosen by a flag fixed at construction. In generate mode
 * createActionContent also builds radio buttons for the synthesis out-of-context (OOC) mode, an
 * export-settings link and run-settings buttons. The choice each button starts with is recorded in
 * the m_default* and m_*ToStart fields, and isModified compares the live selections against them
 * to enable or disable Apply. onApply writes the chosen OOC mode in a non-cancelable LongTask and
 * then takes the new selections as the baseline. onOK saves the run preferences, may warn about
 * simulation-model mismatches, and starts a GenerateLongTask. That task waits for any running
 * command, generates or resets all targets, gathers run-launch and cache events for its final
 * message, then runs the m_runAfter callback and cleanup.
 */
package ui.dlg.design.source;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Iterables;
import com.jidesoft.tree.StyledTreeCellRenderer;
import com.jidesoft.tree.TreeModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.JToolTip;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.plaf.TreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import ui.PlanAhead;
import ui.cmd.CommandsProcessor;
import ui.cmd.DesignCommands;
import ui.cmd.RSBCommands;
import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.coregen.IPDataWrapper;
import ui.data.coregen.IPInst;
import ui.data.design.CompositeExt;
import ui.data.design.GenerationTarget;
import ui.data.design.GenerationTargetIter;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileType;
import ui.data.experiment.ExpClusterConfMgr;
import ui.data.experiment.ExpRun;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.Filterable;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.experiment.NumJobsChooser;
import ui.dlg.option.ClusterConfigGearPanel;
import ui.dlg.settings.SettingsDialog;
import ui.dlg.settings.page.remote.SettingsRemoteHostsLSFPage;
import ui.dlg.settings.page.remote.SettingsRemoteHostsPage;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.LongTask;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.icon.HIcon;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.debug.HDebugUtils;
import ui.utils.swing.HHyperlinkLabel;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.button.HButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.HTree;
import ui.views.ProjectTab;
import ui.views.cmdhandler.VivadoSettingsCmdHandler;
import ui.views.message.cmd.MsgLongTask;
import ui.views.task.PlanAheadTab;

/**
 * Dialog that generates or resets the output products of the given sources and lets the user
 * choose the synthesis (out-of-context) mode and the run settings.
 */
public class SimpleOutputProductDialog extends BaseMsgDialog {

   /**
    * Target names that convertValueToText matches exactly to give IP synthesis and simulation
    * targets their own labels.
    */
   private static final String SYNTHESIS_TARGET = "synthesis";
   private static final String SIMULATION_TARGET = "simulation";
   /**
    * Never null once the constructor has run, because a null argument becomes an empty list. Every
    * predicate helper, the tree builder and both tasks read this list.
    */
   private List<SrcFile> m_srcFiles;
   private ProjectTab m_projTab;
   /**
    * True for generate mode, false for reset mode. It picks the title, the info text, the OK
    * caption, whether the options panel and Apply button exist, and which command GenerateLongTask
    * issues.
    */
   private boolean m_defaultToGenerate;
   /**
    * Optional callback that GenerateLongTask.endTask runs once and then clears.
    */
   private Runnable m_runAfter;
   /**
    * Distinct names of every target shown in the preview, filled by _initTreeModel and passed to
    * filesNeedGenerateTarget to decide whether anything is still out of date.
    */
   private ArrayList<String> m_allTargets = new ArrayList<String>();
   private NumJobsChooser m_jobsChooser;
   private HRadioButton m_locallyRB;
   private HRadioButton m_useLSFRB;
   private HRadioButton m_useRemoteHost;
   private HRadioButton m_generateScriptsRB;
   private HRadioButton m_doNotLaunchRB;
   private HButton     m_configureLsfButton;
   private HButton     m_configureRemoteButton;
   /**
    * Only changes the cancel button caption from "Cancel" to "Skip".
    */
   private boolean m_isAutoLaunch;
   private OutputProductTree m_outputProductTree;
   private HRadioButton m_globalSynthRB;
   private HRadioButton m_oocIpSynthRB;
   private HRadioButton m_oocBdSynthRB;
   private HRadioButton m_mixedSynthRB;
   /**
    * Baseline selection of each synthesis radio button, set when the panel is built, overridden by
    * the forced-global cases and re-taken after Apply. areSynthOptionsModified compares the
    * global, per-BD and per-IP baselines. The mixed baseline is stored but not compared.
    */
   private boolean m_defaultGlobalSynthRB;
   private boolean m_defaultOocBdSynthRB;
   private boolean m_defaultOocIpSynthRB;
   private boolean m_defaultMixedSynthRB;

   /**
    * Baseline of the run-settings buttons, taken after the saved preference has been restored. A
    * button that was never created counts as false on both sides of the comparison in
    * areRunOptionsModified.
    */
   private boolean m_onLocalHostToStart;
   private boolean m_onRemoteHostsToStart;
   private boolean m_useLSFToStart;

   /**
    * -1 stands for "no jobs chooser". areRunOptionsModified uses the same -1 fallback, so reset
    * mode, which builds no chooser, never counts as modified.
    */
   private int m_numberOfJobsToStart = -1;

   /**
    * Created only on Linux when the LSF parameter is on. Apply, OK and cleanup each remove it from
    * ExpClusterConfMgr's event listeners.
    */
   private ClusterConfigGearPanel m_clusterGearPanel;

   /**
    * Title becomes "Generate Output Products" or "Reset Output Products". Only generate mode asks
    * the base dialog for the APPLY_OK_CANCEL option type.
    */
   public SimpleOutputProductDialog(ProjectTab projectTab, List<SrcFile> srcFiles,
                                    boolean defaultToGenerate, boolean isAutoLaunch) {
      super(projectTab.getTopLevelFrame(),
            String.format("%s Output Products", defaultToGenerate ? "Generate" : "Reset"),
            defaultToGenerate ? BaseDialog.OptionType.APPLY_OK_CANCEL_OPTION : BaseDialog.OptionType.OK_CANCEL_OPTION);
      m_isAutoLaunch = isAutoLaunch;
      m_projTab = projectTab;
      // The null list is replaced before validation, so validateBdOrIp and every later predicate
      // can iterate without a null check.
      m_srcFiles = srcFiles == null ? new ArrayList<SrcFile>() : srcFiles;
      // Checked before init() so that an illegal BD/IP mix is reported before any UI is built.
      validateBdOrIp(m_srcFiles);
      m_defaultToGenerate = defaultToGenerate;
      init();
   }

   // this dialog does not support a mixed set of IP and BDs
   private void validateBdOrIp(Collection<SrcFile> srcFiles) {
      // Fails only when both kinds are present. A list holding only BDs, only IPs, or neither
      // passes.
      if (SrcFileType.containsType(srcFiles, SrcFileType.getBD()) &&
          SrcFileType.containsType(srcFiles, SrcFileType.getIP())) {
         HDebugUtils.throwIllegalArgumentException("SimpleOutputProductDialog does not support both BDs and IPs at the same time", true);
      }
   }

   @Override
   protected String getInfoText() {
      // Example: in reset mode the text reads "The following output products will be reset."
      String msg = "The following output products will be %s.";
      return String.format(msg, m_defaultToGenerate ? "generated" : "reset");
   }

   @Override
   protected Component createActionContent() {
      // Stacks the preview tree above the options panel, top to bottom.
      JPanel content = new JPanel();
      content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));

      m_outputProductTree = new OutputProductTree();
      // Filled before the tree is wrapped in SearchableView, so the searchable view starts with
      // the full set of nodes.
      _initTreeModel(m_outputProductTree);
      JPanel wrapperPanel = new JPanel(new BorderLayout());
      String tip = "Preview";
      wrapperPanel.setBorder(SwingUtils.createTitledBorderNoIndent(tip));
      SearchableView sv = new SearchableView(m_outputProductTree);
      wrapperPanel.add(SwingUtils.createPanelWithToolBar(sv.m_toolBar, sv));
      // Keeps the laid-out preferred width but fixes the height to 175 scaled for the display, so
      // a long target list scrolls inside the preview.
      wrapperPanel.setPreferredSize(new Dimension(wrapperPanel.getPreferredSize().width, SwingUtils.
                                                  scaleSize(175.0F)));
      content.add(wrapperPanel);

      JPanel optionsPanel = new JPanel();
      optionsPanel.setLayout(new BoxLayout(optionsPanel, BoxLayout.Y_AXIS));

      // Synthesis options, export settings and run settings exist only in generate mode. In reset
      // mode every radio-button field stays null, and the null-safe checks in isModified and
      // endTask rely on that.
      if (m_defaultToGenerate) {
         GridPanel synthOptionsPanel = new GridPanel(false, new Insets(0, 0, 0, 0));
         synthOptionsPanel.setBorder(SwingUtils.addTopPadding(SwingUtils.createTitledBorder("Synthesis Options")));
         boolean forBD = SrcFileType.containsType(m_srcFiles, SrcFileType.getBD());
         // some sources have no (or an unknown) out-of-context mode
         boolean hasNoOOC = hasOutOfContextMode(CompositeExt.OOC_NONE) || hasOutOfContextMode(CompositeExt.
                                                                                              OOC_UNKNOWN);
         // OOC_SINGULAR on any source. For BDs this backs the per-Block-Design choice, for IP the
         // per-IP choice.
         boolean hasOOC4BDs = hasOutOfContextMode(CompositeExt.OOC_SINGULAR);
         // OOC_HIERARCHICAL on any source, which backs the per-IP choice.
         boolean hasOOC4IPsInBds = hasOutOfContextMode(CompositeExt.OOC_HIERARCHICAL);
         // if the sources are mixed (global and ooc), default to this option
         boolean selectedMixed = (hasOOC4BDs || hasOOC4IPsInBds) && hasNoOOC;
         // For BD lists with no global source, having both SINGULAR and HIERARCHICAL sources also
         // counts as mixed. Example: one BD with OOC_SINGULAR and one with OOC_HIERARCHICAL gives
         // hasNoOOC false, so the first rule yields false and this one yields true.
         if (forBD && !selectedMixed) {
            selectedMixed = hasOOC4BDs && hasOOC4IPsInBds;
         }
         // A single group keeps the four synthesis choices mutually exclusive.
         ButtonGroup buttonGroup = new ButtonGroup();
         String caption = "Global";
         tip =
            "Synthesize the design globally. This will perform top-down synthesis on the current design. All out-of-context run files are removed as a side effect of this option.";
         m_globalSynthRB = new HRadioButton(caption, PAResourceQtoS.SimpleOutputProductDialog_SYNTHESIZE_DESIGN_GLOBALLY);
         // Removing the button from the shared ToolTipManager means it shows no tooltip on hover.
         // The same is done for each synthesis button.
         ToolTipManager.sharedInstance().unregisterComponent(m_globalSynthRB);
         buttonGroup.add(m_globalSynthRB);
         caption = "Out of context per IP";
         tip =
            "Synthesize all IP including IP contained in block designs bottom up and reuse for subsequent runs if they are unchanged. Synthesis will be individually run on each source.";
         m_oocIpSynthRB = new HRadioButton(caption, PAResourceQtoS.SimpleOutputProductDialog_SYNTHESIZE_ALL_IP_INCLUDING_IP_CONTAINED);
         buttonGroup.add(m_oocIpSynthRB);
         ToolTipManager.sharedInstance().unregisterComponent(m_oocIpSynthRB);
         caption = "Out of context per Block Design";
         tip =
            "Synthesize all IP including IP contained in block designs bottom up and reuse for subsequent runs if they are unchanged. Synthesis will be individually run on each source.";
         m_oocBdSynthRB = new HRadioButton(caption, PAResourceQtoS.SimpleOutputProductDialog_SYNTHESIZE_ALL_IP_INCLUDING_IP_CONTAINED);
         ToolTipManager.sharedInstance().unregisterComponent(m_oocBdSynthRB);
         buttonGroup.add(m_oocBdSynthRB);
         caption = "Mixed";
         tip =
            "Found sources set to out of context and global synthesis options. When synthesizing files with the global option, all out-of-context run files are removed as a side effect of this option.";
         m_mixedSynthRB = new HRadioButton(caption, PAResourceQtoS.SimpleOutputProductDialog_FOUND_SOURCES_SET_TO_OUT_OF_CONTEXT);
         ToolTipManager.sharedInstance().unregisterComponent(m_mixedSynthRB);
         buttonGroup.add(m_mixedSynthRB);
         // Each assignment inside setSelected also records the baseline. Example: BDs that are all
         // OOC_SINGULAR give global false, per-BD true, per-IP (false or (false and true)) false.
         // A plain IP with OOC_SINGULAR gives per-IP true, because forBD is false. An empty list
         // selects no button at all.
         m_globalSynthRB.setSelected(m_defaultGlobalSynthRB = hasNoOOC && !selectedMixed);
         m_oocBdSynthRB.setSelected(m_defaultOocBdSynthRB = forBD && hasOOC4BDs && !selectedMixed);
         m_oocIpSynthRB.setSelected(m_defaultOocIpSynthRB =
                                       (hasOOC4IPsInBds || (!forBD && hasOOC4BDs)) && !selectedMixed);
         m_mixedSynthRB.setSelected(m_defaultMixedSynthRB = selectedMixed);
         // Mixed is offered only when it is the computed default. The user can move away from it,
         // and endTask hides it again after Apply.
         m_mixedSynthRB.setVisible(selectedMixed);
         // Per-Block-Design makes sense only for BD sources, so it is hidden, and left out of the
         // grid below, for IP lists.
         m_oocBdSynthRB.setVisible(forBD);
         // One read-only source is enough to lock the whole group. Only the computed default stays
         // clickable, so the user cannot change the mode.
         if (isOOCModeReadOnly()) {
            // read-only OOC mode: only the selected item stays enabled
            m_globalSynthRB.setEnabled(m_globalSynthRB.isSelected());
            m_oocBdSynthRB.setEnabled(m_oocBdSynthRB.isSelected());
            m_oocIpSynthRB.setEnabled(m_oocIpSynthRB.isSelected());
            m_mixedSynthRB.setEnabled(m_mixedSynthRB.isSelected());
         }
         // y advances only for rows actually added, so a hidden button leaves no empty row in the
         // grid.
         int y = 0;
         synthOptionsPanel.addComponent(0, y++, m_globalSynthRB, true);
         synthOptionsPanel.addComponent(0, y++, m_oocIpSynthRB, true);
         if (m_oocBdSynthRB.isVisible()) {
            synthOptionsPanel.addComponent(0, y++, m_oocBdSynthRB, true);
         }
         if (m_mixedSynthRB.isVisible()) {
            synthOptionsPanel.addComponent(0, y++, m_mixedSynthRB, true);
         }
         optionsPanel.add(synthOptionsPanel);
         // Recomputes Apply's enabled state on every toggle, guarded in case there is no Apply
         // button.
         ItemListener listener = new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
               if (getApplyButton() != null) {
                  getApplyButton().setEnabled(isModified());
               }
            }
         };
         m_globalSynthRB.addItemListener(listener);
         m_oocBdSynthRB.addItemListener(listener);
         m_oocIpSynthRB.addItemListener(listener);
         m_mixedSynthRB.addItemListener(listener);

         // Decides whether the export-settings panel, which concerns only Block Design files, is
         // shown.
         boolean hasBD = Iterables.any(m_srcFiles, new Predicate<SrcFile>() {
               public boolean apply(SrcFile srcFile) {
                  return srcFile.getType().isBDType();
               }
            });

         // fall back to global synthesis if the OOC mode is not valid or IP are part of a reconfigurable module
         if (!isOOCModeValid() || (!ParamMgr.enableRMWithSubdesigns() && hasIPsInRM())) {
            // The baselines move with the forced selection, so the forced global choice does not
            // count as a user modification and Apply stays disabled for it.
            m_globalSynthRB.setSelected(true);
            m_defaultGlobalSynthRB = true;
            m_defaultOocBdSynthRB = false;
            m_defaultOocIpSynthRB = false;
            m_oocIpSynthRB.setEnabled(false);
         }

         // In the PR IP-integrator flow, BDs that sit in a reconfigurable partition's file set
         // force global synthesis and lock out the per-BD choice.
         if (ParamMgr.isPRFlowIPI() && hasBDsInRM()) {
            m_globalSynthRB.setSelected(true);
            m_defaultGlobalSynthRB = true;
            m_defaultOocBdSynthRB = false;
            m_defaultOocIpSynthRB = false;
            m_oocBdSynthRB.setEnabled(false);
         }
         
         // Shows whether the ALWAYS_EXTRACT_FILES_FOR_SYNTH preference is on (default false) and
         // adds a link that opens the settings dialog.
         if (hasBD)
         {
            GridPanel exportPanel = new GridPanel("Export Settings");
            String msg = "<html>Block Design files ";
            UserPreferences pref = UserPreferences.sharedInstance();
            boolean exportForSynth = pref.getPreference("ALWAYS_EXTRACT_FILES_FOR_SYNTH", false);
            msg += exportForSynth ? "will" : "will not";
            msg += " be exported for 3rd party synthesis <a href>modify settings</a></html>";
            // Opens the settings dialog without blocking, on its "IP" page, when the settings
            // command handler exists and can run. It then rebuilds the label from the preference
            // as it stands at that moment.
            Action launchIpOptions = new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                   // open the IP page of the settings dialog
                  PlanAheadTab paTab = SimpleOutputProductDialog.this.m_projTab.getPlanAheadTab();
                  SimpleOutputProductDialog.this.m_projTab.getProject();
                   VivadoSettingsCmdHandler commandHandler = (VivadoSettingsCmdHandler) paTab.findCommand(RDICommands.SETTINGS);
                   if (commandHandler != null && commandHandler.canRunCommand())
                   {
                      SettingsDialog settingsDialog = commandHandler.getSettingsDialog(SimpleOutputProductDialog.this);
                      settingsDialog.setModal(false);
                      settingsDialog.showDialog();
                      settingsDialog.setActivePage("IP", true);
                   }
                   // refresh the panel
                  exportPanel.getContentPanel().removeAll();
                      String msg = "<html>Block Design files ";
                      UserPreferences pref = UserPreferences.sharedInstance();
                      String tip = "Block Design files will be exported for 3rd party synthesis. Modify Settings";
                      boolean exportForSynth = pref.getPreference("ALWAYS_EXTRACT_FILES_FOR_SYNTH", false);
                      msg += exportForSynth ? "will" : "will not";
                      msg += " be exported for 3rd party synthesis <a href>modify settings</a></html>";
                  exportPanel.addComponent(0, 0, new HHyperlinkLabel(msg, PAResourceQtoS.SimpleOutputProductDialog_BLOCK_DESIGN_FILES_WILL_BE_EXPORTED, this),
                        true);
                   exportPanel.revalidate();
                }
            };
            tip = "Export Settings Details";
            exportPanel.addComponent(0, 0, new HHyperlinkLabel(msg, PAResourceQtoS.SimpleOutputProductDialog_EXPORT_SETTINGS_DETAILS, launchIpOptions),
                  true);
            optionsPanel.add(exportPanel);
         }

         optionsPanel.add(Box.createVerticalStrut(6));
         // Created before the run panels because both panel builders place it next to the
         // local-host button.
         m_jobsChooser = new NumJobsChooser(false);
         // A stored value below 1 counts as unset. Example: no preference on an 8-CPU machine
         // gives 8 / 2 = 4 jobs, and a 1-CPU machine gives 1.
         int defaultCpuCount =
            UserPreferences.sharedInstance().getPreference("LAUNCH_NUM_JOBS", -1);
         int totalCpuCount = Runtime.getRuntime().availableProcessors();
         if (defaultCpuCount < 1) {
            defaultCpuCount = (totalCpuCount == 1) ? 1 : (totalCpuCount / 2);
         }
         m_jobsChooser.loadPreferences(defaultCpuCount);

         m_jobsChooser.addItemListener(new ItemListener() {
               public void itemStateChanged(ItemEvent e) {
                  if (getApplyButton() != null) {
                     getApplyButton().setEnabled(isModified());
                  }
               }
            });

         // Diskless projects get no run-settings panel, so the run buttons stay null, the jobs
         // chooser is never placed, and their baselines fall back to false.
         if (!m_projTab.getProject().isDiskless()) {
            // Linux with the LSF parameter gets the full panel with remote-host and cluster rows.
            // Every other case gets local host, scripts only and do not launch.
            if (HSystem.isLinux() && ParamMgr.isUseLSF()) {
               optionsPanel.add(createJobsOptionsPanel());
            } else {
               optionsPanel.add(createNoLsfOptionsPanel());
            }
         }
         
         // Taken after the panel builders have restored the saved choice with doClick, so the
         // restored choice is not seen as a change.
         m_numberOfJobsToStart = m_jobsChooser.getValue();
         m_onLocalHostToStart = (m_locallyRB != null) ? m_locallyRB.isSelected() : false;
         m_onRemoteHostsToStart = (m_useRemoteHost != null) ? m_useRemoteHost.isSelected() : false;
         m_useLSFToStart = (m_useLSFRB != null) ? m_useLSFRB.isSelected() : false;

         // disable all synthesis options if there are locked IPs
         if (bdHasUserLockedIPs())
         {
            // onApply and GenerateLongTask also skip setOutOfContextMode when locked IPs exist, so
            // the disabled choice is never written.
            m_globalSynthRB.setEnabled(false);
            m_oocBdSynthRB.setEnabled(false);
            m_oocIpSynthRB.setEnabled(false);
            m_mixedSynthRB.setEnabled(false);
         }
         
         // in non-project mode, disable the run options
         checkForNonProjectMode();
      }
      optionsPanel.add(Box.createVerticalStrut(10));
      content.add(optionsPanel, BorderLayout.SOUTH);
      return content;
   }

   /**
    * Public so it can be re-run. Each step skips a button that was never created, so it does
    * nothing harmful when the run panel is absent.
    */
   public void checkForNonProjectMode()
   {
	   if (m_projTab.getProject().isDiskless())
	   {
	       if (m_doNotLaunchRB != null) {
	           // doClick, rather than setSelected, fires the action listeners so the jobs chooser
	           // and the Apply state follow the forced choice.
	           m_doNotLaunchRB.doClick();
	        }
	       
	       if (m_locallyRB != null) {
	           m_locallyRB.setEnabled(false);
           }
	       
	       if (m_useRemoteHost != null) {
	           m_useRemoteHost.setEnabled(false);
	       }
	       
	       if (m_useLSFRB != null) {
	           m_useLSFRB.setEnabled(false);
	       }
	       
	       if (m_generateScriptsRB != null) {
	           m_generateScriptsRB.setEnabled(false);
	       }
	   }
	   else
	   {
	       // For a project with a disk, enables every run button that exists, undoing an earlier
	       // diskless call.
	       if (m_doNotLaunchRB != null)
	           m_doNotLaunchRB.setEnabled(true);
	       
	       // The local-host option is enabled whenever the project is not diskless, and the
	       // restored preference stays selected.
	       if (m_locallyRB != null)
	           m_locallyRB.setEnabled(true);
	       
	       if (m_useRemoteHost != null)
	           m_useRemoteHost.setEnabled(true);
	       
	       if (m_useLSFRB != null)
	           m_useLSFRB.setEnabled(true);
	       
	       if (m_generateScriptsRB != null)
	           m_generateScriptsRB.setEnabled(true);
	   }
   }
   /**
    * True when at least one source has exactly this mode. An empty list gives false.
    */
   private boolean hasOutOfContextMode(final int mode) {
      return Iterables.any(m_srcFiles, new Predicate<SrcFile>() {
            public boolean apply(SrcFile srcFile) {
               return srcFile.getOutOfContextMode() == mode;
            }
         });
   }

   /**
    * Collections2.filter returns a live view, so later changes to m_srcFiles show through in the
    * result.
    */
   private Collection<SrcFile> getFilesWithOocMode(final int mode) {
      return Collections2.filter(m_srcFiles, new Predicate<SrcFile>() {
            public boolean apply(SrcFile srcFile) {
               return srcFile.getOutOfContextMode() == mode;
            }
         });
   }

   /**
    * True only in a PR-flow project, for an IP source whose file set name the partition manager
    * knows. A source with no file set is skipped.
    */
   private boolean hasIPsInRM() {
      return Iterables.any(m_srcFiles, new Predicate<SrcFile>() {
            public boolean apply(SrcFile srcFile) {
               return m_projTab.getProject().isPRFlow() && srcFile.getType().isIpType() && srcFile.getFileSet() != null &&
                  m_projTab.getProject().getPartitionMgr().findFileSet(srcFile.getFileSet().getName()) != null;
            }
         });
   }

   /**
    * Same test as hasIPsInRM, but for BD sources.
    */
   private boolean hasBDsInRM() {
      return Iterables.any(m_srcFiles, new Predicate<SrcFile>() {
            public boolean apply(SrcFile srcFile) {
               return m_projTab.getProject().isPRFlow() && srcFile.getType().isBDType() && srcFile.getFileSet() != null &&
                  m_projTab.getProject().getPartitionMgr().findFileSet(srcFile.getFileSet().getName()) != null;
            }
         });
   }
   
   private boolean isOOCModeReadOnly() {
      return Iterables.any(m_srcFiles, new Predicate<SrcFile>() {
            public boolean apply(SrcFile srcFile) {
               return srcFile.isOOCModeReadOnly();
            }
         });
   }

   /**
    * Iterables.all is true for an empty list, so no sources counts as a valid mode.
    */
   private boolean isOOCModeValid() {
      return Iterables.all(m_srcFiles, new Predicate<SrcFile>() {
            public boolean apply(SrcFile srcFile) {
               return srcFile.isOOCModeValid();
            }
         });
   }
   
   //
   // has a block design with user locked IPs
   //
   private boolean bdHasUserLockedIPs()
   {
       Project p = m_projTab.getProject();
       for (SrcFile src : m_srcFiles)
       {
           if ((src != null) && (src.getType().isBDType()) && (RSBCommands.hasUserLockedIPs(p, src)))
               return true;
       }
       
       return false;
   }

   
   /**
    * Run settings without remote or cluster rows: local host with the jobs chooser beside it,
    * scripts only, and do not launch, all in one button group.
    */
   private JPanel createNoLsfOptionsPanel() {
      final GridPanel noLsfPanel = new GridPanel();
      noLsfPanel.setBorder(new HTitledBorder("Run Settings"));

      ButtonGroup grp = new ButtonGroup();

      int gridy = 0;
      this.m_locallyRB = new HRadioButton("On local host: ", true, PAResourceQtoS.SimpleOutputProductDialog_ON_LOCAL_HOST);
      this.m_locallyRB.setMnemonic('L');
      grp.add(this.m_locallyRB);
      noLsfPanel.addComponent(0, gridy, this.m_locallyRB, false);
      noLsfPanel.addComponent(1, gridy++, this.m_jobsChooser, false);

      this.m_generateScriptsRB = new HRadioButton("Generate scripts only", true, PAResourceQtoS.SimpleOutputProductDialog_GENERATE_SCRIPTS_ONLY);
      this.m_generateScriptsRB.setMnemonic('G');
      grp.add(this.m_generateScriptsRB);
      noLsfPanel.addComponent(0, gridy++, this.m_generateScriptsRB, false);

      this.m_doNotLaunchRB = new HRadioButton("Do not launch", true, PAResourceQtoS.SimpleOutputProductDialog_DO_NOT_LAUNCH);
      this.m_doNotLaunchRB.setMnemonic('O');
      grp.add(this.m_doNotLaunchRB);
      noLsfPanel.addComponent(0, gridy++, this.m_doNotLaunchRB, false);
      
      // One shared listener keeps the jobs chooser and Apply in step with whichever run button is
      // clicked.
      UpdateConfigButtonsListener actionListener = new UpdateConfigButtonsListener();
      this.m_locallyRB.addActionListener(actionListener);
      this.m_generateScriptsRB.addActionListener(actionListener);
      this.m_doNotLaunchRB.addActionListener(actionListener);

      // Restores the last run choice. GENERATE_SCRIPTS wins over DO_NOT_LAUNCH, and local host is
      // the fallback when neither is set. doClick fires the listener, so the chooser's enabled
      // state matches from the start.
      if (UserPreferences.sharedInstance().getPreference("GENERATE_SCRIPTS", false)){
         this.m_generateScriptsRB.doClick();
      } else if(UserPreferences.sharedInstance().getPreference("DO_NOT_LAUNCH", false)){
         this.m_doNotLaunchRB.doClick();
      } else{
         this.m_locallyRB.doClick();
      }
      return noLsfPanel;
   }

   /**
    * The jobs chooser is enabled only for the local-host choice. On Linux each configure button
    * and the gear panel follow their own radio button. Apply is refreshed at the end.
    */
   private class UpdateConfigButtonsListener implements ActionListener {
      public void actionPerformed(ActionEvent e) {
          // Assumes m_locallyRB exists, which holds because only the two panel builders attach
          // this listener, and both create it.
          m_jobsChooser.setEnabled(m_locallyRB.isSelected());
         if (HSystem.isLinux()) {
            if (m_configureRemoteButton!=null) {
               m_configureRemoteButton.setEnabled(m_useRemoteHost.isSelected());
            }
            if (ParamMgr.isUseLSF() && m_configureLsfButton !=null) {
                m_configureLsfButton.setEnabled(m_useLSFRB.isSelected());
                m_clusterGearPanel.setComponentsEnabled(m_useLSFRB.isSelected());
            }
         }
         if (getApplyButton() != null) {
            getApplyButton().setEnabled(isModified());
         }
      }
   }

   /**
    * Full run-settings grid: each row puts the radio button in column 0, its companion control in
    * column 1 and a gap in column 2.
    */
   private JPanel createJobsOptionsPanel() {
      GridPanel gp = new GridPanel();
      int gridy = 0;
      ButtonGroup grp = new ButtonGroup();
      this.m_locallyRB = new HRadioButton("On local host: ", true, PAResourceQtoS.SimpleOutputProductDialog_ON_LOCAL_HOST);
      this.m_locallyRB.setMnemonic('L');
      grp.add(this.m_locallyRB);
      gp.addComponent(0, gridy, this.m_locallyRB, false);
      gp.addComponent(1, gridy, this.m_jobsChooser, false);
      gp.addGap(2, gridy);
      gridy++;
      // The remote-host and cluster rows are built only on Linux.
      if (HSystem.isLinux()) {
         
         this.m_useRemoteHost = new HRadioButton("On remote hosts", PAResourceQtoS.SimpleOutputProductDialog_ON_REMOTE_HOSTS);
         this.m_useRemoteHost.setMnemonic('R');
         grp.add(this.m_useRemoteHost);
         
         HResourceUtils.ms_tipUseCaption = "Configure Remote Hosts for jobs";
         this.m_configureRemoteButton = new HButton("Configure Hosts", PAResourceQtoS.SimpleOutputProductDialog_CONFIGURE_HOSTS);
         this.m_configureRemoteButton.setMnemonic('H');
         this.m_configureRemoteButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
               VivadoSettingsCmdHandler commandHandler = (VivadoSettingsCmdHandler) m_projTab.findCommand(RDICommands.SETTINGS);
               if (commandHandler != null && commandHandler.canRunCommand()) {
                  SettingsDialog settingsDialog = commandHandler.getSettingsDialog(SimpleOutputProductDialog.this);
                  settingsDialog.setModal(false);
                  settingsDialog.showDialog();
                  SettingsRemoteHostsPage page = (SettingsRemoteHostsPage)
                     settingsDialog.getPageFromPageTitle("Remote Hosts");
                  settingsDialog.setActivePage(page);
               }
            }
         });
         // Starts disabled. UpdateConfigButtonsListener enables it once the remote-host button is
         // selected.
         m_configureRemoteButton.setEnabled(false);
         
         gp.addComponent(0, gridy, this.m_useRemoteHost, false);
         gp.addComponent(1, gridy, this.m_configureRemoteButton, false);
         gp.addGap(2, gridy);
         gridy++;
         
         if (ParamMgr.isUseLSF()) {
            this.m_useLSFRB = new HRadioButton("Use LSF: ", PAResourceQtoS.SimpleOutputProductDialog_USE_LSF);
            // With cluster config on, the cluster button gets a new caption and the gear panel
            // takes the place of the Configure LSF button in its row.
            if (ParamMgr.isClusterConfigEnabled()) {
               m_useLSFRB.setText("Launch runs on Cluster", PAResourceQtoS.SimpleOutputProductDialog_LAUNCH_RUNS_ON_CLUSTER);
            }
            this.m_useLSFRB.setMnemonic('S');
            grp.add(this.m_useLSFRB);
            HResourceUtils.ms_tipUseCaption = "Configure LSF for jobs";
            this.m_configureLsfButton = new HButton("Configure LSF", PAResourceQtoS.SimpleOutputProductDialog_CONFIGURE_LSF);
            this.m_configureLsfButton.setMnemonic('F');
            this.m_configureLsfButton.addActionListener(new ActionListener() {
               @Override
               public void actionPerformed(ActionEvent e) {
                  VivadoSettingsCmdHandler commandHandler = (VivadoSettingsCmdHandler) m_projTab.findCommand(RDICommands.SETTINGS);
                  if (commandHandler != null && commandHandler.canRunCommand()) {
                     SettingsDialog settingsDialog = commandHandler.getSettingsDialog(SimpleOutputProductDialog.this);
                     settingsDialog.setModal(false);
                     settingsDialog.showDialog();
                     SettingsRemoteHostsLSFPage page = (SettingsRemoteHostsLSFPage)
                        settingsDialog.getPageFromPageTitle(SettingsRemoteHostsLSFPage.getPagePath());
                     settingsDialog.setActivePage(page);
                  }
               }
            });
                    
            m_clusterGearPanel = new ClusterConfigGearPanel(this, m_projTab);
            gp.addComponent(0, gridy, this.m_useLSFRB, false);
            if (ParamMgr.isClusterConfigEnabled() && m_clusterGearPanel != null) {
               gp.addComponent(1, gridy, m_clusterGearPanel, true);
               // Enabled only while the cluster choice is selected, the same rule the listener
               // applies later.
               m_clusterGearPanel.setComponentsEnabled(m_useLSFRB.isSelected());
            } else {
               gp.addComponent(1, gridy, this.m_configureLsfButton, false);
            }
            gp.addGap(2, gridy);
            gridy++;
         }
      }

      // Scripts-only and do-not-launch rows end the grid on every platform.
      this.m_generateScriptsRB = new HRadioButton("Generate scripts only", true, PAResourceQtoS.SimpleOutputProductDialog_GENERATE_SCRIPTS_ONLY);
      this.m_generateScriptsRB.setMnemonic('G');
      grp.add(this.m_generateScriptsRB);
      gp.addComponent(0, gridy++, this.m_generateScriptsRB, false);

      this.m_doNotLaunchRB = new HRadioButton("Do not launch", true, PAResourceQtoS.SimpleOutputProductDialog_DO_NOT_LAUNCH);
      this.m_doNotLaunchRB.setMnemonic('O');
      grp.add(this.m_doNotLaunchRB);
      gp.addComponent(0, gridy++, this.m_doNotLaunchRB, false);

      UpdateConfigButtonsListener actionListener = new UpdateConfigButtonsListener();
      this.m_useLSFRB.addActionListener(actionListener);
      this.m_useRemoteHost.addActionListener(actionListener);
      this.m_locallyRB.addActionListener(actionListener);
      this.m_generateScriptsRB.addActionListener(actionListener);
      this.m_doNotLaunchRB.addActionListener(actionListener);

      // Priority order: LAUNCH_LSF, then LAUNCH_REMOTELY, then GENERATE_SCRIPTS, then
      // DO_NOT_LAUNCH, else local host. Example: with LAUNCH_REMOTELY and GENERATE_SCRIPTS both
      // true, remote hosts is selected.
      if (UserPreferences.sharedInstance().getPreference("LAUNCH_LSF", false)){
         this.m_useLSFRB.doClick();
      } else if(UserPreferences.sharedInstance().getPreference("LAUNCH_REMOTELY", false)){
         this.m_useRemoteHost.doClick();
      }else if(UserPreferences.sharedInstance().getPreference("GENERATE_SCRIPTS", false)){
              this.m_generateScriptsRB.doClick();
      }else if(UserPreferences.sharedInstance().getPreference("DO_NOT_LAUNCH", false)){
         this.m_doNotLaunchRB.doClick();
       }else{
         this.m_locallyRB.doClick();
      }

      gp.setBorder(new HTitledBorder("Run Settings"));
      return gp;
   }

   /**
    * Panel with an enable checkbox and a directory chooser. shouldExport and getPath give the
    * caller the choice and the path.
    */
   public static class ExportDirPanel extends JPanel {

      private HCheckBox m_enableCB;
      private HFileChooserPanel m_dirChooser;
      private Project m_project;

      public ExportDirPanel(Project project, String enableCaption, boolean enable, String dir) {
         m_project = project;
         int indent = 20;
         String tip = "Export";
         m_enableCB = new HCheckBox(enableCaption, enable, PAResourceQtoS.SimpleOutputProductDialog_EXPORT);
         JPanel enablePanel = new JPanel();
         enablePanel.setLayout(new BoxLayout(enablePanel, BoxLayout.X_AXIS));
         enablePanel.add(m_enableCB);
         enablePanel.add(Box.createHorizontalGlue());
         final HLabel label = new HLabel("Dir:", 10);
         label.setBorder(SwingUtils.createEmptyBorder(0, indent, 0, 0));
         JPanel labelPanel = new JPanel();
         labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.X_AXIS));
         labelPanel.add(label);
         labelPanel.add(Box.createHorizontalGlue());

         tip = "Select Directory";
         m_dirChooser = new HFileChooserPanel(null, null, dir, false, true, PAResourceQtoS.SimpleOutputProductDialog_SELECT_DIRECTORY);
         m_dirChooser.setMaximumSize(new Dimension(Short.MAX_VALUE, m_dirChooser.getPreferredSize().height));
         m_dirChooser.setColumns(10);
         JPanel dirChooserPanel = new JPanel(new BorderLayout());
         dirChooserPanel.add(label, BorderLayout.WEST);
         dirChooserPanel.add(m_dirChooser);

         setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
         add(enablePanel);
         add(dirChooserPanel);
         // Checking the box fills an empty directory field with the project directory. The label
         // and chooser are enabled only while the box is checked.
         m_enableCB.addItemListener(new ItemListener() {
               public void itemStateChanged(ItemEvent e) {
                  label.setEnabled(m_enableCB.isSelected());
                  if (m_enableCB.isSelected()) {
                     if (!Strings.isValid(m_dirChooser.getDirectoryName(false))) {
                        m_dirChooser.setDirectoryName(m_project.getDirectoryName());
                     }
                  }
                  m_dirChooser.setEnabled(m_enableCB.isSelected());
               }
            });
         // Sets the initial enabled state directly, because the item listener fires only on later
         // changes.
         label.setEnabled(m_enableCB.isSelected());
         m_dirChooser.setEnabled((m_enableCB.isSelected()));
      }

      public boolean shouldExport() {
         return m_enableCB.isSelected();
      }

      public String getPath() {
         return m_dirChooser.getFileName();
      }
   }


   /**
    * Rebuilds the tree: one node per source, with one child per visible target. The expanded state
    * is saved before clearing and restored afterwards, except that a single source is always fully
    * expanded.
    */
   private void _initTreeModel(OutputProductTree outputProductTree) {
      outputProductTree.saveExpandedState();
      // Root node of target tree. All of its children are top selected design files.
      outputProductTree.clearTree();
      DefaultTreeModel treeModel = outputProductTree.getActualTreeModel();
      for (SrcFile srcFile : m_srcFiles) {
         DefaultMutableTreeNode srcFileNode = new DefaultMutableTreeNode(srcFile);
         ((DefaultMutableTreeNode) treeModel.getRoot()).add(srcFileNode);

         // Targets come from the source's composite file, so each source lists only its own
         // targets.
         GenerationTargetIter targetIter = srcFile.getCompositeFile().getGenerationTargetsIter();
         while (targetIter.hasNext()) {
            GenerationTarget generationTarget = targetIter.next();
            // filter out any targets that should be invisible to the user
            if (generationTarget.isHiddenInGui()) {
               continue;
            }
            // for reset, filter out targets that are already reset
            if (m_defaultToGenerate ? false : CompositeExt.GenerationState.getType(generationTarget.getState()) == CompositeExt.GenerationState.RESET) {
               continue;
            }
            // Each name is recorded once. Example: two IPs that both have a "synthesis" target add
            // a single entry.
            if (!m_allTargets.contains(generationTarget.getName())) {
               m_allTargets.add(generationTarget.getName());
            }
            DefaultMutableTreeNode targetNode = new DefaultMutableTreeNode(generationTarget);
            srcFileNode.add(targetNode);
         }
      }
      // Nodes were added to the node objects directly rather than through the model's insert
      // methods, so the model must be told its structure changed.
      treeModel.nodeStructureChanged((DefaultMutableTreeNode) treeModel.getRoot());
      if (m_srcFiles.size() == 1) {
         outputProductTree.expandAll();
      } else {
         outputProductTree.restoreExpandedState();
      }
      // Refreshes the tree's UI so the rebuilt nodes are drawn.
      outputProductTree.updateUI();
   }

   /**
    * The base dialog handles Apply first. In reset mode nothing more happens, because no synthesis
    * or run options exist.
    */
   protected void onApply() {
      super.onApply();
      // synthesis options only exist when generating
      if (m_defaultToGenerate){
          LongTask task = new LongTask() {
          public String getTaskTitle() {
             return "Apply Synthesis Option";
          }

          public String getTaskInitialMessage() {
             return "Applying synthesis option...";
          }

          public boolean canCancelTask() {
             return false;
          }

          public void runTask() throws CommandFailedException {
             // Apply stores the run choice and job count as well, and detaches the gear panel
             // listener as OK does.
             if (m_defaultToGenerate) {
                 saveUseLSFPref();
                 m_jobsChooser.savePreferences();
                 if ( m_clusterGearPanel != null) {
                    ExpClusterConfMgr.sharedInstance().removeEventListener(m_clusterGearPanel);
                 }
             }
             // apply OOC mode changes
             if (m_mixedSynthRB == null || !m_mixedSynthRB.isSelected()) {
                // default to global
                if (!bdHasUserLockedIPs())
                {
                    // Mapping: per Block Design becomes OOC_SINGULAR, per IP becomes
                    // OOC_HIERARCHICAL, and global becomes OOC_NONE. Mixed leaves every source's
                    // own mode untouched.
                    int mode = CompositeExt.OOC_NONE;
                    if (m_oocBdSynthRB.isSelected()) {
                       mode = CompositeExt.OOC_SINGULAR;
                    } else if (m_oocIpSynthRB.isSelected()) {
                       mode = CompositeExt.OOC_HIERARCHICAL;
                     }
                    DesignCommands.setOutOfContextMode(m_projTab.getProject(),  m_srcFiles, mode);                    
                }
              }
                    
          }

          // Takes the applied selections as the new baselines, so isModified is false until the
          // user changes something again.
          public void endTask(int eState) {
             m_defaultGlobalSynthRB = m_globalSynthRB != null &&
                m_globalSynthRB.isSelected();
             m_defaultOocBdSynthRB = m_oocBdSynthRB != null &&
                m_oocBdSynthRB.isSelected();
             m_defaultOocIpSynthRB = m_oocIpSynthRB != null &&
                m_oocIpSynthRB.isSelected();
             m_defaultMixedSynthRB = m_mixedSynthRB != null &&
                m_mixedSynthRB.isSelected();
             // Mixed only described the starting state, so it is hidden after Apply and the layout
             // is revalidated.
             if (m_mixedSynthRB != null) {
                    m_mixedSynthRB.setVisible(false);
                    SimpleOutputProductDialog.this.revalidate();
             }
             
             m_onLocalHostToStart = (m_locallyRB != null) ? m_locallyRB.isSelected() : false;
             m_onRemoteHostsToStart = (m_useRemoteHost != null) ? m_useRemoteHost.isSelected() : false;
             m_useLSFToStart = (m_useLSFRB != null) ? m_useLSFRB.isSelected() : false;
             m_numberOfJobsToStart = (m_jobsChooser != null) ? m_jobsChooser.getValue() : -1;
             
             // nothing is left to apply until the options change again
             getApplyButton().setEnabled(false);
             // Reinstalling the same tree UI makes it recompute its rows, so labels that depend on
             // the OOC mode show the new mode.
             TreeUI treeUi = m_outputProductTree.getUI();
             m_outputProductTree.setUI(null);
             m_outputProductTree.setUI(treeUi);
          }

          public boolean isIndeterminate() {
             return false;
          }

          public boolean showProgressBarImmediately() {
             return false;
          }
           };
           new ProgressDialog(task).startLongTask();
      }

   }

   /**
    * Apply exists only in generate mode. OK is captioned "Generate" or "Reset", and cancel reads
    * "Skip" when auto-launched.
    */
   protected void addReplyPanelButtons(JPanel replyPanel) {
      if (m_defaultToGenerate) {
         String tip = "Apply options and dismiss dialog without generating output products";
         this.m_applyButton = createButton("Apply", PAResourceQtoS.SimpleOutputProductDialog_APPLY_OPTIONS_AND_DISMISS_DIALOG_WITHOUT);
         this.m_applyButton.setActionCommand("apply");
      }
      String tip = "Generate output products immediately.";
      tip = "Reset output products";
      m_okButton =
         createButton(m_defaultToGenerate ? "Generate" : "Reset",
                      m_defaultToGenerate ? PAResourceQtoS.SimpleOutputProductDialog_GENERATE_OUTPUT_PRODUCTS_IMMEDIATELY : PAResourceQtoS.SimpleOutputProductDialog_RESET_OUTPUT_PRODUCTS);
      m_okButton.setActionCommand("ok");
      tip = "Close the dialog; unsaved changes will be lost and no commands will be run";
      this.m_cancelButton = createButton(m_isAutoLaunch ? "Skip" : "Cancel", PAResourceQtoS.SimpleOutputProductDialog_CLOSE_DIALOG_UNSAVED_CHANGES_WILL);
      this.m_cancelButton.setActionCommand("cancel");

      List<AbstractButton> buttons = new ArrayList<AbstractButton>(3);
      if (this.m_applyButton != null) {
         this.m_applyButton.addActionListener(this);
         this.m_applyButton.setDefaultCapable(true);
         // OK is made the default afterwards, and the later setDefaultButton call wins, so Enter
         // triggers OK even when Apply exists.
         getRootPane().setDefaultButton(this.m_applyButton);
         buttons.add(this.m_applyButton);
         replyPanel.add(this.m_applyButton);
      }
      this.m_okButton.addActionListener(this);
      this.m_okButton.setDefaultCapable(true);
      getRootPane().setDefaultButton(this.m_okButton);
      buttons.add(this.m_okButton);
      replyPanel.add(this.m_okButton);

      this.m_cancelButton.addActionListener(this);
      buttons.add(this.m_cancelButton);
      replyPanel.add(this.m_cancelButton);
      // Sizes the buttons together, which is why each one was collected into this list.
      processReplyButtonsPreferredSize(buttons);
      if (m_applyButton != null) {
         // Starts disabled in practice, since the baselines were taken from the selections when
         // the panel was built.
         m_applyButton.setEnabled(isModified());
      }
   }

   /**
    * Order matters: save preferences, check for simulation mismatches, run the base OK, skip when
    * nothing needs doing, then start GenerateLongTask, which reads the preferences saved here.
    */
   public void onOK() {
      if(m_defaultToGenerate){
          saveUseLSFPref();
          m_jobsChooser.savePreferences();
          if ( m_clusterGearPanel != null) {
             ExpClusterConfMgr.sharedInstance().removeEventListener(m_clusterGearPanel);
          }
      }
      // Display Simulation Model Incompatibility dialog for IP
      String currentSimLanguage = m_projTab.getProject().getTargetSimulationLanguage();
      // Only the exact string "Mixed" counts as a mixed-language simulator setting.
      boolean isMixed = currentSimLanguage.equals("Mixed");
      ArrayList<SrcFile> mismatchFiles = new ArrayList<SrcFile>();
      for (SrcFile srcFile : m_srcFiles) {
        if (srcFile.getType().isIpType()) {
          CompositeExt compositeFile = srcFile.getCompositeFile();
          // An IP source with no IP instance in the project is skipped.
          IPInst ipInst = _getProjectTab().getProject().getIPMgr().findIPInst(srcFile);
          if (ipInst == null) {
           continue;
          }
          IPDataWrapper ipData = IPDataWrapper.processIPData(ipInst.getIPData());
          boolean supportsOOC = ipData != null && ipData.supportsOutOfContextSynthesis(CompositeExt.OOC_SINGULAR);
          // Flagged when the IP produces no checkpoint by default, has no behavioral simulation
          // model, the language is not Mixed, and the IP could run OOC. The warning text suggests
          // turning on OOC for such IP to get a structural netlist.
          if (!compositeFile.generateCheckpointByDefault() && !compositeFile.isBehavioralSimulationSupported() && !isMixed  && supportsOOC) {
           mismatchFiles.add(srcFile);
          }         
        }
      }
      if (mismatchFiles.size() > 0) {
        String tip = "Simulation Model Incompatibility";
        int result = HOptionPane.showConfirmDialog(this, createWarningDialogContent(mismatchFiles), "Simulation Model Incompatibility", JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
        // Anything but OK, including closing the warning, returns before super.onOK, so nothing is
        // generated or reset.
        if (result != JOptionPane.OK_OPTION) {
         return;
        }
      }
      if (checkBackgroundProgressBar()) return;
      super.onOK();
      if (m_projTab != null && m_projTab.getProject() != null) {
         // The up-to-date shortcut applies only when no option changed. If options changed, the
         // task runs so it can apply them.
         if (!isModified() && m_defaultToGenerate) {
             // nothing to run when all output products are already up-to-date
             if (!m_projTab.getProject().getFileMgr().filesNeedGenerateTarget(m_srcFiles, m_allTargets)) {
                 String msg = "Generate of output products did not run again as all output products were previously generated and up-to-date.";
                 HOptionPane.showMessageDialog(_getProjectTab().getTopLevelFrame(), msg, "Generate Output Products", JOptionPane.INFORMATION_MESSAGE);
                 cleanup();
                 return;
             }
         }
          // The task is built for the project's PlanAhead tab, so its message listener and event
          // handling belong to that tab.
          ProgressDialog dialog = new ProgressDialog(_getProjectTab().getTopLevelFrame(), new GenerateLongTask(m_projTab.getPlanAheadTab()), true, !HSystem.isCommandRunning());
          dialog.startLongTask();
      }
   }

   public void onCancel() {
      super.onCancel();
      cleanup();
   }

   /**
    * Also called from the up-to-date path in onOK and at the end of GenerateLongTask. It detaches
    * the gear panel, cleans up the tree, and then runs the base cleanup.
    */
   public void cleanup() {
       if ( m_clusterGearPanel != null) {
          ExpClusterConfMgr.sharedInstance().removeEventListener(m_clusterGearPanel);
       }
       m_outputProductTree.cleanup();
       super.cleanup();
   }

   /**
    * Stores each run choice as a boolean, which the panel builders read back in priority order.
    * Local host is not stored because it is the fallback when every flag is false.
    */
   private void saveUseLSFPref(){
      UserPreferences pref=UserPreferences.sharedInstance();
      if (HSystem.isLinux()) {
          
          if (this.m_useRemoteHost!=null) {
              pref.setPreference("LAUNCH_REMOTELY", this.m_useRemoteHost.isSelected());
          }
          
          if (ParamMgr.isUseLSF() && this.m_useLSFRB!=null) {
              pref.setPreference("LAUNCH_LSF",this.m_useLSFRB.isSelected());
              if (ParamMgr.isClusterConfigEnabled() && this.m_clusterGearPanel!=null) {
                  this.m_clusterGearPanel.saveClusterConfPref(pref);
              }
          }
      }
      if (this.m_generateScriptsRB!=null) {
         pref.setPreference("GENERATE_SCRIPTS", this.m_generateScriptsRB.isSelected());
      }
      if (this.m_doNotLaunchRB!=null) {
         pref.setPreference("DO_NOT_LAUNCH", this.m_doNotLaunchRB.isSelected());
      }
   }

   /**
    * Mixed has no comparison of its own, but choosing it deselects the others. Example: with a
    * global baseline, picking Mixed makes global differ, so the dialog counts as modified.
    */
   private boolean isModified() {
      return areSynthOptionsModified() || areRunOptionsModified();
   }

   private boolean areSynthOptionsModified() {
      return m_defaultGlobalSynthRB != (m_globalSynthRB != null && m_globalSynthRB.isSelected()) ||
             m_defaultOocBdSynthRB != (m_oocBdSynthRB != null && m_oocBdSynthRB.isSelected()) ||
             m_defaultOocIpSynthRB != (m_oocIpSynthRB != null && m_oocIpSynthRB.isSelected());
   }

   /**
    * A missing button counts as false, and a missing chooser as -1, matching how the baselines
    * were taken.
    */
   private boolean areRunOptionsModified() {
      return m_onLocalHostToStart != ((m_locallyRB != null) ? m_locallyRB.isSelected() : false) ||
             m_onRemoteHostsToStart != ((m_useRemoteHost != null) ? m_useRemoteHost.isSelected() : false) ||
             m_useLSFToStart != ((m_useLSFRB != null) ? m_useLSFRB.isSelected() : false) || 
             m_numberOfJobsToStart != ((m_jobsChooser != null) ? m_jobsChooser.getValue() : -1);
   }

   // check the ProjectTab to make sure it still exists and return a new one if not
   private ProjectTab _getProjectTab() {
      if (m_projTab.getProject() != null) {
         return m_projTab;
      } else {
         m_projTab = PlanAhead.sharedInstance().getFirstActiveProjectTab();
         return m_projTab;
      }
   }

   /**
    * The callback runs after generation or reset finishes, not when the dialog is cancelled.
    */
   public void setRunAfter(Runnable runAfter) {
      m_runAfter = runAfter;
   }
   
   /**
    * Warning layout: an explanation, one row per flagged IP with its small icon, a hint about OOC,
    * and a question that names generation or reset.
    */
   private JComponent createWarningDialogContent(ArrayList<SrcFile> mismatchedFiles) {
      GridPanel content = new GridPanel();
      int gridy = 0;
      String txt = "The Project's Simulator Language setting and the behavioral simulation model language of the following IP are incompatible. The behavioral simulation may fail to elaborate.";
      content.createMultiLinePanel(0, gridy++, null, txt, true);
      for (SrcFile mismatchedFile : mismatchedFiles) {
        content.createLabel(0, gridy++, mismatchedFile.getName(), mismatchedFile.getIcon().getSmallIcon(), true);
      }
      txt = "Turn on Out-of-context settings for the IP listed above to automatically use a structural simulation netlist model instead.";
      content.createMultiLinePanel(0, gridy++, null, txt, true);
      content.createLabel(0, gridy++, "Are you sure you want to continue " + ((m_defaultToGenerate) ? "generation?" : "reset?"), true);
      JPanel returnPanel = new JPanel(new BorderLayout(5, 5));
      returnPanel.add(content);
      return returnPanel;
   }

   /**
    * Listens for Tcl events from construction until endTask removes every listener, and uses them
    * to build the completion message.
    */
   private class GenerateLongTask extends MsgLongTask implements HTclEventListener {
         private static final String WAITING_STRING = "(Waiting for Tcl Command)";
         private ArrayList<ExpRun> m_runs = new ArrayList<ExpRun>();
         /**
          * Counts OOC_IP_CACHE_USED events, one per IP that reused cached synthesis data.
          */
         private int m_cacheIPs = 0;

         private GenerateLongTask(PlanAheadTab tab) {
            super(tab);
            addMsgListener(true);
            // track launched runs and IP that reuse cached synthesis data
            HTclEventBroker.sharedInstance().addListener(RDITclEventType.RUN_LAUNCH, m_projTab.getProject(), this);
            HTclEventBroker.sharedInstance().addListener(RDITclEventType.OOC_IP_CACHE_USED, null, this, false);
         }

         public void handleTclEvent(HTclEvent event) {
            RDITclEventType eventType = (RDITclEventType)event.getType();
            switch (eventType) {
               case OOC_IP_CACHE_USED:
                  m_cacheIPs++;
                  break;
               case RUN_LAUNCH:
                  ExpRun run = new ExpRun(event.getDataCPtr());
                  // A run already in the list, by ExpRun equality, is not added again, so
                  // m_runs.size() counts distinct runs.
                  if (!m_runs.contains(run)) {
                     m_runs.add(new ExpRun(event.getDataCPtr()));
                  }
                  break;
               default:
                  break;
            }
         }

         public String getUserPreference() { return "SHOW_CW_MSG_DIALOG_GENERATE"; }
         public String getTaskTitle() { return "Managing Output Products"; }
         /**
          * While another command is running, the progress dialog shows that command's status
          * instead of this task's message.
          */
         public String getTaskInitialMessage() {
            return HSystem.isCommandRunning() ?
               CommandsProcessor.getTaskStatus().getStatusMessage() :
                     String.format("%s output products...", m_defaultToGenerate ? "Generating" : "Resetting");
         }

         public void runTask() throws CommandFailedException {
            // apply modified OOC mode before generating
            if (SimpleOutputProductDialog.this.isModified() && m_defaultToGenerate) {
               if (m_mixedSynthRB == null || !m_mixedSynthRB.isSelected()) {
                  if (!bdHasUserLockedIPs())
                  {
                    int mode = CompositeExt.OOC_NONE;
                    if (m_oocBdSynthRB.isSelected()) {
                      mode = CompositeExt.OOC_SINGULAR;
                    } else if (m_oocIpSynthRB.isSelected()) {
                      mode = CompositeExt.OOC_HIERARCHICAL;
                    }
                    DesignCommands.setOutOfContextMode(m_projTab.getProject(),  m_srcFiles, mode);
                  }
               }
            }
            // Polls every 500 ms until the other command ends. The startsWith check prefixes the
            // status only once. Example: "Running" becomes "(Waiting for Tcl Command) Running" and
            // stays so on later polls.
            TaskStatus status = CommandsProcessor.getTaskStatus();
            while (HSystem.isCommandRunning()) {
               String statusMessage = status.getStatusMessage();
               if (!statusMessage.startsWith(WAITING_STRING)) {
                  status.changeStatus(WAITING_STRING + " " + statusMessage);
               }
               HSystem.sleep(500);
            }
            // Reads the preferences onOK has just saved. EXPORT_SIMULATION is taken as true when
            // it is unset.
            if (m_defaultToGenerate) {
                boolean doNotLaunch=UserPreferences.sharedInstance().getPreference("DO_NOT_LAUNCH", false);
                boolean generateScriptsOnly = UserPreferences.sharedInstance().getPreference("GENERATE_SCRIPTS", false);
                boolean exportSimulation = UserPreferences.sharedInstance().getPreference("EXPORT_SIMULATION", true);
                DesignCommands.generateAllTargets(_getProjectTab().getProject(), m_srcFiles,
                                                  doNotLaunch, generateScriptsOnly,exportSimulation);
                  }
            else {
                 DesignCommands.resetAllTargets(_getProjectTab().getProject(), m_srcFiles);
          }
         }

         public void endTask(int eState) {
            // Listeners are removed first, so no event arriving after the task ends changes the
            // counts.
            HTclEventBroker.sharedInstance().removeAllListeners(this);
            super.endTask(eState);
            // A summary is shown only after generation that produced no errors and no critical
            // warnings.
            if (m_defaultToGenerate && !m_msgListener.hasErrorMessages() && !m_msgListener.hasCriticalWarningMessages()) {
                // report the result if generation finished without errors or critical warnings

               if (m_runs.size() > 0) {
                  // Example: 2 runs and 3 cached IP give "Out-of-context module runs were launched
                  // for generating output products." plus "Cached synthesis data was used for 3
                  // IP..." on the next line.
                  String msg = "Out-of-context module run" + ((m_runs.size() > 1) ? "s were" : " was") + " launched for generating output products.\n" + ((m_cacheIPs == 0) ? "" : "Cached synthesis data was used for " + m_cacheIPs + " IP. See the Messages window for details");
                HOptionPane.showMessageDialog(m_planAheadTab.getTopLevelFrame(), msg, "Generate Output Products", JOptionPane.INFORMATION_MESSAGE);
                  } else if (m_projTab != null && m_projTab.getProject() != null && m_projTab.getProject().getFileMgr() != null && !m_projTab.getProject().getFileMgr().filesNeedGenerateTarget(m_srcFiles, m_allTargets)) {
                     // only report success if no file still needs its targets generated
                     String msg = "Generation of output products completed successfully.\n" + ((m_cacheIPs == 0) ? "" : "Cached synthesis data was used for " + m_cacheIPs + " IP. See the Messages window for details");
                     // Reached only when no OOC run launched and nothing is left to generate.
                     HOptionPane.showMessageDialog(m_planAheadTab.getTopLevelFrame(), msg, "Generate Output Products", JOptionPane.INFORMATION_MESSAGE);
                  }
            }

            // run the follow-up action once the task has finished
            if (m_runAfter != null) {
                    m_runAfter.run();
               // Cleared so the callback runs at most once.
               m_runAfter = null;
                  }
            // Cleans up the dialog once the task has ended.
            SimpleOutputProductDialog.this.cleanup();
         }
         public boolean showProgressBarImmediately() {
             return true;
         }
      }

   /**
    * Preview tree with a hidden root, a renderer that shows each source's OOC mode and each
    * target's description, and a selection model that never reports a selection.
    */
   @SuppressWarnings("serial")
   private class OutputProductTree extends HTree {

      private OutputProductTree() {
         super(new DefaultTreeModel(new DefaultMutableTreeNode("root")),
               PAResourceQtoS.SimpleOutputProductDialog_OUTPUT_PRODUCT_TREE);
         String tip = "Output Product Tree";
         setShowsRootHandles(true);
         setRootVisible(false);

         // renderer to display source files with their OOC mode and targets with their description as tool tip
         setCellRenderer(new StyledTreeCellRenderer() {
               public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
                  super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
                  if (value instanceof DefaultMutableTreeNode) {
                     Object userObject = ((DefaultMutableTreeNode) value).getUserObject();
                     if (userObject instanceof SrcFile) {
                        SrcFile file = (SrcFile)userObject;
                        CompositeExt ext = ((SrcFile)userObject).getCompositeFile();
                        // OOC here means the source produces a checkpoint by default, which also
                        // adds the OOC overlay to its icon.
                        boolean isOOC = ext != null && ext.generateCheckpointByDefault();
                        Icon icon = file.getIcon().getSmallIcon();
                        setIcon(isOOC ? HIcon.createDoubleIcon(icon, HIcon.OOC.getSmallIcon()) : icon);
                        boolean isOocPerIp =
                           isOOC && file.getType().isBDType() && file.getOutOfContextMode() == CompositeExt.OOC_HIERARCHICAL;
                        boolean isOocPerBd =
                           isOOC && file.getType().isBDType() && file.getOutOfContextMode() == CompositeExt.OOC_SINGULAR;
                        // Suffix rules: a BD with OOC_SINGULAR gets "(OOC per Block Design)", any
                        // other OOC source gets "(OOC per IP)", and the rest get "(Global)".
                        // Example: an IP with a checkpoint shows "(OOC per IP)".
                        String s = super.getText() + " ";
                        if (isOocPerBd) {
                           s += "(OOC per Block Design)";
                        } else if (isOocPerIp){
                           s += "(OOC per IP)";
                        } else if (isOOC) {
                           s += "(OOC per IP)";
                        } else {
                           s += "(Global)";
                        }
                        setText(s);
                        // Greys the parenthesized suffix so the mode stands apart from the file
                        // name.
                        SwingUtils.setTextInParensGray(this);
                     } else if (userObject instanceof GenerationTarget) {
                        setIcon(HIcon.TARGET.getSmallIcon());
                        // The target's description, broken into lines, becomes the row's tooltip.
                        String toolTipText = Strings.insertNewLines(((GenerationTarget)userObject).getDescription(), true);
                        setToolTipText(toolTipText);
                     }
                  }
                  return this;
               }
            });
         // disable row selection
         setSelectionModel(new DefaultTreeSelectionModel(){
               // Every query answers as if nothing were selected, so no row is ever highlighted.
               @Override
               public boolean isPathSelected(TreePath path) {
                  return false;
               }
               
               @Override
               public boolean isSelectionEmpty() {
                  return true;
               }

               @Override
               public boolean isRowSelected(int row) {
                  return false;
               }

               @Override
               public TreePath getSelectionPath() {
                  return null;
               }

               @Override
               public TreePath[] getSelectionPaths() {
                  return new TreePath[0];
               }

               @Override
               public int getSelectionCount() {
                  return 0;
               }

               @Override
               public int[] getSelectionRows() {
                  return new int[0];
               }

               @Override
               public int getLeadSelectionRow() {
                  return -1;
               }

               @Override
               public TreePath getLeadSelectionPath() {
                  return null;
               }
            });
      }
      
      // support tool tips for each node
      public Point getToolTipLocation(MouseEvent event) {
         // let JTree determine the location
         return null;
      }

      /**
       * Every path asks for a tooltip, so target descriptions show on hover.
       */
      public boolean needToolTip(TreePath path) {
         return true;
      }

      public JToolTip createToolTip() {
         JToolTip toolTip = new JToolTip();
         toolTip.setComponent(this);
         return toolTip;
      }

      /**
       * Only targets directly under an IP source are relabelled. Every other node keeps the
       * default text or the target's pretty name.
       */
      public String convertValueToText(Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
         if (value instanceof DefaultMutableTreeNode) {
            Object userObject = ((DefaultMutableTreeNode) value).getUserObject();
            DefaultMutableTreeNode parent = (DefaultMutableTreeNode) ((DefaultMutableTreeNode)value).getParent();
            Object parentObject = (parent != null ? parent.getUserObject() : null);
            CompositeExt compositeFile = null;
            SrcFile srcFile = null;
            if (parentObject != null && parentObject instanceof SrcFile) {
               srcFile = (SrcFile) parentObject;
               compositeFile = srcFile.getCompositeFile();
            }
            if (userObject instanceof GenerationTarget) {
               if (srcFile != null && srcFile.getType().isIpType()) {
                  if (((GenerationTarget) userObject).getName().equals(SYNTHESIS_TARGET)) {
                     // With Java precedence this reads (generating and checkpoint by default) or
                     // externally added sources. Example: in reset mode, a checkpoint IP with no
                     // external sources shows "RTL Sources".
                     return m_defaultToGenerate && compositeFile.generateCheckpointByDefault() ||
                        compositeFile.hasExternallyAddedSources() ? "Synthesized Checkpoint (.dcp)" : "RTL Sources";
                  } else if (((GenerationTarget) userObject).getName().equals(SIMULATION_TARGET)) {
                     // "Structural Simulation" only for a checkpoint IP without behavioral
                     // simulation support. Every other IP shows "Behavioral Simulation".
                     return (compositeFile.generateCheckpointByDefault() && !compositeFile.isBehavioralSimulationSupported()) ?
                        "Structural Simulation" : "Behavioral Simulation";
                  }
               }
               return ((GenerationTarget)userObject).getPrettyName();
            }
         }
         return super.convertValueToText(value, selected, expanded, leaf, row, hasFocus);
      }

      public DefaultTreeModel getActualTreeModel() {
         TreeModel model = super.getModel();
         // Unwraps any wrapping model to the underlying DefaultTreeModel that the nodes were added
         // to. Gives null if the tree has no model.
         return model != null ? (DefaultTreeModel) TreeModelWrapperUtils.getActualTreeModel(model, DefaultTreeModel.class) : null;
      }

      public void clearTree() {
         DefaultTreeModel actualTreeModel = getActualTreeModel();
         ((DefaultMutableTreeNode)actualTreeModel.getRoot()).removeAllChildren();
         // Nodes are removed directly from the root, so the model must be told its structure
         // changed.
         actualTreeModel.nodeStructureChanged((DefaultMutableTreeNode)actualTreeModel.getRoot());
      }
   }

   /**
    * Puts the preview tree in a vertically scrolling pane beside a vertical toolbar with search,
    * collapse-all and expand-all buttons.
    */
   private class SearchableView extends AbstractSearchablePanel {

      private HTree m_tree;
      private HToolBar m_toolBar;

      private SearchableView(HTree tree) {
         super(tree.getResource());
         m_tree = tree;
         // Must run before registerSearchPanel, which reads the "search" button from m_toolBar.
         createToolBar();
         // vertically scrollable tree
         HScrollPane sp = new HScrollPane(m_tree, false, true);
         add(sp, BorderLayout.CENTER);
         AbstractSearchablePanel.registerSearchPanel(m_toolBar.getButton("search"), this);

         // Registration with the shared ToolTipManager is what makes the per-target tooltips
         // appear.
         ToolTipManager.sharedInstance().registerComponent(m_tree);
      }

      @Override
      public Filterable getFilterable() {
         return (Filterable)m_tree;
      }

      private HToolBar createToolBar() {
         // A vertical toolbar for the current project tab, placed beside the tree by
         // createPanelWithToolBar.
         m_toolBar = new HToolBar("LayerView", null, _getProjectTab());
         m_toolBar.setOrientation(JToolBar.VERTICAL);

         AbstractSearchablePanel.createSearchButton(m_toolBar, this, SimpleOutputProductDialog.this.getTitle());
         ExpandCollapseAction expandCollapse = new ExpandCollapseAction();
         // The collapse and expand buttons share one action, which tells them apart by the event's
         // action command.
         m_toolBar.createShortcutButton("collapse_all", "Collapse All", PAResourceQtoS.SimpleOutputProductDialog_COLLAPSE_ALL, this, expandCollapse, SimpleOutputProductDialog.this.getTitle());
         m_toolBar.createShortcutButton("expand_all", "Expand All", PAResourceQtoS.SimpleOutputProductDialog_EXPAND_ALL, this, expandCollapse, SimpleOutputProductDialog.this.getTitle());

         return m_toolBar;
      }

      /**
       *   - Expand All
       *   - Collapse All
       *
       */
      private class ExpandCollapseAction extends AbstractAction {
         public void actionPerformed(ActionEvent e) {
            if (m_tree != null) {
               // Only "expand_all" expands; any other command collapses the whole tree.
               boolean expandAll = "expand_all".equals(e.getActionCommand());
               if (expandAll)
                  m_tree.expandAll();
               else
                  m_tree.collapseAll();
            }
         }
      }
   }

}

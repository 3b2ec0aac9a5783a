/*
 * Builds and drives a Swing settings panel for a project's simulation setup: target simulator and
 * language combos, a simulation-set chooser (or a name field when no set exists), the testbench
 * top module, output and compiled-library directories, script-generation check boxes, and a tabbed
 * pane of option tables. Two layouts exist, chosen by the project's unified-flow flag: unified
 * mode keeps four tables and option groups in maps keyed by tab name, while the other mode uses
 * three dedicated tables and groups. refresh and updateSimSetProperties load project state into
 * the widgets while m_blockItemChanged suppresses change notifications; user edits route through
 * itemChanged to the host's callback. saveSimSetProperties validates the input and writes it back
 * through the command classes, and saveOptions/restoreOptions take and roll back a snapshot of
 * table and language state.
 */
package ui.dlg.project.settings.simulation;

import com.jidesoft.swing.JideTabbedPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import ui.cmd.DesignCommands;
import ui.cmd.ExpRunCommands;
import ui.cmd.ProjectCommands;
import ui.data.common.OptGroup;
import ui.data.common.ParamMgr;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.design.TopModuleChooser;
import ui.data.properties.PropertyOptionsTablePanel;
import ui.data.rtl.ElaborateOptions;
import ui.data.rtl.SimFileSetOptions;
import ui.dlg.common.ChooserPanel;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.design.LibraryComboBox;
import ui.dlg.design.language.CommonOptionsChooserPanel;
import ui.dlg.design.language.systemc.SystemCOptionsChooserPanel;
import ui.dlg.design.language.verilog.VerilogOptionsChooserPanel;
import ui.dlg.netlist.InstanceChooserPanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.HResource;
import ui.frmwork.tcl.TclTaskHelpers;
import ui.project.HAPUFSimMgr;
import ui.project.HAPUFSimulator;
import ui.project.Project;
import ui.project.SimulatorIter;
import ui.resource.PAResourceOtoP;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.file.HFileUtils;
import ui.utils.jide.HJideUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.combobox.HComboBoxUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.tabbedpane.HToolBarTabbedPane;
import ui.utils.swing.text.HTextField;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.message.cmd.MsgLongTask;
import ui.views.simulation.SimulationTab;
import ui.views.simulation.util.SimulationUtils;
import ui.views.task.PlanAheadTab;
import ui.views.texteditor.ICodeView;
import ui.views.waveform.WaveformView;

/**
 * Every row is laid out in one grid panel, with the tabbed pane placed in its center area. The
 * m_listpropertyOptionsTablePanel and m_listOptGroup maps exist only in unified mode; the three
 * single tables and groups exist only in the other mode, so every method that touches them first
 * checks isUnifiedSimulationFlowEnabled.
 */
public class ProjectSettingsSimulationPanel extends HPanel {
   private transient ProjectTab m_projTab;
   private transient PlanAheadTab m_paTab;
   private transient Project m_project;
   private ProjectSettingsSimSetChooser m_simSetChooser;
   private TopModuleChooser m_topModuleChooser;
   private HTextField m_simSetTF;
   private HComboBox m_targetSimulatorCB;
   private HComboBox m_targetLanguageCB;
   private InstanceChooserPanel m_topInstanceCP;
   private PropertyOptionsTablePanel m_simulationOptTable;
   private PropertyOptionsTablePanel m_compilationOptTable;
   private PropertyOptionsTablePanel m_netlistOptTable;
   private HTextField m_topInstanceTF;
   /**
    * True when some project tab has a non-empty design, so the UUT is edited through the instance
    * chooser; otherwise the plain text field holds it. Chosen in the constructor and widened by
    * refresh.
    */
   private boolean m_showTopInstanceChooser;
   private HTabbedPane m_tabbedPane;
   private CommonOptionsChooserPanel m_commonOptionsChooser;
   private VerilogOptionsChooserPanel m_verilogOptionsChooser;
   private SystemCOptionsChooserPanel m_systemCOptionsChooser;
   private LibraryComboBox m_topLibraryCB;
   /**
    * Sim set whose properties the widgets currently show; refreshed from the chooser on selection
    * and used as the fallback target of launchISim.
    */
   private transient FileSet m_selectedSimSet;
   private Dialog m_dialog;
   /**
    * Host callback run on user edits; it stays null until the constructor has finished building
    * and refreshing, so edits made during setup are never reported.
    */
   private transient Runnable m_itemChanged;
   /**
    * Set when a user edit is reported or a different sim set is picked; refresh clears it and
    * hasSimOptionsChanged reads it.
    */
   private boolean m_simOptionsChanged = false;
   /**
    * Handed to child choosers so their changes pass through itemChanged and obey the blocking
    * flag.
    */
   private transient Runnable m_itemChangedProxy;
   /**
    * While true, itemChanged skips the host callback; set around programmatic reloads so that
    * widget updates are not taken for user edits.
    */
   private boolean m_blockItemChanged = false;
   private boolean m_hideSimSet;
   private boolean m_hideTiming;
   private transient OptGroup m_simulationOptionsGrp;
   private transient OptGroup m_compilationOptionsGrp;
   private transient OptGroup m_netlistOptionsGrp;
   private JLabel m_compiledLibraryLabel;
   private HFileChooserPanel m_compiledLibraryChooser;
   private HCheckBox m_generateSimulationScriptsOnly;
   private HCheckBox m_CofigureScriptoToRunSimulatorInGuiMode;
   private HFileChooserPanel m_ipSimulationFileChooser;
   /**
    * UUT snapshot taken by saveOptions, with an empty string meaning the top cell was selected;
    * restoreOptions reads it back.
    */
   private String m_lastSavedUUT;
   /**
    * Language-option snapshot from saveOptions; restoreOptions does nothing while it is still
    * null.
    */
   private transient ElaborateOptions m_lastSavedLangOpts;
   private HCheckBox m_includeSrcSet;
   private HCheckBox m_incrementalCompilation;
	/**
	 * Unified-mode tables keyed by the tab names "Simulation", "Elaboration", "Compilation" and
	 * "Netlist"; the same keys index m_listOptGroup.
	 */
	private Map<String, PropertyOptionsTablePanel> m_listpropertyOptionsTablePanel;
	/**
	 * Option groups paired with the tables of the same key; saving copies table values into these
	 * groups and setOptionsOnEngine sends them to the project.
	 */
	private transient Map<String, OptGroup> m_listOptGroup;

   /**
    * Shared by check boxes and combos whose every action should count as an edit.
    */
   private transient ActionListener m_actionListener = new ActionListener () {
      @Override
	public void actionPerformed (ActionEvent e) {
         itemChanged ();
      }
   };

   /**
    * m_itemChanged is assigned last, after _createPanels and refresh, so listeners fired while
    * widgets are built and filled find a null callback and report nothing.
    */
   public ProjectSettingsSimulationPanel (Dialog dialog, ProjectTab projTab, Runnable itemChanged, boolean hideSimSet, boolean hideTiming) {
      m_projTab = projTab;
      m_paTab = projTab.getPlanAheadTab ();
      m_dialog = dialog;
      m_project = projTab.getProject ();
      m_hideSimSet = hideSimSet;
      m_hideTiming = hideTiming;
      // Decides the UUT widget before any panel exists; refresh may turn it on later by scanning
      // other project tabs.
      m_showTopInstanceChooser = !projTab.getDesign ().isEmpty ();
      m_itemChangedProxy = new Runnable () {
			@Override
			public void run () {
            itemChanged ();
         }
      };
      _createPanels ();
      refresh (m_paTab);
      m_itemChanged = itemChanged;
   }

   public ProjectSettingsSimSetChooser getSimSetChooser () {
      return m_simSetChooser;
   }

   public HTextField getSimSetChooserTF () {
      return m_simSetTF;
   }
   
   public TopModuleChooser getTopModuleChooser() {
		return m_topModuleChooser;
   }

	/**
	 * Number of option categories handled by the switch statements in _createPanels,
	 * updateSimSetProperties and setOptionsOnEngine, one per case 0 to 3.
	 */
	private int getNumberofTypeOptions() {
		
		return 4;
	}

   /**
    * Commits any cell edit in progress in each unified-mode table so typed but uncommitted values
    * are taken in; the map exists only in unified mode, hence the guard.
    */
   public void stopEditingSimOptions() {
		if (m_project.isUnifiedSimulationFlowEnabled()) {
			Set<String> keySet = m_listpropertyOptionsTablePanel.keySet();
			Iterator<String> iterator = keySet.iterator();
			while (iterator.hasNext()) {
				m_listpropertyOptionsTablePanel.get(iterator.next()).stopCellEditing();
			}
		}
	}

   /**
    * Pending cell edits are committed first so the flag read last includes them.
    */
   public boolean hasSimOptionsChanged () {
		if (m_project.isUnifiedSimulationFlowEnabled()) {
			stopEditingSimOptions();
		} else {
         m_simulationOptTable.stopCellEditing ();
         m_compilationOptTable.stopCellEditing ();
         m_netlistOptTable.stopCellEditing ();
      }
      return m_simOptionsChanged;
   }

   /**
    * Rows are placed top to bottom by gridy: simulator, language, sim set, testbench top, compiled
    * library, two check boxes, a gap and the UUT, then the tabbed pane fills the center. Both
    * sim-set widgets share one cell; updateSimSetProperties shows whichever applies.
    */
   private void _createPanels () {
   		GridPanel gp = new GridPanel (true);
		int gridx = 0;
		int gridy = 0;

		m_targetSimulatorCB = _createTargetSimulatorCB (gp, gridy++);
		m_targetLanguageCB = _createTargetLanguageCB (gp, gridy++);
		m_simSetChooser = new SimSetChooser (PAResourceOtoP.ProjectSettingsSimulationPanel_SIMULATION_SET);
		m_simSetTF = new HTextField (PAResourceOtoP.ProjectSettingsSimulationPanel_SIMULATION_SET);
		m_simSetTF.addKeyListener (new KeyAdapter () {
			@Override
			public void keyReleased (KeyEvent e) {
				itemChanged ();
			}
		});

		// The mnemonic label is first tied to whichever sim-set widget applies now;
		// updateSimSetProperties re-points it when the set list changes.
		boolean hasSimSets = m_project.getFileMgr ().getSimulationFileSets ().size () > 0;
		Component simChooserComp = null;
		if (hasSimSets)
			simChooserComp = (Component) m_simSetChooser;
		else simChooserComp = (Component) m_simSetTF;

		JLabel simSetLabel = gp.createLabel (0, gridy, "Simulation set:", simChooserComp, Character.valueOf ('u'));

		// Both widgets go into the same cell and only one is made visible later.
		if (!m_hideSimSet) {
			gp.addComponent (1, gridy, m_simSetChooser, true);
			gp.addComponent (1, gridy, m_simSetTF, true);
		}
		gridy++;

		JLabel testBenchTopLabel = gp.createLabel (0, gridy, "Simulation top module name:");

		ElaborateOptions opts = null;
		// Created with no language options and an empty default; updateTestBenchTopModule later
		// supplies the sim set and options.
		m_topModuleChooser = new TopModuleChooser(m_project, m_dialog, getSelectedSimSet(), opts, "", PAResourceOtoP.ProjectSettingsSimulationPanel_SELECT_TESTBENCH_TOP_MODULE);

		testBenchTopLabel.setLabelFor (m_topModuleChooser);
		String tip = "Select testbench top module";
		gp.addComponent (1, gridy, m_topModuleChooser, true);

		// Choosing a module from the chooser and typing in its text field both count as edits.
		m_topModuleChooser.addSelectionListener (new ChooserPanel.SelectionListener () {
         @Override
			public void itemSelectionRequested (ChooserPanel chooserPanel) {}

         @Override
			public void itemSelected (ChooserPanel chooserPanel) {
				itemChanged ();
			}
		});

		m_topModuleChooser.getTextField().addKeyListener (new KeyAdapter () {
			@Override
			   public void keyReleased (KeyEvent e) {
				itemChanged ();
			}
		});

		gridy++;

		String location = m_project.getProjectSimExportDir();
		m_ipSimulationFileChooser = new HFileChooserPanel (m_dialog, "Choose IP simulation files location", location, false, 
				true, PAResourceOtoP.ProjectSettingsSimulationPanel_CHOOSE_IP_SIMULATION_FILES_LOCATION);
		tip = "IP simulation files are stored at this location";
		m_ipSimulationFileChooser.getTextField().setToolTipText (HResourceUtils.getDescription(PAResourceOtoP.ProjectSettingsSimulationPanel_IP_SIMULATION_FILES_STORED));
		m_ipSimulationFileChooser.setToolTipText (tip);
		
		// Only a path that differs from the project's stored export directory counts as an edit,
		// so re-picking the current directory leaves the panel unchanged.
		m_ipSimulationFileChooser.addSelectionListener (new ChooserPanel.SelectionListener () {
      @Override
		public void itemSelectionRequested (ChooserPanel chooserPanel) {}

      @Override
		public void itemSelected (ChooserPanel chooserPanel) {
         String name = m_ipSimulationFileChooser.getFileNameText ();
         if (!name.equals(m_project.getProjectSimExportDir())) itemChanged ();
      }
   	});

		tip = "Remove the simulation run directory files prior to launching the simulator";
		m_compiledLibraryLabel = new HLabel("Compiled library location: ");
		
		// In unified mode the compiled-library path is stored per simulator, keyed by the name of
		// the unified simulator whose description is selected in the combo; the other mode reads a
		// single default path.
		if (m_project.isUnifiedSimulationFlowEnabled()) {
			String sSimName = SimulationUtils.getUnifiedSimulator(m_project, m_targetSimulatorCB.getSelectedValue()).getName();
			location = m_project.getCompiledLibDirPath(sSimName);
		}
		else location = m_project.getCompiledLibDirPath ();
		
		m_compiledLibraryChooser = new HFileChooserPanel (m_dialog, "Choose compiled library location", location, false, true,
				PAResourceOtoP.ProjectSettingsSimulationPanel_CHOOSE_COMPILED_LIBRARY_LOCATION);
		tip = "Compiled libraries for QuestaSim/ModelSim is stored at this location";
		m_compiledLibraryChooser.getTextField().setToolTipText (PAResourceOtoP.ProjectSettingsSimulationPanel_COMPILED_LIBRARIES_FOR_QUESTASIM_MODELSIM.getDescription ());
		m_compiledLibraryLabel.setToolTipText (tip);
		
		m_compiledLibraryLabel.setLabelFor (m_compiledLibraryChooser);
		// As with the IP location, an edit is reported only when the chosen path differs from the
		// one stored for the selected simulator.
		m_compiledLibraryChooser.addSelectionListener (new ChooserPanel.SelectionListener () {
         @Override
			public void itemSelectionRequested (ChooserPanel chooserPanel) {}

         @Override
			public void itemSelected (ChooserPanel chooserPanel) {
				String sSimName = SimulationUtils.getUnifiedSimulator(m_project, m_targetSimulatorCB.getSelectedValue()).getName();
				String name = m_compiledLibraryChooser.getFileNameText ();
				if (!name.equals(m_project.getCompiledLibDirPath(sSimName))) itemChanged();
			}
		});

		gp.addComponent (0, gridy, m_compiledLibraryLabel, false);
		gp.addComponent (1, gridy, m_compiledLibraryChooser, true);

		// Initial check-box states come from global command state, not from the selected sim set.
		boolean currentSimulationScriptStatus = ExpRunCommands.getGenerateScriptsOnly();

		gridy++;
		m_generateSimulationScriptsOnly = gp.createCheckBox (0, gridy, "Generate simulation scripts only", 
				currentSimulationScriptStatus, PAResourceOtoP.ProjectSettingsSimulationPanel_GENERATE_SIMULATION_SCRIPTS_ONLY, true, true);
		m_generateSimulationScriptsOnly.addActionListener (m_actionListener);

		boolean currentSimulationGuiModeStatus = DesignCommands.isConfigureForGuiMode();

		gridy++;
		m_CofigureScriptoToRunSimulatorInGuiMode = gp.createCheckBox (0, gridy, "Configure script to run simulator in GUI mode", 
				currentSimulationGuiModeStatus, PAResourceOtoP.ProjectSettingsSimulationPanel_CONFIGURE_SCRIPT_TO_RUN_SIMULATOR_IN, true, true);

		// Left margin of 20 scaled pixels indents the GUI-mode box under the scripts-only box it
		// depends on; itemChanged enables it only while scripts-only is checked.
		Insets insets = new Insets (0, SwingUtils.scaleSize(20.0f), 0, 0);
		m_CofigureScriptoToRunSimulatorInGuiMode.setMargin(insets);
		m_CofigureScriptoToRunSimulatorInGuiMode.addActionListener (m_actionListener);

		// Shows or hides the compiled-library row for the current target simulator and loads its
		// stored path.
		syncWithTargetSimulator(true);

		gridy++;
		gp.addVerticalGap (0, gridy);

		tip = "Select a specific design instance for timing simulation";
		m_topInstanceCP = new InstanceChooserPanel(m_projTab, m_dialog, PAResourceOtoP.ProjectSettingsSimulationPanel_SELECT_SPECIFIC_DESIGN_INSTANCE, 
				null, true, false);
		// Instance selections are reported through the proxy so blocked reloads stay silent.
		m_topInstanceCP.notifyItemChanged (m_itemChangedProxy);
		m_topInstanceTF = new HTextField (PAResourceOtoP.ProjectSettingsSimulationPanel_SELECT_SPECIFIC_DESIGN_INSTANCE);
		m_topInstanceTF.addKeyListener (new KeyAdapter () {
			@Override
			public void keyReleased (KeyEvent e) {
				itemChanged ();
			}
		});

		gridy++;
		JLabel uutLabel = gp.createLabel (gridx, gridy, "Top module (design under test):");
		gp.addComponent (1, gridy, m_topInstanceCP, true);
		gp.addComponent (1, gridy, m_topInstanceTF, true);

		PropertyChangeListener pl = new PropertyChangeListener () {
			@Override
			public void propertyChange (PropertyChangeEvent evt) {
				itemChanged ();
			}
		};

		// Unified mode builds four tables in a loop; each anonymous subclass reports cell edits
		// through itemChanged, and each case fetches its group for the selected sim set, fills the
		// table and stores both under one key.
		if (m_project.isUnifiedSimulationFlowEnabled()) {
			m_listpropertyOptionsTablePanel = new HashMap<>();
			m_listOptGroup = new HashMap<>();

			int tabsCount = getNumberofTypeOptions();

			for (int index = 0; index < tabsCount; index++) {
				tip = "Options Table";
				PropertyOptionsTablePanel propertyOptionsTablePanel = new PropertyOptionsTablePanel(pl, null, 
						PAResourceOtoP.ProjectSettingsSimulationPanel_OPTIONS_TABLE) {
					public void cellEditing() {
						itemChanged();
					}
				};
				Iterator<OptGroup> specIter;

				switch (index) {
					case 0:
						// Case 0 asks for simulation options with false as the last argument,
						// while the other layout passes !m_hideTiming.
						OptGroup optGroup = ExpRunCommands.getSimulationOptionsGrp(m_project, getSelectedSimSet(), false);
						specIter = Collections.singletonList(optGroup).iterator();
						propertyOptionsTablePanel.init(specIter, true);
						m_listpropertyOptionsTablePanel.put("Simulation", propertyOptionsTablePanel);
						m_listOptGroup.put("Simulation", optGroup);
						break;
					case 1:
						OptGroup optGroup2 = ExpRunCommands.getElaborationOptionsGrp(m_project, getSelectedSimSet());
						specIter = Collections.singletonList(optGroup2).iterator();
						propertyOptionsTablePanel.init(specIter, true);
						m_listpropertyOptionsTablePanel.put("Elaboration", propertyOptionsTablePanel);
						m_listOptGroup.put("Elaboration", optGroup2);
						break;
					case 2:
						OptGroup optGroup3 = ExpRunCommands.getCompilationOptionsGrp(m_project, getSelectedSimSet(), !m_hideTiming);
						specIter = Collections.singletonList(optGroup3).iterator();
						propertyOptionsTablePanel.init(specIter, true);
						m_listpropertyOptionsTablePanel.put("Compilation", propertyOptionsTablePanel);
						m_listOptGroup.put("Compilation", optGroup3);
						break;
					case 3:
						OptGroup optGroup4 = ExpRunCommands.getNetlistOptionsGrp(getSelectedSimSet());
						specIter = Collections.singletonList(optGroup4).iterator();
						propertyOptionsTablePanel.init(specIter, true);
						m_listpropertyOptionsTablePanel.put("Netlist", propertyOptionsTablePanel);
						m_listOptGroup.put("Netlist", optGroup4);
						break;
				}

				propertyOptionsTablePanel.setBorder (SwingUtils.createEmptyBorder (5, 5, 5, 5));
			}

			tip = "Tabbed Pane";

			if (HSystem.upgradeLookAndFeel()) {
				m_tabbedPane = new HToolBarTabbedPane (true, PAResourceOtoP.ProjectSettingsSimulationPanel_TABBED_PANE);
			}
			else {
				m_tabbedPane = new HTabbedPane (JideTabbedPane.TOP, JideTabbedPane.SCROLL_TAB_LAYOUT, true, PAResourceOtoP.ProjectSettingsSimulationPanel_TABBED_PANE);
				m_tabbedPane.setTabShape (0);
			}

			// The Compilation tab stacks the language-option choosers above the compilation table
			// inside one scroll pane, with the table's description panel pinned below.
			JPanel compilationPanel = new JPanel (new BorderLayout (0, 3));
			compilationPanel.setBorder (SwingUtils.createEmptyBorder (5, 5, 5, 5));

			JPanel langOptionsPanel = createLanguageOptions();

			final JPanel top = new JPanel (new BorderLayout ());
			top.add (langOptionsPanel, BorderLayout.NORTH);
			// The margin takes the table background so the area beside the table blends with it
			// inside the shared scroll pane.
			PropertyOptionsTablePanel tablePanel = m_listpropertyOptionsTablePanel.get("Compilation");
			tablePanel.getOptionsTable().setMarginBackground (tablePanel.getOptionsTable().getBackground());
			top.add (tablePanel.getOptionsTable ());

			final JScrollPane scrollPane = new HScrollPane (top);

			if (HSystem.upgradeLookAndFeel()) {
				scrollPane.setBorder (HBorderUtils.createScrollPaneBorder());
			}

			compilationPanel.add (scrollPane);
			compilationPanel.add (tablePanel.getDescriptionPanel(), BorderLayout.SOUTH);

			// Sets the content's preferred size to the larger of its minimum size and the size of
			// the component that holds it in the scroll pane, so it fills the visible area when
			// there is room and scrolls when there is not. Example: holder 400x300 and minimum
			// 500x200 give a preferred size of 500x300, so only horizontal scrolling appears.
			final Runnable scrollPaneUpdater = new Runnable () {
            @Override
				public void run () {
					Dimension dimSlave = top.getMinimumSize ();
					Dimension dimMaster = ((Component) top.getParent ()).getSize ();

					int width = Math.max (dimMaster.width, dimSlave.width);
					int height = Math.max (dimMaster.height, dimSlave.height);

					top.setPreferredSize (new Dimension (width, height));

					scrollPane.revalidate ();
					scrollPane.repaint ();
				}
			};

			// Recomputed on every resize because the holder's size changes with the dialog.
			scrollPane.addComponentListener (new ComponentAdapter () {
            @Override
				public void componentResized (ComponentEvent e) {
					scrollPaneUpdater.run ();
				}
			});

			// Unified tab order: Compilation, Elaboration, Simulation, Netlist (only when timing
			// is shown), Advanced.
			m_tabbedPane.addTab ("Compilation", null, compilationPanel, PAResourceOtoP.ProjectSettingsSimulationPanel_COMPILATION);
			m_tabbedPane.addTab ("Elaboration", m_listpropertyOptionsTablePanel.get("Elaboration"), PAResourceOtoP.ProjectSettingsSimulationPanel_ELABORATION);
			m_tabbedPane.addTab ("Simulation", m_listpropertyOptionsTablePanel.get("Simulation"), PAResourceOtoP.ProjectSettingsSimulationPanel_SIMULATION);
			if (!m_hideTiming) {
				m_tabbedPane.addTab ("Netlist", null, m_listpropertyOptionsTablePanel.get("Netlist"), PAResourceOtoP.ProjectSettingsSimulationPanel_NETLIST);
			}
			m_tabbedPane.addTab ("Advanced", null, createAdvancedOptionsPanel (), PAResourceOtoP.ProjectSettingsSimulationPanel_ADVANCED);

		} else {
			// Non-unified layout: three fixed tables with no Elaboration tab; each one's option
			// group is kept in its own field for saving and restoring.
			tip = "Options Table";
			m_simulationOptTable = new PropertyOptionsTablePanel (pl, null, PAResourceOtoP.ProjectSettingsSimulationPanel_OPTIONS_TABLE) {
				@Override
				public void cellEditing () {
					itemChanged ();
				}
			};
			m_simulationOptionsGrp = ExpRunCommands.getSimulationOptionsGrp (m_project, getSelectedSimSet(), !m_hideTiming);
			Iterator<OptGroup> specIter = Collections.singletonList(m_simulationOptionsGrp).iterator ();
			m_simulationOptTable.init (specIter, true);

			tip = "Compilation Options Table";
			m_compilationOptTable = new PropertyOptionsTablePanel (pl, null, PAResourceOtoP.ProjectSettingsSimulationPanel_COMPILATION_OPTIONS_TABLE) {
				@Override
				public void cellEditing () {
					itemChanged ();
				}
			};
			m_compilationOptionsGrp = ExpRunCommands.getCompilationOptionsGrp (m_project, getSelectedSimSet(), !m_hideTiming);
			specIter = Collections.singletonList(m_compilationOptionsGrp).iterator ();
			m_compilationOptTable.init (specIter, true);

			tip = "Netlist Options Table";
			m_netlistOptTable = new PropertyOptionsTablePanel (pl, null, PAResourceOtoP.ProjectSettingsSimulationPanel_NETLIST_OPTIONS_TABLE) {
				@Override
				public void cellEditing () {
					itemChanged ();
				}
			};
			m_netlistOptionsGrp = ExpRunCommands.getNetlistOptionsGrp (getSelectedSimSet());
			specIter = Collections.singletonList(m_netlistOptionsGrp).iterator ();
			m_netlistOptTable.init (specIter, true);

			tip = "Tabbed Pane";

			if (HSystem.upgradeLookAndFeel ()) {
				m_tabbedPane = new HToolBarTabbedPane (true, PAResourceOtoP.ProjectSettingsSimulationPanel_TABBED_PANE);
			} else {
				m_tabbedPane = new HTabbedPane (JideTabbedPane.TOP, JideTabbedPane.SCROLL_TAB_LAYOUT, true, PAResourceOtoP.ProjectSettingsSimulationPanel_TABBED_PANE);
				m_tabbedPane.setTabShape (0);
			}

			JPanel compilationPanel = new JPanel (new BorderLayout (0, 3));
			compilationPanel.setBorder (SwingUtils.createEmptyBorder (5, 5, 5, 5));

			JPanel langOptionsPanel = createLanguageOptions ();

			final JPanel top = new JPanel (new BorderLayout ());
			top.add (langOptionsPanel, BorderLayout.NORTH);
			top.add (m_compilationOptTable.getOptionsTable ());

			final JScrollPane scrollPane = new HScrollPane (top);

			if(HSystem.upgradeLookAndFeel()) {
				scrollPane.setBorder(HBorderUtils.createScrollPaneBorder());
			}

			compilationPanel.add (scrollPane);
			compilationPanel.add (m_compilationOptTable.getDescriptionPanel(), BorderLayout.SOUTH);

			// Same fill-or-scroll sizing as in the unified branch, for this layout's compilation
			// content.
			final Runnable scrollPaneUpdater = new Runnable () {
				@Override
				public void run () {
					Dimension dimSlave = top.getMinimumSize ();
					Dimension dimMaster = ((Component) top.getParent ()).getSize ();

					int width = Math.max (dimMaster.width, dimSlave.width);
					int height = Math.max (dimMaster.height, dimSlave.height);

					top.setPreferredSize (new Dimension (width, height));

					scrollPane.revalidate ();
					scrollPane.repaint ();
				}
			};

			scrollPane.addComponentListener (new ComponentAdapter () {
				@Override
				public void componentResized (ComponentEvent e) {
					scrollPaneUpdater.run ();
				}
			});

			// Tab order here: Compilation, Simulation, Netlist (only when timing is shown),
			// Advanced.
			m_tabbedPane.addTab ("Compilation", null, compilationPanel, PAResourceOtoP.ProjectSettingsSimulationPanel_COMPILATION);
			m_tabbedPane.addTab ("Simulation", m_simulationOptTable, PAResourceOtoP.ProjectSettingsSimulationPanel_SIMULATION);
			if (!m_hideTiming) {
				m_tabbedPane.addTab ("Netlist", null, m_netlistOptTable, PAResourceOtoP.ProjectSettingsSimulationPanel_NETLIST);
			}
			m_tabbedPane.addTab ("Advanced", null, createAdvancedOptionsPanel (), PAResourceOtoP.ProjectSettingsSimulationPanel_ADVANCED);
		}


      // Only the labels are hidden here; the sim-set widgets were left out of the grid above when
      // m_hideSimSet is set.
      if (m_hideSimSet) {
         simSetLabel.setVisible (false);
         testBenchTopLabel.setVisible (false);
      }
      if (m_hideTiming) {
         uutLabel.setVisible (false);
         m_topInstanceCP.setVisible (false);
         m_topInstanceTF.setVisible (false);
      }

      // When both sim set and timing are hidden, no layout or content is installed on this panel.
      if (!m_hideSimSet || !m_hideTiming) {
         gp.addToCenter (m_tabbedPane);
         setLayout (new BorderLayout ());
         add (gp, BorderLayout.CENTER);
      }

      // turn off design under test
      uutLabel.setVisible(false);
      m_topInstanceCP.setVisible(false);
      m_topInstanceTF.setVisible(false);
   }


   public JideTabbedPane getTabbedPane() {
      return m_tabbedPane;
   }


   /**
    * Builds the language-option rows from the selected sim set, falling back to the current source
    * set when none is selected. The Verilog and common choosers receive the same new
    * ElaborateOptions instance, filled from that set, and report changes through the proxy.
    */
   private JPanel createLanguageOptions() {
      GridPanel gp = new GridPanel ();
      int gridy = 0;

      FileSet curSimSet = getSelectedSimSet ();
      if (curSimSet == null) curSimSet = m_project.getFileMgr ().getCurrSrcSet ();
      ElaborateOptions opts = new ElaborateOptions ();
      opts.copy (curSimSet.getOptions (), true);

      m_verilogOptionsChooser = new VerilogOptionsChooserPanel (m_dialog, opts, true);
      m_verilogOptionsChooser.notifyOptionsChanged (m_itemChangedProxy);

      m_commonOptionsChooser = new CommonOptionsChooserPanel (m_dialog, opts);
      m_commonOptionsChooser.notifyOptionsChanged (m_itemChangedProxy);

      JLabel label;

      gp.addComponent (0, gridy, label = new HLabel ("Verilog options: "), false);
      gp.addComponent (1, gridy++, m_verilogOptionsChooser, true);
      label.setLabelFor (m_verilogOptionsChooser.getOpenButton());
      label.setDisplayedMnemonic ('V');

      // The SystemC row appears only when the test key "enableSystemCOptions" is present in
      // ParamMgr's test keys.
      if (ParamMgr.getTestKeys().contains("enableSystemCOptions")) {
         m_systemCOptionsChooser = new SystemCOptionsChooserPanel(m_dialog, opts, true);
         m_systemCOptionsChooser.notifyOptionsChanged (m_itemChangedProxy);
			String tip = "Set options for SystemC";

         gp.addComponent (0, gridy, label = new HLabel ("SystemC options: "), false);
         gp.addComponent (1, gridy++, m_systemCOptionsChooser, true);
         label.setLabelFor (m_systemCOptionsChooser.getOpenButton());
         label.setDisplayedMnemonic ('C');
      }

      gp.addComponent (0, gridy, label = new HLabel ("Generics/Parameters options: "), false);
      gp.addComponent (1, gridy++, m_commonOptionsChooser, true);
      label.setLabelFor (m_commonOptionsChooser.getOpenButton());
      label.setDisplayedMnemonic ('G');

		String tip = "Top Library";
      m_topLibraryCB = new LibraryComboBox (PAResourceOtoP.ProjectSettingsSimulationPanel_TOP_LIBRARY);
      m_topLibraryCB.addActionListener (m_actionListener);
      label = gp.createLabel (0, gridy, "Top library: ", m_topLibraryCB, null);
      gp.addComponent (1, gridy, m_topLibraryCB, true);

      // The hidden combo is still filled and selected from the options, so the saving code reads
      // back the stored top library unchanged.
      m_topLibraryCB.init (m_project.getFileMgr().getCurrSrcSet());
      m_topLibraryCB.setSelectedItem (opts.getTopLibName ());

      // top library selection is not shown, so hide the label and the chooser
      label.setVisible (false);
      m_topLibraryCB.setVisible(false);

      return gp;
   }

   /**
    * Legacy mode offers two fixed entries; unified mode lists the description of every simulator
    * from the project's simulator manager, in manager order. The combo's listener leads each
    * change through a guarded confirmation flow.
    */
   private HComboBox _createTargetSimulatorCB (GridPanel gp, int gridy) {
		String[] simulatorsV = {	SimulationUtils.VIVADO_SIM,
										"QuestaSim/ModelSim"};

		List<String> simulatorsA;

		if (m_project.isUnifiedSimulationFlowEnabled()) {
			HAPUFSimMgr mgr = m_project.getSimMgr();
			SimulatorIter itr = mgr.getSimulators ();
			ArrayList<String> Simulators = new ArrayList<>();

			while (itr.hasNext()) {
				HAPUFSimulator obj = itr.next();
				Simulators.add(obj.getDescription());
			}

			simulatorsA = Simulators;
		}
		else simulatorsA = Arrays.asList(simulatorsV);

		final HComboBox cb = gp.createComboBox (0, gridy, "Target simulator:", PAResourceOtoP.ProjectSettingsSimulationPanel_TARGET_SIMULATOR, 
				simulatorsA.iterator(), false, true);

		// Unified mode selects the current target's description when one exists; otherwise the
		// first fixed entry is used when the project's target is not among the listed ones.
		if (m_project.isUnifiedSimulationFlowEnabled()) {
			HAPUFSimulator ufsim = SimulationUtils.getTargetUnifiedSimulator (m_project);
			if (ufsim != null) {
				cb.setSelectedItem (ufsim.getDescription());
			}
		}
		else {
			if (cb.containsItem (m_project.getTargetSimulator())) {
			   cb.setSelectedItem (m_project.getTargetSimulator());
			} else {
			   cb.setSelectedItem (SimulationUtils.VIVADO_SIM);
			}
		}

		// Selecting the current target returns at once; this also keeps the resets below, which
		// put the old target back in the combo, from restarting the flow.
		cb.addActionListener (new ActionListener () {
         @Override
			   public void actionPerformed (ActionEvent e) {

				if (m_project.isUnifiedSimulationFlowEnabled()) {
					if (SimulationUtils.getTargetUnifiedSimulator (m_project) != null) {
						if (cb.getSelectedItem ().equals (SimulationUtils.getTargetUnifiedSimulator(m_project).getDescription ())) return;
					}
				}
				else {
					if (cb.getSelectedItem ().equals (m_project.getTargetSimulator ())) return;
				}

            // A declined or failed save of an open simulation restores the previous selection and
            // stops.
            if (!saveRunningSimulation()) {
				if (m_project.isUnifiedSimulationFlowEnabled()) {
					cb.setSelectedItem (SimulationUtils.getTargetUnifiedSimulator(m_project).getDescription());
				}
				else cb.setSelectedItem (m_project.getTargetSimulator ());
                return;
            }

				// A running long task likewise reverts the combo and stops.
				if (HSystem.checkLongTaskRunning (m_dialog)) {
				if (m_project.isUnifiedSimulationFlowEnabled()) {
					cb.setSelectedItem (SimulationUtils.getTargetUnifiedSimulator(m_project).getDescription());
				}
				else cb.setSelectedItem (m_project.getTargetSimulator ());
               return;
            }

				// Deferred until the combo event has finished before any dialog is shown. In
				// unified mode a simulator whose getCompiledLibs is false is set at once and
				// leaves msg empty, so no dialog appears; one that needs compiled libraries gets
				// the message from getSimulatorMessage.
				SwingUtilities.invokeLater (() -> {
               String msg = "";
					if (cb.getSelectedValue().startsWith("Vivado")) {
						String tip = "OK to change your target simulator to 'Vivado Simulator'?";
						msg = tip;
					} else if (cb.getSelectedValue().startsWith("Titan")) {
						String tip = "OK to change your target simulator to 'Vivado Simulator'?";
						msg = tip;
					}
					else if (m_project.isUnifiedSimulationFlowEnabled()) {
						HAPUFSimMgr mgr = m_project.getSimMgr();
						SimulatorIter itr = mgr.getSimulators ();

						while (itr.hasNext()) {
							HAPUFSimulator obj = itr.next();
							if (obj.getDescription().equals(cb.getSelectedValue())) {
								if (obj.getCompiledLibs()) {
									msg = getSimulatorMessage(cb.getSelectedValue());
								}
								else setTargetSimulator(cb.getSelectedValue());
								break;
							}
						}
					}
					else msg = "QuestaSim/ModelSim requires that AMD libraries are pre-compiled. You can compile AMD simulation libraries by going to tools menu " +
 							"and clicking on compile simulation libraries. Make sure that the compiled library location in simulation settings menu is pointing to the correct Modelsim.ini file. " +
 							"To confirm the status of the compiled libraries run report_simlib_info Tcl command.\n" +
 							"OK to change your target simulator to 'QuestaSim/ModelSim'?";

					// An empty message means no confirmation is needed (or the change was already
					// applied above).
					if (!msg.isEmpty()) {
 						int reply = HOptionPane.showConfirmDialog (m_dialog, msg, "Target Simulator", JOptionPane.YES_NO_OPTION);

						// A long task started while the dialog was open turns a Yes into No.
						if (reply == JOptionPane.YES_OPTION && HSystem.checkLongTaskRunning (m_dialog)) {
							reply = JOptionPane.NO_OPTION;
						}

 						if (reply == JOptionPane.YES_OPTION) {
							setTargetSimulator(cb.getSelectedValue());
						}
						else {
							if (m_project.isUnifiedSimulationFlowEnabled()) {
								cb.setSelectedItem(SimulationUtils.getTargetUnifiedSimulator(m_project).getDescription());
							}
							else cb.setSelectedItem (m_project.getTargetSimulator ());
						}
					}
				});
         }
      });

      if (m_project.isReadOnly ()) cb.setEnabled (false);
      return cb;
   }

	/**
	 * Builds the confirmation text from the selected description and the name of that simulator's
	 * library setup file. On Windows, descriptions containing any of three fixed substrings get an
	 * extra note that only script generation is possible.
	 */
	private String getSimulatorMessage(String selectedSimulator) {
		String msg;
		msg = 	selectedSimulator + " requires that AMD libraries are pre-compiled. You can compile AMD simulation libraries by going to tools menu " +
 				"and clicking on compile simulation libraries. Make sure that the compiled library location in simulation settings menu is pointing to the correct " + 
				SimulationUtils.getCompiledSimLibSetUpFile(m_project, selectedSimulator) + " file. " +
 				"To confirm the status of the compiled libraries run report_simlib_info Tcl command.\n" +
 				"OK to change your target simulator to '" + selectedSimulator  + "'?";

		if((selectedSimulator.contains("IES") || selectedSimulator.contains("Xcelium") || selectedSimulator.contains("VCS")) && 
 				HSystem.isWindows()) {
				msg = msg + "\n  Note: " + selectedSimulator + " is not supported/available on the windows platform. You will only be able to generate simulation scripts, not simulate." ;
 		}
		return msg;
	}

	/**
	 * Applies the new target in a long task with a progress dialog, then reloads the whole panel.
	 * The language selection is captured before the task because refresh resets the language combo
	 * from the project, and it is put back after the reload.
	 */
	private void setTargetSimulator(String selectedValue) {
		final String targetLanguage = m_targetLanguageCB.getSelectedValue ();
		LongTask task = new MsgLongTask () {
			@Override
			public String getTaskTitle () {
				return "Set Target Simulator";
            }
            @Override
            public String getTaskInitialMessage () {
                 return "Setting target simulator...";
            }
            @Override
            public boolean showProgressBarImmediately () {
                 return true;
            }
            @Override
            public void runTask () throws CommandFailedException {
               super.runTask();
				// The unified flow stores the simulator's name, found from its description; the
				// other flow stores the description text itself.
				if (m_project.isUnifiedSimulationFlowEnabled()) {
					ProjectCommands.setTargetSimulator (m_project, SimulationUtils.getUnifiedSimulator(m_project, selectedValue).getName());
				}
				else ProjectCommands.setTargetSimulator (m_project, selectedValue);
            }
         };
         // The reload and the follow-up calls below run on the calling thread after the progress
         // dialog is started.
         new ProgressDialog (task, false).startLongTask ();

         refresh (m_paTab);
		m_targetLanguageCB.setSelectedItem (targetLanguage);
		SimulationUtils.processSimulatorDescription (m_project.isTargetSimulatorModelSim (), m_projTab.getProject ());
	}

   /**
    * Items are the target simulation languages listed by index, from 0 up to SrcFile's language
    * type count, and the project's current language is selected.
    */
   private HComboBox _createTargetLanguageCB (GridPanel gp, int gridy) {
      ArrayList<String> languages = new ArrayList<String> ();
      for (int ii = 0; ii < SrcFile.getNumSimulationLanguageTypes (); ++ii) {
         languages.add (SrcFile.getTargetSimulationLanguage (ii));
      }

		HComboBox cb = gp.createComboBox (0, gridy, "Simulator language:", PAResourceOtoP.ProjectSettingsSimulationPanel_SIMULATOR_LANGUAGE, 
				languages.iterator(), false, true);
      cb.setSelectedItem (m_project.getTargetSimulationLanguage ());
      cb.addActionListener (m_actionListener);
      return cb;
   }


   /**
    * Initial check-box states are read with a null file set; saveSimSetProperties compares them
    * against the selected set before writing.
    */
   private JPanel createAdvancedOptionsPanel() {
      GridPanel panel = new GridPanel(false, new Insets(7, 7, 0, 7));
      int gridy = 0;

      boolean isIncrementalSimulation = DesignCommands.isIncrementalSimulation(m_project, null);
      m_incrementalCompilation = panel.createCheckBox(0, gridy++, "Enable incremental compilation",
				isIncrementalSimulation, PAResourceOtoP.ProjectSettingsSimulationPanel_ENABLE_INCREMENTAL_COMPILATION, true, false);
      m_incrementalCompilation.addActionListener(m_actionListener);

      String txt = "Enables incremental compilation and preserves simulation files during successive simulation runs.";
      JComponent description = HJideUtils.createNoteLabel (txt);
      panel.addComponent (0, gridy++, description, true);

       boolean isIncludeSrcSet = DesignCommands.isIncludeDesignSourcesForSim(m_project, null);

       m_includeSrcSet = panel.createCheckBox (0, gridy, "Include all design sources for simulation", 
				isIncludeSrcSet, PAResourceOtoP.ProjectSettingsSimulationPanel_INCLUDE_ALL_DESIGN_SOURCES_FOR_SIMULATION, true, true);
       m_includeSrcSet.addActionListener(m_actionListener);

       gridy++;
       String msg = "Selecting this option will ensure that all files from design sources - along with all files from the current simulation set - will automatically be used for simulation. " + 
                    "If files are re-ordered, enabled/disabled or changed in any way in design sources, the same changes will automatically be picked up when launching behavioral simulation.";
       description = HJideUtils.createNoteLabel (msg);
       panel.addComponent (0, gridy, description, true);
       return panel;
   }


   /**
    * Reloads every widget from the project while notifications are blocked, then clears
    * m_simOptionsChanged again because the sim-set chooser's action handler sets it directly,
    * bypassing the block.
    */
   public void refresh (PlanAheadTab paTab) {
      m_blockItemChanged = true;
      m_simOptionsChanged = false;
      // The active project tab may differ from the one passed to the constructor.
      m_projTab = paTab.getActiveProjectTab ();
		if (m_project.isUnifiedSimulationFlowEnabled()) {
			HAPUFSimulator sim =  SimulationUtils.getTargetUnifiedSimulator(m_project);
			if (sim != null) {
				m_targetSimulatorCB.setSelectedItem (sim.getDescription());
			}
		}
		else m_targetSimulatorCB.setSelectedItem (m_project.getTargetSimulator ());
      m_targetSimulatorCB.setEnabled (!m_project.isReadOnly ());
      m_showTopInstanceChooser = !m_projTab.getDesign ().isEmpty ();
      // When the active tab has no design, every project tab is scanned; the loop does not stop at
      // a match, so the last tab with a non-empty design is the one used.
      if (m_showTopInstanceChooser)
         m_topInstanceCP.initProjTab (m_projTab);
      else {
         // search through the project tabs old or new.
         for (ProjectTab tab : m_projTab.getPlanAheadTab().getAllProjectTabs()) {
            if (!tab.getDesign().isEmpty()) {
               m_topInstanceCP.initProjTab(tab);
               m_showTopInstanceChooser = true;
            }
         }
      }
      // Rebuilds the chooser list, then selects the project's active sim set when there is one.
      m_simSetChooser.refresh ();
      if (m_project.getActiveSimSet () != null) {
         m_blockItemChanged = true;
         m_simSetChooser.setSelectedSimSet (m_project.getActiveSimSet ());
         m_blockItemChanged = false;
      }

		// Read back from the chooser so the field matches what is shown.
		m_selectedSimSet = getSelectedSimSet ();
      m_targetLanguageCB.setSelectedItem (m_project.getTargetSimulationLanguage ());
      updateSimSetProperties ();
      m_blockItemChanged = false;
      m_simOptionsChanged = false;
      // The UUT widgets stay hidden after every refresh.
      m_topInstanceCP.setVisible (false);
      m_topInstanceTF.setVisible (false);
      syncWithTargetSimulator (true);
   }

   /**
    * Returns false after showing a warning for the first check that fails. The instance check runs
    * only when a non-top instance is chosen and looks the name up in the current tab's netlist;
    * the module check rejects a name that is blank after trimming.
    */
   public boolean validateSimSet (boolean validateTopMod, boolean validateTopInst) {
      if (validateTopInst && !m_topInstanceCP.isTopCellSelected ()) {
         String instName = m_topInstanceCP.getTextField ().getText ();
         if (m_projTab.getNetlist ().findInstance (instName) == null) {
            String msg = "'" + instName + "' instance not found";
            HOptionPane.showMessageDialog (this, msg, "Simulation Settings", JOptionPane.WARNING_MESSAGE);
            return false;
         }
      }
      if (validateTopMod && m_topModuleChooser.getTextField().getText().trim().isEmpty()) {
         String msg = "Testbench top module cannot be empty";
         HOptionPane.showMessageDialog (this, msg, "Simulation Settings", JOptionPane.WARNING_MESSAGE);
         return false;
      }
      return true;
   }


   /**
    * Fills the widgets from m_selectedSimSet, falling back to the project's active sim set. Each
    * option table is re-initialized from freshly fetched groups, which drops any unsaved table
    * edits.
    */
   public void updateSimSetProperties () {
      if (m_project == null)
         return;
		SimFileSetOptions options = m_selectedSimSet != null ? m_selectedSimSet.getSimFileSetOptions () : null;

      // Each step of the chain is null-checked; the chooser is shown only when at least one
      // simulation set exists, otherwise the name field is shown.
      boolean hasSimSets = m_project.getFileMgr () != null && m_project.getFileMgr ().getSimulationFileSets () != null && 
         m_project.getFileMgr ().getSimulationFileSets ().size () > 0;
      m_simSetChooser.setVisible (hasSimSets);
      m_simSetTF.setVisible (!hasSimSets);
      // The shared label is re-pointed at whichever widget is now visible.
      if (hasSimSets) {
        if (m_simSetChooser.getLabelComponent() instanceof JLabel)
      		((JLabel)m_simSetChooser.getLabelComponent ()).setLabelFor (m_simSetChooser);
      } else {
          if (m_simSetTF.getLabelForComponent() instanceof JLabel)
            ((JLabel)m_simSetTF.getLabelForComponent()).setLabelFor(m_simSetTF);
      }
         
      // With no sim sets, the name field is filled with a generated name for a set to be created
      // on save.
      if (!hasSimSets && m_project.getFileMgr() != null)
         m_simSetTF.setText (m_project.getFileMgr ().generateSimSetName ());
      if (m_selectedSimSet == null)
         m_selectedSimSet = m_project.getActiveSimSet ();
      // A new options object is filled from the set, and both choosers are given it.
      ElaborateOptions opts = new ElaborateOptions ();
      opts.copy (m_selectedSimSet.getOptions (), true);
      m_verilogOptionsChooser.setOpts (opts);
      m_commonOptionsChooser.setOpts (opts);
      m_topLibraryCB.setSelectedItem (opts.getTopLibName ());
      if (!m_hideTiming) {
         m_topInstanceCP.setVisible (false);
         m_topInstanceTF.setVisible (false);
      }
		// An empty stored UUT resets the instance chooser; otherwise the name is written into the
		// chooser's text field, or into the plain field when no design exists.
		if (options != null && !m_hideTiming) {
			String uut = options.getUUT();
			if (m_showTopInstanceChooser) {
				if (uut.isEmpty()) {
					m_topInstanceCP.init(null);
				} else {
					m_topInstanceCP.getTextField().setText(uut);
				}
			} else {
				m_topInstanceTF.setText(uut);
			}
		}

		if (m_project.isUnifiedSimulationFlowEnabled()) {
			int tabsCount = getNumberofTypeOptions();
			for (int index = 0; index < tabsCount; index++) {
				Iterator<OptGroup> specIter;
				switch (index) {
					case 0:
						PropertyOptionsTablePanel propertyOptionsTablePanel = m_listpropertyOptionsTablePanel.get("Simulation");
						OptGroup optGroup = ExpRunCommands.getSimulationOptionsGrp(m_project, getSelectedSimSet(), false);
						specIter = Collections.singletonList(optGroup).iterator();
						propertyOptionsTablePanel.init(specIter, true);
						m_listOptGroup.put("Simulation", optGroup);
						break;
					case 1:
						PropertyOptionsTablePanel propertyOptionsTablePanel2 = m_listpropertyOptionsTablePanel.get("Elaboration");
						OptGroup optGroup2 = ExpRunCommands.getElaborationOptionsGrp(m_project, getSelectedSimSet());
						specIter = Collections.singletonList(optGroup2).iterator();
						propertyOptionsTablePanel2.init(specIter, true);
						m_listOptGroup.put("Elaboration", optGroup2);
						break;
					case 2:
						PropertyOptionsTablePanel propertyOptionsTablePanel3 = m_listpropertyOptionsTablePanel.get("Compilation");
						// Compilation options are fetched here with false as the last argument,
						// while _createPanels passed !m_hideTiming.
						OptGroup optGroup3 = ExpRunCommands.getCompilationOptionsGrp(m_project, getSelectedSimSet(), false);
						specIter = Collections.singletonList(optGroup3).iterator();
						propertyOptionsTablePanel3.init(specIter, true);
						m_listOptGroup.put("Compilation", optGroup3);
						break;
					case 3:
						PropertyOptionsTablePanel propertyOptionsTablePanel4 = m_listpropertyOptionsTablePanel.get("Netlist");
						OptGroup optGroup4 = ExpRunCommands.getNetlistOptionsGrp(getSelectedSimSet());
						specIter = Collections.singletonList(optGroup4).iterator();
						propertyOptionsTablePanel4.init(specIter, true);
						m_listOptGroup.put("Netlist", optGroup4);
						break;
				}
			}
		}  else {
			 m_simulationOptionsGrp = ExpRunCommands.getSimulationOptionsGrp(m_project, getSelectedSimSet(), !m_hideTiming);
			 Iterator<OptGroup> specIter = Collections.singletonList(m_simulationOptionsGrp).iterator();
			 m_simulationOptTable.init(specIter, true);

			 m_compilationOptionsGrp = ExpRunCommands.getCompilationOptionsGrp(m_project, getSelectedSimSet(), !m_hideTiming);
			 specIter = Collections.singletonList(m_compilationOptionsGrp).iterator();
			 m_compilationOptTable.init(specIter, true);

			 m_netlistOptionsGrp = ExpRunCommands.getNetlistOptionsGrp(getSelectedSimSet());
			 specIter = Collections.singletonList(m_netlistOptionsGrp).iterator();
			 m_netlistOptTable.init(specIter, true);
      }

      updateTestBenchTopModule ();

       // The box is checked unless a sim set's options report an empty source set; with no sim set
       // selected it stays checked.
       if (m_includeSrcSet != null) {
           m_includeSrcSet.setSelected(true);
           if (options != null) {
               if (options.getSourceSet().isEmpty()) {
                   m_includeSrcSet.setSelected(false);
               }
           }
       }

      syncWithTargetSimulator (true);
      m_ipSimulationFileChooser.setDefaultPath(m_project.getProjectSimExportDir());
	}


   /**
    * Re-selects the stored testbench top. When the selected set is the current source set the
    * chooser gets no sim set; otherwise it gets the set plus language options built from the
    * current chooser widgets.
    */
   private void updateTestBenchTopModule () {
		ElaborateOptions srcOptions = m_selectedSimSet.getOptions ();
		m_topModuleChooser.selectTop (srcOptions.getTopModule ());
		if (m_selectedSimSet.equals (m_project.getFileMgr ().getCurrSrcSet())) { // testbenchChooser doesn't need sim set info if saved on design set
			m_topModuleChooser.setSimSet (null, null);
		} else {
			// A null top-library selection is stored as an empty name.
			Object topLib = m_topLibraryCB.getSelectedItem();

			ElaborateOptions langOpts = new ElaborateOptions();
			if (topLib != null) {
				langOpts.setTopLibName (topLib.toString());
			} else {
				langOpts.setTopLibName ("");
			}
			langOpts.updateVerilog (m_verilogOptionsChooser.getOpts (), true);
			langOpts.updateCommon (m_commonOptionsChooser.getOpts ());
			m_topModuleChooser.setSimSet (m_selectedSimSet, langOpts);
		}

   }

   /**
    * The plain field's text is trimmed; the chooser's text is returned as typed.
    */
   private String getUUT () {
      if (!m_showTopInstanceChooser)
         return m_topInstanceTF.getText ().trim ();
      return m_topInstanceCP.getTextField ().getText ();
   }


   /**
    * Commits pending table edits for whichever layout was built.
    */
   public void stopCellEditing () {
		if (m_project.isUnifiedSimulationFlowEnabled()) {
			stopEditingSimOptions();
		} else {
         m_simulationOptTable.stopCellEditing ();
         m_compilationOptTable.stopCellEditing ();
         m_netlistOptTable.stopCellEditing ();
      }
   }

   /**
    * Snapshots the current UUT and language options for restoreOptions and writes table values
    * into their option groups; nothing is sent to the project here.
    */
   public void saveOptions () {
      stopCellEditing ();
      // Selecting the top cell is recorded as an empty UUT.
      if (m_showTopInstanceChooser) {
         if (m_topInstanceCP.isTopCellSelected ())
            m_lastSavedUUT = "";
         else m_lastSavedUUT = getUUT ();
      }
      Object topLib = m_topLibraryCB.getSelectedItem ();

      m_lastSavedLangOpts = new ElaborateOptions ();
      if (topLib != null)
         m_lastSavedLangOpts.setTopLibName (topLib.toString ());
      else m_lastSavedLangOpts.setTopLibName("");
      m_lastSavedLangOpts.updateVerilog (m_verilogOptionsChooser.getOpts (), true);
      m_lastSavedLangOpts.updateCommon (m_commonOptionsChooser.getOpts ());

      // Gives the module chooser the snapshot so module lookups use the edited options.
      m_topModuleChooser.setSimSet (getSelectedSimSet (), m_lastSavedLangOpts);

		if (m_project.isUnifiedSimulationFlowEnabled()) {
			saveAllOptions ();
		}
		else {
			Iterator<OptGroup> optIt;
			optIt = Collections.singletonList(m_simulationOptionsGrp).iterator();
			m_simulationOptTable.saveOptions(optIt);

			optIt = Collections.singletonList(m_compilationOptionsGrp).iterator();
			m_compilationOptTable.saveOptions(optIt);

			optIt = Collections.singletonList(m_netlistOptionsGrp).iterator();
			m_netlistOptTable.saveOptions(optIt);
		}
   }

	/**
	 * Copies each unified-mode table's values into the option group stored under the same key.
	 */
	public void saveAllOptions () {
		if (m_project.isUnifiedSimulationFlowEnabled()) {
			Set<String> keySet = m_listpropertyOptionsTablePanel.keySet();

			Iterator<String> iterator = keySet.iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				PropertyOptionsTablePanel propertyOptionsTablePanel = m_listpropertyOptionsTablePanel.get(key);
				OptGroup optGroup = m_listOptGroup.get(key);
				Iterator<OptGroup> specIter = Collections.singletonList(optGroup).iterator();
				propertyOptionsTablePanel.saveOptions(specIter);
			}
		}
	}

	/**
	 * Sends the four unified-mode option groups to the project for the given set; does nothing in
	 * the other layout.
	 */
	public void setOptionsOnEngine (FileSet simSet) {
		if (m_project.isUnifiedSimulationFlowEnabled()) {
			int tabsCount = getNumberofTypeOptions();
			for (int index = 0; index < tabsCount; index++) {
				OptGroup optGroup;
				switch (index) {
					case 0:
						optGroup = m_listOptGroup.get("Simulation");
						ExpRunCommands.setSimulationOptions(m_project, simSet, optGroup);
						break;
					case 1:
						optGroup = m_listOptGroup.get("Elaboration");
						ExpRunCommands.setElaborationOptions (m_project, simSet, optGroup);
						break;
					case 2:
						optGroup = m_listOptGroup.get("Compilation");
						ExpRunCommands.setCompilationOptions(m_project, simSet, optGroup);
						break;
					case 3:
						optGroup = m_listOptGroup.get("Netlist");
						ExpRunCommands.setNetlistOptions(m_project, simSet, optGroup);
						break;
				}
			}
		}
	}

	/**
	 * Re-initializes each unified table from its group, which holds the values from the last save.
	 */
	public void restoreAllOptions() {
		if (m_project.isUnifiedSimulationFlowEnabled()) {
			Set<String> keySet = m_listpropertyOptionsTablePanel.keySet();

			Iterator<String> iterator = keySet.iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				PropertyOptionsTablePanel propertyOptionsTablePanel = m_listpropertyOptionsTablePanel.get(key);
				OptGroup optGroup = m_listOptGroup.get(key);
				Iterator<OptGroup> specIter = Collections.singletonList(optGroup).iterator();
				propertyOptionsTablePanel.init(specIter, true);
				m_listOptGroup.put(key, optGroup);
			}
		}
	}

   /**
    * Rolls widgets back to the snapshot from saveOptions. An empty UUT resets the instance
    * chooser; otherwise the instance is looked up by name in the current netlist.
    */
   public void restoreOptions () {
      if (m_lastSavedLangOpts == null) return;
      if (m_showTopInstanceChooser) {
         if (m_lastSavedUUT.isEmpty())
            m_topInstanceCP.init (null);
         else m_topInstanceCP.init (m_projTab.getNetlist().findInstance (m_lastSavedUUT));
      }

		if (m_project.isUnifiedSimulationFlowEnabled()) {
			restoreAllOptions();
		}
		else {
			Iterator<OptGroup> specIter = Collections.singletonList(m_simulationOptionsGrp).iterator();
			m_simulationOptTable.init(specIter, true);

			specIter = Collections.singletonList(m_compilationOptionsGrp).iterator();
			m_compilationOptTable.init(specIter, true);

			specIter = Collections.singletonList(m_netlistOptionsGrp).iterator();
			m_netlistOptTable.init(specIter, true);
		}
      // Language choosers are handed the snapshot object itself.
      m_topLibraryCB.setSelectedItem (m_lastSavedLangOpts.getTopLibName ());
      m_verilogOptionsChooser.setOpts (m_lastSavedLangOpts);
      m_commonOptionsChooser.setOpts (m_lastSavedLangOpts);
   }

   /**
    * Returns true to let a change proceed, or false when the user declines or a save fails. With
    * no active set or no simulation tabs it returns true at once. Otherwise it probes five mode
    * and type pairs in order and stops at the first that yields a valid running snapshot name.
    */
   private boolean saveRunningSimulation () {
      FileSet simSet = m_paTab.getProject ().getActiveSimSet ();
      if (simSet == null || m_paTab.getAllSimulationTabs ().size () == 0) return true;

      String mode;
      String type;
      String runningSnapshotName = "";
      ArrayList<Pair> modeAndTypeList = new ArrayList<Pair> ();
      modeAndTypeList.add (new Pair ("behavioral", ""));
      modeAndTypeList.add (new Pair ("post-synthesis", "functional"));
      modeAndTypeList.add (new Pair ("post-synthesis", "timing"));
      modeAndTypeList.add (new Pair ("post-implementation", "functional"));
      modeAndTypeList.add (new Pair ("post-implementation", "timing"));

      mode = "";
      type = "";
      for (Pair pair : modeAndTypeList) {
         mode = (String)pair.getFirst ();
         type = (String)pair.getSecond ();
         // A lookup error is printed and treated as nothing running.
         try {
            runningSnapshotName = ExpRunCommands.getRunningSimSnapshotName (m_paTab.getProject (), simSet, mode, type);
         } catch (Exception ex) {
            HSystem.out(ex.getMessage());
            return true;
         }
         if (Strings.isValid (runningSnapshotName))
            break;
      }

      // Proceeds when nothing is running or the running snapshot has no open tab.
      if (Strings.isValid(runningSnapshotName)) {
         if (getRunningSnapShotTab(runningSnapshotName) == null)
            return true;
      } else {
         return true;
      }
      SimulationTab simTab = getRunningSnapShotTab(runningSnapshotName);
      ArrayList<ICodeView> modifiedCodeViews = simTab.getModfiedSimCodeViews();

      // Only waveform views reporting isModified are counted.
      ArrayList<WaveformView> modifiedWaveformViews = new ArrayList<WaveformView>();
      for (WaveformView wv : simTab.getWorkspace().getAllWaveformViews()) {
         if (wv.isModified())
            modifiedWaveformViews.add(wv);
      }

      // Asks only when there is something unsaved. An empty type, as in the behavioral pair, is
      // shown as "functional", giving e.g. "Behavioral functional simulation for simset ...".
      if (!modifiedCodeViews.isEmpty() || !modifiedWaveformViews.isEmpty()) {
         String top = SimulationUtils.getSimulationTop (runningSnapshotName);
         if (!Strings.isValid (type)) type = "functional";
         String msg = Strings.capitalize (mode) + " " + type + " simulation for simset '" + simSet.getName () + 
                      "' and top '" + top + "' is already running. Do you want save before applying the changes?";
         int reply = HOptionPane.showConfirmDialog (m_paTab.getTopLevelFrame (), msg, "Simulation is Already Running", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
         if (reply == JOptionPane.NO_OPTION) {
            return false;
         }

         // Sources are saved before waveforms are saved and closed; either failing cancels the
         // change.
         if (simTab != null) {
            if (!simTab.saveSimulationSources("before closing")) {
                return false;
            }

            if (!simTab.getWorkspace().saveAndCloseAllWaveforms()) {
                return false;
            }
         }
      }
      return true;
   }

   /**
    * Linear search of the open simulation tabs for an exact snapshot name match; null when none
    * matches.
    */
   private SimulationTab getRunningSnapShotTab (String runningSnapshotName) {
      SimulationTab simTab;
      ArrayList<SimulationTab> simTabs = m_paTab.getAllSimulationTabs ();
      for (SimulationTab simulationTab : simTabs) {
         simTab = simulationTab;
         if (simTab.getSnapshotName ().equals (runningSnapshotName))
            return simTab;
      }
      return null;
   }

   /**
    * Writes all panel settings to the project and returns the sim set saved, or null when a check
    * fails or the user cancels. Writes are made in order, so a later failure leaves the earlier
    * changes applied. Project values are compared first and most commands run only for values that
    * changed.
    */
   public FileSet saveSimSetProperties () {

      stopCellEditing ();

		// Open unsaved simulation work and an invalid top module both abort before anything is
		// written.
		if (!saveRunningSimulation())
			return null;

		if (!m_topModuleChooser.checkTopModule())
			return null;

      boolean isProcessActive = false;
      FileSet simSet = getSelectedSimSet ();

      // No selected set means a new one: its name comes from the chooser, or from the name field
      // when the chooser's only item is the create entry. A set created here also triggers the
      // activation prompt.
      if (simSet == null) {
         String simSetName = (String)m_simSetChooser.getSelectedItem ();
         if (m_simSetChooser.getItemCount () == 1) simSetName = m_simSetTF.getText ().trim ();
         if (m_project.getFileMgr ().findFileSet (simSetName) == null) {
            DesignCommands.createSimSet (m_project, simSetName);
            isProcessActive = true;
         }
         simSet = m_project.getFileMgr ().findFileSet (simSetName);
         m_selectedSimSet = simSet;
         // A new set takes the design sources when the box is absent or checked.
         if (m_includeSrcSet == null || m_includeSrcSet.isSelected()) {
             DesignCommands.setFileSetSourceSet (m_project, simSet, true);
         }
      } else {
         // For an existing set, activation is offered only when it differs from the active one.
         if (m_project.getActiveSimSet () != null) {
            isProcessActive = !m_project.getActiveSimSet ().equals (simSet);
         }
      }

      if (isProcessActive) {
         final String msg = "OK to make simulation set: '" + simSet.getName () + "' active?";
         final FileSet activeSimulationSet = simSet;
         // Declining leaves the active set unchanged, but saving continues for the chosen set.
         int reply = HOptionPane.showConfirmDialog (m_dialog, msg, "Simulation Set", JOptionPane.YES_NO_OPTION);
         if (reply == JOptionPane.YES_OPTION) {
            m_project.setActiveSimSet (activeSimulationSet);
         }
      }

      ElaborateOptions srcOptions = simSet.getOptions ();
      String testBenchTop = srcOptions.getTopModule ();
      // The module is written only when the trimmed selection differs from the stored one.
      String newTBTop = m_topModuleChooser.getSelectedTop().trim();
      if (!newTBTop.equals (testBenchTop))
         DesignCommands.setFilesetTopModule (m_project, simSet, newTBTop);

      SimFileSetOptions options = simSet.getSimFileSetOptions ();

      boolean isIncludeSrcSet = DesignCommands.isIncludeDesignSourcesForSim(m_project, simSet);
      if (m_includeSrcSet != null && isIncludeSrcSet != m_includeSrcSet.isSelected()) {
         DesignCommands.setFileSetSourceSet(m_project, simSet, m_includeSrcSet.isSelected());
      }

      boolean isIncrementalSimulation = DesignCommands.isIncrementalSimulation(m_project, simSet);
		if (m_incrementalCompilation != null && isIncrementalSimulation != m_incrementalCompilation.isSelected()) {
			DesignCommands.setIncrementalSimulation (m_project, simSet, m_incrementalCompilation.isSelected());
		}

      String uut = options.getUUT ();
      String newUUT = getUUT ();
      // In chooser mode, picking the top cell clears a non-empty stored UUT and another instance
      // is written when its name differs; in text mode the trimmed text is written when it
      // differs.
      if (m_showTopInstanceChooser) {
         if (!uut.isEmpty () && m_topInstanceCP.isTopCellSelected ())
            DesignCommands.setFilesetUUT (m_project, simSet, "");
         else if (!m_topInstanceCP.isTopCellSelected () && !uut.equals (newUUT))
            DesignCommands.setFilesetUUT (m_project, simSet, newUUT);
      } else if (!newUUT.equals (uut)) {
         DesignCommands.setFilesetUUT (m_project, simSet, newUUT);
      }

      Object topLib = m_topLibraryCB.getSelectedItem ();
      // Language options are always written, with a null top library stored as an empty name.
      ElaborateOptions opts = new ElaborateOptions ();
      if (topLib != null)
         opts.setTopLibName (topLib.toString ());
      else opts.setTopLibName("");
      opts.updateVerilog (m_verilogOptionsChooser.getOpts (), true);
      opts.updateCommon (m_commonOptionsChooser.getOpts ());
      DesignCommands.setLanguageOptions (m_project, simSet, opts);

		// compiledLibraryChooser
		if (m_compiledLibraryChooser.isVisible()) {
			String sSimName = SimulationUtils.getUnifiedSimulator(m_project, m_targetSimulatorCB.getSelectedValue()).getName();
			String savedPath = m_project.getCompiledLibDirPath(sSimName);

			String newPath = m_compiledLibraryChooser.getFileNameText();
			if (Strings.isValid(newPath)) {
				File file = new File(newPath);

				if (!file.exists()) {
					String err = "The compiled library directory: '" + HFileUtils.getCanonicalPath(file) + "' does not exist.\n" +
							"Please specify a valid directory name.";
					HOptionPane.showMessageDialog(m_dialog, err, "Compiled Library Location", JOptionPane.OK_OPTION);
					return null;
				}
			}

			if (!savedPath.equals(newPath)) {
				if (!Strings.isValid(newPath)) {
					ProjectCommands.setCompiledLibDirPath(m_project, "", sSimName);
				} else {
					ProjectCommands.setCompiledLibDirPath(m_project, newPath, sSimName);
				}
			}
		}

		boolean currSimScriptStatus = ExpRunCommands.getGenerateScriptsOnly();
		if (currSimScriptStatus != m_generateSimulationScriptsOnly.isSelected()) {
			ExpRunCommands.setGenerateScriptsOnly(m_generateSimulationScriptsOnly.isSelected());
		}

		boolean currSimulationGuiModeStatus = DesignCommands.isConfigureForGuiMode();
		if (currSimulationGuiModeStatus != m_CofigureScriptoToRunSimulatorInGuiMode.isSelected()) {
			DesignCommands.setConfigureForGuiMode(m_CofigureScriptoToRunSimulatorInGuiMode.isSelected());
		}

		String savedPath = m_project.getProjectSimExportDir();
		String newPath = m_ipSimulationFileChooser.getFileNameText();
		// The IP location must be a valid path, is created when missing, and must be writable; any
		// failure shows a message and returns null.
		if (!HFileUtils.isValidPath(newPath)) {
			String msg = "Invalid directory name: " + newPath + ".\n" +
					"Please specify a valid location for IP simulation files directory.";
			HOptionPane.showMessageDialog(m_dialog, msg, "IP simulation files Location", JOptionPane.OK_OPTION);
			return null;
		}

		if (!HFileChooser.checkAndCreateDirectory(newPath, false, true, this))
			return null;

		File directory = new File(newPath);
		if (directory.exists() && !directory.canWrite()) {
			String errMsg = "Directory '" + newPath + "' is not writable. Please choose another location.";
			HOptionPane.showMessageDialog(m_dialog, errMsg, "Directory Not Writable", JOptionPane.OK_OPTION);
			return null;
		}

		if (!savedPath.equals(newPath)) {
			if (!Strings.isValid(newPath)) {
				ProjectCommands.setProjectSimExportDir(m_project, "");
			} else {
				ProjectCommands.setProjectSimExportDir(m_project, newPath);
			}
		}

		// Tables are first copied into their groups, and then the groups are sent to the project
		// for this set.
		if (m_project.isUnifiedSimulationFlowEnabled()) {
			saveAllOptions();
			setOptionsOnEngine(simSet);
		}
		else {
			Iterator<OptGroup> optIt;
			optIt = Collections.singletonList(m_simulationOptionsGrp).iterator();
			m_simulationOptTable.saveOptions(optIt);

			optIt = Collections.singletonList(m_compilationOptionsGrp).iterator();
			m_compilationOptTable.saveOptions(optIt);

			optIt = Collections.singletonList(m_netlistOptionsGrp).iterator();
			m_netlistOptTable.saveOptions(optIt);

			ExpRunCommands.setSimulationOptions(m_project, simSet, m_simulationOptionsGrp);
			ExpRunCommands.setCompilationOptions(m_project, simSet, m_compilationOptionsGrp);
			ExpRunCommands.setNetlistOptions(m_project, simSet, m_netlistOptionsGrp);
		}

      // Language is written only when non-empty and different from the project's current value.
      String targetSimulationLanguage = m_targetLanguageCB.getSelectedItem ().toString ();
      if (Strings.isValid (targetSimulationLanguage) && !targetSimulationLanguage.equals (m_project.getTargetSimulationLanguage ()))
         ProjectCommands.setTargetSimulationLanguage (m_project, targetSimulationLanguage);
      return simSet;
   }


   /**
    * Runs the launch through a command handler that checks the project is open, then starts
    * LaunchSimulatorTask under a progress dialog on the tab's top-level frame.
    */
   public void launchISimTask (final boolean isBehavioral) {
      new ProjectCommandHandler (m_projTab) {
         @Override
			protected void run () {
            getProjectTab ().assertProjectIsOpen ("Launch Simulator");
            LaunchSimulatorTask task = new LaunchSimulatorTask (isBehavioral);
            ProgressDialog dlg = new ProgressDialog (m_projTab.getTopLevelFrame(), task);
            dlg.startLongTask ();
         }

         @Override
			protected boolean canRun () {
            return true;
         }

         @Override
			public String getHandlerName () {
            return "SimLauncher";
         }
      }.runCommand ();
   }

   /**
    * Behavioral launches use "behavioral"; others use "timing" when the design is implemented and
    * "functional" otherwise, with m_selectedSimSet as the target.
    */
   private void launchISim (boolean isBehavioral) {
      String mode = "behavioral";
      if (!isBehavioral)
         mode = m_projTab.getDesign().isImplemented() ? "timing" : "functional";

      ExpRunCommands.launchSimulator (m_projTab.getProject (), m_selectedSimSet, mode, "", false);
   }

   /**
    * Reports an edit only when notifications are not blocked and a callback exists. The GUI-mode
    * box is synchronized on every call, even when blocked: it is unchecked and disabled while
    * scripts-only is off.
    */
   private void itemChanged () {
      if (!m_blockItemChanged && m_itemChanged != null) {
          m_simOptionsChanged = true;
          m_itemChanged.run ();
      }
      if (m_generateSimulationScriptsOnly.isSelected() == true) {
			m_CofigureScriptoToRunSimulatorInGuiMode.setEnabled(true);
      } else {
			m_CofigureScriptoToRunSimulatorInGuiMode.setSelected(false);
			m_CofigureScriptoToRunSimulatorInGuiMode.setEnabled(false);
      }
   }


   /**
    * Reads the chooser's selection each time rather than the m_selectedSimSet field.
    */
   public FileSet getSelectedSimSet () {
      return m_simSetChooser.getSelectedSimSet ();
   }

   public SimFileSetOptions getFileSetOptions () {
      if (getSelectedSimSet () == null) return null;
      return getSelectedSimSet ().getSimFileSetOptions ();
   }

	/**
	 * True when no sim set is selected; otherwise follows the set's options.
	 */
	public boolean isBehavioral () {
		return (getSelectedSimSet () == null || getFileSetOptions ().isBehavioral());
	}

	/**
	 * False when no sim set is selected.
	 */
	public boolean isTiming() {
		return (getSelectedSimSet() != null && getFileSetOptions().isTiming());
	}

	public void focusSimulatorLanguage () {
		if (m_targetLanguageCB != null) m_targetLanguageCB.requestFocusInWindow ();
   }

   public void focusTargetSimulator () {
		if (m_targetSimulatorCB != null)  m_targetSimulatorCB.requestFocusInWindow ();
   }

	/**
	 * Shows the compiled-library row only for targets that use compiled libraries and, when
	 * isUpdatePath is set, reloads its default path. Unified mode keys the path by the simulator
	 * selected in the combo; the other mode uses the "modelsim" key when the project's target is
	 * ModelSim and the default path otherwise.
	 */
	public void syncWithTargetSimulator(boolean isUpdatePath) {
		if (m_project.isUnifiedSimulationFlowEnabled()) {
			boolean isVivadoSim = m_project.isTargetSimulatorVivado();
			m_compiledLibraryLabel.setVisible(!isVivadoSim);
			m_compiledLibraryChooser.setVisible(!isVivadoSim);

			if (isUpdatePath) {
				if (m_project.isUnifiedSimulationFlowEnabled()) {
				String sSimName = SimulationUtils.getUnifiedSimulator(m_project, m_targetSimulatorCB.getSelectedValue()).getName();

					m_compiledLibraryChooser.setDefaultPath(m_project.getCompiledLibDirPath (sSimName));
				}
				else m_compiledLibraryChooser.setDefaultPath(m_project.getCompiledLibDirPath ());
			}

		}
		else {
			boolean isModelSim = m_project.isTargetSimulatorModelSim ();

			m_compiledLibraryLabel.setVisible(isModelSim);
			m_compiledLibraryChooser.setVisible (isModelSim);
			if (isUpdatePath) {
				if (isModelSim) {
					m_compiledLibraryChooser.setDefaultPath (m_project.getCompiledLibDirPath ("modelsim"));
				} else {
					m_compiledLibraryChooser.setDefaultPath(m_project.getCompiledLibDirPath ());
				}
			}
		}
	}

   /**
    * Sim-set combo that always ends with a "Create Simulation Set..." entry. Choosing that entry
    * prompts for a new name; choosing anything else reloads the panel for that set.
    */
   private class SimSetChooser extends ProjectSettingsSimSetChooser implements ActionListener {

      private final static String CREATE_SIM_SET = "Create Simulation Set...";
      private final static String tip = "Create Simulation Set...";

      private SimSetChooser (HResource name) {
         super (m_projTab.getProject(), name);
         init ();
      }

      private void init () {
         addActionListener (this);
         // Draws a separator after the second-to-last item, setting the create entry apart: with
         // items sim_1, sim_2 and the create entry, the bar falls after sim_2.
         setRenderer (new HComboBoxUtils.HComboBoxSeparatorsRenderer (getRenderer()) {
				@Override
            protected boolean addSeparatorAfter (JList list, Object value, int i) {
               // add empty seperator bar.
                if (getItemCount () > 1)
                  return getItemAt (getItemCount() - 2).equals (value);
                return false;
            }
         });
      }

      /**
       * The listener is removed while the list is rebuilt and the create entry appended, so those
       * changes do not fire actionPerformed.
       */
      @Override
		public void refresh () {
         removeActionListener (this);
         super.refresh ();
         addItem (CREATE_SIM_SET);
         addActionListener (this);
      }

      @Override
		public void actionPerformed (ActionEvent e) {
         boolean isString = getSelectedItem () instanceof String;
         if (isString && ((String)getSelectedItem ()).equalsIgnoreCase (CREATE_SIM_SET)) {
            // During a long task the selection jumps back to the active set and no prompt appears.
            if (HSystem.checkLongTaskRunning (m_dialog)) {
               FileSet activeSimSet = m_project.getActiveSimSet ();
               if (activeSimSet != null)
                  m_simSetChooser.setSelectedSimSet (activeSimSet);
               return;
            }
            // Deferred so the input dialog opens after the combo event completes; the generated
            // set name is offered as the default.
            SwingUtilities.invokeLater(()->{
               final String text = (String)HOptionPane.showInputDialog (m_dialog, "Enter Simulation Set Name", PAResourceOtoP.ProjectSettingsSimulationPanel_ENTER_SIMULATION_SET_NAME, "Create Simulation Set", JOptionPane.PLAIN_MESSAGE, null, null, m_project.getFileMgr ().generateSimSetName ());
               if (text == null || text.trim ().length () == 0) {
                  // no name entered: reset the selection.
                  setSelectedIndex (0);
                  return;
               }
               String name = text.trim ();
               // A duplicate or illegal name shows an error and calls actionPerformed again; the
               // create entry is still selected, so the prompt reopens.
               if (m_project.getFileMgr ().findFileSet (name) != null) {
                  String msg = "Simulation Set: '" + name + "' is already defined";
                  HOptionPane.showMessageDialog (m_dialog, msg, "Simulation Set Already Defined", JOptionPane.ERROR_MESSAGE);
                  m_simSetChooser.actionPerformed (null);
                  return;
               }

               if (!TclTaskHelpers.isLegalFileName(name, null)) {
                  String msg = "'" + name + "' is not a valid simulation set name";
                  HOptionPane.showMessageDialog (m_dialog, msg, "Invalid Simulation Set Name", JOptionPane.ERROR_MESSAGE);
                  m_simSetChooser.actionPerformed (null);
                  return;
               }

               // A pending unsaved name sits just before the create entry as a String; it is
               // replaced, so at most one pending name exists.
               int newSimIndex = getItemCount () - 2;
               if (getItemAt (newSimIndex) instanceof String)
                  removeItemAt (newSimIndex);
               insertItemAt (name, getItemCount () - 1);
               setSelectedItem (name);
               itemChanged ();});
         } else {
            // Notifications are blocked during the reload so it is not counted as an edit, then
            // one change is reported for the new selection.
            m_selectedSimSet = super.getSelectedSimSet ();
            m_blockItemChanged = true;
            updateSimSetProperties ();
            m_blockItemChanged = false;
            m_simOptionsChanged = true;
            itemChanged ();
         }
      }
   }

   /**
    * Launch task run under a progress dialog; it cannot be cancelled and does nothing when it
    * ends.
    */
   private class LaunchSimulatorTask extends MsgLongTask {
      private boolean m_isBehavioral;
      private LaunchSimulatorTask (boolean isBehavioral) { m_isBehavioral = isBehavioral; }
      @Override
		public String getTaskTitle () {
         return "Launch Simulator";
      }
      @Override
		public String getTaskInitialMessage () {
         return "Launching simulator...";
      }
      @Override
		public boolean canCancelTask () { return false; }
      @Override
		public void runTask () throws CommandFailedException {
         launchISim (m_isBehavioral);
      }
      @Override
		public void endTask (int state) {}
      @Override
		public boolean isIndeterminate () { return false; }
      @Override
		public boolean showProgressBarImmediately () { return true; }
   }
}

/*
 * Builds a settings page with three titled sections of directory choosers (simulator install
 * paths, simulator GCC install paths and default compiled library paths) and saves them back.
 * buildSettingsPanel reads each stored preference, converts it from its stored URL form with
 * HFileUtils.convertFromURL, and seeds one HFileChooserPanel with the result; ParamMgr feature
 * flags decide which rows appear. Typing or selecting in any chooser calls enableApplyButton.
 * onApply walks the same choosers in section order and checks that each non-empty entry is an
 * existing, readable directory. It writes each entry back in URL form, also pushes install paths
 * to ParamMgr, and stops at the first invalid entry with an error dialog.
 */
package ui.dlg.settings.page;

import java.awt.BorderLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ui.data.common.ParamMgr;
import ui.dlg.common.ChooserPanel;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.settings.FilterableSettingsPanel;
import ui.dlg.settings.SettingsDialog;
import ui.frmwork.UserPreferences;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.jide.HJideUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.panel.scroll.HScrollablePanel;
import ui.utils.swing.panel.titled.TitledGridPanel;
import ui.utils.swing.scroll.HScrollPane;

/** This page is used to display install path options for third party simulators. */
public class SettingsThirdPartyToolsPage extends FilterableSettingsPanel {
	
	/**
	 * Section title handed to the superclass constructor; it does not change with which simulator
	 * rows are shown.
	 */
	private static final String TITLE = "3rd Party Simulators";
	
	/**
	 * One chooser per simulator per section: six simulators times three sections. A row skipped
	 * because its ParamMgr flag was off leaves its field null, and onApply reads these fields
	 * directly, so its flag checks must agree with the ones used when building.
	 */
	private HFileChooserPanel m_modelsimInstallPath;
	private HFileChooserPanel m_questasimInstallPath;
	private HFileChooserPanel m_xceliumInstallPath;
	private HFileChooserPanel m_vcssimInstallPath;
	private HFileChooserPanel m_rivieraSimInstallPath;
	private HFileChooserPanel m_activehdlSimInstallPath;
	/**
	 * GCC choosers are built under the same flags as the install-path choosers above, so each
	 * simulator either has both or neither.
	 */
	private HFileChooserPanel m_modelsimGCCInstallPath;
	private HFileChooserPanel m_questasimGCCInstallPath;
	private HFileChooserPanel m_xceliumGCCInstallPath;
	private HFileChooserPanel m_vcssimGCCInstallPath;
	private HFileChooserPanel m_rivieraSimGCCInstallPath;
	private HFileChooserPanel m_activehdlSimGCCInstallPath;
	/**
	 * The ModelSim, Questa, VCS, Riviera and ActiveHDL compiled-library choosers are always built;
	 * only the Xcelium one depends on a flag.
	 */
	private HFileChooserPanel m_modelsimCompLibDir;
	private HFileChooserPanel m_questasimCompLibDir;
	private HFileChooserPanel m_xceliumCompLibDir;
	private HFileChooserPanel m_vcssimCompLibDir;
	private HFileChooserPanel m_rivieraCompLibDir;
	private HFileChooserPanel m_activehdlCompLibDir;

	/**
	 * Shared preference store through which every load on this page and every save in onApply
	 * goes; transient keeps it out of Java serialization of the Swing panel.
	 */
	private transient UserPreferences m_prefs = UserPreferences.sharedInstance();
	/**
	 * One listener instance is registered on every chooser that gets built. Only a completed
	 * selection matters, so itemSelected enables Apply while the selection-request callback does
	 * nothing.
	 */
	private transient ChooserPanel.SelectionListener m_chooserPanelSelectionListener = new ChooserPanel.SelectionListener() {
		public void itemSelectionRequested(ChooserPanel panel) { }
		public void itemSelected(ChooserPanel panel) { enableApplyButton(); }
	};

	/** Create a SettingsThirdPartyToolsPage object. */
	public SettingsThirdPartyToolsPage(SettingsDialog parent) {
		// No chooser is created here; all of them are created and registered by buildSettingsPanel
		// through the three create methods.
		super(parent, TITLE);
	}
	
	/** Build the panel containing the settings to be adjusted. */
	@Override
	protected void buildSettingsPanel() {
		// Stacks the three sections vertically, one per row: gridy++ hands out 0, 1 and 2, so
		// install paths, GCC paths and compiled libraries appear in that order, the same order
		// onApply checks them.
		GridPanel gp = new GridPanel(false);
		
		int gridy = 0;
		
		JPanel panel = createInstallPathsOptions();
		gp.addComponent(0, gridy++, panel, true);

		panel = createGCCInstallPathsOptions();
		gp.addComponent(0, gridy++, panel, true);
		
		panel = createCombileLibOptions();
		gp.addComponent(0, gridy++, panel, true);

		// Create a scrollable panel to hold the contents of the grid panel.
		HScrollablePanel sp = new HScrollablePanel(new BorderLayout()) {
			// Returning true makes the content follow the viewport's width, so long paths never
			// force horizontal scrolling and only vertical scrolling remains.
			@Override public boolean getScrollableTracksViewportWidth() { return true; }
		};
		sp.add(gp);
		
		// The scroll pane sits in CENTER of a BorderLayout so it takes all the space the dialog
		// gives the page.
		JPanel topPanel = new JPanel(new BorderLayout());		
		topPanel.add(new HScrollPane(sp), BorderLayout.CENTER);
		
		// The finished component is published only through the inherited m_settingsPanel field;
		// this method does not add it to any container itself.
		m_settingsPanel = topPanel;
	}

	/**
	 * Fixed help text for the page, returned the same no matter which simulator rows are shown.
	 */
	@Override
	protected String getPageInfoText() {
		return "Specify install paths and default compiled library paths.";
	}
	
	/** Create panel containing the simulator install path settings. */
	private JPanel createInstallPathsOptions() {
		// Each simulator's label goes in column 0 and its chooser in column 1 at the same gridy,
		// and only the chooser's gridy++ moves to the next row. With every flag on, ModelSim,
		// QuestaSim, Xcelium, VCS, Riviera and ActiveHDL take rows 0 to 5; with Xcelium off, VCS
		// moves up to row 2.
		GridPanel gp = new TitledGridPanel("Install Paths");
		
		int gridy = 0;
		
		String txt = "ModelSim: ";
		gp.createLabel(0, gridy, txt);

		// An empty default means a never-set key comes back as an empty string. The validity check
		// below turns any value Strings.isValid rejects into null, so the chooser starts with no
		// path.
		String modelSimInstallPath = m_prefs.getPreference("MODELSIM_INSTALL_PATH", "");
		if (!Strings.isValid(modelSimInstallPath)) {
			modelSimInstallPath = null;
		} else {			
			// onApply stores paths through HFileUtils.convertToURL, so the stored value is turned
			// back into a plain path before it is shown.
			modelSimInstallPath = HFileUtils.convertFromURL(modelSimInstallPath);
		}
		String tip = "Specify ModelSim install path";
		// The field is assigned inside the addComponent call, so placing the chooser and keeping a
		// reference to it happen in one step; gridy++ advances only after the label and chooser
		// have shared the current row.
		gp.addComponent(1, gridy++, m_modelsimInstallPath = new HFileChooserPanel(m_parent, tip, modelSimInstallPath, true, true, PAResourceQtoS.SettingsThirdPartyToolsPage_SPECIFY_MODELSIM_INSTALL_PATH), true);
		// keyReleased fires for every released key, so editing the text by keyboard enables Apply,
		// while browsing enables it through the shared selection listener.
		m_modelsimInstallPath.getTextField().addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) { enableApplyButton(); }
		});
		m_modelsimInstallPath.addSelectionListener(m_chooserPanelSelectionListener);
		m_modelsimInstallPath.getTextField().autoConsumeEnterKeyEvent();
		
		txt = "QuestaSim: ";
		gp.createLabel(0, gridy, txt);

		String questaSimInstallPath = m_prefs.getPreference("QUESTASIM_INSTALL_PATH", "");
		if (!Strings.isValid(questaSimInstallPath)) {
			questaSimInstallPath = null;
		} else {			
			questaSimInstallPath = HFileUtils.convertFromURL(questaSimInstallPath);			
		}
		tip = "Specify QuestaSim install path";
		gp.addComponent(1, gridy++, m_questasimInstallPath = new HFileChooserPanel(m_parent, tip, questaSimInstallPath, true, true, PAResourceQtoS.SettingsThirdPartyToolsPage_SPECIFY_QUESTASIM_INSTALL_PATH), true);
		m_questasimInstallPath.getTextField().addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) { enableApplyButton(); }
		});
		m_questasimInstallPath.addSelectionListener(m_chooserPanelSelectionListener);
		m_questasimInstallPath.getTextField().autoConsumeEnterKeyEvent();
		
		// The VCS, Riviera and ActiveHDL rows appear only with unified simulation on, and Xcelium
		// also needs its own flag. A skipped row leaves its field null.
		if (ParamMgr.isEnableUnifiedSimulation()) {
			// Xcelium Simulator
			if (ParamMgr.isEnableXceliumSimulation()) {
				txt = "Xcelium: ";
				gp.createLabel(0, gridy, txt);
	
				String xceliumSimInstallPath = m_prefs.getPreference("XCELIUM_INSTALL_PATH", "");
				if (!Strings.isValid(xceliumSimInstallPath)) {
					xceliumSimInstallPath = null;
				} else 
					xceliumSimInstallPath = HFileUtils.convertFromURL(xceliumSimInstallPath);			
				tip = "Specify Xcelium Parallel Simulator install path";			
				gp.addComponent(1, gridy++, m_xceliumInstallPath = new HFileChooserPanel(m_parent, tip, xceliumSimInstallPath, true, true, PAResourceQtoS.SettingsThirdPartyToolsPage_SPECIFY_XCELIUM_PARALLEL_SIMULATOR_INSTALL), true);
				m_xceliumInstallPath.getTextField().addKeyListener(new KeyAdapter() {
					public void keyReleased(KeyEvent e) { enableApplyButton(); }
				});
				m_xceliumInstallPath.addSelectionListener(m_chooserPanelSelectionListener);
				m_xceliumInstallPath.getTextField().autoConsumeEnterKeyEvent();
			}
			
			// VCS Simulator
			gp.createLabel(0, gridy, "VCS: ");
			
			// VCS is stored under the VCSMX_ key; onApply writes the same key, so the two must
			// change together.
			String vcsSimInstallPath = m_prefs.getPreference("VCSMX_INSTALL_PATH", "");
			if (!Strings.isValid(vcsSimInstallPath)) {
				vcsSimInstallPath = null;
			} else 
				vcsSimInstallPath = HFileUtils.convertFromURL(vcsSimInstallPath);			
			tip = "Specify VCS Simulator install path";			
			gp.addComponent(1, gridy++, m_vcssimInstallPath = new HFileChooserPanel(m_parent, tip, vcsSimInstallPath, true, true, PAResourceQtoS.SettingsThirdPartyToolsPage_SPECIFY_VCS_SIMULATOR_INSTALL_PATH), true);
			m_vcssimInstallPath.getTextField().addKeyListener(new KeyAdapter() {
				public void keyReleased(KeyEvent e) { enableApplyButton(); }
			});
			m_vcssimInstallPath.addSelectionListener(m_chooserPanelSelectionListener);
			m_vcssimInstallPath.getTextField().autoConsumeEnterKeyEvent();
			
			// Riviera and ActiveHDL rows need the unified Aldec flow in addition to unified
			// simulation.
			if (ParamMgr.isEnableUnifiedAldecFlow()) {
				// Riviera Simulator
				gp.createLabel(0, gridy, "Riviera: ");
				
				// Unlike the other install rows, Riviera and ActiveHDL pass ParamMgr's current
				// install path as the default to getPreference, so the chooser can start filled
				// before the user has ever saved this page. A default that fails Strings.isValid
				// still becomes null.
				String rivieraSimInstallPath = m_prefs.getPreference("RIVIERA_INSTALL_PATH", ParamMgr.getRivieraInstallPath());
				if (!Strings.isValid(rivieraSimInstallPath)) {
					rivieraSimInstallPath = null;
				} else {
					rivieraSimInstallPath = HFileUtils.convertFromURL(rivieraSimInstallPath);
				}
				tip = "Specify Riviera Simulator install path";
				gp.addComponent(1, gridy++, m_rivieraSimInstallPath = new HFileChooserPanel(m_parent, tip, rivieraSimInstallPath, true, true, PAResourceQtoS.SettingsThirdPartyToolsPage_SPECIFY_RIVIERA_SIMULATOR_INSTALL_PATH), true);
				m_rivieraSimInstallPath.getTextField().addKeyListener(new KeyAdapter() {
					public void keyReleased(KeyEvent e) { enableApplyButton(); }
				});
				m_rivieraSimInstallPath.addSelectionListener(m_chooserPanelSelectionListener);
				m_rivieraSimInstallPath.getTextField().autoConsumeEnterKeyEvent();
	
				// ActiveHDL Simulator
				gp.createLabel(0, gridy, "ActiveHDL: ");
				
				String activehdlSimInstallPath = m_prefs.getPreference("ACTIVEHDL_INSTALL_PATH", ParamMgr.getActiveHDLInstallPath());
				if (!Strings.isValid(activehdlSimInstallPath)) {
					activehdlSimInstallPath = null;
				} else {
					activehdlSimInstallPath = HFileUtils.convertFromURL(activehdlSimInstallPath);			
				}
				tip = "Specify ActiveHDL Simulator install path";			
				gp.addComponent(1, gridy++, m_activehdlSimInstallPath = new HFileChooserPanel(m_parent, tip, activehdlSimInstallPath, true, true, PAResourceQtoS.SettingsThirdPartyToolsPage_SPECIFY_ACTIVEHDL_SIMULATOR_INSTALL), true);
				m_activehdlSimInstallPath.getTextField().addKeyListener(new KeyAdapter() {
					public void keyReleased(KeyEvent e) { enableApplyButton(); }
				});
				m_activehdlSimInstallPath.addSelectionListener(m_chooserPanelSelectionListener);
				m_activehdlSimInstallPath.getTextField().autoConsumeEnterKeyEvent();
			}
		}
		
		return gp;
	}

	/** Create panel containing the simulator GCC install path settings. */
	private JPanel createGCCInstallPathsOptions() {
		// Uses the same layout and flag rules as createInstallPathsOptions, but each row reads a
		// separate *_GCC_INSTALL_PATH key, and every default is an empty string.
		GridPanel gp = new TitledGridPanel("GCC Install Paths");
		
		int gridy = 0;
		
		String txt = "ModelSim: ";
		gp.createLabel(0, gridy, txt);

		String modelSimGCCInstallPath = m_prefs.getPreference("MODELSIM_GCC_INSTALL_PATH", "");
		if (!Strings.isValid(modelSimGCCInstallPath)) {
			modelSimGCCInstallPath = null;
		} else {
			modelSimGCCInstallPath = HFileUtils.convertFromURL(modelSimGCCInstallPath);
		}
		String tip = "Specify ModelSim GCC install path";
		gp.addComponent(1, gridy++, m_modelsimGCCInstallPath = new HFileChooserPanel(m_parent, tip, modelSimGCCInstallPath, true, true, PAResourceQtoS.SettingsThirdPartyToolsPage_SPECIFY_MODELSIM_GCC_INSTALL_PATH), true);
		m_modelsimGCCInstallPath.getTextField().addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) { enableApplyButton(); }
		});
		m_modelsimGCCInstallPath.addSelectionListener(m_chooserPanelSelectionListener);
		m_modelsimGCCInstallPath.getTextField().autoConsumeEnterKeyEvent();
		
		txt = "QuestaSim: ";
		gp.createLabel(0, gridy, txt);

		String questaSimGCCInstallPath = m_prefs.getPreference("QUESTASIM_GCC_INSTALL_PATH", "");
		if (!Strings.isValid(questaSimGCCInstallPath)) {
			questaSimGCCInstallPath = null;
		} else {			
			questaSimGCCInstallPath = HFileUtils.convertFromURL(questaSimGCCInstallPath);			
		}
		tip = "Specify QuestaSim GCC install path";
		gp.addComponent(1, gridy++, m_questasimGCCInstallPath = new HFileChooserPanel(m_parent, tip, questaSimGCCInstallPath, true, true, PAResourceQtoS.SettingsThirdPartyToolsPage_SPECIFY_QUESTASIM_GCC_INSTALL_PATH), true);
		m_questasimGCCInstallPath.getTextField().addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) { enableApplyButton(); }
		});
		m_questasimGCCInstallPath.addSelectionListener(m_chooserPanelSelectionListener);
		m_questasimGCCInstallPath.getTextField().autoConsumeEnterKeyEvent();
		
		// Uses the same flags as the install-path section, so the GCC rows appear for exactly the
		// simulators whose install rows appear.
		if (ParamMgr.isEnableUnifiedSimulation()) {
			// Xcelium Simulator
			if (ParamMgr.isEnableXceliumSimulation()) {
				txt = "Xcelium: ";
				gp.createLabel(0, gridy, txt);
		
				String xceliumSimGCCInstallPath = m_prefs.getPreference("XCELIUM_GCC_INSTALL_PATH", "");
				if (!Strings.isValid(xceliumSimGCCInstallPath)) {
					xceliumSimGCCInstallPath = null;
				} else
					xceliumSimGCCInstallPath = HFileUtils.convertFromURL(xceliumSimGCCInstallPath);			
				tip = "Specify Xcelium Parallel Simulator GCC install path";			
				gp.addComponent(1, gridy++, m_xceliumGCCInstallPath = new HFileChooserPanel(m_parent, tip, xceliumSimGCCInstallPath, true, true, PAResourceQtoS.SettingsThirdPartyToolsPage_SPECIFY_XCELIUM_PARALLEL_SIMULATOR_GCC), true);
				m_xceliumGCCInstallPath.getTextField().addKeyListener(new KeyAdapter() {
					public void keyReleased(KeyEvent e) { enableApplyButton(); }
				});
				m_xceliumGCCInstallPath.addSelectionListener(m_chooserPanelSelectionListener);
				m_xceliumGCCInstallPath.getTextField().autoConsumeEnterKeyEvent();
			}

			// VCS Simulator
			gp.createLabel(0, gridy, "VCS: ");
			
			String vcsSimGCCInstallPath = m_prefs.getPreference("VCSMX_GCC_INSTALL_PATH", "");
			if (!Strings.isValid(vcsSimGCCInstallPath)) {
				vcsSimGCCInstallPath = null;
			} else 
				vcsSimGCCInstallPath = HFileUtils.convertFromURL(vcsSimGCCInstallPath);
			tip = "Specify VCS Simulator GCC install path";			
			gp.addComponent(1, gridy++, m_vcssimGCCInstallPath = new HFileChooserPanel(m_parent, tip, vcsSimGCCInstallPath, true, true, PAResourceQtoS.SettingsThirdPartyToolsPage_SPECIFY_VCS_SIMULATOR_GCC_INSTALL_PATH), true);
			m_vcssimGCCInstallPath.getTextField().addKeyListener(new KeyAdapter() {
				public void keyReleased(KeyEvent e) { enableApplyButton(); }
			});
			m_vcssimGCCInstallPath.addSelectionListener(m_chooserPanelSelectionListener);
			m_vcssimGCCInstallPath.getTextField().autoConsumeEnterKeyEvent();

			if (ParamMgr.isEnableUnifiedAldecFlow()) {
				// Riviera Simulator
				gp.createLabel(0, gridy, "Riviera: ");
				
				// Defaults to empty, unlike the Riviera install row, which falls back to
				// ParamMgr's path.
				String rivieraSimGCCInstallPath = m_prefs.getPreference("RIVIERA_GCC_INSTALL_PATH", "");
				if (!Strings.isValid(rivieraSimGCCInstallPath)) {
					rivieraSimGCCInstallPath = null;
				} else {
					rivieraSimGCCInstallPath = HFileUtils.convertFromURL(rivieraSimGCCInstallPath);
				}
				tip = "Specify Riviera Simulator GCC install path";
				gp.addComponent(1, gridy++, m_rivieraSimGCCInstallPath = new HFileChooserPanel(m_parent, tip, rivieraSimGCCInstallPath, true, true, PAResourceQtoS.SettingsThirdPartyToolsPage_SPECIFY_RIVIERA_SIMULATOR_GCC_INSTALL), true);
				m_rivieraSimGCCInstallPath.getTextField().addKeyListener(new KeyAdapter() {
					public void keyReleased(KeyEvent e) { enableApplyButton(); }
				});
				m_rivieraSimGCCInstallPath.addSelectionListener(m_chooserPanelSelectionListener);
				m_rivieraSimGCCInstallPath.getTextField().autoConsumeEnterKeyEvent();
	
				// ActiveHDL Simulator
				gp.createLabel(0, gridy, "ActiveHDL: ");
				
				String activehdlSimGCCInstallPath = m_prefs.getPreference("ACTIVEHDL_GCC_INSTALL_PATH", "");
				if (!Strings.isValid(activehdlSimGCCInstallPath)) {
					activehdlSimGCCInstallPath = null;
				} else {
					activehdlSimGCCInstallPath = HFileUtils.convertFromURL(activehdlSimGCCInstallPath);			
				}
				tip = "Specify ActiveHDL Simulator GCC install path";			
				gp.addComponent(1, gridy++, m_activehdlSimGCCInstallPath = new HFileChooserPanel(m_parent, tip, activehdlSimGCCInstallPath, true, true, PAResourceQtoS.SettingsThirdPartyToolsPage_SPECIFY_ACTIVEHDL_SIMULATOR_GCC_INSTALL), true);
				m_activehdlSimGCCInstallPath.getTextField().addKeyListener(new KeyAdapter() {
					public void keyReleased(KeyEvent e) { enableApplyButton(); }
				});
				m_activehdlSimGCCInstallPath.addSelectionListener(m_chooserPanelSelectionListener);
				m_activehdlSimGCCInstallPath.getTextField().autoConsumeEnterKeyEvent();
			}
		}		
		return gp;
	}

	/** Create panel containing the default compiled library path settings. */
	private GridPanel createCombileLibOptions() {
		// Compiled-library rows use different gating: ModelSim, Questa, VCS, Riviera and ActiveHDL
		// are always shown, and only Xcelium depends on ParamMgr.isEnableXceliumSimulation,
		// without the unified-simulation or Aldec flags.
		GridPanel gp = new TitledGridPanel("Default Compiled Library Paths");
		
		int gridy = 0;
		
		gp.createLabel(0, gridy, "ModelSim: ");

		String modelsimCompLibPath = m_prefs.getPreference("MODELSIM_COMPILED_LIBRARY_DIR", "");
		if (!Strings.isValid(modelsimCompLibPath)) {
			modelsimCompLibPath = null;
		} else {			
			modelsimCompLibPath = HFileUtils.convertFromURL(modelsimCompLibPath);
		}
		String tip = "Specify ModelSim Compiled Library path";
		gp.addComponent(1, gridy++, m_modelsimCompLibDir = new HFileChooserPanel(m_parent, tip, modelsimCompLibPath, true, true, PAResourceQtoS.SettingsThirdPartyToolsPage_SPECIFY_MODELSIM_COMPILED_LIBRARY_PATH), true);
		m_modelsimCompLibDir.getTextField().addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) { enableApplyButton(); }
		});
		m_modelsimCompLibDir.addSelectionListener(m_chooserPanelSelectionListener);
		m_modelsimCompLibDir.getTextField().autoConsumeEnterKeyEvent();

		gp.createLabel(0, gridy, "Questa: ");

		// The key is spelled QUESTA_ rather than QUESTASIM_, and VCS below uses VCS_ rather than
		// VCSMX_. onApply writes these same spellings, so a rename must change both places.
		String questCompLibPath = m_prefs.getPreference("QUESTA_COMPILED_LIBRARY_DIR", "");
		if (!Strings.isValid(questCompLibPath)) {
			questCompLibPath = null;
		} else {
			questCompLibPath = HFileUtils.convertFromURL(questCompLibPath);
		}
		tip = "Specify Questa Compiled Library path";
		gp.addComponent(1, gridy++, m_questasimCompLibDir = new HFileChooserPanel(m_parent, tip, questCompLibPath, true, true, PAResourceQtoS.SettingsThirdPartyToolsPage_SPECIFY_QUESTA_COMPILED_LIBRARY_PATH), true);
		m_questasimCompLibDir.getTextField().addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) { enableApplyButton(); }
		});
		m_questasimCompLibDir.addSelectionListener(m_chooserPanelSelectionListener);
		m_questasimCompLibDir.getTextField().autoConsumeEnterKeyEvent();

		// With this flag off, the Xcelium row is skipped and gridy does not advance, so VCS takes
		// row 2.
		if (ParamMgr.isEnableXceliumSimulation()) {
			// Xcelium Simulator
			gp.createLabel(0, gridy, "Xcelium: ");
	
			String xceliumCompLibPath = m_prefs.getPreference("XCELIUM_COMPILED_LIBRARY_DIR", "");
			if (!Strings.isValid(xceliumCompLibPath)) {
				xceliumCompLibPath = null;
			} else {			
				xceliumCompLibPath = HFileUtils.convertFromURL(xceliumCompLibPath);
			}
			tip = "Specify Xcelium Compiled Library path";
			gp.addComponent(1, gridy++, m_xceliumCompLibDir = new HFileChooserPanel(m_parent, tip, xceliumCompLibPath, true, true, PAResourceQtoS.SettingsThirdPartyToolsPage_SPECIFY_XCELIUM_COMPILED_LIBRARY_PATH), true);
			m_xceliumCompLibDir.getTextField().addKeyListener(new KeyAdapter() {
				public void keyReleased(KeyEvent e) { enableApplyButton(); }
			});
			m_xceliumCompLibDir.addSelectionListener(m_chooserPanelSelectionListener);
			m_xceliumCompLibDir.getTextField().autoConsumeEnterKeyEvent();
		}
		// VCS Simulator
		gp.createLabel(0, gridy, "VCS: ");

		String vcsCompLibPath = m_prefs.getPreference("VCS_COMPILED_LIBRARY_DIR", "");
		if (!Strings.isValid(vcsCompLibPath)) {
			vcsCompLibPath = null;
		} else {			
			vcsCompLibPath = HFileUtils.convertFromURL(vcsCompLibPath);
		}
		tip = "Specify VCS Compiled Library path";
		gp.addComponent(1, gridy++, m_vcssimCompLibDir = new HFileChooserPanel(m_parent, tip, vcsCompLibPath, true, true, PAResourceQtoS.SettingsThirdPartyToolsPage_SPECIFY_VCS_COMPILED_LIBRARY_PATH), true);
		m_vcssimCompLibDir.getTextField().addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) { enableApplyButton(); }
		});
		m_vcssimCompLibDir.addSelectionListener(m_chooserPanelSelectionListener);
		m_vcssimCompLibDir.getTextField().autoConsumeEnterKeyEvent();

		// Riviera Simulator
		gp.createLabel(0, gridy, "Riviera: ");
		
		String rivieraCompLibPath = m_prefs.getPreference("RIVIERA_COMPILED_LIBRARY_DIR", "");
		if (!Strings.isValid(rivieraCompLibPath)) {
			rivieraCompLibPath = null;
		} else {
			rivieraCompLibPath = HFileUtils.convertFromURL(rivieraCompLibPath);
		}
		tip = "Specify Riviera Compiled Library path";
		gp.addComponent(1, gridy++, m_rivieraCompLibDir = new HFileChooserPanel(m_parent, tip, rivieraCompLibPath, true, true, PAResourceQtoS.SettingsThirdPartyToolsPage_SPECIFY_RIVIERA_COMPILED_LIBRARY_PATH), true);
		m_rivieraCompLibDir.getTextField().addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) { enableApplyButton(); }
		});
		m_rivieraCompLibDir.addSelectionListener(m_chooserPanelSelectionListener);
		m_rivieraCompLibDir.getTextField().autoConsumeEnterKeyEvent();

		// ActiveHDL Simulator
		gp.createLabel(0, gridy, "ActiveHDL: ");
		
		String activeHdlCompLibPath = m_prefs.getPreference("ACTIVEHDL_COMPILED_LIBRARY_DIR", "");
		if (!Strings.isValid(activeHdlCompLibPath)) {
			activeHdlCompLibPath = null;
		} else {
			activeHdlCompLibPath = HFileUtils.convertFromURL(activeHdlCompLibPath);
		}
		tip = "Specify ActiveHDL Compiled Library path";
		gp.addComponent(1, gridy++, m_activehdlCompLibDir = new HFileChooserPanel(m_parent, tip, activeHdlCompLibPath, true, true, PAResourceQtoS.SettingsThirdPartyToolsPage_SPECIFY_ACTIVEHDL_COMPILED_LIBRARY_PATH), true);
		m_activehdlCompLibDir.getTextField().addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) { enableApplyButton(); }
		});
		m_activehdlCompLibDir.addSelectionListener(m_chooserPanelSelectionListener);
		m_activehdlCompLibDir.getTextField().autoConsumeEnterKeyEvent();
		
		// The note goes in column 0 on the row after the last chooser: row 6 when Xcelium is
		// shown, row 5 when it is not.
		JComponent panel = HJideUtils.createInfoLabel("Note: Default compiled library path will be applied only at new project creation.");
		gp.addComponent(0, gridy++, panel, true);

		return gp;
	}

	/**
	 * Nothing needs undoing on cancel because no preference is written until onApply runs.
	 */
	@Override
	protected void onCancel() {
	}

	/**
	 * Returns true only after every shown chooser passes; the first entry that is not an existing,
	 * readable directory shows an error dialog and returns false at once. Entries are saved as
	 * they are checked, so keys earlier in the walk (install, then GCC, then compiled library)
	 * stay written when a later one fails. Example: ModelSim set to a real directory and QuestaSim
	 * set to a regular file saves ModelSim, fails isDirectory for QuestaSim, shows the dialog and
	 * returns false.
	 */
	@Override
	protected boolean onApply() {		
		// A null chooser means the row was never built; the block is skipped and the stored
		// preference is left unchanged.
		if (m_modelsimInstallPath != null) {
			// An empty chooser skips getDirectoryName and yields an empty string, which then takes
			// the clearing branch.
			String modelSimLocation = ! m_modelsimInstallPath.isEmpty() ? m_modelsimInstallPath.getDirectoryName(false, false) : "";
			if (Strings.isValid(modelSimLocation)) {
				File file = new File(modelSimLocation);
				// All three checks must pass. For example, a path to a regular file passes exists
				// but fails isDirectory, and an unreadable directory fails canRead.
				if (!file.exists() || !file.isDirectory() || !file.canRead()) {
					String msg = "Please specify a valid ModelSim directory name.";
					HOptionPane.showMessageDialog(m_parent, msg, "Invalid Directory Name", JOptionPane.ERROR_MESSAGE);
					return false;
				} else {
					// Install paths go to two places: the URL form into preferences, which
					// createInstallPathsOptions reads back later, and the plain path into ParamMgr
					// for the running session.
					m_prefs.setPreference("MODELSIM_INSTALL_PATH", HFileUtils.convertToURL(modelSimLocation));
					ParamMgr.setModelSimInstallPath(modelSimLocation);
				}
			}
			else {
				// Clearing stores an empty string rather than removing the key, and also clears
				// the ParamMgr path, so the simulator path is dropped from both the saved settings
				// and the running session.
				m_prefs.setPreference("MODELSIM_INSTALL_PATH", "");
				ParamMgr.setModelSimInstallPath("");
			}
		}
		if (m_questasimInstallPath != null) {
			String questaSimLocation = ! m_questasimInstallPath.isEmpty() ? m_questasimInstallPath.getDirectoryName(false, false) : "";
			if (Strings.isValid(questaSimLocation)) {
				File file = new File(questaSimLocation);
				if (!file.exists() || !file.isDirectory() || !file.canRead()) {
					String msg = "Please specify a valid QuestaSim directory name.";
					HOptionPane.showMessageDialog(m_parent, msg, "Invalid Directory Name", JOptionPane.ERROR_MESSAGE);
					return false;
				} else {
					m_prefs.setPreference("QUESTASIM_INSTALL_PATH", HFileUtils.convertToURL(questaSimLocation));
					ParamMgr.setQuestaSimInstallPath(questaSimLocation);
				}
			} else {
				m_prefs.setPreference("QUESTASIM_INSTALL_PATH", "");
				ParamMgr.setQuestaSimInstallPath("");
			}
		}
		
		// These rows are processed only outside Labtools standalone mode and with unified
		// simulation on, with Xcelium and the Aldec rows under their own flags as in
		// createInstallPathsOptions. The choosers here are read without null checks, so these
		// flags must hold only when the rows were built.
		if (!HSystem.isLabtoolsStandaloneMode() && ParamMgr.isEnableUnifiedSimulation()) {
			// Xcelium Simulator
			if (ParamMgr.isEnableXceliumSimulation()) {
				// m_xceliumInstallPath is dereferenced directly; it exists whenever the same
				// unified and Xcelium flags held while the page was built.
				String xceliumSimLocation = ! m_xceliumInstallPath.isEmpty() ? m_xceliumInstallPath.getDirectoryName(false, false) : "";
				if (Strings.isValid(xceliumSimLocation)) {
					File file = new File(xceliumSimLocation);
					if (!file.exists() || !file.isDirectory() || !file.canRead()) {
						String msg = "Please specify a valid Xcelium Parallel Simulator directory name.";
						HOptionPane.showMessageDialog(m_parent, msg, "Invalid Directory Name", JOptionPane.ERROR_MESSAGE);
						return false;
					} else {
						m_prefs.setPreference("XCELIUM_INSTALL_PATH", HFileUtils.convertToURL(xceliumSimLocation));
						ParamMgr.setXceliumInstallPath(xceliumSimLocation);
					}			
				} else {
					m_prefs.setPreference("XCELIUM_INSTALL_PATH", "");
					ParamMgr.setXceliumInstallPath("");
				}
			}
	
			// VCS Simulator
			String vcsSimLocation = ! m_vcssimInstallPath.isEmpty() ? m_vcssimInstallPath.getDirectoryName(false, false) : "";
			if (Strings.isValid(vcsSimLocation)) {
				File file = new File(vcsSimLocation);
				if (!file.exists() || !file.isDirectory() || !file.canRead()) {
					String msg = "Please specify a valid VCS Simulator directory name.";
					HOptionPane.showMessageDialog(m_parent, msg, "Invalid Directory Name", JOptionPane.ERROR_MESSAGE);
					return false;
				} else {
					m_prefs.setPreference("VCSMX_INSTALL_PATH", HFileUtils.convertToURL(vcsSimLocation));
					ParamMgr.setVCSMXInstallPath(vcsSimLocation);
				}
			} else {
				m_prefs.setPreference("VCSMX_INSTALL_PATH", "");
				ParamMgr.setVCSMXInstallPath("");
			}
			// Riviera and ActiveHDL are checked only with the unified Aldec flow on, mirroring how
			// their rows were created.
			if (ParamMgr.isEnableUnifiedAldecFlow()) {
				// Riviera Simulator
				String rivieraSimLocation = ! m_rivieraSimInstallPath.isEmpty() ? m_rivieraSimInstallPath.getDirectoryName(false, false) : "";
				if (Strings.isValid(rivieraSimLocation)) {
					File file = new File(rivieraSimLocation);
					if (!file.exists() || !file.isDirectory() || !file.canRead()) {
						String msg = "Please specify a valid Riviera Simulator directory name.";
						HOptionPane.showMessageDialog(m_parent, msg, "Invalid Directory Name", JOptionPane.ERROR_MESSAGE);
						return false;
					} else {
						m_prefs.setPreference("RIVIERA_INSTALL_PATH", HFileUtils.convertToURL(rivieraSimLocation));
						ParamMgr.setRivieraInstallPath(rivieraSimLocation);
					}
				} else {
					m_prefs.setPreference("RIVIERA_INSTALL_PATH", "");
					ParamMgr.setRivieraInstallPath("");
				}
		
				// ActiveHDL Simulator
				String activeHDLSimLocation = ! m_activehdlSimInstallPath.isEmpty() ? m_activehdlSimInstallPath.getDirectoryName(false, false) : "";
				if (Strings.isValid(activeHDLSimLocation)) {
					File file = new File(activeHDLSimLocation);
					if (!file.exists() || !file.isDirectory() || !file.canRead()) {
						String msg = "Please specify a valid ActiveHDL Simulator directory name.";
						HOptionPane.showMessageDialog(m_parent, msg, "Invalid Directory Name", JOptionPane.ERROR_MESSAGE);
						return false;
					} else {
						m_prefs.setPreference("ACTIVEHDL_INSTALL_PATH", HFileUtils.convertToURL(activeHDLSimLocation));
						ParamMgr.setActiveHDLInstallPath(activeHDLSimLocation);
					}
				} else {
					m_prefs.setPreference("ACTIVEHDL_INSTALL_PATH", "");
					ParamMgr.setActiveHDLInstallPath("");
				}
			}
		}
		
		// GCC paths follow the same empty, validate and save pattern, but only preferences are
		// written; ParamMgr is not updated for any GCC entry.
		if (m_modelsimGCCInstallPath != null) {
			String modelSimLocation = ! m_modelsimGCCInstallPath.isEmpty() ? m_modelsimGCCInstallPath.getDirectoryName(false, false) : "";
			if (Strings.isValid(modelSimLocation)) {
				File file = new File(modelSimLocation);
				if (!file.exists() || !file.isDirectory() || !file.canRead()) {
					String msg = "Please specify a valid ModelSim directory name.";
					HOptionPane.showMessageDialog(m_parent, msg, "Invalid Directory Name", JOptionPane.ERROR_MESSAGE);
					return false;
				} else {
					m_prefs.setPreference("MODELSIM_GCC_INSTALL_PATH", HFileUtils.convertToURL(modelSimLocation));
				}
			} else {
				m_prefs.setPreference("MODELSIM_GCC_INSTALL_PATH", "");
			}
		}
		if (m_questasimGCCInstallPath != null) {
			String questaSimLocation = ! m_questasimGCCInstallPath.isEmpty() ? m_questasimGCCInstallPath.getDirectoryName(false, false) : "";
			if (Strings.isValid(questaSimLocation)) {
				File file = new File(questaSimLocation);
				if (!file.exists() || !file.isDirectory() || !file.canRead()) {
					String msg = "Please specify a valid QuestaSim directory name.";
					HOptionPane.showMessageDialog(m_parent, msg, "Invalid Directory Name", JOptionPane.ERROR_MESSAGE);
					return false;
				} else {
					m_prefs.setPreference("QUESTASIM_GCC_INSTALL_PATH", HFileUtils.convertToURL(questaSimLocation));
				}
			} else {
				m_prefs.setPreference("QUESTASIM_GCC_INSTALL_PATH", "");
			}
		}
		
		// Same gating as the install-path block above, applied to the GCC choosers built under the
		// same flags.
		if (!HSystem.isLabtoolsStandaloneMode() && ParamMgr.isEnableUnifiedSimulation()) {
			// Xcelium Simulator
			if (ParamMgr.isEnableXceliumSimulation()) {
				String xceliumSimLocation = ! m_xceliumGCCInstallPath.isEmpty() ? m_xceliumGCCInstallPath.getDirectoryName(false, false) : "";
				if (Strings.isValid(xceliumSimLocation)) {
					File file = new File(xceliumSimLocation);
					if (!file.exists() || !file.isDirectory() || !file.canRead()) {
						String msg = "Please specify a valid Xcelium Parallel Simulator directory name.";
						HOptionPane.showMessageDialog(m_parent, msg, "Invalid Directory Name", JOptionPane.ERROR_MESSAGE);
						return false;
					} else {
						m_prefs.setPreference("XCELIUM_GCC_INSTALL_PATH", HFileUtils.convertToURL(xceliumSimLocation));
					}			
				} else {
					m_prefs.setPreference("XCELIUM_GCC_INSTALL_PATH", "");
				}
			}
	
			// VCS Simulator
			String vcsSimLocation = ! m_vcssimGCCInstallPath.isEmpty() ? m_vcssimGCCInstallPath.getDirectoryName(false, false) : "";
			if (Strings.isValid(vcsSimLocation)) {
				File file = new File(vcsSimLocation);
				if (!file.exists() || !file.isDirectory() || !file.canRead()) {
					String msg = "Please specify a valid VCS Simulator directory name.";
					HOptionPane.showMessageDialog(m_parent, msg, "Invalid Directory Name", JOptionPane.ERROR_MESSAGE);
					return false;
				} else {
					m_prefs.setPreference("VCSMX_GCC_INSTALL_PATH", HFileUtils.convertToURL(vcsSimLocation));
				}
			} else {
				m_prefs.setPreference("VCSMX_GCC_INSTALL_PATH", "");
			}
			
			if (ParamMgr.isEnableUnifiedAldecFlow()) {
				// Riviera Simulator
				String rivieraSimLocation = ! m_rivieraSimGCCInstallPath.isEmpty() ? m_rivieraSimGCCInstallPath.getDirectoryName(false, false) : "";
				if (Strings.isValid(rivieraSimLocation)) {
					File file = new File(rivieraSimLocation);
					if (!file.exists() || !file.isDirectory() || !file.canRead()) {
						String msg = "Please specify a valid Riviera Simulator directory name.";
						HOptionPane.showMessageDialog(m_parent, msg, "Invalid Directory Name", JOptionPane.ERROR_MESSAGE);
						return false;
					} else {
						m_prefs.setPreference("RIVIERA_GCC_INSTALL_PATH", HFileUtils.convertToURL(rivieraSimLocation));
					}
				} else {
					m_prefs.setPreference("RIVIERA_GCC_INSTALL_PATH", "");
				}
		
				// ActiveHDL Simulator
				String activeHDLSimLocation = ! m_activehdlSimGCCInstallPath.isEmpty() ? m_activehdlSimGCCInstallPath.getDirectoryName(false, false) : "";
				if (Strings.isValid(activeHDLSimLocation)) {
					File file = new File(activeHDLSimLocation);
					if (!file.exists() || !file.isDirectory() || !file.canRead()) {
						String msg = "Please specify a valid ActiveHDL Simulator directory name.";
						HOptionPane.showMessageDialog(m_parent, msg, "Invalid Directory Name", JOptionPane.ERROR_MESSAGE);
						return false;
					} else {
						m_prefs.setPreference("ACTIVEHDL_GCC_INSTALL_PATH", HFileUtils.convertToURL(activeHDLSimLocation));
					}
				} else {
					m_prefs.setPreference("ACTIVEHDL_GCC_INSTALL_PATH", "");
				}
			}
		}
		
		// Default ModelSim Compiled Library directory
		String modelSimCompLibDir = ! m_modelsimCompLibDir.isEmpty() ? m_modelsimCompLibDir.getDirectoryName(false, false) : "";
		// createCombileLibOptions always builds the ModelSim, Questa, VCS, Riviera and ActiveHDL
		// compiled-library choosers, so they are read here without a null check.
		if (Strings.isValid(modelSimCompLibDir)) {
			File file = new File(modelSimCompLibDir);
			if (!file.exists() || !file.isDirectory() || !file.canRead()) {
				String msg = "Please specify a valid ModelSim Compiled Library directory name.";
				HOptionPane.showMessageDialog(m_parent, msg, "Invalid Directory Name", JOptionPane.ERROR_MESSAGE);
				return false;
			} else {
				m_prefs.setPreference("MODELSIM_COMPILED_LIBRARY_DIR", HFileUtils.convertToURL(modelSimCompLibDir));
			}
		} else {
			m_prefs.setPreference("MODELSIM_COMPILED_LIBRARY_DIR", "");
		}

		// Default Questa Compiled Library directory
		String questaCompLibDir = ! m_questasimCompLibDir.isEmpty() ? m_questasimCompLibDir.getDirectoryName(false, false) : "";
		if (Strings.isValid(questaCompLibDir)) {
			File file = new File(questaCompLibDir);
			if (!file.exists() || !file.isDirectory() || !file.canRead()) {
				String msg = "Please specify a valid Questa Compiled Library directory name.";
				HOptionPane.showMessageDialog(m_parent, msg, "Invalid Directory Name", JOptionPane.ERROR_MESSAGE);
				return false;
			} else {
				m_prefs.setPreference("QUESTA_COMPILED_LIBRARY_DIR", HFileUtils.convertToURL(questaCompLibDir));
			}
		} else {
			m_prefs.setPreference("QUESTA_COMPILED_LIBRARY_DIR", "");
		}

		// Only the Xcelium flag gates this chooser, matching createCombileLibOptions rather than
		// the unified-simulation checks used for the install and GCC sections.
		if (ParamMgr.isEnableXceliumSimulation()) {
			// Default Xcelium Simulator Compiled Library directory
			String xceliumSimCompLibDir = ! m_xceliumCompLibDir.isEmpty() ? m_xceliumCompLibDir.getDirectoryName(false, false) : "";
			if (Strings.isValid(xceliumSimCompLibDir)) {
				File file = new File(xceliumSimCompLibDir);
				if (!file.exists() || !file.isDirectory() || !file.canRead()) {
					String msg = "Please specify a valid Xcelium Compiled Library directory name.";
					HOptionPane.showMessageDialog(m_parent, msg, "Invalid Directory Name", JOptionPane.ERROR_MESSAGE);
					return false;
				} else {
					m_prefs.setPreference("XCELIUM_COMPILED_LIBRARY_DIR", HFileUtils.convertToURL(xceliumSimCompLibDir));
				}
			} else {
				m_prefs.setPreference("XCELIUM_COMPILED_LIBRARY_DIR", "");
			}
		}

		// Default VCS Simulator Compiled Library directory
		String vcsSimCompLibDir = ! m_vcssimCompLibDir.isEmpty() ? m_vcssimCompLibDir.getDirectoryName(false, false) : "";
		if (Strings.isValid(vcsSimCompLibDir)) {
			File file = new File(vcsSimCompLibDir);
			if (!file.exists() || !file.isDirectory() || !file.canRead()) {
				String msg = "Please specify a valid VCS Compiled Library directory name.";
				HOptionPane.showMessageDialog(m_parent, msg, "Invalid Directory Name", JOptionPane.ERROR_MESSAGE);
				return false;
			} else {
				m_prefs.setPreference("VCS_COMPILED_LIBRARY_DIR", HFileUtils.convertToURL(vcsSimCompLibDir));
			}
		} else {
			m_prefs.setPreference("VCS_COMPILED_LIBRARY_DIR", "");
		}

		// Default Riviera Simulator Compiled Library directory
		String rivieraSimCompLibDir = ! m_rivieraCompLibDir.isEmpty() ? m_rivieraCompLibDir.getDirectoryName(false, false) : "";
		if (Strings.isValid(rivieraSimCompLibDir)) {
			File file = new File(rivieraSimCompLibDir);
			if (!file.exists() || !file.isDirectory() || !file.canRead()) {
				String msg = "Please specify a valid Riviera Compiled Library directory name.";
				HOptionPane.showMessageDialog(m_parent, msg, "Invalid Directory Name", JOptionPane.ERROR_MESSAGE);
				return false;
			} else {
				m_prefs.setPreference("RIVIERA_COMPILED_LIBRARY_DIR", HFileUtils.convertToURL(rivieraSimCompLibDir));
			}
		} else {
			m_prefs.setPreference("RIVIERA_COMPILED_LIBRARY_DIR", "");
		}

		// Default ActiveHDL Simulator Compiled Library directory
		String activeHDLCompLibDir = ! m_activehdlCompLibDir.isEmpty() ? m_activehdlCompLibDir.getDirectoryName(false, false) : "";
		if (Strings.isValid(activeHDLCompLibDir)) {
			File file = new File(activeHDLCompLibDir);
			if (!file.exists() || !file.isDirectory() || !file.canRead()) {
				String msg = "Please specify a valid ActiveHDL Compiled Library directory name.";
				HOptionPane.showMessageDialog(m_parent, msg, "Invalid Directory Name", JOptionPane.ERROR_MESSAGE);
				return false;
			} else {
				m_prefs.setPreference("ACTIVEHDL_COMPILED_LIBRARY_DIR", HFileUtils.convertToURL(activeHDLCompLibDir));
			}
		} else {
			m_prefs.setPreference("ACTIVEHDL_COMPILED_LIBRARY_DIR", "");
		}

		// Reached only when no entry failed; by this point the key of every shown chooser has been
		// written or cleared.
		return true;
	}

}

/*
 * Collects options for the compile_simlib command, shows a live preview of the command, and runs
 * it as a long task when Compile is pressed. Each control's listener copies its value into the
 * shared m_compSimObj through a set* method and then calls prepareTCLCommand. That method rebuilds
 * m_command from that object alone and shows it in the read-only command panel. Initial values
 * come from the open project, from per-simulator user preferences and from helper defaults. On
 * Compile the values are synchronised again, checked by validateCompileOptions, saved to
 * preferences and the project, and m_command is executed.
 */
package ui.dlg.simulation.compxlib;

import java.awt.Component;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.miginfocom.swing.MigLayout;

import ui.cmd.ExpRunCommands;
import ui.cmd.ProjectCommands;
import ui.data.common.ParamMgr;
import ui.data.common.collection.StdStringVector;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.CommandLinePanel;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.HTCXLHelpers;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.button.HButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.titled.TitledHPanel;
import ui.utils.swing.text.HTextField;
import ui.views.message.cmd.MsgLongTask;
import ui.views.simulation.util.SimulationUtils;
import ui.views.simulation.util.SimulatorPair;
import ui.views.simulation.util.SimulatorPairIter;
import ui.views.simulation.util.UnifiedSimVec;
import ui.views.task.PlanAheadTab;
import ui.xpeguajni.VectorPairstrstr;
import ui.xpeguajni.VectorPairstrstrItr;
import ui.xpeguajni.pairstrstr;

public class SimulationCompileLibrariesDialog extends BaseMsgDialog
{
    private static final String TITLE = "Compile Simulation Libraries";

    private HPanel m_options = null;
    private HTextField m_miscOptionTextField;
    private HComboBox m_simulator;
    private HComboBox m_language;
    private HComboBox m_library;
    private HCheckBox m_comXlnxIPCB;
    private HCheckBox m_overwriteCB;
    private HCheckBox m_verboseCB;
    private HFileChooserPanel m_chooserPanelForDirectory;
    private HFileChooserPanel m_chooserPanelForSimExe;
    private HFileChooserPanel m_chooserPanelForGCCPath;
    private FamilyChooserPanel m_familyOptionsPanel;
    /**
     * Holds every option value that prepareTCLCommand turns into flags. The controls write into
     * it, and nothing else is read when the command is built.
     */
    private compSim m_compSimObj;
    private Component m_parent;
    private CommandLinePanel m_commandPanel;
    /**
     * Last command text built by prepareTCLCommand. The same string is shown in the command panel
     * and passed to execCompSimLib when compiling.
     */
    private String m_command;
    /**
     * Reused list for the family values. setFamilies clears and refills it on each call before
     * handing it to m_compSimObj.
     */
    private StringVector selectedFamilyItemsLowerCase;
    /**
     * Family pairs from HTCXLHelpers. setFamilies looks up the names from the family text field
     * against the first element, and sends the second element, lower-cased, as -family.
     */
    VectorPairstrstr m_familyItems;
    /**
     * Built by makeFamiliesMap from m_familyItems, mapping first element to second, so setFamilies
     * can translate the typed names.
     */
    HashMap m_familyItemsMap;
    /**
     * Source of the current project. Every getProject() use in this dialog is guarded by a null
     * check first.
     */
    PlanAheadTab m_tab;
    private UserPreferences m_prefs = UserPreferences.sharedInstance();
    /**
     * Maps each simulator's display description to the name used on the command line.
     * LinkedHashMap keeps the order returned by getUnifiedSimulators, so the combo box lists them
     * in that order.
     */
    private HashMap<String, String> m_unifiedSimulators;

    /**
     * Display descriptions that are compared with the combo selection to choose which
     * per-simulator preference keys fill the path fields.
     */
    private static String Simulator_ActiveHDL = "Active-HDL Simulator";
    private static String Simulator_IES = "Incisive Enterprise Simulator (IES)";
    private static String Simulator_XCELIUM = "Xcelium Parallel Simulator";
    private static String Simulator_RIVIERA = "Riviera-PRO Simulator";
    private static String Simulator_MODELSIM = "ModelSim Simulator";
    private static String Simulator_QUESTA = "Questa Advanced Simulator";
    private static String Simulator_VCS = "Verilog Compiler Simulator (VCS)";

    public SimulationCompileLibrariesDialog(Component parent, PlanAheadTab tab)
    {
        super(parent, TITLE, BaseDialog.OptionType.CANCEL_OPTION);

        m_parent = parent;
        m_tab = tab;
        m_compSimObj = new compSim();
        m_commandPanel = new CommandLinePanel();
        // Family pairs are fetched here because makeFamiliesMap, called below, reads them.
        m_familyItems = HTCXLHelpers.getFamilyOptions();
        m_unifiedSimulators = new LinkedHashMap<String, String>();

        // Pins the command panel's preferred size at its initial value, so long command text set
        // later does not change it.
        m_commandPanel.setPreferredSize(m_commandPanel.getPreferredSize());
        selectedFamilyItemsLowerCase = new StringVector();
        m_familyItemsMap = new HashMap();
        // Both maps are filled before init(), because the simulator combo box is populated from
        // m_unifiedSimulators and setFamilies reads m_familyItemsMap.
        makeFamiliesMap();
        updateSimMap();

        init();
    }


    @Override
    protected String getInfoText()
    {
        String tip = "Specify the options for compile_simlib command.";
        return tip;
    }

    @Override
    protected void addReplyPanelButtons(JPanel replyPanel)
    {
        // The base class's reply buttons go into a nested panel, so the Compile button can be
        // added to replyPanel ahead of them.
        JPanel panel = new JPanel();
        configureReplyPanelLayout(panel);

        super.addReplyPanelButtons(panel);

        // CompileActionListener does all the checking and execution for this button.
        HButton m_compileButton = createButton("Compile", PAResourceQtoS.SimulationCompileLibrariesDialog_COMPILE);
        m_compileButton.addActionListener(new CompileActionListener());
        replyPanel.add(m_compileButton);
        replyPanel.add(panel);

    }

    /**
     * Returns false after showing a message at the first problem found. An empty simulator path is
     * accepted. Simulator and GCC paths must be existing directories unless they begin with "$".
     * The first word of every semicolon-separated entry of the miscellaneous field must be one of
     * the options known to compile_simlib. An empty miscellaneous field passes.
     */
    private boolean validateCompileOptions()
    {
        // An empty path only means no -simulator_exec_path flag is written, so it is accepted
        // without further checks.
        String loc = m_chooserPanelForSimExe.getTextField().getText();

        if (loc.isEmpty()) {

        } else if (!Strings.isValid(loc))
        {
            String msg = "Invalid Simulator executable path. Please, provide a valid path.";
            HOptionPane.showMessageDialog(this, msg, "Directory", JOptionPane.INFORMATION_MESSAGE);
            return false;
        }
        else
        {
            File file = new File(m_chooserPanelForSimExe.getTextField().getText());
            // Paths starting with "$" are variable references and are not checked on disk
            if(!m_chooserPanelForSimExe.getTextField().getText().startsWith("$"))
            {
                if (!file.isDirectory()) {
                    HOptionPane.showMessageDialog(this, loc + " is not a valid directory",
                            "Directory", JOptionPane.INFORMATION_MESSAGE);
                    return false;
                }
            }
        }


        // Unlike the simulator path, a GCC string that Strings.isValid rejects is not reported.
        // Only a valid one is checked as a directory.
        loc = m_chooserPanelForGCCPath.getTextField().getText();
        if(Strings.isValid(loc))
        {
            File file = new File(m_chooserPanelForGCCPath.getTextField().getText());
            if(!m_chooserPanelForGCCPath.getTextField().getText().startsWith("$"))
            {
                if (!file.isDirectory()) {
                    HOptionPane.showMessageDialog(this, loc + " is not a valid directory",
                            "Directory", JOptionPane.INFORMATION_MESSAGE);
                    return false;
                }
            }
        }




        String text = m_miscOptionTextField.getText();
        // The path checks have already passed at this point, so an empty miscellaneous field ends
        // validation successfully.
        if(text.equals(""))
        {
            return true;
        }

        StringVector miscOptions = new StringVector();
        // The accepted option words come from ExpRunCommands, which fills the vector passed in.
        miscOptions = ExpRunCommands.getCompileSimLibOptions(miscOptions);

        ArrayList<String> misc = miscOptions.toList();
        // Entries are separated by semicolons. The first space-separated word of each entry must
        // be in the option list, so a space before that word makes it empty and fails the check.
        String[] words = text.split(";");
        // String.split drops trailing empty entries, so "-a;" is checked as the single entry "-a".
        // "-a;;-b" keeps an empty middle entry, and its first word is empty.
        for (String word: words)
        {
            String[] parts = word.split(" ");
            // Only the first word is checked. Any values after it pass through as written.
            if (!misc.contains(parts[0]))
            {
                HOptionPane.showMessageDialog(this, "Wrong Option <"+parts[0]+">  Entered","Options",
                                                JOptionPane.INFORMATION_MESSAGE);
                return false;
            }
        }

        return true;
    }

    /**
     * Copies the combo selection into m_compSimObj as a command-line name. When overrideExePath is
     * true, it also refills the directory, executable and GCC path fields for that simulator. The
     * simulator listener passes true, so switching simulators loads the matching paths; the
     * Compile handler passes false, so paths the user edited stay as they are. A selection that is
     * neither "Unspecified" nor a known description leaves the stored simulator unchanged.
     */
    private void setSimulator(boolean overrideExePath)
    {
        if (m_simulator.getSelectedValue().equals("Unspecified"))
        {
            m_compSimObj.setSimulator("");
        }
        else if (m_unifiedSimulators.containsKey(m_simulator.getSelectedValue()))
        {
            m_compSimObj.setSimulator(m_unifiedSimulators.get(m_simulator.getSelectedValue()));
        }


        if (overrideExePath)
        {
            // The library directory is replaced only when the project has a valid path recorded
            // for this simulator; otherwise the current text stays.
            if (m_chooserPanelForDirectory != null && m_tab.getProject() != null)
            {
                // take care of unified name:
                String simulator = m_tab.getProject().getCompiledLibDirPath(m_unifiedSimulators.get(
                        m_simulator.getSelectedValue()));
                if (Strings.isValid(simulator))
                    m_chooserPanelForDirectory.getTextField().setText(simulator);
            }
            if (m_chooserPanelForSimExe != null)
            {
                // Each simulator first uses its own saved install-path preference. When that
                // preference is empty, or the selection matches none of the branches, the final
                // branch asks HTCXLHelpers for a default.
                if (!m_prefs.getPreference("MODELSIM_INSTALL_PATH", "").isEmpty() && m_simulator.getSelectedValue().equals(Simulator_MODELSIM))
                {
                    m_chooserPanelForSimExe.getTextField().setText(m_prefs.getPreference("MODELSIM_INSTALL_PATH",""));
                }
                else if (m_simulator.getSelectedValue().equals(Simulator_QUESTA) &&
                        !m_prefs.getPreference("QUESTASIM_INSTALL_PATH", "").isEmpty() )
                {
                    m_chooserPanelForSimExe.getTextField().setText(m_prefs.getPreference("QUESTASIM_INSTALL_PATH", ""));
                }
                else if (m_simulator.getSelectedValue().equals(Simulator_VCS)
                      && !m_prefs.getPreference("VCSMX_INSTALL_PATH", "").isEmpty())
                {
                    m_chooserPanelForSimExe.getTextField().setText(m_prefs.getPreference("VCSMX_INSTALL_PATH", ""));
                }
                else if ( m_simulator.getSelectedValue().equals(Simulator_IES)
                        && !m_prefs.getPreference("IES_INSTALL_PATH", "").isEmpty() )
                {
                    m_chooserPanelForSimExe.getTextField().setText(m_prefs.getPreference("IES_INSTALL_PATH", ""));
                }

                else if (m_simulator.getSelectedValue().equals(Simulator_XCELIUM)
                       && !m_prefs.getPreference("XCELIUM_INSTALL_PATH", "").isEmpty())
                {
                    m_chooserPanelForSimExe.getTextField().setText(m_prefs.getPreference("XCELIUM_INSTALL_PATH", ""));
                }

                else if(m_simulator.getSelectedValue().equals(Simulator_RIVIERA)
                      && !m_prefs.getPreference("RIVIERA_INSTALL_PATH", ParamMgr.getRivieraInstallPath()).isEmpty() )
                {
                    m_chooserPanelForSimExe.getTextField().setText(m_prefs.getPreference("RIVIERA_INSTALL_PATH",ParamMgr.getRivieraInstallPath()));
                }

                else if(m_simulator.getSelectedValue().equals(Simulator_ActiveHDL)
                      && !m_prefs.getPreference("ACTIVEHDL_INSTALL_PATH", ParamMgr.getActiveHDLInstallPath()).isEmpty() )
                {
                    m_chooserPanelForSimExe.getTextField().setText(m_prefs.getPreference("ACTIVEHDL_INSTALL_PATH",ParamMgr.getActiveHDLInstallPath()));
                }

                else {
                    String exePath = "";
                    // exePath is passed as an empty string, and only the helper's return value is
                    // used. An empty result leaves the field unchanged.
                    if (!HTCXLHelpers.getSimulatorExePath(m_simulator.getSelectedValue(), exePath).isEmpty() )
                    {
                        m_chooserPanelForSimExe.getTextField().setText(HTCXLHelpers.getSimulatorExePath(m_simulator.getSelectedValue(), exePath) );
                    }
                }
            }


            if (m_chooserPanelForGCCPath != null)
            {
                // GCC paths come only from preferences. With no saved value for the selected
                // simulator, the field keeps its current text.
                if ( !m_prefs.getPreference("MODELSIM_GCC_INSTALL_PATH", "").isEmpty() && m_simulator.getSelectedValue().equals(Simulator_MODELSIM))
                {
                    m_chooserPanelForGCCPath.getTextField().setText(m_prefs.getPreference("MODELSIM_GCC_INSTALL_PATH",""));
                }
                else if (m_simulator.getSelectedValue().equals(Simulator_QUESTA) &&
                        !m_prefs.getPreference("QUESTASIM_GCC_INSTALL_PATH", "").isEmpty() )
                {
                    m_chooserPanelForGCCPath.getTextField().setText(m_prefs.getPreference("QUESTASIM_GCC_INSTALL_PATH", ""));
                }

                else if (m_simulator.getSelectedValue().equals(Simulator_VCS) &&
                      !m_prefs.getPreference("VCSMX_GCC_INSTALL_PATH", "").isEmpty() )
                {
                    m_chooserPanelForGCCPath.getTextField().setText(m_prefs.getPreference("VCSMX_GCC_INSTALL_PATH", ""));
                }
                else if ( m_simulator.getSelectedValue().equals(Simulator_IES) && !m_prefs.getPreference("IES_GCC_INSTALL_PATH", "").isEmpty() )
                {
                    m_chooserPanelForGCCPath.getTextField().setText(m_prefs.getPreference("IES_GCC_INSTALL_PATH", ""));
                }

                else if (m_simulator.getSelectedValue().equals(Simulator_XCELIUM) && !m_prefs.getPreference("XCELIUM_GCC_INSTALL_PATH", "").isEmpty() )
                {
                    m_chooserPanelForGCCPath.getTextField().setText(m_prefs.getPreference("XCELIUM_GCC_INSTALL_PATH", ""));
                }

                else if(m_simulator.getSelectedValue().equals(Simulator_RIVIERA) && !m_prefs.getPreference("RIVIERA_GCC_INSTALL_PATH", "")
                      .isEmpty() )
                {
                    m_chooserPanelForGCCPath.getTextField().setText(m_prefs.getPreference("RIVIERA_GCC_INSTALL_PATH",""));
                }

                else if(m_simulator.getSelectedValue().equals(Simulator_ActiveHDL) && !m_prefs.getPreference("ACTIVEHDL_GCC_INSTALL_PATH", "")
                      .isEmpty() )
                {
                    m_chooserPanelForGCCPath.getTextField().setText(m_prefs.getPreference("ACTIVEHDL_GCC_INSTALL_PATH",""));
                }
            }
        }
    }

    private void setLanguage()
    {
        // Maps the combo labels to lower-case language names. Any other label leaves the stored
        // language unchanged.
        if (m_language.getSelectedValue().equals("Verilog"))
        {
            m_compSimObj.setLanguage("verilog");
        }
        else  if (m_language.getSelectedValue().equals("VHDL")) {
            m_compSimObj.setLanguage("vhdl");
        }
        else  if (m_language.getSelectedValue().equals("All"))
        {
            m_compSimObj.setLanguage("all");
        }
    }

    private void setLibraries()
    {
        // The library label is stored as shown, and prepareTCLCommand lower-cases it when adding
        // -library.
        m_compSimObj.setLibraries(m_library.getSelectedValue());
    }

    private void setComXilinxIP()
    {
        // An unchecked box makes prepareTCLCommand add -no_ip_compile.
        m_compSimObj.setComXilinxIP(m_comXlnxIPCB.isSelected());
    }

    private void setForce()
    {
        m_compSimObj.setForce(m_overwriteCB.isSelected());
    }

    private void setVerbose()
    {
        m_compSimObj.setVerbose(m_verboseCB.isSelected());
    }

    private void setFamilies()
    {
        // "All" becomes the single value "all". Other names are looked up in m_familyItemsMap and
        // unknown ones are dropped, so "A,B" with only A known gives one -family flag. Names are
        // not trimmed, so text after ", " is looked up with its leading space. With empty text
        // only the local list is cleared, and m_compSimObj is not given a new list.
        selectedFamilyItemsLowerCase.clear();

        String text = m_familyOptionsPanel.getTextField().getText();
        if(text.equals("All"))
        {
            selectedFamilyItemsLowerCase.pushBack("all");
            m_compSimObj.setFamilies(selectedFamilyItemsLowerCase);
        }
        else if(!text.equals(""))
        {
            String[] names = text.split(",");
            for (String name: names)
            {
                if (m_familyItemsMap.get(name) != null)
                {
                    selectedFamilyItemsLowerCase.pushBack(((String) m_familyItemsMap.get(name)).toLowerCase());
                }
            }
            m_compSimObj.setFamilies(selectedFamilyItemsLowerCase);
        }
    }

    public String getSelectedFamiliesString()
    {
        // Returns the raw text of the family field, not the translated values.
        return m_familyOptionsPanel.getTextField().getText();
    }

    private void setDirectory()
    {
        // The text is stored even when it is empty; prepareTCLCommand then omits -dir.
        m_compSimObj.setDirectory(m_chooserPanelForDirectory.getTextField().getText());
    }

    private void setSimExePath()
    {
        m_compSimObj.setSimExePath(m_chooserPanelForSimExe.getTextField().getText());
    }

    private void setGCCExePath()
    {
        m_compSimObj.setGCCExePath(m_chooserPanelForGCCPath.getTextField().getText());
    }

    /**
     * Splits the miscellaneous text on semicolons into separate options, each later appended after
     * a single space, so "-a 1;-b" adds " -a 1 -b". The list is rebuilt on every call, so an empty
     * field clears earlier options.
     */
    private void setMiscOptions()
    {
        String text = m_miscOptionTextField.getText();
        StringVector miscOptionsSV = new StringVector();

        if(!text.equals(""))
        {
            String[] options = text.split(";");
            for (String option: options)
                miscOptionsSV.pushBack(option);
        }
        m_compSimObj.setOtherOptions(miscOptionsSV);
    }

    /**
     * Saves the selections that the make*Options methods read back when the controls are built.
     * Executable and GCC paths are not saved here; they are read from per-simulator keys instead.
     */
    void setPreferences()
    {
        m_prefs.setPreference("SIMULATOR", m_simulator.getSelectedValue());
        m_prefs.setPreference("LANGUAGE", m_language.getSelectedValue());
        m_prefs.setPreference("LIBRARY", m_library.getSelectedValue());
        m_prefs.setPreference("XLNX_IP", m_comXlnxIPCB.isSelected());
        m_prefs.setPreference("FORCE", m_overwriteCB.isSelected());
        m_prefs.setPreference("VERBOSE", m_verboseCB.isSelected());
        m_prefs.setPreference("FAMILY", m_familyOptionsPanel.getTextField().getText());
        m_prefs.setPreference("LIB_LOCATION", m_chooserPanelForDirectory.getTextField().getText());
        m_prefs.setPreference("OTHER_OPTIONS", m_miscOptionTextField.getText());

    }

    @Override
    protected Component createActionContent()
    {
        // Rows are added in this order: simulator, language, library, family, advanced panel, then
        // the command preview. makeAdvancedOptions must run after makeSimulatorOptions, because it
        // reads m_simulator's selection.
        m_options = new HPanel(new MigLayout("fill"));

        makeSimulatorOptions();

        makeLanguageOptions();

        makeLibOptions();

        makeFamOptions();

        makeAdvancedOptions();

        m_options.add(m_commandPanel, "grow,span, wrap");
        // The preview is read-only because its text is regenerated from m_compSimObj after every
        // change.
        m_commandPanel.getTextField().setEditable(false);

        return m_options;
    }

    private void makeSimulatorOptions()
    {
        HLabel sim = new HLabel("Simulator:");
        String tip = "Simulator";
        m_simulator = new HComboBox(PAResourceQtoS.SimulationCompileLibrariesDialog_SIMULATOR);


        // Entries are the map's descriptions, in map order.
        for (String simulator : m_unifiedSimulators.keySet())
        {
            m_simulator.addItem(simulator);
        }


        m_options.add(sim);
        // The listener is attached before the initial selection below. If those selections notify
        // it, it runs before makeAdvancedOptions creates the chooser panels, which the null checks
        // in setSimulator allow.
        m_simulator.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                setSimulator(true);
                prepareTCLCommand();

            }
        });

        // The initial choice is the project's target simulator, using its unified description when
        // that flow is enabled, or the default when no project is open. A saved preference that is
        // in the list then takes precedence.
        if (m_tab.getProject() != null)
        {
            if (m_tab.getProject().isUnifiedSimulationFlowEnabled())
            {
                m_simulator.setSelectedItem(SimulationUtils.getTargetUnifiedSimulator(m_tab.getProject()).getDescription());
            }
            else
            {
                m_simulator.setSelectedItem(m_tab.getProject().getTargetSimulator());
            }
        }
        else
        {
            m_simulator.setSelectedItem(Simulator_MODELSIM);
        }
        String prefSimulator = m_prefs.getPreference("SIMULATOR", "");
        // The saved value is applied only if it names an existing entry, so a stale preference is
        // ignored.
        if(m_simulator.containsItem(prefSimulator))
        {
            m_simulator.setSelectedItem(prefSimulator);
        }
        m_options.add(m_simulator, "grow,wrap");
    }

    private void makeLanguageOptions()
    {
        HLabel lang = new HLabel("Language:");
        m_language = new HComboBox("Language:", PAResourceQtoS.SimulationCompileLibrariesDialog_LANGUAGE);

        // Iterates exactly size() times with a single iterator over the helper's options.
        StdStringVector items = HTCXLHelpers.getLanguageOptions();
        java.util.Iterator<String> iter = items.iterator();
        int length = (int)items.size();
        for (int ii = 0; ii < length; ii++)
        {
            m_language.addItem(iter.next());
        }

        m_options.add(lang);
        m_language.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                setLanguage();
                prepareTCLCommand();
            }
        });

        // The saved language is applied without a containsItem check, unlike the simulator.
        String languageValue = m_prefs.getPreference("LANGUAGE", "");
        m_language.setSelectedItem(languageValue);

        m_options.add(m_language, "grow,wrap");
    }

    private void makeLibOptions()
    {
        HLabel lib = new HLabel("Library:");
        m_library = new HComboBox("Library:", PAResourceQtoS.SimulationCompileLibrariesDialog_LIBRARY);

        StdStringVector items = HTCXLHelpers.getLibraryOptions();
        java.util.Iterator<String> iter = items.iterator();
        int length = (int)items.size();
        for (int ii = 0; ii < length; ii++)
        {
            m_library.addItem(iter.next());
        }

        m_options.add(lib);
        m_library.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                setLibraries();
                prepareTCLCommand();
            }
        });

        String libraryValue = m_prefs.getPreference("LIBRARY", "");
        m_library.setSelectedItem(libraryValue);

        m_options.add(m_library, "grow,wrap");
    }

    private void makeFamOptions()
    {
        HPanel famPanel = new HPanel((LayoutManager)null);
        famPanel.setLayout(new MigLayout("fill"));

        m_familyOptionsPanel = new FamilyChooserPanel(this, (VectorPairstrstr)m_familyItems,
                "Family Options");

        // Use label for left-hand side to get good alignment.
        HLabel label = new HLabel("Family:");
        m_options.add(label);
        label.setLabelFor(m_familyOptionsPanel);

        m_familyOptionsPanel.getTextField().setPreferredSize(m_familyOptionsPanel.getTextField().getPreferredSize());

        // Only insert and remove events change the text; changedUpdate reports attribute changes,
        // so it does nothing here.
        m_familyOptionsPanel.getTextField().getDocument().addDocumentListener(
                new javax.swing.event.DocumentListener()
                {
                    @Override
                    public void changedUpdate(javax.swing.event.DocumentEvent ev)
                    {
                    }

                    @Override
                    public void insertUpdate(javax.swing.event.DocumentEvent ev)
                    {
                        setFamilies();
                        prepareTCLCommand();
                    }

                    @Override
                    public void removeUpdate(javax.swing.event.DocumentEvent ev)
                    {
                        setFamilies();
                        prepareTCLCommand();
                    }

                });

        // An empty saved value becomes "All", so the family list then holds the single value
        // "all".
        m_familyOptionsPanel.getTextField().setText(m_prefs.getPreference("FAMILY", ""));

        if (m_prefs.getPreference("FAMILY", "").equals(""))
        {
            m_familyOptionsPanel.getTextField().setText("All");
        }

        m_options.add(m_familyOptionsPanel, "push,growx,wrap"); 
    }

    /**
     * A later pair with the same first element replaces the earlier one in the map.
     */
    void makeFamiliesMap()
    {
        VectorPairstrstrItr iter = m_familyItems.createIter();
        while (iter.hasNext())
        {
            pairstrstr pair = iter.next();
            m_familyItemsMap.put(pair.getFirst(), pair.getSecond());
        }
    }

    /**
     * Keys are the descriptions shown in the combo box; values are the names passed to -simulator.
     */
    private void updateSimMap()
    {
        UnifiedSimVec simulatorPairs = SimulationUtils.getUnifiedSimulators();
        SimulatorPairIter iter = simulatorPairs.iterator();
        while (iter.hasNext() )
        {
            SimulatorPair simulator = iter.next();
            m_unifiedSimulators.put(simulator.getSecond(), simulator.getFirst());
        }
    }

    /**
     * Builds the advanced panel with three path choosers, the miscellaneous field and three
     * checkboxes. Each listener is attached before the control's initial value is set. So an
     * initial value that actually changes the control also reaches m_compSimObj and the preview.
     */
    private void makeAdvancedOptions()
    {
        HPanel pan1 = new TitledHPanel("Advanced");
        pan1.setLayout(new MigLayout("fill,ins 0"));

        HLabel m_CompLibLoc = new HLabel("Compiled library location:");
        HLabel m_SimExePath = new HLabel("Simulator executable path:");
        HLabel m_GCCExePath = new HLabel("GCC executable path:");

        m_chooserPanelForDirectory = new HFileChooserPanel(this, "Compiled Library Location", "",
                true, true, PAResourceQtoS.SimulationCompileLibrariesDialog_COMPILED_LIBRARY_LOCATION) {
            @Override
            protected void setText(String s) {

                // A value starting with "$" is put straight into the text field, skipping the base
                // panel's handling. It is written only when it differs from the current text, so
                // no redundant document events fire.
                if(s.startsWith("$")) {
                    if(Strings.isValid(s) && !m_chooserPanelForDirectory.getTextField().getText().equals(s)) {
                        m_chooserPanelForDirectory.getTextField().setText(s);
                    }
                } else {
                    super.setText(s);
                }
            }
        };
        m_chooserPanelForDirectory.setPreferredSize(m_chooserPanelForDirectory.getPreferredSize());

        m_chooserPanelForDirectory.getTextField().getDocument().addDocumentListener(
                new javax.swing.event.DocumentListener()
                {
                    @Override
                    public void changedUpdate(javax.swing.event.DocumentEvent ev)
                    {
                    }

                    @Override
                    public void insertUpdate(javax.swing.event.DocumentEvent ev)
                    {
                        setDirectory();
                        prepareTCLCommand();
                    }

                    @Override
                    public void removeUpdate(javax.swing.event.DocumentEvent ev)
                    {
                        setDirectory();
                        prepareTCLCommand();
                    }

                });

        m_chooserPanelForDirectory.getTextField().setText(m_prefs.getPreference("LIB_LOCATION", ""));

        // With a project open, its recorded path for the selected simulator replaces the saved
        // location. If none is recorded, the project's general compiled-library path is used,
        // whatever it returns.
        if (m_tab.getProject() != null)
        {
            String simulator = m_tab.getProject().getCompiledLibDirPath(m_unifiedSimulators.get(
                    m_simulator.getSelectedValue()));
            if (!Strings.isValid(simulator))
                simulator = m_tab.getProject().getCompiledLibDirPath();
            m_chooserPanelForDirectory.getTextField().setText(simulator);
        }


        m_chooserPanelForSimExe = new HFileChooserPanel(this, "Simulator executable path", "",
        true, true, PAResourceQtoS.SimulationCompileLibrariesDialog_SIMULATOR_EXECUTABLE_PATH) {
            @Override
            protected void setText(String s) {

                // Same "$" handling as the directory chooser.
                if(s.startsWith("$")) {
                    if(Strings.isValid(s) && !m_chooserPanelForSimExe.getTextField().getText().equals(s)) {
                        m_chooserPanelForSimExe.getTextField().setText(s);
                    }
                } else {
                    super.setText(s);
                }
            }
        };
        m_chooserPanelForSimExe.setPreferredSize(m_chooserPanelForDirectory.getPreferredSize());

        m_chooserPanelForSimExe.getTextField().getDocument().addDocumentListener(
                new javax.swing.event.DocumentListener()
                {
                    @Override
                    public void changedUpdate(javax.swing.event.DocumentEvent ev)
                    {
                    }

                    @Override
                    public void insertUpdate(javax.swing.event.DocumentEvent ev)
                    {
                        setSimExePath();
                        prepareTCLCommand();
                    }

                    @Override
                    public void removeUpdate(javax.swing.event.DocumentEvent ev)
                    {
                        setSimExePath();
                        prepareTCLCommand();
                    }

                });

                // Same install-path lookup as in setSimulator, run once here for the initial
                // selection.
                if (m_simulator.getSelectedValue().equals(Simulator_MODELSIM) && !m_prefs.getPreference("MODELSIM_INSTALL_PATH", "").equals(""))
                {
                    m_chooserPanelForSimExe.getTextField().setText(m_prefs.getPreference("MODELSIM_INSTALL_PATH", ""));
                }
                else if (m_simulator.getSelectedValue().equals(Simulator_QUESTA) &&
                        !m_prefs.getPreference("QUESTASIM_INSTALL_PATH", "").equals("") )
                {
                    m_chooserPanelForSimExe.getTextField().setText(m_prefs.getPreference("QUESTASIM_INSTALL_PATH", ""));
                }
                else if (m_simulator.getSelectedValue().equals(Simulator_VCS)
                        && !m_prefs.getPreference("VCSMX_INSTALL_PATH", "").isEmpty())
                {
                    m_chooserPanelForSimExe.getTextField().setText(m_prefs.getPreference("VCSMX_INSTALL_PATH", ""));
                }
                else if ( m_simulator.getSelectedValue().equals(Simulator_IES)
                        && !m_prefs.getPreference("IES_INSTALL_PATH", "").isEmpty() )
                {
                    m_chooserPanelForSimExe.getTextField().setText(m_prefs.getPreference("IES_INSTALL_PATH", ""));
                }

                else if (m_simulator.getSelectedValue().equals(Simulator_XCELIUM)
                        && !m_prefs.getPreference("XCELIUM_INSTALL_PATH", "").isEmpty())
                {
                    m_chooserPanelForSimExe.getTextField().setText(m_prefs.getPreference("XCELIUM_INSTALL_PATH", ""));
                }

                else if(m_simulator.getSelectedValue().equals(Simulator_RIVIERA)
                        && !m_prefs.getPreference("RIVIERA_INSTALL_PATH", ParamMgr.getRivieraInstallPath()).isEmpty() )
                {
                    m_chooserPanelForSimExe.getTextField().setText(m_prefs.getPreference("RIVIERA_INSTALL_PATH",ParamMgr.getRivieraInstallPath()));
                }

                else if(m_simulator.getSelectedValue().equals(Simulator_ActiveHDL)
                        && !m_prefs.getPreference("ACTIVEHDL_INSTALL_PATH", ParamMgr.getActiveHDLInstallPath()).isEmpty() )
                {
                    m_chooserPanelForSimExe.getTextField().setText(m_prefs.getPreference("ACTIVEHDL_INSTALL_PATH",ParamMgr.getActiveHDLInstallPath()));
                }

                else {
                    String exePath = "";
                    if (!HTCXLHelpers.getSimulatorExePath(m_simulator.getSelectedValue(), exePath).isEmpty() )
                    {
                        m_chooserPanelForSimExe.getTextField().setText(HTCXLHelpers.getSimulatorExePath(m_simulator.getSelectedValue(), exePath) );
                    }
                }

        m_chooserPanelForGCCPath = new HFileChooserPanel(this, "GCC executable path", "",
                true, true, PAResourceQtoS.SimulationCompileLibrariesDialog_GCC_EXECUTABLE_PATH) {
            @Override
            protected void setText(String s) {

                // Same "$" handling as the directory chooser.
                if(s.startsWith("$")) {
                    if(Strings.isValid(s) && !m_chooserPanelForGCCPath.getTextField().getText().equals(s)) {
                        m_chooserPanelForGCCPath.getTextField().setText(s);
                    }
                } else {
                    super.setText(s);
                }
            }
        };
        m_chooserPanelForGCCPath.setPreferredSize(m_chooserPanelForGCCPath.getPreferredSize());

        m_chooserPanelForGCCPath.getTextField().getDocument().addDocumentListener(
                new javax.swing.event.DocumentListener()
                {
                    @Override
                    public void changedUpdate(javax.swing.event.DocumentEvent ev)
                    {
                    }

                    @Override
                    public void insertUpdate(javax.swing.event.DocumentEvent ev)
                    {
                        setGCCExePath();
                        prepareTCLCommand();
                    }

                    @Override
                    public void removeUpdate(javax.swing.event.DocumentEvent ev)
                    {
                        setGCCExePath();
                        prepareTCLCommand();
                    }

                });

                // Same GCC preference lookup as in setSimulator, run once here for the initial
                // selection.
                if (m_simulator.getSelectedValue().equals(Simulator_MODELSIM) && !m_prefs.getPreference("MODELSIM_GCC_INSTALL_PATH", "").equals("") )
                {
                    m_chooserPanelForGCCPath.getTextField().setText(m_prefs.getPreference("MODELSIM_GCC_INSTALL_PATH",""));
                }
                else if (m_simulator.getSelectedValue().equals(Simulator_QUESTA) &&
                        !m_prefs.getPreference("QUESTASIM_GCC_INSTALL_PATH", "").equals("") )
                {
                    m_chooserPanelForGCCPath.getTextField().setText(m_prefs.getPreference("QUESTASIM_GCC_INSTALL_PATH", ""));
                }

                else if (m_simulator.getSelectedValue().equals(Simulator_VCS) &&
                        !m_prefs.getPreference("VCSMX_GCC_INSTALL_PATH", "").isEmpty() )
                {
                    m_chooserPanelForGCCPath.getTextField().setText(m_prefs.getPreference("VCSMX_GCC_INSTALL_PATH", ""));
                }
                else if ( m_simulator.getSelectedValue().equals(Simulator_IES) && !m_prefs.getPreference("IES_GCC_INSTALL_PATH", "").isEmpty() )
                {
                    m_chooserPanelForGCCPath.getTextField().setText(m_prefs.getPreference("IES_GCC_INSTALL_PATH", ""));
                }

                else if (m_simulator.getSelectedValue().equals(Simulator_XCELIUM) && !m_prefs.getPreference("XCELIUM_GCC_INSTALL_PATH", "").isEmpty() )
                {
                    m_chooserPanelForGCCPath.getTextField().setText(m_prefs.getPreference("XCELIUM_GCC_INSTALL_PATH", ""));
                }

                else if(m_simulator.getSelectedValue().equals(Simulator_RIVIERA) && !m_prefs.getPreference("RIVIERA_GCC_INSTALL_PATH", "")
                        .isEmpty() )
                {
                    m_chooserPanelForGCCPath.getTextField().setText(m_prefs.getPreference("RIVIERA_GCC_INSTALL_PATH",""));
                }

                else if(m_simulator.getSelectedValue().equals(Simulator_ActiveHDL) && !m_prefs.getPreference("ACTIVEHDL_GCC_INSTALL_PATH", "")
                        .isEmpty() )
                {
                    m_chooserPanelForGCCPath.getTextField().setText(m_prefs.getPreference("ACTIVEHDL_GCC_INSTALL_PATH",""));
                }

        pan1.add(m_CompLibLoc);
        pan1.add(m_chooserPanelForDirectory, "push,grow,wrap");

        pan1.add(m_SimExePath); 
        pan1.add(m_chooserPanelForSimExe, "grow,wrap");

        pan1.add(m_GCCExePath);
        pan1.add(m_chooserPanelForGCCPath, "grow,wrap");


        String tip = "Miscellaneous options";
        m_miscOptionTextField = new HTextField(
                20, PAResourceQtoS.SimulationCompileLibrariesDialog_MISCELLANEOUS_OPTIONS);
        HLabel miscOptions = new HLabel("Miscellaneous options:");

        m_miscOptionTextField.getDocument().addDocumentListener(new javax.swing.event.DocumentListener()
        {
            @Override
            public void changedUpdate(javax.swing.event.DocumentEvent ev)
            {
            }

            @Override
            public void insertUpdate(javax.swing.event.DocumentEvent ev)
            {
                setMiscOptions();
                prepareTCLCommand();
            }

            @Override
            public void removeUpdate(javax.swing.event.DocumentEvent ev)
            {
                setMiscOptions();
                prepareTCLCommand();
            }

        });

        pan1.add(miscOptions);
        pan1.add(m_miscOptionTextField, "growx,span,wrap");
        pan1.setPreferredSize(pan1.getPreferredSize());

        // The saved text is restored after the listener is attached, so the saved options reach
        // m_compSimObj and the preview.
        m_miscOptionTextField.setText(m_prefs.getPreference("OTHER_OPTIONS", ""));
        JPanel miscPanel = new JPanel(new MigLayout("fill,ins 0"));
        m_overwriteCB = new HCheckBox("Overwrite the current pre-compiled libraries ",false,
                PAResourceQtoS.SimulationCompileLibrariesDialog_OVERWRITE_CURRENT_PRE_COMPILED_LIBRARIES);
        m_overwriteCB.addChangeListener(new ChangeListener(){
            @Override
            public void stateChanged(ChangeEvent e)
            {
                setForce();
                prepareTCLCommand();
            }
        });

        // With no saved preferences, the IP box starts checked and the overwrite and verbose boxes
        // start unchecked.
        m_overwriteCB.setSelected(m_prefs.getPreference("FORCE", false));

        m_comXlnxIPCB = new HCheckBox("Compile AMD IP",true,
                PAResourceQtoS.SimulationCompileLibrariesDialog_COMPILE_AMD_IP);
        m_comXlnxIPCB.addChangeListener(new ChangeListener(){
            @Override
            public void stateChanged(ChangeEvent e)
            {
                setComXilinxIP();
                prepareTCLCommand();
            }
        });

        m_comXlnxIPCB.setSelected(m_prefs.getPreference("XLNX_IP", true));

        m_verboseCB = new HCheckBox("Verbose",false,
                PAResourceQtoS.SimulationCompileLibrariesDialog_VERBOSE);
        m_verboseCB.addChangeListener(new ChangeListener()
            {
                @Override
                public void stateChanged(ChangeEvent e)
                {
                    setVerbose();
                    prepareTCLCommand();
                }
            });

        m_verboseCB.setSelected(m_prefs.getPreference("VERBOSE", false));
        miscPanel.add(m_comXlnxIPCB, "wrap");
        miscPanel.add(m_overwriteCB, "wrap");
        miscPanel.add(m_verboseCB, "wrap");
        pan1.add(miscPanel,"grow,span, wrap");

        m_options.add(pan1, "grow,span,wrap");
    }

    /**
     * Rebuilds the whole command from m_compSimObj in a fixed flag order, skipping each empty
     * value. Paths are wrapped in braces so Tcl keeps a path containing spaces as one word. For
     * example, simulator "s", families ["all"], language "vhdl", library "All", directory "/lib"
     * and the IP box checked give "compile_simlib -simulator s -family all -language vhdl -library
     * all -dir {/lib}".
     */
    void prepareTCLCommand()
    {
        m_command = "compile_simlib";

        // Check if simulator value has been set.
        if (!m_compSimObj.getSimulator().equals(""))
        {
            m_command += " -simulator ";
            m_command += m_compSimObj.getSimulator();
        }

        if (!m_compSimObj.getSimExePath().equals(""))
        {
            m_command += " -simulator_exec_path ";
            m_command += "{";
            m_command += m_compSimObj.getSimExePath();
            m_command += "}";
        }

        if (!m_compSimObj.getGCCExePath().equals(""))
        {
            m_command += " -gcc_exec_path ";
            m_command += "{";
            m_command += m_compSimObj.getGCCExePath();
            m_command += "}";
        }

        StringVector families = m_compSimObj.getFamilies();
        StringIter iter = families.createIter();
        int length = (int)families.size();
        // One -family flag per entry, so two families give two flags.
        for (int ii = 0; ii < length; ii++) {
            m_command += " -family ";
            m_command += iter.next();
        }

        if (!m_compSimObj.getLanguage().equals(""))
        {
            m_command += " -language ";
            m_command += m_compSimObj.getLanguage();
        }

        if (!m_compSimObj.getLibraries().equals(""))
        {
            m_command += " -library ";
            m_command += m_compSimObj.getLibraries().toLowerCase();
        }

        if (!m_compSimObj.getDirectory().equals(""))
        {
            m_command += " -dir ";
            m_command += "{";
            m_command +=m_compSimObj.getDirectory();
            m_command += "}";
        }

        // IP compilation is the command's default, so only turning it off is written.
        if (!m_compSimObj.getComXilinxIP())
        {
            m_command += " -no_ip_compile";
        }
        if (m_compSimObj.getForce())
        {
            m_command += " -force";
        }
        if (m_compSimObj.getVerbose())
        {
            m_command += " -verbose ";
        }

        StringVector other =  m_compSimObj.getOtherOptions();
        iter = other.createIter();
        length = (int)other.size();
        // Miscellaneous options come last and are appended verbatim.
        for (int ii = 0; ii < length; ii++) {
            m_command += " " + iter.next();
        }

        m_commandPanel.getTextField().setText(m_command);
    }

    /**
     * Records the chosen directory on the project only when it is non-empty, a project is open,
     * and it differs from the value already stored for this simulator. An unchanged path therefore
     * issues no project command. The simulator passed is the same command-line name used for the
     * lookup, because setSimulator has just stored the mapped value.
     */
    private void setCompiledLibDirPath()
    {
        String name = m_chooserPanelForDirectory.getTextField().getText();
        if (!name.equals("") && m_tab.getProject() != null && !name.equals(m_tab.getProject()
                .getCompiledLibDirPath(m_unifiedSimulators.get(m_simulator.getSelectedValue()))))
        {
            ProjectCommands.setCompiledLibDirPath(m_tab.getProject(), name, m_compSimObj.getSimulator());
        }
    }

    /**
     * Refuses to start while another long task runs, then synchronises m_compSimObj from every
     * control and builds and validates the command. On success it saves preferences, updates the
     * project, and runs the command in a progress dialog before closing this dialog.
     */
    private class CompileActionListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            //================================================================
            // If a long-running task is currently in progress, just return.
            //================================================================
            if (HSystem.checkLongTaskRunning(SimulationCompileLibrariesDialog.this))
                return;

            // false keeps the path fields as the user left them instead of reloading them from
            // preferences.
            setSimulator(false);

            setLanguage();
            setLibraries();
            setComXilinxIP();
            setForce();
            setVerbose();
            setFamilies();
            setDirectory();
            // The executable, GCC and miscellaneous values are already kept current by their
            // document listeners. So this command includes them even though their setters run
            // again only after validation.
            prepareTCLCommand();

            // On failure the dialog stays open, showing the message from validateCompileOptions.
            if (validateCompileOptions())
            {
                //
                // Capture remaining member variables
                //
                setSimExePath();
                setGCCExePath();
                setMiscOptions();
                setPreferences();
                setCompiledLibDirPath();

                ProgressDialog progressDialog = new ProgressDialog(m_tab.getTopLevelFrame(), new MsgLongTask()
                {
                    @Override
                    public String getTaskTitle()
                    {
                        return "Compile Simulation Libraries";
                    }

                    @Override
                    public String getTaskInitialMessage()
                    {
                        return "Compiling simulation libraries...";
                    }

                    @Override
                    public void runTask() throws CommandFailedException
                    {
                        // Executes the m_command text as it stands when the task runs.
                        HTCXLHelpers.execCompSimLib(m_command);
                    }

                    @Override
                    public boolean isIndeterminate()
                    {
                        // A determinate progress bar, shown at once.
                        return false;
                    }

                    @Override
                    public boolean showProgressBarImmediately()
                    {
                        return true;
                    }
                });        

                // Start the task.
                progressDialog.startLongTask();

                // Dispose of modal dialog
                onOK();
            }
        }

    }
}

/*
 * Builds the Swing menu items a project tab's popup offers for hardware debug objects, each tied
 * to a named command. createSelectMenus, and createProbeDisplayMenu for the probe Name submenu,
 * construct the items, wire each to the inner CommandListener and set its enabled state from the
 * command's canRunCommand answer. The getters return those stored instances, so they yield null
 * until their builder has run. A click goes from the item to CommandListener, which finds the
 * handler on the project tab and runs it. showSelectMenu and showOpenHardwareDashboardMenu add
 * submenus to a caller's popup from the active selection and the workspace's dashboards.
 */
package ui.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JPopupMenu;

import ui.cmd.LabtoolsCommands;
import ui.data.Selectable;
import ui.data.common.ParamMgr;
import ui.data.labtools.serial.HardwareIbert;
import ui.data.labtools.serial.HardwareSioGt;
import ui.data.labtools.serial.HardwareSioGtCommon;
import ui.data.labtools.serial.HardwareSioGtGroup;
import ui.data.labtools.serial.HardwareSioLink;
import ui.data.labtools.serial.HardwareSioPll;
import ui.data.labtools.serial.HardwareSioRx;
import ui.data.labtools.serial.HardwareSioScan;
import ui.data.labtools.serial.HardwareSioTx;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceItoN;
import ui.utils.Strings;
import ui.utils.swing.HToolTipUtils;
import ui.views.ProjectTab;
import ui.views.labtools.dashboard.HardwareDashboardView;
import ui.views.workspace.ProgramDebugWorkspace;

/**
 * Relies on two inherited fields throughout. m_projTab is used to look up commands, icons, the
 * selection and the workspace. m_selection supplies the active selected object that drives the GT
 * group submenu and the Select submenu. Every item's enabled state is read once, when the item is
 * built, and nothing in this class recomputes it later, so a menu reflects command state at the
 * moment it was created.
 */
public class LabtoolsMenu extends SelectMenu
{
   /**
    * Serves as both the check box's visible text and its action command in
    * createAutoRefreshCheckboxMenuItem, so a listener shared by several components can tell this
    * item apart by comparing the event's action command with this string.
    */
   private static final String AUTO_REFRESH = "Auto Refresh";
   
   /**
    * These item fields are assigned only in createSelectMenus, and each getter returns the same
    * instance every time. A Swing component has one parent at a time, so adding one of these
    * instances to a second popup removes it from the first.
    */
   private HMenuItem    m_addProbesToWaveform;
   private HMenuItem    m_addProbesToBasicTriggerSetup;
   private HMenuItem    m_addProbesToBasicCaptureSetup;
   private HMenuItem    m_addProbesToVioWindow;
   /**
    * Runs OPEN_TARGET_WIZARD. Unlike getCreateSvfTarget, which makes a fresh item on every call,
    * this item is made once per createSelectMenus call and then shared.
    */
   private HMenuItem    m_openTargetWizard;
   private HMenuItem    m_closeServer;
   private HMenuItem    m_openTarget;
   private HMenuItem    m_closeTarget;
   private HMenuItem    m_addXvcTarget;
   private HMenuItem    m_programFpga;
   private HMenuItem    m_verifyDevice;
   private HMenuItem    m_refreshDevice;
   private HMenuItem    m_refreshServer;
   private HMenuItem    m_refreshTarget;
   private HMenuItem    m_runTrigger;
   private HMenuItem    m_stopTrigger;
   private HMenuItem    m_triggerImmediate;
   private HMenuItem    m_enableAutoRetrigger;
   private HMenuItem    m_disableAutoRetrigger;
   private HMenuItem    m_editProbeEnums;
   private HMenuItem    m_customProbeName;
   /**
    * The Name submenu and the four radio items below it are set only by createProbeDisplayMenu,
    * not by createSelectMenus. Their getters therefore stay null until a caller invokes that
    * method with the initial choice.
    */
   private HMenu        m_displayProbeMenu;

   private ButtonGroup m_displayProbeBG;
   private HRadioButtonMenuItem m_shortRB;
   private HRadioButtonMenuItem m_longRB;
   private HRadioButtonMenuItem m_customRB;
   /**
    * Hidden member of the Name button group that is never added to the submenu; when the group's
    * selection sits on it, none of the three visible name choices shows checked.
    */
   private HRadioButtonMenuItem m_dummyRB;

   private HMenuItem    m_showBusPlot;
   private HMenuItem    m_openDashboard;
   private HMenuItem    m_newDashboard;
   private HMenuItem    m_defaultDashboards;
   private HMenuItem    m_resetDashboards;
   private HMenuItem    m_closeDashboards;
   private HMenuItem    m_refreshInputs;
   private HMenuItem    m_refreshInputsOutputs;
   private HMenuItem    m_commitOutputs;
   private HMenuItem    m_resetActivity;
   private HMenuItem    m_resetOutputs;
   /**
    * The radix submenu and its five radio items are created together in _createRadixMenu and share
    * m_radixBG, so choosing one radix deselects the previous one; binary starts selected.
    */
   private HMenu        m_radixMenu;
   private ButtonGroup  m_radixBG;
   private HRadioButtonMenuItem m_binaryRB;
   private HRadioButtonMenuItem m_octalRB;
   private HRadioButtonMenuItem m_hexRB;
   private HRadioButtonMenuItem m_unsignedDecimalRB;
   private HRadioButtonMenuItem m_signedDecimalRB;
   /**
    * Filled by _createActivityPersistenceMenu. The three choices share m_activityPersistenceBG,
    * with Infinite selected at build time; the long and short labels give 80 and 8 samples.
    */
   private HMenu        m_activityPersistenceMenu;
   private ButtonGroup  m_activityPersistenceBG;
   private HRadioButtonMenuItem m_infinite;
   private HRadioButtonMenuItem m_long80;
   private HRadioButtonMenuItem m_short8;
   /**
    * Groups the five VIO value-display choices: text, LED, active-low, active-high and toggle.
    * createSelectMenus creates and groups them but adds none to a menu, so callers place them
    * through the getters; only text starts selected.
    */
   private ButtonGroup  m_valueDisplayBG;
   private HRadioButtonMenuItem m_textRB;
   private HRadioButtonMenuItem m_LEDRB;
   private HRadioButtonMenuItem m_activeHigh;
   private HRadioButtonMenuItem m_activeLow;
   private HRadioButtonMenuItem m_toggle;
   
   /**
    * Each of these SIO items runs its own SIO command. Each is enabled once, at build time, and
    * holds no selection state of its own.
    */
   private HMenuItem m_configIbertGtr;
   private HMenuItem m_createLink;
   private HMenuItem m_autoDetectLinks;
   private HMenuItem m_createLinkGroup;
   private HMenuItem m_applyLinkSettings;
   private HMenuItem m_openLinks;
   private HMenuItem m_commitProperties;
   private HMenuItem m_refreshObjects;
   private HMenuItem m_createSweep;
   private HMenuItem m_createScan;
   private HMenuItem m_runScan;
   private HMenuItem m_writeScan;
   private HMenuItem m_readScan;
   private HMenuItem m_stopScans;
   private HMenuItem m_openScans;
   private HMenuItem m_viewScanPlots;
   private HMenuItem m_openRealTimeScans;
   
   /**
    * Both are set by _addSioGtGroupMenu during createSelectMenus. The PCIE Rate submenu's contents
    * depend on what was the active selection at that moment.
    */
   private HMenuItem m_sioGtGroupDecoupleQuad;
   private HMenu     m_sioGtGroupPcieRate;

   private HMenuItem m_sensorAlias;
   /**
    * Built by _createJtagScanRateMenu and _createTrackerTimeMenu. Their radio items live only
    * inside these submenus and are not kept in fields, so callers reach them only through the
    * menus.
    */
   private HMenu m_jtagScanRateMenu;
   private HMenu m_trackTimeMenu;
   private HMenuItem m_refreshSysMon;
   
   private HMenuItem m_addConfigMem;
   private HMenuItem m_programConfigMem;
   private HMenuItem m_readbackConfigMem;
   private HMenuItem m_bootDevice;
   
   private HMenuItem m_bbrProgram;
   private HMenuItem m_clearBBR;
   private HMenuItem m_eFuseProgram;

   private HMenuItem m_autoRefreshStart;
   private HMenuItem m_autoRefreshStop;

   private HMenuItem m_refreshDDRMC;
   private HMenuItem m_refreshSoftMC;
   private HMenuItem m_refreshHbm;
   private HMenuItem m_refreshHbmMc;
   /**
    * Built by _createHbmSampleCountMenu; its four choices all start unselected.
    */
   private HMenu     m_hbmDisplaySampleCountMenu;

   private HMenuItem m_refreshPcie;
   private HMenuItem m_resetPcie;
   private HMenuItem m_showPCIeView;

   /*============================================================
    * METHOD: LabtoolsMenu ()
    *============================================================*/
   public LabtoolsMenu (ProjectTab projTab, Collection <Selectable> selected)
   {
      // Hands the project tab and the selection to the superclass, which owns m_projTab and
      // m_selection. No item field is assigned here, so each stays null until createSelectMenus or
      // createProbeDisplayMenu runs.
      super (projTab, selected);
   }


   /*============================================================
    * METHOD: getAddProbesToWaveform ()
    *===========================================================*/
   public HMenuItem getAddProbesToWaveform ()
   {
      // Returns the stored ADD_PROBES_TO_WAVEFORM item, or null if createSelectMenus has not run;
      // every call yields the same instance.
      return m_addProbesToWaveform;
   }


   /**
    * Unlike most items, this one also has its visibility set, from canShowCommand, besides its
    * enabled state from canRunCommand, so it can be hidden outright rather than greyed out.
    */
   public HMenuItem getAddProbesToBasicTriggerSetup ()
   {
      return m_addProbesToBasicTriggerSetup;
   }


   /**
    * The item is built from the ADD_PROBES_TO_BASIC_COMPARE_SETUP command. Like the trigger setup
    * item, it is hidden when canShowCommand answers false.
    */
   public HMenuItem getAddProbesToBasicCaptureSetup ()
   {
      return m_addProbesToBasicCaptureSetup;
   }

   /*============================================================
    * METHOD: getAddProbesToVioWindow ()
    *===========================================================*/
   public HMenuItem getAddProbesToVioWindow ()
   {
      // Shown or hidden by ADD_PROBES_TO_VIO_WINDOW's canShowCommand at build time, in addition to
      // its enabled state.
      return m_addProbesToVioWindow;
   }


   /*============================================================
    * METHOD: getOpenTargetWizard ()
    *===========================================================*/
   public HMenuItem getOpenTargetWizard ()
   {
      // Returns the wizard item, or null before createSelectMenus. Its enabled flag is the
      // OPEN_TARGET_WIZARD answer captured at build time.
      return m_openTargetWizard;
   }

   /*============================================================
    * METHOD: getCloseServer ()
    *===========================================================*/
   public HMenuItem getCloseServer ()
   {
      return m_closeServer;
   }

   /*============================================================
    * METHOD: getOpenTarget ()
    *===========================================================*/
   public HMenuItem getOpenTarget ()
   {
      return m_openTarget;
   }

   /*============================================================
    * METHOD: getCloseTarget ()
    *===========================================================*/
   public HMenuItem getCloseTarget ()
   {
      // Open and close target are separate items, each enabled from its own command, so both can
      // be enabled at the same time.
      return m_closeTarget;
   }


   /*============================================================
    * METHOD: getAddXvcTarget ()
    *===========================================================*/
   public HMenuItem getAddXvcTarget ()
   {
      // Returns the ADD_XVC_TARGET item. Only its enabled state is set here; no visibility is set
      // for it.
      return m_addXvcTarget;
   }

   /*============================================================
    * METHOD: getCreateSvfTarget ()
    *===========================================================*/
   public HMenuItem getCreateSvfTarget ()
   {
      // Builds a new item on every call rather than returning a field. It therefore does not
      // depend on createSelectMenus having run, and each caller gets its own component.
      HMenuItem item = new HMenuItem (PACommandNames.CREATE_HARDWARE_TARGET);
      // The caption and resource are replaced with the SVF wording only when the STAPL target mode
      // parameter is off. With that parameter on, the item keeps whatever the
      // CREATE_HARDWARE_TARGET command supplies.
      if (!ParamMgr.enableStaplTargetMode())
      {
         // When this parameter is enabled, this overrides the default
         // behavior of creating an SVF target as well.
         item.setText("Create SVF Target...");
         item.setResource (PAResourceItoN.LabtoolsMenu_CREATE_SVF_TARGET);
      }
      item.addActionListener (new CommandListener (
                                    PACommandNames.CREATE_HARDWARE_TARGET));
      // Both the enabled and the visible state come from the same CREATE_HARDWARE_TARGET handler.
      // That lookup's result is used directly, so the command must be registered with the project
      // tab when this is called.
      item.setEnabled
         (m_projTab.findCommand
          (PACommandNames.CREATE_HARDWARE_TARGET).canRunCommand());
      item.setVisible
         (m_projTab.findCommand
          (PACommandNames.CREATE_HARDWARE_TARGET).canShow());
      return item;
   }

   /**
    * Returns the CONFIG_IBERT_GTR item built in createSelectMenus, or null before then.
    */
   public HMenuItem getConfigIbertGtr()
   {
      return m_configIbertGtr;
   }
   
   
   /*============================================================
    * METHOD: getProgramFpga ()
    *===========================================================*/
   public HMenuItem getProgramFpga ()
   {
      // The Program FPGA item had its icon cleared when built, so it shows text only.
      return m_programFpga;
   }


   /*============================================================
    * METHOD: getVerifyDevice ()
    *===========================================================*/
   public HMenuItem getVerifyDevice ()
   {
      return m_verifyDevice;
   }


   /*============================================================
    * METHOD: getRefreshDevice ()
    *===========================================================*/
   public HMenuItem getRefreshDevice ()
   {
      return m_refreshDevice;
   }

   /*============================================================
    * METHOD: getRefreshServer ()
    *===========================================================*/
   public HMenuItem getRefreshServer ()
   {
      return m_refreshServer;
   }
   /*============================================================
    * METHOD: getRefreshTarget ()
    *===========================================================*/
   public HMenuItem getRefreshTarget ()
   {
      return m_refreshTarget;
   }

   /*============================================================
    * METHOD: getRunTrigger ()
    *===========================================================*/
   public HMenuItem getRunTrigger ()
   {
      // The trigger items map to RUN_TRIGGER, STOP_TRIGGER and TRIGGER_IMMEDIATE. Each is enabled
      // independently, so run and stop can both be enabled if both commands say they can run.
      return m_runTrigger;
   }


   /*============================================================
    * METHOD: getStopTrigger ()
    *===========================================================*/
   public HMenuItem getStopTrigger ()
   {
      return m_stopTrigger;
   }

   /*============================================================
    * METHOD: getTriggerImmediate ()
    *===========================================================*/
   public HMenuItem getTriggerImmediate ()
   {
      return m_triggerImmediate;
   }


   /*============================================================
    * METHOD: getEnableAutoRetrigger ()
    *===========================================================*/
   public HMenuItem getEnableAutoRetrigger ()
   {
      // Enabling and disabling auto-retrigger are two separate items rather than one check box,
      // each enabled by its own command's answer.
      return m_enableAutoRetrigger;
   }


   /*============================================================
    * METHOD: getDisableAutoRetrigger ()
    *===========================================================*/
   public HMenuItem getDisableAutoRetrigger ()
   {
      return m_disableAutoRetrigger;
   }

   /*============================================================
    * METHOD: getCreateUserProbe ()
    *===========================================================*/
   public HMenuItem getCreateUserProbe()
   {
      // Like getCreateSvfTarget, this creates a fresh CREATE_USER_DEFINED_DEBUG_PROBE item on
      // every call. Only its enabled state is set; there is no visibility check.
      HMenuItem item = new HMenuItem
         (PACommandNames.CREATE_USER_DEFINED_DEBUG_PROBE);
      item.addActionListener (new CommandListener
                                 (PACommandNames.CREATE_USER_DEFINED_DEBUG_PROBE));
      item.setEnabled
         (m_projTab.findCommand
          (PACommandNames.CREATE_USER_DEFINED_DEBUG_PROBE).canRunCommand());
      return item;
   }

   /*============================================================
    * METHOD: getEditProbeEnums ()
    *===========================================================*/
   public HMenuItem getEditProbeEnums()
   {
      // Returns the EDIT_PROBE_ENUMERATION item, which can be hidden through canShowCommand as
      // well as disabled.
      return m_editProbeEnums;
   }

   /*============================================================
    * METHOD: getSetProbeCustomName ()
    *===========================================================*/
   public HMenuItem getSetProbeCustomName()
   {
      // Returns the SET_PROBE_CUSTOM_NAME item. It has no visibility check, so it can only be
      // greyed out.
      return m_customProbeName;
   }

   /*============================================================
    * METHOD: getDisplayProbeMenu ()
    *===========================================================*/
   public HMenu getDisplayProbeMenu()
   {
      // Returns null until createProbeDisplayMenu has been called. That method replaces the
      // submenu and its group on each call, so items fetched earlier belong to the old submenu.
      return m_displayProbeMenu;
   }

   /*============================================================
    * METHOD: getDisplayShortNameRB ()
    *===========================================================*/
   public HRadioButtonMenuItem getDisplayShortNameRB()
   {
      // Runs DISPLAY_SHORT_NAME. It starts checked when bShort was true in the last
      // createProbeDisplayMenu call.
      return m_shortRB;
   }

   /*============================================================
    * METHOD: getDisplayLongNameRB ()
    *===========================================================*/
   public HRadioButtonMenuItem getDisplayLongNameRB()
   {
      // Runs DISPLAY_LONG_NAME. It starts checked when bLong was true.
      return m_longRB;
   }

   /*============================================================
    * METHOD: getDisplayCustomNameRB ()
    *===========================================================*/
   public HRadioButtonMenuItem getDisplayCustomNameRB()
   {
      // Runs DISPLAY_CUSTOM_NAME. It starts checked when bCustom was true.
      return m_customRB;
   }

   /*============================================================
    * METHOD: getDisplayDummyRB ()
    *===========================================================*/
   public HRadioButtonMenuItem getDisplayDummyRB()
   {
      // Returns the hidden member of the Name group. Selecting it through the group moves the
      // selection off the three visible choices.
      return m_dummyRB;
   }

   /*============================================================
    * METHOD: getOpenDashboard ()
    *===========================================================*/
   public HMenuItem getOpenDashboard ()
   {
      // The Open Dashboard item has its icon cleared when built, so it shows text only.
      return m_openDashboard;
   }


   /*============================================================
    * METHOD: getNewDashboard ()
    *===========================================================*/
   public HMenuItem getNewDashboard ()
   {
      // The same instance is also added to the submenu built by showOpenHardwareDashboardMenu, and
      // that call moves it into the new submenu.
      return m_newDashboard;
   }


   /*============================================================
    * METHOD: getResetDashboards ()
    *===========================================================*/
   public HMenuItem getResetDashboards ()
   {
      return m_resetDashboards;
   }


   /*============================================================
    * METHOD: getCloseDashboards ()
    *===========================================================*/
   public HMenuItem getCloseDashboards ()
   {
      return m_closeDashboards;
   }


   /*============================================================
    * METHOD: getShowBusPlot ()
    *===========================================================*/
   public HMenuItem getShowBusPlot ()
   {
      // Runs SHOW_BUS_PLOT and is enabled from that command's answer at build time.
      return m_showBusPlot;
   }

   /*============================================================
    * METHOD: getRefreshInputs ()
    *===========================================================*/
   public HMenuItem getRefreshInputs()
   {
      // Refreshing inputs only and refreshing inputs and outputs are separate items backed by
      // REFRESH_VIO_INPUTS and REFRESH_VIO_INPUTS_OUTPUTS.
      return m_refreshInputs;
   }


   /*============================================================
    * METHOD: getRefreshInputsOutputs ()
    *===========================================================*/
   public HMenuItem getRefreshInputsOutputs()
   {
      return m_refreshInputsOutputs;
   }


   /*============================================================
    * METHOD: getCommitOutputs ()
    *===========================================================*/
   public HMenuItem getCommitOutputs()
   {
      // Runs COMMIT_VIO_OUTPUTS. The two reset items that follow are likewise independent
      // commands.
      return m_commitOutputs;
   }

   /*============================================================
    * METHOD: getResetActivity ()
    *===========================================================*/
   public HMenuItem getResetActivity()
   {
      return m_resetActivity;
   }


   /*============================================================
    * METHOD: getResetOutputs ()
    *===========================================================*/
   public HMenuItem getResetOutputs()
   {
      return m_resetOutputs;
   }


   /*============================================================
    * METHOD: getValueDisplayBG ()
    *===========================================================*/
   public ButtonGroup getValueDisplayBG()
   {
      // Exposes the group so a caller can read or set which of the five value-display items is
      // active. A new group object is made on each createSelectMenus call.
      return m_valueDisplayBG;
   }


   /*============================================================
    * METHOD: getRadixBG ()
    *===========================================================*/
   public ButtonGroup getRadixBG()
   {
      // Returns the radix group made by _createRadixMenu; its five items are also reachable
      // through their own getters.
      return m_radixBG;
   }


   /*============================================================
    * METHOD: getActivityPersistenceBG ()
    *===========================================================*/
   public ButtonGroup getActivityPersistenceBG()
   {
      // Returns the activity persistence group. Infinite is selected in it when it is built.
      return m_activityPersistenceBG;
   }


   /*============================================================
    * METHOD: getTextRB ()
    *===========================================================*/
   public HRadioButtonMenuItem getTextRB()
   {
      // Text is the only value-display choice that starts selected.
      return m_textRB;
   }

   /*============================================================
    * METHOD: getLEDRB()
    *===========================================================*/
   public HRadioButtonMenuItem getLEDRB()
   {
      return m_LEDRB;
   }

   /*============================================================
    * METHOD: getBinaryRB ()
    *===========================================================*/
   public HRadioButtonMenuItem getBinaryRB()
   {
      // Runs SET_VIO_BINARY_RADIX and is the radix selected at build time.
      return m_binaryRB;
   }


   /*============================================================
    * METHOD: getRadixMenu ()
    *===========================================================*/
   public HMenu getRadixMenu()
   {
      // Returns the radix submenu, which holds the five radix items in display order.
      return m_radixMenu;
   }


   /*============================================================
    * METHOD: getOctalRB ()
    *===========================================================*/
   public HRadioButtonMenuItem getOctalRB()
   {
      // The octal, hex and both decimal items each run their own SET_VIO_*_RADIX command and start
      // unselected.
      return m_octalRB;
   }


   /*============================================================
    * METHOD: getHexRB ()
    *===========================================================*/
   public HRadioButtonMenuItem getHexRB()
   {
      return m_hexRB;
   }


   /*============================================================
    * METHOD: getUnsignedDecRB ()
    *===========================================================*/
   public HRadioButtonMenuItem getUnsignedDecRB()
   {
      return m_unsignedDecimalRB;
   }


   /*============================================================
    * METHOD: getSignedDecRB ()
    *===========================================================*/
   public HRadioButtonMenuItem getSignedDecRB()
   {
      return m_signedDecimalRB;
   }


   /*============================================================
    * METHOD: getActivityPersistenceMenu ()
    *===========================================================*/
   public HMenu getActivityPersistenceMenu()
   {
      // Returns the activity persistence submenu holding Infinite, Long and Short in that order.
      return m_activityPersistenceMenu;
   }


   /*============================================================
    * METHOD: getInfiniteAP ()
    *===========================================================*/
   public HRadioButtonMenuItem getInfiniteAP()
   {
      // Starts selected; the long and short choices follow it in the submenu.
      return m_infinite;
   }


   /*============================================================
    * METHOD: getLongAP ()
    *===========================================================*/
   public HRadioButtonMenuItem getLongAP()
   {
      // Runs SET_VIO_LONG_ACTIVITY_PERSISTENCE; its label states 80 samples.
      return m_long80;
   }

   /*============================================================
    * METHOD: getShortAP ()
    *===========================================================*/
   public HRadioButtonMenuItem getShortAP()
   {
      // Runs SET_VIO_SHORT_ACTIVITY_PERSISTENCE; its label states 8 samples.
      return m_short8;
   }

   /*============================================================
    * METHOD: getActiveHigh ()
    *===========================================================*/
   public HRadioButtonMenuItem getActiveHigh()
   {
      // The button-style value displays (active-high, active-low and toggle) share the
      // value-display group with text and LED, so choosing one deselects whichever display was
      // active.
      return m_activeHigh;
   }


   /*============================================================
    * METHOD: getActiveLow ()
    *===========================================================*/
   public HRadioButtonMenuItem getActiveLow()
   {
      return m_activeLow;
   }


   /*============================================================
    * METHOD: getToggle ()
    *===========================================================*/
   public HRadioButtonMenuItem getToggle()
   {
      return m_toggle;
   }

   /*============================================================
    * METHOD: getCreateLink ()
    *===========================================================*/
   public HMenuItem getCreateLink()
   {
      // Runs CREATE_SIO_LINKS. The link group item below runs CREATE_SIO_LINK_GROUP separately.
      return m_createLink;
   }


   /*============================================================
    * METHOD: getCreateLinkGroup ()
    *===========================================================*/
   public HMenuItem getCreateLinkGroup()
   {
      return m_createLinkGroup;
   }


   /*============================================================
    * METHOD: getAutoDetectLinks ()
    *===========================================================*/
   public HMenuItem getAutoDetectLinks()
   {
      return m_autoDetectLinks;
   }


   /*============================================================
    * METHOD: getApplyLinkSettings ()
    *===========================================================*/
   public HMenuItem getApplyLinkSettings()
   {
      return m_applyLinkSettings;
   }


   /*============================================================
    * METHOD: getOpenLinks ()
    *===========================================================*/
   public HMenuItem getOpenLinks ()
   {
      // Runs HARDWARE_SIO_LINKS_WINDOW.
      return m_openLinks;
   }

   /**
    * Built through the inherited createCommandMenuItem helper in _addSioGtGroupMenu, not through
    * the explicit listener and enable steps used for the other items.
    */
   public HMenuItem getSioGtGroupDecoupleQuad()
   {
      return m_sioGtGroupDecoupleQuad;
   }

   /**
    * Returns the PCIE Rate submenu. It holds rate choices only if a HardwareSioGtGroup was the
    * active selection when createSelectMenus ran, and is empty otherwise.
    */
   public HMenu getSioGtGroupPcieRage()
   {
      return m_sioGtGroupPcieRate;
   }

   /*============================================================
    * METHOD: getCommitProperties ()
    *===========================================================*/
   public HMenuItem getCommitProperties ()
   {
      return m_commitProperties;
   }

   /*============================================================
    * METHOD: getRefreshObjects ()
    *===========================================================*/
   public HMenuItem getRefreshObjects ()
   {
      return m_refreshObjects;
   }

   /*============================================================
    * METHOD: getRunScan ()
    *===========================================================*/
   public HMenuItem getRunScan ()
   {
      // The run and stop scan items use the SWEEP_OR_SCAN commands, so one item serves both sweeps
      // and scans.
      return m_runScan;
   }

   /*============================================================
    * METHOD: getWriteScan ()
    *===========================================================*/
   public HMenuItem getWriteScan ()
   {
      return m_writeScan;
   }

   /*============================================================
    * METHOD: getReadScan ()
    *===========================================================*/
   public HMenuItem getReadScan ()
   {
      return m_readScan;
   }

   /*============================================================
    * METHOD: getStopScans ()
    *===========================================================*/
   public HMenuItem getStopScans ()
   {
      return m_stopScans;
   }

   /*============================================================
    * METHOD: getCreateScan ()
    *===========================================================*/
   public HMenuItem getCreateScan ()
   {
      // Creating a scan and creating a sweep are separate items, backed by CREATE_SIO_SCAN and
      // CREATE_SIO_SWEEP.
      return m_createScan;
   }

   /*============================================================
    * METHOD: getCreateSweep ()
    *===========================================================*/
   public HMenuItem getCreateSweep ()
   {
      return m_createSweep;
   }

   /*============================================================
    * METHOD: getOpenScans ()
    *===========================================================*/
   public HMenuItem getOpenScans ()
   {
      return m_openScans;
   }


   /*============================================================
    * METHOD: getViewScanPlots ()
    *===========================================================*/
   public HMenuItem getViewScanPlots ()
   {
      // Runs DISPLAY_SIO_SCANS. The real-time scans window item below runs its own window command.
      return m_viewScanPlots;
   }

   public HMenuItem getOpenRealTimeScans()
   {
      return m_openRealTimeScans;
   }

   public HMenuItem getSensorAlias ()
   {
      return m_sensorAlias;
   }

   public HMenuItem getRefreshSysMon ()
   {
      return m_refreshSysMon;
   }
   
   /**
    * The submenu's radio items are not stored in fields, so a caller that wants to change the
    * shown choice must walk the submenu's items.
    */
   public HMenu getJtagScanRateMenu()
   {
      return m_jtagScanRateMenu;
   }
   
   public HMenu getTrackerTimeMenu()
   {
      return m_trackTimeMenu;
   }

   public HMenuItem getAddConfigMem()
   {
      return m_addConfigMem;
   }
   
   public HMenuItem getProgramConfigMem()
   {
      return m_programConfigMem;
   }
   
   /**
    * Returns the item for READBACK_CONFIG_MEMORY.
    */
   public HMenuItem get_readbackConfigMem() 
   {
      return m_readbackConfigMem;
   }

   /**
    * Returns the item built from BOOT_DEVICE.
    */
   public HMenuItem getBootFrConfigMem() 
   {
      return m_bootDevice;
   }

   public HMenuItem getBbrProgram()
   {
      return m_bbrProgram;
   }
   
   public HMenuItem getClearBBR()
   {
      return m_clearBBR;
   }

   public HMenuItem getEFuseProgram()
   {
      return m_eFuseProgram;
   }

   /**
    * Starting and stopping auto refresh are separate items, each enabled from its own command,
    * unlike the single check box made by createAutoRefreshCheckboxMenuItem.
    */
   public HMenuItem getAutoRefreshStart()
   {
      return m_autoRefreshStart;
   }

   public HMenuItem getAutoRefreshStop()
   {
      return m_autoRefreshStop;
   }

   public HMenuItem getRefreshDDRMC()
   {
      return m_refreshDDRMC;
   }

   public HMenuItem getRefreshSoftMC()
   {
      return m_refreshSoftMC;
   }
   
   public HMenuItem getRefreshHbm()
   {
      return m_refreshHbm;
   }

   public HMenuItem getRefreshHbmMc()
   {
      return m_refreshHbmMc;
   }

   /**
    * Its four choices start unselected, so no sample count shows checked until a caller or the
    * user picks one.
    */
   public HMenu getHbmDisplaySampleCountMenu()
   {
      return m_hbmDisplaySampleCountMenu;
   }
   
   public HMenuItem getRefreshPCIeCore()
   {
      return m_refreshPcie;
   }

   public HMenuItem getResetPCIeCore()
   {
      return m_resetPcie;
   }

   /**
    * Runs HARDWARE_PCIE_DEBUGGER.
    */
   public HMenuItem getShowPCIeView()
   {
      return m_showPCIeView;
   }

   /*============================================================
    * METHOD: createSelectMenus ()
    *===========================================================*/
   @Override
   protected void createSelectMenus ()
   {
      // Open Target Wizard
      m_openTargetWizard =
         new HMenuItem (PACommandNames.OPEN_TARGET_WIZARD);
      // Every item below follows the same three steps. It is built from the command name, a
      // CommandListener is attached to look up and run that command on click, and it is enabled
      // from the handler's canRunCommand. That lookup is used without a null check, so each
      // command named here must be registered with the project tab before this method runs.
      m_openTargetWizard.addActionListener
         (new CommandListener (PACommandNames.OPEN_TARGET_WIZARD));
      m_openTargetWizard.setEnabled
         (m_projTab.findCommand (PACommandNames.OPEN_TARGET_WIZARD).
          canRunCommand());

      // Close Server
      m_closeServer = new HMenuItem (PACommandNames.CLOSE_SERVER);
      m_closeServer.addActionListener
         (new CommandListener (PACommandNames.CLOSE_SERVER));
      m_closeServer.setEnabled
         (m_projTab.findCommand (PACommandNames.CLOSE_SERVER).
          canRunCommand());

      // Open Target
      m_openTarget = new HMenuItem (PACommandNames.OPEN_TARGET);
      m_openTarget.addActionListener (new CommandListener
                                         (PACommandNames.OPEN_TARGET));
      m_openTarget.setEnabled
         (m_projTab.findCommand (PACommandNames.OPEN_TARGET).
          canRunCommand());

      // Close Target
      m_closeTarget =
         new HMenuItem (PACommandNames.CLOSE_TARGET);
      m_closeTarget.addActionListener (new CommandListener
                                          (PACommandNames.CLOSE_TARGET));
      m_closeTarget.setEnabled
         (m_projTab.findCommand (PACommandNames.CLOSE_TARGET).
          canRunCommand());

      // The IBERT GTR configuration item is enabled from CONFIG_IBERT_GTR and has no visibility
      // check.
      m_configIbertGtr = new HMenuItem (PACommandNames.CONFIG_IBERT_GTR);
      m_configIbertGtr.addActionListener (new CommandListener
                                        (PACommandNames.CONFIG_IBERT_GTR));
      m_configIbertGtr.setEnabled
         (m_projTab.findCommand (PACommandNames.CONFIG_IBERT_GTR).
          canRunCommand());
      
      // Add XVC Target
      m_addXvcTarget = new HMenuItem (PACommandNames.ADD_XVC_TARGET);
      m_addXvcTarget.addActionListener (new CommandListener
                                        (PACommandNames.ADD_XVC_TARGET));
      m_addXvcTarget.setEnabled
         (m_projTab.findCommand (PACommandNames.ADD_XVC_TARGET).
          canRunCommand());

      // Add Probes To Waveform menu item.
      m_addProbesToWaveform =
         new HMenuItem (PACommandNames.ADD_PROBES_TO_WAVEFORM);
      m_addProbesToWaveform.addActionListener
         (new CommandListener (PACommandNames.ADD_PROBES_TO_WAVEFORM));
      m_addProbesToWaveform.setEnabled
         (m_projTab.findCommand
          (PACommandNames.ADD_PROBES_TO_WAVEFORM).canRunCommand());

      // Add Probes To Trigger Setup menu item
      m_addProbesToBasicTriggerSetup = new
         HMenuItem (PACommandNames.ADD_PROBES_TO_BASIC_TRIGGER_SETUP);
      m_addProbesToBasicTriggerSetup.addActionListener
         (new CommandListener
          (PACommandNames.ADD_PROBES_TO_BASIC_TRIGGER_SETUP));
      // The trigger setup, compare setup and VIO window items also take their visibility from
      // canShowCommand, so they disappear rather than grey out when the command says it cannot
      // show.
      m_addProbesToBasicTriggerSetup.setVisible
         (m_projTab.findCommand
          (PACommandNames.ADD_PROBES_TO_BASIC_TRIGGER_SETUP).
          canShowCommand());
      m_addProbesToBasicTriggerSetup.setEnabled
         (m_projTab.findCommand
          (PACommandNames.ADD_PROBES_TO_BASIC_TRIGGER_SETUP).
          canRunCommand());

      // Add Probes To Capture Setup menu item
      m_addProbesToBasicCaptureSetup = new
         HMenuItem (PACommandNames.ADD_PROBES_TO_BASIC_COMPARE_SETUP);
      m_addProbesToBasicCaptureSetup.addActionListener
         (new CommandListener
          (PACommandNames.ADD_PROBES_TO_BASIC_COMPARE_SETUP));
      m_addProbesToBasicCaptureSetup.setVisible
         (m_projTab.findCommand
          (PACommandNames.ADD_PROBES_TO_BASIC_COMPARE_SETUP).
          canShowCommand());
      m_addProbesToBasicCaptureSetup.setEnabled
         (m_projTab.findCommand
          (PACommandNames.ADD_PROBES_TO_BASIC_COMPARE_SETUP).
          canRunCommand());

      // Add Probes To Vio Window menu item.
      m_addProbesToVioWindow =
         new HMenuItem (PACommandNames.ADD_PROBES_TO_VIO_WINDOW);
      m_addProbesToVioWindow.addActionListener
         (new CommandListener (PACommandNames.ADD_PROBES_TO_VIO_WINDOW));
      m_addProbesToVioWindow.setVisible
         (m_projTab.findCommand
          (PACommandNames.ADD_PROBES_TO_VIO_WINDOW).canShowCommand());
      m_addProbesToVioWindow.setEnabled
         (m_projTab.findCommand
          (PACommandNames.ADD_PROBES_TO_VIO_WINDOW).canRunCommand());

      // Program FPGA
      m_programFpga = new HMenuItem (PACommandNames.PROGRAM_FPGA);
      // Clearing the icon removes whatever the HMenuItem constructor may have set from the
      // command, so the item shows text only; Open Dashboard and Add Configuration Memory do the
      // same.
      m_programFpga.setIcon (null);
      m_programFpga.addActionListener (new CommandListener
                                          (PACommandNames.PROGRAM_FPGA));
      m_programFpga.setEnabled
         (m_projTab.findCommand (PACommandNames.PROGRAM_FPGA).
          canRunCommand());

      // Verify Device
      m_verifyDevice = new HMenuItem (
                              PACommandNames.VERIFY_DEVICE);
      m_verifyDevice.addActionListener (new CommandListener
                                           (PACommandNames.VERIFY_DEVICE));
      m_verifyDevice.setEnabled
         (m_projTab.findCommand (PACommandNames.VERIFY_DEVICE).
          canRunCommand());

      // Refresh Device
      m_refreshDevice = new HMenuItem (PACommandNames.REFRESH_DEVICE);
      m_refreshDevice.addActionListener (new CommandListener
                                            (PACommandNames.REFRESH_DEVICE));
      m_refreshDevice.setEnabled
         (m_projTab.findCommand (PACommandNames.REFRESH_DEVICE).
          canRunCommand());

      // Refresh Server
      m_refreshServer = new HMenuItem (PACommandNames.REFRESH_SERVER);
      m_refreshServer.addActionListener (new CommandListener
                                            (PACommandNames.REFRESH_SERVER));
      m_refreshServer.setEnabled
         (m_projTab.findCommand (PACommandNames.REFRESH_SERVER).
          canRunCommand());

      // Refresh Target
      m_refreshTarget = new HMenuItem (PACommandNames.REFRESH_TARGET);
      m_refreshTarget.addActionListener (new CommandListener
                                            (PACommandNames.REFRESH_TARGET));
      m_refreshTarget.setEnabled
         (m_projTab.findCommand (PACommandNames.REFRESH_TARGET).
          canRunCommand());

      // Run Trigger
      m_runTrigger = new HMenuItem (PACommandNames.RUN_TRIGGER);
      m_runTrigger.addActionListener (new CommandListener
                                         (PACommandNames.RUN_TRIGGER));
      // Run and stop trigger are evaluated separately, and nothing here makes them mutually
      // exclusive.
      m_runTrigger.setEnabled
         (m_projTab.findCommand (PACommandNames.RUN_TRIGGER).canRunCommand());

      // Stop Trigger
      m_stopTrigger = new HMenuItem (PACommandNames.STOP_TRIGGER);
      m_stopTrigger.addActionListener (new CommandListener
                                          (PACommandNames.STOP_TRIGGER));
      m_stopTrigger.setEnabled
         (m_projTab.findCommand (PACommandNames.STOP_TRIGGER).canRunCommand());

      // Trigger Immediate
      m_triggerImmediate = new HMenuItem (PACommandNames.TRIGGER_IMMEDIATE);
      m_triggerImmediate.addActionListener (new CommandListener
                                               (PACommandNames.TRIGGER_IMMEDIATE));
      m_triggerImmediate.setEnabled
         (m_projTab.findCommand (PACommandNames.TRIGGER_IMMEDIATE).
          canRunCommand());

      // Enable Auto-Retrigger
      m_enableAutoRetrigger = new HMenuItem (PACommandNames.ENABLE_AUTO_RETRIGGER);
      m_enableAutoRetrigger.addActionListener (new CommandListener
                                               (PACommandNames.ENABLE_AUTO_RETRIGGER));
      m_enableAutoRetrigger.setEnabled
             (m_projTab.findCommand (PACommandNames.ENABLE_AUTO_RETRIGGER).
               canRunCommand());

      // Disable Auto-Retrigger
      m_disableAutoRetrigger = new HMenuItem (PACommandNames.DISABLE_AUTO_RETRIGGER);
      m_disableAutoRetrigger.addActionListener (new CommandListener
                                               (PACommandNames.DISABLE_AUTO_RETRIGGER));
         m_disableAutoRetrigger.setEnabled
                (m_projTab.findCommand (PACommandNames.DISABLE_AUTO_RETRIGGER).
                     canRunCommand());

      // Edit Probe Enumerations
      m_editProbeEnums = new HMenuItem
               (PACommandNames.EDIT_PROBE_ENUMERATION);
      m_editProbeEnums.addActionListener
         (new CommandListener
              (PACommandNames.EDIT_PROBE_ENUMERATION));
      // Probe enumeration editing is one of the few items that can be hidden by canShowCommand;
      // the custom name item below can only be disabled.
      m_editProbeEnums.setVisible
            (m_projTab.findCommand
              (PACommandNames.EDIT_PROBE_ENUMERATION).
              canShowCommand());
      m_editProbeEnums.setEnabled
            (m_projTab.findCommand
              (PACommandNames.EDIT_PROBE_ENUMERATION).
              canRunCommand());

      // Create Custom Name Property
      m_customProbeName = new HMenuItem
            (PACommandNames.SET_PROBE_CUSTOM_NAME);
      m_customProbeName.addActionListener
         (new CommandListener
              (PACommandNames.SET_PROBE_CUSTOM_NAME));
      m_customProbeName.setEnabled
            (m_projTab.findCommand
              (PACommandNames.SET_PROBE_CUSTOM_NAME).
              canRunCommand());

      // Show Bus Plot Menu
      m_showBusPlot = new HMenuItem(PACommandNames.SHOW_BUS_PLOT);
      m_showBusPlot.addActionListener (new CommandListener
                                          (PACommandNames.SHOW_BUS_PLOT));
      m_showBusPlot.setEnabled
         (m_projTab.findCommand (PACommandNames.SHOW_BUS_PLOT).
          canRunCommand());

      // Open Dashboard Menu
      m_openDashboard = new HMenuItem
         (PACommandNames.OPEN_HARDWARE_DASHBOARD);
      m_openDashboard.setIcon (null);
      m_openDashboard.addActionListener
         (new CommandListener (PACommandNames.OPEN_HARDWARE_DASHBOARD));
      m_openDashboard.setEnabled
         (m_projTab.findCommand (PACommandNames.OPEN_HARDWARE_DASHBOARD).
          canRunCommand());

      // New Dashboard Menu
      m_newDashboard = new HMenuItem
         (PACommandNames.NEW_HARDWARE_DASHBOARD);
      m_newDashboard.addActionListener
         (new CommandListener (PACommandNames.NEW_HARDWARE_DASHBOARD));
      m_newDashboard.setEnabled
         (m_projTab.findCommand (PACommandNames.NEW_HARDWARE_DASHBOARD).
          canRunCommand());

      // Default Hardware Dashboards
      m_defaultDashboards =
         new HMenuItem (PACommandNames.DEFAULT_HARDWARE_DASHBOARDS);
      m_defaultDashboards.addActionListener
         (new CommandListener (PACommandNames.DEFAULT_HARDWARE_DASHBOARDS));
      m_defaultDashboards.setEnabled
         (m_projTab.findCommand
          (PACommandNames.DEFAULT_HARDWARE_DASHBOARDS).canRunCommand());

      // Reset Dashboards Menu
      m_resetDashboards = new HMenuItem
         (PACommandNames.RESET_HARDWARE_DASHBOARDS);
      m_resetDashboards.addActionListener
         (new CommandListener (PACommandNames.RESET_HARDWARE_DASHBOARDS));
      m_resetDashboards.setEnabled
         (m_projTab.findCommand (PACommandNames.RESET_HARDWARE_DASHBOARDS).
          canRunCommand());

      // Close Dashboards Menu
      m_closeDashboards = new HMenuItem
         (PACommandNames.CLOSE_HARDWARE_DASHBOARDS);
      m_closeDashboards.addActionListener
         (new CommandListener (PACommandNames.CLOSE_HARDWARE_DASHBOARDS));
      m_closeDashboards.setEnabled
         (m_projTab.findCommand (PACommandNames.CLOSE_HARDWARE_DASHBOARDS).
          canRunCommand());

      // Refresh VIO inputs
      m_refreshInputs = new HMenuItem(PACommandNames.REFRESH_VIO_INPUTS);
      m_refreshInputs.addActionListener (new CommandListener
                                            (PACommandNames.REFRESH_VIO_INPUTS));
      // Each VIO action item below runs its own command and is enabled independently of the
      // others.
      m_refreshInputs.setEnabled
         (m_projTab.findCommand (PACommandNames.REFRESH_VIO_INPUTS).
          canRunCommand());

      // Refresh VIO inputs/outputs
      m_refreshInputsOutputs = new  HMenuItem(PACommandNames.REFRESH_VIO_INPUTS_OUTPUTS);
      m_refreshInputsOutputs.addActionListener (new CommandListener
                                                   (PACommandNames.REFRESH_VIO_INPUTS_OUTPUTS));
      m_refreshInputsOutputs.setEnabled
         (m_projTab.findCommand (PACommandNames.REFRESH_VIO_INPUTS_OUTPUTS).
          canRunCommand());

      // Commit VIO Outputs
      m_commitOutputs = new HMenuItem(PACommandNames.COMMIT_VIO_OUTPUTS);
      m_commitOutputs.addActionListener (new CommandListener
                                            (PACommandNames.COMMIT_VIO_OUTPUTS));
      m_commitOutputs.setEnabled
         (m_projTab.findCommand (PACommandNames.COMMIT_VIO_OUTPUTS).
          canRunCommand());

      // Reset All VIO Activity
      m_resetActivity = new HMenuItem(PACommandNames.RESET_VIO_ACTIVITY);
      m_resetActivity.addActionListener (new CommandListener
                                            (PACommandNames.RESET_VIO_ACTIVITY));
      m_resetActivity.setEnabled
         (m_projTab.findCommand (PACommandNames.RESET_VIO_ACTIVITY).
          canRunCommand());

      // ResetAll VIO Outputs
      m_resetOutputs = new HMenuItem(PACommandNames.RESET_VIO_OUTPUTS);
      m_resetOutputs.addActionListener (new CommandListener
                                           (PACommandNames.RESET_VIO_OUTPUTS));
      m_resetOutputs.setEnabled
         (m_projTab.findCommand (PACommandNames.RESET_VIO_OUTPUTS).
          canRunCommand());

      // Create Link
      m_createLink = new HMenuItem(PACommandNames.CREATE_SIO_LINKS);
      m_createLink.addActionListener (new CommandListener
                                         (PACommandNames.CREATE_SIO_LINKS));
      m_createLink.setEnabled
         (m_projTab.findCommand (PACommandNames.CREATE_SIO_LINKS).
          canRunCommand());

      // Auto-detect Links
      m_autoDetectLinks = new HMenuItem(PACommandNames.AUTO_DETECT_SIO_LINKS);
      m_autoDetectLinks.addActionListener (new CommandListener
                                              (PACommandNames.AUTO_DETECT_SIO_LINKS));
      m_autoDetectLinks.setEnabled
         (m_projTab.findCommand (PACommandNames.AUTO_DETECT_SIO_LINKS).
          canRunCommand());

      // Apply Settings
      m_applyLinkSettings = new HMenuItem(PACommandNames.APPLY_SIO_LINK_SETTINGS);
      m_applyLinkSettings.addActionListener (new CommandListener
                                                (PACommandNames.APPLY_SIO_LINK_SETTINGS));
      m_applyLinkSettings.setEnabled
         (m_projTab.findCommand (PACommandNames.APPLY_SIO_LINK_SETTINGS).
          canRunCommand());

      // Open Links
      m_openLinks = new HMenuItem (PACommandNames.HARDWARE_SIO_LINKS_WINDOW);
      m_openLinks.addActionListener
         (new CommandListener (PACommandNames.HARDWARE_SIO_LINKS_WINDOW));
      m_openLinks.setEnabled
         (m_projTab.findCommand (PACommandNames.HARDWARE_SIO_LINKS_WINDOW).
          canRunCommand());

      // Builds the GT group decouple item and the PCIE Rate submenu now, from the current active
      // selection. A later change of selection does not refresh that submenu.
      _addSioGtGroupMenu();

      // Value Display Radio Button Group
      m_valueDisplayBG = new ButtonGroup();

      // Text RB
      m_textRB = new HRadioButtonMenuItem
         ("Text", m_valueDisplayBG, true,
          PAResourceItoN.LabtoolsMenu_TEXT);
      // Text starts selected because it passed true; the other four value-display items pass
      // false.
      m_textRB.addActionListener
         (new CommandListener (PACommandNames.SET_VIO_VALUE_TEXT_MODE));
      m_textRB.setEnabled
         (m_projTab.findCommand (PACommandNames.SET_VIO_VALUE_TEXT_MODE).
          canRunCommand());

      // LED RB
      m_LEDRB = new HRadioButtonMenuItem
         ("LED...", m_valueDisplayBG, false,
          PAResourceItoN.LabtoolsMenu_LED);
      m_LEDRB.addActionListener
         (new CommandListener (PACommandNames.SET_VIO_VALUE_LED_MODE));
      m_LEDRB.setEnabled
         (m_projTab.findCommand (PACommandNames.SET_VIO_VALUE_LED_MODE).
          canRunCommand());

      // Active-Low RB
      m_activeLow = new HRadioButtonMenuItem
         ("Active-Low Button", m_valueDisplayBG, false,
          PAResourceItoN.LabtoolsMenu_ACTIVE_LOW_BUTTON);
      m_activeLow.addActionListener
         (new CommandListener (PACommandNames.SET_VIO_VALUE_ACTIVE_LOW_MODE));
      m_activeLow.setEnabled
         (m_projTab.findCommand (PACommandNames.SET_VIO_VALUE_ACTIVE_LOW_MODE).
          canRunCommand());

      // Active-High RB
      m_activeHigh = new HRadioButtonMenuItem
         ("Active-High Button", m_valueDisplayBG, false,
          PAResourceItoN.LabtoolsMenu_ACTIVE_HIGH_BUTTON);
      m_activeHigh.addActionListener
         (new CommandListener (PACommandNames.SET_VIO_VALUE_ACTIVE_HIGH_MODE));
      m_activeHigh.setEnabled
         (m_projTab.findCommand (PACommandNames.SET_VIO_VALUE_ACTIVE_HIGH_MODE).
          canRunCommand());

      // Toggle RB
      m_toggle = new HRadioButtonMenuItem
         ("Toggle Button", m_valueDisplayBG, false,
          PAResourceItoN.LabtoolsMenu_TOGGLE_BUTTON);
      m_toggle.addActionListener
         (new CommandListener (PACommandNames.SET_VIO_VALUE_TOGGLE_MODE));
      m_toggle.setEnabled
         (m_projTab.findCommand (PACommandNames.SET_VIO_VALUE_TOGGLE_MODE).
          canRunCommand());

      // Radix menu
      _createRadixMenu();

      // Activity Persistence menu
      _createActivityPersistenceMenu();

      // Create Link Group
      m_createLinkGroup = new HMenuItem(PACommandNames.CREATE_SIO_LINK_GROUP);
      m_createLinkGroup.addActionListener (new CommandListener
                                              (PACommandNames.CREATE_SIO_LINK_GROUP));
      m_createLinkGroup.setEnabled
         (m_projTab.findCommand (PACommandNames.CREATE_SIO_LINK_GROUP).
          canRunCommand());

      // Commit Properties
      m_commitProperties = new HMenuItem(PACommandNames.COMMIT_SIO_PROPERTIES);
      m_commitProperties.addActionListener (new CommandListener
                                               (PACommandNames.COMMIT_SIO_PROPERTIES));
      m_commitProperties.setEnabled
            (m_projTab.findCommand (PACommandNames.COMMIT_SIO_PROPERTIES).
                  canRunCommand());

      // Refresh Objects
      m_refreshObjects = new HMenuItem(PACommandNames.REFRESH_SIO_OBJECTS);
      m_refreshObjects.addActionListener (new CommandListener
                                             (PACommandNames.REFRESH_SIO_OBJECTS));
      m_refreshObjects.setEnabled
         (m_projTab.findCommand (PACommandNames.REFRESH_SIO_OBJECTS).
          canRunCommand());

      // Create Scan
      m_createScan = new HMenuItem(PACommandNames.CREATE_SIO_SCAN);
      m_createScan.addActionListener (new CommandListener
                                         (PACommandNames.CREATE_SIO_SCAN));
      m_createScan.setEnabled
         (m_projTab.findCommand (PACommandNames.CREATE_SIO_SCAN).
          canRunCommand());

      // Run Scan
      m_runScan = new HMenuItem(PACommandNames.RUN_SIO_SWEEP_OR_SCAN);
      // Run scan uses RUN_SIO_SWEEP_OR_SCAN, one command for both sweeps and scans, so its enabled
      // state reflects whatever that handler accepts.
      m_runScan.addActionListener (new CommandListener
                                      (PACommandNames.RUN_SIO_SWEEP_OR_SCAN));
      m_runScan.setEnabled
         (m_projTab.findCommand (PACommandNames.RUN_SIO_SWEEP_OR_SCAN).
          canRunCommand());

      // Write Scan
      m_writeScan = new HMenuItem(PACommandNames.WRITE_SIO_SCAN);
      m_writeScan.addActionListener (new CommandListener
                                        (PACommandNames.WRITE_SIO_SCAN));
      m_writeScan.setEnabled
         (m_projTab.findCommand (PACommandNames.WRITE_SIO_SCAN).
          canRunCommand());

      // Read Scan
      m_readScan = new HMenuItem(PACommandNames.READ_SIO_SCAN);
      m_readScan.addActionListener (new CommandListener
                                       (PACommandNames.READ_SIO_SCAN));
      m_readScan.setEnabled
         (m_projTab.findCommand (PACommandNames.READ_SIO_SCAN).
          canRunCommand());

      // Stop Scans
      m_stopScans = new HMenuItem(PACommandNames.STOP_SIO_SWEEP_OR_SCAN);
      // Stop uses the shared STOP_SIO_SWEEP_OR_SCAN command, so one item stops either kind.
      m_stopScans.addActionListener (new CommandListener
                                        (PACommandNames.STOP_SIO_SWEEP_OR_SCAN));
      m_stopScans.setEnabled
         (m_projTab.findCommand (PACommandNames.STOP_SIO_SWEEP_OR_SCAN).
          canRunCommand());

      // Create Sweep
      m_createSweep = new HMenuItem(PACommandNames.CREATE_SIO_SWEEP);
      m_createSweep.addActionListener (new CommandListener
                                          (PACommandNames.CREATE_SIO_SWEEP));
      m_createSweep.setEnabled
         (m_projTab.findCommand (PACommandNames.CREATE_SIO_SWEEP).
          canRunCommand());

      // Open Scans
      m_openScans = new HMenuItem(PACommandNames.HARDWARE_SIO_SCANS_WINDOW);
      m_openScans.addActionListener (new CommandListener
                                      (PACommandNames.HARDWARE_SIO_SCANS_WINDOW));
      m_openScans.setEnabled
         (m_projTab.findCommand (PACommandNames.HARDWARE_SIO_SCANS_WINDOW).
          canRunCommand());

      // View Scan Plots
      m_viewScanPlots = new HMenuItem(PACommandNames.DISPLAY_SIO_SCANS);
      m_viewScanPlots.addActionListener (new CommandListener
                                            (PACommandNames.DISPLAY_SIO_SCANS));
      m_viewScanPlots.setEnabled
         (m_projTab.findCommand (PACommandNames.DISPLAY_SIO_SCANS).
          canRunCommand());

      // Open RealTime Scans
      m_openRealTimeScans = new HMenuItem(PACommandNames.HARDWARE_SIO_REAL_TIME_SCANS_WINDOW);
      m_openRealTimeScans.addActionListener (new CommandListener
                                            (PACommandNames.HARDWARE_SIO_REAL_TIME_SCANS_WINDOW));
      m_openRealTimeScans.setEnabled
         (m_projTab.findCommand (PACommandNames.HARDWARE_SIO_REAL_TIME_SCANS_WINDOW).
          canRunCommand());

      // The SysMon refresh item; the sensor alias item below is built in the same way.
      m_refreshSysMon = new HMenuItem (PACommandNames.REFRESH_SYSMON);
      m_refreshSysMon.addActionListener (new CommandListener
                                            (PACommandNames.REFRESH_SYSMON));
      m_refreshSysMon.setEnabled
         (m_projTab.findCommand (PACommandNames.REFRESH_SYSMON).
          canRunCommand());

      m_sensorAlias = new HMenuItem (PACommandNames.SET_SYSMON_SENSOR_ALIAS);
      m_sensorAlias.addActionListener (new CommandListener
                                            (PACommandNames.SET_SYSMON_SENSOR_ALIAS));
      m_sensorAlias.setEnabled
         (m_projTab.findCommand (PACommandNames.SET_SYSMON_SENSOR_ALIAS).
          canRunCommand());

      // These three helpers build radio submenus whose items are local variables; only the submenu
      // references are kept in fields.
      _createJtagScanRateMenu();
      _createTrackerTimeMenu();
      _createHbmSampleCountMenu();

      // Add Configuration Memory
      m_addConfigMem = new HMenuItem(PACommandNames.ADD_CONFIG_MEMORY);
      // The icon is cleared, as for Program FPGA.
      m_addConfigMem.setIcon (null);
      m_addConfigMem.addActionListener (new CommandListener
                                           (PACommandNames.ADD_CONFIG_MEMORY));
      m_addConfigMem.setEnabled
         (m_projTab.findCommand(PACommandNames.ADD_CONFIG_MEMORY).
          canRunCommand());

      // Program Configuration Memory
      m_programConfigMem = new HMenuItem(PACommandNames.PROGRAM_CONFIG_MEMORY);
      m_programConfigMem.addActionListener (new CommandListener
                                               (PACommandNames.PROGRAM_CONFIG_MEMORY));
      m_programConfigMem.setEnabled
         (m_projTab.findCommand(PACommandNames.PROGRAM_CONFIG_MEMORY).
          canRunCommand());

      // Readback Configuration Memory
      m_readbackConfigMem = new HMenuItem(PACommandNames.READBACK_CONFIG_MEMORY);
      m_readbackConfigMem.addActionListener (new CommandListener
                                               (PACommandNames.READBACK_CONFIG_MEMORY));
      m_readbackConfigMem.setEnabled
         (m_projTab.findCommand(PACommandNames.READBACK_CONFIG_MEMORY).
          canRunCommand());

      // Boot Device
      m_bootDevice = new HMenuItem(PACommandNames.BOOT_DEVICE);
      m_bootDevice.addActionListener (new CommandListener
                                               (PACommandNames.BOOT_DEVICE));
      m_bootDevice.setEnabled
         (m_projTab.findCommand(PACommandNames.BOOT_DEVICE).
          canRunCommand());

      // Battery Backed RAM (BBR) Programming
      m_bbrProgram = new HMenuItem(PACommandNames.BBR_PROGRAMMING);
      // Three device programming items follow: BBR programming, BBR clearing and eFuse
      // programming. Each is only enabled per its command, with no visibility check.
      m_bbrProgram.addActionListener(new
            CommandListener(PACommandNames.BBR_PROGRAMMING));
      m_bbrProgram.setEnabled
            (m_projTab.findCommand(PACommandNames.BBR_PROGRAMMING).
                  canRunCommand());

      // Clear Battery Backed RAM (BBR)
      m_clearBBR = new HMenuItem(PACommandNames.CLEAR_BBR_KEY);
      m_clearBBR.addActionListener(new CommandListener(PACommandNames.CLEAR_BBR_KEY));
      m_clearBBR.setEnabled
                        (m_projTab.findCommand(PACommandNames.CLEAR_BBR_KEY).
                              canRunCommand());

      // eFuse programming
      m_eFuseProgram = new HMenuItem(PACommandNames.EFUSE_PROGRAMMING);
      m_eFuseProgram.addActionListener(new
            CommandListener(PACommandNames.EFUSE_PROGRAMMING));
      m_eFuseProgram.setEnabled
            (m_projTab.findCommand(PACommandNames.EFUSE_PROGRAMMING).
                  canRunCommand());

      // Start Automatic Refresh
      m_autoRefreshStart = new HMenuItem(PACommandNames.START_AUTO_REFRESH);
      // Start and stop auto refresh are enabled independently, so both may be enabled at once if
      // both commands allow it.
      m_autoRefreshStart.addActionListener
           (new CommandListener(PACommandNames.START_AUTO_REFRESH));
      m_autoRefreshStart.setEnabled
            (m_projTab.findCommand(PACommandNames.START_AUTO_REFRESH).
                          canRunCommand());

      // Stop Automatic Refresh
      m_autoRefreshStop = new HMenuItem(PACommandNames.STOP_AUTO_REFRESH);
      m_autoRefreshStop.addActionListener
           (new CommandListener(PACommandNames.STOP_AUTO_REFRESH));
      m_autoRefreshStop.setEnabled
            (m_projTab.findCommand(PACommandNames.STOP_AUTO_REFRESH).
                 canRunCommand());

      // Refresh DDRMC
      m_refreshDDRMC = new HMenuItem(PACommandNames.REFRESH_DDRMC);
      // The memory controller, HBM and PCIe items below follow the same pattern, with one command
      // each.
      m_refreshDDRMC.addActionListener
            (new CommandListener(PACommandNames.REFRESH_DDRMC));
      m_refreshDDRMC.setEnabled
            (m_projTab.findCommand(PACommandNames.REFRESH_DDRMC).
                  canRunCommand());

      // Refresh SoftMC
      m_refreshSoftMC = new HMenuItem(PACommandNames.REFRESH_SOFTMC);
      m_refreshSoftMC.addActionListener
            (new CommandListener(PACommandNames.REFRESH_SOFTMC));
      m_refreshSoftMC.setEnabled
            (m_projTab.findCommand(PACommandNames.REFRESH_SOFTMC).
                  canRunCommand());

      // Refresh HBM
      m_refreshHbm = new HMenuItem(PACommandNames.REFRESH_HBM);
      m_refreshHbm.addActionListener
            (new CommandListener(PACommandNames.REFRESH_HBM));
      m_refreshHbm.setEnabled
            (m_projTab.findCommand(PACommandNames.REFRESH_HBM).
                  canRunCommand());

      // Refresh HBM MC
      m_refreshHbmMc = new HMenuItem(PACommandNames.REFRESH_HBM_MC);
      m_refreshHbmMc.addActionListener
            (new CommandListener(PACommandNames.REFRESH_HBM_MC));
      m_refreshHbmMc.setEnabled
            (m_projTab.findCommand(PACommandNames.REFRESH_HBM_MC).
                  canRunCommand());

      // Refresh PCIe Core
      m_refreshPcie = new HMenuItem(PACommandNames.REFRESH_PCIE);
      m_refreshPcie.addActionListener
            (new CommandListener(PACommandNames.REFRESH_PCIE));
      m_refreshPcie.setEnabled
            (m_projTab.findCommand(PACommandNames.REFRESH_PCIE).
                  canRunCommand());

      // Reset PCIe Core
      m_resetPcie = new HMenuItem(PACommandNames.RESET_PCIE);
      m_resetPcie.addActionListener
            (new CommandListener(PACommandNames.RESET_PCIE));
      m_resetPcie.setEnabled
            (m_projTab.findCommand(PACommandNames.RESET_PCIE).
                  canRunCommand());

      // Show PCIe View
      m_showPCIeView = new HMenuItem(PACommandNames.HARDWARE_PCIE_DEBUGGER);
      m_showPCIeView.addActionListener
            (new CommandListener(PACommandNames.HARDWARE_PCIE_DEBUGGER));
      m_showPCIeView.setEnabled
            (m_projTab.findCommand(PACommandNames.HARDWARE_PCIE_DEBUGGER).
                  canRunCommand());

   }


   /*============================================================
    * METHOD: createProbeDisplayMenu ()
    *===========================================================*/
   public void createProbeDisplayMenu(boolean bShort, boolean bLong, boolean bCustom, boolean bDummy)
   {
      // Name menu
      m_displayProbeMenu = new HMenu("Name",
            PAResourceItoN.LabtoolsMenu_NAME);

      // Name Radio Buttons
      m_displayProbeBG = new ButtonGroup();
      // The three boolean flags set each choice's initial selected state; for example,
      // createProbeDisplayMenu(false, true, false, false) shows Long checked. The group is new on
      // each call, so items from an earlier call keep their own old group.
      m_shortRB = new HRadioButtonMenuItem("Short", m_displayProbeBG, bShort,
            PAResourceItoN.LabtoolsMenu_SHORT);
      m_shortRB.addActionListener (new CommandListener
                                   (PACommandNames.DISPLAY_SHORT_NAME));
      m_shortRB.setEnabled
         (m_projTab.findCommand (PACommandNames.DISPLAY_SHORT_NAME).
          canRunCommand());

      m_longRB = new HRadioButtonMenuItem("Long", m_displayProbeBG, bLong,
                                          PAResourceItoN.LabtoolsMenu_LONG);
      m_longRB.addActionListener (new CommandListener
                                   (PACommandNames.DISPLAY_LONG_NAME));
      m_longRB.setEnabled
         (m_projTab.findCommand (PACommandNames.DISPLAY_LONG_NAME).
          canRunCommand());

      m_customRB = new HRadioButtonMenuItem("Custom", m_displayProbeBG,
                                             bCustom,
                                             PAResourceItoN.LabtoolsMenu_CUSTOM);
      m_customRB.addActionListener (new CommandListener
                                     (PACommandNames.DISPLAY_CUSTOM_NAME));
      m_customRB.setEnabled
         (m_projTab.findCommand (PACommandNames.DISPLAY_CUSTOM_NAME).
          canRunCommand());

      // The dummy item takes bDummy. A call with all three visible flags false and bDummy true
      // leaves the group's selection on this hidden item, so no visible name shows checked. It has
      // no resource and no listener, so selecting it runs no command.
      m_dummyRB = new HRadioButtonMenuItem("Dummy", m_displayProbeBG, bDummy, (HResource)null);
      m_dummyRB.setEnabled(true);
      // Hidden, and never added to the submenu below, so the user cannot pick it.
      m_dummyRB.setVisible(false);

      // Add cascading sub-menu items
      m_displayProbeMenu.add (m_shortRB);
      // The order of these adds sets the display order: Short, Long, Custom.
      m_displayProbeMenu.add (m_longRB);
      m_displayProbeMenu.add (m_customRB);
      // We do not add m_dummy to the menu. It's just a dummy for no selections.
   }


   /*============================================================
    * METHOD: _createRadixMenu ()
    * Create the Radix menu.
    *===========================================================*/
   private void _createRadixMenu()
   {
      // Radix menu
      m_radixMenu = new HMenu("Radix", PAResourceItoN.LabtoolsMenu_RADIX);

      // Radix Radio Buttons
      m_radixBG = new ButtonGroup();
      // Binary is the default radix; the other four pass false. Each radix choice runs its own
      // SET_VIO_*_RADIX command when chosen.
      m_binaryRB = new HRadioButtonMenuItem("Binary", m_radixBG, true,
            PAResourceItoN.LabtoolsMenu_BINARY);
      m_binaryRB.addActionListener (new CommandListener
                                       (PACommandNames.SET_VIO_BINARY_RADIX));
      m_binaryRB.setEnabled
         (m_projTab.findCommand (PACommandNames.SET_VIO_BINARY_RADIX).
          canRunCommand());

      m_octalRB = new HRadioButtonMenuItem("Octal", m_radixBG, false,
            PAResourceItoN.LabtoolsMenu_OCTAL);
      m_octalRB.addActionListener (new CommandListener
                                   (PACommandNames.SET_VIO_OCTAL_RADIX));
      m_octalRB.setEnabled
         (m_projTab.findCommand (PACommandNames.SET_VIO_OCTAL_RADIX).
          canRunCommand());

      m_hexRB = new HRadioButtonMenuItem("Hex", m_radixBG, false,
                                         PAResourceItoN.LabtoolsMenu_HEX);
      m_hexRB.addActionListener (new CommandListener
                                   (PACommandNames.SET_VIO_HEX_RADIX));
      m_hexRB.setEnabled
         (m_projTab.findCommand (PACommandNames.SET_VIO_HEX_RADIX).
          canRunCommand());

      m_unsignedDecimalRB = new HRadioButtonMenuItem
         ("Unsigned Decimal", m_radixBG, false,
          PAResourceItoN.LabtoolsMenu_UNSIGNED_DECIMAL);
      m_unsignedDecimalRB.addActionListener (new CommandListener
                                              (PACommandNames.SET_VIO_UNSIGNED_DECIMAL_RADIX));
      m_unsignedDecimalRB.setEnabled
         (m_projTab.findCommand (PACommandNames.SET_VIO_UNSIGNED_DECIMAL_RADIX).
          canRunCommand());

      m_signedDecimalRB = new HRadioButtonMenuItem
         ("Signed Decimal", m_radixBG, false,
          PAResourceItoN.LabtoolsMenu_SIGNED_DECIMAL);
      m_signedDecimalRB.addActionListener (new CommandListener
                                                (PACommandNames.SET_VIO_SIGNED_DECIMAL_RADIX));
      m_signedDecimalRB.setEnabled
         (m_projTab.findCommand (PACommandNames.SET_VIO_SIGNED_DECIMAL_RADIX).
          canRunCommand());

      // Add sub-menu items to radix sub-menu
      m_radixMenu.add (m_binaryRB);
      // Items appear in the submenu in the order added: binary, octal, hex, unsigned decimal,
      // signed decimal.
      m_radixMenu.add (m_octalRB);
      m_radixMenu.add (m_hexRB);
      m_radixMenu.add (m_unsignedDecimalRB);
      m_radixMenu.add (m_signedDecimalRB);
   }


   /*============================================================
    * METHOD: _createActivityPersistenceMenu ()
    * Create the Activity Persistence sub-menu.
    *===========================================================*/
   private void _createActivityPersistenceMenu()
   {
      // The submenu and its group are rebuilt from scratch each time createSelectMenus calls this
      // method.
      m_activityPersistenceMenu = new HMenu
            ("Activity Persistence", PAResourceItoN.LabtoolsMenu_ACTIVITY_PERSISTENCE);

      // Activity Persistence Radio Buttons
      m_activityPersistenceBG = new ButtonGroup();
      // Infinite starts selected; long and short pass false.
      m_infinite = new HRadioButtonMenuItem("Infinite", m_activityPersistenceBG, true,
            PAResourceItoN.LabtoolsMenu_INFINITE);
      m_infinite.addActionListener (new CommandListener
                                           (PACommandNames.SET_VIO_INFINITE_ACTIVITY_PERSISTENCE));
      m_infinite.setEnabled
         (m_projTab.findCommand (PACommandNames.SET_VIO_INFINITE_ACTIVITY_PERSISTENCE).
          canRunCommand());

      m_long80 = new HRadioButtonMenuItem("Long (80 Samples)", m_activityPersistenceBG, false,
            PAResourceItoN.LabtoolsMenu_LONG_80_SAMPLES);
      m_long80.addActionListener (new CommandListener
                                       (PACommandNames.SET_VIO_LONG_ACTIVITY_PERSISTENCE));
      m_long80.setEnabled
                (m_projTab.findCommand (PACommandNames.SET_VIO_LONG_ACTIVITY_PERSISTENCE).
                 canRunCommand());

      m_short8 = new HRadioButtonMenuItem("Short (8 Samples)", m_activityPersistenceBG, false,
            PAResourceItoN.LabtoolsMenu_SHORT_8_SAMPLES);
      m_short8.addActionListener (new CommandListener
                                (PACommandNames.SET_VIO_SHORT_ACTIVITY_PERSISTENCE));
      m_short8.setEnabled
           (m_projTab.findCommand (PACommandNames.SET_VIO_SHORT_ACTIVITY_PERSISTENCE).
            canRunCommand());


      // The display order is infinite, long, short.
      m_activityPersistenceMenu.add (m_infinite);
      m_activityPersistenceMenu.add (m_long80);
      m_activityPersistenceMenu.add (m_short8);
   }

   /**
    * Builds the JTAG Scan Rate submenu with seven radio choices in one local group: five fixed
    * rates, Manual, and a disabled Other entry. 1s starts selected. The group itself is not
    * stored, so the only handle on these items is the submenu.
    */
   private void _createJtagScanRateMenu()
   {
      m_jtagScanRateMenu = new HMenu("JTAG Scan Rate", PAResourceItoN.LabtoolsMenu_JTAG_SCAN_RATE);
      ButtonGroup jtagBG = new ButtonGroup();

      HRadioButtonMenuItem setScan1sRB = new HRadioButtonMenuItem("1s", jtagBG, true, PAResourceItoN.LabtoolsMenu_1S);
      setScan1sRB.addActionListener (new CommandListener (PACommandNames.SET_1S_JTAG_SCAN_RATE));
      setScan1sRB.setEnabled
         (m_projTab.findCommand (PACommandNames.SET_1S_JTAG_SCAN_RATE).
          canRunCommand());

      HRadioButtonMenuItem setScan5sRB = new HRadioButtonMenuItem ("5s", jtagBG, false, PAResourceItoN.LabtoolsMenu_5S);
      setScan5sRB.addActionListener (new CommandListener (PACommandNames.SET_5S_JTAG_SCAN_RATE));
      setScan5sRB.setEnabled
         (m_projTab.findCommand (PACommandNames.SET_5S_JTAG_SCAN_RATE).
          canRunCommand());

      HRadioButtonMenuItem setScan10sRB = new HRadioButtonMenuItem("10s", jtagBG, false, PAResourceItoN.LabtoolsMenu_10S);
      setScan10sRB.addActionListener (new CommandListener (PACommandNames.SET_10S_JTAG_SCAN_RATE));
      setScan10sRB.setEnabled
         (m_projTab.findCommand (PACommandNames.SET_10S_JTAG_SCAN_RATE).
          canRunCommand());
      
      HRadioButtonMenuItem setScan30sRB = new HRadioButtonMenuItem("30s", jtagBG, false, PAResourceItoN.LabtoolsMenu_30S);
      setScan30sRB.addActionListener (new CommandListener (PACommandNames.SET_30S_JTAG_SCAN_RATE));
      setScan30sRB.setEnabled
         (m_projTab.findCommand (PACommandNames.SET_30S_JTAG_SCAN_RATE).
          canRunCommand());

      // Its label reads 60s while its command is SET_1M_JTAG_SCAN_RATE.
      HRadioButtonMenuItem setScan1mRB = new HRadioButtonMenuItem("60s", jtagBG, false, PAResourceItoN.LabtoolsMenu_60S);
      setScan1mRB.addActionListener (new CommandListener (PACommandNames.SET_1M_JTAG_SCAN_RATE));
      setScan1mRB.setEnabled
         (m_projTab.findCommand (PACommandNames.SET_1M_JTAG_SCAN_RATE).
          canRunCommand());

      // Manual runs SET_MANUAL_JTAG_SCAN rather than a rate command.
      HRadioButtonMenuItem setScanManualRB = new HRadioButtonMenuItem("Manual", jtagBG, false, PAResourceItoN.LabtoolsMenu_MANUAL);
      
      setScanManualRB.addActionListener (new CommandListener (PACommandNames.SET_MANUAL_JTAG_SCAN));
      setScanManualRB.setEnabled
         (m_projTab.findCommand (PACommandNames.SET_MANUAL_JTAG_SCAN).
          canRunCommand());

      // Other has no listener and is disabled, so the user cannot choose it. It belongs to the
      // group, though, so selecting it in code clears the other rate choices.
      HRadioButtonMenuItem showScanOtherRB = new HRadioButtonMenuItem("Other", jtagBG, false, PAResourceItoN.LabtoolsMenu_OTHER);
      showScanOtherRB.setEnabled(false);

      // The display order is 1s, 5s, 10s, 30s, 60s, Manual, Other.
      m_jtagScanRateMenu.add(setScan1sRB);
      m_jtagScanRateMenu.add(setScan5sRB);
      m_jtagScanRateMenu.add(setScan10sRB);
      m_jtagScanRateMenu.add(setScan30sRB);
      m_jtagScanRateMenu.add(setScan1mRB);
      m_jtagScanRateMenu.add(setScanManualRB);
      m_jtagScanRateMenu.add(showScanOtherRB);
   }

   /**
    * Builds the Track Time submenu with four choices in a local group, with 1m starting selected;
    * each choice runs its SET_*_TRACKER_TIME command.
    */
   private void _createTrackerTimeMenu()
   {
      m_trackTimeMenu = new HMenu("Track Time", PAResourceItoN.LabtoolsMenu_TRACK_TIME);
      ButtonGroup trackerBG = new ButtonGroup();

      HRadioButtonMenuItem setTrack1mRB = new HRadioButtonMenuItem("1m", trackerBG, true, PAResourceItoN.LabtoolsMenu_1M);
      setTrack1mRB.addActionListener (new CommandListener (PACommandNames.SET_1M_TRACKER_TIME));
      setTrack1mRB.setEnabled
         (m_projTab.findCommand (PACommandNames.SET_1M_TRACKER_TIME).
          canRunCommand());

      HRadioButtonMenuItem setTrack5mRB = new HRadioButtonMenuItem("5m", trackerBG, false, PAResourceItoN.LabtoolsMenu_5M);
      setTrack5mRB.addActionListener (new CommandListener (PACommandNames.SET_5M_TRACKER_TIME));
      setTrack5mRB.setEnabled
         (m_projTab.findCommand (PACommandNames.SET_5M_TRACKER_TIME).
          canRunCommand());

      HRadioButtonMenuItem setTrack10mRB = new HRadioButtonMenuItem("10m", trackerBG, false, PAResourceItoN.LabtoolsMenu_10M);
      setTrack10mRB.addActionListener (new CommandListener (PACommandNames.SET_10M_TRACKER_TIME));
      setTrack10mRB.setEnabled
         (m_projTab.findCommand (PACommandNames.SET_10M_TRACKER_TIME).
          canRunCommand());
     
      HRadioButtonMenuItem setTrack20mRB = new HRadioButtonMenuItem("20m", trackerBG, false, PAResourceItoN.LabtoolsMenu_20M);
      setTrack20mRB.addActionListener (new CommandListener (PACommandNames.SET_20M_TRACKER_TIME));
      setTrack20mRB.setEnabled
         (m_projTab.findCommand (PACommandNames.SET_20M_TRACKER_TIME).
          canRunCommand());

      // The order of adds is the display order: 1m, 5m, 10m, 20m.
      m_trackTimeMenu.add(setTrack1mRB);
      m_trackTimeMenu.add(setTrack5mRB);
      m_trackTimeMenu.add(setTrack10mRB);
      m_trackTimeMenu.add(setTrack20mRB);
   }


   /**
    * Builds the Samples to Display submenu with four choices (50, 100, 500 and 1000) in a local
    * group. Every item passes false, so unlike in the JTAG and tracker submenus, none starts
    * selected.
    */
   private void _createHbmSampleCountMenu()
   {
      String tip;

      m_hbmDisplaySampleCountMenu = new HMenu("Samples to Display", PAResourceItoN.LabtoolsMenu_SAMPLES_TO_DISPLAY);
      ButtonGroup maxSampleCountBG = new ButtonGroup();

      tip = "50 samples maximum";     
      HRadioButtonMenuItem set50SamplesRB = new HRadioButtonMenuItem("50", maxSampleCountBG, false, PAResourceItoN.LabtoolsMenu_50_SAMPLES_MAXIMUM);
      // Each choice runs its own SET_HBM_MAX_COUNT_* command.
      set50SamplesRB.addActionListener
                     (new CommandListener(PACommandNames.SET_HBM_MAX_COUNT_50));
      set50SamplesRB.setEnabled
                     (m_projTab.findCommand(PACommandNames.SET_HBM_MAX_COUNT_50).
                      canRunCommand());

      tip = "100 samples maximum";     
      HRadioButtonMenuItem set100SamplesRB = new HRadioButtonMenuItem("100", maxSampleCountBG, false, PAResourceItoN.LabtoolsMenu_100_SAMPLES_MAXIMUM);
      set100SamplesRB.addActionListener
                     (new CommandListener(PACommandNames.SET_HBM_MAX_COUNT_100));
      set100SamplesRB.setEnabled
                     (m_projTab.findCommand(PACommandNames.SET_HBM_MAX_COUNT_100).
                      canRunCommand());

      tip = "500 samples maximum";     
      HRadioButtonMenuItem set500SamplesRB = new HRadioButtonMenuItem("500", maxSampleCountBG, false, PAResourceItoN.LabtoolsMenu_500_SAMPLES_MAXIMUM);
      set500SamplesRB.addActionListener
                     (new CommandListener(PACommandNames.SET_HBM_MAX_COUNT_500));
      set500SamplesRB.setEnabled
                     (m_projTab.findCommand(PACommandNames.SET_HBM_MAX_COUNT_500).
                      canRunCommand());

      tip = "1000 samples maximum";     
      HRadioButtonMenuItem set1000SamplesRB = new HRadioButtonMenuItem("1000", maxSampleCountBG, false, PAResourceItoN.LabtoolsMenu_1000_SAMPLES_MAXIMUM);
      set1000SamplesRB.addActionListener
                     (new CommandListener(PACommandNames.SET_HBM_MAX_COUNT_1000));
      set1000SamplesRB.setEnabled
                     (m_projTab.findCommand(PACommandNames.SET_HBM_MAX_COUNT_1000).
                      canRunCommand());

      // The choices are added in ascending order of sample count.
      m_hbmDisplaySampleCountMenu.add (set50SamplesRB);
      m_hbmDisplaySampleCountMenu.add (set100SamplesRB);
      m_hbmDisplaySampleCountMenu.add (set500SamplesRB);
      m_hbmDisplaySampleCountMenu.add (set1000SamplesRB);
   }

   /**
    * Builds the GT group decouple item and the PCIE Rate submenu from the active selection as it
    * stands when this method is called.
    */
   private void _addSioGtGroupMenu()
   {
      String tip = "Sio GT Group button";
      // createCommandMenuItem is not defined in this class. This item's listener and enabled state
      // come from that helper rather than from the steps used elsewhere here.
      m_sioGtGroupDecoupleQuad = createCommandMenuItem
            (PACommandNames.SIO_GT_GROUP_DECOUPLE_QUAD);

      m_sioGtGroupPcieRate = new HMenu("PCIE Rate", PAResourceItoN.LabtoolsMenu_PCIE_RATE);
      ButtonGroup pcieRateBG = new ButtonGroup();
      // Only the active selected object is examined, not the whole selection, so when several
      // objects are selected that one alone decides the submenu.
      Selectable selectable = m_selection.getActiveSelectedObject();
      // When the active object is not a GT group, the submenu gets no items and its visibility is
      // left untouched.
      if (selectable instanceof HardwareSioGtGroup sioGtGroup)
      {
         // Shown only when the group is both a captive GT group and quad-decoupled; if either
         // check fails it is hidden, though its items are still filled below.
         m_sioGtGroupPcieRate.setVisible(LabtoolsCommands.isCaptiveGTGroup(sioGtGroup) &&
               LabtoolsCommands.isQuadDecoupled(sioGtGroup));

         // Fill the PCIE Rate submenu with the group's Gen rates.
         for (String pcieGen:LabtoolsCommands.getCaptiveGTGroupGenRates(sioGtGroup))
         {
            // Adds one radio item per rate string, all unselected, in a group local to this call,
            // so the submenu never marks the current rate.
            HRadioButtonMenuItem gen = new HRadioButtonMenuItem
                  (pcieGen, pcieRateBG, false, (HResource)null);
            // The lambda captures the group and the rate string from this iteration. A click sets
            // that group to that rate even if the selection has since changed, and the item's
            // selected state is not read.
            gen.addActionListener(e -> LabtoolsCommands.setCaptiveGTGroupRate(sioGtGroup, pcieGen));
            m_sioGtGroupPcieRate.add(gen);
         }

      }
   }

   /*============================================================
    * METHOD: showSelectMenu ()
    *===========================================================*/
   public void showSelectMenu (JPopupMenu popup)
   {
      // Builds a Select submenu listing objects related to the active selection; choosing an entry
      // replaces the selection with that object. The submenu is attached to the popup only if at
      // least one entry was added.
      HMenu menu = new HMenu ("Select", PAResourceItoN.LabtoolsMenu_SELECT);
      Selectable selectable = m_selection.getActiveSelectedObject();
      // The branches are tested in order and the first match wins, so an object that satisfies
      // more than one instanceof check is handled only by the earliest one.
      if (selectable instanceof HardwareIbert)
      {
         // An IBERT lists its device, then its target.
         HardwareIbert ibert = (HardwareIbert) selectable;
         addToSelectMenu (ibert.getDevice(), menu);
         addToSelectMenu (ibert.getTarget(), menu);
      }
      else if (selectable instanceof HardwareSioLink)
      {
         // A link lists its TX, its RX and its group, in that order; any null among them is
         // skipped by addToSelectMenu.
         HardwareSioLink sioLink = (HardwareSioLink) selectable;
         addToSelectMenu (sioLink.getTx(), menu);
         addToSelectMenu (sioLink.getRx(), menu);
         addToSelectMenu (sioLink.getGroup(), menu);
      }
      else if (selectable instanceof HardwareSioScan)
      {
         // For a scan, the link's group and TX are only reached when the link exists, while the RX
         // is listed either way. A scan with no link therefore yields at most the RX entry.
         HardwareSioScan sioScan = (HardwareSioScan)selectable;
         HardwareSioRx rx = sioScan.getRx();
         HardwareSioLink link = sioScan.getLink();
         addToSelectMenu (link, menu);
         if (link != null)
         {
            addToSelectMenu (link.getGroup(), menu);
            addToSelectMenu (link.getTx(), menu);
         }
         addToSelectMenu (rx, menu);
      }
      else if (selectable instanceof HardwareSioGtCommon)
      {
            // A GT common and a GT each list only their group's IBERT, and nothing when the group
            // is null.
            HardwareSioGtCommon sioGtCommon = (HardwareSioGtCommon)selectable;
            HardwareSioGtGroup group = sioGtCommon.getGtGroup();
            if (group != null)
               addToSelectMenu(group.getHardwareIbert(), menu);
      }
      else if (selectable instanceof HardwareSioGt)
      {
         HardwareSioGt sioGt = (HardwareSioGt)selectable;
          HardwareSioGtGroup group = sioGt.getGtGroup();
            if (group != null)
               addToSelectMenu(group.getHardwareIbert(), menu);
      }
      else if (selectable instanceof HardwareSioTx)
      {
          // A TX, like an RX, lists its GT, its link and the IBERT of its GT's group.
          HardwareSioTx sioTx = (HardwareSioTx)selectable;
          addToSelectMenu(sioTx.getGt(), menu);
          addToSelectMenu(sioTx.getLink(), menu);
            HardwareSioGtGroup group = sioTx.getGt().getGtGroup();
            if (group != null)
               addToSelectMenu(group.getHardwareIbert(), menu);
      }
      else if (selectable instanceof HardwareSioRx)
      {
          HardwareSioRx sioRx = (HardwareSioRx)selectable;
          addToSelectMenu(sioRx.getGt(), menu);
          addToSelectMenu(sioRx.getLink(), menu);
            HardwareSioGtGroup group = sioRx.getGt().getGtGroup();
            if (group != null)
               addToSelectMenu(group.getHardwareIbert(), menu);
      }
      else if (selectable instanceof HardwareSioPll)
      {
            // A PLL lists its GT and its GT common.
            HardwareSioPll sioPll = (HardwareSioPll)selectable;
            addToSelectMenu(sioPll.getGt(), menu);
            addToSelectMenu(sioPll.getGtCommon(), menu);
      }

      // Avoids adding an empty Select submenu; when no related object exists, the popup is left
      // unchanged.
      if (menu.getItemCount() > 0)
         popup.add (menu);
   }

   /**
    * Adds one entry for sel to the Select submenu, captioned with its type and name and showing
    * its icon; choosing the entry makes sel the selection. A null sel adds nothing, so callers can
    * pass related objects without checking them first.
    */
   private void addToSelectMenu (Selectable sel, HMenu menu)
   {
      if (sel == null)
         return;

       final Selectable sel2 = sel;
       // Passes true to getIconForObject. When the returned icon is null, the entry is left
       // without one.
       Icon icon = m_projTab.getIconForObject (sel, true);
      String objName = sel.getName();
      String typeName = sel.getTypeName();
      String caption = objName;
      // The type name is prefixed only when the name differs from it and does not already contain
      // the type followed by a space. For example, type TX with name tx0 gives "TX tx0", type Link
      // with name "Link 3" stays "Link 3", and a name equal to its type stays as is. getName must
      // return a non-null name, since equals is called on it.
      if (!objName.equals(typeName))
         if (!objName.contains(typeName + " "))
            caption = typeName + " " + objName;
      // Caps the caption through Strings.truncate with a limit of 64, and the tooltip below
      // receives this capped text.
      caption = Strings.truncate (caption, 64);

     String tip = "Add to Select Menu";
     HMenuItem item = new HMenuItem(caption, PAResourceItoN.LabtoolsMenu_ADD_TO_SELECT_MENU);

     // The tooltip gets the same capped caption as the item itself.
     HToolTipUtils.setToolTipText(item, caption);

      if (icon != null)
      {
         item.setIcon (icon);
      }

      menu.add (item);

      item.addActionListener (new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            // Inside the anonymous class, this refers to the listener, not the menu, so the
            // listener itself is passed to replace along with the chosen object.
            m_projTab.getSelection().replace(sel2, this);
         }
      });
   }

   /*============================================================
    * METHOD: LabtoolsMenu.showOpenHardwareDashboardMenu ()
    *===========================================================*/
   public void showOpenHardwareDashboardMenu (JPopupMenu p)
   {
      Selectable sel = m_selection.getActiveSelectedObject();
      // Asks the workspace for the dashboards tied to the active selected object. The workspace
      // must be a ProgramDebugWorkspace, or the cast throws ClassCastException.
      Collection <HardwareDashboardView> views =
                ((ProgramDebugWorkspace)m_projTab.getWorkspace()).
                getHardwareDashboards (sel);

      // The submenu borrows the caption and resource of CREATE_HARDWARE_DASHBOARDS but has no
      // listener of its own; it only holds the items below.
      PACommandNames cmd = PACommandNames.CREATE_HARDWARE_DASHBOARDS;
      HMenu menu = new HMenu
         (cmd.getCaption (true), cmd.getResource());
      menu.setIcon (null);
      // getNewDashboard returns the single item made in createSelectMenus. Adding it here moves it
      // out of any other menu holding it, and it is null if createSelectMenus has not run.
      menu.add (getNewDashboard());

      // The separator and the view entries are added only when at least one dashboard exists;
      // otherwise the submenu holds just the new-dashboard item.
      if (views.size() > 0)
      {
         menu.addSeparator();
         for (HardwareDashboardView view : views)
         {
            // Each entry is labelled with the view's title and carries no icon or resource.
            HMenuItem viewItem =
               new HMenuItem(view.getTitle(), null, (HResource)null);
            viewItem.addActionListener(new ActionListener()
               {
                  public void actionPerformed (ActionEvent e)
                  {
                     // At click time the dashboard is looked up again by name, taken from the
                     // event's action command, rather than captured. For a Swing item with no
                     // action command set, that command is the item's text, which is the view
                     // title. If no dashboard matches any more, nothing is activated.
                     String dashboardName = e.getActionCommand();
                     HardwareDashboardView dashboardView =
                        ((ProgramDebugWorkspace)m_projTab.getWorkspace()).
                           getHardwareDashboard (dashboardName);
                     if (dashboardView != null)
                        m_projTab.getWorkspace().activateView
                           (dashboardView);
                  }
               });
            menu.add (viewItem);
         }
      }
      // The submenu is always added to the popup, even when it holds only the new-dashboard item.
      p.add (menu);
   }

   /*============================================================
    * CLASS: LabtoolsMenu.CommandListener
    *===========================================================*/
   private class CommandListener implements ActionListener
   {
      /**
       * The command name captured when the item is built; the handler itself is looked up again on
       * each click.
       */
      private CommandName  m_cmd;

      /*============================================================
       * METHOD: CommandListener ()
       *===========================================================*/
      CommandListener (CommandName cmd)
      {
         m_cmd = cmd;
      }


      /*============================================================
       * METHOD: actionPerformed ()
       *===========================================================*/
      public void actionPerformed (ActionEvent e)
      {
         // Resolving the handler at click time means the handler registered on the project tab at
         // that moment runs, not one fixed when the menu was built.
         CommandHandler handler =
            m_projTab.findCommand (m_cmd);
         // When no handler is registered for the name, the click does nothing and raises no error.
         if (handler != null)
            handler.runCommand();
      }
   }

    /**
     * Static, so it needs no menu instance. The caller supplies the initial checked state and the
     * listener, and this class keeps no reference to the returned check box.
     */
    public static HCheckBoxMenuItem createAutoRefreshCheckboxMenuItem(boolean selected, ActionListener actionListener)
    {
        String tip = "Automatically Refresh";
        HCheckBoxMenuItem menu = new HCheckBoxMenuItem(AUTO_REFRESH, selected, PAResourceItoN.LabtoolsMenu_AUTOMATICALLY_REFRESH);
        menu.addActionListener(actionListener);
        // Setting the action command to the shared constant lets one listener serve several
        // sources and recognise this check box by that string.
        menu.setActionCommand(AUTO_REFRESH);
        return menu;
    }

}

/*
 * Translates recorded UI-robot steps into steps that work against the current UI, and drives extra
 * UI sequences when a target can only be reached through a menu, settings pane or tree. Three
 * static tables hold the rules: a one-to-one substitution table, an enhanced table mapping a
 * command to its menu path, and a flow table that triggers scripted click sequences. The protected
 * process methods are the entry points. Each one looks up these tables through the private
 * underscore helpers, logs through HRobotUtils.message, and returns either a replacement or a flag
 * saying the step was handled. Flow sequences open a named settings toggle button, act inside it,
 * then close it again through _selectToggleButton. The tables are built once during class
 * initialization and are only read afterwards.
 */
package ui.frmwork.str.robot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JTree;

import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.resource.PAResourceCommand;
import ui.resource.PAResourceEtoH;
import ui.resource.PAResourceItoN;
import ui.resource.PAResourceOtoP;
import ui.resource.PAResourceQtoS;
import ui.resource.RDIResource;
import ui.resource.RDIResourceCommand;
import ui.resource.utils.HResourceUtils;
import ui.utils.Strings;
import ui.utils.codecoverage.ExcludeGeneratedClassFromCoverage;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.TriState;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.tree.HTreeUtils;

/**
 * A stateless holder of static methods. The only state it has is the three maps, which are private
 * and filled once when the class loads.
 */
@ExcludeGeneratedClassFromCoverage(exclusionType = "Utils")
public class HRobotPullThruUtils
{
    // resources and names that are replaced by their current counterparts
    private static final Map<Object, Object> ms_substitutionMap = new HashMap<Object, Object>()
    {
        {
            // Keys in this map are either HResource constants or plain strings. Values that are
            // HResource are returned by _getSubstitutionResource, and values that are String are
            // returned by _getSubstitutionText. Because this is a HashMap, a key that is put more
            // than once keeps only the value from its last put. RDICommands_OPTIONS also has an
            // entry in the enhanced map, so the process method the caller runs decides which
            // replacement applies.
            put(RDIResourceCommand.RDICommands_OPTIONS, RDIResourceCommand.RDICommands_SETTINGS);
            // This is a resource-to-resource entry, so it is only reached through
            // processSubstitutionMapping(robot, resource).
            put(RDIResource.MainWinToolbarMgr_SELECT_OR_SAVE_WINDOW_LAYOUT,
                    RDIResource.LayoutComboBox_SELECT_OR_SAVE_WINDOW_LAYOUT);
            // Several old commands collapse onto one settings command, which makes the table
            // many-to-one. There is no way to recover the original key from the substitute.
            put(PAResourceCommand.PACommandNames_GENERAL_SETTINGS, RDIResourceCommand.RDICommands_SETTINGS);
            put(PAResourceCommand.PACommandNames_PROJECT_SETTINGS, RDIResourceCommand.RDICommands_SETTINGS);

            // Both byte planner entries swap one resource for another, so they take effect only
            // through the resource overload.
            put(PAResourceQtoS.SignalsView_MEMORY_BYTE_PLANNER, PAResourceQtoS.SignalsView_OPEN_BYTE_PLANNER);
            put(PAResourceOtoP.PackagePinsView_EDIT_IO_PLACEMENT_FOR_MEMORY_CONTROLLERS, PAResourceOtoP.PackagePinsView_OPEN_BYTE_PLANNER);

            // This key is the bracketed text of a tree path and is matched on exact string
            // equality against name_or_text. For example, the text "[, Project Manager, Project
            // Settings]" becomes "[, Project Manager, Settings]". Any difference in spacing or
            // commas means no match.
            put("[, Project Manager, Project Settings]", "[, Project Manager, Settings]");
            // Both sides are strings that spell resource names rather than the constants. This
            // entry is therefore reached only through the text lookup, when the caller passes
            // exactly this string.
            put("PAResourceItoN.IPCoreView_IP_CATALOG_SEARCH_FIELD", "PAResourceAtoD.CoreTreeTablePanel_CORE_TREE_TABLE_SEARCH_FIELD");
            
            // These plain label substitutions are also matched only when name_or_text equals the
            // key exactly.
            put("Create New Project", "Create Project");
            put("Project Settings", "Settings");
            put("Package_options", "Package_settings");
            // This key is an HResource but the value is a String. _getSubstitutionResource ignores
            // it because the value is not an HResource. _getSubstitutionText uses it as a
            // fallback: for DeviceView_OPTIONS with a text that has no entry of its own, the
            // result is "Device_settings".
            put(PAResourceAtoD.DeviceView_OPTIONS, "Device_settings");
            put(PAResourceQtoS.SchematicView_OPTIONS, "Schematic_settings");
            put(RDIResource.WaveformView_WAVEFORM_OPTIONS, "Waveform Viewer_settings");
            
            // Same pattern as the options entries above. The hierarchy view's options resource
            // becomes the text "Hierarchy_settings", but only through the text overload.
            put(PAResourceItoN.InstanceTreeView_VIEW_OPTIONS, "Hierarchy_settings");

            // These entries swap one dialog's resources for another dialog's resources, and are
            // used through the resource overload.
            put(PAResourceEtoH.GetObjectsDialog_WITH_PATTERN, PAResourceEtoH.GetObjectsDialog_SPECIFY_OF_OBJECTS_OPTION);
            put(PAResourceAtoD.DualListNameChooserDialog_FIND_NAMES_OF_TYPE, PAResourceEtoH.GetObjectsDialog_FIND);
            
            // The substitute is a SettingsProjectIPRepositoryPage resource.
            // _getSubstitutionResource checks for that kind by its string form and selects the IP
            // Repository tree node before returning it.
            put(PAResourceOtoP.ProjectSettingsIPRepositoryPanel_ADD_REPOSITORY, PAResourceQtoS.SettingsProjectIPRepositoryPage_ADD_REPOSITORY);
            // Resources from the old project settings general and IP pages are replaced with their
            // counterparts on the settings-dialog project pages.
            put(PAResourceOtoP.ProjectSettingsGeneralPage_CHOOSE_DEVICE_FOR_YOUR_PROJECT, PAResourceQtoS.SettingsProjectGeneralPage_CHOOSE_DEVICE_FOR_YOUR_PROJECT);
            put(PAResourceOtoP.ProjectSettingsGeneralPage_TARGET_LANGUAGE, PAResourceQtoS.SettingsProjectGeneralPage_TARGET_LANGUAGE);
            put(PAResourceOtoP.ProjectSettingsIPPage_IP_LOCATION, PAResourceQtoS.SettingsProjectIPPage_IP_LOCATION);
            put(PAResourceOtoP.ProjectSettingsGeneralPage_DEFAULT_LIBRARY, PAResourceQtoS.SettingsProjectGeneralPage_DEFAULT_LIBRARY);

            // The part chooser resources are split between FPGAChooser and BoardChooser
            // counterparts. Part filters map to FPGAChooser, and board filters map to
            // BoardChooser.
            put(PAResourceOtoP.PartChooser_FAMILY_CHOOSER, PAResourceEtoH.FPGAChooser_FAMILY);
            put(PAResourceOtoP.PartChooser_PARTS, PAResourceEtoH.FPGAChooser_FPGA_TABLE);
            put(PAResourceOtoP.PartChooser_BOARDS, PAResourceAtoD.BoardChooser_BOARD_TABLE);
            put(PAResourceOtoP.PartChooser_PRODUCT_CHOOSER, PAResourceEtoH.FPGAChooser_CATEGORY);
            put(PAResourceOtoP.PartChooser_FAMILY_CHOOSER, PAResourceEtoH.FPGAChooser_FAMILY);
            put(PAResourceOtoP.PartChooser_PART_PACKAGE_CHOOSER, PAResourceEtoH.FPGAChooser_PACKAGE);
            put(PAResourceOtoP.PartChooser_PART_SPEED_CHOOSER, PAResourceEtoH.FPGAChooser_SPEED);
            put(PAResourceOtoP.PartChooser_TEMP_CHOOSER, PAResourceEtoH.FPGAChooser_TEMPERATURE);  
            put(PAResourceOtoP.PartChooser_BOARD_VENDOR_CHOOSER, PAResourceAtoD.BoardChooser_VENDOR);
            put(PAResourceOtoP.PartChooser_BOARD_DISPLAY_NAME_CHOOSER, PAResourceAtoD.BoardChooser_NAME);
            put(PAResourceOtoP.PartChooser_BOARD_REV_CHOOSER, PAResourceAtoD.BoardChooser_BOARD_REV);
            put(PAResourceOtoP.PartChooser_RESET_ALL_FILTERS, PAResourceEtoH.FPGAChooser_RESET_ALL_FILTERS);
            // This is a string entry like the IP catalog search field one above. It is reached
            // only by exact text, not by a resource constant.
            put("PAResourceOtoP.PartChooser_PARTS_SEARCH_FIELD", "PAResourceEtoH.FPGAChooser_FPGA_TABLE_SEARCH_FIELD");
            
            // The singular report menu resource becomes the plural one. The enhanced map also uses
            // MainMenuMgr_REPORTS as the first step of many of its paths.
            put(PAResourceItoN.MainMenuMgr_REPORT, PAResourceItoN.MainMenuMgr_REPORTS);
            
        }
    };

    /**
     * Each value is an ordered list built by asList: the top-level menu first, any submenus next,
     * and the command itself last. _getSubstitutionResources returns the stored list instance, not
     * a copy. A caller that changes the returned list therefore changes this table for every later
     * lookup.
     */
    private static final Map<Object, Object> ms_substitutionEnhancedMap = new HashMap<Object, Object>()
    {
        {
            // Project commands resolve to the two-step path Project menu → command.
            put(PAResourceCommand.PACommandNames_NEW_PROJECT, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_PROJECT, PAResourceCommand.PACommandNames_NEW_PROJECT));
            put(PAResourceCommand.PACommandNames_OPEN_PROJECT, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_PROJECT, PAResourceCommand.PACommandNames_OPEN_PROJECT));
            put(PAResourceItoN.MainMenuMgr_OPEN_RECENT_PROJECT, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_PROJECT, PAResourceItoN.MainMenuMgr_OPEN_RECENT_PROJECT));
            put(PAResourceCommand.PACommandNames_OPEN_EXAMPLE_PROJECT, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_PROJECT, PAResourceCommand.PACommandNames_OPEN_EXAMPLE_PROJECT));
            put(PAResourceCommand.PACommandNames_SAVE_PROJECT, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_PROJECT, PAResourceCommand.PACommandNames_SAVE_PROJECT));
            put(PAResourceCommand.PACommandNames_SAVE_PROJECT_AS, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_PROJECT, PAResourceCommand.PACommandNames_SAVE_PROJECT_AS));
            put(PAResourceCommand.PACommandNames_CLOSE_PROJECT, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_PROJECT, PAResourceCommand.PACommandNames_CLOSE_PROJECT));
            put(PAResourceCommand.PACommandNames_VIEW_LOG_FILE, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_PROJECT, PAResourceCommand.PACommandNames_VIEW_LOG_FILE));
            put(PAResourceCommand.PACommandNames_VIEW_JOURNAL_FILE, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_PROJECT, PAResourceCommand.PACommandNames_VIEW_JOURNAL_FILE));
            put(PAResourceCommand.PACommandNames_WRITE_PROJECT_TCL, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_PROJECT, PAResourceCommand.PACommandNames_WRITE_PROJECT_TCL));
            put(PAResourceCommand.PACommandNames_ARCHIVE_PROJECT, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_PROJECT, PAResourceCommand.PACommandNames_ARCHIVE_PROJECT));

            // Design save commands are reached through the Constraints menu.
            put(PAResourceCommand.PACommandNames_SAVE_DESIGN, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_CONSTRAINTS, PAResourceCommand.PACommandNames_SAVE_DESIGN));
            put(PAResourceCommand.PACommandNames_SAVE_DESIGN_AS, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_CONSTRAINTS, PAResourceCommand.PACommandNames_SAVE_DESIGN_AS));

            // Waveform configuration commands are reached through the simulation waveform menu.
            put(RDIResourceCommand.RDICommands_WAVEFORM_NEW_CONFIGURATION, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_SIMULATION_WAVEFORM, RDIResourceCommand.RDICommands_WAVEFORM_NEW_CONFIGURATION));
            put(RDIResourceCommand.RDICommands_WAVEFORM_OPEN_CONFIGURATION, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_SIMULATION_WAVEFORM, RDIResourceCommand.RDICommands_WAVEFORM_OPEN_CONFIGURATION));
            put(RDIResourceCommand.RDICommands_WAVEFORM_SAVE_CONFIGURATION, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_SIMULATION_WAVEFORM, RDIResourceCommand.RDICommands_WAVEFORM_SAVE_CONFIGURATION));
            put(RDIResourceCommand.RDICommands_WAVEFORM_SAVE_CONFIGURATION_AS, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_SIMULATION_WAVEFORM, RDIResourceCommand.RDICommands_WAVEFORM_SAVE_CONFIGURATION_AS));

            // Checkpoint commands are reached through the Checkpoint menu.
            put(PAResourceCommand.PACommandNames_OPEN_CHECKPOINT, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_CHECKPOINT, PAResourceCommand.PACommandNames_OPEN_CHECKPOINT));
            put(PAResourceCommand.PACommandNames_SAVE_CHECKPOINT, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_CHECKPOINT, PAResourceCommand.PACommandNames_SAVE_CHECKPOINT));
            put(PAResourceCommand.PACommandNames_SAVE_CHECKPOINT_AS, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_CHECKPOINT, PAResourceCommand.PACommandNames_SAVE_CHECKPOINT_AS));
            put(PAResourceCommand.PACommandNames_CLOSE_CHECKPOINT, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_CHECKPOINT, PAResourceCommand.PACommandNames_CLOSE_CHECKPOINT));
            put(PAResourceCommand.PACommandNames_WRITE_CHECKPOINT, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_CHECKPOINT, PAResourceCommand.PACommandNames_WRITE_CHECKPOINT));

            // IP location and packager commands are reached through the IP menu. Repeated keys
            // here hold identical lists, so whichever put runs last gives the same result.
            put(PAResourceCommand.PACommandNames_NEW_IP_LOCATION, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_IP, PAResourceCommand.PACommandNames_NEW_IP_LOCATION));
            put(PAResourceCommand.PACommandNames_OPEN_IP_LOCATION, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_IP, PAResourceCommand.PACommandNames_OPEN_IP_LOCATION));

            put(PAResourceCommand.PACommandNames_PACKAGER_OPEN_COMPONENT, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_IP, PAResourceCommand.PACommandNames_PACKAGER_OPEN_COMPONENT));

            put(PAResourceCommand.PACommandNames_ADD_EXISTING_IP, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_IP, PAResourceCommand.PACommandNames_ADD_EXISTING_IP));
            put(PAResourceCommand.PACommandNames_NEW_IP_LOCATION, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_IP, PAResourceCommand.PACommandNames_NEW_IP_LOCATION));

            put(PAResourceCommand.PACommandNames_NEW_IP_LOCATION, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_IP, PAResourceCommand.PACommandNames_NEW_IP_LOCATION));

            // File commands from both the PA and RDI command sets share the Text Editor menu as
            // their first step.
            put(PAResourceCommand.PACommandNames_NEW_FILE, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_TEXT_EDITOR, PAResourceCommand.PACommandNames_NEW_FILE));
            put(PAResourceCommand.PACommandNames_OPEN_FILE, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_TEXT_EDITOR, PAResourceCommand.PACommandNames_OPEN_FILE));
            put(PAResourceCommand.PACommandNames_OPEN_SOURCE_FILE, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_TEXT_EDITOR, PAResourceCommand.PACommandNames_OPEN_SOURCE_FILE));
            put(RDIResourceCommand.RDICommands_SAVE_FILE, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_TEXT_EDITOR, RDIResourceCommand.RDICommands_SAVE_FILE));
            put(RDIResourceCommand.RDICommands_SAVE_ALL_FILES, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_TEXT_EDITOR, RDIResourceCommand.RDICommands_SAVE_ALL_FILES));
            put(RDIResourceCommand.RDICommands_SAVE_FILE_AS, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_TEXT_EDITOR, RDIResourceCommand.RDICommands_SAVE_FILE_AS));

            // This is a three-step path: Reports menu → IO submenu → command. The list length
            // follows the menu depth, not a fixed size.
            put(PAResourceCommand.PACommandNames_REPORT_IO, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_REPORTS, PAResourceItoN.MainMenuMgr_IO, PAResourceCommand.PACommandNames_REPORT_IO));
            put(PAResourceCommand.PACommandNames_RUN_NOISE, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_REPORTS, PAResourceItoN.MainMenuMgr_IO, PAResourceCommand.PACommandNames_RUN_NOISE));

            // Tools commands are two-step paths unless they sit under a Tools submenu, as the
            // timing window entry below does.
            put(PAResourceCommand.PACommandNames_CONFIG_BITSTREAM, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceCommand.PACommandNames_CONFIG_BITSTREAM));
            put(PAResourceCommand.PACommandNames_IP_PACKAGER_WIZARD, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceCommand.PACommandNames_IP_PACKAGER_WIZARD));

            put(PAResourceCommand.PACommandNames_PACKAGER_CREATE_INTERFACE_DEFINITION, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceCommand.PACommandNames_PACKAGER_CREATE_INTERFACE_DEFINITION));
            put(PAResourceCommand.PACommandNames_PACKAGER_CREATE_PARAMETER_DEFINITION, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceCommand.PACommandNames_PACKAGER_CREATE_PARAMETER_DEFINITION));

            put(PAResourceCommand.PACommandNames_ENABLE_PLATFORM_INTERFACES, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceCommand.PACommandNames_ENABLE_PLATFORM_INTERFACES));
            put(PAResourceCommand.PACommandNames_DISABLE_PLATFORM_INTERFACES, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceCommand.PACommandNames_DISABLE_PLATFORM_INTERFACES));
            put(PAResourceCommand.PACommandNames_ENABLE_PARTIAL_RECONFIGURATION, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceCommand.PACommandNames_ENABLE_PARTIAL_RECONFIGURATION));
            put(PAResourceCommand.PACommandNames_PARTIAL_RECONFIGURATION_WIZARD, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceCommand.PACommandNames_PARTIAL_RECONFIGURATION_WIZARD));

            put(RDIResourceCommand.RDICommands_RUN_SCRIPT, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_TOOLS, RDIResourceCommand.RDICommands_RUN_SCRIPT));
            put(RDIResourceCommand.RDICommands_PROPERTY_EDITOR, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_TOOLS, RDIResourceCommand.RDICommands_PROPERTY_EDITOR));
            put(PAResourceCommand.PACommandNames_ELF_FILE_ASSOCIATION, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceCommand.PACommandNames_ELF_FILE_ASSOCIATION));
            put(PAResourceCommand.PACommandNames_WRITE_CONFIG_MEMORY_FILE, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceCommand.PACommandNames_WRITE_CONFIG_MEMORY_FILE));
            put(PAResourceCommand.PACommandNames_SIMULATION_COMPILE_LIBRARIES, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceCommand.PACommandNames_SIMULATION_COMPILE_LIBRARIES));
            put(PAResourceCommand.PACommandNames_DEBUG_WIZARD, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceCommand.PACommandNames_DEBUG_WIZARD));
            put(PAResourceCommand.PACommandNames_AUTO_CONNECT_TARGET, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceCommand.PACommandNames_AUTO_CONNECT_TARGET));
            put(PAResourceCommand.PACommandNames_OPEN_TARGET_WIZARD, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceCommand.PACommandNames_OPEN_TARGET_WIZARD));
            put(PAResourceCommand.PACommandNames_DEBUG_WIZARD, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceCommand.PACommandNames_DEBUG_WIZARD));
            put(PAResourceCommand.PACommandNames_PROGRAM_FPGA, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceCommand.PACommandNames_PROGRAM_FPGA));
            put(PAResourceCommand.PACommandNames_ADD_CONFIG_MEMORY, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceCommand.PACommandNames_ADD_CONFIG_MEMORY));
            put(PAResourceCommand.PACommandNames_CREATE_HARDWARE_TARGET, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceCommand.PACommandNames_CREATE_HARDWARE_TARGET));
            put(PAResourceCommand.PACommandNames_RUN_TRIGGER, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceCommand.PACommandNames_RUN_TRIGGER));
            put(PAResourceCommand.PACommandNames_TRIGGER_IMMEDIATE, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceCommand.PACommandNames_TRIGGER_IMMEDIATE));
            put(PAResourceCommand.PACommandNames_CREATE_USER_DEFINED_DEBUG_PROBE, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceCommand.PACommandNames_CREATE_USER_DEFINED_DEBUG_PROBE));
            put(PAResourceCommand.PACommandNames_TCL_STORE, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceCommand.PACommandNames_TCL_STORE));

            // This path has three entries. After the Tools menu, the same resource is listed at
            // two consecutive levels.
            put(RDIResourceCommand.RDICommands_CUSTOM_COMMANDS, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_TOOLS, RDIResourceCommand.RDICommands_CUSTOM_COMMANDS, RDIResourceCommand.RDICommands_CUSTOM_COMMANDS));
            put(PAResourceCommand.PACommandNames_LANGUAGE_TEMPLATES, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceCommand.PACommandNames_LANGUAGE_TEMPLATES));
            // RDICommands_OPTIONS also appears in the substitution map, where it maps to the
            // settings command. The entry used depends on which process method the caller invokes.
            put(RDIResourceCommand.RDICommands_OPTIONS, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_TOOLS, RDIResourceCommand.RDICommands_OPTIONS));

            // Unlike the other timing entries, the constraints window sits under Tools → Timing.
            // The remaining timing entries all start from the Reports menu.
            put(PAResourceCommand.PACommandNames_TIMING_CONSTRAINTS_WINDOW, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_TOOLS, PAResourceItoN.MainMenuMgr_TIMING, PAResourceCommand.PACommandNames_TIMING_CONSTRAINTS_WINDOW));
            put(PAResourceCommand.PACommandNames_REPORT_TIMING, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_REPORTS, PAResourceItoN.MainMenuMgr_TIMING, PAResourceCommand.PACommandNames_REPORT_TIMING));
            put(PAResourceCommand.PACommandNames_REPORT_TIMING_SUMMARY, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_REPORTS, PAResourceItoN.MainMenuMgr_TIMING, PAResourceCommand.PACommandNames_REPORT_TIMING_SUMMARY));
            put(PAResourceCommand.PACommandNames_CHECK_TIMING, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_REPORTS, PAResourceItoN.MainMenuMgr_TIMING, PAResourceCommand.PACommandNames_CHECK_TIMING));
            put(PAResourceCommand.PACommandNames_REPORT_PULSE_WIDTH, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_REPORTS, PAResourceItoN.MainMenuMgr_TIMING, PAResourceCommand.PACommandNames_REPORT_PULSE_WIDTH));
            put(PAResourceCommand.PACommandNames_CREATE_HISTOGRAM, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_REPORTS, PAResourceItoN.MainMenuMgr_TIMING, PAResourceCommand.PACommandNames_CREATE_HISTOGRAM));
            put(PAResourceCommand.PACommandNames_REPORT_CLOCK_INTERACTION, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_REPORTS, PAResourceItoN.MainMenuMgr_TIMING, PAResourceCommand.PACommandNames_REPORT_CLOCK_INTERACTION));
            put(PAResourceCommand.PACommandNames_REPORT_CDC, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_REPORTS, PAResourceItoN.MainMenuMgr_TIMING, PAResourceCommand.PACommandNames_REPORT_CDC));
            put(PAResourceCommand.PACommandNames_REPORT_DATASHEET, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_REPORTS, PAResourceItoN.MainMenuMgr_TIMING, PAResourceCommand.PACommandNames_REPORT_DATASHEET));
            put(PAResourceCommand.PACommandNames_CHECK_TIMING, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_REPORTS, PAResourceItoN.MainMenuMgr_TIMING, PAResourceCommand.PACommandNames_CHECK_TIMING));
            put(PAResourceCommand.PACommandNames_REPORT_BUS_SKEW, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_REPORTS, PAResourceItoN.MainMenuMgr_TIMING, PAResourceCommand.PACommandNames_REPORT_BUS_SKEW));
            put(PAResourceCommand.PACommandNames_REPORT_EXCEPTIONS, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_REPORTS, PAResourceItoN.MainMenuMgr_TIMING, PAResourceCommand.PACommandNames_REPORT_EXCEPTIONS));

            // The generate and open report commands also go through Reports → Timing, so they
            // share the same first two steps as the timing reports above.
            put(PAResourceCommand.PACommandNames_GENERATE_REPORTS, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_REPORTS, PAResourceItoN.MainMenuMgr_TIMING, PAResourceCommand.PACommandNames_GENERATE_REPORTS));
            put(PAResourceCommand.PACommandNames_OPEN_REPORT, HRobotPullThruUtils.asList(PAResourceItoN.MainMenuMgr_REPORTS, PAResourceItoN.MainMenuMgr_TIMING, PAResourceCommand.PACommandNames_OPEN_REPORT));
        }
    };

    /**
     * The value type decides how each entry is used. An HResource value means _processFlowMapping
     * runs a scripted branch chosen by the key. A String value means processFlowMapping runs a
     * switch case named by the key. A null value means the key is recognized and reported as
     * handled with no UI action. The value is often only a marker for the non-null check and the
     * log message; the branch itself names the controls it clicks.
     */
    private static final Map<Object, Object> ms_flowMap = new HashMap<Object, Object>()
    {
        {
            // The View menu value only marks this key as a resource flow. The branch hard-codes
            // its own menu and item labels.
            put(PAResourceCommand.PACommandNames_FIT_SELECTION, PAResourceItoN.MainMenuMgr_VIEW);
            put(PAResourceCommand.PACommandNames_SHOW_IO_NETS, PAResourceAtoD.DeviceOptionsView_LAYER_TREE);
            put(PAResourceCommand.PACommandNames_FED_SHOW_UNROUTED_NETS, PAResourceAtoD.DeviceOptionsView_LAYER_TREE);

            // These keys map to themselves so that the non-null check in _processFlowMapping lets
            // their branch run. The branch then acts only when the text matches a specific command
            // name.
            put(PAResourceCommand.PACommandNames_CREATE_DEBUG_PORT, PAResourceCommand.PACommandNames_CREATE_DEBUG_PORT);
            put(PAResourceCommand.PACommandNames_CREATE_DEBUG_CORE, PAResourceCommand.PACommandNames_CREATE_DEBUG_CORE);
            
            // views
            put(PAResourceOtoP.PackageView_SHOW_BOTTOM_VIEW, PAResourceOtoP.PackageOptions_SHOW_BOTTOM_VIEW);
            // Both package view keys share one value. Each key has its own branch in
            // _processFlowMapping.
            put(PAResourceOtoP.PackageView_SHOW_TOP_VIEW, PAResourceOtoP.PackageOptions_SHOW_BOTTOM_VIEW);
            // The device view and the two net commands that map to the layer tree all run through
            // one shared branch, which opens Device_settings and walks the Nets node.
            put(PAResourceAtoD.DeviceView_SHOW_NETS, PAResourceAtoD.DeviceOptionsView_LAYER_TREE);
            // The message view value only satisfies the non-null check. The branch picks the panel
            // whose settings to open from the text, such as "Sources_autoscroll_to_selection".
            put(RDIResource.HToolBar_SCROLL_TO_SELECTED_OBJECTS, PAResourceItoN.MsgView_GROUP_MESSAGES_BY_ID);
            // A self-mapping works the same way as the debug entries: the key runs its own branch,
            // which toggles the Properties settings checkbox.
            put(RDIResource.PropertiesView_AUTOMATICALLY_UPDATE, RDIResource.PropertiesView_AUTOMATICALLY_UPDATE);
            // Both show-world-view keys reach the same menu item through the View menu. The hide
            // key uses the hide command with the same steps.
            put(RDIResource.HCornerWorldViewButton_SHOW_WORLD_VIEW, RDIResourceCommand.RDICommands_SHOW_WORLD_VIEW);
            put(RDIResource.HWorldViewOverview_SHOW_WORLD_VIEW, RDIResourceCommand.RDICommands_SHOW_WORLD_VIEW);
            put(RDIResource.HWorldViewOverview_HIDE_WORLD_VIEW, RDIResourceCommand.RDICommands_HIDE_WORLD_VIEW);

            // String-keyed entries are only used by the switch in processFlowMapping, and each
            // case label must match its key exactly. A key without a case falls to default and
            // reports failure.
            put("Window Behavior", "[optionsRoot, Window Behavior]");
            
            // Every settings path below opens the project settings dialog from the flow
            // navigator's Project Manager node. The switch then selects the page named in the
            // case.
            put("project_settings", "[, Project Manager, Settings]");
            put("[, RTL Analysis, Elaboration Settings]", "[, Project Manager, Settings]");
            put("[, Simulation, Simulation Settings]", "[, Project Manager, Settings]");
            put("[, Synthesis, Synthesis Settings]", "[, Project Manager, Settings]");
            put("[, Implementation, Implementation Settings]", "[, Project Manager, Settings]");

            // These project tree paths are used when no resource is given. Packager and Repository
            // Manager are children of the IP node, which the IP case expands.
            put("[, Program and Debug, Bitstream Settings]", "[, Project Manager, Settings]");
            put("Packager", "[projectRoot, IP, Packager]");
            put("Simulation", "[projectRoot, Simulation]");
            put("Elaboration", "[projectRoot, Elaboration]");
            put("Synthesis", "[projectRoot, Synthesis]");
            put("Implementation", "[projectRoot, Implementation]");
            put("Bitstream", "[projectRoot, Bitstream]");
            put("IP", "[projectRoot, IP]");
            
            // The "Scope_" prefix keeps the key distinct from other panels. The value is the
            // checkbox label ticked inside the Scope_settings panel, for example "Scope_VHDL
            // Entity" → "VHDL Entity".
            put("Scope_VHDL Entity", "VHDL Entity");
            put("Scope_VHDL Block", "VHDL Block");
            put("Scope_VHDL Package", "VHDL Package");
            put("Scope_VHDL Process", "VHDL Process");
            put("Scope_Verilog Module", "Verilog Module");
            put("Scope_Verilog Package", "Verilog Package");
            put("Scope_Verilog Block", "Verilog Block");
            put("Scope_Verilog Task", "Verilog Task");
            put("Scope_Verilog Process", "Verilog Process");
            
            // Same scheme as the scope entries, for checkboxes inside the Objects_settings panel.
            put("Objects_Input", "Input");
            put("Objects_Output", "Output");
            put("Objects_Inout", "Inout");
            put("Objects_Internal Signal", "Internal Signal");
            put("Objects_Constant", "Constant");
            put("Objects_Variable", "Variable");

            // This selects the run strategies node in the options tree rather than the project
            // tree.
            put("Strategies", "[optionsRoot, Run Strategies]");

            // These keys are mapped to the checkbox labels in the Messages_settings panel.
            put("Messages_groupFileMessages", "Group by File");
            put("Messages_groupDuplicateMessages", "Group by ID");

            // This value is an HResource, so the resource flow is tried first. No branch matches
            // this resource, so that flow returns false and the text path is tried next.
            put(PAResourceQtoS.StrategyOptionsPanel_DELETE_STRATEGY, PAResourceQtoS.SettingsDialog_OPTIONS_TREE);

            // Entries with a null value make _processFlowMapping return true straight from the
            // containsKey check. The caller treats the step as done without the robot touching the
            // UI.
            put(RDIResource.ReportNavigationHolder_PREVIOUS_SECTION, (HResource) null);         // use key
            put(RDIResource.ReportNavigationHolder_NEXT_SECTION, (HResource) null);             // use key

            // The repository node is a child of IP. It can be selected only once the IP node is
            // expanded, as the IP case does.
            put("Repository Manager", "[projectRoot, IP, Repository]");
            
            // The popup close entry is checked by looking for the close button rather than
            // clicking it. Its branch reports success when the button is absent.
            put(RDIResource.HPopupTitle_CLOSE, RDIResource.HPopupTitle_CLOSE);
            
            // Place ports goes through the package options visibility checkbox tree with a
            // tri-state selection.
            put(PAResourceOtoP.PackageView_PLACE_PORTS, PAResourceOtoP.PackageOptions_PACKAGE_OPTIONS_VISIBILITY_TREE);
        }
    };

    /**
     * Returns the substitute resource when the substitution map has an HResource value for this
     * key, and otherwise returns the input unchanged. For example, RDICommands_OPTIONS comes back
     * as RDICommands_SETTINGS and a message is logged. Looking up a repository page resource also
     * selects a node in the settings project tree as a side effect.
     */
    protected static HResource processSubstitutionMapping(HRobot robot, HResource resource)
    {
        // An invalid or null resource is passed straight back, so the caller keeps its own
        // handling.
        if (!HResourceUtils.isValid(resource))
        {
            return resource;
        }
        // This call may click in the settings dialog before returning, so it must run while the
        // robot is driving the UI.
        HResource subResource = HRobotPullThruUtils._getSubstitutionResource(robot, resource);
        if (HResourceUtils.isValid(subResource))
        {
            HRobotUtils.message("\nSubstituting '" + resource.getEnumName() + "' for '" + subResource.getEnumName() + "'");
            return subResource;
        }
        return resource;
    }

    /**
     * Returns the menu path for a command, or null. A null result tells the caller there is no
     * enhanced path, so it should act on the resource directly. A non-null result is the stored
     * list itself.
     */
    protected static List<HResource> processSubstitutionEnhancedMapping(HRobot robot, HResource resource)
    {
        if (!HResourceUtils.isValid(resource))
        {
            return null;
        }
        List<HResource> subResourcesList = HRobotPullThruUtils._getSubstitutionResources(robot, resource);
        // A list is returned only when HCollectionUtils.isValid accepts it; otherwise the result
        // is null, just as for a missing key.
        if (HCollectionUtils.isValid(subResourcesList))
        {
            HRobotUtils.message("\nSubstituting '" + resource.getEnumName() + "' for '" + subResourcesList + "'");
            return subResourcesList;
        }
        return null;
    }

    /**
     * Resolves a replacement text in three steps: first an exact text entry, then an entry keyed
     * by the resource, then, for the flow navigator tree only, the rewriting below. It returns the
     * original text when nothing applies, and returns invalid text unchanged.
     */
    protected static String processSubstitutionMapping(HRobot robot, HResource resource, String name_or_text)
    {
        if (!Strings.isValid(name_or_text))
        {
            return name_or_text;
        }
        // A null result here means neither the text nor the resource has a String substitute.
        String subTextOrName = HRobotPullThruUtils._getSubstitutionText(resource, name_or_text);
        if (!Strings.isValid(subTextOrName))
        {
            // The label is matched with a leading ", " so that it is an inner path element. For
            // example, "[, Synthesis, Synthesized Design]" becomes "[, Synthesis, Open Synthesized
            // Design]". Text that was already rewritten holds ", Open …" and does not match again.
            // Only the first matching branch applies.
            if (resource == PAResourceEtoH.FlowNavigatorTreePanel_FLOW_NAVIGATOR_TREE)
            {
                if (name_or_text.contains(", I/O Design"))
                {
                    subTextOrName = Strings.replaceString(name_or_text, "I/O Design", "Open I/O Design");
                }
                else if (name_or_text.contains(", Synthesized Design"))
                {
                    subTextOrName = Strings.replaceString(name_or_text, "Synthesized Design", "Open Synthesized Design");
                }
                else if (name_or_text.contains(", Implemented Design"))
                {
                    subTextOrName = Strings.replaceString(name_or_text, "Implemented Design", "Open Implemented Design");
                }
                else if (name_or_text.contains(", Hardware Manager"))
                {
                    subTextOrName = Strings.replaceString(name_or_text, "Hardware Manager", "Open Hardware Manager");
                }
            }
        }
        // The log message and the returned value are the same for a table hit and a navigator
        // rewrite.
        if (Strings.isValid(subTextOrName))
        {
            HRobotUtils.message("\nSubstituting '" + name_or_text + "' for '" + subTextOrName + "'");
            return subTextOrName;
        }
        return name_or_text;
    }

    /**
     * Returns true when a scripted flow has handled the step, so the caller can skip its normal
     * action. Resource flows are tried first and text flows second. The return is false when
     * neither table knows the input or when the scripted sequence fails.
     */
    protected static boolean processFlowMapping(HRobot robot, HResource resource, String name_or_text, String value)
    {
        // Stays false unless a flow sets it, so the default case in the switch reports failure.
        boolean success = false;

        // A resource that is handled or marked in the flow map ends the call here. If the resource
        // flow returns false, the text flow is still tried.
        if (resource != null)
        {
            success = HRobotPullThruUtils._processFlowMapping(robot, resource, name_or_text);
            if (success)
            {
                return true;
            }
        }
        // Only String-valued flow entries reach the switch. Text that maps to an HResource or to
        // nothing returns false from the else branch below.
        if (Strings.isValid(name_or_text) && Strings.isValid(HRobotPullThruUtils._getFlowMappingText(name_or_text)))
        {
            String mappedText = HRobotPullThruUtils._getFlowMappingText(name_or_text);
            // The robot is idled before and after the scripted steps, so each sequence starts and
            // ends with no pending UI events.
            robot._waitForIdle();
            
            // The switch is on the original text, and mappedText is the tree path or label the
            // case acts on. Some cases also check the resource, so the same text can fail when
            // passed with a different resource.
            switch (name_or_text)
            {
            // The options tree node is selected with expansion. If that works, the dialog prefers
            // a visible "Notifications" button and otherwise selects the child tree node.
            case "Window Behavior":
            {
                success = robot.selectTree(PAResourceQtoS.SettingsDialog_OPTIONS_TREE, mappedText, 9, true);
                if (success)
                {
                    JTree tree = robot._getTree(PAResourceQtoS.SettingsDialog_OPTIONS_TREE, null);
                    if (tree != null)
                    {
                        // Expanding every node makes the nested Notifications node reachable for
                        // the fallback tree selection below.
                        HTreeUtils.expandAll(tree, true);
                        robot._waitForIdle();
                    }
    
                    // prefer the "Notifications" button; otherwise select the tree node
                    if (HCollectionUtils.isValid(ComponentFinder.findAllAbstractButtons(null, (HResource) null, "Notifications", true, true)))
                    {
                        // The return value is not used. success reflects only the earlier tree
                        // selection.
                        robot.selectButton((HResource) null, "Notifications");
                    }
                    else
                    {
                        // The fallback selection's result is also discarded, so success stays true
                        // once the Window Behavior node was selected.
                        robot.selectTree(PAResourceQtoS.SettingsDialog_OPTIONS_TREE, "[optionsRoot, Window Behavior, Notifications]", 34, false);
                    }
                }
                break;
            }
            // This case acts only for the project settings command. With any other resource, or
            // none, it leaves success false.
            case "project_settings": 
            {
                if (resource == PAResourceCommand.PACommandNames_PROJECT_SETTINGS)
                {
                    // This selects Project Manager → Settings in the flow navigator, which opens
                    // the settings dialog.
                    success = robot.selectTree(PAResourceEtoH.FlowNavigatorTreePanel_FLOW_NAVIGATOR_TREE, mappedText, 1, false);
                }
                break;
            }
            // These settings cases run in two steps. The navigator click opens the settings
            // dialog, and only after that succeeds is the named page selected in the dialog's
            // project tree. If the first step fails, the second is skipped and false is returned.
            case "[, RTL Analysis, Elaboration Settings]":
            {
                if (resource == PAResourceEtoH.FlowNavigatorTreePanel_FLOW_NAVIGATOR_TREE)
                {
                    success = robot.selectTree(PAResourceEtoH.FlowNavigatorTreePanel_FLOW_NAVIGATOR_TREE, mappedText, 1, false);
                    if (success)
                    {
                        success = robot.selectTree(PAResourceQtoS.SettingsDialog_PROJECT_TREE, "[projectRoot, Elaboration]", 2, false);
                    }
                }
                break;
            }
            case "[, Simulation, Simulation Settings]":
            {
                if (resource == PAResourceEtoH.FlowNavigatorTreePanel_FLOW_NAVIGATOR_TREE)
                {
                    success = robot.selectTree(PAResourceEtoH.FlowNavigatorTreePanel_FLOW_NAVIGATOR_TREE, mappedText, 1, false);
                    if (success)
                    {
                        success = robot.selectTree(PAResourceQtoS.SettingsDialog_PROJECT_TREE, "[projectRoot, Simulation]", 1, false);
                    }
                }
                break;
            }
            case "[, Synthesis, Synthesis Settings]":
            {
                if (resource == PAResourceEtoH.FlowNavigatorTreePanel_FLOW_NAVIGATOR_TREE)
                {
                    success = robot.selectTree(PAResourceEtoH.FlowNavigatorTreePanel_FLOW_NAVIGATOR_TREE, mappedText, 1, false);
                    if (success)
                    {
                        success = robot.selectTree(PAResourceQtoS.SettingsDialog_PROJECT_TREE, "[projectRoot, Synthesis]", 3, false);
                    }
                }
                break;
            }
            case "[, Implementation, Implementation Settings]":
            {
                if (resource == PAResourceEtoH.FlowNavigatorTreePanel_FLOW_NAVIGATOR_TREE)
                {
                    success = robot.selectTree(PAResourceEtoH.FlowNavigatorTreePanel_FLOW_NAVIGATOR_TREE, mappedText, 1, false);
                    if (success)
                    {
                        success = robot.selectTree(PAResourceQtoS.SettingsDialog_PROJECT_TREE, "[projectRoot, Implementation]", 4, false);
                    }
                }
                break;
            }
            case "[, Program and Debug, Bitstream Settings]":
            {
                if (resource == PAResourceEtoH.FlowNavigatorTreePanel_FLOW_NAVIGATOR_TREE)
                {
                    success = robot.selectTree(PAResourceEtoH.FlowNavigatorTreePanel_FLOW_NAVIGATOR_TREE, mappedText, 1, false);
                    if (success)
                    {
                        success = robot.selectTree(PAResourceQtoS.SettingsDialog_PROJECT_TREE, "[projectRoot, Bitstream]", 5, false);
                    }
                }
                break;
            }
            // These cases run only when no resource was given. A resource call with these texts
            // falls through with success false.
            case "Simulation":
            case "Elaboration":
            case "Synthesis":
            case "Implementation":
            case "Bitstream":
            case "IP":
            {
                if (resource == null)
                {
                    success = robot.selectTree(PAResourceQtoS.SettingsDialog_PROJECT_TREE, mappedText, 6, true);
                    // Expanding IP makes its Packager and Repository children visible for the
                    // later cases that select them.
                    if (success && name_or_text.equals("IP"))
                    {
                        robot.expandTree(PAResourceQtoS.SettingsDialog_PROJECT_TREE, mappedText, 6);
                    }
                }
                break;
            }
            // The pattern is to open the Scope_settings toggle, tick the checkbox whose label is
            // mappedText, and close the toggle again. The toggle is closed only on success, so on
            // failure the panel is left open.
            case "Scope_VHDL Entity":
            case "Scope_VHDL Block":
            case "Scope_VHDL Package":
            case "Scope_VHDL Process":
            case "Scope_Verilog Module":
            case "Scope_Verilog Package":
            case "Scope_Verilog Block":
            case "Scope_Verilog Task":
            case "Scope_Verilog Process":
            {
                if (resource == null)
                {
                    success = HRobotPullThruUtils._selectToggleButton(robot, "Scope_settings", true);
                    if (success)
                    {
                        success = robot.selectCheckBox((HResource) null, mappedText);
                    }
                    if (success)
                    {
                        HRobotPullThruUtils._selectToggleButton(robot, "Scope_settings", false);
                    }
                }
                break;
            }
            // This case follows the same open, tick, close order as the scope case, on the
            // Objects_settings panel.
            case "Objects_Input":
            case "Objects_Output":
            case "Objects_Inout":
            case "Objects_Internal Signal":
            case "Objects_Constant":
            case "Objects_Variable":
            {
                if (resource == null)
                {
                    success = HRobotPullThruUtils._selectToggleButton(robot, "Objects_settings", true);
                    if (success)
                    {
                        success = robot.selectCheckBox((HResource) null, mappedText);
                    }
                    if (success)
                    {
                        HRobotPullThruUtils._selectToggleButton(robot, "Objects_settings", false);
                    }
                }
                break;
            }
            // Unlike its neighbours, this case does not check the resource. It selects IP →
            // Packager in the project tree whatever resource was passed.
            case "Packager":
            {
                success = robot.selectTree(PAResourceQtoS.SettingsDialog_PROJECT_TREE, mappedText, 8, false);
                break;
            }
            // Strategies are selected in the options tree, and only when no resource was given.
            case "Strategies":
            {
                if (resource == null)
                {
                    success = robot.selectTree(PAResourceQtoS.SettingsDialog_OPTIONS_TREE, mappedText, 7, false);
                }
                break;
            }
            // The Messages grouping checkboxes use the same open, tick, close toggle sequence as
            // the scope case.
            case "Messages_groupFileMessages":
            case "Messages_groupDuplicateMessages":
            {
                if (resource == null)
                {
                    success = HRobotPullThruUtils._selectToggleButton(robot, "Messages_settings", true);
                    if (success)
                    {
                        success = robot.selectCheckBox((HResource) null, mappedText);
                    }
                    if (success)
                    {
                        HRobotPullThruUtils._selectToggleButton(robot, "Messages_settings", false);
                    }
                }
                break;
            }
            // Like Packager, this case does not check the resource. It relies on the IP node
            // having been expanded for the Repository child to be found.
            case "Repository Manager":
            {
                success = robot.selectTree(PAResourceQtoS.SettingsDialog_PROJECT_TREE, mappedText, 7, false);
                break;
                
            }
            default: break;
            }

            // The mapping is logged only when a case succeeded. A failed or unmatched case returns
            // false silently.
            if (success)
            {
                HRobotUtils.message("\nMapped '" + name_or_text + "' to '" + mappedText + "'");
            }
            robot._waitForIdle();
        }
        else
        {
            // Reached when the text is invalid or has no String flow entry. No UI action is taken
            // and no idle wait is done.
            return false;
        }
        return success;
    }

    /**
     * There are three outcomes. A resource not in the flow map returns false. A key whose value is
     * null or not an HResource returns true with no action. A key with an HResource value runs the
     * branch chosen by identity comparison with the resource constants, and returns that branch's
     * result.
     */
    private static boolean _processFlowMapping(HRobot robot, HResource resource, String name_or_text)
    {
        if (!HResourceUtils.isValid(resource))
        {
            return false;
        }
        // containsKey tells a key mapped to null, which is reported as handled, apart from a key
        // that is missing, which is reported as not handled.
        if (!HResourceUtils.isValid(HRobotPullThruUtils._getFlowMappingResource(resource)))
        {
            if (HRobotPullThruUtils.ms_flowMap.containsKey(resource))
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        // This lookup is repeated after validation. Past this point, mappedResource is always a
        // valid HResource.
        HResource mappedResource = HRobotPullThruUtils._getFlowMappingResource(resource);
        boolean success = false;

        if (resource == PAResourceOtoP.PackageView_SHOW_BOTTOM_VIEW)
        {
            success = HRobotPullThruUtils._selectToggleButton(robot, "Package_settings", true);
            if (success)
            {
                // The tab selection result is ignored. Only the checkbox step decides success, and
                // the toggle is closed only when that checkbox step worked.
                robot.selectTab(PAResourceOtoP.PackageOptions_TABBED_PANE, PAResourceOtoP.PackageOptions_GENERAL, "General", 1);
                success = robot.selectCheckBox(PAResourceOtoP.PackageOptions_SHOW_BOTTOM_VIEW, "Show Bottom View");
                if (success)
                {
                    HRobotPullThruUtils._selectToggleButton(robot, "Package_settings", false);
                }
            }
        }
        else if (resource == PAResourceOtoP.PackageView_SHOW_TOP_VIEW)
        {
            success = HRobotPullThruUtils._selectToggleButton(robot, "Package_settings", true);
            if (success)
            {
                robot.selectTab(PAResourceOtoP.PackageOptions_TABBED_PANE, PAResourceOtoP.PackageOptions_GENERAL, "General", 1);
                success = robot.selectCheckBox(PAResourceOtoP.PackageOptions_SHOW_BOTTOM_VIEW, "Show Bottom View");
                if (success)
                {
                    HRobotPullThruUtils._selectToggleButton(robot, "Package_settings", false);
                }
            }
        }
        else if (resource == PAResourceCommand.PACommandNames_FIT_SELECTION)
        {
            // The exact text "Fit Selection" returns false so the caller can perform the step
            // itself. Any other text goes through View → Fit Selection.
            if (Strings.isValid(name_or_text) && name_or_text.equals("Fit Selection"))
            {
                // success already false
            }
            else
            {
                success = robot.selectMenu(PAResourceItoN.MainMenuMgr_VIEW, "View");
                if (success)
                {
                    success = robot.selectMenuItem(PAResourceCommand.PACommandNames_FIT_SELECTION, "Fit Selection");
                }
            }
        }
        else if (resource == PAResourceCommand.PACommandNames_CREATE_DEBUG_PORT)
        {
            // Both debug creation branches act only for their exact command text. They click the
            // shared Create button first, then pick the menu item it shows. Other text leaves
            // success false.
            if (Strings.isValid(name_or_text) && name_or_text.equals("Debug_create_debug_port"))
            {
                success = robot.selectButton(PAResourceAtoD.DebugView_CREATE, "Debug_Create");
                if (success)
                {
                    success = robot.selectMenuItem(PAResourceCommand.PACommandNames_CREATE_DEBUG_PORT, "Create Debug Port...");
                }
            }
        }
        else if (resource == PAResourceCommand.PACommandNames_CREATE_DEBUG_CORE)
        {
            if (Strings.isValid(name_or_text) && name_or_text.equals("Debug_create_debug_core"))
            {
                success = robot.selectButton(PAResourceAtoD.DebugView_CREATE, "Debug_Create");
                if (success)
                {
                    success = robot.selectMenuItem(PAResourceCommand.PACommandNames_CREATE_DEBUG_CORE, "Create Debug Core...");
                }
            }
        }
        else if (resource == PAResourceCommand.PACommandNames_PROJECT_SETTINGS)
        {
            // This uses the mapped resource from the flow map as the menu item identity and
            // selects it by the label "Settings...".
            success = robot.selectMenuItem(mappedResource, "Settings...");
        }
        else if (resource == PAResourceAtoD.DeviceView_SHOW_NETS || resource == PAResourceCommand.PACommandNames_SHOW_IO_NETS || resource == PAResourceCommand.PACommandNames_FED_SHOW_UNROUTED_NETS)
        {
            // All three net resources open Device_settings and select the Nets node. The two
            // commands then select one level deeper, I/O Net or Unrouted Net, while the device
            // view stops at Nets. The toggle is closed only if every selection worked.
            success = HRobotPullThruUtils._selectToggleButton(robot, "Device_settings", true);
            if (success)
            {
                success = robot.selectTree(PAResourceAtoD.DeviceOptionsView_LAYER_TREE, "[Layers, Design, Nets]", 2, true);
                if (success)
                {
                    if (resource == PAResourceCommand.PACommandNames_SHOW_IO_NETS)
                    {
                        success = robot.selectTree(PAResourceAtoD.DeviceOptionsView_LAYER_TREE, "[Layers, Design, Nets, I/O Net]", 3, false);
                    }
                    else if (resource == PAResourceCommand.PACommandNames_FED_SHOW_UNROUTED_NETS)
                    {
                        success = robot.selectTree(PAResourceAtoD.DeviceOptionsView_LAYER_TREE, "[Layers, Design, Nets, Unrouted Net]", 3, false);
                    }
                    if (success)
                    {
                        HRobotPullThruUtils._selectToggleButton(robot, "Device_settings", false);
                    }
                }
            }
        }
        else if (resource == RDIResource.HToolBar_SCROLL_TO_SELECTED_OBJECTS)
        {
            // The text picks which panel's settings toggle holds the "Scroll to selected objects"
            // checkbox. Text that matches none of the three panels leaves success false.
            if (Strings.isValid(name_or_text))
            {
                if (name_or_text.equals("Sources_autoscroll_to_selection"))
                {
                    success = HRobotPullThruUtils._selectToggleButton(robot, "Sources_settings", true);
                    if (success)
                    {
                        success = robot.selectCheckBox(RDIResource.HToolBar_SCROLL_TO_SELECTED_OBJECTS, "Scroll to selected objects");
                    }
                    if (success)
                    {
                        HRobotPullThruUtils._selectToggleButton(robot, "Sources_settings", false);
                    }
                }
                else if (name_or_text.equals("Device Constraints_autoscroll_to_selection"))
                {
                    success = HRobotPullThruUtils._selectToggleButton(robot, "Device Constraints_settings", true);
                    if (success)
                    {
                        success = robot.selectCheckBox(RDIResource.HToolBar_SCROLL_TO_SELECTED_OBJECTS, "Scroll to selected objects");
                    }
                    if (success)
                    {
                        HRobotPullThruUtils._selectToggleButton(robot, "Device Constraints_settings", false);
                    }
                }
                else if (name_or_text.equals("Package Pins_autoscroll_to_selection"))
                {
                    success = HRobotPullThruUtils._selectToggleButton(robot, "Package Pins_settings", true);
                    if (success)
                    {
                        success = robot.selectCheckBox(RDIResource.HToolBar_SCROLL_TO_SELECTED_OBJECTS, "Scroll to selected objects");
                    }
                    if (success)
                    {
                        HRobotPullThruUtils._selectToggleButton(robot, "Package Pins_settings", false);
                    }
                }
            }
        }
        else if (resource == RDIResource.HWorldViewOverview_SHOW_WORLD_VIEW || resource == RDIResource.HCornerWorldViewButton_SHOW_WORLD_VIEW)
        {
            // Both show-world-view resources use the same View menu sequence. mappedResource is
            // the RDI show-world-view command.
            success = robot.selectMenu(PAResourceItoN.MainMenuMgr_VIEW, "View");
            if (success)
            {
                success = robot.selectMenuItem(mappedResource, "Show World View");
            }
        }
        else if (resource == RDIResource.HWorldViewOverview_HIDE_WORLD_VIEW)
        {
            success = robot.selectMenu(PAResourceItoN.MainMenuMgr_VIEW, "View");
            if (success)
            {
                success = robot.selectMenuItem(mappedResource, "Hide World View");
            }
        }
        else if (resource == RDIResource.PropertiesView_AUTOMATICALLY_UPDATE)
        {
            // properties
            success = HRobotPullThruUtils._selectToggleButton(robot, "Properties_settings", true);
            // The checkbox is ticked only after the Properties settings toggle opened, and the
            // toggle is closed only after the tick succeeded.
            if (success)
            {
                success = robot.selectCheckBox(RDIResource.PropertiesView_AUTOMATICALLY_UPDATE, "Automatically update");
            }
            if (success)
            {
                HRobotPullThruUtils._selectToggleButton(robot, "Properties_settings", false);
            }
        }
        else if (resource == PAResourceOtoP.PackageView_PLACE_PORTS)
        {
            // Selects the visibility tree path "[, , ]" with a TriState.True state inside the
            // Package_settings panel, then closes the panel on success.
            success = HRobotPullThruUtils._selectToggleButton(robot, "Package_settings", true);
            if (success)
            {
                success = robot.selectCheckBoxTree(PAResourceOtoP.PackageOptions_PACKAGE_OPTIONS_VISIBILITY_TREE, "[, , ]", 1, false, true, TriState.True);
            }
            if (success)
            {
                HRobotPullThruUtils._selectToggleButton(robot, "Package_settings", false);
            }
        }
        else if (resource == RDIResource.HPopupTitle_CLOSE)
        {
            // the popup counts as closed when its close button can no longer be found
            AbstractButton btn = robot._getAbstractButton(resource, null, null, false, false, true);
            // If the close button is still found, success stays false and the caller falls back to
            // its normal handling.
            if (btn == null)
            {
                success = true; // we might not know the state but will assume its closed
            }
        }

        // On success the mapping is logged and the robot waits for idle, so the next step sees the
        // UI after these clicks.
        if (success && mappedResource != null)
        {
            HRobotUtils.message("\nMapped '" + resource.getEnumName() + "' to '" + mappedResource.getEnumName() + "'");
            robot._waitForIdle();
        }
        return success;
    }

    /**
     * Returns the HResource substitute for a resource, or null when there is none or the
     * substitute is a String. For a repository page substitute, it first selects IP → Repository
     * in the settings project tree so that the page's controls exist.
     */
    private static HResource _getSubstitutionResource(HRobot robot, HResource resource)
    {
        if (!HResourceUtils.isValid(resource))
        {
            return null;
        }
        Object obj = HRobotPullThruUtils.ms_substitutionMap.get(resource);
        if (obj != null && obj instanceof HResource)
        {
            HResource subResource = (HResource) obj;
            // repository page resources need the repository node selected first
            if (subResource.toString().contains("PAResourceQtoS.SettingsProjectIPRepositoryPage"))
            {
                // The tree selection result is not checked. The substitute is returned even if the
                // node could not be selected.
                robot.selectTree(PAResourceQtoS.SettingsDialog_PROJECT_TREE, "[projectRoot, IP, Repository]", 7, false);
            }
            return subResource;
        }
        return null;
    }

    /**
     * The unchecked cast holds because every List value in the enhanced map is built by asList,
     * which produces List<HResource>. Returns the stored list or null.
     */
    @SuppressWarnings("unchecked")
    private static List<HResource> _getSubstitutionResources(HRobot robot, HResource resource)
    {
        if (!HResourceUtils.isValid(resource))
        {
            return null;
        }
        Object obj = HRobotPullThruUtils.ms_substitutionEnhancedMap.get(resource);
        if (obj != null && obj instanceof List<?>)
        {
            List<HResource> subResourcesList = (List<HResource>) obj;
            return subResourcesList;
        }
        return null;
    }

    /**
     * Returns only HResource values. String-valued and null-valued entries both give null, which
     * _processFlowMapping then separates using containsKey.
     */
    private static HResource _getFlowMappingResource(HResource resource)
    {
        if (!HResourceUtils.isValid(resource))
        {
            return null;
        }
        Object subObj = HRobotPullThruUtils.ms_flowMap.get(resource);
        if (subObj != null && subObj instanceof HResource)
        {
            return (HResource) subObj;
        }
        return null;
    }

    /**
     * An exact text entry takes priority over a resource entry. For example, "Project Settings"
     * returns "Settings" whatever the resource. The resource entry is consulted only when the text
     * has no entry, and only String values are returned.
     */
    private static String _getSubstitutionText(HResource resource, String name_or_text)
    {
        if (!Strings.isValid(name_or_text))
        {
            return null;
        }
        Object subObj = HRobotPullThruUtils.ms_substitutionMap.get(name_or_text);
        if (subObj == null && resource != null)
        {
            subObj = HRobotPullThruUtils.ms_substitutionMap.get(resource);
        }
        if (subObj != null && subObj instanceof String)
        {
            return (String) subObj;
        }
        return null;
    }

    /**
     * Returns the String value for a text key, or null when the text is invalid, missing, or maps
     * to an HResource or null.
     */
    private static String _getFlowMappingText(String text)
    {
        if (!Strings.isValid(text))
        {
            return null;
        }
        Object obj = HRobotPullThruUtils.ms_flowMap.get(text);
        if (obj != null && obj instanceof String)
        {
            return (String) obj;
        }
        return null;
    }

    /**
     * Brings the named toggle button to the requested state and clicks it only when its current
     * state differs. Calling it twice with the same state therefore clicks only once. It returns
     * false when no button with that name is found, and otherwise returns the click result, or
     * true when no click was needed.
     */
    private static boolean _selectToggleButton(HRobot robot, String name, boolean isSelected)
    {
        boolean success = true;
        AbstractButton btn = robot._getAbstractButton(null, name, null, true, true, false);
        if (btn == null)
        {
            success = false;
        }
        else if (btn.isSelected() != isSelected)
        {
            success = robot.selectButton((HResource) null, name);
        }
        return success;
    }

    /**
     * Copies the varargs into a new ArrayList in argument order. The initial capacity of 2 fits
     * the common menu-plus-item path, and the list grows for longer paths such as Reports → Timing
     * → command.
     */
    private static List<HResource> asList(HResource ...resources)
    {
        List<HResource> resourcesList = new ArrayList<HResource>(2);
        for (HResource resource : resources)
        {
            resourcesList.add(resource);
        }
        return resourcesList;
    }
}

/*
 * Enumerates the tool's window, file, tools and help commands, each with a menu parent, a caption,
 * a key and an optional resource that supplies its description. Callers read names, captions,
 * tooltips and icons through the CommandName and NamedObject methods. A full name joins the
 * parent's name and the caption with " | ". Icon lookups go through one static map that is filled
 * on the first lookup and can be extended through mapIcon.
 */
package ui.frank.cmd.helper;

import java.util.HashMap;

import javax.swing.Icon;

import ui.frank.frmwork.resource.FrankCommandResource;
import ui.frmwork.NamedObject;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.cmd.CommandParent;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HToolTipUtils;

public enum FrankCommand implements CommandName, NamedObject
{
   
   // Windows
   TOGGLE_NAVIGATOR_WINDOW(CommandParent.WINDOW, "Show/Hide Navigator", "show_hide_navigator_window", FrankCommandResource.FrankCommand_TOGGLE_NAVIGATOR_WINDOW),
   FRANK_CONSOLE(CommandParent.WINDOW, "Console", "show_frank_console", FrankCommandResource.FrankCommand_FRANK_CONSOLE),

   // File
   OPEN_SUMMARY(CommandParent.FILE, "Open Summary...", "open_summary", FrankCommandResource.FrankCommand_OPEN_SUMMARY),
   OPEN_SUMMARY_ARCHIVE(CommandParent.FILE, "Open Summary Archive...", "open_summary_archive", FrankCommandResource.FrankCommand_OPEN_SUMMARY_ARCHIVE),
   OPEN_COMPILE_SUMMARY(CommandParent.FILE, "Open Compile Summary...", "open_compile_summary", FrankCommandResource.FrankCommand_OPEN_COMPILE_SUMMARY),
   OPEN_FLEXML_SUMMARY(CommandParent.FILE, "Open FlexML Summary...", "open_flexml_summary", FrankCommandResource.FrankCommand_OPEN_FLEXML_SUMMARY),
   OPEN_LINK_SUMMARY(CommandParent.FILE, "Open Link Summary...", "open_link_summary", FrankCommandResource.FrankCommand_OPEN_LINK_SUMMARY),
   OPEN_PACKAGE_SUMMARY(CommandParent.FILE, "Open Package Summary...", "open_package_summary", FrankCommandResource.FrankCommand_OPEN_PACKAGE_SUMMARY),
   OPEN_RUN_SUMMARY(CommandParent.FILE, "Open Run Summary...", "open_run_summary", FrankCommandResource.FrankCommand_OPEN_RUN_SUMMARY),
   OPEN_AIE_COMPILE_SUMMARY(CommandParent.FILE, "Open AI Engine Compile Summary...", "open_aie_compile_summary", FrankCommandResource.FrankCommand_OPEN_AIE_COMPILE_SUMMARY),
   OPEN_AIE_RUN_SUMMARY(CommandParent.FILE, "Open AI Engine Run Summary...", "open_aie_run_summary", FrankCommandResource.FrankCommand_OPEN_AIE_RUN_SUMMARY),
   OPEN_BINARY_CONTAINER(CommandParent.FILE, "Open Binary Container...", "open_binary_container", FrankCommandResource.FrankCommand_OPEN_BINARY_CONTAINER),
   OPEN_DIRECTORY(CommandParent.FILE, "Open Directory...", "open_directory", FrankCommandResource.FrankCommand_OPEN_DIRECTORY),
   OPEN_PLATFORM(CommandParent.FILE, "Open Platform...", "open_platform", FrankCommandResource.FrankCommand_OPEN_PLATFORM),
   CLOSE_ALL_REPORT_TABS(CommandParent.FILE, "Close All Tabs", "close_all_report_tabs", FrankCommandResource.FrankCommand_CLOSE_ALL_REPORT_TABS),
   /**
    * Several close commands share the caption "Close Files", so their captions and full names
    * coincide and only the key and resource tell them apart.
    */
   CLOSE_ALL_COMPILE_SUMMARIES(CommandParent.FILE, "Close Files", "close_all_compile_summaries", FrankCommandResource.FrankCommand_CLOSE_ALL_COMPILE_SUMMARIES),
   CLOSE_ALL_LINK_SUMMARIES(CommandParent.FILE, "Close Files", "close_all_link_summaries", FrankCommandResource.FrankCommand_CLOSE_ALL_LINK_SUMMARIES),
   CLOSE_ALL_COMPILE_AND_LINK_SUMMARIES(CommandParent.FILE, "Close Files", "close_all_compile_and_link_summaries", FrankCommandResource.FrankCommand_CLOSE_ALL_COMPILE_AND_LINK_SUMMARIES),
   CLOSE_ALL_RUN_SUMMARIES(CommandParent.FILE, "Close Files", "close_all_run_summaries", FrankCommandResource.FrankCommand_CLOSE_ALL_RUN_SUMMARIES),
   /**
    * Its caption also titles the progress dialog shown by the close-all-files handler.
    */
   CLOSE_ALL_FILES(CommandParent.FILE, "Close All Files", "close_all_files", FrankCommandResource.FrankCommand_CLOSE_ALL_FILES),
   CLOSE_ALL_SOURCES(CommandParent.FILE, "Close All Sources", "close_all_sources", FrankCommandResource.FrankCommand_CLOSE_ALL_SOURCES),
   CLOSE_ALL_BINARY_CONTAINERS(CommandParent.FILE, "Close Files", "close_all_binary_containers", FrankCommandResource.FrankCommand_CLOSE_ALL_BINARY_CONTAINERS),
   CLOSE_ALL_REPORTS(CommandParent.FILE, "Close Files", "close_all_reports", FrankCommandResource.FrankCommand_CLOSE_ALL_REPORTS),
   ARCHIVE_SUMMARY(CommandParent.FILE, "Archive Summary...", "archive_summary", FrankCommandResource.FrankCommand_ARCHIVE_SUMMARY),
   IMPORT_XBUTILJSON_FILE(CommandParent.FILE, "Import Xbutil/Xsdb JSON Output...", "import_xbutil_json_file", FrankCommandResource.FrankCommand_IMPORT_XBUTIL_JSON_FILE),

   // Tool
   SETTINGS(CommandParent.TOOLS,"Settings...","vitis_analyzer_settings", FrankCommandResource.FrankCommand_SETTINGS),

   // Report
   UTILIZATION_REPORT(CommandParent.FILE, "Utilization...", "open_utilization_report", FrankCommandResource.FrankCommand_OPEN_UTILIZATION_REPORT),
   /**
    * The report commands use CommandParent.FILE, so their full names carry the file parent's name.
    */
   CHESS_REPORT(CommandParent.FILE, "AI Engine Compilation...", "open_chess_report", FrankCommandResource.FrankCommand_OPEN_CHESS_REPORT),
   HLS_REPORT(CommandParent.FILE, "HLS Synthesis...", "open_hls_report", FrankCommandResource.FrankCommand_OPEN_HLS_REPORT),
   WAVEFORM_REPORT(CommandParent.FILE, "Waveform...", "open_waveform_report", FrankCommandResource.FrankCommand_OPEN_WAVEFORM_REPORT),
   AIE_TRACE_REPORT(CommandParent.FILE, "AIE Trace...", "open_aie_trace_report", FrankCommandResource.FrankCommand_OPEN_AIE_TRACE_REPORT),
   AIE_ARRAY_REPORT(CommandParent.FILE, "Array...", "open_aie_array_view", FrankCommandResource.FrankCommand_OPEN_AIE_ARRAY),
   AIE_PROFILE_REPORT(CommandParent.FILE, "AIE Profile...", "open_aie_profile_report", FrankCommandResource.FrankCommand_OPEN_AIE_PROFILE_REPORT),
   
   APPLICATION_TIMELINE_REPORT(CommandParent.FILE, "Application Timeline...", "open_application_timeline_report", FrankCommandResource.FrankCommand_OPEN_APPLICATION_TIMELINE_REPORT),
   PROFILE_SUMMARY_REPORT(CommandParent.FILE, "Profile Summary...", "open_profile_summary_report", FrankCommandResource.FrankCommand_OPEN_PROFILE_SUMMARY_REPORT),
   OPERATION_TRACE_REPORT(CommandParent.FILE, "Operation Trace...", "open_operation_trace_report", FrankCommandResource.FrankCommand_OPEN_OPERATION_TRACE_REPORT),
   SYSTEM_ESTIMATE_REPORT(CommandParent.FILE, "System Estimate...", "open_system_estimate_report", FrankCommandResource.FrankCommand_OPEN_SYSTEM_ESTIMATE_REPORT),
   KERNEL_ESTIMATE_REPORT(CommandParent.FILE, "Kernel Estimate...", "open_kernel_estimate_report", FrankCommandResource.FrankCommand_OPEN_KERNEL_ESTIMATE_REPORT),
   GUIDANCE_REPORT(CommandParent.FILE, "Guidance...", "open_guidance_report", FrankCommandResource.FrankCommand_OPEN_SYSTEM_ESTIMATE_REPORT),
   SYSTEM_DIAGRAM_REPORT(CommandParent.FILE, "System Diagram...", "open_system_diagram_report", FrankCommandResource.FrankCommand_OPEN_SYSTEM_DIAGRAM_REPORT), 
   LOG_REPORT(CommandParent.FILE, "Log...", "open_log_report", FrankCommandResource.FrankCommand_OPEN_LOG_REPORT),
   /**
    * A null resource makes getDescription return an empty string, so the tooltip carries no
    * description.
    */
   AUTOMATION_SUMMARY_REPORT(CommandParent.FILE, "Vivado Automation Summary...", "open_automation_summary_report", (HResource)null),
   TIMING_SUMMARY_REPORT(CommandParent.FILE, "Timing Summary...", "open_timing_summary_report", FrankCommandResource.FrankCommand_OPEN_TIMING_SUMMARY_REPORT),
   VP_TRACE_REPORT(CommandParent.FILE, "Timeline Trace...", "open_vp_trace_report", FrankCommandResource.FrankCommand_OPEN_VP_TRACE_REPORT),
   TEXT_FILE(CommandParent.FILE, "Text...", "open_text_file", FrankCommandResource.FrankCommand_OPEN_TEXT_FILE),
   SOURCE_FILE(CommandParent.FILE, "Source...", "open_source_file", FrankCommandResource.FrankCommand_OPEN_SOURCE_FILE),
   HTML_FILE(CommandParent.FILE, "HTML...", "open_html_file", FrankCommandResource.FrankCommand_OPEN_HTML_FILE),
   
   // Help
   DEVELOPER_HELP(CommandParent.HELP,"Xilinx Developer","help_developer", FrankCommandResource.FrankCommand_DEVELOPER_HELP),
   DOC_HELP(CommandParent.HELP,"Documentation","help_doc_and_tutorial", FrankCommandResource.FrankCommand_DOC_HELP),
   /**
    * The app name is read once, when the enum class is initialised, and is fixed into the caption
    * from then on.
    */
   ABOUT(CommandParent.HELP,"About " + HSystem.getAppName()+  "...","help_about", FrankCommandResource.FrankCommand_ABOUT),
   
   // Tools
   CHOOSE_TEST_LOCATION(CommandParent.TOOLS, "Choose Test Location...", "choose_test_location", (HResource)null);

   private String m_caption;
   /**
    * The constructors without a parent keep this default, and getFullName then returns the bare
    * caption.
    */
   private CommandParent m_parent = CommandParent.OTHER;
   private String m_key;
   private HResource m_resource;
   private HIcon m_icon;
   
   /**
    * Shared by all constants and keyed by CommandName, so commands from other enums can be
    * registered too; it stays null until the first icon lookup.
    */
   private static HashMap<CommandName, HIcon> ms_iconMap;


   private FrankCommand(CommandParent commandParent, String caption, String key, HResource resource, HIcon commandIcon)
   {
      m_parent = commandParent;
      m_caption = caption;
      m_key = key;
      m_resource = resource;
      m_icon = commandIcon;
   }

   private FrankCommand(CommandParent commandParent, String caption, String key, HResource resource)
   {
      m_parent = commandParent;
      m_caption = caption;
      m_key = key;
      m_resource = resource;
   }

   
   private FrankCommand(String caption, String key, HResource resource, HIcon commandIcon)
   {
      m_caption = caption;
      m_key = key;
      m_resource = resource;
      m_icon = commandIcon;
   }

   private FrankCommand(String caption, String key, HResource resource)
   {
      m_caption = caption;
      m_key = key;
      m_resource = resource;
   }

   @Override
   public String getFullName()
   {
      return getFullName(m_parent, m_caption);
   }

   /**
    * For OTHER the caption is returned unchanged; otherwise, if parent.getParent() returned
    * "File", the caption "Close All Files" would give "File | Close All Files".
    */
   public static String getFullName(CommandParent parent, String caption)
   {
      return parent == CommandParent.OTHER ? caption : parent.getParent() +" | "+caption;
   }

   /**
    * Returns "" whenever Strings.isValid rejects the caption; with replaceEllipses the caption is
    * passed through Strings.stripEllipses, as the tooltip does.
    */
   @Override
   public String getCaption(boolean replaceEllipses)
   {
      if(!Strings.isValid(m_caption))
      {
         return "";
      }

      if(replaceEllipses)
      {
         return Strings.stripEllipses(m_caption);
      }

      return m_caption;
   }

   @Override
   public String getKey()
   {
      return m_key;
   }
   
   @Override
   public HResource getResource()
   {
      return m_resource;
   }
   
   @Override
   public String getDescription()
   {
      return m_resource == null? "" : m_resource.getDescription();
   }
   
   @Override
   public String getCaption()
   {
      return getCaption(false);
   }
   
   /**
    * The tooltip uses the caption with ellipses stripped, followed by the key and the resource
    * description.
    */
   @Override
   public String getDetailedToolTip()
   {
      return HToolTipUtils.generateDetailedToolTipText(getCaption(true), getKey(), getDescription());
   }

   /**
    * Every icon getter looks the command up in the static map and returns null when it has no
    * entry.
    */
   @Override
   public Icon getSmallIcon()
   {
      HIcon commandIcon = getCommandIcon(this);
      
      if(commandIcon == null)
      {
         return null;
      }
      
      return commandIcon.getIcon();
   }
   
   private HIcon getCommandIcon()
   {
      return m_icon;
   }
   
   @Override
   public HIcon getHIcon()
   {
      return getCommandIcon(this);
   }

   @Override
   public Icon getSelectedToolbarIcon()
   {
      HIcon icon =  getCommandIcon(this);
      
      if(icon == null)
      {
         return null;
      }
      
      return icon.getSelectedLargeIcon();
   }

   @Override
   public Icon getLargeIcon()
   {
      HIcon icon = getCommandIcon(this);
      
      if(icon == null)
      {
         return null;
      }
      
      // The large icon is the HIcon's 32-pixel variant.
      return icon.get32Icon();
   }
   
   @Override
   public CommandParent getParent()
   {
      return m_parent;
   }
   
   
   /**
    * The first call creates the map and fills it through _mapIcons; later calls only look up, and
    * a command with no entry yields null.
    */
   private static HIcon getCommandIcon(CommandName cmd)
   {
      if(ms_iconMap == null)
      {
         ms_iconMap = new HashMap<CommandName, HIcon>();
         _mapIcons();
      }
      
      return ms_iconMap.get(cmd);
   }
   
   /**
    * Expects the map to exist already, which happens on the first icon lookup; putting a command
    * again replaces its previous icon.
    */
   public static void mapIcon(CommandName cmd, HIcon iconName)
   {
      ms_iconMap.put(cmd, iconName);
   }
   
   /**
    * Only SETTINGS gets an icon here.
    */
   private static void _mapIcons()
   {
      mapIcon(SETTINGS, HIcon.PROJECT_SETTINGS);
   }
   
   /**
    * Both toString and getName return the caption with any ellipses kept.
    */
   @Override
   public String toString()
   {
      return getCaption();
   }

   @Override
   public String getName()
   {
      return getCaption();
   }

   /**
    * For example, CLOSE_ALL_FILES gives "FrankCommand.CLOSE_ALL_FILES".
    */
   public String getEnumName()
   {
      return "FrankCommand."+name();
   }
   
}

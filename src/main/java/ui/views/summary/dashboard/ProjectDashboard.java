/*
 * Provides the project summary dashboard panel and a static catalog of the gadget kinds,
 * statistics, run types, view types and run steps it offers. Each enum pairs a display name with a
 * spec string, and static helpers translate between the two forms. Other helpers group statistic
 * keys per gadget type into sorted lists, and hand out chart colors from one of two palettes
 * chosen by HSystem.upgradeLookAndFeel(). Per-statistic colors are cached in a static map, so a
 * statistic keeps its first color for the life of the class. The enum name lookups fall back to a
 * default constant on no match, while the outer getGadgetType(String) returns null.
 */
package ui.views.summary.dashboard;

import com.jidesoft.dashboard.Dashboard;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.views.summary.BaseGadgetPane;
import ui.views.summary.GadgetPane;

/**
 * Dashboard for the summary view, built with the fixed TITLE and 2 as the third constructor
 * argument.
 */
public class ProjectDashboard extends Dashboard {

   /**
    * Title passed to the Dashboard constructor for every instance.
    */
   private static String TITLE = "Dashboard";

   /**
    * Classic fallback color, equal to the first entry of ms_uniqueColors.
    */
   public static Color   DEFAULT_COLOR          = new Color(168, 180, 216);
   /**
    * Fallback color for the upgraded look, equal to the first entry of ms_upgradedUniqueColors
    * (0x8bc34a is 139, 195, 74).
    */
   public static Color   UPGRADED_DEFAULT_COLOR = new Color(0x8bc34a);
   /**
    * Classic palette of 21 colors, indexed modulo its length by getColor and getUniqueColor, so
    * index 21 wraps back to entry 0.
    */
   private static Color[] ms_uniqueColors = new Color[] {
       new Color(168, 180, 216),
       new Color(255, 225, 25),
       new Color(181, 218, 143),
       new Color(0, 130, 200),
       new Color(169, 190, 120),
       new Color(245, 130, 48),
       new Color(145, 60, 180),
       new Color(71, 126, 212),
       new Color(210, 245, 60),
       new Color(240, 100, 200),
       new Color(32, 159, 161),
       new Color(250, 190, 190),
       new Color(170, 110, 40),
       new Color(230, 190, 255),
       new Color(50, 150, 200),  
       new Color(170, 255, 195),
       new Color(128, 128, 128),
       new Color(68, 88, 121),        
       new Color(100, 200, 240),
       new Color(195, 160, 160),
       new Color(210, 50, 150),
   };
   
   /**
    * Upgraded palette of 27 colors, used instead of ms_uniqueColors whenever
    * HSystem.upgradeLookAndFeel() is true at the time of the call.
    */
   private static Color[] ms_upgradedUniqueColors = new Color[] {
       new Color(139, 195,  74),
       new Color(255, 206, 0),
       new Color(240, 98,  146),
       new Color( 2, 136, 209),
       new Color(124, 77, 255),
       new Color(245, 163,  6),
       new Color(229, 57,  53),
       new Color( 70, 216, 221),
       new Color(179, 157, 219),
       new Color( 70, 164, 102),
       new Color(192, 202,  51),
       new Color(171, 71,  188),
       new Color(180, 96,   44),
       new Color(255, 70,  122),
       new Color(198, 243, 147),                
       new Color(147, 179, 110),
       new Color(238, 107,  0),
       new Color( 0, 191, 165), 
       new Color(255, 179, 205), 
       new Color(227, 179, 255), 
       new Color(0, 149, 179),
       new Color(154, 238, 191),
       new Color(176, 190, 197),
       new Color(128, 138, 155),
       new Color(38, 179, 255),
       new Color(211, 163, 179),
       new Color(194, 15, 140),       
   };      

   /**
    * Shared rotating position for getUniqueColor, advanced once per call and never reset; both
    * palettes read from it, so switching look and feel continues from the current count.
    */
   private static int m_index = 0;

   /**
    * Caches the color given to each statistic string, so repeated lookups for the same key return
    * the same Color.
    */
   private static HashMap<String,Color> m_runsMapColor = new HashMap<String,Color>();

   /**
    * The choice is made on each call, so the result follows the current look-and-feel setting.
    */
   public static Color getDefaultColor() {
	   return HSystem.upgradeLookAndFeel() ? UPGRADED_DEFAULT_COLOR : DEFAULT_COLOR;
   }
   
   /**
    * On the first request for a key, takes the next getUniqueColor value and stores it; for
    * example, if "WNS" is the first key ever asked for under the classic look, it gets
    * ms_uniqueColors[0], and every later call returns that same color even if the look and feel
    * changes.
    */
   public static Color getColorForStattistics(String stat) {
	   if (m_runsMapColor.get(stat) == null) {
		   m_runsMapColor.put(stat, ProjectDashboard.getUniqueColor());
	   }
	   return m_runsMapColor.get(stat);
   }

   public static String INCLUDE_NEW_REPORTS = "INCL_NEW_REPORTS";

   /**
    * Gadget kinds, each with a display name, a spec value and the report spec name that
    * getSpecName(GadgetType) also maps to.
    */
   public static enum GadgetType {
      TIMING("Timing", "timing", "report_timing_summary"),
      POWER("Power", "power", "report_power"),
      UTILIZATION("Utilization", "utilization", "report_utilization"),
      DRC("DRC", "drc", "report_drc"),
      METHODOLOGY("Methodology", "methodology", "report_methodology");

      private String m_name;
      private String m_specValue;
      private String m_reportSpecName;
      
      GadgetType(String name, String specValue, String reportSpecName) {
         m_name = name;
         m_specValue = specValue;
         m_reportSpecName = reportSpecName;
      }

      public String getName() {
         return m_name;
      }

      public String getSpecValue() {
         return m_specValue;
      }
      
      public String getReportSpecName() {
         return m_reportSpecName;
      }

      /**
       * Display names in declaration order.
       */
      public static List<String> getValues() {
         List<String> values = new ArrayList<String>();

         for (GadgetType type : GadgetType.values())
            values.add(type.getName());

         return values;
      }

      /**
       * Case-insensitive match on the display name, so "power" gives POWER; an unknown or null
       * name gives TIMING.
       */
      public static GadgetType getGadgetType(String name) {
         for (GadgetType type : GadgetType.values())
            if (type.getName().equalsIgnoreCase(name))
               return type;

         return TIMING;
      }

      public String toString() {
         return m_name;
      }
      
      /**
       * Overloads rather than overrides Object.equals, so it is chosen only when the argument's
       * static type is GadgetType; it compares display names and throws NullPointerException on a
       * null argument.
       */
      public boolean equals(GadgetType gadgetType) {
    	  return toString().equals(gadgetType.toString());
      }
   }

   /**
    * Statistics shown in gadgets; the key is the display label, and the spec name builds the
    * settings key through getSpecName.
    */
   public static enum Statistics {
      WNS("WNS"),
      WHS("WHS"),
      THS("THS"),
      TNS("TNS"),
      WPWS("WPWS"),
      TPWS("TPWS"),
      WBSS("WBSS"),
      LUT("LUT"),
      LUTRAM("LUTRAM"),
      FF("FF"),
      BRAM("BRAM"),
      URAM("URAM"),
      DSP("DSP"),
      IO("I/O", "io"),
      GT("GT"),
      BUFG("BUFG"),
      MMCM("MMCM"),
      PLL("PLL"),
      PCIE("PCIe"),
      CLOCKS("Clocks"),
      SIGNALS("Signals"),      
      LOGIC("Logic"),
      PHASER("PHASER"),
      XADC("XADC"),
      PS7("PS7"), 
      PS("PS"),
      TRANSCEIVER("Transceiver"),
      PL_STATIC("PL Static", "pl_static"), 
      PS_STATIC("PS Static", "ps_static"), 
      GTZ("GTZ"),
      GTP("GTP"),
      GTH("GTH"),
      GTX("GTX"),
      GTYP("GTYP"),
      GTM("GTM"),
      XPLL("XPLL"),
      ILKN("ILKN"),
      CPM("CPM"),
      CPM5("CPM5"),
      DCMAC("DCMAC"),
      MRMAC("MRMAC"),
      NOCDDRMC("NOCDDRMC"),  
      AIE("AIE"),
      AIE2("AIE2"),
      TOTAL_POWER("Total Power", "total_power"),
      INFO("Info"),
      WARNING("Warning"),
      ERROR("Error"),
      CRITICAL_WARNING("Critical Warning", "critical_warning"),
      OPT("Opt Design"),
      PLACE("Place Design"),
      ROUTE("Route Design"),
      POST_PLACE_PHY_OPT("Post-Place Phys Opt Design");
      
      private String m_key;
      private String m_specName;

      /**
       * The key doubles as the spec name, so LUTRAM yields "statistics.lutram".
       */
      Statistics(String key) {
         m_key = key;
         m_specName = key;
      }
      /**
       * Used where the key holds spaces or a slash, so IO yields "statistics.io" instead of
       * "statistics.i/o".
       */
      Statistics(String key, String specName) {
          m_key = key;
          m_specName = specName;
       }

      public String getKey() {
         return m_key;
      }

      public static List<String> getValues() {
         List<String> values = new ArrayList<String>();

         for (Statistics type : Statistics.values())
            values.add(type.getKey());

         return values;
      }
      
      /**
       * Full "statistics."-prefixed spec names in declaration order.
       */
      public static List<String> getSpecs() {
          List<String> values = new ArrayList<String>();

          for (Statistics type : Statistics.values())
             values.add(type.getSpecName());

          return values;
       }

      /**
       * Lower-cases and prefixes on each call; PL_STATIC gives "statistics.pl_static".
       */
      public String getSpecName() {
         return "statistics." + m_specName.toLowerCase();
      }
      
      /**
       * When isSpecName is true, name must be the full prefixed form such as "statistics.tns";
       * either comparison ignores case, and any miss, including null, returns WNS.
       */
      public static Statistics getStat(String name, boolean isSpecName) {
         for (Statistics type : Statistics.values()) {
        	if (isSpecName) {
               if (type.getSpecName().equalsIgnoreCase(name))
                  return type;
        	} else {
                if (type.getKey().equalsIgnoreCase(name))
                    return type;        		
        	}
         }
         return Statistics.WNS;
      }      
   }

   /**
    * Gives the same strings as getReportSpecName; it needs a non-null argument, since equals is
    * called on it.
    */
   public static String getSpecName(GadgetType gadgetType) {
      if (gadgetType.equals(GadgetType.TIMING))
         return "report_timing_summary";
      else if (gadgetType.equals(GadgetType.POWER))
         return "report_power";
      else if (gadgetType.equals(GadgetType.UTILIZATION))
         return "report_utilization";
      else if (gadgetType.equals(GadgetType.DRC))
         return "report_drc";
      else if (gadgetType.equals(GadgetType.METHODOLOGY))
         return "report_methodology";

      return "";
   }

   /**
    * Exact, case-sensitive inverse of getSpecName(GadgetType); unlike GadgetType.getGadgetType, a
    * miss returns null rather than TIMING, and a null argument throws.
    */
   public static GadgetType getGadgetType(String specName) {
      if (specName.equals("report_timing_summary"))
         return GadgetType.TIMING;
      else if (specName.equals("report_power"))
         return GadgetType.POWER;
      else if (specName.equals("report_utilization"))
         return GadgetType.UTILIZATION;
      else if (specName.equals("report_drc"))
         return GadgetType.DRC;
      else if (specName.equals("report_methodology"))
          return GadgetType.METHODOLOGY;

      return null;
   }
   
   /**
    * "All Stages" expands to six step names in the order listed, leaving out SYNTH_DESIGN; any
    * other value comes back as a one-element list. Both results come from Arrays.asList, so they
    * are fixed-size.
    */
   public static List<String> getStepList(String stage) {
	   if (stage.equals(RunStep.ALL_STEPS.getName())) {
		   return Arrays.asList(RunStep.OPT_DESIGN.getName(), RunStep.DESIGN_INITIALIZATION.getName(),
				   RunStep.PLACE_DESIGN.getName(), RunStep.PHYS_OPT_DESIGN.getName(), RunStep.POST_ROUTE_PHYS_OPT_DESIGN.getName(), RunStep.ROUTE_DESIGN.getName());
	   } else {
		   return Arrays.asList(stage);
	   }
   }
   
   /**
    * Builds a new list on each call; it is the set that isValidStatistics checks against, and it
    * leaves out WPWS, the GTYP to AIE2 group and the four step entries.
    */
   public static Collection<Statistics> getProjectDashboardStatColorStats() {
	   ArrayList<Statistics> stats = new ArrayList<Statistics>();
       stats.add(Statistics.WHS);
       stats.add(Statistics.WNS);
       stats.add(Statistics.THS);
       stats.add(Statistics.TNS);
       stats.add(Statistics.TPWS);
       stats.add(Statistics.WBSS);

       stats.add(Statistics.LUT);
       stats.add(Statistics.LUTRAM);
       stats.add(Statistics.FF);
       stats.add(Statistics.BRAM);
       stats.add(Statistics.URAM);
       stats.add(Statistics.DSP);
       stats.add(Statistics.IO);
       stats.add(Statistics.GT);
       stats.add(Statistics.BUFG);
       stats.add(Statistics.MMCM);
       stats.add(Statistics.PLL);
       stats.add(Statistics.PCIE);
       
       stats.add(Statistics.CLOCKS);
       stats.add(Statistics.SIGNALS);      
       stats.add(Statistics.LOGIC);
       stats.add(Statistics.PHASER);
       stats.add(Statistics.XADC);
       stats.add(Statistics.PS7); 
       stats.add(Statistics.PS);
       stats.add(Statistics.TRANSCEIVER);
       stats.add(Statistics.PL_STATIC); 
       stats.add(Statistics.PS_STATIC);
       stats.add(Statistics.GTZ);
       stats.add(Statistics.GTP);
       stats.add(Statistics.GTH);
       stats.add(Statistics.GTX);
       
       stats.add(Statistics.TOTAL_POWER);
       stats.add(Statistics.INFO);
       stats.add(Statistics.WARNING);
       stats.add(Statistics.ERROR);
       stats.add(Statistics.CRITICAL_WARNING);       
       return stats;
   }   

   /**
    * Exact, case-sensitive key match: "I/O" is valid, "io" and "WPWS" are not.
    */
   public static boolean isValidStatistics(String key) {
	   for (Statistics stat : getProjectDashboardStatColorStats()) {
		   if (stat.getKey().equals(key)) {
			   return true;
		   }
	   }
	   return false;
   }
   
   /**
    * Checks only the four step statistics, so "Route Design" passes while "Post-Route Phys Opt
    * Design" does not.
    */
   public static boolean isValidSteps(String key) {
	   for (Statistics stat : getProjectDashboardStepColorStats()) {
		   if (stat.getKey().equals(key)) {
			   return true;
		   }
	   }
	   return false;
   }
   
   /**
    * Step statistics only, in a new list per call.
    */
   public static Collection<Statistics> getProjectDashboardStepColorStats() {
	   ArrayList<Statistics> stats = new ArrayList<Statistics>();
       stats.add(Statistics.OPT);
       stats.add(Statistics.PLACE);
       stats.add(Statistics.ROUTE);
       stats.add(Statistics.POST_PLACE_PHY_OPT);
       return stats;
   }   
   
   /**
    * Natural String order puts T before W, so the result is THS, TNS, TPWS, WBSS, WHS, WNS.
    */
   public static ArrayList<String> getTimingStats() {
      ArrayList<String> statList = new ArrayList<String>();
      statList.add(Statistics.WHS.getKey());
      statList.add(Statistics.WNS.getKey());
      statList.add(Statistics.THS.getKey());
      statList.add(Statistics.TNS.getKey());
      statList.add(Statistics.TPWS.getKey());
      statList.add(Statistics.WBSS.getKey());
      Collections.sort(statList);

      return statList;
   }

   /**
    * Sorted by character code: "PCIe" precedes "PHASER" because 'C' is before 'H', and a space
    * sorts below letters and digits, giving "PL Static" before "PLL" and "PS", "PS Static", "PS7"
    * in that order.
    */
   public static ArrayList<String> getPowerStats() {
      ArrayList<String> statList = new ArrayList<String>();
      statList.add(Statistics.CLOCKS.getKey());
      statList.add(Statistics.SIGNALS.getKey());
      statList.add(Statistics.LOGIC.getKey());
      statList.add(Statistics.BRAM.getKey());
      statList.add(Statistics.DSP.getKey());
      statList.add(Statistics.PLL.getKey());
      statList.add(Statistics.MMCM.getKey());
      statList.add(Statistics.PHASER.getKey());
      statList.add(Statistics.IO.getKey());
      statList.add(Statistics.PCIE.getKey());
      statList.add(Statistics.XADC.getKey());
      statList.add(Statistics.PS7.getKey());
      statList.add(Statistics.PS.getKey());
      statList.add(Statistics.TRANSCEIVER.getKey());
      statList.add(Statistics.PL_STATIC.getKey());
      statList.add(Statistics.PS_STATIC.getKey());
      statList.add(Statistics.GTX.getKey());
      statList.add(Statistics.GTH.getKey());
      statList.add(Statistics.GTP.getKey());
      statList.add(Statistics.GTZ.getKey());      
      statList.add(Statistics.TOTAL_POWER.getKey());

      // Sorting happens after all adds, so the insertion order above has no effect on the result.
      Collections.sort(statList);
      return statList;
   }

   /**
    * Sorted the same way, for example "BRAM", "BUFG", "DSP", "FF", "GT", "I/O".
    */
   public static ArrayList<String> getUtilizationStats() {
      ArrayList<String> statList = new ArrayList<String>();
      statList.add(Statistics.LUT.getKey());
      statList.add(Statistics.LUTRAM.getKey());
      statList.add(Statistics.FF.getKey());
      statList.add(Statistics.BRAM.getKey());
      statList.add(Statistics.URAM.getKey());
      statList.add(Statistics.DSP.getKey());
      statList.add(Statistics.IO.getKey());
      statList.add(Statistics.GT.getKey());
      statList.add(Statistics.BUFG.getKey());
      statList.add(Statistics.MMCM.getKey());
      statList.add(Statistics.PLL.getKey());
      statList.add(Statistics.PCIE.getKey());

      Collections.sort(statList);
      return statList;
   }

   /**
    * Sorted result is "Critical Warning", "Error", "Info", "Warning"; DRC and METHODOLOGY gadgets
    * both use it.
    */
   public static ArrayList<String> getDRC_MethodologyStats() {
      ArrayList<String> statList = new ArrayList<String>();
      statList.add(Statistics.ERROR.getKey());
      statList.add(Statistics.WARNING.getKey());
      statList.add(Statistics.INFO.getKey());
      statList.add(Statistics.CRITICAL_WARNING.getKey());
      
      Collections.sort(statList);
      return statList;
   }

   /**
    * Run kinds, pairing a display name with the value stored under the shared "run.type" key.
    */
   public static enum RunType {
      IMPL("Implementation", "implementation"),
      SYNTH("Synthesis", "synthesis");

      private String m_name;
      private String m_specValue;

      RunType(String name, String specValue) {
         m_name = name;
         m_specValue = specValue;
      }

      public String getName() {
         return m_name;
      }

      public static List<String> getValues() {
         List<String> values = new ArrayList<String>();

         for (RunType type : RunType.values())
            values.add(type.getName());

         return values;
      }

      /**
       * Case-insensitive display-name match; a miss or null gives IMPL.
       */
      public static RunType getRunType(String name) {
         for (RunType type : RunType.values())
            if (type.getName().equalsIgnoreCase(name))
               return type;

         return IMPL;
      }

      /**
       * One key for all constants, while getSpecValue supplies the per-constant value, such as
       * "synthesis".
       */
      public static String getSpecName() {
         return "run.type";
      }

      public String getSpecValue() {
         return m_specValue;
      }
   }

   /**
    * Display modes with the same name and spec pattern as RunType under the key "view.type".
    */
   public static enum ViewType {
      GRAPH("Graph", "graph"),
      TABLE("Table", "table");

      private String m_name;
      private String m_specValue;

      ViewType(String name, String specName) {
         m_name = name;
         m_specValue = specName;
      }

      public String getName() {
         return m_name;
      }

      public static List<String> getValues() {
         List<String> values = new ArrayList<String>();

         for (ViewType type : ViewType.values())
            values.add(type.getName());

         return values;
      }

      /**
       * Case-insensitive display-name match; a miss or null gives GRAPH.
       */
      public static ViewType getViewType(String name) {
         for (ViewType type : ViewType.values())
            if (type.getName().equalsIgnoreCase(name))
               return type;

         return GRAPH;
      }

      public String getSpecValue() {
         return m_specValue;
      }

      public static String getSpecName() {
         return "view.type";
      }

      public String toString() {
         return m_name;
      }
   }

   /**
    * Flow steps, each with a display name, a spec value, a report spec name and a report display
    * name; ALL_STEPS has empty report names.
    */
   public static enum RunStep {
      ALL_STEPS("All Stages", "all_stages", "", ""),
      SYNTH_DESIGN("Synth Design", "synth_design", "synth_design", "Synth Design"),
      DESIGN_INITIALIZATION("Design Initialization", "init_design", "init_design", "Design Inilization"),
      OPT_DESIGN("Opt Design", "opt_design", "opt_design", "Opt Design"),
      PLACE_DESIGN("Place Design", "place_design", "place_design", "Place Design"),
      PHYS_OPT_DESIGN("Post-Place Phys Opt Design", "phys_opt_design", "phys_opt_design", "Phys Opt Design"),
      POST_ROUTE_PHYS_OPT_DESIGN("Post-Route Phys Opt Design", "post_route_phys_opt_design", "phys_opt_design (Post-Route)", "Post-Route Phys Opt Design"),
      ROUTE_DESIGN("Route Design", "route_design", "route_design", "Route Design");

      private String m_name;
      private String m_specValue;
      private String m_reportSpecName;
      private String m_reportSpecPreetyName;

      RunStep(String name, String specValue, String reportSpecName, String reportSpecPreetyName) {
         m_name = name;
         m_specValue = specValue;
         m_reportSpecName = reportSpecName;
         m_reportSpecPreetyName = reportSpecPreetyName;
      }

      public String getName() {
         return m_name;
      }

      public static List<String> getValues() {
         List<String> values = new ArrayList<String>();

         for (RunStep type : RunStep.values())
            values.add(type.getName());

         return values;
      }
      
      /**
       * Every step except ALL_STEPS, in declaration order.
       */
      public static List<RunStep> getValidValues() {
          List<RunStep> values = new ArrayList<RunStep>();

          for (RunStep type : RunStep.values())
             values.add(type);

          values.remove(RunStep.ALL_STEPS);
          return values;
       }
      
      /**
       * Matches either the report spec name or the display name exactly and returns the fourth
       * constructor string. For example, "phys_opt_design (Post-Route)" gives "Post-Route Phys Opt
       * Design" and "Post-Place Phys Opt Design" gives "Phys Opt Design". ALL_STEPS is skipped, so
       * its empty names never match; any other input comes back unchanged.
       */
      public static String getPrettyName(String stepName) {
    	  for (RunStep type : getValidValues()) {
    		  if (type.getReportSpecName().equals(stepName) || type.getName().equals(stepName)) {
    			  return type.m_reportSpecPreetyName;
    		  }
    	  }
    	  return stepName;
      }

      /**
       * The loop body is the whole if/else, choosing spec-value or display-name comparison. Both
       * comparisons are exact and case-sensitive, and a miss returns ALL_STEPS.
       */
      public static RunStep getRunStep(String value, boolean isSpecValue) {
         for (RunStep step : RunStep.values())
            if (isSpecValue) {
               if (step.getSpecValue().equals(value))
            	   return step;
   			} else {
		         if (step.getName().equals(value))
		           return step;
            }
         return RunStep.ALL_STEPS;
      }

      public static String getSpecName() {
         return "run.step";
      }

      public String getSpecValue() {
         return m_specValue;
      }
      
      public String getReportSpecName() {
          return m_reportSpecName;
       }

      public String toString() {
         return m_name;
      }
   }

   /**
    * key goes straight to the Dashboard constructor alongside TITLE.
    */
   public ProjectDashboard(String key) {
      super(key, TITLE, 2);
   }

   @Override
   protected void initDashboard() {
      // The base setup runs first; the 5-pixel border is then replaced by 6/8 insets and the
      // gadget background under the upgraded look.
      super.initDashboard();

      setBorder(SwingUtils.createEmptyBorder(5, 5, 5,  5));
      if (HSystem.upgradeLookAndFeel()) {
	      setBorder(SwingUtils.createEmptyBorder(6, 8, 6, 8));
	      setBackground(BaseGadgetPane.getDefaultGadgetBackground());
      }
      setColumnResizable(true);
   }
   
   @Override
   public void updateUI() {
	   // Reapplies the upgraded background and border after the base update, so these are the
	   // values left in place; under the classic look nothing is changed here.
	   super.updateUI();
       if (HSystem.upgradeLookAndFeel()) {
           setBackground(BaseGadgetPane.getDefaultGadgetBackground());
           setBorder(SwingUtils.createEmptyBorder(6, 8, 6, 8));
       }
   }
   
   /**
    * Wraps index modulo the active palette length, so 25 selects classic entry 4 or upgraded entry
    * 25; index must be non-negative, because a negative remainder is not a valid array index.
    */
   public static Color getColor(int index) {
      return HSystem.upgradeLookAndFeel() ? ms_upgradedUniqueColors[index % ms_upgradedUniqueColors.length] :
                                             ms_uniqueColors[index % ms_uniqueColors.length];
   }

   /**
    * The counter advances before the palette is indexed, so colors repeat after 21 calls under the
    * classic look or 27 under the upgraded one.
    */
   public static Color getUniqueColor() {
      return HSystem.upgradeLookAndFeel() ? ms_upgradedUniqueColors[m_index++ % ms_upgradedUniqueColors.length] :
                                             ms_uniqueColors[m_index++ % ms_uniqueColors.length];
   }

   /**
    * Dispatches to the matching sorted list builder; DRC and METHODOLOGY share one list, and a
    * type matching no branch returns the empty list created first.
    */
   public static List<String> getStatistics(GadgetType gadgetType) {
      List<String> statistics = new ArrayList<String>();

      if (gadgetType.equals(GadgetType.TIMING))
         statistics = getTimingStats();
      else if (gadgetType.equals(GadgetType.UTILIZATION))
         statistics = getUtilizationStats();
      else if (gadgetType.equals(GadgetType.POWER))
         statistics = getPowerStats();
      else if (gadgetType.equals(GadgetType.DRC) || gadgetType.equals(GadgetType.METHODOLOGY))
         statistics = getDRC_MethodologyStats();

      return statistics;
   }
   
   /**
    * Taken from GadgetPane on each call, so it tracks whatever that method currently returns.
    */
   public static Color getBackgroundColor() {
      return GadgetPane.getDefaultGadgetBackground();
   }
   
   /**
    * Fixed white, independent of the look and feel.
    */
   public static Color getForegroundColor() {
      return Color.WHITE;
   }
}

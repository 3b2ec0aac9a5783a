/*
 * Static helpers used around report views: they answer questions about a Selectable that may be an
 * ExpReport or an ExpReportConfig, find run steps by flow step id, build report names and Tcl
 * query strings, and turn spec names into display text. Each type-dispatching helper checks
 * ExpReport before ExpReportConfig and falls back to null, "" or false for anything else.
 * copyStrategy moves a run's non-static report configs into a strategy as specs, then copies
 * option values across attribute by attribute.
 */
package ui.data.experiment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JLabel;

import ui.data.Selectable;
import ui.data.common.Attr;
import ui.data.common.AttrSpec;
import ui.data.common.EnumRange;
import ui.data.common.OptGroup;
import ui.data.common.ParamMgr;
import ui.data.common.collection.StringIter;
import ui.dlg.experiment.legacy.OldCreateRunReportDialog;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.views.ProjectTab;

/**
 * A collection of common functions
 */
public class ExpReportUtils {
   public static final String MORE_OPTIONS = "OPTIONS.MORE_OPTIONS";
   public static final String OF_OBJECTS_OPTION = "OPTIONS.OF_OBJECTS";
   /**
    * Together with END_QUOTE, forms the prefix of the command built by getReportConfigTclCmd.
    */
   public static final String GET_REPORT = "get_report_config -of_objects [get_runs ";
   public static final String END_QUOTE = "] ";
   /**
    * Leading word dropped by getSpecDisplayName, compared without regard to case.
    */
   private final static String REPORT = "report";
   
   // get run
   public static ExpRun getRun(Selectable report) {
      if (report instanceof ExpReport) {
        return ((ExpReport)report).getRun();
      } else if(report instanceof ExpReportConfig) {
         return ((ExpReportConfig)report).getRun();
      }                       
      return null;
   }
   
   // get file
   public static File getFile(Selectable report)
   {
      if(report instanceof ExpReport)
      {
         return ((ExpReport)report).getFile();
      }
      else
      if(report instanceof ExpReportConfig)
      {
          return ((ExpReportConfig)report).getFile();
      }
      return null;
   }
   public static String getReportFullPath(Selectable report)
   {
      if(report instanceof ExpReport)
      {
         return ((ExpReport)report).getFullPath();
      }
      else
      if(report instanceof ExpReportConfig)
      {
          return ((ExpReportConfig)report).getReportFullPath();
      }
      return "";
   }
   
   /**
    * Editing is refused while a long task runs, and otherwise allowed only for report configs that
    * are not static; an ExpReport never qualifies.
    */
   public static boolean canEditReportOption(Selectable report)
   {
      if(HSystem.isLongTaskRunning()) {
         return false;
      }
      else if(report instanceof ExpReportConfig)
      {
        ExpReportConfig rptConfig = (ExpReportConfig)report;
        return !rptConfig.isStaticReport();
      }
      return false;
   }
   /**
    * A config can be opened once it has a file, whether or not it is current; isReportAvailable
    * instead asks whether the config is generated or stale.
    */
   public static boolean canOpenReport(Selectable report)
   {
      if(report instanceof ExpReport)
      {
         return ((ExpReport)report).isAvailable();
      }
      else
      if(report instanceof ExpReportConfig)
      {
         ExpReportConfig rptCfg = (ExpReportConfig)report;
         File fRpt = rptCfg.getFile();
         return (fRpt!=null);
      }
      return false;
   }
   public static boolean isReportAvailable(Selectable report)
   {
      if(report instanceof ExpReport)
      {
         return ((ExpReport)report).isAvailable();
      }
      else
      if(report instanceof ExpReportConfig)
      {
         ExpReportConfig rptCfg = (ExpReportConfig)report;
         return rptCfg.isGeneratedOrStale();
      }
      return false;
   }
   
   // report option
   public static boolean isMoreOptions(String optName) {
      if (Strings.isValid(optName)) 
         return optName.equalsIgnoreCase(MORE_OPTIONS);
      return false;
   }
   
   public static boolean isOfObjectOption(String optName) {
      if (Strings.isValid(optName))
         return optName.equalsIgnoreCase(OF_OBJECTS_OPTION);
      return false;
   }

   
   // report generation
   public static boolean isRunStepEnabled(ExpReportConfig reportConfig) {
      if (reportConfig == null)
         return false;
      ExpRun run = reportConfig.getRun();
      String stepId = reportConfig.getAssociatedFlowStepId();
      return isRunStepEnabled(run, stepId);
   }
   
   /**
    * Uses the first run step whose flow step FS id equals stepId; gives false when the run has no
    * such step, so a missing step reads the same as a disabled one.
    */
   public static boolean isRunStepEnabled(ExpRun run, String stepId) {
      if (run == null || !Strings.isValid(stepId))
         return false;

      ExpRunStep step;
      ExpRunStepIter stepIter = run.createRunStepIter();

      while (stepIter.hasNext()) {
         step = stepIter.next();
         if (step.getFlowStep().getFSId().equals(stepId))
            return step.isEnabled();
      }

      return false;
   }

   /**
    * Same search as isRunStepEnabled, returning the matched step itself, or null when none
    * matches.
    */
   public static ExpRunStep getRunStep(ExpRun run, String stepId) {
      if (run == null || !Strings.isValid(stepId))
         return null;

      ExpRunStep runStep;
      ExpRunStepIter stepIter = run.createRunStepIter();

      while (stepIter.hasNext()) {
         runStep = stepIter.next();
         if (runStep.getFlowStep().getFSId().equals(stepId))
            return runStep;
      }

      return null;
   }
   
   public static boolean isReportGenerationRequired(Selectable report, boolean checkStepAvailability) {
      if (report instanceof ExpReportConfig) 
         return ((ExpReportConfig)report).isGenerationRequired();
      return false;
   }
   
   /**
    * For run "impl_1" and name "r1" the result is "get_report_config -of_objects [get_runs impl_1]
    * {r1}"; the braces keep the name as one Tcl word. A null run or invalid name gives the empty
    * string.
    */
   public static String getReportConfigTclCmd(ExpRun run, String rptName) {
      String s = "";
      
      if (run == null || !Strings.isValid(rptName))
         return s;
      
      s+= GET_REPORT;
      s+= run.getName(); 
      s+= END_QUOTE;
      s+= "{";
      s+= rptName;
      s+= "}";   
      
      return s;
   }
   
   /**
    * The name comes from xperimenti.createReportName with the run handle, step id and spec name;
    * null when any input is missing or invalid.
    */
   public static String getDefaultReadOnlyReportName(ExpRun run, String stepId, ExpReportSpec spec) {
      String reportName = null;
      
      if (run == null || !Strings.isValid(stepId) || spec == null)
         return reportName;
      
      String specName = spec.getSpecName();
      
      reportName = xperimenti.createReportName(run.getCPtr(), stepId, specName);
      
      return reportName;
   }

   public static String getSpecDisplayName(String displayName) {
      
      if (!Strings.isValid(displayName))
         return displayName;
      
      // Delimiters are returned as tokens, so spaces pass through the loop and are kept in the
      // output, and the token count includes them.
      StringTokenizer st = new StringTokenizer(displayName, " ", true);
      int numTokens = st.countTokens();
      
      boolean bFirst = true;
      StringBuilder sb = new StringBuilder();
      while (st.hasMoreTokens()) {
         String token = st.nextToken();
         if (bFirst) {
            bFirst = false;
            // The leading word is dropped only if more tokens follow, so a name that is just
            // "report" stays. For "report drc io" the tokens are "report", " ", "drc", " ", "io",
            // giving " DRC IO" with the space that followed the dropped word.
            if (numTokens > 1 && token.compareToIgnoreCase(ExpReportUtils.REPORT) == 0)
               continue;
         }
         // Known acronyms are fully uppercased; any other token gets only its first character
         // uppercased, which leaves a space token unchanged.
         if (token.equalsIgnoreCase("drc"))
            token = "DRC";
         else if (token.equalsIgnoreCase("cdc"))
            token = "CDC";
         else if (token.equalsIgnoreCase("io"))
            token = "IO";
         else 
            token = String.format("%s%s", Character.toUpperCase(token.charAt(0)), token.substring(1));
         
         sb.append(token);
      }
      
      return sb.toString();
   }
   
   public static String getSpecPrettyName(String specName) {
      if (!Strings.isValid(specName))
         return specName;
      
      // Underscores become spaces first, so "report_drc" tokenizes as "report", " ", "drc" and
      // yields "Report DRC (report_drc)".
      String words = Strings.replaceChar(specName, '_', ' ');
      
      StringTokenizer st = new StringTokenizer(words, " ", true);
      
      StringBuilder sb = new StringBuilder();
      while (st.hasMoreTokens()) {
         String token = st.nextToken();
         if (token.equalsIgnoreCase("drc"))
            token = "DRC";
         else if (token.equalsIgnoreCase("cdc"))
            token = "CDC";
         else if (token.equalsIgnoreCase("io"))
            token = "IO";
         else 
            token = String.format("%s%s", Character.toUpperCase(token.charAt(0)), token.substring(1));
         
         sb.append(token);
      }
      
      String prettyName = sb.toString();
      
      return String.format("%s (%s)", prettyName, specName);
   }
   
   /**
    * Returns displayName unchanged when either argument is invalid, even if only specName is.
    */
   public static String getSpecPrettyName(String specName, String displayName) {
      if (!Strings.isValid(specName) || !Strings.isValid(displayName))
         return displayName;
      
      return String.format("%s (%s)", displayName, specName);
   }
   
   /**
    * Splits the text at the first '(' so the bracketed tail shows gray through HTML: "Timing
    * (impl_1)" becomes plain "Timing " then gray "(impl_1)". The label is left as is when '(' is
    * missing or first, or when the first ')' does not come after it.
    */
   public static JLabel makeLabelDualColors(JLabel label) {
      
      String sText = label.getText();
      
      int idx0 = sText.indexOf('(');
      int idx1 = sText.indexOf(')');
      
      if (idx0 <=  0 || idx1 <= 0 || idx1 <= idx0)
         return label;
      
      String s0 = sText.substring(0, idx0);
      
      String s1 = sText.substring(idx0);
      
      label.setText(String.format("<html>%s<font color=gray>%s</font></html>", s0, s1));
      
      return label;
   }
   
   /**
    * Counts specs over every flow step of a report strategy by draining both iterators; any other
    * Strategy counts as zero.
    */
   public static int reportCount(Strategy strategy) {
      
      if (strategy instanceof ExpReportStrategy) {
         int count = 0;
         ExpReportStrategy rptStrat = (ExpReportStrategy)strategy;
         StringIter flowStepIter = rptStrat.createFlowStepIter();
         while (flowStepIter.hasNext()) {
            ExpReportSpecIter reportSpecIter = rptStrat.createReportSpecIter(flowStepIter.next());
            while (reportSpecIter.hasNext()) {
               reportSpecIter.next();
               count ++;
            }
         }  
         
         return count;  
      }
      
      return 0;
   }
   
   /**
    * Step ids come from the default strategy of the same flow, not from rptStrat itself, and are
    * resolved against that flow; invalid ids and ids the flow cannot resolve are skipped, and the
    * default strategy's order is kept.
    */
   public static ArrayList<ExpFlowStep> getDefaultFlowSteps(ExpReportStrategy rptStrat) {
      ExpFlow flow = rptStrat.getFlow();
      ExpReportStrategy defaultReportStrategy = ExpMgr.sharedInstance().getDefaultReportStrategy(flow);
      StringIter flowStepIter = defaultReportStrategy.createFlowStepIter();
      
      ArrayList<ExpFlowStep> allFlowSteps = new ArrayList<>();
      while(flowStepIter.hasNext()) {
         String stepFSId = flowStepIter.next();
         if(!Strings.isValid(stepFSId))
            continue;

         ExpFlowStep flowStep = flow.getFlowStepForFSId(stepFSId);

         if (flowStep != null) {
            allFlowSteps.add(flowStep);
         }
      }
      
      return allFlowSteps;
   }
   
   /**
    * True when both strategies agree on isSynthesis; failing that, when both agree on
    * isImplementation. A null strategy gives false.
    */
   public static boolean sameRunFlowType(ExpReportStrategy selectedStrategy, ExpReportStrategy m_strategy) {
      if (selectedStrategy == null || m_strategy == null)
         return false;
      
      if (m_strategy.isSynthesis() ==  selectedStrategy.isSynthesis())
         return true;
      
      if (m_strategy.isImplementation() ==  selectedStrategy.isImplementation())
         return true;
      
      return false;
   }

    public static void copyStrategy(ExpRun run, ExpReportStrategy strat) {
    	if (run == null || strat == null)
    		return;
    	
    	// Static configs are skipped; for each other config the spec is fetched by name from the
    	// shared ExpReportSpecMgr and added to strat under the config's flow step id.
    	Collection<ExpReportConfig> rConfigs = run.getReportConfigs();
   	
    	for (ExpReportConfig r : rConfigs) {
    		if (r.isStaticReport())
    			continue;
    		String specName = r.getSpecName();
    		ExpReportSpec reportSpec = ExpReportSpecMgr.sharedInstance().getReportSpec(specName);
	        // With pretty report names on, the shared spec takes the config's display name before
	        // being added.
	        if(ParamMgr.isPrettyReportNameEnabled())
	        {
	           reportSpec.setDisplayName(r.getDisplayName(), false);
	        }
    		// addSpec can return null, in which case the config is skipped.
    		ExpReportSpec spec = strat.addSpec(r.getAssociatedFlowStepId(), reportSpec);
    		if (spec == null)
    			continue;
    		OptGroup optGroup = spec.getOptGroup(false);
    		OptGroup options = r.getOptions();
    		if (optGroup == null || options == null)
    			continue;
    		List<AttrSpec> attrSpecs = options.getAttrSpecs();
    		
    		if (attrSpecs == null || attrSpecs.isEmpty())
    			continue;
    		
    		// Attributes are paired by position: the n-th spec of the added spec's option group is
    		// matched with the n-th of the config's options, so the two lists must line up, and
    		// the config's list must be at least as long or get throws.
    		int idx = 0;
       	 for(AttrSpec s : optGroup.getAttrSpecs()) {
       		 AttrSpec as = attrSpecs.get(idx++);
       		 // Pairs hidden by skipShow on either side, invisible in the group, of string-list
       		 // type, or differing in type keep the group's value.
       		 if(r.skipShow(s) || r.skipShow(as)) {
       			 continue;
       		 }
    		 if(!s.isVisible()){
    			 continue;	 
    		 }
    		 int type = s.getAttrType();
    		 
    		 if(type == Attr.STRING_LIST) {
    			 continue;
    		 }
    		 if (type != as.getAttrType())
    			 continue;
    		 // Each supported type writes the config's value into the group only when it differs,
    		 // going through the setters below.
    		 if(type == Attr.BOOLEAN)   {
   				boolean b = options.getBoolVal(as);
   				if (b != optGroup.getBoolVal(s)) {
   					setBoolVal(optGroup, s, b);
   				}
   			}
    		else if(type == Attr.FILE)	{
    			
    			String fn = options.getFileVal(as);
    			// A null file value is treated as empty text so the comparison and write still
    			// happen.
    			if (fn == null)
    				fn = "";
   				if (!fn.equals(optGroup.getFileVal(s))) {
   					setFileVal(optGroup, s, fn);
   				}
   			}
    		else if(type == Attr.STRING) {
   				String sVal = options.getStringVal(as);
   				if (!sVal.equals(optGroup.getStringVal(s))) {
   					setStringVal(optGroup, s, sVal);
   				}
   			}
    		else if(type == Attr.ENUM) {
   				EnumRange er = optGroup.getEnumVal(s), er2 = options.getEnumVal(as);
   				// Enum values are compared by range id and copied by value string; a null on
   				// either side leaves the group unchanged.
   				if (er != null && er2 != null && er.getId() != er2.getId()) {
   					setEnumVal(optGroup, s, er2.getVal());
   				}
   			}
    		else if(type == Attr.INTEGER) {
   				int iVal = options.getIntVal(as);
   				if (iVal != optGroup.getIntVal(s)) {
   					setIntVal(optGroup, s, iVal);
   				}
   			}
    		else if(type == Attr.DOUBLE) {
   				double dVal = options.getDoubleVal(as);
   				if (dVal != optGroup.getDoubleVal(s)) {
   					setDoubleVal(optGroup, s, dVal);
   				}
   			}
       	 }
    	} 
    }
    
   /**
    * Shows the legacy dialog only when pretty report names are off; returns false only when that
    * dialog offers no enabled step, and true otherwise, including when no dialog was shown.
    */
   public static boolean createOldRunReportDialog(ProjectTab projTab, ArrayList<ExpRun> allRuns, ExpRun run, Selectable selectedReport, ExpRunStep step) {

      if(!ParamMgr.isPrettyReportNameEnabled())
      {        
         OldCreateRunReportDialog reportDialog;
         // A null run list selects the constructor that takes no list.
         if (allRuns != null) 
            reportDialog = new OldCreateRunReportDialog(projTab, allRuns, run, selectedReport);
         else 
            reportDialog = new OldCreateRunReportDialog(projTab, run, selectedReport);
   
         if (!reportDialog.hasStepItem()) // no enabled step item available for selection
            return false;
         
         reportDialog.setSelectedStep(step);
         reportDialog.showDialog();
      }
      
      return true;
   }
    
    
    /**
     * Setters through which copyStrategy routes every write; being protected, they are reachable
     * from this package and from subclasses.
     */
    protected static void setBoolVal(OptGroup opt, AttrSpec spec, boolean boolVal) {
    	opt.setBoolVal(spec, boolVal);
    }
    protected static void setIntVal(OptGroup opt, AttrSpec spec, int intVal) {
    	opt.setIntVal(spec, intVal);
    }
    protected static void setDoubleVal(OptGroup opt, AttrSpec spec, double dval) {
    	opt.setDoubleVal(spec, dval);
    }
    protected static void setEnumVal(OptGroup opt, AttrSpec spec, String enumVal) {
    	opt.setEnumVal(spec, enumVal);
    }
    protected static void setStringVal(OptGroup opt, AttrSpec spec, String stringVal) {
    	opt.setStringVal(spec, stringVal);
    }
    protected static void setFileVal(OptGroup opt, AttrSpec spec, String fileVal) {
    	opt.setFileVal(spec, fileVal);
    }
}

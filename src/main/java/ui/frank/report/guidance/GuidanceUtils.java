/*
 * Static helpers for the guidance report. They choose a node adapter for a tree element, describe
 * the table columns, decide which columns have data, open the report a reference points to, and
 * find thresholds and the user thresholds file. Adapters are built once into a fixed ordered list,
 * and the first one whose supports accepts an element handles it; rows and runtime entries all go
 * through getAdapter. Threshold lookups read, and may add, entries in the GuidanceResults held by
 * the wrapper.
 */
package ui.frank.report.guidance;

import com.xilinx.frank.frameworks.Report;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ui.data.Selectable;
import ui.dispatch.pb.Guidance;
import ui.frank.model.guidance.GuidanceRule;
import ui.frank.model.guidance.GuidanceThreshold;
import ui.frank.report.helper.FrankReport;
import ui.frank.target.SummaryFile;

public class GuidanceUtils
{
    /**
     * Built once when the class loads; the order set by getNodeAdapters decides which adapter wins
     * when more than one accepts an element.
     */
    private static List<GuidanceNodeAdapter>  ms_adapters = getNodeAdapters();
        
    public static void navigateToOtherReport( FrankReport fromReport, Guidance.Reference ref )
    {
        // Only references of type REPORT can be followed; a missing summary file, an unknown
        // report type or no matching report below also makes this return without doing anything.
        if ( !ref.getType().equals( Guidance.Reference.RefType.REPORT ) )
        {
            return;
        }

        SummaryFile summaryFile = fromReport.getSummaryFile();
        if ( summaryFile == null )
        {
            return;
        }
        
        Report.ReportType reportType = GuidanceHelper.getReportType( ref );                                        
        if ( reportType == null || reportType.equals( Report.ReportType.RT_UNKNOWN ) )
        {
            return;
        }
            
        // find the report
        FrankReport toReport = null;
        // Takes the first report in the summary file whose type matches; entries whose Report is
        // null are skipped.
        for ( FrankReport frankReport : summaryFile.getReports() )
        {
            Report report = frankReport.getReport();
            if ( report != null && report.getReportType().equals( reportType ) )
            {
                toReport = frankReport;
                break;
            }
        }
        
        if ( toReport == null )
        {
            return;
        }
        
        // The new-group flag is set only when the report has no view yet, so a report already
        // shown is opened with the flag cleared.
        toReport.setOpenInNewGroup( !toReport.hasView() );   
        toReport.open();        
    }
    
    /////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //  TableColumnEnum
    //
    //  enum for guidance table "tree table"
    //
    /////////////////////////////////////////////////////////////////////////////////////////////////////
    
    public enum TableColumnEnum
    {
        /**
         * getColumn maps an index to the constant at that position, e.g. 1 is THRESHOLD and 7 is
         * CATEGORIES, so reordering these constants changes what each column index shows.
         */
        NAME( "Name", "Name of rule check, category, violation or met rule" ),
        THRESHOLD( "Threshold", "Threshold value" ),
        ACTUAL( "Actual", "Actual value" ),
        DETAILS( "Details", "Details of violation or met rule" ),
        RESOLUTION( "Resolution", "Resolution of issue" ),
        IMPACT( "Impact", "Impact of violation or met rule" ),
        RULE_SPEC( "Rule", "Name of rule check" ),
        CATEGORIES( "Categories", "Categories associated with rule check" );
        
        private String m_title;
        private String m_description;
        
        private TableColumnEnum( String title, String description )
        {
            m_title = title;
            m_description = description;
        }
        
        public String getTitle()
        {
            return m_title;
        }
        
        public String getDescription()
        {
            return m_description;
        }

        public static TableColumnEnum getColumn( int index )
        {
            // Any index out of range, e.g. -1 or 8, falls back to NAME instead of throwing.
            if ( index < 0 || index >= values().length )
            {
                return NAME;
            }
            
            return values()[ index ];
        }
    }

    public static boolean isWaived( Selectable selectable )
    {
        // Anything that is not a guidance wrapper, including null, counts as not waived.
        return selectable instanceof GuidanceObjectWrapper ? ((GuidanceObjectWrapper)selectable).isWaived() : false;
    }

    public static boolean isFolder( Selectable selectable )
    {
        // Rule spec and category wrappers are the folder nodes that hold children in the grouped
        // tree.
        return ( selectable instanceof GuidanceRuleSpecWrapper || selectable instanceof GuidanceCategoryWrapper);
    }
    
    /////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //  getNodeAdapters
    //
    //  create adapters with proper ordering
    //
    /////////////////////////////////////////////////////////////////////////////////////////////////////
    
    private static ArrayList<GuidanceNodeAdapter> getNodeAdapters()
    {
        // getAdapter returns the first match, so an element accepted by more than one of these
        // goes to the one added earlier.
        ArrayList<GuidanceNodeAdapter> adapters = new ArrayList<GuidanceNodeAdapter>();
        adapters.add( new GuidanceSessionResultAdapter() );
        adapters.add( new GuidanceCategoryAdapter() );
        adapters.add( new GuidanceRuleSpecAdapter() );
        adapters.add( new GuidanceViolationAdapter() );        
        adapters.add( new GuidanceMetAdapter() );
        return adapters;
    }
    
    public static GuidanceNodeAdapter getAdapter( Object element )
    {
        for ( GuidanceNodeAdapter adapter : ms_adapters )
        {
            if ( adapter.supports( element ) )
            {
                return adapter;
            }
        }
        
        // null when no adapter accepts the element; GuidanceTreeTableRow checks for this before
        // reading cells or severity.
        return null;
    }
    
    /////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //  hasDataForColumn
    //
    //  Returns true if a column value is set, also return if GuidanceType has category or rule
    //
    /////////////////////////////////////////////////////////////////////////////////////////////////////

    public static boolean hasDataForColumn( TableColumnEnum tableColumnEnum, List<GuidanceResults> resultsList )
    {
        // Name column is always filled
        if ( TableColumnEnum.NAME.equals( tableColumnEnum ) )
        {
            return true;
        }
        
        // Every flag is computed over all results, whatever column was requested; an empty list
        // leaves them all false, so every column except NAME reports no data.
        boolean hasRuleSpec = false;
        boolean hasCategories = false;
        boolean hasResolution = false;
        boolean hasExpects = false;
        boolean hasActual = false;
        boolean hasDetails = false;
        boolean hasImpact = false;
        for ( GuidanceResults results : resultsList )
        {
            // Rule specs feed only the rule, threshold, category and impact flags; actual values
            // and details come from violations and affirmations.
            for ( Guidance.RuleSpec ruleSpec : results.getRuleSpecs( true ) )
            {
                hasRuleSpec = true;
                // A threshold counts when either the expects text is non-empty or a threshold
                // value is set.
                if ( !ruleSpec.getExpects().isEmpty() || ruleSpec.hasThresholdValue() )
                {
                    hasExpects = true;
                }
                
                if ( ruleSpec.getCategoriesCount() > 0 )
                {
                    hasCategories = true;
                }
                
                if ( ruleSpec.getImpact() != Guidance.Violation.Impact.IMPACT_UNKNOWN )
                {
                    hasImpact = true;
                }         
            }
            
            for ( Guidance.Violation violation : results.getViolations( true ) )
            {
                if ( violation.getCategoriesCount() > 0 )
                {
                    hasCategories = true;
                }
                
                if ( !violation.getExpects().isEmpty() || violation.hasThresholdValue() )
                {
                    hasExpects = true;
                }
                
                if ( violation.hasActualValue() )
                {
                    hasActual = true;
                }
                
                if ( violation.hasDetails() )
                {
                    hasDetails = true;
                }
                
                if ( violation.hasResolution() )
                {
                    // Resolution is taken only from violations, and impact only from rule specs
                    // and violations.
                    hasResolution = true;
                }
                
                if ( violation.getImpact() != Guidance.Violation.Impact.IMPACT_UNKNOWN )
                {
                    hasImpact = true;
                }         
            }        
            
            // Affirmations add only to the category, threshold, actual and details flags.
            for ( Guidance.Affirmation affirmation : results.getAffirmations( true ) )
            {
                if ( affirmation.getCategoriesCount() > 0 )
                {
                    hasCategories = true;
                }
                
                if ( !affirmation.getExpects().isEmpty() || affirmation.hasThresholdValue() )
                {
                    hasExpects = true;
                }
                
                if ( affirmation.hasActualValue() )
                {
                    hasActual = true;
                }
                
                if ( affirmation.hasDetails() )
                {
                    hasDetails = true;
                }
            }        
        }
        
        switch( tableColumnEnum )
        {
            case THRESHOLD:
            {
                return hasExpects;
            }
            case ACTUAL:
            {
                return hasActual;
            }
            case DETAILS:
            {
                return hasDetails;
            }
            case RESOLUTION:
            {
                return hasResolution;              
            }
            case IMPACT:
            {
                return hasImpact;
            }
            case RULE_SPEC:
            {
                return hasRuleSpec;
            }
            case CATEGORIES:
            {
                return hasCategories;
            }
        }

        return true;
    }
    
    /////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //  getGuidanceRule
    //
    //  Build GuidanceRule object
    //
    /////////////////////////////////////////////////////////////////////////////////////////////////////
    
    public static GuidanceRule getGuidanceRule( GuidanceObjectWrapper wrapper, GuidanceNodeAdapter adapter )
    {
        // The group stays empty when the adapter finds no rule spec for the wrapper.
        String name = adapter.getName( wrapper );
        String group = "";
        Guidance.RuleSpec ruleSpec = adapter.getRuleSpec( wrapper );
        if ( ruleSpec != null )
        {
            group = ruleSpec.getGroup();
        }
        
        return new GuidanceRule( name, group );
    }
    
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //  getUserThresholdsFile
    //
    //  Return the user thresholds file located in the directory of the report's summary file
    //
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    
    public static File getUserThresholdsFile( FrankReport report )
    {
        if ( report == null )
        {
            return null;
        }

        SummaryFile summaryFile = report.getSummaryFile();
        // The thresholds file is looked up in the directory holding the summary file, e.g. a
        // summary at dir/summary gives dir; null when there is no report or no summary file.
        return summaryFile != null ? GuidanceHelper.getUserThresholdsFile( new File( summaryFile.getPath() ).getParent() ) : null;
    }
    
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //  haveThresholds
    //
    //  Does the Guidance Dispatch file have any thresholds.
    //
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////     
    
    public static boolean haveThresholds( GuidanceObjectWrapper wrapper )
    {
        // Answers for the GuidanceResults the wrapper was built with, so wrappers sharing those
        // results get the same answer.
        return wrapper.getGuidanceResults().haveThresholds();
    }
    
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //  getThreshold
    //
    //  Return the Threshold for a Guidance Violation/Affirmation.  If one doesn't exist for the object, then see
    //  if there is a default rule for it.
    //
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////    
    
    public static GuidanceThreshold getThreshold( GuidanceObjectWrapper wrapper, String ruleName )
    {
        // null is returned when neither lookup below finds a threshold; ruleName must not be null.
        GuidanceThreshold guidanceThreshold = null;
        GuidanceNodeAdapter adapter = GuidanceUtils.getAdapter( wrapper );
        GuidanceResults results = wrapper.getGuidanceResults();
        
        // no rule name, look up threshold by the guidance rule
        if ( ruleName.isEmpty() )
        {
            // With no rule name, the key is the text form of the wrapper's GuidanceRule.
            guidanceThreshold = getGuidanceThreshold( wrapper, adapter );
        }
        else
        {
            // get existing threshold            
            guidanceThreshold = results.getGuidanceThreshold( ruleName );
            if ( guidanceThreshold == null )
            {
                // need to see if name of object has weird prefix (stt_core_20_0 > stt_core_0) in default, try to find default rule place holder
                // since it won't match the prefix    
                String objectName = GuidanceHelper.getObjectNameFromRule( ruleName );
                if ( !objectName.isEmpty() )
                {
                    // Every occurrence of the object name in the key is replaced; e.g. if the
                    // object name found is "inst_a", the key "R (inst_a)" becomes "R (default)".
                    String defaultRuleName = ruleName.replace( objectName, "default" );
                    GuidanceThreshold defaultThreshold = results.getGuidanceThreshold( defaultRuleName );

                    if ( defaultThreshold != null )
                    {
                        // A new threshold is built from the default, so the name and current value
                        // set below go on the new object rather than on the default entry.
                        guidanceThreshold = new GuidanceThreshold( defaultThreshold );

                        guidanceThreshold.setName( objectName );    // set to object name
                        String expectedValue = adapter.getExpectedValue( wrapper );
                        if ( expectedValue.contains( " " ) )
                        {
                            expectedValue = expectedValue.substring( expectedValue.indexOf( " " ) + 1 );     // threshold is <= x, so get the x -- threshold may not start with <=
                        }
                        // The current value is this wrapper's own expected value, e.g. "<= 5.0"
                        // gives "5.0"; text without a space is used whole.
                        guidanceThreshold.setCurrentValue( expectedValue );

                        // Stored under the original rule name, so the next lookup for this rule
                        // finds it directly and skips the default search; this changes the shared
                        // results.
                        results.addGuidanceThreshold( ruleName, guidanceThreshold );
                    }
                }
            }
        }
        
        return guidanceThreshold;
    }
    
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //  getGuidanceThreshold
    //
    //  Return the Guidance threshold for a guidance node object.
    //
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////    
    
    public static GuidanceThreshold getGuidanceThreshold( GuidanceObjectWrapper wrapper, GuidanceNodeAdapter adapter )
    {
        // The rule's text form is the threshold key, so a threshold is found only if it was stored
        // under that same text.
        String ruleName = getGuidanceRule( wrapper, adapter ).toString();
        GuidanceResults results = wrapper.getGuidanceResults();        
        return results.getGuidanceThreshold( ruleName );
    } 
}

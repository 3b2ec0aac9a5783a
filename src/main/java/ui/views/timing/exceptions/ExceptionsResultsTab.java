/*
 * Builds the navigable Exceptions timing report. init turns an ExceptionsResults into a tree of
 * sections: an optional info panel, a Summary, one section per exception type under Exceptions,
 * and one per non-clock-group type under Ignored Objects. It creates a display panel for each
 * section, keyed by section name, and hands every panel to the inherited section holder, while the
 * returned root node drives the navigator tree. Summary table links call back into
 * selectSectionByName, so the section names built here must match the names those links compose.
 * The nested holder supplies the report's horizontal toolbar.
 */
package ui.views.timing.exceptions;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JToolBar;

import ui.data.timing.ExceptionsResults;
import ui.data.timing.ExceptionsResults.ExceptionType;
import ui.data.timing.TimingResults;
import ui.frmwork.PACommandNames;
import ui.utils.swing.navigablereport.NavigableReportTab;
import ui.utils.swing.navigablereport.ReportNavigationHolder;
import ui.utils.swing.navigablereport.ReportNavigationTree;
import ui.utils.swing.navigablereport.ReportNavigationTreeNode;
import ui.utils.swing.navigablereport.ReportSectionInfo;
import ui.utils.swing.navigablereport.ReportSectionPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.PAViews;
import ui.views.timing.NavigableTimingReportTab;
import ui.views.timing.NavigableTimingReportsView;
import ui.views.timing.TimingReportNavigationTreeNode;

public class ExceptionsResultsTab extends NavigableTimingReportTab
{
   
   public ExceptionsResultsTab(Object reportData, NavigableTimingReportsView timingView,
                                          boolean isClosable)
   {
      super(reportData,timingView, isClosable); 
   }
   
   protected String getViewType()
   {
      // Identifier that the nested holder passes to addStandardButtons when it builds the toolbar.
      return "_exceptions_view";      
   }
   
   /**
    * Returns null when there is no timing result, when it is not an exceptions result, or when its
    * exceptions data is missing; otherwise returns the root of the navigation tree.
    */
   protected ReportNavigationTreeNode init()
   {
      TimingResults timingResult =  getTimingResult();
      if (timingResult == null ||
            timingResult.getType() != TimingResults.Type.EXCEPTION_RESULTS)
      {
         return null;
      }

      ExceptionsResults exceptionsResults = timingResult.exceptionsResulsts();
      if (exceptionsResults == null)
      {
         return null;
      }
      
      // Keeps the command string of the run that produced these results in the inherited field.
      m_tclCommand = exceptionsResults.getCmdStr();
      
      // The map is created lazily and only ever added to; its keys are section names, so a later
      // panel with an equal name replaces the earlier one.
      if (m_sectionNameToDisplayPanel == null)
      {
         m_sectionNameToDisplayPanel = new HashMap<String, ReportSectionPanel>();
      }
      
      TimingReportNavigationTreeNode rootNode = 
         new TimingReportNavigationTreeNode(
                  new ReportSectionInfo("Root", (Integer)null), true, false, true);
      
      // The info panel is added only when the results carry a header.
      if (exceptionsResults.hasHeader())
      {
         addInfoPanel(rootNode, exceptionsResults);
      }
      
      // Summary node
      TimingReportNavigationTreeNode summaryNode =
         new TimingReportNavigationTreeNode(new ReportSectionInfo("Summary",(Integer)null), false, false, true);
      rootNode.add(summaryNode);
      
      ExceptionsSummaryPanel summaryPanel = 
         new ExceptionsSummaryPanel(getFloorplanTab(), this, exceptionsResults, summaryNode.getSectionName());
      m_sectionNameToDisplayPanel.put(summaryPanel.getSectionName(), summaryPanel);
      
      // Exceptions node
      TimingReportNavigationTreeNode exceptionsNode =
         new TimingReportNavigationTreeNode(
               new ReportSectionInfo("Exceptions",(Integer) null), true);
      
      rootNode.add(exceptionsNode);
      
      List<ExceptionType> exceptionTypes = ExceptionsResults.ExceptionType.getExceptionTypes();
      for (ExceptionType exceptionType : exceptionTypes)
      {
         
         // Clock groups are counted with getClockGroupsNum and every other type with
         // getExceptionNum; the count is stored with the node's section info.
         int count = exceptionType.equals(ExceptionType.CLOCK_GROUPS) ?
               exceptionsResults.getClockGroupsNum() : exceptionsResults.getExceptionNum(exceptionType);
         
         TimingReportNavigationTreeNode typeNode = 
            new TimingReportNavigationTreeNode(new ReportSectionInfo(exceptionType.getName(), Integer.valueOf(count)), true);
         
         exceptionsNode.add(typeNode);
         
         // The false flag selects the exceptions view of this type; the Ignored Objects loop below
         // passes true for the same type.
         ExceptionTypeSectionPanel exceptionTypeSectionPanel = 
            new ExceptionTypeSectionPanel(getFloorplanTab(), exceptionsResults, typeNode.getSectionName(), exceptionType, false);
         
         m_sectionNameToDisplayPanel.put(exceptionTypeSectionPanel.getSectionName(), exceptionTypeSectionPanel);
      }

      // Ignored objects node
      TimingReportNavigationTreeNode ignoredObjectsNode =
         new TimingReportNavigationTreeNode(new ReportSectionInfo("Ignored Objects",(Integer)null), true);
      rootNode.add(ignoredObjectsNode);
      
      
      // same for the ignored objects
      for (ExceptionType exceptionType : exceptionTypes)
      {
         // clock groups get no ignored objects section
         if (exceptionType.equals(ExceptionType.CLOCK_GROUPS))
         {
            continue;
         }
         
         // Ignored-object sections are named with the type name plus the suffix "- Ignored", so a
         // type named X gives "X- Ignored". That is the exact name the summary table's Ignored
         // Objects link builds in actionPerformed, so the two must change together.
         TimingReportNavigationTreeNode typeNode = 
            new TimingReportNavigationTreeNode(new ReportSectionInfo(exceptionType.getName() +"- Ignored", exceptionType.getName(),
                  Integer.valueOf(exceptionsResults.getIgnoredObjectNum(exceptionType))), true);
         
         ignoredObjectsNode.add(typeNode);
         
         ExceptionTypeSectionPanel exceptionTypeSectionPanel = 
            new ExceptionTypeSectionPanel(getFloorplanTab(), exceptionsResults, typeNode.getSectionName(), exceptionType, true);
         
         m_sectionNameToDisplayPanel.put(exceptionTypeSectionPanel.getSectionName(), exceptionTypeSectionPanel);
      }

      if (m_sectionNameToDisplayPanel != null)
      {
         // Registers every panel with the section holder; HashMap iteration order is unspecified,
         // so the order of addition need not follow the tree order.
         Iterator<Map.Entry<String, ReportSectionPanel>> entrySetIt = m_sectionNameToDisplayPanel.entrySet().iterator();
         while (entrySetIt.hasNext())
         {
            Map.Entry<String, ReportSectionPanel> entry = entrySetIt.next();
            m_sectionsHolder.addSection(entry.getValue());
         }
      }
      
      return rootNode;
   }
   
   /**
    * Delegates to the navigator tree; the summary table's hyperlink cells call this to jump to a
    * section.
    */
   public void selectSectionByName(String sectionName)
   {
      m_navigatorTree.selectSectionByName(sectionName);
   }
   
   @Override
   protected String getReportType()
   {
      return PACommandNames.REPORT_EXCEPTIONS.getCaption(true);
   }

   @Override
   protected ReportNavigationHolder createReportNavigationHolder(
         ReportNavigationTree reportNavigationTree)
   {
      return new ExceptionsNavigationHolder(this, reportNavigationTree);
   }
   
   @Override
   public void saveReportToFile(String reportFileName)
   {
      getTimingResult().exceptionsResulsts();
   }
   
   /**
    * Navigation holder whose only change from the base class is the toolbar it creates.
    */
   private class ExceptionsNavigationHolder extends ReportNavigationHolder
   {
      public ExceptionsNavigationHolder(NavigableReportTab navigableReportTab, 
            ReportNavigationTree reportNavigationTree)
      {
         super(navigableReportTab, reportNavigationTree);
      }
  
      @Override
      protected HToolBar createToolbar()
      {
         // The toolbar is bound to the timing results view and the base tab, laid out
         // horizontally, and given the standard buttons for this report's view type.
         m_toolBar = 
            new HToolBar(PAViews.TIMING_RESULTS, getNavigableReportTab().getBaseTab());
         m_toolBar.setOrientation(JToolBar.HORIZONTAL);
         addStandardButtons(ExceptionsResultsTab.this.getViewType());
         
         return m_toolBar;
      }
   }
}

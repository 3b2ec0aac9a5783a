package ui.dlg.designAnalysis;

import java.util.Collection;

import ui.dlg.tclfind.TclFindDialog;
import ui.dlg.tclfind.finder.TimingCellFinder;
import ui.dlg.tclfind.finder.filter.FilterCriterion;
import ui.views.ProjectTab;

/**
 * A RDA specific subclass of the TimingCellFinder.
 */
public class RDATimingCellFinder extends TimingCellFinder {
   // Default attribute names for this finder
   private static final String[] ATTR_NAMES = { "NAME", "IS_PRIMITIVE" };

   /**
    * Constructor.
    * @param projTab the ProjectTab for which this finder was created.
    * @param parent the parent dialog.
    */
   public RDATimingCellFinder(ProjectTab projTab, TclFindDialog parent) {
      super(projTab, parent);
   }
   
   @Override
   public String[] getDefaultAttrNames() {
      return ATTR_NAMES;
   }

   @Override
   protected void getFilterCriteria(Collection<FilterCriterion> criteria) {
      // Create the filter criterions from the attributes
      for (String s : getDefaultAttrNames()) {
         FilterCriterion fc = new FilterCriterion(this, s);
         if (m_attrSpecMap.containsKey(s)) {
            criteria.add(fc);
         }
      }
      
      // The index is fixed at 2 to match the two entries in ATTR_NAMES, even when fewer of them
      // were added above.
      m_lastDefaultIdx = 2;
      if (m_attrNames.size() > 0) {
         // User-chosen attribute names are appended after the defaults, with no check for
         // duplicates.
         for (String sName : m_attrNames) {
            criteria.add(new FilterCriterion(this, sName));
         }
      }
   }
}

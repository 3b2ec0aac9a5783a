/*
 * Label that shows a timing path element and lets the base label link to the element's selectable,
 * keeping the element so that both the selectable and the displayed name come from it.
 */
package ui.views.properties.timingpath;

import java.awt.Component;

import ui.data.Selectable;
import ui.data.timing.PathElement;
import ui.dlg.device.view.floorplan.label.SelectableLabel;
import ui.views.ProjectTab;

public class PathElementLabel extends SelectableLabel
{
   private PathElement m_element;

   public PathElementLabel(ProjectTab projTab, Component parent)
   {
      super(projTab, parent);
   }

   @Override
   protected Selectable getSelectable()
   {
      // Null before init is first called.
      if (m_element == null)
      {
         return null;
      }

      return m_element.getSelectable();
   }

   public void init(PathElement elem)
   {
      m_element = elem;
      // The element is stored before the base init, so getSelectable and getSelectableName answer
      // for this element. elem must be non-null.
      super.init(m_element.getSelectable());
   }

   protected String getSelectableName()
   {
      // The display name comes from the path element itself, not from its selectable.
      return m_element.getName();
   }
}

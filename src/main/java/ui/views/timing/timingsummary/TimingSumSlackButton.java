/*
 * A slack button that also carries the names of the report section and parent it belongs to. These
 * are fixed at construction and exposed through getters.
 */
package ui.views.timing.timingsummary;

import java.text.NumberFormat;

import ui.frmwork.resource.HResource;
import ui.views.timing.common.SlackButton;

public class TimingSumSlackButton extends SlackButton {

   private String m_sectionName;
   private String m_parentName;

   public TimingSumSlackButton(HResource resource, NumberFormat numberFormatter, String sectionName,
         String parentName) {
      super(resource, numberFormatter);
      m_sectionName = sectionName;
      m_parentName = parentName;
   }

   public String getParentName() {
      return m_parentName;
   }

   public String getSectionName() {
      return m_sectionName;
   }

}

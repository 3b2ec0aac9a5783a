/*
 * Opens the definition of what is selected instead of where it is instantiated, using the
 * selection's single object and the tab's current netlist. It calls the parent constructor with
 * instantiation mode on, but overrides canRun, canShow and run without calling the parent's
 * versions. canShow applies the annotation check and then defers to canRun, which requires exactly
 * one selected object and line info for the target cellview; run then shows that cellview.
 */
package ui.views.cmdhandler;

import ui.data.Instance;
import ui.data.Netlist;
import ui.data.Selectable;
import ui.data.linefile.RTLLineInfo;
import ui.data.netlist.Cellview;
import ui.views.ProjectTab;

/**
 * Open up the source file of the instance/module definition. For an instance
 * that is the source of its cellview, and for a netlist that is the source
 * of the top module.
 */
public class ShowSourceDefinition extends ShowSource {

   public ShowSourceDefinition(ProjectTab tab) {
      super(tab, true);
   }

   @Override
   protected boolean canRun() {
      // Handle only single select
      if (m_projTab.getSelection().getNumOfObjects() != 1) {
         return false;
      }
      Selectable obj = m_projTab.getSelection().getActiveSelectedObject();
      if ( obj instanceof Instance ) {
         Instance inst = (Instance)obj;
         // Black-box instances are refused before any netlist lookup.
         if (inst.isBlackBox()) {
            return false;
         }
         Netlist n = m_project.getNetlist(inst);
         // The instance's own project netlist must exist and be RTL, and the cellview must have
         // source line info in it.
         return ( n != null && n.isRTL() &&
                  inst.getCellview() != null &&
                  RTLLineInfo.getSrcLineInfo( m_project, n, inst.getCellview()) != null);
      } else if ( obj instanceof Netlist ) {
         // Top Module source
         return (RTLLineInfo.getSrcLineInfo( m_project, m_projTab.getNetlist(), m_projTab.getNetlist().getTopView()) != null);
      }
      return false;
   }

   @Override
   public boolean canShow() {
      // Same annotation rule as the parent, but without its checkpoint test, so checkpoint designs
      // are not hidden here.
      if (m_projTab.getDesign() != null) {
         if (!m_projTab.getDesign().isDummy() &&
             !m_projTab.getDesign().hasSrcLineAnnotations()) {
            return false;
         }
      }

      Selectable obj = m_projTab.getSelection().getActiveSelectedObject();
      if ( ( obj instanceof Instance ) ||
           ( obj instanceof Netlist ) ) {
         return canRun();
      }
      return false;
   }

   @Override
   protected void run() {
      Selectable obj = m_projTab.getSelection().getActiveSelectedObject();
      Cellview cell = null;

      if ( obj instanceof Instance ) {
         Instance inst = (Instance)obj;
         cell = inst.getCellview();
      } else if ( obj instanceof Netlist ) {
         // Top Module source
         cell = ((Netlist)obj).getTopView();
      }

      if (cell != null) {
         // The tab's current netlist is always passed, even for an instance whose line info canRun
         // checked against the instance's own project netlist.
         m_projTab.getWorkspace().showSource(m_projTab.getNetlist(),cell);
      }
   }

}

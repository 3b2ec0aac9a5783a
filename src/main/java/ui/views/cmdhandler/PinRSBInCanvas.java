/*
 * Pins or unpins blocks, ports and interfaces in the active system builder diagram, either for the
 * current selection or for the whole top design. canRun checks whether the command would change
 * anything. In whole-diagram mode it asks the parent hierarchical block whether everything is
 * already pinned (for pin) or anything is pinned (for unpin). In selection mode it looks for one
 * pinnable object, shown in the view, whose pinned state differs from the target. run makes the
 * same split and calls the emotional-view or default-view setters. It then resyncs the view's
 * pinned objects and repaints.
 */
package ui.views.cmdhandler;

import java.util.ArrayList;
import java.util.Collection;

import ui.data.PASelectableType;
import ui.data.Selectable;
import ui.data.SelectableType;
import ui.data.systembuilder.RSBBase;
import ui.data.systembuilder.RSBBaseInterface;
import ui.data.systembuilder.RSBBasePort;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBHierarchicalBlock;
import ui.data.systembuilder.RSBSystem;
import ui.views.HInternalFrame;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.systembuilder.SystemBuilderView;
import ui.views.systembuilder.SystemTab;

//The purpose is to pin objects in RSB Diagram area. 
//can pin blocks, ports and interfaces here from selection or from whole diagram

public class PinRSBInCanvas extends ProjectCommandHandler {

   private boolean m_isPin;                       // if true then pin else unpin
   private boolean m_isSelectedOnly;              // if true then operates on selected items
   
   public PinRSBInCanvas(ProjectTab tab, boolean isPin, boolean getSelectedOnly) {
      super(tab);
      m_isPin = isPin;
      m_isSelectedOnly = getSelectedOnly;
   }

   protected boolean canRun() {
      HInternalFrame view = m_projTab.getWorkspace().getActiveView();
      if (view instanceof SystemBuilderView) {
         SystemBuilderView sv = (SystemBuilderView)view;
         RSBSystem sys = sv.getSystem();
         // Pin state is read and written on the parent of the top design, and is always queried
         // together with the view's system.
         RSBHierarchicalBlock hierBlk = sv.getTopDesign().getParent();
         SelectableType[] typ = { PASelectableType.RSB_HIERBLOCK,
                                  PASelectableType.RSB_BLOCK, 
                                  PASelectableType.RSB_BLOCK_PORT,  
                                  PASelectableType.RSB_EXTERNAL_PORT, 
                                  PASelectableType.RSB_BLOCK_INTERFACE,
                                  PASelectableType.RSB_EXTERNAL_INTERFACE 
                                };
         
         // In whole-diagram mode the selection is ignored. Pin is enabled unless every object is
         // already pinned. Unpin is enabled if at least one block or one port is pinned.
         if(!m_isSelectedOnly) {
             if(sv.isCustomEmotionalView()) {
                 // The custom-view overloads take the active emotional view name, so pin state is
                 // checked for that view rather than for the default view.
                 return (m_isPin) ? !hierBlk.isAllPinned(sv.getActiveEmotionalView(),sys) : (hierBlk.hasPinnedBlocks(sv.getActiveEmotionalView(),sys) || hierBlk.hasPinnedPorts(sv.getActiveEmotionalView(),sys));
             }
             else { //Default View
                 return (m_isPin) ? !hierBlk.isAllPinned(sys) : (hierBlk.hasPinnedBlocks(sys) || hierBlk.hasPinnedPorts(sys));
             }
         }
         
         Collection<Selectable> col = m_projTab.getSelection().findObjects(typ);
         // Returns true at the first selected item whose state differs from the target. For
         // example, pinning a selection of one pinned and one unpinned block enables the command
         // at the unpinned one.
         for (Selectable sel : col) {
            if (hierBlk.isPinnable(sel)) {
               if (sel instanceof RSBBlock) {
                  boolean isPinned = (sv.isCustomEmotionalView()) ? hierBlk.isPinnedBlock(sv.getActiveEmotionalView(),sv.getSystem(),(RSBBlock) sel) : hierBlk.isPinnedBlock(sv.getSystem(), (RSBBlock) sel);
                  // Items that are not in this view (hasObject false) are skipped, so objects
                  // selected elsewhere cannot enable the command.
                  if (sv.hasObject(sel) && m_isPin != isPinned) return true;
               } else if (sel instanceof RSBBasePort || sel instanceof RSBBaseInterface) {
                  // Ports and interfaces share the port pin check through a cast to RSBBase.
                  boolean isPinned = (sv.isCustomEmotionalView()) ? hierBlk.isPinnedPort(sv.getActiveEmotionalView(), sys, (RSBBase) sel) : hierBlk.isPinnedPort(sys, (RSBBase) sel);
                  if (sv.hasObject(sel) && m_isPin != isPinned) return true;
               }
            }
         }
      }
      return false;
   }

   public String getHandlerName() {
      if (m_isSelectedOnly) return  (m_isPin) ? "PinRSBInCanvas" : "UnpinRSBInCanvas";
      else return  (m_isPin) ? "PinAllRSBInCanvas" : "UnpinAllRSBInCanvas";
   }

   protected void run() {
      // A failed read-only check stops the command before any pin state is touched.
      if (!((SystemTab)m_projTab).checkReadOnly()) return;
      HInternalFrame view = m_projTab.getWorkspace().getActiveView();
      if (view instanceof SystemBuilderView) {
         SystemBuilderView sv = (SystemBuilderView)view;
         // Read once here, but it is only passed to the custom-view overloads below.
         String emotionalView = sv.getActiveEmotionalView();

         RSBHierarchicalBlock hierBlk = sv.getTopDesign().getParent();
         if(m_isSelectedOnly) {
             SelectableType[] typ = { PASelectableType.RSB_HIERBLOCK,
                                      PASelectableType.RSB_BLOCK, 
                                      PASelectableType.RSB_BLOCK_INTERFACE, 
                                      PASelectableType.RSB_EXTERNAL_INTERFACE,
                                      PASelectableType.RSB_BLOCK_PORT,  
                                      PASelectableType.RSB_EXTERNAL_PORT 
                                    };
             Collection<Selectable> col = m_projTab.getSelection().findObjects(typ);
             ArrayList<RSBBlock> blks = new ArrayList<RSBBlock>();
             ArrayList<RSBBase> ports = new ArrayList<RSBBase>();
             for (Selectable sel : col) {
                // Pinnable blocks go to the block list; every other pinnable item is cast to
                // RSBBase and goes to the port list.
                if (hierBlk.isPinnable(sel)) {
                    if (sel instanceof RSBBlock) blks.add((RSBBlock)sel);
                    else ports.add((RSBBase)sel);
                 }
             }
             // Each setter is called only when its list is non-empty, so an empty group causes no
             // setter call.
             if(blks.size() > 0) {
                 if(sv.isCustomEmotionalView()) {
                     hierBlk.setPinnedBlocks(emotionalView,sv.getSystem(), blks, m_isPin);
                 }
                 else {
                     hierBlk.setPinnedBlocks(sv.getSystem(), blks, m_isPin);
                 }
             }
             if(ports.size() > 0) {
                 if(sv.isCustomEmotionalView()) {
                     hierBlk.setPinnedPorts(emotionalView,sv.getSystem(), ports, m_isPin);
                 }
                 else {
                     hierBlk.setPinnedPorts(sv.getSystem(), ports, m_isPin);
                 }
             }
         }
         else {
             // The whole-diagram list takes external ports that are not part of an interface plus
             // the external interfaces themselves. Ports inside an interface are therefore not
             // listed one by one.
             ArrayList<RSBBase> arr = new ArrayList<RSBBase>();
             arr.addAll(sv.getTopDesign().getExtPortsNotPartOfInterface());
             arr.addAll(sv.getTopDesign().getExternalInterfaces());

             if (sv.isCustomEmotionalView()) {
                 hierBlk.setPinnedBlocks(emotionalView,sv.getSystem(), sv.getTopDesign().getBlocks(), m_isPin);
                 hierBlk.setPinnedPorts(emotionalView,sv.getSystem(), arr, m_isPin);
             }
             else {
                 hierBlk.setPinnedBlocks(sv.getSystem(), sv.getTopDesign().getBlocks(), m_isPin);
                 hierBlk.setPinnedPorts(sv.getSystem(), arr, m_isPin);
             }
         }
         
         // Both modes end here: the view first updates its pinned objects from the changed data,
         // then repaints.
         sv.updatePinnedObjs();
         sv.refresh();
      }
   }
}

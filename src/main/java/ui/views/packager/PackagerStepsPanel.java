/*
 * Shows the packager wizard's steps in a single-selection list whose model is built from the
 * packager view, and lets callers read or set the selection by step name. Mouse releases on the
 * list re-select steps, mark steps that have GUI view errors, and open a context menu. The panel
 * listens to project events and to Tcl IP-catalog events. Project events about the component whose
 * XML file the view has open refresh step statuses or run the integrity check, and catalog
 * creation runs the check on the view's current component. cleanup detaches these listeners; after
 * it, handleEvent returns early because the model is null.
 */
package ui.views.packager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.ListSelectionListener;

import ui.data.coregen.IPComponentDefinition;
import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.packager.utils.engine.IntegrityCheckUtils;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.menu.HPopupMenu;
import ui.project.Project;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;
import ui.utils.list.animation.HAnimatedListUI;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.list.HRolloverHighlighter;
import ui.utils.swing.list.HXList;
import ui.utils.swing.scroll.HScrollPane;
import ui.views.packager.tables.datamodels.PackagerStepsListModel;

/** This component represents the list of steps 
 */
class PackagerStepsPanel extends AbstractSearchablePanel implements HEventListener, HTclEventListener
{
   /** the packager view */
   private final IpPackagerView m_packagerView;

   /** list instance */
   private HXList m_list;

   /** the list model */
   private PackagerStepsListModel m_listModel;

   /** Constructor for the class */
   public PackagerStepsPanel(IpPackagerView tab)
   {
      super(PAResourceOtoP.PackagerStepsPanel_PACKAGER_STEPS_LIST);
      m_packagerView = tab;

      // build the actual list
      createList();
      // build the full panel
      this.setLayout(new BorderLayout());
      HScrollPane scrollPane = new HScrollPane(m_list);
      scrollPane.setBorder(SwingUtils.createEmptyBorder());
      this.add(scrollPane, BorderLayout.CENTER);
      // register with Project
      Project project = tab.getProjectTab().getProject();
      // This project listener is removed again in cleanup, but only if the view still reaches a
      // project at that point.
      project.addEventListener(this);

      HTclEventBroker broker = HTclEventBroker.sharedInstance();
      // The subscription is scoped to the project's IP manager, and handleTclEvent reacts only to
      // this event type. HTclEventBroker.removeAllListeners in cleanup undoes it.
      broker.addListener(RDITclEventType.CREATE_IP_CATALOG, project.getIPMgr(), this);
   }

   @Override
   public void setEnabled(boolean isEnable) {
       // Keeps the list's enabled state in step with the panel's, since disabling a container
       // alone does not disable its children.
       m_list.setEnabled(isEnable);
       super.setEnabled(isEnable);
   }
   
   /** Create a list object for the packager view. */
   private void createList()
   {
      m_listModel = new PackagerStepsListModel(m_packagerView);
      String tip = "Packager steps list";

      m_list = new HXList(m_listModel, PAResourceOtoP.PackagerStepsPanel_PACKAGER_STEPS_LIST)
      {

         // super.updateUI installs the look-and-feel's default list UI, so the custom
         // PackagerStepsUI is set again afterwards. The renderer is chosen by the same
         // upgradeLookAndFeel test as in createList, so a look-and-feel refresh keeps the same
         // renderer variant.
         public void updateUI()
         {
            super.updateUI();
            setUI(new PackagerStepsUI());
            invalidate();

            if (getCellRenderer() != null)
            {
               setCellRenderer(HSystem.upgradeLookAndFeel() ? new StepListUpgradedCellRenderer()
                     : new StepListCellRenderer());
            }
         }

         @Override
         public String getToolTipText(MouseEvent event)
         {
            // Tooltips are suppressed while a command is running; returning null shows no tooltip.
            if (HSystem.isCommandRunning())
            {
               return null;
            }

            return super.getToolTipText(event);
         }
      };

      m_list.addMouseListener(new MouseAdapter()
      {

         public void mouseReleased(MouseEvent e)
         {

            // Selection has already changed by the time the button is released, so getSelectedStep
            // reflects the clicked row.
            if (SwingUtilities.isLeftMouseButton(e))
            {
               PackagerStepsListModel.WizardStep row = getSelectedStep();

               if (row != null)
               {
                  // reselect the step by its name
                  setSelectedStepName(row.getName());
               }

               if (row != null && row.isGuiViewError())
               {
                  // A step whose GUI view reports an error is forced to HAS_ERRORS, and revalidate
                  // then lets the list lay out the changed row.
                  row.setStatus(PackagerStepsListModel.WizardStatusEnum.HAS_ERRORS);
               }

               m_list.revalidate();
            }
            else if (SwingUtilities.isRightMouseButton(e))
            {
               // JList.locationToIndex returns -1 only for an empty list, and otherwise returns
               // the nearest row even below the last cell. A right click does not change the
               // selection; it acts on the row under the pointer.
               int stepIndex = m_list.locationToIndex(e.getPoint());
               if (stepIndex < 0)
               {
                  return;
               }

               PackagerStepsListModel.WizardStep step = (PackagerStepsListModel.WizardStep) m_listModel
                     .get(stepIndex);

               if (step != null)
               {
                  showPopup(e, step);
               }
            }
         }
      });

      // set up list properties
      m_list.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      m_list.setUI(new PackagerStepsUI());

      if(!HSystem.upgradeLookAndFeel())
      {
         m_list.setBackground(Color.WHITE);
      }

      m_list.setCellRenderer(HSystem.upgradeLookAndFeel() ? new StepListUpgradedCellRenderer()
            : new StepListCellRenderer());

      // enable adding specific rollover highlighter to list
      m_list.addHighlighter(new HRolloverHighlighter());
      m_list.setRolloverEnabled(true);

      // enable toolTip support for list
      ToolTipManager.sharedInstance().registerComponent(m_list);
   }

   /**
    * Adds a selection listener to the list
    * 
    * @param listener
    */
   public void addListSelectionListener(ListSelectionListener listener)
   {
      // m_list is set to null by cleanup, so listeners added after cleanup are ignored rather than
      // failing.
      if (m_list != null)
      {
         m_list.addListSelectionListener(listener);
      }
   }

   /**
    * Popup Menu for right click
    * 
    * @param e
    * @param wizardStep
    */
   private void showPopup(MouseEvent e, final PackagerStepsListModel.WizardStep wizardStep)
   {
      JPopupMenu p = new HPopupMenu(null);
      switch (wizardStep.getView())
      {
      }
      // Duplicate separators are hidden before the menu is shown at the event's position relative
      // to the list.
      SwingUtils.hideDuplicateSeparators(p);
      SwingUtils.showPopup(p, m_list, e);
   }

   /**
    * Get Selected Step from list
    * 
    * @return the selected step, or null if none
    */
   private PackagerStepsListModel.WizardStep getSelectedStep()
   {
      if (m_list.isSelectionEmpty())
      {
         return null;
      }

      // Entries that are not WizardStep instances count as no selection, so callers only ever
      // receive a step or null.
      if (m_list.getSelectedValue() instanceof PackagerStepsListModel.WizardStep)
      {
         return (PackagerStepsListModel.WizardStep) m_list.getSelectedValue();
      }
      else
      // selected value is not a step - no action
      {
         return null;
      }
   }

   /**
    * Set Selected Step from list
    * 
    * @param stepName
    */
   public void setSelectedStepName(String stepName)
   {
      // Null or empty names are ignored. A name the model does not know also leaves the current
      // selection unchanged.
      if (stepName == null || stepName.isEmpty())
      {
         return;
      }
      PackagerStepsListModel.WizardStep step = m_listModel.getStepFromName(stepName);
      if (step != null)
      {
         m_list.setSelectedValue(step, true);
      }
   }

   /**
    * Get Selected Step Name from list
    * 
    * @return the selected step name, or null if none
    */
   public String getSelectedStepName()
   {
      PackagerStepsListModel.WizardStep selectedStep = getSelectedStep();
      if (selectedStep != null)
      {
         return selectedStep.getName();
      }
      return null;
   }

   /**
    * Get Selected Step Wizard View from list
    * 
    * @return the wizard view of the selected step, or null if none
    */
   public WizardView getSelectedWizardView()
   {
      // Returns null when nothing is selected, so callers must handle a missing view.
      return getSelectedStep() != null ? getSelectedStep().getView() : null;
   }

   // ----------------------------------------------------------------------
   // Searchable methods
   // ----------------------------------------------------------------------

   public Filterable getFilterable()
   {
      // Search filtering is delegated to the list itself.
      return m_list;
   }

   // UI delegate for steps list
   private static class PackagerStepsUI extends HAnimatedListUI
   {
      /**
       * Pixels by which each cell is pushed down inside its row bounds.
       */
      private static final int HEIGHT_OFFSET = 7;

      /**
       * This method paints a cell, shifted down by HEIGHT_OFFSET.
       */
      protected void paintCell(Graphics g, int row, Rectangle rowBounds,
            ListCellRenderer cellRenderer, ListModel dataModel, ListSelectionModel selModel,
            int leadIndex)
      {

         Object value = dataModel.getElementAt(row);
         boolean cellHasFocus = list.hasFocus() && (row == leadIndex);
         boolean isSelected = selModel.isSelectedIndex(row);

         Component rendererComponent = cellRenderer.getListCellRendererComponent(list, value, row,
               isSelected, cellHasFocus);

         // For a row with bounds y=40 and height=30, the renderer is painted at y=47 with height
         // 23. The row keeps its full height, and the top 7 pixels stay as a gap.
         int cx = rowBounds.x;
         int cy = rowBounds.y + HEIGHT_OFFSET;
         int cw = rowBounds.width;
         int ch = rowBounds.height - HEIGHT_OFFSET;

         rendererPane.paintComponent(g, rendererComponent, list, cx, cy, cw, ch, true);
      }
   }

   /**
    * This is called to clean up the panel for deletion
    */
   public void cleanup()
   {
      // Listeners are removed before m_list is nulled, because afterwards the list can no longer
      // be reached.
      for (ListSelectionListener listener : m_list.getListSelectionListeners())
      {
         m_list.removeListSelectionListener(listener);
      }
      if (m_packagerView.getProjectTab() != null && m_packagerView.getProjectTab().getProject() != null) {
         m_packagerView.getProjectTab().getProject().removeEventListener(this);
      }
      HTclEventBroker.sharedInstance().removeAllListeners(this);

      m_list = null;
      // Emptying and nulling the model makes any later handleEvent call return at its null check.
      m_listModel.removeAllElements();
      m_listModel = null;
      super.cleanup();
   }

   /**
    * Handle Tcl events; runs the integrity check when an IP catalog is created
    * 
    * @param event
    */
   public void handleTclEvent(HTclEvent event)
   {
      RDITclEventType type = (RDITclEventType) event.getType();
      switch (type)
      {
         case CREATE_IP_CATALOG: {
            //check integrity
            IntegrityCheckUtils.checkIntegrityEngineCommand(m_packagerView.getCurrentComponent());
            break;
         }
         default:
            break;
      }
   }

   /**
    * Handle project events for the component being packaged
    */
   public void handleEvent(HEvent event)
   {
      // Guards against events that arrive after cleanup has released the model.
      if (m_listModel == null)
      {
         // nothing to update without a list model
         return;
      }

      if (event.getObject() != null && event.getObject() instanceof IPComponentDefinition)
      {
         // Only events about the component whose XML file the view has open are handled, matched
         // by file name. The getXmlFileOpen result is dereferenced here, so it must not be null.
         if (m_packagerView.getXmlFileOpen(false).equals(
               ((IPComponentDefinition) event.getObject()).getXmlFileName()))
         {
            IPComponentDefinition component = (IPComponentDefinition) event.getObject();

            switch (event.getType())
            {
               // These event types only refresh the step statuses from the component.
               case 285:
               case 287:
                  m_listModel.updateStatus(component);
                  break;
               case 288: {
                  //perform the integrity check
                  IntegrityCheckUtils.checkIntegrityEngineCommand(component);
                  break;
               }
               case 293: {
                  // For this event type the source must be a Boolean preview-error flag. Any other
                  // type throws ClassCastException, and null throws NullPointerException on
                  // unboxing.
                  boolean isPreviewError = (Boolean)event.getSource();
                  m_listModel.updateStatus(component);
                  // The general status refresh runs first, and then the customize-GUI step status
                  // is set from the preview flag.
                  m_listModel.updateCustomizeGUIStatus(component, isPreviewError);
                  break;
               }
               default:
                  break;
            }
         }
      }
   }
}

package ui.dlg.design.constraints;

import java.util.ArrayList;
import java.util.Collections;

import ui.data.design.FileMgr;
import ui.data.design.FileSet;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.project.Project;
import ui.utils.Strings;
import ui.utils.swing.combobox.HComboBox;

/**
 * A project constraint chooser.  This class is a swing combo box pre-populated with the
 * current project constraint sets.
 */
public class ConstraintSetChooser extends HComboBox
{
   /** Suffix placed next to constraint file set that is currently active. */
   static final private String ACTIVE = " (active)";
   
   /**
    * Backlink to the project used to acquire the file manager the constraint sets
    * that populate this combo box.
    */
   private Project m_project;
   
   /** Optional: if specified, only constraint sets with this type (plus untyped and block sets) will be shown */
   private FileSet.ConstrSetType m_type;
   
   /**
    * Constructs a project constraint set chooser.
    * @param p   the project
    * @param resource  resource location properties (used for localization)
    */
   public ConstraintSetChooser(Project p, HResource resource)
   {
      super(resource);
      
      // Save the project reference.
      m_project = p;
      
      // Add all constraint sets.
      for (FileSet fs : getConstraints())
         addItem(fs);
   }
   
   /**
    * Constructs a project constraint set chooser with the currently selected item.
    * @param p   the project to use for the constraint sets
    * @param cnsset   the item selected upon construction of this combo box.
    * @param resource  resource location properties (used for localization)
    */
   public ConstraintSetChooser(Project p, FileSet cnsset, HResource resource)
   {
      super(resource);
      
      // Save the project reference.
      m_project = p;
      
      // Add all constraint sets.
      for (FileSet fs : getConstraints())
         addItem(fs);

      // If specified, set the selected constraint set.
      if (cnsset != null)
         setSelectedConstraintSet(cnsset);
   }
   
   /**
    * Constructs a project constraint set chooser with the currently selected item.
    * @param p   the project to use for the constraint sets
    * @param cnsset   the item selected upon construction of this combo box.
    * @param resource  resource location properties (used for localization)
    * @param type   only constraint sets of this type will be shown
    */
   public ConstraintSetChooser(Project p, FileSet cnsset, HResource resource, FileSet.ConstrSetType type)
   {
      super(resource);
      
      // Save the project reference.
      m_project = p;
      // m_type must be set before getConstraints() runs, since it decides the filtering.
      m_type = type;
      
      // Add all constraint sets of the given type.
      for (FileSet fs : getConstraints())
         addItem(fs);
         
      // If specified, set the selected constraint set.
      if (cnsset != null)
         setSelectedConstraintSet(cnsset);
   }
   
   /**
    * Returns the constraint sets of the project, sorted by name. If a type is
    * set, only sets of that type, sets whose type is not yet determined and
    * block sets that are not out-of-context are returned. Without a project an
    * empty list is returned; the sets can be retrieved again by calling refresh().
    * 
    * @return the constraint filesets
    */
   private ArrayList<FileSet> getConstraints()
   {
      // Aquire the file manager.
      FileMgr fileMgr = m_project != null ? m_project.getFileMgr() : null;

      // Acquire the constraint file sets.
      ArrayList<FileSet> constrSet = new ArrayList<FileSet>();
      // Without a type, every constraint set is listed; with a type, matching sets, sets whose
      // type is not yet determined, and non-out-of-context block sets are listed.
      if (m_type == null) {
      
         // reset the array with all applicable file sets
         constrSet = (fileMgr != null ? fileMgr.getConstraintFileSets() : constrSet);

      } else {
         
         // re-populate with only sets of the matching type
         if (fileMgr != null) {
            
            // now check for the type you want and/or non-types
            for (FileSet constrFileSet : fileMgr.getConstraintFileSets()) {
               boolean typeMatches = (constrFileSet.getCnsSetType() == m_type);
               boolean isFloating = !constrFileSet.isTypeDetermined();
               if (typeMatches || isFloating) {
                  constrSet.add(constrFileSet);
               }
            }

            // block sets are also constraint sets
            for (FileSet fileSet : fileMgr.getFileSetIter()) {
               // don't add out-of-context block file sets
               if (fileSet.getType().isBlockSetType() && (fileSet.getOOCRootCompositeFile() == null)) {
                  constrSet.add(fileSet);
               }
            }

         }
      }
            
      if (constrSet != null) {
         // Natural ordering sorts embedded numbers by value, e.g. constrs_2 before constrs_10.
         Collections.sort(constrSet, Strings.getNaturalComparator());
      }
            
      // Return the constraint sets.
      return constrSet;
   }
   
   /**
    * @return the fileset corresponding to the constraint set currently
    *    selected in the combo box, or null if a text entry is selected
    */
   public FileSet getSelectedConstraintSet()
   {
      // Return the selected item, which is the constraint set object.
      if (getSelectedItem() instanceof String)
         return null;
      else
         return (FileSet)getSelectedItem();
   }
   
   /**
    * Set the currently selected constraint set.
    * @param set  the constraint set FileSet
    */
   public void setSelectedConstraintSet(FileSet set)
   {
      // Set the selected item.
      setSelectedItem(set);
   }
   
   /**
    * Refresh the contents of the chooser
    */
   public void refresh()
   {
      // Remove all items.
      removeAllItems();
      
      // Add all constraint sets.
      for (FileSet fs : getConstraints())
         addItem(fs);
   }
   
   /**
    * Constraint sets use the constraint set icon; the create entry gets no real icon.
    */
   public HIcon getIconForObject(Object value)
   {
      // The create entry is a String item that starts with this text, so it gets a placeholder
      // icon instead of the set icon.
      if (value instanceof String && ((String)value).startsWith("Create Constraint Set")) 
      {
         return HIcon.DUMMY;
      }
      
      return HIcon.CONSTRAINT_SET;
   }

   /**
    * Append the text tag for the active constraints selection. 
    */
   public String getCaption(Object value)
   {
      // Sets are matched to the active one by display name; this requires a non-null project with
      // an active set.
      if (value instanceof FileSet && m_project.getActiveCnsSet().toString().equals(value.toString()))
      {
         return value.toString() + ACTIVE;
      }

      return super.getCaption(value);
   }
   
}

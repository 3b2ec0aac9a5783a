/*
 * Holds the current pblock selection and shows it as a comma-separated list of hierarchical names.
 * selectObject opens a SelectPblockDialog seeded with that selection and replaces it only when the
 * user confirms with a non-null result. The constructors differ only in whether the parent is a
 * Dialog or a Component and whether the floorplan comes from the tab. All of them end in init,
 * which copies the given pblocks and then calls loadObject.
 */
package ui.dlg.device.view.floorplan.pblock.panel;

import java.awt.Component;
import java.awt.Dialog;
import java.util.ArrayList;
import java.util.Collection;

import ui.data.Floorplan;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.dlg.common.ChooserPanel;
import ui.dlg.device.view.floorplan.pblock.dialog.SelectPblockDialog;
import ui.frmwork.resource.HResource;
import ui.views.ProjectTab;

public class PblockChooserPanel extends ChooserPanel {
    private Collection<Pblock> m_pblocks;
    private Floorplan m_floorplan;
    private ProjectTab m_projTab;
    private boolean m_allowRoot;
    private boolean m_multiselect;

    /**
     * The floorplan is taken from the tab, so the tab must already have one.
     */
    public PblockChooserPanel(ProjectTab fpTab, Dialog parent, HResource resource, Collection<Pblock> pblocks, boolean allowRoot, boolean multiselect) {
        this(fpTab, fpTab.getFloorplan(), parent, resource, pblocks, allowRoot, multiselect);
    }
    
    public PblockChooserPanel(ProjectTab fpTab, Floorplan fp, Dialog parent, HResource resource, Collection<Pblock> pblocks, boolean allowRoot, boolean multiselect) {
    super(parent, resource, false);
        init(fpTab, fp, pblocks, allowRoot, multiselect);
    }
    
  public PblockChooserPanel(ProjectTab projTab, Component parent, HResource resource, Collection<Pblock> pblocks, boolean allowRoot, boolean multiselect) {
        this(projTab, projTab.getFloorplan(), parent, resource, pblocks, allowRoot, multiselect);
  }
  
    public PblockChooserPanel(ProjectTab projTab, Floorplan fp, Component parent, HResource resource, Collection<Pblock> pblocks, boolean allowRoot, boolean multiselect) {
    super(parent, resource, false);
        init(projTab, fp, pblocks, allowRoot, multiselect);
  }

  /**
   * Uses the parent dialog when one was given, otherwise the parent frame.
   */
  protected boolean selectObject() {
    SelectPblockDialog dlg;
    if (m_parentDialog != null)
            dlg = new SelectPblockDialog(m_projTab, m_parentDialog, m_floorplan, m_pblocks, null, m_multiselect, m_allowRoot);
    else 
            dlg = new SelectPblockDialog(m_projTab, m_parentFrame, m_floorplan, m_pblocks, null, m_multiselect, m_allowRoot);

        dlg.showDialog();
        Collection<Pblock> pb = dlg.getPblocks();
        // A cancel, or OK with a null result, keeps the old selection. The return value still
        // reports OK even when the result was null.
        if (dlg.isOK() && pb != null) {
            m_pblocks = pb;
        }
        return dlg.isOK();
    }
    
    public void init(ProjectTab projTab, Floorplan fp, Collection<Pblock> pblocks, boolean allowRoot, boolean multiselect) {
        // Copies into a new list so the caller's collection is not held, and a null argument gives
        // an empty selection.
        m_pblocks = new ArrayList<Pblock>();
        if (pblocks != null) {
            m_pblocks.addAll(pblocks);
        }
        m_projTab = projTab;
        m_floorplan = fp;
        m_allowRoot = allowRoot;
        m_multiselect = multiselect;
        loadObject();
    }

  protected String getObjectName() {
        // m_pblocks is null after clearSelected, which yields an empty name.
        if (m_pblocks != null) {
          StringBuilder names = new StringBuilder(100);
          for (Pblock pblock : m_pblocks) {
              // The separator is appended before the null check, so a list of [A, null] yields "A,
              // " and stops at the null.
              if (names.length() > 0)
                  names.append(", ");
              if (pblock == null)
                  break;
              names.append(m_floorplan.getHierName(pblock));
          }
          return names.toString();
        } else 
            return "";  
  }
  
  /**
   * Returns the internal collection itself, and it is null after clearSelected.
   */
  public Collection<Pblock> getSelectedPblocks() {
      return m_pblocks;
  }
  
  public Pblock getSelectedPblock() {
      // Returns the first pblock in iteration order, or null when there is none.
      if (m_pblocks != null && m_pblocks.size() > 0) return m_pblocks.iterator().next();
      return null;
  }

  /**
   * Sets null rather than an empty list, which getObjectName and getSelectedPblock both handle.
   */
  public void clearSelected() {
    m_pblocks = null;
    loadObject();
  }
}

/*
 * Builds a popup around a probe tree filtered to the probes of one hardware ILA core, then hands
 * the chosen probes to whichever component opened it. The anonymous ProbesView subclass routes its
 * filtering, selection mode, bit display and double click back into this class, so canShowProbe
 * and isSingleSelection decide what appears and how it is picked. OK and double click both lead to
 * addProbesAndClose, which branches on the runtime type of the parent to add probes to a waveform,
 * add them to a probe table, or insert one name into a TsmEditorPanel. Hiding, cancelling or
 * cleaning up the popup releases the tree through cleanMe.
 */
package ui.views.labtools.dashboard.ila;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JPanel;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import ui.cmd.LabtoolsCommands;
import ui.data.Selectable;
import ui.data.chipscope.DebugProbe;
import ui.data.chipscope.DebugProbeVector;
import ui.data.labtools.HardwareIla;
import ui.data.labtools.HardwareIlaVector;
import ui.resource.PAResourceAtoD;
import ui.utils.HSystem;
import ui.utils.jide.popup.HPopup;
import ui.utils.swing.button.HButton;
import ui.utils.swing.panel.HPanel;
import ui.views.ProgramDebugTab;
import ui.views.ProjectTab;
import ui.views.labtools.ProbesView;
import ui.views.waveform.WaveformView;

/**
 * Popup for adding ILA core probes
 */
@SuppressWarnings("unchecked")
public class AddIlaProbesPopup extends HPopup 
{
    private static final String TITLE = "Add Probes";
    protected HButton                       m_okButton;
    private ProbesView                      m_probesView;
    private HardwareIla                     m_ila;
    private ProgramDebugTab                 m_projTab;
    private Component                       m_parent;   //WaveformView, IlaProbeTablePanel or TsmEditorPanel
    /**
     * When true, canShowProbe hides every probe that cannot be used as ILA data; m_requiresTrigger
     * does the same for trigger use.
     */
    private boolean                         m_requiresData;
    private boolean                         m_requiresTrigger;
    /**
     * Besides enabling bit rows in the tree, this decides in _init whether root handles are shown
     * and whether the tree is expanded up front.
     */
    private boolean                         m_showBits;

    public AddIlaProbesPopup(Component parent, ProjectTab projTab,HardwareIla ila, boolean requiresTrigger, boolean requiresData)
    {
        // Defaults to hiding the individual bits of each probe.
        this(parent,projTab,ila, requiresTrigger, requiresData, false);
    }
    public AddIlaProbesPopup(Component parent, ProjectTab projTab, HardwareIla ila, boolean requiresTrigger, boolean requiresData, boolean isShowBits)
    {
        super(TITLE,parent);
        m_parent = parent;
        // The cast means callers must pass a ProgramDebugTab; any other ProjectTab throws
        // ClassCastException here.
        m_projTab = (ProgramDebugTab)projTab;
        m_ila = ila;
        m_requiresTrigger = requiresTrigger;
        m_requiresData = requiresData;
        m_showBits = isShowBits;
        // All fields are set before _init because the ProbesView created there calls back into
        // m_ila, m_showBits and the filter flags through its overrides.
        _init();
    }
    
    private void _init()
    {
        JPanel panel = new HPanel(new BorderLayout());
        m_probesView = new ProbesView(m_projTab,true) {
            
            //No context menu in this popup
            @Override
            protected void showPopup(MouseEvent e)
            {
            }
            
            //Show/hide this debug core
            @Override
            protected boolean canShowCore(Selectable sel)
            {
                // Only the core passed to the constructor is listed; every other debug core is
                // hidden.
                return sel.equals(m_ila);
            }
            
            //Hide the toolbar
            @Override
            public void updateToolbar()
            {
                // updateToolbar doubles as a change hook: besides keeping the toolbar hidden it
                // re-evaluates whether OK is enabled.
                m_toolBar.setVisible(false);
                updateButtons();
            }
            
            @Override
            protected boolean showIlaHierarchy()
            {
                return false;
            }
            
            @Override 
            protected boolean canShowProbe(DebugProbe probe)
            {
                // Delegates to the outer class so subclasses of the popup can filter probes by
                // overriding canShowProbe.
                return AddIlaProbesPopup.this.canShowProbe(probe);
            }
            
            @Override 
            protected boolean canShowProbeBits()
            {
                return m_showBits;
            }
            
            @Override 
            protected int getIconIndentation()
            {
                return 4;
            }
            
            @Override 
            protected boolean canOpenDashboards()
            {
                return false;
            }
            
            @Override 
            protected boolean isSingleSelection()
            {
                // Delegates so a subclass can switch the tree to single selection by overriding
                // isSingleSelection.
                return AddIlaProbesPopup.this.isSingleSelection();
            }

            @Override
            protected void popupDoubleClick()
            {
                // A double click commits the selection like OK, but skips the long-task check the
                // OK button makes.
                addProbesAndClose();
            }
        };
        // Root handles only appear in bit mode; without bits the whole tree is expanded at once so
        // every probe is visible.
        m_probesView.getTree().setShowsRootHandles(m_showBits);
        if (!m_showBits)
        {
            m_probesView.expandAll();
        }
        m_probesView.showSearchPanel();
        panel.add(m_probesView,BorderLayout.CENTER);
        
        //OK
        m_okButton = new HButton("OK",PAResourceAtoD.AddIlaProbesPopup_OK);
        m_okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                // When checkLongTaskRunning reports a running task, nothing is added and the popup
                // stays open.
                if ( !HSystem.checkLongTaskRunning(m_parent) )
                {
                    addProbesAndClose();
                }
            }
        });
        
        //Cancel
        HButton cancelButton = new HButton("Cancel",PAResourceAtoD.AddIlaProbesPopup_CANCEL);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                close();
            }
            
        });
       
        //Button panel
        JPanel buttonPanel = new JPanel( new FlowLayout(FlowLayout.RIGHT) );
        buttonPanel.add(m_okButton);
        buttonPanel.add(cancelButton);
        panel.add(buttonPanel,BorderLayout.SOUTH);
        
        //Set and show the content
        setContent(panel);
        // Sets the starting OK state, which stays disabled until the tree has probes and at least
        // one object is selected.
        updateButtons();
        // Both hide and cancel dispose the probe view, so a popup closed by clicking elsewhere
        // also releases it.
        addPopupMenuListener(new PopupMenuListener() {
            
            @Override
            public void popupMenuWillBecomeVisible(PopupMenuEvent e)
            {
            }
            
            @Override
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
            {
                cleanMe();
            }
            
            @Override
            public void popupMenuCanceled(PopupMenuEvent e)
            {
                cleanMe();
            }
        });

    }
    
    //Returns false if this probe should not be shown. 
    //Can override to deny and allow certain probes
    protected boolean canShowProbe(DebugProbe probe)
    {
        // Checks run in order: data capability, trigger capability, then the duplicate test;
        // failing either required capability hides the probe whatever the parent is.
        if ( m_requiresData && !probe.supportsIlaData())
        {
            return false;
        }
        if ( m_requiresTrigger && !probe.supportsIlaTrigger() )
        {
            return false;
        }
        
        // For a probe table without multiple comparators a probe already in the table is hidden,
        // so it cannot be added twice; with multiple comparators the same probe may appear again.
        if (m_parent instanceof IlaProbeTablePanel)
        {
            IlaProbeTablePanel panel = (IlaProbeTablePanel)m_parent;
            if ( !panel.isMultipleComparators())
            {
                return !((IlaProbeTablePanel)m_parent).containsProbe(probe);
            }
        }
        return true;
    }
    
    protected void addProbesAndClose()
    {
        // The parent's runtime type picks the action; a parent of any other type only leads to
        // close().
        if (m_parent instanceof WaveformView)
        {
            DebugProbeVector probeVec = new DebugProbeVector();
            for (Selectable sel : m_probesView.getSelectedModelObjects())
            {
                if ( sel instanceof DebugProbe)
                {
                    DebugProbe p = (DebugProbe)sel;
                    // Only ILA-type probes go to the waveform; non-probe selections such as the
                    // core node are skipped.
                    if ( p.isIlaType())
                    {
                        probeVec.pushBack(p);
                    }
                }
            }
            HardwareIlaVector ilaVec = new HardwareIlaVector();
            LabtoolsCommands.addProbesToWave(probeVec,ilaVec);
        }
        else if (m_parent instanceof IlaProbeTablePanel)
        {
            ArrayList<DebugProbe> probes = new ArrayList<DebugProbe>();
            for (Selectable sel : m_probesView.getSelectedModelObjects() )
            {
                if (sel instanceof DebugProbe)
                {
                    // Unlike the waveform branch there is no isIlaType check; every selected probe
                    // is passed to the table.
                    probes.add( (DebugProbe)sel );
                }
            }
            ((IlaProbeTablePanel)m_parent).addProbes((Collection)probes);
        }
        else if ( m_parent instanceof TsmEditorPanel)
        {
            // The TsmEditorPanel branch takes one probe: only the first selected object is used,
            // and only if it is a probe, by its long name.
            if (!m_probesView.getSelectedModelObjects().isEmpty())
            {
                Selectable sel = m_probesView.getSelectedModelObjects().get(0);
                if ( sel instanceof DebugProbe)
                {
                    ((TsmEditorPanel)m_parent).insertProbe(((DebugProbe)sel).getLongName());
                }
            }
        }
        // close() runs on every path, including when nothing was selected or added.
        close();
    }
    
    public ArrayList<Selectable> getSelectedDebugProbes()
    {
        return m_probesView.getSelectedModelObjects();
    }
    
    private void updateButtons()
    {
        // Returns early while m_okButton is still null, which is the case for any updateToolbar
        // callback made before _init creates the button.
        if (m_okButton == null)
        {
            return;
        }
        m_okButton.setEnabled(m_probesView.hasProbes() && !m_probesView.getSelectedModelObjects().isEmpty());
    }
    
    //Override and return true for single selection tree
    protected boolean isSingleSelection()
    {
        // Default is multiple selection.
        return false;
    }

    /* (non-Javadoc)
     * @see ui.utils.jide.popup.HPopup#cleanup()
     */
    @Override
    public void cleanup()
    {
        super.cleanup();

        // The view is disposed here only when no popup exists or it is not visible; a visible
        // popup still shows the tree and releases it through the listener once it becomes
        // invisible.
        if ( m_jidePopup == null || !m_jidePopup.isPopupVisible() )
        {
            cleanMe();
        }

    }
    
    private void cleanMe()
    {
        if (m_probesView != null)
        {
            m_probesView.cleanup();
        }
        // Nulling the field lets cleanup, hidePopup and both listener events all call this method
        // without disposing the view twice.
        m_probesView = null;
    }
    
    @Override
    public void hidePopup()
    {
        super.hidePopup();
        cleanMe();
    }


}

/*
 * Shows the live status of one hardware ILA core in a scrollable panel with three stacked rows:
 * core-status ovals, a trigger state machine section (four flag ovals, a state text field and four
 * counters), and a capture-progress section. The constructor builds all three rows, registers for
 * HW_ILA_CHANGE events and fills them once through updateMe. Each later event whose native pointer
 * matches the held ILA re-runs updateMe, which sets section visibility from the ILA's capabilities
 * and then asks each section to re-read its values. cleanup unregisters the panel, stops the
 * progress box timer and drops the ILA. Every refresh reads m_ila directly, so no refresh may run
 * after cleanup.
 */
package ui.views.labtools.dashboard.ila;

import com.jidesoft.swing.JideSwingUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import org.jdesktop.swingx.HorizontalLayout;

import ui.data.labtools.HardwareIla;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceTtoZ;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HTitledSeparator;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.layout.VerticalFlowLayout;
import ui.utils.swing.text.HTextField;
import ui.utils.time.HSwingTimer;
import ui.views.ProjectTab;

public class TriggerCaptureStatusPanel
        extends ScrollableGridPanel
        implements HTclEventListener
{
    private final Border          m_outerBorder                   = SwingUtils.createMatteBorder( 5, 5, 5, 5, Color.RED );

    private final Border          m_emptyBorder                   = SwingUtils.createEmptyBorder(0, 0, 15, 0);

    /**
     * Whole trigger state machine section (separator, flags, state, counters); updateMe shows it
     * only when the ILA uses advanced triggering.
     */
    private final JPanel          m_triggerSMPanel;

    private ProjectTab            m_projTab;

    /**
     * Source of every displayed value; the update methods dereference it without a null check, and
     * cleanup sets it to null.
     */
    private HardwareIla           m_ila;

    private HTextField            m_tsmStateTF;

    private JPanel                m_triggerFlagPanel;

    private JPanel                m_triggerCountersPanel;

    private CoreStatusPanel       m_coreStatusPanel;

    private CaptureStatusPanel    m_captureStatusPanel;

    /**
     * Four flag ovals, where index i shows getTsmFlag(i): green when set, grey when clear.
     */
    private StateOval[]           m_triggerFlagArray;

    /**
     * Four right-aligned counter labels, filled by position from getTsmCounters.
     */
    private JLabel[]              m_triggerCounterArray;

    /**
     * Text of the current core status, created inside CoreStatusPanel's constructor and rewritten
     * by its update.
     */
    private HLabel                m_coreStateLB;

    //______________________________________________________________________________________________

    public TriggerCaptureStatusPanel( ProjectTab projTab, HardwareIla ila )
    {
        m_projTab = projTab;
        m_ila = ila;

        // Grid provided by ScrollableGridPanel; rows are 0 core status, 1 trigger state machine, 2
        // capture status.
        GridPanel gp = getGridPanel();

        gp.setOpaque( false );

        int gridy = 0;

        // Add the core status panel to the grid panel
        m_coreStatusPanel = new CoreStatusPanel();
        JPanel panel = new JPanel( new BorderLayout( 5, 5 ) );
        panel.add( m_coreStatusPanel, BorderLayout.CENTER );

        gp.addComponent( 0, gridy++, panel, true );

        // Must be built before updateMe runs, because updateMe touches the flag, counter and state
        // fields this call creates.
        m_triggerSMPanel = createTriggerSMPanel();
        gp.addComponent( 0, gridy++, m_triggerSMPanel, true );

        m_captureStatusPanel = new CaptureStatusPanel();
        gp.addComponent( 0, gridy, m_captureStatusPanel, true );

        HTclEventBroker broker = HTclEventBroker.sharedInstance();
        // Events for any ILA arrive here; handleTclEvent filters them down to this panel's ILA.
        broker.addListener( RDITclEventType.HW_ILA_CHANGE, null, this );

        // Initial fill, so the ila passed in must be non-null, since updateMe and both section
        // updates read it directly.
        updateMe();
    }

    //______________________________________________________________________________________________

    private JPanel createTriggerSMPanel()
    {
        // Rows: separator, flag ovals, trigger state text, counters.
        GridPanel gp = new GridPanel( false );

        int gridy = 0;

        HTitledSeparator sep = new HTitledSeparator( "" );
        gp.addComponent( 0, gridy++, sep, true );

        // Add Trigger SM Flags
        JPanel panel = new JPanel();
        panel.setLayout( new HorizontalLayout( 5 ) );

        // Add the Trigger State Machine Label
        panel.add( new HLabel( "<html><b>Trigger State Machine</b> - Flags:  </html>" ) );

        // Add a Trigger state flag table
        m_triggerFlagPanel = createTriggerFlagTablePanel();
        panel.add( m_triggerFlagPanel );

        gp.addComponent( 0, gridy++, panel, true );

        JPanel panel2 = new JPanel();
        panel2.setLayout( new HorizontalLayout( 5 ) );

        // Add Trigger SM State
        HLabel label = new HLabel( "Trigger state: " );

        String tip = "Trigger state";
        // Read-only field whose text updateMe replaces with getTsmState on every refresh.
        m_tsmStateTF = new HTextField( "", PAResourceTtoZ.TriggerCaptureStatusPanel_TRIGGER_STATE );
        m_tsmStateTF.setEditable( false );
        // Links the label to the field so updateMe can reach it through getLabelForComponent and
        // hide both together.
        label.setLabelFor( m_tsmStateTF );

        panel2.add( label );
        panel2.add( m_tsmStateTF );

        gp.addComponent( 0, gridy++, panel2, true );

        // Kept as a field so updateMe can hide the counters alone when the core has no TSM
        // counters.
        m_triggerCountersPanel = new JPanel();
        m_triggerCountersPanel.setLayout( new HorizontalLayout( 5 ) );

        m_triggerCountersPanel.add( new HLabel( "Counters: " ) );
        m_triggerCountersPanel.add( createTriggerCounters() );

        gp.addComponent( 0, gridy, m_triggerCountersPanel, true );

        return gp;
    }

    //______________________________________________________________________________________________

    private void updateMe()
    {
        // Flags need advanced triggering; counters also need hasTsmCounters. For example, an
        // advanced-trigger core without counters shows flags and state but no counter row.
        m_triggerFlagPanel.setVisible( m_ila.isAdvancedTrigger() );
        m_triggerCountersPanel.setVisible( m_ila.isAdvancedTrigger() && m_ila.hasTsmCounters() );
        m_triggerSMPanel.setVisible( m_ila.isAdvancedTrigger() );

        // Values are refreshed even when their section is hidden, so they are current when it
        // becomes visible.
        updateTriggerFlags();
        updateTriggerCounters();
        m_coreStatusPanel.update();
        m_captureStatusPanel.update();

        m_tsmStateTF.setVisible( m_ila.isAdvancedTrigger() );
        m_tsmStateTF.getLabelForComponent().setVisible( m_ila.isAdvancedTrigger() );
        m_tsmStateTF.setText( m_ila.getTsmState() );
    }

    //----------------------------------------------------------------------------------------------
    // HTclEventListener Implementation
    //----------------------------------------------------------------------------------------------

    @Override
    public void handleTclEvent( HTclEvent event )
    {
        RDITclEventType eventType = (RDITclEventType)event.getType();

        switch ( eventType )
        {
            case HW_ILA_CHANGE:
                // Identity is decided by the native pointer, so events for other ILAs are ignored,
                // and after cleanup the null check drops all events.
                if ( m_ila != null && event.getDataCPtr() == m_ila.getCPtr() )
                {
                    updateMe();
                }
                break;
        }
    }

    //----------------------------------------------------------------------------------------------
    // Interface Implementation
    //----------------------------------------------------------------------------------------------

    public void cleanup()
    {
        // Unregister first so no further event-driven refresh reaches this panel.
        HTclEventBroker.sharedInstance().removeAllListeners( this );

        // Stops the progress box timer, which otherwise keeps repainting the box.
        m_captureStatusPanel.cleanup();

        clearAll();

        // After this, updateMe and the section updates would fail on the null reference;
        // handleTclEvent skips them.
        m_ila = null;
    }

    //----------------------------------------------------------------------------------------------
    // Public Interface / API
    //----------------------------------------------------------------------------------------------

    public void setIla( HardwareIla ila )
    {
        // Only swaps the reference: nothing is repainted now, and the next refresh comes from an
        // event carrying the new ILA's pointer.
        m_ila = ila;
    }

    ///----------------------------------------------------------------------------------------------
    // Trigger SM Flags
    //----------------------------------------------------------------------------------------------

    private JPanel createTriggerFlagTablePanel()
    {
        JPanel panel = new JPanel();
        panel.setOpaque( false );
        panel.setLayout( new HorizontalLayout( 5 ) );

        // Fixed at four, matching updateTriggerFlags, which walks the whole array and asks the ILA
        // for flags 0 to 3.
        int nbFlags = 4;

        m_triggerFlagArray = new StateOval[nbFlags];

        // Add the flag ovals
        for ( int ii = 0; ii < nbFlags; ++ii )
        {
            // Named constructor: marks the oval as a flag so its index is drawn inside; with a
            // null resource the tooltip is that index.
            StateOval stateOval = new StateOval( "" + ii, null );

            // Guards a null ILA here, while updateTriggerFlags assumes one is present.
            StateOval.OvalState bs = m_ila != null && m_ila.getTsmFlag( ii ) ? StateOval.OvalState.HAS_RUN :
                                                                               StateOval.OvalState.NOT_RUN;

            stateOval.setOvalState( bs );
            m_triggerFlagArray[ii] = stateOval;

            panel.add( stateOval );
        }

        return panel;
    }

    //----------------------------------------------------------------------------------------------

    private void updateTriggerFlags()
    {
        if ( m_triggerFlagArray != null )
        {
            for ( int ii = 0; ii < m_triggerFlagArray.length; ++ii )
            {
                // A set flag maps to HAS_RUN (green, white text) and a clear one to NOT_RUN
                // (grey).
                StateOval.OvalState bs = m_ila.getTsmFlag( ii ) ? StateOval.OvalState.HAS_RUN :
                                                                  StateOval.OvalState.NOT_RUN;

                m_triggerFlagArray[ii].setOvalState( bs );
            }
        }
    }

    //______________________________________________________________________________________________
    // Counters
    //______________________________________________________________________________________________

    private JPanel createTriggerCounters()
    {
        JPanel panel = new JPanel();

        panel.setOpaque( false );
        panel.setLayout( new HorizontalLayout( 3 ) );

        int nbCounters = 4;

        m_triggerCounterArray = new JLabel[nbCounters];

        // Uses this panel's font, so the counter width follows the current look and feel.
        Font font = this.getFont();
        FontMetrics fm = this.getFontMetrics( font );

        // Wide enough for five digits plus 8 pixels of padding; with 7-pixel digits that is 35 + 8
        // = 43 pixels.
        int width = fm.stringWidth( "88888" ) + 8;

        // Add the counter labels
        for ( int ii = 0; ii < nbCounters; ++ii )
        {
            JLabel label = new HLabel( ii + ":" );
            panel.add( label );

            JPanel counterPanel = new JPanel( new BorderLayout() );
            // Right-side gap of 7 pixels separates each counter box from the next index label.
            counterPanel.setBorder( BorderFactory.createEmptyBorder( 0, 0, 0, 7 ) );

            JLabel counter = new JLabel();

            counter.setBorder( SwingUtils.createLineBorder( HColorUtils.DEFAULT_BORDER_COLOR_PROVIDER ) );
            counter.setBackground( HColorUtils.getTaskBackgroundColor() );
            counter.setHorizontalAlignment( SwingConstants.RIGHT );
            counter.setPreferredSize( new Dimension( width, counter.getHeight() ) );

            m_triggerCounterArray[ii] = counter;

            counterPanel.add( counter, BorderLayout.CENTER );

            panel.add( counterPanel );
        }

        return panel;
    }

    //______________________________________________________________________________________________

    private void updateTriggerCounters()
    {
        // Must equal the size of m_triggerCounterArray built in createTriggerCounters.
        int nbCounters = 4;

        // Blank every counter first, so counters missing from a shorter list show empty instead of
        // old values.
        for( int ii = 0; ii < nbCounters; ++ii )
        {
            m_triggerCounterArray[ii].setText( "" );
        }

        // Entries are written by position, so the list must hold at most four entries, one per
        // label.
        ArrayList<Integer> counters = m_ila.getTsmCounters();

        if( counters != null && !counters.isEmpty() )
        {
            for( int ii = 0; ii < counters.size(); ++ii )
            {
                m_triggerCounterArray[ii].setText( String.valueOf( counters.get( ii ) ) );
            }
        }
    }

    //______________________________________________________________________________________________
    // Core Status Panel
    //______________________________________________________________________________________________

    private enum CoreStatus
    {
        /**
         * Declaration order is the left-to-right order of the core status ovals; m_state is the
         * upper-case text matched against the ILA status, and m_name is the display text.
         */
        IDLE( "Idle", "IDLE", PAResourceTtoZ.TriggerCaptureStatusPanel_IDLE ),
        PRE_TRIGGER( "Pre-Trigger", "PRE-TRIGGER CAPTURE", PAResourceTtoZ.TriggerCaptureStatusPanel_PRE_TRIGGER ),
        TRIGGER( "Waiting for Trigger", "WAITING FOR TRIGGER", PAResourceTtoZ.TriggerCaptureStatusPanel_WAITING_FOR_TRIGGER ),
        POST_TRIGGER( "Post-Trigger", "POST-TRIGGER CAPTURE", PAResourceTtoZ.TriggerCaptureStatusPanel_POST_TRIGGER ),
        FULL( "Full", "FULL", PAResourceTtoZ.TriggerCaptureStatusPanel_FULL );

        private final String       m_name;
        private final String       m_state;
        /**
         * Supplies the tooltip description when Strings.isValid accepts it; otherwise the tooltip
         * is m_name.
         */
        private final HResource     m_resource;

        CoreStatus( String name, String state, HResource resource )
        {
            m_name = name;
            m_state = state;
            m_resource = resource;

            String tip = "Idle";
            tip = "Pre-Trigger";
            tip = "Waiting for Trigger";
            tip = "Post-Trigger";
            tip = "Full";
        }
    }

    //----------------------------------------------------------------------------------------------

    private class CoreStatusPanel
            extends GridPanel
    {
        /**
         * One oval per CoreStatus, at the same index as CoreStatus.values().
         */
        private StateOval[] m_stateLBs;

        public CoreStatusPanel()
        {
            super( false );

            int gridx = 0;

            // Column 0 holds the title, columns 1 to 5 the ovals in enum order, and the last
            // column the status text.
            addComponent( gridx++, 0, new HLabel( "<html><b>Core status  </b></html>" ), false );

            m_stateLBs = new StateOval[CoreStatus.values().length];

            for ( int ii = 0; ii < CoreStatus.values().length; ++ii )
            {
                StateOval stateOval = new StateOval( CoreStatus.values()[ii] );
                m_stateLBs[ii] = stateOval;
                addComponent( gridx++, 0, stateOval, false );
            }

            // Shows "Idle" until the first update runs.
            m_coreStateLB = new HLabel( CoreStatus.IDLE.m_name );
            addComponent( gridx, 0, m_coreStateLB, true );
        }

        public void update()
        {
            // Upper-casing makes the match case-insensitive against the m_state constants;
            // getStatus must not return null.
            String ilaStatus = m_ila.getStatus().toUpperCase();

            // A stopped or unstable clock is not a CoreStatus value: every oval turns red and the
            // label shows the lower-cased text after capitalizeEachWord. Returning early leaves
            // pre- and post-trigger oval visibility as it was.
            if( ilaStatus.equals( "STOPPED/UNSTABLE CLOCK" ) )
            {
                m_coreStateLB.setText( Strings.capitalizeEachWord( "STOPPED/UNSTABLE CLOCK".toLowerCase() ) );

                for( int ii = 0; ii < CoreStatus.values().length; ++ii )
                {
                    m_stateLBs[ii].setOvalState( StateOval.OvalState.FAILED );
                }

                return;
            }

            for ( int ii = 0; ii < CoreStatus.values().length; ++ii )
            {
                CoreStatus state = CoreStatus.values()[ii];

                // Exact match only. For status "waiting for trigger", TRIGGER matches, so its oval
                // turns green and the label reads "Waiting for Trigger". If nothing matches, every
                // oval goes grey and the label keeps its previous text.
                boolean bSameStatus = state.m_state.equals( ilaStatus );

                if( bSameStatus )
                {
                    //Tcl is giving a status which matches the states to highlight
                    m_coreStateLB.setText( state.m_name );
                }

                StateOval.OvalState bs = bSameStatus ? StateOval.OvalState.HAS_RUN :
                                         StateOval.OvalState.NOT_RUN;

                m_stateLBs[ii].setOvalState( bs );

                // Update for hide pre-trigger and post-trigger flags
                if( state.equals( CoreStatus.PRE_TRIGGER ) )
                {
                    // Pre- and post-trigger ovals appear only when the ILA has those phases, so
                    // the visible set can change between refreshes.
                    m_stateLBs[ii].setVisible( m_ila.hasPreTrigger() );
                }

                if( state.equals( CoreStatus.POST_TRIGGER ) )
                {
                    m_stateLBs[ii].setVisible( m_ila.hasPostTrigger() );
                }
            }
        }
    }

    //----------------------------------------------------------------------------------------------
    // Capture Status Panel
    //----------------------------------------------------------------------------------------------

    private class CaptureStatusPanel extends GridPanel
    {

        /**
         * Shows "Window N of M"; its constructor text is replaced on the first update.
         */
        private HTextField         m_windowCountTF;
        private HTextField         m_windowSampleCountTF;

        /**
         * Progress box for the sample position inside the current window; built with
         * CoreStatus.IDLE, so its idle label is "Idle".
         */
        private StateBox           m_windowSampleCountSB;

        //------------------------------------------------------------------------------------------

        public CaptureStatusPanel()
        {
            super( false );

            int gridy = 0;

            HTitledSeparator sep = new HTitledSeparator( "" );
            addComponent( 0, gridy++, sep, true );

            JPanel panel1 = new JPanel();
            panel1.setLayout( new HorizontalLayout( 5 ) );

            panel1.add( new HLabel( "<html><b>Capture status</b> - </html>" ) );

            m_windowCountTF = new HTextField( "Window count", PAResourceTtoZ.TriggerCaptureStatusPanel_WINDOW_COUNT );
            m_windowCountTF.setEditable( false );

            // Forced white only under the older look and feel; otherwise the theme colour applies.
            if ( !HSystem.upgradeLookAndFeel()) { m_windowCountTF.setBackground( Color.WHITE ); }

            panel1.add( m_windowCountTF );

            addComponent( 0, gridy++, panel1, true );

            JPanel sampleCountPanel = new JPanel( new VerticalFlowLayout( 0 ) );
            if (!HSystem.upgradeLookAndFeel()) { sampleCountPanel.setBackground( Color.WHITE ); }

            m_windowSampleCountTF = new HTextField( "Window sample count", PAResourceTtoZ.TriggerCaptureStatusPanel_WINDOW_SAMPLE_COUNT );
            m_windowSampleCountTF.setEditable( false );

            if ( !HSystem.upgradeLookAndFeel()) { m_windowSampleCountTF.setBackground( Color.WHITE ); }

            // first is true, so the fill is inset inside the border on all four sides.
            m_windowSampleCountSB = new StateBox( CoreStatus.IDLE, true );

            sampleCountPanel.add( m_windowSampleCountTF );

            addComponent( 0, gridy++, sampleCountPanel, true );

            JPanel panelProgress = new JPanel( new BorderLayout() );
            // Placed WEST so the box keeps its preferred width instead of stretching across the
            // row.
            panelProgress.add( m_windowSampleCountSB, BorderLayout.WEST );

            addComponent( 0, gridy, panelProgress, true );
        }

        //------------------------------------------------------------------------------------------

        public void update()
        {
            // While idle, the configured window count and depth are shown; during a capture, the
            // values the core reports in its status are used.
            boolean isIdle = m_ila.getStatus().toUpperCase().equals( "IDLE" );
            long sampleCount = m_ila.getSampleCount();
            // Clamped to at least 1 so the divisions below never divide by zero.
            int windowCount = Math.max( isIdle ? m_ila.getWindowCount() : m_ila.getStatusWindowCount(), 1 );
            long captureDataDepth = Math.max( isIdle ? m_ila.getCaptureDataDepth() : m_ila.getStatusDataDepth(), 1 );

            //What iteration of the window is the core currently on
            long currentWindow = Math.min( (sampleCount / captureDataDepth) + 1, windowCount );
            int percent = (int)(100 * (currentWindow) / (windowCount));

            m_windowCountTF.setText( "Window " + Long.toString( currentWindow ) + " of " + windowCount );

            // What is the current sampleCount in the window
            long windowSampleCount = sampleCount - (((currentWindow - 1) * captureDataDepth));

            m_windowSampleCountTF.setText( "Window sample " + windowSampleCount + " of "+ captureDataDepth);

            percent = ((captureDataDepth * windowCount) > 0) ? (int)(100 * m_ila.getSampleCount()
                                                                            / ((captureDataDepth * windowCount)) ) : 0;

            // Puts the box in RUNNING and gives it a fresh determinate timer; in the idle case the
            // else branch below switches it straight back to NOT_RUN, which stops that timer.
            if( !m_windowSampleCountSB.isProgress() )
            {
                m_windowSampleCountSB.update( StateBox.BoxState.RUNNING );
                m_windowSampleCountSB.setIndeterminate( false );
            }

            if( !isIdle )
            {
                if( !m_windowSampleCountSB.isProgress() )
                {
                    m_windowSampleCountSB.update( StateBox.BoxState.RUNNING );
                    m_windowSampleCountSB.setIndeterminate( false );
                }

                // Percent within the current window, integer-truncated: 100*452/1024 = 44. It
                // becomes visible on the box's next repaint, because setProgressValue only stores
                // it.
                percent = ((captureDataDepth > 0) ? (int)(100 * windowSampleCount / (captureDataDepth) ) : 0);

                m_windowSampleCountSB.setProgressValue( percent );
            }
            else
            {
                // NOT_RUN paints the plain grey box with its name instead of a progress bar.
                m_windowSampleCountSB.update( StateBox.BoxState.NOT_RUN );
            }
        }

        //------------------------------------------------------------------------------------------
        // Interface Implementation
        //------------------------------------------------------------------------------------------

        @Override
        public void cleanup()
        {
            // Called from the outer cleanup so the box timer stops repainting a discarded panel.
            m_windowSampleCountSB.cleanup();
        }
    }

    //----------------------------------------------------------------------------------------------
    // Internal Class: State Box Panel
    //----------------------------------------------------------------------------------------------

    private static class StateBox
            extends JPanel
    {
        /**
         * Only RUNNING changes the drawing to a progress bar; the other states pick a fill colour.
         */
        enum BoxState
        {
            NOT_RUN,
            FAILED,
            OUTOFDATE,
            HAS_RUN,
            RUNNING
        }

        private final String m_name;
        private BoxState m_boxState;
        /**
         * True insets the fill one pixel from the left border as well; false starts the fill on
         * the left border line.
         */
        private boolean m_first;
        /**
         * Progress in percent; the filled width is this share of the fill rectangle.
         */
        private int m_percent = 0;
        /**
         * True draws a moving block instead of a percentage bar.
         */
        private boolean m_indeterminate = false;

        private int m_currentFrame = 0;
        /**
         * The moving block steps through six positions, each one sixth of the fill width.
         */
        private static final int NUM_FRAMES = 6;

        /**
         * Drives repaints while running; setIndeterminate replaces it, and update or cleanup stops
         * it.
         */
        private HSwingTimer m_timer;


        //------------------------------------------------------------------------------------------

        public StateBox( CoreStatus state, boolean first )
        {
            m_name = state.m_name;
            m_first = first;
            m_boxState = BoxState.NOT_RUN;

            // The resource description is the tooltip when Strings.isValid accepts it, otherwise
            // the display name.
            setToolTipText( Strings.isValid( state.m_resource ) ? state.m_resource.getDescription() : state.m_name );
        }

        //------------------------------------------------------------------------------------------

        public StateBox( String name, boolean first, HResource resource )
        {
            m_name = name;
            m_first = first;
            m_boxState = BoxState.NOT_RUN;

            // A null resource gives a tooltip equal to the name.
            setToolTipText( (resource != null) ? resource.getDescription() : name );
        }

        //------------------------------------------------------------------------------------------

        private static Color getStartStateColor( BoxState state )
        {
            // Start and end colours are the same, so every gradient fill is a single flat colour.
            return getEndStateColor( state );
        }

        //------------------------------------------------------------------------------------------

        private static Color getEndStateColor( BoxState state )
        {
            switch ( state )
            {
                case NOT_RUN:
                    return HColorUtils.getTaskBackgroundColor();
                case FAILED:
                    return HColorUtils.getRedBackgroundColor();
                case OUTOFDATE:
                    return HColorUtils.getOrangeBackgroundColor();
                case HAS_RUN:
                case RUNNING:
                    // Finished and running share one green, so only the layout of the painting
                    // tells them apart.
                    return HColorUtils.getDarkerGreenBackgroundColor();
                default:
                    return Color.gray;
            }
        }

        //------------------------------------------------------------------------------------------

        public void setBoxState( BoxState boxState )
        {
            m_boxState = boxState;
            repaint();
        }

        //------------------------------------------------------------------------------------------

        public void update( BoxState state )
        {
            // Unlike setBoxState, this also stops the timer when leaving RUNNING, so no stale
            // repaint ticks continue.
            m_boxState = state;

            if( !m_boxState.equals( BoxState.RUNNING ) &&
                m_timer != null )
            {
                m_timer.stop();
            }

            repaint();
        }

        //------------------------------------------------------------------------------------------

        public void setIndeterminate( boolean indeterminate )
        {
            // Stops any previous timer before replacing it, so at most one timer per box is held.
            if( m_timer != null )
            {
                m_timer.stop();
            }

            m_indeterminate = indeterminate;
            m_currentFrame = 0;
            // Created whatever the flag's value; each tick repaints and then advances the frame
            // that getBox reads.
            m_timer = new HSwingTimer( 150, true, "StateBoxProgress" )
            {
                @Override
                public void timerActionPerformed()
                {
                    repaint();
                    ++m_currentFrame;
                }
            };
        }

        //------------------------------------------------------------------------------------------

        public boolean isProgress(){ return m_boxState.equals( BoxState.RUNNING );}

        //------------------------------------------------------------------------------------------

        public void setProgressValue( int percent )
        {
            m_percent = percent;
        }

        //------------------------------------------------------------------------------------------

        @Override
        public Dimension getPreferredSize()
        {
            Font f = getFont();
            FontMetrics fm = getFontMetrics( f );

            // Sized for "Waiting for Trigger", the longest CoreStatus display name, plus 7-pixel
            // side and 2-pixel vertical insets. With a 110-pixel string and a 16-pixel font height
            // the result is 124 by 20.
            int fw = fm.stringWidth( "Waiting for Trigger" );
            int fh = fm.getHeight();

            return new Dimension( fw + getInsets().left + getInsets().right,
                                  fh + getInsets().top + getInsets().bottom );
        }

        //------------------------------------------------------------------------------------------

        @Override
        public Insets getInsets()
        {
            // Return our individual insets.
            int top = getViewInsets().top + getTextInsets().top;
            // View insets are always zero, so the result is the text insets (2, 7, 2, 7), and any
            // border insets are ignored.
            int left = getViewInsets().left + getTextInsets().left;
            int bottom = getViewInsets().bottom + getTextInsets().bottom;
            int right = getViewInsets().right + getTextInsets().right;
            return new Insets( top, left, bottom, right );
        }

        //------------------------------------------------------------------------------------------

        private Insets getViewInsets()
        {
            // Ignore Border.
            return new Insets( 0, 0, 0, 0 );
        }

        //------------------------------------------------------------------------------------------

        private Insets getTextInsets()
        {
            return new Insets( 2, 7, 2, 7 );
        }

        //------------------------------------------------------------------------------------------

        @Override
        protected void paintComponent( Graphics g )
        {
            Color oc = g.getColor();

            // Draw a rect around the text
            int boxX = getViewInsets().left;
            int boxY = getViewInsets().top;
            // The minus 1 keeps the box inside the last pixel column and row used by the border
            // drawRect.
            int boxWidth = getWidth() - 1 - getViewInsets().left - getViewInsets().right;
            int boxHeight = getHeight() - 1 - getViewInsets().top - getViewInsets().bottom;

            //Adjust the rectangle if it's the first one
            Rectangle fillRect = m_first ? new Rectangle( boxX + 1, boxY + 1, boxWidth - 1, boxHeight - 1 ) :
                    new Rectangle( boxX, boxY + 1, boxWidth, boxHeight - 1 );

            // Starts at the right border column and is painted in border colour while running.
            Rectangle rightRect = new Rectangle( boxWidth, boxY + 1, boxWidth, boxHeight - 1 );

            // Border
            Color borderColor = HColorUtils.getTaskBorderColor().getColor();
            g.setColor( borderColor );
            // The border is drawn first; the fills below are painted inside it.
            g.drawRect( 0, 0, getWidth() - 1, getHeight() - 1 );

            if ( m_boxState.equals( BoxState.RUNNING ) )
            {
                JideSwingUtilities.fillGradient( (Graphics2D)g, rightRect, borderColor, borderColor, true );
                //Fill the status box - always draw the NOT_RUN color state behind
                JideSwingUtilities.fillGradient( (Graphics2D)g, fillRect, getStartStateColor( BoxState.NOT_RUN ),
                                                 getEndStateColor( BoxState.NOT_RUN ), true );

                if ( m_indeterminate )
                {
                    // Indeterminate mode fills one sixth-width block at the current frame
                    // position, over the grey background.
                    Rectangle r = getBox( fillRect );
                    JideSwingUtilities.fillGradient( (Graphics2D)g, r, getStartStateColor( m_boxState ), getEndStateColor( m_boxState ), true );
                }
                else
                {
                    // In the 122-pixel example at 44 percent, the bar is round(122 * 0.44) = 54
                    // pixels wide, drawn over the grey background.
                    Rectangle r = new Rectangle( fillRect.x, fillRect.y, ( int )Math.round( ( fillRect.width * ( m_percent / 100.0 ) ) ), fillRect.height );
                    JideSwingUtilities.fillGradient( (Graphics2D)g, r, getStartStateColor( m_boxState ), getEndStateColor( m_boxState ), true );
                    paintString( g, m_percent + "%", fillRect);
                }
            }
            else
            {
                JideSwingUtilities.fillGradient( (Graphics2D)g, fillRect, getStartStateColor( m_boxState ), getEndStateColor( m_boxState ), true );
                //Set the color for the text
                paintString( g, m_name, fillRect );
            }

            g.setColor( oc );
        }

        //------------------------------------------------------------------------------------------

        private void paintString( Graphics g, String str, Rectangle fillRect)
        {
            // Uses the component foreground whatever the fill colour is.
            g.setColor( getForeground() );

            Font f = getFont();
            FontMetrics fm = getFontMetrics( f );

            int fw = fm.stringWidth( str );

            // The x position centres on the fill width, not its offset. For fillRect (1, 1, 122,
            // 18), a 40-pixel string and 16-pixel font height: x = 61 - 20 = 41 and y = 1 + 16 +
            // (9 - 8) - 2 - 2 + 1 = 15.
            g.drawString( str, fillRect.width / 2 - fw / 2, fillRect.y + fm.getHeight() +
                    ( fillRect.height / 2 - fm.getHeight() / 2 ) - getTextInsets().bottom - getTextInsets().top + 1 );
        }

        //------------------------------------------------------------------------------------------

        private Rectangle getBox( Rectangle r )
        {
            // For a 122-pixel fill, each block is about 20.33 pixels, so frame 3 starts 61 pixels
            // in and is 20 pixels wide.
            double boxWidth = r.getWidth() / NUM_FRAMES;

            Rectangle rect = new Rectangle( r );
            if( m_currentFrame < NUM_FRAMES )
            {
                rect.x = r.x + (int)Math.round( (boxWidth * m_currentFrame ));
            }
            else
            {
                // Painting itself wraps the frame: frame 6 draws the block at the start position,
                // and the timer tick then moves to frame 1.
                m_currentFrame = 0; // reset and repeat...
            }
            rect.width = (int)Math.round( boxWidth );
            return rect;
        }

        //------------------------------------------------------------------------------------------
        // Interface Implementation
        //------------------------------------------------------------------------------------------

        public void cleanup()
        {
            if( m_timer != null )
            {
                m_timer.stop();
            }

            // Dropping the reference lets a later setIndeterminate start cleanly with a new timer.
            m_timer = null;
        }
    }

    //----------------------------------------------------------------------------------------------
    // Internal Class: State Oval Label
    //----------------------------------------------------------------------------------------------

    private static class StateOval
            extends JComponent
    {
        enum OvalState
        {
            NOT_RUN,
            FAILED,
            OUTOFDATE,
            HAS_RUN,
            RUNNING
        }

        private final String   m_name;
        private OvalState      m_ovalState;
        private HSwingTimer    m_timer;
        /**
         * True only through the name constructor; only flag ovals draw their name inside the
         * circle, while core status ovals rely on the tooltip.
         */
        private boolean        m_forFlags = false;

        //------------------------------------------------------------------------------------------

        public StateOval( CoreStatus state )
        {
            m_name = state.m_name;
            m_ovalState = OvalState.NOT_RUN;

            setToolTipText( Strings.isValid( state.m_resource ) ? state.m_resource.getDescription() : state.m_name );
        }

        //------------------------------------------------------------------------------------------

        public StateOval( String name, HResource resource )
        {
            m_forFlags = true;
            m_name = name;
            m_ovalState = OvalState.NOT_RUN;

            setToolTipText( (resource != null) ? resource.getDescription() : name );
        }

        //------------------------------------------------------------------------------------------

        private static Color getStateBackgroundColor( OvalState state )
        {
            switch ( state )
            {
                case NOT_RUN:
                    // A fixed RGB grey, unlike StateBox, which uses the theme task background for
                    // NOT_RUN.
                    return new Color( 241, 241, 241 );
                case FAILED:
                    return HColorUtils.getRedBackgroundColor();
                case OUTOFDATE:
                    return HColorUtils.getOrangeBackgroundColor();
                case HAS_RUN:
                case RUNNING:
                    return HColorUtils.getDarkerGreenBackgroundColor();
                default:
                    return Color.gray;
            }
        }

        //------------------------------------------------------------------------------------------

        private static Color getStateForegroundColor( OvalState state )
        {
            switch ( state )
            {
                case HAS_RUN:
                case RUNNING:
                    // White text on the green fill; every other state uses the normal label
                    // colour.
                    return Color.WHITE;
                default:
                    return HColorUtils.getLabelForeground();
            }
        }

        //------------------------------------------------------------------------------------------

        public void setOvalState( OvalState ovalState )
        {
            m_ovalState = ovalState;
            repaint();
        }

        //------------------------------------------------------------------------------------------

        public void update( OvalState state )
        {
            // Same as setOvalState, but also stops a held timer when leaving RUNNING.
            m_ovalState = state;

            if( !m_ovalState.equals( OvalState.RUNNING ) &&
                m_timer != null )
            {
                m_timer.stop();
            }

            repaint();
        }

        //------------------------------------------------------------------------------------------

        public boolean isProgress()
        {
            return m_ovalState.equals( OvalState.RUNNING );
        }

        //------------------------------------------------------------------------------------------

        @Override
        public Dimension getPreferredSize()
        {
            // Built only from the 9-pixel insets, so the preferred size is 18 by 18.
            return new Dimension( getInsets().left + getInsets().right,
                                  getInsets().top  + getInsets().bottom );
        }

        //------------------------------------------------------------------------------------------

        @Override
        public Insets getInsets()
        {
            return new Insets( 9, 9, 9, 9 );
        }

        //------------------------------------------------------------------------------------------

        @Override
        protected void paintComponent( Graphics g )
        {
            Color oc = g.getColor();

            // The diameter comes from the height, so the circle stays round whatever width the
            // layout gives. Two pixels are subtracted so the outline stroke fits: an 18-pixel
            // height gives a 16-pixel circle.
            int ovalHeight = getHeight() - 2;

            Shape fillOval   = new Ellipse2D.Float( 0, 0, ovalHeight, ovalHeight );

            Color borderColor = HColorUtils.getTaskBorderColor().getColor();
            Color fgColor = getStateForegroundColor( m_ovalState );

            if ( m_ovalState.equals( OvalState.RUNNING ) )
            {
                // Running is drawn with the NOT_RUN background
                g.setColor( getStateBackgroundColor(OvalState.NOT_RUN) );
            }
            else
            {
                g.setColor( getStateBackgroundColor(m_ovalState) );
            }

            g.fillOval(0, 0, ovalHeight, ovalHeight);

            g.setColor( borderColor );
            // Antialiasing is enabled only for the outline and text and is restored at the end, so
            // it does not leak to later painting on this Graphics.
            Object o = JideSwingUtilities.setupShapeAntialiasing(g);

            g.drawOval( 0, 0, ovalHeight, ovalHeight );

            if( m_forFlags )
            {
                paintString( g, m_name, fillOval, fgColor );
            }

            g.setColor( oc );

            JideSwingUtilities.restoreShapeAntialiasing( g, o );
        }

        //------------------------------------------------------------------------------------------

        private void paintString( Graphics g, String str, Shape oval, Color color )
        {
            g.setColor( color );

            Font f = getFont();
            FontMetrics fm = getFontMetrics( f );

            int fw = fm.stringWidth( str );

            // Centres the text in the oval bounds with small fixed nudges: for a 16 by 16 oval, a
            // 7-pixel string and a 15-pixel font height, x = 8 - 3 + 1 = 6 and y = 8 + 7 - 2 = 13.
            g.drawString( str, oval.getBounds().width / 2 - fw / 2 + 1,
                                oval.getBounds().height / 2 + fm.getHeight() / 2 - 2 );
        }

        //------------------------------------------------------------------------------------------
        // Interface Implementation
        //------------------------------------------------------------------------------------------

        public void cleanup()
        {
            if( m_timer != null )
            {
                m_timer.stop();
            }

            m_timer = null;
        }
    }
}

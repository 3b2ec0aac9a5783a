package ui.views.waveform.diff;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.icon.HIcon;
import ui.resource.RDIResource;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.panel.card.HTwoCardPanel;
import ui.utils.swing.spinner.HFloatSpinner;
import ui.views.waveform.WaveformView;

/**
 * Diff toolbar of the waveform view.
 * It provides two modes: 1) Compare Button, and 2) WaveformChooser/TimeOffset.
 */
public class WaveformDiffToolBarPanel extends HPanel {
    //--------------------------------------------------------------------------
    // Fields
    //--------------------------------------------------------------------------
    /** Card panel switching between the compare link and the waveform chooser. */
    private HTwoCardPanel m_cardPanel = new HTwoCardPanel();

    /** Panel that hosts the 'Compare' button. */
    private HPanel m_compareHyperlinkPanel = m_cardPanel.getFirstPanel();

    /** Panel that hosts the waveform chooser and the time offset gadgets. */
    private HPanel m_waveformChooserPanel = m_cardPanel.getSecondPanel();

    /** ComboBox to pick a secondary waveform to compare with. */
    public HComboBox m_waveformChooserCB;
    
    /** Panel containing gadgets to specify time offset. */
    public HPanel m_timeOffsetPanel;

    /** Time offset between primary and secondary waveforms. */
    public HFloatSpinner m_timeOffsetSpinner;

    /** ComboBox to select the time offset units. */
    public HComboBox m_timeOffsetUnitsCB = new HComboBox(new String[] { "s", "ms", "us", "ns" }, RDIResource.WaveformDiffToolBarPanel_TIME_OFFSET_UNITS);

    /** Closes the Diff panel. */
    public HButton m_closeButton;
    //--------------------------------------------------------------------------
    // Constants
    //--------------------------------------------------------------------------
    /** Parent view. */
    private final WaveformView m_view;
    //--------------------------------------------------------------------------
    // Variables
    //--------------------------------------------------------------------------
    /** Compare hyperlink button. */
    private HHyperLinkButton m_compareHH;
    /*************************************************************************
     * Flag to indicate if this instance should be ignoring events.
     */
    private boolean m_isPaused = false;
    //--------------------------------------------------------------------------
    // Constructors
    //--------------------------------------------------------------------------
    /**
     * Constructor for WaveformDiffToolBar
     */
    public WaveformDiffToolBarPanel(WaveformView view) {
    	super(new BorderLayout());
    	m_view = view;
		// The view must be assigned before _init runs, because _init asks the view for its
		// diffable waveforms to fill the chooser.
		_init();
    }
    
    /*************************************************************************
     * Pauses or Resumes events for this instance.
     *
     * @param val  boolean true:Paused; false:Resumed;
     */
    public void setPaused(boolean val) {
    	// While paused, spinner and close button events reach neither processing hook.
    	m_isPaused = val;
    }


    /**
     * Shows the compareHyperlinkPanel() by showing the first panel.
     */
    public void showCompareHyperlinkPanel() {
    	m_cardPanel.showFirstPanel();
    }


    /**
     * Shows the waveformChooserCB() by showing the second panel. 
     */
    public void showWaveformChooserPanel() {
    	m_cardPanel.showSecondPanel();
    }

    /**
     * Returns the waveform chooser box. 
     * @return The m_waveformChooser
     */
    public HComboBox getComboBox() { return m_waveformChooserCB; }

    
    /**
     * Returns the compare hyperlink button. 
     * @return The m_compareHH
     */
    public HHyperLinkButton getCompareHyperlinkButton() { return m_compareHH; }

    //--------------------------------------------------------------------------
    // Methods 
    //--------------------------------------------------------------------------
    /**
     * Defines the GUI elements and layout.
     */
    private void _init() {
		// Overall panel of waveform chooser & time offset widgets.
    	setBorder(BorderFactory.createEmptyBorder());
		
		// Both cards use the same left-aligned flow with 1 px horizontal and no vertical gap, so
		// the row height stays the same when switching cards.
		m_compareHyperlinkPanel.setLayout(new FlowLayout(FlowLayout.LEFT,1,0));
		m_waveformChooserPanel.setLayout(new FlowLayout(FlowLayout.LEFT,1,0));
		// 1. Compare button
		//------------------
		String tip = "Compare Report To";
		m_compareHH = new HHyperLinkButton("Compare", RDIResource.WaveformDiffToolBarPanel_COMPARE_REPORT) {
			@Override
			public String getToolTipText() {
				// The tooltip is fixed by this override, whatever setToolTipText later stores.
				return "Compare Report To";
			}
		};
		m_compareHH.setToolTipText(tip);
		m_compareHH.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
					// The chooser is refilled on every click, so waveforms that became diffable
					// after construction are offered.
					m_waveformChooserCB.setItems(m_view.getDiffableWaveforms().iterator());
					// This selects the first entry and assumes the view returned at least one
					// diffable waveform.
					m_waveformChooserCB.setSelectedIndex(0);
				// Switch to the waveform chooser
				m_cardPanel.showSecondPanel();
			}
		});
		m_compareHyperlinkPanel.add(m_compareHH);
		
		// 2. Waveform chooser
		//--------------------		
		HLabel label = new HLabel("Compare to: ");
		m_waveformChooserPanel.add(label);

		m_waveformChooserCB = new HComboBox(m_view.getDiffableWaveforms().iterator(), RDIResource.WaveformDiffToolBarPanel_COMPARE_TO);
		m_waveformChooserCB.setPreferredWidth(SwingUtils.scaleSize(200.0f));
		m_waveformChooserPanel.add(m_waveformChooserCB);
		
		add(m_cardPanel);
	}

    /**
     * Creates the time offset gadgets
     * 
     * @param isAddCloseButton  true to also add a close button
     */
    public void createTimeOffsetGadgets(boolean isAddCloseButton) {
		// Panel containing the time offset components.
		m_timeOffsetPanel = new HPanel(new FlowLayout(FlowLayout.LEFT,1,0));
		// The time offset gadgets join the chooser card, so they show and hide with it. Calling
		// this method twice adds a second set and reuses the same units combo box.
		m_waveformChooserPanel.add(m_timeOffsetPanel);
		// Label
		HLabel label = new HLabel("  Time offset: ");
		m_timeOffsetPanel.add(label);
		
		// Time offset spinner
		String tip = "Time Offset Units";
		// Only the second assignment takes effect, and the spinner is given no tooltip.
		tip = "Time offset";
		m_timeOffsetSpinner = new HFloatSpinner(RDIResource.WaveformDiffToolBarPanel_TIME_OFFSET);
		m_timeOffsetSpinner.addChangeListener(new ChangeListener() {
			public void stateChanged(final ChangeEvent e) {
				// The pause flag is read when the spinner fires, so a change set while paused is
				// suppressed even if the pause ends before the deferred task runs.
				if (m_isPaused) return;
				// Handling is deferred to a later turn of the event queue, so the spinner has
				// finished updating its value before processTimeOffsetStateChanged sees it.
				SwingUtilities.invokeLater(() -> {
					WaveformDiffToolBarPanel.this.processTimeOffsetStateChanged(e);
				});
			}
		});
        m_timeOffsetSpinner.setColumns(8);
		m_timeOffsetPanel.add(m_timeOffsetSpinner);
		
		// Add time offset units combo box.
		m_timeOffsetPanel.add(m_timeOffsetUnitsCB);
		m_timeOffsetUnitsCB.setPreferredWidth(SwingUtils.scaleSize(55.0f));
		// The offset defaults to milliseconds. The spinner value is read in whatever unit this box
		// holds.
		m_timeOffsetUnitsCB.setSelectedValue("ms");
		
		// 3. Close button
		//----------------
		if (isAddCloseButton) {
			m_timeOffsetPanel.add(new JLabel(" "));
			m_closeButton = new HButton(HIcon.CLOSE.get10Icon(), "Close 'Compare To' View", RDIResource.WaveformDiffToolBarPanel_CLOSE_COMPARE_TO_VIEW);
			m_closeButton.setFlatStyle(true, true, true);
			m_closeButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// The close button respects the pause flag synchronously, like the spinner.
					if (m_isPaused) return;
					WaveformDiffToolBarPanel.this.processCloseButtonActionEvent(e);
				}
			});
			m_timeOffsetPanel.add(m_closeButton);
		}
    }

    /**
     * Retrieves the time offset spinner.
     * 
     * @return m_timeOffsetSpinner.
     */
    public HFloatSpinner getTimeOffsetSpinner() {
    	return m_timeOffsetSpinner;
    }
    
    /**
     * Processes a time offset state changed event.
     * 
     * @param e  ChangeEvent
     */
    public void processTimeOffsetStateChanged(ChangeEvent e) {

    }

    /**
     * Processes a close button action event.
     * 
     * @param e  ActionEvent
     */
    public void processCloseButtonActionEvent(ActionEvent e) {

    }

} // End Class WaveformDiffToolBarPanel

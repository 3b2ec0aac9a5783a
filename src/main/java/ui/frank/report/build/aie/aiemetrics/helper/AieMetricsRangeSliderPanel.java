/*
 * Edits the highlighted middle band of a metrics spec's bins through a range slider and two
 * percentage text fields, and keeps all three in step. Slider drags update a working list of bins
 * and then the fields. Entries in the fields move the slider and then update the bins. Both paths
 * finish by calling the optional callback, which decides when the working bins are written back to
 * the spec and preferences through saveSpec. Programmatic slider moves detach the change listener
 * so that they do not loop back into the same update.
 */
package ui.frank.report.build.aie.aiemetrics.helper;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

import ui.dlg.common.gridpanel.GridPanel;
import ui.frank.frmwork.FrankUserPreference;
import ui.frmwork.UserPreferences;
import ui.frmwork.resource.HResource;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.text.HTextField;

public class AieMetricsRangeSliderPanel  extends JPanel {

	private final AieMetricsRangeSlider m_slider;
	private final ChangeListener m_changeListener;
	private final SliderCallback m_callback;

	private AieMetricsSpec m_spec;
	private UserPreferences m_prefs;
	/**
	 * Working bins that the controls edit: index 1 is the highlighted range, and indexes 0 and 2
	 * border it below and above. They reach the spec only through saveSpec.
	 */
	private ArrayList<AieMetricsBin> m_bins = new ArrayList<AieMetricsBin>();
	private HTextField m_lowField;
	private HTextField m_highField;

	public AieMetricsRangeSliderPanel(AieMetricsSpec spec) {
		this(spec, null);
	}

	public AieMetricsRangeSliderPanel(AieMetricsSpec spec, SliderCallback callback) {
		super(new BorderLayout());
		m_spec = spec;
		m_callback = callback;
		m_prefs = UserPreferences.sharedInstance();

		m_slider = new AieMetricsRangeSlider();
		m_changeListener = new ChangeListener() {

			// Slider events that leave the integer bounds equal to the middle bin's bounds are
			// ignored, so there is no bin update, field update or callback for them.
			public void stateChanged(ChangeEvent e) {
				if (isModified()) {
					updateBins();
					updateFields();
					onApply();
				}

			}
		};	 	
		m_slider.addChangeListener(m_changeListener);		
		
		// initPanel runs first so that the text fields exist when init fills them from the bins.
		initPanel();		
		init(m_spec);
	}


	private void initPanel() {		
		
		// The main slider control
		
		HLabel title = new HLabel("Highlight Range (%)");
		title.setHorizontalAlignment(SwingConstants.CENTER);
		title.setHorizontalTextPosition(SwingConstants.CENTER);
		title.setBorder(SwingUtils.createEmptyBorder(3, 0, 15, 0));
		add(title, BorderLayout.NORTH);
		
		add(m_slider, BorderLayout.CENTER);
		
		// The text fields for lower and higher bounds
		//
		GridPanel panel = new GridPanel(false);
		panel.setBorder(SwingUtils.createEmptyBorder(10, 0, 10, 0));
		
		m_lowField = panel.createNumberFieldWithUnit(0, 0, "", "", "%", "", (HResource) null);
		m_lowField.setMaxBufferSize(6);
		m_lowField.addActionListener(getLowActionListener());
		m_lowField.getDocument().addDocumentListener(getDocumentListener(m_lowField));
		m_lowField.addFocusListener(getLowFocusListener());
		
		HTextField space = panel.createPropertyField(2, 0, "", "", false);
		space.setBorder(SwingUtils.createEmptyBorder(0, 35, 0, 0));
		
		m_highField = panel.createNumberFieldWithUnit(3, 0, "", "", "%", "", (HResource) null);
		m_highField.setMaxBufferSize(6);
		m_highField.addActionListener(getHighActionListener());		
		m_highField.getDocument().addDocumentListener(getDocumentListener(m_highField));
		m_highField.addFocusListener(getHighFocusListener());
		
		add(panel, BorderLayout.SOUTH);
		
		setBorder(SwingUtils.createEmptyBorder(15, 10, 15, 10));
	}

	
	private DocumentListener getDocumentListener(final HTextField textField) {
		return new DocumentListener() {
			
			@Override
			public void removeUpdate(DocumentEvent e) {				
			}
			
			@Override
			public void insertUpdate(DocumentEvent e) {
				// Rejects an insertion that pushes the value past 100 by restoring only the text
				// before the insertion point. For example, typing 5 after "10" gives 105, the
				// offset is 2, and the field goes back to "10".
				if (textField.getDoubleValue() > 100) {
					int offset = e.getOffset();
					try {
						final String txt = e.getDocument().getText(0, offset);
						// Swing forbids changing a document while it is notifying its listeners,
						// so the reset is deferred to the event queue.
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								textField.setText(txt);
							}
						});
					} catch (BadLocationException e1) {
						e1.printStackTrace();
					}
				}
			}
			
			@Override
			public void changedUpdate(DocumentEvent e) {
			}
		};
	}


	private ActionListener getLowActionListener() {
		return new ActionListener() {	
			@Override
			public void actionPerformed(ActionEvent e) {
				doLowTextFieldAction();
			}
		};
	}		

	private ActionListener getHighActionListener() {
		return new ActionListener() {	
			@Override
			public void actionPerformed(ActionEvent e) {
				doHighTextFieldAction();
			}
		};
	}		

	private FocusAdapter getLowFocusListener() {
		return new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {				
				doLowTextFieldAction();
			}
		};
	}
	
	private FocusAdapter getHighFocusListener() {
		return new FocusAdapter() {		
			@Override
			public void focusLost(FocusEvent e) {
				doHighTextFieldAction();
			}
		};
	}
	
	private void doHighTextFieldAction() {
		
		float low = m_lowField.getFloatValue();
		float high = m_highField.getFloatValue();
		// For example, a low of 60 with a high entered as 40 sets the low field to 40 before the
		// slider is moved.
		if (high < low) {
			// keep low <= high
			m_lowField.setText(high);
		}
		
		doTextFieldAction();
	}		
	
	private void doLowTextFieldAction() {
		
		float low = m_lowField.getFloatValue();
		float high = m_highField.getFloatValue();
		// For example, a low entered as 90 with a high of 70 raises the high field to 90.
		if (low > high) {
			// keep high >= low
			m_highField.setText(low);
		}
		
		doTextFieldAction();
	}	
	
	private void doTextFieldAction() {
		
		float low = m_lowField.getFloatValue();
		float high = m_highField.getFloatValue();
		
		// The slider holds ints, so fractions are truncated. A typed 45.7 moves the slider to 45,
		// and updateBins then stores 45 while the field still shows 45.7.
		updateSlider(low, high);
		updateBins();
		onApply();		
	}


	private void init(AieMetricsSpec spec) {
		m_spec = spec;	
		m_slider.setInvertedColors(spec.getType().getHigherIsBetter());	
		initSlider(m_spec.getBins());		
	}	
		

	/**
	 * initialises the slider based on the settings.  Takes a snapshot of the bins and bounds
	 * into the m_bins copy
	 * 
	 * @param bins
	 */
	private void initSlider(Collection<AieMetricsBin> bins) {
		m_bins.clear();
		// With two or fewer bins, m_bins stays empty, the controls keep their current values,
		// getLowValue and getHighValue fall back to 0 and 100, and updateBins does nothing.
		if (bins.size() > 2) {
			for (Iterator<AieMetricsBin> it = bins.iterator(); it.hasNext(); ) {
				AieMetricsBin thatBin = it.next();
				AieMetricsBin thisBin = new AieMetricsBin(thatBin);
				m_bins.add(thisBin);
			}			
			// The slider and the fields start from the middle bin's bounds.
			updateSlider(m_bins.get(1).m_from, m_bins.get(1).m_to);
			updateFields();
		}
	}		
	
		
	private void updateSlider(float low, float high) {		
		// The listener is detached so that setting values from the bins or the fields does not
		// re-enter stateChanged and fire onApply a second time.
		m_slider.removeChangeListener(m_changeListener);
		m_slider.setLowValue((int)low);
		m_slider.setHighValue((int)high);
		m_slider.addChangeListener(m_changeListener);
	}
	
	
	private float getLowValue() {
		if (m_bins.size() > 2) {
			return m_bins.get(1).m_from;
		}
		return 0f;
	}
	
	
	private float getHighValue() {
		if (m_bins.size() > 2) {
			return m_bins.get(1).m_to;
		}
		return 100f;
	}
	
	
	private boolean isModified() {
		// Compares the float bin bounds with the slider's ints, so a bound such as 30.5 always
		// counts as modified until a slider event replaces it with an int.
		return getLowValue() != m_slider.getLowValue() ||
				getHighValue() != m_slider.getHighValue();
	}


	/**
	 * update the bins based on the slider settings
	 */
	private void updateBins() {
		if (m_bins.size() > 2) {
			int lowValue = m_slider.getLowValue();
			int highValue = m_slider.getHighValue();
			
			// update bounds 
			m_bins.get(0).m_to = lowValue;
			m_bins.get(1).setBounds(lowValue, highValue);
			m_bins.get(2).m_from = highValue;
		}
	}


	/**
	 * update the text fields based on slider values
	 */
	private void updateFields() {
		if (m_lowField != null) {
			m_lowField.setText(m_slider.getLowValue());
		}
		if (m_highField != null) {
			m_highField.setText(m_slider.getHighValue());
		}
	}

	
	/**
	 * notify the callback that the range has changed
	 */
	public void onApply() {
		if (m_callback != null) {
			m_callback.applyChanges();
		}
	}


	public void saveSpec() {		
		// transfer the local copy of modified bin data back into the model		
		m_spec.setBins(m_bins);
		m_spec.savePreferences(m_prefs);
	}


	public void setMetricsSpec(AieMetricsSpec spec) {
		init(spec);
	}


	public void restoreDefaults() {
		// Defaults come from a newly created preference object, not from the shared m_prefs.
		// saveSpec then stores them into m_prefs, which replaces the user's saved range for this
		// metric.
		UserPreferences prefs = new FrankUserPreference();
		m_spec.loadPreferences(prefs);		
		init(m_spec);
		saveSpec();
		onApply();
	}


	/**
	 * Implemented by the owner of the panel to react after each range change, for example by
	 * saving the spec and redrawing a chart.
	 */
	public interface SliderCallback {
		public void applyChanges();
	}
}

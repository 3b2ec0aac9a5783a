/*
 * Hosts the highlight-range slider panel inside an options view for one metrics spec and links it
 * to the report container. Each range change the slider reports is saved into the spec and
 * preferences, and then the container redraws its chart. Reset and spec replacement are passed on
 * to the slider panel.
 */
package ui.frank.report.build.aie.aiemetrics.helper;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;

import ui.frank.report.build.aie.aiemetrics.AieMetricsReportContainer;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.layers.OptionsView;
import ui.utils.swing.layers.OptionsViewSplitPane;
import ui.utils.swing.toolbar.HToolBar;

public class AieMetricsOptionsPanel extends OptionsView {

	private final AieMetricsReportContainer m_view;
	private AieMetricsSpec m_spec;
	private AieMetricsRangeSliderPanel m_slider;

	public AieMetricsOptionsPanel(AieMetricsSpec spec, OptionsViewSplitPane parent, AieMetricsReportContainer view) {
		super(parent, view.getBaseTab(), "Aie Metrics Options");
		m_spec = spec;
		m_view = view;
		init();
	}


	private void init() {

		this.removeAll();

		// add the edit panel
		//  
		JPanel panel = new JPanel(new BorderLayout());
		
		{
			// saveSpec must run before updateChart so that the chart reads the spec after the
			// slider's edited bins have been written into it.
			m_slider = new AieMetricsRangeSliderPanel(m_spec, new AieMetricsRangeSliderPanel.SliderCallback() {
				@Override
				public void applyChanges() {
					m_slider.saveSpec();
					m_view.updateChart();
				}				
			});

			panel.add(m_slider, BorderLayout.NORTH);
		}

		this.add(panel, BorderLayout.CENTER);

		this.add(createTitlePane(), BorderLayout.NORTH);
		this.setPreferredSize(SwingUtils.scaleSize(new Dimension(270, 300)));
	}

	
	@Override
	protected HToolBar createToolBar() {
		m_toolBar = new HToolBar("Aie Metrics Bins", null, m_tab);		
		return m_toolBar;
	}

	public void updateToolbar() {
	}


	@Override
	protected void reset() {
		// The slider panel reloads and saves the default bins and then fires this same callback,
		// so the chart is redrawn after a reset too.
		m_slider.restoreDefaults();
	}


	public void setMetricsSpec(AieMetricsSpec spec) {
		m_spec = spec;
		m_slider.setMetricsSpec(spec);
	}
}

/*
 * Fills a report container with a BorderLayout panel holding the text view that FrankUtils builds
 * from the report's view type and file.
 */
package ui.frank.report.file.textfile;

import java.awt.BorderLayout;

import ui.frank.report.helper.container.FrankReportContainer;
import ui.frank.util.FrankUtils;
import ui.utils.swing.panel.HPanel;

public class TextFileContainer extends FrankReportContainer {

  TextFileContainer(TextFile pTextFile) {
    super(pTextFile);
    _init();
  }

  private HPanel _createContentPanel() {
    // BorderLayout places the single view, added without a constraint, in the centre, so it fills
    // the panel.
    HPanel _contentPanel = new HPanel(new BorderLayout());
    _contentPanel.add(FrankUtils.createTextView(getReport().getViewType(),
                                                getReport().getFile()));
    return _contentPanel;
  }

  private void _init() {
    add(_createContentPanel());
  }

}

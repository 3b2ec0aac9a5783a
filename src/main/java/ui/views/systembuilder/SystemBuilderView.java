package ui.views.systembuilder;

import ui.data.systembuilder.RSBDesign;
import ui.views.HInternalFrame;
import ui.views.PAViews;

public class SystemBuilderView extends HInternalFrame {
  public SystemBuilderView(SystemTab tab, RSBDesign design) {
    super(PAViews.SYSTEM_BUILDER, tab);
  }
}

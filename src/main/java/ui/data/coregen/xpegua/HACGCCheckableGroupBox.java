/*
 * Shows a group box with a check box laid over its top border by stacking both in a JLayeredPane.
 * Callers set the group box and the check box, and drawLayeredPane then builds the pane that
 * getLayeredPane returns. If either part is still missing it returns without building a new pane.
 * The group box sits on layer 0 and the check box, in a transparent panel, on layer 1, so the box
 * paints over the border.
 */
package ui.data.coregen.xpegua;

import java.awt.BorderLayout;

import javax.swing.Box;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;

import ui.customizerjni.HACGCGuiCommon;
import ui.customizerjni.HACGCJModel;
import ui.utils.swing.SwingUtils;

public class HACGCCheckableGroupBox extends HACGCBasePanel implements
		HACGCControl {
	HACGCBasePanel grpBox = null;
	int _width;
	int _height;
	protected JLayeredPane lpane = null;
        HACGCCheckBox chkBox = null;

	public HACGCCheckableGroupBox(HACGCJModel model,
			HACGCGuiCommon guiControlledPane) {
		super(model, guiControlledPane);
	}

	@Override
	public JLayeredPane getLayeredPane() {
		return lpane;
	}

	public void setGroupBox(HACGCBasePanel gBox) {
		grpBox = gBox;
	}

	@Override
	public HACGCBasePanel getGroupBox() {
		return grpBox;
	}

        public void setCheckBox(HACGCCheckBox cBox) {
          chkBox = cBox;
        }

        @Override
        public HACGCCheckBox getCheckBox() {
          return chkBox;
        }

        protected void drawLayeredPane() {
          if (lpane != null) {
            // Empties any earlier pane; it stays empty when a part is missing, or is replaced by a
            // new pane below.
            lpane.removeAll();
          }
          
          if(grpBox == null || chkBox == null) {
            return;
          }

          lpane = new JLayeredPane();

          // These locals shadow the fields of the same names, which this method leaves unchanged.
          int _width = 0;
          int _height = 0;
          if (grpBox != null) {
            // A blank title reserves a title gap in the border for the overlaid check box, and the
            // strut pushes the content below it.
            grpBox.setBorder(getTitledBorder(" "));
            grpBox.getContainer().setBackground(null);
            grpBox.getContainer().add(
                Box.createVerticalStrut(SwingUtils.scaleSize(8.0F)),
                BorderLayout.NORTH);
            grpBox.setOpaque(true);
            _width = grpBox.getPreferredSize().width;
            _height = grpBox.getPreferredSize().height;
            lpane.add(grpBox, 0, 0);
            grpBox.setBounds(0, 0, _width, _height);
          }
          
          // Adds 5 by 10 before scaling, e.g. a 200x100 group box asks for the scaled size of
          // 205x110.
          lpane.setPreferredSize(SwingUtils.scaleSize(_width + 5, _height + 10));
          // Check box is layered on top of the group box border
          JPanel tpane = new JPanel(new BorderLayout());
          tpane.add(chkBox, BorderLayout.PAGE_START);
          // Placed 12 pixels down, unscaled, so the check box sits across the border's title gap.
          tpane.setBounds(0, 12, SwingUtils.scaleSize(chkBox.getPreferredSize().width), SwingUtils.scaleSize(chkBox.getPreferredSize().height));
          tpane.setOpaque(false);
          lpane.add(tpane, 1, 0);
        }

	@Override
	public void addControl(HACGCGuiParamComponents vInnerComps,
			boolean vertical, boolean row, boolean indent, String constraints,
			String szVerticalConstraints, String szIndentConstraints) {
	}

        @Override
        public String getUUID() {
          return super.getUUID();
        }
}

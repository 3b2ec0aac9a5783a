/*
 * Shows a confirmation dialog for converting an existing .ppr project. It lists the effects of the
 * conversion as wrapped, bulleted labels and collects a new project name and location through
 * ProjectNameChooser. showDialog checks that the file exists and has a .ppr extension before
 * showing anything. onOK accepts only when the chooser's file and directory checks pass, and
 * callers read shouldConvert and the name and directory getters afterwards. The static getLabel
 * and getBullet helpers build the rows.
 */
package ui.dlg.project;

import com.jidesoft.swing.StyledLabel;
import com.jidesoft.swing.StyledLabelBuilder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;
import java.io.File;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import ui.PABaseTab;
import ui.dlg.common.BaseOptionsDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.utils.debug.HDebugUtils;
import ui.utils.swing.SwingUtils;

public class OpenPlanAheadProjectFromVivado extends BaseOptionsDialog
{
  private static final String TITLE = "Convert PlanAhead Project to Vivado";
  private ProjectNameChooser m_projectNameChooser;
  private Container m_info;

  public OpenPlanAheadProjectFromVivado(PABaseTab baseTab)
  {
    super(baseTab.getTopLevelFrame(), TITLE);
    // Starts in the cancelled state, so shouldConvert stays false unless onOK goes through.
    onCancel();
    m_projectNameChooser = new ProjectNameChooser(baseTab.getTopLevelFrame(), TITLE, true);
    createPanels();
    setPreferredWidth(SwingUtils.scaleSize(600.0f));
  }

  @Override
  public void setVisible(boolean b)
  {
    if (b)
    {
      // Deferred until after showing so the line-wrapped label rows lay out again once the dialog
      // has its real width; m_info is set in createInfoContent.
      SwingUtilities.invokeLater(() ->
      {
        for (Component comp : m_info.getComponents())
        {
          comp.revalidate();
        }
      });
    }
    super.setVisible(b);
  }

  public boolean shouldConvert()
  {
    return !isCancel();
  }

  public String getVivadoProjectName()
  {
    return m_projectNameChooser.getProjectName();
  }

  public String getVivadoProjectDirectory()
  {
    return m_projectNameChooser.getProjectDirectory(true);
  }

  /**
   * Both checks end in return, so the dialog is not shown even if the helper call does not throw.
   */
  public void showDialog(String pprFileName)
  {
    if (!new File(pprFileName).exists())
    {
      HDebugUtils.throwIllegalArgumentException(pprFileName + " does not exist", true);
      return;
    }
    // Case-insensitive, e.g. "design.PPR" is accepted.
    if (!pprFileName.toLowerCase().endsWith(".ppr"))
    {
      HDebugUtils.throwIllegalArgumentException(pprFileName + " is not a PlanAhead (.ppr) file", true);
      return;
    }
    super.showDialog();
  }

  @Override
  protected String getInfoText()
  {
    // No plain info text; createInfoContent supplies the whole info area.
    return null;
  }

  @Override
  protected Component createInfoContent()
  {
    String s1 = "This project was created with PlanAhead. If you continue, it will be automatically converted to a Vivado project. The following will take place as part of the conversion:";
    String s2 = "Projects using Pre 7 series parts will target the Vivado default part.";
    String s3 = "All Runs will be reset.";
    String s4 = "Vivado Default Strategies will replace existing run strategies.";
    String s5 = "For 2012.2 and beyond, UCF constraints are not supported. Any UCF files will be moved to an Unsupported Constraints Folder.";
    // StyledLabel markup: "{...:i}" renders the text in italics, and "\\:" keeps the colon after
    // "Note" from being read as a style separator.
    String s6 = "{Note\\: Conversion of designs with Partitions is not supported.:i}";

    Container c = new Container();
    c.setLayout(new BoxLayout(c, BoxLayout.PAGE_AXIS));
    c.add(getLabel(s1, false));
    c.add(getLabel(s2, true));
    c.add(getLabel(s3, true));
    c.add(getLabel(s4, true));
    c.add(getLabel(s5, true));
    c.add(Box.createVerticalStrut(4));
    c.add(getLabel(s6, false));
    m_info = c;
    return c;
  }

  @Override
  protected Component createActionContent()
  {
    GridPanel gp = getBorderedPanel("Name and Location");
    m_projectNameChooser.addToGridPanel(gp, 0, 0);
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(gp, BorderLayout.CENTER);
    // Adds a fixed 45 pixels to the panel's computed preferred height.
    gp.setPreferredHeight(gp.getPreferredSize().height + 45);
    return panel;
  }

  @Override
  public void onOK()
  {
    // Either failed check leaves the dialog open and still marked as cancelled.
    if (!m_projectNameChooser.checkExistingProjectFile(true))
    {
      return;
    }
    if (!m_projectNameChooser.checkProjectDirectory())
    {
      return;
    }
    super.onOK();
  }

  public static Component getBullet()
  {
    JComponent bullet = new JComponent()
    {
      // Right-pointing triangle with corners (0,4), (0,10) and (6,7): 6 pixels wide, vertically
      // centred in the 10x10 component.
      private Path2D m_triangle = new Path2D.Float();
      {
        m_triangle.moveTo(0.0, 4.0);
        m_triangle.lineTo(0.0, 10.0);
        m_triangle.lineTo(6.0, 7.0);
        m_triangle.lineTo(0.0, 4.0);
      }

      @Override
      public void paint(Graphics g)
      {
        Graphics2D g2 = (Graphics2D) g;
        // Paints only the triangle, with no background or border, using anti-aliasing for smooth
        // edges.
        g2.setColor(Color.BLACK);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.fill(m_triangle);
      }
    };
    bullet.setPreferredSize(new Dimension(10, 10));
    return bullet;
  }

  /**
   * Rows with bulletAndIndent get a 12-pixel gap and a 10-pixel bullet before the wrapped label;
   * other rows hold the label alone.
   */
  public static Component getLabel(String s, boolean bulletAndIndent)
  {
    StyledLabel label = StyledLabelBuilder.createStyledLabel(s);
    label.setLineWrap(true);

    Container c = new Container();
    c.setLayout(new BoxLayout(c, BoxLayout.LINE_AXIS));
    if (bulletAndIndent)
    {
      c.add(Box.createHorizontalStrut(12));
      c.add(getBullet());
    }
    c.add(label);
    return c;
  }
}

package ui.frank.report.build.aie.aiemetrics.helper;

import java.awt.Color;
import java.util.Objects;

import ui.data.Selectable;
import ui.data.SelectableType;
import ui.frank.model.FrankSelectableType;

/**
 * Information on an individual bar (bin) in an AIE Technology Metrics chart.
 * 
 * A bar holds its bin, its bin index and the Selectable tile it belongs to.
 * 
 *
 */
public class AieMetricsBarInfo implements Selectable
{
  private final AieMetricsBin  m_bin;
  private Integer m_binIndex;
  private Selectable m_tile;

  public AieMetricsBarInfo(Integer binIndex, AieMetricsBin bin, Selectable tile)
  {
    m_binIndex = binIndex;
    m_bin = bin;
    m_tile = tile;
  }

  public Integer getBinIndex()
  {
    return m_binIndex;
  }

  public Selectable getTile()
  {
    return m_tile;
  }

  public AieMetricsBin getBin()
  {
    return m_bin;
  }

  //--------------------
  // Selectable methods
  //--------------------
  public String getSelectableName(Object contextObj)
  {
    return getName();
  }
  
  @Override
  public SelectableType getObjectType()
  {
    return FrankSelectableType.FRANK_AIE_METRICS_BAR;
  } 

  /**
   * @return the typename of the selectable
   */
  @Override
  public String getTypeName()
  {
    return getObjectType().getName();
  }     

  @Override
  public String getInfo(boolean html)
  {
    return getName(); // no extra info
  }  
  
  @Override
  public String getName()
  {
    // The display name depends only on the index, for example "Bar_3".
    return "Bar_" + getBinIndex();
  }
  
  public Color getHighlightColor()
  {
    return m_bin.getColor();
  }
  
  /**
   * The hash is the bin index alone, while equals compares tile identity and bin index. Equal bars
   * therefore share a hash; change both methods together.
   */
  @Override
  public int hashCode()
  {
    return m_binIndex;
  }
  
  @Override
  public boolean equals(Object obj)
  {
    // Equality uses reference identity of the owning tile and the bin index, not the bin.
    return obj instanceof AieMetricsBarInfo && ((AieMetricsBarInfo)obj).getTile() == getTile()
        && Objects.equals(((AieMetricsBarInfo)obj).getBinIndex(), getBinIndex());
  }  
}

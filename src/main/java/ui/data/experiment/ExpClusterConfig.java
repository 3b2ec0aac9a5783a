/*
 * Wraps one native cluster configuration by handle. Name, commands, type and job-id parser
 * settings are read and written straight through clusterconfi calls, with no Java-side copy.
 * Equality and toString go by name. The nested enum pairs each data-entry state with a caption and
 * a description for display.
 */
package ui.data.experiment;

import java.util.List;

import ui.data.common.ThinWrapper;
import ui.data.common.clusterconfi;
import ui.data.common.collection.StringVector;
import ui.utils.Strings;

public class ExpClusterConfig extends ThinWrapper
{
  /**
   * toString returns the caption, so anything that renders a value by toString shows the short
   * form, while getDescription gives the full sentence.
   */
  public enum DataEntryError
  {
    NO_ERROR ("No Error", "Cluster's configuration information is good."),
    NULL_INSTANCE ("Null Instance", "Cluster instance is null."),
    NAME_MISSING ("Cluster Name", "Cluster's name is not defined."),
    SUBMIT_MISSING ("Submit Command", "Submit command is not defined."),
    KILL_MISSING ("Kill Command", "Kill command is not defined."),
    NAME_SUBMIT_MISSING ("Cluster and Submit", "Both Cluster's name and Submit command are not defined."),
    NAME_KILL_MISSING ("Cluster and Kill", "Both Cluster's name and Kill command are not defined."),
    SUBMIT_KILL_MISSING ("Submit and Kill", "Both Submit and Kill command are not defined."),
    ALL_MISSING ("Missing All", "Cluster's name, Submit and Kill command are all not defined.");

    private String m_caption;
    private String m_desc;

    DataEntryError(String caption, String description)
    {
      m_caption = caption;
      m_desc  = description;
    }

    public String getCaption()
    {
      return m_caption;
    }

    public String getDescription()
    {
      return m_desc;
    }

    @Override
    public String toString()
    {
      return getCaption();
    }

  }

  public ExpClusterConfig(long cPtr)
  {
    super(cPtr);
  }

  public String getName()
  {
    return clusterconfi.ClusterConf_getName(m_cPtr);
  }

  public void setName(String sName)
  {
    clusterconfi.ClusterConf_setName(m_cPtr, sName);
  }

  public String getSubmitCmd()
  {
    return clusterconfi.ClusterConf_getSubmitCmd(m_cPtr);
  }

  public void setSubmitCmd(String sCmd)
  {
    clusterconfi.ClusterConf_setSubmitCmd(m_cPtr, sCmd);
  }

  public String getKillCmd()
  {
    return clusterconfi.ClusterConf_getKillCmd(m_cPtr);
  }

  public void setKillCmd(String sCmd)
  {
    clusterconfi.ClusterConf_setKillCmd(m_cPtr, sCmd);
  }

  /**
   * The native type is an enum. ClusterConfUtils_clusterTypeStr turns it into the same string form
   * that addClusterConfiguration converts back with clusterTypeEnum.
   */
  public String getType()
  {
    return clusterconfi.ClusterConfUtils_clusterTypeStr( clusterconfi.ClusterConf_getType(m_cPtr));
  }

  public String getJobIdProc()
  {
    return clusterconfi.ClusterConf_getJIParserCmd(m_cPtr);
  }

  public void setJobIdProc(String jobIdProc)
  {
    clusterconfi.ClusterConf_setJIParserCmd(m_cPtr, jobIdProc);
  }

  public String getJobIdTcl()
  {
    return clusterconfi.ClusterConf_getJIParser_tcl_path(m_cPtr);
  }

  public void setJobIdTcl(String jobIdTcl)
  {
    clusterconfi.ClusterConf_setJIParser_tcl_path(m_cPtr, jobIdTcl);
  }

  public boolean isUserDefined()
  {
    // Inverts the native default flag, so built-in configs report false.
    return !clusterconfi.ClusterConf_isDefault(m_cPtr);
  }

  /**
   * Both commands must be non-empty; a config with a submit command but no kill command returns
   * false.
   */
  public boolean hasCommandEntries()
  {
    if (Strings.isEmpty(getSubmitCmd())) {
      return false;
    }

    if (Strings.isEmpty(getKillCmd())) {
      return false;
    }

    return true;
  }

  @Override
  public boolean equals(Object other)
  {
    if (other == null || other.toString() == null) {
      return false;
    }
    // Any object whose toString equals this name counts as equal. For example, a String holding
    // the name equals this config, though not the reverse.
    return toString().equals(other.toString());
  }

  @Override
  public String toString()
  {
    return getName();
  }

  public static List<String> getClusterTypes()
  {
    // The native side fills the vector through its handle, then toList turns it into a Java list.
    StringVector vec = new StringVector();
    clusterconfi.ClusterConfUtils_getClusterTypes(vec.getCPtr());
    return vec.toList();
  }

}

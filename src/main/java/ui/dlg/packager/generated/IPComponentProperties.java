package ui.dlg.packager.generated;

import ui.data.common.collection.StringVector;
import ui.data.coregen.IPComponentDefinition;
import ui.data.coregen.packagerProperties;

/**
 * Static setters for IP component properties, each one forwarding obj's native pointer to a native
 * command.
 */
public class IPComponentProperties {
  /** 
   *  Set the 'name' of <code>obj</code> object to value <code>name</code>.
   *  <p>
   *  <b>On entry:</b>  
   *     <p>
   *     <ul>
   *      <li><code>obj</code> must be a valid object
   *  <p>
   *  <b>On exit:</b>
   *     <p><ul><li>Nothing is returned
   *     <li>the value of 'name' of <code>obj</code> will be modified
   *     </ul>
   *  <p>
   * @param obj component Instance
   * @param name The name.
   */
  public static void setName(IPComponentDefinition obj, String name) {
    packagerProperties.HACGPComponentCommands_setName(PointerUtils.getPointer(obj), name);
  }

  /** 
   *  Set the 'vendor' of <code>obj</code> object to value <code>vendor</code>.
   *  <p>
   *  <b>On entry:</b>  
   *     <p>
   *     <ul>
   *      <li><code>obj</code> must be a valid object
   *  <p>
   *  <b>On exit:</b>
   *     <p><ul><li>Nothing is returned
   *     <li>the value of 'vendor' of <code>obj</code> will be modified
   *     </ul>
   *  <p>
   * @param obj component Instance
   * @param vendor The vendor.
   */
  public static void setVendor(IPComponentDefinition obj, String vendor) {
    packagerProperties.HACGPComponentCommands_setVendor(PointerUtils.getPointer(obj), vendor);
  }

  /** 
   *  Set the 'library' of <code>obj</code> object to value <code>library</code>.
   *  <p>
   *  <b>On entry:</b>  
   *     <p>
   *     <ul>
   *      <li><code>obj</code> must be a valid object
   *  <p>
   *  <b>On exit:</b>
   *     <p><ul><li>Nothing is returned
   *     <li>the value of 'library' of <code>obj</code> will be modified
   *     </ul>
   *  <p>
   * @param obj component Instance
   * @param library The library.
   */
  public static void setLibrary(IPComponentDefinition obj, String library) {
    packagerProperties.HACGPComponentCommands_setLibrary(PointerUtils.getPointer(obj), library);
  }

  /** 
   *  Set the 'version' of <code>obj</code> object to value <code>version</code>.
   *  <p>
   *  <b>On entry:</b>  
   *     <p>
   *     <ul>
   *      <li><code>obj</code> must be a valid object
   *  <p>
   *  <b>On exit:</b>
   *     <p><ul><li>Nothing is returned
   *     <li>the value of 'version' of <code>obj</code> will be modified
   *     </ul>
   *  <p>
   * @param obj component Instance
   * @param version The version.
   */
  public static void setVersion(IPComponentDefinition obj, String version) {
    packagerProperties.HACGPComponentCommands_setVersion(PointerUtils.getPointer(obj), version);
  }

  /** 
   *  Set the 'description' of <code>obj</code> object to value <code>description</code>.
   *  <p>
   *  <b>On entry:</b>  
   *     <p>
   *     <ul>
   *      <li><code>obj</code> must be a valid object
   *  <p>
   *  <b>On exit:</b>
   *     <p><ul><li>Nothing is returned
   *     <li>the value of 'description' of <code>obj</code> will be modified
   *     </ul>
   *  <p>
   * @param obj component Instance
   * @param description The description.
   */
  public static void setDescription(IPComponentDefinition obj, String description) {
    packagerProperties.HACGPComponentCommands_setDescription(PointerUtils.getPointer(obj), description);
  }

  /** 
   *  Set the 'display_name' of <code>obj</code> object to value <code>display_name</code>.
   *  <p>
   *  <b>On entry:</b>  
   *     <p>
   *     <ul>
   *      <li><code>obj</code> must be a valid object
   *  <p>
   *  <b>On exit:</b>
   *     <p><ul><li>Nothing is returned
   *     <li>the value of 'display_name' of <code>obj</code> will be modified
   *     </ul>
   *  <p>
   * @param obj component Instance
   * @param display_name The display_name.
   */
  public static void setDisplayName(IPComponentDefinition obj, String display_name) {
    packagerProperties.HACGPComponentCommands_setDisplayName(PointerUtils.getPointer(obj), display_name);
  }

  /** 
   *  Set the 'taxonomy' of <code>obj</code> object to value <code>taxonomy</code>.
   *  <p>
   *  <b>On entry:</b>  
   *     <p>
   *     <ul>
   *      <li><code>obj</code> must be a valid object
   *  <p>
   *  <b>On exit:</b>
   *     <p><ul><li>Nothing is returned
   *     <li>the value of 'taxonomy' of <code>obj</code> will be modified
   *     </ul>
   *  <p>
   * @param obj component Instance
   * @param taxonomy The taxonomy.
   */
  public static void setTaxonomy(IPComponentDefinition obj, StringVector taxonomy) {
    // StringVector arguments are passed through PointerUtils.getPointer, like obj.
    packagerProperties.HACGPComponentCommands_setTaxonomy(PointerUtils.getPointer(obj), PointerUtils.getPointer(taxonomy));
  }

  /** 
   *  Set the 'security_checked' of <code>obj</code> object to value <code>security_checked</code>.
   *  <p>
   *  <b>On entry:</b>  
   *     <p>
   *     <ul>
   *      <li><code>obj</code> must be a valid object
   *  <p>
   *  <b>On exit:</b>
   *     <p><ul><li>Nothing is returned
   *     <li>the value of 'security_checked' of <code>obj</code> will be modified
   *     </ul>
   *  <p>
   * @param obj component Instance
   * @param security_checked The security_checked.
   */
  public static void setSecurityChecked(IPComponentDefinition obj, boolean security_checked) {
    packagerProperties.HACGPComponentCommands_setSecurityChecked(PointerUtils.getPointer(obj), security_checked);
  }

  /** 
   *  Set the 'default_user_parameter_added' of <code>obj</code> object to value <code>default_user_parameter_added</code>.
   *  <p>
   *  <b>On entry:</b>  
   *     <p>
   *     <ul>
   *      <li><code>obj</code> must be a valid object
   *  <p>
   *  <b>On exit:</b>
   *     <p><ul><li>Nothing is returned
   *     <li>the value of 'default_user_parameter_added' of <code>obj</code> will be modified
   *     </ul>
   *  <p>
   * @param obj component Instance
   * @param default_user_parameter_added The default_user_parameter_added.
   */
  public static void setDefaultUserParameterAdded(IPComponentDefinition obj, boolean default_user_parameter_added) {
    packagerProperties.HACGPComponentCommands_setDefaultUserParameterAdded(PointerUtils.getPointer(obj), default_user_parameter_added);
  }

  /** 
   *  Set the 'xml_file_name' of <code>obj</code> object to value <code>xml_file_name</code>.
   *  <p>
   *  <b>On entry:</b>  
   *     <p>
   *     <ul>
   *      <li><code>obj</code> must be a valid object
   *  <p>
   *  <b>On exit:</b>
   *     <p><ul><li>Nothing is returned
   *     <li>the value of 'xml_file_name' of <code>obj</code> will be modified
   *     </ul>
   *  <p>
   * @param obj component Instance
   * @param xml_file_name The xml_file_name.
   */
  public static void setXmlFileName(IPComponentDefinition obj, String xml_file_name) {
    packagerProperties.HACGPComponentCommands_setXmlFileName(PointerUtils.getPointer(obj), xml_file_name);
  }

  /** 
   *  Set the 'supported_families' of <code>obj</code> object to value <code>supported_families</code>.
   *  <p>
   *  <b>On entry:</b>  
   *     <p>
   *     <ul>
   *      <li><code>obj</code> must be a valid object
   *  <p>
   *  <b>On exit:</b>
   *     <p><ul><li>Nothing is returned
   *     <li>the value of 'supported_families' of <code>obj</code> will be modified
   *     </ul>
   *  <p>
   * @param obj component Instance
   * @param supported_families The supported_families.
   */
  public static void setSupportedFamilies(IPComponentDefinition obj, StringVector supported_families) {
    packagerProperties.HACGPComponentCommands_setSupportedFamilies(PointerUtils.getPointer(obj), PointerUtils.getPointer(supported_families));
  }

  /** 
   *  Set the 'unsupported_simulators' of <code>obj</code> object to value <code>unsupported_simulators</code>.
   *  <p>
   *  <b>On entry:</b>  
   *     <p>
   *     <ul>
   *      <li><code>obj</code> must be a valid object
   *  <p>
   *  <b>On exit:</b>
   *     <p><ul><li>Nothing is returned
   *     <li>the value of 'unsupported_simulators' of <code>obj</code> will be modified
   *     </ul>
   *  <p>
   * @param obj component Instance
   * @param unsupported_simulators The unsupported_simulators.
   */
  public static void setUnsupportedSimulators(IPComponentDefinition obj, StringVector unsupported_simulators) {
    packagerProperties.HACGPComponentCommands_setUnsupportedSimulators(PointerUtils.getPointer(obj), PointerUtils.getPointer(unsupported_simulators));
  }

  /** 
   *  Set the 'tags' of <code>obj</code> object to value <code>tags</code>.
   *  <p>
   *  <b>On entry:</b>  
   *     <p>
   *     <ul>
   *      <li><code>obj</code> must be a valid object
   *  <p>
   *  <b>On exit:</b>
   *     <p><ul><li>Nothing is returned
   *     <li>the value of 'tags' of <code>obj</code> will be modified
   *     </ul>
   *  <p>
   * @param obj component Instance
   * @param tags The tags.
   */
  public static void setTags(IPComponentDefinition obj, StringVector tags) {
    packagerProperties.HACGPComponentCommands_setTags(PointerUtils.getPointer(obj), PointerUtils.getPointer(tags));
  }

  /** 
   *  Set the 'sdx_kernel' of <code>obj</code> object to value <code>sdx_kernel</code>.
   *  <p>
   *  <b>On entry:</b>  
   *     <p>
   *     <ul>
   *      <li><code>obj</code> must be a valid object
   *  <p>
   *  <b>On exit:</b>
   *     <p><ul><li>Nothing is returned
   *     <li>the value of 'sdx_kernel' of <code>obj</code> will be modified
   *     </ul>
   *  <p>
   * @param obj component Instance
   * @param sdx_kernel The sdx_kernel.
   */
  public static void setSdxKernel(IPComponentDefinition obj, boolean sdx_kernel) {
    packagerProperties.HACGPComponentCommands_setSdxKernel(PointerUtils.getPointer(obj), sdx_kernel);
  }

  /** 
   *  Set the 'sdx_kernel_type' of <code>obj</code> object to value <code>sdx_kernel_type</code>.
   *  <p>
   *  <b>On entry:</b>  
   *     <p>
   *     <ul>
   *      <li><code>obj</code> must be a valid object
   *  <p>
   *  <b>On exit:</b>
   *     <p><ul><li>Nothing is returned
   *     <li>the value of 'sdx_kernel_type' of <code>obj</code> will be modified
   *     </ul>
   *  <p>
   * @param obj component Instance
   * @param sdx_kernel_type The sdx_kernel_type.
   */
  public static void setSdxKernelType(IPComponentDefinition obj, String sdx_kernel_type) {
    packagerProperties.HACGPComponentCommands_setSdxKernelType(PointerUtils.getPointer(obj), sdx_kernel_type);
  }

  /**
   * <p>Set the 'vitis_drcs' of <code>obj</code> object to value <code>drcs</code>. 
   *  <p>
   *  <b>On entry:</b>  
   *     <p>
   *     <ul>
   *      <li><code>obj</code> must be a valid object
   *  <p>
   *  <b>On exit:</b>
   *     <p><ul><li>Nothing is returned
   *     <li>the value of 'vitis_drcs' of <code>obj</code> will be modified
   *     </ul>
   *  <p>
   * @param obj component Instance
   * @param drcs The vitis_drcs.
   */
  public static void setVitisDRCs(IPComponentDefinition obj, StringVector drcs) {
    // The pointer here comes from drcs.getCPtr() directly, so a null drcs throws a
    // NullPointerException before the native call.
    packagerProperties.HACGPComponentCommands_setVitisDRCs(PointerUtils.getPointer(obj), drcs.getCPtr());
  }

  /**
   * <p>Set the 'vitis_control_protocol' of <code>obj</code> object to value <code>controlProtocol</code>. 
   *  <p>
   *  <b>On entry:</b>  
   *     <p>
   *     <ul>
   *      <li><code>obj</code> must be a valid object
   *  <p>
   *  <b>On exit:</b>
   *     <p><ul><li>Nothing is returned
   *     <li>the value of 'vitis_control_protocol' of <code>obj</code> will be modified
   *     </ul>
   *  <p>
   * @param obj component Instance
   * @param controlProtocol The vitis_control_protocol.
   */
  public static void setVitisControlProtocol(IPComponentDefinition obj, String controlProtocol) {
    // This forwards to the native command named setVitisCtrlProtocol.
    packagerProperties.HACGPComponentCommands_setVitisCtrlProtocol(PointerUtils.getPointer(obj), controlProtocol);
  }

  /**
   * <p>Set the 'ipi_ignore_freq_hz' of <code>obj</code> object to value <code>ignoreFreq</code>. 
   *  <p>
   *  <b>On entry:</b>  
   *     <p>
   *     <ul>
   *      <li><code>obj</code> must be a valid object
   *  <p>
   *  <b>On exit:</b>
   *     <p><ul><li>Nothing is returned
   *     <li>the value of 'ipi_ignore_freq_hz' of <code>obj</code> will be modified
   *     </ul>
   *  <p>
   * @param obj component Instance
   * @param ignoreFreq The ipi_ignore_freq_hz property.
   */
  public static void setIpiIgnoreFreqHz(IPComponentDefinition obj, boolean ignoreFreq) {
    packagerProperties.HACGPComponentCommands_setIpiIgnoreFreqHz(PointerUtils.getPointer(obj), ignoreFreq);
  }

  /**
   * <p>Set the 'ipi_drcs' of <code>obj</code> object to value <code>drcs</code>. 
   *  <p>
   *  <b>On entry:</b>  
   *     <p>
   *     <ul>
   *      <li><code>obj</code> must be a valid object
   *  <p>
   *  <b>On exit:</b>
   *     <p><ul><li>Nothing is returned
   *     <li>the value of 'ipi_drcs' of <code>obj</code> will be modified
   *     </ul>
   *  <p>
   * @param obj component Instance
   * @param drcs The ipi_drcs.
   */
  public static void setIpiDRCs(IPComponentDefinition obj, StringVector drcs) {
    // As with setVitisDRCs, the pointer comes from getCPtr(), so drcs must be non-null.
    packagerProperties.HACGPComponentCommands_setIpiDRCs(PointerUtils.getPointer(obj), drcs.getCPtr());
  }

}

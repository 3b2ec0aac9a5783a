package ui.data.device.model.xgd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ui.data.device.model.DeviceModel;
import ui.data.fed.fedi;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.file.HFileUtils;

/**
 * Utilities for dealing with files in the .zip archives
 * that make up .xgd files
 */
public class DeviceXgdZipFileUtils
{
  public static final String XGD_DETAIL_SUFFIX      = "detail";
  public static final String XGD_FLOORPLAN_SUFFIX   = "floorplan";


  /**
   * Determines if the files in the zip archive represented by {@code File}
   * {@code xgdZipFile} contain routing resources.
   * A file that is not a zip archive is treated as having routing resources;
   * {@code null} is treated as having none.
   */
  public static boolean hasRoutingResources(
     File xgdZipFile
  )
  {
    if (xgdZipFile == null) return false;
    // A file that is not a zip archive counts as having routing resources, so no entry lookup is
    // made for it.
    if (!isZipFile(xgdZipFile)) return true;

    // The entry name is never null here because the file is non-null, but the entry it names may
    // still be absent from the archive.
    String detailEntryName = getXgdFileZipEntryName(xgdZipFile, true);
    if (detailEntryName == null) return false;

    return HFileUtils.containsZipEntry(
       xgdZipFile,
       detailEntryName
    );
  }

  
  /**
   * Forwarder to  {@link #hasRoutingResources(java.io.File)}  using the first
   * element of {@code xgdFiles}
   */
  public static boolean hasRoutingResources(
     ArrayList<File> xgdFiles
  )
  {
    // Only the first file decides the answer; an empty list throws IndexOutOfBoundsException and a
    // null first element gives false.
    return hasRoutingResources(xgdFiles.get(0));
  }

   
  /**
   * @param hasRoutingResources: true if detail false if floorplan
   * @return list of the Zip entry names corresponding to the File
   * {@code xgdZipFile}
   * @return -null- if List xgdZipFiles is null or empty
   */
  public static List<String> getXgdFileZipEntryNames(
     List<File> xgdZipFiles,
     boolean hasRoutingResources
  )
  {
    // Null or empty input yields null rather than an empty list, so callers must check for null.
    if (!HCollectionUtils.isValid(xgdZipFiles)) return null;

    List<String> entryNamesList = new ArrayList<>(xgdZipFiles.size());

    for (File xgdZipFile : xgdZipFiles)
    {
      // A null file in the list adds a null entry name, keeping the result index-aligned with the
      // input.
      String entryName = getXgdFileZipEntryName(xgdZipFile, hasRoutingResources);
      entryNamesList.add(entryName);
    }
    return entryNamesList;
  }

   
  /**
   * @param hasRoutingResources: true if detail false if floorplan
   * @return the zip entry name corresponding to the File {@code xgdZipFile}.
   * If the archive has no entry named after the file, the plain
   * detail or floorplan entry name is returned.
   * {@code null} is returned if {@code xgdZipFile} is {@code null}.
   */
  public static String getXgdFileZipEntryName
  (
     File xgdZipFile,
     boolean hasRoutingResources
  )
  {
    if (xgdZipFile == null) return null;
    String zipEntryName;
    // The name is stripped of an extension twice, so "top.xgd.zip" and "top.xgd" both give "top";
    // a name with one dot such as "top.xgd" loses only its ".xgd".
    String xgdFileLocationWithoutExt = HFileUtils.getNameWithoutExtension(xgdZipFile);
    xgdFileLocationWithoutExt = HFileUtils.getNameWithoutExtension(xgdFileLocationWithoutExt);
    if (hasRoutingResources)
    {
      zipEntryName = HFileUtils.appendExtension(
         xgdFileLocationWithoutExt + "_" + XGD_DETAIL_SUFFIX,
         "xgd"
      );
    }
    else
    {
      zipEntryName = HFileUtils.appendExtension(
         xgdFileLocationWithoutExt + "_" + XGD_FLOORPLAN_SUFFIX,
         "xgd"
      );
    }
    // An entry named after the archive, such as "top_detail.xgd", wins; otherwise the generic
    // "detail.xgd" or "floorplan.xgd" is returned without checking that it exists.
    if (HFileUtils.containsZipEntry(xgdZipFile, zipEntryName))
    {
      return zipEntryName;
    }
    else if (hasRoutingResources)
    {
      zipEntryName = HFileUtils.appendExtension(
         XGD_DETAIL_SUFFIX,
         "xgd"
      );
    }
    else
    {
      zipEntryName = HFileUtils.appendExtension(
         XGD_FLOORPLAN_SUFFIX,
         "xgd"
      );
    }
    return zipEntryName;
  }
  
  
  /**
   * Wrapper of {@link #getXgdFileZipEntryName(java.io.File, boolean)}; the
   * {@code model} argument is ignored.
   * @param hasRoutingResources: true if detail false if floorplan
   */
  public static String getXgdZipEntryName
  (
     File xgdZipFile,
     boolean hasRoutingResources,
     DeviceModel model
  )
  {
    return getXgdFileZipEntryName(
       xgdZipFile,
       hasRoutingResources
    );
  }


  /**
   * Determines if the {@code File} argument is actually a {@code .zip} archive
   * <p>
   * If you have a {@code String xgdPathName.length() > 0} then use
   * {@link #isZipFile(java.lang.String)}
   */
  public static boolean isZipFile(
     File xgdFile
  )
  {
    // The check is delegated to the native decompressor using the canonical path of the file.
    return (xgdFile == null) ? false
      : fedi.XgdDecompressor_isZipFile(DeviceXgdFileUtils.getXgdDecompressorCptr(), 
      HFileUtils.getCanonicalPath(xgdFile));
  }


  /**
   * Determines if the file at {@code xgdFilePath} is actually a {@code .zip}
   * archive.
   */
  public static boolean isZipFile(
     String xgdFilePath
  )
  {
    // An invalid path, as judged by Strings.isValid, returns false without calling the
    // decompressor.
    return !Strings.isValid(xgdFilePath) ? false
      : fedi.XgdDecompressor_isZipFile(DeviceXgdFileUtils.getXgdDecompressorCptr(), 
      xgdFilePath);
  }

}

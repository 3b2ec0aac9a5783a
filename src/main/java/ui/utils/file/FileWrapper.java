/*
 * Wraps a native file object so Java code can query and change files through it. The constructor
 * creates the object from a path with utils.new_HUTFile and hands it to Wrapper. Instance methods
 * pass the stored m_cPtr handle, plus any arguments, to the matching utils function and return its
 * result unchanged. The static methods take a path string instead of the handle, so they work
 * without an instance.
 */
package ui.utils.file;

import ui.data.common.Wrapper;
import ui.data.common.utils;

//########################################################################
/// A helper class to call HUTFile methods.
/// The native HUTFile object is held in m_cPtr and every call is forwarded to it.

public class FileWrapper extends Wrapper
{
    public FileWrapper(String s) {
        // new_HUTFile runs before the superclass constructor stores the handle, so m_cPtr refers
        // to the object built from s; the flag true is passed to Wrapper as is.
        super(utils.new_HUTFile(s), true);
    }

    public void deleteCObject() {
        // Releases the native object made in the constructor, using the same m_cPtr handle.
        utils.delete_HUTFile(m_cPtr);
    }

    public boolean copy(String convertedFilename) {
        // Always passes the mode from get_HUTFile_CM_OVERWRITE, so callers of this method cannot
        // pick another copy mode.
        return utils.HUTFile_copyToRecursive(m_cPtr, convertedFilename, utils.get_HUTFile_CM_OVERWRITE());
    }

    public void setPathname(String filenameToOpen) {
       utils.HUTFile_setPathname(m_cPtr, filenameToOpen);
    }

    /**
     * Works on a path string rather than m_cPtr, so it can be called without creating a wrapper.
     */
    public static boolean exists(String filename) {
        return utils.HUTFile_exists(filename);  // static method
    }

    public int size() {
        return utils.HUTFile_size(m_cPtr);
    }

    public boolean isFile() {
        return utils.HUTFile_isFile(m_cPtr);
    }

    public static boolean isWriteable(String pathName) {
        return utils.HUTFile_isWriteable(pathName);  // static varient
    }

    public boolean isExecutable() {
        return utils.HUTFile_isExecutable(m_cPtr);
    }

    public static boolean isDir(String fullName) {
        return utils.HUTFile_isDir(fullName);  // static varient
    }

    public boolean isAbsolutePath() {
        return utils.HUTFile_isAbsolutePath(m_cPtr);
    }

    public boolean mkDir() {
        return utils.HUTFile_mkDir(m_cPtr);
    }

    // creates each intermediate directory
    public static boolean mkDirRecursive(String fullName) {
        return utils.HUTFile_mkDirRecursive(fullName);  // static varient
    }

    public boolean rm() {
        return utils.HUTFile_rm(m_cPtr);
    }

    public boolean rmRecursive() {
        return utils.HUTFile_rmRecursive(m_cPtr);
    }

    public boolean mkReadOnly() {
        return utils.HUTFile_mkReadOnly(m_cPtr);
    }

    public boolean mkExecutable() {
        return utils.HUTFile_mkExecutable(m_cPtr);
    }

    public boolean mv(String newFilePath) {
        return utils.HUTFile_mv(m_cPtr, newFilePath);
    }

    public int fileCount() {
        return utils.HUTFile_fileCount(m_cPtr);
    }

    /**
     * Like the other string getters below, this passes str through with the handle and returns the
     * native call's string.
     */
    public String getCanonicalName(String str) {
        return utils.HUTFile_getCanonicalName(m_cPtr, str);
    }

    public String getNonNativeCanonicalName(String str) {
        return utils.HUTFile_getNonNativeCanonicalName(m_cPtr, str);
    }

    public String getNativeCanonicalName(String str) {
        return utils.HUTFile_getNativeCanonicalName(m_cPtr, str);
    }

    public String getName(String str) {
        return utils.HUTFile_getName(m_cPtr, str);
    }

    public String getFullpath(String str) {
        return utils.HUTFile_getFullPath(m_cPtr, str);
    }

    public String getParent(String str) {
        return utils.HUTFile_getParent(m_cPtr, str);
    }

    // get filename without the extension

    public String getBaseName(String str) {
        return utils.HUTFile_getBaseName(m_cPtr, str);
    }

    public String getExt(String str) {
        return utils.HUTFile_getExt(m_cPtr, str);
    }

}

/*
 * Static helpers for photo storage in a folder on external storage: existence checks, creating and
 * removing directories, deleting, copying and listing files, formatting sizes and reading a file
 * into bytes. Most name arguments are resolved against ROOT_DIR, while deleteFile, deleteAllFiles
 * and copyFile take full paths. Exceptions caught inside the helpers are logged to Crashlytics
 * instead of thrown, and the boolean helpers then report false.
 */
package za.co.jalvenex.photoaday.helper;

import android.os.Environment;

import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;

import org.apache.commons.io.FileUtils;

public class FileHelper {
    public static final String FORMAT_JPG = ".jpg";
    /**
     * DEFAULT_FOLDER is a compile-time constant, so its value is already in place here even though
     * it is declared further down.
     */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory()
            + FileHelper.DEFAULT_FOLDER;
    public static final String SAVED_FOLDER = "/Saved";
    public static final String POSTED_FOLDER = "/Posted";
    private static final String DEFAULT_FOLDER = "/Photo A Day";
    /**
     * Shows up to two decimals and drops trailing zeros, so 1.50 prints as 1.5.
     */
    private static final DecimalFormat format = new DecimalFormat("#.##");

    private static final long KiB = 1024;
    /**
     * 1,048,576 bytes; both units are powers of 1024.
     */
    private static final long MiB = KiB * KiB;

    /**
     * Returns true when the root folder already exists, otherwise the outcome of creating it.
     */
    public static boolean createRootDir() {
        // dirExists resolves against ROOT_DIR, so an empty name checks the root itself
        if (dirExists("")) {
            return true;
        } else {
            return createDir();
        }
    }


    /**
     * The name is joined to ROOT_DIR with a slash; true only for an existing directory, false for
     * a plain file, a missing path or any error.
     */
    public static boolean dirExists(String dirName) {
        try {
            boolean mExternalStorageAvailable = false;
            try {
                File dir = new File(ROOT_DIR + "/" + dirName);
                if ((dir.exists()) && (dir.isDirectory())) {
                    mExternalStorageAvailable = true;
                } else {
                    mExternalStorageAvailable = false;
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            return mExternalStorageAvailable;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * mkdir makes a single level, so the root must already exist; false also means the directory
     * was already there, not only that creation failed.
     */
    public static boolean createDir(String dirName) {
        try {
            boolean directoryCreated = false;
            try {
                File dir = new File(ROOT_DIR + "/" + dirName);
                if (!dir.exists()) {
                    directoryCreated = dir.mkdir();
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            return directoryCreated;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Same steps as the public overload but aimed at ROOT_DIR itself, for createRootDir.
     */
    private static boolean createDir() {
        try {
            boolean directoryCreated = false;
            try {
                File dir = new File(ROOT_DIR);
                if (!dir.exists()) {
                    directoryCreated = dir.mkdir();
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            return directoryCreated;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Takes a full path rather than a name under ROOT_DIR; a missing file gives false.
     */
    public static boolean deleteFile(String filename) {
        try {
            boolean fileDeleted = false;
            try {
                File file = new File(filename);
                if (file.exists()) {
                    fileDeleted = file.delete();
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            return fileDeleted;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Removes the directory only when it is empty; one with any entries is left in place and false
     * is returned.
     */
    public static boolean deleteDirectory(String dirName) {
        try {
            boolean directoryDeleted = false;
            try {
                File dir = new File(ROOT_DIR + "/" + dirName);
                if ((dir.exists()) && (dir.isDirectory())) {
                    // listFiles returns null if the listing fails; the resulting exception is
                    // caught below and false is returned.
                    if (dir.listFiles().length == 0) {
                        directoryDeleted = dir.delete();
                    }
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            return directoryDeleted;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Depth-first: children go first because File.delete refuses a non-empty directory. The result
     * is only that of the top-level delete; failures on children are not reported separately.
     */
    public static boolean deleteAllFiles(String path) {
        try {
            boolean deleted = false;
            try {
                File file = new File(path);
                if (file.exists()) {
                    if (file.isDirectory()) {
                        File[] files = file.listFiles();
                        for (File child : files) {
                            deleteAllFiles(child.getPath());
                        }
                    }
                    deleted = file.delete();
                }
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
            return deleted;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Returns null when the name is not a directory, the listing fails or an error occurs, so
     * callers must check before iterating.
     */
    public static File[] getFiles(String dirName) {
        try {
            return new File(ROOT_DIR + "/" + dirName).listFiles();
        } catch (Exception e) {
            Crashlytics.logException(e);
            return null;
        }
        catch (Throwable e) {
            return null;
        }
    }

    /**
     * Takes full paths; Commons IO FileUtils.copyFile does the copying.
     */
    public static boolean copyFile(final String sourceFilename, final String destinationFilename) {
        try {
            File source = null;
            File dest = null;
            try {
                source = new File(sourceFilename);
                dest = new File(destinationFilename);

                // When both names match, the file is first renamed by appending 1, e.g. a.jpg to
                // a.jpg1, then copied back to the original name; the renamed file stays on disk.
                if (sourceFilename.equals(destinationFilename)) {
                    final String tempName = sourceFilename + "1";
                    source.renameTo(new File(tempName));
                    source = new File(tempName);
                }
                FileUtils.copyFile(source, dest);
            } catch (Exception e) {
                Crashlytics.logException(e);
                return false;
            }
            return true;
        } catch (Throwable e) {
            return true;
        }
    }

    /**
     * Thresholds are strict, so exactly 1024 bytes prints 1024 B while 1536 bytes prints 1.5 KiB.
     * Directories or missing paths throw IllegalArgumentException.
     */
    public static String getFileSize(File file) {
        if (!file.isFile()) {
            throw new IllegalArgumentException("Expected a file");
        }
        final double length = file.length();
        if (length > MiB) {
            return format.format(length / MiB) + " MiB";
        }
        if (length > KiB) {
            return format.format(length / KiB) + " KiB";
        }
        return format.format(length) + " B";
    }

    /**
     * Sizes the buffer from file.length() cast to int and fills it with one read;
     * try-with-resources closes the stream. Exceptions are logged and the buffer is returned as it
     * stands, or null if it could not be allocated.
     */
    public static byte[] fileToByteArray(File file) {
        byte[] data = null;
        try {
            data = new byte[(int) file.length()];
            try (FileInputStream in = new FileInputStream(file)) {
                in.read(data);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        return data;
    }
}

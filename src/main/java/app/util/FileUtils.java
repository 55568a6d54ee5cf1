package app.util;

import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FileUtils {
  /**
   * This matches characters outside U+0020–U+202D and U+202F–U+FFFF, which covers control
   * characters and U+202E. It also matches any of | " < > ? * / : \ and, because the class
   * contains literal commas, a comma.
   */
  public static final Pattern ILLEGAL_CHARS_PATTERN = Pattern.compile("([^\\u0020-\\u202D,\\u202F-\\uFFFF]+|[|,\",<,>,?,*,/,:,\\\\]+)");

  public static void deleteRecursively(@NonNull File node) {
    // Children are deleted first, because File.delete() removes only empty directories.
    if (node.isDirectory()) {
      for (File child : node.listFiles()) {
        deleteRecursively(child);
      }
    }

    if (!node.delete() && node.exists()) {
      Logger.warn("z.o", "Failed to delete: " + node.getAbsolutePath());
    }
  }

  /**
   * The loop keeps going after a failure. The result is false if any file still exists.
   */
  public static boolean deleteAll(File... files) {
    boolean allDeleted = true;
    for (File file : files) {
      if (!file.delete() &&
        file.exists()) {
        Logger.warn("z.o", "Failed to delete: " + file.toString());
        allDeleted = false;
      }
    }

    return allDeleted;
  }

  public static String getMimeType(String fileUrl) {
    String extension = FileUtils.getFileExtension(fileUrl);
    String type = null;
    // "md" is matched case-sensitively, so "MD" goes to MimeTypeMap. A missing or unknown
    // extension falls back to application/octet-stream.
    if (extension != null && extension.length() > 0) {
      if (extension.equals("md")) {
        type = "text/markdown";
      } else {
        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
      }
    }
    if (type == null) {
      type = "application/octet-stream";
    }
    return type;
  }

  /**
   * Recursively computes disk-space taken by a directory.
   *
   * @param dir the directory
   * @return the size of the directory recursively in bytes.
   */
  public static long getFolderSize(@NonNull File dir) {
    long size = 0L;
    if (dir.exists()) {
      File[] files = dir.listFiles();
      for (File file : files) {
        if (file.isFile()) {
          size += file.length();
        } else {
          // Anything that is not a regular file is recursed into. Only regular file lengths are
          // summed.
          size += FileUtils.getFolderSize(file);
        }
      }
    }

    return size;
  }

  public static String getFileExtension(String filePath) {
    if (filePath == null) {
      return null;
    }

    int dotIndex = filePath.lastIndexOf(".");

    if (dotIndex == -1) {
      return null;
    }

    // This is the text after the last dot: "report.final.pdf" gives "pdf", and "name." gives "".
    return filePath.substring(dotIndex + 1);
  }

  public static void collectFiles(@NonNull File dir, ArrayList<File> files) {
    if (dir.exists()) {
      File[] listFiles = dir.listFiles();
      for (File file : listFiles) {
        if (file.isFile()) {
          files.add(file);
        } else {
          collectFiles(file, files);
        }
      }
    }
  }

  /**
   * Validates if the given file name is valid.
   *
   * @param fileName the file name to check
   * @return true if the name is valid, false otherwise
   */
  public static boolean isValidFileName(String fileName) {
    if (fileName == null || fileName.length() == 0) {
      return false;
    }
    Matcher nameMatcher = ILLEGAL_CHARS_PATTERN.matcher(fileName);
    // One illegal run anywhere makes the whole name invalid.
    return !nameMatcher.find();
  }

  /**
   * Replaces invalid characters in the file name
   *
   * @param fileName the file name to sanitize
   * @return the sanitized file name
   */
  public static String sanitizeFileName(String fileName) {
    if (fileName == null || fileName.length() == 0) {
      return fileName;
    }
    // This uses the same pattern as ILLEGAL_CHARS_PATTERN, so keep the two in sync. Each run
    // becomes one underscore, so "a<>b" gives "a_b". The trim runs after the replacement.
    return fileName.replaceAll("([^\\u0020-\\u202D,\\u202F-\\uFFFF]+|[|,\",<,>,?,*,/,:,\\\\]+)", "_").trim();
  }
}

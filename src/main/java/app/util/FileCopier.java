/*
 * Copies one file's bytes into another through file channels, and deletes files, logging
 * exceptions instead of throwing them.
 */
package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public final class FileCopier {

  public static void copyFile(File source, File destination) throws IOException {
    try (FileChannel in = new FileInputStream(source).getChannel();
         FileChannel out = new FileOutputStream(destination).getChannel()) {
      // Both channels close when the block ends, even if the transfer throws.
      out.transferFrom(in, 0, in.size());
    }
  }

  public static void deleteQuietly(File dmsFile) {
    try {
      dmsFile.delete();
    }
    catch (Exception e) {
      Logger.error("z.p", "Error deleting file: " + dmsFile.getAbsolutePath(), e);
    }
  }
}

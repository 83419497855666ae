// Stand-in for the maker's file-name helper (outside code): a path's file name without its extension.
package unnamed;

import java.io.File;

public final class FileNames {
  private FileNames() {}

  public static String nameWithoutExtension(String path) {
    String name = new File(path).getName();
    int dot = name.lastIndexOf('.');
    return dot == -1 ? name : name.substring(0, dot);
  }
}

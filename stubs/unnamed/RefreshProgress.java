// Stand-in for the support library's refresh progress drawable (outside code): holds its colours.
package unnamed;

public class RefreshProgress {
  public final Ring ring = new Ring();

  /** The spinning ring: its colour scheme and the colour it shows. */
  public static class Ring {
    public int[] colors = {0xFF000000};
    public int colorIndex;

    public void setColors(int[] colors) {
      this.colors = colors;
      setColorIndex(0);
    }

    public void setColorIndex(int index) {
      colorIndex = index;
    }
  }
}

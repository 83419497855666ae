// Stand-in for the support library's refresh progress drawable (outside code): holds its colours.
package unnamed;

public class my {
  public final Ring b = new Ring();

  /** The spinning ring: its colour scheme and the colour it shows. */
  public static class Ring {
    public int[] colors = {0xFF000000};
    public int colorIndex;

    public void a(int[] colors) {
      this.colors = colors;
      a(0);
    }

    public void a(int index) {
      colorIndex = index;
    }
  }
}

package gravite;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

// La classe GraphCanvas crée une zone qui peut être redessinée
// plus rapidement que l'applet toute entière grâce à la méthode paint
// qui est plus rapide.

public class GraphCanvas extends Canvas{
  
  Dimension imageSize;
  Image image = null;

  public GraphCanvas(int w, int h) {
    setSize(w,h);
    imageSize = new Dimension(w,h);
  }
  
  public Dimension getPreferredSize() {
    return imageSize;
  }

  public Dimension getMinimumSize() {
    return imageSize;
  }

  public void paint(Graphics g) {
    // Image centrée dans la zone
    Dimension hostSize = getSize();
    // Negative when the canvas is smaller than the image; a 300-wide canvas with the 295-wide
    // image gives x = 2.
    int x = (hostSize.width - imageSize.width) / 2;
    int y = (hostSize.height - imageSize.height) / 2;
    
    if (image != null)
      g.drawImage(image, x, y, null);
    
    g.drawRect(x, y, imageSize.width-1, imageSize.height-1);
  }

  /**
   * Overridden so AWT does not clear the canvas before each paint, which avoids flicker between
   * frames.
   */
  public void update(Graphics g) {
    paint(g);
  }

  public void updateImage(Image i) {
    image = i;
    repaint();
  }

}

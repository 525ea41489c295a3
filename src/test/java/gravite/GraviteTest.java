/*
 * Drives the Gravite applet the way a host would and checks what it draws and how it animates.
 * demarrer builds each test's applet, and trame draws one chosen frame of the animation. pixel
 * reads the result back from the applet's off-screen image. The tests cover layout, labels and
 * image loading, starting and stopping the animation, drawings for each mass ratio and direction,
 * redrawing on a mode change, image release, the range of t, message lookup, and GraphCanvas
 * painting.
 */
package gravite;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.util.MissingResourceException;

import org.junit.After;
import org.junit.Test;

// Plays the host's part (a displayable Frame, then init) under Xvfb.
public class GraviteTest {

  /**
   * Colours are 24-bit RGB without alpha, matching what pixel returns.
   */
  static final int BLANC = 0xffffff, ROUGE = 0xff0000, GRIS = 0x808080, JAUNE = 0xffff00, ORANGE = 0xffa500,
      NOIR = 0x000000;

  /**
   * JUnit creates a new test instance per method, so every test gets its own frame and applet.
   */
  private Frame frame = new Frame();
  private Gravite applet = new Gravite();

  @After
  public void fermer() {
    // Releases the frame's native resources so frames from earlier tests do not build up.
    frame.dispose();
  }

  private void demarrer(boolean animation) {
    if (!animation)
      applet.tr = new Thread(); // go() then starts nothing: the test draws its own frames
    frame.add(applet);
    // addNotify makes the frame and the applet displayable without showing them, so init runs with
    // a native peer in place.
    frame.addNotify();
    applet.init();
  }

  /** Draws the frame in which the animation reaches t in the given direction. */
  private void trame(double t, boolean croissant) {
    // Starts half a unit short of t on the side it comes from, so the step majGraph takes ends on
    // t. For example, t = 60 rising starts at 59.5.
    applet.t = croissant ? t - 0.5 : t + 0.5;
    applet.croissant = croissant;
    applet.majGraph();
  }

  private int pixel(int x, int y) {
    // The cast assumes img is a BufferedImage; the mask drops the alpha byte, so opaque white
    // 0xffffffff compares as 0xffffff.
    return ((BufferedImage) applet.img).getRGB(x, y) & 0xffffff;
  }

  private Image[] images() {
    return new Image[] {applet.soleil, applet.jupiter, applet.bal1, applet.bal4, applet.bal1000};
  }

  @Test
  public void demarrageMontreLeCanevasLesChoixEtAnime() throws Exception {
    demarrer(true);
    assertTrue(applet.isAncestorOf(applet.graphC));
    assertEquals(new Dimension(295, 235), applet.graphC.getSize());
    Container bas = (Container) ((Container) applet.getComponent(0)).getComponent(1);
    assertEquals(" " + Messages.get("choisir"), ((Label) bas.getComponent(0)).getText());
    assertEquals(Messages.get("1_sur_1"), applet.select1.getLabel());
    assertEquals(Messages.get("1_sur_4"), applet.select4.getLabel());
    assertEquals(Messages.get("1_sur_1000"), applet.select1000.getLabel());
    assertSame(applet.select1, applet.groupeACocher.getSelectedCheckbox());
    // ALLBITS set means each image has fully loaded by the end of init.
    for (Image i : images())
      assertTrue((applet.checkImage(i, null) & ImageObserver.ALLBITS) != 0);
    double t = applet.t;
    Thread.sleep(200);
    // A delta of 0 makes this an exact comparison: any change to t in 200 ms shows that the thread
    // is animating.
    assertNotEquals(t, applet.t, 0);
    assertSame(applet.img, applet.graphC.image);
    Thread animation = applet.tr;
    applet.stop();
    // stop must have ended the thread itself, not just paused drawing.
    assertFalse(animation.isAlive());
    t = applet.t;
    Thread.sleep(100);
    assertEquals(t, applet.t, 0);
    applet.start();
    Thread.sleep(200);
    assertNotEquals(t, applet.t, 0);
    applet.stop();
  }

  @Test
  public void massesEgales() {
    demarrer(false);
    trame(60, true);
    // At t = 60 the two equal bodies sit on either side of x = 147, at 87 and 207.
    assertEquals(BLANC, pixel(147 - 60, 90));
    assertEquals(ROUGE, pixel(147 + 60, 50));
    assertEquals(GRIS, pixel(60, 160));
    assertEquals(BLANC, pixel(21, 188));
    assertEquals(ROUGE, pixel(116, 188));
    assertEquals(BLANC, pixel(181, 188));
    assertEquals(ROUGE, pixel(276, 188));
  }

  @Test
  public void masses1sur4() {
    demarrer(false);
    applet.select4.setState(true);
    trame(60, true);
    // With a 1:4 ratio the white body is at a quarter of 60, so 147 − 15 = 132.
    assertEquals(BLANC, pixel(147 - 15, 75)); // orbite intérieure, au quart de la distance
    assertEquals(ROUGE, pixel(205, 50));
    for (int[] p : new int[][] {{112, 183}, {120, 183}, {112, 191}, {120, 191}, {277, 187}})
      assertEquals(ROUGE, pixel(p[0], p[1]));
    assertEquals(GRIS, pixel(116, 187));
    assertEquals(ROUGE, pixel(200, 107));
    assertEquals(BLANC, pixel(130, 107));
    trame(60, false);
    // The markers at y = 107 drawn while rising are gone when the same t is reached while falling.
    assertEquals(NOIR, pixel(200, 107));
    assertEquals(NOIR, pixel(130, 107));
  }

  @Test
  public void soleilEtJupiter() {
    demarrer(false);
    applet.select1000.setState(true);
    trame(0, true);
    assertEquals(JAUNE, pixel(125, 50));
    // Draw order depends on the direction: rising, Jupiter covers the Sun at (147, 90); falling,
    // the Sun covers it at (147, 50).
    assertEquals(ORANGE, pixel(147, 90)); // Jupiter devant le Soleil
    assertEquals(JAUNE, pixel(21, 188));
    assertEquals(ORANGE, pixel(117, 189));
    assertEquals(JAUNE, pixel(183, 198));
    assertEquals(ORANGE, pixel(277, 178));
    trame(0, false);
    assertEquals(ORANGE, pixel(147, 40));
    assertEquals(JAUNE, pixel(147, 50)); // Jupiter derrière le Soleil
  }

  @Test
  public void changerDeModeRedessineAussitot() {
    demarrer(false);
    trame(0, true);
    assertEquals(BLANC, pixel(21, 188));
    applet.select1000.setState(true);
    // setState alone fires no ItemEvent in AWT, so the listener is run by dispatching one
    // directly, with no majGraph call after it.
    applet.select1000.dispatchEvent(
        new ItemEvent(applet.select1000, ItemEvent.ITEM_STATE_CHANGED, applet.select1000, ItemEvent.SELECTED));
    assertEquals(JAUNE, pixel(21, 188));
  }

  @Test
  public void dechargerLibereLesImages() {
    demarrer(false);
    applet.destroy();
    for (Image i : images())
      assertEquals(0, applet.checkImage(i, null) & ImageObserver.ALLBITS);
  }

  @Test
  public void tVaEtVientEntreMoins120Et120() {
    demarrer(false);
    // min and max start at 0, so both extremes must actually be reached within 1000 steps.
    double max = 0, min = 0;
    for (int i = 0; i < 1000; i++) {
      applet.majGraph();
      max = Math.max(max, applet.t);
      min = Math.min(min, applet.t);
      if (applet.t == 0)
        assertEquals(24, Math.abs(applet.y), 0);
      if (Math.abs(applet.t) == 120)
        assertEquals(0, applet.y, 0);
      if (applet.croissant && applet.t != 120)
        assertTrue(applet.y < 0);
    }
    assertEquals(120, max, 0);
    assertEquals(-120, min, 0);
  }

  @Test(expected = MissingResourceException.class)
  public void cleInconnue() {
    // An unknown key surfaces as MissingResourceException, as ResourceBundle.getString throws.
    Messages.get("inconnue");
  }

  @Test
  public void graphCanvasCentreLImageSansEffacer() {
    GraphCanvas canvas = new GraphCanvas(295, 235);
    canvas.setSize(300, 239);
    BufferedImage image = new BufferedImage(295, 235, BufferedImage.TYPE_INT_RGB);
    Graphics gi = image.getGraphics();
    gi.setColor(Color.red);
    gi.fillRect(0, 0, 295, 235);
    canvas.image = image;
    BufferedImage ecran = new BufferedImage(300, 239, BufferedImage.TYPE_INT_RGB);
    Graphics g = ecran.getGraphics();
    g.setColor(Color.blue);
    g.fillRect(0, 0, 300, 239);
    g.setColor(Color.black);
    canvas.update(g);
    // Centring offsets are (300 − 295) / 2 = 2 and (239 − 235) / 2 = 2, so column 1 keeps its
    // blue, the black outline lies at 2 and 296, and red fills the inside.
    assertEquals(Color.blue.getRGB(), ecran.getRGB(1, 100)); // not cleared
    assertEquals(Color.black.getRGB(), ecran.getRGB(2, 100)); // border at x = 2
    assertEquals(Color.red.getRGB(), ecran.getRGB(3, 100));
    assertEquals(Color.black.getRGB(), ecran.getRGB(296, 100));
    assertEquals(Color.red.getRGB(), ecran.getRGB(150, 3));
    assertEquals(Color.black.getRGB(), ecran.getRGB(150, 2));
  }
}

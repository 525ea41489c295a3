package gravite;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 Cette applet illustre le concept de "centre de gravité". Les coordonnées du centre de gravité s'obtiennent en pondérant les coordonnées x et y de chaque point par la masse de ce point.
 
 Gravite illustre la relation existant entre la masse et la position
 par rapport au centre de gravité
 */

public class Gravite extends Applet
implements Runnable,ItemListener {
  
  protected Thread tr;
  protected Image img; // Image graphique (qui sera permutée)
  protected Graphics g; //contexte de génération de l'image
  protected GraphCanvas graphC; // Canvas pour la permutation d'image
  protected double t = 0; //paramètre de position de l'animation
  protected boolean croissant = true;
  protected double x,y;
  
  //Images
  protected Image soleil = Toolkit.getDefaultToolkit().getImage(Gravite.class.getResource("soleil.gif"));
  protected Image jupiter = Toolkit.getDefaultToolkit().getImage(Gravite.class.getResource("jupiter.gif"));
  protected Image bal1 = Toolkit.getDefaultToolkit().getImage(Gravite.class.getResource("balance1.gif"));
  protected Image bal4 = Toolkit.getDefaultToolkit().getImage(Gravite.class.getResource("balance4.gif"));
  protected Image bal1000 = Toolkit.getDefaultToolkit().getImage(Gravite.class.getResource("balance1000.gif"));
  
  //Interface, boutons...
  protected CheckboxGroup groupeACocher = new CheckboxGroup();
  protected Checkbox select1, select4, select1000;
  
  protected Color grisClair = new Color(80,80,80);
  
  public void init() {
    chargementImage();
    
    setBackground(new Color(123,125,173));
    
    // Le layout
    Panel c1 = new Panel(new BorderLayout());
    Panel cup = new Panel();
    
    // Construction du Canvas greffé sur l'image
    img = createImage(295,235);
    g = img.getGraphics();
    g.setFont(new Font(this.getFont().getName(),Font.BOLD,10));
    graphC = new GraphCanvas(295,235);
    cup.add(graphC);
    
    Panel cdown = new Panel(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    
    c.weightx = 3;
    c.gridx=0;
    c.gridy=0;
    c.gridwidth=GridBagConstraints.REMAINDER;
    Label lab = new Label(" "+Messages.get("choisir"));
    lab.setForeground(Color.white);
    cdown.add(lab,c);
    
    c.weightx = 1;
    c.gridy=1;
    c.fill = GridBagConstraints.CENTER;
    c.gridwidth=1;
    select1 = new Checkbox(Messages.get("1_sur_1"),groupeACocher,true);
    select1.setForeground(Color.white);
    select1.addItemListener(this);
    cdown.add(select1,c);
    
    c.gridx=1;
    select4 = new Checkbox(Messages.get("1_sur_4"),groupeACocher,false);
    select4.setForeground(Color.white);
    select4.addItemListener(this);
    cdown.add(select4,c);
    
    c.gridx=2;
    c.gridwidth=GridBagConstraints.REMAINDER;
    select1000 = new Checkbox(Messages.get("1_sur_1000"),groupeACocher,false);
    select1000.setForeground(Color.white);
    select1000.addItemListener(this);
    cdown.add(select1000,c);
    
    c1.add(cup,"North");
    c1.add(cdown,"South");
    this.add(c1);
    go();
  }
  
  public void chargementImage() {
    MediaTracker tracker = new MediaTracker(this);
    // Chargement de l'image
    tracker.addImage(soleil,0);
    tracker.addImage(jupiter,1);
    tracker.addImage(bal1,2);
    tracker.addImage(bal4,3);
    tracker.addImage(bal1000,4);
    
    try {
      // Blocks until all five images are loaded so the first frames draw them whole; an interrupt
      // only stops the wait.
      tracker.waitForAll();
    }
    catch (InterruptedException e) {
    }
  }
  
  public void go() {
    // Only one animation thread runs: go starts one only when none is running.
    if (tr == null) {
      tr = new Thread(this);
      tr.start();
    }
  }
  
  public void start() {
    go();
  }
  
  // Ends the animation thread, before destroy disposes g; start starts a new one.
  public void stop() {
    if (tr != null) {
      tr.interrupt();
      try {
        tr.join();
      }
      catch (InterruptedException e) {
      }
      tr = null;
    }
  }
  
  public void run() {
    while(true) {
      if (g != null) {
        majGraph();
      }
      // Frames are slower near the ends of the orbit (|t| > 113) than in the middle.
      try {
        //delai entre chaque trame.
        if (t > 113 || t < -113)
          Thread.sleep(25);
        else
          Thread.sleep(8);
      }
      catch (InterruptedException e) {
        return; // stop interrompt l'animation
      }
    }
  }
  
  public void itemStateChanged(ItemEvent e) {
    // Redraws at once so the new mode shows without waiting for the animation thread; this also
    // moves t one step.
    majGraph();
    validate();
  }
  
  public synchronized void majGraph() {
    // The direction flips at ±120, so t stays within [-120, 120] and the square root below never
    // gets a negative argument.
    if (t >= 120)
      croissant = false;
    if (t<= -120)
      croissant = true;
    
    if (croissant)
      t+=0.5;
    else
      t-=0.5;
    
    x=t;
    // This traces an ellipse 120 wide and 24 high on each side: t = 0 gives y = 24, and t = ±120
    // gives y = 0.
    y=0.2*Math.sqrt(Math.pow(120,2) - Math.pow(x,2));
    // The balls take the upper half while moving right and the lower half while moving left, so
    // they go round the orbit.
    if (croissant)
      y=-y;
    
    g.setColor(Color.black);
    // Each frame is drawn from scratch, so the whole 295×235 image is cleared first.
    g.fillRect(0,0,295,235);
    g.setColor(new Color(181,191,219));
    g.fillRect(2,133,291,100);
    
    // The checkbox group keeps only one mode selected, so only one of these blocks draws in each
    // frame.
    if (select1.getState()) {
      g.setColor(grisClair);
      g.drawOval(27,47,240,47);
      g.setColor(Color.lightGray); //Textes
      g.drawString(Messages.get("si_masses_egales"),4,12);
      g.drawString(Messages.get("distance_du_centre_de_gravite"),4,24);
      g.drawString(Messages.get("centre_de_gravite"),105,127);
      
      //Dessin du point central et du pointillé
      g.drawLine(145,71,149,71);
      for (int i=69;i<112;i+=6)
        g.drawLine(147,i,147,i+4);
      
      g.setColor(Color.black);
      g.drawString(Messages.get("masses_egales"),32,228);
      g.drawString(Messages.get("distances_egales"),190,228);
      g.drawImage(bal1,10,135,this);
      g.drawImage(bal1,170,135,this);
      //Dessin des petites boules
      g.setColor(Color.white);
      // The two balls mirror each other about x = 147, the centre of the orbit oval.
      g.fillOval(-(int)x+137,60-(int)y,20,20);
      g.fillOval(15,182,13,13);
      g.fillOval(175,182,13,13);
      
      //Boule rouge, centre de gravité
      g.setColor(Color.red);
      g.fillOval((int)x+137,60+(int)y,20,20);
      g.fillOval(110,182,13,13);
      g.fillOval(270,182,13,13);
      
    }
    
    if (select4.getState()) {
      g.setColor(grisClair);
      g.drawOval(27,47,240,47);
      g.drawOval(117,65,60,12);
      g.setColor(Color.lightGray); //Textes
      g.drawString(Messages.get("si_masses_differentes_1"),4,12);
      g.drawString(Messages.get("si_masses_differentes_2"),4,24);
      g.drawString(Messages.get("si_masses_differentes_3"),4,36);
      g.drawString(Messages.get("centre_de_gravite"),105,127);
      
      //Dessin du point central et du pointillé
      g.drawLine(145,71,149,71);
      for (int i=69;i<112;i+=6)
        g.drawLine(147,i,147,i+4);
      
      //Dessin des 2 flèches
      if (croissant) {
        g.setColor(Color.red);
        g.drawLine(148,107,266,107);
        g.drawLine(148,107,151,105);
        g.drawLine(148,107,151,109);
        g.drawLine(266,107,263,105);
        g.drawLine(266,107,263,109);
        g.drawString("4d",200,105);
        g.setColor(Color.white);
        g.drawLine(146,107,117,107);
        g.drawLine(146,107,143,105);
        g.drawLine(146,107,143,109);
        g.drawLine(117,107,120,105);
        g.drawLine(117,107,120,109);
        g.drawString("d",130,105);
      }
      
      g.setColor(Color.black);
      g.drawString(Messages.get("rapport_masses")+" : 1/4",19,228);
      g.drawString(Messages.get("rapport_distances")+" : 1/4",171,228);
      g.drawImage(bal1,10,135,this);
      g.drawImage(bal4,170,135,this);
      //Dessin des petites boules...
      g.setColor(Color.white);
      // The white ball moves a quarter of the red ball's distance, along the inner 60×12 oval.
      g.fillOval(-(int)(x/4.0)+137,60-(int)(y/4.0),20,20);
      g.fillOval(15,182,13,13);
      g.fillOval(175,186,13,13);
      
      //Boule rouge, centre de gravité
      g.setColor(Color.red);
      g.fillOval((int)x+139,64+(int)y,13,13);
      g.fillOval(109,180,7,7);
      g.fillOval(117,180,7,7);
      g.fillOval(109,188,7,7);
      g.fillOval(117,188,7,7);
      g.fillOval(274,184,7,7);
      
    }
    
    if (select1000.getState()) {
      g.setColor(grisClair);
      g.drawOval(27,47,240,47);
      g.setColor(Color.lightGray); //Textes
      g.drawString(Messages.get("echelle"),4,12);
      g.drawString(Messages.get("centre_de_gravite"),105,127);
      g.drawString(Messages.get("jupiter"),-(int)x+131,55-(int)y);
      
      //Dessin du pointillé
      for (int i=69;i<112;i+=6)
        g.drawLine(147,i,147,i+4);
      g.setColor(Color.black);
      g.drawImage(bal1,10,135,this);
      g.drawImage(bal1000,170,135,this);

      //Dessin des images
      g.drawImage(soleil,14,181,15,15,this);
      g.drawImage(soleil,176,191,15,15,this);
      g.drawString(Messages.get("rapport_masses")+" : 1/1000",10,228);
      g.drawString(Messages.get("rapport_distances")+" : 1/1000",171,228);
      g.drawString(Messages.get("1000x"),102,207);
      g.drawImage(jupiter,111,183,12,12,this);
      g.drawImage(jupiter,271,172,12,12,this);
      
      // The drawing order decides whether Jupiter is painted over the sun or hidden by it.
      if (croissant) {
        // The sun moves by x/12 and y/8; at 60 px wide its centre stays near 147, 70.
        g.drawImage(soleil,(int)(x/12.0)+117,40+(int)(y/8.0),60,60,this);
        
        //Ne pas effacer ce bout d'orbite...
        g.setColor(grisClair);
        // Angles 255 to 285 cover the bottom of the orbit, and are drawn again after the sun.
        g.drawArc(27,47,240,47,255,30);
        
        g.drawImage(jupiter,-(int)x+137,60-(int)y,20,20,this);
      }
      else {
        g.drawImage(jupiter,-(int)x+137,60-(int)y,20,20,this);
        
        g.drawImage(soleil,(int)(x/12.0)+117,40+(int)(y/8.0),60,60,this);
        
        //Ne pas effacer ce bout d'orbite...
        g.setColor(grisClair);
        g.drawArc(27,47,240,47,255,30);
      }
      
      //Petit point = centre de gravité
      g.setColor(Color.lightGray);
      g.drawLine(147,69,147,73);
      g.drawLine(145,71,149,71);
      
    }
    //Pas de dessin sans cet appel !
    graphC.updateImage(img);
  }
  
  public void destroy() {
    g.finalize();
    g.dispose();
    jupiter.flush();
    soleil.flush();
    bal1.flush();
    bal4.flush();
    bal1000.flush();
  }
  
} // fin de la classe Gravite

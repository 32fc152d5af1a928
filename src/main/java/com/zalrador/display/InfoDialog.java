/*
 * Builds a fixed about box from dialog strings: an empty left panel beside four centered labels,
 * with a close button below. run positions the box relative to the GeomPanel's frame and shows it.
 * The close button and the window close box both only hide it, so the same instance can be shown
 * again.
 */
package com.zalrador.display;

import com.zalrador.jclass.JCRowColLayout;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class InfoDialog extends BaseDialog implements ActionListener,WindowListener {
  private static Font appFont = DialogManager.getFont("AppFont");
  private static Font versionFont = DialogManager.getFont("VersionFont");
  private static Font nameFont = DialogManager.getFont("NameFont");
  private static Font yearFont = DialogManager.getFont("YearFont");

  private JLabel appLabel;
  private JLabel versionLabel;
  private JLabel demoVersionLabel;
  private JLabel nameLabel,yearLabel;
  private JButton closeButton;



  public InfoDialog() {this((Frame)null);}
  public InfoDialog(Frame f) { 
    super(f,DialogManager.getDialogString("InfoDialogTitle"),true);
    frame =f;
    JPanel left = new JPanel();
    left.setLayout(new JCRowColLayout(1,1));
    closeButton = new JButton(DialogManager.getDialogString("InfoDialogClose"));
    appLabel = new JLabel(DialogManager.getDialogString("InfoDialogAppName"));
    versionLabel = new JLabel(DialogManager.getDialogString("InfoDialogAppVers"));
    demoVersionLabel = new JLabel(DialogManager.getDialogString("InfoDialogDemo"));
    nameLabel = new JLabel(DialogManager.getDialogString("InfoDialogName"));
    yearLabel = new JLabel(DialogManager.getDialogString("InfoDialogYear"));
  
    
    // right  side
    JPanel right = new JPanel();
    right.setLayout(new JCRowColLayout(4,1));
    appLabel.setFont(appFont);
    appLabel.setHorizontalAlignment(SwingConstants.CENTER);
    versionLabel.setFont(versionFont);
    versionLabel.setHorizontalAlignment(SwingConstants.CENTER);
    nameLabel.setFont(nameFont);
    nameLabel.setHorizontalAlignment(SwingConstants.CENTER);
    yearLabel.setFont(yearFont);
    yearLabel.setHorizontalAlignment(SwingConstants.CENTER);
    right.add(appLabel);
    right.add(versionLabel);
    right.add(nameLabel);
    right.add(yearLabel);


    JPanel top = new JPanel();
    // The grid has two columns, and the left panel gets no components, so only the labels on the
    // right show content.
    top.setLayout(new JCRowColLayout(1,2));
    top.add(left);
    top.add(right);
    JPanel bottom = new JPanel();
    closeButton.setHorizontalAlignment(SwingConstants.CENTER);
    bottom.add(closeButton);
    closeButton.addActionListener(this);

    JPanel whole = new JPanel();
    // Stacks the label area above the button row.
    whole.setLayout(new JCRowColLayout(2,1));
    whole.add(top);
    whole.add(bottom);
 
    Container contentPane = getContentPane();
    contentPane.setLayout(new BorderLayout());
    contentPane.add(whole,"Center");
    addWindowListener(this);
    
  }  

   public void actionPerformed(ActionEvent event) {
     // Only the close button is registered with this listener, but the source is still checked
     // before hiding.
     if (event.getSource()==closeButton) {
       setVisible(false);
     }
   }


   //Implement WindowListener methods
   public void windowActivated(WindowEvent event) { }
  public void windowClosed(WindowEvent event) { }   
  /**
   * Hiding instead of disposing keeps the built components for the next run.
   */
  public void windowClosing(WindowEvent event) { 
     setVisible(false);
  }
  public void windowDeactivated(WindowEvent event) { }
  public void windowDeiconified(WindowEvent event) { }
  public void windowIconified(WindowEvent event) { }
  public void windowOpened(WindowEvent event) {}


   /**
    * Puts the top-left corner a third of the way across and halfway down the frame, so a frame at
    * (100,50) sized 600 by 400 gives (300,250). With no frame, the previous location is kept. The
    * box is packed only on its first show, so later shows keep the size computed then.
    */
   public void run(GeomPanel gp) {
    Frame f = gp.getFrame();
    frame = f;
    if (frame != null) {
      Rectangle r = frame.getBounds();
      setLocation(r.x + (int)(r.width/3.0),
		  r.y + (int)(r.height/2.0));
    }
    if (firstTime) {
      pack();
      firstTime = false;
    }
    setVisible(true);
  }
  
  /**
   * Drops the frame reference so the dialog no longer holds the frame it was last shown over.
   */
  public void freeGeomFrameRefs() {
    frame = null;
  }

}

/*
 * Frame showing the logo image named by DialogManager, centred on a given screen point. The
 * constructor loads the image from the classpath and waits on a MediaTracker until it has loaded.
 * It then sizes the frame with pack and positions it so the image's middle falls on (screenMidx,
 * screenMidy). showSelf shows the frame, and hideSelf hides it after flushing and dropping the
 * image.
 */
package com.zalrador.appDisplay;

import com.zalrador.display.DialogManager;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Image;
import java.awt.MediaTracker;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class SplashScreen extends JFrame
{
  public SplashScreen(int screenMidx, int screenMidy)
  {
    super(DialogManager.getDialogString("InfoDialogAppName"));
	 	    
  ImageIcon ii = null;
    try
      {
        MediaTracker tracker = new MediaTracker(this);
        URL url = getClass().getResource(DialogManager.getMiscString("LogoJpg")); 
	 	    String urlstr = url.toString();
        ii = new ImageIcon(url);
        iconImage = ii.getImage();
        tracker.addImage(iconImage, 0);
        // Blocking until the image has loaded lets getWidth and getHeight below return real sizes
        // instead of -1.
        tracker.waitForID(0);
      } catch(InterruptedException e) 
      {
      }
  int splashW = iconImage.getWidth(null);
	int splashH = iconImage.getHeight(null);

		// Offsets that center the splash image on the given point
	int midX = (int)(splashW * .5);
	int midY = (int)(splashH * .5);
  Container contentPane = getContentPane();
  contentPane.setLayout(new BorderLayout());
  if(ii != null)
  {
    JLabel logo = new JLabel(ii);
    contentPane.add(logo, BorderLayout.CENTER);
  }
  // Example: a 400 by 300 image centred on (640, 400) has offsets 200 and 150 and is placed at
  // (440, 250).
  setLocation(screenMidx - midX, screenMidy - midY);

  pack();		//  pack this window out to its natural size
	} 
	
		/**
		 * Its null initialiser runs right after the super call and before the rest of the
		 * constructor body, so the image assigned there is kept.
		 */
		private Image			iconImage = null;

		public void showSelf()
		{	setVisible(true);
		}
		
		public void hideSelf()
		{	iconImage.flush();
			iconImage = null;
			setVisible(false);
		}
}

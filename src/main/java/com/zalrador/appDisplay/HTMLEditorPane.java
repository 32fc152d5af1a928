package com.zalrador.appDisplay;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;

// ***********************************************
// HTMLEditorPane class
//
// this JEditorPane subclass reports the loading progress of the page stream to its browser
//
public class HTMLEditorPane extends JEditorPane  {
	public BufferedInputStream		urlStream; // the actual data
  public WebSwingBrowser          browser;
  private ProgressChecker         pc;
		
	public HTMLEditorPane(WebSwingBrowser browser) {
				super();
				this.browser = browser;
		}
	public HTMLEditorPane(WebSwingBrowser browser, URL initialPage) throws IOException {
				super(initialPage);
				this.browser = browser;
        }
	public HTMLEditorPane(WebSwingBrowser browser, String url) throws IOException {
				super(url);
				this.browser = browser;
        }
	public HTMLEditorPane(WebSwingBrowser browser, String type, String text) {
				super(type, text);
				this.browser = browser;
		}
	/**
	 * Buffers the page stream so its remaining byte count can be polled, and starts a checker
	 * thread that reports it on the event thread.
	 */
	protected InputStream getStream(URL page)  throws IOException {
        InputStream in =  super.getStream(page);
        urlStream = new BufferedInputStream(in);
        if(browser != null){
            new Thread( pc = new ProgressChecker(urlStream, browser)).start();
        }
        return urlStream;
   }
  
 class ProgressChecker implements Runnable {
     BufferedInputStream s;
     /**
      * Starts above the loop limit of 10 so that the loop polls at least once.
      */
     int bytesLeft = 1000;
     WebSwingBrowser browser;
        ProgressChecker(BufferedInputStream stream, WebSwingBrowser browser) {
            s = stream;
            this.browser = browser;
        }
        
        public void run() {
            if(s != null){
              // define a Runnable to clear the loading message
              final Runnable done = new Runnable() { 
                                        public void run() {
                                            browser.setLoadingMessage("");
                                        }
                                    };             
              // define a Runnable to update the number of bytes left
              try {
                  final Runnable update = new Runnable() { 
                      public void run() {
                          // update the status line with the new count
                          browser.setLoadingMessage("Loading page: " + bytesLeft + " bytes left");
                      }
                  };           
                  // loop until done
                  while (bytesLeft > 10) {
                      // available() counts only bytes readable without blocking, so this is an
                      // estimate of what is left.
                      bytesLeft = s.available();
                      if(WindowManager.DEBUG_BROWSER) System.out.println("bytesLeft is " + bytesLeft);
                      try{
                      Thread.currentThread().sleep( 50 );
                      // The update reads bytesLeft when it runs, so it shows the latest value
                      // rather than the value at posting time.
                      SwingUtilities.invokeLater( update );
                      } 
                      catch( InterruptedException e ) { }
                  }
                  // remove status message
                  SwingUtilities.invokeLater( done );
              }
              catch (IOException ioe) { return; }
              finally {
                  // always clear the loading message
                  SwingUtilities.invokeLater( done );
              }
          }
      }
  }

} // end of HTMLEditorPane class

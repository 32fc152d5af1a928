/*
 * A Swing panel shows web pages in a read-only HTMLEditorPane inside a scroll pane and turns link
 * events into page loads reported to a WebSwingBrowser. Typed addresses, URL objects and clicked
 * links all go through linkActivated. It records the URL, shows a wait cursor, updates the
 * browser's address and queues a PageLoader on the event thread. The PageLoader's first run sets
 * the page, then clears its URL and queues itself again, so the second run restores the saved
 * cursor. If the initial address is malformed or fails to load, html stays null and later loads
 * only post a message.
 */
package com.zalrador.appDisplay;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;

// ***********************************************
// HtmlPanel class  
// 
public class HtmlPanel extends JPanel implements HyperlinkListener {
		public HTMLEditorPane				html;
		public URL					currentURL;
		/**
		 * The most recently queued loader; stopLoading forwards to it.
		 */
		public PageLoader					pl;
		public JScrollPane    		scroller;	
		public WebSwingBrowser					browser;
  
		/**
		 * Failures here are only printed to standard output, leaving html and scroller null for
		 * the rest of the panel's life.
		 */
		public HtmlPanel(WebSwingBrowser browser, String initialURLString) {
				super();
				setLayout(new BorderLayout());
				URL url = null;
				this.browser = browser;
				try { 
					 url  = new URL(initialURLString);
					 currentURL = url;
      		} catch (MalformedURLException exc) {
          	System.out.println("Malformed URL: " + exc);
      }                
				try {      
				if (url != null) {
                    html = new HTMLEditorPane(browser, url);
                    html.setEditable(false); // no typing in it
                    html.addHyperlinkListener((HyperlinkListener)this);
                    scroller = new JScrollPane(html, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                    this.add(scroller, BorderLayout.CENTER);
                }
		  
    	} catch (MalformedURLException exc) {
          	System.out.println("Malformed URL: " + exc);
    	} catch (IOException exc2) {
          	System.out.println("IOException: " + exc2);
    	}
		}
		/**
		 * Keeps the scroll pane sized with the panel; scroller is null when the initial page
		 * failed.
		 */
		public void setSize(int w, int h){
			super.setSize(w, h);
			if(scroller!=null) scroller.setSize(w, h);
		}
		/**
		 * A malformed address beeps and puts the parse error in the browser's status line instead
		 * of throwing.
		 */
		public void openURLfromAddress(String urlAddressStr) {
				URL url = null;
				try{
					 	url = new URL(urlAddressStr);
					 	this.linkActivated(url);  	
				}catch (MalformedURLException exc) {
					browser.setMessage("Malformed URL: " + exc);
					getToolkit().beep();
				}
	 	}
    public void openURL(URL url) {
			this.linkActivated(url);  	
		}
		public URL getCurrentURL() {
			return currentURL;
		}
		public void hyperlinkUpdate(HyperlinkEvent e) {
            if(WindowManager.DEBUG_BROWSER){
                System.out.println();
                System.out.println("descr= " + e.getDescription());
                System.out.println("  type= " + e.getEventType().toString());
                System.out.println("  url ref = " + e.getURL().toString());
            }
			if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                // Only clicked links call this history update; openURL and openURLfromAddress go
                // straight to linkActivated.
                browser.redoHistoryStackOnNewLink();
				linkActivated(e.getURL());
        } 
				else if (e.getEventType() == HyperlinkEvent.EventType.ENTERED) {
					// set the cursor to the link hand and also update the status bar 
					browser.setMessage(e.getDescription());
          html.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      	}
				else if (e.getEventType() == HyperlinkEvent.EventType.EXITED) {
					// restore the default cursor and clear the status bar 
					browser.setMessage("");
          html.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      	}
		} 

		protected void linkActivated(URL u) {
				if (html == null) {
					browser.setMessage("Cannot display " + u);
					return;
				}
				// currentURL names the new page from here on, even if setPage later fails.
				currentURL = u;
				// The cursor in place before the wait cursor is saved so that PageLoader's second
				// run can restore it.
				Cursor c = html.getCursor();
				Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
				html.setCursor(waitCursor);
				browser.setURLString(u);
				pl = new PageLoader(u, c);
				// Queued rather than run inline, so loading starts after the current event has
				// finished.
				SwingUtilities.invokeLater(pl);
		}
		
	public void stopLoading(){
		if(pl != null){
			pl.stopLoading();
		}
	}
		
	public void setLoadingFactor(int factor){
			browser.setLoadingMessage(factor + " bytes left");
	}
		
	// ***********************************************
	// PageLoader class
	// loads the page, then reschedules itself to restore the cursor
	class PageLoader implements Runnable  {
  		URL               url;
  		Cursor            cursor;
  
	  	PageLoader(URL u, Cursor c) {
  			url = u;
  			cursor = c;
		  }
  		public void run()  {
						// A null url marks the second pass, which only restores the cursor and
						// repaints.
						if (url == null) {
								// restore the original cursor
                html.setCursor(cursor);
                if(WindowManager.DEBUG_BROWSER)System.out.println("done in HTMLPanel, resetting cursor");

                Container parent = html.getParent();
								parent.repaint();
					} 
					else {
							// fetch the document
									Document doc = html.getDocument();
									try {
											// forget the loaded page, so the same address (Reload) is read again
											doc.putProperty(Document.StreamDescriptionProperty, null);
											html.setPage(url);
      						} 
									catch (IOException ioe) {
          						// On failure the previous document is put back, and the exception
          						// text goes to the status line with a beep.
          						html.setDocument(doc);
									  browser.setMessage(""+ioe);
          						getToolkit().beep();
      						} 
      						finally {
          						// schedule the cursor to revert after 
          						// the paint has happened.
          						url = null;
          						SwingUtilities.invokeLater(this);
          						}
  					}
  		}
			public void stopLoading(){
			}
	} // end of PageLoader class
	
} // end of HtmlPanel class

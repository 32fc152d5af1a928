/*
 * Passes the application events of the com.apple.eawt Application on to one WindowManager.
 * registerMacOSXApplication creates a single Application and a single adapter, keeps both in
 * static fields and adds the adapter as a listener. The about, preferences, open, reopen,
 * open-file and print-file handlers each call the matching WindowManager method and mark the event
 * handled. handleQuit instead marks the event unhandled before forwarding. Any handler whose
 * WindowManager is null throws IllegalStateException.
 */
package com.zalrador.appDisplay;

import com.apple.eawt.Application;
import com.apple.eawt.ApplicationAdapter;
import com.apple.eawt.ApplicationEvent;

/**
	A utility class that passes the application events of the
	MacOS X graphical shell on to the WindowManager.
**/
public class MacOSXAdapter extends ApplicationAdapter
{
	/**
	 * Created once by registerMacOSXApplication and then reused, so a later call with a different
	 * WindowManager still registers the adapter bound to the first one.
	 */
	private static MacOSXAdapter					theAdapter;
	private static Application						theApplication;
	private final WindowManager			wmgr;

	/**
	 * Private, so registerMacOSXApplication is the only way to create an adapter and bind it to a
	 * WindowManager.
	 */
	private MacOSXAdapter(WindowManager wm)
	{
		wmgr = wm;
	}
                                                                                                   
	/**
	 * handleAbout marks the event handled before forwarding, while the handlers below mark it
	 * after the WindowManager call has returned.
	 */
	public void handleAbout(ApplicationEvent ae)
	{
		if (wmgr != null)
		{
                ae.setHandled(true);
					wmgr.handleAbout();
				}
			else
			{
				throw new IllegalStateException("handleAbout: WindowManager instance detached from listener");
			}
		}
                                                                                                   
		public void handlePreferences(ApplicationEvent ae)
		{
			if (wmgr != null) {
					wmgr.handlePreferences();
                ae.setHandled(true);
            } else {
					throw new IllegalStateException("handlePreferences: WindowManager instance detached from listener");
            }
        }
                                                                                                   
        public void handleOpenApplication(ApplicationEvent ae)
        {
				if (wmgr != null) 
				{
					wmgr.handleOpenApplication();
                ae.setHandled(true);
            } else {
					throw new IllegalStateException("handleOpenApplication: WindowManager instance detached from listener");
            }
        }
                                                                                                   
        public void handleReOpenApplication(ApplicationEvent ae)
        {
				if (wmgr != null)
				{
					wmgr.handleReOpenApplication();
					ae.setHandled(true);
				}
				else
				{
					throw new IllegalStateException("handleReOpenApplication: WindowManager instance detached from listener");
				}
			}
                                                                                                   
        public void handleOpenFile(ApplicationEvent ae)
        {
				if (wmgr != null)
				{
                // This is the only handler that passes event data on: the name of the file the
                // shell asks the application to open.
                String filename = ae.getFilename();
					wmgr.handleOpenFile(filename);
					ae.setHandled(true);
				}
				else
				{
					throw new IllegalStateException("handleOpenFile: WindowManager instance detached from listener");
				}
			}
                                                                                                   
        public void handlePrintFile(ApplicationEvent ae)
        {
				if (wmgr != null) 
				{
					wmgr.handlePrintFile();
                ae.setHandled(true);
            } else {
					throw new IllegalStateException("handlePrintFile: WindowManager instance detached from listener");
            }
        }
                                                                                                   
        public void handleQuit(ApplicationEvent ae)
        {
				if (wmgr != null)
				{
					// Unlike the other handlers, this leaves the event unhandled, so the quit
					// request is not approved here and WindowManager.handleQuit decides what
					// follows.
					ae.setHandled(false);
					wmgr.handleQuit();
				} 
				else 
				{
					throw new IllegalStateException("handleQuit: WindowManager instance detached from listener");
				}
			}
                                                                                                   
        public static void registerMacOSXApplication(WindowManager wm)
        {
            if (theApplication == null) {
                theApplication = new Application();
            }
                                                                                                   
            if (theAdapter == null) {
					theAdapter = new MacOSXAdapter(wm);
            }
                                                                                                   
            // Unlike the two creation steps above, this line has no guard and runs on every call,
            // so each registration adds the stored adapter to the Application's listeners again.
            theApplication.addApplicationListener(theAdapter);
        }
}

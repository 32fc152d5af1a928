package com.zalrador.appDisplay;

import com.sun.jimi.core.Jimi;
import com.sun.jimi.core.JimiException;
import com.sun.jimi.core.JimiReader;
import com.zalrador.display.AppletApplicationCoordinator;
import com.zalrador.display.DialogManager;

import java.awt.Image;

/**
 *	Provides a way for the isolated usage of the Jimi package.
 */
public class JimiImageLoader 
{

	/**
	 *	Loads the named image with Jimi, or shows an error and
	 * returns null if Jimi cannot read it.
	 */
	public static Image loadJimiImage(String imageFileName)
	{
         try 
			{
            // Creating a reader first makes an unreadable file raise JimiException here; the
            // reader is only a probe and is closed at once.
            JimiReader jr = Jimi.createJimiReader(imageFileName);
				 jr.close(); 
            return Jimi.getImage(imageFileName);
         }
			catch (JimiException je)
         {
				AppletApplicationCoordinator.showError(DialogManager.getErrorString("JimiImageError") + je.toString());
            return null;
         }
	}
}

/*
 * Shows context help and messages to the user in a read-only, word-wrapping text area.
 * showHelpOnButton maps a tool button id to one of the help strings, which are loaded from
 * DialogManager once when the class initialises. showMessage shows any text. The info help is
 * shown together with the latest text stored by updateMemoryText. startHelpOnInfo and
 * stopHelpOnInfo switch the public updateMemoryStats flag on and off.
 */
package com.zalrador.appDisplay;

import com.zalrador.display.DialogManager;
import com.zalrador.display.GeomPanel;

import java.awt.Font;

import javax.swing.JTextArea;

/**
	A dedicated class for handling messages to the user on
	specific stimuli, e.g. tool selection, the message being
	context-specific.
	
	@see DialogManager
**/
public class MessageArea extends JTextArea
{
	public GeomPanel					gp;
	public GeomFrame				frame;		// Utility pointer
	/**
	 * Set to true by startHelpOnInfo and to false by stopHelpOnInfo. Nothing in this class reads
	 * it, so it is left for other code to check.
	 */
	public boolean						updateMemoryStats = false;

  /**
   * Every help string is a static final fetched through DialogManager.getHelpString while the
   * class initialises. The area keeps whatever text DialogManager returns at that moment and never
   * looks it up again.
   */
  private final static String      Selectstring = DialogManager.getHelpString("selectHelp");
  private final static String      Pointstring = DialogManager.getHelpString("pointHelp");
  private final static String      Raystring = DialogManager.getHelpString("rayHelp");
  private final static String      Segstring = DialogManager.getHelpString("segHelp");
  private final static String      Linestring = DialogManager.getHelpString("lineHelp");
  private final static String      Circlestring = DialogManager.getHelpString("circleHelp");
  private final static String      Textstring = DialogManager.getHelpString("textHelp");
  private final static String      Infostring = DialogManager.getHelpString("infoHelp");

		//------------------- Construction Strings -----------------------------
  private final static String      anglebisstring = DialogManager.getHelpString("angleBisHelp");
  private final static String      apply_cstring = DialogManager.getHelpString("applyCopyHelp");
  private final static String      apply_ncstring = DialogManager.getHelpString("applyNoCopyHelp");
  private final static String      arcstring = DialogManager.getHelpString("arcHelp");
  private final static String      circle_on_ptsstring =  DialogManager.getHelpString("circleOnPointsHelp");
  private final static String      closedpolystring =  DialogManager.getHelpString("closedPolyHelp");
  private final static String      constructstring =  DialogManager.getHelpString("constructHelp");
  private final static String      createstring =  DialogManager.getHelpString("createHelp");
  private final static String      customCreateString = DialogManager.getHelpString("customToolHelp");
  private final static String      customstring =  DialogManager.getHelpString("customHelp");
  private final static String      locusString = DialogManager.getHelpString("locusHelp");
  private final static String      transformCopyString = DialogManager.getHelpString("transformCopyHelp");
		private final static String      dilatestring =  DialogManager.getHelpString("dilateHelp");
  private final static String      drag_applystring =  DialogManager.getHelpString("dragApplyHelp");
  private final static String      filledcirstring =  DialogManager.getHelpString("fillCircleHelp");
  private final static String      filledpolystring =  DialogManager.getHelpString("fillPolyHelp");
  private final static String      helpstring =  DialogManager.getHelpString("helpHelp");
  private final static String      intersectstring =  DialogManager.getHelpString("intersectHelp");
  private final static String      midpointstring =  DialogManager.getHelpString("midpointHelp");
  private final static String      openpolystring =  DialogManager.getHelpString("openPolyHelp");
  private final static String      parallelstring =  DialogManager.getHelpString("parallelHelp");
  private final static String      perpendicularstring =  DialogManager.getHelpString("perpHelp");
  private final static String      recordstring =  DialogManager.getHelpString("recordHelp");
  private final static String      reflectstring =  DialogManager.getHelpString("reflectHelp");
  private final static String      rotatestring =  DialogManager.getHelpString("rotateHelp");
  private final static String      segs_on_ptstring =  DialogManager.getHelpString("segmentOnPointsHelp");
  private final static String      select_asstring =  DialogManager.getHelpString("setAsHelp");
  private final static String      transformstring =  DialogManager.getHelpString("transformHelp");
  private final static String      translatestring =  DialogManager.getHelpString("translateHelp");
	
		/**
		 * Starts empty, so info help shown before any updateMemoryText call is the info text
		 * followed by a bare newline.
		 */
		private String				memoryString = "";
		
	public MessageArea(GeomFrame frame, Font font)
	{
			// Starts empty, with 4 rows and 45 columns setting its preferred size. Wrapping lines
			// at word boundaries keeps long help text inside that width.
			super("",4,45);
			setEditable(false);
			setWrapStyleWord(true);
			setLineWrap(true);
			
			setFont(font);

			this.frame = frame;
	}
	
	/**
		Sets the latest memory text to display upon request.
	**/
	public void updateMemoryText(String memoryText)
	{
		// Only stores the text. The display changes the next time startHelpOnInfo or
		// showHelpOnButton(10) runs.
		memoryString = memoryText;
	}
	
 	/**
		Causes the statistics on memory usage, etc., to be
		dynamically refreshed in the display.
	*/
	public void startHelpOnInfo()
	{
		updateMemoryStats = true;
		// Shows the memory text stored most recently, which stays as it is until updateMemoryText
		// and another call to this method or to showHelpOnButton(10) refresh it.
		setText(Infostring + "\n" + memoryString);
	}
	
 	/**
		Stops or halts the refreshing of memory statistics.
	*/
	public void stopHelpOnInfo()
	{
		updateMemoryStats = false;
		// Clears any text shown, including a message set by showMessage or help set by
		// showHelpOnButton.
		setText("");
	}
	
 	/**
		Shows the specified message.
	*/
	public void showMessage(String msgStr)
	{
		setText(msgStr);
	}

	/**
		Shows the help text for the tool with the given button id.
	*/
	public void showHelpOnButton(int buttonType)
   {
      // Ids without a case, such as 7 to 9, 11 to 14, 21, 28, 29 and 34 to 39, fall to the default
      // and leave the current text unchanged rather than clearing it. For example, 16 shows the
      // midpoint help, while 12 keeps whatever was shown before.
      switch(buttonType)
      {
         case 0:
            setText(Selectstring);
            break;
         case 1:
            setText(Pointstring);
            break;
         case 2:
            setText(Circlestring);
            break;
         case 3:
            setText(Segstring);
            break;
         case 4:
            setText(Linestring);
            break;
         case 5:
            setText(Raystring);
            break;
         case 6:
            setText(Textstring);
            break;
         case 10:
            // Shows the same text as startHelpOnInfo but does not set updateMemoryStats.
            setText(Infostring + "\n" + memoryString);
            break;
         case 15:
            setText(intersectstring);
            break;
         case 16:
            setText(midpointstring);
            break;
         case 17:
            setText(perpendicularstring);
            break;
         case 18:
            setText(parallelstring);
            break;
         case 19:
            setText(segs_on_ptstring);
            break;
         case 20:
            setText(circle_on_ptsstring);
            break;
				case 22:
	            setText(closedpolystring);
				   break;
				case 23:
            setText(openpolystring);
				   break;
				case 24:
            setText(anglebisstring);
				   break;
				case 25:
            setText(filledcirstring);
				   break;
				case 26:
            setText(filledpolystring);
				   break;
			   case 27:
            setText(arcstring);
			      break;
			   case 30:
            setText(translatestring);
			      break;
			   case 31:
            setText(rotatestring);
			      break;
			   case 32:
            setText(dilatestring);
			      break;
			   case 33:
            setText(reflectstring);
			      break;
			   case 40:
            // Ids 40 and 41 split the apply help: 40 shows the no-copy text and 41 the copy text,
            // and 42 covers applying by dragging.
            setText(apply_ncstring);
			      break;
			   case 41:
            setText(apply_cstring);
			      break;
			   case 42:
            setText(drag_applystring);
			     break;
			   case 80:
					 // Ids 80 to 87 cover set-as, custom, create, construct, transform, locus,
					 // transform-copy and custom-tool creation help, in that order.
					 setText(select_asstring);
			      break;
			   case 81:
            setText(customstring);
			      break;
			   case 82:
            setText(createstring);
			      break;
			   case 83:
            setText(constructstring);
			      break;
			   case 84:
            setText(transformstring);
			      break;
				case 85:
	            setText(locusString);
			      break;					
			   case 86:
            setText(transformCopyString);
			      break;
				case 87:
	            setText(customCreateString);
			      break;
			   case 90:
            // Ids 90 and 91 are the last ones handled: recording help and the general help text.
            setText(recordstring);
			      break;
			   case 91:
            setText(helpstring);
			      break;
         default:
            break;
      }
	}
}

/*
 * Builds the toggle buttons of a tool palette from menu resource keys. createButtonGroup resolves
 * each key through MenuManager into a label, a tooltip and an image path, and has createButton
 * make the button. Each button then joins the shared ButtonGroup, which makes the buttons mutually
 * exclusive, is added to the panel, and is recorded in the caller's table by its label.
 */
package com.zalrador.display;

import java.awt.Insets;
import java.awt.image.FilteredImageSource;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class GeomGuiUtils {    
  public static void createButtonGroup(JPanel container,String[] btnData,ButtonGroup group,Hashtable geomButtons) {    
    for (int i = 0; i < btnData.length; i++) {
      // Missing entries become empty strings, so a key that resolves to ["Line"] gives the label
      // "Line" with no tooltip and no image. Entries past the third are ignored.
      String[] btnVals = new String[3];
      String[] resBtnData = MenuManager.getMenuStringArray(btnData[i]);
      if (resBtnData.length == 0) {
        btnVals[0] = "";
        btnVals[1] = "";
        btnVals[2] = "";
      } else if (resBtnData.length == 1) {
        btnVals[0] = resBtnData[0];
        btnVals[1] = "";
        btnVals[2] = "";        
      } else if (resBtnData.length == 2) {
        btnVals[0] = resBtnData[0];
        btnVals[1] = resBtnData[1];
        btnVals[2] = "";                
      } else {
        btnVals[0] = resBtnData[0];
        btnVals[1] = resBtnData[1];
        btnVals[2] = resBtnData[2];                        
      }

      String label = btnVals[0];
      String tip = btnVals[1];
      String imageFileStr = btnVals[2];

      JToggleButton b = createButton(container,label,tip,imageFileStr);
      group.add(b);
      container.add(b);
      // The table is keyed by label, so when two keys share a label only the later button stays in
      // the table, though both buttons stay in the panel.
      geomButtons.put(btnVals[0],b);
    }    
  }
  
  public static JToggleButton createButton(JPanel container,String label,String tip,String imageFileStr) {
    ImageIcon icon = null;
    ImageIcon disableIcon = null;
    int iconSize = AppletApplicationCoordinator.getToolIconSize();

    if (container == null) System.out.println("null container");
    
    // A null or empty path gives a text button. Otherwise the image is scaled to a square of the
    // tool icon size, and a copy passed through DissolveFilter becomes the disabled icon.
    if ((imageFileStr != null) && (!imageFileStr.equals(""))) {
      icon = new ImageIcon(AppletApplicationCoordinator.getResource(imageFileStr));
      icon = new ImageIcon(icon.getImage().getScaledInstance(
        iconSize,iconSize,java.awt.Image.SCALE_SMOOTH));

      // Create the disabled icon
      int alpha = DialogManager.getMiscInt("ToolFrameAlpha");
      // A configured alpha of 0 falls back to 20.
      if (alpha == 0) alpha = 20;
      disableIcon = new ImageIcon(container.createImage(
        new FilteredImageSource(icon.getImage().getSource(),new DissolveFilter(alpha))));
    }
    
    JToggleButton b;
    if (icon != null) {
      b = new JToggleButton(icon);
      b.setDisabledIcon(disableIcon);
    } else {
      b = new JToggleButton(label);
    }

    // A trailing space is appended to any non-empty tip.
    if ((tip != null) && (!tip.equals("")))
    b.setToolTipText(tip + " ");                    
    b.setRolloverEnabled(true);
    b.setFont(DialogManager.getFont("ToolFrameBtnFont"));
    b.setOpaque(false);    
    b.setMargin(new Insets(2,2,2,2));
    
    // Mac systems get 6-pixel margins and all others keep 2.
    if (System.getProperty("os.name").indexOf("Mac") > -1) {
      b.setMargin(new Insets(6,6,6,6));                
    } else {
      b.setMargin(new Insets(2,2,2,2));                  
    } 
    
    return b;
  }  
}

package com.zalrador.display;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.GeneralPath;
import java.net.URL;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

/*
   A Class for toggle buttons with drop-down menus.
*/
public class GeomDropDownButton extends JToggleButton implements MouseListener, ActionListener
{
    private String name = "";
    private GeneralPath triangle = null;
    /**
     * myW and myH are 0 until a menu icon sets them, so the first triangle's corner starts at
     * (-8,-8).
     */
    private int myW, myH;
    public TextBoxStyleToolBar toolBar = null;
    public JPopupMenu popup;

    private HashMap menuItems;

       /**
        Constructor
       */
    public GeomDropDownButton(TextBoxStyleToolBar toolBar){
           super();
           this. toolBar = toolBar;
           popup = new JPopupMenu();
        menuItems = new HashMap();
           addMouseListener(this);
           addActionListener(this);
           // these statements help the toggle
        // button work the way we want.
           setFocusable(false);
        setHorizontalAlignment(SwingConstants.CENTER);
        setVerticalAlignment(SwingConstants.CENTER);
        setHorizontalTextPosition(SwingConstants.CENTER);
        setVerticalTextPosition(SwingConstants.BOTTOM);
        setMargin(new Insets(1,1,1,1));
        setRolloverEnabled(true);
        setFocusPainted(false);

           // the triangle (we'll set its size, too, although
        // it can later get modified when a menu item is being selected.)
           updateTriangle();
    }


    /**
     * Entries are title, tooltip and icon file. Missing entries become empty strings, and entries
     * past the third are ignored.
     */
    public void addButton(String[] btnData){
        String[] btnVals = new String[3];
        if (btnData.length == 0){
            btnVals[0] = "";
            btnVals[1] = "";
            btnVals[2] = "";
        }else if (btnData.length == 1){
            btnVals[0] = btnData[0];
            btnVals[1] = "";
            btnVals[2] = "";
        }else if (btnData.length == 2){
            btnVals[0] = btnData[0];
            btnVals[1] = btnData[1];
            btnVals[2] = "";
        }else{
            btnVals[0] = btnData[0];
            btnVals[1] = btnData[1];
            btnVals[2] = btnData[2];
        }
        addButton(btnVals[0], btnVals[1], btnVals[2]);
    }

     /**
    * Add a new menu item to the internal menu
    * @param title  the name of the item as well as its action command
    * @param tooltip the tool tip of the item
    * @param iconFileStr the icon file location
    */
    public void addButton(String title, String tooltip, String iconFileStr) {
        // if the icon is null then make sure a default button is used (one without
        // an icon)

        ImageIcon icon = null;
        // The resource is looked up even for a null or empty name, but the result is used only for
        // a non-empty name.
        URL url = AppletApplicationCoordinator.getResource(iconFileStr);
        if (iconFileStr != null &&
            !iconFileStr.equals("")) icon =  new ImageIcon(url);
        MyMenuItem mi;

        // Items without an icon file show their title as text.
        if (icon != null)
            mi = new  MyMenuItem(icon);
        else
            mi = new MyMenuItem(title);

        // set the size in case this is a larger icon than what
        // we normally use for button icons
        if (icon != null) setSizeFromMenuIcon(icon);

        mi.setToolTipText(tooltip);
        mi.setName(title);
        mi.addActionListener(
            new ActionListener(){
                @Override
                public void actionPerformed(ActionEvent e) {
                    MyMenuItem item = (MyMenuItem)e.getSource();
                    selectButton(item);
                    // setSelected(false) just so a single click will select the menu item. If we
                    // didn't do this, some buttons wouldn't be selected on the first click
                    // because their state model would already be set to true
                    setSelected(false);
                    // doClick toggles the just-cleared state back to selected and fires the
                    // button's action, so the toolbar acts on the newly chosen item.
                    doClick();
                }
            }
        );

        mi.setActionCommand(title);
        // Titles are the keys. A duplicate title replaces the map entry, while the earlier item
        // stays in the popup.
        menuItems.put(title, mi);
        popup.add(mi);
    }

    /**
      *  Shows the item with the specified name on the button
    * and sets the button's selection state. If that name is
    * not found, only the selection state is set.
    */
    public void setSelectButtonState(String name, boolean isSelected){
    MyMenuItem mi = (MyMenuItem)menuItems.get(name);
    if (mi != null){
        selectButton(mi);
    }
    // Runs after selectButton, which always selects, so passing false still leaves the button
    // unselected.
    setSelected(isSelected);
    }


    public void selectButton(String name) {
        MyMenuItem mi = (MyMenuItem)menuItems.get(name);
        if (mi != null) selectButton(mi);
    }

    public void selectButton(MyMenuItem mi) {
        if (mi == null) return;
        // make the JToggleButton show the correct icon
        setIcon(mi.getIcon());

        // set the correct tool tip
        setToolTipText(mi.getToolTipText());

        // make note of the new action command
        setActionCommand(mi.getActionCommand());

        // make sure the visible button is selected
        setSelected(true);
        // getVisibleButtonName and isSelected(String) read this name.
        setName(mi.getName());
    }

     /**
    * Called when the button fires an action.
    */
    public void buttonCallback(String name) {
        // call back this button's toolBar and make it perform the action
        toolBar.doButtonAction();
    }

        /**
     * Return visible button name
     */
    public String getVisibleButtonName() {
        return getName();
    }

    /**
      * Return true if the visible button is down and of instance "name" .
    */
    public boolean isSelected(String name) {
        String visName = getVisibleButtonName();
        // name must not be null.
        if(!name.equals(visName))
       return false;
    return isSelected();
    }

    /**
      * Show or hide the popup menu
    */

    public void setPopupVisible(boolean flag){
    // Shown on mouse press and hidden on release, so the popup is open only while the mouse button
    // is held. It opens just below the button's left edge.
    if (flag){
        if (popup.isShowing()) {
        return;
        } else {
        popup.show(this, 0, getHeight());
        }
    }
    else{
        popup.setVisible(false);
    }
    }

    /**
      * Is the popup already visible?
    */
    public boolean getPopupVisible()
    {
        return popup.isShowing();
    }

    /**
      * Reset the size of the triangle. Effect take on repaint.
    */
    public void setSizeFromMenuIcon(Icon i) {
    // Adds 8 px of padding. For example, a 24x24 icon gives 32x32, with the triangle corner at
    // (24,24).
    myW = i.getIconWidth() + 8;
    myH = i.getIconHeight() + 8;
    updateTriangle();
    }

    @Override
    public void paint(Graphics g) {
    Graphics2D g2 = (Graphics2D)g;
    // paint the button normally
    super.paint(g2);

    // then paint the triangle image
    g2.setColor(Color.black);
    // Filled after super.paint so the triangle sits on top of the icon and border.
    g2.fill(triangle);
    }

    private void updateTriangle() {
    if (triangle == null) {
        triangle = new GeneralPath();
    }
    triangle.reset();
    // The triangle is 6 px wide and 5 px tall, pointing down, with its corner 8 px in from the
    // right and bottom of myW x myH.
    int x = myW - 8;
    int y = myH - 8;
    triangle.moveTo(x, y);
    triangle.lineTo(x+6, y);
    triangle.lineTo(x+3, y+5);
    triangle.closePath();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
    // buttonCallback ignores the command, so every action goes to the toolbar.
    buttonCallback(e.getActionCommand());
    }

    //////////// Mouse Listener Methods ///////////
    public void mouseClicked(MouseEvent e) {
        // toggle the selection state and fire the button's action
        if (isSelected()) {
            setSelected(false);
        } else {
            setSelected(true);
        }
        doClick();
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        // paint the focus highlight while the mouse is over the button
        setFocusPainted(true);
        repaint();
    }

    @Override
    public void mouseExited(MouseEvent e) {
        // remove the focus highlight
        setFocusPainted(false);
        repaint();
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // show the popup
        setPopupVisible(true);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // Hide the popup menu.
        setPopupVisible(false);
    }

    }//GeomDropDownButton

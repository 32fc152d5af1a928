/*
 * Popup menu with a heading, a separator and one item per primitive showing its ID and base
 * string. It is shown relative to the owning UndoDialog.
 */
package com.zalrador.display;

import com.zalrador.primitives.LabeledPrimitive;

import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class UndoDialogPopupMenu extends JPopupMenu {

    public UndoDialog ud;
    public Vector prims = null;
    public LabeledPrimitive lp = null;
    public int x, y;

    public UndoDialogPopupMenu( UndoDialog ud, int x, int y, Vector prims) {
	super();
	this.ud = ud;
	this.x = x;
	this.y = y;
	// current set of prims
	this.prims = (Vector) prims.clone();
	// add heading  item
	JMenuItem title = new JMenuItem( MenuManager.getMenuTitle("UndoDialogPopupTitle"));
	add(title);
	addSeparator();
	// add info items
	addItems();
    }

    public void show(int x, int y) {
	// Because ud is the invoker, x and y are relative to the dialog.
	show( ud, x, y);
    }

    public void addItems() {
	for (int i=0; i<prims.size(); i++)
	{
	    // Every element must be a LabeledPrimitive, or the cast throws.
	    LabeledPrimitive lp = (LabeledPrimitive) prims.elementAt(i);
	    String str = MenuManager.getMenuTitle("UndoDialogPopupID") + lp.getPrimID() +
		": " + lp.toBaseString();
	    add( new JMenuItem( str));
	}
    }
}

/*
 * A modal dialog that resizes the selected points with a live preview. run() sets the panel from
 * the first selected primitive and records each selected point's size. Each panel change goes
 * through handlePointSizeChange, which resizes the selected points and repaints. Cancel puts the
 * recorded sizes back; Okay also puts them back and then applies the chosen size once through the
 * panel's setPointSizeForSelected.
 */
package com.zalrador.display;

import com.zalrador.display.propertyPanels.PointStylePanel;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimPoint;

import java.awt.Frame;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class PointSizeDialog extends OkayDialog
{
    // widgetry
    private PointStylePanel sizePanel;

    // data
    private HashMap origSizeMap = new HashMap();
    /**
     * The size the panel shows, applied on Okay.
     */
    private int newSize = 3;
    /**
     * run() clears this while it sets up the panel, so any change reported during setup does not
     * resize points before their original sizes are recorded.
     */
    private boolean shouldUpdate = true;


    public PointSizeDialog ()
    {
        this((Frame) null);
    }

    public PointSizeDialog (Frame f)
    {
        super(f, DialogManager.getDialogString("PointSizeTitle"), true);

        sizePanel = new PointStylePanel(this);
        contentPane.add("Center", sizePanel);
    }

    public void performOkay()
    {
        // Restoring first means the points carry their original sizes again when the chosen size
        // is applied through the panel.
        restoreOrigSizesNoUpdate();
        this.gp.setPointSizeForSelected(newSize);
    }

    public void performCancel()
    {
        restoreOrigSizes();
    }

    public void run(GeomPanel gp)
    {
        Vector selPrims = gp.selection_vector;
        // With nothing selected the dialog is not shown and no sizes are recorded.
        if ((selPrims == null) || selPrims.isEmpty()) return;

        LabeledPrimitive lp = (LabeledPrimitive)selPrims.elementAt(0);

        shouldUpdate = false;
        if (lp instanceof PrimPoint) {
          // The first selected primitive sets the panel value only if it is a point; otherwise the
          // panel falls back to its default.
          sizePanel.setValue(((PrimPoint)lp).getSize());
        } else
          sizePanel.setDefaultValue();

        setOrigSizeMap(gp);
        shouldUpdate = true;
        super.run(gp);
    }

    public void setOrigSizeMap(GeomPanel gp)
    {
        Vector selPrims = gp.selection_vector;
        origSizeMap.clear();
        if ((selPrims == null) || selPrims.isEmpty()) return;

        for (int i = 0; i < selPrims.size(); i++) {
            LabeledPrimitive lp = (LabeledPrimitive) selPrims.elementAt(i);
            // Only points are recorded, so the restore methods can cast every key to PrimPoint.
            if (lp instanceof PrimPoint)
              origSizeMap.put(lp, new Integer(((PrimPoint)lp).getSize()));
        }
    }

    public void restoreOrigSizesNoUpdate()
    {
        Iterator it = origSizeMap.keySet().iterator();

        while (it.hasNext()) {
            PrimPoint pt = (PrimPoint) it.next();
            int origSize = ((Integer)origSizeMap.get(pt)).intValue();
            pt.setSize(origSize);
        }
    }

    public void restoreOrigSizes ()
    {
        restoreOrigSizesNoUpdate();
        this.gp.canvas.updateSelf();
    }

    public void handlePointSizeChange(int value)
    {
        // Kept while updates are suppressed too, so Okay applies the value the panel shows.
        newSize = value;

        if (!shouldUpdate) return;

        // Each point in the selection is resized, other kinds are skipped, and one repaint follows
        // the loop.
        Vector selPrims = gp.selection_vector;
        if ((selPrims == null) || selPrims.isEmpty()) return;

        for (int i = 0; i < selPrims.size(); i++) {
            LabeledPrimitive lp = (LabeledPrimitive)selPrims.elementAt(i);
            if (lp instanceof PrimPoint)
                ((PrimPoint)lp).setSize(value);
        }
        gp.canvas.updateSelf();
    }
}

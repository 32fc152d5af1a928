package com.zalrador.display.propertyPanels;

import com.zalrador.primitives.TextBox;

import java.util.Objects;

import javax.swing.undo.UndoableEdit;

/**
 * Class for the properties of TextBoxes.
 *
 */

public class PropertyTextData extends PropertyData {
    
    /**
     * A snapshot of the text plus a marker: the undo manager's next edit to undo at snapshot time.
     */
    String textStr;
    UndoableEdit editMarker;
    
    /** 
     * <p>Constructor.</p>
     * @param tb the TextBox for which we store data.
     */
    public PropertyTextData(TextBox tb) {
            super(tb);
            storeTextData();
    }
    
    private void storeTextData() {
        TextBox tb = (TextBox) lp;
        textStr = tb.getText();
        // UndoManager.editToBeUndone returns null when there is nothing to undo;
        // restoreInitialState handles that case by setting textStr directly.
        editMarker = tb.undoManager.editToBeUndone();
    }
    
    /**
     * <p>Restore the text state to when this TextData was stored.</p>
     */
    public void restoreInitialState() {
            super.restoreInitialState();
            
            TextBox tb = (TextBox) lp;
            if (editMarker == null) {
                    //nothing to undo to, just set the string
                    tb.setText(textStr);
                    return;
            }
            // dataType chooses the direction: undo back to the marker, or redo forward to it.
            if (dataType == 0) {
                    // If the marker can no longer be undone (or, below, redone), the text is left
                    // as it is.
                    if (!editMarker.canUndo())
                            return;
                    else
                            tb.undoManager.undoTo(editMarker);
            }
            else /* currentdata state */ {
                    if (! editMarker.canRedo())
                            return;
                    else 
                            tb.undoManager.redoTo(editMarker);
            }
    }
    
    /**
     *<p> Tests whether this propertyData is compatible with the given one, 
     * based solely on the type of them.
     * Returns true if the two data objects are both the same type of data.
     *</p>
     * @param data a PropertyData object for the current state of the object
     * @return true if the two data objects are both the same type of data. 
     */
    public boolean dataTypeMatches(PropertyData data) {
        if (! (data instanceof PropertyTextData ) )
                return false;
        return true;
    }
    
    /**
     * <p>Tests whether this TextData property values match those of the given
     * data object.  Returns true if the two data objects have the same property
     * values.
     *</p>
     * @param data a PropertyData object for the current state of the object
     * @return true if the two data objects have the same property values. 
     */
    public boolean dataMatches(PropertyData data) {
        if (! (data instanceof PropertyTextData) )
                return false; //objects can't be equal if not both text data
        PropertyTextData txtdata = (PropertyTextData) data;
        if (! super.dataMatches(txtdata))
                return false;
        // Only the marker is compared, not textStr; two null markers match through Objects.equals.
        if (! Objects.equals(editMarker, txtdata.editMarker))
                return false;

        return true;
    }
    
        
}

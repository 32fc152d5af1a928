/*
 * Shows one of four style subpanels, picked by the type of the primitive the dialog is editing.
 * All four are built once at construction. Each call to setStateFromObject removes them all, takes
 * the first branch that matches the object, records that branch in styleType, fills the matching
 * subpanel from the primitive and makes it this panel's only laid-out child. updateProps
 * dispatches on styleType to that subpanel's updateStyle. setClosed and setOpen always go to the
 * curve panel, whichever subpanel is showing.
 */
package com.zalrador.display.propertyPanels;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.PropertiesDialog;
import com.zalrador.measure.PrimSlider;
import com.zalrador.primitives.ControlButton;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimGraph;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.TextBox;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;

/**
 * Class for showing style properties of Points, Curves, and regions.
 *
 * The style panel shown depends on the type of the selected object.
 *
 */
public class PropertyStylePanel extends PropertyPanel implements PropertyChangeListener {
    
    /**
     * These values only tell the cases apart in styleType and in the switch in updateProps.
     */
    private static final int POINT = 0;
    private static final int CURVE = 1;
    private static final int AREA = 2;
    private static final int CTRL_BTN = 3;
    private static final int NONE = 10;
    
    
    PointStylePanel pointStylePanel;
    CurveStylePanel curveStylePanel;
    AreaStylePanel areaStylePanel;
    ControlButtonStylePanel controlButtonStylePanel;
    
    /**
     * Assigned by setStateFromObject when a branch matches, and read by updateProps to choose
     * which subpanel's updateStyle runs.
     */
    int styleType;
    
    public PropertyStylePanel(PropertiesDialog pd) {
        super(pd);
        initComponents();
    }
    
        
    private void initComponents() {
        pointStylePanel = new PointStylePanel(pd);
        curveStylePanel = new CurveStylePanel(pd);
        areaStylePanel = new AreaStylePanel(pd);
        controlButtonStylePanel = new ControlButtonStylePanel(pd);
    }
    
    
    /*
     * Set the state components based on the state of the "style"
     * of a primitive.
     *
     * Points, Curves and Areas have different style data.
     * There is different state depending on what type of primitive we are dealing with.
     * So, this state should be switched out.
     */
    public void setStateFromObject(LabeledPrimitive obj) {
        
        //remove current state of the panel
        remove(pointStylePanel);
        // Container.remove does nothing for a component that is not a child, so all four can be
        // removed whichever one was showing before.
        remove(curveStylePanel);
        remove(areaStylePanel);
        remove(controlButtonStylePanel);
        
        if ( obj instanceof PrimPoint ) {
            styleType = POINT;
            PrimPoint pt = (PrimPoint)obj;
            pointStylePanel.setValue( pt.getSize() );
            addToPanel(pointStylePanel);
        }
        else if ( ConstructManager.primIsCurvilinear(obj) || obj instanceof PrimSlider) {
            styleType = CURVE;
            curveStylePanel.setStroke(obj.getStroke());
            addToPanel(curveStylePanel);
        }
        else if (ConstructManager.primIsAreaLike(obj)) {
            styleType = AREA;
            
            // The area panel is given the primitive before its paint and alpha are set.
            areaStylePanel.setPrim(obj);
            
            // Use the primitives paint and alpha
            areaStylePanel.setPaint(obj.getPaint());
            areaStylePanel.setAlpha(obj.getAlpha());

            addToPanel(areaStylePanel);
        }
        else if ( obj instanceof ControlButton ) {
            styleType = CTRL_BTN;
            // A ControlButton has no case in updateProps, so its panel only reflects the button's
            // state here.
            controlButtonStylePanel.setStateFromBtn((ControlButton)obj);
            addToPanel(controlButtonStylePanel);
        }
        else
            //no style panel for this type of object; leave it empty
            return;
        
        // Reached only when a branch added a subpanel. The else branch returns first, so an
        // unmatched type leaves this panel empty and the dialog is not packed again.
        pd.pack();
        pd.repaint();
    }
    
    /**
     * Each call installs a new GroupLayout on this panel, replacing the one for the previous
     * subpanel, and holds the given panel at its preferred size in both directions.
     */
    public void addToPanel(JPanel panel) {
        GroupLayout mainPanelLayout = new GroupLayout(this);
        this.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(mainPanelLayout.createSequentialGroup()
                .add(mainPanelLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(mainPanelLayout.createSequentialGroup()
                .add(panel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }
    
    
    public void propertyChange(PropertyChangeEvent evt) {
    }    
    
    
    public void updateProps() {    
        switch (styleType) {
            case POINT:
                pointStylePanel.updateStyle();
                break;
            case CURVE:
                curveStylePanel.updateStyle();
                break;
            case AREA:
                areaStylePanel.updateStyle();
                break;
            // CTRL_BTN and any other value land here and update nothing.
            default:
        }
    }
    
    public void setClosed() {
        curveStylePanel.setClosed();
    }
    
    public void setOpen() {
        curveStylePanel.setOpen();
    }
    
    /**
     * Static, so it reads only its argument. A PrimSlider returns true, a TextBox or PrimGraph
     * returns false, and every other type, including null, returns true.
     */
    public static boolean shouldShowValueFor(LabeledPrimitive lp) {
        if ( lp instanceof PrimSlider )
            return true;
        else if ( lp instanceof TextBox || lp instanceof PrimGraph )
            return false;
        return true;
    }
}

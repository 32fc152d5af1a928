/*
 * Builds the right-click menu for a geometry panel. It is either a bare titled menu when no
 * primitive was hit, or a menu of actions for one labeled primitive. The constructor adds a title
 * and separator, then addLPItems picks a builder by the primitive's class. Each builder combines
 * shared item factories such as visibilityMenu, propsMenu, animMenu and the parent and child
 * selectors. Check marks and labels reflect the primitive when the menu is built, while most
 * listeners re-read the primitive's state when clicked.
 */
package com.zalrador.display;

import com.zalrador.measure.PrimInputMeasure;
import com.zalrador.measure.PrimMeasure;
import com.zalrador.measure.PrimSlider;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimGraph;
import com.zalrador.primitives.PrimTraceObject;
import com.zalrador.primitives.TextBox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class GeomPopupMenu extends JPopupMenu
    {
    public GeomPanel gp;
    /**
     * x and y are stored from the constructor, but show(int, int) uses its own arguments instead.
     */
    public int x;
    public int y;
    public LabeledPrimitive lp = null;
    public boolean debug_mode = false;



    public GeomPopupMenu(GeomPanel gp, int x, int y, LabeledPrimitive lp)
        {
        super();

        this.gp = gp;
        this.x = x;
        this.y = y;
        this.lp = lp;

        JMenuItem title;

        // With no primitive, the title is a fixed menu string and nothing else is added, so the
        // menu holds only the title and a separator.
        if (lp != null)
            title = new JMenuItem(lp.getPopupMenuString());
        else
            title = new JMenuItem(MenuManager.getMenuTitle("GeomPopupTitle"));

        add(title);
        addSeparator();
   
        if (lp != null)
            addLPItems();

        }

    /**
     * Shows the menu at the given point, measured relative to the panel gp, which is used as the
     * invoker.
     */
    public void show(int x, int y)
        {
        show(gp, x, y);
        }


    public void addLPItems()
        {
        // The first matching test wins, so a primitive that passes several instanceof tests gets
        // the earlier branch's items. Anything unmatched gets addBasicItems.
        if (lp instanceof PrimGraph)
            addGraphItems();
        else if (lp instanceof PrimSlider)
            addSliderItems();
        else if (lp instanceof PrimMeasure)
            addMeasureItems();
        else if (lp instanceof TextBox)
            addTextBoxItems();
        else
            addBasicItems();
        }


    public void addGraphItems()
        {
        PrimGraph graph = (PrimGraph)lp;


        final JCheckBoxMenuItem axesCheck = 
            new JCheckBoxMenuItem(MenuManager.getMenuTitle("GeomPopupAxes"));

        // The box is checked if the graph reports its axes visible, or if both single axes are
        // visible even though that flag is false.
        if (graph.getAxesVisible())
            {
            axesCheck.setState(true);
            }
        else if (graph.getXAxisVisible() && graph.getYAxisVisible())
            {
            axesCheck.setState(true);
            }
        else
            {
            axesCheck.setState(false);
            }

        axesCheck.addActionListener( 
            new ActionListener() { 
                public void actionPerformed(ActionEvent e) { 

                    // The tool manager decides the new axes state. The click has already toggled
                    // the item before this listener runs, so the flip below restores the state it
                    // had when the menu was built.
                    GeomToolManager mgr = gp.getGeomToolManager();
                    mgr.handleAxesAction();

                    axesCheck.setState(!axesCheck.getState());

                    } });


	final JCheckBoxMenuItem gridCheck =
            new JCheckBoxMenuItem(MenuManager.getMenuTitle("GeomPopupGrid"));

        if (graph.gridIsVisible())
            gridCheck.setState(true);
        else
            gridCheck.setState(false);


	gridCheck.addActionListener( 
            new ActionListener() { 
                public void actionPerformed(ActionEvent e) { 

                    GeomToolManager mgr = gp.getGeomToolManager();
                    // Same pattern as the axes item: the grid handler acts, then the item's own
                    // toggle is reversed.
                    mgr.handleGridAction();

                    gridCheck.setState(!gridCheck.getState());

                    } });


	JMenuItem propsMenu = propsMenu();

        add(axesCheck);
        add(gridCheck);
        addSeparator();

        add(propsMenu);

        }

    /**
     * Slider menus match the basic menu except that they have no trace item and no set-unique
     * item.
     */
    public void addSliderItems()
        {
        JCheckBoxMenuItem visCheck = visibilityMenu();
        JCheckBoxMenuItem labelCheck = labelMenu();
        JMenuItem editPropsMenu = propsMenu();

        add(visCheck);
        add(labelCheck);
        addSeparator();
        add(editPropsMenu);
        addSeparator();

	JMenuItem animMenu = animMenu();

        add(animMenu);
        addSeparator();

        JMenuItem selParentsMenu = parentsMenu();
        JMenuItem selChildrenMenu = childrenMenu();

        // parentsMenu and childrenMenu return null when there are no parents or children, so an
        // item appears only for links that exist.
        if (selParentsMenu != null)
            add(selParentsMenu);
        if (selChildrenMenu != null)
            add(selChildrenMenu);

        }


    public void addMeasureItems()
        {
        JCheckBoxMenuItem visCheck = visibilityMenu();
        JMenuItem editPropsMenu = propsMenu();

	final JCheckBoxMenuItem measureNameVisCheck  = new 
                JCheckBoxMenuItem(MenuManager.getMenuTitle("GeomPopupShowMeasureName"));

	PrimMeasure pm = (PrimMeasure)lp;

	if (pm.isNameVisible())
	    measureNameVisCheck.setState(true);
	else
	    measureNameVisCheck.setState(false);


	// At click time the listener reads the measure's current flag and sets the opposite value,
	// rather than trusting the check box.
	measureNameVisCheck.addActionListener(
             new ActionListener() { public void actionPerformed(ActionEvent e) { 
		 PrimMeasure pm = (PrimMeasure)lp;
                 if (pm.isNameVisible())
		     pm.setNameVisible(false);
		 else
		     pm.setNameVisible(true);
                 } } );



	add(visCheck);
	add(measureNameVisCheck);
	addSeparator();

	add(editPropsMenu);
	addSeparator();

	// Only input measures get an animation item; other measures go straight to the selection
	// items.
	if (pm instanceof PrimInputMeasure)
	    {
	    JMenuItem animMenu = animMenu();

	    add(animMenu);
	    addSeparator();
	    }

	JMenuItem selParentsMenu = parentsMenu();
        JMenuItem selChildrenMenu = childrenMenu();

        if (selParentsMenu != null)
            add(selParentsMenu);
        if (selChildrenMenu != null)
            add(selChildrenMenu);

	addSeparator();

	JMenuItem setUniqueMenu = new
            JMenuItem(MenuManager.getMenuTitle("GeomPopupSetUnique"));

	setUniqueMenu.addActionListener(
                new ActionListener() { public void actionPerformed(ActionEvent e) { 
                    lp.setUnique(true);
                    } } );
	add(setUniqueMenu);

        }


    /**
     * Text boxes get no label toggle and no animation or trace items.
     */
    public void addTextBoxItems()
        {
        JCheckBoxMenuItem visCheck = visibilityMenu();
        JMenuItem editPropsMenu = propsMenu();

        add(visCheck);
        addSeparator();

        add(editPropsMenu);
        addSeparator();

        JMenuItem selParentsMenu = parentsMenu();
        JMenuItem selChildrenMenu = childrenMenu();

        if (selParentsMenu != null)
            add(selParentsMenu);
        if (selChildrenMenu != null)
            add(selChildrenMenu);

        addSeparator();
        JMenuItem setUniqueMenu = new 

JMenuItem(MenuManager.getMenuTitle("GeomPopupSetUnique"));

        setUniqueMenu.addActionListener(
	    new ActionListener() { public void actionPerformed(ActionEvent e) { 
                lp.setUnique(true);
                } } );
        add(setUniqueMenu);
        }

    public void addBasicItems()
        {
        JCheckBoxMenuItem visCheck = visibilityMenu();
        JCheckBoxMenuItem labelCheck = labelMenu();
        JMenuItem editPropsMenu = propsMenu();

        add(visCheck);
        add(labelCheck);
        addSeparator();
        add(editPropsMenu);
        addSeparator();

	JMenuItem animMenu = animMenu();
        // traceMenu is null when the primitive can neither start nor stop tracing. In that case
        // only the animation item appears before the separator.
        JMenuItem traceMenu = traceMenu();

        add(animMenu);
        if (traceMenu != null)
            add(traceMenu);
        addSeparator();

	JMenuItem selParentsMenu = parentsMenu();
        JMenuItem selChildrenMenu = childrenMenu();

        if (selParentsMenu != null)
            add(selParentsMenu);
        if (selChildrenMenu != null)
            add(selChildrenMenu);

        addSeparator();
        JMenuItem setUniqueMenu = new

JMenuItem(MenuManager.getMenuTitle("GeomPopupSetUnique"));

        setUniqueMenu.addActionListener(
	    new ActionListener() { public void actionPerformed(ActionEvent e) { 
                lp.setUnique(true);
                } } ); 


        add(setUniqueMenu);
        }



    public JCheckBoxMenuItem visibilityMenu()
        {
        JCheckBoxMenuItem visCheck = new 

JCheckBoxMenuItem(MenuManager.getMenuTitle("GeomPopupShowPrim"));

        if (lp.isVisible())
            visCheck.setState(true);
        else
            visCheck.setState(false);

	visCheck.addActionListener(
             new ActionListener() { public void actionPerformed(ActionEvent e) { 
                 // The panel's show and hide methods take a vector, so the primitive is wrapped
                 // alone. Visibility is read from lp at click time to choose between hiding and
                 // showing.
                 Vector v = new Vector();
                 v.addElement(lp);
                 if (lp.isVisible())
		     gp.hideSelectedPrimitives(v);
                 else
		     gp.showPrimsInVector(v);
                 } } ); 

	return visCheck;
        }


    public JCheckBoxMenuItem labelMenu()
        {
        JCheckBoxMenuItem labelCheck = new 

JCheckBoxMenuItem(MenuManager.getMenuTitle("GeomPopupShowLabel"));

        if (lp.isLabelVisible())
            labelCheck.setState(true);
        else
            labelCheck.setState(false);

	labelCheck.addActionListener(
             new ActionListener() { public void actionPerformed(ActionEvent e) { 
                 // Label visibility is changed through the primitive's own panel, lp.gp, not
                 // through the menu's gp field.
                 if (lp.isLabelVisible())
		     lp.gp.setLabelVisForPrim(lp, false);
                 else
		     lp.gp.setLabelVisForPrim(lp, true);
                 } } );

        return labelCheck;
        }

    
    public JMenuItem propsMenu()
        {
        JMenuItem propsMenu = new 
	    JMenuItem(MenuManager.getMenuTitle("GeomPopupEditProps"));

	propsMenu.addActionListener(
             new ActionListener() { public void actionPerformed(ActionEvent e) { 
                 // Fetches the shared properties dialog by id and casts it. The third argument
                 // depends on the primitive's class, which is tested in the same graph, slider,
                 // measure order as addLPItems.
                 PropertiesDialog pd = 

(PropertiesDialog)DialogManager.getDialog(143);
                 if (lp instanceof PrimGraph)
                     pd.run(lp.gp, lp, 6);
                 else if (lp instanceof PrimSlider)
                     pd.run(lp.gp, lp, 10);
                 else if (lp instanceof PrimMeasure)
                     pd.run(lp.gp, lp, 5);
                 else
                     pd.run(lp.gp, lp, 1);
                 } } ); 

        return propsMenu;
        }


    public JMenuItem childrenMenu()
        {
        JMenuItem selChildrenMenu = null;
        // Returns null when the primitive has no children, so callers must check for null before
        // adding the item.
        if (lp.hasChildren())
            selChildrenMenu = new 

JMenuItem(MenuManager.getMenuTitle("GeomPopupSelectChildren"));

        if (selChildrenMenu != null)
            selChildrenMenu.addActionListener(
		 new ActionListener() { public void actionPerformed(ActionEvent e) { 
		     lp.gp.selector.setChildrenSelectionFor(lp);
		     } } ); 

        return selChildrenMenu;
        }

        
    public JMenuItem parentsMenu()
        {
        JMenuItem selParentsMenu = null;
        // Same null contract as childrenMenu, based on hasParents.
        if (lp.hasParents())
            selParentsMenu = new 

JMenuItem(MenuManager.getMenuTitle("GeomPopupSelectParents"));

        if (selParentsMenu != null)
            selParentsMenu.addActionListener(
		new ActionListener() { public void actionPerformed(ActionEvent e) { 
		    lp.gp.selector.setParentSelectionFor(lp);
		    } } );
        return selParentsMenu;
        }


    public JMenuItem animMenu()
        {
	JMenuItem animMenu;

	// The label shows the state when the menu is built, and the listener tests isAnimating again
	// when clicked.
	if (lp.isAnimating())
	    animMenu = new JMenuItem(MenuManager.getMenuTitle("GeomPopupStopAnimate"));
	else
	    animMenu = new JMenuItem(MenuManager.getMenuTitle("GeomPopupStartAnimate"));

	animMenu.addActionListener(
	    new ActionListener() { public void actionPerformed(ActionEvent e) { 
		if (lp.isAnimating())
		    {
		    lp.gp.animMaster.stopAnimating(lp, true);
		    }
		else {
		    // Starting first runs a dialog on the primitive's panel. It then registers lp with
		    // animMaster before calling startAnimatingFromGP.
		    DialogManager.runDialog(142, 

lp.gp, null);

		    lp.gp.animMaster.setAnimatingPrim(lp);
		    lp.gp.animMaster.startAnimatingFromGP();
		    }
		} } ); 

	return animMenu;
	}


    public JMenuItem traceMenu()
        {
	// The trace tests take a vector of primitives, so lp is wrapped alone.
	Vector v = new Vector();
	v.addElement(lp);

	JMenuItem traceMenu;

	// The On item needs a valid basis and a primitive that is not already tracing. Otherwise the
	// Off item is offered if it is valid for off. If neither holds, null is returned and no item
	// is added.
	if (PrimTraceObject.validBasis(lp.gp, v) && !lp.isTracing())
	    traceMenu = new JMenuItem(MenuManager.getMenuTitle("GeomPopupTraceOn"));
	else if (PrimTraceObject.validBasisForOff(lp.gp, v))
	    traceMenu = new JMenuItem(MenuManager.getMenuTitle("GeomPopupTraceOff"));
	else
	    traceMenu = null;


        if (traceMenu != null)
            traceMenu.addActionListener( 
		 new ActionListener() { public void actionPerformed(ActionEvent e) { 
                     Vector v = new Vector();
                     v.addElement(lp);
                     // The click repeats the same test, so the action follows the primitive's
                     // state at that moment. handleRawPrims receives the menu's gp rather than
                     // lp.gp.
                     if (PrimTraceObject.validBasis(lp.gp, v) && !lp.isTracing())
                         PrimTraceObject.handleRawPrims(gp, v, true);
                     else
                         PrimTraceObject.handleRawPrims(gp, v, false);
		     } } );
        return traceMenu;
        }
    }

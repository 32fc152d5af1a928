package com.zalrador.display;

import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimArc;
import com.zalrador.primitives.PrimArcInterior;
import com.zalrador.primitives.PrimCircle;
import com.zalrador.primitives.PrimCircleInterior;
import com.zalrador.primitives.PrimGraph;
import com.zalrador.primitives.PrimLine;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.PrimPolygonInterior;
import com.zalrador.primitives.PrimRay;
import com.zalrador.primitives.PrimSegment;
import com.zalrador.primitives.SelectionBox;
import java.util.Vector;

/**
 * Works out what a mouse press picks and changes the panel's selection for the select tool,
 * the Select All and Hide All menus and the Select Parents/Children popup items.
 */
public class Selector {
	public boolean hasSelected;
	public LabeledPrimitive singleFound;

	public GeomPanel gp;

	/** prim that was already selected when pressed on; a click without a drag unselects it */
	public LabeledPrimitive pressedSelected;

	public Selector(GeomPanel a0) {
		gp = a0;
	}

	public void clear() {
		hasSelected = false;
		singleFound = null;
		pressedSelected = null;
	}

	/** The selected prim under (a0,a1), the one a drag moves; null if there is none. */
	public LabeledPrimitive getCurrentSelectedPrimAt(int a0, int a1) {
		LabeledPrimitive lp = gp.canvas.primitiveAtPosition(a0, a1);
		if (lp != null && gp.isInSelectedPrimitives(lp)) return lp;
		return null;
	}

	/** The prim whose shown label lies under (a0,a1), the topmost one; null if there is none. */
	public LabeledPrimitive getLabelSelection(int a0, int a1) {
		Vector prims = gp.canvas.prim_vector;
		for (int i = prims.size() - 1; i >= 0; i--) {
			LabeledPrimitive lp = (LabeledPrimitive) prims.elementAt(i);
			if (lp.label != null && lp.isVisibleOnCanvas() && lp.label.contains(a0, a1))
				return lp;
		}
		return null;
	}

	/**
	 * Hides every prim of type a0 (codes as for selectAll; 6 filled circles, 7 filled arcs, 8
	 * filled polygons) as one undo step.
	 */
	public void hideAll(int a0) {
		gp.hideSelectedPrimitives(primsOfType(a0));
	}

	/**
	 * Selects exactly the visible prims of type a0: 0 points, 1 segments, 2 rays, 3 lines, 4
	 * circles, 5 arcs, 10 every object.
	 */
	public void selectAll(int a0) {
		gp.clearSelectedPrimitives();
		Vector prims = primsOfType(a0);
		for (int i = 0; i < prims.size(); i++) {
			gp.addToSelectedPrimitives((LabeledPrimitive) prims.elementAt(i));
		}
		hasSelected = !prims.isEmpty();
		finishSelection();
	}

	public Vector primsOfType(int type) {
		Vector prims = new Vector();
		Vector all = gp.canvas.prim_vector;
		for (int i = 0; i < all.size(); i++) {
			LabeledPrimitive lp = (LabeledPrimitive) all.elementAt(i);
			if (isChoosable(lp) && isOfType(lp, type)) prims.addElement(lp);
		}
		return prims;
	}

	public static boolean isOfType(LabeledPrimitive lp, int type) {
		switch (type) {
			case 0: return lp instanceof PrimPoint;
			case 1: return lp instanceof PrimSegment;
			case 2: return lp instanceof PrimRay;
			case 3: return lp instanceof PrimLine;
			case 4: return lp instanceof PrimCircle && !(lp instanceof PrimArc)
					&& !(lp instanceof PrimPolygonInterior);
			case 5: return lp instanceof PrimArc;
			case 6: return lp instanceof PrimCircleInterior;
			case 7: return lp instanceof PrimArcInterior;
			case 8: return lp instanceof PrimPolygonInterior;
			case 10: return true;
		}
		return false;
	}

	/**
	 * Drawn objects a user can pick: on the canvas and shown, not helpers, records, the graph or
	 * the selection box.
	 */
	public boolean isChoosable(LabeledPrimitive lp) {
		if (lp == null || lp.isRemoved() || lp.isInactive() || !lp.isVisible()) return false;
		if (lp.isNotSelectable()) return false;
		if (lp instanceof SelectionBox || lp instanceof PrimGraph) return false;
		if (lp instanceof PrimModifierRecord || lp instanceof PrimAnimationRecord
			|| lp instanceof PrimTurtleRecord) return false;
		return gp.canvas.hasPrim(lp);
	}

	/** Popup "Select Children": the selection becomes the objects built directly on a0. */
	public void setChildrenSelectionFor(LabeledPrimitive a0) {
		gp.clearSelectedPrimitives();
		for (int i = 0; i < a0.getNumChildren(); i++) {
			LabeledPrimitive lp = a0.getChild(i);
			if (isChoosable(lp)) gp.addToSelectedPrimitives(lp);
		}
		finishSelection();
	}

	public void setFromSelectionBox(LabeledPrimitive a0) {
		if (!isChoosable(a0)) return;
		gp.addToSelectedPrimitives(a0);
		hasSelected = true;
	}

	/**
	 * Press of the select tool: a prim under the mouse joins the selection; pressing on empty
	 * space empties it.
	 */
	public void setMouseDownSelection(int a0, int a1) {
		LabeledPrimitive lp = gp.canvas.primitiveAtPosition(a0, a1);
		pressedSelected = null;
		if (lp == null) {
			gp.clearSelectedPrimitives();
			clear();
			return;
		}
		if (gp.isInSelectedPrimitives(lp)) pressedSelected = lp;
		else gp.addToSelectedPrimitives(lp);
		hasSelected = true;
		singleFound = lp;
	}

	/** Release without a drag: a prim that was selected before the press is unselected. */
	public void setMouseUpSelection(int a0, int a1) {
		if (pressedSelected != null
			&& gp.canvas.primitiveAtPosition(a0, a1) == pressedSelected) {
			gp.removeFromSelectedPrimitives(pressedSelected);
		}
		pressedSelected = null;
	}

	/**
	 * Finds the prim under (a0,a1) for the text and info tools without changing the selection.
	 * Pressing again where several prims overlap gives the next one.
	 */
	public void setNextSelection(int a0, int a1) {
		Vector prims = gp.canvas.primitivesAtPosition(a0, a1);
		if (prims == null || prims.isEmpty()) {
			hasSelected = false;
			singleFound = null;
			return;
		}
		int i = prims.indexOf(singleFound);
		singleFound = (LabeledPrimitive) prims.elementAt((i + 1) % prims.size());
		hasSelected = true;
	}

	/** Popup "Select Parents": the selection becomes the objects a0 is built on. */
	public void setParentSelectionFor(LabeledPrimitive a0) {
		gp.clearSelectedPrimitives();
		for (int i = 0; i < a0.getNumParents(); i++) {
			LabeledPrimitive lp = a0.getParent(i);
			if (isChoosable(lp)) gp.addToSelectedPrimitives(lp);
		}
		finishSelection();
	}

	public void finishSelection() {
		if (AppletApplicationCoordinator.toolFrameNotNull(gp)) gp.checkConstructState();
		gp.updateCanvasAndRecorder();
	}
}

package com.zalrador.display;

import com.zalrador.measure.PrimAngle;
import com.zalrador.measure.PrimArcAngle;
import com.zalrador.measure.PrimArcLength;
import com.zalrador.measure.PrimDistance;
import com.zalrador.measure.PrimDuplicateMeasure;
import com.zalrador.measure.PrimExcess;
import com.zalrador.measure.PrimInputMeasure;
import com.zalrador.measure.PrimLength;
import com.zalrador.measure.PrimMeasure;
import com.zalrador.measure.PrimRadius;
import com.zalrador.measure.PrimRatio;
import com.zalrador.measure.PrimSlider;
import com.zalrador.measure.PrimSlope;
import com.zalrador.measure.PrimXCoord;
import com.zalrador.measure.PrimYCoord;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.MoveButton;
import com.zalrador.primitives.PrimArc;
import com.zalrador.primitives.PrimArc2ObjectPoints;
import com.zalrador.primitives.PrimArc3Points;
import com.zalrador.primitives.PrimArcInterior;
import com.zalrador.primitives.PrimBisector;
import com.zalrador.primitives.PrimCircle;
import com.zalrador.primitives.PrimCircleInterior;
import com.zalrador.primitives.PrimCompoundTransform;
import com.zalrador.primitives.PrimGenericLinear;
import com.zalrador.primitives.PrimGraphFunction;
import com.zalrador.primitives.PrimIntersection;
import com.zalrador.primitives.PrimLine;
import com.zalrador.primitives.PrimMidpoint;
import com.zalrador.primitives.PrimParralel;
import com.zalrador.primitives.PrimPerpendicular;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.PrimPolygonInterior;
import com.zalrador.primitives.PrimPolygonalObject;
import com.zalrador.primitives.PrimPtOnObject;
import com.zalrador.primitives.PrimRay;
import com.zalrador.primitives.PrimSegment;
import com.zalrador.primitives.PrimTransform;
import com.zalrador.primitives.PrimVectorTranslate;
import com.zalrador.primitives.TableBox;
import com.zalrador.primitives.Turtle;
import com.zalrador.primitives.TurtleMove;
import com.zalrador.primitives.TurtleState;
import com.zalrador.primitives.TurtleTurn;
import com.zalrador.transform.Transform;
import java.awt.Point;
import java.util.Vector;

public class ConstructManager {
	public static Object addUndoCustomConstruction(CustomConstruction a0, GeomPanel a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static void addUndoCustomTool(CustomTool a0, GeomPanel a1) {
		if (readingGeomInfoFromFile()) return;
		Vector prims = new Vector();
		prims.addElement(a0);
		a1.undo.addAction(a1.undo.new AddAction(a0.getNameStr(), prims));
	}

	public static void addUndoForCompundTransform(PrimCompoundTransform a0, GeomPanel a1) {
		addUndoPrimitive(a0, a1);
	}

	public static Object addUndoMoveButtonAction(MoveButton a0, Vector a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static void addUndoPrimitive(LabeledPrimitive a0, GeomPanel a1) {
		// Objects read from a file are the starting state, not steps to undo.
		if (readingGeomInfoFromFile()) return;
		a1.undo.addPrimitive(a0);
	}

	public static void addUndoPrimitiveBasicGroup(Vector a0, GeomPanel a1) {
		if (readingGeomInfoFromFile()) return;
		a1.undo.addPrimitiveBasicGroup(a0);
	}

	public static void addUndoPrimitiveGroup(Vector a0, GeomPanel a1) {
		if (readingGeomInfoFromFile()) return;
		a1.undo.addPrimitiveGroup(a0);
	}

	public static void addUndoTraceMod(Vector a0, boolean a1, GeomPanel a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static void addUndoTransform(PrimTransform a0, GeomPanel a1) {
		addUndoPrimitive(a0, a1);
	}

	public static void addUndoTurtleMove(TurtleMove a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static void addUndoTurtlePop(Turtle a0, TurtleState a1, TurtleState a2, PrimTurtleRecord a3) {
		throw new UnsupportedOperationException("gap");
	}

	public static void addUndoTurtlePush(Turtle a0, TurtleState a1, PrimTurtleRecord a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static void addUndoTurtleTurn(TurtleTurn a0) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Builds the figure of tool a1 (2 circle, 3 segment, 4 line, 5 ray) from the panel points
	 * (a4,a5) and (a6,a7). An existing point there is used; otherwise a point is made on the prims
	 * a2 / a3 found there (point on object, intersection) or a free point. The new points and the
	 * figure are one undo step.
	 */
	public static LabeledPrimitive constructPrimOn2Pts(GeomPanel a0, int a1, Vector a2, Vector a3, int a4, int a5, int a6, int a7) {
		GeomPanel gp = a0;
		LabeledPrimitive result = null;
		boolean storing = gp.undo.isStoringOfUndo();
		gp.undo.setStoringOfUndo(false);
		int index = gp.canvas.getPrimVectorIndex();

		PrimPoint p1 = pointAt(gp, a2, a4, a5);
		PrimPoint p2 = pointAt(gp, a3, a6, a7);

		if (p1 != p2) {
			if (a1 == 3) result = new PrimSegment(gp, p1, p2);
			else if (a1 == 4) result = new PrimLine(gp, p1, p2);
			else if (a1 == 5) {
				Vector parents = new Vector();
				parents.addElement(p1);
				parents.addElement(p2);
				result = evaluateOn(gp, 5, parents);
			}
		}
		gp.undo.setStoringOfUndo(storing);

		Vector primsForUndo = new Vector((Vector) gp.canvas.getPrimsFromIndex(index));
		if (a1 == 2 && p1 != p2) {
			// constructSimple adds the circle to primsForUndo and records the group itself
			Vector pts = new Vector();
			pts.addElement(p1);
			pts.addElement(p2);
			PrimCircle.constructSimple(gp, pts, primsForUndo);
			result = (LabeledPrimitive) primsForUndo.lastElement();
		}
		else {
			addUndoPrimitiveBasicGroup(primsForUndo, gp);
		}
		gp.updateCanvasAndRecorder();
		return result;
	}

	/** The point under (x,y), or a new one made from the prims found there. */
	public static PrimPoint pointAt(GeomPanel gp, Vector prims, int x, int y) {
		PrimPoint pt = gp.canvas.primitivePointAtPosition(x, y);
		if (pt != null) return pt;
		return makePoint(gp, prims, x, y);
	}

	/**
	 * One curve that can carry a point gives a point on it, two crossing curves give their
	 * intersection point nearest to (x,y), anything else a free point at (x,y).
	 */
	public static PrimPoint makePoint(GeomPanel gp, Vector prims, int x, int y) {
		if (prims != null && prims.size() == 1) {
			LabeledPrimitive lp = (LabeledPrimitive) prims.elementAt(0);
			if (PrimPtOnObject.validBasis(lp)) return makePtOnObject(gp, lp, x, y);
		}
		else if (prims != null && prims.size() == 2 && PrimIntersection.validBasis(gp, prims)) {
			PrimIntersection inter = PrimIntersection.construct(gp, prims, false);
			if (inter != null && inter.i1 != null) {
				if (inter.i2 != null && inter.i2.distanceFrom(x, y) < inter.i1.distanceFrom(x, y))
					return inter.i2;
				return inter.i1;
			}
		}
		PrimPoint pt = new PrimPoint(gp, 0.0, 0.0);
		pt.setFromComplex(gp.getGeomModelPositionForPanel(x, y));
		return pt;
	}

	/** A point on lp at the spot of lp nearest to the panel point (x,y). */
	public static PrimPoint makePtOnObject(GeomPanel gp, LabeledPrimitive lp, int x, int y) {
		throw new UnsupportedOperationException("gap");
	}

	/**
	 * Construct buttons: 15 intersection, 16 midpoint, 17 perpendicular, 18 parallel, 19 segment,
	 * 20 circle, 22 closed polygon, 23 open polygon, 24 bisector, 25 filled circle/arc, 26 filled
	 * polygon, 27 arc; on the current selection, which setConstructionState found fitting. The
	 * new objects become the selection.
	 */
	public static void doConstruction(GeomPanel a0, int a1) {
		GeomPanel gp = a0;
		Vector sel = gp.getSelection();
		Vector parents = new Vector();
		int i;

		switch (a1) {
			case 15:
				gp.clearSelectedPrimitives();
				PrimIntersection.construct(gp, sel, true);
				break;
			case 16:
				gp.clearSelectedPrimitives();
				if (allOfType(sel, PrimSegment.class)) {
					// one midpoint for each segment
					for (i = 0; i < sel.size(); i++) {
						parents.removeAllElements();
						parents.addElement(sel.elementAt(i));
						evaluateOn(gp, 16, parents);
					}
				}
				else evaluateOn(gp, 16, sel);
				break;
			case 17:
				PrimPerpendicular.construct(gp, sel);
				break;
			case 18:
				PrimParralel.construct(gp, sel);
				break;
			case 19:
				gp.clearSelectedPrimitives();
				makeSegment(gp, (PrimPoint) sel.elementAt(0), (PrimPoint) sel.elementAt(1));
				break;
			case 20:
				PrimCircle.construct(gp, sel);
				break;
			case 22:
			case 23:
				// The sides are one undo step.
				gp.clearSelectedPrimitives();
				boolean storing = gp.undo.isStoringOfUndo();
				gp.undo.setStoringOfUndo(false);
				int index = gp.canvas.getPrimVectorIndex();
				for (i = 0; i < sel.size() - 1; i++)
					makeSegment(gp, (PrimPoint) sel.elementAt(i), (PrimPoint) sel.elementAt(i + 1));
				if (a1 == 22)
					makeSegment(gp, (PrimPoint) sel.lastElement(), (PrimPoint) sel.firstElement());
				gp.undo.setStoringOfUndo(storing);
				addUndoPrimitiveGroup(new Vector((Vector) gp.canvas.getPrimsFromIndex(index)), gp);
				break;
			case 24:
				PrimBisector.construct(gp, sel);
				break;
			case 25:
				gp.clearSelectedPrimitives();
				for (i = 0; i < sel.size(); i++) {
					parents.removeAllElements();
					parents.addElement(sel.elementAt(i));
					evaluateOn(gp, 25, parents);
				}
				break;
			case 26:
				gp.clearSelectedPrimitives();
				evaluateOn(gp, 26, sel);
				break;
			case 27:
				gp.clearSelectedPrimitives();
				LabeledPrimitive arc;
				if (PrimArc2ObjectPoints.validBasis(gp, sel))
					arc = new PrimArc2ObjectPoints(gp, (PrimPtOnObject) sel.elementAt(0),
						(PrimPtOnObject) sel.elementAt(1));
				else
					arc = new PrimArc3Points(gp, (PrimPoint) sel.elementAt(0),
						(PrimPoint) sel.elementAt(1), (PrimPoint) sel.elementAt(2));
				addUndoPrimitive(arc, gp);
				gp.addToSelectedPrimitives(arc);
				break;
			default:
				throw new UnsupportedOperationException("gap");
		}
		if (AppletApplicationCoordinator.toolFrameNotNull(gp)) gp.checkConstructState();
		gp.updateCanvasAndRecorder();
		gp.setAltered(true);
	}

	public static void makeSegment(GeomPanel gp, PrimPoint p1, PrimPoint p2) {
		Vector parents = new Vector();
		parents.addElement(p1);
		parents.addElement(p2);
		LabeledPrimitive seg = gp.canvas.primCheckFor(parents, PrimSegment.class.getName());
		if (seg == null) {
			seg = new PrimSegment(gp, p1, p2);
			addUndoPrimitive(seg, gp);
		}
		gp.addToSelectedPrimitives(seg);
	}

	/**
	 * Builds through the language function of code (5 ray, 16 midpoint, 25 filled circle or arc,
	 * 26 filled polygon) with parents as its arguments; the result is selected. Errors are shown
	 * and give null.
	 */
	public static LabeledPrimitive evaluateOn(GeomPanel gp, int code, Vector parents) {
		ASTExprSeqNode varSeq = ASTExprSeqNode.makeFromVector(parents);
		varSeq.setNodeVisitData(gp);
		SimpleNode result = null;
		try {
			if (code == 5) result = PrimRay.evaluate(varSeq);
			else if (code == 16) result = PrimMidpoint.evaluate(varSeq);
			else if (code == 25 && parents.firstElement() instanceof PrimArc)
				result = PrimArcInterior.evaluate(varSeq);
			else if (code == 25) result = PrimCircleInterior.evaluate(varSeq);
			else if (code == 26) result = PrimPolygonInterior.evaluate(varSeq);
		}
		catch (Exception exc) {
			if (!(exc instanceof EvalException)) throw (RuntimeException) exc;
			LabeledPrimitive.handleError(gp, (EvalException) exc);
			return null;
		}
		if (!(result instanceof LabeledPrimitive)) return null;
		gp.addToSelectedPrimitives((LabeledPrimitive) result);
		return (LabeledPrimitive) result;
	}

	public static boolean allOfType(Vector prims, Class c) {
		if (prims.isEmpty()) return false;
		for (int i = 0; i < prims.size(); i++)
			if (!c.isInstance(prims.elementAt(i))) return false;
		return true;
	}

	/** Circles and arcs that can be filled: no polygon interiors, which are circles too. */
	public static boolean isFillableCurve(Object o) {
		return o instanceof PrimCircle && !(o instanceof PrimPolygonInterior);
	}

	public static void doControlButtonConstruction(GeomPanel a0, int a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static Object doEditableTransform(GeomPanel a0, PrimTransform a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static Object doExpressionConstruction(GeomPanel a0, String a1, SimpleNode a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static Object doFlatCompoundTransform(GeomPanel a0, PrimCompoundTransform a1, int a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static void doGraphConstruction(GeomPanel a0, int a1) {
		throw new UnsupportedOperationException("gap");
	}

	/** Measure menu: builds the measure of code a1 on the selection. */
	public static void doMeasure(GeomPanel a0, int a1) {
		Vector sel = a0.getSelection();
		switch (a1) {
			case 38: PrimXCoord.construct(a0, sel); break;
			case 39: PrimYCoord.construct(a0, sel); break;
			case 41: PrimDistance.construct(a0, sel); break;
			case 42: PrimAngle.construct(a0, sel); break;
			case 43: PrimSlope.construct(a0, sel); break;
			case 44: PrimLength.construct(a0, sel); break;
			case 45: PrimRatio.construct(a0, sel); break;
			case 46: PrimRadius.construct(a0, sel); break;
			case 48: PrimArcAngle.construct(a0, sel); break;
			case 49: PrimArcLength.construct(a0, sel); break;
			case 53: PrimExcess.construct(a0, sel); break;
			case 54: TableBox.construct(a0, sel); break;
			case 57: PrimInputMeasure.construct(a0, sel); break;
			case 58: PrimSlider.construct(a0, sel); break;
			case 59: PrimDuplicateMeasure.construct(a0, sel); break;
			default:
				throw new UnsupportedOperationException("gap");
		}
		if (AppletApplicationCoordinator.toolFrameNotNull(a0)) a0.checkConstructState();
		a0.updateCanvasAndRecorder();
	}

	/**
	 * Point tool click at (a2,a3) where no point is: a1 are the curves found there. The new
	 * point (with an intersection's other point) is one undo step and becomes selected.
	 */
	public static PrimPoint doPointConstruction(GeomPanel a0, Vector a1, int a2, int a3) {
		GeomPanel gp = a0;
		boolean storing = gp.undo.isStoringOfUndo();
		gp.undo.setStoringOfUndo(false);
		int index = gp.canvas.getPrimVectorIndex();
		PrimPoint pt = makePoint(gp, a1, a2, a3);
		gp.undo.setStoringOfUndo(storing);

		addUndoPrimitiveGroup(new Vector((Vector) gp.canvas.getPrimsFromIndex(index)), gp);
		gp.addToSelectedPrimitives(pt);
		gp.newCreatedPrim = pt;
		gp.setAltered(true);
		return pt;
	}

	public static void doSpecialConstruction(GeomPanel a0, int a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static void doTransform(GeomPanel a0, int a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static void doTurtleConstruction(GeomPanel a0, int a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static void doWebLink(GeomPanel a0, String a1, String a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static GeomPanel getEvalGP() {
		return AppletApplicationCoordinator.getEvalGP();
	}

	public static int getIterateNumber() {
		throw new UnsupportedOperationException("gap");
	}

	public static TurtleDialog getTurtleDialog() {
		throw new UnsupportedOperationException("gap");
	}

	/** Moves the selection by the panel vector from a1 to a2, as dragging it would. */
	public static void moveSelectedPrimitives(GeomPanel a0, Point a1, Point a2) {
		movePrims(a0, (Vector) a0.selection_vector.clone(), a1, a2);
	}

	/**
	 * Moves prims by the panel vector from a to b: prims that move by pixels by a plain
	 * translation, the others by the translation of the panel's geometry.
	 */
	public static void movePrims(GeomPanel gp, Vector prims, Point a, Point b) {
		Transform trfm = PrimVectorTranslate.makeTranslateFromVector(gp, a, b);
		Transform euclTrans = PrimVectorTranslate.makeEuclTranslateFromVector(gp, a, b);
		for (int i = 0; i < prims.size(); i++) {
			gp.dragPrim((LabeledPrimitive) prims.elementAt(i), b.x, b.y, trfm, euclTrans);
		}
		resetPrimsTransformState(gp);
		gp.canvas.updateSelf();
	}

	public static boolean primIsAreaLike(LabeledPrimitive a0) {
		return a0 instanceof PrimCircleInterior || a0 instanceof PrimArcInterior
			|| a0 instanceof PrimPolygonInterior;
	}

	public static boolean primIsCurvilinear(LabeledPrimitive a0) {
		return a0 instanceof PrimGenericLinear || isFillableCurve(a0)
			|| a0 instanceof PrimPolygonalObject || a0 instanceof PrimGraphFunction;
	}

	public static boolean readingGeomInfoFromFile() {
		return AppletApplicationCoordinator.readingGeomInfoFromFile();
	}

	/** After a transform pass every prim may be transformed again. */
	public static void resetPrimsTransformState(GeomPanel a0) {
		Vector prims = a0.canvas.prim_vector;
		for (int i = 0; i < prims.size(); i++) {
			((LabeledPrimitive) prims.elementAt(i)).setTransformed(false);
		}
	}

	/**
	 * Enables the construct buttons, transform buttons, mark items, measure items and selection
	 * items whose construction fits the selection a1 (selection box and graph left out).
	 */
	public static void setConstructionState(GeomPanel a0, Vector a1) {
		GeomPanel gp = a0;
		Vector sel = a1;
		GeomToolManager tm = gp.getGeomToolManager();
		int n = sel.size();
		boolean points = allOfType(sel, PrimPoint.class);
		boolean hasPoint = false;
		boolean curves = n > 0;
		for (int i = 0; i < n; i++) {
			Object o = sel.elementAt(i);
			if (o instanceof PrimPoint) hasPoint = true;
			if (!isFillableCurve(o)) curves = false;
		}

		tm.setToolEnabled(15, PrimIntersection.validBasis(gp, sel));
		tm.setToolEnabled(16, (n == 2 && points) || allOfType(sel, PrimSegment.class));
		tm.setToolEnabled(17, PrimPerpendicular.validBasis(gp, sel));
		tm.setToolEnabled(18, !gp.isEllip() && PrimPerpendicular.validBasis(gp, sel));
		tm.setToolEnabled(19, n == 2 && points && sel.elementAt(0) != sel.elementAt(1));
		tm.setToolEnabled(20, PrimCircle.validBasis(gp, sel));
		tm.setToolEnabled(22, n >= 3 && points);
		tm.setToolEnabled(23, n >= 3 && points);
		tm.setToolEnabled(24, PrimBisector.validBasis(gp, sel));
		tm.setToolEnabled(25, curves);
		tm.setToolEnabled(26, n >= 3 && points);
		tm.setToolEnabled(27, PrimArc2ObjectPoints.validBasis(gp, sel)
			|| PrimArc3Points.validBasis(gp, sel));

		// transforms need a selection and their marks; a drag translation needs no mark
		boolean drag = gp.xformApplyLink_mode == GeomPanel.TRANSFORM_DRAG;
		tm.setToolEnabled(30, n > 0 && (drag || gp.transformVector != null
			|| gp.transformMeasureVector != null || gp.translateMag != null));
		tm.setToolEnabled(31, n > 0 && gp.transformCenter != null && (drag
			|| gp.transformAngle != null || gp.transformMeasureAngle != null
			|| gp.rotateAngle != null));
		tm.setToolEnabled(32, n > 0 && gp.transformCenter != null && (drag
			|| gp.transformRatio != null || gp.transformMeasureRatio != null
			|| gp.dilateScale != null));
		tm.setToolEnabled(33, n > 0 && gp.transformMirror != null);

		// mark items
		boolean measures = allOfType(sel, PrimMeasure.class);
		tm.setToolEnabled(167, n == 1 && points);
		tm.setToolEnabled(168, n == 1 && sel.elementAt(0) instanceof PrimGenericLinear);
		tm.setToolEnabled(169, n == 2 && (points || measures));
		tm.setToolEnabled(170, (n == 3 && points) || (n == 1 && measures));
		tm.setToolEnabled(171, (n == 2 && allOfType(sel, PrimSegment.class)) || (n == 1 && measures));

		// measure items
		tm.setToolEnabled(38, PrimXCoord.validBasis(gp, sel));
		tm.setToolEnabled(39, PrimXCoord.validBasis(gp, sel));
		tm.setToolEnabled(41, PrimDistance.validBasis(gp, sel));
		tm.setToolEnabled(42, PrimAngle.validBasis(gp, sel));
		tm.setToolEnabled(43, PrimSlope.validBasis(gp, sel));
		tm.setToolEnabled(44, PrimLength.validBasis(gp, sel));
		tm.setToolEnabled(45, sel.size() > 0 && PrimRatio.validBasis(gp, sel));
		tm.setToolEnabled(46, PrimRadius.validBasis(gp, sel));
		tm.setToolEnabled(48, PrimArcAngle.validBasis(gp, sel));
		tm.setToolEnabled(49, PrimArcLength.validBasis(gp, sel));
		tm.setToolEnabled(53, PrimExcess.validBasis(gp, sel));
		tm.setToolEnabled(54, TableBox.validBasis(gp, sel));
		tm.setToolEnabled(57, true);
		tm.setToolEnabled(58, true);
		tm.setToolEnabled(59, PrimDuplicateMeasure.validBasis(gp, sel));

		// items acting on any selection
		tm.setToolEnabled(175, n > 0);
		tm.setToolEnabled(176, n > 0);
		tm.setToolEnabled(177, n > 0);
		tm.setToolEnabled(178, n > 0);
		tm.setToolEnabled(181, hasPoint);
	}

	public static void setDilateCustomValues(GeomPanel a0, java.lang.Double a1, java.lang.Double a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static void setNextTurtleColor(Turtle a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static void setPrevTurtleColor(Turtle a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static void setRotateCustomValues(GeomPanel a0, java.lang.Double a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static void setTransformAngle(GeomPanel a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static Object setTransformCenter(GeomPanel a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static void setTransformDistance(GeomPanel a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static void setTransformMirror(GeomPanel a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static void setTransformRatio(GeomPanel a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static void setTranslateCustomValues(GeomPanel a0, java.lang.Double a1, java.lang.Double a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static Object setTurtleForTurtleDialog(Turtle a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static void showError(String a0) {
		AppletApplicationCoordinator.showError(a0);
	}

	public static void toggleTurtleOn(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	/** Applies a1 to the selected prims; a2 records the step for undo. */
	public static void transformSelectedPrimitives(GeomPanel a0, Transform a1, boolean a2) {
		Vector prims = (Vector) a0.selection_vector.clone();
		for (int i = 0; i < prims.size(); i++) {
			((LabeledPrimitive) prims.elementAt(i)).transform(a1);
		}
		resetPrimsTransformState(a0);
		if (a2) a0.undo.addApplyTransform(a1, prims);
		a0.canvas.updateSelf();
	}

	public static void transformSelectedPrimitives(GeomPanel a0, Transform a1) {
		transformSelectedPrimitives(a0, a1, true);
	}
}

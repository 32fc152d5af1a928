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
import com.zalrador.primitives.GraphInput;
import com.zalrador.primitives.IterateButton;
import com.zalrador.primitives.PrimGraphCoordPair;
import com.zalrador.primitives.PrimGraphXYFunction;
import com.zalrador.primitives.PrimXFunctionPt;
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
import com.zalrador.primitives.PrimLocus;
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
import com.zalrador.primitives.TurtleAction;
import com.zalrador.primitives.TurtleMove;
import com.zalrador.primitives.TurtleState;
import com.zalrador.primitives.TurtleTurn;
import com.zalrador.primitives.WebLink;
import com.zalrador.transform.Transform;
import java.awt.Color;
import java.awt.Point;
import java.util.Vector;

public class ConstructManager {
	/**
	 * A construction chosen for a custom tool (its givens and the objects built from them)
	 * becomes a tool of the panel, one undo step; returns the tool, or null when none is made.
	 */
	public static CustomTool addUndoCustomConstruction(CustomConstruction a0, GeomPanel a1) {
		if (readingGeomInfoFromFile()) return null;
		return a1.toolManager.defineToolFrom(a0);
	}

	/**
	 * The definition of a tool as an undo step: undo takes the tool off the palette, redo puts it
	 * back. A tool already there (null) adds no step.
	 */
	public static void addUndoCustomTool(final CustomTool a0, final GeomPanel a1) {
		if (readingGeomInfoFromFile() || a0 == null) return;
		a1.undo.addAction(a1.undo.new UndoAction(a0.getNameStr(), new Vector()) {
			public void undo() {
				a1.toolManager.removeTool(a0);
			}

			public void redo() {
				a1.toolManager.addTool(a0);
			}
		});
	}

	public static void addUndoForCompundTransform(PrimCompoundTransform a0, GeomPanel a1) {
		addUndoPrimitive(a0, a1);
	}

	/** A finished move of a move button's points: undo moves them back, redo moves them again. */
	public static void addUndoMoveButtonAction(final MoveButton a0, final Vector a1) {
		if (readingGeomInfoFromFile()) return;
		Vector prims = new Vector();
		prims.addElement(a0);
		a0.gp.undo.addAction(a0.gp.undo.new UndoAction(DialogManager.getMiscString("UndoMove"), prims) {
			public void undo() {
				a0.undoAction(a1);
			}

			public void redo() {
				a0.redoAction(a1);
			}
		});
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
		if (readingGeomInfoFromFile()) return;
		a2.undo.addTraceMod(a0, a1);
	}

	public static void addUndoTransform(PrimTransform a0, GeomPanel a1) {
		addUndoPrimitive(a0, a1);
	}

	/** A move with the segment and points it draws; undo also steps the turtle back. */
	public static void addUndoTurtleMove(TurtleMove a0) {
		Vector prims = new Vector();
		prims.addElement(a0);
		if (a0.seg != null) {
			prims.addElement(a0.segA);
			prims.addElement(a0.segB);
			prims.addElement(a0.seg);
		}
		addUndoTurtleAction(a0, prims);
	}

	public static void addUndoTurtleAction(final TurtleAction ta, Vector prims) {
		if (readingGeomInfoFromFile()) return;
		final Turtle t = ta.turtle;
		Undo undo = ta.gp.undo;
		undo.addAction(undo.new AddAction(Undo.primName(ta), prims) {
			public void undo() {
				super.undo();
				t.currentAction = ta.ta;
			}

			public void redo() {
				super.redo();
				t.currentAction = ta;
			}
		});
	}

	/**
	 * a1 is the state before the pop, a2 the state taken off the stack; undo puts a2 back on the
	 * stack and returns the turtle to a1.
	 */
	public static void addUndoTurtlePop(final Turtle a0, final TurtleState a1, final TurtleState a2, PrimTurtleRecord a3) {
		if (readingGeomInfoFromFile()) return;
		Vector prims = new Vector();
		prims.addElement(a3);
		Undo undo = a0.gp.undo;
		undo.addAction(undo.new AddAction(DialogManager.getMiscString("TurtlePop"), prims) {
			public void undo() {
				super.undo();
				a0.turtleStack.push(a2);
				a0.currentAction = a1.currentAction;
				a0.setColor(a1.color);
			}

			public void redo() {
				super.redo();
				a0.turtleStack.remove(a2);
				a0.currentAction = a2.currentAction;
				a0.setColor(a2.color);
			}
		});
	}

	public static void addUndoTurtlePush(final Turtle a0, final TurtleState a1, PrimTurtleRecord a2) {
		if (readingGeomInfoFromFile()) return;
		Vector prims = new Vector();
		prims.addElement(a2);
		Undo undo = a0.gp.undo;
		undo.addAction(undo.new AddAction(DialogManager.getMiscString("TurtlePush"), prims) {
			public void undo() {
				super.undo();
				a0.turtleStack.remove(a1);
			}

			public void redo() {
				super.redo();
				a0.turtleStack.push(a1);
			}
		});
	}

	public static void addUndoTurtleTurn(TurtleTurn a0) {
		Vector prims = new Vector();
		prims.addElement(a0);
		addUndoTurtleAction(a0, prims);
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
		gp.setAltered(true);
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
		PrimPtOnObject pt = new PrimPtOnObject(gp, lp, 0.0, 0.0);
		pt.setFromComplex(gp.getGeomModelPositionForPanel(x, y));
		pt.placeNearCurrentPosition();
		return pt;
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
				// codes no menu or button passes are ignored
				return;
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

	/**
	 * Misc > Control Buttons on the selection: 160 show/hide, 161 move (pairs of points: each
	 * first point moves to the second), 162 animate, 163 iterate (one function), 165 sequence
	 * (control buttons). The button appears at the next free place on the left.
	 */
	public static void doControlButtonConstruction(GeomPanel a0, int a1) {
		GeomPanel gp = a0;
		Vector sel = gp.getSelection();
		switch (a1) {
			case 160:
				if (!sel.isEmpty())
					com.zalrador.primitives.ShowHideButton.construct(gp, sel);
				break;
			case 161:
				if (MoveButton.validBasis(gp, sel))
					MoveButton.construct(gp, sel);
				break;
			case 162:
				if (com.zalrador.primitives.AnimateButton.validBasis(gp, sel))
					com.zalrador.primitives.AnimateButton.construct(gp, sel);
				break;
			case 163:
				if (com.zalrador.primitives.IterateButton.validBasis(gp, sel))
					com.zalrador.primitives.IterateButton.construct(gp, sel);
				break;
			case 165:
				if (com.zalrador.primitives.SequenceButton.validBasis(gp, sel))
					com.zalrador.primitives.SequenceButton.construct(gp, sel);
				break;
			default:
				// codes no menu or button passes are ignored
				return;
		}
		if (AppletApplicationCoordinator.toolFrameNotNull(gp)) gp.checkConstructState();
		gp.updateCanvasAndRecorder();
		gp.setAltered(true);
	}

	/**
	 * Applies a named (compound, affine or Moebius) transform to the selection, as the Base mode
	 * says: linked copies (41) or the selection itself (40).
	 */
	public static void doEditableTransform(GeomPanel a0, PrimTransform a1) {
		if (a1 instanceof PrimCompoundTransform)
			PrimCompoundTransform.construct(a0, (PrimCompoundTransform) a1);
		else if (a0.xformApplyLink_mode == GeomPanel.TRANSFORM_LINK)
			PrimTransform.constructTransformedPrims(a0, a1);
		else if (a0.xformApplyLink_mode == GeomPanel.TRANSFORM_APPLY)
			transformSelectedPrimitives(a0, a1.transform);
		if (AppletApplicationCoordinator.toolFrameNotNull(a0)) a0.checkConstructState();
		a0.updateCanvasAndRecorder();
	}

	/**
	 * The expression field's Enter: a result that is a pair of numbers becomes a point that follows
	 * the typed expression a1; any other result constructs nothing.
	 */
	public static void doExpressionConstruction(GeomPanel a0, String a1, SimpleNode a2) {
		com.zalrador.primitives.PrimExpressionPoint.construct(a0, a1, a2);
		if (AppletApplicationCoordinator.toolFrameNotNull(a0)) a0.checkConstructState();
		a0.updateCanvasAndRecorder();
	}

	/** Iterated dialog with flattened points: a2 levels of a1 on the selection at once. */
	public static void doFlatCompoundTransform(GeomPanel a0, PrimCompoundTransform a1, int a2) {
		PrimCompoundTransform.constructFlat(a0, a1, a2);
		a0.updateCanvasAndRecorder();
	}

	/**
	 * Graph menu items on the selection: 80 (x,y) point, 81 point on a function from a point's x,
	 * 82 iterate a function from a point, 83 add a function, 84 input box, 85/86 grid on/off,
	 * 87/88 show/hide axes, 89 derivative, 90 resolution.
	 */
	public static void doGraphConstruction(GeomPanel a0, int a1) {
		GeomPanel gp = a0;
		Vector sel = gp.getSelection();
		switch (a1) {
			case 80:
				if (PrimGraphCoordPair.validBasis(gp, sel)) PrimGraphCoordPair.construct(gp, sel);
				break;
			case 81:
				if (IterateButton.validBasisOnFuncPoint(gp, sel)) {
					Object o1 = sel.elementAt(0), o2 = sel.elementAt(1);
					PrimGraphXYFunction f = (PrimGraphXYFunction) (o1 instanceof PrimGraphXYFunction ? o1 : o2);
					PrimPoint p = (PrimPoint) (o1 instanceof PrimPoint ? o1 : o2);
					PrimXFunctionPt pt = new PrimXFunctionPt(gp, f, p, p.getX(), p.getY());
					addUndoPrimitive(pt, gp);
					gp.clearSelectedPrimitives();
					gp.addToSelectedPrimitives(pt);
				}
				break;
			case 82:
				if (IterateButton.validBasisOnFuncPoint(gp, sel)) IterateButton.constructOnFuncPoint(gp, sel);
				break;
			case 83: DialogManager.runDialog(109, gp, null); break;
			case 84: GraphInput.construct(gp, sel); break;
			case 85: gp.graph.setGridOn(true); break;
			case 86: gp.graph.setGridOn(false); break;
			case 87: gp.graph.setAxesVisible(true); break;
			case 88: gp.graph.setAxesVisible(false); break;
			case 89: PrimGraphFunction.constructDerivative(gp, sel); break;
			case 90:
				if (sel.size() == 1 && sel.elementAt(0) instanceof PrimGraphFunction)
					new GraphResolutionDialog(AppletApplicationCoordinator.getApplicationFrame())
						.run(gp, (PrimGraphFunction) sel.elementAt(0));
				break;
		}
		gp.updateCanvasAndRecorder();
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
			case 47: com.zalrador.measure.PrimCircumference.construct(a0, sel); break;
			case 48: PrimArcAngle.construct(a0, sel); break;
			case 49: PrimArcLength.construct(a0, sel); break;
			case 50: com.zalrador.measure.PrimPerimeter.construct(a0, sel); break;
			case 51: com.zalrador.measure.PrimArea.construct(a0, sel); break;
			case 52: com.zalrador.measure.PrimDefect.construct(a0, sel); break;
			case 53: PrimExcess.construct(a0, sel); break;
			case 54: TableBox.construct(a0, sel); break;
			case 55:
				// a new column of the measures' current values
				((TableBox) sel.elementAt(0)).addColumn();
				break;
			case 56: DialogManager.runDialog(132, a0, sel.elementAt(0)); break;
			case 57: PrimInputMeasure.construct(a0, sel); break;
			case 58: PrimSlider.construct(a0, sel); break;
			case 59: PrimDuplicateMeasure.construct(a0, sel); break;
			default:
				// codes no menu or button passes are ignored
				return;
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

	/**
	 * Custom-tool items (34 define from the selection or the active recording, 35 view the
	 * active tool's definition, 36 manage tools) and View and Misc items on the selection: 61 trace on, 62 trace off, 70 point at the origin,
	 * 71 base point of a hyperbolic triangle with given angles, 74 tangent, 75 attach a point to
	 * an object, 76 congruence marks on segments, 77 arrow on a segment, 78 ellipse on three
	 * points.
	 */
	public static void doSpecialConstruction(GeomPanel a0, int a1) {
		GeomPanel gp = a0;
		Vector sel = gp.getSelection();
		switch (a1) {
			case 61:
				if (!sel.isEmpty()) com.zalrador.primitives.PrimTraceObject.handleRawPrims(gp, sel, true);
				break;
			case 62:
				if (com.zalrador.primitives.PrimTraceObject.validBasisForOff(gp, sel))
					com.zalrador.primitives.PrimTraceObject.handleRawPrims(gp, sel, false);
				break;
			case 34:
				// Custom > Define From Selected
				gp.toolManager.defineTool();
				break;
			case 35:
				gp.toolManager.viewDefinition();
				break;
			case 36:
				gp.toolManager.manageTools();
				break;
			case 70: {
				gp.clearSelectedPrimitives();
				PrimPoint pt = new PrimPoint(gp, 0.0, 0.0);
				addUndoPrimitive(pt, gp);
				gp.addToSelectedPrimitives(pt);
				break;
			}
			case 71:
				makeTriangleBase(gp);
				break;
			case 67:
			{
				// Custom > Compound: a new compound transform of the transforms chosen in dialog 103,
				// in their order; random ones take their probabilities from dialog 104. A name
				// already in use was updated by the dialog itself, which then cleared its choice.
				CompoundTransformDialog d = (CompoundTransformDialog) DialogManager.getDialog(103);
				d.run(gp);
				if (d.nameStr == null || d.nameStr.length() == 0 || d.selectedTransforms.isEmpty()) break;
				Vector prims = (Vector) d.selectedTransforms.clone();
				com.zalrador.transform.CompoundTransform ct;
				if (d.transformType == CompoundTransformDialog.RANDOM) {
					StatsTransformDialog stats = (StatsTransformDialog) DialogManager.getDialog(104);
					stats.run(gp);
					if (!stats.hasValidProbs) break;
					ct = new com.zalrador.transform.CompoundTransform(d.nameStr, prims, stats.getProbs());
					ct.setUpdateType(stats.updateType);
				}
				else {
					ct = new com.zalrador.transform.CompoundTransform(d.nameStr, prims);
					ct.setIFSparam(d.transformType == CompoundTransformDialog.IFS_REPLACE);
				}
				d.clear();
				addUndoForCompundTransform(new PrimCompoundTransform(gp, ct), gp);
				break;
			}
			case 68: {
				// Custom > Affine: build the map of dialog 102 and apply it as PrimMoebiusTransform.construct does
				AffineTransformDialog d = (AffineTransformDialog) DialogManager.getDialog(102);
				d.run(gp, null);
				if (!d.hasValidValues) break;
				com.zalrador.transform.AffineTransform at = new com.zalrador.transform.AffineTransform(d.nameStr,
					d.vals[0], d.vals[1], d.vals[2], d.vals[3], d.vals[4], d.vals[5]);
				if (gp.xformApplyLink_mode == GeomPanel.TRANSFORM_LINK) {
					PrimTransform result = gp.transformMaster.getMatchFor(at);
					if (result == null) {
						result = new com.zalrador.primitives.PrimAffineTransform(gp, at);
						addUndoTransform(result, gp);
					}
					PrimTransform.constructTransformedPrims(gp, result);
				}
				else if (gp.xformApplyLink_mode == GeomPanel.TRANSFORM_APPLY)
					transformSelectedPrimitives(gp, at);
				break;
			}
			case 69: {
				// Custom > Moebius (hyperbolic): the map of dialog 127
				MoebiusTransformDialog d = (MoebiusTransformDialog) DialogManager.getDialog(127);
				d.run(gp, null);
				if (d.hasValidValues)
					com.zalrador.primitives.PrimMoebiusTransform.construct(gp,
						new com.zalrador.transform.MoebiusTransform(d.nameStr, d.t, d.x, d.y));
				break;
			}
			case 72:
				// Locus > Construct: a driving point on an object and a point hanging on it
				if (com.zalrador.primitives.PrimLocus.validBasis(gp, sel))
					com.zalrador.primitives.PrimLocus.construct(gp, sel);
				break;
			case 73:
				// Locus > Edit Locus: the number of samples of the selected locus
				if (sel.size() == 1 && sel.elementAt(0) instanceof com.zalrador.primitives.PrimLocus)
					new LocusEditDialog(AppletApplicationCoordinator.getApplicationFrame()).run(gp, sel.elementAt(0));
				break;
			case 74:
				if (com.zalrador.primitives.PrimTangent.validBasis(gp, sel))
					com.zalrador.primitives.PrimTangent.construct(gp, sel);
				break;
			case 75:
				attachPoint(gp, sel);
				break;
			case 76:
				markCongruence(gp, sel);
				break;
			case 77:
				if (com.zalrador.primitives.Arrow.validBasis(gp, sel))
					com.zalrador.primitives.Arrow.construct(gp, sel, true);
				break;
			case 78:
				if (com.zalrador.primitives.PrimEllipse.validBasis(gp, sel))
					com.zalrador.primitives.PrimEllipse.construct(gp, sel);
				break;
			default:
				// codes no menu or button passes are ignored
				return;
		}
		if (AppletApplicationCoordinator.toolFrameNotNull(gp)) gp.checkConstructState();
		gp.updateCanvasAndRecorder();
		gp.setAltered(true);
	}

	/** The point and the object of an attach: one free point and one object a point can lie on. */
	public static LabeledPrimitive[] attachPair(Vector sel) {
		if (sel.size() != 2) return null;
		for (int i = 0; i < 2; i++) {
			Object p = sel.elementAt(i), o = sel.elementAt(1 - i);
			if (p instanceof PrimPoint && !(p instanceof PrimPtOnObject)
					&& PrimPtOnObject.validBasis((LabeledPrimitive) o))
				return new LabeledPrimitive[] { (LabeledPrimitive) p, (LabeledPrimitive) o };
		}
		return null;
	}

	/** A new point on the object, at the place of the object nearest the free point. */
	public static void attachPoint(GeomPanel gp, Vector sel) {
		LabeledPrimitive[] pair = attachPair(sel);
		if (pair == null) return;
		PrimPoint free = (PrimPoint) pair[0];
		gp.clearSelectedPrimitives();
		PrimPtOnObject pt = new PrimPtOnObject(gp, pair[1], free.getX(), free.getY());
		if (!free.isEucl()) {
			pt.setFromPoint(free);
			pt.placeNearCurrentPosition();
		}
		addUndoPrimitive(pt, gp);
		gp.addToSelectedPrimitives(pt);
	}

	/** Asks for the number of ticks and marks each selected segment with them (one undo step). */
	public static void markCongruence(GeomPanel gp, Vector sel) {
		if (!allOfType(sel, PrimSegment.class)) return;
		if (congruenceDialog == null)
			congruenceDialog = new CongruenceMarkDialog(AppletApplicationCoordinator.getApplicationFrame());
		congruenceDialog.run(gp);
		if (!congruenceDialog.hasValidInt) return;
		int n = congruenceDialog.numMarks;
		gp.clearSelectedPrimitives();
		Vector marks = new Vector();
		for (int i = 0; i < sel.size(); i++) {
			PrimSegment seg = (PrimSegment) sel.elementAt(i);
			Vector parents = new Vector();
			parents.addElement(seg);
			LabeledPrimitive m = gp.canvas.primCheckFor(parents, com.zalrador.primitives.CongruenceMark.getClassName());
			if (m != null) ((com.zalrador.primitives.CongruenceMark) m).numMarks = n;
			else {
				m = new com.zalrador.primitives.CongruenceMark(gp, seg, n);
				marks.addElement(m);
			}
			gp.addToSelectedPrimitives(m);
		}
		addUndoPrimitiveGroup(marks, gp);
	}

	public static CongruenceMarkDialog congruenceDialog = null;

	/**
	 * Hyperbolic: asks for the angles alpha, beta, gamma (degrees, sum below 180) and makes the
	 * point B on the positive x axis whose distance c from the origin A is the side AB of the
	 * triangle with these angles: cosh c = (cos gamma + cos alpha cos beta) / (sin alpha sin beta).
	 */
	public static void makeTriangleBase(GeomPanel gp) {
		javax.swing.JTextField[] fields = new javax.swing.JTextField[3];
		javax.swing.JPanel panel = new javax.swing.JPanel(new java.awt.GridLayout(0, 2));
		String[] keys = { "HYPER_TRIANGLE_ALPHA", "HYPER_TRIANGLE_BETA", "HYPER_TRIANGLE_GAMMA" };
		for (int i = 0; i < 3; i++) {
			fields[i] = new javax.swing.JTextField(6);
			panel.add(new javax.swing.JLabel(DialogManager.getDialogString(keys[i])));
			panel.add(fields[i]);
		}
		javax.swing.JPanel all = new javax.swing.JPanel(new java.awt.BorderLayout());
		javax.swing.JTextArea text = new javax.swing.JTextArea(DialogManager.getDialogString("HYPER_TRIANGLE_TEXT"), 3, 30);
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		text.setEditable(false);
		all.add("North", text);
		all.add("Center", panel);
		int ok = javax.swing.JOptionPane.showConfirmDialog(AppletApplicationCoordinator.getApplicationFrame(), all,
			DialogManager.getDialogString("HYPER_TRIANGLE_TITLE"), javax.swing.JOptionPane.OK_CANCEL_OPTION);
		if (ok != javax.swing.JOptionPane.OK_OPTION) return;
		double[] ang = new double[3];
		try {
			for (int i = 0; i < 3; i++) ang[i] = Math.toRadians(Double.parseDouble(fields[i].getText().trim()));
		}
		catch (NumberFormatException e) {
			showError(DialogManager.getErrorString("FormatNum"));
			return;
		}
		PrimPoint b = triangleBasePoint(gp, ang[0], ang[1], ang[2]);
		if (b == null) {
			showError(DialogManager.getErrorString("PosNum"));
			return;
		}
		gp.clearSelectedPrimitives();
		addUndoPrimitive(b, gp);
		gp.addToSelectedPrimitives(b);
	}

	/** The point B of makeTriangleBase, or null for angles with no hyperbolic triangle. */
	public static PrimPoint triangleBasePoint(GeomPanel gp, double alpha, double beta, double gamma) {
		if (alpha <= 0 || beta <= 0 || gamma <= 0 || alpha + beta + gamma >= Math.PI) return null;
		double coshC = (Math.cos(gamma) + Math.cos(alpha) * Math.cos(beta)) / (Math.sin(alpha) * Math.sin(beta));
		double c = Math.log(coshC + Math.sqrt(coshC * coshC - 1.0));
		PrimPoint b = new PrimPoint(gp, 0.0, 0.0);
		b.setFromComplex(new com.zalrador.transform.HyperComplex(Math.tanh(c / 2.0), 0.0));
		return b;
	}

	/**
	 * Transform buttons after gp.setToolMode(11): 30 translate, 31 rotate, 32 dilate, 33 reflect the
	 * selection by the marked (or custom) data, as a linked copy (41) or on the selection itself
	 * (40). In drag mode (42) only the kind is kept; the mouse then drags the transform.
	 */
	public static void doTransform(GeomPanel a0, int a1) {
		GeomPanel gp = a0;
		Vector sel = gp.getSelection();
		gp.transformType = a1;
		if (gp.xformApplyLink_mode == GeomPanel.TRANSFORM_DRAG) return;
		switch (a1) {
			case 30:
				if (com.zalrador.primitives.PrimTranslate.validBasis(gp, sel))
					com.zalrador.primitives.PrimTranslate.construct(gp, sel);
				break;
			case 31:
				if (com.zalrador.primitives.PrimRotate.validBasis(gp, sel))
					com.zalrador.primitives.PrimRotate.construct(gp, sel);
				break;
			case 32:
				if (com.zalrador.primitives.PrimDilate.validBasis(gp, sel))
					com.zalrador.primitives.PrimDilate.construct(gp, sel);
				break;
			case 33:
				if (com.zalrador.primitives.PrimReflect.validBasis(gp, sel))
					com.zalrador.primitives.PrimReflect.construct(gp, sel);
				break;
		}
		if (AppletApplicationCoordinator.toolFrameNotNull(gp)) gp.checkConstructState();
		gp.updateCanvasAndRecorder();
		gp.setAltered(true);
	}

	/**
	 * Turtle menu: 94 free turtle, 95 turtle at the selected point with the marked heading and turn
	 * angle, 96 mark the two selected points as the heading, 97 mark the three selected points as
	 * the turn angle, 98 control panel for the selected turtle.
	 */
	public static void doTurtleConstruction(GeomPanel a0, int a1) {
		GeomPanel gp = a0;
		Vector sel = gp.getSelection();
		switch (a1) {
			case 94:
				gp.clearSelectedPrimitives();
				Turtle.construct(gp, null);
				break;
			case 95:
				Turtle.construct(gp, sel);
				break;
			case 96:
				gp.turtleHeading = new LabeledPrimitive[] { (LabeledPrimitive) sel.elementAt(0),
					(LabeledPrimitive) sel.elementAt(1) };
				break;
			case 97:
				gp.turtleAngle = new LabeledPrimitive[] { (LabeledPrimitive) sel.elementAt(0),
					(LabeledPrimitive) sel.elementAt(1), (LabeledPrimitive) sel.elementAt(2) };
				break;
			case 98:
				getTurtleDialog().run((Turtle) sel.elementAt(0));
				break;
		}
		if (AppletApplicationCoordinator.toolFrameNotNull(gp)) gp.checkConstructState();
		gp.updateCanvasAndRecorder();
	}

	/**
	 * View > Set Web Link...: the link text a1 for the address a2, placed at the origin of the plane.
	 */
	public static void doWebLink(GeomPanel a0, String a1, String a2) {
		WebLink wl = new WebLink(a0, 0, 0, a1, a2);
		addUndoPrimitive(wl, a0);
		a0.updateCanvasAndRecorder();
	}

	public static GeomPanel getEvalGP() {
		return AppletApplicationCoordinator.getEvalGP();
	}

	/** The count given in the iterate dialog (111), or 0 when it was cancelled. */
	public static int getIterateNumber() {
		IterateFunctionDialog d = (IterateFunctionDialog) DialogManager.getDialog(111);
		return d.hasValidValue ? d.iterateNum : 0;
	}

	public static TurtleDialog getTurtleDialog() {
		return DialogManager.getTurtleDialog();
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
		tm.setToolEnabled(72, PrimLocus.validBasis(gp, sel));
		tm.setToolEnabled(73, n == 1 && sel.elementAt(0) instanceof PrimLocus);
		boolean oneFunction = n == 1 && sel.elementAt(0) instanceof PrimGraphFunction;
		tm.setToolEnabled(80, PrimGraphCoordPair.validBasis(gp, sel));
		tm.setToolEnabled(81, IterateButton.validBasisOnFuncPoint(gp, sel));
		tm.setToolEnabled(82, IterateButton.validBasisOnFuncPoint(gp, sel));
		tm.setToolEnabled(84, oneFunction);
		tm.setToolEnabled(89, oneFunction);
		tm.setToolEnabled(90, oneFunction);
		tm.setToolEnabled(95, Turtle.validBasis(gp, sel));
		tm.setToolEnabled(96, Turtle.validHeading(gp, sel));
		tm.setToolEnabled(97, Turtle.validAngle(gp, sel));
		tm.setToolEnabled(98, Turtle.validForController(gp, sel));
		tm.setToolEnabled(46, PrimRadius.validBasis(gp, sel));
		tm.setToolEnabled(47, com.zalrador.measure.PrimCircumference.validBasis(gp, sel));
		tm.setToolEnabled(48, PrimArcAngle.validBasis(gp, sel));
		tm.setToolEnabled(49, PrimArcLength.validBasis(gp, sel));
		tm.setToolEnabled(50, com.zalrador.measure.PrimPerimeter.validBasis(gp, sel));
		tm.setToolEnabled(51, com.zalrador.measure.PrimArea.validBasis(gp, sel));
		tm.setToolEnabled(52, com.zalrador.measure.PrimDefect.validBasis(gp, sel));
		tm.setToolEnabled(53, PrimExcess.validBasis(gp, sel));
		tm.setToolEnabled(54, TableBox.validBasis(gp, sel));
		tm.setToolEnabled(55, n == 1 && sel.elementAt(0) instanceof TableBox);
		tm.setToolEnabled(56, n == 1 && sel.elementAt(0) instanceof TableBox);
		tm.setToolEnabled(57, true);
		tm.setToolEnabled(58, true);
		tm.setToolEnabled(59, PrimDuplicateMeasure.validBasis(gp, sel));

		// items acting on any selection
		tm.setToolEnabled(175, n > 0);
		tm.setToolEnabled(176, n > 0);
		tm.setToolEnabled(177, n > 0);
		tm.setToolEnabled(178, n > 0);
		tm.setToolEnabled(181, hasPoint);

		// trace, animation, Misc items and control buttons
		tm.setToolEnabled(61, com.zalrador.primitives.PrimTraceObject.validBasis(gp, sel)
			&& !com.zalrador.primitives.PrimTraceObject.validBasisForOff(gp, sel));
		tm.setToolEnabled(62, com.zalrador.primitives.PrimTraceObject.validBasisForOff(gp, sel));
		boolean animatable = !AnimationMaster.animatablePrims(sel).isEmpty();
		boolean animating = false;
		for (int i = 0; i < n; i++)
			if (gp.animMaster.getPrimDataFor((LabeledPrimitive) sel.elementAt(i)) != null) animating = true;
		tm.setToolEnabled(63, animatable);
		tm.setToolEnabled(64, gp.animMaster.hasActive());
		tm.setToolEnabled(65, animating);
		tm.setToolEnabled(66, animating);
		tm.setToolEnabled(71, gp.isHyper());
		tm.setToolEnabled(74, com.zalrador.primitives.PrimTangent.validBasis(gp, sel));
		tm.setToolEnabled(75, attachPair(sel) != null);
		tm.setToolEnabled(76, allOfType(sel, PrimSegment.class));
		tm.setToolEnabled(77, com.zalrador.primitives.Arrow.validBasis(gp, sel));
		tm.setToolEnabled(78, com.zalrador.primitives.PrimEllipse.validBasis(gp, sel));
		tm.setToolEnabled(160, n > 0);
		tm.setToolEnabled(161, MoveButton.validBasis(gp, sel));
		tm.setToolEnabled(162, animatable);
		tm.setToolEnabled(163, com.zalrador.primitives.IterateButton.validBasis(gp, sel));
		tm.setToolEnabled(165, com.zalrador.primitives.SequenceButton.validBasis(gp, sel));

		// custom tools, and the recorders whose givens the selection matches
		tm.setToolEnabled(34, gp.toolManager.canDefineTool(sel));
		tm.setToolEnabled(35, CustomToolManager.activeTool != null);
		com.zalrador.appDisplay.Recorder.checkPlayBackState(sel, gp);
	}

	/** Custom dilation: the ratio a1/a2 replaces the marked ratio. */
	public static void setDilateCustomValues(GeomPanel a0, java.lang.Double a1, java.lang.Double a2) {
		a0.dilateScale = new Double(a1.doubleValue() / a2.doubleValue());
		a0.transformDef = GeomPanel.TRANSFORM_CUSTOM;
		if (AppletApplicationCoordinator.toolFrameNotNull(a0)) a0.checkConstructState();
	}

	/** The turtle takes the next colour of the control panel's colour table, wrapping round. */
	public static void setNextTurtleColor(Turtle a0) {
		ColorBar cb = getTurtleDialog().cb;
		int n = turtleColorCount(cb);
		a0.colorindex = (a0.colorindex + 1) % n;
		a0.setColor(turtleTableColor(cb, a0.colorindex));
	}

	public static void setPrevTurtleColor(Turtle a0) {
		ColorBar cb = getTurtleDialog().cb;
		int n = turtleColorCount(cb);
		a0.colorindex = (a0.colorindex - 1 + n) % n;
		a0.setColor(turtleTableColor(cb, a0.colorindex));
	}

	/** The colours added to the table (setturtlecolortable), or all of its slots if none were. */
	public static int turtleColorCount(ColorBar cb) {
		return (cb.colorIndex > 0) ? cb.colorIndex : cb.numColors;
	}

	public static Color turtleTableColor(ColorBar cb, int i) {
		if (cb.colorIndex == 0 && cb.defaultCB) return cb.defaultColors[i];
		return cb.colors[i];
	}

	/** Custom rotation: the angle a1 in degrees replaces the marked angle. */
	public static void setRotateCustomValues(GeomPanel a0, java.lang.Double a1) {
		a0.rotateAngle = a1;
		a0.transformDef = GeomPanel.TRANSFORM_CUSTOM;
		if (AppletApplicationCoordinator.toolFrameNotNull(a0)) a0.checkConstructState();
	}

	/** Mark > Angle: three points (the angle at the second) or one measure. */
	public static void setTransformAngle(GeomPanel a0) {
		Vector sel = a0.getSelection();
		if (sel.size() == 3 && allOfType(sel, PrimPoint.class)) {
			a0.transformAngle = new PrimPoint[] { (PrimPoint) sel.elementAt(0), (PrimPoint) sel.elementAt(1),
				(PrimPoint) sel.elementAt(2) };
			a0.transformDef = GeomPanel.TRANSFORM_PRIMS;
		}
		else if (sel.size() == 1 && sel.elementAt(0) instanceof PrimMeasure) {
			a0.transformMeasureAngle = (PrimMeasure) sel.elementAt(0);
			a0.transformDef = GeomPanel.TRANSFORM_MEASURES;
		}
		if (AppletApplicationCoordinator.toolFrameNotNull(a0)) a0.checkConstructState();
	}

	/** Mark > Center: the one selected point. */
	public static void setTransformCenter(GeomPanel a0) {
		Vector sel = a0.getSelection();
		if (sel.size() == 1 && sel.elementAt(0) instanceof PrimPoint)
			a0.transformCenter = (PrimPoint) sel.elementAt(0);
		if (AppletApplicationCoordinator.toolFrameNotNull(a0)) a0.checkConstructState();
	}

	/**
	 * Mark > Vector: two points (from the first to the second) or two measures, then the translate
	 * type: rectangular (by two points outside Euclidean geometry) or polar (length and angle; with
	 * points the direction is the marked angle).
	 */
	public static void setTransformDistance(GeomPanel a0) {
		Vector sel = a0.getSelection();
		if (sel.size() != 2) return;
		if (allOfType(sel, PrimPoint.class)) {
			a0.transformVector = new PrimPoint[] { (PrimPoint) sel.elementAt(0), (PrimPoint) sel.elementAt(1) };
			a0.transformDef = GeomPanel.TRANSFORM_PRIMS;
		}
		else if (allOfType(sel, PrimMeasure.class)) {
			a0.transformMeasureVector = new PrimMeasure[] { (PrimMeasure) sel.elementAt(0),
				(PrimMeasure) sel.elementAt(1) };
			a0.transformDef = GeomPanel.TRANSFORM_MEASURES;
		}
		else return;
		// the dialog shows rectangular checked
		a0.translateType = GeomPanel.TRANSLATE_RECTANGULAR;
		new TranslateTypeDialog(AppletApplicationCoordinator.getApplicationFrame(), a0.isEucl() ? 0 : 1).run(a0);
		if (AppletApplicationCoordinator.toolFrameNotNull(a0)) a0.checkConstructState();
	}

	/** Mark > Mirror: the one selected segment, ray or line. */
	public static void setTransformMirror(GeomPanel a0) {
		Vector sel = a0.getSelection();
		if (sel.size() == 1 && sel.elementAt(0) instanceof PrimGenericLinear)
			a0.transformMirror = (PrimGenericLinear) sel.elementAt(0);
		if (AppletApplicationCoordinator.toolFrameNotNull(a0)) a0.checkConstructState();
	}

	/** Mark > Ratio: two segments (first length over second) or one measure. */
	public static void setTransformRatio(GeomPanel a0) {
		Vector sel = a0.getSelection();
		if (sel.size() == 2 && allOfType(sel, PrimSegment.class)) {
			a0.transformRatio = new PrimSegment[] { (PrimSegment) sel.elementAt(0), (PrimSegment) sel.elementAt(1) };
			a0.transformDef = GeomPanel.TRANSFORM_PRIMS;
		}
		else if (sel.size() == 1 && sel.elementAt(0) instanceof PrimMeasure) {
			a0.transformMeasureRatio = (PrimMeasure) sel.elementAt(0);
			a0.transformDef = GeomPanel.TRANSFORM_MEASURES;
		}
		if (AppletApplicationCoordinator.toolFrameNotNull(a0)) a0.checkConstructState();
	}

	/** Custom translation: length a1 in direction a2 (degrees) replaces the marked vector. */
	public static void setTranslateCustomValues(GeomPanel a0, java.lang.Double a1, java.lang.Double a2) {
		a0.translateMag = a1;
		a0.translateDir = a2;
		a0.transformDef = GeomPanel.TRANSFORM_CUSTOM;
		if (AppletApplicationCoordinator.toolFrameNotNull(a0)) a0.checkConstructState();
	}

	public static void setTurtleForTurtleDialog(Turtle a0) {
		getTurtleDialog().setTurtle(a0);
	}

	public static void showError(String a0) {
		AppletApplicationCoordinator.showError(a0);
	}

	public static void toggleTurtleOn(boolean a0) {
		getTurtleDialog().setTurtleOn(a0);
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

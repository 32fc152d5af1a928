package com.zalrador.display;

import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.MoveButton;
import com.zalrador.primitives.PrimCompoundTransform;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.PrimTransform;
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
		throw new UnsupportedOperationException("gap");
	}

	public static Object addUndoForCompundTransform(PrimCompoundTransform a0, GeomPanel a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static Object addUndoMoveButtonAction(MoveButton a0, Vector a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static Object addUndoPrimitive(LabeledPrimitive a0, GeomPanel a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static Object addUndoPrimitiveBasicGroup(Vector a0, GeomPanel a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static void addUndoPrimitiveGroup(Vector a0, GeomPanel a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static void addUndoTraceMod(Vector a0, boolean a1, GeomPanel a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static Object addUndoTransform(PrimTransform a0, GeomPanel a1) {
		throw new UnsupportedOperationException("gap");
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

	public static LabeledPrimitive constructPrimOn2Pts(GeomPanel a0, int a1, Vector a2, Vector a3, int a4, int a5, int a6, int a7) {
		throw new UnsupportedOperationException("gap");
	}

	public static void doConstruction(GeomPanel a0, int a1) {
		throw new UnsupportedOperationException("gap");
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

	public static Object doMeasure(GeomPanel a0, int a1) {
		throw new UnsupportedOperationException("gap");
	}

	public static PrimPoint doPointConstruction(GeomPanel a0, Vector a1, int a2, int a3) {
		throw new UnsupportedOperationException("gap");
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
		throw new UnsupportedOperationException("gap");
	}

	public static int getIterateNumber() {
		throw new UnsupportedOperationException("gap");
	}

	public static TurtleDialog getTurtleDialog() {
		throw new UnsupportedOperationException("gap");
	}

	public static void moveSelectedPrimitives(GeomPanel a0, Point a1, Point a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static boolean primIsAreaLike(LabeledPrimitive a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static boolean primIsCurvilinear(LabeledPrimitive a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static boolean readingGeomInfoFromFile() {
		throw new UnsupportedOperationException("gap");
	}

	public static Object resetPrimsTransformState(GeomPanel a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static void setConstructionState(GeomPanel a0, Vector a1) {
		throw new UnsupportedOperationException("gap");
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
		throw new UnsupportedOperationException("gap");
	}

	public static void toggleTurtleOn(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static void transformSelectedPrimitives(GeomPanel a0, Transform a1, boolean a2) {
		throw new UnsupportedOperationException("gap");
	}

	public static Object transformSelectedPrimitives(GeomPanel a0, Transform a1) {
		throw new UnsupportedOperationException("gap");
	}
}

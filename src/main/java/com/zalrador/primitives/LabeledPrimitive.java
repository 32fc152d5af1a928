package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.display.propertyPanels.PropertyData;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.transform.Transform;
import java.awt.Color;
import java.awt.Font;
import java.awt.Paint;
import java.awt.Stroke;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

public abstract class LabeledPrimitive extends SimpleNode {
	public static final Color DEFAULT_OBJECT_COLOR = null;
	public static String name;
	public static Hashtable newCloneTable;
	public static Vector newClones;
	public GeomPanel gp;
	public PrimGroup group;
	public PrimLabel label;
	public int labelIndex;
	public Color objectColor;
	public Object primID;

	public LabeledPrimitive() {
	}

	public LabeledPrimitive(GeomPanel a0) {
		throw new UnsupportedOperationException("gap");
	}

	public String attributeString() {
		throw new UnsupportedOperationException("gap");
	}

	public LabeledPrimitive copyClone() {
		throw new UnsupportedOperationException("gap");
	}

	public int distanceFrom(int a0, int a1) {
		throw new UnsupportedOperationException("gap");
	}

	public void drawFromStoredParamSet(ParamSet a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void drawLabel() {
		throw new UnsupportedOperationException("gap");
	}

	public void drawSelf() {
		throw new UnsupportedOperationException("gap");
	}

	public void endAnimation() {
		throw new UnsupportedOperationException("gap");
	}

	public float getAlpha() {
		throw new UnsupportedOperationException("gap");
	}

	public Vector getAnimParents() {
		throw new UnsupportedOperationException("gap");
	}

	public double[] getAnimationParameterRange() {
		throw new UnsupportedOperationException("gap");
	}

	public ParamSet getAnimationResetParams() {
		throw new UnsupportedOperationException("gap");
	}

	public double getArcLengthDelta() {
		throw new UnsupportedOperationException("gap");
	}

	public LabeledPrimitive getChild(int a0) {
		throw new UnsupportedOperationException("gap");
	}

	public Stack getClassExprNames() {
		throw new UnsupportedOperationException("gap");
	}

	public LabeledPrimitive getClonePrimFor(LabeledPrimitive a0) {
		throw new UnsupportedOperationException("gap");
	}

	public LabeledPrimitive getCloneTransformPrimFor(LabeledPrimitive a0, PrimTransform a1) {
		throw new UnsupportedOperationException("gap");
	}

	public Color getColor() {
		throw new UnsupportedOperationException("gap");
	}

	public String getDescriptionOfSelf() {
		throw new UnsupportedOperationException("gap");
	}

	public static GeomPanel getGPfromNodeData(SimpleNode a0) {
		throw new UnsupportedOperationException("gap");
	}

	public PrimLabel getLabel() {
		throw new UnsupportedOperationException("gap");
	}

	public Color getLabelColor() {
		throw new UnsupportedOperationException("gap");
	}

	public Font getLabelFont() {
		throw new UnsupportedOperationException("gap");
	}

	public int getLabelOverlineStyle() {
		throw new UnsupportedOperationException("gap");
	}

	public String getLabelString() {
		throw new UnsupportedOperationException("gap");
	}

	public int getLabelValueIndex() {
		throw new UnsupportedOperationException("gap");
	}

	public int getLabelViewIndex() {
		throw new UnsupportedOperationException("gap");
	}

	public double getLinearLengthDelta() {
		throw new UnsupportedOperationException("gap");
	}

	public static String getLocaleErrorStr(String a0) {
		throw new UnsupportedOperationException("gap");
	}

	public static String getLocaleStr(String a0) {
		throw new UnsupportedOperationException("gap");
	}

	public Vector getNonRecordableChildren() {
		throw new UnsupportedOperationException("gap");
	}

	public int getNumChildren() {
		throw new UnsupportedOperationException("gap");
	}

	public int getNumParents() {
		throw new UnsupportedOperationException("gap");
	}

	public Paint getPaint() {
		throw new UnsupportedOperationException("gap");
	}

	public ParamSet getParams() {
		throw new UnsupportedOperationException("gap");
	}

	public LabeledPrimitive getParent(int a0) {
		throw new UnsupportedOperationException("gap");
	}

	public String getPopupMenuString() {
		throw new UnsupportedOperationException("gap");
	}

	public Object getPrimClassIntegerID() {
		throw new UnsupportedOperationException("gap");
	}

	public Font getPrimFont() {
		throw new UnsupportedOperationException("gap");
	}

	public int getPrimID() {
		throw new UnsupportedOperationException("gap");
	}

	public PropertyData getPropertyData() {
		throw new UnsupportedOperationException("gap");
	}

	public Stroke getStroke() {
		throw new UnsupportedOperationException("gap");
	}

	public ParamSet getTraceParams() {
		throw new UnsupportedOperationException("gap");
	}

	public PrimTraceObject getTracer() {
		throw new UnsupportedOperationException("gap");
	}

	public static Object handleError(GeomPanel a0, EvalException a1) {
		throw new UnsupportedOperationException("gap");
	}

	public boolean hasBeenCloned() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean hasChildren() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean hasParents() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean hasRemovedParents() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean hasSpecialCutInfo() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean isAnimating() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean isEllip() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean isEucl() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean isHyper() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean isInRecordMode() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean isInRect(int a0, int a1, int a2, int a3) {
		throw new UnsupportedOperationException("gap");
	}

	public boolean isInactive() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean isLabelUnderlined() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean isLabelVisible() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean isNotSelectable() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean isRecordable() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean isRemoved() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean isSelected() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean isTracing() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean isTransformed() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean isVisible() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean isVisibleOnCanvas() {
		throw new UnsupportedOperationException("gap");
	}

	public boolean labelIsInitted() {
		throw new UnsupportedOperationException("gap");
	}

	public String name() {
		throw new UnsupportedOperationException("gap");
	}

	public double normalizeModulo(double a0, double a1) {
		throw new UnsupportedOperationException("gap");
	}

	public boolean parentsAreInVector(Vector a0) {
		throw new UnsupportedOperationException("gap");
	}

	public Object primtype() {
		throw new UnsupportedOperationException("gap");
	}

	public void releaseGroup() {
		throw new UnsupportedOperationException("gap");
	}

	public Object removeAllTracers() {
		throw new UnsupportedOperationException("gap");
	}

	public void removeOneParent(LabeledPrimitive a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void removeSelf() {
		throw new UnsupportedOperationException("gap");
	}

	public static void select() {
		throw new UnsupportedOperationException("gap");
	}

	public void setAlpha(float a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setColor(Color a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setDrawAttributesFromPrim(LabeledPrimitive a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setGroup(PrimGroup a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setHasBeenCloned(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setHasSpecialCutInfo(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public Object setInRecordMode(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setLabelColor(Color a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setLabelFont(Font a0) {
		throw new UnsupportedOperationException("gap");
	}

	public Object setLabelOverlineStyle(int a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setLabelString(String a0) {
		throw new UnsupportedOperationException("gap");
	}

	public Object setLabelUnderlined(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setLabelValue(int a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setLabelView(int a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setLabelVisible(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setNonLabelAttributesFrom(LabeledPrimitive a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setNotSelectable(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public Object setOneParent(LabeledPrimitive a0) {
		throw new UnsupportedOperationException("gap");
	}

	public Object setPaint(Paint a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setParents() {
		throw new UnsupportedOperationException("gap");
	}

	public void setPrimFont(Font a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setPrimFont(String a0, int a1, int a2) {
		throw new UnsupportedOperationException("gap");
	}

	public Object setPrimID(int a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setRecordIDKey(int a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setRecordKey(String a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setRecordable(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setSelected(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setStroke(Stroke a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setTracing(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public Object setTransformed(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setUnique(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void setVisible(boolean a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void startAnimation() {
		throw new UnsupportedOperationException("gap");
	}

	public String toBaseString() {
		throw new UnsupportedOperationException("gap");
	}

	public String toRecordString() {
		throw new UnsupportedOperationException("gap");
	}

	public String toRecordStringHidden() {
		throw new UnsupportedOperationException("gap");
	}

	public String toRecordStringHidden(Vector a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void transform(Transform a0) {
		throw new UnsupportedOperationException("gap");
	}

	public Object transformAttached(Transform a0) {
		throw new UnsupportedOperationException("gap");
	}

	public LabeledPrimitive transformClone(PrimTransform a0) {
		throw new UnsupportedOperationException("gap");
	}

	public void unselect() {
		throw new UnsupportedOperationException("gap");
	}

	public void update() {
		throw new UnsupportedOperationException("gap");
	}

	public String userFriendlyString() {
		throw new UnsupportedOperationException("gap");
	}
}

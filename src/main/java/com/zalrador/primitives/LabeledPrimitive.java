package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.DialogManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.display.PrimModifierRecord;
import com.zalrador.display.propertyPanels.PropertyData;
import com.zalrador.measure.PrimMeasure;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.transform.Transform;
import java.awt.Color;
import java.awt.Font;
import java.awt.Paint;
import java.awt.BasicStroke;
import java.awt.Stroke;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

public abstract class LabeledPrimitive extends SimpleNode {
	public static final Color DEFAULT_OBJECT_COLOR = Color.black;
	public static String name = "labeledprimitive";
	public static Hashtable newCloneTable = new Hashtable();
	public static Vector newClones = new Vector();
	public GeomPanel gp;
	public PrimGroup group;
	public PrimLabel label;
	public int labelIndex = -1;
	public Color objectColor = DEFAULT_OBJECT_COLOR;
	public int primID;

	// geometric parents and children (the parse-tree arrays of SimpleNode are not used for them)
	protected Vector parentPrims = new Vector();
	protected Vector childPrims = new Vector();

	protected Paint paint = DEFAULT_OBJECT_COLOR;
	protected Stroke stroke = BasicGraphics.getStrokeFor(0);
	protected float alpha = 1.0f;
	protected Font primFont = null;

	protected boolean visible = true;
	protected boolean selected = false;
	protected boolean removed = false;
	protected boolean notSelectable = false;
	protected boolean tracing = false;
	protected boolean transformed = false;
	protected boolean animating = false;
	protected boolean recordable = true;
	protected boolean inRecordMode = false;
	protected boolean beenCloned = false;
	protected boolean specialCutInfo = false;
	protected boolean inactive = false;
	protected boolean attributesOnly = false;
	protected boolean unique = false;

	public LabeledPrimitive() {
	}

	/**
	 * Takes the next id of the panel, a label index, and puts the new object on the canvas (which
	 * also lists it in canvas.addedPrims, read by copy and paste).
	 */
	public LabeledPrimitive(GeomPanel gp) {
		this.gp = gp;
		primID = gp.getNextPrimID();
		setLabelIndex();
		gp.canvas.addPrim(this);
	}

	/* ====== identity: objects are compared as objects, not by their parse text ====== */

	public int hashCode() {
		return objectHashCode();
	}

	public boolean equals(Object obj) {
		return this == obj;
	}

	public String stringRep(boolean save) {
		return primtype() + "(" + primID + ")";
	}

	/* ====== id, key and type ====== */

	public int getPrimID() {
		return primID;
	}

	public void setPrimID(int id) {
		primID = id;
	}

	public Object getPrimClassIntegerID() {
		return Integer.valueOf(primID);
	}

	// look-up function used in the written statements: keyed look-up while recording
	public String primtype() {
		if (inRecordMode)
			return "keyedprim";
		return "prim";
	}

	public boolean isInRecordMode() {
		return inRecordMode;
	}

	public void setInRecordMode(boolean val) {
		inRecordMode = val;
	}

	public void setRecordKey(String key) {
		gp.getEvaluator().keyedPrims.put(key, this);
	}

	public void setRecordIDKey(int id) {
		gp.getEvaluator().keyedIDPrims.put(Integer.valueOf(id), this);
	}

	public boolean isRecordable() {
		return recordable;
	}

	public void setRecordable(boolean val) {
		recordable = val;
	}

	public String name() {
		return name;
	}

	public Stack getClassExprNames() {
		Stack names = new Stack();
		names.push(name);
		return names;
	}

	public boolean isEucl() {
		return gp.isEucl();
	}

	public boolean isHyper() {
		return gp.isHyper();
	}

	public boolean isEllip() {
		return gp.isEllip();
	}

	/* ====== parents and children ====== */

	/**
	 * Subclasses name their defining objects here through setOneParent.
	 */
	public void setParents() {
	}

	public void setOneParent(LabeledPrimitive parent) {
		if (parent == null)
			return;
		if (!parentPrims.contains(parent))
			parentPrims.addElement(parent);
		if (!parent.childPrims.contains(this))
			parent.childPrims.addElement(this);
	}

	public void removeOneParent(LabeledPrimitive parent) {
		if (parent == null)
			return;
		parentPrims.removeElement(parent);
		parent.childPrims.removeElement(this);
	}

	public int getNumParents() {
		return parentPrims.size();
	}

	public LabeledPrimitive getParent(int i) {
		return (LabeledPrimitive) parentPrims.elementAt(i);
	}

	public int getNumChildren() {
		return childPrims.size();
	}

	public LabeledPrimitive getChild(int i) {
		return (LabeledPrimitive) childPrims.elementAt(i);
	}

	public boolean hasParents() {
		return !parentPrims.isEmpty();
	}

	public boolean hasChildren() {
		return !childPrims.isEmpty();
	}

	public boolean hasRemovedParents() {
		for (int i = 0; i < parentPrims.size(); i++) {
			if (getParent(i).isRemoved())
				return true;
		}
		return false;
	}

	public boolean parentsAreInVector(Vector v) {
		for (int i = 0; i < parentPrims.size(); i++) {
			if (!v.contains(parentPrims.elementAt(i)))
				return false;
		}
		return true;
	}

	public Vector getNonRecordableChildren() {
		Vector v = new Vector();
		for (int i = 0; i < childPrims.size(); i++) {
			LabeledPrimitive child = getChild(i);
			if (!child.isRecordable())
				v.addElement(child);
		}
		return v;
	}

	public void setGroup(PrimGroup g) {
		group = g;
	}

	public void releaseGroup() {
		group = null;
	}

	/* ====== update and removal ====== */

	/**
	 * Recomputes the object from its parents; free objects have nothing to do.
	 */
	public void update() {
	}

	/**
	 * Takes this object and, through removeSelfFromParent, everything built on it off the canvas.
	 * The links to parents and children stay, so hasRemovedParents and undo can still follow them.
	 */
	public void removeSelf() {
		if (removed)
			return;
		removed = true;
		selected = false;
		Vector kids = (Vector) childPrims.clone();
		for (int i = 0; i < kids.size(); i++) {
			((LabeledPrimitive) kids.elementAt(i)).removeSelfFromParent(this);
		}
		gp.canvas.removePrim(this);
	}

	/**
	 * Called on each child when a parent goes; a child cannot stand without its parents.
	 */
	public void removeSelfFromParent(LabeledPrimitive parent) {
		removeSelf();
	}

	public boolean isRemoved() {
		return removed;
	}

	/**
	 * Used when a removal is undone and the object is put back on the canvas.
	 */
	public void setRemoved(boolean val) {
		removed = val;
	}

	public boolean isInactive() {
		return inactive;
	}

	/**
	 * Inactive objects are helpers of other objects: never drawn, chosen, shown again or written.
	 */
	public void setInactive() {
		if (!inactive && this instanceof PrimPoint && labelIndex >= 0)
			gp.labelMaster.backupPointLabelIndex(); // hidden helpers give their letter back
		inactive = true;
		visible = false;
		setLabelVisible(false);
	}

	/**
	 * Objects built and named by another object write only their attributes to files.
	 */
	public void setAttributesOnly(boolean val) {
		attributesOnly = val;
	}

	public boolean hasSpecialCutInfo() {
		return specialCutInfo;
	}

	public void setHasSpecialCutInfo(boolean val) {
		specialCutInfo = val;
	}

	/* ====== selection and visibility ====== */

	public void select() {
		selected = true;
	}

	public void unselect() {
		selected = false;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean val) {
		selected = val;
	}

	public boolean isNotSelectable() {
		return notSelectable;
	}

	public void setNotSelectable(boolean val) {
		notSelectable = val;
	}

	public void setUnique(boolean val) {
		unique = val;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean val) {
		visible = val;
	}

	public boolean isVisibleOnCanvas() {
		return visible && !removed && !inactive;
	}

	/**
	 * Distance in pixels from a panel position; objects without a shape are never near.
	 */
	public int distanceFrom(int x, int y) {
		return Integer.MAX_VALUE;
	}

	public boolean isInRect(int x, int y, int w, int h) {
		return false;
	}

	/* ====== colour, pen and fill ====== */

	public Color getColor() {
		return objectColor;
	}

	public void setColor(Color c) {
		if (c == null)
			return;
		objectColor = c;
		paint = c;
	}

	/**
	 * The paint used to draw the object, with the object's transparency applied to a plain colour.
	 */
	public Paint getPaint() {
		if (paint instanceof Color && alpha < 1.0f) {
			Color c = (Color) paint;
			return new Color(c.getRed(), c.getGreen(), c.getBlue(), Math.round(alpha * 255));
		}
		return paint;
	}

	public void setPaint(Paint p) {
		if (p == null)
			return;
		paint = p;
		if (p instanceof Color)
			objectColor = (Color) p;
	}

	public float getAlpha() {
		return alpha;
	}

	public void setAlpha(float a) {
		alpha = a;
	}

	public Stroke getStroke() {
		return stroke;
	}

	public void setStroke(Stroke s) {
		if (s != null)
			stroke = s;
	}

	public Font getPrimFont() {
		if (primFont == null)
			return new Font("SansSerif", Font.PLAIN, 12);
		return primFont;
	}

	public void setPrimFont(Font f) {
		primFont = f;
		// the object's font is also its label's (View > Font, setfont)
		if (label != null)
			label.setFont(f);
	}

	public void setPrimFont(String fontName, int style, int size) {
		setPrimFont(new Font(fontName, style, size));
	}

	public void setDrawAttributesFromPrim(LabeledPrimitive lp) {
		objectColor = lp.objectColor;
		paint = lp.paint;
		stroke = lp.stroke;
		alpha = lp.alpha;
		if (this instanceof PrimPoint && lp instanceof PrimPoint)
			((PrimPoint) this).setSize(((PrimPoint) lp).getSize());
	}

	public void setNonLabelAttributesFrom(LabeledPrimitive lp) {
		setDrawAttributesFromPrim(lp);
		visible = lp.visible;
		notSelectable = lp.notSelectable;
		primFont = lp.primFont;
	}

	/* ====== label ====== */

	/**
	 * Picks the automatic label: capitals for points, small letters for lines, circles and arcs,
	 * and for measures, "*A" and on for filled areas, "_n" for the rest.
	 */
	public void setLabelIndex() {
		if (this instanceof PrimPoint)
			labelIndex = gp.labelMaster.point_index();
		else if (this instanceof PrimGenericLinear || this instanceof PrimCircle || this instanceof PrimArc)
			labelIndex = gp.labelMaster.line_index();
		else if (this instanceof PrimMeasure)
			labelIndex = gp.labelMaster.measure_index();
		else if (isArea())
			labelIndex = gp.labelMaster.area_index();
		else
			labelIndex = gp.labelMaster.generic_index();
	}

	boolean isArea() {
		return this instanceof PrimPolygonInterior || this instanceof PrimCircleInterior
			|| this instanceof PrimArcInterior;
	}

	public String getLabelString() {
		if (label != null)
			return label.getString();
		if (gp == null)
			return "";
		if (this instanceof PrimPoint)
			return gp.labelMaster.point_label(labelIndex);
		if (this instanceof PrimGenericLinear || this instanceof PrimCircle || this instanceof PrimArc)
			return gp.labelMaster.line_label(labelIndex);
		if (this instanceof PrimMeasure)
			return gp.labelMaster.measure_label(labelIndex);
		if (isArea())
			return gp.labelMaster.area_label(labelIndex);
		return gp.labelMaster.generic_label(labelIndex);
	}

	/**
	 * The label is made when first asked for, holding the automatic label string.
	 */
	public PrimLabel getLabel() {
		if (label == null) {
			String str = getLabelString();
			PrimLabel newLabel;
			if (this instanceof PrimCircle)
				newLabel = new PrimLabelCircle(this);
			else
				newLabel = new PrimLabelPoint(this);
			newLabel.setString(str);
			label = newLabel;
		}
		return label;
	}

	public boolean labelIsInitted() {
		return label != null;
	}

	public void setLabelString(String str) {
		getLabel().setString(str);
	}

	public boolean isLabelVisible() {
		return label != null && label.isVisible();
	}

	public void setLabelVisible(boolean val) {
		if (!val && label == null)
			return;
		getLabel().setVisible(val);
	}

	public Color getLabelColor() {
		return getLabel().getColor();
	}

	public void setLabelColor(Color c) {
		getLabel().setColor(c);
	}

	public Font getLabelFont() {
		return getLabel().getFont();
	}

	public void setLabelFont(Font f) {
		getLabel().setFont(f);
	}

	public boolean isLabelUnderlined() {
		return getLabel().getUnderline();
	}

	public void setLabelUnderlined(boolean val) {
		getLabel().setUnderline(val);
	}

	public int getLabelOverlineStyle() {
		return getLabel().getOverlineStyle();
	}

	public void setLabelOverlineStyle(int style) {
		getLabel().setOverlineStyle(style);
	}

	// 0 name, 1 name and value, 2 value
	public int getLabelViewIndex() {
		return getLabel().getViewType();
	}

	public void setLabelView(int type) {
		getLabel().setViewType(type);
	}

	public int getLabelValueIndex() {
		return 0;
	}

	public void setLabelValue(int valueType) {
	}

	public void drawLabel() {
		getLabel().drawSelf();
	}

	/* ====== drawing ====== */

	public void drawSelf() {
		update();
		if (!isVisibleOnCanvas())
			return;
		if (isLabelVisible())
			drawLabel();
	}

	/**
	 * Draws a stored state of the object (used by traces); objects without one draw nothing.
	 */
	public void drawFromStoredParamSet(ParamSet params) {
	}

	public ParamSet getParams() {
		return null;
	}

	public ParamSet getTraceParams() {
		return getParams();
	}

	/* ====== tracing and animation ====== */

	public boolean isTracing() {
		return tracing;
	}

	public void setTracing(boolean val) {
		tracing = val;
	}

	public PrimTraceObject getTracer() {
		for (int i = 0; i < childPrims.size(); i++) {
			LabeledPrimitive child = getChild(i);
			if (child instanceof PrimTraceObject && !child.isRemoved())
				return (PrimTraceObject) child;
		}
		return null;
	}

	public void removeAllTracers() {
		Vector kids = (Vector) childPrims.clone();
		for (int i = 0; i < kids.size(); i++) {
			LabeledPrimitive child = (LabeledPrimitive) kids.elementAt(i);
			if (child instanceof PrimTraceObject) {
				((PrimTraceObject) child).clearMyTrace();
				child.removeSelf();
				child.removeOneParent(this);
			}
		}
		tracing = false;
	}

	public boolean isAnimating() {
		return animating;
	}

	public void startAnimation() {
		animating = true;
	}

	public void endAnimation() {
		animating = false;
	}

	public Vector getAnimParents() {
		return (Vector) parentPrims.clone();
	}

	public double[] getAnimationParameterRange() {
		return null;
	}

	public ParamSet getAnimationResetParams() {
		return getParams();
	}

	// step along curves for one animation tick: a two-hundredth of the visible width
	public double getArcLengthDelta() {
		return (gp.xmax - gp.xmin) / 200.0;
	}

	public double getLinearLengthDelta() {
		return (gp.xmax - gp.xmin) / 200.0;
	}

	/**
	 * val reduced into [0, modulus), e.g. 7 and 3 give 1, -1 and 3 give 2.
	 */
	public double normalizeModulo(double val, double modulus) {
		if (modulus <= 0)
			return val;
		double r = val % modulus;
		if (r < 0)
			r += modulus;
		return r;
	}

	/* ====== transforms and copies ====== */

	public boolean isTransformed() {
		return transformed;
	}

	public void setTransformed(boolean val) {
		transformed = val;
	}

	/**
	 * Moves the object with t. The flag stops an object reached along several paths from moving
	 * twice.
	 */
	public void transform(Transform t) {
		if (isTransformed())
			return;
		setTransformed(true);
		transformAttached(t);
		if (group != null)
			group.transform(t);
	}

	/**
	 * Points lying on this object move with it.
	 */
	public void transformAttached(Transform t) {
		for (int i = 0; i < childPrims.size(); i++) {
			LabeledPrimitive child = getChild(i);
			if (child instanceof PrimPtOnObject && !child.isTransformed())
				child.transform(t);
		}
	}

	public LabeledPrimitive transformClone(PrimTransform transf) {
		return null;
	}

	/**
	 * Objects that cannot be copied give null.
	 */
	public LabeledPrimitive copyClone() {
		return null;
	}

	public boolean hasBeenCloned() {
		return beenCloned;
	}

	public void setHasBeenCloned(boolean val) {
		beenCloned = val;
	}

	/**
	 * The copy of a parent made in the same copy action; a parent not copied yet is copied now, so
	 * that the copy does not hang on the original objects.
	 */
	public LabeledPrimitive getClonePrimFor(LabeledPrimitive parent) {
		LabeledPrimitive clone = (LabeledPrimitive) newCloneTable.get(parent);
		if (clone != null)
			return clone;
		clone = parent.copyClone();
		if (clone == null)
			return parent;
		parent.setHasBeenCloned(true);
		newCloneTable.put(parent, clone);
		if (!newClones.contains(clone))
			newClones.addElement(clone);
		return clone;
	}

	public LabeledPrimitive getCloneTransformPrimFor(LabeledPrimitive parent, PrimTransform transf) {
		LabeledPrimitive clone = (LabeledPrimitive) newCloneTable.get(parent);
		if (clone != null)
			return clone;
		clone = parent.transformClone(transf);
		if (clone == null)
			return parent;
		newCloneTable.put(parent, clone);
		return clone;
	}

	/* ====== texts ====== */

	public String userFriendlyString() {
		return name() + " " + getLabelString() + "\n";
	}

	public String getDescriptionOfSelf() {
		return userFriendlyString();
	}

	public String getPopupMenuString() {
		return name() + ": " + getLabelString();
	}

	public PropertyData getPropertyData() {
		return new PropertyData(this);
	}

	public static String getLocaleStr(String key) {
		return DialogManager.getMiscString(key);
	}

	public static String getLocaleErrorStr(String key) {
		return DialogManager.getErrorString(key);
	}

	public static GeomPanel getGPfromNodeData(SimpleNode node) {
		Object data = node.getNodeVisitData();
		if (data instanceof GeomPanel)
			return (GeomPanel) data;
		return ConstructManager.getEvalGP();
	}

	public static void handleError(GeomPanel gp, EvalException exc) {
		gp.showError(exc.getMessage());
	}

	/* ====== file and record forms ====== */

	/**
	 * The constructing call, e.g. segment(prim(1),prim(2)); parents are named by id.
	 */
	public String toBaseString() {
		String str = name() + "(";
		for (int i = 0; i < parentPrims.size(); i++) {
			if (i > 0)
				str += ",";
			str += primtype() + "(" + getParent(i).getPrimID() + ")";
		}
		return str + ")";
	}

	/**
	 * Statements of the document file: the constructing call given this object's id, then the
	 * ids of the intersection points it makes, then the attributes.
	 */
	public String toString() {
		if (inactive)
			return "";
		String str = "";
		if (!isAttributesOnly()) {
			String baseStr = toBaseString();
			if (baseStr == null || baseStr.length() == 0)
				return "";
			String call = "setprimID(" + baseStr + "," + primID + ")";
			String childIDs = childrenIDList();
			if (childIDs != null)
				call = "setchildrenprimIDs(" + call + "," + childIDs + ")";
			str += call + ";\n";
		}
		str += attributeString();
		return str;
	}

	/**
	 * Same as the file form but keyed for recordings: the new object gets the key of this one.
	 */
	public String toRecordString() {
		setInRecordMode(true);
		String str = "setprimkey(" + toBaseString() + "," + primID + ")";
		String childIDs = childrenIDList();
		if (childIDs != null)
			str = "setchildrenprimkeys(" + str + "," + childIDs + ")";
		str += ";\n";
		setInRecordMode(false);
		return str;
	}

	public String toRecordStringHidden() {
		String str = toRecordString();
		setInRecordMode(true);
		str += "setvisible(" + primtype() + "(" + primID + "),false);\n";
		setInRecordMode(false);
		return str;
	}

	public String toRecordStringHidden(Vector outputPrims) {
		return toRecordStringHidden();
	}

	// ids of the points an intersection makes, of a drawing turtle move's segment and its ends,
	// or of the two lines a hyperbolic parallel makes, as a list, or null
	String childrenIDList() {
		if (this instanceof TurtleMove) {
			TurtleMove tm = (TurtleMove) this;
			if (tm.seg == null)
				return null;
			return "[" + tm.seg.getPrimID() + "," + tm.segA.getPrimID() + "," + tm.segB.getPrimID() + "]";
		}
		if (this instanceof HyperParralel) {
			HyperParralel par = (HyperParralel) this;
			return "[" + par.u1.getPrimID() + "," + par.u2.getPrimID() + "]";
		}
		if (!(this instanceof PrimIntersection))
			return null;
		PrimIntersection isect = (PrimIntersection) this;
		if (isect.i1 == null)
			return null;
		String str = "[" + isect.i1.getPrimID();
		if (isect.i2 != null)
			str += "," + isect.i2.getPrimID();
		return str + "]";
	}

	// points made by an intersection and the lines made by a hyperbolic parallel are rebuilt by it
	boolean isAttributesOnly() {
		if (attributesOnly)
			return true;
		for (int i = 0; i < parentPrims.size(); i++) {
			LabeledPrimitive parent = getParent(i);
			if (parent instanceof HyperParralel && (((HyperParralel) parent).u1 == this || ((HyperParralel) parent).u2 == this))
				return true;
			if (parent instanceof PrimIntersection) {
				PrimIntersection isect = (PrimIntersection) parent;
				if (isect.i1 == this || isect.i2 == this)
					return true;
			}
		}
		return false;
	}

	/**
	 * Statements setting what differs from a new object: label, label look, colour, pen, fill,
	 * font and point size. Each line starts with a space.
	 */
	public String attributeString() {
		String ref = primtype() + "(" + primID + ")";
		String str = "";
		if (label != null) {
			// a button's title is its label, written by the button itself (setcontroltitle)
			if (!(this instanceof ControlButton))
				str += " setprimlabel(" + ref + ",\"" + label.getString() + "\");\n";
			// also when hidden, since points (and buttons) show their labels from the start
			str += " setlabelvisible(" + ref + "," + label.isVisible() + ");\n";
			if (label.getViewType() != 0)
				str += " setlabelnamevaluestate(" + ref + "," + label.getViewType() + ");\n";
			if (!Color.black.equals(label.getColor()))
				str += " setlabelcolor(" + ref + "," + PrimHelper.colorString(label.getColor()) + ");\n";
			if (label.isMoved()) {
				Vector params = label.getLabelParams();
				str += " setlabelparams(" + ref + ",[" + params.elementAt(0) + "," + params.elementAt(1) + "]);\n";
			}
		}
		if (!DEFAULT_OBJECT_COLOR.equals(objectColor))
			str += " setcolor(" + ref + "," + PrimHelper.colorString(objectColor) + ");\n";
		if (!stroke.equals(BasicGraphics.getStrokeFor(0)) && (stroke instanceof BasicStroke))
			str += PrimModifierRecord.getPenStyleString(this);
		if (paint != null && !paint.equals(objectColor))
			str += PrimModifierRecord.getFillStyleString(this);
		if (primFont != null)
			str += " setfont(" + ref + ",\"" + primFont.getName() + "\"," + primFont.getStyle() + "," + primFont.getSize() + ");\n";
		if (this instanceof PrimPoint && ((PrimPoint) this).getSize() != PrimPoint.DEFAULT_SIZE)
			str += " setpointsize(" + ref + "," + ((PrimPoint) this).getSize() + ");\n";
		return str;
	}
}

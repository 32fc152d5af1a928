/*
 * Models a polygonal object made of PolyPiece pieces, held in the pieces vector, together with a
 * boundary curve (bdyCurve) that is rebuilt from those pieces whenever it is needed. The boundary
 * curve is used to place a point on the object, to keep its path index and parameter, and to build
 * the compound transform that moves the point along the perimeter during animation. The geometry
 * code for the curve is chosen from the panel in the constructor. The pieces vector is not filled
 * here; it must be set, for instance through resetTransformStateFromPrim or by a subclass, before
 * the piece-based methods are used.
 */
package com.zalrador.primitives;

import com.zalrador.display.GeomPanel;
import com.zalrador.display.propertyPanels.PropertyCurveData;
import com.zalrador.display.propertyPanels.PropertyData;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.transform.Complex;
import com.zalrador.transform.CompoundTransform;
import com.zalrador.transform.Transform;

import java.awt.geom.Rectangle2D;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

/**
A polygonal object made of PolyPiece pieces.  Its boundary curve, built from the pieces,
is used to move points along the object during animation.
*/
public class PrimPolygonalObject extends LabeledPrimitive {
    public PrimPolygonalObject() {}

    // boundary curve geometry: 0 Euclidean, 1 hyperbolic, 2 elliptic
    public PrimPolygonalObject(GeomPanel gp) {
        super(gp);
        // Any panel that reports none of the three geometries falls back to Euclidean (0).
        if (gp.isEucl())
            bdyCurve = new CurviLinear(0);
         else if (gp.isHyper())
             bdyCurve = new CurviLinear(1);
         else if (gp.isEllip())
            bdyCurve = new CurviLinear(2);
        else
            bdyCurve = new CurviLinear(0);
    }

    /**
     * Every piece is moved before the flag is set; the group is moved last.
     */
    public void transform(Transform t)        {
        if (isTransformed()) return;
        Enumeration e = pieces.elements();
        while (e.hasMoreElements()){
            PolyPiece piece = (PolyPiece) e.nextElement();
            piece.transform(t);
        }
        setTransformed(true);
        if (group != null)
            group.transform(t);
    }

    /**
     * Takes the smallest distance over all pieces, starting from 10000. With pieces at 12 and 7
     * the result is 7. With no pieces, or all pieces 10000 or more away, the result is 10000.
     */
    public int distanceFrom(int x, int y)    {
        int oldDist = 10000;
        Enumeration e = pieces.elements();
        while (e.hasMoreElements()){
            PolyPiece piece = (PolyPiece) e.nextElement();
            int curDist;
            if ((curDist = piece.distanceFrom(x, y)) < oldDist)
                oldDist = curDist;
        }
        return oldDist;
    }

    /**
     * A polygonal object is never picked by a selection rectangle.
     */
    public boolean isInRect(int x, int y, int w, int h)    {  return false;   }
    public void update() {}

    public void drawSelf()        {
        // update runs before the visibility check, so it also runs for objects that are not drawn.
        update();
        if (!isVisibleOnCanvas())
            return;
        if (isSelected())
            EuclGraphics.drawSelectedPolygonalObject(this);
        else
            EuclGraphics.drawPolygonalObject(this);
    }

    public LabeledPrimitive transformClone(PrimTransform transf) {
        return new PrimPolygonalObjectTransform(gp, this, transf);
    }

    // like transformClone, but also copies the non-label attributes
    public LabeledPrimitive transformCloneVer10(PrimTransform transf) {
        PrimPolygonalObjectTransform po = new PrimPolygonalObjectTransform(gp, this, transf);
        po.setNonLabelAttributesFrom(this);
        return po;
    }

    public LabeledPrimitive copyClone()        {   return null;    }    // don't support this

    public String userFriendlyString()    {
        String str = "";
        str = str + getLocaleStr("PrimPolyObjUser");
        return  str + " \n";
    }

    public String toBaseString()    {
        return name + "()";
    }
    public String name()    {   return name;    }
    public Rectangle2D getBoundingBox() {
        // Returns null when none of the three geometry tests holds.
        if (isEucl())
            return EuclGraphics.getBoundingBox(this);
        else if (isHyper())
            return HyperGraphics.getBoundingBox(this);
        else if (isEllip())
            return EllipGraphics.getBoundingBox(this);
        return null;
    }

    // updatePtOnSelf for polygon objects - locate closest piece to pt and move pt onto it
    public synchronized void updatePtOnSelf(PrimPtOnObject pt) {
        // A point that is animating is left alone so the snap does not override its animated
        // position.
        if (pt.isAnimating())   return;
        // The curve is rebuilt first so the path index and parameter below refer to the current
        // pieces. The nearest piece is found first, then the nearest point on it, and pieces must
        // not be empty.
        updateBdyCurve();
        VirtPoint vp = new VirtPoint(pt.getX(), pt.getY());
        int nearSegIndex = PolyPiece.getNearestPolyPieceToPt(vp, pieces);
        PolyPiece piece = (PolyPiece) pieces.elementAt(nearSegIndex);
        VirtPoint nearest = piece.nearestPtFrom(vp);
        pt.setFromParams(nearest.getX(), nearest.getY());
        pt.setObjPathIndex(bdyCurve.getNearestPieceIndexToPt(pt));
        pt.setObjPathParam(bdyCurve.getPieceParamForPt(pt));
    }

    public void updatePtParameterOnBdy(PrimPtOnObject pt) {
        CurviLinear bdyCurveVal = getBdyCurve();
        pt.setObjPathParam(bdyCurveVal.getPieceParamForPt(pt));
    }

    public void updatePtToAnimatingBdy(PrimPtOnObject pt) {
        CurviLinear bdyCurveVal = getBdyCurve();
        pt.updateToBdy(bdyCurveVal);
    }

    public void updateBdyCurve() {
        // The curve is cleared first so repeated calls do not add the same segments twice. With no
        // pieces it stays empty.
        bdyCurve.clearPieces();
        if (pieces.isEmpty()) return;
        Enumeration e = pieces.elements();
        while (e.hasMoreElements()){
            PolyPiece piece = (PolyPiece) e.nextElement();
            addPathForPiece(piece);
        }
    }

    public CurviLinear getBdyCurve() {   updateBdyCurve();    return bdyCurve;  }

    /**
     * Joins each pair of consecutive points with a segment, so a piece of 4 points adds 3
     * segments. A piece with fewer than 2 points adds nothing, and no segment joins the end of one
     * piece to the start of the next.
     */
    public void addPathForPiece(PolyPiece piece) {
        if (piece.numPtsInPiece < 2) return;
        double x0 = piece.xVals[0];
        double y0 = piece.yVals[0];
        for (int i = 1; i < piece.numPtsInPiece; i++)    {
            double x1 = piece.xVals[i];
            double y1 = piece.yVals[i];
            bdyCurve.addSegment(new Complex(x0, y0), new Complex(x1, y1));
            x0 = x1;
            y0 = y1;
        }
    }

    // true if the panel position lies within 5 units of the boundary curve
    public boolean positionIsCloseToBdy(int x, int y) {
        updateBdyCurve();
        // The distance is measured in panel units, and exactly 5 counts as not close.
        int panelDist = bdyCurve.panelDistToCurveFromPanelPt(gp, x, y);
        return (panelDist < 5);
    }

    /**
     * Moves a point speed times getLinearLengthDelta along the boundary, after reducing the
     * distance against the perimeter. Each piece whose remaining length is shorter than the
     * distance still left adds a transform over that length and moves the point's path index on.
     * The last piece adds the partial distance. For example, with 7 to move, 3 left on the current
     * piece and a next piece of length 10, the steps are 3 and then 4.
     */
    public synchronized Transform getAnimationTransform(AnimPrimData data, LabeledPrimitive obj){
        updateBdyCurve();
        int direction = data.getDirection();
        double speed = data.getSpeed();
        double movDist = speed * getLinearLengthDelta();
        double perimDist = bdyCurve.length(gp);
        Vector transforms = new Vector();
        PrimPtOnObject pt = (PrimPtOnObject) obj;
        movDist = normalizeModulo(movDist, perimDist);
        int cpindex= pt.getObjPathIndex();
        double lengthToBdy = bdyCurve.lengthFromPtToBdy(pt, direction, cpindex);
        // The loop runs at most once per boundary piece, so it cannot loop forever. If the
        // distance is still not used up after the last piece, the transforms found so far are
        // returned.
        for (int i = 0; i < bdyCurve.numPieces(); i++) {
            if (movDist > lengthToBdy){
                Transform xfrm = bdyCurve.getPieceTransform(pt, cpindex, lengthToBdy, direction);
                transforms.addElement(xfrm);
                movDist -= lengthToBdy;
                //advance to next piece
                cpindex = bdyCurve.incPieceIndexInDirection(cpindex, direction);
                // The point's path index is changed as a side effect, so later calls start from
                // the piece it reached.
                pt.setObjPathIndex(cpindex);
                lengthToBdy = bdyCurve.lengthOfPiece(cpindex, gp);
            }
            else {
                Transform xfrm = bdyCurve.getPieceTransform(pt, cpindex, movDist, direction);
                transforms.addElement(xfrm);
                break;
            }
        }
        return new CompoundTransform(transforms);
    }

    /**
     * A graph function supplies its pieces directly, and any other argument is cast to
     * PrimPolygonalObject, whose pieces are cloned.
     */
    public void resetTransformStateFromPrim(LabeledPrimitive lp) {
        if (lp instanceof PrimGraphFunction)    {
            pieces = ((PrimGraphFunction)lp).getPolyPieces();
        }
        else pieces = ((PrimPolygonalObject)lp).clonePolyPieces();
    }

    public synchronized Vector clonePolyPieces() {
        Vector newPieces = new Vector();
        Enumeration e = pieces.elements();
        while (e.hasMoreElements()){
            PolyPiece piece = (PolyPiece) e.nextElement();
            // Each new piece is built from the old piece's point arrays and point count, in the
            // same order.
            newPieces.addElement(new PolyPiece(gp, piece.xVals, piece.yVals, piece.numPtsInPiece));
        }
        return newPieces;
    }

    public PropertyData getPropertyData() {
        return new PropertyCurveData(this);
    }

    public static String getClassName(){
        return classObject.getClass().getName();
    }

    public Stack getClassExprNames(){
        Stack names = super.getClassExprNames();
        names.push(name);
        return names;
    }

    /**
     * Evaluates the argument sequence and returns a new polygonal object for the panel taken from
     * the node data; the evaluated arguments are not used to set pieces.
     */
    public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
        GeomPanel evalGP = getGPfromNodeData(varSeq);
        varSeq.eval();

        Vector polySegPoints = new Vector();
        PrimPolygonalObject result = new PrimPolygonalObject(evalGP);

        return result;
    }

    // draws the object in the selected style; Euclidean panels only
    public static void drawSimpleSelectedPolyObject(PrimPolygonalObject po){
        if ( po.gp.isEucl() == false)
            return;
        EuclGraphics.auxDrawPolygonalObject(po, BasicGraphics.SELECTED);
    }

    /// instance and static data
    public Vector pieces;           //vector of PolyPiece objects
    public CurviLinear bdyCurve;

    public static PrimPolygonalObject classObject = new PrimPolygonalObject();
    public static String name = "polyobject";

}

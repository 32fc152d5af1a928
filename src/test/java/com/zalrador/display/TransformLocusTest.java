package com.zalrador.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zalrador.measure.PrimAngle;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parserMath.SimpleMath;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PolyPiece;
import com.zalrador.primitives.PrimAffineTransform;
import com.zalrador.primitives.PrimCircle2Points;
import com.zalrador.primitives.PrimCompoundTransform;
import com.zalrador.primitives.PrimLine;
import com.zalrador.primitives.PrimLocus;
import com.zalrador.primitives.PrimMidpoint;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.PrimPtOnObject;
import com.zalrador.primitives.PrimTransformVer10;
import com.zalrador.primitives.PrimTranslate;
import com.zalrador.transform.AffineTransform;
import com.zalrador.transform.CompoundTransform;
import com.zalrador.transform.Transform;
import com.zalrador.appDisplay.GeomFrame;
import com.zalrador.appDisplay.WindowManager;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.util.Vector;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * Through ConstructManager on the Euclidean panel of a new frame: marked transforms, custom, compound and version 1.0 transforms, and the locus of a point.
 */
public class TransformLocusTest {
	static final double EPS = 1e-6;
	GeomFrame gf;
	GeomPanel gp;

	@Before
	public void setUp() {
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		// transforms register with the frame's tool manager
		gf = new GeomFrame(new WindowManager(), GeomPanel.EUCLID);
		gp = gf.gp;
	}

	@After
	public void tearDown() {
		if (gf != null) gf.dispose();
	}

	PrimPoint point(double x, double y) {
		return new PrimPoint(gp, x, y);
	}

	void select(LabeledPrimitive... prims) {
		gp.clearSelectedPrimitives();
		for (LabeledPrimitive lp : prims) gp.addToSelectedPrimitives(lp);
	}

	PrimPoint onlySelectedPoint() {
		Vector sel = gp.getSelection();
		assertEquals(1, sel.size());
		PrimPoint p = (PrimPoint) sel.elementAt(0);
		p.update();
		return p;
	}

	static void assertAt(double x, double y, PrimPoint p) {
		assertEquals(x, p.getX(), EPS);
		assertEquals(y, p.getY(), EPS);
	}

	// rotate by a marked 90 degree angle (three points) about a marked centre; the copy
	// follows its original
	@Test
	public void rotateByMarkedAngleMakesCopyThatFollows() {
		PrimPoint c = point(0, 0);
		select(c);
		ConstructManager.setTransformCenter(gp);
		select(point(1, 0), point(0, 0), point(0, 1));
		ConstructManager.setTransformAngle(gp);
		PrimPoint p = point(2, 0);
		select(p);
		ConstructManager.doTransform(gp, 31);
		PrimPoint copy = onlySelectedPoint();
		assertTrue(copy != p);
		assertAt(0, 2, copy);
		p.setFromParams(3, 0);
		copy.update();
		assertAt(0, 3, copy);
	}

	// an angle measure of 90 degrees marked as the angle turns by 90 degrees
	@Test
	public void rotateByMarkedAngleMeasure() {
		select(point(0, 0));
		ConstructManager.setTransformCenter(gp);
		PrimAngle angle = new PrimAngle(gp, point(1, 0), point(0, 0), point(0, 1));
		angle.measureString();
		select(angle);
		ConstructManager.setTransformAngle(gp);
		select(point(2, 0));
		ConstructManager.doTransform(gp, 31);
		assertAt(0, 2, onlySelectedPoint());
	}

	// reflect in a marked line; with Base "transform the base" the original itself moves
	@Test
	public void reflectInMarkedLine() {
		PrimLine mirror = new PrimLine(gp, point(0, 0), point(1, 1));
		select(mirror);
		ConstructManager.setTransformMirror(gp);
		PrimPoint p = point(2, 0);
		select(p);
		ConstructManager.doTransform(gp, 33);
		assertAt(0, 2, onlySelectedPoint());

		gp.xformApplyLink_mode = GeomPanel.TRANSFORM_APPLY;
		select(p);
		ConstructManager.doTransform(gp, 33);
		assertAt(0, 2, p);
	}

	// in drag mode the button only chooses the kind; nothing is built
	@Test
	public void dragModeOnlyKeepsTheKind() {
		gp.setTransformApplyLinkType(GeomPanel.TRANSFORM_DRAG);
		PrimPoint p = point(2, 0);
		select(p);
		int before = gp.canvas.prim_vector.size();
		ConstructManager.doTransform(gp, 32);
		assertEquals(32, gp.transformType);
		assertEquals(before, gp.canvas.prim_vector.size());
	}

	// in drag mode the translate tool moves the selection with the mouse, step by step,
	// and one undo takes the whole drag back
	@Test
	public void dragTranslateFollowsTheMouseAndUndoesAtOnce() throws Exception {
		PrimPoint p = point(0, 0);
		select(p);
		gp.xformApplyLink_mode = GeomPanel.TRANSFORM_DRAG;
		gp.setToolMode(11);
		ConstructManager.doTransform(gp, 30);
		Point a = new Point(100, 100), b = new Point(150, 100), c = new Point(150, 50);
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			gp.mouseDownFromGeomCanvas(mouse(java.awt.event.MouseEvent.MOUSE_PRESSED, a));
			gp.mouseDragFromGeomCanvas(mouse(java.awt.event.MouseEvent.MOUSE_DRAGGED, b));
			gp.mouseDragFromGeomCanvas(mouse(java.awt.event.MouseEvent.MOUSE_DRAGGED, c));
			gp.mouseUpFromGeomCanvas(mouse(java.awt.event.MouseEvent.MOUSE_RELEASED, c));
		});
		com.zalrador.primitives.VirtPoint va = com.zalrador.primitives.VirtPoint.makeFromPanel(gp, a.x, a.y);
		com.zalrador.primitives.VirtPoint vc = com.zalrador.primitives.VirtPoint.makeFromPanel(gp, c.x, c.y);
		assertAt(vc.x - va.x, vc.y - va.y, p);
		gp.undo.undoOneLevel();
		assertAt(0, 0, p);
	}

	java.awt.event.MouseEvent mouse(int id, Point at) {
		return new java.awt.event.MouseEvent(gp.canvas, id, 0, java.awt.event.InputEvent.BUTTON1_DOWN_MASK,
			at.x, at.y, 1, false, java.awt.event.MouseEvent.BUTTON1);
	}

	// Custom > Rotation by 90 about a marked point maps (1,0) to (0,1)
	@Test
	public void customRotationBy90() {
		select(point(0, 0));
		ConstructManager.setTransformCenter(gp);
		ConstructManager.setRotateCustomValues(gp, Double.valueOf(90));
		select(point(1, 0));
		ConstructManager.doTransform(gp, 31);
		assertAt(0, 1, onlySelectedPoint());
	}

	// the copy of a segment joins the copies of its points, a selected end imaged once
	@Test
	public void rotatedCopyOfSegmentJoinsImagesOfItsPoints() {
		select(point(0, 0));
		ConstructManager.setTransformCenter(gp);
		ConstructManager.setRotateCustomValues(gp, Double.valueOf(90));
		PrimPoint a = point(1, 0);
		select(a, new com.zalrador.primitives.PrimSegment(gp, a, point(2, 0)));
		ConstructManager.doTransform(gp, 31);
		Vector sel = gp.getSelection();
		com.zalrador.primitives.PrimSegment image = (com.zalrador.primitives.PrimSegment) sel.elementAt(1);
		assertSame(sel.elementAt(0), image.p1);
		image.p2.update();
		assertAt(0, 2, image.p2);
	}

	// a compound transform applies its transforms in order (translate, then rotate)
	@Test
	public void compoundAppliesInOrder() throws Exception {
		Vector parts = new Vector();
		parts.addElement(new PrimAffineTransform(gp, new AffineTransform("shift", 1, 0, 0, 1, 1, 0)));
		parts.addElement(new PrimAffineTransform(gp, new AffineTransform("turn", 0, -1, 1, 0, 0, 0)));
		PrimCompoundTransform t = new PrimCompoundTransform(gp, new CompoundTransform("T", parts));
		gp.xformApplyLink_mode = GeomPanel.TRANSFORM_APPLY;
		PrimPoint p = point(1, 0);
		select(p);
		ConstructManager.doEditableTransform(gp, t);
		assertAt(0, 2, p);
		// applied twice more, as Iterated does without flattening
		for (int i = 0; i < 2; i++) ConstructManager.doEditableTransform(gp, t);
		assertAt(-1, -1, p);

		// Edit Transform: the compound dialog refuses the affine's name and reorders T by its name
		CompoundTransformDialog d = (CompoundTransformDialog) DialogManager.getDialog(103);
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			d.gp = gp;
			assertTrue(d.nameInUse("turn") && !d.nameCmpd("turn"));
			Vector reordered = new Vector();
			reordered.addElement(parts.elementAt(1));
			reordered.addElement(parts.elementAt(0));
			d.setcurrentTransformVectorAndSelectedVector(reordered);
			d.nameField.setText("T");
			d.actionPerformed(new java.awt.event.ActionEvent(d.okayButton, 0, ""));
		});
		ConstructManager.doEditableTransform(gp, t);
		assertAt(2, -1, p);
	}

	// Iterated with flattened points in Link mode makes one point set; one undo removes it
	@Test
	public void flatIteratedPointsUndoAtOnce() {
		Vector parts = new Vector();
		parts.addElement(new PrimAffineTransform(gp, new AffineTransform("shift", 1, 0, 0, 1, 1, 0)));
		PrimCompoundTransform t = new PrimCompoundTransform(gp, new CompoundTransform("T", parts));
		gp.xformApplyLink_mode = GeomPanel.TRANSFORM_LINK;
		select(point(0, 0));
		ConstructManager.doFlatCompoundTransform(gp, t, 3);
		Object pset = gp.canvas.prim_vector.lastElement();
		assertTrue(pset instanceof com.zalrador.primitives.PrimPointSet);
		gp.undo.undoOneLevel();
		assertTrue(!gp.canvas.prim_vector.contains(pset));
	}

	// the locus of the midpoint of A and a point driven along a circle is the circle
	// half the size about the midpoint of A and the centre; Edit Locus changes the samples
	@Test
	public void locusOfMidpointIsHalfCircle() {
		PrimCircle2Points circle = new PrimCircle2Points(gp, point(0, 0), point(2, 0));
		circle.update();
		PrimPtOnObject driver = new PrimPtOnObject(gp, circle, 0, 2);
		PrimMidpoint q = new PrimMidpoint(gp, driver, point(4, 0));
		select(driver, q);
		ConstructManager.doSpecialConstruction(gp, 72);
		PrimLocus locus = (PrimLocus) gp.getSelection().elementAt(0);
		int n = 0;
		for (int i = 0; i < locus.pieces.size(); i++) {
			PolyPiece piece = (PolyPiece) locus.pieces.elementAt(i);
			for (int k = 0; k < piece.numPtsInPiece; k++, n++)
				assertEquals(1.0, Math.hypot(piece.xVals[k] - 2, piece.yVals[k]), EPS);
		}
		assertEquals(PrimLocus.DEFAULT_NUM_SAMPLES + 1, n);
		// the driver is put back
		assertAt(0, 2, driver);
		q.update();
		assertAt(2, 1, q);

		LocusEditDialog d = new LocusEditDialog(null);
		d.gp = gp;
		d.locus = locus;
		d.samplesField.setText("10");
		d.performOkay();
		assertEquals(10, locus.numSamples);
		assertEquals(11, ((PolyPiece) locus.pieces.elementAt(0)).numPtsInPiece);
	}

	// a point on a segment runs from one end to the other
	@Test
	public void locusAlongSegment() {
		com.zalrador.primitives.PrimSegment seg = new com.zalrador.primitives.PrimSegment(gp, point(-2, 0), point(2, 0));
		PrimPtOnObject driver = new PrimPtOnObject(gp, seg, 0, 0);
		PrimMidpoint q = new PrimMidpoint(gp, driver, point(0, 2));
		PrimLocus locus = new PrimLocus(gp, driver, q, 4);
		PolyPiece piece = (PolyPiece) locus.pieces.elementAt(0);
		assertEquals(5, piece.numPtsInPiece);
		assertEquals(-1.0, piece.xVals[0], EPS);
		assertEquals(1.0, piece.xVals[4], EPS);
		assertEquals(1.0, piece.yVals[2], EPS);
	}

	// version 1.0 files: rotate(centre, angle, [objects]) copies the objects, labelled afterwards
	@Test
	public void version10RotateCopiesListedObjects() throws Exception {
		PrimPoint c = point(0, 0), p = point(2, 0);
		ASTListNode list = new ASTListNode(MathParserTreeConstants.JJTLISTNODE);
		list.jjtAddChild(p, 0);
		Vector args = new Vector();
		args.addElement(c);
		args.addElement(SimpleMath.makeReal(90.0));
		args.addElement(list);
		ASTExprSeqNode seq = ASTExprSeqNode.makeFromVector(args);
		seq.setNodeVisitData(gp);
		gp.notebook.isVersion10 = true;
		PrimTransformVer10 t = (PrimTransformVer10) PrimTransformVer10.evaluate(PrimTransformVer10.ROTATE, seq);
		assertTrue(gp.notebook.isVersion10);
		assertEquals(1, t.transformedPrims.size());
		PrimPoint copy = (PrimPoint) t.transformedPrims.elementAt(0);
		copy.update();
		assertAt(0, 2, copy);
		Vector labels = new Vector();
		labels.addElement("P'");
		t.setTransformedPrimLabels(labels);
		assertEquals("P'", copy.getLabelString());
	}
}

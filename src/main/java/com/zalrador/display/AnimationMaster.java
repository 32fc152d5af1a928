package com.zalrador.display;

import com.zalrador.measure.PrimInputMeasure;
import com.zalrador.measure.PrimSlider;
import com.zalrador.primitives.AnimPrimData;
import com.zalrador.primitives.AnimateButton;
import com.zalrador.primitives.LabeledPrimitive;
import com.zalrador.primitives.PrimCircle;
import com.zalrador.primitives.PrimGenericLinear;
import com.zalrador.primitives.PrimPolygonalObject;
import com.zalrador.primitives.PrimPtOnObject;
import com.zalrador.primitives.Vector3D;
import com.zalrador.transform.Complex;
import com.zalrador.transform.EllipRotate;
import com.zalrador.transform.Transform;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;
import javax.swing.Timer;

/**
 * Runs the animations of a panel: one step every TICK milliseconds for each active entry of
 * animatingPrims (an AnimPrimData per animated object), then every object is updated and the
 * canvas redrawn. gpPrims are the objects the next start animates (the selection, or the objects
 * of an animate button).
 */
public class AnimationMaster {
	public static final double MAX_SPEED = 50.0;
	public static final double MIN_SPEED = 0.01;
	public static final double SPEED_MULT = 1.25;
	// timer interval in ms; PrimSlider and PrimInputMeasure count on 1/50 s
	public static final int TICK = 20;

	public GeomPanel gp;
	// the animation dialog that controls this panel's animations
	public AnimationDialog ad = null;
	// the objects being animated and the buttons that animate them
	public Vector animatingPrims = new Vector();
	public Vector buttons = new Vector();
	// the objects the next start animates
	public Vector gpPrims = new Vector();
	public boolean paused = false;
	public Timer timer;
	public PrimUpdateManager updateManager = new PrimUpdateManager(this);

	public AnimationMaster(GeomPanel gp) {
		this.gp = gp;
	}

	/** Stops every animation, releases the animate buttons and empties the list. */
	public void clearAllAnimators() {
		Vector btns = (Vector) buttons.clone();
		for (int i = 0; i < btns.size(); i++) {
			AnimateButton b = (AnimateButton) btns.elementAt(i);
			b.first = true;
			b.setPushed(false);
		}
		buttons.removeAllElements();
		for (int i = 0; i < animatingPrims.size(); i++) {
			AnimPrimData data = (AnimPrimData) animatingPrims.elementAt(i);
			data.setActive(false);
			data.lp.endAnimation();
		}
		animatingPrims.removeAllElements();
		stopTimer();
		if (gp != null) gp.getEvaluator().showErrors = true;
		refreshDialog();
		if (gp != null) gp.updateCanvasAndRecorder();
	}

	public void deRegisterButton(AnimateButton a0) {
		buttons.removeElement(a0);
	}

	public void decreaseSpeedForGPselected() {
		for (int i = 0; i < gpPrims.size(); i++) {
			AnimPrimData data = getPrimDataFor((LabeledPrimitive) gpPrims.elementAt(i));
			if (data == null) continue;
			data.resetIncDecState();
			data.decreaseSpeed();
		}
		refreshDialog();
	}

	public void freeComponents() {
		stopTimer();
		animatingPrims.removeAllElements();
		buttons.removeAllElements();
		ad = null;
		gp = null;
	}

	public AnimPrimData getPrimDataFor(LabeledPrimitive a0) {
		for (int i = 0; i < animatingPrims.size(); i++) {
			AnimPrimData data = (AnimPrimData) animatingPrims.elementAt(i);
			if (data.lp == a0) return data;
		}
		return null;
	}

	public void increaseSpeedForGPselected() {
		for (int i = 0; i < gpPrims.size(); i++) {
			AnimPrimData data = getPrimDataFor((LabeledPrimitive) gpPrims.elementAt(i));
			if (data == null) continue;
			data.resetIncDecState();
			data.increaseSpeed();
		}
		refreshDialog();
	}

	/** While the mouse is down on the canvas the animation waits. */
	public void pauseAnimation() {
		paused = true;
		if (timer != null) timer.stop();
	}

	public void registerButton(AnimateButton a0) {
		if (!buttons.contains(a0)) buttons.addElement(a0);
	}

	public void removePrim(LabeledPrimitive a0) {
		AnimPrimData data = getPrimDataFor(a0);
		if (data != null) {
			data.setActive(false);
			a0.endAnimation();
			animatingPrims.removeElement(data);
		}
		gpPrims.removeElement(a0);
		if (!hasActive()) {
			stopTimer();
			if (gp != null) gp.getEvaluator().showErrors = true;
		}
		refreshDialog();
	}

	public void resumeAnimation() {
		paused = false;
		if (hasActive()) startTimer();
	}

	public void setAd() {
		ad = (AnimationDialog) DialogManager.getDialog(142);
	}

	public void setAnimatingPrim(LabeledPrimitive a0) {
		gpPrims = new Vector();
		if (canAnimate(a0)) gpPrims.addElement(a0);
	}

	/** The animatable objects of the selection become the ones the next start animates. */
	public void setAnimatingPrimsFromGP() {
		if (gp == null) return;
		gpPrims = animatablePrims(gp.getSelection());
		if (ad != null && ad.isShowing() && ad.animMaster == this) ad.selectFromMaster();
	}

	/** As above for the given objects; each gets an entry (not yet running) for its speed. */
	public void setAnimatingPrimsFromVector(Vector a0) {
		gpPrims = animatablePrims(a0);
		for (int i = 0; i < gpPrims.size(); i++) {
			LabeledPrimitive lp = (LabeledPrimitive) gpPrims.elementAt(i);
			if (getPrimDataFor(lp) == null)
				animatingPrims.addElement(new AnimPrimData(initialSpeedFor(lp), 0, false, lp));
		}
	}

	/**
	 * Starts gpPrims, with the direction chosen in the dialog for new entries. Returns the
	 * entries started.
	 */
	public Object startAnimatingFromGP() {
		Vector started = new Vector();
		int dir = (ad != null) ? ad.getInitialDirection() : 0;
		for (int i = 0; i < gpPrims.size(); i++) {
			LabeledPrimitive lp = (LabeledPrimitive) gpPrims.elementAt(i);
			if (lp.isRemoved()) continue;
			AnimPrimData data = getPrimDataFor(lp);
			if (data == null) {
				data = new AnimPrimData(initialSpeedFor(lp), dir, true, lp);
				animatingPrims.addElement(data);
			}
			data.setActive(true);
			if (!data.isRangeInitialized()) data.setRange();
			data.storeAnimState();
			lp.startAnimation();
			started.addElement(data);
		}
		if (started.size() > 0) {
			if (gp != null) gp.getEvaluator().showErrors = false;
			if (!paused) startTimer();
		}
		refreshDialog();
		return started;
	}

	/** Stops a0; a1 also takes it off the list. */
	public void stopAnimating(LabeledPrimitive a0, boolean a1) {
		AnimPrimData data = getPrimDataFor(a0);
		if (data != null) {
			data.setActive(false);
			if (a1) animatingPrims.removeElement(data);
		}
		a0.endAnimation();
		if (!hasActive()) {
			stopTimer();
			if (gp != null) gp.getEvaluator().showErrors = true;
		}
		refreshDialog();
		if (gp != null) gp.updateCanvasAndRecorder();
	}

	/** One animation step: moves each active object, then brings every object up to date. */
	public void updateAllPrims() {
		if (gp == null) return;
		Vector datas = (Vector) animatingPrims.clone();
		for (int i = 0; i < datas.size(); i++) {
			AnimPrimData data = (AnimPrimData) datas.elementAt(i);
			if (data.isActive() && !data.lp.isRemoved()) stepPrim(data.lp, data);
		}
		Vector prims = (Vector) gp.canvas.prim_vector.clone();
		for (int i = 0; i < prims.size(); i++) {
			LabeledPrimitive lp = (LabeledPrimitive) prims.elementAt(i);
			if (lp.isRemoved()) continue;
			lp.update();
			if (lp instanceof PrimPtOnObject && lp.isAnimating()) keepOnCurve((PrimPtOnObject) lp);
		}
		for (int i = 0; i < datas.size(); i++)
			((AnimPrimData) datas.elementAt(i)).resetIncDecState();
	}

	/* ====== animation steps ====== */

	/**
	 * Points on circles, arcs, polygonal objects and lines, input measures and sliders move by
	 * themselves; other objects move through the objects they are built on.
	 */
	public static boolean canAnimate(LabeledPrimitive lp) {
		return canAnimate(lp, new Vector());
	}

	static boolean canAnimate(LabeledPrimitive lp, Vector seen) {
		if (lp == null || seen.contains(lp)) return false;
		seen.addElement(lp);
		if (animatesItself(lp)) return true;
		Vector parents = lp.getAnimParents();
		for (int i = 0; i < parents.size(); i++)
			if (canAnimate((LabeledPrimitive) parents.elementAt(i), seen)) return true;
		return false;
	}

	static boolean animatesItself(LabeledPrimitive lp) {
		if (lp instanceof PrimInputMeasure || lp instanceof PrimSlider) return true;
		if (!(lp instanceof PrimPtOnObject)) return false;
		LabeledPrimitive obj = ((PrimPtOnObject) lp).obj;
		return obj instanceof PrimCircle || obj instanceof PrimPolygonalObject
			|| obj instanceof PrimGenericLinear;
	}

	public static Vector animatablePrims(Vector v) {
		Vector result = new Vector();
		for (int i = 0; i < v.size(); i++) {
			Object o = v.elementAt(i);
			if (o instanceof LabeledPrimitive && canAnimate((LabeledPrimitive) o) && !result.contains(o))
				result.addElement(o);
		}
		return result;
	}

	static double initialSpeedFor(LabeledPrimitive lp) {
		if (lp instanceof PrimInputMeasure) return ((PrimInputMeasure) lp).getSpeed();
		if (lp instanceof PrimSlider) return ((PrimSlider) lp).getSpeed();
		return 1.0;
	}

	void stepPrim(LabeledPrimitive lp, AnimPrimData data) {
		stepPrim(lp, data, new Vector());
	}

	void stepPrim(LabeledPrimitive lp, AnimPrimData data, Vector seen) {
		if (seen.contains(lp)) return;
		seen.addElement(lp);
		if (lp instanceof PrimInputMeasure) {
			((PrimInputMeasure) lp).updateAnimation(data);
		} else if (lp instanceof PrimSlider) {
			((PrimSlider) lp).updateAnimation(data);
		} else if (animatesItself(lp)) {
			stepPtOnObject((PrimPtOnObject) lp, data);
		} else {
			Vector parents = lp.getAnimParents();
			for (int i = 0; i < parents.size(); i++)
				stepPrim((LabeledPrimitive) parents.elementAt(i), data, seen);
		}
	}

	/**
	 * Moves the point one step along its object. At the end of a segment, arc or open path, and
	 * at the edge of the view for lines and rays, it turns round.
	 */
	void stepPtOnObject(PrimPtOnObject pt, AnimPrimData data) {
		LabeledPrimitive obj = pt.obj;
		obj.update();
		if (obj instanceof PrimGenericLinear) {
			stepOnLinear(pt, (PrimGenericLinear) obj, data);
			return;
		}
		Transform tr;
		if (obj instanceof PrimCircle)
			tr = ((PrimCircle) obj).getAnimationTransform(data, pt);
		else
			tr = ((PrimPolygonalObject) obj).getAnimationTransform(data, pt);
		tr.apply(pt);
		double[] moved = position(pt);
		// put the point back onto the curve exactly, which also records its place there
		pt.endAnimation();
		if (obj instanceof PrimCircle)
			((PrimCircle) obj).updatePtOnSelf(pt);
		else
			((PrimPolygonalObject) obj).updatePtOnSelf(pt);
		pt.startAnimation();
		if (distance(moved, position(pt)) > 1e-6 * scale()) data.switchDirection();
	}

	void stepOnLinear(PrimPtOnObject pt, PrimGenericLinear l, AnimPrimData data) {
		double sign = data.isMovingForward() ? 1.0 : -1.0;
		double step = sign * data.getSpeed() * pt.getLinearLengthDelta();
		if (gp.isEllip()) {
			Vector3D n = l.p1.spherePoint().cross(l.p2.spherePoint());
			if (n.norm() < 1e-12) return;
			new EllipRotate(n.normalize(), step).apply(pt);
			double[] moved = position(pt);
			pt.update();
			if (distance(moved, position(pt)) > 1e-6) data.switchDirection();
			return;
		}
		double len;
		if (gp.isHyper()) {
			double[] k1 = klein(l.p1.complex());
			double[] k2 = klein(l.p2.complex());
			len = Math.hypot(k2[0] - k1[0], k2[1] - k1[1]);
		} else {
			len = Complex.abs(l.p2.complex().subtract(l.p1.complex()));
		}
		if (len < 1e-12) return;
		double before = distanceFromView(pt);
		double want = pt.linParam + step / len;
		pt.linParam = want;
		pt.update();
		boolean turn = Math.abs(pt.linParam - want) > 1e-12;
		if (gp.isEucl() && distanceFromView(pt) > 0.0 && distanceFromView(pt) > before)
			turn = true;
		if (turn) data.switchDirection();
	}

	/** How far a point lies outside the view (0 inside). */
	double distanceFromView(PrimPtOnObject pt) {
		double dx = Math.max(0.0, Math.max(gp.xmin - pt.getX(), pt.getX() - gp.xmax));
		double dy = Math.max(0.0, Math.max(gp.ymin - pt.getY(), pt.getY() - gp.ymax));
		return Math.hypot(dx, dy);
	}

	static double[] klein(Complex z) {
		double r2 = z.real() * z.real() + z.imag() * z.imag();
		return new double[] { 2.0 * z.real() / (1.0 + r2), 2.0 * z.imag() / (1.0 + r2) };
	}

	/** A moving point stays at its place on its curve when the curve itself moves. */
	void keepOnCurve(PrimPtOnObject pt) {
		if (pt.obj instanceof PrimCircle)
			((PrimCircle) pt.obj).updatePtToAnimatingBdy(pt);
		else if (pt.obj instanceof PrimPolygonalObject)
			((PrimPolygonalObject) pt.obj).updatePtToAnimatingBdy(pt);
	}

	double[] position(PrimPtOnObject pt) {
		if (gp.isEllip()) {
			Vector3D v = pt.spherePoint();
			return new double[] { v.getX(), v.getY(), v.getZ() };
		}
		Complex z = pt.complex();
		return new double[] { z.real(), z.imag(), 0.0 };
	}

	static double distance(double[] a, double[] b) {
		return Math.sqrt((a[0] - b[0]) * (a[0] - b[0]) + (a[1] - b[1]) * (a[1] - b[1])
			+ (a[2] - b[2]) * (a[2] - b[2]));
	}

	double scale() {
		return gp.isEllip() ? 1.0 : (gp.xmax - gp.xmin);
	}

	/* ====== timer and dialog ====== */

	public boolean hasActive() {
		for (int i = 0; i < animatingPrims.size(); i++)
			if (((AnimPrimData) animatingPrims.elementAt(i)).isActive()) return true;
		return false;
	}

	void startTimer() {
		if (timer == null) {
			timer = new Timer(TICK, new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (gp == null || paused) return;
					updateManager.update();
					gp.updateCanvasAndRecorder();
				}
			});
		}
		if (!timer.isRunning()) timer.start();
	}

	void stopTimer() {
		if (timer != null) timer.stop();
	}

	void refreshDialog() {
		if (ad != null && ad.animMaster == this) {
			ad.resetList();
			ad.selectFromMaster();
		}
	}
}

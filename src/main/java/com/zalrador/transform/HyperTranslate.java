package com.zalrador.transform;

import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.Vector3D;
import com.zalrador.primitives.VirtPoint;

/**
 * The hyperbolic translation along the line through z1 and z2 that carries z1 to z2 (Poincare disk
 * coordinates). z1 is moved to the origin, the origin is moved along a diameter to the image of
 * z2, and the first move is undone. With two points set, update() reads their current places.
 */
public class HyperTranslate extends Transform {

  public PrimPoint p1, p2;
  public double x1, y1, x2, y2;        //internal update
  public boolean report = true;

  public HyperTranslate(Complex z1, Complex z2) {
    x1 = z1.real(); y1 = z1.imag();
    x2 = z2.real(); y2 = z2.imag();
  }
  public HyperTranslate(PrimPoint p1, PrimPoint p2) {
    this.p1 = p1;
    this.p2 = p2;
  }

  public void apply(PrimPoint p) {
    HyperTranslateToOrigin.applyInDisk(this, p);
  }
  public void apply(VirtPoint vp) {
    HyperTranslateToOrigin.applyInDisk(this, vp);
  }
  public void apply(HyperComplex hc) {
    apply((Complex) hc);
  }
  public void apply(Complex w) {
    update();
    Complex w2 = new Complex(x2, y2);
    HyperTranslateToOrigin.moveToOrigin(x1, y1, w2);
    HyperTranslateToOrigin.moveToOrigin(x1, y1, w);
    HyperTranslateToOrigin.moveToOrigin(-w2.real(), -w2.imag(), w);
    HyperTranslateToOrigin.moveToOrigin(-x1, -y1, w);
  }
  public void apply(Vector3D v) {
  }

  public void update() {
    if (p1 != null) {
      HyperComplex z1 = p1.hyperComplex();
      HyperComplex z2 = p2.hyperComplex();
      x1 = z1.real(); y1 = z1.imag();
      x2 = z2.real(); y2 = z2.imag();
    }
  }

  /**
   * The linked form stays linked, with its two points swapped.
   */
  public Transform invertSelf() {
    if (p1 != null) {
      HyperTranslate t = new HyperTranslate(p2, p1);
      t.report = report;
      return t;
    }
    HyperTranslate t = new HyperTranslate(new HyperComplex(x2, y2), new HyperComplex(x1, y1));
    t.report = report;
    return t;
  }
  public boolean matches(Transform transf) {
    if (!(transf instanceof HyperTranslate)) return false;
    HyperTranslate t = (HyperTranslate) transf;
    if (p1 != null) {
      return p1 == t.p1 && p2 == t.p2;
    } else {
      return (t.p1 == null &&
              Math.abs(x1-t.x1) < 1e-07 && Math.abs(y1-t.y1) < 1e-07 &&
              Math.abs(x2-t.x2) < 1e-07 && Math.abs(y2-t.y2) < 1e-07);
    }
  }
  public boolean isOrientationReversing() {
    return false;
  }
  /**
   * The result applies t first, then this one.
   */
  public Transform compose(Transform t) {
    return CompoundTransform.composeOf(t, this);
  }
}

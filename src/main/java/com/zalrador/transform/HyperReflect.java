package com.zalrador.transform;

import com.zalrador.primitives.PrimGenericLinear;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.Vector3D;
import com.zalrador.primitives.VirtPoint;

/**
 * Hyperbolic reflection in the line through the mirror's two defining points (Poincare disk). The
 * first point is moved to the origin, so the line becomes a diameter; points are mirrored in that
 * diameter and moved back. update() reads the mirror's current points.
 */
public class HyperReflect extends Transform {

  public PrimGenericLinear mirror;
  public double x1, y1, x2, y2;        //internal update

  public HyperReflect(PrimGenericLinear mirror) {
    this.mirror = mirror;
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
    double phi = Math.atan2(w2.imag(), w2.real());
    HyperTranslateToOrigin.moveToOrigin(x1, y1, w);
    // mirror in the diameter at angle phi: w -> e^(2i phi) conj(w)
    double c = Math.cos(2*phi), s = Math.sin(2*phi);
    double x = w.real(), y = w.imag();
    w.set(c*x + s*y, s*x - c*y);
    HyperTranslateToOrigin.moveToOrigin(-x1, -y1, w);
  }
  public void apply(Vector3D v) {
  }

  public void update() {
    HyperComplex z1 = mirror.p1.hyperComplex();
    HyperComplex z2 = mirror.p2.hyperComplex();
    x1 = z1.real(); y1 = z1.imag();
    x2 = z2.real(); y2 = z2.imag();
  }

  /**
   * A reflection is its own inverse.
   */
  public Transform invertSelf() {
    return new HyperReflect(mirror);
  }
  public boolean matches(Transform transf) {
    if (!(transf instanceof HyperReflect)) return false;
    return mirror == ((HyperReflect) transf).mirror;
  }
  public boolean isOrientationReversing() {
    return true;
  }
  /**
   * The result applies t first, then this one.
   */
  public Transform compose(Transform t) {
    return CompoundTransform.composeOf(t, this);
  }
}

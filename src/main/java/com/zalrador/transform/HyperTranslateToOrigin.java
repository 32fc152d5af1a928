package com.zalrador.transform;

import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.Vector3D;
import com.zalrador.primitives.VirtPoint;

/**
 * The hyperbolic translation along the diameter through z0 that carries z0 to the origin of the
 * Poincare disk: w -> (w - z0)/(1 - conj(z0) w). Its inverse is the same map for -z0, so
 * invertSelf keeps this type. Points in the other hyperbolic transforms are moved with the static
 * helpers below.
 */
public class HyperTranslateToOrigin extends Transform {

  private double x0, y0;

  public HyperTranslateToOrigin(HyperComplex z0) {
    x0 = z0.real();
    y0 = z0.imag();
  }

  /**
   * Writes (w - z0)/(1 - conj(z0) w) into w; e.g. z0 = 0.5 sends 0.5 to 0 and 0 to -0.5.
   */
  static void moveToOrigin(double x0, double y0, Complex w) {
    double x = w.real(), y = w.imag();
    double nx = x - x0, ny = y - y0;
    // 1 - conj(z0) w = (1 - x0 x - y0 y) - i (x0 y - y0 x)
    double dx = 1 - (x0*x + y0*y), dy = -(x0*y - y0*x);
    double d = dx*dx + dy*dy;
    w.set((nx*dx + ny*dy)/d, (ny*dx - nx*dy)/d);
  }

  /**
   * Turns w about the origin by theta radians, from +x toward +y.
   */
  static void rotateAboutOrigin(double theta, Complex w) {
    double x = w.real(), y = w.imag();
    double c = Math.cos(theta), s = Math.sin(theta);
    w.set(c*x - s*y, s*x + c*y);
  }

  /**
   * Hyperbolic distance between two disk points, 2 artanh |(b - a)/(1 - conj(a) b)|.
   */
  static double distance(Complex a, Complex b) {
    HyperComplex w = new HyperComplex(b.real(), b.imag());
    moveToOrigin(a.real(), a.imag(), w);
    return w.getS();
  }

  /**
   * Applies t to the disk point of p and moves p there.
   */
  static void applyInDisk(Transform t, PrimPoint p) {
    HyperComplex hc = p.hyperComplex();
    t.apply(hc);
    p.setFromComplex(hc);
  }

  /**
   * Applies t to the disk point (vp.x, vp.y).
   */
  static void applyInDisk(Transform t, VirtPoint vp) {
    Complex w = new Complex(vp.x, vp.y);
    t.apply(w);
    vp.x = w.real();
    vp.y = w.imag();
  }

  public void apply(PrimPoint p) {
    applyInDisk(this, p);
  }
  public void apply(VirtPoint vp) {
    applyInDisk(this, vp);
  }
  public void apply(HyperComplex hc) {
    moveToOrigin(x0, y0, hc);
  }
  public void apply(Complex c) {
    moveToOrigin(x0, y0, c);
  }
  public void apply(Vector3D v) {
  }

  public void update() {
  }

  public Transform invertSelf() {
    return new HyperTranslateToOrigin(new HyperComplex(-x0, -y0));
  }
  public boolean matches(Transform transf) {
    if (!(transf instanceof HyperTranslateToOrigin)) return false;
    HyperTranslateToOrigin t = (HyperTranslateToOrigin) transf;
    return Math.abs(x0-t.x0) < 1e-07 && Math.abs(y0-t.y0) < 1e-07;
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

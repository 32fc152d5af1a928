package com.zalrador.transform;

import com.zalrador.primitives.PrimGenericLinear;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.Vector3D;
import com.zalrador.primitives.VirtPoint;

/**
 * Reflects points in the line through the mirror's two defining points; update() reads their
 * current places. For example, the line through (0,0) and (1,1) maps (1,0) to (0,1).
 */
public class Reflect extends Transform {

  public PrimGenericLinear mirror;
  public double x1, y1, x2, y2;        //internal update

  public Reflect(PrimGenericLinear mirror) {
    this.mirror = mirror;
  }

  public void apply(PrimPoint p) {
    VirtPoint vp = p.virtVal();
    apply(vp);
    p.setFromParams(vp.x,vp.y);
  }
  /**
   * The foot of the perpendicular from the point is found on the line, and the point is sent as
   * far past it.
   */
  public void apply(VirtPoint vp) {
    update();
    double dx = x2 - x1, dy = y2 - y1;
    double t = ((vp.x - x1)*dx + (vp.y - y1)*dy)/(dx*dx + dy*dy);
    double fx = x1 + t*dx, fy = y1 + t*dy;
    vp.x = 2*fx - vp.x;
    vp.y = 2*fy - vp.y;
  }

  /**
   * One scratch point shared by every Reflect; each call overwrites it.
   */
  private static VirtPoint vhelper = new VirtPoint(0,0);
  public void apply(Complex c) {
    vhelper.x = c.real();
    vhelper.y = c.imag();
    apply(vhelper);
    c.set(vhelper.x,vhelper.y);
  }
  public void apply(HyperComplex hc) {
    vhelper.x = hc.real();
    vhelper.y = hc.imag();
    apply(vhelper);
    hc.set(vhelper.x,vhelper.y);
  }
  public void apply(Vector3D sp) {
  }

  public void update() {
    x1 = mirror.p1.getX();
    y1 = mirror.p1.getY();
    x2 = mirror.p2.getX();
    y2 = mirror.p2.getY();
  }

  /**
   * A reflection is its own inverse.
   */
  public Transform invertSelf() {
    return new Reflect(mirror);
  }
  public boolean matches(Transform transf) {
    if (!(transf instanceof Reflect)) return false;
    return mirror == ((Reflect) transf).mirror;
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

package com.zalrador.transform;

import com.zalrador.primitives.PrimGenericLinear;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.Vector3D;
import com.zalrador.primitives.VirtPoint;

/**
 * Elliptic reflection in the line through the mirror's two defining points: the sphere is mirrored
 * in the plane of that great circle, v -> v - 2 (v.n) n with n the unit normal of the plane. Plane
 * points are carried to the sphere and back. update() reads the mirror's current points.
 */
public class EllipReflect extends Transform {

  public PrimGenericLinear mirror;
  public Vector3D normal;               //internal update

  public EllipReflect(PrimGenericLinear mirror) {
    this.mirror = mirror;
  }

  public void apply(PrimPoint p) {
    EllipRotate.applyOnSphere(this, p);
  }
  public void apply(VirtPoint vp) {
    EllipRotate.applyOnSphere(this, vp);
  }
  public void apply(HyperComplex hc) {
    EllipRotate.applyOnSphere(this, hc);
  }
  public void apply(Complex c) {
    EllipRotate.applyOnSphere(this, c);
  }
  public void apply(Vector3D v) {
    update();
    double n = normal.norm();
    double nx = normal.getX()/n, ny = normal.getY()/n, nz = normal.getZ()/n;
    double d = v.getX()*nx + v.getY()*ny + v.getZ()*nz;
    v.set(new Vector3D(v.getX() - 2*d*nx, v.getY() - 2*d*ny, v.getZ() - 2*d*nz));
  }

  public void update() {
    normal = mirror.p1.spherePoint().cross(mirror.p2.spherePoint());
  }

  /**
   * A reflection is its own inverse.
   */
  public Transform invertSelf() {
    return new EllipReflect(mirror);
  }
  public boolean matches(Transform transf) {
    if (!(transf instanceof EllipReflect)) return false;
    return mirror == ((EllipReflect) transf).mirror;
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

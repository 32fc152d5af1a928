package com.zalrador.transform;

import com.zalrador.measure.PrimMeasure;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.PrimSegment;
import com.zalrador.primitives.Vector3D;
import com.zalrador.primitives.VirtPoint;

/**
 * Scales points about a center by a ratio: the length of segA over that of segB, a measure's
 * value, or a fixed scale. update() reads the center and the ratio's sources. For example, center
 * (1,0) with ratio 2 maps (2,1) to (3,2).
 */
public class Dilate extends Transform {

  public PrimPoint center;
  public PrimSegment segA, segB;
  public PrimMeasure measureRatio;
  public double scale;
  public double centerX, centerY, ratio;     //internal update
  public boolean invertMeasure = false;

  public Dilate(PrimPoint center, PrimSegment segA, PrimSegment segB) {
    this.center = center;
    this.segA = segA;
    this.segB = segB;
  }
  public Dilate(PrimPoint center, PrimMeasure m) {
    this.center = center;
    this.measureRatio = m;
  }
  public Dilate(PrimPoint center, double scale) {
    this.center = center;
    this.scale = scale;
    ratio = scale;
  }

  public void apply(PrimPoint p) {
    VirtPoint vp = p.virtVal();
    apply(vp);
    p.setFromParams(vp.x,vp.y);
  }
  public void apply(VirtPoint vp) {
    update();
    vp.x = centerX + ratio*(vp.x - centerX);
    vp.y = centerY + ratio*(vp.y - centerY);
  }

  /**
   * One scratch point shared by every Dilate; each call overwrites it.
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
    centerX = center.getX();
    centerY = center.getY();
    if (segA != null) {
      ratio = Math.hypot(segA.p2.getX()-segA.p1.getX(), segA.p2.getY()-segA.p1.getY()) /
              Math.hypot(segB.p2.getX()-segB.p1.getX(), segB.p2.getY()-segB.p1.getY());
    } else if (measureRatio != null) {
      if (invertMeasure) ratio = 1/measureRatio.workingValue();
      else ratio = measureRatio.workingValue();
    } else {
      ratio = scale;
    }
  }

  /**
   * The segment form swaps its segments and the measure form flips invertMeasure, so both stay
   * linked; the fixed form uses 1/scale.
   */
  public Transform invertSelf() {
    if (segA != null) {
      return new Dilate(center, segB, segA);
    } else if (measureRatio != null) {
      Dilate inv = new Dilate(center, measureRatio);
      inv.invertMeasure = !invertMeasure;
      return inv;
    } else {
      return new Dilate(center, 1/scale);
    }
  }
  public boolean matches(Transform transf) {
    if (!(transf instanceof Dilate)) return false;
    Dilate d = (Dilate) transf;
    if (center != d.center) return false;
    if (segA != null) {
      return segA == d.segA && segB == d.segB;
    } else if (measureRatio != null) {
      return measureRatio == d.measureRatio && invertMeasure == d.invertMeasure;
    } else {
      return d.segA == null && d.measureRatio == null && Math.abs(scale-d.scale) < 1e-07;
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

package com.zalrador.transform;

import com.zalrador.measure.PrimMeasure;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.PrimSegment;
import com.zalrador.primitives.Vector3D;
import com.zalrador.primitives.VirtPoint;

/**
 * Hyperbolic dilation about a center: a point at hyperbolic distance d from the center moves along
 * the same ray to distance ratio*d (a negative ratio goes the other way). The ratio is the
 * hyperbolic length of segA over that of segB, a measure's value, or a fixed scale. update() reads
 * the center and the ratio's sources.
 */
public class HyperDilate extends Transform {

  public PrimPoint center;
  public PrimSegment segA, segB;
  public PrimMeasure measureRatio;
  public double scale;
  public double centerX, centerY, ratio;     //internal update
  public boolean invertMeasure = false;

  public HyperDilate(PrimPoint center, PrimSegment segA, PrimSegment segB) {
    this.center = center;
    this.segA = segA;
    this.segB = segB;
  }
  public HyperDilate(PrimPoint center, PrimMeasure m) {
    this.center = center;
    this.measureRatio = m;
  }
  public HyperDilate(PrimPoint center, double scale) {
    this.center = center;
    this.scale = scale;
    ratio = scale;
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
    HyperTranslateToOrigin.moveToOrigin(centerX, centerY, w);
    double r = Complex.abs(w);
    // The center itself stays put.
    if (r > 0) {
      double d = Math.log((1+r)/(1-r));
      double nr = Math.tanh(ratio*d/2);
      w.set(w.real()*nr/r, w.imag()*nr/r);
    }
    HyperTranslateToOrigin.moveToOrigin(-centerX, -centerY, w);
  }
  public void apply(Vector3D v) {
  }

  public void update() {
    HyperComplex zc = center.hyperComplex();
    centerX = zc.real();
    centerY = zc.imag();
    if (segA != null) {
      ratio = HyperTranslateToOrigin.distance(segA.p1.hyperComplex(), segA.p2.hyperComplex()) /
              HyperTranslateToOrigin.distance(segB.p1.hyperComplex(), segB.p2.hyperComplex());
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
      return new HyperDilate(center, segB, segA);
    } else if (measureRatio != null) {
      HyperDilate inv = new HyperDilate(center, measureRatio);
      inv.invertMeasure = !invertMeasure;
      return inv;
    } else {
      return new HyperDilate(center, 1/scale);
    }
  }
  public boolean matches(Transform transf) {
    if (!(transf instanceof HyperDilate)) return false;
    HyperDilate d = (HyperDilate) transf;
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

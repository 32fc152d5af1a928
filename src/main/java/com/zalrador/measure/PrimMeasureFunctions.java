/*
 * Registers the measurement functions with the kernel: getvalue and its alias measurevalue, then
 * one GeomFunction wrapper per measure primitive, each named by that primitive's static name. The
 * kernel is only stored by the constructor and only used by init, so nothing is registered until
 * init is called. Each wrapper copies its function data onto the argument sequence and then calls
 * the primitive's static evaluate, which reads that data back to find its panel, as
 * PrimPerimeter.evaluate does through getGPfromNodeData. The Cases argument of a wrapper is never
 * passed on.
 */
package com.zalrador.measure;

import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.Kernel;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserGeom.GeomFunction;

/**
 *  Registers the built-in functions of the measurement primitives with the kernel, in the
 *  way PrimFunctions registers the other primitives.
 */
public class PrimMeasureFunctions {
  /**
   * The kernel that init registers into; no other member of this class uses it.
   */
  public Kernel kernel;

  /**
   * Only keeps the kernel; the functions are added later, by init.
   */
  public PrimMeasureFunctions(Kernel kernelI) {
    kernel = kernelI;
  }

  /**
   * Makes twenty-two addBuiltInFunction calls: two GetValue instances and twenty wrappers, each a
   * new object built for its own call.
   */
  public void init() {
    kernel.addBuiltInFunction(new GetValue());
    // The calculator writes measure values as measurevalue(...), the same function as getvalue.
    GetValue measureValue = new GetValue();
    // The rename is applied to this second instance before it is added, so the first GetValue
    // keeps the name it was built with.
    measureValue.name.val = "measurevalue";
    kernel.addBuiltInFunction(measureValue);

    // Every wrapper below follows this pattern; only the name and the static evaluate it calls
    // differ.
    kernel.addBuiltInFunction(new GeomFunction(PrimCircumference.name) {
          public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
            // This must come before the call to evaluate. The static evaluate finds the panel to
            // build the measure on from the argument's node data, and without this step it would
            // not find the panel set for this function.
            varSeq.setNodeVisitData(this.getFunctionData());
            return PrimCircumference.evaluate(varSeq);
          }
        }
    );

    kernel.addBuiltInFunction(new GeomFunction(PrimCompoundMeasure.name) {
          public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
            varSeq.setNodeVisitData(this.getFunctionData());
            return PrimCompoundMeasure.evaluate(varSeq);
          }
        }
    );

    kernel.addBuiltInFunction(new GeomFunction(PrimAngle.name) {
          public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
            varSeq.setNodeVisitData(this.getFunctionData());
            return PrimAngle.evaluate(varSeq);
          }
        }
    );

    kernel.addBuiltInFunction(new GeomFunction(PrimArcAngle.name) {
          public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
            varSeq.setNodeVisitData(this.getFunctionData());
            return PrimArcAngle.evaluate(varSeq);
          }
        }
    );

    kernel.addBuiltInFunction(new GeomFunction(PrimArcLength.name) {
          public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
            varSeq.setNodeVisitData(this.getFunctionData());
            return PrimArcLength.evaluate(varSeq);
          }
        }
    );

    kernel.addBuiltInFunction(new GeomFunction(PrimArea.name) {
          public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
            varSeq.setNodeVisitData(this.getFunctionData());
            return PrimArea.evaluate(varSeq);
          }
        }
    );

    kernel.addBuiltInFunction(new GeomFunction(PrimDefect.name) {
          public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
            varSeq.setNodeVisitData(this.getFunctionData());
            return PrimDefect.evaluate(varSeq);
          }
        }
    );

    kernel.addBuiltInFunction(new GeomFunction(PrimDistance.name) {
          public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
            varSeq.setNodeVisitData(this.getFunctionData());
            return PrimDistance.evaluate(varSeq);
          }
        }
    );

    kernel.addBuiltInFunction(new GeomFunction(PrimDuplicateMeasure.name) {
          public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
            varSeq.setNodeVisitData(this.getFunctionData());
            return PrimDuplicateMeasure.evaluate(varSeq);
          }
        }
    );

    kernel.addBuiltInFunction(new GeomFunction(PrimExcess.name) {
          public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
            varSeq.setNodeVisitData(this.getFunctionData());
            return PrimExcess.evaluate(varSeq);
          }
        }
    );

    // Input measures are registered twice, here under name and below under ver1name; both entries
    // call the same PrimInputMeasure.evaluate, so either name gives the same result.
    kernel.addBuiltInFunction(new GeomFunction(PrimInputMeasure.name) {
          public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
            varSeq.setNodeVisitData(this.getFunctionData());
            return PrimInputMeasure.evaluate(varSeq);
          }
        }
    );

    kernel.addBuiltInFunction(new GeomFunction(PrimInputMeasure.ver1name) {
          public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
            varSeq.setNodeVisitData(this.getFunctionData());
            return PrimInputMeasure.evaluate(varSeq);
          }
        }
    );

    kernel.addBuiltInFunction(new GeomFunction(PrimLength.name) {
          public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
            varSeq.setNodeVisitData(this.getFunctionData());
            return PrimLength.evaluate(varSeq);
          }
        }
    );

    // For example, perimeter(...) of a filled polygon, circle or filled circle returns the
    // perimeter already on the canvas for that object if there is one. Otherwise it returns a new
    // one, added for undo. For any other argument it returns null, and the wrapper passes each of
    // these results back unchanged. The registered name is the same string PrimPerimeter writes in
    // toBaseString.
    kernel.addBuiltInFunction(new GeomFunction(PrimPerimeter.name) {
          public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
            varSeq.setNodeVisitData(this.getFunctionData());
            return PrimPerimeter.evaluate(varSeq);
          }
        }
    );

    kernel.addBuiltInFunction(new GeomFunction(PrimRadius.name) {
          public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
            varSeq.setNodeVisitData(this.getFunctionData());
            return PrimRadius.evaluate(varSeq);
          }
        }
    );

    kernel.addBuiltInFunction(new GeomFunction(PrimRatio.name) {
          public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
            varSeq.setNodeVisitData(this.getFunctionData());
            return PrimRatio.evaluate(varSeq);
          }
        }
    );

    kernel.addBuiltInFunction(new GeomFunction(PrimSlider.name) {
          public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
            varSeq.setNodeVisitData(this.getFunctionData());
            return PrimSlider.evaluate(varSeq);
          }
        }
    );

    kernel.addBuiltInFunction(new GeomFunction(PrimSlope.name) {
          public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
            varSeq.setNodeVisitData(this.getFunctionData());
            return PrimSlope.evaluate(varSeq);
          }
        }
    );

    kernel.addBuiltInFunction(new GeomFunction(PrimXCoord.name) {
          public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
            varSeq.setNodeVisitData(this.getFunctionData());
            return PrimXCoord.evaluate(varSeq);
          }
        }
    );

    kernel.addBuiltInFunction(new GeomFunction(PrimYCoord.name) {
          public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
            varSeq.setNodeVisitData(this.getFunctionData());
            return PrimYCoord.evaluate(varSeq);
          }
        }
    );
  }
}

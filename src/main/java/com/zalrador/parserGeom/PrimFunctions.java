/*
 * Fills an expression kernel with geometry functions and offers a string shortcut for two of them.
 * The init method registers one function object for each primitive constructor and for each
 * geometry setting or look-up operation. Each primitive constructor is wrapped in an anonymous
 * GeomFunction subclass. That wrapper takes its registered name from the primitive class's static
 * name field. When called, it attaches its own function data to the argument node and passes the
 * node to that class's static evaluate. The other operations are standalone function classes,
 * added as fresh instances, and simpleEvaluate routes raw text to one of two of them by prefix.
 */
package com.zalrador.parserGeom;

import com.zalrador.display.CustomTool;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.Cases;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.Kernel;
import com.zalrador.parser.SimpleNode;
import com.zalrador.primitives.AnimateButton;
import com.zalrador.primitives.Arrow;
import com.zalrador.primitives.CongruenceMark;
import com.zalrador.primitives.GraphInput;
import com.zalrador.primitives.HideButton;
import com.zalrador.primitives.IterateButton;
import com.zalrador.primitives.MoveButton;
import com.zalrador.primitives.PrimAffineTransform;
import com.zalrador.primitives.PrimArc;
import com.zalrador.primitives.PrimArcInterior;
import com.zalrador.primitives.PrimBisector;
import com.zalrador.primitives.PrimCircle;
import com.zalrador.primitives.PrimCircleInterior;
import com.zalrador.primitives.PrimCompoundTransform;
import com.zalrador.primitives.PrimDilate;
import com.zalrador.primitives.PrimEllipse;
import com.zalrador.primitives.PrimExpressionPoint;
import com.zalrador.primitives.PrimGraphCoordPair;
import com.zalrador.primitives.PrimGraphDerivParametricFunction;
import com.zalrador.primitives.PrimGraphDerivPolarFunction;
import com.zalrador.primitives.PrimGraphDerivXYFunction;
import com.zalrador.primitives.PrimGraphParametricFunction;
import com.zalrador.primitives.PrimGraphPolarFunction;
import com.zalrador.primitives.PrimGraphXYFunction;
import com.zalrador.primitives.PrimGroup;
import com.zalrador.primitives.PrimImage;
import com.zalrador.primitives.PrimIntersection;
import com.zalrador.primitives.PrimLine;
import com.zalrador.primitives.PrimLocus;
import com.zalrador.primitives.PrimMidpoint;
import com.zalrador.primitives.PrimMoebiusTransform;
import com.zalrador.primitives.PrimParralel;
import com.zalrador.primitives.PrimPerpendicular;
import com.zalrador.primitives.PrimPoint;
import com.zalrador.primitives.PrimPointSet;
import com.zalrador.primitives.PrimPolygonInterior;
import com.zalrador.primitives.PrimPolygonalObject;
import com.zalrador.primitives.PrimPolygonalObjectTransform;
import com.zalrador.primitives.PrimPtOnObject;
import com.zalrador.primitives.PrimRay;
import com.zalrador.primitives.PrimReflect;
import com.zalrador.primitives.PrimRotate;
import com.zalrador.primitives.PrimSegment;
import com.zalrador.primitives.PrimSymPoint;
import com.zalrador.primitives.PrimTangent;
import com.zalrador.primitives.PrimTraceObject;
import com.zalrador.primitives.PrimTransformVer10;
import com.zalrador.primitives.PrimTranslate;
import com.zalrador.primitives.SequenceButton;
import com.zalrador.primitives.ShowButton;
import com.zalrador.primitives.ShowHideButton;
import com.zalrador.primitives.TableBox;
import com.zalrador.primitives.TextBox;
import com.zalrador.primitives.Turtle;
import com.zalrador.primitives.TurtleMove;
import com.zalrador.primitives.TurtleTurn;
import com.zalrador.primitives.WebLink;

/**
 *  Registers the built-in functions for primitive object constructors and the
 *  related geometry functions with the kernel.
 *
 */

public class PrimFunctions {
  /**
   * Kernel that init registers every function with; it is set only by the constructor and read by
   * every registration call, so it must be non-null before init runs, otherwise the first
   * addBuiltInFunction call throws NullPointerException.
   */
  public Kernel kernel;
  /**
   * Only stores the kernel; no function is registered until init is called, so constructing a
   * PrimFunctions on its own leaves the kernel unchanged.
   */
  public PrimFunctions(Kernel kernelI){
    kernel = kernelI;
  }
  /**
   * Performs all registrations in one pass, in the order written; each call builds new function
   * objects, so calling it again hands the kernel a second set of objects under the same names.
   */
  public  void init(){

    // The wrapper is registered under whatever string AnimateButton.name holds, so the name the
    // kernel sees comes from the primitive class, not from this file. The Cases argument is
    // accepted to fit the GeomFunction signature but is never read by any wrapper in this method.
    kernel.addBuiltInFunction(new GeomFunction(AnimateButton.name){
          public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
            // Inside the anonymous class, this is the GeomFunction wrapper, not the enclosing
            // PrimFunctions, so the data attached is the one owned by this registration. The
            // static evaluate on the next line receives only varSeq, so attaching the data first
            // is the only way it reaches that call.
            varSeq.setNodeVisitData(this.getFunctionData());
            // The node returned by the primitive's evaluate goes back to the kernel untouched, and
            // any EvalException it throws passes straight out because the wrapper declares it and
            // catches nothing.
            return AnimateButton.evaluate(varSeq);
          }
        }
    );

    // Same pattern as above: a separate wrapper instance per primitive means each one carries its
    // own function data, even though every wrapper body is identical apart from the class whose
    // evaluate it calls.
    kernel.addBuiltInFunction(new GeomFunction(Arrow.name){
          public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
            varSeq.setNodeVisitData(this.getFunctionData());
            return Arrow.evaluate(varSeq);
          }
        }
    );

    kernel.addBuiltInFunction(new GeomFunction(CongruenceMark.name){
          public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
            varSeq.setNodeVisitData(this.getFunctionData());
            return CongruenceMark.evaluate(varSeq);
          }
        }
    );
    
    kernel.addBuiltInFunction(new GeomFunction(GraphInput.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return GraphInput.evaluate(varSeq);
		    }
		  }
		);

    kernel.addBuiltInFunction(new GeomFunction(HideButton.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return HideButton.evaluate(varSeq);
		    }
		  }
		);

    kernel.addBuiltInFunction(new GeomFunction(IterateButton.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return IterateButton.evaluate(varSeq);
		    }
		  }
		);

    kernel.addBuiltInFunction(new GeomFunction(MoveButton.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return MoveButton.evaluate(varSeq);
		    }
		  }
		);

    // The transform primitives registered in this method (affine, compound, Moebius, the Ver10
    // transform, and the polygonal object transform further down) each get a separate name and
    // wrapper; none of them shares a delegate with another.
    kernel.addBuiltInFunction(new GeomFunction(PrimAffineTransform.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return PrimAffineTransform.evaluate(varSeq);
		    }
		  }
		);

    kernel.addBuiltInFunction(new GeomFunction(PrimArc.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return PrimArc.evaluate(varSeq);
		    }
		  }
		);

    kernel.addBuiltInFunction(new GeomFunction(PrimArcInterior.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return PrimArcInterior.evaluate(varSeq);
		    }
		  }
		);

    kernel.addBuiltInFunction(new GeomFunction(PrimBisector.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return PrimBisector.evaluate(varSeq);
		    }
		  }
		);

    kernel.addBuiltInFunction(new GeomFunction(PrimCircle.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return PrimCircle.evaluate(varSeq);
		    }
		  }
		);

    kernel.addBuiltInFunction(new GeomFunction(PrimCircleInterior.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return PrimCircleInterior.evaluate(varSeq);
		    }
		  }
		);

    kernel.addBuiltInFunction(new GeomFunction(PrimCompoundTransform.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return PrimCompoundTransform.evaluate(varSeq);
		    }
		  }
		);

    kernel.addBuiltInFunction(new GeomFunction(PrimDilate.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return PrimDilate.evaluate(varSeq);
		    }
		  }
		);

    kernel.addBuiltInFunction(new GeomFunction(PrimEllipse.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return PrimEllipse.evaluate(varSeq);
		    }
		  }
		);

    kernel.addBuiltInFunction(new GeomFunction(PrimGraphCoordPair.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return PrimGraphCoordPair.evaluate(varSeq);
		    }
		  }
		);

    kernel.addBuiltInFunction(new GeomFunction(PrimExpressionPoint.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return PrimExpressionPoint.evaluate(varSeq);
		    }
		  }
		);

    // The derivative graph primitives are registered separately from the plain parametric, polar
    // and XY graph primitives that follow, so each of the six has its own name and its own static
    // evaluate.
    kernel.addBuiltInFunction(new GeomFunction(PrimGraphDerivParametricFunction.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return PrimGraphDerivParametricFunction.evaluate(varSeq);
		    }
		  }
		);

    kernel.addBuiltInFunction(new GeomFunction(PrimGraphDerivPolarFunction.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return PrimGraphDerivPolarFunction.evaluate(varSeq);
		    }
		  }
		);

    kernel.addBuiltInFunction(new GeomFunction(PrimGraphDerivXYFunction.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return PrimGraphDerivXYFunction.evaluate(varSeq);
		    }
		  }
		);

    kernel.addBuiltInFunction(new GeomFunction(PrimGraphParametricFunction.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return PrimGraphParametricFunction.evaluate(varSeq);
		    }
		  }
		);

    kernel.addBuiltInFunction(new GeomFunction(PrimGraphPolarFunction.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return PrimGraphPolarFunction.evaluate(varSeq);
		    }
		  }
		);

    kernel.addBuiltInFunction(new GeomFunction(PrimGraphXYFunction.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return PrimGraphXYFunction.evaluate(varSeq);
		    }
		  }
		);

    kernel.addBuiltInFunction(new GeomFunction(PrimGroup.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return PrimGroup.evaluate(varSeq);
		    }
		  }
		);

    kernel.addBuiltInFunction(new GeomFunction(PrimImage.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return PrimImage.evaluate(varSeq);
		    }
		  }
		);

    kernel.addBuiltInFunction(new GeomFunction(PrimIntersection.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return PrimIntersection.evaluate(varSeq);
		    }
		  }
		);

    kernel.addBuiltInFunction(new GeomFunction(PrimLine.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return PrimLine.evaluate(varSeq);
		    }
		  }
		);

    kernel.addBuiltInFunction(new GeomFunction(PrimLocus.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return PrimLocus.evaluate(varSeq);
		    }
		  }
		);

    kernel.addBuiltInFunction(new GeomFunction(PrimMidpoint.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return PrimMidpoint.evaluate(varSeq);
		    }
		  }
		);

    kernel.addBuiltInFunction(new GeomFunction(PrimMoebiusTransform.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return PrimMoebiusTransform.evaluate(varSeq);
		    }
		  }
		);

    // Registered under the name held in PrimParralel.name, which is the class's own spelling; the
    // literal "ultraparallel" registration below reuses the same class.
    kernel.addBuiltInFunction(new GeomFunction(PrimParralel.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return PrimParralel.evaluate(varSeq);
		    }
		  }
		);

    // A second name, given as a literal string, that runs the very same PrimParralel.evaluate.
    // Because that method receives only varSeq, anything that differs between a call through this
    // name and one through PrimParralel.name has to arrive through the function data this wrapper
    // attaches or through the arguments themselves.
    kernel.addBuiltInFunction(new GeomFunction("ultraparallel"){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return PrimParralel.evaluate(varSeq);
		    }
		  }
		);

    kernel.addBuiltInFunction(new GeomFunction(PrimPerpendicular.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return PrimPerpendicular.evaluate(varSeq);
		    }
		  }
		);

    kernel.addBuiltInFunction(new GeomFunction(PrimPoint.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return PrimPoint.evaluate(varSeq);
		    }
		  }
		);

    kernel.addBuiltInFunction(new GeomFunction(PrimPointSet.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return PrimPointSet.evaluate(varSeq);
		    }
		  }
		);

    kernel.addBuiltInFunction(new GeomFunction(PrimPolygonInterior.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return PrimPolygonInterior.evaluate(varSeq);
		    }
		  }
		);

    kernel.addBuiltInFunction(new GeomFunction(PrimPolygonalObject.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return PrimPolygonalObject.evaluate(varSeq);
		    }
		  }
		);

    kernel.addBuiltInFunction(new GeomFunction(PrimPolygonalObjectTransform.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return PrimPolygonalObjectTransform.evaluate(varSeq);
		    }
		  }
		);

    // The point-on-object constructor follows the same delegate rule: nothing in the wrapper
    // checks how many arguments varSeq holds, so any check on the arguments belongs to
    // PrimPtOnObject.evaluate.
    kernel.addBuiltInFunction(new GeomFunction(PrimPtOnObject.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return PrimPtOnObject.evaluate(varSeq);
		    }
		  }
		);

    kernel.addBuiltInFunction(new GeomFunction(PrimRay.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return PrimRay.evaluate(varSeq);
		    }
		  }
		);

    kernel.addBuiltInFunction(new GeomFunction(PrimReflect.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return PrimReflect.evaluate(varSeq);
		    }
		  }
		);

    kernel.addBuiltInFunction(new GeomFunction(PrimRotate.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return PrimRotate.evaluate(varSeq);
		    }
		  }
		);

    kernel.addBuiltInFunction(new GeomFunction(PrimSegment.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return PrimSegment.evaluate(varSeq);
		    }
		  }
		);

    kernel.addBuiltInFunction(new GeomFunction(PrimSymPoint.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return PrimSymPoint.evaluate(varSeq);
		    }
		  }
		);

    kernel.addBuiltInFunction(new GeomFunction(PrimTangent.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return PrimTangent.evaluate(varSeq);
		    }
		  }
		);

    kernel.addBuiltInFunction(new GeomFunction(PrimTraceObject.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return PrimTraceObject.evaluate(varSeq);
		    }
		  }
		);

    kernel.addBuiltInFunction(new GeomFunction(PrimTransformVer10.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return PrimTransformVer10.evaluate(varSeq);
		    }
		  }
		);

    kernel.addBuiltInFunction(new GeomFunction(PrimTranslate.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return PrimTranslate.evaluate(varSeq);
		    }
		  }
		);

    // The button primitives (animate, hide, iterate, move, sequence, show, show-hide) are spread
    // through the alphabetical list rather than grouped, and each is a separate registration with
    // its own delegate.
    kernel.addBuiltInFunction(new GeomFunction(SequenceButton.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return SequenceButton.evaluate(varSeq);
		    }
		  }
		);

    kernel.addBuiltInFunction(new GeomFunction(ShowButton.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return ShowButton.evaluate(varSeq);
		    }
		  }
		);

    kernel.addBuiltInFunction(new GeomFunction(ShowHideButton.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return ShowHideButton.evaluate(varSeq);
		    }
		  }
		);

    kernel.addBuiltInFunction(new GeomFunction(TableBox.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return TableBox.evaluate(varSeq);
		    }
		  }
		);

    kernel.addBuiltInFunction(new GeomFunction(TextBox.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return TextBox.evaluate(varSeq);
		    }
		  }
		);

    // The three turtle primitives wrapped here (Turtle, TurtleMove, TurtleTurn) are separate from
    // the standalone turtle functions registered at the end of init.
    kernel.addBuiltInFunction(new GeomFunction(Turtle.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return Turtle.evaluate(varSeq);
		    }
		  }
		);

    kernel.addBuiltInFunction(new GeomFunction(TurtleMove.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return TurtleMove.evaluate(varSeq);
		    }
		  }
		);

    kernel.addBuiltInFunction(new GeomFunction(TurtleTurn.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return TurtleTurn.evaluate(varSeq);
		    }
		  }
		);

    kernel.addBuiltInFunction(new GeomFunction(WebLink.name){
		    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
		      varSeq.setNodeVisitData(this.getFunctionData());
		      return WebLink.evaluate(varSeq);
		    }
		  }
		);
    
    // CustomTool is imported from the display package rather than the primitives package, yet it
    // is wrapped exactly like the primitives: it supplies a static name field and a static
    // evaluate that takes the argument node.
    kernel.addBuiltInFunction(new GeomFunction(CustomTool.name){
	    public SimpleNode evaluate(SimpleNode varSeq, Cases c) throws EvalException {
	      varSeq.setNodeVisitData(this.getFunctionData());
	      return CustomTool.evaluate(varSeq);
	    }
	  }
	);

    
    // From here on, functions are added without an anonymous wrapper. These classes have no
    // import, so they belong to this same package, and each instance is passed to the kernel as
    // built by its no-argument constructor. As a result, the name and the evaluate logic come
    // entirely from each class, and no function data is attached here.
    kernel.addBuiltInFunction(new AffineFunction());
    kernel.addBuiltInFunction(new ColorFunction());
    kernel.addBuiltInFunction(new GetSelection());
    kernel.addBuiltInFunction(new KeyedPrimLookUp());
    kernel.addBuiltInFunction(new LookUpLabeledPrim());
    kernel.addBuiltInFunction(new LookUpPrimWithKey());
    kernel.addBuiltInFunction(new MoebiusFunction());
    // PrimLookUp is registered as a kernel function and is also one of the two targets of
    // simpleEvaluate below, which calls its static simpleEvaluate directly without going through
    // the kernel.
    kernel.addBuiltInFunction(new PrimLookUp());
    kernel.addBuiltInFunction(new ResizeByScaleGeomPanel());
    kernel.addBuiltInFunction(new ResizeGeomPanel());
    kernel.addBuiltInFunction(new SetAnimateControlData());
    kernel.addBuiltInFunction(new SetChildrenKeys());
    kernel.addBuiltInFunction(new SetChildrenLabels());
    kernel.addBuiltInFunction(new SetChildrenPrimIDs());
    kernel.addBuiltInFunction(new SetChildrenPrimKeys());
    kernel.addBuiltInFunction(new SetColor());
    kernel.addBuiltInFunction(new SetControlTitle());
    kernel.addBuiltInFunction(new SetControlButtonImage());
    kernel.addBuiltInFunction(new SetControlButtonParams());
    kernel.addBuiltInFunction(new SetEuclideanBounds());
    kernel.addBuiltInFunction(new SetEuclideanGraphicsModel());
    kernel.addBuiltInFunction(new SetFillStyle());
    kernel.addBuiltInFunction(new SetFont());
    kernel.addBuiltInFunction(new SetFunctionResolution());
    kernel.addBuiltInFunction(new SetGraphAt());
    kernel.addBuiltInFunction(new SetGraphAxisVisible());
    kernel.addBuiltInFunction(new SetGraphGridCross());
    kernel.addBuiltInFunction(new SetGraphGridStyle());
    kernel.addBuiltInFunction(new SetGraphGridType());
    kernel.addBuiltInFunction(new SetGraphKeys());
    kernel.addBuiltInFunction(new SetGraphLabels());
    kernel.addBuiltInFunction(new SetGraphTicDigits());
    kernel.addBuiltInFunction(new SetGraphTicUnitString());
    kernel.addBuiltInFunction(new SetGraphUnitAt());
    kernel.addBuiltInFunction(new SetGraphVisible());
    kernel.addBuiltInFunction(new SetGraphAxesVisible());
    kernel.addBuiltInFunction(new SetGraphGridVisible());
    kernel.addBuiltInFunction(new SetHyperBounds());
    kernel.addBuiltInFunction(new SetHyperGraphicsModel());
    kernel.addBuiltInFunction(new SetInputMeasureData());
    kernel.addBuiltInFunction(new SetLabelAt());
    kernel.addBuiltInFunction(new SetLabelColor());
    kernel.addBuiltInFunction(new SetLabelNameValueState());
    kernel.addBuiltInFunction(new SetLabelOverlineStyle());
    kernel.addBuiltInFunction(new SetLabelParams());
    kernel.addBuiltInFunction(new SetLabelPosition());
    kernel.addBuiltInFunction(new SetLabelUnderline());
    kernel.addBuiltInFunction(new SetLabelValue());
    kernel.addBuiltInFunction(new SetLabelVisible());
    kernel.addBuiltInFunction(new SetLookUpPrimKey());
    kernel.addBuiltInFunction(new SetMeasureNameVisible());
    kernel.addBuiltInFunction(new SetMeasureOverlineStyle());
    kernel.addBuiltInFunction(new SetMeasurePosition());
    kernel.addBuiltInFunction(new SetMeasureText());
    kernel.addBuiltInFunction(new SetMeasureUnderline());
    kernel.addBuiltInFunction(new SetPenStyle());
    kernel.addBuiltInFunction(new SetPointSize());
    kernel.addBuiltInFunction(new SetPrimID());
    kernel.addBuiltInFunction(new SetPrimKey());
    kernel.addBuiltInFunction(new SetPrimLabel());
    kernel.addBuiltInFunction(new SetPrimParameter());
    kernel.addBuiltInFunction(new SetQuadMode());
    kernel.addBuiltInFunction(new SetSliderData());
    kernel.addBuiltInFunction(new SetToolFramePalette());
    kernel.addBuiltInFunction(new SetTurtleColorTable());
    kernel.addBuiltInFunction(new SetTurtlePalette());
    kernel.addBuiltInFunction(new SetUserLabel());
    // SetVisible is likewise both registered with the kernel and reachable through the string
    // shortcut in simpleEvaluate.
    kernel.addBuiltInFunction(new SetVisible());
    // The last three registrations (TurtleController, TurtlePop, TurtlePush) are standalone turtle
    // functions alongside the wrapped Turtle, TurtleMove and TurtleTurn primitives above.
    kernel.addBuiltInFunction(new TurtleController());
    kernel.addBuiltInFunction(new TurtlePop());
    kernel.addBuiltInFunction(new TurtlePush());
  }
  /**
   * Evaluates a prim look-up or set-visible expression given as a string.
   * @param exprStr the expression text
   * @param gp the panel the expression refers to
   * @return the result, or null if the expression is neither kind
   */
  static public SimpleNode simpleEvaluate(String exprStr, GeomPanel gp) {
    // Trimming lets leading spaces pass the prefix tests; a null exprStr throws
    // NullPointerException here, before any prefix is checked.
    exprStr = exprStr.trim();
    // Only the start of the text is compared, so any string that begins with PrimLookUp.fcnStr is
    // sent to PrimLookUp, whatever follows. The look-up prefix is tested first, so if one prefix
    // ever began with the other, the look-up branch would win. The trimmed string, not the
    // caller's original, is what each target receives.
    if(exprStr.startsWith(PrimLookUp.fcnStr)){
      return PrimLookUp.simpleEvaluate(exprStr, gp);
    }
    else if(exprStr.startsWith(SetVisible.fcnStr)){
      return SetVisible.simpleEvaluate(exprStr, gp);
    }
	// Reached when neither prefix matches, including when the trimmed text is empty. Callers get
	// null rather than an exception, so they must check the result before using it.
	return null;
  }
}

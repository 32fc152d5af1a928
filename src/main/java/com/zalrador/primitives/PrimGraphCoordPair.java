package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.measure.PrimMeasure;
import com.zalrador.parser.ASTExprSeqNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;

import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

public class PrimGraphCoordPair extends PrimPoint {
	public static PrimGraphCoordPair	classObject = new PrimGraphCoordPair();
    public static String name = "addtograph"; // name of the prim
    /**
     * Evaluated at class load, so "addtograph" is registered as a point type.
     */
    public static int addName = 
		PrimPoint.addNameToTypeStack(name);
	public PrimMeasure xmeasure, ymeasure;
    public PrimGraph graph;
    
    public PrimGraphCoordPair() {
    	super();
    }   
    
    public PrimGraphCoordPair(GeomPanel gp, PrimMeasure xmeasure, PrimMeasure ymeasure) {
        // Starts at (0,0); update computes the real position.
        super(gp, 0,0);
        
        // The graph is read once from the panel. update needs it non-null and does not follow a
        // later change of gp.graph.
        this.graph = gp.graph;
        this.xmeasure = xmeasure;
        this.ymeasure = ymeasure;
        setParents();
    }
    
    @Override
  public void setParents() {
    setOneParent(xmeasure);
    setOneParent(ymeasure);
  }
  
    @Override
  public void startAnimation() {
      super.startAnimation();
      xmeasure.startAnimation();
      ymeasure.startAnimation();
  }
  
  @Override
public void endAnimation() {
    super.endAnimation();
    xmeasure.endAnimation();
    ymeasure.endAnimation();
  }
  
  @Override
public java.util.Vector getAnimParents() {
    java.util.Vector v = new java.util.Vector();
    v.add(xmeasure);
    v.add(ymeasure);
    return v;
  }
  
  // place the point at x units along the xaxis and y units along the yaxis
  @Override
public void update() {
    double x = xmeasure.value.val;
    double y = ymeasure.value.val;
    double yaxisX = graph.yaxis.getEnd2().real();
    double yaxisY = graph.yaxis.getEnd2().imag();
    
    // The position is origin + x*(unitPt - origin) + y*(yaxis end2 - origin). For example, origin
    // (0,0), unitPt (2,0), end2 (0,2), x = 1.5 and y = -1 give (3,-2).
    double newXx = x*(graph.unitPt.getX()-graph.origin.getX());
    double newXy = x*(graph.unitPt.getY()-graph.origin.getY());
    double newYx = y*(yaxisX-graph.origin.getX());
    double newYy = y*(yaxisY-graph.origin.getY());
    setFromParams(graph.origin.getX()+newXx+newYx,
    graph.origin.getY()+newXy+newYy);
  }
  
  @Override
public LabeledPrimitive transformClone(PrimTransform transf) {
    return super.transformClone(transf);
  }
  
  @Override
public LabeledPrimitive transformCloneVer10(PrimTransform transf) {
    return super.transformCloneVer10(transf);
  }  
  
  @Override
public LabeledPrimitive copyClone() {
    return super.copyClone();
  }
  
  @Override
public String userFriendlyString() {
    return getLocaleStr("PrimGraphCoordPair") + "\n";
  }

  /**
   * Produces addtograph(T(xid),T(yid)), where T comes from primtype() and the x measure comes
   * first.
   */
  @Override
public String toBaseString() {
    String lab;
    lab = ","+primtype()+"("+ymeasure.getPrimID()+"))";
    return name+"("+primtype()+"("+xmeasure.getPrimID()+")"+lab;
  }
  
  @Override
public String name() {
    return name;    
  }

  /**
   * Graph coordinates are the measure values themselves, not read back from the position.
   */
  public double getGraphX() {
    return xmeasure.value.val;
  }

  public double getGraphY() {
    return ymeasure.value.val;
  }
  
	  public static String getClassName () {
		return classObject.getClass().getName();
	}
 
	@Override	// returns Stack
	public Stack getClassExprNames() {
	    Stack names = super.getClassExprNames();
	    names.push(PrimGraphCoordPair.name);
	    return names;
	}  
  
  /**
  * This static method evaluates the AST for the specific primitive.  It is here rather
  * than in the base class because the types of arguments may vary for different
  * primitives.  In the case of this construction, we require a certain number of
  * arguments of a certain type.  It invokes the method which creates the primitive
  * via the constructor, which is also a static method specific to the derived class.
  * Note that the check for an existing primitive uses the gp of the first argument.
  */
  public static SimpleNode evaluate( SimpleNode varSeq) throws EvalException{
		//stuff for undo support
		GeomPanel evalGP = getGPfromNodeData(varSeq);
		
		  //evaluate varSeq
		 varSeq.stringRep();
		 SimpleNode varValue = varSeq.eval();
		 SimpleNode op1, op2;
		 int numPrimStrings = 2;
		 Vector parents = new Vector();
		 
		 //check we have the correct number of arguments
		 if( !(varValue instanceof ASTExprSeqNode) )
			 throw new EvalException(getLocaleErrorStr("NumArgs")+" addtograph");
		 // Exactly two arguments are required: the first is x, the second y.
		 if(varValue.jjtGetNumChildren() != numPrimStrings ) {
			 throw new EvalException(getLocaleErrorStr("NumArgs")+" addtograph");
		 }
		 
		//check the types of the arguments and extract them from varSeq
		op1 = (SimpleNode) ((SimpleNode)varValue.jjtGetChild(0)).eval();
		op2 = (SimpleNode) ((SimpleNode)varValue.jjtGetChild(1)).eval();
		// If either argument is not a measure, null is returned rather than an exception.
		if ((op1 instanceof PrimMeasure ) &&
			(op2 instanceof PrimMeasure ) ) {
					PrimGraphCoordPair result = null;
					parents.clear();
					parents.addElement((PrimMeasure) op1);
					parents.addElement((PrimMeasure) op2);
					
					//check if there is already a primitive here
					LabeledPrimitive existing = 
						((PrimMeasure) op1).gp.canvas.primCheckFor(parents, getClassName());
					if (existing != null) {
						return existing;
					}
					result = new PrimGraphCoordPair(evalGP, (PrimMeasure) op1, (PrimMeasure) op2);
					if( result != null )
						ConstructManager.addUndoPrimitive(result, evalGP);
					return result;

		}
		return null;
	}
 
 
 /**
  * Return true if prims can be used to construct the class specified by the derived class name
  * @param gp GeomPanel containing the selected prims
  * @param prims the vector of selected primitives
  * @return boolean indicating whether or not we can construct
  */
 public static boolean validBasis(GeomPanel gp, Vector prims) {
     // The selection must be exactly two measures; construct uses the first as x.
     boolean ok=false;
     if( prims.size() != 2 )
         return false;
     Enumeration e = prims.elements();
     LabeledPrimitive p1 = (LabeledPrimitive) e.nextElement(); 
     LabeledPrimitive p2 = (LabeledPrimitive) e.nextElement();
     if( (p1 instanceof PrimMeasure) &&
         (p2 instanceof PrimMeasure) ) {
			 return true;
	}
     return ok;
 }
 

 public static void construct(GeomPanel gp, Vector selected) {
    Vector parents = new Vector();
	Enumeration e;
    LabeledPrimitive p1, p2;
	 e = selected.elements();
	 // With fewer than two elements, nextElement throws; validBasis checks for exactly two.
	 p1 = (LabeledPrimitive) e.nextElement(); 
	 p2 = (LabeledPrimitive) e.nextElement();
	 // The selection is cleared before evaluating, so nothing stays selected after an error.
	 gp.clearSelectedPrimitives();
	 
	 //build the argument sequence and evaluate it
	 parents.addElement(p1);
	 parents.addElement(p2);
	 ASTExprSeqNode varSeq = ASTExprSeqNode.makeFromVector(parents);
	 varSeq.setNodeVisitData(gp);
	 try {
		 PrimGraphCoordPair result = (PrimGraphCoordPair) PrimGraphCoordPair.evaluate( varSeq);
		 if( result != null )
			 gp.addToSelectedPrimitives(result);
	}
	 catch (EvalException exc) {
		 LabeledPrimitive.handleError(gp, exc);
	 }
 }
 
}

/*
 * A point-set primitive stores up to a fixed number of coordinate pairs in parallel arrays and
 * keeps a running bounding box of them. The constructors size the arrays, add fills them in order
 * through curIndex, and drawing, hit-testing and the script string all read only the filled slots.
 * The parser entry evaluate builds a set from a flat list of reals or an integer capacity, then
 * registers it for undo. Transform and update do nothing, so the points never move once added.
 */
package com.zalrador.primitives;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.display.PrefAgent;
import com.zalrador.parser.ASTIntegerNode;
import com.zalrador.parser.ASTListNode;
import com.zalrador.parser.ASTRealNode;
import com.zalrador.parser.EvalException;
import com.zalrador.parser.SimpleNode;
import com.zalrador.parserMath.SimpleMath;
import com.zalrador.transform.Transform;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Stack;
import java.util.Vector;

public class PrimPointSet extends LabeledPrimitive{    
    
    public static PrimPointSet classObject = new PrimPointSet();
    public static String name = "pointset";
    /**
     * Count of filled slots; it is also the index the next add writes to.
     */
    public int curIndex = 0;
    public static int DEFAULT_NUM_PTS = 10;
    public int numPts;
    public double x[];
    public double y[];
    /**
     * The bounds start at 0 rather than at the first point, so the box always contains the origin.
     */
    public double xmin = 0;
    public double xmax = 0;
    public double ymin = 0;
    public double ymax = 0;
    
    public PrimPointSet() {}
    
    public PrimPointSet(GeomPanel gp,int numPts) {
        super(gp);
        setNumPoints(numPts);  
    }
    
    public PrimPointSet(GeomPanel gp) {
        super(gp);
        setNumPoints(DEFAULT_NUM_PTS);  
    }
    
    @Override
    public void transform(Transform t) {
    }
    
    @Override
    public void update() {
    }
    
    @Override
    public int distanceFrom(int x, int y) {
        VirtPoint vp = VirtPoint.makeFromPanel(gp, x, y);
        // Strictly inside the box counts as a hit at distance 0, and anything else reports 1000.
        if(vp.x>xmin && vp.x<xmax && vp.y>ymin && vp.y <ymax)
          return 0;
        else
          return 1000;
    }
    
    @Override
    public boolean isInRect(int x, int y, int w, int h) {
        VirtPoint vp1 = VirtPoint.makeFromPanel(gp, x, y);
        VirtPoint vp2 = VirtPoint.makeFromPanel(gp, x+w, y+h);
        return vp1.x<xmin && vp2.x>xmax && vp2.y<ymin && vp1.y>ymax; 
    }
    
    @Override
    public void drawSelf()  {
        update();
        if (!isVisibleOnCanvas()) return;
        Graphics2D g2 = gp.canvas.getOurGraphics();
        for (int i = 0; i < curIndex; i++) {
            // Virtual coordinates map linearly onto the panel, with y flipped: for a view of -5..5
            // and panel_size 400, the point (0,0) lands at pixel (200,200), offset by the radius
            // to centre the oval.
            g2.fillOval((int)((x[i]-gp.xmin)/(gp.xmax-gp.xmin)*gp.panel_size)-PrefAgent.POINT_RADIUS,(int)((1 - (y[i]-gp.ymin)/(gp.ymax-gp.ymin))*gp.panel_size)-PrefAgent.POINT_RADIUS,2*PrefAgent.POINT_RADIUS,2*PrefAgent.POINT_RADIUS);
        }
        if(isSelected()) {
              g2.setColor(Color.red);
          // bounding box of the point set, in panel coordinates
          int ulx = (int)((xmin-gp.xmin)/(gp.xmax-gp.xmin)*gp.panel_size);
          int urx = (int)((xmax-gp.xmin)/(gp.xmax-gp.xmin)*gp.panel_size);
          int w = urx-ulx;
          int uly = (int)((1 - (ymin-gp.ymin)/(gp.ymax-gp.ymin))*gp.panel_size); 
          int lly = (int)((1 - (ymax-gp.ymin)/(gp.ymax-gp.ymin))*gp.panel_size);
          // Because y is flipped, ymin maps to the larger pixel row, so uly - lly is a
          // non-negative height. The rectangle starts at lly and is padded by one pixel on each
          // side.
          int h = uly-lly;
              g2.drawRect(ulx-1,lly-1,w+2,h+2);
        }
    }
    
    @Override
    public LabeledPrimitive transformClone(PrimTransform t)  { 
        return null;
    }
    
    @Override
    public LabeledPrimitive copyClone() {
        return null;
    }
    
    @Override
      public String userFriendlyString() {
        String str = "";
        str += getLocaleStr("PrimPointSetUser");
        return (str + " \n");
    }
    
    @Override
    public String toBaseString() {
       // An empty set is written by its capacity only, for example pointset(10).
       if (curIndex == 0)
          return name + "(" + numPts + ")";
       String str = name + "([";
       for(int i = 0; i<curIndex-1; i++) {
          str += x[i] + ", " + y[i] + ",";
        }
        // The last pair is written outside the loop so that no trailing comma appears, giving
        // pointset([1.0, 2.0,3.0, 4.0]) for two points.
        str += x[curIndex-1] + ", " + y[curIndex-1] + "])";
        
        return (str);
    }
    
    @Override
    public String name() { return (name); }
    
    /**
     * Replaces both arrays but does not reset curIndex or the bounds.
     */
    public void setNumPoints(int numpoints) { numPts = numpoints; x = new double[numPts]; y = new double[numPts];}
    
    public void add(VirtPoint vp) {
      // No capacity check is made, so adding past numPts throws ArrayIndexOutOfBoundsException.
      x[curIndex] = vp.x; y[curIndex] = vp.y;
      if(vp.x<xmin)
         xmin = vp.x;
      if(vp.x>xmax)
         xmax = vp.x; 
      if(vp.y<ymin)
         ymin = vp.y;
      if(vp.y>ymax)
         ymax = vp.y;
      curIndex++;
    }
    
     public void add(double xval, double yval) {
      x[curIndex] = xval; y[curIndex] = yval;
      if(xval<xmin)
         xmin = xval;
      if(xval>xmax)
         xmax = xval; 
      if(yval<ymin)
         ymin = yval;
      if(yval>ymax)
         ymax = yval;
      curIndex++;
    }
    
    public static String getClassName() { return ((Object) classObject).getClass().getName();}

  @Override
  public Stack getClassExprNames() {
        Stack names = super.getClassExprNames();
        names.push(name);
        return names;
  }
  
    /** 
     * Function called by parser that returns a PrimPointSet.
     * @return SimpleNode- a PrimPointSet
     * @throws EvalException 
     */
    public static SimpleNode evaluate(SimpleNode varSeq) throws EvalException {
        GeomPanel evalGP = getGPfromNodeData(varSeq);
        SimpleNode varValue = varSeq.eval();
        Vector<PrimPoint> ptElems = new Vector<PrimPoint>();
        PrimPointSet result = null;
        if (varValue instanceof ASTListNode) {
            ASTListNode listNode = (ASTListNode) varValue;
            // Children are read as x,y pairs, and an odd count drops the last child: 5 children
            // give 2 points.
            int numPts = (int)(listNode.jjtGetNumChildren()/2.0);
            result = new PrimPointSet(evalGP,numPts);
            for (int i = 0; i < numPts ; i++) {
                // Each list element must be an ASTRealNode, so the cast fails for any other node
                // type.
                double x = SimpleMath.realVal( (ASTRealNode) listNode.jjtGetChild(2*i));  
                double y = SimpleMath.realVal( (ASTRealNode) listNode.jjtGetChild(2*i+1));
                result.add(x,y);
            }
        } else if (varValue instanceof ASTIntegerNode) {
            // An integer argument gives an empty set with that many slots.
            int numPts = (int)SimpleMath.realVal(varValue);
            result = new PrimPointSet(evalGP,numPts);
        } else {
            result = null;
        }
        // Only a successfully built set is registered with the undo manager. Any other argument
        // type returns null.
        if (result != null)
            ConstructManager.addUndoPrimitive(result, evalGP);
        return result;
    }
}

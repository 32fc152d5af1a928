package com.zalrador.display;

import com.zalrador.primitives.EuclGraphics;
import com.zalrador.primitives.HyperGraphics;

/**
 * Snapshot of a GeomPanel's view bounds, geometry type and drawing model, taken when constructed;
 * the bounds can be replaced later with setData.
 */
public class GPData{


    // bounds
    public double xmin;
    public double xmax;
    public double ymin;
    public double ymax;

    // model
    public int model = EuclGraphics.CLASSIC;

    // geometry type: 0 euclidean, 1 hyperbolic, 2 other
    public int geomType = 0;

    public GPData(GeomPanel gp){
        xmin = gp.xmin;
        xmax = gp.xmax;
        ymin = gp.ymin;
        ymax = gp.ymax;
        // The model is read from the static model field of EuclGraphics or HyperGraphics,
        // whichever matches the panel.
        if (gp.isEucl()){
            geomType = 0;
            model = EuclGraphics.model;
        }else if (gp.isHyper()){
            geomType = 1;
            model = HyperGraphics.model;
        }else{
            // Neither model is copied here, so model keeps its default CLASSIC.
            geomType = 2;
        }
    }

    public void setData(double xmin, double xmax, double ymin, double ymax){
        this.xmin = xmin;
        this.xmax = xmax;
        this.ymin = ymin;
        this.ymax = ymax;
    }

    public double[] getData(){
        // Order is xmin, xmax, ymin, ymax, matching setData's parameters; a fresh array is built
        // each call.
        double vals[] = new double[4];
        vals[0] = xmin;
        vals[1] = xmax;
        vals[2] = ymin;
        vals[3] = ymax;
        return vals;
    }

    public int getGPType(){
        return geomType;
    }

    public int getModel(){
        return model;
    }

    public String getBoundsString(){
        // Bounds -10, 10, -5, 5 give "-10.0, 10.0, -5.0, 5.0", which toString wraps in
        // parentheses.
        return ""+xmin+", "+xmax+", "+ymin+", "+ymax;
    }

    public String toString(){
        return "("+getBoundsString()+")";
    }
}

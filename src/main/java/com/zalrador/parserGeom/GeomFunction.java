package com.zalrador.parserGeom;

import com.zalrador.display.ConstructManager;
import com.zalrador.display.GeomPanel;
import com.zalrador.parser.MathParserTreeConstants;
import com.zalrador.parser.SimpleFunction;

// provide functions with access to the GeomPanel through
// their function data.

public class GeomFunction extends SimpleFunction implements MathParserTreeConstants {
    public GeomFunction() {
        super();
    }

    public GeomFunction(String name) {
        super(name);
    }

    /* returns the GeomPanel associated with the function data
     * or the current evalGP if no function data
     */

    public GeomPanel getGeomPanel() {
        GeomPanel gp;

        // Missing data, and data of any other type, both fall back to ConstructManager.getEvalGP()
        // rather than failing.
        Object data = getFunctionData();
        if (data == null) {
            return ConstructManager.getEvalGP();
        }
        if (!(data instanceof GeomPanel)) {
            return ConstructManager.getEvalGP();
        }
        gp = (GeomPanel)data;

        return gp;
    }
}

/*
 * Holds a java.awt.Color as a parse-tree node that prints itself back as a color call.
 */
package com.zalrador.parserGeom;

import com.zalrador.parser.SimpleNode;

import java.awt.Color;

public class ColorNode extends SimpleNode {
    public Color color;

    public ColorNode(String id, Color c) {
        super(id);
        color = c;
    }

    public void dump(String prefix) {
        System.out.println(prefix + ": " + stringRep());
    }

    /**
     * For pure red this gives "color(255,0,0);" followed by a newline.
     */
    public String stringRep() {
        String str = "color(";
        str += color.getRed() + "," + color.getGreen() + "," + color.getBlue() + ");\n";
        return str;
    }
}

package com.zalrador.parserMath;

import com.zalrador.parser.SimpleFunction;

public class MathArcCosh extends SimpleFunction {

}

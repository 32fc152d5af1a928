package com.zalrador.parserMath;

import com.zalrador.parser.SimpleFunction;

public class MathArcTan extends SimpleFunction {

}

package com.zalrador.parserMath;

import com.zalrador.parser.SimpleFunction;

public class MathArcSin extends SimpleFunction {

}

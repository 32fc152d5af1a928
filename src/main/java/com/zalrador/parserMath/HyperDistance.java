package com.zalrador.parserMath;

import com.zalrador.parser.SimpleFunction;

public class HyperDistance extends SimpleFunction {

}

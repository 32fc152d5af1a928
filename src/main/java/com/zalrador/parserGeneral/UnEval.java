package com.zalrador.parserGeneral;

import com.zalrador.parser.SimpleFunction;

public class UnEval extends SimpleFunction {

}

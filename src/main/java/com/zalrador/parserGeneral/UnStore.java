package com.zalrador.parserGeneral;

import com.zalrador.parser.SimpleFunction;

public class UnStore extends SimpleFunction {

}

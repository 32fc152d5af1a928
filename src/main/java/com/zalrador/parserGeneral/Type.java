package com.zalrador.parserGeneral;

import com.zalrador.parser.SimpleFunction;

public class Type extends SimpleFunction {

}

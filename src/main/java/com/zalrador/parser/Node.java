package com.zalrador.parser;

public interface Node {

}

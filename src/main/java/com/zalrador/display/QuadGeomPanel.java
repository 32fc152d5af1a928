package com.zalrador.display;

public class QuadGeomPanel {

}

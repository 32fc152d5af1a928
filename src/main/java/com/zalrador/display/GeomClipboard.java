package com.zalrador.display;

import java.util.Vector;

/*
 The clipboard is just a subclass of Vector
*/
public class GeomClipboard extends Vector{
}

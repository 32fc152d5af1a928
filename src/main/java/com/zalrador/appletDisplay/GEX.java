package com.zalrador.appletDisplay;

public class GEX {

}

package com.zalrador.appDisplay;

public class SwingWorker {

}

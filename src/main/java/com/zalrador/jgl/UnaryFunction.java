/*
 * Empty marker interface with no methods; nothing can be called through it.
 */
package com.zalrador.jgl;

public interface UnaryFunction {

}

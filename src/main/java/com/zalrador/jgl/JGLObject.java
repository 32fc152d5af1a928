/*
 * Abstract base class with no members, adding no state or behaviour.
 */
package com.zalrador.jgl;

public abstract class JGLObject {

}

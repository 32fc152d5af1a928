/*
 * A callback interface that receives a PrimCreateEvent for each primitive created.
 */
package com.zalrador.display;

import java.util.EventListener;

public interface PrimCreateListener extends EventListener
{
    public void primCreated(PrimCreateEvent event);
}

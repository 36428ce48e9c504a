/*
 * Stand-in for the com.jdc Swing library, which no registry serves: a panel that keeps its own
 * modified flag, so that a ComponentController it is registered with can ask and reset it.
 */
package com.jdc.util;

public interface Modifiable
{
    boolean isModified();

    void setModified(boolean modified);
}

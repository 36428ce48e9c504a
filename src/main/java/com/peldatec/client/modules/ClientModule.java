package com.peldatec.client.modules;

import com.peldatec.eve.event.EVEvent;

import javax.swing.JToolBar;

/**
 * A screen that the main window hosts: one at a time is active and shown with its toolbar.
 */
public interface ClientModule
{
    String getModuleName();

    String getModuleTitle();

    JToolBar getToolBar();

    /**
     * Called before the module is shown; false keeps it from showing.
     */
    boolean activateModule();

    /**
     * Called before another module is shown; false keeps this one.
     */
    boolean deactivateModule();

    String retrieveErrorMessage(EVEvent response);

    void handleException(EVEvent response);
}

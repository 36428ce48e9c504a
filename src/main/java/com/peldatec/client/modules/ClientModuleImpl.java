package com.peldatec.client.modules;

import com.peldatec.client.BaseFrame;
import com.peldatec.client.common.EVEManager;
import com.peldatec.common.ReportViewer;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.util.KeyConst;
import com.jdc.util.ComponentController;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * Base of the modules: the server connection and the main window they run in, initialisation on
 * first activation, the user's rights, the form's modified state and edit mode, shortcut keys,
 * help and the module's report.
 */
public abstract class ClientModuleImpl extends JPanel implements ClientModule
{
    protected EVEManager eveManager;
    protected JFrame baseFrame;
    protected ReportViewer reportViewer;
    private ComponentController controller = new ComponentController();
    private HelpManager helpManager = new HelpManager(this);
    private boolean initialized = false;
    private int editMode;

    public void setup(EVEManager eveManager, JFrame baseFrame)
    {
        this.eveManager = eveManager;
        this.baseFrame = baseFrame;
        reportViewer = new ReportViewer(eveManager, this);
    }

    /**
     * Registers the list sources the module reads; the main window calls it when it adds the
     * module.
     */
    public void registerSources()
    {
    }

    protected void initModule()
    {
        initialized = true;
    }

    public boolean isInitialized()
    {
        return initialized;
    }

    public boolean activateModule()
    {
        if(!initialized)
            initModule();
        return true;
    }

    /**
     * The module may be left unless the user cancels saving its changes.
     */
    public boolean deactivateModule()
    {
        return checkForSave();
    }

    /**
     * Offers to save the changes; false when the user cancels.
     */
    public boolean checkForSave()
    {
        return true;
    }

    /**
     * Asks whether to save the changes to the named document: YES, NO or CANCEL; NO when nothing
     * changed.
     */
    public int checkForSave(String title)
    {
        if(!controller.isModified())
            return JOptionPane.NO_OPTION;
        return JOptionPane.showConfirmDialog(this, "Save the changes to " + title + "?", getModuleName(), JOptionPane.YES_NO_CANCEL_OPTION);
    }

    public boolean checkContents()
    {
        return true;
    }

    public EVEManager getEVEManager()
    {
        return eveManager;
    }

    public ComponentController getController()
    {
        return controller;
    }

    public HelpManager getHelpManager()
    {
        return helpManager;
    }

    public boolean hasAccess(String right)
    {
        return eveManager.isAuthorized(right);
    }

    /**
     * 10 while the document may be edited, 20 while it is only shown.
     */
    public void setEditMode(int editMode)
    {
        this.editMode = editMode;
    }

    public int getEditMode()
    {
        return editMode;
    }

    /**
     * Ctrl (Command on a Mac) and the key click the button while the module is shown.
     */
    public void registerCtrlKeyEvent(AbstractButton button, int keyCode)
    {
        KeyStroke key = KeyStroke.getKeyStroke(keyCode, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx());
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(key, button);
        getActionMap().put(button, new AbstractAction()
        {
            public void actionPerformed(ActionEvent e)
            {
                if(button.isEnabled())
                    button.doClick();
            }
        });
    }

    public ClientModule getModule(String name)
    {
        return ((BaseFrame) baseFrame).getModule(name);
    }

    /**
     * Shows the named module in the main window.
     */
    public boolean showModule(String name)
    {
        return ((BaseFrame) baseFrame).showModule(name);
    }

    /**
     * Whether the module has options the main window's Module Options item opens.
     */
    public boolean hasOptions()
    {
        return false;
    }

    public void showOptions()
    {
    }

    /**
     * The parameters of the module's report.
     */
    public Map<String,Object> getReportInfo()
    {
        return new HashMap<>();
    }

    /**
     * Runs the module's report, named as the module, into the report viewer; false when there is
     * nothing to report or it failed.
     */
    public boolean loadModuleReport()
    {
        try
        {
            return reportViewer.loadReport(getModuleName(), new HashMap<>(getReportInfo()), null);
        }
        catch(IllegalStateException e)
        {
            return false;
        }
    }

    /**
     * Opens what a link in a report or list names.
     */
    public void handleHyperLink(String linkText)
    {
    }

    protected String getErrorMessage(EVEvent response)
    {
        return response.getString(KeyConst.MESSAGE);
    }

    public String retrieveErrorMessage(EVEvent response)
    {
        return getErrorMessage(response);
    }

    public void handleException(EVEvent response)
    {
        JOptionPane.showMessageDialog(this, getErrorMessage(response), getModuleTitle(), JOptionPane.ERROR_MESSAGE);
    }
}

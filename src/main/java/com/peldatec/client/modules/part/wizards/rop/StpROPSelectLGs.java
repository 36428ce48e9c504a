package com.peldatec.client.modules.part.wizards.rop;

import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.user.panels.MemberOfPanel;
import com.peldatec.common.data.locationgroup.LGListItem;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.eve.modules.UserModule;
import com.jdc.components.wizard.WizardStep;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

/**
 * The <CODE>StpROPSelectLGs</CODE> step is the first step in the
 * wizard when location group reordering is enabled, which asks the user
 * which location groups they want to calculate ROP information for.
 *
 */
public class StpROPSelectLGs extends WizardStep {
    
    /**
     * Constructor.
     * Retrieve Location Groups Information
     */
    public StpROPSelectLGs(EVEManager eveManager) {
        // The member panel is built there and must exist before it is filled below.
        initComponents();

        EVEvent evtLocGroupList = eveManager.createRequest("Location Group", "getLocationGroupList");
        evtLocGroupList.add("objectID", UserModule.LOCATION_GROUP_LIST);
        // Blocks until the server answers, so the step is not constructed until the list arrives.
        EVEvent evtLocGroupListResponse = eveManager.sendAndWait(evtLocGroupList);
        
        // Check for error
        if (evtLocGroupListResponse.getMessageType() != 201)
        {
            // Only reached when the response type is not 201. Otherwise the panel is never given
            // data.
            ArrayList<LGListItem> memberLocationGroups =  (ArrayList<LGListItem>) evtLocGroupListResponse.getObject("repositoryData");
            // The available side starts empty and every group returned goes to the members side,
            // so by default all location groups are included.
            ArrayList availableLocationGroups = new ArrayList();
            // Initialize the Member of Panel with the data (Location Group w/ Available and Members)
            pnlLocationGroups.init(availableLocationGroups, memberLocationGroups);
        }
    }
    
    /**
     * This is a method of the subclass <CODE>WizardStep</CODE> which
     * returns the step's content title - the big header of the step's
     * content area.
     *
     * @return  The content title of the wizard page.
     */
    public String getStepContentTitle() {
        return "Location Groups";
    }
    
    /**
     * This is a method of the subclass <CODE>WizardStep</CODE> which
     * returns the page's title, displayed in the step selector area.
     *
     * @return  The title of the wizard page.
     */
    public String getStepTitle() {
        return "Location Groups";
    }
    
    /**
     * This is a method of the subclass <CODE>WizardStep</CODE> which
     * returns the step's instructions.
     *
     * @return  The step's instructions.
     */
    public String getStepInstructions() {
        return
            "Select the Location Groups you want to setup reorder information for.";
    }
    
    /**
     * This is a method of the subclass <CODE>WizardStep</CODE> which
     * returns the validity of the step.
     *
     * @return  Whether or not the step is valid.
     */
    public boolean isStepValid() {
        // The user must keep at least one group on the members side to continue.
        if (pnlLocationGroups.getMemberItems().size() <= 0) {
            setInvalidStepReason(
                "Include at least one Location Group.");
            return false;
        }
        return true;
    }
    
    /** This is used to retrieve the list of location groups to calculate the
     * ROP for.
     *
     * @return The ArrayList of LGListItems selected by the user.
     */
    public ArrayList getIncludedLGs() {
        // The same list the panel reports as its members, holding LGListItem objects.
        return pnlLocationGroups.getMemberItems();
    }
    
    // JFormDesigner - Component initialization - DO NOT MODIFY//GEN-BEGIN:initComponents
    private void initComponents() {
        pnlLocationGroups = new MemberOfPanel(null, null, "Available Location Groups:", "Location Groups:");

        //======== this ========
        setName("this");
        setLayout(new GridBagLayout());

        //---- pnlLocationGroups ----
        pnlLocationGroups.setName("pnlLocationGroups");
        add(pnlLocationGroups, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(6, 12, 12, 12), 0, 0));
        // JFormDesigner - End of component initialization  //GEN-END:initComponents
    }
    
    // JFormDesigner - Variables declaration - DO NOT MODIFY//GEN-BEGIN:variables
    private MemberOfPanel pnlLocationGroups;
    // JFormDesigner - End of variables declaration  //GEN-END:variables
    
}

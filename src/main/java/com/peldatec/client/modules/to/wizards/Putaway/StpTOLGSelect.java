/*
 * Wizard step where the user picks a From location group, a location inside it, a To location
 * group, and which side owns the transfer order. The constructor builds the Swing components and
 * loads two group lists, the user's groups and all groups. It then runs the owner handler, which
 * gives the user's list to the owner side's combo and the full list to the other. Choosing a From
 * group makes a blocking request for that group's locations, and the result is cached per group ID
 * in locationByLG. isStepValid requires three selections above zero and one owner. The getters
 * hand those selections to the wizard controller.
 */
package com.peldatec.client.modules.to.wizards.Putaway;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.data.location.LocationRowData;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.eve.modules.LocationGroupModule;
import com.peldatec.eve.modules.UserModule;
import com.jdc.components.JLookupComboBox;
import com.jdc.components.ListItem;
import com.jdc.components.wizard.WizardStep;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class StpTOLGSelect extends WizardStep {

    /**
     * Both lists are fetched once in the constructor and never refreshed. The owner handlers only
     * swap which group combo gets which list.
     */
    private ArrayList<ListItem> locationGroupsUser, locationGroupsAll;
    // Locations per location group ID, filled on first lookup
    private HashMap<Integer, ArrayList<ListItem>> locationByLG;
    
    
    private EVEManager eveManager;
    
    private JPanel pnlSpacer;
    private JLabel lblFrom;
    private JLookupComboBox cboFrom;
    private JCheckBox chkFrom;
    private JLabel lblLocation;
    private JLookupComboBox cboLocation;
    private JLabel lblTo;
    private JLookupComboBox cboTo;
    private JCheckBox chkTo;
    
    
    public StpTOLGSelect(EVEManager eveManager) {
        this.eveManager = eveManager;
        initComponents();
        // The casts assume getFullList returns an ArrayList, since any other List type throws
        // ClassCastException. initComponents runs first because the handler call below fills the
        // combos it creates.
        locationGroupsUser = (ArrayList<ListItem>)eveManager.getLists().getFullList(UserModule.LOCATION_GROUP_LIST);
        locationGroupsAll = (ArrayList<ListItem>)eveManager.getLists().getFullList(LocationGroupModule.LOCATION_GROUP_ENTIRE_LIST);
        // Must exist before the handler call below, because that handler ends in
        // cboFromActionPerformed, which reads this map.
        locationByLG = new HashMap<Integer, ArrayList<ListItem>>();
        // From is the default owner. The direct call applies the list swap, picks first items
        // where needed and loads the From group's locations.
        chkFrom.setSelected(true);
        chkFromActionPerformed();
    }

    @Override
    public String getStepContentTitle() {
        return "Select Location Groups";
    }

    @Override
    public String getStepInstructions() {
        return "Select the Location Group for the 'From' and the 'To'. "
                + "The 'From' Location Group and 'Location' will be used for gathing parts and quantities to move from the location to their default location in the To Location Group.";
    
    }

    @Override
    public String getStepTitle() {
        return "Select Transfer Order Location Groups";
    }

    
    @Override
    public boolean isStepValid(){
        // An ID below 1 is treated as no selection. The checks run in order, so only the first
        // failing reason is recorded.
        if(cboFrom.getSelectedID()< 1){
            setInvalidStepReason("A 'From' Location Group must be selected.");
            return false;
        }
        if(cboLocation.getSelectedID()<1){
            setInvalidStepReason("A 'From' Location must be selected.");
            return false;
        }
        if(cboTo.getSelectedID() < 1){
            setInvalidStepReason("A 'To' Location Group must be selected.");
            return false;
        }if(!(chkFrom.isSelected()) && !(chkTo.isSelected())){
            setInvalidStepReason("An Owner must be assigned to this Transfer Order");
            return false;
        }
        
        return true;
    }
    
    /**
     * True means the From side owns the order; the wizard passes this value to
     * TransferOrder.setOwner.
     */
    public boolean isFromOwner(){
        return chkFrom.isSelected();
    }
    /**
     * Exactly one side is marked owner. setSelected fires no ActionEvent, so the group lists in
     * the combos are swapped here as a click swaps them.
     */
    public void setFromOwner(boolean isFromOwner){
        if(isFromOwner){
            chkFrom.setSelected(true);
            chkTo.setSelected(false);
        }else{
            chkFrom.setSelected(false);
            chkTo.setSelected(true);
        }
        chkFromActionPerformed();
    }
    
    public int getFromLGID(){
        return cboFrom.getSelectedID();
    }
    public String getFromLGName(){
        // The combo's display text is used as the group name on the created order.
        return cboFrom.getText();
    }
    public void setFromLGID(int lgID){
        cboFrom.setSelectedID(lgID);
    }
    
    public int getToLGID(){
        return cboTo.getSelectedID();
    }
    
    public String getToLGName(){
        return cboTo.getText();
    }
    
    
    public void setToLGID(int lgID){
        cboTo.setSelectedID(lgID);
    }
    
    public int getFromLocationID(){
        return cboLocation.getSelectedID();
    }
    
    /**
     * The cast relies on the location combo being filled from the 'location' reply, whose items
     * are read as LocationRowData here.
     */
    public LocationRowData getFromLocation(){
        return (LocationRowData)cboLocation.getSelectedItem();
    }
    
    
    
  
  
  /**
   * Lays the controls out on a four-column grid: row 0 holds From, row 1 holds Location under the
   * From combo, row 2 holds To, and row 3 holds a spacer.
   */
  private void initComponents() {
    pnlSpacer     = new JPanel();
    lblFrom       = new JLabel();
    cboFrom       = new JLookupComboBox();
    chkFrom       = new JCheckBox();
    lblLocation   = new JLabel();
    cboLocation   = new JLookupComboBox();
    lblTo         = new JLabel();
    cboTo         = new JLookupComboBox();
    chkTo         = new JCheckBox();
    
  
    setName("TOSelLocGroupPanel");
    setLayout(new GridBagLayout());
  
    pnlSpacer.setName("TOSelLocGroupSpacer");
    pnlSpacer.setLayout(new FlowLayout());
    
    // Weights of 1.0 let the spacer take all spare space, which keeps the three rows packed at the
    // top-left.
    add(pnlSpacer, new GridBagConstraints(0, 3, 4, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  
    lblFrom.setText("From:");
    lblFrom.setToolTipText("Select the Location Group to pick From");
    lblFrom.setName("TOSelLocGroupFromLabel");
    add(lblFrom, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(25, 15, 0, 0), 0, 0));
  
    // Starts empty; the real group items arrive through setRefillData in the owner handlers.
    cboFrom.setModel(new DefaultComboBoxModel<String>(new String[] { }));
    cboFrom.setMinimumSize(new Dimension(200, 22));
    cboFrom.setName("TOSelLocGroupFromCmbBox");
    cboFrom.setPreferredSize(new Dimension(200, 22));
    // Only the From combo has a listener, because the location list depends only on the From
    // group; cboTo changes trigger nothing.
    cboFrom.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cboFromActionPerformed();
      }
    });
    add(cboFrom, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(22, 5, 0, 0), 0, 0));
  
    chkFrom.setText("Owner");
    chkFrom.setBorder(BorderFactory.createEmptyBorder());
    chkFrom.setFocusable(false);
    chkFrom.setMargin(new Insets(0, 0, 0, 0));
    chkFrom.setName("TOSelLocGroupOwnerCkBx");
    chkFrom.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        chkFromActionPerformed();
      }
    });
    add(chkFrom, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(25, 5, 0, 0), 0, 0));
  
    lblLocation.setText("Location:");
    lblLocation.setToolTipText("Select the Location to pick From");
    lblLocation.setName("TOSelLocGroupLocLabel");
    add(lblLocation, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
  
    cboLocation.setModel(new DefaultComboBoxModel<String>(new String[] { }));
    cboLocation.setName("TOSelLocGroupLocCmbBx");
    add(cboLocation, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(3, 2, 0, 0), 0, 0));
  
    lblTo.setText("To:");
    lblTo.setToolTipText("Select the Location Group to Replenish.");
    lblTo.setName("TOSelLocGroupToLabel");
    add(lblTo, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(15, 15, 0, 0), 0, 0));
  
    cboTo.setModel(new DefaultComboBoxModel<String>(new String[] { }));
    cboTo.setMinimumSize(new Dimension(200, 22));
    cboTo.setName("TOSelLocGroupToCmbBx");
    cboTo.setPreferredSize(new Dimension(200, 22));
    add(cboTo, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(12, 5, 0, 0), 0, 0));
  
    chkTo.setText("Owner");
    chkTo.setBorder(BorderFactory.createEmptyBorder());
    chkTo.setFocusable(false);
    chkTo.setMargin(new Insets(0, 0, 0, 0));
    chkTo.setName("TOSelLocGroupToOwnerCkBx");
    chkTo.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        chkToActionPerformed();
      }
    });
    add(chkTo, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(15, 5, 0, 0), 0, 0));
  }


  /**
   * Fills cboLocation for the selected From group, either from the cache or from a synchronous
   * request. A group ID of 0 or below leaves the location combo as it was. For example, choosing
   * group 7 the first time sends getLocationRowData with locGroupID 7 and stores the reply under
   * key 7, and choosing 7 again refills from that entry with no request.
   */
  private void cboFromActionPerformed() {
      int lgFromID  = cboFrom.getSelectedID();
      if(lgFromID > 0){
          if(locationByLG.containsKey(lgFromID)){
              cboLocation.setRefillData(locationByLG.get(lgFromID));
          }else{
              EVEvent request = eveManager.createRequest("Location", "getLocationRowData");
              request.add("locGroupID", lgFromID);
              request.add("locGroupName", false);
              // When reached from a combo or checkbox listener, this runs on the Swing event
              // thread, so the UI waits until the reply arrives.
              EVEvent response = eveManager.sendAndWait(request);
              // A message type of 201 is handled as the error reply. The location combo is then
              // emptied and nothing is cached, so choosing the group again repeats the request.
              if(response.getMessageType() != 201){
                  ArrayList<ListItem> locs = (ArrayList<ListItem>)response.getObject("location");
                  cboLocation.setRefillData(locs);
                  // Later selections of this group reuse this list, so server-side location
                  // changes are not seen while this step instance lives.
                  locationByLG.put(lgFromID, locs);
              }else{
                  cboLocation.setRefillData(new ArrayList<ListItem>());
              }
          }
      }
  }


  /**
   * Keeps exactly one owner box checked, giving the owner side the user's groups and the other
   * side all groups, and loads the locations of the From group the refill leaves selected.
   */
  private void chkFromActionPerformed() {
      if(chkFrom.isSelected()){
          chkTo.setSelected(false);
          cboFrom.setRefillData(locationGroupsUser);
          cboTo.setRefillData(locationGroupsAll);
      }else{
          chkTo.setSelected(true);
          cboFrom.setRefillData(locationGroupsAll);
          cboTo.setRefillData(locationGroupsUser);
      }
      
      // After a refill, an ID below 1 means nothing is selected, so the first item is chosen. With
      // a non-empty list the step starts with a group on each side.
      if(cboFrom.getSelectedID() < 1){
          cboFrom.setSelectedToFirstItem();
      }
      
      if(cboTo.getSelectedID() < 1){
          cboTo.setSelectedToFirstItem();
      }
      // Called directly so the locations follow the refilled From combo, whether or not the refill
      // fired the combo's own listener.
      cboFromActionPerformed();
  }


  /**
   * Mirrors chkFromActionPerformed for the To box. Checking To makes To the owner with the user's
   * groups and gives From all groups. Unchecking To hands ownership back to From, so one box is
   * always checked. The From locations are reloaded at the end because the From list was replaced.
   */
  private void chkToActionPerformed() {
      if(chkTo.isSelected()){
          chkFrom.setSelected(false);
          cboTo.setRefillData(locationGroupsUser);
          cboFrom.setRefillData(locationGroupsAll);
      }else{
          chkFrom.setSelected(true);
          cboTo.setRefillData(locationGroupsAll);
          cboFrom.setRefillData(locationGroupsUser);
      }
      if(cboFrom.getSelectedID() < 1){
          cboFrom.setSelectedToFirstItem();
      }
      
      if(cboTo.getSelectedID() < 1){
          cboTo.setSelectedToFirstItem();
      }
      cboFromActionPerformed();
  }
    
}

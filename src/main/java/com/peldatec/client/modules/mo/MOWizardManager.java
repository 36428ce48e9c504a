package com.peldatec.client.modules.mo;

import com.peldatec.client.BaseFrame;
import com.peldatec.client.common.EVEManager;
import com.peldatec.client.modules.mo.wizards.additem.WizMOItemAdd;
import com.peldatec.client.modules.mo.wizards.automo.WizAutoMO;
import com.peldatec.client.modules.mo.wizards.monew.WizMOAddBOM;
import com.peldatec.eve.event.EVEvent;
import com.peldatec.eve.modules.BOMModule;
import com.peldatec.util.KeyConst;
import com.peldatec.util.Quantity;
import com.dortevia.fbdata.manufacture.BOMCache;
import com.dortevia.fbo.wo.MO;
import com.dortevia.fbo.wo.MOItem;
import com.jdc.components.DefaultListItem;
import com.jdc.components.JLookupComboBox;
import com.jdc.components.ListItem;

import java.util.ArrayList;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Runs the manufacturing wizards from the main window and saves the orders they make through
 * the server.
 */
public class MOWizardManager
{
    /**
     * Saves the orders; answers their numbers, or null after the server's refusal is shown.
     */
    static ArrayList<String> saveMOs(EVEManager eveManager, JFrame baseFrame, ArrayList<MO> mos)
    {
        EVEvent request = eveManager.createRequest("Manufacture Order", "saveMO");
        request.addObject("autoMOList", mos);
        request.add("reloadMO", false);
        EVEvent response = eveManager.sendAndWait(request);
        if(response.getMessageType() == 102)
            return (ArrayList<String>) response.getObject("numbers");
        JOptionPane.showMessageDialog(baseFrame, response.getString(KeyConst.MESSAGE), "Manufacture Order", JOptionPane.ERROR_MESSAGE);
        return null;
    }

    /**
     * Runs the auto manufacture wizard, which saves the orders it makes.
     */
    public static void autoMO(EVEManager eveManager, JFrame baseFrame)
    {
        new WizAutoMO(eveManager, baseFrame, ((BaseFrame) baseFrame).getActiveModule()).showWizard();
    }

    /**
     * Runs the add-item wizard for a new order line and shows the line it makes.
     */
    public static MOItem addMOItem(EVEManager eveManager, JFrame baseFrame)
    {
        WizMOItemAdd wizard = new WizMOItemAdd(baseFrame, eveManager);
        if(!wizard.showWizard())
            return null;
        MOItem item = wizard.getMOItem();
        JOptionPane.showMessageDialog(baseFrame, item.getType().getName() + ": " + item.getQtyToFulfill() + " x " + item.getDescription(),
                                      "Manufacture Order Item", JOptionPane.INFORMATION_MESSAGE);
        return item;
    }

    /**
     * Asks for a bill of materials and how many to build, makes the order with the wizard and
     * saves it.
     */
    public static String newMO(EVEManager eveManager, JFrame baseFrame)
    {
        ArrayList<ListItem> boms = new ArrayList<>();
        for(Object bom : eveManager.getCacheFBData().getList(BOMModule.LIST_BOM))
            boms.add(new DefaultListItem(((BOMCache) bom).getId(), ((BOMCache) bom).getBOM().getNum() + " - " + ((BOMCache) bom).getBOM().getDescription()));
        JLookupComboBox cboBOM = new JLookupComboBox();
        cboBOM.setName("cboBOM");
        cboBOM.setRefillData(boms);
        JTextField txtQuantity = new JTextField("1");
        txtQuantity.setName("txtQuantity");
        if(!BaseFrame.ask(baseFrame, "New Manufacture Order", "Bill of materials:", cboBOM, "Builds:", txtQuantity) || cboBOM.getSelectedID() <= 0)
            return null;
        WizMOAddBOM wizard = new WizMOAddBOM((BOMCache) eveManager.getCacheFBData().getData(BOMModule.LIST_BOM, cboBOM.getSelectedID()),
                                             new Quantity(txtQuantity.getText().trim()), new Date(), -1, ((BaseFrame) baseFrame).getActiveModule());
        if(!wizard.showWizard())
            return null;
        ArrayList<MO> mos = new ArrayList<>();
        mos.add(wizard.getMO());
        ArrayList<String> numbers = saveMOs(eveManager, baseFrame, mos);
        if(numbers == null)
            return null;
        JOptionPane.showMessageDialog(baseFrame, "Manufacture order " + numbers.get(0) + " saved.", "Manufacture Order", JOptionPane.INFORMATION_MESSAGE);
        return numbers.get(0);
    }
}

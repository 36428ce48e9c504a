/*
 * A wizard step that asks for the order's fulfillment date with a label and a date combo box on
 * one grid row. The panel is built once in the constructor, but it is added to the step and its
 * date reset to today each time the step is shown. The step counts as valid only while a date is
 * set, and getDate hands that date to the wizard for the sales order.
 */
package com.peldatec.client.modules.consignment.wizards.so;

import com.dortevia.gui.combobox.FBDateComboBox;
import com.jdc.components.wizard.WizardStep;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class fulFillDateStp extends WizardStep
{
   private JPanel fulfillDateStep;
   private JLabel label1;
   private FBDateComboBox fulfillFBDB;

   public fulFillDateStp()
   {
      initComponents();
   }

   /**
    * The first grid column is 100 pixels wide for the label; columns one and two share the extra
    * width, and row one takes the extra height, so the controls stay at the top.
    */
   private void initComponents()
   {
      // GEN-BEGIN:initComponents
      this.fulfillDateStep = new JPanel();
      this.label1 = new JLabel();
      this.fulfillFBDB = new FBDateComboBox();

      // ======== fulfillDateStep ========
      {
         this.fulfillDateStep.setName("fulfillDateStep");
         this.fulfillDateStep.setLayout(new GridBagLayout());
         ((GridBagLayout) this.fulfillDateStep.getLayout()).columnWidths = new int[] { 100, 0, 0, 0 };
         ((GridBagLayout) this.fulfillDateStep.getLayout()).rowHeights = new int[] { 0, 0, 0 };
         ((GridBagLayout) this.fulfillDateStep.getLayout()).columnWeights = new double[] { 0.0, 1.0, 1.0,
                  1E-4 };
         ((GridBagLayout) this.fulfillDateStep.getLayout()).rowWeights = new double[] { 0.0, 1.0, 1E-4 };

         // ---- label1 ----
         this.label1.setText("Fulfillment Date:");
         this.label1.setName("label1");
         this.fulfillDateStep.add(this.label1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                  GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 12, 0, 0), 0, 0));

         // ---- fulfillFBDB ----
         this.fulfillFBDB.setName("fulfillFBDB");
         this.fulfillDateStep.add(this.fulfillFBDB, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                  GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 6, 0, 0), 0, 0));
      }
      // GEN-END:initComponents
   }

   public Date getDate()
   {
      return this.fulfillFBDB.getDate();
   }

   /**
    * Each showing resets the date to today, replacing any date picked on an earlier visit.
    */
   @Override
   public void onShow()
   {
      this.add(this.fulfillDateStep);
      this.fulfillFBDB.setDate(new Date());
   }

   /**
    * @see com.jdc.components.wizard.WizardStep#getStepContentTitle()
    */
   @Override
   public String getStepContentTitle()
   {
      return "Set Fulfillment Date";
   }

   /**
    * @see com.jdc.components.wizard.WizardStep#getStepInstructions()
    */
   @Override
   public String getStepInstructions()
   {
      return "Enter the fulfillment date.";
   }

   /**
    * @see com.jdc.components.wizard.WizardStep#getStepTitle()
    */
   @Override
   public String getStepTitle()
   {
      return "Fulfillment Date";
   }

   /**
    * @see com.jdc.components.wizard.WizardStep#isStepValid()
    */
   @Override
   public boolean isStepValid()
   {
      if (this.fulfillFBDB.getDate() == null)
      {
         this.setInvalidStepReason("You must enter a fulfillment date.");
         return false;
      }
      return true;
   }
}

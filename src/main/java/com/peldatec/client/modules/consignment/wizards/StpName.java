/*
 * Wizard step that collects a new location's name, description, tag number and flags, and later
 * copies them onto objects the wizard asks for. The constructor stores the manager used for tag
 * number lookups, builds the form and ticks the available, pickable and receivable boxes, leaving
 * the default location box clear. isStepValid gates leaving the step. After it passes, setLocation
 * fills a LocationRecord from the fields and getTagInformation builds a Tag from the tag number.
 * The Generate button fills the tag field from the manager's next tag number, which still goes
 * through the uniqueness check on validation.
 */
package com.peldatec.client.modules.consignment.wizards;

import com.peldatec.client.common.EVEManager;
import com.peldatec.common.tables.location.LocationRecord;
import com.peldatec.fb.util.Util;
import com.dortevia.fbo.FBObjectFactory;
import com.dortevia.fbo.Tag;
import com.dortevia.gui.textfield.FBTextArea;
import com.jdc.components.wizard.WizardStep;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class StpName extends WizardStep {

    // Constructors
    /** Creates new form StpName */
    public StpName(EVEManager manager) {
        // Assigned before the form is built; only the Generate button and isStepValid use it.
        this.eveManager = manager;
        this.initComponents();
        this.cbAvailable.setSelected(true);
        this.cbPick.setSelected(true);
        this.cbRec.setSelected(true);
    }

    // Overrides from WizardStep
    public String getStepContentTitle() {
        return "Set Location Name.";
    }

    public String getStepInstructions() {
        return "Set the name of the location.";
    }

    public String getStepTitle() {
        return "Set Location Name";
    }

    public boolean isStepValid() {
        boolean valid = true;
        // getValue holds the last committed number, or null when the field has never held a valid
        // one.
        Number tagNum = ((Number) txtTag.getValue());
        // Checks stop at the first problem, so only one message appears: name first, then the tag.
        // For example a name of Bin A with an empty tag field yields null and the greater than
        // zero message, while a tag of 17 already in use yields the unique message.
        if (txtName.getText().length() <= 0) {
            valid = false;
            JOptionPane.showMessageDialog(this, "You must specify a name for the location.", "Invalid Name", JOptionPane.ERROR_MESSAGE);
        } else {
            // Uniqueness is only queried once the tag is known to be positive, so 0, negatives and
            // null never reach the manager lookup.
            if (tagNum != null && tagNum.intValue() > 0) {
                if (!Util.isTagNumUnique(eveManager, tagNum.intValue())) {
                    JOptionPane.showMessageDialog(this, "You must specify a unique Tag Number.", "Invalid Tag", JOptionPane.ERROR_MESSAGE);
                    valid = false;
                }
            } else {
                    JOptionPane.showMessageDialog(this, "You must specify a tag number greater than zero.", "Invalid Tag", JOptionPane.ERROR_MESSAGE);
                    valid = false;
            }
        }
        return valid;
    }

    /**
     * Writes onto the record passed in and returns that same object; the location is always marked
     * active, whatever the form shows.
     */
    public LocationRecord setLocation(LocationRecord locRecord) {
        locRecord.setName(txtName.getText());
        locRecord.setDescription(txtADesc.getText());
        locRecord.setActiveFlag(true);
        locRecord.setCountedAsAvailable(cbAvailable.isSelected());
        locRecord.setDefaultFlag(cbDefaultLocation.isSelected());
        locRecord.setPickable(cbPick.isSelected());
        locRecord.setReceivable(cbRec.isSelected());
        return locRecord;
    }

    /**
     * Call only after isStepValid has passed, which guarantees the tag field holds a positive
     * number to read here.
     */
    public Tag getTagInformation() {
        Tag tag = FBObjectFactory.createTag();
        Number tagNum = ((Number) txtTag.getValue());
        tag.setNum(tagNum.intValue());
        return tag;
    }

    private void btnNextNumActionPerformed() {
        // Replaces whatever is in the field; the generated number is checked for uniqueness again
        // when isStepValid runs.
        txtTag.setValue(Util.getNextTagNum(eveManager));
    }
    private EVEManager eveManager;

    private JPanel generalContentPanel;
    private JLabel lblDesc;
    private JLabel lblName;
    private JTextField txtName;
    private JCheckBox cbDefaultLocation;
    private JScrollPane sPane;
    private FBTextArea txtADesc;
    private JCheckBox cbAvailable;
    private JCheckBox cbPick;
    private JCheckBox cbRec;
    private JFormattedTextField txtTag;
    private JButton btnNextNum;
    private JLabel lblTag;
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
       java.awt.GridBagConstraints gridBagConstraints;

       generalContentPanel = new JPanel();
       lblDesc = new JLabel();
       lblName = new JLabel();
       txtName = new JTextField();
       cbDefaultLocation = new JCheckBox();
       sPane = new JScrollPane();
       txtADesc = new FBTextArea();
       cbAvailable = new JCheckBox();
       cbPick = new JCheckBox();
       cbRec = new JCheckBox();
       // The integer instance is cast to DecimalFormat so a pattern can be applied; the ####
       // pattern has no grouping separator, so a tag such as 1234 shows as 1234 rather than 1,234.
       java.text.DecimalFormat tagFormat = (DecimalFormat) NumberFormat.getIntegerInstance();
       tagFormat.applyPattern("####");
       txtTag = new JFormattedTextField(tagFormat);
       btnNextNum = new JButton();
       lblTag = new JLabel();

       setName("this"); // NOI18N
       // The whole form sits in generalContentPanel at the top-left cell; the outer layout gives
       // its near-zero extra weight only to the empty second column and row, so spare space
       // collects to the right and below instead of stretching the panel.
       setLayout(new java.awt.GridBagLayout());

       ((java.awt.GridBagLayout)getLayout()).columnWidths = new int[] {0, 0};
       ((java.awt.GridBagLayout)getLayout()).rowHeights = new int[] {0, 0};
       ((java.awt.GridBagLayout)getLayout()).columnWeights = new double[] {0.0, 0.0001};
       ((java.awt.GridBagLayout)getLayout()).rowWeights = new double[] {0.0, 0.0001};
       generalContentPanel.setName("generalContentPanel"); // NOI18N
       generalContentPanel.setLayout(new java.awt.GridBagLayout());

       // Rows of the inner grid run name, description, tag, default box, available, pickable,
       // receivable; components are added out of row order, so the gridy values, not the add
       // order, set their positions.
       lblDesc.setText("Description:");
       lblDesc.setName("lblDesc"); // NOI18N
       gridBagConstraints = new java.awt.GridBagConstraints();
       gridBagConstraints.gridx = 0;
       gridBagConstraints.gridy = 1;
       gridBagConstraints.insets = new java.awt.Insets(2, 10, 0, 0);
       gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
       generalContentPanel.add(lblDesc, gridBagConstraints);

       lblName.setText("Name:");
       lblName.setName("lblName"); // NOI18N
       gridBagConstraints = new java.awt.GridBagConstraints();
       gridBagConstraints.gridx = 0;
       gridBagConstraints.gridy = 0;
       gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
       gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
       generalContentPanel.add(lblName, gridBagConstraints);

       txtName.setToolTipText("Enter the name of this location.");
       txtName.setMinimumSize(new java.awt.Dimension(100, 21));
       txtName.setName("ConsignmentNewLocNametxt"); // NOI18N
       txtName.setPreferredSize(new java.awt.Dimension(100, 21));
       gridBagConstraints = new java.awt.GridBagConstraints();
       gridBagConstraints.gridx = 1;
       gridBagConstraints.gridy = 0;
       // Spans the columns of the tag field and the Generate button and fills that combined width.
       gridBagConstraints.gridwidth = 2;
       gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
       gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 10);
       gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
       gridBagConstraints.weightx = 1.0;
       generalContentPanel.add(txtName, gridBagConstraints);

       cbDefaultLocation.setText("Default location for this location type and group");
       cbDefaultLocation.setToolTipText("Is this the default location for this type.");
       cbDefaultLocation.setName("ConsignmentNewLocDefaultLocationchk"); // NOI18N
       gridBagConstraints = new java.awt.GridBagConstraints();
       gridBagConstraints.gridx = 1;
       gridBagConstraints.gridy = 3;
       gridBagConstraints.gridwidth = 2;
       gridBagConstraints.insets = new java.awt.Insets(2, 10, 0, 0);
       gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
       generalContentPanel.add(cbDefaultLocation, gridBagConstraints);

       sPane.setName("sPane"); // NOI18N

       // Two visible rows; longer descriptions scroll inside sPane.
       txtADesc.setRows(2);
       txtADesc.setToolTipText("Descriptive text about this location.");
       txtADesc.setName("ConsignmentNewLocDesctxa"); // NOI18N
       sPane.setViewportView(txtADesc);

       gridBagConstraints = new java.awt.GridBagConstraints();
       gridBagConstraints.gridx = 1;
       gridBagConstraints.gridy = 1;
       gridBagConstraints.gridwidth = 2;
       gridBagConstraints.insets = new java.awt.Insets(2, 10, 0, 10);
       // BOTH fill lets the description area take the full width of the two columns it spans.
       gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
       gridBagConstraints.anchor = java.awt.GridBagConstraints.CENTER;
       generalContentPanel.add(sPane, gridBagConstraints);

       cbAvailable.setText("Available for Sale");
       cbAvailable.setName("ConsignmentNewLocAvailableforSalechk"); // NOI18N
       gridBagConstraints = new java.awt.GridBagConstraints();
       gridBagConstraints.gridx = 1;
       gridBagConstraints.gridy = 4;
       gridBagConstraints.gridwidth = 2;
       gridBagConstraints.insets = new java.awt.Insets(2, 10, 0, 0);
       gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
       generalContentPanel.add(cbAvailable, gridBagConstraints);

       cbPick.setText("Pickable");
       cbPick.setName("ConsignmentNewLocPickchk"); // NOI18N
       gridBagConstraints = new java.awt.GridBagConstraints();
       gridBagConstraints.gridx = 1;
       gridBagConstraints.gridy = 5;
       gridBagConstraints.gridwidth = 2;
       gridBagConstraints.insets = new java.awt.Insets(2, 10, 0, 0);
       gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
       generalContentPanel.add(cbPick, gridBagConstraints);

       cbRec.setText("Receivable");
       cbRec.setName("ConsignmentNewLocRecchk"); // NOI18N
       gridBagConstraints = new java.awt.GridBagConstraints();
       gridBagConstraints.gridx = 1;
       gridBagConstraints.gridy = 6;
       gridBagConstraints.gridwidth = 2;
       gridBagConstraints.insets = new java.awt.Insets(2, 10, 0, 0);
       gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
       gridBagConstraints.weightx = 1.0;
       gridBagConstraints.weighty = 1.0;
       generalContentPanel.add(cbRec, gridBagConstraints);

       txtTag.setToolTipText("Enter a unique tag number.");
       txtTag.setMinimumSize(new java.awt.Dimension(30, 19));
       txtTag.setName("ConsgnmentNewLocTagtxt"); // NOI18N
       // Preferred width 150 with a 30 minimum lets the field shrink when the step is narrower
       // than the form's preferred width.
       txtTag.setPreferredSize(new java.awt.Dimension(150, 19));
       gridBagConstraints = new java.awt.GridBagConstraints();
       gridBagConstraints.gridx = 1;
       gridBagConstraints.gridy = 2;
       gridBagConstraints.insets = new java.awt.Insets(2, 10, 0, 0);
       gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
       generalContentPanel.add(txtTag, gridBagConstraints);

       btnNextNum.setText("Generate");
       btnNextNum.setToolTipText("Generate a new tag number.");
       // GridBagLayout uses the preferred 90 width when space allows and falls back to the 56
       // minimum; it ignores the maximum size.
       btnNextNum.setMaximumSize(new java.awt.Dimension(56, 21));
       btnNextNum.setMinimumSize(new java.awt.Dimension(56, 21));
       btnNextNum.setName("ConsignmentNewLocGenerateTagbtn"); // NOI18N
       btnNextNum.setPreferredSize(new java.awt.Dimension(90, 21));
       btnNextNum.addActionListener(new java.awt.event.ActionListener() {
           public void actionPerformed(java.awt.event.ActionEvent evt) {
               btnNextNumActionPerformed();
           }
       });
       gridBagConstraints = new java.awt.GridBagConstraints();
       // Column 2 places the button beside the tag field in row 2, the same row as the Tag label
       // in column 0.
       gridBagConstraints.gridx = 2;
       gridBagConstraints.gridy = 2;
       gridBagConstraints.insets = new java.awt.Insets(2, 10, 0, 10);
       gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
       generalContentPanel.add(btnNextNum, gridBagConstraints);

       lblTag.setText("Tag:");
       lblTag.setName("lblTag"); // NOI18N
       gridBagConstraints = new java.awt.GridBagConstraints();
       gridBagConstraints.gridx = 0;
       gridBagConstraints.gridy = 2;
       gridBagConstraints.insets = new java.awt.Insets(2, 10, 0, 0);
       gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
       generalContentPanel.add(lblTag, gridBagConstraints);

       // Default constraints mean no fill and a centred anchor, so the panel keeps its preferred
       // size inside its cell.
       gridBagConstraints = new java.awt.GridBagConstraints();
       gridBagConstraints.gridx = 0;
       gridBagConstraints.gridy = 0;
       add(generalContentPanel, gridBagConstraints);

    }//GEN-END:initComponents
}

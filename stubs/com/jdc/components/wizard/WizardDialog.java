/*
 * Stand-in for WizardDialog of the third-party com.jdc Swing library, which no registry serves:
 * walks a WizardController's steps with Back, Next, Finish and Cancel (and Help when the wizard has
 * help). Next and Finish are refused while the step is not valid, and the step's reason is shown
 * under it; a finish that the controller refuses keeps the dialog open with its reason.
 */
package com.jdc.components.wizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class WizardDialog extends JDialog
{
    private WizardController controller;
    private int current = -1;
    private JLabel lblTitle = new JLabel();
    private JLabel lblInstructions = new JLabel();
    private JLabel lblInvalidReason = new JLabel(" ");
    private JPanel pnlStep = new JPanel(new BorderLayout());
    private JButton btnBack = new JButton("< Back");
    private JButton btnNext = new JButton("Next >");
    private JButton btnFinish = new JButton("Finish");
    private JButton btnCancel = new JButton("Cancel");
    private JButton btnHelp = new JButton("Help");
    private JLabel lblStepsImage = new JLabel();

    public WizardDialog(JFrame owner, boolean modal, WizardController controller)
    {
        super(owner, controller.getWizardTitle(), modal);
        this.controller = controller;
        controller.setWizardDialog(this);

        lblTitle.setFont(lblTitle.getFont().deriveFont(Font.BOLD));
        lblInvalidReason.setForeground(Color.RED);
        lblInvalidReason.setName("lblInvalidReason");
        JPanel pnlHeader = new JPanel(new GridLayout(2, 1));
        pnlHeader.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        pnlHeader.add(lblTitle);
        pnlHeader.add(lblInstructions);

        btnBack.setName("btnBack");
        btnNext.setName("btnNext");
        btnFinish.setName("btnFinish");
        btnCancel.setName("btnCancel");
        btnBack.addActionListener(e -> back());
        btnNext.addActionListener(e -> next());
        btnFinish.addActionListener(e -> finish());
        btnCancel.addActionListener(e -> cancel());
        btnHelp.addActionListener(e -> controller.showHelp());
        JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        if(controller.hasHelp())
            pnlButtons.add(btnHelp);
        pnlButtons.add(btnBack);
        pnlButtons.add(btnNext);
        pnlButtons.add(btnFinish);
        pnlButtons.add(btnCancel);
        JPanel pnlSouth = new JPanel(new BorderLayout());
        lblInvalidReason.setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 8));
        pnlSouth.add(lblInvalidReason, BorderLayout.NORTH);
        pnlSouth.add(pnlButtons, BorderLayout.SOUTH);

        getContentPane().add(pnlHeader, BorderLayout.NORTH);
        getContentPane().add(pnlStep, BorderLayout.CENTER);
        getContentPane().add(pnlSouth, BorderLayout.SOUTH);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                cancel();
            }
        });
        setSize(640, 480);
        showStep(controller.getSteps().indexOf(controller.firstStep()));
    }

    private WizardStep getCurrentStep()
    {
        return controller.getSteps().get(current);
    }

    void showStep(int index)
    {
        current = index;
        WizardStep step = getCurrentStep();
        lblTitle.setText(step.getStepContentTitle());
        lblInstructions.setText("<html>" + step.getStepInstructions() + "</html>");
        lblInvalidReason.setText(" ");
        pnlStep.removeAll();
        pnlStep.add(step, BorderLayout.CENTER);
        pnlStep.revalidate();
        pnlStep.repaint();
        step.onShow();
        controller.showingStep(step);
        updateButtons();
    }

    int getCurrentStepNum()
    {
        return current + 1;
    }

    void setFinishButtonEnabled(boolean enabled)
    {
        btnFinish.setEnabled(enabled);
    }

    private void updateButtons()
    {
        boolean last = current == controller.getSteps().size() - 1;
        btnBack.setEnabled(current > 0);
        btnNext.setEnabled(!last);
        btnFinish.setEnabled(last);
    }

    /**
     * The controller changed its steps: the shown step stays, the buttons follow. A shown step that
     * was taken out keeps its place, so Back leads to the step before it.
     */
    void stepsChanged()
    {
        int index = controller.getSteps().indexOf(pnlStep.getComponent(0));
        if(index >= 0)
            current = index;
        updateButtons();
    }

    private void leaveStep()
    {
        WizardStep step = getCurrentStep();
        step.onHide();
        controller.hidingStep(step);
    }

    private void back()
    {
        controller.setLastAction(WizardController.ACTION_BACK);
        leaveStep();
        showStep(current - 1);
    }

    /**
     * Leaves the valid step forward, with Next or Finish; an invalid step shows its reason and
     * stays.
     */
    private boolean moveOn(int action)
    {
        controller.setLastAction(action);
        WizardStep step = getCurrentStep();
        if(!step.isStepValid())
        {
            lblInvalidReason.setText(step.getInvalidStepReason());
            return false;
        }
        step.onNext();
        leaveStep();
        return true;
    }

    private void next()
    {
        if(moveOn(WizardController.ACTION_NEXT))
            showStep(current + 1);
    }

    private void finish()
    {
        if(moveOn(WizardController.ACTION_FINISH))
        {
            controller.setInvalidReason(null);
            controller.finish();
            if(controller.getInvalidReason() == null)
                setVisible(false);
            else
                lblInvalidReason.setText(controller.getInvalidReason());
        }
    }

    private void cancel()
    {
        controller.cancel();
        setVisible(false);
    }

    /**
     * Shows the picture on the left side of the dialog, beside the steps; null removes it.
     */
    public void setStepsBackgroundImage(Image image)
    {
        getContentPane().remove(lblStepsImage);
        if(image != null)
        {
            lblStepsImage.setIcon(new ImageIcon(image));
            lblStepsImage.setVerticalAlignment(JLabel.TOP);
            getContentPane().add(lblStepsImage, BorderLayout.WEST);
            setSize(Math.max(getWidth(), 640 + lblStepsImage.getPreferredSize().width), getHeight());
        }
        getContentPane().revalidate();
        getContentPane().repaint();
    }

    public static void cleanupWizard(WizardDialog wizardDialog)
    {
        wizardDialog.controller.setWizardDialog(null);
        wizardDialog.dispose();
    }
}

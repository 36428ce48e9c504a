package com.dortevia.gui.wizard;

import com.dortevia.util.FbiException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * The program's own wizard: a modal dialog that walks its steps with Back, Next, Finish and
 * Cancel. A step is left forward only when it validates; subclasses hear of each move.
 */
public class FBWizard extends JDialog
{
    private static final String BACKGROUND_IMAGE = "/images/wizard.png";

    private ArrayList<FBWizardStep> steps = new ArrayList<>();
    private int current = -1;
    private boolean finished = false;
    private JLabel lblTitle = new JLabel();
    private JTextArea txtDescription = new JTextArea(3, 40);
    private JLabel lblError = new JLabel(" ");
    private JPanel pnlStep = new JPanel(new BorderLayout());
    private JButton btnBack = new JButton("< Back");
    private JButton btnNext = new JButton("Next >");
    private JButton btnFinish = new JButton("Finish");
    private JButton btnCancel = new JButton("Cancel");

    public FBWizard(Frame owner, String title)
    {
        super(owner, title, true);
        lblTitle.setFont(lblTitle.getFont().deriveFont(Font.BOLD));
        txtDescription.setEditable(false);
        txtDescription.setLineWrap(true);
        txtDescription.setWrapStyleWord(true);
        txtDescription.setOpaque(false);
        lblError.setForeground(Color.RED);
        lblError.setName("lblError");
        btnBack.setName("btnBack");
        btnNext.setName("btnNext");
        btnFinish.setName("btnFinish");
        btnCancel.setName("btnCancel");
        btnBack.addActionListener(e -> back());
        btnNext.addActionListener(e -> next());
        btnFinish.addActionListener(e -> finish());
        btnCancel.addActionListener(e -> dispose());
        JPanel pnlHeader = new JPanel(new BorderLayout());
        pnlHeader.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        pnlHeader.add(lblTitle, BorderLayout.NORTH);
        pnlHeader.add(txtDescription, BorderLayout.CENTER);
        JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlButtons.add(btnBack);
        pnlButtons.add(btnNext);
        pnlButtons.add(btnFinish);
        pnlButtons.add(btnCancel);
        JPanel pnlSouth = new JPanel(new BorderLayout());
        pnlSouth.add(lblError, BorderLayout.NORTH);
        pnlSouth.add(pnlButtons, BorderLayout.SOUTH);
        getContentPane().add(pnlHeader, BorderLayout.NORTH);
        getContentPane().add(pnlStep, BorderLayout.CENTER);
        getContentPane().add(pnlSouth, BorderLayout.SOUTH);
        setSize(600, 420);
        setLocationRelativeTo(owner);
    }

    /**
     * Adds a step after the others, once; a wizard may add steps as it goes.
     */
    public void append(FBWizardStep step)
    {
        if(!steps.contains(step))
            steps.add(step);
        step.setButtonListener(e -> (e.getActionCommand().equals("NEXT") ? btnNext : btnFinish).setEnabled(false));
    }

    /**
     * The steps, in order; a wizard may remove the ones it added.
     */
    protected ArrayList<FBWizardStep> getPageList()
    {
        return steps;
    }

    /**
     * Shows the wizard from its first step until it is finished or cancelled.
     *
     * @return whether the user finished it
     */
    public boolean showWizard()
    {
        showStep(0);
        setVisible(true);
        return finished;
    }

    private void showStep(int index)
    {
        current = index;
        FBWizardStep step = steps.get(current);
        step.showContent();
        lblTitle.setText(step.getTitle());
        txtDescription.setText(step.getDescription());
        lblError.setText(" ");
        pnlStep.removeAll();
        pnlStep.add(step, BorderLayout.CENTER);
        pnlStep.revalidate();
        pnlStep.repaint();
        // After a choice step the wizard may add the steps the choice needs.
        btnBack.setEnabled(current > 0);
        btnNext.setEnabled(current < steps.size() - 1 || step.isChoiceStep());
        btnFinish.setEnabled(current == steps.size() - 1);
        step.setupWizardButtons();
    }

    /**
     * Whether the shown step validates; when not, its reason shows.
     */
    private boolean validateCurrent()
    {
        try
        {
            steps.get(current).validateStep();
            return true;
        }
        catch(FbiException e)
        {
            lblError.setText(e.getMessage());
            return false;
        }
    }

    private void back()
    {
        backStep(steps.get(current), steps.get(current - 1));
        showStep(current - 1);
    }

    private void next()
    {
        if(!validateCurrent())
            return;
        nextStep(steps.get(current), current + 1 < steps.size() ? steps.get(current + 1) : null);
        if(current + 1 < steps.size())
            showStep(current + 1);
    }

    /**
     * On a last choice step, the wizard may first add the steps the choice needs; then the first
     * of them shows instead.
     */
    private void finish()
    {
        if(!validateCurrent())
            return;
        if(steps.get(current).isChoiceStep() && current == steps.size() - 1)
        {
            nextStep(steps.get(current), null);
            if(current + 1 < steps.size())
            {
                showStep(current + 1);
                return;
            }
        }
        finishStep();
        finished = true;
        dispose();
    }

    /** Called as the user goes back from one step to the one before. */
    protected void backStep(FBWizardStep fromStep, FBWizardStep toStep)
    {
    }

    /** Called as the user goes on from a valid step to the next; null when there is none yet. */
    protected void nextStep(FBWizardStep fromStep, FBWizardStep toStep)
    {
    }

    /** Called when the user finishes on a valid last step. */
    protected void finishStep()
    {
    }

    /**
     * The picture shown beside a wizard's steps, looked up as a resource of the given class; null
     * when it cannot be found or read.
     */
    public static Image getBackgroundImage(Class<?> resourceClass)
    {
        Class<?> owner = resourceClass != null ? resourceClass : FBWizard.class;
        URL url = owner.getResource(BACKGROUND_IMAGE);
        if(url == null)
            return null;
        try
        {
            return ImageIO.read(url);
        }
        catch(IOException e)
        {
            return null;
        }
    }
}

package com.peldatec.common.swing.swingutil;

import com.peldatec.ui.OptionMessage;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * A modal Yes/No question.
 */
public class DlgConfirm
{
    /**
     * Asks the question over the frame. Answers 1 for Yes and 0 for No, also when the dialog is
     * closed without an answer.
     */
    public static int showConfirmDialog(JFrame parent, String title, String question)
    {
        int answer = JOptionPane.showConfirmDialog(parent, new OptionMessage(question), title,
                                                   JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        return answer == JOptionPane.YES_OPTION ? 1 : 0;
    }
}

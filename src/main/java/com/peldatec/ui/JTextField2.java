package com.peldatec.ui;

import javax.swing.JTextField;

/**
 * The program's text field.
 */
public class JTextField2 extends JTextField
{
}

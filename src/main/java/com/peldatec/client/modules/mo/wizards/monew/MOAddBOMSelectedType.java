package com.peldatec.client.modules.mo.wizards.monew;

/**
 * Enum that is used to determine what type of new MO is being added
 *
 * @see StpBOMType#getSelection()
 */
public enum MOAddBOMSelectedType {
        /**
         * StpBOMType.getSelection maps its radio buttons onto these constants and returns STANDARD
         * by default.
         */
        STANDARD,
        REVERSE,
        DISSASSEMBLE,
        REPAIR,
        CUSTOM;
}

/*
 * Declares a single method that returns a float action width.
 */
package com.sylatec.abn.itemtouchhelperextension;

public interface Extension {
    float getActionWidth();
}

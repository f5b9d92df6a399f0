/*
 * A single callback that delivers one double from the menu.
 */
package com.cy.yyjia.mobilegameh5.sdk28;

/**
 * Hands back the speed chosen in the floating menu.
 */
public interface ResultCallBack {
    void callback(double result);
}

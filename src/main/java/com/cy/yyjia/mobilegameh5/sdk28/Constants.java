/*
 * Holds the game speed picked in the floating menu as one static value that every class reads and
 * writes.
 */
package com.cy.yyjia.mobilegameh5.sdk28;

public class Constants {

    private static double gameSpeed = 1.0;

    public static double getGameSpeed() {
        return gameSpeed;
    }

    /**
     * Keeps one decimal, so that stepping by 0.1 lands exactly on 0.1 and shows as "x0.7".
     */
    public static void setGameSpeed(double speed) {
        gameSpeed = Math.round(speed * 10) / 10.0;
    }
}

/*
 * Static holders for screen width and height, which stay zero until some code assigns them.
 */
package com.renratra.intersection.views;

class AppConfig {
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;
}

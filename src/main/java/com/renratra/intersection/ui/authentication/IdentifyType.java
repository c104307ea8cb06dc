/*
 * String values passed as the "type" extra to choose between the real-name and the authentication
 * modes of the identify screens.
 */
package com.renratra.intersection.ui.authentication;

public interface IdentifyType {

    String REALNAME = "realName";
    String Authentication = "Authentication";
}

/*
 * Game events to report: entering a server, levelling up, creating a role, logging in, logging out
 * a role.
 */
package com.yd.master.contacts;

public enum CSMasterGameAction
{
    ENTER_SERVER, 
    LEVEL_UP, 
    CREATE_ROLE, 
    LOGIN, 
    ROLE_LOGOUT;
}

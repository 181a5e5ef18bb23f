/*
 * Holds two shared string constants that other code refers to by name.
 */
package tech.valritra;

public class Constants {

    public static final String LOGIN_NAME = "kazy_login_name";
    public static final String CLOSED_CONNECTION = "kazy_closed_connection";
}

package tech.valritra;

/**
 * Written in place of the missing Sounds class: its two users (WifiService, LocationService) only
 * declare a field of this type; GeneralFunctions.soundNotification plays the sounds.
 */
public class Sounds {
}

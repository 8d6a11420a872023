/*
 * Declaration order sets the ordinals; SessionSettings keys consent by constant name.
 */
package measurement;

/** The kinds of consent an app asks for, in their stored order. */
public enum ConsentType {
    AD_STORAGE,
    ANALYTICS_STORAGE,
    AD_USER_DATA,
    AD_PERSONALIZATION
}

/*
 * Strings shared by the promo code: the default promoted app, and the parts used to build asset
 * icon URLs.
 */
package pl.weldevo.flashlight.promo;

class PromoConstants {

    static String defaultPackageName = "pl.weldevo.calculator.unicorn";
    static String defaultIconName = "btn_unicorn_calculator";
    static String assetBasePath = "file:///android_asset/";
    static String iconExtension = ".png";

}

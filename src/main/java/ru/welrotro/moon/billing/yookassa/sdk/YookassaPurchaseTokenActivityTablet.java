/*
 * The purchase activity that YookassaSDK starts when the YookassaIsTablet resource is true.
 */
package ru.welrotro.moon.billing.yookassa.sdk;

public class YookassaPurchaseTokenActivityTablet extends YookassaPurchaseTokenActivity {
}

/*
 * The purchase activity that YookassaSDK starts when the YookassaIsTablet resource is false.
 */
package ru.welrotro.moon.billing.yookassa.sdk;

public class YookassaPurchaseTokenActivityPhone extends YookassaPurchaseTokenActivity {
}

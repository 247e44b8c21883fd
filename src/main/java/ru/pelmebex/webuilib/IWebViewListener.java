/*
 * Callback taking one String through invoke() and returning nothing.
 */
package ru.pelmebex.webuilib;

public interface IWebViewListener
{
    void invoke(String value);
}

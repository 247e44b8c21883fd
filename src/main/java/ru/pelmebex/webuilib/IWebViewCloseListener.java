/*
 * Callback with no arguments or result, run through invoke().
 */
package ru.pelmebex.webuilib;

public interface IWebViewCloseListener
{
    void invoke();
}

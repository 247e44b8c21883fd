/*
 * Records a Unity target as object and method names plus an optional Java callback for one named
 * event. invoke logs a UnitySendMessage-style line, using the event name as the tag, and then
 * calls the callback if one is set; the names themselves are only logged. putIntoIntent and
 * loadFromIntent carry the names across an Intent under keys prefixed with the event name.
 */
package ru.pelmebex.webuilib;

import android.content.Intent;
import android.util.Log;

public class WebViewListener implements IWebViewListener {
    private static final String methodNameParameter = "methodName";
    private static final String objectNameParameter = "objectName";

    public String objectName;
    public String methodName;

    public IWebViewListener listenerInstance;
    private String serializeName;

    public WebViewListener(String serializeName){
        this.serializeName = serializeName;
        objectName = "";
        methodName = "";
    }

    public String formatParameter(String parameter){
        // For example, serializeName onLoad with parameter objectName gives the key
        // onLoad.objectName, so two listeners in one Intent never collide.
        return serializeName + "." + parameter;
    }

    @Override
    public void invoke(String value){
        String message = "UnityPlayer.UnitySendMessage:" + objectName + ";" + methodName + ";" + value;
        Log.e(serializeName, message);
        if(listenerInstance != null) {
            listenerInstance.invoke(value);
        }
    }

    public void loadFromIntent(Intent intent){
        // A missing extra yields null, which replaces the empty-string defaults.
        objectName = intent.getStringExtra(formatParameter(objectNameParameter));
        methodName = intent.getStringExtra(formatParameter(methodNameParameter));
    }

    public void putIntoIntent(Intent intent){
        intent.putExtra(formatParameter(objectNameParameter), objectName);
        intent.putExtra(formatParameter(methodNameParameter), methodName);
    }

    public void set(String objectName, String methodName){
        this.objectName = objectName;
        this.methodName = methodName;
    }

    public void setInstance(IWebViewListener listener){
        this.listenerInstance = listener;
    }
}

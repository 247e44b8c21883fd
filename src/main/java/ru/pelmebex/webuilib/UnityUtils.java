/*
 * Finds Unity's current player activity and the UnityPlayer view inside an activity's content
 * tree. The activity overload starts the recursive search at android.R.id.content and returns
 * UnityPlayer.getView().
 */
package ru.pelmebex.webuilib;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

public class UnityUtils {
    public static Activity getUnityPlayerActivity(){
        return UnityPlayer.currentActivity;
    }

    public static ViewGroup findUnityPlayerView(Activity activity){
        // If no UnityPlayer exists under the content view, the null search result is dereferenced
        // and this throws NullPointerException.
        return (ViewGroup)findUnityPlayerView(activity.findViewById(android.R.id.content)).getView();
    }

    // Depth-first search of the view tree for the UnityPlayer view.
    public static UnityPlayer findUnityPlayerView(View view){
        if(view instanceof UnityPlayer){
            return (UnityPlayer) view;
        }
        if(view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            // Children are tried in index order, so the first match in pre-order wins; null means
            // no descendant is a UnityPlayer.
            for (int index = 0; index < vg.getChildCount(); index++) {
                UnityPlayer found = findUnityPlayerView(vg.getChildAt(index));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

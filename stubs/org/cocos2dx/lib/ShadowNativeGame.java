// Stand-in for the native library "game" (the Cocos2d-x engine and the game's C++ side), which is
// not rebuilt here: a Robolectric shadow of SdkUserBaseActivity. Each callCFunction is kept in
// order as "methodId,objId"; the answer that a test has set runs inside the call, as the native
// side calling back would.
package org.cocos2dx.lib;

import jallatro.com.SdkUserBaseActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowActivity;

@Implements(SdkUserBaseActivity.class)
public class ShadowNativeGame extends ShadowActivity
{
    public interface Answer
    {
        void answer( SdkUserBaseActivity activity, int methodId, String objId );
    }

    public static final List<String> calls = new CopyOnWriteArrayList<String>();
    public static volatile Answer answer;

    @RealObject
    private SdkUserBaseActivity game;

    @Implementation
    public int callCFunction( int methodId, String objId )
    {
        calls.add(methodId + "," + objId);
        if (answer != null) {
            answer.answer(game, methodId, objId);
        }
        return 0;
    }

    @Resetter
    public static void reset()
    {
        calls.clear();
        answer = null;
    }
}

// Stand-in for org.cocos2dx.javascript.AppActivity (the Cocos engine's game activity): a plain Activity.
package org.cocos2dx.javascript;

import android.app.Activity;

public class AppActivity extends Activity {
}
